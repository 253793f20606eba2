/*
 * Serializable description of one share action: title and text, a picture URL or Bitmap, a link,
 * switches for the share board's display, and the target platform.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * 分享的内容
 */
public class ShareContentBean implements Serializable {
    /*** 分享的标题 */
    public String shareTitle;
    /*** 分享的内容 */
    public String shareContent;
    /*** 分享图片 */
    public String sharePicture;
    /*** 分享链接 */
    public String shareUrl;
    /*** 分享的图片 */
    public Bitmap shareBitmap;
    /*** 是否为纯图片 */
    public boolean isOnlyPicture;
    /*** 是否隐藏标题 */
    public boolean hideBoardTitle;
    /*** 是否隐藏底部标签 */
    public boolean hideBoardBottom;
    /*** 标题 */
    public String shareBoardTitle;
    /*** 是否背景透明 */
    public boolean isBackgroungTranceparent;

    /**
     * Target platform for the share, as the sharing library's SHARE_MEDIA value; it is null until
     * a value is set.
     */
    public SHARE_MEDIA platform;

    /*** 是否分享到QQ */
    public boolean isShareQQ;
}
