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
import standin.HostRunner;

/** Job C20 (teen mode): a 4-digit password turns teen mode on at the server; only the same password turns it off. */
@RunWith(HostRunner.class)
public class UserTeenSetActTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void aPasswordTurnsTeenModeOn() {
        UserTeenSetAct teen = open();
        assertEquals(teen.getString(R.string.teen_set_lock_setting), confirm(teen).getText().toString());
        enter(teen, "1234");
        assertTrue(Host.runUntil(teen::isFinishing, 10));
        assertEquals(teen.getString(R.string.teen_set_unlock_setting), confirm(open()).getText().toString());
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
        assertEquals(unlock.getString(R.string.teen_set_lock_setting), confirm(open()).getText().toString());
    }

    private static UserTeenSetAct open() {
        return CpSteps.follow(CpSteps.intentOf(a -> UserTeenSetAct.start(a, 1)));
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
