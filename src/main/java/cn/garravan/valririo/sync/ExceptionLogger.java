package cn.garravan.valririo.sync;

/**
 * 同步过程中的异常记录，由使用方注册到 SyncConfigurationContainer。
 */
public interface ExceptionLogger {

    /**
     * For errors that are not tied to a single definition item.
     */
    void logError(Exception e);

    /**
     * 执行某个同步定义项时的异常
     */
    void logError(SyncDefinition definition, SyncDefinitionItem item, Exception e);
}
