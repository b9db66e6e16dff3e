/*
 * Connects the views of a WaitWorkActivity layout to the activity's fields, and sends clicks on
 * eight of them to the activity's onClick. The constructor finds each view by resource id under a
 * root view, casts it to the field's type and stores it on the target. For each clickable view it
 * also keeps its own reference, so that unbind can detach the listener later. unbind may run at
 * most once after construction: it nulls every bound field on the activity, then removes the eight
 * click listeners and drops its own references.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.NoScrollListView;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity reference plus one View reference per clickable view. These fields are the
 * only state that the constructor and unbind share.
 */
public class WaitWorkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private WaitWorkActivity target;

  /**
   * This field and the seven like it below keep a clickable view apart from the activity's field.
   * unbind nulls the activity fields first, and these references are still needed afterwards to
   * detach the listeners.
   */
  private View view2131231024;

  private View view2131231051;

  private View view2131231843;

  private View view2131230803;

  private View view2131231260;

  private View view2131231420;

  private View view2131231231;

  private View view2131231119;

  @UiThread
  public WaitWorkActivity_ViewBinding(WaitWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitWorkActivity_ViewBinding(final WaitWorkActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Each clickable view is fetched untyped first. The same View instance can then be cast into
    // the typed field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // The listener forwards to the activity's single onClick. All eight listeners share that
    // method, so it must tell clicks apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.touxiang = Utils.findRequiredViewAsType(source, R.id.touxiang, "field 'touxiang'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.shuliang = Utils.findRequiredViewAsType(source, R.id.shuliang, "field 'shuliang'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", HorizontalListView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.yongtu = Utils.findRequiredViewAsType(source, R.id.yongtu, "field 'yongtu'", TextView.class);
    target.shiyou = Utils.findRequiredViewAsType(source, R.id.shiyou, "field 'shiyou'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.fukuan, "field 'fukuan' and method 'onClick'");
    target.fukuan = Utils.castView(view, R.id.fukuan, "field 'fukuan'", TextView.class);
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanshen, "field 'zhuanshen' and method 'onClick'");
    target.zhuanshen = Utils.castView(view, R.id.zhuanshen, "field 'zhuanshen'", TextView.class);
    view2131231843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bohui, "field 'bohui' and method 'onClick'");
    target.bohui = Utils.castView(view, R.id.bohui, "field 'bohui'", TextView.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here, because
    // unbind has no listener to remove from them.
    target.layoutCz = Utils.findRequiredViewAsType(source, R.id.layout_cz, "field 'layoutCz'", LinearLayout.class);
    target.fkr = Utils.findRequiredViewAsType(source, R.id.fkr, "field 'fkr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_fkr, "field 'layoutFkr' and method 'onClick'");
    target.layoutFkr = Utils.castView(view, R.id.layout_fkr, "field 'layoutFkr'", LinearLayout.class);
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zsr = Utils.findRequiredViewAsType(source, R.id.zsr, "field 'zsr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_zs, "field 'layoutZs' and method 'onClick'");
    target.layoutZs = Utils.castView(view, R.id.layout_zs, "field 'layoutZs'", LinearLayout.class);
    view2131231420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bz = Utils.findRequiredViewAsType(source, R.id.bz, "field 'bz'", TextView.class);
    target.layoutBz = Utils.findRequiredViewAsType(source, R.id.layout_bz, "field 'layoutBz'", LinearLayout.class);
    target.bzEd = Utils.findRequiredViewAsType(source, R.id.bz_ed, "field 'bzEd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bz_ed, "field 'layoutBzEd' and method 'onClick'");
    target.layoutBzEd = Utils.castView(view, R.id.layout_bz_ed, "field 'layoutBzEd'", LinearLayout.class);
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view1 stays a plain View, so no cast is made and a view of any type with this id is
    // accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view, "field 'view1'");
    target.zhanghu = Utils.findRequiredViewAsType(source, R.id.zhanghu, "field 'zhanghu'", TextView.class);
    target.kahao = Utils.findRequiredViewAsType(source, R.id.kahao, "field 'kahao'", TextView.class);
    target.kaihu = Utils.findRequiredViewAsType(source, R.id.kaihu, "field 'kaihu'", TextView.class);
    target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_zs, "field 'imageZs' and method 'onClick'");
    target.imageZs = Utils.castView(view, R.id.image_zs, "field 'imageZs'", ImageView.class);
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xiangmu = Utils.findRequiredViewAsType(source, R.id.xiangmu, "field 'xiangmu'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.moneyButie = Utils.findRequiredViewAsType(source, R.id.money_butie, "field 'moneyButie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so that the field can be nulled at once while the activity fields
    // are still reachable through the local.
    WaitWorkActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call has already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding on to views from a layout it no longer
    // uses.
    target.title = null;
    target.fan = null;
    target.touxiang = null;
    target.name = null;
    target.position = null;
    target.shuliang = null;
    target.lv = null;
    target.money = null;
    target.yongtu = null;
    target.shiyou = null;
    target.listview = null;
    target.fukuan = null;
    target.zhuanshen = null;
    target.bohui = null;
    target.layoutCz = null;
    target.fkr = null;
    target.layoutFkr = null;
    target.zsr = null;
    target.layoutZs = null;
    target.bz = null;
    target.layoutBz = null;
    target.bzEd = null;
    target.layoutBzEd = null;
    target.view1 = null;
    target.zhanghu = null;
    target.kahao = null;
    target.kaihu = null;
    target.layoutView = null;
    target.imageZs = null;
    target.xiangmu = null;
    target.avi = null;
    target.frame = null;
    target.moneyButie = null;

    // Each anonymous listener captures the activity. Leaving the listeners on the views would keep
    // the activity reachable through the view tree.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231843.setOnClickListener(null);
    view2131231843 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
  }
}
