/*
 * Binds LoginLoadingActivity's ivLoding to the iv_loding view. The one-argument constructor
 * searches the activity's decor view, and the lookup fails if the view is missing or not an
 * ImageView. unbind clears the field and the target, and a second call throws
 * IllegalStateException.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;

public class LoginLoadingActivity_ViewBinding implements Unbinder {
  private LoginLoadingActivity target;

  @UiThread
  public LoginLoadingActivity_ViewBinding(LoginLoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginLoadingActivity_ViewBinding(LoginLoadingActivity target, View source) {
    this.target = target;

    target.ivLoding = Utils.findRequiredViewAsType(source, R.id.iv_loding, "field 'ivLoding'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginLoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoding = null;
  }
}
