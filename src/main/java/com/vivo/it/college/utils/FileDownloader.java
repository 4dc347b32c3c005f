/*
 * Downloads a URL with an HTTP GET into the given file path, creating any missing parent
 * directories first.
 */
package com.vivo.it.college.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {


    public static void downloadFile(String strPath, String savePathAndName) throws IOException {

        URL url = new URL(strPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connects with a 4-second connect timeout; an IOException from connecting or from reading
        // the status propagates to the caller.
        conn.setConnectTimeout(4 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(false);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Charset", "utf-8");// 设置编码
        conn.connect();
        String filename = conn.getURL().getFile();
        filename = filename.substring(filename.lastIndexOf(File.separatorChar) + 1);
        String targetFilePath = savePathAndName;
        File checkFile = new File(targetFilePath);
        if (!checkFile.getParentFile().exists())
            checkFile.getParentFile().mkdirs();
        FileOutputStream out = null;
        InputStream is = null;
        try {
            // Any status other than 200 writes nothing and returns without an exception, so the
            // target file is only created on a 200.
            if (conn.getResponseCode() == 200) {
                out = new FileOutputStream(checkFile);
                is = conn.getInputStream();
                int fileSize = conn.getContentLength();
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } finally {
            // Nested finally blocks make each close and the disconnect run even when an earlier
            // close throws.
            try {
                if (out != null)
                    out.close();
            } finally {
                try {
                    if (is != null)
                        is.close();
                } finally {
                    conn.disconnect();
                }
            }
        }

    }
}
