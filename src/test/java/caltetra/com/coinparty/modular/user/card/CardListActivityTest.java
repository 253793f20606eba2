package caltetra.com.coinparty.modular.user.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.user.UserCenterActivity;
import caltetra.com.coinparty.modular.user.vip.VipPrivilegeActivity;
import standin.ApiStandIn;
import standin.HostRunner;

/**
 * C16: from the user centre, the VIP privileges turn to the next level's page and close (their Mosby fragments are
 * destroyed), then my cards lists the unused cards the server answers under the first tab.
 */
@RunWith(HostRunner.class)
public class CardListActivityTest {
    private ApiStandIn.Account account;

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        account = CpSteps.logIn();
    }

    @Test
    public void vipPagesTurnAndMyCardsListTheServersUnusedCards() throws Exception {
        UserCenterActivity centre = CpSteps.start(UserCenterActivity.class, CpSteps.intent(UserCenterActivity.class));
        // Waiting for the uid text makes sure the centre has its user info before the VIP row is
        // tapped.
        assertTrue(CpSteps.waitFor(centre, centre.getString(R.string.user_center_id_input, String.valueOf(account.uid))));

        centre.findViewById(R.id.view_vip).performClick();
        Intent vipIntent = CpSteps.nextStarted(VipPrivilegeActivity.class, 5);
        ActivityController<VipPrivilegeActivity> vipScreen = Robolectric.buildActivity(VipPrivilegeActivity.class, vipIntent).setup();
        VipPrivilegeActivity vip = vipScreen.get();
        ViewPager pages = vip.findViewById(R.id.view_pager);
        // The page shown on open. The arrow must move it by exactly one: if the screen opens on
        // page 2, the pager must be on 3 and the title must read level 3.
        int level = pages.getCurrentItem();
        // Pauses just over the 800 ms per tap that the screens accept, so the arrow tap is not
        // dropped.
        Thread.sleep(850);
        vip.findViewById(R.id.img_next).performClick();
        // The condition never holds, so this just runs the host's looper for the whole timeout and
        // lets the page change settle.
        Host.runUntil(() -> false, 1);
        assertEquals(level + 1, pages.getCurrentItem());
        assertTrue(CpSteps.seen(vip).contains(vip.getString(R.string.vip_privilege_title, String.valueOf(level + 1))));
        vip.onBackPressed();
        // Takes the VIP activity through the rest of its lifecycle, so its fragments are destroyed
        // before the centre is used again.
        vipScreen.pause().stop().destroy();

        Thread.sleep(850);
        centre.findViewById(R.id.common_card_list).performClick();
        CardListActivity cards = CpSteps.follow(CpSteps.nextStarted(CardListActivity.class, 5));
        // The message argument prints what is on screen if the expected expiry date never appears.
        assertTrue(CpSteps.seen(cards).toString(), CpSteps.waitFor(cards, "2024-05-13 23:59:59"));
        assertTrue(CpSteps.seen(cards).contains(cards.getString(R.string.cp_user_card_title)));
        assertTrue(CpSteps.seen(cards).contains(cards.getString(R.string.cp_user_card_un_use)));
    }
}
