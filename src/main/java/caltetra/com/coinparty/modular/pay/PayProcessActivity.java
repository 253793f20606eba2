/*
 * Hands a payment off to an external app or to a web page, then decides the outcome when the user
 * returns. initView picks the route from payMethodId. onActivityResult and onResume count the
 * returns, and checkPayResult either polls the server through the presenter or first asks the user
 * in a dialog. The outcome goes to the static sCallback, which is cleared after its single use,
 * and then the activity finishes. start stores the callback before launching, so only the most
 * recent caller is notified.
 */
package caltetra.com.coinparty.modular.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.BaseCommonDialogBean;
import caltetra.com.coinparty.bean.PayProcessBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.WebUtils;
import caltetra.com.coinparty.weight.DispatchDialog;
import caltetra.com.coinparty.common.widget.webview.FixBugBridgeWebView;
import caltetra.com.coinparty.databinding.DialogPayResultCheckBinding;
import caltetra.com.coinparty.modular.capital.PaymentApi;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.thirdPart.WeChatHelper;
import caltetra.com.coinparty.utils.ThreadUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 对于依靠微信/支付宝回调判断充值结果情况下的处理流程
 */
public class PayProcessActivity extends BaseMvpActivity<PayProcessContract.IPayProcessView, PayProcessPresenter> implements PayProcessContract.IPayProcessView {
    public static final int REQUEST_CODE_WECHAT = 10099;
    /**
     * Static so that start can pass it without the Intent. A later start replaces a callback that
     * is still pending.
     */
    public static PaymentApi.PayCallback sCallback;

    private PayProcessBean mPayProcessBean;

    private boolean mEPayWeChatSmallApp;
    /**
     * Counts results with request code 119, and only once a payment launch has succeeded.
     */
    private int mOnActivityResultCount;
    /**
     * Counts the onResume calls that passed the gate in onResume. Back press only cancels while
     * this is at most 1.
     */
    private int mOnActivityResultResumeCount;

    /**
     * Once set it is never cleared, so at most one result check starts per activity.
     */
    private boolean mInCheckPayResult;

    private Dialog mDialogWeChatPaySmallAppCheck;

    /**
     * Launch time for scheme payments, used by the 2-second ignore window in checkPayResult.
     */
    private long mTimeGoWeChatSmallApp;


    public static void start(Context context, PayProcessBean payProcessBean, PaymentApi.PayCallback callback) {
        Intent intent = new Intent(context, PayProcessActivity.class);
        // The bean travels as JSON under "bundle_all" and is read back in initView.
        intent.putExtra("bundle_all", ApplicationEntrance.getInstance().getGson().toJson(payProcessBean));
        PayProcessActivity.sCallback = callback;
        context.startActivity(intent);
    }

    public static void start(Context context, String prePayTn, String orderNum, int payMethodId, PaymentApi.AlipayCallback callback) {
        PayProcessBean bean = new PayProcessBean();
        bean.payMethodId = payMethodId;
        bean.prePayTn = prePayTn;
        bean.orderNum = orderNum;
        start(context, bean, callback);
    }

    private boolean mGoPay = false;

    private FixBugBridgeWebView mWebView;

    @NonNull
    @Override
    public PayProcessPresenter createPresenter() {
        return new PayProcessPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_process;
    }

