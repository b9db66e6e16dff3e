/*
 * Connects an EmployeeListNoEditActivity's fields to the views in its layout, and later releases
 * them, as a ButterKnife Unbinder. The two-argument constructor looks up each view by resource id
 * under a root view, checks its type and stores it in the matching activity field. It also sends
 * taps on the fan image to the activity's no-argument onClick through a debouncing listener. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls every field the
 * constructor set and removes the listener. A second call to unbind throws IllegalStateException.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class EmployeeListNoEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until the first unbind, and unbind
   * checks it to reject a second call.
   */
  private EmployeeListNoEditActivity target;

  /**
   * Holds the fan view apart from target.fan, so unbind can still remove its click listener after
   * the activity's fields have been nulled.
   */
  private View fanView;

  /**
   * Searches the whole window by using the decor view as the root. The activity must already have
   * set its content view, or the required lookups below find nothing and fail.
   */
  @UiThread
  public EmployeeListNoEditActivity_ViewBinding(EmployeeListNoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field in a fixed order, stopping at the first view that is missing or of the wrong
   * type. When that happens, the fields bound so far stay set, and the description string passed
   * to each lookup names the field in the error.
   */
  @UiThread
  public EmployeeListNoEditActivity_ViewBinding(final EmployeeListNoEditActivity target,
      View source) {
    // Stored before any lookup, so unbind can later reach the activity whose fields are being
    // filled here.
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // fan is first fetched as a plain View because it is used twice: it is cast into the field and
    // it gets the click listener. Its description string names both uses so a failure message
    // covers either.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    // castView checks that the found view really is an ImageView before it is assigned.
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // The debouncing listener collapses rapid repeated taps into one call. It passes nothing of
    // the tapped view on, which is why the activity's onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each following pair binds a TextView and a LinearLayout by ids taken from the layout. Any id
    // that is absent, or whose view has another type, stops binding with an error at this point
    // rather than later at use.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.sfz = Utils.findRequiredViewAsType(source, R.id.sfz, "field 'sfz'", TextView.class);
    target.layoutSfz = Utils.findRequiredViewAsType(source, R.id.layout_sfz, "field 'layoutSfz'", LinearLayout.class);
    target.by = Utils.findRequiredViewAsType(source, R.id.by, "field 'by'", TextView.class);
    target.layoutBy = Utils.findRequiredViewAsType(source, R.id.layout_by, "field 'layoutBy'", LinearLayout.class);
    target.xl = Utils.findRequiredViewAsType(source, R.id.xl, "field 'xl'", TextView.class);
    target.layoutXl = Utils.findRequiredViewAsType(source, R.id.layout_xl, "field 'layoutXl'", LinearLayout.class);
    target.hukou = Utils.findRequiredViewAsType(source, R.id.hukou, "field 'hukou'", TextView.class);
    target.layoutHukou = Utils.findRequiredViewAsType(source, R.id.layout_hukou, "field 'layoutHukou'", LinearLayout.class);
    target.huji = Utils.findRequiredViewAsType(source, R.id.huji, "field 'huji'", TextView.class);
    target.layoutHuji = Utils.findRequiredViewAsType(source, R.id.layout_huji, "field 'layoutHuji'", LinearLayout.class);
    target.zw = Utils.findRequiredViewAsType(source, R.id.zw, "field 'zw'", TextView.class);
    target.layoutZw = Utils.findRequiredViewAsType(source, R.id.layout_zw, "field 'layoutZw'", LinearLayout.class);
    target.je = Utils.findRequiredViewAsType(source, R.id.je, "field 'je'", TextView.class);
    target.layoutJe = Utils.findRequiredViewAsType(source, R.id.layout_je, "field 'layoutJe'", LinearLayout.class);
    target.gw = Utils.findRequiredViewAsType(source, R.id.gw, "field 'gw'", TextView.class);
    target.layoutGw = Utils.findRequiredViewAsType(source, R.id.layout_gw, "field 'layoutGw'", LinearLayout.class);
    target.ht = Utils.findRequiredViewAsType(source, R.id.ht, "field 'ht'", TextView.class);
    target.layoutHt = Utils.findRequiredViewAsType(source, R.id.layout_ht, "field 'layoutHt'", LinearLayout.class);
    target.rz = Utils.findRequiredViewAsType(source, R.id.rz, "field 'rz'", TextView.class);
    target.layoutRz = Utils.findRequiredViewAsType(source, R.id.layout_rz, "field 'layoutRz'", LinearLayout.class);
    target.lztime = Utils.findRequiredViewAsType(source, R.id.lztime, "field 'lztime'", TextView.class);
    target.layoutLztime = Utils.findRequiredViewAsType(source, R.id.layout_lztime, "field 'layoutLztime'", LinearLayout.class);
    target.hetong = Utils.findRequiredViewAsType(source, R.id.hetong, "field 'hetong'", TextView.class);
    target.layoutHetong = Utils.findRequiredViewAsType(source, R.id.layout_hetong, "field 'layoutHetong'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.butie = Utils.findRequiredViewAsType(source, R.id.butie, "field 'butie'", TextView.class);
    target.layoutButie = Utils.findRequiredViewAsType(source, R.id.layout_butie, "field 'layoutButie'", LinearLayout.class);
    target.xianzhong = Utils.findRequiredViewAsType(source, R.id.xianzhong, "field 'xianzhong'", TextView.class);
    target.layoutXianzhong = Utils.findRequiredViewAsType(source, R.id.layout_xianzhong, "field 'layoutXianzhong'", LinearLayout.class);
    target.kaihu = Utils.findRequiredViewAsType(source, R.id.kaihu, "field 'kaihu'", TextView.class);
    target.layoutKaihu = Utils.findRequiredViewAsType(source, R.id.layout_kaihu, "field 'layoutKaihu'", LinearLayout.class);
    target.yinhang = Utils.findRequiredViewAsType(source, R.id.yinhang, "field 'yinhang'", TextView.class);
    target.layoutYinhang = Utils.findRequiredViewAsType(source, R.id.layout_yinhang, "field 'layoutYinhang'", LinearLayout.class);
    target.geshui = Utils.findRequiredViewAsType(source, R.id.geshui, "field 'geshui'", TextView.class);
    target.layoutGeshui = Utils.findRequiredViewAsType(source, R.id.layout_geshui, "field 'layoutGeshui'", LinearLayout.class);
    target.child = Utils.findRequiredViewAsType(source, R.id.child, "field 'child'", TextView.class);
    target.layoutChild = Utils.findRequiredViewAsType(source, R.id.layout_child, "field 'layoutChild'", LinearLayout.class);
    target.continu = Utils.findRequiredViewAsType(source, R.id.continu, "field 'continu'", TextView.class);
    target.layoutContinue = Utils.findRequiredViewAsType(source, R.id.layout_continue, "field 'layoutContinue'", LinearLayout.class);
    target.rent = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
    target.layoutRent = Utils.findRequiredViewAsType(source, R.id.layout_rent, "field 'layoutRent'", LinearLayout.class);
    target.loan = Utils.findRequiredViewAsType(source, R.id.loan, "field 'loan'", TextView.class);
    target.layoutLoan = Utils.findRequiredViewAsType(source, R.id.layout_loan, "field 'layoutLoan'", LinearLayout.class);
    target.old = Utils.findRequiredViewAsType(source, R.id.old, "field 'old'", TextView.class);
    target.layoutOld = Utils.findRequiredViewAsType(source, R.id.layout_old, "field 'layoutOld'", LinearLayout.class);
    target.yl = Utils.findRequiredViewAsType(source, R.id.yl, "field 'yl'", TextView.class);
    target.layoutYl = Utils.findRequiredViewAsType(source, R.id.layout_yl, "field 'layoutYl'", LinearLayout.class);
    target.yicun = Utils.findRequiredViewAsType(source, R.id.yicun, "field 'yicun'", TextView.class);
    target.layoutYicun = Utils.findRequiredViewAsType(source, R.id.layout_yicun, "field 'layoutYicun'", LinearLayout.class);
    // shenfenimage and xueweiimage are bound as TextView, so the views with these ids in the
    // layout must be TextViews or subclasses of it.
    target.shenfenimage = Utils.findRequiredViewAsType(source, R.id.shenfenimage, "field 'shenfenimage'", TextView.class);
    target.layoutShenfenimage = Utils.findRequiredViewAsType(source, R.id.layout_shenfenimage, "field 'layoutShenfenimage'", LinearLayout.class);
    target.xueweiimage = Utils.findRequiredViewAsType(source, R.id.xueweiimage, "field 'xueweiimage'", TextView.class);
    target.layoutXuewei = Utils.findRequiredViewAsType(source, R.id.layout_xuewei, "field 'layoutXuewei'", LinearLayout.class);
    target.lizhi = Utils.findRequiredViewAsType(source, R.id.lizhi, "field 'lizhi'", TextView.class);
    target.layoutLz = Utils.findRequiredViewAsType(source, R.id.layout_lz, "field 'layoutLz'", LinearLayout.class);
    // forgive and confirm are the only fields bound as Button. Unlike fan, no click handling is
    // attached to them here.
    target.forgive = Utils.findRequiredViewAsType(source, R.id.forgive, "field 'forgive'", Button.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
  }

  /**
   * Must be called at most once after a constructor has run. Afterwards the activity holds no view
   * references from this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any other work. A repeated call then finds
    // null and throws, instead of clearing fields twice.
    EmployeeListNoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound. This list must stay in step with
    // the constructor, or a view reference outlives the unbind.
    target.title = null;
    target.fan = null;
    target.name = null;
    target.layoutName = null;
    target.phone = null;
    target.layoutPhone = null;
    target.sfz = null;
    target.layoutSfz = null;
    target.by = null;
    target.layoutBy = null;
    target.xl = null;
    target.layoutXl = null;
    target.hukou = null;
    target.layoutHukou = null;
    target.huji = null;
    target.layoutHuji = null;
    target.zw = null;
    target.layoutZw = null;
    target.je = null;
    target.layoutJe = null;
    target.gw = null;
    target.layoutGw = null;
    target.ht = null;
    target.layoutHt = null;
    target.rz = null;
    target.layoutRz = null;
    target.lztime = null;
    target.layoutLztime = null;
    target.hetong = null;
    target.layoutHetong = null;
    target.time = null;
    target.layoutTime = null;
    target.butie = null;
    target.layoutButie = null;
    target.xianzhong = null;
    target.layoutXianzhong = null;
    target.kaihu = null;
    target.layoutKaihu = null;
    target.yinhang = null;
    target.layoutYinhang = null;
    target.geshui = null;
    target.layoutGeshui = null;
    target.child = null;
    target.layoutChild = null;
    target.continu = null;
    target.layoutContinue = null;
    target.rent = null;
    target.layoutRent = null;
    target.loan = null;
    target.layoutLoan = null;
    target.old = null;
    target.layoutOld = null;
    target.yl = null;
    target.layoutYl = null;
    target.yicun = null;
    target.layoutYicun = null;
    target.shenfenimage = null;
    target.layoutShenfenimage = null;
    target.xueweiimage = null;
    target.layoutXuewei = null;
    target.lizhi = null;
    target.layoutLz = null;
    target.forgive = null;
    target.confirm = null;
    target.layoutBtn = null;

    // The listener is removed through fanView because target.fan is already null at this point.
    // fanView is set in the constructor, so it is non-null here on the first unbind.
    fanView.setOnClickListener(null);
    fanView = null;
  }
}
