/*
 * Binds the views of SalaEmployActivity's layout to that activity's fields, and routes their
 * clicks to it. The constructor finds each view by id in the given root view and stores it in the
 * matching field of the target. For every clickable view it attaches a debouncing listener that
 * calls target.onClick(View), and it keeps its own reference to that view. unbind() uses those
 * references to detach the listeners, and it nulls the target's fields. The constructor must run
 * once before unbind(), and unbind() may run only once per binding.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class SalaEmployActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). The null check in unbind() relies on this field to
   * detect a second call.
   */
  private SalaEmployActivity target;

  /**
   * Each *View field holds the untyped view that received a click listener, separate from the
   * typed field on the target. unbind() can then remove the listener after the target's fields
   * have already been nulled.
   */
  private View fanView;
  private View layoutFinView;
  private View layoutView;
  private View layoutShebaoView;
  private View layoutGjjView;
  private View layoutXianzhongView;
  private View layoutKaihuView;
  private View layoutYinhangView;
  private View layoutSzView;
  private View layoutHetongView;
  private View layoutTimeView;
  private View layoutButieView;
  private View btnView;
  private View layoutBonusesView;
  private View layoutSumSalaxyView;
  private View layoutSumGjjView;
  private View layoutSumChildView;
  private View layoutSumEduView;
  private View layoutSumRentView;
  private View layoutSumLoanView;
  private View layoutSumOldView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * content. The layout must already be set, or the required lookups fail.
   */
  @UiThread
  public SalaEmployActivity_ViewBinding(SalaEmployActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaEmployActivity_ViewBinding(final SalaEmployActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view. It carries the found view from the lookup
    // to the cast, the stored reference and the listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Lookup and cast are two separate steps because the same untyped view is also kept in fanView
    // for unbind(). castView fails with the quoted description if the view in the layout is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener suppresses clicks that come in quick succession, so a double tap
    // reaches onClick once. p0 is the clicked view, and the activity's single onClick must tell
    // the sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same lookup, cast, store and listen pattern as for fan, here with a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_fin, "field 'layoutFin' and method 'onClick'");
    target.layoutFin = Utils.castView(view, R.id.layout_fin, "field 'layoutFin'", LinearLayout.class);
    layoutFinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // name and qian are bound only as TextViews with no listener, so they need no stored View
    // field and nothing to detach in unbind().
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
    // The view with id layout must be a RelativeLayout, unlike the other layout_* rows, which are
    // LinearLayouts.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each text field is bound first, followed by its clickable layout_* container.
    // The text view itself has no listener, so only the container forwards clicks.
    target.shebao = Utils.findRequiredViewAsType(source, R.id.shebao, "field 'shebao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shebao, "field 'layoutShebao' and method 'onClick'");
    target.layoutShebao = Utils.castView(view, R.id.layout_shebao, "field 'layoutShebao'", LinearLayout.class);
    layoutShebaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gjj = Utils.findRequiredViewAsType(source, R.id.gjj, "field 'gjj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gjj, "field 'layoutGjj' and method 'onClick'");
    target.layoutGjj = Utils.castView(view, R.id.layout_gjj, "field 'layoutGjj'", LinearLayout.class);
    layoutGjjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xianzhong = Utils.findRequiredViewAsType(source, R.id.xianzhong, "field 'xianzhong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xianzhong, "field 'layoutXianzhong' and method 'onClick'");
    target.layoutXianzhong = Utils.castView(view, R.id.layout_xianzhong, "field 'layoutXianzhong'", LinearLayout.class);
    layoutXianzhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.sz = Utils.findRequiredViewAsType(source, R.id.sz, "field 'sz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sz, "field 'layoutSz' and method 'onClick'");
    target.layoutSz = Utils.castView(view, R.id.layout_sz, "field 'layoutSz'", LinearLayout.class);
    layoutSzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The id is time and the field is time. Whatever type the activity declares for this field
    // must accept a TextView.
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
    target.butie = Utils.findRequiredViewAsType(source, R.id.butie, "field 'butie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_butie, "field 'layoutButie' and method 'onClick'");
    target.layoutButie = Utils.castView(view, R.id.layout_butie, "field 'layoutButie'", LinearLayout.class);
    layoutButieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn goes to the same onClick as the layout rows, so it too can only be distinguished there
    // by its id.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name textbonuses differs from its id R.id.bonuses. Renaming either side alone
    // breaks this lookup.
    target.textbonuses = Utils.findRequiredViewAsType(source, R.id.bonuses, "field 'textbonuses'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bonuses, "field 'layoutBonuses' and method 'onClick'");
    target.layoutBonuses = Utils.castView(view, R.id.layout_bonuses, "field 'layoutBonuses'", LinearLayout.class);
    layoutBonusesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sum_* text and layout_sum_* container pairs follow the same pattern as the rows above.
    target.sumSalaxy = Utils.findRequiredViewAsType(source, R.id.sum_salaxy, "field 'sumSalaxy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sum_salaxy, "field 'layoutSumSalaxy' and method 'onClick'");
    target.layoutSumSalaxy = Utils.castView(view, R.id.layout_sum_salaxy, "field 'layoutSumSalaxy'", LinearLayout.class);
    layoutSumSalaxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sumGjj = Utils.findRequiredViewAsType(source, R.id.sum_gjj, "field 'sumGjj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sum_gjj, "field 'layoutSumGjj' and method 'onClick'");
    target.layoutSumGjj = Utils.castView(view, R.id.layout_sum_gjj, "field 'layoutSumGjj'", LinearLayout.class);
    layoutSumGjjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sumChild = Utils.findRequiredViewAsType(source, R.id.sum_child, "field 'sumChild'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sum_child, "field 'layoutSumChild' and method 'onClick'");
    target.layoutSumChild = Utils.castView(view, R.id.layout_sum_child, "field 'layoutSumChild'", LinearLayout.class);
    layoutSumChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sumEdu = Utils.findRequiredViewAsType(source, R.id.sum_edu, "field 'sumEdu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sum_edu, "field 'layoutSumEdu' and method 'onClick'");
    target.layoutSumEdu = Utils.castView(view, R.id.layout_sum_edu, "field 'layoutSumEdu'", LinearLayout.class);
    layoutSumEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sumRent = Utils.findRequiredViewAsType(source, R.id.sum_rent, "field 'sumRent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sum_rent, "field 'layoutSumRent' and method 'onClick'");
    target.layoutSumRent = Utils.castView(view, R.id.layout_sum_rent, "field 'layoutSumRent'", LinearLayout.class);
    layoutSumRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sumLoan = Utils.findRequiredViewAsType(source, R.id.sum_loan, "field 'sumLoan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sum_loan, "field 'layoutSumLoan' and method 'onClick'");
    target.layoutSumLoan = Utils.castView(view, R.id.layout_sum_loan, "field 'layoutSumLoan'", LinearLayout.class);
    layoutSumLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last clickable pair. Its container is stored in layoutSumOldView so unbind() can detach
    // it.
    target.sumOld = Utils.findRequiredViewAsType(source, R.id.sum_old, "field 'sumOld'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sum_old, "field 'layoutSumOld' and method 'onClick'");
    target.layoutSumOld = Utils.castView(view, R.id.layout_sum_old, "field 'layoutSumOld'", LinearLayout.class);
    layoutSumOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // isshebao is bound as a Switch with no listener, so its toggles are not forwarded by this
    // binding.
    target.isshebao = Utils.findRequiredViewAsType(source, R.id.isshebao, "field 'isshebao'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else. Any later call
    // then hits the guard and throws instead of touching a released activity.
    SalaEmployActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views. Code that reads them
    // after unbind() gets a NullPointerException instead of a stale view.
    target.title = null;
    target.fan = null;
    target.layoutFin = null;
    target.name = null;
    target.qian = null;
    target.layout = null;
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
    target.sz = null;
    target.layoutSz = null;
    target.hetong = null;
    target.layoutHetong = null;
    target.time = null;
    target.layoutTime = null;
    target.butie = null;
    target.layoutButie = null;
    target.btn = null;
    target.textbonuses = null;
    target.layoutBonuses = null;
    target.sumSalaxy = null;
    target.layoutSumSalaxy = null;
    target.sumGjj = null;
    target.layoutSumGjj = null;
    target.sumChild = null;
    target.layoutSumChild = null;
    target.sumEdu = null;
    target.layoutSumEdu = null;
    target.sumRent = null;
    target.layoutSumRent = null;
    target.sumLoan = null;
    target.layoutSumLoan = null;
    target.sumOld = null;
    target.layoutSumOld = null;
    target.isshebao = null;

    // Each anonymous listener captures the target. Clearing it removes the last link from the view
    // back to the activity. This step depends on the stored View fields, because the target's
    // typed fields are already null by this point.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutFinView.setOnClickListener(null);
    layoutFinView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
    layoutShebaoView.setOnClickListener(null);
    layoutShebaoView = null;
    layoutGjjView.setOnClickListener(null);
    layoutGjjView = null;
    layoutXianzhongView.setOnClickListener(null);
    layoutXianzhongView = null;
    layoutKaihuView.setOnClickListener(null);
    layoutKaihuView = null;
    layoutYinhangView.setOnClickListener(null);
    layoutYinhangView = null;
    layoutSzView.setOnClickListener(null);
    layoutSzView = null;
    layoutHetongView.setOnClickListener(null);
    layoutHetongView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    layoutButieView.setOnClickListener(null);
    layoutButieView = null;
    // btnView is cleared like the layout rows. All 21 stored views receive the same two steps.
    btnView.setOnClickListener(null);
    btnView = null;
    layoutBonusesView.setOnClickListener(null);
    layoutBonusesView = null;
    layoutSumSalaxyView.setOnClickListener(null);
    layoutSumSalaxyView = null;
    layoutSumGjjView.setOnClickListener(null);
    layoutSumGjjView = null;
    layoutSumChildView.setOnClickListener(null);
    layoutSumChildView = null;
    layoutSumEduView.setOnClickListener(null);
    layoutSumEduView = null;
    layoutSumRentView.setOnClickListener(null);
    layoutSumRentView = null;
    layoutSumLoanView.setOnClickListener(null);
    layoutSumLoanView = null;
    layoutSumOldView.setOnClickListener(null);
    layoutSumOldView = null;
  }
}
