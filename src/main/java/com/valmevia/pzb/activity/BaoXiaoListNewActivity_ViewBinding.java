/*
 * Connects BaoXiaoListNewActivity's annotated fields to the views in its layout and routes clicks
 * on fan, fk and history to its onClick. The two-argument constructor does all the lookups against
 * a source view. unbind() nulls every field and removes the three listeners, and it may be called
 * only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class BaoXiaoListNewActivity_ViewBinding implements Unbinder {
  private BaoXiaoListNewActivity target;

  /**
   * The three clickable views are kept so unbind() can remove their listeners.
   */
  private View fanView;

  private View fkView;

  private View historyView;

  @UiThread
  public BaoXiaoListNewActivity_ViewBinding(BaoXiaoListNewActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoXiaoListNewActivity_ViewBinding(final BaoXiaoListNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field when the id is absent, so a layout
    // without one of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap on pay runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ze = Utils.findRequiredViewAsType(source, R.id.ze, "field 'ze'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.bishu = Utils.findRequiredViewAsType(source, R.id.bishu, "field 'bishu'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
    target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.allNot = Utils.findRequiredViewAsType(source, R.id.all_not, "field 'allNot'", TextView.class);
    target.heji = Utils.findRequiredViewAsType(source, R.id.heji, "field 'heji'", TextView.class);
    target.bx = Utils.findRequiredViewAsType(source, R.id.bx, "field 'bx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fk, "field 'fk' and method 'onClick'");
    target.fk = Utils.castView(view, R.id.fk, "field 'fk'", Button.class);
    fkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "field 'history' and method 'onClick'");
    target.history = Utils.castView(view, R.id.history, "field 'history'", TextView.class);
    historyView = view;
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
    BaoXiaoListNewActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.ze = null;
    target.yue = null;
    target.bishu = null;
    target.listview = null;
    target.layoutNomsg = null;
    target.all = null;
    target.allNot = null;
    target.heji = null;
    target.bx = null;
    target.fk = null;
    target.history = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the activity.
    fanView.setOnClickListener(null);
    fanView = null;
    fkView.setOnClickListener(null);
    fkView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
