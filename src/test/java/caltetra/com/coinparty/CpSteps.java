package caltetra.com.coinparty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import caltetra.com.coinparty.common.base.BaseTSubscribe;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.modular.login.LoginActivity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import standin.ApiStandIn;
import standin.StandIns;

/** What a coinparty user does and sees in the job tests; shared by the coinparty job tests. */
public final class CpSteps {
    public static final String PHONE = "13800138000";

    private CpSteps() {
    }

    /**
     * Call first in each test (@Before): coinparty keeps its settings file open in a static field, and the app's
     * statics outlive one test's Application, so the stored values of an earlier test are cleared as a new
     * install would have none.
     */
    public static void freshInstall() {
        SPUtil.getSp(RuntimeEnvironment.getApplication()).edit().clear().commit();
        BaseTSubscribe.sInLogout = false;
    }

    /** Logs in through coinparty's own login screen (phone + code, protocol agreed); the account the server gave. */
    public static ApiStandIn.Account logIn() {
        return logIn(PHONE);
    }

    public static ApiStandIn.Account logIn(String phone) {
        agreeProtocol();
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.view_login).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.comm_bg_view_login).performClick();
        Intent main = nextStarted(10);
        if (main == null) throw new IllegalStateException("login did not reach the lobby: " + lastToast());
        return StandIns.API.account(Integer.parseInt(UserUtils.getUserId(login)));
    }

    /** Opens the lobby, the screen login leads to, and waits for its game list; it also loads the server's settings. */
    public static caltetra.com.coinparty.main.MainActivity openLobby() {
        caltetra.com.coinparty.main.MainActivity main = start(caltetra.com.coinparty.main.MainActivity.class,
                intent(caltetra.com.coinparty.main.MainActivity.class));
        android.view.ViewGroup tiles = main.findViewById(R.id.lytGameType);
        if (!Host.runUntil(() -> tiles.getChildCount() > 0, 10)) throw new IllegalStateException("the lobby shows no games");
        return main;
    }

    /** The user has agreed to the protocol before (as the login screen stores it), so no agreement dialog shows. */
    public static void agreeProtocol() {
        SPUtil.setBoolean(RuntimeEnvironment.getApplication(), "SP_HAS_AGREE_PRIVATE_RULE", true);
        SPUtil.setBoolean(RuntimeEnvironment.getApplication(), "hasToastLoginPermission", true);
    }

    /** Starts a screen by intent, as Android would, and lets its first requests finish. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        Host.runUntil(() -> false, 1);
        return controller.get();
    }

    /** The intent that the app's own start code builds when called from a screen (e.g. X.start(activity, ...)). */
    public static Intent intentOf(java.util.function.Consumer<Activity> startCall) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        startCall.accept(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new IllegalStateException("nothing was started");
        return intent;
    }

    /** Starts the screen the intent names, as Android would, and lets its first requests finish. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The text of the last toast, empty if none. */
    public static String lastToast() {
        return UserSteps.lastToast();
    }

    /** Waits up to the given seconds for a toast containing the text. */
    public static boolean waitForToast(String text, int seconds) {
        return Host.runUntil(() -> ShadowToast.getLatestToast() != null && lastToast().contains(text), seconds);
    }

    /** The next activity the app started, waiting up to the given seconds; null if none. */
    public static Intent nextStarted(int seconds) {
        return UserSteps.nextStarted(seconds);
    }

    /** The next started activity of the given type (others started before it are passed over), or null. */
    public static Intent nextStarted(Class<? extends Activity> type, int seconds) {
        Intent[] found = new Intent[1];
        Host.runUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, seconds);
        return found[0];
    }

    /** Taps row `position` of the list with the given id (laid out at a phone's size first, as a user sees it). */
    public static void tapRow(Activity activity, int listId, int position) {
        seen(activity);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(listId);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) throw new IllegalStateException("row " + position + " is not shown");
        row.itemView.performClick();
    }

    /** True when at least half of the view shows inside the phone-sized window, as laid out. */
    public static boolean onScreen(android.view.View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() >= view.getHeight() / 2;
    }

    /** True when the view shows whole in its window (not cut by the screen or a box around it). */
    public static boolean whole(android.view.View view) {
        return whole(view, new android.graphics.Rect());
    }

    /** True when the view shows whole in its window; its bounds on the screen go to shown. */
    public static boolean whole(android.view.View view, android.graphics.Rect shown) {
        return view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    public static List<String> seen(Activity activity) {
        return UserSteps.seen(activity);
    }


    /** Waits up to 10 s for the MPush session (connect + handshake with the stand-in). */
    public static boolean pushConnected() {
        return Host.runUntil(() -> caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil
                .getInstance(RuntimeEnvironment.getApplication()).isClientEnable(), 10);
    }

    /** Taps the button with the given text in the dialog that shows it. */
    public static void tapInDialog(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && tapText(d.getWindow().getDecorView(), text)) return;
        }
        throw new IllegalStateException("no dialog shows " + text);
    }

    /** True when a showing dialog shows the text. */
    public static boolean dialogShows(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Host.visibleTexts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    private static boolean tapText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())
                && view.getVisibility() == android.view.View.VISIBLE) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tapText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Waits up to 10 s for the text to show on the screen. */
    public static boolean waitFor(Activity activity, String text) {
        return UserSteps.waitFor(activity, text);
    }
}
