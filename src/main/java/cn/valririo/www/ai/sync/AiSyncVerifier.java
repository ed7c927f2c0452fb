/*
 * Routes image-ID deletion and stick verification to the store that fits the current mode. Cloud
 * recognition goes to StudyBackup, study or retail mode to AiImageSyncManager, and any other mode
 * to ProductSync's local database. Verification is guarded by the static verifying flag. The flag
 * is set before any work starts and cleared in each completion branch, so a second verify made
 * while one is running fails at once. Outside retail mode, verification first fetches the IDs
 * registered on the stick, then hands them to study-image or product reconciliation.
 */
package cn.valririo.www.ai.sync;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.bytes.CalcRodUsbManager;
import cn.valririo.www.bytes.CalcRodUsbManager.ResultCallback;
import cn.valririo.www.http.request.StringCallback;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.ai.AiRespondData;

import java.util.List;

/**
 * 计算棒同步校验入口：删除图片ID、静默校验、手动校验。
 */
public class AiSyncVerifier {

    /**
     * Static and unsynchronized. It is cleared only inside the completion callbacks below, so
     * until one of them runs, verify rejects every new request with the busy message.
     */
    public static boolean verifying;

    public static void syncIds(List<String> ids, boolean needClearPendingSave, final StringCallback callback) {
        // An empty ID list is reported as success without touching any store.
        if (ListUtil.isEmpty(ids)) {
            callback.success();
            return;
        }
        // Cloud recognition is checked first, so it wins over study and retail mode. In retail
        // mode needClearPendingSave is forced to false, whatever the caller passes.
        if (AiImageSync.isModeCloudRecognition()) {
            StudyBackup.deleteImages(ids, callback);
        } else if (AppSettings.aiStudyMode || AiImageSync.isModeRetail()) {
            // 学习模式或者零售模式
            AiImageSyncManager.removeImages(ids, AiImageSync.isModeRetail() ? false : needClearPendingSave, callback);
        } else {
            //删除数据库数据
            ProductSync.deleteInBatches(ids, needClearPendingSave, callback);
        }
    }

    /**
     * Runs verify with a callback that discards both outcomes, including the busy rejection.
     */
    public static void verifySilently() {
        verify(new StringCallback() {
            @Override
            public void success() {
            }

            @Override
            public void error(String message) {
            }
        });
    }

    public static void verify(final StringCallback callback) {
        if (verifying) {
            callback.error("正在校验中，请勿重复");
            return;
        }
        // Set before branching, so both the retail path and the stick path hold the guard.
        verifying = true;

        if (AiImageSync.isModeRetail()) {
            // 零售模式
            AiImageSyncManager.startSync(new StringCallback() {
                @Override
                public void success() {
                    callback.success();
                    verifying = false;
                }

                @Override
                public void error(String errMsg) {
                    callback.error(errMsg);
                    verifying = false;
                }
            });
        } else {
            CalcRodUsbManager.getInstance().getIds(new ResultCallback() {
                @Override
                public void error(String message) {
                    callback.error(message);
                    verifying = false;
                }

                @Override
                public void onSuccess(AiRespondData data) {
                    if (data != null) {
                        // The result is cast straight to String[]. A null or empty array is passed
                        // on unchanged for the downstream reconciliation to handle.
                        String[] cloudIds = (String[]) data.getResult();
                        // Wrapper shared by both reconciliation paths. It notifies the caller
                        // before resetting verifying, so a verify started from inside the caller's
                        // callback is still rejected as busy.
                        StringCallback tmp = new StringCallback() {
                            @Override
                            public void success() {
                                callback.success();
                                verifying = false;
                            }

                            @Override
                            public void error(String errMsg) {
                                callback.error(errMsg);
                                verifying = false;
                            }
                        };
                        if (AppSettings.aiStudyMode) {
                            //AI学习模式下，校对AI学习的内容
                            AiImageSyncManager.syncStudyImages(cloudIds, tmp);
                        } else {
                            //普通模式下，校对商品信息
                            ProductSync.reconcileImages(cloudIds, tmp);
                        }
                    } else {
                        // A null stick response is treated as nothing to reconcile and reported as
                        // success.
                        callback.success();
                        verifying = false;
                    }
                }
            });
        }
    }

    /**
     * Removes every occurrence of the literal "#10". replaceAll takes a regex, but none of these
     * characters is special in one.
     */
    public static String stripNewlineMarker(String input) {
        return input.replaceAll("#10", "");
    }
}
