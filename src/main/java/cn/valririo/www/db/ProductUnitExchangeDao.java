/*
 * Singleton over productUnitExchange. For each product, the table stores each unit's conversion
 * quantity and flags for base, request and enabled units. createTable also adds an index on
 * productUid. queryExchanges reads rows by column position and lists base units first.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncProductUnitExchange;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductUnitExchangeDao extends BaseTable {

    private static ProductUnitExchangeDao instance;

    private ProductUnitExchangeDao() {
        tableName = "productUnitExchange";
    }

    public static synchronized ProductUnitExchangeDao getInstance() {
        if (instance == null) {
            instance = new ProductUnitExchangeDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS productUnitExchange (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",userId INTEGER");
        sb.append(",productUid INTEGER");  //产品id
        sb.append(",productUnitUid INTEGER"); //计量单位id
        // exchangeQuantity is required; the flags default to isBase 0, isRequest 0 and enable 1,
        // while isStockTaking defaults to NULL.
        sb.append(",exchangeQuantity DECIMAL(18,8) NOT NULL"); //换算数量
        sb.append(",isBase INT(2) DEFAULT 0"); //是否为基础单位
        sb.append(",isRequest INT(2) DEFAULT 0"); //是否为请求单位
        sb.append(",enable INT(2) DEFAULT 1"); //是否启用
        sb.append(",isStockTaking TINYINT(2) DEFAULT NULL");
        // Each product/unit pair appears once.
        sb.append(",UNIQUE(productUid, productUnitUid)");
        sb.append(");");
        database.execSQL(sb.toString());

        StringBuilder productUidIndexsb = new StringBuilder();
        // Indexes productUid for per-product lookups; IF NOT EXISTS keeps a repeated createTable
        // harmless.
        productUidIndexsb.append("CREATE INDEX IF NOT EXISTS `productUidIdx` ON `productUnitExchange` (`productUid`);");
        database.execSQL(productUidIndexsb.toString());
        return true;
    }

    public ArrayList<SyncProductUnitExchange> queryExchanges(String searchKeywords, String[] values) {
        ArrayList<SyncProductUnitExchange> productUnitExchanges = new ArrayList<>();

        AppLog.printLong("GGG database = " + database + ", tbname = " + tableName + ", searchKeywords = " + searchKeywords + ", values = " + values);

        // "isBase DESC" puts rows with isBase 1 ahead of those with 0, so when the filter is one
        // product its base unit comes first; the order among the rest is unspecified.
        Cursor cursor = database.query(tableName, null, searchKeywords, values, null, null, "isBase DESC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long productUid = cursor.getLong(2);
                    long productUnitUid = cursor.getLong(3);
                    // The quantity is read as text and parsed into a BigDecimal by DecimalUtil;
                    // the flags at positions 5 to 7 are read as ints.
                    BigDecimal exchangeQuantity = DecimalUtil.parseDecimal(cursor.getString(4));
                    int isBase = cursor.getInt(5);
                    int isRequest = cursor.getInt(6);
                    int enable = cursor.getInt(7);

                    SyncProductUnitExchange productUnitExchange = new SyncProductUnitExchange();
                    productUnitExchange.setUserId(userId);
                    productUnitExchange.setProductUid(productUid);
                    productUnitExchange.setProductUnitUid(productUnitUid);
                    productUnitExchange.setExchangeQuantity(exchangeQuantity);
                    productUnitExchange.setIsBase(isBase);
                    productUnitExchange.setIsRequest(isRequest);
                    productUnitExchange.setEnable(enable);
                    // isStockTaking is nullable, so it is only set when the column holds a value;
                    // otherwise the object keeps whatever its field started with.
                    if(!cursor.isNull(8)){
                        productUnitExchange.setIsStockTaking(cursor.getInt(8));
                    }
                    productUnitExchanges.add(productUnitExchange);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return productUnitExchanges;
    }
}
