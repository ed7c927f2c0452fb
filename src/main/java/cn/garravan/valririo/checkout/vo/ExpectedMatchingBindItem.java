/*
 * Describes one bundle of batch quantities that can be bound as a match, with a match count, an
 * expected price and a property bag. Items are merged by batch uid as they are added. getMatchKey
 * turns the bundle into a string built from its batches sorted in ascending order and caches it
 * after first use. containBasketItems checks whether a basket holds at least the bundle's quantity
 * of every batch.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ExpectedMatchingBindItem {
    // 期望价格
    private BigDecimal expectPrice;
    // 匹配的ID
    private String matchKey;
    // 匹配的倍数
    private int matchCount;
	// 商品组合
	private SortData<Long, ExpectedMatchingBasketItem> basketItems = new SortData<>();
	// 附加属性
	private PropertyBag propertyBag = new PropertyBag();
	public ExpectedMatchingBindItem() { }

	public ExpectedMatchingBindItem(int matchCount, List<ExpectedMatchingBasketItem> special) {
		this.matchCount = matchCount;
		for (ExpectedMatchingBasketItem specialBasketItem : special) {
			addBasketItem(specialBasketItem);
		}
	}

	/**
	 * The key is cached and addBasketItem does not clear it, so call this after changing the
	 * items; otherwise the old key keeps being returned.
	 */
	public void refreshMatchKey() {
		this.matchKey = buildMatchKey();
	}

	// 匹配的ID
	public String getMatchKey() {
		if (matchKey == null) {
			matchKey = buildMatchKey();
		}
		return matchKey;
	}

	// 按批次排序后，由数量和批次拼出匹配的ID
	private String buildMatchKey() {
		StringBuilder sb = new StringBuilder();
		List<ExpectedMatchingBasketItem> positiveItems = this.basketItems.getDatas();
		// Sorting by batch uid makes the key independent of insertion order, so two bundles with
		// the same batches and quantities get the same key.
		Collections.sort(positiveItems, new Comparator<ExpectedMatchingBasketItem>() {

			@Override
			public int compare(ExpectedMatchingBasketItem o1, ExpectedMatchingBasketItem o2) {
				long v = o1.getBatchUid() - o2.getBatchUid();
				if (v > 0) {
					return 1;
				}
				if (v < 0) {
					return -1;
				}
				return 0;
			}
		});
		// Each item contributes its plain-formatted quantity and then its batch uid, each followed
		// by ";". For example, batch 7 with quantity q7 and batch 3 with quantity q3 give
		// "q3;3;q7;7;".
		for (ExpectedMatchingBasketItem item : positiveItems) {
			sb.append(DecimalUtils.formatPlain(item.getQuantity())).append(";")
					.append(item.getBatchUid()).append(";");
		}
		return sb.toString();
	}

	// 添加数据
	public void addBasketItem(ExpectedMatchingBasketItem basketItem) {
		// A batch already present has the new quantity summed into its existing entry, instead of
		// being added as a second entry.
		ExpectedMatchingBasketItem matchBasketItem = this.basketItems.getData(basketItem.getBatchUid());
		if (matchBasketItem != null) {
			matchBasketItem.setQuantity(matchBasketItem.getQuantity().add(basketItem.getQuantity()));
		} else {
			this.basketItems.addData(basketItem.getBatchUid(), basketItem);
		}
	}

	// 是否包含
	public boolean containBasketItems(List<BasketItem> basketItems) {
		// Each bound batch is looked up in the map from BasketCalculator.sumQuantityByBatchUid.
		// The check fails as soon as a batch is absent or its quantity is below the bound one; for
		// example, needing 2 of batch 5 fails when the map gives 1 and passes at 2 or more. An
		// empty bundle is contained in any basket.
		Map<Long, BigDecimal> matchBasketItemDict = BasketCalculator.sumQuantityByBatchUid(basketItems);
		List<ExpectedMatchingBasketItem> bindBasketItems = this.basketItems.getDatas();
		for (ExpectedMatchingBasketItem basketItem : bindBasketItems) {
			BigDecimal quantity = matchBasketItemDict.get(basketItem.getBatchUid());
			if (quantity == null) {
				return false;
			}
			if (quantity.compareTo(basketItem.getQuantity()) < 0) {
				return false;
			}
		}
		return true;
	}

	public int getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}

	public SortData<Long, ExpectedMatchingBasketItem> getBasketItems() {
		return basketItems;
	}

	public void setBasketItems(SortData<Long, ExpectedMatchingBasketItem> basketItems) {
		this.basketItems = basketItems;
	}

	public PropertyBag getPropertyBag() {
		return propertyBag;
	}

	public void setPropertyBag(PropertyBag propertyBag) {
		this.propertyBag = propertyBag;
	}

	public BigDecimal getExpectPrice() {
		return this.expectPrice;
	}
	public void setExpectPrice(BigDecimal price) {
		this.expectPrice = price;
	}
}
