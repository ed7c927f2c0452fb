/*
 * Keeps delivery routes and reads them back as SyncDeliveryRoute objects. One lazily created
 * instance holds a database handle. createTable defines the table, query maps each filtered row to
 * an entity, and getRouteById narrows query down to a single primary key.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncDeliveryRoute;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class DeliveryRouteDao {
    private static DeliveryRouteDao instance;
    private SQLiteDatabase database;

    private DeliveryRouteDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Being synchronized, this gives one shared instance even when the first calls come from
     * several threads.
     */
    public synchronized static DeliveryRouteDao getInstance() {
        if (instance == null) {
            instance = new DeliveryRouteDao();
        }
        return instance;
    }

    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        // uid is unique, while routeNumber and routeName are free text with no constraint. IF NOT
        // EXISTS leaves an existing table as it is.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS deliveryRoute (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "userId INTEGER," +
                        "uid INTEGER," +
                        "routeNumber TEXT," +
                        "routeName TEXT," +
                        "enable INTEGER," +
                        "createUserId INTEGER," +
                        "UNIQUE(uid));"
        );
        return true;
    }

    /**
     * searchKeywords is a WHERE clause with ? placeholders filled in order from values; a null
     * clause returns every route. The result is empty rather than null when nothing matches.
     */
    public ArrayList<SyncDeliveryRoute> query(String searchKeywords, String[] values) {
        ArrayList<SyncDeliveryRoute> results = new ArrayList<>();

        String tbname = "deliveryRoute";
        AppLog.printLong("GGG database = " + database + ", tbname = " + tbname + ", searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query(tbname, null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    // Index positions follow the declared columns: 0 id, 1 userId, 2 uid, 3
                    // routeNumber, 4 routeName, 5 enable, 6 createUserId.
                    int id = cursor.getInt(0);
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String routeNumber = cursor.getString(3);
                    String routeName = cursor.getString(4);
                    // enable is declared INTEGER but read as a short to match the entity setter.
                    short enable = cursor.getShort(5);
                    int createUserId = cursor.getInt(6);

                    SyncDeliveryRoute route = new SyncDeliveryRoute();
                    route.setId(id);
                    route.setUserId(userId);
                    route.setUid(uid);
                    route.setRouteNumber(routeNumber);
                    route.setRouteName(routeName);
                    route.setEnable(enable);
                    route.setCreateUserId(createUserId);
                    results.add(route);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return results;
    }

    public SyncDeliveryRoute getRouteById(int routeId) {
        // The id is passed as a bound parameter; for example, routeId 7 becomes "7" for the id=?
        // placeholder. Because id is the primary key, at most one row matches.
        ArrayList<SyncDeliveryRoute> routes = getInstance().query("id=?", new String[]{"" + routeId});
        // With no match the method returns null, so callers must check for it.
        if (ListUtil.isNotEmpty(routes)) {
            return routes.get(0);
        }
        return null;
    }
}
