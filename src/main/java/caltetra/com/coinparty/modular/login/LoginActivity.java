/*
 * Runs the login screen. Nothing happens on the phone-form, send, login or other-login buttons
 * until the user ticks the agreement box. After that the user can log in with a phone number and a
 * 4-character SMS code through LoginPhonePresenter, or through WEIXIN authorization, whose result
 * comes back as a ThirdLoginEvent on EventBus. checkSendCodeAndCommitEnable keeps the selected
 * state of the send and login buttons in step with the inputs, and the click handlers read that
 * state before they call the presenter. The send button's view tag holds the running countdown
 * Subscription and also serves as the flag that a countdown is in progress. A successful login
 * binds the user through CoreOptionUtil and opens MainActivity, and onResume finishes the other
 * tracked activities so this screen stands alone.
 */
package caltetra.com.coinparty.modular.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.concurrent.TimeUnit;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.LoginUserInfoBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import com.caltetra.mjzww.modular.grabdoll.entity.LoginEntity;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.ComDlgCallBack;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.H5AddressUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.utils.ThreadUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.system.api.SystemAPI;
import com.caltetra.mjzww.thirdPart.GTHelper;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.thirdPart.WeChatHelper;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.bean.WeChatBean;
import com.caltetra.mjzww.modular.user.event.ThirdLoginEvent;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;
import caltetra.com.coinparty.modular.user.utils.UserAgentUtils;
import caltetra.com.coinparty.modular.user.utils.UserDialogUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Acts as the ILoginPhoneView for LoginPhonePresenter. The presenter is asked for codes and
 * logins, and it answers through getPhoneCodeSuccess, phoneLoginSuccess and phoneLoginFailed. The
 * other view callbacks have empty bodies.
 */
public class LoginActivity extends BaseMvpActivity<LoginPhoneContract.ILoginPhoneView, LoginPhonePresenter> implements LoginPhoneContract.ILoginPhoneView {
    
    private View mTxtLoginOther;
    private View mViewLogin, mViewLoginOther;
    private ImageView mViewLoginOtherType;
    private View mViewPhoneLogin, mViewLogo;
    private TextView mTvProtocol;
    private ImageView iv_protocol_check;
    /**
     * Whether the user has agreed to the rules. It starts false until showConfirmDialog reloads it
     * from SP_HAS_AGREE_PRIVATE_RULE when the window attaches, and the checkbox flips it.
     */
    private boolean checkProtocol = false;

    /**
     * Set while a third-party login request is pending, so that a repeated success event does not
     * start a second request. Both login callbacks clear it.
     */
    private boolean isLoginRequest;

    /**
     * Platform chosen by the other-login button. It stays null until that button is clicked, and
     * in that case the log type sent in onEvent is 2.
     */
    private SHARE_MEDIA mPlatfalm;

    /**
     * The selected state of these two buttons is the enable flag that their click handlers read.
     */
    private ImageView mCommBGLoginPhone, mCommBGSend;
    private View mImgBG;
    private TextView mTvSend, mTvLogin;
    private EditText mEdtCode, mEdtPhone;

    /**
     * Starts the screen with FLAG_ACTIVITY_CLEAR_TOP, so if an instance already sits in the task,
     * the activities above it are cleared instead of being stacked over.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Sets up a fullscreen window before building the views. initView must run before initEvent,
     * because initEvent attaches listeners to the views that initView looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Android P and later, lets the layout extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
        // This is the only permission requested here. checkPermissionDlg passes this array
        // together with request code 123.
        mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE};
        
        initView();
        initEvent();
        
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        
        // The unregister call in onDestroy balances this registration. While registered,
        // ThirdLoginEvent and SystemInfoEvent reach the subscriber methods on the main thread.
        EventBus.getDefault().register(this);
        ApplicationEntrance.getInstance().hasGoOtherPage = false;
    }
    
    private Guideline mGuidelineLogin;
    private Dialog checkProtocolDlg;
    /**
     * 是否已经第一次初始化过
     */
    private boolean perLoginInit;
    
