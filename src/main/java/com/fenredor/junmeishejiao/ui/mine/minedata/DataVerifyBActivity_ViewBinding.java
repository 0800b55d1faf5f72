/*
 * Binds DataVerifyBActivity's identity, phone and job views from the given root view and routes
 * job-button clicks to the activity's onViewClick. The button view is kept so unbind can remove
 * its listener after clearing the activity's fields. unbind may run only once; a second call
 * throws IllegalStateException.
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

public class DataVerifyBActivity_ViewBinding implements Unbinder {
  private DataVerifyBActivity target;

  /**
   * Keeps the job button so unbind can detach the listener that points back to the activity.
   */
  private View view2131755401;

  @UiThread
  public DataVerifyBActivity_ViewBinding(DataVerifyBActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataVerifyBActivity_ViewBinding(final DataVerifyBActivity target, View source) {
    this.target = target;

    View view;
    target.tvId1 = Utils.findRequiredViewAsType(source, R.id.tv_id_1, "field 'tvId1'", TextView.class);
    target.tvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id_2, "field 'tvId2'", TextView.class);
    target.tvId3 = Utils.findRequiredViewAsType(source, R.id.tv_id_3, "field 'tvId3'", TextView.class);
    target.tvId4 = Utils.findRequiredViewAsType(source, R.id.tv_id_4, "field 'tvId4'", TextView.class);
    target.tvPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_1, "field 'tvPhone1'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_2, "field 'tvPhone2'", TextView.class);
    target.tvJob1 = Utils.findRequiredViewAsType(source, R.id.tv_job_1, "field 'tvJob1'", TextView.class);
    target.tvJob2 = Utils.findRequiredViewAsType(source, R.id.tv_job_2, "field 'tvJob2'", TextView.class);
    target.tvJob3 = Utils.findRequiredViewAsType(source, R.id.tv_job_3, "field 'tvJob3'", TextView.class);
    target.tvJob4 = Utils.findRequiredViewAsType(source, R.id.tv_job_4, "field 'tvJob4'", TextView.class);
    // Each required lookup throws if the id is absent from the layout, naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tv_job_btn, "field 'tvJobBtn' and method 'onViewClick'");
    target.tvJobBtn = Utils.castView(view, R.id.tv_job_btn, "field 'tvJobBtn'", TextView.class);
    view2131755401 = view;
    // The click is forwarded with the clicked view, whose id onViewClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvJobReason = Utils.findRequiredViewAsType(source, R.id.tv_job_reason, "field 'tvJobReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataVerifyBActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId1 = null;
    target.tvId2 = null;
    target.tvId3 = null;
    target.tvId4 = null;
    target.tvPhone1 = null;
    target.tvPhone2 = null;
    target.tvJob1 = null;
    target.tvJob2 = null;
    target.tvJob3 = null;
    target.tvJob4 = null;
    target.tvJobBtn = null;
    target.tvJobReason = null;

    // Removing the listener drops the listener's captured reference to the activity.
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
  }
}
