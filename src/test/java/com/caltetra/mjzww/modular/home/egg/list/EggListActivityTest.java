/*
 * Opens EggListActivity through its static start with type "3" and title "Figures", then follows
 * the started intent. Checks that the page shows the title and the server's machines of that type,
 * waiting only for the first.
 */
package com.caltetra.mjzww.modular.home.egg.list;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 6: the egg machines of one type, as the home's recommend list opens them. */
@RunWith(HostRunner.class)
public class EggListActivityTest {
    @Test
    public void listsTheEggMachinesOfTheType() {
        UserSteps.logIn();
        EggListActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "3", "Figures");
        Activity list = Host.follow(UserSteps.nextStarted(5));
        assertTrue(UserSteps.waitFor(list, "Star Figure Capsule"));
        assertTrue(UserSteps.shows(list, "Figures"));
        assertTrue(UserSteps.shows(list, "Cola Bear Capsule"));
    }
}
