package com.caltetra.mjzww.modular.grabdoll.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/**
 * Job 15: the voice call screen needs the friend's IM profile; the IM stand-in cannot reach a server, so the screen
 * tells the user and closes.
 */
@RunWith(HostRunner.class)
public class VoiceActivityTest {
    @Test
    public void withoutTheFriendsProfileTheCallScreenSaysSoAndCloses() {
        UserSteps.logIn();
        VoiceActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "acc7", "1714536000000");
        Activity call = Host.follow(UserSteps.nextStarted(5));
        assertTrue(Host.runUntil(call::isFinishing, 5));
        assertEquals("获取用户信息失败", UserSteps.lastToast());
    }
}
