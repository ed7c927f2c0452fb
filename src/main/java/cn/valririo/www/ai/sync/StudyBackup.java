/*
 * Keeps the recognition engine's learned images in step with cloud storage and the product table.
 * A backup zips the local image folder and its config files on a worker thread, then uploads the
 * archive. A restore first resolves which user and device to pull from, then downloads that
 * archive and unzips it into the library folder. It then asks the engine to synchronize and
 * removes images whose barcode is no longer an enabled product. The static uploading and
 * downloading flags stop a second backup or restore from starting while one is running, and
 * processParamQueue feeds queued image URLs to offline learning one at a time.
 */
package cn.valririo.www.ai.sync;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.StringCallback;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.AiSyncCmd;
import cn.valririo.www.mo.ParamV4;
import cn.valririo.www.otto.AiEvent;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ToastEvent;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.ZipUtil;
import cn.valririo.www.util.json.JsonUtil;

import com.garsafen.RecognitionRegistry;
import com.garsafen.data.DeviceInfo;
import com.garsafen.data.ModelVersionConfig;
import com.garsafen.download.DownloadListener;
import com.garsafen.download.ModelDownloader;
import com.garsafen.model.DownloadTask;
import com.garsafen.model.V4BaseModel;

import net.lingala.zip4j.exception.ZipException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StudyBackup {


    /**
     * Target pair resolved by syncTargetDevice. Each call first resets both fields to the current
     * user and device, so calls that overlap share and overwrite them.
     */
    private static String targetUserId;
    private static String targetDeviceId;

    /**
     * Set before the backup work is queued and cleared on each exit of that work, including the
     * upload listener's result. Until then, a repeated backupStudyData call is rejected.
     */
    private static boolean uploading;
    /**
     * Cleared on every download, unzip and device-lookup outcome. Any exception during unzip or
     * sync also clears it.
     */
    private static boolean downloading;

    /**
     * 删除学习
     *
     * @param imagePath  标识识别工程图片名称；比如 1234_123.jpg
     */
    public static void deleteImages(List<String> imagePath, StringCallback stringCallback) {
        // Each image id in the list is passed to the engine's delete; a result of 1 counts as
        // success here, as in deleteInvalidImages.
        if (RecognitionRegistry.INSTANCE.getV4BaseRecognition() != null) {
            int ret = -999;
            for (String image : imagePath) {
                ret = RecognitionRegistry.INSTANCE.getV4BaseRecognition().delete(image);
                AppLog.printLong("dev---->deleteStudyImage 删除图片：" + image + "  ret = " + ret);
            }

            // The outcome follows the result of the final delete in the loop. With an empty list,
            // ret stays -999 and the error text comes from getCategoryName(-999).
            if (ret == 1) {
                stringCallback.success();
            } else {
                stringCallback.error(RecognitionRegistry.INSTANCE.getV4BaseRecognition().getCategoryName(ret));
            }
        } else {
            // Also the path when no engine is registered, so nothing is deleted.
            stringCallback.error("删除失败");
        }
    }

    /**
     * 检测并删除无效图片
     */
    public static int deleteInvalidImages() {
        AppLog.printLong("dev---->checkUnableAndDelete");
        // Counts only deletions that returned 1, so the toast and report show actual removals, not
        // the number of candidates.
        int unableImages = 0;
        if (RecognitionRegistry.INSTANCE.getV4BaseRecognition() != null) {
            ArrayList<String> images = RecognitionRegistry.INSTANCE.getV4BaseRecognition().getImageIds();
            if (ListUtil.isNotEmpty(images)) {
                List<String> unableImagesList = new ArrayList<>();
                for (String image : images) {
                    if (!TextUtils.isEmpty(image)) {
                        // Image ids are barcode_suffix. For "1234_123.jpg" the last underscore is
                        // at index 4, giving barcode "1234". Ids with no underscore, or with one
                        // only at index 0, are skipped and never deleted.
                        int barcodeIndex = image.lastIndexOf('_');
                        if (barcodeIndex > 0) {
                            String barcode = image.substring(0, barcodeIndex);
                            // The barcode goes through AiSyncVerifier.stripNewlineMarker before
                            // the lookup. An image is marked invalid when no row with that barcode
                            // has enable = "1", so a disabled product and a missing product both
                            // qualify.
                            if (!ProductTable.getInstance().exists("barcode=? AND enable=?", new String[]{AiSyncVerifier.stripNewlineMarker(barcode), "1"})) {
                                unableImagesList.add(image);
                            }
                        }
                    }
                }

                // Deletion happens in a second pass after the scan. The engine is checked again
                // before each delete, and the delete is skipped if the engine is gone.
                if (ListUtil.isNotEmpty(unableImagesList)) {
                    AppLog.printLong("dev---->无效图片总数：" + unableImagesList.size());
                    for (String image : unableImagesList) {
                        if (RecognitionRegistry.INSTANCE.getV4BaseRecognition() != null) {
                            int ret = RecognitionRegistry.INSTANCE.getV4BaseRecognition().delete(image);
                            if (ret == 1) {
                                unableImages += 1;
                            }
                            AppLog.printLong("dev---->deleteStudyImage 删除图片：" + image + "  ret = " + ret);
                        }
                    }
                }
            }
        }

        // Reported and shown as a toast only when at least one image was removed.
        if (unableImages > 0) {
            String message = "已自动删除无效列表：" + unableImages + "个";
            ErrorReporter.getInstance().report(message);
            BusProvider.getInstance().post(new ToastEvent(message));
        }

        return unableImages;
    }


    /**
     * 获取每条用户和对应设备的    图片存储路径 （资料库文件夹）
     */
    public static String getStudyDataDir(V4BaseModel v4BaseMoodel) {
        // Builds the cloud folder for backups as /home/modelKey/userId/deviceCode/ with a trailing
        // separator. For example, key "m1", user 42 and device code "AB" give "/home/m1/42/AB/".
        // It reads RamStatic.valririoAccount, so an account must be set.
        return "/home/" + v4BaseMoodel.getModelKey() + File.separator + RamStatic.valririoAccount.getUserId() + File.separator + DeviceUtil.getDeviceCode() + File.separator;
    }


    /**
     * 备份学习数据
     *
     * @param v4BaseMoodel 基础模型
     */
    public static void backupStudyData(boolean autoBackup, V4BaseModel v4BaseMoodel, StringCallback callback) {
        // These checks run on the caller's thread. Each failure returns through callback.error
        // without touching the uploading flag.
        if (v4BaseMoodel == null) {
            callback.error("v4BaseMoodel为空");
            return;
        }

        if (!AiImageSync.isModeCloudRecognition()) {
            callback.error("非识别4.0");
            return;
        }

        if (uploading) {
            callback.error("正在上传中，请勿重复");
            return;
        }

        // The daily limit relies on the timestamp written after any successful upload. A manual
        // backup earlier the same day therefore also blocks the automatic one.
        if (autoBackup) {
            String lastData = AppSettings.getLastAutoBackUpTime();
            if (StringUtil.isStringNotNull(lastData) && DateUtil.isToday(lastData)) {
                AppLog.printLong("dev---->每日只自动备份一次");
                callback.error("每日只自动备份一次");
                return;
            }
        }


        // Set before the work is queued, so a call that arrives while the task waits on the
        // executor is already rejected.
        uploading = true;

        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Everything below runs on the executor thread, so callbacks fired here, including
                // the early errors, arrive off the caller's thread.
                try {
                    // In the local layout, baseDir/modelKey holds the images folder and the config
                    // file. For example, baseDir "/data/x", key "m1" and images "img" give
                    // "/data/x/m1/img".
                    String v4StudyBasePath = v4BaseMoodel.getBaseDir() + File.separator + v4BaseMoodel.getModelKey();
                    String v4StudyPath = v4StudyBasePath + File.separator + v4BaseMoodel.getImagesDirName();
                    String v4StudyV4ModelConfigPaht = v4StudyBasePath + File.separator + v4BaseMoodel.getConfigFileName();
                    File v4StudyFolder = new File(v4StudyPath);
                    File v4StudyV4ModelConfigFile = new File(v4StudyV4ModelConfigPaht);
                    if (v4StudyFolder.exists()) {
                        File[] fileList4Study = v4StudyFolder.listFiles();
                        if (fileList4Study.length > 0) {
                            // Automatic backups need at least 20 entries in the folder. With 19,
                            // the run stops with an error and clears the flag, while a manual
                            // backup goes ahead with any non-zero count.
                            if (autoBackup && fileList4Study.length < 20) {
                                callback.error("学习数量低于20，不自动备份");
                                ErrorReporter.getInstance().report("学习数量低于20，不自动备份");
                                uploading = false;
                                return;
                            }
                            ErrorReporter.getInstance().report("4.0学习数据管理---->开始备份学习数据:" + fileList4Study.length + "条数据");
                            long start = System.currentTimeMillis();

                            //进行压缩上传
                            AppLog.printLong("dev---->开始压缩");
                            // The archive is written into baseDir under the model's file name, the
                            // same name later passed to the upload.
                            String zipBasePath = v4BaseMoodel.getBaseDir() + File.separator + v4BaseMoodel.getFileName();
                            FileOutputStream outputStream = new FileOutputStream(zipBasePath);
                            //将输出流包装为 Zip 输出流
                            ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
                            // An empty relative path makes the entry name "/" plus the file name,
                            // so the config sits at the archive root while each image goes under
                            // imagesDirName/.
                            addZipEntry("", v4StudyV4ModelConfigFile, zipOutputStream);

                            for (File f : fileList4Study) {
                                addZipEntry(v4BaseMoodel.getImagesDirName(), f, zipOutputStream);
                            }

                            String configPath = v4StudyBasePath + File.separator + v4BaseMoodel.getVersionConfigFileName();
                            AppLog.printLong("dev---->configPath = " + configPath);
                            String moodelVersion = AppSettings.getRetailModelVersion();
                            // The version file is written and zipped only when a retail model
                            // version is stored. On restore, isSameClientType reads it back and
                            // treats its absence as a mismatch.
                            if (StringUtil.isStringNotNull(moodelVersion)) {
                                ModelVersionConfig m = new ModelVersionConfig(moodelVersion);
                                String jsonMoodelVersion = GsonHelper.getGson().toJson(m);
                                AppLog.printLong("dev---->configPath  jsonMoodelVersion = " + jsonMoodelVersion);
                                BufferedWriter writer = new BufferedWriter(new FileWriter(configPath));
                                writer.write(jsonMoodelVersion);
                                writer.close();

                                addZipEntry("", new File(configPath), zipOutputStream);
                            }
                            // The zip must be closed before upload so that its central directory
                            // is written. A close failure is logged and fails the backup without
                            // uploading.
                            try {
                                zipOutputStream.close();
                                outputStream.close();
                            } catch (Exception e) {
                                AppLog.errorLog("dev---->zipFolderAndUpload ", e.toString());
                                throw e;
                            }
                            ErrorReporter.getInstance().report("4.0学习数据管理---->压缩完成，耗时:" + (System.currentTimeMillis() - start));
                            // The remote folder from getStudyDataDir is passed to the upload
                            // together with the local zip path and file name.
                            String userPictureFileName = getStudyDataDir(v4BaseMoodel);

                            if (TextUtils.isEmpty(userPictureFileName)) {
                                callback.error("保存路径不能为空");
                                uploading = false;
                                return;
                            }

                            AiImageSync.uploadAiPicture(true, 300, v4BaseMoodel.getFileName(), userPictureFileName, zipBasePath, new AiImageSync.UploadListener() {
                                @Override
                                public void onResult(boolean success, String msg) {
                                    ErrorReporter.getInstance().report("4.0学习数据管理---->备份学习列表结果：" + success);
                                    if (success) {
                                        // On success, the image count is reported against the
                                        // model id and today's date is stored as the last backup
                                        // time, whether or not the run was automatic.
                                        AiStudyReporter.reportPictureCount(fileList4Study.length, v4BaseMoodel.getModelId());
                                        AppSettings.setLastAutoBackUpTime(DateUtil.getNowDate());
                                        callback.success();
                                    } else {
                                        callback.error(msg);
                                    }

                                    // Cleared on both upload outcomes; the worker runnable has
                                    // already returned, so the upload path resets the flag only
                                    // here.
                                    uploading = false;
                                }

                                @Override
                                public void onProgress(long current) {
                                }
                            });
                        } else {
                            uploading = false;
                            callback.error("无学习数据");
                        }
                    } else {
                        callback.error("无学习数据");
                        uploading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.error("操作失败：" + e.toString());
                    uploading = false;
                }
            }
        });
    }


    public static void syncTargetDevice(String syncMoode, StudySyncCallback callback) {
        //初始化目标设备，默认为当前设备
        targetUserId = RamStatic.valririoAccount.getUserId() + "";
        targetDeviceId = DeviceUtil.getDeviceId();//当前设备
        // The mode is matched against localized resource strings, so callers must pass exactly one
        // of those strings; any other value goes to callback.error.
        if (ManagerApp.getInstance().getString(ResourceIds.string.sync_from_basedevice).equals(syncMoode)) {//从主设备
            AiStudyReporter.fetchDeviceInfo(new ApiCallback() {
                @Override
                public void success(ApiRespondData apiRespondData) {
                    AppLog.printLong("dev---->getDeviceInfo = " + apiRespondData.getRaw());
                    if (apiRespondData.isSuccess()) {
                        // A successful response with a null result, or without a base device id,
                        // keeps the current device pair.
                        DeviceInfo d = (DeviceInfo) apiRespondData.getResult();
                        if (d != null && !TextUtils.isEmpty(d.getBaseDeviceId())) {
                            targetUserId = d.getBaseDeviceUserId();
                            targetDeviceId = d.getBaseDeviceId();
                        }
                    }
                    AppLog.printLong("dev---->targetUserId = " + targetUserId + ",targetDevice= " + targetDeviceId);
                    callback.onDeviceResolved(targetUserId, targetDeviceId);
                }

                @Override
                public void error(ApiRespondData apiRespondData) {
                    // A failed lookup falls back to the current device instead of reporting an
                    // error, so onDeviceResolved runs for both responses.
                    callback.onDeviceResolved(targetUserId, targetDeviceId);
                }
            });
        } else if (ManagerApp.getInstance().getString(ResourceIds.string.sync_from_current).equals(syncMoode))//从当前设备
        {
            callback.onDeviceResolved(targetUserId, targetDeviceId);
        } else {
            callback.error("未支持的同步方式：" + syncMoode);
        }
    }

    /**
     * 构造下载链接
     */
    public static String buildDownloadUrl(String userId, String deviceId, V4BaseModel models) {
        // Uses the same /home/modelKey/userId/deviceId/ layout as getStudyDataDir, ending with the
        // model's file name, so the ids passed in decide whose archive is fetched.
        String base = "https://custfile.example" + "/home/" + models.getModelKey() + File.separator;
        return base + userId + File.separator + deviceId + File.separator + models.getFileName();
    }

    /**
     * 恢复学习数据（主要是下载）---先判断是从当前设备还是主设备同步    固定下载模式
     */
    public static void restoreStudyData(V4BaseModel model) {
        // Returns silently, with no callback, on a null model, outside cloud recognition mode, or
        // while a restore is already running.
        if (model == null) {
            return;
        }
        if (!AiImageSync.isModeCloudRecognition()) {
            return;
        }
        if (downloading) {
            return;
        }

        // The base device mode is always requested here, so the target is the base device when the
        // lookup returns one and the current device otherwise.
        downloading = true;

        //判断是从当前还是从主设备同步
        syncTargetDevice(ManagerApp.getInstance().getString(ResourceIds.string.sync_from_basedevice), new StudySyncCallback() {
            @Override
            public void onDeviceResolved(String userId, String deviceId) {
                ModelDownloader modelDownloader = new ModelDownloader();
                // A new downloader and task are created per resolved target; the task's local path
                // is read back once the download succeeds.
                DownloadTask downloadTask = new DownloadTask(ManagerApp.getInstance(), buildDownloadUrl(userId, deviceId, model));

                modelDownloader.start(downloadTask, new DownloadListener() {
                    @Override
                    public void success() {
                        AppLog.printLong("dev---->下载成功:" + downloadTask.getLocalPath());
                        File zipPath = new File(downloadTask.getLocalPath());
                        if (zipPath.exists()) {
                            //开启线程解压，恢复后删除无效图片
                            ExecutorHolder.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ErrorReporter.getInstance().report("4.0学习数据管理---->开始解压数据");
                                        // Extraction into the library folder must finish before
                                        // isSameClientType runs, because that method reads the
                                        // extracted version file from this folder and deletes it.
                                        File unzipPath = new File(model.getLibraryDir());
                                        ZipUtil.unzip(zipPath, unzipPath, true);//解压学习图片到资料库文件夹

                                        boolean isSameClientType = isSameClientType(model);//判断学习图片列表配置文件是否与当前客户端一致
                                        if (RecognitionRegistry.INSTANCE.getV4BaseRecognition() != null) {
                                            // AiEvent(7) is posted on the main handler after 300
                                            // ms, while synchronize runs on this worker thread.
                                            ManagerApp.getInstance().getHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.getInstance().post(new AiEvent(7));
                                                }
                                            }, 300);

                                            ErrorReporter.getInstance().report("4.0学习数据管理---->调用库接口：synchronousData 开始");
                                            // The version comparison result is passed to the
                                            // engine's synchronize call, and invalid images are
                                            // removed only after it returns.
                                            RecognitionRegistry.INSTANCE.getV4BaseRecognition().synchronize(false, isSameClientType);//恢复学习数据
                                            ErrorReporter.getInstance().report("4.0学习数据管理---->调用库接口：synchronousData 结束");
                                            deleteInvalidImages();//恢复后删除无效图片
                                        }
                                        // Also reached when no engine is registered. In that case
                                        // the files stay unzipped, but no synchronize or removal
                                        // happens.
                                        downloading = false;
                                    } catch (ZipException e) {
                                        ErrorReporter.getInstance().report("4.0学习数据管理---->解压失败：" + e.toString());
                                        downloading = false;
                                    } catch (Exception e) {
                                        ErrorReporter.getInstance().report("4.0学习数据管理---->恢复失败：" + e.toString());
                                        downloading = false;
                                    }
                                }
                            });
                        } else {
                            // The download reported success but left no file, so the restore ends
                            // without unzipping.
                            downloading = false;
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ErrorReporter.getInstance().report(downloadTask.getDownloadUrl() + "4.0学习数据管理---->下载失败：" + error);
                        downloading = false;
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                });
            }

            @Override
            public void error(String msg) {
                // Reached only when syncTargetDevice rejects the mode. The flag must still be
                // cleared here, or later restores would return early.
                downloading = false;
            }
        });
    }

    /**
     * Copies one file into the stream as entry relativePath/name in 1 KB chunks. The entry is not
     * closed here: the next putNextEntry closes it, and closing the stream finishes the last one,
     * so callers must close the stream before using the archive.
     */
    private static void addZipEntry(String relativePath, File file, ZipOutputStream zipOutputStream) throws IOException {
        String fileName = file.getName();
        String entryName = relativePath + "/" + fileName;
        zipOutputStream.putNextEntry(new ZipEntry(entryName));
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of file, which ends the loop.
        while ((length = fileInputStream.read(buffer)) > 0) {
            zipOutputStream.write(buffer, 0, length);
        }
        fileInputStream.close();
    }

    //判断学习图片列表配置文件是否与当前客户端一致
    public static boolean isSameClientType(V4BaseModel v4BaseMoodel) {
        // Reads the version file from the library folder, where a restore extracts it, not from
        // the folder that backups zip.
        String v4StudyV4ModelConfigPaht = v4BaseMoodel.getLibraryDir() + File.separator + v4BaseMoodel.getVersionConfigFileName();
        boolean isSameClientType = false;
        File file = new File(v4StudyV4ModelConfigPaht);
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Lines are joined without separators before the JSON is parsed.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                reader.close();
                AppLog.printLong("dev----->isStudyListSameClientType = " + stringBuilder);
                ModelVersionConfig moodelVer = JsonUtil.fromJson(stringBuilder.toString(), ModelVersionConfig.class);
                // True only when the stored version is non-null and equals the current retail
                // model version. A missing file, JSON that yields null, or any mismatch leaves it
                // false.
                if (moodelVer != null && moodelVer.getVersion() != null && moodelVer.getVersion().equals(AppSettings.getRetailModelVersion())) {
                    isSameClientType = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The file is deleted after every read attempt, so a second call without a new
                // restore finds no file and returns false.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        AppLog.printLong("dev----->isStudyListSameClientType  sameClientType = " + isSameClientType);
        return isSameClientType;
    }

    /**
     * Synchronized on the class, so only one call runs its synchronous part at a time. When an
     * item is downloaded, the next step starts from the download completion, outside that lock.
     */
    public synchronized static void processParamQueue(AiSyncCmd myCmd, List<ParamV4> paramQueue, StringCallback callBack) {
        if (ListUtil.isNotEmpty(paramQueue)) {
            // The list is consumed in place, so the caller's list is empty once processing ends;
            // an empty list goes straight to callBack.success.
            ParamV4 paramV4 = paramQueue.remove(0);
            AppLog.printLong("dev---->paramV4 = " + paramV4.toString());
            if (RecognitionRegistry.INSTANCE.getV4BaseRecognition() != null) {
                // Items are learned only when the engine callback's model id equals the item's
                // model type; otherwise they are reported and skipped.
                if (RecognitionRegistry.INSTANCE.getV4BaseRecognition().getCallback() != null
                        && RecognitionRegistry.INSTANCE.getV4BaseRecognition().getCallback().getModelId() == paramV4.getModeltype()) {
                    // Items without a URL or barcode, and items whose barcode has no enabled
                    // product row, are skipped by recursing straight to the next item.
                    if (paramV4 == null || TextUtils.isEmpty(paramV4.getUrl()) || TextUtils.isEmpty(paramV4.getBarcode())) {
                        processParamQueue(myCmd, paramQueue, callBack);
                    } else if (ProductTable.getInstance().exists("barcode=? AND enable=?", new String[]{paramV4.getBarcode(), "1"})) {
                        // The next item starts only from inside this completion, so downloads run
                        // one after another.
                        new ImageDownloadTask(new Function1<Bitmap, Unit>() {
                            @Override
                            public Unit invoke(Bitmap bitmap) {
                                AppLog.printLong("dev---->下载 完成");
                                if (bitmap != null) {
                                    if (RecognitionRegistry.INSTANCE.getFoodBakeRecognition() != null) {
                                        ArrayList<int[]> roiList = new ArrayList<>(1);
                                        ArrayList<String> familyIdList = new ArrayList<>(1);
                                        // The region covers the whole bitmap, so a 640x480 image
                                        // gives {0, 0, 640, 480}, paired with the barcode as its
                                        // id.
                                        int[] roi = new int[]{0, 0, bitmap.getWidth(), bitmap.getHeight()};
                                        roiList.add(roi);
                                        familyIdList.add(paramV4.getBarcode());
                                        int ret = RecognitionRegistry.INSTANCE.getFoodBakeRecognition().learnOffline(bitmap, roiList, familyIdList);
                                        ErrorReporter.getInstance().report("下发学习：" + ret);
                                    } else {
                                        // The second engine is used only when the first is absent.
                                        // A null bitmap, or no engine, skips learning but still
                                        // advances the queue.
                                        if (RecognitionRegistry.INSTANCE.getFreshV4Recognition() != null) {
                                            int ret = RecognitionRegistry.INSTANCE.getFreshV4Recognition().learnOffline(bitmap, paramV4.getBarcode());
                                            ErrorReporter.getInstance().report("下发学习：" + ret);
                                        }
                                    }
                                }
                                processParamQueue(myCmd, paramQueue, callBack);
                                return null;
                            }
                        }).execute(paramV4.getUrl());
                    } else {
                        processParamQueue(myCmd, paramQueue, callBack);
                    }
                } else {
                    ErrorReporter.getInstance().report("modelType不一致不处理");
                    processParamQueue(myCmd, paramQueue, callBack);
                }
            } else {
                processParamQueue(myCmd, paramQueue, callBack);
            }
        } else {
            // Called once, when the queue is empty, whether items were learned or all skipped.
            callBack.success();
        }
    }


}
