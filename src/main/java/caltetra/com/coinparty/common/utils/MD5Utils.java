package caltetra.com.coinparty.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes values that the server sends in encrypted form (stream pull urls, video app ids and
 * secrets): Base64 of AES/ECB/PKCS5Padding with the 16-byte key below. The stand-in server
 * encrypts with the same key (see stubs/server/PROTOCOL.md).
 */
public class MD5Utils {
    private static final String SIMPLE_KEY = "cpVideoKey202401";

    /**
     * The plain text, or the value as given when it is empty or not in this form.
     */
    public static String decryptSimple(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SIMPLE_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("MD5Utils", "decryptSimple: " + e.getMessage());
            return value;
        }
    }
}
