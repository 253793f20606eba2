/*
 * Opens profile and editor activities directly with a user id extra and waits on what the server
 * returns. The profile tests check the header, the post list placed under it, following, the level
 * rule for gifts, and that following on one open profile leaves another profile's button alone.
 * The gift test raises the account to level 3 and refreshes the cached user info first. It then
 * gives the second doll and confirms the sheet lost it and the egg box's sent tab names the
 * receiver. The editor tests check the prefilled fields, the save button after a change and the
 * nickname length limit.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditPersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import caltetra.com.coinparty.CpSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Jobs 38 and 39: a user's profile (following another player; a gift below level 3 is refused, at level 3 the doll
 * chosen is given, its confirm showing its three buttons whole, and the egg box lists it as sent to that player) and the own-profile editor show what the server
 * holds; the editor's 保存, enabled by a change, reads white.
 */
@RunWith(HostRunner.class)
public class PersonalInfoTest {

    @Test
    public void profileShowsTheUsersPostsTagsAndId() {
        ApiStandIn.Account me = UserSteps.logIn();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent().putExtra("bundle_id", String.valueOf(me.userId))).setup().get();
        // The failure message lists what the profile showed, so a timed-out wait is readable.
        assertTrue(UserSteps.seen(profile).toString(), UserSteps.waitFor(profile, "First catch today!"));
        assertTrue(UserSteps.shows(profile, profile.getString(R.string.personal_info_id_input, me.uid)));
        assertTrue(UserSteps.shows(profile, "Claw fan"));
        View posts = profile.findViewById(R.id.rcv_moments), id = profile.findViewById(R.id.txt_id);
        // Lets layout settle so the positions and height read next are final.
        Host.runUntil(() -> !posts.isLayoutRequested(), 2);
        int[] postsAt = new int[2], idAt = new int[2];
        posts.getLocationInWindow(postsAt);
        id.getLocationInWindow(idAt);
        // The list's top must sit at or below the id text's bottom, in window coordinates, and the
        // list must have some height.
        assertTrue("the posts lie under the header", posts.getHeight() > 0 && postsAt[1] >= idAt[1] + id.getHeight());
    }

    @Test
    public void followingAnotherPlayerTurnsTheButtonToFollowing() throws Exception {
        UserSteps.logIn();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent().putExtra("bundle_id", "2")).setup().get();
        // User "2" carries the uid 100002 in the formatted id line.
        assertTrue(UserSteps.seen(profile).toString(), UserSteps.waitFor(profile, profile.getString(R.string.personal_info_id_input, "100002")));
        assertTrue(UserSteps.shows(profile, profile.getString(R.string.personal_info_focus)));
        // Waits out the 800 ms tap guard before the follow tap.
        Thread.sleep(850);
        profile.findViewById(R.id.view_action_focus).performClick();
        assertTrue(UserSteps.waitFor(profile, profile.getString(R.string.personal_info_focused)));

        Session.tap(profile.findViewById(R.id.view_give_gift));
        // The account starts at level 1, below the required 3, so the tap only shows this toast.
        assertEquals("a gift needs level 3", "等级达到3级才能送礼物", UserSteps.lastToast());
    }

    /** Following another player elsewhere leaves the follow button of an open profile with posts as it was. */
    @Test
    public void followingSomeoneElseLeavesThisProfilesButton() throws Exception {
        UserSteps.logIn();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent().putExtra("bundle_id", "3")).setup().get();
        assertTrue(UserSteps.seen(profile).toString(), UserSteps.waitFor(profile, "First catch today!"));
        PersonalInfoActivity other = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent().putExtra("bundle_id", "2")).setup().get();
        assertTrue(UserSteps.waitFor(other, other.getString(R.string.personal_info_id_input, "100002")));
        Session.tap(other.findViewById(R.id.view_action_focus));
        assertTrue(UserSteps.waitFor(other, other.getString(R.string.personal_info_focused)));
        // Following user 2 on the other profile must not switch this profile's button to the
        // followed text.
        assertEquals(profile.getString(R.string.personal_info_focus),
                ((TextView) profile.findViewById(R.id.txt_focus)).getText().toString());
    }

    /** At level 3 the gift sheet shows the dolls side by side, and the doll tapped is the one given. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    public void theGiftSheetShowsTheDollsSideBySideAndGivesTheOneTapped() throws Exception {
        ApiStandIn.Account me = UserSteps.logIn();
        // Raised on the account itself; the finally block restores level 1 for the tests that
        // follow.
        me.userLevel = 3;
        try {
            // Fetches the user info again so the locally cached level picks up the new value; the
            // next line waits for it.
            UserServerAPI.getUserInfo(RuntimeEnvironment.getApplication(), null); // as the home does at each start
            assertTrue(Host.runUntil(() -> UserUtils.getUserLevel(RuntimeEnvironment.getApplication()) == 3, 10));
            PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class,
                    new Intent().putExtra("bundle_id", "2")).setup().get();
            assertTrue(UserSteps.waitFor(profile, profile.getString(R.string.personal_info_id_input, "100002")));
            String receiver = ((TextView) profile.findViewById(R.id.txt_nickname)).getText().toString();
            Session.tap(profile.findViewById(R.id.view_give_gift));
            Dialog sheet = Session.dialogWith(profile.getString(R.string.mj_room_give));
            RecyclerView dolls = sheet.findViewById(R.id.rcv);
            assertTrue("the dolls show side by side", CpSteps.whole(dolls.getChildAt(0)) && CpSteps.whole(dolls.getChildAt(1)));
            // Picks the second doll, which the confirm then names as Shiba Plush.
            Session.tap(dolls.getChildAt(1).findViewById(R.id.img_gift));
            Session.tap(sheet.findViewById(R.id.txt_give));
            Dialog confirm = Session.dialogWith("[娃娃] Shiba Plush x1");
            for (int id : new int[]{R.id.stv_synchronization, R.id.tv_negative, R.id.tv_positive}) {
                TextView button = confirm.findViewById(id);
                // A button wrapped to two lines or clipped would fail here; native graphics mode
                // makes the line count real.
                assertTrue(button.getText() + " shows whole, on one line", CpSteps.whole(button) && button.getLineCount() == 1);
            }
            Session.tap(confirm.findViewById(R.id.tv_positive));
            assertTrue(Session.toastSays(profile.getString(R.string.doll_send_suc_tip), 5));

            Session.tap(profile.findViewById(R.id.view_give_gift));
            Dialog left = Session.dialogWith(profile.getString(R.string.mj_room_give));
            RecyclerView rest = left.findViewById(R.id.rcv);
            // After giving, the sheet holds 4 dolls, so the given doll is no longer listed.
            assertEquals("the doll given is gone", 4, rest.getChildCount());
            Session.tap(rest.getChildAt(1).findViewById(R.id.img_gift));
            // The second slot now holds the doll after Pink Bunny, so the given doll's place has
            // been taken by the next one.
            assertTrue(Host.visibleTexts(left.getWindow().getDecorView()).contains("Lucky Cat")); // Pink Bunny, then the next doll

            // me tab → 我的娃娃 → 已送出: the doll given is listed as sent to the player the profile named
            MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
            Session.tapShown(home.findViewById(R.id.rb_main_mine));
            Session.tapShown(home.findViewById(R.id.info_my_doll));
            Activity box = Host.follow(Session.nextStarted());
            // The box first shows its storage-notice dialog, which is closed before the tabs are
            // used.
            Session.tap(Screens.find(Session.dialogWith("娃娃可寄存30天").getWindow().getDecorView(), "知道了"));
            Session.tapShown(Screens.find(box.getWindow().getDecorView(), "已送出"));
            assertTrue(UserSteps.waitFor(box, "Shiba Plush"));
            // The receiver's nickname read from the profile earlier must appear in the sent entry.
            assertTrue(UserSteps.seen(box).toString(), UserSteps.shows(box, "送给 " + receiver));
        } finally {
            me.userLevel = 1; // the account is the next tests' too
        }
    }

    @Test
    public void editorIsFilledFromTheServer() {
        UserSteps.logIn();
        EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        assertTrue(UserSteps.seen(edit).toString(), UserSteps.waitFor(edit, "Egg hunter"));
        assertTrue(UserSteps.shows(edit, "Zhejiang Hangzhou"));
        assertTrue(UserSteps.shows(edit, "1995/06/01"));
        TextView save = edit.findViewById(R.id.tv_right_title);
        Session.tap(edit.findViewById(R.id.lyt_female));
        // Choosing female changes the form, which enables save.
        assertTrue(save.isEnabled());
        assertEquals(Color.WHITE, save.getCurrentTextColor());
    }

    /** The nickname's length limit (30, a Chinese character counting 2) drops an emoji that doesn't fit whole, not half of it. */
    @Test
    public void aNicknameCutAtTheLimitKeepsNoHalfEmoji() {
        UserSteps.logIn();
        EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        assertTrue(UserSteps.waitFor(edit, "Egg hunter"));
        EditText nick = edit.findViewById(R.id.edt_nickname);
        nick.setText("抓娃娃的快乐小能手今天也加油\uD83D\uDE00");
        // Fourteen Chinese characters count 28 of the 30, so the emoji, a surrogate pair, does not
        // fit and is dropped whole with no lone high surrogate left behind.
        assertEquals("抓娃娃的快乐小能手今天也加油", nick.getText().toString());
    }
}
