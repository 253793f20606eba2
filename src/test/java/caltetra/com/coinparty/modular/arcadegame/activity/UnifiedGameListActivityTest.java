package caltetra.com.coinparty.modular.arcadegame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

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
        assertEquals(ShuiHLinkGameAct.class.getName(), CpSteps.nextStarted(5).getComponent().getClassName());
        Thread.sleep(850);
        second.performClick();
        assertEquals(CandyPartyAct.class.getName(), CpSteps.nextStarted(5).getComponent().getClassName());
    }
}
