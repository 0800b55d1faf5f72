/*
 * Binds the job verification screen's views to fields on a JobVerifyActivity and sends clicks on
 * two of its text views to that activity's onViewClick. The constructor looks up each required
 * view by id and assigns it, and unbind later nulls those fields and detaches the listeners. Each
 * binding serves one activity instance and can be unbound only once.
 */
package com.fenredor.junmeishejiao.ui.mine.dataverify;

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

public class JobVerifyActivity_ViewBinding implements Unbinder {
  private JobVerifyActivity target;

  /**
   * Kept only so unbind can remove the click listener; the target's own field is cleared
   * separately.
   */
  private View tvJob2View;

  private View tvJob3View;

  @UiThread
  public JobVerifyActivity_ViewBinding(JobVerifyActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobVerifyActivity_ViewBinding(final JobVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvJob1 = Utils.findRequiredViewAsType(source, R.id.tv_job_1, "field 'tvJob1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_job_2, "field 'tvJob2' and method 'onViewClick'");
    target.tvJob2 = Utils.castView(view, R.id.tv_job_2, "field 'tvJob2'", TextView.class);
    tvJob2View = view;
    // The debouncing wrapper drops rapid repeat clicks before onViewClick sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_job_3, "field 'tvJob3' and method 'onViewClick'");
    target.tvJob3 = Utils.castView(view, R.id.tv_job_3, "field 'tvJob3'", TextView.class);
    tvJob3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlJob = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rlJob'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobVerifyActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching already nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJob1 = null;
    target.tvJob2 = null;
    target.etJob = null;
    target.tvJob3 = null;
    target.rlJob = null;

    tvJob2View.setOnClickListener(null);
    tvJob2View = null;
    tvJob3View.setOnClickListener(null);
    tvJob3View = null;
  }
}
