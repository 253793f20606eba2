/*
 * Contract that the push-coin room screen offers, on top of IBaseView, to the views and presenters
 * around it: room, session and game identifiers, score and coin state, recharge and progress
 * dialogs, reward animations, exit and back handling, and access to the remote Cocos game service.
 * It declares no state of its own. Stored values live in the implementer, and some come as
 * read/write pairs such as getCurScore and setCurScore.
 */
package caltetra.com.coinparty.modular.grabdoll;

import android.view.View;

import com.arcade.game.ICocosAidlInterface;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;

public interface WWPushActivityInterface extends IBaseView
{
    int getRoomId();

    int getSessionID();

    String getMac();

    String getPushLimitCardIds();

    int getPushLimitTime();

    /**
     * Overloaded below by updateUserInfo(boolean isShowAnim), which adds a flag for whether to
     * animate.
     */
    void updateUserInfo();

    void resetFunPlaying();

    int getRoomType();

    void exitRoom(boolean isFromCocos);

    int getCurScore();

    int getRoomLevel();

    /**
     * 获取视频直播流ID
     *
     * @return
     */
    CharSequence getZegoRoomId();

    boolean isWholeScreen();

    boolean isForcibiling();

    void showProgressDialog(boolean show);

    void startGetReawrdAnim(int[] screenLocation, int[] endLocation, View objView, boolean withGravity);

    boolean isVideoComplete();

    OperationPushLayout getOperationPushLayout();

    void setClickClose(boolean isClickClose);

    void setHasSendDeplaneMsg(boolean isSend);

    /**
     * Read back through isRechargeSuccess.
     */
    void setRechargeSuccess(boolean success);

    public DialogSceneBean getDialogSceneBean();

    void showProgressDialogMsg(String start_recharge);

    /**
     * Getter without a get prefix; setPushChallengeTime is its writer.
     */
    int pushChallengeTime();

    void setPushChallengeTime(int pushChallengeTime);

    ICocosAidlInterface getAIDLService();

    String getPlayingUserName();

    void showRoomRechargeDlg(boolean isCapsuleDlg, String from_room, String payType, boolean hasPlayingMoreNer);

    /**
     * 是否正在游戏
     *
     * @return
     */
    boolean isSelfGaming();

    void updateUserInfo(boolean isShowAnim);

    String getRoomName();

    int mGameTimeLimit();

    boolean noEnoughCoinToPush(boolean showDialog);

    OnLookersUtils getOnLookersUtils();

    void goBack(boolean clickClose);

    void setCurScore(int curScore);

    int getTotalPoolScore();

    boolean isFunPlaying();

    boolean isRechargeSuccess();

    void showGetTaskRewardAnim(int taskType, boolean hasPlayingMoreNer);

    long getGameId();

    int getRoomAmount();

    int getFunPlayingCoin();

    int funPlayingTime();

    void resetRefreshTaskHandler();

    boolean isVirtualGame();

    boolean canSharePlay();

    boolean isCoinPusher();

    boolean isTower();

    long getBossCharterTime();

    void removeWhatMsg(int what);

    int getRoomTypeTry();
}
