package caltetra.com.coinparty.common.utils;

public class ConvertUtil {

    /**
     * value, or defaultValue when value is null.
     */
    public static String NVL(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
