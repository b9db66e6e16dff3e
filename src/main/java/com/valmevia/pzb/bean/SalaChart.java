/*
 * Holds one row of per-person pay figures: name and position, standard_salary, shebao and
 * gongjijin amounts split into company and personal parts, tax_personal, realpay, humancost, a
 * status, ids, and bank details. The sixteen-argument constructor fills every field at once, and
 * setters then change single fields. No value is derived here, so realpay and humancost are stored
 * as given and are not recomputed when the other amounts change.
 */
package com.valmevia.pzb.bean;

/**
 * 薪资表
 */

public class SalaChart {
	private String name;
	private String position;
	private double standard_salary;
	/**
	 * The shebao and gongjijin parts are Strings while tax_personal, realpay and humancost are
	 * doubles. Callers must therefore parse these four Strings before combining them with the
	 * numeric fields.
	 */
	private String shebao_company;
	private String shebao_personal;
	private String gongjijin_company;
	private String gongjijin_personal;
	private double tax_personal;
	private double realpay;
	private double humancost;
	/**
	 * status is free text, and this class attaches no meaning to any of its values.
	 */
	private String status;
	private String ids;
	/**
	 * account_number and bank_name are plain Strings, stored without any format check.
	 */
	private String account_number;
	private String bank_name;
	private double bonues;
	private double tax_personal_bonues;

	/**
	 * The positional order mixes types: after name and position come one double, four Strings,
	 * three doubles, four Strings and then two doubles. Two adjacent values of the same type can
	 * be swapped without a compile error.
	 */
	public SalaChart(String name, String position, double standard_salary, String shebao_company, String shebao_personal, String gongjijin_company, String gongjijin_personal, double tax_personal, double realpay, double humancost, String status, String ids, String account_number, String bank_name, double bonues, double tax_personal_bonues) {
		this.name = name;
		this.position = position;
		this.standard_salary = standard_salary;
		this.shebao_company = shebao_company;
		this.shebao_personal = shebao_personal;
		this.gongjijin_company = gongjijin_company;
		this.gongjijin_personal = gongjijin_personal;
		this.tax_personal = tax_personal;
		this.realpay = realpay;
		this.humancost = humancost;
		this.status = status;
		this.ids = ids;
		this.account_number = account_number;
		this.bank_name = bank_name;
		this.bonues = bonues;
		this.tax_personal_bonues = tax_personal_bonues;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public double getStandard_salary() {
		return standard_salary;
	}

	public void setStandard_salary(double standard_salary) {
		this.standard_salary = standard_salary;
	}

	public String getShebao_company() {
		return shebao_company;
	}

	public void setShebao_company(String shebao_company) {
		this.shebao_company = shebao_company;
	}

	public String getShebao_personal() {
		return shebao_personal;
	}

	public void setShebao_personal(String shebao_personal) {
		this.shebao_personal = shebao_personal;
	}

	public String getGongjijin_company() {
		return gongjijin_company;
	}

	public void setGongjijin_company(String gongjijin_company) {
		this.gongjijin_company = gongjijin_company;
	}

	public String getGongjijin_personal() {
		return gongjijin_personal;
	}

	public void setGongjijin_personal(String gongjijin_personal) {
		this.gongjijin_personal = gongjijin_personal;
	}

	public double getTax_personal() {
		return tax_personal;
	}

	public void setTax_personal(double tax_personal) {
		this.tax_personal = tax_personal;
	}

	public double getRealpay() {
		return realpay;
	}

	public void setRealpay(double realpay) {
		this.realpay = realpay;
	}

	public double getHumancost() {
		return humancost;
	}

	public void setHumancost(double humancost) {
		this.humancost = humancost;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getAccount_number() {
		return account_number;
	}

	public void setAccount_number(String account_number) {
		this.account_number = account_number;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
}
