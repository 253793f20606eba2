/*
 * Click handler for a new-user agreement and real-name dialog. It asks a BridgeWebView page for
 * the entered name and ID card, then signs the user agreement, saves the ID card, or starts a
 * camera face check, depending on onlyVerified, mustCheck and checkStatus. The shared
 * ComDlgUtils.mNewUserDialogStatus counts finished requests across clicks: agreeContract adds 1
 * and updateIDCard adds 2, so reaching 3 means both succeeded and grants the identity reward. Face
 * checks go through ActiveCheckSubscriber, which calls back into checkActiveResult. Results are
 * stored in UserUtils preferences and in the cached HomeDialogUtils user entity, and are announced
 * over EventBus.
 */
package com.caltetra.mjzww.modular.grabdoll.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.security.cloud.CloudRealIdentityTrigger;
import com.alibaba.security.realidentity.ALRealIdentityResult;
import com.chinaums.pppay.util.IdcardUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.event.HomeTabChangeEvent;
import com.caltetra.mjzww.modular.grabdoll.event.VerifySuccessEvent;
import com.caltetra.mjzww.modular.home.event.RechargeAmountChangeEvent;
import com.caltetra.mjzww.modular.user.utils.HomeDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyClickListener extends OnSingleClickListener {
    /**
     * A non-null tag on this view selects the path that reads the name and card from the page;
     * with no tag, a click only signs the agreement.
     */
    final BridgeWebView webView;
    final boolean onlyVerified;
    final boolean mustCheck;
    final Context context;
    /**
     * With a tagged web view: 0 signs the agreement and may also save the card in the same click,
     * 1 saves the card and finishes at once, and 2 sends the card to the face check instead.
     */
    final int checkStatus;
    final Dialog dialog;
    /**
     * When true, the reward dialog is not shown here; a preference flag is set for later instead.
     */
    final boolean mainActivity;

    VerifyClickListener(BridgeWebView webView, boolean onlyVerified, boolean mustCheck, Context context, int checkStatus, Dialog dialog, boolean mainActivity) {
        this.webView = webView;
        this.onlyVerified = onlyVerified;
        this.mustCheck = mustCheck;
        this.context = context;
        this.checkStatus = checkStatus;
        this.dialog = dialog;
        this.mainActivity = mainActivity;
    }

    @Override
    protected void onSingleClick(View v) {
        // Posted on every click, before any input is checked or any request starts.
        HomeTabChangeEvent event = new HomeTabChangeEvent();
        event.tabId = 3;
        EventBus.getDefault().post(event);
        if (webView.getTag() != null) {
            // Both fields are static and built only once, so the runnable calls agreeContract on
            // whichever listener first created it.
            if (ComDlgUtils.mNewUserCheckAgreeTimeOutCheckHandler == null) {
                ComDlgUtils.mNewUserCheckAgreeTimeOutCheckHandler = new Handler();
                ComDlgUtils.mNewUserCheckAgreeTimeOutCheckRunnable = new Runnable() {
                    @Override
                    public void run() {
                        agreeContract(false);
                    }
                };
            }
            // 网页未及时回调时，超时后按未填写实名信息处理
            ComDlgUtils.mNewUserCheckAgreeTimeOutCheckHandler.postDelayed(ComDlgUtils.mNewUserCheckAgreeTimeOutCheckRunnable, 2000);

            // Reply handler: removing the pending runnable first stops the 2000 ms timeout from
            // also signing the agreement.
            webView.callHandler("jsbridge_Message", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    ComDlgUtils.mNewUserCheckAgreeTimeOutCheckHandler.removeCallbacks(ComDlgUtils.mNewUserCheckAgreeTimeOutCheckRunnable);
                    // With either flag set, an empty reply is rejected here. With neither flag, an
                    // empty string reaches the JSON parser, which throws, so the catch below shows
                    // the input error and nothing is signed.
                    if (TextUtils.isEmpty(data) && (onlyVerified || mustCheck)) {
                        Toaster.toast(context.getString(R.string.verified_no_input));
                        return;
                    }

                    boolean amountIdentityCheck = false;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String name = jsonObject.getString("name");
                        String idCard = jsonObject.getString("card");
                        // A blank name or card is accepted only for checkStatus 0 with no flags;
                        // that case falls through and signs the agreement without a card.
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                            if (onlyVerified || mustCheck || checkStatus != 0) {
                                Toaster.toast(context.getString(R.string.verified_no_input));
                                return;
                            }
                        } else {
                            if (IdcardUtils.validateCard(idCard)) {
                                String birth = IdcardUtils.getBirthByIdCard(idCard);
                                if (TextUtils.isEmpty(birth)) {
                                    Toaster.toast(context.getString(R.string.verified_input_error));
                                    return;
                                } else {
                                    int age = DateUtils.getAge(birth);
                                    // Ages below 18, such as 17, stop here with the age tip, and
                                    // no request is sent.
                                    if (age < 18) {
                                        Toaster.toast(context.getString(R.string.recharge_amount_age_tip));
                                        return;
                                    } else {
                                        // checkStatus 2 goes to the camera face check. Any other
                                        // value saves the card, passing true only for 1 so that
                                        // success finishes the flow at once. It also sets the
                                        // local flag, so that a status-0 click signs the agreement
                                        // with counting.
                                        if (checkStatus == 2) {
                                            goNewUserActiveCheck(name, idCard, dialog);
                                        } else {
                                            updateIDCard(name, idCard, dialog, webView, checkStatus == 1);
                                            amountIdentityCheck = true;
                                        }
                                    }
                                }
                            } else {
                                // An invalid card is otherwise skipped. With checkStatus 0 and
                                // neither flag set, only the agreement is signed.
                                if (onlyVerified || mustCheck || checkStatus == 1 || checkStatus == 2) {
                                    Toaster.toast(context.getString(R.string.verified_input_error));
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Toaster.toast(context.getString(R.string.verified_input_error));
                        return;
                    }
                    // Only status 0 with no flags signs the agreement in this click. When a valid
                    // card was sent, this runs in parallel with updateIDCard, and
                    // amountIdentityCheck tells agreeContract to count toward status 3 instead of
                    // dismissing.
                    if (!onlyVerified && !mustCheck && checkStatus == 0) {
                        agreeContract(amountIdentityCheck);
                    }
                }
            });
        } else {
            // Without a tagged web view, status 1 signs the agreement only while the stored
            // must-treaty preference is unset; once it has been set, clicks do nothing.
            if (checkStatus == 1) {
                if (UserUtils.getSpMustTreaty(context)) {
                    return;
                } else {
                    UserUtils.setSpMustTreaty(context, true);
                }
            }
            agreeContract(false);
        }
    }

    /**
     * Sends the name and card to idcardUpdate unless the shared status is already 2, the value a
     * successful save adds to a status of 0. When amountIdentityCheck is true (checkStatus 1) or
     * onlyVerified is set, success finishes at once. Otherwise success adds 2 to the status and
     * finishes only when that makes it 3, which means the agreement had already succeeded.
     */
    private void updateIDCard(String name, String idCard, Dialog dialog, BridgeWebView bridgeWebView, boolean amountIdentityCheck) {
        if (ComDlgUtils.mNewUserDialogStatus == 2) {
            return;
        }
        Map<String, String> parames = new LinkedHashMap<>();
        parames.put("userId", UserUtils.getUserId(context));
        parames.put("idCard", idCard);
        parames.put("fullName", name);
        Map<String, String> parame = ApiConfig.getParamMap(context, parames);
        HttpFactory.getHttpApi().idcardUpdate(parame)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String s) {
                        // Posted on every successful save, whichever branch follows.
                        EventBus.getDefault().post(new VerifySuccessEvent());
                        if (!onlyVerified && !amountIdentityCheck) {
                            // Example: status 0 becomes 2 and waits for agreeContract to add 1;
                            // status 1, where the agreement is already done, becomes 3 and
                            // finishes here.
                            ComDlgUtils.mNewUserDialogStatus += 2;
                            if (ComDlgUtils.mNewUserDialogStatus == 3) {
                                // To finish, identity status 1 is recorded in preferences and in
                                // the cached user entity. The reward dialog is then shown now, or
                                // inside the main activity a flag is set for it, and the dialog is
                                // dismissed.
                                UserUtils.setIdentityStatus(context, 1);
                                if (HomeDialogUtils.sUserInfoEntity != null) {
                                    HomeDialogUtils.sUserInfoEntity.data.identityStatus = 1;
                                }

                                if (!mainActivity) {
                                    ComDlgUtils.showVerifiedRewardDialog(context);
                                } else {
                                    UserUtils.setSpShouldShowTreatyRewardDialog(context, true);
                                }
                                dialog.dismiss();
                            }
                        } else {
                            UserUtils.setIdentityStatus(context, 1);
                            if (HomeDialogUtils.sUserInfoEntity != null) {
                                HomeDialogUtils.sUserInfoEntity.data.identityStatus = 1;
                            }
                            if (!mainActivity) {
                                ComDlgUtils.showVerifiedRewardDialog(context);
                            } else {
                                UserUtils.setSpShouldShowTreatyRewardDialog(context, true);
                            }
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        super.onFailed(error);
                        // The page is notified through its changeInput handler. The server's
                        // errorInfo is then shown, read from the failure string parsed as JSON; a
                        // string that is not JSON is only logged.
                        bridgeWebView.callHandler("changeInput", "", null);
                        try {
                            JSONObject errorObject = new JSONObject(error);
                            String errorInfo = errorObject.optString("errorInfo");
                            Toaster.toastCenterRound(errorInfo);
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
     * Signs the user agreement through agreeUserAgreement. A shared status of 1 is what a counted
     * agreement success leaves, so no request is sent in that case. Instead the page is asked for
     * its input, and the dialog closes only when the reply, its name or its card is empty;
     * otherwise it stays open while the card save is still due.
     */
    private void agreeContract(boolean amountIdentityCheck) {
        if (ComDlgUtils.mNewUserDialogStatus == 1) {
            webView.callHandler("jsbridge_Message", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (TextUtils.isEmpty(data)) {
                        dialog.dismiss();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String name = jsonObject.getString("name");
                        String idCard = jsonObject.getString("card");
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        Map<String, String> parames = new LinkedHashMap<>();
        parames.put("userId", UserUtils.getUserId(context));
        Map<String, String> parame = ApiConfig.getParamMap(context, parames);

        HttpFactory.getHttpApi().agreeUserAgreement(parame)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String s) {
                        // Every success stores these preferences and posts
                        // RechargeAmountChangeEvent, whether or not the dialog closes.
                        UserUtils.setNewRewardDlg(context, false);
                        SPUtil.setInt(context, "new_user_video_guide_wawa", 0);
                        UserUtils.setUserTreaty(context, 1);
                        EventBus.getDefault().post(new RechargeAmountChangeEvent());
                        if (amountIdentityCheck) {
                            // Example: 0 becomes 1 and waits for updateIDCard to add 2; 2, where
                            // the card was saved first, becomes 3 and finishes here.
                            ComDlgUtils.mNewUserDialogStatus++;
                            if (ComDlgUtils.mNewUserDialogStatus == 3) {
                                UserUtils.setIdentityStatus(context, 1);
                                if (HomeDialogUtils.sUserInfoEntity != null) {
                                    HomeDialogUtils.sUserInfoEntity.data.identityStatus = 1;
                                }

                                if (!mainActivity) {
                                    ComDlgUtils.showVerifiedRewardDialog(context);
                                } else {
                                    UserUtils.setSpShouldShowTreatyRewardDialog(context, true);
                                }
                                dialog.dismiss();
                            }
                        } else {
                            // Calls that are not counted (the timeout, a blank card, or no web
                            // view tag) just close the dialog.
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Starts the face check used for checkStatus 2. It initializes the verification trigger with
     * the application instance and needs a live top activity, which is cast to BaseActivity. It
     * then asks for the camera permission, and if the permission is refused nothing happens. Once
     * it is granted, a progress dialog is shown and activeCheck is called. ActiveCheckSubscriber
     * takes the reply, runs the native check and calls checkActiveResult, which hides the dialog.
     */
    private void goNewUserActiveCheck(String name, String idCard, Dialog dialog) {
        CloudRealIdentityTrigger.initialize(ApplicationEntrance.getInstance());
        Activity activity = AppManager.getTopActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        RxPermissions.getInstance(activity).request("android.permission.CAMERA").subscribe(aBoolean -> {
            if (aBoolean) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showProgressDialog(false);
                Map<String, String> parames = new LinkedHashMap<>();
                parames.put("userId", UserUtils.getUserId(activity));
                parames.put("idCard", idCard);
                parames.put("userName", name);
                Map<String, String> parame = ApiConfig.getParamMap(activity, parames);
                HttpFactory.getHttpApi().activeCheck(parame)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new ActiveCheckSubscriber(VerifyClickListener.this, activity, baseActivity, dialog));

            }
        });

    }

    /**
     * Called by ActiveCheckSubscriber after native verification, with the server-issued check id
     * sent as bizId. A verifyStatus equal to the AUDIT_PASS audit code marks the cached user as
     * face checked, sets the reward dialog flag and closes the dialog. Any other status shows
     * verifyDesc and leaves the dialog open.
     */
    final void checkActiveResult(BaseActivity activity, Dialog dialog, String checkId) {
        Map<String, String> parames = new LinkedHashMap<>();
        parames.put("userId", UserUtils.getUserId(activity));
        parames.put("bizId", checkId);
        Map<String, String> parame = ApiConfig.getParamMap(activity, parames);
        HttpFactory.getHttpApi().activeCheckResult(parame)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String s) {
                        // If the activity has gone by the time the reply arrives, the progress
                        // dialog is not hidden.
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        activity.hideProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            int verifyStatus = jsonObject2.getInt("verifyStatus");
                            String verifyDesc = jsonObject2.getString("verifyDesc");
                            if (verifyStatus == ALRealIdentityResult.AUDIT_PASS.audit) {
                                UserInfoEntity infoEntity = HomeDialogUtils.getsUserInfoEntity();
                                if (infoEntity != null) {
                                    infoEntity.data.faceChecked = 1;
                                }
                                UserUtils.setSpShouldShowTreatyRewardDialog(activity, true);
                                dialog.dismiss();
                            } else {
                                Toaster.toast(verifyDesc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        activity.hideProgressDialog();
                    }
                });
    }
}
