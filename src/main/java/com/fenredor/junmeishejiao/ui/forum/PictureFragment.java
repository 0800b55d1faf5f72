/*
 * Shows a pageable list of picture-and-text forum posts with their comments, and lets a signed-in
 * user praise posts, follow authors, comment, reply and delete comments. Pages arrive through
 * getListData, or through initData together with the announcement. Each post on a new page then
 * gets its own getComment request, whose result is stored on the post and redrawn. adapterPos_1
 * and adapterPos_2 are shared by the row callbacks, the text watcher and the send button to record
 * which post or comment the input bar writes to, and unsent drafts live on the beans as
 * normalComment. Each action first passes isRegister, which can lead into an account-switch flow
 * that ends in getAccount saving the new session and calling initData.
 */
package com.fenredor.junmeishejiao.ui.forum;

import android.content.Context;
import android.content.DialogInterface;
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
import com.fenredor.junmeishejiao.adapter.ForumPictureAdapter;
import com.fenredor.junmeishejiao.bean.AccountBean;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.ForumPictureBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ConvertDialog;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.home.HerBAccountActivity;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.ui.web.WebContentActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.socialize.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

//广场-图文
public class PictureFragment extends BaseFragment {

    /**
     * Pull-to-refresh list. Its header row holds the announcement, and its footer shows the
     * load-more hints set in initView.
     */
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;

