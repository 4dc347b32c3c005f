package com.vivo.it.college.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.vivo.it.college.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Log lines of the HTTP clients, user events, and the file helpers that go with opening and
 * saving files.
 */
public class AnalyticsUtils {
    private static final String FILE_PROVIDER_AUTHORITY = "com.vivo.it.college.fileprovider";

    public static void log(String message) {
        LogUtils.debug("analytics", message);
    }

    public static void logHttp(String message) {
        LogUtils.debug("analytics_http", message);
    }

    public static void logPlayerHttp(String message) {
        LogUtils.debug("analytics_player_http", message);
    }

    public static void logLearn(String message) {
        LogUtils.debug("analytics_learn", message);
    }

    public static void trackEvent(Context context, String event) {
        LogUtils.info("analytics_event", event);
    }

    /**
     * The file path behind a file: or content: URI (MediaStore "_data" column); null when none is
     * known.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Creates the folders above path, so a file can be written there.
     */
    public static void prepareFile(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Opens the file in another app chosen by its MIME type, through the app's FileProvider.
     */
    public static void openFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file),
                mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawable for a file extension given without the dot, e.g. "pdf".
     */
    public static int getFileIconRes(String suffix) {
        String extension = suffix == null ? "" : suffix.toLowerCase();
        switch (extension) {
            case "doc":
            case "docx":
                return R.drawable.college_file_word;
            case "ppt":
            case "pptx":
                return R.drawable.college_file_ppt;
            case "xls":
            case "xlsx":
                return R.drawable.college_file_excel;
            case "pdf":
                return R.drawable.college_file_pdf;
            case "rar":
            case "zip":
                return R.drawable.college_file_rar;
            case "apk":
                return R.drawable.college_file_apk;
            case "txt":
                return R.drawable.college_file_txt;
            default:
                if (FileUtils.isAudioFile(extension)) {
                    return R.drawable.college_file_audio;
                }
                if (FileUtils.isVideoFile(extension)) {
                    return R.drawable.college_file_video;
                }
                return R.drawable.college_file_unknown;
        }
    }

    /**
     * getFileIconRes as text: the drawable id in decimal.
     */
    public static String getFileTypeIcon(String suffix) {
        return String.valueOf(getFileIconRes(suffix));
    }

    /**
     * Writes the bitmap as a JPEG to path and tells the media scanner about it.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String path) throws IOException {
        prepareFile(path);
        File file = new File(path);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Returns false when the copy fails.
     */
    public static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the text as UTF-8, replacing the file.
     */
    public static void writeToFile(String content, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
