/*
 * Connects the views of an UploadFormActivity layout to that activity's fields and sends clicks on
 * the download text and the next button to its onViewClick handler. The constructor looks up every
 * view by id under the source view and casts it to the field's type. unbind() later clears those
 * fields and both click listeners. The two saved view references exist only so that unbind can
 * detach the listeners.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class UploadFormActivity_ViewBinding implements Unbinder {
  private UploadFormActivity target;

  /**
   * Kept so that unbind() can remove the click listener from the download view after the
   * activity's field is cleared.
   */
  private View tvDownloadView;

  private View btnNextView;

  @UiThread
  public UploadFormActivity_ViewBinding(UploadFormActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadFormActivity_ViewBinding(final UploadFormActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception ButterKnife raises when no view with
    // this id exists under source.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onViewClick'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    tvDownloadView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlId = Utils.findRequiredViewAsType(source, R.id.rl_id, "field 'rlId'", LRecyclerView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvIdHint = Utils.findRequiredViewAsType(source, R.id.tv_id_hint, "field 'tvIdHint'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    // vLine is bound as a plain View, so no cast check is done.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvIdHint2 = Utils.findRequiredViewAsType(source, R.id.tv_id_hint2, "field 'tvIdHint2'", TextView.class);
    target.et_SignUpChannels = Utils.findRequiredViewAsType(source, R.id.et_SignUpChannels, "field 'et_SignUpChannels'", EditText.class);
    target.et_TheRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.et_TheRegistrationNumber, "field 'et_TheRegistrationNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFormActivity target = this.target;
    // The target is set to null right after this check, so a second unbind() call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_download = null;
    target.rlId = null;
    target.rlIcon = null;
    target.btnNext = null;
    target.tvIdHint = null;
    target.llHead = null;
    target.vLine = null;
    target.tvIdHint2 = null;
    target.et_SignUpChannels = null;
    target.et_TheRegistrationNumber = null;

    // Clearing the listeners drops the anonymous listeners that hold a reference to the activity.
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
