// Stand-in for the maker's V5 web SDK: hands the calls made on a service proxy to the real service
// object, which is looked up again (loadReal) for as long as it is missing.
package com.vivo.v5.common.service;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ServiceInvocationHandler implements InvocationHandler {
    private Object real;

    public ServiceInvocationHandler(Object real) {
        this.real = real;
    }

    protected abstract Object loadReal();

    public Object getReal() {
        if (real == null) {
            real = loadReal();
        }
        return real;
    }

    /**
     * With no real service, a call returns null, or false or 0 for a primitive return type.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object target = getReal();
        if (target == null) {
            return defaultValue(method.getReturnType());
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object defaultValue(Class<?> type) {
        // The one element of a new primitive array holds that type's zero value.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
