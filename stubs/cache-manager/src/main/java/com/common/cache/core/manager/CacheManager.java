// Stand-in for the cache manager library that the settings screen calls: clearing the cache
// deletes what the running app keeps in its cache directory.
package com.common.cache.core.manager;

import android.app.Application;

import java.io.File;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            File[] files = app.getCacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
