/*
 * Prints a gift-package purchase: company lines from the formatter, then a body with cashier and
 * current time. It adds one line per package with price and quantity, optional customer details,
 * and a final two-column row of total and payment method. toPrintStrings must run first because
 * buildBody uses the printer and printUtil it assigns.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.constant.ResourceIds.StringIds;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGiftPackage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购买礼包套餐的单据
 */
public class GiftPackageTicket extends PrintTemplate {

    /**
     * Quantity bought per package; each key must map to a non-null quantity for the total computed
     * in buildBody.
     */
    private Map<SdkGiftPackage, BigDecimal> packageQuantities;
    private SdkCustomer sdkCustomer;
    private SdkCustomerPayMethod payMethod;
    private SdkCashier sdkCashier;

    @Override
    public List<String> toPrintStrings(BasePrinter pr) {
        printer = pr;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> result = new ArrayList<>();
        result.addAll(printUtil.getCompanyLines());
        result.addAll(buildBody());
        return result;
    }

    public ArrayList<String> buildBody() {
        ArrayList<String> result = new ArrayList<>();

        // title
        result.addAll(printUtil.centerDashLine(getResourceString(StringIds.buy_gift_package)));
        result.add(getResourceString(StringIds.cashier_str) + sdkCashier.getName() + "-" + sdkCashier.getJobNumber() + printer.newlineStr);
        result.add(getResourceString(StringIds.buy_time) + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        result.add(printUtil.buildDashLine());

        // The description string is added without a newline; the next entry supplies it.
        result.add(getResourceString(StringIds.buy_gift_package_desc));
        result.add(printer.newlineStr);

        // The total is the sum of sell price times quantity, so 99 x 2 plus 50 x 1 gives 248;
        // package lines follow the map's key iteration order.
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (SdkGiftPackage sdkGiftPackage : packageQuantities.keySet()) {
            BigDecimal quantity = packageQuantities.get(sdkGiftPackage);
            totalAmount = totalAmount.add(sdkGiftPackage.getSellPrice().multiply(quantity));

            String price = DecimalUtil.formatDecimal(sdkGiftPackage.getSellPrice());
            result.add(sdkGiftPackage.getName() + getResourceString(StringIds.buy_gift_package_price, price) + " x " + DecimalUtil.formatDecimal(quantity) + printer.newlineStr);
        }
        result.add(printer.newlineStr);

        result.add(printUtil.buildDashLine());

        // customer info
        if (sdkCustomer != null) {
            result.add(getResourceString(StringIds.customer_name_str) + sdkCustomer.getName() + printer.newlineStr);
            String tel = sdkCustomer.getTel();
            // An 11-character all-digit number is masked in the middle, so 12345678901 becomes
            // 123****8901; any other form prints unchanged.
            if (!TextUtils.isEmpty(tel) && tel.length() == 11) {
                tel = tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
            result.add(getResourceString(StringIds.customer_tel_str) + tel + printer.newlineStr);
        }

        String amount = getResourceString(StringIds.amount) + ": " + DecimalUtil.formatDecimal(totalAmount);
        // payMethod must be non-null here even though the customer is optional.
        String pay = getResourceString(StringIds.pin_print_pay_type) + ": " + payMethod.getDisplayName();
        result.addAll(printUtil.twoColumnLine(amount, pay));

        return result;
    }
}
