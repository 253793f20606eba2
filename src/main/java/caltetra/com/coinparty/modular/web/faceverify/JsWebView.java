/*
 * WebView that hosts the face-check page with JavaScript and DOM storage on, a bridge named
 * jsBridge, and a chrome client that grants camera and microphone only to the page's own origin.
 * The hosting activity must pass its permission result, capture result and back key here:
 * checkPermissions and onPermissionsResult gate loading, onShowFileChooser stores the page's
 * callback and starts a camera intent through onCapture, and onCaptureResult answers that
 * callback. The context must be an Activity, since every permission, intent and UI-thread call
 * casts it.
 */
package caltetra.com.coinparty.modular.web.faceverify;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JsWebView extends WebView {
    /**
     * Request codes the host activity hands back; onPermissionsResult only inspects
     * PERMISSION_REQUEST and onCaptureResult only answers FILECHOOSER_REQUEST.
     */
    private static final int PERMISSION_REQUEST = 10000;
    private static final int FILECHOOSER_REQUEST = 20000;
    /**
     * Pending chooser callback from the page; each branch clears it after answering, so it is
     * answered at most once and the page can open the chooser again.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private JsBridge jsBridge;
    private Js2NativeListener js2NativeListener;
    /**
     * Where the camera was told to save the photo; reported to the page when the camera returns no
     * data.
     */
    private Uri imageUri;
    /**
     * Source of the allowed origin for camera and microphone; while null every such request is
     * denied.
     */
    private Uri pageUri;

    public JsWebView(Context context) {
        super(context);
        config();
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        config();
    }

    public JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config();
    }

    @SuppressLint("WrongConstant")
    private void config() {
        WebSettings webSettings = getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
//        缩放操作
        webSettings.setSupportZoom(true);               //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);       //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);      //隐藏原生的缩放控件
        //数据库缓存
        webSettings.setDatabaseEnabled(true);
        //其他细节操作
        webSettings.setUseWideViewPort(true);
        setInitialScale(1);
        // Needed both by the page and by the jsBridge interface added below.
        webSettings.setJavaScriptEnabled(true);   // 设置支持JavaScript
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);      //自动加载图片
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 自动判断本地缓存加载跟网络加载
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);         //设置字体缩放倍数,默认100

        //设置客户端
        setWebViewClient(mWebViewClient);
        //设置视图
        setWebChromeClient(mWebChromeClient);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);//开启硬件加速

        jsBridge = new JsBridge(this);
        // Scripts in the page call it as jsBridge.js2Native(rpc, params).
        addJavascriptInterface(jsBridge, "jsBridge");
    }

    /**
     * Field initializers run after the WebView constructor returns and before config() in the
     * constructor body, so both clients exist when config installs them.
     */
    WebViewClient mWebViewClient = new DefaultWebViewClient();
    private WebChromeClient mWebChromeClient = new JsWebChromeClient(this);

    public static class DefaultWebViewClient extends WebViewClient {
        DefaultWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens inside this view; returning true tells WebView the app has handled
            // it.
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Keeps its JsWebView so it can store the page's file callback and compare origins against
     * pageUri.
     */
    public static class JsWebChromeClient extends WebChromeClient {

        JsWebView jsWebView;

        JsWebChromeClient(JsWebView jsWebView) {
            this.jsWebView = jsWebView;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored before capture starts so onCaptureResult can answer it; returning true tells
            // the page an answer will come.
            jsWebView.mUploadCallbackAboveL = filePathCallback;
            jsWebView.onCapture(fileChooserParams.getAcceptTypes());
            return true;
        }


        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Log.i("permission-tag", "onPermissionRequest");
            ((Activity) (jsWebView.getContext())).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the app's own page (the origin of the url it loads) gets the camera and microphone.
                    Uri origin = request.getOrigin();
                    Uri page = jsWebView.pageUri;
                    // Ports compare as Uri.getPort returns them, so an omitted port (-1) on one
                    // side and an explicit 443 on the other do not match.
                    if (origin != null && page != null && TextUtils.equals(origin.getScheme(), page.getScheme())
                            && TextUtils.equals(origin.getHost(), page.getHost()) && origin.getPort() == page.getPort()) {
                        // Every requested resource is granted together, e.g. video capture and
                        // audio capture in one call.
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            });
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            Log.i("permission-tag", "onPermissionRequestCanceled");
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output goes to logcat; returning true marks the message as handled.
            Log.d("console-tag", consoleMessage.message());
            return true;
        }
    }

    @SuppressLint("WrongConstant")
    private void onCapture(String[] acceptTypes) {
        String mimeType = "";
        StringBuilder params = new StringBuilder();
        if (acceptTypes.length > 0) {
            for (String acceptType : acceptTypes) {
                params.append(acceptType).append(';');
            }
        }
        if (params.length() > 0) {
            mimeType = params.toString();
            mimeType = mimeType.substring(0, mimeType.length() - 1);
        } else {
            mimeType = "*/*";
        }
        if (mimeType.contains("image")) {
            Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo goes to the app cache directory, named by the thread's CPU time in
            // milliseconds.
            File cameraFile = new File(getContext().getCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(cameraFile);
            // From API 24 a file URI may not be passed to another app, so a FileProvider content
            // URI with read and write grants replaces it.
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getContext(), "com.caltetra.mjzww.fileProvider", cameraFile);
                imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            ((Activity) getContext()).startActivityForResult(imageIntent, FILECHOOSER_REQUEST);
        }
        else if (mimeType.contains("video")) {
            Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Cleared so an earlier photo cannot be reported for a video; the recorder's result
            // intent supplies the URI instead.
            imageUri = null;
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            ((Activity) getContext()).startActivityForResult(videoIntent, FILECHOOSER_REQUEST);
        } else if (null != mUploadCallbackAboveL) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Returns true only after a history step; with no history the view is blanked and the activity
     * finished, and false is returned, as for every other key.
     */
    public boolean onKeyDown(Context context, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                goBack();
                return true;
            } else {
                loadUrl("about:blank");
                ((Activity) context).finish();
            }
        }
        return false;
    }

    /**
     * A non-OK result answers the pending callback with null; an OK result is only handled for
     * FILECHOOSER_REQUEST.
     */
    public void onCaptureResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILECHOOSER_REQUEST:
                    Uri[] results = null;
                    // A camera that wrote to EXTRA_OUTPUT may return no intent, so the saved photo
                    // URI is reported.
                    if (data == null) {
                        results = new Uri[]{imageUri};
                    } else {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        // A data string replaces any clip list, e.g. two clip items plus a data
                        // string yield one URI.
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                        // Falls back to the photo URI when the intent carries neither.
                        if (results == null && imageUri != null) {
                            results = new Uri[]{imageUri};
                        }
                    }
                    // Cleared after answering so a repeated result cannot call it twice.
                    if (null != mUploadCallbackAboveL) {
                        mUploadCallbackAboveL.onReceiveValue(results);
                        mUploadCallbackAboveL = null;
                    }
                    break;
            }
        } else {
            if (null != mUploadCallbackAboveL) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * Asks only for the permissions still missing; false means a prompt is showing and the caller
     * must wait for onPermissionsResult.
     */
    public boolean checkPermissions() {
        List<String> permissions = new ArrayList<>();
        if (((Activity) (getContext())).checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (((Activity) (getContext())).checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissions.size() >= 1) {
            String[] permissionsArray = new String[permissions.size()];
            for (int i = 0; i < permissionsArray.length; i++) {
                permissionsArray[i] = permissions.get(i);
            }
            ((Activity) (getContext())).requestPermissions(permissionsArray, PERMISSION_REQUEST);
            return false;
        } else {
            return true;
        }

    }

    /**
     * True unless a PERMISSION_REQUEST result contains a denial; other request codes and empty
     * arrays also give true.
     */
    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allGranted = true;
        if (requestCode == PERMISSION_REQUEST) {
            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                    allGranted = false;
                }
            }
        }
        return allGranted;
    }

    private void native2Js(String jsonRpc, String jsonPrmsStr) {
        if (null != jsBridge) {
            jsBridge.native2Js(jsonRpc, jsonPrmsStr);
        }
    }

    /**
     * Must be set before the page asks for camera or microphone, since the chrome client compares
     * origins with it.
     */
    public void setPageUri(Uri pageUri) {
        this.pageUri = pageUri;
    }

    public void setJs2NativeListener(Js2NativeListener js2NativeListener) {
        this.js2NativeListener = js2NativeListener;
    }

    /**
     * Package-visible so JsBridge can read the listener at call time.
     */
    Js2NativeListener getJs2NativeListener() {
        return js2NativeListener;
    }
}
