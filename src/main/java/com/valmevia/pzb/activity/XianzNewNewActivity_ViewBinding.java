/*
 * Binds a XianzNewNewActivity's views to its fields and routes taps on eleven of them, the four
 * rate rows among them, to the activity's onClick. The constructor resolves each id under a root
 * view, type-checks and stores the view, and for clickable ones saves a reference and attaches a
 * debouncing listener. unbind later nulls every target field and removes each of those eleven
 * listeners. Only one unbind per instance succeeds, since the cleared target marks it as done.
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

public class XianzNewNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private XianzNewNewActivity target;

  /**
   * The eleven View fields keep the clickable views in this object only so unbind can remove their
   * listeners.
   */
  private View view2131296544;

  private View view2131296545;

  private View view2131296550;

  private View view2131296553;

  private View view2131296547;

  private View view2131296555;

  private View view2131296558;

  private View view2131296554;

  private View view2131296556;

  private View view2131296557;

  private View view2131296548;

  /**
   * Binds against the decor view, so setContentView must already have run; otherwise
   * findRequiredView throws for fan, the first id looked up.
   */
  @UiThread
  public XianzNewNewActivity_ViewBinding(XianzNewNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is any root containing all the ids below; lookups run in order and
   * construction stops at the first missing or mistyped view.
   */
  @UiThread
  public XianzNewNewActivity_ViewBinding(final XianzNewNewActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only for the error message findRequiredView raises when R.id.fan
    // is absent.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131296544 = view;
    // The debouncing listener shares one enabled flag among all its instances; a click clears it
    // and a posted task restores it, so a quick second tap on fan or any other bound view is
    // dropped before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to one onClick that receives the tapped view and must branch on
        // it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fin, "field 'layoutFin' and method 'onClick'");
    target.layoutFin = Utils.castView(view, R.id.layout_fin, "field 'layoutFin'", LinearLayout.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cs = Utils.findRequiredViewAsType(source, R.id.cs, "field 'cs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cs, "field 'layoutCs' and method 'onClick'");
    target.layoutCs = Utils.castView(view, R.id.layout_cs, "field 'layoutCs'", LinearLayout.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.js = Utils.findRequiredViewAsType(source, R.id.js, "field 'js'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_js, "field 'layoutJs' and method 'onClick'");
    target.layoutJs = Utils.castView(view, R.id.layout_js, "field 'layoutJs'", LinearLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gsRate = Utils.findRequiredViewAsType(source, R.id.gs_rate, "field 'gsRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gs, "field 'layoutGs' and method 'onClick'");
    target.layoutGs = Utils.castView(view, R.id.layout_gs, "field 'layoutGs'", LinearLayout.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike XianzNewActivity's binding, the layoutYanglao, layoutYiliao, layoutShengyu and
    // layoutShiye rows here are clickable, each paired with a rate TextView bound just before it.
    target.yanglaoRate = Utils.findRequiredViewAsType(source, R.id.yanglao_rate, "field 'yanglaoRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yanglao, "field 'layoutYanglao' and method 'onClick'");
    target.layoutYanglao = Utils.castView(view, R.id.layout_yanglao, "field 'layoutYanglao'", LinearLayout.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yiliaoRate = Utils.findRequiredViewAsType(source, R.id.yiliao_rate, "field 'yiliaoRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yiliao, "field 'layoutYiliao' and method 'onClick'");
    target.layoutYiliao = Utils.castView(view, R.id.layout_yiliao, "field 'layoutYiliao'", LinearLayout.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shengyuRate = Utils.findRequiredViewAsType(source, R.id.shengyu_rate, "field 'shengyuRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shengyu, "field 'layoutShengyu' and method 'onClick'");
    target.layoutShengyu = Utils.castView(view, R.id.layout_shengyu, "field 'layoutShengyu'", LinearLayout.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shiyeRate = Utils.findRequiredViewAsType(source, R.id.shiye_rate, "field 'shiyeRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shiye, "field 'layoutShiye' and method 'onClick'");
    target.layoutShiye = Utils.castView(view, R.id.layout_shiye, "field 'layoutShiye'", LinearLayout.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // yanglaoGr, yiliaoGr, shiyeGr and gjjJs are display-only and need no saved reference.
    target.yanglaoGr = Utils.findRequiredViewAsType(source, R.id.yanglao_gr, "field 'yanglaoGr'", TextView.class);
    target.yiliaoGr = Utils.findRequiredViewAsType(source, R.id.yiliao_gr, "field 'yiliaoGr'", TextView.class);
    target.shiyeGr = Utils.findRequiredViewAsType(source, R.id.shiye_gr, "field 'shiyeGr'", TextView.class);
    target.gjjJs = Utils.findRequiredViewAsType(source, R.id.gjjjs, "field 'gjjJs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gjjjs, "field 'layoutGjjjs' and method 'onClick'");
    target.layoutGjjjs = Utils.castView(view, R.id.layout_gjjjs, "field 'layoutGjjjs'", LinearLayout.class);
    // view2131296557 holds layoutGjjjs; the number in a field's name does not follow binding
    // order, so pair fields with views by their assignment.
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This binding stops at layoutGjjbl and looks up no date views, unlike XianzNewActivity's.
    target.gjjGr = Utils.findRequiredViewAsType(source, R.id.gjj_gr, "field 'gjjGr'", TextView.class);
    target.gjjGs = Utils.findRequiredViewAsType(source, R.id.gjj_gs, "field 'gjjGs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gjjbl, "field 'layoutGjjbl' and method 'onClick'");
    target.layoutGjjbl = Utils.castView(view, R.id.layout_gjjbl, "field 'layoutGjjbl'", LinearLayout.class);
    view2131296548 = view;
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
    XianzNewNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references from this binding, so its code
    // must not use them once unbind has run.
    target.fan = null;
    target.layoutFin = null;
    target.cs = null;
    target.layoutCs = null;
    target.js = null;
    target.layoutJs = null;
    target.gsRate = null;
    target.layoutGs = null;
    target.yanglaoRate = null;
    target.layoutYanglao = null;
    target.yiliaoRate = null;
    target.layoutYiliao = null;
    target.shengyuRate = null;
    target.layoutShengyu = null;
    target.shiyeRate = null;
    target.layoutShiye = null;
    target.yanglaoGr = null;
    target.yiliaoGr = null;
    target.shiyeGr = null;
    target.gjjJs = null;
    target.layoutGjjjs = null;
    target.gjjGr = null;
    target.gjjGs = null;
    target.layoutGjjbl = null;

    // Removing each of the eleven listeners drops its captured target, so a view that outlives the
    // activity no longer keeps it reachable.
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
  }
}
