/*
 * Shows the Agirl entries of the getQiuYou response in a two-column grid and checks the stored
 * login state before a tapped entry opens. onInitView inflates the list layout, initView attaches
 * the adapter and item listener, and initData fetches with the stored ACCOUNTS_ID and hands the
 * parsed beans to the adapter. A tap opens AccountDetails1Activity when either TOKEN or member_Id
 * is stored; otherwise isRegister picks between a register/login dialog and an account-type
 * dialog. The account-type dialog writes LOGIN_TYPE_ and FourthlyFragment to myShare before
 * opening AuthenticationActivity.
 */
package com.fenredor.junmeishejiao.qiuyouquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.qiuyouquan.Adapter.CommMyQiuYouAdapter;
import com.fenredor.junmeishejiao.qiuyouquan.bean.MyQiuYouBean;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class QiuAiGirlsFragment extends BaseFragment {

    private View view;
    private LRecyclerView lrList;

    /**
     * The list holds this wrapper around adapter; data is set through adapter.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private CommMyQiuYouAdapter adapter;

    /**
     * Replaced by each successful response; the empty list made in initData never reaches the
     * adapter.
     */
    private List<MyQiuYouBean> list;


    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout parameters on the root of fragment_qiuaimember are not
        // applied.
        view = inflater.inflate(R.layout.fragment_qiuaimember, null);
        lrList = (LRecyclerView) view.findViewById(R.id.rl_list);
        return view;
    }

    @Override
    public void initView() {
        lrList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new CommMyQiuYouAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lrList.setAdapter(recyclerViewAdapter);

        // With pull-refresh and load-more off, only initData fills the list.
        lrList.setPullRefreshEnabled(false);
        lrList.setLoadMoreEnabled(false);
        adapter.setOnItemListener(new CommMyQiuYouAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos, MyQiuYouBean bean) {
                // Details open if either key is stored. Example: TOKEN empty and member_Id set
                // skips isRegister and goes straight to AccountDetails1Activity; only both empty
                // reaches isRegister, where it always ends in showHintDialog.
                if (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isEmpty(myShare.getString("member_Id"))){
                    isRegister();
                }else {
                    Bundle bundle = new Bundle();
                    // The id is passed as a string under accountId.
                    bundle.putString("accountId", bean.getId() + "");
                    startAct(AccountDetails1Activity.class, bundle);
                }

            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // The request uses the ACCOUNTS_ID preference; bindToLifecycle ties the subscription to
        // this fragment's lifecycle, and the dialog from buildProgressDialog(true) is passed to
        // the observer.
        ApiUtil.getApiService().getQiuYou(myShare.getString("ACCOUNTS_ID"))
                .compose(compose(this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String o, String msg) {
                        // The body must be JSON object text holding an Agirl array; other keys in
                        // the same response are ignored here.
                        com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(o);
                        com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("Agirl");
                        // Serialising the array back to text and parsing it with
                        // MyQiuYouBean.class yields typed beans.
                        list = com.alibaba.fastjson.JSONObject.parseArray(jsonArray.toJSONString(), MyQiuYouBean.class);
                        // An empty result marks the list as having no more items; the empty list
                        // is still set on the adapter.
                        if(list.size() == 0) {
                            lrList.setNoMore(true);
                        }
                        adapter.setDataList(list);
                    }
                });
    }

    @Override
    public void onViewClick(View v) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 是否注册
     */
    private boolean isRegister() {
        // Returns true whenever TOKEN is empty, after starting one dialog path, and false with
        // nothing shown when a TOKEN exists. With member_Id stored, it looks up the main account
        // for ACCOUNTS_ID: a non-empty reply opens the account-type dialog with state true, while
        // an empty reply, an error or a missing ACCOUNTS_ID opens it with false.
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                showHintDialog(context);
            } else {
                if (AppUtil.isNoEmpty(getApp().myShare.getString("ACCOUNTS_ID"))) {
                    ApiUtil.getApiService().getMainAccountByAccountId(getApp().myShare.getString("ACCOUNTS_ID"))
                            .compose(QiuAiGirlsFragment.this.compose(bindToLifecycle()))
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
            }
            return true;
        }
        return false;
    }
    /**
     * 注册登录dialog
     */
    public static void showHintDialog(final Context context) {
        // Static so any Context can show it; tag "1" opens registration, tag "0" opens login, and
        // any other tag starts nothing here.
        RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                if (dlg.getTag().equals("1")) { //注册
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (dlg.getTag().equals("0")) { //登录
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });
        dialog.show();
    }
    /**
     * 选择用户类型对话框
     */
    private void showOpenAccountsDialog(final boolean state) {
        // state comes from isRegister: true only when a main account was found for ACCOUNTS_ID.
        final OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context,state);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {

            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                // The cast assumes the dialog sets a String tag.
                String tag = (String) dlg.getTag();
                MyApplication myApp = getApp();
                // new_account is set before the tag is checked, so it becomes true on every
                // confirm, including the one that only dismisses.
                myApp.putValue("new_account", true);
                // Both A and B store their letter under LOGIN_TYPE_ and "2" under FourthlyFragment
                // before opening AuthenticationActivity; only B adds noRegisterSucc false to the
                // bundle, and any other tag dismisses the dialog.
                if (tag.equals("A")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "B");
                    bundle.putBoolean("noRegisterSucc", false);
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else {
                    openAccountDialog.dismiss();
                }

            }
        });
        openAccountDialog.show();

    }
}
