/*
 * Creates the productreminder table and reads reminder settings from it as SyncProductReminder
 * objects. queryReminders and getReminderByProductUid both build a cursor and pass it to
 * parseReminders, which maps each row and closes the cursor. getReminderByProductUid also reads
 * productreminderproduct, which links further products to a reminder by productReminderUid, so
 * that table must exist for the query to run. createTable should run first so the handle is
 * current.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncProductReminder;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProductReminderTable {

    private static ProductReminderTable instance;

    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ProductReminderTable() {
    }


    public static synchronized ProductReminderTable getInstance() {
        if (instance == null) {
            instance = new ProductReminderTable();
        }

        return instance;
    }


    public boolean createTable(){
        db = DatabaseHelper.getDatabase();
        // uid is required and unique, and smsNotice and wxNotice take 0 when an insert omits them.
        db.execSQL("CREATE TABLE IF NOT EXISTS productreminder (id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "userId INTEGER,"+
                "uid BIGINT(19) NOT NULL,"+
                "productUid INTEGER,"+
                "cycleDays INTEGER,"+
                "smsNotice INTEGER default 0,"+
                "smsContent TEXT,"+
                "wxNotice INTEGER default 0,"+
                "wxContent TEXT,"+
                "datetime TEXT,"+
                "enable INTEGER,"+
                "doubleCycleWithQuantity TINYINT(2),"+
                "UNIQUE(uid));");

        return true;
    }

    /**
     * Passes the caller's where clause and arguments to a query over all columns with no ordering;
     * returns an empty list when nothing matches.
     */
    public List<SyncProductReminder> queryReminders(String selection, String[] selectionArgs) {
        Cursor cursor = db.query("productreminder", null, selection, selectionArgs, null, null, null);
        return parseReminders(cursor);
    }

    /**
     * 从游标取数据并关闭游标
     */
    private List<SyncProductReminder> parseReminders(Cursor c) {
        List<SyncProductReminder> reminders = new ArrayList<SyncProductReminder>();

        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // id is read here as well, and indexes 0 to 11 follow the CREATE TABLE column
                    // order, so new columns must be appended.
                    int id = c.getInt(0);
                    int userId = c.getInt(1);
                    long uid = c.getLong(2);
                    long productUid = c.getLong(3);
                    int cycleDays = c.getInt(4);
                    int smsNotice = c.getInt(5);
                    String smsContent = c.getString(6);
                    int wxNotice = c.getInt(7);
                    String wxContent = c.getString(8);
                    String dateTime = c.getString(9);
                    int enable = c.getInt(10);
                    // Reading a NULL column with getInt would give a number, so the null check
                    // keeps an unset doubleCycleWithQuantity as null.
                    Integer doubleCycleWithQuantity = null;
                    if (!c.isNull(11))
                        doubleCycleWithQuantity = c.getInt(11);


                    SyncProductReminder reminder = new SyncProductReminder();
                    reminder.setId(id);
                    reminder.setUserId(userId);
                    reminder.setUid(uid);
                    reminder.setProductUid(productUid);
                    reminder.setCycleDays(cycleDays);
                    reminder.setSmsNotice(smsNotice);
                    reminder.setSmsContent(smsContent);
                    reminder.setWxNotice(wxNotice);
                    reminder.setWxContent(wxContent);
                    // datetime is stored as text and converted here by DateUtil.parseDateTime.
                    reminder.setDatetime(DateUtil.parseDateTime(dateTime));
                    reminder.setEnable(enable);
                    reminder.setDoubleCycleWithQuantity(doubleCycleWithQuantity);

                    reminders.add(reminder);
                    c.moveToNext();
                }
            }

            c.close();
        }


        return reminders;
    }

    /**
     * 根据商品获取提醒设置
     */
    public SyncProductReminder getReminderByProductUid(long productUid){
        // Matches reminders set directly on the product or linked to it through
        // productreminderproduct. For example, productUid 42 finds rows whose productUid is 42 and
        // any reminder whose uid is paired with productUid 42 in the link table. productUid is a
        // long, so the concatenated SQL holds only a number.
        String sql = "SELECT * from productreminder WHERE `productUid`= "+productUid+
                " OR uid IN (SELECT productReminderUid FROM productreminderproduct WHERE `productUid`=" + productUid + ")";
        Cursor c = db.rawQuery(sql,null);
        List<SyncProductReminder> syncProductReminders = parseReminders(c);
        // Returns the first row the query gives, which has no ORDER BY, or null when no reminder
        // matches.
        if(ListUtil.isNotEmpty(syncProductReminders)){
            return syncProductReminders.get(0);
        }

        return null;
    }
}
