/*
 * Fetches the saving-port info and hands it either to the caller's callback or, failing that, to
 * the default EventBus as a CollectionCoinBeanEvent, then optionally shows a dialog built from it.
 * The dialog's go action either opens the port with a second request, whose success posts a
 * GetCollectionCoinEvent, or falls back to the caller's clickGoCallBack and then to the recharge
 * screen. Both requests share one CollectionCoinParamsBean. Its showLoading and iBaseView show a
 * progress dialog before each request, and hideLoading hides it again on done, failed and error.
 */
package caltetra.com.coinparty.modular.collectcoin;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.collectioncoin.CollectionCoinBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.databinding.DialogCollectCoinWaitUngradeLevelGetBinding;
import caltetra.com.coinparty.main.home.event.CollectionCoinBeanEvent;
import caltetra.com.coinparty.main.home.event.GetCollectionCoinEvent;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import okhttp3.ResponseBody;
import rx.Subscription;

/**
 * The collect-coin beast (saving port): asks for its info (api/user/saving/port/info), hands it
 * to the callback and may show it; "go" collects the coins (api/user/open/saving/port) when the
 * port can be opened.
 */
public class CollectCoinDialogUtils {

    /**
     * Receives the parsed info in place of the EventBus post; when one is set, no
     * CollectionCoinBeanEvent is sent.
     */
    public interface CollectCoinInfoCallBack {
        void onCollectCoinCallBack(CollectionCoinBean collectionCoinBean);
    }

    /**
     * Starts the info request and returns its Subscription, which the caller can unsubscribe;
     * paramsBean must not be null because its flags are read at once.
     */
    public static Subscription getShowCollectCoinDialogInfo(final Activity activity, final CollectionCoinParamsBean paramsBean) {
        if (paramsBean.showLoading && paramsBean.iBaseView != null) {
            paramsBean.iBaseView.showProgressDialog();
        }
        return HttpFactory.getHttpApi().savingPortInfo(ApiConfig.getCommParamAuthMap(activity))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // Hidden before parsing so the progress dialog goes away even when the
                        // method returns early below.
                        hideLoading(paramsBean);
                        CommonResponse<CollectionCoinBean> response = CommonResponse.fromJson(data, CollectionCoinBean.class);
                        CollectionCoinBean bean = response == null ? null : response.getData();
                        // A missing response or empty data ends here silently: no callback, no
                        // event and no dialog.
                        if (bean == null) {
                            return;
                        }
                        if (paramsBean.callBack != null) {
                            paramsBean.callBack.onCollectCoinCallBack(bean);
                        } else {
                            EventBus.getDefault().post(new CollectionCoinBeanEvent(bean));
                        }
                        // The activity check keeps the dialog from attaching to an activity that
                        // finished while the request was in flight.
                        if (paramsBean.showDialog && ActivityUtils.checkNoFinish(activity)) {
                            showCollectCoinDialog(activity, bean, paramsBean);
                        }
                    }

                    // Failure and error only hide loading and defer to BaseSubscriber, so the
                    // caller gets neither callback nor event.
                    @Override
                    public void onFailed(String msg) {
                        hideLoading(paramsBean);
                        super.onFailed(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading(paramsBean);
                        super.onError(e);
                    }
                });
    }

    private static void hideLoading(CollectionCoinParamsBean paramsBean) {
        if (paramsBean.showLoading && paramsBean.iBaseView != null) {
            paramsBean.iBaseView.hideProgressDialog();
        }
    }

    /**
     * Builds the dialog from the bean's totals and wires close and go before showing it.
     */
    private static Dialog showCollectCoinDialog(final Activity activity, final CollectionCoinBean bean, final CollectionCoinParamsBean paramsBean) {
        final DialogCollectCoinWaitUngradeLevelGetBinding binding = DialogCollectCoinWaitUngradeLevelGetBinding.inflate(LayoutInflater.from(activity));
        final Dialog dialog = new Dialog(activity, R.style.dialog_app);
        dialog.setContentView(binding.getRoot());
        ComDlgUtils.setDlgComAttributes(dialog, true, -1, -2, 0.6f);
        binding.txtCoinAll.setText(bean.totalCoin);
        binding.txtCoinOther.setText(activity.getString(R.string.cp_room2_collect_coin_other, bean.ttlRechargeCoin, bean.ttlCostCoin));
        // canOpenFlag 1 means the coins can be collected now; any other value shows the go label,
        // and a go tap takes the fallback route.
        binding.txtGo.setText(bean.canOpenFlag == 1 ? R.string.cp_room2_collect_coin_get : R.string.cp_room2_collect_coin_go);
        binding.imgClose.setOnClickListener(v -> DialogUtils.dismissDialog(dialog));
        OnSingleClickListener goListener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Dismissed before any branch, so the dialog closes even when the next step opens
                // another screen.
                DialogUtils.dismissDialog(dialog);
                if (bean.canOpenFlag == 1) {
                    openSavingPort(activity, paramsBean);
                } else if (paramsBean.clickGoCallBack != null) {
                    paramsBean.clickGoCallBack.run();
                } else {
                    RechargeActivity.start(activity, "collect_coin");
                }
            }
        };
        // Text and image share one single-click listener, so a tap on either runs the same branch.
        binding.txtGo.setOnClickListener(goListener);
        binding.imgGo.setOnClickListener(goListener);
        DialogUtils.showDialog(activity, dialog);
        return dialog;
    }

    /**
     * Opens the port without reading the response body; success is reported only through the
     * GetCollectionCoinEvent post.
     */
    private static void openSavingPort(final Activity activity, final CollectionCoinParamsBean paramsBean) {
        if (paramsBean.showLoading && paramsBean.iBaseView != null) {
            paramsBean.iBaseView.showProgressDialog();
        }
        HttpFactory.getHttpApi().openSavingPort(ApiConfig.getCommParamAuthMap(activity))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        hideLoading(paramsBean);
                        EventBus.getDefault().post(new GetCollectionCoinEvent());
                    }

                    @Override
                    public void onFailed(String msg) {
                        hideLoading(paramsBean);
                        super.onFailed(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading(paramsBean);
                        super.onError(e);
                    }
                });
    }
}
