/*
 * Shows a profile page: a horizontal album that opens a full-screen image viewer, an expandable
 * introduction, three wrapping label lists fed from one shared list, seven collapsible data panels
 * and a list of state items. initView builds the lists and listeners, initData then fills the
 * state list, and onViewClick routes each tap to the like, follow, chat, comment, panel or menu
 * handling. The panel handlers and hintData share the dataNFlag fields so that opening one panel
 * closes the others. The follow and chat handlers share followFlag and followLimit. The overflow
 * menu is a PopupWindow that setPopupWindow and its content helper build anew on every tap.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.AccountAlbumAdapter;
import com.fenredor.junmeishejiao.adapter.AccountLabelAdapter_1;
import com.fenredor.junmeishejiao.adapter.AccountLabelAdapter_2;
import com.fenredor.junmeishejiao.adapter.AccountLabelAdapter_3;
import com.fenredor.junmeishejiao.adapter.AccountStateAdapter;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.bean.AccountStateBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.AccountIssueDialog;
import com.fenredor.junmeishejiao.ui.dialog.ChatBeforeDialog;
import com.fenredor.junmeishejiao.ui.dialog.DefriendDialog;
import com.fenredor.junmeishejiao.ui.dialog.FollowDialog;
import com.fenredor.junmeishejiao.ui.dialog.FollowLimitDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.dialog.ShareDialog;
import com.fenredor.junmeishejiao.ui.image.Image2Activity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.ui.message.ChatActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.ExpandableTextView;
import com.fenredor.junmeishejiao.view.ScrollRecyclerView;

import java.util.ArrayList;

public class AccountDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_info)
    TextView    tvInfo;
    @BindView(R.id.etv)
    ExpandableTextView etv;
    @BindView(R.id.v_divider)
    View        vDivider;
    @BindView(R.id.tv_letter)
    TextView    tvLetter;
    @BindView(R.id.tv_turn)
    TextView    tvTurn;
    @BindView(R.id.tv_follow)
    TextView    tvFollow;
    @BindView(R.id.rl_album)
    ScrollRecyclerView rlAlbum;
    @BindView(R.id.tv_album_num)
    TextView    tvAlbumNum;
    @BindView(R.id.tv_introduce)
    TextView    tvIntroduce;
    @BindView(R.id.tv_label_info)
    TextView    tvLabelInfo;
    @BindView(R.id.iv_info1)
    ImageView   ivInfo1;
    @BindView(R.id.ll_data1)
    LinearLayout llData1;
    @BindView(R.id.ll_data2)
    LinearLayout llData2;
    @BindView(R.id.ll_data3)
    LinearLayout llData3;
    @BindView(R.id.ll_data4)
    LinearLayout llData4;
    @BindView(R.id.ll_data5)
    LinearLayout llData5;
    @BindView(R.id.ll_data6)
    LinearLayout llData6;
    @BindView(R.id.ll_data7)
    LinearLayout llData7;
    @BindView(R.id.tv_data1)
    TextView    tvData1;
    @BindView(R.id.tv_data2)
    TextView    tvData2;
    @BindView(R.id.tv_data3)
    TextView    tvData3;
    @BindView(R.id.tv_data4)
    TextView    tvData4;
    @BindView(R.id.tv_data5)
    TextView    tvData5;
    @BindView(R.id.tv_data6)
    TextView    tvData6;
    @BindView(R.id.tv_data7)
    TextView    tvData7;
    @BindView(R.id.tv_data1_1)
    TextView    tvData11;
    @BindView(R.id.tv_data1_2)
    TextView    tvData12;
    @BindView(R.id.tv_data2_1)
    TextView    tvData21;
    @BindView(R.id.tv_data2_2)
    TextView    tvData22;
    @BindView(R.id.tv_data3_1)
    TextView    tvData31;
    @BindView(R.id.tv_data3_2)
    TextView    tvData32;
    @BindView(R.id.tv_data4_1)
    TextView    tvData41;
    @BindView(R.id.tv_data4_2)
    TextView    tvData42;
    @BindView(R.id.tv_data5_1)
    TextView    tvData51;
    @BindView(R.id.tv_data5_2)
    TextView    tvData52;
    @BindView(R.id.tv_data6_1)
    TextView    tvData61;
    @BindView(R.id.tv_data6_2)
    TextView    tvData62;
    @BindView(R.id.tv_data7_1)
    TextView    tvData71;
    @BindView(R.id.tv_data7_2)
    TextView    tvData72;
    @BindView(R.id.rl_base_data1)
    RecyclerView rlBaseData1;
    @BindView(R.id.rl_base_data2)
    RecyclerView rlBaseData2;
    @BindView(R.id.tv_height)
    TextView    tvHeight;
    @BindView(R.id.tv_year)
    TextView    tvYear;
    @BindView(R.id.rl_label)
    RecyclerView rlLabel;
    @BindView(R.id.tv_state_info)
    TextView    tvStateInfo;
    @BindView(R.id.tv_family_info)
    TextView    tvFamilyInfo;
    @BindView(R.id.ll_relation)
    LinearLayout llRelation;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.iv_info2)
    ImageView   ivInfo2;
    @BindView(R.id.rl_state)
    LRecyclerView rlState;
    @BindView(R.id.iv_zan)
    ImageView   ivZan;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.iv_back)
    ImageView   ivBack;
    @BindView(R.id.tv_send)
    TextView    tvSend;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_more)
    ImageView   ivMore;
    @BindView(R.id.et_send)
    EditText    etSend;
    @BindView(R.id.ll_issue)
    LinearLayout llIssue;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.iv_head)
    ImageView   ivHead;
    @BindView(R.id.tv_level)
    TextView    tvLevel;
    @BindView(R.id.iv_service)
    ImageView   ivService;

    @BindView(R.id.tv_Verification)
    TextView tvVerification;
    @Override
    protected boolean isStatusBar() {
        return false;
    }
    /**
     * Holds the two empty beans that initData creates; stateAdapter receives them through addAll.
     */
    private ArrayList<AccountStateBean> list;
    private AccountStateAdapter stateAdapter;
    /**
     * rlState is given this wrapper rather than stateAdapter itself, but items are still added to
     * stateAdapter, as initData does.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    @Override
    public void initView() {
        hideHeader();
        // A stored value of 1 picks edit_letter_2 for the recommend strip, and any other value
        // picks edit_letter.
        if (myShare.getInt("LOGIN_SEX_") == 1) {
            llRecommend.setBackgroundResource(R.drawable.edit_letter_2);
        } else {
            llRecommend.setBackgroundResource(R.drawable.edit_letter);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAlbum.setLayoutManager(layoutManager);
        // Six empty strings give the album adapter six items; the tap handler below sizes the
        // viewer list from this same list.
        accountAlbumList = new ArrayList<>();
        accountAlbumList.add("");
        accountAlbumList.add("");
        accountAlbumList.add("");
        accountAlbumList.add("");
        accountAlbumList.add("");
        accountAlbumList.add("");
        accountAlbumAdapter = new AccountAlbumAdapter(context,accountAlbumList);
        accountAlbumAdapter.setOnDelListener(new AccountAlbumAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                // Builds one ImageInfo per album entry, each pointing at default_1, so the viewer
                // always gets as many pages as the album has items.
                ArrayList<ImageInfo> datas = new ArrayList<ImageInfo>();
                for (int i=0;i<accountAlbumList.size();i++) {
                    ImageInfo info = new ImageInfo();
                    info.setDrawId(R.drawable.default_1);
                    datas.add(info);
                }

                int index = pos;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("TAG_DATA",datas);
                bundle.putInt("TAG_INDEX",index);
                // TAG_INDEX is zero-based, but the title counts from one; tapping pos 2 in the
                // six-item album gives index 2 and title "3/6".
                bundle.putString("TAG_TITLE",(pos+1)+"/"+datas.size());
                startAct(Image2Activity.class, bundle);
            }
        });
        rlAlbum.setAdapter(accountAlbumAdapter);

        etv.setText("    个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+
                "个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"+"个人介绍"
        );  //设置expandableTextView的值
        etv.setOnClickListener(null);

        // This one list instance is handed to all three label adapters below, so any edit to it
        // shows up in every label list once that adapter is notified.
        labelBean_1List = new ArrayList<>();
        labelBean_1List.add(new AccountLabelBean_1("个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人介绍"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人个人个人介绍"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人个"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人个"));

        labelBean_1List.add(new AccountLabelBean_1("个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人介绍"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人个"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人个"));

        labelBean_1List.add(new AccountLabelBean_1("个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人介绍"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人"));
        labelBean_1List.add(new AccountLabelBean_1("个人个人个人个"));

        // Row direction with WRAP lets labels of different text lengths flow left to right and
        // break onto new lines, and STRETCH makes items in a line share that line's height.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        rlBaseData1.setLayoutManager(manager);
        labelAdapter_1 = new AccountLabelAdapter_1(context,labelBean_1List);
        rlBaseData1.setAdapter(labelAdapter_1);
        // Nested scrolling is turned off for rlBaseData1, rlBaseData2 and rlState, but not for
        // rlLabel.
        rlBaseData1.setNestedScrollingEnabled(false);

        FlexboxLayoutManager manager2 = new FlexboxLayoutManager();
        manager2.setFlexDirection(FlexDirection.ROW);
        manager2.setFlexWrap(FlexWrap.WRAP);
        manager2.setAlignItems(AlignItems.STRETCH);
        rlBaseData2.setLayoutManager(manager2);
        labelAdapter_2 = new AccountLabelAdapter_2(context,labelBean_1List);
        rlBaseData2.setAdapter(labelAdapter_2);
        rlBaseData2.setNestedScrollingEnabled(false);

        FlexboxLayoutManager manager3 = new FlexboxLayoutManager();
        manager3.setFlexDirection(FlexDirection.ROW);
        manager3.setFlexWrap(FlexWrap.WRAP);
        manager3.setAlignItems(AlignItems.STRETCH);
        rlLabel.setLayoutManager(manager3);
        labelAdapter_3 = new AccountLabelAdapter_3(context,labelBean_1List);
        rlLabel.setAdapter(labelAdapter_3);

        // A vertical LinearLayoutManager stacks the state items in one column.
        rlState.setLayoutManager(new LinearLayoutManager(context));
        stateAdapter = new AccountStateAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(stateAdapter);
        rlState.setAdapter(recyclerViewAdapter);

        // With pull-to-refresh and load-more both off, the list shows only what is added to
        // stateAdapter, which here is the two items from initData.
        rlState.setPullRefreshEnabled(false);
        rlState.setLoadMoreEnabled(false);
        rlState.setNestedScrollingEnabled(false);

        // Only the hide event matters here: when the soft keyboard closes, the comment bar llSend
        // is hidden, and the null check skips that step if the field is not bound.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                if (llSend != null) {
                    llSend.setVisibility(View.GONE);
                }
            }
        });

        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even a single space, switches the send button to edit_btn_1;
                // clearing the field restores edit_btn. Whether sending actually toasts is decided
                // separately in the tv_send case.
                if (s.toString().length()>0){
                    tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                }else {
                    tvSend.setBackgroundResource(R.drawable.edit_btn);
                }
            }
        });
    }


    @Override
    public void initData() {
        // stateAdapter is created in initView, so initView must have run before this call, or
        // addAll is called on null.
        list = new ArrayList<>();
        list.add(new AccountStateBean());
        list.add(new AccountStateBean());
        stateAdapter.addAll(list);
    }

    /**
     * Every view whose id is listed in the annotation sends its click here, and the switch then
     * picks a branch from v.getId(). An id with no matching case does nothing.
     */
    @OnClick({2131755195, 2131755245, 2131755244, 2131755187, 2131755249, 2131755234, 2131755236, 2131755251,
            2131755253, 2131755250, 2131755198, 2131755204, 2131755208, 2131755212, 2131755216, 2131755220, 2131756060,
            2131755224, 2131755228, 2131755197})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // flag starts false, so the first tap sets it true and shows adapter_home_zan_check;
            // the next tap turns it back to adapter_home_zan. The state lives only in this field.
            case R.id.ll_zan:   //点赞
                if (flag) {
                    flag = false;
                    ivZan.setImageResource(R.drawable.adapter_home_zan);
                } else {
                    flag = true;
                    ivZan.setImageResource(R.drawable.adapter_home_zan_check);
                }
                break;
            case R.id.ll_relation:  //关系网
                startAct(HerBAccountActivity.class);
                break;
            case R.id.ll_issue: //答题
                AccountIssueDialog issueDialog = new AccountIssueDialog(context,new ArrayList<>());
                issueDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        MyToast.show(context,"答题成功，等待回复");
                    }
                });
                issueDialog.show();
                break;
            // Each dataNFlag is true while its panel is closed. Opening a panel calls hintData
            // first, which closes all seven and sets every flag to true, and only then sets this
            // flag to false and shows this panel. At most one panel is open at a time.
            case R.id.tv_data1: //身份证
                if (data1Flag){
                    hintData();
                    data1Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to the drawable's own minimum size before it is attached;
                    // every arrow swap below repeats this step.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null, null, drawable, null);
                    llData1.setVisibility(View.VISIBLE);
                    tvData11.setText("豆*");
                    tvData12.setText("身份证号:**************");
                }else {
                    // The closing branch only folds its own panel and arrow. The other panels are
                    // already closed, because opening this one went through hintData.
                    data1Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null, null, drawable, null);
                    llData1.setVisibility(View.GONE);
                }
                break;
            // Same open and close pattern as tv_data1. Here the second line, tvData22, is set to
            // GONE when the panel opens, and nothing in this class shows it again.
            case R.id.tv_data2: //手机
                if (data2Flag){
                    hintData();
                    data2Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.VISIBLE);
                    tvData21.setText("133********");
                    tvData22.setVisibility(View.GONE);
                }else {
                    data2Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data3: //学历
                if (data3Flag){
                    hintData();
                    data3Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData3.setCompoundDrawables(null, null, drawable, null);
                    llData3.setVisibility(View.VISIBLE);
                    tvData31.setText("本科");
                    tvData32.setText("北京大学");
                }else {
                    data3Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData3.setCompoundDrawables(null, null, drawable, null);
                    llData3.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data4: //年收入
                if (data4Flag){
                    hintData();
                    data4Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData4.setCompoundDrawables(null, null, drawable, null);
                    llData4.setVisibility(View.VISIBLE);
                    tvData41.setText("20w-40w");
                    tvData42.setVisibility(View.GONE);
                }else {
                    data4Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData4.setCompoundDrawables(null, null, drawable, null);
                    llData4.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data5: //职业
                if (data5Flag){
                    hintData();
                    data5Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData5.setCompoundDrawables(null, null, drawable, null);
                    llData5.setVisibility(View.VISIBLE);
                    tvData51.setText("程序员");
                    tvData52.setVisibility(View.GONE);
                }else {
                    data5Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData5.setCompoundDrawables(null, null, drawable, null);
                    llData5.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data6: //资产
                if (data6Flag){
                    hintData();
                    data6Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData6.setCompoundDrawables(null, null, drawable, null);
                    llData6.setVisibility(View.VISIBLE);
                    tvData61.setText("1套房产资料");
                    tvData62.setText("1辆汽车资料");
                }else {
                    data6Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData6.setCompoundDrawables(null, null, drawable, null);
                    llData6.setVisibility(View.GONE);
                }
                break;
            // Same pattern as tv_data5: the panel gets one line of text, and tvData72 is hidden.
            case R.id.tv_data7:
                if (data7Flag){
                    hintData();
                    data7Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData7.setCompoundDrawables(null, null, drawable, null);
                    llData7.setVisibility(View.VISIBLE);
                    tvData71.setText("程序员");
                    tvData72.setVisibility(View.GONE);
                }else {
                    data7Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData7.setCompoundDrawables(null, null, drawable, null);
                    llData7.setVisibility(View.GONE);
                }
                break;
            // Both info icons fall through to the same branch and open HerInfoActivity.
            case R.id.iv_info1: //个人资料
            case R.id.iv_info2:
                startAct(HerInfoActivity.class);
                break;
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.iv_more:  //更多
                setPopupWindow();
                break;
            case R.id.tv_send:  //点评
                // A toast appears only when AppUtil.isNoEmpty accepts the typed text. The field is
                // not cleared afterwards, so the send button keeps its filled style.
                if (AppUtil.isNoEmpty(etSend.getText().toString())){
                    MyToast.show(context,"评论成功");
                }
                break;
            case R.id.ll_follow:
                if (followFlag) {
                    // followFlag drops to false only when an unfollow is confirmed and allowed;
                    // the refused-unfollow branch keeps it true.
                    ServiceItemBackDialog confirmDialog = new ServiceItemBackDialog(context, "确定取消关注吗？");
                    confirmDialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            // followLimit counts confirmed unfollow attempts and is raised before
                            // the check. Starting from 0, the first confirmed unfollow makes it 1
                            // and goes through. The next one makes it 2 and is refused, and every
                            // later attempt is refused as well.
                            followLimit ++;
                            if (followLimit>=2){
                                followFlag = true;
                                MyToast.show(context, "关注时间还不到七天，不能取消关注");
                            }else {
                                followFlag = false;
                                Drawable drawable = getResources().getDrawable(R.drawable.accountdetails_follow);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvFollow.setCompoundDrawables(drawable, null, null, null);
                                tvFollow.setText("加关注");
                            }
                        }
                    });
                    confirmDialog.show();
                } else {
                    // followLimit only grows in the unfollow confirmation above. From 3 upward
                    // this branch shows FollowLimitDialog, whose confirm does nothing, so
                    // followFlag and the button stay as they are.
                    if (followLimit>=3){
                        FollowLimitDialog limitDialog = new FollowLimitDialog(context);
                        limitDialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                            }
                        });
                        limitDialog.show();
                    }else {
                        // followFlag turns true when the dialog is confirmed, so ll_chat opens
                        // ChatActivity from then on.
                        FollowDialog followDialog = new FollowDialog(context);
                        followDialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                followFlag = true;
                                Drawable drawable = getResources().getDrawable(R.drawable.follow_check);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvFollow.setCompoundDrawables(drawable, null, null, null);
                                tvFollow.setText("已关注");
                            }
                        });
                        followDialog.show();
                    }
                }
                break;
            case R.id.ll_chat:
                // Chat opens only while followFlag is true. Otherwise ChatBeforeDialog is shown,
                // and its empty confirm handler leaves followFlag unchanged.
                if (followFlag){
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "昵称昵称");
                    startAct(ChatActivity.class,bundle);
                }else {
                    ChatBeforeDialog chatDialog = new ChatBeforeDialog(context);
                    chatDialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {

                        }
                    });
                    chatDialog.show();
                }
                break;
        }
    }
    /**
     * Collapses every data panel and points every arrow down. One drawable instance with one set
     * of bounds is shared by all seven TextViews. Every dataNFlag is set back to true.
     */
    public void hintData(){
        // All flags go back to true here because the opening branch in onViewClick sets only its
        // own flag to false right after this call. If one were left false, the next tap on that
        // panel would take the closing branch.
        data1Flag=data2Flag=data3Flag=data4Flag=data5Flag=data6Flag=data7Flag=true;
        //首先用getResources().getDrawable(R.drawable.iconId)获得drawable对象，这里的iconId指你要显示的icon。
        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
//设置drawable的大小，这里的0，0即表示icon将要显示的大小为获得的drawable的宽高，如果要更改宽高，直接更改参数即可
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Sharing one drawable is fine here because all seven arrows use the same image at the
        // same bounds.
        tvData1.setCompoundDrawables(null, null, drawable, null);
        tvData2.setCompoundDrawables(null, null, drawable, null);
        tvData3.setCompoundDrawables(null, null, drawable, null);
        tvData4.setCompoundDrawables(null, null, drawable, null);
        tvData5.setCompoundDrawables(null, null, drawable, null);
        tvData6.setCompoundDrawables(null, null, drawable, null);
        tvData7.setCompoundDrawables(null, null, drawable, null);
        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.GONE);
        llData3.setVisibility(View.GONE);
        llData4.setVisibility(View.GONE);
        llData5.setVisibility(View.GONE);
        llData6.setVisibility(View.GONE);
        llData7.setVisibility(View.GONE);
    }
    /**
     * flag holds the like state for ll_zan. followFlag is true while followed, and both the follow
     * and chat branches read it.
     */
    boolean flag = false,followFlag = false;
    /**
     * Number of confirmed unfollow attempts; the follow branch compares it with 2 and 3.
     */
    int followLimit=0;
    /**
     * data1Flag through data7Flag start true, matching panels that begin closed.
     */
    boolean turnFlag = false,data1Flag=true,data2Flag=true,data3Flag=true,data4Flag=true,data5Flag=true,data6Flag=true,data7Flag=true;
    private ArrayList<String> accountAlbumList;
    private AccountAlbumAdapter accountAlbumAdapter;
    private ArrayList<AccountLabelBean_1> labelBean_1List;
    private ArrayList<AccountLabelBean_1> labelBean_2List;
    private ArrayList<AccountLabelBean_1> labelBean_3List;
    private AccountLabelAdapter_1 labelAdapter_1;
    private AccountLabelAdapter_2 labelAdapter_2;
    private AccountLabelAdapter_3 labelAdapter_3;
    /**
     * Holds the most recently shown menu popup so that a menu item tap can dismiss it. Each tap on
     * iv_more builds a new popup and overwrites this field.
     */
    private PopupWindow mPopupWindow;

    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();
        // 创建一个PopuWidow对象
        mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Together with the focusable flag passed to the constructor, this lets a touch outside
        // the popup dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measuring with 0, 0 (an UNSPECIFIED spec) lets the content report its natural size
        // before it is shown, which the x offset below needs.
        contentView.measure(0, 0);
        // A negative offset shifts the popup left so that its right edge lines up with the right
        // edge of ivMore. For example, ivMore at 48px wide and content at 300px gives offsetX
        // -252.
        int offsetX = ivMore.getWidth() - contentView.getMeasuredWidth();
        // The popup drops below ivMore, with the x offset above and a vertical gap of 5 passed
        // through AppUtil.dip2px.
        mPopupWindow.showAsDropDown(ivMore, offsetX, AppUtil.dip2px(context, 5));
    }

    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_accountdetails_layout;
        // Inflated with a null parent, so any layout_ attributes on the layout's root are not
        // applied; the popup's WRAP_CONTENT size is set by the PopupWindow constructor instead.
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every menu item first dismisses the popup and then acts. The null check covers a
                // click that arrives before mPopupWindow is assigned.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.menu_item1:
                        startAct(ReportActivity.class);
                        break;
                    case R.id.menu_item2:
                        DefriendDialog defriendDialog = new DefriendDialog(context);
                        defriendDialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                            }
                        });
                        defriendDialog.show();
                        break;
                    case R.id.menu_item3:
                        // Stores the value 1 under key "1" through getApp().putValue before
                        // MainActivity is started.
                        getApp().putValue("1", 1);
                        startAct(MainActivity.class);
                        break;
                    case R.id.menu_item4:
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "在线客服");
                        startAct(ChatActivity.class, bundle);
                        break;
                    case R.id.menu_item5:
                        ShareDialog shareDialog = new ShareDialog(context);
                        shareDialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {

                            }
                        });
                        shareDialog.show();
                        break;
                }
            }
        };
        // One listener serves all five items and tells them apart by view id.
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item2).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item3).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item4).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item5).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, since bind looks up every @BindView id
        // in the content view.
        setContentView(R.layout.act_accountdetails);
        ButterKnife.bind(this);
    }

}
