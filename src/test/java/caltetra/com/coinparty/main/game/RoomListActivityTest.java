/*
 * Opens each room list the way the app does. CpSteps.intentOf captures the intent the screen's own
 * start method builds, and follow starts that screen. Each test then waits for room names from the
 * server. setUp logs in before every test, because the lists ask the server for the user's rooms.
 * The claw and arcade lists also check their two-column layout, and the claw room opens its detail
 * screen when tapped.
 */
package caltetra.com.coinparty.main.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.game.arcade.ArcadeRoomListActivity;
import caltetra.com.coinparty.main.game.halloween.HalloweenRoomListActivity;
import caltetra.com.coinparty.main.game.levelroom.LevelRoomListAct;
import caltetra.com.coinparty.modular.grabdoll.ui.GrabDollDetailActivity;
import standin.HostRunner;

/** Jobs C3 (claw, virtual push, Halloween, arcade room lists), C4 (push link list) and C5 (push levels). */
@RunWith(HostRunner.class)
public class RoomListActivityTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        // Logs in for every test here.
        CpSteps.logIn();
    }

    @Test
    public void clawListShowsTheServersRooms() {
        // The value 3 is the one the lobby's claw tile sends as bundle_all.
        RoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> RoomListActivity.start(a, 3)));
        assertTrue(CpSteps.waitFor(list, "Lucky Cat"));
        assertTrue(CpSteps.seen(list).contains("Panda Plush"));
        // the second column's room shows beside the first, and a tap opens it
        View second = secondColumn(list);
        assertEquals("Panda Plush", ((android.widget.TextView) second.findViewById(R.id.txt_room_name)).getText().toString());
        second.performClick();
        // Skips over any other screen started first and takes the room detail screen. A null here
        // means the tap opened nothing within 5 seconds.
        Intent room = CpSteps.nextStarted(GrabDollDetailActivity.class, 5);
        assertNotNull(room);
        // The detail screen gets the room's name as the "name" extra, the same text the tapped
        // card shows.
        assertEquals("Panda Plush", room.getStringExtra("name"));
    }

    /** Row 1 of the two-column list: on the screen, right of row 0 (not under it). */
    private static View secondColumn(android.app.Activity list) {
        RecyclerView rooms = list.findViewById(R.id.rcv);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so these
        // lines throw if the list shows fewer than two rooms.
        View first = rooms.findViewHolderForAdapterPosition(0).itemView;
        View second = rooms.findViewHolderForAdapterPosition(1).itemView;
        // onScreen asks for at least half of the row's height to be visible inside the window.
        assertTrue(CpSteps.onScreen(second));
        // The same top, and a left edge at or past the first row's right edge, mean the row sits
        // beside row 0 rather than below it. This holds on a two-column grid.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
        return second;
    }

    @Test
    public void virtualPushListShowsTheServersRooms() {
        RoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> RoomListActivity.start(a, 23)));
        assertTrue(CpSteps.waitFor(list, "Virtual Pusher"));
    }

    @Test
    public void halloweenAndArcadeListsShowTheSportsRooms() {
        assertTrue(CpSteps.waitFor(CpSteps.follow(CpSteps.intentOf(a -> HalloweenRoomListActivity.start(a, 6))), "Halloween Hall"));
        ArcadeRoomListActivity arcade = CpSteps.follow(CpSteps.intentOf(a -> ArcadeRoomListActivity.start(a, 7)));
        assertTrue(CpSteps.waitFor(arcade, "Halloween Hall"));
        // Called only for its assertions; the returned view is not used.
        secondColumn(arcade); // Virtual Gem, which GemGameActTest taps
    }

    @Test
    public void pushLinkListShowsTheLinkedRooms() {
        // This list has no start method here, so it is started from a plain intent.
        RoomPushLinkActivity list = CpSteps.start(RoomPushLinkActivity.class, CpSteps.intent(RoomPushLinkActivity.class));
        assertTrue(CpSteps.waitFor(list, "Coin Pusher 1"));
    }

    @Test
    public void pushLevelListShowsTheLevels() {
        // With false the level list itself shows. With true, LevelRoomListActTest shows the start
        // skips straight to the room list.
        LevelRoomListAct list = CpSteps.follow(CpSteps.intentOf(a -> LevelRoomListAct.start(a, false, 1)));
        assertTrue(CpSteps.waitFor(list, "10-50"));
        assertTrue(CpSteps.seen(list).contains("50-200"));
    }
}
