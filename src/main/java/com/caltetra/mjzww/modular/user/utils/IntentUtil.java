package com.caltetra.mjzww.modular.user.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.eggbox.EggBoxActivity;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.event.HomeTabChangeEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.ClassifyActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.DailyTaskActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.DollCoinDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.FeedBackActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.MyTicketActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.SystemMsgActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.YuanqiDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.moments.ui.AggregationActivity;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.ui.RankListAct;
import com.caltetra.mjzww.thirdPart.WeChatHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class IntentUtil {
    public static final String SCHEME = "Forward://";
    public static final String SCHEME_SUB = "forward://";

    /**
     * 跳转到图片原生页面还是webView
     *
     * @param context
     * @param banner
     */
    @SuppressLint("WrongConstant")
    public static void skipAction(Context context, BannerBean banner, boolean isNewTask) {
        // Created before matching so every branch fills the same Intent. With isNewTask it carries
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when context is not an Activity.
        Intent goal = getAction(isNewTask);
        // A null or empty link does nothing. Matching is by contains, so extra text around a
        // keyword still matches.
        if (!TextUtils.isEmpty(banner.bannerLinkUrl)) {
            if (banner.bannerLinkUrl.contains(SCHEME_SUB + "RechargeConfig")) {//充值界面
                goal.setClass(context, RechargeActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "MyGoods")) {// 我的商品
                // With the in-apply flag set, the user goes to MainEggActivity with flag 3.
                // Otherwise EggBoxActivity is started directly, goal keeps no component, and the
                // later null-component check returns.
                if (UserUtils.getUserInApply(context)) {
                    BaseActivity.fillFlagIntent(goal, 3);
                    goal.setClass(context, MainEggActivity.class);//跳转到主界面
                } else {
                    EggBoxActivity.start(context);
                }
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "MyGifts")) {//我的小扭蛋
                if (UserUtils.getUserInApply(context)) {
                    BaseActivity.fillFlagIntent(goal, 3);
                    goal.setClass(context, MainEggActivity.class);//跳转到主界面
                } else {
                    EggBoxActivity.start(context);
                }
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "FeedbackProblem")) {//反馈问题
                goal.setClass(context, FeedBackActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "TaskList")) {// 任务列表
                goal.setClass(context, DailyTaskActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "RankList")) {//排行榜
                goal.setClass(context, RankListAct.class);
                // The four rank keywords all open RankListAct and differ only in typeTab: RankList
                // 0, RankOuQi 3, RankPush 4, RankGift 5.
                goal.putExtra("typeTab", 0);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "RankOuQi")) {//欧气
                goal.setClass(context, RankListAct.class);
                goal.putExtra("typeTab", 3);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "RankPush")) {//推币
                goal.setClass(context, RankListAct.class);
                goal.putExtra("typeTab", 4);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "PushCoinRoom")) {// 推币房
                // The context is cast to BaseActivity here, so this keyword needs an Activity
                // context or the cast throws.
                CommUtils.jumpToPushTryRoom((BaseActivity) context, "0", null);
                return;
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "RankGift")) {//礼物榜
                goal.setClass(context, RankListAct.class);
                goal.putExtra("typeTab", 5);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "MyDiscountCoupons")) {// 我的券
                goal.setClass(context, MyTicketActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "GoldDetail")) {// 金币明细
                BaseActivity.fillFlagIntent(goal, 1);
                goal.setClass(context, RechargeActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "GameCoinDetail")) {//币明细
                goal.setClass(context, DollCoinDetailActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "SystemMessageCenter")) {// 系统消息
                goal.setClass(context, SystemMsgActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "WrenchEggMac")) {// 扭蛋机
                // Posted sticky before MainActivity starts, so the HomeFragment it opens takes the tab.
                HomeTabChangeEvent event = new HomeTabChangeEvent();
                event.tabId = 6;
                EventBus.getDefault().postSticky(event);
                BaseActivity.fillFlagIntent(goal, 2);
                goal.setClass(context, MainActivity.class);//跳转到主界面
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "SportsMeet")) {// 运动会
                HomeTabChangeEvent event = new HomeTabChangeEvent();
                // Same sticky-event pattern as WrenchEggMac, with tab 7; Lipstick below uses tab
                // 4.
                event.tabId = 7;
                EventBus.getDefault().postSticky(event);
                BaseActivity.fillFlagIntent(goal, 2);
                goal.setClass(context, MainActivity.class);//跳转到主界面
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "YuanQiDetail")) {// 元气明细
                goal.setClass(context, YuanqiDetailActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "WXSmallRoutine")) {//微信小程序
                // Opens the mini program itself and returns, so goal is never started.
                WeChatHelper.openWeChatMiniProgram(context, "YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID");
                return;
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "Classify")) {// 分类商品列表
                String params = banner.params;
                if (TextUtils.isEmpty(params)) {
                    return;
                }
                // params must look like "configId:12,configName:Toys", which gives id 12 and name
                // "Toys". Only the first two items are read. An item without a colon throws an
                // index error, a non-numeric id throws NumberFormatException, and "configName:a:b"
                // yields just "a".
                String[] paramArray = params.split(",");
                if (paramArray.length < 2) {
                    return;
                }
                String configId = paramArray[0].split(":")[1];
                String configName = paramArray[1].split(":")[1];
                goal.putExtra("configId", Integer.parseInt(configId));
                goal.putExtra("configName", configName);
                goal.setClass(context, ClassifyActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "InviteFriends")) {// 邀请好友
                goal.putExtra("title", "邀请好友");
                String invitationUrl = UserUtils.getInvitationUrl(context);
                // An empty stored invitation URL falls back to the Constans default; the other web
                // keywords below follow the same rule.
                goal.putExtra("url", StringUtil.isEmpty(invitationUrl) ? Constans.INVITATION_URL : invitationUrl);
                BaseActivity.fillFlagIntent(goal, 5);
                goal.setClass(context, WebActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "RedPacketRain")) {// 红包雨
                goal.putExtra("title", "红包雨");
                String redPacketRainUrl = UserUtils.getRedPacketRainUrl(context);
                goal.putExtra("url", StringUtil.isEmpty(redPacketRainUrl) ? Constans.RED_PACKET_RAIN_URL : redPacketRainUrl);
                BaseActivity.fillFlagIntent(goal, 3);
                goal.setClass(context, WebActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "Lipstick")) {// 口红机
                HomeTabChangeEvent event = new HomeTabChangeEvent();
                event.tabId = 4;
                EventBus.getDefault().postSticky(event);
                BaseActivity.fillFlagIntent(goal, 2);
                goal.setClass(context, MainActivity.class);//跳转到主界面
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "RegularLotteryPrize")) {// 一元抽奖
                goal.putExtra("title", "一元抽奖");
                String lotteryUrl = UserUtils.getLotteryUrl(context);
                // A stored lottery URL gets "index.html" appended, so "base/" becomes
                // "base/index.html"; the default constant is used unchanged.
                goal.putExtra("url", StringUtil.isEmpty(lotteryUrl) ? Constans.LOTTERY_URL : lotteryUrl + "index.html");
                BaseActivity.fillFlagIntent(goal, 7);
                goal.setClass(context, WebActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "GroupHome")) {// 主页
                BaseActivity.fillFlagIntent(goal, 3);
                goal.setClass(context, MainActivity.class);//跳转到主界面
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "GroupActivity")) {// 活动
                String params = banner.params;
                if (TextUtils.isEmpty(params)) {
                    return;
                }
                try {
                    // params must be a JSON object with an integer actId, such as {"actId":5}. On
                    // a parse error the trace is printed and goal stays without a component, so
                    // nothing starts.
                    JSONObject json = new JSONObject(params);
                    int actId = json.getInt("actId");
                    goal.putExtra("actId", actId);
                    goal.setClass(context, AggregationActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "YuanQiStore")) {// 元气商城
                // The whole banner is passed serialized under "bannerBean" with flag 9, so
                // MainActivity gets its link, params and title.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bannerBean", banner);
                goal.putExtras(bundle);
                BaseActivity.fillFlagIntent(goal, 9);
                goal.setClass(context, MainActivity.class);
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "JumpToQQ")) {// 加入qq群
                // Non-empty params are used as the QQ group key and saved. Empty params reuse the
                // last saved key.
                if (!TextUtils.isEmpty(banner.params)) {
                    SystemUtil.joinQQGroup(context, banner.params);
                    UserUtils.setQQGroupKey(context, banner.params);
                } else {
                    SystemUtil.joinQQGroup(context, UserUtils.getQQGroupKey(context));
                }
                return;
            } else if (banner.bannerLinkUrl.contains(SCHEME_SUB + "CommonProblem")) {// 常见问题
                goal.putExtra("title", "常见问题");
                String commonProblemUrl = UserUtils.getCommonProblemUrl(context);
                goal.putExtra("url", StringUtil.isEmpty(commonProblemUrl) ? Constans.COMMON_PROBLEM_URL : commonProblemUrl);
                goal.setClass(context, WebActivity.class);
            } else if (banner.bannerLinkUrl.contains("http://") || banner.bannerLinkUrl.contains("https://")) {//webView
                goal.putExtra("title", banner.bannerTitle);
                goal.putExtra("url", banner.bannerLinkUrl);
                goal.setClass(context, WebActivity.class);
            } else {
                // Any other non-empty link falls back to MainActivity.
                goal.setClass(context, MainActivity.class);
            }
            // 没有目标页面时不再启动空的 Intent
            if (goal.getComponent() == null)
                return;
            //如果跳转到主页要把当前页 finish掉
            if (goal.getComponent() != null && TextUtils.equals(goal.getComponent().getClassName(), MainActivity.class.getName()))
                goal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only branches that set a component reach this point; the MainActivity targets also
            // carry CLEAR_TOP from the step above.
            context.startActivity(goal);
        }
    }

    /**
     * 根据协议跳转到对应的activity
     * @param context
     * @param action
     */
    public static void starActByRule(Context context, String action) {
        // A null or empty action is ignored. The built banner has no params or title, so Classify
        // and GroupActivity return early, JumpToQQ uses the saved key, and a web link opens with a
        // null title. isNewTask is false, so context should be an Activity.
        if(!StringUtil.isEmpty(action)) {
            BannerBean banner = new BannerBean();
            banner.bannerLinkUrl = action;
            skipAction(context,banner,false);
        }
    }

    /**
     * setFlags replaces the flags rather than adding to them, which is harmless here because the
     * Intent is new; later steps use addFlags.
     */
    public static Intent getAction(boolean isNewTask) {
        Intent goal = new Intent();
        if (isNewTask)
            goal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return goal;
    }
}
