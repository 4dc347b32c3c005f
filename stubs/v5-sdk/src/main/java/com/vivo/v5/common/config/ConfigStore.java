// Stand-in for the maker's V5 web SDK: the SDK's configuration store, here only the type of one
// configuration.
package com.vivo.v5.common.config;

public final class ConfigStore {

    private ConfigStore() {
    }

    public static final class Config {
    }
}
