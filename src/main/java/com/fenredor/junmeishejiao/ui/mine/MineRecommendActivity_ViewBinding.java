/*
 * Binds MineRecommendActivity's list field to the LRecyclerView with id rl_list in a given view
 * tree, and clears that field on unbind.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineRecommendActivity_ViewBinding implements Unbinder {
  private MineRecommendActivity target;

  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when the view is missing.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRecommendActivity target = this.target;
    // A second unbind call fails here, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
