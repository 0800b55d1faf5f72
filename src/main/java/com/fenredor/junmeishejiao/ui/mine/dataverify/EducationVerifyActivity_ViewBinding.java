/*
 * Finds the education verification screen's views by id and assigns them to its fields, and sends
 * taps on tv_education_2 to the activity's onViewClick. The constructor must run after the layout
 * is set, because a missing id throws. unbind clears the fields and the listener and may run only
 * once.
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

public class EducationVerifyActivity_ViewBinding implements Unbinder {
  private EducationVerifyActivity target;

  private View viewEducation2;

  @UiThread
  public EducationVerifyActivity_ViewBinding(EducationVerifyActivity target) {
    // Searches from the window's decor view, so every id below must exist in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationVerifyActivity_ViewBinding(final EducationVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvEducation1 = Utils.findRequiredViewAsType(source, R.id.tv_education_1, "field 'tvEducation1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_education_2, "field 'tvEducation2' and method 'onViewClick'");
    target.tvEducation2 = Utils.castView(view, R.id.tv_education_2, "field 'tvEducation2'", TextView.class);
    viewEducation2 = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etEducation = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'etEducation'", EditText.class);
    target.rlEducation = Utils.findRequiredViewAsType(source, R.id.rl_education, "field 'rlEducation'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationVerifyActivity target = this.target;
    // Calling unbind twice throws here instead of touching an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEducation1 = null;
    target.tvEducation2 = null;
    target.etEducation = null;
    target.rlEducation = null;

    // Removing the listener stops the view from holding the anonymous class, which holds the
    // activity.
    viewEducation2.setOnClickListener(null);
    viewEducation2 = null;
  }
}
