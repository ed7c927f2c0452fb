/*
 * Persists dining areas, and with each area its tables through RestaurantTableDb, so area writes
 * spread into the restaurantTable rows keyed by restaurantAreaUid. insertOrUpdate decides between
 * insert and update by whether a row with the area's uid exists. An update replaces the area's
 * stored tables as a whole. queryAreas rebuilds each area with its tables loaded and labelled with
 * the area's name and seating fee name. The inherited database field is assigned in createTable.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐厅区域表
 */
public class RestaurantAreaDb extends BaseTable {
    private static RestaurantAreaDb instance;

    private RestaurantAreaDb() {
        tableName = "restaurantArea";
    }

    public synchronized static RestaurantAreaDb getInstance() {
        if (instance == null) {
            instance = new RestaurantAreaDb();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(uid) keeps one row per area uid. seatingFeeName and swapTableEnablePrinter stay
        // NULL when an insert leaves them out, and queryAreas keeps that NULL apart from 0.
        String sql = "CREATE TABLE IF NOT EXISTS restaurantArea (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "name TEXT," +
                "userId INTEGER," +
                "areaType INTEGER," +
                "seatingFeeName VARCHAR DEFAULT NULL," +
                "swapTableEnablePrinter INTEGER DEFAULT NULL," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);

        return true;
    }

    /**
     * After the area row is written, each carried table goes through saveTable, which updates a
     * table whose uid is already stored instead of inserting a second row for it.
     */
    public synchronized void insertArea(SdkRestaurantArea sdkRestaurantArea) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", sdkRestaurantArea.getUid());
        contentValues.put("name", sdkRestaurantArea.getName());
        contentValues.put("userId", sdkRestaurantArea.getUserId());
        contentValues.put("areaType", sdkRestaurantArea.getAreaType());
        contentValues.put("seatingFeeName", sdkRestaurantArea.getSeatingFeeName());
        contentValues.put("swapTableEnablePrinter", sdkRestaurantArea.getSwapTableEnablePrinter());

        String table = "restaurantArea";

        database.insert(table, null, contentValues);

        List<SdkRestaurantTable> sdkRestaurantTables = sdkRestaurantArea.getSdkRestaurantTables();
        // A null or empty table list skips the table step, and only the area row is written.
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
            RestaurantTableDb restaurantTableDb = RestaurantTableDb.getInstance();

