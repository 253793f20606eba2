/*
 * Collects device facts and identifiers: a pipe-separated build summary, several IMEI lookups that
 * differ in their fallbacks, a persisted unique ID, the channel from manifest meta-data, and a
 * cached device ID. getDeviceId tries sources in order: the static sDeviceId cache, the
 * "UserDeviceId" default preference, the telephony device ID, ANDROID_ID, and finally a random
 * UUID kept in a file. checkDeviceIdValid gates each step and also zero-pads the cached value.
 * getPhoneIMEI and getUniqueId share one stored value through UserUtils.getSystemUUID and
 * setSystemUUID, so whichever stores first fixes the result for both.
 */
package com.caltetra.mjzww.modular.user.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.VersionUtils;
import com.ut.device.UTDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.UUID;

public class UserAgentUtils {
    private static final String TAG = "UserAgentUtils";


    /**
     * Cache shared by every getDeviceId call in the process; checkDeviceIdValid both inspects and
     * rewrites it.
     */
    private static String sDeviceId;

    /**
     * 获取设备信息
     *
     * @param context context
     */
    public static String getDeviceInfo(Context context) {
        // Fields are appended as key=value joined by "|", for example "market=abc|BRAND=x|...".
        // NVL turns null, blank or "null" values into "". If something throws partway, the fields
        // appended so far are still logged and returned.
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("market=").append(getMarketId(context));
            sb.append("|BRAND=").append(NVL(Build.BRAND, ""));
            sb.append("|MODEL=").append(NVL(Build.MODEL, ""));
            sb.append("|RELEASE=").append(NVL(Build.VERSION.RELEASE, ""));
            // SDK_INT is an int, boxed here so that NVL can print it.
            sb.append("|SDK_INT=").append(NVL(Build.VERSION.SDK_INT, ""));
            sb.append("|CPU_ABI_=").append(NVL(Build.CPU_ABI, ""));
            sb.append("|CPU_ABI2=").append(NVL(Build.CPU_ABI2, ""));
            sb.append("|PRODUCT=").append(NVL(Build.PRODUCT, ""));
            sb.append("|DISPLAY=").append(NVL(Build.DISPLAY, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v(TAG, sb.toString());
        return sb.toString();
    }

    /**
     * 获取IMEI
     */
    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getIMEI(Context context) {
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, the fallback is the count of whole hours since the epoch,
        // written twice. For example, 1,700,000,000,000 ms / 3,600,000 = 472222 gives
        // "472222472222", so every call within the same hour gets the same value.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            String curtime = Long.toString(System.currentTimeMillis() / 3600000);
            deviceId = curtime + curtime;
            return deviceId;
        }
        // On API 23 and later, slot 0 is read; older versions use the no-argument call.
        deviceId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getDeviceId(0) : tm.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            String curtime = Long.toString(System.currentTimeMillis() / 3600000);
            deviceId = curtime + curtime;
            return deviceId;
        }
        return deviceId;
    }

