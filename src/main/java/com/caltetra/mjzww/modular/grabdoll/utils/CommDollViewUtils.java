/*
 * Turns one delimited server message into an inflated, styled notice view for the scrolling
 * barrage. It returns null when the message is empty or too short, or when it is a push-coin prize
 * that should be hidden. The message is split into fields, and the tag in field 0 picks one of
 * three kinds: shake egg, push-coin jackpot or caught doll. Field values fill the texts, and the
 * sender's level selects a plain or high-level style. A click listener built on the same fields
 * either asks the hosting activity to jump rooms or fetches room details and starts the room
 * screen.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.fragment.HomeFragment;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class CommDollViewUtils {
    /**
     * Static, so a single copy is shared by every caller in the process and keeps its value until
     * reassigned.
     */
    public static   long saveStartTime = 0; //开始时间
    public static   int saveGameTime;//游戏时长
    public static   String saveGrabId;
    public static   int twoGrabState = 0;

    ///////////////// 弹幕逻辑 包含一比一 首页弹幕
    public static View getCatchDollAnim(final Context context, String message) {
        // Delegates with an empty source tag, so clicks on this view never record the home-page
        // barrage click point.
        return  getCatchDollAnim(context, message , "");
    }

    public static View getCatchDollAnim(final Context context, String message , String from ) {
        if (StringUtil.isEmpty(message)) {
            return null;
        }
        // Fields read below: 0 type tag, 2 avatar URL, 3 and 4 old and new level, 5 title or
        // reward type, 6 room number, 7 prize name, and 9 or 10 the text shown in the user-name
        // slot. Requiring at least 11 fields keeps every index in range.
        String[] netMessage = message.split(Constans.BARRAGE_SPLITE_REGEX);
        if (netMessage.length < 11) {
            return null;
        }
        String type = netMessage[0];
        // Uses contains rather than equals, so any type string that includes a tag matches that
        // kind.
        boolean isShakeEgg = type.contains("TAG_SHAKE_BLACK");
        boolean isPushJp = type.contains("TAG_PUSH_JP_PRIZE");
        String iconUrl = netMessage[2];
        int oldLevel = NumberUtils.getIntValue(netMessage[3]);
        int newLevel = NumberUtils.getIntValue(netMessage[4]);
        String titleName = netMessage[5];
        String roomNo = netMessage[6];
        String giftName = null;
        String giftContent = null;
        if (isPushJp) {
            // Push-coin prizes are dropped in market-apply builds or when the user has dismissed
            // push messages, and a reward type of 0 or above 4 also yields null. For example,
            // field 5 = "5" returns no view.
            if (Constans.MARKET_APPLY || UserUtils.isDismissPush(context)) {
                return null;
            }
            int rewardType = NumberUtils.getIntValue(titleName);
            if (rewardType == 0 || rewardType > 4) {
                return null;
            }
            // Push-coin messages take the prize name from field 7 and the display text from field
            // 10. Other kinds use field 9 and leave giftName null.
            giftName = netMessage[7];
            giftContent = netMessage[10];
        } else {
            giftContent = netMessage[9];
        }
        int level = UserUtils.getShowUserLevel(oldLevel, newLevel);
        View animView = LayoutInflater.from(context).inflate(R.layout.catched_doll_anima, null);
        View llAnim = animView.findViewById(R.id.rl_content);
        TextView tvUserName = animView.findViewById(R.id.tv_user_name);
        ImageView ivLevel = animView.findViewById(R.id.iv_level);
        ImageView ivBg = animView.findViewById(R.id.iv_bg);
        View topBgOne = animView.findViewById(R.id.stv_high_base_bg);
        View topBgTwo = animView.findViewById(R.id.stv_high_bg);
        ImageView ivCatched = animView.findViewById(R.id.iv_user_doll_n);
        ImageView ivPushJpPrize = animView.findViewById(R.id.iv_push_jp_prize);
        UserHeadView ivUserIcon = animView.findViewById(R.id.iv_user_icon);
        TextView tvName = animView.findViewById(R.id.tv_sub_name);
        TextView tvGoods = animView.findViewById(R.id.tv_goods_name);
        boolean canJump = NewUserFlowUtils.isRechargeUser();
        String blankStr = "";
        // Levels below 3 get white text on a half-transparent black background, and the name is
        // padded with three spaces. Level 3 and above get a bold name, a level logo, both top
        // background layers and a level-specific background pinned to the bottom.
        if (level < 3) {// 低等级
            ivLevel.setVisibility(View.GONE);
            tvUserName.setTextColor(Color.WHITE);
            tvName.setTextColor(Color.WHITE);
            tvGoods.setTextColor(Color.parseColor("#F6FF00"));
            ivBg.setImageResource(R.drawable.color_black_trans_50);
            blankStr = "   ";
        } else { // 高等级
            ViewHelper.setTextBold(tvUserName, true);
            UserUtils.setUserLogo(ivLevel, level);
            topBgOne.setVisibility(View.VISIBLE);
            topBgTwo.setVisibility(View.VISIBLE);
            tvGoods.setTextColor(Color.parseColor("#FF465A"));
            RelativeLayout.LayoutParams lpBg = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
            lpBg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Only caught-doll notices at high level swap the prize icon for the avatar ring.
            // Level 8 draws the ring with no inner padding; other levels use a 2 dp padding equal
            // to the stroke width.
            if (!isShakeEgg && !isPushJp) {
                ivCatched.setVisibility(View.GONE);
                ivUserIcon.setVisibility(View.VISIBLE);
                int strokeWidth = DensityUtils.dp2px(context, 2);
                int padding = strokeWidth;
                if (level == 8) {
                    padding = 0;
                }
                UserUtils.setUserHeader(ivUserIcon, level, DensityUtils.dp2px(context, 35), padding, UserUtils.getUserHighLevelColor(level));
                ivUserIcon.disPlayUserImage(iconUrl);
            }
            ivBg.setImageResource(UserUtils.getUserHighLevelDrawable(level));
        }
        // Each branch strips its own tag from the display text. Push-coin also enlarges the prize
        // icon to 36 dp with a 4 dp left margin and, at level 3 or above, bottom-aligns it like
        // the background.
        if (isShakeEgg) {  // 扭蛋相关 中奖
            tvName.setText(" 扭到了 ");
            ivCatched.setImageResource(R.drawable.ic_user_shake_black);
            giftContent = giftContent.replace("TAG_SHAKE_BLACK", "");
        } else if (isPushJp) {
            tvName.setText(" 推币推中了");
            ivCatched.setImageResource(R.drawable.ic_user_jp_prize);
            giftContent = giftContent.replace("TAG_PUSH_JP_PRIZE", "");
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) ivCatched.getLayoutParams();
            ivLp.width = DensityUtils.dp2px(context, 36);
            ivLp.height = DensityUtils.dp2px(context, 36);
            ivLp.leftMargin = DensityUtils.dp2px(context, 4);
            if (level >= 3) {
                ivLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            ivCatched.setLayoutParams(ivLp);
        } else {
            giftContent = giftContent.replace("TAG_CATCH_DOLL", "");
        }
        giftContent = UserUtils.getShowUserName(giftContent + blankStr);
        // The trailing " >" marks the notice as tappable. It is left off for shake-egg notices and
        // for users who are not recharge users; the click listener also returns early for those
        // users.
        titleName = UserUtils.getShowUserName(titleName) + ((isShakeEgg || !canJump) ? "" : " >");
        if (isPushJp) {
            ivPushJpPrize.setVisibility(View.VISIBLE);
            // For reward types 1 to 4, one of four jackpot images is set. The gold-text slot then
            // shows the prize name plus a reward suffix, replacing the title built above.
            int rewardType = NumberUtils.getIntValue(netMessage[5]);
            if (rewardType == 1) {
                ivPushJpPrize.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.push_online_reward_jp1));
            } else if (rewardType == 2) {
                ivPushJpPrize.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.push_online_reward_jp2));
            } else if (rewardType == 3) {
                ivPushJpPrize.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.push_online_reward_jp3));
            } else if (rewardType == 4) {
                ivPushJpPrize.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.push_online_reward_all));
            }
            titleName = giftName + "奖励 " + (canJump ? ">" : "");
        }

        tvUserName.setText(giftContent);
        tvGoods.setText(titleName);
        // The container width is the measured pixel width of all three texts plus a fixed dp
        // allowance: 65 base, +30 at level 3 or above, and +30 for push-coin. Example: a level-5
        // push-coin notice measuring 300 px on a 3x screen gets 300 + 125×3 = 675 px. All three
        // texts are measured with the user-name paint.
        float textWidth = tvUserName.getPaint().measureText(giftContent + titleName + tvName.getText());
        int nameWidth = 65;
        if (level >= 3) {
            nameWidth += 30;
        }
        if (isPushJp)
            nameWidth += 30;
        llAnim.getLayoutParams().width = ((int) textWidth) + DensityUtils.dp2px(context, nameWidth);

        // OnSingleClickListener routes taps to onSingleClick. When from equals the HomeFragment
        // simple name, each tap records the barrage click point before any other check.
        animView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(!TextUtils.isEmpty(from)&& TextUtils.equals(from, HomeFragment.class.getSimpleName()))
                    BuriedPointUtils.addClickIndexBarrage();
                // Non-recharge users stop here. Caught-doll notices also stop when
                // CommUtils.checkJumpDollRoom returns true; shake-egg and push-coin notices skip
                // that check.
                if (!NewUserFlowUtils.isRechargeUser()) {
                    return;
                }
                if (!isShakeEgg&&!isPushJp&&CommUtils.checkJumpDollRoom(context)) {
                    return;
                }
                // Inside a doll room or shake-egg screen, the current activity switches rooms
                // itself, passing the room number and kind. The shake-egg screen also records its
                // own barrage click point.
                if (context instanceof GrabDollDetailActivity) {
                    ((GrabDollDetailActivity) context).jumpToRoom(NumberUtils.getIntValue(roomNo), isShakeEgg);
                } else if (context instanceof ShakeEggActivity) {
                    BuriedPointUtils.gashapon_barrage_click();
                    ((ShakeEggActivity) context).jumpToRoom(NumberUtils.getIntValue(roomNo), isShakeEgg);
                } else {
                    // From any other context, the room is fetched first. Shake-egg detail goes
                    // through CommonResponse, doll-room detail through Gson, and the screen starts
                    // only when the intent helper returns a non-null Intent.
                    if (isShakeEgg) {
                        GrabDollApi.getShakeRoomDetail(context, NumberUtils.getIntValue(roomNo), new GrabDollApi.GrabDollCallback() {
                            @Override
                            public void onSuccess(String data) {
                                CommonResponse<HomeEggListBean> commonResponse = CommonResponse.fromJson(data, HomeEggListBean.class);
                                HomeEggListBean homeEggBean = commonResponse.getData();
                                Intent intent = CommUtils.shakeEggRoomIntent(context, homeEggBean);
                                if (intent != null) {
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        GrabDollApi.roomDetail(context, roomNo + "", new GrabDollApi.GrabDollCallback() {
                            @Override
                            public void onSuccess(String data) {
                                Gson gson = new Gson();
                                RoomDetailEntity roomDetail = gson.fromJson(data, RoomDetailEntity.class);
                                Intent detailIntent = CommUtils.grabDollDetailIntent(context, roomDetail.data);
                                if (detailIntent != null) {
                                    context.startActivity(detailIntent);
                                }
                            }
                        });
                    }
                }
            }
        });
        return animView;
    }

    /**
     * 是否是推币中奖消息
     *
     * @param message 消息内容
     * @return true 推币中奖消息 false 非推币中奖消息
     */
    public static boolean isPushJpReward(String message) {
        // Unlike the view builder, this needs only 8 fields and ignores the type tag. Any message
        // whose field 5 gives 1 to 4 through NumberUtils.getIntValue counts as a push-coin reward;
        // an empty message returns false.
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
}
