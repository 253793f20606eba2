package caltetra.com.coinparty.modular.arcadegame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.arcadegame.candyparty.CandyPartyAct;
import caltetra.com.coinparty.modular.arcadegame.shuihu.ShuiHLinkGameAct;
import standin.HostRunner;

/** Job C7: the unified arcade game list shows the server's game rooms; a tap on a room opens its game. */
@RunWith(HostRunner.class)
public class UnifiedGameListActivityTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void listShowsTheGameRoomsAndEachOpensItsGame() throws Exception {
        UnifiedGameListActivity list = CpSteps.follow(CpSteps.intentOf(a -> UnifiedGameListActivity.start(a, 24, null)));
        assertTrue(CpSteps.waitFor(list, "Shuihu Link"));
        assertTrue(CpSteps.seen(list).contains("Candy Party"));
        // the first row holds the two rooms side by side, both on the screen
        View row = ((RecyclerView) list.findViewById(R.id.rcv)).findViewHolderForAdapterPosition(0).itemView;
        View first = row.findViewById(R.id.flItem), second = row.findViewById(R.id.flItem2);
        assertTrue(CpSteps.onScreen(first) && CpSteps.onScreen(second));
        assertTrue(second.getLeft() >= first.getRight());
        Thread.sleep(850);
        first.performClick();
        Intent shuihu = CpSteps.nextStarted(5);
        assertEquals(ShuiHLinkGameAct.class.getName(), shuihu.getComponent().getClassName());
        entersItsRoom(CpSteps.follow(shuihu));
        Thread.sleep(850);
        second.performClick();
        Intent candy = CpSteps.nextStarted(5);
        assertEquals(CandyPartyAct.class.getName(), candy.getComponent().getClassName());
        entersItsRoom(CpSteps.follow(candy));
    }

    /** The game plays its room's video (the Zego stand-in's first frame) and enters the room: its how-to-play shows. */
    private static void entersItsRoom(Activity game) {
        View howToPlay = game.findViewById(R.id.iv_how_play);
        assertTrue(Host.runUntil(howToPlay::isShown, 10));
        assertFalse(ShadowToast.showedToast(game.getString(R.string.server_in_room_fail)));
    }
}
