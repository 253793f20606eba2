/*
 * Exercises the community feed, a send-doll post's detail page and a topic page under Robolectric,
 * with every test logged in first. The tests wait for the server's texts to appear, tap rows found
 * by rowShowing, and follow the intents that are started into the next activity. rowShowing climbs
 * from a matching text up to its list row. The two share tests open a topic post's share card: one
 * holds Glide's requests back to show that the card waits for the post's picture, and the other
 * checks that a post without pictures still gets a card.
 */
package com.caltetra.mjzww.modular.moments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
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

import java.time.Duration;

import standin.HostRunner;

/** Jobs 32, 34 and 35: the community feed and its tabs, a send-doll post's page, a topic page. */
@RunWith(HostRunner.class)
public class MomentsFeedTest {

    @Before
    public void logIn() {
        UserSteps.logIn();
    }

    @Test
    public void feedShowsThePostsOfTheServer() {
        MomentsActivity feed = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        assertTrue(UserSteps.seen(feed).toString(), UserSteps.waitFor(feed, "Caught the pink bunny on the second try!"));
        assertTrue(UserSteps.shows(feed, "Player100002"));

        // Finds the tab by its label and taps it; the tab is expected to select the pager's page
        // at index 3.
        Session.tap(Screens.find(feed.getWindow().getDecorView(), "最新"));
        assertEquals(3, ((ViewPager) feed.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aSendDollPostOpensItsPage() {
        // Same entry as the editor test: a bare activity starts the home on its moments tab, and
        // the started intent is followed.
        MainEggActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), MainEggActivity.TAB_MOMENTS);
        MainEggActivity feed = (MainEggActivity) Host.follow(Session.nextStarted());
        assertTrue("the server knows the profile is complete", Host.runUntil(feed::isCheckUserInfo, 10));
        assertTrue(UserSteps.seen(feed).toString(), UserSteps.waitFor(feed, "gave Player100002 a Pink Bunny"));
        Session.tap(rowShowing(feed.getWindow().getDecorView(), "a Pink Bunny"));
        // Tapping the row must start the detail within an allowance of 2; its class is checked
        // before the intent is followed.
        Intent next = UserSteps.nextStarted(2);
        assertEquals(MomentsSendDollDetailAct.class.getName(), next.getComponent().getClassName());
        MomentsSendDollDetailAct page = (MomentsSendDollDetailAct) Host.follow(next);
        assertTrue(UserSteps.seen(page).toString(), UserSteps.waitFor(page, "gave Player100002 a Pink Bunny"));
    }

    @Test
    public void topicPageShowsTheTopicAndItsPosts() {
        AggregationActivity topic = Robolectric.buildActivity(AggregationActivity.class,
                new Intent().putExtra("actId", 1)).setup().get();
        assertTrue(UserSteps.seen(topic).toString(), UserSteps.waitFor(topic, "Share your best catch of the day"));
        assertTrue(UserSteps.seen(topic).toString(), UserSteps.waitFor(topic, "The egg machine gave me a rare figure."));
    }

    @Test
    public void aTopicPostIsSharedWithItsPicture() {
        AggregationActivity topic = Robolectric.buildActivity(AggregationActivity.class,
                new Intent().putExtra("actId", 1)).setup().get();
        assertTrue(UserSteps.seen(topic).toString(), UserSteps.waitFor(topic, "A shark for my shelf, picture attached."));
        Host.runUntil(() -> false, 1); // the server's answer that the profile is complete
        ImageView picture = topic.findViewById(R.id.iv_pic); // the post's picture on the share card
        Glide.with(topic).pauseRequests(); // a slow network: the screen's pictures are held back
        // rowShowing returns the post's row, and the click goes to that row's own share icon;
        // performClick returns true only when a listener handled it.
        assertTrue(rowShowing(topic.getWindow().getDecorView(), "A shark for my shelf").findViewById(R.id.iv_share).performClick());
        // Advances the main looper by 1000 ms while pictures are still paused; the card must not
        // appear in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse("the share card was taken before the post's picture came", Session.dialogTexts().contains("让更多人加入进来吧~"));
        // Once requests resume, the card must appear within 10 and the iv_pic view must hold a
        // drawable.
        Glide.with(topic).resumeRequests();
        assertTrue(Host.runUntil(() -> Session.dialogTexts().contains("让更多人加入进来吧~"), 10));
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void aTopicPostWithoutPicturesIsSharedAsACardWithoutAPicture() {
        AggregationActivity topic = Robolectric.buildActivity(AggregationActivity.class,
                new Intent().putExtra("actId", 1)).setup().get();
        Host.runUntil(() -> false, 1); // the server's answer that the profile is complete
        assertTrue(UserSteps.seen(topic).toString(), UserSteps.waitFor(topic, "The egg machine gave me a rare figure."));
        // This post has no picture, so Glide is not paused; the card still has to appear.
        assertTrue(rowShowing(topic.getWindow().getDecorView(), "The egg machine gave me").findViewById(R.id.iv_share).performClick());
        assertTrue(Host.runUntil(() -> Session.dialogTexts().contains("让更多人加入进来吧~"), 10));
    }

    /** The feed row (a child of the list) that shows the text. */
    private static View rowShowing(View view, String text) {
        // Searches depth first, and the first shown TextView whose text contains the string wins;
        // its ancestors are then climbed until the parent is a RecyclerView, so the match must sit
        // inside a list.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view;
        }
        // Children are searched in order and the first hit returns at once; null means no shown
        // text matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
