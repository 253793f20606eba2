package com.caltetra.mjzww.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part: runs the main looper, starts the activities the app asks for, and looks at the screen. */
public final class Host {
    private Host() {
    }

    /**
     * A fresh app start for this test: Robolectric gives each test new preferences, but the app keeps some state in
     * static fields of the shared sandbox (SPUtil's SharedPreferences, the pay-method list), as a process would not.
     */
    public static void freshApp() {
        com.caltetra.mjzww.ApplicationEntrance.sPayTypeList.clear();
        try {
            java.lang.reflect.Field sp = com.caltetra.mjzww.common.utils.SPUtil.class.getDeclaredField("sp");
            sp.setAccessible(true);
            sp.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Android binds the app's own declared service when the app asks for it (bindService with the service's class
     * and the app's package); Robolectric hands over a null binder unless told what the service answers: the real
     * service is created and its onBind answers.
     */
    public static void bindsOwnService(Class<? extends android.app.Service> type) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(app, type), Robolectric.setupService(type).onBind(intent));
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most the given seconds. */
    public static boolean runUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Starts the activity the app's last startActivity asked for, as Android would: an activity declared singleTask
     * that is already running in this app gets the intent instead (its onNewIntent), and the screens above it finish.
     */
    public static Activity follow(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity running = runningSingleTask(intent, type);
            if (running != null) {
                List<Activity> task = HostLifecycle.opened;
                for (Activity above : new ArrayList<>(task.subList(task.indexOf(running) + 1, task.size()))) {
                    above.finish();
                }
                new android.app.Instrumentation().callActivityOnNewIntent(running, intent);
                shadowOf(Looper.getMainLooper()).idle();
                return running;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running activity of the type when the manifest declares it singleTask; null otherwise. */
    private static Activity runningSingleTask(Intent intent, Class<? extends Activity> type) {
        try {
            if (org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                    .launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) return null;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        for (int i = HostLifecycle.opened.size() - 1; i >= 0; i--) {
            Activity activity = HostLifecycle.opened.get(i);
            if (activity.getClass() == type && !activity.isFinishing()) return activity;
        }
        return null;
    }

    /** The page a WebView would show for the URL, fetched as its browser would (the host's WebView loads nothing); null unless it answers 200. */
    public static String pageAt(String url) throws java.io.IOException {
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (get.getResponseCode() != 200) return null;
        try (java.io.InputStream in = get.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The video the VideoView was given starts to show, as the media framework would report it (the host decodes no
     * media): it is prepared and its first frame renders. False if no video was given within 10 s.
     */
    public static boolean videoStarts(android.widget.VideoView video) {
        if (!runUntil(() -> shadowOf(video).getVideoURIString() != null, 10)) return false;
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return true;
    }

    /** The video the VideoView plays reaches its end, as the media framework would report it. */
    public static void videoEnds(android.widget.VideoView video) {
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }

    /** The first view of the type under the root, in layout order; null if none. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static Object ownerOf(android.app.Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // a dialog the activity shows is a window of its own, drawn over the activity as Android would
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || ownerOf(dialog) != activity) continue;
            View top = dialog.getWindow().getDecorView();
            int save = canvas.save();
            canvas.translate(Math.max(0, (w - top.getWidth()) / 2f), Math.max(0, (h - top.getHeight()) / 2f));
            top.draw(canvas);
            canvas.restoreToCount(save);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
