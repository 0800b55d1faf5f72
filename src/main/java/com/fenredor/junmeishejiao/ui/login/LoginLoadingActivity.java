/*
 * Shows a spinning image while the user picks one of the accounts cached as JSON under
 * "accounts_list", then logs that account in step by step. The choice in SelectAccountDialog
 * either opens a new account (goToRegister, then OpenAccounts2Dialog), closes the screen, goes to
 * MainActivity, or calls getAccount. getAccount calls choiceAccount and saves the returned token,
 * ids, permissions and sex into myShare. Once the push alias is set, loginHX signs into the chat
 * service with TIMManager, and both chat outcomes continue into goToNext, which picks the next
 * screen. The fields list and bean are shared by these callbacks, so bean must be set by
 * getAccount before goToNext runs.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.AccountBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.SelectAccountDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.UTrack;
import com.umeng.socialize.utils.Log;

import java.util.List;

public class LoginLoadingActivity extends BaseActivity {
    /**
     * Used as the log tag in the chat login success callback.
     */
    static final public String TAG = "LoginActivity";
    @BindView(R.id.iv_loding)
    ImageView ivLoding;

    /**
     * Accounts parsed in initData; goToNext reads its size to tell a first login (one account)
     * from an account switch (several accounts).
     */
    private List<AccountBean> list;
    /**
     * Kept as a field so onActivityResult can show the picker again and onDestroy can dismiss it.
     */
    private SelectAccountDialog dialog;
    private String accoundId;
    /**
     * The account passed to the latest getAccount call that got past the device token check;
     * goToNext routes on it and does nothing while it is null.
     */
    private AccountBean bean;
    private String type;
    private String headPic;

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_loginloading);
        // Binding must follow setContentView so the generated binding can find iv_loding in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("登录中......");//用户选取账号登录
    }

    @Override
    public void initData() {
        Animation rotateAnimation = AnimationUtils
                .loadAnimation(this, R.anim.loading);
        // 使用ImageView显示动画
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator makes the loading rotation turn at a constant speed instead of
        // easing in and out at each cycle.
        rotateAnimation.setInterpolator(lin);
        ivLoding.startAnimation(rotateAnimation);
        // Both branches below need a non-null list; if parsing yields no list, nothing else runs
        // and only the spinner keeps turning.
        list = JSONArray.parseArray(myShare.getString("accounts_list"), AccountBean.class);
        if (list != null && list.size() > 0) {
            String memberId = list.get(0).getMemberId();
            // The first account's memberId is stored before the picker opens; the pick branch
            // compares a chosen account's id with this value.
            myShare.putString("member_Id", memberId);
            SelectAccountDialog convertDialog = new SelectAccountDialog(context, list);
            dialog = convertDialog;
            // The dialog reports the choice through its tag: "-1" opens a new account, "-2" closes
            // this screen, "-3" goes to the main page, and any other value is an index into list.
            convertDialog.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    final String tag = (String) dlg.getTag();
                    if (tag.equals("-1")) {
                        // A new account is refused while any account lacks a head picture. For
                        // example, with accounts [A with a picture, B without], the loop records
                        // A's id under NoAccound, then stops at B, shows the message and finishes.
                        for (int i = 0; i < list.size(); i++) {
                            if (AppUtil.isEmpty(list.get(i).getHeadPic())) {
                                // Type "B" gets the first message and every other type gets the
                                // second.
                                if (list.get(i).getType().equals("B")) {
                                    MyToast.show(context, "您有未完成开通的助力账号，请完成原进程后再开通新账号！");
                                } else {
                                    MyToast.show(context, "您有未完成开通的逐爱账号，请完成原进程后再开通新账号！");
                                }
                                finish();
                                return;
                            } else {
                                if (AppUtil.isNoEmpty(list.get(i).getId())) {
                                    if (list.get(i).getType().equals("A")) {//逐爱账号
                                        // Later A accounts overwrite earlier ones, so NoAccound
                                        // ends up holding the last A account that has both a head
                                        // picture and an id; goToRegister checks it.
                                        myShare.putString("NoAccound", list.get(i).getId());
                                    }
                                }
                            }
                        }
                        // Reached only when every account has a head picture.
                        goToRegister();
                    } else if (tag.equals("-2")) {
                        finish();
                    } else if (tag.equals("-3")) {
                        // Sets the same app value that goToNext sets before it opens MainActivity.
                        getApp().putValue("1", 1);
                        startAct(MainActivity.class);
                        finish();
                    } else {
                        // The tag is parsed as a list index. Picking the account whose id equals
                        // the stored member_Id only shows a toast and does not log in again.
                        if (list.get(Integer.parseInt(tag)).getId().equals(myShare.getString("member_Id"))) {
                            MyToast.show(context, "不能切换当前账户！");
                        } else {
                            convertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (bean != null && bean.getIsBoughtServe() == 1) {
                                    }
                                }
                            });
                            // LOGIN_TYPE_ is written before the request, so it holds the chosen
                            // type even if getAccount then fails.
                            myShare.putString("LOGIN_TYPE_", list.get(Integer.parseInt(tag)).getType());//切换账户手动设置一下Type
                            getAccount(list.get(Integer.parseInt(tag)));
                        }
                    }

                }
            });
            convertDialog.show();
        } else if (list != null && list.size() == 1) {
            myShare.putString("LOGIN_TYPE_", list.get(0).getType());
            getAccount(list.get(0));
        }

    }


    /**
     * Logs into one account. It needs the device token saved under "deviceToken"; if that is
     * empty, it shows a timeout toast and finishes. Otherwise it posts the token and the account
     * id to choiceAccount, and on success saves the session before the push alias and chat login
     * steps.
     */
    private void getAccount(final AccountBean bean) {
        String token = myShare.getString("deviceToken");
        if (AppUtil.isEmpty(token)) {
            MyLog.e("------------------------  友盟token获取失败------------------------");
            MyToast.show(context, "登录超时, 请重试！");
            finish();
        } else {
            // bean is assigned only after the token check passes, so an early return leaves
            // goToNext with the earlier account or with null.
            this.bean = bean;
            // The request is bound to this activity's lifecycle and shows a progress dialog while
            // it runs.
            ApiUtil.getApiService()
                    .choiceAccount(token, "" + bean.getId(), "1")
                    .compose(compose(this.<String>bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            // The response is a JSON object. idPic and teamPic are copied onto
                            // bean because goToNext tests bean.getIdPic().
                            final JSONObject json = JSON.parseObject(s);
                            bean.setIdPic(json.getString("idPic"));
                            bean.setTeamPic(json.getString("teamPic"));
                            myShare.putString("TOKEN", json.getString("token"));
                            // The whole response text is kept under accountId only for a
                            // bought-service account that now has an idPic.
                            if (bean.getIsBoughtServe() == 1 && bean.getIdPic() != null) {
                                myShare.putString("accountId", s);
                            }
                            myShare.putString("member_Id", json.getString("memberId"));
                            myShare.putString("ACCOUNTS_ID", json.getString("id"));//选中当前身份cardId
                            myShare.putString("isTeam", json.getString("isTeam"));
                            myShare.putString("phone_", json.getString("loginTel"));
                            myShare.putString("HX_ID_", json.getString("hxId"));
                            // The chat signature userSig is stored under this long preference key,
                            // and loginHX reads it back with the same key.
                            myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__",
                                    json.getString("userSig"));
                            myShare.putString("HeadPic", json.getString("headPic"));
                            // The rels array is copied into a new JSONArray and saved as text, so
                            // it can be read back as the current account's permission list.
                            List list = json.getJSONArray("rels");
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.addAll(list);
                            myShare.putString("PERMISSIONS", jsonArray.toString()); //当前账号权限集合
                            // LOGIN_SEX_ changes only for sex values "1" or "2"; a missing or
                            // other value leaves the previous setting in place.
                            if (json.containsKey("sex")) {
                                if (json.getString("sex").equals("1")) {
                                    myShare.putInt("LOGIN_SEX_", 1);
                                } else if (json.getString("sex").equals("2")) {
                                    myShare.putInt("LOGIN_SEX_", 2);
                                }
                            }
                            // The alias is the card id just saved as ACCOUNTS_ID. The chat login
                            // starts only after the alias call reports success; otherwise the
                            // screen closes with a toast.
                            getApp().getPushAgent().addAlias(json.getString("id"), "alias_type", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean b, String s) {
                                    if (b) {
                                        loginHX(json);
                                        MyLog.e("推送结果：" + b + "msg : " + s);
                                    } else {
                                        MyToast.show(context, "登录初始化失败！，请重新登录");
                                        MyLog.d(s);
                                        finish();
                                    }
                                }
                            });
                        }

                        // Any request error closes the screen with a network toast, so the user
                        // has to start the login again.
                        @Override
                        public void onHandleError(int code, String message) {
                            MyToast.show(context, "请检查网络服务");
                            finish();
                        }
                    });
        }
    }

    /**
     * 登录聊天服务器
     */
    private void loginHX(final JSONObject json) {
        // Logs in with hxId and the stored userSig. Success and failure both go on to goToNext, so
        // a failed chat login does not stop navigation. runOnUiThread runs goToNext on the main
        // thread, whatever thread the callback comes on, because goToNext starts activities.
        TIMManager.getInstance().login(json.getString("hxId"),
                myShare.getString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__"),
                new TIMCallBack() {
                    @Override
                    public void onSuccess() {

                        Log.d("main", "登录聊天服务器成功！");
                        android.util.Log.e(TAG, "onSuccess");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToNext();
                            }
                        });


                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.d("main", "登录聊天服务器失败！" + s);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToNext();
                            }
                        });
                    }
                });
    }

    /**
     * If isBoughtServe is 0, it goes to ServiceItemActivity. Otherwise a null idPic leads to
     * Authentication2Activity, unless isTeam is non-empty and headPic is non-null, which leads to
     * MainActivity. A non-null idPic leads to MainActivity. For example, isBoughtServe 1, idPic
     * null, isTeam "1" and headPic null go to Authentication2Activity.
     */
    private void goToNext() {
        if (bean != null) {
            if (bean.getIsBoughtServe() == 0) {//未开通
                Bundle bundle = new Bundle();
                bundle.putString("type", bean.getType());
                if (list.size() == 1) {
                    bundle.putString("login_status", "1");//登录
                } else if (list.size() > 1) {
                    bundle.putString("login_status", "2");//账号切换
                }
                bundle.putString("page", "LoginActivity");
                // These login routes set "1", while the new-account routes in
                // showOpenAccountsDialog set "2".
                myShare.putString("FourthlyFragment", "1");
                bundle.putString("isBoughtServe", String.valueOf(bean.getIsBoughtServe()));
                startAct(ServiceItemActivity.class, bundle);
                finish();
            } else if (bean.getIdPic() == null) {
                if (AppUtil.isNoEmpty(myShare.getString("isTeam"))) {//开通了团队
                    if (bean.getHeadPic() == null) {//没有头像，去进行第二步
                        Bundle bundle = new Bundle();
                        bundle.putString("LOGIN_TYPE_", "A");
                        myShare.putString("FourthlyFragment", "1");
                        startAct(Authentication2Activity.class, bundle);
                        finish();
                    } else {//跳转主页
                        getApp().putValue("1", 1);
                        startAct(MainActivity.class);
                        finish();
                    }
                } else {//未开通团队
                    Bundle bundle = new Bundle();
                    bundle.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", "1");
                    startAct(Authentication2Activity.class, bundle);
                    finish();
                    //身份验证2
                }
            } else {
                getApp().putValue("1", 1);
                startAct(MainActivity.class);
                finish();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 shows the account picker again; this relies on dialog having been
        // created in initData.
        if (requestCode == 10001) {
            dialog.show();
        }
    }


    /**
     * 弹出新账号类型选择框
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) {
        // isMainAccounts is passed to the dialog. A tag of "A" or "B" becomes LOGIN_TYPE_ and
        // opens AuthenticationActivity, and any other tag only closes this screen.
        OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();
                // new_account is set before the tag is checked, so it is set even when the user
                // backs out of the dialog.
                getApp().putValue("new_account", true);
                if (tag.equals("A")) {//逐爱某人新账号
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", tag);//设置当前账号类型A
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                    finish();
                } else if (tag.equals("B")) {//助力他人新账号
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", tag);//设置当前账号类型B
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                    finish();
                } else {

                    finish();
                }
            }
        });
        openAccountDialog.show();
    }

    //判断是否需要去选择A,B类型
    private void goToRegister() {
        // Without a stored NoAccound, the dialog opens as for a main account. Otherwise
        // getMainAccountByAccountId is asked about the current ACCOUNTS_ID. A non-empty reply
        // marks a sub account and an empty reply a main account. A request error falls back to the
        // sub-account form.
        if (AppUtil.isNoEmpty(myShare.getString("NoAccound"))) {
            ApiUtil.getApiService().getMainAccountByAccountId(myShare.getString("ACCOUNTS_ID"))
                    .compose(compose(this.<String>bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            if (AppUtil.isNoEmpty(s)) {//数据不为空，子账号
                                showOpenAccountsDialog(false);
                            } else {//主账号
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spinner and dismisses a picker that is still showing, so it is not left
        // attached to a destroyed window.
        if (ivLoding != null) {
            ivLoding.clearAnimation();
        }
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Run in onResume so the flags are set again each time the activity comes back to the
        // foreground.
        super.onResume();
        solveNavigationBar(getWindow());//隐藏底部navigationbar

    }

    /**
     * Hides the navigation and status bars and lays content out as if they were absent, so the
     * layout does not jump when they reappear.
     */
    public void solveNavigationBar(Window window) {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

// This work only for android 4.4+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // IMMERSIVE_STICKY lets the bars show briefly after a swipe and then hide again; older
            // versions only dim them with LOW_PROFILE.
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        window.getDecorView().setSystemUiVisibility(uiOptions);
    }


}
