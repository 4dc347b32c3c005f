// Stand-in for the Alipay scan engine (mPaaS com.alipay.ma, not served): what a decode found.
package com.alipay.ma.decode;

public class DecodeResult {
    /** The code's text, or null when no code was found. */
    public String strCode;
}
