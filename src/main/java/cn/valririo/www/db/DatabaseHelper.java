/*
 * Keeps one process-wide WCDB SQLiteDatabase, opened in WAL mode on a key-protected file, and
 * provides the schema and maintenance work around it. openDatabase opens it once, installs a trace
 * callback that reports slow statements, pool contention and corruption, and copies an older
 * plain-text database in before anything reads. getDatabase lazily opens the same file through the
 * stored context. upgradeDatabase creates every table through resetAllManagers, while
 * getAllTableNames supplies the separate name list that dropAllTables removes. A static registry
 * of sync entity classes drives the sync steps: recreateAllTables backs tables up,
 * finishBackupsAsync resolves the backups, and refreshCachedSettings reloads in-memory copies.
 */
package cn.valririo.www.db;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Log;
import android.util.LogPrinter;

import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.garravan.valririo.sync.configuration.MappingCollection;
import cn.garravan.valririo.sync.configuration.SyncConfigurationContainer;
import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.entity.SyncAlipayBPaasNfcMemberSetting;
import cn.garravan.valririo.sync.entity.SyncBarcodeDataFormat;
import cn.garravan.valririo.sync.entity.SyncClientPrintTemplate;
import cn.garravan.valririo.sync.entity.SyncClientPrinter;
import cn.garravan.valririo.sync.entity.SyncCustomPayMethod;
import cn.garravan.valririo.sync.entity.SyncCustomerDepositRule;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeAmount;
import cn.garravan.valririo.sync.entity.SyncCustomerPointRule;
import cn.garravan.valririo.sync.entity.SyncLabelPrintingTemplate;
import cn.garravan.valririo.sync.entity.SyncPassProduct;
import cn.garravan.valririo.sync.entity.SyncPayMethodSwitch;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.garravan.valririo.sync.entity.SyncPromotionCoupon;
import cn.garravan.valririo.sync.entity.SyncRestaurantArea;
import cn.garravan.valririo.sync.entity.SyncRestaurantTable;
import cn.garravan.valririo.sync.entity.SyncUserBrandNoRule;
import cn.garravan.valririo.sync.entity.SyncUserFixedPayMethod;
import cn.garravan.valririo.sync.entity.SyncUserOption;
import cn.garravan.valririo.sync.entity.SyncUserPrinter;
import cn.garravan.valririo.sync.entity.SyncUserTicketTag;
import cn.garravan.valririo.sync.entity.SyncUserTicketTagGroup;
import cn.garravan.valririo.sync.mapping.Mapping;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.CommonConstants;
import cn.valririo.www.g.productarea.ProductAreaRuleTable;
import cn.valririo.www.g.productarea.ProductAreaStockTable;
import cn.valririo.www.g.productpackage.ProductPackageMappingTable;
import cn.valririo.www.g.productpackage.ProductPackageOptionTable;
import cn.valririo.www.g.productpackage.ProductPackageTable;
import cn.valririo.www.g.stocktaking.StockTakingTemplateTable;
import cn.valririo.www.g.stocktaking.StocktakingTemplateSelectionRuleItemTable;
import cn.valririo.www.database.table.ClientPadOrderRuleItemTable;
import cn.valririo.www.database.table.ClientPadOrderRuleTable;
import cn.valririo.www.database.table.LianTaiConfigTable;
import cn.valririo.www.database.table.PendingOrderDao;
import cn.valririo.www.database.table.PendingOrderItemDao;
import cn.valririo.www.database.table.PendingOrderPaymentDao;
import cn.valririo.www.database.table.PendingOrderPreSettlementTable;
import cn.valririo.www.database.table.PendingOrderRefundItemTable;
import cn.valririo.www.database.table.PendingOrderTemporaryTable;
import cn.valririo.www.database.table.RestaurantMapTable;
import cn.valririo.www.database.table.ServiceBellDao;
import cn.valririo.www.database.table.TableOrderLockDataTable;
import cn.valririo.www.database.table.TableStatusDao;
import cn.valririo.www.database.table.UserServiceFeeConfigTable;
import cn.valririo.www.database.table.UserServiceFeeForTableTable;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.hangorder.PreferenceUtil;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.SyncEntityManager;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ProgressEvent;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.LocalClientPrinter;

import com.tencent.wcdb.DatabaseUtils;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteTrace;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地数据库Helper类
 */
public class DatabaseHelper {
    /**
     * The single shared handle, null until opened and again after closeDatabase. It is volatile
     * because getDatabase reads it outside any lock in its first check, and volatile makes the
     * reference assigned inside the lock visible to that unlocked read.
     */
    private static volatile SQLiteDatabase database = null;
    /**
     * Set only by openDatabase on its first effective call. getDatabase resolves the database file
     * path through it, so a context must have been stored before the lazy path runs.
     */
    private static Context context;
    /**
     * Reset to -1 by setDatabaseVersion; no other method shown here reads or changes it.
     */
    private static int dbVersion = -1;
    private static boolean dbFlag = false;
    public static long lastUpdateTime;

