/*
 * Connects ShuiFeiActivity's annotated fields to the views found under a root view, and sends
 * clicks on fan, layout_time and btn_sure to target.onClick through debouncing listeners. The
 * constructor runs from ButterKnife.bind in onCreate after setContentView, so every id must
 * already be in the layout. unbind clears every field and click listener and can run only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class ShuiFeiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the guard against a second unbind.
   */
  private ShuiFeiActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View fanView;
  private View layoutTimeView;
  private View btnSureView;

  @UiThread
  public ShuiFeiActivity_ViewBinding(ShuiFeiActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShuiFeiActivity_ViewBinding(final ShuiFeiActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description, which names both the field
    // and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup with a type check, so an id bound to a view of
    // another class fails here rather than later.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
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
    target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", TextView.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", TextView.class);
    target.wei1 = Utils.findRequiredViewAsType(source, R.id.wei1, "field 'wei1'", TextView.class);
    target.yi1 = Utils.findRequiredViewAsType(source, R.id.yi1, "field 'yi1'", TextView.class);
    target.xiaox = Utils.findRequiredViewAsType(source, R.id.xiaox, "field 'xiaox'", TextView.class);
    target.jinx = Utils.findRequiredViewAsType(source, R.id.jinx, "field 'jinx'", TextView.class);
    target.shengy = Utils.findRequiredViewAsType(source, R.id.shengy, "field 'shengy'", TextView.class);
    target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", TextView.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
    target.wei2 = Utils.findRequiredViewAsType(source, R.id.wei2, "field 'wei2'", TextView.class);
    target.yi2 = Utils.findRequiredViewAsType(source, R.id.yi2, "field 'yi2'", TextView.class);
    target.shour = Utils.findRequiredViewAsType(source, R.id.shour, "field 'shour'", TextView.class);
    target.zhic = Utils.findRequiredViewAsType(source, R.id.zhic, "field 'zhic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShuiFeiActivity target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.amount = null;
    target.listview = null;
    target.time = null;
    target.layoutTime = null;
    target.layoutNomsg = null;
    target.img = null;
    target.btnSure = null;
    target.avi = null;
    target.frame = null;
    target.content1 = null;
    target.money1 = null;
    target.wei1 = null;
    target.yi1 = null;
    target.xiaox = null;
    target.jinx = null;
    target.shengy = null;
    target.content2 = null;
    target.money2 = null;
    target.wei2 = null;
    target.yi2 = null;
    target.shour = null;
    target.zhic = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
