package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 11: an egg room's prize list (from the room's prize tab) and the user's egg amount detail. */
@RunWith(HostRunner.class)
public class ShakeEggDetailTest {
    @Test
    public void prizeListNumbersTheRoomsGoods() throws Exception {
        Activity prizes = openPrizeList("白蛋");
        assertTrue(Host.visibleTexts(prizes.getWindow().getDecorView()).toString(), UserSteps.waitFor(prizes, "1.Cola Bear"));
        assertTrue(UserSteps.shows(prizes, "2.Circus Clown"));
    }

    /** The black egg's prizes, swiped to the end: a prize without pictures shows none, not a scrolled-off row's. */
    @Test
    public void aPrizeWithoutPicturesShowsNone() throws Exception {
        Activity prizes = openPrizeList("黑蛋");
        assertTrue(UserSteps.waitFor(prizes, "1.Cola Bear"));
        androidx.recyclerview.widget.RecyclerView list = prizes.findViewById(R.id.recyclerView);
        for (int i = 0; i < 20; i++) { // the user swipes the list to its end
            list.scrollBy(0, 100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(UserSteps.shows(prizes, "8.Secret Keyring"));
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.getText().toString().matches("[678]\\..*")) {
                assertEquals(name.getText().toString(), 0, ((android.view.ViewGroup) list.getChildAt(i).findViewById(R.id.ll_images)).getChildCount());
            }
        }
    }

    /** Logs in, enters the Cola Bear egg room and taps the given egg row's "N款随机" on its prize tab. */
    private static Activity openPrizeList(String egg) throws Exception {
        UserSteps.logIn();
        Activity room = ShakeEggActivityTest.enterColaBearRoom();
        assertTrue(UserSteps.seen(room).toString(), UserSteps.waitFor(room, egg)); // the prize tab's rows, one per capsule kind
        android.view.View row = Screens.find(room.getWindow().getDecorView(), egg);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        Thread.sleep(850);
        row.findViewById(R.id.tv_type_num).performClick();
        return Host.follow(UserSteps.nextStarted(5));
    }

    /** From the home's coupon balance: the top-up's detail link opens the coupon ledger. */
    @Test
    public void amountDetailListsPlaysAndBonuses() {
        UserSteps.logIn();
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        assertTrue(UserSteps.waitFor(home, "Circus Capsule"));
        Session.tap(home.findViewById(R.id.tv_doll_coin));
        Session.tap(Session.dialogWith("300券").findViewById(R.id.lyt_detail));
        Activity detail = Host.follow(UserSteps.nextStarted(5));
        assertTrue(UserSteps.waitFor(detail, "Played Cola Bear Capsule"));
        assertTrue(UserSteps.shows(detail, "+60"));
    }
}
