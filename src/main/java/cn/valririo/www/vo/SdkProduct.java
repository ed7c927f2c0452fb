/*
 * Holds one stored product row and fills in related data on demand from singleton DAOs and tables
 * keyed by the product uid: units and unit exchanges, tag attributes, packages, case and
 * combination items, common attributes and tax. Many derived getters cache their result in a field
 * on the first call, with null or -1 meaning not loaded, so later calls reuse it until a setter
 * replaces it; some cache only when a row was found and query again otherwise. Unit conversions go
 * through getSdkProductUnits and getBaseUnit, which turn enabled unit-exchange rows into
 * SdkProductUnit objects carrying an exchange quantity. Prices, ordering and case expansion also
 * read global state in AppSettings, RamStatic and IndustryChecks, so the same object can answer
 * differently when those change. Equality and hashing use the uid alone.
 */
package cn.valririo.www.vo;

import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncCaseProductItemExt;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.garravan.valririo.sync.entity.SyncProductCustomerPrice;
import cn.garravan.valririo.sync.entity.SyncProductExtBarcodes;
import cn.garravan.valririo.sync.entity.SyncProductPackage;
import cn.garravan.valririo.sync.entity.SyncProductReminder;
import cn.garravan.valririo.sync.entity.SyncProductReminderCycle;
import cn.garravan.valririo.sync.entity.SyncProductTagExt;
import cn.garravan.valririo.sync.entity.SyncProductUnit;
import cn.garravan.valririo.sync.entity.SyncProductUnitExchange;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.CaseProductItemDao;
import cn.valririo.www.db.CaseProductItemExtDao;
import cn.valririo.www.db.CaseProductItemRetailDao;
import cn.valririo.www.db.CateDao;
import cn.valririo.www.db.CategoryTable;
import cn.valririo.www.g.productpackage.ProductPackageOptionTable;
import cn.valririo.www.g.productpackage.ProductPackageTable;
import cn.valririo.www.db.CombProductItemTable;
import cn.valririo.www.db.FlavorProductDao;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.ProductAttrDao;
import cn.valririo.www.db.ProductAttributeMappingDao;
import cn.valririo.www.db.ProductCommonAttributeDao;
import cn.valririo.www.db.ProductImageDao;
import cn.valririo.www.db.ProductReminderTable;
import cn.valririo.www.db.ProductTagExtDao;
import cn.valririo.www.db.ProductTagMappingDao;
import cn.valririo.www.db.ProductUnitDao;
import cn.valririo.www.db.ProductUnitExchangeDao;
import cn.valririo.www.db.SemiFinishedProductDao;
import cn.valririo.www.db.SupplierTable;
import cn.valririo.www.db.ProductReminderCycleTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.ProductShowNames;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ImageUtils;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

// 数据库中的非逻辑商品条目
public class SdkProduct implements Serializable, Comparable<SdkProduct> {
    private static final long serialVersionUID = -9160256725757330589L;

    //region 新品状态
    public static final int NEWLY_STATE_NORMAL = 0;
    /**
     * getNewlyState returns the stored isNewly value, or 0 when no row has been found, and 0
     * matches NEWLY_STATE_NORMAL.
     */
    public static final int NEWLY_STATE_NEW = 1;
    public static final int NEWLY_STATE_STOP_BUYING = 2;
    public static final int NEWLY_STATE_STOP_SELLING = 3;
    public static final int NEWLY_STATE_DISABLE = 4;
    //endregion

    //region 丢弃价格类型
    public static final short DISCARD_PRICE_TYPE_NONE = -1;
    /**
     * DISCARD_PRICE_TYPE_NONE has the same -1 value that discardPriceType starts with, and
     * getDiscardPriceType treats -1 as not yet loaded.
     */
    public static final short DISCARD_PRICE_TYPE_BUY = 0;
    public static final short DISCARD_PRICE_TYPE_SELL = 1;
    //endregion

    /**
     * null 未查询
     * true 称重商品
     * false 不是称重商品
     */
    private Boolean isWeighting;

    /**
     * These follow the same three-state rule as isWeighting: null until the matching is-method
     * queries the database, then the cached answer.
     */
    private Boolean isCounting;
    private Boolean isTimeProduct;
    private Boolean isBarcodeScaleProduct;
    private Boolean isDisableDiscountProduct;

    /**
     * Filled by getTimeAttribute and getProductCommonAttribute; both stay null when no matching
     * row exists, so those getters query again on each call until a row appears.
     */
    private SyncProductCommonAttribute timeAttribute;
    private SyncProductCommonAttribute productCommonAttribute;

    /**
     * Last value read by getNewlyState; it keeps its previous value when the query returns no row,
     * starting from 0.
     */
    private int newly;

