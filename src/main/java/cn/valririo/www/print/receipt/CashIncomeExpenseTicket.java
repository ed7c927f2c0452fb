/*
 * Builds the printed lines for a cash or store income/expense record. toPrintStrings stores the
 * given printer and a new ReceiptFormatter in the inherited printer and printUtil fields. It then
 * writes a centered title, the time and a dash rule, and appends the lines from buildBody. The
 * isStoreMode flag picks the store or cash wording for the title and amount labels, and it alone
 * adds a payment-method line.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.constant.ResourceIds.StringIds;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCashier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CashIncomeExpenseTicket extends PrintTemplate {
    private SdkCashier sdkCashier;
    private String remark;
    private String categoryName;
    private String payMethodName;
    private BigDecimal amount;
    private String dateTime;
    private boolean isStoreMode;


    @Override
    public List<String> toPrintStrings(BasePrinter pr) {
        printer = pr;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> result = new ArrayList<>();
        String title = getResourceString(isStoreMode ? StringIds.store_income_expense_print_title : StringIds.cash_income_expense_print_title);
        result.addAll(printUtil.centerLine(title));
        result.addAll(printUtil.centerLine(dateTime));
        result.add(printUtil.buildDashLine());

        result.addAll(buildBody());
        return result;
    }

    /**
     * Relies on printer and printUtil already being assigned, which toPrintStrings does before
     * calling this method.
     */
    private ArrayList<String> buildBody() {
        ArrayList<String> result = new ArrayList<>();

        String cashierStr = getResourceString(StringIds.cash_income_expense_cashier) + sdkCashier.getName() + "(" + sdkCashier.getJobNumber() + ")";
        result.add(cashierStr + printer.newlineStr);

        String categoryNameStr = getResourceString(StringIds.cash_income_expense_type) + categoryName;
        result.add(categoryNameStr + printer.newlineStr);

        // A positive amount is shown as income. Zero or a negative amount is shown as expense with
        // its sign flipped, so -12.50 prints as 12.50 under the expense label and 0 prints as an
        // expense of 0.
        if (amount.compareTo(BigDecimal.ZERO) > 0) {
            String amountStr = getResourceString(isStoreMode ? StringIds.store_income_expense_income_amount : StringIds.cash_income_expense_income_amount) + DecimalUtil.formatDecimal(amount);
            result.add(amountStr + printer.newlineStr);
        } else {
            String amountStr = getResourceString(isStoreMode ? StringIds.store_income_expense_expense_amount : StringIds.cash_income_expense_expense_amount) + DecimalUtil.formatDecimal(BigDecimal.ZERO.subtract(amount));
            result.add(amountStr + printer.newlineStr);
        }

        // Only store-mode records carry a payment method line.
        if (isStoreMode) {
            result.add(getResourceString(StringIds.pin_print_pay_type) + ":" + payMethodName + printer.newlineStr);
        }

        // The remark goes below a dash rule as the last line of the body.
        result.add(printUtil.buildDashLine());
        result.add(remark + printer.newlineStr);
        return result;
    }

}
