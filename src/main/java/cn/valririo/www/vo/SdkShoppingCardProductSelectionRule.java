package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class SdkShoppingCardProductSelectionRule implements Serializable {
    private int isIncludeAll;
    private ArrayList<SdkShoppingCardProductSelectionRuleItem> items;
    private long shoppingCardRuleUid;
    private long uid;
    private int userId;

    public int getIsIncludeAll() {
        return isIncludeAll;
    }

    public void setIsIncludeAll(int isIncludeAll) {
        this.isIncludeAll = isIncludeAll;
    }

    /**
     * This returns the stored list, not a copy. setItems stores the caller's list by reference, so
     * later changes on either side show up in both.
     */
    public ArrayList<SdkShoppingCardProductSelectionRuleItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SdkShoppingCardProductSelectionRuleItem> items) {
        this.items = items;
    }

    public void setShoppingCardRuleUid(long shoppingCardRuleUid) {
        this.shoppingCardRuleUid = shoppingCardRuleUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
