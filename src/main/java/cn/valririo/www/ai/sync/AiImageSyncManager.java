/*
 * Synchronizes the AI product-image learning list from the store API into AiImageCloudDao and the
 * recognizer backends. startSync guards each run with the static syncRunning flag, moves the work
 * onto the shared executor, and picks a path: retail mode pages through fetchImagePage (50 rows
 * per page) and computes features per image in extractCloudFeatures; the other path pages through
 * fetchLearnPage (20 rows per page), downloads files with downloadImages and registers them via
 * AiImageSync.registerAiImages. Pages and list items are chained through callbacks rather than
 * loops, and each list is consumed by removing its head, so lists passed in are emptied. The
 * deletion helpers use the same head-removal recursion, and syncStudyImages reconciles a given id
 * set with local records before rerunning startSync through finishSync.
 */
package cn.valririo.www.ai.sync;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.bytes.CalcRodUsbManager;
import cn.valririo.www.db.AiImageCloudDao;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.hangorder.RetailSettings;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.request.StringCallback;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.AiEvent;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ToastEvent;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ai.AiImage;
import cn.valririo.www.vo.ai.AiImageCloud;
import cn.valririo.www.vo.ai.AiImageResponse;
import cn.valririo.www.vo.ai.AiRespondData;

import com.garsafen.AIRecognizer;
import com.garsafen.RecognitionRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI 商品图片同步管理器。
 *
 * <p>通过 {@link BusProvider} 抛出学习列表同步成功事件 / Toast 消息。</p>
 */
public class AiImageSyncManager {

    /**
     * AI 商品图片同步防重复标志（同一时刻只允许有一个人去主动调用同步方法）。
     */
    public static boolean syncRunning = false;

    // 是否强制提取特征值
    private static boolean forceExtract = false;

    private static boolean featureBusy = false;

