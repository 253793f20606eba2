/*
 * Runs PayProcessActivity for an order built by the test, with a callback that records each result
 * as a string. The tests then drive the activity's lifecycle to act out leaving for an outside pay
 * page and coming back. The check dialog that appears on return, the server's unpaid answer, and
 * the pay method id with supportWh5 decide which callback fires and when. Each test compares the
 * recorded list and whether the screen finished.
 */
package caltetra.com.coinparty.modular.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.PayProcessBean;
import standin.HostRunner;

/** C19: after paying outside the app, the result is polled from the server; the stand-in answers unpaid. */
@RunWith(HostRunner.class)
public class PayProcessActivityTest {
    /**
     * Gets one entry per callback call; "failed ORD-77" comes from the failure that carries the
     * order number, and plain "failed" from the other one. JUnit makes a new test instance for
     * each test, so the list starts empty every time.
     */
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    /**
     * PayProcessActivity.start is called from a throwaway activity; the intent it starts is caught
     * and used to build the real screen, which setup takes through create, start and resume.
     */
    private ActivityController<PayProcessActivity> pay(int payMethodId, int supportWh5) {
        PayProcessBean bean = new PayProcessBean();
        bean.payMethodId = payMethodId;
        bean.supportWh5 = supportWh5;
        bean.orderNum = "ORD-77";
        bean.prePayTn = "http://127.0.0.1:1/pay";
        PayProcessActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), bean, new PayCallbackWithOrderNumber() {
            public void failed(String orderNum) { outcome.add("failed " + orderNum); }
            public void success() { outcome.add("success"); }
            public void failed() { outcome.add("failed"); }
            public void cancel() { outcome.add("cancel"); }
        });
        Intent intent = CpSteps.nextStarted(PayProcessActivity.class, 2);
        return Robolectric.buildActivity(PayProcessActivity.class, intent).setup();
    }

    /** The user comes back from the pay page and says "paid"; the app asks the server. */
    private Dialog backFromPayPage(ActivityController<PayProcessActivity> controller) {
        // Pausing and stopping act out the user leaving the app for the pay page.
        controller.pause().stop();
        // The user spends more than the 2 s that the screen's own resume after opening the pay page may take.
        Host.runUntil(() -> false, 3);
        controller.restart().start().resume();
        // Waits up to 5 s for a showing dialog but returns the latest dialog either way, so a
        // caller may get one that is not showing.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theResumeRightAfterOpeningThePayPageAsksNothing() {
        ActivityController<PayProcessActivity> controller = pay(24, 1);
        // Coming back at once, inside the 2 s window, must show no dialog within 1 s and call no
        // callback.
        controller.pause().stop().restart().start().resume();
        assertFalse(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 1));
        assertTrue(outcome.isEmpty());
    }

    @Test
    public void schemePayAnsweredUnpaidEndsFailedWithTheOrder() {
        ActivityController<PayProcessActivity> controller = pay(24, 1);
        Dialog check = backFromPayPage(controller);
        // Saying "paid" makes the app ask the server; the unpaid answer ends in the failure
        // carrying the order number, and the screen finishes.
        check.findViewById(R.id.btn_success).performClick();

        assertTrue(Host.runUntil(() -> !outcome.isEmpty(), 10));
        assertEquals("[failed ORD-77]", outcome.toString());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void notPaidEndsFailedAtOnce() {
        ActivityController<PayProcessActivity> controller = pay(24, 1);
        Dialog check = backFromPayPage(controller);
        // the check shows its question, its close icon and its two buttons with their words
        for (int text : new int[]{R.string.recharge_pay_question, R.string.recharge_pay_failed, R.string.recharge_pay_success}) {
            assertTrue(CpSteps.dialogShows(check.getContext().getString(text)));
        }
        for (int id : new int[]{R.id.img_close_base, R.id.btn_failed, R.id.btn_success}) {
            assertTrue(CpSteps.onScreen(check.findViewById(id)));
        }
        // "Not paid" fails without asking the server, so the outcome is checked right away with no
        // wait.
        check.findViewById(R.id.btn_failed).performClick();

        assertEquals("[failed ORD-77]", outcome.toString());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void kuaiQianUnpaidAsksOnceMoreBeforeFailing() {
        ActivityController<PayProcessActivity> controller = pay(31, 0);
        // On this path the unpaid answer does not fail yet; a second question dialog is shown and
        // outcome stays empty.
        backFromPayPage(controller).findViewById(R.id.btn_success).performClick();
        Dialog[] again = new Dialog[1];
        // The one-element array lets the lambda hand out the dialog it found, since a lambda may
        // only capture effectively final locals.
        assertTrue(Host.runUntil(() -> (again[0] = askedAgain()) != null, 10));
        assertTrue(outcome.isEmpty());

        again[0].findViewById(R.id.btn_success).performClick();
        assertTrue(Host.runUntil(() -> !outcome.isEmpty(), 10));
        assertEquals("[failed ORD-77]", outcome.toString());
    }

    /**
     * Scans every dialog shown so far and returns the first one still showing whose tv_text reads
     * recharge_pay_question_again, or null; hidden dialogs are skipped before findViewById.
     */
    private static Dialog askedAgain() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.isShowing() ? dialog.findViewById(R.id.tv_text) : null;
            if (text != null && text.getText().toString().equals(dialog.getContext().getString(R.string.recharge_pay_question_again))) return dialog;
        }
        return null;
    }

    @Test
    public void miniProgramWithoutWeChatFailsAtOnce() {
        // This combination fails already inside pay(), with no return from a pay page; it uses the
        // failure without an order number, and the screen finishes.
        ActivityController<PayProcessActivity> controller = pay(24, 0);
        assertEquals("[failed]", outcome.toString());
        assertTrue(controller.get().isFinishing());
    }
}
