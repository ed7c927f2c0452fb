/*
 * Singleton store for case-product items in caseproductitem, built on BaseTable for naming,
 * migration and counting. Writes turn SdkCaseProductItem into ContentValues and store the quantity
 * as text from DecimalUtil.toDbString. Reads rebuild items by column position and parse the
 * quantity back as BigDecimal. Lookups by case product go through queryByProduct.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCaseProductItem;
import cn.valririo.www.vo.SdkProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Items are keyed by their uid; insertOrUpdate chooses insert or update on that key.
 */
public class CaseProductItemDao extends BaseTable {

    private static CaseProductItemDao instance;

    private CaseProductItemDao() {
        tableName = "caseproductitem";
    }

    public static synchronized CaseProductItemDao getInstance() {
        if (instance == null) {
            instance = new CaseProductItemDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(uid) keeps one row per item uid; userId is in the schema but is not set by
        // insertItem or updateItem.
        database.execSQL("CREATE TABLE IF NOT EXISTS caseproductitem (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "caseProductUid INTEGER,"
                + "caseItemProductUid INTEGER,"
                + "caseItemProductQuantity decimal(10,5),"
                + "caseItemProductUnitUid INTEGER,"
                + "caseProductUnitUid INTEGER,"
                + "diningMode INTEGER,"
                + "ingredientType INTEGER,"
                + "UNIQUE(uid)"
                + ");");

        return true;
    }

    public synchronized void insertItem(SdkCaseProductItem item) {
        ContentValues values = new ContentValues();
        values.put("uid", item.getUid());
        values.put("caseProductUid", item.getCaseProductUid());
        values.put("caseItemProductUid", item.getCaseItemProductUid());
        // Quantity is stored as text and must stay parseable by new BigDecimal, since queryItems
        // reads it back that way.
        values.put("caseItemProductQuantity", DecimalUtil.toDbString(item.getCaseItemProductQuantity()));
        values.put("caseItemProductUnitUid", item.getCaseItemProductUnitUid());
        values.put("caseProductUnitUid", item.getCaseProductUnitUid());
        values.put("diningMode", item.getDiningMode());
        values.put("ingredientType", item.getIngredientType());

        database.insert("caseproductitem", null, values);
    }

    public synchronized void delete(SdkCaseProductItem item) {
        // Deletes by uid alone; other fields of item play no part.
        database.delete("caseproductitem", "uid=?", new String[]{item.getUid() + ""});
    }

    public synchronized void updateItem(SdkCaseProductItem item) {
        ContentValues values = new ContentValues();
        values.put("uid", item.getUid());
        values.put("caseProductUid", item.getCaseProductUid());
        values.put("caseItemProductUid", item.getCaseItemProductUid());
        values.put("caseItemProductQuantity", DecimalUtil.toDbString(item.getCaseItemProductQuantity()));
        values.put("caseItemProductUnitUid", item.getCaseItemProductUnitUid());
        values.put("caseProductUnitUid", item.getCaseProductUnitUid());
        values.put("diningMode", item.getDiningMode());
        values.put("ingredientType", item.getIngredientType());

        // Updates the row with the same uid; with no such row, nothing is written.
        database.update("caseproductitem", values, "uid=?", new String[]{item.getUid() + ""});
    }

    public ArrayList<SdkCaseProductItem> queryItems(String selection, String[] selectionArgs) {
        ArrayList<SdkCaseProductItem> items = new ArrayList<>();
        // Columns are read by position, so this depends on the CREATE TABLE order: 0 id, 1 userId,
        // then 2 uid through 8 diningMode.
        Cursor cursor = database.query("caseproductitem", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(2);
                    long caseProductUid = cursor.getLong(3);
                    long caseItemProductUid = cursor.getLong(4);
                    // A row whose quantity is NULL makes new BigDecimal throw here.
                    BigDecimal caseItemProductQuantity = new BigDecimal(cursor.getString(5));
                    long caseItemProductUnitUid = cursor.getLong(6);
                    long caseProductUnitUid = cursor.getLong(7);
                    int diningMode = cursor.getInt(8);
                    // ingredientType is looked up by name instead, so a table whose schema lacks
                    // that column still reads, with 0 as the value.
                    int indexIT = cursor.getColumnIndex("ingredientType");
                    int ingredientType = indexIT > -1 ? cursor.getInt(indexIT) : 0;

                    SdkCaseProductItem item = new SdkCaseProductItem();
                    item.setUid(uid);
                    item.setCaseProductUid(caseProductUid);
                    item.setCaseItemProductUid(caseItemProductUid);
                    item.setCaseItemProductQuantity(caseItemProductQuantity);
                    item.setCaseItemProductUnitUid(caseItemProductUnitUid);
                    item.setCaseProductUnitUid(caseProductUnitUid);
                    item.setDiningMode(diningMode);
                    item.setIngredientType(ingredientType);

                    items.add(item);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return items;
    }

    /**
     * 根据CaseProduct查询Items
     */
    public List<SdkCaseProductItem> queryByProduct(SdkProduct sdkProduct) {
        // Matches caseProductUid against the product's uid; a product with no items gives an empty
        // list.
        return queryItems("caseProductUid=?", new String[]{sdkProduct.getUid() + ""});
    }

    public void insertOrUpdate(SdkCaseProductItem item) {
        // Example: uid 7 with no row is inserted, and a second call with uid 7 finds it and
        // updates it. The check and the write are separate calls, each locking on its own.
        if (!existsRows("uid=?", new String[]{item.getUid() + ""})) {
            insertItem(item);
        } else {
            updateItem(item);
        }
    }
}
