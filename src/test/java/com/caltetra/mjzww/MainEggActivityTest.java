/*
 * Robolectric tests of MainEggActivity, the home screen that hosts the app's tabs. Each test logs
 * a user in, opens the home through openHome, taps views with Session and waits for expected text
 * to appear. When a tap starts another screen, the test reads the started intent with
 * Session.nextStarted or the shadow application, checks its target class, and hands it to
 * Host.follow or controller.newIntent so that the next screen actually runs. The app's preferences
 * are the only state carried from the login step into the home, such as the apply-mode flag and
 * the logged-in account.
 */
package com.caltetra.mjzww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.caltetra.mjzww.common.widget.guide.HomeWawaGuideShadowWrapLayout;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.eggbox.EggBoxActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.HomeDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ApiStandIn;
import standin.HostRunner;

/** The home tab host: its tabs, the tab changes other screens ask for, and the prize box. */
@RunWith(HostRunner.class)
public class MainEggActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the returned home is already
     * on screen; each call builds a separate instance.
     */
    private static ActivityController<MainEggActivity> openHome() {
        return Robolectric.buildActivity(MainEggActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainEggActivity.class)).setup();
    }

    /** The game tab that MainActivity's home shows. */
    private static String gameTabShown(Activity main) {
        // Reads the label of the tab that is selected at this moment, so it should be called only
        // after the main looper has run the tab change.
        TabLayout tabs = main.findViewById(R.id.tab_home_game);
        return String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    /** Job: a tap on a tab shows it; a second tap on it refreshes it. */
    @Test
    public void tappingEachTabShowsItAndTappingItAgainRefreshesIt() {
        // The returned account is kept because the mine tab must later show its nickname.
        ApiStandIn.Account account = UserSteps.logIn();
        MainEggActivity home = openHome().get();
        Session.tap(home.findViewById(R.id.rb_main_moments));
        Session.waitFor(home, "Caught the pink bunny on the second try!");
        // The second tap lands on a tab that is already checked, which is the refresh path; only
        // the mine tab is checked again afterwards, where the nickname must still be shown.
        Session.tap(home.findViewById(R.id.rb_main_moments));
        Session.tap(home.findViewById(R.id.rb_main_store));
        Session.waitFor(home, "待兑换260 >");
        Session.tap(home.findViewById(R.id.rb_main_store));
        Session.tap(home.findViewById(R.id.rb_main_mine));
        Session.waitFor(home, account.nickname);
        Session.tap(home.findViewById(R.id.rb_main_mine));
        Session.waitFor(home, account.nickname);
    }

    /** The my-doll row opens the prize box: the host's prize tab in apply mode, the prize screen otherwise. */
    @Test
    public void myDollRowOpensThePrizeBoxInBothModes() {
        UserSteps.logIn();
        // Apply mode is switched on before the home opens, so the first tap on the row goes
        // through the apply branch.
        UserUtils.setUserInApply(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainEggActivity> controller = openHome();
        MainEggActivity home = controller.get();
        Session.tap(home.findViewById(R.id.rb_main_mine));
        Session.tap(home.findViewById(R.id.info_my_doll));
        // In apply mode the row targets MainEggActivity itself.
        Intent prizes = Session.nextStarted();
        assertEquals(MainEggActivity.class.getName(), prizes.getComponent().getClassName());
        // newIntent delivers the intent to the home that is already running instead of building a
        // second one, so the prize tab must be checked on this same instance.
        controller.newIntent(prizes);
        Session.waitFor(home, home.getString(R.string.egg_box_tab_catch));
        assertTrue(((RadioButton) home.findViewById(R.id.rb_main_egg_box)).isChecked());

        // The flag is switched off on the running home without reopening it; the test expects the
        // row to follow the new value on the next tap.
        UserUtils.setUserInApply(home, false);
        Session.tap(home.findViewById(R.id.rb_main_mine));
        Session.tap(home.findViewById(R.id.info_my_doll));
        Intent screen = Session.nextStarted();
        assertEquals(EggBoxActivity.class.getName(), screen.getComponent().getClassName());
        Session.waitFor(Host.follow(screen), home.getString(R.string.egg_box_tab_catch));
    }

    /** A game-room banner on the home lands on that game's tab of MainActivity. */
    @Test
    public void sportsMeetBannerLandsOnTheSportsTab() {
        UserSteps.logIn();
        MainEggActivity home = openHome().get();
        // A one-element array lets the lambda store the view it finds, because a captured local
        // variable must be effectively final.
        View[] banner = new View[1];
        // The banner's image view is only there after the main looper has run, so it is polled for
        // up to 10 s.
        Host.runUntil(() -> (banner[0] = ((ViewGroup) home.findViewById(R.id.home_banner)).findViewById(R.id.iv_banner)) != null, 10);
        assertNotNull("no banner", banner[0]);
        Session.tap(banner[0]);
        Intent next = Session.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Host.follow(next);
        // A condition that is never true just runs the main looper for about a second, which lets
        // MainActivity apply its tab selection before the tab is read.
        Host.runUntil(() -> false, 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_game_tab_run), gameTabShown(main));
    }

    /** The new-user tutorial offer leads to the claw tab and shows its guide. */
    @Test
    public void theTutorialLeadsToTheClawTabAndItsGuide() throws InterruptedException {
        // Clears static app state so the run starts as a first launch would.
        Host.freshApp();
        HomeDialogUtils.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
        boolean[] done = new boolean[1];
        // A name that is new on each run, built from System.nanoTime, makes the login that of a
        // newcomer, which the test's tutorial offer depends on.
        UserServerAPI.yiyuanLogin(RuntimeEnvironment.getApplication(), "newcomer-" + System.nanoTime(), "pw",
                new UserServerAPI.LoginCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        // onFailed leaves the flag false, so a failed login makes the assertion
                        // below fail after 10 s.
                        done[0] = true;
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        assertTrue(Host.runUntil(() -> done[0], 10));
        openHome();
        Dialog offer = Session.dialogWith("抓娃娃新手教程了解一下~");
        View learn = Screens.find(offer.getWindow().getDecorView(), "了解教程");
        // Waits 850 ms of wall-clock time before the click; the main looper is not run during the
        // wait.
        Thread.sleep(850);
        learn.performClick();
        // MainActivity opens at once, before the guide's delay runs out
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Host.follow(next);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_game_tab_wawa), gameTabShown(main));
        ViewGroup content = main.findViewById(android.R.id.content);
        // Only the direct children of the content view are checked, so the guide must be added at
        // that level to count.
        assertTrue("no claw guide", Host.runUntil(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof HomeWawaGuideShadowWrapLayout) return true;
            }
            return false;
        }, 10));
    }
}
