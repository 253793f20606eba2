/*
 * Holds eight consecutive int request codes, 117 through 124; they must stay distinct wherever
 * they are compared to tell returned results apart.
 */
package caltetra.com.coinparty.utils;

public class RequestCodeUtils {
    public static final int REQUEST_CODE_TASK = 117;
    public static final int REQUEST_ROOM_LIST_TYPE = 118;
    public static final int REQUEST_ROOM_EQU_PAY = 119;
    public static final int REQUEST_CLOUD_GAME = 120;
    public static final int REQUEST_CLOUD_CHALLENGE = 121;
    public static final int REQUEST_GO_CHARGE = 122;
    public static final int REQUEST_GO_CHARGE_CHALLENGE = 123;
    public static final int REQUEST_GO_CHALLENGE_BOSS = 124;
}
