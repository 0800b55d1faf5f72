/*
 * Shows a paged, pull-to-refresh list of video posts with their comments, and lets a logged-in
 * user like posts, follow accounts, comment, reply, delete comments and report plays. The first
 * load zips an announcement request with page one of posts, fills the adapter and shows the header
 * banner. Later pages and refreshes go through getListData, and each post's comments are then
 * fetched on their own by getComment. Row callbacks from the adapter share two selection indices
 * and per-post draft text with the bottom send bar, whose button posts the comment and reloads
 * that post's comment list. Most actions first pass through isRegister, which stops them and opens
 * a register, login or account dialog when no token is stored.
 */
package com.fenredor.junmeishejiao.ui.forum;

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
import com.fenredor.junmeishejiao.adapter.ForumVideoAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.ForumVideoBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.common.MyApplication;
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

public class VideoFragment extends BaseFragment {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Holds the ButterKnife binding made in onInitView; onDestroyView releases it.
     */
    Unbinder unbinder;

    private ForumVideoAdapter forumVideoAdapter;
    /**
     * Wraps forumVideoAdapter so a header view can sit above the post rows; the callbacks below
     * still index the inner adapter's data list.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Last page parsed by initData or getListData; getListData uses its size to find the rows it
     * has just appended.
     */
    private List<ForumVideoBean> list;
    TextView tv_broadcast;
    LinearLayout ll_head_main;

    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;

    /**
     * Index of the post whose send bar was last opened; it stays -1 until onComment or
     * onCommentEdit sets it, and the send button does nothing while it is negative.
     */
    private int adapterPos_1 = -1;
    /**
     * Index, within the chosen post's commentBeenList, of the comment being replied to; -1 means
     * the text is a comment on the post itself.
     */
    private int adapterPos_2 = -1;
    /**
     * Page number passed to getVideoPost. It is 1 on init and refresh, goes up by one per
     * load-more and back down by one when that load fails, so a failed request for page 3 leaves
     * it at 2 and the next load-more asks for 3 again.
     */
    private int start = 1;
    private int length = 10;
    /**
     * Comments are always requested as page 1 with size 10000, so one request returns the list
     * that replaces a post's commentBeenList whole.
     */
    private int commentStart = 1;
    private int commentLength = 10000;
    /**
     * First element of the announcement array from initData; the banner click reads its title and
     * content.
     */
    private JSONObject announcement;
    /**
     * Kept by the soft-keyboard listener; while it is true, onComment and onCommentEdit ignore
     * taps, so the open draft cannot be switched to another row mid-typing.
     */
    private boolean isKeyBoardShow;
    /**
     * True only during the first load from initData and set to false once getListData runs;
     * getComment uses it to choose a full redraw or a single-row update.
     */
    private boolean firstFlag;

