package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.HostRunner;

/** Jobs 17-19: recharge coins (payment stand-ins answer unpaid), the UnionPay holder, the coin ledger. */
@RunWith(HostRunner.class)
public class RechargeActivityTest {
    private Activity recharge;

    @Before
    public void open() {
        Session.login();
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Session.waitFor(recharge, "330"); // 300 coins + 30 bonus, from the server's amount list
    }

    /** Job 17: pick an amount, pay by Alipay; the stand-in answers unpaid, the user is told and keeps the sheet. */
    @Test
    public void payingAnAmountThatStaysUnpaidTellsTheUser() {
        Session.tap(amountItem(0));
        Dialog sheet = Session.dialogWith("充值30元得330币");
        Session.tap(payRow(sheet, 0));
        assertTrue("no failure toast: " + Session.toast(), Session.toastSays("充值失败请重试", 10));
        assertTrue("the sheet closed as if paid", sheet.isShowing());
    }

    /** Job 17: pay by WeChat: the server gives the order, which goes to WeChat (not installed here); nothing is paid. */
    @Test
    public void payingByWeChatSendsTheServersOrderAndStaysUnpaid() {
        // the user centre brings the pay methods the server offers (WeChat and Alipay)
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        home.findViewById(R.id.rb_main_mine).performClick();
        Session.waitFor(home, "邀请得"); // the user centre's answer has come (the row labels hold 券 before it)
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Session.waitFor(recharge, "330");
        Session.tap(amountItem(0));
        Dialog[] sheet = new Dialog[1];
        assertTrue(Host.runUntil(() -> (sheet[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && Screens.find(d.getWindow().getDecorView(), home.getString(R.string.pay_wechat_pay)) != null).findFirst().orElse(null)) != null, 10));
        Session.tap(Screens.find(sheet[0].getWindow().getDecorView(), home.getString(R.string.pay_wechat_pay)));
        Host.runUntil(() -> false, 3);
        assertTrue(String.valueOf(Session.toast()), Session.toast() == null || !Session.toast().contains("failed params"));
        assertTrue(sheet[0].isShowing());
    }

    /** Job 18: the me tab's pay methods include UnionPay; its row in the pay sheet opens the holder screen with the server's order. */
    @Test
    public void unionPayRowOpensTheHolderWithTheServersOrder() {
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        Session.tap(home.findViewById(R.id.rb_main_mine));
        Session.tap(home.findViewById(R.id.info_my_coin));
        recharge = Host.follow(Session.nextStarted());
        Session.waitFor(recharge, "330");
        Session.tap(amountItem(0));
        Dialog sheet = Session.dialogWith(home.getString(R.string.pay_union_pay));
        Session.tap(payRow(sheet, 2));
        Intent next = Session.nextStarted();
        assertNotNull("no UnionPay holder opened", next);
        assertEquals(PayProcessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("bundle_type", 0));
        Activity holder = Host.follow(next);
        Host.runUntil(() -> false, 2);
        assertFalse("the holder closed as if paid", holder.isFinishing()); // it waits for the UnionPay plugin, which answers nothing here
        assertTrue(sheet.isShowing());
    }

    /** Rule: an aggregate UnionPay order (WeChat through UnionPay) opens the holder; the plugin answers unpaid and the holder closes with a failure. */
    @Test
    public void anAggregateOrderLeftUnpaidClosesTheHolderWithAFailure() {
        boolean[] failed = new boolean[1];
        PayUtils.recharge(recharge, 9, 2, 0, 0, 30, 330, new PayUtils.RechargeListener() {
            @Override
            public void rechargeSuccess(int coins) {
                throw new AssertionError("an unpaid order counted as paid");
            }

            @Override
            public void rechargeFail() {
                failed[0] = true;
            }
        });
        Intent next = Session.nextStarted();
        assertNotNull("no UnionPay holder opened", next);
        assertEquals(PayProcessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9002", next.getStringExtra("bundle_mer_order_id"));
        Activity holder = Host.follow(next);
        assertTrue(Host.runUntil(() -> failed[0] && holder.isFinishing(), 10));
    }


    /** Job 19: the detail link opens the coin ledger, which lists the server's entries. */
    @Test
    public void detailLinkShowsTheCoinLedger() {
        Session.tap(recharge.findViewById(R.id.tv_detail));
        Intent next = Session.nextStarted();
        assertEquals(DollCoinDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity ledger = Host.follow(next);
        Session.waitFor(ledger, "Played Pink Bunny");
        Session.waitFor(ledger, "Top-up");
    }

    /** Rule: three unpaid attempts stay quiet; the fourth asks the server and offers an appeal. */
    @Test
    public void theFourthUnpaidAttemptOffersAnAppeal() {
        for (int attempt = 1; attempt <= 4; attempt++) {
            Session.tap(amountItem(1));
            Dialog sheet = Session.dialogWith("充值98元得1130币");
            Session.tap(payRow(sheet, 0));
            assertTrue(Session.toastSays("充值失败请重试", 10));
            if (attempt < 4) {
                Host.runUntil(() -> false, 1);
                assertFalse("appeal offered after " + attempt, Session.dialogTexts().contains("充值遇到问题？"));
                sheet.dismiss();
            }
        }
        Session.dialogWith("充值遇到问题？");
    }

    private android.view.View amountItem(int index) {
        RecyclerView list = recharge.findViewById(R.id.recyclerview);
        Host.runUntil(() -> list.findViewHolderForAdapterPosition(index) != null, 5);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static android.view.View payRow(Dialog sheet, int index) {
        ViewGroup rows = sheet.findViewById(R.id.ll_recharge_type);
        return ((ViewGroup) rows.getChildAt(index)).getChildAt(0);
    }
}
