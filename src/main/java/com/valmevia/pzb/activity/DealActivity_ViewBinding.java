/*
 * Connects DealActivity's annotated fields to views found under a root view and sends clicks on
 * seven of them (the back icon, the purpose, amount, approver, reason and product rows, and the
 * submit button) to the one target.onClick method. The remaining fields are display views bound
 * without listeners. Every lookup is required, so the layout must contain each id or binding fails
 * at once. unbind nulls all the target's fields and detaches the seven listeners, and it may be
 * called only once.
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
import com.valmevia.pzb.utils.HorizontalListView;

public class DealActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already released.
   */
  private DealActivity target;

  /**
   * Raw clickable views kept only so unbind can remove their listeners.
   */
  private View fanView;
  private View layoutYongtuView;
  private View layoutQianView;
  private View layoutSpView;
  private View buttonTijiaoView;
  private View layoutShiyouView;
  private View layoutProductView;

  @UiThread
  public DealActivity_ViewBinding(DealActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealActivity_ViewBinding(final DealActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views are found and type-checked in one call because nothing else needs the
    // untyped view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Clickable views are found first as plain View, then cast, so the same reference can be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // Each listener forwards to the same onClick, which has to tell the sources apart by view id;
    // the debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast is checked against the project's HorizontalListView type, so a different view class
    // under this id fails here.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", HorizontalListView.class);
    target.shuliang = Utils.findRequiredViewAsType(source, R.id.shuliang, "field 'shuliang'", TextView.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", TextView.class);
    target.yongtu = Utils.findRequiredViewAsType(source, R.id.yongtu, "field 'yongtu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yongtu, "field 'layoutYongtu' and method 'onClick'");
    target.layoutYongtu = Utils.castView(view, R.id.layout_yongtu, "field 'layoutYongtu'", LinearLayout.class);
    layoutYongtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", TextView.class);
    target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_qian, "field 'layoutQian' and method 'onClick'");
    target.layoutQian = Utils.castView(view, R.id.layout_qian, "field 'layoutQian'", LinearLayout.class);
    layoutQianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shiyou = Utils.findRequiredViewAsType(source, R.id.shiyou, "field 'shiyou'", TextView.class);
    target.content3 = Utils.findRequiredViewAsType(source, R.id.content3, "field 'content3'", TextView.class);
    target.spr = Utils.findRequiredViewAsType(source, R.id.spr, "field 'spr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sp, "field 'layoutSp' and method 'onClick'");
    target.layoutSp = Utils.castView(view, R.id.layout_sp, "field 'layoutSp'", LinearLayout.class);
    layoutSpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button takes the same path as the rows; only its id distinguishes it in onClick.
    view = Utils.findRequiredView(source, R.id.button_tijiao, "field 'buttonTijiao' and method 'onClick'");
    target.buttonTijiao = Utils.castView(view, R.id.button_tijiao, "field 'buttonTijiao'", Button.class);
    buttonTijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The payment, bank, card and account views have no listeners; the activity only reads or
    // fills them.
    target.fkText = Utils.findRequiredViewAsType(source, R.id.fk_text, "field 'fkText'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.layoutYh = Utils.findRequiredViewAsType(source, R.id.layout_yh, "field 'layoutYh'", LinearLayout.class);
    target.kahao = Utils.findRequiredViewAsType(source, R.id.kahao, "field 'kahao'", TextView.class);
    target.layoutKh = Utils.findRequiredViewAsType(source, R.id.layout_kh, "field 'layoutKh'", LinearLayout.class);
    target.kaihu = Utils.findRequiredViewAsType(source, R.id.kaihu, "field 'kaihu'", TextView.class);
    target.layoutKaihu = Utils.findRequiredViewAsType(source, R.id.layout_kaihu, "field 'layoutKaihu'", LinearLayout.class);
    target.layoutF = Utils.findRequiredViewAsType(source, R.id.layout_f, "field 'layoutF'", LinearLayout.class);
    target.rea = Utils.findRequiredViewAsType(source, R.id.rea, "field 'rea'", TextView.class);
    // This row gets its listener after the display views above; the order of lookups does not
    // matter, as each is independent.
    view = Utils.findRequiredView(source, R.id.layout_shiyou, "field 'layoutShiyou' and method 'onClick'");
    target.layoutShiyou = Utils.castView(view, R.id.layout_shiyou, "field 'layoutShiyou'", LinearLayout.class);
    layoutShiyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.product = Utils.findRequiredViewAsType(source, R.id.product, "field 'product'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_product, "field 'layoutProduct' and method 'onClick'");
    target.layoutProduct = Utils.castView(view, R.id.layout_product, "field 'layoutProduct'", LinearLayout.class);
    layoutProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two fields are display-only, so no view reference is kept for them.
    target.qianButie = Utils.findRequiredViewAsType(source, R.id.qian_butie, "field 'qianButie'", TextView.class);
    target.layoutQianButie = Utils.findRequiredViewAsType(source, R.id.layout_qian_butie, "field 'layoutQianButie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealActivity target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected while the activity object still exists.
    target.title = null;
    target.fan = null;
    target.lv = null;
    target.shuliang = null;
    target.content1 = null;
    target.yongtu = null;
    target.layoutYongtu = null;
    target.content2 = null;
    target.qian = null;
    target.layoutQian = null;
    target.shiyou = null;
    target.content3 = null;
    target.spr = null;
    target.layoutSp = null;
    target.buttonTijiao = null;
    target.fkText = null;
    target.bankName = null;
    target.layoutYh = null;
    target.kahao = null;
    target.layoutKh = null;
    target.kaihu = null;
    target.layoutKaihu = null;
    target.layoutF = null;
    target.rea = null;
    target.layoutShiyou = null;
    target.product = null;
    target.layoutProduct = null;
    target.qianButie = null;
    target.layoutQianButie = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // activity.
    fanView.setOnClickListener(null);
    fanView = null;
    layoutYongtuView.setOnClickListener(null);
    layoutYongtuView = null;
    layoutQianView.setOnClickListener(null);
    layoutQianView = null;
    layoutSpView.setOnClickListener(null);
    layoutSpView = null;
    buttonTijiaoView.setOnClickListener(null);
    buttonTijiaoView = null;
    layoutShiyouView.setOnClickListener(null);
    layoutShiyouView = null;
    layoutProductView.setOnClickListener(null);
    layoutProductView = null;
  }
}
