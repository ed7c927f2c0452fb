/*
 * Turns one coupon into receipt lines by filling a text template with the coupon's code; a null
 * coupon yields an empty list.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.checkout.vo.Coupon;
import cn.valririo.www.constant.ResourceIds.StringIds;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;

import java.util.ArrayList;
import java.util.List;

public class CouponTicket extends PrintTemplate {
    private Coupon coupon;

    @Override
    public List<String> toPrintStrings(BasePrinter pr) {
        printer = pr;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> result = new ArrayList<>();
        if (coupon != null) {
            String template = coupon.getPromotionCoupon().getCouponTemplate();
            // Falls back to a built-in template when the promotion defines none.
            if (template==null) {
                template = "--------------------------------\r\n请妥善保管、及时使用，遗失不补\r\n#{优惠券条码}\r\n优惠券码：#{优惠券码}\r\n如有任何问题请联系门店服务台\r\n优惠券使用规则：\r\n该券只能在有效期内购买商品时使用\r\n该券不可分次使用";
            }

            result.add(printUtil.buildDashLine());
            result.addAll(printUtil.centerBoldLine(getResourceString(StringIds.coupon)));
            String code = coupon.getCode();
            // Dropping carriage returns lets the split below break lines on \n alone.
            template = template.replace("\r", "");
            // When the printer newline contains \n, the added newline and the GSKDL sentinel make
            // the sentinel the last piece of the split. The final remove drops that piece, so
            // every real template line keeps its own newline.
            template += printer.newlineStr;
            template += "GSKDL";
            // The barcode placeholder gets the code wrapped in the ####ABCD and DCBA#### markers;
            // the code placeholder gets the bare code.
            template = template.replace("#{优惠券条码}", "####ABCD" + code + "DCBA####");
            template = template.replace("#{优惠券码}", code);
            String[] lines = template.split("\n");
            for (String l : lines) {
                result.add(l + printer.newlineStr);
            }
            result.remove(result.size() - 1);
        }
        return result;
    }

}
