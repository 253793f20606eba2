/*
 * Drives the phone login screen from a fresh install each time. One test walks the whole first-run
 * path in order: privacy dialog, the notice after it, the agreement tick, opening the form, asking
 * for a code, then logging in. It then checks that the stored user id, nickname and token match
 * the account the server side holds for that id. The other test shows that the form's own checks
 * (no agreement, a phone number of the wrong length) stop the request before anything is started
 * or saved.
 */
package caltetra.com.coinparty.modular.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/** Job C1: log in by phone and code on coinparty's own login screen. */
@RunWith(HostRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        // A fresh install is what makes the privacy dialog appear on start and leaves no user id
        // stored, which the second test's final check relies on.
        CpSteps.freshInstall();
    }

    /**
     * A first-time user agrees in the privacy dialog (its two buttons whole on the screen, with their words), ticks the
     * agreement, and logs in by phone and code.
     */
    @Test
    public void phoneAndCodeLogInAndOpenTheLobby() {
        LoginActivity login = CpSteps.start(LoginActivity.class, CpSteps.intent(LoginActivity.class));
        // On a fresh install the privacy dialog is the latest dialog as soon as the screen has
        // started.
        Dialog privacy = ShadowDialog.getLatestDialog();
        // both buttons show whole in the dialog's window, each with its word
        for (int[] button : new int[][]{{R.id.view_disagree, R.string.cp_user2_disagree}, {R.id.view_agree, R.string.common_agree}}) {
            // Each pair holds a button id and the string its inner text view must show; the
            // disagree button is checked as well as the one that is tapped.
            MoreLayerTextView view = privacy.findViewById(button[0]);
            assertTrue(CpSteps.whole(view));
            assertTrue(view.getTextView().isShown());
            assertEquals(login.getString(button[1]), view.getTextView().getText().toString());
        }
        privacy.findViewById(R.id.view_agree).performClick();
        // Agreeing must close the dialog at once, with no wait.
        assertFalse(privacy.isShowing());
        // The notice after agreeing is now the latest dialog, and its stv_know button dismisses it
        // so the login screen can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_know).performClick(); // the phone-state notice that follows
        // The agreement box is ticked before view_login; without the tick the form only shows the
        // login_protocol_tip toast, as the second test shows.
        login.findViewById(R.id.iv_protocol_check).performClick();
        login.findViewById(R.id.view_login).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900139000");
        login.findViewById(R.id.comm_bg_view_send).performClick();
        TextView send = login.findViewById(R.id.tv_send);
        String countdown = login.getString(R.string.count_down_s, 59);
        // The send label showing count_down_s for 59 is the first tick of the countdown, which
        // proves that the code request was accepted.
        assertTrue(Host.runUntil(() -> countdown.contentEquals(send.getText()), 10));

        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.comm_bg_view_login).performClick();
        assertNotNull(CpSteps.nextStarted(MainActivity.class, 10));
        // The stored user id is a string; it is parsed to look up the account the server issued,
        // and that account's nickname and token must be the ones saved.
        ApiStandIn.Account account = StandIns.API.account(Integer.parseInt(UserUtils.getUserId(login)));
        assertEquals(account.nickname, UserUtils.getNickName(login));
        assertEquals(account.token, UserUtils.getUserToken(login));
        // A successful login finishes the login screen after starting MainActivity.
        assertTrue(login.isFinishing());
    }

    /** The form's rules: no agreement or a phone number of the wrong length sends nothing and says why. */
    @Test
    public void formRulesStopTheRequest() {
        LoginActivity login = CpSteps.start(LoginActivity.class, CpSteps.intent(LoginActivity.class));
        login.findViewById(R.id.view_login).performClick();
        // With the box still unticked, tapping view_login gives only the protocol toast.
        assertTrue(CpSteps.lastToast().contains(login.getString(R.string.login_protocol_tip)));

        // The privacy consent is given through the shared step, then the box is ticked so the form
        // can open.
        CpSteps.agreeProtocol();
        login.findViewById(R.id.iv_protocol_check).performClick();
        login.findViewById(R.id.view_login).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("1390013900");
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        // The phone number entered has ten digits, one fewer than the number accepted in the first
        // test, so the login is refused with bind_phone_phone_error even though a code is filled
        // in.
        login.findViewById(R.id.comm_bg_view_login).performClick();
        assertEquals(login.getString(R.string.bind_phone_phone_error), CpSteps.lastToast());
        // No screen is started within 2 s, and the saved user id stays the empty string.
        assertNull(CpSteps.nextStarted(2));
        assertEquals("", UserUtils.getUserId(RuntimeEnvironment.getApplication()));
    }
}
