/*
 * Enters a magic ball room made from a JSON room record and checks that start, shoot and deplane
 * swap as the game begins and then ends over the push connection. Start becomes enabled once entry
 * is answered. Shoot shows only while this user is gaming, and deplane brings start back.
 */
package caltetra.com.coinparty.modular.magicBall.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltetra.mjzww.host.Host;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import standin.HostRunner;

/** Job C11: a magic ball room, entered and played over the MPush stand-in (settling ends the game, no reward). */
@RunWith(HostRunner.class)
public class MagicBallActTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void entersStartsAndSettlesTheGame() throws Exception {
        // Gson parses the record leniently here, so the unquoted keys and single-quoted values are
        // read as a normal room record.
        RoomListEntity.DataBean room = new Gson().fromJson(
                "{roomId:801,machineId:801,mac:'M801',amount:'10',name:'Ball Hall',type:8,subType:0,videoType:1}",
                RoomListEntity.DataBean.class);
        // intentOf captures the intent that MagicBallAct.start launches, and follow builds the
        // activity from that intent.
        MagicBallAct ball = CpSteps.follow(CpSteps.intentOf(a -> MagicBallAct.start(a, room)));
        View start = ball.findViewById(R.id.tv_magic_start);
        View shoot = ball.findViewById(R.id.tv_magic_shoot);
        // The push link must be up before the entry answer that enables start can arrive.
        assertTrue(CpSteps.pushConnected());
        // the server answers the entry (result 1): the machine is free, start can be tapped
        assertTrue(Host.runUntil(start::isEnabled, 10));
        assertEquals(View.GONE, shoot.getVisibility());

        Thread.sleep(850);
        start.performClick();
        // After the start tap, shoot becomes visible only once isSelfGaming turns true, and start
        // is hidden in its place.
        assertTrue(Host.runUntil(() -> ball.isSelfGaming && shoot.getVisibility() == View.VISIBLE, 10));
        assertEquals(View.GONE, start.getVisibility());

        Thread.sleep(850);
        ball.findViewById(R.id.tv_magic_deplane).performClick();
        // Deplaning clears isSelfGaming and swaps the controls back, with shoot gone again.
        assertTrue(Host.runUntil(() -> !ball.isSelfGaming && start.getVisibility() == View.VISIBLE, 10));
        assertEquals(View.GONE, shoot.getVisibility());
    }
}
