/*
 * Builds analytics events and sends them to Umeng. Count-only events go through UMStatisticsHelper
 * with just a key. Attribute events start from a fresh map of shared parameters, add their own
 * source or result fields, and are sent with MobclickAgent.onEvent. Every call fetches the
 * application instance itself, so callers pass no context.
 */
package caltetra.com.coinparty.common.utils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * Wrappers that send fixed event keys to Umeng statistics. Each no-argument method reports the
 * event named like the method; the key string is what gets counted.
 */
public class BuriedPointUtils {

    /**
     * Sends a count-only event with no attributes.
     */
    public static void addBuriedPointCount(String key) {
        // Uses the application instance as context, so it does not depend on any activity still
        // being open.
        UMStatisticsHelper.onEvent(ApplicationEntrance.getInstance(), key);
    }

    /**
     * Sends an event with an attribute map.
     */
    private static void addBuriedPointCountMainSub(String mainKey, Map<String, String> subValues) {
        Log.v("addBuriedPointCountMainSub key", mainKey);
        // Goes straight to MobclickAgent rather than through UMStatisticsHelper, unlike the
        // count-only events.
        MobclickAgent.onEvent(ApplicationEntrance.getInstance(), mainKey, subValues);
    }

    /**
     * Time, user level and user id, sent with every attribute event.
     */
    private static Map<String, String> getPublicParams() {
        ApplicationEntrance application = ApplicationEntrance.getInstance();
        // A new map is built on each call, so fields added by one event never leak into the next.
        Map<String, String> map = new HashMap<>();
        // Client time in epoch milliseconds, sent as text because every attribute in this map is a
        // String.
        map.put("Yy_Time", String.valueOf(System.currentTimeMillis()));
        // String.valueOf turns the returned level into text; for example, 3 becomes "3".
        map.put("Yy_UserLevel", String.valueOf(UserUtils.getUserLevel(application)));
        map.put("Yy_UserId", UserUtils.getUserId(application));
        return map;
    }

    //登录成功打点
    public static void addUserLogin(String channel) {
        Map<String, String> map = getPublicParams();
        // The channel is added on top of the three shared fields, so the Yy_Logon event carries
        // four attributes.
        map.put("Yy_LogonChannel", channel);
        addBuriedPointCountMainSub("Yy_Logon", map);
    }

    /**
     * 充值页面来源
     */
    public static void recharge_sourcePage(String page, String sourcePage) {
        Map<String, String> map = getPublicParams();
        map.put("recharge_sourcePage", sourcePage);
        // Here the event key is the page argument rather than a fixed string, so each page is
        // counted as its own event while the source goes in recharge_sourcePage.
        addBuriedPointCountMainSub(page, map);
    }

    /**
     * 充值弹框来源和金额
     */
    public static void recheck_sourcePage(String page, String sourcePage, String money) {
        Map<String, String> map = getPublicParams();
        // Uses the same attribute name, recharge_sourcePage, as the method above, plus
        // recharge_money, taken unchanged as text.
        map.put("recharge_sourcePage", sourcePage);
        map.put("recharge_money", money);
        addBuriedPointCountMainSub(page, map);
    }

    /**
     * 每日礼包来源
     */
    public static void everyday_recharge_sourcePage(String mainKey, String sourcePage) {
        Map<String, String> map = getPublicParams();
        // Builds the same shape of event as recharge_sourcePage, with mainKey as the key.
        map.put("recharge_sourcePage", sourcePage);
        addBuriedPointCountMainSub(mainKey, map);
    }

    /**
     * 兑换页面
     */
    public static void exchangePageMap(String pageExchange) {
        // Fixed key exchange_page, with the source page in exchange_sourcePage.
        addBuriedPointCountMainSub("exchange_page", getExchangeParams(pageExchange));
    }

    /**
     * 兑换结果
     */
    public static void exchangeResultPageMap(String pageExchange, boolean success) {
        // The result picks the event key: true counts under exchange_result_success and false
        // under exchange_result_failure, both with the same attributes.
        addBuriedPointCountMainSub(success ? "exchange_result_success" : "exchange_result_failure", getExchangeParams(pageExchange));
    }

    /**
     * Shared fields plus exchange_sourcePage, used by both exchange events.
     */
    private static Map<String, String> getExchangeParams(String pageExchange) {
        Map<String, String> map = getPublicParams();
        map.put("exchange_sourcePage", pageExchange);
        return map;
    }

    /**
     * From here on, each method sends a count-only event whose key string matches the method name.
     * The string, not the method name, is what gets counted, so a method can be renamed without
     * changing the event, but editing the string starts a new one.
     */
    public static void DozerGuide_Pop() {
        addBuriedPointCount("DozerGuide_Pop");
    }

    public static void cancel_fill_invitation() {
        addBuriedPointCount("cancel_fill_invitation");
    }

    /**
     * Keys here begin with claw; like all count-only events, they carry none of the shared time,
     * level or user fields.
     */
    public static void claw() {
        addBuriedPointCount("claw");
    }

