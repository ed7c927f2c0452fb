/*
 * Bundles twenty-two record lists and one single SdkUserOption into one mutable container. Each
 * field has one getter that returns it and one setter that replaces it. The class does nothing
 * with its contents beyond holding them: no loading, copying, filtering or checking that entries
 * in one list match entries in another. Every field is null until its setter runs, so a consumer
 * must treat a missing list as null rather than empty.
 */
package cn.valririo.www.vo;

import java.util.List;

/**
 * Not Serializable, unlike several classes in this package, so standard Java serialization of this
 * container throws NotSerializableException.
 */
public class SdkFirstSync {
    /**
     * Lists are held by reference. A list obtained from a getter, or one previously passed to a
     * setter, is the same object stored here, so adding to or clearing it changes this container's
     * contents.
     */
    private List<SdkCashier> sdkCashiers;
    private List<SdkCashierAuth> sdkCashierAuths;
    private List<SdkCategory> sdkCategories;
    private List<SdkCategoryOption> sdkCategoryOptions;
    private List<SdkGuider> sdkGuiders;
    /**
     * The products, images and attributes are kept in separate lists. Nothing here links an image
     * or attribute to a product or drops entries whose product is absent.
     */
    private List<SdkProduct> sdkProducts;
    private List<SdkProductImage> sdkProductImages;
    private List<SdkPromotionGift> sdkPromotionGifts;
    private List<SdkPromotionProductDiscount> sdkPromotionProductDiscounts;
    private List<SdkPromotionProductRedemption> sdkPromotionProductRedemptions;
    /**
     * The promotion lists are independent fields, and a rule list may be set without its related
     * gift, discount, redemption, combo or cash-back lists.
     */
    private List<SdkPromotionRule> sdkPromotionRules;
    private List<SdkPromotionSecondProductHalfPrice> sdkPromotionSecondProductHalfPrices;
    /**
     * The half-price groups are stored apart from the half-price entries. Any matching between the
     * two lists is left entirely to callers.
     */
    private List<SdkPromotionSecondProductHalfPriceGroup> sdkPromotionSecondProductHalfPriceGroups;
    private List<SdkPromotionCombo> sdkPromotionCombos;
    private List<SdkPromotionComboGroup> sdkPromotionComboGroups;
    private List<SdkPromotionCashBack> sdkPromotionCashBacks;
    private List<SdkRestaurantTable> sdkRestaurantTables;
    private List<SdkUser> sdkUsers;
    private List<SdkProductAttribute> sdkProductAttributes;
    /**
     * The only non-list field: it holds at most one SdkUserOption, which is null until set.
     */
    private SdkUserOption sdkUserOption;
    private List<SdkPromotionCoupon> sdkPromotionCoupons;
    private List<SdkRestaurantArea> sdkRestaurantAreas;
    /**
     * The last field, set only through setSdkCaseProductItems, follows the same null-until-set,
     * by-reference rule as the other lists.
     */
    private List<SdkCaseProductItem> sdkCaseProductItems;

    public List<SdkCashier> getSdkCashiers() {
        return this.sdkCashiers;
    }

    /**
     * Passing null clears the field, and passing a list stores that list itself; no defensive copy
     * or empty-list substitution is made.
     */
    public void setSdkCashiers(List<SdkCashier> sdkCashiers) {
        this.sdkCashiers = sdkCashiers;
    }

    public List<SdkCategory> getSdkCategories() {
        return this.sdkCategories;
    }

    public void setSdkCategories(List<SdkCategory> sdkCategories) {
        this.sdkCategories = sdkCategories;
    }

    public List<SdkGuider> getSdkGuiders() {
        return this.sdkGuiders;
    }

    public void setSdkGuiders(List<SdkGuider> sdkGuiders) {
        this.sdkGuiders = sdkGuiders;
    }

    public List<SdkProduct> getSdkProducts() {
        return this.sdkProducts;
    }

    public void setSdkProducts(List<SdkProduct> sdkProducts) {
        this.sdkProducts = sdkProducts;
    }

    public List<SdkProductImage> getSdkProductImages() {
        return this.sdkProductImages;
    }

    public void setSdkProductImages(List<SdkProductImage> sdkProductImages) {
        this.sdkProductImages = sdkProductImages;
    }

    public List<SdkPromotionGift> getSdkPromotionGifts() {
        return this.sdkPromotionGifts;
    }

    public void setSdkPromotionGifts(List<SdkPromotionGift> sdkPromotionGifts) {
        this.sdkPromotionGifts = sdkPromotionGifts;
    }

    public List<SdkPromotionProductDiscount> getSdkPromotionProductDiscounts() {
        return this.sdkPromotionProductDiscounts;
    }

    public void setSdkPromotionProductDiscounts(List<SdkPromotionProductDiscount> sdkPromotionProductDiscounts) {
        this.sdkPromotionProductDiscounts = sdkPromotionProductDiscounts;
    }

    public List<SdkPromotionProductRedemption> getSdkPromotionProductRedemptions() {
        return this.sdkPromotionProductRedemptions;
    }

