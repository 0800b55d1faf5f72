/*
 * Binds MineIssueSetActivity's rlList to the required view with id rl_list. The view is looked up
 * under the activity window's decor view unless another root is passed, and the lookup throws if
 * the view is missing or is not an LRecyclerView. unbind clears rlList and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineIssueSetActivity_ViewBinding implements Unbinder {
  private MineIssueSetActivity target;

  @UiThread
  public MineIssueSetActivity_ViewBinding(MineIssueSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineIssueSetActivity_ViewBinding(MineIssueSetActivity target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIssueSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
