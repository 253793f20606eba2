package com.caltetra.mjzww.host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric's steps around each test, and a clean start for the next: the screens that a test opened and left
 * open are closed after it (paused and destroyed, as Android closes them), so that none of them keeps its
 * event subscriptions, timers or room requests going into the next test.
 */
public class HostLifecycle extends DefaultTestLifecycle {
    /** The screens this test opened and that are not destroyed, oldest first (Host.follow reads them as the task). */
    static final List<Activity> opened = new ArrayList<>();

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        opened.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { opened.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { opened.remove(activity); }
        });
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : new ArrayList<>(opened)) {
            try {
                android.callActivityOnPause(activity);
                android.callActivityOnDestroy(activity);
            } catch (RuntimeException refused) {
                // a screen whose closing fails is left as it is
            }
        }
        super.afterTest(method);
    }
}
