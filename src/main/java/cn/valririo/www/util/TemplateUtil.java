package cn.valririo.www.util;

public class TemplateUtil {

    /**
     * Same as CommonUtilKt.removeNbsp.
     */
    public static String removeNbsp(String template) {
        return CommonUtilKt.removeNbsp(template);
    }
}
