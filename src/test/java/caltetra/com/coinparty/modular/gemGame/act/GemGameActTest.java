package caltetra.com.coinparty.modular.gemGame.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.host.ShadowSurfaceViewHolder;
import com.caltetra.mjzww.modular.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.game.arcade.ArcadeRoomListActivity;
import caltetra.com.coinparty.utils.CoinUtils;
import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/**
 * Job C8: the virtual gem page opens from the arcade list; a gem room opened from the list keeps its listed price and
 * a start is paid at it; closing it while playing settles and leaves it; a game left to its clock ends.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowSurfaceViewHolder.class) // a room that is left releases its video's Surface
public class GemGameActTest {
    private ApiStandIn.Account me;
    private int before;

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        me = CpSteps.logIn();
        before = me.amount;
    }

    @After
    public void tearDown() {
        me.amount = before; // the account is the next tests' too
    }

    @Test
    public void theArcadeListsVirtualGemOpensTheServersGamePage() throws Exception {
        CpSteps.start(MainActivity.class, CpSteps.intent(MainActivity.class)); // the lobby loads the server's settings
        ArcadeRoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> ArcadeRoomListActivity.start(a, 7)));
        assertTrue(CpSteps.waitFor(list, "Virtual Gem"));
        Screens.tapRow(list, "Virtual Gem");
        VirtualGemActivity gem = CpSteps.follow(CpSteps.nextStarted(5));
        String url = shadowOf(Host.find(gem.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandIns.API.baseUrl() + "h5/virtual-gem/"));
        assertTrue(String.valueOf(Host.pageAt(url)).contains("arcadeGameEvent"));
    }

    /**
     * The gem room listed at 31 plays at 31: start asks for the room's detail first, and it holds the list's price; with
     * less than 31 coins the start is refused and the recharge offers open, with enough it takes 31 from the balance.
     * 开始, the price and the balance show on the screen; once paid, the game's buttons (发射) replace 开始. 结算 settles
     * the game over its settle screen, and 开始 comes back for a game paid again.
     */
    @Test
    public void roomFromTheListKeepsItsListedPrice() throws Exception {
        ArcadeRoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> ArcadeRoomListActivity.start(a, 7)));
        assertTrue(CpSteps.waitFor(list, "Gem Hall"));
        Screens.tapRow(list, "Gem Hall");
        GemGameAct gem = CpSteps.follow(CpSteps.nextStarted(GemGameAct.class, 5));
        TextView price = gem.findViewById(R.id.tv_room_amount);
        String expected = gem.getString(R.string.recharge_coin_num, 31);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(price) && expected.contentEquals(price.getText()), 10));
        me.amount = 30;
        View start = gem.findViewById(R.id.iv_start);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(start), 10)); // 开始 shows on the screen
        Thread.sleep(850);
        start.performClick();
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(gem.getString(R.string.devil_charge_no_money_tip)), 10));
        assertEquals(30, me.amount);

        me.amount = before;
        Thread.sleep(850);
        start.performClick();
        assertFalse(Host.runUntil(() -> CpSteps.dialogShows(gem.getString(R.string.cp_room2_amount_change_title)), 3));
        assertTrue(expected.contentEquals(price.getText()));
        TextView balance = gem.findViewById(R.id.tv_coin);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(balance)
                && CoinUtils.getMaxShowCoin(before - 31).equals(balance.getText().toString()), 10));
        assertEquals(before - 31, me.amount);
        View go = gem.findViewById(R.id.iv_go);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(go) && !start.isShown(), 10)); // the game's buttons replace 开始

        // 结算 and 确定: the settle screen reads its title and the seconds left; the game ends, 开始 comes back and
        // a second start is paid again
        View settle = gem.findViewById(R.id.iv_deplane);
        assertTrue(CpSteps.onScreen(settle));
        Thread.sleep(850);
        settle.performClick();
        CpSteps.tapInDialog(gem.getString(R.string.common_confirm));
        Dialog settling = ShadowDialog.getLatestDialog();
        TextView title = settling.findViewById(R.id.tv_title), left = settling.findViewById(R.id.tv_message);
        String seconds = gem.getString(R.string.gem_game_settlement_pressing_message, 5);
        assertTrue(Host.runUntil(() -> seconds.contentEquals(left.getText()), 2));
        assertTrue(CpSteps.onScreen(title) && CpSteps.onScreen(left));
        assertEquals(gem.getString(R.string.gem_game_settlement_pressing_message_nor), title.getText().toString());
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(start) && !settling.isShowing(), 10));
        Thread.sleep(850);
        start.performClick();
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(go), 10));
        assertEquals(before - 62, me.amount);
    }

    /** Opens the gem room of that name from the arcade list and starts a game there. */
    private GemGameAct play(String name) throws Exception {
        ArcadeRoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> ArcadeRoomListActivity.start(a, 7)));
        assertTrue(CpSteps.waitFor(list, name));
        NestedScrollView rooms = list.findViewById(R.id.main_content);
        rooms.scrollTo(0, rooms.getChildAt(0).getHeight()); // the user swipes the list to its end
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(Screens.find(list.getWindow().getDecorView(), name)), 5));
        Screens.tapRow(list, name);
        GemGameAct gem = CpSteps.follow(CpSteps.nextStarted(GemGameAct.class, 5));
        View start = gem.findViewById(R.id.iv_start);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(start), 10));
        Thread.sleep(850);
        start.performClick();
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(gem.findViewById(R.id.iv_go)), 10));
        return gem;
    }

    /** × while playing asks to settle; 确定 settles the game, and once settled the user is out of the room. */
    @Test
    public void closeWhilePlayingSettlesAndLeavesTheRoom() throws Exception {
        GemGameAct gem = play("Gem Hall");
        View close = gem.findViewById(R.id.iv_close);
        assertTrue(CpSteps.onScreen(close));
        Thread.sleep(850);
        close.performClick();
        CpSteps.tapInDialog(gem.getString(R.string.common_confirm));
        assertTrue(Host.runUntil(gem::isFinishing, 10));
    }

    /** A game left to its clock (Gem Rush: 3 s) shows the settle screen, ends, and 开始 pays for the next one. */
    @Test
    public void gameLeftToItsClockEndsAndStartsAgain() throws Exception {
        GemGameAct gem = play("Gem Rush");
        assertEquals(before - 31, me.amount);
        String settling = gem.getString(R.string.gem_game_settlement_pressing_message_nor);
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(settling), 10));
        View start = gem.findViewById(R.id.iv_start);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(start) && !CpSteps.dialogShows(settling), 10));
        Thread.sleep(850);
        start.performClick();
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(gem.findViewById(R.id.iv_go)), 10));
        assertEquals(before - 62, me.amount);
    }
}
