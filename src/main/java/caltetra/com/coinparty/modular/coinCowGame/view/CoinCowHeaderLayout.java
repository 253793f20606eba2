/*
 * Room header for the live coin-cow game, adding a close button and a settlement button to
 * CommRoomHeaderLayout and managing the dialogs for leaving and settling. Closing while the user
 * is playing asks for confirmation first. Confirming a settlement sends an option message to the
 * server and starts picture upload on the activity. Callers show or hide the
 * settlement-in-progress dialog with setDeplanePressDlg and update its countdown text with
 * setTimeDeplanePressDlg. Each dialog is created on first use, kept in a field, and reshown rather
 * than rebuilt.
 */
package caltetra.com.coinparty.modular.coinCowGame.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.widget.CommRoomHeaderLayout;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.coinCowGame.act.CoinCowGameAct;
import caltetra.com.coinparty.modular.coinCowGame.utils.CoinCowDlgUtils;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;

/**
 * 页面描述：
 * <p>
 */
public class CoinCowHeaderLayout extends CommRoomHeaderLayout {

    private CoinCowGameAct mContext;
    private View iv_close;
    private View iv_deplane;

    public CoinCowHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initView() {
        // The cast requires the header to sit in a CoinCowGameAct, since every listener below
        // reads game state from it.
        mContext = (CoinCowGameAct) baseActivity;
        LayoutInflater.from(baseActivity).inflate(R.layout.view_header_coin_cow_layout, this);
        iv_close = findViewById(R.id.iv_close);
        iv_deplane = findViewById(R.id.iv_deplane);
        initHeadView();
        initListener();
    }

    private void initListener() {
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A user who is not playing leaves at once, with no confirmation.
                if (mContext.isSelfGaming) {
                    onUserExit();
                } else {
                    mContext.exitRoom();
                }
            }
        });

        iv_deplane.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext, "legend_account");
                onUserDeplane();
            }
        });
    }

    public void videoComplete(int streamVideoType, String macId, int roomType) {
        mac = macId;
        this.roomType = roomType;
        videoComplete(streamVideoType);
    }

    @Override
    public void videoComplete(int streamVideoType) {
        super.videoComplete(streamVideoType);
    }

    public void gameStart() {
        iv_deplane.setVisibility(VISIBLE);
    }

    @Override
    public void gameOver() {
        super.gameOver();
        iv_deplane.setVisibility(GONE);
    }

    @Override
    public boolean getSelfGaming() {
        return mContext.isSelfGaming;
    }

    /**
     * 网络状态弹窗
     */
    public void resetNetTipCount() {
        // Resetting the counter and re-checking the current network state lets the low-network tip
        // appear again.
        mNetLowTipCount = 0;
        checkNetStateShowTip(mCurrentNetState, true);
    }

    /**
     * 退出房间
     */
    private Dialog userExitDlg;

    /**
     * 下机弹窗
     */
    private Dialog userDeplaneDlg;
    private Dialog userDeplanePressDlg;

    public void onUserExit() {
        // The dialog is built on the first call and reused afterwards. Later calls show it only if
        // it is not already visible, so repeated taps never stack duplicate dialogs.
        if (userExitDlg == null) {
            String title = mContext.getString(R.string.magic_ball_sure_exit_title);
            String msg = mContext.getString(R.string.magic_ball_sure_exit_message);
            userExitDlg = new CommonDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With a machine id, leaving goes through picture upload (passing
                            // true); without one, the room is left directly.
                            if (mContext.macId != null) {
                                mContext.onUserUploadPic(true);
                            } else {
                                mContext.exitRoom();
                            }
                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.continue_play), null)
                    .create();
            userExitDlg.show();
        } else if (!userExitDlg.isShowing()) {
            userExitDlg.show();
        }
    }

    public void onUserDeplane() {
        if (userDeplaneDlg == null) {
            String title = mContext.getString(R.string.magic_ball_sure_deplane_title);
            userDeplaneDlg = new CommonDialog.Builder(mContext)
                    .setTitle(title)
                    .setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The settlement message is sent before picture upload starts. If the
                            // client is not enabled, only a toast appears, but the upload still
                            // begins.
                            coinCowOptionMessage((byte) 10, "1@#");
                            mContext.onUserUploadPic(false);
                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.continue_play), null)
                    .create();
            userDeplaneDlg.show();
        } else if (!userDeplaneDlg.isShowing()) {
            userDeplaneDlg.show();
        }
    }

    public void setDeplanePressDlg(boolean isPress) {
        // In both branches the confirmation dialog is closed first, so it never sits on top of the
        // settlement dialog.
        if (userDeplaneDlg != null && userDeplaneDlg.isShowing()) {
            userDeplaneDlg.dismiss();
        }
        if (isPress) {
            if (userDeplanePressDlg == null) {
                // The timeout flag is read only when this dialog is first built. A reused dialog
                // keeps that text until setTimeDeplanePressDlg changes it.
                userDeplanePressDlg = CoinCowDlgUtils.showDeplanePressDlg(mContext, mContext.isOverTimeDeplane);
            } else if (!userDeplanePressDlg.isShowing()) {
                userDeplanePressDlg.show();
            }
        } else {
            if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing()) {
                userDeplanePressDlg.dismiss();
            }
        }
    }

    public void setTimeDeplanePressDlg(int time) {
        // The text changes only while the settlement dialog is showing; calls at any other time
        // are ignored.
        if (userDeplanePressDlg != null && userDeplanePressDlg.isShowing()) {
            TextView stv_deplane = ((TextView) userDeplanePressDlg.findViewById(R.id.stv_deplane));
            if (stv_deplane == null) return;
            // A positive time is formatted into an HTML string; for example, 5 fills the countdown
            // text with 5. Zero or a negative time switches to the text without a number.
            if (time > 0) {
                Spanned html = Html.fromHtml(mContext.getString(mContext.isOverTimeDeplane ? R.string.coin_cow_settlement_pressing_time_out : R.string.coin_cow_settlement_pressing, time));
                stv_deplane.setText(html);
            } else {
                stv_deplane.setText(mContext.getString(mContext.isOverTimeDeplane ? R.string.coin_cow_settlement_pressing_time_out_nor : R.string.coin_cow_settlement_pressing_nor));
            }
        }
    }

    /**
     * A settlement forced by timeout skips the confirmation. Any open confirmation is closed, the
     * settlement dialog is shown, and then the same message and upload follow as for a confirmed
     * settlement.
     */
    public void onUserOverTimeDeplane() {
        if (userDeplaneDlg != null && userDeplaneDlg.isShowing()) {
            userDeplaneDlg.dismiss();
        }
        setDeplanePressDlg(true);
        coinCowOptionMessage((byte) 10, "1@#");
        mContext.onUserUploadPic(false);
    }

    /**
     * 描述：用户操作消息封装
     *
     * @param option  ，操作类型
     * @param content ，操作内容
     */
    private void coinCowOptionMessage(byte option, String content) {
        // The message carries the activity's machine id and room id. When the client is not
        // enabled, nothing is sent and a toast is shown instead.
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).coinCowOptionMessage(option, mContext.macId, mContext.roomId, content);
        } else {
            Toaster.toast(mContext.getString(R.string.net_server_broken));
        }
    }

    /**
     * 描述：用户操作消息封装
     *
     * @param option ，操作类型
     */
    private void coinCowOptionMessage(byte option) {
        // Sends the option with empty content.
        coinCowOptionMessage(option, "");
    }
}
