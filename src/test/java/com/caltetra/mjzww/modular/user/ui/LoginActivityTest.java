package com.caltetra.mjzww.modular.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.SplashActivity;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/** Jobs 1 and 2: the splash routes a new user to login; one-click phone login on the login screen reaches the tab host. */
@RunWith(HostRunner.class)
public class LoginActivityTest {

    @Before
    public void freshApp() {
        Host.freshApp();
    }

    /** The next screen the app opens (the system's permission request, which names no screen, is passed over). */
    private static Intent nextStarted() {
        Intent[] found = new Intent[1];
        Host.runUntil(() -> {
            while ((found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (found[0].getComponent() != null) return true;
            }
            return false;
        }, 10);
        return found[0];
    }

    @Test
    public void splashSendsAUserWhoIsNotLoggedInToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Login as a new user does it: agree in the privacy dialog, tick the agreement, tap the phone login button. */
    @Test
    public void newUserLogsInByPhoneAndSeesNicknameAndCoinsInTheTabHost() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        List<String> words = Host.visibleTexts(privacy.getWindow().getDecorView());
        assertTrue(words.toString(), words.contains("同意") && words.contains(login.getString(R.string.cp_user2_disagree)));
        // the two links, set at fixed offsets into the text, land on the agreement's and the policy's names
        Spanned content = (Spanned) ((TextView) privacy.findViewById(R.id.tv_content)).getText();
        List<String> linked = new ArrayList<>();
        for (ClickableSpan link : content.getSpans(0, content.length(), ClickableSpan.class)) {
            linked.add(content.subSequence(content.getSpanStart(link), content.getSpanEnd(link)).toString());
        }
        assertEquals(Arrays.asList(login.getString(R.string.login_protocol_content_user_rule),
                login.getString(R.string.login_protocol_content_user_private)), linked);
        privacy.findViewById(R.id.tv_pos).performClick();
        assertFalse(privacy.isShowing());
        pause(); // the screen takes one tap in 800 ms
        login.findViewById(R.id.iv_protocol_check).performClick();
        pause();
        login.findViewById(R.id.img_phone_login).performClick();

        Intent next = nextStarted();
        assertNotNull("login opened no screen", next);
        assertEquals(MainEggActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserUtils.hasLogin(login));
        ApiStandIn.Account account = StandIns.API.account(Integer.parseInt(UserUtils.getUserId(login)));
        assertNotNull("the stand-in knows no such user", account);

        ActivityController<MainEggActivity> controller = Robolectric.buildActivity(MainEggActivity.class, next).setup();
        MainEggActivity home = controller.get();
        MainEggActivity.start(home, MainEggActivity.TAB_MINE);
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Host.runUntil(() -> Host.visibleTexts(home.getWindow().getDecorView()).contains(account.nickname)
                && Host.visibleTexts(home.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(String.valueOf(account.amount))), 10);
        List<String> texts = Host.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts + " lacks " + account.nickname, texts.contains(account.nickname));
        assertTrue(texts + " lacks the coins", texts.stream().anyMatch(t -> t.contains(String.valueOf(account.amount))));
    }

    /** The login buttons' rule: nothing logs in before the agreement is ticked; WeChat, not installed, is asked for. */
    @Test
    public void noLoginWithoutTheAgreementAndWeChatMustBeInstalled() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_neg).performClick();
        pause();
        login.findViewById(R.id.img_phone_login).performClick();
        assertEquals(login.getString(R.string.login_protocol_tip), UserSteps.lastToast());
        assertNull(UserSteps.nextStarted(2)); // nothing at all, not even the permission request

        login.findViewById(R.id.iv_protocol_check).performClick();
        pause();
        login.findViewById(R.id.login_first).performClick();
        assertEquals("请安装微信", UserSteps.lastToast());
        assertFalse(UserUtils.hasLogin(login));
    }

    private static void pause() {
        Host.runUntil(() -> false, 1);
    }
}
