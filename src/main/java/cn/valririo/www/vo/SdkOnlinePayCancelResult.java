/*
 * Carries the outcome of cancelling an online payment: whether the cancel took effect, whether the
 * order had already been paid, and the payment result itself. Its Gson annotation ties it to a
 * JSON form.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SdkOnlinePayCancelResult implements Serializable {
    private static final long serialVersionUID = 3684585293278231319L;

    private boolean canceled;

    private boolean payed;

    /**
     * Gson reads and writes this field under the key payResult, so renaming the Java field leaves
     * the JSON unchanged.
     */
    @SerializedName("payResult")
    private SdkPayResult sdkPayResult;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public SdkPayResult getSdkPayResult() {
        return sdkPayResult;
    }

    public void setSdkPayResult(SdkPayResult sdkPayResult) {
        this.sdkPayResult = sdkPayResult;
    }
}
