/*
 * Collects what one promotion has selected, with the promotion itself kept as a plain Object.
 * Basket items with quantities, shopping cards with money amounts and pass products with use
 * counts are each held in a SortData keyed by the underlying object, next to a list of child
 * selections. The add methods merge a repeat pick of the same key into the entry already stored.
 * The query and total methods sum values from this selection and from each direct child, reading
 * the child's private SortData fields directly.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PassProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选中的商品或者优惠
 */
public class SelectPromotion {
    /**
     * Counts how often the promotion itself is applied. It is separate from the item quantities
     * and changes only through the constructor, setUseCount and addUseCount.
     */
    private int useCount = 0;//选中的数量
    //已选中的单品和数量
    private SortData<BasketItem, SelectBasketItem> selectBasketItems = new SortData<>();
    //选中的购物卡
    private SortData<ShoppingCard, SelectShoppingCard> selectShoppingCards = new SortData<>();
    //选中的计次商品
    private SortData<PassProduct, SelectPassProduct> selectPassProducts = new SortData<>();

    //子项
    private List<SelectPromotion> subItems = new ArrayList<>();

    /**
     * Held as Object, so any promotion type can be stored; nothing here inspects it.
     */
    private Object promotion;

    public SelectPromotion(Object promotion) {
        this.promotion = promotion;
    }

    public SelectPromotion(Object promotion, int useCount) {
        this.promotion = promotion;
        this.useCount = useCount;
    }

    /**
     * Lists only this selection's items, not those of children; the total methods include
     * children.
     */
    public List<SelectBasketItem> getSelectBasketItems() {
        return selectBasketItems.getDatas();
    }

    public List<SelectShoppingCard> getSelectShoppingCards() {
        return this.selectShoppingCards.getDatas();
    }

    public List<SelectPassProduct> getSelectPassProducts() {
        return selectPassProducts.getDatas();
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public Object getPromotion() {
        return promotion;
    }

    public void setPromotion(Object promotion) {
        this.promotion = promotion;
    }

    /**
     * Returns the list field itself, so children added to it are counted by every later total.
     */
    public List<SelectPromotion> getSubItems() {
        return subItems;
    }

    /**
     * The new list is used as given by all totals and lookups, so it must not be null.
     */
    public void setSubItems(List<SelectPromotion> subItems) {
        this.subItems = subItems;
    }

    public void addUseCount(int useCount) {
        this.useCount = this.useCount + useCount;
    }

    //已选中的单品和数量
    public void addSelectBasketItem(SelectBasketItem selectBasketItem) {
        BasketItem basketItem = selectBasketItem.getBasketItem();
        // On the first pick of a basket item the passed object itself is stored. Later picks only
        // add their quantity, so after picks of 2 and then 3 the first object holds 5 and the
        // second is dropped.
        SelectBasketItem curBasketItem = selectBasketItems.getData(basketItem);
        if (curBasketItem == null) {
            selectBasketItems.addData(basketItem, selectBasketItem);
        }
        else {
            curBasketItem.addUseQuantity(selectBasketItem.getUseQuantity());
        }
    }

    public void addSelectShoppingCard(SelectShoppingCard selectShoppingCard) {
        ShoppingCard shoppingCard = selectShoppingCard.getShoppingCard();
        // Same merge rule: the first SelectShoppingCard for a card is kept, and later amounts are
        // added to it.
        SelectShoppingCard curCard = selectShoppingCards.getData(shoppingCard);
        if (curCard == null) {
            selectShoppingCards.addData(shoppingCard, selectShoppingCard);
        }
        else {
            curCard.addUseMoney(selectShoppingCard.getUseMoney());
        }
    }

    public void addSelectPassProduct(SelectPassProduct selectPassProduct) {
        PassProduct passProduct = selectPassProduct.getPassProduct();
        // Same merge rule for pass products, adding use counts instead of money.
        SelectPassProduct curPassProduct = selectPassProducts.getData(passProduct);
        if (curPassProduct == null) {
            selectPassProducts.addData(passProduct, selectPassProduct);
        }
        else {
            curPassProduct.addUseTimes(selectPassProduct.getUseTimes());
        }
    }

    //获取单品选中的数量，包含子项
    public BigDecimal getUseQuantity(BasketItem basketItem) {
        // Starts from zero, so a basket item picked nowhere yields ZERO instead of null; with 2
        // picked here and 1 in a child, the result is 3.
        BigDecimal result = BigDecimal.ZERO;
        SelectBasketItem selectBasketItem = selectBasketItems.getData(basketItem);
        if (selectBasketItem != null) {
            result = result.add(selectBasketItem.getUseQuantity());
        }

        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            SelectBasketItem selectSubItem = selectSubPromotion.selectBasketItems.getData(basketItem);
            if (selectSubItem != null) {
                result = result.add(selectSubItem.getUseQuantity());
            }
        }
        return result;
    }

