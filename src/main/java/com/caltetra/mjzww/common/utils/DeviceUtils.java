package com.caltetra.mjzww.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;


/**
 * Screen unit conversion, size formatting and device description helpers.
 */
public class DeviceUtils {


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f before truncating rounds non-negative results to the nearest pixel.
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
        // Scales by density, not scaledDensity, so the system font-size setting doesn't change the
        // result, unlike px2sp.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return Math.round(spValue * fontScale);
    }
    /**
     * px转sp
     */
    public static int px2sp(Context context,int pxValue){
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return Math.round(pxValue / fontScale);
    }

    /**
     * Uses 1024-based units. MB and KB values above 100 drop the decimal, e.g. 150.4 KB prints as
     * "150 KB". The decimal separator follows the default locale.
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

    /**
     * Resets the configuration of the given Resources in place to defaults. Any failure is printed
     * and the same object is returned.
     */
    public static Resources getResources(Resources res) {
        try {
            final Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    public static String NVL(Object originValue, String blankValue) {
        // Null, blank text or the text "null" in any case give blankValue. Other values are
        // returned untrimmed.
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
}
