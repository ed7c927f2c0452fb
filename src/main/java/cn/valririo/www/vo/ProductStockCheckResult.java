package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 库存检查结果：是否足够，以及库存不足的组合子商品
 */
public class ProductStockCheckResult implements Serializable {

    private boolean result;
    /**
     * Never null and starts empty. It has no getter, so added products cannot be read through this
     * class.
     */
    private final List<SdkProduct> caseProducts = new ArrayList<>();

    public ProductStockCheckResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * Does not clear caseProducts.
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Duplicates and null are both accepted. Nothing is checked here.
     */
    public void addCaseProduct(SdkProduct sdkProduct) {
        caseProducts.add(sdkProduct);
    }
}
