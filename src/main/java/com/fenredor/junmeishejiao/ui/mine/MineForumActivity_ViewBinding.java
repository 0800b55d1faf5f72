/*
 * Links MineForumActivity's view fields to the layout views with matching ids, and routes clicks
 * on the send button and the add icon to onViewClick. unbind undoes all of it and works only once.
 * Views can be looked up under the activity's window or under any root passed in.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineForumActivity_ViewBinding implements Unbinder {
  private MineForumActivity target;

  /**
   * These references are kept so unbind can detach the click listeners after the activity's fields
   * are cleared.
   */
  private View tvSendView;
  private View ivAddView;

  @UiThread
  public MineForumActivity_ViewBinding(MineForumActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineForumActivity_ViewBinding(final MineForumActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has a different
    // type. The string names the field in that error.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // sends at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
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
    MineForumActivity target = this.target;
    // A second unbind throws, since target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's own listeners must check them before use, as
    // keyBoardHide does.
    target.rlList = null;
    target.etSend = null;
    target.tvSend = null;
    target.llSend = null;
    target.ivAdd = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
