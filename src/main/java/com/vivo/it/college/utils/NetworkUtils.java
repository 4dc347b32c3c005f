/*
 * Answers whether the device is online, and over which kind of network, by asking
 * ConnectivityManager afresh on each call; every check goes through getActiveNetwork, so a missing
 * service counts as offline.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Reads the active network from ConnectivityManager.
 */
public class NetworkUtils {
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service gives null here, which callers read as no network rather than failing.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static boolean isConnectedType(Context context, int type) {
        NetworkInfo info = getActiveNetwork(context);
        // Needs a connected network of exactly this type, so a Wi-Fi network that is still
        // connecting makes isWifi false.
        return info != null && info.isConnected() && info.getType() == type;
    }

    /**
     * The type name of the active network, e.g. "WIFI" or "MOBILE"; null when there is none.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Unlike the checks, this names the network even before it is connected.
        return info == null ? null : info.getTypeName();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Alias of isNetworkConnected, as is isNetworkAvailable(Context); isMobileNetwork is likewise
     * an alias of isMobileConnected.
     */
    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Like isNetworkAvailable(Context); when there is no network and offlineTip is not null, it is
     * shown as a toast.
     */
    public static boolean isNetworkAvailable(Context context, String offlineTip) {
        boolean available = isNetworkConnected(context);
        if (!available && offlineTip != null) {
            // Toast needs a thread with a Looper, so call this with a tip from the UI thread.
            Toast.makeText(context, offlineTip, Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    public static boolean isWifi(Context context) {
        return isConnectedType(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnectedType(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobileConnected(context);
    }
}
