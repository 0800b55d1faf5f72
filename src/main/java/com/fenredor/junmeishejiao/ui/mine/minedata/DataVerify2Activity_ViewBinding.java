/*
 * Connects DataVerify2Activity's view fields to the views under a source root and routes clicks on
 * seven TextViews to the activity's onViewClick. The constructor looks up each view by id and
 * writes it straight into the activity's fields. Each clickable view gets a debouncing listener
 * that closes over the target, and is also kept in a field of its own. unbind() later uses those
 * fields to detach the listeners and null every activity field. A binding can be unbound only
 * once.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class DataVerify2Activity_ViewBinding implements Unbinder {
  private DataVerify2Activity target;

  /**
   * These seven fields hold the clickable views, in binding order, so that unbind can remove their
   * listeners.
   */
  private View view2131755379;

  private View view2131755385;

  private View view2131755390;

  private View view2131755391;

  private View view2131755396;

  private View view2131755397;

  private View view2131755402;

  @UiThread
  public DataVerify2Activity_ViewBinding(DataVerify2Activity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataVerify2Activity_ViewBinding(final DataVerify2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.tvId1 = Utils.findRequiredViewAsType(source, R.id.tv_id_1, "field 'tvId1'", TextView.class);
    target.tvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id_2, "field 'tvId2'", TextView.class);
    target.tvId3 = Utils.findRequiredViewAsType(source, R.id.tv_id_3, "field 'tvId3'", TextView.class);
    target.tvId4 = Utils.findRequiredViewAsType(source, R.id.tv_id_4, "field 'tvId4'", TextView.class);
    target.tvPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_1, "field 'tvPhone1'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_2, "field 'tvPhone2'", TextView.class);
    target.tvEducation1 = Utils.findRequiredViewAsType(source, R.id.tv_education_1, "field 'tvEducation1'", TextView.class);
    // Lookup and cast are split for clickable views because the same view object is needed for the
    // field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_education_2, "field 'tvEducation2' and method 'onViewClick'");
    target.tvEducation2 = Utils.castView(view, R.id.tv_education_2, "field 'tvEducation2'", TextView.class);
    view2131755379 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after a
    // click, so a quick double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etEducation = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'etEducation'", EditText.class);
    target.rlEducation = Utils.findRequiredViewAsType(source, R.id.rl_education, "field 'rlEducation'", LRecyclerView.class);
    target.tvIncome1 = Utils.findRequiredViewAsType(source, R.id.tv_income_1, "field 'tvIncome1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_income_2, "field 'tvIncome2' and method 'onViewClick'");
    target.tvIncome2 = Utils.castView(view, R.id.tv_income_2, "field 'tvIncome2'", TextView.class);
    view2131755385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlIncome = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rlIncome'", LRecyclerView.class);
    target.tvJob1 = Utils.findRequiredViewAsType(source, R.id.tv_job_1, "field 'tvJob1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_job_2, "field 'tvJob2' and method 'onViewClick'");
    target.tvJob2 = Utils.castView(view, R.id.tv_job_2, "field 'tvJob2'", TextView.class);
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_job_3, "field 'tvJob3' and method 'onViewClick'");
    target.tvJob3 = Utils.castView(view, R.id.tv_job_3, "field 'tvJob3'", TextView.class);
    view2131755391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlJob = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rlJob'", LRecyclerView.class);
    target.tvAssets1 = Utils.findRequiredViewAsType(source, R.id.tv_assets_1, "field 'tvAssets1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_assets_2, "field 'tvAssets2' and method 'onViewClick'");
    target.tvAssets2 = Utils.castView(view, R.id.tv_assets_2, "field 'tvAssets2'", TextView.class);
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // vAssets1 and vDivider are plain View fields, so they need no cast.
    target.vAssets1 = Utils.findRequiredView(source, R.id.v_assets_1, "field 'vAssets1'");
    target.rlAssets1 = Utils.findRequiredViewAsType(source, R.id.rl_assets_1, "field 'rlAssets1'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_assets_3, "field 'tvAssets3' and method 'onViewClick'");
    target.tvAssets3 = Utils.castView(view, R.id.tv_assets_3, "field 'tvAssets3'", TextView.class);
    view2131755397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlAssets2 = Utils.findRequiredViewAsType(source, R.id.rl_assets_2, "field 'rlAssets2'", LRecyclerView.class);
    target.tvMarry1 = Utils.findRequiredViewAsType(source, R.id.tv_marry_1, "field 'tvMarry1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_marry_2, "field 'tvMarry2' and method 'onViewClick'");
    target.tvMarry2 = Utils.castView(view, R.id.tv_marry_2, "field 'tvMarry2'", TextView.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The layout must contain every id looked up here, including v_divider, or binding stops at
    // the first one missing.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.rlMarry = Utils.findRequiredViewAsType(source, R.id.rl_marry, "field 'rlMarry'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataVerify2Activity target = this.target;
    // target is cleared before any field is nulled, so a second unbind call fails here instead of
    // running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; the activity must not touch
    // them afterwards.
    target.tvId1 = null;
    target.tvId2 = null;
    target.tvId3 = null;
    target.tvId4 = null;
    target.tvPhone1 = null;
    target.tvPhone2 = null;
    target.tvEducation1 = null;
    target.tvEducation2 = null;
    target.etEducation = null;
    target.rlEducation = null;
    target.tvIncome1 = null;
    target.tvIncome2 = null;
    target.rlIncome = null;
    target.tvJob1 = null;
    target.tvJob2 = null;
    target.etJob = null;
    target.tvJob3 = null;
    target.rlJob = null;
    target.tvAssets1 = null;
    target.tvAssets2 = null;
    target.vAssets1 = null;
    target.rlAssets1 = null;
    target.tvAssets3 = null;
    target.rlAssets2 = null;
    target.tvMarry1 = null;
    target.tvMarry2 = null;
    target.vDivider = null;
    target.rlMarry = null;

    // Each listener captured the target, so removing it stops these views from keeping the
    // activity reachable once it is unbound.
    view2131755379.setOnClickListener(null);
    view2131755379 = null;
    view2131755385.setOnClickListener(null);
    view2131755385 = null;
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755391.setOnClickListener(null);
    view2131755391 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
  }
}
