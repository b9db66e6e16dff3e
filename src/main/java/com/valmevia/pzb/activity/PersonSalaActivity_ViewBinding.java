/*
 * Connects PersonSalaActivity to its layout for ButterKnife.bind. Each annotated field is filled
 * with the view that has the matching id, and the view with id fan gets a click listener that
 * calls the activity's onClick. unbind reverses this: it nulls every field and detaches the
 * listener, so the views no longer point back at the activity.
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

public class PersonSalaActivity_ViewBinding implements Unbinder {
  private PersonSalaActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View fanView;

  @UiThread
  public PersonSalaActivity_ViewBinding(PersonSalaActivity target) {
    // Searches the whole window hierarchy, so setContentView has to have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSalaActivity_ViewBinding(final PersonSalaActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws an exception whose message uses the quoted
    // text, so layout ids and field types must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining lookups follow the same rule: each id must exist in the layout with the stated
    // view type.
    target.zonge = Utils.findRequiredViewAsType(source, R.id.zonge, "field 'zonge'", TextView.class);
    target.layoutZonge = Utils.findRequiredViewAsType(source, R.id.layout_zonge, "field 'layoutZonge'", LinearLayout.class);
    target.shebao = Utils.findRequiredViewAsType(source, R.id.shebao, "field 'shebao'", TextView.class);
    target.layoutShebao = Utils.findRequiredViewAsType(source, R.id.layout_shebao, "field 'layoutShebao'", LinearLayout.class);
    target.gjj = Utils.findRequiredViewAsType(source, R.id.gjj, "field 'gjj'", TextView.class);
    target.layoutGjj = Utils.findRequiredViewAsType(source, R.id.layout_gjj, "field 'layoutGjj'", LinearLayout.class);
    target.xianzhong = Utils.findRequiredViewAsType(source, R.id.xianzhong, "field 'xianzhong'", TextView.class);
    target.layoutXianzhong = Utils.findRequiredViewAsType(source, R.id.layout_xianzhong, "field 'layoutXianzhong'", LinearLayout.class);
    target.kaihu = Utils.findRequiredViewAsType(source, R.id.kaihu, "field 'kaihu'", TextView.class);
    target.layoutKaihu = Utils.findRequiredViewAsType(source, R.id.layout_kaihu, "field 'layoutKaihu'", LinearLayout.class);
    target.yinhang = Utils.findRequiredViewAsType(source, R.id.yinhang, "field 'yinhang'", TextView.class);
    target.layoutYinhang = Utils.findRequiredViewAsType(source, R.id.layout_yinhang, "field 'layoutYinhang'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSalaActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.fan = null;
    target.zonge = null;
    target.layoutZonge = null;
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

    // Removing the listener drops the anonymous class's hold on the old target.
    fanView.setOnClickListener(null);
    fanView = null;
  }
}
