/*
 * Starts Alipay and WeChat payments for an activity and reports each outcome through optional
 * callbacks. toAlipay runs the blocking payV2 call on a new thread and posts the result map to
 * mHandler, which shows a toast and calls alipayBack. toWx shows a progress dialog, registers with
 * WeChat, and sends a PayReq built from the bean. It also registers a receiver for
 * "action_wx_pay_result", which dismisses the dialog, passes the "success" extra to wxBack, and
 * unregisters itself. Set the callbacks before starting a payment, because they are read only when
 * a result arrives.
 */
package com.fenredor.junmeishejiao.utils;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {

    private BaseActivity act;
    private IWXAPI api;
    private ProgressDialog dialog;

    public PayUtils(BaseActivity act) {
        this.act = act;
        // One dialog is created per instance and reused by every toWx call.
        dialog = new ProgressDialog(act);
        dialog.setMessage("正在请求微信支付，请稍候...");
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * The handler is bound to the Looper of the thread that constructs PayUtils, so the toast and
     * the callback run there rather than on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always the map produced by payV2, because toAlipay is the only sender to
            // this handler.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                MyToast.show(act, "支付成功");
                if (alipayBack != null) {
                    alipayBack.payBack(true);
                }
            } else {
                MyToast.show(act, "支付失败");
                if (alipayBack != null) {
                    alipayBack.payBack(false);
                }
            }
            MyLog.d("-------------  " + resultInfo);
        }
    };

    public void toAlipay(final String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(act);
                // payV2 blocks until the Alipay flow finishes, which is why it runs on its own
                // thread.
                Map<String, String> result = alipay.payV2(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is handed back through the handler so the UI work leaves the
                // background thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public AlipayBack alipayBack;

    public void setAlipayBack(AlipayBack alipayBack) {
        this.alipayBack = alipayBack;
    }

    public void setWxBack(WXBack wxBack) {
        this.wxBack = wxBack;
    }

    public interface AlipayBack {
        void payBack(boolean isSuccess);
    }

    public void toWx(WxPayBean info) {
        dialog.show();

        api = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID", false);

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = info.getSign();
        api.sendReq(req);
        // The receiver is registered after the request is sent, and its broadcast is the only
        // thing that closes the dialog.
        act.registerReceiver(receiver, new IntentFilter("action_wx_pay_result"));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The dialog is dismissed first, so it closes even when no wxBack is set.
                if (dialog.isShowing())
                    dialog.dismiss();
                // A broadcast without the "success" extra counts as a failed payment.
                boolean isSuccess = intent.getBooleanExtra("success", false);
                if (wxBack != null)
                    wxBack.payBack(isSuccess);

            } catch (Exception e) {
                // The receiver unregisters on both the exception path and the normal path, so one
                // broadcast ends listening.
                context.unregisterReceiver(receiver);
                return;
            }
            context.unregisterReceiver(receiver);
        }
    };


    public WXBack wxBack;

    public interface WXBack {
        void payBack(boolean isSuccess);
    }
}
