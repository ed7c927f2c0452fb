/*
 * Stores dining tables in restaurantTable. Tables are inserted, updated or deleted by uid, and
 * saveTable picks insert or update by whether the uid already exists. Both read paths decode rows
 * through readTable by column position. One path is a filtered query ordered by tableOrder, and
 * the other joins tableForCashier to list a cashier's tables. Decimal fields go through
 * DecimalUtil to and from text. RestaurantAreaDb calls into this class to carry area writes and
 * reads down to tables.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkRestaurantTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 餐桌表
 */
public class RestaurantTableDb extends BaseTable {
    private static RestaurantTableDb instance;

    private RestaurantTableDb() {
        tableName = "restaurantTable";
    }

    public synchronized static RestaurantTableDb getInstance() {
        if (instance == null) {
            instance = new RestaurantTableDb();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // enable defaults to 1 and tableOrder to 0 when an insert omits them. The DECIMAL(10,5)
        // columns have NUMERIC affinity, so numeric-looking text is stored as a number. A string
        // such as "12.50" is stored as 12.5, and getString later returns "12.5".
        String sql = "CREATE TABLE IF NOT EXISTS restaurantTable (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "restaurantAreaUid INTEGER," +
                "number TEXT," +
                "name TEXT," +
                "enable INTEGER default 1," +
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "tableOrder INTEGER DEFAULT 0," +
                "seatingFee DECIMAL(10,5)," +
                "seatingQuantity SMALLINT," +
                "seatingMinFeeLimit DECIMAL(10,5)," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);

        // The tableOrder index serves the ORDER BY in queryTables, and the enable index serves
        // filters on enable.
        sql = "CREATE INDEX IF NOT EXISTS `tableOrderIdx` ON `restaurantTable` (`tableOrder`);";
        database.execSQL(sql);

        sql = "CREATE INDEX IF NOT EXISTS `tableEnableIdx` ON `restaurantTable` (`enable`);";
        database.execSQL(sql);

        return true;
    }

    /**
     * Every column except the generated id is written, and the seating fee and minimum fee limit
     * go through DecimalUtil as text.
     */
    public synchronized void insertTable(SdkRestaurantTable sdkRestaurantTable) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("uid", sdkRestaurantTable.getUid());
        contentValues.put("restaurantAreaUid", sdkRestaurantTable.getRestaurantAreaUid());
        contentValues.put("number", sdkRestaurantTable.getNumber());
        contentValues.put("name", sdkRestaurantTable.getName());
        contentValues.put("enable", sdkRestaurantTable.getEnable());
        contentValues.put("createdDatetime", sdkRestaurantTable.getCreatedDatetime());
        contentValues.put("updatedDatetime", sdkRestaurantTable.getUpdatedDatetime());
        contentValues.put("tableOrder", sdkRestaurantTable.getTableOrder());
        contentValues.put("seatingFee", DecimalUtil.decimalToString(sdkRestaurantTable.getSeatingFee()));
        contentValues.put("seatingQuantity", sdkRestaurantTable.getSeatingQuantity());
        contentValues.put("seatingMinFeeLimit", DecimalUtil.decimalToString(sdkRestaurantTable.getSeatingMinFeeLimit()));

