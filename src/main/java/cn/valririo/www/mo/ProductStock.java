/*
 * Holds one product's stock quantity together with a row id, set through a single constructor that
 * fills all three fields; the setters allow later change.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductStock implements Serializable {
    private static final long serialVersionUID = -7979214710042516995L;
    private long productUid;
    private BigDecimal stock;
    private int id;

    /**
     * As the only constructor, it forces callers to supply all three values, since the class has
     * no no-argument form.
     */
    public ProductStock(long productUid, BigDecimal stock, int id) {
        this.productUid = productUid;
        this.stock = stock;
        this.id = id;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
