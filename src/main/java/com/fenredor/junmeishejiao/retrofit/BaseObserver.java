/*
 * Base RxJava observer for calls that return a BaseEntity. onNext sorts each response by its ret
 * code: 1 goes to onHandleSuccess, 0, 2, 3 and 4 go to onHandleOther, and anything else goes to
 * onHandleError. onError turns transport failures into toasts. When an optional dialog is given,
 * it is shown in onSubscribe and dismissed in onError or onComplete, and dismissing it disposes
 * the subscription. Status -100 or the token-invalid message leads to logout(), which chains IM
 * logout, push alias removal and logoutData().
 */
package com.fenredor.junmeishejiao.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.UTrack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    /**
     * Ret codes compared in onNext; 3 and 4 are tested there as literals alongside these.
     */
    private final int SUCCESS_CODE = 1;
    private final int SUCCESS_OTHER = 2;
    private final int SUCCESS_OTHER_0 = 0;
    private Context mContext;

    private Dialog mDialog;

    /**
     * Set in onSubscribe and disposed by the dialog's dismiss listener, which is how closing the
     * dialog cancels the request.
     */
    private Disposable mDisposable;//可以用于取消注册的订阅者

    /**
     * When true, the observer leaves showing and dismissing the dialog to the caller, though a
     * dismissal still disposes the subscription.
     */
    private boolean isDialog = false;

    /**
     * With this constructor mDialog stays null, so every dialog step in the callbacks is skipped.
     */
    public BaseObserver(Context context) {
        this.mContext = context;
    }

    public BaseObserver(Context context, Dialog dialog) {
        this.mContext = context;
        // A null dialog falls back to a new ProgressDialog, so both dialog constructors end with a
        // non-null mDialog.
        if (dialog == null) {
            mDialog = new ProgressDialog(context);
        } else {
            mDialog = dialog;
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mDisposable.isDisposed()) {//没有Disposed的时候
                    mDisposable.dispose();
                }
            }
        });

    }

    public BaseObserver(Context context, Dialog dialog, boolean isDialog) {
        this(context, dialog);
        this.isDialog = isDialog;
    }


    @Override
    public void onSubscribe(Disposable d) {
        // Stored before the dialog is shown so the dismiss listener has a subscription to dispose.
        mDisposable = d;

        //ProgressDialog是否处于显示状态
        if (mDialog != null && !mDialog.isShowing() && !isDialog) {
            mDialog.show();
        }
    }

    @Override
    public void onNext(BaseEntity<T> o) {
        if (o.getRet() == SUCCESS_CODE) {
            T data = o.getData();
            onHandleSuccess(data, o.getMsg());
        } else if (o.getRet() == SUCCESS_OTHER || o.getRet() == 3 || o.getRet() == 4 || o.getRet() == SUCCESS_OTHER_0) {
            T data = o.getData();
            onHandleOther(data,o.getRet(),o.getMsg());
        } else {
            //提示错误的代码
            onHandleError(o.getRet(),o.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("wjw", "error:" + e.toString());
        //ProgressDialog是否处于显示状态
        if (mDialog != null && mDialog.isShowing() && !isDialog) {
            mDialog.dismiss();
        }
        //错误信息带有中文就显示，否则只提示网络异常
        if (AppUtil.isNoEmpty(e.getMessage())) {
            if (ComUtil.isContainChinese(e.getMessage()))
                MyToast.show(mContext, e.getMessage());
            else
                MyToast.show(mContext, "网络异常，请稍后再试");
        } else {
            MyToast.show(mContext, "网络异常，请稍后再试");
        }
    }

    @Override
    public void onComplete() {
        Log.d("wjw", "onComplete");
        //取消对话框
        if (mDialog != null && mDialog.isShowing() && !isDialog) {
            mDialog.dismiss();
        }
    }


    /**
     * 请求成功的回调
     *
     * @param msg
     */
    public abstract void onHandleSuccess(T t, String msg);

    /**
     * A null msg shows nothing. Status -100 or exactly the token-invalid message triggers
     * logout(). Otherwise, status 201 with an empty msg shows a timeout toast. A non-empty msg
     * without Chinese text, such as 404 "Not Found", shows a generic network toast, and any other
     * non-empty msg is shown as it is.
     */
    public void onHandleError(int status, String msg) {
        if (msg != null) {
            if (status != -100 && !(AppUtil.isNoEmpty(msg) && msg.equals("token无效或者过期")))
                if (status == 201 && AppUtil.isEmpty(msg)) {
                    MyToast.show(mContext, "服务器连接超时");
                } else if (!msg.equals("") && !msg.isEmpty() && !ComUtil.isContainChinese(msg)) {
                    MyToast.show(mContext, "网络连接异常，请检查网络");
                } else {
                    if (!msg.equals(""))
                        MyToast.show(mContext, msg);
                }
            else {
                //直接退出重新登录
               logout();
            }
        }
    }

    /**
     * Filled inside logoutData so the asynchronous logout callback can start EnterActivity from
     * it.
     */
    private Activity activity;

    // 处理0,2,3,4
    public void onHandleOther(T t, int status, String msg) {
        MyToast.show(mContext, msg);
    }

    //退出处理
    public void logout() {
        // Both outcomes end in logoutData(): on failure directly, and on success after removing
        // the push alias stored under HX_ID_, whatever that removal reports.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                logoutData();
            }

            @Override
            public void onSuccess() {
                MyLog.e("环信退出成功");
                //友盟
                MyApplication.getApp().getPushAgent().removeAlias(MyApplication.myShare.getString("HX_ID_"), "alias_type", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        logoutData();
                    }
                });
            }
        });
    }

    //退出处理
    public void logoutData() {
        // Runs on the top activity's UI thread and then logs out of the IM SDK again; onError
        // forwards to onSuccess, so local data is cleared either way.
        MyApplication.getApp().getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.show(mContext, "您的账号在其他设备登录，现已被迫下线，请注意是否本人操作。");
                activity = MyApplication.getApp().getTopActivity();
                MyApplication.getApp().clear();
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        onSuccess();
                    }

                    @Override
                    public void onSuccess() {
                        //清空本地数据时保留deviceToken
                        String deviceToken = MyApplication.myShare.getString("deviceToken");
                        MyApplication.myShare.clear();
                        MyApplication.myShare.putString("deviceToken", deviceToken);
                        activity.startActivity(new Intent(activity, EnterActivity.class));
                    }
                });
            }
        });
    }
}