    /**
     * Creates every table by calling createTable on each table singleton in the fixed order below.
     * upgradeDatabase calls it after stamping the version. Two groups are gated by flags, queue
     * mode and allocation, and getAllTableNames uses the same flags. A gated table is therefore
     * dropped by dropAllTables only if its flag is also on when the drop runs.
     */
    private static void resetAllManagers() {
        // The six queue-calling tables exist only while queue mode is on at this call.
        // getAllTableNames lists their names under the same condition.
        if (AppSettings.queueMode) {
            QueueNumberRecordTable.getInstance().createTable();   //排队叫号相关的表
            QueueNumberTypeSettingTable.getInstance().createTable();
            QueueNumberSettingTable.getInstance().createTable();
            BroadcastVoiceDao.getInstance().createTable();
            SystemBroadcastDao.getInstance().createTable();
            QueueNumberTypeRelateProductDb.getInstance().createTable();
        }

        // From here on, every table is created whatever the settings, with the allocation block
        // further down as the only exception.
        CategoryTable.getInstance().createTable();
        ProductTable.getInstance().createTable();//商品表
        ProductImageDao.getInstance().createTable();
        AuthTable.getInstance().createTable();//权限表
        CashierDao.getInstance().createTable();
        CashierAuthDao.getInstance().createTable();
        GuiderDao.getInstance().createTable();

        TicketDao.getInstance().createTable();//账单
        TicketItemDao.getInstance().createTable();//账单条目

        ProductCkDao.getInstance().createTable();//进销存
        ProductCheckDao.getInstance().createTable();//进销存

        SyncDao.getInstance().createTable();

        CustomerTable.getInstance().createTable();//客户表


        PromotionGiftTable.getInstance().createTable();
        PromotionProductDiscountTable.getInstance().createTable();
        PromotionProductRedemptionTable.getInstance().createTable();
        PromotionSecondProductHalfPriceTable.getInstance().createTable();
        PromotionSecondProductHalfPriceGroupTable.getInstance().createTable();
        PromotionComboGroupTable.getInstance().createTable();
        PromotionComboDao.getInstance().createTable();
        PromotionCashBackDao.getInstance().createTable();
        PromotionRuleTable.getInstance().createTable();
        PromotionCouponTable.getInstance().createTable();

        SocketOrderDao.getInstance().createTable();//第二款点单机会话表
        SocketOrderItemTable.getInstance().createTable();//第二款点单机同步过来的条目表

        CategoryOptionTable.getInstance().createTable();//多选项表  点单机用
        HangOrderDao2.getInstance().createTable();//挂单  点单机用
        HangOrderItemDao2.getInstance().createTable();//挂单  点单机用

        FlowRequestTable.getInstance().createTable();//中后台协助出货  sdk中的
        FlowRequestItemTable.getInstance().createTable();//中后台协助出货  sdk中的

        RestaurantAreaDb.getInstance().createTable();//餐桌用  sdk
        RestaurantTableDb.getInstance().createTable();//餐桌用  sdk

        CreateCouponTable.getInstance().createTable();//自定义优惠劵表

        ProductAttrDao.getInstance().createTable();//商品属性表
        ProductAttributeMappingDao.getInstance().createTable();//商品属性关联表

        CaseProductItemDao.getInstance().createTable();//条/箱装转换关系明细

        CurrentPriceTable.getInstance().createTable();  //商品最新售价在该表中
        UserOptionTable.getInstance().createTable();

        HandoverDao.getInstance().createTable();//交班单号

        PaymentTable.getInstance().createTable();//支付方式表
        PaymentSwitchTable.getInstance().createTable();//支付方式开关表

        ProductQuickAddTable.getInstance().createTable();//快捷商品表


        CheckHistoryDao.getInstance().createTable();

        PassProductTable.getInstance().createTable();

        CustomerPointRuleDao.getInstance().createTable();
        CustomerPointExchangeProductDao.getInstance().createTable();

        ProductOptionDao.getInstance().createTable();//多选项表

        CustomPayMethodTable.getInstance().createTable();//自定义支付方式表

        CustomerPassProductTable.getInstance().createTable();
        CustomerPassProductItemTable.getInstance().createTable();

        PromotionOptionPackageTable.getInstance().createTable();

        SaleProductHistoryTable.getInstance().createTable();

        UserPrinterDao.getInstance().createTable();

        CateDao.getInstance().createTable();

        ThirdPartyPaymentTable.getInstance().createTable();//第三方支付表

        ProductAttributePackageDao.getInstance().createTable();
        ProductUnitDao.getInstance().createTable();
        ProductUnitExchangeDao.getInstance().createTable();

        ClearCheckTable.getInstance().createTable();

        ChargeRuleTable.getInstance().createTable();

        ShoppingCardBasisDao.getInstance().createTable();
        ShoppingCardRuleDao.getInstance().createTable();
        ShoppingCardUsageDao.getInstance().createTable();

        DiscardReasonDao.getInstance().createTable();

        UserConfigTable.getInstance().createTable();

        CustomerTagDao.getInstance().createTable();
        CustomerTagGroupDao.getInstance().createTable();

        SecondScreenAdDao.getInstance().createTable();
        MsgStatusDao.getInstance().createTable();  // IOC工单消息表

        PromotionProductRedemptionGroupTable.getInstance().createTable();

        PaymentConfigTable.getInstance().createTable();  // 服务费配置表

        PrinterImageDao.getInstance().createTable();  //打印机logo表

        RecommendationRuleDb.getInstance().createTable();
        RecommendationProductDb.getInstance().createTable();
        RecommendationCriteriaDb.getInstance().createTable();

        ProductTagDao.getInstance().createTable();
        ProductTagMappingDao.getInstance().createTable();

        PromotionProductSelectionRuleTable.getInstance().createTable();
        PromotionProductSelectionRuleItemTable.getInstance().createTable();

        CategoryPointRuleTable.getInstance().createTable();
        PromotionProductRedemptionNewTable.getInstance().createTable();

        ProductCommonAttributeDao.getInstance().createTable();
        ProductCustomerPriceDao.getInstance().createTable();

        ProductAttributePackageRuleDao.getInstance().createTable();
        ProductAttributePackageRuleItemDao.getInstance().createTable();

        TakeoutOrderDao.getInstance().createTable();

        CashierExtDao.getInstance().createTable();

        OperateLogDao.getInstance().createTable();
        ProductTagExtDao.getInstance().createTable();

        ChargeRuleGiftItemTable.getInstance().createTable();

        CaseProductItemRetailDao.getInstance().createTable();
        CaseProductOfflineDao.getInstance().createTable();

        UserTicketTagGroupDao.getInstance().createTable();
        UserTicketTagDao.getInstance().createTable();

        CashIncomeExpenseStyleDao.getInstance().createTable();
        CashIncomeExpenseRecordDao.getInstance().createTable();

        FixedPayMethodTable.getInstance().createTable();//用户支付方式表   跟 UserOptionTable关联

        HangOrderDao.getInstance().createTable();//这个是第一套，是弄二维扫码时的统计
        HangOrderItemDao.getInstance().createTable();//这个是第一套，是弄二维扫码时的统计，对应HangOrderDao们
        HangOrderItemAttributeDao.getInstance().createTable();//这个是第一套，是弄二维扫码时的统计，对应HangOrderDao,HangOrderItemDao
        OperateDtoDao.getInstance().createTable();//中后台批量操作入口
        TempProductTable.getInstance().createTable();//系统零售商品表

        PetTypeTable.getInstance().createTable();//宠物品种表
        NoBarcodeProductDb.getInstance().createTable();//未激活的标准商品
        SyncLogDao.getInstance().createTable();//同步日志表

        PassProductPromotionTable.getInstance().createTable();

        LabelTemplateDao.getInstance().createTable();//标签模板
        ApiConfigDao.getInstance().createTable();

        SyncRecordDao.getInstance().createTable();//同步时间记录表

        SupplierTable.getInstance().createTable();//供应商管理表

        PrepaidCardRuleDao.getInstance().createTable();//储值卡规则
        PrepaidCardCostTable.getInstance().createTable();//储值卡扣费记录

        CustomerCategoryFestivalPointRuleTable.getInstance().createTable();
        CustomerCategoryPointRuleTable.getInstance().createTable();
        CustomerManagementTable.getInstance().createTable();

        PromotionGradientDiscountTable.getInstance().createTable();
        PromotionGradientDiscountItemTable.getInstance().createTable();

        PromotionRuleCustomerCategoryTable.getInstance().createTable();

        AiRecommendDao.getInstance().createTable();
        PrinterJobDao.getInstance().createTable();
        PrinterDao.getInstance().createTable();

        CustomerPointExchangeAmountTable.getInstance().createTable();

        AiQuickCashCategoryDao.getInstance().createTable();

        ProductColorSizeDao.getInstance().createTable();//颜色尺码表
        ProductColorSizeGroupDao.getInstance().createTable();//颜色尺码组合表
        ProductColorSizeBaseDao.getInstance().createTable();//颜色尺码基础表

        NutrientDao.getInstance().createTable();//营养元素列表
        ProductNutrientDao.getInstance().createTable();//商品营养表

        SelfServiceOrderDao.getInstance().createTable();
        SelfServiceOrderItemDao.getInstance().createTable();
        SelfServiceOrderItemAttributeDao.getInstance().createTable();

        //预约
        AppointmentDao.getInstance().createTable();
        OrderPayInfoDao.getInstance().createTable(); // 菜品应收统计表

        LogisticsDistributionDao.getInstance().createTable();
        LabelPrinterTable.getInstance().createTable();
        CustomerAttributeTable.getInstance().createTable();
        UserOptionExtTable.getInstance().createTable();

        SceneMarketingRuleTable.getInstance().createTable();
        SceneMarketingRuleCustomerCategoryTable.getInstance().createTable();
        SceneMarketingRewardRuleTable.getInstance().createTable();
        SceneMarketingProductSelectionRuleItemTable.getInstance().createTable();

        ProducerDao.getInstance().createTable();
        ServiceProjectTypeDao.getInstance().createTable();
        ProductBrandDao.getInstance().createTable();
        ProductOrderRefundRequestTable.getInstance().createTable();
        SelfServiceSettingDao.getInstance().createTable();

        // 包装标签设置
        PackageLabelModeDao.getInstance().createTable();
        // Both package-label tables are created before the default modes are seeded just below.
        // The seeding step therefore writes into a table that already exists.
        PackageLabelTextDao.getInstance().createTable();
        // 初始化默认模式
        PackageLabelModeDao.getInstance().initDefaultModes();

        // 账单组合商品
        GiftPackageDao.getInstance().createTable();
        GiftPackageItemDao.getInstance().createTable();

        ProductReminderTable.getInstance().createTable();

        AiCalculateRodsDao.getInstance().createTable();
        XmsmkTicketDao.getInstance().createTable();
        XmsmkCommDataDao.getInstance().createTable();
        XmsmkWhiteListDao.getInstance().createTable();

        NeedAllocationOrderDao.getInstance().createTable();
        NeedAllocationOrderItemDao.getInstance().createTable();

        NotificationDao.getInstance().createTable();
        AdjustProductPriceDao.getInstance().createTable();

        ProductExtBarcodeDao.getInstance().createTable();
        EmployeeRoleCashAuthDao.getInstance().createTable();
        WholesaleCartRecordDao.getInstance().createTable();

        AiImageDao.getInstance().createTable();
        CustomerGroupCateExtTable.getInstance().createTable();
        CustomerPointExchangeRuleDao.getInstance().createTable();
        CustomerPointExchangeRuleItemDao.getInstance().createTable();
        PointExchangeRuleTable.getInstance().createTable();

        TicketExtTable.getInstance().createTable();

        EshopRemindDao.getInstance().createTable();

        StoreCommitmentTable.getInstance().createTable();
        StoreInfoTable.getInstance().createTable();

        UsedCouponTable.getInstance().createTable();

        ProductBatchDao.getInstance().createTable();
        StockTakingProductBatchItemTable.getInstance().createTable();//盘点批次表
        StockTakingPlanProductBatchAdjustStockItemTable.getInstance().createTable();
        StockTakingPlanProductBatchStockItemTable.getInstance().createTable();
        ProductAttributeClothingDao.getInstance().createTable();
        VipUserDao.getInstance().createTable();
        RealCustomerDb.getInstance().createTable();
        ProductTagGroupDao.getInstance().createTable();
        ProductPriceTable.getInstance().createTable();
        ProductSpecificationTable.getInstance().createTable();
        ProductSpecificationAttributeTable.getInstance().createTable();
        WholesaleTemplateDb.getInstance().createTable();
        WholesaleTemplateInfoDb.getInstance().createTable();

        SettlementRuleDao.getInstance().createTable();
        SettlementRuleSelectDao.getInstance().createTable();

        PromotionStackableRuleTable.getInstance().createTable();
        PromotionStackableRuleItemTable.getInstance().createTable();

        DeliveryRouteDao.getInstance().createTable();
        ProductSpuImageTable.getInstance().createTable();
        ProductSupplierRangeTable.getInstance().createTable();
        CombProductItemTable.getInstance().createTable();
        CustomerCategoryTable.getInstance().createTable();
        ProductSnTable.getInstance().createTable();

        AutoUpgradeRuleDao.getInstance().createTable();

        ShoppingCardProductSelectionRuleDao.getInstance().createTable();
        ShoppingCardProductSelectionRuleItemDao.getInstance().createTable();

        CustomerCategoryDiscountTable.getInstance().createTable();
        CloudPrinterTable.getInstance().createTable();

        //以下几个表用于餐桌统一管理
        TableStatusDao.getInstance().createTable();

        PendingOrderDao.getInstance().createTable();
        PendingOrderItemDao.getInstance().createTable();
        PendingOrderPaymentDao.getInstance().createTable();
        TableForCashierDb.getInstance().createTable();
        // Tables declared as Kotlin objects are reached through INSTANCE rather than
        // getInstance(), and are called the same way as the rest.
        PendingOrderRefundItemTable.INSTANCE.createTable();

        LianTaiConfigTable.INSTANCE.createTable();

        NotifyFlagDao.getInstance().createTable();
        NotifyRecordDao.getInstance().createTable();
        LearnedListDao.getInstance().createTable();
        AiOperateLogTable.getInstance().createTable();
        FlavorProductDao.getInstance().createTable();
        PrintHistoryDao.getInstance().createTable();
        IboxPayConfigDao.getInstance().createTable();

        TempSummaryStockTakingAdjustTable.getInstance().createTable();
        TempParticipantStockTakingTable.getInstance().createTable();//批次盘点参与者统计
        TempParticipantBatchStockItemTable.getInstance().createTable();//批次盘点参与者统计
        TempSummaryStockTakingTable.getInstance().createTable();//盘点统计结果表-临时表

        ChainStoreReceiveSheetTable.getInstance().createTable();//连锁收货单

        StockTakingTemplateTable.INSTANCE.createTable();//盘点模板表
        StocktakingTemplateSelectionRuleItemTable.INSTANCE.createTable();//盘点模板选品规则表

        //用于记录标秤设置相关数据的表
        ScaleDeviceSettingTable.getInstance().createTable();
        ScaleDeviceHotKeyTable.getInstance().createTable();

        SubsidyRuleTable.getInstance().createTable();
        SubsidyRuleItemTable.getInstance().createTable();
        SubsidyTicketTable.getInstance().createTable();

        WanyouSyncDataDao.getInstance().createTable();
        AiFreshLogTable.getInstance().createTable();
        AiUploadImagesDao.getInstance().createTable();
        AiFreshStandardLibraryTable.getInstance().createTable();
        AiFreshMappingDao.getInstance().createTable();

        // Tables with companion objects are reached through Companion. Two of them are fetched
        // through getInstanceSynchronized instead of getInstance.
        AppointmentDao2.Companion.getInstance().createTable();
        SemiFinishedProductDao.getInstance().createTable();

        GuiderTagDao.getInstance().createTable();
        GuiderTagMappingDao.getInstance().createTable();

        ProductPriceScheduleTable.getInstance().createTable();
        ProductPriceScheduleDetailTable.getInstance().createTable();

        CustomerBabyTagTable.getInstance().createTable();
        CustomerBabyTagGroupTable.getInstance().createTable();

        RestaurantOpenTableAreaTable.Companion.getInstanceSynchronized().createTable();
        RestaurantOpenTableProductTable.INSTANCE.createTable();
        RestaurantOpenTableRuleTable.Companion.getInstanceSynchronized().createTable();
        CouponPaySwitchTable.INSTANCE.createTable();
        CustomerPointPaySwitchTable.INSTANCE.createTable();

        ProductReminderCycleTable.INSTANCE.createTable();
        ProductReminderProductTable.INSTANCE.createTable();

        ChargeRuleCustomerCategoryTable.getInstance().createTable();
        LabelPrintCollectProductDao.getInstance().createTable();

        OuterCouponHistoryTable.INSTANCE.createTable();
        ProduceExpiredRemindDao.getInstance().createTable();

        ProductSellInfoTable.INSTANCE.createTable();
        ProductSellAdjustTable.INSTANCE.createTable();
        ProductStocksCheckTable.INSTANCE.createTable();

        StockTakingTicketSimpleInfoTable.INSTANCE.createTable();
        StockTakingItemSimpleInfoTable.INSTANCE.createTable();
        StockTakingItemBatchTable.INSTANCE.createTable();
        PassProductItemTable.INSTANCE.createTable();

        ProductAreaRuleTable.INSTANCE.createTable();
        ProductAreaStockTable.INSTANCE.createTable();
        SpeechSynthesisTable.getInstance().createTable();
        ProductStockOccupationTable.INSTANCE.createTable();
        ProductStockOccupationDetailTable.INSTANCE.createTable();

        ProductPackageTable.INSTANCE.createTable();
        ProductPackageOptionTable.INSTANCE.createTable();
        ProductPackageMappingTable.INSTANCE.createTable();
        ClientOperateDetailLogTable.getInstance().createTable();

        PrepaidCardProductSelectionRuleItemDao.getInstance().createTable();
        DataTrackTable.INSTANCE.createTable();
        UserVipTypeBindingDao.getInstance().createTable();
        TagWeighLogDao.getInstance().createTable();
        TagWeighLogTempDao.INSTANCE.createTable();
        StockFlowItemSnDao.INSTANCE.createTable();
        AiFreshMappingTable.getInstance().createTable();
        ProductFlowDao.getInstance().createTable();

        SelfServiceOrderPayInfoDao.INSTANCE.createTable();
        UserOperationReasonTable.INSTANCE.createTable();

        TakeoutOrderItemTable.INSTANCE.createTable();
        TakawaySubItemTable.INSTANCE.createTable();
        InvoiceUserSettingDao.getInstance().createTable();

        ProductCheckZeroLogDao.getInstance().createTable();


        PaymethodMergeSettingTable.getInstance().createTable();
        CashierProductAuthDao.getInstance().createTable();
        CustomerDepositRuleTable.getInstance().createTable();
        OrderNoteQuickPhrasesDao.getInstance().createTable();
        CaseProductItemExtDao.getInstance().createTable();

        UserBrandNoRuleTable.getInstance().createTable();

        AiImageCloudDao.getInstance().createTable();

        BakeryKitchenProductItemTable.INSTANCE.createTable();
        SeparableProductDao.INSTANCE.createTable();
        SeparableProductItemDao.INSTANCE.createTable();
        Pospalh5payTable.INSTANCE.createTable();
        ProductOrderPackageDao.INSTANCE.createTable();

        BleDeviceExtTable.INSTANCE.createTable(); //小镜子等付款码设备配置表

        ClientPrintTemplateTable.INSTANCE.createTable();
        ProductTraceAbilityCodeTable.INSTANCE.createTable();

        HotkeyTable.INSTANCE.createTable(); //收银机重构 - 页面标签
        ProductSelectionRuleTable.getInstance().createTable(); // 选品规则表
        ProductSelectionRuleItemTable.getInstance().createTable(); // 选品规则明细表

        LogsTable.INSTANCE.createTable();

        TakeoutOrderExtDao.INSTANCE.createTable();

        TravelToCustomerRuleTable.INSTANCE.createTable();
        SeparableProductRecordDao.INSTANCE.createTable();
        PromotionComboCategoryTable.INSTANCE.createTable();
        TableOrderLockDataTable.INSTANCE.createTable();
        AutoSellOffTable.INSTANCE.createTable();
        EmployeeDao.getInstance().createTable();

        // These seven allocation tables are created only when allocation is enabled at this
        // moment. The matching block in getAllTableNames applies the same check when names are
        // gathered for dropping.
        if (AppSettings.isAllocationEnabled()) {
            StockFlowCheckDeliveryTable.getInstance().createTable();
            StockFlowCheckDeliveryItemTable.getInstance().createTable();

            AllocationParameterTable.INSTANCE.createTable();
            AllocationCashierTable.INSTANCE.createTable();
            AllocationCashierItemTable.INSTANCE.createTable();
            NeedAllocationOrderItemLogTable.INSTANCE.createTable();
            AllocationProductPackageRuleTable.INSTANCE.createTable();
        }

        PurchaseOrderItemHoldTable.INSTANCE.createTable();
        PromotionSuperRuleTable.getInstance().createTable();
        PromotionSuperRuleItemTable.getInstance().createTable();
        ProductBatchPriceDao.getInstance().createTable();
        DeliveryRouteItemTable.INSTANCE.createTable();
        ProductOrderAllocationTaskTable.INSTANCE.createTable();
        ProductOrderAllocationTaskItemTable.INSTANCE.createTable();
        BarcodeDataFormatTable.INSTANCE.createTable();

        PromotionCouponCustomCodeCategoryTable.INSTANCE.createTable(); // 优惠券绑定自定义码匹配分类
        ClientPrinterTable.INSTANCE.createTable();
        SelfTakeLocationDao.INSTANCE.createTable();
        CustomPayMethodAssignCashierTable.INSTANCE.createTable(); // 支付方式收银员绑定表
        StockTakingSchemeTaskResultTable.getInstance().createTable();
        StockTakingSchemeTaskResultOfBatchTable.getInstance().createTable();

        ProductCheckExtTable.INSTANCE.createTable();
        PendingOrderTemporaryTable.INSTANCE.createTable(); // 零售挂单id获取接口二期改造挂单表
        UserServiceFeeConfigTable.INSTANCE.createTable(); // 餐桌服务费设置表
        UserServiceFeeForTableTable.INSTANCE.createTable(); // 餐桌服务费收取详情表
        ProductRestaurantTable.INSTANCE.createTable();

        UserPrinterConfigDao.getInstance().createTable(); // 用户打印机上级关系表

        DiningCarKitchenProductItemTable.INSTANCE.createTable();

        UserProductAttributeConfigTable.INSTANCE.createTable();

        ProductStockPositionRuleTable.getInstance().createTable();//库位设置
        ProductStockPositionRecordTable.getInstance().createTable();//库位设置

        UhfRfidProductBindingTable.INSTANCE.createTable();

        KitchenOrderDao.getInstance().createTable();
        KitchenProductItemDao.getInstance().createTable();
        KitchenSdkLogTable.INSTANCE.createTable();
        KitchenProcessProductTable.INSTANCE.createTable();
        RfidProductBindingDao.INSTANCE.createTable();

        KdsProcessCustomCategoryTable.INSTANCE.createTable();//KDS自定义分类
        KdsProcessCustomProductTable.INSTANCE.createTable();//KDS商品加工工序
        KdsTvMarkTable.INSTANCE.createTable();//KDS叫号器自定义内容
        PendingOrderPreSettlementTable.INSTANCE.createTable();//预结账抹零信息

        ClientPadOrderRuleTable.INSTANCE.createTable();
        ClientPadOrderRuleItemTable.INSTANCE.createTable();

        // 员工位置相关信息
        UserLocationTable.INSTANCE.createTable();

        // K5网关相关信息
        CashierHandheldDeviceLimitTable.INSTANCE.createTable();
        RestaurantMapTable.INSTANCE.createTable();
        CashierAreaMappingTable.INSTANCE.createTable();
        AlipayTouchDeviceWhitelistTable.INSTANCE.createTable();
        AlipayBPaasNfcMemberSettingTable.INSTANCE.createTable();
        PromotionAssignCashierTable.INSTANCE.createTable();

        CustomerPrivilegeCardRuleTable.INSTANCE.createTable();
        CustomerPrivilegeCardRuleItemTable.INSTANCE.createTable();

        UserTable.INSTANCE.createTable();
        UserLocalizationTable.INSTANCE.createTable();

        EntityPropertyCodeTable.INSTANCE.createTable();

        ServiceBellDao.getInstance().createTable();

        UserTicketRefundReversedReasonTable.INSTANCE.createTable();

        ProductLimitStockSettingTable.INSTANCE.createTable();

        // Last table in the creation order. A new table that is added here also needs its name in
        // getAllTableNames, or dropAllTables will leave it in place.
        ProductLimitStockSettingItemTable.INSTANCE.createTable();
    }

