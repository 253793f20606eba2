package caltetra.com.coinparty.modular.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.modular.user.UserCenterActivity;
import standin.HostRunner;

/** C12, the user centre's dialogs: bind a phone number, exchange a gift code, the real-name check. */
@RunWith(HostRunner.class)
public class UserDialogUtilsTest {
    private UserCenterActivity centre;

    @Before
    public void setUp() {
        CpSteps.freshInstall();
    }

    /** Logs in by the number (the server keeps its accounts for the whole run) and opens the user centre. */
    private void openCentre(String phone) {
        CpSteps.logIn(phone);
        centre = CpSteps.start(UserCenterActivity.class, CpSteps.intent(UserCenterActivity.class));
        assertTrue(CpSteps.waitFor(centre, centre.getString(R.string.user_center_phone_tip, "20"))); // the coins for binding a phone
    }

    @Test
    public void bindPhoneSendsACodeAndCommitsTheNumber() {
        openCentre("13600136000");
        centre.findViewById(R.id.common_phone).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("13700137000");
        bind.findViewById(R.id.more_layer_send_code).performClick();
        String countdown = centre.getString(R.string.bind_phone_send_code_input, "59");
        assertTrue(Host.runUntil(() -> Host.visibleTexts(bind.getWindow().getDecorView()).contains(countdown), 5));

        ((EditText) bind.findViewById(R.id.edt_code)).setText("1234");
        bind.findViewById(R.id.view_agree).performClick();
        assertTrue(Host.runUntil(() -> !bind.isShowing(), 10));
        assertEquals(centre.getString(R.string.bind_phone_verify_success, 20), CpSteps.lastToast());
        assertEquals("13700137000", UserUtils.getPhone(centre));
    }

    @Test
    public void giftCodeIsExchangedForItsReward() {
        openCentre(CpSteps.PHONE);
        centre.findViewById(R.id.common_gift).performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        ((EditText) gift.findViewById(R.id.edt_code)).setText("GIFT2024");
        MoreLayerTextView exchange = gift.findViewById(R.id.more_layer_center_txt_base);
        assertEquals(centre.getString(R.string.git_code_exchange), exchange.getTextView().getText().toString());
        exchange.performClick();
        assertTrue(Host.runUntil(() -> !gift.isShowing(), 10));
        assertTrue(Host.runUntil(() -> CpSteps.dialogShows(centre.getString(R.string.git_code_exchange_success)), 5));
    }

    /**
     * A user who has recharged gets the real-name check whose confirm button waits greyed for the page's check; on a
     * landscape screen the dialog's page scrolls and the button stays whole.
     */
    @Test
    @Config(qualifiers = "land")
    public void verifyDialogOfAUserWhoRechargedGreysItsConfirmButton() {
        CpSteps.logIn("13500135000").rechargeAmount = 30; // as if recharged (the payment stand-ins answer unpaid)
        CpSteps.openLobby().findViewById(R.id.view_user_center).performClick(); // the lobby loads the user info
        centre = CpSteps.follow(CpSteps.nextStarted(UserCenterActivity.class, 5));
        assertTrue(CpSteps.waitFor(centre, centre.getString(R.string.user_center_phone_tip, "20")));
        centre.findViewById(R.id.common_verify).performClick();

        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(Host.visibleTexts(verify.getWindow().getDecorView()).contains(centre.getString(R.string.verified_title)));
        MoreLayerTextView confirm = button(verify.getWindow().getDecorView(), centre.getString(R.string.common_confirm));
        assertEquals(MoreLayerTextView.STYLE_INACTIVE, confirm.getStyle());
        assertTrue(Host.runUntil(() -> CpSteps.whole(confirm), 5));
    }

    /** The shown button with the text. */
    private static MoreLayerTextView button(View view, String text) {
        if (view instanceof MoreLayerTextView && view.isShown()
                && text.contentEquals(((MoreLayerTextView) view).getTextView().getText())) {
            return (MoreLayerTextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MoreLayerTextView found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
