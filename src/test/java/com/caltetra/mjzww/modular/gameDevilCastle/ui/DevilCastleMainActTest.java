/*
 * Drives the devil castle game as a user would, checking seat pricing, the gunpowder packages,
 * shots and settlement. It logs in and starts the push service, and only then enters the game,
 * because play runs over that service. To reach the castle it goes from the egg home's ad strip to
 * MainActivity's game tabs, then to the castle's row. The test sets the account's amount directly
 * and restores it in the finally block, because later tests share that account. Entering the game
 * has to come before startAtSeat1, and startAtSeat1 is called once per seat attempt.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;
import com.caltetra.mjzww.modular.mpush.android.MPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Job 14: the devil castle, reached as a user does (the home, which stores the server's user info, then its ad strip to
 * the game tabs and the castle's row in their single sports list) and played over the MPush stand-in.
 */
@RunWith(HostRunner.class)
public class DevilCastleMainActTest {
    /**
     * Waits up to 10 s for the ad strip to fill from the server, then taps its first row, which
     * must open MainActivity. On tab position 4 it waits for the castle's row and taps it. It
     * returns only once the game's arcadeConfigs is set, because starting a seat needs that
     * configuration.
     */
    private static DevilCastleMainAct enterDevilCastle() throws InterruptedException {
        MainEggActivity start = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        RecyclerView ads = start.findViewById(R.id.rcv_ad_scroller);
        assertTrue(Host.runUntil(() -> ads.getChildCount() > 0, 10));
        Session.tap(ads.getChildAt(0));
        Activity home = Host.follow(UserSteps.nextStarted(5));
        assertEquals(MainActivity.class, home.getClass());
        UserSteps.tapGameTab(home, 4);
        assertTrue(UserSteps.waitFor(home, "Devil Castle"));
        Screens.tapRow(UserSteps.gamePage(home), "Devil Castle");
        DevilCastleMainAct game = (DevilCastleMainAct) Host.follow(UserSteps.nextStarted(5));
        assertTrue(Host.runUntil(() -> game.arcadeConfigs != null, 10));
        return game;
    }

    /**
     * Needs the start panel to show the start text. It taps player 1's seat and confirms the
     * dialog whose title is devil_play_title filled with "1". Whether the seat is granted is left
     * to the caller to check.
     */
    private static void startAtSeat1(DevilCastleMainAct game) {
        assertTrue(Screens.find(game.findViewById(R.id.ll_start_play), game.getString(R.string.mj_polish_devil_start)).isShown());
        Session.tap(game.findViewById(R.id.stv_start_game_player1));
        Dialog ask = Session.dialogWith(game.getString(R.string.devil_play_title, "1"));
        Session.tap(Screens.find(ask.getWindow().getDecorView(), game.getString(R.string.common_confirm)));
    }

    @Test
    public void aSeatIsRefusedWithoutCoinsPaidWithThemOffersGunpowderAndSettlesWithTheCoinsTheShotsWon() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        int before = me.amount; // the account is the next tests' too
        // 5 coins is below the game price of 10, so the seat must be refused: the no-money dialog
        // shows, isSelfGame stays false and the amount stays 5.
        me.amount = 5; // less than a game (10)
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            DevilCastleMainAct game = enterDevilCastle();
            startAtSeat1(game);
            Session.dialogWith(game.getString(R.string.devil_charge_no_money_tip));
            assertFalse(game.isSelfGame);
            assertEquals(5, me.amount);
            Session.tap(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), game.getString(R.string.common_cancel)));

            // With 500 coins the seat is granted and the price is taken, so 500 − 10 leaves the
            // 490 checked below.
            me.amount = 500;
            startAtSeat1(game);
            assertTrue(Host.runUntil(() -> game.findViewById(R.id.rl_fire).isShown(), 10)); // the seat is this user's
            assertEquals("1", game.currentPlayerStr);
            assertEquals(490, me.amount); // the server took the price
            assertTrue(game.findViewById(R.id.stv_add_fire1).isShown()); // the seat shows its player and 加火力
            Session.tap(game.findViewById(R.id.stv_add_fire1)); // the server's gunpowder packages
            Dialog packages = ShadowDialog.getLatestDialog();
            // Polls for up to 5 s because the packages arrive from the server after the dialog is
            // already showing.
            assertTrue(Host.runUntil(() -> {
                java.util.List<String> texts = Host.visibleTexts(packages.getWindow().getDecorView());
                return texts.contains("55火药") && texts.contains("120火药") && texts.contains("50");
            }, 5));
            packages.onBackPressed();
            // Five shots. The winnings are whatever the account holds above 490 when the game
            // settles.
            for (int shot = 0; shot < 5; shot++) Session.tap(game.findViewById(R.id.iv_devil_fire));

            game.onBackPressed(); // leaving while playing settles first
            Dialog ask = Session.dialogWith(game.getString(R.string.sure_deplane_title));
            Thread.sleep(850); // the app's double-tap window; the result's dialog closes by itself 5 s after it shows
            assertTrue(Screens.find(ask.getWindow().getDecorView(), game.getString(R.string.common_confirm)).performClick());
            Dialog result = Session.dialogWith("已到账");
            // The result text joins "已到账", the winnings and "游戏币". For example, if the shots
            // raised the amount to 520, it reads 已到账30游戏币.
            assertEquals("已到账" + (me.amount - 490) + "游戏币", String.join("", Host.visibleTexts(result.findViewById(R.id.tv_content))));
            assertFalse(game.isSelfGame);
            Session.tap(result.findViewById(R.id.tv_pos)); // 知道啦
            assertTrue(game.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the service is stopped and the shared account
            // gets its original balance back.
            push.destroy();
            me.amount = before;
        }
    }
}
