/*
 * Holds two shared ConfigStore.Config slots as public static fields, which stay null until some
 * code assigns them.
 */
package com.vivo.v5.extension;

import com.vivo.v5.common.config.ConfigStore;

public final class ExtensionConfigs {
    public static ConfigStore.Config primaryConfig;
    public static ConfigStore.Config secondaryConfig;
}
