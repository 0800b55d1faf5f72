/*
 * Looks up the views of QiuYouStateFragment in its inflated layout and stores them in the
 * fragment's fields. Clicks on the send text are routed to the fragment's onViewClick. unbind()
 * later nulls those fields and detaches the listener, and it may run only once per binding.
 */
package com.fenredor.junmeishejiao.qiuyouquan.fragment;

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

public class QiuYouStateFragment_ViewBinding implements Unbinder {
  private QiuYouStateFragment target;

  /**
   * Kept apart from target.tvSend so unbind() can still remove the click listener after it has
   * nulled the fragment's fields.
   */
  private View tvSendView;

  @UiThread
  public QiuYouStateFragment_ViewBinding(final QiuYouStateFragment target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click has
    // finished dispatching, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QiuYouStateFragment target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
    target.etSend = null;
    target.tvSend = null;
    target.llSend = null;
    target.mEmptyView = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
