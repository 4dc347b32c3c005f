/*
 * Provides a single lazily created IGlobalSettings proxy over the CoreServiceProvider service,
 * using double-checked locking on a volatile field, and refuses cloning.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.common.service.ServiceInvocationHandler;
import com.vivo.v5.common.service.ServiceProxyFactory;
import com.vivo.v5.interfaces.IGlobalSettings;
import com.vivo.v5.webkit.CoreServiceProvider;

@Keep
public class GlobalSettings {
    private GlobalSettings() {
    }
    private static volatile IGlobalSettings sGlobalSettings = null;

    public static IGlobalSettings getInstance() {
        if (sGlobalSettings == null) {
            synchronized (GlobalSettings.class) {
                if (sGlobalSettings == null) {
                    Class<IGlobalSettings> cls = IGlobalSettings.class;
                    IGlobalSettings service = CoreServiceProvider.getGlobalSettings();
                    sGlobalSettings = ServiceProxyFactory.createProxy(cls, new ServiceInvocationHandler(service) {
                        @Override
                        protected final Object loadReal() {
                            // Called by the handler to get the underlying settings service again
                            // from CoreServiceProvider.
                            return CoreServiceProvider.getGlobalSettings();
                        }
                    });
                }
            }
        }
        return sGlobalSettings;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        super.clone();
        throw new CloneNotSupportedException("doesn't implement Cloneable");
    }
}
