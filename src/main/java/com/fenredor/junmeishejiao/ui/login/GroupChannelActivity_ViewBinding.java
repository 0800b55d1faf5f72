/*
 * Wires GroupChannelActivity's views. The constructor finds the image and button under the given
 * root, assigns them to the activity's fields, and routes button clicks through a debouncing
 * listener to onViewClick. unbind reverses each step. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;

public class GroupChannelActivity_ViewBinding implements Unbinder {
  private GroupChannelActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View tvNextView;

  @UiThread
  public GroupChannelActivity_ViewBinding(GroupChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChannelActivity_ViewBinding(final GroupChannelActivity target, View source) {
    this.target = target;

    View view;
    target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_Next, "field 'tv_Next' and method 'onViewClick'");
    target.tv_Next = Utils.castView(view, R.id.tv_Next, "field 'tv_Next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChannelActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_content = null;
    target.tv_Next = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
