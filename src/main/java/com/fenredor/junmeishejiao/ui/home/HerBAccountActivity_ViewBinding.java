/*
 * Binds a HerBAccountActivity to five views of its layout through ButterKnife and routes clicks on
 * tv_send and ll_chat to the activity's onViewClick; unbind clears those five fields and detaches
 * both listeners, and may run only once.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class HerBAccountActivity_ViewBinding implements Unbinder {
  private HerBAccountActivity target;

  private View tvSendView;

  private View llChatView;

  /**
   * Searches the window's decor view, so the content view must be set before this runs or the
   * required lookups fail.
   */
  @UiThread
  public HerBAccountActivity_ViewBinding(HerBAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HerBAccountActivity_ViewBinding(final HerBAccountActivity target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    View view;
    // tv_send is kept in tvSendView as well as on the activity so unbind can remove the debounced
    // listener, which captures target.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onViewClick'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    llChatView = view;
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
    HerBAccountActivity target = this.target;
    // target doubles as the bound flag: a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
    target.etSend = null;
    target.tvSend = null;
    target.llSend = null;
    target.llChat = null;

    // Listeners are detached from the views themselves, not just forgotten, so the views stop
    // referencing the activity through them.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
  }
}
