/*
 * Starts a recharge. The order fields are posted to the Alipay or the WeChat order endpoint,
 * chosen by selectType, and the returned PayProcessBean is handed to PayProcessActivity, which
 * reports the outcome through PayCallbackWithOrderNumber. Every failing path ends in rechargeFail:
 * an empty answer, a server failure, a network error, or a failed or cancelled payment.
 * rechargeFail calls the listener only when one was given. Success calls rechargeSuccess with the
 * order number and the amounts cut to int. The file also holds helpers that look for Alipay in a
 * method list and open a pay url.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caltetra.mjzww.modular.user.bean.PayMethodBean;

import java.util.List;
import java.util.Map;

import caltetra.com.coinparty.bean.PayProcessBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.pay.PayCallbackWithOrderNumber;
import caltetra.com.coinparty.modular.pay.PayProcessActivity;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.bean.PayOrderBean;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * 充值:下单后由 PayProcessActivity 拉起支付并查询结果
 */
public class PayUtils {

    private static final String TAG = "PayUtils";

    /**
     * 友盟打点类型,0:充值
     */
    public static int umStatisticsType;

    /**
     * 充值结果
     */
    public interface RechargeListenerWithSourceListener {
        void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int rewardCoins);

        /**
         * Rooms that don't react to a failed payment keep this empty default.
         */
        default void rechargeFail() {
        }

