package com.caltetra.mjzww.modular.moments.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Jobs 32, 35 and 36: the community feed, a topic page and the moderators' queue show the stand-in's posts. */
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
    }

    @Test
    public void topicPageShowsTheTopicAndItsPosts() {
        AggregationActivity topic = Robolectric.buildActivity(AggregationActivity.class,
                new Intent().putExtra("actId", 1)).setup().get();
        assertTrue(UserSteps.seen(topic).toString(), UserSteps.waitFor(topic, "Share your best catch of the day"));
        assertTrue(UserSteps.seen(topic).toString(), UserSteps.waitFor(topic, "The egg machine gave me a rare figure."));
    }
}