    /**
     * Saved under the "FourthlyFragment" key before AuthenticationActivity is opened from the
     * open-account dialog.
     */
    public static final String MAINACTIVITY_TYPE = "2";
    /**
     * Wraps forumPictureAdapter so that a header view can be added in front of the post rows.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;

    private ForumPictureAdapter forumPictureAdapter;
    Unbinder unbinder;
    LinearLayout ll_head_main;
    private List<ForumPictureBean> list;
    TextView tv_broadcast;
    /**
     * Index into the adapter's data list of the post the input bar is writing for. While it is -1
     * the send button does nothing and the text watcher stores no draft.
     */
    private int adapterPos_1 = -1;//一级评论
    /**
     * Index into that post's commentBeenList when replying to a comment. -1 means the text is a
     * new comment on the post itself.
     */
    private int adapterPos_2 = -1;//二级评论
    /**
     * First announcement object from the latest initData. It is read when the header row is
     * clicked, and that row only becomes visible once this has been set.
     */
    private JSONObject announcement;
    /**
     * Kept by the soft keyboard listener. Comment taps are ignored while it is true, so the reply
     * target cannot switch in the middle of an edit.
     */
    private boolean isKeyBoardShow;
    /**
     * Page number, starting at 1. Page 1 replaces the adapter contents; any higher page is
     * appended.
     */
    private int start = 1;
    private int length = 10;
    /**
     * All comments of a post are requested at once, as page 1 with a page size of 10000.
     */
    private int commentStart = 1;
    private int commentLength = 10000;
    private String accountId1;
    /**
     * Account id of the last entry in a tapped comment's getJmComments, set in onComment.
     */
    private String accountId;//回复的id
    /**
     * Reply account id of that same last entry, set in onComment.
     */
    private String replyAccountId;//回复别人评论的id
    /**
     * True after initData and false after getListData. getComment uses it to choose between
     * redrawing the whole list and redrawing one row.
     */
    private boolean firstFlag;
    /**
     * Account chosen in the switch dialog, stored by getAccount.
     */
    private AccountBean bean;
    boolean isMainAccounts = false;//是否是主账户

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_picure, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        rlList.setEmptyView(mEmptyView);
        rlList.setLayoutManager(new LinearLayoutManager(context));
        forumPictureAdapter = new ForumPictureAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(forumPictureAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式(设置刷新头部)
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);//设置这些view的颜色
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);//设置这些view的颜色
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // && binds tighter than ||, so the user counts as a guest when both token and
                // member_Id are empty, or when ACCOUNTS_ID is empty. Example: token "t", member_Id
                // "5" and an empty ACCOUNTS_ID still take this branch.
                if (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isEmpty(myShare.getString("member_Id")) || AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    // 网络请求数据
                    if (start >= 5) {
                        rlList.setFooterViewHint("拼命加载中", "亲,请登录逑吧账户浏览更多", "网络不给力啊，点击再试一次吧");
                        rlList.setNoMore(true);
                    } else {
                        start++;
                        getListData();
                        rlList.setFooterViewHint("拼命加载中", "亲,请登录逑吧账户浏览更多", "网络不给力啊，点击再试一次吧");
                    }
                } else {
                    // Signed-in users have no cap. Load-more only stops when getListData receives
                    // an empty page.
                    start++;
                    getListData();
                    rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
                }
            }
        });
        // Resets to page 1 before the first fetch, so getListData replaces the adapter data
        // instead of appending to it.
        start = 1;
        getListData();
        // Pull-to-refresh reloads from page 1, which replaces the list once the response arrives.
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                forumPictureAdapter.notifyDataSetChanged();
                start = 1;
                getListData();
            }
        });

        // Tapping the empty view reloads through initData, which fetches the announcement as well
        // as page 1.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Header row that shows the announcement title. It stays hidden until initData sees an
        // announcement whose status is 0.
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.frg_forum_head);
        recyclerViewAdapter.addHeaderView(headerView);
        tv_broadcast = getView(headerView, R.id.tv_broadcast);
        ll_head_main = getViewAndClick(headerView, R.id.ll_head_main);
        ll_head_main.setVisibility(View.GONE);

        // Row callbacks from the adapter. pos1 and pos is a post index in getDataList(), and pos2
        // is an index into that post's comment list.
        forumPictureAdapter.setOnDelListener(new ForumPictureAdapter.onSwipeListener() {
            @Override
            public void onAll(int pos) {
            }

            @Override
            public void onComment(int pos1, int pos2) {
                if (isKeyBoardShow)
                    return;
                if (isRegister())
                    return;
                CommentBean b = forumPictureAdapter.getDataList().get(pos1).commentBeenList.get(pos2);
                replyAccountId = null;
                accountId = null;
                // After the loop both ids hold the values of the last reply only. Both stay null
                // when the comment has no replies.
                for (int i = 0; i < b.getJmComments().size(); i++) {
                    replyAccountId = b.getJmComments().get(i).getReplyAccountId();
                    accountId = b.getJmComments().get(i).getAccountId();
                }
                // Taken when the current account wrote the comment and it has no replies.
                // replyAccountId is then null, so the inner check passes and the delete dialog
                // opens.
                if (myShare.getString("ACCOUNTS_ID").equals(b.getAccountId()) && b.getJmComments().size() == 0) {
                    if (!myShare.getString("ACCOUNTS_ID").equals(replyAccountId)) {
                        ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                        dialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                ForumPictureBean bean = forumPictureAdapter.getDataList().get(pos1);
                                CommentBean commentBean = forumPictureAdapter.getDataList().get(pos1).list.get(pos2);
                                // The delete request is chained to a refetch of the post's
                                // comments. A ret of 1 lowers the local comment count and switches
                                // to the refetch. Any other ret becomes an error carrying the
                                // server message, which BaseObserver then handles.
                                ApiUtil.getApiService().deleteCommentPost(myShare.getString("TOKEN"), commentBean.getId())
                                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                            @Override
                                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                                if (stringBaseEntity.getRet() == 1) {
                                                    bean.setCommentCount(bean.getCommentCount() - 1);
                                                    return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                                }
                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }).compose(compose(bindToLifecycle()))
                                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                            @Override
                                            public void onHandleSuccess(String json, String msg) {
                                                // The refetched list replaces the post's comments,
                                                // and only that post's row is redrawn.
                                                List<CommentBean> commentBeenList = JSONArray.parseArray(json, CommentBean.class);
                                                bean.commentBeenList = commentBeenList;
                                                forumPictureAdapter.notifyItemChanged(pos1);
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    } else {
                        // Reply mode: record the target, show the input bar and restore any unsent
                        // draft left on the comment.
                        adapterPos_1 = pos1;
                        adapterPos_2 = pos2;
                        llSend.setVisibility(View.VISIBLE);
                        etSend.requestFocus();
                        if (AppUtil.isNoEmpty(b.normalComment)) {
                            etSend.setText(b.normalComment);
                            etSend.setSelection(b.normalComment.length());
                        } else {
                            etSend.setText("");
                        }
                        InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Brings up the soft keyboard. The keyboard listener then sets
                        // isKeyBoardShow, which blocks further comment taps until the keyboard
                        // hides.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    // Taken for another account's comment, or for a comment that has replies.
                    // Delete is offered only when the last reply's account is the current one;
                    // otherwise the reply bar opens.
                    if (myShare.getString("ACCOUNTS_ID").equals(accountId)) {
                        ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                        dialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                ForumPictureBean bean = forumPictureAdapter.getDataList().get(pos1);
                                CommentBean commentBean = forumPictureAdapter.getDataList().get(pos1).list.get(pos2);
                                ApiUtil.getApiService().deleteCommentPost(myShare.getString("TOKEN"), commentBean.getId())
                                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                            @Override
                                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                                if (stringBaseEntity.getRet() == 1) {
                                                    bean.setCommentCount(bean.getCommentCount() - 1);
                                                    return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                                }
                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }).compose(compose(bindToLifecycle()))
                                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                            @Override
                                            public void onHandleSuccess(String json, String msg) {
                                                List<CommentBean> commentBeenList = JSONArray.parseArray(json, CommentBean.class);
                                                bean.commentBeenList = commentBeenList;
                                                forumPictureAdapter.notifyItemChanged(pos1);
                                            }
                                        });
                            }
                        });
                        dialog.show();

                    } else {
                        adapterPos_1 = pos1;
                        adapterPos_2 = pos2;
                        llSend.setVisibility(View.VISIBLE);
                        etSend.requestFocus();
                        if (AppUtil.isNoEmpty(b.normalComment)) {
                            etSend.setText(b.normalComment);
                            etSend.setSelection(b.normalComment.length());
                        } else {
                            etSend.setText("");
                        }
                        InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void onLongDelete(int pos1, int pos2) {

                if (isRegister()) return;
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        ForumPictureBean bean = forumPictureAdapter.getDataList().get(pos1);
                        CommentBean commentBean = forumPictureAdapter.getDataList().get(pos1).list.get(pos2);
                        ApiUtil.getApiService().deleteCommentPost(myShare.getString("TOKEN"), commentBean.getId())
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        if (stringBaseEntity.getRet() == 1) {
                                            bean.setCommentCount(bean.getCommentCount() - 1);
                                            return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                        }
                                        return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                    }
                                }).compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String json, String msg) {
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(json, CommentBean.class);
                                        bean.commentBeenList = commentBeenList;
                                        forumPictureAdapter.notifyItemChanged(pos1);
                                    }
                                });
                    }
                });
                dialog.show();

            }

            @Override
            public void onCommentEdit(int pos) {
                if (isKeyBoardShow)
                    return;
                if (isRegister())
                    return;
                ForumPictureBean bean = forumPictureAdapter.getDataList().get(pos);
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
                InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onPraise(int pos) {
                if (isRegister())
                    return;
                ForumPictureBean bean = forumPictureAdapter.getDataList().get(pos);
                if (bean.getPraiseStatus() == 1) {
                    ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String json, String s) {
                                    MyToast.show(context, s);
                                    bean.setPraiseStatus(0);
                                    bean.setPraiseCount(bean.getPraiseCount() - 1);
                                    forumPictureAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String json, String s) {
                                    MyToast.show(context, s);
                                    bean.setPraiseStatus(1);
                                    bean.setPraiseCount(bean.getPraiseCount() + 1);
                                    forumPictureAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }

            @Override
            public void onFollow(int pos) {
                if (isRegister())
                    return;
                ForumPictureBean bean = forumPictureAdapter.getDataList().get(pos);
                if (bean.getCareStatus() == 1) {
                    ApiUtil.getApiService().cancelCareAccount(bean.getAccountId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String json, String s) {
                                    MyToast.show(context, s);
                                    bean.setCareStatus(0);
                                    forumPictureAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().careAccount(bean.getAccountId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String json, String s) {
                                    MyToast.show(context, s);
                                    bean.setCareStatus(1);
                                    forumPictureAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }

            @Override
            public void onChat(String id, String LoginType) {
                if (isRegister())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("accountId", id);
                if (LoginType.equals("M"))
                    startAct(AccountDetails1Activity.class, bundle);
                else
                    getBAccountdetail(id);
            }
        });

        // When the keyboard hides, the input bar hides too. The text is not lost, because the text
        // watcher has already copied it into the target bean's draft.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoardShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBoardShow = false;
                // Null check because the listener can still fire after onDestroyView has unbound
                // the views.
                if (llSend != null)
                    llSend.setVisibility(View.GONE);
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
                // The send button's background marks whether any text has been entered.
                if (s.toString().length() > 0) {
                    tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                } else {
                    tvSend.setBackgroundResource(R.drawable.edit_btn);
                }
                // Copies each edit into the target's draft. The size check skips a stale index:
                // for example, adapterPos_1 = 12 after a refresh has left 10 posts stores no
                // draft.
                if (adapterPos_1 >= 0 && forumPictureAdapter.getDataList().size() > adapterPos_1) {
                    ForumPictureBean bean = forumPictureAdapter.getDataList().get(adapterPos_1);
                    // The post's comments may not have arrived from getComment yet, so an empty
                    // list is created before it is used.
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
    }

    @Override
    public void initData() {
        start = 1;
        firstFlag = true;
        Observable.zip(ApiUtil.getApiService().getAnnouncement(0, 1), ApiUtil.getApiService().getCommonPost(myShare.getString("TOKEN"), start, length), new BiFunction<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
            @Override
            public BaseEntity<String> apply(@NonNull BaseEntity<String> stringBaseEntity, @NonNull BaseEntity<String> stringBaseEntity2) throws Exception {
                // When the post request fails, its own entity is passed on unchanged, so the
                // observer reports that failure and the announcement is dropped.
                if (stringBaseEntity2.getRet() != 1) {
                    return stringBaseEntity2;
                }
                // Packs both data strings into one JSON object under the keys "Announcement" and
                // "CommonPost", with ret set to 1, so a single observer can read both.
                JSONObject json = new JSONObject();
                json.put("Announcement", stringBaseEntity.getData());
                json.put("CommonPost", stringBaseEntity2.getData());
                BaseEntity<String> entity = new BaseEntity<>();
                entity.setMsg("");
                entity.setRet(1);
                entity.setData(json.toJSONString());
                return entity;
            }
        }).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true), false) {
            @Override
            public void onHandleSuccess(String json, String msg) {
                JSONObject json1 = JSON.parseObject(json);
                String CommonPost = json1.getString("CommonPost");//图文帖子
                if (AppUtil.isNoEmpty(CommonPost)) {
                    list = JSON.parseArray(CommonPost, ForumPictureBean.class);
                    // An empty page turns off load-more.
                    if (list.size() == 0)
                        rlList.setNoMore(true);
                    if (start == 1)
                        forumPictureAdapter.setDataList(list);
                    else
                        forumPictureAdapter.addAll(list);
                    rlList.refreshComplete(list.size());
                    // Sends one comment request per post. Because firstFlag is true, every
                    // response redraws the whole list.
                    for (int i = 0; i < forumPictureAdapter.getDataList().size(); i++) {
                        getComment(forumPictureAdapter.getDataList().get(i), i);
                    }
                }
                String Announcement = json1.getString("Announcement");//广播

                // With no announcement the method returns early, and the header keeps whatever
                // visibility it already had.
                if (AppUtil.isEmpty(Announcement) || Announcement.equals("[]")) {
                    return;
                }
                JSONArray jsonArray = JSONArray.parseArray(Announcement);
                announcement = jsonArray.getJSONObject(0);
                // Status 0 shows the header with the announcement title; any other status hides
                // it.
                if (announcement.getInteger("status") == 0) {
                    ll_head_main.setVisibility(View.VISIBLE);
                    tv_broadcast.setText(announcement.getString("title"));
                } else {
                    ll_head_main.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches page start. Page 1 replaces the adapter data and any other page is appended.
     * Clearing firstFlag makes each comment response redraw only its own row.
     */
    private void getListData() {
        firstFlag = false;
        ApiUtil.getApiService().getCommonPost(myShare.getString("TOKEN"), start, length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String json, String msg) {
                        list = JSON.parseArray(json, ForumPictureBean.class);
                        if (list.size() == 0)
                            rlList.setNoMore(true);
                        if (start == 1)
                            forumPictureAdapter.setDataList(list);
                        else
                            forumPictureAdapter.addAll(list);
                        rlList.refreshComplete(list.size());
                        // Index of the first post that arrived in this response. Example: 20 posts
                        // plus an appended page of 10 gives 30, so comments are fetched for
                        // indexes 20 to 29. On page 1 with 10 posts the range is 0 to 9.
                        int startPosition = forumPictureAdapter.getDataList().size() - list.size();
                        for (int i = startPosition; i < forumPictureAdapter.getDataList().size(); i++) {
                            getComment(forumPictureAdapter.getDataList().get(i), i);
                        }
                    }

                    @Override
                    public void onHandleError(int ret, String msg) {
                        super.onHandleError(ret, msg);
                        rlList.refreshComplete(0);
                        // A failed page is asked for again on the next load-more.
                        if (start > 1) {
                            start--;
                        }
                    }
                });
    }

    /**
     * Fetches every comment of one post, stores them on the bean and redraws. pos is the row index
     * at the time of the request; the whole list is redrawn instead while firstFlag is true.
     */
    private void getComment(ForumPictureBean forumPictureBean, int pos) {
        ApiUtil.getApiService().getCommentByPostId(forumPictureBean.getId(), commentStart, commentLength)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(String json, String msg) {
                        List<CommentBean> commentBeenList = JSONArray.parseArray(json, CommentBean.class);
                        forumPictureBean.commentBeenList = commentBeenList;
                        if (firstFlag)
                            forumPictureAdapter.notifyDataSetChanged();
                        else
                            forumPictureAdapter.notifyItemChanged(pos);
                    }
                });
    }

    @OnClick(R.id.tv_send)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                if (isRegister())
                    return;
                String comment = etSend.getText().toString();
                if (AppUtil.isEmpty(comment))
                    return;
                // Nothing is sent until a comment tap or onCommentEdit has chosen a target post.
                if (adapterPos_1 < 0)
                    return;
                ForumPictureBean bean = forumPictureAdapter.getDataList().get(adapterPos_1);
                // The row index is captured now because adapterPos_1 can change before the
                // response arrives.
                final int sendPos = adapterPos_1;
                if (bean.commentBeenList == null) {
                    bean.commentBeenList = new ArrayList<>();
                }
                // A reply passes the target comment's id twice plus its account id to
                // commentPost_1, then refetches the comments. The comment count is left unchanged
                // for replies.
                if (adapterPos_2 >= 0) {
                    //回复一级评论下的二级评论
                    ApiUtil.getApiService().commentPost_1(myShare.getString("TOKEN"), bean.getId(), comment, bean.commentBeenList.get(adapterPos_2).getId(), bean.commentBeenList.get(adapterPos_2).getAccountId() + "", bean.commentBeenList.get(adapterPos_2).getId())
                            .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                @Override
                                public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                    if (stringBaseEntity.getRet() == 1) {
                                        return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                    }
                                    return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                }
                            }).compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String json, String msg) {
                                    MyToast.show(context, "回复成功");
                                    List<CommentBean> commentBeenList = JSONArray.parseArray(json, CommentBean.class);
                                    bean.commentBeenList = commentBeenList;
                                    forumPictureAdapter.notifyItemChanged(sendPos);
                                }
                            });
                    // The draft is cleared as soon as the request is sent, not when it succeeds.
                    // The edit box itself keeps its text.
                    bean.commentBeenList.get(adapterPos_2).normalComment = "";
                } else {
                    ApiUtil.getApiService().commentPost(myShare.getString("TOKEN"), bean.getId() + "", comment)
                            .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                @Override
                                public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                    if (stringBaseEntity.getRet() == 1) {
                                        // A new top-level comment raises the local count before
                                        // the comments are refetched.
                                        bean.setCommentCount(bean.getCommentCount() + 1);
                                        return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                    }
                                    return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                }
                            }).compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String json, String msg) {
                                    MyToast.show(context, "评论成功");
                                    List<CommentBean> commentBeenList = JSONArray.parseArray(json, CommentBean.class);
                                    bean.commentBeenList = commentBeenList;
                                    forumPictureAdapter.notifyItemChanged(sendPos);
                                }
                            });
                    bean.normalComment = "";
                }
                // Redraws every row so the cleared draft shows at once.
                forumPictureAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_head_main:
                // announcement is set by the time this runs, because the header row is only made
                // visible after initData has stored it.
                Bundle bundle = new Bundle();
                bundle.putString("title", announcement.getString("title"));
                bundle.putString("content", announcement.getString("content"));
                startAct(WebContentActivity.class, bundle);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                getApp().putValue("refresh", false);
                rlList.refresh();
            }
        } else {
            forumPictureAdapter.notifyDataSetChanged();
            start = 1;
            getListData();
        }
    }

    /**
     * Returns true when the action must stop because there is no token. Without a member id it
     * shows the register/login dialog; with one it starts the account list flow.
     */
    private boolean isRegister() {
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                showHintDialog(context);
            } else {
                goToRegister();
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the account list only when a member id is stored.
     */
    private void goToRegister() {
        if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
            OpenList();
        }
    }

    /**
     * Decides whether the open-account dialog is shown as for a main account. With "NoAccound"
     * stored, the server is asked for the main account of ACCOUNTS_ID: a non-empty answer gives
     * false, an empty one gives true, and an error gives false. With nothing stored it gives true.
     * The method itself always returns false.
     */
    private boolean goToRegister1() {
        if (AppUtil.isNoEmpty(myShare.getString("NoAccound"))) {
            getApp();
            ApiUtil.getApiService().getMainAccountByAccountId(MyApplication.myShare.getString("ACCOUNTS_ID"))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(String json, String msg) {
                            if (AppUtil.isNoEmpty(json))
                                showOpenAccountsDialog(false);
                            else
                                showOpenAccountsDialog(true);
                        }

                        @Override
                        public void onHandleError(int ret, String msg) {
                            showOpenAccountsDialog(false);
                        }
                    });

        } else {
            showOpenAccountsDialog(true);
        }
        return false;
    }

    /**
     * Tag "A" or "B" records the login type and the "FourthlyFragment" value, then opens
     * AuthenticationActivity. Any other tag closes the dialog. "new_account" is set before the tag
     * is checked.
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) {
        OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();
                getApp().putValue("new_account", true);
                if (tag.equals("A")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", MAINACTIVITY_TYPE);
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "B");
                    myShare.putString("FourthlyFragment", MAINACTIVITY_TYPE);
                    startAct(AuthenticationActivity.class, bundle);
                } else {
                    openAccountDialog.dismiss();
                }
            }
        });
        openAccountDialog.show();
    }

    /**
     * Static, so any Context can show it. Tag "1" opens registration, tag "0" opens login, and any
     * other tag, such as cancel, does nothing.
     */
    public static void showHintDialog(final Context context) {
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

    /**
     * Fetches the member's accounts and shows them in a switch dialog. An empty list shows
     * nothing. The method always returns false.
     */
    private boolean OpenList() {
        ApiUtil.getApiService().getAccountsBymemberId(myShare.getString("member_Id"), "true").compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String json, String s) {
                        List<AccountBean> list = JSONArray.parseArray(json, AccountBean.class);
                        if (!AppUtil.isNoEmpty(list) || list.size() <= 0)
                            return;
                        final ConvertDialog convertDialog = new ConvertDialog(context, list);
                        convertDialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                String tag = (String) dlg.getTag();
                                // "-1" asks to open a new account. Any account without a head
                                // picture counts as unfinished, which shows a toast worded by its
                                // type and stops. Otherwise the id of a type "A" account is stored
                                // under "NoAccound", with the last one winning, and the flow goes
                                // on to goToRegister1.
                                if (tag.equals("-1")) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (AppUtil.isEmpty(list.get(i).getHeadPic())) {
                                            if (list.get(i).getType().equals("B")) {
                                                MyToast.show(context, "您有未完成开通的助力账号，请完成原进程后再开通新账号！");
                                            } else {
                                                MyToast.show(context, "您有未完成开通的逑爱账号，请完成原进程后再开通新账号！");
                                            }
                                            convertDialog.dismiss();
                                            return;
                                        } else {
                                            if (AppUtil.isNoEmpty(list.get(i).getId()) && list.get(i).getType().equals("A")) {
                                                myShare.putString("NoAccound", list.get(i).getId());
                                            }
                                        }
                                    }
                                    goToRegister1();
                                } else if (tag.equals("-2")) {
                                    convertDialog.dismiss();
                                } else {
                                    // Picking the current account is refused.
                                    if (list.get(Integer.parseInt(tag)).getId().equals(myShare.getString("ACCOUNTS_ID"))) {
                                        MyToast.show(context, "不能切换当前账户！");
                                    } else {
                                        // An empty dismiss listener replaces any previous one
                                        // before the chosen account is switched to.
                                        convertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                            }
                                        });
                                        getAccount(list.get(Integer.parseInt(tag)));
                                    }
                                }
                            }
                        });
                        convertDialog.show();
                    }

                    @Override
                    public void onHandleOther(String json, int ret, String msg) {
                        // A ret of 2 continues into the open-account flow through goToRegister1.
                        if (ret == 2) {
                            goToRegister1();
                        }
                    }
                });
        return false;
    }

    /**
     * Switches the session to another account. A stored device token is required. After
     * choiceAccount succeeds, the chat SDK login runs with hxId and userSig, and only when that
     * login succeeds are the new token and ids saved and initData called. A failed chat login is
     * only logged, and the stored session stays as it was.
     */
    private void getAccount(final AccountBean bean) {
        String token = myShare.getString("deviceToken");
        if (AppUtil.isEmpty(token)) {
            MyLog.e("------------------------  友盟token获取失败  ------------------------");
            MyToast.show(context, "切换超时, 请重试！");
            cancelProgressDialog();
            return;
        }
        // Stored before the request so the chosen account is kept in the field.
        this.bean = bean;
        ApiUtil.getApiService().choiceAccount(token, bean.getId() + "", "1").compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
            @Override
            public void onHandleSuccess(String json, String msg) {
                final JSONObject json2 = JSON.parseObject(json);
                TIMManager.getInstance().login(json2.getString("hxId"), json2.getString("userSig"), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.d("main", "登录聊天服务器失败！" + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("main", "登录聊天服务器成功！");
                        bean.setIdPic(json2.getString("idPic"));
                        bean.setTeamPic(json2.getString("teamPic"));
                        myShare.putString("TOKEN", json2.getString("token"));
                        myShare.putString("LOGIN_TYPE_", json2.getString("type"));
                        // The whole response JSON is stored under "accountId" only for accounts
                        // that have bought the service and have an id picture.
                        if (bean.getIsBoughtServe() == 1 && bean.getIdPic() != null) {
                            myShare.putString("accountId", json);
                        }
                        myShare.putString("member_Id", json2.getString("memberId"));
                        myShare.putString("ACCOUNTS_ID", json2.getString("id"));
                        myShare.putString("phone_", json2.getString("loginTel"));
                        myShare.putString("HX_ID_", json2.getString("hxId"));
                        myShare.putString("HeadPic", json2.getString("headPic"));
                        myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__", json2.getString("userSig"));

                        // The "rels" array is copied into a new JSONArray and stored as a string
                        // under "PERMISSIONS".
                        List list = json2.getJSONArray("rels");
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.addAll(list);
                        myShare.putString("PERMISSIONS", jsonArray.toString());
                        // Sex "1" or "2" is stored. Any other value, or a missing key, leaves the
                        // previous LOGIN_SEX_ in place.
                        if (json2.containsKey("sex") && json2.getString("sex").equals("1")) {
                            myShare.putInt("LOGIN_SEX_", 1);
                        } else if (json2.containsKey("sex") && json2.getString("sex").equals("2")) {
                            myShare.putInt("LOGIN_SEX_", 2);
                        }
                        initData();
                    }
                });
            }

            @Override
            public void onHandleError(int ret, String msg) {
                super.onHandleError(ret, msg);
                cancelProgressDialog();
            }
        });
    }

    /**
     * Fetches another account's details and passes the raw response JSON to HerBAccountActivity
     * under the key "json".
     */
    private void getBAccountdetail(String accountId) {
        ApiUtil.getApiService().getBAccountdetail(myShare.getString("TOKEN"), accountId)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String json, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putString("json", json);
                        bundle.putString("title", "助力亲友");
                        startAct(HerBAccountActivity.class, bundle);
                    }
                });
    }

}
