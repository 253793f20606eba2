/*
 * Builds, configures and shows this module's dialogs from parameter beans and a few scalar
 * arguments. The catch-fail, push-fail and push-success builders fill a SparklingDialogBean with
 * drawables, strings, layout params and listeners, then hand it to showSparklingDialog, which
 * inflates one shared layout and applies each bean field in turn. showCommCenterInsideDialog does
 * the same for a CenterInsideDialogBean, while getBaseFullScreenDialog only sizes a DispatchDialog
 * and leaves showing it to the caller. The last notice dialog is kept in a static field so
 * hideCommonNoticeDialog can close it later. showDialog and dismissDialog skip the call for an
 * Activity that ActivityUtils.checkNoFinish rejects and swallow any exception thrown.
 */
package caltetra.com.coinparty.modular.grabdoll.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.bean.BaseCommonDialogBean;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.weight.DispatchDialog;
import caltetra.com.coinparty.weight.HideBarDialog;
import caltetra.com.coinparty.common.widget.anim.BreatheInterpolator;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import caltetra.com.coinparty.modular.grabdoll.bean.SparklingDialogBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.user.view.EffectBuffView;

public class DialogUtils {

    /**
     * Holds the dialog built by the most recent showCommonNoticeDialog call with a handled scene;
     * hideCommonNoticeDialog dismisses it, and the reference is not cleared after dismissal.
     */
    private static CommonDialog mCommonNoticeDialog;

    private static int mCurrentSceneEnum;

