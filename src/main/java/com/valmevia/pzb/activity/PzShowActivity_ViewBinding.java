/*
 * Connects PzShowActivity's annotated fields to views in its layout and forwards clicks on fan and
 * baobiao to its onClick. The constructor finds each view by id, casts it and assigns it to the
 * target, keeping the two clickable views in view2131231024 and view2131230787 so unbind can later
 * detach their listeners. unbind clears the target, every field it set and both listeners, and a
 * second call throws.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class PzShowActivity_ViewBinding implements Unbinder {
  private PzShowActivity target;

  private View view2131231024;

  private View view2131230787;

  @UiThread
  public PzShowActivity_ViewBinding(PzShowActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PzShowActivity_ViewBinding(final PzShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is absent, so a
    // layout without fan stops binding at once.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, which
    // forwards to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baobiao, "field 'baobiao' and method 'onClick'");
    target.baobiao = Utils.castView(view, R.id.baobiao, "field 'baobiao'", TextView.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step; no
    // listener is attached to them.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.pz = Utils.findRequiredViewAsType(source, R.id.pz, "field 'pz'", TextView.class);
    target.yt = Utils.findRequiredViewAsType(source, R.id.yt, "field 'yt'", TextView.class);
    target.sumJf = Utils.findRequiredViewAsType(source, R.id.sum_jf, "field 'sumJf'", TextView.class);
    target.sumDf = Utils.findRequiredViewAsType(source, R.id.sum_df, "field 'sumDf'", TextView.class);
    target.hezhun = Utils.findRequiredViewAsType(source, R.id.hezhun, "field 'hezhun'", TextView.class);
    target.shenhe = Utils.findRequiredViewAsType(source, R.id.shenhe, "field 'shenhe'", TextView.class);
    target.chuna = Utils.findRequiredViewAsType(source, R.id.chuna, "field 'chuna'", TextView.class);
    target.zhidan = Utils.findRequiredViewAsType(source, R.id.zhidan, "field 'zhidan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PzShowActivity target = this.target;
    // target is nulled on the first call, so this check turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.baobiao = null;
    target.time = null;
    target.pz = null;
    target.yt = null;
    target.sumJf = null;
    target.sumDf = null;
    target.hezhun = null;
    target.shenhe = null;
    target.chuna = null;
    target.zhidan = null;

    // The listeners are removed so the views no longer point back through this binding to the
    // activity.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
  }
}
