/*
 * Binds the views of SocialHistoryActivity by id from a given root view, or from the activity's
 * window decor view when no root is passed, and assigns them to the activity's fields. A debounced
 * click listener on fan calls target.onClick(). unbind() reverses both steps, clearing the fields
 * and detaching the listener.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class SocialHistoryActivity_ViewBinding implements Unbinder {
  private SocialHistoryActivity target;

  /**
   * Keeps the fan view so unbind() can remove its click listener after the target's fields have
   * been cleared.
   */
  private View view2131231024;

  @UiThread
  public SocialHistoryActivity_ViewBinding(SocialHistoryActivity target) {
    // The decor view is searched, so the activity's layout must already be set; findRequiredView
    // throws if an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialHistoryActivity_ViewBinding(final SocialHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onClick() is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialHistoryActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind() call fail here instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.listview = null;
    target.layoutNomsg = null;

    view2131231024.setOnClickListener(null);
    view2131231024 = null;
  }
}
