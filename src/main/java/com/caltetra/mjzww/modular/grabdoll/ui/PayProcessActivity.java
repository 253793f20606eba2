/*
 * Hands a payment off to an external channel and reports the outcome through the static
 * UnionCallback. start() checks and packs the order data into an Intent. onCreate then branches on
 * the type: types 9 and 10 send a UnifyPayPlugin request, type 7 passes the "tn" value from the
 * JSON payload to UnionPayHelper, and type 14 takes the PayPal path. Results come back through the
 * UnifyPayListener, through the "pay_result" extra in onActivityResult, or, for types 9 and 10,
 * through a server query timer that starts on the second onResume. In the polling path,
 * mResultDelivered lets only one outcome through. onDestroy stops the timer and detaches the
 * plugin listener.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.event.UnionPayResumeEvent;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UnionPayHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到银联支付 page
 * 中间经过了三方处理
 */
public class PayProcessActivity extends BaseActivity {

    /**
     * Intent extra keys written by start() and read back in onCreate.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    private static final String BUNDLE_TYPE = "bundle_type";
    private static final String BUNDLE_PRICE = "bundle_price";
    private static final String BUNDLE_MER_ORDER_ID = "bundle_mer_order_id";

    public static final String PAY_PAL_CLIENT_ID_PRODUCT = "YOUR_PAYPAL_CLIENT_ID_PRODUCT"; // 正式ID
    public static final String PAY_PAL_CLIENT_ID_DEBUG = "YOUR_PAYPAL_CLIENT_ID_DEBUG"; // 测试ID

    /**
     * Any activity result carrying this request code simply closes the screen.
     */
    private static final int REQUEST_CODE_PAY_PAL = 1001;

    private static final String PAY_TYPE_DOLLAR = "USD";
    private static final String PAY_TYPE_HK = "HKD";

    /**
     * Created at most once, in onResume. Because it is never reset to null, a later resume cannot
     * start a second poller.
     */
    private Timer mTimer;

    private TimerTask mTimerTask;

    private int mType;

    /**
     * Number of payment queries already sent. The tick that finds it at 4 gives up instead of
     * sending a fifth query.
     */
    private int mRepeatCount;

    /**
     * Stays false through the first onResume, which follows onCreate launching the payment.
     * Polling therefore starts only on a later resume, after the user returns from the payment
     * app.
     */
    private boolean mShouldCheck;

    /**
     * Both the timeout branch and the query responses may try to report a result. compareAndSet
     * lets only the first one reach the callback.
     */
    private final AtomicBoolean mResultDelivered = new AtomicBoolean(false);

    private String mMerOrderId;

    /**
     * Same as the five-argument overload, with an empty price.
     */
    public static void start(Context context, String payData, int type, String merOrderId) {
        start(context, payData, type, merOrderId, "");
    }

