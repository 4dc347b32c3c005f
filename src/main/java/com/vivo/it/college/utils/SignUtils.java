package com.vivo.it.college.utils;

import android.util.Base64;

import com.vivo.it.vchat.util.KeyUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key (Base64 X.509 SubjectPublicKeyInfo), RSA/ECB/PKCS1Padding.
 * Text longer than one block (key bytes - 11) is encrypted block by block and the cipher blocks
 * are joined; the result is Base64 without line breaks.
 */
public class SignUtils {
    /**
     * Signs a request: encrypts the JSON text with the app's RSA public key from KeyUtil, so only
     * the server can read it. Returns "" when that fails.
     */
    public static String sign(String unsigned) {
        try {
            return encryptByPublicKey(KeyUtil.getRSAPublicKey(), unsigned);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptByPublicKey(String publicKey, String content) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        int blockSize = (key.getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
