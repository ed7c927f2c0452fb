package cn.valririo.www.util;

public class HalfWidthUtil {

    /**
     * 全角字符（含全角空格）转半角
     */
    public static String toHalfWidth(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                // Subtracting 0xFEE0 maps the full-width block onto ASCII: U+FF01 becomes '!'
                // (U+0021) and U+FF5E becomes '~' (U+007E).
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
