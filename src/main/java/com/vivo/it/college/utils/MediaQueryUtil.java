/*
 * Reads the device's media index through the ContentResolver and turns each row into a FileInfo,
 * giving lists of audio and video, images, office documents and PDFs, and archives with text and
 * APK files. Each loader queries MediaStore with one of the column arrays below, sorts newest
 * first by modification time, turns that time from seconds into milliseconds, and sets a tag that
 * is either fixed or derived from the extension by getFileTag. Each returns null for a null
 * context. Otherwise it returns a list that stays empty or partly filled if a query throws,
 * because the exception is printed and the cursor closed in finally.
 */
package com.vivo.it.college.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.vivo.it.college.bean.FileInfo;

import java.util.ArrayList;

public class MediaQueryUtil {
    /**
     * Projection for loadImages. A column read in the loop must stay listed here, since
     * getColumnIndex returns -1 for a column missing from the cursor.
     */
    static String[] imageColumns = new String[]{
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.TITLE
    };

    /**
     * Projection for the audio half of loadAudioAndVideo; each of these eight columns is read for
     * every row.
     */
    static String[] audioColumns = new String[]{
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.BUCKET_ID,
        MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.DATE_MODIFIED,
        MediaStore.Audio.Media.MIME_TYPE,
        MediaStore.Audio.Media.SIZE
    };

    /**
     * Projection for the video half of loadAudioAndVideo: the same eight columns as audio, named
     * through the Video constants.
     */
    static String[] videoColumns = new String[]{
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.BUCKET_ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.MIME_TYPE,
        MediaStore.Video.Media.SIZE
    };

    /**
     * Projection for loadDocuments; TITLE, not DISPLAY_NAME, becomes the FileInfo name.
     */
    static String[] documentColumns = new String[]{
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.TITLE
    };

    /**
     * Projection for loadArchives, identical in content to documentColumns.
     */
    static String[] archiveColumns = new String[]{
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.TITLE
    };

