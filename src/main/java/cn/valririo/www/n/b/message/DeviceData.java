/*
 * Holder for a device id, an encrypted flag, a content type and raw bytes. Only the bytes can be
 * read back, and the array is stored and returned as given, without copying.
 */
package cn.valririo.www.n.b.message;

public class DeviceData {

    private String deviceId;
    private boolean encrypted;
    private String contentType;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    private byte[] data;
}
