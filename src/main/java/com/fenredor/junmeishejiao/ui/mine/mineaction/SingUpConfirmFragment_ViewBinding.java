/*
 * Ties SingUpConfirmFragment.rlList to the rl_list view found under the given root view, and
 * undoes that tie on unbind.
 */
package com.fenredor.junmeishejiao.ui.mine.mineaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class SingUpConfirmFragment_ViewBinding implements Unbinder {
  private SingUpConfirmFragment target;

  @UiThread
  public SingUpConfirmFragment_ViewBinding(SingUpConfirmFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks an LRecyclerView with id rl_list.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingUpConfirmFragment target = this.target;
    // Only one unbind per binding is allowed, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
