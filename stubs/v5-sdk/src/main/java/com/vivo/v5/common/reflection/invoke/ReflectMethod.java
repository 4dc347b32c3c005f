// Stand-in for the maker's V5 web SDK: one method of a class, looked up and called by reflection.
package com.vivo.v5.common.reflection.invoke;

import com.vivo.v5.common.LogUtils;

import java.lang.reflect.Method;

public final class ReflectMethod {
    private static final String TAG = "ReflectMethod";
    private final Class<?> cls;
    private Method method;

    private ReflectMethod(Class<?> cls) {
        this.cls = cls;
    }

    /**
     * A null class gives a ReflectMethod that binds nothing and whose invoke returns null.
     */
    public static ReflectMethod of(Class<?> cls) {
        return new ReflectMethod(cls);
    }

    /**
     * Looks the method up among those the class declares, hidden and non-public ones included. If
     * it is not found, invoke returns null.
     */
    public void bindMethod(String name, Class<?>... parameterTypes) {
        if (cls == null) {
            return;
        }
        try {
            method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
        } catch (NoSuchMethodException | SecurityException e) {
            LogUtils.log(TAG, "bind " + cls.getName() + "." + name + " fail: " + e);
        }
    }

    /**
     * Returns what the method returns, or null when no method is bound or the call throws.
     */
    public Object invoke(Object receiver, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {
            LogUtils.log(TAG, "invoke " + method.getName() + " fail: " + e);
            return null;
        }
    }
}
