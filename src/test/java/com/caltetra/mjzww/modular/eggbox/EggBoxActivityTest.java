package com.caltetra.mjzww.modular.eggbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.DispatchDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 23: the prize box, from the me tab: the prizes the server lists; a chosen prize goes on to shipping. */
@RunWith(HostRunner.class)
public class EggBoxActivityTest {
    @Test
    public void aChosenPrizeGoesOnToShipping() throws Exception {
        UserSteps.logIn();
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        Session.tap(home.findViewById(R.id.rb_main_mine));
        Session.tap(home.findViewById(R.id.info_my_doll));
        Activity box = Host.follow(Session.nextStarted());
        assertTrue(UserSteps.waitFor(box, "Shiba Plush"));

        Screens.tapRow(box, "Pink Bunny");
        Session.waitFor(box, "已选 1 件");
        Session.tap(box.findViewById(R.id.ll_dispatch_postal));
        assertEquals(DispatchDetailActivity.class.getName(), Session.nextStarted().getComponent().getClassName());
    }
}
