package cn.valririo.www.ai.sync;

/**
 * 同步方式的方法接口
 */
public interface StudySyncCallback {
    //获取到设备信息
    void onDeviceResolved(String userId, String deviceId);

    //出错
    void error(String error);
}
