package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.CpSteps;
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
    static ShakeEggActivity enterColaBearRoom() throws InterruptedException {
        return enterRoom("Cola Bear Capsule");
    }

    /** An egg room as a user enters it: a tap on its row in the home's egg tab; the room opens with its first video. */
    static ShakeEggActivity enterRoom(String name) throws InterruptedException {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserSteps.tapGameTab(home, 5);
        assertTrue(UserSteps.waitFor(home, name));
        Screens.tapRow(UserSteps.gamePage(home), name);
        ShakeEggActivity room = (ShakeEggActivity) Host.follow(UserSteps.nextStarted(5));
        assertTrue(Host.videoStarts(Host.find(room.getWindow().getDecorView(), VideoView.class)));
        return room;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join(" ", Host.visibleTexts(d.getWindow().getDecorView()));
    }

    /** Taps 扭10次 (扭3次 in a blind room) and plays its capsules to the last 收下; the prizes' dialogs' texts. */
    private static String shakeMany(ShakeEggActivity room, int capsules) {
        TextView left = room.findViewById(R.id.tv_shake_time);
        Session.tap(room.findViewById(R.id.iv_shake_ten));
        StringBuilder prizes = new StringBuilder();
        for (int n = capsules - 1; n >= 0; n--) { // the capsules left, shown while one plays
            String shown = String.valueOf(n);
            assertTrue(Host.runUntil(() -> CpSteps.onScreen(left) && left.getText().toString().equals(shown), 10));
            Host.videoEnds(Host.find(room.getWindow().getDecorView(), VideoView.class));
            assertTrue(dialogText(), Host.runUntil(() -> dialogText().contains("获得"), 10));
            prizes.append(dialogText());
            View take = ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive); // 继续扭, the last 收下
            assertTrue(CpSteps.onScreen(take));
            Session.tap(take);
        }
        return prizes.toString();
    }

    @Test
    public void eggRoomShowsTheRecentBarrage() throws Exception {
        UserSteps.logIn();
        ShakeEggActivity room = enterColaBearRoom();
        assertTrue(Host.visibleTexts(room.getWindow().getDecorView()).toString(), UserSteps.waitFor(room, "Gold egg please!"));
    }

    /**
     * Each shake takes the room's price from the tickets; after a prize's 收下 and the result countdown the machine
     * offers its shakes again, until the tickets run out.
     */
    @Test
    public void eachShakeIsPaidFromTheTicketsUntilTheyRunOut() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        me.gashapon = 40; // the account holds two shakes' price on the server
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            ShakeEggActivity room = enterColaBearRoom();
            assertTrue(UserSteps.waitFor(room, "扭1次/20券")); // the machine's controls show
            TextView tickets = room.findViewById(R.id.tv_user_amount);
            assertTrue(Host.runUntil(() -> CpSteps.onScreen(tickets) && tickets.getText().toString().equals("40"), 10));
            View shakeOne = room.findViewById(R.id.iv_shake_one);
            VideoView video = Host.find(room.getWindow().getDecorView(), VideoView.class);
            for (int left = 20; left >= 0; left -= 20) {
                assertTrue(CpSteps.onScreen(shakeOne));
                Session.tap(shakeOne);
                assertTrue(Host.runUntil(() -> room.isSelfGaming, 10));
                assertEquals(left, me.gashapon); // the server took the price
                Host.videoEnds(video); // the capsule's video plays to its end
                assertTrue(dialogText(), Host.runUntil(() -> dialogText().matches(".*获得(Cola Bear|Circus Clown).*"), 10));
                View take = ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive); // 收下
                assertTrue(CpSteps.onScreen(take));
                Session.tap(take);
                // the result countdown runs, then the machine offers its shakes again, the tickets shown taken
                assertTrue(Host.runUntil(() -> CpSteps.onScreen(shakeOne), 20));
                assertEquals(String.valueOf(left), tickets.getText().toString());
            }
            Session.tap(shakeOne);
            assertTrue(dialogText(), Host.runUntil(() -> dialogText().contains("扭蛋券不足"), 10));
        } finally {
            push.destroy();
        }
    }

    /** 扭10次 is paid once: after the last 收下 the tickets shown are the server's. */
    @Test
    public void tenCapsulesArePaidOnce() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        me.gashapon = 206; // ten shakes' price and 6
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            ShakeEggActivity room = enterColaBearRoom();
            TextView tickets = room.findViewById(R.id.tv_user_amount);
            assertTrue(Host.runUntil(() -> CpSteps.onScreen(tickets) && tickets.getText().toString().equals("206"), 10));
            shakeMany(room, 10);
            assertTrue(Host.runUntil(() -> CpSteps.onScreen(tickets), 20));
            assertEquals("6", tickets.getText().toString());
        } finally {
            push.destroy();
        }
    }

    /** A blind room's collection box lists the room's goods and marks those drawn by 扭3次, paid once. */
    @Test
    public void aBlindRoomsCollectionBoxMarksTheGoodsDrawn() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        me.gashapon = 156; // three shakes' price and 6
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            ShakeEggActivity room = enterRoom("Star Figure Capsule");
            TextView collected = room.findViewById(R.id.tv_collected);
            assertTrue(UserSteps.waitFor(room, "/2")); // none of the room's two goods collected yet
            assertEquals("0", collected.getText().toString());
            TextView tickets = room.findViewById(R.id.tv_user_amount);
            assertTrue(Host.runUntil(() -> CpSteps.onScreen(tickets) && tickets.getText().toString().equals("156"), 10));
            String prizes = shakeMany(room, 3);
            boolean[] drawn = {prizes.contains("Mystery figure"), prizes.contains("Mystery robot")}; // in the box's order
            String count = String.valueOf((drawn[0] ? 1 : 0) + (drawn[1] ? 1 : 0));
            assertTrue(Host.runUntil(() -> collected.getText().toString().equals(count) && CpSteps.onScreen(collected), 20));
            assertTrue(Host.runUntil(() -> CpSteps.onScreen(tickets), 20));
            assertEquals("6", tickets.getText().toString());

            View boxButton = room.findViewById(R.id.rl_collect_box);
            assertTrue(CpSteps.onScreen(boxButton));
            Session.tap(boxButton);
            Activity box = Host.follow(UserSteps.nextStarted(5));
            assertTrue(UserSteps.waitFor(box, "已收集 " + count + "/2"));
            RecyclerView goods = Host.find(box.getWindow().getDecorView(), RecyclerView.class);
            assertEquals(2, goods.getChildCount());
            for (int i = 0; i < 2; i++) assertEquals(drawn[i] ? 1f : 0.4f, goods.getChildAt(i).getAlpha(), 0.01f);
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
