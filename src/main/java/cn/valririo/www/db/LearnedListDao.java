/*
 * Queues incoming sync notifications in the learnedListManagement table and works through them one
 * at a time. insert stores each message with the status it is given. processPending runs on a
 * background executor: it takes one status-0 row, parses its JSON into an AiSyncCmd and dispatches
 * on the command name to StudyBackup operations. Each branch ends, either directly or inside a
 * StringCallback, by marking that uid's rows as status 1 and calling processPending again, so rows
 * are drained one by one. The shared syncing flag keeps a second pass from starting while one is
 * running, and it must be cleared before each re-entry.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.network.entity.NotifyMessage;
import cn.valririo.www.ai.sync.AiImageSync;
import cn.valririo.www.ai.sync.AiStudyReporter;
import cn.valririo.www.ai.sync.StudyBackup;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.request.StringCallback;
import cn.valririo.www.mo.AiSyncCmd;
import cn.valririo.www.mo.LearnedListManagement;
import cn.valririo.www.mo.ParamV4;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.json.JsonUtil;

import com.garsafen.RecognitionRegistry;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared instance that holds one database handle for the learnedListManagement table.
 */
public class LearnedListDao {

    private static LearnedListDao instance;

    /**
     * Creates the instance lazily. The method is synchronized so that concurrent first calls still
     * produce a single object.
     */
    public static synchronized LearnedListDao getInstance() {
        if (instance == null) {
            instance = new LearnedListDao();
        }
        return instance;
    }

    /**
     * Captured when the instance is built and refreshed by createTable, so later reads and writes
     * use whichever handle DatabaseHelper last returned.
     */
    private SQLiteDatabase db;

    private LearnedListDao() {
        db = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        // Re-reads the handle so that creating the table also rebinds this DAO to the current
        // database.
        db = DatabaseHelper.getDatabase();

        // Column order matters: queryMessages reads uid, msgType, json, status and receiveTime by
        // positions 1 to 5, with id at 0.
        String sql = "CREATE TABLE IF NOT EXISTS learnedListManagement (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "msgType TEXT," +
                "json TEXT," +
                "status INTEGER," +
                "receiveTime TEXT" + ");";
        db.execSQL(sql);
        return true;
    }

    /**
     * A null message is ignored. receiveTime is stored as DateUtil.getNowDate text, which
     * getRecentUnprocessed later compares as a string.
     */
    public synchronized void insert(NotifyMessage message, String uid, int status) {
        if (message == null) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("msgType", message.MessageType);
        cv.put("json", message.MessageContent);
        cv.put("status", status);
        cv.put("receiveTime", DateUtil.getNowDate());
        db.insert("learnedListManagement", null, cv);

    }

    /**
     * Returns without writing when StringUtil.isStringNotNull rejects the uid. The where clause
     * matches on uid alone, so every row sharing that uid changes status. For example, two stored
     * messages with uid 42 are both set to 1.
     */
    public synchronized void updateStatus(String uid, int status) {
        if (!StringUtil.isStringNotNull(uid)) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("status", status);
        db.update("learnedListManagement", cv, "uid=?", new String[]{"" + uid});
    }

    /**
     * 状态，0待处理/正在处理，1已处理
     */
    public ArrayList<LearnedListManagement> getRecentUnprocessed() {
        // The cutoff is seven days before now. SQLite compares it as text against receiveTime, so
        // the filter relies on DateUtil producing strings that sort in time order.
        String minReceiveTime = DateUtil.getDateAfterDays(-7);
        return getInstance().queryMessages(
                "status=? AND receiveTime>?",
                new String[]{"0", minReceiveTime}, null);
    }

    /**
     * 控制并发的同步标志
     */
    public volatile boolean syncing = false;

