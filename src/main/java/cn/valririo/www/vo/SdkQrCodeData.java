/*
 * Serializable pair of a payment method string and the QR code content for it; only the implicit
 * constructor exists, so both start null and are filled by setters.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkQrCodeData implements Serializable {

    private static final long serialVersionUID = 4535980606080202518L;

    private String paymethod;
    private String qrCodeData;

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getQrCodeData() {
        return qrCodeData;
    }

    public void setQrCodeData(String qrCodeData) {
        this.qrCodeData = qrCodeData;
    }
}
