/*
 * Binds the password display and number pad of SetPayPassword2Activity, from either the activity's
 * decor view or a given view, and nulls both fields on unbind. initView dereferences both fields,
 * so it fails if they are not bound.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;
import com.xyzlf.custom.keyboardlib.KeyboardGirdView;
import com.xyzlf.custom.keyboardlib.PasswordView;

public class SetPayPassword2Activity_ViewBinding implements Unbinder {
  private SetPayPassword2Activity target;

  @UiThread
  public SetPayPassword2Activity_ViewBinding(SetPayPassword2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPassword2Activity_ViewBinding(SetPayPassword2Activity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view has another type.
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.dialog_password, "field 'mPasswordView'", PasswordView.class);
    target.keyboardGrid = Utils.findRequiredViewAsType(source, R.id.dialog_grid, "field 'keyboardGrid'", KeyboardGirdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPassword2Activity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView = null;
    target.keyboardGrid = null;
  }
}
