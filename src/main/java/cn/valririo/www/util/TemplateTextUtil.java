package cn.valririo.www.util;

public class TemplateTextUtil {

    /**
     * 去掉模板里的不换行空格
     */
    public static String removeNbsp(String text) {
        // Same as CommonUtilKt.removeNbsp.
        return CommonUtilKt.removeNbsp(text);
    }
}
