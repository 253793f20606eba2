package com.caltetra.mjzww.modular.personalMachine.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import caltetra.com.coinparty.CpSteps;
import standin.ApiStandIn;
import standin.HostRunner;

/** Job 43: the personal machine page, its preview and dress-up (name, machines) and the withdrawal to an Alipay account. */
@RunWith(HostRunner.class)
public class PersonalMachineTest {

    /**
     * The page shows the machine and its earnings from api/personal/myassets, 提现 clear of the rewards icon; a
     * withdrawal asks for an Alipay account first (添加支付宝 alone), and once one is added (the title's 保存) the
     * account and its 编辑 show and the withdrawal is made; back on the page its balance is the lower one, and 提现
     * goes straight to the withdrawal, the real name being kept.
     */
    @Test
    public void pageShowsTheMachineAndItsBalance() {
        ApiStandIn.Account account = UserSteps.logIn();
        try {
            ActivityController<PersonalMachineActivity> opened = Robolectric.buildActivity(PersonalMachineActivity.class).setup();
            PersonalMachineActivity page = opened.get();
            assertTrue(UserSteps.seen(page).toString(), UserSteps.waitFor(page, "My Claw Machine"));
            assertTrue(UserSteps.shows(page, "余额：12.50元"));
            View rewards = page.findViewById(R.id.iv_receive_rewards), withdrawal = page.findViewById(R.id.tv_withdraw);
            assertTrue(Host.runUntil(() -> rewards.isShown() && !rewards.isLayoutRequested(), 2));
            Rect r = new Rect(), w = new Rect();
            rewards.getGlobalVisibleRect(r);
            withdrawal.getGlobalVisibleRect(w);
            assertFalse("the rewards icon lies clear of 提现", Rect.intersects(r, w));

            Activity withdraw = certifyAndWithdraw(withdrawal);
            assertTrue(UserSteps.waitFor(withdraw, "可用余额：12.50"));
            assertFalse(withdraw.findViewById(R.id.tv_edit_alipay).isShown());
            addAlipayAccount(withdraw);
            assertTrue(CpSteps.onScreen(withdraw.findViewById(R.id.tv_edit_alipay)));
            assertFalse(withdraw.findViewById(R.id.tv_add_alipay).isShown());
            type(withdraw.findViewById(R.id.et_balance), "5");
            tap(withdraw.findViewById(R.id.tv_confirm_withdraw));
            assertTrue(Session.toastSays("申请提现成功", 10));
            assertTrue(UserSteps.waitFor(withdraw, "可用余额：7.50"));

            tap(withdraw.findViewById(R.id.iv_left_title)); // back to the page, which Android stopped under the withdrawal
            assertTrue(Host.runUntil(withdraw::isFinishing, 5));
            opened.pause().stop().restart().start().resume();
            assertTrue(UserSteps.waitFor(page, "余额：7.50元"));
            tap(withdrawal);
            Activity again = Host.follow(Session.nextStarted()); // no 实名认证 this time
            assertTrue(UserSteps.waitFor(again, "可用余额：7.50"));
        } finally {
            account.machine.clear(); // the account is the next tests' too
        }
    }

    /** Taps 提现 for the first time: the real-name check is filled in and submitted, and the withdrawal opens. */
    private static Activity certifyAndWithdraw(View withdrawal) {
        tap(withdrawal);
        Dialog certify = Session.dialogWith("实名认证");
        EditText name = Host.find(certify.getWindow().getDecorView(), EditText.class);
        ViewGroup inputs = (ViewGroup) name.getParent();
        type(name, "Mia Chen");
        type((EditText) inputs.getChildAt(inputs.indexOfChild(name) + 1), "110101199003070011"); // the ID number
        tap(Screens.find(certify.getWindow().getDecorView(), "提交"));
        return Host.follow(Session.nextStarted());
    }

    /** Adds the Alipay account through 添加支付宝 and the title's 保存; the withdrawal then shows it. */
    private static void addAlipayAccount(Activity withdraw) {
        tap(withdraw.findViewById(R.id.tv_add_alipay));
        Intent askAccount = Session.nextStarted();
        Activity addAccount = Host.follow(askAccount);
        type(addAccount.findViewById(R.id.et_account), "mia@example.com");
        tap(addAccount.findViewById(R.id.tv_right_title));
        assertTrue(Host.runUntil(addAccount::isFinishing, 10));
        shadowOf(withdraw).receiveResult(askAccount, shadowOf(addAccount).getResultCode(), shadowOf(addAccount).getResultIntent());
        assertTrue(UserSteps.waitFor(withdraw, "mia@example.com"));
    }

