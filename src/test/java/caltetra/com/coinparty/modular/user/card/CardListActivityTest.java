package caltetra.com.coinparty.modular.user.card;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import standin.HostRunner;

/** C16: my cards lists the unused cards the server answers under the first tab. */
@RunWith(HostRunner.class)
public class CardListActivityTest {

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void listsTheServersUnusedCards() {
        CardListActivity screen = CpSteps.start(CardListActivity.class, CpSteps.intent(CardListActivity.class));

        assertTrue(CpSteps.seen(screen).toString(), CpSteps.waitFor(screen, "2024-05-13 23:59:59"));
        assertTrue(CpSteps.seen(screen).contains("My cards"));
        assertTrue(CpSteps.seen(screen).contains("Not used"));
    }
}
