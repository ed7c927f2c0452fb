package cn.valririo.www.hardware.printer;

import cn.valririo.www.printer.ReceiptPrinter;

/**
 * 设备自带的 ESC/POS 打印机.
 */
public abstract class AbstractEscPrinter extends ReceiptPrinter {
    /**
     * 商品名称按左右文本方式排版 (StringUtil.replaceLRT)
     */
    public boolean lrtMode = false;

    /**
     * lrtMode starts false. Subclasses or callers switch it on.
     */
    public AbstractEscPrinter() {
        super();
    }
}
