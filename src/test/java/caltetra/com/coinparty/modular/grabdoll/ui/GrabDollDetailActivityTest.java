package caltetra.com.coinparty.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltetra.mjzww.host.Host;
import com.yy.mobile.rollingtextview.RollingTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.game.RoomListActivity;
import caltetra.com.coinparty.main.game.RoomPushLinkActivity;
import caltetra.com.coinparty.main.game.levelroom.LevelRoomListAct;
import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Job C6: a claw or push room opened from the lobby's list plays a game over the MPush stand-in, its header naming the
 * player, and shows its result, a push game paid from the account; job C4: a room of the push link list plays.
 */
@RunWith(HostRunner.class)
public class GrabDollDetailActivityTest {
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

    /** From the lobby: the game tile at the index, the room list it leads to, its room at the row. */
    private static GrabDollDetailActivity roomFromLobby(int tile, int row, String roomName) {
        MainActivity main = CpSteps.start(MainActivity.class, CpSteps.intent(MainActivity.class));
        LinearLayout tiles = main.findViewById(R.id.lytGameType);
        assertTrue(Host.runUntil(() -> tiles.getChildCount() > tile, 10));
        tiles.getChildAt(tile).performClick();
        Intent next = CpSteps.nextStarted(10);
        if (next.getComponent().getClassName().equals(LevelRoomListAct.class.getName())) {
            LevelRoomListAct levels = CpSteps.follow(next); // push coin: the levels first
            assertTrue(CpSteps.waitFor(levels, "10-50"));
            CpSteps.tapRow(levels, R.id.rcv, 0);
            next = CpSteps.nextStarted(RoomListActivity.class, 5);
        }
        RoomListActivity list = CpSteps.follow(next);
        assertTrue(CpSteps.waitFor(list, roomName));
        CpSteps.tapRow(list, R.id.rcv, row);
        Intent room = CpSteps.nextStarted(GrabDollDetailActivity.class, 10);
        assertNotNull(room);
        return CpSteps.follow(room);
    }

