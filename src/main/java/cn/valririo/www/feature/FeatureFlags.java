package cn.valririo.www.feature;

/**
 * Switches between print layouts that no synced option selects.
 */
public class FeatureFlags {

    /**
     * The fiscal layout puts the end marker after a 400*400 QR code; the usual layout prints the QR
     * before the invoice text.
     */
    public static boolean useFiscalInvoiceLayout() {
        // Always false, so the usual layout with the QR code first is always used.
        return false;
    }
}
