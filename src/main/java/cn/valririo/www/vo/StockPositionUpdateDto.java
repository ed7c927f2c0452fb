/*
 * Groups a product uid with two stock-position strings, stockPosition and stockPositionObj, which
 * are set independently with no link enforced between them.
 */
package cn.valririo.www.vo;

public class StockPositionUpdateDto {
    /**
     * The fields have package-private access, so code in the same package can read or write them
     * directly, bypassing the accessors.
     */
    String stockPosition;

    long productUid;

    String stockPositionObj;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getStockPosition() {
        return stockPosition;
    }

    public void setStockPosition(String stockPosition) {
        this.stockPosition = stockPosition;
    }

    public String getStockPositionObj() {
        return stockPositionObj;
    }

    public void setStockPositionObj(String stockPositionObj) {
        this.stockPositionObj = stockPositionObj;
    }
}
