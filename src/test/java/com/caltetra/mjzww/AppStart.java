package com.caltetra.mjzww;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.caltetra.mjzww.host.Host;

import com.caltetra.mjzww.modular.user.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import standin.HostRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;

/**
 * The start command (README): runs the app in Robolectric, its host, with the stand-in servers. It creates the
 * Application, launches SplashActivity, follows the screens the app opens by itself, and for each prints the activity
 * and its visible texts and writes a PNG to target/screens/. On the login screen it logs in through the screen's own
 * test-login path, as a tester would, and follows on to the home tab host.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.bindsOwnService(caltetra.com.coinparty.modular.arcadegame.virtual.CocosAIDLService.class);
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(current, 1);
        for (int step = 2; step <= 6; step++) {
            Intent next = nextStarted();
            if (next == null && current instanceof LoginActivity) {
                Method login = LoginActivity.class.getDeclaredMethod("testLogin");
                login.setAccessible(true);
                login.invoke(current);
                next = nextStarted();
            }
            if (next == null) break;
            current = Host.follow(next);
            Host.runUntil(() -> false, 2);
            show(current, step);
        }
    }

    private static Intent nextStarted() {
        Intent[] found = new Intent[1];
        Host.runUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10);
        return found[0];
    }

    private static void show(Activity activity, int step) throws Exception {
        String name = step + "-" + activity.getClass().getSimpleName();
        System.out.println("== screen " + name);
        for (String text : Host.visibleTexts(activity.getWindow().getDecorView())) System.out.println("   " + text);
        System.out.println("   png: " + Host.screenshot(activity, name));
    }
}
