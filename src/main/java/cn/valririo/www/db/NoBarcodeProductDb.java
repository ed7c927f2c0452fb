/*
 * Keeps a local table of barcodes, each with a showOrder, and reads back the ones whose barcode
 * matches an enabled row of the product table, as SdkQuickCashProduct objects sorted by showOrder.
 * One lazily created instance holds the database handle. createTable fetches that handle again
 * from DatabaseHelper before it runs its CREATE statement.
 */
package cn.valririo.www.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.vo.SdkQuickCashProduct;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 非条码商品表
 */
public class NoBarcodeProductDb extends BaseTable {
    private SQLiteDatabase database;
    private static NoBarcodeProductDb instance;

    private NoBarcodeProductDb() {
        tableName = "noBarcodeProduct";
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static NoBarcodeProductDb getInstance() {
        if (instance == null) {
            instance = new NoBarcodeProductDb();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(barcode) lets the database hold at most one row per barcode, so showOrder is a
        // single value for each barcode.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "barcode TEXT," +
                "showOrder INTEGER," +
                "UNIQUE(barcode)" +
                ");";

        database.execSQL(sql);

        return true;
    }

    public ArrayList<SdkQuickCashProduct> queryBarcodeProducts(String selection, String[] selectionArgs) {
        ArrayList<SdkQuickCashProduct> sdkQuickCashProducts = new ArrayList<>();

        // Both joined tables have a barcode column, so a caller's selection must qualify such
        // names with qcp. or p.
        String tableNameAlias = tableName + " qcp";
        tableNameAlias += " JOIN product p ON qcp.barcode=p.barcode";

        String[] columns = new String[]{"qcp.*"};

        // The enable filter is applied on every call: a null or empty selection becomes
        // "p.enable=1", and "qcp.barcode=?" becomes "qcp.barcode=? AND p.enable=1".
        if (TextUtils.isEmpty(selection)) {
            selection = "p.enable=1";
        } else {
            selection += " AND p.enable=1";
        }

        String orderBy = "showOrder ASC";

        Cursor cursor = database.query(tableNameAlias, columns, selection, selectionArgs, null, null, orderBy);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // column 0 is the id
                    int index = 1;
                    // Only qcp.* is selected, so positions 1 and 2 follow this table's CREATE
                    // order of id, barcode, showOrder.
                    String barcode = cursor.getString(index++);
                    int order = cursor.getInt(index);

                    SdkQuickCashProduct sdkQuickCashProduct = new SdkQuickCashProduct();
                    sdkQuickCashProduct.setBarcode(barcode);
                    sdkQuickCashProduct.setOrder(order);

                    sdkQuickCashProducts.add(sdkQuickCashProduct);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // The result is an empty list, not null, when nothing matches or the cursor is null.
        return sdkQuickCashProducts;
    }
}
