/*
 * Exercises the one-to-one chat screen and its chat-user page with no IM server behind them.
 * Before each test the user logs in, SessionHelper opens a chat with FRIEND, and the started
 * intent is followed into the chat activity. The send helper types into the input, taps send and
 * lets the looper run. The checks look at the message list adapter's count, the last toast and the
 * shown dialogs; a barred user or an empty input must add no row.
 */
package com.caltetra.mjzww.nim.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.widget.switch_btn.SwitchButton;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.act.NimUserInfoAct;
import com.caltetra.mjzww.nim.hepler.SessionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HostRunner;

/**
 * Job 42 on the IM stand-in, which has no IM server: the friend's chat opens under the friend's account, a typed
 * message is kept on this device only (marked failed), a user barred from messaging sends nothing, and the chat-user
 * page, which has no IM profile for the friend, shows the account and sends no follow/blacklist request.
 */
@RunWith(HostRunner.class)
public class P2PMessageActivityTest {
    /**
     * The default account named online by the caltetra.nim.online property in StandIns.
     */
    private static final String FRIEND = "acc100002";
    private P2PMessageActivity chat;
    private ListView messages;

    @Before
    public void open() {
        UserSteps.logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, FRIEND);
        // The chat is the screen started within the limit of 2 after startP2PSession.
        chat = (P2PMessageActivity) Host.follow(UserSteps.nextStarted(2));
        messages = chat.findViewById(R.id.messageListView);
        // Lets the chat finish its first layout and loads before a test acts on it.
        Host.runUntil(() -> false, 1);
    }

    /**
     * Sets the text, taps send and then runs the looper for 1 so the list can update.
     */
    private void send(String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        Host.runUntil(() -> false, 1);
    }

    @Test
    public void chatOpensForTheFriendAndASentMessageShowsInIt() {
        // The title shows the friend's account, because the friend has no IM profile name.
        assertEquals(FRIEND, ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        send("Hi, want to play together?");
        // A sent line is shown as the nim_me string, a colon and a space, then the text. On
        // failure the message lists every text seen on the screen.
        assertTrue(UserSteps.seen(chat).toString(), UserSteps.shows(chat, chat.getString(R.string.nim_me) + ": Hi, want to play together?"));
    }

    @Test
    public void aBarredUserOrAnEmptyInputSendsNothing() {
        send("");
        // An empty input adds no row to the message list.
        assertEquals(0, messages.getAdapter().getCount());

        // Bars this user from messaging, so the next send must be refused.
        UserUtils.setForbidemMsg(chat, true);
        send("Hello?");
        assertEquals("暂时无法使用此功能", UserSteps.lastToast());
        // The refused send adds no row either.
        assertEquals(0, messages.getAdapter().getCount());
    }

    @Test
    public void withoutAnImProfileFollowAndBlacklistSendNoRequest() throws InterruptedException {
        chat.findViewById(R.id.stv_follow).performClick();
        Host.runUntil(() -> false, 2);
        // The follow tap shows no toast, since no follow request is sent.
        assertNull(ShadowToast.getLatestToast());

        chat.findViewById(R.id.iv_more).performClick();
        Intent next = UserSteps.nextStarted(2);
        // The more button opens the chat-user page.
        assertEquals(NimUserInfoAct.class.getName(), next.getComponent().getClassName());
        Activity info = Host.follow(next);
        assertEquals(FRIEND, ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        SwitchButton black = info.findViewById(R.id.switch_to_black);
        // The blacklist switch starts off.
        assertFalse(black.isChecked());
        black.setChecked(true);
        Host.runUntil(() -> false, 2);
        // Turning it on shows no dialog and no toast, since no blacklist request is sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
