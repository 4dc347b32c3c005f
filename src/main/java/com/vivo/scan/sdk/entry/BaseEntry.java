package com.vivo.scan.sdk.entry;

import java.io.Serializable;

/**
 * Base of the parsed scan entries; each subclass reads its own fields in dataParse.
 */
public abstract class BaseEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean dataParse(String data) {
        return true;
    }
}
