package com.caltetra.mjzww.modular.moments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

        Session.tap(Screens.find(feed.getWindow().getDecorView(), "最新"));
        assertEquals(3, ((ViewPager) feed.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aSendDollPostOpensItsPage() {
        MainEggActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), MainEggActivity.TAB_MOMENTS);
        MainEggActivity feed = (MainEggActivity) Host.follow(Session.nextStarted());
        assertTrue("the server knows the profile is complete", Host.runUntil(feed::isCheckUserInfo, 10));
        assertTrue(UserSteps.seen(feed).toString(), UserSteps.waitFor(feed, "gave Player100002 a Pink Bunny"));
        Session.tap(rowShowing(feed.getWindow().getDecorView(), "a Pink Bunny"));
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

    /** The feed row (a child of the list) that shows the text. */
    private static View rowShowing(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
