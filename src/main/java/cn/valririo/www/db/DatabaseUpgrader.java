/*
 * Brings the local database schema up to the running app version. It reads the last stored version
 * string and, when that differs from AppSettings.appVersion or a queuenumberrecord table exists,
 * runs every version-gated block whose threshold is above the stored version, in source order.
 * Each block adds columns with DatabaseHelper.addColumnIfMissing, creates tables through each
 * class's getInstance() or INSTANCE, rebuilds tables with DROP TABLE IF EXISTS followed by
 * createTable, and registers sync entity classes with DatabaseHelper. The new version is saved
 * only when DatabaseHelper.syncEntityClasses is empty at the end; otherwise only the schema work
 * is done.
 */
package cn.valririo.www.db;

import android.os.Build;

import cn.garravan.valririo.sync.entity.SyncAutoUpgradeRule;
import cn.garravan.valririo.sync.entity.SyncCaseProductItem;
import cn.garravan.valririo.sync.entity.SyncCaseProductItemExt;
import cn.garravan.valririo.sync.entity.SyncCashier;
import cn.garravan.valririo.sync.entity.SyncCashierAuth;
import cn.garravan.valririo.sync.entity.SyncCashierExt;
import cn.garravan.valririo.sync.entity.SyncCashierProductAuth;
import cn.garravan.valririo.sync.entity.SyncCate;
import cn.garravan.valririo.sync.entity.SyncCategory;
import cn.garravan.valririo.sync.entity.SyncCategoryOption;
import cn.garravan.valririo.sync.entity.SyncChargeRule;
import cn.garravan.valririo.sync.entity.SyncChargeRuleCustomerCategory;
import cn.garravan.valririo.sync.entity.SyncClientPrintTemplate;
import cn.garravan.valririo.sync.entity.SyncCombProductItem;
import cn.garravan.valririo.sync.entity.SyncCouponPaySwitch;
import cn.garravan.valririo.sync.entity.SyncCustomerCategoryDiscount;
import cn.garravan.valririo.sync.entity.SyncCustomerCategoryPointRule;
import cn.garravan.valririo.sync.entity.SyncCustomerDepositRule;
import cn.garravan.valririo.sync.entity.SyncCustomerManagement;
import cn.garravan.valririo.sync.entity.SyncCustomerPassProduct;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeAmount;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeRuleItem;
import cn.garravan.valririo.sync.entity.SyncCustomerPointRule;
import cn.garravan.valririo.sync.entity.SyncCustomerTag;
import cn.garravan.valririo.sync.entity.SyncCustomerTagGroup;
import cn.garravan.valririo.sync.entity.SyncCustomercategory;
import cn.garravan.valririo.sync.entity.SyncEshopRemind;
import cn.garravan.valririo.sync.entity.SyncGiftPackage;
import cn.garravan.valririo.sync.entity.SyncGiftPackageItem;
import cn.garravan.valririo.sync.entity.SyncGuider;
import cn.garravan.valririo.sync.entity.SyncInvoiceUserSetting;
import cn.garravan.valririo.sync.entity.SyncLabelPrintingTemplate;
import cn.garravan.valririo.sync.entity.SyncOrderNoteQuickPhrases;
import cn.garravan.valririo.sync.entity.SyncPassProductItem;
import cn.garravan.valririo.sync.entity.SyncPayMethodSwitch;
import cn.garravan.valririo.sync.entity.SyncPaymethodMergeSetting;
import cn.garravan.valririo.sync.entity.SyncPointExchangeRule;
import cn.garravan.valririo.sync.entity.SyncPrepaidCardProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncProducer;
import cn.garravan.valririo.sync.entity.SyncProduct;
import cn.garravan.valririo.sync.entity.SyncProductAttributeForClothing;
import cn.garravan.valririo.sync.entity.SyncProductAttributeMapping;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackagePaticipateRule;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackagePaticipateRuleItem;
import cn.garravan.valririo.sync.entity.SyncProductBrand;
import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.garravan.valririo.sync.entity.SyncProductExtBarcodes;
import cn.garravan.valririo.sync.entity.SyncProductImage;
import cn.garravan.valririo.sync.entity.SyncProductOption;
import cn.garravan.valririo.sync.entity.SyncProductPackage;
import cn.garravan.valririo.sync.entity.SyncProductPackageMapping;
import cn.garravan.valririo.sync.entity.SyncProductPackageOption;
import cn.garravan.valririo.sync.entity.SyncProductReminder;
import cn.garravan.valririo.sync.entity.SyncProductSN;
import cn.garravan.valririo.sync.entity.SyncProductSelectionRule;
import cn.garravan.valririo.sync.entity.SyncProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncProductSpuImage;
import cn.garravan.valririo.sync.entity.SyncProductSupplierRange;
import cn.garravan.valririo.sync.entity.SyncProductTag;
import cn.garravan.valririo.sync.entity.SyncProductTagGroup;
import cn.garravan.valririo.sync.entity.SyncProductTraceabilityCode;
import cn.garravan.valririo.sync.entity.SyncProductUnitExchange;
import cn.garravan.valririo.sync.entity.SyncPromotionComboGroup;
import cn.garravan.valririo.sync.entity.SyncPromotionCoupon;
import cn.garravan.valririo.sync.entity.SyncPromotionGift;
import cn.garravan.valririo.sync.entity.SyncPromotionGradientDiscount;
import cn.garravan.valririo.sync.entity.SyncPromotionGradientDiscountItem;
import cn.garravan.valririo.sync.entity.SyncPromotionProductDiscount;
import cn.garravan.valririo.sync.entity.SyncPromotionProductRedemptionGroup;
import cn.garravan.valririo.sync.entity.SyncPromotionProductSelectionRule;
import cn.garravan.valririo.sync.entity.SyncPromotionProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncPromotionRule;
import cn.garravan.valririo.sync.entity.SyncPromotionSecondProductHalfPriceGroup;
import cn.garravan.valririo.sync.entity.SyncRestaurantOpenTableArea;
import cn.garravan.valririo.sync.entity.SyncRestaurantOpenTableProduct;
import cn.garravan.valririo.sync.entity.SyncRestaurantOpenTableRule;
import cn.garravan.valririo.sync.entity.SyncRestaurantTable;
import cn.garravan.valririo.sync.entity.SyncSceneMarketingRule;
import cn.garravan.valririo.sync.entity.SyncSemiFinishedProduct;
import cn.garravan.valririo.sync.entity.SyncSeparableProduct;
import cn.garravan.valririo.sync.entity.SyncSeparableProductItem;
import cn.garravan.valririo.sync.entity.SyncSettlementRule;
import cn.garravan.valririo.sync.entity.SyncSettlementRuleSelect;
import cn.garravan.valririo.sync.entity.SyncShoppingCardProductSelectionRule;
import cn.garravan.valririo.sync.entity.SyncShoppingCardProductSelectionRuleItem;
import cn.garravan.valririo.sync.entity.SyncShoppingCardRule;
import cn.garravan.valririo.sync.entity.SyncStockTakingTemplate;
import cn.garravan.valririo.sync.entity.SyncStoreCommitment;
import cn.garravan.valririo.sync.entity.SyncStoreInfo;
import cn.garravan.valririo.sync.entity.SyncSubsidyRule;
import cn.garravan.valririo.sync.entity.SyncSubsidyRuleItem;
import cn.garravan.valririo.sync.entity.SyncUserBrandNoRule;
import cn.garravan.valririo.sync.entity.SyncUserOperationReason;
import cn.garravan.valririo.sync.entity.SyncUserOption;
import cn.garravan.valririo.sync.entity.SyncUserOptionExt;
import cn.garravan.valririo.sync.entity.SyncUserTicketTag;
import cn.garravan.valririo.sync.entity.SyncUserTicketTagGroup;
import cn.garravan.valririo.sync.entity.SyncVipUser;
import cn.valririo.www.database.table.PendingOrderDao;
import cn.valririo.www.database.table.PendingOrderItemDao;
import cn.valririo.www.database.table.PendingOrderPaymentDao;
import cn.valririo.www.database.table.TableStatusDao;
import cn.valririo.www.g.productpackage.ProductPackageOptionTable;
import cn.valririo.www.g.stocktaking.StockTakingTemplateTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.garravan.valririo.sync.entity.SyncQueueNumberTypeSettingRelateProduct;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkCaseProductItem;

/**
 * 数据库升级器
 */
public class DatabaseUpgrader {

