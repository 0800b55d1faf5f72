package com.fenredor.junmeishejiao.ui.mine.minerelation;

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

/**
 * Binds SeeRelationMineActivity's views and its tv_send click handler. unbind releases them.
 */
public class SeeRelationMineActivity_ViewBinding implements Unbinder {
  private SeeRelationMineActivity target;

  private View tvSendView;

  @UiThread
  public SeeRelationMineActivity_ViewBinding(SeeRelationMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeRelationMineActivity_ViewBinding(final SeeRelationMineActivity target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    // tv_send is both a field and a click target, so its view is kept in order to detach the
    // listener in unbind.
    View view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener ignores clicks that arrive in rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeRelationMineActivity target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
    target.etSend = null;
    target.tvSend = null;
    target.llSend = null;

    // Detaching the listener keeps the view from holding on to the activity after unbind.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
