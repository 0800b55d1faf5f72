/*
 * Lists forum activities in a pull-to-refresh, load-more list with an announcement header, and
 * lets users open, like and search them. initData fetches the announcement and the first page
 * together through Observable.zip, while refresh, load-more and onResume use getListData, which
 * fetches one page. The shared start field is the 1-based page number: page 1 replaces the adapter
 * data, later pages append, and a failed load-more steps it back. Actions depend on stored
 * preferences: an empty member_Id brings up the register/login dialog, and liking chooses
 * token-based or member-based endpoints depending on ACCOUNTS_ID.
 */
package com.fenredor.junmeishejiao.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenredor.junmeishejiao.adapter.ForumActivityAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.ForumActivityBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ActivitySearchDialog;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.ui.web.ForumActionActivity;
import com.fenredor.junmeishejiao.ui.web.WebContentActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class ActivityFragment extends BaseFragment {
    public final static String MAINACTIVITY_TYPE = "3";
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.tv_find_activitys)
    TextView tv_find_activitys;
    private ForumActivityAdapter forumActivityAdapter;
    private List<ForumActivityBean> list;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    TextView tv_broadcast;
    @BindView(R.id.empty_view)
    View mEmptyView;
    LinearLayout ll_head_main;
    Unbinder unbinder;
    //公告
    private JSONObject announcement;
    /**
     * Numeric member id sent to the member-based like endpoints, parsed from the member_Id
     * preference.
     */
    private int member;

    private boolean isKeyBoardShow;//判断键盘是否显示
    private boolean firstFlag;
    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View constentView = inflater.inflate(R.layout.frg_activity, container, false);
        unbinder = ButterKnife.bind(this, constentView);
        return constentView;
    }

    private int adapterPos_1 = -1;
    private int adapterPos_2 = -1;
    /**
     * Page number and page size passed to getActivity; start is reset to 1 before every full
     * reload so the success handlers replace the list instead of appending.
     */
    private int start = 1;
    private int length = 10;
    private int commentStart = 1;
    private int commentLength = 10000;

    @Override
    public void initView() {
        // The empty view shows when the list has no rows, and tapping it reruns initData (set
        // below).
        rlList.setEmptyView(mEmptyView);
        rlList.setLayoutManager(new LinearLayoutManager(context));
        forumActivityAdapter = new ForumActivityAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(forumActivityAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);//设置Footerview的loading加载的样式
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Guests and members page the same way; only the footer's no-more text differs,
                // telling guests to register to see more.
                if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                    // getListData steps start back when the request fails, so the next load-more
                    // asks for the same page again.
                    start++;
                    getListData();
                    rlList.setFooterViewHint("拼命加载中", "请注册后浏览更多", "网络不给力啊，点击再试一次吧");
                } else {
                    start++;
                    getListData();
                    rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
                }
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both notify calls run before the asynchronous request returns; the new data is
                // applied later in getListData's success handler.
                forumActivityAdapter.notifyDataSetChanged();

                start = 1;
                getListData();
                forumActivityAdapter.notifyDataSetChanged();
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        // The header row stays hidden until initData receives an announcement whose status is 0;
        // clicks on it are handled by the ll_head_main case in onViewClick.
        View head = new CommonHeader(getActivity(), R.layout.frg_forum_head);
        recyclerViewAdapter.addHeaderView(head);
        tv_broadcast = (TextView) getView(head, R.id.tv_broadcast);
        ll_head_main = (LinearLayout) getViewAndClick(head, R.id.ll_head_main);
        ll_head_main.setVisibility(View.GONE);

        forumActivityAdapter.setOnItemListener(new ForumActivityAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                // Guests only get the register/login dialog; members open the activity detail with
                // its id and name.
                if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                    showHintDialog(context);
                } else {
                    ForumActivityBean bean = forumActivityAdapter.getDataList().get(pos);
                    Bundle bd = new Bundle();
                    bd.putString("id", bean.getId() + "");
                    bd.putString("name", bean.getName());
                    startAct(ForumActionActivity.class, bd);
                }
            }

            @Override
            public void onPraise(int pos) {
                // With an ACCOUNTS_ID the like goes through the token-based endpoints; without
                // one, a member_Id is required and the member-based endpoints are used.
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    //点赞
                    ForumActivityBean bean = forumActivityAdapter.getDataList().get(pos);
                    // A praiseStatus of 1 means already liked, so the tap removes the like; any
                    // other value adds one.
                    if (bean.getPraiseStatus() == 1) {
                        ApiUtil.getApiService().deletePraiseActivity(myShare.getString("TOKEN"), bean.getId() + "")
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        // The item is updated locally only after the server
                                        // reports success, e.g. a count of 5 becomes 4 and just
                                        // that row is redrawn.
                                        bean.setPraiseStatus(0);
                                        bean.setPraiseCount(bean.getPraiseCount() - 1);
                                        forumActivityAdapter.notifyItemChanged(pos);
                                    }
                                });
                    } else {
                        ApiUtil.getApiService().praiseActivity(myShare.getString("TOKEN"), bean.getId() + "")
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        bean.setPraiseStatus(1);
                                        bean.setPraiseCount(bean.getPraiseCount() + 1);
                                        forumActivityAdapter.notifyItemChanged(pos);
                                    }
                                });
                    }
                } else {
                    // With neither ACCOUNTS_ID nor member_Id the user is treated as a guest.
                    if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                        showHintDialog(context);
                    } else {
                        //点赞
                        ForumActivityBean bean = forumActivityAdapter.getDataList().get(pos);
                        // member_Id was already checked as non-empty above, so this takes the
                        // parse branch here.
                        if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                            member = 0;
                        } else {
                            member = Integer.parseInt(myShare.getString("member_Id"));
                        }
                        if (bean.getPraiseStatus() == 1) {
                            ApiUtil.getApiService().deletePraiseMemberActivity(member, bean.getId())
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, msg);
                                            bean.setPraiseStatus(0);
                                            bean.setPraiseCount(bean.getPraiseCount() - 1);
                                            forumActivityAdapter.notifyItemChanged(pos);
                                        }
                                    });
                        } else {
                            ApiUtil.getApiService().praiseMemberActivity(member, bean.getId())
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, msg);
                                            bean.setPraiseStatus(1);
                                            bean.setPraiseCount(bean.getPraiseCount() + 1);
                                            forumActivityAdapter.notifyItemChanged(pos);
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        start = 1;
        firstFlag =true;
        // Both requests run together and zip waits for both; the combined result is passed on only
        // when the activity list response has ret 1, otherwise that response is passed through
        // unchanged for the observer to handle as an error.
        Observable.zip(ApiUtil.getApiService().getAnnouncement(0, 1),
                ApiUtil.getApiService().getActivity(start, length, myShare.getString("TOKEN"), myShare.getString("member_Id")),
                new BiFunction<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
                    @Override
                    public BaseEntity<String> apply(@NonNull BaseEntity<String> stringBaseEntity, @NonNull BaseEntity<String> stringBaseEntity2) throws Exception {
                        // The announcement response's ret is not checked; its data is wrapped as
                        // is.
                        if (stringBaseEntity2.getRet() != 1) {
                            return stringBaseEntity2;
                        }
                        // Both payloads are packed into one JSON object under the keys
                        // Announcement and CommonPost, wrapped in a new entity with ret 1 so the
                        // observer receives one string.
                        JSONObject result = new JSONObject();
                        result.put("Announcement", stringBaseEntity.getData());
                        result.put("CommonPost", stringBaseEntity2.getData());
                        BaseEntity<String> baseEntity = new BaseEntity<>();
                        baseEntity.setMsg("");
                        baseEntity.setRet(1);
                        baseEntity.setData(result.toJSONString());
                        return baseEntity;
                    }
                }).compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), false) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The string is the combined object built in the zip function above.
                        JSONObject jsonObject = JSON.parseObject(s);
                        // list
                        String CommonPost = jsonObject.getString("CommonPost");
                        if (AppUtil.isNoEmpty(CommonPost)) {
                            list = JSON.parseArray(CommonPost, ForumActivityBean.class);
                            // An empty first page marks the list as fully loaded, so load-more
                            // stops until the next reload.
                            if (list.size() == 0) {
                                rlList.setNoMore(true);
                            }

                            // start was set to 1 when this load began, so normally the adapter
                            // data is replaced rather than appended.
                            if (start == 1) {
                                forumActivityAdapter.setDataList(list);
                            } else {
                                forumActivityAdapter.addAll(list);
                            }
                            rlList.refreshComplete(list.size());
                            forumActivityAdapter.notifyDataSetChanged();
                        }

                        //公告
                        String Announcement = jsonObject.getString("Announcement");
                        // A missing or empty ("[]") announcement array leaves the header in its
                        // current visibility.
                        if (AppUtil.isEmpty(Announcement) || Announcement.equals("[]")) {
                            return;
                        }
                        JSONArray jsonArray = JSONArray.parseArray(Announcement);
                        // Only the first announcement is used; status 0 shows its title in the
                        // header, any other status hides the header.
                        announcement = jsonArray.getJSONObject(0);
                        if (announcement.getInteger("status")==0) {
                            ll_head_main.setVisibility(View.VISIBLE);
                            tv_broadcast.setText(announcement.getString("title"));
                        }else {
                            ll_head_main.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);

                    }
                });

    }

    /**
     * Fetches the page given by start with the current token and member id. Success replaces the
     * data for page 1 and appends for later pages. Failure ends the refresh or loading indicator
     * and moves start back one page.
     */
    private void getListData() {
        firstFlag =false;
        ApiUtil.getApiService().getActivity(start, length, myShare.getString("TOKEN"), myShare.getString("member_Id"))
                .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Here the response data is the activity array itself, not the combined
                        // object used by initData.
                        list = JSON.parseArray(s, ForumActivityBean.class);
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }

                        if (start == 1) {
                            forumActivityAdapter.setDataList(list);
                        } else {
                            forumActivityAdapter.addAll(list);
                        }
                        // Passing the page size lets the list end its refresh or load-more state;
                        // an empty page was already marked as the end above.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);

                        // Ends the pull or load-more animation even though nothing was added.
                        // Stepping back, e.g. from 3 to 2 after a failed load-more, keeps the next
                        // attempt on the same page; page 1 is never decremented.
                        rlList.refreshComplete(0);
                        if (start > 1) {
                            start--;
                        }
                    }
                });

    }

    @OnClick(R.id.tv_find_activitys)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find_activitys:
                ActivitySearchDialog searchDialog = new ActivitySearchDialog(context);
                searchDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        Bundle bundle = new Bundle();
                        // The search dialog hands back the chosen id through its tag, which is
                        // forwarded to the search result screen under "id".
                        bundle.putString("id", (String) dlg.getTag());
                        startAct(Activity_SearchResultActivity.class, bundle);
                    }
                });
                searchDialog.show();
                break;
            case R.id.ll_head_main:
                Bundle bundle = new Bundle();
                // Reachable only while the header is visible, which happens only after
                // announcement has been set.
                bundle.putString("title",announcement.getString("title"));
                bundle.putString("content",announcement.getString("content"));
                startAct(WebContentActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onInitView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set to true just before it is read, so every resume clears it, resets to
        // page 1 and reloads the list through getListData.
        getApp().putValue("refresh", true);

        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                getApp().putValue("refresh", false);

                start = 1;
                getListData();
                forumActivityAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Returns true when no TOKEN is stored, after showing a prompt or starting the account lookup,
     * and false when a TOKEN exists. Without a member_Id it shows the register/login dialog. With
     * an ACCOUNTS_ID it asks the server for the main account first. Otherwise it shows the
     * open-accounts dialog with true.
     */
    private boolean isRegister() {
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            //没有登录用户
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                ActivityFragment.showHintDialog(context);
            } else if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
                ApiUtil.getApiService().getMainAccountByAccountId(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                            @Override
                            public void onHandleSuccess(final String s, final String msg) {
                                // A non-empty result means a main account exists, so the dialog
                                // opens with false; an empty result or a request error opens it
                                // with true and false respectively.
                                if (AppUtil.isNoEmpty(s)) {
                                    showOpenAccountsDialog(false);
                                } else {
                                    showOpenAccountsDialog(true);
                                }
                            }

                            @Override
                            public void onHandleError(int code, final String message) {
                                showOpenAccountsDialog(false);
                            }
                        });
            } else {
                showOpenAccountsDialog(true);
            }
            return true;
        }
        return false;
    }

    /**
     * 是否开通账户 dialog
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) {
        // The dialog's tag names the chosen account type. "A" or "B" stores it as LOGIN_TYPE_,
        // sets FourthlyFragment to "2" and opens AuthenticationActivity with an empty bundle. Any
        // other tag only dismisses the dialog.
        final OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();
                // Set before the tag is checked, so it is stored even when the dialog is only
                // dismissed.
                getApp().putValue("new_account", true);
                if (tag.equals("A")) {
                    //A账户
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")) {
                    //B账户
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
     * Static and driven only by the given Context, so the item listener, the like listener and
     * isRegister can all use it.
     */
    public static void showHintDialog(final Context context) {
        RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                // Tag "1" opens registration and "0" opens login; any other tag, such as the
                // cancel button's, starts nothing.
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
