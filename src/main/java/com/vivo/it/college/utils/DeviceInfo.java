/*
 * Holds device-level details for the app: a lazily created single instance that captures screen
 * width and height from the application resources when constructed. It also fetches and keeps this
 * app's PackageInfo on first successful request, and offers static dp-to-pixel conversion and an
 * installed-package lookup.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.vivo.it.college.application.LearningApp;

import java.util.List;

public class DeviceInfo {

    /**
     * Zero-length array used only as the monitor that makes instance creation in getInstance
     * happen once across threads.
     */
    private static final byte[] LOCK = new byte[0];
    private static DeviceInfo instance;
    private PackageInfo packageInfo;

    public static int dpToPx(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; 1.3 dp at density 3.0 gives
        // 3.9 + 0.5 = 4.4, which becomes 4.
        return (int) (dps * scale + 0.5f);
    }

    public static DeviceInfo getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DeviceInfo();
            }
            return instance;
        }
    }

    private DeviceInfo() {
        initScreenSize();
    }

    /**
     * The lookup runs only while packageInfo is null, so after a failure it stays null and the
     * next call tries again.
     */
    public PackageInfo getPackageInfo2() {
        if (packageInfo == null) {
            try {
                packageInfo = LearningApp.getInstance().getPackageManager().getPackageInfo(
                        LearningApp.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

    private int screenHeight;
    private int screenWidth;

    public void initScreenSize() {
        Resources rs = LearningApp.getInstance().getResources();
        try {
            screenWidth = rs.getDisplayMetrics().widthPixels;
            screenHeight = rs.getDisplayMetrics().heightPixels;
            float xdpi = rs.getDisplayMetrics().density;
        } catch (Exception e) {
            // If reading display metrics throws, fixed values of 720 wide by 1080 high are used
            // instead.
            screenHeight = 1080;
            screenWidth = 720;
        }
        String screenSize = screenWidth + "_" + screenHeight;

    }

    /**
     * Scans every installed package and compares names ignoring case, returning on the first
     * match.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

}
