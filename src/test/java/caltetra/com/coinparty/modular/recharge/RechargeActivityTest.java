package caltetra.com.coinparty.modular.recharge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.pay.PayProcessActivity;
import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Job C20 (recharge): the recharge screen shows the user's balance and the server's recharge amounts; an amount's
 * pay dialog offers the user's pay methods and one of them opens the payment of the order (C19).
 */
@RunWith(HostRunner.class)
public class RechargeActivityTest {
    private ApiStandIn.Account account;

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        account = CpSteps.logIn();
    }

    @Test
    public void showsTheBalanceAndTheRechargeAmounts() {
        RechargeActivity recharge = CpSteps.follow(CpSteps.intentOf(a -> RechargeActivity.start(a, "main")));
        assertTrue(CpSteps.waitFor(recharge, recharge.getString(R.string.cp_room2_recharge_balance, account.amount)));
        // 300 coins + 30 bonus (赠送).
        assertTrue(CpSteps.seen(recharge).contains(recharge.getString(R.string.cp_room2_recharge_coin, 330)));
        assertTrue(CpSteps.seen(recharge).contains("+30赠送"));
    }

    @Test
    public void anAmountsPayMethodOpensThePaymentOfTheOrder() {
        RechargeActivity recharge = CpSteps.follow(CpSteps.intentOf(a -> RechargeActivity.start(a, "main")));
        assertTrue(CpSteps.waitFor(recharge, recharge.getString(R.string.cp_room2_recharge_coin, 330)));
        CpSteps.tapRow(recharge, R.id.rv_recharge, 1);
        CpSteps.tapInDialog(recharge.getString(R.string.pay_ali_pay));

        Intent pay = CpSteps.nextStarted(PayProcessActivity.class, 10);
        assertNotNull(pay);
        assertTrue(pay.getStringExtra("bundle_all").contains("\"payMethodId\":3"));
    }
}
