/*
 * Extends SdkCustomerPrivilegeCard with its SDK items, a rule name and an int flag for the current
 * user, and groups card status codes in a nested class.
 */
package cn.valririo.www.vo;

import java.util.List;

public class CustomerPrivilegeCardVO extends SdkCustomerPrivilegeCard {

    /**
     * Package-private and null until set.
     */
    List<SdkCustomerPrivilegeCardItem> items;

    private String ruleName;

    private int currentUserCanUse = 0;  //是否当前用户可用

    public List<SdkCustomerPrivilegeCardItem> getItems() {
        return items;
    }

    public void setItems(List<SdkCustomerPrivilegeCardItem> items) {
        this.items = items;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getCurrentUserCanUse() {
        return currentUserCanUse;
    }

    public void setCurrentUserCanUse(int currentUserCanUse) {
        this.currentUserCanUse = currentUserCanUse;
    }

    /**
     * An inner class holding only constants. They are reached as
     * CustomerPrivilegeCardVO.CustomerPrivilegeCardStatus.ACTIVATED without any instance.
     */
    public class CustomerPrivilegeCardStatus {
        public static final int DEL = -1;
        public static final int DISABLE = 0;
        public static final int WAIT_TO_ACTIVATED = 1;
        public static final int ACTIVATED = 5;
    }
}
