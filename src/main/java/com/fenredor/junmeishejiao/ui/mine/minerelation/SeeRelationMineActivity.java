/*
 * Shows the profile of another account and that account's posts, and lets the user comment on,
 * reply to, like and delete comments on those posts. initData first fetches the account detail by
 * the "accountId" extra and only then the first page of posts. The detail is kept in jsonObject,
 * which later drives the header, the section toggles and the popup menu. Each post's comments are
 * fetched with a separate request per row. A shared pair of positions, adapterPos_1 and
 * adapterPos_2, tells the bottom send bar and its text watcher which post or comment the typed
 * text belongs to.
 */
package com.fenredor.junmeishejiao.ui.mine.minerelation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.HerBAccountAdapter;
import com.fenredor.junmeishejiao.adapter.MineRelationServiceAdapter;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.HerBAccountBean;
import com.fenredor.junmeishejiao.bean.MineRelationServiceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.DefriendDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.dialog.ShareDialog;
import com.fenredor.junmeishejiao.ui.home.ReportActivity;
import com.fenredor.junmeishejiao.ui.mine.KeFuListActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//查看关系中他人自己
public class SeeRelationMineActivity extends BaseActivity {

    /**
     * Input of the bottom send bar. Its text is copied into the draft field of the post or comment
     * chosen by adapterPos_1/adapterPos_2 on every change, so each target keeps its own unsent
     * text.
     */
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Expandable detail panels inside the list header. Only one is open at a time, because opening
     * one first calls hintData to collapse all three.
     */
    LinearLayout llData1, llData2, llData5;
    /**
     * Header views found in initView from the inflated CommonHeader rather than by ButterKnife,
     * because they live inside the recycler header and not in the activity layout.
     */
    TextView tvData1, tvData2, tvData5, tvPicData5, tv_empty, tvData11, tvData12, tvData21, tvData22, tvData52, tvData51;
    ;
    /**
     * Bar holding the input and send button. It is shown when a comment target is picked and
     * hidden when the soft keyboard closes.
     */
    @BindView(R.id.ll_send)
    LinearLayout llSend;

    /**
     * Created anew each time the header's right icon is tapped, and kept in a field so the menu
     * item listener can dismiss it.
     */
    private PopupWindow mPopupWindow;


