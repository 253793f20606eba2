/*
 * Checks a moment's detail page and its comment flow under Robolectric. open() logs in, stores the
 * sensitive-word list in shared preferences, builds a bare moment with post id 9001 and empty
 * lists, opens MomentsDetailActivity with it, and waits for the comment list to fill. comment()
 * types text into the reply dialog and sends it. The two comment tests compare the adapter's item
 * count before and after sending, which tells a reload from the server apart from a row added only
 * on this device.
 */
package com.caltetra.mjzww.modular.moments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.moments.bean.MomentsBean;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.HostRunner;

/**
 * Job 34 and the comment rules it rests on: a moment's page lists the server's comments; a plain comment goes to
 * the server and the list is reloaded from it; a comment that hits the sensitive-word list is never sent and
 * shows only on this device.
 */
@RunWith(HostRunner.class)
public class MomentsCommentTest {
    private MomentsDetailActivity detail;
    private RecyclerView comments;

    @Before
    public void open() {
        UserSteps.logIn();
        // Stored before the activity is built; the "cheap gold" entry is what the third test's
        // comment hits.
        SPUtil.setString(org.robolectric.RuntimeEnvironment.getApplication(), UserUtils.SP_SENSTIVE_MSG, "cheap gold|hack");
        MomentsBean moment = new MomentsBean();
        moment.postId = 9001;
        moment.userId = "2";
        moment.nickName = "Player100002";
        moment.content = "Caught the pink bunny on the second try!";
        moment.imgList = new ArrayList<>();
        moment.imgOrgList = new ArrayList<>();
        moment.imgLikeList = new ArrayList<>();
        // The comments the tests look for come from the server, not from this empty list.
        moment.commentList = new ArrayList<>();
        moment.tagList = new ArrayList<>();
        detail = Robolectric.buildActivity(MomentsDetailActivity.class, new Intent().putExtra("momentsBean", moment))
                .setup().get();
        comments = detail.findViewById(R.id.recyclerview);
        // Waits up to 10 for an adapter with at least one row, so each test starts from the
        // server's loaded comments.
        Host.runUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 0, 10);
    }

    private void comment(String text) {
        Host.runUntil(() -> false, 1);
        detail.findViewById(R.id.tv_reply).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Assumes the dialog's content holds one row whose first child is the text field and whose
        // second is the send button; these indexes depend on that layout.
        ViewGroup row = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText(text);
        row.getChildAt(1).performClick();
        // A condition that never holds makes this a plain wait of 3, giving the send and any
        // reload time to finish.
        Host.runUntil(() -> false, 3);
    }

    @Test
    public void pageListsTheServersComments() {
        assertTrue(UserSteps.seen(detail).toString(), UserSteps.waitFor(detail, "Which machine was that?"));
        assertTrue(UserSteps.shows(detail, "The pink one near the door."));
    }

    @Test
    public void aPlainCommentGoesToTheServerAndTheListIsReloaded() {
        int before = comments.getAdapter().getItemCount();
        comment("Nice one");
        assertEquals(detail.getString(R.string.moments_comment_success), UserSteps.lastToast());
        // The count is unchanged and the text is absent, so the list shown is the server's reload,
        // which does not include the new comment here.
        assertEquals(before, comments.getAdapter().getItemCount());
        assertFalse(UserSteps.shows(detail, "Nice one"));
    }

    @Test
    public void aSensitiveCommentStaysOnThisDevice() {
        int before = comments.getAdapter().getItemCount();
        comment("sell cheap gold here");
        assertEquals(detail.getString(R.string.moments_comment_success), UserSteps.lastToast());
        // One more row than before and the text is on screen: the comment was added on this device
        // only, while the toast still reports success.
        assertEquals(before + 1, comments.getAdapter().getItemCount());
        assertTrue(UserSteps.shows(detail, "sell cheap gold here"));
    }
}
