/*
 * Turns a banner's link text into a started screen. skipAction tests the link against known page
 * names in a fixed order, and the first match wins. Some targets start through their own start
 * helpers and return at once. The rest put their class on the Intent from getAction and share one
 * startActivity call at the end. A recharge source page can be attached to a banner beforehand
 * with fillRechargeSourcePageBean and is taken once when that banner opens recharge.
 */
package caltetra.com.coinparty.modular.user.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;
import java.util.WeakHashMap;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.main.task.center.TaskCenterActivity;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.user.UserCenterActivity;
import caltetra.com.coinparty.modular.user.card.CardListActivity;
import caltetra.com.coinparty.modular.user.exchange.UserExchangeIntegralAct;
import caltetra.com.coinparty.modular.user.vip.VipPrivilegeActivity;

/**
 * Maps banner and push link strings ("forward://" plus a page name, or a web address) to
 * screens.
 */
public class IntentUtil {
    public static final String SCHEME = "Forward://";
    public static final String SCHEME_SUB = "forward://";
    private static final String RECHARGE = "RechargeConfig";

    /** The recharge source page a banner hands to the recharge screen it opens. */
    private static final Map<BannerBean, String> sRechargeSourcePages = new WeakHashMap<>();

    /**
     * A null banner is ignored. A second call for the same banner replaces the page, and the weak
     * map drops the entry together with the banner if skipAction never takes it.
     */
    public static void fillRechargeSourcePageBean(BannerBean banner, String sourcePage) {
        if (banner != null) {
            sRechargeSourcePages.put(banner, sourcePage);
        }
    }

    public static boolean isRechargeIntent(String linkUrl) {
        return !TextUtils.isEmpty(linkUrl) && linkUrl.contains(SCHEME_SUB + RECHARGE);
    }

    /**
     * Opens the screen a banner links to. A null or empty link does nothing; any other
     * non-web link falls back to the main page.
     */
    public static void skipAction(Context context, BannerBean banner, boolean isNewTask) {
        // A banner without a link opens nothing and leaves any recharge source page attached to it
        // in place.
        if (banner == null || TextUtils.isEmpty(banner.bannerLinkUrl)) {
            return;
        }
        String link = banner.bannerLinkUrl;
        // Built before the branches so every Intent-based target carries the new-task choice; the
        // branches that call a start helper do not use this Intent or the flag.
        Intent goal = getAction(isNewTask);
        if (isRechargeIntent(link)) {
            // remove makes the attached page single-use: a second tap on the same banner with no
            // new fill gets recharge_sourcePage_banner, as does an empty page.
            String sourcePage = sRechargeSourcePages.remove(banner);
            RechargeActivity.start(context, TextUtils.isEmpty(sourcePage) ? "recharge_sourcePage_banner" : sourcePage);
            return;
        } else if (link.contains(SCHEME_SUB + "TaskList")) {
            TaskCenterActivity.start(context);
            return;
        } else if (link.contains(SCHEME_SUB + "InviteFriends")) {
            // An empty banner title is replaced by a string resource, and the page address comes
            // from UserUtils storage, not from the link.
            WebActivity.start(context, TextUtils.isEmpty(banner.bannerTitle) ? context.getString(R.string.cp_user_invite_title) : banner.bannerTitle,
                    UserUtils.getInviteUrl(context));
            return;
        } else if (link.contains(SCHEME_SUB + "CommonProblem")) {
            WebActivity.start(context, TextUtils.isEmpty(banner.bannerTitle) ? context.getString(R.string.about_us_question) : banner.bannerTitle,
                    UserUtils.getCommonProblemUrl(context));
            return;
        } else if (link.contains(SCHEME_SUB + "BonusPointExchange")) {
            goal.setClass(context, UserExchangeIntegralAct.class);
        } else if (link.contains(SCHEME_SUB + "MyDiscountCoupons")) {
            goal.setClass(context, CardListActivity.class);
        } else if (link.contains(SCHEME_SUB + "VipPrivilege")) {
            goal.setClass(context, VipPrivilegeActivity.class);
        } else if (link.contains(SCHEME_SUB + "UserCenter")) {
            goal.setClass(context, UserCenterActivity.class);
        } else if (link.contains("http://") || link.contains("https://")) {
            WebActivity.start(context, banner.bannerTitle, link);
            return;
        } else {
            // Any other text lands here, including an unknown forward page name.
            goal.setClass(context, MainActivity.class);
        }
        // Going to the main page closes the screens above it.
        if (TextUtils.equals(goal.getComponent().getClassName(), MainActivity.class.getName())) {
            goal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(goal);
    }

    /**
     * Returns an Intent with no target. Callers must set a component before starting it.
     */
    public static Intent getAction(boolean isNewTask) {
        Intent goal = new Intent();
        // setFlags replaces all flags, which does no harm on a fresh Intent; skipAction later uses
        // addFlags, so NEW_TASK stays next to CLEAR_TOP. Android requires this flag when an
        // activity is started from a context that is not an Activity.
        if (isNewTask)
            goal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return goal;
    }
}
