package com.caltetra.mjzww.modular.gameDevilCastle.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.HostRunner;

/** Job 14: the devil castle, opened from its row in the home's single sports list, offers the server's gunpowder packages. */
@RunWith(HostRunner.class)
public class DevilCastleMainActTest {
    @Test
    public void addingGunpowderOffersTheServersPackages() throws Exception {
        UserSteps.logIn();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserSteps.tapGameTab(home, 4);
        assertTrue(UserSteps.waitFor(home, "Devil Castle"));
        Screens.tapRow(UserSteps.gamePage(home), "Devil Castle");
        DevilCastleMainAct game = (DevilCastleMainAct) Host.follow(UserSteps.nextStarted(5));
        assertTrue(Host.runUntil(() -> game.arcadeConfigs != null, 10));
        Thread.sleep(850);
        game.findViewById(R.id.stv_add_fire1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.runUntil(() -> {
            java.util.List<String> texts = Host.visibleTexts(dialog.getWindow().getDecorView());
            return texts.contains("55火药") && texts.contains("120火药") && texts.contains("50");
        }, 5));
    }
}
