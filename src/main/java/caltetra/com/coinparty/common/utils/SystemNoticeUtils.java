/*
 * Saves the server's notice JSON to SharedPreferences under the SP_ keys for the notice bar to
 * read. The text and the home and room flags are stored. When the notice switch is on, the user's
 * closed flag is reset so the notice shows again.
 */
package caltetra.com.coinparty.common.utils;

import org.json.JSONObject;

import caltetra.com.coinparty.utils.GameAppUtils;

/**
 * 系统公告:服务器下发的公告保存在本地,公告栏(SystemNoticeView)从这里读取
 */
public class SystemNoticeUtils {

    public static final String SP_NOTICE_TEXT = "SP_SYSTEM_NOTICE_TEXT";//公告内容
    public static final String SP_NOTICE_HOME = "SP_SYSTEM_NOTICE_HOME";//首页显示
    public static final String SP_NOTICE_ROOM = "SP_SYSTEM_NOTICE_ROOM";//房间显示
    public static final String SP_NOTICE_MUST_SHOW = "SP_SYSTEM_NOTICE_MUST_SHOW";//强制显示
    public static final String SP_NOTICE_CLOSED = "SP_SYSTEM_NOTICE_CLOSED";//用户已关闭

    /**
     * 填充系统通告数据。A null, empty or malformed notice string leaves the previous values.
     */
    public static void fillSystemNotice(String noticeString) {
        try {
            // Parsing happens before any write, so text that fails to parse changes no stored
            // value.
            JSONObject noticeJson = new JSONObject(noticeString);
            // optString gives "" for a missing key, so a notice without noticeText replaces the
            // saved text with "".
            SPUtil.setString(GameAppUtils.getInstance(), SP_NOTICE_TEXT, noticeJson.optString("noticeText"));
            SPUtil.setBoolean(GameAppUtils.getInstance(), SP_NOTICE_HOME, noticeJson.optBoolean("indexNotice"));
            SPUtil.setBoolean(GameAppUtils.getInstance(), SP_NOTICE_ROOM, noticeJson.optBoolean("wawaRoom"));
            // A missing noticeSwitch reads as false, clears the must-show flag and keeps the
            // closed flag.
            boolean turnOn = noticeJson.optBoolean("noticeSwitch");
            SPUtil.setBoolean(GameAppUtils.getInstance(), SP_NOTICE_MUST_SHOW, turnOn);
            // 强制打开公告时，清除关闭状态
            if (turnOn) {
                resetCloseSystemNoticeFlag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除用户关闭公告的状态
     */
    public static void resetCloseSystemNoticeFlag() {
        SPUtil.setBoolean(GameAppUtils.getInstance(), SP_NOTICE_CLOSED, false);
    }
}
