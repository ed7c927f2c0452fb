/*
 * Sends device status reports to the AI tools service: daily check-in, client notification and
 * learned-picture count, plus a device-info query. Each method copies ApiUrls.paramCache, adds
 * account and device identifiers and sends through RequestManager; only fetchDeviceInfo hands the
 * response back to its caller, while the others just log or report the outcome. reportCheckIn also
 * sets the static deviceToken to the current date.
 */
package cn.valririo.www.ai.sync;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.AiCalculateRodsDao;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.StringUtil;
import com.garsafen.model.ModelConfig;
import com.garsafen.data.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * AI学习端 → 云端 云报告：打卡 / 客户端通知 / 学习数量上报 / 设备信息查询。
 */
public class AiStudyReporter {

    /**
     * 打卡标识，上传打卡记录时设为当前日期
     */
    public static String deviceToken;

    /**
     * 上传打卡记录
     */
    public static void reportCheckIn() {
        // In closed mode nothing is sent and deviceToken keeps its previous value.
        if (AiImageSync.isModeClose()) {
            return;
        }
        // The token is set before the request is sent, so it changes whether or not the check-in
        // succeeds.
        deviceToken = DateUtil.getNowDate();
        //接口地址
        String url = ApiUrls.joinUrl(ApiUrls.aiToolsUrl, "Callback/SaveCheckInLog");
        Map<String, Object> map = new HashMap<>(ApiUrls.paramCache);
        map.put("account", RamStatic.valririoAccount.getAccount());
        map.put("dateTime", DateUtil.getNowDateTimeStr());
        map.put("edition", RamStatic.getEdition());
        map.put("detectMode", AppSettings.detectMode);
        // modelType is added only when a model config can be created for the app context.
        ModelConfig recognizer = AiImageSync.createRecognizerForContext(ManagerApp.getInstance());
        if (recognizer != null) {
            map.put("modelType", recognizer.getModelId());
        }
        map.put("deviceId", DeviceUtil.getLocalDeviceUid());
        map.put("sn", DeviceUtil.getSn());
        map.put("clientIp", DeviceUtil.getClientIp());
        // 设备模型更新时间
        String modelUpdateTime = AiCalculateRodsDao.getInstance().getRknnLastModifiedTime2();
        if (StringUtil.isStringNotNull(modelUpdateTime)) {
            map.put("modelUpdateTime", modelUpdateTime);
        }
        // For these modes the algorithm is encoded as 1, 2 or 3, checked in that order so the
        // first match wins; 0 is sent when none match.
        if (AiImageSync.isModeCalculateRodsFresh2() || AiImageSync.isModeTflite()) {
            int matchingAlgorithm = 0;
            if (AiImageSync.isMatchingAlgorithmOne()) {
                matchingAlgorithm = 1;
            } else if (AiImageSync.isMatchingAlgorithmTwo()) {
                matchingAlgorithm = 2;
            } else if (AiImageSync.isMatchingAlgorithmThree()) {
                matchingAlgorithm = 3;
            }
            map.put("matchingAlgorithm", matchingAlgorithm);
        }
        // Check-in results are only logged; failures are also reported through ErrorReporter, and
        // no request tag is passed.
        RequestManager.send(url, ManagerApp.getInstance(), map, null, 0, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                AppLog.printLong("dev---->saveCheckInLog = " + apiRespondData.getRaw());
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                AppLog.printLong("dev---->saveCheckInLog = " + apiRespondData.getRaw());
                ErrorReporter.getInstance().report("签到失败 SaveCheckInLog = " + apiRespondData.getVolleyErrorMessage());
            }
        });
    }

    /**
     * 客户端通知
     */
    public static void notifyClient(String uid, int status, String message) {
        // Identifies the user by userId rather than account; the outcome is only reported, never
        // returned to the caller.
        String url = ApiUrls.joinUrl(ApiUrls.aiToolsUrl, "Callback/ValririoClientNotify");
        Map<String, Object> map = new HashMap<>(ApiUrls.paramCache);
        map.put("userId", RamStatic.valririoAccount.getUserId());
        map.put("uid", uid);
        map.put("status", status);
        map.put("message", message);
        RequestManager.send(url, ManagerApp.getInstance(), map, null, 0, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                ErrorReporter.getInstance().report("aitools=======clientNotify isSuccess=", apiRespondData.isSuccess());
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                ErrorReporter.getInstance().report("aitools=======clientNotify失败，uid = ", uid);
            }
        }, ApiRequest2.getRequestTag());
    }

    /**
     * 获取设备信息
     */
    public static void fetchDeviceInfo(final ApiCallback callback) {
        String url = ApiUrls.joinUrl(ApiUrls.aiToolsUrl, "Callback/GetDeviceInfo");
        Map<String, Object> map = new HashMap<>(ApiUrls.paramCache);
        map.put("account", RamStatic.valririoAccount.getAccount());
        map.put("deviceId", DeviceUtil.getLocalDeviceUid());
        ModelConfig recognizer = AiImageSync.createRecognizerForContext(ManagerApp.getInstance());
        if (recognizer != null) {
            map.put("modelType", recognizer.getModelId());
        }
        // The response is parsed as DeviceInfo and handed straight to the caller's
        // callback; nothing is handled here.
        RequestManager.send(url, ManagerApp.getInstance(), map, DeviceInfo.class, 0, callback);
    }

    /**
     * 上传学习数量
     */
    public static void reportPictureCount(int count, int modelType) {
        // The count is reported before the request, so it is recorded even when the upload fails.
        ErrorReporter.getInstance().report("记录学习数量：" + count);
        String url = ApiUrls.joinUrl(ApiUrls.aiToolsUrl, "Callback/UpdateDevicePictureCount");
        Map<String, Object> map = new HashMap<>(ApiUrls.paramCache);
        map.put("account", RamStatic.valririoAccount.getAccount());
        map.put("deviceId", DeviceUtil.getLocalDeviceUid());
        map.put("pictureCount", count);
        map.put("modelType", modelType);
        // Both outcomes are only logged and reported; the caller gets no result.
        RequestManager.send(url, ManagerApp.getInstance(), map, null, 0, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                AppLog.printLong("dev---->" + apiRespondData.getRaw());
                ErrorReporter.getInstance().report("调用记录学习数量接口 成功 ：" + apiRespondData.isSuccess());
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                ErrorReporter.getInstance().report("调用记录学习数量接口 失败：" + apiRespondData.getVolleyErrorMessage());
            }
        });
    }
}
