/*
 * Binds the views of an EmployeeListEditActivity layout into the activity's fields and routes
 * clicks from many row layouts, the fan image and the forgive and confirm buttons to the
 * activity's single onClick(View). The constructor does all lookups in one pass, casting each view
 * to the field's declared type and attaching a debouncing click listener where the activity
 * handles clicks. For each view that gets a listener, the binding keeps its own reference in a
 * private field. unbind() then clears the activity's fields and uses those private references to
 * remove the listeners. The constructor must run after the views exist, and unbind() may run only
 * once per instance.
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

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object can later release every
 * binding through unbind(). One instance serves exactly one activity instance.
 */
public class EmployeeListEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind(), and that null is the signal that this
   * instance has already been released.
   */
  private EmployeeListEditActivity target;

  /**
   * This and each following view field hold the same View object that was stored into one of the
   * activity's clickable fields. They exist because unbind() nulls the activity's fields first and
   * still needs the views afterward to remove their listeners. Rows bound without a click handler
   * have no such field.
   */
  private View view2131231024;

  private View view2131231317;

  private View view2131231356;

  private View view2131231229;

  private View view2131231393;

  private View view2131231284;

  private View view2131231283;

  private View view2131231421;

  private View view2131231294;

  private View view2131231273;

  private View view2131231281;

  private View view2131231341;

  private View view2131231278;

  private View view2131231376;

  private View view2131231227;

  private View view2131231389;

  private View view2131231301;

  private View view2131231405;

  private View view2131231236;

  private View view2131231242;

  private View view2131231340;

  private View view2131231307;

  private View view2131231323;

  private View view2131231406;

  private View view2131231403;

  private View view2131231358;

  private View view2131231396;

  private View view2131231310;

  private View view2131231044;

  private View view2131230945;

  private View view2131231265;

  private View view2131231292;

  private View view2131231226;

  private View view2131231355;

  @UiThread
  public EmployeeListEditActivity_ViewBinding(EmployeeListEditActivity target) {
    // Uses the window's decor view as the lookup root, so every id anywhere in the window is
    // reachable. The activity's content view must already be set, or the first required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeListEditActivity_ViewBinding(final EmployeeListEditActivity target, View source) {
    // Stored first so unbind() can find the activity even if only part of the later work is
    // inspected. The remaining lookups stop at the first missing or mistyped view by throwing,
    // which leaves the earlier fields assigned and their listeners attached.
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener. It is
    // overwritten at each step, so only the private view fields keep the references.
    View view;
    // findRequiredViewAsType looks up and casts in one call. The quoted description goes into the
    // exception message, so a missing or wrong-typed view names the field that failed.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Lookup and cast are split here because the uncast View is needed twice: once for the typed
    // field and once for the listener and the held reference.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    // Saved before the listener is attached so unbind() can later reach this exact view without
    // going through the activity's field.
    view2131231024 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending. This keeps a fast double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same activity method and passes the clicked
        // view p0, so onClick must tell the sources apart by the view's id. The anonymous class
        // captures target, which ties the view to the activity until the listener is removed.
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onClick'");
    target.layoutName = Utils.castView(view, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone text and its row are bound without a listener, so tapping this row reaches no
    // handler through this binding and gets no held view reference.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.sfz = Utils.findRequiredViewAsType(source, R.id.sfz, "field 'sfz'", TextView.class);
    // Same pattern as the name row: the text view is bound for display only, and the enclosing row
    // layout carries the click.
    view = Utils.findRequiredView(source, R.id.layout_sfz, "field 'layoutSfz' and method 'onClick'");
    target.layoutSfz = Utils.castView(view, R.id.layout_sfz, "field 'layoutSfz'", LinearLayout.class);
    view2131231356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.by = Utils.findRequiredViewAsType(source, R.id.by, "field 'by'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_by, "field 'layoutBy' and method 'onClick'");
    target.layoutBy = Utils.castView(view, R.id.layout_by, "field 'layoutBy'", LinearLayout.class);
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xl = Utils.findRequiredViewAsType(source, R.id.xl, "field 'xl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xl, "field 'layoutXl' and method 'onClick'");
    target.layoutXl = Utils.castView(view, R.id.layout_xl, "field 'layoutXl'", LinearLayout.class);
    view2131231393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hukou = Utils.findRequiredViewAsType(source, R.id.hukou, "field 'hukou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_hukou, "field 'layoutHukou' and method 'onClick'");
    target.layoutHukou = Utils.castView(view, R.id.layout_hukou, "field 'layoutHukou'", LinearLayout.class);
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.huji = Utils.findRequiredViewAsType(source, R.id.huji, "field 'huji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_huji, "field 'layoutHuji' and method 'onClick'");
    target.layoutHuji = Utils.castView(view, R.id.layout_huji, "field 'layoutHuji'", LinearLayout.class);
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zw = Utils.findRequiredViewAsType(source, R.id.zw, "field 'zw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_zw, "field 'layoutZw' and method 'onClick'");
    target.layoutZw = Utils.castView(view, R.id.layout_zw, "field 'layoutZw'", LinearLayout.class);
    view2131231421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.je = Utils.findRequiredViewAsType(source, R.id.je, "field 'je'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_je, "field 'layoutJe' and method 'onClick'");
    target.layoutJe = Utils.castView(view, R.id.layout_je, "field 'layoutJe'", LinearLayout.class);
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gw = Utils.findRequiredViewAsType(source, R.id.gw, "field 'gw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gw, "field 'layoutGw' and method 'onClick'");
    target.layoutGw = Utils.castView(view, R.id.layout_gw, "field 'layoutGw'", LinearLayout.class);
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ht = Utils.findRequiredViewAsType(source, R.id.ht, "field 'ht'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ht, "field 'layoutHt' and method 'onClick'");
    target.layoutHt = Utils.castView(view, R.id.layout_ht, "field 'layoutHt'", LinearLayout.class);
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rz = Utils.findRequiredViewAsType(source, R.id.rz, "field 'rz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_rz, "field 'layoutRz' and method 'onClick'");
    target.layoutRz = Utils.castView(view, R.id.layout_rz, "field 'layoutRz'", LinearLayout.class);
    view2131231341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lztime text and its row, like the phone row, are bound for reading and writing only; no
    // click is wired for them.
    target.lztime = Utils.findRequiredViewAsType(source, R.id.lztime, "field 'lztime'", TextView.class);
    target.layoutLztime = Utils.findRequiredViewAsType(source, R.id.layout_lztime, "field 'layoutLztime'", LinearLayout.class);
    target.hetong = Utils.findRequiredViewAsType(source, R.id.hetong, "field 'hetong'", TextView.class);
    // The field name hetong differs from the ht pair bound just above. Both rows exist separately
    // in the layout and both forward to onClick.
    view = Utils.findRequiredView(source, R.id.layout_hetong, "field 'layoutHetong' and method 'onClick'");
    target.layoutHetong = Utils.castView(view, R.id.layout_hetong, "field 'layoutHetong'", LinearLayout.class);
    view2131231278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onClick'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    view2131231376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.butie = Utils.findRequiredViewAsType(source, R.id.butie, "field 'butie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_butie, "field 'layoutButie' and method 'onClick'");
    target.layoutButie = Utils.castView(view, R.id.layout_butie, "field 'layoutButie'", LinearLayout.class);
    view2131231227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xianzhong = Utils.findRequiredViewAsType(source, R.id.xianzhong, "field 'xianzhong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xianzhong, "field 'layoutXianzhong' and method 'onClick'");
    target.layoutXianzhong = Utils.castView(view, R.id.layout_xianzhong, "field 'layoutXianzhong'", LinearLayout.class);
    view2131231389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.kaihu = Utils.findRequiredViewAsType(source, R.id.kaihu, "field 'kaihu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_kaihu, "field 'layoutKaihu' and method 'onClick'");
    target.layoutKaihu = Utils.castView(view, R.id.layout_kaihu, "field 'layoutKaihu'", LinearLayout.class);
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yinhang = Utils.findRequiredViewAsType(source, R.id.yinhang, "field 'yinhang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yinhang, "field 'layoutYinhang' and method 'onClick'");
    target.layoutYinhang = Utils.castView(view, R.id.layout_yinhang, "field 'layoutYinhang'", LinearLayout.class);
    view2131231405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.child = Utils.findRequiredViewAsType(source, R.id.child, "field 'child'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_child, "field 'layoutChild' and method 'onClick'");
    target.layoutChild = Utils.castView(view, R.id.layout_child, "field 'layoutChild'", LinearLayout.class);
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is layout_continue while the text field is continu; the description string uses the
    // field name, so error messages show layoutContinue, not the id.
    target.continu = Utils.findRequiredViewAsType(source, R.id.continu, "field 'continu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_continue, "field 'layoutContinue' and method 'onClick'");
    target.layoutContinue = Utils.castView(view, R.id.layout_continue, "field 'layoutContinue'", LinearLayout.class);
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rent = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_rent, "field 'layoutRent' and method 'onClick'");
    target.layoutRent = Utils.castView(view, R.id.layout_rent, "field 'layoutRent'", LinearLayout.class);
    view2131231340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loan = Utils.findRequiredViewAsType(source, R.id.loan, "field 'loan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loan, "field 'layoutLoan' and method 'onClick'");
    target.layoutLoan = Utils.castView(view, R.id.layout_loan, "field 'layoutLoan'", LinearLayout.class);
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.old = Utils.findRequiredViewAsType(source, R.id.old, "field 'old'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_old, "field 'layoutOld' and method 'onClick'");
    target.layoutOld = Utils.castView(view, R.id.layout_old, "field 'layoutOld'", LinearLayout.class);
    view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yl = Utils.findRequiredViewAsType(source, R.id.yl, "field 'yl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yl, "field 'layoutYl' and method 'onClick'");
    target.layoutYl = Utils.castView(view, R.id.layout_yl, "field 'layoutYl'", LinearLayout.class);
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yicun = Utils.findRequiredViewAsType(source, R.id.yicun, "field 'yicun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yicun, "field 'layoutYicun' and method 'onClick'");
    target.layoutYicun = Utils.castView(view, R.id.layout_yicun, "field 'layoutYicun'", LinearLayout.class);
    view2131231403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Declared as a TextView despite its name, so the layout must hold a TextView under this id,
    // or the cast throws.
    target.shenfenimage = Utils.findRequiredViewAsType(source, R.id.shenfenimage, "field 'shenfenimage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shenfenimage, "field 'layoutShenfenimage' and method 'onClick'");
    target.layoutShenfenimage = Utils.castView(view, R.id.layout_shenfenimage, "field 'layoutShenfenimage'", LinearLayout.class);
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xueweiimage = Utils.findRequiredViewAsType(source, R.id.xueweiimage, "field 'xueweiimage'", TextView.class);
    // The row id layout_xuewei pairs with the xueweiimage text field; the clicked view passed to
    // onClick is the row, not the text view.
    view = Utils.findRequiredView(source, R.id.layout_xuewei, "field 'layoutXuewei' and method 'onClick'");
    target.layoutXuewei = Utils.castView(view, R.id.layout_xuewei, "field 'layoutXuewei'", LinearLayout.class);
    view2131231396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lizhi = Utils.findRequiredViewAsType(source, R.id.lizhi, "field 'lizhi'", TextView.class);
    // Row id layout_lz goes with the lizhi text field, not with the lztime row bound earlier.
    view = Utils.findRequiredView(source, R.id.layout_lz, "field 'layoutLz' and method 'onClick'");
    target.layoutLz = Utils.castView(view, R.id.layout_lz, "field 'layoutLz'", LinearLayout.class);
    view2131231310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Buttons have no paired text field; castView requires the view under this id to be a Button
    // and throws otherwise.
    view = Utils.findRequiredView(source, R.id.forgive, "field 'forgive' and method 'onClick'");
    target.forgive = Utils.castView(view, R.id.forgive, "field 'forgive'", Button.class);
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Confirm is wired like forgive; the activity's onClick sees both buttons and the row layouts
    // through the same entry point.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container of the two buttons is bound without a listener, so only the buttons inside it
    // react to clicks.
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
    target.geshui = Utils.findRequiredViewAsType(source, R.id.geshui, "field 'geshui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_geshui, "field 'layoutGeshui' and method 'onClick'");
    target.layoutGeshui = Utils.castView(view, R.id.layout_geshui, "field 'layoutGeshui'", LinearLayout.class);
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The isstate text and row follow the same pattern: the row layout receives the click, and the
    // text view is display only.
    target.isstate = Utils.findRequiredViewAsType(source, R.id.isstate, "field 'isstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_isstate, "field 'layoutIsstate' and method 'onClick'");
    target.layoutIsstate = Utils.castView(view, R.id.layout_isstate, "field 'layoutIsstate'", LinearLayout.class);
    view2131231292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bumen = Utils.findRequiredViewAsType(source, R.id.bumen, "field 'bumen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bumen, "field 'layoutBumen' and method 'onClick'");
    target.layoutBumen = Utils.castView(view, R.id.layout_bumen, "field 'layoutBumen'", LinearLayout.class);
    view2131231226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sf = Utils.findRequiredViewAsType(source, R.id.sf, "field 'sf'", TextView.class);
    // Last lookup. If it throws, the constructor never returns, so the caller gets no Unbinder
    // even though every earlier listener is already attached.
    view = Utils.findRequiredView(source, R.id.layout_sf, "field 'layoutSf' and method 'onClick'");
    target.layoutSf = Utils.castView(view, R.id.layout_sf, "field 'layoutSf'", LinearLayout.class);
    view2131231355 = view;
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
    // A local copy lets the instance field be nulled before the activity's fields are cleared
    // through it.
    EmployeeListEditActivity target = this.target;
    // A second call finds target null and fails here instead of touching already-cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this instance as released, so any later call stops at the
    // check above.
    this.target = null;

    // After this block, any activity code that reads these fields gets null, so it must not touch
    // views once unbind() has run.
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
    target.geshui = null;
    target.layoutGeshui = null;
    target.isstate = null;
    target.layoutIsstate = null;
    target.bumen = null;
    target.layoutBumen = null;
    target.sf = null;
    target.layoutSf = null;

    // The activity's fields are already null, so listeners are removed through the held
    // references. Removing each listener breaks the link from the view to the activity that its
    // captured target creates.
    view2131231024.setOnClickListener(null);
    // Dropping the held reference keeps this binding object from holding on to the view.
    view2131231024 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
    view2131231421.setOnClickListener(null);
    view2131231421 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231281.setOnClickListener(null);
    view2131231281 = null;
    view2131231341.setOnClickListener(null);
    view2131231341 = null;
    view2131231278.setOnClickListener(null);
    view2131231278 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131231405.setOnClickListener(null);
    view2131231405 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231340.setOnClickListener(null);
    view2131231340 = null;
    view2131231307.setOnClickListener(null);
    view2131231307 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231403.setOnClickListener(null);
    view2131231403 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231396.setOnClickListener(null);
    view2131231396 = null;
    view2131231310.setOnClickListener(null);
    view2131231310 = null;
    // The two buttons are released the same way as the row layouts; their listeners also captured
    // the activity.
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231292.setOnClickListener(null);
    view2131231292 = null;
    view2131231226.setOnClickListener(null);
    view2131231226 = null;
    // Last listener to detach. After this point neither side of the binding references the other.
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
  }
}
