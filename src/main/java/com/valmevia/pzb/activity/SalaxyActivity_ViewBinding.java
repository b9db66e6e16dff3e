/*
 * Butter Knife binding for SalaxyActivity. It fills the activity's fifteen annotated view fields
 * from the view tree and routes clicks on fan, btn and layout_zong to the activity's onClick. Each
 * view is looked up by id and type-checked, and a required view missing from the layout makes the
 * lookup throw. Only the three clickable views are also kept here so that unbind can detach their
 * listeners. unbind then nulls every field it filled.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class SalaxyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private SalaxyActivity target;

  /**
   * Kept only for the views that received a click listener. The other views need no clean-up
   * beyond nulling the activity's fields.
   */
  private View fanView;
  private View btnView;
  private View layoutZongView;

  @UiThread
  public SalaxyActivity_ViewBinding(SalaxyActivity target) {
    // The window's decor view is the search root, so every view in activity_salaxy is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaxyActivity_ViewBinding(final SalaxyActivity target, View source) {
    this.target = target;

    View view;
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // Clickable views are found once as a plain View, cast to the field type, remembered for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // Repeat clicks are dropped until the main thread re-enables clicks, so a fast double tap on
    // btn opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain display fields need only a find-and-cast, and no reference is kept for unbind.
    target.salary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'salary'", TextView.class);
    target.real = Utils.findRequiredViewAsType(source, R.id.real, "field 'real'", TextView.class);
    target.yanglao = Utils.findRequiredViewAsType(source, R.id.yanglao, "field 'yanglao'", TextView.class);
    target.yiliao = Utils.findRequiredViewAsType(source, R.id.yiliao, "field 'yiliao'", TextView.class);
    target.gs = Utils.findRequiredViewAsType(source, R.id.gs, "field 'gs'", TextView.class);
    target.shengyu = Utils.findRequiredViewAsType(source, R.id.shengyu, "field 'shengyu'", TextView.class);
    target.shiye = Utils.findRequiredViewAsType(source, R.id.shiye, "field 'shiye'", TextView.class);
    target.gjj = Utils.findRequiredViewAsType(source, R.id.gjj, "field 'gjj'", TextView.class);
    target.s = Utils.findRequiredViewAsType(source, R.id.s, "field 's'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zong = Utils.findRequiredViewAsType(source, R.id.zong, "field 'zong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_zong, "field 'layoutZong' and method 'onClick'");
    target.layoutZong = Utils.castView(view, R.id.layout_zong, "field 'layoutZong'", LinearLayout.class);
    layoutZongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutFen has no click handler. Its visibility is changed only by the layout_zong branch of
    // onClick.
    target.layoutFen = Utils.findRequiredViewAsType(source, R.id.layout_fen, "field 'layoutFen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaxyActivity target = this.target;
    // A second unbind throws. target is cleared first so that a repeat call sees the cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled by the constructor is nulled here, including those without listeners.
    target.date = null;
    target.fan = null;
    target.salary = null;
    target.real = null;
    target.yanglao = null;
    target.yiliao = null;
    target.gs = null;
    target.shengyu = null;
    target.shiye = null;
    target.gjj = null;
    target.s = null;
    target.btn = null;
    target.zong = null;
    target.layoutZong = null;
    target.layoutFen = null;

    // The anonymous listeners hold the activity, so removing them stops these views from keeping
    // it reachable.
    fanView.setOnClickListener(null);
    fanView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    layoutZongView.setOnClickListener(null);
    layoutZongView = null;
  }
}
