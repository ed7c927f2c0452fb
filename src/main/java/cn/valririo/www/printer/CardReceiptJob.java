/*
 * Turns a card sale response into the list of text lines for a transaction receipt. toPrintStrings
 * stores the printer it is given and builds a ReceiptFormatter on it. It then appends a title, a
 * divider and labelled fields taken from the response and from RamStatic.sdkUser, and each single
 * line ends in the printer's newline string. Two private helpers reshape the raw timestamp and
 * transaction type, and the amount is reformatted inline.
 */
package cn.valririo.www.printer;

import android.text.TextUtils;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.vo.weebo.SaleResponse;

import java.util.ArrayList;
import java.util.List;

public class CardReceiptJob extends PrintTemplate {
    private SaleResponse response;
    private ReceiptFormatter printUtil;


    public CardReceiptJob(SaleResponse response) {
        this.response = response;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        // The printer goes into the inherited field before the formatter is built, because the
        // formatter and every newlineStr below depend on it.
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(this.printer);
        List<String> result = new ArrayList();
        // centerLine and twoColumnLine return lists of lines, so they are added with addAll, while
        // buildAlternatingLine gives a single line.
        result.addAll(printUtil.centerLine("Transaction Receipt"));

        result.add(printUtil.buildAlternatingLine());
        // RamStatic.sdkUser must be set before printing, or this line cannot be built.
        result.add("Merchant Name:    " + RamStatic.sdkUser.getCompany() + printer.newlineStr);
        result.add("Merchant No.:    " + this.response.getMerchant_id() + printer.newlineStr);
        result.add("Terminal No.:    " + this.response.getTerminal_id() + printer.newlineStr);
        result.add("Trans Type:    " + this.formatTransactionType(this.response.getTransaction_type()) + printer.newlineStr);
        result.add("Batch No.:    " + this.response.getBatch_number() + printer.newlineStr);
        result.add("Trace No.:    " + this.response.getInvoice_number() + printer.newlineStr);
        result.addAll(this.printUtil.twoColumnLine("CARD NO.", "EXP.DATE"));
        result.addAll(this.printUtil.twoColumnLine(this.response.getCard_number(), this.response.getExpiry_date()));
        result.addAll(this.printUtil.twoColumnLine("REF.NO.", "APP.CODE"));
        result.addAll(this.printUtil.twoColumnLine(this.response.getRetrieval_reference_number(), this.response.getApproval_code()));
        result.addAll(this.printUtil.twoColumnLine("Date/Time:", this.formatDateTime(this.response.getDate_time())));
        result.add("Pay Type:    " + this.response.getCard_label() + printer.newlineStr);
        // The amount is read as a string of minor units. One longer than two characters gets a "$"
        // and a point before its last two digits, so "12345" prints "$123.45". One of one or two
        // characters prints unchanged without the "$", and empty or null prints nothing after the
        // label.
        String transaction_amount = this.response.getTransaction_amount();
        String amount = "";
        if (!TextUtils.isEmpty(transaction_amount)) {
            transaction_amount = transaction_amount.replaceAll("", "");
            if (transaction_amount != null && transaction_amount.length() > 2) {
                transaction_amount = "$" + transaction_amount.substring(0, transaction_amount.length() - 2) + "." + transaction_amount.substring(transaction_amount.length() - 2);
            }
            amount = transaction_amount;
        }
        result.add("Trans Amount:    " + amount + printer.newlineStr);
        return result;
    }

    /**
     * Expects at least 14 characters ordered as year (4), month, day, hour, minute and second (2
     * each), and returns them as "yyyy/MM/dd HH:mm:ss". Characters past the 14th are dropped.
     * Shorter, empty or null input is returned unchanged.
     */
    private String formatDateTime(String transaction_amount) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(transaction_amount)) {
            if (transaction_amount.length() < 14) {
            } else {
                String year = transaction_amount.substring(0, 4);
                String month = transaction_amount.substring(4, 6);
                String day = transaction_amount.substring(6, 8);
                String hour = transaction_amount.substring(8, 10);
                String minute = transaction_amount.substring(10, 12);
                String mill = transaction_amount.substring(12, 14);
                transaction_amount = stringBuffer.append(year).append("/").append(month).append("/").append(day).append(" ").append(hour).append(":").append(minute).append(":").append(mill).toString();
            }
        }

        return transaction_amount;
    }

    /**
     * Maps the raw type to one of only two labels, "Void" or "Sales", so any other kind of
     * transaction prints as one of these.
     */
    private String formatTransactionType(String transactionType) {
        String result = "";
        if (!"".equals(transactionType) && !"".equals(transactionType) && !"".equals(transactionType)) {
            result = "Void";
        } else {
            result = "Sales";
        }
        return result;
    }


}
