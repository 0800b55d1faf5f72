/*
 * Shows one account's profile page: a header with the account's details and its linked
 * recommender, and below it a paged list of the account's posts, each with its comments. initView
 * builds the list, header and footer, and initData fills them from the "json" bundle string, then
 * loads the first page of posts. Each loaded post then fetches its own comments. The bottom bar
 * either starts a chat, after a chain of server checks that begins in getMemberIdData, or sends a
 * comment or reply chosen through the adapter callbacks registered in setRlList. The top-right
 * popup offers report, blacklist, home, customer service and share actions.
 */
package com.fenredor.junmeishejiao.ui.home;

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
import com.fenredor.junmeishejiao.adapter.HerBAccountAdapter;
import com.fenredor.junmeishejiao.adapter.HerBAccountLabelAdapter;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.HerBAccountBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.DefriendDialog;
import com.fenredor.junmeishejiao.ui.dialog.HerBAccountDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.dialog.ShareDialog;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.mine.KeFuListActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMConversationType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Nearly all state is held in fields shared by the callbacks. The parsed account lives in
 * jsonObject, member and accountRel, and the current comment target lives in adapterPos_1 and
 * adapterPos_2. The list adapters are set up once in setRlList and initView and reused by every
 * request.
 */
public class HerBAccountActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    /**
     * Holds only the most recent page returned by getPostAccount; getListData replaces it on every
     * response, so it is not the full list shown on screen.
     */
    private List<HerBAccountBean> list;
    private HerBAccountAdapter accountAdapter;
    /**
     * Wraps accountAdapter so that the profile header and the footer can be attached around the
     * posts; it is null until setRlList runs.
     */
    private LRecyclerViewAdapter recyclerViewAdapter=null;
    /**
     * jsonObject is the displayed account parsed from the bundle; accountRel is its linked account
     * record, and may be null when the account has none.
     */
    private JSONObject jsonObject;
    private JSONObject accountRel;
    /**
     * Filled only by getAccountRelData from the logged-in account's own relation record;
     * checkTypeData3 reads its relId, so that method depends on this having been set first.
     */
    private JSONObject accountRelByAccountId;
    private JSONObject checkObject;
    private JSONObject member;
    private PopupWindow mPopupWindow;//右上角功能弹窗
    /**
     * The target of the next sent comment: adapterPos_1 is the post row, and adapterPos_2 is the
     * comment inside it, or -1 for a top-level comment; -1 in adapterPos_1 means nothing is
     * selected, so tv_send does nothing.
     */
    private int adapterPos_1=-1,adapterPos_2=-1;
    /**
     * start is the 1-based page number sent to the post request and length is the page size, so
     * page 3 asks for posts 21 to 30.
     */
    private int start=1;
    private int length=10;
    /**
     * Comments are always requested as page 1 with a page size of 10000, so a post's comments come
     * back in one response and replace its list completely.
     */
    private int commentStart = 1;
    private int commentLength = 10000;
    /**
     * Passed to chat as the "chatObject" extra; it is assigned only here, so every chat opened
     * from this screen carries "B".
     */
    private String accountType = "B";

    private RecyclerView rl_label;
    private List<AccountLabelBean_1> labelBean_1List;
    private HerBAccountLabelAdapter labelAdapter_1;
    ImageView iv_head,iv_recommend_head;
    TextView tv_account,tv_relation,tv_name,tv_desc_head,tv_empty,tv_recommend,tv_footer;
    LinearLayout llData1,llData2,llData5;
    TextView tvData1,tvData11,tvData12,tvData2,tvData21,tvData22,tvData5,tvData51,tvData52,tvPicData5;
    /**
     * true means the matching detail section is collapsed; onViewClick flips a flag on each tap
     * and hintData resets all three to true.
     */
    boolean data1Flag = true,data2Flag = true,data5Flag = true;
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // ButterKnife.bind fills the @BindView fields, which initView, setRlList and the click
        // handling all read.
        setContentView(R.layout.act_herbaccount);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // A non-empty "title" in the bundle overrides the default heading.
        if (AppUtil.isNoEmpty(getBundle().getString("title"))) {
            setTitle(getBundle().getString("title"));
        } else {
            setTitle("TA的助力亲友");
        }
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        // Gives the right header icon padding from dimension resources, which also sets the anchor
        // width that setPopupWindow centres the popup against.
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26), getResources().getDimensionPixelSize(R.dimen.x23), getResources().getDimensionPixelSize(R.dimen.y26));
        // Must run before addHeaderView below, because setRlList is where recyclerViewAdapter is
        // created.
        setRlList();

        // The label list is created before its adapter so that initData can add labels to this
        // same list object and then call notifyDataSetChanged.
        labelBean_1List = new ArrayList<>();
        CommonHeader header = new CommonHeader(this,R.layout.act_herbaccount_head);
        recyclerViewAdapter.addHeaderView(header);
        rl_label = getView(header, R.id.rl_label);
        // Row direction with wrapping lets the recommendation labels flow onto new lines at
        // whatever widths they take, instead of scrolling sideways.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager();
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        rl_label.setLayoutManager(flexboxLayoutManager);
        labelAdapter_1 = new HerBAccountLabelAdapter(context,labelBean_1List);
        rl_label.setAdapter(labelAdapter_1);
        // The label grid sits inside the outer list's header, so disabling nested scrolling leaves
        // all vertical scrolling to the outer list.
        rl_label.setNestedScrollingEnabled(false);

        // The tv_data and fl_data views and iv_recommend_head are registered with getViewAndClick,
        // and onViewClick has cases for their ids, beside the two ids bound by @OnClick.
        tvData1 = getViewAndClick(header,R.id.tv_data1);
        tvData2 = getViewAndClick(header,R.id.tv_data2);
        tvData5 = getViewAndClick(header,R.id.tv_data5);
        llData1 = getView(header,R.id.ll_data1);
        llData2 = getView(header,R.id.ll_data2);
        llData5 = getView(header,R.id.ll_data5);
        tvData11 = getView(header,R.id.tv_data1_1);
        tvData12 = getView(header,R.id.tv_data1_2);
        tvData21 = getView(header,R.id.tv_data2_1);
        tvData22 = getView(header,R.id.tv_data2_2);
        tvData51 = getView(header,R.id.tv_data5_1);
        tvData52 = getView(header,R.id.tv_data5_2);
        tvPicData5 = getView(header,R.id.tv_pic_data5);
        iv_head = getView(header,R.id.iv_head);
        iv_recommend_head = getViewAndClick(header,R.id.iv_recommend_head);
        getViewAndClick(header,R.id.iv_next);
        tv_account = getView(header,R.id.tv_accounts);
        tv_relation = getView(header,R.id.tv_relation);
        tv_name = getView(header,R.id.tv_name);
        tv_desc_head = getView(header,R.id.tv_desc_head);
        tv_empty = getView(header,R.id.tv_empty);
        tv_recommend = getView(header,R.id.tv_recommend);
        getViewAndClick(header,R.id.fl_data_1);
        getViewAndClick(header,R.id.fl_data_2);
        getViewAndClick(header,R.id.fl_data_5);


        //底部
        CommonHeader footView = new CommonHeader(this,R.layout.act_minerelationb_footer);
        // The footer is added after the header, so both frame the post rows inside
        // recyclerViewAdapter.
        recyclerViewAdapter.addFooterView(footView);
        tv_footer = getView(footView,R.id.tv_footer);

    }


    @Override
    public void initData() {
        // A missing or unparsable "json" string leaves jsonObject null. The screen then shows a
        // toast, hides the chat bar and loads no posts, and the later methods that read jsonObject
        // are never reached through the list.
        jsonObject = JSON.parseObject(getBundle().getString("json"));
        if(jsonObject == null){
            MyToast.show(context,"此账号已注销");
            llChat.setVisibility(View.GONE);
        }else{
            accountRel = jsonObject.getJSONObject("accountRel");
            // The head picture path from the JSON is appended to a fixed base address; the
            // placeholder shows until the load finishes or when it fails.
            Glide.with(iv_head.getContext()).load("https://www.app-host.example/jmsj/"+jsonObject.getString("headPic")).placeholder(R.drawable.default_2).centerCrop().into(iv_head);
            String nickname = jsonObject.getString("nickName");
            if(AppUtil.isEmpty(nickname))nickname = "未知";
            tv_name.setText(nickname);
            tv_account.setText("账号:"+jsonObject.getString("id"));
            member = jsonObject.getJSONObject("member");
            // The relation label appears only when accountRel exists and its "type" is non-empty;
            // the int type is turned into text by AppUtil.getRelation.
            if(accountRel!=null&&AppUtil.isNoEmpty(accountRel.getString("type"))){
                int relation = accountRel.getIntValue("type");
                tv_relation.setText(AppUtil.getRelation(relation));
                tv_relation.setVisibility(View.VISIBLE);
            }
            // Builds the line "age|province city|profession". Age gets the year suffix only when
            // present, and each missing piece becomes the unknown placeholder, so age "25" with no
            // other data gives "25岁|未知 未知|未知".
            String age = member.getString("age");
            if(AppUtil.isEmpty(age))age="未知";else age+="岁";
            String profession = member.getString("workProfession");
            if(AppUtil.isEmpty(profession))profession="未知";
            String province = member.getString("province") ;
            if(AppUtil.isEmpty(province))province="未知";
            String city = member.getString("city");
            if(AppUtil.isEmpty(city))city="未知";
            tv_desc_head.setText(age+"|"+province+" "+city+"|"+profession);
            // The recommender block (picture, labels, description) is filled only from accountRel;
            // without it only a log line is written and the block keeps its layout defaults.
            if (accountRel!=null){
                Glide.with(iv_recommend_head.getContext()).load("https://www.app-host.example/jmsj/"+accountRel.getString("headPic"))
                        .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.default_2).centerCrop().into(iv_recommend_head);


                if (AppUtil.isNoEmpty(accountRel.getString("recommendLable"))){
                    // recommendLable is a comma-separated string, so "a,b,c" adds three labels in
                    // that order.
                    String[] label = accountRel.getString("recommendLable").split(",");
                    for (int i=0;i<label.length;i++){
                        AccountLabelBean_1 bean = new AccountLabelBean_1(label[i]);
                        labelBean_1List.add(bean);
                    }
                    labelAdapter_1.notifyDataSetChanged();
                    rl_label.setVisibility(View.VISIBLE);
                }else{
                    rl_label.setVisibility(View.GONE);
                }
                String recommend = accountRel.getString("recommendDes");
                if (AppUtil.isNoEmpty(recommend)){
                    tv_recommend.setVisibility(View.VISIBLE);
                    tv_recommend.setText(recommend);
                }else{
                    tv_recommend.setVisibility(View.GONE);
                }
                // When there is neither a description nor any label, a single empty-state text
                // replaces both views.
                if (AppUtil.isEmpty(recommend)&&labelBean_1List.size()==0){
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_recommend.setVisibility(View.GONE);
                    rl_label.setVisibility(View.GONE);
                }
            }else{
                Log.e("accountType",accountType);
            }

            // Masks the real name so that only its first character shows: a three-character name
            // becomes that character plus "**", and a one-character name stays as it is.
            String str = member.getString("realName");
            if (AppUtil.isNoEmpty(str)){
                String star = "";
                for (int i = 1; i < str.length();i++){
                    star += "*";
                }
                str = str.substring(0, 1) + star;
            }else{
                str = "未知";
            }

            tvData11.setText(str);
            str = member.getString("idNumber");
            if (AppUtil.isNoEmpty(str)){
                // Keeps the first six characters followed by twelve stars; substring(0,6) needs at
                // least six characters in idNumber.
                str = str.substring(0,6)+"************";
            }else{
                str = "未知";
            }
            tvData12.setText(str);
            str = member.getString("loginTel");
            if (AppUtil.isNoEmpty(str)){
                // Keeps the first nine characters followed by eight stars; substring(0,9) needs at
                // least nine characters in loginTel.
                str = str.substring(0,9)+"********";
            }else{
                str = "未知";
            }
            tvData21.setText(str);
            // A non-empty workStatus gives section 5 the active colour and a down arrow; otherwise
            // it is greyed with no arrow, and hintData keeps the same rule when it resets arrows.
            if(AppUtil.isNoEmpty(member.getString("workStatus"))){
                initText(tvPicData5,tvData5,"资料提交","#9ab4ff",getResources().getDrawable(R.drawable.data_5),getResources().getDrawable(R.drawable.data_bottom));
            }else{
                initText(tvPicData5,tvData5,"无资料","#aaaaaa",getResources().getDrawable(R.drawable.data_5_nor),null);
            }
            tvData51.setText(member.getString("workProfession"));

            // Post loading starts only after the header has been filled, and only for a non-null
            // account.
            list = new ArrayList<>();
            getListData();
        }


    }

    /**
     * Requests page start of the displayed account's posts. Page 1 replaces the adapter's list;
     * later pages are appended. Each response then starts one comment request per new post.
     */
    private void getListData() {
        ApiUtil.getApiService().getAccountPost(jsonObject.getString("id"),start,length).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String message) {
                list = JSON.parseArray(s,HerBAccountBean.class);
                // An empty page tells the list there is nothing more to load, so further load-more
                // requests stop.
                if (list.size() == 0) {
                    rlList.setNoMore(true);
                }
                if (start == 1) {
                    accountAdapter.setDataList(list);
                } else {
                    accountAdapter.getDataList().addAll(list);
                    accountAdapter.notifyDataSetChanged();
                }
                // Reports how many rows arrived, so the list footer can leave its loading state.
                rlList.refreshComplete(list.size());

                // Starts at the row count from before this page, so only the new posts fetch
                // comments: with 10 rows shown and 10 more arriving, the size is 20 and indices 10
                // to 19 are requested.
                for (int i=accountAdapter.getDataList().size()-list.size();i<accountAdapter.getDataList().size();i++){
                    getComment(accountAdapter.getDataList().get(i), i);

                }
            }

            @Override
            public void onHandleError(int code, String message) {
                super.onHandleError(code, message);
                // Undoes the start++ made by onLoadMore, so the next load-more asks for the same
                // page again instead of skipping it.
                if (start > 1) start--;
                rlList.refreshComplete(0);
            }
        });
    }

    /**
     * Loads all comments of one post (see commentLength), stores them on that bean and redraws
     * only row pos; several of these run at once, one per post on the page.
     */
    private void getComment(HerBAccountBean herBAccountBean, int pos) {
        ApiUtil.getApiService().getCommentByPostId(herBAccountBean.getId(),commentStart,commentLength)
                .compose(compose(HerBAccountActivity.this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true),true) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        List<CommentBean> commentBeenList = JSONArray.parseArray(s,CommentBean.class);
                        herBAccountBean.commentBeenList = commentBeenList;
                        accountAdapter.notifyItemChanged(pos);
                    }
        });
    }

    /**
     * tv1 gets the text, the colour and an optional trailing drawable, where null removes it; tv
     * gets the same colour and a leading drawable, which must not be null. Bounds are set to each
     * drawable's minimum size because setCompoundDrawables draws nothing without bounds.
     */
    private void initText(TextView tv, TextView tv1, String content, String color, Drawable drawable, Drawable drawable1) {
        tv1.setText(content);
        tv1.setTextColor(Color.parseColor(color));
        if(drawable1!=null)drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv1.setCompoundDrawables(null,null,drawable1,null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable,null,null,null);
        tv.setTextColor(Color.parseColor(color));
    }

    /**
     * Handles the bound send and chat views, the three collapsible detail sections in the header,
     * and the recommender picture and next arrow.
     */
    @OnClick({R.id.tv_send, R.id.ll_chat})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_data_1:
            case R.id.tv_data1:
                // Opening one section first calls hintData, which collapses all three, so at most
                // one section is open at a time; tapping the open one again only collapses it.
                if(data1Flag){
                    hintData();
                    data1Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null,null,drawable,null);
                    llData1.setVisibility(View.VISIBLE);
                }else{
                    data1Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null,null,drawable,null);
                    llData1.setVisibility(View.GONE);
                }

                break;
            case R.id.fl_data_2:
            case R.id.tv_data2:
                if(data2Flag){
                    // hintData sets data2Flag back to true, so it must run before the flag is
                    // cleared on the next line.
                    hintData();
                    data2Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null,null,drawable,null);
                    llData2.setVisibility(View.VISIBLE);
                    // Only the first detail line of this section is shown when it opens; tvData22
                    // is hidden every time.
                    tvData22.setVisibility(View.GONE);
                }else{
                    data2Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null,null,drawable,null);
                    llData2.setVisibility(View.GONE);
                }
                break;
            case R.id.fl_data_5:
            case R.id.tv_data5:
                if(data5Flag){
                    hintData();
                    data5Flag = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData5.setCompoundDrawables(null,null,drawable,null);
                    llData5.setVisibility(View.VISIBLE);
                    tvData52.setVisibility(View.GONE);
                }else{
                    data5Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData5.setCompoundDrawables(null,null,drawable,null);
                    llData5.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_send:
                String msg = etSend.getText().toString();
                // Sending needs non-empty text and a target picked through onComment or
                // onCommentEdit; otherwise the tap is ignored.
                if (!AppUtil.isEmpty(msg) && adapterPos_1 >= 0) {
                    HerBAccountBean bean = accountAdapter.getDataList().get(adapterPos_1);
                    if (bean.commentBeenList == null) {
                        bean.commentBeenList = new ArrayList<>();
                    }
                    // A comment index marks a reply: the selected comment's id is passed twice,
                    // with that comment's account id as a string in between, beside the post id
                    // and the text.
                    if (adapterPos_2 >= 0){
                        ApiUtil.getApiService().commentPost_1(myShare.getString("TOKEN"), (long) bean.getId(),msg,bean.commentBeenList.get(adapterPos_2).getId(),bean.commentBeenList.get(adapterPos_2).getAccountId()+"",bean.commentBeenList.get(adapterPos_2).getId())
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                // A ret of 1 chains straight into reloading the post's comments;
                                // any other ret becomes an error carrying the server message, so
                                // the success callback runs only after both calls succeed.
                                return stringBaseEntity.getRet() == 1 ? ApiUtil.getApiService().getCommentByPostId(bean.getId(),commentStart,commentLength) : Observable.error(new Throwable(stringBaseEntity.getMsg()));
                            }
                        }).compose(HerBAccountActivity.this.compose(HerBAccountActivity.this.bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        MyToast.show(context, "回复成功");
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(s,CommentBean.class);
                                        bean.commentBeenList = commentBeenList;
                                        // The row index is read from adapterPos_1 when the
                                        // response arrives, not when the request was sent.
                                        accountAdapter.notifyItemChanged(adapterPos_1);
                                    }
                                });
                        // The draft is cleared as soon as the request is sent, without waiting for
                        // its result.
                        bean.commentBeenList.get(adapterPos_2).normalComment = "";
                    }else{

                        // Top-level comment on the post itself. On ret 1 the local comment count
                        // is raised by one before the comments are reloaded, so the count shows
                        // the change even though the reload replaces only the list.
                        ApiUtil.getApiService().commentPost(myShare.getString("TOKEN"), "" + bean.getId(), msg).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                Observable<BaseEntity<String>> commentByPostId;
                                if (stringBaseEntity.getRet() == 1) {
                                    bean.setCommentCount(bean.getCommentCount() + 1);
                                    commentByPostId = ApiUtil.getApiService().getCommentByPostId(bean.getId(),commentStart,commentLength);
                                } else {
                                    commentByPostId = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                }
                                return commentByPostId;
                            }
                        }).compose(HerBAccountActivity.this.compose(HerBAccountActivity.this.bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String message) {
                                MyToast.show(context, "评论成功");
                                List<CommentBean> commentBeenList = JSONArray.parseArray(s,CommentBean.class);
                                bean.commentBeenList = commentBeenList;
                                accountAdapter.notifyItemChanged(adapterPos_1);
                            }
                        });
                        // Clears the post-level draft that the TextWatcher keeps in
                        // bean.normalComment.
                        bean.normalComment = "";
                    }
                    // Redraws all rows right after the requests are sent; the row is redrawn again
                    // when the reloaded comments arrive.
                    accountAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_chat:

                // Both login types go through getMemberIdData, which does its own branching on
                // LOGIN_TYPE_.
                String loginType = myShare.getString("LOGIN_TYPE_");
                if (loginType!=null&&loginType.equals("A")){
                    getMemberIdData();
                }else {
                    getMemberIdData();
                }

                break;
            case R.id.iv_recommend_head:
            case R.id.iv_next:
                // Opens the detail page of the account linked to the one shown; goToAAccount looks
                // up the link first.
                goToAAccount(jsonObject.getString("id"));
                break;
        }
    }

    /**
     * Last check in the chat chain, reached only when checkTypeData1 fails for a login type other
     * than A. It checks the displayed account against the relId from getAccountRelData. Any
     * success opens the chat whatever the returned value. On error it falls back to the displayed
     * account's "rels" privileges, and the chat opens only if privilege 9 is among them.
     */
    public void checkTypeData3(){
        ApiUtil.getApiService().getCheckCareType(jsonObject.getString("id"),accountRelByAccountId.getString("relId"),"1")
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        chat(jsonObject.getString("hxId"),accountType);
                    }
                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // "rels" is re-parsed as a JSON array, and each element's int "privilege"
                        // is collected into a plain list; contains(9) then matches the boxed
                        // Integer.
                        if(jsonObject.getString("rels")!=null){
                            String permissionsS = jsonObject.getString("rels").toString();
                            JSONArray jsonArray = JSON.parseArray(permissionsS);
                            List list = new ArrayList();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj = (JSONObject) jsonArray.get(i);
                                //可以通过JSON对象操作其中的属性，例如：
                                int privilege = jsonObj.getIntValue("privilege");
                                list.add(privilege);
                            }
                            if(list.contains(9)){
                                //AA接口
                                chat(jsonObject.getString("hxId"),accountType);
                            }else{
                                MyToast.show(context,"无与此账户聊天权限");
                            }
                        }else{
                            MyToast.show(context,"无与此账户聊天权限");
                        }
                    }
                });
    }
    /**
     * Reached from checkTypeData1's error path when logged in as A. It checks the displayed
     * account against the logged-in ACCOUNTS_ID, and only a returned "1" continues. A success with
     * any other value does nothing, and an error shows the no-permission toast.
     */
    public void checkTypeData2(){
        ApiUtil.getApiService().getCheckCareType(jsonObject.getString("id"),myShare.getString("ACCOUNTS_ID"),"1")
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        if(s.equals("1")){
                            //AB关系是1
                            if(myShare.getString("LOGIN_TYPE_").equals("A")){
                                if(jsonObject.getString("rels")!=null){
                                    String permissionsS = jsonObject.getString("rels").toString();
                                    JSONArray jsonArray = JSON.parseArray(permissionsS);
                                    List list = new ArrayList();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject jsonObj = new JSONObject();
                                        jsonObj = (JSONObject) jsonArray.get(i);
                                        //可以通过JSON对象操作其中的属性，例如：
                                        int privilege = jsonObj.getIntValue("privilege");
                                        list.add(privilege);
                                    }
                                    if(list.contains(8)){
                                        //AA接口
                                        chat(jsonObject.getString("hxId"),accountType);
                                    }else{
                                        MyToast.show(context,"未关注TA的关联账户，无聊天权限");
                                    }
                                }else{
                                    MyToast.show(context,"无与此账户聊天权限");
                                }
                            }else{
                                chat(jsonObject.getString("hxId"),accountType);
                            }


                        }

                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        MyToast.show(context,"无与此账户聊天权限");
                    }
                });
    }
    /**
     * Checks the logged-in ACCOUNTS_ID against accountRel's relId. A returned "1" opens the chat,
     * and any other success value does nothing. On error, A logins go on to checkTypeData2; other
     * logins need privilege 9 in their stored PERMISSIONS, or else go on to checkTypeData3.
     */
    public void checkTypeData1(){
        ApiUtil.getApiService().getCheckCareType(myShare.getString("ACCOUNTS_ID"),accountRel.getString("relId"),"1")
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        if(s.equals("1")){
                            //AB关系是1
                            chat(jsonObject.getString("hxId"),accountType);
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        //AB关系是0
                        if(myShare.getString("LOGIN_TYPE_").equals("A")){

                            checkTypeData2();
                            try {
                                Thread.currentThread().sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // When PERMISSIONS is not stored, the error path ends without a chat
                            // or a toast.
                            if(myShare.getString("PERMISSIONS")!=null) {
                                String permissionsS = myShare.getString("PERMISSIONS");
                                JSONArray jsonArray = JSON.parseArray(permissionsS);
                                List list = new ArrayList();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj = (JSONObject) jsonArray.get(i);
                                    //可以通过JSON对象操作其中的属性，例如：
                                    int privilege = jsonObj.getIntValue("privilege");
                                    list.add(privilege);
                                }
                                if (list.contains(9)) {
                                    //AB客服接口
                                    chat(jsonObject.getString("hxId"), accountType);
                                } else {
                                    checkTypeData3();
                                    try {
                                        Thread.currentThread().sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Entry to the chat permission chain. It fetches the member id that owns the displayed
     * account, refuses when it equals the logged-in member_Id, and then branches on LOGIN_TYPE_. A
     * logins are checked locally against the account's relation and blacklist fields. Other logins
     * go through getAccountRelData.
     */
    public void getMemberIdData(){
        ApiUtil.getApiService().getMemberIdByAccountId(jsonObject.getString("id"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        // Two accounts under the same member id are never allowed to chat.
                        if(!s.equals(myShare.getString("member_Id"))){
                            if(myShare.getString("LOGIN_TYPE_").equals("A")){
                                // For A logins each refusal has its own toast: no relation,
                                // blacklisted by the user, the user blacklisted by the other side,
                                // or same sex.
                                if(jsonObject.getString("accountRel")!=null){
                                    if(jsonObject.getIntValue("isBlack")!=1){
                                        if(jsonObject.getIntValue("isBlackEd")!=1){
                                            //进行A账户聊天接口判断
                                            accountRel = jsonObject.getJSONObject("accountRel");
                                            // When the displayed account is linked to the
                                            // logged-in account itself, the chat opens with no
                                            // further checks.
                                            if(accountRel.getString("relId").equals(myShare.getString("ACCOUNTS_ID"))){
                                                chat(jsonObject.getString("hxId"),accountType);
                                            }else if(accountRel.getIntValue("sex") != myShare.getInt("LOGIN_SEX_")){
                                                checkTypeData1();
                                                try {
                                                    Thread.currentThread().sleep(500);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }else{
                                                MyToast.show(context,"本平台只限异性婚恋交友");
                                            }
                                        }else{
                                            MyToast.show(context,"与此账户聊天权限受限");
                                        }
                                    }else{
                                        MyToast.show(context, "对方已被加入黑名单");
                                    }
                                }else{
                                    MyToast.show(context,"无与此账户聊天权限");
                                }
                            }else{

                                // accountRel is re-read from the JSON here because
                                // getAccountRelData compares its "sex" field.
                                if(jsonObject.getString("accountRel")!=null){
                                    accountRel = jsonObject.getJSONObject("accountRel");
                                    getAccountRelData();
                                    try {
                                        Thread.currentThread().sleep(800);
                                    }catch (InterruptedException e){
                                        e.printStackTrace();
                                    }
                                }else {
                                    MyToast.show(context,"对方无关联账户，没有聊天权限");
                                }

                            }
                        }else{
                            MyToast.show(context,"同一个用户ID下不能聊天");
                        }
                    }
                });
    }

    //AB有关联
    public void getAccountRelData(){
        // Loads the relation record of the logged-in account. An empty response shows the
        // no-linked-account toast. Otherwise the record is kept in accountRelByAccountId, its sex
        // is compared as a string with accountRel's, and only a different sex with both blacklist
        // flags unset goes on to checkTypeData1.
        ApiUtil.getApiService().getAccountRelByAccountId(myShare.getString("ACCOUNTS_ID"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        //A账户聊天接口判断
                        if(AppUtil.isNoEmpty(s)){
                             accountRelByAccountId = JSON.parseObject(s);
                            if(accountRelByAccountId.getString("sex").equals(accountRel.getString("sex"))){

                                MyToast.show(context,"本平台只限异性婚恋交友");
                            }else{
                                if(jsonObject.getIntValue("isBlack")!=1){
                                    if(jsonObject.getIntValue("isBlackEd")!=1){

                                        checkTypeData1();
                                        try {
                                            Thread.currentThread().sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        MyToast.show(context,"与此账户聊天权限受限");
                                    }
                                }else{
                                    MyToast.show(context, "对方已被加入黑名单");
                                }
                            }


                        }else{
                            MyToast.show(context,"您还没有关联的账户");
                        }
                    }
                });
    }

    /**
     * Looks up the account linked to accountId and opens AccountDetails1Activity with that link's
     * relId as "accountId"; an empty response only shows a toast.
     */
    private void goToAAccount(String accountId) {
        ApiUtil.getApiService().getAccountRelByAccountId(accountId)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        if (AppUtil.isNoEmpty(s)) {
                            // This local jsonObject shadows the field, so the field keeps the
                            // displayed account.
                            JSONObject jsonObject = JSON.parseObject(s);
                            Bundle bundle = new Bundle();
                            bundle.putString("accountId", jsonObject.getString("relId"));
                            startAct(AccountDetails1Activity.class,bundle);

                        } else {
                            MyToast.show(context, "没有关联的账户");
                        }
                    }
                });
    }

    private void showFollowDialog(){
        ApiUtil.getApiService().getAccountRelByAccountId(jsonObject.getString("id"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        if(AppUtil.isNoEmpty(s)){
                            JSONObject jsonObject = JSON.parseObject(s);
                            if(jsonObject.getString("relId").equals(myShare.getString("ACCOUNTS_ID"))){
                                chat(HerBAccountActivity.this.jsonObject.getString("id"),"B");
                            }else {
                                followDialog(jsonObject.getString("relId"));
                            }
                        }else {
                            MyToast.show(context, "此账没有关联的A帐号");
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        MyToast.show(context, "此账号没有关联的A帐号");
                    }
                });

    }

    private void followDialog(String id) {
        HerBAccountDialog dialog = new HerBAccountDialog(context);
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                ApiUtil.getApiService().careAccount(id)
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String message) {
                                MyToast.show(context, message);
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * hxId is the chat user id. The display name falls back to the account id when nickName is
     * missing or an empty string.
     */
    private void chat(String hxId,String accountType) {
        // Every extra except "userId" comes from the displayed account in jsonObject, whatever
        // hxId is passed.
        Intent intent = new Intent(this, ChatActivityTX.class);
        intent.putExtra("userId", hxId);
        intent.putExtra("userName", AppUtil.isEmpty(jsonObject.getString("nickName")) ? jsonObject.getString("id") : jsonObject.getString("nickName"));
        intent.putExtra("headPic", jsonObject.getString("headPic"));
        intent.putExtra("accountId", jsonObject.getString("id"));
        intent.putExtra("chatObject", accountType);
        // C2C opens a one-to-one conversation rather than a group one.
        intent.putExtra("type", TIMConversationType.C2C);
        startActivity(intent);
    }

    /**
     * Collapses all three sections and resets their arrows. One drawable instance is shared
     * because all three need the same bounds. tvData5 gets an arrow only when member carries
     * workStatus.
     */
    public void hintData() {
        // Setting every flag to true marks all sections collapsed, so the next tap on any of them
        // opens it.
        data1Flag = data2Flag = data5Flag = true;
        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvData1.setCompoundDrawables(null,null,drawable,null);
        tvData2.setCompoundDrawables(null,null,drawable,null);
        if(AppUtil.isNoEmpty(member.getString("workStatus"))){
            tvData5.setCompoundDrawables(null,null,drawable,null);
        }else{
            tvData5.setCompoundDrawables(null,null,null,null);
        }

        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.GONE);
        llData5.setVisibility(View.GONE);
    }

    @Override
    public void onRightClick(View view) {
        setPopupWindow();
    }

    /**
     * Builds a new focusable popup on every tap of the right header icon and shows it below that
     * icon.
     */
    private void setPopupWindow() {
        View view = getPopupWindowContentView();
        //新建弹窗
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);//外部可以点击关闭
        // An empty background drawable is set so that touches outside the popup and the back key
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//设置空背景
        //计算弹窗横向位置
        view.measure(0,0);//测量view尺寸
        // Centres the popup under the icon: measure(0,0) gives the content size before it is
        // shown, so a 60 px icon and a 200 px popup give 30 - 100 = -70, shifting the popup 70 px
        // left.
        int xoff = getHeaderRight().getWidth()/2 - view.getMeasuredWidth()/2;
        //展示弹窗
        mPopupWindow.showAsDropDown(getHeaderRight(),xoff,0);
    }
    /**
     * Inflates the menu layout and attaches one shared listener to its five items; the listener
     * dismisses the popup before it acts.
     */
    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_accountdetails_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏弹窗
                if(mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                // Item ids without a case only close the popup.
                switch(v.getId()){
                    case R.id.menu_item1:
                        Bundle bundle = new Bundle();
                        // Passes the whole displayed account to the report screen as JSON text.
                        bundle.putString("json",jsonObject.toJSONString());
                        startAct(ReportActivity.class,bundle);
                        break;
                    case R.id.menu_item2:
                        DefriendDialog defriendDialog = new DefriendDialog(context);
                        defriendDialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                // The blacklist request is sent only after the dialog is
                                // confirmed, and the server's message is shown as the result.
                                ApiUtil.getApiService().saveAccountBlacklist(jsonObject.getString("id")).compose(compose(bindToLifecycle()))
                                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                            @Override
                                            public void onHandleSuccess(String s, String message) {
                                                MyToast.show(context,message);
                                            }
                                        });
                            }
                        });
                        defriendDialog.show();
                        break;
                    case R.id.menu_item3:
                        // Stores the value 1 under key "1" in the application object before
                        // MainActivity starts.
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
                                // The share dialog's tag selects the platform as "1" to "5"; any
                                // other tag shares nothing.
                                switch ((String) dlg.getTag()) {
                                    case "1":
                                        shared(SHARE_MEDIA.WEIXIN);//微信
                                        break;
                                    case "2":
                                        shared(SHARE_MEDIA.WEIXIN_CIRCLE);//微信朋友圈
                                        break;
                                    case "3":
                                        shared(SHARE_MEDIA.QQ);
                                        break;
                                    case "4":
                                        shared(SHARE_MEDIA.QZONE);//QQ空间
                                        break;
                                    case "5":
                                        shared(SHARE_MEDIA.SINA);//新浪微博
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
     * Shares a fixed web page with a title, a thumbnail and a description to the given platform;
     * the callback shows the progress dialog when sharing starts and closes it on result, error
     * and cancel.
     */
    public void shared(SHARE_MEDIA type) {
        UMWeb web = new UMWeb("https://app-host.example/shareAndroid/index.html");
        web.setTitle("示例婚恋APP");//标题
        web.setThumb(new UMImage(this, R.mipmap.share_logo));  //缩略图

        web.setDescription("随时自选12位心仪异性,总会有\nTA与你牵手!\n远离骗托陷阱，你的地盘你做主！");//描述

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(type)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The returned dialog is not kept; cancelProgressDialog in the other
                        // callbacks is what closes it.
                        buildProgressDialog(true);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        cancelProgressDialog();
                        MyToast.show(context, "分享成功了！");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        cancelProgressDialog();
                        // An error whose message contains "2008" gets its own toast, and every
                        // other error gets the generic failure toast; both are logged.
                        if (throwable.getMessage().contains("2008")) {
                            MyToast.show(context, "没有安装相应的应用");
                        } else {
                            MyToast.show(context, "分享失败了！");
                        }
                        MyLog.e("分享失败: " + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        cancelProgressDialog();
                        MyToast.show(context, "分享取消了！");
                    }
                })
                .share();
    }

    /**
     * Creates accountAdapter and recyclerViewAdapter, which initView needs before it adds the
     * header and footer. It sets load-more paging with pull refresh turned off. It also registers
     * every row callback, the keyboard listener and the draft-saving text watcher.
     */
    private void setRlList() {
        rlList.setLayoutManager(new LinearLayoutManager(context));
        accountAdapter = new HerBAccountAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(accountAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Pull refresh is off and load-more is on, so new pages come only from scrolling to the
        // bottom.
        rlList.setPullRefreshEnabled(false);//下拉刷新
        rlList.setLoadMoreEnabled(true);//上拉加载更多
        //设置下拉刷新Progress的样式
        rlList.setRefreshProgressStyle(23);
        //设置下拉刷新箭头
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置上拉加载样式
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request; getListData's error path lowers it
                // again when the request fails.
                start++;
                getListData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows, returns to page 1 and rebuilds the page through initData.
                accountAdapter.clear();
                start = 1;
                initData();
            }
        });
        accountAdapter.setOnDelListener(new HerBAccountAdapter.onSwipeListener() {
            @Override
            public void onAll(int pos) {
            }

            // Reply to one comment: pos1 is the post row and pos2 the comment within it. Its saved
            // draft goes back into the input, the chat bar is swapped for the send bar and the
            // keyboard is toggled.
            @Override//评论评论
            public void onComment(int pos1, int pos2) {
                CommentBean commentBean =  accountAdapter.getDataList().get(pos1).commentBeenList.get(pos2);
                adapterPos_1 = pos1;
                adapterPos_2 = pos2;
                llChat.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
                etSend.requestFocus();
                // The cursor is moved to the end of a restored draft so typing continues after it.
                if (AppUtil.isNoEmpty(commentBean.normalComment)) {
                    etSend.setText(commentBean.normalComment);
                    etSend.setSelection(commentBean.normalComment.length());//将光标追踪到内容的最后
                } else {
                    etSend.setText("");
                }
                InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard here; SoftKeyBoardListener swaps the bars
                // back when it hides.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override//评论
            public void onCommentEdit(int pos) {
                HerBAccountBean bean = accountAdapter.getDataList().get(pos);
                adapterPos_1 = pos;
                // -1 marks a top-level comment, so tv_send and the TextWatcher use the post's own
                // draft and commentPost.
                adapterPos_2 = -1;
                llChat.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
                etSend.requestFocus();
                if (AppUtil.isNoEmpty(bean.normalComment)) {
                    etSend.setText(bean.normalComment);
                    etSend.setSelection(bean.normalComment.length());//将光标追踪到内容的最后
                } else {
                    etSend.setText("");
                }
                InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override//删除
            public void onLongDelete(int pos1, int pos2) {
                // Deletion runs only after the dialog is confirmed. On ret 1 the comment count is
                // lowered by one and the comments are reloaded. On any other ret the server
                // message becomes the error and the count stays.
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        HerBAccountBean bean = accountAdapter.getDataList().get(pos1);
                        CommentBean commentBean = accountAdapter.getDataList().get(pos1).list.get(pos2);
                        ApiUtil.getApiService().deleteCommentPost(myShare.getString("TOKEN"), commentBean.getId())
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        Observable<BaseEntity<String>> commentByPostId;
                                        if (stringBaseEntity.getRet() == 1) {
                                            bean.setCommentCount(bean.getCommentCount() - 1);
                                            commentByPostId = ApiUtil.getApiService().getCommentByPostId(bean.getId(),commentStart,commentLength);
                                        } else {
                                            commentByPostId = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                        return commentByPostId;
                                    }
                                }).compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(s,CommentBean.class);
                                        bean.commentBeenList = commentBeenList;
                                        accountAdapter.notifyItemChanged(pos1);
                                    }
                                });
                    }
                });
                dialog.show();
            }

            @Override//点赞
            public void onPraise(int pos) {
                HerBAccountBean bean = accountAdapter.getDataList().get(pos);
                // A praise value of 1 means this user has already liked the post, so the tap
                // removes the like; the local flag and count change only after the server
                // succeeds.
                if (bean.getPraise() == 1) {
                    ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String message) {
                                    MyToast.show(context,message);
                                    bean.setPraise(0);
                                    bean.setPraiseCount(bean.getPraiseCount() - 1);
                                    accountAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String message) {
                                    MyToast.show(context,message);
                                    bean.setPraise(1);
                                    bean.setPraiseCount(bean.getPraiseCount() + 1);
                                    accountAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }

            @Override
            public void onPlay(int pos) {
                HerBAccountBean bean = accountAdapter.getDataList().get(pos);
                // Reports one play of the post's video; the result is ignored.
                ApiUtil.getApiService().updateVideoPlayCount(bean.getId() + "").compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true),true) {
                            @Override
                            public void onHandleSuccess(String s, String message) {

                            }
                        });
            }
        });
        // Hiding the keyboard always brings back the chat bar, and that is how the send bar closes
        // after typing or when the user leaves it.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardFlag = true;
            }

            @Override
            public void keyBoardHide(int height) {
                // The null checks let the callback run safely if it fires before the views are
                // bound.
                keyboardFlag = false;
                if (llSend != null) {
                    llSend.setVisibility(View.GONE);
                }
                if (llChat != null) {
                    llChat.setVisibility(View.VISIBLE);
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

            @Override//监听内容输入情况
            public void afterTextChanged(Editable s) {
                // The send button looks active only while the input holds text.
                if (s.toString().length() > 0) {
                    tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                } else {
                    tvSend.setBackgroundResource(R.drawable.edit_btn);
                }
                // Every edit is saved as a draft on the current target: the selected comment's
                // normalComment for a reply, or the post's normalComment otherwise. Reopening the
                // same target through onComment or onCommentEdit restores it.
                if (adapterPos_1 >= 0) {
                    HerBAccountBean bean = accountAdapter.getDataList().get(adapterPos_1);
                    if (bean.commentBeenList == null) {
                        bean.commentBeenList = new ArrayList<>();
                    }
                    // adapterPos_2 selects which draft field is written, matching the choice
                    // between commentPost_1 and commentPost in onViewClick.
                    if (adapterPos_2 >= 0) {
                        bean.commentBeenList.get(adapterPos_2).normalComment = s.toString();
                    } else {
                        bean.normalComment = s.toString();
                    }
                }
            }
        });
    }
}
