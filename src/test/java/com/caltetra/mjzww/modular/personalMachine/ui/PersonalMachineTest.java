package com.caltetra.mjzww.modular.personalMachine.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 43: the personal machine page shows the machine and its earnings from api/personal/myassets, 提现 clear of the rewards icon. */
@RunWith(HostRunner.class)
public class PersonalMachineTest {

    @Test
    public void pageShowsTheMachineAndItsBalance() {
        UserSteps.logIn();
        PersonalMachineActivity page = Robolectric.buildActivity(PersonalMachineActivity.class).setup().get();
        assertTrue(UserSteps.seen(page).toString(), UserSteps.waitFor(page, "My Claw Machine"));
        assertTrue(UserSteps.shows(page, "余额：12.50元"));
        View rewards = page.findViewById(R.id.iv_receive_rewards), withdraw = page.findViewById(R.id.tv_withdraw);
        assertTrue(Host.runUntil(() -> rewards.isShown() && !rewards.isLayoutRequested(), 2));
        Rect r = new Rect(), w = new Rect();
        rewards.getGlobalVisibleRect(r);
        withdraw.getGlobalVisibleRect(w);
        assertFalse("the rewards icon lies clear of 提现", Rect.intersects(r, w));
    }

    /** Job 43: preview shows the machine's header and rooms; dress-up opens the background choice over the same preview. */
    @Test
    public void previewAndDressUpShowTheMachine() {
        UserSteps.logIn();
        PersonalMachineActivity page = Robolectric.buildActivity(PersonalMachineActivity.class).setup().get();
        Session.tap(page.findViewById(R.id.tv_edit));
        Activity preview = Host.follow(Session.nextStarted());
        assertTrue(UserSteps.waitFor(preview, "欢迎来到My Claw Machine"));
        assertTrue(UserSteps.shows(preview, "Pink Bunny"));

        Session.tap(preview.findViewById(R.id.tv_dressup));
        Activity dressUp = Host.follow(Session.nextStarted());
        Session.tap(dressUp.findViewById(R.id.info_bg));
        Activity background = Host.follow(Session.nextStarted());
        assertTrue(UserSteps.waitFor(background, "欢迎来到My Claw Machine"));
        assertTrue(((android.widget.RadioButton) background.findViewById(R.id.rb_bg)).isChecked());
    }
}
