/*
 * Fetches rows for a set of sync entity classes from the server and stores them in the local
 * database, reporting progress on the event bus. getAllSyncEntityClasses builds the class list
 * from fixed groups plus two groups gated by AppSettings, and syncAllEntities passes that list to
 * syncEntityClasses. syncEntityClasses sorts the classes into ones requested alone, with paging,
 * and ones requested in groups. It then calls syncEntityBatch repeatedly and turns each return
 * value into another page, a progress step or an abort. syncEntityBatch posts one signed request
 * through the shared Volley queue, blocks for the reply and writes each returned item inside one
 * database transaction, passing SyncPromotionRule rows through fixShoppingCardDiscountType first.
 * The 2000-row page size set in syncEntityBatch must equal the 2000 that syncEntityClasses
 * compares against, or paging stops lining up.
 */
package cn.valririo.www.http;

import cn.garravan.valririo.sync.SyncDSL;
import cn.garravan.valririo.sync.SyncDefinition;
import cn.garravan.valririo.sync.SyncDefinitionItem;
import cn.garravan.valririo.sync.SyncDefinitionItemExecuteResult;
import cn.garravan.valririo.sync.SyncService;
import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.entity.SyncAlipayBPaasNfcMemberSetting;
import cn.garravan.valririo.sync.entity.SyncAlipayTouchDeviceWhiteList;
import cn.garravan.valririo.sync.entity.SyncAllocationCashier;
import cn.garravan.valririo.sync.entity.SyncAllocationCashierItem;
import cn.garravan.valririo.sync.entity.SyncAllocationParameter;
import cn.garravan.valririo.sync.entity.SyncAllocationProductPackageRule;
import cn.garravan.valririo.sync.entity.SyncApiConfig;
import cn.garravan.valririo.sync.entity.SyncAuth;
import cn.garravan.valririo.sync.entity.SyncAutoUpgradeRule;
import cn.garravan.valririo.sync.entity.SyncBarcodeDataFormat;
import cn.garravan.valririo.sync.entity.SyncCaseProductItem;
import cn.garravan.valririo.sync.entity.SyncCaseProductItemExt;
import cn.garravan.valririo.sync.entity.SyncCaseProductItemForRetail;
import cn.garravan.valririo.sync.entity.SyncCashier;
import cn.garravan.valririo.sync.entity.SyncCashierAreaMapping;
import cn.garravan.valririo.sync.entity.SyncCashierAuth;
import cn.garravan.valririo.sync.entity.SyncCashierExt;
import cn.garravan.valririo.sync.entity.SyncCashierHandheldDeviceLimit;
import cn.garravan.valririo.sync.entity.SyncCashierProductAuth;
import cn.garravan.valririo.sync.entity.SyncCate;
import cn.garravan.valririo.sync.entity.SyncCategory;
import cn.garravan.valririo.sync.entity.SyncCategoryOption;
import cn.garravan.valririo.sync.entity.SyncCategoryPointRule;
import cn.garravan.valririo.sync.entity.SyncChainStoreReceiveSheet;
import cn.garravan.valririo.sync.entity.SyncChargeRule;
import cn.garravan.valririo.sync.entity.SyncChargeRuleCustomerCategory;
import cn.garravan.valririo.sync.entity.SyncChargeRuleGiftItem;
import cn.garravan.valririo.sync.entity.SyncClientPadOrdeRule;
import cn.garravan.valririo.sync.entity.SyncClientPadOrdeRuleItem;
import cn.garravan.valririo.sync.entity.SyncClientPrintTemplate;
import cn.garravan.valririo.sync.entity.SyncClientPrinter;
import cn.garravan.valririo.sync.entity.SyncCombProductItem;
import cn.garravan.valririo.sync.entity.SyncCouponPaySwitch;
import cn.garravan.valririo.sync.entity.SyncCustomPayMethod;
import cn.garravan.valririo.sync.entity.SyncCustomPayMethodAssignCashier;
import cn.garravan.valririo.sync.entity.SyncCustomerBabyTag;
import cn.garravan.valririo.sync.entity.SyncCustomerBabyTagGroup;
import cn.garravan.valririo.sync.entity.SyncCustomerCategoryDiscount;
import cn.garravan.valririo.sync.entity.SyncCustomerCategoryFestivalPointRule;
import cn.garravan.valririo.sync.entity.SyncCustomerCategoryPointRule;
import cn.garravan.valririo.sync.entity.SyncCustomerDepositRule;
import cn.garravan.valririo.sync.entity.SyncCustomerGroupCateExt;
import cn.garravan.valririo.sync.entity.SyncCustomerManagement;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeAmount;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeProduct;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeRule;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeRuleItem;
import cn.garravan.valririo.sync.entity.SyncCustomerPointPaySwitch;
import cn.garravan.valririo.sync.entity.SyncCustomerPointRule;
import cn.garravan.valririo.sync.entity.SyncCustomerPrivilegeCardRule;
import cn.garravan.valririo.sync.entity.SyncCustomerPrivilegeCardRuleItem;
import cn.garravan.valririo.sync.entity.SyncCustomerTag;
import cn.garravan.valririo.sync.entity.SyncCustomerTagGroup;
import cn.garravan.valririo.sync.entity.SyncCustomercategory;
import cn.garravan.valririo.sync.entity.SyncDeliveryRoute;
import cn.garravan.valririo.sync.entity.SyncDeliveryRouteItem;
import cn.garravan.valririo.sync.entity.SyncDiscardReason;
import cn.garravan.valririo.sync.entity.SyncEmployee;
import cn.garravan.valririo.sync.entity.SyncEmployeeRoleCashAuth;
import cn.garravan.valririo.sync.entity.SyncEntityPropertyCode;
import cn.garravan.valririo.sync.entity.SyncEshopRemind;
import cn.garravan.valririo.sync.entity.SyncFlavorProduct;
import cn.garravan.valririo.sync.entity.SyncGiftPackage;
import cn.garravan.valririo.sync.entity.SyncGiftPackageItem;
import cn.garravan.valririo.sync.entity.SyncGuider;
import cn.garravan.valririo.sync.entity.SyncGuiderTag;
import cn.garravan.valririo.sync.entity.SyncGuiderTagMapping;
import cn.garravan.valririo.sync.entity.SyncIncomeExpensesType;
import cn.garravan.valririo.sync.entity.SyncInvoiceUserSetting;
import cn.garravan.valririo.sync.entity.SyncKdsProcessCustomCategory;
import cn.garravan.valririo.sync.entity.SyncKdsProcessCustomProduct;
import cn.garravan.valririo.sync.entity.SyncLabelPrintingTemplate;
import cn.garravan.valririo.sync.entity.SyncNutrient;
import cn.garravan.valririo.sync.entity.SyncOrderNoteQuickPhrases;
import cn.garravan.valririo.sync.entity.SyncPassProduct;
import cn.garravan.valririo.sync.entity.SyncPassProductItem;
import cn.garravan.valririo.sync.entity.SyncPassProductPromotion;
import cn.garravan.valririo.sync.entity.SyncPayMethodSwitch;
import cn.garravan.valririo.sync.entity.SyncPaymethodMergeSetting;
import cn.garravan.valririo.sync.entity.SyncPetType;
import cn.garravan.valririo.sync.entity.SyncPrepaidCardProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncPrepaidCardRule;
import cn.garravan.valririo.sync.entity.SyncPrinterImage;
import cn.garravan.valririo.sync.entity.SyncProducer;
import cn.garravan.valririo.sync.entity.SyncProduct;
import cn.garravan.valririo.sync.entity.SyncProductAttribute;
import cn.garravan.valririo.sync.entity.SyncProductAttributeForClothing;
import cn.garravan.valririo.sync.entity.SyncProductAttributeMapping;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackagePaticipateRule;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackagePaticipateRuleItem;
import cn.garravan.valririo.sync.entity.SyncProductBatch;
import cn.garravan.valririo.sync.entity.SyncProductBatchPrice;
import cn.garravan.valririo.sync.entity.SyncProductBrand;
import cn.garravan.valririo.sync.entity.SyncProductColorSize;
import cn.garravan.valririo.sync.entity.SyncProductColorSizeBase;
import cn.garravan.valririo.sync.entity.SyncProductColorSizeGroup;
import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.garravan.valririo.sync.entity.SyncProductCustomerPrice;
import cn.garravan.valririo.sync.entity.SyncProductExtBarcodes;
import cn.garravan.valririo.sync.entity.SyncProductImage;
import cn.garravan.valririo.sync.entity.SyncProductLimitStockSetting;
import cn.garravan.valririo.sync.entity.SyncProductLimitStockSettingItem;
import cn.garravan.valririo.sync.entity.SyncProductNutrient;
import cn.garravan.valririo.sync.entity.SyncProductOption;
import cn.garravan.valririo.sync.entity.SyncProductPackage;
import cn.garravan.valririo.sync.entity.SyncProductPackageMapping;
import cn.garravan.valririo.sync.entity.SyncProductPackageOption;
import cn.garravan.valririo.sync.entity.SyncProductPrice;
import cn.garravan.valririo.sync.entity.SyncProductPriceSchedule;
import cn.garravan.valririo.sync.entity.SyncProductPriceScheduleDetail;
import cn.garravan.valririo.sync.entity.SyncProductReminder;
import cn.garravan.valririo.sync.entity.SyncProductReminderCycle;
import cn.garravan.valririo.sync.entity.SyncProductReminderProduct;
import cn.garravan.valririo.sync.entity.SyncProductRestaurantTable;
import cn.garravan.valririo.sync.entity.SyncProductSN;
import cn.garravan.valririo.sync.entity.SyncProductSelectionRule;
import cn.garravan.valririo.sync.entity.SyncProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncProductSpecification;
import cn.garravan.valririo.sync.entity.SyncProductSpecificationAttribute;
import cn.garravan.valririo.sync.entity.SyncProductSpuImage;
import cn.garravan.valririo.sync.entity.SyncProductStockPositionRule;
import cn.garravan.valririo.sync.entity.SyncProductSupplierRange;
import cn.garravan.valririo.sync.entity.SyncProductTag;
import cn.garravan.valririo.sync.entity.SyncProductTagExt;
import cn.garravan.valririo.sync.entity.SyncProductTagGroup;
import cn.garravan.valririo.sync.entity.SyncProductTagMapping;
import cn.garravan.valririo.sync.entity.SyncProductTraceabilityCode;
import cn.garravan.valririo.sync.entity.SyncProductUnit;
import cn.garravan.valririo.sync.entity.SyncProductUnitExchange;
import cn.garravan.valririo.sync.entity.SyncPromotionAssignCashier;
import cn.garravan.valririo.sync.entity.SyncPromotionCashBack;
import cn.garravan.valririo.sync.entity.SyncPromotionCombo;
import cn.garravan.valririo.sync.entity.SyncPromotionComboCategory;
import cn.garravan.valririo.sync.entity.SyncPromotionComboGroup;
import cn.garravan.valririo.sync.entity.SyncPromotionCoupon;
import cn.garravan.valririo.sync.entity.SyncPromotionCouponAlliance;
import cn.garravan.valririo.sync.entity.SyncPromotionCouponCustomCodeCategory;
import cn.garravan.valririo.sync.entity.SyncPromotionGift;
import cn.garravan.valririo.sync.entity.SyncPromotionGradientDiscount;
import cn.garravan.valririo.sync.entity.SyncPromotionGradientDiscountItem;
import cn.garravan.valririo.sync.entity.SyncPromotionOptionPackage;
import cn.garravan.valririo.sync.entity.SyncPromotionProductDiscount;
import cn.garravan.valririo.sync.entity.SyncPromotionProductRedemption;
import cn.garravan.valririo.sync.entity.SyncPromotionProductRedemptionGroup;
import cn.garravan.valririo.sync.entity.SyncPromotionProductRedemptionNew;
import cn.garravan.valririo.sync.entity.SyncPromotionProductSelectionRule;
import cn.garravan.valririo.sync.entity.SyncPromotionProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncPromotionRule;
import cn.garravan.valririo.sync.entity.SyncPromotionRuleCustomerCategory;
import cn.garravan.valririo.sync.entity.SyncPromotionSecondProductHalfPrice;
import cn.garravan.valririo.sync.entity.SyncPromotionSecondProductHalfPriceGroup;
import cn.garravan.valririo.sync.entity.SyncPromotionSuperRule;
import cn.garravan.valririo.sync.entity.SyncPromotionSuperRuleItem;
import cn.garravan.valririo.sync.entity.SyncRecommenDationCriteria;
import cn.garravan.valririo.sync.entity.SyncRecommenDationProduct;
import cn.garravan.valririo.sync.entity.SyncRecommenDationRule;
import cn.garravan.valririo.sync.entity.SyncRestauranMap;
import cn.garravan.valririo.sync.entity.SyncRestaurantArea;
import cn.garravan.valririo.sync.entity.SyncRestaurantOpenTableArea;
import cn.garravan.valririo.sync.entity.SyncRestaurantOpenTableProduct;
import cn.garravan.valririo.sync.entity.SyncRestaurantOpenTableRule;
import cn.garravan.valririo.sync.entity.SyncRestaurantTable;
import cn.garravan.valririo.sync.entity.SyncRetailTemplate;
import cn.garravan.valririo.sync.entity.SyncRetailTemplateInfo;
import cn.garravan.valririo.sync.entity.SyncRfidProductBinding;
import cn.garravan.valririo.sync.entity.SyncSceneMarketingProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncSceneMarketingRewardRule;
import cn.garravan.valririo.sync.entity.SyncSceneMarketingRule;
import cn.garravan.valririo.sync.entity.SyncSceneMarketingRuleCustomerCategory;
import cn.garravan.valririo.sync.entity.SyncSecondScreenAD;
import cn.garravan.valririo.sync.entity.SyncSelfServiceSetting;
import cn.garravan.valririo.sync.entity.SyncSelfTakeLocation;
import cn.garravan.valririo.sync.entity.SyncSemiFinishedProduct;
import cn.garravan.valririo.sync.entity.SyncSeparableProduct;
import cn.garravan.valririo.sync.entity.SyncSeparableProductItem;
import cn.garravan.valririo.sync.entity.SyncServiceProjectType;
import cn.garravan.valririo.sync.entity.SyncSettlementRule;
import cn.garravan.valririo.sync.entity.SyncSettlementRuleSelect;
import cn.garravan.valririo.sync.entity.SyncShoppingCardBasis;
import cn.garravan.valririo.sync.entity.SyncShoppingCardProductSelectionRule;
import cn.garravan.valririo.sync.entity.SyncShoppingCardProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncShoppingCardRule;
import cn.garravan.valririo.sync.entity.SyncStockTakingTemplate;
import cn.garravan.valririo.sync.entity.SyncStockTakingTemplateSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncStoreCommitment;
import cn.garravan.valririo.sync.entity.SyncStoreInfo;
import cn.garravan.valririo.sync.entity.SyncSubsidyRule;
import cn.garravan.valririo.sync.entity.SyncSubsidyRuleItem;
import cn.garravan.valririo.sync.entity.SyncSupplier;
import cn.garravan.valririo.sync.entity.SyncTravelToCustomerRule;
import cn.garravan.valririo.sync.entity.SyncUhfRfidProductBinding;
import cn.garravan.valririo.sync.entity.SyncUser;
import cn.garravan.valririo.sync.entity.SyncUserBrandNoRule;
import cn.garravan.valririo.sync.entity.SyncUserConfig;
import cn.garravan.valririo.sync.entity.SyncUserCustomerAttribute;
import cn.garravan.valririo.sync.entity.SyncUserFixedPayMethod;
import cn.garravan.valririo.sync.entity.SyncUserLabelPrinter;
import cn.garravan.valririo.sync.entity.SyncUserLocalization;
import cn.garravan.valririo.sync.entity.SyncUserOperationReason;
import cn.garravan.valririo.sync.entity.SyncUserOption;
import cn.garravan.valririo.sync.entity.SyncUserOptionExt;
import cn.garravan.valririo.sync.entity.SyncUserPrinter;
import cn.garravan.valririo.sync.entity.SyncUserProductAttributeConfig;
import cn.garravan.valririo.sync.entity.SyncUserServiceFeeConfig;
import cn.garravan.valririo.sync.entity.SyncUserServiceFeeForTable;
import cn.garravan.valririo.sync.entity.SyncUserTicketRefundReversedReason;
import cn.garravan.valririo.sync.entity.SyncUserTicketTag;
import cn.garravan.valririo.sync.entity.SyncUserTicketTagGroup;
import cn.garravan.valririo.sync.entity.SyncUserlocation;
import cn.garravan.valririo.sync.entity.SyncVipUser;
import cn.garravan.valririo.sync.query.Field;
import cn.garravan.valririo.sync.query.QueryStep;
import cn.garravan.valririo.sync.query.RowResult;
import cn.garravan.valririo.sync.query.SelectResult;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.database.table.RestaurantMapTable;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.http.vo.SyncData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ProgressEvent;
import cn.valririo.www.queue.SyncQueueNumberSetting;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import cn.garravan.valririo.sync.entity.SyncQueueNumberTypeSettingRelateProduct;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.ListUtil;

