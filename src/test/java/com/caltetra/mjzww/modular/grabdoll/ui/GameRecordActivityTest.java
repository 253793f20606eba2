/*
 * Tests the game-record screens by driving real activities: each test logs in, opens the records
 * list and waits until a record's doll name shows. The two appeal tests tap a record, check that
 * it starts the appeal screen and follow it, then work the reason dialog and submit button,
 * reading the outcome from toasts and the button's text. The fans test opens its own screen and
 * needs nothing from the records list. Views are found by a depth-first search on exact text.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Jobs 27-29: game records, appealing a game (and the appeal form's checks), the helper-fans record. */
@RunWith(HostRunner.class)
public class GameRecordActivityTest {
    private Activity records;

    @Before
    public void open() {
        Session.login();
        records = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        // Waiting here lets openAppeal tap rows without waiting, since the list's view holders
        // exist only once rows are laid out.
        Session.waitFor(records, "Shiba Plush");
    }

    /** Jobs 27 and 28: a record opens its appeal page; a reason picked from the server's list is submitted. */
    @Test
    public void aRecordIsAppealedWithAServerReason() {
        Activity appeal = openAppeal(0);
        assertEquals("Pink Bunny", ((TextView) appeal.findViewById(R.id.tv_doll_name)).getText().toString());
        Session.tap(appeal.findViewById(R.id.rl_appeal_reason));
        Dialog reasons = Session.dialogWith("Video froze");
        Session.tap(find(reasons, "Video froze"));
        Session.tap(appeal.findViewById(R.id.tv_submit));
        assertTrue("no success toast: " + Session.toast(), Session.toastSays("申诉提交成功", 10));
        // The submit button's text turning to 已申诉 is the second sign, besides the toast, that the
        // appeal went through.
        assertEquals("已申诉", ((TextView) appeal.findViewById(R.id.tv_submit)).getText().toString());
    }

    /** Appeal rules: no reason picked is refused; the reason "其他" needs a remark before it is sent. */
    @Test
    public void anAppealNeedsAReasonAndOtherNeedsARemark() {
        Activity appeal = openAppeal(1);
        // Submitting three times walks the checks in order: no reason, then 其他 with an empty
        // remark, then 其他 with a remark, which succeeds.
        Session.tap(appeal.findViewById(R.id.tv_submit));
        assertTrue("saw " + Session.toast(), Session.toastSays("请选择申诉理由", 2));
        Session.tap(appeal.findViewById(R.id.rl_appeal_reason));
        Session.tap(find(Session.dialogWith("其他"), "其他"));
        Session.tap(appeal.findViewById(R.id.tv_submit));
        assertTrue("saw " + Session.toast(), Session.toastSays("请填写申诉理由备注", 2));
        ((EditText) appeal.findViewById(R.id.et_reson_remark)).setText("the claw dropped it");
        Session.tap(appeal.findViewById(R.id.tv_submit));
        assertTrue("saw " + Session.toast(), Session.toastSays("申诉提交成功", 10));
    }

    /** Job 29: the helper-fans record lists the server's helpers and what they earned. */
    @Test
    public void fansRecordListsTheHelpers() {
        Activity fans = Robolectric.buildActivity(FansRecordActivity.class).setup().get();
        Session.waitFor(fans, "Helper Mei");
        Session.waitFor(fans, "助力成功3场游戏，获得15游戏币");
    }

    private Activity openAppeal(int position) {
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The holder is null for a row not laid out, so this throws unless the list has loaded.
        Session.tap(list.findViewHolderForAdapterPosition(position).itemView);
        Intent next = Session.nextStarted();
        assertEquals(AppealActivity.class.getName(), next.getComponent().getClassName());
        Activity appeal = Host.follow(next);
        // The condition is never true, so this only runs the loop for its full timeout to let the
        // reason list arrive; the false result is ignored.
        Host.runUntil(() -> false, 1); // the reason list arrives
        return appeal;
    }

    private static android.view.View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Returns the first match in depth-first order, or null when no text matches exactly.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
