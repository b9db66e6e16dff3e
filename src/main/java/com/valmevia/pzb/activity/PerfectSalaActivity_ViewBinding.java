/*
 * Wires PerfectSalaActivity's annotated fields and click handler to its inflated layout using
 * ButterKnife. The constructor finds each view by id under the source view and casts it into the
 * matching activity field. For the clickable views it also keeps the view here and attaches a
 * listener that forwards to the activity's onClick. unbind reverses this: it clears the activity
 * fields, detaches those listeners and drops the references, and it can run only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class PerfectSalaActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private PerfectSalaActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the text views that take no clicks have no
   * entry here.
   */
  private View fanView;
  private View layoutHetongView;
  private View layoutTimeView;
  private View layoutButieView;
  private View layoutXianzhongView;
  private View layoutKaihuView;
  private View layoutYinhangView;
  private View btnView;

  /**
   * Binds against the window's decor view, so the layout must already be set; onCreate calls
   * setContentView just before ButterKnife.bind(this).
   */
  @UiThread
  public PerfectSalaActivity_ViewBinding(PerfectSalaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectSalaActivity_ViewBinding(final PerfectSalaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // binding stops here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener drops a quick second tap so one press does not open two screens;
    // the view is passed on because onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only label: found and cast in one call, with no listener.
    target.hetong = Utils.findRequiredViewAsType(source, R.id.hetong, "field 'hetong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_hetong, "field 'layoutHetong' and method 'onClick'");
    target.layoutHetong = Utils.castView(view, R.id.layout_hetong, "field 'layoutHetong'", LinearLayout.class);
    layoutHetongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onClick'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.butie = Utils.findRequiredViewAsType(source, R.id.butie, "field 'butie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_butie, "field 'layoutButie' and method 'onClick'");
    target.layoutButie = Utils.castView(view, R.id.layout_butie, "field 'layoutButie'", LinearLayout.class);
    layoutButieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xianzhong = Utils.findRequiredViewAsType(source, R.id.xianzhong, "field 'xianzhong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xianzhong, "field 'layoutXianzhong' and method 'onClick'");
    target.layoutXianzhong = Utils.castView(view, R.id.layout_xianzhong, "field 'layoutXianzhong'", LinearLayout.class);
    layoutXianzhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.kaihu = Utils.findRequiredViewAsType(source, R.id.kaihu, "field 'kaihu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_kaihu, "field 'layoutKaihu' and method 'onClick'");
    target.layoutKaihu = Utils.castView(view, R.id.layout_kaihu, "field 'layoutKaihu'", LinearLayout.class);
    layoutKaihuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yinhang = Utils.findRequiredViewAsType(source, R.id.yinhang, "field 'yinhang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yinhang, "field 'layoutYinhang' and method 'onClick'");
    target.layoutYinhang = Utils.castView(view, R.id.layout_yinhang, "field 'layoutYinhang'", LinearLayout.class);
    layoutYinhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The button gets the same forwarding listener, which is how onClick's next-step case is
    // reached.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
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
    PerfectSalaActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout's views.
    target.fan = null;
    target.hetong = null;
    target.layoutHetong = null;
    target.time = null;
    target.layoutTime = null;
    target.butie = null;
    target.layoutButie = null;
    target.xianzhong = null;
    target.layoutXianzhong = null;
    target.kaihu = null;
    target.layoutKaihu = null;
    target.yinhang = null;
    target.layoutYinhang = null;
    target.btn = null;

    // Listeners are detached so later clicks no longer reach target.onClick.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutHetongView.setOnClickListener(null);
    layoutHetongView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    layoutButieView.setOnClickListener(null);
    layoutButieView = null;
    layoutXianzhongView.setOnClickListener(null);
    layoutXianzhongView = null;
    layoutKaihuView.setOnClickListener(null);
    layoutKaihuView = null;
    layoutYinhangView.setOnClickListener(null);
    layoutYinhangView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
