/*
 * Holds two virtual game type constants: push is 3 and candy is 4.
 */
package caltetra.com.coinparty.utils;

public class VirtualGameUtils {
    public static final int VIRTUAL_GAME_TYPE_PUSH = 3;//虚拟
    public static final int VIRTUAL_GAME_TYPE_CANDY = 4;//虚拟
}
