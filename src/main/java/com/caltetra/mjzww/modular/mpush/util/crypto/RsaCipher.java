package com.caltetra.mjzww.modular.mpush.util.crypto;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import android.util.Base64;

import com.caltetra.mjzww.modular.mpush.api.Constants;
import com.caltetra.mjzww.modular.mpush.api.connection.Cipher;

/**
 * Handshake cipher: RSA/ECB/PKCS1Padding with the server's public key (X.509, Base64; see
 * Constans.MPUSH_PUBLIC_KEY). Data longer than one block is encrypted block by block (key size in
 * bytes - 11 per block). Only the server holds the private key, so decrypt gives nothing here.
 */
public final class RsaCipher implements Cipher {
    private final String publicKey;

    public RsaCipher(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public byte[] encrypt(byte[] data) {
        try {
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
            int block = (key.getModulus().bitLength() + 7) / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            return Constants.EMPTY_BYTES;
        }
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return Constants.EMPTY_BYTES;
    }
}
