/*
 * Records one scheduled price-adjustment run: its uid, owning user, cashier, execution time,
 * product and store counts, state and remark. All fields are boxed and pass through plain getters
 * and setters.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductPriceSchedule extends Entity {
	 /**
	  * Boxed, so every field here, the key included, is null until set.
	  */
	 private	Long uid;
	 private	Integer userId;			//用户id
	 private	Long cashierUid;		//收银员id
	 /**
	  * Execution time stays a String; no scheduling or date parsing happens in this class.
	  */
	 private	String executionTime;	//执行时间
	 private	Integer productNum;		//商品个数
	 private	Integer storeNum;		//分店数量
	 /**
	  * setState stores any integer, including values outside the three listed codes.
	  */
	 private	Integer state;			//状态1-预安排2-已执行3-执行失败
	 private	String createdDatetime; //创建时间
	 private	String remark;			//备注
	
	 public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Long getCashierUid() {
		return cashierUid;
	}

	public void setCashierUid(Long cashierUid) {
		this.cashierUid = cashierUid;
	}

	public String getExecutionTime() {
		return executionTime;
	}

	public void setExecutionTime(String executionTime) {
		this.executionTime = executionTime;
	}

	public Integer getProductNum() {
		return productNum;
	}

	public void setProductNum(Integer productNum) {
		this.productNum = productNum;
	}

	public Integer getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(Integer storeNum) {
		this.storeNum = storeNum;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}


}
