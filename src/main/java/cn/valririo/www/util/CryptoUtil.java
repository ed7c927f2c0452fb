package cn.valririo.www.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名：MD5 摘要（32 位大写十六进制）
 *
 * The cloud keeps only encryptPassword(password); a request made with the password is signed with
 * encrypt(json, password) = MD5(encryptPassword(password) + json), which the cloud can check
 * without the plain password. Signed requests of a session use the access token the same way.
 */
public class CryptoUtil {

    /**
     * 32 位大写十六进制 MD5
     */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // UTF-8 so Chinese text gives the same digest on every device; a null text throws
            // NullPointerException.
            byte[] bytes = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // %02X keeps each byte's leading zero, so the 16 bytes always give 32 characters.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String sign(String text) {
        return digest(text);
    }

    public static String signString(String text) {
        return digest(text);
    }

    public static String encryptPassword(String password) {
        return digest(password);
    }

    /**
     * 用密码给数据签名
     */
    public static String encrypt(String data, String password) {
        // Order matters: the hashed password comes first, then the data; swapping them gives a
        // different digest.
        return digest(encryptPassword(password) + data);
    }

    public static String sign(String data, String password) {
        return encrypt(data, password);
    }
}
