/*
 * Queues pending edits to held orders in operateDto, each row identified by its held-order uid
 * together with its update time. insertRecord turns the cancelled item uid set and the added items
 * into JSON through the shared Gson instance. queryRecords parses them back, so both sides must
 * agree on Set<Long> and List<HangOrderItemRecord>. incrementUploadCount and deleteRecord find a
 * row by the same uid-and-time pair, while deleteByHangOrderUid removes every queued edit for an
 * order.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.HangOrderItemRecord;
import cn.valririo.www.vo.OperateDtoRecord;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 操作Dto表数据库类
 */
public class OperateDtoDao {
    private static OperateDtoDao instance;
    private Gson gson;
    private SQLiteDatabase database;

    private OperateDtoDao() {
        gson = GsonHelper.getGson();
        database = DatabaseHelper.getDatabase();
    }

    public static OperateDtoDao getInstance() {
        if (null == instance) {
            synchronized (OperateDtoDao.class) {
                if (instance == null) {
                    instance = new OperateDtoDao();
                }
            }
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        database.execSQL("CREATE TABLE IF NOT EXISTS operateDto (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "hangOrderUid BIGINT(19)," +
                "updateCashierUid BIGINT(19)," +
                "updateDateTime CHAR(19)," +
                "operateRemark VARCHAR(256)," +
                "cancelItemUidSet VARCHAR(512)," +
                "addItems VARCHAR(512)," +
                "type INT(8)," +
                "uploadCount INT DEFAULT 0" +
                ");");

        return true;
    }

    /**
     * 保存临时信息到数据库
     *
     * @param hangOrder 订单信息
     */
    public synchronized void insertRecord(OperateDtoRecord hangOrder) {
        ContentValues values = new ContentValues();

        values.put("hangOrderUid", hangOrder.getHangOrderUid());
        values.put("updateCashierUid", hangOrder.getUpdateCashierUid());
        values.put("updateDateTime", hangOrder.getUpdateDateTime());
        values.put("operateRemark", hangOrder.getOperateRemark());
        // Both collections are stored as JSON text. Gson writes a null collection as the text
        // null, which parses back to null.
        values.put("cancelItemUidSet", gson.toJson(hangOrder.getCancelItemUidSet()));
        values.put("addItems", gson.toJson(hangOrder.getAddItems()));
        // uploadCount is not put here, so a new row starts at the column default of 0.
        values.put("type", hangOrder.getType());
        database.insert("operateDto", null, values);
    }

    /**
     * 根据订单UID删除对应UID和时间的订单信息
     *
     * @param hangOrder 订单信息
     */
    public synchronized void deleteRecord(OperateDtoRecord hangOrder) {
        String where = "hangOrderUid=? AND updateDateTime=?";
        // Only the row with this exact update time is removed, so other queued edits for the same
        // order stay. The uid becomes text through + "" to fill its ? placeholder.
        String[] whereds = new String[]{hangOrder.getHangOrderUid() + "", hangOrder.getUpdateDateTime()};
        database.delete("operateDto", where, whereds);
    }

    /**
     * 根据订单UID删除对应UID的订单信息
     *
     * @param hangOrderUid 订单UID
     */
    public synchronized void deleteByHangOrderUid(long hangOrderUid) {
        // Removes every queued edit for the order, whatever its update time.
        String where = "hangOrderUid=?";
        String[] whereds = new String[]{hangOrderUid + ""};
        database.delete("operateDto", where, whereds);
    }

    /**
     * 增加临时信息上传次数
     *
     * @param hangOrder 挂单信息
     */
    public synchronized void incrementUploadCount(OperateDtoRecord hangOrder) {
        ContentValues values = new ContentValues();
        // The new count comes from the value held in the object, not from the row. A record read
        // with uploadCount 2 writes 3, and calling this twice with that same object still writes
        // 3.
        values.put("uploadCount", hangOrder.getUploadCount() + 1);
        database.update("operateDto", values, "hangOrderUid=? AND updateDateTime=?",
                new String[]{hangOrder.getHangOrderUid() + "", hangOrder.getUpdateDateTime()});
    }

    /**
     * 挂单临时表信息查询
     *
     * @param searchKeywords 条件
     * @param values         参数
     * @return 订单信息列表
     */
    public ArrayList<OperateDtoRecord> queryRecords(String searchKeywords, String[] values, String limit) {
        ArrayList<OperateDtoRecord> records = new ArrayList<>();

        AppLog.printLong("GGG database = " + database + ", tbname = operateDto, searchKeywords = " + searchKeywords + ", values = " + values);
        // Rows come back with higher type values first. limit is raw LIMIT text such as "10",
        // where null means no limit, and a null searchKeywords returns every row.
        Cursor cursor = database.query("operateDto", null, searchKeywords, values, null, null, "type DESC", limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Reading starts at index 1, skipping the autoincrement id at 0, and follows
                    // the CREATE column order up to uploadCount at 8.
                    long hangOrderUid = cursor.getLong(1);
                    long updateCashierUid = cursor.getLong(2);
                    String updateDateTime = cursor.getString(3);
                    String operateRemark = cursor.getString(4);
                    String cancelItemUidSetStr = cursor.getString(5);
                    String addItemsStr = cursor.getString(6);
                    int type = cursor.getInt(7);
                    int uploadCount = cursor.getInt(8);

                    OperateDtoRecord hangOrder = new OperateDtoRecord();

                    hangOrder.setHangOrderUid(hangOrderUid);
                    hangOrder.setUpdateCashierUid(updateCashierUid);
                    hangOrder.setUpdateDateTime(updateDateTime);
                    hangOrder.setOperateRemark(operateRemark);
                    // When the stored text is empty or missing, the collection is left unset
                    // instead of being parsed.
                    if (StringUtil.isStringNotNull(cancelItemUidSetStr)) {
                        Type setType = new TypeToken<Set<Long>>() {
                        }.getType();
                        Set<Long> cancelItemUidSet = gson.fromJson(cancelItemUidSetStr, setType);
                        hangOrder.setCancelItemUidSet(cancelItemUidSet);
                    }
                    if (StringUtil.isStringNotNull(addItemsStr)) {
                        Type listType = new TypeToken<List<HangOrderItemRecord>>() {
                        }.getType();
                        List<HangOrderItemRecord> addItems = gson.fromJson(addItemsStr, listType);
                        hangOrder.setAddItems(addItems);
                    }
                    hangOrder.setType(type);
                    hangOrder.setUploadCount(uploadCount);

                    records.add(hangOrder);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return records;
    }
}