    /**
     * Registry of entity classes taking part in the current sync, starting with capacity 16 and
     * kept in insertion order. syncAllEntities passes it to the sync manager. recreateAllTables
     * and finishBackupsAsync map each class to its table, and refreshCachedSettings checks
     * membership to decide which in-memory caches to reload. It is a plain ArrayList with no
     * locking in this class.
     */
    public static List<Class<? extends Entity>> syncEntityClasses = new ArrayList<>(16);

    /**
     * Adds a class only if it is not already present, so registering SyncUserOption twice leaves
     * one entry. contains is a linear scan, so each call costs time in proportion to the registry
     * size.
     */
    public static void addSyncEntity(Class<? extends Entity> clazz) {
        if(!syncEntityClasses.contains(clazz)){
            syncEntityClasses.add(clazz);
        }
    }

    /**
     * Opens the database once per process. The method holds the class lock, which is also the
     * monitor used by getDatabase's inner check and by closeDatabase. Once database is non-null,
     * later calls return without doing anything and ignore the context they pass.
     */
    public static synchronized void openDatabase(Context context2) {
        if (null==database) {
            context = context2;
            //加密方法
            byte[] key = null;
            // The key bytes are built only when this constant is true. Otherwise key stays null
            // and the open call receives no key.
            if (CommonConstants.TRUE_VALUE) {
                key = "DATABASE_KEY_PLACEHOLDER".getBytes();
            }
            // getDatabasePath only computes a location. The parent directory is created here so
            // that openOrCreate can create the file on a device where that directory does not yet
            // exist.
            File file = context.getDatabasePath("ValririoNew.db");
            final File dir = file.getParentFile();
            if(!dir.exists()){
                dir.mkdirs();
            }
            String path = file.getAbsolutePath();
            // Opens the file in write-ahead-log mode, creating it if absent, which lets readers
            // proceed while a writer holds the log.
            database = SQLiteDatabase.openOrCreateDatabaseInWalMode(path, key, null, null);

            // Must run after database is assigned, because installTraceCallback does nothing while
            // the field is still null.
            installTraceCallback();
            // The migration must run before anything reads tables from ValririoNew.db, so that
            // copied data is already present.
            migrateToEncrypted(database);

            // The collation locale comes from the current resource configuration here. The lazy
            // path in getDatabase uses Locale.getDefault() instead and also sets
            // case_sensitive_like, which this path does not.
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            database.setLocale(configuration.locale);
        }
    }


