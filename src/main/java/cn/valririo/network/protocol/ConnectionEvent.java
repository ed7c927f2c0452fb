/*
 * Connection events keyed by integer code; forValue returns the constant for a code, or null when
 * none matches.
 */
package cn.valririo.network.protocol;

import java.util.HashMap;

/// <summary>
/// 连接事件定义
/// </summary>
public enum ConnectionEvent {

    CONNECT(0x01), LOGIN(0x02), DISCONNECT(0x03),
    SHUTDOWN(0x04),

    ERROR_USER(0x65), ERROR_PROTOCOL(0x66);

    private final int intValue;
    private static HashMap<Integer, ConnectionEvent> mappings;

    /**
     * Created on first use from a constructor, since constants are built before any field
     * initializer runs and such an initializer would discard their entries.
     */
    private static HashMap<Integer, ConnectionEvent> getMappings() {
        if (mappings == null) {
            synchronized (ConnectionEvent.class) {
                if (mappings == null) {
                    mappings = new HashMap<Integer, ConnectionEvent>();
                }
            }
        }
        return mappings;
    }

    ConnectionEvent(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static ConnectionEvent forValue(int value) {
        return getMappings().get(value);
    }
}
