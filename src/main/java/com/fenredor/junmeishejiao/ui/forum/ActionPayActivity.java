/*
 * Runs the checkout screen for one order. It reads the amount, the available points, the order
 * number and the description from the launch bundle, and keeps the channel checkboxes consistent
 * as the user taps them. When the points fall short of the amount, choosing a third-party channel
 * also keeps the balance checked, and only the remainder is charged through that channel. The pay
 * button picks a server call from the current checkbox state. The result either goes to the
 * WeChat, Alipay or UnionPay SDK, or, for balance alone, runs a pay-code check, then a keypad
 * entry, then a verify request chained into the balance payment. Each success path ends in
 * goToNext, which picks the result screen from `type`. The bundle, `type`, `tradeNo`, `orderDesc`
 * and `remainMoney` are filled by initData and read by the click handler and goToNext, so initData
 * must have run before any tap.
 */
package com.fenredor.junmeishejiao.ui.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.login.ServicePaySuccActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.PaySuccActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.ForgetPayActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RechargeSuccActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.SetPayPasswordActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.PayUtils;
import com.fenredor.junmeishejiao.utils.WxPayBean;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.unionpay.UPPayAssistEx;
import com.xyzlf.custom.keyboardlib.IKeyboardListener;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself in the application's activity list in onCreate and leaves it in onDestroy. All
 * payment state lives in instance fields, so it does not survive the activity being recreated.
 */
