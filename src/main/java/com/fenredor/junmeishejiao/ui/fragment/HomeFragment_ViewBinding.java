/*
 * Binds HomeFragment's views. The constructor looks each one up in the source view by id, assigns
 * it to the fragment's field, and wires four of them to the fragment's onViewClick. unbind undoes
 * this by clearing the fields and detaching the listeners, and it can run only once.
 */
package com.fenredor.junmeishejiao.ui.fragment;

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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-unbound check.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment
   * fields are cleared.
   */
  private View searchEditView;

  private View ivServiceView;

  private View ivMembersView;

  private View llCondition1View;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted description when the id is missing from the layout.
    target.statusBarBackground = Utils.findRequiredView(source, R.id.status_bar_background, "field 'statusBarBackground'");
    View view;
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onViewClick'");
    // castView checks that the found view is an EditText before it is assigned.
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClick, which must tell them apart by the
        // view passed in.
        target.onViewClick(p0);
      }
    });
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    // Finds and casts in one step for fields that get no click handler.
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClick'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_members, "field 'ivMembers' and method 'onViewClick'");
    target.ivMembers = Utils.castView(view, R.id.iv_members, "field 'ivMembers'", ImageView.class);
    ivMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvCondition1 = Utils.findRequiredViewAsType(source, R.id.tv_condition_1, "field 'tvCondition1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_condition_1, "field 'llCondition1' and method 'onViewClick'");
    target.llCondition1 = Utils.castView(view, R.id.ll_condition_1, "field 'llCondition1'", LinearLayout.class);
    llCondition1View = view;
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
    HomeFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views.
    target.statusBarBackground = null;
    target.searchEdit = null;
    target.vDivider = null;
    target.rlList = null;
    target.ivService = null;
    target.ivMembers = null;
    target.tvCondition1 = null;
    target.llCondition1 = null;

    // Removing each listener drops its reference back to the fragment.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    ivMembersView.setOnClickListener(null);
    ivMembersView = null;
    llCondition1View.setOnClickListener(null);
    llCondition1View = null;
  }
}
