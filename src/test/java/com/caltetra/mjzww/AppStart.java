package com.caltetra.mjzww;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caltetra.mjzww.host.Host;

import com.caltetra.mjzww.modular.user.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.HostRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in Robolectric, its host, with the stand-in servers. It creates the
 * Application, launches SplashActivity, follows the screens the app opens by itself, and for each prints the activity
 * and its visible texts and writes a PNG to target/screens/. On the login screen it logs in as a user does: agrees in
 * the privacy dialog, ticks the agreement and taps "本机号码一键登录" (phone login), then follows on to the home tab host.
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
                Dialog privacy = ShadowDialog.getLatestDialog();
                if (privacy != null && privacy.isShowing()) tap(privacy.findViewById(R.id.tv_pos), "in the privacy dialog");
                tap(current.findViewById(R.id.iv_protocol_check), "the agreement tick");
                tap(current.findViewById(R.id.img_phone_login), "on the login screen");
                next = nextStarted();
            }
            if (next == null) break;
            current = Host.follow(next);
            Host.runUntil(() -> false, 2);
            show(current, step);
        }
    }

    /** A user's tap, after a pause (the screens take one tap in 800 ms). */
    private static void tap(View view, String where) {
        Host.runUntil(() -> false, 1);
        String name = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("   tap " + name + (name.isEmpty() ? "" : " ") + where);
        view.performClick();
    }

    /** The next screen the app opens; a system request (a permission, no screen of the app) is printed and passed. */
    private static Intent nextStarted() {
        Intent[] found = new Intent[1];
        Host.runUntil(() -> {
            while ((found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (found[0].getComponent() != null) return true;
                System.out.println("   system: " + found[0].getAction());
            }
            return false;
        }, 10);
        return found[0];
    }

    private static void show(Activity activity, int step) throws Exception {
        String name = step + "-" + activity.getClass().getSimpleName();
        System.out.println("== screen " + name);
        for (String text : Host.visibleTexts(activity.getWindow().getDecorView())) System.out.println("   " + text);
        System.out.println("   png: " + Host.screenshot(activity, name));
    }
}
