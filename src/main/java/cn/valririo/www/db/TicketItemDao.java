/*
 * Stores the line items of sales tickets in the "ticketitem" SQLite table and rebuilds them either
 * as full SdkTicketItem records or as lighter SdkTicketAddItem records. createTable opens the
 * database handle and defines the schema, and every insert and query reads that handle, so
 * createTable has to run first. Writes go through buildItemValues or buildAddItemValues, which
 * turn amounts into decimal strings and nested objects into JSON text columns. Reads reverse this:
 * the leading columns are read by fixed position and later ones by name, so a table that lacks a
 * later column still reads, with defaults. Reading full items also pulls in the parent ticket,
 * product, promotion rule and attribute data from other tables, and the parent ticket is cached
 * across consecutive rows of one query.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.commission.SaleGuiderConverter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.MatchSceneMarketingRule;
import cn.valririo.www.mo.ProductExtPrice;
import cn.valririo.www.mo.SdkDiscountDetail;
import cn.valririo.www.mo.SdkNextConsumptionReminder;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ProductBatchCost;
import cn.valririo.www.vo.SdkCustomerPassProductCost;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductPackageOption;
import cn.valririo.www.vo.SdkPromotionRule;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketAddItem;
import cn.valririo.www.vo.SdkTicketAddItemAttribute;
import cn.valririo.www.vo.SdkTicketCycleProduct;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.TicketItemPackage;
import cn.valririo.www.vo.TicketItemRemark;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Used as one shared instance obtained through getInstance. The insert and query methods that
 * touch the database handle and cachedTicket are synchronized on that instance, so two threads
 * cannot run them at the same time.
 */
