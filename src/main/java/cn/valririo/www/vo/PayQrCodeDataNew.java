/*
 * Pairs one local order number with one QR code string. It is the single-code form of the
 * list-based payment QR data.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 订单支付二维码
 *
 */
public class PayQrCodeDataNew implements Serializable {
    private static final long serialVersionUID = 7344968037741951939L;

    private String localOrderNo;

    private String qrCode;

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
