/*
 * Binds views from the activity's layout onto fields of MineDataActivity and routes clicks on
 * twenty-two of them to its single onViewClick handler. Construction looks up each required view
 * by resource id under a source view, casts it to the field's declared type, assigns it to the
 * activity, and for clickable views installs a debouncing listener that forwards to
 * target.onViewClick. Each clickable view is also kept in a private field of this binder, so
 * unbind can later detach its listener. unbind clears the activity's view fields and those
 * listeners, and may succeed only once per binder, because the target field is also the "still
 * bound" flag.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.view.ExpandableTextView;
import com.fenredor.junmeishejiao.view.ScrollRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when the views should be
 * released. Construction does all the lookups and listener wiring at once, and unbind undoes both.
 */
public class MineDataActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled as the first step of unbind. A null value means the
     * bindings are gone, and a second unbind call checks it to throw instead of clearing again.
     */
    private MineDataActivity target;

    /**
     * The binder keeps its own reference to every view that got a click listener. unbind nulls the
     * activity's fields before it reaches the listeners, so it needs these copies to remove them.
     * The seven fl views below have no activity field at all, so these are their only references.
     */
    private View tvIconBtnView;
    private View tvNameBtnView;
    private View tvAlbumBtnView;
    private View tvIntroduceBtnView;
    private View tvVerificationBtnView;
    private View tvData1View;
    private View tvData2View;
    private View tvData3View;
    private View tvData4View;
    private View tvData5View;
    private View tvData6View;
    private View tvData7View;
    private View tvInfoBtnView;
    private View tvFamilyBtnView;
    private View tvLabelBtnView;
    private View flData1View;
    private View flData2View;
    private View flData3View;
    private View flData4View;
    private View flData5View;
    private View flData6View;
    private View flData7View;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's content
     * hierarchy can be found. It must run after the activity has set its content view, or the
     * first required lookup fails.
     */
    @UiThread
    public MineDataActivity_ViewBinding(MineDataActivity target) {
        // Delegates to the two-argument constructor, so both entry points bind exactly the same
        // views.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs every lookup in order, and the first missing or wrongly typed view throws. In that
     * case the activity is left with only the fields assigned before that point. target is final
     * so the anonymous click listeners below can capture it.
     */
    @UiThread
    public MineDataActivity_ViewBinding(final MineDataActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds by id and casts in one step. The quoted description string
        // goes into the exception message when the id is absent or the view is not an ImageView.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // One local is reused for each clickable view, because each one is needed both as a raw
        // View for its listener and as a typed activity field.
        View view;
        // The description names both the field and the method, since a missing tv_icon_btn would
        // break both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.tv_icon_btn, "field 'tvIconBtn' and method 'onViewClick'");
        // castView checks the already-found view against TextView and throws with the same kind of
        // message if the layout declares another class.
        target.tvIconBtn = Utils.castView(view, R.id.tv_icon_btn, "field 'tvIconBtn'", TextView.class);
        tvIconBtnView = view;
        // The debouncing listener ignores further clicks on any debounced view until a reset
        // posted to the main thread has run. A rapid double tap therefore reaches onViewClick
        // once, even across different buttons bound here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this binder calls the same method and passes only the clicked
                // view. onViewClick has to tell the sources apart from that argument, for example
                // by its id.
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
        view = Utils.findRequiredView(source, R.id.tv_album_btn, "field 'tvAlbumBtn' and method 'onViewClick'");
        target.tvAlbumBtn = Utils.castView(view, R.id.tv_album_btn, "field 'tvAlbumBtn'", TextView.class);
        tvAlbumBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The field type is the custom ScrollRecyclerView, so the layout must declare that exact
        // class or a subclass, or the cast throws.
        target.rlAlbum = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'rlAlbum'", ScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_introduce_btn, "field 'tvIntroduceBtn' and method 'onViewClick'");
        target.tvIntroduceBtn = Utils.castView(view, R.id.tv_introduce_btn, "field 'tvIntroduceBtn'", TextView.class);
        tvIntroduceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // etv is bound for display only and gets no click listener.
        target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", ExpandableTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_Verification_btn, "field 'tvVerificationBtn' and method 'onViewClick'");
        target.tvVerificationBtn = Utils.castView(view, R.id.tv_Verification_btn, "field 'tvVerificationBtn'", TextView.class);
        tvVerificationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Each of the seven data rows follows this shape. The tvDataN header is clickable, while
        // its two detail TextViews and its LinearLayout container are plain fields without
        // listeners.
        view = Utils.findRequiredView(source, R.id.tv_data1, "field 'tvData1' and method 'onViewClick'");
        target.tvData1 = Utils.castView(view, R.id.tv_data1, "field 'tvData1'", TextView.class);
        tvData1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // These detail fields go straight to the activity. Nothing in this binder keeps a
        // reference to them, so unbind only nulls them on the activity.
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
        target.tvData21 = Utils.findRequiredViewAsType(source, R.id.tv_data2_1, "field 'tvData21'", TextView.class);
        target.tvData22 = Utils.findRequiredViewAsType(source, R.id.tv_data2_2, "field 'tvData22'", TextView.class);
        target.llData2 = Utils.findRequiredViewAsType(source, R.id.ll_data2, "field 'llData2'", LinearLayout.class);
        // Third row, wired the same way as rows one and two. Clicks arrive at the same onViewClick
        // as every other source.
        view = Utils.findRequiredView(source, R.id.tv_data3, "field 'tvData3' and method 'onViewClick'");
        target.tvData3 = Utils.castView(view, R.id.tv_data3, "field 'tvData3'", TextView.class);
        tvData3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvData31 = Utils.findRequiredViewAsType(source, R.id.tv_data3_1, "field 'tvData31'", TextView.class);
        target.tvData32 = Utils.findRequiredViewAsType(source, R.id.tv_data3_2, "field 'tvData32'", TextView.class);
        target.llData3 = Utils.findRequiredViewAsType(source, R.id.ll_data3, "field 'llData3'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_data4, "field 'tvData4' and method 'onViewClick'");
        target.tvData4 = Utils.castView(view, R.id.tv_data4, "field 'tvData4'", TextView.class);
        tvData4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvData41 = Utils.findRequiredViewAsType(source, R.id.tv_data4_1, "field 'tvData41'", TextView.class);
        target.tvData42 = Utils.findRequiredViewAsType(source, R.id.tv_data4_2, "field 'tvData42'", TextView.class);
        target.llData4 = Utils.findRequiredViewAsType(source, R.id.ll_data4, "field 'llData4'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_data5, "field 'tvData5' and method 'onViewClick'");
        target.tvData5 = Utils.castView(view, R.id.tv_data5, "field 'tvData5'", TextView.class);
        tvData5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvData51 = Utils.findRequiredViewAsType(source, R.id.tv_data5_1, "field 'tvData51'", TextView.class);
        target.tvData52 = Utils.findRequiredViewAsType(source, R.id.tv_data5_2, "field 'tvData52'", TextView.class);
        target.llData5 = Utils.findRequiredViewAsType(source, R.id.ll_data5, "field 'llData5'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_data6, "field 'tvData6' and method 'onViewClick'");
        target.tvData6 = Utils.castView(view, R.id.tv_data6, "field 'tvData6'", TextView.class);
        tvData6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvData61 = Utils.findRequiredViewAsType(source, R.id.tv_data6_1, "field 'tvData61'", TextView.class);
        target.tvData62 = Utils.findRequiredViewAsType(source, R.id.tv_data6_2, "field 'tvData62'", TextView.class);
        target.llData6 = Utils.findRequiredViewAsType(source, R.id.ll_data6, "field 'llData6'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_data7, "field 'tvData7' and method 'onViewClick'");
        target.tvData7 = Utils.castView(view, R.id.tv_data7, "field 'tvData7'", TextView.class);
        tvData7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvData71 = Utils.findRequiredViewAsType(source, R.id.tv_data7_1, "field 'tvData71'", TextView.class);
        target.tvData72 = Utils.findRequiredViewAsType(source, R.id.tv_data7_2, "field 'tvData72'", TextView.class);
        target.llData7 = Utils.findRequiredViewAsType(source, R.id.ll_data7, "field 'llData7'", LinearLayout.class);
        // tvInfoBtn is a standalone clickable view outside the seven-row pattern, bound like the
        // other buttons.
        view = Utils.findRequiredView(source, R.id.tv_info_btn, "field 'tvInfoBtn' and method 'onViewClick'");
        target.tvInfoBtn = Utils.castView(view, R.id.tv_info_btn, "field 'tvInfoBtn'", TextView.class);
        tvInfoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The two label containers use TagFlowLayout from an external flow-layout library. They
        // are bound as fields only, and any tag clicks inside them are not wired here.
        target.tflLabel1 = Utils.findRequiredViewAsType(source, R.id.tfl_label_1, "field 'tflLabel1'", TagFlowLayout.class);
        target.tflLabel2 = Utils.findRequiredViewAsType(source, R.id.tfl_label_2, "field 'tflLabel2'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_family_btn, "field 'tvFamilyBtn' and method 'onViewClick'");
        target.tvFamilyBtn = Utils.castView(view, R.id.tv_family_btn, "field 'tvFamilyBtn'", TextView.class);
        tvFamilyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The label button shares the same handler, so tapping it and tapping tvFamilyBtn are told
        // apart only inside onViewClick.
        view = Utils.findRequiredView(source, R.id.tv_label_btn, "field 'tvLabelBtn' and method 'onViewClick'");
        target.tvLabelBtn = Utils.castView(view, R.id.tv_label_btn, "field 'tvLabelBtn'", TextView.class);
        tvLabelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tflLabel3 = Utils.findRequiredViewAsType(source, R.id.tfl_label_3, "field 'tflLabel3'", TagFlowLayout.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvFamily = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'tvFamily'", TextView.class);
        // The tvPicData fields are plain display views with no listeners.
        target.tvPicData3 = Utils.findRequiredViewAsType(source, R.id.tv_pic_data3, "field 'tvPicData3'", TextView.class);
        target.tvPicData4 = Utils.findRequiredViewAsType(source, R.id.tv_pic_data4, "field 'tvPicData4'", TextView.class);
        target.tvPicData5 = Utils.findRequiredViewAsType(source, R.id.tv_pic_data5, "field 'tvPicData5'", TextView.class);
        target.tvPicData6 = Utils.findRequiredViewAsType(source, R.id.tv_pic_data6, "field 'tvPicData6'", TextView.class);
        target.tvPicData7 = Utils.findRequiredViewAsType(source, R.id.tv_pic_data7, "field 'tvPicData7'", TextView.class);
        // These three LinearLayout fields are also display-only. The activity gets them by the
        // exact names used in the description strings.
        target.ll_addDiamond = Utils.findRequiredViewAsType(source, R.id.ll_addDiamond, "field 'll_addDiamond'", LinearLayout.class);
        target.ll_isVip = Utils.findRequiredViewAsType(source, R.id.ll_isVip, "field 'll_isVip'", LinearLayout.class);
        target.ll_isTeam = Utils.findRequiredViewAsType(source, R.id.ll_isTeam, "field 'll_isTeam'", LinearLayout.class);
        // The description mentions only the method, because there is no activity field for
        // fl_data_1. The view exists in this binder solely to carry its click listener.
        view = Utils.findRequiredView(source, R.id.fl_data_1, "method 'onViewClick'");
        flData1View = view;
        // Same forwarding as the buttons above. A tap on fl_data_1 reaches onViewClick with this
        // container as the argument, not with any child inside it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_data_2, "method 'onViewClick'");
        flData2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_data_3, "method 'onViewClick'");
        flData3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_data_4, "method 'onViewClick'");
        flData4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_data_5, "method 'onViewClick'");
        flData5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_data_6, "method 'onViewClick'");
        flData6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The last of the seven fl containers, and also the final lookup. If every earlier id
        // resolved, the binding is complete once this listener is set.
        view = Utils.findRequiredView(source, R.id.fl_data_7, "method 'onViewClick'");
        flData7View = view;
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
        // Reads the target into a local before nulling the field. A second call sees null and
        // throws the IllegalStateException below instead of silently running again.
        MineDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before anything else marks the binder unbound even if a later step
        // throws partway through.
        this.target = null;

        // Nulling the activity's fields drops its references to the view hierarchy, so the views
        // can be collected while the activity object lives on. Any activity code that reads these
        // fields after unbind will get null.
        target.ivIcon = null;
        target.tvIconBtn = null;
        target.tvName = null;
        target.tvNameBtn = null;
        target.tvAlbumBtn = null;
        target.rlAlbum = null;
        target.tvIntroduceBtn = null;
        target.etv = null;
        target.tvVerificationBtn = null;
        target.tvData1 = null;
        target.tvData11 = null;
        target.tvData12 = null;
        target.llData1 = null;
        target.tvData2 = null;
        target.tvData21 = null;
        target.tvData22 = null;
        target.llData2 = null;
        target.tvData3 = null;
        target.tvData31 = null;
        target.tvData32 = null;
        target.llData3 = null;
        target.tvData4 = null;
        target.tvData41 = null;
        target.tvData42 = null;
        target.llData4 = null;
        target.tvData5 = null;
        target.tvData51 = null;
        target.tvData52 = null;
        target.llData5 = null;
        target.tvData6 = null;
        target.tvData61 = null;
        target.tvData62 = null;
        target.llData6 = null;
        target.tvData7 = null;
        target.tvData71 = null;
        target.tvData72 = null;
        target.llData7 = null;
        target.tvInfoBtn = null;
        target.tflLabel1 = null;
        target.tflLabel2 = null;
        target.tvFamilyBtn = null;
        target.tvLabelBtn = null;
        target.tflLabel3 = null;
        target.tvId = null;
        target.tvDesc = null;
        target.tvFamily = null;
        target.tvPicData3 = null;
        target.tvPicData4 = null;
        target.tvPicData5 = null;
        target.tvPicData6 = null;
        target.tvPicData7 = null;
        target.ll_addDiamond = null;
        target.ll_isVip = null;
        target.ll_isTeam = null;

        // Each listener is an anonymous class holding the activity. Removing it stops a view that
        // outlives this binding from keeping the activity reachable or calling onViewClick on it.
        // The binder's own reference is then cleared as well.
        tvIconBtnView.setOnClickListener(null);
        tvIconBtnView = null;
        tvNameBtnView.setOnClickListener(null);
        tvNameBtnView = null;
        tvAlbumBtnView.setOnClickListener(null);
        tvAlbumBtnView = null;
        tvIntroduceBtnView.setOnClickListener(null);
        tvIntroduceBtnView = null;
        tvVerificationBtnView.setOnClickListener(null);
        tvVerificationBtnView = null;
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
        // The same detach-then-clear order applies to every remaining button. Each stored view is
        // non-null here because the constructor assigned all of them before returning.
        tvInfoBtnView.setOnClickListener(null);
        tvInfoBtnView = null;
        tvFamilyBtnView.setOnClickListener(null);
        tvFamilyBtnView = null;
        tvLabelBtnView.setOnClickListener(null);
        tvLabelBtnView = null;
        // The fl containers are reachable only through these binder fields, so this is the only
        // place their listeners can be removed.
        flData1View.setOnClickListener(null);
        flData1View = null;
        flData2View.setOnClickListener(null);
        flData2View = null;
        flData3View.setOnClickListener(null);
        flData3View = null;
        flData4View.setOnClickListener(null);
        flData4View = null;
        flData5View.setOnClickListener(null);
        flData5View = null;
        flData6View.setOnClickListener(null);
        flData6View = null;
        // After this last pair, the binder holds no view or activity references. Only a new binder
        // can bind the activity again.
        flData7View.setOnClickListener(null);
        flData7View = null;
    }
}
