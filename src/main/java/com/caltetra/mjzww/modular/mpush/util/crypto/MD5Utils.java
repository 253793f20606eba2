/*
 * Hashes files, strings and byte arrays with MD5, hashes strings with SHA-1 and HMAC-SHA1, and
 * renders each digest as lowercase hex through the shared toHex helper. Every public method except
 * hmacSha1 does all its work inside a try block and returns an empty string on any failure instead
 * of throwing, so an empty result is the only sign of an error.
 */
package com.caltetra.mjzww.modular.mpush.util.crypto;

import com.caltetra.mjzww.modular.mpush.api.Constants;
import caltetra.com.coinparty.modular.mpush.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 计算MD5摘要
 */
public final class MD5Utils {

    public static String encrypt(File file) {
        FileInputStream in = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 10240-byte chunks and feeds only the len bytes actually read, since the
            // last read is usually shorter than the buffer.
            byte[] buf = new byte[10240];
            int len;
            while ((len = in.read(buf)) != -1) {
                messagedigest.update(buf, 0, len);
            }
            return toHex(messagedigest.digest());
        } catch (Exception e) {
            // A missing or unreadable file or a null argument ends here; in is still null if the
            // failure happens before the stream is opened.
            return "";
        } finally {
            IOUtils.close(in);
        }
    }

    public static String encrypt(String str) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(str.getBytes(Constants.UTF_8));
            return toHex(messagedigest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(byte[] data) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(data);
            return toHex(messagedigest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first, so the output is twice the
     * input length: 32 characters for MD5, 40 for SHA-1 and HMAC-SHA1.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {// 把密文转换成十六进制的字符串形式
            // Masking with 0xF0 before shifting keeps a negative byte's sign out of the nibble:
            // 0xA5 (-91) gives 0xA0 >> 4 = 10, printed as 'a', then the low nibble 5, giving "a5".
            sb.append(Character.forDigit((bytes[i] & 0xF0) >> 4, 16));
            sb.append(Character.forDigit((bytes[i] & 0x0F), 16));
        }
        return sb.toString();
    }

    public static String hmacSha1(String value, String key) {
        // The key is encoded before the try, so a null key throws to the caller rather than
        // returning an empty string.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(Constants.UTF_8), "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            mac.update(value.getBytes(Constants.UTF_8));
            return toHex(mac.doFinal());
        } catch (Exception e) {
            return "";
        }
    }

    public static String sha1(String value) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            return toHex(messagedigest.digest(value.getBytes(Constants.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

}
