/*
 * Static helpers for Android views: they build bordered, rounded GradientDrawables, mask bitmaps
 * to rounded corners, read and write the clipboard, load images into ImageViews or callbacks
 * through Glide, apply asset or FontsUtils typefaces, and format prices. The helpers share no
 * mutable state. Each Glide loader builds its own RequestOptions with disk caching of all data,
 * turns off animation except for String sources ending in ".gif", and then hands the request to
 * Glide for the view's context or the given Activity.
 */
package com.caltetra.mjzww.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.fonts.FontsUtils;
import com.caltetra.mjzww.common.widget.GlideTransform.GlideCircleTransform;
import com.caltetra.mjzww.common.widget.GlideTransform.GlideRoundTransform;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;

import java.text.DecimalFormat;

/**
 * View 样式资源帮助类
 */
public class ViewHelper {
    private static final String TAG = ViewHelper.class.getSimpleName();
    /**
     * Passing -1 as errorViewRes to the sized display overloads skips the placeholder and error
     * images, but the other loaders apply errorViewRes as a resource id without this check.
     */
    public static final int NO_PLACE_HOLDER = -1;

    /**
     * Throwing here blocks instances even when the constructor is reached by reflection, so the
     * class stays static-only.
     */
    private ViewHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Colors go through Color.parseColor, so borderColor must parse whenever borderWidth is
     * nonzero, and bgColor must parse when it is non-empty. A zero width or an empty bgColor gives
     * color 0, which is fully transparent. For example, (2, "#FF0000", "", 8) gives a transparent
     * fill with a 2px red border and 8px corners.
     */
    public static GradientDrawable buildGradientDrawable(int borderWidth, String borderColor, String bgColor, int radius) {
        int color_stroke = borderWidth == 0 ? 0 : Color.parseColor(borderColor);
        int color_bg = TextUtils.isEmpty(bgColor) ? 0 : Color.parseColor(bgColor);
        GradientDrawable drawable = new GradientDrawable();
        ComDlgUtils.setGradientDrawableColor(drawable, color_bg);//内部填充
        drawable.setCornerRadius(radius);//矩形边框圆角半径
        drawable.setStroke(borderWidth, color_stroke);//边框线宽及颜色
        return drawable;
    }

    //获取圆角图片
    public static Bitmap getRoundCornerImage(Bitmap bitmap, int roundPixels) {
        // A rounded rectangle is drawn into a new ARGB_8888 bitmap of the same size, and then the
        // source is drawn over it. Because the source rect is null, the whole source is scaled
        // into the target rect.
        int width;
        int height;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        Bitmap roundConcerImage = null;
        Bitmap roundConcerOutImage = null;
        try {
            roundConcerImage = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundConcerImage);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, width, height);
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
            // SRC_IN keeps source pixels only where the rounded shape was already drawn. The shape
            // must therefore be drawn first to serve as the mask, or the bitmap would come out
            // square.
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, rect, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result keeps the full size of the input, starting at (0,0).
        if (null != roundConcerImage) {
            roundConcerOutImage = Bitmap.createBitmap(roundConcerImage,
                    0, 0, width, height);
        } else {
            roundConcerOutImage = bitmap;
        }

