/*
 * Connects ShebaoPersonActivity's annotated fields to views in its layout and wires the back
 * icon's click to the activity's onClick. The constructor looks up each id under a source view, by
 * default the window's decor view, and casts it to the field's type; the description strings
 * appear in the error when a view is missing or has the wrong type. unbind reverses this by
 * nulling every field and removing the click listener, and it can succeed only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ShebaoPersonActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it to mark the binding as finished.
   */
  private ShebaoPersonActivity target;

  /**
   * Kept so unbind can remove the listener after target.fan has been nulled.
   */
  private View fanView;

  @UiThread
  public ShebaoPersonActivity_ViewBinding(ShebaoPersonActivity target) {
    // The default source is the decor view, so lookups search the whole window content;
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShebaoPersonActivity_ViewBinding(final ShebaoPersonActivity target, View source) {
    this.target = target;

    View view;
    // fan uses a separate find and cast because the same view also needs a listener;
    // findRequiredView throws IllegalStateException when the id is absent.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener filters repeated taps that arrive in quick succession, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining fields need no listener and use the combined find-and-cast; each lookup is
    // independent, so their order does not matter.
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.layoutBy = Utils.findRequiredViewAsType(source, R.id.layout_by, "field 'layoutBy'", RelativeLayout.class);
    target.js = Utils.findRequiredViewAsType(source, R.id.js, "field 'js'", TextView.class);
    target.gjj = Utils.findRequiredViewAsType(source, R.id.gjj, "field 'gjj'", TextView.class);
    target.cs = Utils.findRequiredViewAsType(source, R.id.cs, "field 'cs'", TextView.class);
    target.gsRate = Utils.findRequiredViewAsType(source, R.id.gs_rate, "field 'gsRate'", TextView.class);
    target.layoutGs = Utils.findRequiredViewAsType(source, R.id.layout_gs, "field 'layoutGs'", LinearLayout.class);
    target.yanglaoGr = Utils.findRequiredViewAsType(source, R.id.yanglao_gr, "field 'yanglaoGr'", TextView.class);
    target.yanglaoRate = Utils.findRequiredViewAsType(source, R.id.yanglao_rate, "field 'yanglaoRate'", TextView.class);
    target.layoutYanglao = Utils.findRequiredViewAsType(source, R.id.layout_yanglao, "field 'layoutYanglao'", LinearLayout.class);
    target.yiliaoGr = Utils.findRequiredViewAsType(source, R.id.yiliao_gr, "field 'yiliaoGr'", TextView.class);
    target.yiliaoRate = Utils.findRequiredViewAsType(source, R.id.yiliao_rate, "field 'yiliaoRate'", TextView.class);
    target.layoutYiliao = Utils.findRequiredViewAsType(source, R.id.layout_yiliao, "field 'layoutYiliao'", LinearLayout.class);
    target.shengyuRate = Utils.findRequiredViewAsType(source, R.id.shengyu_rate, "field 'shengyuRate'", TextView.class);
    target.layoutShengyu = Utils.findRequiredViewAsType(source, R.id.layout_shengyu, "field 'layoutShengyu'", LinearLayout.class);
    target.shiyeGr = Utils.findRequiredViewAsType(source, R.id.shiye_gr, "field 'shiyeGr'", TextView.class);
    target.shiyeRate = Utils.findRequiredViewAsType(source, R.id.shiye_rate, "field 'shiyeRate'", TextView.class);
    target.layoutShiye = Utils.findRequiredViewAsType(source, R.id.layout_shiye, "field 'layoutShiye'", LinearLayout.class);
    target.gjjGr = Utils.findRequiredViewAsType(source, R.id.gjj_gr, "field 'gjjGr'", TextView.class);
    target.gjjGs = Utils.findRequiredViewAsType(source, R.id.gjj_gs, "field 'gjjGs'", TextView.class);
    target.layoutGjjbl = Utils.findRequiredViewAsType(source, R.id.layout_gjjbl, "field 'layoutGjjbl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShebaoPersonActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's view references; code that reads them afterwards,
    // such as the avi checks, sees null.
    target.fan = null;
    target.avi = null;
    target.frame = null;
    target.name = null;
    target.date = null;
    target.layoutBy = null;
    target.js = null;
    target.gjj = null;
    target.cs = null;
    target.gsRate = null;
    target.layoutGs = null;
    target.yanglaoGr = null;
    target.yanglaoRate = null;
    target.layoutYanglao = null;
    target.yiliaoGr = null;
    target.yiliaoRate = null;
    target.layoutYiliao = null;
    target.shengyuRate = null;
    target.layoutShengyu = null;
    target.shiyeGr = null;
    target.shiyeRate = null;
    target.layoutShiye = null;
    target.gjjGr = null;
    target.gjjGs = null;
    target.layoutGjjbl = null;

    // The listener is removed through the saved view, since target.fan is already null.
    fanView.setOnClickListener(null);
    fanView = null;
  }
}