    /**
     * Maps a name or full path to a tag by its lower-cased extension, e.g. "/sdcard/Report.PDF"
     * becomes "/sdcard/report.pdf" and returns PDF. A ".docx" name does not end in ".doc", so a
     * longer extension never falls into the shorter branch. An extension not listed, or the empty
     * string, gives OTHER. toLowerCase uses the default locale, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("DefaultLocale")
    static FileFragmentUtil.FileTag getFileTag(String name) {
        String fileName = name.toLowerCase();
        if (fileName == null || fileName.isEmpty()) {
            return FileFragmentUtil.FileTag.OTHER;
        }
        if (fileName.endsWith(".doc")) {
            return FileFragmentUtil.FileTag.WORD;
        } else if (fileName.endsWith(".docx")) {
            return FileFragmentUtil.FileTag.WORDX;
        } else if (fileName.endsWith(".xls")) {
            return FileFragmentUtil.FileTag.EXCEL;
        } else if (fileName.endsWith(".xlsx")) {
            return FileFragmentUtil.FileTag.EXCELX;
        } else if (fileName.endsWith(".ppt")) {
            return FileFragmentUtil.FileTag.PPT;
        } else if (fileName.endsWith(".pptx")) {
            return FileFragmentUtil.FileTag.PPTX;
        } else if (fileName.endsWith(".pdf")) {
            return FileFragmentUtil.FileTag.PDF;
        } else if (fileName.endsWith(".zip")) {
            return FileFragmentUtil.FileTag.ZIP;
        } else if (fileName.endsWith(".rar")) {
            return FileFragmentUtil.FileTag.RAR;
        } else if (fileName.endsWith(".txt")) {
            return FileFragmentUtil.FileTag.TXT;
        } else if (fileName.endsWith(".apk")) {
            return FileFragmentUtil.FileTag.APK;
        }
        return FileFragmentUtil.FileTag.OTHER;
    }

    /**
     * Audio rows come first and video rows after them, each block newest first, so the combined
     * list is not sorted by date as a whole. The two queries sit in separate try blocks, so a
     * failing audio query still lets the video query run.
     */
    public static ArrayList<FileInfo> loadAudioAndVideo(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<FileInfo> result = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            //check audio files
            cursor = contentResolver.query(audioUri,
                    audioColumns, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FileInfo d = new FileInfo();
                    d.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    d.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    d.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    d.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    d.setBucketId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BUCKET_ID)));
                    d.setBucketName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)));
                    // DATE_MODIFIED is stored in seconds; multiplying by 1000 gives milliseconds,
                    // e.g. 1500 becomes 1500000, and the long product leaves room for large
                    // values.
                    d.setDateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000);
                    d.setType(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)));
                    d.setTag(FileFragmentUtil.FileTag.AUDIO);
                    result.add(d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        try {
            //check video files
            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // The same cursor variable is reused here; the audio cursor was already closed by the
            // finally above.
            cursor = contentResolver.query(videoUri,
                    videoColumns, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FileInfo d = new FileInfo();
                    d.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    d.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    d.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    d.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    d.setBucketId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    d.setBucketName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                    d.setDateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) * 1000);
                    d.setType(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
                    d.setTag(FileFragmentUtil.FileTag.VIDEO);

                    // The bitmap this returns is not kept; only the thumbnail file path found by
                    // the query below is stored on the FileInfo.
                    MediaStore.Video.Thumbnails.getThumbnail(contentResolver, d.getId(), MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    Cursor thumbnailCursor = null;

                    try {
                        String[] thumbProjection = {MediaStore.Video.Thumbnails.DATA};
                        ContentResolver thumbContentResolver = context.getContentResolver();
                        // Finds thumbnail rows whose VIDEO_ID equals this video's id. Only the
                        // first row's DATA path is used, and a null or empty path leaves the
                        // thumbnail unset.
                        thumbnailCursor = thumbContentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", new String[]{String.valueOf(d.getId())}, null);
                        if (thumbnailCursor != null && thumbnailCursor.getCount() > 0) {
                            thumbnailCursor.moveToFirst();
                            //thumbnail path by using thumbnailCursor.getString(0)
                            String path = thumbnailCursor.getString(0);
                            if (path != null && !path.isEmpty()) {
                                d.setThumbnail(path);
                            }
                        }

                    } catch (Exception e) {
                        // A thumbnail failure stops here, so the video is still added below, only
                        // without a thumbnail.
                        e.printStackTrace();
                        if (thumbnailCursor != null) {
                            thumbnailCursor.close();
                        }
                    } finally {
                        if (thumbnailCursor != null) {
                            thumbnailCursor.close();
                        }

                    }
                    result.add(d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 加载所有文档文件
     */
    public static ArrayList<FileInfo> loadDocuments(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<FileInfo> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The eight values bind in order to the eight placeholders in where, so a new type needs
        // both a value here and another "mime_type = ?" clause. The literal
        // "application/mspowerpoint" adds a second PowerPoint type beside the one MimeTypeMap
        // gives for "ppt".
        String[] whereValue = new String[]{
            mimeTypeMap.getMimeTypeFromExtension("doc"),
            mimeTypeMap.getMimeTypeFromExtension("docx"),
            mimeTypeMap.getMimeTypeFromExtension("xls"),
            mimeTypeMap.getMimeTypeFromExtension("xlsx"),
            mimeTypeMap.getMimeTypeFromExtension("ppt"),
            mimeTypeMap.getMimeTypeFromExtension("pptx"),
            "application/mspowerpoint",
            mimeTypeMap.getMimeTypeFromExtension("pdf")
        };

        String where = "mime_type= ?  or mime_type = ?  or mime_type = ?  or mime_type = ?  or mime_type = ?  or mime_type = ?  or mime_type = ?  or mime_type = ? ";
        try {
            // The external files table indexes all files, not only media, so the mime filter alone
            // limits what comes back.
            Uri uri = MediaStore.Files.getContentUri("external");
            cursor = contentResolver.query(uri,
                documentColumns, where, whereValue, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    // Rows without a path are skipped, and so are files under the app's own file
                    // directory, so the list shows only files kept elsewhere. getFileDir runs
                    // again for each row and creates that directory if it is missing.
                    if (path == null || path.startsWith(PathManager.getInstance().getFileDir())) {
                        continue;
                    }
                    FileInfo d = new FileInfo();
                    d.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                    d.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                    d.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
                    d.setType(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)));
                    d.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                    d.setDateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * (long) 1000);
                    // The tag comes from the path's extension, so a row whose mime type matched
                    // but whose extension getFileTag does not list is tagged OTHER.
                    d.setTag(getFileTag(d.getPath()));
                    result.add(d);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 加载所有图片文件
     */
    @SuppressLint("InlinedApi")
    public static ArrayList<FileInfo> loadImages(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<FileInfo> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(queryUri,
                imageColumns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // Zero marks the indexes as not yet looked up, for the guard on the first row.
            int ID_COLUMN_INDEX = 0, DATA_COLUMN_INDEX = 0, NAME_COLUMN_INDEX = 0, HEIGHT_COLUMN_INDEX = 0,
                WIDTH_COLUMN_INDEX = 0, SIZE_COLUMN_INDEX = 0, BUCKET_ID_COLUMN_INDEX = 0, BUCKET_NAME_COLUMN_INDEX = 0,
                DATE_MODIFIED_COLUMN_INDEX = 0, TYPE_COLUMN_INDEX = 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // column indexes are looked up once, on the first row
                    if (DATA_COLUMN_INDEX == 0) {
                        // After the lookup DATA's index is 1, because it is second in
                        // imageColumns, so the zero check fails on every later row and this block
                        // is skipped.
                        ID_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        DATA_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        NAME_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                        HEIGHT_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                        WIDTH_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                        SIZE_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                        BUCKET_ID_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        BUCKET_NAME_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        DATE_MODIFIED_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                        TYPE_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                    }
                    String path = cursor.getString(DATA_COLUMN_INDEX);
                    // Images under the app's temporary directory are left out; getTmpDir is
                    // resolved again for each row and creates the directory if it is missing.
                    if (path == null || path.startsWith(PathManager.getInstance().getTmpDir())) {
                        continue;
                    }
                    FileInfo d = new FileInfo();
                    d.setId(cursor.getInt(ID_COLUMN_INDEX));
                    d.setPath(path);

                    d.setName(cursor.getString(NAME_COLUMN_INDEX));
                    // Only this loader sets height and width; the audio, video, document and
                    // archive loaders never call these setters.
                    d.setHeigth(cursor.getInt(HEIGHT_COLUMN_INDEX));
                    d.setWidth(cursor.getInt(WIDTH_COLUMN_INDEX));
                    d.setSize(cursor.getLong(SIZE_COLUMN_INDEX));
                    d.setBucketId(cursor.getLong(BUCKET_ID_COLUMN_INDEX));
                    d.setBucketName(cursor.getString(BUCKET_NAME_COLUMN_INDEX));
                    d.setDateTime(cursor.getLong(DATE_MODIFIED_COLUMN_INDEX) * 1000);
                    d.setType(cursor.getString(TYPE_COLUMN_INDEX));
                    d.setTag(FileFragmentUtil.FileTag.PIC);
                    result.add(d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The query covers zip, two rar mime types, plain text and APK. Tags again come from the
     * path's extension, so a ".txt" path gets TXT and an ".apk" path gets APK.
     */
    public static ArrayList<FileInfo> loadArchives(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<FileInfo> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String rar = mimeTypeMap.getMimeTypeFromExtension("rar");
        // Five values for the five placeholders in where; "application/x-rar-compressed" is listed
        // beside whatever MimeTypeMap reports for "rar".
        String[] whereValue = new String[]{
            mimeTypeMap.getMimeTypeFromExtension("zip"),
            rar, "application/x-rar-compressed",
            mimeTypeMap.getMimeTypeFromExtension("txt"),
            mimeTypeMap.getMimeTypeFromExtension("apk")
        };

        String where = "mime_type= ?  or mime_type = ?  or mime_type = ?  or mime_type = ?  or mime_type = ? ";
        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            cursor = contentResolver.query(uri,
                archiveColumns, where, whereValue, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    // Only rows without a path are skipped; unlike loadDocuments, no app directory
                    // is excluded.
                    if (path == null) {
                        continue;
                    }
                    FileInfo d = new FileInfo();
                    d.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                    d.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                    d.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
                    d.setType(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)));
                    d.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                    d.setDateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * (long) 1000);
                    d.setTag(getFileTag(d.getPath()));
                    result.add(d);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
