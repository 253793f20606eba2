package caltetra.com.coinparty.main.game;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.main.game.arcade.ArcadeRoomListActivity;
import caltetra.com.coinparty.main.game.halloween.HalloweenRoomListActivity;
import caltetra.com.coinparty.main.game.levelroom.LevelRoomListAct;
import standin.HostRunner;

/** Jobs C3 (claw, virtual push, Halloween, arcade room lists), C4 (push link list) and C5 (push levels). */
@RunWith(HostRunner.class)
public class RoomListActivityTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void clawListShowsTheServersRooms() {
        RoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> RoomListActivity.start(a, 3)));
        assertTrue(CpSteps.waitFor(list, "Lucky Cat"));
        assertTrue(CpSteps.seen(list).contains("Panda Plush"));
    }

    @Test
    public void virtualPushListShowsTheServersRooms() {
        RoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> RoomListActivity.start(a, 23)));
        assertTrue(CpSteps.waitFor(list, "Virtual Pusher"));
    }

    @Test
    public void halloweenAndArcadeListsShowTheSportsRooms() {
        assertTrue(CpSteps.waitFor(CpSteps.follow(CpSteps.intentOf(a -> HalloweenRoomListActivity.start(a, 6))), "Halloween Hall"));
        assertTrue(CpSteps.waitFor(CpSteps.follow(CpSteps.intentOf(a -> ArcadeRoomListActivity.start(a, 7))), "Halloween Hall"));
    }

    @Test
    public void pushLinkListShowsTheLinkedRooms() {
        RoomPushLinkActivity list = CpSteps.start(RoomPushLinkActivity.class, CpSteps.intent(RoomPushLinkActivity.class));
        assertTrue(CpSteps.waitFor(list, "Coin Pusher 1"));
    }

    @Test
    public void pushLevelListShowsTheLevels() {
        LevelRoomListAct list = CpSteps.follow(CpSteps.intentOf(a -> LevelRoomListAct.start(a, false, 1)));
        assertTrue(CpSteps.waitFor(list, "10-50"));
        assertTrue(CpSteps.seen(list).contains("50-200"));
    }
}
