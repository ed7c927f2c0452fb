/*
 * Records one serial number tied to a stock-flow item: the flow and item IDs, the owning user, the
 * product, an operation type, an enabled flag and three timestamps kept as strings.
 */
package cn.garravan.valririo.sync.entity;

public class SyncStockFlowItemSN extends Entity {

	/**
	 * A fixed serialVersionUID keeps the serialized form's version stable across builds when
	 * instances are serialized; changing it makes older serialized data incompatible.
	 */
	private static final long serialVersionUID = 7853888375162037438L;
	
		private Long stockFlowId;
	    private Long stockFlowItemId;
	    private Integer userId;
	    private Long productUid;
	    /**
	     * The field is named SN in capitals, and getSN and setSN follow it, so bean tools that
	     * derive property names from accessors see "SN", not "sn".
	     */
	    private String SN;
	    private Integer operateType;
	    private Integer enabled;
	    /**
	     * The three timestamps are Strings, not dates, so no format is checked here; whatever text
	     * a setter receives is returned unchanged.
	     */
	    private String createdDateTime;
	    private String confirmDateTime;
	    private String refuseDateTime;

	    
	    
	    public Long getStockFlowId() {
	        return stockFlowId;
	    }

	    public void setStockFlowId(Long stockFlowId) {
	        this.stockFlowId = stockFlowId;
	    }


	    public Long getStockFlowItemId() {
	        return stockFlowItemId;
	    }

	    public void setStockFlowItemId(Long stockFlowItemId) {
	        this.stockFlowItemId = stockFlowItemId;
	    }


	    public Integer getUserId() {
	        return userId;
	    }

	    public void setUserId(Integer userId) {
	        this.userId = userId;
	    }


	    public Long getProductUid() {
	        return productUid;
	    }

	    public void setProductUid(Long productUid) {
	        this.productUid = productUid;
	    }


	    public String getSN() {
	        return SN;
	    }

	    public void setSN(String SN) {
	        this.SN = SN;
	    }

	  
	    public Integer getOperateType() {
	        return operateType;
	    }

	    public void setOperateType(Integer operateType) {
	        this.operateType = operateType;
	    }

 
	    public Integer getEnabled() {
	        return enabled;
	    }

	    public void setEnabled(Integer enabled) {
	        this.enabled = enabled;
	    }

	  
	    public String getCreatedDateTime() {
	        return createdDateTime;
	    }

	    public void setCreatedDateTime(String createdDateTime) {
	        this.createdDateTime = createdDateTime;
	    }

	  
	    public String getConfirmDateTime() {
	        return confirmDateTime;
	    }

	    public void setConfirmDateTime(String confirmDateTime) {
	        this.confirmDateTime = confirmDateTime;
	    }

	  
	   
	    public String getRefuseDateTime() {
	        return refuseDateTime;
	    }

	    public void setRefuseDateTime(String refuseDateTime) {
	        this.refuseDateTime = refuseDateTime;
	    }
}