import com.android.volley.toolbox.RequestFuture;
import com.tencent.wcdb.database.SQLiteConstraintException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 主要用来管理各个sync实体
 */
public class SyncEntityManager {

    /**
     * Builds a new list on every call, in the order the classes are later requested: queue and
     * allocation classes when their settings allow, then the product, promotion and user groups,
     * then the classes appended one by one below. Nothing removes repeats, so a class that is in a
     * sub-list and is also added here is kept twice, and syncEntityClasses requests it once per
     * entry. The classes that end up requested alone keep this relative order.
     */
    public static List<Class<? extends Entity>> getAllSyncEntityClasses() {
        List<Class<? extends Entity>> allSyncClasses = new ArrayList<>();
        /******************************叫号等候 相关 配置 start*****************************/
        if (AppSettings.queueMode) {
            // Queue classes are included only when AppSettings.queueMode is true at the moment of
            // the call. Changing the setting later does not alter a list that has already been
            // built.
            List<Class<? extends Entity>> queueClasses = getQueueNumberEntityClasses();
            allSyncClasses.addAll(queueClasses);
        }
        /******************************叫号等候 相关 配置 end*******************************/

        /******************************进销存 相关 配置 start*****************************/
        if (AppSettings.isStockLabelOff()) {
            // Allocation classes are included only when AppSettings.isStockLabelOff() returns
            // true. With both gates false, the list starts with the product group.
            List<Class<? extends Entity>> allocationClasses = getAllocationEntityClasses();
            allSyncClasses.addAll(allocationClasses);
        }
        /******************************进销存 相关 配置 end*******************************/

        allSyncClasses.addAll(getProductEntityClasses());

        // Promotion group. Its SyncPromotionRule rows are the ones that syncEntityBatch rewrites
        // through fixShoppingCardDiscountType before storing them.
        allSyncClasses.addAll(getPromotionEntityClasses());

        // User group. None of its names is in the paged name list of syncEntityClasses, so all of
        // these classes go into grouped requests.
        allSyncClasses.addAll(getUserEntityClasses());

        // From here each class is appended singly. Of these, only SyncCustomerGroupCateExt matches
        // a paged name in syncEntityClasses, so the rest are sent in grouped requests.
        allSyncClasses.add(SyncRestaurantArea.class);

        allSyncClasses.add(SyncRestaurantTable.class);

        allSyncClasses.add(SyncCustomerPointRule.class);

        allSyncClasses.add(SyncCustomerPointExchangeProduct.class);

        allSyncClasses.add(SyncPayMethodSwitch.class);

        allSyncClasses.add(SyncCustomPayMethod.class);

        allSyncClasses.add(SyncUserPrinter.class);

        // SyncChargeRule is also added by getPromotionEntityClasses, so the full list holds it
        // twice and it is sent in two steps.
        allSyncClasses.add(SyncChargeRule.class);
        allSyncClasses.add(SyncShoppingCardRule.class);
        allSyncClasses.add(SyncShoppingCardBasis.class);

        allSyncClasses.add(SyncCustomerTag.class);
        allSyncClasses.add(SyncCustomerTagGroup.class);

        allSyncClasses.add(SyncSecondScreenAD.class);

        allSyncClasses.add(SyncRecommenDationRule.class);
        allSyncClasses.add(SyncRecommenDationProduct.class);
        allSyncClasses.add(SyncRecommenDationCriteria.class);

        allSyncClasses.add(SyncPrinterImage.class);

        // SyncChargeRuleGiftItem is likewise present in the promotion group as well, giving two
        // entries in the full list.
        allSyncClasses.add(SyncChargeRuleGiftItem.class);

        allSyncClasses.add(SyncUserTicketTagGroup.class);
        allSyncClasses.add(SyncUserTicketTag.class);

        allSyncClasses.add(SyncUserFixedPayMethod.class);

        allSyncClasses.add(SyncPetType.class);

        // SyncApiConfig also comes from getUserEntityClasses, so it appears twice in the full
        // list.
        allSyncClasses.add(SyncApiConfig.class);

        allSyncClasses.add(SyncPrepaidCardRule.class);

        allSyncClasses.add(SyncCustomerCategoryFestivalPointRule.class);
        allSyncClasses.add(SyncCustomerCategoryPointRule.class);
        allSyncClasses.add(SyncCustomerPointExchangeAmount.class);
        allSyncClasses.add(SyncUserLabelPrinter.class);

        allSyncClasses.add(SyncUserCustomerAttribute.class);

        allSyncClasses.add(SyncServiceProjectType.class);
        allSyncClasses.add(SyncSelfServiceSetting.class);

        // This name is in the paged list of syncEntityClasses, so the class is requested alone and
        // repeated in 2000-row steps while each page comes back full.
        allSyncClasses.add(SyncCustomerGroupCateExt.class);

        allSyncClasses.add(SyncCustomerPointExchangeRule.class);
        allSyncClasses.add(SyncCustomerPointExchangeRuleItem.class);

        allSyncClasses.add(SyncCustomerCategoryDiscount.class);

        allSyncClasses.add(SyncChainStoreReceiveSheet.class);

        allSyncClasses.add(SyncStockTakingTemplate.class);
        allSyncClasses.add(SyncStockTakingTemplateSelectionRuleItem.class);

        allSyncClasses.add(SyncSubsidyRule.class);
        allSyncClasses.add(SyncSubsidyRuleItem.class);

        allSyncClasses.add(SyncCustomerBabyTag.class);
        allSyncClasses.add(SyncCustomerBabyTagGroup.class);

        allSyncClasses.add(SyncRestaurantOpenTableArea.class);
        allSyncClasses.add(SyncRestaurantOpenTableProduct.class);
        allSyncClasses.add(SyncRestaurantOpenTableRule.class);

        allSyncClasses.add(SyncCouponPaySwitch.class);
        allSyncClasses.add(SyncCustomerPointPaySwitch.class);

        allSyncClasses.add(SyncTravelToCustomerRule.class);

        allSyncClasses.add(SyncBarcodeDataFormat.class);

        allSyncClasses.add(SyncClientPrinter.class);

        allSyncClasses.add(SyncSelfTakeLocation.class);

        allSyncClasses.add(SyncUserServiceFeeConfig.class);
        allSyncClasses.add(SyncUserServiceFeeForTable.class);

        // SyncCustomerPrivilegeCardRule is also added at the end of the promotion group, so the
        // full list holds it twice.
        allSyncClasses.add(SyncCustomerPrivilegeCardRule.class);
        allSyncClasses.add(SyncCustomerPrivilegeCardRuleItem.class);

        // For SyncRestauranMap, syncEntityBatch clears RestaurantMapTable before persisting the
        // rows, so that table holds only the rows from the latest response that carried this
        // class.
        allSyncClasses.add(SyncRestauranMap.class);


        // A fresh ArrayList, so a caller may add to it or remove from it without affecting later
        // calls.
        return allSyncClasses;
    }


