/*
 * Device helpers: dp/sp/px conversions from the context's display metrics, a 1024-based file-size
 * formatter, a null-or-blank string fallback, and a "|"-joined device description built from Build
 * fields. isEmulator checks whether that description contains a fixed device string.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.utils.GameAppUtils;

public class DeviceUtils {


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * sp转px
     */
    public static int sp2px(Context context, int spValue)
    {
        float fontScale = context.getResources().getDisplayMetrics().density;
        return Math.round(spValue * fontScale);
    }
    /**
     * px转sp
     */
    public static int px2sp(Context context,int pxValue){
        // scaledDensity includes the user's font-size setting, so the same pixel count gives fewer
        // sp when the system font is enlarged.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return Math.round(pxValue / fontScale);
    }

    /**
     * Steps are 1024-based and the largest matching unit is used. MB and KB drop the decimal above
     * 100, so 150 MiB gives "150 MB" and 1536 bytes gives "1.5 KB", while GB always keeps one
     * decimal. String.format uses the default locale for the decimal separator.
     */
    public static String convertFileSize(long size){
        String formatString;
        float floatSize;

        long kB = 1024;
        long mB = kB * 1024;
        long gB = mB * 1024;

        if (size >= gB){
            formatString="%.1f GB";
            floatSize = (float) size/gB;
            return String.format(formatString,floatSize);
        }else if (size >= mB){
            formatString="%.1f MB";
            floatSize = (float) size/mB;
            if(floatSize > 100){
                formatString="%.0f MB";
                return String.format(formatString,floatSize);
            }
            return String.format(formatString,floatSize);
        }else if (size >= kB){
            formatString="%.1f KB";
            floatSize = (float) size/kB;
            if(floatSize > 100){
                formatString="%.0f KB";
                return String.format(formatString,floatSize);
            }
            return String.format(formatString,floatSize);
        }else{
            formatString="%d B";
            return String.format(formatString,size);
        }
    }

    public static Resources getResources(Resources res) {
        try {
            // Applying a default Configuration resets settings such as font scale to their
            // defaults on the given Resources. Failures are only logged, and the same object is
            // returned either way.
            final Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    /**
     * Null, whitespace-only or text equal to "null" in any case yields blankValue; anything else
     * is returned as String.valueOf of the value, untrimmed.
     */
    public static String NVL(Object originValue, String blankValue) {
        if (originValue == null) return blankValue;
        try {
            if (String.valueOf(originValue).trim().equals("")) {
                return blankValue;
            } else if (String.valueOf(originValue).trim().equalsIgnoreCase("null")) {
                return blankValue;
            } else {
                return String.valueOf(originValue);
            }
        } catch (Exception e) {
            return blankValue;
        }
    }
    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            // Holds nine key=value pairs that are joined with "|" without a leading separator. If
            // an exception occurs, whatever was appended before it is returned.
            String[] infos = new String[9];
            infos[0] = "market=" + ApplicationEntrance.getInstance().getChannel();
            infos[1] = "BRAND=" + DeviceUtils.NVL(Build.BRAND, "");
            infos[2] = "MODEL=" + DeviceUtils.NVL(Build.MODEL, "");
            infos[3] = "RELEASE=" + DeviceUtils.NVL(Build.VERSION.RELEASE, "");
            infos[4] = "SDK_INT=" + DeviceUtils.NVL(Build.VERSION.SDK_INT, "");
            infos[5] = "CPU_ABI_=" + DeviceUtils.NVL(Build.CPU_ABI, "");
            infos[6] = "CPU_ABI2=" + DeviceUtils.NVL(Build.CPU_ABI2, "");
            infos[7] = "PRODUCT=" + DeviceUtils.NVL(Build.PRODUCT, "");
            infos[8] = "DISPLAY=" + DeviceUtils.NVL(Build.DISPLAY, "");

            for (int i = 0; i < infos.length; i++) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(infos[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }



    private static final String YESHEN_DEVICE_INFO = "BRAND=samsung|MODEL=SM-N950N|RELEASE=7.1.2|SDK_INT=25|CPU_ABI_=armeabi-v7a|CPU_ABI2=armeabi|PRODUCT=dream2ltexx|DISPLAY=dream2ltexx-user 7.1.2 NRD90M 700210421 release-keys";



    public static boolean isEmulator() {
        Log.e("getDeviceInfo  ","getDeviceInfo   " + getDeviceInfo(GameAppUtils.getInstance()));
        // A substring match, so the leading "market=" entry, which the constant lacks, does not
        // stop a match. The description is built twice per call, once for the log and once for the
        // check.
        return getDeviceInfo(GameAppUtils.getInstance()).contains(YESHEN_DEVICE_INFO);
    }


}
