/*
 * Hosts a one-to-one chat screen built on the Hyphenate EaseChatFragment and handles the profile
 * and menu actions that the fragment reports back. initView reads the peer's name, ids, avatar and
 * origin flag from the launching Intent. initData registers a callback on the fragment and then
 * asks the server for the blacklist. The fragment is given the Intent's extras, plus a black flag
 * when the peer is listed, and attached only after that request succeeds; a failure closes the
 * screen. Callback positions 1 and 2 open a profile, 4 unfollows, 5 reports and 6 blacklists, each
 * through an ApiUtil request wrapped with the activity's compose(bindToLifecycle()) transformer.
 */
package com.fenredor.junmeishejiao.ui.hx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.BlackListBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.DefriendDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.home.HerBAccountActivity;
import com.fenredor.junmeishejiao.ui.home.ReportActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class SendAMessageActivity extends BaseActivity {
    /**
     * Public peer display name taken from the "userName" extra; it becomes the screen title and is
     * copied into the fragment's arguments as "nickName".
     */
    public String nickName;
    private String userId;
    private EaseChatFragment chatFragment;
    private String headPic;
    private boolean isFromFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is strictly greater than LOLLIPOP, so the dark status bar is applied from API
        // 22 upward and API 21 keeps its default colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Reports false to BaseActivity's translucent-status check, matching the opaque dark status
     * bar painted in onCreate.
     */
    @Override
    protected boolean isTranslucentStatus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // Inflates the layout holding ec_layout_container, where the chat fragment is attached
        // later, and binds ButterKnife views against it.
        setContentView(R.layout.activity_send_a_message);
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        // The four extras read here are the only screen state; initData reads nickName and
        // isFromFragment, so it depends on this method having run first.
        nickName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        headPic = getIntent().getStringExtra("headPic");
        // Defaults to false when the launcher did not send the flag.
        isFromFragment = getIntent().getBooleanExtra("isFromFragment", false);

        // Sets the title to the peer's name, then hideHeader is called, so the chat fragment's own
        // UI is what the user sees.
        setTitle(nickName);
        hideHeader();

    }

    @Override
    public void initData() {
        chatFragment = new EaseChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickName);
        bundle.putString("accountId", getIntent().getStringExtra("accountId"));
        bundle.putString("headPic", getIntent().getStringExtra("headPic"));
        bundle.putString("userId", getIntent().getStringExtra("userId"));
        bundle.putBoolean("isFromFragment", isFromFragment);
        // The fragment reports user actions as a position code plus a data string; for 1 and 2 the
        // data is a JSON object with "type" and "userId", while for 4, 5 and 6 it is passed
        // straight on as an account id.
        chatFragment.setmFragmentCallBack(new EaseChatFragment.FragmentCallBack() {
            @SuppressLint("CheckResult")
            @Override
            public void onItem(int pos, String data) {
                switch (pos) {
                    case 1:
                        JSONObject json1 = JSON.parseObject(data);
                        // Only a non-empty type equal to "B" takes the two-step lookup; any other
                        // or missing type opens the plain account page with the userId as
                        // accountId.
                        if (AppUtil.isNoEmpty(json1.getString("type")) && json1.getString("type").equals("B")) {
                            // Looks up the account relation first, because the detail request
                            // needs the relation's "id" rather than the raw userId.
                            ApiUtil.getApiService().getAccountRelByAccountId(json1.getString("userId"))
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            // A ret other than 1 is turned into an Observable
                                            // error, so the detail request is skipped and the
                                            // failure reaches BaseObserver instead of
                                            // onHandleSuccess.
                                            if (stringBaseEntity.getRet() == 1) {
                                                JSONObject json = JSON.parseObject(stringBaseEntity.getData());
                                                return ApiUtil.getApiService().getAccountRelDetail(myShare.getString("TOKEN"), json.getString("id"));
                                            } else {
                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }
                                    })
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(SendAMessageActivity.this.context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("json", s);
                                            // The raw detail JSON string is handed over unparsed
                                            // under the "json" key.
                                            startAct(HerBAccountActivity.class, bundle);
                                        }
                                    });

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("accountId", json1.getString("userId"));
                            startAct(AccountDetails1Activity.class, bundle);
                        }
                        break;
                    case 2:
                        JSONObject json = JSON.parseObject(data);
                        // Mirrors case 1 with the opposite test: type "A" takes the
                        // relation-then-detail chain into HerBAccountActivity.
                        if (AppUtil.isNoEmpty(json.getString("type")) && json.getString("type").equals("A")) {
                            ApiUtil.getApiService().getAccountRelByAccountId(json.getString("userId"))
                                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                            if (stringBaseEntity.getRet() == 1) {
                                                JSONObject json = JSON.parseObject(stringBaseEntity.getData());
                                                return ApiUtil.getApiService().getAccountRelDetail(myShare.getString("TOKEN"), json.getString("id"));
                                            } else {
                                                return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                            }
                                        }
                                    })
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(SendAMessageActivity.this.context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("json", s);
                                            startAct(HerBAccountActivity.class, bundle);
                                        }
                                    });

                        } else {
                            // Otherwise the detail is requested directly with the userId, and the
                            // account page is opened with the "id" field of that reply, not with
                            // the userId itself.
                            ApiUtil.getApiService().getAccountRelDetail(myShare.getString("TOKEN"), json.getString("userId"))
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(SendAMessageActivity.this.context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            JSONObject jsonObject = JSON.parseObject(s);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("accountId", jsonObject.getString("id"));
                                            startAct(AccountDetails1Activity.class, bundle);
                                        }
                                    });
                        }
                        break;
                    case 4://取消关注
                        // The same data string serves as the account id for the server call and as
                        // the Hyphenate conversation id in the success handler.
                        ApiUtil.getApiService().cancelCareAccount(data)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(SendAMessageActivity.this, "你已取消关注，互相关注后才可以继续聊天");
                                        try {
                                            // The true flag asks the SDK to drop the
                                            // conversation's messages as well; finish sits inside
                                            // the try, so if the delete throws, the screen stays
                                            // open after the toast.
                                            EMClient.getInstance().chatManager().deleteConversation(data, true);
                                            finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                    case 5://举报用户
                        // Fetches the peer's account details and forwards the raw JSON to
                        // ReportActivity under "json".
                        ApiUtil.getApiService().searchAccountDetail(data)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("json", s);
                                        startAct(ReportActivity.class, bundle);
                                    }
                                });
                        break;
                    case 6://拉黑用户
                        DefriendDialog defriendDialog = new DefriendDialog(SendAMessageActivity.this.context);
                        // Nothing is sent until the user confirms the dialog; dismissing it leaves
                        // the blacklist unchanged.
                        defriendDialog.setListener(new BaseDialog.IConfirmListener() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                ApiUtil.getApiService().saveAccountBlacklist(data)
                                        .compose(compose(bindToLifecycle()))
                                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                            @Override
                                            public void onHandleSuccess(String s, String message) {
                                                // Shows the server's message from the response
                                                // rather than a fixed text.
                                                MyToast.show(SendAMessageActivity.this.context, message);
                                            }
                                        });
                            }
                        });
                        defriendDialog.show();
                        break;
                }
            }
        });
        // Requests the blacklist with arguments 0 and 99999; the chat fragment is attached only
        // inside this request's success handler, so it is never shown before the list arrives.
        ApiUtil.getApiService().blacklist(0, 99999).compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Reuses the launching Intent's extras as the fragment arguments, so keys
                        // such as accountId, headPic, userId and chatObject pass through unchanged
                        // alongside the values added here.
                        Bundle bundle = getIntent().getExtras();
                        bundle.putString("nickName", nickName);
                        bundle.putBoolean("isFromFragment", isFromFragment);
                        List<BlackListBean> list = JSONArray.parseArray(s, BlackListBean.class);
                        for (BlackListBean bean : list) {
                            // accountId is concatenated with an empty string so it compares as
                            // text, for example accountId 42 becomes "42" and matches userId "42";
                            // the loop stops at the first match.
                            if (bundle.getString("userId").equals(bean.getAccountId()+"")) {
                                bundle.putBoolean("black", true);
                                break;
                            }
                        }
                        // Passes the stored login type on to the fragment as "userType".
                        bundle.putString("userType", MyApplication.myShare.getString("LOGIN_TYPE_"));
                        // "chatLocal" holds one JSON object keyed by userId; when nothing has been
                        // stored yet, parsing yields null and an empty object is started.
                        JSONObject json = JSON.parseObject(MyApplication.myShare.getString("chatLocal"));
                        if (json == null) {
                            json = new JSONObject();
                        }
                        // Putting under an existing userId replaces its earlier chatObject, so
                        // each peer keeps a single entry, e.g. {"42": chatObject}.
                        json.put(bundle.getString("userId"), bundle.getString("chatObject"));
                        MyApplication.myShare.putString("chatLocal", json.toJSONString());
                        chatFragment.setArguments(bundle);
                        // Attached with add instead of replace, into the container inflated in
                        // onCreate(Bundle, Intent).
                        getSupportFragmentManager().beginTransaction().add(R.id.ec_layout_container, chatFragment).commit();
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Runs the base error handling first, then closes the screen, since the
                        // chat cannot be opened without the blacklist result.
                        finish();
                    }
                });
    }


    @Override
    public void onViewClick(View view) {

    }


}
