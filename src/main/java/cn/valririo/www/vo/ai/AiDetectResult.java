/*
 * Serializable pairing of a location with an ordered list of recognised products. The first entry
 * in the list is the main match and the remaining entries are alternatives.
 */
package cn.valririo.www.vo.ai;

import cn.valririo.www.util.ListUtil;

import java.io.Serializable;
import java.util.List;

public class AiDetectResult implements Serializable {
    private AiLocation location;
    private List<AiProduct> aiProducts;

    public AiDetectResult(AiLocation location, List<AiProduct> aiProducts) {
        this.location = location;
        this.aiProducts = aiProducts;
    }

    public AiLocation getLocation() {
        return location;
    }

    public void setLocation(AiLocation location) {
        this.location = location;
    }

    public List<AiProduct> getAiProducts() {
        return aiProducts;
    }

    public void setAiProducts(List<AiProduct> aiProducts) {
        this.aiProducts = aiProducts;
    }

    /**
     * 获取备选商品（除第一个以外的识别商品）
     */
    public List<AiProduct> getCandidateProducts() {
        // Returns null rather than an empty list when there are fewer than two products. With
        // three products it returns a view of indices 1 and 2 that is backed by aiProducts, so a
        // change made through either one shows in the other.
        if (ListUtil.isNotEmpty(aiProducts) && aiProducts.size() > 1) {
            return aiProducts.subList(1, aiProducts.size());
        }
        return null;
    }

    @Override
    public String toString() {
        return "AiDetectResult{" +
                "location=" + location +
                ", aiProducts=" + aiProducts +
                '}';
    }
}
