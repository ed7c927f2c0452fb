package cn.valririo.www.http.config;

import cn.valririo.www.db.ApiConfigDao;

/**
 * 接口配置管理: 云端接口配置同步下来后重新加载
 */
public class ApiConfigManager {

    public static void resetApiConfig() {
        // Cleared so that no entry from the old list stays selected.
        HttpConfig.currentEntry = null;
        HttpConfig.entries = ApiConfigDao.getInstance().queryConfigs(null, null);
    }
}
