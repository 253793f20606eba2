/*
 * Runs the coin-pusher virtual game on the Unity base activity. It shows a loading overlay until
 * the game video completes, then adds a GrabCommHeaderLayout and starts CocosProcessActivity in
 * its in-room mode. The game calls ceRecharge and ceGameOperation with string messages: recharge
 * messages open CocosProcessActivity through showRechargeDlg, and operation messages update the
 * header on the UI thread. onActivityResult applies any exchange or coin result from request code
 * 122. It implements WWPushActivityInterface so that it can stand in for a pusher room; almost
 * every method of that interface returns a fixed value or does nothing.
 */
package caltetra.com.coinparty.modular.arcadegame.virtual;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import caltetra.com.coinparty.bean.UnityGameBaseBean;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.LoadingRoomLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.utils.SupportSelfGamingInterface;
import caltetra.com.coinparty.utils.GameAppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualPushActivity extends BaseUnityPlayerGameActivity implements WWPushActivityInterface, SupportSelfGamingInterface {

    public static void start(Activity context, UnityGameBaseBean mapEntity) {
        BaseUnityPlayerGameActivity.goUnityGame(context, VirtualPushActivity.class, mapEntity);
    }

    private GrabCommHeaderLayout headerLayout;
    private LoadingRoomLayout mViewLoading;

    @Override
    int getUnityGameType() {
        // Returns the fixed type code 3 to the base class.
        return 3;
    }

    @Override
    protected void initLoading() {
        mViewLoading = new LoadingRoomLayout(VirtualPushActivity.this);
        // The loading layout gets an onCreate here and an onDestroy in onVideoComplete before it
        // is removed.
        mViewLoading.onCreate("");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mViewLoading.setLayoutParams(params);

        mHandlerLoading = new Handler();
        mRunnableLoading = new Runnable() {
            @Override
            public void run() {
                removeView(mViewLoading);
            }
        };
        // Removes the loading overlay after 7000 ms as a fallback, in case onVideoComplete does
        // not arrive first.
        mHandlerLoading.postDelayed(mRunnableLoading, 7000);

        addView(mViewLoading);
    }

    @Override
    protected void onVideoComplete() {

        runOnUiThread(() -> {
            if (mViewLoading != null) {
                mViewLoading.onDestroy();
                removeView(mViewLoading);
            }
            fillHeadOperationLayout();

            // Passes typeProcess 2 with virtualPush true, so CocosProcessActivity only runs the
            // in-room check on its first resume.
            CocosProcessActivity.start(mActivity,false,true,-1,2);

        });
    }

    private void fillHeadOperationLayout() {
        headerLayout = new GrabCommHeaderLayout(this);
        addView(headerLayout);
        headerLayout.videoComplete();
        // Loads the room's viewers with the room id cast to int.
        headerLayout.getRoomHumens((int) mUnityGameBaseBean.roomId);
        // Starts the header in the same state that message type 4 sets, until a type 1 message
        // switches it to playing.
        headerLayout.gameOver();
    }


    //充值 1 金币不足
    public String ceRecharge(String msg) {
        Log.e("BaseUnityPlayerGameActivity", "coinLess   " + msg);
        runOnUiThread(() -> {
            // msg must be an integer string; "1" opens the recharge with coinLess true.
            showRechargeDlg(Integer.parseInt(msg) == 1);
        });
        return "";
    }

    //游戏操作
    public String ceGameOperation(String msg) {
        Log.e("BaseUnityPlayerGameActivity", "ceGameOperation   " + msg);
        JSONObject jsonObject = null;
        try {
            // The parse runs on the calling thread, and an error becomes an unchecked exception.
            // Unknown message types fall through the switch without any effect.
            jsonObject = new JSONObject(msg);
            int type = jsonObject.getInt("type");
            if (jsonObject.has("value")) {
                jsonObject.getInt("value");
            }
            runOnUiThread(() -> {
                switch (type) {
                    case 1://游戏中

                        // Each case returns from the lambda when the header has not been built
                        // yet, that is, before onVideoComplete.
                        if(headerLayout == null)return;
                        UserInfoEntity.DataBean userInfo = GameAppUtils.getUserInfo();
                        // Shows the local user as the player; userId must be a numeric string for
                        // Long.parseLong.
                        headerLayout.setPlayingUserInfo(userInfo.userLevel, userInfo.effectLevelPortrait, userInfo.portrait, "", userInfo.nickName, Long.parseLong(userInfo.userId));
                        headerLayout.startPlayingStatus(0);

                        break;
                    case 2://游戏中 实时到账积分
                        if(headerLayout == null)return;
                        headerLayout.pushCoinSuccess(roomAmount);
                        break;
                    case 3:
                        if(headerLayout == null)return;
                        // Type 3 credits ten times the room amount; for example, a roomAmount of 5
                        // shows 50.
                        headerLayout.pushCoinSuccess(roomAmount*10);
                        break;
                    case 4://游戏结束
                        if(headerLayout == null)return;
                        headerLayout.gameOver();
                        break;
                    case 6://加载完成
                        ceGameLoadingCompleted();
                        break;
                }
            });
            return "";
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void showRechargeDlg(boolean couponType) {
        showRechargeDlg(couponType, -1);
    }

    public void showRechargeDlg(boolean couponType, int showChargeType) {
        // Prevents a second recharge screen while one is open; onActivityResult clears the flag
        // for any request code.
        if (!mInShowRechargeDialog) {
            showProgressDialog();
            mInShowRechargeDialog = true;
            // Unlike the candy game, this always passes virtualPush true. A self-gaming session
            // selects typeProcess 1.
            CocosProcessActivity.start(mActivity,couponType,true,showChargeType,isSelfGaming?1:0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideProgressDialog();
        mInShowRechargeDialog = false;
        refreshBalance();
        if (requestCode == 122) {
            hideProgressDialog();
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    // A positive EXCHANGE calls exchangeSuccess and a negative one calls
                    // getCoinSuccess with its absolute value; for example, -20 becomes 20. Zero is
                    // ignored.
                    int scoreResult = data.getIntExtra("EXCHANGE", 0);
                    data.getIntExtra("eventType", 0);
                    if (scoreResult > 0) {
                        exchangeSuccess(scoreResult);
                    } else if (scoreResult < 0) {
                        getCoinSuccess(Math.abs(scoreResult));
                    }
                }
            }
        }
    }

    /**
     * Marks this room as virtual to callers of the interface.
     */
    @Override
    public boolean isVirtualGame() {
        return true;
    }

    /**
     * From here, apart from getMac and isCoinPusher, each interface method returns 0, false, null
     * or an empty string, or has an empty body.
     */
    @Override
    public void removeWhatMsg(int what) {

    }

    @Override
    public CharSequence getZegoRoomId() {
        return null;
    }

    @Override
    public int getSessionID() {
        return 0;
    }

    @Override
    public long getBossCharterTime() {
        return 0;
    }

    @Override
    public int getFunPlayingCoin() {
        return 0;
    }

    @Override
    public boolean isFunPlaying() {
        return false;
    }

    @Override
    public void resetFunPlaying() {

    }

    @Override
    public int pushChallengeTime() {
        return 0;
    }

    @Override
    public void setPushChallengeTime(int pushChallengeTime) {

    }

    @Override
    public DialogSceneBean getDialogSceneBean() {
        return null;
    }

    @Override
    public String getPushLimitCardIds() {
        return "";
    }

    /**
     * Returns the macId that the base class holds.
     */
    @Override
    public String getMac() {
        return macId;
    }



    /**
     * Reports this room as a coin pusher, which matches the pushCoinSuccess updates in
     * ceGameOperation.
     */
    @Override
    public boolean isCoinPusher() {
        return true;
    }

    @Override
    public boolean isTower() {
        return false;
    }

    @Override
    public boolean canSharePlay() {
        return false;
    }

    @Override
    public void showProgressDialog(boolean isShow) {

    }


    @Override
    public boolean isForcibiling() {
        return false;
    }

    @Override
    public int getRoomType() {
        return 0;
    }

    @Override
    public int getRoomLevel() {
        return 0;
    }

    @Override
    public int getRoomTypeTry() {
        return 0;
    }

    @Override
    public void setHasSendDeplaneMsg(boolean hasSendDeplaneMsg) {

    }

    @Override
    public void updateUserInfo() {

    }

    @Override
    public void setCurScore(int curScore) {

    }

    @Override
    public int getCurScore() {
        return 0;
    }

    @Override
    public OnLookersUtils getOnLookersUtils() {
        return null;
    }

    @Override
    public int funPlayingTime() {
        return 0;
    }

    @Override
    public boolean isWholeScreen() {
        return false;
    }

    @Override
    public void updateUserInfo(boolean changeVibrate) {

    }

    @Override
    public int mGameTimeLimit() {
        return 0;
    }

    @Override
    public int getTotalPoolScore() {
        return 0;
    }

    @Override
    public boolean isRechargeSuccess() {
        return false;
    }

    @Override
    public void setRechargeSuccess(boolean rechargeSuccess) {

    }

    @Override
    public String getPlayingUserName() {
        return "";
    }

    @Override
    public long getGameId() {
        return 0;
    }

    @Override
    public void startGetReawrdAnim(int[] anchoredPosition1, int[] anchoredPosition2, View targetView, boolean isFree) {

    }

    @Override
    public OperationPushLayout getOperationPushLayout() {
        return null;
    }

    @Override
    public void resetRefreshTaskHandler() {

    }

    @Override
    public void setClickClose(boolean isClickClose) {

    }

    @Override
    public void showGetTaskRewardAnim(int scoreVale, boolean isFreeCard) {

    }

    /**
     * Has an empty body; recharges in this game go through showRechargeDlg and
     * CocosProcessActivity instead.
     */
    @Override
    public void showRoomRechargeDlg(boolean couponType, String titleStr, String source, boolean isExchange) {
    }

    @Override
    public void showProgressDialogMsg(String msg) {

    }

    @Override
    public boolean noEnoughCoinToPush(boolean needRecharge) {
        return false;
    }

    @Override
    public int getPushLimitTime() {
        return 0;
    }
}
