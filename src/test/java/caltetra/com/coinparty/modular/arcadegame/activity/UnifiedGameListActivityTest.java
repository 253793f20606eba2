package caltetra.com.coinparty.modular.arcadegame.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import standin.HostRunner;

/** Job C7: the unified arcade game list shows the server's game rooms and their seats. */
@RunWith(HostRunner.class)
public class UnifiedGameListActivityTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void listShowsTheGameRooms() {
        UnifiedGameListActivity list = CpSteps.follow(CpSteps.intentOf(a -> UnifiedGameListActivity.start(a, 24, null)));
        assertTrue(CpSteps.waitFor(list, "Shuihu Link"));
        assertTrue(CpSteps.seen(list).contains("Candy Party"));
    }
}
