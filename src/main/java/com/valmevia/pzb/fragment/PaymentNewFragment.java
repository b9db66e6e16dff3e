package com.valmevia.pzb.fragment;

/**
 * The home tab page "付款": approved requests waiting to be paid, grouped by payee account, as
 * PaymentFragment lists and pays them.
 */
public class PaymentNewFragment extends PaymentFragment {
}
