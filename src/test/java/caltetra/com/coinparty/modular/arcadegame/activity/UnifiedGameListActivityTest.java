package caltetra.com.coinparty.modular.arcadegame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.host.ShadowSurfaceViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.arcadegame.candyparty.CandyPartyAct;
import caltetra.com.coinparty.modular.arcadegame.everydaygo.EverydayGoGameAct;
import caltetra.com.coinparty.modular.arcadegame.nice.NiceGameAct;
import caltetra.com.coinparty.modular.arcadegame.sea.SeaKingGameAct;
import caltetra.com.coinparty.modular.arcadegame.shuihu.ShuiHLinkGameAct;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Job C7: the unified arcade game list shows the server's game rooms; a tap on a room opens its game, where a round is
 * played from the pad over the room's video to its settling: the start paid at the room's price (10), points added
 * (100 for 10 coins), and the points left paid out at the settling.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowSurfaceViewHolder.class) // a room that is left releases its video's Surface
public class UnifiedGameListActivityTest {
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
        Intent shuihu = CpSteps.nextStarted(5);
        assertEquals(ShuiHLinkGameAct.class.getName(), shuihu.getComponent().getClassName());
        entersItsRoom(CpSteps.follow(shuihu));
        Thread.sleep(850);
        second.performClick();
        Intent candy = CpSteps.nextStarted(5);
        assertEquals(CandyPartyAct.class.getName(), candy.getComponent().getClassName());
        entersItsRoom(CpSteps.follow(candy));
    }

    @Test
    public void candyPartyPlaysARoundToItsSettling() throws Exception {
        playsOneSeatRound(enter("Candy Party", CandyPartyAct.class), R.id.ivLines, 10);
    }

    /**
     * Then, short of a game's price, the start is refused: the recharge offers open, whole on the portrait screen, the
     * game's buttons stay hidden, nothing is taken.
     */
    @Test
    public void shuihuPlaysARoundToItsSettling() throws Exception {
        ShuiHLinkGameAct game = enter("Shuihu Link", ShuiHLinkGameAct.class);
        playsOneSeatRound(game, R.id.flBack, 10);
        me.amount = 5;
        tap(game, R.id.iv_start);
        assertTrue(Host.runUntil(() -> {
            RecyclerView offers = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_charge);
            return ShadowDialog.getLatestDialog().isShowing() && offers != null && offers.getChildCount() > 0;
        }, 10));
        assertFalse(CpSteps.onScreen(game.findViewById(R.id.ivAddScore)));
        assertEquals(5, me.amount);
        Dialog offers = ShadowDialog.getLatestDialog();
        // on the portrait screen the offers are whole: the title clear of the close circle, each coin card's 兑换 shown
        Rect title = new Rect(), close = new Rect();
        assertTrue(CpSteps.whole(offers.findViewById(R.id.txt_title_base), title) && CpSteps.whole(offers.findViewById(R.id.img_close_base), close));
        assertFalse(Rect.intersects(title, close));
        RecyclerView cards = offers.findViewById(R.id.rcv_card_exchange);
        assertTrue(Host.runUntil(() -> cards.getChildCount() > 1 && IntStream.range(0, cards.getChildCount())
                .allMatch(i -> CpSteps.whole(cards.getChildAt(i).findViewById(R.id.tv_ex))), 5));
    }

    /** Its score button is operation 3, a shot: it takes one of the 100 points, and 99 pay out 9 coins. */
    @Test
    public void nicePlaysARoundToItsSettling() throws Exception {
        playsOneSeatRound(enter("Nice", NiceGameAct.class), R.id.ivGetScore, 9);
    }

    /** Everyday go: a seat is taken and buys shots; closing the room settles the seat, and the room closes with it. */
    @Test
    public void everydayGoPlaysASeatUntilClosingSettlesIt() throws Exception {
        EverydayGoGameAct game = enter("Everyday Go", EverydayGoGameAct.class);
        takesSeatOne(game);
        assertEquals(before - 10, me.amount);
        buysShots(game, R.id.stv_add_fire1, R.string.unified_everyday_fire_adding);
        tap(game, R.id.ivConfirm);
        tap(game, R.id.ivCloseMain);
        CpSteps.tapInDialog(game.getString(R.string.common_confirm));
        assertTrue(CpSteps.dialogShows(game.getString(R.string.devil_deplaning)));
        assertTrue(Host.runUntil(game::isFinishing, 10));
    }

    /**
     * Sea king: a seat is taken, buys 100 shots for 10 coins, fires one, and its own settle button settles it: the 99
     * shots left pay out 9 coins; the seat then holds for a while.
     */
    @Test
    public void seaKingPlaysASeatToItsSettling() throws Exception {
        SeaKingGameAct game = enter("Sea King", SeaKingGameAct.class);
        takesSeatOne(game);
        Rect tip = new Rect(), settle = new Rect(); // the first-play tip leaves the seat's settle button clear
        assertTrue(Host.runUntil(() -> game.findViewById(R.id.stv_player1_deplane).getGlobalVisibleRect(settle), 10));
        View tipView = game.findViewById(R.id.stv_first_tip);
        assertTrue(tipView.getGlobalVisibleRect(tip) && tip.width() == tipView.getWidth());
        assertFalse(Rect.intersects(tip, settle));
        assertEquals(before - 10, me.amount);
        buysShots(game, R.id.stv_add_fire, R.string.unified_sea_king_fire_adding);
        View fire = game.findViewById(R.id.iv_devil_fire);
        fire.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        fire.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        tap(game, R.id.stv_player1_deplane);
        CpSteps.tapInDialog(game.getString(R.string.common_confirm));
        assertTrue(CpSteps.waitFor(game, game.getString(R.string.continue_game)));
        assertTrue(CpSteps.onScreen(game.findViewById(R.id.fyt_continue_player1)));
        rewardShows(game, 9);
    }

    /** Opens the list and taps the room with the given name; its game opens and its video shows. */
    private static <T extends Activity> T enter(String room, Class<T> type) throws Exception {
        UnifiedGameListActivity list = CpSteps.follow(CpSteps.intentOf(a -> UnifiedGameListActivity.start(a, 24, null)));
        assertTrue(CpSteps.waitFor(list, room));
        View item = Screens.find(list.findViewById(R.id.rcv), room);
        while (!item.hasOnClickListeners()) item = (View) item.getParent(); // a tap on the name reaches its room
        Thread.sleep(850);
        item.performClick();
        T game = CpSteps.follow(CpSteps.nextStarted(type, 5));
        View coins = game.findViewById(R.id.tv_coin);
        assertTrue(Host.runUntil(coins::isShown, 10));
        return game;
    }

    /**
     * A room of one seat: start (the balance shown drops by the price and the header names the player), add points,
     * one of the game's own buttons, settle and confirm: the reward shows; the seat is then held for the player: the
     * start button offers to continue.
     */
    private void playsOneSeatRound(Activity game, int gameButton, int reward) throws Exception {
        TextView coins = game.findViewById(R.id.tv_coin), player = game.findViewById(R.id.tv_playing_user_name);
        tap(game, R.id.iv_start);
        assertTrue(Host.runUntil(() -> String.valueOf(before - 10).contentEquals(coins.getText()), 10));
        assertTrue(Host.runUntil(() -> UserUtils.getShowUserName(me.nickname).contentEquals(player.getText()), 10));
        tap(game, R.id.ivAddScore);
        assertTrue(Host.runUntil(() -> String.valueOf(before - 20).contentEquals(coins.getText()), 10));
        tap(game, gameButton);
        tap(game, R.id.iv_deplane);
        CpSteps.tapInDialog(game.getString(R.string.common_confirm));
        rewardShows(game, reward);
        TextView start = game.findViewById(R.id.tv_start_play);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(start)
                && game.getString(R.string.continue_game).contentEquals(start.getText()), 10));
    }

    /** The settling's reward dialog shows the coins paid out, and the balance shown takes them. */
    private void rewardShows(Activity game, int reward) {
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(game.getString(R.string.integral_get_input_space, String.valueOf(reward))), 10));
        TextView coins = game.findViewById(R.id.tv_coin);
        assertTrue(Host.runUntil(() -> String.valueOf(before - 20 + reward).contentEquals(coins.getText()), 10));
        assertEquals(before - 20 + reward, me.amount);
    }

    /** A room of several seats: seat 1's start button and its confirmation; the stick and fire buttons show. */
    private static void takesSeatOne(Activity game) throws Exception {
        tap(game, R.id.stv_start_game_player1);
        CpSteps.tapInDialog(game.getString(R.string.common_confirm));
        View fire = game.findViewById(R.id.rl_fire);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(fire), 10));
    }

    /** The seat's add-fire button and the first offer: its spinner shows until the purchase (10 coins) is answered. */
    private void buysShots(Activity game, int addFire, int adding) throws Exception {
        tap(game, addFire);
        RecyclerView shells = Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertTrue(Host.runUntil(() -> shells.getChildCount() > 0, 5));
        shells.getChildAt(0).performClick();
        assertTrue(CpSteps.dialogShows(game.getString(adding)));
        TextView coins = game.findViewById(R.id.tv_coin);
        assertTrue(Host.runUntil(() -> String.valueOf(before - 20).contentEquals(coins.getText()), 10));
        assertTrue(Host.runUntil(() -> !CpSteps.dialogShows(game.getString(adding)), 5));
    }

    /** Taps the button once it is on the screen (the pads drop a second tap within 300 ms). */
    private static void tap(Activity game, int id) throws InterruptedException {
        View button = game.findViewById(id);
        assertTrue(Host.runUntil(() -> CpSteps.onScreen(button), 10));
        Thread.sleep(350);
        button.performClick();
    }

    /** The game plays its room's video (the Zego stand-in's first frame) and enters the room: its how-to-play shows. */
    private static void entersItsRoom(Activity game) {
        View howToPlay = game.findViewById(R.id.iv_how_play);
        assertTrue(Host.runUntil(howToPlay::isShown, 10));
        assertFalse(ShadowToast.showedToast(game.getString(R.string.server_in_room_fail)));
    }
}
