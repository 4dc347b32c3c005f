/*
 * Lazily creates one shared IReportSetting proxy over the CoreServiceProvider service with
 * double-checked locking. It also answers one query with a default when no underlying service is
 * available.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.common.service.ServiceInvocationHandler;
import com.vivo.v5.common.service.ServiceProxyFactory;
import com.vivo.v5.interfaces.IReportSetting;
import com.vivo.v5.webkit.CoreServiceProvider;

import java.lang.reflect.Method;

@Keep
public class ReportSetting {
    /**
     * Result that getMaxReportPerPage returns while the handler has no underlying service.
     */
    private static final int DEFAULT_MAX_REPORT_COUNT_PER_PAGE = 20;
    @SuppressWarnings("unused")
    private static final String TAG = "ReportSetting";
    private static volatile IReportSetting sReportSetting = null;

    private ReportSetting() {
    }

    public static IReportSetting getInstance() {
        if (sReportSetting == null) {
            synchronized (ReportSetting.class) {
                if (sReportSetting == null) {
                    Class<IReportSetting> cls = IReportSetting.class;
                    IReportSetting service = CoreServiceProvider.getReportSetting();
                    sReportSetting = ServiceProxyFactory.createProxy(cls, new ServiceInvocationHandler(service) {
                        @Override
                        protected final Object loadReal() {
                            return CoreServiceProvider.getReportSetting();
                        }

                        @Override
                        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Only getMaxReportPerPage gets special handling: when getReal()
                            // returns null, it answers 20 directly instead of delegating. Every
                            // other method, and that one too when a service exists, goes through
                            // the handler's normal invoke. For example, with no service,
                            // getMaxReportPerPage() yields 20.
                            return (!method.getName().equals("getMaxReportPerPage") || getReal() != null) ? super.invoke(proxy, method, args) : Integer.valueOf(DEFAULT_MAX_REPORT_COUNT_PER_PAGE);
                        }
                    });
                }
            }
        }
        return sReportSetting;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Cloning is refused on every call.
        throw new CloneNotSupportedException("doesn't implement Cloneable");
    }
}
