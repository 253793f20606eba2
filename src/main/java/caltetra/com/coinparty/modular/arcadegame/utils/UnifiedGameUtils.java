/*
 * Routes a room to the activity for its sub-game, and gives views a pressed look by dimming them
 * while touched. ClickStateImageView relies on the touch helper for its feedback.
 */
package caltetra.com.coinparty.modular.arcadegame.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.modular.arcadegame.candyparty.CandyPartyAct;
import caltetra.com.coinparty.modular.arcadegame.everydaygo.EverydayGoGameAct;
import caltetra.com.coinparty.modular.arcadegame.nice.NiceGameAct;
import caltetra.com.coinparty.modular.arcadegame.sea.SeaKingGameAct;
import caltetra.com.coinparty.modular.arcadegame.shuihu.ShuiHLinkGameAct;

public class UnifiedGameUtils {

    /** 根据子游戏类型区分跳转位置 */
    public static void jumpUnifiedGame(Context context, RoomBean bean) {
        // Sub-types 0, 1 and 3 each have their own screen. Types 2 and 4 to 7 share
        // SeaKingGameAct, and 8 to 10 share NiceGameAct. Any other value starts nothing.
        if (bean.roomSubType == 0) {// 水浒
            ShuiHLinkGameAct.start(context, bean);
        } else if (bean.roomSubType == 1) {
            EverydayGoGameAct.start(context, bean);
        } else if (bean.roomSubType == 2 || bean.roomSubType == 4 || bean.roomSubType == 6
                || bean.roomSubType == 5 || bean.roomSubType == 7) {
            SeaKingGameAct.start(context, bean); // 海王子游戏
        } else if(bean.roomSubType == 3){
            CandyPartyAct.start(context, bean); // 糖果子游戏
        }else if (bean.roomSubType == 8 || bean.roomSubType == 9 || bean.roomSubType == 10) {
            NiceGameAct.start(context, bean);
        }
    }

    /** imageview onTouch */
    public static void processOptionTouchEvent(View root, MotionEvent event) {
        int etAction = event.getAction();
        switch (etAction) {
            // Down dims the view to 70% opacity, and up or cancel restores it. Moves and other
            // actions leave it unchanged.
            case MotionEvent.ACTION_DOWN:
                root.setAlpha(0.7f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                root.setAlpha(1f);
                break;
        }
    }

}
