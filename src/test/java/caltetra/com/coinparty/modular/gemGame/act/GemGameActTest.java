package caltetra.com.coinparty.modular.gemGame.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.game.arcade.ArcadeRoomListActivity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import standin.HostRunner;
import standin.StandIns;

/** Job C8: the virtual gem page opens from the arcade list; the gem game room takes its price from the server's room detail. */
@RunWith(HostRunner.class)
public class GemGameActTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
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

    @Test
    public void roomShowsThePriceTheServerSets() {
        RoomListEntity.DataBean room = new Gson().fromJson(
                "{roomId:901,machineId:901,mac:'m901',amount:'30',name:'Gem Hall',type:4,subType:0,videoType:2}",
                RoomListEntity.DataBean.class);
        GemGameAct gem = CpSteps.follow(CpSteps.intentOf(a -> GemGameAct.start(a, room)));
        TextView price = gem.findViewById(R.id.tv_room_amount);
        // start asks for the room detail first: the list said 30, app/sports/gemgame/room/detail says 10
        gem.findViewById(R.id.iv_start).performClick();
        String expected = gem.getString(R.string.recharge_coin_num, 10);
        assertTrue(Host.runUntil(() -> expected.contentEquals(price.getText()), 10));
        // and the user is asked to accept the new price before playing
        Dialog changed = ShadowDialog.getLatestDialog();
        assertTrue(changed.isShowing());
        assertTrue(Host.visibleTexts(changed.getWindow().getDecorView()).contains(gem.getString(R.string.cp_room2_amount_change_content, 10)));
    }
}
