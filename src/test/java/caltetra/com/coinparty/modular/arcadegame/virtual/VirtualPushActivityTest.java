package caltetra.com.coinparty.modular.arcadegame.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.host.Host;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.game.RoomListActivity;
import caltetra.com.coinparty.modular.arcadegame.candyparty.CandyPartyAct;
import caltetra.com.coinparty.modular.system.SystemSingleton;
import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Job C9: a virtual room opens the Unity game (a plain frame here) with the game server address that the lobby
 * loaded from app/system/info; the game goes on once Unity has loaded and the lobby's AIDL service (bound as Android
 * binds it) answered; the recharge overlay that Unity asks for opens and its result comes back to the game; an offer
 * of its coin-card list exchanges the user's cards for coins and closes it.
 */
@RunWith(HostRunner.class)
public class VirtualPushActivityTest {
    private ApiStandIn.Account account;

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        SystemSingleton.getInstance().setSystemInfo(null);
        account = CpSteps.logIn();
        CpSteps.start(MainActivity.class, CpSteps.intent(MainActivity.class));
        Host.runUntil(() -> SystemSingleton.getInstance().getSystemInfo() != null, 10);
        Host.bindsOwnService(CocosAIDLService.class);
    }

    @Test
    public void virtualPushRoomOpensTheGameAndItsRechargeOverlayReturns() throws Exception {
        RoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> RoomListActivity.start(a, 23)));
        assertTrue(CpSteps.waitFor(list, "Virtual Pusher"));
        CpSteps.tapRow(list, R.id.rcv, 0);
        Intent game = CpSteps.nextStarted(VirtualPushActivity.class, 5);
        assertNotNull(CpSteps.lastToast(), game);
        VirtualPushActivity push = CpSteps.follow(game);
        // What the Unity game asks for at start.
        JSONObject info = new JSONObject(push.ceGetUserInfo());
        assertEquals("127.0.0.1", info.getString("ip"));
        assertEquals(9100, info.getInt("port"));
        assertEquals(171, info.getLong("roomId"));
        assertEquals("Virtual Pusher", info.getString("roomName"));
        assertEquals(account.userId, info.getLong("userId"));
        assertEquals(0, info.getInt("screenOrientation"));

        // the game checks in only once Unity has loaded (the lobby's service is bound already)
        assertNull(shadowOf(push).getNextStartedActivity());
        push.ceGameOperation("{\"type\":6}");
        Host.runUntil(() -> false, 1);
        Intent checkIn = shadowOf(push).getNextStartedActivityForResult().intent;
        assertEquals(CocosProcessActivity.class.getName(), checkIn.getComponent().getClassName());
        assertEquals(2, checkIn.getIntExtra("typeProcess", 0));
        assertTrue(checkIn.getBooleanExtra("BUNDLE_VIRTUAL_PUSH", false));

        // Unity finds too few coins: the recharge overlay opens with the server's packages; closing it returns
        account.coinCards = 5; // as if won in tasks
        push.ceRecharge("1");
        Host.runUntil(() -> false, 1);
        ShadowActivity.IntentForResult recharge = shadowOf(push).getNextStartedActivityForResult();
        assertEquals(122, recharge.requestCode);
        ActivityController<CocosProcessActivity> overlay = Robolectric.buildActivity(CocosProcessActivity.class, recharge.intent).setup();
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(push.getString(R.string.recharge_money_num, "6")), 10));
        assertFalse(ShadowToast.showedToast(push.getString(R.string.common_sever_failed_params)));
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.img_close_base);
        assertTrue(close.isShown());
        Thread.sleep(850);
        close.performClick();
        assertTrue(overlay.get().isFinishing());
        shadowOf(push).receiveResult(recharge.intent, shadowOf(overlay.get()).getResultCode(), shadowOf(overlay.get()).getResultIntent());
        // back in the game: the overlay opens again, and the user exchanges 3 of the 5 coin cards for 100 coins
        push.ceRecharge("1");
        Host.runUntil(() -> false, 1);
        recharge = shadowOf(push).getNextStartedActivityForResult();
        assertEquals(122, recharge.requestCode);
        overlay = Robolectric.buildActivity(CocosProcessActivity.class, recharge.intent).setup();
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(push.getString(R.string.room_exchange_card_count, 5)), 10));
        Dialog offersDialog = ShadowDialog.getLatestDialog();
        RecyclerView offers = offersDialog.findViewById(R.id.rcv_card_exchange);
        Thread.sleep(850);
        offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ex).performClick();
        assertEquals(push.getString(R.string.room_exchange_card_not_enough), CpSteps.lastToast());
        View exchange = offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ex);
        assertTrue(CpSteps.onScreen(exchange));
        Thread.sleep(850);
        exchange.performClick();
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(push.getString(R.string.exchange_card_suc_tip, "100" + push.getString(R.string.coin_gold))), 10));
        assertFalse(offersDialog.isShowing());
        View know = ShadowDialog.getLatestDialog().findViewById(R.id.more_layer_center_txt_base);
        assertTrue(Host.visibleTexts(know).contains(push.getString(R.string.common_know)));
        Thread.sleep(850);
        know.performClick();
        CocosProcessActivity closing = overlay.get();
        assertTrue(Host.runUntil(closing::isFinishing, 5));
    }

    @Test
    public void virtualCandyRoomOpensThePortraitGameWithTheServersExtras() throws Exception {
        RoomBean room = new Gson().fromJson("{roomId:181,machineId:181,amount:'20',name:'Candy Cat',subType:1}", RoomBean.class);
        VirtualCandyActivity candy = CpSteps.follow(CpSteps.intentOf(a -> CandyPartyAct.start(a, room)));
        JSONObject info = new JSONObject(candy.ceGetUserInfo());
        assertEquals("{\"skin\":1}", info.getString("extras"));
        assertEquals(1, info.getInt("screenOrientation"));
        assertEquals(20, info.getInt("roomAmount"));
    }
}