    public static void start(Context context, String payData, int type, String merOrderId, String price) {
        // With an empty payload or order id, the user sees a failure toast and no activity is
        // launched. The callback is not notified in this case.
        if (TextUtils.isEmpty(payData) || TextUtils.isEmpty(merOrderId)) {
            Toaster.toast(context.getString(R.string.pay_union_pay_fail));
            return;
        }

        Intent intent = new Intent(context, PayProcessActivity.class);
        intent.putExtra(BUNDLE_ALL, payData);
        intent.putExtra(BUNDLE_TYPE, type);
        intent.putExtra(BUNDLE_PRICE, price);
        intent.putExtra(BUNDLE_MER_ORDER_ID, merOrderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_pay);

        // The listener is registered before any sendPayRequest below, so the plugin already has it
        // when the request goes out.
        initEvent();

        mMerOrderId = getIntent().getStringExtra(BUNDLE_MER_ORDER_ID);
        String payData = getIntent().getStringExtra(BUNDLE_ALL);
        // A missing type reads as 0, which matches no case, so nothing is launched.
        mType = getIntent().getIntExtra(BUNDLE_TYPE, 0);

        switch (mType) {
            case 9:
                UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
                unifyPayRequest.payChannel = "01";
                unifyPayRequest.payData = payData;
                UnifyPayPlugin.getInstance(mContext).sendPayRequest(unifyPayRequest);
                break;


            case 14: // PayPal

                initPayPal(this);

                goPayPal(payData, mMerOrderId);
                break;

            case 7: // 银联支付
                try {
                    // payData must be a JSON object with a string "tn". If parsing fails or the
                    // key is missing, the callback gets failed().
                    UnionPayHelper.unionPay(this, new JSONObject(payData).getString("tn"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (unionCallback != null) {
                        unionCallback.failed();
                    }
                }
                break;
            case 10:
                UnifyPayRequest unifyPayRequest1 = new UnifyPayRequest();
                unifyPayRequest1.payChannel = "02";
                unifyPayRequest1.payData = payData;
                UnifyPayPlugin.getInstance(mContext).sendPayRequest(unifyPayRequest1);
                break;
            default:
                break;
        }
    }

    private void initPayPal(Context context) {
        int appLabel = getApplicationInfo().labelRes;
        String clientId = getString(appLabel);
    }

    /**
     * 银联支付 返回
     */
    private void initEvent() {
        // A resultCode of "0000" reports success, and any other code reports failure. The screen
        // closes in both cases.
        UnifyPayPlugin.getInstance(this).setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                if (TextUtils.equals("0000", resultCode)) {
                    if (unionCallback != null) {
                        unionCallback.success();
                    }
                } else {
                    if (unionCallback != null) {
                        unionCallback.failed();
                    }
                }

                finish();
            }
        });
    }

    private void goPayPal(String orderInfo, String orderId) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results carrying the PayPal request code close the screen whether or not they include
        // extras. Any other result is handled only when it has extras with a non-empty
        // "pay_result".
        if (intent != null && intent.getExtras() != null) {

            if (requestCode == REQUEST_CODE_PAY_PAL) {
                finish();
                return;
            }

            String result = intent.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(result)) {
                int msg = -1;
                // The comparison ignores case, so "SUCCESS" and "success" both count as success.
                if (result.equalsIgnoreCase("success")) {
                    msg = R.string.pay_union_pay_success;
                    if (unionCallback != null) {
                        unionCallback.success();
                    }
                } else if (result.equalsIgnoreCase("fail")) {
                    msg = R.string.pay_union_pay_fail;
                    if (unionCallback != null) {
                        unionCallback.failed();
                    }
                } else if (result.equalsIgnoreCase("cancel")) {
                    msg = R.string.pay_union_pay_cancel;
                    if (unionCallback != null) {
                        unionCallback.cancel();
                    }
                }

                // msg stays -1 for a value other than success, fail or cancel. In that case no
                // toast is shown, but the screen still closes.
                if (msg != -1) {
                    Toaster.toast(getString(msg));
                    hideProgressDialog();
                }

                finish();
            }
        } else if (requestCode == REQUEST_CODE_PAY_PAL) {
            finish();
        }

    }

    /**
     * The callback is static, so one instance is shared by every PayProcessActivity. It must be
     * set before start() for any outcome to be delivered.
     */
    public static void setUnionCallback(UnionCallback unionCallback) {
        PayProcessActivity.unionCallback = unionCallback;
    }

    private static UnionCallback unionCallback;

    /**
     * 银联支付回调
     */
    public interface UnionCallback {
        void success();

        void failed();

        void cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event is posted on every resume, including the first.
        EventBus.getDefault().post(new UnionPayResumeEvent());

        if (!mShouldCheck) {
            mShouldCheck = true;
            return;
        }

        // Polling is skipped when there is no callback to report to, or when a timer already
        // exists.
        if (unionCallback == null || mTimer != null) {
            return;
        }

        // Only types 9 and 10 poll the server. Types 7 and 14 rely on onActivityResult.
        if (mType == 9 || mType == 10) { // 需要轮询支付结果
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // After finish() is requested, remaining ticks return immediately, because the
                    // timer is only cancelled in onDestroy.
                    if (isFinishing()) {
                        return;
                    }


                    // The timer fires every 2 s starting at 0 s. Ticks at 0, 2, 4 and 6 s send
                    // queries 1 to 4. The tick at 8 s finds the count at 4, reports failure if no
                    // outcome was delivered yet, stops the timer and closes the screen.
                    if (mRepeatCount >= 4) { // 轮询超过次数后强制关闭
                        if (mResultDelivered.compareAndSet(false, true)) {
                            unionCallback.failed();
                        }
                        cancelTimer();
                        checkFinish();
                        return;
                    }

                    mRepeatCount++;

                    Map<String, String> paramMap = new LinkedHashMap<>();

                    // The query identifies the recharge by the merchant order id passed to
                    // start(). ApiConfig.getParamMap then builds the final parameter map.
                    paramMap.put("userId", UserUtils.getUserId(mContext));
                    paramMap.put("rechargeId", mMerOrderId);
                    paramMap.put("fromShop", "0");

                    paramMap = ApiConfig.getParamMap(mContext, paramMap);

                    HttpFactory.getHttpApi()
                            .unionPayPayQuery(paramMap)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(new BaseSubscriber<ResponseBody>() {
                                @Override
                                protected void onDone(String data) {
                                    if (unionCallback != null) {
                                        // The response data is read as an integer status. 1 means
                                        // success and 2 means failure. Any other value leaves the
                                        // outcome open, and the next tick queries again.
                                        int payStatus = CommonResponse.fromJson(data, Integer.class).getData();
                                        switch (payStatus) {
                                            case 1: // 支付成功
                                                if (mResultDelivered.compareAndSet(false, true)) {
                                                    unionCallback.success();
                                                }
                                                // The screen closes even when another path has
                                                // already delivered a result.
                                                checkFinish();
                                                break;
                                            case 2: // 支付失败
                                                if (mResultDelivered.compareAndSet(false, true)) {
                                                    unionCallback.failed();
                                                }
                                                checkFinish();
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {
                                    // A failed query only uses up one of the four attempts.
                                    super.onFailed(msg);
                                }
                            });
                }
            };
            mTimer.schedule(mTimerTask, 0, 2 * 1000);
        }
    }

    /**
     * Both the timer and the query responses can reach this method, and the isFinishing check
     * keeps finish() from being requested twice.
     */
    private void checkFinish() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer ends the ticks after destruction. Clearing the listener stops the
        // plugin singleton from calling back into this destroyed activity.
        cancelTimer();
        UnifyPayPlugin.getInstance(mContext).setListener(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * mTimerTask is set together with mTimer, so it is non-null whenever mTimer is.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimerTask.cancel();
        }
    }
}