    @Override
    protected void initView() {
        // Parses the bean that start serialized. The route and launch are chosen only from the
        // bean's fields.
        mPayProcessBean = ApplicationEntrance.getInstance().getGson().fromJson(getIntent().getStringExtra("bundle_all"), PayProcessBean.class);
        mEPayWeChatSmallApp = mPayProcessBean.payMethodId == 24;
        // Method 23 opens an external app through PayUtils. If the launch fails, the flow ends at
        // once as a failure.
        if (mPayProcessBean.payMethodId == 23) {
            if (PayUtils.goEQuPay(this, mPayProcessBean.prePayTn)) {
                mGoPay = true;
            } else {
                payFailed("未安装支付宝");
            }
        } else if (isSchemePay()) {
            mGoPay = true;
            mTimeGoWeChatSmallApp = System.currentTimeMillis();
            mWebView = new FixBugBridgeWebView(PayProcessActivity.this);
            WebUtils.initWebView(PayProcessActivity.this, mWebView, null);
            mWebView.loadUrl(mPayProcessBean.prePayTn);
        } else {
            // The remaining methods launch a mini program with miniProgramOrgId and prePayTn.
            if (WeChatHelper.goEBallSmallAppPay(mContext, mPayProcessBean.miniProgramOrgId, mPayProcessBean.prePayTn)) {
                mGoPay = true;
            } else {
                payFailed("未安装微信");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mGoPay) {
            if (requestCode == 119) {
                mOnActivityResultCount++;
            }
        }
    }

    private boolean isKuaiQianH5Ali() {
        return mPayProcessBean.payMethodId == 31;

    }

    private boolean isSchemePay() {
        // True for method 31, or for method 24 when supportWh5 is 1.
        return isKuaiQianH5Ali() || (mPayProcessBean.payMethodId == 24 && mPayProcessBean.supportWh5 == 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Pay check", "onResume");
        // Counts a resume only for the first return after one result, or for scheme and
        // mini-program routes before any result. For example, a mini-program payment counts its
        // first resume as 1 and the user's return as 2.
        if (mOnActivityResultCount == 1 || ((mEPayWeChatSmallApp || isSchemePay()) && mOnActivityResultCount == 0)) {
            mOnActivityResultResumeCount++;
            checkPayResult();
        }
    }

    private void checkPayResult() {
        if (isSchemePay()) {
            // The first resume arrives right after the launch, so it is dropped here, although
            // onResume has already counted it.
            if (System.currentTimeMillis() - mTimeGoWeChatSmallApp < 2000) {
                // 2秒内的onResume视为跳转SchemePay产生，不做处理
                return;
            }
        }

        // A check proceeds from the second counted resume onward, or for scheme and mini-program
        // routes once a result has arrived. In the mini-program example, count 1 does nothing and
        // count 2 continues.
        if (mOnActivityResultResumeCount > 1 || ((mEPayWeChatSmallApp || isSchemePay()) && mOnActivityResultCount > 0)) {
            if (mInCheckPayResult) {
                return;
            }
            mInCheckPayResult = true;
            // Other routes go straight to the server query.
            if (!mEPayWeChatSmallApp && !isSchemePay()) {
                checkPayResultWithInterface(false);
            } else {
                if (mDialogWeChatPaySmallAppCheck == null) { // SchemePay需要提示查询充值结果的对话框
                    // The dialog appears 2 seconds later. For method 31 its success button queries
                    // with a second confirmation requested.
                    new Handler().postDelayed(() -> showPayCheckDialog(isKuaiQianH5Ali()),2 * 1000);
                }
            }
        }
    }

    private void showPayCheckDialog(boolean needCheckKuaiQianAgain) {
        // Does nothing if ActivityUtils rejects the context, which can happen if the 2-second
        // delay outlives the activity.
        if (!ActivityUtils.checkCanUse(mContext)) {
            return;
        }
        BaseCommonDialogBean baseCommonDialogBean = new BaseCommonDialogBean(true);
        baseCommonDialogBean.heightWrap = true;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 适用于横屏情况下
            baseCommonDialogBean.widthPercent = 0.46f;
        }


        DispatchDialog dialog =DialogUtils.getBaseFullScreenDialog(this, baseCommonDialogBean);

        DialogPayResultCheckBinding bindingDialog = DialogPayResultCheckBinding.inflate(LayoutInflater.from(this));

        // Method 31 called with false is the second round, so the text changes to ask again.
        if (isKuaiQianH5Ali() && !needCheckKuaiQianAgain) {
            bindingDialog.tvText.setText(R.string.recharge_pay_question_again);
        }

        // Both the failure button and the close icon end the flow as a failure.
        bindingDialog.btnFailed.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                payFailed("用户点击失败");
            }
        });

        // The user's "success" is not trusted; it only triggers the server query.
        bindingDialog.btnSuccess.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                checkPayResultWithInterface(needCheckKuaiQianAgain);
            }
        });

        bindingDialog.imgCloseBase.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                payFailed("用户点击失败");
            }
        });

        dialog.setContentView(bindingDialog.getRoot());

        dialog.show();
    }

    /**
     * 通过充值结果查询接口来查询充值是否成功
     */
    private void checkPayResultWithInterface(boolean needCheckKuaiQianAgain) {

        // The first delay is 5 seconds for method 31 and 3 seconds otherwise. take(1) stops after
        // one tick, so the 2-second period never matters and this acts as a single delayed query.
        addSubscribe(Observable.interval(mPayProcessBean.payMethodId == 31 ? 5 : 3, 2, TimeUnit.SECONDS).take(1)
                .compose(ThreadUtils.io2Main())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag stays set on error, so no new check starts.
                        mInCheckPayResult = true;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mInCheckPayResult = true;
                        unsubscribe();
                        presenter.queryEBaoPayResult(mPayProcessBean.prePayTn, mPayProcessBean.orderNum, needCheckKuaiQianAgain);
                    }
                }));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels only while at most one resume has been counted, meaning before a check could
        // start. The callback is cleared so it is not reported twice.
        if (sCallback != null && mOnActivityResultResumeCount <= 1) {
            sCallback.cancel();
            sCallback = null;
        }
    }

    @Override
    public void paySuccess(String prePayTn) {
        // The callback fires once and is then cleared, so a later payFailed cannot report again.
        if (sCallback != null) {
            sCallback.success();
            sCallback = null;
        }
        finish();
    }

    /**
     * Local failures never ask for a second confirmation.
     */
    public void payFailed(String prePayTn) {
        payFailed(prePayTn, false);
    }

    @Override
    public void payFailed(String prePayTn, boolean needCheckKuaiQianAgain) {
        // For method 31 a failed query with the flag set shows the dialog again with false.
        // Tracing it: dialog(true), then success, query(true), failure, dialog(false), success,
        // query(false), failure, which finishes the flow.
        if (isKuaiQianH5Ali() && needCheckKuaiQianAgain) {
            // 快钱H5-支付宝模式下需要再次确认订单是否成功时，弹出确认对话框而不结束流程
            showPayCheckDialog(false);
            return;
        }
        if (sCallback != null) {
            // The order-number failure is used only for scheme routes whose callback supports it.
            if (sCallback instanceof PayCallbackWithOrderNumber && isSchemePay()) {
                ((PayCallbackWithOrderNumber) sCallback).failed( mPayProcessBean.orderNum);
            } else {
                sCallback.failed();
            }
            sCallback = null;
        }
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only scheme routes create the WebView, so it is released only if present.
        if (mWebView != null) {
            WebUtils.onDestroy(mWebView);
        }
    }
}
