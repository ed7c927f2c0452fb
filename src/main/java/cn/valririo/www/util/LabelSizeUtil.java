/*
 * Maps a label template's spec type code to a label width and height, returned as a two-element
 * array. Fixed codes have hard-coded sizes. Codes 10000 and 10001 read the size from the
 * template's spec value text. Every other code gets 40 by 30.
 */
package cn.valririo.www.util;

import cn.valririo.www.vo.SdkLabelPrintingTemplate;

public class LabelSizeUtil {

    /**
     * 根据模板信息获取标签大小
     *
     * @param template
     * @return [w, h]
     */
    public static int[] getLabelSize(SdkLabelPrintingTemplate template) {
        int width;
        int height;

        // Throws NullPointerException if the template is null. Codes missing from the list below
        // fall to the default of 40 by 30.
        switch (template.getSpecType()) {
            case 0:
                width = 40;
                height = 30;
                break;
            case 20:
                width = 30;
                height = 10;
                break;
            case 1:
                width = 30;
                height = 20;
                break;

            case 2:
                width = 80;
                height = 40;
                break;

            case 3:
                width = 40;
                height = 50;
                break;

            case 4:
                width = 40;
                height = 60;
                break;

            case 5:
                width = 40;
                height = 70;
                break;

            case 6:
                width = 40;
                height = 20;
                break;

            case 7:
                width = 40;
                height = 25;
                break;

            case 14:
                width = 50;
                height = 35;
                break;

            case 15:
                width = 50;
                height = 50;
                break;

            case 16: {
                width = 70;
                height = 38;
                break;
            }

            case 17: {
                width = 60;
                height = 40;
                break;
            }
            case 13:
                width = 30;
                height = 25;
                break;
            case 10000: {//用户自定义规格
                String specTypeValue = template.getSpecTypeValue();
                // The value is split on a literal asterisk and each part is truncated to an int.
                // "50*30" gives 50 and 30, and "50.8*25.4" gives 50 and 25. "50x30" has one part
                // and falls back to 40 by 30. Text that is not a number throws
                // NumberFormatException.
                String[] wh = specTypeValue.split("\\*");
                if (wh.length == 2) {
                    width = Double.valueOf(wh[0]).intValue();
                    height = Double.valueOf(wh[1]).intValue();
                } else {
                    width = 40;
                    height = 30;
                }
                break;
            }

            case 10001: {
                String specTypeValue = template.getSpecTypeValue();
                // Same parsing and fallback as code 10000.
                String[] wh = specTypeValue.split("\\*");
                if (wh.length == 2) {
                    width = Double.valueOf(wh[0]).intValue();
                    height = Double.valueOf(wh[1]).intValue();
                } else {
                    width = 40;
                    height = 30;
                }
                break;
            }

            default:
                width = 40;
                height = 30;
                break;
        }

        // Index 0 holds the width and index 1 the height, matching the [w, h] order promised
        // above.
        int[] wh = new int[2];
        wh[0] = width;
        wh[1] = height;

        return wh;
    }
}
