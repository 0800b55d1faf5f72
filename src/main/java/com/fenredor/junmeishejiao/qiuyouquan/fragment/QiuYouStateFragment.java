/*
 * Shows a paged feed of posts with their comments in a pull-to-refresh list, and lets the user
 * like posts, follow accounts, comment, reply to comments and delete comments. initData loads the
 * first page together with an announcement by zipping two requests. getListData appends later
 * pages, and getComment then fetches each post's comment list and redraws it. All comment input
 * goes through one shared send bar: the adapter callbacks record the target post and comment in
 * adapterPos_1 and adapterPos_2, the text watcher stores the typed draft on that bean, and
 * onViewClick sends it. Each user action first calls isRegister, which stops the action and shows
 * a login, registration or account prompt when no token is stored.
 */
package com.fenredor.junmeishejiao.qiuyouquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.qiuyouquan.Adapter.QiuYouStationAdapter;
import com.fenredor.junmeishejiao.qiuyouquan.bean.QiuYouStationBean;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.ui.web.WebContentActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter, views and listeners built in initView are dereferenced by every load and click
 * handler below, so all of those handlers depend on initView having already run.
 */
public class QiuYouStateFragment extends BaseFragment {
    Unbinder unbinder;
    private QiuYouStationAdapter stationAdapter;
    /**
     * Holds only the most recently parsed page of posts; the accumulated feed lives in the
     * adapter's data list.
     */
    private List<QiuYouStationBean> list;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private char[] chars;

