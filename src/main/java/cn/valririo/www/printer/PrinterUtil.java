/*
 * Static helpers for printer formatting: a membership test against a fixed set of code values, and
 * the characters per line for the configured paper width.
 */
package cn.valririo.www.printer;

import cn.valririo.www.app.AppSettings;

/**
 * 功能说明: 针式打印机辅助类
 */
public class PrinterUtil {

    private static final int[] controlCodes = {0x2303, 0x2551, 0x2305, 0x811e, 0x7584, 0x55, 0x500};

    /**
     * 根据Integer值判断是否是控制字符
     *
     * @param code
     * @return
     */
    public static boolean isControlCode(int code) {
        // A linear scan over the seven values; any other int, negatives included, gives false.
        for (int controlCode : controlCodes) {
            if (code == controlCode) {
                return true;
            }
        }

        return false;
    }

    /***
     * 获取打印宽度
     * @return
     */
    public static int getPaperWidth() {
        int size = 32;//每行可打印的字符数
        // Paper widths not listed keep the default of 32; the dot-matrix template setting gives
        // 106.
        switch (AppSettings.paperWidth) {
            case "58mm":
                size = 32;
                break;
            case "80mm":
                size = 48;
                break;
            case "110mm":
                size = 64;
                break;
            case "针式基础模板":
                size = 106;
                break;
        }
        return size;
    }
}
