/*
 * Binds RewardActivity's rlList to the rl_list view and releases it on unbind; the one-argument
 * constructor searches the activity's whole decor view.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    // Fails at bind time if rl_list is missing or is not an LRecyclerView.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // unbind may run only once; target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
