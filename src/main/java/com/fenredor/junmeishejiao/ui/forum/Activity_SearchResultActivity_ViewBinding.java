/*
 * Connects Activity_SearchResultActivity's views and clicks for ButterKnife. The constructor looks
 * up each required view under the given root, assigns it to the activity's fields, and routes
 * clicks on the search field and the back icon to onViewClick. unbind clears those fields and
 * listeners, and it may run only once per binding.
 */
package com.fenredor.junmeishejiao.ui.forum;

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
import com.fenredor.junmeishejiao.view.TintImageView;

public class Activity_SearchResultActivity_ViewBinding implements Unbinder {
  private Activity_SearchResultActivity target;

  private View searchEditView;

  private View headVLeftView;

  @UiThread
  public Activity_SearchResultActivity_ViewBinding(Activity_SearchResultActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_SearchResultActivity_ViewBinding(final Activity_SearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and uses the description to name the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onViewClick'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
    // Kept so that unbind can detach the click listener later.
    searchEditView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_vLeft, "field 'headVLeft' and method 'onViewClick'");
    target.headVLeft = Utils.castView(view, R.id.head_vLeft, "field 'headVLeft'", TintImageView.class);
    headVLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_SearchResultActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.headVLeft = null;
    target.rlList = null;
    target.etSend = null;
    target.tvSend = null;
    target.llSend = null;

    // Removing the listeners drops the references they hold to the activity.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    headVLeftView.setOnClickListener(null);
    headVLeftView = null;
  }
}
