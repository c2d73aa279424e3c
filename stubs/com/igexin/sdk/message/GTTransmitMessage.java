// Stand-in for GeTui push's GTTransmitMessage (the GeTui SDK is not served): a pass-through message,
// whose payload the app parses itself.
package com.igexin.sdk.message;

/**
 * A pass-through push message: raw payload bytes.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
