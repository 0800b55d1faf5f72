/*
 * Connects the profile activity's view fields to the views in its window and releases them again.
 * The constructor looks up each id in the source view, checks its type and assigns it to the
 * matching field on the activity. unbind clears those fields and the stored activity, and may run
 * only once per binding. Every field the activity reads from in initView and initData is set here.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;

public class HerInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which marks the binding as already cleared.
     */
    private HerInfoActivity target;

    @UiThread
    public HerInfoActivity_ViewBinding(HerInfoActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set with
        // setContentView or the lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HerInfoActivity_ViewBinding(HerInfoActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and to have the given type; the description
        // string names the field in the exception thrown on a missing id or wrong type.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'tvLife'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.tvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tvHometown'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
        target.tvFaith = Utils.findRequiredViewAsType(source, R.id.tv_faith, "field 'tvFaith'", TextView.class);
        target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
        target.tvAge1 = Utils.findRequiredViewAsType(source, R.id.tv_age_1, "field 'tvAge1'", TextView.class);
        target.tvHeight1 = Utils.findRequiredViewAsType(source, R.id.tv_height_1, "field 'tvHeight1'", TextView.class);
        target.tvDegree1 = Utils.findRequiredViewAsType(source, R.id.tv_degree_1, "field 'tvDegree1'", TextView.class);
        target.tvLife1 = Utils.findRequiredViewAsType(source, R.id.tv_life_1, "field 'tvLife1'", TextView.class);
        target.tvOther1 = Utils.findRequiredViewAsType(source, R.id.tv_other_1, "field 'tvOther1'", TextView.class);
        target.llOther1 = Utils.findRequiredViewAsType(source, R.id.ll_other_1, "field 'llOther1'", LinearLayout.class);
        target.tvOther2 = Utils.findRequiredViewAsType(source, R.id.tv_other_2, "field 'tvOther2'", TextView.class);
        target.llOther2 = Utils.findRequiredViewAsType(source, R.id.ll_other_2, "field 'llOther2'", LinearLayout.class);
        target.tvOther3 = Utils.findRequiredViewAsType(source, R.id.tv_other_3, "field 'tvOther3'", TextView.class);
        target.llOther3 = Utils.findRequiredViewAsType(source, R.id.ll_other_3, "field 'llOther3'", LinearLayout.class);
        // After this line every bound field is non-null, which initData relies on when it calls
        // setText and setVisibility without checks.
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HerInfoActivity target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call is detected by the check above.
        this.target = null;

        // Nulling each view field drops the activity's references to the view tree; any use of
        // these fields after unbind would hit null.
        target.ivHead = null;
        target.tvLife = null;
        target.tvAge = null;
        target.tvHeight = null;
        target.tvDegree = null;
        target.tvSchool = null;
        target.tvIncome = null;
        target.tvHometown = null;
        target.tvJob = null;
        target.tvConstellation = null;
        target.tvFaith = null;
        target.tvMarriage = null;
        target.tvWeight = null;
        target.tvNation = null;
        target.tvAge1 = null;
        target.tvHeight1 = null;
        target.tvDegree1 = null;
        target.tvLife1 = null;
        target.tvOther1 = null;
        target.llOther1 = null;
        target.tvOther2 = null;
        target.llOther2 = null;
        target.tvOther3 = null;
        target.llOther3 = null;
        target.tvSex = null;
    }
}
