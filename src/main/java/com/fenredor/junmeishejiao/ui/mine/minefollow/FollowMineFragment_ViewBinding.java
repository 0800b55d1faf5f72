/*
 * Binds FollowMineFragment's rlList to the R.id.rl_list view found in the given root view. unbind
 * clears both that field and its own target reference.
 */
package com.fenredor.junmeishejiao.ui.mine.minefollow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class FollowMineFragment_ViewBinding implements Unbinder {
  private FollowMineFragment target;

  @UiThread
  public FollowMineFragment_ViewBinding(FollowMineFragment target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowMineFragment target = this.target;
    // A second unbind call throws because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
