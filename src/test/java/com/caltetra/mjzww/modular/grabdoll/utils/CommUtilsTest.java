/*
 * Checks that CommUtils.jumpToRoom picks a server path and a screen by room type. Each test calls
 * it from a RemarksActivity with a type and a room id, then inspects the intent it started. Types
 * 4, 5, 1 and 0 land on the egg, run game, web and claw screens, with extras taken from the
 * server's answer. Type 8 starts nothing, and neither does type 1 while no lipstick URL is stored.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RemarksActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggActivity;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.runGame.RunMainActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** CommUtils.jumpToRoom: each room type asks its own server path and opens its own screen with the answer. */
@RunWith(HostRunner.class)
public class CommUtilsTest {
    private RemarksActivity from;

    @Before
    public void setUp() {
        UserSteps.logIn();
        // Intents started while logging in and building this screen are drained just after, so
        // each jump sees only the start its own call makes.
        from = Robolectric.buildActivity(RemarksActivity.class).setup().get();
        while (UserSteps.nextStarted(0) != null) ;
    }

    /**
     * Returns the next started intent, waiting with a limit of 5, or null when the call started
     * nothing.
     */
    private Intent jump(int type, int roomId) {
        CommUtils.jumpToRoom(from, type, roomId, null);
        return UserSteps.nextStarted(5);
    }

    @Test
    public void eggRoomOpensTheShakeEggScreenWithTheServersRoom() {
        Intent egg = jump(4, 201);
        assertEquals(ShakeEggActivity.class.getName(), egg.getComponent().getClassName());
        // The egg screen gets roomId as a string extra, whereas the run game and claw screens get
        // it as an int.
        assertEquals("201", egg.getStringExtra("roomId"));
        assertEquals(20, egg.getIntExtra("roomAmount", 0));
    }

    @Test
    public void sportsMeetRoomOpensTheRunGameAndType8OpensNothing() {
        Intent run = jump(5, 9);
        assertEquals(RunMainActivity.class.getName(), run.getComponent().getClassName());
        // The run game receives room 401 although 9 was passed in, so the id it opens comes from
        // the server's answer.
        assertEquals(401, run.getIntExtra("roomId", 0));
        assertNull(jump(8, 9));
    }

    @Test
    public void lipstickRoomOpensTheH5PageOnlyWhenAGameUrlIsKnown() {
        // Nothing opens before a lipstick URL is stored. After setLipstickUrl, the same call opens
        // WebActivity with a lipstickBean extra that names the game.
        assertNull(jump(1, 121));
        UserUtils.setLipstickUrl(from, "http://127.0.0.1/lipstick/");
        Intent web = jump(1, 121);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("lipstickBean"), web.getStringExtra("lipstickBean").contains("Lipstick Red"));
    }

    @Test
    public void anyOtherTypeOpensTheClawRoomWithTheServersRoomDetail() {
        // Type 0 takes the fallback branch, which fetches the room detail and passes its name and
        // amount on as string extras.
        Intent claw = jump(0, 101);
        assertEquals(GrabDollDetailActivity.class.getName(), claw.getComponent().getClassName());
        assertEquals(101, claw.getIntExtra("roomId", 0));
        assertEquals("Pink Bunny", claw.getStringExtra("name"));
        assertEquals("20", claw.getStringExtra("amount"));
    }
}
