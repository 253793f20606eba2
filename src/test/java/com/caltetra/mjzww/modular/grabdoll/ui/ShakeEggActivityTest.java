package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.VideoView;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.mpush.android.MPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiStandIn;
import standin.HostRunner;

/** Job 10: an egg machine room, entered from the home's egg tab and played over the MPush stand-in. */
@RunWith(HostRunner.class)
public class ShakeEggActivityTest {
    /** The egg room as a user enters it: a tap on its row in the home's egg tab; the room opens with its first video. */
    static ShakeEggActivity enterColaBearRoom() throws InterruptedException {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserSteps.tapGameTab(home, 5);
        assertTrue(UserSteps.waitFor(home, "Cola Bear Capsule"));
        Screens.tapRow(UserSteps.gamePage(home), "Cola Bear Capsule");
        ShakeEggActivity room = (ShakeEggActivity) Host.follow(UserSteps.nextStarted(5));
        assertTrue(Host.videoStarts(Host.find(room.getWindow().getDecorView(), VideoView.class)));
        return room;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join(" ", Host.visibleTexts(d.getWindow().getDecorView()));
    }

    @Test
    public void eggRoomShowsTheRecentBarrage() throws Exception {
        UserSteps.logIn();
        ShakeEggActivity room = enterColaBearRoom();
        assertTrue(Host.visibleTexts(room.getWindow().getDecorView()).toString(), UserSteps.waitFor(room, "Gold egg please!"));
    }

    @Test
    public void aShakeWithoutTicketsIsRefusedAndWithThemTheCapsuleNamesAPrize() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        me.gashapon = 0; // the account holds no egg tickets on the server
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            ShakeEggActivity room = enterColaBearRoom();
            assertTrue(UserSteps.waitFor(room, "扭1次/20券")); // the machine's controls show
            Thread.sleep(850);
            room.findViewById(R.id.iv_shake_one).performClick();
            assertTrue(dialogText(), Host.runUntil(() -> dialogText().contains("扭蛋券不足"), 10));
            Thread.sleep(850);
            Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后再说").performClick();

            me.gashapon = 20; // one shake's price, as if bought (the payment stand-ins answer unpaid)
            Thread.sleep(850);
            room.findViewById(R.id.iv_shake_one).performClick();
            VideoView video = Host.find(room.getWindow().getDecorView(), VideoView.class);
            assertTrue(Host.runUntil(() -> room.isSelfGaming, 10));
            assertEquals(0, me.gashapon); // the server took the price
            Host.videoEnds(video); // the capsule's video plays to its end
            assertTrue(dialogText(), Host.runUntil(() -> dialogText().matches(".*获得(Cola Bear|Circus Clown).*"), 10));
        } finally {
            push.destroy();
        }
    }

    /** Job 10: the room's top-up button opens the egg top-up with the server's amounts. */
    @Test
    public void topUpButtonOpensTheEggTopUp() throws Exception {
        UserSteps.logIn();
        ShakeEggActivity room = enterColaBearRoom();
        Session.tap(room.findViewById(R.id.ll_recharge));
        Session.dialogWith("680券");
    }
}
