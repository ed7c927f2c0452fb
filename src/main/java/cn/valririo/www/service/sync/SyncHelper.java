/*
 * Applies server-side data changes to this point-of-sale client and refreshes local tables, the
 * caches in RamStatic and AppConfig, and open screens through RefreshEvent and other bus events.
 * Changes arrive in two forms: typed sync messages and generic sync definitions. A singleton
 * registered on the Otto bus runs the pull cycle. requestPollInit stores a batch size and a
 * postBackKey cursor, then two daemon timers keep requesting changed entity keys and confirming
 * handled ones, and the replies come back through onHttpRespond, routed by request tag.
 * SyncRecordDao tracks each key through state 0 when listed, 1 once applied after a key query, and
 * 2 once confirmed or when a pushed definition is recorded. Web-order pushes, AI training
 * commands, remote debug uploads and paged reloads of named entity classes are handled alongside.
 */
package cn.valririo.www.service.sync;

import android.text.TextUtils;

import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.garravan.valririo.sync.SyncDSL;
import cn.garravan.valririo.sync.SyncDefinition;
import cn.garravan.valririo.sync.SyncDefinitionItem;
import cn.garravan.valririo.sync.SyncDefinitionItemExecuteResult;
import cn.garravan.valririo.sync.SyncService;
import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.entity.SyncCategory;
import cn.garravan.valririo.sync.entity.SyncCustomerPrivilegeCardRule;
import cn.garravan.valririo.sync.entity.SyncNotification;
import cn.garravan.valririo.sync.entity.SyncProductAttribute;
import cn.garravan.valririo.sync.entity.SyncProductAttributeMapping;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.garravan.valririo.sync.entity.SyncRfidProductBinding;
import cn.garravan.valririo.sync.entity.SyncTableServiceBell;
import cn.garravan.valririo.sync.entity.SyncUhfRfidProductBinding;
import cn.garravan.valririo.sync.entity.SyncUserOption;
import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.ConditionExpression;
import cn.garravan.valririo.sync.query.Expression;
import cn.garravan.valririo.sync.query.Field;
import cn.garravan.valririo.sync.query.QueryStep;
import cn.garravan.valririo.sync.query.SelectResult;
import cn.valririo.network.entity.NotifyMessage;
import cn.valririo.www.ai.sync.AiImageSync;
import cn.valririo.www.ai.sync.AiStudyReporter;
import cn.valririo.www.ai.sync.AiSyncVerifier;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ReceiptUtil;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.api.ApiRequests;
import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.db.AiFreshMappingDao;
import cn.valririo.www.db.AppointmentDao2;
import cn.valririo.www.db.CaseProductItemDao;
import cn.valririo.www.db.CashierDao;
import cn.valririo.www.db.CategoryOptionTable;
import cn.valririo.www.db.CategoryTable;
import cn.valririo.www.db.ClientPrinterTable;
import cn.valririo.www.db.CustomerPointExchangeProductDao;
import cn.valririo.www.db.CustomerPointRuleDao;
import cn.valririo.www.db.CustomerPrivilegeCardRuleTable;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.DiscardReasonDao;
import cn.valririo.www.db.GuiderDao;
import cn.valririo.www.db.HangOrderDao2;
import cn.valririo.www.db.LabelTemplateDao;
import cn.valririo.www.db.LearnedListDao;
import cn.valririo.www.db.NeedAllocationOrderDao;
import cn.valririo.www.db.NotificationDao;
import cn.valririo.www.db.PassProductTable;
import cn.valririo.www.db.PaymentConfigTable;
import cn.valririo.www.db.PrinterImageDao;
import cn.valririo.www.db.ProductAttrDao;
import cn.valririo.www.db.ProductAttributeMappingDao;
import cn.valririo.www.db.ProductAttributePackageDao;
import cn.valririo.www.db.ProductCkDao;
import cn.valririo.www.db.ProductOrderRefundRequestTable;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.PromotionCouponTable;
import cn.valririo.www.db.PromotionOptionPackageTable;
import cn.valririo.www.db.PromotionRuleTable;
import cn.valririo.www.db.RestaurantAreaDb;
import cn.valririo.www.db.RfidProductBindingDao;
import cn.valririo.www.db.SecondScreenAdDao;
import cn.valririo.www.db.SyncDao;
import cn.valririo.www.db.SyncRecordDao;
import cn.valririo.www.db.SystemBroadcastDao;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.db.TicketItemDao;
import cn.valririo.www.db.UhfRfidProductBindingTable;
import cn.valririo.www.db.UserOptionTable;
import cn.valririo.www.db.UserTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.hangorder.ManagerHangReceipt;
import cn.valririo.www.hangorder.TicketStockHelper;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.SignedJsonRequest;
import cn.valririo.www.http.config.ApiConfigManager;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.http.vo.SyncData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.AiSyncCmd;
import cn.valririo.www.mo.Appointment;
import cn.valririo.www.mo.AppointmentTable;
import cn.valririo.www.mo.LearnedListManagement;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkProductCK;
import cn.valririo.www.mo.SdkSyncAppointmentContent;
import cn.valririo.www.mo.SdkSystemNotification;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.kdsV2Valririo.ClientIpMo;
import cn.valririo.www.notice.NoticeInfo;
import cn.valririo.www.notice.NoticePlayer;
import cn.valririo.www.otto.AcceptanceNoticeEvent;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ClientDisplayEvent;
import cn.valririo.www.otto.HangEvent;
import cn.valririo.www.otto.PrivilegeCardRuleEvent;
import cn.valririo.www.otto.ProductFlowEvent;
import cn.valririo.www.otto.ProductPriceScheduleEvent;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.otto.SortingTaskEvent;
import cn.valririo.www.otto.TalkEvent;
import cn.valririo.www.otto.ToastEvent;
import cn.valririo.www.otto.WebOrderEvent;
import cn.valririo.www.pendingorder.ServiceBellHandler;
import cn.valririo.www.pendingorder.StockOccupation;
import cn.valririo.www.pendingorder.TableOrderManager;
import cn.valririo.www.print.receipt.StoreNotificationPrint;
import cn.valririo.www.print.receipt.TicketReceiptBuilder;
import cn.valririo.www.queue.SyncSystemBroadcast;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.terminal.TerminalDeviceReporter;
import cn.valririo.www.upload.LogUploader;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.TaskRunner;
import cn.valririo.www.util.json.JsonUtil;
import cn.valririo.www.vo.AppointmentTableStatus;
import cn.valririo.www.vo.HangPaymentInfo;
import cn.valririo.www.vo.OrderStateResult;
import cn.valririo.www.vo.SdkCaseProductItem;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkCategoryOption;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkLabelPrintingTemplate;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkPromotionCoupon;
import cn.valririo.www.vo.SdkRemovalEntity;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkSync;
import cn.valririo.www.vo.SdkSyncRecord;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketAdd;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkUser;
import cn.valririo.www.vo.SyncEntityKeys;
import cn.valririo.www.vo.SyncPollInitData;
import cn.valririo.www.vo.SyncProductOrderRefundRequest;
import cn.valririo.www.vo.ai.AiFreshMapping;
import cn.valririo.www.vo.notification.NotifyData;
import cn.valririo.www.vo.notification.NotifyMessageDetail;
import cn.valririo.www.vo.web_order.NewPendingWebOrder;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;
import cn.valririo.www.vo.web_order.ProductOrderInfo;
import cn.valririo.www.vo.web_order.SdkSocketOrder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsafen.RecognitionRegistry;
import com.squareup.otto.Subscribe;
import com.tencent.wcdb.database.SQLiteConstraintException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lives from the first getInstance until destroy. Its own fields hold only the polling timers, the
 * pending confirmation batch and a few cached DAO singletons; the data it applies goes into DAO
 * tables and into static state shared with the rest of the app.
 */
public class SyncHelper {

    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance
     * builds a fresh helper that registers on the bus again.
     */
    private static SyncHelper instance;
    /**
     * Evaluates to "SyncHelper-" because the constructor is private and no subclass can exist.
     * onHttpRespond compares incoming response tags with this prefix joined to one of the four
     * suffixes below, for example "SyncHelper-querySyncEntityKeys".
     */
    private String tag = getClass().getSimpleName() + "-";

    /**
     * 客户端拉取执行列表的时间间隔
     */
    public static long syncPollIntervalMs = 5 * 60 * 1000;
    /**
     * Created by startPolling and cancelled by destroy. It runs requestEntityKeys every
     * syncPollIntervalMs, which is 5 * 60 * 1000 = 300000 ms, and the first run starts right after
     * scheduling.
     */
    private Timer pollTimer;

    /**
     * 批量确认同步信息的时间间隔
     */
    public static long syncConfirmIntervalMs = 10 * 60 * 1000;
    /**
     * Created by startConfirmPolling and cancelled by destroy. Every syncConfirmIntervalMs, 10 *
     * 60 * 1000 = 600000 ms, it reloads the state-1 records and reports them to the server as
     * confirmed.
     */
    private Timer confirmTimer;

    /**
     * Suffixes for the request tags. Each one belongs to the server sync endpoint whose request
     * carries it, and onHttpRespond uses the full tag to pick the branch that parses the reply.
     */
    public final String queryByEntityKeysTag = "querySyncByEntityKeys";
    public final String pollInitDataTag = "getSyncPollInitData";
    public final String queryEntityKeysTag = "querySyncEntityKeys";
    public final String addConfirmedTag = "addSyncConfirmed";
    /**
     * Set true by either start method and false by destroy. The timer tasks check it before doing
     * any work, and startSyncIfNeeded reads it through isPolling so it does not schedule a second
     * pair of timers.
     */
    private boolean polling = false;
    private Gson gson = GsonHelper.getGson();
    /**
     * Table of raw typed sync messages, used here for stock-flow syncs and for the unconfirmed
     * count. It is separate from SyncRecordDao, which tracks definition keys and their states.
     */
    private SyncDao syncRecordManager;
    private ProductTable productManager;
    private RestaurantAreaDb areaManager;
    private ProductAttrDao attributeManager;
    private CaseProductItemDao caseProductManager;
    /**
     * Batch of state-1 records, loaded by the confirm timer and sent by sendSyncConfirmed. When
     * the addSyncConfirmed reply succeeds, the records then held in this field are moved to state
     * 2. The timer replaces the list on every tick.
     */
    private List<SdkSyncRecord> pendingRecords;
    /**
     * Created on the first self-service hang-order payment in a restaurant setup and reused for
     * later payments.
     */
    private TableOrderManager hangOrderHandler = null;

    /**
     * Caches the DAO singletons that handleSync uses and starts with an empty confirmation batch.
     * The constructor is private, so instances come only from getInstance.
     */
    private SyncHelper() {
        syncRecordManager = SyncDao.getInstance();
        productManager = ProductTable.getInstance();
        areaManager = RestaurantAreaDb.getInstance();
        attributeManager = ProductAttrDao.getInstance();
        caseProductManager = CaseProductItemDao.getInstance();
        pendingRecords = new ArrayList<>();

        AppLog.errorLog("sync", "===================================register");
        // Registration lets the @Subscribe method onHttpRespond receive the ApiRespondData objects
        // posted on the bus. destroy undoes it.
        BusProvider.getInstance().register(this);
    }

    /**
     * Double-checked creation. The outer test skips the lock once an instance exists. The inner
     * test, under the class lock, stops two racing threads from each building a helper and
     * registering it on the bus.
     */
    public static SyncHelper getInstance() {
        if (instance == null) {
            synchronized (SyncHelper.class) {
                if (instance == null) {
                    instance = new SyncHelper();
                }
            }
        }
        return instance;
    }

    /**
     * True from the first startPolling or startConfirmPolling call until destroy runs.
     */
    public boolean isPolling() {
        return polling;
    }

