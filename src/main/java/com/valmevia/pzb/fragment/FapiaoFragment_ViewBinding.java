/*
 * ButterKnife binder for FapiaoFragment. The constructor finds each required view in the inflated
 * layout, casts it and stores it in the fragment's fields, and routes clicks on set, submit and
 * history to the fragment's onClick. unbind reverses this by clearing the fields and listeners,
 * and it may be called only once.
 */
package com.valmevia.pzb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class FapiaoFragment_ViewBinding implements Unbinder {
  private FapiaoFragment target;

  private View setView;

  private View submitView;

  private View historyView;

  @UiThread
  public FapiaoFragment_ViewBinding(final FapiaoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", ImageView.class);
    setView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_content, "field 'mInvoiceLayout'", LinearLayout.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.invoice_btn_submit, "field 'invoiceBtnSubmit' and method 'onClick'");
    target.invoiceBtnSubmit = Utils.castView(view, R.id.invoice_btn_submit, "field 'invoiceBtnSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_history, "field 'invoiceHistory' and method 'onClick'");
    target.invoiceHistory = Utils.castView(view, R.id.invoice_history, "field 'invoiceHistory'", TextView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FapiaoFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set = null;
    target.mInvoiceLayout = null;
    target.beizhu = null;
    target.invoiceBtnSubmit = null;
    target.invoiceHistory = null;

    // The clicked views are kept so that their listeners can be removed here.
    setView.setOnClickListener(null);
    setView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