public class TicketItemDao
        extends BaseTable {
    private static TicketItemDao instance = null;
    /**
     * Shared Gson used for most JSON columns; a few reads call GsonHelper.getGson() directly,
     * which is the same source this field was filled from.
     */
    private Gson gson;
    /**
     * Assigned only in createTable and null until then, so any insert or query made before
     * createTable throws a NullPointerException.
     */
    private SQLiteDatabase database3;
    /**
     * Parent ticket of the row read most recently. readTicketItem reuses it while consecutive rows
     * share a ticketUid, which saves one TicketDao lookup per row. queryTicketItems clears it
     * after each query.
     */
    SdkTicket cachedTicket = null;

    /**
     * tableName is inherited from BaseTable; every statement in this class builds on it, apart
     * from the join in getUnitPrice, which spells out both table names.
     */
    private TicketItemDao() {
        this.gson = GsonHelper.getGson();
        this.tableName = "ticketitem";
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both passed the first check from each building an instance.
     */
    public static TicketItemDao getInstance() {
        if (instance == null) {
            synchronized (TicketItemDao.class) {
                if (instance == null) {
                    instance = new TicketItemDao();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database3 = DatabaseHelper.getDatabase();
        StringBuffer sb = new StringBuffer();
        // Column order is part of the contract. Both readers run SELECT * and read columns 1 to
        // 33, userId through saleGuiderList, by position, so new columns belong at the end and not
        // before saleGuiderList. Prices, quantities and amounts are TEXT and are parsed back with
        // DecimalUtil.parseDecimal. UNIQUE(uid) makes a second insert with an existing uid fail.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(this.tableName).append(" (").append("id INTEGER PRIMARY KEY AUTOINCREMENT,").append("userId INTEGER,")
                .append("name TEXT,")
                .append("buyPrice TEXT,")
                .append("sellPrice TEXT,")
                .append("customerPrice TEXT,")
                .append("quantity TEXT,")
                .append("discount TEXT,")
                .append("customerDiscount TEXT,")
                .append("isCustomerDiscount INTEGER,")
                .append("datetime TEXT,")
                .append("totalAmount TEXT,")
                .append("totalProfit TEXT,")
                .append("ticketUid INTEGER,")
                .append("productUid INTEGER,")
                .append("guiderUid INTEGER,")
                .append("promotionRuleUid INTEGER,")
                .append("uid INTEGER,")
                .append("productAttribute1 TEXT,")
                .append("productAttribute2 TEXT,")
                .append("remarks TEXT,")
                .append("tags TEXT,")
                .append("discountTypes TEXT,")
                .append("passProductCost TEXT,")
                .append("hasRefund INTEGER DEFAULT '0',")
                .append("kitchenOrderItemUid INTEGER,")
                .append("guiders TEXT,")
                .append("taxFee DECIMAL(10,5) DEFAULT '0',")
                .append("disableMergeAndSplit INT(2) DEFAULT '0',")
                .append("discountDetails TEXT,")
                .append("promotionPassProductUid INT(19) DEFAULT 0,")
                .append("serviceFee DECIMAL(10,5) DEFAULT '0',")
                .append("packageUid CHAR(256) DEFAULT NULL,")
                .append("saleGuiderList TEXT DEFAULT NULL,")
                .append("productionDate TEXT,")
                .append("shelfLife INTEGER,")
                .append("matchSceneMarketingRuleList TEXT DEFAULT NULL,")
                .append("ticketItemNextConsumptionReminder TEXT,")
                .append("productOrderItemId BIGINT(19) DEFAULT NULL,")
                .append("cycleProduct TEXT DEFAULT NULL,")
                .append("productSns TEXT DEFAULT NULL,")
                .append("productExtPrice TEXT DEFAULT NULL,")
                .append("originalTicketItemUid INT(19) DEFAULT 0,")
                .append("depositQuantity DECIMAL(10,5) DEFAULT '0',")
                .append("batchCosts TEXT DEFAULT NULL,")
                .append("ticketItemNextConsumptionReminders TEXT DEFAULT NULL,")
                .append("productPackageOption VARCHAR DEFAULT NULL,")
                .append("isNewly SMALLINT(4) DEFAULT '0',")
                .append("discountedSellPrice DECIMAL(10,5) DEFAULT NULL,")
                .append("sellAmount DECIMAL(10,5) DEFAULT NULL,")
                .append("cartId VARCHAR(127) DEFAULT 0,")
                .append("diningMode SMALLINT(4) DEFAULT 0,")
                .append("productTraceAbilityCodes TEXT DEFAULT NULL,")
                .append("groupUid BIGINT(19) DEFAULT NULL,")
                .append("groupBatchUid BIGINT(19) DEFAULT NULL,")
                .append("package TEXT DEFAULT NULL,")
                .append("isNoCode INT(2) DEFAULT 0,")
                .append("takeAwayNum DECIMAL(10,5) DEFAULT '0',")
                .append("tagWeighLogSns TEXT DEFAULT NULL,")
                .append("rfidCardEpcs TEXT DEFAULT NULL,")
                .append("giveReason TEXT,")
                .append("UNIQUE(uid)").append(");");
        database3.execSQL(sb.toString());

        // Supports filtering by ticketUid and the ticketUid join in getUnitPrice.
        database3.execSQL("CREATE INDEX IF NOT EXISTS `ticketitemTicketUidIdx` ON `" + tableName + "` (`ticketUid`);");
        return false;
    }

    /**
     * Inserts each item with its own insert call and no enclosing transaction, so a failed row
     * neither stops nor undoes the others. Returns true at once when ListUtil.isNotEmpty rejects
     * the list. Otherwise it returns false if any insert returned -1, for example a duplicate uid
     * hitting UNIQUE(uid), and each such failure is also sent to ErrorReporter.
     */
    public synchronized boolean insertTicketItems(List<SdkTicketItem> ticketItems) {
        boolean result = true;
        if (!ListUtil.isNotEmpty(ticketItems)) {
            return true;
        }
        for (SdkTicketItem sdkTicketItem : ticketItems) {
            // A null discount is replaced by DecimalUtil.DEFAULT_DISCOUNT, so each stored row has
            // a real discount for the readers to parse.
            BigDecimal discount = sdkTicketItem.getDiscount();
            if (discount == null) {
                discount = DecimalUtil.DEFAULT_DISCOUNT;
            }
            ContentValues initialValues = buildItemValues(sdkTicketItem, discount);
            // insert returns the new row id, or -1 when the row could not be written.
            long insertResult = this.database3.insert(this.tableName, null, initialValues);
            if (insertResult == -1L) {
                result = false;
                ErrorReporter.getInstance().report("TicketItem 插入异常：" + insertResult);
            }
        }
        return result;
    }

    /**
     * Stores add-items under the ticket uid and datetime the caller passes, instead of values
     * taken from the items. Nothing is reported back: each insert result is only logged, and the
     * method returns void whether or not the rows were written.
     */
    public synchronized void save(List<SdkTicketAddItem> values, long ticketUid, String datetime) {
        if (!ListUtil.isNotEmpty(values)) {
            return;
        }
        for (SdkTicketAddItem val : values) {
            BigDecimal discount = val.getDiscount();
            if (discount == null) {
                discount = DecimalUtil.DEFAULT_DISCOUNT;
            }
            // Same fallback as in insertTicketItems: a null discount is stored as
            // DecimalUtil.DEFAULT_DISCOUNT.
            ContentValues addValues = buildAddItemValues(val, ticketUid, datetime, discount);

            long res = this.database3.insert(this.tableName, null, addValues);
            AppLog.printJoined("chlll >>> ticke Item insert res ===", res);
        }
    }

    /**
     * Turns one add-item into column values. Optional parts are put only when present, leaving the
     * column NULL or at its schema default: customer price, remark, marketing rules, single
     * reminder, cycle product, serial numbers, batch costs, sell amount and RFID codes. Some
     * columns are never written here, among them guiders, passProductCost, productionDate,
     * shelfLife, productExtPrice, depositQuantity, discountedSellPrice and cartId, so they keep
     * their defaults.
     */
    private ContentValues buildAddItemValues(SdkTicketAddItem val, long ticketUid, String datetime, BigDecimal discount) {
        ContentValues addValues = new ContentValues();
        addValues.put("userId", Integer.valueOf(0));
        addValues.put("name", val.getName());
        addValues.put("buyPrice", DecimalUtil.decimalToString(val.getBuyPrice()));
        addValues.put("sellPrice", DecimalUtil.decimalToString(val.getSellPrice()));
        // Leaving customerPrice unset stores SQL NULL, which the readers check with isNull to tell
        // "no customer price" apart from a real price.
        if (val.getCustomerPrice() != null) {
            addValues.put("customerPrice", DecimalUtil.decimalToString(val.getCustomerPrice()));
        }
        addValues.put("quantity", DecimalUtil.decimalToString(val.getQuantity()));
        addValues.put("discount", DecimalUtil.decimalToString(discount));
        addValues.put("customerDiscount", DecimalUtil.decimalToString(val.getCustomerDiscount()));
        addValues.put("isCustomerDiscount", Integer.valueOf(val.getIsCustomerDiscount()));
        addValues.put("datetime", datetime);
        addValues.put("totalAmount", DecimalUtil.decimalToString(val.getTotalAmount()));
        addValues.put("totalProfit", DecimalUtil.decimalToString(val.getTotalProfit()));
        addValues.put("ticketUid", Long.valueOf(ticketUid));
        addValues.put("productUid", Long.valueOf(val.getProductUid()));
        addValues.put("promotionRuleUid", Long.valueOf(val.getPromotionRuleUid()));
        // The uid comes from DecimalUtil.generateUid, not from the add-item, and this method does
        // not return it, so callers cannot learn the stored uid from save.
        addValues.put("uid", Long.valueOf(DecimalUtil.generateUid()));
        addValues.put("productAttribute1", val.getProductAttribute1());
        addValues.put("productAttribute2", val.getProductAttribute2());
        if (val.getRemark() != null) {
            addValues.put("remarks", val.getRemark().getRemark());
        }
        // Empty attribute lists are stored as "[]" instead of being serialized, so readers parsing
        // tags get an empty array.
        if (ListUtil.isEmpty(val.getTicketItemAttributes())) {
            addValues.put("tags", "[]");
        } else {
            addValues.put("tags", this.gson.toJson(val.getTicketItemAttributes()));
        }
        // discountTypes, discountDetails, saleGuiderList and ticketItemNextConsumptionReminders
        // are serialized even when null. Gson writes a null value as the text null, and Gson
        // parses that text back to null.
        addValues.put("discountTypes", this.gson.toJson(val.getDiscountTypes()));
        addValues.put("hasRefund", Integer.valueOf(0));
        addValues.put("discountDetails", this.gson.toJson(val.getDiscountDetails()));
        addValues.put("promotionPassProductUid", Long.valueOf(val.getPromotionPassProductUid()));
        addValues.put("packageUid", val.getPackageUid());
        addValues.put("saleGuiderList", this.gson.toJson(val.getSdkSaleGuiders()));
        // Only non-empty marketing-rule lists are stored; an empty list leaves the column NULL,
        // which the readers skip with TextUtils.isEmpty.
        ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList = val.getMatchSceneMarketingRuleList();
        if (ListUtil.isNotEmpty(matchSceneMarketingRuleList)) {
            addValues.put("matchSceneMarketingRuleList", this.gson.toJson(matchSceneMarketingRuleList));
        }
        SdkNextConsumptionReminder reminder = val.getTicketItemNextConsumptionReminder();
        if (reminder != null) {
            addValues.put("ticketItemNextConsumptionReminder", this.gson.toJson(reminder));
        }
        addValues.put("productOrderItemId", Long.valueOf(val.getProductOrderItemId()));
        SdkTicketCycleProduct sdkTicketCycleProduct = val.getSdkTicketCycleProduct();
        if (sdkTicketCycleProduct != null) {
            addValues.put("cycleProduct", this.gson.toJson(sdkTicketCycleProduct));
        }
        if (ListUtil.isNotEmpty(val.getProductSns())) {
            addValues.put("productSns", this.gson.toJson(val.getProductSns()));
        }
        if (ListUtil.isNotEmpty(val.getBatchCosts())) {
            addValues.put("batchCosts", this.gson.toJson(val.getBatchCosts()));
        }

        // Serialized unconditionally, unlike the single reminder above, which is written only when
        // present.
        addValues.put("ticketItemNextConsumptionReminders", this.gson.toJson(val.getTicketItemNextConsumptionReminders()));

        addValues.put("isNewly", val.getIsNewlyProduct());

        BigDecimal sellAmount = val.getSellAmount();
        if (sellAmount != null) {
            addValues.put("sellAmount", DecimalUtil.decimalToString(sellAmount));
        }

        // Both uids are put with whatever type their getters return; nothing is converted.
        addValues.put("kitchenOrderItemUid", val.getKitchenOrderItemUid());
        addValues.put("originalTicketItemUid", val.getOriginalTicketItemUid());
        if (ListUtil.isNotEmpty(val.getRfidCardEpcs())) {
            addValues.put("rfidCardEpcs", gson.toJson(val.getRfidCardEpcs()));
        }

        // giveReason comes from the same remark object as remarks, so both columns stay unset when
        // the add-item has no remark.
        if (val.getRemark() != null) {
            addValues.put("giveReason", val.getRemark().getGiveReason());
        }

        return addValues;
    }

    /**
     * Runs SELECT * with the caller's WHERE clause and ? arguments, with no ORDER BY, so rows come
     * in whatever order SQLite returns. Each row becomes an SdkTicketItem through readTicketItem.
     * A null cursor or zero rows gives an empty list, never null. Each row can trigger further
     * queries against the ticket, product, promotion-rule and attribute tables.
     */
    public synchronized List<SdkTicketItem> queryTicketItems(String selection, String[] selectionArgs) {
        List<SdkTicketItem> ticketItems = new LinkedList();
        // The null projection selects every column in table order, which the positional reads in
        // readTicketItem depend on.
        Cursor cursor = this.database3.query(this.tableName, null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ProductTable.getInstance();
                while (!cursor.isAfterLast()) {
                    ticketItems.add(readTicketItem(cursor));
                    cursor.moveToNext();
                }
            }
            // The cursor is closed only after every row has been read; readTicketItem must not
            // close or move it.
            cursor.close();
        }
        // Dropping the cache when the query ends means the next query reloads each parent ticket
        // and sees any changes made to it in between.
        cachedTicket = null;
        return ticketItems;
    }

    /**
     * Unsynchronized alias; the locking happens inside queryTicketItems.
     */
    public List<SdkTicketItem> query(String selection, String[] selectionArgs) {
        return queryTicketItems(selection, selectionArgs);
    }

    /**
     * Maps the cursor's current row to an SdkTicketItem. Columns 1 to 33 are read by position and
     * rely on the CREATE TABLE order. Each later column is found with getColumnIndex, and when the
     * table lacks it (index -1) the value stays at a default such as null, 0 or BigDecimal.ZERO.
     * Must be called only with a cursor positioned on a row, and it reads and writes cachedTicket.
     */
    private SdkTicketItem readTicketItem(Cursor cursor) {
        long userId = cursor.getLong(1);
        String name = cursor.getString(2);
        BigDecimal buyPrice = DecimalUtil.parseDecimal(cursor.getString(3));
        BigDecimal sellPrice = DecimalUtil.parseDecimal(cursor.getString(4));
        BigDecimal customerPrice = null;
        // customerPrice is written only when present, so SQL NULL here means the item had none,
        // and the value stays null instead of being parsed.
        if (!cursor.isNull(5)) {
            customerPrice = DecimalUtil.parseDecimal(cursor.getString(5));
        }
        BigDecimal quantity = DecimalUtil.parseDecimal(cursor.getString(6));
        BigDecimal discount = DecimalUtil.parseDecimal(cursor.getString(7));

        // An empty string stored in customerDiscount is read back as "no customer discount" (null)
        // rather than parsed.
        BigDecimal customerDiscount = null;
        if (!cursor.getString(8).equals("")) {
            customerDiscount = DecimalUtil.parseDecimal(cursor.getString(8));
        }

        int isCustomerDiscount = cursor.getInt(9);
        String datetime = cursor.getString(10);
        BigDecimal totalAmount = DecimalUtil.parseDecimal(cursor.getString(11));
        BigDecimal totalProfit = DecimalUtil.parseDecimal(cursor.getString(12));

        long ticketUid = cursor.getLong(13);
        long productUid = cursor.getLong(14);
        // column 15 (guiderUid) is not read
        long promotionRuleUid = cursor.getLong(16);

        long uid = cursor.getLong(17);

        String productAttribute1 = cursor.getString(18);
        String productAttribute2 = cursor.getString(19);
        String remarks = cursor.getString(20);
        String tags = cursor.getString(21);
        String discountTypesStr = cursor.getString(22);
        String passProductCostStr = cursor.getString(23);

        int hasRefund = cursor.getInt(24);

        long kitchenOrderItemUid = cursor.getLong(25);

        String guiderStr = cursor.getString(26);

        BigDecimal taxFee = DecimalUtil.parseDecimal(cursor.getString(27));
        int disableMergeAndSplit = cursor.getInt(28);
        String discountDetailsStr = cursor.getString(29);
        long promotionPassProductUid = cursor.getLong(30);
        BigDecimal serviceFee = DecimalUtil.parseDecimal(cursor.getString(31));
        String packageUid = cursor.getString(32);
        String saleGuiderList = cursor.getString(33);
        // From productionDate on, every column is looked up by name. shelfLife falls back to 0 and
        // productionDate to null when the column is missing.
        int productionDateIndex = cursor.getColumnIndex("productionDate");
        String productionDate = null;
        if (productionDateIndex > -1) {
            productionDate = cursor.getString(productionDateIndex);
        }
        int i = cursor.getColumnIndex("shelfLife");
        int shelfLife = 0;
        if (i > -1) {
            shelfLife = cursor.getInt(i);
        }
        i = cursor.getColumnIndex("matchSceneMarketingRuleList");
        String matchSceneRuleListStr = null;
        if (i > -1) {
            matchSceneRuleListStr = cursor.getString(i);
        }
        i = cursor.getColumnIndex("productOrderItemId");
        long productOrderItemId = 0L;
        if (i > -1) {
            productOrderItemId = cursor.getLong(i);
        }
        i = cursor.getColumnIndex("cycleProduct");
        SdkTicketCycleProduct sdkTicketCycleProduct = null;
        // The extra isNull check is needed because cycleProduct defaults to NULL and is written
        // only when an item has a cycle product.
        if (i > -1 && !cursor.isNull(i)) {
            String cycleProductStr = cursor.getString(i);
            sdkTicketCycleProduct = gson.fromJson(cycleProductStr, SdkTicketCycleProduct.class);
        }
        i = cursor.getColumnIndex("productSns");
        String productSns = null;
        if (i > -1) {
            productSns = cursor.getString(i);
        }
        i = cursor.getColumnIndex("productExtPrice");
        String productExtPriceStr = null;
        if (i > -1) {
            productExtPriceStr = cursor.getString(i);
        }
        i = cursor.getColumnIndex("originalTicketItemUid");
        long originalTicketItemUid = 0L;
        if (i > -1) {
            originalTicketItemUid = cursor.getLong(i);
        }
        i = cursor.getColumnIndex("depositQuantity");
        // depositQuantity starts at zero when the column is missing; when present, its schema
        // default is '0', which parses the same way.
        BigDecimal depositQuantity = BigDecimal.ZERO;
        if (i > -1) {
            depositQuantity = DecimalUtil.parseDecimal(cursor.getString(i));
        }
        i = cursor.getColumnIndex("batchCosts");
        String batchCostsStr = null;
        if (i > -1) {
            batchCostsStr = cursor.getString(i);
        }
        i = cursor.getColumnIndex("productTraceAbilityCodes");
        String productTraceAbilityCodes = null;
        if (i > -1) {
            productTraceAbilityCodes = cursor.getString(i);
        }
        i = cursor.getColumnIndex("productPackageOption");
        String productPackageOptionStr = null;
        if (i > -1) {
            productPackageOptionStr = cursor.getString(i);
        }

        // Loads the parent ticket only when the cache is empty or holds a different ticket. For
        // example, when five items of ticket 42 come one after another, TicketDao is queried once
        // and all five items share the same SdkTicket object.
        if ((this.cachedTicket == null) || (this.cachedTicket.getUid() != ticketUid)) {
            List<Ticket> ticketList = TicketDao.getInstance().queryTickets("uid=?", new String[]{"" + ticketUid});
            if (ListUtil.isNotEmpty(ticketList)) {
                Ticket t = ticketList.get(0);
                this.cachedTicket = t.getSdkTicket();
            }
        }
        // Prefers the current product record. When no product with that uid exists, one is rebuilt
        // from the snapshot stored in the item row: name, prices, discount flag and attributes,
        // with an empty barcode and zero stock.
        ProductTable productTable = ProductTable.getInstance();
        SdkProduct product = productTable.querySingle("uid=?", new String[]{"" + productUid});
        if (product == null) {
            product = new SdkProduct(productUid);
            product.setName(name);
            product.setBuyPrice(buyPrice);
            product.setSellPrice(sellPrice);
            product.setCustomerPrice(customerPrice);
            product.setIsCustomerDiscount(isCustomerDiscount);
            product.setAttribute1(productAttribute1);
            product.setAttribute2(productAttribute2);

            product.setBarcode("");

            product.setStock(BigDecimal.ZERO);
        }
        // Runs in both branches, so the product attached to the item always carries the row's sell
        // price, production date and shelf life rather than catalogue values.
        product.setSellPrice(sellPrice);
        product.setProductionDate(productionDate);
        product.setShelfLife(shelfLife);

        // A NULL guiders column, or the text null, gives a null guider list.
        Type type = new TypeToken<List<SdkGuider>>() {
        }.getType();
        List<SdkGuider> guiders = (List) GsonHelper.getGson().fromJson(guiderStr, type);

        SdkPromotionRule promotionRule = null;
        PromotionRuleTable promotionRuleTable = PromotionRuleTable.getInstance();
        // A promotionRuleUid of 0 leaves the rule null; buildItemValues writes 0 when an item had
        // no rule. A non-zero uid whose rule row no longer exists yields new SdkPromotionRule(0L),
        // so such an item carries a non-null rule with uid 0, which buildItemValues would write
        // back as 0.
        if (promotionRuleUid != 0L) {
            ArrayList<SdkPromotionRule> promotionRules = promotionRuleTable.queryRules("uid=?", new String[]{promotionRuleUid + ""});
            if (promotionRules.size() > 0) {
                promotionRule = promotionRules.get(0);
            } else {
                promotionRule = new SdkPromotionRule(0L);
            }
        }
        // Arguments must follow the SdkTicketItem constructor's order exactly. Many neighbours
        // share the BigDecimal type (prices, quantity, discounts, amounts), so swapping two of
        // them would still compile.
        SdkTicketItem ticketItem = new SdkTicketItem(uid, this.cachedTicket, guiders, product, promotionRule, name, buyPrice, sellPrice, customerPrice, quantity, discount, customerDiscount, totalAmount, totalProfit, isCustomerDiscount, productAttribute1, productAttribute2);
        ticketItem.setRemarks(remarks);
        type = new TypeToken<ArrayList<SdkProductAttribute>>() {
        }.getType();
        // tags holds a JSON array of product attributes; both builders write at least "[]", and
        // the loop below expects a list.
        ArrayList<SdkProductAttribute> attributes = (ArrayList) this.gson.fromJson(tags, type);
        // Tag entries with a blank originalAttributeValue are completed from the product attribute
        // table by uid, copying its original value and packageUid. When that attribute row is
        // gone, the entry's current value is used as its original. This costs one query per
        // incomplete attribute.
        for (SdkProductAttribute attribute : attributes) {
            if (StringUtil.isBlank(attribute.getOriginalAttributeValue())) {
                ArrayList<SdkProductAttribute> dbAttributes = ProductAttrDao.getInstance().queryAttributes("uid=?", new String[]{attribute.getUid() + ""});
                if (ListUtil.isNotEmpty(dbAttributes)) {
                    SdkProductAttribute dbAttribute = dbAttributes.get(0);
                    attribute.setOriginalAttributeValue(dbAttribute.getOriginalAttributeValue());
                    attribute.setPackageUid(dbAttribute.getPackageUid());
                } else {
                    attribute.setOriginalAttributeValue(attribute.getAttributeValue());
                }
            }
        }
        ticketItem.setSdkProductAttributes(attributes);

        // Only exactly 1 counts as refunded. buildItemValues writes "1" or "0", which the INTEGER
        // column stores as numbers, and the schema default is '0'.
        ticketItem.setHasRefund(hasRefund == 1);

        // Null or empty text leaves the item's discount types as they were set by the constructor.
        if ((discountTypesStr != null) && (!discountTypesStr.equals(""))) {
            type = new TypeToken<List<String>>() {
            }.getType();
            List<String> discountTypes = (List) this.gson.fromJson(discountTypesStr, type);
            ticketItem.setDiscountTypes(discountTypes);
        }

        AppLog.printLong("passProductCostStr = " + passProductCostStr);
        // Parsed even when the column is NULL; Gson returns null for null input, so such items get
        // a null cost. Unlike queryAddItems, a cost whose useTime is 0 is kept here.
        ticketItem.setSdkCustomerPassProductCost(this.gson.fromJson(passProductCostStr, SdkCustomerPassProductCost.class));

        ticketItem.setKitchenOrderItemUid(kitchenOrderItemUid);
        ticketItem.setTaxFee(taxFee);
        ticketItem.setServiceFee(serviceFee);
        ticketItem.setDisableMergeAndSplit(disableMergeAndSplit);
        // TextUtils.isEmpty treats null and "" alike, so both skip parsing.
        if (!TextUtils.isEmpty(discountDetailsStr)) {
            type = new TypeToken<ArrayList<SdkDiscountDetail>>() {
            }.getType();
            ticketItem.setDiscountDetails((List) gson.fromJson(discountDetailsStr, type));
        }
        ticketItem.setPromotionPassProductUid(promotionPassProductUid);
        ticketItem.setPackageUid(packageUid);
        // Sale guiders are parsed only when StringUtil.isStringNotNull accepts the text; otherwise
        // the item keeps whatever the constructor set.
        if (StringUtil.isStringNotNull(saleGuiderList)) {
            type = new TypeToken<ArrayList<SdkSaleGuider>>() {
            }.getType();
            ticketItem.setSdkSaleGuiders((List) gson.fromJson(saleGuiderList, type));
        }
        ticketItem.setProductionDate(productionDate);
        ticketItem.setShelfLife(shelfLife);

        // NULL or empty marketing-rule text leaves the item's list unset; buildItemValues writes
        // the column only for non-empty lists.
        if (!TextUtils.isEmpty(matchSceneRuleListStr)) {
            type = new TypeToken<ArrayList<MatchSceneMarketingRule>>() {
            }.getType();
            ticketItem.setMatchSceneMarketingRuleList((ArrayList<MatchSceneMarketingRule>) gson.fromJson(matchSceneRuleListStr, type));
        }
        ticketItem.setProductOrderItemId(productOrderItemId);
        ticketItem.setSdkTicketCycleProduct(sdkTicketCycleProduct);
        if (StringUtil.isStringNotNull(productSns)) {
            type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ticketItem.setProductSns((List) gson.fromJson(productSns, type));
        }

        // productExtPrice is written only by buildItemValues, so add-item rows leave it NULL and
        // skip this branch.
        if (!TextUtils.isEmpty(productExtPriceStr)) {
            ProductExtPrice productExtPrice = gson.fromJson(productExtPriceStr, ProductExtPrice.class);
            ticketItem.setProductExtPrice(productExtPrice);
        }

        // Read without a null check: a NULL column hands null to Gson and sets a null reminder
        // list.
        i = cursor.getColumnIndex("ticketItemNextConsumptionReminders");
        if (i > -1) {
            String str = cursor.getString(i);
            type = new TypeToken<List<SdkNextConsumptionReminder>>() {
            }.getType();
            ticketItem.setTicketItemNextConsumptionReminders((List) gson.fromJson(str, type));
        }

        ticketItem.setOriginalTicketItemUid(originalTicketItemUid);
        ticketItem.setDepositQuantity(depositQuantity);
        // Only non-NULL batch-cost text is parsed; the builders write this column only for
        // non-empty lists.
        if (batchCostsStr != null) {
            type = new TypeToken<ArrayList<ProductBatchCost>>() {
            }.getType();
            ticketItem.setBatchCosts((List) gson.fromJson(batchCostsStr, type));
        }

        // The stored option is the copy that buildItemValues serialized, parsed into a new object.
        if (productPackageOptionStr != null) {
            SdkProductPackageOption option = gson.fromJson(productPackageOptionStr, SdkProductPackageOption.class);
            ticketItem.setProductPackageOption(option);
        }

        i = cursor.getColumnIndex("isNewly");
        // A missing isNewly column reads as 0.
        ticketItem.setIsNewlyProduct(i > -1 ? cursor.getInt(i) : 0);

        // When the column is missing or NULL (buildAddItemValues never writes it), the price is
        // derived as totalAmount divided by quantity, to 5 places, rounding half up. For example,
        // totalAmount 10 and quantity 3 give 3.33333. A quantity of zero or below gives zero
        // instead of dividing.
        i = cursor.getColumnIndex("discountedSellPrice");
        BigDecimal discountedSellPrice;
        if (i > -1 && !cursor.isNull(i)) {
            discountedSellPrice = DecimalUtil.parseDecimal(cursor.getString(i));
        } else {
            discountedSellPrice = quantity.compareTo(BigDecimal.ZERO) > 0 ? totalAmount.divide(quantity, 5, BigDecimal.ROUND_HALF_UP) : BigDecimal.ZERO;
        }
        ticketItem.setDiscountedSellPrice(discountedSellPrice);

        i = cursor.getColumnIndex("sellAmount");
        // A NULL sellAmount leaves the item's sell amount unset; both builders write it only when
        // it is non-null.
        if (i > -1 && !cursor.isNull(i)) {
            ticketItem.setSellAmount(DecimalUtil.parseDecimal(cursor.getString(i)));

        }

        i = cursor.getColumnIndex("cartId");
        if (i > -1) {
            // cartId is written by buildItemValues only; add-item rows keep the schema default.
            ticketItem.setCartId(cursor.getString(i));
        }

        i = cursor.getColumnIndex("diningMode");
        if (i > -1) {
            // Stored in the diningMode column and exposed on the item as its case-product dining
            // mode.
            ticketItem.setCaseProductDiningMode(cursor.getInt(i));
        }

        // Trace codes are parsed only when the column is non-NULL; the builders write it only for
        // non-empty lists.
        if (productTraceAbilityCodes != null) {
            type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ticketItem.setProductTraceAbilityCodes((List) gson.fromJson(productTraceAbilityCodes, type));
        }

        // groupBatchUid and package are read only when groupUid exists. This relies on all three
        // columns being present together, as they are in the CREATE TABLE; the package index is
        // used without its own check.
        int groupUidIndex = cursor.getColumnIndex("groupUid");
        int groupBatchUid = cursor.getColumnIndex("groupBatchUid");
        int packageIndex = cursor.getColumnIndex("package");
        if (groupUidIndex > -1) {
            long groupUid = cursor.getLong(groupUidIndex);
            long batchUid = cursor.getLong(groupBatchUid);

            String packageStr = cursor.getString(packageIndex);

            // A NULL package column gives a null package, and the text null that buildItemValues
            // writes for a null package parses to null as well.
            TicketItemPackage ticketItemPackage = packageStr == null ? null : GsonHelper.getGson().fromJson(packageStr, TicketItemPackage.class);
            ticketItem.setGroupUId(groupUid);
            ticketItem.setGroupBatchUId(batchUid);
            ticketItem.setTicketItemPackage(ticketItemPackage);
        }

        i = cursor.getColumnIndex("isNoCode");
        if (i > -1) {
            ticketItem.setIsNoCode(cursor.getInt(i));
        }

        i = cursor.getColumnIndex("takeAwayNum");
        if (i > -1) {
            // takeAwayNum has the schema default '0', so add-item rows, which never set it, parse
            // to zero.
            ticketItem.setTakeAwayNum(DecimalUtil.parseDecimal(cursor.getString(i)));
        }

        i = cursor.getColumnIndex("tagWeighLogSns");
        // tagWeighLogSns is parsed only when the column is non-NULL. buildItemValues always writes
        // it, using the text null for a null list, which parses back to null.
        if (i != -1 && !cursor.isNull(i)) {
            String str1 = cursor.getString(i);
            Type type1 = new TypeToken<List<String>>() {
            }.getType();
            ticketItem.setTagWeighLogSns((List) GsonHelper.getGson().fromJson(str1, type1));
        }

        i = cursor.getColumnIndex("rfidCardEpcs");
        // Same pattern as tagWeighLogSns. buildAddItemValues writes RFID codes only for a
        // non-empty list, while buildItemValues always writes them.
        if (i != -1 && !cursor.isNull(i)) {
            String str1 = cursor.getString(i);
            Type type1 = new TypeToken<List<String>>() {
            }.getType();
            ticketItem.setRfidCardEpcs((List) GsonHelper.getGson().fromJson(str1, type1));
        }

        return ticketItem;
    }

    /**
     * Reads rows into SdkTicketAddItem objects, using the same column positions as readTicketItem.
     * It resolves nothing from other tables: there are no ticket, product, promotion-rule or
     * attribute lookups, only parsing of the stored text and JSON. With no rows it closes the
     * cursor and returns an empty list.
     */
    public synchronized List<SdkTicketAddItem> queryAddItems(String selection, String[] selectionArgs) {
        List<SdkTicketAddItem> addItems = new LinkedList();
        Cursor cursor = this.database3.query(this.tableName, null, selection, selectionArgs, null, null, null);
        AppLog.printLong("searchAddDatas cursor = " + cursor);
        // Covers both a null cursor and an empty result; an empty result's cursor is closed before
        // returning.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            AppLog.printLong("searchAddDatas getSdkTicketAddItems.size = " + addItems.size());
            return addItems;
        }
        ProductTable.getInstance();
        while (!cursor.isAfterLast()) {
            long userId = cursor.getLong(1);
            String name = cursor.getString(2);
            BigDecimal buyPrice = DecimalUtil.parseDecimal(cursor.getString(3));
            BigDecimal sellPrice = DecimalUtil.parseDecimal(cursor.getString(4));
            BigDecimal customerPrice = null;
            if (!cursor.isNull(5)) {
                customerPrice = DecimalUtil.parseDecimal(cursor.getString(5));
            }
            BigDecimal quantity = DecimalUtil.parseDecimal(cursor.getString(6));
            BigDecimal discount = DecimalUtil.parseDecimal(cursor.getString(7));

            BigDecimal customerDiscount = null;
            // As in readTicketItem, an empty customerDiscount string means no customer discount.
            if (!cursor.getString(8).equals("")) {
                customerDiscount = DecimalUtil.parseDecimal(cursor.getString(8));
            }

            int isCustomerDiscount = cursor.getInt(9);
            String datetime = cursor.getString(10);
            BigDecimal totalAmount = DecimalUtil.parseDecimal(cursor.getString(11));
            BigDecimal totalProfit = DecimalUtil.parseDecimal(cursor.getString(12));

            long ticketUid = cursor.getLong(13);
            long productUid = cursor.getLong(14);
            // column 15 (guiderUid) is not read
            long promotionRuleUid = cursor.getLong(16);

            long uid = cursor.getLong(17);

            String productAttribute1 = cursor.getString(18);
            String productAttribute2 = cursor.getString(19);
            String remarks = cursor.getString(20);
            String tags = cursor.getString(21);
            String discountTypesStr = cursor.getString(22);
            String passProductCostStr = cursor.getString(23);

            String guiderStr = cursor.getString(26);

            BigDecimal taxFee = DecimalUtil.parseDecimal(cursor.getString(27));
            String discountDetailsStr = cursor.getString(29);
            long promotionPassProductUid = cursor.getLong(30);
            BigDecimal serviceFee = DecimalUtil.parseDecimal(cursor.getString(31));
            String packageUid = cursor.getString(32);
            String saleGuiderList = cursor.getString(33);
            int i = cursor.getColumnIndex("matchSceneMarketingRuleList");
            String matchSceneRuleListStr = null;
            if (i > -1) {
                matchSceneRuleListStr = cursor.getString(i);
            }
            // The single reminder column is parsed only when its text is non-empty;
            // buildItemValues and buildAddItemValues write it only when a reminder is present.
            int ticketItemNextConsumptionReminderIndex = cursor.getColumnIndex("ticketItemNextConsumptionReminder");
            SdkNextConsumptionReminder ticketItemNextConsumptionReminder = null;
            if (ticketItemNextConsumptionReminderIndex > -1) {
                String ticketItemNextConsumptionReminderStr = cursor.getString(ticketItemNextConsumptionReminderIndex);
                if (!TextUtils.isEmpty(ticketItemNextConsumptionReminderStr)) {
                    Type type = new TypeToken<SdkNextConsumptionReminder>() {
                    }.getType();
                    ticketItemNextConsumptionReminder = (SdkNextConsumptionReminder) gson.fromJson(ticketItemNextConsumptionReminderStr, type);
                }
            }
            i = cursor.getColumnIndex("productOrderItemId");
            long productOrderItemId = 0L;
            if (i > -1) {
                productOrderItemId = cursor.getLong(i);
            }
            i = cursor.getColumnIndex("cycleProduct");
            SdkTicketCycleProduct sdkTicketCycleProduct = null;
            if (i > -1 && !cursor.isNull(i)) {
                String cycleProductStr = cursor.getString(i);
                sdkTicketCycleProduct = gson.fromJson(cycleProductStr, SdkTicketCycleProduct.class);
            }
            i = cursor.getColumnIndex("productSns");
            String productSns = null;
            if (i > -1) {
                productSns = cursor.getString(i);
            }
            i = cursor.getColumnIndex("batchCosts");
            String batchCostsStr = null;
            if (i > -1) {
                batchCostsStr = cursor.getString(i);
            }
            i = cursor.getColumnIndex("productTraceAbilityCodes");
            String productTraceAbilityCodes = null;
            if (i > -1) {
                productTraceAbilityCodes = cursor.getString(i);
            }

            // giveReason is the last schema column and is looked up by name like every column
            // after saleGuiderList.
            i = cursor.getColumnIndex("giveReason");
            String giveReason = null;
            if (i > -1) {
                giveReason = cursor.getString(i);
            }

            List<SdkTicketAddItemAttribute> sdkTicketAddItemAttributes = null;
            // Converts stored product attributes into add-item attributes, copying group, name,
            // value and uid. originalAttributeValue and packageUid are not carried over. When tags
            // is NULL or empty, the list stays null rather than empty.
            if ((tags != null) && (!tags.equals(""))) {
                Type type = new TypeToken<List<SdkProductAttribute>>() {
                }.getType();
                List<SdkProductAttribute> productAttributes = (List) this.gson.fromJson(tags, type);
                sdkTicketAddItemAttributes = new ArrayList();
                for (SdkProductAttribute productAttribute : productAttributes) {
                    SdkTicketAddItemAttribute sdkTicketAddItemAttribute = new SdkTicketAddItemAttribute();
                    sdkTicketAddItemAttribute.setAttributeGroup(productAttribute.getAttributeGroup());
                    sdkTicketAddItemAttribute.setAttributeName(productAttribute.getAttributeName());
                    sdkTicketAddItemAttribute.setAttributeValue(productAttribute.getAttributeValue());
                    sdkTicketAddItemAttribute.setProductAttributeUid(productAttribute.getUid());
                    sdkTicketAddItemAttributes.add(sdkTicketAddItemAttribute);
                }
            }

            List<String> discountTypes = null;
            if ((discountTypesStr != null) && (!discountTypesStr.equals(""))) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                discountTypes = (List) this.gson.fromJson(discountTypesStr, type);
            }

            SdkCustomerPassProductCost passProductCost = null;
            // A stored cost whose useTime is 0 is dropped, so the add-item carries no pass-product
            // cost. For example, a stored cost with useTime 0 reads back as null, while one with
            // useTime 2 is kept.
            if ((passProductCostStr != null) && (!passProductCostStr.equals(""))) {
                passProductCost = this.gson.fromJson(passProductCostStr, SdkCustomerPassProductCost.class);
                if ((passProductCost != null) && (passProductCost.getUseTime() == 0)) {
                    passProductCost = null;
                }
            }

            Type type = new TypeToken<List<SdkGuider>>() {
            }.getType();
            List<SdkGuider> guiders = (List) GsonHelper.getGson().fromJson(guiderStr, type);
            // Removes guiders whose uid is 0. After each removal idx steps back, so the element
            // that slid into that slot is also checked. For uids [0, 0, 7], the loop removes at
            // index 0 twice, then keeps 7.
            if (ListUtil.isNotEmpty(guiders)) {
                int idx = 0;
                for (; idx < guiders.size(); idx++) {
                    SdkGuider sdkGuider = guiders.get(idx);
                    if (sdkGuider.getUid() == 0) {
                        guiders.remove(idx);
                        idx--;
                    }
                }
            }
            // guiderUids stays null, not an empty array, when no guider with a non-zero uid
            // remains.
            Long[] guiderUids = null;
            if (ListUtil.isNotEmpty(guiders)) {
                guiderUids = new Long[guiders.size()];
                for (int idx = 0; idx < guiders.size(); idx++) {
                    SdkGuider sdkGuider = guiders.get(idx);
                    guiderUids[idx] = Long.valueOf(sdkGuider.getUid());
                }
            }
            SdkTicketAddItem ticketAddItem = new SdkTicketAddItem();
            ticketAddItem.setBuyPrice(buyPrice);
            ticketAddItem.setCustomerDiscount(customerDiscount);
            ticketAddItem.setCustomerPrice(customerPrice);
            ticketAddItem.setDiscount(discount);
            ticketAddItem.setIsCustomerDiscount(isCustomerDiscount);
            ticketAddItem.setName(name);
            ticketAddItem.setProductAttribute1(productAttribute1);
            ticketAddItem.setProductAttribute2(productAttribute2);
            ticketAddItem.setProductUid(productUid);
            ticketAddItem.setPromotionRuleUid(promotionRuleUid);
            ticketAddItem.setQuantity(quantity);
            ticketAddItem.setSdkcustomerPassProductCost(passProductCost);
            ticketAddItem.setSellPrice(sellPrice);
            ticketAddItem.setTicketItemAttributes(sdkTicketAddItemAttributes);
            ticketAddItem.setTotalAmount(totalAmount);
            ticketAddItem.setTotalProfit(totalProfit);
            ticketAddItem.setGuiderUidList(guiderUids);
            ticketAddItem.setPackageUid(packageUid);
            // Stored sale guiders take priority. Only when none are stored are they derived from
            // the filtered guider list, without commission data, via SaleGuiderConverter.
            if (StringUtil.isStringNotNull(saleGuiderList)) {
                type = new TypeToken<ArrayList<SdkSaleGuider>>() {
                }.getType();
                ticketAddItem.setSdkSaleGuiders((List) gson.fromJson(saleGuiderList, type));
            } else if (ListUtil.isNotEmpty(guiders)) {
                ticketAddItem.setSdkSaleGuiders(SaleGuiderConverter.toSaleGuidersWithoutCommission(guiders));
            }

            if (!TextUtils.isEmpty(discountDetailsStr)) {
                type = new TypeToken<ArrayList<SdkDiscountDetail>>() {
                }.getType();
                ticketAddItem.setDiscountDetails((List) gson.fromJson(discountDetailsStr, type));
            }
            ticketAddItem.setPromotionPassProductUid(promotionPassProductUid);

            if (!TextUtils.isEmpty(matchSceneRuleListStr)) {
                type = new TypeToken<ArrayList<MatchSceneMarketingRule>>() {
                }.getType();
                ticketAddItem.setMatchSceneMarketingRuleList((ArrayList<MatchSceneMarketingRule>) gson.fromJson(matchSceneRuleListStr, type));
            }

            // The remark object is always attached, even when both remark text and give reason are
            // empty, so callers of this method get a non-null remark.
            TicketItemRemark ticketItemRemark = new TicketItemRemark();
            if (!TextUtils.isEmpty(remarks)) {
                ticketItemRemark.setRemark(remarks);
            }

            if (!TextUtils.isEmpty(giveReason)) {
                ticketItemRemark.setGiveReason(giveReason);
            }

            ticketAddItem.setRemark(ticketItemRemark);
            ticketAddItem.setTicketItemNextConsumptionReminder(ticketItemNextConsumptionReminder);
            ticketAddItem.setProductOrderItemId(productOrderItemId);
            ticketAddItem.setSdkTicketCycleProduct(sdkTicketCycleProduct);
            if (StringUtil.isStringNotNull(productSns)) {
                type = new TypeToken<ArrayList<String>>() {
                }.getType();
                ticketAddItem.setProductSns((List) gson.fromJson(productSns, type));
            }
            if (batchCostsStr != null) {
                type = new TypeToken<ArrayList<ProductBatchCost>>() {
                }.getType();
                ticketAddItem.setBatchCosts((List) gson.fromJson(batchCostsStr, type));
            }

            // As in readTicketItem, a NULL reminders column is handed to Gson and sets a null
            // list.
            int ticketItemNextConsumptionRemindersIdx = cursor.getColumnIndex("ticketItemNextConsumptionReminders");
            if (ticketItemNextConsumptionRemindersIdx > -1) {
                String str = cursor.getString(ticketItemNextConsumptionRemindersIdx);
                type = new TypeToken<List<SdkNextConsumptionReminder>>() {
                }.getType();
                ticketAddItem.setTicketItemNextConsumptionReminders((List) gson.fromJson(str, type));
            }

            i = cursor.getColumnIndex("isNewly");
            // A missing isNewly column reads as 0, matching readTicketItem.
            ticketAddItem.setIsNewlyProduct(i > -1 ? cursor.getInt(i) : 0);

            i = cursor.getColumnIndex("sellAmount");
            if (i > -1 && !cursor.isNull(i)) {
                ticketAddItem.setSellAmount(DecimalUtil.parseDecimal(cursor.getString(i)));
            }

            i = cursor.getColumnIndex("diningMode");
            if (i > -1) {
                ticketAddItem.setDiningMode(cursor.getInt(i));
            }

            // A separate Type variable is used because type is already in use in this loop body;
            // it holds the same list-of-strings type as in readTicketItem.
            if (productTraceAbilityCodes != null) {
                Type traceAbilityCodesType = new TypeToken<ArrayList<String>>() {
                }.getType();
                ticketAddItem.setProductTraceAbilityCodes((List) gson.fromJson(productTraceAbilityCodes, traceAbilityCodesType));
            }

            i = cursor.getColumnIndex("tagWeighLogSns");
            if (i != -1 && !cursor.isNull(i)) {
                String str1 = cursor.getString(i);
                Type type1 = new TypeToken<List<String>>() {
                }.getType();
                ticketAddItem.setTagWeighLogSns((List) GsonHelper.getGson().fromJson(str1, type1));
            }

            i = cursor.getColumnIndex("rfidCardEpcs");
            if (i != -1 && !cursor.isNull(i)) {
                String str1 = cursor.getString(i);
                Type type1 = new TypeToken<List<String>>() {
                }.getType();
                ticketAddItem.setRfidCardEpcs((List) GsonHelper.getGson().fromJson(str1, type1));
            }

            addItems.add(ticketAddItem);

            cursor.moveToNext();
        }

        // Closed only after the last row; the early-return path above closes it separately.
        cursor.close();
        AppLog.printLong("searchAddDatas getSdkTicketAddItems.size = " + addItems.size());
        return addItems;
    }

    /**
     * Turns a full ticket item into column values; insertTicketItems is its caller in this class.
     * getSdkTicket() and getSdkProduct() must be non-null, because datetime, ticketUid and
     * productUid come from them. Unlike buildAddItemValues, it keeps the item's own uid, so
     * storing an item whose uid already exists fails on UNIQUE(uid). It also writes several
     * columns the add-item builder leaves at their defaults.
     */
    public ContentValues buildItemValues(SdkTicketItem sdkTicketItem, BigDecimal discount) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("userId", Integer.valueOf(0));
        initialValues.put("name", sdkTicketItem.getName());
        initialValues.put("buyPrice", DecimalUtil.decimalToString(sdkTicketItem.getBuyPrice()));
        initialValues.put("sellPrice", DecimalUtil.decimalToString(sdkTicketItem.getSellPrice()));

        if (sdkTicketItem.getCustomerPrice() != null) {
            initialValues.put("customerPrice", DecimalUtil.decimalToString(sdkTicketItem.getCustomerPrice()));
        }
        initialValues.put("quantity", DecimalUtil.decimalToString(sdkTicketItem.getQuantity()));
        initialValues.put("discount", DecimalUtil.decimalToString(discount));
        initialValues.put("customerDiscount", DecimalUtil.decimalToString(sdkTicketItem.getCustomerDiscount()));
        initialValues.put("isCustomerDiscount", Integer.valueOf(sdkTicketItem.getIsCustomerDiscount()));
        // The row's datetime and ticketUid come from the attached ticket, not from the item
        // itself.
        initialValues.put("datetime", sdkTicketItem.getSdkTicket().getDatetime());
        initialValues.put("totalAmount", DecimalUtil.decimalToString(sdkTicketItem.getTotalAmount()));
        initialValues.put("totalProfit", DecimalUtil.decimalToString(sdkTicketItem.getTotalProfit()));
        initialValues.put("ticketUid", Long.valueOf(sdkTicketItem.getSdkTicket().getUid()));
        initialValues.put("productUid", Long.valueOf(sdkTicketItem.getSdkProduct().getUid()));

        // A missing rule is stored as 0, which readTicketItem maps back to a null rule.
        if (sdkTicketItem.getSdkPromotionRule() != null) {
            initialValues.put("promotionRuleUid", Long.valueOf(sdkTicketItem.getSdkPromotionRule().getUid()));
        } else {
            initialValues.put("promotionRuleUid", Integer.valueOf(0));
        }

        initialValues.put("uid", Long.valueOf(sdkTicketItem.getUid()));

        initialValues.put("productAttribute1", sdkTicketItem.getProductAttribute1());
        initialValues.put("productAttribute2", sdkTicketItem.getProductAttribute2());
        initialValues.put("remarks", sdkTicketItem.getRemarks());

        List<SdkProductAttribute> sdkProductAttributes = sdkTicketItem.getSdkProductAttributes();
        // A null attribute list is stored as "[]"; an empty list serializes to the same text.
        initialValues.put("tags", sdkProductAttributes == null ? "[]" : this.gson.toJson(sdkProductAttributes));
        initialValues.put("discountTypes", this.gson.toJson(sdkTicketItem.getDiscountTypes()));

        // passProductCost stays NULL when there is no cost, and the reader then gets null from
        // Gson.
        if (sdkTicketItem.getSdkCustomerPassProductCost() != null) {
            initialValues.put("passProductCost", this.gson.toJson(sdkTicketItem.getSdkCustomerPassProductCost()));
        }
        // Written as the text "1" or "0"; the INTEGER column stores it as a number, and the reader
        // compares it with 1.
        initialValues.put("hasRefund", sdkTicketItem.isHasRefund() ? "1" : "0");
        initialValues.put("kitchenOrderItemUid", Long.valueOf(sdkTicketItem.getKitchenOrderItemUid()));

        initialValues.put("guiders", GsonHelper.getGson().toJson(sdkTicketItem.getSdkGuiders()));

        // taxFee and serviceFee go through DecimalUtil.feeToString while other amounts use
        // decimalToString; both readers parse all of them with parseDecimal.
        initialValues.put("taxFee", DecimalUtil.feeToString(sdkTicketItem.getTaxFee()));
        initialValues.put("serviceFee", DecimalUtil.feeToString(sdkTicketItem.getServiceFee()));
        initialValues.put("disableMergeAndSplit", Integer.valueOf(sdkTicketItem.getDisableMergeAndSplit()));
        initialValues.put("discountDetails", this.gson.toJson(sdkTicketItem.getDiscountDetails()));

        initialValues.put("promotionPassProductUid", Long.valueOf(sdkTicketItem.getPromotionPassProductUid()));
        initialValues.put("packageUid", sdkTicketItem.getPackageUid());
        initialValues.put("saleGuiderList", this.gson.toJson(sdkTicketItem.getSdkSaleGuiders()));

        initialValues.put("productionDate", sdkTicketItem.getProductionDate());
        initialValues.put("shelfLife", Integer.valueOf(sdkTicketItem.getShelfLife()));

        ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList = sdkTicketItem.getMatchSceneMarketingRuleList();
        if (ListUtil.isNotEmpty(matchSceneMarketingRuleList)) {
            initialValues.put("matchSceneMarketingRuleList", this.gson.toJson(matchSceneMarketingRuleList));
        }
        SdkNextConsumptionReminder ticketItemNextConsumptionReminder = sdkTicketItem.getTicketItemNextConsumptionReminder();
        if (ticketItemNextConsumptionReminder != null) {
            initialValues.put("ticketItemNextConsumptionReminder", this.gson.toJson(ticketItemNextConsumptionReminder));
        }
        initialValues.put("productOrderItemId", Long.valueOf(sdkTicketItem.getProductOrderItemId()));
        SdkTicketCycleProduct sdkTicketCycleProduct = sdkTicketItem.getSdkTicketCycleProduct();
        if (sdkTicketCycleProduct != null) {
            initialValues.put("cycleProduct", gson.toJson(sdkTicketCycleProduct));
        }
        if (ListUtil.isNotEmpty(sdkTicketItem.getProductSns())) {
            initialValues.put("productSns", gson.toJson(sdkTicketItem.getProductSns()));
        }

        if (sdkTicketItem.getProductExtPrice() != null) {
            initialValues.put("productExtPrice", gson.toJson(sdkTicketItem.getProductExtPrice()));
        }

        // originalTicketItemUid is put with whatever type its getter returns; the schema default
        // for rows that never set it is 0.
        initialValues.put("originalTicketItemUid", sdkTicketItem.getOriginalTicketItemUid());
        initialValues.put("depositQuantity", DecimalUtil.decimalToString(sdkTicketItem.getDepositQuantity()));
        if (ListUtil.isNotEmpty(sdkTicketItem.getBatchCosts())) {
            initialValues.put("batchCosts", gson.toJson(sdkTicketItem.getBatchCosts()));
        }

        initialValues.put("ticketItemNextConsumptionReminders", gson.toJson(sdkTicketItem.getTicketItemNextConsumptionReminders()));
        if (sdkTicketItem.getProductPackageOption() != null) {
            // Serializes a copy() of the package option instead of the item's own object.
            SdkProductPackageOption sdkProductPackageOption = sdkTicketItem.getProductPackageOption().copy();
            initialValues.put("productPackageOption", gson.toJson(sdkProductPackageOption));
        }

        initialValues.put("isNewly", sdkTicketItem.getIsNewlyProduct());

        // Always written here. readTicketItem falls back to totalAmount divided by quantity only
        // when this column is NULL or missing.
        initialValues.put("discountedSellPrice", DecimalUtil.decimalToString(sdkTicketItem.getDiscountedSellPrice()));
        BigDecimal sellAmount = sdkTicketItem.getSellAmount();
        if (sellAmount != null) {
            initialValues.put("sellAmount", DecimalUtil.decimalToString(sellAmount));
        }

        initialValues.put("cartId", sdkTicketItem.getCartId());

        initialValues.put("diningMode", sdkTicketItem.getCaseProductDiningMode());

        if (ListUtil.isNotEmpty(sdkTicketItem.getProductTraceAbilityCodes())) {
            initialValues.put("productTraceAbilityCodes", gson.toJson(sdkTicketItem.getProductTraceAbilityCodes()));
        }

        // The group and package columns are always written. A null package becomes the text null,
        // which readTicketItem parses back to null.
        initialValues.put("groupUid", sdkTicketItem.getGroupUId());
        initialValues.put("groupBatchUid", sdkTicketItem.getGroupBatchUId());
        initialValues.put("package", gson.toJson(sdkTicketItem.getTicketItemPackage()));
        initialValues.put("isNoCode", sdkTicketItem.getIsNoCode());
        // takeAwayNum is formatted with quantityToString, unlike the price columns, and is parsed
        // back with parseDecimal.
        initialValues.put("takeAwayNum", DecimalUtil.quantityToString(sdkTicketItem.getTakeAwayNum()));
        initialValues.put("tagWeighLogSns", gson.toJson(sdkTicketItem.getTagWeighLogSns()));
        initialValues.put("rfidCardEpcs", gson.toJson(sdkTicketItem.getRfidCardEpcs()));
        initialValues.put("giveReason", sdkTicketItem.getGiveReason());

        return initialValues;
    }


    /**
     * Finds one item of the ticket whose sn equals ticketItemSN for the given product. It returns
     * totalAmount divided by quantity to 2 places, rounding half to even: 10.00 over 3 gives 3.33,
     * and 0.25 over 2 gives 0.12, because the tie goes to the even digit. Returns null when no row
     * matches. With LIMIT 1 and no ORDER BY, if the product appears on several lines of that
     * ticket, which line is used is not defined.
     */
    public BigDecimal getUnitPrice(String ticketItemSN, long productUid) {
        // The join hard-codes the ticket table name and uses aliases. The two selected columns are
        // read back by position, quantity first and then totalAmount.
        Cursor cursor = this.database3.query("ticketitem ti left join ticket t on ti.ticketUid=t.uid", new String[]{"ti.quantity, ti.totalAmount"}, "t.sn=? and ti.productUid=?", new String[]{"" + ticketItemSN, "" + productUid}, null, null, null, "1");
        BigDecimal result = null;
        if ((cursor != null)) {
            if (cursor.moveToFirst()) {

                BigDecimal count = DecimalUtil.parseDecimal(cursor.getString(0));
                BigDecimal totalSum = DecimalUtil.parseDecimal(cursor.getString(1));
                // A stored quantity of 0 leaves the result null.
                if (count.compareTo(BigDecimal.ZERO) != 0) {
                    // Unlike readTicketItem's fallback, this rounds to 2 places with HALF_EVEN
                    // instead of 5 places with HALF_UP.
                    result = totalSum.divide(count, 2, RoundingMode.HALF_EVEN);
                }
            }
            cursor.close();
        }

        return result;
    }

}
