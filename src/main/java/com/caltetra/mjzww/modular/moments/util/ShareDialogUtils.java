/*
 * Builds a bottom share sheet with WEIXIN, WEIXIN_CIRCLE, QQ and QZONE targets, and a centered
 * picture dialog that can open it. Both dialogs read and write flags on one ShareContentBean. The
 * picture dialog sets the hide and transparency flags before it opens the sheet, and each target
 * button stores its platform in the bean before handing it to UMShareHelper. Picture-only shares
 * go through a storage permission request first; other shares pick text or link sharing by whether
 * shareUrl is empty. When the sheet is opened from the picture dialog, that dialog is passed
 * along, so the WeChat targets can close it and outside touches can cancel the sheet.
 */
package com.caltetra.mjzww.modular.moments.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.thirdPart.UMShareHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description: 友盟分享开通链接，分享方式选择，分享参数包装
 */

public class ShareDialogUtils {

    /**
     * 分享至……
     */

    public static void showShareBoardDialog(Activity activity, ShareContentBean shareContentBean, Dialog newShareDialog) {
        // Used when the sheet sits on top of the picture dialog; the sheet it returns is dropped
        // here.
        shareBoardDialog(activity, shareContentBean, newShareDialog);
    }

    /**
     * Opens a standalone sheet and returns it so the caller can dismiss it; with no parent dialog,
     * touches outside do not cancel it.
     */
    public static Dialog showShareBoardDialog(Activity activity, ShareContentBean shareContentBean) {
        return shareBoardDialog(activity, shareContentBean, null);
    }


