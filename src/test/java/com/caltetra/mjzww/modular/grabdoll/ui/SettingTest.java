/*
 * Robolectric tests of the settings screen, the blacklist, the real-name check and the admin's
 * player record page, each run logged in. The two admin tests reach the record page through
 * openPlayersRecordFromTheRankings, which builds a fresh ranking, finds Player100002's list row
 * with rowShowing and long-presses it. The server keeps bans and seals across tests, so each admin
 * test lifts what it set before it ends.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.user.ui.LoginActivity;
import com.caltetra.mjzww.modular.user.ui.RankListAct;
import com.caltetra.mjzww.modular.user.ui.UserBlackListAct;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.HostRunner;

/** Job 45: settings from the me tab (log out), the blacklist from settings, and the admin's banned-user page (bans, seals). */
@RunWith(HostRunner.class)
public class SettingTest {

    /**
     * Runs before each test, so every test starts with a logged-in user.
     */
    @Before
    public void logIn() {
        UserSteps.logIn();
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        // MainEggActivity.start needs an activity to launch from, so a bare built Activity serves;
        // the intent it records is then followed to get the home on its mine tab.
        MainEggActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), MainEggActivity.TAB_MINE);
        MainEggActivity home = (MainEggActivity) Host.follow(Session.nextStarted());
        Session.tap(home.findViewById(R.id.img_setting));
        SettingActivity settings = (SettingActivity) Host.follow(Session.nextStarted());
        assertTrue(UserUtils.hasLogin(settings));
        Session.tap(settings.findViewById(R.id.tv_logout));
        // Waits with a shorter limit than Session.nextStarted, which passes 10.
        Intent next = UserSteps.nextStarted(5);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserUtils.hasLogin(settings));
        assertEquals("", UserUtils.getUserToken(settings));
    }

    @Test
    public void blacklistShowsTheBlockedUsers() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The blacklist row only starts an activity; its intent is checked, then followed, and the
        // seen texts become the failure message if the blocked user never shows.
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
        // Takes the latest dialog without waiting, so the check dialog must already be showing
        // once the tap returns.
        android.app.Dialog check = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        assertEquals(android.view.View.VISIBLE, check.findViewById(R.id.fyt_web).getVisibility());
    }

    /** An admin's long press on a ranked player opens the player's record; 禁止游戏 bans the player, which the server keeps. */
    @Test
    public void adminBansARankedPlayerFromGames() {
        // The admin flag is set before the rankings are built, so the long press that follows is
        // an admin's.
        UserUtils.setAdmin(RuntimeEnvironment.getApplication(), true);
        ForbidemActivity page = openPlayersRecordFromTheRankings();
        assertTrue(UserSteps.seen(page).toString(), UserSteps.waitFor(page, "2024-03-01 10:00:00"));
        java.util.List<String> seen = UserSteps.seen(page); // each figure follows its caption
        // indexOf finds the caption's text among the seen texts and +1 reads the figure after it;
        // a caption at index 4 gives its figure at 5. A missing caption gives -1, so index 0 is
        // read instead.
        assertEquals("2024-03-01 10:00:00", seen.get(seen.indexOf(page.getString(R.string.mj_room_forbid_regist_time)) + 1));
        assertEquals("3", seen.get(seen.indexOf(page.getString(R.string.mj_room_total_catches)) + 1));
        assertEquals("30", seen.get(seen.indexOf(page.getString(R.string.mj_room_forbid_valid_yuanqi)) + 1));
        TextView game = page.findViewById(R.id.tv_forbidem_game);
        assertEquals("禁止游戏", game.getText().toString());
        Session.tap(game);
        assertTrue(Session.toastSays("操作成功", 5));
        // The label flips on the same page without a reload, once the server has answered.
        assertEquals("开启游戏", game.getText().toString());

        page = openPlayersRecordFromTheRankings(); // the record read again shows the ban
        assertTrue(UserSteps.waitFor(page, "开启游戏"));
        Session.tap(page.findViewById(R.id.tv_forbidem_game)); // lifts it
        assertTrue(UserSteps.waitFor(page, "禁止游戏"));
    }

    /** Jobs 45 then 38: the admin seals a ranked player (封号); the player's profile, tapped in the rankings, shows the seal. */
    @Test
    public void aPlayerTheAdminSealsHasASealedProfile() {
        UserUtils.setAdmin(RuntimeEnvironment.getApplication(), true);
        ForbidemActivity page = openPlayersRecordFromTheRankings();
        assertTrue(UserSteps.waitFor(page, "2024-03-01 10:00:00"));
        Session.tap(page.findViewById(R.id.tv_sealed));
        assertTrue(Session.toastSays("操作成功", 5));
        // The finally block lifts the seal even when a profile assertion fails, so later tests
        // find Player100002 unsealed.
        try {
            RankListAct ranks = rankings();
            // A tap on the row's rl_root opens the profile, while a long press on the row itself
            // opens the record page.
            Session.tap(rowShowing(ranks.getWindow().getDecorView(), "Player100002").findViewById(R.id.rl_root));
            Activity profile = Host.follow(Session.nextStarted());
            // The id line is the string resource formatted with the player's id, here 100002.
            assertTrue(UserSteps.waitFor(profile, profile.getString(R.string.personal_info_id_input, "100002")));
            assertFalse(profile.findViewById(R.id.view_communicate_action).isShown()); // no follow or chat
            assertFalse(UserSteps.shows(profile, "Claw fan")); // nor the player's tags
        } finally {
            page = openPlayersRecordFromTheRankings(); // the seal is lifted for the next tests
            assertTrue(UserSteps.waitFor(page, "解封"));
            Session.tap(page.findViewById(R.id.tv_sealed));
            assertTrue(UserSteps.waitFor(page, "封号"));
        }
    }

    /**
     * Builds a new ranking on each call and waits for Player100002, so callers always get the row
     * loaded.
     */
    private static RankListAct rankings() {
        RankListAct ranks = Robolectric.buildActivity(RankListAct.class).setup().get();
        assertTrue(UserSteps.waitFor(ranks, "Player100002"));
        return ranks;
    }

    private static ForbidemActivity openPlayersRecordFromTheRankings() {
        RankListAct ranks = rankings();
        // performLongClick is true only when a listener handled the press, so a row without
        // long-press handling fails here.
        assertTrue(rowShowing(ranks.getWindow().getDecorView(), "Player100002").performLongClick());
        Intent next = Session.nextStarted();
        assertEquals(ForbidemActivity.class.getName(), next.getComponent().getClassName());
        return (ForbidemActivity) Host.follow(next);
    }

    /** The row of a list (not the podium above it) that shows the text, null if none. */
    private static View rowShowing(View view, String text) {
        // Inside a RecyclerView, the view showing the text climbs its parents until the list is
        // its parent, which gives the row; if the list does not show the text, the result is null.
        if (view instanceof RecyclerView) {
            View found = Screens.find(view, text);
            while (found != null && found.getParent() != view) found = (View) found.getParent();
            return found;
        }
        // Outside a list the search goes depth-first through the children and the first row found
        // wins. A view that is not a ViewGroup ends the loop at once, so a matching text that is
        // not in any RecyclerView, such as on the podium, yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }
}
