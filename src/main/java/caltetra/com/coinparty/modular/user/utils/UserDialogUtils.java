/*
 * Builds and shows the user-account dialogs: real-name and face verification hosted in a JsBridge
 * WebView, phone binding with an SMS-code countdown, invitation, market and gift-code entry,
 * teen-mode and login tips, and an effect chooser with live countdowns plus its locked-item
 * preview. Most dialogs fill a CenterInsideDialogBean with a content view, button text and
 * positive/negative callbacks, then hand it to DialogUtils.showCommCenterInsideDialog. Network
 * calls build a LinkedHashMap form, wrap it with ApiConfig.getParamMap, call an HttpFactory
 * endpoint and subscribe through SchedulersCompat.applyIoSchedulers. The verification flow shares
 * a static Handler and Runnable for its reply timeout and writes verification flags into the
 * UserInfoEntity cached by HomeDialogUtils, which later decide whether the cancel button is
 * offered.
 */
package caltetra.com.coinparty.modular.user.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.CodeExchangeBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.CodeExchangeUtils;
import caltetra.com.coinparty.common.utils.ComDlgCallBack;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.H5AddressUtils;
import caltetra.com.coinparty.common.utils.InputUtils;
import caltetra.com.coinparty.common.utils.JSONUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ValidatorUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.DialogChooseEffectBinding;
import caltetra.com.coinparty.databinding.DialogVipPrivilegeTypeNorBinding;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.view.RoomAnimView;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.adapter.UserHeadEffectAdapter;
import caltetra.com.coinparty.modular.user.adapter.UserHeadPicAdapter;
import caltetra.com.coinparty.modular.user.adapter.UserRoomEffectAdapter;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.modular.user.bean.UserVerifyParamsBean;
import caltetra.com.coinparty.modular.user.bean.VipPrivilegeWebBean;
import caltetra.com.coinparty.modular.user.ui.UserTeenSetAct;
import caltetra.com.coinparty.modular.web.WebFaceVerifyActivity;
import caltetra.com.coinparty.modular.web.WebFaceVerifyDialog;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.weight.AvatarImageView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDialogUtils {

    /**
     * Created lazily on the first positive click of a closable verification dialog and reused
     * afterwards; because it is static, a new click cancels whatever timeout runnable is still
     * pending, even one armed by an earlier dialog.
     */
    private static Handler mNewUserCheckAgreeTimeOutCheckHandler;
    /**
     * Holds the currently armed timeout; it is replaced on each positive click and removed as soon
     * as the web page answers the jsbridge_Message call.
     */
    private static Runnable mNewUserCheckAgreeTimeOutCheckRunnable;
    /**
     * Hour limit for countdowns: anything of 99 hours or more is shown as a day count and is
     * ignored when sizing the timer. Example: a countdown of 360,000,000 ms is 360,000 s, which is
     * 100 hours, so it is excluded.
     */
    public static final int HOUR_TIME_EFFECT = 99;

    /**
     * 显示实名认证dlg
     *
     * @param context                   上下文
     * @param paramsBean
     * @return Dialog
     */
    public static Dialog showUserVerifiedDialog(Context context, final UserVerifyParamsBean paramsBean) {
        // Inflated without a parent; it is placed into the dialog only when the bean's viewInside
        // is laid out by DialogUtils.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weight_verified, null);
        // The container that holds the WebView; removeWebView later clears it so the WebView is
        // detached before being destroyed.
        ViewGroup viewWeb = view.findViewById(R.id.fyt_web);
        BridgeWebView webView = view.findViewById(R.id.web_view);
        // Settings must be applied before loadUrl so the page starts with JavaScript and the
        // bridge handler in place.
        initWebView(webView);
        String url;
        // Page choice: verifyType 0 loads the certification page, 1 the face (active) page, and
        // any other value loads the phone page when needPhone is set, otherwise the recharge page.
        if (paramsBean.verifyType == 0) {
            url = H5AddressUtils.getCertificationUrl(context);
        } else if (paramsBean.verifyType == 1) {
            url = H5AddressUtils.getCertificationUrlActive(context);
        } else {
            if (paramsBean.needPhone) {
                url = H5AddressUtils.getCertificationUrlPhone(context);
            } else {
                url = H5AddressUtils.getCertificationUrlRecharge(context);
            }
        }
        webView.loadUrl(url);
        // Decides whether the cancel button may be hidden; it stays false whenever the cached user
        // entity is null.
        boolean needMustVerify = false;
        UserInfoEntity entity = HomeDialogUtils.getsUserInfoEntity();
        // Case one: opened from home for type 2 while needVerifiedMark is 2 or 4. Case two: type 1
        // while needFaceMark is 2 or 4. The mark 2 is what setMustCheckIdentityStatus and
        // setMustCheckActiveStatus write locally.
        if (paramsBean.fromHome && paramsBean.verifyType == 2 && entity != null &&
                (entity.data.needVerifiedMark == 2 || entity.data.needVerifiedMark == 4)) {
            needMustVerify = true;
        } else if (paramsBean.verifyType == 1 && entity != null && (entity.data.needFaceMark == 2 || entity.data.needFaceMark == 4)) {
            needMustVerify = true;
        }
        // For face verification with both name and ID card known, the page is prefilled through
        // the setUserInfo handler; the payload is built by concatenating the two values into name
        // and idNum keys, and the page's reply is ignored.
        if (paramsBean.verifyType == 1 && (!TextUtils.isEmpty(paramsBean.realName)
                && !TextUtils.isEmpty(paramsBean.idCard))) {
            webView.callHandler("setUserInfo", "{\"name\":\"" + paramsBean.realName + "\",\"idNum\":\"" + paramsBean.idCard + "\"}",
                    response -> {
                    });
        }
        // autoDismiss is false, so the dialog only closes when these callbacks call dismiss;
        // heightWrap lets the web content define the height.
        CenterInsideDialogBean bean = new CenterInsideDialogBean(true);
        bean.viewInside = view;
        bean.autoDismiss = false;
        bean.heightWrap = true;
        // The WebFaceVerifyDialog instance is passed as the dialog to use, so the Dialog handed to
        // positive and negative is this object.
        bean.customDlg = new WebFaceVerifyDialog(context);
        bean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View v) {
                // In closable mode a 2-second timeout is armed first; if the page never answers,
                // the runnable dismisses the dialog. Any earlier pending runnable is removed
                // before the new one replaces it.
                if (paramsBean.canCloseWhenNoInput) {
                    if (mNewUserCheckAgreeTimeOutCheckHandler == null) {
                        mNewUserCheckAgreeTimeOutCheckHandler = new Handler();
                    }
                    mNewUserCheckAgreeTimeOutCheckHandler.removeCallbacks(mNewUserCheckAgreeTimeOutCheckRunnable);
                    // 超时未返回时关闭当前弹窗
                    mNewUserCheckAgreeTimeOutCheckRunnable = new Runnable() {
                        @Override
                        public void run() {
                            getDismiss(dialog);
                        }
                    };
                    mNewUserCheckAgreeTimeOutCheckHandler.postDelayed(mNewUserCheckAgreeTimeOutCheckRunnable, 2000);
                }
                // Asks the page for its current form values; the reply is a JSON string carrying
                // name and card, plus phone and code on the phone page.
                webView.callHandler("jsbridge_Message", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        if (paramsBean.canCloseWhenNoInput) {
                            // The handler is non-null here because the same flag caused it to be
                            // created before this call was made.
                            mNewUserCheckAgreeTimeOutCheckHandler.removeCallbacks(mNewUserCheckAgreeTimeOutCheckRunnable);
                        }
                        // An empty reply closes the dialog in closable mode. Otherwise parsing an
                        // empty string throws, which lands in the catch and shows the input-error
                        // toast.
                        if (TextUtils.isEmpty(data) && paramsBean.canCloseWhenNoInput) {
                            getDismiss(dialog);
                            return;
                        }
                        Log.e("web 返回值  ", data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // getString throws when either key is missing, so a reply without name
                            // or card also goes to the catch block.
                            String name = jsonObject.getString("name");
                            String card = jsonObject.getString("card");
                            // Missing values only toast in the strict mode; in closable mode
                            // control falls through to the dismissal at the end of the callback.
                            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card)) {
                                if (!paramsBean.canCloseWhenNoInput) {
                                    Toaster.toast(context.getString(R.string.verified_no_input));
                                }
                            } else {
                                KeyboardUtil.hideKeyboard(context, webView.getWindowToken());
                                // Face verification asks for camera and microphone permission and
                                // then opens WebFaceVerifyActivity; this dialog stays open and no
                                // server call is made from here.
                                if (paramsBean.verifyType == 1) {
                                    requestPermissionWithRunnable(()->{
                                        WebFaceVerifyActivity.start(context, card, name);
                                    });
                                } else {
                                    // Both default to empty so that, when needPhone is false,
                                    // updateIDCard takes its endpoint without phone fields.
                                    String mobileNum = "", code = "";
                                    if (paramsBean.needPhone) {
                                        mobileNum = JSONUtils.getString(jsonObject, "phone");
                                        code = JSONUtils.getString(jsonObject, "code");
                                        // On the phone page a missing phone or code toasts and
                                        // returns, which also skips the closable-mode dismissal
                                        // below, so the user can keep typing.
                                        if (TextUtils.isEmpty(mobileNum)) {
                                            Toaster.toast(context.getString(R.string.bind_phone_plz_enter_phone_toast));
                                            return;
                                        }
                                        if (TextUtils.isEmpty(code)) {
                                            Toaster.toast(context.getString(R.string.bind_phone_plz_enter_code_toast));
                                            return;
                                        }
                                    }

                                    // The dialog and its WebView are passed along because they are
                                    // only dismissed and torn down once the server accepts the
                                    // data.
                                    UserDialogUtils.updateIDCard(name, card, dialog, viewWeb, webView, paramsBean.fromHome, mobileNum, code);
                                }
                                // Returning here stops the closable-mode dismissal below from
                                // closing the dialog before the request completes.
                                return;
                            }
                        } catch (Exception e) {
                            if (!paramsBean.canCloseWhenNoInput) {
                                Toaster.toast(context.getString(R.string.verified_input_error));
                            }
                        }
                        // Reached after empty fields or a parse failure; closable mode closes
                        // quietly instead of showing a toast.
                        if (paramsBean.canCloseWhenNoInput) {
                            getDismiss(dialog);
                        }
                    }
                });
            }

            /**
             * 隐藏键盘并关闭弹窗
             */
            private void getDismiss(Dialog dialog) {
                // Hides the keyboard through the WebView's window token before dismissing, since
                // the input lives inside the page.
                if (webView != null) {
                    KeyboardUtil.hideKeyboard(context, webView.getWindowToken());
                }
                dialog.dismiss();
            }

            @Override
            public void negative(Dialog dialog, View v) {
                // Cancelling records a "must verify" state: for type 2 from home the identity
                // flag, for type 1 the face flag; both set the cached mark to 2 and report it to
                // the server.
                if (paramsBean.verifyType == 2 && paramsBean.fromHome) {
                    setMustCheckIdentityStatus();
                } else if (paramsBean.verifyType == 1) {
                    setMustCheckActiveStatus();
                }
                // Analytics differs by entry point: the home close event versus the user-page
                // completion event.
                if (paramsBean.fromHome) {
                    BuriedPointUtils.index_certification_close();
                } else {
                    BuriedPointUtils.user_certification_complete();
                }
                getDismiss(dialog);
                // Dismissal happens regardless; removeWebView does nothing unless the WebView
                // carries a tag.
                removeWebView(viewWeb, webView);
            }
        };
        bean.viewInside = view;
        // 如果是未认证状态，则不退出界面
        bean.showCancel = paramsBean.canClose || !needMustVerify;
        bean.moreLayerTextStyle = 1;
        bean.title = context.getString(R.string.verified_title);
        // Face verification gets its own button text; all other types use the common confirm text.
        bean.centerBottomText = context.getString(paramsBean.verifyType == 1 ? R.string.verified_center_txt_active : R.string.common_confirm);
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, bean);
        // For types other than 0 the confirm button starts in style 2 and the page switches it
        // through the informationCheck handler registered next.
        if (paramsBean.verifyType != 0) { // 防沉迷不信息校对
            MoreLayerTextView moreLayerTextView = dialog.findViewById(R.id.more_layer_center_txt_base);
            moreLayerTextView.setStyle(2);
            webView.registerHandler("informationCheck", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    //CheckType  1 校验 2不校验
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing key reads as 0, so only an explicit 1 selects style 1;
                        // malformed JSON is logged and leaves the current style.
                        int type = JSONUtils.getInt(jsonObject, "informationCheck", 0);
                        if (type == 1) {
                            moreLayerTextView.setStyle(1);
                        } else {
                            moreLayerTextView.setStyle(2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Convenience overload: always closable, with active mapping to verifyType 2 and otherwise 0,
     * so face verification (type 1) and the name/ID prefill are not reachable through it.
     */
    public static Dialog showUserVerifiedDialog(Context context, boolean canCloseWhenNoInput, boolean fromHome, boolean active, boolean needPhone) {
        UserVerifyParamsBean bean = new UserVerifyParamsBean();
        bean.canClose = true;
        bean.canCloseWhenNoInput = canCloseWhenNoInput;
        bean.fromHome = fromHome;
        bean.verifyType = active ? 2 : 0;
        bean.needPhone = needPhone;
        return showUserVerifiedDialog(context, bean);
    }

    /**
     * Sends name and ID card for the current user. When both mobileNum and code are non-empty they
     * are added and idcardUpdatePhone is used; otherwise idcardUpdate. The application context
     * from ApplicationEntrance is used for all lookups.
     */
    private static void updateIDCard(String name, String idCard, Dialog dialog,
                                     ViewGroup viewWeb, BridgeWebView webView, boolean fromHome, String mobileNum, String code) {
        Context context = ApplicationEntrance.getInstance();
        // LinkedHashMap keeps the fields in insertion order when getParamMap builds the final
        // parameters.
        Map<String, String> formMap = new LinkedHashMap<>();
        formMap.put("userId", UserUtils.getUserId(context));
        formMap.put("idCard", idCard);
        formMap.put("fullName", name);

        Observable<ResponseBody> observable;
        if (!TextUtils.isEmpty(mobileNum) && !TextUtils.isEmpty(code)) {
            formMap.put("mobileNum", mobileNum);
            formMap.put("code", code);
            Map<String, String> paramsMap = ApiConfig.getParamMap(context, formMap);
            observable = HttpFactory.getHttpApi().idcardUpdatePhone(paramsMap);
        } else {
            Map<String, String> paramsMap = ApiConfig.getParamMap(context, formMap);
            observable = HttpFactory.getHttpApi().idcardUpdate(paramsMap);
        }

        observable.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // On success the local identity status becomes 1 and the cached entity's
                        // needFaceMark becomes 3, which is outside the 2 and 4 values that force
                        // verification.
                        Toaster.toast(R.string.verified_success);
                        UserUtils.setIdentityStatus(ApplicationEntrance.getInstance(), 1);
                        if (fromHome) {
                            BuriedPointUtils.index_certification_complete();
                        }
                        // 隐藏键盘
                        if (webView != null) {
                            KeyboardUtil.hideKeyboard(context, webView.getWindowToken());
                        }
                        UserInfoEntity entity = HomeDialogUtils.getsUserInfoEntity();
                        if (entity != null) {
                            entity.data.needFaceMark = 3;
                        }
                        // Dismiss before removeWebView so the dialog no longer shows a view that
                        // is about to be destroyed.
                        dialog.dismiss();
                        removeWebView(viewWeb, webView);
                    }

                    @Override
                    public void onFailed(String failed) {
                        super.onFailed(failed);
                        try {
                            JSONObject jsonObject = new JSONObject(failed);
                            Toaster.toast(jsonObject.optString("errorInfo"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean showNormalFailedToast() {
                        return false;
                    }
                });
    }

    /**
     * Prepares a WebView for the bridge pages: JavaScript and DOM storage on, LOAD_NO_CACHE so
     * every load goes to the network, file-URL cross access off, a suffix appended to the existing
     * user agent, mixed content in compatibility mode, and a DefaultHandler for bridge messages
     * without a registered handler.
     */
    public static void initWebView(BridgeWebView webView) {
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDisplayZoomControls(false);
            settings.setLoadWithOverviewMode(true);
            settings.setLoadsImagesAutomatically(true);
            // Called after the earlier setDatabaseEnabled(true), so database storage ends up
            // disabled.
            settings.setDatabaseEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
            String ua = settings.getUserAgentString();
            settings.setUserAgentString(ua + ";wawalip");
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Any exception in this block is swallowed, so a failure part-way leaves only the
            // settings applied so far.
            webView.setDefaultHandler(new DefaultHandler());
        } catch (Exception e) {

        }
    }

    /**
     * Tears down a WebView only when it is non-null and has a tag; otherwise nothing is touched,
     * not even the container.
     */
    public static void removeWebView(ViewGroup viewWeb, WebView webView) {
        if (webView == null || webView.getTag() == null) return;

        // Detaches from the container, clears both clients, loads an empty page and stops loading;
        // destroy comes last because the WebView cannot be used after it.
        viewWeb.removeAllViews();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 显示加币dlg
     *
     * @param context
     * @param content
     * @param isOutside
     * @return
     */
    public static Dialog showUserSignScuDlg(Context context, String content, boolean isOutside) {
        // Coin-reward popup shown immediately; when content is null or empty the layout's own text
        // stays.
        final Dialog dialog = new Dialog(context, R.style.dialog_user_coin);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_sign_suc, null);

        ComDlgUtils.setDlgComAttributes(dialog, isOutside, -2, -2, 0);
        dialog.setContentView(view);

        TextView tvContent = view.findViewById(R.id.tv_content);
        if (!StringUtil.isEmpty(content)) {
            tvContent.setText(content);
        }

        // FLAG_NOT_FOCUSABLE keeps the window from taking focus, so key and input focus stay with
        // the window underneath.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();

        return dialog;
    }

    /**
     * Invitation-code entry. A non-empty trimmed code is sent to callback as Message.obj; the
     * dialog is not dismissed on submit, so the caller closes it through the returned Dialog.
     */
    public static Dialog showUserInvitationDlg(Context context, Handler.Callback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_invitation_code, null);
        final EditText etInvitationCode = view.findViewById(R.id.et_invitation_code);
        InputFilter allCaps = new InputFilter.AllCaps();
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(7);
        // Filters run in array order: InputUtils.inputFilter, then upper-casing, then a
        // 7-character cap. Example: typing abc1234x yields ABC1234 if the first filter lets those
        // characters through.
        etInvitationCode.setFilters(new InputFilter[]{InputUtils.inputFilter, allCaps, lengthFilter});
        CenterInsideDialogBean bean = new CenterInsideDialogBean(true);
        bean.title = context.getString(R.string.invite_user_title);
        bean.viewInside = view;

        bean.moreLayerTextStyle = 1;
        bean.centerBottomText = context.getString(R.string.common_commit);
        bean.autoDismiss = false;
        bean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View v) {
                String invitationCode = etInvitationCode.getText().toString().trim();
                // An empty code only toasts; a null callback makes submit do nothing.
                if (TextUtils.isEmpty(invitationCode)) {
                    Toaster.toast(context.getString(R.string.user_input_invite_code_tip));
                } else {
                    if (callback != null) {
                        Message msg = Message.obtain();
                        msg.obj = invitationCode;
                        callback.handleMessage(msg);
                    }
                }
            }

            @Override
            public void negative(Dialog dialog, View v) {
                // Cancel hides the keyboard, closes, and records the cancel analytics event.
                KeyboardUtil.hideKeyboard(context, etInvitationCode.getWindowToken());
                dialog.dismiss();
                BuriedPointUtils.cancel_fill_invitation();
            }
        };
        return DialogUtils.showCommCenterInsideDialog(context, bean);
    }

    /**
     * 检测手机号格式
     *
     * @param phone
     */
    public static boolean checkPhone(String phone) {
        // Returns true when the phone is unusable, after showing a toast: empty input, or input
        // failing the eleven-digit pattern check. Callers return early on true.
        if (TextUtils.isEmpty(phone)) {
            Toaster.toast(R.string.bind_phone_plz_enter_phone_toast);
            return true;
        } else if (!ValidatorUtil.isMatch(phone, "[0-9]{11}")) {
            Toaster.toast(R.string.bind_phone_phone_error);
            return true;
        }
        return false;
    }

    /**
     * 显示绑定手机号dlg
     *
     * @param context
     * @param runnable
     * @return
     */
    public static Dialog showBindPhoneDlg(Context context, Runnable runnable) {
        // Phone binding dialog with its own agree/disagree buttons; runnable is invoked after a
        // successful binding.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_bind_phone, null);
        TextView txtTip = view.findViewById(R.id.txt_tip);
        EditText edtCode = view.findViewById(R.id.edt_code);
        EditText edtPhone = view.findViewById(R.id.edt_phone);

        // 发送验证码
        MoreLayerTextView moreLayerSendCode = view.findViewById(R.id.more_layer_send_code);

        // 发币数量
        int coin = SPUtil.getInt(context, "SP_KEY_BIND_PHONE_GIFT_COIN", 0);
        if (coin > 0) {
            txtTip.setText(context.getString(R.string.bind_phone_tip, coin));
        } else {
            txtTip.setText("");
        }
        // Sends the SMS code. The button is disabled before the request and re-enabled on failure
        // or error; on success it stays disabled until the countdown ends.
        moreLayerSendCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String phone = edtPhone.getText().toString().trim();
                if (checkPhone(phone)) return;
                moreLayerSendCode.setEnabled(false);
                Map<String, String> formMap = new LinkedHashMap<>();
                formMap.put("userId", UserUtils.getUserId(context));
                formMap.put("mobileNum", phone);
                Map<String, String> paramsMap = ApiConfig.getParamMap(context, formMap);
                HttpFactory.getHttpApi()
                        .getVerficode(paramsMap)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String result) {
                                // interval(0, 1s).take(61) emits 0 through 60. The first emission
                                // shows 59 seconds; at emission 60 time becomes -1, which
                                // re-enables the button with the resend text and style 15.
                                Observable.interval(0, 1, TimeUnit.SECONDS)
                                        .take(60 + 1)
                                        .compose(SchedulersCompat.applyIoSchedulers())
                                        .subscribe(new Subscriber<Long>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Long aLong) {
                                                // Example: the tick value 10 gives 60 - 1 - 10 = 49
                                                // seconds remaining.
                                                int time = 60 - 1 - aLong.intValue();
                                                if (time < 0) {
                                                    moreLayerSendCode.setEnabled(true);
                                                    moreLayerSendCode.setText(context.getString(R.string.bind_phone_resend_code));
                                                    moreLayerSendCode.setStyle(15);
                                                } else {
                                                    moreLayerSendCode.setText(context.getString(R.string.bind_phone_send_code_input, String.valueOf(time)));
                                                    moreLayerSendCode.setStyle(2);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onFailed(String failed) {
                                super.onFailed(failed);
                                moreLayerSendCode.setEnabled(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                moreLayerSendCode.setEnabled(true);
                            }
                        });
            }
        });
        CenterInsideDialogBean bean = new CenterInsideDialogBean(true);
        bean.title = context.getString(R.string.bind_phone_title);
        bean.viewInside = view;
        bean.moreLayerTextStyle = 1;
        bean.centerBottomText = context.getString(R.string.common_commit);
        bean.autoDismiss = false;
        // The default positive does nothing; submission goes through viewAgree in the custom
        // button layout set as viewCenterBottomText.
        bean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View v) {
            }

            @Override
            public void negative(Dialog dialog, View v) {
                KeyboardUtil.hideKeyboard(context, edtCode);
                dialog.dismiss();
            }
        };
        // Custom button row replacing the standard centre button; its views are looked up after
        // the dialog is shown.
        View btnLayout = inflater.inflate(R.layout.dialog_bind_phone_button, null);
        bean.viewInside = view;
        bean.viewCenterBottomText = btnLayout;
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, bean);
        View viewAgree = btnLayout.findViewById(R.id.view_agree);
        View viewDisagree = btnLayout.findViewById(R.id.view_disagree);
        viewAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = edtPhone.getText().toString().trim();
                final String code = edtCode.getText().toString().trim();
                // Validation order: phone first, then a non-empty code; each failure toasts and
                // returns without a request.
                if (checkPhone(phone)) return;
                if (TextUtils.isEmpty(code)) {
                    Toaster.toast(R.string.bind_phone_plz_enter_code_toast);
                    return;
                }
                KeyboardUtil.hideKeyboard(context, edtCode);
                Map<String, String> formMap = new LinkedHashMap<>();
                formMap.put("userId", UserUtils.getUserId(context));
                formMap.put("mobileNum", phone);
                formMap.put("code", code);
                Map<String, String> paramsMap = ApiConfig.getParamMap(context, formMap);
                // The progress dialog is hidden in every outcome: success, failure and error.
                AppManager.showProgressDialog();
                HttpFactory.getHttpApi()
                        .certificationPhone(paramsMap)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String result) {
                                AppManager.hideProgressDialog();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // getInt throws when data is missing or not numeric, which is
                                    // only logged and leaves the dialog open.
                                    int data = jsonObject.getInt("data");
                                    // Result 2 means the number is already bound; the dialog stays
                                    // open so another number can be tried.
                                    if (data == 2) {    // 手机号已绑定
                                        Toaster.toast(ApplicationEntrance.getInstance().getString(R.string.bind_phone_had_bind_ed));
                                    } else {
                                        // The phone is saved locally for any other result, but the
                                        // toast, the runnable and the dismissal happen only when a
                                        // runnable was supplied.
                                        UserUtils.setUserPhone(context, phone);
                                        if (runnable != null) {
                                            // Toast choice: coin 0 shows the no-coin success, data
                                            // 3 the no-reward success, otherwise the success text
                                            // with the coin count.
                                            if (coin == 0) {
                                                Toaster.toast(R.string.bind_phone_verify_success_no_coin);
                                            }else {
                                                if (data == 3) {
                                                    Toaster.toast(R.string.bind_phone_verify_success_no_reward);
                                                } else {
                                                    Toaster.toast(context.getString(R.string.bind_phone_verify_success, coin));
                                                }
                                            }
                                            KeyboardUtil.hideKeyboard(context, edtCode);
                                            runnable.run();
                                            dialog.dismiss();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(String failed) {
                                super.onFailed(failed);
                                AppManager.hideProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                AppManager.hideProgressDialog();
                            }
                        });
            }
        });
        // Disagree closes without any request, hiding the keyboard first.
        viewDisagree.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                KeyboardUtil.hideKeyboard(context, edtCode);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 显示兑换 淘娃码 dlg
     *
     * @param context
     * @param runnable
     * @return
     */
    public static Dialog showGiftCodeDialog(Context context, Runnable runnable) {
        // Gift-code redemption. The dialog's own centre button is taken over after show, and its
        // style tracks whether the field holds text.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_code, null);
        EditText edtCode = view.findViewById(R.id.edt_code);
        CenterInsideDialogBean bean = new CenterInsideDialogBean(true);
        bean.title = context.getString(R.string.git_code_enter);
        bean.viewInside = view;
        bean.dlgDimensionRatio = "327:292";
        bean.moreLayerTextStyle = 2;
        bean.centerBottomText = context.getString(R.string.git_code_exchange);
        bean.autoDismiss = false;
        bean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View v) {
            }

            @Override
            public void negative(Dialog dialog, View v) {
                KeyboardUtil.hideKeyboard(context, edtCode);
                dialog.dismiss();
            }
        };
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, bean);
        // The centre button is looked up only after the dialog is shown, because it lives in the
        // dialog layout rather than in the inflated view.
        final MoreLayerTextView moreLayerConfirm = dialog.findViewById(R.id.more_layer_center_txt_base);
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Style 1 when the trimmed field is non-empty, style 2 when empty or whitespace.
                String code = edtCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    moreLayerConfirm.setStyle(1);
                } else {
                    moreLayerConfirm.setStyle(2);
                }
            }
        });
        // This listener replaces the positive callback for the centre button; it validates, hides
        // the keyboard, then requests with needGiftDetail set to "1".
        moreLayerConfirm.setOnClickListener(v -> {
            String code = edtCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toaster.toast(R.string.git_code_enter_hint);
                return;
            }
            KeyboardUtil.hideKeyboard(context, edtCode);
            Map<String, String> formMap = new LinkedHashMap<>();
            formMap.put("userId", UserUtils.getUserId(context));
            formMap.put("code", code);
            formMap.put("needGiftDetail", "1");
            Map<String, String> paramsMap = ApiConfig.getParamMap(context, formMap);
            AppManager.showProgressDialog();
            HttpFactory.getHttpApi().codeExchangeGift(paramsMap)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscribe<CodeExchangeBean>() {
                        @Override
                        public void onSucceeded(CodeExchangeBean exchangeBean) {
                            AppManager.hideProgressDialog();
                            // The entered code is copied into the result bean before
                            // showCodeExchangeDialog receives it; the runnable runs after the
                            // dialog is dismissed.
                            exchangeBean.giftCode = code;
                            dialog.dismiss();
                            CodeExchangeUtils.showCodeExchangeDialog(context, exchangeBean);
                            if (runnable != null) {
                                runnable.run();
                            }
                        }

                        @Override
                        public void onFailed(HttpParamsResultBean<CodeExchangeBean> bean) {
                            // Failure only hides the progress dialog; the entry dialog stays open
                            // for another attempt.
                            AppManager.hideProgressDialog();
                        }
                    });
        });
        return dialog;
    }

    /**
     * Marks identity verification as required: sets needVerifiedMark to 2 on the cached entity,
     * which makes a later home-opened type 2 verification hide cancel, and reports verifiedType
     * "0" to the server. The response is ignored.
     */
    public static void setMustCheckIdentityStatus() {
        UserInfoEntity userInfoEntity = HomeDialogUtils.sUserInfoEntity;
        if (userInfoEntity != null) {
            userInfoEntity.data.needVerifiedMark = 2;
        }
        Map<String, String> formMap = ParamsUtils.getUserIDParams();
        formMap.put("verifiedType", "0");
        Map<String, String> paramsMap = ApiConfig.getParamMap(ApplicationEntrance.getInstance(), formMap);
        HttpFactory.getHttpApi().mustCheckStatus(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }

    /**
     * Face counterpart: sets needFaceMark to 2 locally and reports verifiedType "1"; a later type
     * 1 verification then hides cancel unless the bean allows closing.
     */
    public static void setMustCheckActiveStatus() {
        UserInfoEntity userInfoEntity = HomeDialogUtils.sUserInfoEntity;
        if (userInfoEntity != null) {
            userInfoEntity.data.needFaceMark = 2;
        }
        Map<String, String> formMap = ParamsUtils.getUserIDParams();
        formMap.put("verifiedType", "1");
        Map<String, String> paramsMap = ApiConfig.getParamMap(ApplicationEntrance.getInstance(), formMap);
        HttpFactory.getHttpApi().mustCheckStatus(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }

    /**
     * Bottom tip dialog whose two buttons share one listener: each dismisses and reports button
     * code 1, passing the clicked view so the caller can tell them apart.
     */
    public static void showLoginImeiTipDlg(Context context, ComDlgCallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_login_imei_tip, null);
        ComDlgUtils.setBottomDlgAttributes(dialog, false, true, -1, -1);
        dialog.setContentView(view);

        ViewHelper.setTextBold(((TextView) view.findViewById(R.id.tv_title)), true);
        View stvJump = view.findViewById(R.id.stv_jump);
        View stvKnow = view.findViewById(R.id.stv_know);

        OnSingleClickListener onSwitchClickListener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onDialogBtnBack(dialog, v, 1);
                }
            }
        };
        stvJump.setOnClickListener(onSwitchClickListener);
        stvKnow.setOnClickListener(onSwitchClickListener);

        dialog.show();
    }

    public static Dialog showTeenUserDlg(Context context) {
        // The content view is built in code: 14sp, vertically centred, 1.2 line spacing, dp
        // padding, and HTML parsed from the teen content string.
        TextView contentView = new TextView(context);
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setLineSpacing(1, 1.2f);
        contentView.setPadding(DensityUtils.dp2px(28), DensityUtils.dp2px(54), DensityUtils.dp2px(28), DensityUtils.dp2px(60));
        contentView.setTextColor(ContextCompat.getColor(context, R.color.home_bg));
        contentView.setText(Html.fromHtml(context.getString(R.string.teen_content_dlg)));

        View buttonView = LayoutInflater.from(context).inflate(R.layout.dialog_login_button, null);
        MoreLayerTextView btnSetGo = buttonView.findViewById(R.id.view_disagree);
        MoreLayerTextView btnKnow = buttonView.findViewById(R.id.view_agree);
        btnSetGo.setText(context.getString(R.string.teen_set_go));
        btnKnow.setText(context.getString(R.string.common_know));
        btnSetGo.setTextColor(R.color.color_41408A);
        CenterInsideDialogBean bean = new CenterInsideDialogBean(true);
        bean.viewInside = contentView;
        bean.viewInsideParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bean.viewCenterBottomText = buttonView;
        bean.title = context.getString(R.string.teen_title);
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, bean);

        // Going to settings dismisses first, logs the teenage event, then opens the teen settings
        // screen with argument 0.
        btnSetGo.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                UMStatisticsHelper.onEvent(context, "teenage");
                UserTeenSetAct.start(context, 0);
            }
        });

        btnKnow.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Same layout and flow as the invitation dialog but with a 12-character cap, no upper-casing,
     * a confirm button and hard-coded Chinese title and empty-input toast; cancel records the same
     * analytics event.
     */
    public static Dialog showUserMarketDlg(Context context, Handler.Callback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_invitation_code, null);
        final EditText etInvitationCode = view.findViewById(R.id.et_invitation_code);
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(12);
        etInvitationCode.setFilters(new InputFilter[]{InputUtils.inputFilter, lengthFilter});
        CenterInsideDialogBean bean = new CenterInsideDialogBean(true);
        bean.title = "填写市场";
        bean.viewInside = view;

        bean.moreLayerTextStyle = 1;
        bean.centerBottomText = context.getString(R.string.common_confirm);
        bean.autoDismiss = false;
        bean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View v) {
                String invitationCode = etInvitationCode.getText().toString().trim();
                if (TextUtils.isEmpty(invitationCode)) {
                    Toaster.toast("未输入");
                } else {
                    if (callback != null) {
                        Message msg = Message.obtain();
                        msg.obj = invitationCode;
                        callback.handleMessage(msg);
                    }
                }
            }

            @Override
            public void negative(Dialog dialog, View v) {
                KeyboardUtil.hideKeyboard(context, etInvitationCode.getWindowToken());
                dialog.dismiss();
                BuriedPointUtils.cancel_fill_invitation();
            }
        };
        return DialogUtils.showCommCenterInsideDialog(context, bean);
    }

    /**
     * Effect chooser with three tabs: head pictures, frames and room entrance effects. Items are
     * normalised, split into per-tab lists, bound to three adapters, and a shared countdown ticks
     * remaining times. Selections are reported to dlgMMBack with a view tag carrying the chosen
     * bean.
     */
    public static void showUserEffectDlg(Context context, List<UserEffectBean> finalEffectBeans, ComDlgMMBack dlgMMBack) {
        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.title = context.getString(R.string.user_effect_title);

        DialogChooseEffectBinding binding = DialogChooseEffectBinding.inflate(LayoutInflater.from(context));
        // Head pictures and frames share this four-column grid; the tab handlers swap its adapter
        // between adapter and headAdapter.
        binding.rcvHeadEffect.setLayoutManager(new GridLayoutManager(context, 4));
        UserHeadPicAdapter adapter = new UserHeadPicAdapter();
        UserHeadEffectAdapter headAdapter = new UserHeadEffectAdapter();
        binding.rcvHeadEffect.setAdapter(adapter);

        // Normalises type -1 entries: unlocked when level is at most the user's level; level 10 or
        // below gets uploadType 2 and a level-formatted name; above 10, a room new-year level gets
        // uploadType 1 and its name, else an avatar new-year level only gets a name.
        for (int i = 0; i < finalEffectBeans.size(); i++) {
            UserEffectBean userEffectBean = finalEffectBeans.get(i);
            if (userEffectBean.type == -1) {
                if (userEffectBean.level <= UserUtils.getUserLevel(context)) {
                    userEffectBean.effectSwitch = 1;
                }
                if (userEffectBean.level <= 10) {
                    userEffectBean.uploadType = 2;
                    userEffectBean.effectName = context.getString(R.string.user_effect_v, userEffectBean.level);
                } else {
                    if (RoomAnimView.isSupportNewYear(userEffectBean.level)) {
                        userEffectBean.uploadType = 1;
                        userEffectBean.effectName = RoomAnimView.getNewYearName(userEffectBean.level);
                    } else if (AvatarImageView.isSupportNewYear(userEffectBean.level)) {
                        userEffectBean.effectName = AvatarImageView.getNewYearName(userEffectBean.level);
                    }
                }
            }
        }

        // Partitions into tab lists. One bean can enter several lists, for example a supported
        // avatar level also matching the room check.
        List<UserEffectBean> dataHeadPic = new ArrayList<>();
        List<UserEffectBean> dataAvatar = new ArrayList<>();
        List<UserEffectBean> dataRoom = new ArrayList<>();
        for (UserEffectBean effectBean : finalEffectBeans) {
            if (effectBean.type == 0) {
                // The default head picture goes to the front. Example: type 0 levels arriving as
                // 5, 0, 12 produce 0, 5, 12.
                if (effectBean.level == 0) { //就是默认头像
                    dataHeadPic.add(0, effectBean);
                } else {
                    dataHeadPic.add(effectBean);
                }
            }
            if (effectBean.inSupportAvatarLevel() || effectBean.type == 1) {
                dataAvatar.add(effectBean);
            }
            if (RoomAnimView.isSupportNewYear(effectBean.level) || effectBean.type == 2) {
                dataRoom.add(effectBean);
            }
        }
        adapter.setData(dataHeadPic);
        headAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserEffectBean data = headAdapter.getData(position);
                // Locked when the level exceeds the user's and effectSwitch is not 1; locked
                // frames open a preview of type 2, with the new-year description as content and
                // conditions for supported avatar levels.
                if (data.level > UserUtils.getUserLevel(context) && data.effectSwitch != 1) {
                    VipPrivilegeWebBean bean = new VipPrivilegeWebBean();
                    bean.type = 2;
                    bean.level = data.level;
                    bean.title = context.getString(R.string.user_effect_dlg_head_title);
                    bean.effectBean = data;
                    if (AvatarImageView.isSupportNewYear(data.level)) {
                        String newYearDesc = context.getString(R.string.user_effect_new_year_desc);
                        bean.content = newYearDesc;
                        bean.effectBean.conditions = newYearDesc;
                    } else {
                        bean.content = data.effectName;
                    }
                    showVipPrivilegeTypeDlg(context, bean);
                } else {
                    // Re-selecting the current level does nothing. A new choice reports code 1 to
                    // dlgMMBack, checks the effect change with kind 1, and refreshes the
                    // current-state text.
                    if (headAdapter.getChooseLevel() != data.level) {
                        headAdapter.setChooseLevel(data.level);
                        if (dlgMMBack != null) {
                            binding.flContent.setTag(data);
                            dlgMMBack.onBtnMMBack(null, binding.flContent, 1);
                        }
                        UserEffectUtils.checkEffectChange(headAdapter.getChooseBean(), 1);
                        setCurChooseState(context, headAdapter.getChooseBean(), binding, 1);
                    }
                }
            }
        });
        binding.rcvRoomEffect.setLayoutManager(new LinearLayoutManager(context));
        UserRoomEffectAdapter roomEffectAdapter = new UserRoomEffectAdapter();
        binding.rcvRoomEffect.setAdapter(roomEffectAdapter);
        roomEffectAdapter.setData(dataRoom);
        roomEffectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserEffectBean data = roomEffectAdapter.getData(position);
                // Null items are ignored; locked room effects preview as type 3, filling empty
                // conditions with the new-year description.
                if (data == null) return;
                int level = data.level;
                if (level > UserUtils.getUserLevel(context) && data.effectSwitch != 1) {
                    VipPrivilegeWebBean bean = new VipPrivilegeWebBean();
                    bean.type = 3;
                    bean.title = context.getString(R.string.user_effect_dlg_room_title);
                    bean.level = level;
                    bean.effectBean = data;
                    data.conditions = !TextUtils.isEmpty(data.conditions) ? data.conditions : context.getString(R.string.user_effect_new_year_desc);
                    showVipPrivilegeTypeDlg(context, bean);
                } else {
                    // A new room choice reports code 4 to dlgMMBack and checks the change with
                    // kind 2.
                    if (roomEffectAdapter.getChooseLevel() != level) {
                        roomEffectAdapter.setChooseLevel(level);
                        if (dlgMMBack != null) {
                            binding.flContent.setTag(data);
                            dlgMMBack.onBtnMMBack(null, binding.flContent, 4);
                        }
                        UserEffectUtils.checkEffectChange(roomEffectAdapter.getChooseBean(), 2);
                        setCurChooseState(context, roomEffectAdapter.getChooseBean(), binding, 2);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserEffectBean data = adapter.getData(position);
                if (data == null) return;
                int level = data.level;
                // Locked head pictures preview as type 6; a new unlocked choice reports code 2 and
                // checks the change with kind 0.
                if (level > UserUtils.getUserLevel(context) && data.effectSwitch != 1) {
                    VipPrivilegeWebBean bean = new VipPrivilegeWebBean();
                    bean.type = 6;
                    bean.title = context.getString(R.string.user_effect_dlg_head_pic);
                    bean.level = level;
                    bean.effectBean = data;
                    showVipPrivilegeTypeDlg(context, bean);
                } else {
                    if (adapter.getChooseLevel() != level) {
                        adapter.setChooseLevel(level);
                        if (dlgMMBack != null) {
                            binding.flContent.setTag(data);
                            dlgMMBack.onBtnMMBack(null, binding.flContent, 2);
                        }
                        UserEffectUtils.checkEffectChange(adapter.getChooseBean(), 0);
                        setCurChooseState(context, adapter.getChooseBean(), binding, 0);
                    }
                }
            }
        });
        // llTabs' tag records the open tab as "0", "1" or "2"; the countdown reads it to decide
        // which list to refresh.
        binding.llTabs.setTag("0");
        binding.tvHeadBord.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                binding.rcvRoomEffect.setVisibility(View.GONE);
                binding.rcvHeadEffect.setVisibility(View.VISIBLE);
                // Frame data is (re)assigned on every frame-tab click, so headAdapter is empty
                // until that tab is first opened.
                headAdapter.setData(dataAvatar);
                binding.rcvHeadEffect.setAdapter(headAdapter);
                binding.llTabs.setTag("1");
                binding.tvHeadBord.setTextColor(ContextCompat.getColor(context, R.color.color_A95407));
                binding.tvHeadBord.setBackgroundResource(R.drawable.comm_yellow_btn_6r);

                binding.tvHead.setTextColor(ContextCompat.getColor(context, R.color.color_8C79CE));
                binding.tvHead.setBackgroundResource(R.drawable.round_comm_left_btn_n);

                binding.tvRoomEffect.setTextColor(ContextCompat.getColor(context, R.color.color_8C79CE));
                binding.tvRoomEffect.setBackgroundResource(R.drawable.round_comm_left_btn_n);
                // Each tab click also refreshes the current-state panel from that tab's chosen
                // bean.
                setCurChooseState(context, headAdapter.getChooseBean(), binding, 1);
            }
        });
        binding.tvHead.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                binding.rcvRoomEffect.setVisibility(View.GONE);
                binding.rcvHeadEffect.setVisibility(View.VISIBLE);
                binding.rcvHeadEffect.setAdapter(adapter);
                binding.llTabs.setTag("0");
                binding.tvHead.setTextColor(ContextCompat.getColor(context, R.color.color_A95407));
                binding.tvHead.setBackgroundResource(R.drawable.comm_yellow_btn_6r);

                binding.tvHeadBord.setTextColor(ContextCompat.getColor(context, R.color.color_8C79CE));
                binding.tvHeadBord.setBackgroundResource(R.drawable.round_comm_left_btn_n);

                binding.tvRoomEffect.setTextColor(ContextCompat.getColor(context, R.color.color_8C79CE));
                binding.tvRoomEffect.setBackgroundResource(R.drawable.round_comm_left_btn_n);
                setCurChooseState(context, adapter.getChooseBean(), binding, 0);

            }
        });

        binding.tvRoomEffect.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                binding.rcvRoomEffect.setVisibility(View.VISIBLE);
                binding.rcvHeadEffect.setVisibility(View.GONE);
                binding.llTabs.setTag("2");
                binding.tvRoomEffect.setTextColor(ContextCompat.getColor(context, R.color.color_A95407));
                binding.tvRoomEffect.setBackgroundResource(R.drawable.comm_yellow_btn_6r);

                binding.tvHead.setTextColor(ContextCompat.getColor(context, R.color.color_8C79CE));
                binding.tvHead.setBackgroundResource(R.drawable.round_comm_left_btn_n);

                binding.tvHeadBord.setTextColor(ContextCompat.getColor(context, R.color.color_8C79CE));
                binding.tvHeadBord.setBackgroundResource(R.drawable.round_comm_left_btn_n);
                setCurChooseState(context, roomEffectAdapter.getChooseBean(), binding, 2);

            }
        });

        // Stays null when no countdown qualifies, so no timer runs and nothing needs
        // unsubscribing.
        Subscription subscriptionTimer = null;

        if (!ListUtils.isEmpty(finalEffectBeans)) {
            int maxTime = 0;
            // maxTime is the longest countdown in whole seconds among those under 99 hours.
            // Example: 7,200,000 ms (7,200 s) and 90,000,000 ms (90,000 s, 25 hours) give 90,000
            // ticks.
            for (UserEffectBean effectBean : finalEffectBeans) {
                if (effectBean.countdown > 0) {
                    int count = (int) (effectBean.countdown / 1000);
                    int hour = count / 3600;
                    if (hour < HOUR_TIME_EFFECT) {
                        if (count > maxTime) {
                            maxTime = count;
                        }
                    }
                }
            }
            if (maxTime > 0) {
                // The first tick comes after one second and the sequence stops after maxTime
                // ticks; results are observed on the main thread so views can be updated.
                subscriptionTimer = Observable
                        .interval(1, TimeUnit.SECONDS)
                        .take(maxTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                if (!ListUtils.isEmpty(finalEffectBeans)) {
                                    boolean isLevelChange = false;
                                    int headChooseLevel = adapter.getChooseLevel();
                                    int headBorderChooseLevel = headAdapter.getChooseLevel();
                                    int roomEffectChooseLevel = roomEffectAdapter.getChooseLevel();
                                    for (int i = 0; i < finalEffectBeans.size(); i++) {
                                        UserEffectBean effectBean = finalEffectBeans.get(i);
                                        // Every positive countdown loses 1000 ms per tick,
                                        // including those of 99 hours or more that did not size
                                        // the timer.
                                        if (effectBean.countdown > 0) {
                                            effectBean.countdown = effectBean.countdown - 1000;
                                            if (effectBean.countdown <= 0) {
                                                // On expiry only the first matching tab choice is
                                                // reset: head picture to 0, frame or room to the
                                                // user's level, the latter two also updating the
                                                // shared user info.
                                                if (headChooseLevel == effectBean.level) {
                                                    adapter.setChooseLevelTime(0);
                                                } else if (headBorderChooseLevel == effectBean.level) {
                                                    headAdapter.setChooseLevelTime(UserUtils.getUserLevel(context));
                                                    GameAppUtils.getUserInfo().effectLevelPortrait = UserUtils.getUserLevel(context);
                                                } else if (roomEffectChooseLevel == effectBean.level) {
                                                    roomEffectAdapter.setChooseLevelTime(UserUtils.getUserLevel(context));
                                                    GameAppUtils.getUserInfo().effectLevelRoom = UserUtils.getUserLevel(context);
                                                }
                                                isLevelChange = true;
                                            }
                                        }
                                    }
                                    // Tab 0 always redraws fully; tabs 1 and 2 redraw fully only
                                    // after an expiry, otherwise just the visible time labels are
                                    // rewritten.
                                    int position = NumberUtils.getIntValue(binding.llTabs.getTag().toString());
                                    if (position == 0) {
                                        adapter.notifyDataSetChanged();
                                    } else if (position == 1) {
                                        if (isLevelChange) {
                                            headAdapter.notifyDataSetChanged();
                                        } else {
                                            setTimeChangeView(binding.rcvHeadEffect, headAdapter);
                                        }
                                    } else {
                                        if (isLevelChange) {
                                            roomEffectAdapter.notifyDataSetChanged();
                                        } else {
                                            setTimeChangeView(binding.rcvRoomEffect, roomEffectAdapter);
                                        }
                                    }
                                }

                            }
                        });
            }
        }

        // The dialog opens on the head-picture tab, so its state panel is filled first.
        setCurChooseState(context, adapter.getChooseBean(), binding, 0);

        bean.viewInside = binding.getRoot();
        bean.dlgDimensionRatio = "327:481";
        Subscription finalSubscriptionTimer = subscriptionTimer;
        bean.dlgMMBack = new ComDlgMMBack() {
            @Override
            public void onBtnMMBack(Dialog dialog, View v, int btn) {
                // Only button code 3 is handled: it stops the countdown if one runs and forwards
                // code 3 to the caller; other codes are ignored.
                if (btn == 3) {
                    if (finalSubscriptionTimer != null) {
                        finalSubscriptionTimer.unsubscribe();
                    }
                    if (dlgMMBack != null) {
                        dlgMMBack.onBtnMMBack(dialog, v, 3);
                    }
                }
            }
        };

        DialogUtils.showCommCenterInsideDialog(context, bean);
    }


    /**
     * Fills the current-use panel for tab kind 0, 1 or other; a null bean leaves the previous
     * text. An expiry above 0 shows the formatted date, otherwise the "none" text without hiding
     * the expiry row.
     */
    private static void setCurChooseState(Context context, UserEffectBean bean, DialogChooseEffectBinding binding, int type) {
        if (bean != null) {
            String typeName = context.getString(type == 0 ? R.string.user_effect_dlg_head_pic : type == 1 ? R.string.user_effect_dlg_head_title : R.string.user_effect_dlg_room_title);
            binding.tvCurDes.setText(context.getString(R.string.user_effect_dlg_cur_use, typeName));
            binding.tvCurDesContent.setText(ConvertUtil.NVL(bean.effectName, ""));
            if (bean.expirationTime > 0) {
                binding.llExpire.setVisibility(View.VISIBLE);
                binding.tvCurStateTime.setText(DateUtils.format(bean.expirationTime, "yyyy年MM月dd日 HH:mm:ss"));
            } else {
                binding.tvCurStateTime.setText(R.string.user_effect_time_nome);
            }
            binding.tvBuffDes.setText(ConvertUtil.NVL(bean.buffDesc, context.getString(R.string.user_effect_time_nome)));
            binding.buffView.initData();
        }
    }

    /**
     * Preview variant: conditions replace the text only when non-empty, and the expiry row is
     * shown with the day/hour form of validTime only when it is above 0.
     */
    public static void setCurChooseState(UserEffectBean bean, DialogVipPrivilegeTypeNorBinding binding) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.conditions)) {
                binding.tvCurDesContent.setText(bean.conditions);
            }
            if (bean.validTime > 0) {
                binding.llExpire.setVisibility(View.VISIBLE);
                binding.tvCurStateTime.setText(DateUtils.getDayHour((int) bean.validTime));
            } else {
                binding.llExpire.setVisibility(View.GONE);
            }
            binding.tvBuffDes.setText(ConvertUtil.NVL(bean.buffDesc, GameAppUtils.getInstance().getString(R.string.user_effect_time_nome)));
        }
    }

    /**
     * Rewrites only the tvTime labels of visible rows; positions scrolled off screen return no
     * view and are skipped. Every item is cast to UserEffectBean, so the adapter must hold those.
     */
    private static void setTimeChangeView(RecyclerView recyclerView, BaseAdapter adapter) {
        int itemCount = adapter.getData().size();
        for (int i = 0; i < itemCount; i++) {
            UserEffectBean userEffectBean = (UserEffectBean) adapter.getData(i);
            if (userEffectBean.countdown > 0) {
                int count = (int) (userEffectBean.countdown / 1000);
                View view = recyclerView.getLayoutManager().findViewByPosition(i);
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tvTime);
                    if (textView != null) {
                        int hour = count / 3600;
                        // Under 99 hours the label shows an hour/minute countdown; otherwise a day
                        // count. Example: 3,600,000 ms is 1 hour, so it uses the countdown form.
                        if (hour < HOUR_TIME_EFFECT) {
                            textView.setText(recyclerView.getContext().getString(R.string.user_effect_time_expire, DateUtils.getHMDCountDown(userEffectBean.countdown)));
                        } else {
                            textView.setText(recyclerView.getContext().getString(R.string.user_effect_daytime_expire, String.valueOf(DateUtils.getDay(userEffectBean.countdown))));
                        }
                    }
                }
            }
        }
    }

    /**
     * Preview for a locked effect; returns without showing anything when bean or its effectBean is
     * null. Type 3 loops the room animation, type 2 draws the frame around the user's portrait,
     * and any other type shows the effect image as the avatar.
     */
    public static void showVipPrivilegeTypeDlg(Context context, VipPrivilegeWebBean bean) {
        if (bean == null || bean.effectBean == null) return;
        int type = bean.type;

        DialogVipPrivilegeTypeNorBinding binding = DialogVipPrivilegeTypeNorBinding.inflate(LayoutInflater.from(context));
        binding.tvUserInTip.setText(ConvertUtil.NVL(bean.effectBean.effectName, ""));
        if (type == 3) { //房间进入动画
            binding.effectAnimView.setLoop(true);
            binding.effectAnimView.startPlayUrl(bean.effectBean.uploadType, bean.effectBean.getEffectUrl(), bean.level, 0);
        } else if (type == 2) {//框
            binding.aivHeader.setVisibility(View.VISIBLE);
            binding.aivHeader.setImage(UserUtils.getPortrait(context), bean.level, bean.level, bean.effectBean.getEffectUrl());
        } else { // 头像类
            binding.aivHeader.setVisibility(View.VISIBLE);
            binding.aivHeader.setImage(bean.effectBean.getEffectUrl(), bean.level, bean.level, "");
        }
        setCurChooseState(bean.effectBean, binding);
        CenterInsideDialogBean dlgBean = new CenterInsideDialogBean(false);
        dlgBean.title = bean.title;
        dlgBean.viewInside = binding.getRoot();
        DialogUtils.showCommCenterInsideDialog(context, dlgBean);
    }

    /**
     * 获取相机和录音权限
     */
    private static void requestPermissionWithRunnable(Runnable runnable) {
        // RxPermissions needs a live activity, so MainActivity is taken from AppManager; when it
        // is missing, finishing or destroyed, the request is skipped and the runnable never runs.
        Activity mainActivity = AppManager.getActivity(MainActivity.class);
        if (mainActivity != null && !mainActivity.isDestroyed() && !mainActivity.isFinishing()) {
            RxPermissions rxPermissions = RxPermissions.getInstance(mainActivity);
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> {
                // The runnable runs only when the single combined result is true, meaning both
                // camera and audio were granted; a denial does nothing.
                if (aBoolean) {
                    runnable.run();
                }
            });
        }
    }
}
