package caltetra.com.coinparty.modular.cloud.ws;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for the signalling messages of the cloud game socket: the "data" field of each message
 * is the Base64 of a UTF-8 JSON text.
 */
public class Base64Utils {

    public static String encodeToString(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String decodeToString(String base64) {
        if (base64 == null) {
            return null;
        }
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
