/*
 * Describes a sync type as a record of id, number and action text, and lists known type numbers as
 * static fields. Several of these numbers match the SdkSync type constants, for example 12 for
 * stock in and 40 for the cashier or clerk add code, so changing one set without the other makes
 * them disagree.
 */
package cn.valririo.www.vo;

public class SdkSyncType {
    /**
     * 商品新增 10
     */
    public static int NUMBER_PRODUCT_ADD = 10;

    /**
     * 商品更新 11
     */
    public static int NUMBER_PRODUCT_UPDATE = 11;

    /**
     * 商品入库 12
     */
    public static int NUMBER_PRODUCT_STOCKFLOW_IN = 12;

    /**
     * 商品出库 13
     */
    public static int NUMBER_PRODUCT_STOCKFLOW_OUT = 13;

    /**
     * Refund, 14, has no counterpart among the SdkSync type constants.
     */
    public static int NUMBER_PRODUCT_STOCKFLOW_REFUND = 14;

    /**
     * 类别新增 20
     */
    public static int NUMBER_CATEGORY_ADD = 20;

    /**
     * 类别更新 21
     */
    public static int NUMBER_CATEGORY_UPDATE = 21;

    /**
     * 客户新增 30
     */
    public static int NUMBER_CUSTOMER_ADD = 30;

    /**
     * 客户更新 31
     */
    public static int NUMBER_CUSTOMER_UPDATE = 31;

    /**
     * 收银员新增 40
     */
    public static int NUMBER_CASHIER_ADD = 40;

    /**
     * 收银员更新 41
     */
    public static int NUMBER_CASHIER_UPDATE = 41;

    /**
     * 档口/导购新增 50
     */
    public static int NUMBER_GUIDER_ADD = 50;

    /**
     * 档口/导购更新 51
     */
    public static int NUMBER_GUIDER_UPDATE = 51;

    /**
     * 优惠活动新增 60
     */
    public static int NUMBER_PROMOTION_ADD = 60;

    /**
     * 优惠活动更新 61
     */
    public static int NUMBER_PROMOTION_UPDATE = 61;

    /**
     * 餐桌新增 70
     */
    public static int NUMBER_RESTAURANTTABLE_ADD = 70;

    /**
     * 餐桌更新 71
     */
    public static int NUMBER_RESTAURANTTABLE_UPDATE = 71;

    /**
     * 供应商新增 80
     */
    public static int NUMBER_SUPPLIER_ADD = 80;

    /**
     * 供应商更新 81
     */
    public static int NUMBER_SUPPLIER_UPDATE = 81;


    private long id;

    /**
     * 同步类型编号
     */
    private int number;

    /**
     * 同步动作描述
     */
    private String action;


    /**
     * The only constructor, so id, number and action are always supplied together; number is not
     * checked against the listed values.
     */
    public SdkSyncType(long id, int number, String action) {
        this.id = id;
        this.number = number;
        this.action = action;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
