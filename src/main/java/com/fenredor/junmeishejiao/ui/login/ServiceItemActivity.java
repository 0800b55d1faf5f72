/*
 * Shows the service sets offered for the stored login type and lets the user pick exactly one.
 * With a pick, the user can either place an order and go on to the payment screen, or open the
 * set's detail page. initView wires up the list and its single-choice click handler; initData then
 * fetches the sets and the invite-code status together and decides which actions show, with a
 * preview mode that hides them all. Leaving outside preview mode goes through a confirmation
 * dialog that logs out, clears stored preferences (keeping the device token) or switches back to
 * an earlier account. Most state lives in the myShare preferences and the getBundle extras.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ServiceItemAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.ServiceItemBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.GiftDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.UTrack;
import com.umeng.socialize.utils.Log;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceItemActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_item)
    LRecyclerView rlItem;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_group)
    ImageView ivGroup;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_see)
    TextView tvSee;

    /**
     * Wraps serviceItemAdapter so LRecyclerView can host it; item clicks are registered on this
     * wrapper, not on the inner adapter.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private ServiceItemAdapter serviceItemAdapter;
    /**
     * Parsed from the getSetByType part of the combined response and handed to serviceItemAdapter,
     * which then owns the selection state through each bean's check flag.
     */
    private List<ServiceItemBean> list;
    private JSONObject json;
    private String listJSON;
    private String isBoughtServe;
    private ServiceItemBackDialog closeDialog;
    /**
     * Value of the FourthlyFragment preference, read in cancelThis and read again later inside the
     * dialog's confirm listener to pick the exit path.
     */
    private String code;
    private String team;

    @Override
    public void initView() {
        setTitle("选择服务项目");
        isBoughtServe = getBundle().getString("isBoughtServe");
        tvGift.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        setHeaderLeft(R.drawable.ic_back);

        // Refresh and load-more are switched off below because the whole set list arrives in one
        // response from initData.
        rlItem.setLayoutManager(new LinearLayoutManager(context));
        serviceItemAdapter = new ServiceItemAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(serviceItemAdapter);
        rlItem.setAdapter(recyclerViewAdapter);
        rlItem.setPullRefreshEnabled(false);
        rlItem.setLoadMoreEnabled(false);
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // single selection: only the clicked item stays checked
                for (ServiceItemBean bean : serviceItemAdapter.getDataList()) {
                    bean.check = false;
                }
                // Indexes the adapter's data list directly with the click position, so the list
                // must not change between drawing and clicking.
                serviceItemAdapter.getDataList().get(position).check = true;
                serviceItemAdapter.notifyDataSetChanged();
            }
        });

        // Paint.setFlags replaces every existing paint flag with the underline flag, so
        // anti-aliasing is turned back on for tvSee on the next line.
        tvSee.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSee.getPaint().setAntiAlias(true);

    }

    @Override
    public void initData() {

        // zip waits for both requests and emits one combined value only when both have answered;
        // if either request fails, the whole stream fails and only the BaseObserver's error
        // handling runs.
        Observable
                .zip(ApiUtil.getApiService().getSetByType(myShare.getString("LOGIN_TYPE_")),
                        ApiUtil.getApiService().isUseInvitecode(myShare.getString("ACCOUNTS_ID")),
                        new BiFunction<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
                            @Override
                            public BaseEntity<String> apply(@NonNull BaseEntity<String> stringBaseEntity, @NonNull BaseEntity<String> stringBaseEntity2) throws Exception {
                                JSONObject json = new JSONObject();
                                json.put("getSetByType", stringBaseEntity.getData());
                                json.put("isUseInvitecode", stringBaseEntity2.getRet());
                                BaseEntity<String> BaseEntity = new BaseEntity<String>();
                                BaseEntity.setMsg("");
                                BaseEntity.setRet(1);
                                BaseEntity.setData(json.toJSONString());
                                return BaseEntity;
                            }
                        })
                .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        listJSON = jsonObject.getString("getSetByType");
                        // Only getSetByType is read here. If the parsed list is empty, nothing
                        // below runs, so the list stays empty and the buttons keep their layout
                        // visibility.
                        list = JSONArray.parseArray(listJSON, ServiceItemBean.class);
                        if (!AppUtil.isEmpty(list)) {
                            serviceItemAdapter.setDataList(list);
                            tvGift.setVisibility(View.VISIBLE);
                            // Preview mode hides every action and the header text, so the sets can
                            // only be viewed.
                            if (getBundle().getBoolean("preview")) {

                                btnNext.setVisibility(View.GONE);
                                ivInvite.setVisibility(View.GONE);
                                tvGift.setVisibility(View.GONE);
                                ivGroup.setVisibility(View.GONE);

                                tv_title.setVisibility(View.GONE);

                                setTitle("预览服务项目");
                                // Clears the preview flag after preview mode has been shown. The
                                // back handlers read this key with a default of true, so a cleared
                                // flag makes back simply finish.
                                getBundle().putBoolean("preview", false);

                            } else {
                                btnNext.setVisibility(View.VISIBLE);
                                ivInvite.setVisibility(View.VISIBLE);
                                tvGift.setVisibility(View.VISIBLE);
                                ivGroup.setVisibility(View.VISIBLE);

                                tv_title.setVisibility(View.VISIBLE);

                                setTitle("选择服务项目");

                                // Extra images show only when no switched-account data is stored
                                // under accountId; getAccount stores the account JSON there.
                                if (AppUtil.isEmpty(myShare.getString("accountId"))) {
                                    if (AppUtil.isEmpty(myShare.getString("First_ACCOUNTSID"))) {
                                        ivInvite.setVisibility(View.VISIBLE);
                                    } else {
                                        ivInvite.setVisibility(View.GONE);
                                    }

                                    if (myShare.getString("LOGIN_TYPE_").equals("B")) {
                                        ivGroup.setVisibility(View.GONE);
                                    } else {
                                        ivGroup.setVisibility(View.VISIBLE);
                                    }

                                    // This block sets ivInvite in both branches, so it decides the
                                    // final invite visibility. For example, with isHaveInvite "1"
                                    // and LOGIN_TYPE_ "A", both images end hidden.
                                    if (AppUtil.isEmpty(myShare.getString("isHaveInvite")) || myShare.getString("isHaveInvite").equals("0")) {
                                        ivInvite.setVisibility(View.VISIBLE);
                                        if (myShare.getString("LOGIN_TYPE_").equals("B")) {
                                            ivGroup.setVisibility(View.GONE);
                                        } else {
                                            ivGroup.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ivInvite.setVisibility(View.GONE);
                                        ivGroup.setVisibility(View.GONE);
                                        if (myShare.getString("LOGIN_TYPE_").equals("B")) {
                                            ivGroup.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    ivInvite.setVisibility(View.GONE);
                                    ivGroup.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                });
    }

    @Override
    @OnClick({R.id.btn_next, R.id.tv_gift, R.id.iv_invite, R.id.iv_group, R.id.tv_see})
    public void onViewClick(View v) {
        // Each action below that needs a set first finds the checked bean; with an empty list or
        // no click yet it stays null and a toast asks for a choice.
        switch (v.getId()) {
            case R.id.btn_next:
                ServiceItemBean number = null;
                // Keeps the last checked bean; the single-choice click handler makes that the only
                // one.
                for (ServiceItemBean bean : serviceItemAdapter.getDataList()) {
                    if (bean.check)
                        number = bean;
                }
                if (null == number) {
                    MyToast.show(context, "请选择购买服务项目");
                } else {
                    // Order request for the chosen set: type and gift are sent as "0", setId comes
                    // from the bean and accountId from the stored ACCOUNTS_ID.
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "0");
                    map.put("gift", "0");
                    map.put("setId", number.getId() + "");
                    map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                    // Final copy so the success callback can read the chosen set's name after the
                    // loop variable's scope.
                    final ServiceItemBean finalBean = number;
                    ApiUtil.getApiService()
                            .orderByAccountId(map)
                            .compose(compose(this.<String>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    JSONObject json = JSON.parseObject(s);
                                    Bundle bundle = new Bundle();
                                    boolean allow ;
                                    // fastjson's getIntValue returns 0 for a missing key, so only
                                    // an explicit allow of 1 enables the flag.
                                    if(json.getIntValue("allow") == 1){
                                        allow = true;
                                    }else{
                                        allow = false;
                                    }
                                    // Hands the payment screen type 6, the project name, the order
                                    // total (totalFee), the wallet balance (money) and the trade
                                    // number, and passes the incoming page value through
                                    // unchanged.
                                    bundle.putInt("type", 6);
                                    bundle.putBoolean("allow", allow);
                                    bundle.putString("project", finalBean.getName());
                                    bundle.putString("money", json.getString("totalFee"));
                                    bundle.putString("wallet", json.getString("money"));
                                    bundle.putString("order", json.getString("tradeNo"));
                                    bundle.putString("page", getBundle().getString("page"));

                                    startAct(ActionPayActivity.class, bundle);

                                }
                            });
                }
                break;

            case R.id.tv_see:
                ServiceItemBean see = null;
                for (ServiceItemBean bean : serviceItemAdapter.getDataList()) {
                    if (bean.check)
                        see = bean;
                }
                if (null == see) {
                    MyToast.show(context, "请选择查看服务项目");
                } else {
                    Bundle b = new Bundle();
                    // Passes the chosen bean itself as a Serializable extra, so the detail screen
                    // needs no further request to show it.
                    b.putSerializable("data", see);
                    startAct(ServiceItemNewDetailsActivity.class, b);
                }
                break;

            case R.id.tv_gift:
                final GiftDialog giftDialog = new GiftDialog(context, "请输入您的礼品码");
                giftDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // Uses the dialog's tag, cast to String, as the gift code and redeems it
                        // for the current ACCOUNTS_ID. On success the user goes to
                        // Authentication2Activity with this screen's page and type extras.
                        ApiUtil.getApiService().updateGiftcodeStatusByAccountId((String) dlg.getTag(), myShare.getString("ACCOUNTS_ID"))
                                .compose(compose(ServiceItemActivity.this.<String>bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("page", getBundle().getString("page"));
                                        bundle.putString("type", getBundle().getString("type"));
                                        startAct(Authentication2Activity.class, bundle);
                                    }
                                });
                    }
                });
                giftDialog.show();
                break;

            case R.id.iv_group:
                Bundle bundle2 = new Bundle();
                // GroupChannelActivity is opened with type 1 for the group image; the invite image
                // below uses 2 or 3.
                bundle2.putInt("type", 1);
                startAct(GroupChannelActivity.class, bundle2);

                break;

            case R.id.iv_invite:
                Bundle bundle3 = new Bundle();
                // contains, not equals: a login type of "AB" also counts as A and sends type 2;
                // any type without A sends 3.
                if (myShare.getString("LOGIN_TYPE_").contains("A")) {
                    bundle3.putInt("type", 2);
                } else {
                    bundle3.putInt("type", 3);
                }
                startAct(GroupChannelActivity.class, bundle3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A missing preview key counts as true here, so a screen opened without it asks through
        // cancelThis. One opened in preview mode has had the flag cleared by initData, so it just
        // finishes.
        if (!getBundle().getBoolean("preview", true)) {
            finish();
            getBundle().putBoolean("preview", false);
        } else {
            cancelThis();
        }
    }

    /**
     * Fetches the team sets and opens ServiceItem2Activity with the raw response, the team field
     * as teamcode and the incoming page and type. It also records isTeam as "1" in preferences
     * before leaving.
     */
    private void TeamGroup() {
        ApiUtil.getApiService().getTeamSet().
                compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        MyToast.show(context, msg);
                        Bundle bundle = new Bundle();
                        bundle.putString("json", s);
                        bundle.putString("teamcode", team);
                        bundle.putString("page", getBundle().getString("page"));
                        bundle.putString("type", getBundle().getString("type"));
                        myShare.putString("isTeam", "1");
                        startAct(ServiceItem2Activity.class, bundle);
                    }
                });
    }

    @Override
    public void onLeftClick() {
        // Same rule as onBackPressed, so the header back arrow and the system back key always
        // behave alike.
        if (!getBundle().getBoolean("preview", true)) {
            finish();
            getBundle().putBoolean("preview", false);
        } else {
            cancelThis();
        }
    }

    public void cancelThis() {
        // code must be non-null here, because equals is called on it directly.
        code = myShare.getString("FourthlyFragment");
        // Both the stored code and the login_status extra must be "1" for confirming to run the
        // full logout(); login_status defaults to "" when absent.
        if (code.equals("1") && getBundle().getString("login_status","").equals("1")) {

            closeDialog = new ServiceItemBackDialog(this);
            closeDialog.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    logout();
                }
            });
            closeDialog.show();

        } else {

            closeDialog = new ServiceItemBackDialog(this);
            closeDialog.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    // Code "1" wipes the stored preferences and goes to login; code "2" switches
                    // back to the account stored as BEFORE_ACCOUNTS_ID; any other value only
                    // closes the dialog.
                    if (code.equals("1")) {
                        getApp().removeAct();
                        // The device token is read before clear() and written back after it,
                        // because getAccount refuses to switch without it.
                        String deviceToken = myShare
                                .getString("deviceToken");
                        myShare.clear();
                        myShare.putString("deviceToken", deviceToken);
                        getApp().clear();

                        startAct(LoginActivity.class);

                    } else if (code.equals("2")) {
                        getAccount(myShare.getString("BEFORE_ACCOUNTS_ID"));
                    }
                    closeDialog.dismiss();
                }
            });
            closeDialog.show();
        }
    }

    private void getAccount(final String accountId) {
        String token = myShare.getString("deviceToken");
        // Without a stored device token the switch cannot be requested, so the user is told to
        // retry and any progress dialog is closed.
        if (AppUtil.isEmpty(token)) {
            MyLog.e("------------------------  友盟token获取失败  ------------------------");
            MyToast.show(context, "切换超时, 请重试！");
            cancelProgressDialog();
            return;
        }

        // With no earlier account to return to, the switch becomes a full logout.
        if (AppUtil.isEmpty(accountId)) {
            logout();
            return;
        }

        ApiUtil.getApiService().choiceAccount(token, accountId, "1")
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(final String s, String msg) {
                        // The current IM session is logged out before any preference is
                        // overwritten. If that logout fails, the user sees a toast and the stored
                        // account is left unchanged.
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onSuccess() {
                                MyLog.e("环信退出成功");
                                final JSONObject json = JSON.parseObject(s);

                                // Stores the whole response JSON under accountId; initData checks
                                // this key to hide the invite and group images.
                                myShare.putString("accountId", s);
                                myShare.putString("member_Id", json.getString("memberId")); // 会员ID
                                myShare.putString("ACCOUNTS_ID", json.getString("id"));// 工号ID
                                myShare.putString("TOKEN", json.getString("token"));// TOKEN
                                myShare.putString("phone_", json.getString("loginTel"));// 手机号码
                                myShare.putString("LOGIN_TYPE_", json.getString("type"));// 登录类型
                                myShare.putString("HX_ID_", json.getString("hxId"));// 环信ID
                                // The IM signature is saved under this long literal key, and
                                // loginHX reads it back from the same key, so the two must match.
                                myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__", json.getString("userSig"));

                                myShare.putString("HeadPic", json.getString("headPic"));

                                // The rels array is copied into a fresh JSONArray so it can be
                                // stored as a string under PERMISSIONS.
                                List list = json.getJSONArray("rels");
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.addAll(list);
                                myShare.putString("PERMISSIONS", jsonArray.toString());

                                // Only sex values "1" and "2" are stored; any other value or a
                                // missing key leaves the earlier LOGIN_SEX_ in place.
                                if (json.containsKey("sex") &&
                                        json.getString("sex").equals("1")) {
                                    myShare.putInt("LOGIN_SEX_", 1);// 性别
                                } else if (json.containsKey("sex") &&
                                        json.getString("sex").equals("2")) {
                                    myShare.putInt("LOGIN_SEX_", 2);// 性别
                                }
                                getApp().getPushAgent()
                                        .addAlias(json.getString("id"), "alias_type", new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean isSuccess, String message) {
                                                loginHX(json);
                                                MyLog.e("推送结果：" + isSuccess + "msg : " + message);

                                            }
                                        });

                            }

                            @Override
                            public void onError(int code, String message) {
                                MyToast.show(context, "切换失败请重试！");
                            }
                        });
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        // Adds nothing to the base error handling; it only delegates to it.
                        super.onHandleError(code, message);
                    }
                });
    }

    private void loginHX(JSONObject jsonObject) {
        // Logs in with the hxId from the switch response and the signature stored just before in
        // getAccount, so it must run after those puts.
        TIMManager.getInstance().login(jsonObject.getString("hxId"), myShare.getString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__"), new TIMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("main", "登录聊天服务器成功！");
                // Both outcomes end the same way through goToNext, on the main thread whichever
                // thread the IM callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToNext();
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                Log.d("main", "登录聊天服务器失败！" + message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToNext();
                    }
                });
            }
        });
    }

    private void goToNext() {
        getApp().removeAct();
    }

    private void logout() {

        // The preferences are cleared only inside the callbacks, after the IM logout has answered,
        // so ACCOUNTS_ID can still be read for removing the push alias.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onSuccess() {
                MyLog.e("环信退出成功");
                // With no stored account id there is no push alias to remove, so preferences are
                // cleared at once, keeping only the device token.
                if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    String deviceToken = myShare.getString("deviceToken");
                    myShare.clear();
                    myShare.putString("deviceToken", deviceToken);
                    getApp().removeAct();
                    getApp().clear();

                    startAct(LoginActivity.class);
                    return;

                } else {
                    // The alias is removed before clear() wipes ACCOUNTS_ID. The callback clears
                    // and goes to login whether or not the removal succeeded.
                    getApp().getPushAgent().removeAlias(myShare.getString("ACCOUNTS_ID"), "alias_type", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            String deviceToken = myShare.getString("deviceToken");
                            myShare.clear();
                            myShare.putString("deviceToken", deviceToken);
                            getApp().clear();
                            getApp().removeAct();

                            startAct(LoginActivity.class);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                // Even when the IM logout fails, the alias is removed and the user is sent to
                // login with cleared preferences.
                getApp().getPushAgent().removeAlias(myShare.getString("ACCOUNTS_ID"), "alias_type", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        String deviceToken = myShare.getString("deviceToken");
                        myShare.clear();
                        myShare.putString("deviceToken", deviceToken);
                        getApp().clear();

                        startAct(LoginActivity.class);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, which looks up the @BindView fields in
        // the inflated views.
        setContentView(R.layout.act_serviceitem);
        ButterKnife.bind(this);
        // Registers this activity in the app's activity list; onDestroy removes it again with
        // removeThisAct, so the two calls must stay paired.
        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }
}
