package com.caltetra.mjzww.modular.grabdoll.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.mpush.android.MPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.HostRunner;

/**
 * Job 15: during a game in a claw room, the floating call view lists the friends, offering a call to those the IM
 * stand-in has online; calling one rings unanswered (nobody is on the other side of the call stand-in), the call
 * screen shows the ringing call, and hanging up closes it.
 */
@RunWith(HostRunner.class)
public class VoiceActivityTest {
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(850); // the app's double-tap window
        assertTrue(view.performClick());
    }

    /** The call view's friend list, when it shows. */
    private static Dialog friendList() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rcv_call_friend) != null) return d;
        }
        return null;
    }

    @Test
    public void fromARoomTheCallScreenShowsARingingCallAndHangsUp() throws Exception {
        UserSteps.logIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO); // the user allows the microphone
        Robolectric.buildActivity(MainEggActivity.class).setup(); // the tab host, with the home info's voice switch
        Host.runUntil(() -> false, 2);
        while (shadowOf(app).getNextStartedActivity() != null) ; // what the tab host opened by itself
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            // the claw room, from its row in the home's room list
            Activity rooms = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(UserSteps.waitFor(rooms, "Pink Bunny"));
            Screens.tapRow(rooms, "Pink Bunny");
            ActivityController<GrabDollDetailActivity> roomScreen = Robolectric.buildActivity(GrabDollDetailActivity.class, UserSteps.nextStarted(5)).setup();
            GrabDollDetailActivity room = roomScreen.get();
            assertTrue(UserSteps.waitFor(room, "A soft pink bunny plush."));
            assertTrue(Host.runUntil(() -> room.isVedioComplete, 10)); // the machine's video plays (the video stand-in's first frame)
            tap(room.findViewById(R.id.ll_play));
            assertTrue(Host.runUntil(() -> GrabDollDetailActivity.isSelfGaming, 10));
            // the room shows the call view when it comes back to the front during the user's game
            roomScreen.pause().resume();
            View callView = room.findViewById(R.id.fyt_voice);
            assertTrue(callView.isShown());

            tap(callView);
            assertTrue(Host.runUntil(() -> friendList() != null, 10));
            // the IM stand-in has Player100002 online and Player100003 offline: only the online friend's row offers 呼叫
            View rows = friendList().findViewById(R.id.rcv_call_friend);
            View online = (View) Screens.find(rows, "Player100002").getParent();
            assertNull(Screens.find((View) Screens.find(rows, "Player100003").getParent(), "呼叫"));
            tap(Screens.find(online, "呼叫"));
            Host.runUntil(() -> false, 1);

            tap(callView);
            Intent call = UserSteps.nextStarted(5);
            assertEquals(VoiceActivity.class.getName(), call.getComponent().getClassName());
            Activity screen = Host.follow(call);
            assertTrue(UserSteps.waitFor(screen, screen.getString(R.string.voice_call_tip_wait)));
            tap(screen.findViewById(R.id.txt_cancel));
            assertTrue(Host.runUntil(screen::isFinishing, 5));
        } finally {
            push.destroy();
        }
    }
}