public class ActionPayActivity extends BaseActivity {
    /**
     * Shows the total order amount, prefixed with the currency sign.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * The four payment checkboxes are kept in a fixed pattern by onViewClick. At most one of
     * WeChat, Alipay and UnionPay is checked, and the balance box is the only one that may be
     * checked alongside a channel.
     */
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_up)
    CheckBox cbUp;
    /**
     * Shows the available points, taken from the bundle's "wallet" string.
     */
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    /**
     * Shows the order description, taken from the bundle's "project" key.
     */
    @BindView(R.id.tv_project)
    TextView tvProject;
    /**
     * Shows the order number, taken from the bundle's "order" key.
     */
    @BindView(R.id.tv_order)
    TextView tvOrder;
    /**
     * The pay button. Its click runs the large dispatch in onViewClick.
     */
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Copied from the bundle's "type" int, which defaults to 0 when absent. It blocks paying when
     * it is 3 and the balance is checked, and it chooses the result screen in goToNext.
     */
    private int type = 0;
    /**
     * The launch extras, assigned in initData. onViewClick reads it without a null check, so a
     * click before initData, or with no extras, throws a NullPointerException.
     */
    private Bundle bundle;
    /**
     * The points-balance checkbox. It is checked first when the bundle allows mixed payment.
     */
    @BindView(R.id.cb_balance)
    CheckBox cbBalance;
    private boolean isBalance = true;
    /**
     * Shows either the full amount or the "still to pay" remainder, depending on the last checkbox
     * tapped.
     */
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    /**
     * Container for the payment-type section. It is hidden when the bundle's "allow" flag is
     * false.
     */
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    private boolean isWacht = true;
    private boolean isAlipay = true;
    private boolean isUp = true;
    /**
     * Written only in the shortfall branches of the three channel clicks. The values match the
     * literal last argument passed to mixedPayment for the same channel.
     */
    private int mixedType;//1 微信 2支付宝 3 银联

    /**
     * Amount minus points, computed once in initData. For example, money "100.00" and wallet "30"
     * give 70.0. It is negative when the points cover the order, but it is only used in branches
     * where the points fall short.
     */
    private double remainMoney;

    /**
     * Non-empty only when the launcher passed a "log" key. It switches leaving the screen from a
     * plain finish to a jump back to MainActivity.
     */
    private String log;

    /**
     * Copied from the bundle's "project" key. goToNext calls replace on it for types 1 to 4, so
     * those types need the key present.
     */
    private String orderDesc;
    /**
     * Copied from the bundle's "order" key and sent with every payment request.
     */
    private String tradeNo;
    /**
     * Read from shared preferences in initData. The balance-only path reads ACCOUNTS_ID again from
     * preferences instead of using this copy.
     */
    private String accountId;
    /**
     * The raw amount string. The pay button compares it as text with "0.00", so "0" or "0.0" do
     * not count as zero.
     */
    private String money;

    /**
     * Sets the header title and a back icon. The back icon's click reaches onLeftClick.
     */
    @Override
    public void initView() {
        setTitle("支付");
        setHeaderLeft(R.drawable.ic_back);
    }

    /**
     * Does not call super, so the system back key never finishes the screen directly. It follows
     * the same exit rule as the header back icon.
     */
    @Override
    public void onBackPressed() {
        cancelThis();
    }

    /**
     * The header back icon takes the same exit path as the system back key.
     */
    @Override
    public void onLeftClick() {
        cancelThis();
    }

    /**
     * With a non-empty `log`, stores a "refresh" flag and the value 3 under key "1" in the
     * application's value store, then opens MainActivity. The values are stored first so they are
     * already in place when MainActivity starts. Without `log`, it simply finishes and returns to
     * the caller.
     */
    public void cancelThis() {
        if (AppUtil.isNoEmpty(log)) {
            getApp().putValue("refresh", true);
            getApp().putValue("1", 3);
            startAct(MainActivity.class);
        } else {
            finish();
        }
    }

    /**
     * Fills the fields and sets up the screen from the launch bundle. It must run before any
     * click, because onViewClick uses `bundle` and `money`.
     */
    @Override
    public void initData() {
        // May be null or empty for users identified only by member_Id. The balance path handles
        // that case separately.
        accountId = myShare.getString("ACCOUNTS_ID");
        // Without extras, every field keeps its default and the views keep their layout values. A
        // later click would then fail on the null `bundle`.
        if (getBundle() != null) {
            bundle = getBundle();
            if (bundle.containsKey("log")) {
                log = bundle.getString("log");
            }
            // "money" and "wallet" are parsed here before the containsKey check below. Both must
            // be present numeric strings, or parseDouble throws and the screen fails to start.
            money = bundle.getString("money");
            type = bundle.getInt("type");
            tvMoney.setText("￥" + bundle.getString("money"));
            tvWallet.setText("可用积分：" + bundle.getString("wallet") + "积分");
            // AppUtil.sub subtracts wallet from money. For example, "100.00" and "30" give 70.0,
            // which is later shown as the remainder and sent as 7000 to mixedPayment.
            remainMoney = AppUtil.sub(Double.parseDouble(bundle.getString("money")), Double.parseDouble(bundle.getString("wallet")));

            if (bundle.containsKey("wallet") && bundle.containsKey("money")) {
                tvWallet.setText("可用积分：" + bundle.getString("wallet") + "积分");
                if (Double.parseDouble(bundle.getString("wallet")) < Double.parseDouble(bundle.getString("money"))) {
                }
            }
            // Only set when the key exists, so `orderDesc` can stay null.
            if (bundle.containsKey("project")) {
                orderDesc = bundle.getString("project");
                tvProject.setText(bundle.getString("project"));
            }
            // Only set when the key exists. `tradeNo` is sent as-is to the server, even when null.
            if (bundle.containsKey("order")) {
                tradeNo = bundle.getString("order");
                tvOrder.setText("订单号：" + bundle.getString("order"));
            }

            // A missing "allow" key counts as true. True starts with only the balance checked and
            // tvMoney2 showing the full amount. False hides the type section, forces WeChat, and
            // hides tvMoney2, so the balance box cannot appear for that order.
            if (bundle.getBoolean("allow", true)) {
                llType.setVisibility(View.VISIBLE);

                cbWechat.setChecked(false);
                cbAlipay.setChecked(false);
                cbUp.setChecked(false);
                cbBalance.setChecked(true);
                tvPayType.setText("其他支付方式");
                tvMoney2.setText("￥" + bundle.getString("money"));
            } else {
                llType.setVisibility(View.GONE);

                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
                cbUp.setChecked(false);
                cbBalance.setChecked(false);
                tvMoney.setText("￥" + bundle.getString("money"));
                tvPayType.setText("选择支付方式");
                tvMoney2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Android toggles a CheckBox before its click listener runs, so isChecked below already
     * reflects the tap. Each branch then overwrites all four boxes into an allowed combination.
     */
    @OnClick({R.id.tv_btn, R.id.cb_wechat, R.id.cb_alipay, R.id.cb_up, R.id.cb_balance})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Tapping the balance always resets tvMoney2 to the full amount, replacing any "still
            // to pay" text a channel click left there.
            case R.id.cb_balance:
                if (bundle.getBoolean("allow", true)) {
                    tvMoney2.setText("￥" + bundle.getString("money"));//支付宝 微信 金额显示全额
                    // Example: wallet "30" and money "100" means the points are short. In that
                    // case the balance is unchecked whenever a channel is checked, so it cannot be
                    // turned off on its own while a channel is also checked. With no channel
                    // checked, the box keeps its toggled state.
                    if (Double.parseDouble(bundle.getString("wallet")) < Double.parseDouble(bundle.getString("money"))) {//可用积分小于总金额
                        if (cbWechat.isChecked()) {
                            cbWechat.setChecked(true);
                            cbAlipay.setChecked(false);
                            cbUp.setChecked(false);
                            cbBalance.setChecked(false);
                        } else if (cbAlipay.isChecked()) {
                            cbWechat.setChecked(false);
                            cbAlipay.setChecked(true);
                            cbUp.setChecked(false);
                            cbBalance.setChecked(false);
                        } else if (cbUp.isChecked()) {
                            cbWechat.setChecked(false);
                            cbAlipay.setChecked(false);
                            cbUp.setChecked(true);
                            cbBalance.setChecked(false);
                        }
                    } else {
                        // The points cover the order, so the balance takes over and every channel
                        // is cleared. With no channel checked, the box keeps whatever state the
                        // toggle gave it.
                        if (cbWechat.isChecked()) {
                            cbWechat.setChecked(false);
                            cbAlipay.setChecked(false);
                            cbUp.setChecked(false);
                            cbBalance.setChecked(true);
                        } else if (cbAlipay.isChecked()) {
                            cbWechat.setChecked(false);
                            cbAlipay.setChecked(false);
                            cbUp.setChecked(false);
                            cbBalance.setChecked(true);
                        } else if (cbUp.isChecked()) {
                            cbWechat.setChecked(false);
                            cbAlipay.setChecked(false);
                            cbUp.setChecked(false);
                            cbBalance.setChecked(true);
                        }
                    }
                } else {
                    cbWechat.setChecked(false);
                    cbAlipay.setChecked(false);
                    cbUp.setChecked(false);
                    cbBalance.setChecked(true);
                }
                break;
            // Points short: WeChat and the balance are both checked, and the remainder is shown,
            // for example "还需支付￥70.0" for 100 minus 30. Points sufficient: WeChat replaces the
            // balance. Either way WeChat stays checked, so tapping it again never deselects it.
            case R.id.cb_wechat:
                if (Double.parseDouble(bundle.getString("wallet")) < Double.parseDouble(bundle.getString("money"))) {
                    cbWechat.setChecked(true);
                    cbAlipay.setChecked(false);
                    cbUp.setChecked(false);
                    mixedType = 1;
                    cbBalance.setChecked(true);
                    tvMoney2.setText("还需支付￥" + remainMoney);
                } else {
                    cbWechat.setChecked(true);
                    cbAlipay.setChecked(false);
                    cbUp.setChecked(false);
                    cbBalance.setChecked(false);
                }
                break;
            // Same rules as WeChat, with Alipay as the channel and code 2.
            case R.id.cb_alipay:
                if (Double.parseDouble(bundle.getString("wallet")) < Double.parseDouble(bundle.getString("money"))) {
                    cbWechat.setChecked(false);
                    cbAlipay.setChecked(true);
                    cbUp.setChecked(false);
                    mixedType = 2;
                    cbBalance.setChecked(true);
                    tvMoney2.setText("还需支付￥" + remainMoney);
                } else {
                    cbWechat.setChecked(false);
                    cbAlipay.setChecked(true);
                    cbUp.setChecked(false);
                    cbBalance.setChecked(false);
                }
                break;
            // Same rules as WeChat, with UnionPay as the channel and code 3.
            case R.id.cb_up:
                if (Double.parseDouble(bundle.getString("wallet")) < Double.parseDouble(bundle.getString("money"))) {
                    cbWechat.setChecked(false);
                    cbAlipay.setChecked(false);
                    cbUp.setChecked(true);
                    cbBalance.setChecked(true);
                    mixedType = 3;
                    tvMoney2.setText("还需支付￥" + remainMoney);
                } else {
                    cbWechat.setChecked(false);
                    cbAlipay.setChecked(false);
                    cbUp.setChecked(true);
                    cbBalance.setChecked(false);
                }
                break;
            // Dispatch first splits on whether the amount string is "0.00", then on whether the
            // points fall short, and then on the checkbox state, testing combined selections
            // before single ones.
            case R.id.tv_btn:
                // For type 3 with the balance checked, the tap is ignored with no message or
                // request.
                if (type == 3 && cbBalance.isChecked())
                    return;
                // In this branch every call reports success straight to goToNext. The response
                // string is not used and no payment SDK is opened.
                if (money.equals("0.00")) {//已用积分全额支付
                    if (cbBalance.isChecked()) {
                        ApiUtil.getApiService().moneypayByAccountId(orderDesc, tradeNo, accountId)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        goToNext();
                                    }
                                });
                    } else if (cbAlipay.isChecked()) {
                        ApiUtil.getApiService().alipay(orderDesc, accountId, tradeNo)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        goToNext();
                                    }
                                });
                    } else if (cbWechat.isChecked()) {
                        ApiUtil.getApiService().wxpay(orderDesc, accountId, tradeNo)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        goToNext();
                                    }
                                });
                    } else if (cbUp.isChecked()) {
                        ApiUtil.getApiService().unionpay(orderDesc, accountId, tradeNo)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        goToNext();
                                    }
                                });
                    }
                } else {
                    // Points short. Because the channel clicks keep the balance checked here, the
                    // combined branches are the usual path and only the remainder goes to the
                    // channel.
                    if (Double.parseDouble(bundle.getString("wallet")) < Double.parseDouble(bundle.getString("money"))) {
                        // The remainder is sent as Math.round(remainMoney * 100). For example,
                        // 70.0 becomes 7000, and a float result such as 69.99999 also rounds to
                        // 7000. The final argument selects WeChat.
                        if (cbBalance.isChecked() && cbWechat.isChecked()) {//钱包加微信支付
                            ApiUtil.getApiService().mixedPayment(orderDesc, accountId, tradeNo, (int) Math.round(remainMoney * 100), 1)
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String message) {
                                            // The server answer must be a JSON object that
                                            // fastjson can map to WxPayBean. It is handed to
                                            // PayUtils only after the callback is set.
                                            WxPayBean bean = JSON.parseObject(s, WxPayBean.class);
                                            PayUtils pay = new PayUtils(ActionPayActivity.this);
                                            pay.setWxBack(new PayUtils.WXBack() {
                                                @Override
                                                public void payBack(boolean isPaySuccess) {
                                                    // goToNext runs only when the WeChat callback
                                                    // reports success. A failure or cancel leaves the
                                                    // user on this screen to try again.
                                                    if (isPaySuccess) {
                                                        goToNext();
                                                    }
                                                }
                                            });
                                            pay.toWx(bean);
                                        }
                                    });
                        } else if (cbBalance.isChecked() && cbAlipay.isChecked()) {//钱包加支付宝支付
                            // Same remainder amount as the WeChat branch, with channel code 2.
                            ApiUtil.getApiService().mixedPayment(orderDesc, accountId, tradeNo, (int) Math.round(remainMoney * 100), 2)
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String message) {
                                            PayUtils pay = new PayUtils(ActionPayActivity.this);
                                            pay.setAlipayBack(new PayUtils.AlipayBack() {
                                                @Override
                                                public void payBack(boolean isPaySuccess) {
                                                    if (isPaySuccess) {
                                                        goToNext();
                                                    }
                                                }
                                            });
                                            // The Alipay response string is passed to the SDK
                                            // unchanged, and success is reported through the
                                            // callback set above.
                                            pay.toAlipay(s);
                                        }
                                    });
                        } else if (cbBalance.isChecked() && cbUp.isChecked()) {//钱包加银联支付
                            // Same remainder amount, with channel code 3. The server answer is
                            // used as the UnionPay transaction number.
                            ApiUtil.getApiService().mixedPayment(orderDesc, accountId, tradeNo, (int) Math.round(remainMoney * 100), 3)
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String message) {
                                            String mode = "00";
                                            String tn = s;
                                            // startPay only starts the payment and returns a
                                            // status code. The payment result comes back later
                                            // through onActivityResult.
                                            int ret = UPPayAssistEx.startPay(ActionPayActivity.this, null, null, tn, mode);

                                            // Only the not-installed and needs-upgrade codes are
                                            // handled. Any other code just falls through to the
                                            // log line.
                                            if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                                                // 需要重新安装控件
                                                MyLog.e(" plugin not found or need upgrade!!!");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(ActionPayActivity.this);
                                                builder.setTitle("提示");
                                                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                                // The button labelled confirm is registered as the
                                                // negative button, and it installs the UnionPay
                                                // plugin. The positive button, labelled cancel, only
                                                // closes the dialog.
                                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        UPPayAssistEx.installUPPayPlugin(ActionPayActivity.this);
                                                        dialog.dismiss();
                                                    }
                                                });

                                                builder.setPositiveButton("取消",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog,
                                                                                int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                builder.create().show();
                                            }
                                            // Logs the startPay status code on every path,
                                            // including after showing the install prompt.
                                            MyLog.e("" + ret);
                                        }
                                    });
                        } else if (cbBalance.isChecked()) {//单独钱包支付
                            // The first request, with "act" set to "get", only asks whether a pay
                            // code exists. The account id is sent when present, otherwise the
                            // member id.
                            Map<String, String> map = new HashMap<>();
                            if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                                map.put("memberId", myShare.getString("member_Id"));
                            } else {
                                map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                            }
                            map.put("act", "get");
                            ApiUtil.getApiService().paycodeByAccountId(map)
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String message) {
                                            // An answer of "1" means a pay code is set. Any other
                                            // answer sends the user to set one.
                                            if (s.equals("1")) {
                                                // Reads the bundle again through getBundle and
                                                // refuses when the amount exceeds the points.
                                                if (Double.parseDouble(getBundle().getString("money")) > Double.parseDouble(getBundle().getString("wallet"))) {
                                                    MyToast.show(context, "余额不足，请换其他方式支付");
                                                } else {
                                                    // The keypad dialog collects the pay code.
                                                    // onPasswordChange is left empty because only the
                                                    // completed entry is acted on.
                                                    final KeyboardDialog dialog = new KeyboardDialog(ActionPayActivity.this);
                                                    dialog.setKeyboardLintener(new IKeyboardListener() {
                                                        @Override
                                                        public void onPasswordChange(String pwd) {

                                                        }

                                                        @Override
                                                        public void onPasswordComplete(String s) {
                                                            // The keypad is dismissed before the request starts,
                                                            // so a wrong code means tapping pay again.
                                                            dialog.dismiss();
                                                            Map<String, String> map = new HashMap<>();
                                                            if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                                                                map.put("memberId", myShare.getString("member_Id"));
                                                            } else {
                                                                map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                                                            }
                                                            // The second request, with "act" set to "verify",
                                                            // carries the entered code under the same identity
                                                            // key as the first request.
                                                            map.put("act", "verify");
                                                            map.put("paycode", s);
                                                            // flatMap runs the verify call and then the balance
                                                            // payment as one stream, so a single observer and
                                                            // progress dialog cover both requests.
                                                            ApiUtil.getApiService().paycodeByAccountId(map)
                                                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                                                        @Override
                                                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                                                            // Payment only proceeds when ret is 1 and the data
                                                                            // is "1". Other non-empty data becomes a
                                                                            // wrong-password error, and empty data passes on the
                                                                            // server's message. Both reach the observer as
                                                                            // errors, so goToNext is skipped.
                                                                            if (stringBaseEntity.getRet() == 1 && stringBaseEntity.getData().equals("1")) {
                                                                                // Always uses ACCOUNTS_ID from preferences, even
                                                                                // when the verify step used the member id.
                                                                                return ApiUtil.getApiService().moneypayByAccountId(orderDesc, tradeNo, myShare.getString("ACCOUNTS_ID"));
                                                                            } else if (AppUtil.isNoEmpty(stringBaseEntity.getData())) {
                                                                                return Observable.error(new Throwable("支付密码错误"));
                                                                            } else {
                                                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                                                            }
                                                                        }
                                                                    })
                                                                    .compose(compose(bindToLifecycle()))
                                                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                                                        @Override
                                                                        public void onHandleSuccess(String s, String message) {
                                                                            goToNext();
                                                                        }
                                                                    });
                                                        }

                                                        @Override
                                                        public void onForgetPwd() {
                                                            // The activity list is set to an empty list before
                                                            // leaving. onResume resets it to null when this
                                                            // screen comes back.
                                                            getApp().setAct_1(new ArrayList<>());
                                                            startAct(ForgetPayActivity.class);
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            } else {
                                                // No pay code exists yet. A toast appears, the same
                                                // list reset happens, and the set-password screen
                                                // opens.
                                                MyToast.show(context, "请设置积分使用密码");
                                                getApp().setAct_1(new ArrayList<>());
                                                startAct(SetPayPasswordActivity.class);
                                            }
                                        }
                                    });
                        } else if (cbAlipay.isChecked()) {//单独支付宝支付
                            ApiUtil.getApiService().alipay(orderDesc, accountId, tradeNo)
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String message) {
                                            PayUtils pay = new PayUtils(ActionPayActivity.this);
                                            pay.setAlipayBack(new PayUtils.AlipayBack() {
                                                @Override
                                                public void payBack(boolean isPaySuccess) {
                                                    if (isPaySuccess) {
                                                        goToNext();
                                                    }
                                                }
                                            });
                                            // The raw response string is passed to the Alipay SDK,
                                            // the same way as in the mixed branch.
                                            pay.toAlipay(s);
                                        }
                                    });
                        } else if (cbWechat.isChecked()) {//单独微信支付
                            ApiUtil.getApiService().wxpay(orderDesc, accountId, tradeNo)
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String message) {
                                            WxPayBean bean = JSON.parseObject(s, WxPayBean.class);
                                            PayUtils pay = new PayUtils(ActionPayActivity.this);
                                            pay.setWxBack(new PayUtils.WXBack() {
                                                @Override
                                                public void payBack(boolean isPaySuccess) {
                                                    if (isPaySuccess) {
                                                        goToNext();
                                                    }
                                                }
                                            });
                                            pay.toWx(bean);
                                        }
                                    });
                        } else if (cbUp.isChecked()) {//单独银联支付
                            ApiUtil.getApiService().unionpay(orderDesc, accountId, tradeNo)
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String message) {
                                            String mode = "00";
                                            String tn = s;
                                            int ret = UPPayAssistEx.startPay(ActionPayActivity.this, null, null, tn, mode);

                                            if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                                                // 需要重新安装控件
                                                MyLog.e(" plugin not found or need upgrade!!!");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(ActionPayActivity.this);
                                                builder.setTitle("提示");
                                                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        UPPayAssistEx.installUPPayPlugin(ActionPayActivity.this);
                                                        dialog.dismiss();
                                                    }
                                                });

                                                builder.setPositiveButton("取消",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog,
                                                                                int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                builder.create().show();
                                            }
                                            MyLog.e("" + ret);
                                        }
                                    });
                        }
                    } else if (cbBalance.isChecked()) {//单独钱包支付
                        Map<String, String> map = new HashMap<>();
                        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                            map.put("memberId", myShare.getString("member_Id"));
                        } else {
                            map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                        }
                        map.put("act", "get");
                        ApiUtil.getApiService().paycodeByAccountId(map)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        if (s.equals("1")) {
                                            // Here money is at most wallet, so this check normally
                                            // passes and the keypad opens.
                                            if (Double.parseDouble(getBundle().getString("money")) > Double.parseDouble(getBundle().getString("wallet"))) {
                                                MyToast.show(context, "余额不足，请换其他方式支付");
                                            } else {
                                                final KeyboardDialog dialog = new KeyboardDialog(ActionPayActivity.this);
                                                dialog.setKeyboardLintener(new IKeyboardListener() {
                                                    @Override
                                                    public void onPasswordChange(String pwd) {

                                                    }

                                                    @Override
                                                    public void onPasswordComplete(String s) {
                                                        dialog.dismiss();
                                                        Map<String, String> map = new HashMap<>();
                                                        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                                                            map.put("memberId", myShare.getString("member_Id"));
                                                        } else {
                                                            map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                                                        }
                                                        map.put("act", "verify");
                                                        map.put("paycode", s);
                                                        ApiUtil.getApiService().paycodeByAccountId(map)
                                                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                                                    @Override
                                                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                                                        // Same acceptance rule as the shortfall branch: ret
                                                                        // 1 and data "1" chain into the balance payment, and
                                                                        // anything else becomes an error that skips
                                                                        // goToNext.
                                                                        if (stringBaseEntity.getRet() == 1 && stringBaseEntity.getData().equals("1")) {
                                                                            return ApiUtil.getApiService().moneypayByAccountId(orderDesc, tradeNo, myShare.getString("ACCOUNTS_ID"));
                                                                        } else if (AppUtil.isNoEmpty(stringBaseEntity.getData())) {
                                                                            return Observable.error(new Throwable("支付密码错误"));
                                                                        } else {
                                                                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                                                        }
                                                                    }
                                                                })
                                                                .compose(compose(bindToLifecycle()))
                                                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                                                    @Override
                                                                    public void onHandleSuccess(String s, String message) {
                                                                        goToNext();
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onForgetPwd() {
                                                        getApp().setAct_1(new ArrayList<>());
                                                        startAct(ForgetPayActivity.class);
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        } else {
                                            MyToast.show(context, "请设置积分使用密码");
                                            getApp().setAct_1(new ArrayList<>());
                                            startAct(SetPayPasswordActivity.class);
                                        }
                                    }
                                });
                    } else if (cbAlipay.isChecked()) {//单独支付宝支付
                        ApiUtil.getApiService().alipay(orderDesc, accountId, tradeNo)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        PayUtils pay = new PayUtils(ActionPayActivity.this);
                                        pay.setAlipayBack(new PayUtils.AlipayBack() {
                                            @Override
                                            public void payBack(boolean isPaySuccess) {
                                                if (isPaySuccess) {
                                                    goToNext();
                                                }
                                            }
                                        });
                                        pay.toAlipay(s);
                                    }
                                });
                    } else if (cbWechat.isChecked()) {//单独微信支付
                        ApiUtil.getApiService().wxpay(orderDesc, accountId, tradeNo)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        WxPayBean bean = JSON.parseObject(s, WxPayBean.class);
                                        PayUtils pay = new PayUtils(ActionPayActivity.this);
                                        pay.setWxBack(new PayUtils.WXBack() {
                                            @Override
                                            public void payBack(boolean isPaySuccess) {
                                                if (isPaySuccess) {
                                                    goToNext();
                                                }
                                            }
                                        });
                                        pay.toWx(bean);
                                    }
                                });
                    } else if (cbUp.isChecked()) {//单独银联支付
                        ApiUtil.getApiService().unionpay(orderDesc, accountId, tradeNo)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        String mode = "00";
                                        String tn = s;
                                        int ret = UPPayAssistEx.startPay(ActionPayActivity.this, null, null, tn, mode);

                                        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                                            // 需要重新安装控件
                                            MyLog.e(" plugin not found or need upgrade!!!");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ActionPayActivity.this);
                                            builder.setTitle("提示");
                                            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    UPPayAssistEx.installUPPayPlugin(ActionPayActivity.this);
                                                    dialog.dismiss();
                                                }
                                            });

                                            builder.setPositiveButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.create().show();
                                        }
                                        MyLog.e("" + ret);
                                    }
                                });
                    }
                }

                break;
        }
    }

    /**
     * Chooses the success screen from `type`. It runs after a server-confirmed payment, an SDK
     * success callback, or the UnionPay result dialog.
     */
    private void goToNext() {
        // Types 1 to 3 send the order number and the description with the literal "购买" removed, so
        // "购买X" becomes "X". "gift" is forwarded only when the launch bundle holds a non-empty
        // value.
        if (type == 1 || type == 2 || type == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("order", tradeNo);
            bundle.putString("project", orderDesc.replace("购买", ""));
            if (getBundle() != null && AppUtil.isNoEmpty(getBundle().getString("gift"))) {
                bundle.putString("gift", getBundle().getString("gift"));
            }
            startAct(PaySuccActivity.class, bundle);
        } else if (type == 4) {//充值
            Bundle bundle = new Bundle();
            bundle.putString("project", orderDesc.replace("购买", ""));
            startAct(RechargeSuccActivity.class, bundle);
        } else if (type == 5) {
            Bundle bundle = new Bundle();
            bundle.putString("order", tradeNo);
            bundle.putString("project", orderDesc);
            bundle.putString("page", getBundle().getString("page"));
            startAct(ServicePaySuccActivity.class, bundle);
        } else if (type == 6) {//注册
            Bundle bundle = new Bundle();
            bundle.putString("order", tradeNo);
            bundle.putString("project", orderDesc);
            bundle.putBoolean("goToNext", true);
            bundle.putString("page", getBundle().getString("page"));
            bundle.putBoolean("registerSucc", true);
            startAct(ServicePaySuccActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("p", "1");
            startAct(ActionPayResultActivity.class, bundle);
        }
    }

    /**
     * Also runs when returning from an SDK or from the pay-code screens, which is why the activity
     * list reset and the keyboard check happen here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the list that the pay-code branches set to an empty list before leaving.
        getApp().setAct_1(null);
        // If the window asks for a visible soft keyboard, it is switched to hidden in both the
        // window and the local params, so the system keyboard does not pop up when the screen
        // returns.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 软键盘为可见状态时改为隐藏
        if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_actionpay);
        ButterKnife.bind(this);
        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        // Removes itself from the list it joined in onCreate, keeping the list in step with live
        // screens.
        super.onDestroy();
        getApp().removeThisAct(this);
    }

    // 银联支付成功与失败的回调,在该回调中，对控件返回的支付结果进行解析。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles every request code the same way, so any returned intent carrying "pay_result" is
        // treated as a UnionPay result.
        super.onActivityResult(requestCode, resultCode, data);
        // No result intent means nothing is shown and the user stays on the screen.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // The comparison ignores case, so "SUCCESS" also counts. An unrecognised value leaves msg
        // empty, but the dialog still appears.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                data.getExtras().getString("result_data");
            }

            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        // goToNext runs only when the user taps confirm after a success, so the result screen
        // opens only after the notice is read.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (str.equalsIgnoreCase("success")) {
                    goToNext();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * These are compared with the int returned by UPPayAssistEx.startPay in the UnionPay branches.
     * Only the not-installed and needs-upgrade codes lead to the install prompt.
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;// 没安装云闪付安全控件
    public static final int PLUGIN_NEED_UPGRADE = 2; // 需要更新云闪付安全控件
    public static final int PLUGIN_VALID = 0; // 已安装云闪付安全控件
}
