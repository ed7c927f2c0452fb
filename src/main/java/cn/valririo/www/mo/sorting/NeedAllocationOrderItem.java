/*
 * Models one order line waiting to be allocated and sorted, carrying its request, sorting,
 * shortage and auxiliary-unit quantities and deriving status and amounts from them. isSorted
 * combines a setting from AppSettings with status, sortingQty and shortageState. setSortedValue,
 * setShortageValue and setShortageValueV2 move the item between sorted and short, and the subtotal
 * and waiting-quantity methods read those fields together with the allocationItems list.
 * isWeighting and isBarcodeScaleProduct query local tables on their first call and cache the
 * answer in boxed fields. clone is shallow, so a copy shares its lists with the original.
 */
package cn.valririo.www.mo.sorting;

import android.text.TextUtils;

import cn.valririo.www.db.CateDao;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class NeedAllocationOrderItem implements Serializable, Cloneable {

    private int id;

    /**
     * 订单类型
     */
    private String orderSourceType;

    /**
     * 订单源key
     */
    private String orderSourceKey;

    /**
     * 订单项源key
     */
    private String orderItemSourceKey;

    /**
     * 供应商
     */
    private Long supplierUid;

    /**
     * 单据在配送单位单位的数量
     */
    private BigDecimal quantity;

    /**
     * 配送单位
     */
    private Long productUnitUid;

    private String remark;

    /**
     * 实体店商品UID
     */
    private Long productUid;

    /**
     * In single sorting mode a positive sortingQty alone makes isSorted true.
     */
    private BigDecimal sortingQty;

    /**
     * Primitive, so it defaults to 0; setShortageValue also sets it back to 0.
     */
    private long sortingProductUnitUid;

    private String productName;

    private String productUnitName;

    /**
     * Null after setSortedValue, equal to quantity after setShortageValue, and zero or the given
     * amount after setShortageValueV2.
     */
    private BigDecimal shortageQuantity;

    /**
     * Read by both waiting-quantity methods, which subtract each entry's allocation quantities;
     * every entry and the quantities they read must be non-null there.
     */
    private List<AllocationItem> allocationItems;

    private Integer deliveryRouteId;

    private Integer deliveryRouteStoreSortNumber;

    private BigDecimal originalRequestQuantity;

    private Long originalRequestProductUnitUid;

    private String originalRequestProductUnitName;

    private BigDecimal sortingAssistQty;

    private String productBarcode;

    private String allocationNumber;

    /**
     * Compared only with 2 in isSorted, and only in multi-sorting mode.
     */
    private int status;

    private BigDecimal requestGiftQuantity;

    private BigDecimal requestQuantity;

    private Integer shortageState;

    private BigDecimal productUnitPrice;

    private BigDecimal packageWeight;

    /**
     * Cache for isWeighting: null means the table has not been queried yet.
     */
    private Boolean isWeighting;

    /**
     * Cache for isBarcodeScaleProduct, following the same null-means-not-looked-up rule.
     */
    private Boolean isBarcodeScaleProduct;

    private List<OperateAllocationProductRemainingQuantityLogItemInfo> operateRemainingQuantityInfos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(String orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public String getOrderSourceKey() {
        return orderSourceKey;
    }

    public void setOrderSourceKey(String orderSourceKey) {
        this.orderSourceKey = orderSourceKey;
    }

    public String getOrderItemSourceKey() {
        return orderItemSourceKey;
    }

    public void setOrderItemSourceKey(String orderItemSourceKey) {
        this.orderItemSourceKey = orderItemSourceKey;
    }

    public Long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(Long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public String getRemark() {
        // A null remark is replaced by an empty string and stored, so this getter never returns
        // null.
        if (remark == null) {
            remark = "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<AllocationItem> getAllocationItems() {
        return allocationItems;
    }

    public void setAllocationItems(List<AllocationItem> allocationItems) {
        this.allocationItems = allocationItems;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getSortingQty() {
        return sortingQty;
    }

    public void setSortingQty(BigDecimal sortingQty) {
        this.sortingQty = sortingQty;
    }

    public long getSortingProductUnitUid() {
        return sortingProductUnitUid;
    }

    public void setSortingProductUnitUid(long sortingProductUnitUid) {
        this.sortingProductUnitUid = sortingProductUnitUid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public BigDecimal getShortageQuantity() {
        return shortageQuantity;
    }

    public void setShortageQuantity(BigDecimal shortageQuantity) {
        this.shortageQuantity = shortageQuantity;
    }

    public Integer getDeliveryRouteId() {
        return deliveryRouteId;
    }

    public void setDeliveryRouteId(Integer deliveryRouteId) {
        this.deliveryRouteId = deliveryRouteId;
    }

    public Integer getDeliveryRouteStoreSortNumber() {
        return deliveryRouteStoreSortNumber;
    }

    public void setDeliveryRouteStoreSortNumber(Integer deliveryRouteStoreSortNumber) {
        this.deliveryRouteStoreSortNumber = deliveryRouteStoreSortNumber;
    }

    public BigDecimal getOriginalRequestQuantity() {
        return originalRequestQuantity;
    }

    public void setOriginalRequestQuantity(BigDecimal originalRequestQuantity) {
        this.originalRequestQuantity = originalRequestQuantity;
    }

    public Long getOriginalRequestProductUnitUid() {
        return originalRequestProductUnitUid;
    }

    public void setOriginalRequestProductUnitUid(Long originalRequestProductUnitUid) {
        this.originalRequestProductUnitUid = originalRequestProductUnitUid;
    }

    public String getOriginalRequestProductUnitName() {
        return originalRequestProductUnitName;
    }

    public void setOriginalRequestProductUnitName(String originalRequestProductUnitName) {
        this.originalRequestProductUnitName = originalRequestProductUnitName;
    }

    public BigDecimal getSortingAssistQty() {
        return sortingAssistQty;
    }

    public void setSortingAssistQty(BigDecimal sortingAssistQty) {
        this.sortingAssistQty = sortingAssistQty;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public String getAllocationNumber() {
        return allocationNumber;
    }

    public void setAllocationNumber(String allocationNumber) {
        this.allocationNumber = allocationNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getRequestGiftQuantity() {
        // A null gift quantity is stored as ZERO, which lets getItemPriceSubtotal subtract it
        // without a null check.
        if (requestGiftQuantity == null) {
            requestGiftQuantity = BigDecimal.ZERO;
        }

        return requestGiftQuantity;
    }

    public void setRequestGiftQuantity(BigDecimal requestGiftQuantity) {
        this.requestGiftQuantity = requestGiftQuantity;
    }

    public BigDecimal getRequestQuantity() {
        return requestQuantity;
    }

    public void setRequestQuantity(BigDecimal requestQuantity) {
        this.requestQuantity = requestQuantity;
    }

    public Integer getShortageState() {
        return shortageState;
    }

    public BigDecimal getProductUnitPrice() {
        return productUnitPrice;
    }

    public void setProductUnitPrice(BigDecimal productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public void setShortageState(Integer shortageState) {
        this.shortageState = shortageState;
    }

    public BigDecimal getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(BigDecimal packageWeight) {
        this.packageWeight = packageWeight;
    }

    public List<OperateAllocationProductRemainingQuantityLogItemInfo> getOperateRemainingQuantityInfos() {
        return operateRemainingQuantityInfos;
    }

    public void setOperateRemainingQuantityInfos(List<OperateAllocationProductRemainingQuantityLogItemInfo> operateRemainingQuantityInfos) {
        this.operateRemainingQuantityInfos = operateRemainingQuantityInfos;
    }

    @Override
    public NeedAllocationOrderItem clone() {
        NeedAllocationOrderItem o = null;
        try {
            o = (NeedAllocationOrderItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public boolean isSorted() {
        // In multi-sorting mode an item counts as sorted when status is 2; otherwise it counts
        // when sortingQty is positive. A shortage counts as sorted in both modes, so sortingQty 0
        // with shortageState 10 gives true.
        boolean result;
        if (AppSettings.isMulSortingModel()) {
            result = status == 2 || isShortage();
        } else {
            result = (sortingQty != null && sortingQty.compareTo(BigDecimal.ZERO) > 0) || isShortage();
        }

        return result;
    }

    public void setSortedValue(BigDecimal sortedQty) {
        // Records the sorted quantity and clears shortageQuantity to null, but leaves
        // shortageState alone, so isShortage can still return true afterwards.
        this.sortingQty = sortedQty;
        this.shortageQuantity = null;
    }

    /**
     * A null shortageState counts as not short.
     */
    public boolean isShortage() {
        return shortageState != null && shortageState == ChangeShortageStateMo.ShortageState.SHORTAGE;
    }

    public void setShortageValue() {
        // Marks the whole quantity short by copying quantity into shortageQuantity, then zeroes
        // sortingQty and the sorting unit; shortageState is left untouched.
        this.shortageQuantity = quantity;
        this.sortingQty = BigDecimal.ZERO;
        this.setSortingProductUnitUid(0L);
    }

    public void setShortageValueV2(Integer shortageState, BigDecimal shortageQty) {
        // The state is stored first, then the switch unboxes it, so shortageState must not be
        // null. COMMON sets shortageQuantity to zero, SHORTAGE takes shortageQty, and any other
        // code leaves shortageQuantity as it was.
        this.shortageState = shortageState;
        switch (shortageState) {
            case ChangeShortageStateMo.ShortageState.COMMON:
                this.shortageQuantity = BigDecimal.ZERO;
                break;
            case ChangeShortageStateMo.ShortageState.SHORTAGE:
                this.shortageQuantity = shortageQty;
                break;
            default:
                break;
        }
    }

    public boolean isWeighting() {
        if (isWeighting != null) {
            return isWeighting;
        }

        // On the first call this looks for a CateDao row with this productUid and isWeighing 1 and
        // caches the result, so later calls skip the query even if the table changes. The uid is
        // concatenated as text, so a null productUid is passed as "null".
        String[] arg = new String[2];
        arg[0] = productUid + "";
        arg[1] = 1 + "";
        if (CateDao.getInstance().existsRows("productUid=? AND isWeighing=?", arg)) {
            isWeighting = true;

        } else {
            isWeighting = false;
        }

        return isWeighting;
    }

    public boolean isBarcodeScaleProduct() {
        if (isBarcodeScaleProduct != null) {
            return isBarcodeScaleProduct;
        }

        // Starts at false and takes the product's flag only when ProductTable finds an enabled
        // product with this uid; the result is then cached like isWeighting.
        isBarcodeScaleProduct = false;
        SdkProduct sdkProduct = ProductTable.getInstance().findEnabledByUid(productUid);
        if (sdkProduct != null) {
            isBarcodeScaleProduct = sdkProduct.isBarcodeScaleProduct();
        }

        return isBarcodeScaleProduct;
    }

    public boolean hasAuxiliaryUnit() {
        // True only when an original request quantity exists and its unit name is non-empty;
        // getOrderQtySty and getWaitSortingAssistQty both branch on this.
        return getOriginalRequestQuantity() != null && !TextUtils.isEmpty(getOriginalRequestProductUnitName());
    }

    public String getOrderQtySty() {
        // With quantity 5, unit "kg", original quantity 2 and unit "box" this gives "5 kg (2box)",
        // and without an auxiliary unit just "5 kg". Null fields print as "null".
        String allocationQtySty = getQuantity() + " " + getProductUnitName();
        if (hasAuxiliaryUnit()) {
            allocationQtySty += " (" + getOriginalRequestQuantity().toString() + getOriginalRequestProductUnitName() + ")";
        }
        return allocationQtySty;
    }

    public String getSortingAssistQtyIncludeUnitName() {
        // There is no hasAuxiliaryUnit check here, so a null quantity or unit name prints as
        // "null"; 3 with "box" gives "(3box)".
        return "(" + sortingAssistQty + getOriginalRequestProductUnitName() + ")";
    }

    /**
     * Charges only sorted quantity beyond the gift quantity. For example, sorted 10, gift 2, price
     * 3 gives 24. A gift quantity that was never set counts as zero. It is zero when the result
     * is not positive or the price or sorted quantity is null.
     */
    public BigDecimal getItemPriceSubtotal() {
        BigDecimal itemPriceSubtotal = BigDecimal.ZERO;
        // isSorted is checked first, so in multi-sorting mode an item whose status is not 2 and
        // that is not short gives zero even with a positive sortingQty.
        if (isSorted() && productUnitPrice != null && sortingQty != null) {
            BigDecimal temp = sortingQty.subtract(getRequestGiftQuantity());
            if (temp.compareTo(BigDecimal.ZERO) > 0) {
                itemPriceSubtotal = temp.multiply(productUnitPrice);
            }
        }
        return itemPriceSubtotal;
    }

    public BigDecimal getWaitSortingRequestQty() {
        // Starts from quantity and subtracts each allocation item's quantity: quantity 10 with
        // allocations 3 and 4 gives 3. Over-allocation makes the result negative, and with no
        // allocation items quantity is returned unchanged, even when it is null.
        BigDecimal waitQty = getQuantity();
        if (ListUtil.isNotEmpty(allocationItems)) {
            for (AllocationItem item : allocationItems) {
                waitQty = waitQty.subtract(item.getAllocationQuantity());
            }
        }

        return waitQty;
    }

    public BigDecimal getWaitSortingAssistQty() {
        // Zero when there is no auxiliary unit; otherwise the original request quantity minus each
        // item's auxiliary allocation, so 4 minus 1 and 1 gives 2.
        BigDecimal waitQty = BigDecimal.ZERO;
        if (hasAuxiliaryUnit()) {
            waitQty = getOriginalRequestQuantity();
            if (ListUtil.isNotEmpty(allocationItems)) {
                for (AllocationItem item : allocationItems) {
                    waitQty = waitQty.subtract(item.getAllocationAuxiliaryQuantity());
                }
            }
        }
        return waitQty;
    }
}
