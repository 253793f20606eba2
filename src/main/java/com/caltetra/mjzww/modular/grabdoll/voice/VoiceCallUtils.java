/*
 * Runs one-to-one audio calls over the NetEase AVChat SDK and the single floating call widget (a
 * VoiceStatusLayout) that follows the user from activity to activity. init() must run first: it
 * builds the widget and registers the online-state observer, and most later calls do nothing while
 * the widget is null. Outgoing calls start in call2(), and incoming ones enter through
 * setCallIn(). Both write the shared static state (sCallIn, mVoiceCallBean, mAVChatData and the
 * deferred-tip flags) that fillInCurrentActivity, checkGoVoiceCallActivity and the accept/hang-up
 * methods read later. Ringing and vibration are tied to widget states 3 and 4, and RTC is enabled
 * before a call is placed or accepted and disabled on hang-up or failure.
 */
package com.caltetra.mjzww.modular.grabdoll.voice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.ParamsUtils;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.common.widget.recyclerview.RecyclerViewCornerRadius;
import com.caltetra.mjzww.common.widget.voice.VoiceStatusLayout;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.DanmuContentBean;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.message.contact.ContactResultBean;
import com.caltetra.mjzww.modular.message.contact.VoiceCallBean;
import com.caltetra.mjzww.modular.message.contact.entity.ContactResultEntity;
import com.caltetra.mjzww.modular.system.utils.SettingUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.avchatkit.AVChatKit;
import com.caltetra.mjzww.nim.avchatkit.controll.AVChatSoundPlayer;
import com.caltetra.mjzww.nim.avchatkit.notification.AVChatNotification;
import com.caltetra.mjzww.nim.entity.NimUserExBean;
import com.caltetra.mjzww.nim.hepler.SendMessageHelper;
import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.caltetra.mjzww.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.caltetra.mjzww.nim.uikit.impl.NimUIKitImpl;
import com.caltetra.mjzww.nim.uikit.impl.cache.NimUserInfoCache;
import com.caltetra.mjzww.nim.utils.NimCache;
import com.netease.nimlib.avchat.c;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

public class VoiceCallUtils {

    /**
     * Notification helper for the current incoming call; setCallIn() replaces it for each new call
     * after cancelling the previous notifications.
     */
    private static AVChatNotification sAVChatNotification;

    /**
     * Taken from the application context in init(), so it stays null until init() has run.
     */
    private static Vibrator sVibrator;

    /**
     * True when this device placed the call through call2(); setCallIn(boolean, AVChatData) clears
     * it when a new incoming call replaces the state.
     */
    private static boolean sPositiveCall = false;

    /**
     * The one floating call widget shared by every activity. It is built on the application
     * context so it can be moved between activities; fillInCurrentActivity detaches it from its
     * old parent before adding it again.
     */
    @SuppressLint("StaticFieldLeak")
    static  VoiceStatusLayout mViewGroupCallView;
    /**
     * True from a successful dial or an accepted incoming invitation until setCallIn(false, ...)
     * ends the call.
     */
    static boolean sCallIn = false;
    /**
     * Peer of the current call, created in call2() or setCallIn(); resetUser() clears it, and
     * while it is null hangUp(long), accept(long) and the record requests do nothing.
     */
    static VoiceCallBean mVoiceCallBean;
    /**
     * SDK call data whose chat id is used by hangUp() and accept(); it is null when no call is
     * active.
     */
    private static AVChatData mAVChatData;

    /**
     * Set when an incoming call arrives during payment, so checkGoVoiceCallActivity can play the
     * ring later.
     */
    private static boolean sShouldShowCallInTip;

    /**
     * Set when VoiceActivity could not be opened right away for an incoming call;
     * showCallInActivity and getVoiecIntent consume it.
     */
    private static boolean sShouldShowCallInActivity  = false;

    /**
     * Friend-list popup opened from the widget; its dismiss listener sets it back to null only if
     * it is still the same dialog.
     */
    static Dialog sDialog;
    static VoiceFriendListAdapter.OnSendMessageClickListener sOnSendMessageClickListener;
    static VoiceFriendListAdapter.OnCallClickListener sOnCallClickListener;

    /**
     * Must run once before the other methods. It creates the widget, sizes it and installs the
     * click handler that either opens VoiceActivity or loads the friend list.
     */
    public static void init(){
        final Context appContext = ApplicationEntrance.getInstance();

        //注册在线状态监听
        if (NimUIKit.enableOnlineState()) {
            // The second argument registers the observer; the observer is the static field
            // declared below.
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, true);
        }

        sVibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        mViewGroupCallView = new VoiceStatusLayout(appContext);

        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        // Measures with AT_MOST bounds of the full screen and lays the widget out at 0,0, so its
        // measured size is available before it is attached to any window.
        mViewGroupCallView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        mViewGroupCallView.layout(0, 0, mViewGroupCallView.getMeasuredWidth(), mViewGroupCallView.getMeasuredHeight());
        mViewGroupCallView.setVoiceClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                //点击出现dialog
                if (sDialog != null && sDialog.isShowing()){
                    sDialog.dismiss();
                    return;
                }
                Activity activity  = AppManager.getTopActivity();
                if (sCallIn && activity != null && mVoiceCallBean != null){
                    //如果是邀请中就点击进入VoiceActivity
                    VoiceActivity.start(activity,mVoiceCallBean.getOtherID(),mViewGroupCallView.getCurrentTime());
                }else if (!sCallIn && mViewGroupCallView.getCurrentState() == 0){
                    if (activity != null && activity instanceof BaseActivity){
                        //请求
                        BaseActivity baseActivity = (BaseActivity)activity;
                        //准备拨打朋友列表
                        Map<String,String> paramMap= new LinkedHashMap<>();
                        String userId = UserUtils.getUserId(appContext);
                        paramMap.put("userId",userId);
                        // Requests page 1 with up to 300 entries in a single call, so friends
                        // beyond 300 are not listed.
                        WrapMvpBasePresenter.fillPageAndPageSize(paramMap, 1, 300);
                        Map<String, String> map = ApiConfig.getParamMap(appContext, paramMap);
                        HttpFactory.getHttpApi()
                                .neteaseFriendList(map)
                                .compose(SchedulersCompat.applyIoSchedulers())
                                .subscribe(new BaseSubscriber<ResponseBody>() {
                                    @Override
                                    protected void onDone(String result) {
                                        // If a popup opened while the request was in flight, this
                                        // response closes it instead of stacking a second one.
                                        if (sDialog != null && sDialog.isShowing()){
                                            sDialog.dismiss();
                                        }else {
                                            if (!baseActivity.isFinishing()){
                                                Gson gson = ApplicationEntrance.getInstance().getGson();
                                                ContactResultEntity contactResultEntity = gson.fromJson(result,ContactResultEntity.class);
                                                //获取成功了，显示出来
                                                mViewGroupCallView.showInExtend();
                                                // The message callback opens the send-message dialog
                                                // for the chosen friend, and the call callback
                                                // checks the microphone permission and dials that
                                                // friend's accId.
                                                sDialog = showVoiceFriendDialog(view,activity,contactResultEntity.data.fansListModels, bean -> {
                                                    //点击信息按钮的回调
                                                    if (sOnSendMessageClickListener != null){
                                                        sOnSendMessageClickListener.onSendMessageClick(bean);
                                                    }
                                                    DanmuContentBean contentBean = new DanmuContentBean();
                                                    contentBean.nickName = bean.nickName;
                                                    contentBean.content = "";
                                                    DialogUtils.showSendNimMsgWithDialog(baseActivity, contentBean, new DialogUtils.SendWithDialogCallback() {
                                                        @Override
                                                        public void sendDanmu(String nickName, EditText editText, Dialog dialog) {
                                                            //只需要内容和nimUser來發起消息
                                                            KeyboardUtil.hideKeyboard(baseActivity,editText);
                                                            dialog.dismiss();
                                                            SendMessageHelper sendMessageHelper = new SendMessageHelper(baseActivity,bean.accId);
                                                            sendMessageHelper.setMessageEditText(editText);
                                                            sendMessageHelper.sendNimMessage();
                                                        }
                                                    });
                                                }, bean -> {
                                                    //点击电话按钮的回调
                                                    if (sOnCallClickListener != null){
                                                        sOnCallClickListener.onCallClick(bean);
                                                    }
                                                    checkPermissionAndCall2(baseActivity, new VoiceCallBean(bean.accId,false));
                                                });
                                                // Cancel and dismiss both return the widget to its
                                                // non-extended look, matching showInExtend() above.
                                                sDialog.setOnCancelListener(dialog -> mViewGroupCallView.showNotExtend());
                                                sDialog.setOnDismissListener(dialog -> {
                                                    mViewGroupCallView.showNotExtend();
                                                    // This identity check keeps a late dismiss of an old
                                                    // dialog from clearing a newer sDialog.
                                                    if (sDialog == dialog){
                                                        sDialog = null;
                                                    }
                                                });
                                            }

                                        }
                                    }
                                    @Override
                                    public void onFailed(String message) {
                                        super.onFailed(message);
                                    }
                                });
                    }
                }
            }
        });
        fillVoiceView();

    }

     /**
      * Asks for RECORD_AUDIO and dials only if it is granted; on denial nothing happens and no
      * state changes.
      */
     static void checkPermissionAndCall2(Activity baseActivity, VoiceCallBean voiceCallBean) {
        RxPermissions.getInstance(baseActivity)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted){
                        call2(baseActivity,voiceCallBean);
                    }
                });

    }

    //发起拨打
    private static void call2(Activity baseActivity, VoiceCallBean voiceCallBean) {
        toggleSpeakerNormal(baseActivity);
        mVoiceCallBean = voiceCallBean;
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        // With forceKeepCalling set to false, the SDK does not keep the invitation ringing for the
        // callee while they are offline.
        notifyOption.forceKeepCalling = false;
        // RTC is enabled before the call request. Hang-up, a failed dial and failed accept or hang-up
        // disable it.
        AVChatManager.getInstance().enableRtc();
        sPositiveCall = true;
        showCallingMusicVibrator();
        AVChatManager.getInstance()
                .call2(voiceCallBean.getOtherID(), AVChatType.AUDIO, notifyOption, new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData avChatData) {
                        mAVChatData = avChatData;
                        mViewGroupCallView.setCurrentState(3);
                        sCallIn = true;
                        // Registers the SDK call observers now that sCallIn is true.
                        AVChatKit.registerObserves(sCallIn);
                    }
                    @Override
                    public void onFailed(int code) {
                        stopCallingMusicAndVibrator();
                        closeRtc();
                        sCallIn = false;
                        mViewGroupCallView.setCurrentState(2);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        stopCallingMusicAndVibrator();
                        closeRtc();
                        sCallIn = false;
                        mViewGroupCallView.setCurrentState(2);
                    }
                });
    }

    /**
     * Docks the widget at the bottom-end corner, MARGIN_BOTTOM_NORMAL dp above the bottom. The
     * right margin is negative 5 dp, so the widget sticks out past the edge by that amount.
     */
    private static void fillVoiceView(){
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.bottomMargin = DensityUtils.dp2px(ApplicationEntrance.getInstance(),MARGIN_BOTTOM_NORMAL);
        lp.rightMargin = -DensityUtils.dp2px(ApplicationEntrance.getInstance(),5);
        mViewGroupCallView.setLayoutParams(lp);
    }

    /**
     * Replaces the layout params with absolute left and top margins taken from location[0] and
     * location[1], which drops the bottom-end gravity set by fillVoiceView. location needs at
     * least two entries.
     */
    public static void attchOneView(int[] location) {
        if (mViewGroupCallView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = location[0];
            lp.topMargin = location[1];

            mViewGroupCallView.setLayoutParams(lp);
        }

    }

    private static final int MARGIN_BOTTOM_NORMAL =196;

    /**
     * Moves the widget into this activity's content FrameLayout. When no call is active and the
     * user has turned voice off, it removes the widget and closes the popup instead, and
     * VoiceActivity never hosts it.
     */
    public static void fillInCurrentActivity(Activity activity) {
        if (!sCallIn && !UserUtils.isShowVoice(activity))
        {
            removeFromCurrentActivity(activity);
            if (sDialog != null){
                sDialog.dismiss();
            }
            return;
        }
        if (activity instanceof VoiceActivity){
            return;
        }
        if (mViewGroupCallView != null){

            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the widget is first removed from the previous activity.
            if (mViewGroupCallView.getParent() != null){
                ViewParent parent = mViewGroupCallView.getParent();
                if (parent instanceof ViewGroup){
                    ((ViewGroup) parent).removeView(mViewGroupCallView);
                }
            }

            FrameLayout rootView = (FrameLayout)activity.getWindow().getDecorView();
            FrameLayout contentView = rootView.findViewById(android.R.id.content);
            contentView.addView(mViewGroupCallView);
            // Starts invisible and becomes visible only during a call or on a screen that
            // shouldShowVoiceCall approves.
            mViewGroupCallView.setVisibility(View.INVISIBLE);
            fillVoiceView();

            if (sCallIn){
                mViewGroupCallView.setVisibility(View.VISIBLE);
            }else {
                if (shouldShowVoiceCall()){
                    //已经配置在 current activity 显示在全部activity
                    mViewGroupCallView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (mViewGroupCallView != null){
            // A popup left open over a hidden widget is closed.
            if (mViewGroupCallView.getVisibility() != View.VISIBLE){
                if (sDialog != null){
                    sDialog.dismiss();
                }
            }
            // Restarts ring and vibration if a call is still ringing (state 3 or 4) when the user
            // changes screens.
            if (shouldShowMusicVibratorTip()){
                showCallingMusicVibrator();
            }
        }

    }

    /**
     * Visibility alone is not enough: the widget must also be in a call or on an approved screen.
     */
    public static boolean isVoiceCallShow(){
        if (mViewGroupCallView == null){
            return false;
        }
        return mViewGroupCallView.getVisibility() == View.VISIBLE && (sCallIn || shouldShowVoiceCall());
    }

    /**
     * Uses the name of the activity the application reports as showing. It returns true only for
     * GrabDollDetailActivity while isSelfGaming is set, or for ShakeEggActivity when its operation
     * state is 1, 3 or 4; everything else, including an empty name or voice turned off, gives
     * false.
     */
    private static boolean shouldShowVoiceCall() {
        ApplicationEntrance app = ApplicationEntrance.getInstance();
        String activeName = app.getCurrentShowActivityName();
        if (TextUtils.isEmpty(activeName) || !UserUtils.isShowVoice(app)){
            return false;
        }
        if (TextUtils.equals(activeName,GrabDollDetailActivity.class.getSimpleName())){
            if (GrabDollDetailActivity.isSelfGaming){
                return true;
            }
        }else if (TextUtils.equals(activeName,ShakeEggActivity.class.getSimpleName())){
            Activity activity = AppManager.getActivity(ShakeEggActivity.class);
            if (activity instanceof ShakeEggActivity){
                ShakeEggActivity shakeEggActivity = (ShakeEggActivity) activity;
                if (shakeEggActivity.getOperationState() == 1 || shakeEggActivity.getOperationState() == 3 || shakeEggActivity.getOperationState() == 4){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always hides the widget, but detaches it only from a live activity; for a null or finishing
     * activity it stays attached but invisible.
     */
    public static void removeFromCurrentActivity(Activity activity) {
        if (mViewGroupCallView != null){
            mViewGroupCallView.setVisibility(View.INVISIBLE);
        }
        if (mViewGroupCallView == null){
            return;
        }
        if (activity == null || activity.isFinishing()){
            return;
        }
        FrameLayout rootView =  (FrameLayout)activity.getWindow().getDecorView();
        FrameLayout contentView = rootView.findViewById(android.R.id.content);
        contentView.removeView(mViewGroupCallView);
    }


    public static boolean isCallIn(){
        return sCallIn;
    }

    /**
     * If a second incoming call arrives during a call, mAVChatData and sPositiveCall are kept, so
     * the current call stays intact while the newcomer is hung up in the overload below.
     */
    public static void setCallIn(boolean callIn,AVChatData avChatData){
        if (!(sCallIn && callIn)){
            setsPositiveCall(false);
            mAVChatData = avChatData;
        }
        setCallIn(null,callIn,avChatData);
    }

    /**
     * With callIn false, ends the call: clears its data and removes the widget, or resets it if
     * the screen keeps it. With callIn true, records the caller, sets up notifications and decides
     * whether to ring now.
     */
    public static void setCallIn(Activity activity,boolean callIn,AVChatData avChatData){
        // An incoming call needs its data for the caller account and chat id, so a null one is
        // ignored.
        if (callIn && avChatData == null){
            return;
        }
        if (sCallIn && callIn){
            //已经在打电话中
            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {}

                @Override
                public void onFailed(int code) {}

                @Override
                public void onException(Throwable exception) {}
            });
            return;
        }
        sCallIn = callIn;

        if (!sCallIn){
            resetUser();
            // On a screen that keeps the widget, it stays and is reset to its initial look;
            // elsewhere it is removed from the given activity, or from the top activity when none
            // is given.
            if (!shouldShowVoiceCall()){
                //被动挂断，关闭
                if (activity != null){
                    removeFromCurrentActivity(activity);
                }else {
                    removeFromCurrentActivity(AppManager.getTopActivity());
                }
            }else {
                if (sDialog != null){
                    sDialog.dismiss();
                }

                if (mViewGroupCallView != null){
                    mViewGroupCallView.showInitial();
                }
            }

        }else {
            mVoiceCallBean = new VoiceCallBean(String.valueOf(avChatData.getAccount()),true);
            cancelAllNotifier();
            sAVChatNotification = new AVChatNotification(ApplicationEntrance.getInstance());
            // The caller's display name comes from the local cache when present; otherwise it is
            // fetched remotely.
            NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(mVoiceCallBean.getCaller());
            if (nimUserInfo != null){
                NimUserExBean nimUserExBean = NimCache.getNimExUserLocal(nimUserInfo);
                if (nimUserExBean != null){
                    mVoiceCallBean.otherUserID = nimUserExBean.userId;
                }
                sAVChatNotification.init(mVoiceCallBean.getCaller(),nimUserInfo.getName());
            }else {
                // Captures the bean so a remote reply that arrives after this call has ended or
                // been replaced is ignored, since the identity check fails.
                final VoiceCallBean callBean = mVoiceCallBean;
                NimUserInfoCache.getInstance().getUserInfoFromRemote(mVoiceCallBean.getCaller(), new RequestCallback<NimUserInfo>() {
                    @Override
                    public void onSuccess(NimUserInfo param) {
                        if (param == null || callBean != mVoiceCallBean){
                            return;
                        }
                        sAVChatNotification.init(mVoiceCallBean.getCaller(),param.getName());
                        NimUserExBean nimUserExBean = NimCache.getNimExUserLocal(param);
                        if (nimUserExBean != null){
                            mVoiceCallBean.otherUserID = nimUserExBean.userId;
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
            // During payment the ring is held back and sShouldShowCallInTip records that it is
            // still owed.
            if (shouldShowCallInTip()){
                sShouldShowCallInTip = false;
                showCallingMusicVibrator();
            }else {
                sShouldShowCallInTip = true;
            }

            AVChatKit.registerObserves(sCallIn);
        }
        // Runs last so the widget placement and the VoiceActivity decision see the updated sCallIn
        // and caller bean.
        setShouldShowCallInActivity(sCallIn);
    }

    /**
     * False only while a payment is in progress.
     */
    public static boolean shouldShowCallInTip() {
        if (PayUtils.isInPay()){
            return false;
        }
        return true;
    }

    /**
     * Like shouldShowCallInTip, and also false while the user is playing in
     * GrabDollDetailActivity.
     */
    public static boolean shouldShowCallInTipActivity() {
        if (PayUtils.isInPay()){
            return false;
        }
        if (GrabDollDetailActivity.isSelfGaming){
            return false;
        }
        return true;
    }

    /**
     * Does not reset sPositiveCall or the widget state; callers handle those separately.
     */
    private static void resetUser(){
        cancelAllNotifier();
        mAVChatData = null;
        mVoiceCallBean = null;
    }

    /**
     * Feeds a prepared AVChatData into setCallIn(true, ...), which runs the full incoming-call
     * path with no network invitation.
     */
    public static void testCallIn(){
        c chatData = new c();
        String str = "{\"accId\":\"w1000000000000001\",\"birth\":\"2002-01-02\",\"city\":\"邢台市\",\"effectClosed\":0,\"level\":5,\"nickName\":\"TestUser\",\"portrait\":\"http://pic.example/test/images/group/post/5/0/525/208/20200102173659062.jpg\",\"province\":\"河北\",\"relationType\":0,\"roomFollowStatus\":0,\"roomId\":null,\"sex\":1,\"userId\":1050208}";
        chatData.e(str);
        chatData.a(1001021L);
        setCallIn(true,chatData);
    }

    /**
     * Reports a pending VoiceActivity launch, but always false during payment.
     */
    public static boolean isShouldShowCallInActivity() {
        if (PayUtils.isInPay()){
            return false;
        }
        return sShouldShowCallInActivity;
    }

    /**
     * For an incoming call: attaches the widget, rings, then opens VoiceActivity right away if
     * possible. Otherwise it leaves the flag true so checkGoVoiceCallActivity can open it later.
     * Passing false just clears the flag.
     */
    public static void setShouldShowCallInActivity(boolean shouldShowCallInActivity) {
        Activity currentActivity = AppManager.getTopActivity();
        if (shouldShowCallInActivity){
            boolean showCallTip = shouldShowCallInTip();
            if (mViewGroupCallView != null){
                if (currentActivity!= null && showCallTip){
                    fillInCurrentActivity(currentActivity);
                }
            }
            checkShowBeCallUI();
            // On screens that keep the widget visible, the call is shown through the widget and no
            // full-screen activity is opened.
            if (shouldShowVoiceCall()){
                sShouldShowCallInActivity = false;
                return;
            }
            // The launch is deferred, and the flag stays true, when a payment is running or the
            // app is in the background.
            if (showCallTip && ApplicationEntrance.isAppForeground()){
                //拨打电话的消息是否需要显示
                sShouldShowCallInActivity = false;
                showCallInActivity(AppManager.getTopActivity());
                return;
            }
        }
        sShouldShowCallInActivity = shouldShowCallInActivity;
    }

    //已经在当前界面了，并且已经显示了VoiceStatusLayout
    private static void checkShowBeCallUI() {
        if (mViewGroupCallView == null){
            return;
        }
        if (shouldShowCallInTip()){
            sShouldShowCallInTip = false;
            showCallingMusicVibrator();
            mViewGroupCallView.setCurrentState(4);
        }
    }

    //点击出现详情，被动接听
    public static void showCallInActivity(Context context) {
        if (mVoiceCallBean == null){
            return;
        }
        if (mViewGroupCallView == null){
            return;
        }
        // The flag is cleared before the VoiceActivity check, so a pending request is used up even
        // when VoiceActivity is already on top.
        sShouldShowCallInActivity = false;
        Activity activity = AppManager.getTopActivity();
        if (activity instanceof VoiceActivity){
            return;
        }
        VoiceActivity.start(context,mVoiceCallBean.getOtherID(),mViewGroupCallView.getCurrentTime());
    }

    /**
     * Returns null when there is no call peer or no widget. Like showCallInActivity, it clears the
     * pending-launch flag.
     */
    public static Intent getVoiecIntent(Context context) {
        if (mVoiceCallBean == null){
            return null;
        }
        if (mViewGroupCallView == null){
            return null;
        }
        sShouldShowCallInActivity = false;
        return VoiceActivity.getVoiceIntent(AppManager.getTopActivity(),mVoiceCallBean.getOtherID(),mViewGroupCallView.getCurrentTime());
    }

    public static void showVoiceInitial() {
        if (mViewGroupCallView != null){
            mViewGroupCallView.showInitial();
        }
    }


    /**
     * Only changes the existing params object, and returns when the widget has no params yet.
     */
    public static void setMarginBottom(int marginBottom) {
        if (mViewGroupCallView != null){
            ViewGroup.LayoutParams layoutParams =  mViewGroupCallView.getLayoutParams();
            if (layoutParams == null){
                return;
            }
            ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = marginBottom;
        }

    }


    /**
     * Reports the start of a call with this peer to the server, sending the peer's user id and NIM
     * id; the reply is ignored.
     */
    public static void addVoiceCallRecord() {
        if (mVoiceCallBean != null){
            Map<String,String> paramMap=  ParamsUtils.getUserIDParams();
            paramMap.put("friendId",mVoiceCallBean.getOtherUserID());
            paramMap.put("friendNimId",mVoiceCallBean.getOtherID());
            Context context = ApplicationEntrance.getInstance();
            HttpFactory.getHttpApi()
                    .addVoiceCallRecordStartDate(ApiConfig.getParamMap(context, paramMap))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String result) {

                        }
                    });
        }
    }

    /**
     * Same request shape as addVoiceCallRecord, but reports the end of the call.
     */
    public static void updateVoiceCallRecord(){
        if (mVoiceCallBean != null){
            Map<String,String> paramMap=  ParamsUtils.getUserIDParams();
            paramMap.put("friendId",mVoiceCallBean.getOtherUserID());
            paramMap.put("friendNimId",mVoiceCallBean.getOtherID());

            Context context = ApplicationEntrance.getInstance();
            HttpFactory.getHttpApi()
                    .updateVoiceCallRecordEndDate(ApiConfig.getParamMap(context, paramMap))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String result) {

                        }
                    });
        }
    }


    /**
     * Replays what setCallIn deferred during an incoming call: the ring, with state 4, once
     * payment is over, and then a pending VoiceActivity launch.
     */
    public static void checkGoVoiceCallActivity(Activity activity) {
        if (sCallIn){
            if (sShouldShowCallInTip && shouldShowCallInTip()){
                mViewGroupCallView.setCurrentState(4);
                showCallingMusicVibrator();
                sShouldShowCallInTip = false;
            }
            if (sShouldShowCallInActivity){
                showCallInActivity(activity);
            }
        }
    }


    /**
     * When the friend popup is open, online changes only refresh its list. Otherwise, during the
     * user's own GrabDollDetailActivity game, the avatars of friends who came online are queued
     * for the widget's animation.
     */
    private static OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> set) {
            if (sDialog != null && sDialog.isShowing()){
                //更新好友在线状态
                Window window = sDialog.getWindow();
                View decorView = window.getDecorView();
                View contentView = decorView.findViewById(android.R.id.content);
                // Finds the list through the dialog's content view by its id in
                // dialog_voice_call_friend_list.
                RecyclerView mRcvFriendList = contentView.findViewById(R.id.rcv_call_friend);
                RecyclerView.Adapter adapter = mRcvFriendList.getAdapter();
                if (adapter != null){
                    ((VoiceFriendListAdapter)adapter).notifyOnlineStateChange(set);
                }
                return;
            }

            if (!canShowOnlineAnim()){
                return;
            }
            if (!GrabDollDetailActivity.isSelfGaming) {
                return;
            }
            List<String> avatars = new ArrayList<>();
            //展示在线状态,还在游戏中才能展示在线状态
            for (String accId : set){
                if (isOnline(accId)){
                    UserInfo providerInfo = NimUIKit.getUserInfoProvider().getUserInfo(accId);
                    // Entries are deduplicated by avatar value, so two accounts with the same
                    // avatar add it once.
                    if (providerInfo != null && !avatars.contains(providerInfo.getAvatar())){
                        avatars.add(providerInfo.getAvatar());
                    }
                }
            }
            mViewGroupCallView.addWaitShowAnimAvatar(avatars);
        }
    };

    /**
       * 创建布局和注册监听事件
       */
    public static Dialog showVoiceFriendDialog(View view, Context context, List<ContactResultBean> list, VoiceFriendListAdapter.OnSendMessageClickListener sendMsgListener, VoiceFriendListAdapter.OnCallClickListener callClickListener) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Dialog dialog1 = new Dialog(context, R.style.Dialog_Translucent_NoTitle);
        dialog1.setCancelable(true);
        View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_voice_call_friend_list, null);
        dialog1.setContentView(view1);
        View mEmptyView = view1.findViewById(R.id.view_empty);
        View mContentView = view1.findViewById(R.id.view_content);
        if (list != null && list.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);

            TextView mTxtCallCount = view1.findViewById(R.id.txt_call_count);
            RecyclerView mRcvFriendList = view1.findViewById(R.id.rcv_call_friend);
            mRcvFriendList.setLayoutManager(new LinearLayoutManager(context));
            RecyclerViewCornerRadius cornerRadius = new RecyclerViewCornerRadius(mRcvFriendList);
            cornerRadius.setCornerRadius(0, 0, DensityUtils.dp2px(context,20), 0);
            mRcvFriendList.addItemDecoration(cornerRadius);

            // Stable split: for input [A cannot call, B can, C can] the list becomes [B, C, A] and
            // the count text shows 2. Each bean's online flag is refreshed before canCall() is
            // evaluated.
            List<ContactResultBean> canCallList = new ArrayList<>();
            List<ContactResultBean> cannotCallList = new ArrayList<>();
            for (ContactResultBean bean : list) {
                bean.online = isOnline(bean.accId);
                if (bean.canCall()) {
                    canCallList.add(bean);
                } else {
                    cannotCallList.add(bean);
                }
            }
            List<ContactResultBean> data = new ArrayList<>();
            data.addAll(canCallList);
            data.addAll(cannotCallList);
            VoiceFriendListAdapter friendListAdapter = new VoiceFriendListAdapter();
            // Each row action forwards to the caller's listener and then closes the dialog.
            friendListAdapter.setOnCallClickListener(contactResultBean -> {
                if (callClickListener != null){
                    callClickListener.onCallClick(contactResultBean);
                }
                dialog1.dismiss();
            });
            friendListAdapter.setOnSendMessageClickListener(contactResultBean -> {
                if (sendMsgListener != null) {
                    sendMsgListener.onSendMessageClick(contactResultBean);
                }
                dialog1.dismiss();
            });
            friendListAdapter.setData(data);
            mRcvFriendList.setAdapter(friendListAdapter);
            mTxtCallCount.setText(context.getString(R.string.voice_can_call_count,canCallList.size()));

        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        }
        Window window = dialog1.getWindow();
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the popup undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.TOP | Gravity.END);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = context.getResources().getDimensionPixelOffset(R.dimen.voice_friend_list_width);
        attributes.height = context.getResources().getDimensionPixelOffset(R.dimen.voice_friend_list_height);
        attributes.x = DensityUtils.dp2px(context,10);
        //减去状态栏、弹窗高度和8dp
        attributes.y = location[1] - SystemUtil.getStatusBarHeight(context) - attributes.height - DensityUtils.dp2px(context,8);
        window.setAttributes(attributes);
        dialog1.show();
        return dialog1;
    }


    /**
     * 是否在线
     */
    public static boolean isOnline(String accId) {
        // An account is online when its display text is non-empty and differs from the bracketed
        // offline label, for example "[" + off_line + "]".
        String onlineContent = NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(accId);
        return !TextUtils.isEmpty(onlineContent) && !TextUtils.equals("[" + ApplicationEntrance.getInstance().getString(R.string.off_line) + "]", onlineContent);
    }

    public static void setsOnSendMessageClickListener(VoiceFriendListAdapter.OnSendMessageClickListener listener){
        sOnSendMessageClickListener = listener;
    }

    public static void setsOnCallClickListener(VoiceFriendListAdapter.OnCallClickListener listener){
        sOnCallClickListener = listener;
    }

    /**
     * In debug builds it is true whenever any activity is on top. Otherwise the top activity must
     * be GrabDollDetailActivity.
     */
    public static boolean canShowOnlineAnim(){
        Activity topActivity = AppManager.getTopActivity();
        if (topActivity == null){
            return false;
        }
        if (Constans.isDebug){
            return true;
        }
        //已经接听了就不能显示
        return topActivity instanceof GrabDollDetailActivity && mViewGroupCallView.getCurrentState() != 5;
    }

    /**
     * 获取电话状态
     */
    public static int getCurrentState(){
        // Returns -1 when init() has not created the widget.
        if (mViewGroupCallView != null){
            return mViewGroupCallView.getCurrentState();
        }
        return -1;
    }

    public static void setOnDurationChangeListener(VoiceStatusLayout.OnDurationChangeListener listener){
        if (mViewGroupCallView != null){
            mViewGroupCallView.setOnDurationChangeListener(listener);
        }
    }

    public static void setOnStateChangeListener(VoiceStatusLayout.OnStateChangeListener listener){
        if (mViewGroupCallView != null){
            mViewGroupCallView.setOnStateChangeListener(listener);
        }
    }


    /**
     * Stops the ring, hangs up the stored call and sets the widget back to state 0.
     */
    public static void rejectCallIn() {
        stopCallingMusicAndVibrator();
        hangUp();
        mViewGroupCallView.setCurrentState(0);
    }

    /**
     * Stops the ring, accepts the stored call and sets the widget to state 5.
     */
    public static void acceptCallIn() {
        stopCallingMusicAndVibrator();

        accept();
        mViewGroupCallView.setCurrentState(5);
    }

    public static boolean isPositiveCall() {
        return issPositiveCall();
    }

    /**
     * Hangs up by the stored chat id when there is one, and always resets audio to normal mode.
     */
    public static void hangUp() {
        if (mAVChatData != null){
            hangUp(mAVChatData.getChatId());
        }
        toggleSpeakerNormal(ApplicationEntrance.getInstance());
    }

    /**
     * The other side rejected this device's invitation; the widget moves to state 1.
     */
    public static void beReject() {
        mViewGroupCallView.setCurrentState(1);
    }

    /**
     * The remote side ended the call: VoiceActivity is finished and the widget returns to state 0.
     */
    public static void beHangUp() {
        AppManager.finishOneActivity(VoiceActivity.class);
        mViewGroupCallView.setCurrentState(0);
    }

    /**
     * Does nothing without a call peer. RTC is disabled before the request, and MAVChatCallback
     * disables it again if the request fails.
     */
    public static void hangUp(long chatId) {
        if (mVoiceCallBean != null){
            VoiceCallUtils.closeRtc();
            AVChatManager.getInstance().hangUp2(chatId, new MAVChatCallback() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onError() {
                }
            });

        }
    }

    /**
     * Resets the speaker, then accepts using the stored chat id.
     */
    public static void accept() {
        toggleSpeakerNormal(ApplicationEntrance.getInstance());
        accept(mAVChatData.getChatId());
    }

    /**
     * The callee accepted this device's outgoing call; RTC is enabled and the widget moves to
     * state 5.
     */
    public static void beAccept(){
        VoiceCallUtils.startRtc();
        mViewGroupCallView.setCurrentState(5);
    }

    /**
     * RTC has to be on before accept2 so audio can flow once the call connects; a failed accept
     * turns it off again through MAVChatCallback.
     */
    public static void accept(long chatId) {
        if (mVoiceCallBean != null){
            //打开语音通路
            VoiceCallUtils.startRtc();
            AVChatManager.getInstance().accept2(chatId, new MAVChatCallback() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    private static void startRtc(){
        AVChatManager.getInstance().enableRtc();
    }

    private static void closeRtc(){
        AVChatManager.getInstance().disableRtc();
    }

    /**
     * Switches to in-call mode and flips the speakerphone each time it is called.
     */
    public static void toggleSpeaker(Context context){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null){
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
        }
    }

    /**
     * Restores normal audio mode with the speaker off; it runs before dialing, on accept and on
     * hang-up.
     */
    public static void toggleSpeakerNormal(Context context){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null){
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public static boolean isSpeakerphoneOn(Context context){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null){
            return audioManager.isSpeakerphoneOn();
        }
        return false;
    }

    public static AVChatData getmAVChatData() {
        return mAVChatData;
    }

    public static void activeBeCallingNotifier() {
        if (sAVChatNotification != null){
            sAVChatNotification.activeBeCallingNotification(true);
        }
    }

    private static void activeCallingNotifier() {
        if (sAVChatNotification != null){
            sAVChatNotification.activeCallingNotification(true);
        }
    }

    private static void cancelCallingNotifier() {
        if (sAVChatNotification != null){
            sAVChatNotification.activeCallingNotification(false);
        }
    }

    private static void activeMissCallNotifier() {
        if (sAVChatNotification != null){
            sAVChatNotification.activeMissCallNotification(true);
        }
    }

    /**
     * Clears both this class's notification and AVChatKit's notification list.
     */
    public static void cancelAllNotifier() {
        if (sAVChatNotification != null){
            sAVChatNotification.cancelAll();
        }
         AVChatKit.getNotifications().clear();
    }

    public static void setsPositiveCall(boolean _sPositiveCall) {
        sPositiveCall = _sPositiveCall;
    }

    public static boolean issPositiveCall() {
        return sPositiveCall;
    }

    public static void showCallingMusicVibrator(){
        showCallingMusic();
        showCallingVibrator();
    }

    /**
     * Plays the ring only when the sound setting is on and the app is in the foreground.
     */
    public static void showCallingMusic(){
        if (SettingUtils.getMusicActionSwitch(ApplicationEntrance.getInstance())){
            if (ApplicationEntrance.isAppForeground()){
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            }
        }
    }

    /**
     * Cancels any running pattern first, so each call restarts the vibration. Pattern {1000, 1000,
     * 1000} with repeat index 1 waits 1 s, then alternates 1 s on and 1 s off until stopVibrator
     * cancels it. It vibrates only when the setting is on and the app is in the foreground.
     */
    public static void showCallingVibrator(){
        if (sVibrator != null){
            sVibrator.cancel();
        }
        if (SettingUtils.getVibratorActionSwitch(ApplicationEntrance.getInstance())){
            if (ApplicationEntrance.isAppForeground()){
                long[] pattern = {1000, 1000, 1000};
                sVibrator.vibrate(pattern, 1);
            }
        }
    }

    public static void stopCallingMusicAndVibrator(){
        stopCallingMusic();
        stopVibrator();
    }

    public static void stopCallingMusic(){
        AVChatSoundPlayer.instance().stop();
    }

    public static void stopVibrator() {
        if (sVibrator != null){
            sVibrator.cancel();
        }
    }

    /**
     * Plays the ring only while the widget is in state 3 or 4.
     */
    public static void checkShowCallingMusic() {
        if (shouldShowMusicVibratorTip()){
            showCallingMusic();
        }
    }

    /**
     * Vibrates only while the widget is in state 3 or 4.
     */
    public static void checkShowVibrator() {
        if (shouldShowMusicVibratorTip()){
            showCallingVibrator();
        }
    }

    private static boolean shouldShowMusicVibratorTip() {
        return mViewGroupCallView != null && (mViewGroupCallView.getCurrentState() == 3 || mViewGroupCallView.getCurrentState() == 4);
    }

    /**
     * Base for hang-up and accept callbacks: a failure or exception disables RTC before onError
     * runs, so subclasses only add their own reaction.
     */
    private static abstract class MAVChatCallback implements AVChatCallback<Void> {


        @Override
        public void onFailed(int code) {
            VoiceCallUtils.closeRtc();
            onError();
        }

        @Override
        public void onException(Throwable exception) {
            VoiceCallUtils.closeRtc();
            onError();
        }

        public abstract void onError();

    }
}
