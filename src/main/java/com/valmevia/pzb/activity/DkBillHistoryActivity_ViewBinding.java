/*
 * Connects DkBillHistoryActivity to its layout. The constructor finds each bound view by id in the
 * source view, casts it into the matching activity field, and wires the fan and layout_time views
 * to the activity's onClick. unbind() reverses this: it nulls every field and detaches both
 * listeners, and a second call throws. The one-argument constructor uses the window's decor view
 * as the source, so the content view must already be set.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class DkBillHistoryActivity_ViewBinding implements Unbinder {
  private DkBillHistoryActivity target;

  /**
   * Kept only so that unbind() can remove the click listeners from these two views.
   */
  private View fanView;
  private View layoutTimeView;

  @UiThread
  public DkBillHistoryActivity_ViewBinding(DkBillHistoryActivity target) {
    // Searches the whole window content for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DkBillHistoryActivity_ViewBinding(final DkBillHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the description string if the id is absent. The
    // view found is then cast into the field and also given a click listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, then forwards
    // the click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.sumMoney = Utils.findRequiredViewAsType(source, R.id.sum_money, "field 'sumMoney'", TextView.class);
    target.sumCount = Utils.findRequiredViewAsType(source, R.id.sum_count, "field 'sumCount'", TextView.class);
    target.zpMoney = Utils.findRequiredViewAsType(source, R.id.zp_money, "field 'zpMoney'", TextView.class);
    target.zpCount = Utils.findRequiredViewAsType(source, R.id.zp_count, "field 'zpCount'", TextView.class);
    target.ppMoney = Utils.findRequiredViewAsType(source, R.id.pp_money, "field 'ppMoney'", TextView.class);
    target.ppCount = Utils.findRequiredViewAsType(source, R.id.pp_count, "field 'ppCount'", TextView.class);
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
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.imageNo = Utils.findRequiredViewAsType(source, R.id.image_no, "field 'imageNo'", ImageView.class);
    target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DkBillHistoryActivity target = this.target;
    // target is cleared first, so a repeated unbind() is caught here instead of running the
    // clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.avi = null;
    target.frame = null;
    target.sumMoney = null;
    target.sumCount = null;
    target.zpMoney = null;
    target.zpCount = null;
    target.ppMoney = null;
    target.ppCount = null;
    target.time = null;
    target.layoutTime = null;
    target.listview = null;
    target.imageNo = null;
    target.layoutNomsg = null;

    // Removing the listeners means these views stop referencing target through the forwarding
    // listeners.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
  }
}
