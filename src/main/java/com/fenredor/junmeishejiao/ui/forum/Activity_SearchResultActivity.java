/*
 * Displays one forum activity looked up by id. The id comes from the launching bundle under "id"
 * and is shown in a read-only search field. It is sent with any stored token and member id to
 * getActivityById, and a non-empty JSON reply is parsed into a single ForumActivityBean that
 * becomes the list's only row. Confirming the search dialog runs getData with a new id; once that
 * call succeeds, the id is kept in searchId so later pull-to-refresh passes through initData
 * repeat it. Row taps open the activity page, and praise taps toggle the like on the server, then
 * update the bean's status and count in place.
 */
package com.fenredor.junmeishejiao.ui.forum;

import android.text.InputType;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ForumActivityAdapter;
import com.fenredor.junmeishejiao.adapter.ListBaseAdapter;
import com.fenredor.junmeishejiao.bean.ForumActivityBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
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
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.TintImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_SearchResultActivity extends BaseActivity {
    LinearLayout ll_head_main;
    TextView tv_broadcast;
    @BindView(R.id.head_vLeft)
    TintImageView headVLeft;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    private ListBaseAdapter bAdapter;
    private ForumActivityAdapter forumActivityAdapter;
    /**
     * searchEditId holds the bundle id. searchId stays null until a getData call succeeds, then
     * holds the id it searched, which initData prefers.
     */
    private String searchId,searchEditId;
    /**
     * Rebuilt as a one-element list by every non-empty reply and null until the first one;
     * refreshComplete(list.size()) is only reached after initLRecyclerView has assigned it.
     */
    private List<ForumActivityBean> list;
    Unbinder unbinder;
    private JSONObject announcement;
    /**
     * Replaced by a new wrapper around forumActivityAdapter each time a reply is parsed.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private int adapterPos_1 = -1;
    private int adapterPos_2 = -1;
    private int commentStart = 1;
    private int commentLength = 10000;
    /**
     * Page counter: reset to 1 on pull-to-refresh and advanced on load-more.
     */
    private int start = 1;
    private int length = 10;
    private View mEmptyView;
    /**
     * Request parameters shared by initData and getData. The map is never cleared, so a key put by
     * an earlier call keeps its value until it is overwritten.
     */
    private Map<String, String> map = new HashMap<>();
    private boolean isKeyBoardShow;
    private boolean firstFlag;
    /**
     * Member id as an int for the praise calls, set to 0 when none is stored.
     */
    private int member;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be inflated before ButterKnife.bind, which finds the annotated views
        // through the generated binding and throws if a required id is absent.
        setContentView(R.layout.act_homesearchresult);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        hideHeader();
        searchEditId = getBundle().getString("id");
        searchEdit.setText(searchEditId);
        // TYPE_NULL gives the field no keyboard input, so a tap only opens the search dialog
        // through onViewClick instead of editing the text.
        searchEdit.setInputType(InputType.TYPE_NULL);
        headVLeft.setImageResource(R.drawable.ic_back);
        mEmptyView = getView(R.id.empty_view);
        // The empty view is shown while the list has no rows, for example before the first reply
        // or after refresh clears the adapter.
        rlList.setEmptyView(mEmptyView);
        rlList.setLayoutManager(new LinearLayoutManager(context));
        forumActivityAdapter = new ForumActivityAdapter(context);
        forumActivityAdapter.setOnItemListener(new ForumActivityAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                // pos indexes the adapter's data list, which holds only the bean from the last
                // parsed reply.
                ForumActivityBean bean = forumActivityAdapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                // The numeric id is turned into text by string concatenation, so 42 becomes "42".
                bundle.putString("id", bean.getId() + "");
                bundle.putString("name", bean.getName());
                startAct(ForumActionActivity.class, bundle);
            }

            @Override
            public void onPraise(int pos) {
                // Without a stored member id no request is made, and the static register/login
                // prompt is shown instead.
                if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                    showHintDialog(context);
                    return;
                }
                final ForumActivityBean bean = forumActivityAdapter.getDataList().get(pos);
                if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                    member = 0;
                } else {
                    member = Integer.parseInt(myShare.getString("member_Id"));
                }
                // A praise status of 1 means the user already likes the activity, so the like is
                // deleted; any other value adds one. Example: status 1 with count 5 becomes status
                // 0 with count 4 after a successful delete.
                if (bean.getPraiseStatus() == 1) {
                    ApiUtil.getApiService().deletePraiseMemberActivity( member, bean.getId())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context,
                                    buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    // The bean changes only in the success callback, so a failed
                                    // request leaves the row as it was; notifyItemChanged then
                                    // rebinds just this row.
                                    bean.setPraiseStatus(0);
                                    bean.setPraiseCount(bean.getPraiseCount() - 1);
                                    forumActivityAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().praiseMemberActivity( member, bean.getId())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context,
                                    buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    // Mirror of the delete branch: status 0 with count 4 becomes
                                    // status 1 with count 5.
                                    bean.setPraiseStatus(1);
                                    bean.setPraiseCount(bean.getPraiseCount() + 1);
                                    forumActivityAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void initData() {
        // The token and member id go into the shared map only when they are stored and non-empty;
        // an empty value leaves any earlier entry in place.
        if (AppUtil.isNoEmpty(myShare.getString("TOKEN"))) {
            map.put("token", myShare.getString("TOKEN"));
        }
        if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
            map.put("memberId", myShare.getString("member_Id"));
        }
        // Queries the last searched id, or the id from the launching bundle before any search.
        // Pull-to-refresh and load-more both end up here, not in getData.
        map.put("activityId", searchId != null ? searchId : searchEditId);
        ApiUtil.getApiService().getActivityById( map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The server message is shown on every successful reply, before the empty
                        // check.
                        MyToast.show(context, msg);
                        if (AppUtil.isEmpty(s)){
                            MyToast.show(context,"暂无此活动");
                            // Passing 0 ends the refresh indicator and tells the list that no rows
                            // arrived.
                            rlList.refreshComplete(0);
                        }else {
                            initLRecyclerView(s);
                            // initLRecyclerView has just assigned list with the one parsed bean,
                            // so this reports 1.
                            rlList.refreshComplete(list.size());
                        }

                    }
                });
    }

    @Override
    @OnClick({R.id.search_edit, R.id.head_vLeft})
    public void onViewClick(View v) {
        // Both ids are registered in @OnClick and through the generated binding; any other view
        // falls through with no action.
        switch (v.getId()) {
            case R.id.search_edit:
                ActivitySearchDialog searchDialog = new ActivitySearchDialog(context);
                searchDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The dialog's tag carries the entered id. It is written into the field at
                        // once, before the lookup answers.
                        searchEdit.setText((CharSequence) dlg.getTag());
                        getData((String) dlg.getTag());
                    }
                });
                searchDialog.show();
                break;
            case R.id.head_vLeft:
                finish();
                break;
        }
    }

    /**
     * Sends the same request as initData but with an explicit id. Unlike initData, it shows no
     * server message, does not call refreshComplete on an empty reply, and remembers the id for
     * later refreshes.
     */
    private void getData(final String id) {
        if (AppUtil.isNoEmpty(myShare.getString("TOKEN"))) {
            map.put("token", myShare.getString("TOKEN"));
        }
        if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
            map.put("memberId", myShare.getString("member_Id"));
        }
        map.put("activityId", id);
        ApiUtil.getApiService().getActivityById( map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The id is kept on every successful reply, including an empty one, so the
                        // next pull-to-refresh asks for this id again.
                        searchId = id;
                        // An empty reply leaves the previously shown row in the list.
                        if (AppUtil.isEmpty(s)){
                            MyToast.show(context,"暂无此活动");
                        }else {
                            initLRecyclerView(s);
                            rlList.refreshComplete(list.size());
                        }

                    }
                });
    }

    /**
     * Each call parses the JSON reply, wraps forumActivityAdapter in a fresh LRecyclerViewAdapter
     * with a footer, reapplies the list styling and listeners, and hands the adapter a new
     * one-element list. Example: a reply describing one activity yields list = [bean], which shows
     * one row plus the footer.
     */
    private void initLRecyclerView(String s) {
        // An empty string leaves the list, adapter and listeners untouched.
        if (AppUtil.isNoEmpty(s)) {
            ForumActivityBean bean = JSON.parseObject(s, ForumActivityBean.class);
            recyclerViewAdapter = new LRecyclerViewAdapter(forumActivityAdapter);
            rlList.setAdapter(recyclerViewAdapter);
            CommonHeader footerView = new CommonHeader(context, R.layout.frg_home_footer);
            recyclerViewAdapter.addFooterView(footerView);
            rlList.setPullRefreshEnabled(true);
            // Load-more is switched off, so only pull-to-refresh reloads; the load-more listener
            // below fires only if load-more is enabled again.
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
                    initData();
                }
            });

            rlList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing the adapter removes the shown row before initData requests it
                    // again, and start returns to the first page.
                    if (forumActivityAdapter != null) {
                        forumActivityAdapter.clear();
                    }
                    start = 1;
                    initData();
                }
            });
            list = new ArrayList<>();
            list.add(bean);
            forumActivityAdapter.setDataList(list);
        }
    }

    /**
     * Returns true when no token is stored, after starting the matching prompt, and false
     * otherwise. With no member id either, it shows the register/login dialog. With a member id
     * but no ACCOUNTS_ID, it offers account opening with true. With an ACCOUNTS_ID, it asks the
     * server for the main account and offers false when one exists or the call fails, or true when
     * the reply is empty. The return value is decided before that asynchronous reply arrives.
     */
    private boolean isRegister() {
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                showHintDialog(context);
            } else {
                //账户登陆,只需判断此账户有无实体账户
                if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
                    ApiUtil.getApiService()
                            .getMainAccountByAccountId(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    if (AppUtil.isNoEmpty(s)) {
                                        showOpenAccountsDialog(false);
                                    } else {
                                        showOpenAccountsDialog(true);
                                    }
                                }

                                @Override
                                public void onHandleError(int code, String message) {
                                    showOpenAccountsDialog(false);
                                }
                            });
                } else {
                    showOpenAccountsDialog(true);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * isMainAccounts is passed straight to the dialog. Any confirmation sets the app flag
     * new_account. Tag "A" or "B" is stored as LOGIN_TYPE_, FourthlyFragment is set to "2" and
     * AuthenticationActivity opens with an empty bundle; any other tag only dismisses the dialog.
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) {
        OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();
                Activity_SearchResultActivity.this.getApp().putValue("new_account", true);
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
     * Static so that any Context can show it. The dialog's tag "1" opens RegisterActivity, "0"
     * opens LoginActivity, and any other tag does nothing.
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
}
