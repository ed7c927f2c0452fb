/*
 * Holds the payment QR codes for one local order: the order number and a list of QR code entries.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayQrCodeData implements Serializable {
    private static final long serialVersionUID = 7344968037741951939L;

    private String localOrderNo;

    /**
     * Gson reads and writes this list under the JSON key qrCodeDatas instead of the field name.
     */
    @SerializedName(value = "qrCodeDatas")
    private List<SdkQrCodeData> sdkQrCodeDatas;

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public List<SdkQrCodeData> getSdkQrCodeDatas() {
        return sdkQrCodeDatas;
    }

    public void setSdkQrCodeDatas(List<SdkQrCodeData> sdkQrCodeDatas) {
        this.sdkQrCodeDatas = sdkQrCodeDatas;
    }
}
