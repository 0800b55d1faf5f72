/*
 * Binds the marital status screen's views to fields on a MarryVerifyActivity and routes clicks on
 * tvMarry2 to its onViewClick. The constructor looks up each required view by id, and unbind nulls
 * the fields and removes the listener. A binding can be unbound only once.
 */
package com.fenredor.junmeishejiao.ui.mine.dataverify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MarryVerifyActivity_ViewBinding implements Unbinder {
  private MarryVerifyActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View tvMarry2View;

  @UiThread
  public MarryVerifyActivity_ViewBinding(MarryVerifyActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarryVerifyActivity_ViewBinding(final MarryVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvMarry1 = Utils.findRequiredViewAsType(source, R.id.tv_marry_1, "field 'tvMarry1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_marry_2, "field 'tvMarry2' and method 'onViewClick'");
    target.tvMarry2 = Utils.castView(view, R.id.tv_marry_2, "field 'tvMarry2'", TextView.class);
    tvMarry2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlMarry = Utils.findRequiredViewAsType(source, R.id.rl_marry, "field 'rlMarry'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarryVerifyActivity target = this.target;
    // Clearing target first makes any repeat unbind throw instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarry1 = null;
    target.tvMarry2 = null;
    target.rlMarry = null;

    tvMarry2View.setOnClickListener(null);
    tvMarry2View = null;
  }
}