    /**
     * Loads hasToastPermission first because the checkbox handler reads it, then wires every
     * control.
     */
    @Override
    public void initEvent() {
        hasToastPermission = SPUtil.getBoolean(mContext, "hasToastLoginPermission", false);
        
        mViewLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showPhoneLoginForm(v);
            }
        });
        // Checkbox toggle. The new state is saved at once, so agreement survives a restart and
        // showConfirmDialog skips its dialog next time.
        iv_protocol_check.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                checkProtocol = !checkProtocol;
                SPUtil.setBoolean(mContext, "SP_HAS_AGREE_PRIVATE_RULE", checkProtocol);
                iv_protocol_check.setImageDrawable(ContextCompat.getDrawable(mContext, checkProtocol ? R.drawable.ic_dialog_check_p : R.drawable.ic_check_n));
                
                // hasToastPermission is persisted, so the permission tip runs only on the first
                // agreement ever. That first agreement can come from this box or from the dialog's
                // positive button.
                if (!hasToastPermission && checkProtocol) {
                    hasToastPermission = true;
                    SPUtil.setBoolean(mContext, "hasToastLoginPermission", true);
                    checkPermissionDlg();
                }
                
                // Each switch into the agreed state marks EChat for re-init. perLoginInit still
                // runs its setup only once per activity instance.
                if (checkProtocol) {
                    ApplicationEntrance.sShouldReInitEChat = true;
                    Log.e("sShouldReInitEChat", "sShouldReInitEChat  设置 ");
                    perLoginInit();
                }
            }
        });
        // Other-login. It refuses when the user has not agreed; otherwise it shows progress and
        // starts WEIXIN authorization. The outcome arrives later as a ThirdLoginEvent, and onEvent
        // hides the progress dialog.
        mViewLoginOther.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkProtocol())
                    return;
                mPlatfalm = SHARE_MEDIA.WEIXIN;
                showProgressDialog();
                WeChatHelper.oauthAndObtainUserInfo(mContext, mPlatfalm);
            }
        });
        // Both text watchers re-check the button states on every edit without toasts, so the
        // buttons track the input silently while the user types.
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                checkSendCodeAndCommitEnable(false);
            }
        });
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                checkSendCodeAndCommitEnable(false);
            }
        });
        // Login button. checkSendCodeAndCommitEnable(true) must run before isSelected is read,
        // because it recomputes the selection from the current text and toasts the reason when the
        // input is invalid.
        mCommBGLoginPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkProtocol())
                    return;
                
                checkSendCodeAndCommitEnable(true);
                if (!mCommBGLoginPhone.isSelected())
                    return;
                
                String phoneStr = mEdtPhone.getText().toString().trim();
                String code = mEdtCode.getText().toString().trim();
                presenter.phoneLogin(phoneStr, code);
            }
        });
        // Send-code button. isSendCode=true suppresses the code-related toasts, since no code is
        // needed yet. The button is unselected while a countdown runs, so a second request is
        // refused.
        mCommBGSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkProtocol())
                    return;
                
                checkSendCodeAndCommitEnable(true, true);
                if (!mCommBGSend.isSelected())
                    return;
                
                String phoneStr = mEdtPhone.getText().toString().trim();
                presenter.getPhoneCode(phoneStr);
            }
        });
    }
    
    /**
     * Overload used by the text watchers and the login button. It treats the call as not coming
     * from the send button.
     */
    private void checkSendCodeAndCommitEnable(boolean showToast) {
        checkSendCodeAndCommitEnable(showToast, false);
    }
    
    /**
     * @param showToast  输入不合法时是否提示
     * @param isSendCode 是否由发送验证码触发（不提示验证码相关错误）
     */
    private void checkSendCodeAndCommitEnable(boolean showToast, boolean isSendCode) {
        // The selected states set here are what the click handlers check. Example: an 11-character
        // phone, no countdown running and a 4-character code select both buttons. The same phone
        // with a 3-character code selects only the send button.
        String phone = mEdtPhone.getText().toString().trim();
        String code = mEdtCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            // Length is the only phone check. Any 11 characters left after trim pass, and no digit
            // or format check is made here.
            if (phone.length() == 11) {
                // A null tag means no countdown is running. getPhoneCodeSuccess stores the
                // countdown Subscription in the tag, and the countdown's last tick clears it.
                if (mCommBGSend.getTag() == null) {
                    // 未倒计时
                    mCommBGSend.setBackgroundResource(R.drawable.login_btn_n);
                    mCommBGSend.setSelected(true);
                    mTvSend.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    mCommBGSend.setBackgroundResource(R.drawable.login_btn_u);
                    mCommBGSend.setSelected(false);
                    mTvSend.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_trans_50));
                }
                if (!TextUtils.isEmpty(code)) {
                    // The code must be exactly 4 characters long.
                    if (code.length() == 4) {
                        mCommBGLoginPhone.setBackgroundResource(R.drawable.login_btn_n);
                        mCommBGLoginPhone.setSelected(true);
                        mTvLogin.setSelected(true);
                        mTvLogin.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        mCommBGLoginPhone.setBackgroundResource(R.drawable.login_btn_u);
                        mCommBGLoginPhone.setSelected(false);
                        mTvLogin.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_trans_50));
                        // A code of the wrong length is reported only when the login button
                        // triggered the check, not the send button.
                        if (showToast && !isSendCode)
                            Toaster.toast(R.string.bind_phone_code_error);
                    }
                } else {
                    mCommBGLoginPhone.setBackgroundResource(R.drawable.login_btn_u);
                    mCommBGLoginPhone.setSelected(false);
                    mTvLogin.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_trans_50));
                    // When the send button triggered the check, an empty code is expected, so the
                    // method returns without a toast. When the login button triggered it, the code
                    // field's hint is shown as the message.
                    if (showToast && isSendCode)
                        return;
                    if (showToast)
                        Toaster.toast((String) mEdtCode.getHint());
                }
            } else {
                // A non-empty phone of the wrong length disables sending and deselects login. It
                // toasts whenever showToast is set, including from the send button.
                mCommBGSend.setBackgroundResource(R.drawable.login_btn_u);
                mCommBGSend.setSelected(false);
                mTvSend.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_trans_50));
                mCommBGLoginPhone.setSelected(false);
                if (showToast)
                    Toaster.toast(R.string.bind_phone_phone_error);
            }
        } else {
            // An empty phone only deselects the send and login buttons. Their backgrounds keep
            // their previous look.
            mCommBGSend.setSelected(false);
            mCommBGLoginPhone.setSelected(false);
            if (showToast)
                Toaster.toast((String) mEdtPhone.getHint());
        }
    }
    
    @Override
    protected void initData() {
    }
    
    @Override
    protected int getContentView() {
        return R.layout.cp_activity_login;
    }
    
    /**
     * Persisted under hasToastLoginPermission. Once it is true, later agreements no longer run
     * checkPermissionDlg.
     */
    private boolean hasToastPermission = false;
    
    @Override
    public void initView() {
        // Looks up the views and gives both action buttons the unselected background before any
        // text is entered.
        mViewLogin = findViewById(R.id.view_login);
        mImgBG = findViewById(R.id.img_bg);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        iv_protocol_check = (ImageView) findViewById(R.id.iv_protocol_check);
        mViewLoginOther = findViewById(R.id.fyt_login_other);
        mViewPhoneLogin = findViewById(R.id.cyt_phone_login);
        mViewLogo = findViewById(R.id.iv_icon);
        mViewLoginOtherType = (ImageView) findViewById(R.id.img_login_other_type);
        mTxtLoginOther = findViewById(R.id.txt_other);
        mEdtCode = findViewById(R.id.et_code);
        mEdtPhone = findViewById(R.id.et_phone);
        mCommBGSend = findViewById(R.id.comm_bg_view_send);
        mCommBGLoginPhone = findViewById(R.id.comm_bg_view_login);
        mTvSend = findViewById(R.id.tv_send);
        mTvLogin = findViewById(R.id.tv_login);
        mCommBGSend.setBackgroundResource(R.drawable.login_btn_u);
        mCommBGLoginPhone.setBackgroundResource(R.drawable.login_btn_u);
        
        initProtocol();
        
        // Debug builds only: two extra buttons call testLoginWx, and they skip the agreement check
        // that the real buttons make.
        if (Constans.isDebug) {
            View vTestLogin = findViewById(R.id.test_login);
            vTestLogin.setVisibility(View.VISIBLE);
            vTestLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    testLoginWx(false);
                    
                }
            });
    
            View vTestLoginCq = findViewById(R.id.test_login_cq);
            vTestLoginCq.setVisibility(View.VISIBLE);
            vTestLoginCq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    testLoginWx(true);
                }
            });
        }

        // Visibility depends on a stored setting, so it is applied here and again on each
        // SystemInfoEvent.
        fillLoginType();
    }
    
    private void fillLoginType() {
        // The phone-login entry is visible in both branches. Only the other-login button and its
        // label depend on SP_B_SHOW_WECHAT_LOGIN, which defaults to hidden.
        boolean isShowWxLogin = SPUtil.getBoolean(mContext, "SP_B_SHOW_WECHAT_LOGIN", false);
        if (!isShowWxLogin) {
            mViewLogin.setVisibility(View.VISIBLE);
            mViewLoginOther.setVisibility(View.GONE);
            mTxtLoginOther.setVisibility(View.GONE);
        } else {
            mViewLogin.setVisibility(View.VISIBLE);
            mViewLoginOther.setVisibility(View.VISIBLE);
            mTxtLoginOther.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 未同意协议时弹出协议确认框
     *
     * @return 是否弹出了确认框
     */
    private boolean showConfirmDialog() {
        // Reloads the agreement from storage, overwriting the field. This runs from
        // onAttachedToWindow, before the user can touch the checkbox.
        checkProtocol = SPUtil.getBoolean(LoginActivity.this, "SP_HAS_AGREE_PRIVATE_RULE", false);
        // The dialog shows only if all three conditions hold: the user has not agreed, this
        // instance has not shown it yet, and shouldNotShowLoginRule is not set.
        if (!checkProtocol && !hasShowLoginRule && !SPUtil.getBoolean(mContext, "shouldNotShowLoginRule", false)) {
            hasShowLoginRule = true;
            // The dialog is kept in a field so that onDestroy can dismiss it if it is still open.
            checkProtocolDlg = LoginDialogUtils.showConfirmDialog(mContext, new DialogUtils.DialogNoticeCallbackWithView() {
                @Override
                public void positive(Dialog dlg, View v) {
                    dlg.dismiss();
                    // The positive button dismisses the dialog and, the first time only, runs the
                    // same permission flow as the checkbox.
                    if (!hasToastPermission) {
                        hasToastPermission = true;
                        SPUtil.setBoolean(mContext, "hasToastLoginPermission", true);
                        checkPermissionDlg();
                    }
                }
                
                @Override
                public void negative(Dialog dlg, View v) {
                }
            });
            return true;
        } else {
            // No dialog is needed here, so the checkbox image is brought in line with the stored
            // agreement.
            iv_protocol_check.setImageDrawable(ContextCompat.getDrawable(mContext, checkProtocol ? R.drawable.ic_dialog_check_p : R.drawable.ic_check_n));
        }
        return false;
    }
    
    /**
     * Both branches end in SystemAPI.userSystemOpen. It is called directly when READ_PHONE_STATE
     * is already granted. Otherwise the tip dialog leads to the system request, and
     * onRequestPermissionsResult calls it.
     */
    private void checkPermissionDlg() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            UserDialogUtils.showLoginImeiTipDlg(mContext, new ComDlgCallBack() {
                @Override
                public void onDialogBtnBack(Dialog dialog, View view, int type) {
                    // onRequestPermissionsResult matches on request code 123.
                    ActivityCompat.requestPermissions(mContext, mPermissionList, 123);
                }
            });
        } else {
            SystemAPI.userSystemOpen(mContext);
        }
    }
    
    private String[] mPermissionList;
    
    /**
     * Builds the agreement sentence from a format string that holds both link texts, then makes
     * each link clickable.
     */
    private void initProtocol() {
        String protocolStr = getString(R.string.login_protocol_content_user_rule);
        String privateStr = getString(R.string.login_protocol_content_user_private);
        String ruleStr = getString(R.string.login_protocol_input, protocolStr, privateStr);
        SpannableString ruleSpan = new SpannableString(ruleStr);
        // indexOf finds the first occurrence, so each link text must appear in the formatted
        // sentence. Each span then runs from that index to the index plus the text's length.
        int indexProtocol = ruleStr.indexOf(protocolStr);
        int indexPrivate = ruleStr.indexOf(privateStr);
        ruleSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UMStatisticsHelper.onEvent(mContext, "agreement_aboutus");
                BannerBean bannerBean = new BannerBean();
                String linkUrl = UserUtils.getProtocolAddressUrl(mContext);
                // If UserUtils returns an empty address, Constans.PROTOCOL_ADDRESS_URL is used
                // instead.
                bannerBean.bannerLinkUrl = StringUtil.isEmpty(linkUrl) ? Constans.PROTOCOL_ADDRESS_URL : linkUrl;
                bannerBean.bannerTitle = mContext.getString(R.string.about_us_contract);
                IntentUtil.skipAction(mContext, bannerBean, false);
            }
            
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with the pink color and an underline.
                ds.setColor(ContextCompat.getColor(mContext, R.color.ping_FF74EF));
                ds.setUnderlineText(true);
            }
        }, indexProtocol, indexProtocol + protocolStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ruleSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(mContext, mContext.getString(R.string.user_private_web_title_dlg), H5AddressUtils.getPrivacyPolicyUrl(mContext));
            }
            
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.ping_FF74EF));
                ds.setUnderlineText(true);
            }
        }, indexPrivate, indexPrivate + privateStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(ruleSpan);
        // LinkMovementMethod is what lets the ClickableSpans receive taps inside the TextView.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    /**
     * Swaps the entry button for the phone form, unless the user has not agreed.
     */
    public void showPhoneLoginForm(View view) {
        if (checkProtocol())
            return;

        mViewPhoneLogin.setVisibility(View.VISIBLE);
        mViewLogin.setVisibility(View.GONE);
    }
    
    private boolean checkProtocol() {
        // Returns true when the caller must stop: the user has not agreed, and a tip toast has
        // already been shown.
        if (!checkProtocol) {
            Toaster.toast(R.string.login_protocol_tip);
            return true;
        }
        return false;
    }
    
    /**
     * GT 与 EChat 初始化
     */
    private void perLoginInit() {
        // Runs the GTHelper and EChat setup at most once per activity instance, the first time the
        // user agrees.
        if (!perLoginInit) {
            perLoginInit = true;
            GTHelper.init(mContext);
            ApplicationEntrance.initEChat();
        }
    }
    
    /**
     * Debug login through UserServerAPI.testLogin. On success it binds the user and opens
     * MainActivity like the other paths, but it closes screens through
     * AppManager.finishOneAndLastActivity rather than finish.
     */
    public void testLoginWx(boolean isCQ) {
        UserServerAPI.testLogin(mContext, isCQ, new UserServerAPI.LoginCallBack() {
            @Override
            public void onSuccess(String uid) {
                isLoginRequest = false;
                hideProgressDialog();
                CoreOptionUtil.getInstance(mContext).bindUser(UserUtils.getUserId(mContext), UserUtils.getNickName(mContext));
                skipAct(MainActivity.class);
                AppManager.getInstance().finishOneAndLastActivity(LoginActivity.this);
            }
            
            @Override
            public void onFailed() {
                isLoginRequest = false;
                hideProgressDialog();
            }
        });
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemInfoEvent(SystemInfoEvent event) {
        // Re-applies the login option visibility whenever system info arrives.
        fillLoginType();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdLoginEvent event) {
        // stateEvent 2 is a plain failure, 4 is a failure with a message to show and log, and 3 is
        // a successful authorization. Any other value is ignored.
        if (event.stateEvent == 2) {
            hideProgressDialog();
            Toaster.toast(R.string.login_failed_tip);
        } else if (event.stateEvent == 4) {
            //消失Dialog,Toast Log 通知开放平台
            hideProgressDialog();
            // Clearing the stored authorization is attempted, and any exception from it is caught
            // so the toast and log below still run.
            try {
                WeChatHelper.deleteOauth(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String msg = event.errorMsg;
            Toaster.toast(StringUtil.isEmpty(msg) ? getString(R.string.common_retry) : msg);
            // Log type is 1 for WEIXIN and 2 otherwise, including when mPlatfalm was never set.
            int type = mPlatfalm == SHARE_MEDIA.WEIXIN ? 1 : 2;
            SystemAPI.uploadLog(mContext, type, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", "3.1.0 onFailed " + msg);
        } else if (event.stateEvent == 3) {
            WeChatBean chatBean = event.chatBean;
            if (chatBean == null) {
                return;
            }
            //如果重试||多次授权
            if (isLoginRequest) return;
            // The guard above drops a repeated success event while a request is pending. Both
            // callbacks clear the flag again.
            isLoginRequest = true;
            UserServerAPI.loginThirdSucBack(mContext, chatBean, mPlatfalm, new UserServerAPI.LoginCallBack() {
                @Override
                public void onSuccess(String uid) {
                    BuriedPointUtils.addUserLogin(mPlatfalm == SHARE_MEDIA.WEIXIN ? "LogonChanne_X" : "LogonChanne_Q");
                    isLoginRequest = false;
                    hideProgressDialog();
                    // The user id and nickname are read from UserUtils after the login call
                    // returns. They are bound before MainActivity opens and this screen finishes.
                    CoreOptionUtil.getInstance(mContext).bindUser(UserUtils.getUserId(mContext), UserUtils.getNickName(mContext));
                    skipAct(MainActivity.class);
                    finish();
                    
                }
                
                @Override
                public void onFailed() {
                    isLoginRequest = false;
                    hideProgressDialog();
                }
            });
        }
    }
    
    /**
     * Each resume hides the keyboard. When AppManager has a top activity, it also finishes every
     * tracked activity other than LoginActivity, so returning to login drops the screens behind
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.hideKeyboard(mContext);
        if (AppManager.getTopActivity() != null) {
            AppManager.getInstance().finishAllActivityWithOutOneActivity(LoginActivity.class);
        }
    }
    
    @NonNull
    @Override
    public LoginPhonePresenter createPresenter() {
        return new LoginPhonePresenter();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on each window attach. hasShowLoginRule limits the confirm dialog to one showing
        // per instance.
        showConfirmDialog();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the outgoing saved state to UMShareAPI as well.
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share SDK is released first, then the bus is unregistered, then a still-open
        // confirm dialog is dismissed so it does not outlive the activity's window, and finally
        // a running code countdown is cancelled.
        UMShareAPI.get(mContext).release();
        EventBus.getDefault().unregister(this);
        if (checkProtocolDlg != null)
            checkProtocolDlg.dismiss();
        if (mCommBGSend.getTag() instanceof Subscription)
            ((Subscription) mCommBGSend.getTag()).unsubscribe();
    }
    
    /**
     * 是否展示过弹窗 避免重复 挤占重复弹窗
     */
    private boolean hasShowLoginRule = false;
    
    /**
     * 返回2次退出
     */
    @Override
    public void onBackPressed() {
        backAgainExit();
        
    }
    
    /**
     * Handles only request code 123. For the READ_PHONE_STATE entry, it stores an MD5 hash of the
     * IMEI when the permission was granted. It then calls userSystemOpen whether or not the
     * permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        String imei = UserAgentUtils.getIMEI(mContext, "");
                        // An empty IMEI leaves the stored value untouched, and only the hash is
                        // kept.
                        if (!StringUtil.isEmpty(imei)) {
                            SPUtil.setString(mContext, UserUtils.SP_DEVICES_INFO_IMEI, StringUtil.md5(imei));
                        }
                    }
                    SystemAPI.userSystemOpen(mContext);
                }
            }
        }
    }
    
    /**
     * Called after the presenter's code request succeeds. It starts the resend countdown.
     */
    @Override
    public void getPhoneCodeSuccess(String str) {
        // Any countdown left from an earlier send is cancelled first, so two timers never write to
        // the same label.
        if (mCommBGSend.getTag() instanceof Subscription) {
            Subscription subscription = (Subscription) mCommBGSend.getTag();
            subscription.unsubscribe();
        }
        // Sending is disabled now, and later re-checks keep it disabled for as long as the tag is
        // non-null.
        mCommBGSend.setBackgroundResource(R.drawable.login_btn_u);
        mCommBGSend.setSelected(false);
        mTvSend.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_trans_50));
        // interval(0, 1s) emits 0, 1, 2 and so on, and take(61) stops after 61 values, so the
        // ticks run from 0 to 60.
        Subscription countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(ThreadUtils.io2Main())
                .take(61)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Trace: tick 0 shows 59, tick 59 shows 0, and tick 60 gives -1, which
                        // ends the countdown.
                        int secondsLeft = ((int) (59 - aLong));
                        if (secondsLeft < 0) {
                            // 重试
                            mTvSend.setText(R.string.code_get_retry);
                            // Clearing the tag marks the countdown as over. The re-check that
                            // follows can then select the send button again if the phone still has
                            // 11 characters.
                            mCommBGSend.setTag(null);
                            checkSendCodeAndCommitEnable(false, false);
                        } else {
                            mTvSend.setSelected(false);
                            mTvSend.setText(getString(R.string.count_down_s, secondsLeft));
                        }
                        
                    }
                }, new Action1<Throwable>() {
                    // An error action is passed because RxJava 1 throws
                    // OnErrorNotImplementedException when an error reaches a subscriber that has
                    // none. Errors are ignored here.
                    @Override
                    public void call(Throwable throwable) {
                    
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    
                    }
                });
        // Storing the Subscription lets onDestroy and the next send cancel it, and its presence
        // keeps sending disabled.
        mCommBGSend.setTag(countdown);
    }
    
    @Override
    public void getPhoneCodeFailed() {
    
    }
    
    @Override
    public void loginSuccess(LoginUserInfoBean loginUserInfoBean) {
    
    }
    
    @Override
    public void phoneLoginSuccess(LoginEntity.DataBean data) {
        // Same exit as the other login paths: clear the flag, bind the user, open MainActivity and
        // finish.
        isLoginRequest = false;
        hideProgressDialog();
        CoreOptionUtil.getInstance(mContext).bindUser(UserUtils.getUserId(mContext), UserUtils.getNickName(mContext));
        skipAct(MainActivity.class);
        finish();
    }
    
    @Override
    public void phoneLoginFailed() {
        // On failure only the request flag is reset; no message is shown from here.
        isLoginRequest = false;
    }
    
    @Override
    public void loginFailed(HttpParamsResultBean<LoginUserInfoBean> resultBean) {
    
    }
}
