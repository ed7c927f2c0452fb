/*
 * Keeps the local AiImage table and the model picture directory in step with the image IDs
 * registered on the stick. Deleting with needClearPendingSave first removes the entry on the stick
 * and drops the local row only after the stick confirms; without it, only the local row is
 * removed. Batch deletion with clearing handles one ID at a time, starting each step from the
 * previous step's callback, so stick requests never overlap. Reconciliation runs on the shared
 * executor. It deletes local rows the stick lacks; if the stick holds IDs with no local row, it
 * requests the stick's images and downloads and unzips them before reporting.
 */
package cn.valririo.www.ai.sync;

import cn.valririo.www.bytes.CalcRodUsbManager;
import cn.valririo.www.bytes.CalcRodUsbManager.ResultCallback;
import cn.valririo.www.db.AiImageDao;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.request.StringCallback;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.FileUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.ai.AiImage;
import cn.valririo.www.vo.ai.AiRespondData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 商品图片数据库同步工具（计算棒 + 本地数据库）。
 */
public class ProductSync {

    /**
     * If the stick delete fails, the local row is kept and the error is passed on. Without
     * clearing, success is reported synchronously once the row is deleted.
     */
    public static void deleteById(String id, boolean needClearPendingSave, final StringCallback callback) {
        if (needClearPendingSave) {
            CalcRodUsbManager.getInstance().deleteFile(id, new ResultCallback() {
                @Override
                public void error(String message) {
                    AppLog.printLong("jcs---->失败 删除计算棒已注册数据：" + id);
                    callback.error(message);
                }

                @Override
                public void onSuccess(AiRespondData data) {
                    AppLog.printLong("jcs---->成功 删除计算棒已注册数据：" + id);
                    AiImageDao.getInstance().deleteImage(id);
                    callback.success();
                }
            });
        } else {
            AiImageDao.getInstance().deleteImage(id);
            callback.success();
        }
    }

    public static void deleteInBatches(final List<String> ids, boolean needClearPendingSave, final StringCallback callback) {
        if (needClearPendingSave) {
            if (ListUtil.isNotEmpty(ids)) {
                // ids is consumed, since each step removes its head, so on this path the caller's
                // list ends empty. A failure on one ID is ignored and the next ID is tried, which
                // means the final outcome is always success. Example: [a, b] deletes a, then b,
                // then finds the list empty and calls success.
                deleteById(ids.remove(0), needClearPendingSave, new StringCallback() {
                    @Override
                    public void error(String errMsg) {
                        deleteInBatches(ids, needClearPendingSave, callback);
                    }

                    @Override
                    public void success() {
                        deleteInBatches(ids, needClearPendingSave, callback);
                    }
                });
            } else {
                callback.success();
            }
        } else {
            // Without clearing, the list is only iterated, not consumed, and rows are deleted in
            // one synchronous loop.
            for (String id : ids) {
                AiImageDao.getInstance().deleteImage(id);
            }
            callback.success();
        }
    }

    public static void reconcileImages(final String[] cloudIds, final StringCallback callback) {
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (cloudIds != null && cloudIds.length > 0) {
                    // A mutable copy of the stick IDs: matched IDs are struck from it, so
                    // afterwards it holds only stick IDs with no local row.
                    List<String> cloudImageList = new ArrayList<>(cloudIds.length);
                    Collections.addAll(cloudImageList, cloudIds);

                    List<AiImage> images = AiImageDao.getInstance().queryImages(null, null, null);
                    if (ListUtil.isNotEmpty(images)) {
                        AppLog.printLong("jcs---->本地表商品总数： = " + images.size());
                        AppLog.printLong("jcs---->计算棒返回的商品总数： = " + cloudImageList.size());

                        // 本地有而计算棒没有的，从本地表删除；两边都有的，从待拷贝列表移除
                        List<String> needDelectList = new ArrayList<>();
                        // Example: local [a, b] and stick [b, c]. a finds no match and is queued
                        // for deletion. b matches and is removed from the copy, which leaves [c]
                        // to trigger the copy step.
                        for (AiImage image : images) {
                            boolean exist = false;
                            if (ListUtil.isNotEmpty(cloudImageList)) {
                                Iterator<String> iterator = cloudImageList.iterator();
                                while (iterator.hasNext()) {
                                    String cloudImage = iterator.next();
                                    if (image.getImageId().equals(cloudImage)) {
                                        exist = true;
                                        // The list is changed directly rather than through the
                                        // iterator, then the loop breaks at once, so the iterator
                                        // is never advanced after the change. Only the first equal
                                        // entry is removed, so a duplicate stick ID stays and
                                        // counts as missing locally.
                                        cloudImageList.remove(cloudImage);
                                        break;
                                    }
                                }
                            }
                            if (!exist) {
                                needDelectList.add(image.getImageId());
                            }
                        }
                        if (ListUtil.isNotEmpty(needDelectList)) {
                            AppLog.printLong("jcs---->本地表需要删除的商品总数： = " + needDelectList.size());
                            for (String id : needDelectList) {
                                AiImageDao.getInstance().deleteImage(id);
                            }
                        }
                    }

                    // Runs whether or not local rows existed, so an empty local table with a
                    // non-empty stick list always leads to the download.
                    if (ListUtil.isNotEmpty(cloudImageList)) {
                        AppLog.printLong("jcs---->本地图片跟计算棒不匹配，需要拷贝文件，不匹配总数量:" + cloudImageList.size());
                        for (String id : cloudImageList) {
                            AppLog.printLong("jcs---->本地不存在的 ： " + id);
                        }

                        // The getImages response is not inspected; its success alone starts the
                        // download and unzip.
                        CalcRodUsbManager.getInstance().getImages(new ResultCallback() {
                            @Override
                            public void error(String message) {
                                callback.error(message);
                            }

                            @Override
                            public void onSuccess(AiRespondData data) {
                                AiImageSync.downloadAndUnzipImages(new ResultCallback() {
                                    @Override
                                    public void error(String message) {
                                        callback.error(message);
                                    }

                                    @Override
                                    public void onSuccess(AiRespondData data) {
                                        callback.success();
                                    }
                                });
                            }
                        });
                    } else {
                        // The all-matched case needs no copy and reports through success().
                        callback.success();
                        // Logged after success has already been reported to the caller.
                        AppLog.printLong("jcs---->本地文件跟计算棒匹配一致，无需同步");
                    }
                } else {
                    // A null or empty stick list skips comparison: deleteByWhere is called with no
                    // filter arguments and the picture directory, if present, is deleted
                    // recursively.
                    AiImageDao.getInstance().deleteByWhere(null, null);
                    File pictureDir = new File(AiImageSync.modelPictureDir);
                    if (pictureDir.exists()) {
                        FileUtil.deleteRecursively(pictureDir);
                    }
                    callback.success();
                }
            }
        });
    }

}
