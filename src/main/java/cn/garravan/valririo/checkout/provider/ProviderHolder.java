/*
 * Holds one static CheckoutDataProvider; getProvider() returns null until setProvider(), which
 * replaces any earlier one.
 */
package cn.garravan.valririo.checkout.provider;

public class ProviderHolder {

    private static CheckoutDataProvider provider;

    public static CheckoutDataProvider getProvider() {
        return provider;
    }

    public static void setProvider(CheckoutDataProvider provider) {
        ProviderHolder.provider = provider;
    }
}
