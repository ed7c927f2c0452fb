package cn.valririo.www.bytes;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.ai.AiRespondData;

import java.io.File;

/**
 * 点数棒 AI 设备（USB）：学习图片的注册、查询与删除。
 *
 * The sources hold no driver for this device, so it never counts as connected and every request
 * ends in ResultCallback.error.
 */
public class CalcRodUsbManager {

    private static final String NOT_CONNECTED = "点数设备未连接";

    private static final CalcRodUsbManager INSTANCE = new CalcRodUsbManager();

    public interface ResultCallback {
        void onSuccess(AiRespondData data);

        void error(String message);
    }

    private CalcRodUsbManager() {
    }

    public static CalcRodUsbManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always false, so callers can check it first and skip the request.
     */
    public boolean isConnected() {
        return false;
    }

    /**
     * callback must not be null. It is called at once on the caller's thread, before the request
     * method returns.
     */
    private void notConnected(ResultCallback callback) {
        AppLog.errorLog("CalcRodUsbManager", NOT_CONNECTED);
        callback.error(NOT_CONNECTED);
    }

    /**
     * 注册压缩包里的学习图片
     */
    public void batchRegister(File zipFile, ResultCallback callback) {
        notConnected(callback);
    }

    public void deleteFile(String imageId, ResultCallback callback) {
        notConnected(callback);
    }

    public void getIds(ResultCallback callback) {
        notConnected(callback);
    }

    public void getImages(ResultCallback callback) {
        notConnected(callback);
    }
}
