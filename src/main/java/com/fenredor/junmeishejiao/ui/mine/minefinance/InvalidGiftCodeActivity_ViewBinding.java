/*
 * Finds the R.id.rl_list view in the activity's window and assigns it to
 * InvalidGiftCodeActivity.rlList, then clears that field on unbind. The one-argument constructor
 * searches the decor view. A second unbind call throws, because the first call nulls target.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class InvalidGiftCodeActivity_ViewBinding implements Unbinder {
  private InvalidGiftCodeActivity target;

  @UiThread
  public InvalidGiftCodeActivity_ViewBinding(InvalidGiftCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvalidGiftCodeActivity_ViewBinding(InvalidGiftCodeActivity target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvalidGiftCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
