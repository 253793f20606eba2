package com.caltetra.mjzww.modular.moments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.HostRunner;

/**
 * Job 36 and the review rules it rests on: the post, comment and crawl queues show what the server holds; an item
 * leaves its queue only when the reviewer confirms approve/delete and the server accepts; comment deletion is
 * offered to admins and to the comment's author only.
 */
@RunWith(HostRunner.class)
public class AuditingActivityTest {
    private AuditingActivity screen;

    @Before
    public void open() {
        UserSteps.logIn();
        UserUtils.setAdmin(RuntimeEnvironment.getApplication(), true);
        screen = Robolectric.buildActivity(AuditingActivity.class).setup().get();
        assertTrue(UserSteps.seen(screen).toString(), UserSteps.waitFor(screen, "Look at my new plush shark"));
    }

    /** Taps a view as a user does, after the app's shared 800 ms double-tap window. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        assertTrue(view.performClick());
    }

    private View row(String text) {
        View view = Screens.find(screen.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private void tab(String title) throws InterruptedException {
        View view = Screens.find(screen.findViewById(R.id.tab_layout), title);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** Presses the view as a finger does, holding it past the long-press time before lifting it. */
    private static void pressAndHold(View view) throws InterruptedException {
        Thread.sleep(850);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Host.runUntil(() -> false, 1);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Host.runUntil(() -> false, 1);
    }

    /** Answers the app's confirm dialog with the given button, after checking its question. */
    private void answer(String question, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(Screens.find(root, question));
        Screens.find(root, button).performClick();
        Host.runUntil(() -> false, 2);
    }

    @Test
    public void postQueueShowsTheServersPendingPosts() {
        assertTrue(UserSteps.shows(screen, "Anyone want to trade eggs?"));
        assertTrue(UserSteps.shows(screen, "Player100003"));
        // the tab titles read against the bar, the selected one apart from the others
        View tabs = screen.findViewById(R.id.tab_layout);
        int bar = ((ColorDrawable) tabs.getBackground()).getColor();
        int selected = ((TextView) Screens.find(tabs, "动态")).getCurrentTextColor();
        int other = ((TextView) Screens.find(tabs, "评论")).getCurrentTextColor();
        assertNotEquals(bar, selected);
        assertNotEquals(bar, other);
        assertNotEquals(selected, other);
    }

    @Test
    public void approvingOrRejectingAPostTakesItOffTheQueueOnlyWhenConfirmed() throws InterruptedException {
        tap(row("Look at my new plush shark").findViewById(R.id.iv_auditing));
        answer("要通过这条动态么？", "取消");
        assertTrue(UserSteps.shows(screen, "Look at my new plush shark"));

        tap(row("Look at my new plush shark").findViewById(R.id.iv_auditing));
        answer("要通过这条动态么？", "通过");
        assertFalse(UserSteps.shows(screen, "Look at my new plush shark"));

        tap(row("Anyone want to trade eggs?").findViewById(R.id.tv_delete));
        answer("要删除这条动态么？", "删除");
        assertFalse(UserSteps.shows(screen, "Anyone want to trade eggs?"));
    }

    @Test
    public void aPendingPostIsSharedWithItsPicture() throws InterruptedException {
        ImageView picture = screen.findViewById(R.id.iv_pic); // the post's picture on the share card
        Glide.with(screen).pauseRequests(); // a slow network: the screen's pictures are held back
        tap(row("Anyone want to trade eggs?").findViewById(R.id.iv_share));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse("the share card was taken before the post's picture came", Session.dialogTexts().contains("让更多人加入进来吧~"));
        Glide.with(screen).resumeRequests();
        assertTrue(Host.runUntil(() -> Session.dialogTexts().contains("让更多人加入进来吧~"), 10));
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void crawlTabReplacesThePostQueueAndApprovalPublishesTheCrawledPost() throws InterruptedException {
        tab("爬取");
        assertTrue(UserSteps.seen(screen).toString(), UserSteps.waitFor(screen, "Weekend claw contest highlights"));
        assertFalse(UserSteps.shows(screen, "Look at my new plush shark"));

        tap(row("Weekend claw contest highlights").findViewById(R.id.iv_auditing));
        answer("要通过这条动态么？", "通过");
        assertFalse(UserSteps.shows(screen, "Weekend claw contest highlights"));
    }

    @Test
    public void commentQueueDeletionIsForAdminsAndAuthorsOnly() throws InterruptedException {
        tab("评论");
        assertTrue(UserSteps.seen(screen).toString(), UserSteps.waitFor(screen, "Which machine was that?"));
        assertFalse(UserSteps.shows(screen, "Look at my new plush shark"));

        // A reviewer who is no longer an admin may not touch someone else's comment: no dialog.
        UserUtils.setAdmin(screen, false);
        Dialog before = ShadowDialog.getLatestDialog();
        row("Which machine was that?").performLongClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        // The author deletes an own comment.
        row("My own pending comment").performLongClick();
        answer("要删除这条评论么？", "删除");
        assertFalse(UserSteps.shows(screen, "My own pending comment"));

        // An admin rejects someone else's comment.
        UserUtils.setAdmin(screen, true);
        row("Which machine was that?").performLongClick();
        answer("要删除这条评论么？", "删除");
        assertFalse(UserSteps.shows(screen, "Which machine was that?"));
    }

    @Test
    public void holdingACommentOffersItsDeletionWithoutOpeningItsPost() throws InterruptedException {
        tab("评论");
        assertTrue(UserSteps.seen(screen).toString(), UserSteps.waitFor(screen, "Which machine was that?"));
        pressAndHold(row("Which machine was that?"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "要删除这条评论么？"));
        assertNull(UserSteps.nextStarted(3));
    }
}