    /**
     * Returns the shared handle, opening it lazily if needed. The unlocked null check keeps the
     * common path free of locking. The second check inside the synchronized block stops two
     * threads that both saw null from opening the file twice.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            synchronized (DatabaseHelper.class) {
                if (database == null) {
                    //加密方法
                    byte[] key = null;
                    if (CommonConstants.TRUE_VALUE) {
                        key = "DATABASE_KEY_PLACEHOLDER".getBytes();
                    }
                    // Uses the same file name as openDatabase, so both paths reach the same
                    // database. Unlike openDatabase, this path does not create the parent
                    // directory or run the plain-text migration.
                    String path = context.getDatabasePath("ValririoNew.db").getAbsolutePath();
                    // 此时database仍为null，回调不会被安装
                    installTraceCallback();
                    database = SQLiteDatabase.openOrCreateDatabaseInWalMode(path, key, null, null);
                    database.setLocale(Locale.getDefault());
                    database.execSQL("PRAGMA case_sensitive_like = 0");
                }
            }
        }
        return database;
    }

    /**
     * Registers a listener for statement timing, pool contention, connection acquisition and
     * corruption on the current handle. It returns without effect when database is null, so
     * callers must assign the handle first.
     */
    private static void installTraceCallback() {
        if (database != null) {
            database.setTraceCallback(new SQLiteTrace() {
                @Override
                public void onSQLExecuted(SQLiteDatabase db, String sql, int usedSqliteConnectionFlags, long timeCost) {
                    // Only statements strictly over 1000 ms are reported. A 1500 ms query is sent
                    // to ErrorReporter with its SQL text, while one taking exactly 1000 ms is not.
                    if(timeCost>1000){
                        ErrorReporter.getInstance().report("SQL慢查询，耗时:" + timeCost + "ms，语句：" + sql);
                    }
                }

                @Override   //连接池忙
                public void onConnectionPoolBusy(SQLiteDatabase db, String sql, List<String> connections, String infoMessage) {
                    AppLog.printAlways("TraceCallback onConnectionPoolBusy sql:" + sql);
                    AppLog.printAlways("TraceCallback onConnectionPoolBusy message:" + infoMessage);
                    SQLiteDatabase.dumpAll(new LogPrinter(Log.WARN, "TraceCallback"), false);
                    ErrorReporter.getInstance().report("SQL繁忙:" + infoMessage + "，语句：" + sql + "，信息：" + infoMessage);
                }

                @Override
                public void onConnectionObtained(SQLiteDatabase db, String sql, long elapsed, boolean usedInTransaction) {
                }

                @Override
                public void onDatabaseCorrupted(SQLiteDatabase database) {
                    AppLog.printAlways("TraceCallback onDatabaseCorrupted!!!");
                    ErrorReporter.getInstance().report("SQL数据库损坏");
                    PreferenceUtil.setDatabaseCorrupted(true);
                }
            });
        }
    }

    /**
     * Closes and clears the handle under the class lock. A later openDatabase or getDatabase call
     * then opens a fresh connection instead of reusing the closed one. Calling it when nothing is
     * open does nothing.
     */
    public static synchronized void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Runs DatabaseUpgrader only when the stored version is 0, then stamps version 58 and creates
     * all tables. For example, oldVersion 0 gives upgrader, stamp, create, while oldVersion 40
     * skips the upgrader and still stamps 58 and creates. It uses the field directly, so the
     * database must already be open.
     */
    public static void upgradeDatabase(int oldVersion) {
        if (oldVersion == 0) {
            DatabaseUpgrader.upgradeDatabase();
        }
        database.setVersion(58);
        resetAllManagers();
    }

