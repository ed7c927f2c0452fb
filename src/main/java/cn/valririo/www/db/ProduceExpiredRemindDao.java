/*
 * Watches product expiry reminders stored in the produceExpiredRemind table. scheduleRemindCheck
 * starts one background scheduler, and only if some reminder has remind = 1. The scheduler runs
 * checkRemindProduce every ten seconds on that single thread. Each check reloads the active
 * reminders, deletes any updated more than a day ago, and posts an ExpiredRemindEvent on the bus
 * for the first reminder that is due.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ExpiredRemindEvent;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.ProduceExpiredRemind;
import cn.valririo.www.vo.SdkProduct;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ProduceExpiredRemindDao {
    private static ProduceExpiredRemindDao instance = null;

    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private ProduceExpiredRemindDao() {
    }

    public static synchronized ProduceExpiredRemindDao getInstance() {
        if (instance == null) {
            instance = new ProduceExpiredRemindDao();

        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(productUid) keeps at most one reminder per product. remind defaults to 1, meaning
        // the reminder is on.
        database.execSQL("CREATE TABLE IF NOT EXISTS produceExpiredRemind ("
                + " id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "productUid INTEGER,"
                + "expiryDate INTEGER,"
                + "updateTime INTEGER,"
                + "expiredRemindTime INTEGER,"
                + "remind INTEGER DEFAULT 1," //是否开启提醒
                + "UNIQUE(productUid));");
        return true;
    }

    /**
     * Columns 1 to 5 are read in createTable's order after the id. A null selection returns every
     * row, and no match gives an empty list.
     */
    public List<ProduceExpiredRemind> queryExpiredReminds(String selection, String[] selectionArgs) {
        List<ProduceExpiredRemind> sdkSalesMans = new ArrayList<>();
        Cursor cursor = database.query("produceExpiredRemind", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {

            if (cursor.moveToFirst()) {

                while (!cursor.isAfterLast()) {
                    long productUid = cursor.getLong(1);
                    long expiryDate = cursor.getLong(2);
                    long updateTime = cursor.getLong(3);
                    long expiredRemindTime = cursor.getLong(4);
                    int remind = cursor.getInt(5);

                    ProduceExpiredRemind produceExpiredRemind = new ProduceExpiredRemind();
                    produceExpiredRemind.setProductUid(productUid);
                    produceExpiredRemind.setExpiryDate(expiryDate);
                    produceExpiredRemind.setUpdateTime(updateTime);
                    produceExpiredRemind.setExpiredRemindTime(expiredRemindTime);
                    produceExpiredRemind.setRemind(remind);

                    sdkSalesMans.add(produceExpiredRemind);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        return sdkSalesMans;
    }

    /**
     * Null until startExecutor first runs; after that it holds the one scheduler, which the
     * non-null check stops from being created again.
     */
    ScheduledExecutorService executor;

    public synchronized void scheduleRemindCheck() {
        // If no reminder is on, no scheduler is started and no checks run.
        List<ProduceExpiredRemind> produceExpiredReminds = getInstance().queryExpiredReminds("remind=?", new String[]{"1"});
        if (ListUtil.isNotEmpty(produceExpiredReminds)) {

            startExecutor();
        }
    }

    /**
     * Synchronized together with the null check, so repeated or concurrent calls create at most
     * one scheduler.
     */
    private synchronized void startExecutor() {
        if (executor == null) {
            AppLog.printLong("xyz---->创建有期提醒任务");
            executor = Executors.newScheduledThreadPool(1);
            executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    AppLog.printLong("xyz---->checkRemindProduce");
                    checkRemindProduce();
                }
            }, 0, 10, TimeUnit.SECONDS);
        }
    }

    public synchronized void deleteRemind(ProduceExpiredRemind produceExpiredRemind) {
        database.delete("produceExpiredRemind",
                "productUid=?",
                new String[]{
                        produceExpiredRemind.getProductUid() + ""
                }
        );
    }

    //检查是否有临期的商品
    public void checkRemindProduce() {
        // Reloads from the table on each run, so reminders added, removed or turned off since the
        // last run take effect on the next one.
        List<ProduceExpiredRemind> produceExpiredReminds = queryExpiredReminds("remind=?", new String[]{"1"});
        if (ListUtil.isNotEmpty(produceExpiredReminds)) {

            for (ProduceExpiredRemind remind : produceExpiredReminds) {
                AppLog.printLong("xyz---->" + remind.toString());
                // The time elapsed since the reminder was last updated. A negative value means
                // updateTime is later than the current clock, and that reminder is skipped.
                long dateDvalue = System.currentTimeMillis() - remind.getUpdateTime();

                if (dateDvalue < 0) {
                    continue;
                }

                // 86400000 ms = 24 × 60 × 60 × 1000, one day. Reminders older than that are
                // deleted here rather than checked.
                if (dateDvalue > 86400000L) {
                    //时间距离更新商品提醒资料已经经过了一天
                    //这时候删除该提醒数据
                    deleteRemind(remind);
                    continue;
                }

                // The reminder is due when elapsed time plus the lead time reaches expiryDate. For
                // example, an elapsed 3,000,000 plus an expiredRemindTime of 600,000 gives
                // 3,600,000, which fires when expiryDate is 3,600,000 or less.
                if (dateDvalue + remind.getExpiredRemindTime() >= remind.getExpiryDate()) {
                    //已经有提醒的商品了
                    SdkProduct sdkProduct = ProductTable.getInstance().querySingle("uid=?", new String[]{remind.getProductUid() + ""});
                    if (sdkProduct != null) {
                        ExpiredRemindEvent expiredRemindEvent = new ExpiredRemindEvent();
                        expiredRemindEvent.setSdkProduct(sdkProduct);
                        BusProvider.getInstance().post(expiredRemindEvent);
                    }
                    // The run stops after the first due reminder, even when its product is not
                    // found. Later reminders are looked at only on the next run, and this one
                    // fires again every run until it is deleted after a day.
                    return;
                }
            }
        }
    }
}
