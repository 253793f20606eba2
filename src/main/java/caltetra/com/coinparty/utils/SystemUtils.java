/*
 * Answers two process-level questions: whether the app is in the state UserUtils.isInApply
 * reports, and the name of the running process, found by matching this pid against
 * ActivityManager's running-process list.
 */
package caltetra.com.coinparty.utils;

import android.app.ActivityManager;
import android.content.Context;

import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class SystemUtils {
    public static boolean inUnderReview() {
        return UserUtils.isInApply(GameAppUtils.getInstance());
    }

    public static String getCurrentProcessName(Context context) {
        // Look up the current process name through ActivityManager
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        // Returns null when no entry matches the current pid.
        return null;
    }
}
