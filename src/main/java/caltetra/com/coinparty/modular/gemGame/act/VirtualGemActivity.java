/*
 * Hosts a web-based gem-pushing arcade game in the WebView inherited from WebActivity and connects
 * it to native room features. The static launcher packs room data and a JSON login bundle into the
 * intent. initViews reads them back, and normalLoadUrl appends them to the page URL. The page
 * calls back through the mxzJs bridge, whose arcadeGameEvent switch drives the native overlays,
 * balance refreshes and recharge dialogs, while dispatchMessage sends {type, value} JSON back to
 * the page. The overlays are built only when the page reports type 0, and EventBus events arrive
 * between registration in onCreate and unregistration in onDestroy.
 */
package caltetra.com.coinparty.modular.gemGame.act;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import caltetra.com.coinparty.common.utils.HuaweiFixUtils;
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
import caltetra.com.coinparty.modular.coinCowGame.view.MMCCowOptLayoutInterface;
import caltetra.com.coinparty.modular.gemGame.bean.CocosLoginBean;
import caltetra.com.coinparty.modular.gemGame.view.GemDanmuLayout;
import caltetra.com.coinparty.modular.gemGame.view.GemOperationLayout;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.event.CommonEvent;
import caltetra.com.coinparty.modular.grabdoll.event.GameSpeakEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomRechargeEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.DollDialogUtils;
import caltetra.com.coinparty.modular.magicBall.bean.MagicBallRoomBean;
import caltetra.com.coinparty.modular.mpush.coreoption.CorePushUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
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

