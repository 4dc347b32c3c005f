// Stand-in for the maker's V5 web SDK: makes a dynamic proxy of a service interface.
package com.vivo.v5.common.service;

import java.lang.reflect.Proxy;

public final class ServiceProxyFactory {

    private ServiceProxyFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T createProxy(Class<T> cls, ServiceInvocationHandler handler) {
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, handler);
    }
}
