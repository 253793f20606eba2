/*
 * Static helpers that turn millisecond or second counts into date strings, clock-style countdowns
 * and Chinese unit text, and that parse date strings back to timestamps. Most formatting goes
 * through getDateFormat, which keeps one SimpleDateFormat per pattern in a shared map and reuses
 * it in the device's default locale and time zone. A few methods keep per-day state: dailyOnce
 * goes through UserUtils, isSameDay and setDayRecord go through SPUtil, and getDayCount and
 * setDayCount store a "date,count" value in an MMKV store. Those MMKV methods call checkInitMMKV
 * first so the store exists before use.
 */
package caltetra.com.coinparty.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class DateUtils {

    private static final String TAG = "DateUtils";

    /**
     * Created lazily by checkInitMMKV with ID "shared_day" in multi-process mode, so separate app
     * processes see the same day counts; it stays null until the first getDayCount or setDayCount
     * call.
     */
    private static MMKV sMultiProcessKv;

    public static void checkInitMMKV() {
        if (sMultiProcessKv == null) {
            sMultiProcessKv = MMKV.mmkvWithID("shared_day", MMKV.MULTI_PROCESS_MODE);
        }
    }

    public final static long ONE_HOUR = 3600* 1000;
    public final static long ONE_DAY = 24 * ONE_HOUR;
    public final static long MIN_TIME = 1*60*1000;

    /**
     * Holds milliseconds, the same value as ONE_DAY.
     */
    public static final long DAY_SECOND = ONE_DAY;
    public static final String FORMAT_YYMMDD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YYMMDD_HH_MM_SS_RECORD = "yyyy/MM/dd HH:mm:ss";
    public static final String FORMAT_YYMMDD = "yyyy-MM-dd";

    public static final String FORMAT_YYMMDD_POINT = "yyyy.MM.dd";

    public static final String YMD = "yyyy-MM-dd";
    public static final String CHINES_DATA = "yyyy年MM月dd日 HH:mm:ss";


    /**
     * 将 yyyyMMddHHmmss 形式的数字按每段 4 位打包成 int
     */
    public static int dateTimeLong2Int( long dt ) {
        // Splits the 14-digit value into its leading 8 date digits and trailing 6 time digits,
        // which are then cut into fields by division and remainder.
        int datepart = ( int )( dt / 1000000L ); //yyyymmdd
        int secondpart = ( int )( dt % 1000000L ) ; //hhmmss
        int hour = secondpart / 10000;
        int minute = ( secondpart % 10000 ) / 100;
        int second = secondpart % 100;
        int packed = ( datepart / 10000 ) << 4 | ( datepart % 10000 ) / 100; //yyyymm
        packed = packed << 4 | datepart % 100; //yyyymmdd
        packed = ( packed << 4 | hour ) << 4 | minute;
        packed = packed << 4 | second;
        return packed;
    }

    public static SimpleDateFormat dateFormatYMDHMS = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");

    //时间计算
    public static SimpleDateFormat yyyyFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat hhmmFormat = new SimpleDateFormat("HH:mm");

    public static SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyyMMdd");

    public static SimpleDateFormat formatYMDHMSSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ENGLISH);



    public static int getDays( long allTime ){
        // The divisions are integer divisions of a value in seconds, so the float string always
        // ends in ".0"; for example 90000 gives 1, "1.0", and the method returns 1.
        String days = String.valueOf( ( float ) ( ( ( allTime / 24 ) / 3600 ) ) ); //求出天
        int index = days.indexOf(".");
        if( Integer.parseInt( days.substring( 0 , index ) ) > 0 ){  //如果天大于 0 则执行
            if(Integer.parseInt( days.substring( index + 1 , days.length( ) ) ) > 0){  //如果天小数点后的值大于 0 , 则加 1
                return  Integer.parseInt( days.substring( 0 , index ) ) + 1;
            }
            return Integer.parseInt( days.substring( 0 , index ) );
        }
        return 0;
    }

    public static String getDateStr(long timestamp) {
        return dateFormatYMDHMS.format(new Date(timestamp));
    }

    public static String getCurrentHHmmTime() {
        return hhmmFormat.format(new Date());
    }
    public static String getCurrentYYMMDD() {
        return yyyyFormat.format(new Date());
    }



    public static String convertSecTommss(long sec) {
        // Only the minutes within the current hour are kept, so hours are dropped: 3725 seconds
        // gives "02:05".
        int m = (int)((sec % 3600) / 60);
        String mStr = m + "";

        int s = (int)(sec % 60);
        String sStr = s + "";

        /**
         * 如果是1位数，则前边补0
         */
        if (mStr.length() == 1) mStr = "0" + mStr;
        if (sStr.length() == 1) sStr = "0" + sStr;


        return mStr + ":" + sStr;
    }

    public static String convertSecToHHmmss(long sec) {
        // Hours are not wrapped or capped: 3725 gives "01:02:05", and 360000 gives "100:00:00".
        long h = sec / 3600;
        String hStr = h + ""; //整数部分

        int m = (int)((sec % 3600) / 60);
        String mStr = m + "";

        int s = (int)(sec % 60);
        String sStr = s + "";

        /**
         * 如果是1位数，则前边补0
         */
        if (hStr.length() == 1) hStr = "0" + hStr;
        if (mStr.length() == 1) mStr = "0" + mStr;
        if (sStr.length() == 1) sStr = "0" + sStr;


        return hStr + ":" + mStr + ":" + sStr;
    }

    public static String convertSecToHHmmss2(long sec) {
        // Zero units are left out, so 3600 gives "1小时" and 0 gives an empty string.
        StringBuilder sb = new StringBuilder();

        int h = (int)(sec / 3600);
        if (h > 0) sb.append(h + "小时");

        int m = (int)((sec % 3600) / 60);
        if (m > 0) sb.append(m + "分");

        int s = (int)(sec % 60);
        if (s > 0) sb.append(s + "秒");

        return sb.toString();
    }

    public static String convertDayTime(long sec) {
        // Days appear only when at least one full day is present: 90061 gives "1天1时1分1秒", while
        // 3661 gives "1时1分1秒".
        int day = (int)(sec/ 86400);
        int h = (int)((sec % 86400) / 3600);

        int m = (int)((sec % 3600) / 60);

        int s = (int)(sec % 60);

        if (day > 0) {
            return day +"天"+ h +"时"+ m + "分"+ s +"秒";
        }
        return h + "时"+ m + "分"+ s +"秒";
    }




    /**
     * 时间戳转换成字符窜
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        return getDateFormat(pattern).format(date);
    }

    /**
     * Shared cache filled by getDateFormat; each pattern string maps to one SimpleDateFormat
     * reused by every later call with that pattern.
     */
    public static Map<String, SimpleDateFormat> sFormatInstance = new HashMap<String, SimpleDateFormat>();

    /**
     * Creates and stores a formatter the first time a pattern is seen and returns the stored one
     * after that, so repeated formatting avoids building new SimpleDateFormat objects.
     */
    private static SimpleDateFormat getDateFormat(String pattern) {
        SimpleDateFormat format = null;
        if (sFormatInstance.get(pattern) == null) {
            format = new SimpleDateFormat(pattern);
            sFormatInstance.put(pattern, format);
        } else {
            format = sFormatInstance.get(pattern);
        }
        return format;
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String getDateToString(Date date, String pattern) {
        return getDateFormat(pattern).format(date);
    }


    /**
     * 将字符串转为时间戳
     */
    public static long getStringToDate(String dateString, String pattern) {
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss".
        if (pattern == null || pattern.isEmpty()) {
            pattern = FORMAT_YYMMDD_HH_MM_SS;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
        // The string is read as GMT+8 wall-clock time whatever the device zone is, so the same
        // text always yields the same epoch value.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (Exception e) {
            // Any parse failure is rethrown unchecked, so callers get an IllegalArgumentException
            // and never a null date.
            throw new IllegalArgumentException(e);
        }
        return date.getTime();
    }

    /**
     * Type codes accepted by dailyOnce; each selects its own stored last-shown date.
     */
    public static int USER_CENTER_QQ = 1;


    public static int RECHARGE_BUBBLE_1 = 2;
    public static int RECHARGE_BUBBLE_2 = 3;


    /**
     * Same-day targets show minutes or hours ago, with at least "1分钟前". Otherwise getGapCount
     * counts local calendar days: 1 gives "昨天" and larger gaps give the yyyy-MM-dd date. For
     * example, a target two hours ago on the same date gives "2小时前".
     */
    public static String getFriendlyTime(long milSecond) {
        Date date = new Date(milSecond);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String currentTimeStr = fmt.format(cal.getTime());
        String targetTimeStr = fmt.format(date);

        String format_time = "";
        if (currentTimeStr.equals(targetTimeStr)) {//同一天
            int h = (int) ((cal.getTimeInMillis() - date.getTime()) / ONE_HOUR);
            if (h == 0) {
                long m = (cal.getTimeInMillis() - date.getTime()) / MIN_TIME;
                m = Math.max(m, 1);
                format_time = m + "分钟前";
            } else {
                format_time = h + "小时前";
            }
        } else {//不是在同一天，计算天数差
            // d counts local calendar days between the two dates. d == 0 falls back to hours or
            // minutes.
            int d = getGapCount(date, cal.getTime());
            if (d == 0) {
                int h = (int) ((cal.getTimeInMillis() - date.getTime()) / ONE_HOUR);
                if (h == 0) {
                    long m = (cal.getTimeInMillis() - date.getTime()) / MIN_TIME;
                    m = Math.max(m, 1);
                    format_time = m + "分钟前";
                } else {
                    format_time = h + "小时前";
                }
            } else {
                if (d == 1) {
                    format_time = "昨天";
                } else {
                    format_time = fmt.format(date);
                }
            }

        }

        return format_time;
    }

    /**
     * Reads the stored date for the type, then overwrites it with today's yyyyMMdd before
     * comparing. The first call on a given day returns true and later calls that day return false.
     * An unknown type stores nothing and compares against "", so it always returns true.
     */
    public static boolean dailyOnce(Context context, int type) {
        String lastTime = "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String currentDate = simpleDateFormat.format(System.currentTimeMillis());
        if (type == USER_CENTER_QQ) {
            lastTime = UserUtils.getUserCenterQQTime(context);

            UserUtils.setUserCenterQQTime(context, currentDate);
        } else if (type == RECHARGE_BUBBLE_1) {
            lastTime = UserUtils.getRechargeBubbleTime1(context);

            UserUtils.setRechargeBubbleTime1(context, currentDate);
        } else if (type == RECHARGE_BUBBLE_2) {
            lastTime = UserUtils.getRechargeBubbleTime2(context);

            UserUtils.setRechargeBubbleTime2(context, currentDate);
        }




        return !currentDate.equals(lastTime);
    }

    /**
     * Values of 0 or less give "", exactly 60 gives "60秒", and 125 gives "2分5秒".
     */
    public static String getSecondTimeStr(long second) {
        String minuStr = "";

        if (second > 0) {
            if (second > 60) {
                long sec = second % 60;
                long minu = second / 60;
                minuStr = minu + "分" + sec + "秒";
            } else {
                minuStr = second + "秒";
            }
        }

        return minuStr;
    }




    /**
     * 获得两个日期间的间隔天数
     *
     * @param date1 第一个时间
     * @param date2 第二个时间
     * @return
     */
    public static int getGapCount(Date date1, Date date2) {

        // Both dates are moved to local midnight so only the calendar day counts, not the time of
        // day.
        Calendar fromCalendar = Calendar.getInstance();

        fromCalendar.setTime(date1);

        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);

        fromCalendar.set(Calendar.MINUTE, 0);

        fromCalendar.set(Calendar.SECOND, 0);

        fromCalendar.set(Calendar.MILLISECOND, 0);



        Calendar toCalendar = Calendar.getInstance();

        toCalendar.setTime(date2);

        toCalendar.set(Calendar.HOUR_OF_DAY, 0);

        toCalendar.set(Calendar.MINUTE, 0);

        toCalendar.set(Calendar.SECOND, 0);

        toCalendar.set(Calendar.MILLISECOND, 0);



        // Rounding keeps a 23- or 25-hour day across a daylight-saving change counting as one day.
        // The result is negative when date1 is after date2.
        return (int) Math.round((double) (toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (ONE_DAY));

    }



    /**

     * @param context

     * @param ageTip "-" 分隔的年龄提示

     * 根据年龄提示的第一段生成年龄段提示语

     */

    public static String getOneYearLater(Context context, String ageTip) {

        if(!TextUtils.isEmpty(ageTip)) {



            // Only the first "-" segment is used. Characters from index 2 up to but not including
            // the last give the age, and the text from index 3 on must also parse as an integer. A
            // value of 5 or more appends "5", otherwise "0". A segment that does not fit this
            // shape throws NumberFormatException.
            String[] ageTipArray = ageTip.split("-");

            String yearTip = ageTipArray[0];



            String yearSubStr = yearTip.substring(2, yearTip.length() - 1);

            int age = Integer.valueOf(yearSubStr);



            String looseStr = yearTip.substring(3);

            int looseNumber = Integer.valueOf(looseStr);



            String oneYearLaterTip = context.getString(R.string.personal_info_age_input, age + "" + (looseNumber >= 5 ? "5" : "0"));

            return oneYearLaterTip;

        }



        return "";

    }

    public static boolean isSameOneDay(long time1, long time2) {
        // Both timestamps go through the cached yyyy-MM-dd formatter, so "same day" means the same
        // date in the device's default time zone.
        return TextUtils.equals(DateUtils.getDateToString(time1, DateUtils.YMD), DateUtils.getDateToString(time2, DateUtils.YMD));
    }

    //计算年龄
    public static Integer getAge(String birthDate) throws Exception {

        // Parse errors propagate as checked exceptions, which is why the method declares throws
        // Exception.
        Date date = new SimpleDateFormat("yyyyMMdd").parse(birthDate);


        Calendar calendar1 = Calendar.getInstance();

        Calendar calendar2 = Calendar.getInstance();

        calendar1.setTime(new Date());

        calendar2.setTime(date);





        if(calendar2.after(calendar1)) {
            throw new IllegalArgumentException("Can't be born in the future");
        }




        //年龄=当前年-出生年

        int age = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);

        // Comparing day-of-year decides whether this year's birthday has passed yet; if today's
        // day is earlier, one year is subtracted.
        int monthNow = calendar1.get(Calendar.DAY_OF_YEAR);

        int monthBirth = calendar2.get(Calendar.DAY_OF_YEAR);



        if (monthNow < monthBirth){

            age--;

        }



        return age;

    }

    /**
     * Under an hour gives mm:ss, otherwise hh:mm:ss, and anything over 99 hours is capped. For
     * example, 3725 gives minute 62, then hour 1, minute 2, second 5, so "01:02:05". Values of 0
     * or less give "00:00".
     */
    public static String secToTime(int time) {

        String timeStr = null;

        int hour = 0;

        int minute = 0;

        int second = 0;

        if (time <= 0)

            return "00:00";

        else {

            minute = time / 60;

            if (minute < 60) {

                second = time % 60;

                timeStr = unitFormat(minute) + ":" + unitFormat(second);

            } else {

                hour = minute / 60;

                if (hour > 99)

                    return "99:59:59";

                minute = minute % 60;

                second = time - hour * 3600 - minute * 60;

                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);

            }

        }

        return timeStr;

    }

    public static String unitFormat(int i) {

        String retStr = null;

        // Only 0 to 9 get a leading zero; negative values and values of 10 or more are returned as
        // plain numbers.
        if (i >= 0 && i < 10)

            retStr = "0" + Integer.toString(i);

        else

            retStr = "" + i;

        return retStr;

    }

    public static String getHMDCountDown(long currentTime) {
        String hms = "";

        // The input is milliseconds. Hours are not wrapped, so 90061000 ms gives "25:01:01".
        int second = (int) (currentTime / 1000);

        int hour = second / 3600;
        int minuteSecond = second - 3600 * hour;
        int minute = minuteSecond / 60;
        int restSecond = minuteSecond - 60 * minute;

        hms = checkReturnNumber(hour) + ":" + checkReturnNumber(minute) + ":" + checkReturnNumber(restSecond);
        return hms;
    }

    /**
     * Days and hours are omitted when zero, minutes always appear, and seconds only when non-zero.
     * For example, 90061000 ms gives "1天1小时1分1秒" and 60000 ms gives "1分".
     */
    public static String getChinesCountDownHans(long currentTime) {
        String hms = "";

        int second = (int) (currentTime / 1000);
        int day = 24 * 3600;


        int allDay = second / 3600 / 24;

        int hour = (second - allDay * day) / 3600;
        int minuteSecond = second - allDay * day - 3600 * hour;
        int minute = minuteSecond / 60;
        int restSecond = minuteSecond - 60 * minute;

        StringBuilder stringBuilder = new StringBuilder();
        if (allDay > 0) {
            stringBuilder.append(allDay);
            stringBuilder.append("天");
        }

        if (hour > 0) {
            stringBuilder.append(hour);
            stringBuilder.append("小时");
        }

        stringBuilder.append(minute);
        stringBuilder.append("分");

        if (restSecond > 0) {
            stringBuilder.append(restSecond);
            stringBuilder.append("秒");
        }

        hms = stringBuilder.toString();
        return hms;
    }

    public static String checkReturnNumber(int number) {
        return checkReturnNumber(number, false);
    }

    /**
     * Zero becomes "00" unless isEn is set; the public overload always passes false.
     */
    private static String checkReturnNumber(int number, boolean isEn) {
        if (0 == number) {
            return isEn ? "0" : "00";
        }
        return number < 10 ? "0" + number : number + "";
    }

    public static String format(long time, String fmt) {
        return getDateFormat(fmt).format(new Date(time));
    }

    /**
     * True only if setDayRecord stored today's yyyy-MM-dd for this user earlier on the same local
     * date.
     */
    public static boolean isSameDay(String userId) {
        String currentDate = DateUtils.format(System.currentTimeMillis(), DateUtils.YMD);
        return TextUtils.equals(SPUtil.getString(GameAppUtils.getInstance(), SPKeyUtils.getKeyBindUser(userId)), currentDate);
    }

    public static void setDayRecord(String userId) {
        String currentDate = DateUtils.format(System.currentTimeMillis(), DateUtils.YMD);
        SPUtil.setString(GameAppUtils.getInstance(), SPKeyUtils.getKeyBindUser(userId), currentDate);
    }

    @SuppressLint("DefaultLocale")
    public static String getTimeLeftDown(long currentTime) {
        // Once at least one full day remains, only the day count is returned, for example "2天".
        // Below a day the day terms are zero and the result is HH:mm:ss.
        if (currentTime <= 0) {
            return "";
        }
        int ms = 1000;
        int mi = 60;
        int hh = mi * 60;
        int dd = hh * 24;

        int second = (int) (currentTime / ms);

        int day = second / 3600 / 24;
        if (day > 0) {
            return day + "天";
        }

        int hour = (second - day * dd) / 3600;
        int minute = (second - hour * hh - day * dd) / 60;
        int secondResult = (second - hour * hh - day * dd - minute * mi);


        return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", secondResult);
    }

    public static int getDay(long millis) {
        // Truncates toward zero, so 1.9 days gives 1.
        return (int) (millis / 1000 / 60 / 60 / 24);
    }

    public static String getDayHour(int currentHour) {
        int day = 24;
        // Zero parts are omitted: 50 gives "2天2小时", 24 gives "1天", and 0 gives "".
        int dayCount = currentHour / day;
        int hour = currentHour % day;
        StringBuilder stringBuilder = new StringBuilder();
        if (dayCount > 0) {
            stringBuilder.append(dayCount);
            stringBuilder.append("天");
        }
        if (hour > 0) {
            stringBuilder.append(hour);
            stringBuilder.append("小时");
        }
        return stringBuilder.toString();
    }

    public static String getHMCountDownStr(long currentTime) {
        String hms = "";

        // Seconds are dropped, so 3659000 ms still shows "01:00".
        int second = (int) (currentTime / 1000);

        int hour = second / 3600;
        int minute = (second - 3600 * hour) / 60;

        hms = checkReturnNumber(hour) + ":" + checkReturnNumber(minute);
        return hms;
    }

    /**
     * The stored value is "date,count". A value from an earlier date is reset to today with count
     * 0. A missing or malformed value returns 0 without writing anything. The key comes from the
     * same SPKeyUtils.getKeyBindUser as isSameDay but lives in the MMKV store, not SPUtil.
     */
    public static int getDayCount(String userId) {
        checkInitMMKV();
        String currentDate = DateUtils.format(System.currentTimeMillis(), DateUtils.YMD);
        String string = sMultiProcessKv.decodeString(SPKeyUtils.getKeyBindUser(userId));
        if (!TextUtils.isEmpty(string)) {
            String[] split = string.split(",");
            if (split.length == 2) {
                if (!TextUtils.equals(currentDate, split[0])) {
                    sMultiProcessKv.encode(SPKeyUtils.getKeyBindUser(userId), currentDate + "," + 0);
                    return 0;
                } else {
                    return Integer.parseInt(split[1]);
                }
            }
        }

        return 0;
    }

    public static void setDayCount(String userId, int count) {
        checkInitMMKV();
        String currentDate = DateUtils.format(System.currentTimeMillis(), DateUtils.YMD);
        // Stamps the count with today's date so getDayCount discards it after the date changes.
        sMultiProcessKv.encode(SPKeyUtils.getKeyBindUser(userId), currentDate + "," + count);
    }
}