    /**
     * setRlList must run before the header is built, because it creates recyclerViewAdapter, which
     * addHeaderView uses. The header views are looked up only after the CommonHeader has been
     * inflated.
     */
    @Override
    public void initView() {
        // Hooks keyboard handling onto the content view so the layout reacts when the soft
        // keyboard opens.
        SoftHideKeyBoardUtil3.assistActivity(mContent,context);
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        // Pads the right "more" icon from dimension resources, keeping the icon smaller than its
        // touch area.
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26), getResources().getDimensionPixelSize(R.dimen.x23), getResources().getDimensionPixelSize(R.dimen.y26));

        //*************************  更多数据  **********************************************
        setRlList();
        // Inflates the profile block and adds it as the list header, so the profile scrolls
        // together with the posts below it.
        CommonHeader commonHeaderService = new CommonHeader(this, R.layout.act_minerelationb_head);
        recyclerViewAdapter.addHeaderView(commonHeaderService);
        // The service list is a second LRecyclerView nested inside the header. Neither it nor the
        // header is made focusable.
        rlService = getView(commonHeaderService, R.id.rl_service);
        rlService.setFocusable(false);
        commonHeaderService.setFocusable(false);
        // Needs rlService assigned on the line above, since it sets its layout manager and
        // adapter.
        setRlServiceList();
        tflLabel = getView(commonHeaderService, R.id.tfl_label);
        iv_head = getView(commonHeaderService, R.id.iv_head);
        tv_account = getView(commonHeaderService, R.id.tv_account);
        tv_relation = getView(commonHeaderService, R.id.tv_relation);
        tv_name = getView(commonHeaderService, R.id.tv_name);
        tv_desc_head = getView(commonHeaderService, R.id.tv_desc_head);
        tv_empty = getView(commonHeaderService, R.id.tv_empty);
        tv_recommend = getView(commonHeaderService, R.id.tv_recommend);
        // The ids tv_data1 and fl_data_1 are handled by the same case in onViewClick, so tapping
        // either the title or its frame toggles section 1. Sections 2 and 5 follow the same
        // pattern.
        tvData1 = getViewAndClick(commonHeaderService, R.id.tv_data1);
        tvData2 = getViewAndClick(commonHeaderService, R.id.tv_data2);
        tvData5 = getViewAndClick(commonHeaderService, R.id.tv_data5);
        tvPicData5 = getView(commonHeaderService, R.id.tv_pic_data5);
        llData1 = getView(commonHeaderService, R.id.ll_data1);
        llData2 = getView(commonHeaderService, R.id.ll_data2);
        llData5 = getView(commonHeaderService, R.id.ll_data5);
        tvData11 = getView(commonHeaderService, R.id.tv_data1_1);
        tvData12 = getView(commonHeaderService, R.id.tv_data1_2);
        tvData21 = getView(commonHeaderService, R.id.tv_data2_1);
        tvData22 = getView(commonHeaderService, R.id.tv_data2_2);
        tvData51 = getView(commonHeaderService, R.id.tv_data5_1);
        tvData52 = getView(commonHeaderService, R.id.tv_data5_2);
        getViewAndClick(commonHeaderService, R.id.fl_data_1);
        getViewAndClick(commonHeaderService, R.id.fl_data_2);
        getViewAndClick(commonHeaderService, R.id.fl_data_5);

        // Footer text that becomes visible only when the very first page of posts comes back
        // empty.
        CommonHeader commonHeader2 = new CommonHeader(this, R.layout.act_minerelationb_footer);
        recyclerViewAdapter.addFooterView(commonHeader2);
        tv_footer = getView(commonHeader2, R.id.tv_footer);

        Bundle bundle = getBundle();
        if (bundle != null) {
            int type = bundle.getInt("type", 0);
            if (type == 1) {
            }
        }
    }

    /**
     * Chains two requests with flatMap: the post page is requested only when the detail response
     * has ret == 1. Otherwise the chain fails with the server message. The same method is reused
     * by onRefresh after it clears the adapter and resets start to 1.
     */
    @Override
    public void initData() {
        ApiUtil.getApiService().
                getChildAccountDetail(myShare.getString("TOKEN"), getBundle().getString("accountId"))
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        if (stringBaseEntity.getRet() == 1) {
                            // Stored as a side effect before the second request starts.
                            // onHandleSuccess reads it when the posts arrive, and hintData,
                            // onViewClick and the popup menu read it later.
                            jsonObject=JSON.parseObject(stringBaseEntity.getData());
                            // Uses the current start and length, so after a refresh this is page 1
                            // with 10 posts.
                            return ApiUtil.getApiService().getAccountPost(getBundle().getString("accountId"), start, length);
                        } else {
                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        }
                    }
                }).compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String o, String msg) {
                        // Loads the avatar by prefixing the relative headPic path with the server
                        // base. It is cropped to fill and drawn with rounded corners of radius 20,
                        // with default_2 shown until it loads.
                        Glide.with(iv_head.getContext())
                                .load("https://www.app.example/jmsj/"+jsonObject.getString("headPic"))
                                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                                .placeholder(R.drawable.default_2)
                                .centerCrop()
                                .into(iv_head);
                        // Empty nickname and real name fall back to "未知". For example, nickName
                        // "Amy" with no realName gives "Amy(真实姓名：未知)".
                        String nickName = jsonObject.getString("nickName");
                        if (AppUtil.isEmpty(nickName)){
                            nickName="未知";
                        }
                        String realName = jsonObject.getString("realName");
                        if (AppUtil.isEmpty(realName)){
                            realName="未知";
                        }
                        tv_name.setText(nickName + "(真实姓名："+realName+")");
                        tv_account.setText("账户:" + jsonObject.getString("id"));
                        // Defaults to "0" so Integer.parseInt always gets a digit string when the
                        // field is missing or empty.
                        String relation = jsonObject.getString("relation");
                        if (AppUtil.isEmpty(relation)){
                            relation="0";
                        }
                        tv_relation.setText("关系：" + AppUtil.getRelation(Integer.parseInt(relation)));
                        // A present age gets the "岁" suffix, so "30" becomes "30岁".
                        String age = jsonObject.getString("age");
                        if (AppUtil.isEmpty(age)){
                            age="未知";
                        }else{
                            age=age+"岁";
                        }
                        String industry = jsonObject.getString("profession");
                        if (AppUtil.isEmpty(industry)){
                            industry="未知";
                        }
                        String province = jsonObject.getString("province");
                        if (AppUtil.isEmpty(province)){
                            province="未知";
                        }
                        String city = jsonObject.getString("city");
                        if (AppUtil.isEmpty(city)){
                            city="未知";
                        }
                        // Age, region and profession are joined with "|". For example, age "30",
                        // empty province, city "X" and empty profession give "30岁|未知 X|未知".
                        tv_desc_head.setText(age + "|" + province+" "+city + "|"+industry);

                        // recommendLable is a comma-separated string. For example, "a,b" adds two
                        // AccountLabelBean_1 entries to labelBean_1List before setLabel builds the
                        // tag view.
                        if (AppUtil.isNoEmpty(jsonObject.getString("recommendLable"))){
                            String[] strs =jsonObject.getString("recommendLable").split(",");
                            for (int i=0;i<strs.length;i++){
                                AccountLabelBean_1 bean = new AccountLabelBean_1(strs[i]);
                                labelBean_1List.add(bean);
                            }
                            setLabel();
                        }

                        // Stays "" unless the server sends a non-empty recommendDes. The
                        // empty-state check below depends on that.
                        String recommendDes ="";
                        String str = jsonObject.getString("recommendDes");
                        if (AppUtil.isNoEmpty(str)){
                            tv_recommend.setText(str);
                            recommendDes=str;
                        }

                        // The empty message is shown only when both the labels and the description
                        // are empty. Otherwise the label flow and the description are shown and
                        // the empty text is hidden.
                        if (AppUtil.isEmpty(jsonObject.getString("recommendLable")) && AppUtil.isEmpty(recommendDes)){
                            tv_recommend.setVisibility(View.GONE);
                            tflLabel.setVisibility(View.GONE);
                            tv_empty.setText("TA还未关联任何账户");
                            tv_empty.setVisibility(View.VISIBLE);
                        }else{
                            tv_recommend.setVisibility(View.VISIBLE);
                            tflLabel.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                        }

                        // Masks the real name by keeping its first character and adding one star
                        // for each remaining character. "ABC" becomes "A**", and a one-character
                        // name gets no stars.
                        String realName1 = jsonObject.getString("realName");
                        if (AppUtil.isNoEmpty(realName1)){
                            String stars ="";
                            for (int i=1;i<realName1.length();i++){
                                stars=stars+"*";
                            }
                            realName1=realName1.substring(0,1)+stars;
                        }else{
                            realName1="未知";
                        }

                        tvData11.setText(realName1);
                        String idNumber=jsonObject.getString("idNumber");
                        // When idNumber has at least 10 characters, the first 10 characters are
                        // kept and exactly eight stars are appended, whatever the real length; an
                        // 18-character number is shown as its first 10 characters plus
                        // "********". Otherwise "未知" is shown.
                        if (idNumber != null && idNumber.length() >= 10) {
                            idNumber = idNumber.substring(0, 10) + "********";
                        } else {
                            idNumber = "未知";
                        }
                        tvData12.setText("身份证号:"+idNumber);
                        // Keeps the first nine characters and appends eight stars. An 11-digit
                        // number "13812345678" becomes "138123456********".
                        String loginTel=jsonObject.getString("loginTel");
                        if (AppUtil.isNoEmpty(loginTel)){
                            loginTel=loginTel.substring(0,9)+"********";
                        }else{
                            loginTel="未知";
                        }
                        tvData21.setText(loginTel);

                        // A non-empty workStatus shows the section as submitted, in blue with a
                        // down arrow. Otherwise it shows "无资料" in grey with no arrow, and
                        // onViewClick then ignores taps on section 5.
                        if (AppUtil.isNoEmpty(jsonObject.getString("workStatus"))){
                            initText(tvPicData5, tvData5, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_5), getResources().getDrawable(R.drawable.data_bottom));
                        }else{
                            initText(tvPicData5, tvData5, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_5_nor), null);
                        }
                        tvData51.setText(jsonObject.getString("profession"));

                        // The "sets" array becomes the service list. The nested list is hidden
                        // when the adapter ends up with zero entries.
                        list_service = JSONArray.parseArray(jsonObject.getString("sets"), MineRelationServiceBean.class);
                        serviceAdapter.setDataList(list_service);
                        if (serviceAdapter.getDataList().size() == 0) {
                            rlService.setVisibility(View.GONE);
                        } else {
                            rlService.setVisibility(View.VISIBLE);
                        }


                        // When a page comes back empty, no more pages are loaded. The footer text
                        // is shown only when that empty page is page 1, meaning the account has no
                        // posts at all.
                        list = JSONArray.parseArray(o, HerBAccountBean.class);
                        if (list.size() == 0) {
                            if (start == 1) {
                                tv_footer.setVisibility(View.VISIBLE);
                            } else {
                                tv_footer.setVisibility(View.GONE);
                            }
                            rlList.setNoMore(true);
                        }
                        // addAll appends the page, and refreshComplete receives the page size so
                        // the list can end its loading state.
                        accountAdapter.addAll(list);
                        rlList.refreshComplete(list.size());
                        // Walks only the rows just appended. For example, with 10 rows before and
                        // 10 new ones, i runs from 10 to 19, and each new post gets its own
                        // comment request.
                        for (int i = accountAdapter.getDataList().size() - list.size(); i < accountAdapter.getDataList().size(); i++) {
                            final int pos = i;
                            HerBAccountBean herBAccountBean = accountAdapter.getDataList().get(pos);
                            getComment(herBAccountBean,pos);
                        }
                    }
                });
    }

    /**
     * Load-more path. start has already been incremented by onLoadMore, and only the post page is
     * requested, not the account detail.
     */
    private void getListData() {
        ApiUtil.getApiService().getAccountPost(getBundle().getString("accountId"), start, length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String o, String msg) {
                        list = JSON.parseArray(o, HerBAccountBean.class);
                        if (list.size() == 0) {
                            // An empty page marks the list as having no more data, so onLoadMore
                            // stops being called.
                            rlList.setNoMore(true);
                        }
                        accountAdapter.addAll(list);
                        rlList.refreshComplete(list.size());

                        for (int i = accountAdapter.getDataList().size() - list.size(); i < accountAdapter.getDataList().size(); i++) {
                            HerBAccountBean herBAccountBean = accountAdapter.getDataList().get(i);
                            getComment(herBAccountBean,i);
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again, and ends the loading indicator with zero new items.
                        start--;
                        rlList.refreshComplete(0);
                    }
                });
    }

    /**
     * Fetches the comments of one post as a single page: page 1 with up to 10000 entries. It
     * stores them on the bean and redraws only row pos, so pos must still be that post's index
     * when the response arrives.
     */
    private void getComment(final HerBAccountBean herBAccountBean,final int pos){
        ApiUtil.getApiService().getCommentByPostId(herBAccountBean.getId(), commentStart, commentLength)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true),true) {
                    @Override
                    public void onHandleSuccess(String o, String msg) {
                        List<CommentBean> commentBeenList =JSONArray.parseArray(o,CommentBean.class);
                        herBAccountBean.commentBeenList=commentBeenList;
                        accountAdapter.notifyItemChanged(pos);
                    }
                });
    }

    /**
     * tv1 gets the text, the colour and an optional right-side drawable, and passing null removes
     * the arrow. tv gets the left icon and the same colour. Bounds are set first because
     * setCompoundDrawables draws each drawable at its current bounds.
     */
    private void initText(TextView tv, TextView tv1, String str, String color, Drawable drawable, Drawable drawable1) {
        tv1.setText(str);
        tv1.setTextColor(Color.parseColor(color));
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        }
        tv1.setCompoundDrawables(null, null, drawable1, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setTextColor(Color.parseColor(color));
    }

    @OnClick(R.id.tv_send)
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_data1:
            case R.id.fl_data_1:
                // Opening a collapsed section first collapses all three through hintData, then
                // flips this arrow up and shows the panel. Tapping it again closes it and restores
                // the down arrow.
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

                    // The second line of section 2 is hidden every time the section opens.
                    tvData22.setVisibility(View.GONE);
                } else {
                    data2Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data5:
            case R.id.fl_data_5:
                // Section 5 toggles only when workStatus is present, or before the detail has
                // loaded and jsonObject is still null.
                if (jsonObject == null || AppUtil.isNoEmpty(jsonObject.getString("workStatus"))) {
                    if (data3Flag) {
                        data3Flag = false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData5.setCompoundDrawables(null, null, drawable, null);
                        llData5.setVisibility(View.VISIBLE);

                        // As in section 2, the second line of section 5 is hidden each time the
                        // section opens.
                        tvData52.setVisibility(View.GONE);
                    } else {
                        data3Flag = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData5.setCompoundDrawables(null, null, drawable, null);
                        llData5.setVisibility(View.GONE);
                    }
                }
                break;
            // Sends only when the text is non-empty and a post has been picked. adapterPos_2 >= 0
            // means a reply to that comment, and -1 means a new top-level comment on the post.
            case R.id.tv_send:
                String text = etSend.getText().toString();
                if (!AppUtil.isEmpty(text) && adapterPos_1 >= 0) {
                    final HerBAccountBean herBAccountBean = accountAdapter.getDataList().get(adapterPos_1);
                    final int itemPos = adapterPos_1;
                    // Ensures the list exists before a reply target is read from it.
                    if (herBAccountBean.commentBeenList == null) {
                        herBAccountBean.commentBeenList = new ArrayList<>();
                    }
                    if (adapterPos_2 >= 0) {
                        // The reply request sends the post id, the text, the target comment's id
                        // in two argument slots, and the comment author's account id as a string.
                        ApiUtil.getApiService().
                                commentPost_1(myShare.getString("TOKEN"), herBAccountBean.getId(), text, herBAccountBean.commentBeenList.get(adapterPos_2).getId(), herBAccountBean.commentBeenList.get(adapterPos_2).getAccountId() + "", herBAccountBean.commentBeenList.get(adapterPos_2).getId())
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        if (stringBaseEntity.getRet() == 1) {
                                            // After a successful reply the post's whole comment
                                            // list is fetched again, so the new reply appears in
                                            // the order the server returns.
                                            return ApiUtil.getApiService().getCommentByPostId(herBAccountBean.getId(), commentStart, commentLength);
                                        } else {
                                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                    }
                                })
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String o, String msg) {
                                        MyToast.show(context, "回复成功");
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(o, CommentBean.class);
                                        herBAccountBean.commentBeenList = commentBeenList;
                                        accountAdapter.notifyItemChanged(itemPos);
                                    }
                                });
                        // The reply draft is cleared as soon as the request is subscribed, without
                        // waiting for its result.
                        herBAccountBean.commentBeenList.get(adapterPos_2).normalComment = "";
                    } else {
                        ApiUtil.getApiService().
                                commentPost(myShare.getString("TOKEN"), herBAccountBean.getId() + "", text)
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        if (stringBaseEntity.getRet() == 1) {
                                            // The comment count is raised only when the server
                                            // reports ret == 1, and before the comments are
                                            // reloaded, so the row shows the new count when it
                                            // redraws.
                                            herBAccountBean.setCommentCount(herBAccountBean.getCommentCount() + 1);
                                            return ApiUtil.getApiService().getCommentByPostId(herBAccountBean.getId(), commentStart, commentLength);
                                        } else {
                                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                    }
                                }).compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String o, String msg) {
                                        MyToast.show(context, "评论成功");
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(o, CommentBean.class);
                                        herBAccountBean.commentBeenList = commentBeenList;
                                        accountAdapter.notifyItemChanged(itemPos);
                                    }
                                });
                        // The top-level draft is cleared right after the request is issued, just
                        // as the reply draft is.
                        herBAccountBean.normalComment = "";
                    }
                    // Redraws every row at once so the cleared draft shows before the network
                    // response arrives.
                    accountAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Collapses all three panels and resets their arrows to point down, using one shared drawable
     * instance. Section 5's arrow is reset only when workStatus is present, so the "无资料" state
     * keeps no arrow.
     */
    public void hintData() {
        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvData1.setCompoundDrawables(null, null, drawable, null);
        tvData2.setCompoundDrawables(null, null, drawable, null);
        if (jsonObject != null && AppUtil.isNoEmpty(jsonObject.getString("workStatus"))) {
            tvData5.setCompoundDrawables(null, null, drawable, null);
        }
        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.GONE);
        llData5.setVisibility(View.GONE);
    }


    /**
     * Builds a new TagAdapter over labelBean_1List. Each label is inflated from
     * adapter_accountlabel1 with its title in flow_text.
     */
    private void setLabel() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        tflLabel.setAdapter(new TagAdapter<AccountLabelBean_1>(labelBean_1List) {
            @Override
            public View getView(FlowLayout parent, int position, AccountLabelBean_1 s) {
                View view = mInflater.inflate(R.layout.adapter_accountlabel1, tflLabel,
                        false);
                TextView flowText = view.findViewById(R.id.flow_text);
                flowText.setText(s.title);
                return view;
            }
        });
    }

    /**
     * The service list shows one fixed set from the detail response, so both pull-to-refresh and
     * load-more are turned off.
     */
    public void setRlServiceList() {
        rlService.setLayoutManager(new LinearLayoutManager(context));
        serviceAdapter = new MineRelationServiceAdapter(context);
        recyclerViewAdapter_service = new LRecyclerViewAdapter(serviceAdapter);
        rlService.setAdapter(recyclerViewAdapter_service);
        //下拉滑动
        rlService.setPullRefreshEnabled(false);
        rlService.setLoadMoreEnabled(false);
    }

    /**
     * Must run before initView adds the header, because it creates recyclerViewAdapter. The post
     * list pages by load-more only, since pull-to-refresh is turned off.
     */
    public void setRlList() {
        rlList.setLayoutManager(new LinearLayoutManager(context));
        accountAdapter = new HerBAccountAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(accountAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(true);

        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // Hint texts for the load-more footer: loading, all data shown, and network failure with a
        // retry prompt.
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        //下载加载需要监听
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // start is incremented before the request. getListData decrements it again if that
                // request fails.
                start++;
                getListData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and returns to page 1 before initData reloads both the detail
                // and the posts.
                accountAdapter.clear();
                start = 1;
                initData();
            }
        });

        accountAdapter.setOnDelListener(new HerBAccountAdapter.onSwipeListener() {
            @Override
            public void onAll(int pos) {
            }

            @Override
            public void onComment(final int pos1, final int pos2) {
                CommentBean bean = accountAdapter.getDataList().get(pos1).commentBeenList.get(pos2);

                adapterPos_1 = pos1;
                adapterPos_2 = pos2;
                llSend.setVisibility(View.VISIBLE);
                etSend.requestFocus();
                if (AppUtil.isNoEmpty(bean.normalComment)) {
                    etSend.setText(bean.normalComment);
                    etSend.setSelection(bean.normalComment.length());
                } else {
                    etSend.setText("");
                }
                // Toggles the soft keyboard open with focus on the input. When the keyboard later
                // hides, the listener below hides llSend.
                InputMethodManager inputMethodManager = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onCommentEdit(final int pos) {
                HerBAccountBean bean = accountAdapter.getDataList().get(pos);

                adapterPos_1 = pos;
                adapterPos_2 = -1;
                llSend.setVisibility(View.VISIBLE);
                etSend.requestFocus();
                if (AppUtil.isNoEmpty(bean.normalComment)) {
                    etSend.setText(bean.normalComment);
                    etSend.setSelection(bean.normalComment.length());
                } else {
                    etSend.setText("");
                }
                InputMethodManager inputMethodManager = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onLongDelete(final int pos1, final int pos2) {
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        final HerBAccountBean bean = accountAdapter.getDataList().get(pos1);
                        CommentBean bean1 = accountAdapter.getDataList().get(pos1).list.get(pos2);
                        ApiUtil.getApiService().
                                deleteCommentPost(myShare.getString("TOKEN"), bean1.getId())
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
                                }).compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String o, String msg) {
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(o, CommentBean.class);
                                        bean.commentBeenList = commentBeenList;
                                        accountAdapter.notifyItemChanged(pos1);
                                    }
                                });
                    }
                });
                dialog.show();
            }

            @Override
            public void onPraise(final int pos) {
                final HerBAccountBean bean = accountAdapter.getDataList().get(pos);
                if (bean.getPraise() == 1) {
                    ApiUtil.getApiService().
                            deletePraisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String o, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setPraise(0);
                                    bean.setPraiseCount(bean.getPraiseCount() - 1);
                                    accountAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().
                            praisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String o, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setPraise(1);
                                    bean.setPraiseCount(bean.getPraiseCount() + 1);
                                    accountAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }

            @Override
            public void onPlay(int pos) {
                HerBAccountBean herBAccountBean = accountAdapter.getDataList().get(pos);
                ApiUtil.getApiService().
                        updateVideoPlayCount(herBAccountBean.getId() + "")
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true),true) {
                            @Override
                            public void onHandleSuccess(String o, String msg) {
                            }
                        });
            }
        });

        // keyBoardHide also hides the send bar, so closing the keyboard dismisses the bar without
        // sending. The draft stays on its bean.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardFlag = true;
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardFlag = false;
                if (llSend != null)
                    llSend.setVisibility(View.GONE);
            }
        });
        // Keeps the button style and the draft in sync with the input. The draft goes into the
        // comment at adapterPos_2 when that is >= 0, otherwise into the post at adapterPos_1.
        // Nothing is stored while no post is chosen (-1).
        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                } else {
                    tvSend.setBackgroundResource(R.drawable.edit_btn);
                }
                if (adapterPos_1 >= 0) {
                    HerBAccountBean herBAccountBean = accountAdapter.getDataList().get(adapterPos_1);
                    if (herBAccountBean.commentBeenList == null) {
                        herBAccountBean.commentBeenList = new ArrayList<>();
                    }
                    if (adapterPos_2 >= 0) {
                        herBAccountBean.commentBeenList.get(adapterPos_2).normalComment = s.toString();
                    } else {
                        herBAccountBean.normalComment = s.toString();
                    }
                }
            }
        });


    }

    //*************************  界面  **********************************************
    ImageView iv_head;
    TextView tv_account, tv_relation, tv_name, tv_desc_head, tv_recommend;
    TagFlowLayout tflLabel;
    /**
     * Filled from recommendLable in initData and read by setLabel's TagAdapter.
     */
    private List<AccountLabelBean_1> labelBean_1List = new ArrayList<>();

    LRecyclerView rlService;
    private MineRelationServiceAdapter serviceAdapter;
    /**
     * Parsed from the detail's "sets" array and handed to serviceAdapter.
     */
    private List<MineRelationServiceBean> list_service;
    private LRecyclerViewAdapter recyclerViewAdapter_service = null;

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private HerBAccountAdapter accountAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    TextView tv_footer;

    /**
     * Holds the most recent page only. The loops after addAll use its size to find the rows just
     * appended.
     */
    private List<HerBAccountBean> list;
    /**
     * Index of the targeted post and of the targeted comment within it. -1 means none, and
     * adapterPos_2 = -1 with a valid adapterPos_1 means a top-level comment.
     */
    private int adapterPos_1 = -1, adapterPos_2 = -1;
    /**
     * start is the 1-based page number of the posts, and length is the page size.
     */
    private int start = 1, length = 10;
    /**
     * Comments are always requested as page 1 with a limit of 10000, which returns a post's
     * comments in one response.
     */
    private int commentStart = 1, commentLength = 10000;


    /**
     * true means the matching panel is collapsed. Section 5 uses data3Flag.
     */
    boolean data1Flag = true, data2Flag = true, data3Flag = true;

    /**
     * Tapping the header's right icon opens the popup menu.
     */
    @Override
    public void onRightClick(View view) {
        setPopupWindow();
    }

    /**
     * The popup takes focus and closes on an outside touch. A background drawable is set alongside
     * setOutsideTouchable, which older Android versions need for outside touches to dismiss it.
     */
    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measures the content before it is shown, so its width can be used for centring.
        contentView.measure(0, 0);

        // Centres the popup under the icon. For example, an icon 60 px wide and a popup 200 px
        // wide give 30 − 100 = −70, shifting the popup 70 px left.
        int offsetX = getHeaderRight().getWidth() / 2 - contentView.getMeasuredWidth() / 2;
        int offsetY = 0;
        mPopupWindow.showAsDropDown(getHeaderRight(), offsetX, offsetY);
    }

    /**
     * Every menu item dismisses the popup before acting. The report item needs the loaded detail
     * and does nothing while jsonObject is null.
     */
    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_accountdetails_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.menu_item1: {
                        Bundle bundle = new Bundle();
                        if (jsonObject == null) {
                            break;
                        }
                        // The report screen receives the whole account detail as a JSON string.
                        bundle.putString("json", jsonObject.toJSONString());
                        startAct(ReportActivity.class, bundle);
                    }
                    break;
                    case R.id.menu_item2: {
                        DefriendDialog dialog = new DefriendDialog(context);
                        dialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {

                            }
                        });
                        dialog.show();
                    }
                    break;
                    case R.id.menu_item3:
                        // Stores the value 1 under the key "1" in the application object before
                        // opening MainActivity.
                        getApp().putValue("1", 1);
                        startAct(MainActivity.class);
                        break;
                    case R.id.menu_item4:
                        startAct(KeFuListActivity.class);
                        break;
                    case R.id.menu_item5: {
                        ShareDialog dialog = new ShareDialog(context);
                        dialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {

                            }
                        });
                        dialog.show();
                    }
                    break;
                }
            }
        };

        (contentView.findViewById(R.id.menu_item1)).setOnClickListener(menuItemOnClickListener);
        (contentView.findViewById(R.id.menu_item2)).setOnClickListener(menuItemOnClickListener);
        (contentView.findViewById(R.id.menu_item3)).setOnClickListener(menuItemOnClickListener);
        (contentView.findViewById(R.id.menu_item4)).setOnClickListener(menuItemOnClickListener);
        (contentView.findViewById(R.id.menu_item5)).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    /**
     * Account detail parsed in initData. It stays null until the first detail response succeeds.
     */
    JSONObject jsonObject;

    /**
     * Returns early when JZVideoPlayer handles the back press itself; otherwise the activity's
     * normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stops and releases every video player whenever the screen pauses, so no playback continues
     * in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //释放所有
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up the annotated views
     * such as rl_list and et_send in it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_minerelationsee);
        ButterKnife.bind(this);
    }

}
