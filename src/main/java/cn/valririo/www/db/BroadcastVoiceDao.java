/*
 * Singleton store for broadcastvoice rows, mapping BroadCastVoiceEntity to and from the table
 * without BaseTable. createTable must run before the other methods. Writes are synchronized on the
 * instance and keyed by voiceId, which the schema keeps unique, while queryVoices reads without
 * locking.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.queue.BroadCastVoiceEntity;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class BroadcastVoiceDao {

    private static BroadcastVoiceDao instance;
    private SQLiteDatabase database;

    private BroadcastVoiceDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized BroadcastVoiceDao getInstance() {
        if (instance == null) {
            instance = new BroadcastVoiceDao();
        }

        return instance;
    }

    public boolean createTable() {
        // Refreshes the handle from DatabaseHelper before creating, rather than relying on the one
        // taken in the constructor.
        database = DatabaseHelper.getDatabase();

        database.execSQL("CREATE TABLE IF NOT EXISTS broadcastvoice (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "voiceId INTEGER,"
                + "addTime TEXT,"
                + "content TEXT,"
                + "isSelect INTEGER,"
                + "type INT(1),"
                + "UNIQUE(voiceId)"
                + ");");

        return true;
    }

    public synchronized void insertVoice(BroadCastVoiceEntity broadCastVoiceEntity) {
        // A voiceId of 0 is treated as no id, and nothing is stored.
        if (broadCastVoiceEntity.getVoiceId() == 0) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("voiceId", broadCastVoiceEntity.getVoiceId());
        values.put("addTime", broadCastVoiceEntity.getAddTime());
        values.put("content", broadCastVoiceEntity.getContent());
        values.put("isSelect", broadCastVoiceEntity.isSelect());
        values.put("type", broadCastVoiceEntity.getType());
        // Because of UNIQUE(voiceId), inserting an id that already exists conflicts instead of
        // adding a row; updateVoice is the path for existing ids.
        database.insert("broadcastvoice", null, values);
    }

    public synchronized void updateVoice(BroadCastVoiceEntity broadCastVoiceEntity) {
        ContentValues values = new ContentValues();
        values.put("voiceId", broadCastVoiceEntity.getVoiceId());
        values.put("addTime", broadCastVoiceEntity.getAddTime());
        values.put("content", broadCastVoiceEntity.getContent());
        values.put("isSelect", broadCastVoiceEntity.isSelect());
        values.put("type", broadCastVoiceEntity.getType());
        // Matches on voiceId; if no row has it, nothing changes and no row is added.
        database.update("broadcastvoice", values, "voiceId=?", new String[]{broadCastVoiceEntity.getVoiceId() + ""});
    }

    public ArrayList<BroadCastVoiceEntity> queryVoices(String selection, String[] selectionArgs) {
        ArrayList<BroadCastVoiceEntity> broadCastVoiceEntities = new ArrayList<>();
        // A null projection returns every column in schema order, which the positional reads below
        // rely on: 0 is id, then 1 voiceId through 5 type. A null selection returns all rows.
        Cursor cursor = database.query("broadcastvoice", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long voiceId = cursor.getLong(1);
                    String addTime = cursor.getString(2);
                    String content = cursor.getString(3);
                    int isSelect = cursor.getInt(4);
                    int type = cursor.getInt(5);

                    BroadCastVoiceEntity broadCastVoiceEntity = new BroadCastVoiceEntity();
                    broadCastVoiceEntity.setVoiceId(voiceId);
                    broadCastVoiceEntity.setAddTime(addTime);
                    broadCastVoiceEntity.setContent(content);
                    broadCastVoiceEntity.setSelect(isSelect);
                    broadCastVoiceEntity.setType(type);

                    broadCastVoiceEntities.add(broadCastVoiceEntity);
                    cursor.moveToNext();
                }
            }
            // Closed once all rows are read; an empty result still closes it and yields an empty
            // list.
            cursor.close();
        }

        return broadCastVoiceEntities;
    }

}
