/*
 * Binds a DataVerify2BActivity's views to its fields through ButterKnife helpers and routes clicks
 * on two job text views to its onViewClick, then undoes all of it in unbind. The constructor looks
 * up each id under a source view and fails if a view is missing or of the wrong type. unbind may
 * run only once, clearing the activity's fields and both listeners.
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

public class DataVerify2BActivity_ViewBinding implements Unbinder {
  private DataVerify2BActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's field is nulled.
   */
  private View tvJob2View;

  private View tvJob3View;

  @UiThread
  public DataVerify2BActivity_ViewBinding(DataVerify2BActivity target) {
    // The window's decor view is the lookup root, so every id must be in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataVerify2BActivity_ViewBinding(final DataVerify2BActivity target, View source) {
    this.target = target;

    target.tvId1 = Utils.findRequiredViewAsType(source, R.id.tv_id_1, "field 'tvId1'", TextView.class);
    target.tvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id_2, "field 'tvId2'", TextView.class);
    target.tvId3 = Utils.findRequiredViewAsType(source, R.id.tv_id_3, "field 'tvId3'", TextView.class);
    target.tvId4 = Utils.findRequiredViewAsType(source, R.id.tv_id_4, "field 'tvId4'", TextView.class);
    target.tvPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_1, "field 'tvPhone1'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_2, "field 'tvPhone2'", TextView.class);
    target.tvJob1 = Utils.findRequiredViewAsType(source, R.id.tv_job_1, "field 'tvJob1'", TextView.class);
    View view;
    // Found as a plain View so one reference serves as the field, the stored view and the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_job_2, "field 'tvJob2' and method 'onViewClick'");
    target.tvJob2 = Utils.castView(view, R.id.tv_job_2, "field 'tvJob2'", TextView.class);
    tvJob2View = view;
    // The debouncing listener ignores clicks that follow another too closely, so rapid taps reach
    // onViewClick once.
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
    DataVerify2BActivity target = this.target;
    // A second unbind throws rather than passing silently.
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
    target.etJob = null;
    target.tvJob3 = null;
    target.rlJob = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which reference the
    // activity.
    tvJob2View.setOnClickListener(null);
    tvJob2View = null;
    tvJob3View.setOnClickListener(null);
    tvJob3View = null;
  }
}
