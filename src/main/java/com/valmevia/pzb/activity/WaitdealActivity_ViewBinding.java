/*
 * Binds WaitdealActivity's views by id and sends clicks on the fan view to the activity's onClick;
 * unbind undoes both. A lookup throws IllegalStateException when an id is missing or the view has
 * the wrong type. unbind may run only once, because it nulls target and throws on a second call.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class WaitdealActivity_ViewBinding implements Unbinder {
  private WaitdealActivity target;

  /**
   * Kept so that unbind can remove the listener from the fan view after the activity's field has
   * been cleared.
   */
  private View view2131231024;

  @UiThread
  public WaitdealActivity_ViewBinding(WaitdealActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitdealActivity_ViewBinding(final WaitdealActivity target, View source) {
    this.target = target;

    View view;
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", TextView.class);
    // spView, view and fkView are bound as plain View, so no type check applies to them.
    target.spView = Utils.findRequiredView(source, R.id.sp_view, "field 'spView'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.fk = Utils.findRequiredViewAsType(source, R.id.fk, "field 'fk'", TextView.class);
    target.fkView = Utils.findRequiredView(source, R.id.fk_view, "field 'fkView'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // This is the one view fetched untyped first, so that the same instance can be cast, kept for
    // unbind and given the debouncing listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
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
    WaitdealActivity target = this.target;
    // Guards against a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp = null;
    target.spView = null;
    target.view = null;
    target.fk = null;
    target.fkView = null;
    target.viewpager = null;
    target.fan = null;

    // Removing the listener ends the anonymous listener's hold on the activity.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
  }
}