    /**
     * Index in the adapter's data list of the post the send bar currently targets; it stays -1
     * until a comment callback picks a post.
     */
    private int adapterPos_1 = -1;
    /**
     * Index of the comment being replied to within that post's commentBeenList, or -1 when the
     * text is a new top-level comment on the post itself; the text watcher and onViewClick both
     * branch on this value.
     */
    private int adapterPos_2 = -1;
    /**
     * Set from the soft keyboard listener, so a comment tap made while the keyboard is already up
     * is ignored instead of retargeting the send bar.
     */
    private boolean isKeyBoardShow;
    /**
     * 1-based page number for the post feed. Load-more increments it before requesting, a failed
     * request steps it back, and refresh and initData reset it to 1.
     */
    private int start = 1;
    private int length = 10;
    private int commentStart = 1;
    /**
     * Comments are requested as page 1 with a size of 10000, and no code here asks for a second
     * comment page.
     */
    private int commentLength = 10000;
    LinearLayout ll_head_main;
    TextView tv_broadcast;
    /**
     * First entry of the announcement array from the last initData; the header click reads its
     * title and content.
     */
    private JSONObject announcement;
    /**
     * True during the load started by initData, where each getComment result redraws the whole
     * list; getListData clears it so that comment results for appended pages redraw only their own
     * row.
     */
    private boolean firstFlag;

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_picure, container, false);
        // Binds the annotated views to this layout; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        rlList.setEmptyView(mEmptyView);
        list = new ArrayList<>();
        rlList.setLayoutManager(new LinearLayoutManager(context));
        stationAdapter = new QiuYouStationAdapter(context);
        // The wrapper adds the refresh header, the load-more footer and the announcement header
        // around stationAdapter, so data changes are made on stationAdapter.
        recyclerViewAdapter = new LRecyclerViewAdapter(stationAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);

        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page moves forward before the request so getListData asks for the next page;
                // its error handler undoes the step.
                start++;
                getListData();
            }
        });

        //设置下拉刷新监听
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter first and resetting to page 1 rebuilds the list from
                // scratch, because getListData only appends.
                stationAdapter.clear();
                start = 1;
                getListData();
            }
        });

        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the full first load, including the announcement.
                initData();
            }
        });

        // The announcement banner sits in a list header and stays hidden until initData receives
        // an announcement whose status is 0.
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.frg_forum_head);
        recyclerViewAdapter.addHeaderView(headerView);

        tv_broadcast = getView(headerView, R.id.tv_broadcast);
        ll_head_main = getViewAndClick(headerView, R.id.ll_head_main);
        ll_head_main.setVisibility(View.GONE);

        // 点击事件
        stationAdapter.setOnDelListener(new QiuYouStationAdapter.onSwipeListener() {

            @Override
            public void onComment(int adapterPos, int commentPos) {
                // Ignored while the keyboard is showing so the current target is not swapped
                // mid-edit, and also whenever isRegister reports that no token is stored.
                if (!isKeyBoardShow&&!isRegister()) {
                    // The comment is looked up in commentBeenList, the list that getComment and
                    // the reload callbacks fill.
                    CommentBean commentBean = stationAdapter.getDataList().get(adapterPos).commentBeenList.get(commentPos);
                    // Setting both indexes makes the text watcher and onViewClick treat the input
                    // as a reply to comment commentPos of post adapterPos.
                    adapterPos_1 = adapterPos;
                    adapterPos_2 = commentPos;
                    llSend.setVisibility(View.VISIBLE);
                    etSend.requestFocus();
                    // A draft left earlier on this comment is restored with the cursor at its end;
                    // otherwise the field is emptied so text typed for another target does not
                    // carry over.
                    if (AppUtil.isNoEmpty(commentBean.normalComment)) {
                        etSend.setText(commentBean.normalComment);
                        etSend.setSelection(commentBean.normalComment.length());
                    } else {
                        etSend.setText("");
                    }

                    InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is known to be hidden here, so toggling shows it; the
                    // keyboard-hide callback later hides the send bar again.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onLongDelete(int adapterPos, int commentPos) {
                if (!isRegister()){
                    // The delete request runs only after the user confirms this dialog.
                    ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                    dialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            QiuYouStationBean stationBean = stationAdapter.getDataList().get(adapterPos);
                            CommentBean commentBean = stationAdapter.getDataList().get(adapterPos).list.get(commentPos);
                            // Deletes the comment, then chains a reload of the post's comments
                            // only when the server returns ret 1; any other ret becomes an error
                            // carrying the server message, so no reload happens.
                            ApiUtil.getApiService()
                                    .deleteCommentPost(myShare.getString("TOKEN"),
                                            commentBean.getId())
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            Observable<BaseEntity<String>> observable;
                                            if (stringBaseEntity.getRet() == 1) {
                                                // The comment count drops inside flatMap, before the
                                                // reload runs, so it is lowered even if the reload
                                                // then fails; for example, 3 becomes 2.
                                                stationBean.setCommentCount(stationBean.getCommentCount() - 1);
                                                observable = ApiUtil.getApiService().getCommentByPostId(stationBean.getId(), commentStart, commentLength);
                                            } else {
                                                observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                            return observable;
                                        }
                                    }).compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                            // The reloaded list replaces the post's comments
                                            // wholesale, and only that post's row is redrawn.
                                            stationBean.commentBeenList = commentBeenList;
                                            stationAdapter.notifyItemChanged(adapterPos);
                                        }
                                    });
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onCommentEdit(int adapterPos) {
                // Same guard as onComment, but adapterPos_2 is set to -1 so the text goes to the
                // post itself as a new comment.
                if (!isKeyBoardShow&&!isRegister()) {
                    QiuYouStationBean bean = stationAdapter.getDataList().get(adapterPos);
                    adapterPos_1 = adapterPos;
                    adapterPos_2 = -1;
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
            public void onPraise(int adapterPos) {
                if (!isRegister()){
                    QiuYouStationBean stationBean = stationAdapter.getDataList().get(adapterPos);
                    // praiseStatus 1 means the post is already liked, so the tap removes the like.
                    // The local status and count change only in the success callback; for example,
                    // a count of 5 becomes 4 on unlike or 6 on like.
                    if (stationBean.getPraiseStatus() == 1) {
                        ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"), stationBean.getId() + "")
                                .compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        stationBean.setPraiseStatus(0);
                                        stationBean.setPraiseCount(stationBean.getPraiseCount() - 1);
                                        stationAdapter.notifyItemChanged(adapterPos);
                                    }
                                });
                    } else {
                        ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"), stationBean.getId() + "")
                                .compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        stationBean.setPraiseStatus(1);
                                        stationBean.setPraiseCount(stationBean.getPraiseCount() + 1);
                                        stationAdapter.notifyItemChanged(adapterPos);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFollow(int adapterPos) {
                if (!isRegister()) {
                    QiuYouStationBean accountBean = stationAdapter.getDataList().get(adapterPos);
                    // careStatus 1 selects unfollow and any other value selects follow, with the
                    // local status flipping only on success. Unlike the praise calls, these
                    // requests send only the account id and no token.
                    if (accountBean.getCareStatus() == 1) {
                        ApiUtil.getApiService().cancelCareAccount(accountBean.getAccountId() + "")
                                .compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        accountBean.setCareStatus(0);
                                        stationAdapter.notifyItemChanged(adapterPos);
                                    }
                                });
                    } else {
                        ApiUtil.getApiService().careAccount(accountBean.getAccountId() + "")
                                .compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        accountBean.setCareStatus(1);
                                        stationAdapter.notifyItemChanged(adapterPos);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onChat(String accountId) {

                // Opens the account detail screen for the tapped account, passing its id under the
                // accountId key.
                if (!isRegister()){
                    Bundle bundle = new Bundle();
                    bundle.putString("accountId", accountId);
                    QiuYouStateFragment.this.startAct(AccountDetails1Activity.class, bundle);
                }
            }

            @Override
            public void onAll(int position) {
            }

        });

        // Keyboard visibility drives the send bar: the comment callbacks show it, and it is hidden
        // whenever the keyboard closes. Closing the keyboard abandons the input but keeps the
        // draft stored on the bean.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoardShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBoardShow = false;
                // ButterKnife's unbind nulls the bound view fields, so this check covers a
                // keyboard callback that arrives after onDestroyView.
                if (llSend != null) {
                    llSend.setVisibility(View.GONE);
                }
            }
        });

        // Runs on every change, including the setText calls in the comment callbacks; because
        // those callbacks set the indexes first, a restored or cleared text is written back to the
        // new target, not the old one.
        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button's background depends on whether any text is present.
                if (s.toString().length() > 0) {
                    tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                } else {
                    tvSend.setBackgroundResource(R.drawable.edit_btn);
                }

                // Each edit is saved as a draft on the targeted bean, so returning to that target
                // restores it. The size check skips the save when the list has shrunk since the
                // target was chosen, for example after a refresh cleared it.
                if (adapterPos_1 >= 0 && stationAdapter.getDataList().size() > adapterPos_1) {
                    QiuYouStationBean bean = stationAdapter.getDataList().get(adapterPos_1);
                    if (bean.commentBeenList == null) {
                        bean.commentBeenList = new ArrayList<>();
                    }
                    // A reply draft is kept on the comment, and a top-level draft on the post.
                    if (adapterPos_2 >= 0) {
                        bean.commentBeenList.get(adapterPos_2).normalComment = s.toString();
                    } else {
                        bean.normalComment = s.toString();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Resets paging and marks this as the first load, so comment results redraw the whole
        // list.
        start = 1;
        firstFlag = true;

        // zip waits for both the announcement request and page 1 of posts, then merges them into
        // one BaseEntity whose data is a JSON object with Announcement and QiuYouPost keys, so the
        // observer receives a single result.
        Observable.zip(ApiUtil.getApiService().getAnnouncement(0, 1),
                ApiUtil.getApiService().getQiuYouPost(myShare.getString("TOKEN"), start, length),
                new BiFunction<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
                    @Override
                    public BaseEntity<String> apply(@NonNull BaseEntity<String> stringBaseEntity, @NonNull BaseEntity<String> stringBaseEntity2) throws Exception {
                        // A post response whose ret is not 1 is passed through unchanged and the
                        // announcement is dropped; the announcement's ret is never checked, and
                        // its data is stored as it is.
                        if (stringBaseEntity2.getRet() != 1) {
                            return stringBaseEntity2;
                        }
                        JSONObject json = new JSONObject();
                        json.put("Announcement", stringBaseEntity.getData());
                        json.put("QiuYouPost", stringBaseEntity2.getData());
                        BaseEntity<String> entity = new BaseEntity<>();
                        entity.setMsg("");
                        entity.setRet(1);
                        entity.setData(json.toJSONString());
                        return entity;
                    }
                }).compose(QiuYouStateFragment.this.compose(QiuYouStateFragment.this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), false) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String QiuYouPost = jsonObject.getString("QiuYouPost");

                        if (AppUtil.isNoEmpty(QiuYouPost)) {
                            // Appends the parsed page, reports its size to refreshComplete, and
                            // then starts one comment request for every post currently in the
                            // adapter.
                            list = JSON.parseArray(QiuYouPost, QiuYouStationBean.class);
                            stationAdapter.addAll(list);
                            rlList.refreshComplete(list.size());
                            for (int i = 0; i < stationAdapter.getDataList().size(); i++) {
                                getComment(stationAdapter.getDataList().get(i), i);
                            }
                        }

                        String Announcement = jsonObject.getString("Announcement");
                        // An empty value or an empty JSON array leaves the banner as it was.
                        // Otherwise only the first announcement is used: it is shown when its
                        // status is 0 and hidden for any other status.
                        if (!AppUtil.isEmpty(Announcement) && !Announcement.equals("[]")) {
                            JSONArray jsonArray = JSONArray.parseArray(Announcement);
                            announcement = jsonArray.getJSONObject(0);
                            if (announcement.getInteger("status") == 0) {
                                ll_head_main.setVisibility(View.VISIBLE);
                                tv_broadcast.setText(announcement.getString("title"));
                            } else {
                                ll_head_main.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void getListData() {
        // Comment results for this load redraw single rows instead of the whole list.
        firstFlag = false;
        ApiUtil.getApiService().getQiuYouPost(myShare.getString("TOKEN"), start, length)
                .compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // fastjson returns null for an empty string, so an empty response becomes
                        // an empty list and the footer switches to no more data; addAll and the
                        // loop below then do nothing.
                        list = JSON.parseArray(s, QiuYouStationBean.class);
                        if (AppUtil.isEmpty(s)) {
                            list = new ArrayList<>();
                            rlList.setNoMore(true);
                        }
                        stationAdapter.addAll(list);
                        rlList.refreshComplete(list.size());
                        // Only newly appended posts get comment requests; with 10 posts already
                        // shown and 10 new ones, the data list holds 20 and i runs from 10 to 19.
                        for (int i = stationAdapter.getDataList().size() - list.size(); i < stationAdapter.getDataList().size(); i++) {
                            getComment(stationAdapter.getDataList().get(i), i);
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Steps the page back after a failed load so the next attempt asks for the
                        // same page; page 1 is never decremented.
                        if (start > 1) {
                            start--;
                        }
                        // Reporting zero items ends the refresh or load-more indicator.
                        rlList.refreshComplete(0);
                    }
                });
    }

    /**
     * Fetches a post's comments and stores them on the bean; i is the post's index in the data
     * list and is used for the single-row redraw when firstFlag is false.
     */
    private void getComment(QiuYouStationBean qiuYouStationBean, int i) {
        ApiUtil.getApiService().getCommentByPostId(qiuYouStationBean.getId(), commentStart, commentLength)
                .compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                        qiuYouStationBean.commentBeenList = commentBeenList;
                        if (firstFlag) {
                            stationAdapter.notifyDataSetChanged();
                        } else {
                            stationAdapter.notifyItemChanged(i);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_send)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                if (!isRegister()) {
                    // Empty text sends nothing.
                    String content = etSend.getText().toString();
                    if (AppUtil.isEmpty(content)) {
                        return;
                    }

                    // Nothing is sent until a comment callback has chosen a target post.
                    if (adapterPos_1 >= 0) {
                        QiuYouStationBean bean = stationAdapter.getDataList().get(adapterPos_1);
                        // The index is copied because another comment tap can change adapterPos_1
                        // before the asynchronous reply arrives.
                        final int sendPos = adapterPos_1;
                        if (bean.commentBeenList == null) {
                            bean.commentBeenList = new ArrayList<>();
                        }
                        // A reply passes the post id, the reply text, the target comment's id
                        // twice and that comment author's account id.
                        if (adapterPos_2 >= 0) {
                            ApiUtil.getApiService()
                                    .commentPost_1(myShare.getString("TOKEN"), (long) bean.getId(), content,
                                            bean.commentBeenList.get(adapterPos_2).getId().longValue(),
                                            bean.commentBeenList.get(adapterPos_2).getAccountId() + "",
                                            bean.commentBeenList.get(adapterPos_2).getId().longValue())
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            Observable<BaseEntity<String>> observable;
                                            // A reply reloads the comments on ret 1 but, unlike a
                                            // new comment, leaves the post's comment count
                                            // unchanged.
                                            if (stringBaseEntity.getRet() == 1) {
                                                observable = ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                            } else {
                                                observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                            return observable;
                                        }
                                    }).compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, "回复成功");
                                            List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                            bean.commentBeenList = commentBeenList;
                                            stationAdapter.notifyItemChanged(sendPos);
                                        }
                                    });

                            // The draft is cleared as soon as the request is issued, without
                            // waiting for its outcome.
                            bean.commentBeenList.get(adapterPos_2).normalComment = "";
                        } else {
                            ApiUtil.getApiService().commentPost(myShare.getString("TOKEN"), bean.getId() + "", content)
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            Observable<BaseEntity<String>> observable;
                                            if (stringBaseEntity.getRet() == 1) {
                                                // A new top-level comment raises the post's comment
                                                // count before the reload; for example, 3 becomes 4.
                                                bean.setCommentCount(bean.getCommentCount() + 1);
                                                observable = ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                            } else {
                                                observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                            return observable;
                                        }
                                    }).compose(compose(QiuYouStateFragment.this.bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, "评论成功");
                                            List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                            bean.commentBeenList = commentBeenList;
                                            stationAdapter.notifyItemChanged(sendPos);
                                        }
                                    });

                            bean.normalComment = "";
                        }
                        // This redraw runs immediately, before either request completes; the
                        // success callbacks redraw the row again with the reloaded comments.
                        stationAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.ll_head_main:
                Bundle bundle = new Bundle();
                // announcement is non-null whenever this header can be tapped, because initData
                // makes the header visible only after assigning it.
                bundle.putString("title", announcement.getString("title"));
                bundle.putString("content", announcement.getString("content"));
                startAct(WebContentActivity.class, bundle);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings created in onInitView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A true refresh value stored on the application object triggers one pull-to-refresh. It
        // is reset to false first so later resumes do not reload again.
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                getApp().putValue("refresh", false);
                rlList.refresh();
            }
        }
    }

    boolean isMainAccounts = false;

    /**
     * Returns true after prompting when no TOKEN is stored, and false otherwise, so callers act
     * only on false. Without a member_Id the register/login dialog appears. With both a member_Id
     * and an ACCOUNTS_ID, the server is asked for a main account, and the account dialog opens
     * with true only if non-empty data comes back. Every other case opens it with false.
     */
    private boolean isRegister() {
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                showHintDialog(context);
            } else if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
                // This lookup is asynchronous, so the method has already returned true by the time
                // its dialog appears.
                ApiUtil.getApiService()
                        .getMainAccountByAccountId(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                if (AppUtil.isNoEmpty(s)) {
                                    showOpenAccountsDialog(true);
                                } else {
                                    showOpenAccountsDialog(false);
                                }
                            }

                            @Override
                            public void onHandleError(int code, String message) {
                                showOpenAccountsDialog(false);
                            }
                        });
            } else {
                showOpenAccountsDialog(false);
            }
            return true;
        } else {
            return false;
        }
    }

    private void showOpenAccountsDialog(boolean isMainAccounts) {
        // The dialog tag reports the choice. A or B stores that login type and a FourthlyFragment
        // value of 2, then opens authentication; any other tag only dismisses the dialog. The
        // new_account flag is set on every confirm, including the dismiss case.
        OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();
                getApp().putValue("new_account", true);
                if (tag.equals("A")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")) {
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

    /**
     * Static, so it needs only a Context; tag 1 opens registration, tag 0 opens login, and any
     * other tag starts nothing.
     */
    public static void showHintDialog(Context context) {
        RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                if (dlg.getTag().equals("1")) {
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (dlg.getTag().equals("0")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        dialog.show();
    }
}
