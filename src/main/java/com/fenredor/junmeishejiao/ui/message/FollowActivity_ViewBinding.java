/*
 * Binds FollowActivity's two view fields to the rl_list and list views, searching the given source
 * view or, by default, the activity's decor view. unbind nulls both fields and the target, and a
 * second call throws.
 */
package com.fenredor.junmeishejiao.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.fenredor.junmeishejiao.R;

public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent from the layout
    // or has the wrong type.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.list, "field 'lv'", EaseConversationList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
    target.lv = null;
  }
}
