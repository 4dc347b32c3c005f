/*
 * Stand-in for the app's backend: the keys and ciphers of its protocol. The app's KeyUtil
 * stand-in reads the system properties vchat_util.*; this class fills them (or reads them) and
 * keeps the RSA private half for itself.
 */
package college.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Global AES key and vector (16 characters each, AES-128/CBC/PKCS5, Base64 without line breaks,
 * as the app's CryptoUtils) and the RSA key pair whose public half the app's SignUtils encrypts
 * the request "sign" with (RSA/ECB/PKCS1Padding, block by block).
 */
final class Keys {
    static final String AES_KEY = "vchat_util.AESKey";
    static final String AES_VECTOR = "vchat_util.AESVector";
    static final String RSA_PUBLIC_KEY = "vchat_util.RSAPublicKey";
    static final String HTTPS_KEY = "vchat_util.HttpsKey";
    static final String EXTERNAL_AES_KEY = "vchat_util.ExternalAESKey";
    static final String EXTERNAL_AES_VECTOR = "vchat_util.ExternalAESVector";
    static final String BPM_RSA_PUBLIC_KEY = "vchat_util.BpmRSAPublicKey";
    /** Server-only setting: the Base64 PKCS#8 private half of vchat_util.RSAPublicKey. */
    static final String RSA_PRIVATE_KEY = "college.server.RSAPrivateKey";

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    final String aesKey;
    final String aesVector;
    final String rsaPublicKey;
    private final PrivateKey rsaPrivateKey;

    private Keys(String aesKey, String aesVector, String rsaPublicKey, PrivateKey rsaPrivateKey) {
        this.aesKey = aesKey;
        this.aesVector = aesVector;
        this.rsaPublicKey = rsaPublicKey;
        this.rsaPrivateKey = rsaPrivateKey;
    }

    /**
     * Uses the keys already set as system properties, or generates them and sets the public
     * values as system properties (so an app in the same process reads them through KeyUtil).
     */
    static synchronized Keys fromSystemProperties() throws Exception {
        String aesKey = orGenerate(AES_KEY);
        String aesVector = orGenerate(AES_VECTOR);
        orGenerate(HTTPS_KEY);
        orGenerate(EXTERNAL_AES_KEY);
        orGenerate(EXTERNAL_AES_VECTOR);
        String publicKey = System.getProperty(RSA_PUBLIC_KEY);
        String privateKey = System.getProperty(RSA_PRIVATE_KEY);
        PrivateKey rsaPrivate;
        if (publicKey == null || publicKey.isEmpty()) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
            rsaPrivate = pair.getPrivate();
            System.setProperty(RSA_PUBLIC_KEY, publicKey);
            // A later server in the same process (the next test) uses the same pair.
            System.setProperty(RSA_PRIVATE_KEY, Base64.getEncoder().encodeToString(rsaPrivate.getEncoded()));
        } else if (privateKey == null || privateKey.isEmpty()) {
            throw new IllegalStateException(RSA_PUBLIC_KEY + " is set but " + RSA_PRIVATE_KEY + " is not");
        } else {
            rsaPrivate = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
        }
        if (System.getProperty(BPM_RSA_PUBLIC_KEY) == null) {
            System.setProperty(BPM_RSA_PUBLIC_KEY, publicKey);
        }
        return new Keys(aesKey, aesVector, publicKey, rsaPrivate);
    }

    private static String orGenerate(String property) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) {
            value = randomString(16);
            System.setProperty(property, value);
        }
        return value;
    }

    static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    static String randomDigits(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return builder.toString();
    }

    /** Decrypts the request "sign": RSA blocks of the key's size, joined, Base64. */
    String decryptSign(String sign) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(sign);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        int block = (((RSAKey) rsaPrivateKey).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String encrypt(String plain, String key, String iv) throws Exception {
        byte[] encrypted = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    static String decrypt(String encrypted, String key, String iv) throws Exception {
        byte[] plain = aes(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getMimeDecoder().decode(encrypted));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
