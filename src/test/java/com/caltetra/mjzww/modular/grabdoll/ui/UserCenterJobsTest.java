package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;

import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.CpSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import standin.HostRunner;

/** Jobs 20, 21 and 23 from the user centre: member level, my cards, my prizes and exchanging one for coins. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen, so the lists are laid out whole
public class UserCenterJobsTest {

    @Before
    public void login() {
        Session.login();
    }

    /** Job 20: the member page shows the server's growth value and the first levels, light words on a dark strip. */
    @Test
    public void memberPageShowsGrowthAndLevels() {
        Activity page = Robolectric.buildActivity(MemberPrivilegeActivity.class).setup().get();
        Session.waitFor(page, "30");
        Session.waitFor(page, "初级");
        assertTrue(Session.onDark(Screens.find(page.findViewById(R.id.level_recycle), "初级")));
    }

    /**
     * Job 21: the unused-cards tab lists the server's cards (a recharge coupon, a doll card), their words on the card;
     * the doll card's detail offers 去使用, which exchanges the card for a doll the user picks; back on the list the
     * card has left the unused tab for the 已使用 one.
     */
    @Test
    public void myCardsListsTheServersCard() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<MyTicketActivity> list = Robolectric.buildActivity(MyTicketActivity.class).setup();
        Activity page = list.get();
        Session.waitFor(page, "充值优惠券");
        Session.waitFor(page, "有效期至：2030.06.01");
        View expiry = Screens.find(page.getWindow().getDecorView(), "有效期至：2030.06.01");
        View card = (View) expiry.getParent();
        assertTrue(card.getId() == R.id.rl_root && card.getBackground() != null && Session.inside(expiry, card));
        assertTrue(card.getWidth() == ((View) card.getParent().getParent()).getWidth()); // the list's full width

        assertTrue(CpSteps.onScreen(Screens.find(page.getWindow().getDecorView(), "可兑换一个娃娃")));
        Screens.tapRow(page, "可兑换一个娃娃");
        Intent askDetail = Session.nextStarted();
        list.pause().stop(); // under the detail
        Activity detail = Host.follow(askDetail);
        Session.waitFor(detail, "娃娃卡详情");
        TextView use = detail.findViewById(R.id.tv_use);
        assertTrue(CpSteps.onScreen(use) && "去使用".equals(use.getText().toString()));
        Session.tap(use);
        Intent askExchange = Session.nextStarted();
        Activity exchange = Host.follow(askExchange);
        Session.waitFor(exchange, "Pink Bunny");
        View choose = exchange.findViewById(R.id.tv_choose);
        assertTrue(CpSteps.onScreen(choose));
        Session.tap(choose);
        View sure = Screens.find(Session.dialogWith("确定要兑换Pink Bunny吗？").getWindow().getDecorView(), "确定");
        assertTrue(CpSteps.onScreen(sure));
        Session.tap(sure);
        assertTrue(Host.runUntil(exchange::isFinishing, 10));
        shadowOf(detail).receiveResult(askExchange, shadowOf(exchange).getResultCode(), shadowOf(exchange).getResultIntent());
        assertTrue(detail.isFinishing());
        shadowOf(page).receiveResult(askDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        list.restart().start().resume();
        Session.tap(Session.dialogWith("兑换成功").findViewById(R.id.tv_dlg_close));
        View decor = page.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Screens.find(decor, "可兑换一个娃娃") == null, 10));
        Session.waitFor(page, "充值优惠券");
        View usedTab = (View) Screens.find(decor, "已使用").getParent().getParent();
        assertTrue(CpSteps.onScreen(usedTab));
        Session.tap(usedTab);
        assertTrue(((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        Session.waitFor(page, "可兑换一个娃娃"); // the 已使用 tab's list (the 未使用 one no longer holds it)
    }

    /** Job 23 and its exchange rule: a prize is exchanged for coins only after the user confirms the amount. */
    @Test
    public void aPrizeIsExchangedForCoinsAfterConfirming() {
        Activity page = Robolectric.buildActivity(MyDollActivity.class).setup().get();
        Session.waitFor(page, "Pink Bunny");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Session.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_exchange_coin));
        android.app.Dialog confirm = Session.dialogWith("确认兑换20游戏币？");
        Session.tap(confirm.findViewById(android.R.id.button1) != null ? confirm.findViewById(android.R.id.button1)
                : find(confirm.getWindow().getDecorView(), page.getString(R.string.common_confirm)));
        assertTrue(com.caltetra.mjzww.host.Host.runUntil(() -> !confirm.isShowing() && !Session.dialogTexts().isEmpty()
                && !Session.dialogTexts().contains("确认兑换20游戏币？"), 10));
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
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
