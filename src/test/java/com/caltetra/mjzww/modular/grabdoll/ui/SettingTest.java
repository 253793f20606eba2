package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.user.ui.LoginActivity;
import com.caltetra.mjzww.modular.user.ui.UserBlackListAct;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 45: settings (log out), the blacklist, and the banned-user page. */
@RunWith(HostRunner.class)
public class SettingTest {

    @Before
    public void logIn() {
        UserSteps.logIn();
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(UserUtils.hasLogin(settings));
        Host.runUntil(() -> false, 1);
        settings.findViewById(R.id.tv_logout).performClick();
        Intent next = UserSteps.nextStarted(5);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserUtils.hasLogin(settings));
        assertEquals("", UserUtils.getUserToken(settings));
    }

    @Test
    public void blacklistShowsTheBlockedUsers() {
        UserBlackListAct list = Robolectric.buildActivity(UserBlackListAct.class).setup().get();
        assertTrue(UserSteps.seen(list).toString(), UserSteps.waitFor(list, "Player100005"));
    }

    @Test
    public void bannedUserPageShowsTheUsersRecord() {
        ForbidemActivity page = Robolectric.buildActivity(ForbidemActivity.class,
                new Intent().putExtra("userId", "3")).setup().get();
        assertTrue(UserSteps.seen(page).toString(), UserSteps.waitFor(page, "2024-03-01 10:00:00"));
        assertTrue(UserSteps.shows(page, "Player100002"));
    }
}
