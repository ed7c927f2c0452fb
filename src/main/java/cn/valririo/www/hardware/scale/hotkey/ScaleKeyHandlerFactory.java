/*
 * Picks the scale key handler for the configured AppSettings.scaleType.
 */
package cn.valririo.www.hardware.scale.hotkey;

import cn.valririo.www.app.AppSettings;

/**
 * ScaleKeyHandler 的工厂类
 */
public class ScaleKeyHandlerFactory {
    public static ScaleKeyHandler getHandler() {
        // 仅类型 1 使用串口秤按键处理
        if (AppSettings.scaleType != 1) {
            // Callers must check for null when any other scale type is set.
            return null;
        }
        return SerialScaleKeyHandler.getInstance();
    }
}
