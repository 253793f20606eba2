/*
 * Hashes files, strings and byte arrays with MD5, and strings with SHA-1 or HMAC-SHA1, returning
 * each digest as lowercase hex text. Strings are first encoded with the UTF-8 charset from
 * Constants. Every public method funnels its raw digest through toHex. Every hashing method
 * catches any exception inside its try block and returns an empty string instead.
 */
package caltetra.com.coinparty.modular.mpush.util.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.caltetra.mjzww.modular.mpush.api.Constants;
import caltetra.com.coinparty.modular.mpush.util.IOUtils;

public final class MD5Utils {

    /**
     * The file is hashed in 10240-byte chunks, so it never has to fit in memory. A missing or
     * unreadable file yields an empty string, and the stream is closed in every case.
     */
    public static String encrypt(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[10240];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            IOUtils.close(in);
        }
    }

    public static String encrypt(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes(Constants.UTF_8));
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each byte becomes two hex digits, high nibble first. The masks stop sign extension: byte -1
     * is 0xff, giving nibbles 15 and 15, so "ff". Output is always twice the input length: 16 MD5
     * bytes give 32 characters.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer ret = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
            ret.append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return ret.toString();
    }

    /**
     * The key's UTF-8 bytes become the HMAC key. The 20-byte MAC comes back as 40 hex characters.
     */
    public static String hmacSha1(String value, String key) {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(Constants.UTF_8), "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            mac.update(value.getBytes(Constants.UTF_8));
            return toHex(mac.doFinal());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SHA-1 gives 20 bytes, so the result is 40 hex characters.
     */
    public static String sha1(String value) {
        try {
            return toHex(MessageDigest.getInstance("SHA-1").digest(value.getBytes(Constants.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

}