    /**
     * Builds the literal list of table names that dropAllTables removes. These strings are kept
     * apart from the table classes. Each table created in resetAllManagers needs a matching entry
     * here, or a full drop leaves it in place. The queue and allocation entries follow the same
     * flags used at creation.
     */
    private static List<String> getAllTableNames() {
        List<String> tableNames = new ArrayList<>(64);

        // Queue table names are collected only while queue mode is on, mirroring the creation gate
        // in resetAllManagers.
        if (AppSettings.queueMode) {//排队叫号相关的表
            tableNames.add("queuenumberrecord");
            tableNames.add("queuenumbertypesetting");
            tableNames.add("queuenumbersetting");
            tableNames.add("broadcastvoice");
            tableNames.add("systembroadcast");  // NOTE: 注意添加表名!
            tableNames.add("queuenumbertypesettingrelateproduct");
        }

        tableNames.add("product");
        tableNames.add("cashier");
        tableNames.add("category");
        tableNames.add("productimage");
        tableNames.add("ticket");
        tableNames.add("ticketitem");

        tableNames.add("customer");
        tableNames.add("cashierauth");

        tableNames.add("product_ck");
        tableNames.add("product_check");
        tableNames.add("product_check_ext");

        tableNames.add("promotionrule");
        tableNames.add("promotiongift");
        tableNames.add("promotionproductdiscount");
        tableNames.add("promotionsecondproducthalfprice");  // NOTE: 添加表名!
        tableNames.add("promotionproductredemption");
        tableNames.add("promotionsecondproducthalfpricegroup");
        tableNames.add("promotioncombo");
        tableNames.add("promotioncombogroup");
        tableNames.add("promotionCashBack");
        tableNames.add("promotionCoupon");

        tableNames.add("auth");
        tableNames.add("guider");

        tableNames.add("sync");
        tableNames.add("socketorder");
        tableNames.add("socketorderitem");

        tableNames.add("categoryOption");
        tableNames.add("hangOrder");
        tableNames.add("hangOrderItem");

        tableNames.add("flow_request");
        tableNames.add("flow_request_item");

        tableNames.add("restaurantArea");
        tableNames.add("restaurantTable");
        tableNames.add("createCoupon");
        tableNames.add("productAttr");
        tableNames.add("productAttr_mapping");
        tableNames.add("caseproductitem");

        tableNames.add("currentPrice");

        tableNames.add("UserOption");

        tableNames.add("checkHistory");
        tableNames.add("handover");

        tableNames.add("payment");
        tableNames.add("paymentswitch");

        tableNames.add("passproduct");
        tableNames.add("customerpointrule");
        tableNames.add("CustomerPointExchangeProduct");
        tableNames.add("productoption");
        tableNames.add("productquickadd");

        tableNames.add("custompaymethod");
        tableNames.add("customerPassProduct");
        tableNames.add("customerPassProductItem");

        tableNames.add("printerJob");
        tableNames.add("printer");

        tableNames.add("promotionoptionpackage");
        tableNames.add("saleProductHistory");
        // For two particular company values the userprinter table is left off the list, so
        // dropAllTables keeps it for those companies. UserPrinterDao.createTable in
        // resetAllManagers runs with no such condition.
        if (!(AppSettings.company.equals("elc") || "tyro".equals(AppSettings.company))) {
            tableNames.add("userprinter");
        }
        tableNames.add("cate");
        tableNames.add("thirdPartyPayment");
        tableNames.add("productAttributePackage");

        tableNames.add("productUnit");
        tableNames.add("productUnitExchange");
        tableNames.add("clearCheck");
        tableNames.add("chargerule");

        tableNames.add("shoppingcardbasis");
        tableNames.add("shoppingcardrule");
        tableNames.add("shoppingcardusage");

        tableNames.add("discardreason");
        tableNames.add("userconfig");

        tableNames.add("customertag");
        tableNames.add("customerTagGroup");
        tableNames.add("secondscreenad");
        tableNames.add("msgStatus");
        tableNames.add("promotionproductredemptiongroup");

        tableNames.add("iboxPayConfig");
        tableNames.add("paymentConfig");
        tableNames.add("printerImage");

        tableNames.add("recommendationrule");
        tableNames.add("recommendationproduct");
        tableNames.add("recommendationcriteria");
        tableNames.add("producttag");
        tableNames.add("producttagmapping");

        tableNames.add("promotionproductselectionrule");
        tableNames.add("promotionproductselectionruleitem");

        tableNames.add("categorypointrule");
        tableNames.add("promotionproductredemptionnew");

        tableNames.add("productcommonattribute");
        tableNames.add("productcustomerprice");

        tableNames.add("takeoutorder");
        tableNames.add("cashierExt");

        tableNames.add("operateLogs");
        tableNames.add("producttagext");
        tableNames.add("chargeRuleGiftItem");
        tableNames.add("caseProductItemForRetail");
        tableNames.add("caseProductItemForOffline");

        tableNames.add("userTicketTagGroup");
        tableNames.add("userTicketTag");
        tableNames.add("cashIncomeExpenseStyle");
        tableNames.add("cashIncomeExpenseRecord");

        tableNames.add("userFixedPayMethod");

        tableNames.add("hangOrderRecord");
        tableNames.add("hangOrderItemRecord");
        tableNames.add("hangOrderItemAttribute");
        tableNames.add("operateDto");
        tableNames.add("petType");
        tableNames.add("tempProduct");
        tableNames.add("noBarcodeProduct");

        tableNames.add("syncLog");
        tableNames.add("passProductPromotion");
        tableNames.add("labelPrintTemplate");
        tableNames.add("apiconfig");
        tableNames.add("syncRecords");

        tableNames.add("supplier");
        tableNames.add("prepaidcardrule");
        tableNames.add("prepaidcardcost");

        tableNames.add("customercategoryfestivalpointrule");
        tableNames.add("customercategorypointrule");
        tableNames.add("customermanagement");

        tableNames.add("promotiongradientdiscount");
        tableNames.add("promotiongradientdiscountitem");

        tableNames.add("promotionrulecustomercategory");

        tableNames.add("CustomerPointExchangeAmount");
        tableNames.add("aiRecommend");
        tableNames.add("aiQuickCashCategory");

        tableNames.add("nutrient");
        tableNames.add("productNutrient");

        tableNames.add("productColorSize");
        tableNames.add("productColorSizeGroup");
        tableNames.add("productColorSizeBase");
        tableNames.add("tempSummaryStockTakingAdjust");

        tableNames.add("appointment");
        tableNames.add("selfServiceOrder");
        tableNames.add("selfServiceOrderItem");
        tableNames.add("selfServiceOrderItemAttribute");
        tableNames.add("logisticsorderdistributioninfo");
        tableNames.add("orderPayInfos");

        tableNames.add("userlabelprinter");
        tableNames.add("UserCustomerAttribute");
        tableNames.add("UserOptionExt");

        tableNames.add("SceneMarketingRule");
        tableNames.add("SceneMarketingRuleCustomerCategory");
        tableNames.add("SceneMarketingRewardRule");
        tableNames.add("SceneMarketingProductSelectionRuleItem");

        tableNames.add("producer");
        tableNames.add("serviceProjectType");
        tableNames.add("productBrand");
        tableNames.add("productOrderRefundRequest");
        tableNames.add("selfServiceSetting");

        tableNames.add("packageLabelMode");
        tableNames.add("packageLabelText");

        tableNames.add("productreminder");
        tableNames.add("productremindercycle");
        tableNames.add("productreminderproduct");

        tableNames.add("giftPackage");
        tableNames.add("giftPackageItem");

        tableNames.add("tableAiCalculateRods");
        tableNames.add("xmsmkTicket");
        tableNames.add("xmsmkCommData");
        tableNames.add("xmsmkWhiteList");
        tableNames.add("employeeRoleCashAuth");
        tableNames.add("productextbarcodes");
        tableNames.add("wholesaleShoppingCartRecord");

        tableNames.add("needAllocationOrder");
        tableNames.add("needAllocationOrderItem");

        tableNames.add("notification");
        tableNames.add("adjustProductPrice");
        tableNames.add("ticketExt");
        tableNames.add("customergroupcateext");
        tableNames.add("usedCoupon");

        tableNames.add("CustomerPointExchangeRule");
        tableNames.add("CustomerPointExchangeRuleItem");

        tableNames.add("PointExchangeRule");
        tableNames.add("eshopRemind");

        tableNames.add("storeCommitment");
        tableNames.add("storeInfo");

        tableNames.add("wholesaleTemplate");
        tableNames.add("wholesaleTemplateInfo");

        tableNames.add("productSpecification");
        tableNames.add("productSpecificationAttribute");
        tableNames.add("productBatch");
        tableNames.add("StockTakingProductBatchItem");
        tableNames.add("StockTakingPlanProductBatchAdjustStockItem");
        tableNames.add("StockTakingPlanProductBatchStockItem");

        tableNames.add("productattributeforclothing");
        tableNames.add("realCustomer");

        tableNames.add("producttaggroup");

        tableNames.add("tempParticipantStockTaking");
        tableNames.add("tempParticipantBatchStockItem");
        tableNames.add("tempSummaryStockTaking");

        tableNames.add("vipuser");
        tableNames.add("productPrice");

        tableNames.add("settlementrule");
        tableNames.add("settlementruleselect");
        tableNames.add("promotionstackablerule");
        tableNames.add("promotionstackableruleitem");

        tableNames.add("deliveryRoute");
        tableNames.add("productspuimage");

        tableNames.add("productsupplierrange");
        tableNames.add("combproductitem");
        tableNames.add("customercategory");
        tableNames.add("productSn");

        tableNames.add("autoupgraderule");

        tableNames.add("shoppingcardproductselectionrule");
        tableNames.add("shoppingcardproductselectionruleitem");
        tableNames.add("customerCategoryDiscount");

        tableNames.add("cloudPrinter");

        tableNames.add("pendingOrder");
        tableNames.add("tablestatus");
        tableNames.add("pendingOrderItem");
        tableNames.add("pendingorderpayment");
        tableNames.add("tableForCashier");
        tableNames.add("pendingOrderRefundItem");

        tableNames.add("lianTaiConfig");
        tableNames.add("serviceBell");

        tableNames.add("notifyFlag");
        tableNames.add("notifyRecord");
        tableNames.add("learnedListManagement");
        tableNames.add("aiImages");
        tableNames.add("aiImagesCloud");
        tableNames.add("aiOperateLogs");
        tableNames.add("flavorproduct");
        tableNames.add("printHistory");
        tableNames.add("chainstorereceivesheet");

        tableNames.add("stockTakingTemplate");
        tableNames.add("stocktakingTemplateSelectionRuleItem");

        tableNames.add("scaleDeviceSetting");
        tableNames.add("scaleDeviceHotKey");

        tableNames.add("subsidyrule");
        tableNames.add("subsidyruleitem");
        tableNames.add("subsidyticket");

        tableNames.add("wanyousyncdata");
        tableNames.add("aiFreshLogs");
        tableNames.add("aiUploadImages");
        tableNames.add("AppointmentTableStatus");

        tableNames.add("semifinishedproduct");
        tableNames.add("guidertag");
        tableNames.add("guidertagmapping");

        tableNames.add("productpriceschedule");
        tableNames.add("productpricescheduledetail");

        tableNames.add("customerbabytag");
        tableNames.add("customerbabytaggroup");

        tableNames.add("restaurantOpenTableArea");
        tableNames.add("restaurantOpenTableProduct");

        tableNames.add("restaurantOpenTableRule");
        tableNames.add("couponPaySwitch");
        tableNames.add("CustomerPointPaySwitch");

        tableNames.add("aiFreshStandardLibrary");
        tableNames.add("aiFreshMapping");

        tableNames.add("chargerulecustomercategory");
        tableNames.add("labelPrintCollectProduct");

        tableNames.add("outerCouponHistory");
        tableNames.add("produceExpiredRemind");

        tableNames.add("productSellInfo");
        tableNames.add("productSellAdjust");
        tableNames.add("productStocksCheck");

        tableNames.add("TicketSimpleInfoForStockTaking");
        tableNames.add("TicketItemSimpleInfoForStockTaking");
        tableNames.add("TicketItemBatchForStockTaking");

        tableNames.add("Speechsynthesis");
        tableNames.add("ProductAreaRule");
        tableNames.add("ProductAreaStock");

        tableNames.add("productStockOccupation");
        tableNames.add("productStockOccupationDetail");
        tableNames.add("passProductItem");

        tableNames.add("clientoperatedetaillog");
        tableNames.add("productPackage");
        tableNames.add("productPackageOption");
        tableNames.add("productPackageMapping");

        tableNames.add("prepaidcardproductselectionruleitem");
        tableNames.add("dataTrack");
        tableNames.add("userviptypeterminaldevicebinding");

        tableNames.add("tagweighlog");
        tableNames.add("tagweighlogTemp");

        tableNames.add("stockFlowItemSN");
        tableNames.add("product_flow");

        tableNames.add("selfServiceOrderPayInfo");
        tableNames.add("userOperationReason");  // NOTE: 注意检查是否有新的表!

        tableNames.add("invoiceusersetting");
        tableNames.add("aiFreshMappingNew");

        tableNames.add("product_check_zero_log");


        tableNames.add("paymethodMergeSetting");

        tableNames.add("takeoutorderItem");
        tableNames.add("takeoutOrderItemTakeawaySubItem");

        tableNames.add("cashierproductauth");

        tableNames.add("customerDepositRule");
        tableNames.add("orderNoteQuickPhrases");
        tableNames.add("caseproductitemext");
        tableNames.add("pospalh5pay");

        tableNames.add("productorderpackage");
        tableNames.add("separableproduct");
        tableNames.add("separableproductitem");
        tableNames.add("bakeryKitchenProductItem");
        tableNames.add("bleDeviceExt");
        tableNames.add("clientPrintTemplate");
        tableNames.add("productTraceAbilityCode");

        tableNames.add("hotkey");

        tableNames.add("userBrandNoRule"); // 添加表名

        tableNames.add("productselectionrule");
        tableNames.add("productselectionruleitem");
        tableNames.add("productattributepackagepaticipaterule");
        tableNames.add("productattributepackagepaticipateruleitem");

        tableNames.add("logs");
        tableNames.add("takeoutOrderExt");

        tableNames.add("separableProductRecord");
        tableNames.add("promotionComboCategory");  // K3W活动组合分类满减表

        tableNames.add("travelToCustomerRule");
        tableNames.add("tableOrderLockData");
        tableNames.add("autoSellOff");

        // Allocation table names are gathered only while allocation is enabled. If the setting was
        // switched off after these tables were created, a full drop leaves them in the file.
        if (AppSettings.isAllocationEnabled()) {
            tableNames.add("stockFlowCheckDelivery");
            tableNames.add("stockFlowCheckDeliveryItem");
            tableNames.add("allocationParameter");
            tableNames.add("allocationcashier");
            tableNames.add("allocationcashieritem");
            tableNames.add("needAllocationOrderItemLog");
            tableNames.add("allocationProductPackageRule");
        }

        tableNames.add("employee");
        tableNames.add("purchaseOrderItemHold");
        tableNames.add("deliveryrouteitem");

        tableNames.add("productorderallocationtask");
        tableNames.add("productorderallocationtaskitem");

        tableNames.add("promotionsuperrule");
        tableNames.add("promotionsuperruleitem");

        tableNames.add("productBatchPrice");

        tableNames.add("barcodedataformat");

        tableNames.add("promotionCouponCustomCodeCategory");
        tableNames.add("clientPrinter");

        tableNames.add("pendingOrderTemporary");

        tableNames.add("selftakelocation");

        tableNames.add("custompaymethodassigncashier"); // NOTE:  别忘添加新表名
        tableNames.add("stocktakingschemetaskresult");

        tableNames.add("userservicefeeconfig");
        tableNames.add("userservicefeefortable");

        tableNames.add("productRestaurantTable");

        tableNames.add("userprinterconfig");

        tableNames.add("diningCarKitchenProductItem");
        tableNames.add("userProductAttributeConfig");

        tableNames.add("productstockpositionrule");
        tableNames.add("productstockpositionrecord");


        tableNames.add("kitchenOrder");
        tableNames.add("kitchenProductItem");
        tableNames.add("kitchenSdkLog");
        tableNames.add("kitchenProcessProduct");
        tableNames.add("kdsprocesscustomcategory");
        tableNames.add("kdsprocesscustomproduct");
        tableNames.add("kdsTvMark");


        tableNames.add("uhfrfidproductbinding");
        tableNames.add("rfidproductbinding");

        tableNames.add("pendingOrderPreSettlement");
        tableNames.add("clientPadOrderRule");
        tableNames.add("clientPadOrderRuleItem");
        tableNames.add("stocktakingschemetaskresultofbatch");
        tableNames.add("customerprivilegecardrule");
        tableNames.add("customerprivilegecardruleitem");

        tableNames.add("userLocation");

        // K5网关相关信息
        tableNames.add("cashierHandheldDeviceLimit");
        tableNames.add("restaurantMap");
        tableNames.add("cashierAreaMapping");
        tableNames.add("alipaytouchdevicewhitelist");
        tableNames.add("alipaybpaasnfcmembersetting");
        tableNames.add("promotionAssignCashier");

        tableNames.add("user");
        tableNames.add("userLocalization");

        tableNames.add("entityPropertyCode");

        tableNames.add("userticketrefundreversedreason");

        tableNames.add("productlimitstocksetting");
        tableNames.add("productlimitstocksettingitem");

        return tableNames;
    }

