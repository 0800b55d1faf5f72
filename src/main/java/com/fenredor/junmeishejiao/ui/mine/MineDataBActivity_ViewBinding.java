/*
 * Binds the views of MineDataBActivity's layout into the activity's fields and routes clicks on
 * eleven of them to the activity's single onViewClick handler. The constructor looks up each view
 * by resource id under a root view and assigns it to the target. For clickable views it also keeps
 * the view in a private field and attaches a debouncing listener. unbind reverses this: it clears
 * the target's fields, detaches every listener it attached and drops its own references, and it
 * may run only once per binding.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class MineDataBActivity_ViewBinding implements Unbinder {
  private MineDataBActivity target;

  /**
   * Each of these View fields keeps one clicked view so that unbind can remove the listener set on
   * it; the target's typed fields are nulled separately.
   */
  private View tvIconBtnView;

  private View tvNameBtnView;

  private View tvRecommendBtnView;

  private View tvVerificationBtnView;

  private View tvData1View;

  private View flData1View;

  private View tvData2View;

  private View flData2View;

  private View tvData5View;

  private View flData5View;

  private View tvMessageBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or every required lookup fails.
   */
  @UiThread
  public MineDataBActivity_ViewBinding(MineDataBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDataBActivity_ViewBinding(final MineDataBActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // Clickable views are first found untyped, so the same View can be cast into the target field,
    // stored for unbind and given a listener. The description names both the field and the handler
    // for error messages.
    view = Utils.findRequiredView(source, R.id.tv_icon_btn, "field 'tvIconBtn' and method 'onViewClick'");
    target.tvIconBtn = Utils.castView(view, R.id.tv_icon_btn, "field 'tvIconBtn'", TextView.class);
    tvIconBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled in the same frame. It then forwards the clicked view p0, so onViewClick
    // receives whichever of the eleven views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_btn, "field 'tvNameBtn' and method 'onViewClick'");
    target.tvNameBtn = Utils.castView(view, R.id.tv_name_btn, "field 'tvNameBtn'", TextView.class);
    tvNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvDescHead = Utils.findRequiredViewAsType(source, R.id.tv_desc_head, "field 'tvDescHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_btn, "field 'tvRecommendBtn' and method 'onViewClick'");
    target.tvRecommendBtn = Utils.castView(view, R.id.tv_recommend_btn, "field 'tvRecommendBtn'", TextView.class);
    tvRecommendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without a handler use findRequiredViewAsType, which does the lookup and the cast in
    // one step and keeps no extra reference for unbind.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tflLabel = Utils.findRequiredViewAsType(source, R.id.tfl_label, "field 'tflLabel'", TagFlowLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Verification_btn, "field 'tvVerificationBtn' and method 'onViewClick'");
    target.tvVerificationBtn = Utils.castView(view, R.id.tv_Verification_btn, "field 'tvVerificationBtn'", TextView.class);
    tvVerificationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The label tvData1 and its container flData1 both forward to the same handler, so tapping
    // either one reaches onViewClick with a different view. The same pairing repeats for data2 and
    // data5.
    view = Utils.findRequiredView(source, R.id.tv_data1, "field 'tvData1' and method 'onViewClick'");
    target.tvData1 = Utils.castView(view, R.id.tv_data1, "field 'tvData1'", TextView.class);
    tvData1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_data_1, "field 'flData1' and method 'onViewClick'");
    target.flData1 = Utils.castView(view, R.id.fl_data_1, "field 'flData1'", FrameLayout.class);
    flData1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvData11 = Utils.findRequiredViewAsType(source, R.id.tv_data1_1, "field 'tvData11'", TextView.class);
    target.tvData12 = Utils.findRequiredViewAsType(source, R.id.tv_data1_2, "field 'tvData12'", TextView.class);
    target.llData1 = Utils.findRequiredViewAsType(source, R.id.ll_data1, "field 'llData1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_data2, "field 'tvData2' and method 'onViewClick'");
    target.tvData2 = Utils.castView(view, R.id.tv_data2, "field 'tvData2'", TextView.class);
    tvData2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_data_2, "field 'flData2' and method 'onViewClick'");
    target.flData2 = Utils.castView(view, R.id.fl_data_2, "field 'flData2'", FrameLayout.class);
    flData2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvData21 = Utils.findRequiredViewAsType(source, R.id.tv_data2_1, "field 'tvData21'", TextView.class);
    target.tvData22 = Utils.findRequiredViewAsType(source, R.id.tv_data2_2, "field 'tvData22'", TextView.class);
    target.llData2 = Utils.findRequiredViewAsType(source, R.id.ll_data2, "field 'llData2'", LinearLayout.class);
    target.tvPicData5 = Utils.findRequiredViewAsType(source, R.id.tv_pic_data5, "field 'tvPicData5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_data5, "field 'tvData5' and method 'onViewClick'");
    target.tvData5 = Utils.castView(view, R.id.tv_data5, "field 'tvData5'", TextView.class);
    tvData5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_data_5, "field 'flData5' and method 'onViewClick'");
    target.flData5 = Utils.castView(view, R.id.fl_data_5, "field 'flData5'", FrameLayout.class);
    flData5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvData51 = Utils.findRequiredViewAsType(source, R.id.tv_data5_1, "field 'tvData51'", TextView.class);
    target.tvData52 = Utils.findRequiredViewAsType(source, R.id.tv_data5_2, "field 'tvData52'", TextView.class);
    target.llData5 = Utils.findRequiredViewAsType(source, R.id.ll_data5, "field 'llData5'", LinearLayout.class);
    target.tvStateInfo = Utils.findRequiredViewAsType(source, R.id.tv_state_info, "field 'tvStateInfo'", TextView.class);
    // The message button is the last clickable view; the fields bound after it have no listener
    // and need only nulling in unbind.
    view = Utils.findRequiredView(source, R.id.tv_message_btn, "field 'tvMessageBtn' and method 'onViewClick'");
    target.tvMessageBtn = Utils.castView(view, R.id.tv_message_btn, "field 'tvMessageBtn'", TextView.class);
    tvMessageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'tvLife'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.ll_isTeam = Utils.findRequiredViewAsType(source, R.id.ll_isTeam, "field 'll_isTeam'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDataBActivity target = this.target;
    // The target is read into a local and the field is cleared before any other work. A repeat
    // call therefore throws instead of nulling the activity's fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets those views be released with the destroyed layout;
    // any later access to them from the activity sees null.
    target.ivHead = null;
    target.tvIconBtn = null;
    target.tvName = null;
    target.tvNameBtn = null;
    target.tvId = null;
    target.tvAccount = null;
    target.tvDescHead = null;
    target.tvRecommendBtn = null;
    target.tvEmpty = null;
    target.tflLabel = null;
    target.tvRecommend = null;
    target.tvVerificationBtn = null;
    target.tvData1 = null;
    target.flData1 = null;
    target.tvData11 = null;
    target.tvData12 = null;
    target.llData1 = null;
    target.tvData2 = null;
    target.flData2 = null;
    target.tvData21 = null;
    target.tvData22 = null;
    target.llData2 = null;
    target.tvPicData5 = null;
    target.tvData5 = null;
    target.flData5 = null;
    target.tvData51 = null;
    target.tvData52 = null;
    target.llData5 = null;
    target.tvStateInfo = null;
    target.tvMessageBtn = null;
    target.tvLife = null;
    target.tvAge = null;
    target.tvJob = null;
    target.tvSex = null;
    target.ll_isTeam = null;

    // Listeners are removed through the stored views rather than the target fields, which were
    // just nulled. Each anonymous listener captures target, so detaching them stops the views from
    // holding the activity.
    tvIconBtnView.setOnClickListener(null);
    tvIconBtnView = null;
    tvNameBtnView.setOnClickListener(null);
    tvNameBtnView = null;
    tvRecommendBtnView.setOnClickListener(null);
    tvRecommendBtnView = null;
    tvVerificationBtnView.setOnClickListener(null);
    tvVerificationBtnView = null;
    tvData1View.setOnClickListener(null);
    tvData1View = null;
    flData1View.setOnClickListener(null);
    flData1View = null;
    tvData2View.setOnClickListener(null);
    tvData2View = null;
    flData2View.setOnClickListener(null);
    flData2View = null;
    tvData5View.setOnClickListener(null);
    tvData5View = null;
    flData5View.setOnClickListener(null);
    flData5View = null;
    tvMessageBtnView.setOnClickListener(null);
    tvMessageBtnView = null;
  }
}
