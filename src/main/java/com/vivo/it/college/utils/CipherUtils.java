package com.vivo.it.college.utils;

import com.vivo.it.vchat.util.KeyUtil;

/**
 * Encrypts values that go into the URLs of external H5 pages, with the external AES key and
 * vector from KeyUtil (same cipher as CryptoUtils).
 */
public class CipherUtils {
    private static CipherUtils instance;

    public static synchronized CipherUtils getInstance() {
        if (instance == null) {
            instance = new CipherUtils();
        }
        return instance;
    }

    /**
     * Throws when the text is null or encryption fails; the result is Base64 and still needs URL
     * encoding.
     */
    public String encrypt(String plain) throws Exception {
        String encrypted = CryptoUtils.getInstance().encrypt(plain,
                KeyUtil.getExternalAESKey(), KeyUtil.getExternalAESVector());
        if (encrypted == null) {
            throw new Exception("encrypt failed");
        }
        return encrypted;
    }
}
