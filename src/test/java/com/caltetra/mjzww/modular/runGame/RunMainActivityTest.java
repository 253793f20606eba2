/*
 * Drives the sports-meet room through the home screen: log in, start the push service, open the
 * fifth game tab, tap the room's row, and follow the started activity. The tests then wait on the
 * room's views as server notices arrive. The first test bets on all five runners and checks the
 * bet total, the account's vitality and the payout shown in the race-result dialog. The second
 * samples a runner's horizontal offset on every frame to catch any backward step. Each test
 * destroys the push service in finally.
 */
package com.caltetra.mjzww.modular.runGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.mpush.android.MPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ApiStandIn;
import standin.HostRunner;

/** Job 12: the sports-meet room, opened from its row in the home's single sports list: its players, a round's bets, race and winner. */
@RunWith(HostRunner.class)
public class RunMainActivityTest {
    /** The showing result dialog of a race, null if none. */
    private static Dialog raceResult() {
        // Scans every dialog recorded as shown; the winner view identifies a race result, and the
        // isShowing check skips any that have since been dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_run_winner_loss) != null) return d;
        }
        return null;
    }

    @Test
    public void betsOnTheRunnersAreShownAndPaidAndTheRacesWinnerPaysItsOdds() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        // Taken before any bet, so later checks measure against the starting balance.
        int before = me.vitality; // the account is the next tests' too
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            UserSteps.tapGameTab(home, 4);
            assertTrue(UserSteps.waitFor(home, "Sports Meet"));
            Screens.tapRow(UserSteps.gamePage(home), "Sports Meet");
            Activity run = Host.follow(UserSteps.nextStarted(5));
            // The failure message lists the visible texts, so a timed-out wait shows what the room
            // displayed instead.
            assertTrue(Host.visibleTexts(run.getWindow().getDecorView()).toString(), UserSteps.waitFor(run, "当前玩家3:"));
            assertTrue(Host.runUntil(() -> run.findViewById(R.id.ll_bets_coin).isShown(), 45)); // a round's betting

            // the first coin (10) on each of the five runners
            for (int runner : new int[] {R.id.rl_run_man1, R.id.rl_run_man2, R.id.rl_run_man3, R.id.rl_run_man4, R.id.rl_run_man5}) {
                // performClick returns true only when a click listener ran, so each assertion also
                // proves the runner accepts a bet.
                assertTrue(run.findViewById(runner).performClick());
            }
            TextView total = run.findViewById(R.id.stv_user_bets_total);
            // Five runners at 10 each settle the total at 50 once the notices are handled.
            assertTrue(Host.runUntil(() -> "50".equals(total.getText().toString()), 10)); // the server's bet notices
            assertEquals("10", ((TextView) run.findViewById(R.id.stv_user_bets3)).getText().toString());
            // The account loses exactly the 50 wagered.
            assertEquals(before - 50, me.vitality);

            assertTrue(Host.runUntil(() -> raceResult() != null, 60)); // the race is run and its winner shown
            // Stripping the 倍 suffix leaves the bare odds, e.g. "3倍" gives "3".
            String odds = ((TextView) raceResult().findViewById(R.id.iv_run_winner_loss)).getText().toString().replace("倍", "");
            assertEquals("(10 x " + odds + "倍)", ((TextView) raceResult().findViewById(R.id.stv_user_coin)).getText().toString());
            // Only one 10-coin bet wins, so with odds 3 vitality ends at before - 50 + 30.
            assertEquals(before - 50 + 10 * Integer.parseInt(odds), me.vitality);
        } finally {
            push.destroy();
            me.vitality = before;
        }
    }

    @Test
    public void aRunnerNeverStepsBackWhenItBreaksIntoARun() throws Exception {
        UserSteps.logIn();
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            UserSteps.tapGameTab(home, 4);
            assertTrue(UserSteps.waitFor(home, "Sports Meet"));
            Screens.tapRow(UserSteps.gamePage(home), "Sports Meet");
            Activity run = Host.follow(UserSteps.nextStarted(5));
            assertTrue(Host.runUntil(() -> run.findViewById(R.id.ll_bets_coin).isShown(), 45)); // a round's betting
            assertTrue(Host.runUntil(() -> run.findViewById(R.id.rl_play).isShown(), 45)); // then its race

            // each frame of the start countdown, the runners' first walk (2 s) and their change into a run
            View runner = run.findViewById(R.id.iv_run_man1);
            // Eight seconds cover the countdown, the 2 s walk and the change into a run; once past
            // this point the callback stops reposting.
            long end = SystemClock.uptimeMillis() + 8000;
            // A one-element array lets the anonymous callback update the previous offset.
            float[] last = {runner.getTranslationX()};
            List<String> back = new ArrayList<>();
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    if (runner.getTranslationX() < last[0]) back.add(last[0] + " -> " + runner.getTranslationX());
                    last[0] = runner.getTranslationX();
                    // A frame callback fires once, so it reposts itself for each following frame
                    // until the window ends.
                    if (SystemClock.uptimeMillis() < end) Choreographer.getInstance().postFrameCallback(this);
                }
            });
            // Advances the looper until the window has passed, which gives the callback its
            // frames.
            assertTrue(Host.runUntil(() -> SystemClock.uptimeMillis() >= end, 20));
            assertTrue("the runner went back: " + back, back.isEmpty());
        } finally {
            push.destroy();
        }
    }
}
