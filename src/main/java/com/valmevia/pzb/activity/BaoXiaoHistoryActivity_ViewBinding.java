/*
 * Binds the history activity's views by resource id into its fields, and sends clicks on the two
 * clickable views to the activity's onClick(View). Every lookup is required, so each id must exist
 * in the layout being searched. unbind undoes the work by clearing the fields and the two
 * listeners, and it may be called only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class BaoXiaoHistoryActivity_ViewBinding implements Unbinder {
  private BaoXiaoHistoryActivity target;

  /**
   * These two views are kept so that unbind can detach their click listeners.
   */
  private View fanView;
  private View layoutTimeView;

  @UiThread
  public BaoXiaoHistoryActivity_ViewBinding(BaoXiaoHistoryActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoXiaoHistoryActivity_ViewBinding(final BaoXiaoHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onClick'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
    target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.bishu = Utils.findRequiredViewAsType(source, R.id.bishu, "field 'bishu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoXiaoHistoryActivity target = this.target;
    // target also serves as the bound flag, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.time = null;
    target.layoutTime = null;
    target.listview = null;
    target.layoutNomsg = null;
    target.yue = null;
    target.bishu = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
  }
}
