package cn.valririo.www.service.hang;

/**
 * SystemService 启动和停止的后台组件
 */
public interface Lifecycle {

    void start();

    /**
     * ErrorReporter and PrinterService end their threads here.
     */
    void stop();
}
