/*
 * Checks the home's game tabs against the server's room lists. Each test logs in afresh, builds
 * MainActivity and waits until "Shiba Plush" shows before asserting. The tests cover opening claw
 * and push-coin rooms by their rows, the tabs a recharge user gains, and room-removal notices
 * posted on EventBus with comma-joined room ids.
 */
package com.caltetra.mjzww.modular.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 4: the home's game tabs (MainActivity's HomeFragment) list the rooms the server answers for each game. */
@RunWith(HostRunner.class)
public class HomeRoomListsTest {
    @Before
    public void newSession() {
        // Logging out first keeps the recharge state that one test gains through getUserInfo from
        // carrying over into the next test.
        NewUserFlowUtils.logout(); // the app's own reset of the cached "recharge user" state at log-out
        UserSteps.logIn();
    }

    private static Activity home() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failure message lists the home's visible texts, so a wait that times out shows what
        // the page did draw.
        assertTrue(Host.visibleTexts(main.getWindow().getDecorView()).toString(), UserSteps.waitFor(main, "Shiba Plush"));
        return main;
    }

    @Test
    public void clawTabListsTheServersRoomsAndATapOpensTheRoomLipstickTabItsOwn() throws Exception {
        Activity main = home();
        assertTrue(UserSteps.shows(main, "Dino Pillow"));
        Screens.tapRow(main, "Pink Bunny");
        Intent room = UserSteps.nextStarted(5);
        assertEquals(GrabDollDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(101, room.getIntExtra("roomId", 0));

        ((ViewPager) main.findViewById(R.id.vp_home_game)).setCurrentItem(2);
        assertTrue(UserSteps.waitFor(main, "Lipstick Red"));
    }

    @Test
    public void pushCoinTabListsThePushRoomsAndATapOpensAPushRoom() throws Exception {
        Activity main = home();
        UserSteps.tapGameTab(main, 1);
        assertTrue(UserSteps.waitFor(main, "Ocean Pusher"));
        Screens.tapRow(main, "Gold Pusher");
        Intent room = UserSteps.nextStarted(5);
        assertEquals(GrabDollDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(GrabDollDetailActivity.ROOM_PUSH_COIN, room.getIntExtra("roomType", 0));
        // The row's remark reaches the room screen unchanged as the "remark" string extra.
        assertEquals("1,10", room.getStringExtra("remark"));
    }

    @Test
    public void onlyARechargeUserSeesTheServersRoomTabsAndActivityNotice() {
        Activity main = home();
        // Before the user info is fetched, the user is not a recharge user, so no "Plush" room tab
        // and no activity notice show.
        assertFalse(UserSteps.seen(main).contains("Plush"));
        assertFalse(UserSteps.shows(main, "Weekend event: double tickets"));

        boolean[] done = new boolean[1];
        UserServerAPI.getUserInfo(main, new UserServerAPI.UserInfoCallBack() { // the server says userLevel 1
            @Override
            public void onSuccess(com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity entity) {
                done[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        // The checks run on a newly built home, and only once the fetch has answered.
        assertTrue(Host.runUntil(() -> done[0], 10));
        Activity again = home();
        assertTrue(UserSteps.seen(again).contains("Plush"));
        assertTrue(UserSteps.shows(again, "Figures"));
        assertTrue(UserSteps.shows(again, "Weekend event: double tickets"));
    }

    @Test
    public void aRoomRemovalNoticeDropsOnlyTheNamedRooms() {
        Activity main = home();
        RoomNotifyEntity removed = new RoomNotifyEntity();
        removed.setType((byte) 27);
        removed.setMessage("103,109");
        EventBus.getDefault().post(new RoomNotifyEvent(removed));
        // A condition that never holds just lets the main looper run for a while, so the posted
        // event gets handled.
        Host.runUntil(() -> false, 1);
        assertFalse(UserSteps.shows(main, "Dino Pillow"));
        assertTrue(UserSteps.shows(main, "Pink Bunny"));
    }

    @Test
    public void aRoomRemovalNoticeKeepsRoomsWhoseIdsAreOnlyPartOfANamedId() {
        Activity main = home();
        RoomNotifyEntity removed = new RoomNotifyEntity();
        removed.setType((byte) 27);
        removed.setMessage("1101,1103"); // rooms of no list here; 101 and 103 are the claw tab's
        EventBus.getDefault().post(new RoomNotifyEvent(removed));
        Host.runUntil(() -> false, 1);
        // Ids must match whole: 1101 and 1103 contain 101 and 103 as text, yet both claw rooms
        // remain.
        assertTrue(UserSteps.shows(main, "Pink Bunny"));
        assertTrue(UserSteps.shows(main, "Dino Pillow"));
    }
}
