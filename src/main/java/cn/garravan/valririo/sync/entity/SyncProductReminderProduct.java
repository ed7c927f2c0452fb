/*
 * Links one product uid to a product reminder, which is identified by the reminder's user id and
 * uid.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductReminderProduct extends Entity {
	/**
	 * Boxed, so it is null until assigned, while the primitive keys below default to 0.
	 */
	private Integer id;
    //商品提醒uid
    private long productReminderUid;
    //用户id
    private int productReminderUserId;
    //商品id
    private long productUid;
    
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public int getProductReminderUserId() {
		return productReminderUserId;
	}
	public void setProductReminderUserId(int productReminderUserId) {
		this.productReminderUserId = productReminderUserId;
	}
	public long getProductReminderUid() {
		return productReminderUid;
	}
	public void setProductReminderUid(long productReminderUid) {
		this.productReminderUid = productReminderUid;
	}
	public long getProductUid() {
		return productUid;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}


}
