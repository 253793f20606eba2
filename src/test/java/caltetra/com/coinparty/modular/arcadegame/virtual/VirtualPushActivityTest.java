package caltetra.com.coinparty.modular.arcadegame.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.caltetra.mjzww.host.Host;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
 * loaded from app/system/info; the game goes on once Unity has loaded and the lobby's AIDL service answered.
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
        // The lobby process's service, as Android would bind it for the game's process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CocosAIDLService.class),
                Robolectric.setupService(CocosAIDLService.class).onBind(null));
    }

    @Test
    public void virtualPushRoomOpensTheGameWithTheServersGameAddress() throws Exception {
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
    }

    @Test
    public void theGameChecksInOnlyAfterUnityHasLoaded() {
        VirtualPushActivity push = CpSteps.follow(CpSteps.intentOf(a -> VirtualPushActivity.start(a,
                new caltetra.com.coinparty.bean.UnityGameBaseBean(171, 171, 10, "Virtual Pusher"))));
        assertNull(shadowOf(push).getNextStartedActivity());
        push.ceGameOperation("{\"type\":6}");
        Host.runUntil(() -> false, 1);
        Intent checkIn = shadowOf(push).getNextStartedActivityForResult().intent;
        assertEquals(CocosProcessActivity.class.getName(), checkIn.getComponent().getClassName());
        assertEquals(2, checkIn.getIntExtra("typeProcess", 0));
        assertTrue(checkIn.getBooleanExtra("BUNDLE_VIRTUAL_PUSH", false));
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
