/*
 * Turns an appointment (pre-order) into receipt lines by filling a text template's #{...}
 * placeholders. toPrintStrings sets printer and printUtil, then picks the template by line width
 * and builds a Ticket from the appointment. The inherited ticket, customer and payment replacers
 * read that ticket. It then expands the product item block and replaces appointment, amount and
 * coupon fields. The text is split into lines after a title chosen by type, and
 * TwInvoiceReceiptBuilder lines may be appended. prepareTemplate and buildTicket must run before
 * any replacement, because every later step reads template and ticket.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Appointment;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.TicketExt;
import cn.valririo.www.mo.TicketUsedCoupon;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.AppointmentPayment;
import cn.valririo.www.vo.PrepaidCardCost;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketPayment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 预订小票打印
 */
public class AppointmentReceiptPrinter extends TicketItemPrinter {

    /**
     * Selects the title suffix: 1 appends the return text, 2 the reprint text, and any other value
     * prints the plain title.
     */
    private int type;
    private SdkCustomer sdkCustomer;
    private SdkCashier cashier;
    private Appointment appointment;
    private List<PrepaidCardCost> prepaidCardCosts;
    /**
     * Listed under #{优惠券}; a null or empty list just removes the placeholder.
     */
    private ArrayList<TicketUsedCoupon> ticketUsedCoupons;

    /**
     * Invoice lines are appended only when this is non-null, its upload flag is 1 and its vehicle
     * code is empty.
     */
    private TicketExt ticketExt;

    public AppointmentReceiptPrinter(int type, SdkCustomer sdkCustomer, SdkCashier cashier, Appointment appointment, List<Product> products, List<PrepaidCardCost> prepaidCardCosts, ArrayList<TicketUsedCoupon> ticketUsedCoupons, TicketExt ticketExt) {
        this.type = type;
        this.sdkCustomer = sdkCustomer;
        this.cashier = cashier;
        this.appointment = appointment;
        // Inherited field; toPrintStrings iterates it without a null check, so callers must pass a
        // non-null list.
        this.products = products;
        this.prepaidCardCosts = prepaidCardCosts;
        this.ticketUsedCoupons = ticketUsedCoupons;
        this.ticketExt = ticketExt;
    }

    /**
     * 根据每行最大字符数获取打印模板
     */
    private void prepareTemplate() {
        AppLog.printLong("DDDDDD maxLineLen:" + maxLineLen);
        // Only a 48-character line uses the 80 template; any other width, for example 32, uses the
        // default reserve template.
        if (maxLineLen != 48) {
            template = AppSettings.reservePrinterTemplate;
        } else {
            template = AppSettings.reservePrinterTemplate80;
        }
        // Non-breaking spaces are removed before calculateColumnWidths runs on the template.
        template = CommonUtilKt.removeNbsp(template);
        calculateColumnWidths();
    }

