package caltetra.com.coinparty.modular.grabdoll.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.databinding.CatchedDollAnimaBinding;
import caltetra.com.coinparty.modular.grabdoll.ui.GrabDollDetailActivity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * Catch and push-prize notices (the sliding bar of the lobby and the room lists) and the saved
 * state of the user's running claw game.
 * Notice fields (split on Constans.BARRAGE_SPLITE_REGEX): 0 type tag, 1 user id, 2 avatar url,
 * 3 and 4 old and new level, 5 title (the reward type for push prizes), 6 room number, 7 gift
 * name, 9 text of catches, 10 text of push prizes.
 */
public class CommDollViewUtils {
    public static long saveStartTime = 0; //开始时间
    public static int saveGameTime;//游戏时长
    public static String saveGrabId;
    public static int twoGrabState = 0;

    private static final String TAG_PUSH_JP_PRIZE = "TAG_PUSH_JP_PRIZE";
    private static final String TAG_CATCH_DOLL = "TAG_CATCH_DOLL";

    ///////////////// 弹幕逻辑 包含一比一 首页弹幕
    public static View getCatchDollAnim(final Context context, String message, String from) {
        if (StringUtil.isEmpty(message)) {
            return null;
        }
        String[] netMessage = message.split(Constans.BARRAGE_SPLITE_REGEX);
        if (netMessage.length < 11) {
            return null;
        }
        boolean isPushJp = netMessage[0].contains(TAG_PUSH_JP_PRIZE);
        String iconUrl = netMessage[2];
        int level = Math.max(NumberUtils.getIntValue(netMessage[3]), NumberUtils.getIntValue(netMessage[4]));
        final int roomNo = NumberUtils.getIntValue(netMessage[6]);
        String userName;
        String goods;
        if (isPushJp) {
            int rewardType = NumberUtils.getIntValue(netMessage[5]);
            if (rewardType == 0 || rewardType > 4) {
                return null;
            }
            userName = netMessage[10].replace(TAG_PUSH_JP_PRIZE, "");
            goods = " 推币推中了 " + netMessage[7];
        } else {
            userName = netMessage[9].replace(TAG_CATCH_DOLL, "");
            goods = " 抓中了 " + netMessage[5];
        }
        CatchedDollAnimaBinding binding = CatchedDollAnimaBinding.inflate(LayoutInflater.from(context));
        ViewHelper.display(iconUrl, binding.civUser, null);
        binding.ivUserLevel.setImageResource(UserUtils.getUserLogo(level));
        binding.ivPushOnlineTip.setVisibility(isPushJp ? View.VISIBLE : View.GONE);
        binding.stvContent.setText(UserUtils.getShowUserName(userName));
        binding.stvContentEnd.setText(goods);
        final int roomType = isPushJp ? 5 : 3;
        binding.getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Inside a room the room switches itself; elsewhere the room details are fetched
                // and the room opens.
                if (context instanceof GrabDollDetailActivity) {
                    ((GrabDollDetailActivity) context).jumpToRoom(roomNo, false, roomType);
                } else if (context instanceof Activity) {
                    CommUtils.jumpToRoom((Activity) context, roomType, roomNo, null);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * 是否是推币中奖消息
     *
     * @param message 消息内容
     * @return true 推币中奖消息 false 非推币中奖消息
     */
    public static boolean isPushJpReward(String message) {
        if (!StringUtil.isEmpty(message)) {
            String[] netMessage = message.split(Constans.BARRAGE_SPLITE_REGEX);
            if (netMessage.length > 7) {
                int rewardType = NumberUtils.getIntValue(netMessage[5]);
                if (rewardType >= 1 && rewardType <= 4) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether a push reward (isJpReward) or a linked-pool reward notice names this user (field 1;
     * a linked pool may name several users, comma-separated).
     */
    public static boolean isMyPushReward(String message, boolean isJpReward) {
        if (StringUtil.isEmpty(message)) {
            return false;
        }
        if (isJpReward && !isPushJpReward(message)) {
            return false;
        }
        String[] netMessage = message.split(Constans.BARRAGE_SPLITE_REGEX);
        if (netMessage.length < 2) {
            return false;
        }
        String userId = UserUtils.getUserId();
        if (StringUtil.isEmpty(userId)) {
            return false;
        }
        for (String id : netMessage[1].split(",")) {
            if (userId.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }
}