    /**
     * 删除数据库中所有的表
     */
    public static synchronized void dropAllTables() {
        // Drops every listed table with IF EXISTS, so names that were never created, such as queue
        // tables when queue mode was off, cause no error. Tables missing from the list survive.
        // The method holds the class lock, the same one used by openDatabase and closeDatabase.
        AppLog.printLong("XXXXXXX dropAllTables");

        for (String name : getAllTableNames()) {  // NOTE:  注意检查新建的表是否添加的到该列表!!!
            AppLog.printJoined("tqzkv drop table ", name);
            // The name is concatenated into the statement as is. SQLite matches table names
            // without regard to letter case here, so mixed-case list entries still hit their
            // tables.
            database.execSQL("DROP TABLE IF EXISTS " + name);
        }

        AppLog.printLong("XXXXXXX dropAllTables end");
    }

    /**
     * 删除表
     *
     * @param name 要删除的表名
     */
    public static synchronized void dropTable(String name) {
        // Drops one table by name under the class lock. It is a silent no-op when the table does
        // not exist.
        database.execSQL("DROP TABLE IF EXISTS " + name);
    }

    /**
     * 判断本地数据库中表是否存在
     *
     * @param tableName 表名
     * @return 是否存在
     */
    public static boolean tableExists(String tableName) {
        // A null name or a missing or closed handle yields false rather than an exception, so
        // callers can probe before the database is ready.
        if (tableName == null || database == null || !database.isOpen()) {
            return false;
        }
        boolean tableExists = false;

        // Counts sqlite_master rows of type table with this exact name. The = comparison uses
        // SQLite's default binary collation, so the name must match the stored spelling. COUNT(*)
        // always returns one row, so the result depends only on whether that count is above zero.
        String SQL = "type = ? AND name = ?";
        String[] selectionArgs = new String[]{"table", tableName};
        Cursor cursor = database.query("sqlite_master", new String[]{"COUNT(*)"}, SQL, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            cursor.close();
            if (count > 0) {
                tableExists = true;
            }
        }

        return tableExists;
    }

    /**
     * 升级本地数据库时修改DB_VERSION的值
     *
     * @param version 本地数据库版本号
     */
    public static void setDatabaseVersion(int version) {
        // Writes the schema version stamp on the open handle and resets the cached dbVersion field
        // to -1.
        database.setVersion(version);
        dbVersion = -1;
    }

    /**
     * 判断数据表相应字段是否存在
     *
     * @param tableName  表名
     * @param columnName 字段名
     * @return 是否存在
     */
    public static final boolean columnExists(String tableName, String columnName) {
        // Checks the table first, so a missing table gives false without querying. The query
        // fetches at most one row through the limit "0,1". The cursor's column set comes from the
        // table definition, so the check works even on an empty table, and getColumnIndex returns
        // -1 for an absent column.
        boolean tableExists = tableExists(tableName);

        if (tableExists) {
            Cursor cursor = database.query(tableName, null, null, null, null, null, null, "0,1");
            int columnIndex = cursor.getColumnIndex(columnName);
            cursor.close();
            return columnIndex != -1;
        }

        return false;
    }

