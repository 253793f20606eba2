package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.eggbox.EggBoxActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import caltetra.com.coinparty.CpSteps;
import standin.ApiStandIn;
import standin.HostRunner;

/** Job 26: give a prize (the server's Pink Bunny, grab 7001) from the doll list to one of the fans the server lists. */
@RunWith(HostRunner.class)
public class SendDollChooseActTest {
    private ApiStandIn.Account me;
    private ActivityController<EggBoxActivity> box;
    private Activity picker;

    /** From the me tab's 我的娃娃 (the egg box): Pink Bunny's send button, shown from level 3, opens the fan picker. */
    @Before
    public void open() {
        me = UserSteps.logIn();
        me.userLevel = 3;
        MainEggActivity home = Robolectric.buildActivity(MainEggActivity.class).setup().get();
        Session.tap(home.findViewById(R.id.rb_main_mine)); // the me tab reloads user info
        assertTrue(Host.runUntil(() -> UserUtils.getUserLevel(home) == 3, 10));
        Session.tap(home.findViewById(R.id.info_my_doll));
        Intent askBox = Session.nextStarted();
        assertEquals(EggBoxActivity.class.getName(), askBox.getComponent().getClassName());
        box = Robolectric.buildActivity(EggBoxActivity.class, askBox).setup();
        Session.waitFor(box.get(), "可兑换130币");
        Dialog notice = Session.dialogWith("娃娃可寄存30天"); // the list's first-visit notice lies over the rows
        Session.tap(Screens.find(notice.getWindow().getDecorView(), "知道了"));
        assertFalse(notice.isShowing());
        View send = rowOf("Pink Bunny").findViewById(R.id.iv_send_doll);
        assertTrue(CpSteps.onScreen(send));
        Session.tap(send);
        Intent askPicker = Session.nextStarted();
        assertEquals(SendDollChooseAct.class.getName(), askPicker.getComponent().getClassName());
        box.pause().stop(); // under the picker
        picker = Host.follow(askPicker);
        Session.waitFor(picker, "共 3 人为你助力，仅展示最近 100 位");
        Session.waitFor(picker, "Player100004");
    }

    @After
    public void restore() {
        me.userLevel = 1; // the account is the next tests' too
    }

    /** Job 26: a member fan gets the doll after the user confirms; back on the list it has left 寄存中 for the given tab, which names the fan. */
    @Test
    public void aMemberFanIsGivenTheDoll() {
        TextView fanName = fan(0).findViewById(R.id.tv_user_name);
        String receiver = fanName.getText().toString();
        Session.tap(fan(0));
        Dialog gift = Session.dialogWith("[娃娃] Pink Bunny x1");
        assertTrue(Session.dialogTexts().contains("Player100002"));
        Session.tap(gift.findViewById(R.id.tv_positive));
        assertTrue("no success toast: " + Session.toast(), Session.toastSays("赠送成功！", 10));
        assertTrue(picker.isFinishing());

        box.restart().start().resume(); // back on the list, which reloads 寄存中 and the totals
        Activity list = box.get();
        Session.waitFor(list, "可兑换110币");
        assertTrue("Pink Bunny is still deposited", Host.runUntil(() -> !UserSteps.shows(list, "Pink Bunny"), 10));
        assertTrue(UserSteps.shows(list, "Shiba Plush"));

        SmartTabLayout tabs = list.findViewById(R.id.tabs_list);
        TextView given = (TextView) tabs.getTabAt(3); // the fragment's tab for dolls sent to others (isSend 10)
        assertTrue(CpSteps.onScreen(given) && "已送出".equals(given.getText().toString()));
        Session.tap(given);
        assertTrue(UserSteps.waitFor(list, "Pink Bunny"));
        assertFalse(UserSteps.shows(list, "Shiba Plush"));
        assertTrue(Host.visibleTexts(list.getWindow().getDecorView()).toString(), UserSteps.shows(list, "送给 " + receiver));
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

    /** The doll list's row that shows the name. */
    private View rowOf(String name) {
        View view = Screens.find(box.get().getWindow().getDecorView(), name);
        assertTrue("no row shows " + name, view != null);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
