/*
 * Binds the fragment's rlList field to the rl_list view of an inflated layout, and sets it back to
 * null on unbind.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class ThirdlyFragment_ViewBinding implements Unbinder {
  private ThirdlyFragment target;

  @UiThread
  public ThirdlyFragment_ViewBinding(ThirdlyFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or of the wrong type, and the quoted field text
    // appears in the error.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdlyFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
