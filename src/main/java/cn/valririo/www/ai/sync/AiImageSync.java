/*
 * Holds the app's recognition settings and mode checks, and moves learning images between local
 * storage, the cloud and the device behind CalcRodUsbManager. Mode names and matching-algorithm
 * names are read from string resources once, and every check compares them with
 * AppConfig.recognitionMode or AppConfig.matchingAlgorithm; the createRecognizer methods turn the
 * current mode into a model object. Uploads take two steps: an auth request returns an upload URL,
 * a GMT date and an authorization value, and a second step then sends the local file. Downloads
 * fetch images one at a time through Volley's ImageLoader and save them as JPEG. The downloaded
 * images are then zipped with a fixed password and batch-registered on the device. Shared static
 * state includes the zipUploading guard and today's menu and not-for-sale lists, which sync() must
 * load before moveTodayMenuProductToFront and removeNoteSellProducts have anything to act on.
 */
package cn.valririo.www.ai.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.garravan.valririo.sync.entity.SyncApiConfig;
import cn.valririo.www.api.ApiRequests;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.bytes.CalcRodUsbManager;
import cn.valririo.www.db.AiImageDao;
import cn.valririo.www.db.ApiConfigDao;
import cn.valririo.www.db.LearnedListDao;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.JsonApiRequest;
import cn.valririo.www.http.request.StringCallback;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.AiSyncCmd;
import cn.valririo.www.res.R;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.FileUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.ZipUtil;
import cn.valririo.www.util.json.JsonUtil;
import cn.valririo.www.vo.FileAuthSuccessResponse;
import cn.valririo.www.vo.ProductIdentificationConfig;
import cn.valririo.www.vo.ai.AiImageCloud;
import cn.valririo.www.vo.ai.AiProduct;
import cn.valririo.www.vo.ai.AiRespondData;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.garsafen.model.BakeCheckV4Model;
import com.garsafen.model.BakeProducedModel;
import com.garsafen.model.BakeModel;
import com.garsafen.model.CheckModel;
import com.garsafen.model.DishesModel;
import com.garsafen.model.FlowersModel;
import com.garsafen.model.FreshModel;
import com.garsafen.model.PlateModel;
import com.garsafen.model.ModelConfig;
import com.garsafen.model.RetailModel;
import com.garsafen.model.SnackModel;
import com.garsafen.model.V4BaseModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AiImageSync {
    /**
     * Read once when the class loads, falling back to the resource defaults; sync() reads both
     * values again after settings change.
     */
    public static int resolutionWidth = AppSettings.getResolutionWidth(ManagerApp.getInstance().getString(R.string.default_resolution_width));
    public static int resolutionHeight = AppSettings.getResolutionHeight(ManagerApp.getInstance().getString(R.string.default_resolution_height));

    /**
     * Stays null until loadTodayMenuBarcodes finds a stored value stamped with today's date;
     * moveTodayMenuProductToFront compares product categories against it.
     */
    public static List<String> todayMenuBarcodes;
    /**
     * Filled the same way by loadTodayNoteSells; removeNoteSellProducts drops products whose
     * category appears here.
     */
    public static List<String> todayNoteSells;

    /**
     * 缩放照片的路径
     */
    public static final String photoResizePath = ConfigPaths.aiDir + "/photoResize.jpg";
    /**
     * 标签图片保存的地址
     */
    public static final String labelDir = ConfigPaths.aiDir + "/label";
    /**
     * 商品图片保存的地址
     */
    public static final String cutoutProductDir = ConfigPaths.aiDir + "/cutoutProduct";
    /**
     * 新标签目录
     */
    public static final String newLabelDir = ConfigPaths.aiDir + "/newLabel";
    /**
     * 人脸图片
     */
    private static final String faceImagePath = ConfigPaths.aiDir + "face.jpg";
    /**
     * 上传文件夹路径
     */
    private static final String uploadDir = ConfigPaths.aiDir + "upload";
    /**
     * 本地缓存目录
     */
    public static final String localCacheDir = Environment.getExternalStorageDirectory().toString() + "/localCache";
    /**
     * 计算棒图片目录
     */
    public static final String modelPictureDir = Environment.getExternalStorageDirectory().toString() + "/.modelPicture";
    /**
     * 外部存储SD卡目录
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();

    /**
     * Cache written by getProductIdentificationConfig, which sets it back to null when no sync
     * config row exists, so a stale value is never kept.
     */
    public static ProductIdentificationConfig productIdentificationConfig;

    private static boolean uploadFlag = false;

    /**
     * Guards uploadAiImagesZip against overlapping runs. It is set before the background work
     * starts, and it is cleared when that work bails out, throws, or the upload reports a result.
     */
    public static boolean zipUploading = false;

    /**
     * Each mode string comes from resources and is compared with equals, so a mode counts only
     * when it matches the resource text exactly.
     */
    public static final String recognitionModeCount = ManagerApp.getInstance().getString(R.string.recognition_mode_count);
    public static final String recognitionModeBakeCheckV4 = ManagerApp.getInstance().getString(R.string.recognition_mode_bake_check_v4);
    public static final String recognitionModeCheckV4 = ManagerApp.getInstance().getString(R.string.recognition_mode_check_v4);
    public static final String recognitionModeSnackV4 = ManagerApp.getInstance().getString(R.string.recognition_mode_snack_v4);
    public static final String recognitionModeFlowersV1 = ManagerApp.getInstance().getString(R.string.recognition_mode_flowers_v1);
    public static final String recognitionModeFreshV4 = ManagerApp.getInstance().getString(R.string.recognition_mode_fresh_v4);
    public static final String recognitionModePlateV4 = ManagerApp.getInstance().getString(R.string.recognition_mode_plate_v4);
    public static final String recognitionModeDishesV4 = ManagerApp.getInstance().getString(R.string.recognition_mode_dishes_v4);
    public static final String recognitionModeBakeV4 = ManagerApp.getInstance().getString(R.string.recognition_mode_bake_v4);
    public static final String recognitionModeBakeProducedV4 = ManagerApp.getInstance().getString(R.string.recognition_mode_bake_produced_v4);
    public static final String recognitionModeRetail = ManagerApp.getInstance().getString(R.string.recognition_mode_retial);
    public static final String recognitionModeTflite = ManagerApp.getInstance().getString(R.string.recognition_mode_tflite);
    public static final String recognitionModeCalculateRodsFresh2 = ManagerApp.getInstance().getString(R.string.recognition_mode_calculate_rods_fresh_2);
    public static final String recognitionModeCalculateRods2 = ManagerApp.getInstance().getString(R.string.recognition_mode_calculate_rods_2);
    public static final String recognitionModeCalculateRods1 = ManagerApp.getInstance().getString(R.string.recognition_mode_calculate_rods_1);
    public static final String recognitionModeLocalAndroid = ManagerApp.getInstance().getString(R.string.recognition_mode_local_android);
    public static final String recognitionModeLocalHost = ManagerApp.getInstance().getString(R.string.recognition_mode_local_host);
    public static final String recognitionModeQuickCollect = ManagerApp.getInstance().getString(R.string.recognition_mode_quick_collect);
    public static final String recognitionModeNaturalCollect = ManagerApp.getInstance().getString(R.string.recognition_mode_natural_collect);
    public static final String recognitionModeClose = ManagerApp.getInstance().getString(R.string.recognition_mode_close);

    /**
     * Compared with AppConfig.matchingAlgorithm by the isMatchingAlgorithm methods further down.
     */
    public static final String matchingAlgorithmTwo = ManagerApp.getInstance().getString(R.string.matching_algorithm_two);
    public static final String matchingAlgorithmThree = ManagerApp.getInstance().getString(R.string.matching_algorithm_three);
    public static final String matchingAlgorithmOne = ManagerApp.getInstance().getString(R.string.matching_algorithm_one);
	/**
	 * Parses the custom JSON of the first sync config row into a ProductIdentificationConfig and
	 * stores it in the static field. onApiConfigChanged calls this method to refresh the cache.
	 */
	public static ProductIdentificationConfig getProductIdentificationConfig() {
        SyncApiConfig syncApiConfig = getSyncConfig();
        if(syncApiConfig != null){
            ProductIdentificationConfig config = JsonUtil.fromJson(syncApiConfig.getCustomJson(), ProductIdentificationConfig.class);
            productIdentificationConfig = config;
        }else{
            productIdentificationConfig = null;
        }
        return productIdentificationConfig;
    }

    /**
     * 重新读取识别相关设置（设置刷新时调用）
     */
    public static void sync() {
        // The two list loaders only replace their lists when the stored value carries today's
        // date, so a list from an earlier load survives otherwise.
        resolutionWidth = AppSettings.getResolutionWidth(ManagerApp.getInstance().getString(R.string.default_resolution_width));
        resolutionHeight = AppSettings.getResolutionHeight(ManagerApp.getInstance().getString(R.string.default_resolution_height));
        loadTodayMenuBarcodes();
        loadTodayNoteSells();
    }

    /**
     * 接口配置变更后重新读取商品识别配置
     */
    public static void onApiConfigChanged() {
        getProductIdentificationConfig();
    }

    public static SyncApiConfig getSyncConfig(){
        // Only rows whose typeNumber is 1002 are read. When several rows match, the first one
        // returned is used, and null means none was found.
        List<SyncApiConfig> syncApiConfigList = ApiConfigDao.getInstance().queryConfigs("typeNumber=?", new String[]{"1002"});
        if(ListUtil.isNotEmpty(syncApiConfigList)){
            return syncApiConfigList.get(0);
        }
        return null;
    }

    /**
     * onProgress is only fed by uploadAiPicture's byte-count callback; uploadWithAuth never
     * reports progress, so its callers only get onResult.
     */
    public interface UploadListener {
        void onProgress(long percentage);

        void onResult(boolean isSuccess, String msg);
    }

    /**
     * 获取上传授权后上传文件，完成后删除本地文件
     * @param baseUrl 授权接口地址
     * @param fileName 文件名
     * @param filePath 服务器文件目录
     * @param localFilePath     本地文件目录
     * @param uploadListener 上传完成
     */
    private static void uploadWithAuth(String baseUrl,String fileName, String filePath, String localFilePath, UploadListener uploadListener) {
        // Sends an auth request and, on success, passes the returned URL, date and authorization
        // to ApiRequests.uploadFile. Once the auth request is queued, the local file is deleted on
        // every outcome after the listener is told. A file rejected by the precheck is left alone.
        String url = baseUrl;
        File aliFile = new File(localFilePath);
        // A missing path, a directory or a zero-length file fails at once with a null message, and
        // no request is sent.
        if (!aliFile.exists() || !aliFile.isFile() || aliFile.length() <= 0) {
            notifyUploadResult(uploadListener,false, null);
            return;
        }
        // The shared paramCache is copied so the per-call FilePath and FileName keys never leak
        // into other requests.
        HashMap<String, Object> tag = new HashMap<>(ApiUrls.paramCache);
        tag.put("FilePath", filePath);
        tag.put("FileName", fileName);
        JsonApiRequest uploadAiLogRequest = new JsonApiRequest<>(url, tag, null, 1212, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                FileAuthSuccessResponse response = JsonUtil.fromJson(apiRespondData.getRaw(), FileAuthSuccessResponse.class);

                if(response != null){
                    FileAuthSuccessResponse.Result result = response.getResult();
                    if(result != null) {
                        AppLog.printJoined("dev---->", "result.getUploadUrl() == " + result.getUploadUrl());
                        ApiRequests.uploadFile(result.getUploadUrl(), localFilePath, null,
                                result.getGmtDate(), result.getAuthorization(), new ApiCallback() {
                                    @Override
                                    public void success(ApiRespondData apiRespondData) {
                                        AppLog.printJoined("dev---->", "上传成功？ == " + apiRespondData.isSuccess());
                                        // Passes on whatever isSuccess the upload response
                                        // carries, in both the success and the error callback, and
                                        // only then deletes the file.
                                        notifyUploadResult(uploadListener,apiRespondData.isSuccess(), apiRespondData.getVolleyErrorMessage());
                                        FileUtil.deleteFileByPath(localFilePath);
                                    }

                                    @Override
                                    public void error(ApiRespondData apiRespondData) {
                                        AppLog.printJoined("dev---->", "上传成功？ == " + apiRespondData.isSuccess());
                                        notifyUploadResult(uploadListener, apiRespondData.isSuccess(),apiRespondData.getVolleyErrorMessage());
                                        FileUtil.deleteFileByPath(localFilePath);
                                    }
                                });
                    }else{
                        // An auth reply without a result counts as a failure, and the file is
                        // still removed.
                        notifyUploadResult(uploadListener, false, apiRespondData.getVolleyErrorMessage());
                        FileUtil.deleteFileByPath(localFilePath);
                    }
                }else{
                    notifyUploadResult(uploadListener, false, apiRespondData.getVolleyErrorMessage());
                    FileUtil.deleteFileByPath(localFilePath);
                }
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                notifyUploadResult(uploadListener, false, apiRespondData.getVolleyErrorMessage());
                FileUtil.deleteFileByPath(localFilePath);
            }
        });
        ManagerApp.getRequestQueue().add(uploadAiLogRequest);
    }

    /**
     * Synchronized on the class, so results coming from different threads reach listeners one at a
     * time. A null listener is simply skipped.
     */
    private synchronized static void notifyUploadResult(UploadListener uploadListener, boolean isSuccess, String volleyErrorMessage) {
        if(uploadListener != null) {
            uploadListener.onResult(isSuccess, volleyErrorMessage);
        }
    }

    /**
     * 获取上传授权/上传文件/删除本地文件
     *
     * @param resume   上传完成后是否删除本地文件
     * @param expireInSeconds    上传超时时间
     * @param fileName 文件名
     * @param filePath 服务器文件目录
     * @param localFilePath     本地文件目录
     * @param uploadListener 上传完成
     */
    public static void uploadAiPicture(boolean resume, int expireInSeconds, String fileName, String filePath, String localFilePath, UploadListener uploadListener) {
        // Uses its own auth endpoint. The local file is deleted only after the upload step reports
        // a result, and only when resume is true; failures before that point keep the file and are
        // also logged through ErrorReporter.
        String url = ApiUrls.joinUrl(ApiUrls.storeApiUrl, "pos/v1_02/UpyunUpload/AiRestApiAuthCode");
        File aliFile = new File(localFilePath);
        if (!aliFile.exists() || !aliFile.isFile() || aliFile.length() <= 0) {
            notifyUploadResult(uploadListener,false, null);
            return;
        }
        HashMap<String, Object> tag = new HashMap<>(ApiUrls.paramCache);
        tag.put("FilePath", filePath);
        tag.put("FileName", fileName);
        JsonApiRequest uploadAiLogRequest = new JsonApiRequest<>(url, tag, null, 701, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                FileAuthSuccessResponse response = JsonUtil.fromJson(apiRespondData.getRaw(), FileAuthSuccessResponse.class);
                if(response != null){
                    FileAuthSuccessResponse.Result result = response.getResult();
                    if(result != null){
                        AppLog.printJoined("dev---->", "result.getUploadUrl() == " + result.getUploadUrl() +
                                " getGmtDate = " + result.getGmtDate() +
                                "  getAuthorization = " + result.getAuthorization());
                        final com.i.a.a.a_2 resumeUpload = new com.i.a.a.a_2(result.getUploadUrl(),
                                result.getGmtDate(), result.getAuthorization());
                        resumeUpload.setTimeout(expireInSeconds);
                        resumeUpload.a(new com.i.a.c.b_2() {
                            @Override
                            public void c(long bytesDone, long bytesTotal) {

                                // Progress is skipped when the total is 0 to avoid dividing by
                                // zero. Otherwise it is integer math: 512 of 2048 bytes gives 25,
                                // and 1 of 3 gives 33 because the remainder is dropped.
                                if (bytesTotal != 0) {
                                    if(uploadListener != null) {
                                        uploadListener.onProgress(bytesDone * 100 / bytesTotal);
                                    }
                                    AppLog.printLong("dev---->resumeUpload.." + (bytesDone * 100 / bytesTotal) + "%");
                                    AppLog.printLong("dev---->resumeUpload.." + bytesDone + "::" + bytesTotal);
                                }
                            }
                        });
                        resumeUpload.a(aliFile, null, new com.i.a.c.a_2() {
                            @Override
                            public void b(boolean isSuccess, String errorMessage) {
                                AppLog.printLong("dev---->resumeUpload.." + isSuccess + ":" + errorMessage);
                                if(uploadListener != null){
                                    uploadListener.onResult(isSuccess, errorMessage);
                                }
                                // With resume set, the file is deleted whether or not the upload
                                // succeeded.
                                if(resume){
                                    FileUtil.deleteFileByPath(localFilePath);
                                }
                            }
                        });
                    }else{
                        ErrorReporter.getInstance().log("calculateRodsPicturesUpload " + apiRespondData.getVolleyErrorMessage());
                        notifyUploadResult(uploadListener,false, apiRespondData.getVolleyErrorMessage());
                    }

                }else{
                    ErrorReporter.getInstance().log("calculateRodsPicturesUpload " + apiRespondData.getVolleyErrorMessage());
                    notifyUploadResult(uploadListener,false, apiRespondData.getVolleyErrorMessage());
                }
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                ErrorReporter.getInstance().log("calculateRodsPicturesUpload " + apiRespondData.getVolleyErrorMessage());
                notifyUploadResult(uploadListener, false,apiRespondData.getVolleyErrorMessage());
            }
        });
        // Volley waits 15000 ms, retries once, and with a backoff multiplier of 0 the retry uses
        // the same 15000 ms timeout.
        uploadAiLogRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 5000, 1, 0.0f));
        ManagerApp.getRequestQueue().add(uploadAiLogRequest);
    }

    /**
     * 获取上传授权/上传文件/删除本地文件
     *
     * @param fileName 文件名
     * @param localFilePath     本地文件目录
     * @param filePath 服务器文件目录
     * @param uploadListener 上传完成
     */
    public static void uploadAiLog(String fileName, String localFilePath, String filePath, UploadListener uploadListener) {
        // The wrapper drops progress and forwards only the result. uploadWithAuth deletes the log
        // file after the result is forwarded.
        String url = ApiUrls.joinUrl(ApiUrls.storeApiUrl, "pos/v1_02/UpyunUpload/AiLogRestApiAuthCode");
        uploadWithAuth(url,fileName, filePath, localFilePath, new UploadListener() {
            @Override
            public void onProgress(long percentage) {

            }
            @Override
            public void onResult(boolean isSuccess, String msg) {
                if(uploadListener != null){
                    uploadListener.onResult(isSuccess, msg);
                }
            }
        });
    }

    /**
     * 压缩文件夹并上传
     */
    public static void uploadAiImagesZip(String uid) {
        // A second command arriving while a zip upload runs gets status -1 stored for its uid and
        // returns without notifying the client.
        if(zipUploading){
            LearnedListDao.getInstance().updateStatus(uid, -1);
            return;
        }
        // The flag is set on the calling thread before the work is queued, so a call made right
        // after this one is already rejected.
        zipUploading = true;
        // Status 10 is sent first. Later in this method, 20 goes with the success message and 30
        // with failure messages.
        AiStudyReporter.notifyClient(uid, 10, "");

        ErrorReporter.getInstance().log("aitools=======sync接收到zip包上传指令.....开始上传");
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    AppLog.printLong("dev---->开始压缩");
                    // Only plain files directly inside modelPictureDir are zipped; subdirectories
                    // are skipped by the isFile check below.
                    String filePath = modelPictureDir;
                    File f = new File(filePath);
                    if (!f.exists() || !f.isDirectory()) {
                        LearnedListDao.getInstance().updateStatus(uid, -1);
                        AiStudyReporter.notifyClient(uid, 30, "本地学习列表为空");
                        ErrorReporter.getInstance().log("aitools=======找不到zip包");
                        zipUploading = false;
                        return;
                    }
                    ErrorReporter.getInstance().log("aitools=======客户端正在压缩zip包...");

                    File[] fileList = f.listFiles();
                    if(fileList.length > 0){
                        // 描述要生成的zip文件
                        String zipFile = ConfigPaths.aiDir + "aiImages.zip";
                        //ZipOutputStream类：完成文件或文件夹的压缩
                        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
                        try {
                            for (File file : fileList) {
                                if(file.isFile()){
                                    // Entries carry only the file name, so the archive is flat.
                                    // Names cannot clash because every file comes from one
                                    // directory.
                                    ZipEntry ze = new ZipEntry(file.getName());
                                    FileInputStream in = new FileInputStream(file);
                                    try {
                                        out.putNextEntry(ze);
                                        // Copies through a 4 KB buffer until read returns -1.
                                        // closeEntry must come before the next putNextEntry.
                                        byte[] b = new byte[1024 * 4];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            out.write(b, 0, len);
                                        }
                                        out.closeEntry();
                                    } finally {
                                        // Each input stream is closed even when writing the entry
                                        // throws.
                                        in.close();
                                    }
                                    AppLog.printLong("dev---->压缩中 = " + file.getAbsolutePath());
                                }
                            }
                            // 完成压缩并关闭流
                            out.finish();
                        } finally {
                            // finish writes the archive's central directory; close in finally
                            // releases the file even if zipping failed.
                            out.close();
                        }
                        ErrorReporter.getInstance().log("aitools=======压缩zip包完成，耗时：", System.currentTimeMillis() - startTime);
                        // resume is true, so the zip is deleted after the result, with a
                        // 180-second timeout. For account "ShopA" and device uid "D1", the server
                        // folder is "/calculateRodsPictures/shopa/D1/".
                        uploadAiPicture(true, 180, "aiImages.zip", "/calculateRodsPictures/" + RamStatic.valririoAccount.getAccount().toLowerCase() + File.separator + DeviceUtil.getLocalDeviceUid() + File.separator, zipFile, new UploadListener() {
                            @Override
                            public void onProgress(long percentage) {

                            }
                            @Override
                            public void onResult(boolean isSuccess, String msg) {
                                // The stored status becomes 1 on both outcomes, while the client
                                // gets 20 or 30 depending on isSuccess. Clearing the flag lets the
                                // next zip command run.
                                LearnedListDao.getInstance().updateStatus(uid, 1);
                                AiStudyReporter.notifyClient(uid, isSuccess ? 20 : 30, isSuccess ? "回传成功" : "回传失败:" + msg);
                                zipUploading = false;
                                ErrorReporter.getInstance().log("aitools=======zip包回传成功？", isSuccess, " msg = ", msg);
                            }
                        });
                    }else{
                        // An empty directory notifies 30 but leaves the stored status for this uid
                        // unchanged.
                        AiStudyReporter.notifyClient(uid, 30, "本地学习列表为空");
                        zipUploading = false;
                    }
                } catch (Exception e) {
                    // Any exception during zipping only clears the flag. No client notice or
                    // status update is sent from here.
                    e.printStackTrace();
                    zipUploading = false;
                }
            }
        });
    }
    /**
     * 删除本地计算棒图片
     */
    public synchronized static void deleteCalculateRodsPictures(String uid, List<String> imageIds) {
        // Works only while CalcRodUsbManager reports a connection. When offline, the client gets
        // status 10 and nothing is stored. The class lock covers only dispatching the call, not
        // the async callbacks.
        if(CalcRodUsbManager.getInstance().isConnected()){
            AiSyncVerifier.syncIds(imageIds, true, new StringCallback() {
                @Override
                public void success() {
                    LearnedListDao.getInstance().updateStatus(uid, 1);
                    AiStudyReporter.notifyClient(uid, 20, "执行删除成功");
                }
                @Override
                public void error(String msg) {
                    AiStudyReporter.notifyClient(uid, 30, "执行删除失败：" + msg);
                }
            });
        }else{
            AiStudyReporter.notifyClient(uid, 10, "计算棒离线，等待计算棒连接后执行");
        }
    }

    /**
     * 解压已下载的压缩包
     *
     */
    public static void downloadAndUnzipImages(CalcRodUsbManager.ResultCallback resultCallback) {
        // Reads a zip that must already be in ConfigPaths.downloadDir, and does all its work on
        // the executor thread.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                AppLog.printLong("dev---->upZip4j: start");
                File downloadedFile = new File(ConfigPaths.downloadDir + "aiImages.zip");
                // A missing or empty zip is reported as an error, and an empty file is deleted
                // first.
                if (downloadedFile.exists() && downloadedFile.length() > 0) {
                    File aiImagePic = new File(modelPictureDir);
                    try {
                        if(!aiImagePic.exists()){
                            // mkdir creates only the last directory level, so the external storage
                            // root must already exist.
                            aiImagePic.mkdir();
                        }
                        net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(downloadedFile);
                        // Entry names are decoded as GBK, so names written in that encoding
                        // extract under their intended names.
                        zipFile.setCharset(Charset.forName("GBK"));

                        // A corrupt archive is turned into a ZipException so it goes through the
                        // same delete-and-report path as extraction errors.
                        if (!zipFile.isValidZipFile()) {
                            throw new net.lingala.zip4j.exception.ZipException("压缩文件不合法,可能被损坏.");
                        }
                        if (zipFile.isEncrypted()) {
                            // The password is set only for encrypted archives. It is the same
                            // literal that registerAiImages uses when zipping.
                            zipFile.setPassword("ZIP_PASSWORD".toCharArray());
                        }
                        zipFile.extractAll(aiImagePic.getAbsolutePath());
                        AppLog.printLong("dev---->upZip4j: 解压成功 耗时：" + (System.currentTimeMillis() - time));
                        // Every file now in the directory is registered in AiImageDao, including
                        // those that were there before this extraction. The callback runs before
                        // the zip is removed.
                        File[] files = aiImagePic.listFiles();
                        for (File file : files) {
                            AiImageDao.getInstance().insertImage(file.getName());
                        }
                        resultCallback.onSuccess(null);
                        if(downloadedFile.exists()) {
                            downloadedFile.delete();
                        }
                    } catch (net.lingala.zip4j.exception.ZipException e) {
                        // On a ZipException the zip is deleted before the message is handed to
                        // resultCallback.error.
                        AppLog.printLong("dev---->upZip4j: 异常:" + e);
                        if(downloadedFile.exists()) {
                            downloadedFile.delete();
                        }
                        resultCallback.error(e.toString());
                    }
                } else {
                    if(downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                    AppLog.printLong("dev---->找不到该压缩包：" + downloadedFile.getAbsolutePath());
                    resultCallback.error("找不到下载的压缩包");
                }
            }
        });
    }

    /**
     * 下载图片并保存到本地
     */
    public static synchronized void downloadImage(String path, String url, StringCallback listener) {
        // Volley's ImageLoader must be called on the main thread, so the request is posted to the
        // app handler. The class lock guards only the posting step.
        ManagerApp.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 获取图片
                ImageLoader imageLoader = ManagerApp.getImageLoader();
                imageLoader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                        // 放在非UI线程保存
                        if (response.getBitmap() != null) {
                            ExecutorHolder.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    AppLog.printLong("dev---->onResponse: " + response.getRequestUrl());
                                    try {
                                        AppLog.printLong("dev---->currentThread 图片下载成功 = " + Thread.currentThread().getName());
                                        FileOutputStream fileOutputStream = new FileOutputStream(path);
                                        //将Bitmap压缩成JPEG编码，质量为100%存储
                                        response.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                        //关闭文件流
                                        fileOutputStream.close();
                                        AppLog.printLong("dev---->图片本地保存成功：" + path);
                                    } catch (Exception ex) {
                                        // Returning here keeps success from also being called
                                        // after an error.
                                        listener.error(ex.toString());
                                        return;
                                    }
                                    listener.success();
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Used when Volley passes no error object.
                        String message = "picture download error";
                        if (error != null && error.toString() != null) {
                            message = error.toString();
                        }
                        AppLog.printLong("dev---->onErrorResponse error");
                        listener.error(message);
                    }
                });
            }
        });
    }


    /**
     * 递归下载云端的计算棒图片
     */
    public synchronized static void downloadPicturesRecursive(AiSyncCmd command, List<String> pictureNames, List<String> localPaths) {
        // Takes names from the front of the caller's list, so the list is emptied as it goes. Each
        // download's callback starts the next one, so downloads run one after another. Failed
        // downloads are skipped, and successful paths gather in localPaths. When no names remain,
        // the collected files are registered; the status becomes 1 on success and -1 on failure.
        if (ListUtil.isNotEmpty(pictureNames)) {
            String pictureName = pictureNames.remove(0);
            // The cloud URL is built from the account name in lower case, the handAdd folder and
            // the picture name.
            String clodUrl = "https://files.example/calculateRodsPictures/"+RamStatic.valririoAccount.getAccount().toLowerCase()+"/handAdd/" + pictureName;
            String filePath = modelPictureDir + File.separator + pictureName;
            // A name such as "../x.jpg" resolves outside modelPictureDir, so it is logged and
            // skipped, and the recursion moves on to the next name.
            if (!isInsideDir(modelPictureDir, filePath)) {
                AppLog.printLong("dev---->图片名称不合法 = " + pictureName);
                downloadPicturesRecursive(command, pictureNames, localPaths);
                return;
            }
            AppLog.printLong("dev---->下载 imgUrl = " + clodUrl);
            downloadImage(filePath, clodUrl, new StringCallback() {
                @Override
                public void success() {
                    localPaths.add(filePath);
                    downloadPicturesRecursive(command, pictureNames, localPaths);
                }

                @Override
                public void error(String errorMessage) {
                    downloadPicturesRecursive(command, pictureNames, localPaths);
                }
            });
        } else {
            registerAiImages(localPaths, new StringCallback() {
                @Override
                public void success() {
                    LearnedListDao.getInstance().updateStatus(command.getUid(), 1);
                }

                @Override
                public void error(String errorMessage) {
                    LearnedListDao.getInstance().updateStatus(command.getUid(), -1);
                }
            });
        }
    }

    /**
     * 登记自学习压缩包，登记完毕后删除
     */
    public static void registerAiImages(List<String> localPaths, StringCallback callback){
        // Nothing downloaded counts as success, so the caller stores status 1 without contacting
        // the device.
        if(ListUtil.isEmpty(localPaths)){
            callback.success();
            return;
        }

        String zipFile = externalStorageDir + File.separator + "aiImages.zip";
        File file = new File(zipFile);
        // An old zip is removed first so the new archive holds only this batch.
        if (file.exists()) {
            file.delete();
        }
        // The files are zipped with the fixed password and sent as one batch to CalcRodUsbManager.
        // The zip is deleted on both outcomes before the callback runs, and a zipping failure is
        // reported without contacting the device.
        if (ZipUtil.zipWithPassword(localPaths, zipFile,"ZIP_PASSWORD")) {
            AppLog.printLong("dev---->压缩成功");
            File zipF = new File(zipFile);
            CalcRodUsbManager.getInstance().batchRegister(zipF, new CalcRodUsbManager.ResultCallback() {
                @Override
                public void onSuccess(AiRespondData data) {
                    AppLog.printLong("dev---->批量注册图片计算棒 成功");
                    if(zipF.exists()) {
                        zipF.delete();
                    }
                    callback.success();
                }

                @Override
                public void error(String error) {
                    if(zipF.exists()) {
                        zipF.delete();
                    }
                    AppLog.printLong("dev---->批量注册图片计算棒 失败");
                    callback.error(error);
                }

            });
        }else{
            callback.error("压缩异常");
        }
    }

    /**
     * 判断当前是否为计算棒1模式
     */
    public static boolean isModeCalculateRods1(){
        // Calling equals on the constant keeps this false, rather than throwing, when no mode is
        // set.
        return recognitionModeCalculateRods1.equals(AppConfig.recognitionMode);
    }

    /**
     * 训练主机：计算棒模式，执行学习图片的回传、删除与下发指令
     */
    public static boolean isTrainingHost() {
        // Covers the same three modes that isModeCalculateRods checks.
        return isModeCalculateRods1() || isModeCalculateRods2() || isModeCalculateRodsFresh2();
    }

    /**
     * 识别客户端：本地识别4.0，执行学习列表的备份与恢复指令
     */
    public static boolean isRecognitionClient() {
        // Client status currently means exactly the nine modes listed in isModeCloudRecognition.
        return isModeCloudRecognition();
    }

    public static boolean isModeCalculateRods2(){
        return recognitionModeCalculateRods2.equals(AppConfig.recognitionMode);
    }

    public static boolean isModeCloudRecognition(){
        // Nine modes count here. Retail, tflite, the three compute modes, the local modes and the
        // collect modes all return false.
        return recognitionModeBakeV4.equals(AppConfig.recognitionMode) ||
                recognitionModeBakeProducedV4.equals(AppConfig.recognitionMode) ||
                recognitionModeDishesV4.equals(AppConfig.recognitionMode) ||
                recognitionModePlateV4.equals(AppConfig.recognitionMode) ||
                recognitionModeFreshV4.equals(AppConfig.recognitionMode) ||
                recognitionModeSnackV4.equals(AppConfig.recognitionMode) ||
                recognitionModeBakeCheckV4.equals(AppConfig.recognitionMode) ||
                recognitionModeCheckV4.equals(AppConfig.recognitionMode) ||
                recognitionModeFlowersV1.equals(AppConfig.recognitionMode);
    }

    public static boolean isModeBakeV4(){
        return recognitionModeBakeV4.equals(AppConfig.recognitionMode);
    }
    public static boolean isModeBakeProducedV4(){
        return recognitionModeBakeProducedV4.equals(AppConfig.recognitionMode);
    }
    public static boolean isModeDishesV4(){
        return recognitionModeDishesV4.equals(AppConfig.recognitionMode);
    }
    public static boolean isModePlateV4(){
        return recognitionModePlateV4.equals(AppConfig.recognitionMode);
    }
    public static boolean isModeFreshV4(){
        return recognitionModeFreshV4.equals(AppConfig.recognitionMode);
    }
    public static boolean isModeBakeCheckV4(){
        return recognitionModeBakeCheckV4.equals(AppConfig.recognitionMode);
    }
    public static boolean isModeCheckV4(){
        return recognitionModeCheckV4.equals(AppConfig.recognitionMode);
    }

    public static boolean isModeFlowersV1(){
        return recognitionModeFlowersV1.equals(AppConfig.recognitionMode);
    }

    public static boolean isModeSnackV4(){
        return recognitionModeSnackV4.equals(AppConfig.recognitionMode);
    }

    /**
     * Uses the application context, and the first matching mode decides the model. The checks
     * cover the same nine modes as isModeCloudRecognition, so every other mode, retail included,
     * gets null.
     */
    public static V4BaseModel createRecognizer() {
        ManagerApp context = ManagerApp.getInstance();
        return isModeDishesV4() ? new DishesModel(context) :
                isModeBakeV4() ? new BakeModel(context):
                isModeBakeProducedV4() ? new BakeProducedModel(context) :
                isModePlateV4() ? new PlateModel(context) :
                isModeFreshV4() ? new FreshModel(context):
                isModeFlowersV1() ? new FlowersModel(context):
                isModeSnackV4() ? new SnackModel(context):
                isModeBakeCheckV4() ? new BakeCheckV4Model(context):
                isModeCheckV4() ? new CheckModel(context) :
                isModeCheckV4() ? new CheckModel(context) :
                null;
    }

    /**
     * Unlike createRecognizer, this also covers retail mode and builds the model with the caller's
     * context. It returns the wider ModelConfig type.
     */
    public static ModelConfig createRecognizerForContext(Context context) {
        // Any mode other than these ten gets null, so callers must handle null. RetailModel also
        // receives the version stored in AppSettings.
        return isModeDishesV4() ? new DishesModel(context) :
                isModeBakeV4() ? new BakeModel(context):
                isModeBakeProducedV4() ? new BakeProducedModel(context) :
                isModePlateV4() ? new PlateModel(context):
                isModeFreshV4() ? new FreshModel(context) :
                isModeSnackV4() ? new SnackModel(context) :
                isModeRetail() ? new RetailModel(AppSettings.getRetailModelVersion(), context) :
                isModeFlowersV1() ? new FlowersModel(context):
                isModeBakeCheckV4() ? new BakeCheckV4Model(context):
                isModeCheckV4() ? new CheckModel(context) :
                null;
    }

    public static boolean isModeCalculateRodsFresh2(){
        return recognitionModeCalculateRodsFresh2.equals(AppConfig.recognitionMode);
    }

    public static boolean isModeRetail(){
        return recognitionModeRetail.equals(AppConfig.recognitionMode);
    }

    public static boolean isModeTflite(){
        return recognitionModeTflite.equals(AppConfig.recognitionMode);
    }

    /**
     * 判断当前是否为计算棒模式
     */
    public static boolean isModeCalculateRods(){
        // This calls equals on AppConfig.recognitionMode itself, so the mode must already be set
        // when it is called.
        return AppConfig.recognitionMode.equals(recognitionModeCalculateRodsFresh2) ||
                AppConfig.recognitionMode.equals(recognitionModeCalculateRods2) ||
                AppConfig.recognitionMode.equals(recognitionModeCalculateRods1);
    }

    /**
     * 计算是否开启了识别模式（非关闭、自然采集、快速采集）
     */
    public static boolean isModeRecognitionActive(){
        // A null mode counts as inactive. Every mode other than close, natural collect and quick
        // collect, including the local and compute modes, counts as active.
        return AppConfig.recognitionMode != null &&
                !AppConfig.recognitionMode.equals(recognitionModeClose) &&
                !AppConfig.recognitionMode.equals(recognitionModeNaturalCollect) &&
                !AppConfig.recognitionMode.equals(recognitionModeQuickCollect);
    }

    /**
     * 判断当前是否为关闭
     */
    public static boolean isModeClose(){
        // Like isModeCalculateRods, this expects AppConfig.recognitionMode to be non-null.
        return AppConfig.recognitionMode.equals(recognitionModeClose);
    }

    /**
     * 判断当前计算棒匹配算法是否为算法二
     */
    public static boolean isMatchingAlgorithmTwo(){
        // The three algorithm checks call equals on the constant, so an unset algorithm just
        // returns false.
        return matchingAlgorithmTwo.equals(AppConfig.matchingAlgorithm);
    }


    public static boolean isMatchingAlgorithmThree(){
        return matchingAlgorithmThree.equals(AppConfig.matchingAlgorithm);
    }


    public static boolean isMatchingAlgorithmOne(){
        return matchingAlgorithmOne.equals(AppConfig.matchingAlgorithm);
    }

    public static boolean pendingFlag = false;

    public static void downloadProductImage(AiImageCloud aiImageCloud, StringCallback callback){
        // The file is named by the image id alone. Ids that resolve outside modelPictureDir are
        // rejected before any network call.
        String path = modelPictureDir + File.separator + aiImageCloud.getImageId();
        if (!isInsideDir(modelPictureDir, path)) {
            callback.error("invalid image id: " + aiImageCloud.getImageId());
            return;
        }
        File file = new File(path);
        // Any existing file counts as already downloaded, and its content is not checked.
        if(!file.exists()){
            // The cloud URL is built from the aistudyproductimage folder, the collecting user's id
            // and the image id.
            String clodUrl = "https://files.example/aistudyproductimage/" + aiImageCloud.getCollectUserId()+File.separator + aiImageCloud.getImageId();
            AppLog.printLong("dev---->本地不存在 需下载 imgUrl = " + clodUrl);
            AiImageSync.downloadImage(path, clodUrl, new StringCallback() {
                @Override
                public void success() {
                    callback.success();
                }

                @Override
                public void error(String errorMessage) {
                    callback.error(errorMessage);
                }
            });
        }else{
            callback.success();
        }
    }

    /**
     * Compares canonical paths, so "..", "." and links are resolved first. The trailing separator
     * keeps a sibling such as "/sdcard/.modelPictureX/a" from passing as inside
     * "/sdcard/.modelPicture"; the directory itself also fails. If resolving either path throws an
     * IOException, the answer is false.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Moves only the first product whose category is on today's menu to index 0, changing the list
     * in place; for example [A, B, C] with B on the menu becomes [B, A, C]. Leaving the loop right
     * after the removal keeps the for-each from continuing over a list it has just modified.
     */
    public static void moveTodayMenuProductToFront(List<AiProduct> aiProducts) {
        if(ListUtil.isNotEmpty(aiProducts) && ListUtil.isNotEmpty(AiImageSync.todayMenuBarcodes)){
            AiProduct target = null;
            for (AiProduct aiProduct : aiProducts) {
                if(AiImageSync.todayMenuBarcodes.contains(aiProduct.getCategory())){
                    aiProducts.remove(aiProduct);
                    target = aiProduct;
                    break;
                }
            }
            if(target != null){
                aiProducts.add(0, target);
            }
        }
    }

    /**
     * Matches are collected first and removed after the loop, so the list is never changed while
     * it is being iterated. For example [A, B] with A not for sale becomes [B].
     */
    public static List<AiProduct> removeNoteSellProducts(List<AiProduct> aiProducts) {
        if(ListUtil.isNotEmpty(aiProducts) && ListUtil.isNotEmpty(AiImageSync.todayNoteSells)){
            List<AiProduct> remove = null;
            for (AiProduct aiProduct : aiProducts) {
                if(AiImageSync.todayNoteSells.contains(aiProduct.getCategory())){
                    // The remove list is created only on the first match, so most calls allocate
                    // nothing.
                    if(ListUtil.isEmpty(remove)){
                        remove = new ArrayList<>();
                    }
                    remove.add(aiProduct);
                }
            }
            if(ListUtil.isNotEmpty(remove)){
                aiProducts.removeAll(remove);
            }
            if(ListUtil.isEmpty(aiProducts)){
                // A list left empty is swapped for a fresh empty list, so callers should use the
                // return value rather than their own reference.
                aiProducts = new ArrayList<>(1);
            }
        }
        return aiProducts;
    }

    public static void loadTodayMenuBarcodes() {
        // The stored value has the form "date,barcode,barcode...". With "D,123,456", where D
        // equals DateUtil.getNowDateCompact(), the list becomes [123, 456]; with any other date,
        // the earlier list is kept.
        String todayMenuValue = AppSettings.getTodayMenuValue();
        if(StringUtil.isStringNotNull(todayMenuValue)){
            String[] split = todayMenuValue.split(",");
            String date = split[0];
            if(DateUtil.getNowDateCompact().equals(date)){
                todayMenuBarcodes = new ArrayList<>(split.length);
                for (int i = 0; i < split.length; i++) {
                    if(i != 0){
                        todayMenuBarcodes.add(split[i]);
                    }
                }
                AppLog.printLong("dev---->todayMenubarcodes.size() = "+todayMenuBarcodes.size());
            }
        }
    }

    public static void loadTodayNoteSells() {
        // Same format and same date rule as the menu value, feeding todayNoteSells instead.
        String todayNotSellValue = AppSettings.getTodayNotSell();
        if(StringUtil.isStringNotNull(todayNotSellValue)){
            String[] split = todayNotSellValue.split(",");
            String date = split[0];
            if(DateUtil.getNowDateCompact().equals(date)){
                todayNoteSells = new ArrayList<>(split.length);
                for (int i = 0; i < split.length; i++) {
                    if(i != 0){
                        todayNoteSells.add(split[i]);
                    }
                }
                AppLog.printLong("dev---->todayNoteSells.size() = "+todayNoteSells.size());
            }
        }
    }
}
