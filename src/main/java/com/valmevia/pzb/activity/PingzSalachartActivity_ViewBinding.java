/*
 * Binds the salary-chart activity's views for ButterKnife. The constructor looks up each view by
 * id under a root view and assigns it to the matching field of the activity, and it wires the back
 * icon so a click calls the activity's onClick. unbind reverses this: it nulls every field,
 * removes the click listener and clears its own target. A second unbind throws.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;
import com.valmevia.pzb.utils.HorizontalListView;

public class PingzSalachartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PingzSalachartActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View fanView;

  @UiThread
  public PingzSalachartActivity_ViewBinding(PingzSalachartActivity target) {
    // Uses the window's decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingzSalachartActivity_ViewBinding(final PingzSalachartActivity target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is not found or the view
    // has the wrong type, so a layout change fails at bind time instead of later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // The back icon is fetched as a plain View first, because it is needed both for the field and
    // for attaching the listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing listener filters rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.q = Utils.findRequiredViewAsType(source, R.id.q, "field 'q'", TextView.class);
    target.huanfaText = Utils.findRequiredViewAsType(source, R.id.huanfa, "field 'huanfaText'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.shuiqianText = Utils.findRequiredViewAsType(source, R.id.shuiqianText, "field 'shuiqianText'", TextView.class);
    target.sbdwText = Utils.findRequiredViewAsType(source, R.id.sbdwText, "field 'sbdwText'", TextView.class);
    target.sbgrText = Utils.findRequiredViewAsType(source, R.id.sbgrText, "field 'sbgrText'", TextView.class);
    target.gjjdwText = Utils.findRequiredViewAsType(source, R.id.gjjdwText, "field 'gjjdwText'", TextView.class);
    target.gjjgrText = Utils.findRequiredViewAsType(source, R.id.gjjgrText, "field 'gjjgrText'", TextView.class);
    target.gsText = Utils.findRequiredViewAsType(source, R.id.gsText, "field 'gsText'", TextView.class);
    target.sfText = Utils.findRequiredViewAsType(source, R.id.sfText, "field 'sfText'", TextView.class);
    target.rlText = Utils.findRequiredViewAsType(source, R.id.rlText, "field 'rlText'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", HorizontalListView.class);
    target.textsq = Utils.findRequiredViewAsType(source, R.id.textsq, "field 'textsq'", TextView.class);
    target.textgs = Utils.findRequiredViewAsType(source, R.id.textgs, "field 'textgs'", TextView.class);
    target.textsf = Utils.findRequiredViewAsType(source, R.id.textsf, "field 'textsf'", TextView.class);
    target.textcb = Utils.findRequiredViewAsType(source, R.id.textcb, "field 'textcb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingzSalachartActivity target = this.target;
    // The target reference doubles as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.fan = null;
    target.name = null;
    target.qian = null;
    target.text1 = null;
    target.q = null;
    target.huanfaText = null;
    target.layout = null;
    target.shuiqianText = null;
    target.sbdwText = null;
    target.sbgrText = null;
    target.gjjdwText = null;
    target.gjjgrText = null;
    target.gsText = null;
    target.sfText = null;
    target.rlText = null;
    target.listview = null;
    target.textsq = null;
    target.textgs = null;
    target.textsf = null;
    target.textcb = null;

    // Removing the listener drops the view's hold on the activity through the anonymous class.
    fanView.setOnClickListener(null);
    fanView = null;
  }
}
