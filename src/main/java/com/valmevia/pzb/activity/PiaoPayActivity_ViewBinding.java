/*
 * Binds PiaoPayActivity's fields to the views in its window and routes clicks on the fan and fk
 * views to the activity's single onClick(View), which tells them apart by id. unbind nulls all
 * nine fields and detaches both listeners; calling it a second time throws.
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

public class PiaoPayActivity_ViewBinding implements Unbinder {
  private PiaoPayActivity target;

  /**
   * Both clickable views are held so unbind can clear their listeners; the other views are reached
   * only through the activity's fields.
   */
  private View fanView;

  private View fkView;

  @UiThread
  public PiaoPayActivity_ViewBinding(PiaoPayActivity target) {
    // Uses the decor view, so the layout must already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PiaoPayActivity_ViewBinding(final PiaoPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along so the activity's switch on its id picks the action.
        target.onClick(p0);
      }
    });
    target.ze = Utils.findRequiredViewAsType(source, R.id.ze, "field 'ze'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.bishu = Utils.findRequiredViewAsType(source, R.id.bishu, "field 'bishu'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
    target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PiaoPayActivity target = this.target;
    // Fails on a repeat call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.ze = null;
    target.yue = null;
    target.bishu = null;
    target.listview = null;
    target.layoutNomsg = null;
    target.heji = null;
    target.bx = null;
    target.fk = null;

    // Removing both listeners drops their hold on the old target.
    fanView.setOnClickListener(null);
    fanView = null;

    fkView.setOnClickListener(null);
    fkView = null;
  }
}
