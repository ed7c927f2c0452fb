/*
 * Pairs a customer privilege card item with a use count that can be set or increased.
 */
package cn.garravan.valririo.checkout.vo;

public class SelectPrivilegeCardItem {
    private CustomerPrivilegeCardItem cardItem;
    private int useTimes;

    /**
     * Leaves useTimes at the int default of 0.
     */
    public SelectPrivilegeCardItem(CustomerPrivilegeCardItem cardItem) {
        this.cardItem = cardItem;
    }

    public SelectPrivilegeCardItem(CustomerPrivilegeCardItem cardItem, int useTimes) {
        this.cardItem = cardItem;
        this.useTimes = useTimes;
    }

    public void addUseTimes(int useTimes) {
        // Adds to the current count, so calls with 1 and then 2 leave 3 on a fresh item.
        this.useTimes = this.useTimes + useTimes;
    }

    public CustomerPrivilegeCardItem getCardItem() {
        return cardItem;
    }

    public void setCardItem(CustomerPrivilegeCardItem cardItem) {
        this.cardItem = cardItem;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }
}