    /**
     * 获取所有叫号等候接口
     */
    public static List<Class<? extends Entity>> getQueueNumberEntityClasses() {
        // New list on each call. These classes are added to the full list only when
        // AppSettings.queueMode is set.
        List<Class<? extends Entity>> queueClasses = new ArrayList<>();
        queueClasses.add(SyncQueueNumberSetting.class);
        queueClasses.add(SyncQueueNumberTypeSetting.class);
        // This class comes from the sync entity package while the two above come from the app's
        // queue package. All three are handled the same way, as Entity classes.
        queueClasses.add(SyncQueueNumberTypeSettingRelateProduct.class);

        return queueClasses;
    }


    /**
     * 获取所有进销存接口
     */
    public static List<Class<? extends Entity>> getAllocationEntityClasses() {
        // New list on each call. None of these names is paged alone, so they travel in grouped
        // requests.
        List<Class<? extends Entity>> allocationClasses = new ArrayList<>();
        allocationClasses.add(SyncAllocationParameter.class);
        allocationClasses.add(SyncAllocationCashier.class);
        allocationClasses.add(SyncAllocationCashierItem.class);
        allocationClasses.add(SyncAllocationProductPackageRule.class);
        return allocationClasses;
    }


    /**
     * 获取所有商品接口
     */
    public static List<Class<? extends Entity>> getProductEntityClasses() {
        // New list on each call. Many names here are in the paged list of syncEntityClasses, for
        // example SyncProduct, SyncProductImage, SyncCategory and SyncCaseProductItem. Each of
        // those is requested alone, with its own offset.
        List<Class<? extends Entity>> productClasses = new ArrayList<>();
        productClasses.add(SyncCaseProductItem.class);
        productClasses.add(SyncCaseProductItemForRetail.class);
        // SyncCategory is paged alone, so a large category table arrives over several 2000-row
        // requests.
        productClasses.add(SyncCategory.class);
        productClasses.add(SyncCategoryOption.class);
        productClasses.add(SyncCategoryPointRule.class);
        // SyncProduct is requested alone and asked again with start advanced by 2000 for as long
        // as each response returns exactly 2000 rows.
        productClasses.add(SyncProduct.class);
        productClasses.add(SyncPassProductPromotion.class);
        productClasses.add(SyncProductAttribute.class);
        productClasses.add(SyncProductAttributeMapping.class);
        productClasses.add(SyncProductAttributePackage.class);
        productClasses.add(SyncProductImage.class);
        productClasses.add(SyncProductOption.class);
        productClasses.add(SyncProductCommonAttribute.class);
        productClasses.add(SyncProductUnit.class);
        productClasses.add(SyncProductUnitExchange.class);
        productClasses.add(SyncCate.class);
        productClasses.add(SyncProductNutrient.class);
        productClasses.add(SyncNutrient.class);
        // SyncProductTagGroup is added again further down this group. Both entries are kept and
        // both are sent.
        productClasses.add(SyncProductTagGroup.class);
        productClasses.add(SyncProductColorSize.class);
        productClasses.add(SyncProductColorSizeGroup.class);
        productClasses.add(SyncProductColorSizeBase.class);
        productClasses.add(SyncProductTag.class);
        productClasses.add(SyncProductTagMapping.class);
        productClasses.add(SyncProductTagExt.class);
        productClasses.add(SyncSupplier.class);
        productClasses.add(SyncPassProduct.class);
        productClasses.add(SyncPassProductItem.class);
        productClasses.add(SyncProductCustomerPrice.class);
        productClasses.add(SyncProductBrand.class);
        productClasses.add(SyncProductReminder.class);
        productClasses.add(SyncProductReminderCycle.class);
        productClasses.add(SyncProductReminderProduct.class);
        productClasses.add(SyncProductExtBarcodes.class);
        productClasses.add(SyncProductAttributeForClothing.class);
        productClasses.add(SyncProductBatch.class);
        productClasses.add(SyncProductSpecification.class);
        productClasses.add(SyncProductSpecificationAttribute.class);
        productClasses.add(SyncProductTagGroup.class);
        productClasses.add(SyncProductPrice.class);
        productClasses.add(SyncDeliveryRoute.class);
        productClasses.add(SyncProductSpuImage.class);
        productClasses.add(SyncProductSupplierRange.class);
        productClasses.add(SyncCombProductItem.class);
        productClasses.add(SyncProductSN.class);
        productClasses.add(SyncFlavorProduct.class);
        productClasses.add(SyncProductPriceSchedule.class);
        productClasses.add(SyncProductPriceScheduleDetail.class);
        productClasses.add(SyncProductPackage.class);
        productClasses.add(SyncProductPackageOption.class);
        productClasses.add(SyncProductPackageMapping.class);
        productClasses.add(SyncCaseProductItemExt.class);
        productClasses.add(SyncSeparableProduct.class);
        productClasses.add(SyncSeparableProductItem.class);
        productClasses.add(SyncProductTraceabilityCode.class);
        productClasses.add(SyncOrderNoteQuickPhrases.class);
        productClasses.add(SyncDeliveryRouteItem.class);
        productClasses.add(SyncProductRestaurantTable.class);
        productClasses.add(SyncProductStockPositionRule.class);
        productClasses.add(SyncUserProductAttributeConfig.class);

        productClasses.add(SyncUhfRfidProductBinding.class);
        productClasses.add(SyncRfidProductBinding.class);

        productClasses.add(SyncClientPadOrdeRule.class);
        productClasses.add(SyncClientPadOrdeRuleItem.class);

        // SyncRfidProductBinding is added a second time in this group. Because the name is paged,
        // each entry is requested alone from offset 0, so its rows are fetched and persisted
        // twice.
        productClasses.add(SyncRfidProductBinding.class);

        productClasses.add(SyncKdsProcessCustomCategory.class);
        productClasses.add(SyncKdsProcessCustomProduct.class);

        productClasses.add(SyncUserLocalization.class);

        productClasses.add(SyncEntityPropertyCode.class);

        productClasses.add(SyncProductLimitStockSetting.class);
        productClasses.add(SyncProductLimitStockSettingItem.class);
        // Caller owns the returned list.
        return productClasses;
    }


