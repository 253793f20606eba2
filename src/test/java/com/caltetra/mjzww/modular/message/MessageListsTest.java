package com.caltetra.mjzww.modular.message;

import static org.junit.Assert.assertTrue;

import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.MsgCenterActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.SystemMsgActivity;
import com.caltetra.mjzww.modular.message.contact.FriendFocusFansListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Jobs 40 and 41: the message centre, the system notices and the friends/following/fans lists. */
@RunWith(HostRunner.class)
public class MessageListsTest {

    @Before
    public void logIn() {
        UserSteps.logIn();
    }

    @Test
    public void messageCentreAndSystemNoticesShowTheServersMessages() {
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        assertTrue(UserSteps.seen(centre).toString(), UserSteps.waitFor(centre, "Welcome!"));
        SystemMsgActivity notices = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        assertTrue(UserSteps.seen(notices).toString(), UserSteps.waitFor(notices, "Welcome! Your first play is on us."));
    }

    @Test
    public void contactListsShowFriendsFollowsAndFans() {
        FriendFocusFansListActivity lists = Robolectric.buildActivity(FriendFocusFansListActivity.class).setup().get();
        assertTrue(UserSteps.seen(lists).toString(), UserSteps.waitFor(lists, "Jiangsu Suzhou"));
        assertTrue(UserSteps.shows(lists, "Player100002"));
        assertTrue(UserSteps.shows(lists, "Player100003"));
    }
}
