/*
 * Helpers for file names, media classification and a per-day exam log. getFileExtension is the
 * base: appendNameSuffix uses it to split a name before inserting a suffix, and getMaterialType
 * strips its leading dot and checks the result against the video, audio and image lists in that
 * order. writeExamLog appends a timestamped line on an RxJava I/O thread, and logBundleParams
 * formats a Bundle's entries into one such line. Apart from the static signature map, the methods
 * share no state.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.http.LoadingSubscriber;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FileUtils {
    /**
     * Filled once by the static block when the class first loads; keys are upper-case hex strings.
     */
    public static final HashMap<String, String> signatureExtensions = new HashMap<>();
    //Preset file flags ffd8ff(jpg), 89504e47(png), 47494638(gif), 424D (bmp), 52494646 (avi), 000000(mp4)

    static {
        signatureExtensions.put("FFD8FF", "jpg");
        signatureExtensions.put("89504E47", "png");
        signatureExtensions.put("47494638", "gif");
        signatureExtensions.put("424D", "bmp");
        signatureExtensions.put("52494646", "avi");
        signatureExtensions.put("000000", "mp4");
    }

    /**
     * if the dir does not exist, create it
     *
     * @return the abs path of the dir
     */
    public static String getAppDirPath(Context context, String dirName) {
        // With no Context the result is an empty string rather than a path, so callers must check
        // for it before building file paths.
        if (context == null) {
            return "";
        }
        // getDir creates the directory when it is absent, so the returned path always exists here.
        File dir = context.getDir(dirName, Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }

    /**
     * Returns the lower-case extension including its dot; a preceding ".tar" is kept (e.g. ".tar.gz").
     */
    public static String getFileExtension(String filename) {
        // Null or empty input yields null, while a name with no dot yields an empty string, so
        // callers must handle both.
        if (filename == null || filename.length() <= 0) {
            return null;
        }

        String name = filename.toLowerCase();
        int pos = name.lastIndexOf(".");
        String ext = "";
        if (pos >= 0) {
            ext = name.substring(pos);
            name = name.substring(0, pos);
            // Looks one dot further back only for the .tar case: for 'Data.TAR.GZ' the outer
            // extension is '.gz' and the rest 'data.tar' has '.tar' at index 4, so the result
            // becomes '.tar.gz'. For '.bashrc' the rest is empty and '.bashrc' itself is returned.
            if (name.length() > 0) {
                pos = name.lastIndexOf(".");
                if (pos >= 0) {
                    String innerExt = name.substring(pos);
                    if ((innerExt.length() > 0 && innerExt.equalsIgnoreCase(".tar"))) {
                        // pos indexes the shortened name, which is a prefix of the full lowercased
                        // name, so the same index spans both extensions.
                        ext = filename.toLowerCase().substring(pos);
                    }
                }
            }
        }
        return ext;
    }

    /**
     * Expects the bare extension without its dot, matched case-insensitively; split drops the
     * trailing empty entry, so an empty extension never matches, and a null one throws.
     */
    public static boolean isAudioFile(String extension) {
        String audio_extension = "act,rec,vy1,vy2,vy3,vy3,sc4,dvf,msc," +
                "wma,mp3,wav,aac,cda,flac,m4a,mid,mka,mp2," +
                "mpa,mpc,ape,ofr,ogg,ra,ofr,wv,tta,ac3,dts,";
        List<String> append = Arrays.asList(audio_extension.split(","));
        return append.contains(extension.toLowerCase());
    }

    /**
     * Same lookup as isAudioFile over the image list.
     */
    public static boolean isImageFile(String extension) {
        String image_extension = "bmp,jpg,jpeg,png,tif,gif,pcx,tga,exif,fpx,svg,psd,cdr,pcd,dxf,ufo,eps,ai,raw,wmf,webp,";
        List<String> append = Arrays.asList(image_extension.split(","));
        return append.contains(extension.toLowerCase());
    }

    /**
     * Same lookup as isAudioFile over the video list.
     */
    public static boolean isVideoFile(String extension) {
        String video_extension = "avi,wmv,mpeg,mp4,mov,mkv,flv,f4v,m4v,rmvb,rm,3gp,dat,ts,mts,vob,";
        List<String> append = Arrays.asList(video_extension.split(","));
        return append.contains(extension.toLowerCase());
    }

    public static void writeExamLog(String msg) {
        // The write runs on RxJava's I/O scheduler, so this method returns before the line reaches
        // disk.
        io.reactivex.Flowable.just(msg)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        String pattern = DateFormatUtils.formatDate(LearningApp.getInstance(), "yyyyMMdd", new Date());
                        String logTime = DateFormatUtils.formatDate(LearningApp.getInstance(), "HH:mm:ss", new Date());

                        // One file per day: the yyyyMMdd date names the file inside an exam folder
                        // under PathManager's file directory, and each line starts with the
                        // HH:mm:ss time.
                        File logFile = new File(PathManager.getInstance().getFileDir() + "/exam" + "/" + pattern + ".log");
                        // Parent folders are created first, since FileWriter cannot create missing
                        // directories.
                        if (!logFile.getParentFile().exists()) {
                            logFile.getParentFile().mkdirs();
                        }
                        if (!logFile.exists()) {
                            logFile.createNewFile();
                        }
                        // Opened in append mode so earlier entries of the same day are kept; the
                        // finally block closes the writer even when a write fails.
                        BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
                        try {
                            writer.append(logTime + " " + msg);
                            writer.newLine();
                            writer.flush();
                        } finally {
                            writer.close();
                        }
                    }
                });
    }

    /**
     * Builds one line as the prefix, a fixed label, then key=value pairs each followed by a comma
     * inside brackets, e.g. prefix 'open' and a Bundle holding id=3 give 'open,参数为:[id=3,]', and
     * passes it to writeExamLog; args must not be null.
     */
    public static void logBundleParams(String prefix, Bundle args) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefix);
        buffer.append(",参数为:");
        buffer.append("[");
        Set<String> strings = args.keySet();
        for (Iterator<String> ite = strings.iterator(); ite.hasNext(); ) {
            String key = (String) ite.next();
            buffer.append(key);
            buffer.append("=");
            buffer.append(args.get(key));
            buffer.append(",");
        }
        buffer.append("]");
        writeExamLog(buffer.toString());
    }

    /**
     * append suffix (used as id) to simple file name.
     *
     * @param fileName : old file path
     * @return file name , appended _fileSuffix
     */
    public static String appendNameSuffix(String fileName, String fileSuffix) {
        // Null or empty names come back unchanged.
        if (fileName == null || fileName.equals("")) return fileName;
        int dot = 0;
        String appendName = "";
        // Only the part of fileSuffix before its last dot is used; a suffix with no dot leaves
        // appendName empty, so just an underscore is added.
        if (fileSuffix != null && !fileSuffix.equals("")) {
            dot = fileSuffix.lastIndexOf(".");
            if (dot != -1) {
                appendName = fileSuffix.substring(0, dot);
            }
        }
        String extension = getFileExtension(fileName);
        if (extension == null) extension = "";
        if (!extension.equals("")) {
            // Searches the lowercased name because the extension is lowercase, then cuts the
            // original string so the extension keeps its case.
            dot = fileName.toLowerCase().lastIndexOf(extension);
            if (dot != -1) {
                extension = fileName.substring(dot);
                fileName = fileName.substring(0, dot);
            }
        }
        // Skips the insert when '_' plus appendName already occurs anywhere in the base name, so
        // repeated calls do not stack suffixes. Example: 'Report.PDF' with '42.png' gives
        // 'Report_42.PDF'.
        if (fileName.indexOf("_" + appendName) == -1) {
            fileName += "_" + appendName;
        }
        fileName += extension;
        return fileName;
    }

    /**
     * The name is taken from sourceFileName, else fileName, else name; material must not be null.
     */
    public static String getMaterialType(Material material) {
        String trueName = "";
        if (!TextUtils.isEmpty(material.getSourceFileName())) {
            trueName = material.getSourceFileName();
        } else if (!TextUtils.isEmpty(material.getFileName())) {
            trueName = material.getFileName();
        } else {
            trueName = material.getName();
        }
        String extension = getFileExtension(trueName);
        if (extension == null) {
            extension = "";
        }
        String type = extension;
        // Strips the leading dot, e.g. '.mp4' becomes 'mp4'; a lone '.' is kept as is and an empty
        // extension stays empty.
        if (extension.length() > 1) {
            type = extension.substring(1);
        }
        // Video is tested first, then audio, then image; anything else returns the bare extension,
        // such as 'pdf'.
        if (isVideoFile(type)) {
            type = "video";
        } else if (isAudioFile(type)) {
            type = "audio";
        } else if (isImageFile(type)) {
            type = "image";
        }
        return type;
    }
}
