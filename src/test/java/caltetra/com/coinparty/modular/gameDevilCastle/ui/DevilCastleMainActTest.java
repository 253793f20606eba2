package caltetra.com.coinparty.modular.gameDevilCastle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.game.halloween.HalloweenRoomListActivity;
import standin.HostRunner;

/**
 * Job C11: the devil castle, reached as a user does (the lobby, which stores the server's user info, then the Halloween
 * tile and the room's row), a seat taken and settled over the MPush stand-in.
 */
@RunWith(HostRunner.class)
public class DevilCastleMainActTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void takesASeatAndSettlesIt() throws Exception {
        CpSteps.openLobby().findViewById(R.id.home_content_game_halloween).performClick();
        HalloweenRoomListActivity rooms = CpSteps.follow(CpSteps.nextStarted(HalloweenRoomListActivity.class, 5));
        assertTrue(CpSteps.waitFor(rooms, "Halloween Hall"));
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

        // this user's seat shows its settle button while playing
        View settle = castle.findViewById(R.id.stv_player2_deplane);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(settle), 5));
        Thread.sleep(850);
        settle.performClick();
        CpSteps.tapInDialog(castle.getString(R.string.common_confirm));
        assertTrue(Host.runUntil(() -> castle.isReceiveDeplaneMessage, 10));
        assertFalse(castle.isSelfGame);
    }
}
