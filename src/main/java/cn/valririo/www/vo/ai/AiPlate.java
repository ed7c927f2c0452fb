package cn.valririo.www.vo.ai;

import android.graphics.Bitmap;

import cn.valririo.www.mo.Product;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One tray of recognised products with the operate log, the captured image and both the kept and
 * deleted detection results. The image is transient: a serialized plate does not carry it, so it
 * comes back null after deserialization.
 */
public class AiPlate implements Serializable {
    private List<Product> products;
    AiOperateLog aiOperateLog;
    transient Bitmap bitmap;
    List<AiDetectResult> detectResults;
    List<AiDetectResult> deleteResults;


    /**
     * Leaves the log, bitmap and result lists null, so callers of their getters must null-check.
     */
    public AiPlate(List<Product> products) {
        this.products = products;
    }

    public AiPlate(List<Product> products, AiOperateLog aiOperateLog, Bitmap bitmap, List<AiDetectResult> detectResults,
                   List<AiDetectResult> deleteResults) {
        this.products = products;
        this.aiOperateLog = aiOperateLog;
        this.bitmap = bitmap;
        this.detectResults = detectResults;
        this.deleteResults = deleteResults;
    }

    /**
     * Sum of sell price times quantity, for example 2.50 times 3 plus 1.00 times 1 gives 8.50. It
     * throws if products, an sdkProduct, a price or a quantity is null.
     */
    public BigDecimal getTotalAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        for (Product product : products) {
            amount = amount.add(product.getSdkProduct().getSellPrice().multiply(product.getQty()));
        }
        return amount;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<AiDetectResult> getDetectResults() {
        return detectResults;
    }

    public List<AiDetectResult> getDeleteResults() {
        return deleteResults;
    }

    public AiOperateLog getAiOperateLog() {
        return aiOperateLog;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
