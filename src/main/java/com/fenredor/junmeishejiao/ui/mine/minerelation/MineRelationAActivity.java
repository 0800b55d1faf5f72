/*
 * Shows the detail page of the account linked to the logged-in user: a profile header above a
 * paged list of that account's posts. initData chains three requests. The first gets the relation
 * record (kept in jsonService), the second the account detail (jsonObject, with its member object
 * in json), and the third the first page of posts. Its success callback then fills every header
 * view from those three objects. setLRState must run before anything touches header views, because
 * it inflates the header and assigns most view fields. Post praise, comments, replies and deletes
 * come from adapter callbacks, and the adapterPos_1/adapterPos_2 pair links the tapped post or
 * comment to the send bar.
 */
package com.fenredor.junmeishejiao.ui.mine.minerelation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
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
import com.fenredor.junmeishejiao.adapter.MineRelationServiceAdapter;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.bean.AccountStateBean;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.MineRelationServiceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.HerInfoActivity;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.image.Image2Activity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.ExpandableTextView;
import com.fenredor.junmeishejiao.view.ScrollRecyclerView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 为TA助力
 */
public class MineRelationAActivity extends BaseActivity {


    /**
     * Views inside the list header. setLRState assigns them by looking them up on the inflated
     * header view, so they stay null until that method has run.
     */
    ImageView ivHead, ivZan, ivInfo1, ivInfo2,iv_recommend;
    TextView tvHeight, tvNum, tvData1, tvData2, tvData3, tvData4, tvData5,
            tvData6, tvData7, tvPicData3, tvPicData4, tvPicData5,
            tvPicData6, tvPicData7,
            //base_data
            tvYear, tvIntroduce, tvData11, tvData12, tvData21, tvData22, tvData31, tvData32,
            tvData41, tvData42, tvData51, tvData52, tvData61, tvData62, tvData71, tvData72, tvVerification, tvInfo, tvFamilyInfo,
            //label
            tvLabelInfo, tvStateInfo, tvLetter, tv_accounts, tv_city, tv_followCount, tv_recommend, tv_family, tv_footer, tv_name, tvAlbumNum, tv_hint, tvLevel, tv_relation;
    /**
     * Collapsible detail panels one to seven, each shown under its title view tvData1 to tvData7.
     * hintData collapses all of them before a click expands one, so an expand leaves only that
     * panel visible.
     */
    LinearLayout llData1, llData2, llData3, llData4, llData5,
            llData6, llData7;
    LinearLayout ll_addDiamond, ll_isTeam, ll_album, ll_base_data1, ll_base_data2, ll_base_recommend, ll_base_recommend2, ll_label, llRecommend;
    ExpandableTextView etv;
    RecyclerView rlBaseData1, rlBaseData2, rlLabel;
    LRecyclerView rlService;
    ScrollRecyclerView rlAlbum;
    /**
     * Recreated on every tap of the header's right icon. The menu listener dismisses the current
     * instance before it handles the tapped item.
     */
    private PopupWindow mPopupWindow;
    private AccountStateAdapter stateAdapter;
    private MineRelationServiceAdapter serviceAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private LRecyclerViewAdapter recyclerViewAdapter_service = null;
    private AccountLabelAdapter_1 labelAdapter_1;
    private AccountLabelAdapter_2 labelAdapter_2;
    private AccountLabelAdapter_3 labelAdapter_3;
    private AccountAlbumAdapter accountAlbumAdapter;
    /**
     * Backing lists of the three flexbox tag adapters: basic info, partner conditions and user
     * tags. initData's success callback appends to them and then notifies the matching adapter.
     */
    private ArrayList<AccountLabelBean_1> labelBean_1List, labelBean_2List, labelBean_3List;
    /**
     * Holds the page of posts parsed by the latest success callback. Its size is also used to work
     * out which adapter items were just appended.
     */
    private List<AccountStateBean> list;
    private List<MineRelationServiceBean> list_service;
    /**
     * Kept in step by the SoftKeyBoardListener set in setLRState. While it is true, taps that
     * would open the send bar are ignored.
     */
    private boolean isKeyBoardShow;
    /**
     * Adapter index of the post the send bar writes to. It is -1 until a post or comment is
     * tapped, and comment() does nothing while it is negative.
     */
    private int adapterPos_1 = -1;
    /**
     * Index, within the selected post's comment list, of the comment being replied to. The value
     * -1 means a top-level comment on the post; onCommentEdit sets it back to -1.
     */
    private int adapterPos_2 = -1;
    /**
     * Page number of the post list, starting at 1. Load-more increments it before requesting, and
     * getListData's error handler steps it back so the same page is asked for again.
     */
    private int start = 1;
    /**
     * Posts requested per page.
     */
    private int length = 10;
    private int commentStart = 1;
    /**
     * Every comment request asks for page 1 with this size. One call therefore returns up to 10000
     * comments, and callers replace a post's whole comment list instead of merging pages.
     */
    private int commentLength = 10000;
    /**
     * flag tracks whether this account is praised. It is set from isPraiseCount on load and
     * flipped by the praise and cancel callbacks, and it decides which request the next ll_zan tap
     * sends.
     */
    boolean flag = false, collectFlag = false, followFlag = false, turnFlag = false;
    /**
     * Each dataNFlag is true while panel N is collapsed, so the next accepted click on that title
     * expands the panel.
     */
    boolean data1Flag = true, data2Flag = true, data3Flag = true, data4Flag = true, data5Flag = true, data6Flag = true, data7Flag = true;
    /**
     * jsonObject holds the account detail and json its member object. jsonService holds the
     * relation record whose id drives the detail and post requests. initData's chain writes all
     * three.
     */
    JSONObject jsonObject, json, jsonService;

    /**
     * Bound from the activity layout by ButterKnife in onCreate. The chat bar and the send bar
     * swap visibility as the keyboard opens and closes.
     */
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * File names split from the member's photoAlbum field. The album adapter shows this list, and
     * the album tap handler prefixes each name with the media base URL for the image viewer.
     */
    private ArrayList<String> accountAlbumList;

