/*
 * Connects EditZhiwuActivity's annotated fields to views in its layout and routes clicks on fan,
 * bangong, chalv and xiugai to its onClick. The constructor looks up each view by id, casts it
 * into the target field, and keeps the four clickable views so unbind() can later clear their
 * listeners and release the activity.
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

public class EditZhiwuActivity_ViewBinding implements Unbinder {
  private EditZhiwuActivity target;

  private View fanView;
  private View bangongView;
  private View chalvView;
  private View xiugaiView;

  @UiThread
  public EditZhiwuActivity_ViewBinding(EditZhiwuActivity target) {
    // The one-argument form searches the activity's whole window decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditZhiwuActivity_ViewBinding(final EditZhiwuActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error findRequiredView raises when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, so a quick double tap on a row
    // fires onClick once rather than sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bangong, "field 'bangong' and method 'onClick'");
    target.bangong = Utils.castView(view, R.id.bangong, "field 'bangong'", LinearLayout.class);
    bangongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chalv, "field 'chalv' and method 'onClick'");
    target.chalv = Utils.castView(view, R.id.chalv, "field 'chalv'", LinearLayout.class);
    chalvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // je and layoutJe take no clicks, so they are found directly as typed views and no reference
    // is kept for unbinding.
    target.je = Utils.findRequiredViewAsType(source, R.id.je, "field 'je'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xiugai, "field 'xiugai' and method 'onClick'");
    target.xiugai = Utils.castView(view, R.id.xiugai, "field 'xiugai'", TextView.class);
    xiugaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutJe = Utils.findRequiredViewAsType(source, R.id.layout_je, "field 'layoutJe'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditZhiwuActivity target = this.target;
    // A second unbind() throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.bangong = null;
    target.chalv = null;
    target.je = null;
    target.xiugai = null;
    target.layoutJe = null;

    fanView.setOnClickListener(null);
    fanView = null;
    bangongView.setOnClickListener(null);
    bangongView = null;
    chalvView.setOnClickListener(null);
    chalvView = null;
    xiugaiView.setOnClickListener(null);
    xiugaiView = null;
  }
}
