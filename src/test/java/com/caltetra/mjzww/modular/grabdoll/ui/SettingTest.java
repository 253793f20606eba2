package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caltetra.mjzww.MainEggActivity;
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

/** Job 45: settings from the me tab (log out), the blacklist from settings, and the banned-user page. */
@RunWith(HostRunner.class)
public class SettingTest {

    @Before
    public void logIn() {
        UserSteps.logIn();
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        MainEggActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), MainEggActivity.TAB_MINE);
        MainEggActivity home = (MainEggActivity) Host.follow(Session.nextStarted());
        Session.tap(home.findViewById(R.id.img_setting));
        SettingActivity settings = (SettingActivity) Host.follow(Session.nextStarted());
        assertTrue(UserUtils.hasLogin(settings));
        Session.tap(settings.findViewById(R.id.tv_logout));
        Intent next = UserSteps.nextStarted(5);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserUtils.hasLogin(settings));
        assertEquals("", UserUtils.getUserToken(settings));
    }

    @Test
    public void blacklistShowsTheBlockedUsers() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Session.tap(settings.findViewById(R.id.info_user_black_list));
        Intent next = Session.nextStarted();
        assertEquals(UserBlackListAct.class.getName(), next.getComponent().getClassName());
        Activity list = Host.follow(next);
        assertTrue(UserSteps.seen(list).toString(), UserSteps.waitFor(list, "Player100005"));
    }

    /** An unverified user's verify row opens the real-name check, its web frame shown in the dialog. */
    @Test
    public void verifyRowOpensTheRealNameCheck() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Session.tap(settings.findViewById(R.id.info_verified));
        android.app.Dialog check = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        assertEquals(android.view.View.VISIBLE, check.findViewById(R.id.fyt_web).getVisibility());
    }

    @Test
    public void bannedUserPageShowsTheUsersRecord() {
        ForbidemActivity page = Robolectric.buildActivity(ForbidemActivity.class,
                new Intent().putExtra("userId", "3")).setup().get();
        assertTrue(UserSteps.seen(page).toString(), UserSteps.waitFor(page, "2024-03-01 10:00:00"));
        assertTrue(UserSteps.shows(page, "Player100002"));
        java.util.List<String> seen = UserSteps.seen(page); // each figure follows its caption
        assertEquals("2024-03-01 10:00:00", seen.get(seen.indexOf(page.getString(R.string.mj_room_forbid_regist_time)) + 1));
        assertEquals("3", seen.get(seen.indexOf(page.getString(R.string.mj_room_total_catches)) + 1));
        assertEquals("30", seen.get(seen.indexOf(page.getString(R.string.mj_room_forbid_valid_yuanqi)) + 1));
    }
}
