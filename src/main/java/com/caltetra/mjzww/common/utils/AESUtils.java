package com.caltetra.mjzww.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the values the server sends encrypted (the NIM account and token): Base64 text of
 * AES/ECB/PKCS5Padding with the key below. The protocol is written down in stubs/server/PROTOCOL.md; the
 * HTTP stand-in server encrypts with the same key.
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * 16字节密钥，与服务端一致
     */
    private static final String NIM_KEY = "NimAccountKey16b";

    /**
     * 解密网易云信账号/token，失败返回""
     */
    public static String decryptNim(String encrypted) {
        if (StringUtil.isEmpty(encrypted)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(NIM_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] decoded = Base64.decode(encrypted, Base64.DEFAULT);
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AESUtils", "decryptNim failed: " + e);
            return "";
        }
    }
}
