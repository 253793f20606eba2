package com.caltetra.mjzww.modular.eggbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.DispatchDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import caltetra.com.coinparty.CpSteps;
import standin.ApiStandIn;
import standin.HostRunner;

/** Job 23: the prize box, from the me tab: the prizes the server lists; a chosen prize goes on to shipping or is exchanged. */
@RunWith(HostRunner.class)
public class EggBoxActivityTest {
    private ApiStandIn.Account account;
    private int amount, vitality;

    @After
    public void restore() {
        if (account != null) {
            account.amount = amount;
            account.vitality = vitality;
        }
    }

    @Test
    public void aChosenPrizeGoesOnToShipping() throws Exception {
        UserSteps.logIn();
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        Session.tap(home.findViewById(R.id.rb_main_mine));
        Session.tap(home.findViewById(R.id.info_my_doll));
        Activity box = Host.follow(Session.nextStarted());
        assertTrue(UserSteps.waitFor(box, "Shiba Plush"));

        Screens.tapRow(box, "Pink Bunny");
        Session.waitFor(box, "已选 1 件");
        Session.tap(box.findViewById(R.id.ll_dispatch_postal));
        assertEquals(DispatchDetailActivity.class.getName(), Session.nextStarted().getComponent().getClassName());
    }

    /**
     * An exchanged doll leaves 寄存中 for 已兑换 and the header's totals drop by its value; its coins show on the me
     * tab, with one doll fewer deposited. One exchanged for 元气 raises the store's 我的元气 by its value.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp") // a tall screen, so the box's five dolls show without scrolling
    public void anExchangedDollPaysItsValue() throws Exception {
        account = UserSteps.logIn();
        amount = account.amount;
        vitality = account.vitality;
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        Session.tapShown(home.findViewById(R.id.rb_main_mine));
        Session.waitFor(home.findViewById(R.id.info_my_doll), "5 寄存中");
        int coins = number(home.findViewById(R.id.info_my_coin));
        Session.tapShown(home.findViewById(R.id.info_my_doll));
        Activity box = Host.follow(Session.nextStarted());
        tapIn("娃娃默认保留7天", "知道了");
        Session.waitFor(box, "可兑换130币");
        Session.waitFor(box, "可兑换260元气");
        Session.tapShown(Screens.find(box.getWindow().getDecorView(), "兑换31币")); // Lucky Cat's
        tapIn("确认兑换31游戏币？", "确定");
        Session.dialogWith("获得 31 币");
        Session.waitFor(box, "可兑换99币");
        Session.waitFor(box, "可兑换198元气");
        assertTrue(Host.runUntil(() -> !UserSteps.shows(box, "Lucky Cat"), 10));
        tapIn("获得 31 币", "确定"); // opens the home on its store tab

        MainEggActivity store = (MainEggActivity) Host.follow(Session.nextStarted());
        assertSame(home, store); // the running home, and the box above it closed
        assertTrue(box.isFinishing());
        Session.waitFor(store, "待兑换");
        int yuanqi = number(store.findViewById(R.id.tv_yuanqi_num_list));
        Session.tapShown(store.findViewById(R.id.rb_main_mine));
        Session.waitFor(store.findViewById(R.id.info_my_doll), "4 寄存中");
        assertTrue(Host.runUntil(() -> number(store.findViewById(R.id.info_my_coin)) == coins + 31, 10));
        Session.tapShown(store.findViewById(R.id.info_my_doll));
        Activity box2 = Host.follow(Session.nextStarted());
        View exchanged = Screens.find(box2.getWindow().getDecorView(), "已兑换");
        Session.tapShown(exchanged);
        assertTrue(UserSteps.waitFor(box2, "Lucky Cat"));
        Session.waitFor(box2, "已兑换31游戏币");
        Session.tapShown(Screens.find((View) exchanged.getParent(), "寄存中"));
        assertTrue(UserSteps.waitFor(box2, "Panda Pal"));
        Session.tapShown(Screens.find(box2.getWindow().getDecorView(), "兑换50元气")); // Panda Pal's
        tapIn("是否兑换50元气？", "确定");
        tapIn("获得 50 元气", "确定");
        MainEggActivity store2 = (MainEggActivity) Host.follow(Session.nextStarted());
        assertTrue(Host.runUntil(() -> number(store2.findViewById(R.id.tv_yuanqi_num_list)) == yuanqi + 50, 10));
    }

    /** Taps the button of the dialog that shows the text. */
    private static void tapIn(String text, String button) {
        Session.tapShown(Screens.find(Session.dialogWith(text).getWindow().getDecorView(), button));
    }

    /** The number the view's text shows, on the screen. */
    private static int number(View view) {
        assertTrue(view + " is not on screen", CpSteps.onScreen(view));
        return Integer.parseInt(String.join("", Host.visibleTexts(view)).replaceAll("\\D", ""));
    }
}
