/*
 * Links SheBaoEmployActivity's annotated fields to views in its layout and routes taps on the fan
 * view to the activity's onClick. The constructor looks up each required view by id and casts it
 * to the field's type. unbind clears those fields and detaches the click listener. unbind may be
 * called only once per instance.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class SheBaoEmployActivity_ViewBinding implements Unbinder {
  private SheBaoEmployActivity target;

  private View fanView;

  @UiThread
  public SheBaoEmployActivity_ViewBinding(SheBaoEmployActivity target) {
    // Uses the window's decor view as the root for every view lookup, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SheBaoEmployActivity_ViewBinding(final SheBaoEmployActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A missing fan view makes the lookup throw, and the message includes the field-and-method
    // description given here.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener drops taps that follow too quickly after one already handled, so
    // finish is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.name_list, "field 'sortListView'", ListView.class);
    target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SheBaoEmployActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.fan = null;
    target.sortListView = null;
    target.layoutNomsg = null;

    // fanView is kept separately so the listener can be removed after target has been cleared.
    fanView.setOnClickListener(null);
    fanView = null;
  }
}