    public void setSdkPromotionProductRedemptions(List<SdkPromotionProductRedemption> sdkPromotionProductRedemptions) {
        this.sdkPromotionProductRedemptions = sdkPromotionProductRedemptions;
    }

    public List<SdkPromotionRule> getSdkPromotionRules() {
        return this.sdkPromotionRules;
    }

    public void setSdkPromotionRules(List<SdkPromotionRule> sdkPromotionRules) {
        this.sdkPromotionRules = sdkPromotionRules;
    }

    public List<SdkPromotionSecondProductHalfPrice> getSdkPromotionSecondProductHalfPrices() {
        return this.sdkPromotionSecondProductHalfPrices;
    }

    public void setSdkPromotionSecondProductHalfPrices(List<SdkPromotionSecondProductHalfPrice> sdkPromotionSecondProductHalfPrices) {
        this.sdkPromotionSecondProductHalfPrices = sdkPromotionSecondProductHalfPrices;
    }

    public List<SdkPromotionSecondProductHalfPriceGroup> getSdkPromotionSecondProductHalfPriceGroups() {
        return this.sdkPromotionSecondProductHalfPriceGroups;
    }

    public void setSdkPromotionSecondProductHalfPriceGroups(List<SdkPromotionSecondProductHalfPriceGroup> sdkPromotionSecondProductHalfPriceGroups) {
        this.sdkPromotionSecondProductHalfPriceGroups = sdkPromotionSecondProductHalfPriceGroups;
    }

    public List<SdkRestaurantTable> getSdkRestaurantTables() {
        return this.sdkRestaurantTables;
    }

    public void setSdkRestaurantTables(List<SdkRestaurantTable> sdkRestaurantTables) {
        this.sdkRestaurantTables = sdkRestaurantTables;
    }

    public List<SdkUser> getSdkUsers() {
        return this.sdkUsers;
    }

    public void setSdkUsers(List<SdkUser> sdkUsers) {
        this.sdkUsers = sdkUsers;
    }

    public List<SdkCashierAuth> getSdkCashierAuths() {
        return this.sdkCashierAuths;
    }

    public void setSdkCashierAuths(List<SdkCashierAuth> sdkCashierAuths) {
        this.sdkCashierAuths = sdkCashierAuths;
    }

    public List<SdkCategoryOption> getSdkCategoryOptions() {
        return this.sdkCategoryOptions;
    }

    public void setSdkCategoryOptions(List<SdkCategoryOption> sdkCategoryOptions) {
        this.sdkCategoryOptions = sdkCategoryOptions;
    }

    public List<SdkPromotionCombo> getSdkPromotionCombos() {
        return this.sdkPromotionCombos;
    }

    public void setSdkPromotionCombos(List<SdkPromotionCombo> sdkPromotionCombos) {
        this.sdkPromotionCombos = sdkPromotionCombos;
    }

    public List<SdkPromotionComboGroup> getSdkPromotionComboGroups() {
        return this.sdkPromotionComboGroups;
    }

    public void setSdkPromotionComboGroups(List<SdkPromotionComboGroup> sdkPromotionComboGroups) {
        this.sdkPromotionComboGroups = sdkPromotionComboGroups;
    }

    public List<SdkPromotionCashBack> getSdkPromotionCashBacks() {
        return this.sdkPromotionCashBacks;
    }

    public void setSdkPromotionCashBacks(List<SdkPromotionCashBack> sdkPromotionCashBacks) {
        this.sdkPromotionCashBacks = sdkPromotionCashBacks;
    }

    public SdkUserOption getSdkUserOption() {
        return this.sdkUserOption;
    }

    public void setSdkUserOption(SdkUserOption sdkUserOption) {
        this.sdkUserOption = sdkUserOption;
    }

    public List<SdkPromotionCoupon> getSdkPromotionCoupons() {
        return this.sdkPromotionCoupons;
    }

    public void setSdkPromotionCoupons(List<SdkPromotionCoupon> sdkPromotionCoupons) {
        this.sdkPromotionCoupons = sdkPromotionCoupons;
    }

    public List<SdkRestaurantArea> getSdkRestaurantAreas() {
        return this.sdkRestaurantAreas;
    }

    public void setSdkRestaurantAreas(List<SdkRestaurantArea> sdkRestaurantAreas) {
        this.sdkRestaurantAreas = sdkRestaurantAreas;
    }

    public List<SdkProductAttribute> getSdkProductAttributes() {
        return this.sdkProductAttributes;
    }

    public void setSdkProductAttributes(List<SdkProductAttribute> sdkProductAttributes) {
        this.sdkProductAttributes = sdkProductAttributes;
    }

    public List<SdkCaseProductItem> getSdkCaseProductItems() {
        return this.sdkCaseProductItems;
    }

    public void setSdkCaseProductItems(List<SdkCaseProductItem> sdkCaseProductItems) {
        this.sdkCaseProductItems = sdkCaseProductItems;
    }
}
