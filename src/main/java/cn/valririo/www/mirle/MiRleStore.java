/*
 * Keeps four string settings (seller ID, POS ID, POS serial number and invoice number range) in
 * OptionsStore under fixed "miRle" keys through static calls. Each getter reads the same key that
 * its matching setter writes, and resetAll overwrites all four keys with empty strings.
 */
package cn.valririo.www.mirle;

import cn.valririo.www.hangorder.OptionsStore;

public class MiRleStore {

    // 销货方税事用户唯一标识
    public static void setSellerId(String sellerId) {
        OptionsStore.putOption("miRleSellerId", sellerId);
    }

    public static String getSellerId() {
        return OptionsStore.getOption("miRleSellerId");
    }

    // 销货方税事pos机唯一标识
    public static void setPosId(String posId) {
        OptionsStore.putOption("miRlePosId", posId);
    }

    public static String getPosId() {
        return OptionsStore.getOption("miRlePosId");
    }

    // 当前操作的pos机号
    public static void setPosSn(String posSn) {
        OptionsStore.putOption("miRlePosSn", posSn);
    }

    // 发票号区间
    public static void setInvoiceNumbers(String invoiceNumbers) {
        OptionsStore.putOption("miRleInvoiceNumbers", invoiceNumbers);
    }

    public static void resetAll() {
        setSellerId("");
        setPosId("");
        setPosSn("");
        setInvoiceNumbers("");
    }
}
