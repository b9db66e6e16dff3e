/*
 * Binds an UpdateSalaEmployActivity's view fields to views found by ID in a layout, routes clicks
 * on nine of those views to the activity's onClick, and undoes all of this in unbind. The
 * constructor looks up each ID under source, casts the view to the field's type and stores it on
 * target. For each clickable view it also keeps the view in a private field, so unbind can detach
 * its listener later. unbind is meant to run once after construction; a second call throws
 * IllegalStateException because the first call clears target.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class UpdateSalaEmployActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private UpdateSalaEmployActivity target;

  /**
   * These nine fields keep the clickable views only so unbind can remove their listeners. They are
   * separate from target's fields because those fields are nulled first.
   */
  private View fanView;
  private View layoutFinView;
  private View layoutView;
  private View layoutShebaoView;
  private View layoutGjjView;
  private View layoutXianzhongView;
  private View layoutKaihuView;
  private View layoutYinhangView;
  private View layoutXinView;

  @UiThread
  public UpdateSalaEmployActivity_ViewBinding(UpdateSalaEmployActivity target) {
    // Searches from the window's decor view so any view in the activity is reachable. The activity
    // must already have its content view set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateSalaEmployActivity_ViewBinding(final UpdateSalaEmployActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type, and puts the
    // quoted description into the error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Clickable views are fetched untyped and then cast, so the same View reference is stored on
    // target, kept in fanView and given the listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap
    // reaches onClick once. All nine listeners call the same target.onClick, which must tell views
    // apart by the ID of p0.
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
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    // This view is cast to RelativeLayout while the other clickable containers are LinearLayout.
    // If the layout XML changes the view's type, castView throws here.
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shebao = Utils.findRequiredViewAsType(source, R.id.shebao, "field 'shebao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shebao, "field 'layoutShebao' and method 'onClick'");
    target.layoutShebao = Utils.castView(view, R.id.layout_shebao, "field 'layoutShebao'", LinearLayout.class);
    layoutShebaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gjj = Utils.findRequiredViewAsType(source, R.id.gjj, "field 'gjj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gjj, "field 'layoutGjj' and method 'onClick'");
    target.layoutGjj = Utils.castView(view, R.id.layout_gjj, "field 'layoutGjj'", LinearLayout.class);
    layoutGjjView = view;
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
    target.xin = Utils.findRequiredViewAsType(source, R.id.xin, "field 'xin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xin, "field 'layoutXin' and method 'onClick'");
    target.layoutXin = Utils.castView(view, R.id.layout_xin, "field 'layoutXin'", LinearLayout.class);
    layoutXinView = view;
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
    // target is copied to a local and cleared before any field is touched, so a second unbind hits
    // the exception instead of clearing the fields again.
    UpdateSalaEmployActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so code on the activity that runs after unbind sees null rather
    // than a view from the old layout.
    target.title = null;
    target.fan = null;
    target.layoutFin = null;
    target.name = null;
    target.qian = null;
    target.layout = null;
    target.shebao = null;
    target.layoutShebao = null;
    target.gjj = null;
    target.layoutGjj = null;
    target.xianzhong = null;
    target.layoutXianzhong = null;
    target.kaihu = null;
    target.layoutKaihu = null;
    target.yinhang = null;
    target.layoutYinhang = null;
    target.xin = null;
    target.layoutXin = null;

    // Each listener is removed before its reference is dropped. Otherwise the anonymous listeners,
    // which capture target, would keep the activity reachable through views that outlive it.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutFinView.setOnClickListener(null);
    layoutFinView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
    layoutShebaoView.setOnClickListener(null);
    layoutShebaoView = null;
    layoutGjjView.setOnClickListener(null);
    layoutGjjView = null;
    layoutXianzhongView.setOnClickListener(null);
    layoutXianzhongView = null;
    layoutKaihuView.setOnClickListener(null);
    layoutKaihuView = null;
    layoutYinhangView.setOnClickListener(null);
    layoutYinhangView = null;
    layoutXinView.setOnClickListener(null);
    layoutXinView = null;
  }
}
