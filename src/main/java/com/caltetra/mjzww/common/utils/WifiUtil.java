/*
 * Polls the connected Wi-Fi signal every five seconds on a Handler and reports the RSSI with a
 * coarse Level to one static callback, and separately turns a telephony SignalStrength into a 0 to
 * 4 bar level. start keeps the application context, creates the Handler on first use and posts the
 * single Runnable built in the static initializer. That Runnable reads the connection info, calls
 * the callback, then reposts itself, so the loop runs until stop removes the pending post. The
 * callback can be set before or after start, because each tick reads the static field afresh.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.SignalStrength;

public class WifiUtil {
    public interface WifiLevelCallback {
        /**
         * Receives the raw RSSI in dBm with its band, on the Handler's thread, once per tick while
         * a BSSID is present.
         */
        void wifiLevelCallback(int wlevel, Level level);
    }

    // WIFI监听相关
    private static Context mContext = null;
    /**
     * The one polling task, built once in the static initializer so start and stop always refer to
     * the same instance.
     */
    private static Runnable mWifiStateRunnable;
    /**
     * Created lazily by start; a Handler made with no arguments binds to the looper of the calling
     * thread, so the first start must run on a thread that has a looper, such as the main thread.
     */
    private static Handler mWifiStateHandler;
    private static WifiLevelCallback wifiLevelCallback;

    /**
     * Both are fetched again on every tick rather than cached between runs.
     */
    private static WifiManager mWifiManager;
    private static WifiInfo mWifiInfo;

    /**
     * Maps a SignalStrength snapshot to 0 (none or unknown) through 4 (great); being a non-static
     * inner class, it needs a WifiUtil instance to be constructed.
     */
    public class phoneSignalStrenth {
        private SignalStrength m_SignalStrength;
        private static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
        private static final int SIGNAL_STRENGTH_POOR = 1;
        private static final int SIGNAL_STRENGTH_MODERATE = 2;
        private static final int SIGNAL_STRENGTH_GOOD = 3;
        private static final int SIGNAL_STRENGTH_GREAT = 4;

        public phoneSignalStrenth(SignalStrength sss) {
            this.m_SignalStrength = sss;
        }

        /**
         * GSM uses the ASU rating alone; otherwise a zero on the CDMA or EVDO side yields the
         * other side's level, and when both are non-zero the lower wins, e.g. CDMA 3 and EVDO 2
         * give 2.
         */
        public int getLevel() {
            int level = 0;
            if (m_SignalStrength.isGsm()) {

                level = getGsmLevel();

            } else {
                int cdmaLevel = getCdmaLevel();
                int evdoLevel = getEvdoLevel();
                if (evdoLevel == 0) {
                    level = getCdmaLevel();
                } else {
                    if (cdmaLevel == 0) {
                        level = getEvdoLevel();
                    } else {
                        level = cdmaLevel < evdoLevel ? cdmaLevel : evdoLevel;
                    }
                }

            }
            System.out.println("tjg333::java::level:" + level);
            return level;
        }

        private int getGsmLevel() {
            int level = 0;
            // Beyond the cases below, 3 to 4 gives 1, 5 to 7 gives 2, 8 to 11 gives 3 and 12 and
            // up gives 4; e.g. asu 9 fails the >= 12 test, passes >= 8 and gives 3.
            int asu = m_SignalStrength.getGsmSignalStrength();

// asu of 2 or less is too weak, show 0 bars to the user in such cases.
// asu = 99 is a special case, where the signal strength is unknown.
            if (asu <= 2 || asu == 99)
                level = 0;
            else if (asu >= 12)
                level = 4;
            else if (asu >= 8)
                level = 3;
            else if (asu >= 5)
                level = 2;
            else
                level = 1;

            return level;
        }

        /**
         * Rates dBm and Ec/Io on separate scales and returns the weaker; e.g. -80 dBm is GOOD (3)
         * and Ec/Io -120 is MODERATE (2), so 2 is returned.
         */
        private int getCdmaLevel() {
            int level = 0;
            final int cdmaDbm = m_SignalStrength.getCdmaDbm();
            final int cdmaEcio = m_SignalStrength.getCdmaEcio();
            if (cdmaDbm >= -75)
                level = SIGNAL_STRENGTH_GREAT;
            else if (cdmaDbm >= -85)
                level = SIGNAL_STRENGTH_GOOD;
            else if (cdmaDbm >= -95)
                level = SIGNAL_STRENGTH_MODERATE;
            else if (cdmaDbm >= -100)
                level = SIGNAL_STRENGTH_POOR;
            else
                level = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;

            int ecioLevel = 0;
            if (cdmaEcio >= -90)
                ecioLevel = SIGNAL_STRENGTH_GREAT;
            else if (cdmaEcio >= -110)
                ecioLevel = SIGNAL_STRENGTH_GOOD;
            else if (cdmaEcio >= -130)
                ecioLevel = SIGNAL_STRENGTH_MODERATE;
            else if (cdmaEcio >= -150)
                ecioLevel = SIGNAL_STRENGTH_POOR;
            else
                ecioLevel = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;

            // Taking the minimum means one poor measure caps the bars whatever the other reads.
            level = (level < ecioLevel) ? level : ecioLevel;

            return level;
        }
        /**
         * Same pattern as the CDMA rating with EVDO dBm and signal-to-noise thresholds; e.g. -70
         * dBm gives 3 and SNR 4 gives 2, so 2 is returned.
         */
        private int getEvdoLevel() {
            int level = 0;
            final int evdoDbm = m_SignalStrength.getEvdoDbm();
            final int evdoSnr = m_SignalStrength.getEvdoSnr();

            if (evdoDbm >= -65)
                level = SIGNAL_STRENGTH_GREAT;
            else if (evdoDbm >= -75)
                level = SIGNAL_STRENGTH_GOOD;
            else if (evdoDbm >= -90)
                level = SIGNAL_STRENGTH_MODERATE;
            else if (evdoDbm >= -105)
                level = SIGNAL_STRENGTH_POOR;
            else
                level = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;

            int evdoSnrLevel = 0;

            if (evdoSnr >= 7)
                evdoSnrLevel = SIGNAL_STRENGTH_GREAT;
            else if (evdoSnr >= 5)
                evdoSnrLevel = SIGNAL_STRENGTH_GOOD;
            else if (evdoSnr >= 3)
                evdoSnrLevel = SIGNAL_STRENGTH_MODERATE;
            else if (evdoSnr >= 1)
                evdoSnrLevel = SIGNAL_STRENGTH_POOR;
            else
                evdoSnrLevel = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
            level = (level < evdoSnrLevel) ? level : evdoSnrLevel;
            return level;
        }

    }

    /**
     * Removing any pending run before posting keeps a single polling loop when start is called
     * again, and makes the next tick happen at once instead of after the five-second wait.
     */
    public static void start(Context context) {
        // The static field holds the application context, not the passed one, so it does not keep
        // a reference to the caller such as an Activity.
        mContext = context.getApplicationContext();
        //开启WIFI监听
        if(mWifiStateHandler == null) {
            mWifiStateHandler = new Handler();
        }
        mWifiStateHandler.removeCallbacks(mWifiStateRunnable);
        mWifiStateHandler.post(mWifiStateRunnable);
    }

    /**
     * Cancels the next scheduled tick only; the Handler and callback stay set, so a later start
     * resumes polling.
     */
    public static void stop() {
        if(mWifiStateHandler != null && mWifiStateRunnable != null) {
            //关闭WIFI监听
            mWifiStateHandler.removeCallbacks(mWifiStateRunnable);
        }
    }


    static {
        /* 创建定时器,获取无线网络状态 */
        mWifiStateRunnable = new Runnable() {
            @Override
            public void run() {
                // start sets mContext before its first post, so it is non-null by the time this
                // runs.
                mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                mWifiInfo = mWifiManager.getConnectionInfo();
                // A null BSSID is treated as not connected: nothing is reported, but the task
                // still reschedules below.
                if (mWifiInfo.getBSSID() != null) {
                    int signalStrength = mWifiInfo.getRssi();
                    if(wifiLevelCallback != null) {
                        // 0 to -50 dBm is GOOD, below -50 down to -80 is MIDDLE, and everything
                        // else, including positive readings, is LOW; e.g. -65 reports MIDDLE.
                        if(signalStrength <= 0 && signalStrength >= -50) {
                            wifiLevelCallback.wifiLevelCallback(signalStrength,Level.GOOD);
                        } else if(signalStrength < -50 && signalStrength >= -80){
                            wifiLevelCallback.wifiLevelCallback(signalStrength,Level.MIDDLE);
                        } else {
                            wifiLevelCallback.wifiLevelCallback(signalStrength,Level.LOW);
                        }
                    }
                }
                // Reposting itself 5000 ms later keeps the loop going; stop ends it by removing
                // this pending post.
                mWifiStateHandler.postDelayed(this, 5000);
            }
        };

    }
    /**
     * Replaces the single shared listener; null silences reports while polling continues.
     */
    public static void setWifiLevelCallback(WifiLevelCallback wifiLevelCallback) {
        WifiUtil.wifiLevelCallback = wifiLevelCallback;
    }

    public enum Level {
        GOOD, MIDDLE, LOW
    }

}
