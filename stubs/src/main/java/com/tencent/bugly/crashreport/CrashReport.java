// Stand-in for Tencent Bugly crash reporting: the registry serves com.tencent.bugly:crashreport:4.1.9.3,
// but by the project's policy (deps.md) it stays a stand-in, since the real one sends reports to outside servers.
// Nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static class UserStrategy {
        private String appChannel;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }
    }
}
