/*
 * Connects the views of PayPassActivity1's layout to its fields and wires the fan image to
 * onClick. The one-argument constructor searches from the window's decor view. A missing id, or a
 * view of the wrong type, fails the lookup with an exception that names the field. unbind clears
 * the fields and the click listener once.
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

public class PayPassActivity1_ViewBinding implements Unbinder {
  private PayPassActivity1 target;

  private View fanView;

  @UiThread
  public PayPassActivity1_ViewBinding(PayPassActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPassActivity1_ViewBinding(final PayPassActivity1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // A debouncing listener ignores rapid repeated taps, so a double tap calls finish once.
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
    PayPassActivity1 target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.codeEdit = null;
    target.codeEdit1 = null;

    fanView.setOnClickListener(null);
    fanView = null;
  }
}
