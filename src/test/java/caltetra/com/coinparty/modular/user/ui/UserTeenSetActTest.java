package caltetra.com.coinparty.modular.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltetra.mjzww.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.modular.user.UserCenterActivity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import standin.ApiStandIn;
import standin.HostRunner;

/**
 * Job C20 (teen mode): a 4-digit password turns teen mode on at the server, so the lobby keeps it on as it asks for
 * user info again; only the same password turns it off.
 */
@RunWith(HostRunner.class)
public class UserTeenSetActTest {
    private ApiStandIn.Account me;
    private int before;

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        me = CpSteps.logIn();
        before = me.amount;
    }

    @After
    public void tearDown() {
        me.teenModePwd = ""; // the account is the next tests' too
        me.amount = before;
    }

    /** Opened from the user centre, the button names what it does: turn on while off, turn off once on. */
    @Test
    public void aPasswordTurnsTeenModeOn() {
        UserTeenSetAct teen = open();
        assertEquals(teen.getString(R.string.cp_user_teen_open), confirm(teen).getText().toString());
        enter(teen, "1234");
        assertTrue(Host.runUntil(teen::isFinishing, 10));
        assertEquals(teen.getString(R.string.cp_user_teen_close), confirm(open()).getText().toString());
    }

    @Test
    public void onlyFourDigitsAndThenOnlyTheSamePasswordAreTaken() {
        me.amount++; // marks the lobby's first user info answer (no teen mode yet), which is let come before going on
        ActivityController<MainActivity> lobby = Robolectric.buildActivity(MainActivity.class, CpSteps.intent(MainActivity.class)).setup();
        assertTrue(Host.runUntil(() -> UserUtils.getUserAmount(lobby.get()) == me.amount, 10));
        lobby.pause().stop(); // to the user centre
        UserTeenSetAct teen = open();
        enter(teen, "12");
        assertEquals(teen.getString(R.string.cp_user_teen_pwd_short), CpSteps.lastToast());
        assertFalse(teen.isFinishing());
        enter(teen, "1234");
        assertTrue(Host.runUntil(teen::isFinishing, 10));

        assertTrue(backToLobby(lobby)); // it asks for user info again: the mode stays on
        View settings = lobby.get().findViewById(R.id.stv_btn);
        assertTrue(CpSteps.onScreen(settings));
        settings.performClick(); // the teen overlay's own way to the teen mode's settings
        lobby.pause().stop();
        UserTeenSetAct unlock = CpSteps.follow(CpSteps.nextStarted(UserTeenSetAct.class, 5));
        enter(unlock, "4321");
        assertEquals(unlock.getString(R.string.cp_user_teen_pwd_wrong), CpSteps.lastToast());
        assertFalse(unlock.isFinishing());
        enter(unlock, "1234");
        assertTrue(Host.runUntil(unlock::isFinishing, 10));
        assertTrue(backToLobby(lobby)); // turned off at the server too
        assertFalse(settings.isShown());
        assertEquals(unlock.getString(R.string.cp_user_teen_open), confirm(open()).getText().toString());
    }

    /**
     * The user comes back to the lobby a while later (it asks for user info as it shows, at most every 5 s); true once
     * its answer has come (the account's coins, changed first, mark it).
     */
    private boolean backToLobby(ActivityController<MainActivity> lobby) {
        Host.runUntil(() -> false, 5);
        me.amount++;
        lobby.restart().start().resume();
        return Host.runUntil(() -> UserUtils.getUserAmount(lobby.get()) == me.amount, 10);
    }

    /** Opens the user centre and taps its teen-mode row (near the list's end). */
    private static UserTeenSetAct open() {
        UserCenterActivity centre = CpSteps.start(UserCenterActivity.class, CpSteps.intent(UserCenterActivity.class));
        View row = centre.findViewById(R.id.common_teen_mode);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolled to, as a user would
        assertTrue(CpSteps.onScreen(row));
        row.performClick();
        return CpSteps.follow(CpSteps.nextStarted(UserTeenSetAct.class, 5));
    }

    private static TextView confirm(UserTeenSetAct teen) {
        return teen.findViewById(R.id.stv_teen_confirm);
    }

    private static void enter(UserTeenSetAct teen, String pwd) {
        ((EditText) teen.findViewById(R.id.edit_teen_pwd)).setText(pwd);
        assertTrue(CpSteps.onScreen(confirm(teen)));
        confirm(teen).performClick();
        Host.runUntil(() -> false, 1);
    }
}
