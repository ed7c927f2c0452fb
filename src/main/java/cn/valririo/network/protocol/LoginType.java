/*
 * Login methods keyed by integer code; forValue(0x02) returns LOGIN_BY_TOKEN and any unmapped code
 * returns null.
 */
package cn.valririo.network.protocol;

import java.util.HashMap;

public enum LoginType {
    LOGIN_BY_PASS(0x01), LOGIN_BY_TOKEN(0x02);

    private int intValue;
    private static HashMap<Integer, LoginType> mappings;

    private static HashMap<Integer, LoginType> getMappings() {
        if (mappings == null) {
            synchronized (LoginType.class) {
                if (mappings == null) {
                    mappings = new HashMap<Integer, LoginType>();
                }
            }
        }
        return mappings;
    }

    /**
     * Registration here depends on mappings being created lazily, because constructors run before
     * this enum's static field initializers.
     */
    LoginType(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static LoginType forValue(int value) {
        return getMappings().get(value);
    }

    /**
     * 登陆数据包的大小为32个字节
     */
    public static final int SIZE = 32;
}
