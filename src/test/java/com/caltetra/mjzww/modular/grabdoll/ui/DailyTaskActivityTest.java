package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import standin.HostRunner;

/** Job 22: daily tasks and sign-in, with the rules that decide what a task's button does. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen, so the whole task list is laid out
public class DailyTaskActivityTest {
    private Activity tasks;

    @Before
    public void open() {
        Session.login();
    }

    /** Job 22: with sign-in offered by the server, the sign task opens the calendar; signing once marks the day signed. */
    @Test
    public void signingInFromTheTaskList() {
        boolean[] got = new boolean[1];
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        UserServerAPI.getUserInfo(any, new UserServerAPI.UserInfoCallBack() {
            @Override
            public void onSuccess(com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity e) {
                got[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        assertTrue(Host.runUntil(() -> got[0], 10));
        assertEquals(1, UserUtils.getSignEnable(any));
        openTasks();
        Session.tap(receiveButton(0));
        Dialog sign = Session.dialogWith("+30"); // day 7's reward from the server's calendar
        View signButton = sign.findViewById(R.id.iv_sign);
        Session.tap(signButton);
        assertTrue(Host.runUntil(() -> "has_sign".equals(String.valueOf(signButton.getTag())), 10));
        Session.tap(signButton);
        assertTrue("saw " + Session.toast(), Session.toastSays("签过啦！明日再来吧~", 2));
    }

    /** Rule: a level-0 user without sign-in offered is asked to raise the level instead. */
    @Test
    public void signTaskAsksALowLevelUserToLevelUp() {
        openTasks();
        Session.tap(receiveButton(0));
        assertTrue("saw " + Session.toast(), Session.toastSays("请提升会员等级", 2));
    }

    /** Rule: an unfinished top-up task leads to the recharge screen. */
    @Test
    public void unfinishedTopUpTaskOpensRecharge() {
        openTasks();
        Session.tap(receiveButton(2));
        Intent next = Session.nextStarted();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Rule: the unfinished game task (6) leads back to the home below the task page, on the tab its flag names (社区). */
    @Test
    public void unfinishedGameTaskLeadsBackToTheHome() {
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        Session.waitFor(home, "Circus Capsule");
        Session.tapShown(home.findViewById(R.id.img_task));
        tasks = Host.follow(Session.nextStarted());
        Session.waitFor(tasks, "Play 3 games");
        Session.tap(receiveButton(1));
        assertSame(home, Host.follow(Session.nextStarted()));
        assertTrue(tasks.isFinishing());
        Session.waitFor(home, "Caught the pink bunny on the second try!"); // the 社区 tab's feed
    }

    private void openTasks() {
        tasks = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        Session.waitFor(tasks, "Top up once");
        Session.waitFor(tasks, "Share a room");
    }

    private View receiveButton(int position) {
        RecyclerView list = tasks.findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_receive);
    }
}
