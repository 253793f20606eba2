package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;

import caltetra.com.coinparty.CpSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/** Jobs 20, 21 and 23 from the user centre: member level, my cards, my prizes and exchanging them all for coins. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen, so the lists are laid out whole
public class UserCenterJobsTest {

    private ApiStandIn.Account account;
    private int coinsBefore;

    @Before
    public void login() {
        account = StandIns.API.account(Session.login());
        coinsBefore = account.amount;
    }

    @After
    public void restoreCoins() {
        account.amount = coinsBefore;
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

    /**
     * Job 23, 全部换币, from the me tab's egg box: with nothing selected the exchange-all bar offers the deposited dolls'
     * total; once its dialog is confirmed 寄存中 is empty, the totals read 0, the five dolls are under 已兑换 and, back on
     * the me tab, its coins have risen by that total.
     */
    @Test
    public void allDollsAreExchangedForTheCoinsTheDialogNames() {
        ActivityController<MainEggActivity> main = Robolectric.buildActivity(MainEggActivity.class).setup();
        MainEggActivity home = main.get();
        Session.tapShown(home.findViewById(R.id.rb_main_mine));
        Session.waitFor(home.findViewById(R.id.info_my_doll), "5 寄存中");
        View myCoins = home.findViewById(R.id.info_my_coin);
        assertTrue(CpSteps.onScreen(myCoins));
        int coins = Integer.parseInt(String.join("", Host.visibleTexts(myCoins)).replaceAll("\\D", ""));
        Session.tapShown(home.findViewById(R.id.info_my_doll));
        main.pause();
        Activity box = Host.follow(Session.nextStarted());
        main.stop(); // under the egg box
        Session.tapShown(Screens.find(Session.dialogWith("娃娃默认保留7天").getWindow().getDecorView(), "知道了"));
        Session.waitFor(box, "全部抓中");
        Session.waitFor(box.findViewById(R.id.txt_catch_count), "5");
        TextView total = box.findViewById(R.id.tv_total_coin);
        Session.waitFor(total, "可兑换130币");
        assertTrue(CpSteps.onScreen(total) && CpSteps.onScreen(box.findViewById(R.id.txt_catch_count)));
        Session.tapShown(box.findViewById(R.id.ll_total_coin));
        Session.tapShown(Screens.find(Session.dialogWith("全部兑换130游戏币？").getWindow().getDecorView(), "确定"));
        Session.waitFor(box, box.getString(R.string.egg_box_no_doll_tip));
        assertTrue(CpSteps.onScreen(Screens.find(box.getWindow().getDecorView(), box.getString(R.string.egg_box_no_doll_tip))));
        // the bottom bar hides with the list empty; its totals are the refreshed count's
        assertTrue(Host.runUntil(() -> "可兑换0币".equals(total.getText().toString())
                && "可兑换0元气".equals(((TextView) box.findViewById(R.id.tv_total_yuanqi)).getText().toString()), 10));

        Session.tapShown(Screens.find(box.getWindow().getDecorView(), "已兑换"));
        for (String doll : new String[] {"Pink Bunny", "Shiba Plush", "Lucky Cat", "Panda Pal", "Star Fox"}) Session.waitFor(box, doll);
        Session.waitFor(box, "已兑换34游戏币");

        Session.tapShown(box.findViewById(R.id.iv_left_title)); // back to the me tab
        assertTrue(box.isFinishing());
        main.restart().start().resume();
        // on resume the me tab redraws the coins stored with the user info, which the exchange-all does not fetch
        // again (HomeEggBoxItemFragment.comfirmAllExchange); the tab fetches it when it is shown again
        Session.tapShown(home.findViewById(R.id.rb_main_store));
        Session.tapShown(home.findViewById(R.id.rb_main_mine));
        Session.waitFor(myCoins, (coins + 130) + "币");
    }
}
