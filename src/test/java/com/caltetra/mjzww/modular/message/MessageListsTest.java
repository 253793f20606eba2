/*
 * Walks the message screens reached from MessageActivity. A helper starts the page by intent, taps
 * one entry, checks which screen the next intent targets and then follows it. The tests read the
 * server's messages in the message centre and the system notices, open a comment's post, check the
 * friends/following/fans lists, and check that recreating the page leaves a single child in its
 * container.
 */
package com.caltetra.mjzww.modular.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;
import com.caltetra.mjzww.modular.grabdoll.ui.MsgCenterActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.SystemMsgActivity;
import com.caltetra.mjzww.modular.message.contact.FriendFocusFansListActivity;
import com.caltetra.mjzww.modular.moments.ui.MomentsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.HostRunner;

/** Jobs 40 and 41: the message centre (a comment's row opens its post), the system notices and the friends/following/fans lists. */
@RunWith(HostRunner.class)
public class MessageListsTest {

    @Before
    public void logIn() {
        UserSteps.logIn();
    }

    /** The message page (MessageActivity, started by intent) and the screen one of its entries opens. */
    private static Activity openFromTheMessagePage(int entry, Class<?> expected) {
        // Each started intent is taken with Session.nextStarted and followed, so the page, the tap
        // and the next screen happen in that order.
        MessageActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), true);
        Activity page = Host.follow(Session.nextStarted());
        Session.tap(page.findViewById(entry));
        Intent next = Session.nextStarted();
        // Checking the target first makes a wrong entry fail with the other screen's name instead
        // of timing out on missing text.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Host.follow(next);
    }

    @Test
    public void messageCentreAndSystemNoticesShowTheServersMessages() throws InterruptedException {
        Activity centre = openFromTheMessagePage(R.id.tv_message_center, MsgCenterActivity.class);
        // The failure message lists what the centre showed, so a missing message is easy to tell
        // from an empty page.
        assertTrue(UserSteps.seen(centre).toString(), UserSteps.waitFor(centre, "Welcome!"));
        // a comment's row names the post it was left on, and opens that post
        assertTrue(UserSteps.waitFor(centre, "The egg machine gave me a rare figure."));
        Screens.tapRow(centre, "The egg machine gave me a rare figure.");
        Intent next = Session.nextStarted();
        assertEquals(MomentsDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity post = Host.follow(next);
        // The opened post must show the same text as the comment row, plus its author.
        assertTrue(UserSteps.seen(post).toString(), UserSteps.waitFor(post, "The egg machine gave me a rare figure."));
        assertTrue(UserSteps.shows(post, "Player100003"));
        // The system notices are built directly here rather than reached through the message page.
        SystemMsgActivity notices = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        assertTrue(UserSteps.seen(notices).toString(), UserSteps.waitFor(notices, "Welcome! Your first play is on us."));
    }

    @Test
    public void theMessagePageHoldsOneListAfterAConfigurationChange() {
        MessageActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), true);
        // Built from the started intent through a controller, so that recreate() can put the page
        // through a configuration change.
        ActivityController<MessageActivity> page = Robolectric.buildActivity(MessageActivity.class, Session.nextStarted()).setup();
        page.recreate();
        // A child count of one means the recreated page did not stack a second list on top of the
        // restored one.
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.fyt_container)).getChildCount());
    }

    @Test
    public void contactListsShowFriendsFollowsAndFans() {
        Activity lists = openFromTheMessagePage(R.id.tv_message_contact, FriendFocusFansListActivity.class);
        // Waits for "Jiangsu Suzhou" first; the two players are then checked without any further
        // wait.
        assertTrue(UserSteps.seen(lists).toString(), UserSteps.waitFor(lists, "Jiangsu Suzhou"));
        assertTrue(UserSteps.shows(lists, "Player100002"));
        assertTrue(UserSteps.shows(lists, "Player100003"));
    }
}
