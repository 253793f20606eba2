/*
 * Runs the candy virtual game on the Unity base activity and keeps a loading overlay and an
 * operation layout in step with it. After the game video completes, it adds CandyPartyOptLayout
 * and starts CocosProcessActivity in its in-room mode. The game calls ceRecharge and
 * ceGameOperation with string messages; both switch to the UI thread to open a recharge or update
 * the layout. A recharge opened through showRechargeDlg is guarded by mInShowRechargeDialog, and
 * onActivityResult clears that guard and applies any exchange or coin result.
 */
package caltetra.com.coinparty.modular.arcadegame.virtual;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import caltetra.com.coinparty.bean.UnityGameBaseBean;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.modular.arcadegame.BaseGameInterface;
import caltetra.com.coinparty.modular.arcadegame.candyparty.CandyPartyOptLayout;
import caltetra.com.coinparty.modular.arcadegame.view.RoomLoadingLandLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCandyActivity extends BaseUnityPlayerGameActivity implements IBaseView, BaseGameInterface {

    public static void start(Activity context, UnityGameBaseBean mapEntity) {
        BaseUnityPlayerGameActivity.goUnityGame(context, VirtualCandyActivity.class, mapEntity);
    }

    private RoomLoadingLandLayout mViewLoading;

    /**
     * Returns the fixed type code 4 to the base class.
     */
    @Override
    int getUnityGameType() {
        return 4;
    }

    @Override
    protected void initLoading() {
        mViewLoading = new RoomLoadingLandLayout(VirtualCandyActivity.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mViewLoading.setLayoutParams(params);

        mHandlerLoading = new Handler();
        mRunnableLoading = new Runnable() {
            @Override
            public void run() {
                removeView(mViewLoading);
            }
        };
        // Removes the loading overlay after 7000 ms even if onVideoComplete never fires;
        // onVideoComplete removes it sooner.
        mHandlerLoading.postDelayed(mRunnableLoading, 7000);

        addView(mViewLoading);
    }

    private CandyPartyOptLayout operationLayout;

    @Override
    protected void onVideoComplete() {

        runOnUiThread(() -> {
            if (mViewLoading != null) removeView(mViewLoading);
            fillHeadOperationLayout();

            // Passes typeProcess 2, so CocosProcessActivity runs only the in-room check and shows
            // no recharge dialog by itself.
            CocosProcessActivity.start(mActivity,false,true,-1,2);
        });
    }

    private void fillHeadOperationLayout() {
        operationLayout = new CandyPartyOptLayout(this);
        operationLayout.setVirtualGame(true);
        addView(operationLayout);
        // Adds the layout before calling videoComplete, and flags it as a virtual game.
        operationLayout.videoComplete();
    }

    //充值 1 金币不足
    public String ceRecharge(String msg) {
        Log.e("BaseUnityPlayerGameActivity", "coinLess   " + msg);
        runOnUiThread(() -> {
            // msg must be an integer string. "1" opens the recharge with coinLess true; any other
            // number opens it with coinLess false.
            showRechargeDlg(Integer.parseInt(msg) == 1);
        });
        return "";
    }

    //游戏操作
    public String ceGameOperation(String msg) {
        Log.e("BaseUnityPlayerGameActivity", "ceGameOperation   " + msg);

        JSONObject jsonObject = null;
        try {
            // The JSON is parsed on the calling thread, and a parse error is rethrown unchecked.
            // Only the switch runs on the UI thread, and message types not listed are ignored.
            jsonObject = new JSONObject(msg);
            int type = jsonObject.getInt("type");
            if (jsonObject.has("value")) {
                jsonObject.getInt("value");
            }
            runOnUiThread(() -> {
                switch (type) {
                    case 1://游戏中
                        if(operationLayout != null){
                            operationLayout.setPlayState(1);
                        }
                        break;
                    case 2://游戏中 实时到账积分
                        if(operationLayout != null)operationLayout.pushCoin(roomAmount);
                        break;
                    case 4://游戏结束
                        // Returns from the lambda when the layout has not been created yet, which
                        // skips the game-over update.
                        if(operationLayout == null) return;
                        operationLayout.setPlayState(0);
                        operationLayout.onGameOver();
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
        // Blocks a second CocosProcessActivity while one is open. onActivityResult clears the flag
        // for every request code.
        if (!mInShowRechargeDialog) {
            showProgressDialog();
            mInShowRechargeDialog = true;
            // A self-gaming session passes typeProcess 1, which picks the coupon source codes "6"
            // or "4".
            CocosProcessActivity.start(mActivity,couponType,false,showChargeType,isSelfGaming?1:0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideProgressDialog();
        mInShowRechargeDialog = false;
        refreshBalance();
        // Request code 121 only refreshes the layout's unlimited task. Request code 122 is the
        // recharge result from CocosProcessActivity.
        if (requestCode == 121) {
            if(operationLayout!=null){
                operationLayout.refreshUnlimitedTask();
            }
        }else if (requestCode == 122) {
            hideProgressDialog();
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    int scoreResult = data.getIntExtra("EXCHANGE", 0);
                    data.getIntExtra("eventType", 0);
                    // For example, EXCHANGE 50 calls exchangeSuccess(50), EXCHANGE -30 calls
                    // getCoinSuccess(30), and 0 or a missing extra does nothing.
                    if (scoreResult > 0) {
                        exchangeSuccess(scoreResult);
                    } else if (scoreResult < 0) {
                        getCoinSuccess(Math.abs(scoreResult));
                    }
                }
            }
        }
    }

}
