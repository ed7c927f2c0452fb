package cn.garravan.valririo.sync.entity;

/**
 * Link between a KDS station and a product, keyed by user, station and product uid. There is no
 * own id or uid field.
 */
public class SyncRestaurantKdsStationProduct extends Entity {

	/**
	 * 用户ID
	 */
	private int userId;

	/**
	 * KDS站点UID
	 */
	private long stationUid;

	/**
	 * 商品UID
	 */
	private long productUid;

	/**
	 * 获取 用户ID
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * 设置 用户ID
	 * 
	 * @param userId
	 *            用户ID
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * 获取 KDS站点UID
	 */
	public long getStationUid() {
		// Reads zero on a new instance, since stationUid is a primitive long.
		return stationUid;
	}

	/**
	 * 设置 KDS站点UID
	 * 
	 * @param stationUid
	 *            KDS站点UID
	 */
	public void setStationUid(long stationUid) {
		this.stationUid = stationUid;
	}

	/**
	 * 获取 商品UID
	 */
	public long getProductUid() {
		return productUid;
	}

	/**
	 * 设置 商品UID
	 * 
	 * @param productUid
	 *            商品UID
	 */
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
}