    @Override
    public void initView() {
        rlList.setLayoutManager(new LinearLayoutManager(context));
        forumVideoAdapter = new ForumVideoAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(forumVideoAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // The page number goes up before the request; on failure onHandleError in getListData
        // steps it back, so a retry asks for the same page.
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                start++;
                getListData();
            }
        });
        // A refresh empties the adapter and resets to page 1, so the appended page becomes the
        // whole list and getListData's comment loop starts at index 0.
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                forumVideoAdapter.clear();
                start = 1;
                getListData();
            }
        });
        // The header comes from frg_forum_head and is added to the wrapper; its banner stays
        // hidden until initData finds an announcement whose status is 0.
        CommonHeader headerView = new CommonHeader(getActivity(),
                R.layout.frg_forum_head);
        recyclerViewAdapter.addHeaderView(headerView);
        tv_broadcast = getView(headerView, R.id.tv_broadcast);
        // The banner row is fetched with getViewAndClick, and onViewClick has a case for its id
        // that opens the announcement text.
        ll_head_main= (LinearLayout) getViewAndClick(headerView,R.id.ll_head_main);
        ll_head_main.setVisibility(View.GONE);

        // Every callback that takes pos_1 uses it as an index into forumVideoAdapter's data list,
        // and each looks the post up again at the time it runs.
        forumVideoAdapter.setOnDelListener(new ForumVideoAdapter.onSwipeListener() {
            @Override
            public void onComment(int pos_1, int pos_2) {
                // Opens the send bar to reply to comment pos_2 of post pos_1. Both indices are
                // stored before the text is set, because setText fires afterTextChanged, which
                // writes the text back into whichever bean the indices name.
                if (!isKeyBoardShow) {
                    if (!isRegister()) {
                        //动态里的评论列表
                        CommentBean bean = forumVideoAdapter.getDataList().get(pos_1).commentBeenList.get(pos_2);
                        adapterPos_1 = pos_1;
                        adapterPos_2 = pos_2;
                        llSend.setVisibility(View.VISIBLE);
                        etSend.requestFocus();

                        // Restores the unsent reply kept on this comment and puts the cursor at
                        // its end; with no draft the field is emptied so text from another row
                        // does not carry over.
                        if (AppUtil.isNoEmpty(bean.normalComment)) {
                            etSend.setText(bean.normalComment);
                            etSend.setSelection(bean.normalComment.length());
                        } else {
                            etSend.setText("");
                        }
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's state; it opens the keyboard here
                        // because the isKeyBoardShow check above has already made sure it is
                        // hidden.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void onLongDelete(int pos_1, int pos_2) {
                // Asks for confirmation first; the post and the comment are looked up when the
                // dialog is confirmed, not when the long press happened.
                if (!isRegister()) {
                    ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                    dialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            ForumVideoBean bean = forumVideoAdapter.getDataList().get(pos_1);
                            CommentBean commentBean = forumVideoAdapter.getDataList().get(pos_1).list.get(pos_2);
                            ApiUtil.getApiService().deleteCommentPost(myShare.getString("TOKEN"), commentBean.getId())
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            // On ret 1 the local comment count drops by one and
                                            // the chain goes on to reload the post's comments; any
                                            // other ret ends the chain with an error that carries
                                            // the server's message. The count is lowered before
                                            // the reload answers, so it stays lowered even if the
                                            // reload fails.
                                            if (stringBaseEntity.getRet() == 1) {
                                                bean.setCommentCount(bean.getCommentCount() - 1);
                                                return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                            } else {
                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }
                                    })
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            // The reloaded list replaces the post's comments
                                            // whole, and only that row is redrawn.
                                            List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                            bean.commentBeenList = commentBeenList;
                                            forumVideoAdapter.notifyItemChanged(pos_1);
                                        }
                                    });
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onCommentEdit(int pos_1) {
                // Opens the send bar for a top-level comment on the post; setting adapterPos_2 to
                // -1 makes afterTextChanged store the draft on the post and makes send use
                // commentPost instead of the reply call.
                if (!isKeyBoardShow) {
                    if (!isRegister()) {
                        //动态评论
                        ForumVideoBean bean = forumVideoAdapter.getDataList().get(pos_1);
                        adapterPos_1 = pos_1;
                        adapterPos_2 = -1;
                        llSend.setVisibility(View.VISIBLE);
                        etSend.requestFocus();
                        if (AppUtil.isNoEmpty(bean.normalComment)) {
                            etSend.setText(bean.normalComment);
                            etSend.setSelection(bean.normalComment.length());
                        } else {
                            etSend.setText("");
                        }
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void onPraise(int pos_1) {
                if (!isRegister()) {
                    ForumVideoBean bean = forumVideoAdapter.getDataList().get(pos_1);
                    // A praise status of 1 sends an unlike, anything else sends a like. Status and
                    // count change only in onHandleSuccess, so a failed request leaves the row as
                    // it was; for example a liked post with 5 likes becomes status 0 with 4 after
                    // a successful unlike.
                    if (bean.getPraiseStatus() == 1) {
                        ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"), bean.getId() + "")
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        bean.setPraiseStatus(0);
                                        bean.setPraiseCount(bean.getPraiseCount() - 1);
                                        forumVideoAdapter.notifyItemChanged(pos_1);
                                    }
                                });
                    } else {
                        ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"), bean.getId() + "")
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        bean.setPraiseStatus(1);
                                        bean.setPraiseCount(bean.getPraiseCount() + 1);
                                        forumVideoAdapter.notifyItemChanged(pos_1);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFollow(int pos_1) {
                if (!isRegister()) {
                    ForumVideoBean bean = forumVideoAdapter.getDataList().get(pos_1);
                    // Follow works like praise, keyed by the post's account id: a care status of 1
                    // sends a cancel, anything else a follow, and the local status changes only
                    // after success.
                    if (bean.getCareStatus() == 1) {
                        ApiUtil.getApiService().cancelCareAccount(bean.getAccountId() + "")
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        bean.setCareStatus(0);
                                        forumVideoAdapter.notifyItemChanged(pos_1);
                                    }
                                });
                    } else {
                        ApiUtil.getApiService().careAccount(bean.getAccountId() + "")
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        bean.setCareStatus(1);
                                        forumVideoAdapter.notifyItemChanged(pos_1);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onAll(int pos_1) {

            }

            @Override
            public void onPlay(int pos_1) {
                // Not gated by isRegister, so plays are reported without a login. Only the post id
                // is sent; the result is ignored and the row is not redrawn.
                ForumVideoBean bean=forumVideoAdapter.getDataList().get(pos_1);
                ApiUtil.getApiService().updateVideoPlayCount(bean.getId()+"")
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true),true) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                            }
                        });
            }

            @Override
            public void onChat(String accountId) {
                // Opens the details screen of the account id the row supplies, after the same
                // login check as the other actions.
                if (!isRegister()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("accountId", accountId);
                    startAct(AccountDetails1Activity.class, bundle);
                }
            }
        });

        // The listener is set on the activity. Hiding the keyboard also hides the send bar, while
        // the typed draft stays on the bean through afterTextChanged and comes back when the same
        // row is reopened.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoardShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBoardShow = false;
                // ButterKnife's unbind sets bound fields to null after onDestroyView, while this
                // activity-level listener can still fire, so the bar is only touched when it is
                // still bound.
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

                // The send button's background shows whether there is any text to send.
                if (s.toString().length() > 0) {
                    tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                } else {
                    tvSend.setBackgroundResource(R.drawable.edit_btn);
                }
                // The draft is saved only when the selected index is still inside the current
                // list; after a refresh that leaves 10 rows, a stored adapterPos_1 of 12 is
                // skipped.
                if (adapterPos_1 >= 0 && forumVideoAdapter.getDataList().size() > adapterPos_1) {
                    ForumVideoBean bean = forumVideoAdapter.getDataList().get(adapterPos_1);
                    // Makes the comment list non-null so the size check below can run; for a reply
                    // target beyond that list's size nothing is stored.
                    if (bean.commentBeenList == null) {
                        bean.commentBeenList = new ArrayList<>();
                    }
                    if (adapterPos_2 >= 0) {
                        if (bean != null && bean.commentBeenList != null && bean.commentBeenList.size() > adapterPos_2) {
                            bean.commentBeenList.get(adapterPos_2).normalComment = s.toString();
                        }
                    } else if (adapterPos_2 < 0) {
                        bean.normalComment = s.toString();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // A fresh first load: page 1 and full-list redraws in getComment.
        start = 1;
        firstFlag = true;
        // zip waits until both the announcement request and the first page of posts have answered,
        // then merges them into one entity for a single observer.
        Observable.zip(
                ApiUtil.getApiService().getAnnouncement(0, 1),
                ApiUtil.getApiService().getVideoPost(myShare.getString("TOKEN"), start, length),
                new BiFunction<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
                    @Override
                    public BaseEntity<String> apply(@NonNull BaseEntity<String> stringBaseEntity, @NonNull BaseEntity<String> stringBaseEntity2) throws Exception {
                        // If the post request failed, its entity is passed on unchanged and the
                        // announcement is dropped. The announcement's own ret is not checked; its
                        // data is packed either way.
                        if (stringBaseEntity2.getRet() != 1) {
                            return stringBaseEntity2;
                        }
                        JSONObject json = new JSONObject();
                        json.put("Announcement", stringBaseEntity.getData());
                        json.put("CommonPost", stringBaseEntity2.getData());
                        BaseEntity<String> entity = new BaseEntity<>();
                        entity.setMsg("");
                        entity.setRet(1);
                        entity.setData(json.toJSONString());
                        return entity;
                    }
                }
        ).compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), false) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The merged data holds two keys: CommonPost with the post array and
                        // Announcement with the announcement array.
                        JSONObject json = JSON.parseObject(s);
                        String CommonPost = json.getString("CommonPost");
                        // With posts present they are appended, the refresh indicator ends with
                        // the row count, and comments are requested for every row now in the
                        // adapter.
                        if (AppUtil.isNoEmpty(CommonPost)) {
                            list = JSON.parseArray(CommonPost, ForumVideoBean.class);
                            forumVideoAdapter.addAll(list);
                            rlList.refreshComplete(list.size());
                            for (int i = 0; i < forumVideoAdapter.getDataList().size(); i++) {
                                getComment(forumVideoAdapter.getDataList().get(i), i);
                            }
                        }
                        String Announcement = json.getString("Announcement");
                        // The "[]" check keeps getJSONObject(0) from running on an empty array.
                        // Only the first announcement is used: status 0 shows the banner with its
                        // title, any other status hides it.
                        if (!AppUtil.isEmpty(Announcement) && !Announcement.equals("[]")) {
                            JSONArray jsonArray = JSONArray.parseArray(Announcement);
                            announcement = jsonArray.getJSONObject(0);
                            if (announcement.getInteger("status") == 0) {
                                ll_head_main.setVisibility(View.VISIBLE);
                                tv_broadcast.setText(announcement.getString("title"));
                            }else {
                                ll_head_main.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    boolean isMainAccounts=false;
    private void getListData() {
        // From here on getComment redraws single rows instead of the whole list.
        firstFlag = false;
        ApiUtil.getApiService().getVideoPost(myShare.getString("TOKEN"), start, length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // An empty page turns on the no-more footer; the empty list is still
                        // passed on so the refresh indicator ends.
                        list = JSON.parseArray(s, ForumVideoBean.class);
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        forumVideoAdapter.addAll(list);
                        rlList.refreshComplete(list.size());

                        // Walks only the rows just appended: with 20 rows after adding a page of
                        // 10, i runs from 10 to 19. For an empty page the loop does not run.
                        for (int i = forumVideoAdapter.getDataList().size() - list.size();
                             i < forumVideoAdapter.getDataList().size(); i++) {
                            getComment(forumVideoAdapter.getDataList().get(i), i);
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Ends the refresh indicator with zero rows and steps the page back, but
                        // never below 1, so the next load-more asks for the same page again.
                        rlList.refreshComplete(0);
                        if (start > 1) {
                            start--;
                        }
                    }
                });
    }

    /**
     * Loads one post's whole comment list into its commentBeenList; pos is the post's index at the
     * moment the request was made.
     */
    private void getComment(ForumVideoBean forumVideoBean, int pos) {
        ApiUtil.getApiService().getCommentByPostId(forumVideoBean.getId(), commentStart, commentLength)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                        forumVideoBean.commentBeenList = commentBeenList;

                        // During the first load the whole list is redrawn for each answer;
                        // afterwards only the row at pos is updated.
                        if(firstFlag){
                            forumVideoAdapter.notifyDataSetChanged();
                        }else {
                            forumVideoAdapter.notifyItemChanged(pos);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_send)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                //发送评论
                if (!isRegister()) {
                    // The text comes from the field itself, not from the stored draft; blank text
                    // sends nothing.
                    String comment = etSend.getText().toString();
                    if (AppUtil.isEmpty(comment)) {
                        return;
                    }
                    // The target is whatever onComment or onCommentEdit chose last; a negative
                    // index means the bar was never opened for a post.
                    if (adapterPos_1 >= 0) {
                        ForumVideoBean bean = forumVideoAdapter.getDataList().get(adapterPos_1);
                        final int sendPos = adapterPos_1;
                        if (bean.commentBeenList == null) {
                            bean.commentBeenList = new ArrayList<>();
                        }
                        if (adapterPos_2 >= 0) {//二级评论
                            // A reply sends the post id, the text, and the replied comment's id
                            // and account id; the comment id is passed in two places.
                            ApiUtil.getApiService().commentPost_1(myShare.getString("TOKEN"), bean.getId(), comment,
                                    bean.commentBeenList.get(adapterPos_2).getId(),
                                    bean.commentBeenList.get(adapterPos_2).getAccountId() + "", bean.commentBeenList.get(adapterPos_2).getId())
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            // On ret 1 the chain reloads the post's comments;
                                            // unlike a top-level comment, a reply leaves the
                                            // post's comment count unchanged.
                                            if (stringBaseEntity.getRet() == 1) {
                                                return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                            } else {
                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }
                                    })
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, "回复成功");
                                            List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                            bean.commentBeenList = commentBeenList;
                                            // The row is the one picked when the reply was sent.
                                            forumVideoAdapter.notifyItemChanged(sendPos);
                                        }
                                    });

                            // The reply's draft is cleared as soon as the request is started,
                            // before any answer arrives.
                            bean.commentBeenList.get(adapterPos_2).normalComment = "";
                        } else {//一级评论
                            ApiUtil.getApiService().commentPost(myShare.getString("TOKEN"), bean.getId() + "", comment)
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            if (stringBaseEntity.getRet() == 1) {
                                                // A successful top-level comment raises the local
                                                // count by one before the comment reload is chained.
                                                bean.setCommentCount(bean.getCommentCount() + 1);
                                                return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                            } else {

                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }
                                    })
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, "评论成功");
                                            List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                            bean.commentBeenList = commentBeenList;
                                            forumVideoAdapter.notifyItemChanged(sendPos);
                                        }
                                    });
                            // The post's draft is likewise cleared right after the request is
                            // started.
                            bean.normalComment = "";
                        }
                        // All rows are redrawn at once so the cleared draft shows; the target row
                        // is drawn again when the reload answers.
                        forumVideoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.ll_head_main:
                // Passes the stored announcement's title and content on to WebContentActivity;
                // announcement is only set once initData has parsed one.
                Bundle bundle=new Bundle();
                bundle.putString("title",announcement.getString("title"));
                bundle.putString("content",announcement.getString("content"));
                startAct(WebContentActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates frg_picure and binds the annotated fields that initView uses; the unbinder is
        // kept for onDestroyView.
        View view = inflater.inflate(R.layout.frg_picure, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the keyboard listener checks llSend for
        // null.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // An app-wide "refresh" flag asks for a reload. It is reset to false before the list
        // refreshes, so each request triggers one refresh, and a missing value does nothing.
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                getApp().putValue("refresh", false);
                rlList.refresh();
            }
        }
    }

    /**
     * 该方法为false可以往下继续执行主逻辑
     */
    private boolean isRegister() {
        // Returns true, and so blocks the caller, only when no TOKEN is stored. The result is
        // settled before any request answers; the account dialog from the lookup below appears
        // later.
        boolean b = false;
        // Without a member_Id the register/login dialog is shown; with one, the account dialogs
        // are used instead.
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            b = true;
            //没有登陆
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                //没有注册--直接弹出去注册框
                showHintDialog(context);
            } else {
                //已经注册---登陆过了
                //2.查询主账号,再确保有账号没有
                if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
                    // Looks up the main account for the stored ACCOUNTS_ID: a non-empty answer
                    // opens the account dialog with true, and an empty answer or an error opens it
                    // with false.
                    ApiUtil.getApiService().getMainAccountByAccountId(MyApplication.getApp().myShare.getString("ACCOUNTS_ID") )
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true),true) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    if (AppUtil.isNoEmpty(s)) {//搜索到主账号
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
                } else {//没有主账号
                    showOpenAccountsDialog(false);
                }
            }
        }


        return b;
    }


    /**
     * @param isMainAccounts 是否有主账号
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) {
        // The dialog is told whether a main account was found.
        OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                // The tag names the button that was pressed. new_account is set to true for every
                // confirm, including the branch that only dismisses.
                String tag = (String) dlg.getTag();
                getApp().putValue("new_account", true);
                // Tags "A" and "B" store the login type under LOGIN_TYPE_ and "2" under
                // FourthlyFragment, then open AuthenticationActivity with an empty bundle; any
                // other tag just dismisses the dialog.
                if (tag.equals("A")) {
                    //主账号认证
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")) {
                    //副账号认证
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
     * Static, so it needs only a Context. Tag "1" starts RegisterActivity and tag "0" starts
     * LoginActivity; any other tag starts nothing.
     */
    public static void showHintDialog(Context context) {
        RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                if (dlg.getTag().equals("1")) {
                    //注册
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (dlg.getTag().equals("0")) {
                    //登录
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        dialog.show();
    }
}
