// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): a pass-through message, whose
// payload the app defines.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
