package cn.valririo.www.util;

/**
 * 外卖出餐条码内容：平台订单流水号去掉非数字字母的字符
 */
public class TakeoutCodeUtil {

    public static String getMeituanCode(String orderSourceSn) {
        // Keeps only ASCII letters and digits, e.g. "12-34 AB" becomes "1234AB". Returns "" for
        // null.
        return orderSourceSn == null ? "" : orderSourceSn.replaceAll("[^0-9A-Za-z]", "");
    }

    /**
     * Same rule as getMeituanCode.
     */
    public static String getElemeCode(String orderSourceSn) {
        return orderSourceSn == null ? "" : orderSourceSn.replaceAll("[^0-9A-Za-z]", "");
    }
}
