package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 10: an egg machine room shows the room's recent barrage from the server. */
@RunWith(HostRunner.class)
public class ShakeEggActivityTest {
    private static Activity enterRoom201() {
        HomeEggListBean bean = new HomeEggListBean("Cola Bear Capsule", "http://127.0.0.1/none.png");
        bean.roomId = "201";
        bean.amount = "20";
        return Robolectric.buildActivity(ShakeEggActivity.class,
                CommUtils.shakeEggRoomIntent(Robolectric.buildActivity(Activity.class).get(), bean)).setup().get();
    }

    @Test
    public void eggRoomShowsTheRecentBarrage() {
        UserSteps.logIn();
        Activity room = enterRoom201();
        assertTrue(Host.visibleTexts(room.getWindow().getDecorView()).toString(), UserSteps.waitFor(room, "Gold egg please!"));
    }

    /** Job 10: the room's top-up button opens the egg top-up with the server's amounts. */
    @Test
    public void topUpButtonOpensTheEggTopUp() {
        UserSteps.logIn();
        Activity room = enterRoom201();
        Session.tap(room.findViewById(R.id.ll_recharge));
        Session.dialogWith("680券");
    }
}
