/*
 * Hands out one shared IParamSetting proxy, created on the first call from the CoreServiceProvider
 * service.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.common.service.ServiceInvocationHandler;
import com.vivo.v5.common.service.ServiceProxyFactory;
import com.vivo.v5.interfaces.IParamSetting;
import com.vivo.v5.webkit.CoreServiceProvider;

@Keep
public class ParamSetting {
    private static IParamSetting instance;

    private ParamSetting() {
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one proxy. loadReal lets the
     * handler repeat the CoreServiceProvider lookup.
     */
    public static synchronized IParamSetting getInstance() {
        if (instance == null) {
            Class<IParamSetting> cls = IParamSetting.class;
            IParamSetting service = CoreServiceProvider.getParamSetting();
            instance = ServiceProxyFactory.createProxy(cls, new ServiceInvocationHandler(service) {
                @Override
                protected final Object loadReal() {
                    return CoreServiceProvider.getParamSetting();
                }
            });
        }
        return instance;
    }
}
