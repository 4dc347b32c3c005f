// Stand-in for the scan SDK's base (scan.sdk.base.core): the SDK configuration singleton.
package scan.sdk.base.core;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in has no configuration to load.
     */
    public void init() {
    }
}
