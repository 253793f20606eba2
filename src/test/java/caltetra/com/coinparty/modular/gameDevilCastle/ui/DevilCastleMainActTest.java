package caltetra.com.coinparty.modular.gameDevilCastle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.game.halloween.HalloweenRoomListActivity;
import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Job C11: the devil castle, reached as a user does (the lobby, which stores the server's user info, then the Halloween
 * tile and the room's row), a seat taken, gunpowder bought, shots fired and the seat settled over the MPush stand-in,
 * on a landscape screen as the room is.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "+land")
public class DevilCastleMainActTest {
    private ApiStandIn.Account me;

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        me = CpSteps.logIn();
    }

    @Test
    public void takesASeatBuysGunpowderAndSettlesIt() throws Exception {
        CpSteps.openLobby().findViewById(R.id.home_content_game_halloween).performClick();
        HalloweenRoomListActivity rooms = CpSteps.follow(CpSteps.nextStarted(HalloweenRoomListActivity.class, 5));
        assertTrue(CpSteps.waitFor(rooms, "Halloween Hall"));
        // the list's coupon dialog (领取卡券) closes by its close circle
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(rooms.getString(R.string.grab_task_get_configuration)), 10));
        Dialog coupon = ShadowDialog.getLatestDialog();
        View close = coupon.findViewById(R.id.img_close_base);
        assertTrue(CpSteps.onScreen(close));
        Thread.sleep(850);
        close.performClick();
        assertFalse(coupon.isShowing());
        CpSteps.tapRow(rooms, R.id.rcv, 0);
        DevilCastleMainAct castle = CpSteps.follow(CpSteps.nextStarted(DevilCastleMainAct.class, 10));
        assertTrue(CpSteps.pushConnected());
        View seats = castle.findViewById(R.id.ll_start_play);
        assertTrue(Host.runUntil(() -> seats.getVisibility() == View.VISIBLE, 10));

        Thread.sleep(850);
        castle.findViewById(R.id.stv_start_game_player2).performClick();
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(castle.getString(R.string.devil_play_title, "2")), 10));
        CpSteps.tapInDialog(castle.getString(R.string.common_confirm));
        // the server gives this user seat 2: the controls show
        assertTrue(Host.runUntil(() -> castle.isSelfGame, 10));
        assertEquals("2", castle.currentPlayerStr);
        assertEquals(View.GONE, seats.getVisibility());
        assertEquals(View.VISIBLE, castle.findViewById(R.id.rl_fire).getVisibility());

        // gunpowder: the offers name their bullets; one bought, its progress closes with the toast
        castle.findViewById(R.id.stv_add_fire2).performClick();
        View offers = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String offer = castle.getString(R.string.devil_fire_num, 55);
        assertTrue(Host.runUntil(() -> Screens.find(offers, offer) != null, 5));
        Screens.tapRow(offers, offer);
        assertTrue(CpSteps.dialogShows(castle.getString(R.string.devil_fire_adding)));
        assertTrue(CpSteps.waitForToast(castle.getString(R.string.devil_fire_add_suc, 55, 50), 10));
        assertFalse(CpSteps.dialogShows(castle.getString(R.string.devil_fire_adding)));
        // the account short of the offer (the screen still shows more): the server refuses, the progress closes too
        int left = me.amount;
        me.amount = 20;
        castle.findViewById(R.id.stv_add_fire2).performClick();
        Screens.tapRow(offers, offer);
        assertTrue(CpSteps.waitForToast(castle.getString(R.string.devil_charge_no_money_tip), 10));
        assertFalse(CpSteps.dialogShows(castle.getString(R.string.devil_fire_adding)));
        me.amount = left;

        for (int i = 0; i < 10; i++) castle.findViewById(R.id.iv_double_fire).performClick();
        // this user's seat shows its settle button while playing
        View settle = castle.findViewById(R.id.stv_player2_deplane);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(settle), 5));
        int before = me.amount;
        Thread.sleep(850);
        settle.performClick();
        CpSteps.tapInDialog(castle.getString(R.string.common_confirm));
        assertTrue(Host.runUntil(() -> castle.isReceiveDeplaneMessage, 10));
        assertFalse(castle.isSelfGame);
        // the coins the shots won, as the server paid them, and the seat free again
        assertTrue(CpSteps.dialogShows(castle.getString(R.string.integral_get_input_space, String.valueOf(me.amount - before))));
        assertFalse(CpSteps.dialogShows(castle.getString(R.string.devil_deplaning)));
        assertTrue(castle.findViewById(R.id.stv_start_game_player2).isShown());
        assertFalse(settle.isShown());
        assertEquals(View.GONE, castle.findViewById(R.id.rl_fire).getVisibility());
        // the reward dialog's 再来一局 shows whole; a tap closes the dialog and the room goes on
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView again = reward.findViewById(R.id.tv_right);
        assertEquals(castle.getString(R.string.room_play_again), again.getText().toString());
        assertTrue(CpSteps.whole(again));
        again.performClick();
        assertFalse(reward.isShowing());
        assertTrue(CpSteps.onScreen(castle.findViewById(R.id.stv_start_game_player2)));
    }
}
