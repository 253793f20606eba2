/*
 * Builds device and app identity strings for the user module: a pipe-separated device description,
 * the channel id, the app version, the IMEI and the id used at login. Identifier lookups read
 * SharedPreferences through SPUtil and UserUtils. getLoginUUID tries the stored OAID, then the
 * stored IMEI, then getUniqueId. getUniqueId prefers a system UUID that UserUtils already holds,
 * and otherwise derives one from the UTDevice utdid.
 */
package caltetra.com.coinparty.modular.user.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ut.device.UTDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;

public class UserAgentUtils {

    private static final String TAG = "UserAgentUtils";

    /**
     * Joins "key=value" pairs with "|", starting with market from getMarketId, then Build fields
     * passed through NVL so that null or blank values become empty. If any append throws, the
     * pairs already built are still logged and returned.
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("market=" + getMarketId(context));
            sb.append("|BRAND=" + NVL(android.os.Build.BRAND, ""));
            sb.append("|MODEL=" + NVL(android.os.Build.MODEL, ""));
            sb.append("|RELEASE=" + NVL(android.os.Build.VERSION.RELEASE, ""));
            sb.append("|SDK_INT=" + NVL(android.os.Build.VERSION.SDK_INT, ""));
            sb.append("|CPU_ABI_=" + NVL(android.os.Build.CPU_ABI, ""));
            sb.append("|CPU_ABI2=" + NVL(android.os.Build.CPU_ABI2, ""));
            sb.append("|PRODUCT=" + NVL(android.os.Build.PRODUCT, ""));
            sb.append("|DISPLAY=" + NVL(android.os.Build.DISPLAY, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v(TAG, sb.toString());
        return sb.toString();
    }

    /**
     * 获取设备IMEI，没有READ_PHONE_STATE权限时返回默认值
     *
     * @param context
     * @param defalut 获取不到时的默认值
     */
    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getIMEI(Context context, String defalut) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int isHavePerm = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        // Without READ_PHONE_STATE the default is returned before the TelephonyManager is used.
        if (isHavePerm != PackageManager.PERMISSION_GRANTED) {
            return defalut;
        }
        // imei starts as the default, so a null TelephonyManager, an empty id, or an exception or
        // NoSuchMethodError from getDeviceId(0) all return defalut.
        String imei = defalut;
        if (tm != null) {
            try {
                //部分系统版本可能没有该方法，会抛出NoSuchMethodError
                imei = tm.getDeviceId(0);
                imei = TextUtils.isEmpty(imei) ? defalut : imei;
            } catch (Exception | NoSuchMethodError e) {
                Log.e(TAG, "getDeviceId 报错");
            }
        }
        return imei;
    }

    private static String sDeviceId = null;

    private static boolean checkDeviceIdValid() {
        if (sDeviceId == null || "".equals(sDeviceId) || "null".equals(sDeviceId) || "NULL".equals(sDeviceId) || UserAgentUtils.checkDeviceIdZero() || "9774d56d682e549c".equals(sDeviceId)) {
            return false;
        } else {
            int len = 10 - sDeviceId.length();
            for (int i = 0; i < len; i++) {
                sDeviceId = "0" + sDeviceId;
            }
            return true;
        }
    }

    private static boolean checkDeviceIdZero() {
        boolean isZero = false;
        try {
            isZero = Integer.parseInt(sDeviceId) == 0;
        } catch (Exception e) {
        }
        return isZero;
    }

    private static synchronized void getRandomDeviceIdFromFile(Context context) {
        File installation = new File(context.getFilesDir(), "INSTALLATION");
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
        RandomAccessFile file = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) file.length()];
        file.readFully(bytes);
        file.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }


    /**
     * 获取设备唯一标识
     */
    public static String getUniqueId(Context context) {
        // A non-empty stored system UUID ends the lookup, so the branches below run only until an
        // id has been saved.
        String oldUniqueId = UserUtils.getSystemUUID(context);
        if (!StringUtil.isEmpty(oldUniqueId)) {
            return oldUniqueId;
        }

        // The utdid is read only when the "SP_HAS_AGREE_PRIVATE_RULE" preference is true, and its
        // MD5 becomes the candidate. An exception leaves the candidate empty.
        boolean isAgree = SPUtil.getBoolean(context, "SP_HAS_AGREE_PRIVATE_RULE", false);
        if (isAgree) {
            try {
                String uniqueIdStr = StringUtil.md5(UTDevice.getUtdid(context));
                oldUniqueId = uniqueIdStr;
                Log.v(TAG, "getUniqueId=====" + uniqueIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtil.isEmpty(oldUniqueId)) {
                // The derived id is saved only for a logged-in user, so otherwise it is derived
                // again on each call.
                if (UserUtils.hasLogin(context)) {
                    UserUtils.setSystemUUID(context, oldUniqueId);
                }
            }
        }

        if (!StringUtil.isEmpty(oldUniqueId)) {
            return oldUniqueId;
        }
        // As the final fallback the current time in milliseconds is returned as text, so it
        // differs between calls and is never saved.
        return "" + System.currentTimeMillis();
    }

    /**
     * Saves the stored IMEI as the system UUID, or the stored OAID when there is no IMEI, and
     * writes nothing if neither is stored. This is the reverse of getLoginUUID, which tries the
     * OAID first.
     */
    public static void setUniqueId(Context context) {
        String imeiStr = SPUtil.getString(context, UserUtils.SP_DEVICES_INFO_IMEI);
        if (!StringUtil.isEmpty(imeiStr)) {
            UserUtils.setSystemUUID(context, imeiStr);
            return;
        }

        String oaStr = SPUtil.getString(context, UserUtils.SP_DEVICES_INFO_OAID);
        if (!StringUtil.isEmpty(oaStr)) {
            UserUtils.setSystemUUID(context, oaStr);
            return;
        }

    }


    public static String getAppVersionName(Context context) {
        String versionStr = "0.0.0";
        // If the package lookup throws, "0.0.0" is kept. If a null or empty versionName is found,
        // "" is returned.
        try {
            versionStr = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionStr != null && versionStr.length() > 0) {
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionStr;
    }

    /**
     * 获得渠道号
     */
    public static String getMarketId(Context context) {
        // In debug builds, a non-empty "DEBUG_MARKET" preference overrides the manifest channel.
        if (Constans.isDebug) {
            String string = SPUtil.getString(context, "DEBUG_MARKET");
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }
        String appType = "";
        try {
            // String.valueOf turns a missing "UMENG_CHANNEL" entry into the text "null". An
            // exception, such as absent meta-data, leaves the result as "".
            appType = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appType;
    }


    /**
     * Returns rep for null, for text that is blank after trimming, and for "null" in any case.
     * Otherwise it returns the untrimmed text, e.g. NVL(" NULL ", "x") gives "x" and NVL(" a ",
     * "x") gives " a ".
     */
    public static String NVL(Object obj, String rep) {
        if (obj == null) {
            return rep;
        }
        try {
            if (String.valueOf(obj).trim().equals("")) {
                return rep;
            }
            if (String.valueOf(obj).trim().equalsIgnoreCase("null")) {
                return rep;
            }
            return String.valueOf(obj);
        } catch (Exception e) {
            return rep;
        }
    }

    /**
     * 获取登录用的设备标识，依次取OAID、IMEI、设备唯一标识
     */
    public static String getLoginUUID(Context context) {
        // An OAID that passes this check wins and is saved as the system UUID. The IMEI below is
        // saved the same way, and getUniqueId handles its own saving.
        String oaStr = SPUtil.getString(context, UserUtils.SP_DEVICES_INFO_OAID);
        if (!TextUtils.isEmpty(oaStr) && !oaStr.equals("00000000-0000-0000-0000-000000000000")) {
            Log.v(TAG, "oaStr=====" + oaStr);
            UserUtils.setSystemUUID(context, oaStr);
            return oaStr;
        }

        String imeiStr = SPUtil.getString(context, UserUtils.SP_DEVICES_INFO_IMEI);
        if (!TextUtils.isEmpty(imeiStr)) {
            Log.v(TAG, "imeiStr=====" + imeiStr);
            UserUtils.setSystemUUID(context, imeiStr);
            return imeiStr;
        }

        String oldUniqueId = UserAgentUtils.getUniqueId(context);
        Log.v(TAG, "oldUniqueId=====" + oldUniqueId);
        return oldUniqueId;
    }
}
