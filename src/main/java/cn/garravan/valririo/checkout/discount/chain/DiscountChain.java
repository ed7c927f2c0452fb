/*
 * Runs the discount handlers in order for one rule match and ends with the promotion's
 * checkDiscount once every handler has passed control on. The position lives in
 * DiscountProcessState, so each run needs a fresh state.
 */
package cn.garravan.valririo.checkout.discount.chain;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.chain.handler.CustomerDiscountHandler;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;

import java.util.ArrayList;
import java.util.List;

public class DiscountChain {
    private List<DiscountHandler> handlers = new ArrayList<>();
    private DiscountSession discountResult;

    public DiscountChain(DiscountSession discountResult) {
        this.discountResult = discountResult;
        handlers.add(new CustomerDiscountHandler());
    }

    public boolean process(DiscountProcessState discountProcessState, AbstractPromotionDiscount discountDetailsHolder) {
        // The index starts at -1, so the first call reads 0; with only the default handler, the
        // second call reads 1 and ends the chain.
        int i = discountProcessState.nextIndex();
        if (i >= handlers.size()) {
            return discountDetailsHolder.checkDiscount(discountProcessState);
        }
        return handlers.get(i).handle(discountProcessState, discountDetailsHolder);

    }

    public void addHandler(int index, DiscountHandler discountHandler) {
        handlers.add(index, discountHandler);
    }
}