        void exchangeSuccess(int coins);
    }

    /**
     * 点击了某个支付方式
     */
    public interface OnClickPayTypeListener {
        void onClickPayType(int payType);
    }

    /**
     * 支付方式列表中是否有支付宝
     */
    public static boolean hasZfbMethod(List<PayMethodBean> payMethodBeans) {
        // A null list or a list without an Alipay entry gives false.
        if (payMethodBeans != null) {
            for (PayMethodBean bean : payMethodBeans) {
                if (bean.isAliPay()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * payType is fixed to 1. Order fields not taken as arguments keep the values a new
     * PayOrderBean has.
     */
    public static void recharge(Context context, String page, String source, int selectType, int configId, int tickId,
                                int isCardRecharge, double payAmount, double rewardCoin, RechargeListenerWithSourceListener listener) {
        PayOrderBean payOrder = new PayOrderBean();
        payOrder.page = page;
        payOrder.source = source;
        payOrder.selectType = selectType;
        payOrder.configId = configId;
        payOrder.tickId = tickId;
        payOrder.isCardRecharge = isCardRecharge;
        payOrder.payAmount = payAmount;
        payOrder.rewardCoin = rewardCoin;
        payOrder.payType = 1; //充值
        recharge(context, payOrder, listener);
    }

    /**
     * Creates the order for the chosen pay method and hands the answer to PayProcessActivity,
     * which opens the payment and asks the server for the result. -1 means no method was chosen.
     */
    public static void recharge(Context context, PayOrderBean payOrder, RechargeListenerWithSourceListener listener) {
        Log.e(TAG, "selectType===" + payOrder.selectType + "=configId==" + payOrder.configId + "=tickId==" + payOrder.tickId
                + "=payAmount==" + payOrder.payAmount + "=rewardCoin==" + payOrder.rewardCoin);
        // Checked before the analytics event and the request, so nothing is sent when no method
        // was chosen.
        if (payOrder.selectType == -1) {
            Toaster.toast("请选择充值方式");
            return;
        }
        // Any method that isAliPay rejects is counted as the WeChat channel.
        UMStatisticsHelper.onEvent(context, PayMethodBean.isAliPay(payOrder.selectType) ? "Recharge_Channel_AliPay" : "Recharge_Channel_WeChat");
        // Every value is sent as String.valueOf text, so a double such as 6 goes as "6.0". A null
        // page or source is sent as "".
        Map<String, String> params = ApiConfig.getCommParamAuthMap(context,
                "payMethod", String.valueOf(payOrder.selectType),
                "configId", String.valueOf(payOrder.configId),
                "tickId", String.valueOf(payOrder.tickId),
                "isCardRecharge", String.valueOf(payOrder.isCardRecharge),
                "payAmount", String.valueOf(payOrder.payAmount),
                "rewardCoin", String.valueOf(payOrder.rewardCoin),
                "payType", String.valueOf(payOrder.payType),
                "mxzRechargeType", String.valueOf(payOrder.mxzRechargeType),
                "cardRenewalDiscount", String.valueOf(payOrder.cardRenewalDiscount),
                "isFirstRecharge", String.valueOf(payOrder.isFirstRecharge),
                "haveFunNum", String.valueOf(payOrder.haveFunNum),
                "haveFunType", String.valueOf(payOrder.haveFunType),
                "haveFunRoomId", String.valueOf(payOrder.haveFunRoomId),
                "haveFunDiscountFlag", String.valueOf(payOrder.haveFunDiscountFlag),
                "page", ConvertUtil.NVL(payOrder.page, ""),
                "source", ConvertUtil.NVL(payOrder.source, ""));
        // Both endpoints get the same params; only isAliPay decides, so any other selectType uses
        // the WeChat endpoint.
        Observable<ResponseBody> order = PayMethodBean.isAliPay(payOrder.selectType)
                ? HttpFactory.getHttpApi().aliCoinRecharge(params)
                : HttpFactory.getHttpApi().ePayWeChatSmallAppPay(params);
        order.compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        CommonResponse<PayProcessBean> response = CommonResponse.fromJson(data, PayProcessBean.class);
                        PayProcessBean processBean = response == null ? null : response.getData();
                        // A missing response or missing data counts as a failed recharge, and
                        // PayProcessActivity is not started.
                        if (processBean == null) {
                            rechargeFail(listener);
                            return;
                        }
                        // A payMethodId of 0 from the server is replaced by the chosen method; for
                        // example, selectType 2 gives payMethodId 2.
                        if (processBean.payMethodId == 0) {
                            processBean.payMethodId = payOrder.selectType;
                        }
                        PayProcessActivity.start(context, processBean, new PayCallbackWithOrderNumber() {
                            @Override
                            public void success() {
                                if (listener != null) {
                                    // The amounts are cast to int, which drops the fraction; for
                                    // example, payAmount 6.9 reports 6.
                                    listener.rechargeSuccess(processBean.orderNum, String.valueOf(payOrder.selectType),
                                            payOrder.source, (int) payOrder.payAmount, (int) payOrder.rewardCoin);
                                }
                            }

                            @Override
                            public void failed() {
                                rechargeFail(listener);
                            }

                            /**
                             * Scheme pay page reported a failure: the home page asks again
                             * whether this order was paid.
                             */
                            @Override
                            public void failed(String orderNum) {
                                // The order number and amount are saved before the listener hears
                                // of the failure.
                                JRTTUtils.setSchemeWeChatPayFailedOrder(orderNum, String.valueOf(payOrder.payAmount));
                                rechargeFail(listener);
                            }

                            @Override
                            public void cancel() {
                                rechargeFail(listener);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        // super runs before the listener, so the base subscriber's own failure
                        // handling still happens.
                        super.onFailed(msg);
                        rechargeFail(listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        rechargeFail(listener);
                    }
                });
    }

    private static void rechargeFail(RechargeListenerWithSourceListener listener) {
        if (listener != null) {
            listener.rechargeFail();
        }
    }

    /**
     * 打开支付宝支付链接
     *
     * @return false 时没有可以打开的应用(未安装支付宝)
     */
    public static boolean goEQuPay(Activity activity, String payUrl) {
        // StringUtil.isEmpty also treats the text "null" as empty.
        if (StringUtil.isEmpty(payUrl)) {
            return false;
        }
        try {
            // ACTION_VIEW lets the system pick the app registered for the url's scheme. When none
            // exists, startActivity throws ActivityNotFoundException, and the method returns
            // false.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
