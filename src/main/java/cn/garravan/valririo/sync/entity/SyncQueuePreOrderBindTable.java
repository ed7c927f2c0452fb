/*
 * Carries a queued pre-order's area name, table name, order number and customer address as plain
 * strings. Each value is null until its setter is called. There is no constructor besides the
 * default one, and no validation or other logic.
 */
package cn.garravan.valririo.sync.entity;

public class SyncQueuePreOrderBindTable extends Entity {

	private String restaurantAreaName;

	private String restaurantTableName;

	private String orderNo;

	private String customerAddress;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getRestaurantAreaName() {
		return restaurantAreaName;
	}

	public void setRestaurantAreaName(String restaurantAreaName) {
		this.restaurantAreaName = restaurantAreaName;
	}

	public String getRestaurantTableName() {
		return restaurantTableName;
	}

	public void setRestaurantTableName(String restaurantTableName) {
		this.restaurantTableName = restaurantTableName;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}
}
