// Stand-in for the Alipay scan engine (mPaaS com.alipay.ma, not served): the kinds of code the
// engine looks for.
package com.alipay.ma;

public enum EngineType {
    /** QR codes and the common barcodes. */
    DEFAULT
}
