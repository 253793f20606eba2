package com.caltetra.mjzww.modular.yuanqiStore.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;
import com.caltetra.mjzww.modular.grabdoll.ui.YuanqiDetailActivity;
import com.caltetra.mjzww.modular.home.fragment.HomeEggBoxFragment;
import com.caltetra.mjzww.modular.yuanqiStore.bean.YuanQiProductListEntity;
import com.caltetra.mjzww.modular.yuanqiStore.ui.AllProductActivity;
import com.caltetra.mjzww.modular.yuanqiStore.ui.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import standin.ApiStandIn;
import standin.HostRunner;

/** Job 30: the yuanqi store tab of the home screen, its goods, all goods of a guide tab, and the yuanqi ledger. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeYuanQiFragmentTest {
    private MainEggActivity home;
    private ApiStandIn.Account account;
    private int amount;

    @Before
    public void openStoreTab() {
        account = UserSteps.logIn();
        amount = account.amount;
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MainEggActivity.start(launcher, 2);
        home = (MainEggActivity) Host.follow(Session.nextStarted());
    }

    @After
    public void restore() {
        account.amount = amount;
    }

    /** Job 30: the store shows the server's pending yuanqi, its guide tabs and the first tab's goods; the ledger lists the entries. */
    @Test
    public void storeShowsGuideTabsGoodsAndTheLedger() {
        Session.waitFor(home, "待兑换260 >");
        Session.waitFor(home, "Daily use");
        Session.waitFor(home, "Mug");
        Session.waitFor(home, "Plush Keychain");

        Session.tap(home.findViewById(R.id.tv_yuanqi_detail));
        Intent next = Session.nextStarted();
        assertEquals(YuanqiDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity ledger = Host.follow(next);
        Session.waitFor(ledger, "Exchanged Pink Bunny");
        Session.waitFor(ledger, "+40");
    }

    /** Job 30: the store's pending yuanqi is what the egg box's dolls exchange for, and drops when one is exchanged. */
    @Test
    public void pendingYuanqiIsTheEggBoxsAndDropsAfterAnExchange() {
        Session.waitFor(home, "待兑换260 >");
        Session.tapShown(home.findViewById(R.id.rb_main_mine));
        Session.tapShown(home.findViewById(R.id.info_my_doll));
        Activity box = Host.follow(Session.nextStarted());
        Session.tapShown(Screens.find(Session.dialogWith("娃娃默认保留7天").getWindow().getDecorView(), "知道了"));
        Session.waitFor(box, "可兑换260元气");
        Session.tapShown(Screens.find(box.getWindow().getDecorView(), "兑换31币")); // Lucky Cat's
        Session.tapShown(Screens.find(Session.dialogWith("确认兑换31游戏币？").getWindow().getDecorView(), "确定"));
        Session.waitFor(box, "可兑换198元气");
        Session.tapShown(Screens.find(Session.dialogWith("获得 31 币").getWindow().getDecorView(), "确定"));
        assertSame(home, Host.follow(Session.nextStarted())); // the running home, on its store tab
        Session.waitFor(home, "待兑换198 >");
    }

    /** Rule: the pending-yuanqi link in the home screen's store takes the user to the prize tab. */
    @Test
    public void pendingYuanqiLinkSwitchesToThePrizeTab() {
        Session.waitFor(home, "待兑换260 >");
        Session.tap(home.findViewById(R.id.tv_enable_yuanqi_num));
        RadioButton prizes = home.findViewById(R.id.rb_main_egg_box);
        assertTrue(prizes.isChecked());
        Host.runUntil(() -> false, 1);
        boolean prizesShown = false;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeYuanQiFragment) assertTrue("the store stays shown", f.isHidden());
            if (f instanceof HomeEggBoxFragment) prizesShown = !f.isHidden();
        }
        assertTrue(prizesShown);
    }

    /** Rule: all goods of a guide tab: the tabs and goods the server lists; a product opens its detail; back asks the store to refresh. */
    @Test
    public void allGoodsOfAGuideTabOpenTheirDetailAndBackAsksForARefresh() {
        YuanQiProductListEntity.DataBean.GuideListBean popular = new YuanQiProductListEntity.DataBean.GuideListBean();
        popular.configName = "Popular";
        popular.configId = 1;
        YuanQiProductListEntity.DataBean.GuideListBean daily = new YuanQiProductListEntity.DataBean.GuideListBean();
        daily.configName = "Daily use";
        daily.configId = 2;
        Intent intent = new Intent().putExtra("position", 1)
                .putExtra("guideList", new ArrayList<>(Arrays.asList(popular, daily)));
        AllProductActivity all = Robolectric.buildActivity(AllProductActivity.class, intent).setup().get();
        Session.waitFor(all, "Popular");
        Session.waitFor(all, "Mug");
        RecyclerView grid = all.findViewById(R.id.ver_recyclerview);
        Host.runUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 5);
        Session.tap(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = Session.nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getStringExtra("goodsId"));

        all.onBackPressed();
        assertTrue(all.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
    }
}
