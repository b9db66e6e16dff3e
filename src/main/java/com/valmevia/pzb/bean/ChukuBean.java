/*
 * Plain data holder for one company's billing and bank details, with nine String fields covering
 * name, tax number, address, bank, account, a header text, bank code, city and branch. The single
 * nine-argument constructor sets every field at once. Each field can then be read or replaced
 * through its own getter and setter, and no value is parsed or validated on the way in.
 */
package com.valmevia.pzb.bean;

public class ChukuBean {
    private String company_name;//单位名称
    private String company_tax_number;//纳税人识别号
    private String company_address;//地址、电话
    private String Bank;//开户银行
    private String BankNumber;//银行账号
    private String bill_top_name;//顶部的提示信息
    private String bank_code; //银行代码
    private String city; //城市
    private String branch_bank_name; //分行

    /**
     * There is no no-argument constructor, so every instance must supply all nine values in this
     * positional order. Because all of them are Strings, swapping two arguments still compiles and
     * silently stores values in the wrong fields.
     */
    public ChukuBean(String company_name, String company_tax_number, String company_address, String bank, String bankNumber, String bill_top_name, String bank_code, String city, String branch_bank_name) {
        this.company_name = company_name;
        this.company_tax_number = company_tax_number;
        this.company_address = company_address;
        // The fields Bank and BankNumber start with a capital letter and the parameters do not, so
        // the plain assignment reaches the field without needing this. Java names are
        // case-sensitive.
        Bank = bank;
        BankNumber = bankNumber;
        this.bill_top_name = bill_top_name;
        this.bank_code = bank_code;
        this.city = city;
        this.branch_bank_name = branch_bank_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_tax_number() {
        return company_tax_number;
    }

    public void setCompany_tax_number(String company_tax_number) {
        this.company_tax_number = company_tax_number;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getBank() {
        return Bank;
    }

    /**
     * This uses the same case difference as the constructor. Renaming the parameter to Bank would
     * make this line assign the parameter to itself and leave the field unchanged.
     */
    public void setBank(String bank) {
        Bank = bank;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String bankNumber) {
        BankNumber = bankNumber;
    }

    public String getBill_top_name() {
        return bill_top_name;
    }

    public void setBill_top_name(String bill_top_name) {
        this.bill_top_name = bill_top_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBranch_bank_name() {
        return branch_bank_name;
    }

    public void setBranch_bank_name(String branch_bank_name) {
        this.branch_bank_name = branch_bank_name;
    }
}
