// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage (a cloud push
// service), which no registry serves: a pushed message and its payload.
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
