/*
 * Shows one account's profile to the logged-in user and lets them act on it. initData zips five
 * server requests into one JSON string. It then fills a header view (name, level icons, album,
 * masked identity data, verification panels, label grids, recommendation) and a list of the
 * account's posts, and starts one comment request per post. The header's view fields stay null
 * until initView has called setLRState, and the click handlers read the jsonObject, json and
 * accountRelByAccountId fields that the last load stored. Switching to another own account through
 * OpenList and getAccount rewrites the saved session and reloads with initData.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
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
import com.fenredor.junmeishejiao.bean.AccountBean;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.bean.AccountStateBean;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.IssueBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.AccountIssueDialog;
import com.fenredor.junmeishejiao.ui.dialog.ConvertDialog;
import com.fenredor.junmeishejiao.ui.dialog.DefriendDialog;
import com.fenredor.junmeishejiao.ui.dialog.FollowDialog;
import com.fenredor.junmeishejiao.ui.dialog.FollowLimitDialog;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.RelayDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.dialog.ShareDialog;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.image.Image2Activity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.mine.ContactKefuActivity;
import com.fenredor.junmeishejiao.ui.mine.KeFuListActivity;
import com.fenredor.junmeishejiao.ui.mine.QiufriendActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.ExpandableTextView;
import com.fenredor.junmeishejiao.view.ScrollRecyclerView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AccountDetails1Activity extends BaseActivity{
	/**
	 * Log tag used by the IM friend-list and friend-request callbacks in chat.
	 */
	public static final String TAG = "AccountDetails1Activity";
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.iv_more)
	ImageView ivMore;
	@BindView(R.id.iv_service)
	ImageView ivService;
	@BindView(R.id.ll_collect)
	LinearLayout llCollect;
	@BindView(R.id.tv_collect)
	TextView tv_collect;
	@BindView(R.id.ll_zan)
	LinearLayout llZan;
	@BindView(R.id.iv_zan)
	ImageView ivZan;
	@BindView(R.id.tv_num)
	TextView tvNum;
	@BindView(R.id.ll_linear)
	LinearLayout ll_linear;

	/**
	 * Post list. setLRState wraps stateAdapter in an LRecyclerViewAdapter and adds the profile
	 * header and the empty-list footer to it.
	 */
	@BindView(R.id.rl_state)
	LRecyclerView rlList;
	private LRecyclerViewAdapter recyclerViewAdapter = null;
	private AccountStateAdapter stateAdapter;
	/**
	 * Index in stateAdapter's data of the post that the comment editor targets, or -1 before any
	 * target has been chosen. comment() and the text watcher do nothing while it is negative.
	 */
	private int adapterPos_1 = -1;
	/**
	 * Index of the comment being replied to inside that post's commentBeenList. -1 means the text
	 * is a top-level comment on the post itself, as set by onCommentEdit.
	 */
	private int adapterPos_2 = -1;
	/**
	 * Holds the most recently parsed page of posts, not the whole list; the adapter keeps the full
	 * data.
	 */
	private List<AccountStateBean> list;

	@BindView(R.id.et_send)
	EditText etSend;
	@BindView(R.id.tv_send)
	TextView tvSend;
	@BindView(R.id.ll_send)
	LinearLayout llSend;
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;
	@BindView(R.id.ll_collect_1)
	LinearLayout ll_collect_1;
	@BindView(R.id.tv_collect_1)
	TextView tv_collect_1;
	/**
	 * Assigned from the header in setLRState, where its label is chosen by userType.
	 */
	TextView tvTurn;
	@BindView(R.id.ll_follow)
	LinearLayout llFollow;
	@BindView(R.id.tv_follow)
	TextView tvFollow;
	@BindView(R.id.iv_head)
	ImageView ivHead;
	@BindView(R.id.tv_height)
	TextView tvHeight;
	@BindView(R.id.ll_chat)
	LinearLayout llChat;
	@BindView(R.id.tv_chat)
	TextView tv_chat;

	/**
	 * Header views, all looked up from the CommonHeader in setLRState; any use before that call
	 * reads null.
	 */
	TextView tv_name;
	TextView tvYear;
	TextView tvAlbumNum;
	ScrollRecyclerView rlAlbum;
	TextView tvIntroduce;
	ExpandableTextView etv;
	TextView tv_family;
	TextView tvVerification;
	TextView tvInfo;
	RecyclerView rlBaseData1;
	RecyclerView rlBaseData2;
	TextView tvLetter;
	TextView tvFamilyInfo;
	TextView tvLabelInfo;
	RecyclerView rlLabel;
	TextView tvStateInfo;
	ImageView ivInfo1;
	ImageView ivInfo2;
	TextView tvData1;
	TextView tvData11;
	TextView tvData12;
	LinearLayout llData1;
	TextView tvData2;
	TextView tvData21;
	TextView tvData22;
	LinearLayout llData2;
	TextView tvData3;
	TextView tvData31;
	TextView tvData32;
	LinearLayout llData3;
	TextView tvData4;
	TextView tvData41;
	TextView tvData42;
	LinearLayout llData4;
	TextView tvData5;
	TextView tvData51;
	TextView tvData52;
	LinearLayout llData5;
	TextView tvData6;
	TextView tvData61;
	TextView tvData62;
	LinearLayout llData6;
	TextView tvData7;
	TextView tvData71;
	TextView tvData72;
	LinearLayout llData7;
	TextView tvPicData3;
	TextView tvPicData4;
	TextView tvPicData5;
	TextView tvPicData6;
	TextView tvPicData7;
	LinearLayout ll_label;
	LinearLayout ll_btn;
	LinearLayout llRelation;
	/**
	 * Rebuilt on every tap of the more icon and kept in a field so that the menu item clicks can
	 * dismiss it.
	 */
	private PopupWindow mPopupWindow;
	LinearLayout llIssue;
	LinearLayout llQiuyou;
	LinearLayout ll_album;
	LinearLayout ll_base_data1;
	LinearLayout ll_base_data2;
	LinearLayout ll_base_recommend;
	LinearLayout ll_base_recommend2;
	LinearLayout ll_addDiamond;
	private LinearLayout ll_isVip;
	private LinearLayout ll_isTeam;
	TextView tv_city;
	TextView tv_accounts;
	TextView tv_recommend;
	ImageView iv_recommend;
	TextView tv_footer;
	LinearLayout llRecommend;
	TextView tv_followCount;
	TextView tv_hint;
	/**
	 * Album entries as the comma-separated names taken from photoAlbum. The viewer prefixes each
	 * one with the media server path.
	 */
	private ArrayList<String> accountAlbumList;

	/**
	 * Backing lists of the three flexbox grids: basic data, partner preferences and personal tags.
	 * initData rebuilds each of them.
	 */
	private ArrayList<AccountLabelBean_1> labelBean_1List;
	private ArrayList<AccountLabelBean_1> labelBean_2List;
	private ArrayList<AccountLabelBean_1> labelBean_3List;
	private AccountLabelAdapter_1 labelAdapter_1;
	private AccountLabelAdapter_2 labelAdapter_2;
	private AccountLabelAdapter_3 labelAdapter_3;
	private AccountAlbumAdapter accountAlbumAdapter;

	/**
	 * The own account chosen in the switch dialog. getAccount stores it before the login request
	 * and fills its idPic and teamPic from the response.
	 */
	private AccountBean bean;
	/**
	 * Maintained by SoftKeyBoardListener. While it is true, tapping a comment or a post does not
	 * reopen the editor.
	 */
	private boolean isKeyBoardShow;
	/**
	 * True when the viewer has praised this account; it picks cancelPraiseAccount or praiseAccount
	 * in onViewClick.
	 */
	boolean flag = false;
	/**
	 * Collect state shared by tv_collect and tv_collect_1; only one of the two buttons is visible
	 * for a given user type.
	 */
	boolean collectFlag = false;
	TextView tv_relation_btn;
	TextView tv_issue_btn;
	/**
	 * jsonObject is the searchAccountDetail object of the viewed account, and json is its member
	 * sub-object. initView gives both empty objects, so reads made before a load do not start from
	 * null.
	 */
	JSONObject jsonObject,json;
	JSONObject accountDetail;
	/**
	 * Relation record for the viewer's own account, from getAccountRelByAccountId. Its relId and
	 * sex drive button visibility and chat permission.
	 */
	JSONObject accountRelByAccountId;
	String checkObject;


	/**
	 * Post paging: start is the page number beginning at 1, and length is the page size of 10.
	 * Load more increments start and refresh resets it to 1.
	 */
	private int start=1;
	private int length=10;
	private int commentStart=1;
	/**
	 * Comments for a post are requested as page 1 with up to 10000 entries, so each reload
	 * replaces a post's whole comment list with one response.
	 */
	private int commentLength=10000;


	/**
	 * Last position class of the app bar. onOffsetChanged compares against it so that colors
	 * change only when the class changes, not on every scrolled pixel.
	 */
	private enum CollapsingToolbarLayoutState {
		EXPANDED, COLLAPSED, INTERNEDIATE
	}
	private CollapsingToolbarLayoutState state;
	boolean followFlag=false;
	boolean turnFlag=false;

	/**
	 * One flag per data panel: true means folded with a down arrow, false means open. hintData
	 * sets all seven back to true.
	 */
	boolean data1Flag = true;
	boolean data2Flag = true;
	boolean data3Flag = true;
	boolean data4Flag = true;
	boolean data5Flag = true;
	boolean data6Flag = true;
	boolean data7Flag = true;
	/**
	 * Member id that owns the viewed account, filled from getMemberIdByAccountId. chat_A refuses
	 * chat when it equals the viewer's own member_Id.
	 */
	String memberId;

	@Override
	protected boolean isTranslucentStatus() {
		return false;
	}
	/**
	 * The width is only known after layout, so the head image height is set on focus change to the
	 * width divided by 0.9. For example, an image 270 px wide becomes 300 px tall.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ViewGroup.LayoutParams lp = ivHead.getLayoutParams();
		int height = (int) (ivHead.getWidth() / 0.9);
		lp.height = height;
		ivHead.setLayoutParams(lp);

	}
	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		setContentView(R.layout.act_accountdetails_1);
		ButterKnife.bind(this);
	}

	/**
	 * Login type from preferences, defaulting to "A" when nothing is stored. It is read once in
	 * initView and then used by the button and label decisions here, in setLRState and in
	 * initData.
	 */
	private String userType ;
	@Override
	public void initView() {
		userType = myShare.getString("LOGIN_TYPE_");
		if(userType==null){
			userType="A";
		}
		SoftHideKeyBoardUtil3.assistActivity(mContent,context);
		hideHeader();
		initAppBar();
		// setLRState has to run before the following lines, because llRecommend, rlAlbum, etv and
		// the label RecyclerViews are header views that it looks up.
		setLRState();
		// The empty objects give the shared JSON fields non-null values until initData replaces
		// them.
		jsonObject = new JSONObject();
		json = new JSONObject();
		accountRelByAccountId = new JSONObject();
		// Hides the customer service icon once either a token or a member id is stored; it stays
		// visible only when both are empty.
		if (AppUtil.isNoEmpty(myShare.getString("TOKEN")) || AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
			ivService.setVisibility(View.GONE);
		}
		if (myShare.getInt("LOGIN_SEX_") == 1) {
			llRecommend.setBackgroundResource(R.drawable.edit_letter_2);
		} else {
			llRecommend.setBackgroundResource(R.drawable.edit_letter);
		}
		// Type B users get the second collect button and a longer chat label. Everyone else,
		// including the default "A", gets the first collect button.
		if (AppUtil.isNoEmpty(userType)&&userType.equals("B")) {
			ll_collect_1.setVisibility(View.VISIBLE);
			llCollect.setVisibility(View.GONE);
			tv_chat.setText("与TA聊天");
			tv_chat.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		}else{
			llCollect.setVisibility(View.VISIBLE);
			ll_collect_1.setVisibility(View.GONE);
			tv_chat.setText("撩TA");
			tv_chat.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rlAlbum.setLayoutManager(layoutManager);
		accountAlbumList = new ArrayList<>();
		accountAlbumAdapter = new AccountAlbumAdapter(context,accountAlbumList);
		// Opens the full-screen viewer with every album picture. The tapped position is the start
		// index and the title counts from 1: tapping the third of five pictures gives index 2 and
		// the title "3/5".
		accountAlbumAdapter.setOnDelListener(new AccountAlbumAdapter.onSwipeListener() {
			@Override
			public void onItem(int pos) {
				ArrayList<ImageInfo> datas = new ArrayList<>();
				for (int i = 0; i < accountAlbumList.size(); i++) {
					ImageInfo info = new ImageInfo();
					info.setUrl( "https://www.media-host.example/files/" + accountAlbumList.get(i));
					datas.add(info);
				}
				int index = pos;

				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("TAG_DATA", datas);
				bundle.putInt("TAG_INDEX", index);
				bundle.putString("TAG_TITLE", (pos + 1) + "/" + datas.size());
				startAct(Image2Activity.class, bundle);
			}
		});
		rlAlbum.setAdapter(accountAlbumAdapter);
		etv.setText("");
		etv.setOnClickListener(null);
		labelBean_1List = new ArrayList<>();
		labelBean_2List = new ArrayList<>();
		labelBean_3List = new ArrayList<>();
		// Row direction with wrapping lays the tags out left to right and starts a new line when a
		// row is full. The same setup is repeated for the two grids below.
		FlexboxLayoutManager manager = new FlexboxLayoutManager();
		manager.setFlexDirection(FlexDirection.ROW);
		manager.setFlexWrap(FlexWrap.WRAP);
		manager.setAlignItems(AlignItems.STRETCH);
		rlBaseData1.setLayoutManager(manager);
		labelAdapter_1 = new AccountLabelAdapter_1(context, labelBean_1List);
		rlBaseData1.setAdapter(labelAdapter_1);
		// Turning off nested scrolling lets the grid inside the header move with the outer list
		// instead of scrolling on its own.
		rlBaseData1.setNestedScrollingEnabled(false);

		FlexboxLayoutManager manager2 = new FlexboxLayoutManager();
		manager2.setFlexDirection(FlexDirection.ROW);
		manager2.setFlexWrap(FlexWrap.WRAP);
		manager2.setAlignItems(AlignItems.STRETCH);
		rlBaseData2.setLayoutManager(manager2);
		labelAdapter_2 = new AccountLabelAdapter_2(context, labelBean_2List);
		rlBaseData2.setAdapter(labelAdapter_2);
		rlBaseData2.setNestedScrollingEnabled(false);

		FlexboxLayoutManager manager3 = new FlexboxLayoutManager();
		manager3.setFlexDirection(FlexDirection.ROW);
		manager3.setFlexWrap(FlexWrap.WRAP);
		manager3.setAlignItems(AlignItems.STRETCH);
		rlLabel.setLayoutManager(manager3);
		labelAdapter_3 = new AccountLabelAdapter_3(context, labelBean_3List);
		rlLabel.setAdapter(labelAdapter_3);
	}
	/**
	 * Asks the server whether the viewer's account may chat with the related account relId. A
	 * result of "1" opens chat with the viewed account's hxId and chat type "1"; any other result
	 * or an error shows the no-permission toast. Callers reach it only after checking
	 * accountRelByAccountId for null.
	 */
	public void checkCareType(){
		ApiUtil.getApiService().getCheckCareType(myShare.getString("ACCOUNTS_ID"),accountRelByAccountId.getString("relId"),"1")
				.compose(compose(this.bindToLifecycle())).subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
			@Override
			public void onHandleSuccess(String s, String message) {
				checkObject=s;
				if(checkObject.equals("1")){
					chat(jsonObject.getString("hxId"), "1");
				}else{
					MyToast.show(context,"无与此账号聊天权限");
				}

			}
			@Override
			public void onHandleError(int ret, String message) {
				super.onHandleError(ret, message);
				MyToast.show(context,"无与此账号聊天权限");
			}
		});
	}

	@Override
	public void initData() {
		list = new ArrayList<>();
		// zip waits until all five requests have emitted, then combines one response from each.
		// The accountId comes from the launching bundle, and the token and own account id come
		// from preferences.
		Observable.zip(ApiUtil.getApiService().searchAccountDetail(getBundle().getString("accountId")),
				ApiUtil.getApiService().getAccountPost(getBundle().getString("accountId"),start,length),
				ApiUtil.getApiService().getAccountRelDetail(myShare.getString("TOKEN"),getBundle().getString("accountId")),
				ApiUtil.getApiService().getAccountRelByAccountId(myShare.getString("ACCOUNTS_ID")),
				ApiUtil.getApiService().getMemberIdByAccountId(getBundle().getString("accountId")),
				new Function5<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>, BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
					@Override
					public BaseEntity<String> apply(@NonNull BaseEntity<String> stringBaseEntity, @NonNull BaseEntity<String> stringBaseEntity2, @NonNull BaseEntity<String> stringBaseEntity3, @NonNull BaseEntity<String> stringBaseEntity4, @NonNull BaseEntity<String> stringBaseEntity5) throws Exception {

						JSONObject json = new JSONObject();
						json.put("searchAccountDetail", stringBaseEntity.getData()); //他人账号信息
						json.put("getAccountPost", stringBaseEntity2.getData());//账号动态
						json.put("getAccountRelDetail", stringBaseEntity3.getData());//账号详细信息
						json.put("getAccountRelByAccountId", stringBaseEntity4.getData());//根据accountId查关联信息
						json.put("getMemberIdByAccountId", stringBaseEntity5.getData());//根据accountId查memberId


						BaseEntity<String> entity = new BaseEntity<>();
						// The first request's error is passed on only when none of the five
						// returned ret 1. If at least one did, the combined entity reports success
						// with all five data values, and some of them may then be null.
						if (stringBaseEntity.getRet() != 1 &&
								stringBaseEntity2.getRet() != 1 &&
								stringBaseEntity3.getRet() != 1 &&
								stringBaseEntity4.getRet() != 1 &&
								stringBaseEntity5.getRet() != 1) {
							entity.setMsg(stringBaseEntity.getMsg());
							entity.setRet(stringBaseEntity.getRet());//他人账号信息的数据返回
							entity.setData(stringBaseEntity.getData());
						} else {
							entity.setMsg("");
							entity.setRet(1);
							entity.setData(json.toJSONString());
						}
						return entity;
					}
				}).compose(this.compose(this.bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
			@Override
			public void onHandleSuccess(String s, String msg) {
				// s is the combined JSON string built by the zip function, so each part is read
				// back by its request name.
				JSONObject data = JSON.parseObject(s);

				accountRelByAccountId= JSON.parseObject(data.getString("getAccountRelByAccountId"));
				jsonObject = JSON.parseObject(data.getString("searchAccountDetail"));
				// A null searchAccountDetail is shown as a cancelled account: the whole content
				// layout is hidden and nothing else is filled.
				if(jsonObject==null){
					MyToast.show(context,"此账号已注销");
					ll_linear.setVisibility(View.GONE);
				}else{
					// memberId is only updated when the account exists, so chat_A sees the value
					// from the last successful load.
					memberId=data.getString("getMemberIdByAccountId");
					accountDetail = jsonObject;
					json = jsonObject.getJSONObject("member");
					int sex = json.getIntValue("sex");
					// Action buttons are hidden only when setButtonIsVisibility receives true and
					// the two sexes match. Type A compares with the viewer's login sex. Other
					// types compare with the related account's sex, and pass false when the viewed
					// account is that related account. Without a relation they use the login sex
					// and pass true only for the viewer's own member.
					if (userType.equals("A")) {
						setButtonIsVisibility(sex, myShare.getInt("LOGIN_SEX_"),true);
					} else {
						if (accountRelByAccountId != null && json.containsKey("sex")) {
							int relationSex = accountRelByAccountId.getIntValue("sex");
							if (accountRelByAccountId.getString("relId").equals(jsonObject.getString("id"))) {
								setButtonIsVisibility(sex, relationSex,false);
							} else {
								setButtonIsVisibility(sex, relationSex,true);
							}
						} else {
							if (json.getString("id").equals(myShare.getString("member_Id"))) {
								setButtonIsVisibility(sex, myShare.getInt("LOGIN_SEX_"),true);
							} else {
								setButtonIsVisibility(sex, myShare.getInt("LOGIN_SEX_"),false);
							}
						}
					}
					Glide.with(ivHead.getContext())
							.load("https://www.media-host.example/files/" + jsonObject.getString("headPic"))
							.placeholder(R.drawable.default_2).centerCrop()
							.into(ivHead);


					//身高
					String height = json.getString("stature");
					// Missing values become 未知. For example, stature 175 and constellation X give
					// "175cm|X".
					if (AppUtil.isNoEmpty(height)) {
						height = height + "cm";
					} else {
						height = "未知";
					}
					String constellation = json.getString("constellation");
					if (AppUtil.isEmpty(constellation)) {
						constellation = "未知";
					}
					tvHeight.setText(height + "|" + constellation);

					//点赞
					if (AppUtil.isNoEmpty(jsonObject.getString("isPraiseCount"))&&jsonObject.getIntValue("isPraiseCount")==1) {
						ivZan.setImageResource(R.drawable.adapter_home_zan_check);
						flag = true;
					} else {
						ivZan.setImageResource(R.drawable.adapter_home_zan);
						flag = false;
					}

					//收藏
					if (AppUtil.isNoEmpty(jsonObject.getString("isCollect"))&&jsonObject.getIntValue("isCollect")==1) {
						Drawable drawable = getResources().getDrawable(R.drawable.accountdetails_collect_check);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tv_collect.setCompoundDrawables(null, drawable, null, null);
						tv_collect.setText("已收藏");
						tv_collect_1.setCompoundDrawables(null, drawable, null, null);
						tv_collect_1.setText("已收藏");

						collectFlag = true;
					} else {
						Drawable drawable = getResources().getDrawable(R.drawable.accountdeatils_collect);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tv_collect.setCompoundDrawables(null, drawable, null, null);
						tv_collect.setText("收藏");
						tv_collect_1.setCompoundDrawables(null, drawable, null, null);
						tv_collect_1.setText("收藏");
						collectFlag = false;
					}

					//关注
					if (AppUtil.isNoEmpty(jsonObject.getString("isCare"))&&!jsonObject.getString("isCare").equals("0")) {
						Drawable drawable = getResources().getDrawable(R.drawable.follow_check);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tvFollow.setCompoundDrawables(drawable, null, null, null);
						tvFollow.setText("已关注");
						followFlag = true;
					} else {
						Drawable drawable = getResources().getDrawable(R.drawable.accountdetails_follow);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tvFollow.setCompoundDrawables(drawable, null, null, null);
						tvFollow.setText("加关注");
						followFlag = false;
					}

					//点赞人数
					String praiseCount = jsonObject.getString("praiseCount");
					if (AppUtil.isEmpty(jsonObject.getString("praiseCount"))) {
						praiseCount = "0";
					}
					tvNum.setText("(" + praiseCount + ")");

					//昵称
					String nickName = jsonObject.getString("nickName");
					if (AppUtil.isEmpty(nickName)) {
						nickName = "未设昵称";
					}
					tv_name.setText(nickName);

					//等级
					ll_addDiamond.removeAllViews();
					if (jsonObject.getString("level")!=null&&!jsonObject.getString("level").isEmpty()&&!jsonObject.getString("level").equals("0")) {
						for (int i = 0; i < Integer.parseInt(jsonObject.getString("level")); i++) {
							ImageView img = new ImageView(AccountDetails1Activity.this);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							lp.leftMargin = 6;
							img.setLayoutParams(lp);
							img.setBackgroundResource(R.drawable.level_new);
							ll_addDiamond.addView(img);
						}
					}

					//vip标志
					if (jsonObject.containsKey("isVip") && jsonObject.getString("isVip").contains("2")) {
						ll_isVip.setVisibility(View.VISIBLE);
					} else {
						ll_isVip.setVisibility(View.GONE);
					}

					//年龄
					String age = json.getString("age");
					// An age that is empty or 0 shows as unknown; otherwise 岁 is appended, so 28
					// becomes "28岁".
					if (AppUtil.isEmpty(age) || json.getIntValue("age") == 0) {
						age = "未知";
					} else {
						age = age + "岁";
					}


					//团队标志
					if (json.containsKey("teamPicStatus") && json.getString("teamPicStatus").contains("2")) {
						ll_isTeam.setVisibility(View.VISIBLE);
					} else {
						ll_isTeam.setVisibility(View.GONE);
					}

					//信息（年龄|学历|职业|年薪）
					String education = "";
					if (AppUtil.isNoEmpty(json.getString("education"))) {
						education = AppUtil.getEducation(json.getIntValue("education"));
					}
					if (AppUtil.isEmpty(education)) {
						education = "未知";
					}

					String profession = json.getString("workProfession");
					if (AppUtil.isEmpty(profession)) {
						profession = "未知";
					}

					// Each salary bound gets a "w" suffix. Bounds 20 and 50 with age 28 produce a
					// line like "28岁|<education>|<profession>|20w-50w", and a missing bound shows
					// 未知 on its own side only.
					String minAnnualSalary = json.getString("minAnnualSalary");
					if (AppUtil.isEmpty(minAnnualSalary)) {
						minAnnualSalary = "未知";
					} else {
						minAnnualSalary = minAnnualSalary + "w";
					}
					String maxAnnualSalary = json.getString("maxAnnualSalary");
					if (AppUtil.isEmpty(maxAnnualSalary)) {
						maxAnnualSalary = "未知";
					} else {
						maxAnnualSalary = maxAnnualSalary + "w";
					}
					String info = age + "|" + education + "|" + profession + "|" + minAnnualSalary + "-" + maxAnnualSalary;
					tvYear.setText(info);

					// Only set when both parts are present; otherwise the text view keeps its
					// previous content.
					if (AppUtil.isNoEmpty(json.getString("province")) && AppUtil.isNoEmpty(json.getString("city"))) {
						tv_city.setText(json.getString("province") + " " + json.getString("city"));
					}

					tv_accounts.setText("账号:" + jsonObject.getString("id"));
					String careCount = jsonObject.getString("careCount");
					// A missing follower count shows as "受关注 [0]".
					if (AppUtil.isEmpty(jsonObject.getString("careCount"))) {
						careCount = "0";
					}
					tv_followCount.setText("受关注 [" + careCount + "]");


					//相册
					String photoAlbum = json.getString("photoAlbum");
					// Clearing and notifying first empties the strip even when the new profile has
					// no photos. photoAlbum is split on commas, so "a.jpg,b.jpg" gives two entries
					// and the title 相册(2).
					accountAlbumList.clear();
					accountAlbumAdapter.notifyDataSetChanged();
					if (AppUtil.isNoEmpty(photoAlbum)) {
						ll_album.setVisibility(View.GONE);
						rlAlbum.setVisibility(View.VISIBLE);
						String[] album = photoAlbum.split(",");
						tvAlbumNum.setText("相册(" + album.length + ")");
						accountAlbumList.addAll(Arrays.asList(album));
						accountAlbumAdapter.notifyDataSetChanged();
					} else {
						rlAlbum.setVisibility(View.GONE);
						ll_album.setVisibility(View.VISIBLE);
					}


					//个人简介
					String label = json.getString("des");
					if (AppUtil.isEmpty(json.getString("des"))) {
						label = "";
					}
					etv.setText(label);


					//个人资料
					String realName = json.getString("realName");
					String mask = "";//遮罩
					for (int i = 1; i < realName.length(); i++) {
						mask += "*";
					}
					realName = realName.substring(0, 1) + mask;
					tvData11.setText(realName);

					// Keeps the first 10 characters and appends eight asterisks, whatever the
					// original length. A non-empty value shorter than 10 characters makes
					// substring throw.
					String idCard = json.getString("idNumber");
					if (AppUtil.isNoEmpty(idCard)) {
						idCard = idCard.substring(0, 10) + "********";
						tvData12.setText("身份证号:" + idCard);
					}

					// Keeps the first 9 characters of the login phone and appends eight asterisks;
					// substring needs at least 9 characters.
					String phone = json.getString("loginTel");
					phone = phone.substring(0, 9) + "********";
					tvData21.setText(phone);

					//学历证书（验证）
					if (AppUtil.isNoEmpty(json.getString("educationStatus")) && json.getIntValue("educationStatus") == 2) {
						// A status of 2 gives the verified style: blue text, the colored icon and
						// a down arrow that marks the panel as openable. Any other value gives
						// grey 无资料 text, the grey icon and no arrow. Panels 4 to 7 follow the same
						// pattern, and onViewClick opens a panel only under the same status test.
						initText(tvPicData3, tvData3, "验证通过", "#9ab4ff", getResources().getDrawable(R.drawable.data_3), getResources().getDrawable(R.drawable.data_bottom));
					} else {
						initText(tvPicData3, tvData3, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_3_nor), null);
					}
					tvData31.setText(education);
					String school = json.getString("graduationSchool");
					if (AppUtil.isEmpty(school)) {
						school = "未知";
					}
					tvData32.setText(school);

					//收入证明
					if (AppUtil.isNoEmpty(json.getString("annualStatus")) && json.getIntValue("annualStatus") == 2) {
						initText(tvPicData4, tvData4, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_4), getResources().getDrawable(R.drawable.data_bottom));
						// The salary range reaches this panel only for status 2; otherwise
						// tvData41 keeps whatever it showed before.
						tvData41.setText(minAnnualSalary + "-" + maxAnnualSalary);
					} else {
						initText(tvPicData4, tvData4, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_4_nor), null);
					}
					//工作状态
					if (AppUtil.isNoEmpty(json.getString("workStatus")) && json.getIntValue("workStatus") == 2) {
						initText(tvPicData5, tvData5, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_5), getResources().getDrawable(R.drawable.data_bottom));
					} else {
						initText(tvPicData5, tvData5, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_5_nor), null);
					}
					tvData51.setText(profession);
					//房产车产
					if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 2) ||
							(AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 2)) {
						// The property panel counts as submitted when either the house status or
						// the car status is 2.
						initText(tvPicData6, tvData6, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_6), getResources().getDrawable(R.drawable.data_bottom));
					} else {
						initText(tvPicData6, tvData6, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_6_nor), null);
					}
					// Counts get the unit suffixes 套 and 辆, so 2 houses show "2套"; missing counts
					// show unknown.
					String houseCount = json.getString("houseCount");
					if (AppUtil.isEmpty(houseCount)) {
						houseCount = "未知";
					} else {
						houseCount = houseCount + "套";
					}
					tvData61.setText(houseCount);
					String carCount = json.getString("carCount");
					if (AppUtil.isEmpty(carCount)) {
						carCount = "未知";
					} else {
						carCount = carCount + "辆";
					}
					tvData62.setText(carCount);
					//婚姻状况
					if (AppUtil.isNoEmpty(json.getString("marriedStatus")) && json.getIntValue("marriedStatus") == 2) {
						initText(tvPicData7, tvData7, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_7), getResources().getDrawable(R.drawable.data_bottom));
					} else {
						initText(tvPicData7, tvData7, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_7_nor), null);
					}
					// marriageType 3 and 2 have their own labels, and every other non-empty value
					// is shown as no marriage history.
					if (AppUtil.isEmpty(json.getString("marriageType"))) {
						tvData71.setText("未知");
					} else {
						if (json.getIntValue("marriageType") == 3) {
							tvData71.setText("丧偶");
						} else if(json.getIntValue("marriageType") == 2) {
							tvData71.setText("离异");
						} else {
							tvData71.setText("无婚史");
						}
					}

					//基础资料1
					labelBean_1List.clear();
					// The list restarts with an entry whose text is empty, added whatever the
					// profile holds. The following entries are appended only for the fields that
					// are present.
					labelBean_1List.add(new AccountLabelBean_1(""));
					if (AppUtil.isNoEmpty(json.getString("age"))) {
						// Reuses the age and height strings built above, so a non-empty age of 0
						// appears here as 未知.
						labelBean_1List.add(new AccountLabelBean_1(age));
					}
					if (AppUtil.isNoEmpty(json.getString("stature"))) {
						labelBean_1List.add(new AccountLabelBean_1(height));
					}
					// The residence here comes from the account object jsonObject, while tv_city
					// above uses the member object json.
					if (AppUtil.isNoEmpty(jsonObject.getString("province")) && AppUtil.isNoEmpty(jsonObject.getString("city"))) {
						labelBean_1List.add(new AccountLabelBean_1("生活地区 : " + jsonObject.getString("province") + " " + jsonObject.getString("city")));
					}
					if (AppUtil.isNoEmpty(json.getString("minAnnualSalary")) && AppUtil.isNoEmpty(json.getString("maxAnnualSalary"))) {
						// Uses the raw salary values with suffixes, so 20 and 50 give "20w-50w";
						// both bounds are required.
						labelBean_1List.add(new AccountLabelBean_1(json.getString("minAnnualSalary") + "w" + "-" + json.getString("maxAnnualSalary") + "w"));
					}
					if (AppUtil.isNoEmpty(json.getString("education"))) {
						// Codes 1 to 7 map to fixed education names; any other number adds no
						// entry.
						int edu = json.getIntValue("education");
						if (edu == 1) {
							labelBean_1List.add(new AccountLabelBean_1("初中"));
						} else if (edu == 2) {
							labelBean_1List.add(new AccountLabelBean_1("高中/中专"));
						} else if (edu == 3) {
							labelBean_1List.add(new AccountLabelBean_1("大专"));
						} else if (edu == 4) {
							labelBean_1List.add(new AccountLabelBean_1("本科"));
						} else if (edu == 5) {
							labelBean_1List.add(new AccountLabelBean_1("硕士"));
						} else if (edu == 6) {
							labelBean_1List.add(new AccountLabelBean_1("博士"));
						} else if (edu == 7) {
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
						labelBean_1List.add(new AccountLabelBean_1(constellation));
					}
					// The same codes as the marriage text above, except that the fallback label
					// reads 从未结婚.
					if (!AppUtil.isEmpty(json.getString("marriageType"))) {
						if (json.getIntValue("marriageType") == 3) {
							labelBean_1List.add(new AccountLabelBean_1("丧偶"));
						} else if (json.getIntValue("marriageType") == 2) {
							labelBean_1List.add(new AccountLabelBean_1("离异"));
						} else {
							labelBean_1List.add(new AccountLabelBean_1("从未结婚"));
						}
					}
					if (AppUtil.isNoEmpty(json.getString("belief"))) {
						// Codes 1 to 5 map to named beliefs; any other non-empty value, including
						// 0, adds the no-belief label.
						int belief = json.getIntValue("belief");
						if (belief == 1) {
							labelBean_1List.add(new AccountLabelBean_1("佛教"));
						} else if (belief == 2) {
							labelBean_1List.add(new AccountLabelBean_1("道教"));
						} else if (belief == 3) {
							labelBean_1List.add(new AccountLabelBean_1("伊斯兰教"));
						} else if (belief == 4) {
							labelBean_1List.add(new AccountLabelBean_1("天主教"));
						} else if (belief == 5) {
							labelBean_1List.add(new AccountLabelBean_1("其他宗教"));
						} else {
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

					//基础资料2
					labelBean_2List.clear();
					// The preference grid is emptied and redrawn before the rebuild. It therefore
					// stays empty when accountIntention is missing, and the placeholder below is
					// shown.
					labelAdapter_2.notifyDataSetChanged();
					JSONObject accountIntention = jsonObject.getJSONObject("accountIntention");
					if (accountIntention != null) {
						labelBean_2List.add(new AccountLabelBean_1(""));
						String minAge = accountIntention.getString("minAge");
						String maxAge = accountIntention.getString("maxAge");
						// Age and stature ranges need both ends, so 25 and 30 become "25岁-30岁".
						if (AppUtil.isNoEmpty(minAge) && AppUtil.isNoEmpty(maxAge)) {
							minAge = minAge + "岁";
							maxAge = maxAge + "岁";
							labelBean_2List.add(new AccountLabelBean_1(minAge + "-" + maxAge));
						}
						String minStature = accountIntention.getString("minStature");
						String maxStature = accountIntention.getString("maxStature");
						if (AppUtil.isNoEmpty(minStature) && AppUtil.isNoEmpty(maxStature)) {
							minStature = minStature + "cm";
							maxStature = maxStature + "cm";
							labelBean_2List.add(new AccountLabelBean_1(minStature + "-" + maxStature));
						}
						if (AppUtil.isNoEmpty(accountIntention.getString("education"))) {
							// The same codes as the education labels above, each read as a minimum
							// level.
							int education2 = accountIntention.getIntValue("education");
							if (education2 == 1) {
								labelBean_2List.add(new AccountLabelBean_1("初中及以上"));
							} else if (education2 == 2) {
								labelBean_2List.add(new AccountLabelBean_1("高中/中专及以上"));
							} else if (education2 == 3) {
								labelBean_2List.add(new AccountLabelBean_1("大专及以上"));
							} else if (education2 == 4) {
								labelBean_2List.add(new AccountLabelBean_1("本科及以上"));
							} else if (education2 == 5) {
								labelBean_2List.add(new AccountLabelBean_1("硕士及以上"));
							} else if (education2 == 6) {
								labelBean_2List.add(new AccountLabelBean_1("博士及以上"));
							} else if (education2 == 7) {
								labelBean_2List.add(new AccountLabelBean_1("博士后及以上"));
							}
						}
						if (AppUtil.isNoEmpty(accountIntention.getString("province")) && AppUtil.isNoEmpty(accountIntention.getString("city"))) {
							labelBean_2List.add(new AccountLabelBean_1("生活地区 : " + accountIntention.getString("province") + " " + accountIntention.getString("city")));
						}
						// Each of the three free-text conditions is added only when it is
						// non-empty.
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

					//个人对象推荐理由
					JSONObject accountRel = jsonObject.getJSONObject("accountRel");
					// The recommendation card is shown only when accountRel exists and has a
					// non-empty recommendDes. In both other cases the fallback view
					// ll_base_recommend2 is shown instead. The related account's head picture gets
					// rounded corners of radius 20.
					if (accountRel != null) {
						ll_base_recommend.setVisibility(View.VISIBLE);
						ll_base_recommend2.setVisibility(View.GONE);
						if (AppUtil.isNoEmpty(accountRel.getString("recommendDes"))) {
							tv_recommend.setText(accountRel.getString("recommendDes"));
							Glide.with(iv_recommend.getContext())
									.load("https://www.media-host.example/files/" + accountRel.getString("headPic"))
									.bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
									.placeholder(R.drawable.default_2).centerCrop()
									.into(iv_recommend);
						} else {
							ll_base_recommend.setVisibility(View.GONE);
							ll_base_recommend2.setVisibility(View.VISIBLE);
						}
					} else {
						ll_base_recommend.setVisibility(View.GONE);
						ll_base_recommend2.setVisibility(View.VISIBLE);
					}
					tv_family.setText(json.getString("familyDes"));

					//标签
					labelBean_3List.clear();
					labelAdapter_3.notifyDataSetChanged();
					// Tags come from the comma-separated lable field. Each tag copies the viewed
					// member's sex so that the tag adapter can style it.
					if (AppUtil.isNoEmpty(json.getString("lable"))) {
						String[] labels = json.getString("lable").split(",");
						for (String label2 : labels) {
							AccountLabelBean_1 accountLabelBean_1 = new AccountLabelBean_1(label2);
							accountLabelBean_1.sex = json.getIntValue("sex");
							labelBean_3List.add(accountLabelBean_1);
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
					//动态
					list = JSONArray.parseArray(data.getString("getAccountPost"), AccountStateBean.class);

					if (list.size() == 0) {
						rlList.setNoMore(true);
					}
					stateAdapter.clear();
					stateAdapter.addAll(list);
					if (stateAdapter.getDataList().size()==0){
						tv_footer.setVisibility(View.VISIBLE);
					}else{
						tv_footer.setVisibility(View.GONE);
					}
					// refreshComplete receives the page size so the LRecyclerView can end its
					// loading state.
					rlList.refreshComplete(list.size());

					// Walks the indexes of the page just added, from the total minus the page size
					// up to the total: 10 posts give indexes 0 to 9. One comment request is
					// started for each post.
					for (int i = stateAdapter.getDataList().size() - list.size(); i < stateAdapter.getDataList().size(); i++) {
						getComment(stateAdapter.getDataList().get(i), i);
					}
				}
			}

			@Override
			public void onHandleError(int ret, String message) {
				super.onHandleError(ret, message);
			}
		});
	}

	/**
	 * When hiding is requested (isB true and equal sexes, e.g. 1 and 1), the relation, question,
	 * ll_qiuyou and forward buttons and the bottom bar are hidden and the hint is shown. Otherwise
	 * they are shown; the question button is made visible only for type A and is left as it was
	 * for other types.
	 */
	private void setButtonIsVisibility(int sex, int currentSex,boolean isB) {
		if (isB&&sex == currentSex) {
			llRelation.setVisibility(View.GONE);
			llIssue.setVisibility(View.GONE);
			llQiuyou.setVisibility(View.GONE);
			tvTurn.setVisibility(View.GONE);
			llBottom.setVisibility(View.GONE);
			tv_hint.setVisibility(View.VISIBLE);
		} else {
			llRelation.setVisibility(View.VISIBLE);
			llQiuyou.setVisibility(View.VISIBLE);
			if(userType.equals("A"))
			{
				llIssue.setVisibility(View.VISIBLE);
			}
			tvTurn.setVisibility(View.VISIBLE);
			llBottom.setVisibility(View.VISIBLE);
			tv_hint.setVisibility(View.GONE);
		}
	}
	/**
	 * Loads page start of the posts and hands it to setDataList. The comment loop then starts at
	 * the adapter's size minus this page's size. On error the loading state ends with a count of
	 * 0.
	 */
	private void getListData() {
		ApiUtil.getApiService().getAccountPost(getBundle().getString("accountId"),start,length)
				.compose(this.compose(this.bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
			@Override
			public void onHandleSuccess(String s, String msg) {
				list = JSON.parseArray(s, AccountStateBean.class);
				if (list.size() == 0) {
					rlList.setNoMore(true);
				}
				stateAdapter.setDataList(list);
				if (stateAdapter.getDataList().size()==0){
					tv_footer.setVisibility(View.VISIBLE);
				}else{
					tv_footer.setVisibility(View.GONE);
				}
				rlList.refreshComplete(list.size());
				for (int i = stateAdapter.getDataList().size() - list.size(); i < stateAdapter.getDataList().size(); i++) {
					getComment(stateAdapter.getDataList().get(i), i);
				}

			}
			@Override
			public void onHandleError(int ret, String message) {
				super.onHandleError(ret, message);
				rlList.refreshComplete(0);
			}
		});
	}
	/**
	 * Loads every comment of one post (page 1, up to 10000) into the bean's commentBeenList, then
	 * redraws only the item at pos.
	 */
	private void getComment(AccountStateBean bean, int pos) {
		ApiUtil.getApiService().getCommentByPostId(bean.getId(),commentStart,commentLength).compose(this.compose(this.bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true),true) {
			@Override
			public void onHandleSuccess(String s, String msg) {
				List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
				bean.commentBeenList = commentBeenList;
				stateAdapter.notifyItemChanged(pos);
			}
		});
	}

	/**
	 * tv gets the icon on its left. tv1 gets the status text and a color parsed from a #RRGGBB
	 * string; when drawable1 is not null it goes on the right, otherwise tv1 has no right
	 * drawable. setCompoundDrawables draws with each drawable's own bounds, so the bounds are
	 * first set to the minimum size.
	 */
	private void initText(TextView tv, TextView tv1, String content, String color, Drawable drawable, Drawable drawable1) {
		tv1.setText(content);
		tv1.setTextColor(Color.parseColor(color));
		if (drawable1 != null) {
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		}
		tv1.setCompoundDrawables(null, null, drawable1, null);

		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	@OnClick({R.id.ll_collect, R.id.ll_collect_1, R.id.ll_zan, R.id.iv_back, R.id.iv_more, R.id.iv_service,
			R.id.ll_follow, R.id.ll_chat, R.id.tv_send})
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.ll_zan:
				// isRegisterAccounts returns false, so this branch goes on after any side effect
				// that call has. flag then chooses between cancelling and adding the praise.
				if (!isRegisterAccounts()) {
					if (jsonObject != null) {
						if (flag) {
							ApiUtil.getApiService().cancelPraiseAccount(jsonObject.getString("id")).compose(this.compose(this.bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
								@Override
								public void onHandleSuccess(String s, String msg) {
									flag = false;
									// The count captured at load time, less this member's own
									// praise if it was counted then. For example, a count loaded as
									// 5 without it shows 6 after praising and 5 after cancelling.
									tvNum.setText("(" + (jsonObject.getIntValue("praiseCount") - jsonObject.getIntValue("isPraiseCount")) + ")");
									ivZan.setImageResource(R.drawable.adapter_home_zan);
								}
							});
						} else {
							ApiUtil.getApiService().praiseAccount(jsonObject.getString("id")).compose(this.compose(this.bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
								@Override
								public void onHandleSuccess(String s, String msg) {
									flag = true;
									// Adds 1 to the loaded count without this member's own praise.
									// Repeated toggles therefore switch between the two values and
									// never accumulate.
									tvNum.setText("(" + (jsonObject.getIntValue("praiseCount") - jsonObject.getIntValue("isPraiseCount") + 1) + ")");
									ivZan.setImageResource(R.drawable.adapter_home_zan_check);
								}
							});
						}
					}
				}
				break;
			case R.id.tv_turn:
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					// The guards below run the action only after a load has left a non-null
					// account object.
					if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
						RelayDialog relayDialog = new RelayDialog(context,jsonObject);
						relayDialog.setListener(new BaseDialog.IConfirmListener() {
							@Override
							public void onDlgConfirm(BaseDialog dlg) {
								// The dialog's tag is the optional forwarding message; a null tag
								// sends an empty message along with the viewer's account id and
								// the viewed id.
								String msg = "";
								if (dlg.getTag() != null) {
									msg = (String) dlg.getTag();
								}
								ApiUtil.getApiService().accountForwarding(myShare.getString("ACCOUNTS_ID"),jsonObject.getString("id"),msg).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
									@Override
									public void onHandleSuccess(String s, String msg) {
										MyToast.show(context, "转发成功");
									}
								});
							}
						});
						relayDialog.show();
					}
				}
				break;
			case R.id.ll_relation:
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
						// Needs the viewed account's accountRel. The related account's detail is
						// fetched with reledId, and selected member fields are copied to its top
						// level before it is handed to HerBAccountActivity with authority 1.
						JSONObject accountRel = jsonObject.getJSONObject("accountRel");
						if (accountRel != null) {
							ApiUtil.getApiService().getBAccountdetail(myShare.getString("TOKEN"),accountRel.getString("reledId")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
								@Override
								public void onHandleSuccess(String s, String msg) {
									// These local names shadow the fields, so the activity's
									// jsonObject and json keep the viewed account.
									JSONObject jsonObject = JSON.parseObject(s);
									JSONObject json = jsonObject.getJSONObject("member");
									jsonObject.put("workProfession", json.getString("workProfession"));
									jsonObject.put("province", json.getString("province"));
									jsonObject.put("city", json.getString("city"));
									jsonObject.put("realName", json.getString("realName"));
									jsonObject.put("idNumber", json.getString("idNumber"));
									jsonObject.put("loginTel", json.getString("loginTel"));
									jsonObject.put("workStatus", json.getString("workStatus"));
									jsonObject.put("age", json.getString("age"));
									Bundle bundle = new Bundle();
									bundle.putString("json", jsonObject.toJSONString());
									bundle.putInt("authority", 1);
									bundle.putString("title", "助力亲友");
									startAct(HerBAccountActivity.class, bundle);
								}
							});
						} else {
							MyToast.show(context, "对方没有关联账号");
						}
					}
				}
				break;
			case R.id.ll_issue:
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					initIssue();
				}
				break;
			case R.id.tv_data1:
			case R.id.fl_data_1:
				// Opening a panel first folds the others through hintData, and a second tap on the
				// same panel folds it. Panels 1 and 2 toggle whatever the statuses are.
				if (data1Flag) {
					hintData();
					data1Flag = false;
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
					hintData();
					data2Flag = false;
					Drawable drawable = getResources().getDrawable(R.drawable.data_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvData2.setCompoundDrawables(null, null, drawable, null);
					llData2.setVisibility(View.VISIBLE);
					// The second line of the phone panel is hidden whenever the panel opens;
					// panels 4, 5 and 7 do the same with their second lines.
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
				// Panels 3 to 7 react only when the matching status is 2, the same test that gave
				// them a down arrow in initData.
				if (json != null && !AppUtil.isEmpty(json.getString("educationStatus")) && json.getIntValue("educationStatus") == 2) {
					if (data3Flag) {
						hintData();
						data3Flag = false;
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
						hintData();
						data4Flag = false;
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
						hintData();
						data5Flag = false;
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
				if (!AppUtil.isEmpty(json.getString("houseStatus"))&&json.getIntValue("houseStatus") == 2
						|| !AppUtil.isEmpty(json.getString("carStatus"))&&json.getIntValue("carStatus") == 2) {
					if (data6Flag) {
						hintData();
						data6Flag = false;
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
						hintData();
						data7Flag = false;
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
			case R.id.iv_info1:
			case R.id.iv_info2:
			case R.id.ll_message_1:
			case R.id.ll_message_2:
				// The info icons and message rows open HerInfoActivity with the complete account
				// JSON.
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
						Bundle bundle = new Bundle();
						bundle.putString("json", jsonObject.toJSONString());
						startAct(HerInfoActivity.class, bundle);
					}
				}
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_more:
				setPopupWindow();
				break;
			case R.id.iv_service:
				startAct(ContactKefuActivity.class);
				break;
			case R.id.tv_send:
				comment();
				break;
			case R.id.ll_collect:
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
						isCancelCollect(tv_collect);
					}
				}
				break;
			case R.id.ll_follow:
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
						isCancelCareAccount();
					}
				}
				break;
			case R.id.ll_chat:
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
						chat_A(jsonObject.getString("id"), "A");
					}
				}
				break;
			case R.id.ll_collect_1:
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
						isCancelCollect(tv_collect_1);
					}
				}
				break;
			case R.id.ll_qiuyou:
				if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
					isRegisterAccounts();
				} else {
					initQiuyou();
				}
				break;
		}
	}

	// 评论
	private void comment() {
		// Sends the editor text as a reply when adapterPos_2 is set, or as a top-level comment
		// otherwise; empty text or no chosen post does nothing. After a successful post, flatMap
		// chains a request for the full comment list. A ret other than 1 is turned into an error,
		// so the observer's error path runs instead.
		String comment= etSend.getText().toString();
		if (!AppUtil.isEmpty(comment)) {
			if (adapterPos_1 >= 0) {
				AccountStateBean bean = stateAdapter.getDataList().get(adapterPos_1);
				if (bean.commentBeenList == null) {
					bean.commentBeenList = new ArrayList<>();
				}
				if (adapterPos_2 >= 0) {
					// The reply passes the target comment's id twice and its account id as a
					// string.
					ApiUtil.getApiService().commentPost_1(myShare.getString("TOKEN"),(long) bean.getId(),comment,bean.commentBeenList.get(adapterPos_2).getId(),
							bean.commentBeenList.get(adapterPos_2).getAccountId()+"",
							bean.commentBeenList.get(adapterPos_2).getId()).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
						@Override
						public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
							if (stringBaseEntity.getRet()==1){
								return ApiUtil.getApiService().getCommentByPostId(bean.getId(),commentStart,commentLength);
							}else{
								return Observable.error(new Throwable(stringBaseEntity.getMsg()));
							}
						}
					}).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
						@Override
						public void onHandleSuccess(String s, String msg) {
							MyToast.show(context, "回复成功");
							List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
							bean.commentBeenList = commentBeenList;
							stateAdapter.notifyItemChanged(adapterPos_1);
						}
					});
					// The draft is cleared as soon as the request starts, whatever the server
					// answers.
					bean.commentBeenList.get(adapterPos_2).normalComment = "";
				} else {
					ApiUtil.getApiService().commentPost(myShare.getString("TOKEN"), ""+bean.getId(), comment).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
						@Override
						public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
							Observable<BaseEntity<String>> baseEntityObservable = null;
							if (stringBaseEntity.getRet() == 1) {
								// The count is raised inside flatMap, only when the post returned
								// ret 1, before the comment list arrives.
								bean.setCommentCount(bean.getCommentCount() + 1);
								baseEntityObservable = ApiUtil.getApiService().getCommentByPostId(bean.getId(),commentStart,commentLength);
							} else {
								baseEntityObservable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
							}
							return baseEntityObservable;
						}
					}).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
						@Override
						public void onHandleSuccess(String s, String msg) {
							MyToast.show(context, "评论成功");
							List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
							bean.commentBeenList = commentBeenList;
							stateAdapter.notifyItemChanged(adapterPos_1);
						}
					});
					bean.normalComment = "";
				}
				// Runs right away, before either request returns, so the cleared draft shows at
				// once.
				stateAdapter.notifyDataSetChanged();
			}
		}
	}

	private void isCancelCareAccount() {
		// A followed account needs a confirmation before cancelCareAccount; on success the button
		// resets, and isCare becomes 0 when the response is empty. For an unfollowed account,
		// careAccount stores a non-empty response as the new isCare, and users not of type B get
		// FollowDialog when that value is 1. Responses routed to onHandleOther show
		// FollowLimitDialog.
		if (followFlag) {
			ServiceItemBackDialog confirmDialog = new ServiceItemBackDialog(context, "确定取消关注吗？");
			confirmDialog.setListener(new BaseDialog.IConfirmListener() {
				@Override
				public void onDlgConfirm(BaseDialog dlg) {
					ApiUtil.getApiService().cancelCareAccount(jsonObject.getString("id")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
						@Override
						public void onHandleSuccess(String s, String msg) {
							Drawable drawable = getResources().getDrawable(R.drawable.accountdetails_follow);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							tvFollow.setCompoundDrawables(drawable, null, null, null);
							tvFollow.setText("加关注");
							followFlag = false;
							if (AppUtil.isEmpty(s)) {
								jsonObject.put("isCare", 0);
							}
						}
					});
				}
			});
			confirmDialog.show();
		} else {
			ApiUtil.getApiService().careAccount(jsonObject.getString("id")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
				@Override
				public void onHandleSuccess(String s, String msg) {
					// followFlag turns true on any success, before the response value is checked.
					followFlag = true;
					if (AppUtil.isNoEmpty(s)) {
						jsonObject.put("isCare", s);
					}
					if (!userType.equals("B") && jsonObject.getIntValue("isCare") == 1) {
						FollowDialog followDialog = new FollowDialog(context);
						followDialog.setListener(new BaseDialog.IConfirmListener() {
							@Override
							public void onDlgConfirm(BaseDialog dlg) {

							}
						});
						followDialog.show();
					}
					Drawable drawable = getResources().getDrawable(R.drawable.follow_check);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvFollow.setCompoundDrawables(drawable, null, null, null);
					tvFollow.setText("已关注");
				}

				@Override
				public void onHandleOther(String s, int ret, String message) {
					FollowLimitDialog limitDialog = new FollowLimitDialog(context);
					limitDialog.setListener(new BaseDialog.IConfirmListener() {
						@Override
						public void onDlgConfirm(BaseDialog dlg) {

						}
					});
					limitDialog.show();
				}
			});
		}
	}


	private void initQiuyou() {
		// Passes only the viewed account id to QiufriendActivity.
		Bundle bundle = new Bundle();
		bundle.putString("id", jsonObject.getString("id"));
		startAct(QiufriendActivity.class, bundle);
		Log.e("postsend:", "" +  jsonObject.getString("id"));
	}

	private void initIssue() {
		// Loads the viewed account's questions, and shows a toast when there are none. Otherwise
		// the dialog's tag is sent as the answer content, and a successful save reloads the whole
		// page through initData.
		if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
			Map<String, String> map = new HashMap<>();
			map.put("token", myShare.getString("TOKEN"));
			map.put("accountId", jsonObject.getString("id"));
			ApiUtil.getApiService().getAccountQuestion(map).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
				@Override
				public void onHandleSuccess(String s, String msg) {
					List<IssueBean> list = JSONArray.parseArray(s, IssueBean.class);
					if (list == null || list.size() == 0) {
						MyToast.show(context, "还未设缘分问题");
					} else {
						AccountIssueDialog issueDialog = new AccountIssueDialog(context, list);
						issueDialog.setListener(new BaseDialog.IConfirmListener() {
							@Override
							public void onDlgConfirm(BaseDialog dlg) {
								String content = (String) dlg.getTag();
								submit(content);
							}
						});
						issueDialog.show();
					}
				}
			});
		}
	}

	private void submit(String content) {
		ApiUtil.getApiService().saveAccountAnswer(content).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
			@Override
			public void onHandleSuccess(String s, String msg) {
				MyToast.show(context, "答题成功，等待回复");
				initData();
			}
		});
	}

	public void hintData() {
		// Folds every panel. All flags go back to true, panels 1 and 2 get down arrows, panels 3
		// to 7 get arrows only where the status is 2, and all seven contents are hidden. The
		// visual part is skipped while jsonObject is null, but the flags are reset in any case.
		data1Flag=data2Flag=data3Flag=data4Flag=data5Flag=data6Flag=data7Flag=true;
		if (jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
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

	private void isCancelCollect(TextView view) {
		// Only the passed label changes. collectFlag is shared, so the hidden button's label keeps
		// its old text until the next load.
		if (collectFlag) {
			ApiUtil.getApiService().cancelCollectAccount(jsonObject.getString("id")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
				@Override
				public void onHandleSuccess(String s, String msg) {
					Drawable drawable = getResources().getDrawable(R.drawable.accountdeatils_collect);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					view.setCompoundDrawables(null, drawable, null, null);
					view.setText("收藏");
					collectFlag = false;
				}
			});
		} else {
			ApiUtil.getApiService().collectAccount(jsonObject.getString("id")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
				@Override
				public void onHandleSuccess(String s, String msg) {
					Drawable drawable = getResources().getDrawable(R.drawable.accountdetails_collect_check);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					view.setCompoundDrawables(null, drawable, null, null);
					view.setText("已收藏");
					collectFlag = true;
				}
			});
		}
	}

	private void chat_A(String reledId, String type) {
		// Type A viewers may chat only when neither side has blacklisted the other and isCare is
		// 3. Other viewers also need a different member id and a relation record. Chat opens
		// directly with the related account itself; otherwise the two sexes must differ before the
		// follow and permission checks.
		if (AppUtil.isNoEmpty(myShare.getString("LOGIN_TYPE_")) && myShare.getString("LOGIN_TYPE_").equals("A")) {
			if (jsonObject.getIntValue("isBlack") != 1) {
				if (jsonObject.getIntValue("isBlackEd") != 1) {
					if (jsonObject.getIntValue("isCare") == 3) {
						chat(jsonObject.getString("hxId"), type);
					} else {
						MyToast.show(context,"逐爱会员聊天需互相关注");
					}
				} else {
					MyToast.show(context, "与此账号聊天权限受限");
				}
			} else {
				MyToast.show(context, "对方已被拉入黑名单，没有聊天权限");
			}
		} else {
			if (!memberId.equals(myShare.getString("member_Id"))) {
				if (accountRelByAccountId != null) {
					if (jsonObject.getIntValue("isBlack") != 1) {
						if (jsonObject.getIntValue("isBlackEd") != 1) {
							if (jsonObject.getString("id").equals(accountRelByAccountId.getString("relId"))) {
								chat(jsonObject.getString("hxId"), type);
							} else {
								String sex = jsonObject.getJSONObject("member").getString("sex");
								if (!sex.equals(accountRelByAccountId.getString("sex"))) {
									// An isCare of "0", or none, is sent to the server check. Any
									// other value goes through the local PERMISSIONS list instead,
									// and a missing PERMISSIONS entry only shows a toast.
									if (AppUtil.isNoEmpty(jsonObject.getString("isCare")) && !jsonObject.getString("isCare").equals("0")) {
										if (myShare.getString("PERMISSIONS") != null) {
											String permissions = myShare.getString("PERMISSIONS");
											JSONArray jsonArray = JSON.parseArray(permissions);
											List list = new ArrayList();
											// Collects each stored relation's privilege as an
											// integer; a value of 8 in that list allows chat
											// without asking the server.
											for (int i = 0; i < jsonArray.size(); i++) {
												// This loop variable shadows the field only inside
												// the loop, so the chat call after it reads the
												// viewed account again.
												JSONObject jsonObject = new JSONObject();
												jsonObject = (JSONObject) jsonArray.get(i);
												list.add(jsonObject.getIntValue("privilege"));
											}
											if (list.contains(8)) {
												chat(jsonObject.getString("hxId"), type);
											} else {
												checkCareType();
											}
										} else {
											MyToast.show(context, "聊天前需要加关注");
										}
									} else {
										checkCareType();
									}
								} else {
									MyToast.show(context, "本平台仅限异性婚恋交友");
								}
							}
						} else {
							MyToast.show(context, "与此账号聊天权限受限");
						}
					} else {
						MyToast.show(context, "对方已被拉入黑名单，没有聊天权限");
					}
				} else {
					MyToast.show(context, "未关联账号，无聊天权限");
				}
			} else {
				MyToast.show(context, "同一个用户ID下不能聊天");
			}
		}
	}

	private void chat(String hxId, final String type) {

		// Gets the IM friend list and opens the chat screen at once when hxId is already a friend.
		// Otherwise it sends a friend request and opens the chat only after that request succeeds.
		// Failures of either IM call are only logged.
		TIMFriendshipManagerExt.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
			@Override
			public void onError(int code, String desc) {
				//错误码code和错误描述desc，可用于定位请求失败原因
				Log.e(TAG, "getFriendList failed: " + code + " desc: " + desc);
			}
			@Override
			public void onSuccess(List<TIMUserProfile> result) {
				List<String> list = new ArrayList<>();
				for(TIMUserProfile res : result){
					//输出每个好友的用户名、昵称、备注
					Log.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName() +" remark: " + res.getRemark());
					list.add(res.getIdentifier());
				}

				// Friends are matched by their IM identifier against the viewed account's hxId.
				if(list.contains(hxId)){
					Intent intent =new Intent(context, ChatActivityTX.class);
					//传入会话类型和会话id
					intent.putExtra("userId", hxId);
					// Falls back to the account id when nickName is missing or the empty string.
					intent.putExtra("userName", AppUtil.isEmpty(jsonObject.getString("nickName"))?jsonObject.getString("id"):jsonObject.getString("nickName"));
					intent.putExtra("accountId", jsonObject.getString("id"));
					intent.putExtra("headPic", jsonObject.getString("headPic"));
					intent.putExtra("chatObject", type);
					intent.putExtra("isFromFragment",false);
					// C2C marks a one-to-one conversation in the IM SDK.
					intent.putExtra("type", TIMConversationType.C2C);
					startActivity(intent);
				}else{
					//添加好友请求
					List<TIMAddFriendRequest> reqList = new ArrayList<>();
					TIMAddFriendRequest req = new TIMAddFriendRequest(hxId);
					reqList.add(req);

					TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
						@Override
						public void onError(int code, String desc) {
							//错误码code和错误描述desc，可用于定位请求失败原因
							Log.e(TAG, "addFriend failed: " + code + " desc: " + desc);
						}
						@Override
						public void onSuccess(List<TIMFriendResult> result) {
							Log.e(TAG, "addFriend succ");
							for(TIMFriendResult res : result){
								Log.e(TAG, "identifier: " + res.getIdentifer() + " status: " + res.getStatus());

							}
							Intent intent =new Intent(context, ChatActivityTX.class);
							//传入会话类型和会话id
							intent.putExtra("userId", hxId);
							intent.putExtra("userName", AppUtil.isEmpty(jsonObject.getString("nickName"))?jsonObject.getString("id"):jsonObject.getString("nickName"));
							intent.putExtra("accountId", jsonObject.getString("id"));
							intent.putExtra("headPic", jsonObject.getString("headPic"));
							intent.putExtra("chatObject", type);
							intent.putExtra("type", TIMConversationType.C2C);
							startActivity(intent);
						}
					});
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// When the video player consumes the key press, the activity stays open.
		if (!JZVideoPlayer.backPress()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any post video that is playing when the screen leaves the foreground.
		JZVideoPlayer.releaseAllVideos();
	}

	private void setPopupWindow() {
		// A new popup is built on each tap. The BitmapDrawable background lets outside touches
		// dismiss it on older Android versions, and measure(0, 0) gets the content width before
		// showing. The x offset places the popup's right edge at the icon's center: a 48 px icon
		// and a 300 px popup give 24 - 300 = -276 px, and 10 dp is then added.
		View contentView = getPopupWindowContentView();

		mPopupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentView.measure(0, 0);
		int xOffset = (ivMore.getWidth()/2) - contentView.getMeasuredWidth();
		mPopupWindow.showAsDropDown(ivMore, AppUtil.dip2px(context, 10) + xOffset, AppUtil.dip2px(context, -5));
	}

	private View getPopupWindowContentView() {
		// 一个自定义的布局，作为显示的内容
		int layoutId = R.layout.popup_accountdetails_layout;

		View contentView = LayoutInflater.from(this).inflate(layoutId, null);
		View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before any action, so it never stays over a dialog or the
				// next screen.
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
				switch (v.getId()) {
					case R.id.menu_item1:
						// Report and block need a loaded account; block asks for confirmation
						// first and then shows the server's message.
						if (!isRegisterAccounts() && jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
							Bundle bundle = new Bundle();
							bundle.putString("json", jsonObject.toJSONString());
							startAct(ReportActivity.class, bundle);
						}
						break;
					case R.id.menu_item2:
						if (!isRegisterAccounts() && jsonObject != null && !AppUtil.isEmpty(jsonObject.toJSONString())) {
							DefriendDialog defriendDialog = new DefriendDialog(context);
							defriendDialog.setListener(new BaseDialog.IConfirmListener() {
								@Override
								public void onDlgConfirm(BaseDialog dlg) {
									ApiUtil.getApiService().saveAccountBlacklist(jsonObject.getString("id")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
										@Override
										public void onHandleSuccess(String s, String message) {
											MyToast.show(context, message);

										}
									});
								}
							});
							defriendDialog.show();

						}
						break;
					case R.id.menu_item3:
						// Stores 1 under the key "1" in the application before opening
						// MainActivity.
						getApp().putValue("1", 1);
						startAct(MainActivity.class);
						break;
					case R.id.menu_item4:
						startAct(KeFuListActivity.class);
						break;
					case R.id.menu_item5:
						ShareDialog shareDialog = new ShareDialog(context);
						shareDialog.setListener(new BaseDialog.IConfirmListener() {
							@Override
							public void onDlgConfirm(BaseDialog dlg) {
								String type = (String) dlg.getTag();
								// Tags "1" to "5" choose the share platform; any other tag does
								// nothing.
								switch (type) {
									case "1":
										shared(SHARE_MEDIA.WEIXIN);
										break;
									case "2":
										shared(SHARE_MEDIA.WEIXIN_CIRCLE);
										break;
									case "3":
										shared(SHARE_MEDIA.QQ);
										break;
									case "4":
										shared(SHARE_MEDIA.QZONE);
										break;
									case "5":
										shared(SHARE_MEDIA.SINA);
										break;
								}
							}
						});
						shareDialog.show();
						break;
				}
			}
		};

		contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
		contentView.findViewById(R.id.menu_item2).setOnClickListener(menuItemOnClickListener);
		contentView.findViewById(R.id.menu_item3).setOnClickListener(menuItemOnClickListener);
		contentView.findViewById(R.id.menu_item4).setOnClickListener(menuItemOnClickListener);
		contentView.findViewById(R.id.menu_item5).setOnClickListener(menuItemOnClickListener);
		return contentView;
	}

	/**
	 * 分享
	 *
	 * @param share_media
	 */
	public void shared(SHARE_MEDIA share_media) {
		// Shares a fixed web page card with a title, a thumbnail and a description. The callbacks
		// show the progress dialog on start and close it on every outcome.
		UMWeb web = new UMWeb("https://www.media-host.example/shareAndroid/index.html");
		web.setTitle("婚恋交友APP");//标题
		web.setThumb(new UMImage(this, R.mipmap.share_logo));  //缩略图
		web.setDescription("全实名制，严谨高效场景设计\n" +
				"缘分感知，找合适的人谈婚论嫁\n" +
				"推荐助婚，让脱单之路充满爱");//描述
		new ShareAction(this).withMedia(web)
				.setPlatform(share_media)//传入平台
				.setCallback(new UMShareListener() {
					/**
					 * @desc 分享开始的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onStart(SHARE_MEDIA platform) {
						buildProgressDialog(true);
					}

					/**
					 * @desc 分享成功的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onResult(SHARE_MEDIA platform) {
						cancelProgressDialog();
						MyToast.show(context, "分享成功了！");
					}

					/**
					 * @desc 分享失败的回调
					 * @param platform 平台类型
					 * @param t 错误原因
					 */
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						cancelProgressDialog();
						// A message containing "2008" gets its own toast; any other message gets
						// the generic failure toast.
						if (t.getMessage().contains("2008")) {
							MyToast.show(context, "没有安装相应的应用");
						} else {
							MyToast.show(context, "分享失败了！");
						}
						MyLog.e("分享失败: " + t.getMessage());
					}

					/**
					 * @desc 分享取消的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onCancel(SHARE_MEDIA platform) {
						cancelProgressDialog();
						MyToast.show(context, "分享取消了！");
					}
				}).share();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK needs these results forwarded to complete its callbacks from platform
		// apps.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public boolean isRegisterAccounts() {
		// Opens the account list when a member id exists but no token is stored. The method
		// returns false in every case, so callers guarded by !isRegisterAccounts() continue.
		if (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
			OpenList();
		}
		return false;
	}
	private void goToRegister() {
		// With a stored NoAccound id, the server is asked for that account's main account. A
		// non-empty answer opens the dialog with false, an empty answer opens it with true, and an
		// error opens it with false. Without NoAccound the dialog opens with true.
		if (AppUtil.isNoEmpty(MyApplication.myShare.getString("NoAccound"))) {
			ApiUtil.getApiService().getMainAccountByAccountId(MyApplication.myShare.getString("ACCOUNTS_ID")).compose(compose(this.bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
				@Override
				public void onHandleSuccess(String s, String msg) {
					if (AppUtil.isNoEmpty(s)) {
						showOpenAccountsDialog(false);
					} else {
						showOpenAccountsDialog(true);
					}
				}

				@Override
				public void onHandleError(int ret, String message) {
					showOpenAccountsDialog(false);
				}
			});
		} else {
			showOpenAccountsDialog(true);
		}
	}

	private void showOpenAccountsDialog(boolean isMainAccounts) {
		// Tag "A" or "B" stores that login type and stores "2" under FourthlyFragment, then opens
		// AuthenticationActivity; other tags only dismiss. new_account is set to true before the
		// tag is checked, so it is also set when the dialog is simply dismissed.
		final OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
		openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
			@Override
			public void onDlgConfirm(BaseDialog dlg) {
				String type = (String) dlg.getTag();
				getApp().putValue("new_account", true);
				if (type.equals("A")) {
					Bundle bundle = new Bundle();
					myShare.putString("LOGIN_TYPE_", "A");
					myShare.putString("FourthlyFragment", "2");
					startAct(AuthenticationActivity.class, bundle);
				} else if (type.equals("B")) {
					Bundle bundle = new Bundle();
					myShare.putString("LOGIN_TYPE_", "B");
					myShare.putString("FourthlyFragment", "2");
					startAct(AuthenticationActivity.class, bundle);
				} else {
					openAccountDialog.dismiss();
				}
			}
		});
		openAccountDialog.show();
	}

	private void initAppBar() {
		// Sizes the status bar spacer to the status bar height and recolors it as the app bar
		// moves. Offset 0 is expanded, an absolute offset of at least the total scroll range is
		// collapsed, and anything between is intermediate. With a range of 400, -400 collapses,
		// while -150 is intermediate and changes only the state.
		final View status_bar_background_1 = getView(R.id.status_bar_background_1);
		final View base_divider_1=getView(R.id.base_divider_1);
		status_bar_background_1.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
		status_bar_background_1.setLayoutParams(layoutParams);
		final AppBarLayout app_bar = (AppBarLayout) getView(R.id.app_bar);
		app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
		{
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (verticalOffset == 0) {
					if (state != CollapsingToolbarLayoutState.EXPANDED) {
						state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
						//当Appbar全部展开的时候，隐藏分割线，使用半透明背景
						base_divider_1.setVisibility(View.GONE);
						status_bar_background_1.setBackgroundColor(Color.parseColor("#4Dffffff"));
					}
				} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
					if (state != CollapsingToolbarLayoutState.COLLAPSED) {
						state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
						//当Appbar折叠的时候，显示分割线，设置状态栏背景颜色
						base_divider_1.setVisibility(View.VISIBLE);
						status_bar_background_1.setBackgroundColor(Color.parseColor("#333333"));
					}
				} else {
					if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
						if (state == CollapsingToolbarLayoutState.COLLAPSED) {

						}
						state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
					}
				}
			}
		});
		final Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	private void setLRState() {
		// Builds the post list with its header and footer. Pull refresh and load more are disabled
		// here, but their listeners are still set: refresh clears the adapter, resets start to 1
		// and reloads everything, and load more asks for the next page.
		rlList.setLayoutManager(new LinearLayoutManager(context));
		stateAdapter = new AccountStateAdapter(context);
		recyclerViewAdapter = new LRecyclerViewAdapter(stateAdapter);
		rlList.setAdapter(recyclerViewAdapter);
		rlList.setPullRefreshEnabled(false);
		rlList.setLoadMoreEnabled(false);
		rlList.setRefreshProgressStyle(23);
		rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		rlList.setLoadingMoreProgressStyle(22);
		rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
		rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
		rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
		rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				start++;
				getListData();
			}
		});

		rlList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				stateAdapter.clear();
				start=1;
				initData();
			}
		});

		stateAdapter.setOnDelListener(new AccountStateAdapter.onSwipeListener() {
			// Reply to comment pos2 of post pos1. The indexes are stored before setText, so the
			// text watcher writes the restored draft back to the same comment.
			@Override
			public void onComment(final int pos1, final int pos2) {
				if (!isRegisterAccounts() && !isKeyBoardShow) {
					CommentBean bean = stateAdapter.getDataList().get(pos1).commentBeenList.get(pos2);
					adapterPos_1 = pos1;
					adapterPos_2 = pos2;
					llBottom.setVisibility(View.GONE);
					llSend.setVisibility(View.VISIBLE);
					etSend.requestFocus();
					if (AppUtil.isNoEmpty(bean.normalComment)) {
						etSend.setText(bean.normalComment);
						etSend.setSelection(bean.normalComment.length());
					} else {
						etSend.setText("");
					}
					InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput shows the hidden keyboard; keyBoardHide later closes the
					// send bar again.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			// Same as onComment, but for a top-level comment; adapterPos_2 becomes -1, so
			// comment() sends commentPost.
			@Override
			public void onCommentEdit(int pos) {

				if (!isRegisterAccounts() && !isKeyBoardShow) {
					AccountStateBean bean = stateAdapter.getDataList().get(pos);
					adapterPos_1 = pos;
					adapterPos_2 = -1;
					llBottom.setVisibility(View.GONE);
					llSend.setVisibility(View.VISIBLE);
					etSend.requestFocus();
					if (AppUtil.isNoEmpty(bean.normalComment)) {
						etSend.setText(bean.normalComment);
						etSend.setSelection(bean.normalComment.length());
					} else {
						etSend.setText("");
					}
					InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}

			@Override
			public void onAll(int pos) {
			}

			// After confirmation the comment is taken from the post's list field and deleted.
			// Success lowers the post's comment count inside flatMap and reloads its comments.
			@Override
			public void onLongDelete(final int pos1, final int pos2) {
				if (!isRegisterAccounts()) {
					ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
					dialog.setListener(new BaseDialog.IConfirmListener() {
						@Override
						public void onDlgConfirm(BaseDialog dlg) {
							final AccountStateBean bean = stateAdapter.getDataList().get(pos1);
							CommentBean commentBean = stateAdapter.getDataList().get(pos1).list.get(pos2);
							ApiUtil.getApiService().deleteCommentPost(myShare.getString("TOKEN"), commentBean.getId()).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
								@Override
								public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
									Observable<BaseEntity<String>> baseEntityObservable = null;
									if (stringBaseEntity.getRet() == 1) {
										bean.setCommentCount(bean.getCommentCount() - 1);
										baseEntityObservable = ApiUtil.getApiService().getCommentByPostId(bean.getId(),commentStart,commentLength);
									} else {
										baseEntityObservable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
									}
									return baseEntityObservable;
								}
							}).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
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
			}

			// Toggles the post praise according to getPraise(). The bean's flag and count change
			// only after the server succeeds, so a count of 4 becomes 5 on praising.
			@Override
			public void onPraise(int pos) {
				if (!isRegisterAccounts()) {
					final AccountStateBean bean = stateAdapter.getDataList().get(pos);
					if (bean.getPraise()==1){
						ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"), bean.getId()+"").compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
							@Override
							public void onHandleSuccess(String s, String msg) {
								MyToast.show(context,msg);
								bean.setPraise(0);
								bean.setPraiseCount(bean.getPraiseCount()-1);
								stateAdapter.notifyItemChanged(pos);
							}
						});
					}else{
						ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"), bean.getId()+"").compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
							@Override
							public void onHandleSuccess(String s, String msg) {
								MyToast.show(context,msg);
								bean.setPraise(1);
								bean.setPraiseCount(bean.getPraiseCount()+1);
								stateAdapter.notifyItemChanged(pos);
							}
						});
					}
				}
			}

			// Reports a play for the post and ignores the response.
			@Override
			public void onPlay(int pos) {
				AccountStateBean bean = stateAdapter.getDataList().get(pos);
				ApiUtil.getApiService().updateVideoPlayCount(bean.getId()+"").compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true),true) {
					@Override
					public void onHandleSuccess(String s, String msg) {

					}
				});
			}

		});
		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				isKeyBoardShow = true;
			}

			// Hiding the keyboard also closes the send bar and restores the bottom bar, so the
			// editor is visible only while the user types.
			@Override
			public void keyBoardHide(int height) {
				isKeyBoardShow = false;
				if (llSend != null) {
					llSend.setVisibility(View.GONE);
				}
				if (llBottom != null) {
					llBottom.setVisibility(View.VISIBLE);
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
			// Highlights the send button when there is text, and saves the text as a draft on the
			// chosen comment or post so that reopening the editor there restores it.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					tvSend.setBackgroundResource(R.drawable.edit_btn_1);
				} else {
					tvSend.setBackgroundResource(R.drawable.edit_btn);
				}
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
		// Header views come from the inflated in_account_layout. The ids fetched with
		// getViewAndClick are the header ids that onViewClick handles beyond its @OnClick list.
		CommonHeader headerView = new CommonHeader(this, R.layout.in_account_layout);
		recyclerViewAdapter.addHeaderView(headerView);

		tv_name = (TextView) getView(headerView, R.id.tv_name);
		ll_addDiamond = (LinearLayout) getView(headerView, R.id.ll_addDiamond);
		ll_isVip = (LinearLayout) getView(headerView, R.id.ll_isVip);
		ll_isTeam = (LinearLayout) getView(headerView, R.id.ll_isTeam);
		tvTurn = (TextView) getViewAndClick(headerView, R.id.tv_turn);
		tvYear = (TextView) getView(headerView, R.id.tv_year);
		llRelation = (LinearLayout) getViewAndClick(headerView, R.id.ll_relation);
		llIssue = (LinearLayout) getViewAndClick(headerView, R.id.ll_issue);
		llQiuyou = (LinearLayout) getViewAndClick(headerView, R.id.ll_qiuyou);
		tvAlbumNum = (TextView) getView(headerView, R.id.tv_album_num);
		rlAlbum = (ScrollRecyclerView) getView(headerView, R.id.rl_album);
		// Nested views in the header are made non-focusable, so they do not take focus from the
		// list.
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
		tv_relation_btn = (TextView) getView(headerView, R.id.tv_relation_btn);
		tv_issue_btn = (TextView) getView(headerView, R.id.tv_issue_btn);
		ll_btn = (LinearLayout) getView(headerView, R.id.ll_btn);
		tv_hint=(TextView) getView(headerView, R.id.tv_hint);
		getViewAndClick(headerView, R.id.fl_data_1);
		getViewAndClick(headerView, R.id.fl_data_2);
		getViewAndClick(headerView, R.id.fl_data_3);
		getViewAndClick(headerView, R.id.fl_data_4);
		getViewAndClick(headerView, R.id.fl_data_5);
		getViewAndClick(headerView, R.id.fl_data_6);
		getViewAndClick(headerView, R.id.fl_data_7);
		getViewAndClick(headerView, R.id.ll_message_1);
		getViewAndClick(headerView, R.id.ll_message_2);

		if (this.userType.equals("A")) {
			tvTurn.setText("询助");
		} else {
			tvTurn.setText("转发");
		}

		CommonHeader footerView = new CommonHeader(this, R.layout.act_accountdetails2_footer);
		recyclerViewAdapter.addFooterView(footerView);
		// initData and getListData show the footer text only when the adapter has no posts.
		tv_footer=(TextView)getView(footerView, R.id.tv_footer);
		// initView has already given userType a default before this call; type B hides the
		// question button.
		if ((userType != null && !userType.equals("B")) ) {
			llIssue.setVisibility(View.VISIBLE);
		} else {
			llIssue.setVisibility(View.GONE);
		}
	}

	private boolean OpenList() {

		// Lists the member's accounts. Tag "-1" starts opening a new account and "-2" closes the
		// dialog. Any other tag is the index of an account to switch to, and switching is refused
		// when it is the current account. An empty list, or a response routed to onHandleOther
		// with ret 2, goes straight to goToRegister. The method returns false.
		ApiUtil.getApiService().getAccountsBymemberId(myShare.getString("member_Id"),"true").compose(this.compose(this.bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
			@Override
			public void onHandleSuccess(String s, String msg) {
				final List<AccountBean> list = JSONArray.parseArray(s, AccountBean.class);
				if (AppUtil.isNoEmpty(list) && list.size() > 0) {
					final ConvertDialog convertDialog = new ConvertDialog(context, list);
					convertDialog.setListener(new BaseDialog.IConfirmListener() {
						@Override
						public void onDlgConfirm(BaseDialog dlg) {
							final String tag = (String) dlg.getTag();
							if (tag.equals("-1")) {
								// Stops at the first account without a head picture, with a toast
								// worded for type B or for the other type. Each type A account
								// checked before that overwrites NoAccound, so the last one
								// checked wins.
								for (int i = 0; i < list.size(); i++) {
									if (AppUtil.isEmpty(list.get(i).getHeadPic())) {
										if (list.get(i).getType().equals("B")) {
											MyToast.show(context, "您有未完成开通的助力账号，请完成原进程后再开通新账号！");
											convertDialog.dismiss();
											return;
										}
										MyToast.show(context, "您有未完成开通的逐爱账号，请完成原进程后再开通新账号！");
										convertDialog.dismiss();
										return;
									}
									if (AppUtil.isNoEmpty(list.get(i).getId()) && list.get(i).getType().equals("A")) {
										myShare.putString("NoAccound", list.get(i).getId());
									}

								}
								goToRegister();
							} else if (tag.equals("-2")) {
								convertDialog.dismiss();
							} else if (list.get(Integer.parseInt(tag)).getId().equals(myShare.getString("ACCOUNTS_ID"))) {
								MyToast.show(context, "不能切换当前账户！");
							} else {
								convertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
									}
								});

								// The tag is parsed again as the list index of the account to
								// switch to.
								getAccount(list.get(Integer.parseInt(tag)));
							}
						}
					});
					convertDialog.show();
				} else {
					goToRegister();
				}
			}

			@Override
			public void onHandleOther (String s,int ret, String message){
				if (ret == 2) {
					goToRegister();
				}
			}
		});
		return false;
	}
	private void getAccount(final AccountBean bean) {
		// Needs the stored deviceToken; without it a timeout toast is shown. Otherwise
		// choiceAccount returns the new session and the IM SDK logs in with its hxId and userSig.
		// Token, type, ids, phone, head picture, permissions and sex are saved, and the page
		// reloaded, only after the IM login succeeds.
		String token = myShare.getString("deviceToken");
		if (AppUtil.isEmpty(token)) {
			MyLog.e("------------------------  友盟token获取失败  ------------------------");
			MyToast.show(context, "切换超时, 请重试！");
			cancelProgressDialog();
		} else {
			this.bean = bean;
			ApiUtil.getApiService().choiceAccount(token, bean.getId() + "", "1").compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
				@Override
				public void onHandleSuccess(final String s, String msg) {
					final JSONObject json = JSON.parseObject(s);
					TIMManager.getInstance().login(json.getString("hxId"), json.getString("userSig"), new TIMCallBack() {
						@Override
						public void onSuccess() {
							com.umeng.socialize.utils.Log.d("main", "登录聊天服务器成功！");
							bean.setIdPic(json.getString("idPic"));
							bean.setTeamPic(json.getString("teamPic"));
							myShare.putString("TOKEN", json.getString("token"));
							myShare.putString("LOGIN_TYPE_", json.getString("type"));
							// accountId gets the full response string, and only for accounts with
							// isBoughtServe 1 and an idPic.
							if (bean.getIsBoughtServe() == 1 && bean.getIdPic() != null) {
								myShare.putString("accountId", s);
							}

							myShare.putString("member_Id", json.getString("memberId"));
							myShare.putString("ACCOUNTS_ID", json.getString("id"));
							myShare.putString("phone_", json.getString("loginTel"));

							myShare.putString("HX_ID_", json.getString("hxId"));
							myShare.putString("HeadPic", json.getString("headPic"));
							myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__", json.getString("userSig"));

							// The rels array is saved as a JSON string under PERMISSIONS, which
							// chat_A later scans for privilege values.
							List list = json.getJSONArray("rels");
							JSONArray jsonArray = new JSONArray();
							jsonArray.addAll(list);
							myShare.putString("PERMISSIONS", jsonArray.toString());
							// Only "1" and "2" update the saved sex; any other value keeps the
							// previous one.
							if (json.containsKey("sex") && json.getString("sex").equals("1")) {
								myShare.putInt("LOGIN_SEX_", 1);
							} else if (json.containsKey("sex") && json.getString("sex").equals("2")) {
								myShare.putInt("LOGIN_SEX_", 2);
							}
							// The reload re-evaluates button visibility and the chat data against
							// the saved new session.
							initData();
						}
						@Override
						public void onError(int code, String message) {
							// An IM login failure is only logged and leaves the saved session
							// unchanged.
							com.umeng.socialize.utils.Log.d("main", "登录聊天服务器失败！" + message);
						}
					});
				}
				@Override
				public void onHandleError(int ret, String message) {
					super.onHandleError(ret, message);
					cancelProgressDialog();
				}
			});
		}
	}
}