        return roundConcerOutImage;
    }


    /**
     * 方法描述：复制内容到剪贴板
     *
     * @param context
     */
    public static void copyTextClipboard(Context context, String content, String title) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
        Toaster.toast(title + "已复制到剪贴板");
    }

    /**
     * This returns the text of the first clip item, or "" when the clip is missing, empty or holds
     * no text, so callers never receive null.
     */
    public static String getPastString(Context context) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        //实例化ClipData 假如点击按钮 获取最新的一则数据
        if (data != null && data.getItemCount() > 0) {
            //从数据集中获取（粘贴）第一条文本数据
            CharSequence charSequence = data.getItemAt(0).getText();
            if (charSequence != null)
                return charSequence.toString();
        }
        return "";
    }

    /**
     * 方法描述：清空剪贴板的内容
     */
    public static void clearClipboard(Context context) {
        final ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The current primary clip is set again before the text is set to null. Any exception is
        // printed and swallowed, so callers get no sign of failure.
        if (clipboard != null) {
            try {
                final ClipData clip = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(clip);
                clipboard.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法描述（适用于不需要指定大小的图片）：
     *
     * @param source       图片链接
     * @param imageView    显示居位置
     * @param errorViewRes 出错图片
     */
    @SuppressLint("CheckResult")
    public static void display(Object source, ImageView imageView,
                               Integer errorViewRes) {
        // A width and height of 0 mean that no size override is applied in the overload below.
        display(source, imageView, errorViewRes, 0, 0);
    }

    /**
     * 方法描述：网络加载图片（适用于需要指定大小的图片）
     *
     * @param source       图片链接
     * @param imageView    显示居位置
     * @param errorViewRes 出错图片
     * @param width        容器宽度
     * @param height       容器高度
     */
    @SuppressLint("CheckResult")
    public static void display(Object source, ImageView imageView,
                               Integer errorViewRes, int width, int height) {
        RequestOptions options = new RequestOptions();
        // errorViewRes is compared as a boxed Integer, so it must not be null. Only the exact
        // value -1 skips the placeholder and error images.
        if (!errorViewRes.equals(NO_PLACE_HOLDER)) {
            options.placeholder(errorViewRes);
            options.error(errorViewRes);
        }

        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        // Only String sources whose text ends with ".gif" keep animation, and the check is
        // case-sensitive. For example, "a.GIF", "a.gif?x=1" and every resource id or Uri get
        // dontAnimate.
        if (source instanceof String) {
            String url = (String) source;
            if (!url.endsWith(".gif")) {
                options.dontAnimate();
            }
        } else {
            options.dontAnimate();
        }

        // The override is applied only when both sizes are nonzero. If either one is 0, Glide
        // sizes the image from the ImageView.
        if (width != 0 && height != 0) {
            options.override(width, height);
        }
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Loading stops here for a destroyed or finishing Activity, so no request starts for a
        // screen that is going away.
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        Glide.with(imageView.getContext()).load(source).apply(options)
                .into(imageView);
    }

    /**
     * 方法描述：闪屏页网络加载图片
     *
     * @param source       图片链接
     * @param imageView    显示居位置
     * @param errorViewRes 出错图片
     */
    @SuppressLint("CheckResult")
    public static void displaySplashImg(Object source, ImageView imageView,
                                        Integer errorViewRes) {
        // This loader sets only an error image with no placeholder, and it checks neither a null
        // view nor the Activity state.
        RequestOptions options = new RequestOptions();
        options.error(errorViewRes);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        if (source instanceof String) {
            String url = (String) source;
            if (!url.endsWith(".gif")) {
                options.dontAnimate();
            }
        } else {
            options.dontAnimate();
        }
        Glide.with(imageView.getContext()).load(source).apply(options)
                .into(imageView);
    }

    /**
     * 方法描述：本地加载图片
     *
     * @param source    图片链接
     * @param imageView 显示居位置
     */
    public static void displayLocalGif(int source, ImageView imageView) {
        // The resource id is loaded with default options and without dontAnimate, so an animated
        // GIF resource plays.
        RequestOptions options = new RequestOptions();
        Glide.with(imageView.getContext()).load(source).apply(options)
                .into(imageView);
    }

    /**
     * 方法描述：图片加载带回调
     *
     * @param activity     界面对象
     * @param source       图片链接
     * @param errorViewRes 布局id
     * @param callback     回调
     */
    @SuppressLint("CheckResult")
    public static void displayCallBack(Activity activity, Object source, Integer errorViewRes, final ImageCallBack callback) {
        // The load is tied to the Activity and delivered to a SimpleTarget instead of a view. The
        // callback is therefore the only consumer, and it runs only when the load succeeds.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(errorViewRes);
        options.error(errorViewRes);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity)
                .load(source)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A null callback still lets the image load; the result is simply
                        // discarded.
                        if (callback != null) {
                            callback.callImageBack(resource);
                        }
                    }
                });
    }


    /**
     * Receives the drawable from displayCallBack once Glide has loaded it.
     */
    public interface ImageCallBack {
        void callImageBack(Drawable drawable);
    }

    /**
     * 方法描述：（带圆角参数的网络加载图片）
     *
     * @param source       图片链接
     * @param imageView    显示居位置
     * @param errorViewRes 出错图片
     * @param radius       圆角参数
     */
    @SuppressLint("CheckResult")
    public static void display(Object source, ImageView imageView,
                               Integer errorViewRes, int radius) {
        RequestOptions options = new RequestOptions();
        options.placeholder(errorViewRes);
        options.error(errorViewRes);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        if (source instanceof String) {
            String url = (String) source;
            if (!url.endsWith(".gif")) {
                options.dontAnimate();
            }
        } else {
            options.dontAnimate();
        }

        // Any radius of 0 or less picks the circle crop, and a positive radius picks rounded
        // corners of that size. For example, 0 gives a circle and 12 gives 12px corners. The
        // transform is applied before the shared options.
        Glide.with(imageView.getContext())
                .load(source)
                .apply(RequestOptions.bitmapTransform(radius <= 0 ? new GlideCircleTransform(imageView.getContext()) : new GlideRoundTransform(imageView.getContext(), radius)))
                .apply(options).into(imageView);
    }

    /**
     * 方法描述：（带圆角参数的网络加载图片）
     *
     * @param source       图片链接
     * @param imageView    显示居位置
     * @param errorViewRes 出错图片
     * @param radius       传 -1 不添加圆角参数 默认圆形
     * @param listener     回调错误监听器
     */
    @SuppressLint("CheckResult")
    public static void display(Object source, ImageView imageView,
                               Integer errorViewRes, int radius, RequestListener<Drawable> listener) {
        RequestOptions options = new RequestOptions();
        options.placeholder(errorViewRes);
        options.error(errorViewRes);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        if (source instanceof String) {
            String url = (String) source;
            if (!url.endsWith(".gif")) {
                options.dontAnimate();
            }
        } else {
            options.dontAnimate();
        }

        RequestBuilder<Drawable> builder = null;
        builder = Glide.with(imageView.getContext())
                .load(source);
        // Only -1 skips the transform entirely. Other values of 0 or less, such as 0 or -2, still
        // crop the image to a circle.
        if (radius != -1) {
            builder.apply(RequestOptions.bitmapTransform(radius <= 0 ? new GlideCircleTransform(imageView.getContext()) : new GlideRoundTransform(imageView.getContext(), radius)));
        }
        builder.apply(options);
        // The listener is optional and, when given, sees the load's success or failure.
        if (listener != null) {
            builder.listener(listener);
        }
        builder.into(imageView);
    }

    /**
     * The font is read from the assets "fonts/" folder on every call, and nothing is cached here.
     */
    public static void setTextTypefaceCappuccino(TextView tv) {
        setTextViewTypeface(tv, "RuiZi_Cappuccino_number.ttf");
    }

    public static void setTextTypefaceMianHuaTang(TextView tv) {
        if (tv != null) {
            FontsUtils.getInstance(tv.getContext()).setTextViewTypeface(tv, 0);
        }
    }

    /**
     * A Paint has no context of its own, so the application instance is used to reach FontsUtils.
     */
    public static void setTextTypefaceMianHuaTang(Paint paint) {
        if (paint != null) {
            FontsUtils.getInstance(ApplicationEntrance.getInstance()).setTextViewTypeface(paint, 0);
        }
    }

    public static void setTextTypefaceBenmojingyuan(TextView tv) {
        if (tv != null) {
            FontsUtils.getInstance(tv.getContext()).setTextViewTypeface(tv, 1);
        }
    }

    public static void setTextTypefaceLuoluo(TextView tv) {
        setTextViewTypeface(tv, "luoluo_simp.ttf");
    }

    public static void setTextBold(TextView textView, boolean isBold) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(isBold);
        }
    }

    /**
     * The font path is "fonts/" plus fontName. A missing asset, or a null tv failing inside the
     * try, ends in the catch with typeface null, so the view keeps its current font.
     */
    public static void setTextViewTypeface(TextView tv, String fontName) {

        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(tv.getContext().getAssets(),
                    "fonts/" + fontName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (typeface != null) {
            tv.setTypeface(typeface);
        }

    }

    /**
     * The decimal part is dropped only when every digit after the point is 0. For example, 12.0
     * gives "12" and 12.5 stays "12.5". For 1.0E10, the text after the point is "0E10", so the
     * value comes back as "1.0E10".
     */
    public static String getIntegerPrice(double price) {
        String priceText = String.valueOf(price);
        int index = priceText.indexOf(".");
        String fraction = priceText.substring(index + 1, priceText.length());
        if (fraction.matches("0+")) {
            return priceText.substring(0, index);
        }
        return priceText;
    }

    public static String double2String(double d) {
        // This always gives two decimals and at least one integer digit. For example, 0.5 gives
        // "0.50" and 3 gives "3.00". DecimalFormat uses the default locale's decimal separator and
        // HALF_EVEN rounding.
        DecimalFormat fnum  =   new  DecimalFormat("#0.00");
        return fnum.format(d);
    }

}
