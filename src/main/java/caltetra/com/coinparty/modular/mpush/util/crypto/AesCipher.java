package caltetra.com.coinparty.modular.mpush.util.crypto;

import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import caltetra.com.coinparty.modular.mpush.api.Constants;
import caltetra.com.coinparty.modular.mpush.api.connection.Cipher;

/**
 * Session cipher of a connection: AES/CBC/PKCS5Padding with the key and IV that the client made for
 * it and sent in the handshake. A failure gives Constants.EMPTY_BYTES.
 */
public final class AesCipher implements Cipher {
    public final byte[] key;
    public final byte[] iv;

    public AesCipher(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    /**
     * A new 16-byte key and IV from SecureRandom.
     */
    public static AesCipher random() {
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        return new AesCipher(key, iv);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return doFinal(javax.crypto.Cipher.ENCRYPT_MODE, data);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return doFinal(javax.crypto.Cipher.DECRYPT_MODE, data);
    }

    private byte[] doFinal(int mode, byte[] data) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return Constants.EMPTY_BYTES;
        }
    }
}
