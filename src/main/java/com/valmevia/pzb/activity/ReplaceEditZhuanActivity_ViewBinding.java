/*
 * Wires ReplaceEditZhuanActivity's annotated fields to views found under a source view. Clicks on
 * fan, image_add, type and btn go to its single onClick through debouncing listeners. The
 * one-argument constructor uses the activity's decor view as the source. unbind clears the fields
 * and the four listeners and may run only once.
 */
package com.valmevia.pzb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class ReplaceEditZhuanActivity_ViewBinding implements Unbinder {
  private ReplaceEditZhuanActivity target;

  /**
   * The four views that got click listeners, kept so unbind can detach them.
   */
  private View view7f080130;

  private View view7f08018c;

  private View view7f08040f;

  private View view7f08005a;

  @UiThread
  public ReplaceEditZhuanActivity_ViewBinding(ReplaceEditZhuanActivity target) {
    // Looks up views from the window's decor view, so the content layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceEditZhuanActivity_ViewBinding(final ReplaceEditZhuanActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
    view7f080130 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap produces one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast to their field type.
    target.editMc = Utils.findRequiredViewAsType(source, R.id.edit_mc, "field 'editMc'", EditText.class);
    target.editSh = Utils.findRequiredViewAsType(source, R.id.edit_sh, "field 'editSh'", EditText.class);
    target.editDz = Utils.findRequiredViewAsType(source, R.id.edit_dz, "field 'editDz'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.editBankname = Utils.findRequiredViewAsType(source, R.id.edit_bankname, "field 'editBankname'", EditText.class);
    target.editBanknum = Utils.findRequiredViewAsType(source, R.id.edit_banknum, "field 'editBanknum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onClick'");
    target.imageAdd = Utils.castView(view, R.id.image_add, "field 'imageAdd'", ImageView.class);
    view7f08018c = view;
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
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onClick'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    view7f08040f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shouDz = Utils.findRequiredViewAsType(source, R.id.shou_dz, "field 'shouDz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view7f08005a = view;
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
    ReplaceEditZhuanActivity target = this.target;
    // A second unbind throws instead of clearing an already cleared target.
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
    target.type = null;
    target.shouDz = null;
    target.btn = null;

    // Detaching the listeners stops the views from reaching the activity through these anonymous
    // handlers.
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
    view7f08040f.setOnClickListener(null);
    view7f08040f = null;
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
  }
}
