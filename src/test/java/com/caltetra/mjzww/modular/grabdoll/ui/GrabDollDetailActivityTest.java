package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.mpush.android.MPushService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.HostRunner;

/** Job 9: a claw room, entered from the home's list and played over the MPush stand-in (no machine stands behind it: a game ends "not caught"). */
@RunWith(HostRunner.class)
public class GrabDollDetailActivityTest {
    /** The claw room as a user enters it: a tap on its row in the home's claw list. */
    private static GrabDollDetailActivity enterRoom101() throws InterruptedException {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(UserSteps.waitFor(home, "Pink Bunny"));
        Screens.tapRow(home, "Pink Bunny");
        GrabDollDetailActivity room = Robolectric.buildActivity(GrabDollDetailActivity.class, UserSteps.nextStarted(5)).setup().get();
        assertTrue(UserSteps.waitFor(room, "A soft pink bunny plush."));
        return room;
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(850); // the app's double-tap window
        assertTrue(view.performClick());
    }

    private static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Host.visibleTexts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    @Test
    public void entersPlaysAndTheGameEndsNotCaught() throws Exception {
        UserSteps.logIn();
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            GrabDollDetailActivity room = enterRoom101();
            View play = room.findViewById(R.id.ll_play);
            assertTrue(UserSteps.shows(room, "开始游戏"));
            assertFalse(play.isSelected()); // free to play, as the stand-in answered the entry

            tap(play);
            assertTrue(Host.runUntil(() -> room.findViewById(R.id.ll_catching).isShown(), 10)); // the stand-in started the game: the claw's pad
            tap(room.findViewById(R.id.iv_action_catch));
            assertTrue(Host.runUntil(() -> dialogShows("差一点就抓中了"), 15));
            assertFalse(GrabDollDetailActivity.isSelfGaming);
        } finally {
            push.destroy();
        }
    }

    @Test
    public void anotherPlayersGameHoldsTheStartButtonUntilItEnds() throws Exception {
        UserSteps.logIn();
        GrabDollDetailActivity room = enterRoom101();
        RoomNotifyEntity busy = new RoomNotifyEntity();
        busy.setType((byte) 2);
        busy.setRoomId(101);
        busy.setMac("mac-101");
        busy.setMessage("Other@#7");
        EventBus.getDefault().post(new RoomNotifyEvent(busy));
        assertTrue(UserSteps.waitFor(room, room.getString(R.string.grab_play_tip_other_playing)));
        tap(room.findViewById(R.id.ll_play));
        assertEquals(room.getString(R.string.grab_play_tip_other_playing_click), UserSteps.lastToast());

        RoomNotifyEntity over = new RoomNotifyEntity();
        over.setType((byte) 1);
        over.setRoomId(101);
        over.setMac("mac-101");
        over.setMessage("Other@#7@#0");
        EventBus.getDefault().post(new RoomNotifyEvent(over));
        assertTrue(UserSteps.waitFor(room, "开始游戏"));
        assertFalse(UserSteps.shows(room, room.getString(R.string.grab_play_tip_other_playing)));
    }
}
