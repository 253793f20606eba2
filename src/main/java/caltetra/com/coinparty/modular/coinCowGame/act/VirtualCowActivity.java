/*
 * Runs a coin-cow game page inside a WebView and links it to native room features: startVirtualCow
 * packs the room data into an Intent, initViews reads it back and fetches room details, and
 * normalLoadUrl opens the page with room and sound parameters. The page talks to the app through
 * JsInteractionGoldCow, registered as "mxzJs", and the app answers through dispatchMessage, which
 * calls the page's arcadeGameEvent with a type and value. When the page reports type 0 (loading
 * finished), the activity logs into the push room, builds the danmu and header overlays and their
 * presenter. Later page events update mIsSelfGaming, the balance and the overlays. EventBus events
 * drive reconnects, barrage, mute and recharge dialogs; the bus is registered in onCreate and
 * unregistered in onDestroy.
 */
package caltetra.com.coinparty.modular.coinCowGame.act;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.RouterBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.main.home.MainConfigUtils;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponNumTimeInfoBean;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.CouponNumTimePresenter;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.arcadegame.utils.MMTcpConnection;
import caltetra.com.coinparty.modular.coinCowGame.event.CoinCowBarrageEvent;
import caltetra.com.coinparty.modular.coinCowGame.view.CoinCowDanmuLayout;
import caltetra.com.coinparty.modular.coinCowGame.view.CoinCowHeaderVirtualLayout;
import caltetra.com.coinparty.modular.coinCowGame.view.MMCCowOptLayoutInterface;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.event.CommonEvent;
import caltetra.com.coinparty.modular.grabdoll.event.GameSpeakEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomRechargeEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.DollDialogUtils;
import caltetra.com.coinparty.modular.magicBall.bean.MagicBallRoomBean;
import caltetra.com.coinparty.modular.mpush.coreoption.CorePushUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowBarrageMessage;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.recharge.RechargePresenter;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.utils.SupportSelfGamingInterface;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.web.WebViewUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币牛Activity
 *
 */

public class VirtualCowActivity extends WebActivity implements MMCCowOptLayoutInterface, SupportSelfGamingInterface, PayUtils.RechargeListenerWithSourceListener {

    /**
     * Set to this in onCreate; used as the Context for push calls, toasts and balance updates.
     */
    private Context mActivity;
    //金币牛信息布局,弹幕布局
    public CoinCowDanmuLayout mGemDanmuLayout;
    //标头布局
    private CoinCowHeaderVirtualLayout mMMCCowHeaderLayout;
    //当前正在游戏中
    private boolean mIsSelfGaming;
    /**
     * Built in fillPresenter only after the page reports loading finished, then handed to the
     * danmu layout.
     */
    private GameRoomPresenter mPresenter;
    /**
     * roomChargeDlg is closed when an exchange or recharge succeeds; rechargeSucDlg's dismiss
     * listener is what notifies the page of the new balance.
     */
    private Dialog roomChargeDlg, rechargeSucDlg;
    /**
     * Snapshot of the user info taken in initViews; only its balance is read, to seed userAmount.
     */
    private UserInfoEntity.DataBean mUserBean;
    //房间的Id
    private int mRoomId, roomAmount, roomLevel;
    /**
     * mMacId and mRoomName come from the Intent; ruleUrl stays null until getRoomDetail succeeds
     * with data.
     */
    public String mMacId, mRoomName, ruleUrl;
    /**
     * Favorite state sent to the page both as a URL parameter and in replies to type 6;
     * startVirtualCow sets it to 2 when favorites are hidden and to 0 otherwise.
     */
    public int collectStatus = 0;
    //与js交互的消息类型
    private static final int TYPE_LOADING_FINISH = 0, TYPE_START = 1, TYPE_SHOT = 2, TYPE_LOCK = 3, TYPE_ADD_COIN = 4, TYPE_DEPLANE = 5
            , TYPE_GET_FAVORITE_STATUS = 6, TYPE_FAVORITE = 7,TYPE_RECHARGE=8,TYPE_CHANGE_ROOM=9,TYPE_DIALOG_SHOW_SWITCH=10;
    /**
     * Sent to the page instead of leaving the room once loading has finished, so the page handles
     * back itself.
     */
    public static final int TYPE_BACK_PRESSED = 15;//后退按钮
    //请求充值
    private boolean isRequestRecharge;
    /**
     * Cached balance returned by getUserAmount; re-read from GameAppUtils on RefreshAmountEvent
     * and after an exchange dialog closes.
     */
    private long userAmount;
    private boolean mGetLimitTaskSuccess,mVideoComplete;