    /**
     * 获取所有优惠接口
     */
    public static List<Class<? extends Entity>> getPromotionEntityClasses() {
        // New list on each call. Several names, such as SyncPromotionCombo and
        // SyncPromotionProductSelectionRuleItem, are paged alone in syncEntityClasses. The others
        // are grouped.
        List<Class<? extends Entity>> promotionClasses = new ArrayList<>();
        promotionClasses.add(SyncPromotionCashBack.class);
        promotionClasses.add(SyncPromotionOptionPackage.class);
        promotionClasses.add(SyncPromotionCombo.class);
        promotionClasses.add(SyncPromotionComboGroup.class);
        promotionClasses.add(SyncPromotionCoupon.class);
        promotionClasses.add(SyncPromotionCouponCustomCodeCategory.class);
        promotionClasses.add(SyncPromotionGift.class);
        promotionClasses.add(SyncPromotionProductDiscount.class);
        promotionClasses.add(SyncPromotionProductRedemption.class);
        // Rows of this class have their type value rewritten by fixShoppingCardDiscountType before
        // they are persisted.
        promotionClasses.add(SyncPromotionRule.class);
        promotionClasses.add(SyncPromotionSecondProductHalfPrice.class);
        promotionClasses.add(SyncPromotionSecondProductHalfPriceGroup.class);
        promotionClasses.add(SyncPromotionProductSelectionRule.class);
        promotionClasses.add(SyncPromotionProductSelectionRuleItem.class);
        promotionClasses.add(SyncPromotionGradientDiscount.class);
        promotionClasses.add(SyncPromotionGradientDiscountItem.class);
        promotionClasses.add(SyncPromotionCouponAlliance.class);
        promotionClasses.add(SyncPromotionProductRedemptionGroup.class);
        promotionClasses.add(SyncPromotionProductRedemptionNew.class);
        promotionClasses.add(SyncProductAttributePackagePaticipateRule.class);
        promotionClasses.add(SyncProductAttributePackagePaticipateRuleItem.class);
        promotionClasses.add(SyncPromotionRuleCustomerCategory.class);
        promotionClasses.add(SyncSettlementRule.class);
        promotionClasses.add(SyncSettlementRuleSelect.class);
        promotionClasses.add(SyncSceneMarketingRule.class);
        promotionClasses.add(SyncSceneMarketingRuleCustomerCategory.class);
        promotionClasses.add(SyncSceneMarketingRewardRule.class);
        promotionClasses.add(SyncSceneMarketingProductSelectionRuleItem.class);

        promotionClasses.add(SyncGiftPackage.class);
        promotionClasses.add(SyncGiftPackageItem.class);
        // These two charge rule classes are also appended by getAllSyncEntityClasses itself, so
        // the full list contains each of them twice.
        promotionClasses.add(SyncChargeRule.class);
        promotionClasses.add(SyncChargeRuleGiftItem.class);

        promotionClasses.add(SyncShoppingCardProductSelectionRule.class);
        promotionClasses.add(SyncShoppingCardProductSelectionRuleItem.class);
        promotionClasses.add(SyncChargeRuleCustomerCategory.class);

        promotionClasses.add(SyncPrepaidCardProductSelectionRuleItem.class);

        promotionClasses.add(SyncProductSelectionRule.class);
        promotionClasses.add(SyncProductSelectionRuleItem.class);

        promotionClasses.add(SyncPromotionComboCategory.class);

        promotionClasses.add(SyncPromotionSuperRule.class);
        promotionClasses.add(SyncPromotionSuperRuleItem.class);

        promotionClasses.add(SyncProductBatchPrice.class);

        promotionClasses.add(SyncPromotionAssignCashier.class);

        // Also appended by getAllSyncEntityClasses, so this class appears twice in the full list.
        promotionClasses.add(SyncCustomerPrivilegeCardRule.class);

        return promotionClasses;
    }


