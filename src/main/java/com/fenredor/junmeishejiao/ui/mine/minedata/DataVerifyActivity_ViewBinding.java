/*
 * Binds the views of DataVerifyActivity for the identity, phone, education, income, job, assets
 * and marriage sections. The constructor looks up each required TextView by id in the source view
 * and stores it in the activity's fields. It also wires five button views so that their clicks
 * reach the activity's onViewClick. Those button views are kept in fields so unbind can later
 * detach their listeners. The activity-only constructor uses the window's decor view as the
 * source. unbind clears every reference and may run only once.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;

public class DataVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared, which unbind checks before doing anything else.
   */
  private DataVerifyActivity target;

  /**
   * Keeps the education button so unbind can remove its click listener; the four fields below do
   * the same for the income, job, assets and marriage buttons.
   */
  private View view2131755390;

  private View view2131755395;

  private View view2131755401;

  private View view2131755404;

  private View view2131755409;

  @UiThread
  public DataVerifyActivity_ViewBinding(DataVerifyActivity target) {
    // The decor view is the root of the whole window, so the lookups below search the full
    // activity layout; the content view must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataVerifyActivity_ViewBinding(final DataVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not a
    // TextView; the quoted string names the field in that error message.
    target.tvId1 = Utils.findRequiredViewAsType(source, R.id.tv_id_1, "field 'tvId1'", TextView.class);
    target.tvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id_2, "field 'tvId2'", TextView.class);
    target.tvId3 = Utils.findRequiredViewAsType(source, R.id.tv_id_3, "field 'tvId3'", TextView.class);
    target.tvId4 = Utils.findRequiredViewAsType(source, R.id.tv_id_4, "field 'tvId4'", TextView.class);
    target.tvPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_1, "field 'tvPhone1'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_2, "field 'tvPhone2'", TextView.class);
    target.tvEducation1 = Utils.findRequiredViewAsType(source, R.id.tv_education_1, "field 'tvEducation1'", TextView.class);
    target.tvEducation2 = Utils.findRequiredViewAsType(source, R.id.tv_education_2, "field 'tvEducation2'", TextView.class);
    target.tvEducation3 = Utils.findRequiredViewAsType(source, R.id.tv_education_3, "field 'tvEducation3'", TextView.class);
    target.tvEducation4 = Utils.findRequiredViewAsType(source, R.id.tv_education_4, "field 'tvEducation4'", TextView.class);
    target.tvEducationReason = Utils.findRequiredViewAsType(source, R.id.tv_education_reason, "field 'tvEducationReason'", TextView.class);
    // The button is looked up as a plain View first so the same object can be cast for the field,
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_education_btn, "field 'tvEducationBtn' and method 'onViewClick'");
    target.tvEducationBtn = Utils.castView(view, R.id.tv_education_btn, "field 'tvEducationBtn'", TextView.class);
    view2131755390 = view;
    // All five buttons call the same onViewClick, so the activity has to tell them apart by the
    // clicked view's id passed in p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvIncome1 = Utils.findRequiredViewAsType(source, R.id.tv_income_1, "field 'tvIncome1'", TextView.class);
    target.tvIncome2 = Utils.findRequiredViewAsType(source, R.id.tv_income_2, "field 'tvIncome2'", TextView.class);
    target.tvIncome3 = Utils.findRequiredViewAsType(source, R.id.tv_income_3, "field 'tvIncome3'", TextView.class);
    target.tvIncomeReason = Utils.findRequiredViewAsType(source, R.id.tv_income_reason, "field 'tvIncomeReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_income_btn, "field 'tvIncomeBtn' and method 'onViewClick'");
    target.tvIncomeBtn = Utils.castView(view, R.id.tv_income_btn, "field 'tvIncomeBtn'", TextView.class);
    view2131755395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvJob1 = Utils.findRequiredViewAsType(source, R.id.tv_job_1, "field 'tvJob1'", TextView.class);
    target.tvJob2 = Utils.findRequiredViewAsType(source, R.id.tv_job_2, "field 'tvJob2'", TextView.class);
    target.tvJob3 = Utils.findRequiredViewAsType(source, R.id.tv_job_3, "field 'tvJob3'", TextView.class);
    target.tvJob4 = Utils.findRequiredViewAsType(source, R.id.tv_job_4, "field 'tvJob4'", TextView.class);
    target.tvJobReason = Utils.findRequiredViewAsType(source, R.id.tv_job_reason, "field 'tvJobReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_job_btn, "field 'tvJobBtn' and method 'onViewClick'");
    target.tvJobBtn = Utils.castView(view, R.id.tv_job_btn, "field 'tvJobBtn'", TextView.class);
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvAssets1 = Utils.findRequiredViewAsType(source, R.id.tv_assets_1, "field 'tvAssets1'", TextView.class);
    target.tvAssets2 = Utils.findRequiredViewAsType(source, R.id.tv_assets_2, "field 'tvAssets2'", TextView.class);
    target.tvAssets3 = Utils.findRequiredViewAsType(source, R.id.tv_assets_3, "field 'tvAssets3'", TextView.class);
    target.tvAssets4 = Utils.findRequiredViewAsType(source, R.id.tv_assets_4, "field 'tvAssets4'", TextView.class);
    target.tvAssetsReason = Utils.findRequiredViewAsType(source, R.id.tv_assets_reason, "field 'tvAssetsReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_assets_btn, "field 'tvAssetsBtn' and method 'onViewClick'");
    target.tvAssetsBtn = Utils.castView(view, R.id.tv_assets_btn, "field 'tvAssetsBtn'", TextView.class);
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvMarry1 = Utils.findRequiredViewAsType(source, R.id.tv_marry_1, "field 'tvMarry1'", TextView.class);
    target.tvMarry2 = Utils.findRequiredViewAsType(source, R.id.tv_marry_2, "field 'tvMarry2'", TextView.class);
    target.tvMarry3 = Utils.findRequiredViewAsType(source, R.id.tv_marry_3, "field 'tvMarry3'", TextView.class);
    target.tvMarryReason = Utils.findRequiredViewAsType(source, R.id.tv_marry_reason, "field 'tvMarryReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_marry_btn, "field 'tvMarryBtn' and method 'onViewClick'");
    target.tvMarryBtn = Utils.castView(view, R.id.tv_marry_btn, "field 'tvMarryBtn'", TextView.class);
    view2131755409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding is copied to a local before the field is nulled, so the activity's view fields
    // can still be cleared below.
    DataVerifyActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read null, so any code that touches them after
    // unbind must expect that.
    target.tvId1 = null;
    target.tvId2 = null;
    target.tvId3 = null;
    target.tvId4 = null;
    target.tvPhone1 = null;
    target.tvPhone2 = null;
    target.tvEducation1 = null;
    target.tvEducation2 = null;
    target.tvEducation3 = null;
    target.tvEducation4 = null;
    target.tvEducationReason = null;
    target.tvEducationBtn = null;
    target.tvIncome1 = null;
    target.tvIncome2 = null;
    target.tvIncome3 = null;
    target.tvIncomeReason = null;
    target.tvIncomeBtn = null;
    target.tvJob1 = null;
    target.tvJob2 = null;
    target.tvJob3 = null;
    target.tvJob4 = null;
    target.tvJobReason = null;
    target.tvJobBtn = null;
    target.tvAssets1 = null;
    target.tvAssets2 = null;
    target.tvAssets3 = null;
    target.tvAssets4 = null;
    target.tvAssetsReason = null;
    target.tvAssetsBtn = null;
    target.tvMarry1 = null;
    target.tvMarry2 = null;
    target.tvMarry3 = null;
    target.tvMarryReason = null;
    target.tvMarryBtn = null;

    // Removing the listeners drops the anonymous listeners, each of which captures target, so the
    // buttons no longer hold a reference to the activity.
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755395.setOnClickListener(null);
    view2131755395 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
  }
}
