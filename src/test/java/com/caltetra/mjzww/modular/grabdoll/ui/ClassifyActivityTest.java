package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;

import com.caltetra.mjzww.modular.user.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 5: a forward://Classify link opens the rooms of one label, as the server lists them. */
@RunWith(HostRunner.class)
public class ClassifyActivityTest {
    /**
     * Logs in on every call, then hands skipAction a banner whose params are in the
     * "id:3,name:Figures" form. It returns the activity started within 2 s, or null if none was.
     */
    private static Intent follow(String params) {
        UserSteps.logIn();
        BannerBean banner = new BannerBean();
        banner.bannerLinkUrl = "forward://Classify";
        banner.params = params;
        IntentUtil.skipAction(Robolectric.buildActivity(Activity.class).setup().get(), banner, false);
        return UserSteps.nextStarted(2);
    }

    @Test
    public void listsTheLabelsRoomsAndOpensTheTappedRoom() throws Exception {
        Activity list = Robolectric.buildActivity(ClassifyActivity.class, follow("id:3,name:Figures")).setup().get();
        assertTrue(UserSteps.waitFor(list, "Robot Figure"));
        assertTrue(UserSteps.shows(list, "Figures"));
        Screens.tapRow(list, "Robot Figure");
        Intent room = UserSteps.nextStarted(2);
        assertEquals(GrabDollDetailActivity.class.getName(), room.getComponent().getClassName());
        // The server's data gives Robot Figure room 104 and mac "mac-104", and both must be
        // carried on the intent.
        assertEquals(104, room.getIntExtra("roomId", 0));
        assertEquals("mac-104", room.getStringExtra("mac"));
    }

    @Test
    public void aRestockingRoomOnlySaysSoAndALinkWithoutNameOpensNothing() throws Exception {
        Activity list = Robolectric.buildActivity(ClassifyActivity.class, follow("id:3,name:Figures")).setup().get();
        assertTrue(UserSteps.waitFor(list, "Space Cat"));
        Screens.tapRow(list, "Space Cat");
        // No room opens within 1 s; the restocking toast is the only answer.
        assertNull(UserSteps.nextStarted(1));
        assertEquals("正在拼命地补货中...", UserSteps.lastToast());
        // With the name left out, the link starts no activity, so the follow returns null after
        // its 2 s wait.
        assertNull(follow("id:3"));
    }
}