            for (SdkRestaurantTable sdkRestaurantTable : sdkRestaurantTables) {
                restaurantTableDb.saveTable(sdkRestaurantTable);
            }
        }
    }

    /**
     * Deletes the area row by uid, then deletes only the tables carried in the passed object. Any
     * other stored table with this restaurantAreaUid keeps its row.
     */
    public synchronized void delete(SdkRestaurantArea sdkRestaurantArea) {
        String table = "restaurantArea";
        String whereClause = "uid=?";
        String[] whereArgs = new String[]{sdkRestaurantArea.getUid() + ""};

        database.delete(table, whereClause, whereArgs);

        List<SdkRestaurantTable> sdkRestaurantTables = sdkRestaurantArea.getSdkRestaurantTables();
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
            RestaurantTableDb restaurantTableDb = RestaurantTableDb.getInstance();

            for (SdkRestaurantTable sdkRestaurantTable : sdkRestaurantTables) {
                restaurantTableDb.deleteTable(sdkRestaurantTable);
            }
        }
    }

    public synchronized void updateArea(SdkRestaurantArea sdkRestaurantArea) {
        String table = "restaurantArea";

        ContentValues contentValues = new ContentValues();
        // uid is also written into the SET list, but with the same value the WHERE clause matches
        // on, so the area keeps its uid.
        contentValues.put("uid", sdkRestaurantArea.getUid());
        contentValues.put("name", sdkRestaurantArea.getName());
        contentValues.put("userId", sdkRestaurantArea.getUserId());
        contentValues.put("areaType", sdkRestaurantArea.getAreaType());
        contentValues.put("seatingFeeName", sdkRestaurantArea.getSeatingFeeName());
        contentValues.put("swapTableEnablePrinter", sdkRestaurantArea.getSwapTableEnablePrinter());

        String whereClause = "uid=?";
        String[] whereArgs = {sdkRestaurantArea.getUid() + ""};

        database.update(table, contentValues, whereClause, whereArgs);

        // remove the area's old tables before inserting the current ones
        RestaurantTableDb restaurantTableDb = RestaurantTableDb.getInstance();
        // The area's uid bind array is reused here as the value for restaurantAreaUid. Deleting
        // before inserting keeps an incoming table with an already stored uid from clashing with
        // UNIQUE(uid).
        List<SdkRestaurantTable> restaurantTables = restaurantTableDb.queryTables("restaurantAreaUid=?", whereArgs);
        if (restaurantTables != null && restaurantTables.size() > 0) {
            for (SdkRestaurantTable sdkRestaurantTable : restaurantTables) {
                restaurantTableDb.deleteTable(sdkRestaurantTable);
            }
        }

        // This is a full replacement. Suppose tables 11 and 12 are stored and the object lists 12
        // and 13: both 11 and 12 were deleted above, and 12 and 13 are inserted here, so 11 is
        // gone.
        List<SdkRestaurantTable> sdkRestaurantTables = sdkRestaurantArea.getSdkRestaurantTables();
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
            for (SdkRestaurantTable sdkRestaurantTable : sdkRestaurantTables) {
                restaurantTableDb.insertTable(sdkRestaurantTable);
            }
        }
    }

    /**
     * A null selection returns every area. No ORDER BY is given, so the order is whatever SQLite
     * returns. Each area row triggers one more query for its tables.
     */
    public ArrayList<SdkRestaurantArea> queryAreas(String selection, String[] selectionArgs) {
        ArrayList<SdkRestaurantArea> areas = new ArrayList<>();
        String table = "restaurantArea";
        Cursor cursor = database.query(table, null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                RestaurantTableDb restaurantTableDb = RestaurantTableDb.getInstance();

                while (!cursor.isAfterLast()) {
                    // The reads go by position, so they depend on the CREATE order: id, uid, name,
                    // userId, areaType, seatingFeeName, swapTableEnablePrinter.
                    int index = 0;
                    long id = cursor.getLong(index++);
                    long uid = cursor.getLong(index++);
                    String name = cursor.getString(index++);
                    long userId = cursor.getLong(index++);
                    int areaType = cursor.getInt(index++);
                    String seatingFeeName = cursor.getString(index++);

                    Integer swapTableEnablePrinter = null;
                    // The NULL check keeps an unset value as null instead of whatever getInt
                    // yields for NULL.
                    if (!cursor.isNull(index)) {
                        swapTableEnablePrinter = cursor.getInt(index);
                    }
                    index++;

                    // Only the local parameter references are reassigned here. The outer query has
                    // already run, and the caller's array is not modified.
                    selection = "restaurantAreaUid=?";
                    selectionArgs = new String[]{uid + ""};

                    List<SdkRestaurantTable> tables = restaurantTableDb.queryTables(selection, selectionArgs);
                    // restaurantTable does not store area name or seating fee name, so they are
                    // copied onto each table here.
                    for (SdkRestaurantTable table2 : tables) {
                        table2.setRestaurantAreaName(name);
                        table2.setAreaSeatingFeeName(seatingFeeName);
                    }

                    SdkRestaurantArea sdkRestaurantArea = new SdkRestaurantArea(uid, name, userId, areaType, tables);
                    sdkRestaurantArea.setSeatingFeeName(seatingFeeName);
                    sdkRestaurantArea.setSwapTableEnablePrinter(swapTableEnablePrinter);
                    areas.add(sdkRestaurantArea);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return areas;
    }

    public ArrayList<SdkRestaurantArea> query(String selection, String[] selectionArgs) {
        // query is an alias that gives the same result as queryAreas.
        return queryAreas(selection, selectionArgs);
    }

    /**
     * For example, if uid 7 is absent, insertArea runs. If it is present, updateArea runs, which
     * also replaces the stored tables of area 7.
     */
    public void insertOrUpdate(SdkRestaurantArea sdkRestaurantArea) {
        String selection = "uid=?";
        String selectionArgs[] = {sdkRestaurantArea.getUid() + ""};
        if (!existsRows(selection, selectionArgs)) {
            insertArea(sdkRestaurantArea);
        } else {
            updateArea(sdkRestaurantArea);
        }
    }
}
