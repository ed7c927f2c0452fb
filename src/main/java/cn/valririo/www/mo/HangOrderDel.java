/*
 * Hang-order job that asks for hung receipts to be deleted, listed by uid under the JSON key data,
 * with a flag about kitchen printing. HangJob's constructor runs first, then this one fixes the
 * type to S_DEL_ORDER.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HangOrderDel extends HangJob {
    private static final long serialVersionUID = -3392225425392035411L;

    @SerializedName(value = "data")
    private List<Long> deleteReceiptUids;

    /**
     * 序列化时使用 isNotKitchenPrint，反序列化时同时接受 IsNotKitchenPrint
     */
    @SerializedName(value = "isNotKitchenPrint", alternate = "IsNotKitchenPrint")
    private boolean isNotKitchenPrint = false;

    /**
     * The flag stays false unless setIsNotKitchenPrint is called or the incoming JSON carries
     * either accepted key.
     */
    public HangOrderDel() {
        type = S_DEL_ORDER;
    }

    public List<Long> getDeleteReceiptUids() {
        return deleteReceiptUids;
    }

    public void setDeleteReceiptUids(List<Long> deleteReceiptUids) {
        this.deleteReceiptUids = deleteReceiptUids;
    }

    public boolean isNotKitchenPrint() {
        return isNotKitchenPrint;
    }

    public void setIsNotKitchenPrint(boolean notKitchenPrint) {
        isNotKitchenPrint = notKitchenPrint;
    }

}
