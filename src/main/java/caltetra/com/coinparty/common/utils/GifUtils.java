/*
 * Shows, hides and pauses a GIF entrance view according to the user's level and the game state.
 * When a game starts, the view is hidden and its GIF stopped. After the game, the view is shown
 * again and the GIF restarted only if the level check still passes.
 */
package caltetra.com.coinparty.common.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 聚币兽入口(GIF)
 */
public class GifUtils {

    /**
     * 聚币兽是 VIP 特权,从这个等级开始开放
     */
    public static final int COLLECTION_COIN_LEVEL = 1;

    /**
     * 是否显示聚币兽入口;view 不为 null 时同时设置它的显示状态
     */
    public static boolean checkShowCollectionCoin(GifImageView view) {
        // With COLLECTION_COIN_LEVEL at 1, level 0 hides the entry and any level of 1 or more
        // shows it.
        boolean show = UserUtils.getUserLevel(GameAppUtils.getInstance()) >= COLLECTION_COIN_LEVEL;
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return show;
    }

    /**
     * 初始化入口:硬件层绘制 GIF,并按等级显示
     */
    public static void processCollectionCoinGif(GifImageView view) {
        AnimUtils.setHardware(view);
        checkShowCollectionCoin(view);
    }

    /**
     * 开始游戏:入口隐藏,GIF 暂停
     */
    public static void processGameStartCollectionCoin(GifImageView view) {
        view.setVisibility(View.GONE);
        Drawable drawable = view.getDrawable();
        // Only a GifDrawable can be stopped; any other drawable is just hidden.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
    }

    /**
     * 游戏结束:重新按等级显示,GIF 继续播放
     */
    public static void processGameOverCollectionCoin(GifImageView view) {
        if (checkShowCollectionCoin(view)) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).start();
            }
        }
    }
}
