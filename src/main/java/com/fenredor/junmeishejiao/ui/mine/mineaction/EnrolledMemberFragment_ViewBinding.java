/*
 * Binds EnrolledMemberFragment's rlList field to the R.id.rl_list view of an inflated layout, and
 * clears that field again on unbind. The constructor keeps the fragment so unbind can null its
 * field; unbind then drops that reference, so a second unbind throws IllegalStateException.
 */
package com.fenredor.junmeishejiao.ui.mine.mineaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class EnrolledMemberFragment_ViewBinding implements Unbinder {
  private EnrolledMemberFragment target;

  @UiThread
  public EnrolledMemberFragment_ViewBinding(EnrolledMemberFragment target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrolledMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
