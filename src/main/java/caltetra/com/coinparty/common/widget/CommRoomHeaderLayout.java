package caltetra.com.coinparty.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.weight.AvatarImageView;

/**
 * Common header of the game rooms (coin cow, magic ball): the close button of the subclass's
 * layout and a row with the user who is playing. The host must be an Activity; initView, called
 * from the constructor, inflates the subclass's layout and calls initHeadView.
 */
public abstract class CommRoomHeaderLayout extends FrameLayout {
    protected Activity baseActivity;
    protected View iv_close;
    /**
     * 0 good, 1 normal, 2 weak.
     */
    protected int mCurrentNetState;
    protected int mNetLowTipCount;
    protected String mac;
    protected int roomType;

    private LinearLayout mPlayingUserRow;
    private AvatarImageView mImgPlayingAvatar;
    private TextView mTxtPlayingName;

    public CommRoomHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseActivity = (Activity) context;
        initView();
    }

    public abstract void initView();

    /**
     * Whether the signed-in user is the one playing now.
     */
    public abstract boolean getSelfGaming();

    /**
     * Finds the close button and adds the playing-user row, hidden until a player is known.
     */
    protected void initHeadView() {
        iv_close = findViewById(R.id.iv_close);

        mPlayingUserRow = new LinearLayout(baseActivity);
        mPlayingUserRow.setOrientation(LinearLayout.HORIZONTAL);
        mPlayingUserRow.setGravity(Gravity.CENTER_VERTICAL);
        mPlayingUserRow.setBackgroundColor(0x66000000);
        int padding = DensityUtils.dp2px(4);
        mPlayingUserRow.setPadding(padding, padding, DensityUtils.dp2px(10), padding);

        mImgPlayingAvatar = new AvatarImageView(baseActivity);
        int size = DensityUtils.dp2px(28);
        mPlayingUserRow.addView(mImgPlayingAvatar, new LinearLayout.LayoutParams(size, size));

        mTxtPlayingName = new TextView(baseActivity);
        mTxtPlayingName.setTextColor(Color.WHITE);
        mTxtPlayingName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTxtPlayingName.setPadding(padding, 0, 0, 0);
        mPlayingUserRow.addView(mTxtPlayingName);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = DensityUtils.dp2px(8);
        addView(mPlayingUserRow, lp);
        mPlayingUserRow.setVisibility(GONE);
    }

    /**
     * The room's stream (of any video type) is up: the header shows.
     */
    public void videoComplete(int streamVideoType) {
        setVisibility(VISIBLE);
    }

    /**
     * The game ended: nobody is playing any more.
     */
    public void gameOver() {
        tvPlayingUserStatus(false);
    }

    /**
     * Shows (true) or hides (false) the playing-user row.
     */
    public void tvPlayingUserStatus(boolean playing) {
        if (mPlayingUserRow != null) {
            mPlayingUserRow.setVisibility(playing ? VISIBLE : GONE);
        }
    }

    protected void setPlayingUserInfo(int playUserId, int userLevel, int effectLevelPortrait, String nickName, String portrait) {
        if (mPlayingUserRow == null) {
            return;
        }
        mTxtPlayingName.setText(UserUtils.getShowUserName(nickName));
        // Level 0 or below shows no level icon, so an earlier player's icon does not stay.
        mTxtPlayingName.setCompoundDrawablesWithIntrinsicBounds(0, 0, userLevel > 0 ? UserUtils.getUserLogo(userLevel) : 0, 0);
        mImgPlayingAvatar.setImage(portrait, userLevel, effectLevelPortrait);
        UserUtils.setUserHeadClick(mImgPlayingAvatar, String.valueOf(playUserId));
        tvPlayingUserStatus(true);
    }

    /**
     * The weak-network toast appears at most 3 times per header, and only while this user plays.
     */
    protected void checkNetStateShowTip(int netState, boolean isSelfPlaying) {
        if (netState == 2 && isSelfPlaying && mNetLowTipCount < 3) {
            mNetLowTipCount++;
            Toaster.toast(R.string.room_net_low_tip);
        }
    }
}
