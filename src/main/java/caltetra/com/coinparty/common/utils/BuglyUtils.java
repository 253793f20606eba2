package caltetra.com.coinparty.common.utils;

/**
 * The user the crash reports are filed under.
 */
public class BuglyUtils {

    private static String sUserId;

    public static void setUserID(String userId) {
        sUserId = userId;
    }
}