    /**
     * 收银相关接口
     */
    public static List<Class<? extends Entity>> getUserEntityClasses() {
        // New list on each call. No name here matches the paged list, so every class in this group
        // is sent in grouped requests.
        List<Class<? extends Entity>> userClasses = new ArrayList<>();
        userClasses.add(SyncUser.class);
        userClasses.add(SyncUserOption.class);
        userClasses.add(SyncUserOptionExt.class);
        userClasses.add(SyncUserConfig.class);
        userClasses.add(SyncCashier.class);
        userClasses.add(SyncCashierAuth.class);
        userClasses.add(SyncCashierExt.class);
        userClasses.add(SyncCashierAreaMapping.class);
        userClasses.add(SyncIncomeExpensesType.class);
        userClasses.add(SyncDiscardReason.class);
        userClasses.add(SyncGuider.class);
        userClasses.add(SyncProducer.class);
        userClasses.add(SyncApiConfig.class);
        userClasses.add(SyncAuth.class);
        userClasses.add(SyncEmployeeRoleCashAuth.class);
        userClasses.add(SyncEshopRemind.class);
        userClasses.add(SyncStoreCommitment.class);
        userClasses.add(SyncStoreInfo.class);
        // Second entries for SyncAuth and SyncEmployeeRoleCashAuth. Both copies stay in the list
        // and become separate steps, so their rows are persisted twice in one response.
        userClasses.add(SyncAuth.class);
        userClasses.add(SyncEmployeeRoleCashAuth.class);
        userClasses.add(SyncRetailTemplate.class);
        userClasses.add(SyncRetailTemplateInfo.class);
        userClasses.add(SyncVipUser.class);
        userClasses.add(SyncLabelPrintingTemplate.class);
        userClasses.add(SyncCustomercategory.class);
        userClasses.add(SyncAutoUpgradeRule.class);
        userClasses.add(SyncGuiderTag.class);
        userClasses.add(SyncGuiderTagMapping.class);
        userClasses.add(SyncSemiFinishedProduct.class);
        userClasses.add(SyncCustomerManagement.class);
        userClasses.add(SyncUserOperationReason.class);
        userClasses.add(SyncInvoiceUserSetting.class);
        userClasses.add(SyncPaymethodMergeSetting.class);
        userClasses.add(SyncCashierProductAuth.class);
        userClasses.add(SyncCustomerDepositRule.class);
        userClasses.add(SyncUserBrandNoRule.class);
        userClasses.add(SyncClientPrintTemplate.class);
        userClasses.add(SyncEmployee.class);
        userClasses.add(SyncCustomPayMethodAssignCashier.class);
        userClasses.add(SyncUserlocation.class);
        userClasses.add(SyncCashierHandheldDeviceLimit.class);
        userClasses.add(SyncUserTicketRefundReversedReason.class);
        userClasses.add(SyncAlipayTouchDeviceWhiteList.class);
        userClasses.add(SyncAlipayBPaasNfcMemberSetting.class);

        // The two classes above are added again. The full list keeps both entries of each.
        userClasses.add(SyncAlipayTouchDeviceWhiteList.class);
        userClasses.add(SyncAlipayBPaasNfcMemberSetting.class);

        // Caller owns the returned list.
        return userClasses;
    }


