/*
 * Drives the post editor under Robolectric: open() logs in, starts the home on its moments tab,
 * waits for the profile check and follows the post button into the editor that each test uses. The
 * tests read the topics and the disabled publish title, push publish with incomplete posts, and
 * check the body's limit after a topic is chosen and then dropped.
 */
package com.caltetra.mjzww.modular.moments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/**
 * Job 33: the feed tab's post button opens the editor, which offers the server's topics and refuses a post without
 * text or without a picture; until then 发布 is disabled and reads #AFAFAF.
 */
@RunWith(HostRunner.class)
public class EditMomentsTest {
    private EditMomentsActivity editor;

    @Before
    public void open() {
        UserSteps.logIn();
        // A bare activity is built only to have something to start from; the intent it starts is
        // picked up by Session.nextStarted() and followed on the next line.
        MainEggActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), MainEggActivity.TAB_MOMENTS);
        MainEggActivity home = (MainEggActivity) Host.follow(Session.nextStarted());
        // The post button is tapped only after isCheckUserInfo turns true; the assertion fails if
        // that does not happen within the allowance of 10.
        assertTrue("the server knows the profile is complete", Host.runUntil(home::isCheckUserInfo, 10));
        Session.tap(home.findViewById(R.id.iv_edit));
        editor = (EditMomentsActivity) Host.follow(Session.nextStarted());
    }

    private void publish() {
        // A condition that never holds makes runUntil a plain wait, so pending work can settle
        // before and after the click.
        Host.runUntil(() -> false, 1);
        // Calls the title's click handler directly with 发布's view, because that view is disabled
        // until the post is complete and a performed tap would not reach its listener.
        editor.onCommonTitleClick(editor.findViewById(R.id.tv_right_title));
        Host.runUntil(() -> false, 1);
    }

    @Test
    public void editorShowsTheServersTopics() {
        assertTrue(UserSteps.seen(editor).toString(), UserSteps.waitFor(editor, "My catch"));
        TextView publish = editor.findViewById(R.id.tv_right_title);
        assertFalse(publish.isEnabled());
        // ARGB for opaque #AFAFAF, the grey of the disabled title.
        assertEquals(0xFFAFAFAF, publish.getCurrentTextColor());
    }

    @Test
    public void aPostNeedsTextAndThenAPicture() {
        ((EditText) editor.findViewById(R.id.edittext)).setText("   ");
        publish();
        assertEquals("请填写内容", UserSteps.lastToast());

        ((EditText) editor.findViewById(R.id.edittext)).setText("Look at my catch");
        publish();
        assertEquals("请选择图片", UserSteps.lastToast());
        // Nothing is started within the allowance of 1, so neither refused post leaves the editor.
        assertNull(UserSteps.nextStarted(1));
    }

    /** A topic chosen and dropped again takes its share of the limit along: the body keeps to 300 characters. */
    @Test
    public void aDroppedTopicLeavesTheBodyItsLimit() throws Exception {
        assertTrue(UserSteps.seen(editor).toString(), UserSteps.waitFor(editor, "My catch"));
        // The first tap chooses the topic and the second drops it again.
        Screens.tapRow(editor, "My catch");
        Screens.tapRow(editor, "My catch");
        EditText text = editor.findViewById(R.id.edittext);
        // Sets 305 'a' characters, five over the limit; the field keeps only 300.
        text.setText(new String(new char[305]).replace('\0', 'a'));
        assertEquals(300, text.getText().length());
    }
}
