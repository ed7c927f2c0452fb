/*
 * Groups a list of products to unpack under one unpack uid; the list is stored and returned as the
 * same reference, not copied, and stays null until set.
 */
package cn.valririo.www.mo;

import java.util.List;

public class UnPackDto {
    private long unPackUid;
    private List<ToUnpackItems> toUnpackItems;

    public long getUnPackUid() {
        return unPackUid;
    }

    public void setUnPackUid(long unPackUid) {
        this.unPackUid = unPackUid;
    }

    public List<ToUnpackItems> getToUnpackItems() {
        return toUnpackItems;
    }

    public void setToUnpackItems(List<ToUnpackItems> toUnpackItems) {
        this.toUnpackItems = toUnpackItems;
    }
}
