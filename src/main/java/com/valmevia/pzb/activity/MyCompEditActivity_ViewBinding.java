/*
 * Wires the views of MyCompEditActivity's layout into the activity's fields, routes their clicks
 * to its onClick, and undoes all of it in unbind. The constructor looks each view up by id in
 * source, casts it to the field type and stores it on target. Ten of the views also get a
 * DebouncingOnClickListener whose doClick calls target.onClick. Each of those ten is kept in its
 * own private field so that unbind can detach its listener. unbind clears target first, so a
 * second call throws IllegalStateException.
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

public class MyCompEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind. A null value marks the binding as
   * already released.
   */
  private MyCompEditActivity target;

  /**
   * Holds the fan view so unbind can remove its click listener. The nine fields below do the same
   * for the other clickable views, and each is assigned once in the constructor.
   */
  private View view2131231024;

  private View view2131231290;

  private View view2131231289;

  private View view2131231287;

  private View view2131231317;

  private View view2131231417;

  private View view2131231217;

  private View view2131231218;

  private View view2131231255;

  private View view2131231391;

  /**
   * Uses the window's decor view as the root to search. The activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  @UiThread
  public MyCompEditActivity_ViewBinding(MyCompEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCompEditActivity_ViewBinding(final MyCompEditActivity target, View source) {
    this.target = target;

    // view is reused for every clickable lookup. It is copied into its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // The debouncing listener drops rapid repeat clicks and forwards the clicked view to
    // target.onClick. One onClick on the activity therefore serves all ten views and must tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_img_zz, "field 'layoutImgZz' and method 'onClick'");
    target.layoutImgZz = Utils.castView(view, R.id.layout_img_zz, "field 'layoutImgZz'", LinearLayout.class);
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_img_kh, "field 'layoutImgKh' and method 'onClick'");
    target.layoutImgKh = Utils.castView(view, R.id.layout_img_kh, "field 'layoutImgKh'", LinearLayout.class);
    view2131231289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // image is only looked up and cast. It gets no listener and no private view field, so unbind
    // only nulls it on target.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_im, "field 'layoutIm' and method 'onClick'");
    target.layoutIm = Utils.castView(view, R.id.layout_im, "field 'layoutIm'", LinearLayout.class);
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.zhizhao = Utils.findRequiredViewAsType(source, R.id.zhizhao, "field 'zhizhao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_zhizhao, "field 'layoutZhizhao' and method 'onClick'");
    target.layoutZhizhao = Utils.castView(view, R.id.layout_zhizhao, "field 'layoutZhizhao'", LinearLayout.class);
    view2131231417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bankname, "field 'layoutBankname' and method 'onClick'");
    target.layoutBankname = Utils.castView(view, R.id.layout_bankname, "field 'layoutBankname'", LinearLayout.class);
    view2131231217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banknum = Utils.findRequiredViewAsType(source, R.id.banknum, "field 'banknum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_banknum, "field 'layoutBanknum' and method 'onClick'");
    target.layoutBanknum = Utils.castView(view, R.id.layout_banknum, "field 'layoutBanknum'", LinearLayout.class);
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.faren = Utils.findRequiredViewAsType(source, R.id.faren, "field 'faren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_faren, "field 'layoutFaren' and method 'onClick'");
    target.layoutFaren = Utils.castView(view, R.id.layout_faren, "field 'layoutFaren'", LinearLayout.class);
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xingzhi = Utils.findRequiredViewAsType(source, R.id.xingzhi, "field 'xingzhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_xingzhi, "field 'layoutXingzhi' and method 'onClick'");
    target.layoutXingzhi = Utils.castView(view, R.id.layout_xingzhi, "field 'layoutXingzhi'", LinearLayout.class);
    view2131231391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is read into a local and the field is cleared before anything else. A repeated call
   * therefore fails at the null check instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCompEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all seventeen fields drops the activity's references to the bound views.
    target.fan = null;
    target.layoutImgZz = null;
    target.layoutImgKh = null;
    target.image = null;
    target.layoutIm = null;
    target.name = null;
    target.layoutName = null;
    target.zhizhao = null;
    target.layoutZhizhao = null;
    target.bankname = null;
    target.layoutBankname = null;
    target.banknum = null;
    target.layoutBanknum = null;
    target.faren = null;
    target.layoutFaren = null;
    target.xingzhi = null;
    target.layoutXingzhi = null;

    // Clearing each listener removes the anonymous listener that holds target. Nulling the field
    // then drops this binding's own reference to the view.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231289.setOnClickListener(null);
    view2131231289 = null;
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231417.setOnClickListener(null);
    view2131231417 = null;
    view2131231217.setOnClickListener(null);
    view2131231217 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
    view2131231391.setOnClickListener(null);
    view2131231391 = null;
  }
}
