/*
 * Wires EmployeeGeshuiActivity's annotated fields to the views in its layout and routes clicks on
 * the back arrow and the six row layouts to its onClick. The constructor looks up each id under a
 * root view and casts it to the field's type. For clickable ids it also keeps the view in a field
 * of its own so that unbind can later detach the listener. unbind nulls the activity's fields and
 * these listeners in one pass and may run only once.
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

public class EmployeeGeshuiActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null also marks the binding as already cleared.
     */
    private EmployeeGeshuiActivity target;

    /**
     * These view fields exist only so that unbind can remove the click listeners the constructor
     * set.
     */
    private View fanView;
    private View layoutChildView;
    private View layoutContinueView;
    private View layoutRentView;
    private View layoutLoanView;
    private View layoutOldView;
    private View layoutYlView;

    @UiThread
    public EmployeeGeshuiActivity_ViewBinding(EmployeeGeshuiActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's content
        // resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmployeeGeshuiActivity_ViewBinding(final EmployeeGeshuiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming the field and method when the id is
        // missing from the layout. A layout lacking any of these ids therefore fails at bind time
        // rather than later.
        view = Utils.findRequiredView(source, R.id.fan, "field 'fan' and method 'onClick'");
        target.fan = Utils.castView(view, R.id.fan, "field 'fan'", ImageView.class);
        fanView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks and forwards the view to the
        // activity's single onClick, which then switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Amount labels are bound as fields only; they get no listener.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeGeshuiActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call fails at the check above.
        this.target = null;

        target.fan = null;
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

        // The listeners are removed from the views themselves, so those views no longer call into
        // the activity.
        fanView.setOnClickListener(null);
        fanView = null;
        layoutChildView.setOnClickListener(null);
        layoutChildView = null;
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
    }
}