    public static void claw_banner() {
        addBuriedPointCount("claw_banner");
    }

    public static void claw_fa_again() {
        addBuriedPointCount("claw_fa_again");
    }

    public static void claw_holdpop() {
        addBuriedPointCount("claw_holdpop");
    }

    public static void claw_holdpop_recharge() {
        addBuriedPointCount("claw_holdpop_recharge");
    }

    public static void claw_holdpop_su_again() {
        addBuriedPointCount("claw_holdpop_su_again");
    }

    public static void claw_holdpop_su_later() {
        addBuriedPointCount("claw_holdpop_su_later");
    }

    public static void claw_room() {
        addBuriedPointCount("claw_room");
    }

    public static void claw_start_recharge() {
        addBuriedPointCount("claw_start_recharge");
    }

    public static void claw_su_again() {
        addBuriedPointCount("claw_su_again");
    }

    /**
     * Keys beginning with dozer; also count-only, so no user id is attached to them.
     */
    public static void dozer() {
        addBuriedPointCount("dozer");
    }

    public static void dozer_again() {
        addBuriedPointCount("dozer_again");
    }

    public static void dozer_allbook() {
        addBuriedPointCount("dozer_allbook");
    }

    public static void dozer_banner() {
        addBuriedPointCount("dozer_banner");
    }

    public static void dozer_beginner_task() {
        addBuriedPointCount("dozer_beginner_task");
    }

    public static void dozer_beginner_task_get() {
        addBuriedPointCount("dozer_beginner_task_get");
    }

    public static void dozer_everyday_task() {
        addBuriedPointCount("dozer_everyday_task");
    }

    public static void dozer_everyday_task_get() {
        addBuriedPointCount("dozer_everyday_task_get");
    }

    public static void dozer_guide() {
        addBuriedPointCount("dozer_guide");
    }

    public static void dozer_ing_recharge() {
        addBuriedPointCount("dozer_ing_recharge");
    }

    public static void dozer_quit() {
        addBuriedPointCount("dozer_quit");
    }

    public static void dozer_room() {
        addBuriedPointCount("dozer_room");
    }

    public static void dozer_start_recharge() {
        addBuriedPointCount("dozer_start_recharge");
    }

    public static void dozer_task_pre_get() {
        addBuriedPointCount("dozer_task_pre_get");
    }

    /**
     * Keys beginning with index, sent the same way.
     */
    public static void index() {
        addBuriedPointCount("index");
    }

    public static void index_certification_close() {
        addBuriedPointCount("index_certification_close");
    }

    public static void index_certification_complete() {
        addBuriedPointCount("index_certification_complete");
    }

    public static void index_doll() {
        addBuriedPointCount("index_doll");
    }

    public static void index_more() {
        addBuriedPointCount("index_more");
    }

    public static void index_polycoinbeast() {
        addBuriedPointCount("index_polycoinbeast");
    }

    public static void index_pushcoin() {
        addBuriedPointCount("index_pushcoin");
    }

    public static void index_recharge() {
        addBuriedPointCount("index_recharge");
    }

    public static void index_tab_help() {
        addBuriedPointCount("index_tab_help");
    }

    public static void index_tab_recharge() {
        addBuriedPointCount("index_tab_recharge");
    }

    public static void index_tab_task() {
        addBuriedPointCount("index_tab_task");
    }

    public static void index_user() {
        addBuriedPointCount("index_user");
    }

    /**
     * Keys beginning with user, the last group of count-only events.
     */
    public static void user_about() {
        addBuriedPointCount("user_about");
    }

    public static void user_certification() {
        addBuriedPointCount("user_certification");
    }

    public static void user_certification_complete() {
        addBuriedPointCount("user_certification_complete");
    }

    public static void user_coupon() {
        addBuriedPointCount("user_coupon");
    }

    public static void user_coupon_allbook_detail() {
        addBuriedPointCount("user_coupon_allbook_detail");
    }

    public static void user_coupon_allbook_go() {
        addBuriedPointCount("user_coupon_allbook_go");
    }

    public static void user_invite() {
        addBuriedPointCount("user_invite");
    }

    public static void user_recharge() {
        addBuriedPointCount("user_recharge");
    }

    public static void user_record() {
        addBuriedPointCount("user_record");
    }

    public static void user_record_appeal_sure() {
        addBuriedPointCount("user_record_appeal_sure");
    }

    public static void user_record_claw() {
        addBuriedPointCount("user_record_claw");
    }

    public static void user_record_claw_break() {
        addBuriedPointCount("user_record_claw_break");
    }

    public static void user_record_claw_fa() {
        addBuriedPointCount("user_record_claw_fa");
    }

    public static void user_service() {
        addBuriedPointCount("user_service");
    }

    public static void user_set() {
        addBuriedPointCount("user_set");
    }

    /**
     * A new count-only event follows the same one-line pattern with its own key string.
     */
    public static void user_vip() {
        addBuriedPointCount("user_vip");
    }
}
