/*
 * Holds one printer configuration for a merchant. id, userId and uid identify it, and name and
 * restaurantArea describe it. Three string rules (print type, port type and order type) are kept
 * alongside printSort, printSize and a taste flag. The timestamps are java.util.Date objects,
 * which are mutable, and the getters return the stored instance itself, so changing the returned
 * object changes this record.
 */
package cn.garravan.valririo.sync.entity;

import java.util.Date;

public class SyncClientPrinter extends Entity {

    private int id;

    /**
     * 数据所属的商家
     */
    private int userId;

    private long uid;

    private String name;

    private String restaurantArea;

    private String clientPrintTypeRule;

    private String portTypeRule;

    private Date createDatetime;

    private Date sysUpdateDatetime;

    private String printOrderTypeRule;

    private int isPrintDifTasteInSameProduct;

    /**
     * An Integer field, so getPrintSort returns null until set. setPrintSort takes an int, so
     * after any call the field holds a boxed value and the setter cannot put it back to null.
     */
    private Integer printSort;

    private int printSize;

    /**
     * Pins the identifier that Java serialization checks when reading an instance back; changing
     * it makes instances serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 982742405491663992L;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getRestaurantArea() {
        return restaurantArea;
    }

    public void setRestaurantArea(String restaurantArea) {
        this.restaurantArea = restaurantArea;
    }

    public String getClientPrintTypeRule() {
        return clientPrintTypeRule;
    }

    public void setClientPrintTypeRule(String clientPrintTypeRule) {
        this.clientPrintTypeRule = clientPrintTypeRule;
    }

    public String getPortTypeRule() {
        return portTypeRule;
    }

    public void setPortTypeRule(String portTypeRule) {
        this.portTypeRule = portTypeRule;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Date getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(Date sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public String getPrintOrderTypeRule() {
        return printOrderTypeRule;
    }

    public void setPrintOrderTypeRule(String printOrderTypeRule) {
        this.printOrderTypeRule = printOrderTypeRule;
    }

    public int getIsPrintDifTasteInSameProduct() {
        return isPrintDifTasteInSameProduct;
    }

    public void setIsPrintDifTasteInSameProduct(int isPrintDifTasteInSameProduct) {
        this.isPrintDifTasteInSameProduct = isPrintDifTasteInSameProduct;
    }

    public Integer getPrintSort() {
        return printSort;
    }

    public void setPrintSort(int printSort) {
        this.printSort = printSort;
    }

    public int getPrintSize() {
        return printSize;
    }

    public void setPrintSize(int printSize) {
        this.printSize = printSize;
    }
}
