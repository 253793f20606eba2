package com.caltetra.mjzww.modular.user.ui;

import static org.junit.Assert.assertTrue;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 37: the rankings show the server's ranked players and the user's own standing. */
@RunWith(HostRunner.class)
public class RankListActTest {

    @Test
    public void rankingsShowTheServersPlayers() {
        String me = UserSteps.logIn().nickname;
        RankListAct ranks = Robolectric.buildActivity(RankListAct.class).setup().get();
        assertTrue(UserSteps.seen(ranks).toString(), UserSteps.waitFor(ranks, "Player100002"));
        assertTrue(UserSteps.shows(ranks, ranks.getString(R.string.rank_time_input, "2024.05.06 - 2024.05.12")));
        assertTrue(UserSteps.shows(ranks, me));
    }
}
