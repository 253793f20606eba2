package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageFrameLayout;
import com.caltetra.mjzww.modular.mpush.android.MPushService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Job 9: a claw room, entered from the home's list and played over the MPush stand-in (each game paid from the
 * account; no machine stands behind it: a game is caught once the room's catch guarantee is played since the last
 * catch); a coin pusher room, its start and coins in paid from the account.
 */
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

    /** The showing dialog of a game's result (caught or not), null if none. */
    private static Dialog resultDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            java.util.List<String> texts = Host.visibleTexts(d.getWindow().getDecorView());
            if (d.isShowing() && (texts.contains("差一点就抓中了") || texts.contains("恭喜抓中"))) return d;
        }
        return null;
    }

    /**
     * A game started by a tap on the given view: the claw's pad shows and the room's header names the player (its
     * nickname, cut to 8 letters), the claw goes down; the result's dialog.
     */
    private static Dialog playAGame(GrabDollDetailActivity room, View start, ApiStandIn.Account player) throws InterruptedException {
        tap(start);
        assertTrue(Host.runUntil(() -> room.findViewById(R.id.ll_catching).isShown(), 10)); // the stand-in started the game
        TextView name = room.findViewById(R.id.tv_playing_user_name);
        assertTrue(Host.runUntil(() -> name.isShown() && name.length() > 1
                && player.nickname.startsWith(name.getText().toString().replace("…", "")), 10));
        tap(room.findViewById(R.id.iv_action_catch));
        assertTrue(Host.runUntil(() -> resultDialog() != null, 15));
        assertFalse(GrabDollDetailActivity.isSelfGaming);
        return resultDialog();
    }

    @Test
    public void gamesEndNotCaughtUntilTheRoomsGuaranteeIsPlayedThenTheDollIsCaught() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        int before = me.amount; // the account is the next tests' too
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            GrabDollDetailActivity room = enterRoom101();
            View play = room.findViewById(R.id.ll_play);
            assertTrue(UserSteps.shows(room, "开始游戏"));
            assertFalse(play.isSelected()); // free to play, as the stand-in answered the entry
            assertTrue(Host.runUntil(() -> UserSteps.shows(room, "/60"), 10)); // the guarantee: 60 coins (3 games) since the last catch

            me.amount = 10; // 20 coins a game: refused, nothing taken
            tap(play);
            tap(Session.dialogWith("本局需要 20 币，请先充值").findViewById(R.id.tv_dlg_close)); // the room's price
            assertEquals(10, me.amount);
            assertFalse(GrabDollDetailActivity.isSelfGaming);
            me.amount = before;

            Dialog result = playAGame(room, play, me);
            assertEquals(before - 20, me.amount); // paid from the account, and the room shows what is left
            assertTrue(Host.runUntil(() -> UserSteps.shows(room, String.valueOf(before - 20)), 10));
            for (int games = 1; !Host.visibleTexts(result.getWindow().getDecorView()).contains("恭喜抓中"); games++) {
                assertTrue("not caught by the guarantee's third game", games < 3);
                result = playAGame(room, result.findViewById(R.id.tv_dlg_positive), me); // 确定: play again
            }
            assertTrue(Host.visibleTexts(result.getWindow().getDecorView()).contains("抓中了 Pink Bunny"));

            tap(result.findViewById(R.id.tv_dlg_close));
            result = playAGame(room, play, me); // the next game counts from the catch
            assertTrue(Host.visibleTexts(result.getWindow().getDecorView()).contains("差一点就抓中了"));
        } finally {
            push.destroy();
            me.amount = before;
        }
    }

    @Test
    public void aCoinPusherGameAndItsCoinsInArePaidFromTheAccountAndTheGameGoesOn() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        int before = me.amount; // the account is the next tests' too
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            UserSteps.tapGameTab(home, 1);
            assertTrue(UserSteps.waitFor(home, "Gold Pusher"));
            Screens.tapRow(UserSteps.gamePage(home), "Gold Pusher"); // 10 coins a go, coins in by 1 or 10
            GrabDollDetailActivity room = (GrabDollDetailActivity) Host.follow(UserSteps.nextStarted(5));
            assertTrue(UserSteps.waitFor(room, "开始推币"));

            tap(room.findViewById(R.id.ll_push_play));
            assertTrue(Host.runUntil(() -> room.findViewById(R.id.rl_push_coin_play).isShown(), 20));
            assertEquals(before - 10, me.amount);
            assertTrue(UserSteps.shows(room, "投10次"));
            tap(room.findViewById(R.id.lyt_push_coin_ten_count));
            assertTrue(Host.runUntil(() -> me.amount == before - 110, 10)); // 10 coins in at 10 each
            tap(room.findViewById(R.id.tv_wiper));
            Host.runUntil(() -> false, 2);
            assertTrue(GrabDollDetailActivity.isSelfGaming); // coins in and the wiper go on with the game
            assertTrue(room.findViewById(R.id.rl_push_coin_play).isShown());

            me.amount = 50;
            tap(room.findViewById(R.id.lyt_push_coin_ten_count)); // 100 coins due, 50 left: refused
            Session.dialogWith("余额不足");
            assertEquals(50, me.amount);
            assertTrue(GrabDollDetailActivity.isSelfGaming);
        } finally {
            push.destroy();
            me.amount = before;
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

    /** The room's player show lists the doll's posts, each with its pictures. */
    @Test
    public void thePlayerShowListsTheDollsPostsWithTheirPictures() throws Exception {
        UserSteps.logIn();
        GrabDollDetailActivity room = enterRoom101();
        View show = room.findViewById(R.id.iv_show);
        assertTrue(Host.runUntil(show::isShown, 10));
        tap(show);
        Dialog list = Session.dialogWith("Caught this bunny in two tries.");
        MomentsImageFrameLayout pictures = Host.find(list.getWindow().getDecorView(), MomentsImageFrameLayout.class);
        assertTrue(pictures.isShown());
        assertEquals(2, pictures.getRcv().getAdapter().getItemCount());
    }

    /** The push service that the rooms' games go over runs in the foreground as Android 8+ asks: on a channel, with a small icon. */
    @Test
    public void thePushServiceRunsInTheForegroundOnAChannelWithASmallIcon() {
        UserSteps.logIn();
        ServiceController<MPushService> push = UserSteps.pushService();
        try {
            Notification shown = shadowOf(push.get()).getLastForegroundNotification();
            assertNotNull(shown.getChannelId());
            assertNotNull(push.get().getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
            assertNotNull(shown.getSmallIcon());
        } finally {
            push.destroy();
        }
    }
}
