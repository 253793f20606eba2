/*
 * Static helpers with no shared state. Sizes come from resource display metrics or from an
 * Activity's display: screen width and height, dpi, status and navigation bar heights, and the
 * aspect-ratio full-screen check. The bitmap helpers draw a view or all of a ScrollView's content
 * onto a new ARGB_8888 bitmap. The intent helpers open notification settings, another app, an app
 * store page or QQ. They add FLAG_ACTIVITY_NEW_TASK so any context can start them, and they turn a
 * missing target into a toast or a false result. isAppForeground and isAppInstall ask the system
 * about processes and packages.
 */
package caltetra.com.coinparty.modular.system.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.widget.toast.Toaster;

import java.util.List;

/**
 * Device, screen and app helpers: sizes of screen, status bar and navigation bar, view snapshots,
 * QQ entry points and app install checks.
 */
public class SystemUtil {

    /**
     * 系统版本信息，如 "Android10_Pixel"
     */
    public static String getOsInfo() {
        return "Android" + Build.VERSION.RELEASE + "_" + Build.MODEL;
    }

    public static int getScreenWidth(Context context) {
        // Both sizes come from the resources' display metrics, the same source the aspect-ratio
        // check uses.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDpi(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the metrics of the activity window's display rather than the resources' metrics.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * 状态栏高度，没有该资源时为0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier looks the platform dimen up by name and returns 0 when it is missing,
        // which leads to the 0 result.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 导航栏高度，没有该资源时为0
     */
    public static int getNavigationBarHeight(Context context) {
        // Same lookup as the status bar, using the navigation bar dimen name.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 是否全面屏（屏幕高宽比大于16:9）
     */
    public static boolean isWholeScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Comparing the long side with the short side makes the result the same in portrait and
        // landscape.
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // shortSide > 0 prevents a division by zero. Example: 1080 by 2340 gives about 2.17, which
        // is above 1.78, so true. 1080 by 1920 is exactly 16:9 and is not greater, so false.
        return shortSide > 0 && (float) longSide / shortSide > 16f / 9f;
    }

    /**
     * 截取ScrollView全部内容
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Adds the heights of all children to get the full scrollable height, not just the
            // visible part.
            height += scrollView.getChildAt(i).getHeight();
        }
        // Bitmap.createBitmap throws for a zero width or height, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the bitmap with white first, so transparent parts of the content come out white.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取View内容；未布局的View先按内容大小测量布局
     */
    public static Bitmap getViewBitmap(View view) {
        // A view that has not been laid out has zero size. It is measured with UNSPECIFIED so it
        // takes the size its content wants, then laid out at the origin with that size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The size can still be zero after measuring, so each side is kept at least 1 pixel for
        // createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 打开系统的通知设置
     */
    public static void goToPushSetting(Context context) {
        Intent intent = new Intent();
        // Android 8.0 and later have a per-app notification settings page; older versions open the
        // app's details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A device without a matching settings page gives ActivityNotFoundException, which is
            // turned into a toast.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.toast("无法打开通知设置");
        }
    }

    /**
     * 应用进程是否在前台
     */
    public static boolean isAppForeground() {
        // Uses the application instance; a null at any step (context, service or process list)
        // gives false.
        Context context = ApplicationEntrance.getInstance();
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package counts, and it must be at
            // IMPORTANCE_FOREGROUND to give true. When no process matches, the answer is false.
            if (TextUtils.equals(info.processName, context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 是否安装了某应用
     */
    public static boolean isAppInstall(Context context, String packageName) {
        // An empty name returns false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开某应用
     */
    public static void openApp(Context context, String packageName) {
        // A null launch intent, for an app that is missing or has no launcher activity, does
        // nothing and shows no message.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 跳到应用市场的详情页；marketPkg为空时由系统选择市场
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.toast("未找到应用市场");
        }
    }

    /**
     * 发起QQ临时会话
     */
    public static void callQQ(Context context, String qqNum) {
        try {
            // qqNum is put into the chat link unchanged. Without an app that handles the scheme,
            // startActivity throws and a toast is shown.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.toast("请先安装QQ");
        }
    }

    /**
     * 加入QQ群，key为群的加群key
     */
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        // key is appended to the end of an inner link that is already URL-encoded, as the value of
        // its last parameter.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toaster.toast("请先安装QQ");
            return false;
        }
    }

    /**
     * Full-screen check that only counts when asked to: with checkWholeScreen false the answer is
     * false.
     */
    public static boolean isWholeScreen(Context context, boolean checkWholeScreen) {
        // When checkWholeScreen is false, the display metrics are not read at all.
        return checkWholeScreen && isWholeScreen(context);
    }

    /**
     * Screen height; same as getScreenHeight.
     */
    public static int getScreenH(Context context) {
        return getScreenHeight(context);
    }

    /**
     * Height the app can use: the screen height without the navigation bar when the display
     * metrics include it.
     */
    public static int getAppScreenH(Context context) {
        // An Activity gives the metrics of its window's display. Any other context falls back to
        // getScreenHeight's resource metrics.
        if (context instanceof Activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        }
        return getScreenHeight(context);
    }
}