    /**
     * The method is synchronized only around the flag check and the executor hand-off. The actual
     * work runs later on the executor thread.
     */
    public synchronized void processPending() {
        // A pass is already queued or running, so this call does nothing. That pass will call
        // processPending again when it finishes.
        if (syncing) {
            return;
        }
        syncing = true;

        // With no V4 recognizer available, the flag is reset and rows stay at status 0 for a later
        // call.
        if (RecognitionRegistry.INSTANCE.getV4BaseRecognition() == null) {
            syncing = false;
            return;
        }

        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The limit "1" fetches a single pending row. There is no ORDER BY, so the row
                // chosen is whatever SQLite returns first.
                ArrayList<LearnedListManagement> pendingCommands = getInstance().queryMessages("status=?", new String[]{"0"}, "1");
                if (ListUtil.isNotEmpty(pendingCommands)) {
                    LearnedListManagement listManagement = pendingCommands.get(0);
                    // If the JSON cannot be parsed, the row is marked done and the flag is cleared,
                    // so the next pending row can be taken.
                    final AiSyncCmd syncCmd = JsonUtil.fromJson(listManagement.getJson(), AiSyncCmd.class);
                    if (syncCmd != null) {
                        ErrorReporter.getInstance().log("执行：" + GsonHelper.getGson().toJson(syncCmd));
                        // Both backup commands take the same path. notifyClient is called with 10
                        // before the backup starts, then with 20 on success or 30 plus the error
                        // message on failure.
                        if ("get_study_list".equals(syncCmd.getCmd())
                                || "get_train_data".equals(syncCmd.getCmd())) {
                            AiStudyReporter.notifyClient(syncCmd.getUid(), 10, "");

                            StudyBackup.backupStudyData(false, AiImageSync.createRecognizer(), new StringCallback() {
                                @Override
                                public void success() {
                                    AiStudyReporter.notifyClient(syncCmd.getUid(), 20, "");
                                    onCommandDone(syncCmd);
                                }

                                @Override
                                public void error(String errMsg) {
                                    AiStudyReporter.notifyClient(syncCmd.getUid(), 30, errMsg);
                                    onCommandDone(syncCmd);
                                }
                            });

                        } else if ("update_study_list".equals(syncCmd.getCmd())) {
                            // The restore is called synchronously, and the command is marked done
                            // right after it returns.
                            StudyBackup.restoreStudyData(AiImageSync.createRecognizer());
                            onCommandDone(syncCmd);

                        } else if ("del_train_data".equals(syncCmd.getCmd())) {
                            StudyBackup.deleteImages(syncCmd.getParam(), new StringCallback() {
                                @Override
                                public void success() {
                                    onCommandDone(syncCmd);
                                }

                                @Override
                                public void error(String errMsg) {
                                    onCommandDone(syncCmd);
                                }
                            });

                        } else if ("add_train_data".equals(syncCmd.getCmd())) {
                            
                            // Drops entries whose url already appears in another uid's processed
                            // row, so the same image is not added twice.
                            List<ParamV4> paramV4List = syncCmd.getParamV4();
                            if (ListUtil.isNotEmpty(paramV4List)) {
                                // Matches are collected first and removed after the loop, because
                                // removing from paramV4List while iterating it would throw
                                // ConcurrentModificationException. The removal changes the list
                                // held by syncCmd itself.
                                List<ParamV4> doubleData = new ArrayList<ParamV4>(paramV4List.size());
                                for (ParamV4 item : paramV4List) {
                                    // Entries with a null url are never treated as duplicates and
                                    // stay in the list.
                                    if (item.getUrl() != null) {
                                        //跳过本地已经新增过的图片
                                        boolean hasImage = hasImageRecord(syncCmd.getUid(), item.getUrl());
                                        if (hasImage) {
                                            ErrorReporter.getInstance().log("本地已经新增过此图片,不再处理：" + item.getUrl());
                                            doubleData.add(item);
                                        }
                                    }
                                }

                                if (ListUtil.isNotEmpty(doubleData)) {
                                    paramV4List.removeAll(doubleData);
                                }
                            }

                            // If every entry was a duplicate, or the list was empty to begin with,
                            // the command is marked done without calling processParamQueue.
                            if (ListUtil.isNotEmpty(paramV4List)) {
                                StudyBackup.processParamQueue(syncCmd, paramV4List, new StringCallback() {
                                    @Override
                                    public void success() {
                                        onCommandDone(syncCmd);
                                    }

                                    @Override
                                    public void error(String errMsg) {
                                        onCommandDone(syncCmd);
                                    }
                                });
                            } else {
                                onCommandDone(syncCmd);
                            }
                        } else {
                            //记录当前客户端版本未兼容的指令
                            ErrorReporter.getInstance().log("当前客户端版本未兼容该指令：" + syncCmd.getCmd());
                            // Unrecognised commands are still marked done, so they do not block
                            // the rows queued behind them.
                            onCommandDone(syncCmd);
                        }
                    } else {
                        updateStatus(listManagement.getUid(), 1);
                        syncing = false;
                        processPending();
                    }
                } else {
                    // The queue is empty, so the flag is cleared and no further pass is scheduled.
                    syncing = false;
                }
            }
        });
    }

    /**
     * 其他已处理的记录中是否已包含该图片地址
     */
    private boolean hasImageRecord(String uid, String url) {
        // Counts status-1 rows belonging to other uids whose raw json contains the url as a
        // substring. For example, url "a.jpg" also matches json containing "ba.jpg".
        String where = "uid !=? AND status ==? AND json LIKE ?";
        String[] whereArgs = new String[]{uid, "1", "%" + url + "%"};
        long count = DatabaseHelper.countRows(
                "learnedListManagement", where, whereArgs);
        return count > 0;
    }

    /**
     * The flag must be cleared before processPending is called, because processPending returns
     * immediately while syncing is true. The status update comes before re-entry so the finished
     * row is not picked up again.
     */
    private void onCommandDone(AiSyncCmd syncCmd) {
        syncing = false;
        updateStatus(syncCmd.getUid(), 1);
        processPending();
    }


    /**
     * sql is a where clause with ? placeholders bound from args, and limit is passed to SQL as
     * text. All of these may be null. Fields are read by column position, and status is turned
     * into a String. An empty list is returned when nothing matches.
     */
    public ArrayList<LearnedListManagement> queryMessages(String sql, String[] args, String limit) {
        ArrayList<LearnedListManagement> messages = new ArrayList<>();
        Cursor cursor = db.query("learnedListManagement",
                null,
                sql,
                args, null, null, null, limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String uid = cursor.getString(1);
                    String msgType = cursor.getString(2);
                    String json = cursor.getString(3);
                    int status = cursor.getInt(4);
                    String receiveTime = cursor.getString(5);

                    LearnedListManagement message = new LearnedListManagement();
                    message.setUid(uid);
                    message.setMsgType(msgType);
                    message.setJson(json);
                    message.setStatus(status + "");
                    message.setReceiveTime(receiveTime);

                    messages.add(message);
                    cursor.moveToNext();
                }
            }
            // The cursor is closed only after every row has been copied into the list.
            cursor.close();
        }
        return messages;
    }

    /**
     * Passes null for the filter, arguments and limit, so every row in the table is returned.
     */
    public ArrayList<LearnedListManagement> queryAll() {
        return queryMessages(null, null, null);
    }
}
