/*
 * Binds five views of MineRelationBActivity by id: the list, the input field, the send text, the
 * send row and the chat row. Clicks on tv_send and ll_chat are routed to the activity's
 * onViewClick through ButterKnife's DebouncingOnClickListener, which drops repeat clicks that
 * arrive before the first one is handled. unbind nulls every bound field and removes both click
 * listeners, and a second call throws IllegalStateException.
 */
package com.fenredor.junmeishejiao.ui.mine;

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

public class MineRelationBActivity_ViewBinding implements Unbinder {
  private MineRelationBActivity target;

  /**
   * Both clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields have been nulled.
   */
  private View tvSendView;
  private View llChatView;

  @UiThread
  public MineRelationBActivity_ViewBinding(MineRelationBActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRelationBActivity_ViewBinding(final MineRelationBActivity target, View source) {
    this.target = target;

    View view;
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    // The lookup throws if tv_send is missing; castView then checks that it is a TextView before
    // it is stored.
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
    // ll_chat is handled like tv_send, with its click also going to onViewClick, where the view's
    // id tells the two apart.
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
    MineRelationBActivity target = this.target;
    // The target is dropped first, so any later unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
    target.etSend = null;
    target.tvSend = null;
    target.llSend = null;
    target.llChat = null;

    // Removing the listeners keeps the views from calling onViewClick on a target that is no
    // longer bound.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
  }
}
