/*
 * Stores SdkPromotionCoupon records in the promotionCoupon SQLite table, one row per coupon uid,
 * and reads them back by column position. createTable assigns the shared handle to the inherited
 * database field, which insert, update and the queries use, so it has to run before them.
 * insertOrUpdate chooses between insert and update by checking whether the uid already exists.
 * Decimal amounts are written as text through DecimalUtil.formatDecimal and parsed back with
 * DecimalUtil.parseDecimal. getCustomPaymethodCodes reads enabled coupons that count an income
 * value and turns their custom pay method text into integer codes.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkPromotionCoupon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PromotionCouponTable extends BaseTable {
    /**
     * Lazily created singleton; getInstance is synchronized, and insertOrUpdate locks on this same
     * object.
     */
    private static PromotionCouponTable instance;

    private PromotionCouponTable() {
        tableName = "promotionCoupon";
    }

    public static synchronized PromotionCouponTable getInstance() {
        if (instance == null) {
            instance = new PromotionCouponTable();
        }
        return instance;
    }

    /**
     * The column name constants serve both the CREATE TABLE text and the ContentValues keys in
     * insert and update, so renaming one changes the schema and the writes together. A table
     * created earlier keeps the old name, because createTable uses IF NOT EXISTS.
     */
    public static final String UID = "uid";
    public static final String CODE_LENGTH = "codeLength";
    public static final String NAME = "name";
    // 优惠券开始日期
    public static final String START_DATE = "startDate";
    // 优惠券结束日期
    public static final String END_DATE = "endDate";
    // 可用的开始时间
    public static final String AVALIABLE_BEGIN_TIME = "avaliableBeginTime";
    // 可用的结束时间
    public static final String AVALIABLE_END_TIME = "avaliableEndTime";
    // 备注
    public static final String DESCRIPTION = "description";
    // 可用数量
    public static final String AVALIABLE_QUANTITY = "avaliableQuantity";
    // 券模板
    public static final String COUPON_TEMPLATE = "couponTemplate";
    // 是否打印消费者信息
    public static final String PRINTING_REQUIRE_CUSTOMER = "printingRequireCustomer";
    // 是否打印使用最小金额
    public static final String PRINTING_REQUIRE_AMOUNT = "printingRequireAmount";
    // 使用最小金额
    public static final String REQUIRED_AMOUNT = "requiredAmount";
    // 是否启用此券
    public static final String ENABLE = "enable";
    // 是否次即用
    public static final String CAN_USE_JUST_IN_TIME = "canUseJustInTime";
    /**
     * INT(2) with default 1; read back from position 16.
     */
    public static final String PRINTABLE = "printable";

    /**
     * INT(2) with default 0; read back from position 17 into a primitive int.
     */
    public static final String USAGE_LIMIT_AMOUNT_TYPE = "usageLimitAmountType";
    // 使用金额限额
    public static final String USAGE_LIMIT_AMOUNT = "usageLimitAmount";
    //售价
    public static final String SELLING_PRICE = "sellingPrice";
    //客户端能否出售
    public static final String CLIENT_SALABLE = "clientSalable";
    /**
     * Flag column with default 0; getCustomPaymethodCodes considers only rows where it equals 1.
     */
    public static final String COUNT_AMOUNT_IN_USE = "countAmountInUse";
    /**
     * DECIMAL(10,5) column written through DecimalUtil.formatDecimal; getCustomPaymethodCodes also
     * requires it to be non-NULL.
     */
    public static final String COUPON_INCOME_VALUE = "couponIncomeValue";
    /**
     * INT(2) column whose NULL the reader keeps as a null Integer, through an isNull check at
     * position 23.
     */
    public static final String COUPON_TYPE = "couponType";
    /**
     * VARCHAR(128) text that getCustomPaymethodCodes parses with Integer.parseInt, so any
     * non-empty value there must be a decimal integer string.
     */
    public static final String COUPON_INCOME_CUSTOM_PAYMETHOD = "couponIncomeCustomPaymethod";
    // 制券开始时间
    public static final String MAKE_START_DATE = "makeStartDate";
    // 制券结束时间
    public static final String MAKE_END_DATE = "makeEndDate";
    /**
     * This column and the three custom code category columns after it occupy positions 27 to 30.
     * The reader takes them with getLong and getInt and boxes them into Long and Integer.
     */
    public static final String PRINTING_PRODUCT_SELECTION_RULE_UID = "printingProductSelectionRuleUid";
    public static final String CUSTOM_CODE_CATEGORY_UID = "customCodeCategoryUid";
    public static final String CUSTOM_CODE_CATEGORY_USER_ID = "customCodeCategoryUserId";
    public static final String CUSTOM_CODE_CATEGORY_ORDER_INDEX = "customCodeCategoryOrderIndex";
    /**
     * This column and the nine after it occupy positions 31 to 40 in CREATE TABLE order, which
     * queryCouponsOrdered relies on.
     */
    public static final String IS_WECHAT_MERCHANT_CODE = "isWechatMerchantCode";
    public static final String WECHAT_MERCHANT_COUPON_BATCH_ID = "wechatMerchantCouponBatchId";
    public static final String PAY_METHOD_LIMIT = "payMethodLimit";
    public static final String USAGE_LIMIT_TYPE = "usageLimitType";
    public static final String USAGE_LIMIT_TIMES = "usageLimitTimes";
    public static final String GIFT_ABLE = "giftAble";
    public static final String BEGIN_DAYS = "beginDays";
    public static final String ENABLE_CUSTOM_CODE = "enableCustomCode";
    public static final String CUSTOM_CODE = "customCode";
    public static final String ASSIGN_CASHIER = "assignCashier";
    /**
     * Last column, position 41. It is declared SMALLINT DEFAULT NULL, but the reader takes it into
     * a primitive int.
     */
    public static final String COUPON_INCOME_TYPE= "couponIncomeType";

    @Override
    public boolean createTable() {

        // Assigns the inherited handle that insert, update and the query methods go through, so
        // those methods need this call to have happened first.
        database = DatabaseHelper.getDatabase();

        // Column order fixes positions 0 to 41 for queryCouponsOrdered, with id at 0 and uid at 1,
        // so new columns belong at the end. UNIQUE(uid) rejects a second row for a uid, and
        // insertOrUpdate checks for an existing uid before choosing insert. IF NOT EXISTS leaves
        // an already created table unchanged, so added columns do not reach it.
        database.execSQL("CREATE TABLE IF NOT EXISTS " +
                tableName + " (" + "" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                UID + " INTEGER," +
                CODE_LENGTH + " INTEGER," +
                NAME + " TEXT," +
                START_DATE + " TEXT," +
                END_DATE + " TEXT," +
                AVALIABLE_BEGIN_TIME + " TEXT," +
                AVALIABLE_END_TIME + " TEXT," +
                DESCRIPTION + " TEXT," +
                AVALIABLE_QUANTITY + " INTEGER," +
                COUPON_TEMPLATE + " TEXT," +
                PRINTING_REQUIRE_CUSTOMER + " INTEGER," +
                PRINTING_REQUIRE_AMOUNT + " INTEGER," +
                REQUIRED_AMOUNT + " DECIMAL(10,5)," +
                ENABLE + " INTEGER DEFAULT 1," +
                CAN_USE_JUST_IN_TIME + " INT(2) DEFAULT 0," +
                PRINTABLE + " INT(2) DEFAULT 1," +
                USAGE_LIMIT_AMOUNT_TYPE + " INT(2) DEFAULT 0," +
                USAGE_LIMIT_AMOUNT + " DECIMAL(10,5)," +
                SELLING_PRICE + " DECIMAL(10,5)," +
                CLIENT_SALABLE + " INT(2) DEFAULT 0," +
                COUNT_AMOUNT_IN_USE + " INT(2) DEFAULT 0," +
                COUPON_INCOME_VALUE + " DECIMAL(10,5)," +
                COUPON_TYPE + " INT(2)," +
                COUPON_INCOME_CUSTOM_PAYMETHOD + " VARCHAR(128) DEFAULT NULL," +
                MAKE_START_DATE + " TEXT," +
                MAKE_END_DATE + " TEXT," +
                PRINTING_PRODUCT_SELECTION_RULE_UID + " INTEGER," +
                CUSTOM_CODE_CATEGORY_UID + " INTEGER," +
                CUSTOM_CODE_CATEGORY_USER_ID + " INTEGER," +
                CUSTOM_CODE_CATEGORY_ORDER_INDEX + " INTEGER," +
                IS_WECHAT_MERCHANT_CODE + " INT(2)," +
                WECHAT_MERCHANT_COUPON_BATCH_ID + " VARCHAR," +
                PAY_METHOD_LIMIT + " VARCHAR," +
                USAGE_LIMIT_TYPE + " INT(2)," +
                USAGE_LIMIT_TIMES + " INTEGER," +
                GIFT_ABLE + " INT(2)," +
                BEGIN_DAYS + " INTEGER," +
                ENABLE_CUSTOM_CODE + " INT(2)," +
                CUSTOM_CODE + " VARCHAR(32)," +
                ASSIGN_CASHIER + " INTEGER," +
                COUPON_INCOME_TYPE + " SMALLINT(4) DEFAULT NULL," +
                "UNIQUE(uid)" +
                "" + ");");

        // The result is false after the statement runs; an execSQL error surfaces as an exception
        // rather than through this value.
        return false;
    }

    /**
     * Adds every mapped column as a new row. SQLiteDatabase.insert returns -1 instead of throwing
     * when the row breaks UNIQUE(uid), and this method discards that result, so calling it for an
     * existing uid leaves the stored row as it was.
     */
    public void insert(SdkPromotionCoupon sdkPromotionCoupon) {
        ContentValues values = new ContentValues();
        // Keys are the column constants, so each value lands in its own column whatever order it
        // is put in; a null getter result is stored as SQL NULL.
        values.put(UID, sdkPromotionCoupon.getUid());
        values.put(CODE_LENGTH, sdkPromotionCoupon.getCodeLength());
        values.put(NAME, sdkPromotionCoupon.getName());
        values.put(START_DATE, sdkPromotionCoupon.getStartDate());
        values.put(END_DATE, sdkPromotionCoupon.getEndDate());
        values.put(AVALIABLE_BEGIN_TIME, sdkPromotionCoupon.getAvaliableBeginTime());
        values.put(AVALIABLE_END_TIME, sdkPromotionCoupon.getAvaliableEndTime());
        values.put(DESCRIPTION, sdkPromotionCoupon.getDescription());
        values.put(AVALIABLE_QUANTITY, sdkPromotionCoupon.getAvaliableQuantity());
        values.put(COUPON_TEMPLATE, sdkPromotionCoupon.getCouponTemplate());
        values.put(PRINTING_REQUIRE_CUSTOMER, sdkPromotionCoupon.getPrintingRequireCustomer());
        values.put(PRINTING_REQUIRE_AMOUNT, sdkPromotionCoupon.getPrintingRequireAmount());
        BigDecimal requiredAmount = sdkPromotionCoupon.getRequiredAmount();
        // A null required amount is stored as "0" rather than NULL, and usageLimitAmount below
        // gets the same fallback. sellingPrice and couponIncomeValue are passed to formatDecimal
        // as they are.
        values.put(REQUIRED_AMOUNT, requiredAmount == null ? "0" : DecimalUtil.formatDecimal(requiredAmount));
        values.put(ENABLE, sdkPromotionCoupon.getEnable());
        values.put(CAN_USE_JUST_IN_TIME, sdkPromotionCoupon.getCanUseJustInTime());
        values.put(PRINTABLE, sdkPromotionCoupon.getPrintable());
        values.put(USAGE_LIMIT_AMOUNT_TYPE, sdkPromotionCoupon.getUsageLimitAmountType());
        BigDecimal usageLimitAmount = sdkPromotionCoupon.getUsageLimitAmount();
        values.put(USAGE_LIMIT_AMOUNT, usageLimitAmount != null ? DecimalUtil.formatDecimal(usageLimitAmount) : "0");
        values.put(SELLING_PRICE, DecimalUtil.formatDecimal(sdkPromotionCoupon.getSellingPrice()));
        values.put(CLIENT_SALABLE, sdkPromotionCoupon.getClientSalable());
        values.put(COUNT_AMOUNT_IN_USE, sdkPromotionCoupon.getCountAmountInUse());
        values.put(COUPON_INCOME_VALUE, DecimalUtil.formatDecimal(sdkPromotionCoupon.getCouponIncomeValue()));
        values.put(COUPON_TYPE, sdkPromotionCoupon.getCouponType());
        values.put(COUPON_INCOME_CUSTOM_PAYMETHOD, sdkPromotionCoupon.getCouponIncomeCustomPaymethod());
        values.put(MAKE_START_DATE, sdkPromotionCoupon.getMakeStartDate());
        values.put(MAKE_END_DATE, sdkPromotionCoupon.getMakeEndDate());
        values.put(PRINTING_PRODUCT_SELECTION_RULE_UID, sdkPromotionCoupon.getPrintingProductSelectionRuleUid());
        values.put(CUSTOM_CODE_CATEGORY_UID, sdkPromotionCoupon.getCustomCodeCategoryUid());
        values.put(CUSTOM_CODE_CATEGORY_USER_ID, sdkPromotionCoupon.getCustomCodeCategoryUserId());
        values.put(CUSTOM_CODE_CATEGORY_ORDER_INDEX, sdkPromotionCoupon.getCustomCodeCategoryOrderIndex());
        values.put(IS_WECHAT_MERCHANT_CODE, sdkPromotionCoupon.getIsWechatMerchantCode());
        values.put(WECHAT_MERCHANT_COUPON_BATCH_ID, sdkPromotionCoupon.getWechatMerchantCouponBatchId());
        values.put(PAY_METHOD_LIMIT, sdkPromotionCoupon.getPayMethodLimit());
        values.put(USAGE_LIMIT_TYPE, sdkPromotionCoupon.getUsageLimitType());
        values.put(USAGE_LIMIT_TIMES, sdkPromotionCoupon.getUsageLimitTimes());
        values.put(GIFT_ABLE, sdkPromotionCoupon.getGiftAble());
        values.put(BEGIN_DAYS, sdkPromotionCoupon.getBeginDays());
        values.put(ENABLE_CUSTOM_CODE, sdkPromotionCoupon.getEnableCustomCode());
        values.put(CUSTOM_CODE, sdkPromotionCoupon.getCustomCode());
        values.put(ASSIGN_CASHIER, sdkPromotionCoupon.getAssignCashier());
        values.put(COUPON_INCOME_TYPE, sdkPromotionCoupon.getCouponIncomeType());

        database.insert(tableName, null, values);
    }

    /**
     * Rewrites every column of the row whose uid matches the coupon's uid, including uid itself
     * with the same value. Null amounts get the same "0" fallback as in insert. When no row
     * matches, nothing is written and no error is raised.
     */
    public void update(SdkPromotionCoupon sdkPromotionCoupon) {
        ContentValues values = new ContentValues();
        values.put(UID, sdkPromotionCoupon.getUid());
        values.put(CODE_LENGTH, sdkPromotionCoupon.getCodeLength());
        values.put(NAME, sdkPromotionCoupon.getName());
        values.put(START_DATE, sdkPromotionCoupon.getStartDate());
        values.put(END_DATE, sdkPromotionCoupon.getEndDate());
        values.put(AVALIABLE_BEGIN_TIME, sdkPromotionCoupon.getAvaliableBeginTime());
        values.put(AVALIABLE_END_TIME, sdkPromotionCoupon.getAvaliableEndTime());
        values.put(DESCRIPTION, sdkPromotionCoupon.getDescription());
        values.put(AVALIABLE_QUANTITY, sdkPromotionCoupon.getAvaliableQuantity());
        values.put(COUPON_TEMPLATE, sdkPromotionCoupon.getCouponTemplate());
        values.put(PRINTING_REQUIRE_CUSTOMER, sdkPromotionCoupon.getPrintingRequireCustomer());
        values.put(PRINTING_REQUIRE_AMOUNT, sdkPromotionCoupon.getPrintingRequireAmount());
        BigDecimal requiredAmount = sdkPromotionCoupon.getRequiredAmount();
        values.put(REQUIRED_AMOUNT, requiredAmount == null ? "0" : DecimalUtil.formatDecimal(requiredAmount));
        values.put(ENABLE, sdkPromotionCoupon.getEnable());
        values.put(CAN_USE_JUST_IN_TIME, sdkPromotionCoupon.getCanUseJustInTime());
        values.put(PRINTABLE, sdkPromotionCoupon.getPrintable());
        values.put(USAGE_LIMIT_AMOUNT_TYPE, sdkPromotionCoupon.getUsageLimitAmountType());
        BigDecimal usageLimitAmount = sdkPromotionCoupon.getUsageLimitAmount();
        values.put(USAGE_LIMIT_AMOUNT, usageLimitAmount != null ? DecimalUtil.formatDecimal(usageLimitAmount) : "0");
        values.put(SELLING_PRICE, DecimalUtil.formatDecimal(sdkPromotionCoupon.getSellingPrice()));
        values.put(CLIENT_SALABLE, sdkPromotionCoupon.getClientSalable());
        values.put(COUNT_AMOUNT_IN_USE, sdkPromotionCoupon.getCountAmountInUse());
        values.put(COUPON_INCOME_VALUE, DecimalUtil.formatDecimal(sdkPromotionCoupon.getCouponIncomeValue()));
        values.put(COUPON_TYPE, sdkPromotionCoupon.getCouponType());
        values.put(COUPON_INCOME_CUSTOM_PAYMETHOD, sdkPromotionCoupon.getCouponIncomeCustomPaymethod());
        values.put(MAKE_START_DATE, sdkPromotionCoupon.getMakeStartDate());
        values.put(MAKE_END_DATE, sdkPromotionCoupon.getMakeEndDate());
        values.put(PRINTING_PRODUCT_SELECTION_RULE_UID, sdkPromotionCoupon.getPrintingProductSelectionRuleUid());
        values.put(CUSTOM_CODE_CATEGORY_UID, sdkPromotionCoupon.getCustomCodeCategoryUid());
        values.put(CUSTOM_CODE_CATEGORY_USER_ID, sdkPromotionCoupon.getCustomCodeCategoryUserId());
        values.put(CUSTOM_CODE_CATEGORY_ORDER_INDEX, sdkPromotionCoupon.getCustomCodeCategoryOrderIndex());
        values.put(IS_WECHAT_MERCHANT_CODE, sdkPromotionCoupon.getIsWechatMerchantCode());
        values.put(WECHAT_MERCHANT_COUPON_BATCH_ID, sdkPromotionCoupon.getWechatMerchantCouponBatchId());
        values.put(PAY_METHOD_LIMIT, sdkPromotionCoupon.getPayMethodLimit());
        values.put(USAGE_LIMIT_TYPE, sdkPromotionCoupon.getUsageLimitType());
        values.put(USAGE_LIMIT_TIMES, sdkPromotionCoupon.getUsageLimitTimes());
        values.put(GIFT_ABLE, sdkPromotionCoupon.getGiftAble());
        values.put(BEGIN_DAYS, sdkPromotionCoupon.getBeginDays());
        values.put(ENABLE_CUSTOM_CODE, sdkPromotionCoupon.getEnableCustomCode());
        values.put(CUSTOM_CODE, sdkPromotionCoupon.getCustomCode());
        values.put(ASSIGN_CASHIER, sdkPromotionCoupon.getAssignCashier());
        values.put(COUPON_INCOME_TYPE, sdkPromotionCoupon.getCouponIncomeType());


        database.update(tableName, values, "uid=?", new String[]{sdkPromotionCoupon.getUid() + ""});
    }

    /**
     * Variant of queryCouponsOrdered with no row limit; query below is a second name for this same
     * call.
     */
    public List<SdkPromotionCoupon> queryCoupons(String selection, String[] selectionArgs) {
        return queryCouponsOrdered(selection, selectionArgs, null);
    }

    public List<SdkPromotionCoupon> query(String selection, String[] selectionArgs) {
        return queryCoupons(selection, selectionArgs);
    }

    /**
     * Runs SELECT * with the caller's WHERE clause and ? arguments and passes limit as the LIMIT
     * text: "10" returns at most ten rows, and null returns all of them. No ORDER BY is given, so
     * the row order is whatever SQLite yields. An empty match gives an empty LinkedList, never
     * null.
     */
    public List<SdkPromotionCoupon> queryCouponsOrdered(String selection, String[] selectionArgs, String limit) {
        List<SdkPromotionCoupon> result = new LinkedList<SdkPromotionCoupon>();

        Cursor cursor = database.query(tableName, null, selection, selectionArgs, null, null, null, limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Each pass maps one row. Position 0, the autoincrement id, is not read; the
                // object is identified by uid.
                while (!cursor.isAfterLast()) {
                    // 2.uid
                    long uid = cursor.getLong(1);
                    // 3.单个券生成的码位数
                    int codeLength = cursor.getInt(2);
                    // 4.优惠券名称
                    String name = cursor.getString(3);
                    // 5.优惠券开始日期
                    String startDate = cursor.getString(4);
                    // 6.优惠券结束日期
                    String endDate = cursor.getString(5);
                    // 7.可用的开始时间
                    String availableBeginTime = cursor.getString(6);
                    // 8.可用的结束时间
                    String availableEndTime = cursor.getString(7);
                    // 9.备注
                    String description = cursor.getString(8);
                    int availableQuantity = cursor.getInt(9);
                    // 11.券模板
                    String couponTemplate = cursor.getString(10);
                    // 12.是否打印消费者信息
                    int printingRequireCustomer = cursor.getInt(11);
                    // 13.是否打印使用最小金额
                    int printingRequireAmount = cursor.getInt(12);
                    // requiredAmount最小消费
                    String requiredAmount = cursor.getString(13);
                    // enable 是否启用此券
                    int enable = cursor.getInt(14);
                    // Positions 15 to 22 run from canUseJustInTime to couponIncomeValue. The
                    // amount columns among them are read as text and turned into BigDecimal by
                    // DecimalUtil.parseDecimal further down.
                    int canUseJustInTime = cursor.getInt(15);
                    int printable = cursor.getInt(16);
                    int usageLimitAmountType = cursor.getInt(17);
                    String usageLimitAmount = cursor.getString(18);
                    String sellingPrice = cursor.getString(19);
                    int clientSalable = cursor.getInt(20);
                    int countAmountInUse = cursor.getInt(21);
                    String couponIncomeValue = cursor.getString(22);
                    // Only this column goes through isNull, so a NULL couponType reaches the
                    // setter as null.
                    Integer couponType = cursor.isNull(23) ? null : cursor.getInt(23);
                    String couponIncomeCustomPaymethod = cursor.getString(24);
                    String makeStartDate = cursor.getString(25);
                    String makeEndDate = cursor.getString(26);

                    Long printingProductSelectionRuleUid = cursor.getLong(27);
                    Long customCodeCategoryUid = cursor.getLong(28);
                    Long customCodeCategoryUserId = cursor.getLong(29);
                    Integer customCodeCategoryOrderIndex = cursor.getInt(30);

                    // Positions 31 to 41 run from isWechatMerchantCode to couponIncomeType, the
                    // last column.
                    Integer isWechatMerchantCode = cursor.getInt(31);
                    String wechatMerchantCouponBatchId = cursor.getString(32);
                    String payMethodLimit = cursor.getString(33);
                    Integer usageLimitType = cursor.getInt(34);
                    Integer usageLimitTimes = cursor.getInt(35);
                    Integer giftAble = cursor.getInt(36);
                    Integer beginDays = cursor.getInt(37);
                    Integer enableCustomCode = cursor.getInt(38);
                    String customCode = cursor.getString(39);
                    Integer assignCashier = cursor.getInt(40);
                    int couponIncomeType = cursor.getInt(41);

                    SdkPromotionCoupon sdkPromotionCoupon = new SdkPromotionCoupon();
                    sdkPromotionCoupon.setUid(uid);
                    sdkPromotionCoupon.setCodeLength(codeLength);
                    sdkPromotionCoupon.setName(name);
                    sdkPromotionCoupon.setStartDate(startDate);
                    sdkPromotionCoupon.setEndDate(endDate);
                    // The two availability times are set only when the column holds text, so a
                    // NULL leaves whatever value a new SdkPromotionCoupon starts with.
                    if (availableBeginTime != null) {
                        sdkPromotionCoupon.setAvaliableBeginTime(availableBeginTime);
                    }
                    if (availableEndTime != null) {
                        sdkPromotionCoupon.setAvaliableEndTime(availableEndTime);
                    }
                    sdkPromotionCoupon.setDescription(description);
                    sdkPromotionCoupon.setAvaliableQuantity(availableQuantity);
                    sdkPromotionCoupon.setCouponTemplate(couponTemplate);
                    sdkPromotionCoupon.setPrintingRequireCustomer(printingRequireCustomer);
                    sdkPromotionCoupon.setPrintingRequireAmount(printingRequireAmount);
                    // DecimalUtil.parseDecimal turns the stored decimal text back into BigDecimal,
                    // the reverse of formatDecimal in insert and update.
                    sdkPromotionCoupon.setRequiredAmount(DecimalUtil.parseDecimal(requiredAmount));
                    sdkPromotionCoupon.setEnable(enable);
                    sdkPromotionCoupon.setCanUseJustInTime(canUseJustInTime);
                    sdkPromotionCoupon.setPrintable(printable);
                    sdkPromotionCoupon.setUsageLimitAmountType(usageLimitAmountType);
                    sdkPromotionCoupon.setUsageLimitAmount(DecimalUtil.parseDecimal(usageLimitAmount));
                    sdkPromotionCoupon.setSellingPrice(DecimalUtil.parseDecimal(sellingPrice));
                    sdkPromotionCoupon.setClientSalable(clientSalable);
                    sdkPromotionCoupon.setCountAmountInUse(countAmountInUse);
                    sdkPromotionCoupon.setCouponIncomeValue(DecimalUtil.parseDecimal(couponIncomeValue));
                    sdkPromotionCoupon.setCouponType(couponType);
                    sdkPromotionCoupon.setCouponIncomeCustomPaymethod(couponIncomeCustomPaymethod);
                    sdkPromotionCoupon.setMakeStartDate(makeStartDate);
                    sdkPromotionCoupon.setMakeEndDate(makeEndDate);
                    sdkPromotionCoupon.setPrintingProductSelectionRuleUid(printingProductSelectionRuleUid);
                    sdkPromotionCoupon.setCustomCodeCategoryUid(customCodeCategoryUid);
                    sdkPromotionCoupon.setCustomCodeCategoryUserId(customCodeCategoryUserId);
                    sdkPromotionCoupon.setCustomCodeCategoryOrderIndex(customCodeCategoryOrderIndex);

                    sdkPromotionCoupon.setIsWechatMerchantCode(isWechatMerchantCode);
                    sdkPromotionCoupon.setWechatMerchantCouponBatchId(wechatMerchantCouponBatchId);
                    sdkPromotionCoupon.setPayMethodLimit(payMethodLimit);
                    sdkPromotionCoupon.setUsageLimitType(usageLimitType);
                    sdkPromotionCoupon.setUsageLimitTimes(usageLimitTimes);
                    sdkPromotionCoupon.setGiftAble(giftAble);
                    sdkPromotionCoupon.setBeginDays(beginDays);
                    sdkPromotionCoupon.setEnableCustomCode(enableCustomCode);
                    sdkPromotionCoupon.setCustomCode(customCode);
                    sdkPromotionCoupon.setAssignCashier(assignCashier);
                    sdkPromotionCoupon.setCouponIncomeType(couponIncomeType);
                    result.add(sdkPromotionCoupon);

                    cursor.moveToNext();
                }
            }
            // Runs for both the empty and the non-empty result once the loop has finished.
            cursor.close();
        }
        return result;
    }

    /**
     * Synchronized on the singleton, so the existence check and the write of one call are not
     * interleaved with another insertOrUpdate call; calls that go to insert or update directly are
     * not covered. For example, when uid 1005 is absent, insert adds it, and a later call with uid
     * 1005 finds the row and rewrites it through update.
     */
    public synchronized void insertOrUpdate(SdkPromotionCoupon sdkPromotionCoupon) {
        if (!existsRows("uid=?", new String[]{sdkPromotionCoupon.getUid() + ""})) {
            AppLog.printLong("GGGGG TablePromotionCoupon insertOrUpdateData insert");
            insert(sdkPromotionCoupon);
        } else {
            AppLog.printLong("GGGGG TablePromotionCoupon insertOrUpdateData edit");
            update(sdkPromotionCoupon);
        }
    }

    /**
     * Collects the custom pay method of each coupon that has countAmountInUse = 1, a non-NULL
     * couponIncomeValue and enable = 1, skipping null or empty values. Duplicates are kept, so two
     * coupons holding "12" yield [12, 12]. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException, and no list is returned.
     */
    public List<Integer> getCustomPaymethodCodes(){
        List<Integer> customPaymethods = new ArrayList<>();
        // getInstance returns this same object. No selection arguments are passed because the
        // filter has no ? placeholders.
        List<SdkPromotionCoupon> promotionCoupons = getInstance().queryCoupons("countAmountInUse=1 AND couponIncomeValue IS NOT NULL AND enable=1", null);
        for (SdkPromotionCoupon coupon : promotionCoupons) {
            if (!TextUtils.isEmpty(coupon.getCouponIncomeCustomPaymethod())){
                customPaymethods.add(Integer.parseInt(coupon.getCouponIncomeCustomPaymethod()));
            }
        }
        return customPaymethods;
    }
}
