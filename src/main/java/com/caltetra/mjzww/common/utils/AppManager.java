/*
 * All methods work on one static stack ordered oldest first, so the static helpers need no
 * instance, and the singleton only carries add, remove and the bulk finish calls. Every read or
 * write holds the stack's lock. The finish helpers walk a snapshot from copy(), so removals during
 * finishing cannot disturb the loop, and finish() is never called while the lock is held.
 */
package com.caltetra.mjzww.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of live activities (filled by the Application's lifecycle callbacks).
 */
public class AppManager {

    private static final Stack<Activity> sActivityStack = new Stack<>();
    private static AppManager sInstance;

    private AppManager() {
    }

    /**
     * This is synchronized so two threads cannot create separate instances; the state is static in
     * any case.
     */
    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        synchronized (sActivityStack) {
            sActivityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (sActivityStack) {
            sActivityStack.remove(activity);
        }
    }

    /**
     * 最上层（最后创建）的Activity
     */
    public static Activity getTopActivity() {
        synchronized (sActivityStack) {
            if (sActivityStack.isEmpty()) {
                return null;
            }
            // The last added element is the top: after A and then B are added, B is returned.
            return sActivityStack.lastElement();
        }
    }

    /**
     * 找到该类的Activity（最上层的一个）
     */
    public static Activity getActivity(Class<?> cls) {
        synchronized (sActivityStack) {
            for (int i = sActivityStack.size() - 1; i >= 0; i--) {
                Activity activity = sActivityStack.get(i);
                // This is an exact class match, so a subclass of cls is not found; walking from
                // the end returns the newest match.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * View所在的Activity
     */
    public static Activity getActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // A view can carry a wrapper such as a themed context, so base contexts are unwrapped
        // until an Activity appears or the chain ends.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void finishOneActivity(Class<?> cls) {
        for (Activity activity : copy()) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭其它的游戏房间，只保留当前这个
     */
    public static void checkFinishNotCurrentGame(GrabDollDetailActivity current) {
        for (Activity activity : copy()) {
            if (activity != current && activity instanceof GrabDollDetailActivity) {
                activity.finish();
            }
        }
    }

    /**
     * 把应用的任务移到前台
     */
    public static void setTopApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            // Only the first of the app's tasks is moved to the front.
            tasks.get(0).moveToFront();
        }
    }

    /**
     * 关闭这个Activity以及它之前打开的所有Activity
     */
    public void finishOneAndLastActivity(Activity activity) {
        for (Activity item : copy()) {
            // The snapshot runs oldest first, so every activity below the given one is finished;
            // if the given one is not in the stack, all are finished.
            if (item == activity) {
                break;
            }
            item.finish();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : copy()) {
            activity.finish();
        }
        synchronized (sActivityStack) {
            // finish() only requests closing, so the stack is cleared here instead of waiting for
            // each removal.
            sActivityStack.clear();
        }
    }

    /**
     * 退出应用
     */
    public void AppExit() {
        try {
            finishAllActivity();
            // The process is killed right after the finish requests are issued.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<Activity> copy() {
        synchronized (sActivityStack) {
            return new ArrayList<>(sActivityStack);
        }
    }
}
