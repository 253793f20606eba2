/*
 * Static helpers for the claw and arcade room screens: they build the intents that open
 * GrabDollDetailActivity, request room and video data before entry, query push-coin rooms, and
 * apply video SDK settings. jumpToRoom chains the steps in a set order: a room detail request, a
 * user-level gate, a video config request, then initVideoConfig, then grabDollDetailIntent and
 * startActivity, and last the caller's callback. Play state is kept in shared preferences as one
 * delimited string. The public static non-final fields are process-wide state that any class can
 * read or change.
 */
package caltetra.com.coinparty.modular.grabdoll.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.TreeMap;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.bean.AppVideoConfigBean;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.HexDumpUtils;
import caltetra.com.coinparty.common.utils.MD5Utils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.arcadegame.BaseGameActivity;
import caltetra.com.coinparty.modular.coinCowGame.act.CoinCowGameAct;
import caltetra.com.coinparty.modular.gameDevilCastle.ui.DevilCastleMainAct;
import caltetra.com.coinparty.modular.gemGame.act.GemGameAct;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.ui.GrabDollDetailActivity;
import caltetra.com.coinparty.modular.magicBall.act.MagicBallAct;
import caltetra.com.coinparty.modular.system.utils.ZegoApiManager;
import caltetra.com.coinparty.modular.system.utils.ZegoAppHelper;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

import okhttp3.ResponseBody;

public class CommUtils {

    /**
     * Play-state codes, 0 to 3, as plain ints rather than an enum.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_LOOKING = 2;
    public static final int STATE_HOLDING = 3;

    public static int commentSwitch;
    // 禁止评论
    public static final int SWITCH_FORBIDDEN_COMMENT = 1;

    public static String pushPlayLevel;
    public static int pushChallengeState;
    public static int comPushJumpLevel;

    public static final int GAME_TYPE_PUSH_COIN = 3;
    public static int videoZegoL3Switch;
    /**
     * Starts as an empty string, not null, so it can be read before anything assigns it.
     */
    public static String showGameTypeStr = "";

    /**
     * 房间详情跳转 intent
     *
     * @return
     */
    public static Intent grabDollDetailIntent(Context context, RoomDetailEntity.DataBean dataBean) {

        // A null bean gives a null result, so callers must check before startActivity, as
        // jumpToRoom does.
        if (dataBean != null) {
            Intent intent = new Intent(context, GrabDollDetailActivity.class);

            intent.putExtra("roomId", dataBean.roomId);
            intent.putExtra("roomType", dataBean.roomType);
            intent.putExtra("machineId", dataBean.machineId);
            intent.putExtra("videoType", dataBean.videoType);
            intent.putExtra("zegoRoomId", dataBean.zegoRoomId);
            intent.putExtra("masterUrl", dataBean.videoPositive);
            intent.putExtra("slideUrl", dataBean.videoReverse);
            intent.putExtra("amount", dataBean.amount);
            intent.putExtra("remark", dataBean.remark);
            // The extra key is "mac" but the value comes from field c.
            intent.putExtra("mac", dataBean.c);
            intent.putExtra("timeLimit", dataBean.timeLimit);
            intent.putExtra("goodsType", dataBean.goodsType);
            intent.putExtra("thumb", dataBean.thumb);
            intent.putExtra("name", dataBean.name);
            intent.putExtra("status", dataBean.status);
            intent.putExtra("graspType", dataBean.graspType);
            intent.putExtra("goodsId", dataBean.goodsId);
            // A non-empty linkMachineId forces useType 3 whatever the bean holds; for example,
            // useType 0 with a linkMachineId set becomes 3.
            intent.putExtra("useType", !TextUtils.isEmpty(dataBean.linkMachineId) ? 3 : dataBean.useType);
            intent.putExtra("roomLevel", dataBean.roomLevel);
            intent.putExtra("isFunPlaying", dataBean.isFunPlaying);

            intent.putExtra("shareType", dataBean.shareType);
            intent.putExtra("videoMode", dataBean.videoMode);
            intent.putExtra("code", dataBean.code);
            intent.putExtra("videoPullUrlSRS", dataBean.videoPullUrlSRS);
            intent.putExtra("videoPullUrlSRSSecond", dataBean.videoPullUrlSRSSecond);

            return intent;

        }

        return null;
    }


