/*
 * Bullet-comment overlay for the coin-cow room that adds a how-to-play button and two task views
 * to the shared BaseDanmuLayout. The hosting screen supplies room data and exit handling through
 * MMCCowOptLayoutInterface, passed in via setGemActivity, which also inflates the layout. The
 * other methods use the views that setGemActivity looks up, so it must run first. Game events such
 * as start, coin pushes, video completion and settlement are forwarded to both task views.
 */
package caltetra.com.coinparty.modular.coinCowGame.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.modular.GoCustomerTaskView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.coinCowGame.utils.CoinCowDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.view.BaseDanmuLayout;

/**
 * 页面描述：
 * <p>
 */
public class CoinCowDanmuLayout extends BaseDanmuLayout {
    private View iv_how_play;
    private GoCustomerTaskView mGoCustomerTaskView;
    /**
     * Set only by setGemActivity. It supplies the room id, machine id, rule URL and room amount,
     * and it handles leaving the room.
     */
    private MMCCowOptLayoutInterface mMMCCowOptLayoutInterface;
    private TextView mUnlimitedLevelTaskTipView;
    private UnlimitedLevelGoCustomerTaskView mUnlimitedLevelTaskView;
    private Activity mContext;

    public void setGemActivity(MMCCowOptLayoutInterface mMMCCowOptLayoutInterface) {
        this.mMMCCowOptLayoutInterface = mMMCCowOptLayoutInterface;
        initView();
    }

    public CoinCowDanmuLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The cast requires the view to be inflated with an Activity context; any other context
        // throws ClassCastException.
        this.mContext = (Activity) context;
    }

    /**
     * 弹幕弹出软件键盘响应
     */
    @Override
    public void onHideSpeakClick() {
        // Passes the same value 10 that videoComplete gives to the base class and to getLastDanmu.
        showChatContentDialog(mMMCCowOptLayoutInterface.getRoomId(), 10, mMMCCowOptLayoutInterface.getMacId());
    }

    private void initView() {
        // The layout is inflated into this view itself, so the child views found below belong to
        // it.
        LayoutInflater.from(mContext).inflate(R.layout.danmu_coin_cow_layout, this);
        mGoCustomerTaskView = (GoCustomerTaskView) findViewById(R.id.go_customer_task);
        iv_how_play = findViewById(R.id.iv_how_play);
        iv_how_play.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                CoinCowDlgUtils.showRuleDlg(mContext, mMMCCowOptLayoutInterface.getRuleUrl());
            }
        });

        mUnlimitedLevelTaskView = (UnlimitedLevelGoCustomerTaskView)findViewById(R.id.unlimitedTaskView);
        mUnlimitedLevelTaskTipView = (TextView)findViewById(R.id.unlimitedTxtTip);
        View tipCancel = findViewById(R.id.unlimitedTxtTipCancel);
        // The tip text and its cancel view are handed to the unlimited-level task view, which
        // controls them from then on.
        mUnlimitedLevelTaskView.setTxtTip(mUnlimitedLevelTaskTipView, tipCancel);

        // Base listeners are attached only after inflation, because they act on the inflated child
        // views.
        super.initListener();
        // Any button reported by the task view's dialog leaves the room; the state argument is not
        // checked.
        mGoCustomerTaskView.setDlgMMBack(new ComDlgMMBack() {
            @Override
            public void onBtnMMBack(Dialog dialog, View view, int state) {
                mMMCCowOptLayoutInterface.exitRoom();
            }
        });
    }

    /**开始游戏状态*/
    public void startPlayingStatus() {
        mGoCustomerTaskView.onStartPlayingStatus();
        mUnlimitedLevelTaskView.onStartPlayingStatus();
    }

    /**
     * Delegates to the overload below without a presenter.
     */
    public void videoComplete(){//视频完成后执行的操作
        videoComplete(null);
    }


    public void videoComplete(GameRoomPresenter presenter){//视频完成后执行的操作
        super.videoComplete(mMMCCowOptLayoutInterface.getRoomId(), 10, presenter);
        mUnlimitedLevelTaskView.onVideoComplete(7, mMMCCowOptLayoutInterface.getRoomAmount());
        mGoCustomerTaskView.onVideoComplete(10);
        // The completion flag is set before the latest comments are fetched and the comment view
        // state is refreshed.
        isVideoComplete = true;
        getLastDanmu(mMMCCowOptLayoutInterface.getRoomId(), 10);
        setCommentViewState();
    }

    @Override
    public void gameOver() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGoCustomerTaskView != null) {
            mGoCustomerTaskView.onDestroy();
        }

        mUnlimitedLevelTaskView.onDestroy();
    }

    /**执行投币动作*/
    public void pushCoin(int sendCoins) {
        // The same coin count is sent to both task views.
        mGoCustomerTaskView.pushCoin(sendCoins);
        mUnlimitedLevelTaskView.pushCoin(sendCoins);
    }

    /**刷新联系客服任务*/
    public void refreshGoCustomerTask() {
        mGoCustomerTaskView.refreshTask();
        mUnlimitedLevelTaskView.refreshTask();
    }

    public void onGameOverDeplane() {
        mUnlimitedLevelTaskView.onGameOver();
    }

}
