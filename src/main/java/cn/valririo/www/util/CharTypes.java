package cn.valririo.www.util;

/**
 * 字符分类：打印时中日韩文字与全角符号占两个半角宽度，零宽字符不占宽度
 */
public class CharTypes {

    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT
                || block == Character.UnicodeBlock.BOPOMOFO;
    }

    public static boolean isJapaneseChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS;
    }

    public static boolean isKoreanChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HANGUL_JAMO
                || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO;
    }

    /**
     * 全角符号：中文标点、全角 ASCII（半角片假名除外）
     */
    public static boolean isFullWidthSymbol(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            // FF61 to FFDC holds the halfwidth katakana and hangul forms, which print narrow; the
            // rest of this block counts as wide.
            return c < '\uFF61' || c > '\uFFDC';
        }
        return block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION && (c == '\u201C' || c == '\u201D' || c == '\u2018' || c == '\u2019' || c == '\u2026' || c == '\u2014');
    }

    public static boolean isZeroWidthChar(char c) {
        // Combining marks (NON_SPACING_MARK) take no column of their own.
        return c == '\u200B' || c == '\u200C' || c == '\u200D' || c == '\u200E' || c == '\u200F'
                || c == '\uFEFF' || Character.getType(c) == Character.NON_SPACING_MARK;
    }

    /**
     * Each char is checked alone: a surrogate half falls in a surrogate block, so a code point
     * beyond U+FFFF matches none of the wide blocks.
     */
    public static boolean isWideChar(char c) {
        return isChineseChar(c) || isJapaneseChar(c) || isKoreanChar(c) || isFullWidthSymbol(c);
    }

    /**
     * 条形码（CODE128）只能编码 ASCII 可见字符，其它字符去掉
     */
    public static String toBarcodeContent(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Keeps 0x20 to 0x7E: tab, newline, DEL and every non-ASCII char are dropped, so "A号1"
            // becomes "A1".
            if (c >= 0x20 && c < 0x7F) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
