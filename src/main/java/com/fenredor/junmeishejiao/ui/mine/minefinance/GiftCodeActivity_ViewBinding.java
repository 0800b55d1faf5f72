/*
 * Binds `GiftCodeActivity.rlList` for ButterKnife. The constructor finds `rl_list` in the source
 * view, which is the window's decor view by default, and fails if the view is missing or of the
 * wrong type. `unbind` clears the field, and a second `unbind` throws `IllegalStateException`.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class GiftCodeActivity_ViewBinding implements Unbinder {
  private GiftCodeActivity target;

  @UiThread
  public GiftCodeActivity_ViewBinding(GiftCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCodeActivity_ViewBinding(GiftCodeActivity target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
