/*
 * Binds the views of an XianzCompActivity layout into the activity's fields and routes taps on
 * seven row and header views to the activity's onClick(View). It uses ButterKnife's Unbinder
 * pattern: the constructor does all lookups and casts against one source view, and unbind() sets
 * the 26 bound fields to null and removes the listeners it attached. Between the two calls, the
 * activity is reachable from target and from every listener. Construction fails fast if the
 * inflated layout lacks any listed id or holds a view of another type.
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
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Creating one instance binds everything, and the instance then has to be unbound exactly once.
 */
public class XianzCompActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind(), which is how a repeated unbind is detected.
   */
  private XianzCompActivity target;

  /**
   * Holds exactly the views that received listeners, so unbind() can detach them.
   */
  private View fanView;
  private View layoutFinView;
  private View layoutCsView;
  private View layoutJsView;
  private View layoutGsView;
  private View layoutGjjjsView;
  private View layoutGjjblView;

  @UiThread
  public XianzCompActivity_ViewBinding(XianzCompActivity target) {
    // The decor view is searched, so the content view must already be set or the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XianzCompActivity_ViewBinding(final XianzCompActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only shapes the error text when the id is missing or the cast to
    // ImageView fails.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // Taps are debounced, and every listener calls the same target.onClick, so that method tells
    // the sources apart by id.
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
    // Each configurable row pairs a value TextView with a clickable LinearLayout; here that is cs
    // with layoutCs.
    target.cs = Utils.findRequiredViewAsType(source, R.id.cs, "field 'cs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cs, "field 'layoutCs' and method 'onClick'");
    target.layoutCs = Utils.castView(view, R.id.layout_cs, "field 'layoutCs'", LinearLayout.class);
    layoutCsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.js = Utils.findRequiredViewAsType(source, R.id.js, "field 'js'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_js, "field 'layoutJs' and method 'onClick'");
    target.layoutJs = Utils.castView(view, R.id.layout_js, "field 'layoutJs'", LinearLayout.class);
    layoutJsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gsRate = Utils.findRequiredViewAsType(source, R.id.gs_rate, "field 'gsRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gs, "field 'layoutGs' and method 'onClick'");
    target.layoutGs = Utils.castView(view, R.id.layout_gs, "field 'layoutGs'", LinearLayout.class);
    layoutGsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The yanglao, yiliao, shengyu and shiye layouts are only looked up and get no listener, so
    // their rows show values but tapping them does not reach onClick.
    target.yanglaoGr = Utils.findRequiredViewAsType(source, R.id.yanglao_gr, "field 'yanglaoGr'", TextView.class);
    target.yanglaoRate = Utils.findRequiredViewAsType(source, R.id.yanglao_rate, "field 'yanglaoRate'", TextView.class);
    target.layoutYanglao = Utils.findRequiredViewAsType(source, R.id.layout_yanglao, "field 'layoutYanglao'", LinearLayout.class);
    target.yiliaoGr = Utils.findRequiredViewAsType(source, R.id.yiliao_gr, "field 'yiliaoGr'", TextView.class);
    target.yiliaoRate = Utils.findRequiredViewAsType(source, R.id.yiliao_rate, "field 'yiliaoRate'", TextView.class);
    target.layoutYiliao = Utils.findRequiredViewAsType(source, R.id.layout_yiliao, "field 'layoutYiliao'", LinearLayout.class);
    target.shengyuRate = Utils.findRequiredViewAsType(source, R.id.shengyu_rate, "field 'shengyuRate'", TextView.class);
    target.layoutShengyu = Utils.findRequiredViewAsType(source, R.id.layout_shengyu, "field 'layoutShengyu'", LinearLayout.class);
    target.shiyeGr = Utils.findRequiredViewAsType(source, R.id.shiye_gr, "field 'shiyeGr'", TextView.class);
    target.shiyeRate = Utils.findRequiredViewAsType(source, R.id.shiye_rate, "field 'shiyeRate'", TextView.class);
    target.layoutShiye = Utils.findRequiredViewAsType(source, R.id.layout_shiye, "field 'layoutShiye'", LinearLayout.class);
    // Field gjjJs is bound to id gjjjs, whose spelling differs from the field's case.
    target.gjjJs = Utils.findRequiredViewAsType(source, R.id.gjjjs, "field 'gjjJs'", TextView.class);
    // The last two clickable rows, layoutGjjjs and layoutGjjbl, have their own saved references so
    // their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.layout_gjjjs, "field 'layoutGjjjs' and method 'onClick'");
    target.layoutGjjjs = Utils.castView(view, R.id.layout_gjjjs, "field 'layoutGjjjs'", LinearLayout.class);
    layoutGjjjsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gjjGr = Utils.findRequiredViewAsType(source, R.id.gjj_gr, "field 'gjjGr'", TextView.class);
    target.gjjGs = Utils.findRequiredViewAsType(source, R.id.gjj_gs, "field 'gjjGs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gjjbl, "field 'layoutGjjbl' and method 'onClick'");
    target.layoutGjjbl = Utils.castView(view, R.id.layout_gjjbl, "field 'layoutGjjbl'", LinearLayout.class);
    layoutGjjblView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Loading indicator from the com.wang.avi library, bound by type like the other views.
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XianzCompActivity target = this.target;
    // Calling unbind() twice throws IllegalStateException, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.layoutFin = null;
    target.cs = null;
    target.layoutCs = null;
    target.js = null;
    target.layoutJs = null;
    target.gsRate = null;
    target.layoutGs = null;
    target.yanglaoGr = null;
    target.yanglaoRate = null;
    target.layoutYanglao = null;
    target.yiliaoGr = null;
    target.yiliaoRate = null;
    target.layoutYiliao = null;
    target.shengyuRate = null;
    target.layoutShengyu = null;
    target.shiyeGr = null;
    target.shiyeRate = null;
    target.layoutShiye = null;
    target.gjjJs = null;
    target.layoutGjjjs = null;
    target.gjjGr = null;
    target.gjjGs = null;
    target.layoutGjjbl = null;
    target.avi = null;
    target.frame = null;

    // Removing each listener breaks the view-to-activity link that the captured target creates;
    // the saved references are then nulled so the binding drops its references to the views as
    // well.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutFinView.setOnClickListener(null);
    layoutFinView = null;
    layoutCsView.setOnClickListener(null);
    layoutCsView = null;
    layoutJsView.setOnClickListener(null);
    layoutJsView = null;
    layoutGsView.setOnClickListener(null);
    layoutGsView = null;
    layoutGjjjsView.setOnClickListener(null);
    layoutGjjjsView = null;
    layoutGjjblView.setOnClickListener(null);
    layoutGjjblView = null;
  }
}
