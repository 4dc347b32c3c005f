/*
 * Maps courier codes to display names through a singleton; the holder class delays construction
 * until getInstance is first called.
 */
package com.vivo.scan.sdk.entry.courier;

import android.text.TextUtils;

import java.util.HashMap;

import scan.sdk.base.core.SdkConfig;

public class CourierRegistry {

    private HashMap<String, String> courierMap;

    /**
     * The JVM initializes this class once, on first access, which makes the lazy creation
     * thread-safe.
     */
    private static class InstanceHolder {
        private static final CourierRegistry INSTANCE = new CourierRegistry();
    }

    public static final CourierRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CourierRegistry() {
        loadCourierMap();
        throw null;
    }

    private void loadCourierMap() {
        SdkConfig.getInstance().init();
        throw null;
    }

    /**
     * A null map gives the literal "OTHER"; an unknown code or an empty name gives the map's own
     * "OTHER" value.
     */
    public String getCourierName(String cpCode) {
        if(courierMap == null) return "OTHER";
        if(courierMap.containsKey(cpCode) && !TextUtils.isEmpty(courierMap.get(cpCode))) {
            return courierMap.get(cpCode);
        } else {
            return courierMap.get("OTHER");
        }
    }
}
