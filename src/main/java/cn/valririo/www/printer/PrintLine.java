/*
 * Holds one line of print text with its print mode, and derives its printed width from
 * StringUtil.measureWidth, doubled for mode 2.
 */
package cn.valririo.www.printer;

import cn.valririo.www.util.StringUtil;

/**
 * 一行打印内容
 */
public class PrintLine {
    private int printType;//打印方式, 2 为加宽
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    /**
     * @return 文字宽度
     */
    public int getTextWidth() {
        return StringUtil.measureWidth(content, null);
    }

    /**
     * @return 按打印方式放大的像素点
     */
    public int getScaledWidth() {
        // Mode 2 doubles the width, so text measuring 10 gives 20. Every other mode value uses the
        // measured width as is.
        if (printType == 2) {
            return getTextWidth() * 2;
        } else {
            return getTextWidth();
        }
    }

    /**
     * 像素字节
     */
    public int getRasterBytes() {
        // Counts twelve bytes per width unit, or twenty-four in mode 2, so width 10 gives 120 or
        // 240.
        if (printType == 2) {
            return getTextWidth() * 24;
        } else {
            return getTextWidth() * 12;
        }
    }
}
