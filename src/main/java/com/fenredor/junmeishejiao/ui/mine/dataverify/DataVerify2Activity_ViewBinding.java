/*
 * Finds the activity's views by id, assigns them to its fields, and sends clicks on tv_assets_2
 * and tv_assets_3 to the activity's onViewClick. The constructor must run after the layout is set,
 * because each required lookup throws if its id is missing. unbind reverses this work and may be
 * called only once.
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

public class DataVerify2Activity_ViewBinding implements Unbinder {
  private DataVerify2Activity target;

  /**
   * Kept so unbind can remove the click listener set on the tv_assets_2 view.
   */
  private View viewAssets2;

  private View viewAssets3;

  @UiThread
  public DataVerify2Activity_ViewBinding(DataVerify2Activity target) {
    // Searches from the window's decor view, so every id below must exist in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataVerify2Activity_ViewBinding(final DataVerify2Activity target, View source) {
    this.target = target;

    View view;
    target.tvAssets1 = Utils.findRequiredViewAsType(source, R.id.tv_assets_1, "field 'tvAssets1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_assets_2, "field 'tvAssets2' and method 'onViewClick'");
    target.tvAssets2 = Utils.castView(view, R.id.tv_assets_2, "field 'tvAssets2'", TextView.class);
    viewAssets2 = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlAssets1 = Utils.findRequiredViewAsType(source, R.id.rl_assets_1, "field 'rlAssets1'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_assets_3, "field 'tvAssets3' and method 'onViewClick'");
    target.tvAssets3 = Utils.castView(view, R.id.tv_assets_3, "field 'tvAssets3'", TextView.class);
    viewAssets3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlAssets2 = Utils.findRequiredViewAsType(source, R.id.rl_assets_2, "field 'rlAssets2'", LRecyclerView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DataVerify2Activity target = this.target;
    // A second unbind call fails here instead of clearing the fields of an activity that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAssets1 = null;
    target.tvAssets2 = null;
    target.rlAssets1 = null;
    target.tvAssets3 = null;
    target.rlAssets2 = null;
    target.vDivider = null;

    // Removing the listeners stops these views from holding the anonymous classes, which in turn
    // hold the activity.
    viewAssets2.setOnClickListener(null);
    viewAssets2 = null;
    viewAssets3.setOnClickListener(null);
    viewAssets3 = null;
  }
}
