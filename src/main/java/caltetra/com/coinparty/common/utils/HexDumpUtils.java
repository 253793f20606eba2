package caltetra.com.coinparty.common.utils;

/**
 * 十六进制字符串 -> 字节
 */
public class HexDumpUtils {

    /**
     * Reads a key written as hex, either plain ("0a1b...") or as a list ("0x0a,0x1b,...").
     * An empty or malformed text gives defaultBytes.
     */
    public static byte[] getHexStringBytes(String hex, byte[] defaultBytes) {
        if (StringUtil.isEmpty(hex)) {
            return defaultBytes;
        }
        String clean = hex.replace("0x", "").replace("0X", "").replaceAll("[,\\s]", "");
        if (clean.length() == 0 || clean.length() % 2 != 0) {
            return defaultBytes;
        }
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(clean.charAt(i * 2), 16);
            int low = Character.digit(clean.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return defaultBytes;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
