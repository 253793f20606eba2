/*
 * Turns a game type, card type or room id into an open game room. Each public entry builds an
 * anonymous view, binds it to a new jump presenter, hands that presenter to the calling activity
 * and sends the request. On success the view fetches the machine's video settings with
 * GrabDollApi.getVideosConfig, merges the reply into the room data, and starts the matching room
 * screen if the activity passes checkNoFinish. The caller's optional Handler.Callback receives an
 * empty Message with no result in it, so it can mark the attempt as over but cannot tell how it
 * ended.
 */
package caltetra.com.coinparty.modular.utils;

import android.os.Handler;
import android.os.Message;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.coinCowGame.act.CoinCowGameAct;
import caltetra.com.coinparty.modular.gameDevilCastle.ui.DevilCastleMainAct;
import caltetra.com.coinparty.modular.gemGame.act.GemGameAct;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.magicBall.act.MagicBallAct;
import caltetra.com.coinparty.modular.utils.guide.ArcadeJumpContract;
import caltetra.com.coinparty.modular.utils.guide.ArcadeJumpPresenter;
import caltetra.com.coinparty.modular.utils.guide.GrabJumpContract;
import caltetra.com.coinparty.modular.utils.guide.GrabJumpPresenter;

public class GuideUtils {

    /**
     * 街机游戏，跳转右到真实房间id
     * @param activity
     */
    public static void jumpArcadeRoom(BaseMvpActivity activity, int gameType, Handler.Callback callback){
        // Passes cardType 0, which the presenter treats as no card filter because it sends
        // cardConfigType only for values above zero.
        jumpArcadeRoom(activity, gameType, 0, callback);
    }

    /**
     * 街机游戏，跳转右到真实房间id
     * @param activity
     * @param gameType
     * @param cardType
     */
    public static void jumpArcadeRoom(BaseMvpActivity activity, int gameType, int cardType, Handler.Callback callback){
        // Passes an empty roomId, so the server picks the room by gameType alone; for example
        // jumpArcadeRoom(activity, 9, callback) sends only gameType=9.
        jumpArcadeRoom(activity, gameType, "", cardType, callback);
    }
    /**
     * roomLevel is fixed at -1 and both price bounds are empty, so the request carries only
     * gameType, plus roomId when it is non-empty and cardConfigType when cardType is above zero.
     */
    public static void jumpArcadeRoom(BaseMvpActivity context, int gameType, String roomId, int cardType, Handler.Callback callback){
        ArcadeJumpContract.IArcadeJumpView iArcadeJumpView = new ArcadeJumpContract.IArcadeJumpView() {
            @Override
            public void jumpArcadeSuccess(RoomListEntity.DataBean dataBean, int gameType) {

                // The room data alone does not start a screen: the machine's video settings are
                // fetched first, and the screen is started from inside this handler.
                GrabDollApi.getVideosConfig(context, dataBean.machineId, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // Runs before the finish check, so dataBean already holds the video
                        // settings when it is passed to the room screen.
                        dataBean.processWebrtcMessage(message);
                        // The reply can arrive after the user has left, so no activity is started
                        // from a context that fails checkNoFinish.
                        if (!ActivityUtils.checkNoFinish(context)){
                            return false;
                        }
                        // Maps the gameType echoed back by the presenter to a screen: 6 opens
                        // DevilCastleMainAct, 8 MagicBallAct, 9 GemGameAct and 10 CoinCowGameAct.
                        // Any other type starts nothing.
                        switch (gameType) {
                            case 6:
                                // DevilCastleMainAct takes separate fields instead of the bean,
                                // with amount converted through NumberUtils.getIntValue.
                                DevilCastleMainAct.start(context, dataBean.roomId, NumberUtils.getIntValue(dataBean.amount),
                                        dataBean.videoType, dataBean.videoPullUrl, dataBean.videoPullUrlSRS);
                                break;
                            case 9:
                                GemGameAct.start(context, dataBean);
                                break;
                            case 10:
                                CoinCowGameAct.start(context, dataBean);
                                break;
                            case 8:
                                MagicBallAct.start(context, dataBean);
                                break;
                        }
                        return false;
                    }
                });

                // Runs right after the getVideosConfig call returns, not from its handler, so the
                // caller may be signalled before the room screen has started.
                if (callback != null){
                    callback.handleMessage(Message.obtain());
                }
            }

            @Override
            public void jumpArcadeFail() {
                // A failure has no screen to open. The room_not_found toast comes from
                // ArcadeJumpPresenter.onFailed, and showToast here does nothing.
                if (callback != null){
                    callback.handleMessage(Message.obtain());
                }
            }

