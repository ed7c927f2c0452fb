/*
 * Converts byte arrays into text and numbers: two-digit lowercase hex separated by spaces, strings
 * in the platform default charset or in UTF-8, and a little-endian int built from the first four
 * bytes. The string methods are static synchronized, so concurrent callers of those methods run
 * one at a time on the class lock.
 */
package cn.valririo.www.bytes;

import java.io.UnsupportedEncodingException;

/**
 * 字节处理工具类
 */
public class ByteUtils {

    /**
     * 返回数据的16进制形式(内部有字节数限制)
     *
     * @param bytes 数据
     * @return 16进制形式
     */
    public static synchronized String toHexString(byte[] bytes) {
        // Passes the full array length as the limit, so the only cap left is the output-length
        // check inside toHexStringLimited.
        return toHexStringLimited(bytes, bytes.length);
    }

    /**
     * 返回数据的16进制形式
     *
     * @param bytes 数据
     * @param limit 显示的字节数
     * @return 16进制形式
     */
    public static synchronized String toHexStringLimited(byte[] bytes, int limit) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null rather than an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length && i < limit; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so the text is "ff" and
            // not "ffffffff".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (i > 0) {
                stringBuilder.append(" ");
            }
            // Pads single hex digits: byte 10 gives "a", which is written as "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            // Output grows to 3n-1 characters after n bytes, so it first passes 10000 at n = 3334,
            // the largest number of bytes ever shown.
            if (stringBuilder.length() > 10000) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 返回默认编码字符串
     *
     * @param bytes 数据
     * @return 默认编码字符串
     */
    public static synchronized String toDefaultString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Decodes with the platform default charset, so the same bytes can give different text on
        // different devices.
        return new String(bytes);
    }

    /**
     * 返回UTF-8编码字符串
     *
     * @param bytes 数据
     * @return UTF-8编码字符串
     */
    public static synchronized String toUtf8String(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // The empty string stays as the result if decoding throws.
        String s = "";
        try {
            s = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 把byte数组是转成int（小端模式）
     *
     * @param b byte数组
     * @return int数据
     */
    public static int bytesToIntLE(byte[] b) {
        // Needs at least four bytes, and b[0] is least significant: {0x78,0x56,0x34,0x12} gives
        // 0x12345678. Bytes after index 3 are ignored.
        int pack = 0;
        int protectInt0 = 0xff & b[0];
        pack = protectInt0;
        int protectInt1 = 0xff & b[1];
        pack |= protectInt1 << 8;
        int protectInt2 = (0xff & b[2]) << 16;
        pack |= protectInt2;
        int protectInt3 = (0xff & b[3]) << 24;
        pack |= protectInt3;
        return pack;
    }
}