    /** A withdrawal of a lone decimal point asks for an amount and sends nothing; the balance stays. */
    @Test
    public void withdrawingADecimalPointAsksForAnAmount() {
        ApiStandIn.Account account = UserSteps.logIn();
        try {
            PersonalMachineActivity page = Robolectric.buildActivity(PersonalMachineActivity.class).setup().get();
            assertTrue(UserSteps.waitFor(page, "余额：12.50元"));
            Activity withdraw = certifyAndWithdraw(page.findViewById(R.id.tv_withdraw));
            addAlipayAccount(withdraw);
            type(withdraw.findViewById(R.id.et_balance), ".");
            tap(withdraw.findViewById(R.id.tv_confirm_withdraw));
            assertTrue(Session.toastSays("请输入提现金额", 5));
            assertTrue(UserSteps.shows(withdraw, "可用余额：12.50"));
        } finally {
            account.machine.clear(); // the account is the next tests' too
        }
    }

    /**
     * Preview shows the machine's header and rooms; on dress-up the machine is renamed, its machines saved untouched
     * (the room shown ticked stays chosen) and then all chosen, each saved by the title's 保存, and the background
     * choice opens over the preview with the new name and rooms.
     */
    @Test
    public void previewAndDressUpShowTheMachine() {
        ApiStandIn.Account account = UserSteps.logIn();
        try {
            PersonalMachineActivity page = Robolectric.buildActivity(PersonalMachineActivity.class).setup().get();
            tap(page.findViewById(R.id.tv_edit));
            Activity preview = Host.follow(Session.nextStarted());
            assertTrue(UserSteps.waitFor(preview, "欢迎来到My Claw Machine"));
            assertTrue(UserSteps.shows(preview, "Pink Bunny"));

            tap(preview.findViewById(R.id.tv_dressup));
            Activity dressUp = Host.follow(Session.nextStarted());
            assertTrue(UserSteps.waitFor(dressUp, "已选1台"));
            tap(dressUp.findViewById(R.id.info_machine_name));
            Activity rename = Host.follow(Session.nextStarted());
            type(rename.findViewById(R.id.et_machine_name), "Lucky Claw");
            tap(rename.findViewById(R.id.tv_right_title));
            assertTrue(Host.runUntil(rename::isFinishing, 10));
            tap(dressUp.findViewById(R.id.info_user_machine));
            Activity untouched = Host.follow(Session.nextStarted());
            Session.waitFor(untouched, "已选1台");
            tap(untouched.findViewById(R.id.tv_right_title));
            assertTrue(Host.runUntil(untouched::isFinishing, 10));
            tap(dressUp.findViewById(R.id.info_user_machine));
            Activity choose = Host.follow(Session.nextStarted());
            Session.waitFor(choose, "已选1台");
            tap(choose.findViewById(R.id.checkbox)); // 全选
            Session.waitFor(choose, "已选2台");
            RecyclerView rows = choose.findViewById(R.id.recyclerview);
            for (int i = 0; i < 2; i++) assertTrue(CpSteps.onScreen(rows.getChildAt(i).findViewById(R.id.iv_choosed))); // each row's tick shows
            tap(choose.findViewById(R.id.tv_right_title));
            assertTrue(Host.runUntil(choose::isFinishing, 10));

            tap(dressUp.findViewById(R.id.info_bg));
            Activity background = Host.follow(Session.nextStarted());
            assertTrue(UserSteps.waitFor(background, "欢迎来到Lucky Claw"));
            assertTrue(UserSteps.shows(background, "Shiba Plush"));
            assertTrue(((android.widget.RadioButton) background.findViewById(R.id.rb_bg)).isChecked());
        } finally {
            account.machine.clear(); // the account is the next tests' too
        }
    }

    /** Taps the view as a user does, once it shows on the screen. */
    private static void tap(View view) {
        assertTrue("not on screen: " + view, Host.runUntil(() -> CpSteps.onScreen(view), 5));
        Session.tap(view);
    }

    /** Types into the field as a user does, once it shows on the screen. */
    private static void type(EditText field, String text) {
        assertTrue("not on screen: " + field, Host.runUntil(() -> CpSteps.onScreen(field), 5));
        field.setText(text);
    }
}
