/*
 * Binds PayPassActivity3's views from a source view. It looks up fan, codeEdit and codeEdit1 by
 * id, and routes clicks on fan to the activity's onClick through a debouncing listener. unbind
 * reverses this by clearing the fields and detaching the listener. The one-argument constructor
 * binds against the activity window's decor view.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.valmevia.pzb.R;
import com.valmevia.pzb.utils.PwdEditText;

public class PayPassActivity3_ViewBinding implements Unbinder {
  private PayPassActivity3 target;

  /**
   * Keeps the fan view so unbind can remove the click listener it was given.
   */
  private View view2131231024;

  @UiThread
  public PayPassActivity3_ViewBinding(PayPassActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPassActivity3_ViewBinding(final PayPassActivity3 target, View source) {
    this.target = target;

    View view;
    // A required lookup: binding fails if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", VerificationCodeEditText.class);
    target.codeEdit1 = Utils.findRequiredViewAsType(source, R.id.code_edit1, "field 'codeEdit1'", PwdEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPassActivity3 target = this.target;
    // A second unbind call throws, because target is cleared to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.codeEdit = null;
    target.codeEdit1 = null;

    view2131231024.setOnClickListener(null);
    view2131231024 = null;
  }
}
