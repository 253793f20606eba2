/*
 * Sends channel conversion events to the server: activation when the home page starts, a one-time
 * split report remembered through SPUtil, and order payments. Payments include a later check of a
 * WeChat payment whose page reported failure. Each request uses ApiConfig's common auth params,
 * runs through ThreadUtils.io2Main and ignores failures. State is held in static fields, so it
 * lasts only for the process.
 */
package caltetra.com.coinparty.common.utils;

import com.caltetra.mjzww.ApplicationEntrance;

import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.bean.JRTTReportBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.utils.ThreadUtils;

/**
 * 头条(巨量)渠道的转化上报:激活、分包与付费。只在渠道名含 "jrtt" 时上报。
 */
public class JRTTUtils {

    private static final String SP_JRTT_SPLIT_REPORTED = "SP_JRTT_SPLIT_REPORTED";

    /**
     * Set by checkInit and never cleared, so inWaitInitMain stays false for the rest of the
     * process once the home page has started.
     */
    private static boolean sInitDone;
    /**
     * Scheme WeChat pay whose page reported a failure; checked again when the home page returns.
     */
    private static String sFailedOrderNum;
    private static String sFailedOrderCost;

    private static boolean isJRTTChannel() {
        // contains is a substring test, so any channel name with "jrtt" anywhere in it counts.
        return UMStatisticsHelper.getChannel(ApplicationEntrance.getInstance()).contains("jrtt");
    }

    /**
     * 激活上报等待首页启动
     */
    public static boolean inWaitInitMain() {
        return !sInitDone && isJRTTChannel();
    }

    /**
     * 首页启动:上报激活
     */
    public static void checkInit(MainActivity activity) {
        // The flag is set before the request, so inWaitInitMain is already false while the report
        // is in flight.
        sInitDone = true;
        report("active", "", "");
    }

    /**
     * @param needReport false 时不上报
     */
    public static void checkJRTTReport(String eventType, String orderId, String cost, boolean needReport) {
        if (!needReport || !isJRTTChannel()) {
            return;
        }
        report(eventType, orderId, cost);
    }

    /**
     * 分包上报,每个安装只报一次
     */
    public static void checkJRTTReportSplit() {
        // The flag is written only after the server succeeds, so a failed request is tried again
        // on the next call.
        if (!isJRTTChannel() || SPUtil.getBoolean(ApplicationEntrance.getInstance(), SP_JRTT_SPLIT_REPORTED, false)) {
            return;
        }
        HttpFactory.getHttpApi().jrttReportSplit(ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(),
                        "channel", UMStatisticsHelper.getChannel(ApplicationEntrance.getInstance())))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<JRTTReportBean>(false) {
                    @Override
                    public void onSucceeded(JRTTReportBean runner) {
                        SPUtil.setBoolean(ApplicationEntrance.getInstance(), SP_JRTT_SPLIT_REPORTED, true);
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<JRTTReportBean> bean) {
                    }
                });
    }

    /**
     * 记下支付页面报失败的订单,回到首页时再查一次
     */
    public static void setSchemeWeChatPayFailedOrder(String orderNum, String cost) {
        // Only one pending order is held, so a later failure replaces an earlier one.
        sFailedOrderNum = orderNum;
        sFailedOrderCost = cost;
    }

    /**
     * 支付页面报失败的订单实际已支付时,补报付费
     */
    public static void checkProcessSchemeWeChatPayFailedOrder() {
        if (StringUtil.isEmpty(sFailedOrderNum)) {
            return;
        }
        // The pending order is copied and cleared before the request, so another call while the
        // query runs finds nothing and starts no second check.
        final String orderNum = sFailedOrderNum;
        final String cost = sFailedOrderCost;
        sFailedOrderNum = null;
        sFailedOrderCost = null;
        HttpFactory.getHttpApi().eBaoAliCoinRechargeResult(ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(), "orderNum", orderNum))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<Integer>(false) {
                    @Override
                    public void onSucceeded(Integer paid) {
                        // Only a result of exactly 1 counts as paid, and then the order is
                        // reported as an "orders" event with the saved cost. A failed query drops
                        // the order, because the fields are already cleared.
                        if (paid != null && paid == 1) {
                            checkJRTTReport("orders", orderNum, cost, true);
                        }
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Integer> bean) {
                    }
                });
    }

    /**
     * The channel goes with every event; for activation, orderId and cost are empty strings.
     */
    private static void report(String eventType, String orderId, String cost) {
        HttpFactory.getHttpApi().jrttReport(ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(),
                        "eventType", eventType, "orderId", orderId, "cost", cost,
                        "channel", UMStatisticsHelper.getChannel(ApplicationEntrance.getInstance())))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<JRTTReportBean>(false) {
                    @Override
                    public void onSucceeded(JRTTReportBean runner) {
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<JRTTReportBean> bean) {
                    }
                });
    }
}
