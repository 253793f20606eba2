package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 26: give a prize (the server's Pink Bunny, grab 7001) to one of the fans the server lists. */
@RunWith(HostRunner.class)
public class SendDollChooseActTest {
    private Activity picker;

    @Before
    public void open() {
        Session.login();
        Activity myDolls = Robolectric.buildActivity(Activity.class).setup().get();
        SendDollChooseAct.start(myDolls, "Pink Bunny", "http://127.0.0.1/none.png", "7001");
        Intent next = Session.nextStarted();
        assertEquals(SendDollChooseAct.class.getName(), next.getComponent().getClassName());
        picker = Host.follow(next);
        Session.waitFor(picker, "共 3 人为你助力，仅展示最近 100 位");
        Session.waitFor(picker, "Player100004");
    }

    /** Job 26: a member fan gets the doll after the user confirms it in the gift dialog. */
    @Test
    public void aMemberFanIsGivenTheDoll() {
        Session.tap(fan(0));
        Dialog gift = Session.dialogWith("[娃娃] Pink Bunny x1");
        assertTrue(Session.dialogTexts().contains("Player100002"));
        Session.tap(gift.findViewById(R.id.tv_positive));
        assertTrue("no success toast: " + Session.toast(), Session.toastSays("赠送成功！", 10));
        assertTrue(picker.isFinishing());
    }

    /** Rule: a fan who is not a member (level 0) cannot be given a doll; the picker stays open. */
    @Test
    public void aFanWhoIsNoMemberCannotBeGivenOne() {
        Session.tap(fan(2));
        Dialog refused = Session.dialogWith("TA还不是会员，不能赠送娃娃");
        Session.tap(refused.findViewById(R.id.tv_positive));
        assertFalse(refused.isShowing());
        assertFalse(picker.isFinishing());
        assertEquals(null, Session.toast());
    }

    private View fan(int position) {
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        Host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
