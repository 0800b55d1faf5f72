/*
 * Fills MineFootprintActivity's rlList with the LRecyclerView found under a root view, failing if
 * it is missing or of another type. unbind nulls that field and the target, and a second call
 * throws.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineFootprintActivity_ViewBinding implements Unbinder {
  private MineFootprintActivity target;

  @UiThread
  public MineFootprintActivity_ViewBinding(MineFootprintActivity target) {
    // Without an explicit root, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFootprintActivity_ViewBinding(MineFootprintActivity target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFootprintActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
