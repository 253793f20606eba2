package caltetra.com.coinparty.modular.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.caltetra.mjzww.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import standin.HostRunner;

/**
 * Job C17: the face check opens the server's check page (app/baidubce/face/check/token); the check stand-in does
 * not pass the user, so the page goes to its failedUrl and the app says so and closes after reporting the result.
 */
@RunWith(HostRunner.class)
public class WebFaceVerifyActivityTest {
    private static final String PAGE = "http://127.0.0.1/face-check?successUrl=Forward://successUrl&failedUrl=Forward://failedUrl";

    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void aCheckThatDoesNotPassSaysSoAndCloses() {
        // Grants both permissions before the screen opens, so it loads the page instead of
        // requesting them, which the no-permission test below shows it does otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WebFaceVerifyActivity face = open("110101199001011234", "Zhang San");
        WebView page = face.findViewById(R.id.jsWebview);
        // The page may load later than the start, so the test waits up to the timeout for the
        // loaded URL to equal PAGE.
        assertTrue(Host.runUntil(() -> PAGE.equals(shadowOf(page).getLastLoadedUrl()), 10));
        // The check page's answer: not passed.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "Forward://failedUrl"));
        // The failure toast is already shown when the handler returns, while finishing is waited
        // for below.
        assertEquals(face.getString(R.string.active_check_failed), CpSteps.lastToast());
        assertTrue(Host.runUntil(face::isFinishing, 10));
    }

    /** The check page gets the camera it asks for; a page of another site that the view reaches gets nothing. */
    @Test
    public void onlyTheCheckPageGetsTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WebFaceVerifyActivity face = open("110101199001011234", "Zhang San");
        WebView page = face.findViewById(R.id.jsWebview);
        assertTrue(Host.runUntil(() -> PAGE.equals(shadowOf(page).getLastLoadedUrl()), 10));
        // One origin matches PAGE's host and one is a foreign site; the chrome client must grant
        // the first and deny the second.
        Asked own = new Asked("http://127.0.0.1/");
        Asked other = new Asked("https://elsewhere.example/");
        // The requests go straight to the WebChromeClient the activity installed, as the WebView
        // itself would hand them over.
        shadowOf(page).getWebChromeClient().onPermissionRequest(own);
        shadowOf(page).getWebChromeClient().onPermissionRequest(other);
        assertEquals("granted", own.answer);
        assertEquals("denied", other.answer);
    }

    @Test
    public void withoutCameraPermissionThePageWaitsAndARefusalCloses() {
        WebFaceVerifyActivity face = open("110101199001011234", "Zhang San");
        WebView page = face.findViewById(R.id.jsWebview);
        // Without the permissions nothing has been loaded yet; instead the screen has asked for
        // them.
        assertEquals(null, shadowOf(page).getLastLoadedUrl());
        String[] asked = shadowOf(face).getLastRequestedPermission().requestedPermissions;
        // Replies to the screen's own recorded request with its request code and permission list,
        // denying each permission.
        face.onRequestPermissionsResult(shadowOf(face).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(face.getString(R.string.common_cancel_ed), CpSteps.lastToast());
        // Finishing is checked without waiting, so a refusal closes the screen at once.
        assertTrue(face.isFinishing());
    }

    @Test
    public void withoutNameOrIdCardNothingIsChecked() {
        // An empty id card alone is enough to close the screen before any page loads.
        WebFaceVerifyActivity face = open("", "Zhang San");
        assertTrue(face.isFinishing());
        assertEquals(null, shadowOf((WebView) face.findViewById(R.id.jsWebview)).getLastLoadedUrl());
    }

    private static WebFaceVerifyActivity open(String idCard, String userName) {
        // The screen is reached through its static start method, the same way other screens open
        // it, and the resulting intent is followed.
        return CpSteps.follow(CpSteps.intentOf(a -> WebFaceVerifyActivity.start(a, idCard, userName)));
    }

    /** A page's request for the camera and microphone, as the WebView hands it to the app. */
    private static class Asked extends PermissionRequest {
        /**
         * Returned by getOrigin; the chrome client's decision depends on it.
         */
        private final Uri origin;
        /**
         * Set to granted or denied by whichever answer method the client calls; it stays null if
         * the client calls neither.
         */
        String answer;

        Asked(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override
        public Uri getOrigin() {
            return origin;
        }

        @Override
        public String[] getResources() {
            // Asks for both video and audio capture, the two resources granted to the app before
            // the screen opens.
            return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            // Records only the outcome; which resources were granted is not checked.
            answer = "granted";
        }

        @Override
        public void deny() {
            answer = "denied";
        }
    }
}
