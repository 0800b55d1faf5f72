/*
 * Connects and clears KeFuListActivity's lrList: the constructors find R.id.lr_list either in the
 * activity's decor view or in a given root view, and unbind nulls both the field and the stored
 * target.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class KeFuListActivity_ViewBinding implements Unbinder {
  private KeFuListActivity target;

  @UiThread
  public KeFuListActivity_ViewBinding(KeFuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeFuListActivity_ViewBinding(KeFuListActivity target, View source) {
    this.target = target;

    target.lrList = Utils.findRequiredViewAsType(source, R.id.lr_list, "field 'lrList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeFuListActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrList = null;
  }
}
