/*
 * Connects XianjinCompstandardActivity's annotated fields to views under a given root and routes
 * clicks on the back image and on the month row to its onClick. Each view is looked up by id; if a
 * required view is missing or has the wrong type, ButterKnife throws an error that quotes the
 * field description. unbind undoes this: it nulls every field, detaches both click listeners and
 * may be called only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;
import com.valmevia.pzb.utils.HorizontalListView;
import com.wang.avi.AVLoadingIndicatorView;

public class XianjinCompstandardActivity_ViewBinding implements Unbinder {
  private XianjinCompstandardActivity target;
  /**
   * Both clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View viewFan;
  private View viewLayoutTime;

  @UiThread
  public XianjinCompstandardActivity_ViewBinding(XianjinCompstandardActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XianjinCompstandardActivity_ViewBinding(final XianjinCompstandardActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    viewFan = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap finishes the screen or opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", HorizontalListView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // Same pattern as fan: this view is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onClick'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    viewLayoutTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.listview1 = Utils.findRequiredViewAsType(source, R.id.listview1, "field 'listview1'", ExpandableListView.class);
    target.listview2 = Utils.findRequiredViewAsType(source, R.id.listview2, "field 'listview2'", ExpandableListView.class);
    target.listview3 = Utils.findRequiredViewAsType(source, R.id.listview3, "field 'listview3'", ExpandableListView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.title5 = Utils.findRequiredViewAsType(source, R.id.title5, "field 'title5'", TextView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.title6, "field 'title6'", TextView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
    target.title7 = Utils.findRequiredViewAsType(source, R.id.title7, "field 'title7'", TextView.class);
    target.text7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'text7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XianjinCompstandardActivity target = this.target;
    // Once the first call has nulled target, a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.lv = null;
    target.time = null;
    target.layoutTime = null;
    target.avi = null;
    target.frame = null;
    target.listview1 = null;
    target.listview2 = null;
    target.listview3 = null;
    target.title4 = null;
    target.text4 = null;
    target.title5 = null;
    target.text5 = null;
    target.title6 = null;
    target.text6 = null;
    target.title7 = null;
    target.text7 = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous click handlers.
    viewFan.setOnClickListener(null);
    viewFan = null;
    viewLayoutTime.setOnClickListener(null);
    viewLayoutTime = null;
  }
}
