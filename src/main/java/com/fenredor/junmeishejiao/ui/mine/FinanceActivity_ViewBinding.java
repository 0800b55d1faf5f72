/*
 * Connects FinanceActivity's rlList field to the rl_list view and clears it again on unbind. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType fails when
 * the id is missing or the view is not an LRecyclerView.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class FinanceActivity_ViewBinding implements Unbinder {
  private FinanceActivity target;

  @UiThread
  public FinanceActivity_ViewBinding(FinanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceActivity_ViewBinding(FinanceActivity target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
