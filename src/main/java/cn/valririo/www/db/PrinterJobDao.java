/*
 * Queues printer jobs in the printerJob table. Each job's list of strings is stored as JSON text
 * and turned back into a list when read. Jobs are added, deleted one at a time by uid or cleared
 * all at once. queryPrinterJobs returns at most 50 jobs, earliest datetime first.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkPrinterJob;
import cn.valririo.www.util.GsonHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.Cursor;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class PrinterJobDao extends BaseTable {
    private static PrinterJobDao instance;

    /**
     * A single Gson instance both writes the job column and parses it back, so both directions use
     * the same settings.
     */
    private final Gson gson = GsonHelper.getGson();

    private PrinterJobDao() {
        this.tableName = "printerJob";
    }

    public synchronized static PrinterJobDao getInstance() {
        if (instance == null) {
            instance = new PrinterJobDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String createPrinterJobTable = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "datetime CHAR(19),"
                + "job TEXT,"
                + "printerName TEXT,"
                + "clazz TEXT,"
                + "printerIndex INTEGER DEFAULT 0,"
                + "status INTEGER DEFAULT 0,"
                + "UNIQUE(uid));";

        database.execSQL(createPrinterJobTable);
        return true;
    }

    public synchronized void addPrinterJob(SdkPrinterJob data) {
        // Logs the whole job before it is stored.
        AppLog.printLong("DDDDD data = " + data);

        ContentValues cv = new ContentValues();
        cv.put("uid", data.getUid());
        cv.put("datetime", data.getDatetime());
        // The job list is written as JSON text. queryPrinterJobs parses it back as a list of
        // strings, so the job contents must serialize that way.
        cv.put("job", gson.toJson(data.getJob()));
        cv.put("printerName", data.getPrinterName());
        cv.put("clazz", data.getClazz());
        cv.put("printerIndex", data.getIndex());
        cv.put("status", data.getStatus());
        database.insert(tableName, null, cv);
    }

    /**
     * Removes every row with this uid; UNIQUE(uid) allows at most one.
     */
    public synchronized void deletePrinterJob(SdkPrinterJob data) {
        database.delete(tableName,
                "uid=?",
                new String[]{
                        data.getUid() + ""
                }
        );
    }

    @Override
    public void clearTable() {
        // Deletes every row but keeps the table and its schema.
        database.delete(tableName, null, null);
    }

    public List<SdkPrinterJob> queryPrinterJobs(String selection,
                                                String[] selectionArgs) {
        List<SdkPrinterJob> printerJobs = new LinkedList<SdkPrinterJob>();
        // Orders by the CHAR(19) datetime column, so sorting is by text and comes out earliest
        // first only when every value has the same fixed-width layout. The "50" limits each call
        // to fifty rows.
        Cursor cursor = database.query(tableName, null, selection,
                selectionArgs, null, null, "datetime", "50");

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                while (!cursor.isAfterLast()) {
                    // Index 0 is the autoincrement id and is skipped; the others follow
                    // createTable's column order.
                    long uid = cursor.getLong(1);
                    String datetime = cursor.getString(2);
                    String job = cursor.getString(3);
                    String printerName = cursor.getString(4);
                    String clazz = cursor.getString(5);
                    int index = cursor.getInt(6);
                    int status = cursor.getInt(7);
                    SdkPrinterJob printerJob = new SdkPrinterJob();
                    printerJob.setUid(uid);
                    printerJob.setDatetime(datetime);
                    // A TypeToken is needed because a plain List.class would lose the String
                    // element type when Gson parses the JSON.
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    // A null job column makes Gson return null here, so the job's list can be
                    // null.
                    List<String> msgs = gson.fromJson(job, type);
                    printerJob.setJob(msgs);
                    printerJob.setPrinterName(printerName);
                    printerJob.setClazz(clazz);
                    printerJob.setIndex(index);
                    printerJob.setStatus(status);
                    printerJobs.add(printerJob);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return printerJobs;
    }
}
