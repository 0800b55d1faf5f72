/*
 * Runs the entry (splash) screen that decides where the app goes at launch. Install and wake-up
 * data from OpenInstall set the stored channel code and inviter id. initData records the start
 * time and version, then getBackground chains three requests (register background, about-us
 * versions, bought-serve when a TOKEN is stored). Their result may show an update dialog, then
 * either continues, switches to a previous account through getAccount and loginHX, or logs the
 * chat SDK out through initHX. Every route ends in goToNext, which keeps the screen up at least
 * 2000 ms, while a 5-second countdown lets a guest fall through to MainActivity.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.AboutBean;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.UpdateService;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.UTrack;
import com.umeng.socialize.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 闪屏页
 */

public class EnterActivity extends BaseActivity {
    private static final String RegisterBackground_URL = "RegisterBackground_URL";
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    private ImageView imgLogo;
    /**
     * Launch time set in initData; goToNext measures its 2000 ms minimum display from this value.
     */
    private long curTime;
    /**
     * True when no LAST_VERSION was saved or it differs from the installed versionName.
     */
    private boolean enterGuide;
    /**
     * Installed package info from AppUtil.getAppVersion; when null, the version bookkeeping and
     * the update check are both skipped.
     */
    private PackageInfo info;
    String lastVersion;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String channelCode;
    /**
     * Parsed data of a successful register-background response, set in the first flatMap step of
     * getBackground.
     */
    JSONObject backJson;

    JSONObject versionJson;
    private String bindData;
    /**
     * Version entries parsed from the aboutUs response; only element 0 is compared with the
     * installed version. It starts empty, so the update check is skipped if the request never
     * fills it.
     */
    private List<AboutBean> list=new ArrayList<AboutBean>();
    private String data;
    /**
     * Raw data string of the last step in getBackground, which decides the routing in
     * onHandleSuccess.
     */
    private String boughtServe;
    private JSONObject json;

