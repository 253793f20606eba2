/*
 * Builds and shows the app's modal dialogs from static helpers. These include generic tip and
 * confirm popups, gift and reward popups, ranking and level-up sheets, identity-check web popups,
 * privacy-consent prompts and a recharge chooser that starts payment. Each helper inflates a
 * layout into a Dialog of style dialog_base_style and sizes the window through the
 * setDlg*Attributes family. It then wires buttons that usually dismiss first and then call the
 * caller's listener or Handler.Callback. Many helpers call show() only when the context is a
 * BaseActivity that is not finishing, and return the Dialog either way. Some state lives outside
 * the dialog: SPUtil and UserUtils preference flags, NewUserFlowUtils steps, PayUtils' in-pay flag
 * and the static mNewUserDialogStatus.
 */
package com.caltetra.mjzww.modular.grabdoll.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.capital.PaymentApi;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.MemberPrivilegeActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.MyTicketActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomExtendEnum;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.adapter.RankListLastAdapter;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ComDlgUtils {

    /**
     * Pages loaded into the reward dialog's BridgeWebView. URL_VERIFIED is loaded when the
     * agreement box is ticked. URL_VERIFIED_ACTIVE is loaded for identityStatus 2, and
     * URL_VERIFIED_AGAIN for the other identity paths. Each one is also stored as the web view's
     * tag, which marks that a page was loaded.
     */
    private static final String URL_VERIFIED = Constans.BASE_H5_URL + "/links/Certification";
    private static final String URL_VERIFIED_ACTIVE = Constans.BASE_H5_URL + "/links/Certification_again";//活体识别
    private static final String URL_VERIFIED_AGAIN = Constans.BASE_H5_URL + "/links/Certification_set";//常规识别
    /**
     * Set back to NEW_USER_CHECK_FIRST each time showNewUserDoneRewardDlg runs. No other code in
     * this class writes it, so any reader elsewhere sees that reset value after the reward dialog
     * opens.
     */
    public static int mNewUserDialogStatus;

    static Handler mNewUserCheckAgreeTimeOutCheckHandler;
    static Runnable mNewUserCheckAgreeTimeOutCheckRunnable;
    /**
     * These are the identityStatus codes that showNewUserDoneRewardDlg checks. It compares against
     * these constants in some places and against the bare literals 1 and 2 in others, so changing
     * a value here would not update the literal checks.
     */
    private static final int NEW_USER_CHECK_FIRST = 0;
    private static final int NEW_USER_CHECK_TREATY = 1;
    private static final int NEW_USER_CHECK_TREATY_ACTIVE = 2;


    /**
     * Plain explanation popup with a title, a body text and one button that only dismisses.
     * Nothing is reported back to the caller.
     */
    public static void showComDialog(Context context, String title, String explain) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comm_explain, null);
        // Passing true lets both the back key and a tap outside close this popup, besides the
        // button. The window is full width and wrap-content high, with a 0.6 dim.
        setDlgComAttributes(dialog, true);
        dialog.setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        ViewHelper.setTextBold(tv_title, true);
        ((TextView) view.findViewById(R.id.tv_content)).setText(explain);
        CommonShapeTextView stv_known = (CommonShapeTextView) view.findViewById(R.id.tv_known);
        stv_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Short form that keeps the layout's default positive text, hides the close icon and adds no
     * custom image size. It forwards to the eight-argument overload, which adds a null cancel
     * listener.
     */
    public static void showComTipDialog(Context context, int resId, String title, String message,
                                        OnSingleClickListener onPositiveListener) {
        showComTipDialog(context, resId, title, message, null, false, null, onPositiveListener);
    }

    public static Dialog showComTipDialog(Context context, int resId, String title, String message, String positive,
                                          boolean usePositiveToClose, LinearLayout.LayoutParams layoutParams,
                                          OnSingleClickListener onPositiveListener) {
        return showComTipDialog(context, resId, title, message, positive, usePositiveToClose, layoutParams, onPositiveListener, null);
    }

    /**
     * Every tip overload ends here. Setup runs in a fixed order: window sizing, content view,
     * optional image and size, title, HTML message, positive button, optional close icon, and then
     * a guarded show. The returned Dialog is the one the caller must keep if it wants to dismiss
     * it later.
     */
    public static Dialog showComTipDialog(Context context, int resId, String title, String message, String positive,
                                          boolean usePositiveToClose, LinearLayout.LayoutParams layoutParams,
                                          OnSingleClickListener onPositiveListener, OnSingleClickListener onCancelListener) {
        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_com_tip, null);
        // The window is 75% of the screen width and not cancelable, so the back key and outside
        // taps do nothing. The positive button, or the close icon when enabled, is the only way to
        // close it.
        setDlgComWidthAttributes(dlg, false);
        dlg.setContentView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // A resId of 0 or less keeps whatever image the layout already declares. The layoutParams
        // argument, when given, replaces the image's params outright. The card dialogs below pass
        // 280x200 dp this way.
        if (resId > 0) {
            imageView.setImageResource(resId);
        }
        if (layoutParams != null) {
            imageView.setLayoutParams(layoutParams);
        }
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_title));
        // An empty title removes the title view from layout (GONE) rather than showing blank
        // space. A non-empty title is set and drawn bold.
        if (StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            ViewHelper.setTextBold(tvTitle, true);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(message));
        CommonShapeTextView stvPositive = ((CommonShapeTextView) view.findViewById(R.id.tv_known));
        // With no positive text, the button keeps the text from the layout, but the click handler
        // below is attached either way.
        if (!StringUtil.isEmpty(positive)) {
            stvPositive.setText(positive);
        }
        // The dialog is dismissed before the listener runs, so the listener can safely open
        // another dialog or start an activity without this one staying on top.
        stvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onPositiveListener != null) {
                    onPositiveListener.onClick(v);
                }
            }
        });
        // Despite its name, this flag only controls the close icon in the corner. When true, the
        // icon becomes visible and a tap on it dismisses and then calls onCancelListener. When
        // false, the icon keeps its layout visibility and gets no handler.
        if (usePositiveToClose) {
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    if (onCancelListener != null) {
                        onCancelListener.onClick(v);
                    }
                }
            });
        }
        //activity被finish掉的情况不显示dlg
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
            // A context that is not a BaseActivity, such as an application context, gets the built
            // dialog back without it being shown.
            dlg.show();
        }
        return dlg;
    }

    public static Dialog showYellowComDlg(Context context, int resId, String title, String message, String positive,
                                          String negative, boolean usePositiveToClose, RelativeLayout.LayoutParams layoutParams,
                                          OnSingleClickListener onPositiveListener, OnSingleClickListener onNegativeListener,
                                          OnSingleClickListener onCancelListener) {
        return showYellowComDlg(context, resId, title, message, positive, negative,
                usePositiveToClose, layoutParams,
                onPositiveListener, onNegativeListener,
                onCancelListener, true);
    }

    /**
     * Full form of the yellow two-button dialog. It lays out like showComTipDialog but uses a 90%
     * width window, an optional negative button, and a flag that decides whether the positive
     * button dismisses. Every other showYellowComDlg overload funnels into this one.
     */
    public static Dialog showYellowComDlg(Context context, int resId, String title, String message, String positive,
                                          String negative, boolean usePositiveToClose, RelativeLayout.LayoutParams layoutParams,
                                          OnSingleClickListener onPositiveListener, OnSingleClickListener onNegativeListener,
                                          OnSingleClickListener onCancelListener, boolean cancelDlgWhenClickPosBtn) {
        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip, null);
        setDlgWidthPercentAttributes(dlg, false, 0.9f);
        dlg.setContentView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        if (resId > 0) {
            imageView.setImageResource(resId);
        }
        if (layoutParams != null) {
            imageView.setLayoutParams(layoutParams);
        }
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_title));
        if (StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            ViewHelper.setTextBold(tvTitle, true);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(message));
        CommonShapeTextView stvPositive = ((CommonShapeTextView) view.findViewById(R.id.tv_known));
        if (!StringUtil.isEmpty(positive)) {
            stvPositive.setText(positive);
        }
        stvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When cancelDlgWhenClickPosBtn is false, the positive button leaves the dialog
                // open and only calls the listener. The caller then owns dismissal, either through
                // the returned Dialog or from inside the listener.
                if (cancelDlgWhenClickPosBtn) {
                    dlg.dismiss();
                }
                if (onPositiveListener != null) {
                    onPositiveListener.onClick(v);
                }
            }
        });

        CommonShapeTextView stvNegative = ((CommonShapeTextView) view.findViewById(R.id.tv_neg));
        if (!StringUtil.isEmpty(negative)) {
            stvNegative.setText(negative);
            stvNegative.setVisibility(View.VISIBLE);
        } else {
            // With no negative text, the negative button stays in its layout state and the
            // positive button changes from a weighted share of the row to a fixed 134 dp width
            // with weight 0. At density 3 that is 402 px. The cast assumes the button's parent is
            // a LinearLayout.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) stvPositive.getLayoutParams();
            layoutParams1.width = DensityUtils.dp2px(context, 134);
            layoutParams1.weight = 0;
            stvPositive.setLayoutParams(layoutParams1);
        }
        // The negative handler is attached even when the button is not shown. A tap on it always
        // dismisses before calling onNegativeListener.
        stvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onNegativeListener != null) {
                    onNegativeListener.onClick(v);
                }
            }
        });
        if (usePositiveToClose) {
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    if (onCancelListener != null) {
                        onCancelListener.onClick(v);
                    }
                }
            });
        }
        //activity被finish掉的情况不显示dlg
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
            dlg.show();
        }
        return dlg;
    }

    /**
     * No negative button is created here: negative is passed as null. The parameter named
     * onNegativeListener is forwarded into the onCancelListener slot, so it fires only from the
     * close icon, and only when usePositiveToClose is true.
     */
    public static Dialog showYellowComDlg(Context context, int resId, String title, String message, String positive,
                                          boolean usePositiveToClose, RelativeLayout.LayoutParams layoutParams,
                                          OnSingleClickListener onPositiveListener, OnSingleClickListener onNegativeListener) {
        return showYellowComDlg(context, resId, title, message, positive, null,
                usePositiveToClose, layoutParams, onPositiveListener, null, onNegativeListener);
    }

    public static void showYellowComDlg(Context context, int resId, String title, String message, String positive,
                                        OnSingleClickListener onPositiveListener) {
        // Custom positive text, no close icon, no image resizing. The return value of the wider
        // overload is dropped.
        showYellowComDlg(context, resId, title, message, positive, false, null, onPositiveListener, null);
    }

    public static void showYellowComDlg(Context context, int resId, String title, String message,
                                        OnSingleClickListener onPositiveListener) {
        // The positive button keeps the layout's default text here.
        showYellowComDlg(context, resId, title, message, null, false, null, onPositiveListener, null);
    }

    public static Dialog showYellowComDlg(Context context, int resId, String title, String message, String positive, boolean usePositiveToClose,
                                          RelativeLayout.LayoutParams layoutParams, OnSingleClickListener onPositiveListener) {
        return showYellowComDlg(context, resId, title, message, positive, usePositiveToClose, layoutParams, onPositiveListener, null);
    }

    /**
     * Fixed explainer for the grab-protection value. The body text comes from
     * R.string.str_grb_protect_content.
     */
    public static void showGraProtectDlg(Context context) {
        showComDialog(context, "保抓值", context.getString(R.string.str_grb_protect_content));
    }

    /**
     * 首页弹窗礼物领取
     *
     * @param context
     * @param url     礼物图片地址
     * @param typeInt 0 礼物，1 游戏币，2 元气，3 卡券
     * @return
     */
    public static Dialog showHomeGiftDialog(Context context, String url, final int typeInt) {
        // Gift-claim popup. It is full width and not cancelable, so the button is the only way
        // out.
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_gift, null);
        setDlgComAttributes(dialog, false);
        dialog.setContentView(view);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ViewHelper.setTextBold(tv_title, true);

        CommonShapeTextView tv_known = (CommonShapeTextView) view.findViewById(R.id.tv_known);
        ImageView iv_rsid = (ImageView) view.findViewById(R.id.iv_gift);
        // With an empty url, the gift image keeps whatever the layout shows. Otherwise
        // ViewHelper.display loads the url with iv_room_holder as the placeholder.
        if (!StringUtil.isEmpty(url)) {
            ViewHelper.display(url, iv_rsid, R.drawable.iv_room_holder);
        }
        tv_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerBean bannerBean = new BannerBean();
                if (typeInt == 1) {
                    //游戏币
                    bannerBean.bannerLinkUrl = "forward://GameCoinDetail";
                } else if (typeInt == 2) {
                    //元气
                    bannerBean.bannerLinkUrl = "forward://YuanQiDetail";
                } else if (typeInt == 3) {
                    bannerBean.bannerLinkUrl = "forward://MyDiscountCoupons";
                } else if (typeInt == 0) {
                    //礼物
                    bannerBean.bannerLinkUrl = "forward://MyGifts";
                }
                // The app navigates first and then dismisses this dialog.
                IntentUtil.skipAction(context, bannerBean, false);
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 首页弹窗礼物领取
     *
     * @param context
     * @return
     */
    public static Dialog showHomeDollGiftDialog(Context context, String nickName, String goodsName, String picture, String goodsAction) {
        // Two-step doll gift popup. The first tap on the button plays an open-box animation and
        // reveals the gift. The second tap follows goodsAction and closes. The button's tag
        // records which step has been reached.
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_gift_wawa, null);
        setDlgComWidthAttributes(dialog, false);
        dialog.setContentView(view);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView stv_get_gift = (TextView) view.findViewById(R.id.stv_get_gift);
        TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif_box);

        ImageView iv_gift_photo = (ImageView) view.findViewById(R.id.iv_gift_photo);
        ImageView iv_gift_box = (ImageView) view.findViewById(R.id.iv_gift_box);


        // The gift picture is requested as soon as the dialog is built, so it can already be
        // loaded by the time the reveal sets the view visible.
        ViewHelper.display(picture, iv_gift_photo, R.drawable.iv_room_holder);

        stv_get_gift.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // A non-null tag means the reveal has finished. That branch navigates only when
                // goodsAction is non-empty, but it always dismisses. Until the delayed runnable
                // sets the tag, the tag stays null, so a tap during the animation goes through the
                // animation branch again.
                if (stv_get_gift.getTag() != null) {
                    //按礼物配置的链接跳转
                    if (!StringUtil.isEmpty(goodsAction)) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = goodsAction;
                        IntentUtil.skipAction(context, bannerBean, false);
                    }
                    dialog.dismiss();
                } else {
                    //展示开礼物动画
                    gifImageView.setVisibility(View.VISIBLE);
                    iv_gift_box.setVisibility(View.GONE);
                    gifImageView.setImageResource(R.drawable.gif_open_box);
                    // After 1300 ms the GIF is hidden and the button text becomes the accept
                    // label. The tag is set to "has_gif", and the title is rebuilt as HTML with
                    // nickName in a coloured font. The gift photo and name are shown.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gifImageView.setVisibility(View.GONE);
                            stv_get_gift.setText("收下");
                            stv_get_gift.setTag("has_gif");
                            tv_title.setText(Html.fromHtml("来自<font color='#FFEA0C'>\"" + nickName + "\"</font>的礼物"));
                            iv_gift_photo.setVisibility(View.VISIBLE);
                            tv_goods_name.setText(goodsName);
                            // Grows the photo from scale 0 to 1 on both axes, pivoting on its own
                            // centre (0.5, 0.5), over 400 ms.
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(400);
                            iv_gift_photo.startAnimation(scaleAnimation);
                        }
                    }, 1300);

                }
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * 赠送娃娃确认弹窗
     *
     * @param context
     * @param userId
     * @param wawaName
     * @param nickName
     * @param avatarUrl
     * @param handler   确认赠送时回调，message.obj为同步勾选状态
     */
    public static void showSendGiftDialog(Context context, String userId, String wawaName, String nickName, String avatarUrl, Handler.Callback handler) {
        // Confirmation before sending a doll. It shows the receiver's avatar, name and the doll as
        // "x1", plus a sync checkbox. Confirming dismisses the dialog and hands the checkbox state
        // to handler.
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_wawa, null);
        setDlgComWidthAttributes(dialog, false);
        dialog.setContentView(view);
        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_wawa_name = (TextView) view.findViewById(R.id.tv_wawa_name);
        TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);
        tv_name.setText(nickName);
        tv_wawa_name.setText("[娃娃] " + wawaName + " x1");
        ViewHelper.display(avatarUrl, iv_head, R.drawable.iv_room_holder);
        // Only admin users can act on the avatar. For them, a tap opens ForbidemActivity with the
        // receiver's userId as the "userId" extra. For everyone else the tap does nothing.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isAdmin(context)) {
                    Intent intent = new Intent(context, ForbidemActivity.class);
                    intent.putExtra("userId", userId);
                    context.startActivity(intent);
                }
            }
        });

        // The checkbox starts from MainEggActivity.isCheckUserInfo() when AppManager finds that
        // activity. Otherwise it starts checked.
        MainEggActivity mainEggActivity = (MainEggActivity) AppManager.getActivity(MainEggActivity.class);
        boolean checked = true;
        if (mainEggActivity != null) {
            checked = mainEggActivity.isCheckUserInfo();
        }
        CommonShapeTextView stv_synchronization = (CommonShapeTextView) view.findViewById(R.id.stv_synchronization);
        // The tag string "checked" or "unchecked" is the single source of truth: the toggle below
        // reads it, and the confirm button forwards it. The drawable is kept in step with it by
        // hand.
        stv_synchronization.setTag(checked ? "checked" : "unchecked");
        stv_synchronization.setDrawable(0, checked ? R.drawable.ic_checked : R.drawable.ic_check_n);
        stv_synchronization.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if ("checked".equals(stv_synchronization.getTag())) {
                    // A statistics event is logged only when the user unchecks. Re-checking logs
                    // nothing.
                    UMStatisticsHelper.onEvent(context, "senddoll_syn_moment_cance");
                    stv_synchronization.setTag("unchecked");
                    stv_synchronization.setDrawable(0, R.drawable.ic_check_n);

                } else {
                    stv_synchronization.setTag("checked");
                    stv_synchronization.setDrawable(0, R.drawable.ic_checked);
                }
            }
        });

        tvNegative.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        tvPositive.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The handler is called synchronously through handleMessage, not posted.
                // message.obj is the tag String, so callers compare it with "checked".
                dialog.dismiss();
                if (handler != null) {
                    Message message = new Message();
                    message.obj = stv_synchronization.getTag();
                    handler.handleMessage(message);
                }
            }
        });
        dialog.show();
    }

    /**
     * Fixed notice that the receiver cannot be sent a doll. Closing it logs the
     * senddoll_fail_close event.
     */
    public static void showCantSendDollDlg(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        setDlgComWidthAttributes(dialog, false);
        dialog.setContentView(view);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);
        tvMessage.setText("TA还不是会员，不能赠送娃娃");
        ViewHelper.setTextBold(tvMessage, true);
        ViewHelper.setTextBold(tvPositive, true);
        tvPositive.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(context, "senddoll_fail_close");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Generic message dialog with up to two buttons. A button whose text is empty is hidden, and
     * the divider line appears only when both buttons are visible. The callbacks receive the
     * Dialog itself.
     */
    public static Dialog showTipDialog(Context context, String title, String message, String positive, String negative,
                                       OnDialogButtonClickListener onPositiveListener, OnDialogButtonClickListener onNegativeListener) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        setDlgComWidthAttributes(dialog, false);
        dialog.setContentView(view);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);
        TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
        View iv_line = view.findViewById(R.id.iv_line);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positive)) {
            // When only the positive button has text, the dialog switches to single-button
            // styling: 17sp button and title, 13sp message, and text_03 colour for the title and
            // message.
            if (TextUtils.isEmpty(negative)) {
                tvPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv_title.setTextColor(ContextCompat.getColor(context, R.color.text_03));
                tvMessage.setTextColor(ContextCompat.getColor(context, R.color.text_03));
            }
            tvPositive.setVisibility(View.VISIBLE);
            tvPositive.setText(positive);
            tvPositive.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // With no listener, the button just dismisses. With a listener, the dialog is
                    // not dismissed here, so the listener must call dialog.dismiss() itself if the
                    // dialog should close.
                    if (onPositiveListener == null) {
                        dialog.dismiss();
                    } else {
                        onPositiveListener.onClick(dialog);
                    }
                }
            });
        } else {
            tvPositive.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negative)) {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(negative);
            tvNegative.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (onNegativeListener == null) {
                        dialog.dismiss();
                    } else {
                        onNegativeListener.onClick(dialog);
                    }
                }
            });
        } else {
            tvNegative.setVisibility(View.GONE);
        }

        // This check runs after both buttons have had their visibility set. Moving it above those
        // blocks would read the layout's initial visibilities instead.
        if (tvNegative.getVisibility() == View.VISIBLE && tvPositive.getVisibility() == View.VISIBLE) {
            iv_line.setVisibility(View.VISIBLE);
        } else {
            iv_line.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // The message and positive text are bold only in the two-button case. The negative button
        // is always set bold, which has no visible effect when it is hidden.
        if (!TextUtils.isEmpty(negative)) {
            ViewHelper.setTextBold(tvMessage, true);
            ViewHelper.setTextBold(tvPositive, true);
        }
        ViewHelper.setTextBold(tvNegative, true);
        dialog.show();
        return dialog;
    }

    /**
     * Bottom sheet for the previous ranking period. curSelect selects the ranking kind, following
     * the code's own mapping (1, 3, 4, 5, 6), and controls the labels, the value shown and the
     * title format. A null dataBean returns without showing anything.
     */
    public static void showLastListDialog(Context context, RankingListEntity.DataBean dataBean, int curSelect) {
        if (dataBean == null) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dashen_last_list, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_rank_status = (TextView) view.findViewById(R.id.tv_rank_status);
        TextView tv_catched_num = (TextView) view.findViewById(R.id.tv_catched_num);
        TextView tv_rank_value = view.findViewById(R.id.tv_rank_value);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView tvRecycleThr = view.findViewById(R.id.tv_recycle_thr);
        TextView tv_reward = view.findViewById(R.id.tv_reward);
        //1 豪气值排行，3幸运值排行，4推币值排行，5送礼值排行，6收礼值排行
        if (curSelect == 1) {
            // Kind 1 shows dataBean.amount through NumberUtils.getScaleValueAndMoveLast0 with
            // scale 2. Its column labels are literal strings rather than resources.
            tvRecycleThr.setText("豪气值");
            tv_rank_value.setText("豪气值：");
            tv_catched_num.setText(NumberUtils.getScaleValueAndMoveLast0(dataBean.amount, 2));
        } else {
            // Values outside 3 to 6 match no case, so both labels keep their layout text.
            switch (curSelect) {
                case 3:
                    tvRecycleThr.setText(R.string.rank_list_tab_lucky_value);
                    tv_rank_value.setText(R.string.rank_list_tab_lucky_value_input);
                    break;
                case 4:
                    tvRecycleThr.setText(R.string.rank_list_tab_push_coin_value);
                    tv_rank_value.setText(R.string.rank_list_tab_push_coin_value_input);
                    break;
                case 5:
                    tvRecycleThr.setText(R.string.rank_list_tab_gift_value);
                    tv_rank_value.setText(R.string.rank_list_tab_gift_value_input);
                    break;
                case 6:
                    tvRecycleThr.setText(R.string.rank_list_tab_receiver_gift_value);
                    tv_rank_value.setText(R.string.rank_list_tab_receiver_gift_value_input);
                    break;
            }

            // The reward column is removed for every kind except 0. Kind 1 never reaches this
            // line, so its reward column stays as the layout defines it.
            if (curSelect != 0) {
                tv_reward.setVisibility(View.GONE);
            }
            // Kind 4 shows the amount, and an empty amount shows "0". The other kinds show the
            // integer number field converted to text.
            if (curSelect == 4) {
                tv_catched_num.setText(TextUtils.isEmpty(dataBean.amount) ? "0" : NumberUtils.getScaleValueAndMoveLast0(dataBean.amount, 2));
            } else {
                tv_catched_num.setText(dataBean.number + "");
            }
        }
        // If either timestamp is shorter than 10 characters, the title keeps its layout text.
        // Otherwise the first 10 characters (a yyyy-MM-dd prefix) are taken and "-" becomes ".".
        // Kind 4 shows only the start day; the others show "start - end".
        if (dataBean.startTime.length() < 10 || dataBean.endTime.length() < 10) {
        } else {
            if (curSelect == 4) {
                tv_title.setText(dataBean.startTime.substring(0, 10).replaceAll("-", "."));

            } else {
                tv_title.setText(dataBean.startTime.substring(0, 10).replaceAll("-", ".") + " - "
                        + dataBean.endTime.substring(0, 10).replaceAll("-", "."));
            }
        }
        // A rank of 0 or below counts as not ranked and shows the unranked label. A positive rank
        // n is shown in the "第n名" form.
        if (dataBean.rank > 0) {
            tv_rank_status.setText("第" + dataBean.rank + "名");
        } else {
            tv_rank_status.setText("未上榜");
        }
        RankListLastAdapter adapter = new RankListLastAdapter();
        // The adapter's type must be set before setData so that rows render for the same ranking
        // kind as the header.
        adapter.setCurType(curSelect);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        adapter.setData(dataBean.rankingListModelList, true);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The sheet sits at the bottom, full width, at 80% of the screen height. For example, a
        // screen height of 2000 px gives 1600 px. The window is set up before setContentView, and
        // the padding is cleared so the sheet reaches the screen edges.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animation_bottom_in_out);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) (0.8 * SystemUtil.getScreenHeight(context));
        window.setAttributes(lp);
        dialog.setContentView(view);
        // The back key closes the sheet but a tap outside does not. Besides back, only the close
        // icon dismisses it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 新手教程引导弹窗
     */
    public static Dialog showNewUserBeginDlg(Context context, OnSingleClickListener okOnClick) {
        // Welcome popup for the new-user tutorial. cancelDlgWhenClickPosBtn is false, so "learn"
        // keeps the dialog open and only runs okOnClick. okOnClick is called without a null check,
        // so callers must pass one. Declining sets new-user flow step 3 and dismisses.
        return showYellowComDlg(context, R.drawable.dialog_img_wellcome, "喵呜~欢迎👏", "抓娃娃新手教程了解一下~", "了解教程",
                "老手不需要", false, null, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        okOnClick.onClick(v);
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The close icon is not enabled (usePositiveToClose is false), so this
                        // third listener has no button that calls it. Only the negative button
                        // sets step 3.
                        NewUserFlowUtils.setInNewUserFlowStep(3);
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        NewUserFlowUtils.setInNewUserFlowStep(3);
                    }
                }, false);
    }

    /**
     * 新手完成教程抓到娃娃的弹窗
     *
     * @param context
     */
    public static void showNewUserDoneDlg(Context context) {
        // Tutorial-finished popup. Its button dismisses and then finishes the hosting
        // BaseActivity. With any other context type it only dismisses.
        showYellowComDlg(context, R.drawable.dialog_img_wellcome, "恭喜完成新手教程👏", "快去解锁更多有趣刺激的玩法吧！！", "立刻去抓娃娃", new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }
            }
        });
    }

    public static Dialog showNewUserDoneRewardDlg(Context context, boolean verifyOnly, int identityStatus, boolean isNewUser) {
        // Empty verifyName and verifyIdNumber skip the setUserInfo bridge call. from = -1 is not
        // 1, so ticking the agreement box also loads URL_VERIFIED.
        return showNewUserDoneRewardDlg(context, verifyOnly, identityStatus, isNewUser, "", "", -1);
    }

    /**
     * 新手完成教程抓到娃娃奖励弹窗
     *
     * @param context
     */
    public static Dialog showNewUserDoneRewardDlg(Context context, boolean isVerify, int identityStatus, boolean isNewUser,
                                                  String verifyName, String verifyIdNumber, int from) {
        // Reward, welcome or identity-check popup shown after the tutorial. isVerify,
        // identityStatus and from pick among three layouts: re-verification, required verification
        // (1 = ordinary, 2 = liveness), or an agreement checkbox that unlocks the button. Only the
        // last one has a tick step. The web view is torn down on dismiss if it loaded a page.
        mNewUserDialogStatus = NEW_USER_CHECK_FIRST;
        int award = UserUtils.getFirstLoginAmount(context);
        boolean isNewReward = UserUtils.isNewRewardDlg(context);
        String contentStr = "送你<font color='#FF6595'>" + award + "</font>游戏币，快去抓娃娃吧～";
        String titleStr = context.getString(R.string.new_user_reward);
        // Users who don't get the new-user reward see a welcome text and a login-success title
        // from resources. Everyone else sees a coin count built as HTML with the award amount
        // coloured.
        if (!isNewReward) {
            contentStr = context.getString(R.string.new_user_welcome);
            titleStr = context.getString(R.string.new_user_login_success);
        }

        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_user_reward, null);
        // Full screen width and not cancelable. Back and outside taps do nothing, so the known
        // button or the cancel icon must close it.
        setDlgWidthPercentAttributes(dlg, false, 1f);
        dlg.setContentView(view);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        View rytContract = view.findViewById(R.id.ryt_contract);
        ViewGroup fytWeb = view.findViewById(R.id.fyt_web);
        BridgeWebView wvContract = view.findViewById(R.id.web_view);
        // The web view is configured before any loadUrl and before handlers are registered. Every
        // path that loads a URL below relies on JavaScript and the bridge's default handler being
        // in place.
        initWebView(wvContract);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The tag is set only when a URL is loaded, so a web view that never loaded a page
                // skips teardown.
                if (wvContract != null && wvContract.getTag() != null) {
                    fytWeb.removeAllViews();
                    wvContract.setWebViewClient(null);
                    wvContract.setWebChromeClient(null);
                    // Teardown order: detach from the container, drop the clients, load an empty
                    // page, stop loading, clear children and destroy. Destroying last avoids
                    // touching the web view after destroy().
                    wvContract.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    wvContract.stopLoading();
                    wvContract.removeAllViews();
                    wvContract.destroy();
                }
            }
        });
        ivCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Closing with the cancel icon records in preferences that the required agreement
                // was seen, choosing the flag by identityStatus (ordinary or liveness). Other
                // statuses just dismiss.
                if (identityStatus == NEW_USER_CHECK_TREATY) {
                    UserUtils.setSpMustTreaty(context, true);
                } else if (identityStatus == NEW_USER_CHECK_TREATY_ACTIVE) {
                    UserUtils.setSpMustTreatyActive(context, true);
                }
                dlg.dismiss();
            }
        });
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_title));
        tvTitle.setText(titleStr);
        ViewHelper.setTextBold(tvTitle, true);
        ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(contentStr));
        CommonShapeTextView mTvKnown = ((CommonShapeTextView) view.findViewById(R.id.tv_known));
        // The button starts disabled with tag "uncheck". The click handler also checks the tag, so
        // the button is blocked both by enabled state and by tag until something sets "check".
        mTvKnown.setEnabled(false);
        mTvKnown.setTag("uncheck");

        // isAgree is true when the preference flag for the current identityStatus (1 or 2) is
        // already set. It is copied to a final variable so the later branch can decide whether to
        // offer the cancel icon.
        boolean isAgree = false;
        if (identityStatus == 1 && UserUtils.getSpMustTreaty(context)
                || identityStatus == 2 && UserUtils.getSpMustTreatyActive(context)) {
            isAgree = true;
        }
        boolean finalChecked = isAgree;

        mTvKnown.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The tag is checked again here, so a click that gets through while the tag is
                // still "uncheck" does nothing.
                if ("uncheck".equals(v.getTag())) {
                    return;
                }
                dlg.dismiss();
            }
        });

        View llTeenageRule = view.findViewById(R.id.ll_teenage_rule);
        ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        View tvTeenageRule = view.findViewById(R.id.tv_teenage_rule);
        llTeenageRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking enables the button with fill #38E1BB and tag "check". Unticking restores
                // #cccccc, disables it and sets "uncheck". Only the tick step logs
                // home_agree_agreement.
                if ("uncheck".equals(mTvKnown.getTag())) {
                    UMStatisticsHelper.onEvent(context, "home_agree_agreement");
                    ivCheck.setImageResource(R.drawable.ic_dialog_check_p);
                    mTvKnown.setEnabled(true);
                    mTvKnown.setFillColor("#38E1BB");
                    mTvKnown.setTag("check");
                    // For every from value except 1, ticking also swaps the contract area for the
                    // web area and loads URL_VERIFIED. The null-tag check ensures it loads once,
                    // however often the box is toggled.
                    if (from != 1) {
                        fytWeb.setVisibility(View.VISIBLE);
                        rytContract.setVisibility(View.INVISIBLE);
                        if (wvContract.getTag() == null) {
                            wvContract.loadUrl(URL_VERIFIED);
                            wvContract.setTag(URL_VERIFIED);
                        }
                    }
                } else {
                    ivCheck.setImageResource(R.drawable.ic_dialog_check_n);
                    mTvKnown.setEnabled(false);
                    mTvKnown.setFillColor("#cccccc");
                    mTvKnown.setTag("uncheck");
                }
            }
        });
        /**
         * 查看规则
         */
        tvTeenageRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the minor-user agreement in WebActivity with the URL that UserUtils
                // provides.
                WebActivity.start(context, "未成年用户协议", UserUtils.getProtocolUserMinorUrl(context));
            }
        });
        if (isVerify) {
            // Re-verification path. The button is enabled at once, the checkbox row is hidden and
            // the dialog becomes cancelable. The cancel icon is shown, and the page loaded depends
            // on identityStatus (2 selects the liveness page).
            fillOnlyIdentifyWebView(fytWeb, false);
            //仅仅是认证相关的
            dlg.setCancelable(true);
            //修改ui
            fytWeb.setVisibility(View.VISIBLE);
            rytContract.setVisibility(View.INVISIBLE);
            llTeenageRule.setVisibility(View.GONE);
            mTvKnown.setEnabled(true);
            mTvKnown.setFillColor("#38E1BB");
            mTvKnown.setTag("check");
            //显示重新验证
            fytWeb.setVisibility(View.VISIBLE);
            rytContract.setVisibility(View.INVISIBLE);
            if (wvContract.getTag() == null) {
                // On this path the page's handler always gets "0" back, whatever identityStatus
                // is, even when the liveness page is loaded.
                wvContract.registerHandler("isAutonym ", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        //常规0  活体1
                        function.onCallBack("0");
                    }
                });
                String url = identityStatus == 2 ? URL_VERIFIED_ACTIVE : URL_VERIFIED_AGAIN;
                wvContract.loadUrl(url);
                wvContract.setTag(url);
            }
            ivCancel.setVisibility(View.VISIBLE);
        } else {
            // Path where verification is required, without isVerify. Status 2 changes the button
            // text and, when both name and ID number are given, sends them to the page as JSON
            // {"name", "idNum"} through the setUserInfo bridge call.
            if (identityStatus == 1 || identityStatus == 2) {
                if (identityStatus == 2) {
                    mTvKnown.setText(R.string.verified_active_confirm_check);
                    if (!TextUtils.isEmpty(verifyName) && !TextUtils.isEmpty(verifyIdNumber)) {
                        JSONObject userInfo = new JSONObject();
                        try {
                            userInfo.put("name", verifyName);
                            userInfo.put("idNum", verifyIdNumber);
                        } catch (JSONException e) {
                            // 两个字段均为字符串，不会发生
                        }
                        // This call is made before loadUrl further down. The reply callback
                        // ignores whatever the page sends back.
                        wvContract.callHandler("setUserInfo", userInfo.toString(), s -> {
                        });
                    }
                }
                //仅仅是认证相关的
                fillOnlyIdentifyWebView(fytWeb, identityStatus == 2);//活体认证使用不同的宽高比
                //修改ui
                fytWeb.setVisibility(View.VISIBLE);
                rytContract.setVisibility(View.INVISIBLE);
                llTeenageRule.setVisibility(View.GONE);
                mTvKnown.setEnabled(true);
                mTvKnown.setFillColor("#38E1BB");
                mTvKnown.setTag("check");
                //显示重新验证
                fytWeb.setVisibility(View.VISIBLE);
                rytContract.setVisibility(View.INVISIBLE);
                if (wvContract.getTag() == null) {
                    wvContract.registerHandler("isAutonym ", new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            // Here the reply tracks the status: "1" for liveness (status 2) and
                            // "0" for ordinary.
                            if (identityStatus == NEW_USER_CHECK_TREATY_ACTIVE) {
                                //常规0  活体1
                                function.onCallBack("1");
                            } else {
                                function.onCallBack("0");
                            }

                        }
                    });
                    String url = URL_VERIFIED_AGAIN;
                    if (identityStatus == NEW_USER_CHECK_TREATY_ACTIVE) {
                        url = URL_VERIFIED_ACTIVE;
                    }
                    wvContract.loadUrl(url);
                    wvContract.setTag(url);
                }
                // The cancel icon is offered only when the matching agreement flag was not already
                // set. A user who has agreed before must finish through the known button.
                if (!finalChecked) {//未同意显示关闭按钮
                    ivCancel.setVisibility(View.VISIBLE);
                }
            }
        }

        //activity被finish掉的情况不显示dlg
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
            // This dialog is shown only on a live BaseActivity. Otherwise the built dialog, with
            // its web view possibly already loading, is returned unshown.
            dlg.show();
        }

        return dlg;
    }

    /**
     * Frees the web container's bottom constraint so its height comes from the ratio instead. For
     * example, at 296 dp wide it is 349 dp high for liveness or 335 dp for ordinary. The params
     * object is changed in place, without calling setLayoutParams.
     */
    private static void fillOnlyIdentifyWebView(View fytWeb, boolean isActiveVerify) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) fytWeb.getLayoutParams();
        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        lp.dimensionRatio = isActiveVerify ? "296:349" : "296:335";
    }

    /**
     * 显示用户协议认证通过弹窗
     *
     * @param context
     * @return
     */
    public static Dialog showVerifiedRewardDialog(Context context) {
        // The "should show" preference is cleared before the dialog is built, so the dialog is
        // offered once even if it is never shown or the user dismisses it straight away.
        UserUtils.setSpShouldShowTreatyRewardDialog(context, false);
        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_verified_reward, null);
        setDlgWidthPercentAttributes(dlg, false, 0.75f);
        dlg.setContentView(view);
        dlg.setCancelable(true);
        view.findViewById(R.id.iv_close).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dlg.dismiss();
            }
        });
        // Dismisses, then opens MyTicketActivity with "fromWhere" set to the simple class name of
        // the calling context.
        view.findViewById(R.id.tv_go).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dlg.dismiss();
                Intent intent = new Intent(context, MyTicketActivity.class);
                intent.putExtra("fromWhere", context.getClass().getSimpleName());
                context.startActivity(intent);
            }
        });
        dlg.show();
        return dlg;
    }

    /**
     * Web初始化
     */
    public static void initWebView(BridgeWebView web_view) {
        // Shared WebSettings setup for bridge web views: JavaScript and DOM storage on, no cache,
        // wide viewport with overview mode and zoom support but no controls, and pages may open
        // windows. Everything runs inside one try, so a failure part way leaves the later settings
        // and the default handler unapplied.
        try {
            WebSettings settings = web_view.getSettings();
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
            settings.setAppCacheEnabled(false);
            settings.setDatabaseEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
            // The ";wawalip" suffix is added to the platform user agent, so pages can tell they
            // run inside this app.
            settings.setUserAgentString(settings.getUserAgentString() + ";wawalip");
            // setMixedContentMode exists only from API 21, hence the version guard. Compatibility
            // mode lets some HTTP content load on HTTPS pages.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // A DefaultHandler answers JS bridge messages that name no registered handler.
            web_view.setDefaultHandler(new DefaultHandler());
        } catch (Exception e) {

        }
    }


    /**
     * 新手完成推币指引的弹窗
     *
     * @param context
     */
    public static void showNewUserPushDoneDlg(Context context) {
        // Untitled popup after the coin-push guide. The <br> in the message works because the tip
        // dialogs render the message through Html.fromHtml. The button finishes the hosting
        // BaseActivity.
        showYellowComDlg(context, R.drawable.dialog_img_wellcome, "", "恭喜完成新手指引<br>快去推币吧～", new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }
            }
        });
    }

    /**
     * 充值优惠卡跳转
     *
     * @param context
     */
    public static Dialog showRechargeDiscountDlg(Context context) {
        // Card-reward popups share one pattern: a 280x200 dp header image, the close icon enabled,
        // and a positive button that dismisses before acting. This one and the free-shipping,
        // doll-card and shop-discount ones all open the coupon list through the same forward link.
        return showComTipDialog(context, R.drawable.img_recharge_top_dlg, "恭喜获得充值优惠券", "充值享额外优惠折扣<br>可在“我的卡券”中查看",
                "去查看", true, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 280), DensityUtils.dp2px(context, 200)),
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = "forward://MyDiscountCoupons";
                        IntentUtil.skipAction(context, bannerBean, false);
                    }
                });
    }

    /**
     * 体验推币机卡跳转
     *
     * @param context
     */
    public static Dialog showPushCoinExperienceDlg(Context context) {
        // The button casts the context to BaseActivity, so this popup needs an activity context.
        // It enters the trial push room with the argument "2".
        return showComTipDialog(context, R.drawable.img_pushcoin_experience_top_dlg, "恭喜获得体验卡", "免费体验推币机落币快感<br>可在“我的卡券”中查看",
                "去免费体验", true, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 280), DensityUtils.dp2px(context, 200)),
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        //跳转进入体验房
                        CommUtils.jumpToPushTryRoom((BaseActivity) context, "2", null);
                    }
                });
    }

    public static void showPushTryTipDlg(Context context) {
        // Fixed explainer for the trial room, shown through the cancelable showComDialog.
        showComDialog(context, "体验房说明", "本房间为体验房，上机需使用体验卡，落币不计入余额，中途离开即卡券作废，详情可咨询客服。");
    }

    /**
     * 推币机体验时间结束弹窗
     *
     * @param context
     */
    public static void showPushTryEndDlg(Context context, int cid, OnSingleClickListener onCancelListener) {
        // Shown when the push-machine trial time is up. The close icon is enabled and runs
        // onCancelListener. The positive button sends the push-end room command for cid and then
        // leaves the trial room.
        showYellowComDlg(context, R.drawable.dialog_img_no_money, context.getString(R.string.push_try_over_title_dlg), context.getString(R.string.push_try_over_content_dlg),
                context.getString(R.string.push_try_over_pos_dlg), true, null, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        //停止游戏
                        CoreOptionUtil.getInstance(context).roomExtend(RoomExtendEnum.OPTION_PUSH_END.cmd, (byte) 0, cid, "");
                        // The callback passed here finishes the hosting activity. The context must
                        // be a BaseActivity for both casts.
                        CommUtils.jumpToPushTryRoom((BaseActivity) context, "0", new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message msg) {
                                ((BaseActivity) context).finish();
                                return false;
                            }
                        });

                    }
                }, onCancelListener);
    }

    /**
     * 包邮卡跳转
     *
     * @param context
     */
    public static Dialog showFreeShippingDlg(Context context) {
        return showComTipDialog(context, R.drawable.img_free_shipping_top_dlg, "恭喜获得包邮卡", "一个娃娃也可免费发货<br>可在“我的卡券”中查看",
                "去查看", true, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 280), DensityUtils.dp2px(context, 200)),
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = "forward://MyDiscountCoupons";
                        IntentUtil.skipAction(context, bannerBean, false);
                    }
                });
    }

    /**
     * 免费摇蛋机卡跳转
     *
     * @param context
     */
    public static Dialog showFreeShakeEggDlg(Context context) {
        // The title ends with "\n", which the plain title TextView shows as a trailing line break.
        // The button goes to the egg room and needs a BaseActivity context.
        return showComTipDialog(context, R.drawable.img_free_shake_egg_top_dlg, "恭喜获得体验卡\n", "所有扭蛋房免费体验<br>可在“我的卡券”中查看",
                "去免费体验", true, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 280), DensityUtils.dp2px(context, 200)),
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        CommUtils.jumpToEggRoom((BaseActivity) context, null);
                    }
                });
    }

    /**
     * 娃娃卡跳转
     *
     * @param context
     */
    public static Dialog showWawaCardDlg(Context context) {
        return showComTipDialog(context, R.drawable.img_wawa_card_top_dlg, "恭喜获得娃娃卡", "娃娃卡可以免费获得一个娃娃<br>可在“我的卡券”中查看",
                "去查看", true, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 280), DensityUtils.dp2px(context, 200)),
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = "forward://MyDiscountCoupons";
                        IntentUtil.skipAction(context, bannerBean, false);
                    }
                });
    }

    /**
     * 元气商城打折卡
     *
     * @param context
     */
    public static Dialog showShopDiscountDlg(Context context) {
        return showComTipDialog(context, R.drawable.img_shop_discount_top_dlg, "恭喜获得元气商城打折卡", "元气商城商品享优惠折扣<br>可在“我的卡券”中查看",
                "去查看", true, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 280), DensityUtils.dp2px(context, 200)),
                new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = "forward://MyDiscountCoupons";
                        IntentUtil.skipAction(context, bannerBean, false);
                    }
                });
    }

    /**
     * 二次抓弹窗（玩法弹窗）
     *
     * @param context
     */
    public static void showTwoGrabWebDlg(Context context, String title, String url) {
        // Web popup that explains a play mode. An empty url returns without creating anything. The
        // window is 90% wide and not cancelable, so the close icon is the only way out.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_grab_introduction, null);
        setDlgWidthPercentAttributes(dlg, false, 0.9f);
        dlg.setContentView(view);
        View iv_close = view.findViewById(R.id.iv_close);
        final BridgeWebView webView = view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // Only the cache mode is set. This web view does not go through initWebView, so it keeps
        // the WebView defaults for JavaScript and the rest.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog cannot be cancelled, every dismissal passes through here, and
                // the web view is destroyed before the window goes away.
                webView.destroy();
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * 用户升级成功弹窗
     *
     * @param context
     * @param changeType 1初级 2中级 3高级 4-8 V1到V5级
     */
    public static Dialog showUserLevelUpDlg(Context context, int changeType) {
        // Level-up popup. Types 1 and 2 use a short header image with no top margin. Every other
        // type uses a taller header with a GIF background, and types 3 to 8 set their own text and
        // image. The privilege button opens MemberPrivilegeActivity.
        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_levelup, null);
        setDlgComWidthAttributes(dlg, false);
        dlg.setContentView(view);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        View gifBg = view.findViewById(R.id.gif_bg);
        View stvPrivilege = view.findViewById(R.id.stv_privilege);
        TextView tvContent = view.findViewById(R.id.tv_content);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
        switch (changeType) {
            case 1:
            case 2:

                // A height of 59 dp with no top margin suits the two basic member badges. The 1/2
                // check below picks the image and the privilege-count text.
                lp.topMargin = 0;
                lp.height = DensityUtils.dp2px(context, 59);
                ivTop.setImageResource(changeType == 1 ? R.drawable.img_user_levelup_chu : R.drawable.img_user_levelup_zhong);
                //初级 或者 中级
                if (changeType == 1) {
                    tvContent.setText("恭喜您成为初级会员\n解锁5项特权");
                } else {
                    tvContent.setText("恭喜成为中级会员\n解锁6项特权");
                }
                break;
            default:
                // Any type other than 1 or 2 lands here, including unknown values. Those get the
                // taller layout and the GIF background but keep the layout's text and image,
                // because the inner switch has no default.
                lp.topMargin = DensityUtils.dp2px(context, 20);
                lp.height = DensityUtils.dp2px(context, 127);
                gifBg.setVisibility(View.VISIBLE);
                //高级 及 V1 - V5级
                switch (changeType) {
                    case 3:
                        tvContent.setText("恭喜成为高级V级会员\n元宝等你唤醒哦~");
                        ivTop.setImageResource(R.drawable.img_user_levelup_gao);
                        break;
                    case 4:
                        tvContent.setText("恭喜升级到 V1 级\n获得 奶元宝徽章");
                        ivTop.setImageResource(R.drawable.img_user_levelup_lv1);
                        break;
                    case 5:
                        tvContent.setText("恭喜升级到 V2 级\n获得 乖元宝徽章");
                        ivTop.setImageResource(R.drawable.img_user_levelup_lv2);
                        break;
                    case 6:
                        tvContent.setText("恭喜升级到 V3 级\n获得 皮元宝徽章");
                        ivTop.setImageResource(R.drawable.img_user_levelup_lv3);
                        break;
                    case 7:
                        tvContent.setText("恭喜升级到 V4 级\n获得 银元宝徽章");
                        ivTop.setImageResource(R.drawable.img_user_levelup_lv4);
                        break;
                    case 8:
                        tvContent.setText("恭喜升级到 V5 级\n获得 金元宝徽章");
                        ivTop.setImageResource(R.drawable.img_user_levelup_lv5);
                        break;
                }
                break;
        }

        stvPrivilege.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dlg.dismiss();
                MemberPrivilegeActivity.start(context);
            }
        });
        //activity被finish掉的情况不显示dlg
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
            dlg.show();
        }
        return dlg;
    }

    /**
     * 团队邀请弹窗
     *
     * @param context
     * @param content 弹窗文案
     * @param param1  参数1
     */
    public static void showTeamInviteDlg(Context context, String content, String param1) {
        // Team invitation prompt with HTML content. Both buttons share one listener and tell the
        // two choices apart by their tag.
        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_team_invite, null);
        setDlgComWidthAttributes(dlg, false);
        dlg.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ViewHelper.setTextBold(tvTitle, true);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(Html.fromHtml(content));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        View tvNegative = view.findViewById(R.id.tv_negative);
        View tvPositive = view.findViewById(R.id.tv_positive);
        // Tag "0" is sent for the negative button and "1" for the positive. The listener reads the
        // tag with toString(), so the tags must stay non-null.
        tvNegative.setTag("0");
        tvPositive.setTag("1");
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The answer is sent with param1 before the dialog is dismissed. No result comes
                // back to the caller.
                SystemAPI.userTeamAccept(context, param1, v.getTag().toString());
                dlg.dismiss();
            }
        };
        tvNegative.setOnClickListener(listener);
        tvPositive.setOnClickListener(listener);
        dlg.show();
    }

    /**
     * 显示推币机维修弹窗
     *
     * @param context
     */
    public static void showPushFixDlg(Context context, Handler.Callback callback) {
        // Bottom sheet for calling machine repair. The first call ever shows a warning
        // confirmation. Later calls go straight to callback with an empty Message.
        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_push_fix, null);
        View tvCallFix = view.findViewById(R.id.tv_call_fix);
        View stvCancel = view.findViewById(R.id.stv_cancel);
        tvCallFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                boolean isFirst = SPUtil.getBoolean(context, "sp_first_push_fix", true);
                if (isFirst) {
                    // The first-time flag is cleared before the warning is shown. Backing out of
                    // the warning still counts, so the next call skips the warning.
                    SPUtil.setBoolean(context, "sp_first_push_fix", false);
                    new CommonDialog.Builder(context).setTitle("提示")
                            .setMessage("请正确使用呼叫维修功能，恶意使用将会封号处理")
                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (callback != null) {
                                        // Reached only from the warning's positive button. The
                                        // negative button passes null and just closes the warning.
                                        callback.handleMessage(new Message());
                                    }
                                }
                            })
                            .setNegativeButton("取消", null).create().show();
                } else {
                    if (callback != null) {
                        callback.handleMessage(new Message());
                    }
                }
            }
        });
        stvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // Full width, wrap-content high and anchored to the bottom with the slide animation.
        // Unlike most dialogs here, it can be closed with back or an outside tap.
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.animation_bottom_in_out);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dlg.setContentView(view);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    /**
     * 支付弹窗
     *
     * @param activity
     * @param isFirst        是否是首充
     * @param price          价格
     * @param coinCount      币数量
     * @param rewardCoinCout 赠送币数量
     */
    public static Dialog showRechargeDlg(BaseActivity activity, int configId, boolean isFirst, double price, int coinCount, int rewardCoinCout) {
        // Recharge offer dialog. It shows either the first-charge artwork or a price with base,
        // bonus and total coin counts, then one tile per pay method. A tap on a tile starts that
        // method's payment. PayUtils' in-pay flag is held for as long as the dialog is up.
        Dialog dialog = new Dialog(activity, R.style.dialog_base_style);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_recharge, null);
        setDlgComAttributes(dialog, false);
        // Width is 93% of the screen width, for example 1080 px gives 1004 px. The second
        // setDlgComAttributes call applies this width. The same value is reused for the
        // single-tile width below.
        int width = (int) (SystemUtil.getScreenWidth(dialog.getContext()) * 0.93);
        setDlgComAttributes(dialog, false, width);
        dialog.setContentView(view);
        View llTitle = view.findViewById(R.id.ll_title);
        View llCoin = view.findViewById(R.id.ll_coin);
        ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        // First-charge mode shows only the artwork. Other modes show title and coin rows: for
        // example coinCount 100 and rewardCoinCout 20 show "100币", "20币" and a total of "120币".
        // The price goes through NumberUtils.moveLast0.
        if (isFirst) {
            ivBg.setImageResource(R.drawable.img_dialog_charge_first);
        } else {
            llTitle.setVisibility(View.VISIBLE);
            llCoin.setVisibility(View.VISIBLE);
            TextView stvCoin = (TextView) view.findViewById(R.id.stv_coin);
            TextView stvCoinReward = (TextView) view.findViewById(R.id.stv_coin_reward);
            TextView stvCoinTotal = (TextView) view.findViewById(R.id.stv_coin_total);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            stvCoin.setText(coinCount + "币");
            stvCoinReward.setText(rewardCoinCout + "币");
            tvTitle.setText("仅" + NumberUtils.moveLast0(price) + "元");
            stvCoinTotal.setText((coinCount + rewardCoinCout) + "币");
        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lyt_pay_type);
        // Pay methods come from ApplicationEntrance.getPayTypeList(1). With exactly one method,
        // that tile is drawn in the selected style. Otherwise the method with defaultFlag 1 is
        // selected and the rest use the normal style.
        List<PayMethodBean> targetData = ApplicationEntrance.getPayTypeList(1);
        List<View> payTypeItems = new ArrayList<>();

        if (targetData.size() == 1) {
            //只有一种支付方式
            PayMethodBean payMethodBean = targetData.get(0);
            View payTypeItem = fillNewUserPayTypeSelectedItem(activity, payMethodBean);
            payTypeItem.setOnClickListener(new NewUserRechargeSingleClickListener(payMethodBean.methodId, activity, dialog, configId, isFirst));
            payTypeItems.add(payTypeItem);
        } else {
            for (PayMethodBean bean : targetData) {
                View payTypeItem;
                if (bean.defaultFlag == 1) {
                    payTypeItem = fillNewUserPayTypeSelectedItem(activity, bean);
                } else {
                    payTypeItem = fillNewUserPayTypeNormalItem(activity, bean);
                }
                payTypeItem.setOnClickListener(new NewUserRechargeSingleClickListener(bean.methodId, activity, dialog, configId, isFirst));
                payTypeItems.add(payTypeItem);
            }
        }

        if (payTypeItems.size() == 1) {
            //只有一个支付方式时使用固定宽度，PayPal占满整行
            View payTypeItem = payTypeItems.get(0);
            // A single tile gets 170/375 of the dialog width. For example, with width 1004 px,
            // 1004*170/375 = 455 px in integer maths. Method 14 instead fills the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width * 170 / 375, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (targetData.get(0).methodId == 14) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            payTypeItem.setLayoutParams(lp);
        } else {
            int size = payTypeItems.size();
            for (int i = 0; i < size; i++) {
                View payTypeItem = payTypeItems.get(i);
                // Several tiles share the row equally by weight 1 with width 0. Each tile except
                // the last gets a 12 dp right margin, so no gap is left after the final tile.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                if (i != size - 1) {
                    lp.setMargins(0, 0, DensityUtils.dp2px(activity, 12), 0);
                }
                payTypeItem.setLayoutParams(lp);
            }
        }

        for (View item : payTypeItems) {
            layout.addView(item);
        }

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The flag is set before show() and cleared by both dismiss and cancel, so it is reset
        // however the dialog closes, including when a payment succeeds and dismisses it.
        PayUtils.setInPay(true);
        dialog.setOnDismissListener(dialog12 -> PayUtils.setInPay(false));
        dialog.setOnCancelListener(dialog1 -> PayUtils.setInPay(false));
        dialog.show();
        return dialog;
    }

    /**
     * Builds a selected-style pay tile. A rounded 12 dp outline with a 2 dp stroke gets a fill
     * colour by method id: 1, 8 and 9 share one palette, 3 and 10 another, 7 a third and 14 a
     * fourth. Ids 14 and the default keep the layout's text colour. The hint line is hidden when
     * copywriting is empty.
     */
    private static View fillNewUserPayTypeSelectedItem(Context context, PayMethodBean payMethodBean) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_pay_type_shage_new_user, null);
        ImageView imgPayType = view1.findViewById(R.id.img_pay_type);
        TextView txtPayType = view1.findViewById(R.id.txt_pay_type);
        txtPayType.setText(payMethodBean.getPayTypeName());
        TextView txtRecommend = view1.findViewById(R.id.txt_pay_type_recommend);
        txtRecommend.setVisibility(TextUtils.isEmpty(payMethodBean.copywriting) ? View.GONE : View.VISIBLE);
        txtRecommend.setText(payMethodBean.copywriting);

        GradientDrawable shape = getNewUserPayTypeBG(context);
        switch (payMethodBean.methodId) {
            case 1:
            case 8:
            case 9:
                setGradientDrawableColor(shape, ContextCompat.getColor(context, R.color.new_user_pay_type_color_selected_wechat_bg));
                txtPayType.setTextColor(ContextCompat.getColor(context, R.color.new_user_pay_type_color_selected_wechat_txt));
                PayMethodBean.fillPayPalImage(payMethodBean, view1, txtPayType, true);
                view1.setBackground(shape);
                imgPayType.setImageResource(payMethodBean.getPayTypeResRechargePayTypeNewUser());
                break;
            case 3:
            case 10:
                setGradientDrawableColor(shape, ContextCompat.getColor(context, R.color.new_user_pay_type_color_selected_alipay_bg));
                txtPayType.setTextColor(ContextCompat.getColor(context, R.color.new_user_pay_type_color_selected_alipay_txt));
                PayMethodBean.fillPayPalImage(payMethodBean, view1, txtPayType, true);
                view1.setBackground(shape);
                imgPayType.setImageResource(payMethodBean.getPayTypeResRechargePayTypeNewUser());
                break;
            case 7:
                setGradientDrawableColor(shape, ContextCompat.getColor(context, R.color.new_user_pay_type_color_selected_unionpay_bg));
                txtPayType.setTextColor(ContextCompat.getColor(context, R.color.new_user_pay_type_color_selected_unionpay_txt));
                PayMethodBean.fillPayPalImage(payMethodBean, view1, txtPayType, true);
                view1.setBackground(shape);
                imgPayType.setImageResource(payMethodBean.getPayTypeResRechargePayTypeNewUser());
                break;
            case 14:
                setGradientDrawableColor(shape, ContextCompat.getColor(context, R.color.new_user_pay_type_color_selected_paypal_bg));
                PayMethodBean.fillPayPalImage(payMethodBean, view1, txtPayType, true);
                view1.setBackground(shape);
                imgPayType.setImageResource(payMethodBean.getPayTypeResRechargePayTypeNewUser());
                break;
            default:
                PayMethodBean.fillPayPalImage(payMethodBean, view1, txtPayType, true);
                view1.setBackground(shape);
                imgPayType.setImageResource(payMethodBean.getPayTypeResRechargePayTypeNewUser());
                break;
        }
        return view1;
    }

    /**
     * Normal-style pay tile: the same layout and outline as the selected tile, but with the shared
     * solid fill and the false flag passed to fillPayPalImage.
     */
    private static View fillNewUserPayTypeNormalItem(Context context, PayMethodBean payMethodBean) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_pay_type_shage_new_user, null);
        ImageView imgPayType = view1.findViewById(R.id.img_pay_type);
        TextView txtPayType = view1.findViewById(R.id.txt_pay_type);
        txtPayType.setText(payMethodBean.getPayTypeName());
        view1.setBackground(getNewUserPayTypeBGNormal(context));
        TextView txtRecommend = view1.findViewById(R.id.txt_pay_type_recommend);
        txtRecommend.setVisibility(TextUtils.isEmpty(payMethodBean.copywriting) ? View.GONE : View.VISIBLE);
        txtRecommend.setText(payMethodBean.copywriting);
        imgPayType.setImageResource(payMethodBean.getPayTypeResRechargePayTypeNewUser());
        PayMethodBean.fillPayPalImage(payMethodBean, view1, txtPayType, false);
        return view1;
    }

    private static GradientDrawable getNewUserPayTypeBGNormal(Context context) {
        GradientDrawable shape = getNewUserPayTypeBG(context);
        setGradientDrawableColor(shape, ContextCompat.getColor(context, R.color.new_user_pay_type_color_solid));
        return shape;
    }

    /**
     * A new GradientDrawable is built on each call. Each tile therefore gets its own drawable, and
     * setting one tile's colour cannot change another's.
     */
    private static GradientDrawable getNewUserPayTypeBG(Context context) {
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(DensityUtils.dp2px(context, 2), ContextCompat.getColor(context, R.color.new_user_pay_type_color_stroke));
        shape.setCornerRadius(DensityUtils.dp2px(context, 12));
        return shape;
    }

    /**
     * Click handler for one pay tile. It keeps the method id, the host context, the recharge
     * dialog, the config id and the first-charge flag, and uses them to start the matching payment
     * flow. When the first-charge flag is set, it also reports the result to UMStatisticsHelper.
     */
    static class NewUserRechargeSingleClickListener extends OnSingleClickListener {
        protected int mPayTypeID;
        private Context mContext;
        private Dialog mDialog;
        private int mConfigID;
        private boolean mIsFirstCharge;

        public NewUserRechargeSingleClickListener(int payTypeID, Context context, Dialog dialog, int configID, boolean isFirstCharge) {
            mPayTypeID = payTypeID;
            mContext = context;
            mDialog = dialog;
            mConfigID = configID;
            mIsFirstCharge = isFirstCharge;
        }

        @Override
        protected void onSingleClick(View v) {
            // Nothing happens unless the context is a BaseActivity. Otherwise no progress dialog
            // appears and no payment starts.
            if (mContext instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                // The progress dialog is shown before the switch. Each payment callback below
                // hides it, but only when the activity is not finishing.
                baseActivity.showProgressDialog();
                switch (mPayTypeID) {
                    // Ids 1 and 8 take the same dispatch. Its amount argument is 20.0 for a first
                    // charge and 9.9 otherwise, taken from mIsFirstCharge and not from the price
                    // shown in the dialog.
                    case 1:
                    case 8:
                        if (mIsFirstCharge) {
                            UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_Channel", "Recharge_Channel_WeChat");
                        }

                        //微信充值
                        PaymentApi.wechatDispatch((BaseActivity) mContext, mConfigID, 0, 0, 1, mIsFirstCharge ? 20.0 : 9.9, new PaymentApi.WXPayCallback() {
                            @Override
                            public void success() {
                                // Success toasts, hides the progress dialog, dismisses the
                                // recharge dialog (which clears the in-pay flag) and logs the
                                // result. Failure and cancel only hide the progress dialog and log
                                // a failure. All three are skipped once the activity is finishing.
                                if (baseActivity != null && !baseActivity.isFinishing()) {
                                    Toaster.toast("充值成功");
                                    baseActivity.hideProgressDialog();
                                    mDialog.dismiss();
                                    NewUserRechargeSingleClickListener.this.onRechargeSuccess();
                                }
                            }

                            @Override
                            public void failed() {
                                if (baseActivity != null && !baseActivity.isFinishing()) {
                                    baseActivity.hideProgressDialog();
                                    NewUserRechargeSingleClickListener.this.onRechargeFail();
                                }
                            }

                            @Override
                            public void cancel() {
                                if (baseActivity != null && !baseActivity.isFinishing()) {
                                    baseActivity.hideProgressDialog();
                                    NewUserRechargeSingleClickListener.this.onRechargeFail();
                                }
                            }
                        });

                        break;
                    // Id 3 dispatches with no explicit amount. Unlike ids 1 and 8, its failure and
                    // cancel callbacks also show toasts.
                    case 3:
                        //支付宝充值
                        if (mIsFirstCharge) {
                            UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_Channel", "Recharge_Channel_AliPay");
                        }
                        PaymentApi.aliPayDispatch(baseActivity, mConfigID, 0, 0, 1, new PaymentApi.AlipayCallback() {
                            @Override
                            public void success() {
                                if (baseActivity != null && !baseActivity.isFinishing()) {
                                    baseActivity.hideProgressDialog();
                                    mDialog.dismiss();
                                    Toaster.toast("充值成功");
                                    NewUserRechargeSingleClickListener.this.onRechargeSuccess();
                                }
                            }

                            @Override
                            public void failed() {
                                if (baseActivity != null && !baseActivity.isFinishing()) {
                                    baseActivity.hideProgressDialog();
                                    Toaster.toast("充值失败");
                                    NewUserRechargeSingleClickListener.this.onRechargeFail();
                                }
                            }

                            @Override
                            public void cancel() {
                                if (baseActivity != null && !baseActivity.isFinishing()) {
                                    baseActivity.hideProgressDialog();
                                    Toaster.toast("已取消");
                                    NewUserRechargeSingleClickListener.this.onRechargeFail();
                                }
                            }
                        });
                        break;
                    // Ids 7, 9 and 10 all go through unionPay and pass their own id on as the flag
                    // argument. All three log the same channel name for a first charge.
                    case 7:
                        if (mIsFirstCharge) {
                            UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_Channel", "Recharge_Channer_UnionPay");
                        }
                        unionPay(baseActivity, mDialog, mConfigID, 7);
                        break;
                    case 9:
                        if (mIsFirstCharge) {
                            UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_Channel", "Recharge_Channer_UnionPay");
                        }
                        unionPay(baseActivity, mDialog, mConfigID, 9);
                        break;
                    case 10:
                        if (mIsFirstCharge) {
                            UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_Channel", "Recharge_Channer_UnionPay");
                        }
                        unionPay(baseActivity, mDialog, mConfigID, 10);
                        break;
                    case 14:
                        if (mIsFirstCharge) {
                            UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_Channel", "Recharge_Channer_Paypal");
                        }
                        paypal(baseActivity, mDialog, mConfigID);
                        break;
                }
            }
        }

        /**
         * Both result reporters log only when mIsFirstCharge is set, so other recharges go through
         * without statistics.
         */
        private void onRechargeSuccess() {
            if (mIsFirstCharge) {
                UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_Result", "Recharge_Result_Success");
            }
        }

        private void onRechargeFail() {
            if (mIsFirstCharge) {
                UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_Result", "Recharge_Result_Failure");
            }
        }

        /**
         * Id 14 flow. The callbacks behave like unionPay's: success hides progress, dismisses and
         * logs; failure and cancel hide progress and log a failure. No toasts are shown.
         */
        private void paypal(BaseActivity baseActivity, Dialog dialog, int configID) {
            PaymentApi.payPalDispatch(baseActivity, configID, 0, 0, 1, new PaymentApi.UnionPayCallback() {
                @Override
                public void success() {
                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        baseActivity.hideProgressDialog();
                        dialog.dismiss();
                        NewUserRechargeSingleClickListener.this.onRechargeSuccess();
                    }
                }

                @Override
                public void failed() {
                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        baseActivity.hideProgressDialog();
                        NewUserRechargeSingleClickListener.this.onRechargeFail();
                    }
                }

                @Override
                public void cancel() {
                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        baseActivity.hideProgressDialog();
                        NewUserRechargeSingleClickListener.this.onRechargeFail();
                    }
                }
            });
        }

        /**
         * The callbacks capture the baseActivity and dialog passed in, not the fields.
         * onSingleClick passes the same objects, so the two agree.
         */
        private void unionPay(BaseActivity baseActivity, Dialog dialog, int configID, int unionpayFlag) {
            PaymentApi.unionPayDispatch(baseActivity, configID, 0, 0, 1, new PaymentApi.UnionPayCallback() {
                @Override
                public void success() {
                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        baseActivity.hideProgressDialog();
                        dialog.dismiss();
                        NewUserRechargeSingleClickListener.this.onRechargeSuccess();
                    }
                }

                @Override
                public void failed() {
                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        baseActivity.hideProgressDialog();
                        NewUserRechargeSingleClickListener.this.onRechargeFail();
                    }
                }

                @Override
                public void cancel() {
                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        baseActivity.hideProgressDialog();
                        NewUserRechargeSingleClickListener.this.onRechargeFail();
                    }
                }
            }, unionpayFlag);

        }
    }

    /**
     * 标题弹窗
     *
     * @param context
     * @param title
     * @param content
     * @param pos
     * @param posListener
     * @param negListener
     * @return
     */
    public static Dialog showTitleDlg(Context context, String title, String content, String pos, View.OnClickListener posListener, OnSingleClickListener negListener) {
        // Two-button dialog with an optional title and HTML content. Both buttons dismiss before
        // calling their listener, and both listeners may be null. The negative button keeps its
        // layout text because no text parameter is given for it.
        Dialog dlg = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_title_tip, null);
        setDlgWidthPercentAttributes(dlg, false, 0.9f);
        dlg.setContentView(view);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_title));
        if (StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            ViewHelper.setTextBold(tvTitle, true);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(content));
        CommonShapeTextView tvPos = ((CommonShapeTextView) view.findViewById(R.id.tv_pos));
        if (!StringUtil.isEmpty(pos)) {
            tvPos.setText(pos);
        }
        tvPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (posListener != null) {
                    posListener.onClick(v);
                }
            }
        });
        CommonShapeTextView tvNeg = ((CommonShapeTextView) view.findViewById(R.id.tv_neg));
        tvNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (negListener != null) {
                    negListener.onClick(v);
                }
            }
        });

        //activity被finish掉的情况不显示dlg
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
            dlg.show();
        }
        return dlg;
    }


    /**
     * 标题弹窗
     *
     * @param context
     * @param title
     * @param contentView
     * @param pos
     * @param posListener
     * @param negListener
     */
    public static Dialog showCustomContentDlg(Context context, String title, View contentView, String pos, String nag, View.OnClickListener posListener, OnSingleClickListener negListener,
                                              boolean closeShow, boolean dismissWhenPositiveClick, float widthPercent, boolean isHorizontal) {
        // Same as the twelve-argument form with paddingContent true, so the content keeps the
        // layout's margins.
        return showCustomContentDlg(context, title, contentView, pos, nag, posListener, negListener, closeShow, dismissWhenPositiveClick, widthPercent, isHorizontal, true);
    }


    /**
     * 标题弹窗
     *
     * @param context
     * @param title
     * @param contentView
     * @param pos
     * @param posListener
     * @param negListener
     */
    public static Dialog showCustomContentDlg(Context context, String title, View contentView, String pos, String nag, View.OnClickListener posListener, OnSingleClickListener negListener,
                                              boolean closeShow, boolean dismissWhenPositiveClick, float widthPercent, boolean isHorizontal, boolean paddingContent) {
        // Dialog that hosts a caller-supplied view. isHorizontal picks the landscape style and
        // tighter spacing, widthPercent sets the width as a share of the screen, and the button
        // row is removed when both button texts are empty. closeShow reveals a close icon, and
        // dismissWhenPositiveClick decides whether the positive button closes the dialog.
        Dialog dlg = new Dialog(context, isHorizontal ? R.style.Landscape_dlg : R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comstom_content, null);
        setDlgWidthPercentAttributes(dlg, false, widthPercent);
        dlg.setContentView(view);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_title));
        if (StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            ViewHelper.setTextBold(tvTitle, true);
        }
        LinearLayout flLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_btns);// 含有确定取消按钮弹窗
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);// 内容弹窗
        if (contentView != null) {
            // The margins are changed in place on contentLayout's existing params, before
            // contentView is added.
            if (!paddingContent) {
                //去掉内容区域的边距
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
            }
            contentLayout.addView(contentView);
        }
        // Landscape mode shrinks the top dot to 53x27 dp with 8/5 dp vertical margins and moves
        // the button row's spacing to 20 dp at the bottom only, so the dialog fits a short screen.
        if (isHorizontal) {
            ImageView ivTopDot = view.findViewById(R.id.iv_top_dot);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivTopDot.getLayoutParams();
            lp.width = DensityUtils.dp2px(context, 53);
            lp.height = DensityUtils.dp2px(context, 27);
            lp.topMargin = DensityUtils.dp2px(context, 8);
            lp.bottomMargin = DensityUtils.dp2px(context, 5);
            ivTopDot.setLayoutParams(lp);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) flLayout.getLayoutParams();
            lp2.topMargin = 0;
            lp2.bottomMargin = DensityUtils.dp2px(context, 20);
            flLayout.setLayoutParams(lp2);
        }

        // With both texts empty there are no buttons. The dialog can then close only through the
        // close icon (if closeShow is true) or the returned Dialog, since the window is not
        // cancelable.
        if (StringUtil.isEmpty(pos) && StringUtil.isEmpty(nag)) {
            //这种情况是一个内容弹窗，没有按钮的
            flLayout.setVisibility(View.GONE);
        } else {
            CommonShapeTextView tvPos = ((CommonShapeTextView) view.findViewById(R.id.tv_pos));
            if (!StringUtil.isEmpty(pos)) {
                tvPos.setText(pos);
            }
            tvPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When this flag is false the positive tap leaves the dialog open. That lets
                    // posListener validate input in contentView and dismiss only when it is
                    // satisfied.
                    if (dismissWhenPositiveClick) {
                        dlg.dismiss();
                    }
                    if (posListener != null) {
                        posListener.onClick(v);
                    }

                }
            });
            CommonShapeTextView tvNeg = ((CommonShapeTextView) view.findViewById(R.id.tv_neg));
            if (!StringUtil.isEmpty(nag)) {
                tvNeg.setText(nag);
                tvNeg.setVisibility(View.VISIBLE);
            } else {
                // A single positive button gets a fixed 134 dp width and weight 0, as in
                // showYellowComDlg.
                tvNeg.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvPos.getLayoutParams();
                layoutParams1.width = DensityUtils.dp2px(context, 134);
                layoutParams1.weight = 0;
                tvPos.setLayoutParams(layoutParams1);
            }
            tvNeg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    if (negListener != null) {
                        negListener.onClick(v);
                    }
                }
            });
        }

        if (closeShow) {
            View iv_close = view.findViewById(R.id.iv_close);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    dlg.dismiss();
                }
            });
        }

        //activity被finish掉的情况不显示dlg
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
            dlg.show();
        }
        return dlg;
    }


    /**
     * 标题弹窗
     *
     * @param context
     * @param title
     * @param contentView
     * @param pos
     * @param posListener
     * @param negListener
     */
    public static Dialog showCustomContentDlg(Context context, String title, View contentView, String pos, String nag, View.OnClickListener posListener, OnSingleClickListener negListener, boolean closeShow, boolean dismissWhenPositiveClick) {
        // Defaults: 90% width, portrait style, padded content.
        return showCustomContentDlg(context, title, contentView, pos, nag, posListener, negListener, closeShow, dismissWhenPositiveClick, 0.9f, false);
    }

    /**
     * Adds dismissWhenPositiveClick = true to the nine-argument form.
     */
    public static Dialog showCustomContentDlg(Context context, String title, View contentView, String pos, String nag, View.OnClickListener posListener, OnSingleClickListener negListener, boolean closeShow) {
        return showCustomContentDlg(context, title, contentView, pos, nag, posListener, negListener, closeShow, true);
    }

    /**
     * 显示隐私政策弹窗
     *
     * @param context
     * @param mHandler
     */
    public static void showUserPrivateDlg(Context context, Handler.Callback mHandler) {
        // Privacy prompt for login. It starts as a title dialog with empty content, then replaces
        // the content with a styled SpannableString. Agreeing logs agree_agreement and sends what
        // = 0 to mHandler. The negative button only dismisses.
        Dialog dlg = showTitleDlg(context, "隐私政策提示", "", "同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMStatisticsHelper.onEvent(context, "agree_agreement");
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    mHandler.handleMessage(msg);
                }
            }
        }, null);
        // findViewById works here because showTitleDlg has already called setContentView, even if
        // the dialog was not shown.
        TextView tvContent = (TextView) dlg.findViewById(R.id.tv_content);
        if (tvContent != null) {
            SpannableString spannableString = new SpannableString(context.getString(R.string.user_login_private_content));
            // The span ranges are fixed character offsets into
            // R.string.user_login_private_content. If that string changes, the offsets must move
            // with it, and offsets past the string's length make setSpan throw
            // IndexOutOfBoundsException.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    BannerBean bannerBean = new BannerBean();
                    String url = UserUtils.getProtocolAddressUrl(context);
                    // An empty protocol URL from UserUtils falls back to
                    // Constans.PROTOCOL_ADDRESS_URL, so the link always has a target.
                    bannerBean.bannerLinkUrl = StringUtil.isEmpty(url) ? Constans.PROTOCOL_ADDRESS_URL : url;
                    bannerBean.bannerTitle = context.getString(R.string.about_us_user_agreement);
                    IntentUtil.skipAction(context, bannerBean, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overriding updateDrawState gives the links a fixed blue without the default
                    // underline.
                    ds.setColor(Color.parseColor("#4A90E2"));
                    ds.setUnderlineText(false);
                }
            }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(context, context.getString(R.string.user_private_web_title_dlg), Constans.HTML_USER_PRIVACY_POLICY);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#4A90E2"));
                    ds.setUnderlineText(false);
                }
            }, 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A non-clickable highlight over another fixed range of the same string.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A6E")), 111, 134, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
            ViewHelper.setTextBold(tvContent, true);
            // Without LinkMovementMethod, the ClickableSpans would draw but never receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Full-width, wrap-content, 0.6 dim, centred window. cancelable controls both the back key and
     * outside taps.
     */
    public static void setDlgComAttributes(Dialog dlg, boolean cancelable) {
        setDlgComAttributes(dlg, cancelable, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, 0.6f);

    }

    /**
     * Same as above with an explicit width in pixels.
     */
    public static void setDlgComAttributes(Dialog dlg, boolean cancelable, int width) {
        setDlgComAttributes(dlg, cancelable, width, WindowManager.LayoutParams.WRAP_CONTENT, 0.6f);
    }

    public static void setDlgWidthPercentAttributes(Dialog dlg, boolean cancelable, float widthPercent) {
        // Width is the screen width times widthPercent, truncated to an int. For example, 1080 px
        // at 0.9 gives 972 px.
        int width = (int) (SystemUtil.getScreenWidth(dlg.getContext()) * widthPercent);
        setDlgComAttributes(dlg, cancelable, width, WindowManager.LayoutParams.WRAP_CONTENT, 0.6f);
    }

    public static void setDlgComWidthAttributes(Dialog dlg, boolean cancelable) {
        // Fixed 75% width, for example 1080 px gives 810 px.
        int width = (int) (SystemUtil.getScreenWidth(dlg.getContext()) * 0.75);
        setDlgComAttributes(dlg, cancelable, width, WindowManager.LayoutParams.WRAP_CONTENT, 0.6f);
    }

    public static void setDlgComAttributes(Dialog dlg, boolean cancelable, int width, int height, float dimAmount) {
        setDlgComAttributes(dlg, cancelable, width, height, dimAmount, false);
    }

    /**
     * Every window-sizing helper except setBottomDlgAttributes ends here. isBottom anchors the
     * window to the bottom with the slide animation; otherwise it is centred. The decor padding is
     * cleared so width and height apply exactly.
     */
    public static void setDlgComAttributes(Dialog dlg, boolean cancelable, int width, int height, float dimAmount, boolean isBottom) {
        Window window = dlg.getWindow();
        if (isBottom) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.animation_bottom_in_out);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
        // One flag drives both cancel settings, so a dialog here is either closable by back and
        // outside taps or by neither.
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Bottom sheet sizing: full width, wrap-content height and the slide animation. Unlike
     * setDlgComAttributes it leaves dimAmount at its current value.
     */
    public static void setBottomDlgAttributes(Dialog dlg, boolean cancelable) {
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.animation_bottom_in_out);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelable);
    }

    public static void setGradientDrawableColor(GradientDrawable shape, int color) {
        shape.setColor(color);
    }

    /**
     * 首页隐私政策提示
     *
     * @param context
     * @param callback
     * @return
     */
    public static Dialog showUserHomePrivateDlg(Context context, Handler.Callback callback) {
        // Privacy prompt for the home screen. Agreeing logs agree_agreement and sends what = 0;
        // the negative button sends what = 1. Both dismiss first through showTitleDlg. The content
        // is then replaced with a SpannableString whose two link ranges both open the privacy
        // policy.
        Dialog dlg = showTitleDlg(context, context.getString(R.string.user_private_home_title_dlg), "",
                context.getString(R.string.common_agree), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMStatisticsHelper.onEvent(context, "agree_agreement");
                        if (callback != null) {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            callback.handleMessage(msg);
                        }
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (callback != null) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            callback.handleMessage(msg);
                        }

                    }
                });
        TextView tvContent = (TextView) dlg.findViewById(R.id.tv_content);
        if (tvContent != null) {
            SpannableString spannableString = new SpannableString(context.getString(R.string.user_private_home_content_dlg));
            // The ranges 51-57 and 124-130 are fixed offsets into
            // R.string.user_private_home_content_dlg and must be kept in step with that text.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(context, context.getString(R.string.user_private_web_title_dlg), Constans.HTML_USER_PRIVACY_POLICY);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#4A90E2"));
                    ds.setUnderlineText(false);
                }
            }, 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(context, context.getString(R.string.user_private_web_title_dlg), Constans.HTML_USER_PRIVACY_POLICY);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#4A90E2"));
                    ds.setUnderlineText(false);
                }
            }, 124, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
            ViewHelper.setTextBold(tvContent, true);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return dlg;
    }

    /**
     * Button callback for showTipDialog. It receives the Dialog, and the dialog stays open unless
     * the implementation dismisses it.
     */
    public interface OnDialogButtonClickListener {
        void onClick(Dialog dialog);
    }

}