public class VirtualGemActivity extends WebActivity implements MMCCowOptLayoutInterface, SupportSelfGamingInterface,
        PayUtils.RechargeListenerWithSourceListener{
    private static final String TAG = "VirtualGemActivity";
    /**
     * Event type codes shared with the page; the switch in arcadeGameEvent matches the same values
     * as literals.
     */
    public static final int LoadingFinish = 0;  //加载完
    public static final int StartGame = 1;  //开始
    public static final int ChangeBet = 2;  //改变押注
    public static final int AddCoin = 3;    //推币成功
    public static final int StartOrGet = 4; //开始或领奖
    public static final int Quit = 5;   //退出
    public static final int GetLoginInfo = 6;   //获取登录信息
    /**
     * Request and reply of one kind share a code, so GetLoginInfo and GetLoginInfoResp are both 6,
     * and the Favorite and Recharge names also collapse onto 7 and 8.
     */
    public static final int GetLoginInfoResp = 6;
    public static final int Favorite = 7;   //收藏
    public static final int FavoriteRes = 7;
    public static final int FavoriteResp = 7;
    public static final int Recharge = 8;
    public static final int RechargeResp = 8;   //充值成功通知
    public static final int Reload = 9;     //重新加载
    public static final int ReloadComplete = 10;   //重新加载完成
    /**
     * Codes used when sending to the page; TYPE_GET_FAVORITE_STATUS reuses 6, so the favourite
     * status travels under the same type as the login reply.
     */
    private static final int TYPE_GET_FAVORITE_STATUS = 6;
    private static final int TYPE_RECHARGE = 8;
    private static final int TYPE_CHANGE_ROOM = 9;
    private static final int TYPE_DIALOG_SHOW_SWITCH = 10;
    private static final int TYPE_COST_COIN_TOKEN_CREDIT = 11;
    /**
     * Type 13 carries a "first@last" parameter and type 14 carries a plain integer; both are
     * parsed in arcadeGameEvent.
     */
    public static final int TYPE_WIN_REWARD = 13;
    public static final int TYPE_WIN_AUTO_START = 14;
    private int roomLevel;  //房间等级
    /**
     * Taken from the favoriteStatus extra: 0 when the room may be collected, 2 when it may not.
     */
    public int collectStatus = 0;   //收藏状态
    public String ruleUrl;      //房间规则url
    public String mMacId;
    /**
     * Set while a recharge list request is in flight so that showRoomRechargeDlg drops repeated
     * calls; it is cleared in that request's onFinish.
     */
    private boolean isRequestRecharge;
    private UserInfoEntity.DataBean mUserBean;
    private GameRoomPresenter mPresenter;
    public String mRoomName;
    private int roomAmount;
    private int mRoomId;
    /**
     * Always this activity; kept as a Context for the push, toast and dialog helpers.
     */
    private Context mActivity;
    private long userAmount;
    private Dialog roomChargeDlg;
    private Dialog rechargeSucDlg;
    /**
     * Set once the page reports loading finished; from then on the back key messages the page
     * instead of exiting at once.
     */
    private boolean mVideoComplete;
    private GemOperationLayout gemOperationLayout;
    public GemDanmuLayout mGemDanmuLayout;

    /**
     * If the route or its url is missing, it only toasts and starts nothing; roomBean itself is
     * read without a null check.
     */
    public static void startVirtualGem(Context mContext, RouterBean routerBean, RoomListEntity.DataBean roomBean) {
        if (routerBean == null || TextUtils.isEmpty(routerBean.url)) {
            Toaster.toast(R.string.net_server_error);
            return;
        }
        Intent intent = new Intent(mContext, VirtualGemActivity.class);
        // Collection is offered only for a non-zero room level with collection enabled in config:
        // roomLevel 0 gives 2, and roomLevel 3 with collection on gives 0.
        int favoriteStatus = roomBean.roomLevel != 0 && MainConfigUtils.getInstance().getMainConfigBean().showRoomCollection() ? 0 : 2;
        // isNav=1 is added before the route is serialised, so the URL stored under "bundle"
        // already carries it.
        routerBean.url = WebViewUtils.appendParams(routerBean.url, "isNav", "1");
        intent.putExtra("bundle", GameAppUtils.getGson().toJson(routerBean));
        intent.putExtra("roomId", roomBean.roomId);
        // initViews reads this extra with getStringExtra and parses it as an int, so it must
        // arrive as a numeric string.
        intent.putExtra("roomAmount", roomBean.amount);
        intent.putExtra("roomLevel", roomBean.roomLevel);
        intent.putExtra("roomName", roomBean.name);
        intent.putExtra("macId", roomBean.mac);
        intent.putExtra("favoriteStatus", favoriteStatus);
        // The login bundle is stored as JSON under GAME_INFO and sent back unchanged when the page
        // asks with type 6.
        CocosLoginBean cocosLoginBean = getCocosLoginBean(roomBean);
        intent.putExtra("GAME_INFO", GameAppUtils.getGson().toJson(cocosLoginBean));
        mContext.startActivity(intent);
    }

    /**
     * 最终给h5的json参数
     */
    private static CocosLoginBean getCocosLoginBean(RoomListEntity.DataBean roomBean) {
        // Reads the current user from GameAppUtils; the token copied below is why dispatchMessage
        // masks type 6 arguments in the log.
        UserInfoEntity.DataBean userBean = GameAppUtils.getUserInfo();
        CocosLoginBean cocosLoginBean = new CocosLoginBean();
        // Same collection rule as startVirtualGem, so the intent extra and the login bundle always
        // agree.
        if (roomBean.roomLevel != 0 && MainConfigUtils.getInstance().getMainConfigBean().showRoomCollection()) {
            cocosLoginBean.favoriteStatus = 0;
        } else {
            cocosLoginBean.favoriteStatus = 2;
        }
        cocosLoginBean.language = "zh-CN";
        cocosLoginBean.token = userBean.token;
        cocosLoginBean.userId = userBean.userId;
        cocosLoginBean.roomId = roomBean.roomId;
        // Fixed at 9, matching the gameType query parameter that normalLoadUrl appends.
        cocosLoginBean.gameType = 9;
        // The KEY_BGM preference defaults to true, so sound is reported as 1 unless the user
        // turned it off.
        cocosLoginBean.soundEffects = SPUtil.getBoolean("KEY_BGM", true) ? 1 : 0;
        cocosLoginBean.url = GameAppUtils.getSystemInfoBean().urlVirtualGemGame;
        return cocosLoginBean;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Needed for the RefreshAmountEvent, CommonEvent, GameSpeakEvent and RoomRechargeEvent
        // handlers; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // The room fields are filled before super.initViews(), and normalLoadUrl appends them to
        // the page URL.
        Intent intent = getIntent();
        mRoomId = intent.getIntExtra("roomId", 0);
        mMacId = intent.getStringExtra("macId");
        mRoomName = intent.getStringExtra("roomName");
        // Throws NumberFormatException if the extra is absent or not numeric.
        roomAmount = Integer.parseInt(intent.getStringExtra("roomAmount"));
        roomLevel = intent.getIntExtra("roomLevel", 0);
        collectStatus = intent.getIntExtra("favoriteStatus", 0);
        super.initViews();

        mUserBean = GameAppUtils.getUserInfo();
        userAmount = mUserBean.balance;
        gif_loading.setVisibility(View.GONE);
        showFullScreen();
        // The callback ignores its message; the request is made only for its side effects on
        // mRoomId, roomAmount and ruleUrl.
        getRoomDetail(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After loading finishes, back sends type 15 to the page without finishing the activity;
        // before that, it logs out of the room and finishes directly.
        if (mVideoComplete) {
            dispatchMessage(15, "");
        } else {
            exitRoom();
        }
    }

    @Override
    protected void normalLoadUrl(Map<String, String> headerMap) {
        // Builds the page URL from the route url plus room, sound, favourite and game-type
        // parameters, and passes the caller's headers through unchanged.
        int soundEffects = SPUtil.getBoolean("KEY_BGM", true) ? 1 : 0;
        String newUrl = WebViewUtils.appendParams(mRouterBean.url, "appendMxzToken", "1");
        newUrl = WebViewUtils.appendParams(newUrl, "roomId", String.valueOf(mRoomId));
        newUrl = WebViewUtils.appendParams(newUrl, "roomName", String.valueOf(mRoomName));
        newUrl = WebViewUtils.appendParams(newUrl, "soundEffects", String.valueOf(soundEffects));
        newUrl = WebViewUtils.appendParams(newUrl, "favoriteStatus", String.valueOf(collectStatus));
        newUrl = WebViewUtils.appendParams(newUrl, "macId", mMacId);
        newUrl = WebViewUtils.appendParams(newUrl, "roomAmount", String.valueOf(roomAmount));
        // The same game type 9 is set in getCocosLoginBean.
        newUrl = WebViewUtils.appendParams(newUrl, "gameType", String.valueOf(9));
        mWebView.loadUrl(newUrl, headerMap);
    }

    @Override
    protected void fillOriginalJs() {
        // 注册供h5调用的mxzJs接口
        mWebView.addJavascriptInterface(new JsInteractionGoldCow(), "mxzJs");
    }

    private class JsInteractionGoldCow {
        /**
         * The page asks to close: exitRoom runs on the UI thread, sending the room logout and then
         * finishing.
         */
        @JavascriptInterface
        public void arcadeClose() {
            Log.e("arcadeGameEvent", "arcadeClose  " );
            (VirtualGemActivity.this).runOnUiThread(VirtualGemActivity.this::exitRoom);
        }

        /**
         * Expects JSON such as {"type":13,"parameter":"3@2"}; parameter is optional and defaults
         * to "", while a missing type or malformed JSON is caught below and nothing is run.
         */
        @JavascriptInterface
        public void arcadeGameEvent(String value) {
            Log.e("arcadeGameEvent", "value  " + value);
            try {
                JSONObject jsonObject = new JSONObject(value);
                // Only parsing is guarded; the switch runs later on the UI thread outside this
                // try, so a bad number in a parameter throws there.
                int type = jsonObject.getInt("type");
                String parameter = jsonObject.has("parameter") ? jsonObject.getString("parameter") : "";
                System.out.println("handleEventListener-2-----" + jsonObject.toString() );
                (VirtualGemActivity.this).runOnUiThread(() -> {
                    // Types 2, 4, 7, 9, 10 and 11 are accepted and ignored; only 0, 1, 3, 5, 6, 8,
                    // 12, 13 and 14 do work.
                    switch(type){
                        case 0: //LoadingFinish
                            // Announces the room over the push channel, builds both overlays and
                            // switches the back-key behaviour.
                            onVideoComplete();
                            break;
                        case 1: //StartGame
                            // The overlay calls that follow expect gemOperationLayout to exist,
                            // which holds only after type 0.
                            mIsSelfGaming = true;
                            gemOperationLayout.gameVirtualStart();
                            gemOperationLayout.startPlayingStatus();
                            gemOperationLayout.setPlayState(1);
                            // Coins change when a game starts or a coin is pushed, so the balance
                            // is fetched again in both cases.
                            updateUserBalance();
                            break;
                        case 2: //ChangeBet
                            break;
                        case 3: //AddCoin
                            mIsSelfGaming = true;
                            updateUserBalance();
                            break;
                        case 4: //StartOrGet
                            break;
                        case 5: //Quit
                            // Clears self-gaming and returns both overlays to the idle state 0.
                            mIsSelfGaming = false;
                            mGemDanmuLayout.gameOver();
                            gemOperationLayout.onGameOverDeplane();
                            gemOperationLayout.setPlayState(0);
                            break;
                        case 6: //GetLoginInfo
                            // Replays the GAME_INFO bundle; it goes through a Gson round trip, so
                            // the reply is the bean's JSON under type 6.
                            String bundle = VirtualGemActivity.this.getIntent().getStringExtra("GAME_INFO");
                            CocosLoginBean cocosLoginBean = GameAppUtils.getGson().fromJson(bundle, CocosLoginBean.class);
                            dispatchMessage(GetLoginInfoResp, GameAppUtils.getGson().toJson(cocosLoginBean));
                            break;
                        case 7: //Favorite
                            break;
                        case 8: //Recharge
                            // "1" opens the plain recharge list, "2" opens it with exchangeCheck
                            // set, and any other value, "" included, opens the not-enough dialog
                            // and records source "6" while self-gaming or "5" otherwise.
                            if (TextUtils.equals(parameter, "1")) {
                                showRoomRechargeDlg(false, getString(R.string.charge_coin), "", false);
                            } else if (TextUtils.equals(parameter, "2")) {
                                showRoomRechargeDlg(false, getString(R.string.charge_coin), "", true);
                            } else {
                                showRoomRechargeDlg(true, getString(R.string.room_coin_not_enough), "source",false);
                                RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming() ? "6" : "5");
                            }
                            break;
                        case 9: //Reload
                            break;
                        case 10: //ReloadComplete
                            break;
                        case TYPE_COST_COIN_TOKEN_CREDIT:
                            break;
                        case TYPE_WIN_REWARD: //中奖
                            // For "2@4", first is 2 and winReward(6) runs; for "3@2", winReward(3)
                            // runs; other first values, or fewer than two parts, change nothing.
                            if (!TextUtils.isEmpty(parameter)) {
                                String[] win = parameter.split("@");
                                if (win.length > 1) {
                                    int first = Integer.parseInt(win[0]);
                                    int last = Integer.parseInt(win[1]);
                                    if (first == 2) {
                                        gemOperationLayout.winReward(6);
                                    } else if (first == 3) {
                                        gemOperationLayout.winReward(last + 1);
                                    }
                                }
                            }
                            break;
                        case TYPE_WIN_AUTO_START:
                            // For example, "5" calls onPushCoin(5); this is skipped if the overlay
                            // is not built yet.
                            if (!TextUtils.isEmpty(parameter)) {
                                int more = Integer.parseInt(parameter);
                                if (gemOperationLayout != null) {
                                    gemOperationLayout.onPushCoin(more);
                                }
                            }
                            break;
                        // The raw parameter string goes straight to the danmu overlay.
                        case 12: //弹幕
                            if (mGemDanmuLayout != null) {
                                mGemDanmuLayout.setVirtuallyJs(parameter);
                            }
                            break;
                        default:
                            // Any type not listed above is only logged.
                            System.err.println("不支持的事件：" + type);
                    }
                });
            } catch (JSONException e) {
                System.out.println("处理事件异常");
                e.printStackTrace();
            }
        }
    }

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
     * These interface values are fixed: play state lives in gemOperationLayout via its own
     * setPlayState, and this activity's setPlayState ignores its argument.
     */
    @Override
    public int getPlayState() {
        return 0;
    }

    @Override
    public int getVideoType() {
        return -1;
    }

    @Override
    public void setPlayState(int playState) {

    }

    @Override
    public void getRoomDetail(final Handler.Callback callback) {
        // Posts the authenticated roomId to the gem room detail API; the result is used only while
        // the activity is not finishing and the data is non-null.
        TreeMap<String, String> map = ApiConfig.getCommParamAuthMap(mContext, new String[]{"roomId", String.valueOf(mRoomId)});
        HttpFactory.getHttpApi().detailGemGame(map).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        if (mContext != null && !mContext.isFinishing()) {
                            CommonResponse<MagicBallRoomBean> rsp = CommonResponse.fromJson(result, MagicBallRoomBean.class);
                            MagicBallRoomBean bean = rsp.getData();
                            if (bean != null) {
                                // The server's roomId replaces the intent's, so later push
                                // commands use it.
                                mRoomId = bean.roomId;
                                Message message = Message.obtain();
                                // what becomes 1 only when the server amount is positive and
                                // differs: local 10 and server 20 give roomAmount 20 and what 1,
                                // while a server value of 0 keeps 10 and what 0.
                                if (bean.roomAmount > 0 && roomAmount != bean.roomAmount) {
                                    roomAmount = bean.roomAmount;
                                    message.what = 1;
                                }
                                // The callback runs before ruleUrl is set, so it still sees the
                                // old rule URL; with null data it is not called at all.
                                if (callback != null) {
                                    callback.handleMessage(message);
                                }
                                ruleUrl = bean.ruleUrl;
                            }
                        }
                    }

                    @Override
                    public void onFailed(String json) {
                        // On failure the callback gets an empty message, so what is 0 just as when
                        // nothing changed.
                        if (callback != null) {
                            callback.handleMessage(Message.obtain());
                        }
                    }
                });
    }

    private boolean showFavorite() {
        return MainConfigUtils.getInstance().getMainConfigBean().showRoomCollection();
    }

    /**
     * Runs on page type 0: room login over push, the favourite status sent as type 6 when
     * collection is enabled, then the overlays are built.
     */
    private void onVideoComplete() {
        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
        if (showFavorite()) {
            dispatchMessage(TYPE_GET_FAVORITE_STATUS, String.valueOf(collectStatus));
        }
        mVideoComplete = true;
        fillOptionLayout();
    }

    /**
     * The danmu overlay is added before the operation overlay, so in the FrameLayout the operation
     * controls draw on top of it.
     */
    private void fillOptionLayout() {
        mGemDanmuLayout = new GemDanmuLayout(this, null);
        mGemDanmuLayout.setGemActivity(this);
        mGemDanmuLayout.setCocosGame(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mGemDanmuLayout.setLayoutParams(params);
        addView(mGemDanmuLayout);
        // The presenter must exist before videoComplete receives it.
        fillPresenter();
        mGemDanmuLayout.videoComplete(mPresenter);

        gemOperationLayout = new GemOperationLayout(mActivity, null);
        gemOperationLayout.setGemActivity(this);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        gemOperationLayout.setLayoutParams(params1);
        addView(gemOperationLayout);
        gemOperationLayout.onComplete();
        gemOperationLayout.setPlayState(0);
    }

    public void addView(View view) {
        fytAdd.addView(view);
    }

    public void removeView(View view) {
        fytAdd.removeView(view);
    }

    /**
     * Wires the coupon presenter to a view that forwards coupon results to the danmu overlay;
     * toast and progress callbacks do nothing.
     */
    private void fillPresenter() {
        CouponNumTimePresenter presenter = new CouponNumTimePresenter();
        mPresenter = new GameRoomPresenter(presenter);
        GameRoomContract.IGameRoomView view = new GameRoomContract.IGameRoomView() {
            @Override
            public void showToast(String msg) {

            }

            @Override
            public void showProgressDialog() {

            }

            @Override
            public void hideProgressDialog() {

            }

            @Override
            public void onCouponNumTimeInfoList(CouponNumTimeInfoBean result) {
                mGemDanmuLayout.onCouponNumTimeInfoList(result);
            }

            @Override
            public void onCouponNumTimeGiveList(List<CouponBean> list) {
                mGemDanmuLayout.onCouponNumTimeGiveList(list);
            }

            @Override
            public void onCouponNTUse(CouponNumTimeInfoBean bean) {
                mGemDanmuLayout.onCouponNTUse(bean);
                if (bean != null) {
                    // With curUseType 3 the string sent under type 12 is "10@#3@#1@#0"; nothing is
                    // sent when bean is null.
                    String info = "10@#" + mGemDanmuLayout.curUseType + "@#1@#0";
                    dispatchMessage(12, info);
                }
            }
        };
        mPresenter.setView(view);
    }

    /**
     * 传递消息给h5
     */
    private void dispatchMessage(int eventName, String arg) {
        // 登录信息含token，不写入日志
        Log.e(TAG, "dispatchMessage   eventName  " + eventName+ "   arg   " + (eventName == GetLoginInfoResp ? "***" : arg) );
        // Calls the page's arcadeGameEvent with {"value":arg,"type":eventName}, for example
        // dispatchMessage(8, "0") gives {"value":"0","type":8}; a JSONException is rethrown as
        // unchecked.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", arg);
            jsonObject.put("type", eventName);
            WebViewUtils.callJSOriginal(mWebView, "arcadeGameEvent", jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes the cached balance after a refresh and tells the page under type 8 with "0", the same
     * notice sent after a recharge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAmountEvent event) {
        userAmount = GameAppUtils.getUserInfo().balance;
        dispatchMessage(RechargeResp, "0");
    }

    public void updateUserBalance() {
        UserServerAPI.updateUserInfoBalance(mActivity);
    }

    private void inOrOutRoom(final byte cmd, final String expendStr) {
        // The push client is checked and reconnected if needed; the command is sent only on
        // success, reading mRoomId at that moment, and a failure only shows a toast.
        CorePushUtil.getInstance(mActivity).isClientEnableWithRunnable(
                new MMTcpConnection.OnReconnectionResultListener() {
                    @Override
                    public void onReconnectionResult(boolean isSuccess) {
                        if (isSuccess) {
                            CorePushUtil.getInstance(mActivity).inOrOutGemRoom(cmd, mRoomId, expendStr);
                        } else {
                            ToastUtilWraps.showToast(mActivity.getString(R.string.net_server_broken));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGemDanmuLayout != null) {
            // The danmu overlay exists only after page type 0, hence the null check.
            mGemDanmuLayout.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isSelfGaming() {
        return mIsSelfGaming;
    }

    /**
     * Set by page types 1 and 3 and cleared by type 5; it decides the recharge source code, "6" or
     * "5".
     */
    private boolean mIsSelfGaming;

    private boolean mGetLimitTaskSuccess;

    @Override
    public boolean isOverTimeDeplane() {
        return false;
    }

    @Override
    public void onUserUploadPic(boolean upload) {

    }

    @Override
    public void exitRoom() {
        // The logout goes through the asynchronous push check while finish() follows straight
        // away, so the activity does not wait for it.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd, "");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, whether started by the back key, the bridge or another caller.
        HuaweiFixUtils.fillHuaweiDeviceActivityFinishScreenOriginal(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Events for an activity that is closing are ignored.
        if (isFinishing()) {
            return;
        }
        switch (event.scence) {
            case 4:
                // 重连成功后，如有需要则重新进房
                if (mResumeReconnectCheckReInRoom) {
                    mResumeReconnectCheckReInRoom = false;
                    inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                }
                hideProgressDialog();
                break;
            // Scene 7 shows a server error and asks the push helper to check the connection; scene
            // 5 shows progress; scene 6 logs into the room again.
            case 7:
                ToastUtilWraps.showToast(mActivity.getString(R.string.net_server_error));
                CorePushUtil.getInstance(mActivity).checkMpush(mActivity);
                break;
            case 5:
                showProgressDialog();
                break;
            case 6:
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSpeakEvent event) {
        // Uses mGemDanmuLayout without a check, so it relies on these events coming only after the
        // overlays are built.
        if (event.isClearSpeak) {
            mGemDanmuLayout.clearDanmuSpeak();
        } else {
            mGemDanmuLayout.setCommentViewState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRechargeEvent event) {
        // Always opens the plain recharge list, as page type 8 with parameter "1" does.
        showRoomRechargeDlg(false, getString(R.string.charge_coin), "", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 121 refreshes the customer task shown in the operation overlay.
        if (requestCode == 121) {
            gemOperationLayout.refreshGoCustomerTask();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showRoomRechargeDlg(final boolean isNotEnough, final String titleStr, String source, boolean exchangeCheck) {
        // While one request is in flight, further calls are dropped along with their arguments.
        if (!isRequestRecharge) {
            isRequestRecharge = true;
            showProgressDialog();
            addSubscribe(HttpFactory.getHttpApi().rechargeMoneyList(RechargePresenter.getRechargeParams(1))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                @Override
                protected void onDone(String result) {
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        hideProgressDialog();
                        // The dialog gets this activity as its listener, so rechargeSuccess and
                        // exchangeSuccess below are called back from it.
                        RechargeTypeListEntity entity = new Gson().fromJson(result, RechargeTypeListEntity.class);
                        roomChargeDlg = DollDialogUtils.showRoomRechargeDlg(VirtualGemActivity.this, "recharge_page_coincow", source,
                                titleStr, exchangeCheck, entity.data, true, VirtualGemActivity.this);
                    }
                }

                @Override
                public void onFinish() {
                    // The flag is cleared in onFinish whatever the result, so a later request can
                    // run again.
                    isRequestRecharge = false;
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        hideProgressDialog();
                    }
                }
            }));
        }
    }

    @Override
    public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int rewardCoins) {
        // Closes the list dialog and shows the reward coins; only when the success dialog is
        // dismissed is the page told under type 8 and the balance refreshed.
        if (roomChargeDlg != null && roomChargeDlg.isShowing()) {
            roomChargeDlg.dismiss();
        }
        rechargeSucDlg = RechargeDlgUtils.showRechargeSucDlg(mContext, rewardCoins, null);
        rechargeSucDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dispatchMessage(RechargeResp, "0");
                // 刷新用户余额
                updateUserBalance();
            }
        });
    }

    @Override
    public void rechargeFail() {

    }

    @Override
    public void setAmountChangeDlg(Dialog dialog) {

    }

    @Override
    public void exchangeSuccess(int amount) {
        // Same flow as rechargeSuccess, except the dismiss handler also copies the cached balance
        // into userAmount before telling the page.
        if (roomChargeDlg != null && roomChargeDlg.isShowing()) {
            roomChargeDlg.dismiss();
        }

        rechargeSucDlg = RechargeDlgUtils.showRechargeSucDlg(mContext, amount, null);
        rechargeSucDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updateUserBalance();
                userAmount = GameAppUtils.getUserInfo().balance;
                // 通知小游戏已充值
                dispatchMessage(RechargeResp, "0");
            }
        });
    }

}
