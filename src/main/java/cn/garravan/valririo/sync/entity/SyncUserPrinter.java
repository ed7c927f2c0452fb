package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 userprinter
 */
public class SyncUserPrinter extends Entity {

    private int userId;
    private long uid;
    private String name;
    private int printType;
    private String restaurantArea;
    private String orderPrintTypeRule;
    private int printSize;
    /**
     * Boxed, unlike the other int fields, so it can be null when no sort order is stored.
     */
    private Integer printSort;
    private String portTypeRule;
    private int kdsShowMaterial;
    private int kitchenUseReceiptPrinter;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public String getRestaurantArea() {
        return restaurantArea;
    }

    public void setRestaurantArea(String restaurantArea) {
        this.restaurantArea = restaurantArea;
    }

    public String getOrderPrintTypeRule() {
        return orderPrintTypeRule;
    }

    public void setOrderPrintTypeRule(String orderPrintTypeRule) {
        this.orderPrintTypeRule = orderPrintTypeRule;
    }

    public int getPrintSize() {
        return printSize;
    }

    public void setPrintSize(int printSize) {
        this.printSize = printSize;
    }

    /**
     * May return null; unboxing the result straight into an int throws a NullPointerException.
     */
    public Integer getPrintSort() {
        return printSort;
    }

    public void setPrintSort(Integer printSort) {
        this.printSort = printSort;
    }

    public String getPortTypeRule() {
        return portTypeRule;
    }

    public void setPortTypeRule(String portTypeRule) {
        this.portTypeRule = portTypeRule;
    }
}
