/*
 * Encrypts and decrypts whole files with a DES cipher whose Key is deserialized from a raw app
 * resource on every call. Decryption streams the plain file bytes into a CipherOutputStream, while
 * encryption reads through a CipherInputStream. Both copy in 1024-byte chunks and then close their
 * streams twice, the second time through closeQuietly.
 */
package com.vivo.it.college.utils;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

/**
 * 对称加密算法-加密解密文件
 */
public class DesCipherUtils {
    //解密
    public static void decryptFile(String from, String to) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            Cipher cipher = Cipher.getInstance("DES");
            // If loadKey returned null, init throws here. decryptFile prints every failure and
            // returns normally, so callers get no failure signal.
            cipher.init(Cipher.DECRYPT_MODE, loadKey());
            inputStream = new FileInputStream(from);
            outputStream = new FileOutputStream(to);
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            byte[] b = new byte[1024];
            int i = 0;
            while ((i = inputStream.read(b)) >= 0) {
                cipherOutputStream.write(b, 0, i);
            }
            // Closing the cipher stream processes the final block, so it must happen before the
            // file stream closes or the tail of the output is lost.
            cipherOutputStream.close();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }
    //加密
    public static void encryptFile(String from, String to) throws Exception {
        // 加密从一个文件到另一个文件
        long start = System.currentTimeMillis();
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, loadKey());
        // This stream is opened outside the try, so a missing source file throws before any output
        // file is created.
        InputStream cipherIS = new FileInputStream(from);
        OutputStream os = null;
        try {
            os = new FileOutputStream(to);
            CipherInputStream cipherInputStream = new CipherInputStream(cipherIS, cipher);
            byte[] b = new byte[1024];
            int i;
            while ((i = cipherInputStream.read(b)) > 0) {
                os.write(b, 0, i);
            }
            cipherInputStream.close();
            cipherIS.close();
            os.close();
        } finally {
            closeQuietly(cipherIS);
            closeQuietly(os);
        }
        // Elapsed time is printed to standard output only when encryption completes without an
        // exception.
        System.out.println("加密用时：" + (System.currentTimeMillis() - start) + "ms");
    }


    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a serialized Key object from the raw resource. If reading or the cast fails, it prints
     * the error and returns null.
     */
    private static Key loadKey() {
        Key key = null;
        try {
            InputStream keyInputStream= LearningApp.getInstance().getResources().openRawResource(R.raw.security);
            ObjectInputStream inputStream = new ObjectInputStream(keyInputStream);
            key = (Key) inputStream.readObject();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }
}
