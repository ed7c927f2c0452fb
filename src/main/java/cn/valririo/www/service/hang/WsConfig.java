package cn.valririo.www.service.hang;

/**
 * 实时通知服务器地址; 由启动配置和域名调度(wsBase)设置
 */
public class WsConfig {
    /**
     * Null and 0 until set; plain statics read and written with no locking.
     */
    public static String wsHost;
    public static int port;
}
