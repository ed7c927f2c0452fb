/*
 * Prints a card-to-card recharge. toPrintStrings delegates to the synchronized generate, which
 * binds the printer and a ReceiptFormatter, then adds company lines, buildHeader and buildBody in
 * that order. The header shows title, cashier and time. The body shows the receiving card's
 * number, name and balance, the recharge amount as preformatted text and the paying card's number.
 * It adds points and a coupon count only when that feature is switched on.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.constant.ResourceIds.StringIds;
import cn.valririo.www.mo.CustomerUidGetCoupon;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;

import java.util.ArrayList;
import java.util.List;

public class RechargeTicket extends PrintTemplate {
    private SdkCustomer targetCustomer;//目标会员卡
    private SdkCustomer sourceCustomer;//源会员卡
    private String rechargeAmountText;
    private String dateTime;
    private List<CustomerUidGetCoupon> coupons;
    private SdkCashier sdkCashier;


    @Override
    public List toPrintStrings(BasePrinter p) {
        return generate(p);
    }

    /**
     * Public, but it reads printer and printUtil, so generate must have run first.
     */
    public ArrayList<String> buildHeader() {
        ArrayList<String> result = new ArrayList<>();

        result.add(getResourceString(StringIds.customer_card2card_recharge) + printer.newlineStr);

        String cashier = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        result.add(getResourceString(StringIds.cashier_str) + cashier + printer.newlineStr);

        result.add(getResourceString(StringIds.recharge_time_str) + dateTime + printer.newlineStr);
        result.add(printUtil.buildAlternatingLine());
        return result;
    }

    private ArrayList<String> buildBody() {
        ArrayList<String> result = new ArrayList<>();

        //目标会员卡号
        result.add(getResourceString(StringIds.customer_numer_str) + targetCustomer.getNumber() + printer.newlineStr);
        result.add(getResourceString(StringIds.customer_name_str) + targetCustomer.getName() + printer.newlineStr);
        result.add(printUtil.buildAlternatingLine());

        //目标充值余额
        String targetMoneyStr = getResourceString(StringIds.genernal_balance) + DecimalUtil.formatDecimal(targetCustomer.getMoney());
        result.add(targetMoneyStr + printer.newlineStr);

        //充值金额
        String payAmountStr = getResourceString(StringIds.recharge_money_str) + rechargeAmountText;
        result.add(payAmountStr + printer.newlineStr);

        //交易方式
        String payTypeStr = getResourceString(StringIds.recharge_type_str) + getResourceString(StringIds.pay_type_customer) + "（" + sourceCustomer.getNumber() + "）";
        result.add(payTypeStr + printer.newlineStr);


        // Points and coupons are printed only while the global pointAndCouponEnabled setting is
        // on.
        if (AppSettings.pointAndCouponEnabled) {
            //源积分
            String pointStr = getResourceString(StringIds.point_from_customer_str) + DecimalUtil.formatPoint(sourceCustomer.getPoint());
            result.add(pointStr + printer.newlineStr);

            //目标积分
            String targetPointStr = getResourceString(StringIds.after_recharged_point_str) + DecimalUtil.formatDecimal(targetCustomer.getPoint());
            result.add(targetPointStr + printer.newlineStr);

            // The coupon line shows the number of entries and appears only when ListUtil reports
            // the list as non-empty.
            if (ListUtil.isNotEmpty(coupons)) {
                result.add(getResourceString(StringIds.transfer_coupon) + coupons.size() + getResourceString(StringIds.unit_zhang) + printer.newlineStr);
            }
        }


        result.add(printUtil.buildDashLine());

        return result;
    }

    /**
     * Synchronized so concurrent calls on one ticket do not swap the printer or formatter while
     * the lines are being built.
     */
    public synchronized ArrayList<String> generate(BasePrinter pr) {
        this.printer = pr;
        printUtil = new ReceiptFormatter(this.printer);
        ArrayList<String> result = new ArrayList<>();
        result.addAll(printUtil.getCompanyLines());
        result.addAll(buildHeader());
        result.addAll(buildBody());
        return result;
    }
}
