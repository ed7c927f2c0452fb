/*
 * Extends SdkCustomerPrivilegeCard with a list of item DTOs and converts itself into the checkout
 * CustomerPrivilegeCard. The conversion copies the card's own fields and then builds one checkout
 * item per DTO item, copying that item's fields. Discount type, discount price and product
 * selection rule uid come from the first rule item found for the card's rule uid through
 * CustomerPrivilegeCardRuleItemTable. Usage limit type and times are copied only when they are
 * non-null.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCard;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCardItem;
import cn.garravan.valririo.sync.entity.SyncCustomerPrivilegeCardRuleItem;
import cn.valririo.www.db.CustomerPrivilegeCardRuleItemTable;
import cn.valririo.www.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerPrivilegeCardDto extends SdkCustomerPrivilegeCard {

    /**
     * Package-private. It must be set before conversion.
     */
    List<CustomerPrivilegeCardItemDto> items;

    public List<CustomerPrivilegeCardItemDto> getItems() {
        return items;
    }

    public void setItems(List<CustomerPrivilegeCardItemDto> items) {
        this.items = items;
    }

    //转换成customerPrivilegeCard
    public CustomerPrivilegeCard CustomerPrivilegeCardDto2CustomerPrivilegeCard() {
        // items must be set before calling. A null list makes the loop throw NullPointerException,
        // while an empty list yields a card with an empty item list.
        CustomerPrivilegeCard customerPrivilegeCard = new CustomerPrivilegeCard();
        customerPrivilegeCard.setUid(this.getUid());
        customerPrivilegeCard.setCardRuleUid(this.getCardRuleUid());
        customerPrivilegeCard.setAvaliableStartTime(this.getAvaliableStartTime());
        customerPrivilegeCard.setAvaliableEndTime(this.getAvaliableEndTime());
        customerPrivilegeCard.setOriginalPrice(this.getOriginalPrice());
        customerPrivilegeCard.setBuyPrice(this.getBuyPrice());

        List<CustomerPrivilegeCardItem> items = new ArrayList<>();
        // The list is attached before it is filled, so the returned card holds every item the loop
        // adds.
        customerPrivilegeCard.setItems(items);
        for (CustomerPrivilegeCardItemDto item : this.getItems()) {
            CustomerPrivilegeCardItem customerPrivilegeCardItem = new CustomerPrivilegeCardItem();
            customerPrivilegeCardItem.setId(item.getId());
            customerPrivilegeCardItem.setUid(item.getUid());
            customerPrivilegeCardItem.setCardUid(item.getCardUid());
            customerPrivilegeCardItem.setTargetRuleUid(item.getTargetRuleUid());
            customerPrivilegeCardItem.setType(item.getType());
            customerPrivilegeCardItem.setAvaliableStartTime(item.getAvaliableStartTime());
            customerPrivilegeCardItem.setAvaliableEndTime(item.getAvaliableEndTime());
            customerPrivilegeCardItem.setAvaliableTimes(item.getAvaliableTimes());
            // The lookup runs once per item with the same argument, the card's rule uid, so every
            // item gets the same rule values.
            List<SyncCustomerPrivilegeCardRuleItem> syncCustomerPrivilegeCardRuleItems = CustomerPrivilegeCardRuleItemTable.INSTANCE.queryItems("cardRuleUid=?",
                new String[]{this.getCardRuleUid() + ""});
            // When no rule row matches, the three discount fields keep the checkout item's initial
            // values. When several rows match, only the first one is used.
            if (ListUtil.isNotEmpty(syncCustomerPrivilegeCardRuleItems)) {
                SyncCustomerPrivilegeCardRuleItem customerPrivilegeCardRuleItem = syncCustomerPrivilegeCardRuleItems.get(0);
                customerPrivilegeCardItem.setDiscountType(customerPrivilegeCardRuleItem.getDiscountType());
                customerPrivilegeCardItem.setDiscountPrice(customerPrivilegeCardRuleItem.getDiscountPrice());
                customerPrivilegeCardItem.setPromotionProductSelectionRuleUid(customerPrivilegeCardRuleItem.getPromotionProductSelectionRuleUid());
            }
            // The setter runs only for a non-null value. Otherwise the checkout item keeps the
            // value it had when constructed.
            if (item.getUsageLimitTimes() != null) {
                customerPrivilegeCardItem.setUsageLimitTimes(item.getUsageLimitTimes());
            }

            if (item.getUsageLimitType() != null) {
                customerPrivilegeCardItem.setUsageLimitType(item.getUsageLimitType());
            }
            items.add(customerPrivilegeCardItem);
        }
        return customerPrivilegeCard;
    }

}
