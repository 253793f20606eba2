package caltetra.com.coinparty.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.game.RoomListActivity;
import standin.HostRunner;

/** Job C6: a claw room opened from the room list shows the room the server describes, its pad under the video. */
@RunWith(HostRunner.class)
public class GrabDollDetailActivityTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void roomFromTheListOpensWithItsNameAndPrice() {
        RoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> RoomListActivity.start(a, 3)));
        assertTrue(CpSteps.waitFor(list, "Lucky Cat"));
        CpSteps.tapRow(list, R.id.rcv, 0);
        Intent room = CpSteps.nextStarted(GrabDollDetailActivity.class, 10);
        assertNotNull(room);
        GrabDollDetailActivity detail = CpSteps.follow(room);
        assertTrue(CpSteps.waitFor(detail, detail.getString(R.string.cp_room2_operation_price, 20)));
        // the pad is under the machine's video, its start button on the phone's screen
        assertTrue(CpSteps.onScreen(detail.findViewById(R.id.ll_play)));
        assertEquals(room.getIntExtra("roomId", 0), detail.getIntent().getIntExtra("roomId", -1));
    }
}
