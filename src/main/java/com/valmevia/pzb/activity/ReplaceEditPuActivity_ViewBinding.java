/*
 * Connects the activity's annotated fields to views in its layout, sends clicks on three of them
 * to the activity's onClick method, and releases everything in unbind. The constructor finds each
 * required view by id, failing with the given description if the view is missing or of the wrong
 * type. It keeps the three clickable views so unbind can remove their listeners. unbind sets every
 * field to null and throws if it is called a second time.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class ReplaceEditPuActivity_ViewBinding implements Unbinder {
  private ReplaceEditPuActivity target;

  /**
   * These three fields hold the clickable views so unbind can remove their listeners.
   */
  private View view2131231024;

  private View view2131231116;

  private View view2131230810;

  @UiThread
  public ReplaceEditPuActivity_ViewBinding(ReplaceEditPuActivity target) {
    // Uses the activity window's decor view as the root for the lookups, so the layout must
    // already be set; the activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceEditPuActivity_ViewBinding(final ReplaceEditPuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view2131231024 = view;
    // ButterKnife's debouncing listener ignores a click that comes right after one it has just
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editMc = Utils.findRequiredViewAsType(source, R.id.edit_mc, "field 'editMc'", EditText.class);
    target.editSh = Utils.findRequiredViewAsType(source, R.id.edit_sh, "field 'editSh'", EditText.class);
    target.editDz = Utils.findRequiredViewAsType(source, R.id.edit_dz, "field 'editDz'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.editBankname = Utils.findRequiredViewAsType(source, R.id.edit_bankname, "field 'editBankname'", EditText.class);
    target.editBanknum = Utils.findRequiredViewAsType(source, R.id.edit_banknum, "field 'editBanknum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onClick'");
    target.imageAdd = Utils.castView(view, R.id.image_add, "field 'imageAdd'", ImageView.class);
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.editBeizhu = Utils.findRequiredViewAsType(source, R.id.edit_beizhu, "field 'editBeizhu'", EditText.class);
    target.shouName = Utils.findRequiredViewAsType(source, R.id.shou_name, "field 'shouName'", EditText.class);
    target.shouPhone = Utils.findRequiredViewAsType(source, R.id.shou_phone, "field 'shouPhone'", EditText.class);
    target.shouDz = Utils.findRequiredViewAsType(source, R.id.shou_dz, "field 'shouDz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131230810 = view;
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
    ReplaceEditPuActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than touch views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan = null;
    target.editMc = null;
    target.editSh = null;
    target.editDz = null;
    target.phone = null;
    target.editBankname = null;
    target.editBanknum = null;
    target.imageAdd = null;
    target.listview = null;
    target.editBeizhu = null;
    target.shouName = null;
    target.shouPhone = null;
    target.shouDz = null;
    target.btn = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
