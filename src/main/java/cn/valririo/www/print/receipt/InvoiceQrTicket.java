/*
 * Prints a recharge summary (title, time, amount) followed by a QR entry that links to an
 * invoicing page for that recharge.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds.StringIds;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceQrTicket extends PrintTemplate {

    private long rechargeUid;
    private String title;
    private String dateTime;
    private String amount;

    @Override
    public List<String> toPrintStrings(BasePrinter pr) {
        printer = pr;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> result = new ArrayList<>();
        result.addAll(printUtil.centerLine(title));
        result.add(dateTime + printer.newlineStr);
        result.add(amount + printer.newlineStr);
        // A single space keeps the blank separator line non-empty.
        result.add(" " + printer.newlineStr);

        result.addAll(printUtil.centerLine(getResourceString(StringIds.scan_code_for_invoicing)));
        // The URL is placed in one #QR{...} entry with no trailing newline.
        String qrStr = "#QR{" + buildInvoiceUrl() + "}";
        result.add(qrStr);
        return result;
    }

    /**
     * Built from the invoice base URL, the current account and the recharge uid, so uid 42 gives a
     * URL ending in "&uid=42#/"; requires RamStatic.valririoAccount to be set.
     */
    public String buildInvoiceUrl() {
        return ApiUrls.URL_INVOICE + "inv/recharge?account=" + RamStatic.valririoAccount.getAccount() + "&uid=" + rechargeUid + "#/";
    }


}