    /**
     * Sends one sync request for the given classes and persists every returned result inside a
     * single database transaction. Each class becomes one QueryStep, and steps keep the order of
     * syncClasses. Returns the row count of the first step's result, 0 when the server returns
     * no item results, and -1 on a non-success response, timeout, interruption or any other
     * exception. The caller reads a return of exactly 2000 as a full page and asks again with
     * start advanced by 2000.
     */
    public static final int syncEntityBatch(ValririoAccount valririoAccount, List<Class<? extends Entity>> syncClasses, Integer start, boolean isSync) {
        // These log lines report only the size of DatabaseHelper.syncEntityClasses. They neither
        // read nor change the classes being synced here.
        AppLog.printLong("updateEntities 111 = " + DatabaseHelper.syncEntityClasses.size());


        // Single, grouped and paged batches all post to this same endpoint, built from
        // ApiUrls.apiUrl2.
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/sync/sync");
        AppLog.printLong("DDDDDD url = " + url);
        AppLog.printLong("DDDDDD account = " + valririoAccount.getAccount());

        // One QueryStep per class, at the same index. Results are mapped back through itemId - 1,
        // so the step order must match syncClasses for rows to be stored under the right class
        // name.
        QueryStep[] steps = new QueryStep[syncClasses.size()];
        for (int i = 0; i < syncClasses.size(); i++) {
            Class<? extends Entity> clazz = syncClasses.get(i);
            AppLog.printLong("DDDDDD clazz = " + clazz.getSimpleName() + ", start = " + start);
            // Each step selects every field with no filter. Which rows come back depends on the
            // server and, for the first step only, on the limit set below.
            QueryStep step = SyncDSL.select(clazz).field(Field.field("*"));
            steps[i] = step;
            if (clazz.getSimpleName().equals("SyncCustomerPrivilegeCardRule")) {

            }
        }
        AppLog.printLong("updateEntities 222 = " + DatabaseHelper.syncEntityClasses.size());


        // The definition wraps the steps as SyncDefinitionItems, and index 0 below is taken as the
        // first step.
        SyncDefinition def = SyncService.buildSyncDefinition("android_pos_58", steps);

        // Only the first item gets a limit, so in a grouped request the paging driven by the
        // return value covers just the first class. Everything before the try is outside the catch
        // blocks, so an exception here, such as a null account at the logging above, reaches the
        // caller instead of becoming -1.
        SyncDefinitionItem firstSyncItem = def.getSyncDefinitionItems().get(0);
        // Row offset of this page. syncEntityClasses passes 0, then 2000, 4000 and so on, for as
        // long as each call returns 2000.
        firstSyncItem.setLimitStart(start);
        // Page size. It must stay equal to the 2000 that syncEntityClasses compares the return
        // value with, or full pages are no longer recognised.
        firstSyncItem.setLimitSize(2000);

        AppLog.printLong("updateEntities 333 = " + DatabaseHelper.syncEntityClasses.size());
        // The request body holds the account and the whole definition.
        Map<String, Object> params = new HashMap<>(3);
        params.put("account", valririoAccount.getAccount());
        params.put("syncDefinition", def);

        // Expected payload type; getResult() below is read as SyncData.
        Class<SyncData> clazz = SyncData.class;
        RequestFuture<ApiRespondData<SyncData>> future = RequestFuture.newFuture();
        // The future is handed to the request, which completes it with the parsed response or an
        // error. The access token is read from the account's current token object.
        SignedJsonRequest request = new SignedJsonRequest(url, params, clazz, future, valririoAccount.getValririoTocken().getAccessToken());
        // Adding the request to the shared queue sends it on Volley's threads, while this method
        // waits on the future.
        ManagerApp.getRequestQueue().add(request);
        AppLog.printLong("updateEntities 444 = " + DatabaseHelper.syncEntityClasses.size());

        ApiRespondData<SyncData> apiRespondData = null;
        try {
            // Blocks the calling thread for up to 180 seconds. A timeout raises TimeoutException
            // and a failed request surfaces as ExecutionException; both end at return -1.
            apiRespondData = future.get(180, TimeUnit.SECONDS);
            AppLog.printLong("updateEntities 555 = " + DatabaseHelper.syncEntityClasses.size());
            // A response that is not a success skips all storage and falls through to return -1,
            // which makes the caller abort the whole sync.
            if (apiRespondData.isSuccess()) {
                SyncData syncData = apiRespondData.getResult();
                List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResults = syncData.getSyncDefinitionItemExecuteResults();
                // A null or empty list of item results returns 0, which the caller treats as a
                // finished class or group rather than a failure.
                if (syncDefinitionItemExecuteResults != null && syncDefinitionItemExecuteResults.size() > 0) {

                    SQLiteDatabase database = DatabaseHelper.getDatabase();
                    // One transaction covers every item in this response, so the classes of a
                    // grouped request are committed or rolled back together. Batches committed by
                    // earlier calls are not affected.
                    database.beginTransaction();
                    int firstItemRowCount = 0;
                    try {

                    for (SyncDefinitionItemExecuteResult itemExecuteResult : syncDefinitionItemExecuteResults) {
                        SelectResult result = itemExecuteResult.getResult();
                        int itemId = itemExecuteResult.getItemId();
                        // Item ids are 1-based step positions: itemId 1 is syncClasses.get(0). An
                        // id outside 1..size throws IndexOutOfBoundsException, which rolls back
                        // this response and returns -1.
                        String className = syncClasses.get(itemId -1).getSimpleName();

                        //INFO 购物卡的折扣方式（有的要修改为对单品折扣）
                        if (className.equalsIgnoreCase("SyncPromotionRule")) {
                            // Changes the type values of the promotion rule rows before they are
                            // persisted.
                            SyncEntityManager.fixShoppingCardDiscountType(result);
                        }
                        if (className.equalsIgnoreCase(SyncRestauranMap.class.getSimpleName())) {
                            // The map table is emptied before its rows are written, so it ends up
                            // holding only the rows of this response. If the response carries no
                            // item for this class, the table is left as it is.
                            RestaurantMapTable.INSTANCE.clearTable();
                        }
                        try {
                            // The rows are handed over under the class's simple name, together
                            // with the raw SelectResult.
                            SyncService.persistSelectResult(className, result);
                        } catch (SQLiteConstraintException ee) {
                            // A constraint violation in one item is printed and the loop moves on.
                            // The transaction is still marked successful, so anything that item
                            // wrote before the exception is kept.
                            ee.printStackTrace();
                        }
                        // Only the first step is paged, so only its row count is returned.
                        if (itemId == 1) {
                            firstItemRowCount = result.getRowResults().size();
                        }
                    }
                    // Reached only when each item was persisted or failed with a constraint
                    // exception. Any other exception skips this line, so endTransaction rolls back
                    // the whole response.
                    database.setTransactionSuccessful();
                    } finally {
                        // Runs on every path, closing the transaction begun above even when an
                        // exception escapes to the catches below.
                        database.endTransaction();
                    }

                    AppLog.printLong("updateEntities 666 = " + DatabaseHelper.syncEntityClasses.size());
                    // Example: a first step that returns 2000 rows gives 2000, and the caller asks
                    // again from start + 2000. A first step that returns 1500 rows means the class
                    // or group is done.
                    return firstItemRowCount;
                } else {
                    return 0;
                }

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any other exception, including a NullPointerException from a null response or
            // result, is printed and also ends at return -1.
            e.printStackTrace();
        }

        // Common exit for every failure path. -1 makes syncEntityClasses post progress -1 and
        // stop.
        return -1;
    }


    /**
     * Downloads the given classes in order: first each class that must be paged, one class per
     * request, then the remaining classes in grouped requests. isSync is passed to syncEntityBatch
     * unchanged. Progress is posted on the BusProvider bus as values from 20 to 100, or as -1 on
     * the first failed request, after which nothing more is requested. Batches committed before a
     * failure stay in the database. Each request blocks, so the total run time is the sum of all
     * round trips.
     */
    public static void syncEntityClasses(ValririoAccount valririoAccount, List<Class<? extends Entity>> classes, boolean isSync, List<Class<? extends Entity>> sonEntityClasses) {
        // Classes requested alone, each repeated with a growing start until a page comes back
        // short.
        List<Class<? extends Entity>> singleSyncClasses = new ArrayList<>();
        // Classes that may share a request. Only the first class of each group receives the
        // 2000-row limit.
        List<Class<? extends Entity>> batchSyncClasses = new ArrayList<>();
        for (Class<? extends Entity> clazz : classes) {
            String simpleName = clazz.getSimpleName();
            // Matching is by simple name and ignores case; names in this list are paged alone. A
            // class that appears twice in classes is sorted twice and requested twice.
            if (simpleName.equalsIgnoreCase("SyncProduct") || simpleName.equalsIgnoreCase("SyncProductImage")
                    || simpleName.equalsIgnoreCase("SyncProductUnit") || simpleName.equalsIgnoreCase("SyncProductUnitExchange")
                    || simpleName.equalsIgnoreCase("SyncPromotionCombo") || simpleName.equalsIgnoreCase("SyncPromotionProductDiscount")
                    || simpleName.equalsIgnoreCase("SyncPromotionSecondProductHalfPrice") || simpleName.equalsIgnoreCase("SyncPromotionProductSelectionRule")
                    || simpleName.equalsIgnoreCase("SyncPromotionProductSelectionRuleItem") || simpleName.equalsIgnoreCase("SyncPromotionProductRedemptionNew")
                    || simpleName.equalsIgnoreCase("SyncProductCommonAttribute") || simpleName.equalsIgnoreCase("SyncProductCustomerPrice")
                    || simpleName.equalsIgnoreCase("SyncCustomerGroupCateExt") || simpleName.equalsIgnoreCase("SyncCustomer")
                    || simpleName.equalsIgnoreCase("SyncCaseProductItem") || simpleName.equalsIgnoreCase("SyncProductAttributeForClothing")
                    || simpleName.equalsIgnoreCase("SyncProductSN") || simpleName.equalsIgnoreCase("SyncProductSupplierRange")
                    || simpleName.equalsIgnoreCase("SyncProductSelectionRuleItem") || simpleName.equalsIgnoreCase("SyncProductTagMapping")
                    || simpleName.equalsIgnoreCase("SyncSceneMarketingProductSelectionRuleItem") || simpleName.equalsIgnoreCase("SyncCaseProductItemForRetail")
                    || simpleName.equalsIgnoreCase("SyncUhfRfidProductBinding") || simpleName.equalsIgnoreCase("SyncRfidProductBinding")
                    || simpleName.equalsIgnoreCase("SyncProductRestaurantTable") || simpleName.equalsIgnoreCase("SyncCategory")) {
                singleSyncClasses.add(clazz);
            } else {
                batchSyncClasses.add(clazz);
            }
        }
        if (ListUtil.isNotEmpty(sonEntityClasses)) {
            // Extra classes from the caller are requested alone and paged, after the name-matched
            // ones, whatever their names.
            singleSyncClasses.addAll(sonEntityClasses);
        }

        // Left empty when no class needs grouping, so the second loop does not run.
        List<List<Class<? extends Entity>>> eList = new ArrayList<>(4);
        if (ListUtil.isNotEmpty(batchSyncClasses)) {
            // DeviceUtil.splitList receives 16 as its size argument. Each resulting sub-list
            // becomes one request, repeated while its first class returns full pages.
            eList = DeviceUtil.splitList(batchSyncClasses, 16);
        }

        // Progress units: one per single class plus one per group, not one per class in a group.
        // Example: 24 single classes and 6 groups give 30 units.
        int allSyncClassSize = singleSyncClasses.size() + eList.size();

        AppLog.printLong("allSyncClassSize = " + allSyncClassSize);

        for (int i = 0; i < singleSyncClasses.size(); i++) {
            Class<? extends Entity> syncClass = singleSyncClasses.get(i);
            List<Class<? extends Entity>> syncClasses = new ArrayList<>();
            syncClasses.add(syncClass);

            // The offset restarts at 0 for each class.
            int start = 0;
            while (true) {
                // Returns the row count of this class's page, 0 when the server sent no items, or
                // -1 on failure.
                int result = SyncEntityManager.syncEntityBatch(valririoAccount, syncClasses, start, isSync);
                AppLog.printLong("KKKKKK sync 111 syncClasses:");
                for(Class sss : syncClasses){
                    AppLog.printLong(sss);
                }
                AppLog.printLong("KKKKKK sync 111 status result:"+result);
                // Any failure posts -1 and returns at once. Later classes and all groups are
                // skipped, and no retry is made.
                if (result < 0) {
                    ProgressEvent progressEvent = new ProgressEvent();
                    progressEvent.setProgress(-1);
                    BusProvider.getInstance().post(progressEvent);
                    return;
                }

                // A full page means more rows may follow, so the same class is requested again
                // from the next offset. Example: 4500 rows arrive as 2000, 2000 and 500, with
                // start 0, 2000 and 4000.
                if (result == 2000) {
                    start += 2000;
                } else {
                    // Integer arithmetic over the units counted in allSyncClassSize. Example with
                    // 30 units: after the first class 20 + 80*1/30 = 20 + 2 = 22; after the 15th,
                    // 20 + 1200/30 = 60.
                    int progress = 20 + 80 * (i + 1) / allSyncClassSize;
                    // 100 is held back here. It is reached only on the very last unit, which
                    // happens when there are no groups, and the post after both loops then reports
                    // 100 once.
                    if (progress != 100) {
                        ProgressEvent progressEvent = new ProgressEvent();
                        AppLog.printLong("KKKKKK sync 111 percent = " + progress);
                        progressEvent.setProgress(progress);
                        BusProvider.getInstance().post(progressEvent);
                    }
                    // Leaves the paging loop only; the next single class starts again from offset
                    // 0.
                    break;
                }
            }
        }


        // Groups run only after every single class has finished.
        for (int i = 0; i < eList.size(); i++) {
            List<Class<? extends Entity>> syncClasses = eList.get(i);
            // Each group starts at offset 0, and only its first class uses the offset.
            int start = 0;
            while (true) {
                // Every repeat rebuilds and resends all classes of the group, and their rows are
                // persisted again in that response's transaction.
                int result = SyncEntityManager.syncEntityBatch(valririoAccount, syncClasses, start, isSync);
                AppLog.printLong("KKKKKK sync 222 syncClasses:");
                for(Class sss : syncClasses){
                    AppLog.printLong(sss);
                }
                AppLog.printLong("KKKKKK sync 222 status result:"+result);

                // The same abort as for single classes: -1 is posted and the remaining groups are
                // never requested.
                if (result < 0) {
                    ProgressEvent progressEvent = new ProgressEvent();
                    progressEvent.setProgress(-1);
                    BusProvider.getInstance().post(progressEvent);
                    return;
                }
                // The value compared here is the row count of the first class in the chunk. Only
                // that count decides whether the chunk is requested again.
                if (result == 2000) {
                    // Advances the offset that applies to the group's first class.
                    start += 2000;
                } else {
                    ProgressEvent progressEvent = new ProgressEvent();
                    // Groups count after the single classes, hence the offset by
                    // singleSyncClasses.size(). Example: 24 singles and 6 groups give 30 units;
                    // after group index 2 the value is 20 + 80*27/30 = 20 + 72 = 92, and the last
                    // group gives exactly 100.
                    int progress = 20 + 80 * (i + 1 + singleSyncClasses.size()) / allSyncClassSize;
                    AppLog.printLong("KKKKKK sync 222 percent = " + progress);
                    progressEvent.setProgress(progress);
                    BusProvider.getInstance().post(progressEvent);
                    // The last group always reaches 100, because i + 1 + singles then equals
                    // allSyncClassSize. Returning here keeps the final post below from repeating
                    // it.
                    if (progress == 100) {
                        return;
                    }
                    break;
                }
            }
        }

        // Reached only when no group was requested, including the case where nothing was requested
        // at all. Either way, 100 is posted exactly once here.
        ProgressEvent progressEvent = new ProgressEvent();
        progressEvent.setProgress(100);
        BusProvider.getInstance().post(progressEvent);
    }

    /**
     * Runs a full download of the list from getAllSyncEntityClasses, so the AppSettings gates are
     * read at this call. sonEntityClasses are added as extra paged classes.
     */
    public static void syncAllEntities(ValririoAccount valririoAccount, boolean isSync, List<Class<? extends Entity>> sonEntityClasses) {
        List<Class<? extends Entity>> allSyncClasses = SyncEntityManager.getAllSyncEntityClasses();
        syncEntityClasses(valririoAccount, allSyncClasses, isSync, sonEntityClasses);
    }


    /**
     * 将SyncPromotionRule中 type 为 ShoppingCardProductDiscount 的值修正为 PromotionProductDiscount
     */
    public static void fixShoppingCardDiscountType(SelectResult result) {
        // Field names come in column order, and each row's values use the same positions, so the
        // index of the type field addresses the type value in every row.
        List<Field> fields = result.getFields();
        // -1 means no type column was found, and the result is then left untouched.
        int typeIndex = -1;
        for (int i = 0; i < fields.size(); i++) {
            // The match ignores case and stops at the first column named type.
            if ("type".equalsIgnoreCase(fields.get(i).getName())) {
                typeIndex = i;
                break;
            }
        }

        if (typeIndex > -1) {
            List<RowResult> rowResults = result.getRowResults();
            // An empty row list leaves nothing to change.
            for (RowResult rowResult : rowResults) {
                List<String> values = rowResult.getValues();
                // A null type value never equals the literal below, so such rows are kept as they
                // are.
                String typeStr = values.get(typeIndex);
                if ("ShoppingCardProductDiscount".equalsIgnoreCase(typeStr)) {
                    // Written back with set into the row's value list, which syncEntityBatch then
                    // persists. Example: a row whose type is ShoppingCardProductDiscount, in any
                    // letter case, becomes PromotionProductDiscount; every other type stays as it
                    // was.
                    values.set(typeIndex, "PromotionProductDiscount");
                }
            }
        }
    }

}