        String table = "restaurantTable";
        database.insert(table, null, contentValues);
    }

    /**
     * Only uid is matched, so the table is removed whatever area it belongs to.
     */
    public synchronized void deleteTable(SdkRestaurantTable sdkRestaurantTable) {
        String table = "restaurantTable";
        String whereClause = "uid=?";
        String[] whereArgs = new String[]{sdkRestaurantTable.getUid() + ""};

        database.delete(table, whereClause, whereArgs);
    }

    /**
     * Every column is overwritten from the object, including restaurantAreaUid, so this can move a
     * table to another area. A uid with no row changes nothing, and nothing is inserted.
     */
    public synchronized void updateTable(SdkRestaurantTable sdkRestaurantTable) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("uid", sdkRestaurantTable.getUid());
        contentValues.put("restaurantAreaUid", sdkRestaurantTable.getRestaurantAreaUid());
        contentValues.put("number", sdkRestaurantTable.getNumber());
        contentValues.put("name", sdkRestaurantTable.getName());
        contentValues.put("enable", sdkRestaurantTable.getEnable());
        contentValues.put("createdDatetime", sdkRestaurantTable.getCreatedDatetime());
        contentValues.put("updatedDatetime", sdkRestaurantTable.getUpdatedDatetime());
        contentValues.put("tableOrder", sdkRestaurantTable.getTableOrder());
        contentValues.put("seatingFee", DecimalUtil.decimalToString(sdkRestaurantTable.getSeatingFee()));
        contentValues.put("seatingQuantity", sdkRestaurantTable.getSeatingQuantity());
        contentValues.put("seatingMinFeeLimit", DecimalUtil.decimalToString(sdkRestaurantTable.getSeatingMinFeeLimit()));

        String table = "restaurantTable";
        String whereClause = "uid=?";
        String[] whereArgs = {"" + sdkRestaurantTable.getUid()};

        database.update(table, contentValues, whereClause, whereArgs);

    }

    /**
     * A null selection returns every table. Rows come back by tableOrder ascending, and the order
     * of rows with equal tableOrder is not fixed. The result is empty, not null, when nothing
     * matches.
     */
    public ArrayList<SdkRestaurantTable> queryTables(String selection, String[] selectionArgs) {
        ArrayList<SdkRestaurantTable> tables = new ArrayList<>();
        String table = "restaurantTable";
        String orderBy = "tableOrder ASC";

        Cursor cursor = database.query(table, null, selection, selectionArgs, null, null, orderBy);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SdkRestaurantTable table2 = readTable(cursor);
                    tables.add(table2);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return tables;
    }

    /**
     * Expects a cursor over all 12 restaurantTable columns in CREATE order, which both callers get
     * from * or rt.*. The index ends at 11 for seatingMinFeeLimit, which is read without a further
     * increment.
     */
    private SdkRestaurantTable readTable(Cursor cursor) {
        int index = 0;
        long id = cursor.getLong(index++);
        long uid = cursor.getLong(index++);
        long restaurantAreaUid = cursor.getLong(index++);
        String number = cursor.getString(index++);
        String name = cursor.getString(index++);
        int enable = cursor.getInt(index++);
        String createdDatetime = cursor.getString(index++);
        String updatedDatetime = cursor.getString(index++);
        // tableOrder and seatingQuantity come from getInt, so a NULL column gives getInt's value,
        // never null.
        Integer tableOrder = cursor.getInt(index++);
        BigDecimal seatingFee = DecimalUtil.stringToDecimal(cursor.getString(index++));
        Integer seatingQuantity = cursor.getInt(index++);
        BigDecimal seatingMinFeeLimit = DecimalUtil.stringToDecimal(cursor.getString(index));

        // The area name and area seating fee name are left unset here, and
        // RestaurantAreaDb.queryAreas fills them in.
        SdkRestaurantTable table2 = new SdkRestaurantTable(uid, restaurantAreaUid, number, name, enable, createdDatetime, updatedDatetime);
        table2.setTableOrder(tableOrder);
        table2.setSeatingFee(seatingFee);
        table2.setSeatingQuantity(seatingQuantity);
        table2.setSeatingMinFeeLimit(seatingMinFeeLimit);

        return table2;
    }

    /**
     * For example, if uid 15 is already stored, updateTable overwrites that row. Otherwise
     * insertTable adds it.
     */
    public void saveTable(SdkRestaurantTable sdkRestaurantTable) {
        String selection = "uid=?";
        String selectionArgs[] = {sdkRestaurantTable.getUid() + ""};
        if (!existsRows(selection, selectionArgs)) {
            insertTable(sdkRestaurantTable);
        } else {
            updateTable(sdkRestaurantTable);
        }
    }

    /**
     * 查询收银员关联的所有桌台
     */
    public List<SdkRestaurantTable> queryByCashierUid(long uid) {
        // A table linked twice to the same cashier appears twice, since tableForCashier only keeps
        // uid unique. No ORDER BY is given, so the order is whatever SQLite returns for the join.
        List<SdkRestaurantTable> tables = new ArrayList<>();

        // An inner join from tableForCashier: a link whose tableUid has no restaurantTable row
        // yields no row.
        String sql = "select rt.* from tableForCashier tc inner join restaurantTable rt on tc.tableUid=rt.uid where tc.cashierUid=" + uid;
        // uid is a long, so the concatenated text is only digits with an optional minus sign, and
        // no bind arguments are passed.
        Cursor cursor = database.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SdkRestaurantTable table2 = readTable(cursor);
                    tables.add(table2);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return tables;
    }
}
