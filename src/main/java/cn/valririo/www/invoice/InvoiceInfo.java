/*
 * Keeps invoice settings as string options in OptionsStore under fixed keys, so the values are not
 * tied to any instance and are shared by every caller. Each setter writes the same key its
 * matching getter reads, though several fields have only a setter. clearInvoiceInfo resets all
 * eight keys at once.
 */
package cn.valririo.www.invoice;

import cn.valririo.www.hangorder.OptionsStore;

public class InvoiceInfo {
    public static void setInvoiceRid(String pRid) {
        OptionsStore.putOption("InvoiceRid", pRid);
    }

    public static void setInvoicePName(String pPName) {
        OptionsStore.putOption("InvoicePName", pPName);
    }

    public static void setInvoiceBusinessId(String pBusinessId) {
        OptionsStore.putOption("InvoiceBusinessId", pBusinessId);
    }

    public static String getInvoiceBusinessId() {
        return OptionsStore.getOption("InvoiceBusinessId");
    }

    public static void setInvoiceBranchNo(String pBranchNo) {
        OptionsStore.putOption("InvoiceBranchNo", pBranchNo);
    }

    public static String getInvoiceBranchNo() {
        return OptionsStore.getOption("InvoiceBranchNo");
    }

    public static void setInvoicePosNo(String pPosNo) {
        OptionsStore.putOption("InvoicePosNo", pPosNo);
    }

    public static String getInvoicePosNo() {
        return OptionsStore.getOption("InvoicePosNo");
    }

    public static void setInvoicePid(String pPid) {
        OptionsStore.putOption("InvoicePid", pPid);
    }

    public static String getInvoicePid() {
        return OptionsStore.getOption("InvoicePid");
    }

    /**
     * Uses the key "BookInvoiceNumbers", which has no "Invoice" prefix, unlike most other keys
     * here.
     */
    public static void setBookInvoiceNumbers(String pBookInvoiceNumbers) {
        OptionsStore.putOption("BookInvoiceNumbers", pBookInvoiceNumbers);
    }

    public static void setInvoiceSequenceNumber(String pInvoiceSequenceNumber) {
        OptionsStore.putOption("InvoiceSequenceNumber", pInvoiceSequenceNumber);
    }

    /**
     * Resets through the public setters, so each key is overwritten with a value rather than
     * removed.
     */
    public static void clearInvoiceInfo() {
        setInvoiceRid("");
        setInvoicePName("");
        setInvoiceBusinessId("");
        setInvoiceBranchNo("");
        setInvoicePosNo("");
        setInvoicePid("");
        setBookInvoiceNumbers("");
        // The sequence number resets to "0", while every other field becomes the empty string.
        setInvoiceSequenceNumber("0");
    }
}
