/*
 * Looks up the views of a ZhuanZActivity layout by resource id, stores them in the activity's
 * fields, and sends clicks on six of them to the activity's one onClick method through debouncing
 * listeners. Every lookup is required, so construction fails if the layout lacks an id or uses
 * another view class. The six clickable views are also kept here so that unbind can detach their
 * listeners. unbind works once: it clears the activity's view fields and those listeners, and a
 * second call throws.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class ZhuanZActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ZhuanZActivity target;

  /**
   * Each view field here holds one clickable view only so that unbind can remove its listener
   * later.
   */
  private View view2131231024;

  private View view2131231216;

  private View view2131230810;

  private View view2131231237;

  private View view2131231413;

  private View view2131231117;

  @UiThread
  public ZhuanZActivity_ViewBinding(ZhuanZActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanZActivity_ViewBinding(final ZhuanZActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    // castView fails in the same way if the found view is not an ImageView.
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // A debouncing listener suppresses rapid repeated clicks, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick with the clicked view, so the activity must tell
        // them apart from that argument.
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast; no reference to them is kept in
    // this binding.
    target.editHm = Utils.findRequiredViewAsType(source, R.id.edit_hm, "field 'editHm'", EditText.class);
    target.editKh = Utils.findRequiredViewAsType(source, R.id.edit_kh, "field 'editKh'", EditText.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bank, "field 'layoutBank' and method 'onClick'");
    target.layoutBank = Utils.castView(view, R.id.layout_bank, "field 'layoutBank'", LinearLayout.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.editFy = Utils.findRequiredViewAsType(source, R.id.edit_fy, "field 'editFy'", EditText.class);
    target.editQy = Utils.findRequiredViewAsType(source, R.id.edit_qy, "field 'editQy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editQian = Utils.findRequiredViewAsType(source, R.id.edit_qian, "field 'editQian'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_city, "field 'layoutCity' and method 'onClick'");
    target.layoutCity = Utils.castView(view, R.id.layout_city, "field 'layoutCity'", LinearLayout.class);
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zh = Utils.findRequiredViewAsType(source, R.id.zh, "field 'zh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_zh, "field 'layoutZh' and method 'onClick'");
    target.layoutZh = Utils.castView(view, R.id.layout_zh, "field 'layoutZh'", LinearLayout.class);
    view2131231413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_mc, "field 'imageMc' and method 'onClick'");
    target.imageMc = Utils.castView(view, R.id.image_mc, "field 'imageMc'", ImageView.class);
    view2131231117 = view;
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
    // The local copy lets this.target be cleared first while the activity's fields are still
    // reachable.
    ZhuanZActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views after unbinding.
    target.fan = null;
    target.editHm = null;
    target.editKh = null;
    target.bank = null;
    target.layoutBank = null;
    target.yue = null;
    target.editFy = null;
    target.editQy = null;
    target.btn = null;
    target.editQian = null;
    target.city = null;
    target.layoutCity = null;
    target.zh = null;
    target.layoutZh = null;
    target.imageMc = null;

    // The listener is removed before the field is nulled, since each listener holds the activity;
    // reversing the two steps would throw a NullPointerException.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131231413.setOnClickListener(null);
    view2131231413 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
  }
}
