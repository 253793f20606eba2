package com.caltetra.mjzww.modular;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finding and tapping what the user sees, for the room-list and room job tests. */
public final class Screens {
    private Screens() {
    }

    /** Taps the list row that shows the text, as a user does (after the app's 800 ms double-tap window). */
    public static void tapRow(Activity activity, String text) throws InterruptedException {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    /** Taps the list row under the given view (such as the page of a tab) that shows the text. */
    public static void tapRow(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        Thread.sleep(850);
        assertTrue(view.performClick());
    }

    /** The visible TextView whose text is exactly the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
