// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): file helpers.
package com.yanzhenjie.andserver.util;

import java.net.URLConnection;

public class FileUtils {
    /**
     * The MIME type for a file name, never null: HLS playlists and segments by name, others as
     * the JDK guesses them, else "application/octet-stream".
     */
    public static String getMimeType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        if (name.endsWith(".ts")) {
            return "video/mp2t";
        }
        String mimeType = URLConnection.guessContentTypeFromName(name);
        return mimeType == null ? "application/octet-stream" : mimeType;
    }
}
