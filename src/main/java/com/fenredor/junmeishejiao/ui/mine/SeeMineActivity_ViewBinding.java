/*
 * Looks up the list view in the activity's layout, assigns it to the activity's rlList field, and
 * clears it again on unbind. The one-argument constructor searches the window's decor view. unbind
 * clears target first, so calling it a second time throws IllegalStateException.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class SeeMineActivity_ViewBinding implements Unbinder {
  private SeeMineActivity target;

  @UiThread
  public SeeMineActivity_ViewBinding(SeeMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeMineActivity_ViewBinding(SeeMineActivity target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
