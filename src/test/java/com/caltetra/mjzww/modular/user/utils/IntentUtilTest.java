/*
 * Checks where IntentUtil.skipAction sends a banner's link. Each case builds a BannerBean with a
 * link and params, routes it from a plain activity, and takes the next started intent or null if
 * nothing starts. The assertions cover the target screen's class and the extras parsed from
 * params. Links whose params are missing or in the wrong format must start nothing.
 */
package com.caltetra.mjzww.modular.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.ui.ClassifyActivity;
import com.caltetra.mjzww.modular.moments.ui.AggregationActivity;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.user.ui.RankListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** The forward:// router (IntentUtil.skipAction) that banners, pushes and pages use to open screens. */
@RunWith(HostRunner.class)
public class IntentUtilTest {
    /**
     * A bare activity to route from, so any started intent comes only from the router.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns null when no screen starts within the limit of 1, which is how the null asserts
     * detect a rejected link.
     */
    private Intent route(String link, String params) {
        BannerBean banner = new BannerBean();
        banner.bannerLinkUrl = link;
        banner.bannerTitle = "Banner";
        banner.params = params;
        IntentUtil.skipAction(from, banner, false);
        return UserSteps.nextStarted(1);
    }

    private static void opens(Class<?> screen, Intent intent) {
        // Compares class names, because the intent's component names the screen to open.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rankLinksOpenTheirRankTab() {
        Intent intent = route("forward://RankOuQi", null);
        opens(RankListAct.class, intent);
        // A default of -1 makes the check fail if the tab extra is missing; RankOuQi selects tab
        // 3.
        assertEquals(3, intent.getIntExtra(RankListAct.KEY_TYPE_TAB, -1));
    }

    @Test
    public void classifyLinkHandsTheCategoryToTheListScreen() {
        // Classify params are comma-separated key:value pairs, here giving id 12 and name Toys.
        Intent intent = route("forward://Classify", "id:12,name:Toys");
        opens(ClassifyActivity.class, intent);
        // The default of 1 differs from 12, so a missing extra cannot pass.
        assertEquals(12, intent.getIntExtra("configId", 1));
        assertEquals("Toys", intent.getStringExtra("configName"));
        // With no name part, nothing starts.
        assertNull(route("forward://Classify", "id:12"));
    }

    @Test
    public void groupActivityLinkNeedsItsActIdInJson() {
        // GroupActivity params must be JSON; actId 5 becomes the int extra.
        Intent intent = route("forward://GroupActivity", "{\"actId\":5}");
        opens(AggregationActivity.class, intent);
        assertEquals(5, intent.getIntExtra("actId", 0));
        // The same value written as key=value is not JSON, so no screen opens.
        assertNull(route("forward://GroupActivity", "actId=5"));
    }

    @Test
    public void webLinksOpenTheWebPageAndUnknownLinksTheHome() {
        // An http(s) link opens the web page with the link as url and the banner's title as title.
        Intent web = route("https://wechat.example/page.html", null);
        opens(WebActivity.class, web);
        assertEquals("https://wechat.example/page.html", web.getStringExtra("url"));
        assertEquals("Banner", web.getStringExtra("title"));

        Intent home = route("forward://NoSuchPage", null);
        opens(MainActivity.class, home);
        // The unknown forward link still opens the home, and FLAG_ACTIVITY_CLEAR_TOP is set on it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // An empty link starts nothing.
        assertNull(route("", null));
    }
}