    @Test
    public void clawRoomStartsAGameAndShowsItsResult() throws Exception {
        GrabDollDetailActivity room = roomFromLobby(0, 1, "Panda Plush");
        // the lobby's unlimited challenge counts in another game (type 5) only: the claw room's tip (shown for 5 s) says so
        TextView tip = room.findViewById(R.id.unlimitedTxtTip);
        assertEquals(room.getString(R.string.unlimited_not_support_game_tip), tip.getText().toString());
        assertTrue(CpSteps.waitFor(room, room.getString(R.string.cp_room2_operation_price, 30)));
        View play = room.findViewById(R.id.ll_play);
        // the video plays (the Zego stand-in's first frame) and the room is entered: 开始游戏 can be tapped
        assertTrue(Host.runUntil(() -> room.isVideoComplete && play.isEnabled(), 15));
        // the room's detail, asked for 2 s in, holds the list's price: no notice of a new price
        assertFalse(Host.runUntil(() -> CpSteps.dialogShows(room.getString(R.string.cp_room2_amount_change_title)), 3));
        // the room's requests carry the machine's mac from the list: none is refused
        assertFalse(ShadowToast.showedToast(room.getString(R.string.common_sever_busy)));
        assertEquals("开始游戏", ((TextView) room.findViewById(R.id.tv_play)).getText().toString());

        Thread.sleep(850);
        play.performClick();
        View catching = room.findViewById(R.id.ll_catching);
        assertTrue(Host.runUntil(() -> catching.getVisibility() == View.VISIBLE, 10));
        assertHeaderNamesMe(room);
        Thread.sleep(850);
        room.findViewById(R.id.tv_action_catch).performClick();
        // no machine stands behind the stand-in: the claw comes up empty, the room says so and play is free again
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(room.getString(R.string.room_play_wait)), 15));
        assertFalse(GrabDollDetailActivity.isSelfGaming);
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_start_game).getVisibility());
    }

    /**
     * A push game as the room shows it: its video and start; the start and a coin in, each paid at the room's price,
     * the balance shown on the screen; then 下机.
     */
    private void playAPushGame(GrabDollDetailActivity room, int price) throws Exception {
        View start = room.findViewById(R.id.ll_push_start);
        assertTrue(Host.runUntil(() -> room.isVideoComplete && start.isShown() && start.isEnabled(), 15));
        assertFalse(ShadowToast.showedToast(room.getString(R.string.common_sever_busy)));

        Thread.sleep(850);
        start.performClick();
        // the stand-in started the game: the coin buttons show
        View pushOne = room.findViewById(R.id.fl_push_one);
        assertTrue(Host.runUntil(() -> GrabDollDetailActivity.isSelfGaming && pushOne.isShown(), 10));
        assertHeaderNamesMe(room);
        pushOne.performClick();
        RollingTextView balance = room.findViewById(R.id.tv_push_opt_amount);
        assertTrue(Host.runUntil(() -> String.valueOf(before - 2 * price).equals(balance.getText().toString()), 10));
        assertEquals(before - 2 * price, me.amount);
        // 下机 shows by itself, the room's notice off (the stand-in's pushNoticeSwitch is false)
        View deplane = room.findViewById(R.id.stv_push_deplane);
        assertTrue(CpSteps.onScreen(deplane));
        Thread.sleep(850);
        deplane.performClick();
        CpSteps.tapInDialog(room.getString(R.string.push_deplane));
        // nothing fell out: the game ends with the no-win result and the start button is back
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(room.getString(R.string.room_play_wait)), 15));
        assertFalse(GrabDollDetailActivity.isSelfGaming);
        assertTrue(start.isShown());
    }

    @Test
    public void pushCoinRoomStartsAGameAndShowsItsResult() throws Exception {
        GrabDollDetailActivity room = roomFromLobby(1, 0, "Coin Pusher 1");
        playAPushGame(room, 10);

        me.amount = 5; // less than a game's 10 coins (the screen still shows more): the start is refused
        Thread.sleep(850);
        room.findViewById(R.id.ll_push_start).performClick();
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(room.getString(R.string.room_coin_not_enough)), 10));
        assertEquals(5, me.amount);
        assertFalse(GrabDollDetailActivity.isSelfGaming);
        assertTrue(room.findViewById(R.id.ll_push_start).isEnabled()); // the pad takes a start again

        // entered again, the balance of 5 known: the pad's own check opens the recharge dialog, and so does its 充值
        GrabDollDetailActivity again = roomFromLobby(1, 0, "Coin Pusher 1");
        View start = again.findViewById(R.id.ll_push_start);
        assertTrue(Host.runUntil(() -> again.isVideoComplete && start.isShown() && start.isEnabled(), 15));
        Thread.sleep(850);
        opensRechargeDialog(start, again.getString(R.string.room_coin_not_enough));
        opensRechargeDialog(again.findViewById(R.id.fl_charge), again.getString(R.string.charge_coin));
    }

    /** Auto push, turned on in a push game, keeps putting coins in, each at the room's price, until turned off. */
    @Test
    public void autoPushKeepsPuttingCoinsIn() throws Exception {
        GrabDollDetailActivity room = roomFromLobby(1, 0, "Coin Pusher 1");
        View start = room.findViewById(R.id.ll_push_start);
        assertTrue(Host.runUntil(() -> room.isVideoComplete && start.isShown() && start.isEnabled(), 15));
        Thread.sleep(850);
        start.performClick();
        View auto = room.findViewById(R.id.fl_auto_push);
        assertTrue(Host.runUntil(() -> GrabDollDetailActivity.isSelfGaming && auto.isShown(), 10));
        auto.performClick();
        // the start and three coins, each answered by the machine before the next
        assertTrue(Host.runUntil(() -> me.amount <= before - 4 * 10, 15));
        auto.performClick();
        Thread.sleep(850);
        room.findViewById(R.id.stv_push_deplane).performClick();
        CpSteps.tapInDialog(room.getString(R.string.push_deplane));
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(room.getString(R.string.room_play_wait)), 15));
    }

    /** The room's header names the account playing it. */
    private void assertHeaderNamesMe(GrabDollDetailActivity room) {
        TextView name = room.findViewById(R.id.tv_name);
        assertTrue(Host.runUntil(() -> me.nickname.contentEquals(name.getText()), 10));
    }

    /** A tap on the view opens the room's recharge dialog (its list of offers) with the title. */
    private static void opensRechargeDialog(View view, String title) {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        assertTrue(title, Host.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d.isShowing() && d.findViewById(R.id.recyclerview_charge) != null
                    && Host.visibleTexts(d.getWindow().getDecorView()).contains(title);
        }, 10));
    }

    /** Job C4: a room opened from the link list (one only it lists, at 20 coins) is a push room that plays at its price. */
    @Test
    public void linkPushRoomOpenedFromItsListPlays() throws Exception {
        RoomPushLinkActivity list = CpSteps.start(RoomPushLinkActivity.class, CpSteps.intent(RoomPushLinkActivity.class));
        assertTrue(CpSteps.waitFor(list, "Link Pusher 3"));
        CpSteps.tapRow(list, R.id.rcv, 1);
        Intent room = CpSteps.nextStarted(GrabDollDetailActivity.class, 10);
        assertNotNull(room);
        assertEquals("Link Pusher 3", room.getStringExtra("name"));
        playAPushGame(CpSteps.follow(room), 20);
    }
}
