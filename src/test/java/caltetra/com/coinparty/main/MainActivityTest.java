package caltetra.com.coinparty.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.game.RoomListActivity;
import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/** Job C2: the lobby shows the user and balance from the server and opens a game list from its tiles. */
@RunWith(HostRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
    }

    @Test
    public void lobbyShowsUserBalanceAndGameTilesThatOpenTheirList() {
        ApiStandIn.Account account = CpSteps.logIn();
        MainActivity main = CpSteps.start(MainActivity.class, CpSteps.intent(MainActivity.class));
        // name cut to 8 characters, balance from api/user/userinfo
        assertTrue(Host.runUntil(() -> CpSteps.seen(main).contains(String.valueOf(account.amount)), 10));
        assertTrue(CpSteps.seen(main).contains(account.nickname.substring(0, 8) + "..."));
        // one tile per game of api/market/game/check/v2 (claw, push coin, unified), in its order; its arcade
        // games (gem, cow) share the arcade tile, in the place of the first
        LinearLayout tiles = main.findViewById(R.id.lytGameType);
        assertTrue(Host.runUntil(() -> tiles.getChildCount() == 4, 10));
        assertEquals(R.id.home_content_game_grab, tiles.getChildAt(0).getId());
        assertEquals(R.id.home_content_game_push, tiles.getChildAt(1).getId());
        assertEquals(R.id.homeContentGameUnified, tiles.getChildAt(2).getId());
        assertEquals(R.id.home_content_game_arcade, tiles.getChildAt(3).getId());

        tiles.getChildAt(0).performClick();
        Intent next = CpSteps.nextStarted(RoomListActivity.class, 5);
        assertNotNull(next);
        assertEquals(3, next.getIntExtra("bundle_all", 0));
    }

    @Test
    public void inviteTabOpensTheInvitationPageTheServerNames() {
        CpSteps.logIn();
        MainActivity main = CpSteps.openLobby();
        main.findViewById(R.id.home_tab_invitation).performClick();
        // the address from app/system/info's urlInvitation
        WebActivity page = CpSteps.follow(CpSteps.nextStarted(WebActivity.class, 5));
        WebView web = Host.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(StandIns.API.baseUrl() + "h5/invitation/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
