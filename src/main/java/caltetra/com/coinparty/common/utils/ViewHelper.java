/*
 * Static view helpers: Glide image loading with an optional placeholder and file download,
 * clipboard copy with a toast, price text without a zero fraction, touch hit-testing, GIF start
 * and stop, software layers from Android P, fake bold and the number typeface.
 */
package caltetra.com.coinparty.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import caltetra.com.coinparty.common.widget.toast.Toaster;

/**
 * View 样式资源帮助类
 */
public class ViewHelper {
    public static final int NO_PLACE_HOLDER = -1;

    private ViewHelper() {
        // Throws so that even a reflective call cannot create an instance.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void copyTextClipboard(Context context, String content, String title) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast text is the given title followed by the copied notice.
        cm.setText(content);
        Toaster.toast(title + "已复制到剪贴板");
    }

    /**
     * Loads a url, file or resource id into the view with Glide; errorViewRes is the placeholder
     * and error image, NO_PLACE_HOLDER for none.
     */
    @SuppressLint("CheckResult")
    public static void display(Object source, ImageView imageView, Integer errorViewRes) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // null, NO_PLACE_HOLDER and 0 all mean no placeholder or error image, since 0 is never a
        // valid resource id.
        if (errorViewRes != null && !errorViewRes.equals(NO_PLACE_HOLDER) && errorViewRes != 0) {
            options.placeholder(errorViewRes);
            options.error(errorViewRes);
        }
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Only a String source ending in ".gif" keeps its animation; a File, a resource id or
        // another url loads as a still image.
        if (!(source instanceof String) || !((String) source).endsWith(".gif")) {
            options.dontAnimate();
        }
        Context context = imageView.getContext();
        // The load is skipped for a destroyed or finishing Activity, because Glide.with refuses to
        // start a load for a destroyed activity.
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        Glide.with(context).load(source).apply(options).into(imageView);
    }

    /**
     * Downloads url into Glide's disk cache; the listener gets the file.
     */
    public static void downFile(Context context, String url, RequestListener<File> listener) {
        // submit() starts the download without a target view; the result only reaches the
        // listener.
        Glide.with(context).downloadOnly().load(url).listener(listener).submit();
    }

    public static String getIntegerPrice(double price) {
        String str = String.valueOf(price);
        int index = str.indexOf(".");
        // A fraction of only zeros is dropped: 12.0 gives "12", and 12.5 stays "12.5". A value
        // printed as "1.0E7" keeps its text, because "0E7" is not all zeros.
        if (str.substring(index + 1).matches("0+")) {
            return str.substring(0, index);
        }
        return str;
    }

    /**
     * true when the touch falls inside the view on screen.
     */
    public static boolean isClickCurrentView(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Screen coordinates of the view's top-left corner are compared with the raw screen
        // coordinates of the touch, edges included.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static void pauseGif(ImageView... views) {
        for (ImageView view : views) {
            // Null views are skipped, and only Animatable drawables such as loaded GIFs react.
            Drawable drawable = view == null ? null : view.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
        }
    }

    public static void startGif(ImageView... views) {
        for (ImageView view : views) {
            Drawable drawable = view == null ? null : view.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }

    /**
     * On Android P and later these views draw in software, which their large drawables need.
     */
    public static void setLayerTypeSoftWithAndroidP(View... views) {
        // Below Android P the views keep their current layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            for (View view : views) {
                if (view != null) {
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        }
    }

    public static void setTextBold(TextView textView, boolean isBold) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(isBold);
        }
    }

    /**
     * The number font of the game screens.
     */
    public static void setTextTypefaceBaloo(TextView textView) {
        if (textView != null) {
            textView.setTypeface(FontsUtils.getInstance(textView.getContext()).getTypefaceByType(FontsUtils.FONTS_TYPE_NUMBER));
        }
    }
}
