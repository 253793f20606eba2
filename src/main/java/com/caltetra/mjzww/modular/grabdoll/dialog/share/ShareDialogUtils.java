/*
 * Builds two share dialogs around one mutable ShareContentBean: a bottom share board and a
 * centered share card. On the board, the WeChat, Moments, QQ and QZone buttons each dismiss it and
 * write their platform onto the bean. Each then routes the bean to an image share (after a
 * storage-permission request), a text share or a single share, and fires a tracking call. The
 * card's share button rewrites display flags on the same bean and opens the board over itself,
 * passing itself in as the parent dialog. Those flag changes stay on the bean, so reusing the bean
 * changes how both dialogs look next time.
 */
package com.caltetra.mjzww.modular.grabdoll.dialog.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ShareDialogUtils {
    /**
     * Opens a standalone board with no parent dialog and returns it so the caller can dismiss it
     * later. Without a parent, tapping outside does not cancel the board.
     */
    public static Dialog showShareBoardDialog(final Activity context, ShareContentBean shareContentBean) {
        return shareBoardDialog(context, shareContentBean, null);
    }

    /**
     * Same as the one-argument form, but the board is opened over the given parent dialog and is
     * not returned.
     */
    public static void showShareBoardDialog(final Activity context, ShareContentBean shareContentBean, Dialog newShareDialog) {
        shareBoardDialog(context, shareContentBean, newShareDialog);
    }

    /**
     * Inflates the board, applies the bean's visibility flags and wires the five buttons. It then
     * fixes the window to a full-width bottom sheet and shows it before returning it.
     * newShareDialog may be null; only the WeChat and Moments buttons close it.
     */
    private static Dialog shareBoardDialog(final Activity context, final ShareContentBean shareContentBean, Dialog newShareDialog) {

        // isBackgroungTranceparent chooses between the transparent and normal dialog styles, and
        // the style can only be set at construction.
        final Dialog shareBord = new Dialog(context, shareContentBean.isBackgroungTranceparent ? R.style.share_dialog_style_tranceparent : R.style.share_dialog_style_normal);
        // The view is inflated with no parent, so its root layout params are dropped. The sheet's
        // width and height come from the window attributes set further down.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_board, null);
        TextView boardTitleTV = view.findViewById(R.id.tv_board_title);
        TextView weChatShareTV = view.findViewById(R.id.tv_share_wechat);
        TextView weChatCircleShareTV = view.findViewById(R.id.tv_share_circle);
        TextView qqShareTV = view.findViewById(R.id.tv_share_qq);
        TextView qqzoneShareTV = view.findViewById(R.id.tv_share_qqzone);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);

        // The title text is only set when the title is visible. A null or empty shareBoardTitle
        // falls back to the built-in default label.
        if (!shareContentBean.hideBoardTitle)
            boardTitleTV.setText(TextUtils.isEmpty(shareContentBean.shareBoardTitle) ? "分享至" : shareContentBean.shareBoardTitle);

        boardTitleTV.setVisibility(shareContentBean.hideBoardTitle ? View.GONE : View.VISIBLE);
        // One flag, isShareQQ, controls both the QQ and QZone buttons, so they always appear or
        // hide together.
        qqShareTV.setVisibility(shareContentBean.isShareQQ ? View.VISIBLE : View.GONE);
        qqzoneShareTV.setVisibility(shareContentBean.isShareQQ ? View.VISIBLE : View.GONE);
        llBottom.setVisibility(shareContentBean.hideBoardBottom ? View.GONE : View.VISIBLE);

        weChatShareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The board is dismissed before sharing starts, so it is already gone when the
                // share flow or the permission prompt comes up.
                shareBord.dismiss();
                // The isShowing check skips a parent that is already closed. A null parent means
                // the board was opened standalone.
                if (newShareDialog != null && newShareDialog.isShowing())
                    newShareDialog.dismiss();
                // The platform is written onto the shared bean, which carries it into the helper
                // calls below. It also stays set on the bean after this click.
                shareContentBean.platform = SHARE_MEDIA.WEIXIN;
                // isOnlyPicture is checked first. A picture-only bean takes the
                // permission-then-image path even when it also has a shareUrl; otherwise an empty
                // shareUrl picks text sharing and a non-empty one picks single sharing.
                if (shareContentBean.isOnlyPicture) {
                    onSharePicPermission(context, shareContentBean);
                } else {
                    if (StringUtil.isEmpty(shareContentBean.shareUrl)) {
                        UMShareHelper.shareText(context, shareContentBean);
                    } else {
                        UMShareHelper.shareSingle(context, shareContentBean);
                    }
                }
                // The tracking call runs right after sharing is started, without waiting for the
                // outcome. On the picture path the permission result may not have arrived yet.
                BuriedPointUtils.wechat_share_invitation();

            }
        });

        weChatCircleShareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBord.dismiss();
                if (newShareDialog != null && newShareDialog.isShowing())
                    newShareDialog.dismiss();
                shareContentBean.platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (shareContentBean.isOnlyPicture) {
                    onSharePicPermission(context, shareContentBean);
                } else {
                    if (StringUtil.isEmpty(shareContentBean.shareUrl)) {
                        UMShareHelper.shareText(context, shareContentBean);
                    } else {
                        UMShareHelper.shareSingle(context, shareContentBean);
                    }
                }
                BuriedPointUtils.wechatcircle_share_invitation();
            }
        });

        qqShareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the WeChat buttons, the QQ and QZone buttons do not dismiss the parent
                // dialog, so the share card stays open behind the share flow.
                shareBord.dismiss();
                shareContentBean.platform = SHARE_MEDIA.QQ;
                if (shareContentBean.isOnlyPicture) {
                    onSharePicPermission(context, shareContentBean);
                } else {
                    if (StringUtil.isEmpty(shareContentBean.shareUrl)) {
                        UMShareHelper.shareText(context, shareContentBean);
                    } else {
                        UMShareHelper.shareSingle(context, shareContentBean);
                    }
                }
                BuriedPointUtils.qq_share_invitation();
            }
        });

        qqzoneShareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBord.dismiss();
                shareContentBean.platform = SHARE_MEDIA.QZONE;
                if (shareContentBean.isOnlyPicture) {
                    onSharePicPermission(context, shareContentBean);
                } else {
                    if (StringUtil.isEmpty(shareContentBean.shareUrl)) {
                        UMShareHelper.shareText(context, shareContentBean);
                    } else {
                        UMShareHelper.shareSingle(context, shareContentBean);
                    }
                }
                BuriedPointUtils.qqzone_share_invitation();
            }
        });


        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only the board. A parent share card stays on screen.
                shareBord.dismiss();
                BuriedPointUtils.cancel_share_invitation();
            }
        });


        // The window is configured before show(): it sits at the bottom, uses the bottom-in/out
        // animation and is full width and wrap-content height.
        Window window = shareBord.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        window.setGravity(Gravity.BOTTOM);//可以设置显示的位置
        // Zero decor padding removes the default window inset, so with MATCH_PARENT width the
        // sheet reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.animation_bottom_in_out);  // 添加动画
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        shareBord.setContentView(view);
        shareBord.setCancelable(true);
        // Tapping outside cancels the board only when it sits over a parent dialog. A standalone
        // board can still be cancelled with the back key because it is cancelable.
        shareBord.setCanceledOnTouchOutside(newShareDialog != null);
        shareBord.show();
        return shareBord;
    }


    /**
     * Shows a centered card with the bean's picture, the given title and content, and close, watch
     * and share buttons. The context is cast to Activity in the share handler and the finishing
     * check, so it should be an Activity. The board opened from here gets this card as its parent,
     * which lets the WeChat buttons close both dialogs together.
     */
    public static void showNewShareDialog(final Context context, String title, String content, final ShareContentBean shareContentBean) {
        final Dialog mDialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_share, null);
        ImageView picture = view.findViewById(R.id.iv_picture);
        ImageView close = view.findViewById(R.id.iv_close);
        TextView watch = view.findViewById(R.id.tv_watch);
        TextView share = view.findViewById(R.id.tv_share);
        TextView titleTV = view.findViewById(R.id.tv_title);
        TextView contentTV = view.findViewById(R.id.tv_content);
        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);
        ViewHelper.display(shareContentBean.sharePicture, picture, R.drawable.iv_room_holder, 16);
        // hideBoardBottom hides the card's bottom row here, just as it hides the board's bottom
        // row.
        llBottom.setVisibility(shareContentBean.hideBoardBottom ? View.GONE : View.VISIBLE);
        titleTV.setText(title);
        contentTV.setText(content);
        // The close and watch buttons behave the same way: each only dismisses the card.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These three flags are changed on the caller's bean and are never restored. Any
                // later dialog built from the same bean therefore shows no board title, no bottom
                // row and a transparent board.
                shareContentBean.hideBoardTitle = true;
                shareContentBean.hideBoardBottom = true;
                shareContentBean.isBackgroungTranceparent = true;
                showShareBoardDialog((Activity) context, shareContentBean, mDialog);
            }
        });

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        window.setGravity(Gravity.CENTER);//可以设置显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        // The card is not shown on an activity that is finishing, because showing a dialog on a
        // dying window can throw WindowManager.BadTokenException. If the context is not an
        // Activity, the ClassCastException is printed and the card is shown anyway.
        try {
            if (((Activity) context).isFinishing())
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.show();
        // If hideBoardBottom is already true when this method is called, for example after an
        // earlier share click on the same bean, the board opens immediately over the card. In that
        // case hideBoardTitle keeps whatever value the bean already had.
        if (shareContentBean.hideBoardBottom) {
            shareContentBean.isBackgroungTranceparent = true;
            showShareBoardDialog((Activity) context, shareContentBean, mDialog);
        }
    }

    //分享长图前检测沙盒权限
    private static void onSharePicPermission(Activity context, ShareContentBean shareContentBean) {
        // RxPermissions emits a single combined result: true only when both read and write storage
        // are granted.
        RxPermissions.getInstance(context).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            // When permission is denied, nothing is shared and the user gets no message.
            if (aBoolean) {
                UMShareHelper.shareImagePlatform(context, shareContentBean);
            }
        });
    }

}
