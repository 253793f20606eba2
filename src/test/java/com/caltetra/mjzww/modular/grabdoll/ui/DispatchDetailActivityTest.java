package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.eggbox.EggBoxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import caltetra.com.coinparty.CpSteps;
import standin.HostRunner;

import java.util.List;

/** Job 24: ship a prize from My dolls or the egg box (postage, postal card, replacing an out-of-stock doll). */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DispatchDetailActivityTest {
    private Intent askDispatch;

    @Before
    public void login() {
        Session.login();
    }

    /** From My dolls: choose the dolls at these rows (1: the server's out-of-stock Shiba Plush) and ask to ship them. */
    private Activity openDispatch(int... rows) {
        ActivityController<MyDollActivity> myDolls = Robolectric.buildActivity(MyDollActivity.class).setup();
        Session.waitFor(myDolls.get(), "Shiba Plush");
        Session.waitFor(myDolls.get(), "可兑换130币");
        for (int position : rows) Session.tapShown(row(myDolls.get().findViewById(R.id.recycler_view), position));
        Session.tapShown(myDolls.get().findViewById(R.id.tv_dispath));
        return dispatchOver(myDolls);
    }

    /** Follows the page's request to ship to the dispatch page, the page stopped under it. */
    private Activity dispatchOver(ActivityController<?> page) {
        askDispatch = Session.nextStarted();
        assertEquals(DispatchDetailActivity.class.getName(), askDispatch.getComponent().getClassName());
        page.pause().stop(); // under the dispatch page
        Activity dispatch = Host.follow(askDispatch);
        Session.waitFor(dispatch, "Zhejiang Hangzhou Xihu_1 Example Road"); // the server's default address
        return dispatch;
    }

    /** Job 24: the dispatch page offers the server's warehouse goods for the out-of-stock doll and takes the pick. */
    @Test
    public void outOfStockDollIsReplacedFromTheWarehouse() {
        Activity dispatch = openDispatch(1);
        Session.waitFor(dispatch, "你有2张"); // postal cards "3,8"
        RecyclerView dolls = dispatch.findViewById(R.id.doll_recyclerview);
        assertTrue(CpSteps.whole(row(dolls, 0).findViewById(R.id.iv_replace)));
        Session.tap(row(dolls, 0).findViewById(R.id.iv_replace));
        Intent ask = Session.nextStarted();
        assertEquals(ReplaceDollActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("302", ask.getStringExtra("goodsIds"));

        Activity replace = Host.follow(ask);
        Session.waitFor(replace, "Cola Bear");
        assertEquals(View.GONE, replace.findViewById(R.id.tv_confirm).getVisibility()); // nothing picked yet
        Session.tap(row(replace.findViewById(R.id.recycler_view), 1));
        Session.tap(replace.findViewById(R.id.tv_confirm));
        assertTrue(replace.isFinishing());

        shadowOf(dispatch).receiveResult(ask, shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());
        Session.waitFor(dispatch, "已更换为“Cola Bear”");
        // the note reads in a few lines across its grid cell, the change control still whole below it
        Host.runUntil(() -> !dolls.isLayoutRequested(), 5);
        View cell = row(dolls, 0);
        TextView note = cell.findViewById(R.id.tv_content);
        assertTrue(note.getWidth() + " of " + cell.getWidth() + ", " + note.getLineCount() + " lines",
                note.getWidth() > cell.getWidth() / 2 && note.getLineCount() <= 3 && CpSteps.whole(note));
        assertTrue(CpSteps.whole(cell.findViewById(R.id.iv_replace)));
    }

    /**
     * Rule: with a postal card the request is submitted free; the user sees it sent, and back in the egg box (me tab →
     * 我的娃娃) the other three stay under 寄存中, the totals leave out the shipped ones, and the two wait under 待发货.
     */
    @Test
    public void shippingWithAPostalCardIsSubmittedFree() {
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        Session.tapShown(home.findViewById(R.id.rb_main_mine));
        Session.tapShown(home.findViewById(R.id.info_my_doll));
        ActivityController<EggBoxActivity> boxes = Robolectric.buildActivity(EggBoxActivity.class, Session.nextStarted()).setup();
        Activity box = boxes.get();
        tap(Session.dialogWith("娃娃默认保留7天"), "知道了");
        Session.waitFor(box, "可兑换130币");
        View page = Screens.find(box.getWindow().getDecorView(), "全部抓中"); // the box's page of dolls
        while (page.findViewById(R.id.recycler_view) == null) page = (View) page.getParent();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int position : new int[] {0, 2}) Session.tapShown(row(list, position)); // Pink Bunny and Lucky Cat
        Session.tapShown(page.findViewById(R.id.ll_dispatch_postal));
        Activity dispatch = dispatchOver(boxes);
        Session.tapShown(dispatch.findViewById(R.id.tv_dispath));
        tap(Session.dialogWith("验证手机号"), "取消"); // no phone bound: cancelling goes on to the confirmation
        tap(Session.dialogWith("请确认地址无误"), "确定");
        tap(Session.dialogWith("发货成功"), "确定");
        assertTrue(dispatch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dispatch).getResultCode());

        shadowOf(box).receiveResult(askDispatch, shadowOf(dispatch).getResultCode(), shadowOf(dispatch).getResultIntent());
        boxes.restart().resume(); // as Android does: the result reaches the stopped box, then it comes back
        assertTrue(Host.runUntil(() -> Host.visibleTexts(list).contains("Star Fox") && !Host.visibleTexts(list).contains("Pink Bunny"), 10));
        List<String> kept = Host.visibleTexts(list);
        assertTrue(kept.toString(), Screens.find(page, "寄存中").isSelected() && kept.contains("Shiba Plush")
                && kept.contains("Panda Pal") && !kept.contains("Lucky Cat"));
        TextView caught = page.findViewById(R.id.txt_catch_count);
        assertTrue(CpSteps.onScreen(caught) && "5".equals(caught.getText().toString()));
        // the exchange-all bar that shows the totals is hidden with three deposited dolls (it shows from four)
        TextView coins = page.findViewById(R.id.tv_total_coin), vitality = page.findViewById(R.id.tv_total_yuanqi);
        Host.runUntil(() -> "可兑换79币".equals(coins.getText().toString()), 10);
        assertEquals("可兑换79币 可兑换158元气", coins.getText() + " " + vitality.getText());

        Session.tapShown(Screens.find(page, "待发货"));
        Session.waitFor(list, "正在安排发货，7天内发出");
        List<String> shipped = Host.visibleTexts(list);
        assertTrue(shipped.toString(), shipped.contains("Pink Bunny") && shipped.contains("Lucky Cat")
                && !shipped.contains("Shiba Plush") && !shipped.contains("Star Fox"));
    }

    /** Rule: paying the postage instead (Alipay) stays unpaid at the stand-in: the user is told, nothing is sent. */
    @Test
    public void unpaidPostageLeavesTheRequestOpen() {
        Activity dispatch = openDispatch(1);
        Session.waitFor(dispatch, "你有2张");
        CompoundButton useCard = dispatch.findViewById(R.id.sb_postal);
        assertTrue(useCard.isChecked() && CpSteps.whole(useCard));
        useCard.performClick(); // don't use a card
        ViewGroup payRows = dispatch.findViewById(R.id.ll_single);
        assertEquals(View.VISIBLE, payRows.getVisibility());
        Session.waitFor(dispatch, "邮费：10元");
        Session.tap(find(payRows, dispatch.getString(R.string.pay_ali_pay)));
        tap(Session.dialogWith("验证手机号"), "取消");
        tap(Session.dialogWith("请确认地址无误"), "确定");
        assertTrue("no failure toast: " + Session.toast(), Session.toastSays("充值失败，请重试！", 10));
        assertFalse(dispatch.isFinishing());
        assertFalse(Session.dialogTexts().contains("发货成功"));
        assertNull(shadowOf(dispatch).getResultIntent());
    }

    private static View row(RecyclerView list, int position) {
        Host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + Session.dialogTexts(), button != null);
        Session.tap(button);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