    //获取购物卡中使用的金额，包含子项
    public BigDecimal getUseMoneyInShoppingCard(ShoppingCard shoppingCard) {
        // Same summing as getUseQuantity, applied to money drawn from one shopping card.
        BigDecimal result = BigDecimal.ZERO;
        SelectShoppingCard selectShoppingCard = selectShoppingCards.getData(shoppingCard);
        if (selectShoppingCard != null) {
            result = result.add(selectShoppingCard.getUseMoney());
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            SelectShoppingCard selectSubShoppingCard = selectSubPromotion.selectShoppingCards.getData(shoppingCard);
            if (selectSubShoppingCard != null) {
                result = result.add(selectSubShoppingCard.getUseMoney());
            }
        }
        return result;

    }

    //获取PassProduct使用的次数，包含子项
    public int getUseTimesInPassProduct(PassProduct passProduct) {
        // Int sum of the use counts for one pass product here and in direct children, 0 if none.
        int result = 0;
        SelectPassProduct selectPassProduct = selectPassProducts.getData(passProduct);
        if (selectPassProduct != null) {
            result += selectPassProduct.getUseTimes();
        }

        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            SelectPassProduct selectSubItem = selectSubPromotion.selectPassProducts.getData(passProduct);
            if (selectSubItem != null) {
                result += selectSubItem.getUseTimes();
            }
        }
        return result;
    }

    public BigDecimal getUseTimesInPrivilegeCardItem(long privilegeCardItemId) {
        // Returns a quantity, not a count of picks: every basket item pick tagged with this card
        // item id adds its use quantity, so picks of 1.5 and 2 give 3.5.
        BigDecimal result = BigDecimal.ZERO;
        for (SelectBasketItem selectBasketItem : getSelectBasketItems()) {
            // The id field defaults to 0, so asking for id 0 also counts picks never tagged with a
            // card item.
            if (selectBasketItem.getCustomerPrivilegeCardItemId() == privilegeCardItemId) {
                result = result.add(selectBasketItem.getUseQuantity());
            }
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            for (SelectBasketItem selectBasketItem : selectSubPromotion.getSelectBasketItems()) {
                if (selectBasketItem.getCustomerPrivilegeCardItemId() == privilegeCardItemId) {
                    result = result.add(selectBasketItem.getUseQuantity());
                }
            }
        }
        return result;
    }

    public BigDecimal getTotalUseQuantity() {
        // Adds quantities across all basket items whichever item they are, so 2 of one item and 3
        // of another give 5.
        BigDecimal result = BigDecimal.ZERO;
        //本项中选择的单品
        for (SelectBasketItem selectBasketItem : selectBasketItems.getDatas()) {
            result = result.add(selectBasketItem.getUseQuantity());
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            for (SelectBasketItem selectItem : selectSubPromotion.selectBasketItems.getDatas()) {
                result = result.add(selectItem.getUseQuantity());
            }
        }
        return result;
    }

    /**
     * Total money drawn from every selected shopping card here and in direct children; ZERO if
     * there are none.
     */
    public BigDecimal getTotalUseMoneyInShoppingCard() {
        BigDecimal result = BigDecimal.ZERO;
        //本项中选择的购物卡
        for (SelectShoppingCard selectShoppingCard : selectShoppingCards.getDatas()) {
            result = result.add(selectShoppingCard.getUseMoney());
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            for (SelectShoppingCard selectShoppingCard : selectSubPromotion.selectShoppingCards.getDatas()) {
                result = result.add(selectShoppingCard.getUseMoney());
            }
        }
        return result;
    }

    /**
     * Int total of pass product uses across all pass products, for this selection and its direct
     * children.
     */
    public int getTotalUseTimesInPassProduct() {
        int result = 0;
        //本项中选择的计次商品
        for (SelectPassProduct selectPassProduct : selectPassProducts.getDatas()) {
            result += selectPassProduct.getUseTimes();
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            for (SelectPassProduct selectItem : selectSubPromotion.selectPassProducts.getDatas()) {
                result += selectItem.getUseTimes();
            }
        }
        return result;
    }

    //多个商品的原价合计，包含子项
    public BigDecimal getTotalOriginalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType discountType) {
        BigDecimal result = BigDecimal.ZERO;

        //本项中选择的单品
        for (SelectBasketItem selectBasketItem : selectBasketItems.getDatas()) {
            // Each SelectBasketItem rounds its own partial total before it is added, so this is a
            // sum of rounded amounts.
            result = result.add(selectBasketItem.getTotalOriginalMoney(discountModel, discountMode, discountType));
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            for (SelectBasketItem selectItem : selectSubPromotion.selectBasketItems.getDatas()) {
                result = result.add(selectItem.getTotalOriginalMoney(discountModel, discountMode, discountType));
            }
        }
        return result;
    }

    //多个商品的现价合计，包含子项
    public BigDecimal getTotalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType discountType) {
        // Current-price counterpart of getTotalOriginalMoney, summed in the same order.
        BigDecimal result = BigDecimal.ZERO;
        //本项中选择的单品
        for (SelectBasketItem selectBasketItem : selectBasketItems.getDatas()) {
            result = result.add(selectBasketItem.getTotalMoney(discountModel, discountMode, discountType));
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            for (SelectBasketItem selectItem : selectSubPromotion.selectBasketItems.getDatas()) {
                result = result.add(selectItem.getTotalMoney(discountModel, discountMode, discountType));
            }
        }
        return result;
    }

    public BigDecimal getTotalDiscountMoney() {
        BigDecimal result = BigDecimal.ZERO;
        //本项中选择的单品
        for (SelectBasketItem selectBasketItem : selectBasketItems.getDatas()) {
            // discountMoney has no default, so every selected item here and in children must have
            // it set before this runs.
            result = result.add(selectBasketItem.getDiscountMoney());
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            for (SelectBasketItem selectItem : selectSubPromotion.selectBasketItems.getDatas()) {
                result = result.add(selectItem.getDiscountMoney());
            }
        }
        return result;
    }

    public BigDecimal getTotalCredentialMoney() {
        BigDecimal result = BigDecimal.ZERO;
        //本项中选择的单品
        for (SelectBasketItem selectBasketItem : selectBasketItems.getDatas()) {
            // Same precondition as getTotalDiscountMoney, applied to credentialMoney.
            result = result.add(selectBasketItem.getCredentialMoney());
        }
        //循环子项（不包含子项的子项）
        for (SelectPromotion selectSubPromotion : subItems) {
            for (SelectBasketItem selectItem : selectSubPromotion.selectBasketItems.getDatas()) {
                result = result.add(selectItem.getCredentialMoney());
            }
        }
        return result;
    }
}
