package caltetra.com.coinparty.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/**
 * Job C2: the lobby shows the user and balance from the server and opens a game list from its tiles, the effect shop
 * and the open challenges.
 */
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
        // one tile per game of api/market/game/check/v2 (claw, push coin, unified, devil castle), in its order; its arcade
        // games (gem, cow) share the arcade tile, in the place of the first
        LinearLayout tiles = main.findViewById(R.id.lytGameType);
        assertTrue(Host.runUntil(() -> tiles.getChildCount() == 5, 10));
        assertEquals(R.id.home_content_game_grab, tiles.getChildAt(0).getId());
        assertEquals(R.id.home_content_game_push, tiles.getChildAt(1).getId());
        assertEquals(R.id.homeContentGameUnified, tiles.getChildAt(2).getId());
        assertEquals(R.id.home_content_game_arcade, tiles.getChildAt(3).getId());
        assertEquals(R.id.home_content_game_halloween, tiles.getChildAt(4).getId());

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

    @Test
    public void lobbysEffectShopAndChallengeEntriesOpenTheirPages() throws Exception {
        CpSteps.logIn();
        MainActivity main = CpSteps.openLobby();
        // the banner config's notice brings the activity row; the entry config's open challenges show in it
        View challenge = main.findViewById(R.id.flRushTask);
        View unlimited = main.findViewById(R.id.fytUnlimitedLevel);
        assertTrue(Host.runUntil(() -> challenge.isShown() && unlimited.isShown(), 10));
        assertEquals("Effect shop", pageOpenedBy(main.findViewById(R.id.ivEffectShop), "h5/effect-shop/"));
        assertEquals("Challenge", pageOpenedBy(challenge, "h5/challenge-task/"));
        assertEquals("Unlimited level", pageOpenedBy(unlimited, "h5/challenge-unlimit/"));
    }

    /** Taps the entry; the title of the server's page that the web screen it opens loads from the given path. */
    private static String pageOpenedBy(View entry, String path) throws Exception {
        Thread.sleep(850);
        entry.performClick();
        WebActivity web = CpSteps.follow(CpSteps.nextStarted(WebActivity.class, 5));
        String url = shadowOf(Host.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandIns.API.baseUrl() + path));
        String page = String.valueOf(Host.pageAt(url));
        return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
    }
}
