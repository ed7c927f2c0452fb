/*
 * Stores a category's default product flags, keyed by categoryUid and categoryUserId, as plain
 * ints. hasDefaultSetting folds the seven flags into one answer, so callers can tell whether any
 * default is set at all.
 */
package cn.garravan.valririo.sync.entity;

public class SyncCategoryDefaultSetting extends Entity {
    /**
     * The key fields are not part of hasDefaultSetting, so a category with a uid but all flags at
     * 0 still counts as having no defaults.
     */
    private long categoryUid;
    private int categoryUserId;
    private int isFixedProduct;
    private int isNeedWeighing;
    private int isPriceNow;
    private int isNoStock;
    private int isHideInPos;
    private int isHideInSelfServiceKiosk;
    private int isGiftProduct;

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public int getCategoryUserId() {
        return categoryUserId;
    }

    public void setCategoryUserId(int categoryUserId) {
        this.categoryUserId = categoryUserId;
    }

    public int getIsFixedProduct() {
        return isFixedProduct;
    }

    public void setIsFixedProduct(int isFixedProduct) {
        this.isFixedProduct = isFixedProduct;
    }

    public int getIsNeedWeighing() {
        return isNeedWeighing;
    }

    public void setIsNeedWeighing(int isNeedWeighing) {
        this.isNeedWeighing = isNeedWeighing;
    }

    public int getIsPriceNow() {
        return isPriceNow;
    }

    public void setIsPriceNow(int isPriceNow) {
        this.isPriceNow = isPriceNow;
    }

    public int getIsNoStock() {
        return isNoStock;
    }

    public void setIsNoStock(int isNoStock) {
        this.isNoStock = isNoStock;
    }

    public int getIsHideInPos() {
        return isHideInPos;
    }

    public void setIsHideInPos(int isHideInPos) {
        this.isHideInPos = isHideInPos;
    }

    public int getIsHideInSelfServiceKiosk() {
        return isHideInSelfServiceKiosk;
    }

    public void setIsHideInSelfServiceKiosk(int isHideInSelfServiceKiosk) {
        this.isHideInSelfServiceKiosk = isHideInSelfServiceKiosk;
    }

    public int getIsGiftProduct() {
        return isGiftProduct;
    }

    public void setIsGiftProduct(int isGiftProduct) {
        this.isGiftProduct = isGiftProduct;
    }

    /**
     * Returns true as soon as one flag is non-zero, so any value, even a negative one, counts. For
     * example, all flags at 0 gives false, while only isNoStock = 1 gives true. A new flag field
     * must be added to this expression, or it will be ignored.
     */
    public boolean hasDefaultSetting() {
        return isFixedProduct != 0 || isNeedWeighing != 0 || isPriceNow != 0 || isNoStock != 0 || isHideInPos != 0 || isHideInSelfServiceKiosk != 0 || isGiftProduct != 0;
    }
}
