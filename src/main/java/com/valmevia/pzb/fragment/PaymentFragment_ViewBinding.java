/*
 * Connects PaymentFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on layout_zz and fk to its onClick. Each lookup throws, naming the field, if the
 * id is missing or the view has the wrong type. unbind may run only once: it clears the fields and
 * detaches both listeners, and a second call throws.
 */
package com.valmevia.pzb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmevia.pzb.R;

public class PaymentFragment_ViewBinding implements Unbinder {
    private PaymentFragment target;

    /**
     * These two views are kept only so that unbind can remove their click listeners.
     */
    private View layoutZzView;
    private View fkView;

    @UiThread
    public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
        this.target = target;

        target.ze = Utils.findRequiredViewAsType(source, R.id.ze, "field 'ze'", TextView.class);
        target.bishu = Utils.findRequiredViewAsType(source, R.id.bishu, "field 'bishu'", TextView.class);
        target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_zz, "field 'layoutZz' and method 'onClick'");
        target.layoutZz = Utils.castView(view, R.id.layout_zz, "field 'layoutZz'", LinearLayout.class);
        layoutZzView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
        target.layoutNomsg = Utils.findRequiredViewAsType(source, R.id.layout_nomsg, "field 'layoutNomsg'", RelativeLayout.class);
        target.heji = Utils.findRequiredViewAsType(source, R.id.heji, "field 'heji'", TextView.class);
        target.bx = Utils.findRequiredViewAsType(source, R.id.bx, "field 'bx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fk, "field 'fk' and method 'onClick'");
        target.fk = Utils.castView(view, R.id.fk, "field 'fk'", Button.class);
        fkView = view;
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
        // target is nulled before the fields are cleared, so a second call fails at the check
        // below instead of clearing twice.
        PaymentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ze = null;
        target.bishu = null;
        target.yue = null;
        target.layoutZz = null;
        target.listview = null;
        target.layoutNomsg = null;
        target.heji = null;
        target.bx = null;
        target.fk = null;

        // Removing the listeners stops clicks from reaching the fragment after its view is
        // destroyed.
        layoutZzView.setOnClickListener(null);
        layoutZzView = null;
        fkView.setOnClickListener(null);
        fkView = null;
    }
}
