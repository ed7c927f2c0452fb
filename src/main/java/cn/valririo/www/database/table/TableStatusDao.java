/*
 * Stores table-occupancy records as TableOrder objects in a local SQLite table named tablestatus,
 * through a WCDB database taken from DatabaseHelper and a lazily built singleton. createTable
 * fixes the schema, and queryTableStatuses reads rows back by column position, so the two must
 * stay in step. Writes go through toContentValues, and insert and the update methods first stamp
 * the current time into sysDateTime. Single saves try an update keyed on uid and insert only when
 * no row matched. The bulk replace methods delete rows and then save each order inside one
 * transaction that commits only if every save succeeds.
 */
package cn.valririo.www.database.table;

import android.content.ContentValues;

import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.order.DishesStatus;
import cn.valririo.www.order.PendingOrderSourceType;
import cn.valririo.www.order.TableOrder;
import cn.valririo.www.order.TableStatus;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TableStatusDao {

    /**
     * Read from DatabaseHelper when the singleton is built and read again by createTable, so later
     * calls use whichever database createTable last fetched.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();
    private static TableStatusDao instance;

    private TableStatusDao() {
    }

    /**
     * Synchronized so that concurrent first calls still share one instance, and with it one
     * database field.
     */
    public synchronized static TableStatusDao getInstance() {
        if (instance == null) {
            instance = new TableStatusDao();
        }
        return instance;
    }

    public boolean createTable() {
        // Refreshes the database before the DDL runs; both statements use IF NOT EXISTS, so
        // repeated calls leave existing rows untouched.
        database = DatabaseHelper.getDatabase();
        // UNIQUE(uid, userId) lets one uid appear once per userId, while every update and delete
        // here matches on uid alone.
        database.execSQL("CREATE TABLE IF NOT EXISTS tablestatus (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(11)," +
                "uid INTEGER," +
                "regionUid INTEGER," +
                "tableUid INTEGER," +
                "peopleCount INT(11)," +
                "childrenCount INT(11)," +
                "status SMALLINT(6)," +
                "pendingOrderUid INTEGER DEFAULT NULL," +
                "cashierUid INTEGER," +
                "guiders TEXT," +
                "markNo VARCHAR(50) DEFAULT NULL," +
                "updatedDateTime TEXT," +
                "createdDateTime TEXT," +
                "pendingOrderSourceType SMALLINT," +
                "customerUid INTEGER," +
                "remark TEXT," +
                "isPrepare TINYINT(1) DEFAULT 0," +
                "rowVersion INTEGER, " +
                "deposit DECIMAL(10,4), " +
                "sourceUid INTEGER," +
                "sourceNumber VARCHAR(50)," +
                "groupUid INTEGER DEFAULT 0," +
                "dishesStatus TINYINT(1) DEFAULT 0," +
                "additionalInfo VARCHAR," +
                "sysDateTime TEXT," +
                "UNIQUE(uid, userId));");
        // The indexes back the lookups by groupUid (isGroupCharged) and by tableUid
        // (deleteByTableUid).
        database.execSQL("CREATE INDEX IF NOT EXISTS `groupUidIdx` ON `tablestatus` (`groupUid`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `tableUidIdx` ON `tablestatus` (`tableUid`);");
        return true;
    }

    /**
     * 根据查询条件获取TableStatus列表
     *
     * @param selection     查询语句
     * @param selectionArgs 查询参数
     * @return list
     */
    public ArrayList<TableOrder> queryTableStatuses(String selection, String[] selectionArgs) {
        ArrayList<TableOrder> tableOrderList = new ArrayList<>();

        // Columns are read by position below, so this relies on the column order in createTable.
        // Index 0 is the autoincrement id and is skipped. A new column must be appended at the end
        // of the CREATE TABLE, or every index from that point on shifts.
        Cursor cursor = database.query("tablestatus", null, selection, selectionArgs, null, null, "createdDateTime ASC");
        // A null cursor or an empty result yields an empty list, never null; a null selection
        // returns every row, oldest createdDateTime first.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // 按建表时的列顺序读取
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    long regionUid = cursor.getLong(3);
                    long tableUid = cursor.getLong(4);
                    int peopleCount = cursor.getInt(5);
                    int childrenCount = cursor.getInt(6);
                    int status = cursor.getInt(7);
                    // Under the Android cursor rules that WCDB follows, getLong and getInt on a
                    // NULL column return 0, so a missing pendingOrderUid or pendingOrderSourceType
                    // reads back as 0.
                    long pendingOrderUid = cursor.getLong(8);
                    long cashierUid = cursor.getLong(9);
                    String guiders = cursor.getString(10);
                    String markNo = cursor.getString(11);
                    String updatedDateTime = cursor.getString(12);
                    String createdDateTime = cursor.getString(13);
                    int pendingOrderSourceType = cursor.getInt(14);
                    long customerUid = cursor.getLong(15);
                    String remark = cursor.getString(16);
                    int isPrepare = cursor.getInt(17);
                    long rowVersion = cursor.getLong(18);
                    // deposit is read as text and turned into a BigDecimal so no decimal places
                    // are lost; a NULL column gives a null amount rather than zero.
                    BigDecimal deposit = cursor.isNull(19) ? null : DecimalUtil.toBigDecimal(cursor.getString(19));
                    long sourceUid = cursor.getLong(20);
                    String sourceNumber = cursor.getString(21);
                    long groupUid = cursor.getLong(22);
                    int dishesStatus = cursor.getInt(23);
                    String additionalInfo = cursor.getString(24);
                    String sysDateTime = cursor.getString(25);

                    // The column-to-property pairing here must mirror toContentValues for a saved
                    // order to read back unchanged; for example, childrenCount feeds
                    // setPersonCount and is written from getPersonCount.
                    TableOrder tableOrder = new TableOrder();
                    tableOrder.setUid(uid);
                    tableOrder.setUserId(userId);
                    tableOrder.setRegionUid(regionUid);
                    tableOrder.setTableUid(tableUid);
                    tableOrder.setSeatCount(peopleCount);
                    tableOrder.setPersonCount(childrenCount);
                    tableOrder.setTableStatus(TableStatus.getTableInStatus(status));
                    tableOrder.setPendingOrderUid(pendingOrderUid);
                    tableOrder.setCashierUid(cashierUid);
                    tableOrder.setOrderMemo(guiders);
                    tableOrder.setMarkNo(markNo);
                    tableOrder.setUpdatedDateTime(updatedDateTime);
                    tableOrder.setCreatedDateTime(createdDateTime);
                    tableOrder.setPendingType(PendingOrderSourceType.getPendingOrderSourceType(pendingOrderSourceType));
                    tableOrder.setCustomerUid(customerUid);
                    tableOrder.setRemark(remark);
                    // isPrepare is written as a boolean, which SQLite stores as 1 or 0, so only 1
                    // counts as marked.
                    tableOrder.setMarked(isPrepare == 1);
                    tableOrder.setDiscountRate(rowVersion);
                    tableOrder.setServiceAmount(deposit);
                    tableOrder.setPendingNo(sourceUid);
                    tableOrder.setQueueNo(sourceNumber);
                    tableOrder.setPendingRecord(DishesStatus.TableDishesStatus.getTableDishesStatus(dishesStatus));
                    tableOrder.setGroupUid(groupUid);
                    tableOrder.setExtraNote(additionalInfo);
                    tableOrder.setExtraTag(sysDateTime);

                    tableOrderList.add(tableOrder);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return tableOrderList;
    }


    /**
     * ★★★★★
     * 保存一条tableStatus
     * 先更新, 如果更新不成功, 再插入
     * ★★★★★
     *
     * @param tableOrder tableStatus
     * @return true/false
     */
    public boolean save(TableOrder tableOrder) {
        // Update comes first, so an existing uid is overwritten in place and the unique constraint
        // is never hit for it; insert runs only when zero rows matched.
        if (update(tableOrder) > 0) {
            return true;
        }

        return insert(tableOrder) > -1;
    }


    /**
     * 插入一条TableStatus
     *
     * @param tableOrder tableStatus
     * @return 插入后在表中生成的数据行的 id，如果发生错误则返回 -1
     */
    public long insert(TableOrder tableOrder) {
        // insert and update both stamp sysDateTime here, so the passed order is changed as a side
        // effect.
        tableOrder.setExtraTag(DateUtil.getNowDateTimeStr());
        ContentValues values = toContentValues(tableOrder);
        return database.insert("tablestatus", null, values);
    }

    /**
     * 更新一条TableStatus
     *
     * @param tableOrder tableStatus
     * @return 更新受到影响的行数
     */
    public int update(TableOrder tableOrder) {
        tableOrder.setExtraTag(DateUtil.getNowDateTimeStr());
        ContentValues values = toContentValues(tableOrder);
        // Returns 0 when no row has this uid, and that zero is what makes save fall through to
        // insert.
        return database.update("tablestatus", values, "uid=?", new String[]{tableOrder.getUid() + ""});
    }


    /**
     * If the row with this uid already has the given status, the update matches nothing and an
     * insert is tried for a uid that already exists. With the Android-style insert, a UNIQUE(uid,
     * userId) conflict returns -1 rather than throwing, so this method returns false unless userId
     * differs.
     */
    public boolean saveIfStatusChanged(TableOrder tableOrder, int status) {
        if (updateIfStatusNot(tableOrder, status) > 0) {
            return true;
        }

        return insert(tableOrder) > -1;
    }

    /**
     * 更新一条TableStatus
     *
     * @param tableOrder tableStatus
     * @return 更新受到影响的行数
     */
    public int updateIfStatusNot(TableOrder tableOrder, int status) {
        tableOrder.setExtraTag(DateUtil.getNowDateTimeStr());
        ContentValues values = toContentValues(tableOrder);
        // Both uid and status are bound as strings; SQLite compares them against the integer
        // columns using column affinity.
        return database.update("tablestatus", values, "uid=? and status!=?", new String[]{tableOrder.getUid() + "", status + ""});
    }

    /**
     * 将TableStatus转成ContentValues
     *
     * @param tableOrder tableOrder
     * @return ContentValues
     */
    private ContentValues toContentValues(TableOrder tableOrder) {
        ContentValues values = new ContentValues();
        values.put("userId", tableOrder.getUserId());
        values.put("uid", tableOrder.getUid());
        values.put("regionUid", tableOrder.getRegionUid());
        values.put("tableUid", tableOrder.getTableUid());
        values.put("peopleCount", tableOrder.getSeatCount());
        values.put("childrenCount", tableOrder.getPersonCount());
        // getStatus() must not be null here, unlike the three guarded fields below.
        values.put("status", tableOrder.getStatus().getStatus());
        values.put("pendingOrderUid", tableOrder.getPendingOrderUid());
        values.put("cashierUid", tableOrder.getCashierUid());
        values.put("guiders", tableOrder.getOrderMemo());
        values.put("markNo", tableOrder.getMarkNo());
        values.put("updatedDateTime", tableOrder.getUpdatedDateTime());
        values.put("createdDateTime", tableOrder.getCreatedDateTime());
        // Fields that are left out are not changed on update, and on insert they take their column
        // defaults: dishesStatus 0, and NULL for deposit and pendingOrderSourceType.
        if (tableOrder.getPendingType() != null) {
            values.put("pendingOrderSourceType", tableOrder.getPendingType().getType());
        }
        values.put("customerUid", tableOrder.getCustomerUid());
        values.put("remark", tableOrder.getRemark());
        values.put("isPrepare", tableOrder.isMarked());
        values.put("rowVersion", tableOrder.getDiscountRate());
        if (tableOrder.getServiceAmount() != null) {
            // Stored as plain text, not scientific notation, so the DecimalUtil read in
            // queryTableStatuses parses it back exactly.
            values.put("deposit", DecimalUtil.toPlainString(tableOrder.getServiceAmount()));
        }
        values.put("sourceUid", tableOrder.getPendingNo());
        values.put("sourceNumber", tableOrder.getQueueNo());
        if (tableOrder.getPendingRecord() != null) {
            values.put("dishesStatus", tableOrder.getPendingRecord().getStatus());
        }
        values.put("groupUid", tableOrder.getGroupUid());
        values.put("additionalInfo", tableOrder.getExtraNote());
        values.put("sysDateTime", tableOrder.getExtraTag());
        return values;
    }

    /**
     * 删除所有的TableStatus记录
     */
    public void deleteAllData() {
        database.delete("tablestatus", null, null);
    }

    /**
     * 根据uid删除TableStatus记录
     */
    public boolean deleteByUids(List<Long> uids) {
        // The ids are joined into the SQL text instead of being bound as arguments; the result is
        // true only if at least one row was deleted.
        String inList = DatabaseHelper.joinQuotedIds(uids);
        return database.delete("tablestatus", "uid IN (" + inList + ")", null) > 0;
    }

    /**
     * 根据台位uid删除TableStatus记录
     */
    public boolean deleteByTableUid(long tableUid) {
        // Returns false when the table had no rows, which replaceByTable ignores.
        return database.delete("tablestatus", "tableUid=?", new String[]{tableUid + ""}) > 0;
    }


    /**
     * Only status, rowVersion and pendingOrderUid change; writing uid back sets it to the value it
     * already has. sysDateTime is not refreshed on this path, unlike in update.
     */
    public boolean updateStatusAndOrder(long uid, TableStatus status, long version, long newPendingOrderUid) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("status", status.getStatus());
        values.put("rowVersion", version);
        values.put("pendingOrderUid", newPendingOrderUid);
        return database.update("tablestatus", values, "uid=?", new String[]{uid + ""}) > 0;
    }

    /**
     * Same narrow update as updateStatusAndOrder, except that pendingOrderUid is reset to 0 and
     * additionalInfo is replaced.
     */
    public boolean updateStatusAndInfo(long uid, TableStatus status, long version, String extrNote) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("status", status.getStatus());
        values.put("rowVersion", version);
        values.put("pendingOrderUid", 0);
        values.put("additionalInfo", extrNote);
        return database.update("tablestatus", values, "uid=?", new String[]{uid + ""}) > 0;
    }

    /**
     * ★★★★★
     * 替换某台位的数据
     * ★★★★★
     *
     * @param orderList 要更新的数据
     * @return true/false
     */
    public boolean replaceByTable(long tableUid, List<TableOrder> orderList) {
        boolean result = true;

        try {
            // The delete and every save share this transaction, so a reader never sees the table
            // half replaced.
            database.beginTransaction();

            // All old rows for the table are removed first, so each order then takes the insert
            // path unless its own tableUid differs.
            deleteByTableUid(tableUid);
            if (ListUtil.isNotEmpty(orderList)) {
                for (TableOrder tableOrder : orderList) {
                    // The first failed save stops the loop. For example, if the second of three
                    // orders fails, result becomes false, the commit is skipped, and
                    // endTransaction rolls back the delete and the first save too.
                    if (!saveIfStatusChanged(tableOrder, TableStatus.LocalPaid.getStatus())) {
                        result = false;
                        break;
                    }
                }
            }

            // endTransaction in finally commits only if this flag was set; otherwise it rolls
            // back, with or without an exception.
            if (result) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When an exception occurs, the transaction is rolled back and logged, and the method
            // returns false.
            result = false;
            ErrorReporter.getInstance().log("保存TableStatus列表失败!", e.getMessage());
        } finally {
            database.endTransaction();
        }

        return result;
    }


    /**
     * ★★★★★
     * 替换所有数据
     * ★★★★★
     *
     * @param clearFlag 是否清空所有数据
     * @param orderList 要更新的数据
     * @return true/false
     */
    public boolean replaceAll(boolean clearFlag, List<TableOrder> orderList, List<Long> existedTableUids) {
        boolean result = true;

        try {
            database.beginTransaction();

            // A full wipe, after which the list is saved; an empty or null list leaves the table
            // empty.
            if (clearFlag) {
                deleteAllData();

                if (ListUtil.isNotEmpty(orderList)) {
                    for (TableOrder tableOrder : orderList) {
                        if (!saveIfStatusChanged(tableOrder, TableStatus.LocalPaid.getStatus())) {
                            result = false;
                            break;
                        }
                    }
                }
            } else {
                // These ids are matched against the uid column by deleteByUids, not against
                // tableUid; rows not listed survive.
                if (ListUtil.isNotEmpty(existedTableUids)) {
                    deleteByUids(existedTableUids);
                }

                if (ListUtil.isNotEmpty(orderList)) {
                    for (TableOrder tableOrder : orderList) {
                        if (!saveIfStatusChanged(tableOrder, TableStatus.LocalPaid.getStatus())) {
                            result = false;
                            break;
                        }
                    }
                }
            }

            if (result) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When an exception occurs, the transaction is rolled back and logged, and the method
            // returns false.
            result = false;
            ErrorReporter.getInstance().log("保存TableStatus列表失败!", e.getMessage());
        } finally {
            database.endTransaction();
        }

        return result;
    }


    public List<Long> getUidsByMarkNo(String markNo) {
        List<Long> orderUids = new ArrayList<>();
        // Returns the uid of every row whose markNo equals the argument exactly, in no stated
        // order.
        Cursor cursor = database.query("tablestatus", new String[]{"uid"}, "markNo=?", new String[]{markNo}, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(0);
                    orderUids.add(uid);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return orderUids;
    }

    /**
     * 是否某一组中有待清台状态的台位
     *
     * @param groupUid group
     * @return true/false
     */
    public boolean isGroupCharged(long groupUid) {
        boolean result = false;

        // Selects all columns only to count them; getCount runs the query, and any match in the
        // group means true.
        Cursor cursor = database.rawQuery("SELECT * FROM tablestatus WHERE groupUid=? AND status=?",
                new String[]{groupUid + "", TableStatus.ToBeCleared.getStatus() + ""});
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }

        return result;
    }

    /**
     * 传入数据的rowVersion是否不低于表中已有的rowVersion
     *
     * @param order 要比较的数据
     * @return true/false
     */
    public boolean isUnchanged(TableOrder order) {
        Cursor cursor = database.query("tablestatus", new String[]{"rowVersion"}, "uid=?", new String[]{order.getUid() + ""},
                null, null, null);
        // With no stored row the value stays 0, so any order whose rowVersion is 0 or more counts
        // as unchanged.
        long storedRowVersion = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                storedRowVersion = cursor.getLong(0);
            }
            cursor.close();
        }

        // The incoming rowVersion comes from getDiscountRate, the same property toContentValues
        // writes to rowVersion. For example, stored 5 and incoming 5 gives true, while incoming 4
        // gives false.
        return (order.getDiscountRate() >= storedRowVersion);
    }
}
