/*
 * Binds the LRecyclerView with id rl_list into the activity's lrList field, searching the window's
 * decor view unless a root view is given, and clears the field again on unbind.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineFollowBActivity_ViewBinding implements Unbinder {
  private MineFollowBActivity target;

  @UiThread
  public MineFollowBActivity_ViewBinding(MineFollowBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFollowBActivity_ViewBinding(MineFollowBActivity target, View source) {
    this.target = target;

    target.lrList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'lrList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFollowBActivity target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrList = null;
  }
}
