/*
 * Turns a string into an uppercase hexadecimal MD5 digest of its UTF-8 bytes, and provides a
 * null-or-empty string test.
 */
package cn.garravan.valririo.checkout.util;

import java.security.MessageDigest;

public class Md5Util {
    
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
    
    /**
     * Any failure, including a null input, is caught and returns null instead of throwing.
     */
    public static String md5Hex(String input) {
        try {
            byte[] toEncryptData = input.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(toEncryptData);
            return toHex(md.digest());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Each byte is masked to 0-255 and zero-padded to two characters, so a 16-byte digest yields
     * 32 characters.
     */
    private static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String tmp = Integer.toHexString(0xFF & buf[i]);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            result.append(tmp.toUpperCase());
        }
        return result.toString();
    }

}
