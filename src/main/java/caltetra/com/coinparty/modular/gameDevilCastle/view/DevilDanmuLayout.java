package caltetra.com.coinparty.modular.gameDevilCastle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.gameDevilCastle.ui.DevilCastleMainAct;
import caltetra.com.coinparty.modular.grabdoll.view.BaseDanmuLayout;

/**
 * Chat and danmu layer of the devil castle room (landscape, room type 6), with the experience
 * card views of the base layout.
 */
public class DevilDanmuLayout extends BaseDanmuLayout {
    private final DevilCastleMainAct mContext;

    public DevilDanmuLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Must be inflated by the devil castle room.
        mContext = (DevilCastleMainAct) context;
        isLandScape = true;
        gameRoomType = 6;
        LayoutInflater.from(context).inflate(R.layout.view_mmgem_mid_layout, this);
        initListener();
    }

    @Override
    public void onHideSpeakClick() {
        showChatContentDialog(mContext.roomId, 6, "");
    }

    public void videoComplete() {
        isVideoComplete = true;
        super.videoComplete(mContext.roomId, 6);
    }

    /**
     * Refreshes the experience card views with the card game's score; the settlement passes an
     * empty score.
     */
    public void updateCardScore(String score) {
        updateUseCouponView();
    }
}