    /**
     * Adds a failure hook to Handler.Callback, so one object can take both the message path and a
     * failure signal.
     */
    public interface HandlerCallBack2 extends Handler.Callback {
        void onFailed();
    }

    /**
     * 房间详情跳转
     *
     * @param activity
     * @param mvpView
     * @param useType
     * @param roomId
     * @param isFunPlaying
     * @param callback
     */
    public static void jumpToRoom(Activity activity, IBaseView mvpView, int useType, int roomId, boolean isFunPlaying, Handler.Callback callback) {


        // Only activity is checked for null; mvpView is dereferenced at once and must be non-null.
        if (activity != null) {

            // The dialog is hidden in onFailed and onSuccess only while the activity is not
            // finishing, so a finishing activity keeps it shown.
            mvpView.showProgressDialog();

            GrabDollApi.roomDetail(activity, roomId + "", useType, new GrabDollApi.GrabDollCallback2() {
                @Override
                public void onFailed(String msg) {
                    if (activity != null && !activity.isFinishing()) {
                        mvpView.hideProgressDialog();
                    }
                }

                @Override
                public void onSuccess(String json) {
                    if (activity != null && !activity.isFinishing()) {
                        mvpView.hideProgressDialog();
                        // Nothing here catches a Gson parse error, so malformed JSON is not turned
                        // into a failure.
                        RoomDetailEntity entity = new Gson().fromJson(json, RoomDetailEntity.class);

                        // If data is null, the dialog is hidden and nothing else happens; the
                        // caller's callback is not run.
                        if (entity.data != null) {
                            // 房间要求的用户等级
                            int canPlayUserLevel = entity.data.getCanPlayUserLevel();
                            MainPageInfoEntity.DataBean mainInfoEntity = HomeDialogUtils.mMainInfoEntity;

                            // The level tip dialog blocks entry only when all three hold: room
                            // level above the user's, home info loaded, and the tip switch equal
                            // to 1. For example, a room needing level 5 and a user at 3 with the
                            // switch at 0 still enters.
                            if (canPlayUserLevel > UserUtils.getUserLevel(activity)
                                    && mainInfoEntity != null
                                    && mainInfoEntity.playLevelUpTipsSwitch == 1) {
                                PushCoinDlgUtils.showPushLevelLimitDlg(activity, canPlayUserLevel);
                            } else {
                                // 获取视频配置信息
                                GrabDollApi.getVideosConfig(activity, entity.data.machineId, new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {

                                        // The video config message is handed to the bean before
                                        // the finishing check, so the bean is updated even if the
                                        // activity has gone.
                                        entity.data.processWebrtcMessage(msg);

                                        if (ActivityUtils.checkNoFinish(activity)) {
                                            // SDK setup must come before building the intent, so
                                            // the detail screen starts with the video config
                                            // already applied.
                                            initVideoConfig(entity.data.videoConfig);

                                            // The caller's flag overrides whatever the server
                                            // sent, and grabDollDetailIntent then copies it into
                                            // the extras.
                                            entity.data.isFunPlaying = isFunPlaying;
                                            Intent intent = grabDollDetailIntent(activity, entity.data);
                                            if (intent != null) {
                                                activity.startActivity(intent);
                                                if (callback != null) {
                                                    // The callback gets an empty Message only after
                                                    // startActivity succeeds in being called; it is
                                                    // never told about failures.
                                                    callback.handleMessage(Message.obtain());
                                                }
                                            }
                                        }


                                        // Returning false marks the message as not handled, as the
                                        // Handler.Callback contract defines.
                                        return false;
                                    }
                                });
                            }
                        }

                    }
                }
            });

        }

    }

    /**
     * 房间详情跳转
     *
     * @param activity
     * @param useType
     * @param roomId
     * @param callback
     */
    public static void jumpToRoom(Activity activity, int useType, int roomId, Handler.Callback callback) {


        // An activity that does not implement IBaseView makes this a silent no-op; this overload
        // always passes isFunPlaying as false.
        if (activity instanceof IBaseView) {

            jumpToRoom(activity, (IBaseView) activity,
                    useType, roomId, false, callback);
        }

    }

    public static void saveUserPlayState(int playingState, String machineId, int roomId, long version) {

        // Stored layout is state, machineId, roomId, version, joined by
        // Constans.BARRAGE_SPLITE_REGEX; for example, 1, "m9", 12, 3 gives "1", "m9", "12", "3"
        // with that separator between each.
        StringBuffer buffer = new StringBuffer();
        buffer.append(playingState).append(Constans.BARRAGE_SPLITE_REGEX).append(machineId)
                .append(Constans.BARRAGE_SPLITE_REGEX).append(roomId).append(Constans.BARRAGE_SPLITE_REGEX).append(version);

        // 持久化到本地
        SPUtil.setString(ApplicationEntrance.getInstance(), "saveUserDollPlayState", buffer.toString());
    }


    public static void clearUserPlayState() {
        // Clears by writing an empty string under the same key, not by removing the key, so
        // readers must treat "" as no saved state.
        SPUtil.setString(ApplicationEntrance.getInstance(), "saveUserDollPlayState", "");
    }


    public static Intent grabDollIntent(Context context, RoomListEntity.DataBean dataBean, boolean isCardIn) {

        // Unlike grabDollDetailIntent, there is no null check: a null dataBean throws. This path
        // also adds isCardIn, converts useType with NumberUtils.getIntValue, skips the
        // linkMachineId override, and carries no isFunPlaying or shareType.
        Intent intent = new Intent(context, GrabDollDetailActivity.class);

        intent.putExtra("roomId", dataBean.roomId);
        intent.putExtra("roomType", dataBean.roomType);
        intent.putExtra("machineId", dataBean.machineId);
        intent.putExtra("videoType", dataBean.videoType);
        intent.putExtra("zegoRoomId", dataBean.zegoRoomId);
        intent.putExtra("masterUrl", dataBean.videoPositive);
        intent.putExtra("slideUrl", dataBean.videoReverse);
        intent.putExtra("amount", dataBean.amount);
        intent.putExtra("remark", dataBean.remark);
        intent.putExtra("mac", dataBean.c);
        intent.putExtra("timeLimit", dataBean.timeLimit);
        intent.putExtra("goodsType", dataBean.goodsType);
        intent.putExtra("thumb", dataBean.thumb);
        intent.putExtra("name", dataBean.name);
        intent.putExtra("status", dataBean.status);
        intent.putExtra("isCardIn", isCardIn);

        intent.putExtra("graspType", dataBean.graspType);
        intent.putExtra("goodsId", dataBean.goodsId);
        intent.putExtra("useType", NumberUtils.getIntValue(dataBean.useType));
        intent.putExtra("roomLevel", dataBean.roomLevel);
        intent.putExtra("videoMode", dataBean.videoMode);
        intent.putExtra("code", dataBean.code);
        intent.putExtra("videoPullUrlSRS", dataBean.videoPullUrlSRS);
        intent.putExtra("videoPullUrlSRSSecond", dataBean.videoPullUrlSRSSecond);

        return intent;
    }


    /**
     * 推币机房间跳转，按房间等级或价格区间查询
     *
     * @param context
     * @param roomLevel
     * @param subscriber
     */
    public static void pushRoomJump(Context context, int roomLevel, String roomPricMin,
                                    String roomPriceMax, BaseSubscribe<RoomDetailEntity.DataBean> subscriber) {
        // Any open progress dialog is hidden before the request, and no new one is shown; the
        // subscriber handles all results.
        if (context instanceof BaseMvpActivity) {
            ((BaseMvpActivity) context).hideProgressDialog();
        }

        TreeMap<String, String> treeMap;
        // An empty minimum price picks the level query; otherwise the price range is sent and
        // roomLevel is ignored. For example, ("", "") queries by level, while ("10", "50") sends
        // roomPriceMin 10 and roomPriceMax 50.
        if (TextUtils.isEmpty(roomPricMin)) {
            treeMap = ApiConfig.getCommParamMap(GameAppUtils.getInstance(), new String[]{"roomLevel", String.valueOf(roomLevel),
                    "useType", "0", "excludeLink", "0"});
        } else {
            treeMap = ApiConfig.getCommParamMap(GameAppUtils.getInstance(), new String[]{"useType", "0",
                    "excludeLink", "0", "roomPriceMin", roomPricMin, "roomPriceMax", roomPriceMax});
        }


        HttpFactory.getHttpApi().pushRoomJumpBean(treeMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 推币机房间跳转，按房间等级查询
     */
    public static void pushRoomJump(Context context, int roomLevel, GrabDollApi.GrabDollCallback2 pushBack) {

        // The cast requires a BaseActivity; any other Context throws ClassCastException before any
        // request is sent.
        final BaseActivity activity = (BaseActivity) context;
        activity.showProgressDialog();

        // This overload builds its parameters with the auth map variant, while the price-range
        // overload uses getCommParamMap.
        TreeMap<String, String> treeMap = ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(),
                new String[]{"roomLevel", String.valueOf(roomLevel),
                "useType", "0", "excludeLink", "0"});

        HttpFactory.getHttpApi().pushRoomJump(treeMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String successJsonStr) {
                        // A success body reaches pushBack only while the activity is alive, but
                        // the onFailed and onError paths below call pushBack whatever the
                        // activity's state.
                        if (ActivityUtils.checkNoFinish(activity)) {
                            activity.hideProgressDialog();

                            if (pushBack != null) {
                                // An empty success body is reported as a failure, with that empty
                                // string as the message.
                                if (TextUtils.isEmpty(successJsonStr)) {
                                    pushBack.onFailed(successJsonStr);
                                } else {
                                    pushBack.onSuccess(successJsonStr);
                                }
                            }
                        }


                    }

                    @Override
                    public void onFailed(String errorCode) {
                        super.onFailed(errorCode);
                        if (ActivityUtils.checkNoFinish(activity)) {
                            activity.hideProgressDialog();
                        }
                        if (pushBack != null) {
                            pushBack.onFailed(errorCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (ActivityUtils.checkNoFinish(activity)) {
                            activity.hideProgressDialog();
                        }
                        if (pushBack != null) {
                            // Errors are flattened to an empty message, so pushBack cannot tell a
                            // thrown error from an empty success body.
                            pushBack.onFailed("");
                        }
                    }
                });
    }


    // 初始化视频sdk
    public static void initVideoConfig(AppVideoConfigBean videoConfigBean) {

        // A null config or an unlisted videoType changes nothing.
        if (videoConfigBean != null) {

            // 全景
            if (videoConfigBean.videoType == 3) {

                // For videoType 3 only the decoded app id is stored; no SDK is started here.
                SPUtil.setString(ApplicationEntrance.getInstance(), "SP_VIDEO_PANO_APPID",
                        MD5Utils.decryptSimple(videoConfigBean.videoAppId));
            } else if (videoConfigBean.videoType == 1
                    || videoConfigBean.videoType == 5) {// l3 / webrtc

                // For types 1 and 5 the id is decoded and then parsed to a long through
                // NumberUtils. The secret is decoded and saved before the branch, so both types
                // persist it.
                long l3AppId = NumberUtils.getLongValue(MD5Utils.decryptSimple(videoConfigBean.videoAppId));
                String l3AppKey = MD5Utils.decryptSimple(videoConfigBean.videoSecret);

                SPUtil.setString(GameAppUtils.getInstance(), "SP_VIDEO_ZG_SECRET", l3AppKey);

                if (videoConfigBean.videoType == 1) {
                    // Type 1 starts the ZegoApiManager singleton with the numeric id and the key
                    // bytes from HexDumpUtils combined with UDP_SIGN_KEY.
                    ZegoApiManager.getInstance().init(ApplicationEntrance.getInstance(), l3AppId,
                            HexDumpUtils.getHexStringBytes(l3AppKey, ZegoAppHelper.UDP_SIGN_KEY));
                } else {
                    // Type 5 only saves the sub-stream list on the shared GameAppUtils instance
                    // for later use.
                    GameAppUtils.getGameAppUtils().webRtcBeans = videoConfigBean.subVideoInfos;
                }

            }
        }
    }


    /**
     * @param rewardCode
     * @return
     */
    public static int getPushRewardType(String rewardCode) {
        // Returns 0 when the code is null or empty, or has fewer than eight fields.
        int rewardType = 0;
        if (!StringUtil.isEmpty(rewardCode)) {
            // String.split drops trailing empty strings, so a code ending in empty fields may fall
            // below the eight-field threshold.
            String[] rewardStrs = rewardCode.split("@#");

            // At least eight parts are needed, though only index 5 is read; for example,
            // "a@#b@#c@#d@#e@#7@#g@#h" splits into 8 parts and yields 7.
            if (rewardStrs.length > 7) {
                rewardType = NumberUtils.getIntValue(rewardStrs[5]);
            }
        }
        return rewardType;
    }


    /**
     * 判断当前页面的用户是否在游戏中
     *
     * @param activity
     */
    public static boolean isUserInPlaying(Activity activity) {


        // The branches are tested in order, so an activity that matches an earlier type is
        // answered there even if it is also a later type. GrabDollDetailActivity answers from a
        // static flag, the same for every instance.
        if (activity instanceof GrabDollDetailActivity) {
            return GrabDollDetailActivity.isSelfGaming;

        } else if (activity instanceof DevilCastleMainAct) {
            DevilCastleMainAct centrePogoDetailAct = (DevilCastleMainAct) activity;
            return centrePogoDetailAct.isSelfGame;
        } else if (activity instanceof GemGameAct) {
            return ((GemGameAct) activity).isSelfGaming;

        } else if (activity instanceof CoinCowGameAct) {
            return ((CoinCowGameAct) activity).isSelfGaming;
        } else if (activity instanceof MagicBallAct) {
            return ((MagicBallAct) activity).isSelfGaming;
        } else if (activity instanceof BaseGameActivity) {
            return ((BaseGameActivity) activity).isSelfGaming;
        }

        // Any other activity, including null, counts as not playing.
        return false;
    }

    /**
     * 按用户等级充值加成后的金币/钻石数量
     *
     * @param rewardNor
     * @return
     */
    public static int getUserHighReward(int rewardNor) {

        int rewardHigh = rewardNor;
        // The bonus percentage comes from the stored user-level recharge reward, parsed through
        // NumberUtils.
        int addPer = NumberUtils.getIntValue(
                UserUtils.getUserLevelRechargeReward(GameAppUtils.getInstance()));

        if (addPer > 0) {
            // The bonus is rounded up; for example, 150 with 15 percent gives ceil(22.5) = 23, so
            // 173 is returned. A percentage of zero or below leaves the input unchanged.
            rewardHigh = rewardHigh + (int) Math.ceil(rewardNor * addPer / 100f);
        }

        return rewardHigh;
    }


}
