/*
 * Room header for the virtual coin-cow screen. It reuses the live header's layout, hides the close
 * button and moves the top guideline. Playing state comes from VirtualCowActivity, and starting a
 * game fills the header's player info from the logged-in user's data.
 */
package caltetra.com.coinparty.modular.coinCowGame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.widget.CommRoomHeaderLayout;
import caltetra.com.coinparty.modular.coinCowGame.act.VirtualCowActivity;
import caltetra.com.coinparty.utils.GameAppUtils;

/**
 * 页面描述：
 * <p>
 */
public class CoinCowHeaderVirtualLayout extends CommRoomHeaderLayout {

    private VirtualCowActivity mContext;
    private Guideline guidelineTop;

    public CoinCowHeaderVirtualLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initView() {
        // The cast requires a VirtualCowActivity host.
        mContext = (VirtualCowActivity) baseActivity;
        LayoutInflater.from(baseActivity).inflate(R.layout.view_header_coin_cow_layout, this);
        initHeadView();
        guidelineTop = findViewById(R.id.guideline_top);
        // Places the top guideline at 4% of the parent's height.
        guidelineTop.setGuidelinePercent(0.04f);
        // INVISIBLE rather than GONE, so the close button still keeps its space in the layout.
        iv_close.setVisibility(View.INVISIBLE);
    }

    /**
     * Both overloads store the machine id and render type in the base fields before the base video
     * handling runs.
     */
    public void videoComplete(int streamVideoType, String macId, int renderType, String vrReserve) {
        mac = macId;
        roomType = renderType;
        videoComplete(streamVideoType);
    }

    public void videoComplete(int streamVideoType, String macId, int renderType) {
        mac = macId;
        roomType = renderType;
        videoComplete(streamVideoType);
    }

    @Override
    public void videoComplete(int streamVideoType) {
        super.videoComplete(streamVideoType);
    }

    public void gameStart() {
        // The user id is converted to an int with NumberUtils; the level, portrait and nickname
        // fields are passed as stored.
        setPlayingUserInfo(NumberUtils.getIntValue(GameAppUtils.getUserInfo().userId),
                GameAppUtils.getUserInfo().userLevel, GameAppUtils.getUserInfo().effectLevelPortrait,
                GameAppUtils.getUserInfo().nickName, GameAppUtils.getUserInfo().portrait);
    }

    @Override
    public void gameOver() {
        super.gameOver();
    }

    @Override
    public boolean getSelfGaming() {
        // Playing state is read from the activity on each call, so the header holds no copy of it.
        return mContext.isSelfGaming();
    }
}
