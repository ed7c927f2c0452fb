/*
 * Maps each protocol command to its integer code and back; forValue(0x79) returns SYNC and an
 * unmapped code returns null.
 */
package cn.valririo.network.protocol;

import java.util.HashMap;

/**
 * 命令类型
 */
public enum CommandType {

    /**
     * 心跳
     */
    HEART_BEAT(0x06),

    /**
     * 手动身份验证
     */
    MANUAL_AUTH(0x64),

    /**
     * 事件注册
     */
    REGISTER_EVENT(0x6E),

    /**
     * 初始化同步项
     */
    INIT_SYNC(0x78),

    /**
     * 同步定义
     */
    SYNC(0x79),

    /**
     * 新消息通知
     */
    NEW_NOTIFY(0xC8),

    /**
     * 弹屏消息
     */
    POPUP_WINDOW_NOTIFY(0xC9),


    /**
     * 错误通知
     */
    ERROR_NOTIFY(0x12C);

    private final int intValue;
    private static HashMap<Integer, CommandType> mappings;

    /**
     * Created lazily because enum constants are built before other static fields are initialized;
     * an initializer on mappings would run after the constants and replace the filled map.
     */
    private static HashMap<Integer, CommandType> getMappings() {
        if (mappings == null) {
            synchronized (CommandType.class) {
                if (mappings == null) {
                    mappings = new HashMap<Integer, CommandType>();
                }
            }
        }
        return mappings;
    }

    CommandType(int value) {
        intValue = value;
        // Each constant registers itself while constructed; two constants sharing a code would
        // leave only the later one in the map.
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static CommandType forValue(int value) {
        return getMappings().get(value);
    }

}
