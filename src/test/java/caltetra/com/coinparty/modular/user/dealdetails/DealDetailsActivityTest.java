package caltetra.com.coinparty.modular.user.dealdetails;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import standin.HostRunner;

/** C15: the coin and the points ledgers list what the server answers, each from its own list, signed. */
@RunWith(HostRunner.class)
public class DealDetailsActivityTest {

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    private static DealDetailsActivity open(int type) {
        // The ledger type travels in the bundle_all extra; the activity's TYPE_COIN and
        // TYPE_INTEGRAL constants are the values passed.
        Intent intent = CpSteps.intent(DealDetailsActivity.class).putExtra("bundle_all", type);
        return CpSteps.start(DealDetailsActivity.class, intent);
    }

    @Test
    public void coinLedgerListsRecordsWithSigns() {
        DealDetailsActivity screen = open(DealDetailsActivity.TYPE_COIN);

        assertTrue(CpSteps.seen(screen).toString(), CpSteps.waitFor(screen, "充值60金币"));
        assertTrue(CpSteps.seen(screen).contains(screen.getString(R.string.deal_details_coin)));
        // A credit must be shown with a leading plus and a debit with a minus, so both +60 and -20
        // appear.
        assertTrue(CpSteps.seen(screen).toString(), CpSteps.seen(screen).contains("+60"));
        assertTrue(CpSteps.seen(screen).contains("-20"));
    }

    @Test
    public void pointsLedgerReadsThePointsList() {
        DealDetailsActivity screen = open(DealDetailsActivity.TYPE_INTEGRAL);

        assertTrue(CpSteps.waitFor(screen, "Daily task points"));
        assertTrue(CpSteps.seen(screen).contains(screen.getString(R.string.deal_details_integral)));
        assertTrue(CpSteps.seen(screen).contains("+15"));     // sent as bonusPoint
        // The absence of this text shows that the points screen is not rendering records from
        // another list.
        assertFalse(CpSteps.seen(screen).contains("Claw game"));
    }
}