    /**
     * Picks a CommonDialog layout from dialogSceneBean.sceneEnum; only scenes 30, 31, 32 and 16
     * build anything, and any other value returns without creating or showing a dialog. Both
     * activity and dialogSceneBean are dereferenced before any null check, so they must be
     * non-null. callback may be null; every button listener checks it before forwarding.
     */
    public static void showCommonNoticeDialog(Activity activity, DialogSceneBean dialogSceneBean, DialogNoticeCallback callback) {
        // Returns before anything is recorded or built, so a finishing Activity leaves both static
        // fields as they were.
        if (activity.isFinishing()) {
            return;
        }

        mCurrentSceneEnum = dialogSceneBean.sceneEnum;

        switch (dialogSceneBean.sceneEnum) {
            // Scene 30 takes the message and both button labels from the bean; positive forwards
            // to callback.positive and negative to callback.negative.
            case 30:
                mCommonNoticeDialog = new CommonDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.common_tip))
                        .setMessage(dialogSceneBean.noticeContent)
                        .setPositiveButton(dialogSceneBean.positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.positive();
                                }
                            }
                        }).setNegativeButton(dialogSceneBean.negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.negative();
                                }
                            }
                        }).create();
                break;
            // Scene 31 uses fixed resource labels, and its negative button gets a null listener,
            // so this scene never calls callback.negative.
            case 31:
                mCommonNoticeDialog = new CommonDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.common_tip))
                        .setMessage(dialogSceneBean.noticeContent)
                        .setPositiveButton(activity.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.positive();
                                }
                            }
                        }).setNegativeButton(activity.getString(R.string.common_think), null).create();
                break;
            // Scene 32 has a single positive button, so only callback.positive can fire.
            case 32:
                mCommonNoticeDialog = new CommonDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.common_tip))
                        .setMessage(dialogSceneBean.noticeContent)
                        .setPositiveButton(activity.getString(R.string.common_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.positive();
                                }
                            }
                        }).create();
                break;
            // Scene 16 ignores noticeContent and the bean's labels; message and both labels come
            // from string resources, while both buttons still forward to the callback.
            case 16:
                mCommonNoticeDialog = new CommonDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.common_tip))
                        .setMessage(activity.getString(R.string.push_exitroom_tip))
                        .setPositiveButton(activity.getString(R.string.continue_play), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.positive();
                                }
                            }
                        }).setNegativeButton(activity.getString(R.string.push_deplane), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.negative();
                                }
                            }
                        }).create();
                break;
            default:
                return;
        }
        // Only the four handled cases reach this line, and each assigns the field first, so it is
        // non-null here.
        mCommonNoticeDialog.show();
    }

    /**
     * Fills a SparklingDialogBean with the doll_catch_fail drawables, fixed resource strings and
     * two buttons, then shows it through showSparklingDialog. Button presses reach the caller only
     * through dlgMMBack, which showSparklingDialog calls with 2 for the left button and 1 for the
     * right, after dismissing the dialog.
     */
    public static Dialog showCatchFailDlg(Context context, ComDlgMMBack dlgMMBack) {
        String txtCenter = "";
        // Only a ComParamDlgBack carries a param; its text before the first "@@" becomes the tvSub
        // line, e.g. "abc@@42" gives "abc" and a string without "@@" is used whole. A null or
        // empty param, a param starting with "@@", or any other callback type leaves textSub
        // empty, and showSparklingDialog then leaves tvSub hidden.
        if (dlgMMBack instanceof ComParamDlgBack) {
            String param = ((ComParamDlgBack) dlgMMBack).param;
            if (!TextUtils.isEmpty(param)) {
                txtCenter = param.split("@@")[0];
            }
        }
        SparklingDialogBean sparklingDialogBean = new SparklingDialogBean();
        sparklingDialogBean.textSub = txtCenter;
        sparklingDialogBean.resCenter = R.drawable.doll_catch_fail;
        sparklingDialogBean.resTitle = R.drawable.doll_catch_fail_title;
        sparklingDialogBean.resGradient = R.drawable.doll_catch_fail_bg;
        sparklingDialogBean.textColorCenter = ContextCompat.getColor(context, R.color.white);
        sparklingDialogBean.textCenter = context.getString(R.string.room_play_fight);
        sparklingDialogBean.leftBtnStr = context.getString(R.string.room_play_wait);
        sparklingDialogBean.rightBtnStr = context.getString(R.string.room_play_again);
        // With showSparking false, showSparklingDialog makes the circle image INVISIBLE, so
        // resCircle keeps its layout space but is not drawn.
        sparklingDialogBean.showSparking = false;
        sparklingDialogBean.resCircle = R.drawable.dialog_new_user_reward_bg_push;
        // Square center image sized at 180/375 of the screen width: a 1080-px screen gives 1080 *
        // 180 / 375 = 518.4, truncated to 518 px.
        int width = (int) (SystemUtil.getScreenWidth(context) * 180f / 375 );
        ConstraintLayout.LayoutParams imgCenterParams = new ConstraintLayout.LayoutParams(width, width);
        sparklingDialogBean.imgCenterParams = imgCenterParams;
        // Anchors the image's top to the gradient image with a 28dp margin and centers it
        // horizontally; 0 in startToStart and endToEnd is ConstraintLayout's PARENT_ID.
        imgCenterParams.topToTop = R.id.img_base_gradient;
        imgCenterParams.topMargin = DensityUtils.dp2px(28f);
        imgCenterParams.startToStart = 0;
        imgCenterParams.endToEnd = 0;
        // Passed on as the gradient image's dimensionRatio, width:height, and applied only because
        // resGradient is non-zero.
        sparklingDialogBean.imgGradientRatio = "375:252";
        sparklingDialogBean.dlgMMBack = dlgMMBack;
        return showSparklingDialog(context, sparklingDialogBean);
    }

    /**
     * Builds the push_fail_title variant of the sparkling dialog. With showGuide, the
     * weight_push_fail_guide layout replaces the center image and text, and its rule link opens
     * the push-coin rule dialog for roomLevel; otherwise the center image gets the same 180/375
     * sizing as showCatchFailDlg. negListener and rightClickListener run after the left and right
     * buttons dismiss the dialog.
     */
    public static Dialog showPushFailDlg(Context context,boolean showGuide,int roomLevel,OnSingleClickListener negListener, OnSingleClickListener rightClickListener) {
        SparklingDialogBean sparklingDialogBean = new SparklingDialogBean();
        sparklingDialogBean.resCenter = R.drawable.doll_catch_fail;
        sparklingDialogBean.resTitle = R.drawable.push_fail_title;
        sparklingDialogBean.resGradient = R.drawable.doll_catch_fail_bg;
        sparklingDialogBean.textColorCenter = ContextCompat.getColor(context, R.color.white);
        sparklingDialogBean.textCenter = context.getString(R.string.room_play_fight);
        sparklingDialogBean.leftBtnStr = context.getString(R.string.room_play_wait);
        sparklingDialogBean.rightBtnStr = context.getString(R.string.room_play_again);

        sparklingDialogBean.showSparking = false;
        sparklingDialogBean.resCircle = R.drawable.dialog_new_user_reward_bg_push;
        TextView txtRule = null;
        if (showGuide) {
            // Setting viewContent makes showSparklingDialog hide the center image and text
            // (INVISIBLE, so they keep their space) and add this view, full width and centered, to
            // fl_base_content.
            View guideView = View.inflate(context, R.layout.weight_push_fail_guide, null);
            txtRule = (TextView) guideView.findViewById(R.id.txt_rule);
            txtRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            txtRule.getPaint().setAntiAlias(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            layoutParams.gravity = Gravity.CENTER;
            guideView.setLayoutParams(layoutParams);
            sparklingDialogBean.viewContent = guideView;
            sparklingDialogBean.imgGradientRatio = "375:252";

        } else {
            int width = (int) (SystemUtil.getScreenWidth(context) * 180f / 375 );
            ConstraintLayout.LayoutParams imgCenterParams = new ConstraintLayout.LayoutParams(width, width);
            sparklingDialogBean.imgCenterParams = imgCenterParams;
            imgCenterParams.topToTop = R.id.img_base_gradient;
            imgCenterParams.topMargin = DensityUtils.dp2px(28f);
            imgCenterParams.startToStart = 0;
            imgCenterParams.endToEnd = 0;
            sparklingDialogBean.imgGradientRatio = "375:252";
        }
        sparklingDialogBean.leftClickListener = negListener;
        sparklingDialogBean.rightClickListener = rightClickListener;
        // The rule listener is attached only after the dialog exists, because it must dismiss that
        // dialog; txtRule stays null when showGuide is false, so no listener is set then.
        Dialog dialog = showSparklingDialog(context, sparklingDialogBean);
        if (null != txtRule) {
            txtRule.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Rule link order: dismiss, notify negListener as if the left button were
                    // pressed but with a null view, then open the rule dialog for roomLevel.
                    dialog.dismiss();
                    if (null != negListener) {
                        negListener.onClick(null);
                    }
                    DollDialogUtils.showPushCoinRuleDialog(context,roomLevel);
                }
            });
        }
        return dialog;
    }

    public static long openPushVideoTime = 0;
    /**
     * Builds the push-success sparkling dialog. The center text depends on anewPrice, rewardSpace
     * and hasCatchNum; isUseCoin chooses between one and two buttons; rewardSpace == -1 with a
     * negative anewPrice swaps the center for a guide view with a rule link. When rewardSpace is 0
     * or more, tapping the center text dismisses, notifies negListener with a null view and opens
     * the rule dialog for roomLevel.
     */
    public static Dialog showPushSucDlg(Context context,String dollName, int hasCatchNum, boolean isUseCoin, int anewPrice, int rewardSpace, int roomLevel, OnSingleClickListener negListener, OnSingleClickListener rightClickListener) {
        SparklingDialogBean sparklingDialogBean = new SparklingDialogBean();
        sparklingDialogBean.resCenter = R.drawable.doll_catch_success;
        sparklingDialogBean.resTitle = R.drawable.push_success_title;
        sparklingDialogBean.resGradient = R.drawable.doll_catch_success_bg;
        String ratio = "375:252";
        // Negative anewPrice: a positive rewardSpace is a 1-based index into
        // room_push_task_reward_type_name, e.g. rewardSpace 2 reads element 1, so the array must
        // hold at least rewardSpace entries. Otherwise the text depends only on whether
        // hasCatchNum is positive.
        if (anewPrice < 0) {
            if (rewardSpace > 0) {
                String[] rewardNameStrings = context.getResources().getStringArray(R.array.room_push_task_reward_type_name);
                sparklingDialogBean.textCenter = context.getString(R.string.integral_get_input_space_guide, rewardNameStrings[rewardSpace - 1], dollName);
            } else {
                if (hasCatchNum>0){
                    sparklingDialogBean.textCenter = context.getString(R.string.integral_get_push_pool, dollName,hasCatchNum);
                }else {
                    sparklingDialogBean.textCenter = context.getString(R.string.integral_get_input_space, dollName);
                }
            }
        } else {
            // anewPrice 0 or more: only when both anewPrice and hasCatchNum are positive is the
            // three-argument string used with the taller 375:272 gradient. For example anewPrice 0
            // with hasCatchNum 3 falls through to fun_playing_pool_end_dlg and ratio 375:252.
            if (anewPrice > 0 && hasCatchNum > 0) {
                sparklingDialogBean.textCenter = context.getString(R.string.fun_playing_pool_end_keep_dlg, dollName, anewPrice, hasCatchNum);
                ratio = "375:272";
            } else {
                if (anewPrice > 0) {
                    sparklingDialogBean.textCenter = context.getString(R.string.fun_playing_end_keep_dlg_content, dollName, anewPrice);
                } else {
                    if (hasCatchNum > 0) {
                        sparklingDialogBean.textCenter = context.getString(R.string.fun_playing_pool_end_dlg, dollName, hasCatchNum);
                    } else {
                        sparklingDialogBean.textCenter = context.getString(R.string.fun_playing_end_dlg_content, dollName);
                    }
                }
                ratio = "375:252";
            }
        }
        // Game type 5 makes showSparklingDialog pass it to the EffectBuffView and reveal that view
        // only if it then reports hasDeplaneReward.
        sparklingDialogBean.bufferGameType = 5;
        // Applied with TextView.setTextSize(float), whose unit is scaled pixels.
        sparklingDialogBean.textCenterSize = 16;
        sparklingDialogBean.resCircle = R.drawable.dialog_new_user_reward_bg_push;
        // With isUseCoin no left label is set, so showSparklingDialog sets up no left button and
        // re-anchors the right button's start to the parent.
        if (isUseCoin) {
            sparklingDialogBean.rightBtnStr = context.getString(R.string.fun_playing_start);
        } else {
            sparklingDialogBean.leftBtnStr = context.getString(R.string.room_play_wait);
            sparklingDialogBean.rightBtnStr = context.getString(R.string.room_play_again);
        }
        TextView txtRule = null;
        // The guide branch ignores ratio and always uses 375:252; it needs anewPrice < 0, while
        // 375:272 is only chosen for a positive anewPrice, so the two never meet.
        if (rewardSpace == -1 && anewPrice < 0) {
            View guideView = View.inflate(context, R.layout.weight_push_fail_guide, null);
            txtRule = (TextView) guideView.findViewById(R.id.txt_rule);
            txtRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            txtRule.getPaint().setAntiAlias(true);
            TextView tvNormalTip = guideView.findViewById(R.id.txt);
            tvNormalTip.setTextColor(ContextCompat.getColor(context, R.color.color_FEE202));
            tvNormalTip.setText(context.getString(R.string.push_guide_integral, dollName));
            sparklingDialogBean.viewContent = guideView;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            layoutParams.gravity = Gravity.CENTER;
            guideView.setLayoutParams(layoutParams);
            sparklingDialogBean.imgGradientRatio = "375:252";

        } else {
            // A positive rewardSpace swaps in doll_catch_success_no_space at 129/375 of the screen
            // width (1080 px gives 371) with a 36dp top margin, and gives the center text a 14dp
            // bottom margin; otherwise the image is 180/375 wide (518 on 1080 px) at 28dp.
            int width = (int) (SystemUtil.getScreenWidth(context) * 180f / 375 );
            ConstraintLayout.LayoutParams imgCenterParams;
            if (rewardSpace>0){
                sparklingDialogBean.resCenter = R.drawable.doll_catch_success_no_space;
                width = (int) (SystemUtil.getScreenWidth(context) * 129f / 375 );
                sparklingDialogBean.imgCenterParams = new ConstraintLayout.LayoutParams(width, width);
                sparklingDialogBean.textCenterMarginBottom = DensityUtils.dp2px(14f);
                imgCenterParams = sparklingDialogBean.imgCenterParams;
                imgCenterParams.topMargin = DensityUtils.dp2px(36f);
            }else {
                imgCenterParams = new ConstraintLayout.LayoutParams(width, width);
                sparklingDialogBean.imgCenterParams = imgCenterParams;
                imgCenterParams.topMargin = DensityUtils.dp2px(28f);
            }

            // Shared by both branches: imgCenterParams is the same object stored in the bean, so
            // these anchors reach showSparklingDialog either way.
            imgCenterParams.topToTop = R.id.img_base_gradient;
            imgCenterParams.startToStart = 0;
            imgCenterParams.endToEnd = 0;
            sparklingDialogBean.imgGradientRatio = ratio;
        }
        sparklingDialogBean.leftClickListener = negListener;
        sparklingDialogBean.rightClickListener = rightClickListener;
        Dialog dialog = showSparklingDialog(context, sparklingDialogBean);
        if (null != txtRule) {
            txtRule.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    dialog.dismiss();
                    if (null != negListener) {
                        negListener.onClick(null);
                    }
                    DollDialogUtils.showPushCoinRuleDialog(context,roomLevel);
                }
            });
        }
        // Assigned after showSparklingDialog returns because the handler needs the dialog
        // reference; it still takes effect since the center text's click handler reads the bean
        // field on each tap. rewardSpace -1 leaves it null, so taps on the text do nothing.
        if (rewardSpace > -1) {
            sparklingDialogBean.contentTxtClickListener = new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    dialog.dismiss();
                    if (null != negListener) {
                        negListener.onClick(null);
                    }
                    DollDialogUtils.showPushCoinRuleDialog(context,roomLevel);
                }
            };
        }
        return dialog;
    }
    /**
     * Turns a SparklingDialogBean into a non-cancelable dialog on a full-screen, undimmed window
     * inflated from dialog_sparkling_base. A zero resource id, an empty string or a non-positive
     * size leaves the layout's default for that element, and a null view or listener skips its
     * step. Each button dismisses first, then calls its bean listener, then dlgMMBack with 2 for
     * left or 1 for right. The dialog is returned even if show() threw.
     */
    public static Dialog showSparklingDialog(Context context, SparklingDialogBean sparklingDialogBean) {
        // landSpace selects the landscape style here and, below, also lets the content lay out
        // under the system bars.
        Dialog dialog = new Dialog(context, sparklingDialogBean.landSpace ? R.style.Landscape_dlg_Sparkling : R.style.dialog_app_sparkling);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_sparkling_base, null);


        Window window = dialog.getWindow();
        // Top gravity, zero decor padding and MATCH_PARENT on both axes make the window fill the
        // screen, leaving all positioning to the inflated layout.
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (sparklingDialogBean.landSpace) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//适配异形屏
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        }

        // Zero dim leaves whatever is behind the dialog undarkened.
        lp.dimAmount = 0;
        window.setAttributes(lp);
        // Neither back nor an outside tap closes it, so it closes only through dismiss() calls
        // such as the button handlers'.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // viewInside is added to cyt_base_content before setContentView. Layout params already on
        // the view win; otherwise the bean's viewInsideParams are used; failing that, full width
        // and wrapped height placed below the gradient image.
        if (sparklingDialogBean.viewInside != null) {
            if (null == sparklingDialogBean.viewInside.getLayoutParams()) {//优先使用bean传过来的params
                ConstraintLayout.LayoutParams inSideVewLp = sparklingDialogBean.viewInsideParams;
                if (null == inSideVewLp) {
                    inSideVewLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    inSideVewLp.topToBottom = R.id.img_base_gradient;
                }
                sparklingDialogBean.viewInside.setLayoutParams(inSideVewLp);
            }
            ViewGroup contryLayout = contentView.findViewById(R.id.cyt_base_content);
            contryLayout.addView(sparklingDialogBean.viewInside);
        }

        dialog.setContentView(contentView);

        // Center text is set bold through FontsUtils; textColorCenter is a nullable Integer, so
        // null keeps the layout's colour.
        TextView txtCenter = (TextView) contentView.findViewById(R.id.txt_base_center);
        FontsUtils.getInstance(context).setTextViewTypeface(txtCenter, Typeface.BOLD);
        Integer textColorCenter = sparklingDialogBean.textColorCenter;
        if (textColorCenter != null) {
            txtCenter.setTextColor(textColorCenter);
        }
        if (sparklingDialogBean.textCenterSize > 0) {
            txtCenter.setTextSize(sparklingDialogBean.textCenterSize);
        }
        // textCenter is parsed as HTML before display; an empty text hides the view (GONE) and
        // installs no click handler at all.
        if (!TextUtils.isEmpty(sparklingDialogBean.textCenter)) {
            txtCenter.setText(Html.fromHtml(sparklingDialogBean.textCenter));
            txtCenter.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) txtCenter.getLayoutParams();
            // Only a positive margin replaces the layout's bottom margin; showPushSucDlg uses this
            // to lift the text when rewardSpace > 0.
            if (sparklingDialogBean.textCenterMarginBottom > 0) {
                layoutParams.bottomMargin = sparklingDialogBean.textCenterMarginBottom;
                txtCenter.setLayoutParams(layoutParams);
            }

            txtCenter.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (null != sparklingDialogBean.contentTxtClickListener) {
                        sparklingDialogBean.contentTxtClickListener.onClick(v);
                    }
                }
            });
        } else {
            txtCenter.setVisibility(View.GONE);
        }

        ImageView imgCenter = contentView.findViewById(R.id.img_base_center);
        // resCenter 0 skips image and params entirely. Otherwise the bean's params replace the
        // layout's, and a positive imgCenterSize then overwrites width and height on whichever
        // params object is attached, which may be the bean's own.
        if (sparklingDialogBean.resCenter != 0) {
            imgCenter.setImageResource(sparklingDialogBean.resCenter);

            ConstraintLayout.LayoutParams imgCenterParams = sparklingDialogBean.imgCenterParams;
            if (imgCenterParams != null) {
                imgCenter.setLayoutParams(imgCenterParams);
            }
            if (sparklingDialogBean.imgCenterSize > 0) {
                ViewGroup.LayoutParams lp1 = imgCenter.getLayoutParams();
                lp1.width = lp1.height = sparklingDialogBean.imgCenterSize;
            }

        }

        ImageView imgGradient = contentView.findViewById(R.id.img_base_gradient);
        // The ratio string is width:height and is applied only when a gradient drawable is set; an
        // empty ratio keeps the layout's value.
        if (sparklingDialogBean.resGradient != 0) {
            imgGradient.setImageResource(sparklingDialogBean.resGradient);
            if (!StringUtil.isEmpty(sparklingDialogBean.imgGradientRatio)) {
                ConstraintLayout.LayoutParams gradientLp = (ConstraintLayout.LayoutParams) imgGradient.getLayoutParams();
                gradientLp.dimensionRatio = sparklingDialogBean.imgGradientRatio;
            }

        }

        ImageView imgTitle = contentView.findViewById(R.id.img_base_title);
        if (sparklingDialogBean.resTitle != 0) {
            imgTitle.setImageResource(sparklingDialogBean.resTitle);
        }

        ImageView imgBg = contentView.findViewById(R.id.img_base_bg);
        if (sparklingDialogBean.resCircle != 0) {
            imgBg.setImageResource(sparklingDialogBean.resCircle);
        }
        // showSparking spins the circle image a full turn around its center at constant speed,
        // repeating forever; otherwise the image is INVISIBLE but still occupies its space.
        if (sparklingDialogBean.showSparking) {
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            rotate.setDuration(3000);//设置动画持续周期
            rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
            rotate.setStartOffset(10);//执行前的等待时间
            imgBg.startAnimation(rotate);
        } else {
            imgBg.setVisibility(View.INVISIBLE);
        }

        TextView txtDlgLeft = contentView.findViewById(R.id.tv_left);
        TextView txtDlgRignt = contentView.findViewById(R.id.tv_right);

        // The left button is made visible only with a label; its handler runs dismiss,
        // leftClickListener, then dlgMMBack with code 2.
        if (!StringUtil.isEmpty(sparklingDialogBean.leftBtnStr)) {
            txtDlgLeft.setVisibility(View.VISIBLE);
            txtDlgLeft.setText(sparklingDialogBean.leftBtnStr);
            txtDlgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (null != sparklingDialogBean.leftClickListener) {
                        sparklingDialogBean.leftClickListener.onClick(view);
                    }
                    if (null != sparklingDialogBean.dlgMMBack) {
                        sparklingDialogBean.dlgMMBack.onBtnMMBack(dialog, view, 2);
                    }

                }
            });
        }
        // With no left label, the right button drops its startToEnd link and anchors its start to
        // the parent (0), so its start edge no longer follows the left button. Unlike the left
        // label, this label is parsed as HTML.
        if (!StringUtil.isEmpty(sparklingDialogBean.rightBtnStr)) {
            if (TextUtils.isEmpty(sparklingDialogBean.leftBtnStr)) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) txtDlgRignt.getLayoutParams();
                layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.startToStart = 0;

            }
            txtDlgRignt.setVisibility(View.VISIBLE);
            FontsUtils.getInstance(context).setTextViewTypeface(txtDlgRignt, Typeface.BOLD);
            txtDlgRignt.setText(Html.fromHtml(sparklingDialogBean.rightBtnStr));
            txtDlgRignt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (null != sparklingDialogBean.rightClickListener) {
                        sparklingDialogBean.rightClickListener.onClick(view);
                    }
                    if (null != sparklingDialogBean.dlgMMBack) {
                        sparklingDialogBean.dlgMMBack.onBtnMMBack(dialog, view, 1);
                    }
                }
            });
        }

        FrameLayout flBaseContent = contentView.findViewById(R.id.fl_base_content);
        // Runs after the center text and image were configured, so viewContent overrides their
        // visibility with INVISIBLE even when textCenter had made the text VISIBLE.
        if (sparklingDialogBean.viewContent != null) {
            imgCenter.setVisibility(View.INVISIBLE);
            txtCenter.setVisibility(View.INVISIBLE);
            flBaseContent.addView(sparklingDialogBean.viewContent);
        }
        // The buff container stays as the layout has it unless the buff view reports
        // hasDeplaneReward after setGameType.
        if (sparklingDialogBean.bufferGameType > 0) {
            View flBuffView = contentView.findViewById(R.id.flBuffView);
            EffectBuffView buffView = contentView.findViewById(R.id.buffView);
            buffView.setGameType(sparklingDialogBean.bufferGameType);
            if (buffView.hasDeplaneReward) {
                flBuffView.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(sparklingDialogBean.textSub)) {
            TextView txtSub = contentView.findViewById(R.id.tvSub);
            txtSub.setVisibility(View.VISIBLE);
            txtSub.setText(sparklingDialogBean.textSub);
        }

        // A failed show() is only printed; the caller still gets the dialog object, which may not
        // be showing.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 内容宽度：屏幕宽度减去68dp
     */
    public static int getCenterInsideDialogContentWidth() {
        // Uses the application instance, so no Activity is needed; e.g. a 1080-px screen where
        // dp2px(68f) returns 204 gives 876 px.
        return SystemUtil.getScreenWidth(ApplicationEntrance.getInstance()) - DensityUtils.dp2px(68f);
    }

    /**
     * 根据不同的样式进行展示
     */
    public static Dialog showCommCenterInsideDialog(Context context, CenterInsideDialogBean centerInsideDialogBean) {
        // Style precedence: a positive dialogStyle is used as given, otherwise landSpace picks the
        // landscape or default style, and heightWrap overrides both with dialog_height_wrap.
        int defaultDialogStyle=centerInsideDialogBean.dialogStyle;
        if (centerInsideDialogBean.dialogStyle<=0){
            defaultDialogStyle=centerInsideDialogBean.landSpace?R.style.Landscape_dlg:R.style.dialog_app;
        }
        if (centerInsideDialogBean.heightWrap){
            defaultDialogStyle=R.style.dialog_height_wrap;
        }
        // A supplied customDlg is used as is, so the chosen style is ignored for it, while its
        // window still gets the configuration below.
        Dialog dialog =centerInsideDialogBean.customDlg==null? new Dialog(context, defaultDialogStyle):centerInsideDialogBean.customDlg;
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_common_center_inside, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (centerInsideDialogBean.landSpace) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//适配异形屏
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        lp.dimAmount = 0;
        // heightWrap turns the full-screen top window into a content-height, centered one with a
        // 0.2 dim; otherwise the window stays undimmed.
        if (centerInsideDialogBean.heightWrap) {
            lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            lp.dimAmount = 0.2f;
        }else {
            lp.dimAmount = 0;
        }
        window.setAttributes(lp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // setContentView must precede dialog.findViewById for tv_time below, which searches the
        // window's installed content.
        dialog.setContentView(contentView);

        TextView txtTitle = contentView.findViewById(R.id.txt_title_base);
        TextView txtContent = contentView.findViewById(R.id.tvText);
        if (!TextUtils.isEmpty(centerInsideDialogBean.title)) {
            txtTitle.setText(centerInsideDialogBean.title);
        }
        if (centerInsideDialogBean.subIvTitle>0){
            ImageView ivSubTitle=contentView.findViewById(R.id.iv_sub_title);
            ivSubTitle.setVisibility(View.VISIBLE);
            ivSubTitle.setImageDrawable(ContextCompat.getDrawable(context, centerInsideDialogBean.subIvTitle));
        }
        if (!TextUtils.isEmpty(centerInsideDialogBean.bottomTip)){
            TextView tvTip=contentView.findViewById(R.id.tv_down_time_tip);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(centerInsideDialogBean.bottomTip);
        }
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        // tv_time is shown only with titleTime; updateDlgTime later refreshes the same view by id.
        if (!TextUtils.isEmpty(centerInsideDialogBean.titleTime)) {
            tvTime.setVisibility(View.VISIBLE);
            FontsUtils.getInstance(dialog.getContext()).setTextViewTypeface(tvTime, Typeface.NORMAL);
            tvTime.setText(centerInsideDialogBean.titleTime);
        }
        View ivCenterDialogOutSide = contentView.findViewById(R.id.img_out_side_base);

        // dlgDimensionRatio sets the outer image's shape; a non-zero outHeight then clears that
        // ratio and fixes the height instead, so outHeight wins when both are given.
        if (!TextUtils.isEmpty(centerInsideDialogBean.dlgDimensionRatio)) {
            ConstraintLayout.LayoutParams outSideForeImgLp = (ConstraintLayout.LayoutParams) ivCenterDialogOutSide.getLayoutParams();
            outSideForeImgLp.dimensionRatio = centerInsideDialogBean.dlgDimensionRatio;

        }
        if (centerInsideDialogBean.outHeight!=0){
            ConstraintLayout.LayoutParams outSideForeImgLp = (ConstraintLayout.LayoutParams) ivCenterDialogOutSide.getLayoutParams();
            outSideForeImgLp.dimensionRatio = "";
            outSideForeImgLp.height=centerInsideDialogBean.outHeight;
        }
        // widthPercent is a fraction of screen width split into equal side margins: 1080 px at 0.8
        // gives width 864 and margins of 108 px; values above 1 make the margins negative.
        if (centerInsideDialogBean.widthPercent>0){
            int screenWidth = SystemUtil.getScreenWidth(context);
            int width=(int)(screenWidth*centerInsideDialogBean.widthPercent);
            int margin=(screenWidth-width)/2;
            ConstraintLayout.LayoutParams outSideForeImgLp = (ConstraintLayout.LayoutParams) ivCenterDialogOutSide.getLayoutParams();
            outSideForeImgLp.leftMargin=margin;
            outSideForeImgLp.rightMargin=margin;
        }

        // The close button's visibility follows showCancel, but its listener is always attached.
        // On a tap it dismisses only if autoDismiss, then calls dialogNoticeCallback.negative and
        // dlgMMBack with code 3.
        View ivCenterDialogCloseBase = contentView.findViewById(R.id.img_close_base);
        ivCenterDialogCloseBase.setVisibility(centerInsideDialogBean.showCancel ? View.VISIBLE : View.GONE);
        ivCenterDialogCloseBase.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (centerInsideDialogBean.autoDismiss) {
                    dialog.dismiss();
                }
                if (centerInsideDialogBean.dialogNoticeCallback != null) {
                    centerInsideDialogBean.dialogNoticeCallback.negative(dialog, v);
                }
                if (centerInsideDialogBean.dlgMMBack != null) {
                    centerInsideDialogBean.dlgMMBack.onBtnMMBack(dialog, v, 3);
                }
            }
        });
        FrameLayout fytCenterInsideTxtBase;
        View cardCenterInsideTxt;
        // showCenterBottomText chooses the center container pair and reveals fyt_center_txt_base;
        // otherwise the normal pair is used. Either pair's card is made visible afterwards.
        if (centerInsideDialogBean.showCenterBottomText) {
            fytCenterInsideTxtBase = contentView.findViewById(R.id.fyt_center_btn_base);
            cardCenterInsideTxt = contentView.findViewById(R.id.card_center_btn_base);
            final ViewGroup fytCenterInsideTxt = contentView.findViewById(R.id.fyt_center_txt_base);
            fytCenterInsideTxt.setVisibility(View.VISIBLE);
            // A caller view replaces every child of fyt_center_txt_base, so the MoreLayerTextView
            // setup, including its click handler, is skipped.
            if (centerInsideDialogBean.viewCenterBottomText != null) {
                centerInsideDialogBean.viewCenterBottomText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fytCenterInsideTxt.removeAllViews();
                fytCenterInsideTxt.addView(centerInsideDialogBean.viewCenterBottomText);
            } else {
                MoreLayerTextView mtvCenterButton = contentView.findViewById(R.id.more_layer_center_txt_base);
                // A negative centerTextStyle keeps the layout's typeface; 0 or more is passed to
                // FontsUtils as a Typeface style.
                if (centerInsideDialogBean.centerTextStyle >= 0) {
                    FontsUtils.getInstance(context).setTextViewTypeface(mtvCenterButton.getTextView(), centerInsideDialogBean.centerTextStyle);
                }
                // Scales the button between 100% and 90% on both axes in one-second cycles,
                // repeating forever, with BreatheInterpolator shaping the motion.
                if (centerInsideDialogBean.showCenterBreatheAnim) {
                    ValueAnimator zoomY = ObjectAnimator.ofFloat(mtvCenterButton, View.SCALE_Y, 1.f, 0.9f);
                    ValueAnimator zoomX = ObjectAnimator.ofFloat(mtvCenterButton, View.SCALE_X, 1.f, 0.9f);
                    zoomX.setRepeatCount(Animation.INFINITE);
                    zoomY.setRepeatCount(Animation.INFINITE);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(zoomX, zoomY);
                    animatorSet.setInterpolator(new BreatheInterpolator());
                    animatorSet.setDuration(1000);
                    animatorSet.start();
                }
                if (centerInsideDialogBean.moreLayerTextStyle != 0) {
                    mtvCenterButton.setStyle(centerInsideDialogBean.moreLayerTextStyle);
                }
                // Center button order: dismissDialog if btnAutoClose, then
                // dialogNoticeCallback.positive, then dlgMMBack with code 1.
                mtvCenterButton.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (centerInsideDialogBean.btnAutoClose) {
                            dismissDialog(dialog);
                        }
                        if (centerInsideDialogBean.dialogNoticeCallback != null) {
                            centerInsideDialogBean.dialogNoticeCallback.positive(dialog, v);
                        }
                        if (centerInsideDialogBean.dlgMMBack != null) {
                            centerInsideDialogBean.dlgMMBack.onBtnMMBack(dialog, v, 1);
                        }

                    }
                });
                if (!TextUtils.isEmpty(centerInsideDialogBean.centerBottomText)) {
                    mtvCenterButton.setText(centerInsideDialogBean.centerBottomText);
                }
            }
        } else {
            fytCenterInsideTxtBase = contentView.findViewById(R.id.fyt_normal_base);
            cardCenterInsideTxt = contentView.findViewById(R.id.card_normal_base);
        }
        cardCenterInsideTxt.setVisibility(View.VISIBLE);

        // When viewInsideParams is null, the default MATCH_PARENT params are stored back into the
        // bean before use, so the bean is changed by this call. viewInside takes precedence;
        // contentStr is shown only without it.
        if (centerInsideDialogBean.viewInside != null) {
            if (centerInsideDialogBean.viewInsideParams == null) {
                centerInsideDialogBean.viewInsideParams = new FrameLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            }
            centerInsideDialogBean.viewInside.setLayoutParams(centerInsideDialogBean.viewInsideParams);
            fytCenterInsideTxtBase.addView(centerInsideDialogBean.viewInside);
        } else if (!TextUtils.isEmpty(centerInsideDialogBean.contentStr)) {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(centerInsideDialogBean.contentStr);
        }
        // Either label turns on the button row and adds 10dp bottom padding to the content
        // container. The negative button appears only with its label and reports code 2; neither
        // button calls dialogNoticeCallback.
        if (!TextUtils.isEmpty(centerInsideDialogBean.buttonPos) || !TextUtils.isEmpty(centerInsideDialogBean.buttonNeg)) {
            fytCenterInsideTxtBase.setPadding(0, 0, 0, DensityUtils.dp2px(10f));

            ViewGroup llInBtnBase = contentView.findViewById(R.id.llInBtn);
            MoreLayerTextView mtvPos = contentView.findViewById(R.id.mtvPos);
            MoreLayerTextView mtvNeg = contentView.findViewById(R.id.mtvNeg);


            llInBtnBase.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(centerInsideDialogBean.buttonNeg)) {
                mtvNeg.setVisibility(View.VISIBLE);
                mtvNeg.setText(centerInsideDialogBean.buttonNeg);
                mtvNeg.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (centerInsideDialogBean.btnAutoClose) {
                            dismissDialog(dialog);
                        }
                        if (centerInsideDialogBean.dlgMMBack != null) {
                            centerInsideDialogBean.dlgMMBack.onBtnMMBack(dialog, v, 2);
                        }
                    }
                });
            }
            // The positive button always gets its text and listener in this branch, even when
            // buttonPos is empty; its visibility is left to the layout. It reports code 1.
            mtvPos.setText(centerInsideDialogBean.buttonPos);
            mtvPos.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (centerInsideDialogBean.btnAutoClose) {
                        dismissDialog(dialog);
                    }
                    if (centerInsideDialogBean.dlgMMBack != null) {
                        centerInsideDialogBean.dlgMMBack.onBtnMMBack(dialog, v, 1);
                    }
                }
            });
        }
        // When checkNoFinish rejects the context the dialog is returned configured but unshown,
        // and a failed show() is only printed.
        if (ActivityUtils.checkNoFinish(context)) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * Returns without work unless the dialog exists and is showing, and does nothing if it has no
     * tv_time view. Values above 60 go through DateUtils.convertSecTommss; 1 to 60 print as two
     * digits, e.g. 5 gives "05" and exactly 60 gives "60"; 0 or less hides the view.
     */
    public static void updateDlgTime(Dialog centerDialog, int remainTimeSecond) {
        if (centerDialog == null || !centerDialog.isShowing()) {
            return;
        }
        TextView tvTime = centerDialog.findViewById(R.id.tv_time);
        if (tvTime != null) {
            if (remainTimeSecond > 0) {
                tvTime.setVisibility(View.VISIBLE);
                if (remainTimeSecond > 60) {
                    tvTime.setText(DateUtils.convertSecTommss(remainTimeSecond));
                } else {
                    tvTime.setText(String.format(Locale.getDefault(), "%02d", remainTimeSecond));
                }
            } else {
                tvTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismisses the last stored notice dialog; the field keeps pointing at it afterwards.
     */
    public static void hideCommonNoticeDialog() {
        if (null != mCommonNoticeDialog) {
            mCommonNoticeDialog.dismiss();
        }
    }

    /**
     * Same as showDialog(Dialog, Context) with the arguments in the other order.
     */
    public static void showDialog(Context context, Dialog dialog) {
        showDialog(dialog, context);
    }

    /**
     * A null dialog is ignored. An Activity context is shown only if ActivityUtils.checkNoFinish
     * accepts it; any other context is shown directly. Exceptions from show() are swallowed either
     * way.
     */
    public static void showDialog(Dialog dialog, Context context) {
        if (dialog != null) {
            if (context instanceof Activity) {
                if (ActivityUtils.checkNoFinish((Activity) context)) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        // 显示失败时忽略
                    }
                }
            } else {
                try {
                    dialog.show();
                } catch (Exception e) {
                    // 显示失败时忽略
                }
            }
        }
    }

    /**
     * Uses the dialog's own context: if it is an Activity, dismissal happens only when
     * checkNoFinish accepts it, otherwise it is attempted directly. A null dialog is ignored and
     * exceptions from dismiss() are swallowed.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            Context context = dialog.getContext();
            if (context instanceof Activity) {
                if (ActivityUtils.checkNoFinish((Activity) context)) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        // 关闭失败时忽略
                    }
                }
            } else {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    // 关闭失败时忽略
                }
            }
        }
    }

    /**
     * Alias for dismissDialog with the same null and exception handling.
     */
    public static void hideDialog(Dialog dialog) {
        dismissDialog(dialog);
    }

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Receives the two button presses of showCommonNoticeDialog; which one can fire depends on the
     * scene.
     */
    public interface DialogNoticeCallback {
        void positive();

        void negative();
    }

    /**
     * Same positive/negative split as DialogNoticeCallback but with the dialog and clicked view
     * passed along, the shape of the calls the center-inside dialog's close and center buttons
     * make.
     */
    public interface DialogNoticeCallbackWithView {
        void positive(Dialog dialog, View view);

        void negative(Dialog dialog, View view);
    }

    /**
     * Uses a freshly constructed BaseCommonDialogBean, so that bean's field defaults decide size,
     * dim and cancel behavior.
     */
    public static DispatchDialog getBaseFullScreenDialog(Context context) {
        return getBaseFullScreenDialog(context, new BaseCommonDialogBean());
    }

    /**
     * Returns null for a null context. The dialog is sized and configured but not shown; the
     * caller sets content and shows it. hideBar selects HideBarDialog with the full-screen style,
     * otherwise a plain DispatchDialog.
     */
    public static DispatchDialog getBaseFullScreenDialog(Context context, BaseCommonDialogBean baseCommonDialogBean) {
        if (context == null) {
            return null;
        }
        DispatchDialog dialog;
        if (baseCommonDialogBean.hideBar) {
            dialog = new HideBarDialog(context, R.style.BASE_DIALOG_FULL_SCREEN);
        } else {
            dialog = new DispatchDialog(context, R.style.BASE_DIALOG);
        }
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Screen width and height come from ScreenUtils, with the bean's landscape flag passed
        // through to both lookups.
        int width = ScreenUtils.getScreenSize(context, true, baseCommonDialogBean.landscape);
        int height = ScreenUtils.getScreenSize(context, false, baseCommonDialogBean.landscape);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is a fraction of screen width, truncated: 1080 px at 0.9 gives 972 px.
        lp.width = (int) (width * baseCommonDialogBean.widthPercent);
        // Height precedence: heightWrap (wrapped and centered), then a non-zero heightDialog in
        // pixels, then the full screen height.
        if (baseCommonDialogBean.heightWrap) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        } else if (baseCommonDialogBean.heightDialog != 0) {
            lp.height = baseCommonDialogBean.heightDialog;
        } else {
            lp.height = height;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//适配异形屏
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // -1 is the sentinel for the default 0.8 dim; any other value, including 0, is used as
        // given.
        if (baseCommonDialogBean.dimAmount == -1) {
            lp.dimAmount = 0.8f;
        } else {
            lp.dimAmount = baseCommonDialogBean.dimAmount;
        }
        // bottomAnim sets bottom gravity after heightWrap's center, so it wins, and adds the
        // anim_bottom window animation.
        if (baseCommonDialogBean.bottomAnim) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_bottom);
        }
        window.setAttributes(lp);
        // One flag controls both back-key cancel and outside-touch cancel.
        dialog.setCancelable(baseCommonDialogBean.cancelAble);
        dialog.setCanceledOnTouchOutside(baseCommonDialogBean.cancelAble);

        return dialog;
    }
}
