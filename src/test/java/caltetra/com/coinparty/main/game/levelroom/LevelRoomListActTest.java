package caltetra.com.coinparty.main.game.levelroom;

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

/**
 * Job C5 (push-coin levels; the list itself is shown in RoomListActivityTest): a level card opens the push room
 * list of that level, and a lobby tile that names a level skips the level list.
 */
@RunWith(HostRunner.class)
public class LevelRoomListActTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void aLevelCardOpensThePushRoomsOfThatLevel() {
        LevelRoomListAct list = CpSteps.follow(CpSteps.intentOf(a -> LevelRoomListAct.start(a, false, 1)));
        assertTrue(CpSteps.waitFor(list, "50-200"));
        CpSteps.tapRow(list, R.id.rcv, 1);
        Intent rooms = CpSteps.nextStarted(RoomListActivity.class, 5);
        assertNotNull(rooms);
        assertEquals(5, rooms.getIntExtra("bundle_all", 0));
        assertEquals(2, rooms.getIntExtra("roomLevel", 0));
    }

    @Test
    public void enteringALevelSkipsTheLevelList() {
        Intent rooms = CpSteps.intentOf(a -> LevelRoomListAct.start(a, true, 3));
        assertEquals(RoomListActivity.class.getName(), rooms.getComponent().getClassName());
        assertEquals(3, rooms.getIntExtra("roomLevel", 0));
    }
}
