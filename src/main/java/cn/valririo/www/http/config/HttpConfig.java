package cn.valririo.www.http.config;

import cn.garravan.valririo.sync.entity.SyncApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求配置: 重试次数(按连接类型设置)和云端下发的接口配置
 */
public class HttpConfig {
    /**
     * 请求失败后的重试次数
     */
    public static int retryCount = 3;

    /**
     * 云端下发的接口配置
     */
    public static List<SyncApiConfig> entries = new ArrayList<>();

    /**
     * 当前使用的接口配置
     */
    public static SyncApiConfig currentEntry;
}
