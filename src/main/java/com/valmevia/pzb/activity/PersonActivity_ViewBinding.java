/*
 * Binds the views of a PersonActivity layout to the activity's fields and sends clicks on the
 * header icon and on each clickable row to the activity's single onClick method. The constructor
 * looks up each view id under a source view, checks and casts it to the field's type, and assigns
 * it to the target. For clickable views it also keeps a private reference here and installs a
 * debouncing listener. unbind reverses all of this: it clears the target reference, nulls every
 * field it assigned on the activity, detaches each stored listener and drops the stored view. A
 * binding is built once after the layout exists, and unbind may run only once; a second call
 * throws.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; non-null from construction until unbind, where it also
   * serves as the flag that tells unbind whether the bindings were already cleared.
   */
  private PersonActivity target;

  /**
   * This field and the twenty-nine after it hold the same thirty view objects that get click
   * listeners (fan plus every layout row), kept here because unbind nulls the activity's fields
   * before it detaches the listeners and must still reach the views.
   */
  private View fanView;
  private View layoutImView;
  private View layoutNcView;
  private View layoutXbView;
  private View layoutBirthView;
  private View layoutYcView;
  private View layoutSfzView;
  private View layoutXlzView;
  private View layoutYhkView;
  private View layoutSalaView;
  private View layoutChildView;
  private View layoutContinueView;
  private View layoutRentView;
  private View layoutLoanView;
  private View layoutOldView;
  private View layoutYlView;
  private View layoutIdcardView;
  private View layoutByView;
  private View layoutXlView;
  private View layoutHukouView;
  private View layoutHujiView;
  private View layoutZwView;
  private View layoutJeView;
  private View layoutGwView;
  private View layoutHtView;
  private View layoutRzView;
  private View layoutLztimeView;
  private View layoutKaihuView;
  private View layoutYinhangView;
  private View layoutSfView;

  /**
   * Convenience form that searches the activity's whole window through the decor view, so the
   * activity's content view must already be set; otherwise the first required lookup fails.
   */
  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works through the layout in a fixed pattern: a plain lookup for each non-clickable view, and
   * for each clickable one a lookup, a checked cast, a stored reference and a listener. If any id
   * is missing or has the wrong type, construction stops at that view with an exception, leaving
   * the fields bound so far assigned.
   */
  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view; only the typed field on the target and the
    // matching private field keep the reference past each block.
    View view;
    // The description string is not a lookup key; findRequiredView uses it only to build the error
    // message when no view with this id exists under source.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    // castView checks that the found view is an ImageView and reports the mismatch with the given
    // description instead of letting a raw ClassCastException escape.
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    // Kept so unbind can still remove this listener after target.fan has been nulled.
    fanView = view;
    // The debouncing listener collapses rapid repeated taps before calling doClick. Every listener
    // in this constructor forwards to the same target.onClick, passing the clicked view itself, so
    // that view argument is the only thing that tells the thirty sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the checked cast in one call; it is used for
    // views that get no listener, so no private copy is kept for them.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_im, "field 'layoutIm' and method 'onClick'");
    target.layoutIm = Utils.castView(view, R.id.layout_im, "field 'layoutIm'", LinearLayout.class);
    layoutImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // name, layoutHead and nc are bound for display only; layoutHead is a LinearLayout like the
    // rows below, yet it gets no click listener and no stored reference.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.nc = Utils.findRequiredViewAsType(source, R.id.nc, "field 'nc'", TextView.class);
    // From here each row repeats the same shape: the TextView showing the value is bound first,
    // then its enclosing LinearLayout row is bound and made clickable.
    view = Utils.findRequiredView(source, R.id.layout_nc, "field 'layoutNc' and method 'onClick'");
    target.layoutNc = Utils.castView(view, R.id.layout_nc, "field 'layoutNc'", LinearLayout.class);
    layoutNcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xb = Utils.findRequiredViewAsType(source, R.id.xb, "field 'xb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xb, "field 'layoutXb' and method 'onClick'");
    target.layoutXb = Utils.castView(view, R.id.layout_xb, "field 'layoutXb'", LinearLayout.class);
    layoutXbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.birth = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_birth, "field 'layoutBirth' and method 'onClick'");
    target.layoutBirth = Utils.castView(view, R.id.layout_birth, "field 'layoutBirth'", LinearLayout.class);
    layoutBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The yc row follows the same pair pattern; adding a row means adding the TextView lookup, the
    // layout lookup, a private View field, the listener, and the matching null assignments in
    // unbind.
    target.yc = Utils.findRequiredViewAsType(source, R.id.yc, "field 'yc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yc, "field 'layoutYc' and method 'onClick'");
    target.layoutYc = Utils.castView(view, R.id.layout_yc, "field 'layoutYc'", LinearLayout.class);
    layoutYcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sfz = Utils.findRequiredViewAsType(source, R.id.sfz, "field 'sfz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sfz, "field 'layoutSfz' and method 'onClick'");
    target.layoutSfz = Utils.castView(view, R.id.layout_sfz, "field 'layoutSfz'", LinearLayout.class);
    layoutSfzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xlz = Utils.findRequiredViewAsType(source, R.id.xlz, "field 'xlz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xlz, "field 'layoutXlz' and method 'onClick'");
    target.layoutXlz = Utils.castView(view, R.id.layout_xlz, "field 'layoutXlz'", LinearLayout.class);
    layoutXlzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yhk = Utils.findRequiredViewAsType(source, R.id.yhk, "field 'yhk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yhk, "field 'layoutYhk' and method 'onClick'");
    target.layoutYhk = Utils.castView(view, R.id.layout_yhk, "field 'layoutYhk'", LinearLayout.class);
    layoutYhkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sala = Utils.findRequiredViewAsType(source, R.id.sala, "field 'sala'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sala, "field 'layoutSala' and method 'onClick'");
    target.layoutSala = Utils.castView(view, R.id.layout_sala, "field 'layoutSala'", LinearLayout.class);
    layoutSalaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.child = Utils.findRequiredViewAsType(source, R.id.child, "field 'child'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_child, "field 'layoutChild' and method 'onClick'");
    target.layoutChild = Utils.castView(view, R.id.layout_child, "field 'layoutChild'", LinearLayout.class);
    layoutChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is named continu while the row id is layout_continue. Binding goes only by the
    // R.id constants, so the names need not match.
    target.continu = Utils.findRequiredViewAsType(source, R.id.continu, "field 'continu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_continue, "field 'layoutContinue' and method 'onClick'");
    target.layoutContinue = Utils.castView(view, R.id.layout_continue, "field 'layoutContinue'", LinearLayout.class);
    layoutContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rent = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_rent, "field 'layoutRent' and method 'onClick'");
    target.layoutRent = Utils.castView(view, R.id.layout_rent, "field 'layoutRent'", LinearLayout.class);
    layoutRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loan = Utils.findRequiredViewAsType(source, R.id.loan, "field 'loan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loan, "field 'layoutLoan' and method 'onClick'");
    target.layoutLoan = Utils.castView(view, R.id.layout_loan, "field 'layoutLoan'", LinearLayout.class);
    layoutLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.old = Utils.findRequiredViewAsType(source, R.id.old, "field 'old'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_old, "field 'layoutOld' and method 'onClick'");
    target.layoutOld = Utils.castView(view, R.id.layout_old, "field 'layoutOld'", LinearLayout.class);
    layoutOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yl = Utils.findRequiredViewAsType(source, R.id.yl, "field 'yl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yl, "field 'layoutYl' and method 'onClick'");
    target.layoutYl = Utils.castView(view, R.id.layout_yl, "field 'layoutYl'", LinearLayout.class);
    layoutYlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The idcard row is bound the same way as the earlier sfz row; the two use separate ids and
    // separate stored views, so a click on either one reaches onClick with a different view.
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_idcard, "field 'layoutIdcard' and method 'onClick'");
    target.layoutIdcard = Utils.castView(view, R.id.layout_idcard, "field 'layoutIdcard'", LinearLayout.class);
    layoutIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.by = Utils.findRequiredViewAsType(source, R.id.by, "field 'by'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_by, "field 'layoutBy' and method 'onClick'");
    target.layoutBy = Utils.castView(view, R.id.layout_by, "field 'layoutBy'", LinearLayout.class);
    layoutByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xl = Utils.findRequiredViewAsType(source, R.id.xl, "field 'xl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xl, "field 'layoutXl' and method 'onClick'");
    target.layoutXl = Utils.castView(view, R.id.layout_xl, "field 'layoutXl'", LinearLayout.class);
    layoutXlView = view;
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
    target.huji = Utils.findRequiredViewAsType(source, R.id.huji, "field 'huji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_huji, "field 'layoutHuji' and method 'onClick'");
    target.layoutHuji = Utils.castView(view, R.id.layout_huji, "field 'layoutHuji'", LinearLayout.class);
    layoutHujiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zw = Utils.findRequiredViewAsType(source, R.id.zw, "field 'zw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_zw, "field 'layoutZw' and method 'onClick'");
    target.layoutZw = Utils.castView(view, R.id.layout_zw, "field 'layoutZw'", LinearLayout.class);
    layoutZwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.je = Utils.findRequiredViewAsType(source, R.id.je, "field 'je'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_je, "field 'layoutJe' and method 'onClick'");
    target.layoutJe = Utils.castView(view, R.id.layout_je, "field 'layoutJe'", LinearLayout.class);
    layoutJeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The gw row's block writes target.layoutGw and layoutGwView from the same found view, so the
    // activity field and the private reference always point to one object.
    target.gw = Utils.findRequiredViewAsType(source, R.id.gw, "field 'gw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gw, "field 'layoutGw' and method 'onClick'");
    target.layoutGw = Utils.castView(view, R.id.layout_gw, "field 'layoutGw'", LinearLayout.class);
    layoutGwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ht = Utils.findRequiredViewAsType(source, R.id.ht, "field 'ht'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ht, "field 'layoutHt' and method 'onClick'");
    target.layoutHt = Utils.castView(view, R.id.layout_ht, "field 'layoutHt'", LinearLayout.class);
    layoutHtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rz = Utils.findRequiredViewAsType(source, R.id.rz, "field 'rz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_rz, "field 'layoutRz' and method 'onClick'");
    target.layoutRz = Utils.castView(view, R.id.layout_rz, "field 'layoutRz'", LinearLayout.class);
    layoutRzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lztime = Utils.findRequiredViewAsType(source, R.id.lztime, "field 'lztime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_lztime, "field 'layoutLztime' and method 'onClick'");
    target.layoutLztime = Utils.castView(view, R.id.layout_lztime, "field 'layoutLztime'", LinearLayout.class);
    layoutLztimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The kaihu and yinhang rows are bound in this order, which only decides which missing view is
    // reported first; the bindings do not depend on each other.
    target.kaihu = Utils.findRequiredViewAsType(source, R.id.kaihu, "field 'kaihu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_kaihu, "field 'layoutKaihu' and method 'onClick'");
    target.layoutKaihu = Utils.castView(view, R.id.layout_kaihu, "field 'layoutKaihu'", LinearLayout.class);
    layoutKaihuView = view;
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
    // The loading indicator and the frame sit between the yinhang and sf rows in lookup order;
    // both are display-only and get no listener.
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    // The sf value and its row are bound last; the same pair appears last in unbind's null
    // assignments and listener removals.
    target.sf = Utils.findRequiredViewAsType(source, R.id.sf, "field 'sf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sf, "field 'layoutSf' and method 'onClick'");
    target.layoutSf = Utils.castView(view, R.id.layout_sf, "field 'layoutSf'", LinearLayout.class);
    layoutSfView = view;
    // Last listener installed; from here on, every one of the thirty stored views forwards clicks
    // to the activity until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, or the activity
   * fields and listeners would stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared right away while the rest of the method still
    // has the activity to null out.
    PersonActivity target = this.target;
    // A second call finds target already null and throws rather than touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any activity code that reads a bound field gets null. Work that can
    // run after unbind, such as callbacks, must check for that.
    target.fan = null;
    target.image = null;
    target.layoutIm = null;
    target.name = null;
    target.layoutHead = null;
    target.nc = null;
    target.layoutNc = null;
    target.xb = null;
    target.layoutXb = null;
    target.birth = null;
    target.layoutBirth = null;
    target.yc = null;
    target.layoutYc = null;
    target.sfz = null;
    target.layoutSfz = null;
    target.xlz = null;
    target.layoutXlz = null;
    target.yhk = null;
    target.layoutYhk = null;
    target.sala = null;
    target.layoutSala = null;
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
    target.idcard = null;
    target.layoutIdcard = null;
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
    target.kaihu = null;
    target.layoutKaihu = null;
    target.yinhang = null;
    target.layoutYinhang = null;
    target.avi = null;
    target.frame = null;
    target.sf = null;
    target.layoutSf = null;

    // Each anonymous listener captured the final target parameter, so the view would keep the
    // activity reachable through its listener. Setting the listener to null removes that path.
    fanView.setOnClickListener(null);
    // Dropping the stored view releases the binding's own hold on the layout; the fields of the
    // object stay null after this.
    fanView = null;
    layoutImView.setOnClickListener(null);
    layoutImView = null;
    layoutNcView.setOnClickListener(null);
    layoutNcView = null;
    layoutXbView.setOnClickListener(null);
    layoutXbView = null;
    layoutBirthView.setOnClickListener(null);
    layoutBirthView = null;
    layoutYcView.setOnClickListener(null);
    layoutYcView = null;
    layoutSfzView.setOnClickListener(null);
    layoutSfzView = null;
    layoutXlzView.setOnClickListener(null);
    layoutXlzView = null;
    layoutYhkView.setOnClickListener(null);
    layoutYhkView = null;
    layoutSalaView.setOnClickListener(null);
    layoutSalaView = null;
    layoutChildView.setOnClickListener(null);
    layoutChildView = null;
    // The continue row's view is detached here like every other stored view; unbind visits them in
    // the order the constructor installed them.
    layoutContinueView.setOnClickListener(null);
    layoutContinueView = null;
    layoutRentView.setOnClickListener(null);
    layoutRentView = null;
    layoutLoanView.setOnClickListener(null);
    layoutLoanView = null;
    layoutOldView.setOnClickListener(null);
    layoutOldView = null;
    layoutYlView.setOnClickListener(null);
    layoutYlView = null;
    layoutIdcardView.setOnClickListener(null);
    layoutIdcardView = null;
    layoutByView.setOnClickListener(null);
    layoutByView = null;
    layoutXlView.setOnClickListener(null);
    layoutXlView = null;
    layoutHukouView.setOnClickListener(null);
    layoutHukouView = null;
    layoutHujiView.setOnClickListener(null);
    layoutHujiView = null;
    layoutZwView.setOnClickListener(null);
    layoutZwView = null;
    layoutJeView.setOnClickListener(null);
    layoutJeView = null;
    layoutGwView.setOnClickListener(null);
    layoutGwView = null;
    layoutHtView.setOnClickListener(null);
    layoutHtView = null;
    layoutRzView.setOnClickListener(null);
    layoutRzView = null;
    layoutLztimeView.setOnClickListener(null);
    layoutLztimeView = null;
    layoutKaihuView.setOnClickListener(null);
    layoutKaihuView = null;
    layoutYinhangView.setOnClickListener(null);
    layoutYinhangView = null;
    // Final pair; once it runs, this object holds no views and no activity, and only a fresh
    // binding can restore the fields.
    layoutSfView.setOnClickListener(null);
    layoutSfView = null;
  }
}
