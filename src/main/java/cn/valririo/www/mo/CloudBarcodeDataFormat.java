package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.SyncBarcodeDataFormat;
import java.io.Serializable;

/**
 * 云端条码秤格式：当前使用的与两种备选格式
 */
public class CloudBarcodeDataFormat implements Serializable {
    private SyncBarcodeDataFormat currentBarcodeDataFormat;
    private SyncBarcodeDataFormat firstBarcodeDataFormat;
    private SyncBarcodeDataFormat secondBarcodeDataFormat;

    /**
     * Arguments are kept by reference; any of them may be null, and nothing checks.
     */
    public CloudBarcodeDataFormat(SyncBarcodeDataFormat currentBarcodeDataFormat, SyncBarcodeDataFormat firstBarcodeDataFormat, SyncBarcodeDataFormat secondBarcodeDataFormat) {
        this.currentBarcodeDataFormat = currentBarcodeDataFormat;
        this.firstBarcodeDataFormat = firstBarcodeDataFormat;
        this.secondBarcodeDataFormat = secondBarcodeDataFormat;
    }

    /**
     * Only the current format can be read; the first and second alternatives have no getters.
     */
    public SyncBarcodeDataFormat getCurrentBarcodeDataFormat() {
        return currentBarcodeDataFormat;
    }
}
