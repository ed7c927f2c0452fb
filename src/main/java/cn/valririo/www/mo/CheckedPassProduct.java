/*
 * Wraps a PassProduct that has been picked at checkout, together with whether it can be used, a
 * count start time stored as a string, the number of uses since that time, and the guiders linked
 * to it. Equality compares only the customer pass product uid of the wrapped product. Two
 * selections of the same customer pass product therefore match, even if their usage counters or
 * guiders differ.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.valririo.www.vo.SdkGuider;

import java.io.Serializable;
import java.util.List;

/**
 * 选中次卡
 */
public class CheckedPassProduct implements Serializable {
    private static final long serialVersionUID = 3037956744822551613L;
    private PassProduct passProduct;
    /**
     * This is an int flag rather than a boolean. Which values mean usable is decided by the code
     * that sets it.
     */
    private int canUse;
    private String countStartTime;
    /**
     * This count is meant to be read together with countStartTime. The class does not check that
     * the two stay consistent.
     */
    private int useTimesFromCountStartTime;
    private List<SdkGuider> sdkGuiders;

    public PassProduct getPassProduct() {
        return passProduct;
    }

    public void setPassProduct(PassProduct passProduct) {
        this.passProduct = passProduct;
    }

    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    public String getCountStartTime() {
        return countStartTime;
    }

    public void setCountStartTime(String countStartTime) {
        this.countStartTime = countStartTime;
    }

    public int getUseTimesFromCountStartTime() {
        return useTimesFromCountStartTime;
    }

    public void setUseTimesFromCountStartTime(int useTimesFromCountStartTime) {
        this.useTimesFromCountStartTime = useTimesFromCountStartTime;
    }

    public List<SdkGuider> getSdkGuiders() {
        return sdkGuiders;
    }

    public void setSdkGuiders(List<SdkGuider> sdkGuiders) {
        this.sdkGuiders = sdkGuiders;
    }

    /**
     * The method casts obj directly and reads its passProduct. It therefore expects a
     * CheckedPassProduct whose PassProduct has been set on both sides.
     */
    @Override
    public boolean equals(Object obj) {
        CheckedPassProduct checkedPassProduct = (CheckedPassProduct) obj;
        return getPassProduct().getCustomerPassProductUid() ==
                checkedPassProduct.getPassProduct().getCustomerPassProductUid();
    }
}
