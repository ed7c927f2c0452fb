package cn.valririo.www.basket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.vo.RoundingType;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.Product;
import cn.valririo.www.vo.SdkProduct;

import static org.junit.Assert.assertEquals;

/**
 * The checkout engine's rules as the cart and web orders reach them through BasketCalculator:
 * a basket of several items, a manual (per item) discount, a whole-order discount, and rounding.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutEngineTest {

    private RoundingType roundingBefore;

    @Before
    public void setUp() {
        RamStatic.shoppingCart = new ShoppingCart();
        // The rounding type is static and shared across tests, so it is saved here, set to NONE
        // and restored afterwards.
        roundingBefore = RamStatic.roundingType;
        RamStatic.roundingType = RoundingType.NONE;
    }

    @After
    public void tearDown() {
        RamStatic.roundingType = roundingBefore;
    }

    private static Product product(long uid, String price, String qty) {
        SdkProduct sdkProduct = new SdkProduct(uid);
        sdkProduct.setName("P" + uid);
        sdkProduct.setBarcode("690000" + uid);
        sdkProduct.setSellPrice(new BigDecimal(price));
        sdkProduct.setBuyPrice(BigDecimal.ONE);
        return new Product(sdkProduct, new BigDecimal(qty));
    }

    /** 8.00 x 2 + 3.00 x 3 + 2.35 x 1 = 27.35 */
    private static List<Product> basket() {
        List<Product> products = new ArrayList<>();
        products.add(product(1, "8.00", "2"));
        products.add(product(2, "3.00", "3"));
        products.add(product(3, "2.35", "1"));
        return products;
    }

    private static DiscountSession calculate(List<Product> products, BigDecimal entireDiscount) {
        // A null entireDiscount means no whole-order discount.
        return BasketCalculator.getInstance(2).calculate(products, null, false, null, entireDiscount, false);
    }

    private static void assertMoney(String expected, BigDecimal actual) {
        // compareTo ignores scale, so 27.3 matches 27.30; the message shows both values.
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    @Test
    public void basketOfSeveralItemsAddsUp() {
        DiscountSession session = calculate(basket(), null);

        assertMoney("27.35", session.getTotalBasketAmount());
        assertMoney("27.35", session.getPayableMoney());
        assertMoney("0", session.getRounding());
    }

    @Test
    public void itemAndOrderDiscounts() {
        // A manual 80% on the first line takes 3.20 off it alone.
        List<Product> products = basket();
        products.get(0).setManualDiscount(new BigDecimal("80"));
        // 16.00 x 0.8 = 12.80, so 27.35 - 3.20 = 24.15.
        assertMoney("24.15", calculate(products, null).getPayableMoney());

        // A 90% discount on the whole order: 27.35 x 0.9 = 24.615, kept to the cent.
        DiscountSession session = calculate(basket(), new BigDecimal("90"));
        // The total already includes the order discount: 24.615 becomes 24.62.
        assertMoney("24.62", session.getTotalBasketAmount());
        assertMoney("24.62", session.getPayableMoney());
    }

    @Test
    public void roundingOfThePayableAmount() {
        // Wiping the fen keeps the jiao: 27.35 -> 27.30.
        RamStatic.roundingType = RoundingType.WIPE_ZERO_FEN;
        DiscountSession session = calculate(basket(), null);
        // Rounding is the amount taken off the payable: 27.35 - 0.05 = 27.30.
        assertMoney("0.05", session.getRounding());
        assertMoney("27.30", session.getPayableMoney());

        // Rounding to the yuan: 27.35 -> 27.
        RamStatic.roundingType = RoundingType.ROUNDING_YUAN;
        session = calculate(basket(), null);
        assertMoney("0.35", session.getRounding());
        assertMoney("27", session.getPayableMoney());

        // Rounding to the jiao goes up from the half: 27.35 -> 27.40, a negative rounding.
        RamStatic.roundingType = RoundingType.ROUNDING_JIAO;
        session = calculate(basket(), null);
        // The payable goes up by 0.05, so the rounding is negative.
        assertMoney("-0.05", session.getRounding());
        assertMoney("27.40", session.getPayableMoney());
    }
}