    /**
     * 数据库升级
     */
    public static void upgradeDatabase() {
        // 更新数据库
        String oldVersion = AppSettings.getOldVersion();
        // The stored version is logged before any comparison, so the log shows which gates below
        // were eligible for this run.
        AppLog.printAlways("oldVersion = " + oldVersion);
        // The upgrade path is taken when the stored version differs from AppSettings.appVersion,
        // or when a queuenumberrecord table is present even though the versions match. With
        // matching versions, only gates whose threshold is above that version still run. Only when
        // both tests fail does the else branch record the current version, a zero update time and
        // the SDK level without touching the schema.
        if (!oldVersion.equals(AppSettings.appVersion) || DatabaseHelper.tableExists("queuenumberrecord")) {
            DatabaseHelper.getDatabase().getVersion();

            // Every gate compares version strings with String.compareTo, which walks them
            // character by character. For a stored "1.2.4" this gate returns 0 and is skipped,
            // while each later gate ("1.2.5" through "1.5.3") returns a negative value and runs.
            // The gates are therefore cumulative, not alternatives: an old install replays every
            // later block in order, and the blocks must stay in ascending threshold order so that
            // later schema changes land on top of earlier ones.
            if (oldVersion.compareTo("1.2.4") < 0) {
                //叫号记录
                DatabaseHelper.addColumnIfMissing("queuenumberrecord", "customerUid", "INT", "NULL");
                // These queue-number record columns, together with customerUid just above, take
                // NULL as their default. Rows written before the upgrade therefore read back null
                // in all three, not zero or empty text.
                DatabaseHelper.addColumnIfMissing("queuenumberrecord", "customerName", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("queuenumberrecord", "channel", "INT", "NULL");
            }

            // The comparison is between strings. A stored "1.2.4" is below "1.2.5" because the two
            // strings first differ at their last character, where '4' sorts before '5'.
            if (oldVersion.compareTo("1.2.5") < 0) {
                //叫号记录
                DatabaseHelper.addColumnIfMissing("queuenumberrecord", "lastCallNumberTime", "TEXT", "NULL");
            }


            // A stored "1.2.6" enters this block and every block after it. A stored "1.2.7"
            // compares equal here and skips it, but still runs the "1.2.9" block and all later
            // ones.
            if (oldVersion.compareTo("1.2.7") < 0) {
                //叫号记录
                DatabaseHelper.addColumnIfMissing("queuenumberrecord", "callTimes", "INT", "NULL");
            }

            // This block adds the queue-number setting flag with a bare 0 default and creates the
            // queue-number relate-product table. It then calls createTable on a long run of table
            // and DAO classes before registering the first batch of sync entities. Because it
            // comes before all later blocks, the tables created here are the ones that later
            // blocks alter with addColumnIfMissing or replace with a drop and re-create.
            if (oldVersion.compareTo("1.2.9") < 0) {
                //叫号设置
                DatabaseHelper.addColumnIfMissing("queuenumbersetting", "onLineGetNumberNeedPaid", "INT", "0");
                // 排队叫号关联商品
                QueueNumberTypeRelateProductDb.getInstance().createTable();

                // Each call below goes through the instance returned by the class's getInstance(),
                // whose createTable holds the table definition. This method only decides when each
                // one runs. A device upgrading from below "1.2.9" gets every one of these tables
                // in this single pass.
                CategoryTable.getInstance().createTable();
                ProductTable.getInstance().createTable();
                ProductImageDao.getInstance().createTable();
                AuthTable.getInstance().createTable();
                CashierDao.getInstance().createTable();
                CashierAuthDao.getInstance().createTable();
                GuiderDao.getInstance().createTable();
                TicketDao.getInstance().createTable();
                TicketItemDao.getInstance().createTable();
                ProductCkDao.getInstance().createTable();
                ProductCheckDao.getInstance().createTable();
                SyncDao.getInstance().createTable();
                CustomerTable.getInstance().createTable();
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
                SocketOrderDao.getInstance().createTable();
                SocketOrderItemTable.getInstance().createTable();
                CategoryOptionTable.getInstance().createTable();
                // HangOrderDao2 and its item table are set up here. The "1.3.0" block later calls
                // HangOrderDao2.migrateGuiderToSaleGuiders, behind a check that the hangOrder
                // table exists.
                HangOrderDao2.getInstance().createTable();
                HangOrderItemDao2.getInstance().createTable();
                FlowRequestTable.getInstance().createTable();
                FlowRequestItemTable.getInstance().createTable();
                RestaurantAreaDb.getInstance().createTable();
                RestaurantTableDb.getInstance().createTable();
                CreateCouponTable.getInstance().createTable();
                ProductAttrDao.getInstance().createTable();
                ProductAttributeMappingDao.getInstance().createTable();
                CaseProductItemDao.getInstance().createTable();
                CurrentPriceTable.getInstance().createTable();
                UserOptionTable.getInstance().createTable();
                HandoverDao.getInstance().createTable();
                // PaymentTable is created here. The "1.3.0" block then runs
                // PaymentTable.migrateTable and adds couponFee to the payment table, so an install
                // crossing both thresholds performs create, migrate and column add in that order.
                PaymentTable.getInstance().createTable();
                PaymentSwitchTable.getInstance().createTable();
                ProductQuickAddTable.getInstance().createTable();

                ProductCheckDao.getInstance().createTable();
                CheckHistoryDao.getInstance().createTable();
                PassProductTable.getInstance().createTable();
                CustomerPointRuleDao.getInstance().createTable();
                CustomerPointExchangeProductDao.getInstance().createTable();
                ProductOptionDao.getInstance().createTable();
                CustomPayMethodTable.getInstance().createTable();
                CustomerPassProductTable.getInstance().createTable();
                PromotionOptionPackageTable.getInstance().createTable();
                SaleProductHistoryTable.getInstance().createTable();
                UserPrinterDao.getInstance().createTable();

                // The cate table is created here. Later blocks add isAllowUpdateSaleQuantity
                // ("1.3.0") and isCounting ("1.4.0") to it and register SyncCate again each time,
                // so the sync registration always follows the newest column change.
                CateDao.getInstance().createTable();

                ThirdPartyPaymentTable.getInstance().createTable();
                ProductAttributePackageDao.getInstance().createTable();

                ProductUnitDao.getInstance().createTable();
                ProductUnitExchangeDao.getInstance().createTable();
                ClearCheckTable.getInstance().createTable();
                // ChargeRuleTable is created here and then dropped and re-created in the "1.3.0"
                // block. A device upgrading from below "1.2.9" therefore creates chargerule twice
                // in one call and keeps only the layout of the second createTable.
                ChargeRuleTable.getInstance().createTable();

                ShoppingCardBasisDao.getInstance().createTable();
                ShoppingCardRuleDao.getInstance().createTable();
                ShoppingCardUsageDao.getInstance().createTable();

                DiscardReasonDao.getInstance().createTable();

                UserConfigTable.getInstance().createTable();

                CustomerTagDao.getInstance().createTable();

                SecondScreenAdDao.getInstance().createTable();

                MsgStatusDao.getInstance().createTable();

                PromotionProductRedemptionGroupTable.getInstance().createTable();

                PaymentConfigTable.getInstance().createTable();

                PrinterImageDao.getInstance().createTable();

                RecommendationRuleDb.getInstance().createTable();
                RecommendationProductDb.getInstance().createTable();
                RecommendationCriteriaDb.getInstance().createTable();

                ProductTagDao.getInstance().createTable();
                ProductTagMappingDao.getInstance().createTable();

                PromotionProductSelectionRuleTable.getInstance().createTable();
                PromotionProductSelectionRuleItemTable.getInstance().createTable();
                CategoryPointRuleTable.getInstance().createTable();
                PromotionProductRedemptionNewTable.getInstance().createTable();

                // productcommonattribute is created here and then dropped and re-created in every
                // later block except "1.5.2", several times in some of them. A column added to it
                // with addColumnIfMissing between two of those drops lasts only if
                // ProductCommonAttributeDao's createTable also defines it, because each drop
                // discards both the rows and any added columns.
                ProductCommonAttributeDao.getInstance().createTable();

                ProductCustomerPriceDao.getInstance().createTable();
                TakeoutOrderDao.getInstance().createTable();
                CashierExtDao.getInstance().createTable();
                OperateLogDao.getInstance().createTable();

                ProductTagExtDao.getInstance().createTable();

                CaseProductItemRetailDao.getInstance().createTable();

                CaseProductOfflineDao.getInstance().createTable();

                NoBarcodeProductDb.getInstance().createTable();

                UserTicketTagGroupDao.getInstance().createTable();
                UserTicketTagDao.getInstance().createTable();

                CashIncomeExpenseStyleDao.getInstance().createTable();
                CashIncomeExpenseRecordDao.getInstance().createTable();

                FixedPayMethodTable.getInstance().createTable();

                HangOrderDao.getInstance().createTable();
                HangOrderItemDao.getInstance().createTable();
                HangOrderItemAttributeDao.getInstance().createTable();

                OperateDtoDao.getInstance().createTable();

                PetTypeTable.getInstance().createTable();

                TempProductTable.getInstance().createTable();
                PetTypeTable.getInstance().createTable();
                SyncLogDao.getInstance().createTable();
                PassProductPromotionTable.getInstance().createTable();
                LabelTemplateDao.getInstance().createTable();
                ApiConfigDao.getInstance().createTable();
                SyncRecordDao.getInstance().createTable();
                SupplierTable.getInstance().createTable();
                PrepaidCardRuleDao.getInstance().createTable();
                PrepaidCardCostTable.getInstance().createTable();
                CustomerCategoryFestivalPointRuleTable.getInstance().createTable();
                CustomerCategoryPointRuleTable.getInstance().createTable();
                CustomerManagementTable.getInstance().createTable();
                PromotionGradientDiscountTable.getInstance().createTable();
                PromotionGradientDiscountItemTable.getInstance().createTable();
                PromotionRuleCustomerCategoryTable.getInstance().createTable();
                AiRecommendDao.getInstance().createTable();
                PrinterJobDao.getInstance().createTable();
                // PrinterDao's table is created here. The "1.5.0" block calls createTable again
                // and then migratePrinterTable, so the migration always runs against a table that
                // exists.
                PrinterDao.getInstance().createTable();
                CustomerPointExchangeAmountTable.getInstance().createTable();
                AiQuickCashCategoryDao.getInstance().createTable();
                ProductColorSizeDao.getInstance().createTable();
                ProductColorSizeGroupDao.getInstance().createTable();
                ProductColorSizeBaseDao.getInstance().createTable();
                NutrientDao.getInstance().createTable();
                ProductNutrientDao.getInstance().createTable();
                SelfServiceOrderDao.getInstance().createTable();
                SelfServiceOrderItemDao.getInstance().createTable();
                SelfServiceOrderItemAttributeDao.getInstance().createTable();
                AppointmentDao.getInstance().createTable();
                OrderPayInfoDao.getInstance().createTable();
                LogisticsDistributionDao.getInstance().createTable();
                LabelPrinterTable.getInstance().createTable();
                CustomerAttributeTable.getInstance().createTable();
                // UserOptionExtTable is created here, and the "1.3.0" block immediately drops
                // UserOptionExt and creates it again. An install below "1.2.9" ends up with the
                // "1.3.0" layout and an empty table.
                UserOptionExtTable.getInstance().createTable();
                SceneMarketingRuleTable.getInstance().createTable();
                SceneMarketingRuleCustomerCategoryTable.getInstance().createTable();
                SceneMarketingRewardRuleTable.getInstance().createTable();
                SceneMarketingProductSelectionRuleItemTable.getInstance().createTable();
                ProducerDao.getInstance().createTable();
                ServiceProjectTypeDao.getInstance().createTable();
                ProductBrandDao.getInstance().createTable();
                // This is the last table created in this block. The sync registrations that follow
                // are added only after all the createTable calls above have run.
                ProductOrderRefundRequestTable.getInstance().createTable();


                // Sync entity classes for cashier, product, category, user option, guider and
                // queue-number relations are registered after their tables have had createTable
                // called in this same block, so registration never precedes table creation here.
                DatabaseHelper.addSyncEntity(SyncCashier.class);
                DatabaseHelper.addSyncEntity(SyncCashierAuth.class);
                DatabaseHelper.addSyncEntity(SyncCashierExt.class);
                DatabaseHelper.addSyncEntity(SyncProduct.class);
                DatabaseHelper.addSyncEntity(SyncProductOption.class);
                DatabaseHelper.addSyncEntity(SyncProductImage.class);
                DatabaseHelper.addSyncEntity(SyncCategory.class);
                DatabaseHelper.addSyncEntity(SyncCategoryOption.class);
                DatabaseHelper.addSyncEntity(SyncUserOption.class);
                DatabaseHelper.addSyncEntity(SyncGuider.class);
                // This entity pairs with the queue-number relate-product table created at the top
                // of this block.
                DatabaseHelper.addSyncEntity(SyncQueueNumberTypeSettingRelateProduct.class);
            }
            // The "1.3.0" block is the largest and mixes three kinds of step: drop-and-recreate of
            // synced tables, column additions, and new tables. Several tables are rebuilt more
            // than once inside it. For example promotionrule, customerpointrule and
            // customerPassProduct are each dropped and re-created several times, and the last
            // rebuild in the block decides the layout that the later blocks start from.
            if (oldVersion.compareTo("1.3.0") < 0) {
                // DROP TABLE IF EXISTS raises no error when the table is missing. The pair works
                // both for a device that just created UserOptionExt in the "1.2.9" block and for
                // one that had it from an older install. In both cases any rows stored in it are
                // discarded.
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS UserOptionExt");
                UserOptionExtTable.getInstance().createTable();
                // Each rebuilt table is followed by addSyncEntity for its matching entity class,
                // so the fresh table and its sync registration change together. Keep the pair
                // adjacent when adding another rebuild.
                DatabaseHelper.addSyncEntity(SyncUserOptionExt.class);
                // promotionrule is dropped and re-created five times in this block, once in
                // "1.5.2" and once in "1.5.3". Worked case: a stored "1.2.9" runs all seven
                // rebuilds in one call and keeps the layout of the last one. SQLite table names
                // are case-insensitive, so any spelling of the name refers to the same table.
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionrule");
                PromotionRuleTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionRule.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionproductdiscount");
                PromotionProductDiscountTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionProductDiscount.class);
                // The ticket tag group table is created without a preceding drop. Only
                // userTicketTag below is explicitly dropped before being created again.
                UserTicketTagGroupDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncUserTicketTagGroup.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS userTicketTag");
                UserTicketTagDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncUserTicketTag.class);
                // The arguments are table name, column name, SQL type and default text, in that
                // order, the same way every call in this method passes them. Quoted defaults such
                // as '0' or '[]' are SQL string literals, while bare ones such as 0 or NULL are
                // not.
                DatabaseHelper.addColumnIfMissing("createCoupon", "sendCnt", "TINYINT", "0");
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS cashierExt");
                CashierExtDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncCashierExt.class);

                //hangOrder表新增paymentInfo和payFlag
                DatabaseHelper.addColumnIfMissing("hangOrder", "paymentInfo", "VARCHAR(256)", "NULL");
                // The held-order table gains paymentInfo with a NULL default and payFlag with a 0
                // default, so held orders created before the upgrade read payFlag as 0.
                DatabaseHelper.addColumnIfMissing("hangOrder", "payFlag", "INT", "0");

                //selfServiceOrderItem表新增packageNo、packageUid、packageCount、packageGroupUid
                DatabaseHelper.addColumnIfMissing("selfServiceOrderItem", "packageNo", "INTEGER", "0");
                DatabaseHelper.addColumnIfMissing("selfServiceOrderItem", "packageUid", "INTEGER", "0");
                DatabaseHelper.addColumnIfMissing("selfServiceOrderItem", "packageCount", "DECIMAL(10,5)", "0");
                // All four package columns on self-service order items default to 0, including the
                // DECIMAL packageCount, so existing items read as belonging to no package rather
                // than null.
                DatabaseHelper.addColumnIfMissing("selfServiceOrderItem", "packageGroupUid", "INTEGER", "0");

                // 小票表添加hangOrderTempUids列
                DatabaseHelper.addColumnIfMissing("ticket", "hangOrderTempUids", "TEXT", "NULL");
                // 挂单表派券
                DatabaseHelper.addColumnIfMissing("hangOrder", "customerPromotionInfo", "TEXT", "NULL");
                // 自助点单设置
                SelfServiceSettingDao.getInstance().createTable();
                // 礼包
                GiftPackageDao.getInstance().createTable();
                GiftPackageItemDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncGiftPackage.class);
                // The gift package tables are created just above, before their two sync entities
                // are registered, which keeps the create-then-register order used throughout.
                DatabaseHelper.addSyncEntity(SyncGiftPackageItem.class);
                // 交班表记录买礼包收款列表
                DatabaseHelper.addColumnIfMissing("handover", "buyGiftPackagePayments", "VARCHAR(1024)", "'[]'");

