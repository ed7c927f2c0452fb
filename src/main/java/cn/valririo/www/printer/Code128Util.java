package cn.valririo.www.printer;

/**
 * CODE128 条码标记
 */
public class Code128Util {

    /**
     * 含小写字母的内容用 CODE128 字符集 B (字符集 A 没有小写字母)
     */
    public static String toCode128Tag(String code) {
        // The content is placed between the tags exactly as given.
        return "<BC128_B>" + code + "</BC128_B>";
    }
}
