/*
 * Stores image ids with their barcodes in the aiImages table and deletes the matching picture
 * files from AiImageSync.modelPictureDir. One shared instance holds the database handle from
 * DatabaseHelper, and createTable replaces that handle before it creates the table. insertImage
 * calls queryImages first and skips ids that are already stored. queryImages builds AiImage
 * objects newest first, and deleteImage removes both the row and the file named by the id.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.ai.sync.AiImageSync;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ai.AiImage;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AiImageDao {
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one handle and one
     * lock.
     */
    private static AiImageDao instance = null;
    private SQLiteDatabase db;

    private AiImageDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static AiImageDao getInstance() {
        if (instance == null) {
            instance = new AiImageDao();
        }
        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        // Fetches the handle again so the table is created on, and later calls use, the database
        // DatabaseHelper currently returns.
        db = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS aiImages ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "barcode TEXT,"
                + "imageId TEXT,"
                + "updateTime TEXT,"
                + "UNIQUE(imageId));";
        db.execSQL(sql);
        return true;
    }


    /**
     * Check-then-insert; synchronized so two callers on this instance cannot both see an empty
     * result and insert the same id twice.
     */
    synchronized public void insertImage(String imageId) {
        List<AiImage> imageList = queryImages("imageId=?", new String[]{imageId}, null);
        if (!ListUtil.isEmpty(imageList)) {
            return;
        }
        // For example, "6901&a.jpg" gives barcode "6901", and an id with no & keeps the whole id
        // as its barcode.
        ContentValues cv = new ContentValues();
        // 条码取 imageId 中第一个 & 之前的部分
        cv.put("barcode", imageId.split("&")[0]);
        cv.put("imageId", imageId);
        // Millisecond time written into a TEXT column; queryImages reads it back with
        // Long.parseLong and orders by it.
        cv.put("updateTime", System.currentTimeMillis());
        db.insert("aiImages", null, cv);
        AppLog.printLong("dev----->数据库插入成功 : " + imageId);
    }

    synchronized public void deleteImage(String imageId) {
        // A rejected id leaves both the table and the file directory untouched.
        if (StringUtil.isStringNotNull(imageId)) {
            db.delete("aiImages", "imageId=?", new String[]{imageId});
            // The picture file name is the imageId itself, so the row and the file are removed
            // together.
            File imageFile = new File(AiImageSync.modelPictureDir + File.separator + imageId);
            if (imageFile.exists()) {
                imageFile.delete();
                AppLog.printLong("dev---->删除图片成功 " + imageId);
            }
        }
    }

    /**
     * Passes the raw where clause through; with a null selection the delete matches every row.
     */
    synchronized public void deleteByWhere(String selection, String[] selectionArgs) {
        db.delete("aiImages", selection, selectionArgs);
    }


    public List<AiImage> queryImages(String selection, String[] selectionArgs, String groupBy) {
        List<AiImage> results = new ArrayList<>();
        // Null columns selects all columns in declared order, so index 1 is barcode, 2 is imageId
        // and 3 is updateTime; rows come newest first.
        Cursor cursor = db.query("aiImages", null, selection, selectionArgs, groupBy, null, "updateTime DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String barcode = cursor.getString(1);
                    String imageId = cursor.getString(2);
                    // Rows written by insertImage always hold a numeric string here, which
                    // Long.parseLong requires.
                    long updateTime = Long.parseLong(cursor.getString(3));
                    results.add(new AiImage(barcode, imageId, updateTime));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return results;
    }


}
