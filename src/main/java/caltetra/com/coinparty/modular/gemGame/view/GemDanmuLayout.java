/*
 * Chat (danmu) strip for the gem game room, which fills itself only when setGemActivity is called:
 * that call stores the room interface, marks the view landscape with room type 9, inflates its
 * layout and wires the base listeners. Speak clicks and video completion then pass the room and
 * machine ids from that interface to the base class. With no interface attached, both do nothing
 * beyond setting the completion flag.
 */
package caltetra.com.coinparty.modular.gemGame.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.coinCowGame.view.MMCCowOptLayoutInterface;
import caltetra.com.coinparty.modular.grabdoll.view.BaseDanmuLayout;

public class GemDanmuLayout extends BaseDanmuLayout
{
    private MMCCowOptLayoutInterface mMMCCowOptLayoutInterface;
    private Activity mContext;

    public void setGemActivity(MMCCowOptLayoutInterface view)
    {
        mMMCCowOptLayoutInterface = view;
        initView();
    }

    public GemDanmuLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        // The context must be an Activity, or this cast throws.
        mContext = (Activity) context;
    }


    @Override
    public void onHideSpeakClick()
    {
        if (mMMCCowOptLayoutInterface != null)
        {
            showChatContentDialog(mMMCCowOptLayoutInterface.getRoomId(), 9, mMMCCowOptLayoutInterface.getMacId());
        }
    }

    private void initView()
    {
        isLandScape = true;
        gameRoomType = 9;

        LayoutInflater.from(mContext).inflate(R.layout.view_mmgem_mid_layout, this);

        super.initListener();
    }


    public void videoComplete()
    {
        videoComplete(null);
    }

    public void videoComplete(GameRoomPresenter gameRoomPresenter)
    {
        isVideoComplete = true;
        if (mMMCCowOptLayoutInterface != null)
        {
            super.videoComplete(mMMCCowOptLayoutInterface.getRoomId(), 9, gameRoomPresenter);
        }
    }


}
