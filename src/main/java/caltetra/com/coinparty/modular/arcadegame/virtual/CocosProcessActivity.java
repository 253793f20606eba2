/*
 * Hosts one recharge flow for a calling screen, started for a result, and closes with RESULT_OK or
 * with no result set. The start overloads put extras that initViews reads back. On the first
 * onResume the activity does one of four things: it shows a level-charge dialog, closes at once
 * when a room entity or room bean was passed, runs an in-room check when typeProcess is 2, or
 * fetches and shows the recharge package dialog. The callbacks of that dialog decide the result.
 * EventBus events can reopen the recharge dialog, close it, or finish the activity; they are
 * registered in initViews and unregistered in onDestroy.
 */
package caltetra.com.coinparty.modular.arcadegame.virtual;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseNoInvokeActivity;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.databinding.ActivityPayProcessBinding;
import caltetra.com.coinparty.main.home.event.RechargeAmountChangeEvent;
import caltetra.com.coinparty.modular.arcadegame.event.CocosRechargeSuccessEvent;
import caltetra.com.coinparty.modular.arcadegame.event.FinishCocosRechargeEvent;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.event.RoomRechargeEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.DollDialogUtils;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.recharge.RechargePresenter;
import caltetra.com.coinparty.modular.task.gocustomer.RushLevelChargeBean;
import caltetra.com.coinparty.modular.task.gocustomer.RushLevelChargeDlg;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CocosProcessActivity extends BaseNoInvokeActivity<ActivityPayProcessBinding, IBaseView, WrapMvpBasePresenter<IBaseView>> {

    /**
     * Extra key for the virtualPush flag; the other extras use inline string keys that initViews
     * must match exactly.
     */
    private static final String BUNDLE_VIRTUAL_PUSH = "BUNDLE_VIRTUAL_PUSH";

    /**
     * Makes onResume run the flow only once, so returning from a payment screen or a dialog does
     * not start it again.
     */
    private boolean mFirst = true;
    //金币不足，直接弹起充值界面
    public boolean coinLess;

    /**
     * Read from the "showChargeType" extra; missing means 0. Nothing else in this class reads it.
     */
    public int showChargeType;

    /**
     * Chooses the flow in onResume (2 means the in-room check) and the source code in
     * showRechargeFragment (1 means the coupon codes). It defaults to 0 when the extra is absent.
     */
    private int typeProcess;

    private int tempEventType;

    /**
     * Convenience overload that passes virtualPush as false.
     */
    public static void start(Activity context, boolean coinLess, int showChargeType,int typeProcess) {
        start(context, coinLess,false, showChargeType,typeProcess);
    }

    public static void start(Activity context, boolean coinLess,boolean virtualPush,int showChargeType,int typeProcess) {
        Intent intent = new Intent(context, CocosProcessActivity.class);
        intent.putExtra("bundle", coinLess);
        intent.putExtra("showChargeType", showChargeType);
        intent.putExtra("typeProcess", typeProcess);
        intent.putExtra(BUNDLE_VIRTUAL_PUSH, virtualPush);
        // Request code 122 is the one the virtual game activities check in onActivityResult, where
        // they read the "EXCHANGE" extra.
        context.startActivityForResult(intent, 122);
    }

    /**
     * Starts the level-charge flow with request code 123. Because no room extras are set, onResume
     * reaches the RushLevelChargeDlg branch.
     */
    public static void start(Activity context, RushLevelChargeBean levelChargeBean) {
        Intent intent = new Intent(context, CocosProcessActivity.class);
        intent.putExtra("levelChargeBean", levelChargeBean);
        context.startActivityForResult(intent, 123);
    }

    /**
     * Starts with request code 124. Because a room extra is non-null, onResume calls jumpGameAct
     * and returns RESULT_OK without showing any dialog.
     */
    public static void start(Activity context, RoomDetailEntity entity, RoomBean redBean) {
        Intent intent = new Intent(context, CocosProcessActivity.class);
        intent.putExtra("pushBean", entity);
        intent.putExtra("devilBean", redBean);
        context.startActivityForResult(intent, 124);
    }

    @Override
    protected void initViews() {
        final Intent intent = getIntent();
        // Any missing extra falls back to false, 0 or null, so each start overload gets exactly
        // the branch its extras select.
        coinLess = intent.getBooleanExtra("bundle", false);
        showChargeType = intent.getIntExtra("showChargeType", 0);
        typeProcess = intent.getIntExtra("typeProcess", 0);

        pushBean = (RoomDetailEntity) intent.getSerializableExtra("pushBean");
        devilBean = (RoomBean) intent.getSerializableExtra("devilBean");
        levelChargeBean= (RushLevelChargeBean) intent.getSerializableExtra("levelChargeBean");
        virtualPush=intent.getBooleanExtra(BUNDLE_VIRTUAL_PUSH,false);

        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the whole life of this activity.
        EventBus.getDefault().register(this);
        UserServerAPI.updateUserInfoBalance(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag before any branch runs, so a dialog that pauses and resumes the activity
        // cannot start a second flow.
        if (mFirst) {
            mFirst = false;
            // The room extras take priority over levelChargeBean: if either room bean is set, the
            // activity closes at once.
            if(pushBean==null&&devilBean==null){
                if (levelChargeBean!=null){
                    RushLevelChargeDlg rushLevelChargeDlg=new RushLevelChargeDlg(mActivity,true,false);
                    rushLevelChargeDlg.setDlgData(levelChargeBean);
                    rushLevelChargeDlg.setDlgMMBack(new ComDlgMMBack() {
                        @Override
                        public void onBtnMMBack(Dialog dlg, View btn, int index) {
                            // Any button index of the level-charge dialog ends with RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    rushLevelChargeDlg.show();
                }else {
                    // Virtual games start with typeProcess 2 and get no dialog here. The activity
                    // then stays open until a RoomRechargeEvent shows the recharge dialog or a
                    // FinishCocosRechargeEvent finishes it.
                    if (typeProcess == 2) {
                        RechargeSourceBean.getInstance().checkInRoom();
                    } else {
                        showRechargeFragment();
                    }
                }
            }else{
                jumpGameAct();
            }
        }
    }

    private RushLevelChargeBean levelChargeBean;

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }

    /**
     * Marks the start of a recharge with a source code chosen from coinLess and typeProcess. For
     * example, coinLess true with typeProcess 1 gives "6", coinLess true with typeProcess 0 gives
     * "5", and coinLess false gives "4" or "3" in the same way.
     */
    private void showRechargeFragment() {

        String source;
        boolean couponType = typeProcess == 1;
        if (coinLess) {
            source = couponType ? "6" : "5";
            RechargeSourceBean.getInstance().onStartRecharge(source);
        } else {
            source = couponType ? "4" : "3";
            RechargeSourceBean.getInstance().onStartRecharge(source);
        }
        // The dialog is always opened with couponType false, isExchange false and a fixed source
        // string, whatever the branch above chose.
        showRoomRechargeDlg(false, getString(caltetra.com.coinparty.R.string.task_type_coin_charge), "recharge_sourcePage_candy", false);
    }

    /**
     * The dialog currently shown, so that a failed recharge or a RechargeAmountChangeEvent can
     * dismiss it. It stays null until the package list arrives.
     */
    private Dialog mDialogFragment;

    public void showRoomRechargeDlg(final boolean couponType, final String titleStr, final String source, boolean isExchange) {

        // Returns before the buried point, the progress dialog and the request when
        // UserUtils.isInApply is true, so no dialog appears and the activity stays open.
        if (UserUtils.isInApply(mContext)) return;

        BuriedPointUtils.recharge_sourcePage("recharge_page_candy", source);

        showProgressDialog();

        // The package list is fetched on every call. The progress dialog stays up until the
        // request is over.
        addSubscribe(HttpFactory.getHttpApi().rechargeMoneyList(RechargePresenter.getRechargeParams(1))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {

                        // If the activity is already finishing when the response arrives, it
                        // builds no dialog. onFinish still hides the progress dialog.
                        if (!ActivityUtils.checkNoFinish(mContext)) return;

                        hideProgressDialog();

                        // Parses the raw response body straight into the package list that the
                        // dialog shows from data.data.
                        RechargeTypeListEntity data = new Gson().fromJson(json, RechargeTypeListEntity.class);

                        // The landscape flag is the inverse of checkIsPortrait. The listener sets
                        // the result, and the trailing Runnable finishes the activity with no
                        // result set.
                        mDialogFragment = DollDialogUtils.showRoomRechargeDlg(mActivity, "recharge_page_candy", source, titleStr, isExchange, data.data, !ScreenUtils.checkIsPortrait(mActivity), new PayUtils.RechargeListenerWithSourceListener() {
                            @Override
                            public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int rewardCoins) {
                                // The result is delivered only after the success dialog is
                                // dismissed, so the caller sees RESULT_OK after the user closes
                                // it.
                                RechargeDlgUtils.showRechargeSucDlg(mActivity, rewardCoins, false, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Posts the event before finish, so subscribers hear about
                                        // the success while this activity still exists.
                                        EventBus.getDefault().post(new CocosRechargeSuccessEvent());
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void rechargeFail() {
                                // On failure only the package dialog closes; the activity stays
                                // open with no result set.
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                            }

                            @Override
                            public void exchangeSuccess(int score) {
                                //发送兑换消息
                                Intent intent = new Intent();
                                // The caller reads "EXCHANGE" with a default of 0. A positive
                                // score leads to exchangeSuccess and a negative one to
                                // getCoinSuccess with its absolute value.
                                intent.putExtra("EXCHANGE", score);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                    // Runs when the request ends, so the progress dialog goes away even when
                    // onDone returned early.
                    @Override
                    public void onFinish() {
                        hideProgressDialog();
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeAmountChangeEvent event) {
        //充值金额有切换时关闭充值弹窗
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    private boolean couponType;

    //娃娃机中需要充值的界面展示
    public RoomDetailEntity pushBean;
    public RoomBean devilBean;

    /**
     * Reopens the recharge package dialog with coinLess cleared, so showRechargeFragment uses
     * source "4" or "3" depending on typeProcess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRechargeEvent event) {
        couponType = true;
        coinLess = false;
        showRechargeFragment();
    }

    /**
     * Lets other screens close this activity with RESULT_OK through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishCocosRechargeEvent event){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public ActivityPayProcessBinding getViewBinding() {
        return ActivityPayProcessBinding.inflate(getLayoutInflater());
    }

    /**
     * Every exit path goes through this override, so none of them plays a closing transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 返回成功结果并关闭页面
     */
    private void jumpGameAct() {
        setResult(RESULT_OK);
        finish();
    }

    public boolean virtualPush;
}
