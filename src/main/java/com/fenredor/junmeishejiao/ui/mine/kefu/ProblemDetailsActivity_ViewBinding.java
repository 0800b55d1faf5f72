/*
 * Links the two TextView fields of ProblemDetailsActivity to their views by id and clears them
 * again on unbind.
 */
package com.fenredor.junmeishejiao.ui.mine.kefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;

public class ProblemDetailsActivity_ViewBinding implements Unbinder {
  private ProblemDetailsActivity target;

  @UiThread
  public ProblemDetailsActivity_ViewBinding(ProblemDetailsActivity target) {
    // Without an explicit root, the search for views starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemDetailsActivity_ViewBinding(ProblemDetailsActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view has another type, and the field name
    // string is used in that error.
    target.tvProblemName = Utils.findRequiredViewAsType(source, R.id.tv_problemName, "field 'tvProblemName'", TextView.class);
    target.tvProblemAnswer = Utils.findRequiredViewAsType(source, R.id.tv_problemAnswer, "field 'tvProblemAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemDetailsActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later unbind call is caught by the check
    // above.
    this.target = null;

    target.tvProblemName = null;
    target.tvProblemAnswer = null;
  }
}
