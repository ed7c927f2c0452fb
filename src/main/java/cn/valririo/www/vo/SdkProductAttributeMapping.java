/*
 * Links an attribute to a product recommended alongside it, together with a popularity value;
 * SdkProductAttribute holds a list of these.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 类说明：属性搭配推荐
 */
public class SdkProductAttributeMapping implements Serializable {

    private static final long serialVersionUID = -582199982402427043L;

    /**
     * 属性ID
     */
    private long productAttributeUid;

    /**
     * 商品ID
     */
    private long productUid;

    /**
     * 热度
     */
    private short suggest;


    public long getProductAttributeUid() {
        return productAttributeUid;
    }

    public void setProductAttributeUid(long productAttributeUid) {
        this.productAttributeUid = productAttributeUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    /**
     * A short, so the popularity value ranges from -32768 to 32767, and it defaults to 0 when
     * unset.
     */
    public short getSuggest() {
        return suggest;
    }

    public void setSuggest(short suggest) {
        this.suggest = suggest;
    }
}
