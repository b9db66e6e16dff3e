/*
 * Binds the views of an AddCompanyActivity layout into the activity's fields, wires click
 * handling, and undoes both on request. The constructor looks up each view by resource id under a
 * root view and casts it to the field's widget type. Ten of these views also get a debouncing
 * listener that forwards to the activity's single onClick. Those ten views are kept in this object
 * so unbind can detach their listeners later. unbind may run only once after construction; a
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

/**
 * Ties one activity instance to its views from construction until unbind releases them.
 */
public class AddCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what makes a repeated unbind
   * throw.
   */
  private AddCompanyActivity target;

  /**
   * Views that received click listeners, kept here so unbind can still reach them after the
   * activity's own fields have been nulled.
   */
  private View fanView;
  private View layoutXueliView;
  private View layoutHukouView;
  private View layoutAddressView;
  private View layoutZhinengView;
  private View layoutHetongView;
  private View layoutTimeView;
  private View layoutYinhangView;
  private View btnView;
  private View layoutSfView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup below fails.
   */
  @UiThread
  public AddCompanyActivity_ViewBinding(AddCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every view under source. An id missing from the layout, or a view of the wrong widget
   * type, makes the lookup throw with the field named in the message, so the layout and the field
   * types must match.
   */
  @UiThread
  public AddCompanyActivity_ViewBinding(final AddCompanyActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error text when the id is absent; it names both
    // the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    // castView checks the found view against ImageView before assigning, so a layout that changes
    // this widget's type fails here rather than at first use.
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    // Kept apart from target.fan because unbind clears the activity's fields first and still needs
    // this reference to detach the listener.
    fanView = view;
    // After one click, further clicks on any debounced view are ignored until the main thread runs
    // the re-enable step this listener posts, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    // Display-only and input fields get a lookup and a cast but no listener, so unbind has nothing
    // to detach for them.
    target.comp = Utils.findRequiredViewAsType(source, R.id.comp, "field 'comp'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.sfz = Utils.findRequiredViewAsType(source, R.id.sfz, "field 'sfz'", EditText.class);
    target.layoutSfz = Utils.findRequiredViewAsType(source, R.id.layout_sfz, "field 'layoutSfz'", LinearLayout.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", EditText.class);
    target.layoutSchool = Utils.findRequiredViewAsType(source, R.id.layout_school, "field 'layoutSchool'", LinearLayout.class);
    target.xueli = Utils.findRequiredViewAsType(source, R.id.xueli, "field 'xueli'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xueli, "field 'layoutXueli' and method 'onClick'");
    target.layoutXueli = Utils.castView(view, R.id.layout_xueli, "field 'layoutXueli'", LinearLayout.class);
    layoutXueliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hukou = Utils.findRequiredViewAsType(source, R.id.hukou, "field 'hukou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_hukou, "field 'layoutHukou' and method 'onClick'");
    target.layoutHukou = Utils.castView(view, R.id.layout_hukou, "field 'layoutHukou'", LinearLayout.class);
    layoutHukouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zhineng = Utils.findRequiredViewAsType(source, R.id.zhineng, "field 'zhineng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_zhineng, "field 'layoutZhineng' and method 'onClick'");
    target.layoutZhineng = Utils.castView(view, R.id.layout_zhineng, "field 'layoutZhineng'", LinearLayout.class);
    layoutZhinengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.je = Utils.findRequiredViewAsType(source, R.id.je, "field 'je'", EditText.class);
    target.layoutJe = Utils.findRequiredViewAsType(source, R.id.layout_je, "field 'layoutJe'", LinearLayout.class);
    target.gangwei = Utils.findRequiredViewAsType(source, R.id.gangwei, "field 'gangwei'", EditText.class);
    target.layoutGangwei = Utils.findRequiredViewAsType(source, R.id.layout_gangwei, "field 'layoutGangwei'", LinearLayout.class);
    target.hetong = Utils.findRequiredViewAsType(source, R.id.hetong, "field 'hetong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_hetong, "field 'layoutHetong' and method 'onClick'");
    target.layoutHetong = Utils.castView(view, R.id.layout_hetong, "field 'layoutHetong'", LinearLayout.class);
    layoutHetongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onClick'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yinhang = Utils.findRequiredViewAsType(source, R.id.yinhang, "field 'yinhang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yinhang, "field 'layoutYinhang' and method 'onClick'");
    target.layoutYinhang = Utils.castView(view, R.id.layout_yinhang, "field 'layoutYinhang'", LinearLayout.class);
    layoutYinhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.kahao = Utils.findRequiredViewAsType(source, R.id.kahao, "field 'kahao'", EditText.class);
    target.layoutKahao = Utils.findRequiredViewAsType(source, R.id.layout_kahao, "field 'layoutKahao'", LinearLayout.class);
    // The submit button goes through the same onClick as the layout rows; only its id
    // distinguishes it there.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sf = Utils.findRequiredViewAsType(source, R.id.sf, "field 'sf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sf, "field 'layoutSf' and method 'onClick'");
    target.layoutSf = Utils.castView(view, R.id.layout_sf, "field 'layoutSf'", LinearLayout.class);
    layoutSfView = view;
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
    // Reads target into a local before clearing the field, so the assignments below still have an
    // instance to work on.
    AddCompanyActivity target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree; any later use of
    // them by the activity throws a NullPointerException.
    target.fan = null;
    target.comp = null;
    target.name = null;
    target.layoutName = null;
    target.phone = null;
    target.layoutPhone = null;
    target.sfz = null;
    target.layoutSfz = null;
    target.school = null;
    target.layoutSchool = null;
    target.xueli = null;
    target.layoutXueli = null;
    target.hukou = null;
    target.layoutHukou = null;
    target.address = null;
    target.layoutAddress = null;
    target.zhineng = null;
    target.layoutZhineng = null;
    target.je = null;
    target.layoutJe = null;
    target.gangwei = null;
    target.layoutGangwei = null;
    target.hetong = null;
    target.layoutHetong = null;
    target.time = null;
    target.layoutTime = null;
    target.yinhang = null;
    target.layoutYinhang = null;
    target.kahao = null;
    target.layoutKahao = null;
    target.btn = null;
    target.sf = null;
    target.layoutSf = null;

    // Clearing each listener breaks the path from the view through its anonymous listener back to
    // the captured activity; the stored view is then dropped as well.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutXueliView.setOnClickListener(null);
    layoutXueliView = null;
    layoutHukouView.setOnClickListener(null);
    layoutHukouView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    layoutZhinengView.setOnClickListener(null);
    layoutZhinengView = null;
    layoutHetongView.setOnClickListener(null);
    layoutHetongView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    layoutYinhangView.setOnClickListener(null);
    layoutYinhangView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    layoutSfView.setOnClickListener(null);
    layoutSfView = null;
  }
}
