/*
 * Connects an AccountDetailsActivity to the views of its inflated layout through ButterKnife. The
 * constructor looks up each view by its R.id and stores it in the matching field of the activity.
 * For twenty of those views it also installs a debounced click listener that forwards to the
 * activity's single onViewClick method. The binding keeps the activity in target and each
 * clickable view in its own field, so unbind can later clear every activity field, detach every
 * listener and drop those references. Construction must come first, and unbind may run only once;
 * a second call throws.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.fenredor.junmeishejiao.view.ExpandableTextView;
import com.fenredor.junmeishejiao.view.ScrollRecyclerView;

/**
 * Holds the binding state for one activity instance; a new binding is needed after unbind, since
 * target is never restored.
 */
public class AccountDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set by the constructor and nulled by unbind, which uses the null value
   * to detect a repeated unbind call.
   */
  private AccountDetailsActivity target;

  /**
   * Each View field below holds one clickable view only so unbind can remove its listener; the
   * anonymous listeners capture target, so leaving them attached would keep the activity reachable
   * from its views.
   */
  private View ivBackView;

  private View ivMoreView;

  private View llZanView;

  private View tvTurnView;

  private View llRelationView;

  private View llIssueView;

  private View tvSendView;

  private View ivInfo1View;

  private View ivInfo2View;

  private View llCollectView;

  private View llFollowView;

  private View llChatView;

  private View tvData1View;

  private View tvData2View;

  private View tvData3View;

  private View tvData4View;

  private View tvData5View;

  private View tvData6View;

  private View tvData7View;

  /**
   * Unlike the other nineteen, ll_qiuyou has no matching field on the activity, so this reference
   * is the only handle the binding keeps to it.
   */
  private View llQiuyouView;

  @UiThread
  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailsActivity_ViewBinding(final AccountDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step; views that need only a
    // field and no click handler are bound this way.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // Scratch variable reused for every clickable view: each is found untyped first so the same
    // View can be cast into the field, saved for unbind and given a listener.
    View view;
    // The description names both the field and the method, so an error for a missing iv_back says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener calls doClick for a click and then ignores further clicks on any
    // debounced view until the main thread re-enables it, so a fast double tap yields one
    // onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this file routes to this same method with the clicked view as
        // its argument, so the activity must tell the sources apart from p0 itself.
        target.onViewClick(p0);
      }
    });
    // Same four steps as iv_back: look up, cast into the field, keep the reference, attach the
    // forwarding listener; any new clickable view needs all four plus the matching lines in
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_height, tv_level and tv_year sit between clickable views but are bound only as fields;
    // each lookup uses its own id, so their position in the sequence does not change the result.
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onViewClick'");
    target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    llZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_turn, "field 'tvTurn' and method 'onViewClick'");
    target.tvTurn = Utils.castView(view, R.id.tv_turn, "field 'tvTurn'", TextView.class);
    tvTurnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_relation, "field 'llRelation' and method 'onViewClick'");
    target.llRelation = Utils.castView(view, R.id.ll_relation, "field 'llRelation'", LinearLayout.class);
    llRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_issue, "field 'llIssue' and method 'onViewClick'");
    target.llIssue = Utils.castView(view, R.id.ll_issue, "field 'llIssue'", LinearLayout.class);
    llIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvAlbumNum = Utils.findRequiredViewAsType(source, R.id.tv_album_num, "field 'tvAlbumNum'", TextView.class);
    target.rlAlbum = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'rlAlbum'", ScrollRecyclerView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", ExpandableTextView.class);
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_Verification, "field 'tvVerification'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.rlBaseData1 = Utils.findRequiredViewAsType(source, R.id.rl_base_data1, "field 'rlBaseData1'", RecyclerView.class);
    target.rlBaseData2 = Utils.findRequiredViewAsType(source, R.id.rl_base_data2, "field 'rlBaseData2'", RecyclerView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.tvFamilyInfo = Utils.findRequiredViewAsType(source, R.id.tv_family_info, "field 'tvFamilyInfo'", TextView.class);
    target.tvLabelInfo = Utils.findRequiredViewAsType(source, R.id.tv_label_info, "field 'tvLabelInfo'", TextView.class);
    target.rlLabel = Utils.findRequiredViewAsType(source, R.id.rl_label, "field 'rlLabel'", RecyclerView.class);
    target.tvStateInfo = Utils.findRequiredViewAsType(source, R.id.tv_state_info, "field 'tvStateInfo'", TextView.class);
    // v_divider is bound with findRequiredView and no cast, so the field gets a plain View and any
    // view type in the layout is accepted.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    // rl_state must match LRecyclerView while rl_base_data1, rl_base_data2 and rl_label above are
    // bound as RecyclerView; the class passed here must be the view's class or a supertype, or
    // binding fails.
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", LRecyclerView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ll_send is bound as a plain field, while tv_send just above is the clickable one handled by
    // onViewClick.
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_info1, "field 'ivInfo1' and method 'onViewClick'");
    target.ivInfo1 = Utils.castView(view, R.id.iv_info1, "field 'ivInfo1'", ImageView.class);
    ivInfo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info2, "field 'ivInfo2' and method 'onViewClick'");
    target.ivInfo2 = Utils.castView(view, R.id.iv_info2, "field 'ivInfo2'", ImageView.class);
    ivInfo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_service is bound without a click handler, unlike its neighbours iv_info1 and iv_info2 and
    // the ll_collect, ll_follow and ll_chat views after it.
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClick'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onViewClick'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    // Seven rows, data1 to data7, are each bound as two TextViews plus a LinearLayout with no
    // click handlers; the clickable tv_data1 to tv_data7 further down are separate ids.
    target.tvData11 = Utils.findRequiredViewAsType(source, R.id.tv_data1_1, "field 'tvData11'", TextView.class);
    target.tvData12 = Utils.findRequiredViewAsType(source, R.id.tv_data1_2, "field 'tvData12'", TextView.class);
    target.llData1 = Utils.findRequiredViewAsType(source, R.id.ll_data1, "field 'llData1'", LinearLayout.class);
    target.tvData21 = Utils.findRequiredViewAsType(source, R.id.tv_data2_1, "field 'tvData21'", TextView.class);
    target.tvData22 = Utils.findRequiredViewAsType(source, R.id.tv_data2_2, "field 'tvData22'", TextView.class);
    target.llData2 = Utils.findRequiredViewAsType(source, R.id.ll_data2, "field 'llData2'", LinearLayout.class);
    target.tvData31 = Utils.findRequiredViewAsType(source, R.id.tv_data3_1, "field 'tvData31'", TextView.class);
    target.tvData32 = Utils.findRequiredViewAsType(source, R.id.tv_data3_2, "field 'tvData32'", TextView.class);
    target.llData3 = Utils.findRequiredViewAsType(source, R.id.ll_data3, "field 'llData3'", LinearLayout.class);
    target.tvData41 = Utils.findRequiredViewAsType(source, R.id.tv_data4_1, "field 'tvData41'", TextView.class);
    target.tvData42 = Utils.findRequiredViewAsType(source, R.id.tv_data4_2, "field 'tvData42'", TextView.class);
    target.llData4 = Utils.findRequiredViewAsType(source, R.id.ll_data4, "field 'llData4'", LinearLayout.class);
    target.tvData51 = Utils.findRequiredViewAsType(source, R.id.tv_data5_1, "field 'tvData51'", TextView.class);
    target.tvData52 = Utils.findRequiredViewAsType(source, R.id.tv_data5_2, "field 'tvData52'", TextView.class);
    target.llData5 = Utils.findRequiredViewAsType(source, R.id.ll_data5, "field 'llData5'", LinearLayout.class);
    target.tvData61 = Utils.findRequiredViewAsType(source, R.id.tv_data6_1, "field 'tvData61'", TextView.class);
    target.tvData62 = Utils.findRequiredViewAsType(source, R.id.tv_data6_2, "field 'tvData62'", TextView.class);
    target.llData6 = Utils.findRequiredViewAsType(source, R.id.ll_data6, "field 'llData6'", LinearLayout.class);
    target.tvData71 = Utils.findRequiredViewAsType(source, R.id.tv_data7_1, "field 'tvData71'", TextView.class);
    target.tvData72 = Utils.findRequiredViewAsType(source, R.id.tv_data7_2, "field 'tvData72'", TextView.class);
    target.llData7 = Utils.findRequiredViewAsType(source, R.id.ll_data7, "field 'llData7'", LinearLayout.class);
    // tv_data1 through tv_data7 follow the same pattern as iv_back: field, saved reference for
    // unbind, debounced listener to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_data1, "field 'tvData1' and method 'onViewClick'");
    target.tvData1 = Utils.castView(view, R.id.tv_data1, "field 'tvData1'", TextView.class);
    tvData1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data2, "field 'tvData2' and method 'onViewClick'");
    target.tvData2 = Utils.castView(view, R.id.tv_data2, "field 'tvData2'", TextView.class);
    tvData2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data3, "field 'tvData3' and method 'onViewClick'");
    target.tvData3 = Utils.castView(view, R.id.tv_data3, "field 'tvData3'", TextView.class);
    tvData3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data4, "field 'tvData4' and method 'onViewClick'");
    target.tvData4 = Utils.castView(view, R.id.tv_data4, "field 'tvData4'", TextView.class);
    tvData4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data5, "field 'tvData5' and method 'onViewClick'");
    target.tvData5 = Utils.castView(view, R.id.tv_data5, "field 'tvData5'", TextView.class);
    tvData5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data6, "field 'tvData6' and method 'onViewClick'");
    target.tvData6 = Utils.castView(view, R.id.tv_data6, "field 'tvData6'", TextView.class);
    tvData6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data7, "field 'tvData7' and method 'onViewClick'");
    target.tvData7 = Utils.castView(view, R.id.tv_data7, "field 'tvData7'", TextView.class);
    tvData7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ll_recommend is the last plain field; the view after it is listener-only.
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    // The description mentions only the method: ll_qiuyou is looked up so it can be clicked, but
    // it is stored only in llQiuyouView, not on the activity.
    view = Utils.findRequiredView(source, R.id.ll_qiuyou, "method 'onViewClick'");
    llQiuyouView = view;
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
    // Reads target into a local before nulling the field, so the clearing below still has the
    // activity while a later call sees null and throws.
    AccountDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all sixty-five view fields set in the constructor, including the clickable ones;
    // ll_qiuyou has no field and so does not appear here.
    target.ivHead = null;
    target.ivBack = null;
    target.ivMore = null;
    target.tvHeight = null;
    target.llZan = null;
    target.tvLevel = null;
    target.tvTurn = null;
    target.tvYear = null;
    target.llRelation = null;
    target.llIssue = null;
    target.tvAlbumNum = null;
    target.rlAlbum = null;
    target.tvIntroduce = null;
    target.etv = null;
    target.tvVerification = null;
    target.tvInfo = null;
    target.rlBaseData1 = null;
    target.rlBaseData2 = null;
    target.tvLetter = null;
    target.tvFamilyInfo = null;
    target.tvLabelInfo = null;
    target.rlLabel = null;
    target.tvStateInfo = null;
    target.vDivider = null;
    target.rlState = null;
    target.ivZan = null;
    target.etSend = null;
    target.tvSend = null;
    target.llSend = null;
    target.ivInfo1 = null;
    target.ivInfo2 = null;
    target.ivService = null;
    target.llCollect = null;
    target.llFollow = null;
    target.llChat = null;
    target.tvFollow = null;
    target.tvData11 = null;
    target.tvData12 = null;
    target.llData1 = null;
    target.tvData21 = null;
    target.tvData22 = null;
    target.llData2 = null;
    target.tvData31 = null;
    target.tvData32 = null;
    target.llData3 = null;
    target.tvData41 = null;
    target.tvData42 = null;
    target.llData4 = null;
    target.tvData51 = null;
    target.tvData52 = null;
    target.llData5 = null;
    target.tvData61 = null;
    target.tvData62 = null;
    target.llData6 = null;
    target.tvData71 = null;
    target.tvData72 = null;
    target.llData7 = null;
    target.tvData1 = null;
    target.tvData2 = null;
    target.tvData3 = null;
    target.tvData4 = null;
    target.tvData5 = null;
    target.tvData6 = null;
    target.tvData7 = null;
    target.llRecommend = null;

    // Each listener is removed from the view itself before the reference is dropped; nulling only
    // the field would leave the listener, and the activity it captures, attached to the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llZanView.setOnClickListener(null);
    llZanView = null;
    tvTurnView.setOnClickListener(null);
    tvTurnView = null;
    llRelationView.setOnClickListener(null);
    llRelationView = null;
    llIssueView.setOnClickListener(null);
    llIssueView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivInfo1View.setOnClickListener(null);
    ivInfo1View = null;
    ivInfo2View.setOnClickListener(null);
    ivInfo2View = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
    tvData1View.setOnClickListener(null);
    tvData1View = null;
    tvData2View.setOnClickListener(null);
    tvData2View = null;
    tvData3View.setOnClickListener(null);
    tvData3View = null;
    tvData4View.setOnClickListener(null);
    tvData4View = null;
    tvData5View.setOnClickListener(null);
    tvData5View = null;
    tvData6View.setOnClickListener(null);
    tvData6View = null;
    tvData7View.setOnClickListener(null);
    tvData7View = null;
    // ll_qiuyou is cleared here even though it had no activity field above, keeping the twenty
    // listener removals in step with the twenty setOnClickListener calls.
    llQiuyouView.setOnClickListener(null);
    llQiuyouView = null;
  }
}
