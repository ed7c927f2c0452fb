package cn.valririo.www.m.callback;

import cn.valririo.www.app.RamStatic;

/**
 * 状态通知工具类，用于触发已注册回调的刷新。
 */
public class StatusNotifier {

    /**
     * 通知已注册的回调刷新。
     */
    public static void notifyRefresh() {
        // Nothing is registered until statusCallback is set, so the notifier does nothing rather
        // than throwing.
        if (RamStatic.statusCallback != null) {
            RamStatic.statusCallback.refresh();
        }
    }
}