    /**
     * 底部分享选择框
     *
     * @param activity          上下文
     * @param shareContentBean  分享内容
     * @param newShareDialog    新版分享
     * @return
     */
    private static Dialog shareBoardDialog(Activity activity, final ShareContentBean shareContentBean, final Dialog newShareDialog) {
        // The transparent style is chosen when the sheet opens over the picture dialog, which sets
        // isBackgroungTranceparent first.
        final Dialog shareBord = new Dialog(activity, shareContentBean.isBackgroungTranceparent ? R.style.share_dialog_style_tranceparent : R.style.share_dialog_style_normal);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_board, null);
        TextView tvBoardTitle = (TextView) view.findViewById(R.id.tv_board_title);
        TextView tvShareWechat = (TextView) view.findViewById(R.id.tv_share_wechat);
        TextView tvShareCircle = (TextView) view.findViewById(R.id.tv_share_circle);
        TextView tvShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
        TextView tvShareQzone = (TextView) view.findViewById(R.id.tv_share_qqzone);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayout llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);

        // The text is set only when the title is shown, and an empty shareBoardTitle falls back to
        // the default label.
        if (!shareContentBean.hideBoardTitle) {
            tvBoardTitle.setText(TextUtils.isEmpty(shareContentBean.shareBoardTitle) ? "分享至" : shareContentBean.shareBoardTitle);
        }
        tvBoardTitle.setVisibility(shareContentBean.hideBoardTitle ? View.GONE : View.VISIBLE);
        // One flag controls both the QQ and QZone buttons, so they are always shown or hidden
        // together.
        tvShareQQ.setVisibility(shareContentBean.isShareQQ ? View.VISIBLE : View.GONE);
        tvShareQzone.setVisibility(shareContentBean.isShareQQ ? View.VISIBLE : View.GONE);
        llBottom.setVisibility(shareContentBean.hideBoardBottom ? View.GONE : View.VISIBLE);//取消和分隔区域

        tvShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before sharing starts, and the parent picture dialog also
                // closes if it is still showing.
                shareBord.dismiss();
                if (null != newShareDialog && newShareDialog.isShowing()) {
                    newShareDialog.dismiss();
                }

                // The platform is written into the shared bean, so the caller's bean keeps the
                // last chosen platform after the sheet closes.
                shareContentBean.platform = SHARE_MEDIA.WEIXIN;
                // Picture-only content needs storage permission first; otherwise an empty shareUrl
                // means a plain text share and a non-empty one means a link share.
                if (shareContentBean.isOnlyPicture) {
                    onSharePicPermission(activity, shareContentBean);
                } else {
                    if (StringUtil.isEmpty(shareContentBean.shareUrl)) {
                        UMShareHelper.shareText(activity, shareContentBean);
                    } else {
                        UMShareHelper.shareSingle(activity, shareContentBean);
                    }
                }

                //埋点统计
                BuriedPointUtils.wechat_share_invitation();
            }
        });
        tvShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareBord.dismiss();
                if (null != newShareDialog && newShareDialog.isShowing()) {
                    newShareDialog.dismiss();
                }

                // Same flow as the WeChat button, with WEIXIN_CIRCLE and its own tracking event.
                shareContentBean.platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (shareContentBean.isOnlyPicture) {
                    onSharePicPermission(activity, shareContentBean);
                } else {
                    if (StringUtil.isEmpty(shareContentBean.shareUrl)) {
                        UMShareHelper.shareText(activity, shareContentBean);
                    } else {
                        UMShareHelper.shareSingle(activity, shareContentBean);
                    }
                }

                //埋点统计
                BuriedPointUtils.wechatcircle_share_invitation();

            }
        });
        tvShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the two WeChat buttons, the QQ button closes only the sheet and leaves
                // any parent picture dialog open.
                shareBord.dismiss();

                shareContentBean.platform = SHARE_MEDIA.QQ;
                if (shareContentBean.isOnlyPicture) {
                    onSharePicPermission(activity, shareContentBean);
                } else {
                    if (StringUtil.isEmpty(shareContentBean.shareUrl)) {
                        UMShareHelper.shareText(activity, shareContentBean);
                    } else {
                        UMShareHelper.shareSingle(activity, shareContentBean);
                    }
                }

                //埋点统计
                BuriedPointUtils.qq_share_invitation();

            }
        });
        tvShareQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QZone follows the QQ flow and also leaves any parent dialog open.
                shareBord.dismiss();

                shareContentBean.platform = SHARE_MEDIA.QZONE;
                if (shareContentBean.isOnlyPicture) {
                    onSharePicPermission(activity, shareContentBean);
                } else {
                    if (StringUtil.isEmpty(shareContentBean.shareUrl)) {
                        UMShareHelper.shareText(activity, shareContentBean);
                    } else {
                        UMShareHelper.shareSingle(activity, shareContentBean);
                    }
                }

                //埋点统计
                BuriedPointUtils.qqzone_share_invitation();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the sheet and records a tracking event; no share starts.
                shareBord.dismiss();
                BuriedPointUtils.cancel_share_invitation();
            }
        });

        Window window = shareBord.getWindow();
        // Bottom gravity, zero decor padding and full-width layout params make the sheet span the
        // screen edge to edge at the bottom. The params take effect only once written back with
        // setAttributes.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.animation_bottom_in_out);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        shareBord.setContentView(view);
        shareBord.setCancelable(true);
        // Back always cancels the sheet; outside touches cancel it only when it was opened over
        // the picture dialog.
        shareBord.setCanceledOnTouchOutside(null != newShareDialog);
        shareBord.show();
        return shareBord;
    }




    /**
     * 有图片的分享样式
     * @param context
     * @param title
     * @param content
     * @param shareContentBean
     */

    public static void showNewShareDialog(final Context context, String title, String content, final ShareContentBean shareContentBean) {
        // Shows a centered dialog with the share picture, a title and content text. Its share
        // button switches the bean to sheet-over-dialog mode and opens the share sheet. The
        // context must be an Activity, because the share button and the auto-open step both cast
        // it.
        final Dialog newShareDialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_share, null);
        ImageView ivPic = (ImageView) view.findViewById(R.id.iv_picture);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvWatch = (TextView) view.findViewById(R.id.tv_watch);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        LinearLayout llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);

        ViewHelper.display(shareContentBean.sharePicture, ivPic, R.drawable.iv_room_holder, 16);


        llBottom.setVisibility(shareContentBean.hideBoardBottom ? View.GONE : View.VISIBLE);//取消和分隔区域

        tvTitle.setText(title);
        tvContent.setText(content);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newShareDialog.dismiss();
            }
        });
        // The watch button only closes the dialog, the same as the close icon.
        tvWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newShareDialog.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These flags are written on the caller's bean and stay set. The sheet then opens
                // without a title or cancel row, over a transparent background.
                shareContentBean.hideBoardTitle = true;
                shareContentBean.hideBoardBottom = true;
                shareContentBean.isBackgroungTranceparent = true;
                // Passing this dialog lets the sheet close it after a WeChat share and lets
                // outside touches cancel the sheet.
                showShareBoardDialog((Activity) context, shareContentBean, newShareDialog);
            }
        });

        Window window = newShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        newShareDialog.setContentView(view);
        newShareDialog.setCancelable(true);
        // Outside touches do not close this dialog; back, the close icon, the watch button and the
        // WeChat sheet targets do.
        newShareDialog.setCanceledOnTouchOutside(false);
        try {
            // A finishing Activity cannot show a dialog, so the method returns without showing
            // one. If the check itself throws, for example when context is not an Activity, the
            // error is printed and the dialog is shown anyway.
            if (((Activity) context).isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        newShareDialog.show();

        // When the bean already hides the sheet bottom, the sheet opens at once on top of this
        // dialog. Because the share button sets that flag on the same bean, showing this dialog
        // again with that bean opens the sheet immediately.
        if (shareContentBean.hideBoardBottom) {
            shareContentBean.isBackgroungTranceparent = true;
            showShareBoardDialog((Activity) context, shareContentBean, newShareDialog);
        }
    }






    //前置权限申请
    private static void onSharePicPermission(Activity activity, ShareContentBean shareContentBean) {
        // Both storage permissions are requested together, and the subscriber receives a single
        // result. The image is shared only when that result is true; a denial ends the flow
        // without any message.
        RxPermissions rxPermissions = RxPermissions.getInstance(activity);
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
            if (granted) {
                UMShareHelper.shareImagePlatform(activity, shareContentBean);
            }
        });


    }


}