    /**
     * 获取IMEI，无权限或为空时返回传入值
     */
    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getIMEI(Context context, String systemTime) {
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike the one-argument overload, the caller's systemTime is the fallback both when
        // permission is missing and when the ID is empty.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return systemTime;
        }
        if (tm != null) {
            try {
                // getDeviceId(int) exists only from API 23, which is why NoSuchMethodError is
                // caught. If either catch runs, deviceId keeps "" and "" is returned, as it is
                // when tm is null.
                deviceId = tm.getDeviceId(0);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = systemTime;
                } else {
                    return deviceId;
                }
            } catch (Exception e) {
                Log.e(TAG, "getDeviceId 报错");
            } catch (NoSuchMethodError e) {
                Log.e(TAG, "getDeviceId 报错");
            }
        }
        return deviceId;
    }

    /**
     * 获取手机IMEI
     *
     * @param context Context
     * @return String
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI(Context context) {
        String mDeviceID = null;
        try {
            // A value already stored by UserUtils wins. Telephony is consulted only when that
            // value is empty, and a non-empty result is saved so later calls skip telephony. Any
            // exception yields null rather than a partial value.
            mDeviceID = UserUtils.getSystemUUID(context);
            if (TextUtils.isEmpty(mDeviceID)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mDeviceID = tm.getDeviceId(0);
                } else {
                    mDeviceID = tm.getDeviceId();
                }
                if (!StringUtil.isEmpty(mDeviceID)) {
                    UserUtils.setSystemUUID(context, mDeviceID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mDeviceID = null;
        }
        return mDeviceID;
    }

    /**
     * 获取唯一ID
     */
    public static String getUniqueId(Context context) {
        // Same store as getPhoneIMEI. Otherwise the MD5 of the UTDevice ID is used; if that throws
        // or is empty, the current millis as text is used instead. Either result is persisted, so
        // later calls return it unchanged.
        String mDeviceID = UserUtils.getSystemUUID(context);
        if (!StringUtil.isEmpty(mDeviceID)) {
            return mDeviceID;
        }
        String tId = "";
        try {
            String mKey = null;
            mKey = UTDevice.getUtdid(context);
            tId = StringUtil.md5(mKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtil.isEmpty(tId)) {
            UserUtils.setSystemUUID(context, tId);
            return tId;
        } else {
            long time = System.currentTimeMillis();
            tId = time + "";
            UserUtils.setSystemUUID(context, tId);
            return tId;
        }
    }

    /**
     * The context is not used; the name comes from VersionUtils.
     */
    public static String getAppVersionName(Context context) {
        return VersionUtils.getVersionName();
    }

    @SuppressLint("MissingPermission")
    public static String getIMEIReflect(Context context) {
        String imei = null;
        // Without the permission, "" is returned before any telephony access.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            try {
                @SuppressLint("PrivateApi") Class<?> clazz = mTelephonyManager.getClass();
                // getImei(int) is looked up by reflection. If it is absent, NoSuchMethodException
                // lands in the catch below, which falls back to getDeviceId().
                Method getImeiMethod = clazz.getMethod("getImei", int.class);
                // 获取卡1imei
                imei = (String) getImeiMethod.invoke(mTelephonyManager, 0);
                // 获取卡2imei
                String imei2 = (String) getImeiMethod.invoke(mTelephonyManager, 1);
                // With only slot 0 filled, that value is returned, even if it is null. With both
                // filled, the lexicographically smaller one is returned, so slot order doesn't
                // change the result; for example "861" beats "862". If only slot 1 is filled,
                // execution falls through to "".
                if (TextUtils.isEmpty(imei2)) {
                    return imei;
                } else if (!TextUtils.isEmpty(imei)) {
                    return imei.compareTo(imei2) <= 0 ? imei : imei2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A SecurityException from the fallback gives "".
                try {
                    return mTelephonyManager.getDeviceId();
                } catch (SecurityException se) {
                    se.printStackTrace();
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * 获取渠道号
     *
     * @param context context
     */
    public static String getMarketId(Context context) {
        String marketId = "";
        try {
            // 获取渠道号
            ApplicationInfo appInfo = null;
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the key is absent, get returns null and String.valueOf yields the text "null". If
            // metaData itself is null, the exception is caught and "" is kept.
            marketId = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketId;
    }

    /**
     * Returns replaceValue for null, for text that is blank after trimming, or for "null" in any
     * letter case. Otherwise it returns the untrimmed text, so NVL(" x ", "") gives " x ".
     */
    public static String NVL(Object obj, String replaceValue) {
        if (obj == null) {
            return replaceValue;
        }
        try {
            String value = String.valueOf(obj);
            if (value.trim().equals("")) {
                return replaceValue;
            } else if (value.trim().equalsIgnoreCase("null")) {
                return replaceValue;
            } else {
                return String.valueOf(obj);
            }
        } catch (Exception e) {
            return replaceValue;
        }
    }


    /**
     * Rejects null, empty, "null", "NULL", values that parse to zero, and one fixed value. An
     * accepted ID shorter than 10 characters is left-padded with zeros in sDeviceId itself, so
     * "12345" becomes "0000012345"; longer IDs are left unchanged. A call is therefore both a
     * check and a normalization.
     */
    private static boolean checkDeviceIdValid() {
        int length = 10;
        if (sDeviceId == null ||
                "".equals(sDeviceId) ||
                "null".equals(sDeviceId) ||
                "NULL".equals(sDeviceId) || checkDeviceIdZero() ||
                "9774d56d682e549c".equals(sDeviceId)) {
            return false;
        }
        int paddingLength = length - sDeviceId.length();
        for (int i = 0; i < paddingLength; i++) {
            sDeviceId = "0" + sDeviceId;
        }
        return true;
    }

    /*
     * 检查设备id是否全为0
     */
    private static boolean checkDeviceIdZero() {
        try {
            // Any all-zero digit string parses to 0 and counts as zero. Non-numeric text, or
            // digits beyond the int range, throw and count as non-zero.
            return (Integer.parseInt(sDeviceId) == 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The method is synchronized on the class, so two callers can't both create the file at once.
     * The UUID is written only once and then reread on every call, so it stays stable while the
     * app's files remain. Any I/O error leaves sDeviceId as "", which later checks reject.
     */
    private static synchronized void getRandomDeviceIdFromFile(Context context) {
        String INSTALLATION = "INSTALLATION";
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                writeInstallationFile(installation);
            }
            sDeviceId = readInstallationFile(installation);
        } catch (Exception e) {
            sDeviceId = "";
        }
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read into one array sized from the file length, then decoded with the
        // platform default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();

        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            // A random UUID string is 36 characters, so zero-padding never changes it.
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }


    /**
     * Each later source is tried only while the current sDeviceId fails checkDeviceIdValid, and
     * each passing check has already padded the value.
     */
    public static String getDeviceId(Context context) {
        if (!checkDeviceIdValid()) {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
            // The preference value replaces whatever the cache held.
            sDeviceId = preference.getString("UserDeviceId", "");
            if (!checkDeviceIdValid()) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // Prefixing "" turns a null ID into "null", which checkDeviceIdValid
                        // rejects.
                        sDeviceId = "" + tm.getDeviceId();
                    }
                } catch (Exception e) {
                    sDeviceId = "";
                }
                if (!checkDeviceIdValid()) {
                    if (!checkDeviceIdValid()) {
                        try {
                            // ANDROID_ID goes through the same "" prefix, so a null becomes "null"
                            // and is rejected.
                            sDeviceId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        } catch (Exception e) {
                            sDeviceId = "";
                        }
                        if (!checkDeviceIdValid()) {
                            getRandomDeviceIdFromFile(context);
                        }
                    }
                }
                // Only an ID found past the preference step is written back, with commit, so the
                // next process start finds it in preferences. The method returns "" if every
                // source failed.
                if (checkDeviceIdValid()) {
                    SharedPreferences.Editor edit = preference.edit();
                    edit.putString("UserDeviceId", sDeviceId);
                    edit.commit();
                }
            }
        }
        return sDeviceId;
    }


}
