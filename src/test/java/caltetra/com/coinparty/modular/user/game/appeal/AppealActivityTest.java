package caltetra.com.coinparty.modular.user.game.appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.game.record.GameRecordListEntity;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import standin.HostRunner;

/** C14: appeal a game record; the reasons come from the server, the checks before sending run in order. */
@RunWith(HostRunner.class)
public class AppealActivityTest {

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    /**
     * Room type 0 gets the claw layout, with reasons and a send button, and 5 the read-only push
     * summary. appealStatus 1 makes sending fail with the time-out toast, while 0 passes that
     * check.
     */
    private static AppealActivity open(int roomType, int appealStatus) {
        GameRecordListEntity.DataBean record = new GameRecordListEntity.DataBean();
        record.grabId = 8002;
        record.giftName = "Pink Bunny";
        record.roomType = roomType;
        record.appealStatus = appealStatus;
        record.spendTime = 125000;
        record.amount = 35;
        record.codeNum = "CHK-42";
        // A plain activity serves only as the context that AppealActivity.start launches from; the
        // intent it starts is then taken and followed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppealActivity.start(from, record);   // as the record list does
        return CpSteps.start(AppealActivity.class, CpSteps.nextStarted(AppealActivity.class, 2));
    }

    private static void pickReason(AppealActivity screen, String reason) {
        screen.findViewById(R.id.txt_appeal_reason).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = Host.find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // A RecyclerView creates no child rows until it is measured and laid out, so the list is
        // given a 720 by 1200 pixel size. Without this, getChildCount would be 0 and no reason
        // could be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // Only rows laid out inside those 1200 pixels are searched. A reason further down would
        // not be found, and then nothing is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txt);
            if (text.getText().toString().equals(reason)) list.getChildAt(i).performClick();
        }
        // Runs the looper for the whole timeout, so the click's effects reach the screen before
        // the caller asserts.
        Host.runUntil(() -> false, 1);
    }

    private static void commit(AppealActivity screen) {
        // The button must be on screen, where a user could reach it, before the click counts.
        assertTrue(CpSteps.onScreen(screen.findViewById(R.id.view_commit)));
        screen.findViewById(R.id.view_commit).performClick();
        Host.runUntil(() -> false, 1);
    }

    @Test
    public void clawRecordAppealWithAServerReasonIsSent() {
        AppealActivity screen = open(0, 0);
        pickReason(screen, "Video froze");
        assertEquals("Video froze", ((TextView) screen.findViewById(R.id.txt_appeal_reason)).getText().toString());
        commit(screen);

        assertTrue(CpSteps.waitForToast(screen.getString(R.string.appeal_commit_success), 10));
        // After a successful send, the button's inner text changes to the already-sent label.
        assertEquals(screen.getString(R.string.appeal_commit_ed), ((MoreLayerTextView) screen.findViewById(R.id.view_commit)).getTextView().getText().toString());
    }

    @Test
    public void sendingNeedsAReasonARemarkForOtherAndTime() {
        AppealActivity screen = open(0, 0);
        // With no reason picked, sending stops at the reason check.
        commit(screen);
        assertTrue(CpSteps.waitForToast(screen.getString(R.string.appeal_reason_select), 2));

        // 其他 (other) needs a remark. A remark of only spaces still counts as missing, so the same
        // toast comes twice.
        pickReason(screen, "其他");
        commit(screen);
        assertTrue(CpSteps.waitForToast(screen.getString(R.string.appeal_need_remark), 2));
        ((EditText) screen.findViewById(R.id.edt_appeal_remark)).setText("   ");
        commit(screen);
        assertTrue(CpSteps.waitForToast(screen.getString(R.string.appeal_need_remark), 2));

        // A second screen, opened with appealStatus 1 and no reason picked, answers with the
        // time-out toast rather than the reason toast, so the time-out check runs before the
        // reason check.
        commit(open(0, 1));
        assertTrue(CpSteps.waitForToast(screen.getString(R.string.appeal_time_out), 2));
    }

    @Test
    public void pushRecordShowsAReadOnlySummary() {
        AppealActivity screen = open(5, 0);
        assertTrue(CpSteps.seen(screen).contains("CHK-42"));
        // For room type 5, neither the send button nor the reason picker is shown, only the push
        // reward block.
        assertEquals(View.GONE, screen.findViewById(R.id.view_commit).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fyt_appeal_reason).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fyt_push_reward).getVisibility());
    }
}