    /**
     * 判断是否为最新商品
     */
    public boolean isNewProduct() {
        // The check runs only when the new-product window is positive and createdDatetime has at
        // least 10 characters; the first 10 are taken as the date part and compared with today's
        // date through DateUtil.
        if (AppSettings.newProductDays > 0 && createdDatetime != null && createdDatetime.length() >= 10) {
            String datePart = createdDatetime.substring(0, 10);

            // When the date cannot be parsed, the day count stays at 999999, so the product is
            // treated as new only if the configured window is at least that large.
            int day = 999999;
            try {
                day = DateUtil.daysBetweenDates(datePart, DateUtil.getNowDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // For example, with a window of 7 days, a product created 3 days ago gives 7 >= 3 and
            // counts as new, while one created 8 days ago does not.
            return AppSettings.newProductDays >= day;
        }

        return false;
    }

    /**
     * 获取商品是否启用批次
     *
     * @return boolean
     */
    public boolean getEnableBatch() {
        // Both the global batch switch and the per-product batch flag from the common attribute
        // table must be on; the table is only queried when the global switch is on.
        return AppSettings.batchEnabled && ProductCommonAttributeDao.getInstance().isBatchEnabled(uid);
    }

    //region 保存称重单位
    private BigDecimal weight;

    /**
     * weight and weightUnit are loaded together by getWeightAndUnit and stay null when no common
     * attribute row exists.
     */
    private Integer weightUnit;
    //endregion

    private List<SyncProductPackage> allPackages;
    /**
     * Caches for getPackages and getPackageOptions; the option list is built from the packages, so
     * packages are always loaded first.
     */
    private List<SdkProductPackageOption> allPackageOptions;

    /**
     * Lazy caches for getMiniQty, getTaxFeeRate and getSellPriceWithoutTax; null means not
     * computed yet.
     */
    private BigDecimal miniQty;
    private BigDecimal taxFeeRate;
    private BigDecimal sellPriceWithoutTax;

    /**
     * compareTo reads this unit's case quantity in multi-unit mode, so it must be set on both
     * compared products for that ordering to apply.
     */
    private SdkProductUnit sdkProductUnit;

    private List<ProductUnitDto> productUnits;
    private List<SyncProductExtBarcodes> extendedBarcodeList;
    private List<SdkProductAttribute> allTags;
    private List<SyncProductAttributePackage> attributePackages;
    /**
     * Filled by getCombSdkProducts only when attribute9 is "1" or "3"; otherwise the getter
     * returns whatever this field already holds.
     */
    private List<SdkProduct> combSdkProducts;

    /**
     * Public display values read back by getAttribute6 and getName right after they call
     * ProductShowNames with this object; when they are still null, the raw fields are returned.
     */
    public String showAttribute6;
    public String showName;
    /**
     * Printing settings attached from outside; this class only stores and returns them.
     */
    private ProductSetting printProductSetting;

    /**
     * 数据库唯一标识
     */
    private long id;

    /**
     * 唯一标志
     */
    private long uid;

    /**
     * 商品类别
     */
    private SdkCategory sdkCategory;

    /**
     * 商品供应商
     */
    private SdkSupplier sdkSupplier;

    /**
     * 商品图片
     */
    private List<SdkProductImage> sdkProductImages;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品条码
     */
    private String barcode;

    /**
     * 扩展条码
     */
    private String extBarcode;

    /**
     * 扩展条码集合
     */
    private ArrayList<String> extBarcodes;

    /**
     * 商品进货价格
     */
    private BigDecimal buyPrice;

    /**
     * 商品销售价格
     */
    private BigDecimal sellPrice = BigDecimal.ZERO;
    /**
     * sellPrice2 is returned by getSellPrice instead of sellPrice in the non-multi-unit wholesale
     * or feature-enabled case, and by getFlowOutPrice for flow-out price type 3.
     */
    private BigDecimal sellPrice2 = BigDecimal.ZERO;
    private BigDecimal customerPrice;
    /**
     * null means not loaded yet; an empty string means common attribute rows were found but none
     * had a display name.
     */
    private String rShopDisplayName = null;  //小热店名称展示

    /**
     * 出库厂价
     */
    private BigDecimal outboundPrice;

    /**
     * 商品库存
     */
    private BigDecimal stock;

    /**
     * 商品最大库存
     */
    private BigDecimal maxStock;

    private BigDecimal minStock;

    /**
     * 商品拼音
     */
    private String pinyin;
    private String productionDate;

    /**
     * 商品保质期
     */
    private int shelfLife;

    private String attribute1;
    private String attribute2;
    private String attribute3;
    private String attribute4;
    private String attribute5;
    private String attribute6;
    private String attribute7;
    private String attribute8;
    private String attribute9;
    private String attribute10;

    /**
     * 是否参与积分 0 不参与, 1 参与
     */
    private Integer isPoint;

    /**
     * 商品是否会员特价 0 否, 1 是
     */
    private int isCustomerDiscount;

    /**
     * 是否赠品 0 否, 1 是
     */
    private int isGift;

    /**
     * 商品描述
     */
    private String description;

    /**
     * 启停购
     */
    private int enable;

    /**
     * 创建时间
     */
    private String createdDatetime;

    /**
     * 更新时间
     */
    private String updatedDatetime;

    /**
     * 是否加入快捷设置
     */
    private int quickTick;

    /**
     * 是否限制下限,沽清状态
     */
    private int noStock;

    /**
     * 品牌UID
     */
    private Long brandUid;


    /**
     * 商品的计量单位设置集合
     */
    private transient List<SdkProductUnit> sdkProductUnits;


    /**
     * 商品的基本计量单位
     */
    private SdkProductUnit baseUnit = null;

    /**
     * VIP折扣价格
     */
    private SyncProductCustomerPrice productCustomerPrice;

    /**
     * SN号集合
     */
    private ArrayList<String> productSns;

    private boolean hasCased;

    //region 标签\规格\维度集合

    /**
     * 商品标签
     */
    private List<Long> productTagUids;

    /**
     * 商品规格
     */
    private List<Long> productAttributeUids;

    /**
     * 商品服装维度数据
     */
    private SdkProductAttributeForClothing productAttributeForClothing;
    //endregion

    //region 套餐相关
    private List<Product> caseProducts;

    /**
     * Only the value 1 makes getCaseProducts load the case items; any other value returns the
     * current caseProducts field unchanged.
     */
    private int isCaseProduct;

    /**
     * Dining mode of the loaded case item list; getCaseProducts compares it with the cart's dining
     * mode to decide whether the cached list can be reused.
     */
    private int caseProductDiningMode = 0;
    //endregion

    //region 开启多单位相关数据
    private long categoryUid;
    /**
     * Three-state cache for isCurrentProduct: null until the attribute mapping query runs once.
     */
    private Boolean isCurrentProduct;


    private SyncProductUnit produceProductUnit = null;

    //半成品商品
    private SdkSemiFinishedProduct sdkSemiFinishedProduct = null;
    //endregion

    //region 丢弃价格信息
    private short discardPriceType = -1;
    //endregion

    //region 辅助单位
    private SdkProductUnit auxiliaryUnit = null;
    //endregion

    public SdkProduct() {

    }

    /**
     * Only the uid is set, which is enough for every lazy getter here because they all query by
     * uid.
     */
    public SdkProduct(long uid) {
        this.uid = uid;
    }

    /**
     * attribute5 to attribute10, id, categoryUid, brandUid and the lazy caches are left at their
     * defaults by this constructor.
     */
    public SdkProduct(long uid, SdkCategory sdkCategory, SdkSupplier sdkSupplier,
                      List<SdkProductImage> sdkProductImages, String name, String barcode, BigDecimal buyPrice,
                      BigDecimal sellPrice, BigDecimal stock, BigDecimal maxStock, BigDecimal minStock,
                      String pinyin, BigDecimal sellPrice2, BigDecimal customerPrice,
                      String productionDate, int shelfLife, String attribute1, String attribute2, String attribute3,
                      String attribute4, Integer isPoint, int isCustomerDiscount, int isGift, String description,
                      int enable, String createdDatetime, String updatedDatetime) {
        this.uid = uid;
        this.sdkCategory = sdkCategory;
        this.sdkSupplier = sdkSupplier;
        this.sdkProductImages = sdkProductImages;
        this.name = name;
        this.barcode = barcode;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.stock = stock;
        this.maxStock = maxStock;
        this.minStock = minStock;
        this.pinyin = pinyin;
        this.sellPrice2 = sellPrice2;
        this.customerPrice = customerPrice;
        this.productionDate = productionDate;
        this.shelfLife = shelfLife;
        this.attribute1 = attribute1;
        this.attribute2 = attribute2;
        this.attribute3 = attribute3;
        this.attribute4 = attribute4;
        this.isPoint = isPoint;
        this.isCustomerDiscount = isCustomerDiscount;
        this.isGift = isGift;
        this.description = description;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public SdkCategory getSdkCategory() {
        // Resolved once from categoryUid and cached; when no category row matches, the default
        // category is used with its uid set to categoryUid, so callers still see the requested
        // uid.
        if (sdkCategory == null) {
            List<SdkCategory> sdkCategories = CategoryTable.getInstance().findCategories("uid=?", new String[]{categoryUid + ""});
            if (sdkCategories.size() > 0) {
                sdkCategory = sdkCategories.get(0);
            } else {
                sdkCategory = AppConstants.getDefaultCategory();
                sdkCategory.setUid(categoryUid);
            }
        }
        return sdkCategory;
    }

    public void setSdkCategory(SdkCategory sdkCategory) {
        this.sdkCategory = sdkCategory;
    }

    public SdkSupplier getSdkSupplier() {
        // A supplier that carries only a uid and an empty name is looked up in the supplier table;
        // the looked-up object is returned but not stored, so each such call queries again.
        if (sdkSupplier != null && TextUtils.isEmpty(sdkSupplier.getName())) {
            SdkSupplier localSdkSupplier = SupplierTable.getInstance().findByUid(sdkSupplier.getUid());
            if (localSdkSupplier != null) {
                return localSdkSupplier;
            } else {
                return sdkSupplier;
            }
        } else {
            return sdkSupplier;
        }
    }

    public void setSdkSupplier(SdkSupplier sdkSupplier) {
        this.sdkSupplier = sdkSupplier;
    }

    public List<SdkProductImage> getSdkProductImages() {
        return sdkProductImages;
    }

    public void setSdkProductImages(List<SdkProductImage> sdkProductImages) {
        this.sdkProductImages = sdkProductImages;
    }

    public String getName() {
        return getName(true);
    }

    /**
     * ProductShowNames is called for its effect on the public showName field, and that field, not
     * the call's return value, decides the result; with rename false the stored name is returned
     * directly.
     */
    public String getName(boolean rename) {
        if (rename) {
            ProductShowNames.getShowName(this);
            if (showName != null) {
                return showName;
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getExtBarcode() {
        return extBarcode;
    }

    public void setExtBarcode(String extBarcode) {
        this.extBarcode = extBarcode;
    }

    public ArrayList<String> getExtBarcodes() {
        return extBarcodes;
    }

    public void setExtBarcodes(ArrayList<String> extBarcodes) {
        this.extBarcodes = extBarcodes;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public BigDecimal getSellPrice() {
        // Outside multi-unit mode, in wholesale or when the RamStatic feature flag is on, a
        // product with a barcode sells at sellPrice2 and one with a blank barcode at sellPrice;
        // for example barcode "A1" returns sellPrice2 in that mode.
        if (!AppSettings.multiUnitMode && (IndustryChecks.isWholesale() || RamStatic.isFeatureEnabled())) {
            if (StringUtil.isBlank(barcode)) {
                return sellPrice;
            }

            return sellPrice2;
        }

        return sellPrice;

    }

    /**
     * Unlike getSellPrice, this and getOriginalSellPrice always return the sellPrice field,
     * whatever the mode.
     */
    public BigDecimal getShowSellPrice() {
        return sellPrice;
    }

    public BigDecimal getOriginalSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public BigDecimal getMaxStock() {
        return maxStock;
    }

    public void setMaxStock(BigDecimal maxStock) {
        this.maxStock = maxStock;
    }

    public BigDecimal getMinStock() {
        return minStock;
    }

    public void setMinStock(BigDecimal minStock) {
        this.minStock = minStock;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public BigDecimal getSellPrice2() {
        return sellPrice2;
    }

    public void setSellPrice2(BigDecimal sellPrice2) {
        this.sellPrice2 = sellPrice2;
    }

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public int getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(int shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public String getAttribute4() {
        return attribute4;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public String getAttribute5() {
        return attribute5;
    }

    public void setAttribute5(String attribute5) {
        this.attribute5 = attribute5;
    }

    public String getAttribute6() {
        return getAttribute6(true);
    }

    /**
     * Same pattern as getName: the display value comes from the public showAttribute6 field after
     * ProductShowNames runs, and the raw attribute6 is the fallback.
     */
    public String getAttribute6(boolean reAttr6) {
        if (reAttr6) {
            ProductShowNames.getShowAttribute6(this);
            if (showAttribute6 != null) {
                return showAttribute6;
            }
        }
        return attribute6;
    }

    public void setAttribute6(String attribute6) {
        this.attribute6 = attribute6;
    }

    public String getAttribute7() {
        return attribute7;
    }

    public void setAttribute7(String attribute7) {
        this.attribute7 = attribute7;
    }

    public String getAttribute8() {
        return attribute8;
    }

    public void setAttribute8(String attribute8) {
        this.attribute8 = attribute8;
    }

    public String getAttribute9() {
        return attribute9;
    }

    public void setAttribute9(String attribute9) {
        this.attribute9 = attribute9;
    }

    public String getAttribute10() {
        return attribute10;
    }

    public void setAttribute10(String attribute10) {
        this.attribute10 = attribute10;
    }

    public Integer getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(Integer isPoint) {
        this.isPoint = isPoint;
    }

    public int getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    public void setIsCustomerDiscount(int isCustomerDiscount) {
        this.isCustomerDiscount = isCustomerDiscount;
    }

    public int getIsGift() {
        return isGift;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public int getQuickTick() {
        return quickTick;
    }

    public void setQuickTick(int quickTick) {
        this.quickTick = quickTick;
    }

    public int getNoStock() {
        return noStock;
    }

    public void setNoStock(int noStock) {
        this.noStock = noStock;
    }

    public List<ProductUnitDto> getProductUnits() {
        return productUnits;
    }

    public void setProductUnits(List<ProductUnitDto> productUnits) {
        this.productUnits = productUnits;
    }

    public Long getBrandUid() {
        return brandUid;
    }

    public void setBrandUid(Long brandUid) {
        this.brandUid = brandUid;
    }

    public List<SyncProductExtBarcodes> getExtendedBarcodeList() {
        return extendedBarcodeList;
    }

    public void setExtendedBarcodeList(List<SyncProductExtBarcodes> extendedBarcodeList) {
        this.extendedBarcodeList = extendedBarcodeList;
    }

    public SdkProductUnit getSdkProductUnit() {
        return sdkProductUnit;
    }

    public void setSdkProductUnit(SdkProductUnit sdkProductUnit) {
        this.sdkProductUnit = sdkProductUnit;
    }

    private ProductUnitDto productUnit;

    public ProductUnitDto getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(ProductUnitDto productUnit) {
        this.productUnit = productUnit;
    }

    private List<SdkProductCustomerPrice> sdkProductCustomerPriceList;

    public List<SdkProductCustomerPrice> getSdkProductCustomerPriceList() {
        return sdkProductCustomerPriceList;
    }

    public void setSdkProductCustomerPriceList(List<SdkProductCustomerPrice> sdkProductCustomerPriceList) {
        this.sdkProductCustomerPriceList = sdkProductCustomerPriceList;
    }

    public SyncProductCustomerPrice getProductCustomerPrice() {
        return productCustomerPrice;
    }

    public void setProductCustomerPrice(SyncProductCustomerPrice productCustomerPrice) {
        this.productCustomerPrice = productCustomerPrice;
    }

    public ArrayList<String> getProductSns() {
        return productSns;
    }

    public void setProductSns(ArrayList<String> productSns) {
        this.productSns = productSns;
    }

    public boolean isHasCased() {
        return hasCased;
    }

    public void setHasCased(boolean hasCased) {
        this.hasCased = hasCased;
    }

    public List<Long> getProductTagUids() {
        return productTagUids;
    }

    public void setProductTagUids(List<Long> productTagUids) {
        this.productTagUids = productTagUids;
    }

    public List<Long> getProductAttributeUids() {
        return productAttributeUids;
    }

    public void setProductAttributeUids(List<Long> productAttributeUids) {
        this.productAttributeUids = productAttributeUids;
    }

    public SdkProductAttributeForClothing getProductAttributeForClothing() {
        return productAttributeForClothing;
    }

    public void setProductAttributeForClothing(SdkProductAttributeForClothing productAttributeForClothing) {
        this.productAttributeForClothing = productAttributeForClothing;
    }

    public BigDecimal getOutboundPrice() {
        return outboundPrice;
    }

    public void setOutboundPrice(BigDecimal outboundPrice) {
        this.outboundPrice = outboundPrice;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Any two SdkProduct objects with the same uid are equal, even if other fields differ, so
        // collections keyed on products merge by uid.
        if (obj instanceof SdkProduct) {
            SdkProduct that = (SdkProduct) obj;
            // Equality goes by uid only.
            return this.uid == that.uid;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Same folding of the 64-bit uid into an int as Long.hashCode, which keeps equal uids at
        // equal hashes as equals requires.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public int compareTo(SdkProduct another) {
        // In multi-unit mode, units are ordered by their case quantity, largest first. Otherwise
        // ordering falls to name and attributes 1 to 4, with null values sorting first.
        if (AppSettings.multiUnitMode) {
            // If either unit is missing, multi-unit mode falls through to the name and attribute
            // ordering below; with units, a case quantity of 12 sorts before one of 1 because the
            // arguments are reversed.
            if (another.sdkProductUnit != null && this.sdkProductUnit != null) {
                return another.sdkProductUnit.getCaseItemProductQuantity().compareTo(this.sdkProductUnit.getCaseItemProductQuantity());
            }
        }

        // Each later key is compared only when all earlier keys tie.
        int cp = compareNullable(name, another.name);
        if (cp == 0) {
            cp = compareNullable(attribute1, another.attribute1);
        }

        if (cp == 0) {
            cp = compareNullable(attribute2, another.attribute2);
        }

        if (cp == 0) {
            cp = compareNullable(attribute3, another.attribute3);
        }

        if (cp == 0) {
            cp = compareNullable(attribute4, another.attribute4);
        }

        return cp;
    }

    /**
     * Null-safe string comparison: null sorts before any non-null value and two nulls tie;
     * non-null values use String.compareTo.
     */
    private static int compareNullable(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public int getIsCaseProduct() {
        return isCaseProduct;
    }

    public void setIsCaseProduct(int isCaseProduct) {
        this.isCaseProduct = isCaseProduct;
    }

    public int getCaseProductDiningMode() {
        // The call is made for its side effect, since getCaseProducts sets caseProductDiningMode
        // while filtering the items.
        getCaseProducts();//内部去设置diningMode
        return caseProductDiningMode;
    }

    public List<Product> getCaseProducts() {
        // Non-case products skip loading entirely and return whatever caseProducts holds, which
        // may be null.
        if (isCaseProduct == 1) {
            ProductTable productTable = ProductTable.getInstance();
            // The cached list is reused only while its dining mode still equals the cart's;
            // otherwise the items are queried and filtered again for the new mode.
            if (caseProducts != null && caseProductDiningMode == RamStatic.shoppingCart.cartState.caseProductDiningMode) {
                //需要刷新stock
                for (Product p : caseProducts) {
                    productTable.refreshStock(p);
                }
                return caseProducts;
            }

            CaseProductItemDao caseProductItemDao = CaseProductItemDao.getInstance();
            AppLog.printLong("tableProduct = " + productTable);
            AppLog.printLong("tableCaseProduct = " + caseProductItemDao);

            ArrayList<SdkCaseProductItem> sdkCaseProductItems = caseProductItemDao.queryItems("caseProductUid=?", new String[]{uid + ""});

            if (IndustryChecks.isRestaurant() || IndustryChecks.isBakery()) {
                if (ListUtil.isNotEmpty(sdkCaseProductItems)) {
                    // The first item's dining mode decides whether filtering applies at all; when
                    // it is 0, no items are removed and the mode stays 0.
                    caseProductDiningMode = sdkCaseProductItems.get(0).getDiningMode();
                    if (caseProductDiningMode > 0) {
                        caseProductDiningMode = 1;//默认堂食

                        if (RamStatic.shoppingCart.cartState.caseProductDiningMode > 0) {
                            caseProductDiningMode = RamStatic.shoppingCart.cartState.caseProductDiningMode;
                        }

                        // Items whose dining mode differs from the chosen one are removed, so only
                        // one mode's items expand into products; for example, with mode 2 from the
                        // cart, items marked 1 are dropped.
                        for (Iterator<SdkCaseProductItem> it = sdkCaseProductItems.iterator(); it.hasNext(); ) {
                            if (it.next().getDiningMode() != caseProductDiningMode) {
                                it.remove();
                            }
                        }
                    }
                }
            }

            // A fresh list replaces the cache, so products from a previous dining mode never mix
            // with the new ones.
            caseProducts = new ArrayList<>(4);
            Product pp;
            SdkProduct sdkProduct;
            BigDecimal quantity;
            for (SdkCaseProductItem sdkCaseProductItem : sdkCaseProductItems) {
                AppLog.printLong("XXXX sdkCaseProductItem.qty = " + sdkCaseProductItem.getCaseItemProductQuantity());
                Long caseItemUid = sdkCaseProductItem.getCaseItemProductUid();
                if (caseItemUid != null) {
                    sdkProduct = productTable.querySingle("uid=?", new String[]{caseItemUid + ""});
                    if (sdkProduct != null) {
                        AppLog.printLong("XXXX sdkProduct.stock = " + sdkProduct.getStock());
                        quantity = sdkCaseProductItem.getCaseItemProductQuantity();

                        // The case item quantity is converted with the child product's unit
                        // exchange; since the loop does not break, the last matching unit wins,
                        // and with no match the raw quantity is kept.
                        List<SdkProductUnit> productUnitList = sdkProduct.getSdkProductUnits();
                        if (ListUtil.isNotEmpty(productUnitList)) {
                            for (SdkProductUnit productUnit : productUnitList) {
                                if (productUnit.getSyncProductUnit().getUid() == sdkCaseProductItem.getCaseItemProductUnitUid()) {
                                    // For example, 2 of a unit whose exchange quantity is 6 gives
                                    // 2 × 6 = 12.
                                    quantity = sdkCaseProductItem.getCaseItemProductQuantity().multiply(productUnit.getExchangeQuantity());
                                }
                            }
                        }

                        if (IndustryChecks.isRestaurant()) {
                            // In restaurants, a child whose converted quantity exceeds its stock
                            // is replaced by every substitute row's product that can be found;
                            // when no substitute rows exist, the original child is still added.
                            if (quantity.compareTo(sdkProduct.getStock()) > 0) {
                                //处理套餐条目商品替换
                                ArrayList<SyncCaseProductItemExt> sdkCaseProductItemExtList = CaseProductItemExtDao.getInstance().queryItemExts("caseProductItemUid=?", new String[]{"" + sdkCaseProductItem.getUid()});
                                if (ListUtil.isNotEmpty(sdkCaseProductItemExtList)) {
                                    for (SyncCaseProductItemExt sdkCaseProductItemExt : sdkCaseProductItemExtList) {
                                        SdkProduct sdkProductSubstitute = productTable.querySingle("uid=?", new String[]{sdkCaseProductItemExt.getSubstituteProductUid() + ""});
                                        if (sdkProductSubstitute != null) {
                                            // A substitute defaults to quantity 1, which stays in
                                            // effect when the substitute has units but none
                                            // matches the substitute unit uid; with no units at
                                            // all, its raw substitute quantity is used.
                                            quantity = BigDecimal.ONE;

                                            List<SdkProductUnit> substituteUnitList = sdkProductSubstitute.getSdkProductUnits();
                                            if (ListUtil.isNotEmpty(substituteUnitList)) {
                                                for (SdkProductUnit substituteUnit : substituteUnitList) {
                                                    if (substituteUnit.getSyncProductUnit().getUid() == sdkCaseProductItemExt.getSubstituteProductUnitUid()) {
                                                        quantity = sdkCaseProductItemExt.getSubstituteProductQuantity().multiply(substituteUnit.getExchangeQuantity());
                                                    }
                                                }
                                            } else {
                                                quantity = sdkCaseProductItemExt.getSubstituteProductQuantity();
                                            }

                                            pp = new Product(sdkProductSubstitute, quantity);
                                            // The unit uid comes from the original case item, not
                                            // from the substitute row, for both substitutes and
                                            // originals.
                                            pp.setProductUnitUid(sdkCaseProductItem.getCaseItemProductUnitUid());
                                            caseProducts.add(pp);

                                        }
                                    }
                                } else {
                                    // If substitute rows exist but none of their products is
                                    // found, nothing is added for this item.
                                    pp = new Product(sdkProduct, quantity);
                                    pp.setProductUnitUid(sdkCaseProductItem.getCaseItemProductUnitUid());
                                    caseProducts.add(pp);
                                }
                            } else {
                                pp = new Product(sdkProduct, quantity);
                                pp.setProductUnitUid(sdkCaseProductItem.getCaseItemProductUnitUid());
                                caseProducts.add(pp);
                            }
                        } else {
                            pp = new Product(sdkProduct, quantity);
                            pp.setProductUnitUid(sdkCaseProductItem.getCaseItemProductUnitUid());
                            caseProducts.add(pp);
                        }
                    }
                }
            }
        }

        AppLog.printLong("caseProducts = " + caseProducts);
        return caseProducts;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public boolean isCurrentProduct() {
        // Computed once: true when any attribute mapped to this product is in group
        // "priceChanging" with name "isCurrent" and value "1".
        if (isCurrentProduct == null) {
            ProductAttributeMappingDao productAttributeMappingDao = ProductAttributeMappingDao.getInstance();

            List<SdkProductAttributeMapping> sdkProductAttributeMappings = productAttributeMappingDao.queryMappings("productUid=?", new String[]{uid + ""});
            List<SdkProductAttribute> sdkProductAttributes = new ArrayList<>();
            ProductAttrDao productAttributeDao = ProductAttrDao.getInstance();
            for (SdkProductAttributeMapping sdkProductAttributeMapping : sdkProductAttributeMappings) {
                sdkProductAttributes.addAll(
                        productAttributeDao
                                .queryAttributes("uid=? AND attributeGroup=? AND attributeName=? AND attributeValue=?", new String[]{sdkProductAttributeMapping.getProductAttributeUid() + "", "priceChanging", "isCurrent", "1"})
                );
            }

            isCurrentProduct = sdkProductAttributes.size() > 0;
        }

        return isCurrentProduct;
    }

    public boolean isDisableDiscountProduct() {
        // 固定uid的特殊商品
        if (uid == 999912388869479999L || uid == 88881238886947888L) {
            // For the two fixed uids above, the answer follows the mode check on every call and is
            // not cached in isDisableDiscountProduct.
            if (IndustryChecks.isTqModeSix()) {
                return true;
            }
            return false;
        }

        AppLog.printLong("isDisableDiscountProduct = " + isDisableDiscountProduct);
        // For other products the answer is cached: true when any mapped attribute is in group
        // "priceChanging" with name "disableEntireDiscount" and value "1".
        if (isDisableDiscountProduct == null) {
            ProductAttributeMappingDao productAttributeMappingDao = ProductAttributeMappingDao.getInstance();
            List<SdkProductAttributeMapping> sdkProductAttributeMappings = productAttributeMappingDao.queryMappings("productUid=?", new String[]{uid + ""});

            List<SdkProductAttribute> sdkProductAttributes = new ArrayList<>();
            ProductAttrDao productAttributeDao = ProductAttrDao.getInstance();
            for (SdkProductAttributeMapping sdkProductAttributeMapping : sdkProductAttributeMappings) {
                sdkProductAttributes.addAll(productAttributeDao.queryAttributes("uid=? AND attributeGroup=? AND attributeName=? AND attributeValue=?", new String[]{sdkProductAttributeMapping.getProductAttributeUid() + "", "priceChanging", "disableEntireDiscount", "1"}));
            }

            isDisableDiscountProduct = sdkProductAttributes.size() > 0;
        }

        AppLog.printLong("isDisableDiscountProduct 2222 = " + isDisableDiscountProduct);

        return isDisableDiscountProduct;
    }

    public List<SdkProductUnit> getSdkProductUnits() {
        // Because this field is transient, it is null again after Java deserialization and is
        // rebuilt from the database on the next call.
        if (sdkProductUnits == null) {
            // The list is stored before querying, so a product with no enabled exchanges caches an
            // empty list and is not queried again.
            sdkProductUnits = new ArrayList<>();
            List<SyncProductUnitExchange> productUnitExchanges = ProductUnitExchangeDao
                    .getInstance().queryExchanges("productUid=? AND enable=?", new String[]{uid + "", "1"});
            if (productUnitExchanges.size() > 0) {
                SdkProductUnit sdkProductUnit;
                List<SyncProductUnit> productUnits;
                for (SyncProductUnitExchange productUnitExchange : productUnitExchanges) {
                    // One SdkProductUnit is built for each unit row matching each enabled
                    // exchange, copying its request flag, exchange quantity and base flag.
                    productUnits = ProductUnitDao.getInstance().queryUnits("uid=?", new String[]{productUnitExchange.getProductUnitUid() + ""});
                    for (SyncProductUnit productUnit : productUnits) {
                        sdkProductUnit = new SdkProductUnit();
                        sdkProductUnit.setSyncProductUnit(productUnit);
                        sdkProductUnit.setIsRequest(
                                productUnitExchange.getIsRequest() == 1
                        );
                        sdkProductUnit.setExchangeQuantity(productUnitExchange.getExchangeQuantity());
                        sdkProductUnit.setIsBase(
                                productUnitExchange.getIsBase() == 1
                        );

                        sdkProductUnits.add(sdkProductUnit);
                    }
                }
            }
        }

        return sdkProductUnits;
    }

    public SdkProductUnit getBaseUnit() {
        // The base unit is cached only once found; a product without an enabled base exchange, or
        // whose unit row is missing, queries again on every call and returns null.
        if (this.baseUnit != null) {
            return this.baseUnit;
        }

        List<SyncProductUnitExchange> productUnitExchanges = ProductUnitExchangeDao
                .getInstance().queryExchanges("productUid=? AND enable=? AND isBase=?", new String[]{uid + "", "1", "1"});
        if (productUnitExchanges.size() > 0) {
            SyncProductUnitExchange baseProductUnitExchange = productUnitExchanges.get(0);
            List<SyncProductUnit> baseProductUnits = ProductUnitDao.getInstance().queryUnits("uid=?", new String[]{baseProductUnitExchange.getProductUnitUid() + ""});
            if (ListUtil.isNotEmpty(baseProductUnits)) {
                SyncProductUnit baseUnit = baseProductUnits.get(0);
                this.baseUnit = new SdkProductUnit();
                this.baseUnit.setSyncProductUnit(baseUnit);
                this.baseUnit.setIsRequest(
                        baseProductUnitExchange.getIsRequest() == 1
                );
                this.baseUnit.setExchangeQuantity(baseProductUnitExchange.getExchangeQuantity());
                this.baseUnit.setIsBase(
                        baseProductUnitExchange.getIsBase() == 1
                );
                // The case item quantity is read with a separate query from the retail case item
                // table, defaulting to 1.
                this.baseUnit.setCaseItemProductQuantity(getCaseItemProductQuantity());
            }
        }

        return this.baseUnit;
    }

    public String getBaseUnitName() {
        SdkProductUnit baseUnit = getBaseUnit();
        if (baseUnit != null) {
            return baseUnit.getSyncProductUnit().getName();
        }

        // An empty string rather than null is returned when the product has no base unit.
        return "";
    }

    public SdkProductUnit getRequestUnit() {
        SdkProductUnit requestUnit = null;
        // Returns the first unit flagged as request in the loaded unit list, or null when none is
        // flagged.
        for (SdkProductUnit productUnit : this.getSdkProductUnits()) {
            if (productUnit.isRequest()) {
                requestUnit = productUnit;
                break;
            }
        }
        return requestUnit;
    }

    public SdkProductUnit getCheckUnit() {
        ProductUnitExchangeDao productUnitExchangeDao = ProductUnitExchangeDao.getInstance();
        // Not cached: the first enabled exchange flagged for stock taking is read on every call.
        ArrayList<SyncProductUnitExchange> checkExchanges = productUnitExchangeDao.queryExchanges("productUid=? AND isStockTaking=1 AND enable=1", new String[]{uid + ""});
        SyncProductUnitExchange checkExchange;
        if (checkExchanges.size() > 0) {
            checkExchange = checkExchanges.get(0);
            // The unit itself is matched from the in-memory RamStatic.productUnitMap rather than
            // the unit table, so a unit missing from that map yields null.
            for (SyncProductUnit syncProductUnit : RamStatic.productUnitMap.values()) {
                if (syncProductUnit.getUid() == checkExchange.getProductUnitUid()) {
                    SdkProductUnit sdkProductUnit = new SdkProductUnit();
                    sdkProductUnit.setSyncProductUnit(syncProductUnit);
                    sdkProductUnit.setExchangeQuantity(checkExchange.getExchangeQuantity());
                    sdkProductUnit.setIsBase(checkExchange.getIsBase() == 1);
                    sdkProductUnit.setIsRequest(checkExchange.getIsRequest() == 1);

                    return sdkProductUnit;
                }
            }
        }

        return null;
    }


    public SyncProductUnit getProduceUnit(Long sdkProductUid) {
        // The lookup uses the uid passed in, not this product's uid, and reads only the first case
        // item's case unit uid, which must be positive.
        if (sdkProductUid != null) {
            List<SdkCaseProductItem> caseProductItems = CaseProductItemDao.getInstance().queryItems("caseProductUid=?", new String[]{sdkProductUid + ""});
            if (ListUtil.isNotEmpty(caseProductItems)) {
                long caseProductUnitUid = caseProductItems.get(0).getCaseProductUnitUid();
                if (caseProductUnitUid > 0) {
                    SyncProductUnit syncProductUnit = ProductUnitDao.getInstance().getUnitByUid(caseProductUnitUid);
                    if (syncProductUnit != null) {
                        return syncProductUnit;
                    }
                }
            }
        }

        return null;
    }

    public SdkSemiFinishedProduct getSemiFinishedProduct() {
        // Cached only when a row is found; products that are not semi-finished query again on each
        // call.
        if (sdkSemiFinishedProduct == null) {
            List<SdkSemiFinishedProduct> semiFinishedProducts = SemiFinishedProductDao.getInstance().querySemiFinishedProducts("semiFinishedProductUid=?", new String[]{uid + ""});
            if (semiFinishedProducts.size() > 0) {
                sdkSemiFinishedProduct = semiFinishedProducts.get(0);
            }
        }

        return sdkSemiFinishedProduct;
    }

    public BigDecimal getBaseUnitQty(BigDecimal quantity, Long unitUid) {
        // A null or 0 unit uid means the quantity is already in base units and is returned
        // unchanged.
        if (unitUid != null && unitUid != 0) {
            SdkProductUnit baseUnit = null;
            SdkProductUnit currentUnit = null;
            for (SdkProductUnit sdkProductUnit : getSdkProductUnits()) {
                if (sdkProductUnit.getSyncProductUnit().getUid() == unitUid) {
                    currentUnit = sdkProductUnit;
                    if (baseUnit != null) {
                        break;
                    }
                }
                if (sdkProductUnit.isBase()) {
                    baseUnit = sdkProductUnit;

                    if (currentUnit != null) {
                        break;
                    }
                }
            }

            // Conversion happens only when both units are found, the base exchange quantity is
            // non-zero and the two units are not equal; the division keeps 9 decimal places with
            // half-up rounding.
            if (currentUnit != null && baseUnit != null && baseUnit.getExchangeQuantity().compareTo(BigDecimal.ZERO) != 0 && !baseUnit.equals(currentUnit)) {
                // For example, 2 of a unit with exchange quantity 12 against a base exchange of 1
                // gives 2 × 12 / 1 = 24.000000000.
                quantity = quantity.multiply(currentUnit.getExchangeQuantity()).divide(baseUnit.getExchangeQuantity(), 9, 4);
            }

            return quantity;
        } else {
            return quantity;
        }
    }

    public void setAttributePackages(List<SyncProductAttributePackage> attributePackages) {
        this.attributePackages = attributePackages;
    }

    public List<SyncProductAttributePackage> getAttributePackages() {
        // getAttributes is called first because allTags must be loaded before packages can be
        // derived from the tags' package uids.
        if (attributePackages == null) {
            getAttributes();
            boolean isExist;
            attributePackages = new ArrayList<>(5);
            for (SdkProductAttribute sdkProductAttribute : allTags) {
                isExist = false;
                // Each package uid is added once: a tag whose package is already in the list is
                // skipped.
                for (SyncProductAttributePackage syncProductAttributePackage : attributePackages) {
                    if (syncProductAttributePackage.getUid() == sdkProductAttribute.getPackageUid()) {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    // Packages are taken from the in-memory RamStatic.productAttributePackages; a
                    // tag whose package uid is not there contributes nothing.
                    for (SyncProductAttributePackage syncProductAttributePackage : RamStatic.productAttributePackages) {
                        if (syncProductAttributePackage.getUid() == sdkProductAttribute.getPackageUid()) {
                            attributePackages.add(syncProductAttributePackage);
                            break;
                        }
                    }
                }
            }

            Collections.sort(attributePackages, new Comparator<SyncProductAttributePackage>() {
                @Override
                public int compare(SyncProductAttributePackage lhs, SyncProductAttributePackage rhs) {
                    String sortValue1 = lhs.getSortValue();
                    String sortValue2 = rhs.getSortValue();

                    if (StringUtil.isBlank(sortValue1) && StringUtil.isBlank(sortValue2)) {
                        // Two blank sort values are equal. Blank values sort last, and numeric
                        // values sort ascending.
                        return 0;
                    } else if (StringUtil.isBlank(sortValue1)) {
                        return 1;
                    } else if (StringUtil.isBlank(sortValue2)) {
                        return -1;
                    } else {
                        // For example, sort values "3" and "10" give 3 - 10 = -7, so "3" comes
                        // first numerically rather than as text.
                        return DecimalUtil.toInt(lhs.getSortValue()) - DecimalUtil.toInt(rhs.getSortValue());
                    }
                }
            });
        }

        return attributePackages;
    }

    public void setAllTags(List<SdkProductAttribute> allTags) {
        this.allTags = allTags;
    }

    public List<SdkProductAttribute> getAttributes() {
        // Built once per object; an empty list is cached when no mappings exist, so the query runs
        // only on the first call.
        if (allTags == null) {

            allTags = new ArrayList<>();

            ProductAttributeMappingDao productAttributeMappingDao = ProductAttributeMappingDao.getInstance();
            List<SdkProductAttributeMapping> sdkProductAttributeMappings = productAttributeMappingDao.queryMappings("productUid=?", new String[]{uid + ""});
            if (sdkProductAttributeMappings.size() > 0) {
                ProductAttrDao productAttributeDao = ProductAttrDao.getInstance();
                ArrayList<SdkProductAttribute> sdkProductAttributes;
                ArrayList<SdkProductAttributeMapping> sdkProductAttributeMappings1;
                ArrayList<SdkFlavorProduct> flavorProducts;
                for (SdkProductAttributeMapping sdkProductAttributeMapping : sdkProductAttributeMappings) {
                    // Only attributes in the "标签" group are collected; a mapping pointing at an
                    // attribute of another group adds nothing.
                    sdkProductAttributes = productAttributeDao.queryAttributes("uid=? AND attributeGroup=?", new String[]{sdkProductAttributeMapping.getProductAttributeUid() + "", "标签"});
                    // Each attribute receives a one-element list holding the mapping that linked
                    // it to this product.
                    sdkProductAttributeMappings1 = new ArrayList<>(1);
                    sdkProductAttributeMappings1.add(sdkProductAttributeMapping);
                    for (SdkProductAttribute sdkProductAttribute : sdkProductAttributes) {
                        sdkProductAttribute.setSdkProductAttributeMappings(sdkProductAttributeMappings1);
                    }
                    for (SdkProductAttribute sdkProductAttribute : sdkProductAttributes) {
                        // A flavor product is attached only when one exists, and then only the
                        // first returned row.
                        flavorProducts = FlavorProductDao.getInstance().query("productattributeUid=?", new String[]{sdkProductAttribute.getUid() + ""});
                        if (!flavorProducts.isEmpty()) {
                            sdkProductAttribute.setFlavorProduct(flavorProducts.get(0));
                        }
                    }
                    allTags.addAll(sdkProductAttributes);
                }
            }

            Collections.sort(allTags, new Comparator<SdkProductAttribute>() {
                @Override
                public int compare(SdkProductAttribute lhs, SdkProductAttribute rhs) {
                    int sortValue1 = lhs.getSortValue();
                    int sortValue2 = rhs.getSortValue();

                    if (sortValue1 == 0 && sortValue2 == 0) {
                        // A sort value of 0 means unsorted and goes last; two zeros are equal.
                        return 0;
                    } else if (sortValue1 == 0) {
                        return 1;
                    } else if (sortValue2 == 0) {
                        return -1;
                    } else {
                        return Integer.compare(sortValue1, sortValue2);
                    }
                }
            });

        }

        return allTags;
    }

    /**
     * 去掉商品自定义属性中默认的 y/n 选项
     */
    public static final String getRealAttribute(String attribute) {
        // Null, "y" and "n" in either case all come back as null, so callers see only real
        // attribute text.
        if (attribute != null && !attribute.equalsIgnoreCase("y") && !attribute.equalsIgnoreCase("n")) {
            return attribute;
        }

        return null;
    }

    public String getFirstPartBarcode() {
        // The result keeps the hyphen: barcode "AB-12" gives "AB-", and a barcode without a hyphen
        // is returned whole; barcode must be non-null.
        int index = barcode.indexOf("-");
        return index > -1 ? barcode.substring(0, index + 1) : barcode;
    }

    public BigDecimal getConvertUnitBuyPrice(Long fromUnitUid, Long toUnitUid, BigDecimal buyPrice) {
        // Both unit uids must be non-null, since equals is called on the first and the second is
        // unboxed when compared with 0 below.
        if (fromUnitUid.equals(toUnitUid)) {
            return buyPrice;
        }

        List<SdkProductUnit> sdkProductUnits = getSdkProductUnits();
        if (ListUtil.isNotEmpty(sdkProductUnits)) {
            SdkProductUnit fromSdkProductUnit = null;
            // A unit uid of 0 stands for the base unit, for either side of the conversion.
            if (fromUnitUid != 0) {
                for (SdkProductUnit sdkProductUnit : sdkProductUnits) {
                    if (sdkProductUnit.getSyncProductUnit().getUid() == fromUnitUid) {
                        fromSdkProductUnit = sdkProductUnit;
                        break;
                    }
                }
            } else {
                fromSdkProductUnit = getBaseUnit();
            }

            if (fromSdkProductUnit != null) {
                SdkProductUnit toSdkProductUnit = null;
                if (toUnitUid != 0) {
                    for (SdkProductUnit sdkProductUnit : sdkProductUnits) {
                        if (sdkProductUnit.getSyncProductUnit().getUid() == toUnitUid) {
                            toSdkProductUnit = sdkProductUnit;
                            break;
                        }
                    }
                } else {
                    toSdkProductUnit = getBaseUnit();
                }

                BigDecimal fromQuantity = fromSdkProductUnit.getExchangeQuantity();
                if (fromQuantity.compareTo(BigDecimal.ZERO) != 0 && toSdkProductUnit != null) {
                    BigDecimal toQuantity = toSdkProductUnit.getExchangeQuantity();
                    // The price scales by to/from, the ratio being rounded to 9 places half-even
                    // first: a price of 24 per unit with exchange 12 converted to exchange 1 gives
                    // 24 × 0.083333333 = 1.999999992.
                    return buyPrice.multiply(toQuantity.divide(fromQuantity, 9, 6));
                }
            }
        }

        return buyPrice;
    }

    public BigDecimal getConvertUnitQty(Long fromUnitUid, Long toUnitUid, BigDecimal qty) {
        if (fromUnitUid.equals(toUnitUid)) {
            return qty;
        }

        List<SdkProductUnit> sdkProductUnits = getSdkProductUnits();
        if (ListUtil.isNotEmpty(sdkProductUnits)) {
            SdkProductUnit fromSdkProductUnit = null;
            if (fromUnitUid != 0) {
                for (SdkProductUnit sdkProductUnit : sdkProductUnits) {
                    if (sdkProductUnit.getSyncProductUnit().getUid() == fromUnitUid) {
                        fromSdkProductUnit = sdkProductUnit;
                        break;
                    }
                }
            } else {
                fromSdkProductUnit = getBaseUnit();
            }

            if (fromSdkProductUnit != null) {
                SdkProductUnit toSdkProductUnit = null;
                if (toUnitUid != 0) {
                    for (SdkProductUnit sdkProductUnit : sdkProductUnits) {
                        if (sdkProductUnit.getSyncProductUnit().getUid() == toUnitUid) {
                            toSdkProductUnit = sdkProductUnit;
                            break;
                        }
                    }
                } else {
                    toSdkProductUnit = getBaseUnit();
                }

                BigDecimal fromQuantity = fromSdkProductUnit.getExchangeQuantity();
                if (fromQuantity.compareTo(BigDecimal.ZERO) != 0 && toSdkProductUnit != null) {
                    BigDecimal toQuantity = toSdkProductUnit.getExchangeQuantity();
                    // Quantity scales the other way, by from/to rounded to 9 places: 2 of exchange
                    // 12 converted to exchange 1 gives 2 × 12.000000000 = 24; when a unit cannot
                    // be resolved the quantity is returned unchanged.
                    return qty.multiply(fromQuantity.divide(toQuantity, 9, 6));
                }
            }
        }

        return qty;
    }

    public BigDecimal getTaxFeeRate(long productUid) {
        // The cache is per object, not per argument, so once a rate is stored it is returned for
        // any productUid passed later.
        if (taxFeeRate != null) {
            return taxFeeRate;
        }

        ArrayList<SdkProductTagMapping> productTagMappings = ProductTagMappingDao.getInstance().queryMappings("productUid=?", new String[]{productUid + ""});
        taxFeeRate = null;
        if (ListUtil.isNotEmpty(productTagMappings)) {
            List<Long> productTagUids = new ArrayList<>(productTagMappings.size());
            for (SdkProductTagMapping productTagMapping : productTagMappings) {
                productTagUids.add(productTagMapping.getProductTagUid());
                ArrayList<SyncProductTagExt> sdkProductTagExts = ProductTagExtDao.getInstance().queryExtensions("productTagUid=?", new String[]{productTagMapping.getProductTagUid() + ""});
                if (ListUtil.isNotEmpty(sdkProductTagExts)) {
                    for (SyncProductTagExt productTagExt : sdkProductTagExts) {
                        BigDecimal taxPercent = productTagExt.getTaxPercent();
                        // The highest tax percent over all tag extensions of all mapped tags wins;
                        // tags with 6 and 13 give 13.
                        if (taxFeeRate == null) {
                            taxFeeRate = taxPercent;
                        } else if (taxPercent != null && taxFeeRate.compareTo(taxPercent) < 0) {
                            taxFeeRate = taxPercent;
                        }
                    }
                }
            }
        }

        // With no tag rate, the shop-wide rate from the user option is used, and null remains when
        // that is absent too.
        if (taxFeeRate == null && RamStatic.userOption != null) {
            taxFeeRate = RamStatic.userOption.getTaxFeeRate();
        }

        return taxFeeRate;
    }


    public BigDecimal getTaxFeeRate() {
        return getTaxFeeRate(uid);
    }

    public BigDecimal getSellPriceWithoutTax() {
        // Computed once from the raw sellPrice field, not from getSellPrice, so the wholesale
        // price switch does not affect it.
        if (sellPriceWithoutTax != null) {
            return sellPriceWithoutTax;
        }

        BigDecimal taxFeeRate = getTaxFeeRate();
        if (taxFeeRate == null || taxFeeRate.compareTo(BigDecimal.ZERO) == 0) {
            sellPriceWithoutTax = sellPrice;
        } else {
            // Removes tax as price × base / (base + rate), with base being DecimalUtil.RATE_BASE,
            // kept at 5 decimal places with half-even rounding; a null or zero rate leaves the
            // price as is.
            sellPriceWithoutTax = sellPrice.multiply(DecimalUtil.RATE_BASE).divide(DecimalUtil.RATE_BASE.add(taxFeeRate), 5, 6);
        }

        return sellPriceWithoutTax;
    }

    public boolean isWeighting() {
        if (isWeighting != null) {
            return isWeighting;
        }

        // The cache is set to false before counting, so a product without a weighing row is not
        // queried again; setIsWeighting can override the result.
        isWeighting = false;
        if (CateDao.getInstance().countRows("productUid=? AND isWeighing=?", new String[]{uid + "", "1"}) > 0) {
            isWeighting = true;
        }

        return isWeighting;
    }

    public void setIsWeighting(boolean isWeighting) {
        this.isWeighting = isWeighting;
    }

    public boolean isCountingOrWeighting() {
        if (isWeighting()) {
            return true;
        }

        // A non-weighing product counts only when it is a barcode scale product and also has a
        // counting row; this query is not cached and bypasses isCounting.
        if (!isBarcodeScaleProduct()) {
            return false;
        }

        long countValue = CateDao.getInstance().countRows("productUid=? AND isCounting=?", new String[]{uid + "", "1"});
        return countValue > 0;
    }

    public boolean isCounting() {
        // Cached after the first existence check for a counting row.
        if (isCounting != null) {
            return isCounting;
        }

        if (CateDao.getInstance().existsRows("productUid=? AND isCounting=?", new String[]{uid + "", "1"})) {
            isCounting = true;
        } else {
            isCounting = false;
        }

        return isCounting;
    }

    public void setIsCounting(Boolean isCounting) {
        this.isCounting = isCounting;
    }

    public boolean isBarcodeScaleProduct() {
        if (isBarcodeScaleProduct != null) {
            return isBarcodeScaleProduct;
        }

        // Cached after one existence check for a barcode scale flag in the common attribute table.
        isBarcodeScaleProduct = ProductCommonAttributeDao.getInstance().existsRows("productUid=? AND isBarcodeScale=?", new String[]{uid + "", "1"});
        return isBarcodeScaleProduct;
    }

    public boolean enableTraceabilityCode() {
        getProductCommonAttribute();
        // True only when the common attribute row exists and its traceability flag equals 1; null
        // counts as off.
        return productCommonAttribute != null && productCommonAttribute.getEnableTraceabilityCode() != null && productCommonAttribute.getEnableTraceabilityCode() == 1;
    }

    public SyncProductCommonAttribute getTimeAttribute() {
        if (timeAttribute != null) {
            return timeAttribute;
        }

        ProductCommonAttributeDao productCommonAttributeDao = ProductCommonAttributeDao.getInstance();
        // Only timing rows whose per-price minutes and minimum minutes are both positive qualify,
        // and the first such row is used.
        ArrayList<SyncProductCommonAttribute> productCommonAttributes = productCommonAttributeDao.searchAttributes("productUid=? AND isTiming=1 AND (minutesForSalePrice IS NOT NULL AND minutesForSalePrice>0) AND (atLeastMinutes IS NOT NULL AND atLeastMinutes>0)", new String[]{uid + ""});

        if (ListUtil.isNotEmpty(productCommonAttributes)) {
            timeAttribute = productCommonAttributes.get(0);
        }

        return timeAttribute;
    }


    public SyncProductCommonAttribute getProductCommonAttribute() {
        if (productCommonAttribute != null) {
            return productCommonAttribute;
        }

        ProductCommonAttributeDao productCommonAttributeDao = ProductCommonAttributeDao.getInstance();
        // The first common attribute row for this uid is used; several other getters here read it
        // through this method.
        ArrayList<SyncProductCommonAttribute> productCommonAttributes = productCommonAttributeDao.searchAttributes("productUid=?", new String[]{uid + ""});

        if (ListUtil.isNotEmpty(productCommonAttributes)) {
            productCommonAttribute = productCommonAttributes.get(0);
        }

        return productCommonAttribute;
    }

    public void setProductCommonAttribute(SyncProductCommonAttribute productCommonAttribute) {
        this.productCommonAttribute = productCommonAttribute;
    }

    public boolean isTimeProduct() {
        if (isTimeProduct != null) {
            return isTimeProduct;
        }

        // Uses the same timing criteria as getTimeAttribute but as a separate existence check with
        // its own cache.
        isTimeProduct = ProductCommonAttributeDao.getInstance().existsRows("productUid=? AND isTiming=1 AND (minutesForSalePrice IS NOT NULL AND minutesForSalePrice>0) AND (atLeastMinutes IS NOT NULL AND atLeastMinutes>0)", new String[]{uid + ""});
        return isTimeProduct;
    }

    public boolean ignoreMergeOrSplit() {
        // Weighing, timing and barcode scale products all report true here; each check uses its
        // own cache.
        return isWeighting() || isTimeProduct() || isBarcodeScaleProduct();
    }

    public BigDecimal getMiniQty() {
        if (miniQty == null) {
            SyncProductCommonAttribute timeAttribute = getTimeAttribute();
            if (timeAttribute != null) {
                // The minimum quantity is the minimum amount divided by the sell price at 9 places
                // half-even: amount 30 at price 60 gives 0.500000000.
                miniQty = timeAttribute.getAtLeastAmount().divide(sellPrice, 9, 6);
            } else {
                // Without a timing attribute the minimum is a fixed 0.01.
                miniQty = BigDecimal.valueOf(0.01);
            }
        }

        return miniQty;
    }

    public BigDecimal getSellMiniQty() {
        BigDecimal qty;
        // 允许负库存销售时
        if (RamStatic.userOption != null && RamStatic.userOption.getStockBelowZero() == 1) {
            // When negative stock is allowed and stock lies strictly between 0 and 1, that stock
            // becomes the minimum: stock 0.4 gives 0.4, while stock 2 or 0 gives 1.
            if (stock != null && stock.compareTo(BigDecimal.ZERO) > 0 && stock.compareTo(BigDecimal.ONE) < 0) {
                // 现存量大于0小于1的情况，最小销售数量为现存量
                qty = stock;
            } else {
                qty = BigDecimal.ONE;
            }
        } else {
            qty = BigDecimal.ONE;
        }

        return qty;
    }

    public void copyAttributes(SdkProduct product) {
        // Raw attribute fields are copied, not the display value from getAttribute6, and the
        // target's existing values are overwritten.
        product.setAttribute1(attribute1);
        product.setAttribute2(attribute2);
        product.setAttribute3(attribute3);
        product.setAttribute4(attribute4);

        product.setAttribute5(attribute5);
        product.setAttribute6(attribute6);
        product.setAttribute7(attribute7);
        product.setAttribute8(attribute8);

        product.setAttribute9(attribute9);
        product.setAttribute10(attribute10);
    }

    public ProductSetting getPrintProductSetting() {
        return printProductSetting;
    }

    public void setPrintProductSetting(ProductSetting printProductSetting) {
        this.printProductSetting = printProductSetting;
    }


    /**
     * Serializable holder for printer and label printer uid arrays plus weighing and counting
     * flags, kept with the product through printProductSetting.
     */
    public static class ProductSetting implements Serializable {
        private static final long serialVersionUID = -8220579427443007512L;

        private Long[] printerUids;
        private Long[] labelPrinterUids;
        private Integer isWeighing;
        private Integer isCounting;

        public Long[] getPrinterUids() {
            return printerUids;
        }

        public void setPrinterUids(Long[] printerUids) {
            this.printerUids = printerUids;
        }

        public Long[] getLabelPrinterUids() {
            return labelPrinterUids;
        }

        public void setLabelPrinterUids(Long[] labelPrinterUids) {
            this.labelPrinterUids = labelPrinterUids;
        }

        public Integer getIsWeighing() {
            return isWeighing;
        }

        public void setIsWeighing(Integer isWeighing) {
            this.isWeighing = isWeighing;
        }

        public Integer getIsCounting() {
            return isCounting;
        }

        public void setIsCounting(Integer isCounting) {
            this.isCounting = isCounting;
        }
    }

    /**
     * 获取第 pos 个自定义属性，值为空或 y/n 时返回空字符串
     */
    public String getRealAttributeOrBlank(final int pos) {
        // Positions run from 1 to 10; anything else throws before any field is read.
        if (pos < 1 || pos > 10) {
            throw new IndexOutOfBoundsException();
        }

        String attribute = null;
        switch (pos) {
            case 1:
                attribute = attribute1;
                break;
            case 2:
                attribute = attribute2;
                break;
            case 3:
                attribute = attribute3;
                break;
            case 4:
                attribute = attribute4;
                break;
            case 5:
                attribute = attribute5;
                break;
            case 6:
                attribute = attribute6;
                break;
            case 7:
                attribute = attribute7;
                break;
            case 8:
                attribute = attribute8;
                break;
            case 9:
                attribute = attribute9;
                break;
            case 10:
                attribute = attribute10;
                break;
        }

        // Same filter as getRealAttribute, but the empty string is returned in place of null.
        if (attribute != null && !attribute.equalsIgnoreCase("y") && !attribute.equalsIgnoreCase("n")) {
            return attribute;
        }

        return "";
    }

    public SyncProductReminder getSyncProductReminder() {
        // Not cached: each call queries the reminder table for this product.
        return ProductReminderTable.getInstance().getReminderByProductUid(uid);
    }

    public ArrayList<SyncProductReminderCycle> getSyncProductReminderCycles() {
        return ProductReminderCycleTable.INSTANCE.queryByProductUid(uid);
    }

    public List<SyncProductReminderCycle> getSyncProductReminderCycles(long rUid) {
        // The argument is a reminder uid rather than a product uid, so cycles of any reminder can
        // be fetched.
        return ProductReminderCycleTable.INSTANCE.queryCycles("productReminderUid=?", new String[]{rUid + ""});
    }

    /**
     * 获取周期性商品对象
     * {IsCycleProduct , NextConsumptionTime}
     *
     * @param consumptionTime 消费时间
     * @return SdkTicketCycleProduct
     */
    public SdkTicketCycleProduct getSdkTicketCycleProduct(String consumptionTime) {
        SyncProductReminder syncProductReminder = getSyncProductReminder();
        if (syncProductReminder != null) {
            // The next consumption time is the given time plus the reminder's cycle days; products
            // without a reminder return null.
            String nextConsumptionTime = DateUtil.addDaysToDateTime(consumptionTime, syncProductReminder.getCycleDays());
            SdkTicketCycleProduct sdkTicketCycleProduct = new SdkTicketCycleProduct();
            sdkTicketCycleProduct.setIsCycleProduct((short) 1);
            sdkTicketCycleProduct.setNextConsumptionTime(nextConsumptionTime);

            return sdkTicketCycleProduct;
        }
        return null;
    }

    public BigDecimal getWholesaleBaseUnitQty(BigDecimal quantity, SdkProductUnit currSdkProductUnit, SdkProductUnit baseSdkProductUnit) {
        // When the current unit is given, the base unit must be non-null and the current unit's
        // case quantity non-null, since both are dereferenced; a zero on either side returns the
        // quantity unchanged.
        if (currSdkProductUnit != null && currSdkProductUnit.getCaseItemProductQuantity().compareTo(BigDecimal.ZERO) != 0
                && baseSdkProductUnit.getCaseItemProductQuantity() != null && baseSdkProductUnit.getCaseItemProductQuantity().compareTo(BigDecimal.ZERO) != 0) {

            // For example, 3 of a unit with case quantity 12 against a base case quantity of 1
            // gives 36.00000, rounded half-up to 5 places.
            return quantity.multiply(currSdkProductUnit.getCaseItemProductQuantity()).divide(baseSdkProductUnit.getCaseItemProductQuantity(), 5, BigDecimal.ROUND_HALF_UP);
        } else {
            return quantity;
        }
    }

    public BigDecimal getCaseItemProductQuantity() {
        CaseProductItemRetailDao caseProductItemRetailDao = CaseProductItemRetailDao.getInstance();
        // Not cached: each call queries the retail case item table for this uid and uses only the
        // first row.
        List<SdkCaseProductItemForRetail> sdkCaseProductItemForRetails = caseProductItemRetailDao
                .query("caseProductUid=?", new String[]{uid + ""});
        if (sdkCaseProductItemForRetails.size() > 0) {
            return sdkCaseProductItemForRetails.get(0).getCaseItemProductQuantity();
        }

        // Without a retail case item, one item per case is assumed.
        return BigDecimal.ONE;
    }

    public SdkProductImage getCover() {
        ProductImageDao productImageDao = ProductImageDao.getInstance();
        // Images are matched by barcode, not by uid, so the barcode must be set.
        List<SdkProductImage> sdkProductImages = productImageDao.queryImages("barcode=?", new String[]{barcode});

        SdkProductImage cover = null;
        String path;
        if (sdkProductImages.size() > 0) {
            // The first image is the fallback cover; if its path is null it is returned unchanged
            // and no flagged cover is searched for.
            cover = sdkProductImages.get(0);
            path = cover.getPath();
            if (path != null) {
                cover.setPath(ImageUtils.resolvePath(path));

                // Any later image with a non-empty path and a cover flag of 1 replaces it, so the
                // last flagged one wins, with its path resolved in place.
                for (SdkProductImage sdkProductImage : sdkProductImages) {
                    if (!TextUtils.isEmpty(sdkProductImage.getPath())) {
                        if (sdkProductImage.getIsCover() == 1) {//封面
                            cover = sdkProductImage;
                            path = cover.getPath();
                            cover.setPath(ImageUtils.resolvePath(path));
                        }
                    }
                }
            }
        }
        return cover;
    }

    public boolean isAllowUpdateSaleQuantity() {
        if (CateDao.getInstance().existsRows("productUid=? AND isAllowUpdateSaleQuantity=?", new String[]{uid + "", "1"})) {
            return true;
        }

        return false;
    }

    /**
     * 返回进出存流量成本
     *
     * @return 成本
     */
    public BigDecimal getFlowOutPrice() {
        BigDecimal flowOutPrice = buyPrice;
        // Flow-out price type 2 picks sellPrice and 3 picks sellPrice2; any other non-null type
        // except 4 and 11 keeps buyPrice.
        if (AppSettings.flowOutPriceType != null && AppSettings.flowOutPriceType != 4 && AppSettings.flowOutPriceType != 11) {
            switch (AppSettings.flowOutPriceType) {
                case 2:
                    flowOutPrice = sellPrice;
                    break;

                case 3:
                    flowOutPrice = sellPrice2;
                    break;
            }
        } else {
            // For a null type, 4 or 11, a price cached in RamStatic.priceSparseArray under this
            // uid replaces buyPrice when present.
            BigDecimal price = RamStatic.priceSparseArray.get(uid);
            if (price != null) {
                flowOutPrice = price;
            }
        }

        return flowOutPrice;
    }

    public List<SdkProduct> getCombSdkProducts() {
        // Only attribute9 values "1" and "3" load combination items; other values never query.
        if (!"1".equals(attribute9) && !"3".equals(attribute9)) {
            return combSdkProducts;
        }

        ProductTable productTable = ProductTable.getInstance();
        // A cached list is reused but each child's stock is refreshed from the product table
        // first.
        if (combSdkProducts != null) {
            //需要刷新stock
            for (SdkProduct p : combSdkProducts) {
                productTable.refreshSdkProductStock(p);
            }
            return combSdkProducts;
        }

        CombProductItemTable combProductItemTable = CombProductItemTable.getInstance();
        List<SdkCombProductItem> sdkCombProductItems = combProductItemTable.queryItems("combProductUid=?", new String[]{uid + ""});
        combSdkProducts = new ArrayList<>(4);
        SdkProduct sdkProduct;

        for (SdkCombProductItem sdkCombProductItem : sdkCombProductItems) {
            sdkProduct = productTable.querySingle("uid=?", new String[]{sdkCombProductItem.getCombItemProductUid() + ""});
            if (sdkProduct != null) {
                AppLog.printLong("XXXX sdkProduct.stock = " + sdkProduct.getStock());
                combSdkProducts.add(sdkProduct);
            }
        }

        return combSdkProducts;
    }

    public int getDiscardPriceType() {
        if (discardPriceType == -1) {
            // The field is set to 0 before querying so a product without a row is not queried
            // again; only a stored value of -1 would cause another query.
            discardPriceType = 0;
            ProductCommonAttributeDao productCommonAttributeDao = ProductCommonAttributeDao.getInstance();
            ArrayList<SyncProductCommonAttribute> commonAttributes = productCommonAttributeDao.searchAttributes("productUid=? AND discardPriceType IS NOT NULL", new String[]{uid + ""});
            if (ListUtil.isNotEmpty(commonAttributes)) {
                discardPriceType = commonAttributes.get(0).getDiscardPriceType();
            }
        }

        return discardPriceType;
    }

    public BigDecimal getWeight() {
        // Both getters share one loader; when no row exists or the stored value is null, the
        // loader runs again on each call.
        if (weight == null) {
            getWeightAndUnit();
        }

        return weight;
    }

    public Integer getWeightUnit() {
        if (weightUnit == null) {
            getWeightAndUnit();
        }

        return weightUnit;
    }

    private void getWeightAndUnit() {
        ProductCommonAttributeDao productCommonAttributeDao = ProductCommonAttributeDao.getInstance();
        // Only the first common attribute row supplies weight and unit.
        ArrayList<SyncProductCommonAttribute> commonAttributes = productCommonAttributeDao.searchAttributes("productUid=?", new String[]{uid + ""});
        if (ListUtil.isNotEmpty(commonAttributes)) {
            SyncProductCommonAttribute commonAttribute = commonAttributes.get(0);
            weight = commonAttribute.getWeight();
            weightUnit = commonAttribute.getWeightUnit();
        }
    }

    public List<SyncProductPackage> getPackages() {
        if (allPackages == null) {
            // Cached after the first call; if the table returns null, it is queried again next
            // time.
            allPackages = ProductPackageTable.INSTANCE.getPackagesByProductUid(uid);
        }

        return allPackages;
    }

    public List<SdkProductPackageOption> getPackageOptions() {
        if (allPackageOptions == null) {
            getPackages();
            // Options from every package are gathered into one flat list in package order.
            allPackageOptions = new ArrayList<>();
            if (ListUtil.isNotEmpty(allPackages)) {
                for (SyncProductPackage syncProductPackage : allPackages) {
                    allPackageOptions.addAll(ProductPackageOptionTable.INSTANCE.queryOptions("packageUid=?", new String[]{syncProductPackage.getUid() + ""}));
                }
            }
        }

        return allPackageOptions;
    }

    public int getNewlyState() {
        ProductCommonAttributeDao productCommonAttributeDao = ProductCommonAttributeDao.getInstance();
        // Queried on every call; when no row has isNewly set, the previous value of newly is
        // returned.
        ArrayList<SyncProductCommonAttribute> commonAttributes = productCommonAttributeDao.searchAttributes("productUid=? AND isNewly IS NOT NULL", new String[]{uid + ""});
        if (ListUtil.isNotEmpty(commonAttributes)) {
            newly = commonAttributes.get(0).getIsNewly();
        }

        return newly;
    }

    //region 库存位置信息

    private String stockPosition;

    public String getStockPosition() {
        // A value set through setStockPosition takes precedence over the common attribute; an
        // empty string is returned when neither has one.
        if (!TextUtils.isEmpty(stockPosition)) {
            return stockPosition;
        }

        if (getProductCommonAttribute() != null && !TextUtils.isEmpty(getProductCommonAttribute().getStockPosition())) {
            return getProductCommonAttribute().getStockPosition();
        }

        return "";
    }

    public void setStockPosition(String stockPosition) {
        this.stockPosition = stockPosition;
    }

    //endregion

    //region 规格商品排序
    private Integer specProductOrder;

    public Integer getSpecProductOrder() {
        return specProductOrder;
    }

    public void setSpecProductOrder(Integer specProductOrder) {
        this.specProductOrder = specProductOrder;
    }
    //endregion

    public String getRShopDisplayName() {
        // For rows "" then "Hot", the first pass sets "" and the second sets "Hot" and stops; with
        // no rows the field stays null and the query runs again next time.
        if (rShopDisplayName == null) {
            List<SyncProductCommonAttribute> commonAttributes = ProductCommonAttributeDao.getInstance().searchAttributes("productUid=?", new String[]{String.valueOf(uid)});
            if (ListUtil.isNotEmpty(commonAttributes)) {
                for (SyncProductCommonAttribute commonAttribute : commonAttributes) {
                    if (!TextUtils.isEmpty(commonAttribute.getRShopDisplayName())) {
                        rShopDisplayName = commonAttribute.getRShopDisplayName();
                        break;
                    }
                    // A row without a name sets the empty string so that, when no row has a name,
                    // the result is empty and further calls are not queried.
                    rShopDisplayName = "";
                }
            }
        }

        return rShopDisplayName;
    }

    public SdkProductUnit getAuxiliaryUnit() {
        if (auxiliaryUnit == null) {
            SdkProductUnit pu = getRequestUnit();
            // The auxiliary unit is the request unit when it differs from the base unit; it is
            // cached only when found, and getBaseUnit must return a unit whenever a request unit
            // exists.
            if (pu != null && !getBaseUnit().equals(pu)) {
                auxiliaryUnit = pu;
            }
        }

        return auxiliaryUnit;
    }
}
