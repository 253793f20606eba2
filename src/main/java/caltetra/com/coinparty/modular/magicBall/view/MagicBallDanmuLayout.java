/*
 * Danmu layout for the magic-ball room. It casts its context to MagicBallAct and reads the room
 * id, machine id and rule URL from it, passing room type 8 to every base call. It inflates its own
 * layout, wires the rules button and the customer-task view's back action, and forwards video
 * completion, play status, coin pushes, refresh and destroy to the GoCustomerTaskView.
 */
package caltetra.com.coinparty.modular.magicBall.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.modular.GoCustomerTaskView;
import caltetra.com.coinparty.modular.grabdoll.view.BaseDanmuLayout;
import caltetra.com.coinparty.modular.magicBall.act.MagicBallAct;
import caltetra.com.coinparty.modular.magicBall.utils.MagicBallDlgUtils;

public class MagicBallDanmuLayout extends BaseDanmuLayout {

    private MagicBallAct mContext;
    private GoCustomerTaskView mGoCustomerTaskView;
    private View iv_how_play;


    public MagicBallDanmuLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The cast means this view can only be inflated inside a MagicBallAct; any other context
        // throws ClassCastException.
        this.mContext = (MagicBallAct) context;
        initView();
    }

    @Override
    public void onHideSpeakClick() {
        // 8 is the room type this class passes on every base call.
        showChatContentDialog(mContext.mRoomId, 8, mContext.macId);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.danmu_magic_ball_layout, this);

        mGoCustomerTaskView = findViewById(R.id.go_customer_task);
        iv_how_play = findViewById(R.id.iv_how_play);
        iv_how_play.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                MagicBallDlgUtils.showRuleDlg(mContext, mContext.ruleUrl);
            }
        });
        // The base listeners are set up only after the layout is inflated and the rules button is
        // wired.
        super.initListener();
        mGoCustomerTaskView.setDlgMMBack(new ComDlgMMBack() {
            @Override
            public void onBtnMMBack(Dialog dialog, View view, int btn) {
                // The task view's back action leaves the room through the activity.
                mContext.exitRoom();
            }
        });
    }

    public void videoComplete() {
        super.videoComplete(mContext.mRoomId, 8);
        mGoCustomerTaskView.onVideoComplete(8);   // 放在后面
        // The flag is set only after the base and the task view have handled completion;
        // getLastDanmu and setCommentViewState then run with it true.
        isVideoComplete = true;
        getLastDanmu(mContext.mRoomId, 8);
        setCommentViewState();
    }


    /**
     * 通知客服任务进入游戏状态
     */
    public void onStartPlayStatus() {
        mGoCustomerTaskView.onStartPlayingStatus();
    }

    public void pushCoin(int amount) {
        mGoCustomerTaskView.pushCoin(amount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base is destroyed first, then the task view.
        mGoCustomerTaskView.onDestroy();
    }

    public void refreshGoCustomerTask() {
        mGoCustomerTaskView.refreshTask();
    }

}
