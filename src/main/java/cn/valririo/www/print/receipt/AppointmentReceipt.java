/*
 * Builds the printable lines of an appointment receipt for one printer. toPrintStrings stores the
 * printer and a new ReceiptFormatter in inherited fields, then appends, in order, the title,
 * store, staff, pickup and time lines, a product table, amounts, customer details and, when
 * ticketExt marks the invoice as uploaded and has no vehicle code, the lines from
 * TwInvoiceReceiptBuilder. Each product row goes through appendProductRow, which also sets the
 * column widths and the header line that the table uses. Because of that, the header is read only
 * after the rows are built. Labels and layout also depend on shared state in AppSettings,
 * RamStatic and IndustryChecks.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.mo.Appointment;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.TicketExt;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.AppointmentPayment;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkTicketItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AppointmentReceipt extends PrintTemplate {


    /**
     * Read only by the title choice in toPrintStrings.
     */
    private int type;
    private String cashierName;
    private Appointment appointment;
    private List<Product> products;
    /**
     * These widths and the two header fields below are rewritten from maxLineLen on every call to
     * appendProductRow. toPrintStrings reads productHeaderLine after the product loop.
     */
    private int nameWidth;
    private int priceWidth;
    private int qtyWidth;
    private String productHeaderTemplate;
    private String productHeaderLine;

    /**
     * May be null, in which case no invoice section is printed.
     */
    private TicketExt ticketExt;

    public AppointmentReceipt(int type, String cashierName, Appointment appointment, List<Product> products, TicketExt ticketExt) {
        this.type = type;
        this.cashierName = cashierName;
        this.appointment = appointment;
        this.products = products;
        this.ticketExt = ticketExt;
    }

    /**
     * The method writes the shared printer, formatter and column fields, and synchronized keeps
     * two concurrent calls on one instance from interleaving those writes.
     */
    @Override
    public synchronized List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(this.printer);
        List<String> allStrs = new ArrayList<>();
        // A workMode of 6 switches to the bake layout. There, a type of 1 adds a return
        // marker to the title, and the hand-order number, pickup type and pickup store or address
        // lines are printed.
        if (6 == AppSettings.workMode) {
            if (type == 1) {
                allStrs.addAll(printUtil.centerBoldLine(
                        getResourceString(ResourceIds.StringIds.menu_appointment_bake) + "（退）" + printer.newlineStr));
            } else {
                allStrs.addAll(printUtil.centerBoldLine(
                        getResourceString(ResourceIds.StringIds.menu_appointment_bake) + printer.newlineStr));
            }
        } else {
            allStrs.addAll(printUtil.centerBoldLine(
                    getResourceString(ResourceIds.StringIds.menu_appointment) + printer.newlineStr));
        }


        String storeName = appointment.getStoreName();

        // Falls back to the logged-in user's company only when the appointment has no store name
        // and a user is loaded. Otherwise the possibly empty store name is printed as is.
        if (TextUtils.isEmpty(storeName) && RamStatic.sdkUser != null) {
            storeName = RamStatic.sdkUser.getCompany();
        }

        allStrs.add(getResourceString(ResourceIds.StringIds.store_name_str, storeName) + printer.newlineStr);

        if (6 == AppSettings.workMode) {
            // An empty hand-order number prints the null_str resource text instead of a blank.
            String appointmentNo = TextUtils.isEmpty(appointment.getAppointmentNo()) ? getResourceString(ResourceIds.StringIds.null_str) : appointment.getAppointmentNo();
            allStrs.add(getResourceString(ResourceIds.StringIds.store_hand_order_no, appointmentNo) + printer.newlineStr);
        }

        allStrs.add(getResourceString(ResourceIds.StringIds.cashier_str) + cashierName + printer.newlineStr);

        String beReservedor = "";
        // A uid of 0 skips the lookup. The first guider whose uid matches supplies the name, and
        // no match leaves the guider line blank after the colon.
        if (appointment.getBeReservedorUid() != 0) {
            for (SdkGuider guider : RamStatic.sdkGuiders) {
                if (guider.getUid() == appointment.getBeReservedorUid()) {
                    beReservedor = guider.getName();
                    break;
                }
            }
        }

        allStrs.add(getResourceString(ResourceIds.StringIds.guider) + "：" + beReservedor + printer.newlineStr);

        if (6 == AppSettings.workMode) {
            // The label defaults to self pickup, and only pickupType 2 switches it to the send
            // label.
            String appointmentPickupTypeStr = getResourceString(ResourceIds.StringIds.appointment_pickup_self);
            if (appointment.getPickupType() == 2) {
                appointmentPickupTypeStr = getResourceString(ResourceIds.StringIds.appointment_pickup_send);
            }
            allStrs.add(getResourceString(ResourceIds.StringIds.appointment_pickup_type) + appointmentPickupTypeStr + printer.newlineStr);
        }

        if (6 == AppSettings.workMode) {
            allStrs.add(getResourceString(ResourceIds.StringIds.buy_time) + appointment.getCreatedDatetime() + printer.newlineStr);
        } else {
            allStrs.add(getResourceString(ResourceIds.StringIds.created_datetime) + appointment.getCreatedDatetime() + printer.newlineStr);
        }

        // Joins the begin and end times into one range through formatTimeRange.
        String appointmentDatetime = formatTimeRange(appointment.getBeginDateTime(), appointment.getEndDateTime());
        if (IndustryChecks.isBeauty()) {
            allStrs.add(getResourceString(ResourceIds.StringIds.appointment_time) + appointmentDatetime + printer.newlineStr);
        } else {
            allStrs.add(getResourceString(ResourceIds.StringIds.appointment_pickup_time) + appointmentDatetime + printer.newlineStr);
        }

        if (6 == AppSettings.workMode) {
            // Only pickupType 1 prints the pickup store. Every other value prints the customer
            // address line, and a missing value prints an empty string after the label.
            if (appointment.getPickupType() == 1) {
                String pickupStoreName = !TextUtils.isEmpty(appointment.getPickupStoreName()) ? appointment.getPickupStoreName() : "";
                allStrs.add(getResourceString(ResourceIds.StringIds.appointment_pickup_store) + pickupStoreName + printer.newlineStr);
            } else {
                String address = !TextUtils.isEmpty(appointment.getCustomerAddress()) ? appointment.getCustomerAddress() : "";
                allStrs.add(getResourceString(ResourceIds.StringIds.appointment_delivery_address) + address + printer.newlineStr);
            }
        }

        StringBuilder productsStrBuilder = new StringBuilder(320);

        for (Product product : products) {
            String price = DecimalUtil.formatNumber(product.getSdkProduct().getSellPrice());
            String qty = DecimalUtil.formatNumber(product.getQty());

            // 商品附加信息：货号文本、备注、口味
            String productArticleNumber = ShoppingCart.getArticleText(product.getSdkProduct());
            StringBuffer sb = RamStatic.buildAttributeTextDefault(product.getTags());
            // The extra text joins article text, remarks and tag text with commas, in that order,
            // skipping empty parts. For example, article "A1", remarks "less ice" and tags "hot"
            // give "A1,less ice,hot", and with no article text they give "less ice,hot".
            String remarks = product.getRemarks();
            if (remarks != null && !remarks.equals("")) {
                if (productArticleNumber.equals("")) {
                    productArticleNumber = remarks;
                } else {
                    productArticleNumber = productArticleNumber + "," + remarks;
                }
            }


            if (sb.length() > 0) {
                if (productArticleNumber.length() > 0) {
                    productArticleNumber = productArticleNumber + "," + sb;
                } else {
                    productArticleNumber = sb.toString();
                }
            }

            // Each call also resets the header template and widths, so the last row decides the
            // header line used below.
            appendProductRow(productsStrBuilder,
                    price,
                    qty,
                    product.getSdkProduct().getName(),
                    productArticleNumber);
        }

        // The table is one string: a separator line, the header line, all product rows, then a
        // closing separator.
        String productStr = this.printUtil.buildAlternatingLine() + this.productHeaderLine
                + productsStrBuilder.toString() + this.printUtil.buildAlternatingLine();
        allStrs.add(productStr);

        allStrs.add(getResourceString(ResourceIds.StringIds.prepay_amount) + "：" + DecimalUtil.formatNumber(appointment.getPrepayAount()) + printer.newlineStr);
        BigDecimal notPay = appointment.getRestAmount();
        // A status of 1 prints the rest amount as zero whatever getRestAmount holds.
        if (appointment.getStatus() == 1) {
            notPay = BigDecimal.ZERO;
        }
        allStrs.add(getResourceString(ResourceIds.StringIds.appointment_rest_amount) + DecimalUtil.formatNumber(notPay) + printer.newlineStr);
        // The same label is passed on to the invoice lines further down.
        String payTypeStr = getPaymentMethodName(appointment);
        allStrs.add(getResourceString(ResourceIds.StringIds.pay_type_str) + payTypeStr + printer.newlineStr);

        allStrs.add(getResourceString(ResourceIds.StringIds.appointment_customer_name) + appointment.getCustomerName() + printer.newlineStr);
        allStrs.add(getResourceString(ResourceIds.StringIds.appointment_customer_phone) + appointment.getCustomerTel() + printer.newlineStr);

        // Blank or whitespace-only remarks produce no remark line.
        if (!StringUtil.isBlank(appointment.getRemarks())) {
            allStrs.add(
                    getResourceString(ResourceIds.StringIds.mark_str)
                            + appointment.getRemarks()
                            + printer.newlineStr
            );
        }

        // 台湾专属发票小票
        if (ticketExt != null && ticketExt.getIsTwInvoiceUploadSuccess() == 1) {

            // 没有载具才打印
            if (TextUtils.isEmpty(ticketExt.getTwVehicleCode())) {

                // The invoice uses the prepaid amount as the money received.
                BigDecimal receivedMoney = appointment.getPrepayAount();

                // 构建商品项列表
                List<SdkTicketItem> ticketItems = new ArrayList<>();
                for (Product p : products) {
                    SdkTicketItem item = new SdkTicketItem();
                    item.setName(p.getSdkProduct().getName());
                    item.setQuantity(p.getQty());
                    // A product without its own amount uses quantity times sell price. For
                    // example, qty 2 at 30 gives 60.
                    item.setTotalAmount(p.getAmount() != null ? p.getAmount() : p.getQty().multiply(p.getSdkProduct().getSellPrice()));
                    ticketItems.add(item);
                }

                // Template type 0 is passed to the invoice builder unchanged.
                int twInvoiceTemplateType = 0;
                List<String> invoiceLines = TwInvoiceReceiptBuilder.buildInvoiceLines(
                        this, ticketExt, receivedMoney, ticketItems, payTypeStr, twInvoiceTemplateType);
                allStrs.addAll(invoiceLines);

            }
        }


        return allStrs;
    }

    /**
     * The method reads only the first payment. An empty payment list gives an empty string.
     * No payments, or a pay method code with no match, gives an empty string. Matching API names
     * map to localised labels, and any other name uses the display name of the pay method.
     */
    private String getPaymentMethodName(Appointment appointment) {
        String payTypeStr = "";
        if (appointment.getPayments() != null && !appointment.getPayments().isEmpty()) {
            for (SdkCustomerPayMethod pm : RamStatic.copiedPayMethods) {
                if (pm.getCode() == appointment.getPayments().get(0).getPayMethod()) {
                    String apiName = pm.getApiName();
                    // Names are compared ignoring case, so "cash" and "CASH" both give the
                    // pay_face label.
                    if (apiName.equalsIgnoreCase("Cash")) {
                        payTypeStr = getResourceString(ResourceIds.StringIds.pay_face);
                    } else if (apiName.equalsIgnoreCase("CustomerBalance")) {
                        payTypeStr = getResourceString(ResourceIds.StringIds.balance_pay);
                    } else if (apiName.equalsIgnoreCase("AliPay") || apiName.equalsIgnoreCase("FastAliPay") || apiName.equalsIgnoreCase("alipayInStore")) {
                        payTypeStr = getResourceString(ResourceIds.StringIds.alipay);
                    } else if (apiName.equalsIgnoreCase("Wxpay") || apiName.equalsIgnoreCase("wxpayInStore")) {
                        payTypeStr = getResourceString(ResourceIds.StringIds.wxpay);
                    } else if (apiName.equalsIgnoreCase("jdpayInStore") || apiName.equalsIgnoreCase("posScanJdPay")) {
                        payTypeStr = getResourceString(ResourceIds.StringIds.jdpay);
                    } else {
                        payTypeStr = pm.getDisplayName();
                    }

                    break;
                }
            }
        }
        return payTypeStr;
    }

    /**
     * Rows are always double height here, whatever the line width. priceWidth, qtyWidth and
     * nameWidth are set with the template, so the columns line up under the header line.
     */
    private void appendProductRow(StringBuilder productsStrBuilder, String price, String qty, String name, String productArticleNumber) {
        // Lines of 32 characters or fewer get a 12-wide name column, and wider lines get 17. Price
        // and quantity stay 6 wide in both layouts.
        if (maxLineLen <= 32) {
            nameWidth = 12;
            priceWidth = 6;
            qtyWidth = 6;
            productHeaderTemplate = "#{商品名称}    #{单价}  #{数量}";
            productHeaderLine =
                    getResourceString(ResourceIds.StringIds.pin_print_product_name)
                            + "          "
                            + getResourceString(ResourceIds.StringIds.price)
                            + "    "
                            + getResourceString(ResourceIds.StringIds.qty)
                            + "\n";
        } else {
            nameWidth = 17;
            priceWidth = 6;
            qtyWidth = 6;
            productHeaderTemplate = "#{商品名称}           #{单价}    #{数量}";
            productHeaderLine =
                    getResourceString(ResourceIds.StringIds.pin_print_product_name)
                            + "                      "
                            + getResourceString(ResourceIds.StringIds.price)
                            + "      "
                            + getResourceString(ResourceIds.StringIds.qty)
                            + "\n";
        }

        // The price and quantity are padded into their columns first. The name slot is filled
        // below, depending on whether the name needs wrapping.
        String totalLineStr = productHeaderTemplate
                .replace("#{单价}", StringUtil.flushRight(' ', priceWidth, price, printer))
                .replace("#{数量}", StringUtil.flushRight(' ', qtyWidth, qty, printer));

        // Width is measured through the printer, so a name wider than nameWidth is split into
        // nameWidth pieces. The first piece shares the row with the price and quantity.
        if (StringUtil.getWidth(name, printer) > nameWidth) {
            // 商品名换行显示
            List<String> nameLines = this.printUtil.splitTextNoStyle(name, nameWidth);
            for (int i = 0; i < nameLines.size(); i++) {
                if (i == 0) {
                    String nameTemp = nameLines.get(0);
                    // A first piece narrower than nameWidth, as when a wide character did not fit,
                    // gets one space before left padding so the price column stays aligned.
                    if (StringUtil.getWidth(nameTemp, printer) < nameWidth) {
                        nameTemp = nameTemp + " ";
                    }

                    String resultStr = totalLineStr.replace("#{商品名称}",
                            StringUtil.flushLeft(nameWidth, nameTemp, printer));
                    productsStrBuilder.append(printer.heightDoubleStr);
                    productsStrBuilder.append(resultStr);
                    productsStrBuilder.append(printer.resetTag);
                    productsStrBuilder.append(printer.newlineStr);
                } else {
                    // Wrapped name pieces after the first get a row of their own, padded to
                    // maxLineLen - 2, with no price or quantity.
                    String nameExceptFirst = StringUtil.flushLeft(maxLineLen - 2,
                            nameLines.get(i), printer);
                    productsStrBuilder.append(printer.heightDoubleStr + nameExceptFirst + printer.resetTag);
                    productsStrBuilder.append(printer.newlineStr);
                }
            }
        } else {
            // 商品不换行显示
            String resultStr = totalLineStr.replace("#{商品名称}", StringUtil.flushLeft(nameWidth, name, printer));
            productsStrBuilder.append(printer.heightDoubleStr);
            productsStrBuilder.append(resultStr);
            productsStrBuilder.append(printer.resetTag);
            productsStrBuilder.append(printer.newlineStr);
        }


        // 商品附加信息按行宽换行显示
        if (!TextUtils.isEmpty(productArticleNumber)) {
            // The extra text wraps at the full line width, and each piece prints double height on
            // its own line.
            List<String> articlrLines = this.printUtil.splitTextNoStyle(productArticleNumber, maxLineLen);
            for (String s : articlrLines) {
                productsStrBuilder.append(printer.heightDoubleStr + s + printer.resetTag);
                productsStrBuilder.append(printer.newlineStr);
            }
        }
    }

    /**
     * Needs begin of at least 16 characters and end of at least 16. It keeps the first 16
     * characters of begin and characters 11 to 15 of end, and shorter strings throw
     * StringIndexOutOfBoundsException.
     */
    private String formatTimeRange(String beginDateTime, String endDateTime) {
        return beginDateTime.substring(0, 16) + "-" + endDateTime.substring(11, 16);
    }
}
