/*
 * Callback contract that a status notifier invokes to request a refresh.
 */
package cn.valririo.www.m.callback;

public interface StatusCallback {
    /**
     * 刷新回调。
     */
    void refresh();
}
