/*
 * Holds a guider's id, name, job number, type, append mode and commission list as a Serializable
 * bean whose identity is guiderUid alone: equals and hashCode ignore every other field.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SdkSaleGuider implements Serializable {

    private static final long serialVersionUID = 7394445412883144307L;

    /**
     * The sole input to equals and hashCode, so changing it while the object sits in a HashSet or
     * HashMap leaves the object filed under its old hash.
     */
    private long guiderUid;

    private String guiderName;

    private String guiderJobNumber;

    private String guiderType;

    //绑定原导购的方式
    private int appendMode;

    /**
     * Gson reads and writes this list under the JSON key newSchemeCommissions, not under the field
     * name.
     */
    @SerializedName(value = "newSchemeCommissions")
    private List<SdkSchemeCommission> sdkSchemeCommissions;

    public long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getGuiderJobNumber() {
        return guiderJobNumber;
    }

    public void setGuiderJobNumber(String guiderJobNumber) {
        this.guiderJobNumber = guiderJobNumber;
    }

    public String getGuiderType() {
        return guiderType;
    }

    public void setGuiderType(String guiderType) {
        this.guiderType = guiderType;
    }

    public int getAppendMode() {
        return appendMode;
    }

    public void setAppendMode(int appendMode) {
        this.appendMode = appendMode;
    }

    public List<SdkSchemeCommission> getSdkSchemeCommissions() {
        return sdkSchemeCommissions;
    }

    public void setSdkSchemeCommissions(List<SdkSchemeCommission> sdkSchemeCommissions) {
        this.sdkSchemeCommissions = sdkSchemeCommissions;
    }


    /**
     * hashCode is derived from guiderUid alone, so equal guiders hash alike in HashSet or
     * HashMap; list contains and remove use this equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The getClass test above means an instance of a subclass never equals a plain
        // SdkSaleGuider, even when both have the same guiderUid.
        SdkSaleGuider sdkSaleGuider = (SdkSaleGuider) o;

        return guiderUid == sdkSaleGuider.guiderUid;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 with XOR, as Long.hashCode does. For guiderUid
        // 4294967301 (2^32 + 5) the halves are 1 and 5, giving a hash of 4.
        return (int) (guiderUid ^ (guiderUid >>> 32));
    }
}
