/*
 * Shares content from a ShareContentBean through the Umeng social SDK. share opens a picker
 * limited to WeChat and WeChat Moments, while shareSingle, shareImagePlatform and shareText send
 * straight to bean.platform. Web shares wrap shareUrl, title and description in a UMWeb, with a
 * thumbnail taken from the bean's bitmap, its picture URL or a bundled logo. QQ text skips the SDK
 * and goes through an ACTION_SEND intent aimed at the QQ package. Every SDK share reports to one
 * static listener that only acts on errors.
 */
package com.caltetra.mjzww.thirdPart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UMShareHelper {

    public static void share(Activity activity, ShareContentBean shareContentBean) {
        //图片
        UMImage image = null;
        // The literal string "null" is treated like an empty picture, so the bundled logo becomes
        // the thumbnail.
        if (TextUtils.isEmpty(shareContentBean.sharePicture) || TextUtils.equals("null", shareContentBean.sharePicture)) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_logo_yiyuan));
        } else {
            image = new UMImage(activity, shareContentBean.sharePicture);
        }

        UMWeb web = new UMWeb(shareContentBean.shareUrl);
        web.setTitle(shareContentBean.shareTitle);//标题
        web.setDescription(shareContentBean.shareContent);//描述
        web.setThumb(image);  //缩略图

        ShareAction shareAction = new ShareAction(activity);
        shareAction.withMedia(web);
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(umShareListener).open();
    }

    public static void shareSingle(Activity activity, ShareContentBean shareContentBean) {
        //图片
        UMImage image = null;
        // A bitmap wins over the picture URL, and the logo is used only when both are absent;
        // unlike share, a literal "null" string is passed on as a URL.
        if (shareContentBean.shareBitmap == null && TextUtils.isEmpty(shareContentBean.sharePicture)) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_logo_yiyuan));
        } else if (shareContentBean.shareBitmap == null) {
            image = new UMImage(activity, shareContentBean.sharePicture);
        } else {
            image = new UMImage(activity, shareContentBean.shareBitmap);
        }


        UMWeb web = new UMWeb(shareContentBean.shareUrl);
        web.setTitle(shareContentBean.shareTitle);//标题
        web.setDescription(shareContentBean.shareContent);//描述
        web.setThumb(image);  //缩略图
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(shareContentBean.platform).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * 分享图像
     */
    public static void shareImagePlatform(Activity activity, ShareContentBean shareContentBean) {
        UMImage image = null;
        // There is no logo fallback here: without a bitmap, sharePicture goes to UMImage whatever
        // its value.
        if (shareContentBean.shareBitmap == null) {
            image = new UMImage(activity, shareContentBean.sharePicture);
        }else {
            image = new UMImage(activity, shareContentBean.shareBitmap);
        }
        new ShareAction(activity).setPlatform(shareContentBean.platform)
                .withMedia(image)
                .setCallback(umShareListener).share();
    }

    /**
     * 单个分享文本内容
     */
    public static void shareText(Activity activity, ShareContentBean shareContentBean) {
        // QQ text goes through shareQQ instead of the SDK, and empty content sends nothing and
        // shows no message.
        if(shareContentBean.platform == SHARE_MEDIA.QQ)
        {
            if (!StringUtil.isEmpty(shareContentBean.shareContent)) {
                shareQQ(activity, shareContentBean.shareContent);
            }
            return;
        }
        new ShareAction(activity).setPlatform(shareContentBean.platform)
                .withText(shareContentBean.shareContent)
                .setCallback(umShareListener)
                .share();
    }

    public static void shareQQ(Activity activity, String msg) {
        try {
            // Checks by package name first so that a device without QQ gets a toast instead of a
            // failed startActivity.
            boolean qqInstalled = SystemUtil.isAppInstall(activity,"com.tencent.mobileqq");
            if(qqInstalled){
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, msg);
                // Restricting the intent to the QQ package means no app chooser appears.
                textIntent.setPackage("com.tencent.mobileqq");
                activity.startActivity(textIntent);
            }else {
                Toaster.toast("未安装QQ客户端");
            }

        } catch (Exception e) {
            // Any failure from the install check or startActivity is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Shared by every SDK share call; onStart, onResult and onCancel do nothing.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast always blames a missing client or permissions, whatever t contains, and
            // errors on other platforms show nothing.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toaster.toast("未安装微信，请先安装微信客户端");
            }else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                Toaster.toast("未安装QQ客户端或者系统读写权限未开启");
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
