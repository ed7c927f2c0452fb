/*
 * Holds the stock data attached to a pending order as three lists, read through Gson. The
 * alternate names let each list be read from either a camelCase or a PascalCase key, while writing
 * always uses the value name. A list whose key is absent from the JSON stays null.
 */
package cn.valririo.www.order;

import cn.valririo.www.mo.ProductStock;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PendingOrderStock implements Serializable {

    private static final long serialVersionUID = 5585161758150222333L;

    public PendingOrderStock() {
    }

    @SerializedName(alternate = {"ProductStocks"}, value = "productStocks")
    private List<ProductStock> productStocks;

    public List<ProductStock> getProductStocks() {
        return productStocks;
    }

    @SerializedName(alternate = {"ProductStockList"}, value = "productStockList")
    private List<StockOccupation> productStockList;

    public List<StockOccupation> getProductStockList() {
        return productStockList;
    }

    /**
     * The Java field name differs from the JSON key, so lookups by field name and by JSON key do
     * not match.
     */
    @SerializedName(alternate = {"ProductStockOccupationDetailList"}, value = "productStockOccupationDetailList")
    private List<PendingTable> stockOccupationDetails;

    public List<PendingTable> getStockOccupationDetails() {
        return stockOccupationDetails;
    }

}
