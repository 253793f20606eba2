/*
 * Room header for the magic-ball screen, built on CommRoomHeaderLayout. The overridden initView
 * casts the base activity to MagicBallAct, inflates the header and wires the close button. The
 * cast is done there, not in the constructor, so mContext is null until initView has run. Closing
 * exits at once unless the player is in a game and tipDeplane is unset; in that case a cached
 * confirmation dialog asks first.
 */
package caltetra.com.coinparty.modular.magicBall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.widget.CommRoomHeaderLayout;
import caltetra.com.coinparty.modular.magicBall.act.MagicBallAct;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;

public class MagicBallHeaderLayout extends CommRoomHeaderLayout {
    private MagicBallAct mContext;

    private View iv_close;

    private Dialog userExitDlg;

    public MagicBallHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // mContext is not set here; it stays null until initView runs.
        super(context, attrs, 0);
    }

    @Override
    public void initView() {
        // baseActivity must be a MagicBallAct, or this cast throws ClassCastException.
        mContext = (MagicBallAct) this.baseActivity;

        LayoutInflater.from(baseActivity).inflate(R.layout.view_header_magic_ball_layout, this);

        iv_close = findViewById(R.id.iv_close);
        initHeadView();
        initListener();
    }

    /**
     * Stores mac and roomType on the inherited fields before calling the base videoComplete, so
     * that call sees the new values.
     */
    public void videoComplete(int roomId,String mac,int roomType) {
        this.mac = mac;
        this.roomType = roomType;
        videoComplete(roomId);
    }

    private void initListener() {
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext, "magic_button_tc");
                // Exits directly when the player is not gaming or tipDeplane is set; otherwise
                // asks for confirmation.
                if (!mContext.isSelfGaming || mContext.tipDeplane) {
                    mContext.exitRoom();
                } else {
                    onUserExit();
                }
            }
        });
    }

    @Override
    public boolean getSelfGaming() {
        // The base layout reads the gaming state from the activity through this override.
        return mContext.isSelfGaming;
    }

    public void resetNetTipCount() {
        // Zeroing the low-network counter before rechecking makes the tip count start over from
        // the current network state.
        mNetLowTipCount = 0;
        checkNetStateShowTip(mCurrentNetState, true);
    }

    public void onUserExit() {
        // The dialog is built once and cached. Later calls show it again only when it is not
        // already visible, so repeated taps do not stack dialogs.
        if (userExitDlg == null) {
            String title = mContext.getString(R.string.magic_ball_sure_exit_title);
            String comment = mContext.getString(R.string.magic_ball_sure_exit_message);

            userExitDlg = new CommonDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(comment)
                    .setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm, with a machine id the activity's onUserUploadPic(true)
                            // runs instead of a direct exit; without one, the room is exited.
                            if (mContext.macId != null) {
                                mContext.onUserUploadPic(true);
                            } else {
                                mContext.exitRoom();
                            }

                        }
                    }).setNegativeButton(mContext.getString(R.string.continue_play), null)
                    .create();

            userExitDlg.show();
        } else {
            if (!userExitDlg.isShowing()) {
                userExitDlg.show();
            }
        }
    }

}
