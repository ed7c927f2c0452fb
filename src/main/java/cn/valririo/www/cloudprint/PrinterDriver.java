package cn.valririo.www.cloudprint;

import android.graphics.Bitmap;

import cn.valririo.www.mo.SdkCloudPrinter;

/**
 * 一个品牌的云打印接口
 */
public interface PrinterDriver {
    /**
     * 打印小票文本(按品牌的标记格式)
     */
    void printText(SdkCloudPrinter printer, String content, PrintCallback callback);

    /**
     * 打印标签指令
     */
    void printLabel(SdkCloudPrinter printer, String content, PrintCallback callback);

    /**
     * 打印图片
     */
    void printImage(SdkCloudPrinter printer, Bitmap bitmap, PrintCallback callback);
}
