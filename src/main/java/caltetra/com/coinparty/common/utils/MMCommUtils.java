/*
 * Holds shared game-room state in static fields and answers simple checks on screen orientation,
 * room type and whether the current activity is a game in progress.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import caltetra.com.coinparty.modular.grabdoll.ui.GrabDollDetailActivity;

/**
 * 公共状态与判断
 */
public class MMCommUtils {

    /**
     * 支持数量/时长卡的房间 id,按房间类型缓存(娃娃机房间用 0)
     */
    public static Map<Integer, List<Integer>> couponRoomIdList = new HashMap<>();

    /**
     * 娃娃机当前这局是否使用了体验卡
     */
    public static boolean dollUseCard;

    /**
     * 是否是横屏页面
     */
    public static boolean isLandAct(Context context) {
        return !ScreenUtils.checkIsPortrait(context);
    }

    /**
     * 当前用户是否正在房间里游戏
     */
    public static boolean isUserInPlaying(Activity activity) {
        // Both conditions must hold: the activity is a GrabDollDetailActivity and its static
        // isSelfGaming flag is set; any other activity gives false.
        return activity instanceof GrabDollDetailActivity && GrabDollDetailActivity.isSelfGaming;
    }

    /**
     * 是否是娃娃机房间
     */
    public static boolean isWWRoom(int roomType) {
        return roomType == 3;
    }
}
