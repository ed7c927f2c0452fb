/*
 * Keeps the aiImagesCloud table of cloud-delivered product images and keeps the recognition
 * engine's identities in step with it. save writes a row only when ProductTable holds an enabled
 * product with the same barcode, then passes the Base64 feature to registerFeature.
 * deleteByImageId removes the row, the picture file and the engine identity together, while
 * rebuildEngine reloads every stored feature into the engine from scratch. The queries read
 * columns by position, so they depend on the order fixed in createTable: 0 id, 1 userId, 2
 * collectUsrId, 3 barcode, 4 imageId, 5 updateDateTime, 6 createdDateTime, 7 feature. One lazily
 * created instance holds the database handle that every method uses.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import cn.valririo.www.ai.sync.AiImageSync;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ai.AiImage;
import cn.valririo.www.vo.ai.AiImageCloud;

import com.garsafen.RecognitionRegistry;
import com.garsafen.RetailRecognition;
import com.garsafen.model.RecognitionIdentity;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AiImageCloudDao {
    /**
     * Single shared instance, built on the first getInstance call while the class lock is held.
     */
    private static AiImageCloudDao instance;
    /**
     * Formatter for parseTime, created on first use and then reused by later calls.
     */
    SimpleDateFormat dateFormat;

    /**
     * Taken from DatabaseHelper in the constructor and taken again by createTable.
     */
    private SQLiteDatabase database;

    private AiImageCloudDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized AiImageCloudDao getInstance() {
        if (instance == null) {
            instance = new AiImageCloudDao();
        }

        return instance;
    }

    /**
     * UNIQUE(imageId) allows only one row per image, which is what lets save choose between update
     * and insert. Always returns true; a failing statement surfaces as an exception from execSQL
     * instead.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sqlStr = "CREATE TABLE IF NOT EXISTS aiImagesCloud ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"                     // user id
                + "collectUsrId INTEGER,"
                + "barcode TEXT,"
                + "imageId TEXT,"
                + "updateDateTime TEXT,"
                + "createdDateTime TEXT,"
                + "feature TEXT,"
                + "UNIQUE(imageId));";

        database.execSQL(sqlStr);

        return true;
    }

    public String getLastQueryTime() {
        String ret = null;

        // Takes the single newest row. updateDateTime is TEXT, so rows sort as strings; for values
        // in the yyyy-MM-dd HH:mm:ss form that parseTime reads, string order matches time order.
        Cursor cursor = database.query("aiImagesCloud", null, null, null, null, null, "updateDateTime DESC", "1");

        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                // Position 5 is updateDateTime. ret stays null when the table is empty.
                ret = cursor.getString(5);
            }

            cursor.close();
        }

        AppLog.printLong("dev----->lastQueryTime = " + ret);

        return ret;
    }

    /**
     * 存入数据库同时需要注册识别引擎
     *
     * @param aiImageCloud 云端下发信息
     */
    public synchronized void save(AiImageCloud aiImageCloud) {
        // The product must exist locally with enable set to 1; a disabled product counts as
        // absent.
        String selection = "barcode=? AND enable=?";
        String[] selectionArgs2 = new String[]{aiImageCloud.getBarcode(), "1"};

        // For an unknown or disabled barcode, only a log line is written: no row is stored and
        // nothing is registered with the engine.
        if (ProductTable.getInstance().exists(selection, selectionArgs2)) {
            String selection2 = "imageId=?";
            String[] selectionArgs = new String[]{aiImageCloud.getImageId()};
            // At most one row is fetched, because the result only decides between insert and
            // update.
            List<AiImage> aiImages = queryImages(selection2, selectionArgs, null, "1");

            if (ListUtil.isEmpty(aiImages)) {
                // 插入
                ContentValues cv = new ContentValues();
                cv.put("collectUsrId", aiImageCloud.getCollectUserId());
                cv.put("barcode", aiImageCloud.getBarcode());
                cv.put("imageId", aiImageCloud.getImageId());
                cv.put("createdDateTime", aiImageCloud.getCreatedDatetime());
                cv.put("updateDateTime", aiImageCloud.getUpdatedDatetime());
                cv.put("feature", aiImageCloud.getFeature());

                // userId is not part of cv, so it stays NULL for rows that save inserts; ret is
                // the new row id.
                long ret = database.insert("aiImagesCloud", null, cv);
                AppLog.printLong("dev----->数据库插入成功 : " + aiImageCloud.getImageId() + "   ret = " + ret);
            } else {
                // 更新
                ContentValues cv = new ContentValues();
                // imageId is left out of the update values because it is the match key and does
                // not change.
                cv.put("collectUsrId", aiImageCloud.getCollectUserId());
                cv.put("barcode", aiImageCloud.getBarcode());
                cv.put("createdDateTime", aiImageCloud.getCreatedDatetime());
                cv.put("updateDateTime", aiImageCloud.getUpdatedDatetime());
                cv.put("feature", aiImageCloud.getFeature());

                // Here ret is the number of rows changed, so 0 means no row matched the imageId.
                long ret = database.update("aiImagesCloud", cv, "imageId=?", new String[]{aiImageCloud.getImageId()});
                AppLog.printLong("dev----->数据库更新成功 : " + aiImageCloud.getImageId() + "   ret = " + ret);
            }

            // 注册识别库
            registerFeature(aiImageCloud.getImageId(), aiImageCloud.getBarcode(), aiImageCloud.getFeature());
        } else {
            AppLog.printLong("dev----->本地不存在该条码: " + aiImageCloud.getBarcode());
        }
    }

    /**
     * Each call registers one identity and commits it at once with applyChanges. When the registry
     * has no RetailRecognition the call returns silently, and a feature that
     * StringUtil.isStringNotNull rejects is logged and skipped.
     */
    public synchronized void registerFeature(String imageId, String barcode, String feature) {
        RetailRecognition recognition = RecognitionRegistry.INSTANCE.getRetailRecognition();

        if (recognition != null) {
            if (StringUtil.isStringNotNull(feature)) {
                RecognitionIdentity identity = new RecognitionIdentity();
                identity.setImageId(imageId);
                identity.setBarcode(barcode);
                // The feature arrives as Base64 text without line breaks and is decoded to raw
                // bytes for the engine; malformed Base64 makes decode throw
                // IllegalArgumentException.
                identity.setFeature(Base64.decode(feature, Base64.NO_WRAP));
                recognition.registerID(identity);
                recognition.applyChanges();
                AppLog.printLong("dev---->applyChanges 注册图片：" + imageId);
            } else {
                AppLog.printLong("dev---->特征值不能为空，注册失败:" + imageId);
            }
        }
    }

    /**
     * Runs in three steps: it deletes the row, then the picture file, then the engine identity.
     * The identity is committed with applyChanges so the engine stops matching the image straight
     * away.
     */
    public synchronized void deleteByImageId(String imageId) {
        database.delete("aiImagesCloud", "imageId=?", new String[]{imageId});

        // The picture file is named by its imageId inside AiImageSync.modelPictureDir.
        File file = new File(AiImageSync.modelPictureDir + File.separator + imageId);
        if (file.exists()) {
            file.delete();
            AppLog.printLong("dev---->删除图片成功 " + imageId);
        }

        // This uses getRecognition rather than getRetailRecognition and acts only when the result
        // is a RetailRecognition; otherwise the engine keeps the identity.
        if (RecognitionRegistry.INSTANCE.getRecognition() != null && RecognitionRegistry.INSTANCE.getRecognition() instanceof RetailRecognition) {
            RetailRecognition recognition = (RetailRecognition) RecognitionRegistry.INSTANCE.getRecognition();
            recognition.deleteIdentity(imageId);
            recognition.applyChanges();
        }
    }

    /**
     * Deletes rows only. Unlike deleteByImageId, it leaves picture files and engine identities as
     * they are.
     */
    public synchronized void deleteWhere(String where, String[] selectionArgs) {
        database.delete("aiImagesCloud", where, selectionArgs);
    }

    /**
     * Returns null for a null or empty list; otherwise it returns a list that follows the order of
     * imageIds and may be empty. Because imageId is UNIQUE, each id adds at most one entry.
     */
    public List<AiImageCloud> queryByImageIds(List<String> imageIds) {
        if (ListUtil.isEmpty(imageIds)) {
            return null;
        }

        List<AiImageCloud> ret = new ArrayList<>(imageIds.size());
        for (String imageId : imageIds) {
            List<AiImageCloud> aiImageClouds = queryByImageId(imageId);
            if (ListUtil.isNotEmpty(aiImageClouds)) {
                ret.addAll(aiImageClouds);
            }
        }

        return ret;
    }

    public List<AiImageCloud> queryByImageId(String imageId) {
        String selection = "imageId=?";
        String[] selectionArgs = new String[]{imageId};
        return queryCloud(selection, selectionArgs);
    }

    /**
     * Rows come newest first by updateDateTime, and the feature column is not copied into the
     * result.
     */
    public List<AiImageCloud> queryCloud(String selection, String[] selectionArgs) {
        List<AiImageCloud> list = new ArrayList<>();

        Cursor cursor = database.query("aiImagesCloud", null, selection, selectionArgs, null, null, "updateDateTime DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // userId and collectUserId are read as strings even though the columns are
                    // INTEGER.
                    String userId = cursor.getString(1);
                    String collectUserId = cursor.getString(2);
                    String barcode = cursor.getString(3);
                    String imageId = cursor.getString(4);
                    String updateDatetime = cursor.getString(5);
                    String createdDatetime = cursor.getString(6);

                    AiImageCloud aiImageCloud = new AiImageCloud();
                    aiImageCloud.setUserId(userId);
                    aiImageCloud.setCollectUserId(collectUserId);
                    aiImageCloud.setBarcode(barcode);
                    aiImageCloud.setImageId(imageId);
                    aiImageCloud.setUpdatedDatetime(updateDatetime);
                    aiImageCloud.setCreatedDatetime(createdDatetime);
                    list.add(aiImageCloud);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Unlike queryCloud, this keeps only barcode, imageId and the update time, parsed into epoch
     * milliseconds. limit is SQL LIMIT text such as "1", and null means no limit.
     */
    public List<AiImage> queryImages(String selection, String[] selectionArgs, String groupBy, String limit) {
        List<AiImage> list = new ArrayList<>();

        Cursor cursor = database.query("aiImagesCloud", null, selection, selectionArgs, groupBy, null, "updateDateTime DESC", limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String barcode = cursor.getString(3);
                    String imageId = cursor.getString(4);
                    long updateDatetime = parseTime(cursor.getString(5));

                    AiImage aiImage = new AiImage(barcode, imageId, updateDatetime);
                    list.add(aiImage);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone into epoch milliseconds. Null or
     * unparsable text prints the stack trace and returns 0.
     */
    private long parseTime(String time) {
        long unixTime = 0;
        try {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            unixTime = dateFormat.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return unixTime;
        }

        return unixTime;
    }

    /**
     * Acts only when the current recognition is a RetailRecognition. It rebuilds that engine's
     * whole identity set from the table and commits everything with one applyChanges at the end.
     */
    public synchronized void rebuildEngine() {
        if (RecognitionRegistry.INSTANCE.getRecognition() != null && RecognitionRegistry.INSTANCE.getRecognition() instanceof RetailRecognition) {
            RetailRecognition recognition = (RetailRecognition) RecognitionRegistry.INSTANCE.getRecognition();
            Cursor cursor = database.query("aiImagesCloud", null, null, null, null, null, "updateDateTime DESC");

            if (cursor != null) {
                int count = 0;
                // Identities are cleared only when at least one row exists, so an empty table
                // leaves the engine unchanged.
                if (cursor.moveToFirst()) {
                    AppLog.printLong("dev----->deleteALL");
                    recognition.clearIdentities();
                    while (!cursor.isAfterLast()) {
                        String barcode = cursor.getString(3);
                        String imageId = cursor.getString(4);
                        String feature = cursor.getString(7);

                        // Rows without a feature are skipped and not counted; for example, 5 rows
                        // of which 2 lack a feature give count = 3.
                        if (StringUtil.isStringNotNull(feature)) {
                            count++;
                            RecognitionIdentity identity = new RecognitionIdentity();
                            identity.setImageId(imageId);
                            identity.setBarcode(barcode);
                            identity.setFeature(Base64.decode(feature, Base64.NO_WRAP));

                            int ret = recognition.registerID(identity);
                            AppLog.printLong("dev--->registerID " + imageId + "    ret = " + ret);
                        }

                        cursor.moveToNext();
                    }

                    // A single commit covers all registrations made in the loop.
                    int ret = recognition.applyChanges();
                    AppLog.printLong("dev---->共注册 = " + count + "  ret = " + ret);
                }
                cursor.close();
            }
        }
    }
}
