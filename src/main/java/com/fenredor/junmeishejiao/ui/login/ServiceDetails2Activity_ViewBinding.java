/*
 * Binds ServiceDetails2Activity's pl_root and lv_content fields to their views by id when the
 * activity calls ButterKnife.bind(this). unbind clears the same two fields.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.view.panellist.PanelListLayout;

public class ServiceDetails2Activity_ViewBinding implements Unbinder {
  private ServiceDetails2Activity target;

  @UiThread
  public ServiceDetails2Activity_ViewBinding(ServiceDetails2Activity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetails2Activity_ViewBinding(ServiceDetails2Activity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is the wrong type; the quoted field name goes into
    // that message.
    target.pl_root = Utils.findRequiredViewAsType(source, R.id.id_pl_root, "field 'pl_root'", PanelListLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.id_lv_content, "field 'lv_content'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetails2Activity target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pl_root = null;
    target.lv_content = null;
  }
}
