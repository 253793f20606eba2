/*
 * Checks how VirtualCowActivity opens a room's web game in three ways: from the arcade list once
 * the lobby has loaded its settings, from a RouterBean with a given page address, and with an
 * empty address. Each check reads the URL last loaded into the activity's WebView, or the toast
 * when nothing starts. The shared room (roomId 201, name Cow Hall) is passed straight to
 * startVirtualCow.
 */
package caltetra.com.coinparty.modular.coinCowGame.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.Gson;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.RouterBean;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.game.arcade.ArcadeRoomListActivity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import standin.HostRunner;
import standin.StandIns;

/** Job C10: the virtual cow H5 game, from the arcade list, opens the server's page for the room; without a page address it says so. */
@RunWith(HostRunner.class)
public class VirtualCowActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test parses its own copy of this
     * room.
     */
    private final RoomListEntity.DataBean room = new Gson().fromJson(
            "{roomId:201,machineId:201,mac:'m201',amount:'40',name:'Cow Hall',type:5,subType:1,roomLevel:0}",
            RoomListEntity.DataBean.class);

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void theArcadeListsVirtualCowOpensTheServersGamePage() throws Exception {
        CpSteps.start(MainActivity.class, CpSteps.intent(MainActivity.class)); // the lobby loads the server's settings
        ArcadeRoomListActivity list = CpSteps.follow(CpSteps.intentOf(a -> ArcadeRoomListActivity.start(a, 7)));
        assertTrue(CpSteps.waitFor(list, "Virtual Cow"));
        Screens.tapRow(list, "Virtual Cow");
        VirtualCowActivity cow = CpSteps.follow(CpSteps.nextStarted(5));
        // The WebView is found by searching the decor view; its shadow records the last URL
        // loaded.
        String url = shadowOf(Host.find(cow.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandIns.API.baseUrl() + "h5/virtual-cow/"));
        // The served page must mention arcadeGameEvent, so the address reached real content and
        // not just the right prefix.
        assertTrue(String.valueOf(Host.pageAt(url)).contains("arcadeGameEvent"));
    }

    @Test
    public void opensTheGamePageOfTheRoom() {
        VirtualCowActivity cow = CpSteps.follow(CpSteps.intentOf(a -> VirtualCowActivity.startVirtualCow(a,
                new RouterBean("Cow", "http://127.0.0.1/cow/index.html"), room)));
        WebView page = Host.find(cow.getWindow().getDecorView(), WebView.class);
        assertNotNull(page);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1/cow/index.html"));
        // isNav=1 and the room's id and URL-encoded name follow the given address as query
        // parameters; the space in Cow Hall becomes %20.
        assertTrue(url, url.contains("isNav=1"));
        assertTrue(url, url.contains("roomId=201&roomName=Cow%20Hall"));
    }

    @Test
    public void withoutAPageAddressNothingOpens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty address no activity starts, and a plain Activity serves as the caller so
        // its shadow can show that nothing started.
        VirtualCowActivity.startVirtualCow(from, new RouterBean("Cow", ""), room);
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals(from.getString(R.string.net_server_error), CpSteps.lastToast());
    }
}