    /**
     * Applies one sync message. compareRecord is true when the message was fetched through
     * querySyncByEntityKeys after a key listing, and false when it was pushed through
     * handleSync(List). The method is synchronized on the helper, so concurrent callers apply
     * messages one after another. Only the TYPE_NEW branch reads compareRecord, and it uses it to
     * decide how duplicates are detected.
     */
    public synchronized void handleSync(SdkSync sdkSync, boolean compareRecord) {
        AppLog.printLong("XXXXXXX sdkSync.getSyncTypeNumber() = " + sdkSync.getSyncTypeNumber());
        // In limited sync mode every typed message is dropped here and only generic sync
        // definitions go through.
        if (AppConfig.limitedSyncMode && sdkSync.getSyncTypeNumber() != SdkSync.TYPE_NEW) {
            return;
        }
        // The payload shape depends on the type. Stock flows, categories, products, coupons,
        // category options and case items come as a JSON list. Tags, areas, guiders, clerks, users
        // and user options come as a single object. Deletions come as a removal entity holding
        // uids.
        String data = sdkSync.getJson();
        switch (sdkSync.getSyncTypeNumber()) {
            case SdkSync.TYPE_STOCKFLOW_IN:
            case SdkSync.TYPE_STOCKFLOW_OUT:
            case SdkSync.TYPE_STOCK_TRANSFER: {
                // Stock-flow messages are ignored entirely when registerMode is 2 or when product
                // flow is disabled in AppConfig. Nothing is stored in either case.
                if (AppConfig.registerMode == 2) {
                    return;
                }

                if (!AppConfig.productFlowEnabled) {
                    return;
                }

                // The raw message is stored in SyncDao before its rows are parsed, so it is
                // included by refreshMsgFlowSyncCount, which counts rows of this table with
                // confirmed equal to 0.
                syncRecordManager.insert(sdkSync);
                ProductCkDao productCkManager = ProductCkDao.getInstance();
                Type listProductCk = new TypeToken<List<SdkProductCK>>() {
                }.getType();
                // Gson builds the stock rows from the payload. A null or empty list stores nothing
                // further and skips the event below.
                List<SdkProductCK> productCks = gson.fromJson(data, listProductCk);
                if (productCks != null && productCks.size() > 0) {
                    for (SdkProductCK productCk : productCks) {
                        // Each row is stamped with the message uid so the stock rows can be tied
                        // back to the message they came from.
                        productCk.setSyncUid(sdkSync.getUid());
                        productCkManager.insertOrUpdate(productCk);
                    }
                    // Only registerMode 0 raises the flow event. Stock-in gives event type 0 and
                    // stock-out gives type 1, and both refresh the unconfirmed count. A transfer
                    // leaves the event type unset and does not refresh the count.
                    if (AppConfig.registerMode == 0) {
                        ProductFlowEvent productFlowEvent = new ProductFlowEvent();
                        if (sdkSync.getSyncTypeNumber() == SdkSync.TYPE_STOCKFLOW_IN) {
                            productFlowEvent.setType(0);
                            refreshMsgFlowSyncCount();
                        } else if (sdkSync.getSyncTypeNumber() == SdkSync.TYPE_STOCKFLOW_OUT) {
                            productFlowEvent.setType(1);
                            refreshMsgFlowSyncCount();
                        }
                        productFlowEvent.setSdkSync(sdkSync);
                        // The event is posted only in online mode; offline, the rows are stored
                        // silently.
                        if (RamStatic.isOnlineMode) {
                            BusProvider.getInstance().post(productFlowEvent);
                        }
                    }
                }
                break;
            }

            case SdkSync.TYPE_PRODUCT_DEL:
            case SdkSync.TYPE_CATEGORY_DEL:
            case SdkSync.TYPE_CUSTOMER_DEL:
            case SdkSync.TYPE_CLERK_DEL:
            case SdkSync.TYPE_GUIDER_DEL:
            case SdkSync.TYPE_SUPPLIER_DEL:
            case SdkSync.TYPE_RESTAURANT_AREA_DEL:
            case SdkSync.TYPE_TAG_DEL:
            case SdkSync.TYPE_CASEITEM_DEL: {
                // Deletions carry only uids. The inner switch picks the table by type, and types
                // without a branch below leave local data unchanged.
                SdkRemovalEntity result = gson.fromJson(data, SdkRemovalEntity.class);
                List<Long> uids = result.getUids();

                switch (sdkSync.getSyncTypeNumber()) {
                    // Each category is deleted through a SyncCategory that carries just its uid.
                    // One RefreshEvent of type 10, flagged as a delete, then carries the full uid
                    // list so listeners can drop those categories.
                    case SdkSync.TYPE_CATEGORY_DEL:
                        CategoryTable manager = CategoryTable.getInstance();
                        for (Long uid : uids) {
                            SyncCategory category = new SyncCategory();
                            category.setUid(uid);
                            manager.delete(category);
                        }
                        RefreshEvent categoryRefreshEvent = new RefreshEvent();
                        categoryRefreshEvent.setType(10);
                        categoryRefreshEvent.setIsDelete(true);
                        categoryRefreshEvent.setUids(uids);
                        BusProvider.getInstance().post(categoryRefreshEvent);
                        break;

                    // The product row is kept in the table and only disabled. The type 11 event
                    // with the delete flag and the uids lets product views remove them.
                    case SdkSync.TYPE_PRODUCT_DEL:
                        // 更新商品状态为0
                        for (Long uid : uids) {
                            SdkProduct product = new SdkProduct(uid);
                            productManager.updateEnable(product, 0);
                        }
                        RefreshEvent productRefreshEvent = new RefreshEvent();
                        productRefreshEvent.setType(11);
                        productRefreshEvent.setIsDelete(true);
                        productRefreshEvent.setUids(uids);
                        BusProvider.getInstance().post(productRefreshEvent);
                        break;

                    // Clerks are removed through an SdkCashier built from the uid. No refresh
                    // event is posted for this type.
                    case SdkSync.TYPE_CLERK_DEL:
                        CashierDao cashierManager = CashierDao.getInstance();
                        for (Long uid : uids) {
                            SdkCashier cashier = new SdkCashier(uid);
                            cashierManager.delete(cashier);
                        }
                        break;

                    case SdkSync.TYPE_GUIDER_DEL:
                        GuiderDao guiderManager = GuiderDao.getInstance();
                        for (Long uid : uids) {
                            SdkGuider guider = new SdkGuider(uid);
                            guiderManager.delete(guider);
                        }
                        // initGuiders runs once after all deletions and rebuilds the cached guider
                        // list from the table.
                        RamStatic.initGuiders();
                        break;

                    case SdkSync.TYPE_RESTAURANT_AREA_DEL:
                        for (Long uid : uids) {
                            SdkRestaurantArea area = new SdkRestaurantArea(uid);
                            areaManager.delete(area);

                            // The area cache is re-read after every single deletion, using the
                            // same filter as the other area paths: areaType null or "0".
                            RamStatic.sdkRestaurantAreas = areaManager.query("areaType is null OR areaType=?", new String[]{"0"});
                        }
                        // When no areas remain, the hang receipts cache is reloaded from hang
                        // orders of type "0".
                        if (RamStatic.sdkRestaurantAreas == null || RamStatic.sdkRestaurantAreas.size() == 0) {
                            RamStatic.hangReceipts = HangOrderDao2.getInstance().query("type=?", new String[]{"0"});
                        }
                        break;

                    // Tag deletions remove product attributes. The type 14 event carries no uids,
                    // so listeners reload attributes wholesale.
                    case SdkSync.TYPE_TAG_DEL:
                        for (Long uid : uids) {
                            SdkProductAttribute attribute = new SdkProductAttribute();
                            attribute.setUid(uid);
                            attributeManager.delete(attribute);
                        }
                        RefreshEvent attributeRefreshEvent = new RefreshEvent();
                        attributeRefreshEvent.setType(14);
                        attributeRefreshEvent.setIsDelete(true);
                        BusProvider.getInstance().post(attributeRefreshEvent);
                        break;

                    // Case-product items are removed by uid, and no event is posted.
                    case SdkSync.TYPE_CASEITEM_DEL:
                        for (Long uid : uids) {
                            SdkCaseProductItem caseProductItem = new SdkCaseProductItem();
                            caseProductItem.setUid(uid);
                            caseProductManager.delete(caseProductItem);
                        }
                        break;
                }
                break;
            }

            case SdkSync.TYPE_CATEGORY_ADD:
            case SdkSync.TYPE_CATEGORY_MODIFY:
                try {
                    // A JSONException, whether from the array or from one element, stops the loop
                    // and skips the event. Elements stored before the failure stay stored.
                    JSONArray jsonArray = new JSONArray(data);
                    int length = jsonArray.length();
                    CategoryTable newCategoryManager = CategoryTable.getInstance();
                    List<SdkCategory> categoryList = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element is turned back into a JSON string and parsed with Gson,
                        // then inserted or updated and collected for the event.
                        SdkCategory category = gson.fromJson(jsonObject.toString(), SdkCategory.class);
                        newCategoryManager.insertOrUpdate(category);
                        categoryList.add(category);
                    }
                    // The type 10 event carries the parsed categories, so listeners can update
                    // just those.
                    RefreshEvent event = new RefreshEvent();
                    event.setType(10);
                    event.setSdkCategories(categoryList);
                    BusProvider.getInstance().post(event);

                } catch (JSONException e) {
                    AppLog.printException(e);
                }
                break;

            // Same per-element flow as categories, but the type 11 event carries no product list,
            // so listeners reload products.
            case SdkSync.TYPE_PRODUCT_ADD:
            case SdkSync.TYPE_PRODUCT_MODIFY:
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    int length = jsonArray.length();
                    ProductTable newProductManager = ProductTable.getInstance();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SdkProduct product = gson.fromJson(jsonObject.toString(), SdkProduct.class);
                        newProductManager.insertOrUpdate(product);
                    }
                    RefreshEvent event = new RefreshEvent();
                    event.setType(11);
                    BusProvider.getInstance().post(event);

                } catch (JSONException e) {
                    AppLog.printException(e);
                }
                break;

            case SdkSync.TYPE_PROMOTION_COUPON: {
                PromotionCouponTable couponTable = PromotionCouponTable.getInstance();
                Type listCoupon = new TypeToken<List<SdkPromotionCoupon>>() {
                }.getType();
                List<SdkPromotionCoupon> coupons = gson.fromJson(data, listCoupon);
                for (SdkPromotionCoupon coupon : coupons) {
                    couponTable.insertOrUpdate(coupon);
                }
                // After the upserts the whole coupon table is re-read into
                // RamStatic.promotionCoupons, so the cache also reflects coupons that were not in
                // this message.
                RamStatic.promotionCoupons = PromotionCouponTable.getInstance().query(null, null);
                break;
            }

            case SdkSync.TYPE_CTG_OPTION_MODIFY: {
                CategoryOptionTable categoryOptionTable = CategoryOptionTable.getInstance();
                Type listOption = new TypeToken<List<SdkCategoryOption>>() {
                }.getType();
                List<SdkCategoryOption> options = gson.fromJson(data, listOption);
                if (options != null && options.size() > 0) {
                    for (SdkCategoryOption option : options) {
                        categoryOptionTable.insertOrUpdate(option);
                    }
                }
                // The type 17 event is posted even when the option list was null or empty and
                // nothing was stored.
                RefreshEvent optionRefreshEvent = new RefreshEvent();
                optionRefreshEvent.setType(17);
                BusProvider.getInstance().post(optionRefreshEvent);
                break;
            }

            // A tag modification carries a single attribute object. After the upsert, a type 14
            // event asks attribute views to reload.
            case SdkSync.TYPE_TAG_MODIFY: {
                SdkProductAttribute attribute = gson.fromJson(data, SdkProductAttribute.class);
                attributeManager.insertOrUpdate(attribute);
                RefreshEvent refreshEvent = new RefreshEvent();
                refreshEvent.setType(14);
                BusProvider.getInstance().post(refreshEvent);
                break;
            }

            case SdkSync.TYPE_RESTAURANT_AREA_MODIFY: {
                SdkRestaurantArea area = gson.fromJson(data, SdkRestaurantArea.class);
                areaManager.insertOrUpdate(area);
                RamStatic.sdkRestaurantAreas = RestaurantAreaDb.getInstance().query("areaType is null OR areaType=?", new String[]{"0"});
                // Restaurants get a type 25 event. Other industries refresh hang table states
                // directly instead.
                if (IndustryChecks.isRestaurant()) {
                    RefreshEvent event = new RefreshEvent();
                    event.setType(25);
                    BusProvider.getInstance().post(event);
                } else {
                    ManagerHangReceipt.refreshTableStates();
                }
                // The two id maps are created when missing, so later table code finds them
                // non-null.
                if (RamStatic.sameIdMap == null) {
                    RamStatic.sameIdMap = new HashMap<>();
                }
                if (RamStatic.tableUidMap == null) {
                    RamStatic.tableUidMap = new HashMap<>();
                }
                break;
            }

            case SdkSync.TYPE_GUIDER_ADD:
            case SdkSync.TYPE_GUIDER_MODIFY: {
                try {
                    GuiderDao guiderManager = GuiderDao.getInstance();
                    JSONObject jsonObject = new JSONObject(data);
                    SdkGuider guider = gson.fromJson(jsonObject.toString(), SdkGuider.class);
                    guiderManager.insertOrUpdate(guider);
                    RamStatic.initGuiders();
                } catch (JSONException e) {
                    AppLog.printException(e);
                }

                // The type 13 event is posted outside the try, so it fires even when parsing
                // failed and the guider was not stored.
                RefreshEvent guiderRefreshEvent = new RefreshEvent();
                guiderRefreshEvent.setType(13);
                BusProvider.getInstance().post(guiderRefreshEvent);

                break;
            }

            // The clerk is inserted or updated. When it matches the logged-in cashier by
            // SdkCashier.equals, the in-memory login is replaced and a type 15 event tells screens
            // to refresh the cashier.
            case SdkSync.TYPE_CLERK_ADD:
            case SdkSync.TYPE_CLERK_MODIFY:
                try {
                    CashierDao cashierManager = CashierDao.getInstance();
                    JSONObject jsonObject = new JSONObject(data);
                    SdkCashier cashier = gson.fromJson(jsonObject.toString(), SdkCashier.class);
                    cashierManager.insertOrUpdate(cashier);

                    // getLoginCashier can return null when nobody is logged in. The check below
                    // then skips the replacement.
                    SdkCashier loginCasher = RamStatic.cashierData.getLoginCashier();
                    if (loginCasher != null && cashier.equals(loginCasher)) {
                        RamStatic.cashierData.setLoginCashier(cashier);

                        RefreshEvent cashierRefreshEvent = new RefreshEvent();
                        cashierRefreshEvent.setType(15);
                        BusProvider.getInstance().post(cashierRefreshEvent);
                    }
                } catch (JSONException e1) {
                    AppLog.printException(e1);
                }
                break;

            case SdkSync.TYPE_VALRIRIO_PASSWO_MODIFY: {
                SdkUser sdkUser = gson.fromJson(data, SdkUser.class);

                ValririoAccount valririoAccount = new ValririoAccount();
                valririoAccount.setAccount(sdkUser.getAccount());
                valririoAccount.setPassword(sdkUser.getPassword());
                // The user id is narrowed from long to int to fit the account object.
                valririoAccount.setUserId((int) sdkUser.getId());

                // The new account and password are saved to settings first, then copied into the
                // in-memory account.
                AppSettings.saveSyncAccount(valririoAccount);

                RamStatic.valririoAccount.setAccount(valririoAccount.getAccount());
                RamStatic.valririoAccount.setPassword(valririoAccount.getPassword());

                // Requests copy ApiUrls.paramCache as their base parameters, so updating its
                // "account" entry makes later requests send the new account name.
                ApiUrls.paramCache.put("account", RamStatic.valririoAccount.getAccount());
                break;
            }

            case SdkSync.TYPE_USER_OPTION_MODIFY: {
                // The check and the replace work on the JSON text, where a line break is escaped.
                // When no escaped CR-LF pair appears anywhere, every escaped \n becomes an escaped
                // \r\n: the text a\nb becomes a\r\nb before parsing. A payload that already holds
                // one escaped CR-LF is left as it is.
                if (!data.contains("\\r\\n")) {
                    data = data.replace("\\n", "\\r\\n");
                }
                SyncUserOption userOption = gson.fromJson(data, SyncUserOption.class);
                UserOptionTable userOptionDb = UserOptionTable.getInstance();
                userOptionDb.insertOrUpdate(userOption);

                // Printer templates and the rounding type are reloaded right after the upsert, so
                // they follow the new options.
                AppConfig.loadPrinterTemplates();
                RamStatic.applyRoundingType(userOption);
                break;
            }

            // Each case-product item is inserted or updated. No refresh event follows.
            case SdkSync.TYPE_CASEITEM_MODIFY: {
                Type type = new TypeToken<List<SdkCaseProductItem>>() {
                }.getType();
                List<SdkCaseProductItem> caseProductItems = gson.fromJson(data, type);
                for (SdkCaseProductItem item : caseProductItems) {
                    caseProductManager.insertOrUpdate(item);
                }
                break;
            }

            // The client IP object is only forwarded on a type 61 event; it is not stored.
            case SdkSync.TYPE_CLIENT_IP: {
                ClientIpMo clientIpMo = gson.fromJson(data, ClientIpMo.class);
                RefreshEvent clientIpEvent = new RefreshEvent();
                clientIpEvent.setType(61);
                clientIpEvent.setClientIpMo(clientIpMo);
                BusProvider.getInstance().post(clientIpEvent);
                break;
            }

            case SdkSync.TYPE_TALK: {
                // Talk messages whose timestamp differs from the device clock by 600 seconds or
                // more, in either direction, are dropped with a toast. For example, a sync at 1000
                // s and a device time of 1600 s give 600 and the message is rejected. A device
                // time of 1599 s gives 599, and the JSON is forwarded on a TalkEvent.
                long syncTimeStamp = DateUtil.toEpochSeconds(sdkSync.getDatetime());
                long nowCurrentTimeStamp = System.currentTimeMillis() / 1000;
                long differenceTime = Math.abs(nowCurrentTimeStamp - syncTimeStamp);

                AppLog.printLong("dbg----->differenceTime = " + differenceTime);
                if (differenceTime >= 600) {
                    ErrorReporter.getInstance().info("云对讲：sync发起时间与本地时间相差超过10分钟，不处理");
                    ErrorReporter.getInstance().info("云对讲：收到sync = " + sdkSync.toString());
                    BusProvider.getInstance().post(new ToastEvent("云对讲：时间差异过大不处理"));
                } else {
                    ErrorReporter.getInstance().info("云对讲：收到sync = " + sdkSync.getJson());
                    BusProvider.getInstance().post(new TalkEvent(sdkSync.getJson()));
                }
                break;
            }

            // 接收同步定义
            case SdkSync.TYPE_NEW: {
                // Duplicate handling depends on the path. A pushed message is skipped when its key
                // already has a state-2 record; otherwise a state-2 record is written before the
                // definition is applied, so a later polled copy of the same key is skipped. A
                // polled message is skipped when its key already has any record with state above
                // 0.
                String key = sdkSync.getKey();
                if (!compareRecord) {
                    if (SyncRecordDao.getInstance().query("key=? AND state=?", new String[]{key, "2"}).size() != 0) {
                        return;
                    }
                    SdkSyncRecord sdkSyncRecord = new SdkSyncRecord();
                    sdkSyncRecord.setId(sdkSync.getId());
                    sdkSyncRecord.setUid(sdkSync.getUid());
                    sdkSyncRecord.setUserId(sdkSync.getFromUserId());
                    sdkSyncRecord.setToUserId(sdkSync.getToUserId());
                    sdkSyncRecord.setKey(key);
                    sdkSyncRecord.setDatetime(sdkSync.getDatetime());
                    // State 2 is written directly, so pushed keys never join the state-1 batch
                    // that sendSyncConfirmed reports.
                    sdkSyncRecord.setState(2);
                    sdkSyncRecord.setCreateDate(DateUtil.getNowDateTime());
                    SyncRecordDao.getInstance().insert(sdkSyncRecord);
                } else if (SyncRecordDao.getInstance().query("key=? AND state>?", new String[]{key, "0"}).size() > 0) {
                    return;
                }
                AppLog.errorLog("sync", "==========sync==========");
                // Gson maps the payload onto the sync library's definition type. Every step below
                // reads its item list.
                SyncDefinition syncDefinition = gson.fromJson(data, SyncDefinition.class);
                AppLog.printLong("XXXXXXXXX syncDefinition = " + data);
                try {
                    List<SyncDefinitionItem> syncDefinitionItems = syncDefinition.getSyncDefinitionItems();

                    // Self-service order items are stripped unless registerMode is 0 or 6 and self
                    // ordering is enabled. By Java precedence, the list is filtered when the mode
                    // is any other value or when the feature is off. Stripping happens before
                    // consumption, so those rows never reach the local tables.
                    if (AppConfig.registerMode != 0 && AppConfig.registerMode != 6 || !AppConfig.selfOrderEnabled) {
                        List<String> filterEntities = new ArrayList<>();
                        filterEntities.add("SyncSelfServiceOrder");
                        filterEntities.add("SyncSelfServiceOrderItem");
                        filterEntities.add("SyncSelfServiceOrderItemAttribute");
                        filterEntities.add("SyncSelfServiceOrderPayInfo");
                        removeExcludedItems(syncDefinitionItems, filterEntities);
                    }

                    // The definition is applied to the local database first. The scan below
                    // reloads caches from tables that already hold the new rows, so this order
                    // must be kept.
                    SyncService.consumeWithoutException(syncDefinition);

                    // The scan only records in these flags and in the epc list what changed. A
                    // definition that touches the same entity many times therefore triggers each
                    // reload or event once, after the loop.
                    List<String> epcList = new ArrayList<>();
                    boolean hasPromotionCombo = false;
                    boolean hasCategory = false;
                    boolean hasCate = false;
                    boolean hasPayMethod = false;
                    boolean hasProduct = false;
                    int selfServiceOrderCnt = 0;
                    boolean hasUserOption = false;
                    boolean hasSecondScreen = false;
                    boolean hasProductUnit = false;
                    boolean hasAttribute = false;
                    boolean hasCoupon = false;
                    boolean hasArea = false;
                    boolean hasLabelTemplate = false;
                    boolean hasQueue = false;
                    boolean hasQueueType = false;
                    boolean hasQueueConfig = false;
                    boolean hasSetApiConfig = false;
                    boolean hasSelfServiceOrder = false;
                    boolean hasRefundRequest = false;
                    boolean hasNotification = false;
                    boolean hasProductBrand = false;
                    boolean hasPetType = false;
                    boolean hasPassProduct = false;
                    boolean hasChainStoreReceive = false;
                    boolean hasStoreInfo = false;
                    boolean hasPriceSchedule = false;
                    boolean hasPayMethodMerge = false;
                    boolean hasTakeoutOrderChange = false;
                    boolean hasKdsProcessCustom = false;
                    boolean hasAllocationCashier = false;
                    boolean hasUhfBinding = false;
                    boolean hasPrivilegeCardRule = false;
                    boolean hasCashier = false;

                    // Branches are tested in order and the first match wins. Most comparisons
                    // ignore case, but SyncAppointment, SyncStoreInfo and the NFC member setting
                    // name use exact equals.
                    for (SyncDefinitionItem syncDefinitionItem : syncDefinitionItems) {
                        String entityName = syncDefinitionItem.getEntityName();
                        AppLog.printLong("entityName = " + entityName);
                        // Combo groups and combos only set the flag; the type 12 event and the
                        // option package reload come after the loop.
                        if (entityName.equalsIgnoreCase("SyncPromotionComboGroup")
                                || entityName.equalsIgnoreCase("SyncPromotionCombo")) {
                            hasPromotionCombo = true;
                        } else if (entityName.equalsIgnoreCase("SyncCustomPayMethod")
                                || entityName.equalsIgnoreCase("SyncPayMethodSwitch")
                                || entityName.equalsIgnoreCase("SyncUserFixedPayMethod")
                                || entityName.equalsIgnoreCase("SyncCouponPaySwitch")) {
                            hasPayMethod = true;
                        } else if (entityName.equalsIgnoreCase("SyncPassProduct") || entityName.equalsIgnoreCase("SyncCustomerPassProductItem")) {
                            hasPassProduct = true;
                        } else if (entityName.equalsIgnoreCase("SyncCashier")
                                || entityName.equalsIgnoreCase("SyncCashierAuth")
                                || entityName.equalsIgnoreCase("SyncCashierExt")) {
                            // 收银员更改, 之后的条目不再处理
                            hasCashier = true;
                            // Leaving the loop here means items after a cashier change get no
                            // cache or event handling, although consume already stored their rows.
                            // Flags set by earlier items still trigger their steps below.
                            break;
                        } else if (entityName.equalsIgnoreCase("SyncCustomerPointRule")) {
                            // The first row becomes the cached point exchange rule. An empty table
                            // leaves the previous rule in place.
                            List pointExchangeRules = CustomerPointRuleDao.getInstance().query(null, null);
                            if (pointExchangeRules != null && pointExchangeRules.size() > 0) {
                                RamStatic.pointExchangeConfig = (PointExchangeRule) pointExchangeRules.get(0);
                            }
                        } else if (entityName.equalsIgnoreCase("SyncCustomerPointExchangeProduct")) {
                            // The exchange product cache is reloaded at once. The cashier step
                            // after the loop may overwrite it again, depending on the point rule.
                            RamStatic.checkoutPointExchanges = CustomerPointExchangeProductDao.getInstance().query(null, null);
                        } else if (entityName.equalsIgnoreCase("SyncPromotionOptionPackage")) {
                            // The option packages are cached immediately and the combo flag is set
                            // too, so the type 12 event fires after the loop.
                            RamStatic.promotionOptionPackages = PromotionOptionPackageTable.getInstance().query(null, null);
                            AppLog.printLong("ManagerComm.promotionOptionPackages = " + RamStatic.promotionOptionPackages);
                            hasPromotionCombo = true;
                        } else if (entityName.equalsIgnoreCase("SyncCate")) { // 一级分类
                            // Top-level categories have their own flag and post a type 20 event,
                            // separate from the type 10 category event.
                            hasCate = true;
                        } else if (entityName.equalsIgnoreCase("SyncCategory")
                                || entityName.equalsIgnoreCase("SyncCategoryOption")
                                || entityName.equalsIgnoreCase("SyncPromotionComboCategory")) {
                            hasCategory = true;
                        } else if (entityName.equalsIgnoreCase("SyncUserConfig")) {
                            // 记录用户参数
                            boolean addProductTemp = AppConfig.addProduct;

                            // addProduct is captured before the reload. If the reload flips it,
                            // hasProduct is set so a product refresh follows. handleUserConfig
                            // then reloads the configuration groups named by the item.
                            AppConfig.loadUserConfigs();
                            handleUserConfig(syncDefinitionItem);
                            AppLog.errorLog("sync", "addProductTemp = " + addProductTemp + ";;;;AppConfig.addProduct =" + AppConfig.addProduct);
                            if (addProductTemp != AppConfig.addProduct) {
                                hasProduct = true;
                            }
                            hasUserOption = true;
                        } else if (entityName.equalsIgnoreCase("SyncUserOption")) {
                            // 记录用户设置选项
                            AppConfig.loadPrinterTemplates();
                            // Printer templates and rounding are reloaded here, and the user
                            // option flag adds a type 22 event after the loop.
                            RamStatic.applyRoundingType(RamStatic.userOption);
                            hasUserOption = true;
                        } else if (entityName.equalsIgnoreCase("SyncRestaurantArea") || entityName.equalsIgnoreCase("SyncRestaurantTable")) {
                            // Areas and tables take the same steps as the typed area message: the
                            // cache is re-read, hang table states are refreshed and the id maps
                            // are created if missing. The area flag adds a type 25 event after the
                            // loop.
                            RamStatic.sdkRestaurantAreas = RestaurantAreaDb.getInstance().query("areaType is null OR areaType=?", new String[]{"0"});
                            ManagerHangReceipt.refreshTableStates();
                            if (RamStatic.sameIdMap == null) {
                                RamStatic.sameIdMap = new HashMap<>();
                            }
                            if (RamStatic.tableUidMap == null) {
                                RamStatic.tableUidMap = new HashMap<>();
                            }
                            hasArea = true;
                        } else if (entityName.equalsIgnoreCase("SyncProduct")
                                || entityName.equalsIgnoreCase("SyncProductOption")) {
                            // Products are not reloaded here. The flag posts a type 11 event after
                            // the loop.
                            hasProduct = true;
                        } else if (entityName.equalsIgnoreCase("SyncUser") || entityName.equalsIgnoreCase("SyncSystemNotification")) {
                            // The assignments are scanned for a password change and for a
                            // typeNumber that selects follow-up work.
                            List<Expression> expressions = syncDefinitionItem.getAssignExpressions();
                            for (Expression e : expressions) {
                                String fieldName = e.getField().getName();

                                // A password that differs from the in-memory account only sets a
                                // changed flag in settings. The new value itself is not written
                                // here.
                                if (fieldName.equals("password")) {
                                    String currentPassword = e.getFinalParameter().toString();
                                    String oldPassword = RamStatic.valririoAccount.getPassword();
                                    if (!oldPassword.equals(currentPassword)) {
                                        AppSettings.setPasswordChanged(true);
                                    }
                                } else if ("typeNumber".equals(fieldName)) {
                                    String value = e.getFinalParameter().toString();
                                    int type = -1;
                                    // The string typeNumber maps to an internal code: "100" to 5,
                                    // "200" to 0, "500" to 2, "600" to 3, "601" to 4 and "602" to
                                    // 1. Any other value stays -1, and the next switch does
                                    // nothing.
                                    switch (value) {
                                        case "100":
                                            type = 5;
                                            break;
                                        case "200":
                                            type = 0;
                                            break;
                                        case "500":
                                            type = 2;
                                            break;
                                        case "600":
                                            type = 3;
                                            break;
                                        case "601":
                                            type = 4;
                                            break;
                                        case "602":
                                            type = 1;
                                            break;
                                    }
                                    switch (type) {
                                        case 4:
                                            // For code 4 the content assignment is parsed as JSON
                                            // and its orderNo read; the first content field ends
                                            // the search. A missing or empty orderNo skips the
                                            // fetch.
                                            String orderNo = null;
                                            for (Expression expression : expressions) {
                                                String name = expression.getField().getName();
                                                if ("content".equalsIgnoreCase(name)) {
                                                    String content = (String) expression.getFinalParameter();
                                                    JSONObject jsonObjectContent = new JSONObject(content);
                                                    orderNo = (String) jsonObjectContent.get("orderNo");
                                                    break;
                                                }
                                            }
                                            // The order is fetched from the server, and the reply
                                            // is handled later by handleProductOrderInfo on the
                                            // request's listener.
                                            if (!TextUtils.isEmpty(orderNo)) {
                                                WebOrderManager.queryProductOrderInfo("orderService/queryProductOrderInfoForClient", orderNo)
                                                        .setSuccessListener(new Response.Listener<ApiRespondData<ProductOrderInfo>>() {
                                                            @Override
                                                            public void onResponse(ApiRespondData<ProductOrderInfo> response) {
                                                                handleProductOrderInfo(response);
                                                            }
                                                        });
                                            }
                                            break;
                                        case 5:
                                            // Code 5 refreshes the domain configuration for the
                                            // account.
                                            DomainConfigService.refreshDomainForAccount();
                                            break;
                                        case 3:
                                            // Code 3 posts a type 3 web-order event flagged as an
                                            // online-shop refund.
                                            WebOrderEvent webOrderEvent = new WebOrderEvent();
                                            webOrderEvent.setType(3);
                                            webOrderEvent.setEshopOrderRefundWeb(true);
                                            BusProvider.getInstance().post(webOrderEvent);
                                            break;
                                        case 0:
                                        case 1:
                                        case 2:
                                            // Codes 0, 1 and 2 go through
                                            // handleSystemNotification, which reads the typeNumber
                                            // again from the same item and acts on it.
                                            handleSystemNotification(syncDefinitionItem);
                                            break;
                                    }

                                    AppLog.errorLog("sync", "value === " + value);
                                }
                            }
                            // A SyncUser item re-reads the user row into RamStatic.sdkUser. A null
                            // result keeps the cached user.
                            if (entityName.equalsIgnoreCase("SyncUser")) {
                                SdkUser user = UserTable.INSTANCE.queryUser();
                                if (user != null) {
                                    RamStatic.sdkUser = user;
                                }
                            }

                        } else if (entityName.equalsIgnoreCase("SyncSecondScreenAD")) {
                            hasSecondScreen = true;
                        } else if (entityName.equalsIgnoreCase("SyncProductUnit") || entityName.equalsIgnoreCase("SyncProductUnitExchange")) {
                            hasProductUnit = true;
                        } else if (entityName.equalsIgnoreCase("SyncPrinterImage")) {
                            // Printer images are re-read and their download starts right away.
                            RamStatic.printerImages = PrinterImageDao.getInstance().query(null, null);
                            RamStatic.downloadPrinterImages();
                        } else if (entityName.equalsIgnoreCase("SyncProductAttribute") || entityName.equalsIgnoreCase("SyncProductAttributeMapping")
                                || entityName.equalsIgnoreCase("SyncProductAttributePackage")) {
                            hasAttribute = true;
                        } else if (entityName.equalsIgnoreCase("SyncPromotionCoupon") || entityName.equalsIgnoreCase("SyncPromotionCouponAlliance")) {
                            hasPayMethod = true;
                            hasCoupon = true;
                        } else if (entityName.equalsIgnoreCase("SyncLabelPrintingTemplate")) {
                            // The uid is taken from the item's condition, not from its
                            // assignments.
                            List<ConditionExpression> conditions = syncDefinitionItem.getCondition().getConditionExpressions();
                            for (ConditionExpression conditionExpression : conditions) {
                                Field field = conditionExpression.getField();
                                String fieldKey = field.getName();
                                // A template becomes the new default only if the condition targets
                                // it by uid, the stored row has labelType 1, a default is already
                                // loaded, and the uid differs from that default.
                                if ("uid".equalsIgnoreCase(fieldKey)) {
                                    String uid = conditionExpression.getSerializedParameter();

                                    ArrayList<SdkLabelPrintingTemplate> list = LabelTemplateDao.getInstance().query("uid=?", new String[]{uid});
                                    // 更新的是默认模板的话, 进行处理
                                    if (list.size() > 0 && list.get(0).getLabelType() == 1
                                            && AppConfig.defaultLabelTemplate != null) {
                                        // Long.parseLong throws on a non-numeric uid, which ends
                                        // the whole definition through the outer catch.
                                        long defaultUid = Long.parseLong(uid);

                                        if (defaultUid != AppConfig.defaultLabelTemplate.getUid()) {
                                            // 设置先前的默认模板为非默认
                                            AppConfig.defaultLabelTemplate.setIsDefault(0);
                                            LabelTemplateDao.getInstance().update(AppConfig.defaultLabelTemplate);

                                            // The old default is stored with isDefault 0 and the
                                            // new uid is saved in settings. The flag then reloads
                                            // every template after the loop.
                                            AppSettings.setLabelPrintingTemplateUid(defaultUid);
                                        }
                                    }
                                }
                            }

                            hasLabelTemplate = true;

                        } else if (entityName.equalsIgnoreCase("SyncQueueNumberRecord")) {
                            // Call-status changes are posted first; the flag then posts a type 30
                            // event after the loop.
                            handleCallStatusUpdate(syncDefinitionItem);
                            //排队记录
                            hasQueue = true;
                        } else if (entityName.equalsIgnoreCase("SyncQueueNumberTypeSetting")) {
                            //排队类型设置
                            hasQueueType = true;
                        } else if (entityName.equalsIgnoreCase("SyncQueueNumberSetting")) {
                            hasQueueConfig = true;
                        } else if (entityName.equalsIgnoreCase("SyncApiConfig")) {
                            hasSetApiConfig = true;
                        } else if (entityName.equalsIgnoreCase("SyncSelfServiceOrder")) {
                            // The counter counts self-service order items in this definition. The
                            // same number later goes to stock occupation and to the self-service
                            // notice.
                            selfServiceOrderCnt++;
                            hasSelfServiceOrder = true;
                        } else if (entityName.equalsIgnoreCase("LogisticsOrderDistributionInfo")) {
                            // Logistics changes are applied at once and are not deferred.
                            handleLogisticsStatus(syncDefinitionItem);
                        } else if (entityName.equalsIgnoreCase("SyncSystemBroadcast")) {
                            // A broadcast is marked as played and its content posted immediately.
                            handleSystemBroadcast(syncDefinitionItem);
                        } else if (entityName.equalsIgnoreCase("SyncUserOptionExt")) {
                            AppConfig.loadPrinterTemplatesExt();
                        } else if (entityName.equalsIgnoreCase("SyncProductOrderRefundRequest")) {
                            hasRefundRequest = true;
                        } else if (entityName.equalsIgnoreCase("SyncUserTicketTag")
                                || entityName.equalsIgnoreCase("SyncUserTicketTagGroup")) {
                            RamStatic.initTicketTags();
                        } else if (entityName.equalsIgnoreCase("SyncHangOrder")) {
                            // A hang-order payment is applied at once through handleHangOrder.
                            handleHangOrder(syncDefinitionItem);
                        } else if (entityName.equalsIgnoreCase("SyncPromotionRule")) {
                            // 购物卡优惠规则变更时, 删除本地对应的规则缓存
                            List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();

                            // The delete runs only when the type assignment equals
                            // "ShoppingCardProductDiscount" exactly. The uid assignment supplies
                            // the rule uid, which stays 0 when absent, and the
                            // PromotionProductDiscount rule with that uid is removed.
                            if (ListUtil.isNotEmpty(assignExpressions)) {
                                boolean isShoppingCardProductDiscount = false;
                                long productRuleUid = 0;

                                for (Expression expression : assignExpressions) {
                                    String name = expression.getField().getName();
                                    if ("type".equalsIgnoreCase(name)) {
                                        String type = expression.getParameter().toString();
                                        if ("ShoppingCardProductDiscount".equals(type)) {
                                            isShoppingCardProductDiscount = true;
                                        }

                                    } else if ("uid".equalsIgnoreCase(name)) {
                                        productRuleUid = Long.parseLong(expression.getSerializedParameter());
                                    }
                                }

                                if (isShoppingCardProductDiscount) {
                                    PromotionRuleTable.getInstance().deleteRule(productRuleUid, "PromotionProductDiscount");
                                }
                            }
                        } else if (entityName.equalsIgnoreCase("SyncQueueNumberTypeSettingRelateProduct")) {
                            hasQueue = true;
                        } else if (entityName.equalsIgnoreCase("SyncNotification")
                                && (syncDefinitionItem.getActionName().equals("insert") || syncDefinitionItem.getActionName().equals("update"))) {
                            // The notification is rebuilt from the assignments of an insert or
                            // update. Fields that were not sent keep 0 or null.
                            List<Expression> expressionList = syncDefinitionItem.getAssignExpressions();

                            long uid = 0;
                            int clientPrintNotify = 0;
                            String title = null;
                            String message = null;
                            String endDatetime = null;
                            String createdDatetime = null;

                            for (Expression expression : expressionList) {
                                String name = expression.getField().getName();
                                if ("uid".equalsIgnoreCase(name)) {
                                    uid = Long.parseLong(expression.getFinalParameter().toString());
                                } else if ("title".equalsIgnoreCase(name)) {
                                    title = expression.getFinalParameter().toString();
                                } else if ("message".equalsIgnoreCase(name)) {
                                    message = expression.getFinalParameter().toString();
                                } else if ("clientPrintNotify".equalsIgnoreCase(name)) {
                                    // clientPrintNotify is parsed as an int and narrowed to short
                                    // when set on the notification.
                                    clientPrintNotify = Integer.parseInt(expression.getFinalParameter().toString());
                                } else if ("endDatetime".equalsIgnoreCase(name)) {
                                    endDatetime = expression.getFinalParameter().toString();
                                } else if ("createdDatetime".equalsIgnoreCase(name)) {
                                    createdDatetime = expression.getFinalParameter().toString();
                                }
                            }

                            SyncNotification notification = new SyncNotification();
                            notification.setUid(uid);
                            notification.setTitle(title);
                            notification.setMessage(message);
                            notification.setClientPrintNotify((short) clientPrintNotify);
                            notification.setEndDatetime(endDatetime);
                            notification.setCreatedDatetime(createdDatetime);

                            // A clientPrintNotify of 1 prints the notice at once and marks it read
                            // locally. The flag posts a type 42 event after the loop in both
                            // cases.
                            if (notification.getClientPrintNotify() == 1) {
                                // 打印小票
                                PrinterService.getInstance().print(new StoreNotificationPrint(notification));

                                // 本地设为已读
                                NotificationDao.getInstance().markRead(notification.getUid());
                            }

                            hasNotification = true;
                        } else if (entityName.equalsIgnoreCase("SyncProductBrand")) {
                            hasProductBrand = true;
                        } else if (entityName.equalsIgnoreCase("SyncPetType")) {
                            hasPetType = true;
                        } else if (entityName.equalsIgnoreCase("SyncChainStoreReceiveSheet")) {
                            hasChainStoreReceive = true;
                        } else if (entityName.equals("SyncAppointment")) {
                            // 预约开台
                            notifyAppointmentRefresh();
                        } else if (entityName.equals("SyncStoreInfo")) {
                            // 店铺信息
                            hasStoreInfo = true;
                        } else if (entityName.equalsIgnoreCase("SyncProductPriceSchedule")) {
                            hasPriceSchedule = true;
                        } else if (entityName.equalsIgnoreCase("SyncPaymethodMergeSetting")) {
                            hasPayMethodMerge = true;
                        } else if (entityName.equalsIgnoreCase("SyncCustomerDepositRule")) {
                            // 会员储值规则同步
                            AppConfig.loadDepositRule();
                        } else if (entityName.equalsIgnoreCase("SyncUserBrandNoRule")) {
                            AppConfig.hysStartNum = AppSettings.getHysStartNum();
                        } else if (entityName.equalsIgnoreCase("SyncClientPrintTemplate")) {
                            AppConfig.loadSortTypes();
                        } else if (entityName.equalsIgnoreCase("SyncPospalH5Pay")) {
                            // The assignments give the serial number, the display name and the
                            // amount.
                            List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();
                            String sn = null;
                            String payMethodName = null;
                            BigDecimal amount = null;
                            for (Expression expression : assignExpressions) {
                                String name = expression.getField().getName();
                                if ("sn".equalsIgnoreCase(name)) {
                                    sn = expression.getFinalParameter().toString();
                                } else if ("payMethodCode".equalsIgnoreCase(name)) {
                                    Integer.parseInt(expression.getFinalParameter().toString());
                                } else if ("payMethodName".equalsIgnoreCase(name)) {
                                    payMethodName = expression.getFinalParameter().toString();
                                } else if ("payAmount".equalsIgnoreCase(name)) {
                                    amount = DecimalUtil.toBigDecimal(expression.getFinalParameter().toString());
                                }
                            }

                            // The voice notice depends on the display name containing the
                            // localized text of ResourceIds.StringIds.wxpay or
                            // ResourceIds.StringIds.alipay. Other names give no notice.
                            if (payMethodName.contains(ManagerApp
                                    .getInstance().
                                    getString(ResourceIds.StringIds.wxpay)) || payMethodName.contains(ManagerApp
                                    .getInstance().
                                    getString(ResourceIds.StringIds.alipay))) {
                                // A name containing the wxpay text gives channel "weixin".
                                // Otherwise the name must contain the alipay text, which gives
                                // "alipay".
                                String channel = payMethodName.contains(ManagerApp
                                        .getInstance().
                                        getString(ResourceIds.StringIds.wxpay)) ? "weixin" : "alipay";
                                // The notice plays only in pocket mode with payment voice enabled.
                                // It is posted to the app's Handler, so playback runs on that
                                // handler's thread.
                                if (AppConfig.pocketMode && AppConfig.paymentVoiceEnabled) {
                                    final BigDecimal payAmount = amount;
                                    ManagerApp.getInstance().getHandler().post(() -> {
                                        showPaymentNotice(channel, payAmount);
                                    });
                                }
                            }

                            if (!TextUtils.isEmpty(sn)) {
                                // 查询ticket
                                if (RamStatic.sdkUser == null) {
                                    // With a serial number the full ticket is fetched. The
                                    // logged-in user is loaded from the table when it is not
                                    // cached.
                                    RamStatic.sdkUser = UserTable.INSTANCE.queryUser();
                                }
                                if (RamStatic.sdkUser == null) {
                                    ErrorReporter.getInstance().warn("收银员还未登录，sn：", sn);
                                    // Without a user, this return leaves handleSync entirely.
                                    // Later items of this definition and all the steps after the
                                    // loop are skipped.
                                    return;
                                }
                                // The ticket details arrive asynchronously and are stored by
                                // handleTicketAdd.
                                ApiRequests.queryTicketDetails(RamStatic.sdkUser.getId(), sn, tag)
                                        .setSuccessListener(new Response.Listener<ApiRespondData<SdkTicketAdd>>() {
                                            @Override
                                            public void onResponse(ApiRespondData<SdkTicketAdd> response) {
                                                handleTicketAdd(response);
                                            }
                                        });
                            }
                        } else if (entityName.equalsIgnoreCase("SyncAiStudyProductImage")) {
                            // AI study images trigger a silent verification.
                            AiSyncVerifier.verifySilently();
                        } else if (entityName.equalsIgnoreCase("SyncProductorderAllocationTaskItem")) {
                            // Sorting tasks post a SortingTaskEvent of 1 immediately.
                            BusProvider.getInstance().post(new SortingTaskEvent(1));
                        } else if (entityName.equalsIgnoreCase("SyncClientPrinter")) {
                            // The printer cache is re-read in full.
                            RamStatic.clientPrinters = ClientPrinterTable.INSTANCE.queryPrinters(null, null);
                        } else if (entityName.equalsIgnoreCase("SyncDiscardReason")) {
                            // Only enabled discard reasons, enable "1", are cached.
                            RamStatic.discardReasons = DiscardReasonDao.getInstance().query("enable=?", new String[]{"1"});
                        } else if (entityName.equalsIgnoreCase("SyncProductOrderEx")) {
                            String actionName = syncDefinitionItem.getActionName();
                            Condition condition = syncDefinitionItem.getCondition();
                            // Only a delete whose condition names orderNo removes local takeout
                            // orders. The change flag then posts a type 55 event after the loop.
                            if (actionName.equalsIgnoreCase("delete") && condition != null && ListUtil.isNotEmpty(condition.getConditionExpressions())) {
                                for (Expression conditionExpression : condition.getConditionExpressions()) {
                                    if ("orderNo".equalsIgnoreCase(conditionExpression.getField().getName())) {
                                        TakeoutOrderDao.getInstance().deleteByOrderNo(String.valueOf(conditionExpression.getParameter()));
                                    }
                                }
                                hasTakeoutOrderChange = true;
                            }
                        } else if (entityName.equalsIgnoreCase("SyncBarcodeDataFormat")) {
                            // Barcode formats are reloaded and a type 58 event is posted
                            // immediately, not after the loop.
                            AppConfig.loadBarcodeFormats();
                            RefreshEvent refreshEvent1 = new RefreshEvent();
                            refreshEvent1.setType(58);
                            BusProvider.getInstance().post(refreshEvent1);
                        } else if (entityName.equalsIgnoreCase("SyncAllocationPlanStockFlow")) {
                            //调拨计划单出库流水
                            String actionName = syncDefinitionItem.getActionName();
                            List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();
                            // Only inserts are handled. Each allocationPlanUid assignment is
                            // passed to the allocation order table.
                            if (actionName.equalsIgnoreCase("insert")
                                    && ListUtil.isNotEmpty(assignExpressions)) {
                                for (Expression expression : assignExpressions) {
                                    if ("allocationPlanUid".equalsIgnoreCase(expression.getField().getName())) {
                                        NeedAllocationOrderDao.getInstance().onAllocationPlanStockFlow(expression.getFinalParameter().toString());
                                    }
                                }
                            }
                        } else if (entityName.equalsIgnoreCase("SyncAllocationPlan")) {
                            //调拨计划单
                            String actionName = syncDefinitionItem.getActionName();
                            List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();
                            // For plan deletions the uid is read from the assignments, not from
                            // the condition.
                            if (actionName.equalsIgnoreCase("delete")
                                    && ListUtil.isNotEmpty(assignExpressions)) {
                                for (Expression expression : assignExpressions) {
                                    if ("uid".equalsIgnoreCase(expression.getField().getName())) {
                                        NeedAllocationOrderDao.getInstance().onAllocationPlanDeleted(expression.getFinalParameter().toString());
                                    }
                                }
                            }
                        } else if (entityName.equalsIgnoreCase("SyncUHFRfIdProductBinding")) {
                            // -1 and the empty string mark fields that were not sent.
                            long productUid = -1;
                            String rfidCardEpc = "";
                            String actionName = syncDefinitionItem.getActionName();

                            // Assignments and condition expressions are merged into one list, so a
                            // field is found wherever the item carries it. If a field appears in
                            // both, the condition value is read last and wins.
                            List<Expression> expressions = new ArrayList<>();

                            List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();
                            if (ListUtil.isNotEmpty(assignExpressions)) {
                                expressions.addAll(assignExpressions);
                            }

                            Condition condition = syncDefinitionItem.getCondition();
                            if (condition != null && ListUtil.isNotEmpty(condition.getConditionExpressions())) {
                                expressions.addAll(new ArrayList<Expression>(condition.getConditionExpressions()));
                            }

                            if (ListUtil.isNotEmpty(expressions)) {
                                int userId = -1;
                                int rfidCardStatus = 0;
                                for (Expression expression : expressions) {
                                    String name = expression.getField().getName();
                                    if ("userId".equalsIgnoreCase(name)) {
                                        userId = Integer.parseInt(expression.getFinalParameter().toString());
                                    } else if ("productUid".equalsIgnoreCase(name)) {
                                        productUid = Long.parseLong(expression.getFinalParameter().toString());
                                    } else if ("rfidCardEpc".equalsIgnoreCase(name)) {
                                        rfidCardEpc = expression.getFinalParameter().toString();
                                    } else if ("rfidCardStatus".equalsIgnoreCase(name)) {
                                        rfidCardStatus = Integer.parseInt(expression.getFinalParameter().toString());
                                    }
                                }

                                // 未传user信息, 则获取本机userId
                                if (userId < 0 && RamStatic.valririoAccount != null) {
                                    // Without a userId in the item, the local account's user id is
                                    // used.
                                    userId = RamStatic.valririoAccount.getUserId();
                                }

                                // Deletes prefer the epc, which removes that card's binding.
                                // Otherwise a positive user and product pair removes that
                                // product's bindings. With neither, nothing is deleted.
                                if (actionName.equalsIgnoreCase("delete")) {
                                    if (!TextUtils.isEmpty(rfidCardEpc)) {
                                        // 删除某个rfid的绑定信息
                                        UhfRfidProductBindingTable.INSTANCE.deleteByEpc(rfidCardEpc);
                                    } else if (userId > 0 && productUid > 0) {
                                        // 删除某个商品的绑定信息
                                        UhfRfidProductBindingTable.INSTANCE.deleteByProductAndUser(productUid, userId);
                                    }
                                } else if (actionName.equalsIgnoreCase("insert") || actionName.equalsIgnoreCase("update")) {
                                    // An insert or update with user, product and epc is written
                                    // locally. One with only an epc is queued, so the full binding
                                    // is fetched from the server after the loop.
                                    if (userId > 0 && productUid > 0 && !TextUtils.isEmpty(rfidCardEpc)) {
                                        // 新的绑定信息
                                        SyncUhfRfidProductBinding syncUhfRfidProductBinding = new SyncUhfRfidProductBinding();
                                        syncUhfRfidProductBinding.setUserId(userId);
                                        syncUhfRfidProductBinding.setProductUid(productUid);
                                        syncUhfRfidProductBinding.setRfidCardEpc(rfidCardEpc);
                                        syncUhfRfidProductBinding.setRfidCardStatus(rfidCardStatus);
                                        UhfRfidProductBindingTable.INSTANCE.insertOrUpdate(syncUhfRfidProductBinding);

                                    } else if (!TextUtils.isEmpty(rfidCardEpc)) {
                                        // 放入列表后查询云端的绑定信息
                                        epcList.add(rfidCardEpc);
                                        hasUhfBinding = true;
                                    }
                                }
                            }
                        } else if (entityName.equalsIgnoreCase("SyncRfidProductBinding")) {
                            long productUid = -1;
                            String rfidCardId = "";

                            String actionName = syncDefinitionItem.getActionName();

                            // RFID card bindings use the same merged field lookup as the UHF
                            // branch, but without the local user fallback.
                            List<Expression> expressions = new ArrayList<>();
                            List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();
                            if (ListUtil.isNotEmpty(assignExpressions)) {
                                expressions.addAll(assignExpressions);
                            }
                            Condition condition = syncDefinitionItem.getCondition();
                            if (condition != null && ListUtil.isNotEmpty(condition.getConditionExpressions())) {
                                expressions.addAll(new ArrayList<Expression>(condition.getConditionExpressions()));
                            }
                            if (ListUtil.isNotEmpty(expressions)) {
                                int userId = -1;
                                for (Expression expression : expressions) {
                                    String name = expression.getField().getName();
                                    if ("userId".equalsIgnoreCase(name)) {
                                        userId = Integer.parseInt(expression.getFinalParameter().toString());
                                    } else if ("productUid".equalsIgnoreCase(name)) {
                                        productUid = Long.parseLong(expression.getFinalParameter().toString());
                                    } else if ("rfidCardId".equalsIgnoreCase(name)) {
                                        rfidCardId = expression.getFinalParameter().toString();
                                    }
                                }

                                // Deletes prefer the card id and fall back to a positive product
                                // uid.
                                if (actionName.equalsIgnoreCase("delete")) {
                                    if (!TextUtils.isEmpty(rfidCardId)) {
                                        // 删除某个rfid的绑定信息
                                        RfidProductBindingDao.INSTANCE.deleteByCardId(rfidCardId);
                                    } else if (productUid > 0) {
                                        // 删除某个商品的绑定信息
                                        RfidProductBindingDao.INSTANCE.deleteByProductUid(productUid);
                                    }
                                } else if (actionName.equalsIgnoreCase("insert") || actionName.equalsIgnoreCase("update")) {
                                    // 新的绑定信息
                                    SyncRfidProductBinding syncRfidProductBinding = new SyncRfidProductBinding();
                                    // Inserts and updates write whatever was found, so absent
                                    // fields are stored as -1 or the empty string.
                                    syncRfidProductBinding.setUserId(userId);
                                    syncRfidProductBinding.setProductUid(productUid);
                                    syncRfidProductBinding.setRfidCardId(rfidCardId);
                                    RfidProductBindingDao.INSTANCE.insertOrUpdate(syncRfidProductBinding);
                                }
                            }
                        } else if (entityName.equalsIgnoreCase("SyncProductOrderAddress")) {
                            // 更新地址信息
                            String orderNo = "";
                            // The address fields default to the empty string. Below, an empty
                            // value never overwrites the stored one.
                            String datetime = "";
                            String customerAddress = "";
                            String customerName = "";
                            String customerTel = "";

                            String actionName = syncDefinitionItem.getActionName();

                            // The same merged lookup is used, so the orderNo can come from the
                            // condition while the new values come from the assignments.
                            List<Expression> expressions = new ArrayList<>();
                            List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();
                            if (ListUtil.isNotEmpty(assignExpressions)) {
                                expressions.addAll(assignExpressions);
                            }
                            Condition condition = syncDefinitionItem.getCondition();
                            if (condition != null && ListUtil.isNotEmpty(condition.getConditionExpressions())) {
                                expressions.addAll(new ArrayList<Expression>(condition.getConditionExpressions()));
                            }
                            if (ListUtil.isNotEmpty(expressions)) {
                                for (Expression expression : expressions) {
                                    String name = expression.getField().getName();
                                    if ("orderNo".equalsIgnoreCase(name)) {
                                        orderNo = expression.getFinalParameter().toString();
                                    } else if ("datetime".equalsIgnoreCase(name)) {
                                        datetime = expression.getFinalParameter().toString();
                                    } else if ("customerAddress".equalsIgnoreCase(name)) {
                                        customerAddress = expression.getFinalParameter().toString();
                                    } else if ("customerName".equalsIgnoreCase(name)) {
                                        customerName = expression.getFinalParameter().toString();
                                    } else if ("customerTel".equalsIgnoreCase(name)) {
                                        customerTel = expression.getFinalParameter().toString();
                                    }
                                }
                                // Only an existing local takeout order is updated, and only
                                // non-empty fields replace its stored values. A saved change sets
                                // the flag for the type 55 event.
                                if (actionName.equalsIgnoreCase("insert") || actionName.equalsIgnoreCase("update")) {
                                    ProductOrderAndItems orderItems = TakeoutOrderDao.getInstance().queryByOrderNo(orderNo);
                                    if (orderItems != null) {
                                        if (!TextUtils.isEmpty(customerAddress)) {
                                            orderItems.setCustomerAddress(customerAddress);
                                        }
                                        if (!TextUtils.isEmpty(customerName)) {
                                            orderItems.setCustomerName(customerName);
                                        }
                                        if (!TextUtils.isEmpty(customerTel)) {
                                            orderItems.setCustomerTel(customerTel);
                                        }
                                        TakeoutOrderDao.getInstance().update(orderItems);
                                        hasTakeoutOrderChange = true;
                                    }
                                }
                            }
                        } else if (entityName.equalsIgnoreCase("SyncKdsProcessCustomCategory")
                                || entityName.equalsIgnoreCase("SyncKdsProcessCustomProduct")) {
                            hasKdsProcessCustom = true;
                        } else if (entityName.equalsIgnoreCase("SyncAllocationCashier") || entityName.equalsIgnoreCase("SyncAllocationCashierItem")) {
                            hasAllocationCashier = true;
                        } else if (entityName.equalsIgnoreCase("SyncDeviceConnection")) {
                            // Only the first assignment named version is reported. A non-numeric
                            // value is logged and ignored.
                            List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();

                            for (Expression expression : assignExpressions) {
                                String name = expression.getField().getName();

                                if (name.equals("version")) {
                                    try {
                                        long version = Long.parseLong(expression.getSerializedParameter());
                                        TerminalDeviceReporter.reportState(version);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        } else if ("SyncTravelToCustomerRule".equalsIgnoreCase(entityName)) {
                            AppConfig.loadTravelRule();
                        } else if ("SyncCustomerPrivilegeCardRule".equalsIgnoreCase(entityName)) {
                            // The rule event is posted before the rule is stored.
                            BusProvider.getInstance().post(new PrivilegeCardRuleEvent());
                            String rule = "";
                            if (ListUtil.isNotEmpty(syncDefinitionItem.getAssignExpressions())) {
                                // The first assignment's serialized value is treated as the whole
                                // rule in JSON form. A non-empty value is parsed, inserted or
                                // updated, and sets the flag for a type 59 event.
                                rule = syncDefinitionItem.getAssignExpressions().get(0).getSerializedParameter();
                            }
                            if (!TextUtils.isEmpty(rule)) {
                                SyncCustomerPrivilegeCardRule syncCustomerPrivilegeCardRule = JsonUtil.fromJson(rule, SyncCustomerPrivilegeCardRule.class);
                                CustomerPrivilegeCardRuleTable.INSTANCE.insertOrUpdate(syncCustomerPrivilegeCardRule);
                                hasPrivilegeCardRule = true;
                            }
                        } else if (entityName.equalsIgnoreCase("SyncTableServiceBell")) {
                            // The bell data is built from the assignments and passed straight to
                            // ServiceBellHandler.
                            SyncTableServiceBell bellInfo = buildTableServiceBell(syncDefinitionItem);

                            // 呼叫服务响铃提示
                            ServiceBellHandler.handleServiceBell(bellInfo);
                        } else if ("SyncAlipayBPaasNfcMemberSetting".equals(entityName)) {
                            // NFC member settings are reloaded into AppConfig.
                            AppConfig.loadNfcMemberSetting();
                        }
                    }

                    // From here, each flag set during the scan triggers its reload or event once,
                    // in this fixed order.
                    if (hasPromotionCombo) {
                        RamStatic.promotionOptionPackages = PromotionOptionPackageTable.getInstance().query(null, null);
                        AppLog.printLong("ManagerComm.promotionOptionPackages = " + RamStatic.promotionOptionPackages);
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(12);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    if (hasPayMethod) {
                        // The payment configuration table is cleared before pay methods are
                        // reloaded. The cashier's payment list is then rebuilt and a type 18 event
                        // posted.
                        PaymentConfigTable.getInstance().deleteAllData();
                        RamStatic.reloadPayMethods();
                        // 配置收银员信息
                        RamStatic.cashierData.updatePayments();
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(18);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    //一级分类
                    if (hasCate) {
                        // Top-level category changes post type 20, distinct from the type 10 event
                        // below.
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(20);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    if (hasCategory) {
                        //分类更新触发事件
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(10);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    if (hasCashier && RamStatic.cashierData != null && RamStatic.cashierData.getLoginCashier() != null) {
                        // The logged-in cashier is re-read by uid. When found, permission changes
                        // are checked against the old object before the new one replaces it in
                        // RamStatic.
                        ArrayList<SdkCashier> cashiers = CashierDao.getInstance().query("uid=?", new String[]{"" + RamStatic.cashierData.getLoginCashier().getUid()});
                        if (cashiers.size() > 0) {
                            // 老收银员
                            SdkCashier oldCashier = RamStatic.cashierData.getLoginCashier();
                            // 新收银员
                            final SdkCashier newCashier = cashiers.get(0);
                            checkCashierAuthChanged(oldCashier, newCashier);

                            RamStatic.cashierData.setLoginCashier(newCashier);

                            // Point exchange products are cached only when the point rule is
                            // enabled with exchange type 2. Otherwise the cache becomes an empty
                            // list.
                            if (RamStatic.pointExchangeConfig != null
                                    && RamStatic.pointExchangeConfig.getEnable() == 1
                                    && RamStatic.pointExchangeConfig.getPointExchangeType() == 2) {
                                RamStatic.checkoutPointExchanges = CustomerPointExchangeProductDao.getInstance().query(null, null);
                            } else {
                                RamStatic.checkoutPointExchanges = new ArrayList<>();
                            }
                        }

                    }
                    if (hasProduct) {
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(11);
                        BusProvider.getInstance().post(refreshEvent1);
                    }

                    if (hasUserOption) {
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(22);
                        BusProvider.getInstance().post(refreshEvent1);
                    }

                    if (hasSecondScreen) {
                        //更新副屏广告
                        String currentDateTime = DateUtil.getNowDateTime();
                        // Only enabled ads whose time window contains the current time are cached.
                        // A null start or end leaves that side of the window open.
                        RamStatic.secondScreenAds = SecondScreenAdDao.getInstance()
                                .query("enabled=? AND (startDateTime IS NULL OR startDateTime<=?) AND (endDateTime IS NULL OR endDateTime>=?)",
                                        new String[]{"1", currentDateTime, currentDateTime});

                        RefreshEvent eventScreen = new RefreshEvent();
                        eventScreen.setType(28);
                        BusProvider.getInstance().post(eventScreen);
                    }
                    // Product units are rebuilt from their tables.
                    if (hasProductUnit) {
                        // 更新计量单位
                        RamStatic.initProductUnits();
                    }
                    // Attribute packages are re-read before the type 14 event, so listeners see
                    // the new packages.
                    if (hasAttribute) {
                        RamStatic.productAttributePackages = ProductAttributePackageDao.getInstance().query(null, null);

                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(14);
                        BusProvider.getInstance().post(refreshEvent1);
                    }

                    if (hasCoupon) {
                        RamStatic.promotionCoupons = PromotionCouponTable.getInstance().query(null, null);

                        // Large supermarkets also reload pay methods after a coupon change.
                        if (IndustryChecks.isLargeSupermarket()) {
                            RamStatic.reloadPayMethods();
                        }
                    }

                    // An area change also re-reads the coupon cache before posting the type 25
                    // event.
                    if (hasArea) {
                        RamStatic.promotionCoupons = PromotionCouponTable.getInstance().query(null, null);

                        RefreshEvent refreshEvent2 = new RefreshEvent();
                        refreshEvent2.setType(25);
                        BusProvider.getInstance().post(refreshEvent2);
                    }

                    if (hasLabelTemplate) {
                        // The extra and secondary templates held in AppConfig are written back to
                        // the table before loadLabelTemplates re-reads every template.
                        if (AppConfig.extraLabelTemplate != null) {
                            LabelTemplateDao.getInstance().update(AppConfig.extraLabelTemplate);
                        }

                        if (AppConfig.secondaryLabelTemplate != null) {
                            LabelTemplateDao.getInstance().update(AppConfig.secondaryLabelTemplate);
                        }

                        // 重新加载所有的label templates
                        AppConfig.loadLabelTemplates();
                    }

                    // Queue records post type 30, queue types type 31 and queue settings type 34.
                    if (hasQueue) {
                        //排队记录
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(30);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    if (hasQueueType) {
                        //排队类型设置
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(31);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    if (hasQueueConfig) {
                        //排队配置设置
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(34);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    // The API configuration is reset and the product identification config fetched
                    // again.
                    if (hasSetApiConfig) {
                        ApiConfigManager.resetApiConfig();
                        AiImageSync.getProductIdentificationConfig();
                    }
                    if (hasSelfServiceOrder) {
                        // Stock occupation and the self-service notice both receive the item count
                        // collected during the scan.
                        StockOccupation.queryOccupationForSelfOrders(selfServiceOrderCnt);
                        notifySelfServiceOrders(selfServiceOrderCnt);
                    }
                    //售后单状态更新
                    if (hasRefundRequest) {
                        // Every stored refund request is read. The event is posted only when the
                        // first request belongs to a takeout order stored locally, and it carries
                        // the whole list.
                        List<SyncProductOrderRefundRequest> syncProductOrderRefundRequests = ProductOrderRefundRequestTable.getInstance().query(null, null);
                        if (syncProductOrderRefundRequests.size() > 0
                                && TakeoutOrderDao.getInstance().queryByProductOrderId(syncProductOrderRefundRequests.get(0).getProductOrderId()) != null) {
                            WebOrderEvent webOrderEvent = new WebOrderEvent();
                            webOrderEvent.setType(3);
                            webOrderEvent.setProductOrderRefundRequests(syncProductOrderRefundRequests);
                            BusProvider.getInstance().post(webOrderEvent);
                        }
                    }
                    if (hasNotification) {
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(42);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    if (hasProductBrand) {
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(101);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    if (hasPetType) {
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(64);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                    if (hasPassProduct) {
                        // Pass products are cached from their table before the type 51 event.
                        RamStatic.promotionItems = PassProductTable.getInstance().queryAll();

                        RefreshEvent event = new RefreshEvent();
                        event.setType(51);
                        BusProvider.getInstance().post(event);
                    }
                    if (hasChainStoreReceive) {
                        // 连锁送货单:验收通知触发事件
                        AcceptanceNoticeEvent goodsEvent = new AcceptanceNoticeEvent();
                        // Receiving-sheet changes post an acceptance notice event with no data.
                        BusProvider.getInstance().post(goodsEvent);
                    }
                    if (hasPriceSchedule) {
                        // 进销存商品计划调价
                        ProductPriceScheduleEvent event = new ProductPriceScheduleEvent();
                        BusProvider.getInstance().post(event);
                    }
                    if (hasStoreInfo) {
                        // Store info changes go to the client display as a type 15 display event.
                        ClientDisplayEvent clientDisplayEvent = new ClientDisplayEvent();
                        clientDisplayEvent.setType(15);
                        BusProvider.getInstance().post(clientDisplayEvent);
                    }
                    // Pay method merging reloads pay methods, except in pocket mode.
                    if (hasPayMethodMerge && !AppConfig.pocketMode) {
                        // 支付方式合并, 对支付方式重新加载
                        RamStatic.reloadPayMethods();
                    }

                    // Takeout orders changed by deletion or address update post one type 55 event.
                    if (hasTakeoutOrderChange) {
                        RefreshEvent refreshEvent = new RefreshEvent();
                        refreshEvent.setType(55);
                        BusProvider.getInstance().post(refreshEvent);
                    }

                    // KDS process custom changes post type 57, and allocation cashier changes post
                    // type 60 below.
                    if (hasKdsProcessCustom) {
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(57);
                        BusProvider.getInstance().post(refreshEvent1);
                    }

                    if (hasAllocationCashier) {
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(60);
                        BusProvider.getInstance().post(refreshEvent1);
                    }

                    // 本地更新, 根据epcs查询
                    if (hasUhfBinding && ListUtil.isNotEmpty(epcList)) {
                        // Bindings for the queued epcs are fetched from the server, and the reply
                        // is stored by handleUhfBindings.
                        queryRfidBindings(epcList);
                    }

                    if (hasPrivilegeCardRule) {
                        RefreshEvent refreshEvent1 = new RefreshEvent();
                        refreshEvent1.setType(59);
                        BusProvider.getInstance().post(refreshEvent1);
                    }
                } catch (Exception e) {
                    // Any exception ends the definition here with a stack trace. Steps already
                    // done stay applied, including the state-2 record of a pushed key, and the
                    // remaining items and events are skipped.
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Failed replies are ignored. A successful one is converted into a local order structure, and
     * a non-null result is posted on a type 63 event.
     */
    private static void handleProductOrderInfo(ApiRespondData<ProductOrderInfo> response) {
        if (response.isSuccess()) {
            ProductOrderInfo productOrderInfo = response.getResult();
            ProductOrderAndItems orderAndItems = WebOrderManager.buildOrderFromInfo(productOrderInfo);
            if (orderAndItems != null) {
                RefreshEvent e = new RefreshEvent();
                e.setType(63);
                e.setProductOrderAndItems(orderAndItems);
                BusProvider.getInstance().post(e);
            }
        }
    }

    private static void showPaymentNotice(String channel, BigDecimal bigDecimal) {
        // The notice is an audible payment arrival with the formatted amount, no extra data and
        // silent off.
        NoticeInfo.Builder builder = new NoticeInfo.Builder().setChannel(channel).setType("daozhang").setAmount(DecimalUtil.format(bigDecimal)).setExtra(null).setSilent(false);
        NoticePlayer.getInstance().play(ManagerApp.getInstance(), builder.build());
    }

    /**
     * A failed fetch shows the server's error text in a toast. A customerUid of 0 saves the ticket
     * without a customer. Otherwise the customer is fetched first.
     */
    private void handleTicketAdd(ApiRespondData<SdkTicketAdd> response) {
        if (response.isSuccess()) {
            final SdkTicketAdd ticketAdd = response.getResult();
            if (ticketAdd.getCustomerUid() == 0) {
                // 无顾客信息
                saveTicket(ticketAdd, null);
            } else {
                // Both callbacks save the ticket, with the customer on success and without it on
                // error, so the ticket is stored in either outcome.
                ApiRequests.queryCustomerByUid(ManagerApp.getInstance(), "" + ticketAdd.getCustomerUid(), new ApiCallback() {
                    @Override
                    public void success(ApiRespondData data) {
                        final SdkCustomer customer = (SdkCustomer) data.getResult();
                        saveTicket(ticketAdd, customer);
                    }

                    @Override
                    public void error(ApiRespondData data) {
                        saveTicket(ticketAdd, null);
                    }
                });
            }

        } else {
            ManagerApp.getInstance().showToastMessageDefault(response.getAllErrorMessage());
        }
    }

    /**
     * Stores the ticket with its customer, then its items keyed by the ticket uid and datetime.
     * Handover statistics and printing run only after RamStatic.handover has been set up;
     * otherwise a warning with the serial number is logged.
     */
    private void saveTicket(SdkTicketAdd ticketAdd, SdkCustomer customer) {
        // 设置customer
        TicketDao.getInstance().save(ticketAdd, customer);
        // 设置ticketItem
        String ticketUid = String.valueOf(ticketAdd.getUid());
        String datetime = ticketAdd.getDatetime();
        TicketItemDao.getInstance().save(ticketAdd.getTicketItems(), ticketAdd.getUid(), datetime);

        // 交接班统计
        if (RamStatic.handover != null) {
            onTicketSaved(ticketUid);
        } else {
            ErrorReporter.getInstance().warn("交接班数据还未初始化，无法统计! sn:", ticketAdd.getSn());
        }
    }

    /**
     * Only fresh and large supermarkets continue. The ticket is read back by uid, its receipt data
     * are set on the cashier data, its items become products whose stock is adjusted, and a
     * receipt is printed when auto printing is on.
     */
    private void onTicketSaved(String uid) {
        if (IndustryChecks.isFreshSupermarket() || IndustryChecks.isLargeSupermarket()) {
            List<Ticket> tickets = TicketDao.getInstance().query("uid=?", new String[]{uid});
            if (ListUtil.isNotEmpty(tickets)) {
                Ticket ticket = tickets.get(0);
                SdkTicket sdkTicket = ticket.getSdkTicket();

                long ticketUid = sdkTicket.getUid();
                List<SdkTicketItem> ticketItems = TicketItemDao.getInstance().query("ticketUid=?", new String[]{"" + ticketUid});

                // 设置打印数据
                RamStatic.cashierData.saveReceiptData(false, false, sdkTicket.getTotalAmount(),
                        ticket.getSdkTicketpayments(), sdkTicket.getWebOrderNo(), sdkTicket.getTaxFee(), sdkTicket.getServiceFee(),
                        ReceiptUtil.buildReceiptItems(ticketItems), sdkTicket.getUid(), ticket.getOrderSource(), ticket.getSurchargeAmount());

                PrinterService service = PrinterService.getInstance();
                List<Product> products = new ArrayList<>();
                for (SdkTicketItem ticketItem : ticketItems) {
                    Product product = ShoppingCart.fromTicketItem(ticketItem);
                    products.add(product);
                }

                // Stock is adjusted for the converted products with true as the second argument,
                // whether or not a receipt is printed.
                TicketStockHelper.adjustProductStock(products, true);

                if (AppConfig.autoPrintTicket) {
                    TicketReceiptBuilder receiptBuilder = new TicketReceiptBuilder(ticket, products, 0, null);
                    // Auto cut is enabled when the ticket's order source needs an invoice.
                    receiptBuilder.setAutoCut(ShoppingCart.needInvoice(ticket.getOrderSource()));

                    service.print(receiptBuilder);
                }
            }
        }

    }

    /**
     * Marks the broadcast as played and posts its content on a type 36 event. The uid assignment
     * must hold a Long, and the row must exist; when called from handleSync, consume has already
     * stored it. A broadcast that was already played returns before the content is posted, so each
     * one is shown once.
     */
    public void handleSystemBroadcast(SyncDefinitionItem syncDefinitionItem) {
        List<Expression> expressions = syncDefinitionItem.getAssignExpressions();
        for (Expression expression : expressions) {
            String name = expression.getField().getName();
            if ("uid".equals(name)) {
                long broadcastUid = (Long) expression.getFinalParameter();

                List dbs = SystemBroadcastDao.getInstance().query("uid=?", new String[]{String.valueOf(broadcastUid)});
                SyncSystemBroadcast syncSystemBroadcast = (SyncSystemBroadcast) dbs.get(0);

                if (syncSystemBroadcast.isHasPlay() == 1) {
                    // 已经播报
                    return;
                }
                syncSystemBroadcast.setHasPlay(1);

                SystemBroadcastDao.getInstance().update(syncSystemBroadcast);

                break;
            }
        }

        // The content is posted even when no uid assignment was found, because this loop does not
        // depend on the first one.
        for (Expression expression : expressions) {
            String name = expression.getField().getName();
            if ("content".equals(name)) {
                String content = expression.getFinalParameter().toString();

                RefreshEvent refreshEvent2 = new RefreshEvent();
                refreshEvent2.setType(36);
                refreshEvent2.setContent(content);
                BusProvider.getInstance().post(refreshEvent2);

                break;
            }
        }
    }


    /**
     * Compares one permission, given by the fixed id passed to hasAuth, between the previous
     * cashier and the reloaded one. A change posts a type 10 event so category views reload.
     * Pocket mode skips the check.
     */
    private void checkCashierAuthChanged(SdkCashier oldCashier, SdkCashier newCashier) {
        if (AppConfig.pocketMode) {
            return;
        }

        boolean oldAuthUpdateProduct = oldCashier.hasAuth(1393235727077015344L);
        boolean newAuthUpdateProduct = newCashier.hasAuth(1393235727077015344L);

        AppLog.errorLog("sync", "oldAuthUpdateProduct >>>>  " + oldAuthUpdateProduct);
        AppLog.errorLog("sync", "newAuthUpdateProduct >>>>  " + newAuthUpdateProduct);

        if (oldAuthUpdateProduct != newAuthUpdateProduct) {
            RefreshEvent refreshEvent3 = new RefreshEvent();
            refreshEvent3.setType(10);
            BusProvider.getInstance().post(refreshEvent3);
        }
    }

    /**
     * Receives every ApiRespondData posted on the bus. Replies without a tag, or that report a
     * failure, are ignored, and the rest are routed by comparing the tag with this helper's prefix
     * plus a suffix.
     */
    @Subscribe
    public void onHttpRespond(final ApiRespondData respond) {
        AppLog.printLong("SyncHelper onHttpRespond: " + respond.getRaw());
        String respondTag = respond.getTag();
        if (respondTag == null) {
            return;
        }

        if (!respond.isSuccess()) {
            return;
        }

        if (respondTag.equals(this.tag + queryByEntityKeysTag)) {
            // Parsing and applying the batch run on the shared executor, off the bus thread. Each
            // handleSync call still takes the helper's monitor, so the batch serializes with
            // pushed messages.
            ExecutorHolder.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppLog.errorLog("sync", "TAG_QUERY_SYNC_BY_ENTITY_KEYS");

                    List<SdkSync> sdkSyncList = JsonUtil.parseList(respond.getRaw(), "data", SdkSync.class);

                    synchronized (this) {
                        for (SdkSync sdkSync : sdkSyncList) {
                            handleSync(sdkSync, true);
                            // The key is set to state 1 after handleSync returns, whether or not
                            // handleSync skipped it. This puts the key into the next confirmation
                            // batch.
                            SyncRecordDao.getInstance().updateState(sdkSync.getKey(), 1);
                        }
                    }
                }
            });
        } else if (respondTag.equals(this.tag + pollInitDataTag)) {
            // Stores the batch limit and the first postBackKey, then starts both timers. A null
            // result starts nothing.
            SyncPollInitData pollInitData = (SyncPollInitData) respond.getResult();
            if (pollInitData != null) {
                AppSettings.setMaxSizeOfQuerySyncByEntityKeys(pollInitData.getMaxSizeOfQuerySyncByEntityKeys());
                AppSettings.setPostBackKey(pollInitData.getPostBackKey());

                startPolling();
                startConfirmPolling();
            }
        } else if (respondTag.equals(this.tag + queryEntityKeysTag)) {
            SyncEntityKeys syncEntityKeys = (SyncEntityKeys) respond.getResult();
            AppLog.errorLog("sync", "syncEntityKeys ====== getNeedQueryNextPage  " + syncEntityKeys.getNeedQueryNextPage());

            // Only keys without a state-1 record get a new state-0 record and are queued for
            // fetching. Keys that were pushed or already confirmed are still fetched, and
            // handleSync then skips them by their state.
            List<SyncEntityKeys.SyncEntityKeysBean> keysBeanList = syncEntityKeys.getSyncEntityKeys();
            if (ListUtil.isNotEmpty(keysBeanList)) {
                int size = keysBeanList.size();
                final List<SdkSyncRecord> tempSdkSyncRecords = new ArrayList<>(size);

                SdkSyncRecord sdkSyncRecord;
                for (SyncEntityKeys.SyncEntityKeysBean syncEntityKeysBean : keysBeanList) {
                    // 检查是否已同步
                    List<SdkSyncRecord> requestedSdkRecords = SyncRecordDao.getInstance().query("key=? AND state=?",
                            new String[]{syncEntityKeysBean.getKey(), "1"});
                    if (requestedSdkRecords.size() == 0) {
                        sdkSyncRecord = new SdkSyncRecord();
                        sdkSyncRecord.setDatetime(syncEntityKeysBean.getDatetime());
                        sdkSyncRecord.setState(0);
                        sdkSyncRecord.setKey(syncEntityKeysBean.getKey());
                        sdkSyncRecord.setCreateDate(DateUtil.getNowDateTime());

                        SyncRecordDao.getInstance().insert(sdkSyncRecord);
                        tempSdkSyncRecords.add(sdkSyncRecord);
                    }
                }

                // Keys are fetched in requests of at most maxNum. For example, 25 new records with
                // maxNum 10 give batchNum 2 and odd 5, so the requests cover indexes 0 to 9, 10 to
                // 19 and then 20 to 24. Ten or fewer go in one request.
                final int numOfRecord = tempSdkSyncRecords.size();
                int maxNum = AppSettings.getMaxSizeOfQuerySyncByEntityKeys();

                // 是否几次批量查询
                if (numOfRecord > maxNum) {
                    // 批量请求, 超过maxNum需要进行分页请求
                    int batchNum = numOfRecord / maxNum;
                    int odd = numOfRecord % maxNum;

                    for (int i = 0; i < batchNum; i++) {
                        int start = (maxNum) * i;
                        int end = (maxNum) * (i + 1);
                        if ((tempSdkSyncRecords.size() >= end) && (start <= end)) {
                            // subList is a view of the temporary list. querySyncByEntityKeys
                            // copies the keys out before returning, so the view is not needed
                            // afterwards.
                            List<SdkSyncRecord> subList = tempSdkSyncRecords.subList(start, end);
                            querySyncByEntityKeys(subList);
                        }
                    }

                    // 是否有余数, 有余数则需要再次一次请求
                    if (odd != 0) {
                        int start = (maxNum) * batchNum;
                        int end = numOfRecord;
                        if ((tempSdkSyncRecords.size() >= end) && (start <= end)) {
                            List<SdkSyncRecord> subList = tempSdkSyncRecords.subList(start, end);
                            querySyncByEntityKeys(subList);
                        }
                    }
                } else {
                    // 1次请求
                    querySyncByEntityKeys(tempSdkSyncRecords);
                }
            }


            // The returned postBackKey is saved as the cursor even when no keys came back.
            AppSettings.setPostBackKey(syncEntityKeys.getPostBackKey());

            // 继续查询下一页
            if (syncEntityKeys.getNeedQueryNextPage() == 1) {
                // A next-page flag of 1 requests the following page at once instead of waiting for
                // the timer, so pages chain through this handler.
                requestEntityKeys();
            }
        } else if (respondTag.equals(this.tag + addConfirmedTag)) {
            if (ListUtil.isNotEmpty(pendingRecords)) {
                // On a successful confirmation, every record in the batch is set to state 2 on the
                // executor, so the next tick does not report it again.
                ExecutorHolder.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (SdkSyncRecord sdkSyncRecord : pendingRecords) {
                            sdkSyncRecord.setState(2);
                            SyncRecordDao.getInstance().update(sdkSyncRecord);
                        }
                    }
                });

            }

        }
    }

    public void startPolling() {
        polling = true;
        // The timer thread is a daemon, so it does not keep the process alive.
        pollTimer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (polling) {
                    requestEntityKeys();
                }
            }
        };

        // The first run starts immediately with a delay of 0, then repeats at the poll interval
        // read at this moment.
        pollTimer.schedule(timerTask, 0, syncPollIntervalMs);
    }

    public void startConfirmPolling() {
        polling = true;
        // Like startPolling, this also sets polling to true, so either start method turns the flag
        // on.
        confirmTimer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (polling) {
                    // Each tick empties the old batch, reloads the records in state 1 and sends
                    // them. An empty result sends nothing.
                    pendingRecords.clear();
                    pendingRecords = SyncRecordDao.getInstance().query("state=?", new String[]{"1"});
                    sendSyncConfirmed();
                }
            }
        };

        confirmTimer.schedule(timerTask, 0, syncConfirmIntervalMs);
    }

    /**
     * A null or empty list sends nothing. The keys go in the "entityKeys" parameter next to a copy
     * of the cached base parameters. No response class is given, so the reply handler parses the
     * "data" array from the raw text itself.
     */
    public void querySyncByEntityKeys(List<SdkSyncRecord> records) {
        if (ListUtil.isNotEmpty(records)) {
            List<String> entityKeys = new ArrayList<>(records.size());
            for (SdkSyncRecord record : records) {
                entityKeys.add(record.getKey());
            }

            String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/sync/querySyncByEntityKeys");
            String finalTag = tag + queryByEntityKeysTag;

            Map params = new HashMap(ApiUrls.paramCache);
            params.put("entityKeys", entityKeys);

            ApiRequest2 request2 = new ApiRequest2<>(url, params, null, finalTag);
            ManagerApp.getRequestQueue().add(request2);
        }
    }

    /**
     * Asks the server for the batch limit and the initial postBackKey. The reply is parsed as
     * SyncPollInitData and handled in onHttpRespond.
     */
    public void requestPollInit() {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/sync/getSyncPollInitData");
        String finalTag = tag + pollInitDataTag;

        Map params = new HashMap(ApiUrls.paramCache);

        ApiRequest2 request2 = new ApiRequest2<>(url, params, SyncPollInitData.class, finalTag);
        ManagerApp.getRequestQueue().add(request2);
    }

    /**
     * Asks for keys changed since the saved postBackKey cursor. The reply is parsed as
     * SyncEntityKeys, and its handler may call this method again for the next page.
     */
    public void requestEntityKeys() {
        String postBackKey = AppSettings.getPostBackKey();
        AppLog.errorLog("sync", " 11111111111111111querySyncEntityKeys postBackKey ======== " + postBackKey);

        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/sync/querySyncEntityKeys");
        String finalTag = tag + queryEntityKeysTag;

        Map params = new HashMap(ApiUrls.paramCache);
        params.put("postBackKey", postBackKey);

        ApiRequest2 request2 = new ApiRequest2<>(url, params, SyncEntityKeys.class, finalTag);
        ManagerApp.getRequestQueue().add(request2);

    }

    /**
     * Reports the batch keys together with this device's uid. Nothing is sent when the batch is
     * empty.
     */
    public void sendSyncConfirmed() {
        AppLog.errorLog("sync", "=======================addSyncConfirmed===============");
        if (ListUtil.isNotEmpty(pendingRecords)) {
            List<String> entityKeys = new ArrayList<>(pendingRecords.size());
            for (SdkSyncRecord record : pendingRecords) {
                entityKeys.add(record.getKey());
            }

            String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/sync/addSyncConfirmed");
            String finalTag = tag + addConfirmedTag;

            Map params = new HashMap(ApiUrls.paramCache);
            params.put("deviceNumber", DeviceUtil.getDeviceUid());
            params.put("entityKeys", entityKeys);

            ApiRequest2 request2 = new ApiRequest2<>(url, params, null, finalTag);
            ManagerApp.getRequestQueue().add(request2);
        }
    }

    /**
     * Unregisters from the bus, clears the singleton, stops the timer tasks through the polling
     * flag and cancels both timers. The saved postBackKey stays in settings, so a later
     * startSyncIfNeeded resumes polling without a new init request.
     */
    public void destroy() {
        AppLog.errorLog("sync", "===================================unregister");

        BusProvider.getInstance().unregister(this);
        SyncHelper.instance = null;
        polling = false;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (confirmTimer != null) {
            confirmTimer.cancel();
            confirmTimer = null;
        }
    }

    /**
     * Runs only when sync is enabled in AppConfig, and acts on the current singleton from
     * getInstance. Without a saved postBackKey the init request is sent and its reply starts the
     * timers. With one, the timers start directly unless polling is already on.
     */
    public void startSyncIfNeeded() {
        if (AppConfig.syncEnabled) {
            if (TextUtils.isEmpty(AppSettings.getPostBackKey())) {
                // 需要完成同步的初始化才执行
                SyncHelper.getInstance().requestPollInit();
            } else {
                if (!SyncHelper.getInstance().isPolling()) {
                    SyncHelper.getInstance().startPolling();
                    SyncHelper.getInstance().startConfirmPolling();
                }
            }
        }
    }

    /**
     * Builds a notification from the assignments, then acts on its typeNumber. 200 reloads named
     * entity classes, 602 fetches products by uid, and 500 posts a type 52 appointment event.
     * Other numbers do nothing.
     */
    private void handleSystemNotification(SyncDefinitionItem syncDefinitionItem) {
        List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();

        if (ListUtil.isNotEmpty(assignExpressions)) {
            SdkSystemNotification sdkSystemNotification = new SdkSystemNotification();

            for (Expression expression : assignExpressions) {
                String name = expression.getField().getName();
                AppLog.errorLog("sync", "==== " + expression.getSerializedParameter());
                if ("uid".equals(name)) {
                    // uid and typeNumber are parsed from the serialized form, so a non-numeric
                    // value throws out of this method.
                    sdkSystemNotification.setUid(Long.parseLong(expression.getSerializedParameter()));
                } else if ("typeNumber".equals(name)) {
                    sdkSystemNotification.setTypeNumber(Integer.parseInt(expression.getSerializedParameter()));
                } else if ("title".equals(name)) {
                    sdkSystemNotification.setTitle((String) expression.getParameter());
                } else if ("content".equals(name)) {
                    sdkSystemNotification.setContent((String) expression.getFinalParameter());
                } else if ("dateTime".equals(name)) {
                    sdkSystemNotification.setDateTime((String) expression.getParameter());
                }
            }

            String typeNumber = "" + sdkSystemNotification.getTypeNumber();
            int type = -1;
            switch (typeNumber) {
                case "200":
                    // 同步更新数据
                    type = 0;
                    break;
                case "602":
                    // 按uid更新商品
                    type = 1;
                    break;
                case "500":
                    type = 2;
                    break;
            }

            switch (type) {
                case 0:
                    syncEntitiesByName(sdkSystemNotification);
                    break;
                case 1:
                    handleNotificationByIds(sdkSystemNotification);
                    break;
                case 2:
                    RefreshEvent e = new RefreshEvent();
                    e.setType(52);

                    // With content, it is parsed as appointment content. An appointment of type 1
                    // returns without posting anything. Other appointments add their text and the
                    // appointment to the event, and in register mode 6 the table bookings for that
                    // appointment are refreshed too.
                    if (!TextUtils.isEmpty(sdkSystemNotification.getContent())) {
                        String content = sdkSystemNotification.getContent();
                        SdkSyncAppointmentContent contentObj = GsonHelper.getGson().fromJson(content, SdkSyncAppointmentContent.class);

                        if (contentObj.getAppointment() != null) {
                            if (contentObj.getAppointment().getAppointmentType() == 1) {
                                return;
                            } else {
                                e.setContent(contentObj.getContent());
                                e.setAppointment(contentObj.getAppointment());
                                if (AppConfig.registerMode == 6) {
                                    // 同步预约桌单map信息
                                    refreshAppointments(contentObj.getAppointment().getUid());
                                }
                            }
                        }
                    }

                    // Without content, or without an appointment in it, the event is posted with
                    // no extra data.
                    BusProvider.getInstance().post(e);
                    break;
            }
        }
    }

    /**
     * The content lists simple class names from the sync entity package, separated by commas. For
     * example, "SyncProduct,SyncCategory" becomes two classes. Names that do not resolve are
     * logged and skipped. The rest are reloaded by syncEntityClasses, which blocks while it waits
     * for the server.
     */
    private void syncEntitiesByName(SdkSystemNotification sdkSystemNotification) {
        String content = sdkSystemNotification.getContent();

        if (!TextUtils.isEmpty(content)) {
            List<Class<? extends Entity>> entityClasses = new ArrayList<>();
            if (content.contains(",")) {
                String[] entityNames = content.split(",");
                for (int i = 0; i < entityNames.length; i++) {
                    try {
                        Class<? extends Entity> entityClass = (Class<? extends Entity>) Class.forName("cn.garravan.valririo.sync.entity." + entityNames[i]);
                        entityClasses.add(entityClass);
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                try {
                    Class<? extends Entity> entityClass = (Class<? extends Entity>) Class.forName("cn.garravan.valririo.sync.entity." + content);
                    entityClasses.add(entityClass);
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                }
            }

            syncEntityClasses(entityClasses);
        }
    }

    private void handleNotificationByIds(SdkSystemNotification sdkSystemNotification) {
        // 商品更新
        String content = sdkSystemNotification.getContent();
        AppLog.printJoined("synchelper, content>>>", content);
        // 示例：[1134,1135]
        List<Long> idList = GsonHelper.getGson().fromJson(content, new TypeToken<ArrayList<Long>>() {
        }.getType());
        // The parsed uids go to queryProductsByUids, whose reply stores the products
        // asynchronously.
        queryProductsByUids(idList);
    }

    /**
     * Reloads classes one at a time, each in pages of 2000 rows. A page of exactly 2000 rows asks
     * for the next one, any smaller count ends that class, and a negative result stops the method,
     * so classes later in the list are not reloaded.
     */
    private void syncEntityClasses(List<Class<? extends Entity>> entityClassList) {
        int size = entityClassList.size();

        Class<? extends Entity> entityClass;
        for (int i = 0; i < size; i++) {
            entityClass = entityClassList.get(i);
            List<Class<? extends Entity>> entityClasses = new ArrayList<>();
            entityClasses.add(entityClass);

            int code;
            for (int j = 0; ; ) {
                // Worked example: 4500 rows give codes 2000, 2000 and 500, so the start indexes
                // used are 0, 2000 and 4000. syncEntities asks for 2000 rows from the start index.
                code = syncEntities(RamStatic.valririoAccount, entityClasses, j);
                AppLog.printLong("KKKKKK sync status result:" + code);

                if (code < 0) {
                    return;
                }
                if (code != 2000) {
                    break;
                } else {
                    j += 2000;
                }
            }
        }
    }

    /**
     * Builds a select-all definition for each class, limited to 2000 rows from startIndex. It
     * sends the definition signed with the account's access token and waits up to 45 seconds on
     * the calling thread. Returns the row count of the last result item, 0 when the reply holds no
     * items, and -1 on timeout, interruption, any exception or an unsuccessful reply.
     */
    private int syncEntities(ValririoAccount account, List<Class<? extends Entity>> entityClasses, int startIndex) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/sync/sync");
        int rowResultSize = 0;

        QueryStep[] querySteps = new QueryStep[entityClasses.size()];

        for (int i = 0; i < entityClasses.size(); i++) {
            querySteps[i] = SyncDSL
                    .select(entityClasses.get(i))
                    .field(Field.field("*"));
        }

        SyncDefinition syncDefinition = SyncService.buildSyncDefinition("android_pos_58", querySteps);
        for (SyncDefinitionItem syncDefinitionItem : syncDefinition.getSyncDefinitionItems()) {
            // Every item gets the same window, so with several classes each one is read from the
            // same start index.
            syncDefinitionItem.setLimitStart(startIndex);
            syncDefinitionItem.setLimitSize(2000);
        }

        // Create the params.
        Map params = new HashMap(3);
        params.put("account", account.getAccount());
        params.put("syncDefinition", syncDefinition);

        Class responseClass = SyncData.class;
        RequestFuture requestFuture = RequestFuture.newFuture();

        SignedJsonRequest signedJsonRequest = new SignedJsonRequest<>(url, params, responseClass,
                requestFuture, account.getValririoTocken().getAccessToken());

        // Add the request;
        ManagerApp.getRequestQueue().add(signedJsonRequest);
        AppLog.printLong("updateEntities 444 = " + DatabaseHelper.syncEntityClasses.size());
        try {
            ApiRespondData apiRespondData = (ApiRespondData) requestFuture.get(45, TimeUnit.SECONDS);
            AppLog.printLong("updateEntities 555 = " + DatabaseHelper.syncEntityClasses.size());
            if (apiRespondData.isSuccess()) {
                SyncData syncResult = (SyncData) apiRespondData.getResult();
                List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResults = syncResult.getSyncDefinitionItemExecuteResults();

                if (syncDefinitionItemExecuteResults != null && syncDefinitionItemExecuteResults.size() > 0) {
                    for (int i = 0; i < entityClasses.size(); i++) {

                        Class<? extends Entity> entityClass = entityClasses.get(i);
                        // For attribute packages, attributes and attribute mappings, the local
                        // table is emptied before the new rows are written.
                        if (entityClass == SyncProductAttributePackage.class) {
                            ProductAttributePackageDao.getInstance().deleteAllData();
                        } else if (entityClass == SyncProductAttribute.class) {
                            ProductAttrDao.getInstance().deleteAllData();
                        } else if (entityClass == SyncProductAttributeMapping.class) {
                            ProductAttributeMappingDao.getInstance().deleteAllData();
                        }
                    }

                    SQLiteDatabase db = DatabaseHelper.getDatabase();

                    // All results are written in one transaction. A constraint violation in one
                    // item is logged and the other items still commit.
                    db.beginTransaction();
                    try {
                        for (SyncDefinitionItemExecuteResult itemExecuteResult : syncDefinitionItemExecuteResults) {
                            SelectResult selectResult = itemExecuteResult.getResult();
                            // Item ids are 1-based positions in entityClasses, so item 1 maps to
                            // index 0.
                            String entityName = entityClasses.get(itemExecuteResult.getItemId() - 1).getSimpleName();
                            try {
                                SyncService.persistSelectResult(entityName, selectResult);
                            } catch (SQLiteConstraintException exception) {
                                exception.printStackTrace();
                            }
                            // Each pass overwrites the count, so the returned value comes from the
                            // last result item.
                            rowResultSize = selectResult.getRowResults().size();
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    AppLog.printLong("updateEntities 666 = " + DatabaseHelper.syncEntityClasses.size());
                }
                return rowResultSize;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reacts only to the first currentStatus assignment. "-1" or "2" cancels the matching takeout
     * order, "100" reports it as shipping, and other values change nothing. The order is found
     * through the logisticsOrderUid assignment.
     */
    private void handleLogisticsStatus(SyncDefinitionItem syncDefinitionItem) {
        List<Expression> expressionList = syncDefinitionItem.getAssignExpressions();

        // 只看第一个 currentStatus
        boolean stateChanged = false;
        boolean logisticsCanceled = false;
        for (Expression expression : expressionList) {
            String name = expression.getField().getName();

            if ("currentStatus".equals(name)) {
                String currentStatus = expression.getFinalParameter().toString();

                if ("-1".equals(currentStatus) || "2".equals(currentStatus)) {
                    logisticsCanceled = true;
                } else if ("100".equals(currentStatus)) {
                    stateChanged = true;
                }
                break;
            }
        }

        if (stateChanged || logisticsCanceled) {
            for (Expression expression : expressionList) {
                String name = expression.getField().getName();

                if ("logisticsOrderUid".equals(name)) {
                    String value = expression.getFinalParameter().toString();

                    if (logisticsCanceled) {
                        List<ProductOrderAndItems> orderAndItems = TakeoutOrderDao.getInstance().query("logisticsOrderUid=?", new String[]{"" + value}, 1);

                        // Cancellation skips an order in state 3 or with logisticsOrderType 1.
                        // Otherwise the order is stored with state -1 and type 2, and a type 37
                        // event is posted.
                        if (ListUtil.isNotEmpty(orderAndItems) && orderAndItems.get(0).getState() != 3) {
                            ProductOrderAndItems order = orderAndItems.get(0);
                            if (order.getLogisticsOrderType() != 1) {
                                order.setState(-1);
                                order.setLogisticsOrderType(2);
                                TakeoutOrderDao.getInstance().update(order);

                                RefreshEvent refreshEvent = new RefreshEvent();
                                refreshEvent.setType(37);
                                BusProvider.getInstance().post(refreshEvent);
                            }
                        }
                    }

                    if (stateChanged) {
                        List<ProductOrderAndItems> orderAndItems = TakeoutOrderDao.getInstance().query("logisticsOrderUid=?", new String[]{"" + value}, 1);
                        if (ListUtil.isNotEmpty(orderAndItems)) {
                            final ProductOrderAndItems order = orderAndItems.get(0);
                            final String logisticsOrderUid = value;

                            // The shipping report sends status 5. A successful reply stores the
                            // state returned by the server and posts a type 38 event carrying the
                            // logistics uid. Errors are ignored.
                            WebOrderManager.reportOrderShipping(order.getOrderNo(), Integer.valueOf(5), new ApiCallback() {
                                @Override
                                public void success(ApiRespondData data) {
                                    if (data.isSuccess()) {
                                        OrderStateResult result = (OrderStateResult) data.getResult();

                                        order.setState(result.getState());
                                        TakeoutOrderDao.getInstance().updateState(order.getId(), order.getState());

                                        RefreshEvent refreshEvent = new RefreshEvent();
                                        refreshEvent.setContent(logisticsOrderUid);
                                        refreshEvent.setType(38);
                                        BusProvider.getInstance().post(refreshEvent);
                                    }
                                }

                                @Override
                                public void error(ApiRespondData data) {
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles only updates, and only the first assignment named numberStatus or callTimes. A
     * numberStatus of "3", or any callTimes change, posts a type 35 event with the record uid from
     * the condition. A numberStatus with another value ends the scan without an event.
     */
    private void handleCallStatusUpdate(SyncDefinitionItem syncDefinitionItem) {
        String actionName = syncDefinitionItem.getActionName();

        if ("update".equals(actionName)) {
            List<Expression> expressionList = syncDefinitionItem.getAssignExpressions();

            for (Expression expression : expressionList) {
                String fieldName = expression.getField().getName();

                if ("numberStatus".equals(fieldName)) {
                    // 已过号 3
                    String numberStatus = expression.getFinalParameter().toString();
                    if ("3".equals(numberStatus)) {
                        List<Long> uids = new ArrayList<>();

                        for (ConditionExpression conditionExpression : syncDefinitionItem.getCondition().getConditionExpressions()) {
                            if ("uid".equals(conditionExpression.getField().getName())) {
                                // The condition parameter is cast to Long, so it must arrive as a
                                // Long.
                                uids.add(((Long) conditionExpression.getFinalParameter()).longValue());
                                break;
                            }
                        }

                        if (!uids.isEmpty()) {
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setType(35);
                            refreshEvent.setUids(uids);
                            BusProvider.getInstance().post(refreshEvent);
                        }
                    }

                    break;
                }

                if ("callTimes".equals(fieldName)) {
                    // 重复呼叫
                    List<Long> uids = new ArrayList<>();
                    for (ConditionExpression conditionExpression : syncDefinitionItem.getCondition().getConditionExpressions()) {
                        if ("uid".equals(conditionExpression.getField().getName())) {
                            uids.add(((Long) conditionExpression.getFinalParameter()).longValue());
                            break;
                        }
                    }

                    if (!uids.isEmpty()) {
                        RefreshEvent refreshEvent = new RefreshEvent();
                        refreshEvent.setType(35);
                        refreshEvent.setUids(uids);
                        BusProvider.getInstance().post(refreshEvent);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Removes matching items from the given list in place through its iterator, so the caller's
     * definition loses them. Names must match exactly, including case.
     */
    private void removeExcludedItems(List<SyncDefinitionItem> items, List<String> excluded) {
        if (ListUtil.isNotEmpty(items) && ListUtil.isNotEmpty(excluded)) {
            Iterator<SyncDefinitionItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (excluded.contains(iterator.next().getEntityName())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Several company and client settings return at once. The takeout switch must also be on,
     * unless limited sync mode is active.
     */
    public void onWebOrderNotify(NotifyMessageDetail notifyMessageDetail) {
        ErrorReporter.getInstance().info("接收网单开关：", AppSettings.isReceiverTakeOut());
        if ("elc".equals(AppConfig.company) || IndustryChecks.isSelfWeighingCompany()) {
            return;
        }
        if ("tyro".equals(AppConfig.company) && AppConfig.pocketMode) {
            return;
        }
        if ("selfhelpH5".equals(AppConfig.company)) {
            return;
        }
        if ("aiTflite".equals(AppConfig.company)) {
            return;
        }
        if (AppConfig.isKdsV2Valririo()) {
            // KDSV2的POS端，不接收网单信号
            return;
        }
        if (AppConfig.isKdsV2Process()) {
            // KDSV2代煎端，不接收网单信号
            return;
        }
        if (!AppSettings.isReceiverTakeOut() && !AppConfig.limitedSyncMode) {
            return;
        }

        // Each notify entry is parsed as a pending web order list and filtered.
        List<NotifyData> detailDataList = notifyMessageDetail.getDetailData();
        if (ListUtil.isNotEmpty(notifyMessageDetail.getDetailData())) {
            for (NotifyData notifyData : detailDataList) {
                NewPendingWebOrder newPendingWebOrder = GsonHelper.getGson().fromJson(notifyData.getMessageContent(), NewPendingWebOrder.class);
                List<SdkSocketOrder> socketOrders = newPendingWebOrder.getOrders();

                ErrorReporter.getInstance().info("接收到的网单数量：", socketOrders == null ? "null" : socketOrders.size());
                if (ListUtil.isNotEmpty(socketOrders)) {
                    // 过滤已存在的订单
                    Iterator<SdkSocketOrder> iterator = socketOrders.iterator();

                    while (iterator.hasNext()) {
                        SdkSocketOrder socketOrder = iterator.next();
                        // An order is removed when its source has delivery disabled, or when an
                        // order with the same id is already stored. Removing both kinds before
                        // conversion avoids creating duplicates.
                        if (!WebOrderManager.isDeliveryEnabled(socketOrder.getOrderSource())) {
                            iterator.remove();
                            continue;
                        }

                        if (TakeoutOrderDao.getInstance().count("id=?", new String[]{"" + socketOrder.getId()}) > 0) {
                            iterator.remove();
                        }
                    }

                    ErrorReporter.getInstance().info("去重之后的网单数量：", socketOrders.size());
                    if (socketOrders.size() > 0) {
                        List<ProductOrderAndItems> orderAndItems = WebOrderManager.convertSocketOrders(socketOrders);
                        ErrorReporter.getInstance().info("网单转成ProductOrderAndItems数量： ", orderAndItems == null ? "NULL" : orderAndItems.size());

                        if (ListUtil.isNotEmpty(orderAndItems)) {
                            // The remaining orders are converted and auto processed. Those that
                            // survive are hung to tables, checked for stock occupation and posted
                            // on a WebOrderEvent.
                            List<ProductOrderAndItems> processedOrders = WebOrderManager.processAutoOrders(orderAndItems, null, null);
                            if (processedOrders.size() > 0) {
                                WebOrderManager.hangTableOrders(processedOrders);
                                StockOccupation.queryOccupationByOrders(processedOrders);
                                WebOrderEvent webOrderEvent = new WebOrderEvent();
                                webOrderEvent.setProductOrderAndItems(processedOrders);
                                BusProvider.getInstance().post(webOrderEvent);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies pushed messages as not polled. A null or empty list does nothing.
     */
    public void handleSync(List<SdkSync> syncs) {
        if (ListUtil.isEmpty(syncs)) {
            return;
        }

        // The lock on the helper is held for the whole batch, and handleSync re-enters the same
        // monitor, so no polled message runs between two messages of this batch.
        synchronized (this) {
            for (SdkSync sdkSync : syncs) {
                handleSync(sdkSync, false);
            }
        }
    }

    /**
     * Archives the database, preferences and all logs, then starts the upload if the uploader is
     * idle.
     */
    public void uploadAllLogs() {
        LogUploader.archiveDatabase();
        LogUploader.archivePreferences();
        LogUploader.archiveAllLogs();
        LogUploader.startUploadIfIdle();
    }

    /**
     * 调试命令
     */
    public void handleDebugCommand(String content) {
        // "sp" and "log" are matched case-insensitively, while the db commands use the original
        // text. "db" archives the whole database. "db-" followed by a table name exports that
        // table; "db-ticket", for example, writes exportDir plus "ticket.txt", which is archived
        // and then deleted. The upload starts at the end for any command, known or not.
        String cmd = content.toLowerCase();

        if ("sp".equals(cmd)) {
            LogUploader.archivePreferences();

        } else if ("log".equals(cmd)) {
            LogUploader.archiveAllLogs();

        } else if (content.startsWith("db")) {
            if (content.equals("db")) {
                LogUploader.archiveDatabase();

            } else {
                String tableName = content.replace("db-", "");
                try {
                    if (DatabaseHelper.exportTableToCsv(tableName)) {
                        String exportFilePath = ConfigPaths.exportDir + tableName + ".txt";
                        LogUploader.archiveFile(exportFilePath);
                        new File(exportFilePath).delete();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        LogUploader.startUploadIfIdle();
    }

    /**
     * Counts SyncDao rows with confirmed equal to 0 and stores the count in RamStatic.messageData.
     */
    public void refreshMsgFlowSyncCount() {
        int count = SyncDao.getInstance().count("confirmed=?", new String[]{String.valueOf(0)});
        RamStatic.messageData.setMsgFlowSyncCount(count);
    }

    /**
     * save_menu is handled on any device. Other commands are acted on only when the message's
     * DeviceUid equals this device's uid.
     */
    public void handleAiSync(NotifyMessage notifyMessage) {
        if (notifyMessage != null) {
            String msgContent = notifyMessage.MessageContent;
            if (StringUtil.isStringNotNull(msgContent)) {
                AppLog.printLong("dbg---->dealAiManagement = " + msgContent);
                AiSyncCmd aiSyncCmd = JsonUtil.fromJson(msgContent, AiSyncCmd.class);
                if (aiSyncCmd != null) {
                    String cmd = aiSyncCmd.getCmd();
                    if ("save_menu".equals(cmd)) {
                        if (AiImageSync.isModeCalculateRods()) {
                            if (ListUtil.isNotEmpty(aiSyncCmd.getParam()) && null != notifyMessage) {
                                AppLog.printLong("dbg---->notifyMessage.InsertDate = " + notifyMessage.InsertDate);
                                // The menu value is the date part of InsertDate, taken before "T"
                                // with dashes removed, followed by each product id, with every
                                // entry ending in a comma. For ids 11 and 12 it is the date digits
                                // followed by ",11,12,".
                                String[] strArray = notifyMessage.InsertDate.split("T");
                                String strDate = strArray[0];
                                String dataTime = strDate.replace("-", "");
                                AppLog.printLong("dbg---->notifyMessage.InsertDate = " + notifyMessage.InsertDate + "   dataTime = " + dataTime);
                                StringBuffer sb = new StringBuffer();
                                sb.append(dataTime + ",");
                                for (String productId : aiSyncCmd.getParam()) {
                                    sb.append(productId);
                                    sb.append(",");
                                }
                                AppLog.printLong("dbg---->sb = " + sb.toString());
                                AppSettings.setTodayMenuValue(sb.toString());
                            } else {
                                // No ids clears the stored menu. Today's barcodes are reloaded in
                                // both cases.
                                AppSettings.setTodayMenuValue(null);
                            }
                            AiImageSync.loadTodayMenuBarcodes();
                        }
                    } else if (DeviceUtil.getDeviceUid().equals(notifyMessage.DeviceUid)) {
                        if ("del_fresh_mapping".equals(cmd)) {
                            // Each mapping is removed by its detect and click result pair.
                            List<AiFreshMapping> mappings = aiSyncCmd.getAiFreshMapping();
                            if (ListUtil.isNotEmpty(mappings)) {
                                for (AiFreshMapping mapping : mappings) {
                                    AiFreshMappingDao.getInstance().delete(mapping.getDetectResult(), mapping.getClickResult());
                                }
                            }
                        } else {
                            ErrorReporter.getInstance().info("收到AI相关sync请求：" + cmd);

                            // In rod-calculation mode the command is recorded in the learned list
                            // and run at once through handleTrainCommand.
                            if (AiImageSync.isModeCalculateRods()) {
                                LearnedListDao.getInstance().insert(notifyMessage, aiSyncCmd.getUid(), 0);
                                handleTrainCommand(aiSyncCmd);
                            } else if (AiImageSync.isModeRecognitionActive()) {
                                // In recognition mode, a get_study_list, get_train_data or
                                // update_study_list command is not recorded when any learned
                                // entry's JSON already mentions one of those three. Other commands
                                // are always recorded.
                                boolean hasTrained = false;
                                if ("get_study_list".equals(cmd) || "get_train_data".equals(cmd) || "update_study_list".equals(cmd)) {
                                    ArrayList<LearnedListManagement> current = LearnedListDao.getInstance().queryAll();
                                    if (ListUtil.isNotEmpty(current)) {
                                        for (LearnedListManagement lnm : current) {
                                            if (lnm.getJson() != null && (lnm.getJson().contains("get_study_list")
                                                    || lnm.getJson().contains("get_train_data")
                                                    || lnm.getJson().contains("update_study_list"))) {
                                                hasTrained = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (!hasTrained) {
                                    LearnedListDao.getInstance().insert(notifyMessage, aiSyncCmd.getUid(), 0);
                                }

                                // Pending entries are processed only once the base recognizer
                                // exists. Until then, get commands report status 10 to the client.
                                if (RecognitionRegistry.INSTANCE.getV4BaseRecognition() == null) {
                                    if ("get_study_list".equals(cmd) || "get_train_data".equals(cmd)) {
                                        AiStudyReporter.notifyClient(aiSyncCmd.uid, 10, "本地识别未启动，等待识别启动后执行");
                                    }
                                } else {
                                    LearnedListDao.getInstance().processPending();
                                }
                            } else {
                                // Other client modes report status 30 with the current mode name.
                                AiStudyReporter.notifyClient(aiSyncCmd.getUid(), 30, "客户端当前模式：" + AppConfig.clientModeName + "不支持该操作");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理学习命令
     */
    public void handleTrainCommand(AiSyncCmd aiSyncCmd) {
        // get_train_data uploads the pictures as a zip, del_train_data deletes the listed
        // pictures, and add_train_data downloads them starting with an empty accumulator list.
        // Other commands do nothing.
        if ("get_train_data".equals(aiSyncCmd.getCmd())) {
            AiImageSync.uploadAiImagesZip(aiSyncCmd.getUid());
        } else if ("del_train_data".equals(aiSyncCmd.getCmd())) {
            AiImageSync.deleteCalculateRodsPictures(aiSyncCmd.getUid(), aiSyncCmd.getParam());
        } else if ("add_train_data".equals(aiSyncCmd.getCmd())) {
            // 下载图片
            AiImageSync.downloadPicturesRecursive(aiSyncCmd, aiSyncCmd.getParam(), new ArrayList());
        }
    }

    /**
     * 根据产品id列表查询
     */
    private void queryProductsByUids(List<Long> uidList) {
        // Fetches products for the given uids. Each returned product is stored through
        // insertOrUpdateWithEnable with 0. Failures and empty results change nothing.
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/product/queryByUids");

        Map params = new HashMap(ApiUrls.paramCache);
        params.put("uidList", uidList);

        ApiCallback callback = new ApiCallback() {

            @Override
            public void success(ApiRespondData data) {
                if (data.isSuccess()) {
                    SdkProduct[] result = (SdkProduct[]) data.getResult();

                    if (result != null) {
                        List<SdkProduct> resultList = Arrays.asList(result);
                        if (ListUtil.isNotEmpty(resultList)) {
                            for (SdkProduct sdkProduct : resultList) {
                                ProductTable.getInstance().insertOrUpdateWithEnable(sdkProduct, 0);
                            }
                        }
                    }
                }
            }

            @Override
            public void error(ApiRespondData data) {
            }
        };

        RequestManager.request(url, ManagerApp.getInstance(), params, SdkProduct[].class, null, callback);
    }

    /**
     * Posts a type 52 event with no data, so appointment views reload.
     */
    private void notifyAppointmentRefresh() {
        RefreshEvent event = new RefreshEvent();
        event.setType(52);
        BusProvider.getInstance().post(event);
    }

    /**
     * Queries today's appointments by the device clock, from 00:00:00 to 23:59:59, with timeType
     * 1.
     */
    private void refreshAppointments(final long beginUid) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/appointment/queryappointment");
        HashMap params = new HashMap(ApiUrls.paramCache);
        HashMap map = new HashMap(3);
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(new Date(currentTime));
        String todayMax = today + " 23:59:59";
        map.put("beginDateTime", today + " 00:00:00");
        map.put("endDateTime", todayMax);
        map.put("timeType", 1);
        params.put("condition", map);
        ApiCallback apiRequestCallback = new ApiCallback() {

            @Override
            public void success(ApiRespondData data) {
                if (data.isSuccess()) {
                    List<Appointment> results = JsonUtil.parseList(data.getRaw(), "data", Appointment.class);
                    boolean isDelete = true;
                    for (Appointment item : results) {
                        // If the appointment with beginUid is in the reply, a status row is
                        // inserted or updated for each of its tables with its begin time and
                        // number of people. If it is absent, its rows are deleted. Errors are
                        // ignored.
                        if (item.getUid() == beginUid) {
                            isDelete = false;
                            if (ListUtil.isNotEmpty(item.getAppointmentTables())) {
                                for (AppointmentTable appointmentTable : item.getAppointmentTables()) {
                                    AppointmentTableStatus status = new AppointmentTableStatus(appointmentTable.getRestauranttableId(), beginUid, item.getBeginDateTime(), 0);
                                    status.setNumberOfPeople(item.getNumberOfPeople());
                                    AppointmentDao2.Companion.getInstance().insertOrUpdate(status);
                                }
                            }
                        }
                    }
                    if (isDelete) {
                        AppointmentDao2.Companion.getInstance().deleteByAppointmentUid(beginUid);
                    }
                }
            }

            @Override
            public void error(ApiRespondData data) {

            }

        };

        RequestManager.request(url, ManagerApp.getInstance(), params, null, Integer.valueOf(0), apiRequestCallback);
    }

    /**
     * Acts only in restaurants or mode six, and only with a positive count. When auto hang is on,
     * the orders are synced first. The type 32 event carries the count either way.
     */
    private void notifySelfServiceOrders(int newSelfServiceOrderCount) {
        if (IndustryChecks.isRestaurantOrModeSix() && newSelfServiceOrderCount > 0) {
            if (AppSettings.isSelfOrderAutoHang()) {
                WebOrderManager.syncSelfServiceOrders(newSelfServiceOrderCount);
            }

            RefreshEvent event = new RefreshEvent();
            event.setType(32);
            event.setSelfServiceOrderCnt(newSelfServiceOrderCount);
            BusProvider.getInstance().post(event);
        }
    }

    private void queryRfidBindings(List<String> epcList) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/uhfRfidProductBinding/queryBindingByEpcs");
        HashMap params = new HashMap(ApiUrls.paramCache);
        params.put("rfidCardEpcs", epcList);

        // The tag is the bare path, which matches none of onHttpRespond's tags. The reply is
        // therefore handled only by the listener set here, and errors go to an empty handler.
        ApiRequest2 request = new ApiRequest2<>(url, params, null, "pos/v1/uhfRfidProductBinding/queryBindingByEpcs");
        ManagerApp.getRequestQueue().add(request);

        request.setSuccessListener(new Response.Listener<ApiRespondData>() {
            @Override
            public void onResponse(ApiRespondData respond) {
                handleUhfBindings(respond);
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onVolleyError(error);
            }
        });
    }

    private static void onVolleyError(VolleyError error) {

    }

    /**
     * Unsuccessful or empty replies are ignored. Otherwise the "data" array is parsed and each
     * binding is inserted or updated on a background task. The completion callback does nothing.
     */
    private void handleUhfBindings(final ApiRespondData respond) {
        if (!respond.isSuccess()) {
            return;
        }

        if (TextUtils.isEmpty(respond.getRaw())) {
            return;
        }

        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public Object doInBackground() {
                return loadBindings();
            }

            @Override
            public void onPostExecute(Object object) {
                handleResult((Boolean) object);
            }

            public Boolean loadBindings() {
                List<SyncUhfRfidProductBinding> list = JsonUtil.parseList(respond.getRaw(), "data", SyncUhfRfidProductBinding.class);
                if (ListUtil.isNotEmpty(list)) {
                    for (SyncUhfRfidProductBinding binding : list) {
                        UhfRfidProductBindingTable.INSTANCE.insertOrUpdate(binding);
                    }
                }

                return true;
            }

            public void handleResult(Boolean success) {

            }
        });
    }

    /**
     * Finds configTypeNumber in the condition for updates, or in the assignments for inserts. It
     * reloads that configuration group when the number occurs in the fixed list; "1325" passes,
     * for example. Other actions leave it null and nothing is reloaded.
     */
    private void handleUserConfig(SyncDefinitionItem syncDefinitionItem) {
        String configTypeNumber = null;

        if ("update".equals(syncDefinitionItem.getActionName())) {
            Condition condition = syncDefinitionItem.getCondition();
            if (condition.getConditionExpressions() != null) {
                for (ConditionExpression conditionExpression : condition.getConditionExpressions()) {
                    if ("configTypeNumber".equals(conditionExpression.getField().getName())) {
                        configTypeNumber = conditionExpression.getFinalParameter().toString();
                        break;
                    }
                }
            }
        } else if ("insert".equals(syncDefinitionItem.getActionName())) {
            List<Expression> expressions = syncDefinitionItem.getAssignExpressions();
            for (Expression expression : expressions) {
                String name = expression.getField().getName();
                if ("configTypeNumber".equals(name)) {
                    configTypeNumber = expression.getFinalParameter().toString();
                    break;
                }
            }
        }

        if (configTypeNumber != null) {
            // The test is a substring search in the comma-joined text, not a split into separate
            // values.
            if ("1323,1324,1325,1336,1326".contains(configTypeNumber)) {
                AppConfig.loadConfigByType(configTypeNumber);
            }
        }
    }

    /**
     * Fields missing from the assignments stay null or 0 in the returned bell data.
     */
    private SyncTableServiceBell buildTableServiceBell(SyncDefinitionItem syncDefinitionItem) {
        String tableNo = null;
        long uid = 0;
        String syncTime = null;
        String serviceItems = null;

        List<Expression> expressions = syncDefinitionItem.getAssignExpressions();
        for (Expression expression : expressions) {
            String name = expression.getField().getName();

            if ("uid".equalsIgnoreCase(name)) {
                uid = Long.parseLong(expression.getFinalParameter().toString());
            } else if ("tableNo".equalsIgnoreCase(name)) {
                tableNo = expression.getFinalParameter().toString();
            } else if ("syncTime".equalsIgnoreCase(name)) {
                syncTime = expression.getFinalParameter().toString();
            } else if ("serviceItems".equalsIgnoreCase(name)) {
                serviceItems = expression.getFinalParameter().toString();
            }

        }

        SyncTableServiceBell bellInfo = new SyncTableServiceBell();
        bellInfo.setUid(uid);
        bellInfo.setTableNo(tableNo);
        bellInfo.setSyncTime(syncTime);
        bellInfo.setServiceItems(serviceItems);

        return bellInfo;
    }

    /**
     * Collects the payment fields of a hang order. Numeric fields that are not sent stay 0, and
     * text fields stay null.
     */
    private void handleHangOrder(SyncDefinitionItem syncDefinitionItem) {
        List<Expression> assignExpressions = syncDefinitionItem.getAssignExpressions();

        long customerUid = 0;
        String operationNo = null;
        BigDecimal payMoney = null;
        String payTime = null;
        String payMethod = null;

        String externalOrderNo = null;

        int userId = 0;
        int payMethodCode = 0;
        long uid = 0;

        for (Expression expression : assignExpressions) {
            String name = expression.getField().getName();

            if ("hangOrderUid".equalsIgnoreCase(name)) {
                uid = Long.parseLong(expression.getFinalParameter().toString());
            } else if ("payMethodCode".equalsIgnoreCase(name)) {
                payMethodCode = Integer.parseInt(expression.getSerializedParameter());

                // The display name comes from the first cached pay method whose code matches. It
                // stays null when none matches.
                for (SdkCustomerPayMethod sdkCustomerPayMethod : RamStatic.allPayMethods) {
                    if (sdkCustomerPayMethod.getCode() == payMethodCode) {
                        payMethod = sdkCustomerPayMethod.getDisplayName();
                        break;
                    }
                }
            } else if ("userId".equalsIgnoreCase(name)) {
                userId = Integer.parseInt(expression.getSerializedParameter());
            } else if ("payAmount".equalsIgnoreCase(name)) {
                payMoney = DecimalUtil.toBigDecimal(expression.getSerializedParameter());
            } else if ("customerUid".equalsIgnoreCase(name)) {
                customerUid = Long.parseLong(expression.getFinalParameter().toString());
            } else if ("localOrderNo".equalsIgnoreCase(name)) {
                operationNo = expression.getFinalParameter().toString();
            } else if ("payTime".equalsIgnoreCase(name)) {
                payTime = expression.getFinalParameter().toString();
            } else if ("externalOrderNo".equalsIgnoreCase(name)) {
                if (expression.getFinalParameter() != null) {
                    externalOrderNo = expression.getFinalParameter().toString();
                }
            }
        }

        HangPaymentInfo hangPaymentInfo = new HangPaymentInfo();
        hangPaymentInfo.setUserId(userId);
        hangPaymentInfo.setCustomerUid(customerUid);
        hangPaymentInfo.setHangOrderUid(uid);
        hangPaymentInfo.setLocalOrderNo(operationNo);
        hangPaymentInfo.setPayAmount(payMoney);
        hangPaymentInfo.setPayTime(payTime);
        hangPaymentInfo.setPayMethodCode(payMethodCode);
        hangPaymentInfo.setPayMethod(payMethod);
        hangPaymentInfo.setExternalOrderNo(externalOrderNo);

        // Restaurants with self ordering pay online through TableOrderManager. Restaurants without
        // it do nothing here.
        if (IndustryChecks.isRestaurant()) {
            if (AppConfig.selfOrderEnabled) {
                if (hangOrderHandler == null) {
                    hangOrderHandler = new TableOrderManager();
                }
                hangOrderHandler.payOnlineForSelfService(hangPaymentInfo);
            }
        } else {
            // Other industries store the payment info as JSON on the hang receipt, then post a
            // type 8 HangEvent with the fixed result 112233, the uid, the JSON and the payment
            // info.
            String result = GsonHelper.getGson().toJson(hangPaymentInfo);
            ManagerHangReceipt.updatePayFlag(uid, result, hangPaymentInfo.getPayMethodCode());

            HangEvent hangEvent = new HangEvent();
            hangEvent.setType(8);
            hangEvent.setResult(112233);
            hangEvent.setHangOrderUid(uid);
            hangEvent.setMsg(result);
            hangEvent.setHangPaymentInfo(hangPaymentInfo);
            BusProvider.getInstance().post(hangEvent);
        }
    }

}
