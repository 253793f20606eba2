/*
 * Drives one coin cow room through CoinCowGameAct. A room parsed from JSON is opened, and the
 * entry answer turns the start button's text to the start-play string. A tap on the push-start
 * button starts a game, and the settle button plus a confirm ends it. The checks read the
 * activity's playState and isSelfGaming fields and the control group's visibility, in that order
 * of enter, start, settle.
 */
package caltetra.com.coinparty.modular.coinCowGame.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.host.Host;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import standin.HostRunner;

/** Job C11: a coin cow room, entered and played over the MPush stand-in (a game settles with no reward). */
@RunWith(HostRunner.class)
public class CoinCowGameActTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void entersStartsAndSettlesTheGame() throws Exception {
        // Gson reads the unquoted keys; roomId, machineId 701 and mac M701 name the machine the
        // entry goes to.
        RoomListEntity.DataBean room = new Gson().fromJson(
                "{roomId:701,machineId:701,mac:'M701',amount:'10',name:'Cow Hall',type:10,subType:0,videoType:1}",
                RoomListEntity.DataBean.class);
        CoinCowGameAct cow = CpSteps.follow(CpSteps.intentOf(a -> CoinCowGameAct.start(a, room)));
        TextView start = cow.findViewById(R.id.tv_start);
        assertTrue(CpSteps.pushConnected());
        View controls = cow.findViewById(R.id.group_opt);
        // the server answers the entry: the machine is free
        assertTrue(Host.runUntil(() -> cow.getString(R.string.room_start_play).contentEquals(start.getText()), 10));
        // playState 0 is what the activity holds once the machine is free and before any start
        // tap.
        assertEquals(0, cow.playState);

        Thread.sleep(850);
        cow.findViewById(R.id.iv_push_start).performClick();
        // Both must hold together: the self-gaming flag and the visible control group mark a
        // started game.
        assertTrue(Host.runUntil(() -> cow.isSelfGaming && controls.getVisibility() == View.VISIBLE, 10));
        View settle = cow.findViewById(R.id.iv_deplane);
        assertEquals(View.VISIBLE, settle.getVisibility());

        Thread.sleep(850);
        settle.performClick();
        CpSteps.tapInDialog(cow.getString(R.string.common_confirm));
        // settled: the game is over and the start button is back
        assertTrue(Host.runUntil(() -> !cow.isSelfGaming && controls.getVisibility() == View.GONE, 10));
        assertEquals(View.GONE, settle.getVisibility());
        assertEquals(View.VISIBLE, cow.findViewById(R.id.fl_push_start).getVisibility());
    }
}