    private static final String TAG = "MineRelationAActivity";

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, because binding looks up rlList, llChat,
        // llSend, etSend and tvSend in it, and setLRState uses those fields right away.
        setContentView(R.layout.act_minerelationa);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        //防止键盘遮挡edttext
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);

        setTitle("为TA助力");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        // Insets the right header icon: y26 top and bottom, x23 on the right. setPopupWindow later
        // positions the menu from this icon's width.
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26),
                getResources().getDimensionPixelSize(R.dimen.x23), getResources().getDimensionPixelSize(R.dimen.y26));

        // setLRState must come first. It inflates the list header and assigns rlService, rlAlbum,
        // llRecommend, the three tag recyclers and etv, all of which setRlServiceList and the rest
        // of this method use.
        setLRState();
        setRlServiceList();

        // Start with empty objects, so handlers that read jsonObject or json before the network
        // reply find missing keys instead of null fields.
        jsonObject = new JSONObject();
        json = new JSONObject();
        // A stored LOGIN_SEX_ value of 1 gives the recommendation box its second background; any
        // other value gives the first.
        if (myShare.getInt("LOGIN_SEX_") == 1) {
            llRecommend.setBackgroundResource(R.drawable.edit_letter_2);
        } else {
            llRecommend.setBackgroundResource(R.drawable.edit_letter);
        }

        //相册
        //设置列表
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAlbum.setLayoutManager(layoutManager);
        accountAlbumList = new ArrayList<>();
        accountAlbumAdapter = new AccountAlbumAdapter(context, accountAlbumList);
        accountAlbumAdapter.setOnDelListener(new AccountAlbumAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                // Builds the viewer list from every album name, not just the tapped one, so
                // Image2Activity can page through the whole album starting at the tapped photo.
                ArrayList<ImageInfo> datas = new ArrayList<>();
                for (int i = 0; i < accountAlbumList.size(); i++) {
                    final ImageInfo info = new ImageInfo();
                    info.setUrl("https://www.backend.example/media/" + accountAlbumList.get(i));
                    datas.add(info);
                }
                int index = pos;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("TAG_DATA", datas);
                bundle.putInt("TAG_INDEX", index);
                // The title is the one-based position over the total. Tapping pos 1 of two photos
                // gives index 1 and the title 2/2.
                bundle.putString("TAG_TITLE", (pos + 1) + "/" + datas.size());
                startAct(Image2Activity.class, bundle);
            }
        });
        rlAlbum.setAdapter(accountAlbumAdapter);

        //简介
        etv.setText("");
        // The introduction starts blank with no click handler. initData's success callback later
        // sets its text from the member's des field, or an empty string when des is missing.
        etv.setOnClickListener(null);

        //基本信息
        labelBean_1List = new ArrayList<>();
        labelBean_2List = new ArrayList<>();
        labelBean_3List = new ArrayList<>();
        //设置列表
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        rlBaseData1.setLayoutManager(manager);
        labelAdapter_1 = new AccountLabelAdapter_1(context, labelBean_1List);
        rlBaseData1.setAdapter(labelAdapter_1);
        rlBaseData1.setNestedScrollingEnabled(false);

        //择偶条件
        final FlexboxLayoutManager manager2 = new FlexboxLayoutManager();
        manager2.setFlexDirection(FlexDirection.ROW);
        manager2.setFlexWrap(FlexWrap.WRAP);
        manager2.setAlignItems(AlignItems.STRETCH);
        rlBaseData2.setLayoutManager(manager2);
        labelAdapter_2 = new AccountLabelAdapter_2(context, labelBean_2List);
        rlBaseData2.setAdapter(labelAdapter_2);
        rlBaseData2.setNestedScrollingEnabled(false);

        //标签
        final FlexboxLayoutManager manager3 = new FlexboxLayoutManager();
        manager3.setFlexDirection(FlexDirection.ROW);
        manager3.setFlexWrap(FlexWrap.WRAP);
        manager3.setAlignItems(AlignItems.STRETCH);
        rlLabel.setLayoutManager(manager3);
        labelAdapter_3 = new AccountLabelAdapter_3(context, labelBean_3List);
        rlLabel.setAdapter(labelAdapter_3);


    }

    @Override
    public void initData() {
        // Chains three requests, each needing the previous reply. The first gets the relation
        // record for the stored TOKEN and ACCOUNTS_ID, the second the account detail for the
        // relation's id, and the third the first page of posts for that same relation id.
        ApiUtil.getApiService().getAccountRelDetail(myShare.getString("TOKEN"),
                myShare.getString("ACCOUNTS_ID"))
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        Observable<BaseEntity<String>> observable;
                        // A ret other than 1 becomes an error carrying the server message. This
                        // ends the chain before the later requests are made, and the second step
                        // follows the same rule.
                        if (stringBaseEntity.getRet() == 1) {
                            // Kept in a field because getListData pages posts with this same id,
                            // and the final success callback reads its sets array for the service
                            // list.
                            jsonService = JSON.parseObject(stringBaseEntity.getData());
                            observable = ApiUtil.getApiService().searchAccountDetail(jsonService.getString("id"));
                        } else {
                            observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        }
                        return observable;
                    }
                })
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        Observable<BaseEntity<String>> observable;
                        if (stringBaseEntity.getRet() == 1) {
                            // The detail replaces the empty object made in initView. json is only
                            // replaced when the parse gives a non-null object, so a null payload
                            // leaves json as it was.
                            jsonObject = JSON.parseObject(stringBaseEntity.getData());
                            if (jsonObject != null) {
                                json = jsonObject.getJSONObject("member");
                            }
                            // Posts are fetched by the relation record's id, not the detail's,
                            // using the current start and length values.
                            observable = ApiUtil.getApiService().getAccountPost(jsonService.getString("id"), start, length);
                        } else {
                            observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        }
                        return observable;
                    }
                })
                .compose(this.<BaseEntity<String>>compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        //账号id
                        String id = jsonObject.getString("id");
                        // The linked account's id is written to shared preferences under
                        // AssociatedAccount before the null check below, so it is stored even when
                        // the header is not filled.
                        myShare.putString("AssociatedAccount", id);
                        // The header fields are filled only when the relation record, the detail
                        // and its member object are all present.
                        if (jsonService != null && jsonObject != null && json != null) {
                            Glide.with(ivHead.getContext()).load("https://www.backend.example/media/" + jsonObject.getString("headPic")).placeholder(R.drawable.default_1).centerCrop().into(ivHead);

                            // Example: stature 170 and constellation C give 170cm|C. A missing
                            // field shows the placeholder text on its side of the bar.
                            String height = json.getString("stature");
                            if (AppUtil.isNoEmpty(height)) {
                                height += "cm";
                            } else {
                                height = "未知";
                            }
                            String affectionRestrained = json.getString("constellation");
                            if (AppUtil.isEmpty(affectionRestrained)) {
                                affectionRestrained = "未知";
                            }
                            tvHeight.setText(height + "|" + affectionRestrained);

                            //是否赞过
                            if (AppUtil.isNoEmpty(jsonObject.getString("isPraiseCount")) && jsonObject.getIntValue("isPraiseCount") == 1) {
                                ivZan.setImageResource(R.drawable.adapter_home_zan_check);
                                flag = true;
                            } else {
                                ivZan.setImageResource(R.drawable.adapter_home_zan);
                                flag = false;
                            }
                            String str = jsonObject.getString("praiseCount");
                            if (AppUtil.isEmpty(jsonObject.getString("praiseCount"))) {
                                str = "0";
                            }
                            tvNum.setText("(" + str + ")");

                            String nickName = jsonObject.getString("nickName");
                            if (AppUtil.isEmpty(nickName)) {
                                nickName = "未设昵称";
                            }
                            // The title pairs the nickname, or its placeholder when empty, with
                            // the member's realName shown in full. The user-data panel below shows
                            // the same name masked.
                            tv_name.setText(nickName + "(真实姓名 : " + json.getString("realName") + ")");

                            // The relation type comes from accountRel and defaults to 0 when the
                            // object or its type is missing. The number goes to
                            // AppUtil.getRelation for the label; a non-numeric type would make
                            // parseInt throw.
                            String relation = jsonObject.getJSONObject("accountRel") == null ? null : jsonObject.getJSONObject("accountRel").getString("type");
                            if (AppUtil.isEmpty(relation)) {
                                relation = "0";
                            }
                            tv_relation.setText("TA是我的" + AppUtil.getRelation(Integer.parseInt(relation)));

                            //显示钻石
                            ll_addDiamond.removeAllViews();
                            if (jsonObject.getString("level") != null && !(jsonObject.getString("level").isEmpty()) && !(jsonObject.getString("level").equals("0"))) {
                                for (int i = 0; i < Integer.parseInt(jsonObject.getString("level")); i++) {
                                    ImageView img = new ImageView(MineRelationAActivity.this);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lp.leftMargin = 6;
                                    lp.width = 30;
                                    lp.height = 30;
                                    img.setLayoutParams(lp);
                                    img.setBackgroundResource(R.drawable.level_new);
                                    ll_addDiamond.addView(img);
                                }
                            }

                            //年龄
                            String age = json.getString("age");
                            if (AppUtil.isEmpty(age) || json.getIntValue("age") == 0) {
                                age = "未知";
                            } else {
                                age += "岁";
                            }
                            //学历
                            String education = "";
                            if (AppUtil.isNoEmpty(json.getString("education"))) {
                                education = AppUtil.getEducation(json.getIntValue("education"));
                            }
                            if (AppUtil.isEmpty(education)) {
                                education = "未知";
                            }
                            //行业
                            String profession = json.getString("workProfession");
                            if (AppUtil.isEmpty(profession)) {
                                profession = "未知";
                            }
                            //收入
                            String minAnnualSalary = json.getString("minAnnualSalary");
                            if (AppUtil.isEmpty(minAnnualSalary)) {
                                minAnnualSalary = "未知";
                            } else {
                                minAnnualSalary += "w";
                            }
                            String maxAnnualSalary = json.getString("maxAnnualSalary");
                            if (AppUtil.isEmpty(maxAnnualSalary)) {
                                maxAnnualSalary = "未知";
                            } else {
                                maxAnnualSalary += "w";
                            }
                            // Joins age, education, profession and the salary range into four
                            // bar-separated parts. Each part is either a value or the placeholder,
                            // so none is ever blank.
                            tvYear.setText(age + "|" + education + "|" + profession + "|" + minAnnualSalary + "-" + maxAnnualSalary);

                            //地址
                            if (AppUtil.isNoEmpty(json.getString("province")) && AppUtil.isNoEmpty(json.getString("city"))) {
                                tv_city.setText(json.getString("province") + " " + json.getString("city"));
                            }

                            //账号
                            tv_accounts.setText("账号:" + jsonObject.getString("id"));
                            //关注度
                            String followCount = jsonObject.getString("followCount");
                            if (AppUtil.isEmpty(jsonObject.getString("followCount"))) {
                                followCount = "0";
                            }
                            tv_followCount.setText("受关注度 [" + followCount + "]");

                            //相册
                            str = json.getString("photoAlbum");
                            if (AppUtil.isNoEmpty(str)) {
                                ll_album.setVisibility(View.GONE);
                                rlAlbum.setVisibility(View.VISIBLE);
                                String[] album = str.split(",");
                                tvAlbumNum.setText("相册(" + album.length + ")");
                                accountAlbumList.addAll(Arrays.asList(album));
                                accountAlbumAdapter.notifyDataSetChanged();
                            } else {
                                rlAlbum.setVisibility(View.GONE);
                                ll_album.setVisibility(View.VISIBLE);
                            }

                            //详情
                            String des = json.getString("des");
                            if (AppUtil.isEmpty(json.getString("des"))) {
                                des = "";
                            }
                            etv.setText(des);


                            //基本信息  用户资料
                            //===========================================用户资料=====================================================//
                            str = json.getString("realName");
                            String star = "";
                            for (int i = 1; str != null && i < str.length(); i++)
                                star += "*";
                            if (AppUtil.isNoEmpty(str)) str = str.substring(0, 1) + star;
                            tvData11.setText(str);
                            // The ID number keeps at most its first 10 characters, followed by
                            // eight asterisks. An empty value leaves tvData12 unchanged.
                            str = json.getString("idNumber");
                            if (AppUtil.isNoEmpty(str)) {
                                tvData12.setText("身份证号:" + str.substring(0, Math.min(10, str.length())) + "********");
                            }
                            // The login phone keeps at most its first 9 characters, followed by
                            // eight asterisks. An empty value is passed through unmasked.
                            str = json.getString("loginTel");
                            if (AppUtil.isNoEmpty(str)) str = str.substring(0, Math.min(9, str.length())) + "********";
                            tvData21.setText(str);

                            //教育信息
                            if (AppUtil.isNoEmpty(json.getString("educationStatus")) && json.getIntValue("educationStatus") == 2) {
                                initText(tvPicData3, tvData3, "验证通过", "#9ab4ff", getResources().getDrawable(R.drawable.data_3), getResources().getDrawable(R.drawable.data_bottom));
                            } else {
                                initText(tvPicData3, tvData3, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_3_nor), null);
                            }
                            tvData31.setText(education);
                            str = json.getString("graduationSchool");
                            if (AppUtil.isEmpty(str)) {
                                str = "未知";
                            }
                            tvData32.setText(str);

                            //经济收入
                            if (AppUtil.isNoEmpty(json.getString("annualStatus")) && json.getIntValue("annualStatus") == 2) {
                                initText(tvPicData4, tvData4, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_4), getResources().getDrawable(R.drawable.data_bottom));
                                tvData41.setText(minAnnualSalary + "-" + maxAnnualSalary);
                            } else {
                                initText(tvPicData4, tvData4, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_4_nor), null);
                            }

                            //职业信息
                            if (AppUtil.isNoEmpty(json.getString("workStatus")) && json.getIntValue("workStatus") == 2) {
                                initText(tvPicData5, tvData5, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_5), getResources().getDrawable(R.drawable.data_bottom));
                            } else {
                                initText(tvPicData5, tvData5, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_5_nor), null);
                            }
                            tvData51.setText(profession);

                            //房产车产信息
                            if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 2) ||
                                    (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 2)) {
                                initText(tvPicData6, tvData6, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_6), getResources().getDrawable(R.drawable.data_bottom));
                            } else {
                                initText(tvPicData6, tvData6, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_6_nor), null);
                            }
                            // Example: houseCount 1 and carCount 2 each get their unit suffix
                            // appended. A missing count shows the placeholder, whatever the
                            // panel's status is.
                            str = json.getString("houseCount");
                            if (AppUtil.isEmpty(str)) {
                                str = "未知";
                            } else {
                                str += "套";
                            }
                            tvData61.setText(str);
                            str = json.getString("carCount");
                            if (AppUtil.isEmpty(str)) {
                                str = "未知";
                            } else {
                                str += "辆";
                            }
                            tvData62.setText(str);

                            //婚姻状态
                            if (AppUtil.isNoEmpty(json.getString("marriedStatus")) && json.getIntValue("marriedStatus") == 2) {
                                initText(tvPicData7, tvData7, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_7), getResources().getDrawable(R.drawable.data_bottom));
                            } else {
                                initText(tvPicData7, tvData7, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_7_nor), null);
                            }
                            // marriageType 3 and 2 get their own labels, and every other non-empty
                            // value falls to the no-marriage-history label. The tag list below
                            // uses a similar three-way mapping with its own wording.
                            if (AppUtil.isEmpty(json.getString("marriageType"))) {
                                tvData71.setText("未知");
                            } else if (json.getIntValue("marriageType") == 3) {
                                tvData71.setText("丧偶");
                            } else if (json.getIntValue("marriageType") == 2) {
                                tvData71.setText("离异");
                            } else {
                                tvData71.setText("无婚史");
                            }



                            //===========================================用户资料=====================================================//

                            //===========================================基本信息=====================================================//
                            //用户基本信息
                            labelBean_1List.add(new AccountLabelBean_1(""));
                            if (AppUtil.isNoEmpty(json.getString("age"))) {
                                labelBean_1List.add(new AccountLabelBean_1(age));
                            }
                            if (AppUtil.isNoEmpty(json.getString("stature"))) {
                                labelBean_1List.add(new AccountLabelBean_1(height));
                            }
                            // The living-area tag reads province and city from the account detail,
                            // while tv_city above reads them from the member object. The two can
                            // differ if the server fills only one.
                            if (AppUtil.isNoEmpty(jsonObject.getString("province")) && AppUtil.isNoEmpty(jsonObject.getString("city"))) {
                                labelBean_1List.add(new AccountLabelBean_1("生活地区 : " + jsonObject.getString("province") + " " + jsonObject.getString("city")));
                            }
                            // Both bounds are needed for the salary tag. Unlike tvYear, a single
                            // missing bound adds no tag at all.
                            if (AppUtil.isNoEmpty(json.getString("minAnnualSalary")) && AppUtil.isNoEmpty(json.getString("maxAnnualSalary"))) {
                                labelBean_1List.add(new AccountLabelBean_1(json.getString("minAnnualSalary") + "w-" + json.getString("maxAnnualSalary") + "w"));
                            }
                            // Codes 1 to 7 each map to one level label; any other code adds no
                            // tag.
                            if (AppUtil.isNoEmpty(json.getString("education"))) {
                                int edu = json.getIntValue("education");
                                if (edu == 1) {
                                    //初中
                                    labelBean_1List.add(new AccountLabelBean_1("初中"));
                                } else if (edu == 2) {
                                    //高中
                                    labelBean_1List.add(new AccountLabelBean_1("高中/中专"));
                                } else if (edu == 3) {
                                    //大专
                                    labelBean_1List.add(new AccountLabelBean_1("大专"));
                                } else if (edu == 4) {
                                    //本科
                                    labelBean_1List.add(new AccountLabelBean_1("本科"));
                                } else if (edu == 5) {
                                    //硕士
                                    labelBean_1List.add(new AccountLabelBean_1("硕士"));
                                } else if (edu == 6) {
                                    //博士
                                    labelBean_1List.add(new AccountLabelBean_1("博士"));
                                } else if (edu == 7) {
                                    //博士后
                                    labelBean_1List.add(new AccountLabelBean_1("博士后"));
                                }
                            }
                            if (AppUtil.isNoEmpty(json.getString("workProfession"))) {
                                labelBean_1List.add(new AccountLabelBean_1(json.getString("workProfession")));
                            }
                            if (AppUtil.isNoEmpty(json.getString("homeProvince")) && AppUtil.isNoEmpty(json.getString("homeCity"))) {
                                labelBean_1List.add(new AccountLabelBean_1("家乡 : " + json.getString("homeProvince") + " " + json.getString("homeCity")));
                            }
                            if (AppUtil.isNoEmpty(json.getString("constellation"))) {
                                labelBean_1List.add(new AccountLabelBean_1(affectionRestrained));
                            }
                            // 3 and 2 get their own labels; every other non-empty value shares the
                            // never-married label. A missing field adds nothing.
                            if (!AppUtil.isEmpty(json.getString("marriageType"))) {
                                if (json.getIntValue("marriageType") == 3) {
                                    labelBean_1List.add(new AccountLabelBean_1("丧偶"));
                                } else if (json.getIntValue("marriageType") == 2) {
                                    labelBean_1List.add(new AccountLabelBean_1("离异"));
                                } else {
                                    labelBean_1List.add(new AccountLabelBean_1("从未结婚"));
                                }
                            }
                            // Belief codes 1 to 5 get named labels. Any other value that is
                            // present, 0 included, gets the no-religion label; a missing field
                            // adds nothing.
                            if (AppUtil.isNoEmpty(json.getString("belief"))) {
                                int bel = json.getIntValue("belief");
                                if (bel == 1) {
                                    //佛教
                                    labelBean_1List.add(new AccountLabelBean_1("佛教"));
                                } else if (bel == 2) {
                                    //道教
                                    labelBean_1List.add(new AccountLabelBean_1("道教"));
                                } else if (bel == 3) {
                                    //伊斯兰教
                                    labelBean_1List.add(new AccountLabelBean_1("伊斯兰教"));
                                } else if (bel == 4) {
                                    //天主教
                                    labelBean_1List.add(new AccountLabelBean_1("天主教"));
                                } else if (bel == 5) {
                                    //其他宗教
                                    labelBean_1List.add(new AccountLabelBean_1("其他宗教"));
                                } else {
                                    //无宗教信仰
                                    labelBean_1List.add(new AccountLabelBean_1("无宗教信仰"));
                                }
                            }
                            labelAdapter_1.notifyDataSetChanged();

                            if (labelBean_1List == null || labelBean_1List.size() == 0) {
                                rlBaseData1.setVisibility(View.GONE);
                                ll_base_data1.setVisibility(View.VISIBLE);
                            } else {
                                rlBaseData1.setVisibility(View.VISIBLE);
                                ll_base_data1.setVisibility(View.GONE);
                            }

                            //择偶条件
                            JSONObject accountIntention = jsonObject.getJSONObject("accountIntention");
                            if (accountIntention != null) {
                                labelBean_2List.add(new AccountLabelBean_1(""));
                                String minAge = accountIntention.getString("minAge");
                                String maxAge = accountIntention.getString("maxAge");
                                if (AppUtil.isNoEmpty(minAge) && AppUtil.isNoEmpty(maxAge)) {
                                    minAge += "岁";
                                    maxAge += "岁";
                                    labelBean_2List.add(new AccountLabelBean_1(minAge + "-" + maxAge));
                                }
                                // minAge and maxAge are reused here for the stature range.
                                // Example: 160 and 175 give 160cm-175cm; both bounds must be
                                // present.
                                minAge = accountIntention.getString("minStature");
                                maxAge = accountIntention.getString("maxStature");
                                if (AppUtil.isNoEmpty(minAge) && AppUtil.isNoEmpty(maxAge)) {
                                    minAge += "cm";
                                    maxAge += "cm";
                                    labelBean_2List.add(new AccountLabelBean_1(minAge + "-" + maxAge));
                                }
                                // Same code range 1 to 7 as the education tag, with at-or-above
                                // labels. Any other code adds nothing.
                                if (AppUtil.isNoEmpty(accountIntention.getString("education"))) {
                                    int edu = accountIntention.getIntValue("education");
                                    if (edu == 1) {
                                        //初中以上
                                        labelBean_2List.add(new AccountLabelBean_1("初中及以上"));
                                    } else if (edu == 2) {
                                        //高中以上
                                        labelBean_2List.add(new AccountLabelBean_1("高中/中专及以上"));
                                    } else if (edu == 3) {
                                        //大专以上
                                        labelBean_2List.add(new AccountLabelBean_1("大专及以上"));
                                    } else if (edu == 4) {
                                        //本科以上
                                        labelBean_2List.add(new AccountLabelBean_1("本科及以上"));
                                    } else if (edu == 5) {
                                        //硕士以上
                                        labelBean_2List.add(new AccountLabelBean_1("硕士及以上"));
                                    } else if (edu == 6) {
                                        //博士以上
                                        labelBean_2List.add(new AccountLabelBean_1("博士及以上"));
                                    } else if (edu == 7) {
                                        //博士后以上
                                        labelBean_2List.add(new AccountLabelBean_1("博士后及以上"));
                                    }
                                }
                                if (AppUtil.isNoEmpty(accountIntention.getString("province")) && AppUtil.isNoEmpty(accountIntention.getString("city"))) {
                                    labelBean_2List.add(new AccountLabelBean_1("生活地区 : " + accountIntention.getString("province") + " " + accountIntention.getString("city")));
                                }
                                // Up to three free-text conditions are added in order, each only
                                // when it is non-empty.
                                if (AppUtil.isNoEmpty(accountIntention.getString("conditionOne"))) {
                                    labelBean_2List.add(new AccountLabelBean_1(accountIntention.getString("conditionOne")));
                                }
                                if (AppUtil.isNoEmpty(accountIntention.getString("conditionTwo"))) {
                                    labelBean_2List.add(new AccountLabelBean_1(accountIntention.getString("conditionTwo")));
                                }
                                if (AppUtil.isNoEmpty(accountIntention.getString("conditionThree"))) {
                                    labelBean_2List.add(new AccountLabelBean_1(accountIntention.getString("conditionThree")));
                                }
                                labelAdapter_2.notifyDataSetChanged();
                            }

                            if (labelBean_2List == null || labelBean_2List.size() == 0) {
                                ll_base_data2.setVisibility(View.VISIBLE);
                                rlBaseData2.setVisibility(View.GONE);
                            } else {
                                ll_base_data2.setVisibility(View.GONE);
                                rlBaseData2.setVisibility(View.VISIBLE);
                            }

                            //推荐语
                            JSONObject accountRel = jsonObject.getJSONObject("accountRel");
                            if (accountRel != null) {
                                ll_base_recommend.setVisibility(View.VISIBLE);
                                ll_base_recommend2.setVisibility(View.GONE);
                                if (AppUtil.isNoEmpty(accountRel.getString("recommendDes"))) {
                                    tv_recommend.setText(accountRel.getString("recommendDes"));
                                    Glide.with(iv_recommend.getContext()).load("https://www.backend.example/media/" + accountRel.getString("headPic"))
                                            .bitmapTransform(new RoundedCornersTransformation
                                                    (context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                                            .placeholder(R.drawable.default_2).centerCrop().into(iv_recommend);
                                } else {
                                    ll_base_recommend.setVisibility(View.GONE);
                                    ll_base_recommend2.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_base_recommend.setVisibility(View.GONE);
                                ll_base_recommend2.setVisibility(View.VISIBLE);
                            }

                            //家庭状况
                            tv_family.setText(json.getString("familyDes"));

                            //用户标签
                            str = json.getString("lable");
                            if (AppUtil.isNoEmpty(str)) {
                                String[] label = str.split(",");
                                for (String tag : label) {
                                    final AccountLabelBean_1 bean = new AccountLabelBean_1(tag);
                                    bean.sex = json.getIntValue("sex");
                                    labelBean_3List.add(bean);
                                }
                                labelAdapter_3.notifyDataSetChanged();
                            }

                            if (labelBean_3List == null || labelBean_3List.size() == 0) {
                                ll_label.setVisibility(View.VISIBLE);
                                rlLabel.setVisibility(View.GONE);
                            } else {
                                rlLabel.setVisibility(View.VISIBLE);
                                ll_label.setVisibility(View.GONE);
                            }
                            //===========================================基本信息=====================================================//


                            list_service = JSONArray.parseArray(jsonService.getString("sets"), MineRelationServiceBean.class);
                            serviceAdapter.setDataList(list_service);
                            if (serviceAdapter.getDataList().size() == 0) {
                                rlService.setVisibility(View.GONE);
                            } else {
                                rlService.setVisibility(View.VISIBLE);
                            }


                            // The post page comes from the third request. An empty page tells the
                            // list there is no more to load, and tv_footer shows only when the
                            // adapter holds no posts at all.
                            list = JSONArray.parseArray(s, AccountStateBean.class);
                            if (list.size() == 0) {
                                rlList.setNoMore(true);
                            }
                            stateAdapter.addAll(list);
                            if (stateAdapter.getDataList().size() == 0) {
                                tv_footer.setVisibility(View.VISIBLE);
                            } else {
                                tv_footer.setVisibility(View.GONE);
                            }
                            // Passing the page size lets the list end its loading state for this
                            // page.
                            rlList.refreshComplete(list.size());
                            // Fetches comments only for the items just appended. Example: with 10
                            // posts already held and 10 new ones, indices 10 through 19 are
                            // requested. Each reply replaces that post's comment list and
                            // refreshes its row.
                            for (int i = stateAdapter.getDataList().size() - list.size(); i < stateAdapter.getDataList().size(); i++) {
                                getComment(stateAdapter.getDataList().get(i), i);
                            }
                        }
                    }
                });
    }

    /**
     * Styles one verification panel: tv gets the left icon, and tv1 gets the status text, its
     * colour and an optional right arrow. setCompoundDrawables draws nothing for a drawable
     * without bounds, so each drawable's bounds are set from its minimum size first. A null
     * drawable1 clears the arrow.
     */
    private void initText(TextView tv, TextView tv1, String s, String color, Drawable drawable, Drawable drawable1) {
        tv1.setText(s);
        tv1.setTextColor(Color.parseColor(color));
        if (drawable1 != null)
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv1.setCompoundDrawables(null, null, drawable1, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    @OnClick(2131755253)
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Handles taps on the praise area, the panel titles and frames, the info entries,
            // tv_send and ll_chat, dispatching on the tapped view's id.
            case R.id.ll_zan:
                // The shown count is always computed from praiseCount as loaded in initData, never
                // from the previous display, less one if it was praised at load. With 5 loaded
                // and not praised, praising shows (6) and cancelling shows (5).
                if (flag) {
                    ApiUtil.getApiService().cancelPraiseAccount(jsonObject.getString("id"))
                            .compose(this.<BaseEntity<String>>compose(this.<String>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    flag = false;
                                    tvNum.setText("(" + (jsonObject.getIntValue("praiseCount") - (jsonObject.getIntValue("isPraiseCount") == 1 ? 1 : 0)) + ")");
                                    ivZan.setImageResource(R.drawable.adapter_home_zan);
                                }
                            });
                } else {
                    ApiUtil.getApiService().praiseAccount(jsonObject.getString("id"))
                            .compose(this.<BaseEntity<String>>compose(this.<String>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    flag = true;
                                    tvNum.setText("(" + (jsonObject.getIntValue("praiseCount") + 1 - (jsonObject.getIntValue("isPraiseCount") == 1 ? 1 : 0)) + ")");
                                    ivZan.setImageResource(R.drawable.adapter_home_zan_check);
                                }
                            });
                }
                break;
            // Panels one and two toggle with no status check. Expanding first calls hintData,
            // which collapses every panel and resets their arrows, then opens this one with the up
            // arrow.
            case R.id.tv_data1:
            case R.id.fl_data_1:
                if (data1Flag) {
                    data1Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null, null, drawable, null);
                    llData1.setVisibility(View.VISIBLE);
                } else {
                    data1Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null, null, drawable, null);
                    llData1.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data2:
            case R.id.fl_data_2:
                if (data2Flag) {
                    data2Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.VISIBLE);
                    // Expanding panel two hides its second line, tvData22. Collapsing leaves that
                    // line hidden.
                    tvData22.setVisibility(View.GONE);
                } else {
                    data2Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data3:
            case R.id.fl_data_3:
                // Panels three to seven respond only when their status is 2, matching the look
                // chosen in initData. With any other status the tap does nothing.
                if (json !=null && !AppUtil.isEmpty(json.getString("educationStatus")) && json.getIntValue("educationStatus") == 2) {
                    if (data3Flag) {
                        data3Flag = false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData3.setCompoundDrawables(null, null, drawable, null);
                        llData3.setVisibility(View.VISIBLE);
                    } else {
                        data3Flag = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData3.setCompoundDrawables(null, null, drawable, null);
                        llData3.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_data4:
            case R.id.fl_data_4:
                if (!AppUtil.isEmpty(json.getString("annualStatus")) && json.getIntValue("annualStatus") == 2) {
                    if (data4Flag) {
                        data4Flag = false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData4.setCompoundDrawables(null, null, drawable, null);
                        llData4.setVisibility(View.VISIBLE);
                        tvData42.setVisibility(View.GONE);
                    } else {
                        data4Flag = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData4.setCompoundDrawables(null, null, drawable, null);
                        llData4.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_data5:
            case R.id.fl_data_5:
                if (!AppUtil.isEmpty(json.getString("workStatus")) && json.getIntValue("workStatus") == 2) {
                    if (data5Flag) {
                        data5Flag = false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData5.setCompoundDrawables(null, null, drawable, null);
                        llData5.setVisibility(View.VISIBLE);
                        tvData52.setVisibility(View.GONE);
                    } else {
                        data5Flag = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData5.setCompoundDrawables(null, null, drawable, null);
                        llData5.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_data6:
            case R.id.fl_data_6:
                // Panel six accepts the tap when either status string is present and either status
                // equals 2.
                if ((!AppUtil.isEmpty(json.getString("houseStatus")) || !AppUtil.isEmpty(json.getString("carStatus"))) &&
                        (json.getIntValue("houseStatus") == 2 || json.getIntValue("carStatus") == 2)) {
                    if (data6Flag) {
                        data6Flag = false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData6.setCompoundDrawables(null, null, drawable, null);
                        llData6.setVisibility(View.VISIBLE);
                    } else {
                        data6Flag = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData6.setCompoundDrawables(null, null, drawable, null);
                        llData6.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_data7:
            case R.id.fl_data_7:
                if (!AppUtil.isEmpty(json.getString("marriedStatus")) && json.getIntValue("marriedStatus") == 2) {
                    if (data7Flag) {
                        data7Flag = false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData7.setCompoundDrawables(null, null, drawable, null);
                        llData7.setVisibility(View.VISIBLE);
                        tvData72.setVisibility(View.GONE);
                    } else {
                        data7Flag = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData7.setCompoundDrawables(null, null, drawable, null);
                        llData7.setVisibility(View.GONE);
                    }
                }
                break;
              //意向人资料详情
            case R.id.iv_info1:
            case R.id.iv_info2:
            case R.id.ll_message_1:
            case R.id.ll_message_2:
                // Opens HerInfoActivity with the whole account detail serialized as JSON under the
                // key json.
                if(jsonObject!= null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("json", jsonObject.toJSONString());
                    startAct(HerInfoActivity.class, bundle);
                }
                break;
            case R.id.tv_send:
                comment();
                break;
            case R.id.ll_chat:
                // Starts a chat with the account's hxId. A is passed through unchanged as the
                // chatObject extra.
                chat(jsonObject.getString("hxId"), "A");
                break;
            default:
                break;
        }



    }

    /**
     * Collapses all seven panels and resets their title arrows. Titles one and two always get the
     * down arrow, while three to seven get it only when their status is 2, as in initText. One
     * drawable, with bounds set once, is shared by every title.
     */
    public void hintData() {
        if(jsonObject!= null &&!AppUtil.isEmpty(jsonObject.toJSONString())) {
            Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvData1.setCompoundDrawables(null, null, drawable, null);
            tvData2.setCompoundDrawables(null, null, drawable, null);
            if (AppUtil.isNoEmpty(json.getString("educationStatus")) && json.getIntValue("educationStatus") == 2) {
                tvData3.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvData3.setCompoundDrawables(null, null, null, null);
            }
            if (AppUtil.isNoEmpty(json.getString("annualStatus")) && json.getIntValue("annualStatus") == 2) {
                tvData4.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvData4.setCompoundDrawables(null, null, null, null);
            }
            if (AppUtil.isNoEmpty(json.getString("workStatus")) && json.getIntValue("workStatus") == 2) {
                tvData5.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvData5.setCompoundDrawables(null, null, null, null);
            }
            if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 2) ||
                    (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 2)) {
                tvData6.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvData6.setCompoundDrawables(null, null, null, null);
            }
            if (AppUtil.isNoEmpty(json.getString("marriedStatus")) && json.getIntValue("marriedStatus") == 2) {
                tvData7.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvData7.setCompoundDrawables(null, null, null, null);
            }
            llData1.setVisibility(View.GONE);
            llData2.setVisibility(View.GONE);
            llData3.setVisibility(View.GONE);
            llData4.setVisibility(View.GONE);
            llData5.setVisibility(View.GONE);
            llData6.setVisibility(View.GONE);
            llData7.setVisibility(View.GONE);
        }
    }

    /**
     * @Description :聊天进去聊天页面
     */
    private void chat(final String hxId, final String type){

        // Reads the friend list through the IM SDK's friendship manager. When hxId is already a
        // friend, ChatActivityTX opens at once. Otherwise one add-friend request is sent and the
        // chat opens from its success callback, whatever status each result reports. Only the
        // direct path sets isFromFragment.
        TIMFriendshipManagerExt.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getFriendList failed: " + code + " desc" );
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                final ArrayList<String> list = new ArrayList<>() ;
                // Collects every friend's identifier so the check below is a plain list lookup on
                // hxId.
                for (TIMUserProfile res : result){
                    Log.e(TAG, "identifier: " +  res.getIdentifier() + " nickName: " + res.getNickName()
                            + " remark: " + res.getRemark() );
                    list.add(res.getIdentifier()) ;
                }

                //该用户在好友列表
                if (list.contains(hxId)) {
                    Intent intent = new Intent(context, ChatActivityTX.class);
                    intent.putExtra("userId", hxId);//对方的id
                    // The display name falls back to the account id when the nickname is empty.
                    intent.putExtra("userName", AppUtil.isEmpty(jsonObject.getString("nickName")) ? jsonObject.getString("id") :jsonObject.getString("nickName") );//对方的昵称
                    intent.putExtra("accountId", jsonObject.getString("id"));//账号ID
                    intent.putExtra("headPic", jsonObject.getString("headPic"));//头像
                    intent.putExtra("chatObject", type);
                    intent.putExtra("isFromFragment", false);
                    intent.putExtra("type", TIMConversationType.C2C);
                    startActivity(intent);

                    //该用户未入好友列表
                } else {
                    List<TIMAddFriendRequest> reqList = new ArrayList<>();

                    // The request list holds only this one identifier.
                    TIMAddFriendRequest req = new TIMAddFriendRequest(hxId);//需要添加好友的identifier
                    reqList.add(req);
                    TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "addFriend failed: " + code + " desc: " + desc);
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> result) {
                            Log.e(TAG, "addFriend succ");
                            for (TIMFriendResult res : result) {
                                Log.e(TAG, "identifier: " + res.getIdentifer() + " status: " + res.getStatus());
                            }

                            Intent intent = new Intent(context, ChatActivityTX.class);
                            intent.putExtra("userId", hxId);//对方的id
                            intent.putExtra("userName", AppUtil.isEmpty(jsonObject.getString("nickName")) ? jsonObject.getString("id") : jsonObject.getString("nickName"));//对方的昵称
                            intent.putExtra("accountId", jsonObject.getString("id"));//账号ID
                            intent.putExtra("headPic", jsonObject.getString("headPic"));//头像
                            intent.putExtra("chatObject", type);
                            intent.putExtra("type", TIMConversationType.C2C);
                            startActivity(intent);
                        }
                    });


                }
            }
        });

    }

    private void comment() {
        // Sends the text in etSend for the post at adapterPos_1. It is a reply to the comment at
        // adapterPos_2 when that index is set, otherwise a top-level comment. Nothing happens for
        // empty text or when no post is selected.
        final String comment = etSend.getText().toString();
        if (!AppUtil.isEmpty(comment) && adapterPos_1 >= 0) {
            final AccountStateBean bean = stateAdapter.getDataList().get(adapterPos_1);
            // The comment list is created when null, so the reply lookup below and the draft
            // storage have a list to use.
            if (bean.commentBeenList == null) {
                bean.commentBeenList = new ArrayList<>();
            }

            if (adapterPos_2 >= 0) {
                // The reply passes the target comment's id twice, plus its account id as a string.
                // After ret 1, the post's full comment list is reloaded and replaces the old one.
                ApiUtil.getApiService()
                        .commentPost_1(myShare.getString("TOKEN"),
                                bean.getId(), comment, bean.commentBeenList.get(adapterPos_2).getId(), "" + bean.commentBeenList.get(adapterPos_2).getAccountId(),
                                bean.commentBeenList.get(adapterPos_2).getId())
                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                return stringBaseEntity.getRet() == 1 ? ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength)
                                        : Observable.<BaseEntity<String>>error(new Throwable(stringBaseEntity.getMsg()));
                            }
                        })
                        .compose(this.<BaseEntity<String>>compose(this.<String>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(context, "回复成功");
                                List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                bean.commentBeenList = commentBeenList;
                                stateAdapter.notifyItemChanged(adapterPos_1);
                            }
                        });
                // The reply draft is cleared right after subscribing, without waiting for the
                // server, so the next opening of the send bar for that comment starts empty.
                bean.commentBeenList.get(adapterPos_2).normalComment = "";
            } else {
                ApiUtil.getApiService()
                        .commentPost(myShare.getString("TOKEN"), bean.getId() + "", comment)
                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                if (stringBaseEntity.getRet() == 1) {
                                    // The post's comment count is raised inside flatMap: after the
                                    // server accepts the comment, but before the list is reloaded.
                                    bean.setCommentCount(bean.getCommentCount() + 1);
                                    return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                } else {
                                    return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                }
                            }
                        })
                        .compose(this.<BaseEntity<String>>compose(this.<String>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(context, "评论成功");
                                List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                bean.commentBeenList = commentBeenList;
                                stateAdapter.notifyItemChanged(adapterPos_1);
                            }
                        });
                // The post-level draft is cleared at once, like the reply draft above.
                bean.normalComment = "";
            }
            // Redraws all rows at once with the cleared draft. Each success callback later
            // refreshes only its own post row.
            stateAdapter.notifyDataSetChanged();
        }
    }

    private void getListData() {
        // Loads page start of the relation's posts and appends it, so jsonService must already be
        // set by initData. On error the page number is stepped back so the next load-more retries
        // the same page, and refreshComplete(0) ends the loading state.
        ApiUtil.getApiService().getAccountPost(jsonService.getString("id"), start, length)
                .compose(this.<BaseEntity<String>>compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSON.parseArray(s, AccountStateBean.class);
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        stateAdapter.addAll(list);
                        if (stateAdapter.getDataList().size() == 0) {
                            tv_footer.setVisibility(View.VISIBLE);
                        } else {
                            tv_footer.setVisibility(View.GONE);
                        }
                        rlList.refreshComplete(list.size());
                        // Requests comments for the newly appended posts only, using the same
                        // index range as in initData.
                        for (int i = stateAdapter.getDataList().size() - list.size(); i < stateAdapter.getDataList().size(); i++) {
                            getComment(stateAdapter.getDataList().get(i), i);
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        start--;
                        rlList.refreshComplete(0);
                    }
                });
    }

    private void getComment(AccountStateBean bean, final int pos) {
        // Reloads one post's comments, up to commentLength of them, then replaces its list and
        // refreshes the row at pos.
        ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength)
                .compose(this.<BaseEntity<String>>compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                        bean.commentBeenList = commentBeenList;
                        stateAdapter.notifyItemChanged(pos);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The video player handles the back key first; the activity only closes when backPress
        // returns false.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the page leaves the foreground, so playback does not
        // continue behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRightClick(View view) {
        // The right header icon opens the menu with the unbind item.
        setPopupWindow();
    }

     /**
     * 显示弹出菜单
     *
     */
    private void setPopupWindow() {

        // 一个自定义的布局，作为显示的内容
        View contentView = getPopupWindowContentView();
        // A focusable popup sized to its content, so it takes touches while shown.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        //得到contentView的大小（注意需要先测量）
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Measuring first gives the content width. The offset places the popup's right edge 10dp
        // right of the icon's centre. Example: a 80 px icon, a 200 px menu and 10dp as 30 px give
        // 40 - 200 + 30 = -130 px. The y offset of -5dp moves it up slightly.
        int xOffset = (getHeaderRight().getWidth() / 2) - (contentView.getMeasuredWidth()) + AppUtil.dip2px(context, 10);
        mPopupWindow.showAsDropDown(getHeaderRight(), xOffset, AppUtil.dip2px(context, -5));
    }

    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        int layoutId = R.layout.popup_minerelation_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before any item is handled.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.menu_item1:
                        //解除绑定
                        final ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定要解除绑定吗?");
                        dialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                    // After confirmation, deleteAccountRel runs with only the
                                    // user's token. On success it shows the server message, opens
                                    // MineRelationB_3Activity and finishes this page.
                                    ApiUtil.getApiService().deleteAccountRel(myShare.getString("TOKEN"))
                                            .compose(compose(MineRelationAActivity.this.<BaseEntity<String>>bindToLifecycle()))
                                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                                @Override
                                                public void onHandleSuccess(String s, String msg) {
                                                    MyToast.show(context, msg);
                                                    startAct(MineRelationB_3Activity.class);
                                                    finish();
                                                }
                                            });
                            }
                        });
                        dialog.show();

                        break;
                    default:
                        break;
                }
            }
        };

        // 设置按钮的点击事件
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);

        return contentView;
    }

    /**
     * 设置服务列表
     */
    public void setRlServiceList() {
        // Uses rlService from the list header, so setLRState must run before this. The service
        // list neither refreshes nor loads more; initData's callback sets its data once from the
        // relation's sets.
        rlService.setLayoutManager(new LinearLayoutManager(context));
        serviceAdapter = new MineRelationServiceAdapter(context);
        recyclerViewAdapter_service = new LRecyclerViewAdapter(serviceAdapter);
        rlService.setAdapter(recyclerViewAdapter_service);
        rlService.setPullRefreshEnabled(false);//加载是否禁用
        rlService.setLoadMoreEnabled(false);//加载是否禁用
    }

    /**
     * 初始化LRecyclerView状态
     */
    private void setLRState() {
        //设置列表
        rlList.setLayoutManager(new LinearLayoutManager(context));
        // The posts adapter is wrapped in LRecyclerViewAdapter so the profile header and footer
        // can be added around it. Pull refresh is off and load more is on.
        stateAdapter = new AccountStateAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(stateAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);//加载是否禁用
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);//设置下拉刷新颜色
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);//设置加载更多颜色
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {


                // Advances the page before requesting; getListData steps it back if the request
                // fails.
                start++;
                getListData();

            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh starts over: it clears the posts, resets the page to 1 and reruns the
                // full three-request chain.
                stateAdapter.clear();
                start = 1;
                initData();

            }
        });

        stateAdapter.setOnDelListener(new AccountStateAdapter.onSwipeListener() {
            @Override
            public void onAll(int pos) {

            }

            @Override
            public void onComment(int pos1, int pos2) {
                // Ignored while the keyboard is up. Records which post and comment the send bar
                // targets and swaps the chat bar for the send bar. It restores any saved draft for
                // that comment with the cursor at its end, then toggles the soft keyboard open.
                if (!isKeyBoardShow) {
                    final CommentBean bean = stateAdapter.getDataList().get(pos1).commentBeenList.get(pos2);
                    adapterPos_1 = pos1;
                    adapterPos_2 = pos2;
                    llChat.setVisibility(View.GONE);
                    llSend.setVisibility(View.VISIBLE);
                    etSend.requestFocus();
                    if (AppUtil.isNoEmpty(bean.normalComment)) {
                        etSend.setText(bean.normalComment);
                        etSend.setSelection(bean.normalComment.length());
                    } else {
                        etSend.setText("");
                    }
                    ((InputMethodManager) etSend.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }


            }

            @Override
            public void onCommentEdit(int pos) {
                if (!isKeyBoardShow) {
                    AccountStateBean bean = stateAdapter.getDataList().get(pos);
                    adapterPos_1 = pos;
                    // The value -1 marks a top-level comment, so comment() uses commentPost and
                    // the draft goes to the post's own normalComment.
                    adapterPos_2 = -1;
                    llChat.setVisibility(View.GONE);
                    llSend.setVisibility(View.VISIBLE);
                    etSend.requestFocus();
                    if (AppUtil.isNoEmpty(bean.normalComment)) {
                        etSend.setText(bean.normalComment);
                        etSend.setSelection(bean.normalComment.length());
                    } else {
                        etSend.setText("");
                    }
                    ((InputMethodManager) etSend.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onLongDelete(final int pos1, final int pos2) {
                //删除
                    final ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                    dialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            final AccountStateBean bean = stateAdapter.getDataList().get(pos1);
                            CommentBean commentBean = stateAdapter.getDataList().get(pos1).list.get(pos2);
                            ApiUtil.getApiService()
                                    .deleteCommentPost(myShare.getString("TOKEN"), commentBean.getId())
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            if (stringBaseEntity.getRet() == 1) {
                                                bean.setCommentCount(bean.getCommentCount() - 1);
                                                return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                            } else {
                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }
                                    })
                                    .compose(compose(MineRelationAActivity.this.<BaseEntity<String>>bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                            bean.commentBeenList = commentBeenList;
                                            stateAdapter.notifyItemChanged(pos1);
                                        }
                                    });
                        }
                    });
                    dialog.show();
                }


            @Override
            public void onPraise(final int pos) {
                final AccountStateBean bean = stateAdapter.getDataList().get(pos);
                // A getPraise of 1 sends the delete request; any other value sends praise. The
                // flag and count change locally only after the server succeeds, and the reply body
                // is not used.
                if (bean.getPraise() == 1) {
                    ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(MineRelationAActivity.this.<BaseEntity<String>>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setPraise(0);
                                    bean.setPraiseCount(bean.getPraiseCount() - 1);
                                    stateAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(MineRelationAActivity.this.<BaseEntity<String>>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setPraise(1);
                                    bean.setPraiseCount(bean.getPraiseCount() + 1);
                                    stateAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }

            @Override
            public void onPlay(int pos) {
                AccountStateBean bean = stateAdapter.getDataList().get(pos);
                // Reports one play of the post's video. The success callback does nothing.
                ApiUtil.getApiService()
                        .updateVideoPlayCount(bean.getId() + "")
                        .compose(compose(MineRelationAActivity.this.<BaseEntity<String>>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {

                            }
                        });
            }
        });

        //软键盘弹起
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoardShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard always closes the send bar and brings the chat bar back.
                // adapterPos_1 and adapterPos_2 keep their values, so later typing still saves
                // drafts to the last target.
                isKeyBoardShow = false;
                if (llSend != null) {
                    llSend.setVisibility(View.GONE);
                }
                if (llChat != null) {
                    llChat.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 动态监听评论内容
         */
        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button background switches on whether the box holds any text.
                if (s.toString().length() > 0) {
                    tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                } else {
                    tvSend.setBackgroundResource(R.drawable.edit_btn);
                }

                // Every edit is saved as a draft on the current target: the comment at
                // adapterPos_2 for a reply, otherwise the post itself. onComment and onCommentEdit
                // read it back, and comment() clears it after sending.
                if (adapterPos_1 >= 0) {
                    AccountStateBean bean = stateAdapter.getDataList().get(adapterPos_1);
                    if (bean.commentBeenList == null) {
                        bean.commentBeenList = new ArrayList<>();
                    }
                    if (adapterPos_2 >= 0) {
                        bean.commentBeenList.get(adapterPos_2).normalComment = s.toString();
                    } else {
                        bean.normalComment = s.toString();
                    }
                }
            }
        });

        // Inflates the profile header as the post list's header view, then assigns most view
        // fields from it. Nothing that reads these fields may run before this point.
        CommonHeader headerView = new CommonHeader(this, R.layout.in_minerelation_layout);
        recyclerViewAdapter.addHeaderView(headerView);
        tv_name = (TextView) getView(headerView, R.id.tv_name);
        tvLevel = (TextView) getView(headerView, R.id.tv_level);
        ll_addDiamond = (LinearLayout) getView(headerView, R.id.ll_addDiamond);
        ll_isTeam = (LinearLayout) getView(headerView, R.id.ll_isTeam);
        tvYear = (TextView) getView(headerView, R.id.tv_year);
        rlService = (LRecyclerView) getView(headerView, R.id.rl_service);
        rlService.setFocusable(false);
        tvAlbumNum = (TextView) getView(headerView, R.id.tv_album_num);
        rlAlbum = (ScrollRecyclerView) getView(headerView, R.id.rl_album);
        rlAlbum.setFocusable(false);
        tvIntroduce = (TextView) getView(headerView, R.id.tv_introduce);
        tvIntroduce.setFocusable(false);
        etv = (ExpandableTextView) getView(headerView, R.id.etv);
        etv.setFocusable(false);

        tvVerification = (TextView) getView(headerView, R.id.tv_Verification);
        tvInfo = (TextView) getView(headerView, R.id.tv_info);
        rlBaseData1 = (RecyclerView) getView(headerView, R.id.rl_base_data1);
        rlBaseData1.setFocusable(false);
        rlBaseData2 = (RecyclerView) getView(headerView, R.id.rl_base_data2);
        rlBaseData2.setFocusable(false);
        tvLetter = (TextView) getView(headerView, R.id.tv_letter);
        tvFamilyInfo = (TextView) getView(headerView, R.id.tv_family_info);
        tvLabelInfo = (TextView) getView(headerView, R.id.tv_label_info);
        rlLabel = (RecyclerView) getView(headerView, R.id.rl_label);
        rlLabel.setFocusable(false);
        tvStateInfo = (TextView) getView(headerView, R.id.tv_state_info);

        // Views taken with getViewAndClick carry the ids that onViewClick switches on.
        ivInfo1 = (ImageView) getViewAndClick(headerView, R.id.iv_info1);
        ivInfo2 = (ImageView) getViewAndClick(headerView, R.id.iv_info2);

        tvData11 = (TextView) getView(headerView, R.id.tv_data1_1);
        tvData12 = (TextView) getView(headerView, R.id.tv_data1_2);
        llData1 = (LinearLayout) getView(headerView, R.id.ll_data1);
        tvData21 = (TextView) getView(headerView, R.id.tv_data2_1);
        tvData22 = (TextView) getView(headerView, R.id.tv_data2_2);
        llData2 = (LinearLayout) getView(headerView, R.id.ll_data2);
        tvData31 = (TextView) getView(headerView, R.id.tv_data3_1);
        tvData32 = (TextView) getView(headerView, R.id.tv_data3_2);
        llData3 = (LinearLayout) getView(headerView, R.id.ll_data3);
        tvData41 = (TextView) getView(headerView, R.id.tv_data4_1);
        tvData42 = (TextView) getView(headerView, R.id.tv_data4_2);
        llData4 = (LinearLayout) getView(headerView, R.id.ll_data4);
        tvData51 = (TextView) getView(headerView, R.id.tv_data5_1);
        tvData52 = (TextView) getView(headerView, R.id.tv_data5_2);
        llData5 = (LinearLayout) getView(headerView, R.id.ll_data5);
        tvData61 = (TextView) getView(headerView, R.id.tv_data6_1);
        tvData62 = (TextView) getView(headerView, R.id.tv_data6_2);
        llData6 = (LinearLayout) getView(headerView, R.id.ll_data6);
        tvData71 = (TextView) getView(headerView, R.id.tv_data7_1);
        tvData72 = (TextView) getView(headerView, R.id.tv_data7_2);
        llData7 = (LinearLayout) getView(headerView, R.id.ll_data7);

        tvData1 = (TextView) getViewAndClick(headerView, R.id.tv_data1);
        tvData2 = (TextView) getViewAndClick(headerView, R.id.tv_data2);
        tvData3 = (TextView) getViewAndClick(headerView, R.id.tv_data3);
        tvData4 = (TextView) getViewAndClick(headerView, R.id.tv_data4);
        tvData5 = (TextView) getViewAndClick(headerView, R.id.tv_data5);
        tvData6 = (TextView) getViewAndClick(headerView, R.id.tv_data6);
        tvData7 = (TextView) getViewAndClick(headerView, R.id.tv_data7);

        tvPicData3 = (TextView) getView(headerView, R.id.tv_pic_data3);
        tvPicData4 = (TextView) getView(headerView, R.id.tv_pic_data4);
        tvPicData5 = (TextView) getView(headerView, R.id.tv_pic_data5);
        tvPicData6 = (TextView) getView(headerView, R.id.tv_pic_data6);
        tvPicData7 = (TextView) getView(headerView, R.id.tv_pic_data7);

        llRecommend = (LinearLayout) getView(headerView, R.id.ll_recommend);
        tv_city = (TextView) getView(headerView, R.id.tv_city);
        tv_accounts = (TextView) getView(headerView, R.id.tv_accounts);
        tv_followCount = (TextView) getView(headerView, R.id.tv_followCount);
        tv_recommend = (TextView) getView(headerView, R.id.tv_recommend);
        iv_recommend = (ImageView) getView(headerView, R.id.iv_recommend);
        tv_family = (TextView) getView(headerView, R.id.tv_family);
        ll_album = (LinearLayout) getView(headerView, R.id.ll_album);
        ll_base_data1 = (LinearLayout) getView(headerView, R.id.ll_base_data1);
        ll_base_data2 = (LinearLayout) getView(headerView, R.id.ll_base_data2);
        ll_base_recommend = (LinearLayout) getView(headerView, R.id.ll_base_recommend);
        ll_base_recommend2 = (LinearLayout) getView(headerView, R.id.ll_base_recommend2);
        ll_label = (LinearLayout) getView(headerView, R.id.ll_label);
        tv_hint = (TextView) getView(headerView, R.id.tv_hint);

        ivZan = (ImageView) getView(headerView, R.id.iv_zan);
        ivHead = (ImageView) getView(headerView, R.id.iv_head);
        tvHeight = (TextView) getView(headerView, R.id.tv_height);
        tvNum = (TextView) getView(headerView, R.id.tv_num);

        tv_relation = (TextView) getView(headerView, R.id.tv_relation);

        // The outer frames of the seven panel titles, the two message entries and the praise area
        // are only wired for taps; they are not kept in fields.
        getViewAndClick(headerView, R.id.fl_data_1);
        getViewAndClick(headerView, R.id.fl_data_2);
        getViewAndClick(headerView, R.id.fl_data_3);
        getViewAndClick(headerView, R.id.fl_data_4);
        getViewAndClick(headerView, R.id.fl_data_5);
        getViewAndClick(headerView, R.id.fl_data_6);
        getViewAndClick(headerView, R.id.fl_data_7);
        getViewAndClick(headerView, R.id.ll_message_1);
        getViewAndClick(headerView, R.id.ll_message_2);

        getViewAndClick(headerView, R.id.ll_zan);


        // Footer holding tv_footer, which the post callbacks show only when the account has no
        // posts.
        CommonHeader footerView = new CommonHeader(this, R.layout.act_accountdetails2_footer);
        recyclerViewAdapter.addFooterView(footerView);
        tv_footer = (TextView) getView(footerView, R.id.tv_footer);

    }

}
