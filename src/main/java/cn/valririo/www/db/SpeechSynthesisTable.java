/*
 * Caches synthesized speech. Each row maps a spoken text to an audio file name under
 * ConfigPaths.SPEECH_PATH, with an insert time and a use count. When insert pushes the row count
 * past maxRecordCount, it hands trimming to a background executor, which removes the least-used
 * rows and their audio files. findByTxt looks up an entry, and increaseUseCount records another
 * use, which sets the trimming order. The write methods are synchronized on the single instance
 * from getInstance.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkSpeechsynthesis;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 可以预存合成语言
 */
public class SpeechSynthesisTable {
    private static SpeechSynthesisTable instance;

    private SQLiteDatabase database;

    /**
     * Row limit checked after each insert; the table can briefly exceed it until the background
     * trim runs.
     */
    private int maxRecordCount = 2000;

    private SpeechSynthesisTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized SpeechSynthesisTable getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesisTable();
        }
        return instance;
    }

    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS Speechsynthesis (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "txt TEXT," +
                "fileName TEXT," +
                "updateTime TEXT," +
                "useCount INTEGER," +
                "UNIQUE(txt)" +
                ");");

        return true;
    }

    public synchronized void increaseUseCount(SdkSpeechsynthesis sdkSpeechsynthesis) {
        ContentValues cv = new ContentValues();
        // The new value is the caller's count plus one, not an SQL increment: an entry read with
        // useCount 4 is stored as 5, whatever the row holds now.
        cv.put("useCount", sdkSpeechsynthesis.getUseCount() + 1);
        database.update("Speechsynthesis", cv, "txt=?", new String[]{sdkSpeechsynthesis.getTxt()});
        AppLog.printLong("xyz----->更新使用次数 : " + sdkSpeechsynthesis.getTxt());
    }

    public synchronized void insert(SdkSpeechsynthesis sdkSpeechsynthesis) {
        ContentValues cv = new ContentValues();
        cv.put("txt", sdkSpeechsynthesis.getTxt());
        cv.put("fileName", sdkSpeechsynthesis.getFileName());
        cv.put("updateTime", System.currentTimeMillis());
        cv.put("useCount",sdkSpeechsynthesis.getUseCount());
        database.insert("Speechsynthesis", null, cv);
        AppLog.printLong("xyz----->数据库插入成功 : " + sdkSpeechsynthesis.getTxt());
        // The count is taken on the calling thread and captured by the task below, so the trim
        // size reflects the table right after this insert.
        long count = getCount();
        if (count > maxRecordCount){
            //如果大于最大记录数，删掉最使用频率最低的
            ExecutorHolder.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The trim size is the excess over the limit. With 2003 rows and a limit of
                    // 2000, the limit string is "3", so the three rows with the lowest useCount
                    // are fetched and removed.
                    String limit = (count - maxRecordCount) + "";
                    List<SdkSpeechsynthesis> sdkSpeechsynthesises = queryList(null,null,"useCount ASC",limit);
                    if (ListUtil.isNotEmpty(sdkSpeechsynthesises)) {
                        for (SdkSpeechsynthesis speechsynthesis : sdkSpeechsynthesises) {
                            AppLog.printLong("xyz---->删除：" + speechsynthesis.getTxt());
                            delete("txt=?", new String[]{speechsynthesis.getTxt()});
                            // The row's fileName is appended directly to ConfigPaths.SPEECH_PATH,
                            // and the file is deleted only if present, so a missing audio file
                            // does not stop the loop.
                            File file = new File(ConfigPaths.SPEECH_PATH + speechsynthesis.getFileName());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            });
        }

    }

    public long getCount(){
        return DatabaseHelper.countRows("Speechsynthesis",null,null);
    }

    public synchronized void delete(String whereClause, String[] whereArgs) {
        database.delete("Speechsynthesis", whereClause, whereArgs);
    }

    /**
     * Column indexes follow the CREATE TABLE order (0 id, 1 txt, 2 fileName, 3 updateTime, 4
     * useCount). Because txt is UNIQUE, at most one row matches; returns null when none does or
     * the cursor is null.
     */
    public SdkSpeechsynthesis findByTxt(String txt){
        Cursor c = database.query("Speechsynthesis", null, "txt=?",
                new String[]{txt}, null, null, "updateTime DESC");

        SdkSpeechsynthesis sdkSpeechsynthesis = null;
        if (c != null) {
            if (c.moveToFirst() && !c.isAfterLast()) {
                String text = c.getString(1);
                String fileName = c.getString(2);
                String updateTime = c.getString(3);
                int useCount = c.getInt(4);
                sdkSpeechsynthesis = new SdkSpeechsynthesis(text,fileName,updateTime,useCount);
            }
            c.close();
        }
        return sdkSpeechsynthesis;
    }


    /**
     * Null selection and args return all rows; order and limit go straight into the query, which
     * the trimming task uses with "useCount ASC" and the excess count. The result is an empty
     * list, not null, when nothing matches.
     */
    public List<SdkSpeechsynthesis> queryList(String selection, String[] selectionArgs,String order,String limit) {
        List<SdkSpeechsynthesis> speechsynthesises = new ArrayList<>();
        Cursor c = database.query("Speechsynthesis", null, selection, selectionArgs, null, null, order, limit);
        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    String text = c.getString(1);
                    String fileName = c.getString(2);
                    String updateTime = c.getString(3);
                    int useCount = c.getInt(4);
                    SdkSpeechsynthesis sdkSpeechsynthesis = new SdkSpeechsynthesis(text,fileName,updateTime,useCount);
                    speechsynthesises.add(sdkSpeechsynthesis);
                    c.moveToNext();
                }
            }
            c.close();
        }

        return speechsynthesises;
    }
}
