/*
 * Drives the home screen's pop-up chain after a real login against the local API server and checks
 * which dialogs appear. Each test logs in through UserServerAPI, which stores the session, then
 * builds a fresh home activity and polls the shown dialogs for a text. The server reports isNew 1
 * only in an account's first login answer and clears it afterwards, so a unique account logged in
 * once counts as new and logged in twice counts as returning. Dialog state is reset before each
 * test.
 */
package com.caltetra.mjzww.modular.user.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/** Job 8: the home's pop-up chain starts with the tutorial offer for a user the server calls new. */
@RunWith(HostRunner.class)
public class HomeDialogsTest {
    /**
     * Matched with contains() against the visible texts of each shown dialog, so it must equal the
     * whole text of one view.
     */
    private static final String TUTORIAL = "抓娃娃新手教程了解一下~";

    @Before
    public void loggedOutDialogState() {
        // The helper is reached through getInstance; clearing it here keeps one test's dialog
        // chain from carrying into the next.
        HomeDialogUtils.getInstance(RuntimeEnvironment.getApplication()).onDestroy(); // as the app's log-out does
    }

    /** Logs in by account and password (the login answer says whether the user is new). */
    private static void logIn(String account) {
        // A one-element array, because the anonymous callback can only write to an effectively
        // final variable.
        boolean[] done = new boolean[1];
        UserServerAPI.yiyuanLogin(RuntimeEnvironment.getApplication(), account, "pw", new UserServerAPI.LoginCallBack() {
            // Success and failure both end the wait; the test only needs the login answer to have
            // arrived, not a particular outcome.
            @Override
            public void onSuccess(String json) {
                done[0] = true;
            }

            @Override
            public void onFailed() {
                done[0] = true;
            }
        });
        // Fails the test if neither callback ran within the 10 limit that Host.runUntil applies.
        assertTrue(Host.runUntil(() -> done[0], 10));
    }

    private static boolean homeShows(String text) {
        // A new home is built on each call; setup() takes it through create, start and resume,
        // which starts the dialog chain.
        Activity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        // Polls until the limit of 5 runs out; returns false if no showing dialog ever holds the
        // text.
        return Host.runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && Host.visibleTexts(d.getWindow().getDecorView()).contains(text)) return true;
            }
            return false;
        }, 5);
    }

    @Test
    public void aNewUserIsOfferedTheTutorial() {
        // nanoTime makes the account name unused so far, so this is the account's first login and
        // its answer has isNew 1.
        logIn("newcomer-" + System.nanoTime());
        assertTrue(homeShows(TUTORIAL));
    }

    /** A doll another user gave opens from its box on the home, naming the giver on the dialog's dark card. */
    @Test
    public void aGivenDollOpensNamingTheGiver() {
        // The second login to the same account gets isNew 0, so the chain treats the user as
        // returning.
        String account = "given-" + System.nanoTime();
        logIn(account);
        logIn(account);
        // UserUtils holds the id from the last login; giftFrom and giftGoods fill the server
        // data's gift placeholders when the home asks for its info.
        ApiStandIn.Account me = StandIns.API.account(Integer.parseInt(UserUtils.getUserId(RuntimeEnvironment.getApplication())));
        me.giftFrom = "Mia";
        me.giftGoods = "Pink Bunny";
        assertTrue(homeShows("去看看")); // the chain's ad first
        // Dismissing the first dialog lets the chain move on to the gift box.
        ShadowDialog.getLatestDialog().dismiss();
        Dialog gift = Session.dialogWith(RuntimeEnvironment.getApplication().getString(R.string.mj_room_open));
        Session.tap(gift.findViewById(R.id.stv_get_gift));
        // Waits until a dialog shows the goods name, which means the tap has opened the gift.
        Session.dialogWith("Pink Bunny");
        // The title is built from giftFrom, set above to "Mia".
        assertTrue(Host.visibleTexts(gift.getWindow().getDecorView()).contains("来自\"Mia\"的礼物"));
        assertTrue(Session.onDark(gift.findViewById(R.id.tv_title)));
        assertTrue(Session.onDark(gift.findViewById(R.id.tv_goods_name)));
    }

    @Test
    public void aReturningUserIsNot() {
        // Same double login as above: the second answer carries isNew 0, so no tutorial offer is
        // expected.
        String account = "regular-" + System.nanoTime();
        logIn(account);
        logIn(account);
        assertFalse(homeShows(TUTORIAL));
    }
}
