/*
 * Fills MineApplyFragment.rlList from the layout's rl_list view and clears it again on unbind.
 */
package com.fenredor.junmeishejiao.ui.mine.mineaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineApplyFragment_ViewBinding implements Unbinder {
  private MineApplyFragment target;

  @UiThread
  public MineApplyFragment_ViewBinding(MineApplyFragment target, View source) {
    this.target = target;

    // The lookup throws if rl_list is missing or of another type, so the field is never silently
    // left null.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineApplyFragment target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
