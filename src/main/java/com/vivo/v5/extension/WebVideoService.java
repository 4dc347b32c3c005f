/*
 * Exposes one shared IWebVideoService proxy, built lazily around the CoreServiceProvider service
 * with double-checked locking. It also defines integer codes for video states.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.common.service.ServiceInvocationHandler;
import com.vivo.v5.common.service.ServiceProxyFactory;
import com.vivo.v5.interfaces.IWebVideoService;
import com.vivo.v5.webkit.CoreServiceProvider;

@Keep
public class WebVideoService {
    /**
     * The state codes run from 1000 to 1006 by value: create 1000, start 1001, restart 1002,
     * resume 1003, pause 1004, stop 1005, destroy 1006.
     */
    public static final int STATE_CREATE = 1000;
    public static final int STATE_DESTROY = 1006;
    public static final int STATE_PAUSE = 1004;
    public static final int STATE_RESTART = 1002;
    public static final int STATE_RESUME = 1003;
    public static final int STATE_START = 1001;
    public static final int STATE_STOP = 1005;
    private static volatile IWebVideoService sWebVideoService = null;

    private WebVideoService() {
    }

    public static IWebVideoService getInstance() {
        if (sWebVideoService == null) {
            synchronized (WebVideoService.class) {
                if (sWebVideoService == null) {
                    Class<IWebVideoService> cls = IWebVideoService.class;
                    IWebVideoService service = CoreServiceProvider.getWebVideoService();
                    sWebVideoService = ServiceProxyFactory.createProxy(cls, new ServiceInvocationHandler(service) {
                        @Override
                        protected final Object loadReal() {
                            // Invoked by the handler to look the video service up again from
                            // CoreServiceProvider.
                            return CoreServiceProvider.getWebVideoService();
                        }
                    });
                }
            }
        }
        return sWebVideoService;
    }
}
