package com.caltetra.mjzww.modular.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.SplashActivity;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.List;

import standin.ApiStandIn;
import standin.HostRunner;
import standin.StandIns;

/** Jobs 1 and 2: the splash routes a new user to login; login through the screen's own path reaches the tab host. */
@RunWith(HostRunner.class)
public class LoginActivityTest {

    @Before
    public void freshApp() {
        Host.freshApp();
    }

    private static Intent nextStarted() {
        Intent[] found = new Intent[1];
        Host.runUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10);
        return found[0];
    }

    @Test
    public void splashSendsAUserWhoIsNotLoggedInToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newUserLogsInAndSeesNicknameAndCoinsInTheTabHost() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Method testLogin = LoginActivity.class.getDeclaredMethod("testLogin");
        testLogin.setAccessible(true);
        testLogin.invoke(login);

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
        Host.runUntil(() -> Host.visibleTexts(home.getWindow().getDecorView()).contains(account.nickname), 10);
        List<String> texts = Host.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts + " lacks " + account.nickname, texts.contains(account.nickname));
        assertTrue(texts + " lacks the coins", texts.stream().anyMatch(t -> t.contains(String.valueOf(account.amount))));
    }
}