    /**
     * 在表中添加相应的字段
     *
     * @param tableName    表名
     * @param columnName   字段名
     * @param columnType   字段类型
     * @param defaultValue 默认值
     * @return 是否添加成功
     */
    public static final boolean addColumnIfMissing(String tableName, String columnName, String columnType, String defaultValue) {
        // Adds the column only when the table exists and lacks it. defaultValue is pasted into the
        // SQL as is, so text defaults need quoting by the caller. For example,
        // ("product","flag","INTEGER","0") runs ALTER TABLE product ADD COLUMN flag INTEGER
        // DEFAULT 0. Any SQL error is printed and swallowed, and the method returns false then, as
        // well as when nothing was added.
        boolean added = false;

        if (tableExists(tableName)) {
            try {
                if (!columnExists(tableName, columnName)) {
                    database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType + " DEFAULT " + defaultValue);
                    added = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return added;
    }

    /**
     * Counts matching rows through WCDB's DatabaseUtils. A null selection counts the whole table,
     * and selectionArgs fill the ? placeholders in selection.
     */
    public static long countRows(String table, String selection, String[] selectionArgs) {
        return DatabaseUtils.queryNumEntries(database, table, selection, selectionArgs);
    }

    /**
     * Returns the stored CREATE TABLE text for a table from sqlite_master, or null when no such
     * table row exists. recreateTable uses it to rebuild an empty copy with the same schema.
     */
    private static String getTableCreateSql(String tableName) {
        String sql = null;

        String SQL = "type='table' AND name=?";
        Cursor cursor = DatabaseHelper.getDatabase().query("sqlite_master", new String[]{"sql"}, SQL, new String[]{tableName}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                int colIndex = cursor.getColumnIndex("sql");
                if (colIndex > -1) {
                    sql = cursor.getString(colIndex);
                }
            }
            cursor.close();
        }

        AppLog.printLong("tableName = " + tableName + ", getTabCreateSql = " + sql);
        return sql;
    }

    /**
     * 备份表
     *
     * @param tableName 表名
     * @see DatabaseHelper#finishBackupsAsync(boolean)
     */
    public static final void recreateTable(String tableName) {
        // Prepares a table for a sync that may need undoing. Any stale backup is dropped first,
        // because the rename below fails if the backup name is taken. The create statement is read
        // before the rename, since afterwards sqlite_master holds it under the backup name. For
        // "product", the old rows end up in product_backup and an empty product table with the
        // same schema replaces them. A missing table only gets the stale-backup drop.
        String backup_name = tableName + "_backup";
        DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS " + backup_name);

        boolean tableExists = tableExists(tableName);
        if (tableExists) {
            String tabCreateSql = getTableCreateSql(tableName);
            DatabaseHelper.getDatabase().execSQL("ALTER TABLE " + tableName + " RENAME TO " + backup_name);
            DatabaseHelper.getDatabase().execSQL(tabCreateSql);
        }
    }

    /**
     * 将原来的表改为临时表
     *
     * @param tableName 原表名
     */
    public static final void moveTableToBackup(String tableName) {
        // Works like recreateTable but leaves the original name empty. The caller, such as
        // rebuildTable, creates the new table itself under that name.
        String backup_name = tableName + "_backup";
        DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS " + backup_name);

        boolean tableExists = tableExists(tableName);
        if (tableExists) {
            DatabaseHelper.getDatabase().execSQL("ALTER TABLE " + tableName + " RENAME TO " + backup_name);
        }
    }

    /**
     * 同步失败时删除新创建的表，并将原来的表改回来
     *
     * @param tableName 原表名
     * @see DatabaseHelper#finishBackupsAsync(boolean)
     */
    public static final void restoreTable(String tableName) {
        // Undoes recreateTable after a failed sync. It acts only when the backup exists. The new
        // table is dropped before the rename, because renaming onto a name that is still in use
        // fails.
        String backup_name = tableName + "_backup";
        if (tableExists(backup_name)) {

            AppLog.printLong("vxm---->restoreTable name = " + tableName);

            DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS " + tableName);
            DatabaseHelper.getDatabase().execSQL("ALTER TABLE " + backup_name + " RENAME TO " + tableName);
        }
    }

    /**
     * 同步成功时删除旧表
     *
     * @param tableName 原表名
     * @see DatabaseHelper#finishBackupsAsync(boolean)
     */
    public static final void deleteBackupTable(String tableName) {
        // Keeps the synced table and discards its pre-sync copy. It does nothing when there is no
        // backup.
        String backup_name = tableName + "_backup";
        if (tableExists(backup_name)) {
            DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS " + backup_name);
        }
    }

    /**
     * 备份表
     *
     * @see DatabaseHelper#getAllTableNames()
     * @see DatabaseHelper#finishBackupsAsync(boolean)
     */
    public static void recreateAllTables() {
        // Backs up the table of every registered entity class before a sync. Each class's simple
        // name looks up its mappings, and only the first mapping's table is recreated. Classes
        // without mappings are skipped. The backups stay until finishBackupsAsync restores or
        // deletes them.
        MappingCollection mappings = SyncConfigurationContainer.getInstance().getMappingCollection();
        // Iterates over a copy so that addSyncEntity calls made during the loop cannot disturb
        // the iteration.
        List<Class<? extends Entity>> list = new ArrayList<>(syncEntityClasses.size());
        list.addAll(syncEntityClasses);
        for (Class clazz : list) {
            List<Mapping> mapping = mappings.get(clazz.getSimpleName());
            if (ListUtil.isNotEmpty(mapping)) {
                recreateTable(mapping.get(0).getTableName());
            }
        }
    }

    /**
     * 异步finish表，如果出错就恢复表，如果成功就删除表
     *
     * @param rollback 是否恢复
     * @see DatabaseHelper#getAllTableNames()
     */
    public static void finishBackupsAsync(final boolean rollback) {
        // Snapshots the registry and mappings on the calling thread before handing work to the
        // shared executor, so the background run sees the classes registered at call time. With
        // rollback true, each table is restored and the delete that follows finds no backup left.
        // With rollback false, only the backups are deleted. The method returns before any of this
        // finishes.
        final MappingCollection mappings = SyncConfigurationContainer.getInstance().getMappingCollection();
        final List<Class<? extends Entity>> list = new ArrayList<>(syncEntityClasses.size());
        list.addAll(syncEntityClasses);
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (Class clazz : list) {
                    List<Mapping> mapping = mappings.get(clazz.getSimpleName());
                    if (ListUtil.isNotEmpty(mapping)) {
                        if (rollback) {
                            restoreTable(mapping.get(0).getTableName());
                        }
                        deleteBackupTable(mapping.get(0).getTableName());
                    }
                }

                ProgressEvent event = new ProgressEvent();
                // The progress value 666 is posted on the bus only after every table has been
                // processed. Listeners can therefore use it as the signal that the backup work is
                // complete.
                event.setProgress(666);
                BusProvider.getInstance().post(event);
            }
        });
    }

    /**
     * 自动根据注册实体初始化或刷新全部
     */
    public static void syncAllEntities(){
        //同步主数据
        SyncEntityManager.syncEntityClasses(RamStatic.valririoAccount, DatabaseHelper.syncEntityClasses, true, null);
    }

    /**
     * syncEntityClasses 刷新已赋值的变量
     */
    public static void refreshCachedSettings(){
        // Reloads the in-memory copies that depend on the entity types synced this round. Each
        // block runs only when its class is in the registry, and the blocks do not depend on one
        // another. For example, a registry holding only SyncPassProduct refreshes
        // RamStatic.promotionItems and nothing else.
        if(syncEntityClasses.contains(SyncProductAttributePackage.class)) {
            RamStatic.productAttributePackages = ProductAttributePackageDao.getInstance().queryPackages(null, null);
        }

        // Any one of the three pay-method entity types triggers the same full reload of pay
        // methods.
        if(syncEntityClasses.contains(SyncUserFixedPayMethod.class) || syncEntityClasses.contains(SyncCustomPayMethod.class) || syncEntityClasses.contains(SyncPayMethodSwitch.class)){
            RamStatic.reloadPayMethods();
        }

        // A user-option sync reloads printer templates and then reapplies the rounding type from
        // the current RamStatic.userOption.
        if(syncEntityClasses.contains(SyncUserOption.class)){
            AppSettings.loadPrinterTemplates();
            RamStatic.applyRoundingType(RamStatic.userOption);
        }

        if(syncEntityClasses.contains(SyncLabelPrintingTemplate.class)) {
            AppSettings.loadLabelTemplates();
        }

        // Coupons are queried first, then the coupon pay method is added, and sorting runs last so
        // that the added method takes its place in the sorted order.
        if(syncEntityClasses.contains(SyncPromotionCoupon.class)){
            RamStatic.promotionCoupons = PromotionCouponTable.getInstance().queryCoupons(null,null);
            RamStatic.addCouponPayMethod();
            RamStatic.sortPayMethods();
        }

        if(syncEntityClasses.contains(SyncPassProduct.class)) {
            RamStatic.promotionItems = PassProductTable.getInstance().getAllPassProducts();
        }

        if(syncEntityClasses.contains(SyncCustomerPointExchangeAmount.class)){
            RamStatic.pointExchangeAmounts = CustomerPointExchangeAmountTable.getInstance().queryPointExchangeAmounts(null,null);
        }

        if (syncEntityClasses.contains(SyncRestaurantArea.class) ||
                syncEntityClasses.contains(SyncRestaurantTable.class) ) {
            AppLog.printLong("XXXXXX progress = 升级SyncRestaurantArea");
            // Only areas whose areaType is null or '0' are cached. The HangOrderDao2 cache is
            // refreshed only when at least one such area exists, so an empty result skips it.
            RamStatic.sdkRestaurantAreas = RestaurantAreaDb.getInstance().queryAreas("areaType is null OR areaType=?", new String[]{"0"});
            if(RamStatic.sdkRestaurantAreas.size() > 0) {
                HangOrderDao2.getInstance().refreshCache();
            }
        }

        if(syncEntityClasses.contains(SyncUserTicketTag.class) || syncEntityClasses.contains(SyncUserTicketTagGroup.class)) {
            RamStatic.initTicketTags();
        }

        // The first rule returned becomes the exchange config. A null or empty result leaves the
        // previous config in place.
        if(syncEntityClasses.contains(SyncCustomerPointRule.class)){
            List<PointExchangeRule> pointExchangeRules = CustomerPointRuleDao.getInstance().query(null, null);
            if(pointExchangeRules!=null && !pointExchangeRules.isEmpty()){
                RamStatic.pointExchangeConfig = pointExchangeRules.get(0);
            }
        }

        // Each printer currently held in memory is saved back through saveLocalUserPrinter before
        // the list is re-read. Whatever that call stores is applied to the freshly synced rows
        // before queryNonGeneralPrinters replaces the cache.
        if(syncEntityClasses.contains(SyncUserPrinter.class)) {
            if (ListUtil.isNotEmpty(RamStatic.userPrinters)) {
                for (LocalUserPrinter up : RamStatic.userPrinters) {
                    UserPrinterDao.getInstance().saveLocalUserPrinter(up);
                }
            }
            RamStatic.userPrinters = UserPrinterDao.getInstance().queryNonGeneralPrinters();
        }

        if(syncEntityClasses.contains(SyncCustomerDepositRule.class)) {
            AppSettings.loadDepositRule();
        }

        if(syncEntityClasses.contains(SyncClientPrintTemplate.class)) {
            AppSettings.loadSortTypes();
        }

        if(syncEntityClasses.contains(SyncUserBrandNoRule.class)) {
            // The start number is re-read from preferences rather than from the synced table.
            AppSettings.hysStartNum = PreferenceUtil.getHysStartNum();
        }

        // As with user printers, each cached client printer's IP is written onto the synced rows
        // first, and then the cache is replaced by a fresh query of all client printers.
        if(syncEntityClasses.contains(SyncClientPrinter.class)) {
            if (ListUtil.isNotEmpty(RamStatic.clientPrinters)) {
                for (LocalClientPrinter clientPrinter : RamStatic.clientPrinters) {
                    ClientPrinterTable.INSTANCE.updateIp(clientPrinter);
                }
            }
            RamStatic.clientPrinters = ClientPrinterTable.INSTANCE.queryPrinters(null, null);
        }

        if(syncEntityClasses.contains(SyncBarcodeDataFormat.class)) {
            AppSettings.loadBarcodeFormats();
        }

        if(syncEntityClasses.contains(SyncAlipayBPaasNfcMemberSetting.class)) {
            AppSettings.loadNfcMemberSetting();
        }
    }

    /**
     * Reads only the column names from a query over the whole table. It uses the field directly,
     * so the database must be open.
     */
    public static String[] getColumnNames(String table) {
        Cursor c = database.query(table, null, null, null, null, null, null);
        String[] columnNames = c.getColumnNames();
        c.close();
        return columnNames;
    }

    /**
     * Re-creates a table under its current definition and keeps its rows. The old table is renamed
     * to name_backup, createTable builds the new one, and every old column is copied by name. For
     * example, with backup (id,name) and new (id,name,price), the copy is INSERT INTO t(id,name)
     * SELECT id,name FROM t_backup and price takes its default. Every old column must still exist
     * in the new table. The backup is dropped at the end.
     */
    public static void rebuildTable(BaseTable table) {
        String tableName = table.getTableName();
        boolean tableExists = tableExists(tableName);
        if (tableExists) {
            moveTableToBackup(tableName);
            table.createTable();
            String bakTable = tableName + "_backup";
            tableExists = tableExists(bakTable);
            if (tableExists) {
                String[] oldColumns = getColumnNames(bakTable);
                StringBuilder columnStr = new StringBuilder(256);
                for (String col : oldColumns) {
                    columnStr.append(col);
                    columnStr.append(',');
                }
                // With no columns there is nothing to copy, so only a non-empty list, after its
                // trailing comma is removed, becomes the insert.
                int i = columnStr.length();
                if (i > 0) {
                    columnStr.deleteCharAt(i - 1);
                    getDatabase().execSQL("INSERT INTO " + tableName + "(" + columnStr + ") SELECT " + columnStr + " FROM " + tableName + "_backup");
                } else {
                    columnStr.delete(0, i);
                }
            }
            getDatabase().execSQL("DROP TABLE IF EXISTS " + bakTable);
        }
    }

    /**
     * 导出数据到TXT文件
     *
     * @param tableName 数据表名称
     * @return true表示已导出
     * @throws IOException
     */
    public static final boolean exportTableToCsv(String tableName) throws IOException {
        // Writes a table as comma-separated text into exportDir/tableName.txt. It returns false
        // without touching files when the table is missing. It returns true only if at least one
        // row was written.
        if (!tableExists(tableName)) {
            return false;
        }

        File folder = new File(ConfigPaths.exportDir);
        // The export folder is created on demand. An IOException is raised if it neither exists
        // nor can be made.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("创建'" + ConfigPaths.exportDir + "'失败");
        }

        String csv_path = ConfigPaths.exportDir + tableName + ".txt";
        File csvFile = new File(csv_path);
        if (!csvFile.exists() && !csvFile.createNewFile()) {
            throw new IOException("创建'" + csv_path + "'失败");
        }

        // Rows are read in pages of 200 through the limit "offset,200", so only one page of rows
        // is held at a time.
        int qps = 200;
        int offset = 0;
        boolean exported = false;
        // The writer opens in append mode, so exporting the same table twice adds a second header
        // and copy of the rows to the existing file.
        FileWriter writer = new FileWriter(csv_path, true);
        StringBuilder csv = null;

        boolean hasLabel = false;
        Cursor cursor;
        // A page shorter than 200 ends the loop. With 450 rows the pages are 200, 200 and 50,
        // stopping after the third. With 400 rows the pages are 200 and 200, and a third empty
        // query ends it.
        while ((cursor = getDatabase().query(tableName, null, null, null, null, null, null, offset + "," + qps)) != null) {
            if (csv == null) {
                csv = new StringBuilder(512);
            }
            int count = cursor.getCount();
            if (count > 0) {
                // The header comes from the first non-empty page only, so later pages add rows
                // without repeating column names.
                if (!hasLabel) {
                    String[] columnNames = cursor.getColumnNames();
                    for (String columnName : columnNames) {
                        csv.append(columnName);
                        csv.append(',');
                    }
                    // Every column is followed by a comma. The last one is replaced by a newline
                    // to close the line.
                    csv.deleteCharAt(csv.length() - 1).append('\n');
                    writer.append(csv.toString());
                    hasLabel = true;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    csv.setLength(0);
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // Values are written without quoting or escaping, so a value that contains
                        // a comma shifts the columns after it. A NULL column comes back as a null
                        // String, which StringBuilder writes as the text null.
                        csv.append(cursor.getString(i));
                        csv.append(',');
                    }
                    csv.deleteCharAt(csv.length() - 1).append('\n');
                    writer.append(csv.toString());

                    cursor.moveToNext();
                }
                exported = true;
            }

            cursor.close();
            // count is checked after the cursor is closed, so each page's cursor is released
            // whether or not the loop continues.
            if (count != qps) {
                break;
            }

            offset += qps;
        }

        writer.flush();
        writer.close();
        return exported;
    }

    /**
     * 将该集合转换成一个string，并在每个item上面加上''
     */
    public static String joinQuotedIds(List<Long> ids) {
        // Joins ids as single-quoted values separated by commas, for example [3, 7] gives '3','7'.
        // The trailing comma is removed only when something was appended, so an empty list
        // produces no text. A null element is written as 'null'.
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            sb.append("'").append(id).append("',");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * 如有必要，迁移明文数据库到密文
     */
    public static void migrateToEncrypted(SQLiteDatabase database) {
        // Copies an old unencrypted database file into the already open one. It uses the
        // application context from ManagerApp rather than any caller-supplied context, and
        // receives the open handle as a parameter because it runs before the static field is used
        // elsewhere.
        Context appCtx = ManagerApp.getInstance();
        // The file named Valririo.db is copied into the open ValririoNew.db and then deleted. The copy
        // runs only while that file still exists, so later opens skip it.
        File plainTextDatabase = appCtx.getDatabasePath("Valririo.db");
        if (plainTextDatabase.exists()) {
            AppLog.printAlways("EncryptedDBHelper Migrating plain-text database to encrypted one.");
            // The file path is escaped and quoted with sqlEscapeString before being placed in the
            // ATTACH statement, so paths containing quotes stay valid SQL. The old file becomes
            // reachable under the schema name old.
            String attachSql = String.format("ATTACH DATABASE %s AS old KEY '';",
                    DatabaseUtils.sqlEscapeString(plainTextDatabase.getPath()));
            database.execSQL(attachSql);
            database.beginTransaction();
            // sqlcipher_export copies the schema and data of the attached old database into main.
            // It is run inside a transaction so the copy is committed as one unit, and the call is
            // made for that side effect, not for the string it returns.
            DatabaseUtils.stringForQuery(database, "SELECT sqlcipher_export('main', 'old');", null);
            database.setTransactionSuccessful();
            database.endTransaction();
            // The old file is detached before deletion, since the connection holds it open while
            // it stays attached.
            database.execSQL("DETACH DATABASE old;");
            plainTextDatabase.delete();
        } else {
            AppLog.printAlways("EncryptedDBHelper Creating new encrypted database.");
        }
    }
}
