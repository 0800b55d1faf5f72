/*
 * Shows the user's own posts in a pull-to-refresh, load-more list and lets the user delete posts,
 * like or unlike them, report video plays, and write comments or replies through a bottom input
 * bar. initData fetches one page of posts, then getComment fetches the comments of each post on
 * that page and redraws its row. adapterPos_1 and adapterPos_2 hold which post, and optionally
 * which comment on it, the input bar targets. The comment buttons set them, the text watcher saves
 * drafts into them, and the send click reads them. Each comment change is a chain: the write call
 * runs first, and only when it returns ret 1 is the post's whole comment list fetched again and
 * swapped in.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineForumAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.MineForumBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.mine.mineforum.MineCommentActivity;
import com.fenredor.junmeishejiao.ui.mine.mineforum.ReleasePictureActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MineForumActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private List<MineForumBean> list;

    private static final int REQUEST_CODE_PHOTO = 1;
    private static final int REQUEST_CODE_VIDEO = 2;
    private PopupWindow mPopupWindow;

    private MineForumAdapter stateAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private View mEmptyView;

    /**
     * Both start at -1, so typing and pressing send change nothing until a comment button picks a
     * target. onCommentEdit sets adapterPos_1 and resets adapterPos_2 to -1 (the target is the
     * post itself), while onComment sets both (the target is one of its comments).
     */
    private int adapterPos_1 = -1;//一级评论item下标
    private int adapterPos_2 = -1;//二级评论item下标

    /**
     * One-based page number sent to getPost. Load-more increments it; pull-to-refresh, a tap on
     * the empty view and onResume reset it to 1; and a failed load-more steps it back.
     */
    private int start = 1;
    private int length = 10;

    /**
     * With page 1 and a page size of 10000, each comment request asks for a post's comments in one
     * go. That is why every refetch replaces commentBeenList outright instead of appending to it.
     */
    private int commentStart = 1;
    private int commentLength = 10000;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_mineforum);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil.assistActivity(mContent, context);

        setTitle("动态发布");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_mineforum_right);

        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        rlList.setLayoutManager(new LinearLayoutManager(context));
        stateAdapter = new MineForumAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(stateAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // The bumped page number makes initData append the result rather than replace the list,
        // because start is no longer 1.
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                start++;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is emptied first and start is set to 1, so the response goes through
                // setDataList and replaces the list.
                stateAdapter.clear();
                start = 1;
                initData();
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateAdapter.clear();
                start = 1;
                initData();
            }
        });
        rlList.setNestedScrollingEnabled(false);

        // Each callback takes adapter data positions. It reads the bean at that position when it
        // fires.
        stateAdapter.setOnDelListener(new MineForumAdapter.onSwipeListener() {
            @Override
            public void onAll(int pos) {

            }

            @Override
            public void onDel(int pos) {
                MineForumBean bean = stateAdapter.getDataList().get(pos);
                ApiUtil.getApiService().deletPost(myShare.getString("TOKEN"),
                        bean.getId())
                        .compose(compose(MineForumActivity.this.<BaseEntity<String>>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(context, msg);
                                // The row is removed only after the server confirms the delete. An
                                // emptied list is cleared again through the adapter's clear().
                                stateAdapter.remove(pos);
                                if (stateAdapter.getDataList().size() == 0) {
                                    stateAdapter.clear();
                                }
                            }
                        });
            }

            @Override
            public void onCommentEdit(int pos) {
                MineForumBean bean = stateAdapter.getDataList().get(pos);

                // The positions are set before setText below, because setText fires the text
                // watcher, and the watcher writes into whatever target the positions name.
                adapterPos_1 = pos;
                adapterPos_2 = -1;

                llSend.setVisibility(View.VISIBLE);
                etSend.requestFocus();
                // Restores the draft that the text watcher saved on this post and puts the cursor
                // after it. For example, a draft "hi" gets selection 2.
                if (AppUtil.isNoEmpty(bean.normalComment)) {
                    etSend.setText(bean.normalComment);
                    etSend.setSelection(bean.normalComment.length());
                } else {
                    etSend.setText("");
                }
                //调出键盘
                InputMethodManager inputMethodManager = (InputMethodManager) etSend.getContext().getSystemService(context.INPUT_METHOD_SERVICE);
                // Shows the soft keyboard. When it is hidden again, keyBoardHide hides the input
                // bar.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onComment(int pos1, int pos2) {
                // pos2 indexes the commentBeenList of the post at pos1. The reply draft is kept on
                // that comment, not on the post.
                CommentBean bean = stateAdapter.getDataList().get(pos1).commentBeenList.get(pos2);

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
                //调出键盘
                InputMethodManager inputMethodManager = (InputMethodManager) etSend.getContext().getSystemService(context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onLongDelete(int pos1, int pos2) {
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        MineForumBean bean = stateAdapter.getDataList().get(pos1);
                        CommentBean commentBean = stateAdapter.getDataList().get(pos1).list.get(pos2);
                        ApiUtil.getApiService().deleteCommentPost(myShare.getString("TOKEN"),
                                commentBean.getId())
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        // ret 1 means the delete succeeded. The post's comment
                                        // count is lowered by one and the comment refetch is
                                        // chained. Any other ret becomes an error carrying the
                                        // server message, so the refetch and onHandleSuccess are
                                        // skipped.
                                        if (stringBaseEntity.getRet() == 1) {
                                            bean.setCommentCount(bean.getCommentCount() - 1);
                                            return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                        } else {
                                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                    }
                                })
                                .compose(compose(MineForumActivity.this.<BaseEntity<String>>bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        // The refetched array replaces the post's comments, and
                                        // only that post's row is redrawn.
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
            public void onPraise(int pos) {
                MineForumBean bean = stateAdapter.getDataList().get(pos);

                // praise 1 means the user already likes the post, so the unlike call is sent;
                // otherwise the like call is sent. On success the flag flips and the count moves
                // by one, for example praise 1 with count 5 becomes praise 0 with count 4.
                if (bean.getPraise() == 1) {
                    ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"),
                            bean.getId() + "")
                            .compose(compose(MineForumActivity.this.<BaseEntity<String>>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setPraise(0);
                                    bean.setPraiseCount(bean.getPraiseCount()-1);
                                    stateAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"),
                            bean.getId() + "")
                            .compose(compose(MineForumActivity.this.<BaseEntity<String>>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setPraise(1);
                                    bean.setPraiseCount(bean.getPraiseCount()+1);
                                    stateAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }

            @Override
            public void onPlay(int pos) {
                MineForumBean bean = stateAdapter.getDataList().get(pos);
                // Only reports the play to the server; the success handler leaves the list
                // untouched.
                ApiUtil.getApiService().updateVideoPlayCount(bean.getId() + "")
                        .compose(compose(MineForumActivity.this.<BaseEntity<String>>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {

                            @Override
                            public void onHandleSuccess(String s, String msg) {
                            }
                        });
            }
        });

        SoftKeyBoardListener.setListener(MineForumActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            // Closing the keyboard also closes the input bar and brings back the add icon. The
            // null checks are there because unbind sets these fields to null, and the listener can
            // still fire after that.
            @Override
            public void keyBoardHide(int height) {
                if (llSend != null) {
                    llSend.setVisibility(View.GONE);
                }

                if (ivAdd != null) {
                    ivAdd.setVisibility(View.VISIBLE);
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
                // The send button background shows whether there is any text to send.
                if (s.toString().length() > 0) {
                    tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                } else {
                    tvSend.setBackgroundResource(R.drawable.edit_btn);
                }

                // Every edit is saved as a draft on the targeted post or comment, so reopening the
                // input bar restores it. When no target is set, nothing is stored.
                if (adapterPos_1 >= 0) {
                    MineForumBean bean = stateAdapter.getDataList().get(adapterPos_1);
                    // The comment list can still be null if getComment has not answered for this
                    // post yet.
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
        ApiUtil.getApiService().getPost(myShare.getString("TOKEN"),
                start, length)
                .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MineForumBean.class);
                        // An empty page marks the end, so the footer stops offering load-more.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }

                        // Page 1 replaces the adapter data, and later pages are appended to it.
                        if (start == 1) {
                            stateAdapter.setDataList(list);
                        } else {
                            stateAdapter.addAll(list);
                        }
                        rlList.refreshComplete(list.size());
                        // Walks only the posts just added. For example, with 20 items after a
                        // 10-item page, i runs from 10 to 19. Each post gets its own comment
                        // request, and its position is passed along for the redraw.
                        for (int i = stateAdapter.getDataList().size() - list.size(); i < stateAdapter.getDataList().size(); i++) {
                            getComment(stateAdapter.getDataList().get(i), i);
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // A failed page is requested again by the next load-more.
                        if (start > 1) {
                            start--;
                        }
                        rlList.refreshComplete(0);
                    }
                });

    }

    /**
     * Fetches every comment of one post and redraws the row at pos. pos is taken at call time, not
     * looked up when the response arrives.
     */
    private void getComment(final MineForumBean mineForumBean, int pos) {        //一级评论列表
        ApiUtil.getApiService().getCommentByPostId(mineForumBean.getId(), commentStart, commentLength)
                .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {

                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                        mineForumBean.commentBeenList = commentBeenList;
                        stateAdapter.notifyItemChanged(pos);
                    }
                });
    }

    @Override
    @OnClick({R.id.tv_send, R.id.iv_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                String comment = etSend.getText().toString();
                // Empty text is ignored, and nothing is sent.
                if (AppUtil.isEmpty(comment)) {
                } else {
                    if (adapterPos_1 >= 0) {
                        MineForumBean bean = stateAdapter.getDataList().get(adapterPos_1);
                        if (bean.commentBeenList == null) {
                            bean.commentBeenList = new ArrayList<>();
                        }

                        if (adapterPos_2 >= 0) {
                            // Reply to a comment: sends the post id, the text, and the target
                            // comment's id twice along with its account id. On ret 1 the post's
                            // comments are refetched; any other ret becomes an error carrying the
                            // server message.
                            ApiUtil.getApiService().commentPost_1(myShare.getString("TOKEN"),
                                    (long) bean.getId(), comment,
                                    bean.commentBeenList.get(adapterPos_2).getId(),
                                    bean.commentBeenList.get(adapterPos_2).getAccountId() + "",
                                    bean.commentBeenList.get(adapterPos_2).getId())
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            return stringBaseEntity.getRet() == 1 ?
                                                    ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength) :
                                                    Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                    })
                                    .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, "回复成功");
                                            List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                            bean.commentBeenList = commentBeenList;
                                            stateAdapter.notifyItemChanged(adapterPos_1);
                                        }
                                    });
                            // The reply draft is cleared as soon as the request is started, not
                            // when it succeeds.
                            bean.commentBeenList.get(adapterPos_2).normalComment = "";
                        } else {
                            ApiUtil.getApiService().commentPost(myShare.getString("TOKEN"),
                                    bean.getId() + "", comment)
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            if (stringBaseEntity.getRet() == 1) {
                                                // Only a top-level comment raises the post's comment
                                                // count, and only after the server returns ret 1.
                                                bean.setCommentCount(bean.getCommentCount() + 1);
                                                return ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                            } else {
                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }
                                    })
                                    .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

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
                        // Redraws every row at once, before either chained request has answered.
                        stateAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.iv_add:
                // The publishing screen is opened without expecting a result. Any reload on return
                // comes from the refresh flag checked in onResume.
                Intent intent = new Intent(this, ReleasePictureActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onRightClick(View view) {
        // The header's right button switches to MineCommentActivity and closes this screen.
        startAct(MineCommentActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app-level flag may be absent, so the cast only runs after a null check. It is set
        // back to false so that one flag causes one reload of page 1.
        if (getApp().getValue("refresh")!=null){
            boolean refresh= (boolean) getApp().getValue("refresh");
            if (refresh){
                getApp().putValue("refresh",false);
                start = 1;
                initData();
            }
        }
    }
}
