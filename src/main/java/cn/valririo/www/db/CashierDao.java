/*
 * Stores cashier accounts in the cashier table, with one row per uid, and keeps their auth links
 * in step through CashierAuthDao. insertOrUpdate chooses between insertCashier and updateCashier
 * by uid. Both write the cashier row, then point each attached SdkCashierAuth back at the cashier
 * and save it. Reads go through queryCashiersLimited, which left-joins cashierExt to pick up
 * employeeRoleUid. readCashiers then builds each SdkCashier and loads its auths with one
 * CashierAuthDao query per row. delete does not remove rows; it flips enable between -1 and 1.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCashierAuth;

import java.util.ArrayList;
import java.util.List;

public class CashierDao extends BaseTable {

    /**
     * Shared instance, created once by getInstance.
     */
    private static CashierDao cashierDao;

    ///////////////////////////////////////////////////////////////////////////
    // 方法
    ///////////////////////////////////////////////////////////////////////////

    private CashierDao() {
        tableName = "cashier";
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both passed the first check from each constructing one.
     */
    public static CashierDao getInstance() {
        if (cashierDao == null) {
            synchronized (CashierDao.class) {
                if (cashierDao == null) {
                    cashierDao = new CashierDao();
                }
            }
        }

        return cashierDao;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // readCashiers reads columns 0 to 11 by position in this order, so inserting a column
        // before uid would shift those reads. limitProductAuth sits at position 12 and is found by
        // name instead.
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId" + " INTEGER,"
                + "jobNumber" + " TEXT,"
                + "name" + " TEXT,"
                + "password" + " TEXT,"
                + "tel" + " TEXT,"
                + "enable" + " INTEGER,"
                + "authFrontend" + " INTEGER,"
                + "authBackend" + " INTEGER,"
                + "createdDatetime" + " TEXT,"
                + "updatedDatetime" + " TEXT,"
                + "uid" + " INTEGER,"
                + "limitProductAuth" + " INTEGER," // 限制商品权限
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(createTableSql);

        //以name字段为索引
        String createIndexSql = "CREATE INDEX IF NOT EXISTS `cashierNameIds` ON `" + tableName + "` (`" + "name" + "`" + ");";
        database.execSQL(createIndexSql);

        //以tel字段为索引
        createIndexSql = "CREATE INDEX IF NOT EXISTS `cashierTelIds` ON `" + tableName + "` (`" + "tel" + "`" + ");";
        database.execSQL(createIndexSql);

        return false;
    }

    /**
     * Plain insert with userId forced to 0. A second call with the same uid hits UNIQUE(uid) and
     * the row is not added, so callers should go through insertOrUpdate.
     */
    public synchronized void insertCashier(SdkCashier valririoCashier) {
        ContentValues cv = new ContentValues();
        cv.put("userId", 0);
        cv.put("jobNumber", valririoCashier.getJobNumber());
        cv.put("name", valririoCashier.getName());
        cv.put("password", valririoCashier.getPassword());
        cv.put("tel", valririoCashier.getTel());
        cv.put("enable", valririoCashier.getEnable());
        cv.put("authFrontend", valririoCashier.getAuthFrontend());
        cv.put("authBackend", valririoCashier.getAuthBackend());
        cv.put("createdDatetime", valririoCashier.getCreatedDatetime());
        cv.put("updatedDatetime", valririoCashier.getUpdatedDatetime());
        cv.put("uid", valririoCashier.getUid());
        cv.put("limitProductAuth", valririoCashier.getLimitProductAuth());

        database.insert(tableName, null, cv);

        //插入权限
        CashierAuthDao spAuth = CashierAuthDao.getInstance();
        List<SdkCashierAuth> cashierAuths = valririoCashier.getSdkCashierAuths();
        if (cashierAuths != null) {
            for (SdkCashierAuth auth : cashierAuths) {
                auth.setSdkCashier(valririoCashier);
                spAuth.saveAuth(auth);
            }
        }
    }

    /**
     * Soft delete that toggles a flag. It reads at most one row by uid and returns if none is
     * found. An enable of -1 becomes 1; any other value becomes -1. For example, enable 1 becomes
     * -1, and a second call sets it back to 1.
     */
    public synchronized void delete(SdkCashier valririoCashier) {
        List<SdkCashier> searchResult = queryCashiersLimited("uid=?", new String[]{valririoCashier.getUid() + ""}, "1");
        if (searchResult.size() == 0) {
            return;
        }

        // -1 is the disabled value this toggle writes by default.
        int toggleEnable = -1;
        if (searchResult.get(0).getEnable() == -1) {
            toggleEnable = 1;
        }

        ContentValues cv = new ContentValues();
        cv.put("enable", toggleEnable);

        database.update(tableName, cv, "uid=?", new String[]{searchResult.get(0).getUid() + ""});
    }

    /**
     * Overwrites every column of the row matched by uid, including userId, which is forced to 0.
     * It then saves each listed auth through saveAuth, which updates auths that already exist and
     * inserts new ones. Auth rows that are no longer in the list stay in cashierauth.
     */
    public synchronized void updateCashier(SdkCashier valririoCashier) {
        ContentValues cv = new ContentValues();
        cv.put("userId", 0);
        cv.put("jobNumber", valririoCashier.getJobNumber());
        cv.put("name", valririoCashier.getName());
        cv.put("password", valririoCashier.getPassword());
        cv.put("tel", valririoCashier.getTel());
        cv.put("enable", valririoCashier.getEnable());
        cv.put("authFrontend", valririoCashier.getAuthFrontend());
        cv.put("authBackend", valririoCashier.getAuthBackend());
        cv.put("createdDatetime", valririoCashier.getCreatedDatetime());
        cv.put("updatedDatetime", valririoCashier.getUpdatedDatetime());
        cv.put("uid", valririoCashier.getUid());
        cv.put("limitProductAuth", valririoCashier.getLimitProductAuth());

        database.update(tableName, cv, "uid=?", new String[]{valririoCashier.getUid() + ""});

        //更新权限
        CashierAuthDao spAuth = CashierAuthDao.getInstance();
        List<SdkCashierAuth> cashierAuths = valririoCashier.getSdkCashierAuths();
        if (cashierAuths != null) {
            for (SdkCashierAuth auth : cashierAuths) {
                auth.setSdkCashier(valririoCashier);
                spAuth.saveAuth(auth);
            }
        }
    }

    /**
     * Same query with no row limit.
     */
    public ArrayList<SdkCashier> queryCashiers(String searchKeywords, String[] values) {
        return queryCashiersLimited(searchKeywords, values, null);
    }

    public ArrayList<SdkCashier> query(String searchKeywords, String[] values) {
        return queryCashiers(searchKeywords, values);
    }

    /**
     * searchKeywords is a where clause bound from values. limit is a SQL LIMIT string such as "1",
     * and null means no limit. The left join keeps cashiers that have no cashierExt row. A cashier
     * that has several cashierExt rows appears once for each of them.
     */
    public ArrayList<SdkCashier> queryCashiersLimited(String searchKeywords, String[] values, String limit) {
        // The select list is passed as a single string that already contains the comma, which
        // gives the same SELECT as two separate entries.
        String[] columns = new String[]{"cashier.*, cashierExt.employeeRoleUid"};
        String tbname = tableName + " LEFT JOIN cashierExt ON " + tableName + ".uid=cashierExt.cashierUid";

        Cursor cursor = database.query(tbname, columns,
                searchKeywords, values, null, null, null, limit);
        return readCashiers(cursor);
    }

    /**
     * The positional reads below rely on cashier.* coming first in the select list, in createTable
     * order, with employeeRoleUid after it.
     */
    private ArrayList<SdkCashier> readCashiers(Cursor cursor) {
        ArrayList<SdkCashier> valririoCashiers = new ArrayList<SdkCashier>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                //获取权限表
                CashierAuthDao spCashierAuth = CashierAuthDao.getInstance();

                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);

                    long userId = cursor.getLong(1);
                    String jobNumber = cursor.getString(2);

                    String name = cursor.getString(3);
                    String password = cursor.getString(4);
                    String tel = cursor.getString(5);
                    int enable = cursor.getInt(6);
                    int authFrontend = cursor.getInt(7);
                    int authBackend = cursor.getInt(8);
                    String createdDateTime = cursor.getString(9);
                    String updatedDateTime = cursor.getString(10);
                    long uid = cursor.getLong(11);
                    long roleUid = 0;
                    int roleIndex = cursor.getColumnIndex("employeeRoleUid");
                    // Reads the join column by the index just found, so it does not depend on how
                    // many columns cashier has. A missing cashierExt row reads as 0.
                    if (roleIndex != -1) {
                        // 多角色
                        roleUid = cursor.getLong(roleIndex);
                        AppLog.printJoined("employeeRoleUid==", roleUid);
                    }

                    // Stays null only when the column is missing from the cursor. A column that is
                    // present but holds SQL NULL reads as 0.
                    Integer limitProductAuth = null;
                    int columnIndex = cursor.getColumnIndex("limitProductAuth");
                    if (columnIndex != -1) {
                        limitProductAuth = cursor.getInt(columnIndex);
                        AppLog.printJoined("limitProductAuth==", limitProductAuth);
                    }


                    //查询权限
                    String[] values = new String[]{uid + ""};
                    // One auth query per cashier, matched on the link's cashierUid.
                    ArrayList<SdkCashierAuth> auths = spCashierAuth.queryAuths("cashierUid=?", values);

                    // The auths list goes into the constructor; role and product limit are set
                    // afterwards.
                    SdkCashier valririoCashier = new SdkCashier(uid, auths, jobNumber, password,
                            name, tel, authFrontend, authBackend, enable, createdDateTime, updatedDateTime);
                    valririoCashier.setRoleUid(roleUid);
                    valririoCashier.setLimitProductAuth(limitProductAuth);
                    valririoCashiers.add(valririoCashier);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return valririoCashiers;
    }

    /**
     * Upsert by uid. An existing row goes to updateCashier, otherwise to insertCashier. Either
     * path also saves the cashier's auths.
     */
    public void insertOrUpdate(SdkCashier cashier) {
        if (existsRows("uid=?", new String[]{cashier.getUid() + ""})) {
            updateCashier(cashier);
        } else {
            insertCashier(cashier);
        }
    }
}
