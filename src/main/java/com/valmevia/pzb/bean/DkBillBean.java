package com.valmevia.pzb.bean;

/**
 * One goods line of an issued e-invoice, as ErinfoAdapter shows it. The line has the same keys
 * that KaiFpActivity sends in sumbit_ebill, so it is InvoiceContent.info under the name the
 * adapter uses.
 */
public class DkBillBean extends InvoiceContent.info {

    public DkBillBean(String invoice_contents, String type_code, String type_tax, String invoice_money, String goods_model,
                      String goods_unit, String goods_number, String goods_price) {
        super(invoice_contents, type_code, type_tax, invoice_money, goods_model, goods_unit, goods_number, goods_price);
    }
}
