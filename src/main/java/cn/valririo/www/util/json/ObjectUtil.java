package cn.valririo.www.util.json;

public class ObjectUtil {

    /**
     * True only for null.
     */
    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * null 或空串
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }
}
