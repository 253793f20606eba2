package com.caltetra.mjzww.modular.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.HostRunner;

/** Job 3: the egg home tab shows the egg-type tabs and the machines the server lists; a machine's row opens its room. */
@RunWith(HostRunner.class)
public class HomeMainEggFragmentTest {
    @Test
    public void homeShowsEggTypeTabsAndMachinesAndARowsRoomPlays() throws InterruptedException {
        UserSteps.logIn();
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        assertTrue(UserSteps.waitFor(home, "Figures"));
        assertTrue(UserSteps.waitFor(home, "Circus Capsule"));
        List<String> texts = Host.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Plush") && texts.contains("Cola Bear Capsule"));
        // the user info's notice (not one for the home) has come, so it can't follow the pushed one and hide it: the
        // home asks for user info twice as it opens (on resume, on showing its tab), so the second answer is awaited too
        assertTrue(Host.runUntil(() -> "Welcome to the claw machines".equals(UserUtils.getMarqueeContent(home)), 10));
        Host.runUntil(() -> false, 3);
        RoomNotifyEntity notice = new RoomNotifyEntity(); // the server's system notice, shown on the home's bar
        notice.setType((byte) 38);
        notice.setMessage("{\"noticeText\":\"Servers rest at 2:00\",\"indexNotice\":true}");
        EventBus.getDefault().post(new RoomNotifyEvent(notice));
        assertTrue(UserSteps.waitFor(home, "Servers rest at 2:00"));
        View icon = home.findViewById(R.id.img_tip), text = home.findViewById(R.id.tv_hor_marquee);
        assertTrue(text.getLeft() >= icon.getRight() && text.getTop() < icon.getBottom() && icon.getTop() < text.getBottom());

        Screens.tapRow(home.findViewById(R.id.recyclerView), "Cola Bear Capsule");
        ShakeEggActivity room = (ShakeEggActivity) Host.follow(UserSteps.nextStarted(5));
        assertTrue(Host.videoStarts(Host.find(room.getWindow().getDecorView(), VideoView.class)));
        assertTrue(UserSteps.waitFor(room, "扭1次/20券")); // the room is set up: the machine's controls show
    }

    /** Job 3: the coupon balance opens the egg top-up with the server's amounts, the first one marked; a tapped amount is the one marked; unpaid keeps it open. */
    @Test
    public void couponBalanceOpensTheTopUpWithTheServersAmounts() {
        UserSteps.logIn();
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        assertTrue(UserSteps.waitFor(home, "Circus Capsule"));
        Session.tap(home.findViewById(R.id.tv_doll_coin));
        Dialog topUp = Session.dialogWith("300券");
        assertTrue(Host.visibleTexts(topUp.getWindow().getDecorView()).containsAll(Arrays.asList("60券", "¥6", "¥30", "+送20券", "680券")));

        ViewGroup amounts = topUp.findViewById(R.id.lyt_content);
        ViewGroup first = (ViewGroup) amounts.getChildAt(1);
        assertTrue(first.isSelected() && first.getChildAt(1).isShown()); // the first amount is marked as it opens
        ViewGroup second = (ViewGroup) amounts.getChildAt(2);
        Session.tap(second);
        assertTrue(second.isSelected() && second.getChildAt(1).isShown());
        assertFalse(amounts.getChildAt(1).isSelected());

        Session.tap(((ViewGroup) topUp.findViewById(R.id.lyt_pay_type)).getChildAt(0)); // the only method: Alipay, which answers unpaid
        assertTrue(topUp.isShowing());
    }

    /** Job 3: the home's 社区 button shows the 社区 tab in the same home; its entry pop-ups do not come again. */
    @Test
    public void momentsButtonShowsTheMomentsTabInTheSameHome() {
        UserSteps.logIn();
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        assertTrue(UserSteps.waitFor(home, "Circus Capsule"));
        Host.runUntil(() -> false, 3); // the entry checks, 1 s after a home is created
        for (String close : Arrays.asList("老手不需要", "关闭")) { // the entry pop-ups this user may get: the welcome, then the invite
            if (Session.dialogTexts().contains(close)) Session.tap(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), close));
            Host.runUntil(() -> false, 2);
        }
        Session.tapShown(home.findViewById(R.id.img_moments));
        assertSame(home, Host.follow(Session.nextStarted()));
        assertTrue(UserSteps.waitFor(home, "gave Player100002 a Pink Bunny"));
        Host.runUntil(() -> false, 3);
        assertTrue(Session.dialogTexts().toString(), Session.dialogTexts().isEmpty());
    }
}
