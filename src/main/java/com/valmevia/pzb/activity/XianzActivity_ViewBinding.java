/*
 * Looks up the views of an XianzActivity layout, stores them in the activity's fields, and sends
 * taps on nine of them to the activity's single onClick(View) method. The work follows
 * ButterKnife's Unbinder contract: a constructor binds everything, and unbind() later breaks those
 * links. Until unbind() runs, the binding holds the activity in target, and each click listener
 * also holds it. The lookups need the layout to be inflated already, so the binding must be
 * created after the activity's content view is set.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

/**
 * Binds 24 activity fields in one pass, and unbind() sets the same 24 fields back to null.
 */
public class XianzActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards, and unbind() uses that state to
   * tell it has already been called.
   */
  private XianzActivity target;

  /**
   * These nine references exist only so that unbind() can detach the click listeners from the same
   * view objects that got them.
   */
  private View fanView;
  private View layoutFinView;
  private View layoutYanglaoView;
  private View layoutYiliaoView;
  private View layoutGsView;
  private View layoutShengyuView;
  private View layoutShiyeView;
  private View sureView;
  private View quanxuanView;

  @UiThread
  public XianzActivity_ViewBinding(XianzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XianzActivity_ViewBinding(final XianzActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // quoted description names the field and method in that message; castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // Each listener forwards to the same target.onClick, which therefore has to branch on the
    // view's id; the debouncing base class ignores a quick second tap before its reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fin, "field 'layoutFin' and method 'onClick'");
    target.layoutFin = Utils.castView(view, R.id.layout_fin, "field 'layoutFin'", LinearLayout.class);
    layoutFinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each row has a check and checked image pair that is looked up without a listener, so taps
    // reach onClick only through the row's LinearLayout.
    target.checkYanglao = Utils.findRequiredViewAsType(source, R.id.check_yanglao, "field 'checkYanglao'", ImageView.class);
    target.checkedYanglao = Utils.findRequiredViewAsType(source, R.id.checked_yanglao, "field 'checkedYanglao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_yanglao, "field 'layoutYanglao' and method 'onClick'");
    target.layoutYanglao = Utils.castView(view, R.id.layout_yanglao, "field 'layoutYanglao'", LinearLayout.class);
    layoutYanglaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkYiliao = Utils.findRequiredViewAsType(source, R.id.check_yiliao, "field 'checkYiliao'", ImageView.class);
    target.checkedYiliao = Utils.findRequiredViewAsType(source, R.id.checked_yiliao, "field 'checkedYiliao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_yiliao, "field 'layoutYiliao' and method 'onClick'");
    target.layoutYiliao = Utils.castView(view, R.id.layout_yiliao, "field 'layoutYiliao'", LinearLayout.class);
    layoutYiliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkGs = Utils.findRequiredViewAsType(source, R.id.check_gs, "field 'checkGs'", ImageView.class);
    target.checkedGs = Utils.findRequiredViewAsType(source, R.id.checked_gs, "field 'checkedGs'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_gs, "field 'layoutGs' and method 'onClick'");
    target.layoutGs = Utils.castView(view, R.id.layout_gs, "field 'layoutGs'", LinearLayout.class);
    layoutGsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkShengyu = Utils.findRequiredViewAsType(source, R.id.check_shengyu, "field 'checkShengyu'", ImageView.class);
    target.checkedShengyu = Utils.findRequiredViewAsType(source, R.id.checked_shengyu, "field 'checkedShengyu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_shengyu, "field 'layoutShengyu' and method 'onClick'");
    target.layoutShengyu = Utils.castView(view, R.id.layout_shengyu, "field 'layoutShengyu'", LinearLayout.class);
    layoutShengyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkShiye = Utils.findRequiredViewAsType(source, R.id.check_shiye, "field 'checkShiye'", ImageView.class);
    target.checkedShiye = Utils.findRequiredViewAsType(source, R.id.checked_shiye, "field 'checkedShiye'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_shiye, "field 'layoutShiye' and method 'onClick'");
    target.layoutShiye = Utils.castView(view, R.id.layout_shiye, "field 'layoutShiye'", LinearLayout.class);
    layoutShiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sure and quanxuan text views are clickable, so the confirm and quanxuan actions arrive
    // through the same onClick as the rows.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quanxuan, "field 'quanxuan' and method 'onClick'");
    target.quanxuan = Utils.castView(view, R.id.quanxuan, "field 'quanxuan'", TextView.class);
    quanxuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views are only looked up, so tapping them raises no onClick.
    target.tYanglao = Utils.findRequiredViewAsType(source, R.id.t_yanglao, "field 'tYanglao'", TextView.class);
    target.tYiliao = Utils.findRequiredViewAsType(source, R.id.t_yiliao, "field 'tYiliao'", TextView.class);
    target.tGs = Utils.findRequiredViewAsType(source, R.id.t_gs, "field 'tGs'", TextView.class);
    target.tShengyu = Utils.findRequiredViewAsType(source, R.id.t_shengyu, "field 'tShengyu'", TextView.class);
    target.tShiye = Utils.findRequiredViewAsType(source, R.id.t_shiye, "field 'tShiye'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XianzActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its reference to the activity even though the fields
    // below are still being nulled.
    this.target = null;

    target.fan = null;
    target.layoutFin = null;
    target.checkYanglao = null;
    target.checkedYanglao = null;
    target.layoutYanglao = null;
    target.checkYiliao = null;
    target.checkedYiliao = null;
    target.layoutYiliao = null;
    target.checkGs = null;
    target.checkedGs = null;
    target.layoutGs = null;
    target.checkShengyu = null;
    target.checkedShengyu = null;
    target.layoutShengyu = null;
    target.checkShiye = null;
    target.checkedShiye = null;
    target.layoutShiye = null;
    target.sure = null;
    target.quanxuan = null;
    target.tYanglao = null;
    target.tYiliao = null;
    target.tGs = null;
    target.tShengyu = null;
    target.tShiye = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the activity
    // reachable through any view that outlives it; each one is removed before its saved reference
    // is dropped.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutFinView.setOnClickListener(null);
    layoutFinView = null;
    layoutYanglaoView.setOnClickListener(null);
    layoutYanglaoView = null;
    layoutYiliaoView.setOnClickListener(null);
    layoutYiliaoView = null;
    layoutGsView.setOnClickListener(null);
    layoutGsView = null;
    layoutShengyuView.setOnClickListener(null);
    layoutShengyuView = null;
    layoutShiyeView.setOnClickListener(null);
    layoutShiyeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    quanxuanView.setOnClickListener(null);
    quanxuanView = null;
  }
}
