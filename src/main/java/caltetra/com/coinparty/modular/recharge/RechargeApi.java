/*
 * Static recharge requests that do not need a presenter. exchangeCoin sends the amount with the
 * common auth parameters and hands the reply to the caller's subscriber. roomBackHome asks the
 * server for the first-recharge offer of a room type. When amounts come back and the context is a
 * live Activity, it opens the discount dialog with the first amount. It uses the Activity as the
 * pay listener when the Activity implements the listener interface.
 */
package caltetra.com.coinparty.modular.recharge;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import caltetra.com.coinparty.common.config.ApiConfig;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import okhttp3.ResponseBody;

/**
 * Static recharge requests: diamond-to-coin exchange and the first-recharge offer shown when the
 * user comes back from a room to the list.
 */
public class RechargeApi {

    /**
     * 钻石兑换娃娃币
     */
    public static void exchangeCoin(Context context, String amount, BaseSubscriber subscriber) {
        // The caller's subscriber gets the raw reply; this method does not parse it.
        HttpFactory.getHttpApi().exchangeCoin(ApiConfig.getCommParamAuthMap(context, "amount", amount))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Back from a room (roomType 3 claw, 5 push) to the list: the first-recharge offer
     * (api/banner/user/recharge/index) is shown when the user still has one.
     */
    public static void roomBackHome(final Context context, final int roomType) {
        // roomType is sent as its decimal string, for example 5 becomes "5".
        HttpFactory.getHttpApi().firstRecharge(ApiConfig.getCommParamAuthMap(context, "roomType", String.valueOf(roomType)))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        CommonResponse4List<RechargeTypeListEntity.DataBean.AmountListBean> response =
                                CommonResponse4List.fromJson(data, RechargeTypeListEntity.DataBean.AmountListBean.class);
                        // A reply that cannot be parsed and one without data are treated alike, as
                        // no offer.
                        List<RechargeTypeListEntity.DataBean.AmountListBean> amounts = response == null ? null : response.getData();
                        // Stops without a dialog when there is no amount, when the context is not
                        // an Activity, or when the Activity is finishing, so no dialog is opened
                        // on a window that is going away.
                        if (ListUtils.isEmpty(amounts) || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                            return;
                        }
                        // The context becomes the pay listener only when it implements the
                        // interface; otherwise the dialog gets null.
                        PayUtils.RechargeListenerWithSourceListener listener = context instanceof PayUtils.RechargeListenerWithSourceListener
                                ? (PayUtils.RechargeListenerWithSourceListener) context : null;
                        // roomType 5 gives the dozer source page; any other value, such as 3,
                        // gives the claw one. Only the first amount returned is offered.
                        RechargeDlgUtils.showRechargeDiscountDlg(context, "room_back", roomType == 5 ? "recharge_sourcePage_dozer" : "recharge_sourcePage_claw",
                                "", null, amounts.get(0), false, listener);
                    }

                    @Override
                    protected boolean showFailedTip() {
                        return false;
                    }
                });
    }
}
