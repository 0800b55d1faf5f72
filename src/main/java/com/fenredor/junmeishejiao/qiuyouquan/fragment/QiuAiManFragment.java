/*
 * Lists the Aboy entries of the getQiuYou response in a two-column grid and checks the stored
 * login state before a tapped entry opens. The list is built in onInitView, wired to its adapter
 * and tap handler in initView, and filled in initData from a request keyed by the stored
 * ACCOUNTS_ID. A tap goes to AccountDetails1Activity unless both TOKEN and member_Id are empty, in
 * which case isRegister shows a register/login prompt or an account-type dialog. That dialog
 * records LOGIN_TYPE_ and FourthlyFragment in myShare and then opens AuthenticationActivity.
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

public class QiuAiManFragment extends BaseFragment {


    private View view;
    /**
     * Holds the ButterKnife binding from onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder;
    private LRecyclerView lrList;

    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private CommMyQiuYouAdapter adapter;

    /**
     * Reassigned from each successful response rather than filled in place.
     */
    private List<MyQiuYouBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout parameters from fragment_qiuaimember are
        // dropped; QiuAiGirlsFragment inflates the same layout.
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

        // Both off, so the grid changes only when initData delivers data.
        lrList.setPullRefreshEnabled(false);
        lrList.setLoadMoreEnabled(false);

        adapter.setOnItemListener(new CommMyQiuYouAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos, MyQiuYouBean bean) {
                // Either stored key lets the tap through; for instance TOKEN empty with member_Id
                // set opens details directly. Reaching isRegister needs both empty, so there it
                // always shows the register/login prompt.
                if(AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isEmpty(myShare.getString("member_Id"))){
                    isRegister();
                }else {
                    Bundle bundle = new Bundle();
                    // accountId is the bean id as a string.
                    bundle.putString("accountId", bean.getId() + "");
                    startAct(AccountDetails1Activity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Request keyed by the ACCOUNTS_ID preference; the lifecycle binding ends the subscription
        // with the fragment, and the observer gets the dialog from buildProgressDialog(true).
        ApiUtil.getApiService().getQiuYou(myShare.getString("ACCOUNTS_ID"))
                .compose(QiuAiManFragment.this.compose(this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String o, String msg) {
                        // Expects JSON object text with an Aboy array; any other arrays in the
                        // response are not read here.
                        com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(o);
                        com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("Aboy");
                        // The array is turned back into text so parseArray can map it to
                        // MyQiuYouBean objects.
                        list = com.alibaba.fastjson.JSONObject.parseArray(jsonArray.toJSONString(), MyQiuYouBean.class);
                        // No entries marks the list as finished; the empty list still goes to the
                        // adapter.
                        if (list.size() == 0) {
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
        // A stored TOKEN returns false and shows nothing; an empty TOKEN always returns true after
        // choosing a dialog. No member_Id gives the register/login prompt; with member_Id but no
        // ACCOUNTS_ID the account-type dialog opens with false; otherwise
        // getMainAccountByAccountId decides, a non-empty reply giving true and an empty reply or
        // an error giving false.
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                showHintDialog(context);
            } else {
                if (AppUtil.isNoEmpty(getApp().myShare.getString("ACCOUNTS_ID"))) {
                    ApiUtil.getApiService().getMainAccountByAccountId(getApp().myShare.getString("ACCOUNTS_ID"))
                            .compose(QiuAiManFragment.this.compose(bindToLifecycle()))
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
        // Static, taking only a Context; tag "1" starts RegisterActivity, "0" starts
        // LoginActivity, and other tags start nothing.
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
        // state is true only when the main-account lookup returned a non-empty value.
        final OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context,state);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {

            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                // The tag is cast to String, so the dialog must tag with a String.
                String tag = (String) dlg.getTag();
                MyApplication myApp = getApp();
                // Written on every confirm, before the tag is looked at.
                myApp.putValue("new_account", true);
                // Tag A stores LOGIN_TYPE_ A; every other tag, not just B, takes the second
                // branch, storing LOGIN_TYPE_ B and passing noRegisterSucc false. Both write
                // FourthlyFragment "2" and open AuthenticationActivity, and this listener does not
                // call dismiss.
                if (tag.equals("A")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "B");
                    bundle.putBoolean("noRegisterSucc", false);
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                }

            }
        });
        openAccountDialog.show();

    }
}
