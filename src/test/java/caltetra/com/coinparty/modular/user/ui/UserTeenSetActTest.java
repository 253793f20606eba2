package caltetra.com.coinparty.modular.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.user.UserCenterActivity;
import standin.HostRunner;

/** Job C20 (teen mode): a 4-digit password turns teen mode on at the server; only the same password turns it off. */
@RunWith(HostRunner.class)
public class UserTeenSetActTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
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
        UserTeenSetAct teen = open();
        enter(teen, "12");
        assertEquals(teen.getString(R.string.cp_user_teen_pwd_short), CpSteps.lastToast());
        assertFalse(teen.isFinishing());
        enter(teen, "1234");
        assertTrue(Host.runUntil(teen::isFinishing, 10));

        UserTeenSetAct unlock = open();
        enter(unlock, "4321");
        assertEquals(unlock.getString(R.string.cp_user_teen_pwd_wrong), CpSteps.lastToast());
        assertFalse(unlock.isFinishing());
        enter(unlock, "1234");
        assertTrue(Host.runUntil(unlock::isFinishing, 10));
        assertEquals(unlock.getString(R.string.cp_user_teen_open), confirm(open()).getText().toString());
    }

    /** Opens the user centre and taps its teen-mode row. */
    private static UserTeenSetAct open() {
        UserCenterActivity centre = CpSteps.start(UserCenterActivity.class, CpSteps.intent(UserCenterActivity.class));
        centre.findViewById(R.id.common_teen_mode).performClick();
        return CpSteps.follow(CpSteps.nextStarted(UserTeenSetAct.class, 5));
    }

    private static TextView confirm(UserTeenSetAct teen) {
        return teen.findViewById(R.id.stv_teen_confirm);
    }

    private static void enter(UserTeenSetAct teen, String pwd) {
        ((EditText) teen.findViewById(R.id.edit_teen_pwd)).setText(pwd);
        confirm(teen).performClick();
        Host.runUntil(() -> false, 1);
    }
}