    /**
     * 获取云图列表
     */
    public static void startSync(final StringCallback callback) {
        // The flag is tested and set on the caller's thread before any work is queued, so a second
        // call made during a run fails at once instead of waiting; every finishing path below
        // resets it to false, otherwise all later syncs would be refused.
        if (syncRunning) {
            callback.error("正在同步中");
            return;
        }
        syncRunning = true;
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Images are stored as files named by image id inside modelPictureDir, so the
                // folder is created first; mkdir makes only the last directory level and its
                // result is ignored.
                File folder = new File(AiImageSync.modelPictureDir);
                if (!folder.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    folder.mkdir();
                }
                // Read once and handed unchanged to every page request of this run, so all pages
                // use the same incremental window; a null or empty value means the lastQueryTime
                // parameter is left out of the requests.
                String lastQueryTime = AiImageCloudDao.getInstance().getLastQueryTime();
                if (AiImageSync.isModeRetail()) {
                    // If the retail recognizer is not ready the task returns here without starting
                    // any request, so syncRunning has to be cleared on this path as well.
                    if (RecognitionRegistry.INSTANCE.getRetailRecognition() == null || RecognitionRegistry.INSTANCE.getRetailRecognition().getRecognizer() == null) {
                        syncRunning = false;
                        callback.error("未初始化，请尝试重启");
                        AppLog.printLong("dev---->模型未初始化，无法处理数据同步");
                        return;
                    }
                    // The recognizer stays marked busy for the whole paged run; both the success
                    // and error callbacks below clear it again.
                    RecognitionRegistry.INSTANCE.getRetailRecognition().setBusy(true);
                    // forceExtract is static and is read by extractCloudFeatures for each image of
                    // this run; when local extraction is enabled, features sent by the cloud are
                    // recomputed instead of reused.
                    forceExtract = RetailSettings.isRetailFeatureLocal();
                    // 从第一页开始获取数据，每页50条，每获取一页就提取特征值
                    fetchImagePage(1, lastQueryTime, new StringCallback() {

                        @Override
                        public void success() {
                            syncRunning = false;
                            // A plain String is posted on the bus as the completion notice, while
                            // errors are posted as ToastEvent.
                            BusProvider.getInstance().post("学习列表同步成功");
                            RecognitionRegistry.INSTANCE.getRetailRecognition().setBusy(false);
                            callback.success();
                        }

                        @Override
                        public void error(String error) {
                            BusProvider.getInstance().post(new ToastEvent(error));
                            syncRunning = false;
                            RecognitionRegistry.INSTANCE.getRetailRecognition().setBusy(false);
                            callback.error(error);
                        }
                    });
                } else {
                    // 下载并注册图片，不提取特征值
                    fetchLearnPage(1, lastQueryTime, new StringCallback() {

                        @Override
                        public void success() {
                            syncRunning = false;
                            BusProvider.getInstance().post("学习列表同步成功");
                            callback.success();
                        }

                        @Override
                        public void error(String error) {
                            BusProvider.getInstance().post(new ToastEvent(error));
                            syncRunning = false;
                            callback.error(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * 递归获取  包含ImageId的云图的分页列表
     */
    private static void fetchImagePage(final int page, final String lastQueryTime, final StringCallback callback) {
        // Same endpoint as fetchLearnPage but with pageSize 50; params start as a copy of
        // ApiUrls.paramCache so the per-request keys do not touch the shared map.
        String url = ApiUrls.joinUrl(ApiUrls.storeApiUrl, "pos/v1/Product/LoadAiImages");
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("account", RamStatic.valririoAccount.getAccount());
        params.put("pageIndex", page);
        params.put("pageSize", 50);
        if (StringUtil.isStringNotNull(lastQueryTime)) {
            params.put("lastQueryTime", lastQueryTime);
        }
        // The response is parsed as AiImageResponse, which the cast in the success branch relies
        // on.
        RequestManager.send(url, ManagerApp.getInstance(), params, AiImageResponse.class, 0, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                if (apiRespondData.isSuccess()) {
                    AiImageResponse response = (AiImageResponse) apiRespondData.getResult();
                    final List<AiImageCloud> rows = response.getRows();
                    //提取特征值
                    ExecutorHolder.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Paging here ends only when a response carries no rows; totalPages is
                            // not consulted, unlike fetchLearnPage.
                            if (ListUtil.isNotEmpty(rows)) {
                                extractCloudFeatures(rows, new StringCallback() {

                                    @Override
                                    public void success() {
                                        BusProvider.getInstance().post(new AiEvent(4));
                                        // The next page number comes from the response's
                                        // pageNumber, not from the page argument: a response
                                        // reporting page 3 leads to a request for page 4.
                                        fetchImagePage(response.getPageNumber() + 1, lastQueryTime, callback);
                                    }

                                    // An extraction error for a page does not stop the run; paging
                                    // simply continues with the next page.
                                    @Override
                                    public void error(String error) {
                                        //遇到错误不终止，继续下一页
                                        fetchImagePage(response.getPageNumber() + 1, lastQueryTime, callback);
                                    }
                                });
                            } else {
                                callback.success();
                            }
                        }
                    });
                } else {
                    // A failed response ends the chain with an error and rebuilds the DAO's
                    // engine; images saved from earlier pages stay saved.
                    callback.error(apiRespondData.getVolleyErrorMessage());
                    AiImageCloudDao.getInstance().rebuildEngine();
                }
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                // Transport errors are handled the same way as an unsuccessful response: the
                // caller gets the message and the engine is rebuilt.
                callback.error(apiRespondData.getVolleyErrorMessage());
                AiImageCloudDao.getInstance().rebuildEngine();
            }
        }, ApiRequest2.getRequestTag());
    }

    /**
     * 递归提取云图集合的特征值
     *
     * @param cloudLists    缓存AiImageCloud
     */
    private static void extractCloudFeatures(final List<AiImageCloud> cloudLists, final StringCallback stringCallback) {
        // Handles one image per call and recurses from callbacks; remove(0) shrinks the caller's
        // list, so rows is empty once success is reported.
        if (ListUtil.isNotEmpty(cloudLists)) {
            // 当前解析
            final AiImageCloud image = cloudLists.remove(0);
            // Records flagged as deleted only remove the local row by imageId; no download,
            // extraction or save happens for them.
            if (image.getIsDelete() == 1) {
                // IsDelete = 1 的只做本地删除，不提取特征值
                AiImageCloudDao.getInstance().deleteByImageId(image.getImageId());
                //处理下一张
                extractCloudFeatures(cloudLists, stringCallback);
            } else if (forceExtract || StringUtil.isBlank(image.getFeature())) {
                // 本地下载完成后提取特征值
                if (ProductTable.getInstance().exists("barcode=? AND enable=?", new String[]{image.getBarcode(), "1"})) {
                    // Only images whose barcode matches an enabled local product (enable = "1")
                    // are downloaded and processed; others are skipped without being saved.
                    AppLog.printLong("dev---->本地提取特征值");
                    // The download writes to modelPictureDir/imageId, which is exactly the path
                    // decoded in the success callback.
                    AiImageSync.downloadProductImage(image, new StringCallback() {
                        @Override
                        public void success() {
                            // decodeFile yields null when the file is missing or cannot be
                            // decoded; the image is then left unsaved but processing still moves
                            // to the next one.
                            Bitmap bitmap = BitmapFactory.decodeFile(AiImageSync.modelPictureDir + File.separator + image.getImageId());
                            // bitmap 是对原来的二进制流创建的一个Bitmap对象
                            if (bitmap != null) {
                                // The buffer is sized by the recognizer's own feature length and
                                // filled in place by extractFeature.
                                byte[] feature = new byte[RecognitionRegistry.INSTANCE.getRetailRecognition().getByteFeatureLength()];
                                int result = RecognitionRegistry.INSTANCE.getRetailRecognition().extractFeature(bitmap, feature);
                                AppLog.printLong("dev---->currentThread 特征值提取结果 = " + result);
                                // The feature is kept only when the result equals
                                // AIRecognizer.initialState; any other result leaves the image
                                // unsaved in this pass.
                                if (result == AIRecognizer.initialState) {
                                    // NO_WRAP yields one Base64 line with no line breaks, which is
                                    // the form stored in the feature column.
                                    String featureStr = Base64.encodeToString(feature, Base64.NO_WRAP);
                                    // 特征值保存至数据库
                                    image.setFeature(featureStr);
                                    AiImageCloudDao.getInstance().save(image);
                                }
                            }
                            //处理下一张
                            extractCloudFeatures(cloudLists, stringCallback);
                        }

                        // A failed download skips this image and continues with the rest of the
                        // list.
                        @Override
                        public void error(String error) {
                            //处理下一张
                            extractCloudFeatures(cloudLists, stringCallback);
                        }
                    });
                } else {
                    // Products missing locally are not saved, so their cloud records do not enter
                    // the local table in this run.
                    AppLog.printLong("dev---->本地不存在该商品，不处理 = " + image.getBarcode());
                    extractCloudFeatures(cloudLists, stringCallback);
                }
            } else {
                // A feature already supplied by the cloud is reused as is and the record is saved
                // without any download.
                AppLog.printLong("dev---->特征值已经存在");
                //要保存
                AiImageCloudDao.getInstance().save(image);
                extractCloudFeatures(cloudLists, stringCallback);
            }
        } else {
            // Reached once per page, after its last image, which lets fetchImagePage request the
            // following page.
            stringCallback.success();
        }
    }

    /**
     * 递归获取分页学习列表
     */
    private static void fetchLearnPage(final int page, final String lastQueryTime, final StringCallback callback) {
        // Same endpoint as fetchImagePage but with pageSize 20 and without feature extraction;
        // images are downloaded and registered instead.
        String url = ApiUrls.joinUrl(ApiUrls.storeApiUrl, "pos/v1/Product/LoadAiImages");
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("account", RamStatic.valririoAccount.getAccount());
        params.put("pageIndex", page);
        params.put("pageSize", 20);
        if (StringUtil.isStringNotNull(lastQueryTime)) {
            params.put("lastQueryTime", lastQueryTime);
        }
        RequestManager.send(url, ManagerApp.getInstance(), params, AiImageResponse.class, 0, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                if (apiRespondData.isSuccess()) {
                    AiImageResponse response = (AiImageResponse) apiRespondData.getResult();
                    final List<AiImageCloud> rows = response.getRows();
                    // An empty page ends the run with success.
                    if (ListUtil.isNotEmpty(rows)) {
                        // 下载图片
                        final List<AiImageCloud> allRows = new ArrayList<>(rows);
                        // Only images that already exist locally or download successfully add a
                        // path, so registration receives at most rows.size() paths.
                        downloadImages(rows, new ArrayList<String>(rows.size()), new PathsCallback() {
                            @Override
                            public void onReady(List<String> paths) {
                                // 注册
                                AiImageSync.registerAiImages(paths, new StringCallback() {
                                    @Override
                                    public void success() {
                                        // 注册 成功
                                        for (AiImageCloud con : allRows) {
                                            // 不需要处理删除
                                            if (con.getIsDelete() == 1) {
                                                // Deleted records were already handled in
                                                // downloadImages, where stick removal also drops the
                                                // local row, so they are not saved again.
                                                continue;
                                            }
                                            AiImageCloudDao.getInstance().save(con);
                                        }
                                        // Paging stops by comparing pageNumber with totalPages:
                                        // pageNumber 2 of totalPages 2 reports success with no
                                        // further request, while 1 of 2 fetches page 2.
                                        if (response.getPageNumber() < response
                                                .getTotalPages()) {
                                            // 继续获取下一页
                                            BusProvider.getInstance().post(new AiEvent(4));
                                            fetchLearnPage(response.getPageNumber() + 1, lastQueryTime, callback);
                                        } else {
                                            callback.success();
                                        }

                                    }

                                    @Override
                                    public void error(String error) {
                                        // A registration failure ends the run and the records of
                                        // this page are not saved.
                                        callback.error("学习列表同步失败：" + error);
                                    }
                                });
                            }
                        });
                    } else {
                        callback.success();
                    }
                } else {
                    // An unsuccessful response ends the run; pages completed earlier keep their
                    // saved records.
                    callback.error(apiRespondData.getVolleyErrorMessage());
                }
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                callback.error(apiRespondData.getVolleyErrorMessage());
            }
        }, ApiRequest2.getRequestTag());
    }

    /**
     * 下载图片集合后回调路径列表。
     *
     * @param paths    下载后的路径
     */
    private synchronized static void downloadImages(final List<AiImageCloud> images, final List<String> paths, final PathsCallback callback) {
        // The method is synchronized on the class, but each call holds the lock only until it
        // returns; the next image is handled by a new call made from the download or deletion
        // callback.
        if (ListUtil.isNotEmpty(images)) {
            final AiImageCloud image = images.remove(0);
            // Deleted images are removed from the compute stick and add no path; success and
            // failure both continue with the next image.
            if (image.getIsDelete() == 1) { // 删除
                removeFromStick(image.getImageId(), new StringCallback() {
                    @Override
                    public void success() {
                        downloadImages(images, paths, callback);
                    }

                    @Override
                    public void error(String error) {
                        downloadImages(images, paths, callback);
                    }
                });
                // Needed because the removal continues in its callback; without it the deleted
                // image would also fall through to the download code.
                return;
            }
            final String filePath = AiImageSync.modelPictureDir + File.separator + image.getImageId();
            File modelFile = new File(AiImageSync.modelPictureDir);
            if (!modelFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                modelFile.mkdir();
            }
            File file = new File(filePath);
            // An existing file is reused without downloading again, so a file already present for
            // an id is never refetched.
            if (!file.exists()) {
                // The download address is built from the image's collectUserId and imageId.
                String downUrl = "https://custfile.example/aistudyproductimage/" + image.getCollectUserId() + File.separator + image.getImageId();
                AppLog.printLong("dev---->本地不存在 需下载 imgUrl = " + downUrl);
                AiImageSync.downloadImage(filePath, downUrl, new StringCallback() {
                    @Override
                    public void success() {
                        paths.add(filePath);
                        downloadImages(images, paths, callback);
                    }

                    @Override
                    public void error(String error) {
                        // A failed download adds no path, so registration only sees files that
                        // exist.
                        downloadImages(images, paths, callback);
                    }
                });
            } else {
                AppLog.printLong("dev---->本地已存在无需下载");
                paths.add(filePath);
                downloadImages(images, paths, callback);
            }
        } else {
            // Paths arrive in processing order, after every image has been handled.
            callback.onReady(paths);
        }
    }

    /**
     * Deletes the ids one at a time through deleteImage; single failures are ignored and
     * callback.success is always called once the list is empty, which leaves imageIds emptied.
     */
    public static void removeImages(final List<String> imageIds, final boolean clean, final StringCallback callback) {
        if (ListUtil.isNotEmpty(imageIds)) {
            deleteImage(imageIds.remove(0), clean, new StringCallback() {
                @Override
                public void success() {
                    removeImages(imageIds, clean, callback);
                }

                @Override
                public void error(String error) {
                    removeImages(imageIds, clean, callback);
                }
            });
        } else {
            callback.success();
        }
    }

    /**
     * 删除云端图片，成功后删除本地记录，clean 时再从计算棒删除
     */
    public static void deleteImage(final String imageId, final boolean clean, final StringCallback callback) {
        // The local record is deleted only after the server confirms the deletion; with clean the
        // stick removal follows and its outcome becomes the caller's result.
        String url = ApiUrls.joinUrl(ApiUrls.storeApiUrl, "pos/v1/Product/DelStoreAiImage");
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("account", RamStatic.valririoAccount.getAccount());
        params.put("imageId", imageId);
        RequestManager.send(url, ManagerApp.getInstance(), params, null, 0, new ApiCallback() {

            @Override
            public void success(ApiRespondData apiRespondData) {
                // An unsuccessful response leaves the local record in place and returns the error
                // message.
                if (apiRespondData.isSuccess()) {
                    //删除本地特征值记录
                    AiImageCloudDao.getInstance().deleteByImageId(imageId);

                    if (clean) {
                        removeFromStick(imageId, callback);
                    } else {
                        callback.success();
                    }
                } else {
                    callback.error(apiRespondData.getVolleyErrorMessage());
                }
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                // Transport failures are reported through ErrorReporter before the error is passed
                // on.
                ErrorReporter.getInstance().report("pos/v1/Product/DelStoreAiImage", "，失败：", apiRespondData.getVolleyErrorMessage());
                callback.error(apiRespondData.getVolleyErrorMessage());
            }
        }, ApiRequest2.getRequestTag());
    }

    /**
     * 从计算棒中删除已注册数据
     */
    private static void removeFromStick(final String imageId, final StringCallback callback) {
        // On success the local DAO row is deleted as well, so callers of this method need not
        // remove it themselves.
        CalcRodUsbManager.getInstance().deleteFile(imageId, new CalcRodUsbManager.ResultCallback() {
            @Override
            public void error(String error) {
                AppLog.printLong("dev---->失败 删除计算棒已注册数据：" + imageId);
                callback.error(error);
            }

            @Override
            public void onSuccess(AiRespondData aiRespondData) {
                AppLog.printLong("dev---->成功 删除计算棒已注册数据：" + imageId);
                //删除掉本地数据
                AiImageCloudDao.getInstance().deleteByImageId(imageId);
                callback.success();
            }
        });
    }

    /**
     * Same head-removal recursion as removeImages, calling removeFromStick for each id; failures
     * are ignored and success is always reported when the list is empty.
     */
    private static void removeStickImages(final List<String> imageIds, final StringCallback callback) {
        if (ListUtil.isNotEmpty(imageIds)) {
            removeFromStick(imageIds.remove(0), new StringCallback() {
                @Override
                public void success() {
                    removeStickImages(imageIds, callback);
                }

                @Override
                public void error(String error) {
                    removeStickImages(imageIds, callback);
                }
            });
        } else {
            callback.success();
        }
    }

    /**
     * 将传入的图片ID与本地记录对比同步，完成后重新同步学习列表
     */
    public static void syncStudyImages(final String[] imageIds, final StringCallback callback) {
        // Runs on the shared executor; every path ends by calling finishSync except when the
        // downloaded images have nothing to follow.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty id array clears every local record and then reruns the full
                // sync.
                if (imageIds == null || imageIds.length <= 0) {
                    AiImageCloudDao.getInstance().deleteWhere(null, null);
                    finishSync(callback);
                    return;
                }
                // Two nested scans compare ids: given {A, B} with local {B, C}, needRemove becomes
                // [A] and needUpdate becomes [C].
                final List<String> needStudys = new ArrayList<>(imageIds.length);
                Collections.addAll(needStudys, imageIds);
                List<AiImage> localImages = AiImageCloudDao.getInstance().queryImages(null, null, null, null);
                final List<String> needRemove = new ArrayList<>();
                final List<String> needUpdate = new ArrayList<>();
                //传入有而本地没有的，需要从计算棒删除
                for (String preDownload : needStudys) {
                    boolean has = false;
                    if (ListUtil.isNotEmpty(localImages)) {
                        for (AiImage localImage : localImages) {
                            if (localImage.getImageId().equals(preDownload)) {
                                has = true;
                                break;
                            }
                        }
                    }
                    if (!has) {
                        needRemove.add(preDownload);
                    }
                }

                if (ListUtil.isNotEmpty(localImages)) {
                    // 本地有而传入没有的，需要下载注册
                    for (AiImage local : localImages) {
                        boolean inCloud = false;
                        if (ListUtil.isNotEmpty(needStudys)) {
                            for (String cloud : needStudys) {
                                if (local.getImageId().equals(cloud)) {
                                    inCloud = true;
                                    break;
                                }
                            }
                        }
                        if (!inCloud) {
                            needUpdate.add(local.getImageId());
                        }
                    }
                }

                // When the sets already match, only the full sync is rerun.
                if (!ListUtil.isNotEmpty(needRemove) && !ListUtil.isNotEmpty(needUpdate)) {
                    finishSync(callback);
                    return;
                }

                final StringCallback endCallback = new StringCallback() {
                    @Override
                    public void success() {
                        //下载并注册本地有而传入没有的
                        if (ListUtil.isNotEmpty(needUpdate)) {
                            // The ids in needUpdate are looked up in the DAO so their records can
                            // be downloaded and registered again.
                            List<AiImageCloud> preLoads = AiImageCloudDao.getInstance().queryByImageIds(needUpdate);
                            if (ListUtil.isNotEmpty(preLoads)) {
                                downloadImages(preLoads, new ArrayList<String>(preLoads.size()), new PathsCallback() {
                                    @Override
                                    public void onReady(List<String> paths) {
                                        AiImageSync.registerAiImages(paths, new StringCallback() {
                                            @Override
                                            public void success() {
                                                finishSync(callback);
                                            }

                                            @Override
                                            public void error(String error) {
                                                finishSync(callback);
                                            }
                                        });
                                    }
                                });
                                // Returning here keeps finishSync from also running below;
                                // registration success and failure both reach finishSync.
                                return;
                            }
                        }
                        finishSync(callback);
                    }

                    @Override
                    public void error(String error) {

                    }
                };

                //计算棒处理删除
                if (ListUtil.isNotEmpty(needRemove)) {
                    AppLog.printLong("dev---->计算棒需要删除的商品总数： = " + needRemove.size());
                    // Success and failure of the stick removal both continue to
                    // endCallback.success, so endCallback's error method is never reached from
                    // here.
                    removeStickImages(needRemove, new StringCallback() {
                        @Override
                        public void success() {
                            endCallback.success();
                        }

                        @Override
                        public void error(String error) {
                            endCallback.success();
                        }
                    });
                } else {
                    endCallback.success();
                }
            }
        });
    }

    /**
     * Chains into startSync, so the result is that of a full sync; if a sync is already running
     * the caller receives the "正在同步中" error.
     */
    private static void finishSync(final StringCallback callback) {
        startSync(new StringCallback() {
            @Override
            public void success() {
                callback.success();
            }

            @Override
            public void error(String error) {
                callback.error(error);
            }
        });
    }

    /**
     * 下载图片回调，回传下载的完整路径
     */
    public interface PathsCallback {
        /**
         * Receives the local file paths of images that exist after the download step.
         */
        void onReady(List<String> paths);
    }
}