    /**
     * Launch entry point: a null bean or empty url shows a server-error toast and starts nothing.
     * dataBean is dereferenced without a check, and bean.url is changed in place to carry isNav=1
     * before the bean is serialized.
     */
    public static void startVirtualCow(Context context, RouterBean bean, RoomListEntity.DataBean dataBean) {
        if (bean == null || TextUtils.isEmpty(bean.url)) {
            Toaster.toast(R.string.net_server_error);
            return;
        }
        Intent intent = new Intent(context, VirtualCowActivity.class);
        int isFavorite;
        //房间等级为0或未开启房间收藏时不显示收藏
        if (dataBean.roomLevel == 0 || !MainConfigUtils.getInstance().getMainConfigBean().showRoomCollection()) {
            isFavorite = 2;
        } else {
            isFavorite = 0;
        }
        bean.url = WebViewUtils.appendParams(bean.url, "isNav", "1");
        // The router bean travels as a JSON string under "bundle"; the room fields travel as
        // separate extras read in initViews.
        intent.putExtra("bundle", GameAppUtils.getGson().toJson(bean));
        intent.putExtra("roomId", dataBean.roomId);
        intent.putExtra("roomAmount", dataBean.amount);
        intent.putExtra("roomLevel", dataBean.roomLevel);
        intent.putExtra("roomName", dataBean.name);
        intent.putExtra("macId", dataBean.mac);
        intent.putExtra("favoriteStatus", isFavorite);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration happens here so the @Subscribe handlers below run on the main
        // thread for the whole life of the activity, until onDestroy unregisters.
        super.onCreate(savedInstanceState);
        mActivity = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // The extras are stored before super.initViews(), so any base setup that reaches
        // normalLoadUrl already sees roomId, roomName and collectStatus.
        Intent intent = getIntent();
        mRoomId = intent.getIntExtra("roomId", 0);
        mMacId = intent.getStringExtra("macId");
        mRoomName = intent.getStringExtra("roomName");
        // roomAmount is read as a string extra and parsed; a missing or non-numeric value throws
        // NumberFormatException here.
        roomAmount = Integer.parseInt(intent.getStringExtra("roomAmount"));
        roomLevel = intent.getIntExtra("roomLevel", 0);
        //收藏状态,默认未收藏
        collectStatus = intent.getIntExtra("favoriteStatus", 0);
        super.initViews();
        mUserBean = GameAppUtils.getUserInfo();
        userAmount = mUserBean.balance;
        //隐藏进度条
        gif_loading.setVisibility(View.GONE);
        // The callback returns false and ignores the message; this call only refreshes mRoomId,
        // roomAmount and ruleUrl.
        getRoomDetail(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Before the page reports loading finished, back logs out of the room and closes;
        // afterwards it is sent to the page as type 15 with an empty value.
        if(mVideoComplete){
            dispatchMessage(TYPE_BACK_PRESSED,"");
        }else{
            exitRoom();
        }
    }

    @Override
    protected void normalLoadUrl(Map<String, String> hashMap) {
        // Example: a url with isNav=1 gains appendMxzToken=1, roomId, roomName, soundEffects (1
        // when KEY_BGM is true, which is the default) and favoriteStatus. A null room name is sent
        // as the text "null" because of String.valueOf.
        String WebUrl = mRouterBean.url;
        WebUrl = WebViewUtils.appendParams(WebUrl, "appendMxzToken", "1");
        WebUrl = WebViewUtils.appendParams(WebUrl, "roomId", String.valueOf(mRoomId));
        WebUrl = WebViewUtils.appendParams(WebUrl, "roomName", String.valueOf(mRoomName));
        WebUrl = WebViewUtils.appendParams(WebUrl, "soundEffects", String.valueOf(SPUtil.getBoolean("KEY_BGM", true) ? 1 : 0));
        WebUrl = WebViewUtils.appendParams(WebUrl, "favoriteStatus", String.valueOf(collectStatus));
        mWebView.loadUrl(WebUrl, hashMap);
    }

    @Override
    protected void fillOriginalJs() {
        //安卓与js交互
        mWebView.addJavascriptInterface(new JsInteractionGoldCow()
                , "mxzJs");
    }

    @Override
    public boolean isSelfGaming() {
        return mIsSelfGaming;
    }

    private boolean showFavorite() {
        // Reads the main config on every call, so a config change is seen the next time it is
        // checked.
        return MainConfigUtils.getInstance().getMainConfigBean().showRoomCollection();
    }

    /**
     * Runs on page type 0: joins the push room, sends the favorite state if room collection is
     * enabled, marks loading done so back goes to the page, then builds the overlays.
     */
    private void onVideoComplete() {
        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
        if (showFavorite()) {
            dispatchMessage(TYPE_GET_FAVORITE_STATUS, String.valueOf(collectStatus));
        }
        mVideoComplete = true;
        fillOptionLayout();
    }

    @Override
    public void getRoomDetail(final Handler.Callback callback) {
        // Requests the room detail with the signed common parameters plus roomId; the callback, if
        // any, is called on success with data and on failure, but not when the data is null or the
        // activity is finishing.
        TreeMap<String, String> paramsMap = ApiConfig.getCommParamAuthMap(mContext, new String[]{"roomId", String.valueOf(mRoomId)});
        HttpFactory.getHttpApi()
                //获取金币牛房间信息
                .detailCoinCow(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String resultJson) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // The response is parsed into MagicBallRoomBean; null data returns early
                        // without calling the callback.
                        MagicBallRoomBean magicBallRoomBean = CommonResponse.fromJson(resultJson, MagicBallRoomBean.class).getData();
                        if (magicBallRoomBean == null) {
                            return;
                        }
                        // The server's roomId replaces the local one, so later push commands and
                        // getRoomId use it.
                        mRoomId = magicBallRoomBean.roomId;
                        //动态更新本页面内容,显示最新房间信息
                        Message msg = Message.obtain();
                        // Example: local 10 and server 20 sets roomAmount to 20 and what to 1;
                        // server 0 or 10 leaves roomAmount and what at 0.
                        if (magicBallRoomBean.roomAmount > 0 && roomAmount != magicBallRoomBean.roomAmount) {
                            roomAmount = magicBallRoomBean.roomAmount;
                            msg.what = 1;
                        }
                        if (callback != null) {
                            callback.handleMessage(msg);
                        }
                        // ruleUrl is set after the callback runs, so the callback still sees the
                        // previous ruleUrl.
                        ruleUrl = magicBallRoomBean.ruleUrl;
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure the callback gets an empty message, the same what 0 as "no
                        // change".
                        if (callback != null) {
                            callback.handleMessage(Message.obtain());
                        }
                    }
                });
    }

    /**
     * These getters answer the overlay interface from fields that getRoomDetail and the balance
     * handlers may have refreshed since launch.
     */
    @Override
    public int getRoomAmount() {
        return roomAmount;
    }

    @Override
    public String getMacId() {
        return mMacId;
    }

    @Override
    public String getRuleUrl() {
        return ruleUrl;
    }

    @Override
    public int getRoomId() {
        return mRoomId;
    }

    @Override
    public long getUserAmount() {
        return userAmount;
    }

    /**
     * Adds the danmu layout and then the header to fytAdd; the header, added later, draws above
     * the danmu layout in the default child order.
     */
    private void fillOptionLayout() {
        //动态加载弹幕布局
        mGemDanmuLayout = new CoinCowDanmuLayout(VirtualCowActivity.this, null);
        mGemDanmuLayout.setGemActivity(this);
        mGemDanmuLayout.setCocosGame(true);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGemDanmuLayout.setLayoutParams(frameParams);
        addView(mGemDanmuLayout);
        // The presenter must exist before videoComplete receives it, so fillPresenter runs between
        // adding the danmu layout and that call.
        fillPresenter();
        mGemDanmuLayout.videoComplete(mPresenter);
        //动态加载标头布局
        mMMCCowHeaderLayout = new CoinCowHeaderVirtualLayout(mActivity, null);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMMCCowHeaderLayout.setLayoutParams(headerParams);
        addView(mMMCCowHeaderLayout);
        mMMCCowHeaderLayout.videoComplete(mRoomId, mMacId, 10, mRoomName);
        mMMCCowHeaderLayout.tvPlayingUserStatus(false);
    }

    /**
     * Public so the overlays can add and remove their own views in the same container.
     */
    public void addView(View view) {
        fytAdd.addView(view);
    }

    public void removeView(View view) {
        fytAdd.removeView(view);
    }

    /**
     * Routes the presenter's coupon results to the danmu layout; the toast and progress callbacks
     * do nothing.
     */
    private void fillPresenter() {
        CouponNumTimePresenter mCouponNumTimePresenter = new CouponNumTimePresenter();
        mPresenter = new GameRoomPresenter(mCouponNumTimePresenter);
        GameRoomContract.IGameRoomView mView = new GameRoomContract.IGameRoomView() {
            @Override
            public void onCouponNumTimeGiveList(List<CouponBean> list) {
                mGemDanmuLayout.onCouponNumTimeGiveList(list);
            }

            @Override
            public void onCouponNumTimeInfoList(CouponNumTimeInfoBean infoBean) {
                mGemDanmuLayout.onCouponNumTimeInfoList(infoBean);
            }

            @Override
            public void onCouponNTUse(CouponNumTimeInfoBean useSource) {
                mGemDanmuLayout.onCouponNTUse(useSource);
                //使用次卡成功后通知js
                if (useSource != null) {
                    // Example: with curUseType 3 the page receives "10@#3@#1@#0" as a type 12
                    // message; nothing is sent when useSource is null.
                    String regBackString = 10 + "@#" + mGemDanmuLayout.curUseType + "@#1@#" + 0;
                    dispatchMessage(12, regBackString);
                }
            }

            @Override
            public void showToast(String msg) {

            }

            @Override
            public void showProgressDialog() {

            }

            @Override
            public void hideProgressDialog() {

            }
        };
        mPresenter.setView(mView);
    }

    /**
     * Sends a JSON object holding value and type to the page's arcadeGameEvent. Example:
     * dispatchMessage(8, "0") sends value "0" with type 8. A JSONException is rethrown unchecked.
     */
    private void dispatchMessage(int type, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", value);
            jsonObject.put("type", type);
            WebViewUtils.callJSOriginalObject(mWebView, "arcadeGameEvent", jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAmountEvent event) {
        // Re-reads the stored balance and tells the page with type 8 and value "0" to refresh its
        // coin display.
        userAmount = GameAppUtils.getUserInfo().balance;
        dispatchMessage(TYPE_RECHARGE, "0");
    }

    public void updateUserBalance() {
        // Asks the server for the balance; the stored user info is read separately by the handlers
        // that need it.
        UserServerAPI.updateUserInfoBalance(mActivity);
    }

    /**
     * 进入或退出房间
     *
     * @param cmd       命令
     * @param expendStr 扩展字符串
     */
    private void inOrOutRoom(byte cmd, String expendStr) {
        // Checks, and if needed restores, the push connection before sending. mRoomId is read when
        // the check reports back, so a room change in between uses the new id; a failed check only
        // shows a toast.
        CorePushUtil.getInstance(mActivity).isClientEnableWithRunnable(new MMTcpConnection.OnReconnectionResultListener() {
            @Override
            public void onReconnectionResult(boolean isEnable) {
                if (isEnable) {
                    CorePushUtil.getInstance(mActivity).inOrOutCoinCowRoom(cmd, mRoomId, mMacId, expendStr);
                } else {
                    ToastUtilWraps.showToast(mActivity.getString(R.string.net_server_broken));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The danmu layout exists only after the page finished loading, hence the null check
        // before destroying it.
        super.onDestroy();
        if (null != mGemDanmuLayout) {
            mGemDanmuLayout.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    //退出房间
    @Override
    public void exitRoom() {
        // The logout is sent through the asynchronous connection check while finish runs at once,
        // so the command may go out after the activity starts finishing.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd, "");
        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (isFinishing()) {
            return;
        }
        // Scene 5 shows progress; 4 hides it and rejoins the room if a rejoin is pending; 6 always
        // rejoins; 7 shows an error toast and checks the push service.
        switch (event.scence) {
            case 5:
                showProgressDialog();
                break;
            case 4:
                //重连后重新进入房间
                if (mResumeReconnectCheckReInRoom) {
                    // The flag is cleared before rejoining so one reconnect produces only one
                    // login.
                    mResumeReconnectCheckReInRoom = false;
                    inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                }
                hideProgressDialog();
                break;
            case 6:
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                break;
            case 7:
                ToastUtilWraps.showToast(mActivity.getString(R.string.net_server_error));
                CorePushUtil.getInstance(mActivity).checkMpush(mActivity);
                break;
            default:
                break;
        }
    }

    //弹幕消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoinCowBarrageEvent event) {
        CoinCowBarrageMessage gameBarrageMessage = event.barrageMessage;
        // Barrage for other rooms is ignored; type 20 is chat text and type 19 is a user-entry
        // animation.
        if (mRoomId == gameBarrageMessage.roomId) {
            String message = gameBarrageMessage.message;
            switch (gameBarrageMessage.type) {
                case 20:
                    mGemDanmuLayout.chatBarrage(message);
                    break;
                case 19:
                    mGemDanmuLayout.onUserInRoomAnim(message);
                    break;
                default:
                    break;
            }
        }
    }

    //弹幕禁言
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSpeakEvent event) {
        // Either clears the muted state or refreshes the comment view, depending on the event
        // flag.
        if (event.isClearSpeak) {
            mGemDanmuLayout.clearDanmuSpeak();
        } else {
            mGemDanmuLayout.setCommentViewState();
        }
    }

    //显示充值/兑换弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRechargeEvent event) {
        // Opens the standard recharge dialog with no source and no exchange mode.
        showRoomRechargeDlg(false, getString(R.string.charge_coin), "", false);
    }

    @Override
    public void showRoomRechargeDlg(final boolean isCoinNotEnough, final String titleStr, final String source, final boolean isExchange) {
        // isRequestRecharge drops repeat calls while the recharge list is loading; onFinish resets
        // it.
        if (isRequestRecharge) {
            return;
        }
        isRequestRecharge = true;
        showProgressDialog();
        addSubscribe(HttpFactory.getHttpApi()
                .rechargeMoneyList(RechargePresenter.getRechargeParams(1))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String resultJson) {
                        // The dialog is only shown if the activity is still alive; the page key
                        // "recharge_page_coincow" and the caller's source, title and exchange flag
                        // are passed through.
                        if (ActivityUtils.checkNoFinish(mContext)) {
                            hideProgressDialog();
                            RechargeTypeListEntity entity = new Gson().fromJson(resultJson, RechargeTypeListEntity.class);
                            roomChargeDlg = DollDialogUtils.showRoomRechargeDlg(VirtualCowActivity.this, "recharge_page_coincow", source, titleStr, isExchange, entity.data, false, VirtualCowActivity.this);
                        }
                    }

                    @Override
                    public void onFinish() {
                        isRequestRecharge = false;
                        hideProgressDialog();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 121 makes the danmu layout refresh its customer task.
        if (requestCode == 121) {
            mGemDanmuLayout.refreshGoCustomerTask();
        }
    }

    @Override
    public void exchangeSuccess(int s) {
        if (roomChargeDlg != null && roomChargeDlg.isShowing()) {
            roomChargeDlg.dismiss();
        }
        rechargeSucDlg = RechargeDlgUtils.showRechargeSucDlg(mContext, s, null);
        rechargeSucDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserBalance();
                userAmount = GameAppUtils.getUserInfo().balance;
                dispatchMessage(TYPE_RECHARGE, "0");
            }
        });
    }

    @Override
    public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int rewardCoins) {
        if (roomChargeDlg != null && roomChargeDlg.isShowing()) {
            roomChargeDlg.dismiss();
        }
        rechargeSucDlg = RechargeDlgUtils.showRechargeSucDlg(mContext, rewardCoins, null);
        rechargeSucDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dispatchMessage(TYPE_RECHARGE, "0");
                updateUserBalance();
            }
        });
    }

    @Override
    public void rechargeFail() {

    }

    /**
     * These interface methods return fixed answers: play state 0, no overtime deplane, video type
     * -1, and the setters and notices do nothing.
     */
    @Override
    public void setPlayState(int state) {

    }

    @Override
    public int getPlayState() {
        return 0;
    }

    @Override
    public boolean isOverTimeDeplane() {
        return false;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onUserUploadPic(boolean isSuc) {

    }

    @Override
    public void setAmountChangeDlg(Dialog dlg) {

    }

    @Override
    public int getVideoType() {
        return -1;
    }

    /**
     * Bridge called by the page on a WebView thread: arcadeClose calls exitRoom without switching
     * threads, while arcadeGameEvent moves all its work to the UI thread.
     */
    private class JsInteractionGoldCow {
        /**
         * 关闭界面
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void arcadeClose() {
            Log.e("arcadeGameEvent", "arcadeClose  ");
            exitRoom();
        }

        /**
         * 与js交互
         *
         * @param obj js传来的数据转换的字符串
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void arcadeGameEvent(final String obj) {
            Log.e("arcadeGameEvent", "value  " + obj);
            // Handlers touch views and fields shared with the UI thread, so the whole message is
            // processed there.
            runOnUiThread(() -> {
                try {
                    JSONObject json = new JSONObject(obj);
                    int type = json.getInt("type");
                    String value = "";
                    if (json.has("value")) {
                        value = json.getString("value");
                    }
                    //value为空时取parameter字段
                    if (TextUtils.isEmpty(value) && json.has("parameter")) {
                        value = json.getString("parameter");
                    }
                    switch (type) {
                        case TYPE_LOADING_FINISH:
                            onVideoComplete();
                            break;
                        case TYPE_START:
                            // Start marks the user as playing, updates both overlays and requests
                            // a fresh balance.
                            mIsSelfGaming = true;
                            mMMCCowHeaderLayout.gameStart();
                            mGemDanmuLayout.startPlayingStatus();
                            updateUserBalance();
                            break;
                        case TYPE_SHOT:
                            mIsSelfGaming = true;
                            break;
                        case TYPE_LOCK:
                            mIsSelfGaming=true;
                            break;
                        case TYPE_ADD_COIN:
                            mIsSelfGaming = true;
                            updateUserBalance();
                            break;
                        case TYPE_DEPLANE:
                            // Deplane ends the session: playing is cleared and both overlays
                            // switch to game over.
                            mIsSelfGaming=false;
                            mGemDanmuLayout.gameOver();
                            mGemDanmuLayout.onGameOverDeplane();
                            mMMCCowHeaderLayout.gameOver();
                            break;
                        case TYPE_GET_FAVORITE_STATUS:
                            dispatchMessage(TYPE_GET_FAVORITE_STATUS, String.valueOf(collectStatus));
                            break;
                        case TYPE_RECHARGE:
                            // "1" opens recharge, "2" opens exchange, anything else opens the
                            // not-enough-coins dialog and records recharge source "6" while
                            // playing or "5" otherwise.
                            if (TextUtils.equals(value, "1")) {
                                //1 充值, 2 兑换, 其他为余额不足
                                showRoomRechargeDlg(false, getString(R.string.charge_coin), "", false);
                            } else if (TextUtils.equals(value, "2")) {
                                showRoomRechargeDlg(false, getString(R.string.charge_coin), "", true);
                            } else {
                                showRoomRechargeDlg(true, getString(R.string.room_coin_not_enough), "source", false);
                                RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming() ? "6" : "5");
                            }
                            break;
                        case 12:
                            // The danmu layout exists only after type 0, so this type is ignored
                            // until then.
                            if (mGemDanmuLayout != null) {
                                mGemDanmuLayout.setVirtuallyJs(value);
                            }
                            break;
                        case TYPE_CHANGE_ROOM:
                            // A new room id from the page replaces mRoomId and the detail is
                            // fetched with no callback; a non-numeric value throws and is caught
                            // below.
                            if(!TextUtils.isEmpty(value)){
                                mRoomId=Integer.parseInt(value);
                                getRoomDetail(null);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
