package caltetra.com.coinparty.modular.user.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.modular.login.LoginActivity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import standin.HostRunner;
import standin.StandIns;

/** C18: about us opens the privacy settings and their rule pages; its server switch flips the setting, logs out and restarts at login. */
@RunWith(HostRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() {
        // A fresh install followed by a login means the logout asserted by the switch test always
        // has a session to end.
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void serverSwitchFlipsTheSettingLogsOutAndRestartsAtLogin() {
        AboutUsActivity screen = CpSteps.start(AboutUsActivity.class, CpSteps.intent(AboutUsActivity.class));
        screen.findViewById(R.id.common_switch_url).performClick();

        // The switch must end at the login screen. The flag is read with a default of true, so
        // assertFalse shows that the click stored false rather than leaving the key unset.
        assertNotNull(CpSteps.nextStarted(LoginActivity.class, 5));
        assertFalse(SPUtil.getBoolean(RuntimeEnvironment.getApplication(), "DEBUG_SWITCH_BASE_URL", true));
        assertFalse(UserUtils.hasLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void privacyRowOpensThePrivacySettingsAndTheirRulePage() {
        AboutUsActivity screen = CpSteps.start(AboutUsActivity.class, CpSteps.intent(AboutUsActivity.class));
        assertTrue(CpSteps.seen(screen).contains("隐私设置"));
        screen.findViewById(R.id.common_private).performClick();

        UserPrivateSettingAct privacy = CpSteps.follow(CpSteps.nextStarted(UserPrivateSettingAct.class, 5));
        assertTrue(CpSteps.seen(privacy).contains("相册权限使用规则"));
        privacy.findViewById(R.id.tv_camera_rule).performClick();
        assertNotNull(CpSteps.nextStarted(WebActivity.class, 5));
    }

    /** 常见问题 opens the FAQ page at the address the server's settings name (loaded by the lobby). */
    @Test
    public void questionRowOpensTheServersFaqPage() throws Exception {
        CpSteps.openLobby();
        AboutUsActivity screen = CpSteps.start(AboutUsActivity.class, CpSteps.intent(AboutUsActivity.class));
        screen.findViewById(R.id.common_question).performClick();

        WebActivity page = CpSteps.follow(CpSteps.nextStarted(WebActivity.class, 5));
        // Finds the page's WebView under the decor view and reads the last URL its Robolectric
        // shadow recorded as loaded, which is the address the activity chose.
        String url = shadowOf(Host.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(StandIns.API.baseUrl() + "h5/faq/index.html", url);
        assertTrue(Host.pageAt(url).contains("常见问题"));
    }
}
