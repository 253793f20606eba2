/*
 * Measures download speed and ping quality. getNetSpeed starts a Handler loop that reads
 * TrafficStats.getTotalRxBytes about every 3 seconds, turns the byte difference into KB per second
 * text and passes it to the single static listener. onStop removes the pending messages and drops
 * the handler, so the next getNetSpeed starts with a fresh byte baseline. getOnNetSpeed takes one
 * reading against a baseline the caller gives. startPing runs the system ping and hands the
 * summary lines to getPacketLoss, which returns the loss percentage and the rtt text.
 */
package com.caltetra.mjzww.modular.system.utils;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.config.Constans;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class TrafficUtil {
    private static final String TAG = "TrafficUtil";
    /**
     * Seconds per interval, used both for the first delay and as the divisor in the speed formula.
     */
    private static final int DELAY_TIME = 3;
    private static final int MESSAGE_WHAT = 99;
    private static TrafficHandler mTrafficHandler;
    /**
     * There is only one listener; setting a new one replaces the old, and null is allowed, in
     * which case readings are only logged.
     */
    private static TrafficStatsListener trafficStatsListener;
    public interface TrafficStatsListener{
        void trafficBytes(String trafficBytes);
    }

    public static void setTrafficStatsListener(TrafficStatsListener trafficStatsListener) {
        TrafficUtil.trafficStatsListener = trafficStatsListener;
    }

    private static double formatDouble(Double d) {
        // Rounds half up to two decimals, for example 41.666... becomes 41.67.
        BigDecimal rounded = new BigDecimal(d).setScale(2, RoundingMode.HALF_UP);
        return rounded.doubleValue();
    }

    public static void getNetSpeed() {
        if (mTrafficHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so getNetSpeed must
            // run on a thread that has one. The constructor also captures the starting byte count.
            mTrafficHandler = new TrafficHandler();
        }
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT;
        // The first reading is taken after 1000 * 3 = 3000 ms, and later readings every 3000 ms.
        mTrafficHandler.sendMessageDelayed(message, 1000 * DELAY_TIME);
    }

    public static void onStop() {
        if (null != mTrafficHandler) {
            // A null token removes every pending message, which ends the loop, and clearing the
            // field makes the next getNetSpeed build a new handler.
            mTrafficHandler.removeCallbacksAndMessages(null);
            mTrafficHandler = null;
        }
    }

    private static class TrafficHandler extends Handler {
        long mCurrRxBytes;
        long mLastRxBytes;

        TrafficHandler() {
            mLastRxBytes = TrafficStats.getTotalRxBytes();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_WHAT) {
                mCurrRxBytes = TrafficStats.getTotalRxBytes();
                // Example: 307200 bytes received over 3 s gives 307200 / 3 / 1024 = 100.0, sent as
                // "100.0kb/s".
                double rxSpeed = (double) (mCurrRxBytes - mLastRxBytes) / DELAY_TIME / 1024.0;
                String trafficBytes = formatDouble(rxSpeed) + "kb/s";
                Log.v(TAG, "TrafficHandler  mCurrRxBytes: " + mCurrRxBytes + "  mLastRxBytes: " + mLastRxBytes + "  rxSpeed: " + trafficBytes);
                if (null != trafficStatsListener) {
                    trafficStatsListener.trafficBytes(trafficBytes);
                }
                // Moving the baseline forward makes each reading cover only its own interval.
                mLastRxBytes = mCurrRxBytes;
                Message message = Message.obtain();
                message.what = MESSAGE_WHAT;
                // Rescheduling from inside the handler keeps the loop running until onStop.
                sendMessageDelayed(message, 1000 * 3);
            }
        }
    }

    /**
     * The caller supplies an earlier total and the seconds elapsed. Since the division is in
     * double, a DELAY_TIME of 0 gives Infinity or NaN instead of throwing.
     */
    public static double getOnNetSpeed(long mLastRxBytes, int DELAY_TIME) {
        long mCurrRxBytes = TrafficStats.getTotalRxBytes();
        double rxSpeed = (double) (mCurrRxBytes - mLastRxBytes) / DELAY_TIME / 1024.0;
        rxSpeed = formatDouble(rxSpeed);
        Log.v(TAG, "TrafficHandler  mCurrRxBytes: " + mCurrRxBytes + "  mLastRxBytes: " + mLastRxBytes + "  rxSpeed: " + rxSpeed);
        return rxSpeed;
    }


    public static String[] startPing() {
        StringBuffer buffer = new StringBuffer();
        // "-c 2" sends two echo requests to the address in Constans.BAIDU_IP.
        String command = "ping -c 2 " + Constans.BAIDU_IP;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            InputStreamReader outputReader = new InputStreamReader(process.getInputStream());
            LineNumberReader returnData = new LineNumberReader(outputReader);
            String line = "";

            // Every line is printed, but the buffer keeps only the loss line and then a comma and
            // the rtt line, which getPacketLoss splits on commas.
            while ((line = returnData.readLine()) != null) {
                System.out.println(line);
                if (line.contains("packet loss") && line.contains("%")) {
                    buffer.append(line);
                }
                if (line.contains("rtt min/avg/max/mdev")) {
                    buffer.append(",");
                    buffer.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to run or read the command returns {"-1", "-1"}, the same "unknown" pair
            // the parser uses.
            return new String[]{"-1", "-1"};
        } finally {
            try {
                process.destroy();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return getPacketLoss(buffer.toString());
    }

    private static String[] getPacketLoss(String pingString) {
        String aveNetSpeed = "-1";
        String packetLoss = "-1";
        // The loss line has its own commas, as in "2 packets transmitted, 2 received, 0% packet
        // loss". The piece holding "packet loss" and "%" becomes packetStr, with nLostIndex at its
        // '%'.
        String sp[] = pingString.split(",");
        String packetStr = pingString;
        int nLostIndex = -1;
        for (String s : sp) {
            if (s.contains("packet loss") && s.contains("%")) {
                    packetStr = s;
                    nLostIndex = packetStr.indexOf("%");
            }
            if (s.contains("rtt min/avg/max/mdev")) {
                // This keeps the whole text after "=" in the rtt line, covering min/avg/max/mdev,
                // not the average alone.
                aveNetSpeed = s.split("=")[1];
            }
        }
        // walk back from '%' over the digits of the loss percentage; i == -1 means the digits start the string
        for (int i = nLostIndex - 1; i >= -1; i--) {
            if (i >= 0 && packetStr.charAt(i) >= '0' && packetStr.charAt(i) <= '9') {
            } else {
                // Example: packetStr " 0% packet loss" has nLostIndex 2, so i=1 is the digit '0'
                // and i=0 is a space, giving substring(1, 2) = "0". If the character before '%' is
                // not a digit, i + 1 equals nLostIndex and the result is {"-1", "-1"}.
                if (i + 1 != nLostIndex && i + 1 >= 0 && nLostIndex <= packetStr.length() - 1) {
                    packetLoss = packetStr.substring(i + 1, nLostIndex);
                    return new String[]{packetLoss, aveNetSpeed};
                } else {
                    return new String[]{"-1", "-1"};
                }
            }
        }
        // This is reached when no '%' was found: nLostIndex stays -1, so the loop starts at -2 and
        // never runs.
        return new String[]{"-1", "-1"};
    }

}
