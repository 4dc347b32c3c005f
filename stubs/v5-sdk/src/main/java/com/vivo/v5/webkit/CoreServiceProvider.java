// Stand-in for the maker's V5 web SDK: hands out the services of the loaded V5 core. This stand-in
// runs on the platform WebView and loads no core, so there is no service to hand out.
package com.vivo.v5.webkit;

import com.vivo.v5.interfaces.IAdBlockManager;
import com.vivo.v5.interfaces.ICommonExtension;
import com.vivo.v5.interfaces.IGlobalSettings;
import com.vivo.v5.interfaces.IParamSetting;
import com.vivo.v5.interfaces.IReportSetting;
import com.vivo.v5.interfaces.IWebVideoService;

public final class CoreServiceProvider {

    private CoreServiceProvider() {
    }

    public static IAdBlockManager getAdBlockManager() {
        return null;
    }

    public static ICommonExtension getCommonExtension() {
        return null;
    }

    public static IGlobalSettings getGlobalSettings() {
        return null;
    }

    public static IParamSetting getParamSetting() {
        return null;
    }

    public static IReportSetting getReportSetting() {
        return null;
    }

    public static IWebVideoService getWebVideoService() {
        return null;
    }
}
