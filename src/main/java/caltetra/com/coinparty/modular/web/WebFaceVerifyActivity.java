/*
 * Runs a web face check inside a JsWebView. The intent's ID card and user name go to the
 * presenter, whose reply is the page URL; that URL's query names the success and failure addresses
 * the page ends on. Reaching either address makes the presenter report the result, and the reply
 * to that report finishes the activity. Camera and microphone must be granted before the page
 * loads.
 */
package caltetra.com.coinparty.modular.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.ActivityFaceVerifyBinding;
import caltetra.com.coinparty.modular.web.faceverify.Js2NativeListener;
import caltetra.com.coinparty.utils.web.WebViewUtils;

import org.greenrobot.eventbus.EventBus;

public class WebFaceVerifyActivity extends BaseMvpActivity<WebFaceVerifyContract.IWebFaceVerifyView, WebFaceVerifyPresenter> implements WebFaceVerifyContract.IWebFaceVerifyView {

    private ActivityFaceVerifyBinding mBinding;
    /**
     * All three are set when the page URL arrives; loadUrl is kept so the page can still be loaded
     * after a permission prompt.
     */
    private String successUrl,failedUrl, loadUrl;

    public static void start(Context ctx, String idCard, String userName) {
        Intent intent = new Intent(ctx, WebFaceVerifyActivity.class);
        intent.putExtra("idCard", idCard);
        intent.putExtra("userName", userName);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentView() {  return 0; }

    @Override
    protected View getContentV() {
        mBinding = ActivityFaceVerifyBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        String idCard = getIntent().getStringExtra("idCard");
        String userName = getIntent().getStringExtra("userName");
        // Without both values no request is sent and the activity closes at once.
        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(userName)) {
            finish();
        } else {
            presenter.baiduFaceCheck(idCard, userName);
        }
    }

    @Override
    protected void initData() {
        // Replaces the client JsWebView installs in its own setup, so every navigation passes this
        // check.
        mBinding.jsWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (successUrl.equals(url) || (successUrl +"/").equals(url)) {
                    presenter.baiduFaceResult();
                    Toaster.toast(R.string.active_check_success);
                    // Closes any WebFaceVerifyDialog registered on EventBus; the failure branch
                    // posts nothing, so such a dialog stays open.
                    EventBus.getDefault().post(new WebDlgEvent(true));
                    return true;
                } else if (failedUrl.equals(url) || (failedUrl+"/").equals(url)) {
                    presenter.baiduFaceResult();
                    Toaster.toast(R.string.active_check_failed);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        mBinding.jsWebview.setJs2NativeListener(new Js2NativeListener() {
            @Override
            public void js2Native(String jsonRpc, String jsonPrmsStr) {
                Log.v("WebFaceVerifyActivity", "js2Native====" + jsonRpc + "====" + jsonPrmsStr);
            }
        });
    }

    @Override
    public @NonNull WebFaceVerifyPresenter createPresenter() {
        return new WebFaceVerifyPresenter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // True only when no requested permission was denied; the URL saved earlier is then loaded,
        // otherwise the activity closes.
        if (mBinding.jsWebview.onPermissionsResult(requestCode, permissions, grantResults)) {
            mBinding.jsWebview.loadUrl(loadUrl);
        } else {
            Toaster.toast(R.string.common_cancel_ed);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Goes back in page history when possible; otherwise the web view finishes this activity.
        return mBinding.jsWebview.onKeyDown(this, keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mBinding.jsWebview.onCaptureResult(requestCode, resultCode, data);
    }

    @Override
    public void onBaiduFaceCheck(String url) {
        this.loadUrl = url;
        // Empty covers both a failed request, where the presenter passes null, and an empty reply.
        if (TextUtils.isEmpty(url)) {
            Toaster.toast(R.string.net_error_retry);
            finish();
        } else {
            Uri uri = Uri.parse(url);
            mBinding.jsWebview.setPageUri(uri);
            successUrl = ConvertUtil.NVL(uri.getQueryParameter("successUrl"), "Forward://successUrl");
            failedUrl = ConvertUtil.NVL(uri.getQueryParameter("failedUrl"), "Forward://failedUrl");
            // When permissions are missing a prompt is shown, and loading waits for
            // onRequestPermissionsResult.
            if (mBinding.jsWebview.checkPermissions()) {
                mBinding.jsWebview.loadUrl(url);
            }
        }
    }

    @Override
    public void onBaiduFaceResult() {
        finish();
    }

    @Override
    protected void onDestroy() {
        WebViewUtils.onDestroy(mBinding.jsWebview);
        super.onDestroy();
    }
}
