/*
 * Keeps table-status rows built from PendingOrderTable objects in the local serviceBell table, one
 * row per uid and userId pair. Single rows go through saveOrUpdate, which updates on that pair and
 * inserts when nothing matched. replaceAll applies a whole batch inside one transaction, either
 * clearing and refilling the table or deleting chosen uids and merging the list. Every method uses
 * the handle taken at construction and refreshed by createTable.
 */
package cn.valririo.www.database.table;

import android.content.ContentValues;

import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.order.PendingOrderTable;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

public class ServiceBellDao {
    private static ServiceBellDao instance;

    public static synchronized ServiceBellDao getInstance() {
        if (instance == null) instance = new ServiceBellDao();
        return instance;
    }

    private ServiceBellDao() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // With IF NOT EXISTS on both statements, repeat calls leave an existing table and index
        // unchanged; the method returns true whenever no exception is thrown.
        database.execSQL("CREATE TABLE IF NOT EXISTS serviceBell (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(11)," +
                "uid INTEGER," +
                "tableStatusUid INTEGER," +
                "tableUid INTEGER," +
                "tableNo VARCHAR(128) DEFAULT NULL," +
                "serviceItems VARCHAR(250) DEFAULT NULL," +
                "syncDateTime TEXT," +
                "updatedDateTime TEXT," +
                "createdDateTime TEXT," +
                "UNIQUE(uid, userId)" +
                ");");
        database.execSQL("CREATE INDEX IF NOT EXISTS `tableStatusUidIdx` ON `serviceBell` (`tableStatusUid`);");
        return true;
    }

    private SQLiteDatabase database;

    public boolean saveOrUpdate(PendingOrderTable item) {
        if (update(item) > 0) return true;
        // insert returns -1 on failure, so an update count of 0 followed by a failed insert is the
        // only false case.
        return insert(item) > -1;
    }

    public long insert(PendingOrderTable item) {
        return database.insert("serviceBell", null, toContentValues(item));
    }

    public int update(PendingOrderTable item) {
        return database.update("serviceBell", toContentValues(item), "uid=? AND userId=?", new String[]{item.getUid() + "", item.getUserId() + ""});
    }

    private ContentValues toContentValues(PendingOrderTable item) {
        ContentValues cv = new ContentValues();
        cv.put("userId", item.getUserId());
        cv.put("uid", item.getUid());
        cv.put("tableStatusUid", item.getTableStatusUid());
        cv.put("tableUid", item.getTableUid());
        cv.put("tableNo", item.getTableNo());
        cv.put("serviceItems", item.getServiceItems());
        // The syncDateTime column holds the item's memo value.
        cv.put("syncDateTime", item.getMemo());
        cv.put("updatedDateTime", item.getUpdatedDateTime());
        cv.put("createdDateTime", item.getCreatedDateTime());
        return cv;
    }

    public void deleteAllData() {
        database.delete("serviceBell", null, null);
    }

    public boolean deleteByUids(List<Long> uids) {
        // Matches on uid alone, across every userId.
        String where = "uid IN (" + DatabaseHelper.joinQuotedIds(uids) + ")";
        int deleteCount = database.delete("serviceBell", where, null);
        // Returns true only when at least one row was removed, so a list of uids that are all
        // absent gives false; replaceAll does not check this result.
        return deleteCount > 0;
    }

    /**
     * With mainPos set, the whole table is cleared and rebuilt from serviceList. Otherwise the
     * listed uids are deleted and the list is merged in. Everything runs in one transaction, so a
     * failed save or an exception rolls back the deletes too. Returns false on a failed save. An
     * exception also rolls back, and false is returned.
     */
    public boolean replaceAll(boolean mainPos, List<PendingOrderTable> serviceList, List<Long> deleteServices) {
        boolean res = true;

        try {
            database.beginTransaction();
            if (mainPos) {
                // getInstance returns this same object, so these calls write through the same
                // handle and fall inside the transaction begun above.
                ServiceBellDao.getInstance().deleteAllData();
                if (ListUtil.isNotEmpty(serviceList)) {
                    for (PendingOrderTable t : serviceList) {
                        if (!ServiceBellDao.getInstance().saveOrUpdate(t)) {
                            res = false;
                            break;
                        }
                    }
                }
            } else {
                // Example: with deleteServices [3, 4] and serviceList holding uid 3, rows 3 and 4
                // are deleted. saveOrUpdate then finds no row for 3 and inserts it fresh.
                if (ListUtil.isNotEmpty(deleteServices))
                    ServiceBellDao.getInstance().deleteByUids(deleteServices);
                if (ListUtil.isNotEmpty(serviceList)) {
                    for (PendingOrderTable t : serviceList) {
                        if (!ServiceBellDao.getInstance().saveOrUpdate(t)) {
                            res = false;
                            break;
                        }
                    }
                }
            }
            // a failed save leaves the transaction unmarked so it rolls back
            if (res) database.setTransactionSuccessful();
        } catch (Exception e) {
            res = false;
            e.printStackTrace();

            ErrorReporter reporter = ErrorReporter.getInstance();
            String msg = "保存ServiceBell列表失败!";
            reporter.report(msg, e.getMessage());
        } finally {
            // endTransaction runs on every path, including after an exception. It commits only
            // when setTransactionSuccessful was reached and otherwise rolls back.
            database.endTransaction();
        }

        return res;
    }
}
