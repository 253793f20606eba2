package com.caltetra.mjzww.modular.runGame;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 12: the sports-meet room shows the players the server counts in the room. */
@RunWith(HostRunner.class)
public class RunMainActivityTest {
    @Test
    public void runRoomShowsThePlayersInTheRoom() {
        UserSteps.logIn();
        RunMainActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), 401);
        Activity run = Host.follow(UserSteps.nextStarted(5));
        assertTrue(Host.visibleTexts(run.getWindow().getDecorView()).toString(), UserSteps.waitFor(run, "当前玩家3:"));
    }
}
