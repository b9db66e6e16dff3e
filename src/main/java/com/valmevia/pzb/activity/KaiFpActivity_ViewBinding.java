/*
 * Connects KaiFpActivity's annotated fields to views found in a source view and routes clicks on
 * four of them to the activity's onClick. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind clears every bound field on the activity and may run only once.
 */
package com.valmevia.pzb.activity;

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

public class KaiFpActivity_ViewBinding implements Unbinder {
  private KaiFpActivity target;

  /**
   * Holds the view found for R.id.set so unbind can remove its click listener; the next three
   * fields do the same for their ids.
   */
  private View view2131231613;

  private View view2131231142;

  private View view2131231144;

  private View view2131231024;

  @UiThread
  public KaiFpActivity_ViewBinding(KaiFpActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaiFpActivity_ViewBinding(final KaiFpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, instead of leaving
    // the field null.
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", ImageView.class);
    view2131231613 = view;
    // Clicks go through a debouncing listener, which filters rapid repeat taps before calling the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a click handler are looked up and cast in one step.
    target.mInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_content, "field 'mInvoiceLayout'", LinearLayout.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.invoice_btn_submit, "field 'invoiceBtnSubmit' and method 'onClick'");
    target.invoiceBtnSubmit = Utils.castView(view, R.id.invoice_btn_submit, "field 'invoiceBtnSubmit'", TextView.class);
    view2131231142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_history, "field 'invoiceHistory' and method 'onClick'");
    target.invoiceHistory = Utils.castView(view, R.id.invoice_history, "field 'invoiceHistory'", TextView.class);
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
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
    KaiFpActivity target = this.target;
    // A second unbind call throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set = null;
    target.mInvoiceLayout = null;
    target.beizhu = null;
    target.invoiceBtnSubmit = null;
    target.invoiceHistory = null;
    target.fan = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
  }
}