                //商品提醒
                ProductReminderTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncProductReminder.class);
                // The same next-consumption reminder column is added to both ticket items and held
                // order items, so an item carries the field whether it is stored in a ticket or in
                // a held order.
                DatabaseHelper.addColumnIfMissing("ticketitem", "ticketItemNextConsumptionReminder", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("hangOrderItem", "ticketItemNextConsumptionReminder", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("hangOrder", "discount", "DECIMAL(10,5)", "'100'");

                // 流程单添加userId
                DatabaseHelper.addColumnIfMissing("flow_request", "userId", "INTEGER", "'0'");
                // 流程单Item新增id
                DatabaseHelper.addColumnIfMissing("flow_request_item", "productRequestId", "INTEGER", "'0'");
                // The flow request item id columns default to the quoted text '0', so rows from
                // before the upgrade hold zero instead of null.
                DatabaseHelper.addColumnIfMissing("flow_request_item", "productRequestItemId", "INTEGER", "'0'");

                // 流程单新增sortingQty
                DatabaseHelper.addColumnIfMissing("flow_request_item", "sortingQty", "DECIMAL(10,5)", "'0'");
                // 流程单新增sortingProductUnitUid
                DatabaseHelper.addColumnIfMissing("flow_request_item", "sortingProductUnitUid", "INTEGER", "'0'");

                // 流程单新增userId
                DatabaseHelper.addColumnIfMissing("flow_request_item", "userId", "INTEGER", "'0'");

                //服务项目类型
                ServiceProjectTypeDao.getInstance().createTable();

                //生产方
                ProducerDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncProducer.class);

                // This is the second promotionrule rebuild in the block. It replaces the table
                // created by the rebuild earlier in the block, together with any rows synced in
                // between.
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionrule");
                PromotionRuleTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionRule.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionsecondproducthalfpricegroup");
                PromotionSecondProductHalfPriceGroupTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionSecondProductHalfPriceGroup.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotiongradientdiscountitem");
                PromotionGradientDiscountItemTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionGradientDiscountItem.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerpointrule");
                CustomerPointRuleDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncCustomerPointRule.class);
                // ticket gains creditAmount with two decimal places and a default of '0'. Handover
                // gains deletion counters on the next lines in the same style.
                DatabaseHelper.addColumnIfMissing("ticket", "creditAmount", "DECIMAL(10,2)", "'0'");
                DatabaseHelper.addColumnIfMissing("handover", "delOddNum", "INTEGER", "'0'");
                DatabaseHelper.addColumnIfMissing("handover", "delSaleAmount", "DECIMAL(10,4)", "'0'");
                // sortValue is added to the freshly rebuilt promotionrule table. The next DROP
                // TABLE IF EXISTS promotionrule in this block removes it again, so after that
                // point its presence depends on what PromotionRuleTable.createTable defines.
                DatabaseHelper.addColumnIfMissing("promotionrule", "sortValue", "INTEGER", "NULL");

                DatabaseHelper.addColumnIfMissing("takeoutorder", "taxpayerId", "VARCHAR(64)", "NULL");
                // 小票订单消费积分抵现明细
                DatabaseHelper.addColumnIfMissing("ticket", "ticketCustomerPassProductCostPrints", "TEXT", "NULL");
                // migrateTable runs on the payment table after the "1.2.9" block has created that
                // table and before couponFee is added to it below. Moving this call after the
                // column additions would change which columns exist when the migration runs.
                PaymentTable.getInstance().migrateTable();
                // 小票明细新增字段
                DatabaseHelper.addColumnIfMissing("ticketitem", "productOrderItemId", "BIGINT(19)", "NULL");

                // 库存检查记录
                DatabaseHelper.addColumnIfMissing("product_ck", "attribute5", "TEXT", "''");
                DatabaseHelper.addColumnIfMissing("product_ck", "attribute6", "TEXT", "''");
                // The stock check record gains attribute5 through attribute10 as TEXT, each
                // defaulting to an empty string literal rather than NULL.
                DatabaseHelper.addColumnIfMissing("product_ck", "attribute7", "TEXT", "''");
                DatabaseHelper.addColumnIfMissing("product_ck", "attribute8", "TEXT", "''");
                DatabaseHelper.addColumnIfMissing("product_ck", "attribute9", "TEXT", "''");
                DatabaseHelper.addColumnIfMissing("product_ck", "attribute10", "TEXT", "''");
                // 三方支付集合新增优惠券支持
                DatabaseHelper.addColumnIfMissing("payment", "couponFee", "DECIMAL(10,5)", "'0'");
                // couponFee is added with the same type and default to both payment and
                // orderPayInfos, so both tables can hold a coupon amount for the same payment.
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "couponFee", "DECIMAL(10,5)", "'0'");

                DatabaseHelper.addColumnIfMissing("ticket", "ticketNextConsumptionReminder", "TEXT", "NULL");
                // Next-consumption reminder text is kept at both the ticket level and the ticket
                // item level, next to the cycleProduct item column.
                DatabaseHelper.addColumnIfMissing("ticketitem", "cycleProduct", "TEXT", "NULL");

                // 挂单单加导贩
                DatabaseHelper.addColumnIfMissing("hangOrder", "saleGuiderList", "TEXT", "NULL");
                // The migration is guarded by a table check because addColumnIfMissing above is
                // called without one. The column add comes first, so when the migration runs the
                // hangOrder table already carries saleGuiderList.
                if (DatabaseHelper.tableExists("hangOrder")) {
                    // This runs once per upgrade that crosses "1.3.0", after the guider column
                    // list has been added to held orders.
                    HangOrderDao2.getInstance().migrateGuiderToSaleGuiders();
                }

                // 更新客户次卡表，新增过期时间
                DatabaseHelper.addColumnIfMissing("customerPassProduct", "expireDate", "CHAR(19)", "NULL");
                // 扩展条码表
                ProductExtBarcodeDao.getInstance().createTable();
                // 新增商品拆零采购表
                WholesaleCartRecordDao.getInstance().createTable();
                // productBrand gains createdDateTime here, and the "1.4.0" block repeats the same
                // call together with the SyncProductBrand registration.
                DatabaseHelper.addColumnIfMissing("productBrand", "createdDateTime", "TEXT", "NULL");
                DatabaseHelper.addSyncEntity(SyncProductBrand.class);
                // 新增员工角色权限
                EmployeeRoleCashAuthDao.getInstance().createTable();

                //客户次卡新增购买价
                DatabaseHelper.addColumnIfMissing("customerPassProduct", "buyPrice", "DECIMAL(10,5)", "NULL");
                //外卖订单新增活动...
                DatabaseHelper.addColumnIfMissing("takeoutorder", "activityFeeShopPart", "DECIMAL(10,2)", "'0'");
                // Takeout orders get the activity fee split into a shop part and a platform part,
                // both DECIMAL(10,2) with a '0' default.
                DatabaseHelper.addColumnIfMissing("takeoutorder", "activityFeePlatFormPart", "DECIMAL(10,2)", "'0'");
                //order pay info新增扩展字段
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "shoppingCardUserId", "INT(19)", "'0'");
                // The order pay info extension columns all default to the text '0', including the
                // VARCHAR columns extendOrderNo, comment and paymentNo. Those three hold the
                // character 0 on existing rows, not an empty string.
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "shoppingCardUid", "INTEGER", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "customerPassProductUserId", "INT(19)", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "customerPassProductUid", "INTEGER", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "useCustomerPassProductTimes", "INT(19)", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "prePayCardUserId", "INT(19)", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "prePayCardUid", "INTEGER", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "extendOrderNo", "VARCHAR(128)", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "comment", "VARCHAR(200)", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "cashCouponCodeTotalCashAmount", "DECIMAL(13,5)", "'0'");
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "paymentNo", "VARCHAR(50)", "'0'");

                //使用礼金支付
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "usedGiftMoney", "DECIMAL(10,2)", "'0'");
                // usedGiftMoney and afterUsedGiftMoney are added together, so a pay info row
                // either has both gift money columns or neither.
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "afterUsedGiftMoney", "DECIMAL(10,2)", "'0'");

                //小票拓展表
                TicketExtTable.getInstance().createTable();

                // 服务项目 allocation
                DatabaseHelper.addColumnIfMissing("needAllocationOrderItem", "productUnitName", "TEXT", "NULL");
                // 充值规则新增字段，赠送商品手工次卡
                DatabaseHelper.addColumnIfMissing("chargeRuleGiftItem", "giftPassProductUid", "INTEGER", "'0'");

                // chargerule is rebuilt here after the "1.2.9" block created it. The gift item
                // column just above is added to the separate chargeRuleGiftItem table, which this
                // drop does not touch.
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS chargerule");
                ChargeRuleTable.getInstance().createTable();
                // This adds to DatabaseHelper.syncEntityClasses directly instead of going through
                // addSyncEntity. Because that same list is tested for emptiness at the end of this
                // method, any run that passes through this line reaches that test with the list
                // non-empty, unless it has been emptied in between.
                DatabaseHelper.syncEntityClasses.add(SyncChargeRule.class);

                // 定时达
                DatabaseHelper.addColumnIfMissing("flow_request", "specifiedDeliveryTime", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("flow_request", "specifiedArriveTime", "TEXT", "NULL");

                // 商品套餐排序
                DatabaseHelper.addColumnIfMissing("promotionoptionpackage", "packageOrder", "INTEGER", "NULL");
                // Sort columns are added to both the option package and the combo tables, each
                // with a NULL default, so existing rows have no sort value.
                DatabaseHelper.addColumnIfMissing("promotioncombo", "sortValue", "INTEGER", "NULL");

                // CustomerGroupCateExtTable
                CustomerGroupCateExtTable.getInstance().createTable();

                // 回乡卡
                DatabaseHelper.addColumnIfMissing("customergroupcateext", "residentCardUid", "VARCHAR(50)", "NULL");

                // uploadCount is added with a '0' default to ticket, operateLogs, hangOrderRecord
                // and operateDto, so rows from before the upgrade all start with a count of zero.
                DatabaseHelper.addColumnIfMissing("ticket", "uploadCount", "INT", "'0'");

                // AI log
                DatabaseHelper.addColumnIfMissing("operateLogs", "uploadCount", "INT", "'0'");

                // 挂单
                DatabaseHelper.addColumnIfMissing("hangOrderRecord", "uploadCount", "INT", "'0'");

                // 操作记录
                DatabaseHelper.addColumnIfMissing("operateDto", "uploadCount", "INT", "'0'");

                DatabaseHelper.addSyncEntity(SyncEshopRemind.class);
                DatabaseHelper.addSyncEntity(SyncStoreCommitment.class);
                DatabaseHelper.addSyncEntity(SyncStoreInfo.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotiongift");
                PromotionGiftTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionGift.class);
                // customerPassProduct is dropped and re-created three times in this block. Only
                // this first rebuild is followed by SyncCustomerPassProduct, and the later ones
                // empty the table again.
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerPassProduct");
                CustomerPassProductTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncCustomerPassProduct.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerpointrule");
                CustomerPointRuleDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncCustomerPointRule.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customercategorypointrule");
                CustomerCategoryPointRuleTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncCustomerCategoryPointRule.class);
                // This is the third promotionrule rebuild in this block. The "1.3.0" block alone
                // contains five, so any rows added between them are lost at each rebuild.
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionrule");
                PromotionRuleTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionRule.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotiongradientdiscount");
                PromotionGradientDiscountTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionGradientDiscount.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS paymentswitch");
                PaymentSwitchTable.getInstance().createTable();
                // paymentswitch is rebuilt and paired with SyncPayMethodSwitch. The entity name
                // differs from the table name, so search by table name when tracing which entity
                // refills it.
                DatabaseHelper.addSyncEntity(SyncPayMethodSwitch.class);

                // 增加商品简码
                DatabaseHelper.addColumnIfMissing("productcommonattribute", "pluCode", "VARCHAR(16)", "NULL");
                // pluCode is added to productcommonattribute just before this registration. That
                // table is dropped again later in this block, so the column then exists only if
                // ProductCommonAttributeDao defines it.
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);
                // 服饰
                ProductAttributeClothingDao.getInstance().createTable();
                // The clothing attribute table is created and its sync entity registered in
                // sequence, as with every new table in this block.
                DatabaseHelper.addSyncEntity(SyncProductAttributeForClothing.class);
                // 商品标签新增商品组uid
                DatabaseHelper.addColumnIfMissing("producttag", "groupUid", "BIGINT(19)", "'0'");
                // 同步商品标签
                DatabaseHelper.addSyncEntity(SyncProductTag.class);
                //盘点操作加类型区分
                DatabaseHelper.addColumnIfMissing("product_check", "adjustType", "TINYINT", "'0'");
                //标签打印模板表
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS labelPrintTemplate");
                // The drop targets labelPrintTemplate, and the table is rebuilt through
                // LabelTemplateDao, which the "1.2.9" block also created. A device from before
                // "1.2.9" therefore creates it, drops it, and creates it again in one run.
                LabelTemplateDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncLabelPrintingTemplate.class);
                //客户标签
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customertag");
                // customertag is dropped and rebuilt. Both the tag and the tag group entities are
                // registered right after it.
                CustomerTagDao.getInstance().createTable();
                //同步客户标签和客户标签分组
                DatabaseHelper.addSyncEntity(SyncCustomerTag.class);
                DatabaseHelper.addSyncEntity(SyncCustomerTagGroup.class);
                //品类新增字段
                DatabaseHelper.addColumnIfMissing("cate", "isAllowUpdateSaleQuantity", "INT", "'0'");
                //同步品类
                DatabaseHelper.addSyncEntity(SyncCate.class);
                //增加商品标签分组
                ProductTagGroupDao.getInstance().createTable();
                //同步商品标签分组
                DatabaseHelper.addSyncEntity(SyncProductTagGroup.class);
                //优惠券新增字段
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionCoupon");
                // promotionCoupon is rebuilt here and again in the "1.5.0", "1.5.2" (twice) and
                // "1.5.3" blocks. Because SQLite table names are case-insensitive, each of those
                // drops removes the same table whatever the letter case.
                PromotionCouponTable.getInstance().createTable();
                //同步优惠券
                DatabaseHelper.addSyncEntity(SyncPromotionCoupon.class);
                // This is the fourth promotionrule rebuild in this block, after the coupon rebuild
                // just above.
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionrule");
                PromotionRuleTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionRule.class);
                //第二件xx折
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionsecondproducthalfpricegroup");
                PromotionSecondProductHalfPriceGroupTable.getInstance().createTable();
                // The second-item discount group table is rebuilt for the second time in this
                // block, discarding what the first rebuild and any sync in between stored.
                DatabaseHelper.addSyncEntity(SyncPromotionSecondProductHalfPriceGroup.class);
                //新增促销满赠
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotiongift");
                PromotionGiftTable.getInstance().createTable();
                // The gift promotion table is rebuilt for the second time in this block and
                // registered again with its sync entity.
                DatabaseHelper.addSyncEntity(SyncPromotionGift.class);
                //新增会员tb
                VipUserDao.getInstance().createTable();
                // The VIP user table is created and its entity registered. The "1.4.0" block
                // repeats both steps.
                DatabaseHelper.addSyncEntity(SyncVipUser.class);
                //商品价格host表
                ProductPriceTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncVipUser.class);
                //三方会员
                RealCustomerDb.getInstance().createTable();
                //加入商品选择规则
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionproductselectionrule");
                PromotionProductSelectionRuleTable.getInstance().createTable();
                // The promotion product selection rule table is rebuilt. Its item table is rebuilt
                // separately in the "1.4.0" block.
                DatabaseHelper.addSyncEntity(SyncPromotionProductSelectionRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS SceneMarketingRule");
                SceneMarketingRuleTable.getInstance().createTable();
                // SceneMarketingRule is rebuilt here and twice more in the "1.4.0" block.
                DatabaseHelper.addSyncEntity(SyncSceneMarketingRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionrule");
                PromotionRuleTable.getInstance().createTable();
                // This is the fifth and last promotionrule rebuild in this block, and it decides
                // the layout that later blocks start from.
                DatabaseHelper.addSyncEntity(SyncPromotionRule.class);

                //新增结算规则
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS settlementrule");
                SettlementRuleDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncSettlementRule.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS settlementruleselect");
                SettlementRuleSelectDao.getInstance().createTable();
                // The settlement rule and rule-select tables are each dropped, created and
                // registered in turn.
                DatabaseHelper.addSyncEntity(SyncSettlementRuleSelect.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerPassProduct");
                // customerPassProduct is dropped again without a sync registration next to it. The
                // registration from earlier in the block covers the class.
                CustomerPassProductTable.getInstance().createTable();

                // 台湾发票相关字段
                DatabaseHelper.addColumnIfMissing("ticketExt", "twInvoiceNo", "VARCHAR", "NULL");
                // The ticketExt table is created by TicketExtTable earlier in this block, so these
                // invoice columns are added to a table that already exists. Every one of them
                // defaults to NULL.
                DatabaseHelper.addColumnIfMissing("ticketExt", "twInvoiceSequenceNumber", "INT", "NULL");
                DatabaseHelper.addColumnIfMissing("ticketExt", "twInvoicePeriod", "VARCHAR", "NULL");
                DatabaseHelper.addColumnIfMissing("ticketExt", "twInvoiceDatetime", "VARCHAR", "NULL");
                DatabaseHelper.addColumnIfMissing("ticketExt", "twInvoiceRandomNumber", "VARCHAR", "NULL");
                DatabaseHelper.addColumnIfMissing("ticketExt", "twInvoiceEncryptData", "VARCHAR", "NULL");
                DatabaseHelper.addColumnIfMissing("ticketExt", "twInvoiceBuyer", "VARCHAR", "NULL");
                DatabaseHelper.addColumnIfMissing("ticketExt", "isTwInvoiceUploadSuccess", "INT", "NULL");

                //加入attr_mapping
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productAttr_mapping");
                ProductAttributeMappingDao.getInstance().createTable();
                // productAttr_mapping is rebuilt through ProductAttributeMappingDao, which the
                // "1.2.9" block also created, and is then registered.
                DatabaseHelper.addSyncEntity(SyncProductAttributeMapping.class);
                DatabaseHelper.addColumnIfMissing("flow_request_item", "productUnitPrice", "DECIMAL(10,5)", "NULL");
                // The extended barcode entity is registered here, after ProductExtBarcodeDao
                // created its table earlier in this block.
                DatabaseHelper.addSyncEntity(SyncProductExtBarcodes.class);
                //新增spu显示图片table
                ProductSpuImageTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncProductSpuImage.class);
                // The refund log list column defaults to the text [] rather than NULL, so existing
                // takeout orders hold a two-character empty-list value.
                DatabaseHelper.addColumnIfMissing("takeoutorder", "productOrderPayInfoRefundLogList", "TEXT", "'[]'");
                //商品供应商范围同步
                ProductSupplierRangeTable.getInstance().createTable();
                // The product supplier range table is created and registered. The combination item
                // and customer category tables that follow use the same pattern.
                DatabaseHelper.addSyncEntity(SyncProductSupplierRange.class);
                //组合商品明细
                CombProductItemTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncCombProductItem.class);
                CustomerCategoryTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncCustomercategory.class);
                //同步sn
                ProductSnTable.getInstance().createTable();
                // The serial number table is created before ticketitem gains productSns below,
                // though the two steps do not depend on each other.
                DatabaseHelper.addSyncEntity(SyncProductSN.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productcommonattribute");
                ProductCommonAttributeDao.getInstance().createTable();
                // productcommonattribute is rebuilt at this point in the "1.3.0" block. This drop
                // removes any column added to the table earlier in the block that its createTable
                // does not define.
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);
                //新增字段
                DatabaseHelper.addColumnIfMissing("ticketitem", "productSns", "TEXT", "NULL");

                //同步更新次卡表
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerPassProduct");
                // This is the third customerPassProduct rebuild in this block. The table is left
                // empty after this line.
                CustomerPassProductTable.getInstance().createTable();

                //积分规则
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerpointrule");
                CustomerPointRuleDao.getInstance().createTable();
                // This is the third customerpointrule rebuild in this block. The rule table is
                // rebuilt again in the "1.4.0", "1.5.0", "1.5.2" and "1.5.3" blocks.
                DatabaseHelper.addSyncEntity(SyncCustomerPointRule.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS CustomerPointExchangeAmount");
                CustomerPointExchangeAmountTable.getInstance().createTable();
                // CustomerPointExchangeAmount is rebuilt even though the "1.2.9" block created it,
                // so installs from either range end up with the same fresh table.
                DatabaseHelper.addSyncEntity(SyncCustomerPointExchangeAmount.class);
            }
            // The "1.4.0" block covers customer management, point exchange rules, restaurant
            // tables and pending orders, plus further rebuilds of several promotion and product
            // tables.
            if (oldVersion.compareTo("1.4.0") < 0)
            {
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customermanagement");
                CustomerManagementTable.getInstance().createTable();
                // customermanagement is rebuilt and paired with its sync entity at the very start
                // of the block.
                DatabaseHelper.addSyncEntity(SyncCustomerManagement.class);

                //添加积分兑换规则
                PointExchangeRuleTable.getInstance().createTable();
                // The point exchange rule table is new in this block. The three ticket columns
                // added below reference a rule by user id and uid, with the quantity of points
                // exchanged.
                DatabaseHelper.addSyncEntity(SyncPointExchangeRule.class );

                CustomerPassProductItemTable.getInstance().createTable();


                DatabaseHelper.addColumnIfMissing("ticket", "pointExchangeRuleUserId", "INT(10)", "'0'");
                DatabaseHelper.addColumnIfMissing("ticket", "pointExchangeRuleUid",      "BIGINT(19)", "'0'");
                // All three point exchange columns on ticket default to '0', so tickets from
                // before the upgrade read as having no exchange rule.
                DatabaseHelper.addColumnIfMissing("ticket", "pointExchangeQuantity",  "INT", "'0'");

                // TableStatus
                TableStatusDao.getInstance().createTable();
                // PendingOrder
                PendingOrderDao.getInstance().createTable();
                // PendingOrderItem
                PendingOrderItemDao.getInstance().createTable();
                // PendingOrderPayment
                PendingOrderPaymentDao.getInstance().createTable();
                // The table status, pending order, pending order item, pending order payment and
                // cashier table records are created here. The rowVersion columns added near the
                // end of this block extend two of these tables.
                TableForCashierDb.getInstance().createTable();
                // RestaurantTable
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS restaurantTable");
                RestaurantTableDb.getInstance().createTable();
                // restaurantTable is rebuilt and re-registered right after the table status
                // records it sits beside.
                DatabaseHelper.addSyncEntity(SyncRestaurantTable.class);

                //商品属性变更
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productcommonattribute");
                ProductCommonAttributeDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);

                // Handover gains customerUpgradePayments with a '[]' default, in the same way as
                // the other handover payment list columns.
                DatabaseHelper.addColumnIfMissing("handover", "customerUpgradePayments", "VARCHAR(1024)", "'[]'");

                LearnedListDao.getInstance().createTable();
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS SceneMarketingRule");
                SceneMarketingRuleTable.getInstance().createTable();
                // This is the first of two SceneMarketingRule rebuilds in this block.
                DatabaseHelper.addSyncEntity(SyncSceneMarketingRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionproductselectionruleitem");
                PromotionProductSelectionRuleItemTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionProductSelectionRuleItem.class);
                // customerUpdateAmount is added to handover next to the payments list added
                // earlier in the block.
                DatabaseHelper.addColumnIfMissing("handover", "customerUpdateAmount", "DECIMAL(10,4)", "'0'");

                //同步商品主表
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productcommonattribute");
                ProductCommonAttributeDao.getInstance().createTable();
                // productcommonattribute is rebuilt twice in this block, here and once earlier.
                // The last one decides the layout.
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);

                DatabaseHelper.addColumnIfMissing("cate", "isCounting", "INTEGER", "'0'");
                // isCounting is added to cate before SyncCate is registered again.
                DatabaseHelper.addSyncEntity(SyncCate.class);

                DatabaseHelper.addColumnIfMissing("takeoutorder", "sourceType", "INT", "0");
                // sourceType and businessType are added here and requested again later in this
                // block with the same arguments.
                DatabaseHelper.addColumnIfMissing("takeoutorder", "businessType", "INT", "0");

                // 新增商品购物卡选择规则
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS shoppingcardproductselectionrule");
                ShoppingCardProductSelectionRuleDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncShoppingCardProductSelectionRule.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS shoppingcardproductselectionruleitem");
                ShoppingCardProductSelectionRuleItemDao.getInstance().createTable();
                // The shopping card selection rule table and its item table are each rebuilt and
                // registered as a pair.
                DatabaseHelper.addSyncEntity(SyncShoppingCardProductSelectionRuleItem.class);

                CustomerCategoryDiscountTable.getInstance().createTable();
                // The customer category discount table is created without a drop, then registered.
                DatabaseHelper.addSyncEntity(SyncCustomerCategoryDiscount.class);

                //自动升级
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS autoupgraderule");
                AutoUpgradeRuleDao.getInstance().createTable();
                // autoupgraderule is rebuilt and registered.
                DatabaseHelper.addSyncEntity(SyncAutoUpgradeRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS CustomerPointExchangeRuleItem");
                CustomerPointExchangeRuleItemDao.getInstance().createTable();
                // CustomerPointExchangeRuleItem is rebuilt and registered.
                DatabaseHelper.addSyncEntity(SyncCustomerPointExchangeRuleItem.class);

                DatabaseHelper.addColumnIfMissing("productBrand", "createdDateTime", "TEXT", "NULL");
                // This repeats the "1.3.0" productBrand column call and registration, so a device
                // whose stored version is at least "1.3.0" but below "1.4.0" also gets the column.
                DatabaseHelper.addSyncEntity(SyncProductBrand.class);

                DatabaseHelper.addColumnIfMissing("ticket", "shippingFeeOrign", "DECIMAL(10,5)", "NULL");

                // This repeats the VIP user table and sync steps from "1.3.0", for devices whose
                // stored version is at least "1.3.0" but below "1.4.0".
                VipUserDao.getInstance().createTable();
                //同步会员表
                DatabaseHelper.addSyncEntity(SyncVipUser.class);
                //AI型收银
                AiOperateLogTable  .getInstance().createTable();

                DatabaseHelper.addColumnIfMissing("ticket", "discountDetails", "TEXT", "'[]'");
                // ticket gains discountDetails with a '[]' default and originalTotalAmount with a
                // NULL default. The rows from before the upgrade therefore have an empty list of
                // details and no original total.
                DatabaseHelper.addColumnIfMissing("ticket", "originalTotalAmount", "DECIMAL(10,5)", "NULL");
                DatabaseHelper.addColumnIfMissing("takeoutorder", "sourceType", "INT", "0");
                DatabaseHelper.addColumnIfMissing("takeoutorder", "businessType", "INT", "0");

                DatabaseHelper.addColumnIfMissing("takeoutorder", "discountInfo", "TEXT", "NULL");
                // Takeout orders gain discountInfo and ticket items gain productExtPrice, both
                // TEXT columns defaulting to NULL.
                DatabaseHelper.addColumnIfMissing("ticketitem", "productExtPrice", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("ticket", "totalOriginalMoneyWithTax", "DECIMAL(10,5)", "NULL");

                // originalTicketItemUid defaults to '0', which existing ticket items read as no
                // linked original item.
                DatabaseHelper.addColumnIfMissing("ticketitem", "originalTicketItemUid", "INT(10)", "'0'");
                //添加AI同步图片列
                DatabaseHelper.addColumnIfMissing("aiOperateLogs","pictureId","TEXT","NULL");

                //营销规则
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS SceneMarketingRule");
                SceneMarketingRuleTable.getInstance().createTable();
                // This is the second SceneMarketingRule rebuild in this block. It discards
                // whatever the first one and any sync in between stored.
                DatabaseHelper.addSyncEntity(SyncSceneMarketingRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionproductredemptiongroup");
                PromotionProductRedemptionGroupTable.getInstance().createTable();
                // The redemption group table is rebuilt here and again in "1.5.0" and "1.5.2".
                DatabaseHelper.addSyncEntity(SyncPromotionProductRedemptionGroup.class);

                //积分规则
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerpointrule");
                CustomerPointRuleDao.getInstance().createTable();
                // This rebuilds the customer point rule table inside "1.4.0".
                DatabaseHelper.addSyncEntity(SyncCustomerPointRule.class);

                //打印记录表
                PrintHistoryDao.getInstance().createTable();


                DatabaseHelper.addColumnIfMissing("userprinter", "restaurantArea", "VARCHAR", "NULL");
                // The user printer table gains restaurantArea and orderPrintTypeRule as
                // untyped-length VARCHAR columns with NULL defaults.
                DatabaseHelper.addColumnIfMissing("userprinter", "orderPrintTypeRule", "VARCHAR", "NULL");


                // 餐桌新增
                DatabaseHelper.addColumnIfMissing("tablestatus", "rowVersion", "TEXT", "NULL");
                // rowVersion is added to tablestatus and pendingOrder, whose tables are created
                // earlier in this block. The column add has to stay after that creation for a
                // device coming from below "1.4.0".
                DatabaseHelper.addColumnIfMissing("pendingOrder", "rowVersion", "TEXT", "NULL");

                // 打印机新增
                DatabaseHelper.addColumnIfMissing("printer", "vendorName", "TEXT", "NULL");
                // vendorName and productName are added to printer here, and the "1.5.0" block
                // requests both again with the same arguments.
                DatabaseHelper.addColumnIfMissing("printer", "productName", "TEXT", "NULL");
            }
            // The "1.5.0" block holds store transfer sheets, scale settings, subsidies, price
            // schedules, stackable rules and a run of further rebuilds and columns.
            if (oldVersion.compareTo("1.5.0") < 0) {
                DatabaseHelper.addColumnIfMissing("ticketExt", "containWanYouPay", "INT", "NULL");
                DatabaseHelper.addColumnIfMissing("ticketExt", "wanYouPayType", "VARCHAR", "NULL");
                // Three ticketExt columns are added, all defaulting to NULL.
                DatabaseHelper.addColumnIfMissing("ticketExt", "wanYouCustCardNo", "VARCHAR", "NULL");

                //集团-门店调拨单
                ChainStoreReceiveSheetTable.getInstance().createTable();

                //外卖
                DatabaseHelper.addColumnIfMissing("takeoutorder", "downgraded", "SMALLINT(2)", "'0'");

                //电子秤相关设置-条码 热键设置
                ScaleDeviceSettingTable.getInstance().createTable();
                // The scale device barcode setting and hot key tables are created together.
                ScaleDeviceHotKeyTable.getInstance().createTable();

                //补贴
                SubsidyRuleTable.getInstance().createTable();
                SubsidyRuleItemTable.getInstance().createTable();
                SubsidyTicketTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncSubsidyRule.class);
                // The subsidy rule, rule item and subsidy ticket tables are created. Only the two
                // rule tables get sync entities.
                DatabaseHelper.addSyncEntity(SyncSubsidyRuleItem.class);

                WanyouSyncDataDao.getInstance().createTable();
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS wanyousyncdata");
                // wanyousyncdata is created, dropped and created again in sequence. The net effect
                // is a freshly created, empty table whatever existed before.
                WanyouSyncDataDao.getInstance().createTable();

                AiFreshLogTable.getInstance().createTable();

                //储值
                DatabaseHelper.addColumnIfMissing("ticketitem", "depositQuantity", "DECIMAL(10,5)", "'0'");

                //ai 图片
                AiUploadImagesDao.getInstance().createTable();

                //cloudPrinter
                DatabaseHelper.addColumnIfMissing("cloudPrinter", "brand",
                        "TINYINT(2)", "'0'");
                // The cloud printer table gains brand, card number, print type and uid columns.
                // The numeric ones default to '0' and the card number defaults to NULL.
                DatabaseHelper.addColumnIfMissing("cloudPrinter", "cardNo",
                        "VARCHAR(128)", "NULL");
                DatabaseHelper.addColumnIfMissing("cloudPrinter", "printType",
                        "TINYINT(2)", "'0'");
                DatabaseHelper.addColumnIfMissing("cloudPrinter", "uid",
                        "INTEGER", "'0'");
                // rewardPoint on takeout orders defaults to NULL, not zero, so existing orders
                // read as having no reward value.
                DatabaseHelper.addColumnIfMissing("takeoutorder", "rewardPoint", "DECIMAL(10,5)", "NULL");

                DatabaseHelper.addColumnIfMissing("pendingOrder", "deposit", "DECIMAL(10,4)", "NULL");
                // deposit is added with the same type to both tablestatus and pendingOrder, both
                // of which the "1.4.0" block created.
                DatabaseHelper.addColumnIfMissing("tablestatus", "deposit", "DECIMAL(10,4)", "NULL");

                // 关联预点单更新字段
                DatabaseHelper.addColumnIfMissing("tablestatus", "sourceUid", "INTEGER", "'0'");
                // sourceUid defaults to '0' and sourceNumber to NULL for existing table status
                // rows.
                DatabaseHelper.addColumnIfMissing("tablestatus", "sourceNumber", "VARCHAR(50)", "NULL");

                // 自助收银新加字段
                DatabaseHelper.addColumnIfMissing("ticket", "isSelfCashiering", "INT", "'0'");

                //标签宽高
                DatabaseHelper.addColumnIfMissing("cloudPrinter", "labelWidth", "INTEGER", "'0'");
                // Label width and height on cloud printers default to '0'.
                DatabaseHelper.addColumnIfMissing("cloudPrinter", "labelHeight", "INTEGER", "'0'");

                // 时价格表
                ProductPriceScheduleTable.getInstance().createTable();
                // The price schedule and schedule detail tables are created as a pair.
                ProductPriceScheduleDetailTable.getInstance().createTable();

                // 宝宝标签
                CustomerBabyTagTable.getInstance().createTable();
                // The baby tag and baby tag group tables are created together.
                CustomerBabyTagGroupTable.getInstance().createTable();
                // 半成品
                SemiFinishedProductDao.getInstance().createTable();

                // 导贩标签
                GuiderTagDao.getInstance().createTable();
                // The guider tag and guider tag mapping tables are created together.
                GuiderTagMappingDao.getInstance().createTable();

                // 本单不积分
                DatabaseHelper.addColumnIfMissing("ticket", "notNeedRewardPoint", "INTEGER", "NULL");
                // 打印机字段数据补充
                DatabaseHelper.addColumnIfMissing("printer", "vendorName", "TEXT", "NULL");
                // This repeats the printer columns from "1.4.0" with the same arguments.
                DatabaseHelper.addColumnIfMissing("printer", "productName", "TEXT", "NULL");
                // 小票明细新增拆分的基础成本
                DatabaseHelper.addColumnIfMissing("ticketitem", "batchCosts", "TEXT", "'NULL'");
                // 累加规则
                PromotionStackableRuleTable.getInstance().createTable();
                // The stackable rule and rule item tables are created without sync registration in
                // this block.
                PromotionStackableRuleItemTable.getInstance().createTable();

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerpointrule");
                CustomerPointRuleDao.getInstance().createTable();
                // The customer point rule table is rebuilt yet again inside "1.5.0".
                DatabaseHelper.addSyncEntity(SyncCustomerPointRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionproductredemptiongroup");
                PromotionProductRedemptionGroupTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionProductRedemptionGroup.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotioncombogroup");
                PromotionComboGroupTable.getInstance().createTable();
                // promotioncombogroup is rebuilt and registered here and once more in "1.5.2".
                DatabaseHelper.addSyncEntity(SyncPromotionComboGroup.class);

                // 餐饮开台规则同步
                DatabaseHelper.syncEntityClasses.add(SyncRestaurantOpenTableArea.class);
                // The open-table rule entities go straight into syncEntityClasses, as does the
                // coupon pay switch entity below. The end-of-method emptiness test is therefore
                // reached with a non-empty list after this block, unless something empties it in
                // between.
                DatabaseHelper.syncEntityClasses.add(SyncRestaurantOpenTableProduct.class);
                DatabaseHelper.syncEntityClasses.add(SyncRestaurantOpenTableRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotiongradientdiscount");
                PromotionGradientDiscountTable.getInstance().createTable();
                // The gradient discount table is rebuilt and re-registered in "1.5.0".
                DatabaseHelper.addSyncEntity(SyncPromotionGradientDiscount.class);

                // 多种券支付开关
                DatabaseHelper.syncEntityClasses.add(SyncCouponPaySwitch.class);

                DatabaseHelper.addColumnIfMissing("payment", "localOrderNo", "VARCHAR(64)", "NULL");
                // payment gains localOrderNo and ticket gains cashCouponPaySummary, both with NULL
                // defaults.
                DatabaseHelper.addColumnIfMissing("ticket", "cashCouponPaySummary", "TEXT", "NULL");


                DatabaseHelper.addColumnIfMissing("xmsmkTicket", "terminalMerchants", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("xmsmkTicket", "terminalNumber", "TEXT", "NULL");
                // The plural next-consumption reminders column is added beside the singular one
                // from "1.3.0".
                DatabaseHelper.addColumnIfMissing("ticketitem", "ticketItemNextConsumptionReminders", "TEXT", "NULL");

                // 二次加工商品提醒
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productreminder");
                ProductReminderTable.getInstance().createTable();
                // productreminder is rebuilt and re-registered.
                DatabaseHelper.addSyncEntity(SyncProductReminder.class);

                DatabaseHelper.addColumnIfMissing("xmsmkTicket", "terminalMerchants", "TEXT", "NULL");
                // These two xmsmkTicket column calls repeat the pair made a few lines above with
                // identical arguments.
                DatabaseHelper.addColumnIfMissing("xmsmkTicket", "terminalNumber", "TEXT", "NULL");

                //充值规则适用会员分类
                ChargeRuleCustomerCategoryTable.getInstance().createTable();
                // The charge rule customer category table is created and registered.
                DatabaseHelper.addSyncEntity(SyncChargeRuleCustomerCategory.class);

                DatabaseHelper.dropTable("UserOption");
                // UserOption is dropped through DatabaseHelper.dropTable rather than execSQL and
                // is then re-created. The balanceWipeLimitPayMethods column is added after the
                // re-create, so it is present even if createTable does not define it.
                UserOptionTable.getInstance().createTable();
                DatabaseHelper.syncEntityClasses.add(SyncUserOption.class);
                // The default is an empty string literal, so every re-created user option row
                // starts with empty text here.
                DatabaseHelper.addColumnIfMissing("UserOption", "balanceWipeLimitPayMethods", "VARCHAR(32)", "''");
                // 加工件出库标志
                DatabaseHelper.addColumnIfMissing("caseProductItemForOffline", "operateType", "VARCHAR(64)", "NULL");
                // Offline case product items gain operateType and operateUid, both defaulting to
                // NULL.
                DatabaseHelper.addColumnIfMissing("caseProductItemForOffline", "operateUid", "INTEGER", "NULL");

                // 标签打印防误扫
                LabelPrintCollectProductDao.getInstance().createTable();

                // orderRemindCount uses a bare 0 default, unlike the quoted '0' used by most
                // takeout order columns.
                DatabaseHelper.addColumnIfMissing("takeoutorder", "orderRemindCount", "TINYINT(2)", "0");

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS shoppingcardrule");
                ShoppingCardRuleDao.getInstance().createTable();
                // shoppingcardrule is rebuilt and registered.
                DatabaseHelper.addSyncEntity(SyncShoppingCardRule.class);

                // 预订单打印模版
                DatabaseHelper.addColumnIfMissing("UserOptionExt", "reservePrinterTemplate", "VARCHAR(2048)", "NULL");
                DatabaseHelper.addColumnIfMissing("UserOptionExt", "reservePrinterTemplate80", "VARCHAR(2048)", "NULL");
                DatabaseHelper.addColumnIfMissing("UserOptionExt", "reservePrinterTemplate110", "VARCHAR(2048)", "NULL");
                // Three reserve printer template columns are added to UserOptionExt with NULL
                // defaults, and ticket gains usePrepareCoupons. The same usePrepareCoupons call
                // appears again later in this block.
                DatabaseHelper.addColumnIfMissing("ticket", "usePrepareCoupons", "TEXT", "NULL");

                //售卖调价记录
                DatabaseHelper.addColumnIfMissing("productSellAdjust", "updateDatetime", "DATETIME", "'" + DateUtil.getNowDateTimeStr() + "'");
                //是否自动联动的调价记录标记
                DatabaseHelper.addColumnIfMissing("productSellAdjust", "isAuto", "TINYINT(2)", "NULL");

                // 商品到期提醒
                ProduceExpiredRemindDao.getInstance().createTable();
                DatabaseHelper.addColumnIfMissing("semifinishedproduct", "shelfLifeMinute", "INTEGER", "NULL");
                // The semi-finished product table, created earlier in this block, gains shelf-life
                // and expiry-remind minutes before its sync entity is registered.
                DatabaseHelper.addColumnIfMissing("semifinishedproduct", "expiredRemindTime", "INTEGER", "NULL");
                DatabaseHelper.addSyncEntity(SyncSemiFinishedProduct.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productcommonattribute");
                ProductCommonAttributeDao.getInstance().createTable();
                // productcommonattribute is rebuilt here and once more later in this block.
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);
                // 支持预约时间
                DatabaseHelper.addColumnIfMissing("ticket", "reservationTime", "TEXT", "NULL");
                // ai推荐打分
                DatabaseHelper.addColumnIfMissing("aiFreshMapping", "score", "DECIMAL(10,5)", "NULL");

                // The speech synthesis table is created with no sync registration.
                SpeechSynthesisTable.getInstance().createTable();

                // 重构打印配置表
                PrinterDao.getInstance().createTable();
                // createTable runs before migratePrinterTable, so the migration always has a
                // printer table to work on, including on devices that skipped "1.2.9".
                PrinterDao.getInstance().migratePrinterTable();

                DatabaseHelper.addColumnIfMissing("thirdPartyPayment", "extPrintInfo", "TEXT", "''");
				// handover gains buyCouponPayments with a '[]' default, in the same way as the
				// gift package payments column.
				DatabaseHelper.addColumnIfMissing("handover", "buyCouponPayments", "VARCHAR(1024)", "'[]'");

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionCoupon");
                PromotionCouponTable.getInstance().createTable();
                // The coupon table is rebuilt inside "1.5.0".
                DatabaseHelper.addSyncEntity(SyncPromotionCoupon.class);
                // 增加盘点批次是否有更新刷新时间字段
                DatabaseHelper.addColumnIfMissing("StockTakingPlanProductBatchStockItem", "updatedDatetime", "CHAR(19)", "NULL");

                // Both steps inside are skipped when the productSellAdjust table does not exist.
                // The unguarded column adds on that table earlier in this block do not get the
                // same check.
                if(DatabaseHelper.tableExists("productSellAdjust")){
                    DatabaseHelper.addColumnIfMissing("productSellAdjust", "batchNo", "VARCHAR(32)", "''");
                    // batchNo is added first and the table is then rebuilt from
                    // ProductSellAdjustTable.INSTANCE, so the rebuild starts from a table that
                    // already has the batch column.
                    DatabaseHelper.rebuildTable(ProductSellAdjustTable.INSTANCE);
                }

                // payment gains externalOrderNo, and usePrepareCoupons is requested again for
                // ticket.
                DatabaseHelper.addColumnIfMissing("payment", "externalOrderNo",
                        "VARCHAR(64)", "NULL");
                DatabaseHelper.addColumnIfMissing("ticket", "usePrepareCoupons", "TEXT", "NULL");
                DatabaseHelper.addSyncEntity(SyncPassProductItem.class);
                // discardPriceType is added to productcommonattribute before the rebuild later in
                // this block, so whether it survives depends on ProductCommonAttributeDao's
                // createTable.
                DatabaseHelper.addColumnIfMissing("productcommonattribute", "discardPriceType", "INT(4)", "'0'");

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productUnitExchange");
                ProductUnitExchangeDao.getInstance().createTable();
                // The unit exchange table is rebuilt and its entity is put straight into
                // syncEntityClasses. The "1.5.1" block repeats the rebuild through addSyncEntity.
                DatabaseHelper.syncEntityClasses.add(SyncProductUnitExchange.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS stockTakingTemplate");
                // StockTakingTemplateTable is reached through INSTANCE, the way Java code accesses
                // a Kotlin object. Its entity is added straight to syncEntityClasses.
                StockTakingTemplateTable.INSTANCE.createTable();
                DatabaseHelper.syncEntityClasses.add(SyncStockTakingTemplate.class);
                DatabaseHelper.addColumnIfMissing("caseproductitem", "caseProductUnitUid", "INTEGER", "NULL");
                // The registered class here is SdkCaseProductItem from the vo package, not an
                // entity class. It follows caseProductUnitUid being added to caseproductitem.
                DatabaseHelper.addSyncEntity(SdkCaseProductItem.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS restaurantOpenTableArea");
                // The open-table area table comes from a Kotlin companion accessor,
                // getInstanceSynchronized, and is rebuilt before its entity is registered.
                RestaurantOpenTableAreaTable.Companion.getInstanceSynchronized().createTable();
                DatabaseHelper.addSyncEntity(SyncRestaurantOpenTableArea.class);

                DatabaseHelper.addColumnIfMissing("ticket", "customerNumber",
                        "VARCHAR(64)", "NULL");
                // ticket gains customerNumber and customerTel as VARCHAR(64) columns with NULL
                // defaults.
                DatabaseHelper.addColumnIfMissing("ticket", "customerTel",
                        "VARCHAR(64)", "NULL");

                DatabaseHelper.addSyncEntity(SyncProductPackage.class);
                DatabaseHelper.addSyncEntity(SyncProductPackageOption.class);
                // Three product package entities are registered without table steps here. The
                // option table is rebuilt separately below.
                DatabaseHelper.addSyncEntity(SyncProductPackageMapping.class);

                DatabaseHelper.addSyncEntity(SyncPrepaidCardProductSelectionRuleItem.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productcommonattribute");
                ProductCommonAttributeDao.getInstance().createTable();
                // This is the second productcommonattribute rebuild in "1.5.0".
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);

                DatabaseHelper.addColumnIfMissing("ticketitem", "productPackageOption", "VARCHAR", "NULL");

                TagWeighLogDao.getInstance().createTable();

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productPackageOption");
                ProductPackageOptionTable.INSTANCE.createTable();
                // productPackageOption is rebuilt through ProductPackageOptionTable.INSTANCE and
                // is rebuilt again in "1.5.2".
                DatabaseHelper.addSyncEntity(SyncProductPackageOption.class);

                UserVipTypeBindingDao.getInstance().createTable();
            }

            // The "1.5.1" block handles restaurant item flags, unit exchange and self-service
            // order fees.
            if (oldVersion.compareTo("1.5.1") < 0) {
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productcommonattribute");
                ProductCommonAttributeDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);
                //添加一个标记字段是否是点餐的时候点的新商品
                DatabaseHelper.addColumnIfMissing("ticketitem", "isNewly", "SMALLINT(4)", "NULL");
                // isNewly and discountedSellPrice are added to ticket items, both with NULL
                // defaults.
                DatabaseHelper.addColumnIfMissing("ticketitem", "discountedSellPrice", "DECIMAL(10,5)", "NULL");
                //小票联打
                DatabaseHelper.addColumnIfMissing("userprinter", "kitchenUseReceiptPrinter", "SMALLINT(1)", "0");
                //外卖模板id
                DatabaseHelper.addColumnIfMissing("takeoutorder", "shippingtemplateUid", "INTEGER", "0");
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productUnitExchange");
                ProductUnitExchangeDao.getInstance().createTable();
                // The unit exchange table is rebuilt for devices coming from "1.5.0", this time
                // registered through addSyncEntity.
                DatabaseHelper.addSyncEntity(SyncProductUnitExchange.class);
                DatabaseHelper.addColumnIfMissing("selfServiceOrder", "seatingFee", "DECIMAL(10,5)", "NULL");
                DatabaseHelper.addColumnIfMissing("selfServiceOrder", "serviceFee", "DECIMAL(10,5)", "NULL");
                // selfServiceOrder gains seatingFee, serviceFee and an _id column, all nullable.
                // Item discount columns follow on selfServiceOrderItem.
                DatabaseHelper.addColumnIfMissing("selfServiceOrder", "_id", "INTEGER", "NULL");
                DatabaseHelper.addColumnIfMissing("selfServiceOrderItem", "discountTypes", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("selfServiceOrderItem", "discountPrice", "DECIMAL(10,5)", "NULL");
                DatabaseHelper.addSyncEntity(SyncUserOperationReason.class);
                // selfServiceOrderId on ticket defaults to NULL, so older tickets have no linked
                // self-service order.
                DatabaseHelper.addColumnIfMissing("ticket", "selfServiceOrderId",
                        "INTEGER", "NULL");

            }

            // The "1.5.2" block starts by rebuilding the package option, coupon and point rule
            // tables.
            if (oldVersion.compareTo("1.5.2") < 0) {
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productPackageOption");
                ProductPackageOptionTable.INSTANCE.createTable();
                DatabaseHelper.addSyncEntity(SyncProductPackageOption.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionCoupon");
                PromotionCouponTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncPromotionCoupon.class);
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerpointrule");
                CustomerPointRuleDao.getInstance().createTable();
                // customerpointrule is rebuilt for devices coming from "1.5.1" or earlier.
                DatabaseHelper.addSyncEntity(SyncCustomerPointRule.class);
                // appointment表新增payments字段
                DatabaseHelper.addColumnIfMissing("appointment", "payments", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("ticket", "appointmentUids", "VARCHAR(512)", "NULL");
                DatabaseHelper.addColumnIfMissing("userprinter", "kdsShowMaterial", "SMALLINT(1)", "0");
                // Three columns land in three different tables: appointmentUids on ticket,
                // kdsShowMaterial on userprinter and sellAmount on ticket items.
                DatabaseHelper.addColumnIfMissing("ticketitem", "sellAmount", "DECIMAL(10,5)", "NULL");

                DatabaseHelper.addColumnIfMissing("ticketExt", "reserve1", "TEXT", "''");
                DatabaseHelper.addColumnIfMissing("ticketExt", "reserve2", "TEXT", "''");
                // ticketExt gains reserve1 and reserve2 as empty text and state with a bare 0
                // default.
                DatabaseHelper.addColumnIfMissing("ticketExt", "state",
                        "TINYINT(4)", "0");

                // Customers gain subsidyBalance with a '0' default and two decimal places.
                DatabaseHelper.addColumnIfMissing("customer", "subsidyBalance", "DECIMAL(10,2)", "'0'");

                DatabaseHelper.addColumnIfMissing("aiFreshLogs", "recommendResult",
                        "TEXT", "''");
                DatabaseHelper.addColumnIfMissing("needAllocationOrderItem", "originalRequestQuantity", "DECIMAL(10,5)", "NULL");
                DatabaseHelper.addColumnIfMissing("needAllocationOrderItem", "originalRequestProductUnitUid", "INTEGER", "NULL");
                DatabaseHelper.addColumnIfMissing("needAllocationOrderItem", "originalRequestProductUnitName", "TEXT", "NULL");
                // Four allocation order item columns record the originally requested quantity,
                // unit and sorting assist quantity, all nullable.
                DatabaseHelper.addColumnIfMissing("needAllocationOrderItem", "sortingAssistQty", "DECIMAL(10,5)", "NULL");

                DatabaseHelper.addColumnIfMissing("ticket", "inStoreTime", "CHAR(19)", "NULL");

                InvoiceUserSettingDao.getInstance().createTable();
                // The invoice user setting table is created and registered. The zero-stock log
                // table and the stockReset column follow.
                DatabaseHelper.addSyncEntity(SyncInvoiceUserSetting.class);
                ProductCheckZeroLogDao.getInstance().createTable();
                DatabaseHelper.addColumnIfMissing("product_check", "stockReset", "INTEGER", "NULL");

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionproductredemptiongroup");
                PromotionProductRedemptionGroupTable.getInstance().createTable();
                // The redemption group table is rebuilt and re-registered.
                DatabaseHelper.addSyncEntity(SyncPromotionProductRedemptionGroup.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionrule");
                PromotionRuleTable.getInstance().createTable();
                // promotionrule is rebuilt for the sixth time since "1.3.0".
                DatabaseHelper.addSyncEntity(SyncPromotionRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionCoupon");
                PromotionCouponTable.getInstance().createTable();
                // promotionCoupon is rebuilt twice in this block, here and at its start. The
                // second rebuild discards what was synced after the first.
                DatabaseHelper.addSyncEntity(SyncPromotionCoupon.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotioncombogroup");
                PromotionComboGroupTable.getInstance().createTable();
                // The combo group table is rebuilt and re-registered.
                DatabaseHelper.addSyncEntity(SyncPromotionComboGroup.class);

                PaymethodMergeSettingTable.getInstance().createTable();
                // The pay method merge setting table is created and registered.
                DatabaseHelper.addSyncEntity(SyncPaymethodMergeSetting.class);

                DatabaseHelper.addColumnIfMissing("takeoutorder", "sendWord", "TEXT", "NULL");
                // subsidys on order pay infos defaults to '[]'. takeoutorder gains sendWord,
                // defaulting to NULL.
                DatabaseHelper.addColumnIfMissing("orderPayInfos", "subsidys", "TEXT", "'[]'");

                DatabaseHelper.addColumnIfMissing("printer", "serialNumber", "TEXT", "NULL");

                // The deposit rule entity is registered with no table step in this block.
                DatabaseHelper.addSyncEntity(SyncCustomerDepositRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS cashier");
                CashierDao.getInstance().createTable();
                // The cashier table is dropped and rebuilt, which discards every local cashier row
                // until it is filled again.
                DatabaseHelper.addSyncEntity(SyncCashier.class);

                CashierProductAuthDao.getInstance().createTable();
                // The cashier product authorization table is created and registered next to the
                // rebuilt cashier table.
                DatabaseHelper.addSyncEntity(SyncCashierProductAuth.class);

                DatabaseHelper.addColumnIfMissing("needAllocationOrder", "status", "INTEGER", "NULL");

                DatabaseHelper.addSyncEntity(SyncOrderNoteQuickPhrases.class);
                // giftParentProductUid is added to held order items, and the status column to
                // allocation orders, both nullable.
                DatabaseHelper.addColumnIfMissing("hangOrderItem", "giftParentProductUid", "BIGINT(19)", "NULL");

                DatabaseHelper.addColumnIfMissing("takeoutorderItem", "packageComboGroupUid", "INTEGER", "NULL");
                DatabaseHelper.addColumnIfMissing("takeoutorderItem", "packageCount", "DECIMAL(10,5)", "NULL");
                // Takeout order items gain package group, count and uid columns, all nullable.
                DatabaseHelper.addColumnIfMissing("takeoutorderItem", "packageUid", "INTEGER", "NULL");

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productcommonattribute");
                ProductCommonAttributeDao.getInstance().createTable();
                // This rebuilds productcommonattribute in "1.5.2".
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);

                DatabaseHelper.addColumnIfMissing("ticket", "isWholeTicketRefund", "INTEGER", "NULL");
                //礼包外增加一个实际有效期
                DatabaseHelper.addColumnIfMissing("giftPackage", "startDatetime", "TEXT", "NULL");
                DatabaseHelper.addColumnIfMissing("giftPackage", "endDatetime", "TEXT", "NULL");
                // The gift package gains start and end datetime columns before SyncGiftPackage is
                // registered again.
                DatabaseHelper.addSyncEntity(SyncGiftPackage.class);
                // 老餐饮方案购物车
                DatabaseHelper.addColumnIfMissing("ticketitem", "cartId", "INTEGER", "0");
                // cartId is added with a bare 0 default to both ticket items and takeout order
                // items.
                DatabaseHelper.addColumnIfMissing("takeoutorderItem", "cartId", "INTEGER", "0");

                CaseProductItemExtDao.getInstance().createTable();
                // The case product item extension table is created and registered.
                DatabaseHelper.addSyncEntity(SyncCaseProductItemExt.class);

                // The productAttributePackage table is dropped and re-created, and the attribute
                // package sync entity is queued to refill it.
                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productAttributePackage");
                ProductAttributePackageDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncProductAttributePackage.class);

                // 子单
                DatabaseHelper.addColumnIfMissing("hangOrder", "originalOrderUid", "INTEGER", "0");

            }

            // The "1.5.3" block is the last gate. A stored version of "1.5.3" or higher skips it
            // and every earlier gate.
            if (oldVersion.compareTo("1.5.3") < 0) {
                // packageFee on ticket defaults to NULL.
                DatabaseHelper.addColumnIfMissing("ticket", "packageFee", "DECIMAL(10,2)", "NULL");

                // AI记录指令增加同步标识字段
                DatabaseHelper.addColumnIfMissing("aiOperateLogs", "uploadState",
                        "INT", "'0'");

                // 追溯码
                ProductTraceAbilityCodeTable.INSTANCE.createTable();
                // The traceability code table comes from a Kotlin object via INSTANCE and is
                // registered before the matching ticket item column is added.
                DatabaseHelper.addSyncEntity(SyncProductTraceabilityCode.class);
                DatabaseHelper.addColumnIfMissing("ticketitem", "productTraceAbilityCodes", "TEXT", "'NULL'");

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionCoupon");
                PromotionCouponTable.getInstance().createTable();
                // The coupon table is rebuilt once more.
                DatabaseHelper.addSyncEntity(SyncPromotionCoupon.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS promotionrule");
                PromotionRuleTable.getInstance().createTable();
                // This is the final promotionrule rebuild in the method. Its layout is what every
                // upgraded install ends with.
                DatabaseHelper.addSyncEntity(SyncPromotionRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productattributepackagepaticipaterule");
                ProductAttributePackageRuleDao.getInstance().createTable();
                // The attribute package participation rule table is rebuilt through
                // ProductAttributePackageRuleDao, and its item table follows.
                DatabaseHelper.addSyncEntity(SyncProductAttributePackagePaticipateRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productattributepackagepaticipateruleitem");
                ProductAttributePackageRuleItemDao.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncProductAttributePackagePaticipateRuleItem.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS customerpointrule");
                CustomerPointRuleDao.getInstance().createTable();
                // customerpointrule is rebuilt at the last gate.
                DatabaseHelper.addSyncEntity(SyncCustomerPointRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productselectionrule");
                ProductSelectionRuleTable.getInstance().createTable();
                // productselectionrule and its item table are each rebuilt and registered.
                DatabaseHelper.addSyncEntity(SyncProductSelectionRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productselectionruleitem");
                ProductSelectionRuleItemTable.getInstance().createTable();
                DatabaseHelper.addSyncEntity(SyncProductSelectionRuleItem.class);

                UserBrandNoRuleTable.getInstance().createTable();
                // The brand number rule table is created and registered.
                DatabaseHelper.addSyncEntity(SyncUserBrandNoRule.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS caseproductitem");
                CaseProductItemDao.getInstance().createTable();
                // caseproductitem is dropped here, so the caseProductUnitUid column added to it in
                // "1.5.0" remains only if CaseProductItemDao's createTable defines it.
                DatabaseHelper.addSyncEntity(SyncCaseProductItem.class);

                // diningMode on ticket items defaults to 0.
                DatabaseHelper.addColumnIfMissing("ticketitem", "diningMode", "INTEGER", "0");

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS productcommonattribute");
                ProductCommonAttributeDao.getInstance().createTable();
                // This is the last productcommonattribute rebuild in the method.
                DatabaseHelper.addSyncEntity(SyncProductCommonAttribute.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS clientPrintTemplate");
                ClientPrintTemplateTable.INSTANCE.createTable();
                // The client print template table comes from a Kotlin object and is rebuilt and
                // registered.
                DatabaseHelper.addSyncEntity(SyncClientPrintTemplate.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS separableproduct");
                SeparableProductDao.INSTANCE.createTable();
                // The separable product and separable product item tables are rebuilt and
                // registered as a pair.
                DatabaseHelper.addSyncEntity(SyncSeparableProduct.class);

                DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS separableproductitem");
                SeparableProductItemDao.INSTANCE.createTable();
                DatabaseHelper.addSyncEntity(SyncSeparableProductItem.class);
            }
            // The new version is saved only when DatabaseHelper.syncEntityClasses is empty at this
            // point. Any run through the "1.3.0" or "1.5.0" blocks has added to that list
            // directly, so this method then leaves the stored version unchanged, and the next call
            // compares against the same old version.
            if (ListUtil.isEmpty(DatabaseHelper.syncEntityClasses)) {
                // The saved value comes from DeviceUtil.getAppVersionName, while the comparison at
                // the top uses AppSettings.appVersion.
                AppSettings.saveOldVersion(DeviceUtil.getAppVersionName());
                // lastUpdateTime is taken from DatabaseHelper and saved alongside the version.
                AppSettings.saveLastUpdateTime(DatabaseHelper.lastUpdateTime);
            }
        } else {
            // This is reached only when the stored version equals AppSettings.appVersion and no
            // queuenumberrecord table exists. The version is saved again without any schema
            // change.
            AppSettings.saveOldVersion(DeviceUtil.getAppVersionName());
            // The last update time is reset to 0 in this branch instead of taking DatabaseHelper's
            // value.
            AppSettings.saveLastUpdateTime(0);
            // The Android SDK level is saved only in this branch; the upgrade path never records
            // it.
            AppSettings.saveSdkVersion(Build.VERSION.SDK_INT);
        }
    }
}
