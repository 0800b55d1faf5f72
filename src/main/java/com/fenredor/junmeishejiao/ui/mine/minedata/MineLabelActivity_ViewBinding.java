/*
 * Connects MineLabelActivity's bound fields to the views of its layout, routes clicks on the
 * add-label row to onViewClick, and undoes both in unbind. The constructor fills every field from
 * the source view; unbind nulls them, detaches the click listener and may run only once per
 * binding.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MineLabelActivity_ViewBinding implements Unbinder {
  private MineLabelActivity target;

  private View view7f090318;

  @UiThread
  public MineLabelActivity_ViewBinding(MineLabelActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineLabelActivity_ViewBinding(final MineLabelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.tflLabel1 = Utils.findRequiredViewAsType(source, R.id.tfl_label_1, "field 'tflLabel1'", TagFlowLayout.class);
    target.tflLabel2 = Utils.findRequiredViewAsType(source, R.id.tfl_label_2, "field 'tflLabel2'", TagFlowLayout.class);
    target.tflLabel3 = Utils.findRequiredViewAsType(source, R.id.tfl_label_3, "field 'tflLabel3'", TagFlowLayout.class);
    target.tflLabel4 = Utils.findRequiredViewAsType(source, R.id.tfl_label_4, "field 'tflLabel4'", TagFlowLayout.class);
    target.tflLabel5 = Utils.findRequiredViewAsType(source, R.id.tfl_label_5, "field 'tflLabel5'", TagFlowLayout.class);
    target.tflLabel6 = Utils.findRequiredViewAsType(source, R.id.tfl_label_6, "field 'tflLabel6'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_label, "field 'llAddLabel' and method 'onViewClick'");
    target.llAddLabel = Utils.castView(view, R.id.ll_add_label, "field 'llAddLabel'", LinearLayout.class);
    // Kept so that unbind can remove the click listener installed below.
    view7f090318 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, which guards the add row against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLabelActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tflLabel1 = null;
    target.tflLabel2 = null;
    target.tflLabel3 = null;
    target.tflLabel4 = null;
    target.tflLabel5 = null;
    target.tflLabel6 = null;
    target.llAddLabel = null;
    target.etLabel = null;

    view7f090318.setOnClickListener(null);
    view7f090318 = null;
  }
}
