/*
 * Runs an Alipay payment off the main thread and reports the outcome through one static callback.
 * aliPay starts a thread whose NoLeakRunnable calls PayTask.payV2, which blocks until the payment
 * UI finishes, and then posts the result map to mHandler. handleMessage reads the status code and
 * calls success, cancel or failed. Because the callback is a single static slot, it must be set
 * before aliPay, and a later setAliPayCallback replaces it for any payment still running.
 */
package com.caltetra.mjzww.thirdPart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.SoftReference;
import java.util.Map;

public class AliHelper {

    private static final String TAG = "AliHelper";

    private static final int SDK_PAY_FLAG = 1;

    private static AliPayCallback aliPayCallback;
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned in run.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (aliPayCallback != null) {
                            aliPayCallback.success(resultStatus);
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //取消支付"6001"
                        if (aliPayCallback != null) {
                            aliPayCallback.cancel(resultStatus);
                        }
                    } else {
                        // Every status other than 9000 and 6001, including an empty or missing
                        // one, is reported as failed.
                        if (aliPayCallback != null) {
                            aliPayCallback.failed(resultStatus);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝
     * 支付
     */
    public static void aliPay(Activity activity, final String orderInfo) {

        // The runnable holds the Activity only through a SoftReference, so the worker thread does
        // not keep it alive.
        Runnable payRunnable = new NoLeakRunnable(activity, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * One slot shared by all payments; passing null stops results from being delivered.
     */
    public static void setAliPayCallback(AliPayCallback aliPayCallback) {
        AliHelper.aliPayCallback = aliPayCallback;
    }

    private static class NoLeakRunnable implements Runnable {

        //软引用
        private SoftReference<Activity> mReference;
        private String mOrderInfo;

        public NoLeakRunnable(Activity activity, String orderInfo) {
            mReference = new SoftReference<>(activity);
            mOrderInfo = orderInfo;
        }

        @Override
        public void run() {
            // If the Activity has already been reclaimed, no payment runs and no callback is ever
            // invoked.
            if (mReference.get() != null) {
                PayTask alipay = new PayTask(mReference.get());
                // The second argument asks PayTask to show its loading UI; the call blocks this
                // worker thread until the payment flow ends.
                Map<String, String> result = alipay.payV2(mOrderInfo, true);
                Log.i(TAG, "run: " + result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }
    }

    //支付回调接口
    public interface AliPayCallback {
        void success(String status);

        void failed(String status);

        void cancel(String status);
    }

}
