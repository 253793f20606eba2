package com.caltetra.mjzww.modular.grabdoll.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Test helper for jobs 16-30: logs a user in through the app's own test login and reads what the user sees. */
public final class Session {
    private Session() {
    }

    /** Logs in through UserServerAPI.testLogin, as the login screen does; returns the stand-in's user id. */
    public static int login() {
        return UserSteps.logIn().userId;
    }

    /** Runs until the view shows a text containing the given one; returns the texts seen. */
    public static List<String> waitFor(View view, String text) {
        Host.runUntil(() -> contains(Host.visibleTexts(view), text), 10);
        List<String> texts = Host.visibleTexts(view);
        assertTrue(texts + " lacks " + text, contains(texts, text));
        return texts;
    }

    public static List<String> waitFor(Activity activity, String text) {
        return waitFor(activity.getWindow().getDecorView(), text);
    }

    /** Runs until a showing dialog shows the given text (another, such as a home pop-up, may lie over it); returns it. */
    public static Dialog dialogWith(String text) {
        Host.runUntil(() -> showingWith(text) != null, 10);
        assertTrue(dialogTexts() + " lacks " + text, showingWith(text) != null);
        return showingWith(text);
    }

    private static Dialog showingWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && contains(Host.visibleTexts(d.getWindow().getDecorView()), text)) return d;
        }
        return null;
    }

    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? Collections.emptyList() : Host.visibleTexts(d.getWindow().getDecorView());
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : UserSteps.lastToast();
    }

    public static boolean toastSays(String text, int seconds) {
        return Host.runUntil(() -> toast() != null && toast().contains(text), seconds);
    }

    public static Intent nextStarted() {
        return UserSteps.nextStarted(10);
    }

    /** Taps as a user does: after the app's 800 ms double-tap window (OnSingleClickListener) has passed. */
    public static void tap(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        assertTrue("cannot tap " + view, view.performClick());
        Host.runUntil(() -> false, 1);
    }

    /** Taps as a user does, once the view shows on the screen. */
    public static void tapShown(View view) {
        assertTrue(view + " is not on screen", caltetra.com.coinparty.CpSteps.onScreen(view));
        tap(view);
    }

    /** The view lies inside the nearest view (itself or an ancestor) with a plain colour behind it, and that is dark. */
    public static boolean onDark(View view) {
        View area = view;
        while (!(area.getBackground() instanceof ColorDrawable)) {
            if (!(area.getParent() instanceof View)) return false;
            area = (View) area.getParent();
        }
        return Color.luminance(((ColorDrawable) area.getBackground()).getColor()) < 0.2f && inside(view, area);
    }

    /** The view lies inside the area on the screen. */
    public static boolean inside(View view, View area) {
        int[] v = new int[2], a = new int[2];
        view.getLocationOnScreen(v);
        area.getLocationOnScreen(a);
        return v[0] >= a[0] && v[1] >= a[1] && v[0] + view.getWidth() <= a[0] + area.getWidth()
                && v[1] + view.getHeight() <= a[1] + area.getHeight();
    }

    private static boolean contains(List<String> texts, String text) {
        return texts.stream().anyMatch(t -> t.contains(text));
    }
}
