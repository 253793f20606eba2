/*
 * Checks the user centre against the logged-in account the server side holds. It covers the
 * profile fields and balance, and teen mode hiding the coin, VIP and record entries. It also
 * covers the path from the lobby to the invitation page, and VIP levels as shown in the lobby
 * logo, the user centre row and the privilege screen. The account object is shared with later
 * tests, so any field changed here is restored.
 */
package caltetra.com.coinparty.modular.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.modular.user.vip.VipPrivilegeActivity;
import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/** C12: the user centre shows the profile the server answers; teen mode hides the paid entries. */
@RunWith(HostRunner.class)
public class UserCenterActivityTest {

    @Before
    public void setUp() {
        // Only a fresh install is shared; each test logs in itself, because the teen mode test
        // must store its setting after login and before the screen starts.
        CpSteps.freshInstall();
    }

    @Test
    public void showsProfileAndBalanceFromServer() {
        ApiStandIn.Account account = CpSteps.logIn();
        UserCenterActivity screen = CpSteps.start(UserCenterActivity.class, CpSteps.intent(UserCenterActivity.class));

        // The profile comes from the server, so the test first waits for the id line; the other
        // texts are then checked at once against what is already seen.
        assertTrue(CpSteps.waitFor(screen, screen.getString(R.string.user_center_id_input, String.valueOf(account.uid))));
        assertTrue(CpSteps.seen(screen).contains(account.nickname));
        assertTrue(CpSteps.seen(screen).contains(String.valueOf(account.amount)));
        // These expected values are literals and are not read from the account, unlike the
        // nickname and balance above.
        assertTrue(CpSteps.seen(screen).contains("66"));                   // bonusPoint
        assertTrue(CpSteps.seen(screen).contains(screen.getString(R.string.user_center_phone_tip, "20"))); // gift for binding a phone
    }

    @Test
    public void teenModeHidesCoinsVipAndRecordsAndShowsTheLock() {
        CpSteps.logIn();
        // A value saved under SP_OPEN_TEEN_MODE before the screen starts puts the user centre into
        // teen mode.
        SPUtil.setString(RuntimeEnvironment.getApplication(), "SP_OPEN_TEEN_MODE", "2024-01-01 10:00");
        UserCenterActivity screen = CpSteps.start(UserCenterActivity.class, CpSteps.intent(UserCenterActivity.class));

        for (int id : new int[]{R.id.lyt_amount, R.id.view_vip, R.id.common_record, R.id.common_card_list}) {
            // Each of the four paid or record entries must be GONE, while the teen mode row shows
            // along with its lock setting text.
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.common_teen_mode).getVisibility());
        assertTrue(CpSteps.seen(screen).contains(screen.getString(R.string.teen_set_lock_setting)));
    }

    /** From the lobby, whose game list holds push coin: the badge row shows, and the invite row opens the server's invitation page. */
    @Test
    public void fromTheLobbyTheBadgeRowShowsAndInviteOpensTheInvitationPage() {
        CpSteps.logIn();
        // Opening the user centre from the lobby matters here: the badge row is expected because
        // the lobby's game list holds push coin.
        CpSteps.openLobby().findViewById(R.id.view_user_center).performClick();
        UserCenterActivity screen = CpSteps.follow(CpSteps.nextStarted(UserCenterActivity.class, 5));

        assertTrue(CpSteps.waitFor(screen, screen.getString(R.string.cp_screens_uc_badge)));
        screen.findViewById(R.id.common_invite).performClick();
        WebActivity page = CpSteps.follow(CpSteps.nextStarted(WebActivity.class, 5));
        WebView web = Host.find(page.getWindow().getDecorView(), WebView.class);
        // The expected address is the server's base URL plus the invitation path, compared with
        // the WebView's last loaded URL.
        assertEquals(StandIns.API.baseUrl() + "h5/invitation/index.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * C16, C12, C2: at each VIP level the server gives (0, 5, the top 14) the lobby shows the level's logo (none at 0),
     * the user centre's VIP row names the level, and it opens the level's privileges with what is left to the next.
     */
    @Test
    public void vipRowOpensTheLevelsPrivilegesAndTheNextLevel() {
        ApiStandIn.Account account = CpSteps.logIn();
        // Each pair holds a VIP level and the logo resource expected for it; the resource is
        // listed per level, not derived, and 0 means no logo.
        int[][] levelsAndLogos = {{0, 0}, {5, R.drawable.ic_user_high_lv2}, {14, R.drawable.ic_user_high_lv11}};
        try {
            for (int[] levelAndLogo : levelsAndLogos) {
                int level = levelAndLogo[0];
                // The level is set on the shared account before the lobby opens, so the server
                // answers with that level.
                account.userLevel = level;
                MainActivity lobby = CpSteps.openLobby();
                ImageView logo = lobby.findViewById(R.id.iv_user_level);
                // At level 0 the logo must be GONE. At any other level it must be shown with a
                // drawable made from the listed resource, all within 10 s.
                assertTrue("V" + level, Host.runUntil(() -> level == 0 ? logo.getVisibility() == View.GONE : logo.isShown()
                        && logo.getDrawable() != null && shadowOf(logo.getDrawable()).getCreatedFromResId() == levelAndLogo[1], 10));
                lobby.findViewById(R.id.view_user_center).performClick();
                UserCenterActivity screen = CpSteps.follow(CpSteps.nextStarted(UserCenterActivity.class, 5));
                // At level 0 the row offers "去开通"; otherwise it reads "当前V" plus the level, for
                // example "当前V5".
                assertTrue(CpSteps.waitFor(screen, level == 0 ? "去开通" : "当前V" + level));
                screen.findViewById(R.id.view_vip).performClick();

                VipPrivilegeActivity vip = CpSteps.follow(CpSteps.nextStarted(VipPrivilegeActivity.class, 5));
                assertTrue(CpSteps.seen(vip).toString(), CpSteps.seen(vip).contains("V" + level + "特权"));
                // The line for the next level shows only below 14; for level 5 it must read
                // "再充70元升级V6", and at 14 it must be absent.
                assertEquals(level < 14, CpSteps.seen(vip).contains("再充70元升级V" + (level + 1)));
            }
        } finally {
            // Set back in finally, so it is restored even when an assertion fails part way through
            // the levels.
            account.userLevel = 1; // the account is the next tests' too
        }
    }
}
