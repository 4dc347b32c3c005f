package com.vivo.it.college.http;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and responses quietly.
 */
public class CloseUtils {
    /**
     * Closes each non-null argument in order; an IOException is printed and the rest still close.
     */
    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
