/*
 * Connects ApproveShowActivity's annotated fields to its inflated views and routes clicks on fan
 * and fukuan to the activity's onClick. The constructor looks up every id in the source view,
 * checks its type, stores it in the activity's field, and for the two clickable views keeps a
 * reference and installs a debouncing listener. unbind reverses this by clearing all fields,
 * detaching both listeners and dropping the target, so a second call throws.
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

public class ApproveShowActivity_ViewBinding implements Unbinder {
  /**
   * target becomes null in unbind, and that null is what marks the bindings as cleared.
   */
  private ApproveShowActivity target;

  /**
   * fanView and fukuanView are kept only so unbind can remove the click listeners it installed.
   */
  private View fanView;

  private View fukuanView;

  @UiThread
  public ApproveShowActivity_ViewBinding(ApproveShowActivity target) {
    // Uses the activity's decor view as the source, so it only finds views once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveShowActivity_ViewBinding(final ApproveShowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted description in the message, if the id is
    // missing or the view is not of the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // For a view that is both a field and a click target, the view is found once, cast into the
    // field, remembered, and given a listener.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    fanView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, and then forwards to the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.shuliang = Utils.findRequiredViewAsType(source, R.id.shuliang, "field 'shuliang'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.yongtu = Utils.findRequiredViewAsType(source, R.id.yongtu, "field 'yongtu'", TextView.class);
    target.shiyou = Utils.findRequiredViewAsType(source, R.id.shiyou, "field 'shiyou'", TextView.class);
    target.xiangmu = Utils.findRequiredViewAsType(source, R.id.xiangmu, "field 'xiangmu'", TextView.class);
    target.bz = Utils.findRequiredViewAsType(source, R.id.bz, "field 'bz'", TextView.class);
    target.layoutBz = Utils.findRequiredViewAsType(source, R.id.layout_bz, "field 'layoutBz'", LinearLayout.class);
    target.fkr = Utils.findRequiredViewAsType(source, R.id.fkr, "field 'fkr'", TextView.class);
    target.layoutFkr = Utils.findRequiredViewAsType(source, R.id.layout_fkr, "field 'layoutFkr'", LinearLayout.class);
    target.zsr = Utils.findRequiredViewAsType(source, R.id.zsr, "field 'zsr'", TextView.class);
    target.layoutZs = Utils.findRequiredViewAsType(source, R.id.layout_zs, "field 'layoutZs'", LinearLayout.class);
    target.bzEd = Utils.findRequiredViewAsType(source, R.id.bz_ed, "field 'bzEd'", TextView.class);
    target.layoutBzEd = Utils.findRequiredViewAsType(source, R.id.layout_bz_ed, "field 'layoutBzEd'", LinearLayout.class);
    target.imageZs = Utils.findRequiredViewAsType(source, R.id.image_zs, "field 'imageZs'", ImageView.class);
    target.zhuanshen = Utils.findRequiredViewAsType(source, R.id.zhuanshen, "field 'zhuanshen'", TextView.class);
    target.bohui = Utils.findRequiredViewAsType(source, R.id.bohui, "field 'bohui'", TextView.class);
    // fukuan is bound the same way as fan: found once, cast to TextView, remembered and wired to
    // onClick.
    view = Utils.findRequiredView(source, R.id.fukuan, "field 'fukuan' and method 'onClick'");
    target.fukuan = Utils.castView(view, R.id.fukuan, "field 'fukuan'", TextView.class);
    fukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutCz = Utils.findRequiredViewAsType(source, R.id.layout_cz, "field 'layoutCz'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveShowActivity target = this.target;
    // Calling unbind twice reaches this check with target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above will catch any later call.
    this.target = null;

    target.title = null;
    target.fan = null;
    target.shuliang = null;
    target.money = null;
    target.yongtu = null;
    target.shiyou = null;
    target.xiangmu = null;
    target.bz = null;
    target.layoutBz = null;
    target.fkr = null;
    target.layoutFkr = null;
    target.zsr = null;
    target.layoutZs = null;
    target.bzEd = null;
    target.layoutBzEd = null;
    target.imageZs = null;
    target.zhuanshen = null;
    target.bohui = null;
    target.fukuan = null;
    target.layoutCz = null;
    target.image = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous listener classes.
    fanView.setOnClickListener(null);
    fanView = null;
    fukuanView.setOnClickListener(null);
    fukuanView = null;
  }
}
