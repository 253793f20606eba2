package com.caltetra.mjzww.modular.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.widget.tablayout.CommonScorllTabLayout;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.moments.rank.MomentsRankRadioStationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import caltetra.com.coinparty.CpSteps;
import standin.HostRunner;

/** Job 37: the rankings show the server's ranked players and the user's own standing. */
@RunWith(HostRunner.class)
public class RankListActTest {

    @Test
    public void rankingsShowTheServersPlayers() {
        String me = UserSteps.logIn().nickname;
        RankListAct ranks = Robolectric.buildActivity(RankListAct.class).setup().get();
        assertTrue(UserSteps.seen(ranks).toString(), UserSteps.waitFor(ranks, "Player100002"));
        assertTrue(UserSteps.shows(ranks, ranks.getString(R.string.rank_time_input, "2024.05.06 - 2024.05.12")));
        assertTrue(UserSteps.shows(ranks, me));
    }

    /** The radio station's recharge, god and push-coin entries open the full board view on their own boards. */
    @Test
    public void radioStationEntriesOpenTheirOwnBoards() throws InterruptedException {
        UserSteps.logIn();
        MomentsRankRadioStationActivity station = Robolectric.buildActivity(MomentsRankRadioStationActivity.class).setup().get();
        int[] entries = {R.id.img_rank_0, R.id.img_rank_1, R.id.img_rank_2};
        String[] boards = {"豪气", "大神", "推币"};
        for (int i = 0; i < entries.length; i++) {
            Thread.sleep(850); // the app's double-tap window
            station.findViewById(entries[i]).performClick();
            RankListAct ranks = (RankListAct) Host.follow(UserSteps.nextStarted(5));
            ViewPager pages = ranks.findViewById(R.id.view_pager);
            assertEquals(boards[i], pages.getAdapter().getPageTitle(pages.getCurrentItem()));
            CommonScorllTabLayout tabs = ranks.findViewById(R.id.tab_layout);
            String board = boards[i];
            // the strip marks its tab once it is laid out
            assertTrue(Host.runUntil(() -> Host.visibleTexts(tabs.getTabItemView(tabs.getCurrentTab())).contains(board), 5));
            ranks.finish();
        }
    }

    /** The full board view's strip scrolls: each tab shows its whole title, and 电玩 at its end opens its own list. */
    @Test
    public void fullBoardTabsShowTheirTitles() throws InterruptedException {
        UserSteps.logIn();
        MomentsRankRadioStationActivity station = Robolectric.buildActivity(MomentsRankRadioStationActivity.class).setup().get();
        Thread.sleep(850); // the app's double-tap window
        station.findViewById(R.id.img_rank_0).performClick();
        RankListAct ranks = (RankListAct) Host.follow(UserSteps.nextStarted(5));
        CommonScorllTabLayout tabs = ranks.findViewById(R.id.tab_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the strip marks its opening tab half a second after it shows
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.scrollTo(tabs.getTabItemView(i).getLeft(), 0); // the user swipes the strip to the tab
            TextView title = Host.find(tabs.getTabItemView(i), TextView.class);
            assertTrue(title.getText() + " " + title.getWidth(), title.getWidth() >= title.getPaint().measureText(title.getText().toString())
                    && CpSteps.whole(title));
        }
        View arcade = tabs.getTabItemView(tabs.getTabCount() - 1);
        assertEquals("电玩", Host.visibleTexts(arcade).get(0));
        arcade.performClick();
        ViewPager pages = ranks.findViewById(R.id.view_pager);
        assertTrue(Host.runUntil(() -> "电玩".contentEquals(pages.getAdapter().getPageTitle(pages.getCurrentItem()))
                && UserSteps.shows(ranks, "电玩店 12"), 5));
        // the strip keeps the marked tab in view
        assertTrue(tabs.getCurrentTab() == tabs.getTabCount() - 1 && CpSteps.whole(arcade));
    }

    /** The god board shows the server's notice of the user's place on the board it asked about. */
    @Test
    public void theGodBoardShowsTheUsersPlace() throws InterruptedException {
        UserSteps.logIn();
        MomentsRankRadioStationActivity station = Robolectric.buildActivity(MomentsRankRadioStationActivity.class).setup().get();
        Thread.sleep(850); // the app's double-tap window
        station.findViewById(R.id.img_rank_1).performClick();
        Host.follow(UserSteps.nextStarted(5));
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("上榜第 3 名，获得 500 币"), 10));
    }
}
