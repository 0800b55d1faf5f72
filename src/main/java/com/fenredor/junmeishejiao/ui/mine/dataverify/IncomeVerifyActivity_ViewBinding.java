/*
 * Connects IncomeVerifyActivity's three view fields to views found by id under a root view, which
 * defaults to the window's decor view. Clicks on tv_income_2 are debounced and forwarded to
 * onViewClick. unbind clears the fields and the listener, and it can succeed only once.
 */
package com.fenredor.junmeishejiao.ui.mine.dataverify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class IncomeVerifyActivity_ViewBinding implements Unbinder {
    private IncomeVerifyActivity target;

    private View tvIncome2View;

    @UiThread
    public IncomeVerifyActivity_ViewBinding(IncomeVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomeVerifyActivity_ViewBinding(final IncomeVerifyActivity target, View source) {
        this.target = target;

        target.tvIncome1 = Utils.findRequiredViewAsType(source, R.id.tv_income_1, "field 'tvIncome1'", TextView.class);
        // Kept in tvIncome2View so that unbind can remove its click listener.
        View view = Utils.findRequiredView(source, R.id.tv_income_2, "field 'tvIncome2' and method 'onViewClick'");
        target.tvIncome2 = Utils.castView(view, R.id.tv_income_2, "field 'tvIncome2'", TextView.class);
        tvIncome2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rlIncome = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rlIncome'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeVerifyActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIncome1 = null;
        target.tvIncome2 = null;
        target.rlIncome = null;

        tvIncome2View.setOnClickListener(null);
        tvIncome2View = null;
    }
}
