package com.caltetra.mjzww.modular;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.mpush.android.MPush;
import com.caltetra.mjzww.modular.mpush.android.MPushService;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ApiStandIn;
import standin.StandIns;

/** What a user does and sees in the job tests: log in by the app's own test-login path, read toasts and next screens. */
public final class UserSteps {
    private UserSteps() {
    }

    public static ApiStandIn.Account logIn() {
        Host.freshApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = new boolean[1];
        UserServerAPI.testLogin(activity, new UserServerAPI.LoginCallBack() {
            @Override
            public void onSuccess(String json) {
                done[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        assertTrue("test login failed", Host.runUntil(() -> done[0], 10));
        ApiStandIn.Account account = StandIns.API.account(Integer.parseInt(UserUtils.getUserId(activity)));
        account.dolls.clear(); // the account is every test's: each starts with the dolls the data gives, all deposited
        return account;
    }

    /**
     * Logs in and starts the app from its launcher screen, which loads the server's settings (the system info: page
     * addresses, the province file) as each start does; returns the account.
     */
    public static ApiStandIn.Account logInAndStart() {
        ApiStandIn.Account account = logIn();
        Robolectric.buildActivity(com.caltetra.mjzww.SplashActivity.class).setup();
        assertTrue("the start opened no screen", nextStarted(10) != null);
        return account;
    }

    /** Taps the tab at the given position of the home's game tabs (MainActivity's HomeFragment). */
    public static void tapGameTab(Activity main, int position) throws InterruptedException {
        Thread.sleep(850);
        ((com.google.android.material.tabs.TabLayout) main.findViewById(com.caltetra.mjzww.R.id.tab_home_game))
                .getTabAt(position).view.performClick();
    }

    /** The page of the home's game tab on screen (MainActivity's HomeFragment). */
    public static View gamePage(Activity main) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caltetra.mjzww.modular.fragment.HomeFragment) {
                return ((com.caltetra.mjzww.modular.fragment.HomeFragment) f).getCurrentFragment().getView();
            }
        }
        throw new AssertionError("no game tabs on " + main);
    }

    /** Starts the push service as the app does (CoreOptionUtil.checkMpush; Robolectric runs a service on request). */
    public static org.robolectric.android.controller.ServiceController<MPushService> pushService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        CoreOptionUtil.getInstance(app).checkMpush(app);
        Intent[] service = new Intent[1]; // services that an earlier screen started are passed over
        assertTrue(Host.runUntil(() -> (service[0] = shadowOf(app).getNextStartedService()) != null
                && MPushService.class.getName().equals(service[0].getComponent().getClassName()), 10));
        // a start that an earlier test's screen asked for late may come first: the service runs once this start has
        // stored the server's address, as the app starts it only then
        assertTrue(Host.runUntil(() -> !UserUtils.getServerProtocol(app).isEmpty(), 10));
        org.robolectric.android.controller.ServiceController<MPushService> push =
                Robolectric.buildService(MPushService.class, service[0]).create().startCommand(0, 0);
        assertTrue(Host.runUntil(() -> MPush.I.hasRunning(), 15));
        return push;
    }

    /** The texts of the last toast shown (the app's toasts carry their own view), empty if none. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> texts = Host.visibleTexts(toast.getView());
        return String.join(" ", texts);
    }

    /** The next activity the app started, waiting up to the given seconds for background work; null if none. */
    public static Intent nextStarted(int seconds) {
        Intent[] found = new Intent[1];
        Host.runUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, seconds);
        return found[0];
    }

    /**
     * The texts on the screen. Lists that hold items are laid out tall first, at the width the screen gives them (the generated layouts give
     * many of them little or no height), so all their rows show as they would when scrolled through on a device.
     */
    public static List<String> seen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        layOutLists(root);
        return Host.visibleTexts(root);
    }

    private static void layOutLists(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && (list.getHeight() != 2400 || list.isLayoutRequested())) {
                // as wide as the screen gave it (the phone's width if it has none yet), where it stands
                int width = list.getWidth() > 0 ? list.getWidth() : list.getResources().getDisplayMetrics().widthPixels;
                list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 2400);
                list.requestLayout(); // the next frame puts it back in its place on the screen
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) layOutLists(((ViewGroup) view).getChildAt(i));
        }
    }

    public static boolean shows(Activity activity, String text) {
        return seen(activity).stream().anyMatch(t -> t.contains(text));
    }

    public static boolean waitFor(Activity activity, String text) {
        return Host.runUntil(() -> shows(activity, text), 10);
    }
}
