/*
 * Stores the links between a cashier and an auth record in the cashierauth table, with one row per
 * link uid. saveAuth picks insertAuth or updateAuth depending on whether a row with that uid
 * exists. Both of those write the link row and then hand the nested SdkAuth to AuthTable.save, so
 * the auth details live in AuthTable and this table keeps only their uid. queryAuths reads the
 * rows back by column position and rebuilds each SdkAuth from AuthTable. createTable assigns the
 * inherited database field that the other methods use.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.vo.SdkAuth;
import cn.valririo.www.vo.SdkCashierAuth;

import java.util.ArrayList;
import java.util.List;

public class CashierAuthDao extends BaseTable {

    /**
     * Single shared instance, created on the first call to getInstance.
     */
    private static CashierAuthDao instance;

    private CashierAuthDao() {
        tableName = "cashierauth";
    }

    /**
     * Synchronized so that concurrent first calls cannot each construct an instance.
     */
    public static synchronized CashierAuthDao getInstance() {
        if (instance == null) {
            instance = new CashierAuthDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // This column order fixes the positions that queryAuths reads: id 0, uid 1, userId 2,
        // cashierUid 3, authUid 4, enable 5, createdDatetime 6, updatedDatetime 7. UNIQUE(uid)
        // allows only one row per link uid.
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid" + " INTEGER,"
                + "userId" + " INTEGER,"
                + "cashierUid" + " INTEGER,"
                + "authUid" + " INTEGER,"
                + "enable" + " INTEGER,"
                + "createdDatetime" + " TEXT,"
                + "updatedDatetime" + " TEXT,"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(createTableSql);

        return true;
    }

    /**
     * If the cashier or the auth is null, the method returns before the insert, so neither table
     * is written. userId is always stored as 0.
     */
    public synchronized void insertAuth(SdkCashierAuth valririoCashierAuth) {
        ContentValues cv = new ContentValues();
        cv.put("uid", valririoCashierAuth.getUid());
        cv.put("userId", 0);

        if (valririoCashierAuth.getSdkCashier() == null) {
            return;
        }

        cv.put("cashierUid", valririoCashierAuth.getSdkCashier().getUid());

        if (valririoCashierAuth.getSdkAuth() == null) {
            return;
        }

        cv.put("authUid", valririoCashierAuth.getSdkAuth().getUid());
        cv.put("enable", valririoCashierAuth.getEnable());
        cv.put("createdDatetime", valririoCashierAuth.getCreatedDatetime());
        cv.put("updatedDatetime", valririoCashierAuth.getUpdatedDatetime());

        // The literal table name here is the same as the tableName set in the constructor.
        database.insert("cashierauth", null, cv);

        // The auth was already checked for null above, so once the row is written this save always
        // runs and the auth record is kept in step with the link.
        if (valririoCashierAuth.getSdkAuth() != null) {
            AuthTable authTable = AuthTable.getInstance();
            authTable.save(valririoCashierAuth.getSdkAuth());
        }
    }

    /**
     * Builds the same row as insertAuth but writes it with an update matched on uid. If no row has
     * that uid, nothing changes, which is why saveAuth only routes here after finding an existing
     * row. The null-cashier and null-auth early returns match insertAuth.
     */
    public synchronized void updateAuth(SdkCashierAuth sdkCashierAuth) {
        ContentValues cv = new ContentValues();
        cv.put("uid", sdkCashierAuth.getUid());
        cv.put("userId", 0);

        if (sdkCashierAuth.getSdkCashier() == null) {
            return;
        }

        cv.put("cashierUid", sdkCashierAuth.getSdkCashier().getUid());

        if (sdkCashierAuth.getSdkAuth() == null) {
            return;
        }

        cv.put("authUid", sdkCashierAuth.getSdkAuth().getUid());
        cv.put("enable", sdkCashierAuth.getEnable());
        cv.put("createdDatetime", sdkCashierAuth.getCreatedDatetime());
        cv.put("updatedDatetime", sdkCashierAuth.getUpdatedDatetime());

        // The uid is bound as text to the placeholder; for example, uid 42 becomes "42".
        database.update("cashierauth", cv, "uid=?", new String[]{sdkCashierAuth.getUid() + ""});

        if (sdkCashierAuth.getSdkAuth() != null) {
            AuthTable authTable = AuthTable.getInstance();
            authTable.save(sdkCashierAuth.getSdkAuth());
        }
    }

    /**
     * querySql is a where clause with ? placeholders that are bound from values. Each row found
     * triggers one more AuthTable query, so n rows cost n+1 queries. The cashier field of every
     * result is left null. CashierDao.readCashiers calls this with "cashierUid=?" and attaches the
     * returned list to the cashier it is building.
     */
    public ArrayList<SdkCashierAuth> queryAuths(String querySql, String[] values) {
        ArrayList<SdkCashierAuth> auths = new ArrayList<SdkCashierAuth>();
        Cursor cursor = database.query("cashierauth", null, querySql, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                AuthTable _AuthTable = AuthTable.getInstance();

                while (!cursor.isAfterLast()) {
                    // These positions follow the column order declared in createTable.
                    long id = cursor.getLong(0);
                    long uid = cursor.getLong(1);
                    long userId = cursor.getLong(2);
                    long cashierUid = cursor.getLong(3);
                    long authUid = cursor.getLong(4);
                    int enable = cursor.getInt(5);
                    String createdDatetime = cursor.getString(6);
                    String updatedDatetime = cursor.getString(7);

                    // Looks up the full auth by its uid; only the first match is used.
                    List<SdkAuth> tempAuts = _AuthTable.query("uid=?", new String[]{authUid + ""});
                    SdkAuth _sdkAuth = null;
                    if (tempAuts.size() > 0) {
                        _sdkAuth = tempAuts.get(0);
                    } else {
                        // When AuthTable has no row for this uid, a bare SdkAuth that carries only
                        // authUid keeps the link in the result.
                        _sdkAuth = new SdkAuth(authUid);
                    }

                    SdkCashierAuth cashierAuth = new SdkCashierAuth(uid, null, _sdkAuth, enable, createdDatetime, updatedDatetime);
                    auths.add(cashierAuth);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return auths;
    }

    /**
     * Upsert keyed on uid. For example, if uid 7 is absent the call goes to insertAuth; if it is
     * present, to updateAuth. The check and the write run under the same instance lock, and the
     * nested synchronized calls re-enter that lock.
     */
    public synchronized void saveAuth(SdkCashierAuth auth) {
        if (!existsRows("uid=?", new String[]{auth.getUid() + ""})) {
            insertAuth(auth);
        } else {
            updateAuth(auth);
        }
    }


}
