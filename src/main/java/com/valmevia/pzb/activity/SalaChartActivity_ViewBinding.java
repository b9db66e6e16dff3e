/*
 * Connects the views of a SalaChartActivity layout to that activity's fields, and sends clicks on
 * seven of those views to the activity's single onClick method. The constructor looks up each id
 * once and stores the view in the matching target field. For the clickable views it also keeps the
 * view in a private field here. unbind must run after the constructor and only once: it clears
 * every target field, then uses the kept views to detach the listeners, which hold the activity
 * through their captured target.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;
import com.valmevia.pzb.utils.HorizontalListView;
import com.wang.avi.AVLoadingIndicatorView;

public class SalaChartActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private SalaChartActivity target;

  /**
   * Kept only so unbind can remove the click listener later; each of these fields holds the same
   * view as the matching target field.
   */
  private View fanView;
  private View buttonView;
  private View layoutBjView;
  private View huanfaTextView;
  private View hezhunView;
  private View fafanghuanfaView;
  private View hengView;

  /**
   * Uses the window's decor view as the root of every lookup, so the activity's content view has
   * to be set before this runs, or the required lookups find nothing.
   */
  @UiThread
  public SalaChartActivity_ViewBinding(SalaChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every lookup is required: if source lacks an id, the call throws
   * with a message naming the field. Binding then stops partway, with the earlier fields already
   * set.
   */
  @UiThread
  public SalaChartActivity_ViewBinding(final SalaChartActivity target, View source) {
    this.target = target;

    // A reused temporary for views that need both a field and a listener; it is read as a plain
    // View first and cast afterwards.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The lookup and the cast are split so that the uncast view can also receive a listener; a
    // layout view of the wrong widget type fails at castView.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every listener bound here forwards
    // to the same target.onClick, which has to tell clicks apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    // HorizontalListView is the app's own view class; the lookup checks that the layout's view
    // really is that type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.layout_bj, "field 'layoutBj' and method 'onClick'");
    target.layoutBj = Utils.castView(view, R.id.layout_bj, "field 'layoutBj'", LinearLayout.class);
    layoutBjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.q = Utils.findRequiredViewAsType(source, R.id.q, "field 'q'", TextView.class);
    // button1, button2, button3 and wancheng are bound as fields only and get no listener here.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    view = Utils.findRequiredView(source, R.id.huanfa, "field 'huanfaText' and method 'onClick'");
    target.huanfaText = Utils.castView(view, R.id.huanfa, "field 'huanfaText'", TextView.class);
    huanfaTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
    target.shuiqianText = Utils.findRequiredViewAsType(source, R.id.shuiqianText, "field 'shuiqianText'", TextView.class);
    target.sbdwText = Utils.findRequiredViewAsType(source, R.id.sbdwText, "field 'sbdwText'", TextView.class);
    target.sbgrText = Utils.findRequiredViewAsType(source, R.id.sbgrText, "field 'sbgrText'", TextView.class);
    target.gjjdwText = Utils.findRequiredViewAsType(source, R.id.gjjdwText, "field 'gjjdwText'", TextView.class);
    target.gjjgrText = Utils.findRequiredViewAsType(source, R.id.gjjgrText, "field 'gjjgrText'", TextView.class);
    target.gsText = Utils.findRequiredViewAsType(source, R.id.gsText, "field 'gsText'", TextView.class);
    target.sfText = Utils.findRequiredViewAsType(source, R.id.sfText, "field 'sfText'", TextView.class);
    target.rlText = Utils.findRequiredViewAsType(source, R.id.rlText, "field 'rlText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hezhun, "field 'hezhun' and method 'onClick'");
    target.hezhun = Utils.castView(view, R.id.hezhun, "field 'hezhun'", Button.class);
    hezhunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wancheng = Utils.findRequiredViewAsType(source, R.id.wancheng, "field 'wancheng'", Button.class);
    view = Utils.findRequiredView(source, R.id.fafanghuanfa, "field 'fafanghuanfa' and method 'onClick'");
    target.fafanghuanfa = Utils.castView(view, R.id.fafanghuanfa, "field 'fafanghuanfa'", Button.class);
    fafanghuanfaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textsq = Utils.findRequiredViewAsType(source, R.id.textsq, "field 'textsq'", TextView.class);
    target.textgs = Utils.findRequiredViewAsType(source, R.id.textgs, "field 'textgs'", TextView.class);
    target.textsf = Utils.findRequiredViewAsType(source, R.id.textsf, "field 'textsf'", TextView.class);
    target.textcb = Utils.findRequiredViewAsType(source, R.id.textcb, "field 'textcb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.heng, "field 'heng' and method 'onClick'");
    target.heng = Utils.castView(view, R.id.heng, "field 'heng'", ImageView.class);
    hengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields can still be cleared below.
    SalaChartActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped first. The listener views are handled after this, and they are
    // what keeps target reachable through the anonymous listener classes.
    target.title = null;
    target.fan = null;
    target.text = null;
    target.name = null;
    target.qian = null;
    target.button = null;
    target.layout = null;
    target.listview = null;
    target.layoutBj = null;
    target.text1 = null;
    target.q = null;
    target.button1 = null;
    target.huanfaText = null;
    target.button2 = null;
    target.button3 = null;
    target.shuiqianText = null;
    target.sbdwText = null;
    target.sbgrText = null;
    target.gjjdwText = null;
    target.gjjgrText = null;
    target.gsText = null;
    target.sfText = null;
    target.rlText = null;
    target.hezhun = null;
    target.wancheng = null;
    target.fafanghuanfa = null;
    target.textsq = null;
    target.textgs = null;
    target.textsf = null;
    target.textcb = null;
    target.heng = null;
    target.avi = null;
    target.frame = null;

    // Removing the listener breaks the view-to-activity link through the captured target; nulling
    // the field then releases the view from this object.
    fanView.setOnClickListener(null);
    fanView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    layoutBjView.setOnClickListener(null);
    layoutBjView = null;
    huanfaTextView.setOnClickListener(null);
    huanfaTextView = null;
    hezhunView.setOnClickListener(null);
    hezhunView = null;
    fafanghuanfaView.setOnClickListener(null);
    fafanghuanfaView = null;
    hengView.setOnClickListener(null);
    hengView = null;
  }
}
