package cn.valririo.www.util;

public class UidUtil {

    /**
     * Same as DecimalUtil.generateUid.
     */
    public static long createUid() {
        return DecimalUtil.generateUid();
    }
}
