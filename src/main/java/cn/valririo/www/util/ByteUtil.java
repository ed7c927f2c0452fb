package cn.valririo.www.util;

import cn.valririo.www.bytes.ByteUtils;

/**
 * 套接字报文的长度头：4 字节小端 int（与 ByteUtils.bytesToIntLE 一致）
 */
public class ByteUtil extends ByteUtils {

    /**
     * Lowest byte first: 258 gives {0x02, 0x01, 0x00, 0x00}, which bytesToIntLE reads back as 258.
     */
    public static byte[] getBytes(int value) {
        return new byte[]{
                (byte) (value & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 24) & 0xff)
        };
    }

    public static int bytesToInt(byte[] bytes) {
        return bytesToIntLE(bytes);
    }

    public static int toInt(byte[] bytes) {
        return bytesToIntLE(bytes);
    }
}
