/*
 * Builds the app's working directory paths under a root folder named "vcollege" and creates each
 * directory when its path is asked for. The root is on external storage while that is mounted and
 * in the app's internal files directory otherwise, and each root is cached in a static field once
 * computed. Callers use the shared instance from getInstance.
 */
package com.vivo.it.college.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.vivo.it.college.application.LearningApp;

import java.io.File;

public class PathManager {

    private static volatile PathManager instance;

    /**
     * Suffixes that begin and end with a slash, appended directly to the root, e.g. root + fileDir
     * gives ".../vcollege/.file/".
     */
    protected String fileDir = "/.file/";
    protected String tmpDir = "/tmp/";
    protected String securityDir = "/security/";
    public String imageDir = "/image/";

    private static String cachedExternalRoot = "";
    private static String cachedInternalRoot = "";

    //文件目录的类别
    private enum DirType {
        IMAGE,
        FILE,
        TMP,
        SECURITY
    }

    private void ensureDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        if (!new File(dir).exists()) {
            new File(dir).mkdirs();
        }
    }

    public PathManager() {

    }

    public static PathManager getInstance() {
        if (instance == null) {
            synchronized (PathManager.class) {
                if (instance == null) {
                    instance = new PathManager();
                }
            }
        }

        return instance;
    }

    /**
     * With the root "/storage/emulated/0/vcollege", FILE resolves to
     * "/storage/emulated/0/vcollege/.file/" and that directory is created if absent. If building
     * the path throws, the value it held at that point is returned, which may be the empty string.
     */
    private String resolveDir(DirType type) {
        String dir = "";
        try {
            switch (type) {
                case FILE:
                    dir = getRootDir() + fileDir;
                    break;
                case IMAGE:
                    dir = getRootDir() + imageDir;
                    break;
                case TMP:
                    dir = getRootDir() + tmpDir;
                    break;
                case SECURITY:
                    // SECURITY skips getRootDir and uses internal storage whether or not external
                    // storage is mounted.
                    dir = LearningApp.getInstance().getFilesDir() + securityDir;
                    break;
                default:
                    break;
            }
            ensureDir(dir);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dir;
    }

    public String getFileDir() {
        return resolveDir(DirType.FILE);
    }

    public String getImageDir() {
        return resolveDir(DirType.IMAGE);
    }

    public String getRootDir() {
        // The mount state is checked on every call, so after it changes the other cached root is
        // returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (cachedExternalRoot == null || cachedExternalRoot.isEmpty()) {
                cachedExternalRoot = Environment.getExternalStorageDirectory().getPath() + File.separator + "vcollege";
            }
            return cachedExternalRoot;
        } else {
            if (cachedInternalRoot == null || cachedInternalRoot.isEmpty()) {
                cachedInternalRoot =LearningApp.getInstance().getApplicationContext().getFilesDir() + File.separator + "vcollege";
            }
            return cachedInternalRoot;
        }
    }

    public String getSecurityDir() {
        return resolveDir(DirType.SECURITY);
    }

    public String getTmpDir() {
        return resolveDir(DirType.TMP);
    }

    /**
     * Creates the image, file and temporary directories up front; the security directory is made
     * only when getSecurityDir is called.
     */
    public void createDirs() {
        String root = getRootDir();
        ensureDir(root + imageDir);
        ensureDir(root + fileDir);
        ensureDir(root + tmpDir);
    }
}
