/*
 * Returns one shared ICommonExtension proxy, built on first use around the CoreServiceProvider
 * service, with loadReal repeating that lookup for the invocation handler.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.common.service.ServiceInvocationHandler;
import com.vivo.v5.common.service.ServiceProxyFactory;
import com.vivo.v5.interfaces.ICommonExtension;
import com.vivo.v5.webkit.CoreServiceProvider;

@Keep
public class CommonExtension {
    private static ICommonExtension instance;

    private CommonExtension() {
    }

    /**
     * The whole method is synchronized, so every call takes the class lock even after the instance
     * exists. That lock also makes the plain field visible across threads.
     */
    public static synchronized ICommonExtension getInstance() {
        if (instance == null) {
            Class<ICommonExtension> cls = ICommonExtension.class;
            ICommonExtension service = CoreServiceProvider.getCommonExtension();
            instance = ServiceProxyFactory.createProxy(cls, new ServiceInvocationHandler(service) {
                @Override
                protected final Object loadReal() {
                    return CoreServiceProvider.getCommonExtension();
                }
            });
        }
        return instance;
    }
}
