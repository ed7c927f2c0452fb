/*
 * Lifecycle contract for scale hotkey handlers, with a shared default that injects one key as a
 * down-up pair.
 */
package cn.valririo.www.hardware.scale.hotkey;

import cn.valririo.www.log.AppLog;

/**
 * 串口电子称的快捷按键处理：模拟键盘按键
 */
public interface ScaleKeyHandler {

    void open();

    void close();

    void init();

    
    default void sendKeyEvent(int keyCode) {
        AppLog.printJoined("dbglog QiHuaScaleHotKeySetting sendKeyBoardEvent>>> ", keyCode);
        try {
            android.app.Instrumentation inst = new android.app.Instrumentation();
            // Instrumentation rejects this call on the main thread; the serial handler calls it
            // from its reader thread.
            inst.sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
