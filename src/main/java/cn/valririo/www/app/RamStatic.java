/*
 * Holds the point-of-sale app's in-memory state as static fields and fills them from local
 * database tables, resources and settings. initRamData is the main loader. It applies the rounding
 * rule, loads areas, guiders, promotions, printers, units, ads, tags and devices, installs the
 * promotion provider through initCheckout, then rebuilds payment methods through reloadPayMethods.
 * Payment methods flow from reloadPayMethods into copiedPayMethods and into the client-scan,
 * in-store and face-pay views built from those copies. The price, stock, attribute-text, locale
 * and cashier helpers read these shared fields, so initRamData, initProductUnits, the shopping
 * cart or the cashier data must be set first.
 */
package cn.valririo.www.app;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;

import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.garravan.valririo.checkout.promotion.ProductExchangeRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.cache.CheckoutProvider;
import cn.garravan.valririo.checkout.cache.PromotionRuleCache;
import cn.garravan.valririo.checkout.promotion.query.PassProductFilter;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.checkout.vo.RoundingType;
import cn.garravan.valririo.sync.entity.SyncCustomerPassProduct;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeAmount;
import cn.garravan.valririo.sync.entity.SyncDiscardReason;
import cn.garravan.valririo.sync.entity.SyncPaymethodMergeSetting;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.garravan.valririo.sync.entity.SyncProductCustomerPrice;
import cn.garravan.valririo.sync.entity.SyncProductUnit;
import cn.garravan.valririo.sync.entity.SyncPromotionOptionPackage;
import cn.garravan.valririo.sync.entity.SyncSecondScreenAD;
import cn.garravan.valririo.sync.entity.SyncSelfTakeLocation;
import cn.garravan.valririo.sync.entity.SyncUserOption;
import cn.garravan.valririo.sync.entity.SyncUserOptionExt;
import cn.garravan.valririo.sync.entity.SyncUserTicketTag;
import cn.garravan.valririo.sync.entity.SyncUserTicketTagGroup;
import cn.valririo.www.basket.PayMethodLoader;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.basket.SnGenerator;
import cn.valririo.www.db.BleDeviceExtTable;
import cn.valririo.www.db.ClientPrinterTable;
import cn.valririo.www.db.CouponPaySwitchTable;
import cn.valririo.www.db.CustomPayMethodTable;
import cn.valririo.www.db.CustomerPassProductTable;
import cn.valririo.www.db.CustomerPointExchangeAmountTable;
import cn.valririo.www.db.CustomerPointExchangeProductDao;
import cn.valririo.www.db.CustomerPointPaySwitchTable;
import cn.valririo.www.db.CustomerPointRuleDao;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.DiscardReasonDao;
import cn.valririo.www.db.GuiderDao;
import cn.valririo.www.db.HangOrderDao2;
import cn.valririo.www.db.PassProductTable;
import cn.valririo.www.db.PaymethodMergeSettingTable;
import cn.valririo.www.db.PaymentSwitchTable;
import cn.valririo.www.db.PrinterDao;
import cn.valririo.www.db.PrinterImageDao;
import cn.valririo.www.db.ProductAttrDao;
import cn.valririo.www.db.ProductAttributePackageDao;
import cn.valririo.www.db.ProductBrandDao;
import cn.valririo.www.db.ProductCustomerPriceDao;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.ProductTagDao;
import cn.valririo.www.db.ProductUnitDao;
import cn.valririo.www.db.PromotionCouponTable;
import cn.valririo.www.db.PromotionOptionPackageTable;
import cn.valririo.www.db.RestaurantAreaDb;
import cn.valririo.www.db.SecondScreenAdDao;
import cn.valririo.www.db.SelfTakeLocationDao;
import cn.valririo.www.db.FixedPayMethodTable;
import cn.valririo.www.db.LabelPrinterTable;
import cn.valririo.www.db.UserPrinterDao;
import cn.valririo.www.db.UserTicketTagDao;
import cn.valririo.www.db.UserTicketTagGroupDao;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.image.ImageUtils;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.m.callback.StatusCallback;
import cn.valririo.www.hardware.device.Device;
import cn.valririo.www.hardware.device.DeviceBase;
import cn.valririo.www.hardware.device.DeviceImpl;
import cn.valririo.www.hardware.device.SimpleDevice;
import cn.valririo.www.hardware.display.DisplayEventQueue;
import cn.valririo.www.hardware.display.DisplayLifecycle;
import cn.valririo.www.mo.BelongerResponseModel;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.mo.CheckedPassProduct;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoMessageData;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkHandover;
import cn.valririo.www.mo.SdkProductBrand;
import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.otto.DeviceEvent;
import cn.valririo.www.otto.PrintEvent;
import cn.valririo.www.res.R;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.ProductShowNames;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.WeightUtil;
import cn.valririo.www.vo.CashierTicketPayment;
import cn.valririo.www.vo.DeliverBean;
import cn.valririo.www.vo.ItemAttribute;
import cn.valririo.www.vo.LocalClientPrinter;
import cn.valririo.www.vo.ProduceProductVo;
import cn.valririo.www.vo.SdkCategoryOption;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerCategory;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkLog;
import cn.valririo.www.vo.SdkPrinterImage;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductTag;
import cn.valririo.www.vo.SdkPromotionCoupon;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkUser;
import cn.valririo.www.vo.SdkUserLabelPrinter;
import cn.valririo.www.vo.StockCost;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RamStatic {

    public static StatusCallback statusCallback;
    /**
     * resetCashierData overwrites sessionId and sessionMode from the clerk settings each time it
     * runs; sessionNum is not assigned by any method here.
     */
    public static String sessionId;
    public static int sessionNum;
    public static int sessionMode;
    /**
     * refreshUsbInfos reads this. When it is null, or isCorrect() returns false, the USB list is
     * not rebuilt from the printer table.
     */
    public static ValririoAccount valririoAccount;
    public static SdkHandover handover;
    public static SyncUserOption userOption;
    public static SyncUserOptionExt userOptionExt;
    public static long lastOperationTime = 0L;
    /**
     * initRamData assigns a new empty LinkedList here only when deviceMode is not 0, together with
     * tableUidMap and sameIdMap. In mode 0 it does not assign these three fields itself and calls
     * the HangOrderDao2 cache instead.
     */
    public static List<HangReceipt> hangReceipts;
    /**
     * 存放所有经过配置后的产品分类信息
     */
    public static Map<Long, List<SdkCategoryOption>> categoryOptionMap = new HashMap<>(8);
    /**
     * 用于存放搜索时根据关键字筛选产品分类后的分类信息
     */
    public static List<SdkCategoryOption> categoryOptionBuffer = new ArrayList<>(8);

    public static Map<Long, Long> productUidMap = new HashMap<>(16);
    public static ArrayList<Product> products = new ArrayList<>(16);
    public static boolean isInitDone = false;
    public static boolean isOnlineMode = false;
    public static boolean isCustomerDisplay = false;
    public static BelongerResponseModel belongerResponse;
    public static int ecCode;
    /**
     * initRamData reloads this only when the product tag setting is on. Otherwise the value from
     * an earlier call, or null, stays.
     */
    public static SdkProductTag productTag;

    public static List<SyncCustomerPointExchangeAmount> pointExchangeAmounts;

    public static List<SdkRestaurantArea> sdkRestaurantAreas;

    /**
     * Outside deviceMode 0, initRamData creates this as a LinkedHashMap, so iteration follows the
     * order in which receipt ids were put in.
     */
    public static Map<Long, List<HangReceipt>> sameIdMap;
    public static Map<Long, List<Long>> tableUidMap;

    public static List<SdkGuider> sdkGuiders;
    public static SdkUser sdkUser;

    public static BigDecimal shippingFeeOrign = BigDecimal.ZERO;

    /**
     * Refilled from the dst_values string array resource on each initRamData call.
     */
    public static String[] dstValues;
    public static String baseUrl = cn.valririo.www.hangorder.AppSettings.appVersion;
    public static String selectedPrinterName = null;

    public static boolean loading = false;

    public static boolean isNetworkMode = false;
    public static boolean isPendingRefresh = false;
    public static List<Integer> excludedTicketCodes = null;
    public static boolean isSelfTakeEnabled = false;

    public static boolean isAutoUpload = true;
    public static List<SyncSelfTakeLocation> selfTakeLocations = null;

    public static boolean isReloading = false;

    /**
     * Groups the ticket uid, customer uid and coupon of one coupon use. The fields start at 0 and
     * null until a caller sets them.
     */
    public static class CouponUsageContext {
        public long ticketUid;
        public long customerUid;
        public Coupon coupon;
    }

    /**
     * One instance created when the class loads and shared by the whole process, so every reader
     * sees the same object unless a caller assigns a new one.
     */
    public static CouponUsageContext couponUsageContext = new CouponUsageContext();

    public static boolean isSyncing = false;

    /**
     * ROUNDING_FEN holds only until applyRoundingType runs. That method first resets the value to
     * NONE, and initRamData calls it at its start.
     */
    public static RoundingType roundingType = RoundingType.ROUNDING_FEN;

    /**
     * 当前用户所具有的、全部的支付方式
     */
    public static List<SdkCustomerPayMethod> allPayMethods = new ArrayList<>();
    /**
     * 线上支付方式，如微信支付等，
     */
    public static List<SdkCustomerPayMethod> onlinePayMethods = new ArrayList<>();
    /**
     * 线上支付方式中的clientscanpos支付方式，支付宝正扫支付等
     */
    public static List<SdkCustomerPayMethod> clientScanPayMethods = new ArrayList<>();
    /**
     * allPayMethods 的深拷贝
     */
    public static List<SdkCustomerPayMethod> copiedPayMethods = new ArrayList<>();

    /**
     * clientscanpos排好序的客显支付方式
     */
    public static List<SdkCustomerPayMethod> sortedClientScanMethods = new ArrayList<>();

    /**
     * 线上支付方式中的InStore支付方式，微信刷卡支付，支付宝刷卡支付等
     */
    public static List<SdkCustomerPayMethod> inStorePayMethods = new ArrayList<>();

    /**
     * reloadPayMethods replaces both lists with fresh query results on every call. They are
     * appended to allPayMethods after the exclusion pass, so excludePayCodes never removes their
     * entries.
     */
    public static List<SdkCustomerPayMethod> subZeroPayMethods = new ArrayList<>();
    public static List<SdkCustomerPayMethod> otherPayMethods = new ArrayList<>();
    /**
     * initRamData replaces these: userPrinters gets the non-general printers and userPrinter gets
     * the single general one.
     */
    public static List<LocalUserPrinter> userPrinters = new ArrayList<>(0);
    public static LocalUserPrinter userPrinter;
    /**
     * initRamData reloads labelPrinters and clientPrinters with unfiltered queries.
     */
    public static List<SdkUserLabelPrinter> labelPrinters = new ArrayList<>(0);
    public static List<LocalClientPrinter> clientPrinters = new ArrayList<>(0);
    /**
     * Final, so the list object never changes. initRamData clears its contents, and
     * sendNetStatusBroadcast replaces or prepends events.
     */
    public static final List<DeviceEvent> deviceEvents = new ArrayList<>();

    public static Integer defaultPayCode = 1;
    public static List<Integer> includedPayCodes = new ArrayList<>(4);
    /**
     * For each code listed here, excludePayMethods removes the first method with that code from
     * allPayMethods.
     */
    public static List<Integer> excludePayCodes = new ArrayList<>(4);

    //存放所有的分类信息
    public static List<SdkCategoryOption> categoryOptions = new ArrayList<>(16);

    /**
     * resetCashierData clears this shared instance as its last step.
     */
    public static ValririoMessageData messageData = new ValririoMessageData();

    /**
     * Must be set before the pass-product filter installed by initCheckout runs or
     * getStockQuantity is called, because both read its cartState directly.
     */
    public static ShoppingCart shoppingCart;
    public static List<PrintEvent> printEvents = new LinkedList<>();
    /**
     * These three device objects are created once, when the class loads.
     */
    public static Device device = new DeviceImpl();
    public static DeviceBase simpleDevice = new SimpleDevice();
    public static DisplayLifecycle displayLifecycle = new DisplayEventQueue();
    public static int displayMode = 1;

    public static List<Product> productList = new ArrayList<>(5);
    public static List<SdkProduct> sdkProducts = new ArrayList<>(10);
    public static ArrayList<ProduceProductVo> produceProducts = new ArrayList<>(8);
    public static List<SdkPromotionCoupon> promotionCoupons;
    public static BluetoothSocket bluetoothSocket;
    /**
     * checkLoginAuth, getLoginCashierUid and getLoginCashierName treat a null value as no
     * logged-in cashier. resetCashierData requires it to be set.
     */
    public static CashierData cashierData;
    public static String[] languageNames;
    public static LongSparseArray<BigDecimal> priceSparseArray;
    public static int selectedIndex = -1;
    /**
     * refreshUsbInfos rebuilds this from the printer table and the external USB list.
     */
    public static List<SdkUsbInfo> usbInfos;
    /**
     * Keyed by unit uid. initProductUnits builds it and getUnitName reads it.
     */
    public static HashMap<Long, SyncProductUnit> productUnitMap;
    public static List<SyncDiscardReason> discardReasons;
    /**
     * initRamData never leaves this null: it holds either the exchange-product query result or an
     * empty list.
     */
    public static List<ProductExchangeRule> checkoutPointExchanges;
    public static List<SyncSecondScreenAD> secondScreenAds;
    /**
     * Loaded in initRamData just before downloadPrinterImages fetches any missing image files.
     */
    public static List<SdkPrinterImage> printerImages;
    public static ArrayList<SyncProductAttributePackage> productAttributePackages;
    /**
     * initRamData assigns this from PassProductTable. A copy-on-write list can be iterated while
     * another thread modifies it, without a ConcurrentModificationException.
     */
    public static CopyOnWriteArrayList<PassProduct> promotionItems;
    public static List<SyncUserTicketTag> userTicketTags;
    public static List<SyncUserTicketTagGroup> userTicketTagGroups;
    /**
     * Set to the first point-exchange rule row. If the rule table is empty, initRamData leaves the
     * earlier value unchanged.
     */
    public static PointExchangeRule pointExchangeConfig;
    public static List<SdkProductBrand> productBrands;
    public static List<SyncPromotionOptionPackage> promotionOptionPackages;

    /**
     * Returns null for a null or 0 uid and for a uid missing from productUnitMap, so callers must
     * handle null. initProductUnits must have run first, because the map is read directly.
     */
    public static String getUnitName(Long unitUid) {
        if (unitUid != null && unitUid != 0) {
            SyncProductUnit unit = productUnitMap.get(unitUid);
            if (unit != null) {
                return unit.getName();
            }
        }
        return null;
    }

    /**
     * Rebuilds sdkGuiders from the guider rows with enable=1 and adds a placeholder guider.
     */
    public static void initGuiders() {
        sdkGuiders = GuiderDao.getInstance().queryGuiders("enable=?", new String[]{"1"});
        // Sorts by the natural order of getJobNumber(). The placeholder is inserted only after
        // sorting, so it always stays at index 0.
        Collections.sort(sdkGuiders, new Comparator<SdkGuider>() {
            @Override
            public int compare(SdkGuider lhs, SdkGuider rhs) {
                return lhs.getJobNumber().compareTo(rhs.getJobNumber());
            }
        });
        // The placeholder has uid 0, and its name and job number both use the null_str resource
        // text.
        SdkGuider nullGuider = new SdkGuider(0L);
        nullGuider.setName(ManagerApp.getInstance().getString(R.string.null_str));
        nullGuider.setJobNumber(ManagerApp.getInstance().getString(R.string.null_str));
        sdkGuiders.add(0, nullGuider);
    }

    /**
     * Reloads the cached data in a fixed order. Rounding comes first, then areas and the
     * hang-order cache, guiders, promotions and point rules, printers, units, ads, images and
     * devices. initCheckout runs next, then reloadPayMethods, and last come brands, belonger
     * settings, self-take locations, device events and the optional product tag.
     */
    public static void initRamData(boolean reInit) {
        AppLog.printLong("RamStatic intRamData reInit = " + reInit);
        ErrorReporter.getInstance().log("intRamData() start");
        Context context = ManagerApp.getInstance();

        // Runs first so roundingType matches the userOption already in memory. A null userOption
        // only matters when roundingMode is not positive.
        applyRoundingType(userOption);

        // Loads areas whose areaType is null or 0. In deviceMode 0, the size of this result
        // decides which hang-order cache call runs below.
        sdkRestaurantAreas = RestaurantAreaDb.getInstance().queryAreas("areaType is null OR areaType=?", new String[]{String.valueOf(0)});
        // In deviceMode 0, the hang-order cache is refreshed when restaurant areas exist and
        // initialised otherwise. Every other mode starts the table and receipt maps empty.
        if (AppSettings.deviceMode == 0) {

            if (sdkRestaurantAreas.size() > 0) {
                HangOrderDao2.getInstance().refreshCache();
            } else {
                HangOrderDao2.getInstance().initCache();
            }
        }
        if (AppSettings.deviceMode != 0) {
            tableUidMap = new HashMap<>();
            sameIdMap = new LinkedHashMap<>();
            hangReceipts = new LinkedList<>();
        }

        // initGuiders replaces sdkGuiders with the enabled guiders plus the placeholder at index
        // 0.
        initGuiders();

        dstValues = context.getResources().getStringArray(R.array.dst_values);

        // Pass products and all promotion coupons are reloaded without any filter.
        promotionItems = PassProductTable.getInstance().getAllPassProducts();
        promotionCoupons = PromotionCouponTable.getInstance().queryCoupons(null, null);

        // Only the first rule is used. For example, personExchangeLimit 1 with pointExchangeType 3
        // loads the exchange-product list, while type 1, or any limit other than 1, gives an empty
        // list.
        List<PointExchangeRule> pointExchangeRules = CustomerPointRuleDao.getInstance().query(null, null);
        if (pointExchangeRules.size() > 0) {
            pointExchangeConfig = pointExchangeRules.get(0);
            if (pointExchangeConfig.getPersonExchangeLimit() == 1
                    && (pointExchangeConfig.getPointExchangeType() == 2 || pointExchangeConfig.getPointExchangeType() == 3)) {
                checkoutPointExchanges = CustomerPointExchangeProductDao.getInstance().query(null, null);
            } else {
                checkoutPointExchanges = new ArrayList<>();
            }
        } else {
            checkoutPointExchanges = new ArrayList<>();
        }

        pointExchangeAmounts = CustomerPointExchangeAmountTable.getInstance().queryPointExchangeAmounts(null, null);

        userPrinters = UserPrinterDao.getInstance().queryNonGeneralPrinters();
        userPrinter = UserPrinterDao.getInstance().getGeneralPrinter();
        labelPrinters = LabelPrinterTable.getInstance().queryPrinters(null, null);
        clientPrinters = ClientPrinterTable.INSTANCE.queryPrinters(null, null);
        promotionOptionPackages = PromotionOptionPackageTable.getInstance().queryOptionPackages(null, null);
        // Only discard reasons with enable=1 are kept.
        discardReasons = DiscardReasonDao.getInstance().query("enable=?", new String[]{"1"});

        initProductUnits();


        // The same timestamp string is used for both bounds. An ad shows when it is enabled, has
        // started (or has no start) and has not ended (or has no end) at this moment.
        String nowDateTimeStr = DateUtil.getNowDateTimeStr();
        secondScreenAds = SecondScreenAdDao.getInstance().querySecondScreenAds("enabled=? AND (startDateTime IS NULL OR startDateTime<=?) AND (endDateTime IS NULL OR endDateTime>=?)",
                new String[]{"1", nowDateTimeStr, nowDateTimeStr});
        printerImages = PrinterImageDao.getInstance().queryPrinterImages(null, null);
        productAttributePackages = ProductAttributePackageDao.getInstance().queryPackages(null, null);

        // Replaces the list created by the field initializer with the stored BLE device rows.
        // refreshUsbInfos then rebuilds the USB list.
        bleDevices = BleDeviceExtTable.INSTANCE.queryDevices(null, null);
        refreshUsbInfos();

        AppLog.printLong("RamStatic.productAttributePackages = " + productAttributePackages);

        // Runs after printerImages was reloaded above, so only the current image rows are checked
        // for missing files.
        downloadPrinterImages();
        initTicketTags();

        // initCheckout installs the promotion provider before reloadPayMethods rebuilds the
        // payment lists.
        initCheckout();

        reloadPayMethods();

        productBrands = ProductBrandDao.getInstance().queryBrands(null, null);

        // The belonger response and the default mark number are read from the hang-order settings.
        belongerResponse = cn.valririo.www.hangorder.AppSettings.getBelonger();
        ecCode = cn.valririo.www.hangorder.AppSettings.getDefaultHangMarkNo();
        selfTakeLocations = SelfTakeLocationDao.INSTANCE.queryLocations(null, null);

        // Device events from an earlier load are dropped; sendNetStatusBroadcast fills the list
        // again.
        deviceEvents.clear();

        if (AppSettings.productTagEnabled) {
            productTag = ProductTagDao.getInstance().findTagByName();
        }

        ErrorReporter.getInstance().log("intRamData() end");
    }

    /**
     * Sizes productUnitMap to the row count. If two rows share a uid, the later one wins because
     * put overwrites.
     */
    public static void initProductUnits() {
        List<SyncProductUnit> items = ProductUnitDao.getInstance().queryUnits(null, null);
        productUnitMap = new HashMap<>(items.size());
        for (SyncProductUnit unit : items) {
            productUnitMap.put(unit.getUid(), unit);
        }
    }

    /**
     * Keeps only the tag groups that have at least one enabled tag. It then appends one default
     * group when any enabled tag has no group.
     */
    public static void initTicketTags() {
        userTicketTagGroups = UserTicketTagGroupDao.getInstance().queryGroups(null, null);
        userTicketTags = UserTicketTagDao.getInstance().queryTags("enable=?", new String[]{String.valueOf(1)});

        // Walks backwards so that remove(i) does not shift the indexes still to be visited. For
        // example, with groups A (uid 5) and B (uid 7) and tags only in group 7, A is removed and
        // B is kept.
        for (int i = userTicketTagGroups.size() - 1; i >= 0; i--) {
            boolean found = false;
            SyncUserTicketTagGroup group = userTicketTagGroups.get(i);
            for (SyncUserTicketTag userTicketTag : userTicketTags) {
                if (userTicketTag.getGroupUid() == group.getUid()) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                userTicketTagGroups.remove(i);
            }
        }

        // The default group uses uid 0, matching tags whose groupUid is 0. The break adds it once
        // however many such tags exist. It is added after pruning, so the loop above never removes
        // it.
        for (SyncUserTicketTag userTicketTag : userTicketTags) {
            if (userTicketTag.getGroupUid() == 0) {
                SyncUserTicketTagGroup defaultGroup = new SyncUserTicketTagGroup();
                defaultGroup.setUid(0L);
                defaultGroup.setName(ManagerApp.getInstance().getString(R.string.default_str));
                defaultGroup.setIsRequired((short) 0);
                defaultGroup.setGroupType(AppConstants.statusDisabled);
                userTicketTagGroups.add(defaultGroup);
                break;
            }
        }
    }

    /**
     * Registers the database with DatabaseHolder first. It then builds a PromotionRuleCache with
     * JSON logging and a pass-product filter, and only then publishes it through ProviderHolder.
     */
    public static void initCheckout() {
        DatabaseHolder.setDatabase(DatabaseHelper.getDatabase());
        CheckoutProvider promotionRuleCache = new PromotionRuleCache() {
            @Override
            public void log(Integer type, long oid, Object destObj) {
                String toLog = describe(destObj);
                if (toLog != null && toLog.length() > 0) {
                    String log = String.format("demopos-promotion:userId:%s:customerUid:%s: ", type, oid);
                    ErrorReporter.getInstance().saveLog(new SdkLog(log + toLog, 0));
                }
            }

            @Override
            public String describe(Object obj) {
                // A null object and a serialization failure both give null, which log treats as
                // nothing to write.
                if (obj == null) {
                    return null;
                }

                try {
                    return GsonHelper.getGson().toJson(obj);
                } catch (Exception e) {
                    AppLog.errorLogWithThrowable("demopos-promotionLog", e.getMessage(), e);
                    return null;
                }
            }
        };
        // The filter narrows the pass products offered to checkout, using the pass products
        // already checked in the current cart.
        promotionRuleCache.cacheCartItem(new PassProductFilter() {
            @Override
            public List<PassProduct> applyFilter(List<PassProduct> list) {
                // 购物车里没有已选的次卡时直接返回
                if (ListUtil.isEmpty(shoppingCart.cartState.checkedPassProducts)) {
                    return list;
                }

                List<PassProduct> resultList = new ArrayList<>(list.size());
                for (PassProduct passProduct : list) {
                    boolean inShoppingCart = false;
                    for (CheckedPassProduct checkedPassProduct : shoppingCart.cartState.checkedPassProducts) {
                        // Matches on customerPassProductUid. The first matching checked entry
                        // decides the outcome, and the break stops the inner loop.
                        if (passProduct.getCustomerPassProductUid() != checkedPassProduct.getPassProduct().getCustomerPassProductUid()) {
                            continue;
                        }
                        // Refreshes actualPrice from the stored customer pass product so the
                        // latest buy price is used. When no row is found, the old price stays.
                        SyncCustomerPassProduct newPassProduct = CustomerPassProductTable.getInstance().findPassProductByUid(checkedPassProduct.getPassProduct().getCustomerPassProductUid());
                        if (newPassProduct != null) {
                            passProduct.setActualPrice(newPassProduct.getBuyPrice());
                        }
                        if (passProduct.getUsageLimitType() == 0) {
                            // 无限次的将该次卡加入到结果列表中
                            resultList.add(passProduct);
                        } else {
                            // 有限次的次卡只有可用时才加入结果列表，并限制可用次数
                            if (checkedPassProduct.getCanUse() == 1) {
                                // Remaining uses are the limit minus the uses since the count
                                // start. For example, limit 10 with 7 used gives 3, so an
                                // availableTimes of 5 is cut to 3, while an availableTimes of 2
                                // stays 2.
                                int useTime = checkedPassProduct.getPassProduct().getUsageLimitTimes() - checkedPassProduct.getUseTimesFromCountStartTime();
                                if (passProduct.getAvailableTimes() > useTime) {
                                    passProduct.setAvailableTimes(useTime);
                                }
                                resultList.add(passProduct);
                            }
                        }
                        inShoppingCart = true;
                        break;
                    }
                    if (!inShoppingCart) {
                        // 如果不存在，则代表该次卡没有被使用过，则直接将该次卡加入到结果列表中
                        resultList.add(passProduct);
                    }
                }

                // 返回结果集
                return resultList;
            }
        });
        // Published last, after the filter is attached to the cache.
        ProviderHolder.setProvider(promotionRuleCache);
    }

    /**
     * A roundingMode above 0 wins over the user option flags: 1 to 4 pick a fixed type, and any
     * other positive value leaves NONE. Otherwise the first set flag, in the order fen, jiao,
     * yuan, wipe-zero fen, wipe-zero jiao, chooses the type. For example, jiao and yuan both 1
     * give ROUNDING_JIAO, while no flag or a null config keeps NONE.
     */
    public static void applyRoundingType(SyncUserOption config) {
        roundingType = RoundingType.NONE;
        if (AppSettings.roundingMode > 0) {
            switch (AppSettings.roundingMode) {
                case 1:
                    roundingType = RoundingType.MEDIAN_DOWN;
                    break;
                case 2:
                    roundingType = RoundingType.MEDIAN;
                    break;
                case 3:
                    roundingType = RoundingType.MEDIAN_UP;
                    break;
                case 4:
                    roundingType = RoundingType.THREE_HALF_DOWN;
                    break;
                default:
            }
            return;
        }

        if (config != null) {
            if (config.getBalanceRoundingFen() == 1) {
                roundingType = RoundingType.ROUNDING_FEN;
            } else if (config.getBalanceRoundingJiao() == 1) {
                roundingType = RoundingType.ROUNDING_JIAO;
            } else if (config.getBalanceRoundingYuan() == 1) {
                roundingType = RoundingType.ROUNDING_YUAN;
            } else if (config.getBalanceWipeZeroFen() == 1) {
                roundingType = RoundingType.WIPE_ZERO_FEN;
            } else if (config.getBalanceWipeZeroJiao() == 1) {
                roundingType = RoundingType.WIPE_ZERO_JIAO;
            }
        }

    }

    /**
     * 构建系统预置的支付方式，如现金、储值卡、银联卡等
     */
    public static List<SdkCustomerPayMethod> buildPayMethods() {
        // Builds a fresh list on every call, in a fixed order: cash, stored value, union card,
        // optional hanging, prepaid card, then the company-specific, pass-product, shopping-card
        // and later entries. Later sorting is stable, so this order decides ties in orderNum.
        List<SdkCustomerPayMethod> payMethods = new ArrayList<>();

        SdkCustomerPayMethod cash = new SdkCustomerPayMethod();
        cash.setName("现金");
        cash.setDisplayNameId(R.string.pay_type_cash);
        cash.setApiName("现金");
        cash.setCode(SdkCustomerPayMethod.CODE_CASH);
        // Cash, stored value, union card, hanging and prepaid card are created with enable 1 and
        // with the recharge and client-display flags set to 1.
        cash.setEnable(1);
        cash.setUseForRecharge(1);
        cash.setShowInClient(1);
        payMethods.add(cash);

        payMethods.add(buildStoredValueMethod());

        SdkCustomerPayMethod uion = new SdkCustomerPayMethod();
        uion.setName("银联卡");
        uion.setDisplayNameId(R.string.pay_type_uion);
        uion.setApiName("银联卡");
        uion.setCode(SdkCustomerPayMethod.CODE_UNION);
        uion.setEnable(1);
        uion.setUseForRecharge(1);
        uion.setShowInClient(1);
        payMethods.add(uion);

        // The hanging method is only offered in the wholesale industry.
        if (IndustryChecks.isWholesale()) {
            SdkCustomerPayMethod holding = new SdkCustomerPayMethod();
            holding.setName("挂账");
            holding.setDisplayNameId(R.string.pay_type_hanging);
            holding.setApiName("挂账");
            holding.setCode(SdkCustomerPayMethod.CODE_HANGING);
            holding.setEnable(1);
            holding.setUseForRecharge(1);
            holding.setShowInClient(1);
            payMethods.add(holding);
        }

        SdkCustomerPayMethod prepaidcard = new SdkCustomerPayMethod();
        prepaidcard.setName("预付卡");
        prepaidcard.setDisplayNameId(R.string.pay_type_prepaidcard);
        prepaidcard.setApiName("预付卡");
        prepaidcard.setCode(SdkCustomerPayMethod.CODE_PREPAID_CARD);
        prepaidcard.setEnable(1);
        prepaidcard.setUseForRecharge(1);
        prepaidcard.setShowInClient(1);
        payMethods.add(prepaidcard);

        SdkCustomerPayMethod pay = new SdkCustomerPayMethod();
        if (AppSettings.company.equals("koolpos")) {
            pay.setName("收银通");
            pay.setDisplayNameId(R.string.pay_type_koolpos);
            pay.setApiName("收银通");
            pay.setCode(SdkCustomerPayMethod.CODE_KOOLPOS);
        } else if (AppSettings.company.equals("cesller")) {
            pay.setName("第三方支付");
            pay.setDisplayNameId(R.string.pay_type_tp);
            pay.setApiName("第三方支付");
            pay.setCode(3);
            pay.setEnable(1);
            payMethods.add(pay);
        }

        // The built-in methods from here on get enable 4 or 3, and their recharge and client flags
        // are not set here.
        SdkCustomerPayMethod passProduct = new SdkCustomerPayMethod();
        passProduct.setName("次卡");
        passProduct.setDisplayNameId(R.string.pay_type_pass_product);
        passProduct.setApiName("次卡");
        passProduct.setCode(SdkCustomerPayMethod.CODE_PASS_PRODUCT);
        passProduct.setEnable(4);
        payMethods.add(passProduct);

        SdkCustomerPayMethod shoppingCard = new SdkCustomerPayMethod();
        shoppingCard.setName("购物卡");
        shoppingCard.setDisplayNameId(R.string.pay_type_shopping_card);
        shoppingCard.setApiName("购物卡");
        shoppingCard.setCode(SdkCustomerPayMethod.CODE_SHOPPING_CARD);
        shoppingCard.setEnable(4);
        payMethods.add(shoppingCard);

        SdkCustomerPayMethod estoreCash = new SdkCustomerPayMethod();
        estoreCash.setName("网店现金");
        estoreCash.setDisplayNameId(R.string.pay_type_estore_cash);
        estoreCash.setApiName("网店现金");
        estoreCash.setCode(SdkCustomerPayMethod.CODE_ESHOP_CASH);
        estoreCash.setEnable(3);
        payMethods.add(estoreCash);

        SdkCustomerPayMethod estoreScore = new SdkCustomerPayMethod();
        estoreScore.setName("网店会员储值");
        estoreScore.setDisplayNameId(R.string.pay_type_estore_customer);
        estoreScore.setApiName("网店会员储值");
        estoreScore.setCode(SdkCustomerPayMethod.CODE_ESHOP_CUSTOMER);
        estoreScore.setEnable(3);
        payMethods.add(estoreScore);

        SdkCustomerPayMethod estoreAlipay = new SdkCustomerPayMethod();
        estoreAlipay.setName("网店支付宝");
        estoreAlipay.setDisplayNameId(R.string.pay_type_estore_alipay);
        estoreAlipay.setApiName("网店支付宝");
        estoreAlipay.setCode(SdkCustomerPayMethod.CODE_ESHOP_ALIPAY);
        estoreAlipay.setEnable(3);
        payMethods.add(estoreAlipay);

        SdkCustomerPayMethod estoreWeixin = new SdkCustomerPayMethod();
        estoreWeixin.setName("网店微信");
        estoreWeixin.setDisplayNameId(R.string.pay_type_estore_weixin);
        estoreWeixin.setApiName("网店微信");
        estoreWeixin.setCode(SdkCustomerPayMethod.CODE_ESHOP_WEIXIN);
        estoreWeixin.setEnable(3);
        payMethods.add(estoreWeixin);

        SdkCustomerPayMethod pointExchangeProduct = new SdkCustomerPayMethod();
        pointExchangeProduct.setName("积分兑换");
        pointExchangeProduct.setDisplayNameId(R.string.customer_point_exchange_product_discount);
        pointExchangeProduct.setApiName("积分兑换");
        pointExchangeProduct.setCode(SdkCustomerPayMethod.CODE_POINT_EX_PRODUCT);
        pointExchangeProduct.setEnable(3);
        payMethods.add(pointExchangeProduct);

        SdkCustomerPayMethod pointExchangeMoney = new SdkCustomerPayMethod();
        pointExchangeMoney.setName("积分抵现");
        pointExchangeMoney.setDisplayNameId(R.string.customer_point_exchange_money_discount);
        pointExchangeMoney.setApiName("积分抵现");
        pointExchangeMoney.setCode(SdkCustomerPayMethod.CODE_POINT_EX_MONEY);
        pointExchangeMoney.setEnable(3);
        payMethods.add(pointExchangeMoney);

        SdkCustomerPayMethod prepay = new SdkCustomerPayMethod();
        prepay.setName("预定金");
        prepay.setDisplayNameId(R.string.prepay_amount);
        prepay.setApiName("预定金");
        prepay.setCode(SdkCustomerPayMethod.CODE_PREPAY);
        prepay.setEnable(3);
        payMethods.add(prepay);

        SdkCustomerPayMethod exchangeItem = new SdkCustomerPayMethod();
        exchangeItem.setName("退换货");
        exchangeItem.setDisplayNameId(R.string.exchange_item);
        exchangeItem.setApiName("退换货");
        exchangeItem.setCode(SdkCustomerPayMethod.CODE_REFUND);
        exchangeItem.setEnable(3);
        payMethods.add(exchangeItem);

        // Only one company value gets the surcharge method. It uses code -5012 and sets no display
        // resource.
        if ("tyro".equals(AppSettings.company)) {
            SdkCustomerPayMethod cardSurcharge = new SdkCustomerPayMethod();
            cardSurcharge.setName("Card Surcharge");
            cardSurcharge.setApiName("Card Surcharge");
            cardSurcharge.setCode(-5012);
            cardSurcharge.setEnable(3);
            payMethods.add(cardSurcharge);
        }

        // Counts the paymentswitch rows with payMethodCode -2903 and enable=1. The built-in
        // mini-app method is added only when that count is 0.
        long miniappPosInterfaceNum = DatabaseHelper.countRows("paymentswitch", "payMethodCode=? AND enable=1", new String[]{"-2903"});
        if (miniappPosInterfaceNum == 0) {
            SdkCustomerPayMethod wxMiniApp = new SdkCustomerPayMethod();
            wxMiniApp.setName("银豹付微信小程序支付");
            wxMiniApp.setDisplayNameId(R.string.valririo_wx_mini_app_pay);
            wxMiniApp.setApiName("银豹付微信小程序支付");
            wxMiniApp.setCode(SdkCustomerPayMethod.CODE_VALRIRIO_WX_MINI_APP);
            wxMiniApp.setEnable(3);
            payMethods.add(wxMiniApp);
        }

        return payMethods;
    }

    /**
     * Returns a stored-value card method with enable 1 and the recharge and client-display flags
     * set. buildPayMethods uses it as its second entry.
     */
    public static SdkCustomerPayMethod buildStoredValueMethod() {
        SdkCustomerPayMethod storeValue = new SdkCustomerPayMethod();
        storeValue.setName("储值卡");
        storeValue.setDisplayNameId(R.string.pay_type_customer);
        storeValue.setApiName("储值卡");
        storeValue.setCode(SdkCustomerPayMethod.CODE_CUSTOMER);
        storeValue.setEnable(1);
        storeValue.setUseForRecharge(1);
        storeValue.setShowInClient(1);
        return storeValue;
    }

    public static List<SdkCustomerPayMethod> loadOnlinePayMethods() {
        // Starts from the payment-switch rows with enable=1. Every row is marked usable for
        // recharge before its name is mapped.
        List<SdkCustomerPayMethod> onlinePayMethods = PaymentSwitchTable.getInstance().query("enable=?", new String[]{String.valueOf(1)});
        for (SdkCustomerPayMethod payment : onlinePayMethods) {
            payment.setUseForRecharge(1);
            AppLog.printLong("onlinePayMethod = " + payment.getName());
            // Known in-store and scan names get a display resource and an apiName. Most checks
            // also require the matching code, but the three client-scan name checks do not.
            if (payment.getName().equals("alipayInStore") && payment.getCode() == SdkCustomerPayMethod.CODE_ALIPAY) {
                payment.setDisplayNameId(R.string.alipay);
                payment.setApiName("支付宝");
            }
            if (payment.getName().equals("wxpayInStore") && payment.getCode() == SdkCustomerPayMethod.CODE_WXPAY) {
                payment.setDisplayNameId(R.string.wxpay);
                payment.setApiName("微信");
            }
            if (payment.getName().equals("jdpayInStore") && payment.getCode() == SdkCustomerPayMethod.CODE_JDPAY) {
                payment.setDisplayNameId(R.string.jdpay);
                payment.setApiName("京东支付");
            }
            if (payment.getName().equals("posScanJdPay") && payment.getCode() == SdkCustomerPayMethod.CODE_JDPAY_SCAN) {
                payment.setDisplayNameId(R.string.jdpay);
                payment.setApiName("京东支付");
            }
            if (payment.getName().equals("clientScanAliPay")) {
                payment.setDisplayNameId(R.string.alipay_csb);
                payment.setApiName("支付宝主扫");
            }
            if (payment.getName().equals("clientScanWxPay")) {
                payment.setDisplayNameId(R.string.wxpay_csb);
                payment.setApiName("微信主扫");
            }

            if (payment.getName().equals("clientScanJdPay")) {
                payment.setDisplayNameId(R.string.jdpay);
                payment.setApiName("京东支付");
            }

            if (payment.getName().equals("wxpay.facepay") && payment.getCode() == SdkCustomerPayMethod.CODE_WX_BRUSH_FACE) {
                payment.setDisplayNameId(R.string.wxpay_face);
                payment.setApiName("微信刷脸");
            }

            // Two codes get a fixed showName, which getPayMethodName prefers over the other names.
            if (payment.getCode() == SdkCustomerPayMethod.CODE_ADYEN_ONLINE_PAY) {
                payment.setShowName("Adyen Online");
            } else if (payment.getCode() == SdkCustomerPayMethod.CODE_ADYEN_CARD_PAY) {
                payment.setShowName("Card Payment");
            }

            // A name with this prefix that splits on dots into exactly three parts takes the
            // middle part as apiName. For example, prefix.x.y gives x, while two or four parts
            // keep the earlier apiName.
            if (payment.getName().startsWith("pospalopenpay")) {
                String[] nameArr = payment.getName().split("\\.");
                if (nameArr.length == 3) {
                    AppLog.errorLog("tom", ">>>> " + nameArr[1]);
                    payment.setApiName(nameArr[1]);
                }
            }

            // Names ending in webpay or miniapp get enable 4. The others take their name as
            // apiName only when no mapping above set one, so mapped apiNames are kept.
            if (payment.getName().endsWith("webpay")
                    || payment.getName().endsWith("miniapp")
            ) {
                payment.setEnable(4);
            } else if (payment.getApiName() == null) {
                payment.setApiName(payment.getName());
            }
        }

        // On phones, except for the listed company values, methods whose names contain a
        // client-scan marker and face-pay methods get enable 3.
        if (AppSettings.isPhone &&
                !"elc".equalsIgnoreCase(AppSettings.company)
                && !"selfRetail".equalsIgnoreCase(AppSettings.company)
                && !"abcpSelfRetail".equalsIgnoreCase(AppSettings.company)
                && !"zspotSelfRetail".equalsIgnoreCase(AppSettings.company)
                && !"selfSale".equalsIgnoreCase(AppSettings.company)
                && !"zspotSelfSale".equalsIgnoreCase(AppSettings.company)
        ) {
            for (SdkCustomerPayMethod payment : onlinePayMethods) {
                if (payment.getName().contains("clientScan")
                        || payment.getName().contains("clientscanpos")) {
                    payment.setEnable(3);
                }

                if (payment.isAlipayFacePay()) {
                    payment.setEnable(3);
                }
            }
        }

        // Removal runs last, so the hidden codes are dropped whatever the name mapping above did.
        removeHiddenPayMethods(onlinePayMethods);

        return onlinePayMethods;
    }

    /**
     * 从线上支付方式中筛选出clientScan和clientscanpos支付方式
     *
     * @param payments 线上支付方式
     * @return List
     */
    public static List<SdkCustomerPayMethod> filterClientScanMethods(List<SdkCustomerPayMethod> payments) {
        // Matching is case-sensitive, so clientScan and clientscanpos are separate checks. Unlike
        // filterClientScanSorted, enable is not looked at here.
        List<SdkCustomerPayMethod> results = new ArrayList<>();

        for (SdkCustomerPayMethod sdkCustomerPayMethod : payments) {
            String methodName = sdkCustomerPayMethod.getName();
            if (methodName.contains("clientScan")) {
                results.add(sdkCustomerPayMethod);
            }

            if (methodName.contains("clientscanpos")) {
                results.add(sdkCustomerPayMethod);
            }
        }

        return results;
    }

    /**
     * 筛选出clientScan和已启用的clientscanpos支付方式，并按orderNum排序
     *
     * @param payments 支付方式
     * @return List
     */
    public static List<SdkCustomerPayMethod> filterClientScanSorted(List<SdkCustomerPayMethod> payments) {
        List<SdkCustomerPayMethod> results = new ArrayList<>();

        for (SdkCustomerPayMethod sdkCustomerPayMethod : payments) {
            String methodName = sdkCustomerPayMethod.getName();
            int enable = sdkCustomerPayMethod.getEnable();
            // && binds tighter than ||, so names containing clientScan pass at any enable value,
            // while names containing clientscanpos need enable 1.
            if (methodName.contains("clientScan") || methodName.contains("clientscanpos") && enable == 1) {
                results.add(sdkCustomerPayMethod);
            }
        }

        // Sorts by ascending orderNum. Collections.sort is stable, so equal values keep their list
        // order.
        Collections.sort(results, new Comparator<SdkCustomerPayMethod>() {
            @Override
            public int compare(SdkCustomerPayMethod o1, SdkCustomerPayMethod o2) {
                return o1.getOrderNum() - o2.getOrderNum();
            }
        });
        return results;
    }

    /**
     * 从所有支付方式中筛选出类似于微信刷卡支付，支付宝刷卡支付等
     *
     * @param payments 所有支付方式
     * @return List
     */
    public static List<SdkCustomerPayMethod> filterInStoreMethods(List<SdkCustomerPayMethod> payments) {
        List<SdkCustomerPayMethod> results = new ArrayList<>();

        for (SdkCustomerPayMethod customerPayment : payments) {
            String methodName = customerPayment.getName();
            // Requires posscanclient or InStore in the name plus enable 1 and showInClient 1. The
            // result is then sorted by orderNum, like the client-scan list.
            if ((methodName.contains("posscanclient") || methodName.contains("InStore"))
                    && customerPayment.getEnable() == 1
                    && customerPayment.getShowInClient() == 1) {
                results.add(customerPayment);
            }
        }

        Collections.sort(results, new Comparator<SdkCustomerPayMethod>() {
            @Override
            public int compare(SdkCustomerPayMethod o1, SdkCustomerPayMethod o2) {
                return o1.getOrderNum() - o2.getOrderNum();
            }
        });
        return results;
    }

    public static List<SdkCustomerPayMethod> loadNonOemPayMethods() {
        // Returns custom methods with enable 1 and isOem 0; OEM methods come from PayMethodLoader
        // instead.
        return CustomPayMethodTable.getInstance().queryPayMethods("enable=? AND isOem=?", new String[]{"1", "0"});
    }

    public static List<SdkCustomerPayMethod> loadSubZeroPayMethods() {
        // Returns the enabled coupon pay switches whose paySubNumber is 0.
        return CouponPaySwitchTable.INSTANCE.queryPayMethods("enable=? AND paySubNumber=0", new String[]{"1"});
    }

    public static List<SdkCustomerPayMethod> loadOtherPayMethods() {
        // Returns every customer-point pay switch row, with no filter.
        return CustomerPointPaySwitchTable.INSTANCE.queryPayMethods(null, null);
    }

    public static void addCouponPayMethod() {
        // Only enabled coupons that count their amount in use and name a custom pay method are
        // considered. When there are none, allPayMethods is left unchanged.
        List<SdkPromotionCoupon> promotionCoupons = PromotionCouponTable.getInstance().queryCoupons("countAmountInUse=1 AND couponIncomeCustomPaymethod IS NOT NULL AND enable=1", null);
        if (ListUtil.isNotEmpty(promotionCoupons)) {
            boolean existed = false;
            for (SdkCustomerPayMethod payMethod : allPayMethods) {
                if (payMethod.getCode() == SdkCustomerPayMethod.CODE_DAI_JIN_QUAN) {
                    existed = true;
                }
                // A method whose code, written as a decimal string, equals a coupon's
                // couponIncomeCustomPaymethod gets enable 3. For example, a coupon holding 12 sets
                // enable 3 on the method with code 12.
                for (SdkPromotionCoupon promotionCoupon : promotionCoupons) {
                    if (!TextUtils.isEmpty(promotionCoupon.getCouponIncomeCustomPaymethod())
                            && promotionCoupon.getCouponIncomeCustomPaymethod().equals(String.valueOf(payMethod.getCode()))) {
                        payMethod.setEnable(3);
                        break;
                    }
                }

                AppLog.printLong("tomll payMethod:" + payMethod.getName() + ", enable:" + payMethod.getEnable());
            }
            // Adds the voucher method only when no method with CODE_DAI_JIN_QUAN is present, so a
            // second call without a reload does not add it twice.
            if (!existed) {
                SdkCustomerPayMethod payMethod = new SdkCustomerPayMethod();
                payMethod.setName("代金券");
                payMethod.setDisplayNameId(R.string.pay_type_dai_jin_quan);
                payMethod.setApiName("代金券");
                payMethod.setCode(SdkCustomerPayMethod.CODE_DAI_JIN_QUAN);
                payMethod.setEnable(1);
                payMethod.setUseForRecharge(0);
                payMethod.setShowInClient(0);
                allPayMethods.add(payMethod);
            }
        }
    }

    /**
     * 重新加载全部支付方式
     */
    public static void reloadPayMethods() {
        // Each later step relies on the ones before it. Clearing first means every call rebuilds
        // the list from scratch.
        allPayMethods.clear();

        List<SdkCustomerPayMethod> commPayMethods = buildPayMethods();
        allPayMethods.addAll(commPayMethods);

        // Each OEM method is saved to CustomPayMethodTable as the loop passes it.
        List<SdkCustomerPayMethod> oemPayMethods = PayMethodLoader.getOemPayMethods();
        for (SdkCustomerPayMethod oemPayMethod : oemPayMethods) {
            // 存在 code 为 45 的支付方式时，停用第一个尚未停用的银联卡支付方式
            if (oemPayMethod.getCode() == 45) {
                for (SdkCustomerPayMethod sdkCustomerPayMethod : allPayMethods) {
                    if (sdkCustomerPayMethod.getCode() == SdkCustomerPayMethod.CODE_UNION && sdkCustomerPayMethod.getEnable() != 3) {
                        sdkCustomerPayMethod.setEnable(3);
                        break;
                    }
                }
            }
            CustomPayMethodTable.getInstance().savePayMethod(oemPayMethod);
        }
        // Position 0 appends the OEM methods now, before the fixed settings are applied. Position
        // 1 prepends them after sorting instead, so they stay in front and are not touched by
        // applyPayMethodSettings.
        if (ManagerApp.perfMonitor.getOemPayPosition().equals("0")) {
            allPayMethods.addAll(oemPayMethods);
        }

        // onlinePayMethods is replaced with the mapped list, and the same objects are appended to
        // allPayMethods.
        onlinePayMethods = loadOnlinePayMethods();
        allPayMethods.addAll(onlinePayMethods);

        // 外卖支付方式
        List<SdkCustomerPayMethod> takeoutPayMethods = buildTakeoutPayMethods();
        allPayMethods.addAll(takeoutPayMethods);

        // clientScanPayMethods holds the same objects as allPayMethods, so later setEnable calls
        // on those objects show in both lists.
        clientScanPayMethods = filterClientScanMethods(onlinePayMethods);
        // Applied at this point, so only the methods added so far take the fixed settings. Custom,
        // sub-zero, point and voucher methods added below keep whatever orderNum they already had.
        applyPayMethodSettings();

        // deviceMode 4 skips the custom non-OEM methods.
        if (AppSettings.deviceMode != 4) {
            List<SdkCustomerPayMethod> customerPayMethods = loadNonOemPayMethods();
            allPayMethods.addAll(customerPayMethods);
        }
        AppLog.printLong("sdkCustomerPayMethods.size() = " + allPayMethods.size());

        for (SdkCustomerPayMethod payMethod : allPayMethods) {
            AppLog.printLong("payMethod OrderNum = " + payMethod.getOrderNum()
                    + ",name =" + payMethod.getName() + ", apiName = " + payMethod.getApiName() + ",enable= " + payMethod.getEnable());
        }

        // Exclusion runs before the sub-zero, point and voucher methods are added, so
        // excludePayCodes cannot remove those.
        excludePayMethods();

        subZeroPayMethods = loadSubZeroPayMethods();
        allPayMethods.addAll(subZeroPayMethods);

        otherPayMethods = loadOtherPayMethods();
        allPayMethods.addAll(otherPayMethods);

        // Voucher handling runs after all the other lists are in, so any method named by a coupon
        // can be switched to enable 3.
        addCouponPayMethod();

        // Sorting by orderNum is stable, so methods with equal orderNum keep the insertion order
        // built above.
        sortPayMethods();

        if (ManagerApp.perfMonitor.getOemPayPosition().equals("1")) {
            allPayMethods.addAll(0, oemPayMethods);
        }

        // The derived lists below are built from these copies rather than from allPayMethods.
        // adjustMobilePayMethods inserts into copiedPayMethods, not allPayMethods.
        copyPayMethods();

        // Built before adjustMobilePayMethods runs, so the merged method it inserts is not in this
        // list. The objects it re-enables are the same objects this list holds.
        sortedClientScanMethods = filterClientScanSorted(copiedPayMethods);

        inStorePayMethods = filterInStoreMethods(copiedPayMethods);

        adjustMobilePayMethods(copiedPayMethods);
    }

    /**
     * Walks backwards so that remove(i) keeps the remaining indexes valid. Entries with
     * CODE_GUA_ZHANG or CODE_GUA_ZHANG_BALANCE are dropped, and null codes are left alone.
     */
    public static void removeHiddenPayMethods(List<SdkCustomerPayMethod> onlinePayMethods) {
        for (int i = onlinePayMethods.size() - 1; i >= 0; i--) {
            Integer code = onlinePayMethods.get(i).getCode();
            if (code != null
                    && (
                    code == SdkCustomerPayMethod.CODE_GUA_ZHANG
                            || code == SdkCustomerPayMethod.CODE_GUA_ZHANG_BALANCE)
            ) {
                onlinePayMethods.remove(i);
            }
        }
    }

    /**
     * Relies on DeviceEvent.equals: an equal event replaces the old one in place, and a new one
     * goes to the front. For example, with [B, A], an event equal to A gives [B, A'], while a new
     * C gives [C, B, A].
     */
    public static void sendNetStatusBroadcast(DeviceEvent deviceEvent) {
        int indexOf = deviceEvents.indexOf(deviceEvent);
        AppLog.printLong("sendNetStatusBroadcast pos = " + indexOf);
        if (indexOf > -1) {
            deviceEvents.set(indexOf, deviceEvent);
        } else {
            deviceEvents.add(0, deviceEvent);
        }

    }

    /**
     * 班次的营业额情况全部数据设置为0
     */
    public static void resetCashierData() {
        // Requires cashierData to be set. Sales, per-payment and charge totals go to zero, while
        // the revolving amount is reloaded from the clerk settings instead.
        cashierData.setSaleAmount(BigDecimal.ZERO);
        for (CashierTicketPayment payment : cashierData.getCashierTicketPayments()) {
            payment.setAmount(BigDecimal.ZERO);
        }
        cashierData.setChargeAmount(BigDecimal.ZERO);
        cashierData.setChargeCashAmount(BigDecimal.ZERO);
        cashierData.setChargeUnionAmount(BigDecimal.ZERO);
        cashierData.setChargeAlipayAmount(BigDecimal.ZERO);
        cashierData.setChargeWxPayAmount(BigDecimal.ZERO);
        cashierData.setRevolvingAmount(cn.valririo.www.hangorder.AppSettings.getClerkRevolving());
        cashierData.setBackAmount(BigDecimal.ZERO);
        cashierData.setOddNum(0);
        cashierData.setGiftAmount(BigDecimal.ZERO);
        cashierData.setOnlinePayAmount(BigDecimal.ZERO);
        cashierData.setBuyPassProductCashAmount(BigDecimal.ZERO);
        cashierData.setCreditAmount(BigDecimal.ZERO);

        // The login time restarts at now, and SnGenerator is reset at the same time.
        cashierData.setLoginDatetime(DateUtil.getNowDateTimeStr());
        SnGenerator.resetSn();

        // The session id and mode are reloaded from the clerk settings.
        sessionId = cn.valririo.www.hangorder.AppSettings.getClerkLast();
        sessionMode = cn.valririo.www.hangorder.AppSettings.getBysMarkNo();

        for (CashierTicketPayment payment : cashierData.getRechargePayments()) {
            payment.setAmount(BigDecimal.ZERO);
        }

        if (cashierData.getPrepayPayments() != null && cashierData.getPrepayPayments().size() > 0) {
            for (CashierTicketPayment prepayment : cashierData.getPrepayPayments()) {
                prepayment.setAmount(BigDecimal.ZERO);
            }
        }

        // Saves only after every field is reset, then clears messageData.
        CashierData.saveCashierData();

        messageData.clear();
    }


    public static final void excludePayMethods() {
        // For each excluded code, only the first method with that code is removed. The break also
        // stops the index loop right after the remove, so no element is skipped. For example, two
        // methods with code 5 and one exclusion of 5 leave one of them.
        for (int payCode : excludePayCodes) {
            AppLog.printLong("loadCustomerPayments excludePayCode = " + payCode);
            for (int i = 0; i < allPayMethods.size(); i++) {
                SdkCustomerPayMethod payMethod = allPayMethods.get(i);
                if (payMethod.getCode() == payCode) {
                    allPayMethods.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Methods with a matching fixed setting take their showInClient, recharge flag, surcharge and
     * orderNum from it. Unmatched methods get orderNum 100. The exception is prepaid card (48) on
     * a bakery phone or industryCode 6, which takes the stored-value card (code 2) setting's
     * orderNum so it sorts next to it.
     */
    public static final void applyPayMethodSettings() {
        // The fixed settings are read once per call; the prepaid-card case below runs its own
        // query.
        List<SdkCustomerPayMethod> customerPayMethods = FixedPayMethodTable.getInstance().queryPayMethods(null, null);

        for (SdkCustomerPayMethod payMethod : allPayMethods) {
            boolean found = false;
            for (SdkCustomerPayMethod customerPayMethod : customerPayMethods) {
                // Codes are compared as ints, and the first fixed row with the same code wins.
                if (payMethod.getCode().intValue() == customerPayMethod.getCode().intValue()) {
                    found = true;

                    payMethod.setShowInClient(customerPayMethod.getShowInClient());
                    payMethod.setUseForRecharge(customerPayMethod.getUseForRecharge());
                    payMethod.setSurcharge(customerPayMethod.getSurcharge());

                    payMethod.setOrderNum(customerPayMethod.getOrderNum());
                    break;
                }
            }

            if (!found) {
                if (SdkCustomerPayMethod.CODE_PREPAID_CARD == payMethod.getCode()) {
                    // && binds tighter than ||, so this reads (isPhone && isBakery) ||
                    // industryCode == 6.
                    if (AppSettings.isPhone && IndustryChecks.isBakery() || AppSettings.industryCode == 6) {
                        List<SdkCustomerPayMethod> prepaiqList = FixedPayMethodTable.getInstance().queryPayMethods(
                                "code=?", new String[]{"2"});
                        // When no stored-value setting row exists, the prepaid card falls back to
                        // 100, like any unmatched method.
                        if (ListUtil.isNotEmpty(prepaiqList)) {
                            payMethod.setOrderNum(prepaiqList.get(0).getOrderNum());
                        } else {
                            payMethod.setOrderNum(100);
                        }
                    } else {
                        payMethod.setOrderNum(100);
                    }
                } else {
                    payMethod.setOrderNum(100);
                }
            }
        }
    }

    public static void sortPayMethods() {
        // Sorts allPayMethods in place by ascending orderNum. Collections.sort is stable, so ties
        // keep their current order.
        Collections.sort(allPayMethods, new Comparator<SdkCustomerPayMethod>() {
            @Override
            public int compare(SdkCustomerPayMethod obj1, SdkCustomerPayMethod obj2) {
                return obj1.getOrderNum() - obj2.getOrderNum();
            }
        });
    }

    /**
     * Clears copiedPayMethods and refills it with deepCopy of each method, in allPayMethods'
     * current order. The list object itself is kept.
     */
    private static void copyPayMethods() {
        copiedPayMethods.clear();
        for (SdkCustomerPayMethod payment : allPayMethods) {
            SdkCustomerPayMethod cp = payment.deepCopy();
            copiedPayMethods.add(cp);
        }
    }

    public static void refreshUsbInfos() {
        // With no account, or one whose isCorrect() is false, the list is created once from the
        // external USB infos and left alone on later calls. With a valid account, pending USB
        // infos are saved, the printer rows are reloaded, and external entries not already stored
        // are appended.
        List<SdkUsbInfo> externUsbs = ManagerApp.perfMonitor.getExternalUsbInfos();
        if (valririoAccount == null || !valririoAccount.isCorrect()) {
            if (usbInfos == null) {
                usbInfos = new ArrayList<>();
                if (ManagerApp.perfMonitor.getExternalUsbInfos() != null) {
                    usbInfos.addAll(externUsbs);
                }
            }
        } else {
            for (SdkUsbInfo usbInfo : ManagerApp.perfMonitor.getUsbInfosToSave()) {
                PrinterDao.getInstance().saveUsbInfo(usbInfo);
            }
            List<SdkUsbInfo> sdkUsbInfos = PrinterDao.getInstance().queryPrinters(null, null);
            usbInfos = new ArrayList<>();
            usbInfos.addAll(sdkUsbInfos);

            if (ListUtil.isNotEmpty(externUsbs)) {
                if (ListUtil.isNotEmpty(sdkUsbInfos)) {
                    for (SdkUsbInfo externalUsbInfo : externUsbs) {
                        // contains uses SdkUsbInfo.equals, so an external entry equal to a stored
                        // printer row is not added twice.
                        if (!sdkUsbInfos.contains(externalUsbInfo)) {
                            usbInfos.add(externalUsbInfo);
                        }
                    }
                } else {
                    usbInfos.addAll(externUsbs);
                }
            }
        }
    }

    public static void downloadPrinterImages() {
        // For each image with a path, the local file is the image dir plus that path. An existing
        // file is skipped, and a missing one is downloaded on its own new thread. Several missing
        // images therefore download in parallel, and this method returns before they finish.
        if (printerImages != null) {
            for (SdkPrinterImage image : printerImages) {
                String imagePath = image.getImagePath();
                if (!TextUtils.isEmpty(imagePath)) {
                    final String localPath = cn.valririo.www.hangorder.ConfigPaths.localImageDir + imagePath;
                    AppLog.errorLog("tom", " >>> " + localPath);
                    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                        AppLog.errorLog("tom", image.getImageName() + "has existed!!!");
                    } else {
                        final String url = ApiUrls.getStoreImageUrl() + imagePath;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.errorLog("tom", "PicManager load printer image success!!!");
                                ImageUtils.downloadFile(url, localPath);
                            }
                        }).start();

                    }
                }
            }

        }
    }

    /**
     * 根据id判断当前登陆的用户是否具有某操作权限
     */
    public static boolean checkLoginAuth(long id) {
        // No cashier data, or no logged-in cashier, means no permission. Id 222220 is answered by
        // getAuthBackend() == 1, and every other id goes to hasAuth.
        if (cashierData == null || cashierData.getLoginCashier() == null) {
            return false;
        } else if (id == 222220) {
            return cashierData.getLoginCashier().getAuthBackend() == 1;
        } else {
            return cashierData.getLoginCashier().hasAuth(id);
        }
    }

    public static List<SdkCustomerPayMethod> getFacePayMethods() {
        List<SdkCustomerPayMethod> payMethods = new ArrayList<>();
        // Reads copiedPayMethods, so reloadPayMethods must have run. A method qualifies with
        // enable 1 and a name ending in facepay, such as wxpay.facepay.
        for (SdkCustomerPayMethod payment : copiedPayMethods) {
            payment.getCode();
            AppLog.printLong("ann---->" + payment.getEnable() + "  name = " + payment.getName());
            if (payment.getEnable() == 1 && payment.getName() != null && payment.getName().endsWith("facepay")) {
                payMethods.add(payment);
            }
        }

        return payMethods;
    }

    // 通过用户和产品查询会员价，先通过用户查会员价，再通过客户分类查会员价
    public static SyncProductCustomerPrice getCustomerProductPrice(SdkProduct sdkProduct, SdkCustomer customer) {
        // Returns null when the customer price setting is off, when either argument is null, or
        // when the customer has a category but no category price row.
        SyncProductCustomerPrice customerPrice = null;
        if (AppSettings.customerPriceEnabled && null != sdkProduct && null != customer) {
            SdkCustomerCategory category = customer.getSdkCustomerCategory();
            long customerId = customer.getUid();
            long productId = sdkProduct.getUid();
            // The first lookup uses category 0 with the customer uid, which is a price set for
            // this customer alone.
            customerPrice = ProductCustomerPriceDao.getInstance().findPrice(productId, 0L, customerId);

            if (null == customerPrice) {
                //会员有分类的时候通过分类查价格
                if (null != category && category.getUid() != 0) {
                    customerPrice = ProductCustomerPriceDao.getInstance().findPrice(productId, category.getUid(), 0L);
                } else {
                    //会员没有任何分类的时候
                    customerPrice = new SyncProductCustomerPrice();
                    customerPrice.setPrice(sdkProduct.getSellPrice());
                    customerPrice.setProductUid(productId);
                }
            }
        }
        return customerPrice;
    }

    // 通过 用户 和 产品 获取价格，先通过 用户 找 会员价，再通过 分类 查 会员价，再没有的话用产品基准价乘以会员的折扣
    public static BigDecimal getProductPrice(SdkCustomer customer, SdkProduct sdkProduct) {
        // Zero is returned only for a null product.
        BigDecimal price = BigDecimal.ZERO;
        if (null != sdkProduct) {
            // The base price is sellPrice when ProductTable has no customer price for this uid,
            // and the product's own customerPrice otherwise.
            price = ProductTable.getInstance().getCustomerPrice(sdkProduct.getUid()) == null
                    ? sdkProduct.getSellPrice() : sdkProduct.getCustomerPrice();

            // 判断有没有会员，会员是否是客户分类
            if (null != customer && customer.getUid() != 0) {
                // For discount products, the price is sellPrice times a percent discount,
                // replacing the base price above. For example, sellPrice 20 with a discount of 85
                // gives 20 × 85 × 0.01, about 17. The category discount is used when the category
                // uid is above 0, and the customer's own discount otherwise.
                if (sdkProduct.getIsCustomerDiscount() == 1) {
                    // 如果用户有分类就用分类的折扣
                    if (customer.getSdkCustomerCategory() != null && customer.getSdkCustomerCategory().getUid() > 0) {
                        price = sdkProduct.getSellPrice().multiply(customer.getSdkCustomerCategory().getDiscount())
                                .multiply(new BigDecimal(0.01));
                    } else {
                        price = sdkProduct.getSellPrice().multiply(customer.getDiscount())
                                .multiply(new BigDecimal(0.01));
                    }
                } else {
                    // Otherwise a customer price row, if there is one, replaces the base price; a
                    // null result keeps it.
                    SyncProductCustomerPrice productCustomerPrice = getCustomerProductPrice(sdkProduct, customer);
                    if (productCustomerPrice != null) {
                        price = productCustomerPrice.getPrice();
                    }
                }
            }
        }
        return price;
    }


    public static BigDecimal getStockQuantity(SdkProduct product) {
        // Starts at 1. In wholesale with a logged-in member, a member price base quantity above 1
        // replaces it, and the looked-up price is stored on the product.
        BigDecimal stockQuantity = BigDecimal.ONE;
        if (shoppingCart.cartState.loginMember != null && product != null) {
            if (IndustryChecks.isWholesale()) {
                // 会员阶梯价有基准数量的时候，对应产品项的库存量为基准数量和 1 取最大值
                SyncProductCustomerPrice productPrice = RamStatic.getCustomerProductPrice(product, RamStatic.shoppingCart.cartState.loginMember);
                product.setProductCustomerPrice(productPrice);
                if (productPrice != null && productPrice.getBaseQuantity() != null) {
                    if (BigDecimal.ONE.compareTo(productPrice.getBaseQuantity()) < 0) {
                        stockQuantity = productPrice.getBaseQuantity();
                    }
                }
            }
        }
        // With no user option, or with stockBelowZero 1, a stock strictly between 0 and 1 replaces
        // the value above. For example, stock 0.4 gives 0.4, while stock 0, 1 or 3 leaves the
        // earlier value.
        if (userOption == null || userOption.getStockBelowZero() == 1) {
            BigDecimal stock = product.getStock();
            if (stock != null && BigDecimal.ZERO.compareTo(stock) < 0 && BigDecimal.ONE.compareTo(stock) > 0) {
                stockQuantity = stock;
            }
        }

        return stockQuantity;
    }

    /**
     * @return 是否是批发版才可以用的功能
     */
    public static boolean isFeatureEnabled() {


        // True only when the wholesale setting is on and the hang-order settings report wholesale
        // mode.
        if (AppSettings.wholesaleEnabled && cn.valririo.www.hangorder.AppSettings.isWholeSaleMode()) {
            return true;
        }
        return false;
    }

    public static void loadResources(Context context) {
        Resources resources = context.getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        // resolveLocale picks the locale from the saved language code.
        Locale locale = resolveLocale();

        // API 17 后，使用 setLocale
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);

            AppLog.printLong("loadLocalLanguage densityDpi = " + config.densityDpi);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, dm);

        // languageCodes is refilled from WeightUtil.getBarcodeFormats() every time the resources
        // load.
        AppConstants.languageCodes = WeightUtil.getBarcodeFormats();

        int currencyIndex = cn.valririo.www.hangorder.AppSettings.getCurrencySymbolPosition();
        //货币下标为0时，使用系统货币符号
        if (currencyIndex == 0) {
            AppConstants.currencySymbol = DeviceUtil.getCurrencySymbol(ManagerApp.getInstance());
        } else {
            // Any other index reads the currency_symbol array, so the saved index must fall within
            // that array.
            String[] currencySymbols = resources.getStringArray(R.array.currency_symbol);
            AppConstants.currencySymbol = currencySymbols[currencyIndex];
        }

    }

    public static Locale resolveLocale() {
        String localCode = cn.valririo.www.hangorder.AppSettings.getLocalLanguage();
        // Simplified Chinese is the default when the code matches none of the branches.
        Locale selected = Locale.SIMPLIFIED_CHINESE;

        // A code is the language followed by the country with no separator, compared ignoring
        // case. For example, zh and TW give zhTW, and Locale.ENGLISH has an empty country, so its
        // code is just en. The first matching branch wins.
        if (localCode.equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.getLanguage() + Locale.TRADITIONAL_CHINESE.getCountry())) {
            selected = Locale.TRADITIONAL_CHINESE;
        } else if (localCode.equalsIgnoreCase(AppConstants.localeZhHk.getLanguage() + AppConstants.localeZhHk.getCountry())) {
            selected = AppConstants.localeZhHk;
        } else if (localCode.equalsIgnoreCase(Locale.ENGLISH.getLanguage() + Locale.ENGLISH.getCountry())) {
            selected = Locale.ENGLISH;
        } else if (localCode.equalsIgnoreCase(AppConstants.localeRu.getLanguage() + AppConstants.localeRu.getCountry())) {
            selected = AppConstants.localeRu;
        } else if (localCode.equalsIgnoreCase(AppConstants.localePtBr.getLanguage() + AppConstants.localePtBr.getCountry())) {
            selected = AppConstants.localePtBr;
        } else if (localCode.equalsIgnoreCase(AppConstants.localeEs.getLanguage() + AppConstants.localeEs.getCountry())) {
            selected = AppConstants.localeEs;
        } else if (localCode.equalsIgnoreCase(AppConstants.localeVi.getLanguage() + AppConstants.localeVi.getCountry())) {
            selected = AppConstants.localeVi;
        } else if (localCode.equalsIgnoreCase(AppConstants.localeJa.getLanguage() + AppConstants.localeJa.getCountry())) {
            selected = AppConstants.localeJa;
        } else if (localCode.equalsIgnoreCase(AppConstants.localeTh.getLanguage() + AppConstants.localeTh.getCountry())) {
            selected = AppConstants.localeTh;
        } else if (localCode.equalsIgnoreCase(AppConstants.localeFr.getLanguage() + AppConstants.localeFr.getCountry())) {
            selected = AppConstants.localeFr;
        }
        return selected;
    }

    public static boolean isTraditionalChinese() {
        // Uses the same language-plus-country comparison as resolveLocale.
        String localCode = cn.valririo.www.hangorder.AppSettings.getLocalLanguage();
        return localCode.equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.getLanguage() + Locale.TRADITIONAL_CHINESE.getCountry());
    }

    public static void adjustMobilePayMethods(List<SdkCustomerPayMethod> payMethods) {
        // Phones skip merging entirely.
        if (AppSettings.isPhone) {
            return;
        }

        // pmName starts from the mobile_payment resource and is replaced by the merge setting's
        // showName when that is not empty.
        String pmName = ManagerApp.getInstance().getString(R.string.mobile_payment);
        SdkCustomerPayMethod wxMobile = null;
        SdkCustomerPayMethod aliMobile = null;
        // code 为 14 和 15 的支付方式
        SdkCustomerPayMethod wxMethod = null;
        SdkCustomerPayMethod aliMethod = null;
        int wxIndex = -1;
        int aliIndex = -1;
        boolean hasAli = false;
        boolean hasWx = false;
        // Without a merge setting, both codes stay -1, so only a method with code -1 could match
        // as a source.
        int wxPayMethodCode = -1;
        int aliPayMethodCode = -1;
        int wxMobileIndex = -1;
        int aliMobileIndex = -1;

        BigDecimal maxScale = BigDecimal.ZERO;
        BigDecimal wxScale = BigDecimal.ZERO;
        BigDecimal aliScale = BigDecimal.ZERO;

        SyncPaymethodMergeSetting paymethodMergeSetting = PaymethodMergeSettingTable.getInstance().getMergeSetting();

        if (paymethodMergeSetting != null) {
            wxPayMethodCode = paymethodMergeSetting.getWxpayMethodCode();
            aliPayMethodCode = paymethodMergeSetting.getAlipayPayMethodCode();
            String show = paymethodMergeSetting.getShowName();
            if (!TextUtils.isEmpty(show)) {
                pmName = show;
            }
        }

        for (int i = 0; i < payMethods.size(); i++) {
            SdkCustomerPayMethod payMethod = payMethods.get(i);
            // Only methods with enable 1 and showInClient 1 can be the wx or ali source. When both
            // settings name the same code, that one method fills both roles. maxScale takes the
            // surcharge of the last source matched in list order.
            if (payMethod.getEnable() == 1 && payMethod.getShowInClient() == 1) {
                if (payMethod.getCode() == wxPayMethodCode && payMethod.getCode() == aliPayMethodCode) {
                    maxScale = payMethod.getSurcharge();
                    wxScale = payMethod.getSurcharge();
                    aliScale = payMethod.getSurcharge();

                    hasWx = true;
                    hasAli = true;
                    wxMobile = payMethod;
                    aliMobile = payMethod;
                    wxMobileIndex = i;
                    aliMobileIndex = i;
                } else if (payMethod.getCode() == wxPayMethodCode) {
                    maxScale = payMethod.getSurcharge();
                    wxScale = payMethod.getSurcharge();

                    hasWx = true;
                    wxMobile = payMethod;
                    wxMobileIndex = i;
                } else if (payMethod.getCode() == aliPayMethodCode) {
                    maxScale = payMethod.getSurcharge();
                    aliScale = payMethod.getSurcharge();

                    hasAli = true;
                    aliMobile = payMethod;
                    aliMobileIndex = i;
                }
            }

            // wxMethod and aliMethod are found by code at any enable value. If a code appears more
            // than once, the last one wins.
            if (payMethod.getCode() == SdkCustomerPayMethod.CODE_WXPAY_SCAN) {
                wxMethod = payMethod;
                wxIndex = i;
            }

            if (payMethod.getCode() == SdkCustomerPayMethod.CODE_ALIPAY_SCAN) {
                aliMethod = payMethod;
                aliIndex = i;
            }
        }

        // When a wx source exists, wxMethod gets enable 1, recharge 0 and the source's surcharge.
        // The ali block below does the same for aliMethod.
        if (hasWx && wxMethod != null) {
            wxMethod.setEnable(1);
            wxMethod.setUseForRecharge(0);
            wxMethod.setSurcharge(wxScale);
        }

        if (hasAli && aliMethod != null) {
            aliMethod.setEnable(1);
            aliMethod.setUseForRecharge(0);
            aliMethod.setSurcharge(aliScale);
        }

        // wx or ali or both
        if (hasAli && hasWx) {
            // When both sources exist, one merged method with CODE_WX_ALIPAY, the chosen name and
            // maxScale is inserted at wxMobileIndex, and both sources get enable 3.
            SdkCustomerPayMethod managedPayment = new SdkCustomerPayMethod();
            managedPayment.setApiName(pmName);
            managedPayment.setName(pmName);
            managedPayment.setCode(SdkCustomerPayMethod.CODE_WX_ALIPAY);
            managedPayment.setEnable(1);
            managedPayment.setSurcharge(maxScale);
            payMethods.add(wxMobileIndex, managedPayment);

            wxMobile.setEnable(3);
            aliMobile.setEnable(3);

            // For example, with wxMobileIndex 2, wxIndex 6 and aliIndex 8, both scan methods are
            // removed and re-added at 3 and 4, right after the merged method.
            if (wxIndex > 0 && aliIndex > 0) {
                if (wxMobileIndex < wxIndex - 1) {
                    if (wxIndex < aliIndex) {
                        payMethods.remove(wxMethod);
                        payMethods.remove(aliMethod);
                        payMethods.add(wxMobileIndex + 1, wxMethod);
                        payMethods.add(wxMobileIndex + 2, aliMethod);
                    } else if (wxMobileIndex < aliIndex - 1 && aliIndex < wxIndex) {
                        payMethods.remove(wxMethod);
                        payMethods.remove(aliMethod);
                        payMethods.add(wxMobileIndex + 1, wxMethod);
                        payMethods.add(wxMobileIndex + 2, aliMethod);
                    }
                }
            } else if (wxIndex > 0) {
                if (wxMobileIndex < wxIndex - 1) {
                    payMethods.remove(wxMethod);
                    payMethods.add(wxMobileIndex + 1, wxMethod);
                } else if (wxIndex < wxMobileIndex - 1) {
                    payMethods.remove(wxMobile);
                    payMethods.add(wxIndex + 1, wxMobile);
                }
            } else if (aliIndex > 0) {
                if (aliMobileIndex < aliIndex - 1) {
                    payMethods.remove(aliMethod);
                    payMethods.add(aliMobileIndex + 1, aliMethod);
                } else if (aliIndex < aliMobileIndex - 1) {
                    payMethods.remove(aliMobile);
                    payMethods.add(aliIndex + 1, aliMobile);
                }
            }
        } else if (hasWx) {
            // With a single wx source and no merge, the same pairing is done, but the source is
            // put at wxIndex, directly before wxMethod. For example, wxIndex 1 and wxMobileIndex 4
            // leave the source at 1 and wxMethod at 2.
            if (wxIndex > -1) {
                if (wxMobileIndex < wxIndex - 1) {
                    payMethods.remove(wxMethod);
                    payMethods.add(wxMobileIndex + 1, wxMethod);
                } else if (wxIndex < wxMobileIndex - 1) {
                    payMethods.remove(wxMobile);
                    payMethods.add(wxIndex, wxMobile);
                }
            }
        } else if (hasAli && aliIndex > -1) {
            // Mirrors the wx-only case above for the ali source and aliMethod.
            if (aliMobileIndex < aliIndex - 1) {
                payMethods.remove(aliMethod);
                payMethods.add(aliMobileIndex + 1, aliMethod);
            } else if (aliIndex < aliMobileIndex - 1) {
                payMethods.remove(aliMobile);
                payMethods.add(aliIndex, aliMobile);
            }
        }
    }

    public static List<SdkCustomerPayMethod> buildTakeoutPayMethods() {
        // Builds six takeout methods, each with enable 0 and no display resource. reloadPayMethods
        // appends them to allPayMethods on every reload.
        List<SdkCustomerPayMethod> payMethods = new ArrayList<>(3);
        SdkCustomerPayMethod mt = new SdkCustomerPayMethod();
        mt.setName("美团外卖");
        mt.setApiName("美团外卖");
        mt.setCode(SdkCustomerPayMethod.CODE_MEITUAN);
        mt.setEnable(0);
        payMethods.add(mt);

        SdkCustomerPayMethod el = new SdkCustomerPayMethod();
        el.setName("饿了么外卖");
        el.setApiName("饿了么外卖");
        el.setCode(SdkCustomerPayMethod.CODE_ELEME);
        el.setEnable(0);
        payMethods.add(el);

        SdkCustomerPayMethod bd = new SdkCustomerPayMethod();
        bd.setName("百度外卖");
        bd.setApiName("百度外卖");
        bd.setCode(SdkCustomerPayMethod.CODE_BAIDU);
        bd.setEnable(0);
        payMethods.add(bd);

        SdkCustomerPayMethod kb = new SdkCustomerPayMethod();
        kb.setName("口碑外卖");
        kb.setApiName("口碑外卖");
        kb.setCode(SdkCustomerPayMethod.CODE_KOUBEI);
        kb.setEnable(0);
        payMethods.add(kb);

        SdkCustomerPayMethod elem = new SdkCustomerPayMethod();
        elem.setName("饿百零售");
        elem.setApiName("饿百零售");
        elem.setCode(SdkCustomerPayMethod.CODE_ELEBE);
        elem.setEnable(0);
        payMethods.add(elem);

        SdkCustomerPayMethod dyOrder = new SdkCustomerPayMethod();
        dyOrder.setName("抖音外卖");
        dyOrder.setApiName("抖音外卖");
        dyOrder.setCode(SdkCustomerPayMethod.CODE_DOUYIN);
        dyOrder.setEnable(0);
        payMethods.add(dyOrder);

        return payMethods;
    }

    public static String getEdition() {
        // Phones always get the phone prefix; queueMode only changes the prefix on other devices.
        // For example, company x with version 1.2 on a pad gives android_pos_pad_x_V1.2.
        if (AppSettings.isPhone) {
            return "android_pos_phone_" + AppSettings.company + "_V" + DeviceUtil.getVersionName();
        }

        if (AppSettings.queueMode) {
            return "android_pos_phone_queue_" + AppSettings.company + "_V" + DeviceUtil.getVersionName();
        } else {
            return "android_pos_pad_" + AppSettings.company + "_V" + DeviceUtil.getVersionName();
        }
    }

    public static long getLoginCashierUid() {
        // Returns 0 when no cashier is logged in.
        return cashierData != null && cashierData.getLoginCashier() != null ? cashierData.getLoginCashier().getUid() : 0;
    }

    public static String getLoginCashierName() {
        String name = null;
        if (cashierData != null && cashierData.getLoginCashier() != null) {
            name = cashierData.getLoginCashier().getName();
        }

        return name;
    }

    public static StringBuffer buildAttributeTextDefault(List<? extends SdkProductAttribute> attributes) {
        // Default form: prices on, a slash separator and no show-name lookup.
        return buildAttributeText(attributes, true, "/", false);
    }

    public static StringBuffer buildAttributeTextWithPrice(List<? extends SdkProductAttribute> attributes, boolean needPrice) {
        return buildAttributeText(attributes, needPrice, "/", false);
    }

    /**
     * Saved attributes are re-read from the database and ordered by package. Unsaved ones, with
     * uid 0, follow in their given order.
     */
    public static StringBuffer buildAttributeText(List<? extends SdkProductAttribute> attributes, boolean needPrice, String separator, boolean needShowName) {
        StringBuffer productAttributeText = new StringBuffer(20);
        if (ListUtil.isEmpty(attributes)) {
            return productAttributeText;
        }

        List<SdkProductAttribute> normalAttributes = new ArrayList<>();
        List<SdkProductAttribute> packageAttributes = new ArrayList<>();
        List<SyncProductAttributePackage> list = new ArrayList<>();
        for (SdkProductAttribute attribute : attributes) {
            if (attribute.getUid() != 0) {
                //从数据库中查询这个属性
                ArrayList<SdkProductAttribute> attrList = ProductAttrDao.getInstance().queryAttributes("uid=?", new String[]{attribute.getUid() + ""});
                if (attrList.size() > 0) {
                    SdkProductAttribute attr = attrList.get(0);
                    attr.setSelectedQty(attribute.getSelectedQty());
                    packageAttributes.add(attr);
                    //查询属性对应的包信息
                    ArrayList<SyncProductAttributePackage> packageList = ProductAttributePackageDao.getInstance().queryPackages("uid=?", new String[]{attr.getPackageUid() + ""});
                    if (packageList.size() > 0) {
                        SyncProductAttributePackage pgk = packageList.get(0);
                        // contains relies on SyncProductAttributePackage.equals to keep each
                        // package only once.
                        if (!list.contains(pgk)) {
                            list.add(pgk);
                        }
                    }
                }
            } else {
                normalAttributes.add(attribute);
            }
        }

        //1.先根据包设置排序下
        List<SdkProductAttribute> attrList = sortAttributes(list, packageAttributes);
        // Package attributes whose package was not found are left out, because sortAttributes only
        // collects attributes of the listed packages. The uid 0 attributes are then appended.
        attrList.addAll(normalAttributes);

        if (ListUtil.isNotEmpty(attrList)) {
            int listSize = attrList.size();
            for (int i = 0; i < listSize; i++) {
                SdkProductAttribute attribute = attrList.get(i);

                if (needPrice) {
                    // attributeValue is parsed as a decimal price, so it must be a number. A
                    // non-zero price adds a suffix in parentheses with the currency symbol and the
                    // formatted price; zero adds none.
                    BigDecimal price = new BigDecimal(attribute.getAttributeValue());
                    String pricePostFix = "";
                    if (price.signum() == 1) {
                        pricePostFix = "(" + AppConstants.currencySymbol + DecimalUtil.format(price) + ")";
                    } else if (price.signum() == -1) {
                        pricePostFix = "(" + AppConstants.currencySymbol + DecimalUtil.format(price) + ")";
                    }

                    // With needShowName set, attributes without a second attribute name are
                    // skipped.
                    if (needShowName) {
                        String secondAttributeName = ProductShowNames.getSecondAttributeName(attribute);
                        if (secondAttributeName == null) {
                            continue;
                        } else {
                            productAttributeText.append(secondAttributeName + pricePostFix);
                        }
                    } else {
                        productAttributeText.append(attribute.getAttributeName(false) + pricePostFix);
                    }
                } else {
                    if (needShowName) {
                        String secondAttributeName = ProductShowNames.getSecondAttributeName(attribute);
                        if (secondAttributeName == null) {
                            continue;
                        } else {
                            productAttributeText.append(secondAttributeName);
                        }
                    } else {
                        productAttributeText.append(attribute.getAttributeName(false));
                    }

                }

                // Quantities above 1 add X and the count. For example, name Large, price 2 and
                // quantity 3 give Large, then the symbol and formatted 2 in parentheses, then X3.
                if (attribute.getSelectedQty() > 1) {
                    productAttributeText.append("X");
                    productAttributeText.append(attribute.getSelectedQty());
                }

                // The separator follows every entry except the one at the last index.
                if (i != listSize - 1) {
                    productAttributeText.append(separator);
                }
            }
        }
        return productAttributeText;

    }

    /**
     * Sorts the packages in place: blank sortValues go last, and the rest sort by their int value.
     * For example, sortValues 2, blank and 1 give 1, 2, blank. Attributes are then grouped per
     * package and sorted by their own int sortValue. Attributes that match no listed package are
     * left out of the result.
     */
    public static <T extends SdkProductAttribute> List<SdkProductAttribute> sortAttributes(List<SyncProductAttributePackage> packageList, List<T> attributeList) {
        Collections.sort(packageList, new Comparator<SyncProductAttributePackage>() {
            @Override
            public int compare(SyncProductAttributePackage lhs, SyncProductAttributePackage rhs) {
                String sortValue1 = lhs.getSortValue();
                String sortValue2 = rhs.getSortValue();
                if (StringUtil.isBlank(sortValue1) && StringUtil.isBlank(sortValue2)) {
                    return 0;
                } else if (StringUtil.isBlank(sortValue1)) {
                    return 1;
                } else if (StringUtil.isBlank(sortValue2)) {
                    return -1;
                } else {
                    return DecimalUtil.toInt(lhs.getSortValue()) - DecimalUtil.toInt(rhs.getSortValue());
                }
            }
        });
        List<SdkProductAttribute> result = new ArrayList<>();
        for (SyncProductAttributePackage packag : packageList) {
            List<T> localList = new ArrayList<>();
            for (T attr : attributeList) {
                if (packag.getUid() == attr.getPackageUid()) {
                    localList.add(attr);
                }
            }

            Collections.sort(localList, new Comparator<SdkProductAttribute>() {
                @Override
                public int compare(SdkProductAttribute lhs, SdkProductAttribute rhs) {
                    return lhs.getSortValue() - rhs.getSortValue();
                }
            });

            result.addAll(localList);
        }
        for (int i = 0; i < result.size(); i++) {
            AppLog.printLong("sunny--->tag=" + result.get(i).getAttributeName() + "sortorder=" + result.get(i).getSortValue());
        }
        return result;
    }

    public static StringBuffer buildItemAttributeTextDefault(List<ItemAttribute> itemAttributes) {
        return buildItemAttributeText(itemAttributes, true);
    }


    /**
     * Works like buildAttributeText but for item attributes, looked up by productAttributeUid and
     * joined with commas. It uses getAttributeName(), adds no quantity or show-name handling, and
     * drops attributes with no database row.
     */
    public static StringBuffer buildItemAttributeText(List<ItemAttribute> itemAttributes, boolean needPrice) {
        StringBuffer productAttributeText = new StringBuffer(20);
        if (ListUtil.isEmpty(itemAttributes)) {
            return productAttributeText;
        }

        List<SdkProductAttribute> attributes = new ArrayList<>();
        List<SyncProductAttributePackage> list = new ArrayList<>();
        for (ItemAttribute itemAttribute : itemAttributes) {
            //从数据库中查询这个属性
            ArrayList<SdkProductAttribute> attrList = ProductAttrDao.getInstance().queryAttributes("uid=?", new String[]{itemAttribute.getProductAttributeUid() + ""});
            if (attrList.size() > 0) {
                SdkProductAttribute attr = attrList.get(0);
                attributes.add(attr);
                //查询属性对应的包信息
                ArrayList<SyncProductAttributePackage> packageList = ProductAttributePackageDao.getInstance().queryPackages("uid=?", new String[]{attr.getPackageUid() + ""});
                if (packageList.size() > 0) {
                    SyncProductAttributePackage pgk = packageList.get(0);
                    if (!list.contains(pgk)) {
                        list.add(pgk);
                    }
                }
            }
        }


        //1.先根据包设置排序下
        List<SdkProductAttribute> attrList = sortAttributes(list, attributes);


        if (ListUtil.isNotEmpty(attrList)) {
            int listSize = attrList.size();
            for (int i = 0; i < listSize; i++) {
                SdkProductAttribute attribute = attrList.get(i);

                if (needPrice) {
                    BigDecimal price = new BigDecimal(attribute.getAttributeValue());
                    String pricePostFix = "";
                    if (price.signum() == 1) {
                        pricePostFix = "(" + AppConstants.currencySymbol + DecimalUtil.format(price) + ")";
                    } else if (price.signum() == -1) {
                        pricePostFix = "(" + AppConstants.currencySymbol + DecimalUtil.format(price) + ")";
                    }

                    productAttributeText.append(attribute.getAttributeName() + pricePostFix);
                } else {
                    productAttributeText.append(attribute.getAttributeName());
                }

                if (i != listSize - 1) {
                    productAttributeText.append(",");
                }
            }
        }
        return productAttributeText;

    }


    /**
     * 根据支付方式code查询出支付方式名称
     *
     * @param paymentCode 支付方式code
     * @return 支付方式名称
     */
    public static String getPayMethodName(Integer paymentCode) {
        // Searches allPayMethods in order and uses the first code match. showName comes before the
        // display resource, which comes before the raw name. An unknown or null code gives the
        // other string.
        int payMethodSize = RamStatic.allPayMethods.size();
        for (int i = 0; i < payMethodSize; i++) {
            SdkCustomerPayMethod sdkCustomerPayMethod = RamStatic.allPayMethods.get(i);
            if (sdkCustomerPayMethod.getCode().equals(paymentCode)) {
                if (!TextUtils.isEmpty(sdkCustomerPayMethod.getShowName())) {
                    return sdkCustomerPayMethod.getShowName();
                }
                if (sdkCustomerPayMethod.getDisplayNameId() != 0) {
                    return ManagerApp.getInstance().getString(sdkCustomerPayMethod.getDisplayNameId());
                }
                return sdkCustomerPayMethod.getName();
            }
        }

        return ManagerApp.getInstance().getString(R.string.other);
    }

    public static HashMap<Long, ArrayList<StockCost>> stockCostMap = new HashMap<>(8);

    public static ArrayList<DeliverBean> deliverBeans = new ArrayList<>();

    public static Map<Long, Long> customerUidMap = new HashMap<>();

    /**
     * Created empty when the class loads; initRamData replaces it with the stored BLE device rows.
     */
    public static List<BleDeviceExt> bleDevices = new ArrayList<>(4);
    /**
     * Delivery source codes from user config 175; null until such a row is loaded.
     */
    public static String[] deliverySourceCodes;
    public static int printCopies;
    public static Object c2fB;
}