    @BindView(R.id.tv_in)
    TextView tv_in;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_enter);
        ButterKnife.bind(this);
        // Handles a wake-up carried by the launch intent; intents delivered later are handled in
        // onNewIntent with the same adapter.
        OpenInstall.getWakeUp(getIntent(),wakeUpAdapter);
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                // A local variable, unlike the wake-up path, which keeps the custom data in the
                // bindData field.
                String bindData = appData.getData(); //获取自定义数据
                String channel = appData.getChannel(); //获取渠道数据

                // The channel is stored even when empty. Only a non-empty channel is reported, and
                // the reply is ignored.
                myShare.putString("ChannelCode",channel);
                if(AppUtil.isNoEmpty(channel)) {
                    ApiUtil.getApiService().newChannelCode(myShare.getString("ChannelCode"))
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {

                                }
                            });
                }
                if (!AppUtil.isEmpty(bindData)) {
                    // The custom data is parsed as a JSON object, and the string form of its
                    // accountId value is saved as InviterID.
                    Object bindDataMap = JSON.parse(bindData);
                    Object inviterId = ((Map<String, Object>)bindDataMap).get("accountId");
                    myShare.putString("InviterID", inviterId.toString());
                }
            }
        });

        imgLogo = (ImageView) findViewById(R.id.img_logo);
    }

    /**
     * Mirrors the install callback, but keeps the channel and custom data in the channelCode and
     * bindData fields.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            channelCode = appData.getChannel();
            myShare.putString("ChannelCode",channelCode);
            if(AppUtil.isNoEmpty(channelCode)) {
                ApiUtil.getApiService().newChannelCode(channelCode)
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {

                            }
                        });
            }
            //获取自定义数据
            bindData = appData.getData();
            if (!AppUtil.isEmpty(bindData)) {
                Object bindDataMap = JSON.parse(bindData);
                Object inviterId = ((Map<String, Object>)bindDataMap).get("accountId");
                myShare.putString("InviterID", inviterId.toString());
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // Without this, a wake-up that arrives while the activity already exists would not be
        // processed.
        super.onNewIntent(intent);
        //处理被拉起传递的参数
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }


    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        // A stored TOKEN means a logged-in user. That user gets only the yindao background, with
        // the logo and bottom buttons hidden. Anyone else gets the login background with the logo
        // and the login/register bar.
        hideHeader();
        versionJson = new JSONObject();
        // The outcome of this storage request arrives in onRequestPermissionsResult.
        ComUtil.requesStoragetPermission(this);
        if(myShare.getString("TOKEN")!=null){
            imgLogo.setVisibility(View.INVISIBLE);
            llBottom.setVisibility(View.INVISIBLE);
            ivBack.setBackgroundResource(R.mipmap.yindao);
        }else {
            imgLogo.setVisibility(View.VISIBLE);
            ivBack.setBackgroundResource(R.drawable.login);
            llBottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 5秒倒计时
     */
    private CountDownTimer timer = new CountDownTimer(5000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Once the activity is finishing, no further ticks are needed.
            if(isFinishing()){
                timer.cancel();
            }
            // Shows whole seconds left, rounded down. For example, 3999 ms left shows "3 s".
            tv_in.setText(millisUntilFinished/1000+" s");
        }

        @Override
        public void onFinish() {
            // A logged-in user is routed by getBackground instead, so the countdown does nothing
            // for them.
            if(myShare.getString("TOKEN")!=null){
                return;
            }
            myShare.putString("data",null);
            myShare.putString("ACCOUNTS_ID",null);

            // deviceToken is read before the clear so it can be written back; every other stored
            // value is dropped.
            String deviceToken = myShare.getString("deviceToken");

            myShare.clear();

            myShare.putString("deviceToken",deviceToken);
            getApp().clear();
            // Same guest reset as tapping tv_main, after which MainActivity opens.
            getApp().putValue("1",1);


            startAct(MainActivity.class);
        }
    };


    @Override
    public void initData() {
        curTime = System.currentTimeMillis();
        lastVersion = myShare.getString("LAST_VERSION");
        info = AppUtil.getAppVersion(context);
        enterGuide = false;
        // Example: saved "1.0" with installed "1.1" gives enterGuide true and LAST_VERSION "1.1".
        // An unchanged version instead picks the background from TOKEN, as initView does.
        if (info != null && (lastVersion == null || !info.versionName.equals(lastVersion))) {
            enterGuide = true;
            myShare.putString("LAST_VERSION",info.versionName);
        } else {
            if(myShare.getString("TOKEN")!=null){
                ivBack.setBackgroundResource(R.mipmap.yindao);
            }else {
                ivBack.setBackgroundResource(R.drawable.login);
            }
        }
        // Started last so that curTime is already set when the chain reaches goToNext.
        getBackground();
    }

    private void getBackground() {
        ApiUtil.getApiService().getRegisterBackground()
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        // ret 1 is success. Any other ret becomes an error carrying msg, which
                        // skips the remaining steps and lands in onError and then initHX.
                        if (stringBaseEntity.getRet() == 1) {
                            backJson = JSON.parseObject(stringBaseEntity.getData());
                            // The second step fetches version info for the update check.
                            return ApiUtil.getApiService().aboutUs(0);
                        }
                        return Observable.<BaseEntity<String>>error(new Throwable(stringBaseEntity.getMsg()));

                    }
                }).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
            @Override
            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                if (stringBaseEntity.getRet() == 1) {
                    // A null data field leaves list unchanged and only resets versionJson.
                    if (stringBaseEntity.getData() != null) {
                        data = stringBaseEntity.getData();
                        list = JSONObject.parseArray(data.toString(), AboutBean.class);
                    } else {
                        versionJson = new JSONObject();
                    }
                    // With a TOKEN, the bought-serve status is fetched. Without one, the aboutUs
                    // entity is passed on, so its data string becomes boughtServe and normally
                    // routes to goToNext.
                    return myShare.getString("TOKEN") != null
                            ? ApiUtil.getApiService().isBoughtServe(myShare.getString("TOKEN"))
                            : Observable.just(stringBaseEntity);
                }
                return Observable.<BaseEntity<String>>error(new Throwable(stringBaseEntity.getMsg()));
            }
        }).compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,  (buildProgressDialog(true)),true) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        boughtServe=s;
                        // An update is offered only when AppUtil.compareVersion reports 1 for the
                        // first entry's version against the installed versionName.
                        if(list != null && !list.isEmpty() && info != null && AppUtil.compareVersion(list.get(0).getVersion(), info.versionName) == 1){
                            AlertDialog.Builder normalDialog =
                                    new AlertDialog.Builder(EnterActivity.this);
                            // The dialog cannot be cancelled, so the flow continues only through
                            // one of its two buttons.
                            normalDialog.setCancelable(false);
                            normalDialog.setTitle("示例应用有更新啦！确定更新吗?");

                            normalDialog.setPositiveButton("确定更新",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The download is started in the background, and then
                                            // the flow routes exactly as when no update is
                                            // offered.
                                            UpdateService service=new UpdateService(context);
                                            service.download(list.get(0).getUrl(),"示例应用");
                                            // "1" goes on directly. "0" switches to
                                            // BEFORE_ACCOUNTS_ID, or logs out via initHX when none
                                            // is saved. Any other value goes on.
                                            if(AppUtil.isNoEmpty(boughtServe)&&boughtServe.equals("1")){
                                                goToNext();
                                            }else 	if(AppUtil.isNoEmpty(boughtServe)&&boughtServe.equals("0")){
                                                if(AppUtil.isEmpty(myShare.getString("BEFORE_ACCOUNTS_ID"))) {
                                                    initHX();
                                                }else {
                                                    getAccount(myShare.getString("BEFORE_ACCOUNTS_ID"));
                                                }
                                            }else{
                                                goToNext();
                                            }
                                        }
                                    });
                            normalDialog.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining the update runs the same routing as
                                            // accepting it, without the download.
                                            dialog.dismiss();
                                            if(AppUtil.isNoEmpty(boughtServe)&&boughtServe.equals("1")){
                                                goToNext();
                                            }else 	if(AppUtil.isNoEmpty(boughtServe)&&boughtServe.equals("0")){
                                                if(AppUtil.isEmpty(myShare.getString("BEFORE_ACCOUNTS_ID"))) {
                                                    initHX();
                                                }else {
                                                    getAccount(myShare.getString("BEFORE_ACCOUNTS_ID"));
                                                }
                                            }else{
                                                goToNext();
                                            }
                                        }
                                    });
                            normalDialog.show();

                        }else{
                            // Example: with TOKEN stored, "0" returned, and BEFORE_ACCOUNTS_ID
                            // "42", the flow calls getAccount("42"). With "0" and no saved id, it
                            // calls initHX.
                            if(AppUtil.isNoEmpty(boughtServe)&&boughtServe.equals("1")){
                                goToNext();
                            }else 	if(AppUtil.isNoEmpty(boughtServe)&&boughtServe.equals("0")){
                                if(AppUtil.isEmpty(myShare.getString("BEFORE_ACCOUNTS_ID"))) {
                                    initHX();
                                }else {
                                    getAccount(myShare.getString("BEFORE_ACCOUNTS_ID"));
                                }
                            }else{
                                goToNext();
                            }
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        // Both server-side and transport failures fall back to logging out and
                        // clearing stored state.
                        initHX();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        initHX();
                    }
                });
    }


    /**
     * Logs the chat SDK out. On success, it first removes the push alias for ACCOUNTS_ID, which
     * must happen before the clear that deletes that id. On success or error, storage is cleared
     * except a non-empty deviceToken, and the flow continues to goToNext.
     */
    private void initHX() {
        //环信登出
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onSuccess() {
                MyLog.e("环信退出成功");
                getApp().getPushAgent().removeAlias(myShare.getString("ACCOUNTS_ID"), "alias_type", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        String deviceToken = myShare.getString("deviceToken");

                            myShare.clear();

                        if(AppUtil.isNoEmpty(deviceToken)) {
                            myShare.putString("deviceToken", deviceToken);
                        }
                        goToNext();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                String deviceToken = myShare.getString("deviceToken");

                myShare.clear();

                if(AppUtil.isNoEmpty(deviceToken)) {
                    myShare.putString("deviceToken", deviceToken);
                }
                goToNext();
            }
        });
    }

    public void goToNext() {
            // Example: a chain finishing 800 ms after launch waits another 1200 ms. One finishing
            // at 2500 ms proceeds at once.
            long elapsed = System.currentTimeMillis() - curTime;
            if (elapsed >= 2000) {
                toThisOrMainActivity();
            } else {
                // Callers include SDK callbacks. Posting to the UI thread first ensures the new
                // Handler is bound to the main looper.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toThisOrMainActivity();
                            }
                        }, 2000 - elapsed);
                    }
                });
            }

    }

    private void toThisOrMainActivity() {
                            // With a stored TOKEN, the flow moves to MainActivity. Without one,
                            // the screen stays and reveals the login/register bar.
                            if (myShare.getString("TOKEN") != null) {
                                    startAct(MainActivity.class);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        llBottom.setVisibility(View.VISIBLE);

                                    }
                                });
                            }
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_main})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // AppUtil.isFastClick filters repeated taps so each target activity is started
                // once.
                if(!AppUtil.isFastClick()){
                    startAct(LoginActivity.class);
                }

                break;
            case R.id.btn_register:
                if(!AppUtil.isFastClick()){
                    startAct(RegisterActivity.class);
                }
                break;
            case R.id.tv_main:
                if(!AppUtil.isFastClick()){
                    // Guest entry: stored state is cleared except deviceToken, then MainActivity
                    // opens, as when the countdown finishes.
                    myShare.putString("data",null);
                    myShare.putString("ACCOUNTS_ID",null);

                    String deviceToken = myShare.getString("deviceToken");

                    myShare.clear();

                    myShare.putString("deviceToken",deviceToken);
                    getApp().clear();
                    getApp().putValue("1",1);

                    startAct(MainActivity.class);
                }

                break;
        }
    }

    /**
     * 登陆
     * @param accountId 要切换到的账号id
     */
    private void getAccount(final String accountId){
        // Switching needs the stored deviceToken. When it is empty, a toast appears, the dialog
        // closes, and the flow falls back to initHX.
        buildProgressDialog(true,"加载中...").show();
        final String token = myShare.getString("deviceToken");
        if(AppUtil.isEmpty(token)){
            MyLog.e("------------------------  友盟token获取失败  ------------------------");
            MyToast.show(context, "加载超时, 请重试！");
            cancelProgressDialog();
            initHX();
        }else {
            // Requests the switch to accountId; the "1" argument is passed as is.
            ApiUtil.getApiService().choiceAccount(token, accountId, "1")
                    .compose(compose(EnterActivity.this.<BaseEntity<String>>bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context,
                            (buildProgressDialog(true)), true) {
                        @Override
                        public void onHandleSuccess(final String s, String msg) {

                            //环信登出
                            TIMManager.getInstance().logout(new TIMCallBack() {
                                // The new account's values are stored only after the old chat
                                // session has logged out. They include the raw response under
                                // accountId, member and account ids, token, phone, chat id, the
                                // userSig under the long key that loginHX reads, and the head
                                // picture.
                                @Override
                                public void onSuccess() {
                                    MyLog.e("环信退出成功");
                                    final JSONObject json = JSON.parseObject(s);
                                    myShare.putString("accountId", s);
                                    myShare.putString("member_Id", json.getString("memberId"));
                                    myShare.putString("ACCOUNTS_ID", json.getString("id"));
                                    myShare.putString("TOKEN", json.getString("token"));
                                    myShare.putString("phone_", json.getString("loginTel"));
                                    myShare.putString("HX_ID_", json.getString("hxId"));
                                    myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__", json.getString("userSig"));
                                    myShare.putString("HeadPic",json.getString("headPic"));
                                    // The rels array is copied into a JSONArray so it can be saved
                                    // as JSON text under PERMISSIONS.
                                    List list = json.getJSONArray("rels");
                                    JSONArray jsonArray=new JSONArray();
                                    jsonArray.addAll(list);

                                    myShare.putString("PERMISSIONS",jsonArray.toString());

                                    // Only sex "1" or "2" is stored; any other value leaves
                                    // LOGIN_SEX_ as it was.
                                    if(json.containsKey("sex")&&json.getString("sex").equals(1+"")) {
                                        myShare.putInt("LOGIN_SEX_", 1);
                                    }else if(json.containsKey("sex")&&json.getString("sex").equals(2+"")){
                                        myShare.putInt("LOGIN_SEX_", 2);
                                    }
                                    // The push alias is bound to the new account id, and the chat
                                    // login proceeds whatever the push result is.
                                    getApp().getPushAgent().addAlias(json.getString("id"), "alias_type", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {
                                            loginHX(json);
                                            MyLog.e("推送结果：" + isSuccess + "msg : " + message);
                                        }
                                    });

                                }

                                @Override
                                public void onError(int i, String s) {
                                    // A failed logout aborts the switch. The dialog is closed on
                                    // the UI thread and the flow falls back to initHX.
                                    MyToast.show(context,"切换失败请重试！");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelProgressDialog();
                                            initHX();
                                        }
                                    });
                                }
                            });

                        }
                        @Override
                        public void onHandleError(int code, String message) {
                            super.onHandleError(code, message);
                            // A failed switch request also ends in initHX after the base handling.
                            initHX();
                        }
                    });

        }
    }

    /**
     * Logs into the chat SDK with the response's hxId and the signature stored by getAccount. Both
     * success and failure continue to goToNext on the UI thread, so a chat failure never blocks
     * the screen.
     */
    private void loginHX(JSONObject s) {

        TIMManager.getInstance().login(
                s.getString("hxId"), //用户帐号
                myShare.getString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__"),
                new TIMCallBack() {//回调接口
                    @Override
                    public void onSuccess() {
                        Log.d("main","登录聊天服务器成功！");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToNext();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        Log.d("main","登录聊天服务器失败！"+desc);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToNext();
                            }
                        });
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A toast appears when the first result is not WRITE_EXTERNAL_STORAGE or was not granted
        // (0 is PERMISSION_GRANTED). Empty arrays produce no toast.
        if(permissions.length>0&&grantResults.length>0&&(!permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)||grantResults[0]!=0)){
            MyToast.show(context, "您拒绝的权限下载失败！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference when the activity ends.
        wakeUpAdapter = null;
    }

    @Override
    protected void onResume() {
        // Every resume restarts the full 5-second countdown, and onPause cancels it, so time spent
        // in the background never counts.
        timer.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

}
