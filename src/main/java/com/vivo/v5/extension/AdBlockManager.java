/*
 * Lazily builds one process-wide IAdBlockManager proxy around the service returned by
 * CoreServiceProvider and hands that same proxy to every caller.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.common.service.ServiceInvocationHandler;
import com.vivo.v5.common.service.ServiceProxyFactory;
import com.vivo.v5.interfaces.IAdBlockManager;
import com.vivo.v5.webkit.CoreServiceProvider;

@Keep
public class AdBlockManager {
    private AdBlockManager() {
    }
    private static volatile IAdBlockManager sAdBlockManager = null;

    public static IAdBlockManager getInstance() {
        // The unlocked read on the volatile field serves calls after creation. The recheck under
        // the class lock keeps concurrent first calls from building two proxies.
        if (sAdBlockManager == null) {
            synchronized (AdBlockManager.class) {
                if (sAdBlockManager == null) {
                    Class<IAdBlockManager> cls = IAdBlockManager.class;
                    IAdBlockManager service = CoreServiceProvider.getAdBlockManager();
                    sAdBlockManager = ServiceProxyFactory.createProxy(cls, new ServiceInvocationHandler(service) {
                        @Override
                        protected final Object loadReal() {
                            // loadReal repeats the CoreServiceProvider lookup whenever the handler
                            // asks for the underlying service.
                            return CoreServiceProvider.getAdBlockManager();
                        }
                    });
                }
            }
        }
        return sAdBlockManager;
    }
}
