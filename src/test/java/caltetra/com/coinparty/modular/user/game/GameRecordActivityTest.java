/*
 * Fills the game-type table that the lobby normally fills, then opens the game-record screen. It
 * checks that the screen's tabs name those games and that its list shows the server's records.
 * Tapping a claw record that was not caught must start the appeal screen with the record
 * serialised as JSON in bundle_all, which is decoded here to check its grab id.
 */
package caltetra.com.coinparty.modular.user.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.game.record.GameRecordListEntity;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.modular.user.game.appeal.AppealActivity;
import caltetra.com.coinparty.utils.GameTypeUtils;
import standin.HostRunner;

/** C13: game records, one tab per game the lobby offers, rows from the server; a claw record opens its appeal. */
@RunWith(HostRunner.class)
public class GameRecordActivityTest {

    @Before
    public void setUp() {
        CpSteps.freshInstall();
    }

    @Test
    public void listsRecordsUnderTheLobbysGameTabsAndOpensAnAppeal() {
        CpSteps.logIn();
        // The table must be filled before the screen starts, because the tab names asserted below
        // are these three entries' names, paired with types 3, 5 and 24.
        GameTypeUtils.fillShowType(Arrays.asList(game(3, "抓娃娃"), game(5, "推币机"), game(24, "街机")));   // as the lobby does

        GameRecordActivity screen = CpSteps.start(GameRecordActivity.class, CpSteps.intent(GameRecordActivity.class));
        assertTrue(CpSteps.waitFor(screen, "Pink Bunny"));
        assertTrue(CpSteps.seen(screen).containsAll(Arrays.asList("抓娃娃", "推币机", "街机")));

        RecyclerView list = screen.findViewById(R.id.rcv);
        // Adapter position 1 is the list's second row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();     // Pink Bunny: claw, not caught
        Intent appeal = CpSteps.nextStarted(AppealActivity.class, 3);
        assertNotNull(appeal);
        // The appeal screen receives the record as a JSON string, so Gson decodes it back into the
        // same bean type and its grab id is compared with the server's 8002.
        GameRecordListEntity.DataBean record = new com.google.gson.Gson()
                .fromJson(appeal.getStringExtra("bundle_all"), GameRecordListEntity.DataBean.class);
        assertEquals(8002, record.grabId);
    }

    /**
     * Builds a lobby game entry with only its type and name set.
     */
    private static MainGameBean game(int type, String name) {
        MainGameBean bean = new MainGameBean();
        bean.type = type;
        bean.gameName = name;
        return bean;
    }
}
