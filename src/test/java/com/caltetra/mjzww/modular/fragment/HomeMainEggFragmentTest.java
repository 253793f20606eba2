package com.caltetra.mjzww.modular.fragment;

import static org.junit.Assert.assertTrue;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import standin.HostRunner;

/** Job 3: the egg home tab shows the egg-type tabs and the machines the server lists. */
@RunWith(HostRunner.class)
public class HomeMainEggFragmentTest {
    @Test
    public void homeShowsEggTypeTabsAndMachines() {
        UserSteps.logIn();
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        assertTrue(UserSteps.waitFor(home, "Figures"));
        assertTrue(UserSteps.waitFor(home, "Circus Capsule"));
        List<String> texts = Host.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Plush") && texts.contains("Cola Bear Capsule"));
    }
}