    private void buildTicket() {
        // Each print gets a fresh uid; the total comes from the appointment amount and the time
        // from its creation time.
        SdkTicket sdkTicket = new SdkTicket(DecimalUtil.generateUid());
        sdkTicket.setTotalAmount(appointment.getAppointAmount());
        sdkTicket.setSdkCashier(cashier);
        sdkTicket.setDatetime(appointment.getCreatedDatetime());
        sdkTicket.setSdkCustomer(sdkCustomer);
        SdkGuider guiders = null;

        // A reserved-person uid of 0 means none. An uid with no match in RamStatic.sdkGuiders also
        // leaves the guider null.
        if (appointment.getBeReservedorUid() != 0) {
            for (SdkGuider tmp : RamStatic.sdkGuiders) {
                if (tmp.getUid() == appointment.getBeReservedorUid()) {
                    guiders = tmp;
                    break;
                }
            }
        }

        ticket = new Ticket(sdkTicket, sdkTicket.getTotalAmount(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, 1, -999);
        ticket.setSdkGuider(guiders);

        // Each appointment payment is copied with its amount, display name and method code. When
        // getPayments returns null the ticket's payments are never set.
        if (appointment.getPayments() != null) {
            List<SdkTicketPayment> sdkTicketpayments = new ArrayList<>(appointment.getPayments().size());
            for (AppointmentPayment payment : appointment.getPayments()) {
                SdkTicketPayment sdkTicketPayment = new SdkTicketPayment();
                sdkTicketPayment.setAmount(payment.getAmount());
                sdkTicketPayment.setPayMethod(payment.getPayMethodName());
                sdkTicketPayment.setPayMethodCode(payment.getPayMethod());
                sdkTicketpayments.add(sdkTicketPayment);
            }
            ticket.setSdkTicketpayments(sdkTicketpayments);
        }
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        prepareTemplate();
        buildTicket();

        // Carriage returns are dropped here so that the later split on \n yields lines without
        // stray \r characters.
        String result = replaceAlignMarkers(template).replace("\r", "");
        result = commonReplace(result);
        result = userAddressReplace(result);
        result = ticketReplace(ticket, getSimpleSn(ticket), result);
        result = replacePrepaidPlaceholders(result, prepaidCardCosts);

        // 处理商品的 ---
        parseItemTemplate(result);
        // 商品的排序，品类
        sortByCategory(0);

        StringBuilder builder = new StringBuilder(320);
        for (Product product : products) {
            printProduct(builder, product);
        }

        result = fillItems(builder.toString(), result);

        //氛围Products的内容之后，template有可能有变化
        String categoryReplace = "#{品类}";
        // The category placeholder may only appear after the item lines are filled in, so the
        // check runs on the filled result.
        if (result.contains(categoryReplace)) {
            result = replaceSpaceWithNL(result, categoryReplace);
        }

        // 顾客的替换
        result = customerReplace(sdkCustomer, result, !isAdvancedMode);
        result = customerPayInfoReplace(ticket, result, false);

        result = replaceAppointmentFields(result);

        result = afterTicketReplace(ticket, result);

        result = result.replace("#{预定金}", DecimalUtil.formatDecimal(appointment.getPrepayAount()));
        BigDecimal restAmount = appointment.getRestAmount();
        // Status 1 always prints zero; otherwise the stored rest amount is shown. For example,
        // status 1 with a rest of 30 prints 0.
        result = result.replace("#{本单剩余金额}", DecimalUtil.formatDecimal(appointment.getStatus() == 1 ? BigDecimal.ZERO : restAmount));

        // originalAmount and totalQuantity are inherited fields read after the product loop.
        String originAmount = DecimalUtil.formatAmount(originalAmount);
        String totalStr = DecimalUtil.formatDecimal(totalQuantity);
        result = result.replace("#{总计}", originAmount);
        result = result.replace("#{原价}", originAmount);
        result = result.replace("#{总数}", totalStr);
        result = result.replace("#{总数量}", totalStr);
        // #{应收} and #{合计金额=总金额} both show the appointment amount but use different formatters.
        result = result.replace("#{应收}", DecimalUtil.formatAmount(appointment.getAppointAmount()));
        result = result.replace("#{合计金额=总金额}", DecimalUtil.formatDecimal(appointment.getAppointAmount()));
        // 优惠券
        result = replaceCouponFields(result);

        List<String> orderPrintItems = new ArrayList<>();

        // 标题
        if (type == 1) {
            orderPrintItems.addAll(printUtil.centerBoldLine(getResourceString(R.string.menu_appointment_bake) + getResourceString(R.string.kitchen_receipt_return) + printer.newlineStr));
        } else if (type == 2) {
            orderPrintItems.addAll(printUtil.centerBoldLine(getResourceString(R.string.menu_appointment_bake) + getResourceString(R.string.kitchen_receipt_reprint) + printer.newlineStr));
        } else {
            orderPrintItems.addAll(printUtil.centerBoldLine(getResourceString(R.string.menu_appointment_bake) + printer.newlineStr));
        }

        // 内容
        result += "\nGSKDL";
        String[] strArray = result.split("\\n");
        for (String s : strArray) {
            if (s == null) {
                continue;
            }
            orderPrintItems.add(s + printer.newlineStr);
        }
        // Removes the sentinel line added above.
        orderPrintItems.remove(orderPrintItems.size() - 1);

        if (ticketExt != null && ticketExt.getIsTwInvoiceUploadSuccess() == 1) {
            if (TextUtils.isEmpty(ticketExt.getTwVehicleCode())) {
                // The invoice total is the prepaid amount, not the full appointment amount.
                BigDecimal totalAmount = appointment.getPrepayAount();
                List<SdkTicketItem> ticketItems = new ArrayList<>();
                for (Product p : products) {
                    SdkTicketItem item = new SdkTicketItem();
                    item.setName(p.getSdkProduct().getName());
                    item.setQuantity(p.getQty());
                    // A null line amount falls back to quantity times sell price; for example, qty
                    // 2 at 3.50 gives 7.00.
                    item.setTotalAmount(p.getAmount() != null ? p.getAmount() : p.getQty().multiply(p.getSdkProduct().getSellPrice()));
                    ticketItems.add(item);
                }

                List<String> twInvoicePrintContent = TwInvoiceReceiptBuilder.buildInvoiceLines(this, ticketExt, totalAmount, ticketItems, getPayMethodName3(appointment), 0);
                orderPrintItems.addAll(twInvoicePrintContent);
            }
        }

        return orderPrintItems;
    }

    private String replaceAppointmentFields(String result) {
        String sysAppointmentNo = appointment.getSysAppointmentNo();
        // A null system number prints as empty here and also blanks the barcode placeholder below.
        result = result.replace("#{系统预订单号}", sysAppointmentNo == null ? "" : appointment.getSysAppointmentNo());
        result = result.replace("#{手工单号}", appointment.getAppointmentNo() == null ? "" : appointment.getAppointmentNo());
        result = result.replace("#{预订人}", appointment.getCustomerName());
        result = result.replace("#{预订人电话}", appointment.getCustomerTel());
        String pickType = getResourceString(R.string.appointment_pickup_self);
        // Pickup type 2 prints the delivery text; every other value prints self-pickup.
        result = result.replace("#{提货方式}", appointment.getPickupType() == 2 ? getResourceString(R.string.appointment_pickup_send) : pickType);
        // Drops the seconds from both ends and keeps only the time part of the end. For example,
        // "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm:ss" prints "yyyy-MM-dd HH:mm-HH:mm". The end
        // string must be at least 14 characters long.
        result = result.replace("#{取货时间}", appointment.getBeginDateTime().substring(0, appointment.getBeginDateTime().length() - 3) + "-" + appointment.getEndDateTime().substring(11, appointment.getEndDateTime().length() - 3));
        // 备注
        result = result.replace("#{备注}", appointment.getRemarks() == null ? "" : getResourceString(R.string.mark_str) + appointment.getRemarks());
        result = result.replace("#{下单时间}", appointment.getCreatedDatetime());
        // 订单号（条形码）
        if (sysAppointmentNo == null) {
            result = result.replace("#{系统预订单号（含条形码）}", "");
        } else {
            // Wraps the number in ##BARCODE markers, which the printer layer turns into a barcode.
            result = result.replace("#{系统预订单号（含条形码）}", "##BARCODE" + sysAppointmentNo + "BARCODE##");
        }
        // 配送地址
        String deliveryAddress = appointment.getCustomerAddress();
        String pickUpStore = appointment.getPickupStoreName();
        // For delivery (type 2) the delivery-address field shows the customer address; otherwise
        // it shows the pickup store name.
        if (appointment.getPickupType() == 2) {
            result = result.replace("#{配送地址}", deliveryAddress == null ? "" : deliveryAddress);
        } else {
            result = result.replace("#{配送地址}", pickUpStore == null ? "" : pickUpStore);
        }
        // 取货地址
        result = result.replace("#{取货地址}", pickUpStore == null ? "" : pickUpStore);
        return result;
    }

    /**
     * 替换优惠券字段 模板字段{优惠券}
     */
    private String replaceCouponFields(String result) {
        String coupon = "#{优惠券}";
        // The coupon text is built only when the template still holds the placeholder.
        if (result.contains(coupon)) {
            if (ListUtil.isNotEmpty(ticketUsedCoupons)) {
                StringBuilder sb = new StringBuilder(256);
                sb.append(getResourceString(R.string.coupon));
                sb.append(": ");
                for (TicketUsedCoupon t : ticketUsedCoupons) {
                    sb.append(t.getName());
                    sb.append("*");
                    sb.append(t.getCount() + "");
                    sb.append(",");
                }

                // Drops the trailing comma. Coupons A×1 and B×2 give "<label>: A*1,B*2", which is
                // then wrapped to maxLineLen.
                String couponStr = sb.substring(0, sb.length() - 1);
                result = result.replace(coupon, printUtil.joinWrappedText(couponStr, maxLineLen));

            } else {
                result = result.replace(coupon, "");
            }
        }
        return result;
    }

    /**
     * Maps the first payment's method code to a name through RamStatic.copiedPayMethods. Known
     * apiName values, compared ignoring case, map to localized strings, and any other match uses
     * the method's display name. It returns an empty string when there are no payments or no code
     * matches.
     */
    private String getPayMethodName3(Appointment appointment) {
        String payName = "";
        if (appointment.getPayments() != null && !appointment.getPayments().isEmpty()) {
            for (SdkCustomerPayMethod tmp : RamStatic.copiedPayMethods) {
                // Only the first payment is matched.
                if (tmp.getCode() == appointment.getPayments().get(0).getPayMethod()) {
                    String apiName = tmp.getApiName();
                    if (apiName.equalsIgnoreCase("Cash")) {
                        payName = getResourceString(R.string.pay_face);
                    } else if (apiName.equalsIgnoreCase("CustomerBalance")) {
                        payName = getResourceString(R.string.balance_pay);
                    } else if (apiName.equalsIgnoreCase("AliPay") || apiName.equalsIgnoreCase("FastAliPay") || apiName.equalsIgnoreCase("alipayInStore")) {
                        payName = getResourceString(R.string.alipay);
                    } else if (apiName.equalsIgnoreCase("Wxpay") || apiName.equalsIgnoreCase("wxpayInStore")) {
                        payName = getResourceString(R.string.wxpay);
                    } else if (apiName.equalsIgnoreCase("jdpayInStore") || apiName.equalsIgnoreCase("posScanJdPay")) {
                        payName = getResourceString(R.string.jdpay);
                    } else {
                        payName = tmp.getDisplayName();
                    }
                    // Stops at the first pay method whose code matches.
                    break;
                }
            }
        }
        return payName;
    }

}
