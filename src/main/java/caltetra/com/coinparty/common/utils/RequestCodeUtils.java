/*
 * Defines three distinct int constants, 117, 118 and 119, used as request codes.
 */
package caltetra.com.coinparty.common.utils;

public class RequestCodeUtils {
    public static final int REQUEST_CODE_TASK = 117;
    public static final int REQUEST_ROOM_LIST_TYPE = 118;
    public static final int REQUEST_ROOM_EQU_PAY = 119;
}
