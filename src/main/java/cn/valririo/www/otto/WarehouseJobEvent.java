/*
 * Carries a warehouse job result as a mutable message: an int type code chosen from the constants
 * below, plus whatever payload the sender fills in. The payload can be picking, purchase, returns
 * or receive-material lists, a BigDecimal count, a list of status ints and a tag string. Every
 * payload field starts null and stays null until its setter is called, so a reader must null-check
 * any field its type code does not use. Setters store the given reference as is, so later changes
 * to a passed list show through the getter.
 */
package cn.valririo.www.otto;

import cn.valririo.www.mo.warehose.PickingOrder;
import cn.valririo.www.mo.warehose.PurchaseOrder;
import cn.valririo.www.mo.warehose.ReceiveMaterial;
import cn.valririo.www.mo.warehose.ReturnsOrder;

import java.math.BigDecimal;
import java.util.List;

public class WarehouseJobEvent {
    /**
     * The codes run from -881 down to -910, 30 consecutive negative values in all. A new code
     * needs a value not already listed, because type is the only field that tells the cases apart.
     */
    public static final int TYPE_GET_PURCHASE_LIST_SUCCESS = -881;
    public static final int TYPE_GET_PICKING_ORDER_WORK_SUCCESS = -882;
    public static final int TYPE_SAVE_PICKING_SUCCESS = -883;
    public static final int TYPE_COMMIT_PICKING_SUCCESS = -884;
    public static final int TYPE_SAVE_PURCHASE_SUCCESS = -885;
    public static final int TYPE_COMMIT_PURCHASE_SUCCESS = -886;
    public static final int TYPE_GET_PRODUCT_AREA_RULES = -887;
    public static final int TYPE_GET_RETURNS_ORDER_COUNT = -888;
    public static final int TYPE_GET_RETURNS_SAVE = -889;
    public static final int TYPE_GET_RETURNS_CREATE = -890;
    public static final int TYPE_GET_UPDATE_ALLOCATE_CASHIER_LIST = -891;
    public static final int TYPE_GET_SALES_ORDER_COUNT = -892;
    public static final int TYPE_SALES_ORDER_SAVE = -893;
    public static final int TYPE_SALES_ORDER_UNCLAIMED_LIST = -894;
    public static final int TYPE_RETURNS_ORDER_UNCLAIMED_LIST = -895;
    public static final int TYPE_STORE_RETURNS_ORDER = -896;
    public static final int TYPE_SALES_ORDER_LIST = -897;
    public static final int TYPE_RETURNS_ORDER_LIST = -898;
    public static final int TYPE_GET_STORE_RETURNS_CREATE = -899;
    public static final int TYPE_CREATE_SALES_ORDER = -900;
    public static final int TYPE_SAVE_SOW_PICKING_SUCCESS = -901;
    public static final int TYPE_COMMIT_SOW_PICKING_SUCCESS = -902;
    public static final int TYPE_GET_SOW_UPDATE_ALLOCATE_CASHIER_LIST = -903;
    public static final int TYPE_GET_SOW_PICKING_ORDER_WORK_SUCCESS = -904;
    public static final int TYPE_RECEIVE_MATERIAL_UNCLAIMED_LIST = -905;
    public static final int TYPE_RECEIVE_MATERIAL_LIST = -906;
    public static final int TYPE_GET_RECEIVE_MATERIAL_SAVE = -907;
    public static final int TYPE_RETURNS_MATERIAL_UNCLAIMED_LIST = -908;
    public static final int TYPE_RETURNS_MATERIAL_LIST = -909;
    public static final int TYPE_GET_RETURNS_MATERIAL_SAVE = -910;



    /**
     * Stays 0 when the no-argument constructor is used, and 0 matches none of the codes above.
     */
    private int type;
    private List<PickingOrder> pickingOrders;
    private List<PurchaseOrder> purchaseOrders;
    private BigDecimal count;
    private List<ReturnsOrder> returnsOrders;
    private List<Integer> statusList;
    private String tag;
    private List<ReceiveMaterial> receiveMaterials;


    /**
     * Leaves type at 0 and every payload field null, so setType is needed before the event carries
     * a known code.
     */
    public WarehouseJobEvent() {
    }

    /**
     * Sets only the type; the payload fields still need their own setters.
     */
    public WarehouseJobEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PickingOrder> getPickingOrders() {
        return pickingOrders;
    }

    /**
     * Keeps the caller's list itself, not a copy, so edits to that list after this call change
     * what getPickingOrders returns.
     */
    public void setPickingOrders(List<PickingOrder> pickingOrders) {
        this.pickingOrders = pickingOrders;
    }

    public List<PurchaseOrder> getPurchaseOrders() {
        return purchaseOrders;
    }

    public void setPurchaseOrders(List<PurchaseOrder> purchaseOrders) {
        this.purchaseOrders = purchaseOrders;
    }

    public BigDecimal getCount() {
        return count;
    }

    public void setCount(BigDecimal count) {
        this.count = count;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public List<ReturnsOrder> getReturnsOrders() {
        return returnsOrders;
    }

    public void setReturnsOrders(List<ReturnsOrder> returnsOrders) {
        this.returnsOrders = returnsOrders;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ReceiveMaterial> getReceiveMaterials() {
        return receiveMaterials;
    }

    public void setReceiveMaterials(List<ReceiveMaterial> receiveMaterials) {
        this.receiveMaterials = receiveMaterials;
    }
}