            @Override
            public void showProgressDialog() {
                context.showProgressDialog();
            }

            @Override
            public void hideProgressDialog() {
                context.hideProgressDialog();
            }

            @Override
            public void showToast(String msg) {
            }
        };
        // A new presenter is created for every call. setView must come before jumpArcade so the
        // result has a view to reach.
        ArcadeJumpPresenter arcadeJumpPresenter = new ArcadeJumpPresenter();
        arcadeJumpPresenter.setView(iArcadeJumpView);
        context.addPresenter(arcadeJumpPresenter);

        // A roomLevel of -1 and empty price bounds tell the presenter to leave rmLevel and the
        // price range out of the request.
        arcadeJumpPresenter.jumpArcade(gameType, -1,roomId, cardType,"","");
    }

    /**
     * 娃娃机，按cardType跳转去获得真实房间Id的房间
     * @param context
     * @param cardType
     */
    public static void jumpGrabRoom(BaseMvpActivity context, int cardType, Handler.Callback callback) {
        GrabJumpContract.IGrabJumpView iGrabJumpView = new GrabJumpContract.IGrabJumpView() {
            @Override
            public void showProgressDialog() {
                context.showProgressDialog();
            }

            @Override
            public void hideProgressDialog() {
                context.hideProgressDialog();
            }

            @Override
            public void showToast(String msg) {

            }

            @Override
            public void jumpGrabSuccess(RoomDetailEntity.DataBean roomBean) {

                GrabDollApi.getVideosConfig(context, roomBean.machineId, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        roomBean.processWebrtcMessage(message);
                        // The detail screen starts only after processWebrtcMessage has merged the
                        // video reply into roomBean, and only if the activity still passes
                        // checkNoFinish.
                        if (ActivityUtils.checkNoFinish(context)) {
                            context.startActivity(CommUtils.grabDollDetailIntent(context, roomBean));
                        }
                        return false;
                    }
                });

                if (callback != null){
                    callback.handleMessage(Message.obtain());
                }
            }

            @Override
            public void jumpGrabFailed() {
                // If the activity no longer passes checkNoFinish, neither the toast nor the
                // callback runs, so a caller waiting on the callback gets no signal.
                if (ActivityUtils.checkNoFinish(context)) {
                    // runOnUiThread puts the toast and the callback on the main thread, whichever
                    // thread reports the failure.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toaster.toast(R.string.room_not_found);
                            if (callback != null){
                                callback.handleMessage(Message.obtain());
                            }
                        }
                    });
                }
            }
        };
        GrabJumpPresenter grabJumpPresenter = new GrabJumpPresenter();
        grabJumpPresenter.setView(iGrabJumpView);
        context.addPresenter(grabJumpPresenter);

        grabJumpPresenter.jumpGrab(cardType);
    }

    /**
     * 用真实房间Id跳转娃娃机房间
     */
    public static void jumpGrabRoomWithRoomId(BaseMvpActivity context, int roomId, Handler.Callback callback) {
        GrabJumpContract.IGrabJumpView iGrabJumpView = new GrabJumpContract.IGrabJumpView() {
            @Override
            public void showProgressDialog() {
                context.showProgressDialog();
            }

            @Override
            public void hideProgressDialog() {
                context.hideProgressDialog();
            }

            @Override
            public void showToast(String msg) {

            }

            @Override
            public void jumpGrabSuccess(RoomDetailEntity.DataBean roomBean) {

                GrabDollApi.getVideosConfig(context, roomBean.machineId, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        roomBean.processWebrtcMessage(message);
                        if (ActivityUtils.checkNoFinish(context)) {
                            context.startActivity(CommUtils.grabDollDetailIntent(context, roomBean));
                        }
                        return false;
                    }
                });

                if (callback != null){
                    callback.handleMessage(Message.obtain());
                }
            }

            @Override
            public void jumpGrabFailed() {
                // Same finish guard as jumpGrabRoom: a finished activity gets no toast and no
                // callback.
                if (ActivityUtils.checkNoFinish(context)) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toaster.toast(R.string.room_not_found);
                            if (callback != null){
                                callback.handleMessage(Message.obtain());
                            }
                        }
                    });
                }
            }
        };
        GrabJumpPresenter grabJumpPresenter = new GrabJumpPresenter();
        grabJumpPresenter.setView(iGrabJumpView);
        context.addPresenter(grabJumpPresenter);

        // jumpGrabWithRoomId is not declared in IGrabJump, so this call needs the concrete
        // GrabJumpPresenter type.
        grabJumpPresenter.jumpGrabWithRoomId(roomId);
    }

}
