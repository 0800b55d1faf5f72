/*
 * Binds MineJoinFragment.rlList to the rl_list view of the fragment's layout and releases it on
 * unbind.
 */
package com.fenredor.junmeishejiao.ui.mine.mineaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineJoinFragment_ViewBinding implements Unbinder {
  private MineJoinFragment target;

  @UiThread
  public MineJoinFragment_ViewBinding(MineJoinFragment target, View source) {
    this.target = target;

    // A missing or mistyped rl_list fails here instead of leaving rlList null.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineJoinFragment target = this.target;
    // The target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
