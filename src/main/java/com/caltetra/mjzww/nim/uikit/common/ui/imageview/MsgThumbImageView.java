/*
 * Shows a message thumbnail from a local file through Glide, decoded at the given width and
 * height. The mask resource serves as background, placeholder and error image.
 */
package com.caltetra.mjzww.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片、视频消息的缩略图
 */
public class MsgThumbImageView extends AppCompatImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按 width x height 加载本地缩略图，maskId 作为占位和背景；ext 为文件扩展名（gif 按动图加载）
     */
    public void loadAsPath(String path, int width, int height, int maskId, String ext) {
        // The mask is set as the background on every call. When the path is empty, the mask is
        // also shown as the image.
        setBackgroundResource(maskId);
        if (TextUtils.isEmpty(path)) {
            setImageResource(maskId);
            return;
        }
        RequestOptions options = new RequestOptions().override(width, height).placeholder(maskId).error(maskId);
        // Only a gif extension, matched ignoring case, loads as an animation. Any other extension,
        // or a null one, decodes a still bitmap.
        if ("gif".equalsIgnoreCase(ext)) {
            Glide.with(getContext().getApplicationContext()).asGif().load(new File(path)).apply(options).into(this);
        } else {
            Glide.with(getContext().getApplicationContext()).asBitmap().load(new File(path)).apply(options).into(this);
        }
    }
}
