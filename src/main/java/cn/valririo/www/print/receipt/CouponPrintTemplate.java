/*
 * Builds the lines of a printed coupon receipt: a bold centred coupon name and title, a dash rule,
 * a filled-in block with merchant, validity, address, barcode and coupon code plus fixed usage
 * rules, then a closing dash rule.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.vo.AlliancePromotionCode;
import cn.valririo.www.vo.AlliancePromotionCoupon;

import java.util.ArrayList;
import java.util.List;

public class CouponPrintTemplate extends PrintTemplate {
    private AlliancePromotionCoupon coupon;
    private AlliancePromotionCode promotionCode;
    private String validDate;

    public CouponPrintTemplate(AlliancePromotionCoupon coupon, AlliancePromotionCode promotionCode, String validDate) {
        this.coupon = coupon;
        this.promotionCode = promotionCode;
        this.validDate = validDate;
    }

    /**
     * Synchronized because each call reassigns the inherited printer and printUtil fields before
     * using them, so concurrent calls on one instance would otherwise share one formatter.
     */
    @Override
    public synchronized List<String> toPrintStrings(BasePrinter printer) {

        this.printer = printer;
        printUtil = new ReceiptFormatter(this.printer);
        ArrayList<String> result = new ArrayList<>();

        result.addAll(printUtil.centerBoldLine(coupon.getName() + printer.newlineStr));
        result.addAll(printUtil.centerBoldLine("优惠券" + printer.newlineStr));

        result.add(printUtil.buildDashLine());
        String templateStr = "商家名称：#{商家名称}\r\n有效日期：#{有效日期}\r\n商家地址：#{商家地址}\r\n#{优惠券条码}\r\n优惠券码：#{优惠券码}\r\n如有任何问题请联系门店服务台\r\n优惠券使用规则：\r\n该券只能在有效期内购买商品时使用\r\n该券不可分次使用";
        templateStr = templateStr.replace("#{商家名称}", coupon.getCompany());
        templateStr = templateStr.replace("#{有效日期}", validDate);
        templateStr = templateStr.replace("#{商家地址}", coupon.getAddress());
        // Carriage returns are stripped before the printer newline is appended, so the later split
        // on \n gives one entry per template line.
        templateStr = templateStr.replace("\r", "");
        templateStr += printer.newlineStr + "GSKDL";
        // Only the first code in the list is printed, here and as the coupon code; an empty list
        // throws at this call.
        templateStr = templateStr.replace("#{优惠券条码}", "####ABCD" + promotionCode.getPromotionCouponCodeList().get(0) + "DCBA####");
        templateStr = templateStr.replace("#{优惠券码}", promotionCode.getPromotionCouponCodeList().get(0));

        for (String s : templateStr.split("\n")) {
            result.add(s + printer.newlineStr);
        }

        // Drops the final split entry; when the printer newline ends in \n, that entry is the
        // appended GSKDL piece.
        result.remove(result.size() - 1);
        result.add(printUtil.buildDashLine());

        return result;
    }
}
