/*
 * Holds one entry of a delivery route, keyed by deliveryRouteUserId and deliveryRouteUid, that
 * links a store id and a sort number to an optional enterprise identified by ids, code and name.
 * It is a mutable bean extending Entity, with plain getter and setter pairs and no checks.
 */
package cn.garravan.valririo.sync.entity;

public class SyncDeliveryRouteItem extends Entity {
	/**
	 * Boxed, so id is null until assigned, whereas the route keys, storeId and sortNumber are
	 * primitives that read 0 when unset.
	 */
	private Integer id;

	private int deliveryRouteUserId;

	private long deliveryRouteUid;

	private int storeId;

	/**
	 * Plain int with no range check, so negative or duplicate sort numbers are stored as given.
	 */
	private int sortNumber;

	/**
	 * enterpriseUserId and enterpriseUid are boxed and may be null; enterpriseCode and
	 * enterpriseName are free strings not checked against them.
	 */
	private Integer enterpriseUserId;
	
    private Long enterpriseUid;

	private String enterpriseCode;

	private String enterpriseName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getDeliveryRouteUserId() {
		return deliveryRouteUserId;
	}

	public void setDeliveryRouteUserId(int deliveryRouteUserId) {
		this.deliveryRouteUserId = deliveryRouteUserId;
	}

	public long getDeliveryRouteUid() {
		return deliveryRouteUid;
	}

	public void setDeliveryRouteUid(long deliveryRouteUid) {
		this.deliveryRouteUid = deliveryRouteUid;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(int sortNumber) {
		this.sortNumber = sortNumber;
	}

	public Integer getEnterpriseUserId() {
		return enterpriseUserId;
	}

	public void setEnterpriseUserId(Integer enterpriseUserId) {
		this.enterpriseUserId = enterpriseUserId;
	}

	public Long getEnterpriseUid() {
		return enterpriseUid;
	}

	public void setEnterpriseUid(Long enterpriseUid) {
		this.enterpriseUid = enterpriseUid;
	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	public void setEnterpriseCode(String enterpriseCode) {
		this.enterpriseCode = enterpriseCode;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
}
