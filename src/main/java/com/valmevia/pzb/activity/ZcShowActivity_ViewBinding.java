/*
 * Binds ZcShowActivity's fan and zc views with clicks forwarded to target.onClick, plus listview1
 * as an ExpandableListView. unbind clears them all. Each view is required, so a missing id or
 * wrong type fails during binding.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class ZcShowActivity_ViewBinding implements Unbinder {
  private ZcShowActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131231024;

  private View view2131231830;

  @UiThread
  public ZcShowActivity_ViewBinding(ZcShowActivity target) {
    // Searches for the ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZcShowActivity_ViewBinding(final ZcShowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and then passes the clicked view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.listview1 = Utils.findRequiredViewAsType(source, R.id.listview1, "field 'listview1'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.zc, "field 'zc' and method 'onClick'");
    target.zc = Utils.castView(view, R.id.zc, "field 'zc'", TextView.class);
    view2131231830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZcShowActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.listview1 = null;
    target.zc = null;

    // Removing the listeners drops their references to the activity.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231830.setOnClickListener(null);
    view2131231830 = null;
  }
}
