/*
 * Turns a takeout order ticket into the list of printer lines for a delivery or order-received
 * receipt. buildPrintLines first checks the printer against the client rule. It then loads a
 * template through prepareTicket and fills its #{...} placeholders from the ticket, the web order
 * looked up in the constructor, the logged-in user in RamStatic and the inherited replacement
 * passes. After that it prepends heading lines and splits the text into lines that each end with
 * the printer's newline string. The template, style flags and item header are kept in fields
 * between these steps, and buildPrintLines is synchronized.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.printer.TicketPrintDispatcher;
import cn.valririo.www.res.R;
import cn.valririo.www.util.CityUtil;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.OrderPayInfo;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.ShoppingCardCost;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 外卖订单打印
 */
public class OrderReceiptPrinter extends TicketReceiptBuilder {
    /**
     * Reassigned by prepareTicket on every build, then edited in place when a remark style marker
     * is stripped.
     */
    private String template;
    //订单小票类型
    private int type = 0;
    /**
     * Set while the product block is built, only when the template uses #{商品信息} and also contains
     * #{条码}.
     */
    private boolean hasBarcode = false;
    /**
     * Column header placed above the product lines, filled by parseItemTemplate for the current
     * line width.
     */
    String productHeaderLine = "";
    /**
     * Set when the template wraps the remark as [%#{备注}%], so each remark line is wrapped with
     * wrapBoldLines.
     */
    private boolean remarkBracketStyle = false;
    /**
     * Set when the template wraps the remark as [[#{备注}]], so each remark line is wrapped with
     * wrapPrefixedLines.
     */
    private boolean remarkDoubleBracketStyle = false;
    /**
     * Passed to replaceEInvoice near the end of buildPrintLines.
     */
    private boolean withTaxDetail = true;
    /**
     * The constructor's item object cast to a list; iterated only when the template contains
     * #{商品信息}.
     */
    private List<SdkTicketItem> ticketItems;
    // 无模板商品块时使用的固定四列商品行模板
    private String productInfoTemplate;
    /**
     * May be null when no stored order matches the ticket's web order number; every use checks for
     * that.
     */
    private ProductOrderAndItems productOrderAndItems;

    /**
     * Same result as buildPrintLines, including null when the printer fails the client rule.
     */
    @Override
    public List toPrintStrings(BasePrinter basePrinter) {
        return buildPrintLines(basePrinter);
    }

    /**
     * Item type 2 switches the print rule and template to id 3 and the heading to the
     * order-received text, and type 1 adds the reprint banner. The web order is read from
     * TakeoutOrderDao once, here, and reused for the shipping fee and the payment text.
     */
    public OrderReceiptPrinter(Ticket ticket, Object ticketItems, int type) {
        super(ticket, ticketItems, 1, null);
        this.type = type;
        this.uid = ticket.getSdkTicket().getUid();
        this.ticketItems = (List<SdkTicketItem>) ticketItems;
        this.productOrderAndItems = TakeoutOrderDao.getInstance().getOrderByNo(ticket.getSdkTicket().getWebOrderNo());
    }

    /**
     * Returns the receipt type given to the constructor.
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Despite the method name, this only stores the tax-detail flag that replaceEInvoice receives.
     */
    @Override
    public void setAutoCut(boolean withTaxDetail) {
        this.withTaxDetail = withTaxDetail;
    }

    /**
     * Advanced templates, and templates without #{商品信息}, use the inherited parser. Otherwise a
     * fixed four-column item row is built once per instance: up to 32 columns use narrower gaps,
     * wider paper uses wider gaps. The header labels use the same spacing.
     */
    @Override
    protected void parseItemTemplate(String intemTemplate) {
        // Because productInfoTemplate is only built while it is null, the header chosen on the
        // first call stays for later builds.
        if (isAdvancedMode || !intemTemplate.contains("#{商品信息}")) {
            super.parseItemTemplate(intemTemplate);
        } else {
            // 商品信息
            if (productInfoTemplate == null) {
                if (maxLineLen <= 32) {
                    productInfoTemplate = "#{商品名称}    #{单价}  #{数量}  #{小计}\n";
                    productHeaderLine = getResourceString(R.string.pin_print_product_name) + "        "
                            + getResourceString(R.string.price) + "  "
                            + getResourceString(R.string.qty) + "  "
                            + getResourceString(R.string.pin_print_total_amount) + "\n";
                } else {
                    productInfoTemplate = "#{商品名称}       #{单价}       #{数量}      #{小计}\n";
                    productHeaderLine = getResourceString(R.string.pin_print_product_name) + "            "
                            + getResourceString(R.string.price) + "       "
                            + getResourceString(R.string.qty) + "      "
                            + getResourceString(R.string.pin_print_total_amount) + "\n";
                }
                itemTemplateStr = productInfoTemplate;
            }
        }
    }

    /**
     * Returns null without touching the printer state when the client rule rejects the printer.
     * Otherwise prepareTicket must run before any template edit, because it replaces the template
     * field and sets isAdvancedMode and the column widths.
     */
    @Override
    public synchronized ArrayList<String> buildPrintLines(BasePrinter basePrinter) {
        ArrayList<String> result;
        AppLog.printLong("FFFFFF template = " + this.template);
        int ruleType = 1;
        // Type 2 receipts are checked against rule 3; all other types use rule 1.
        if (this.type == 2) {
            ruleType = 3;
        }
        if (!TicketPrintDispatcher.matchesClientRule(basePrinter, this.ticket.getSdkRestaurantTables(), ruleType)) {
            return null;
        }

        this.printer = basePrinter;
        this.printUtil = new ReceiptFormatter(this.printer);
        prepareTicket();
        // The running totals are zeroed here because the same instance can be built again, and the
        // item block adds to them.
        this.totalQuantity = BigDecimal.ZERO;
        this.originalAmount = BigDecimal.ZERO;
        this.extraAmount = BigDecimal.ZERO;

        // The remark's own bracket markers are removed and remembered before the general bracket
        // pass below. Otherwise that pass would turn them into printer commands around the whole
        // remark.
        if (this.template.contains("[[#{备注}]]")) {
            this.remarkDoubleBracketStyle = true;
            this.template = this.template.replace("[[#{备注}]]", "#{备注}");
        } else if (this.template.contains("[%#{备注}%]")) {
            this.remarkBracketStyle = true;
            this.template = this.template.replace("[%#{备注}%]", "#{备注}");
        }

        // Bracket markers become printer commands: [[ and ]] turn into double height and its reset
        // tag, and [% and %] turn into double width and its reset string.
        String printStr = this.template.replace("[[", basePrinter.heightDoubleStr)
                .replace("]]", basePrinter.resetTag)
                .replace("[%", basePrinter.widthDoubleStr)
                .replace("%]", basePrinter.resetStr);
        AppLog.printLong("FFFFFF printStr = " + printStr);
        // Carriage returns are dropped so that later matches on "\n", such as "#{分割线}\n", and the
        // final split all see plain line feeds.
        printStr = printStr.replace("\r", "");
        parseItemTemplate(printStr);

        String company = "";
        if (RamStatic.sdkUser != null) {
            company = RamStatic.sdkUser.getCompany();
        }

        if (!TextUtils.isEmpty(company)) {
            printStr = printStr.replace("#{店名}", company);
        } else {
            printStr = printStr.replace("#{店名}", "");
        }

        // The store address is normalized by CityUtil and left empty when there is no user or no
        // address.
        String storeAddress = RamStatic.sdkUser == null || RamStatic.sdkUser.getAddress() == null
                ? "" : CityUtil.normalizeCityName(RamStatic.sdkUser.getAddress());

        printStr = printStr.replace("#{店址}", storeAddress)
                .replace("#{联系电话}", RamStatic.sdkUser == null || TextUtils.isEmpty(RamStatic.sdkUser.getTel()) ? "" : RamStatic.sdkUser.getTel())
                .replace("#{派单序号}", TextUtils.isEmpty(ticket.getDaySeq()) ? "" : ticket.getDaySeq());

        SdkTicket sdkTicket = ticket.getSdkTicket();
        SdkCashier sdkCashier = sdkTicket.getSdkCashier();
        printStr = printStr.replace("#{收银员}", sdkCashier == null ? "" : sdkCashier.getName())
                .replace("#{流水号}", sdkTicket.getWebOrderNo())
                .replace("#{收货人}", ticket.getOrderName())
                .replace("#{外卖平台}", ticket.getOrderSource());

        String sourceSn = ticket.getOrderSourceSn();
        // When the platform order number is empty, the placeholder is handed to replaceSpaceWithNL
        // instead of being replaced with empty text.
        if (TextUtils.isEmpty(sourceSn)) {
            printStr = replaceSpaceWithNL(printStr, "#{外卖单号}");
        } else {
            printStr = printStr.replace("#{外卖单号}", sourceSn);
        }

        String orderTimeStr = "";
        if (!TextUtils.isEmpty(ticket.getReservationTime())) {
            orderTimeStr = ticket.getReservationTime();
        }

        String deliveryTimeStr = "";
        if (sdkTicket.getDeliveryTime() != null) {
            deliveryTimeStr = DateUtil.formatDateDefault(sdkTicket.getDeliveryTime());
            AppLog.printLong("deliveryTime---->" + deliveryTimeStr);
            printStr = printStr.replace("#{送达时间}", deliveryTimeStr);
        } else {
            printStr = replaceSpaceWithNL(printStr, "#{送达时间}");
        }

        // A ticket prints either the reserved delivery time or the reserved pickup time, never
        // both. A delivery time fills #{预约送达时间} and blanks the pickup slot; otherwise the
        // reservation time fills #{预约自取时间}.
        if (StringUtil.isStringNotNull(deliveryTimeStr)) {
            printStr = printStr.replace("#{预约送达时间}", deliveryTimeStr);
            printStr = printStr.replace("#{预约自取时间}", "");
        } else {
            printStr = printStr.replace("#{预约自取时间}", orderTimeStr);
            printStr = printStr.replace("#{预约送达时间}", "");
        }

        printStr = printStr.replace("#{预约时间}", orderTimeStr)
                .replace("#{预约送达时间}", deliveryTimeStr)
                .replace("#{预约自取时间}", orderTimeStr)
                .replace("#{打印时间}", DateUtil.getNowDateTimeStr())
                .replace("#{付款方式}", getPaymentText(0))
                .replace("#{客户电话}", ticket.getOrderTel());

        String orderAddress = ticket.getOrderAddress();
        // The customer address is wrapped only in simple mode and only when the printer is not
        // paused. The third argument is true when the template puts the double-width command right
        // before #{客户地址}.
        if (!basePrinter.isPaused() && !this.isAdvancedMode) {
            ArrayList<String> addressLines = printUtil.splitText(orderAddress, this.maxLineLen, printStr.contains(basePrinter.widthDoubleStr + "#{客户地址}"));
            StringBuilder addressSb = new StringBuilder();
            // The pieces are joined with the printer's newline string and no separator after the
            // last one. For example, three pieces a, b and c give a+nl+b+nl+c, so the template's
            // own line end still closes the address.
            for (int i = 0; i < addressLines.size(); i++) {
                if (i == addressLines.size() - 1) {
                    addressSb.append(addressLines.get(i));
                } else {
                    addressSb.append(addressLines.get(i)).append(basePrinter.newlineStr);
                }
            }
            orderAddress = addressSb.toString();
        }
        printStr = printStr.replace("#{客户地址}", orderAddress);
        // The match includes the line feed, so the alternating line replaces the whole placeholder
        // line.
        printStr = printStr.replace("#{分割线}\n", printUtil.buildAlternatingLine());

        String productSection;
        // From here on productSection holds the whole receipt text, not only the product block.
        // Without #{商品信息}, buildItemLines expands the item block. With it, each item is appended
        // to a buffer and the buffer is framed by alternating lines and the column header.
        if (!printStr.contains("#{商品信息}")) {
            productSection = buildItemLines(printStr);
        } else {
            hasBarcode = printStr.contains("#{条码}");
            if (hasBarcode) {
                printStr = printStr.replace("#{条码}", "");
            }
            StringBuilder productLines = new StringBuilder(320);
            for (SdkTicketItem sdkTicketItem : this.ticketItems) {
                printTicketItem(productLines, sdkTicketItem, true);
            }
            productSection = printStr.replace("#{商品信息}", printUtil.buildAlternatingLine() + productHeaderLine + productLines.toString() + printUtil.buildAlternatingLine());
        }

        DecimalUtil.formatAmount(this.originalAmount);
        DecimalUtil.formatAmount(sdkTicket.getTotalAmount());
        // totalQuantity is formatted only after the item block has been built.
        String busNumStr = DecimalUtil.formatNumber(this.totalQuantity);
        // The ticket's take money fills all three paid-total placeholders. The platform receive
        // amount counts as zero when absent.
        BigDecimal receivable = ticket.getTakeMoney();
        String receivableStr = DecimalUtil.formatMoney(receivable);
        BigDecimal realPay = BigDecimal.ZERO;
        if (sdkTicket.getPoiReceive() != null) {
            realPay = sdkTicket.getPoiReceive();
        }
        productSection = productSection.replace("#{总数量}", busNumStr)
                .replace("#{总数}", busNumStr)
                .replace("#{商品实收}", DecimalUtil.formatMoney(realPay))
                .replace("#{顾客实付}", receivableStr)
                .replace("#{实付金额}", receivableStr)
                .replace("#{合计金额=总金额}", receivableStr);

        BigDecimal takeOutFee;
        String beforeDiscount = "";
        // The shipping fee comes from the stored web order and is read only if the placeholder is
        // present.
        if (productSection.contains("#{配送费}")) {
            if (productOrderAndItems != null) {
                takeOutFee = productOrderAndItems.getShippingFee();
            } else {
                takeOutFee = null;
            }
            // A missing order, a null fee and a zero fee are all handled like an empty field. A
            // non-zero fee gets the "配送费：" label in simple mode only, and the other fees below
            // follow the same pattern.
            if (takeOutFee == null || takeOutFee.compareTo(BigDecimal.ZERO) == 0) {
                productSection = replaceSpaceWithNL(productSection, "#{配送费}");
            } else {
                beforeDiscount = DecimalUtil.formatMoney(takeOutFee);
                productSection = productSection.replace("#{配送费}", (isAdvancedMode ? "" : "配送费：") + beforeDiscount);
            }
        }

        BigDecimal packingFee = sdkTicket.getPackageFee();
        if (packingFee == null || packingFee.compareTo(BigDecimal.ZERO) == 0) {
            productSection = replaceSpaceWithNL(productSection, "#{打包费}");
        } else {
            productSection = productSection.replace("#{打包费}", (isAdvancedMode ? "" : "打包费：") + DecimalUtil.formatMoney(packingFee));
        }

        BigDecimal otherFee = sdkTicket.getServiceFee();
        BigDecimal platformFee = sdkTicket.getActivityFeePlatF();
        BigDecimal shopFee = sdkTicket.getActivityFeeShopPart();

        if (otherFee == null || otherFee.compareTo(BigDecimal.ZERO) == 0) {
            productSection = replaceSpaceWithNL(productSection, "#{其他费用}");
        } else {
            productSection = productSection.replace("#{其他费用}", (isAdvancedMode ? "" : "其他费用：") + DecimalUtil.formatMoney(otherFee));
        }

        // Tax and service fee are always substituted, even when zero. #{其他费用}, which uses the same
        // service fee, is treated as empty when that fee is zero.
        productSection = productSection.replace("#{税费}", DecimalUtil.formatAmount(sdkTicket.getTaxFee()))
                .replace("#{服务费}", DecimalUtil.formatAmount(otherFee));

        // One platform discount value drives two placeholders. Only #{平台优惠} gets the text label.
        if (platformFee == null || platformFee.compareTo(BigDecimal.ZERO) == 0) {
            productSection = replaceSpaceWithNL(productSection, "#{平台优惠}");
            productSection = replaceSpaceWithNL(productSection, "#{外卖平台优惠}");
        } else {
            productSection = productSection.replace("#{平台优惠}", (isAdvancedMode ? "" : "平台优惠：") + DecimalUtil.formatMoney(platformFee))
                    .replace("#{外卖平台优惠}", DecimalUtil.formatMoney(platformFee));
        }

        if (shopFee == null || shopFee.compareTo(BigDecimal.ZERO) == 0) {
            productSection = replaceSpaceWithNL(productSection, "#{商家优惠}");
        } else {
            productSection = productSection.replace("#{商家优惠}", (isAdvancedMode ? "" : "商家优惠：") + DecimalUtil.formatMoney(shopFee));
        }

        // The order discount breakdown is produced only when the template asks for it.
        if (productSection.contains("#{订单优惠}")) {
            productSection = discountDetailsReplace(productSection, ticket);
        }

        String pointUsed = "";
        String pointToMoney = "";
        BigDecimal sdkTicketUsedPoint = sdkTicket.getUsedPoint();
        if (sdkTicketUsedPoint != null && sdkTicketUsedPoint.compareTo(BigDecimal.ZERO) > 0) {
            pointUsed = DecimalUtil.formatNumber(sdkTicketUsedPoint);
        }

        BigDecimal sdkTicketPointToMoney = sdkTicket.getPointToMoney();
        if (sdkTicketPointToMoney != null && sdkTicketPointToMoney.compareTo(BigDecimal.ZERO) > 0) {
            pointToMoney = DecimalUtil.formatMoney(sdkTicketPointToMoney);
        }

        // Points print only when both the points used and their money value are above zero.
        // Otherwise, if any non-space text sits directly before the placeholder, only the
        // placeholder is cleared: "积分:#{积分抵扣}\n" becomes "积分:\n". If not, the placeholder is
        // removed with its line feed, which drops a line holding only the placeholder.
        if (TextUtils.isEmpty(pointUsed) || TextUtils.isEmpty(pointToMoney)) {
            // 未使用积分时，如果模板里积分抵扣占位符前面有文字标签，则只清空占位符；否则直接删除整行
            if (Pattern.compile("[\\S]+#\\{积分抵扣\\}").matcher(productSection).find()) {
                productSection = productSection.replace("#{积分抵扣}", "");
            } else {
                productSection = productSection.replace("#{积分抵扣}\n", "");
            }
        } else {
            String pointDisplay = getResourceString(R.string.use_point_to_money, pointUsed, pointToMoney);
            productSection = productSection.replace("#{积分抵扣}", pointDisplay);
        }

        AppLog.printLong("FFFFFF printStr = " + productSection);
        result = new ArrayList<>();

        // Heading lines go into the result ahead of the template body. Type 1 tickets and reprints
        // start with a centered dashed banner.
        if (this.type == 1 || this.isReprint) {
            result.addAll(printUtil.centerDashLine(getResourceString(R.string.add_print_receipt)));
        }

        String orderTypeStr = "";
        String nowTimeStr = "";
        // Advanced mode adds only a reservation heading. Simple mode adds the order-received
        // heading for type 2, or a company-name heading for other types when a company name
        // exists; a reservation appends a suffix to either.
        if (isAdvancedMode) {
            if (!TextUtils.isEmpty(ticket.getReservationTime())) {
                result.addAll(printUtil.centerBoldLine(getResourceString(R.string.delivery_subscribe)));
            }
        } else {
            if (!TextUtils.isEmpty(ticket.getReservationTime())) {
                nowTimeStr = getResourceString(R.string.kitchen_receipt_reservations);
            }

            if (this.type == 2) {
                result.addAll(printUtil.centerBoldLine(getResourceString(R.string.receive_order) + nowTimeStr));
            } else {
                if (!TextUtils.isEmpty(company)) {
                    orderTypeStr = getResourceString(R.string.delivery_receipt);
                    result.addAll(printUtil.centerMarkedLine(company + orderTypeStr + nowTimeStr));
                }
            }
        }

        // A reversed ticket prints a cancelled-sale banner, or a cancelled-return banner if it is
        // also a refund. A non-reversed refund prints a return banner.
        if (sdkTicket.getReversed() == 1) {
            if (sdkTicket.getRefund() == 0) {
                result.addAll(printUtil.centerLine(getResourceString(R.string.del_sale_receipt)));
                result.add(printUtil.buildDashLine());
            } else {
                result.addAll(printUtil.centerLine(getResourceString(R.string.del_return_receipt)));
                result.add(printUtil.buildDashLine());
            }
        } else {
            if (sdkTicket.getRefund() == 1) {
                result.addAll(printUtil.centerLine(getResourceString(R.string.return_receipt)));
                result.add(printUtil.buildDashLine());
            }
        }

        String remark = ticket.getRemark();
        String shoppingTips = buildShoppingCardText();
        String finalRemark;
        // The remark gets the mark_str prefix in simple mode, and the shopping-card text always
        // follows it on a new line. With no remark, only the card text remains, which may be
        // empty.
        if (!TextUtils.isEmpty(remark)) {
            if (isAdvancedMode) {
                finalRemark = remark + "\n" + shoppingTips;
            } else {
                finalRemark = getResourceString(R.string.mark_str) + remark + "\n" + shoppingTips;
            }
        } else {
            finalRemark = shoppingTips;
        }

        String[] remarkLines = finalRemark.split("\n");
        List<String> finalRemarkLines = new ArrayList<>();
        // Each remark line is wrapped with the style found in the template, and the wrapped pieces
        // are joined with no separator of their own. In advanced mode the printer newline strings
        // are removed, so the pieces run together.
        for (int j = 0; j < remarkLines.length; j++) {
            if (this.remarkBracketStyle) {
                finalRemarkLines.addAll(printUtil.wrapBoldLines(remarkLines[j]));
            } else if (this.remarkDoubleBracketStyle) {
                finalRemarkLines.addAll(printUtil.wrapPrefixedLines(remarkLines[j]));
            } else {
                finalRemarkLines.addAll(printUtil.wrapLine(remarkLines[j]));
            }
        }

        StringBuilder builder = new StringBuilder();
        for (String remarkLine : finalRemarkLines) {
            if (isAdvancedMode) {
                builder.append(remarkLine.replace(basePrinter.newlineStr, ""));
            } else {
                builder.append(remarkLine);
            }
        }
        printStr = productSection.replace("#{备注}", builder.toString());

        // The inherited passes run in this order on the text that already has the remark, and each
        // pass works on the output of the one before.
        printStr = ticketReplace(ticket, sourceSn, printStr);
        printStr = ticketPayInfoReplace(ticket, totalQuantity, originalAmount, totalQuantity, printStr);
        printStr = afterTicketReplace(ticket, printStr);

        printStr = replaceEInvoice(printStr, withTaxDetail);
        printStr = commonReplace(printStr);
        if (printStr.contains("#{优惠券使用明细}")) {
            printStr = printWebOrderUsedCoupon(printStr, ticket);
        }

        printStr = replacePrintOneBarcodeContent(printStr);
        printStr = webOrderClear(printStr);
        // A marker line is appended before splitting, because String.split drops trailing empty
        // strings. With the marker last, blank lines at the end of the receipt survive.
        printStr += "\nGSKDL";

        // Each line gets the printer's newline string back, since split removed the line feeds.
        String[] innerSplit = printStr.split("\\n");
        for (String div : innerSplit) {
            if (div != null) {
                result.add(div + basePrinter.newlineStr);
            }
        }

        // Removes the marker line appended above, leaving the real receipt lines.
        result.remove(result.size() - 1);

        return result;
    }

    /**
     * Uses the advanced template with id 3 for type 2 and id 1 otherwise, and switches on advanced
     * mode only when one exists. Without one, 48-column paper gets the 80 mm delivery template and
     * every other width gets the default one. Non-breaking spaces are then removed, and the column
     * widths are set.
     */
    @Override
    protected void prepareTicket() {
        AppLog.printLong("DDDDDD maxLineLen:" + maxLineLen);
        String advancedTemplate = null;
        if (this.type == 2) {
            advancedTemplate = getAdvancedTemplate(3);
        } else {
            advancedTemplate = getAdvancedTemplate(1);
        }
        if (advancedTemplate == null || advancedTemplate.isEmpty()) {
            switch (maxLineLen) {
                case 32: {
                    this.template = AppSettings.deliveryPrinterTemplate;
                    break;
                }
                case 48: {
                    this.template = AppSettings.deliveryPrinterTemplate80;
                    break;
                }
                default: {
                    this.template = AppSettings.deliveryPrinterTemplate;
                }
            }
        } else {
            this.template = advancedTemplate;
            isAdvancedMode = true;
        }
        this.template = CommonUtilKt.removeNbsp(this.template);
        calculateColumnWidths();
    }

    /**
     * Builds the shopping-card lines from card costs merged by uid, with the amounts added
     * together; the merged totals are kept in a local list beside the first cost object of each uid.
     * Returns an empty string when there is no card.
     */
    private String buildShoppingCardText() {
        // Card costs are merged by uid with a linear scan. For example, uid 7 with 10, uid 7 with
        // 5 and uid 9 with 3 give two entries with totals 15 and 3. Each merged total sits at the
        // same index as the first cost object kept for that uid.
        List<ShoppingCardCost> shoppingCardCostList = ticket.getShoppingCardCostList();
        String str = "";

        if (shoppingCardCostList != null && shoppingCardCostList.size() > 0) {
            List<ShoppingCardCost> scList = new ArrayList<>(shoppingCardCostList.size());
            List<BigDecimal> amountList = new ArrayList<>(shoppingCardCostList.size());
            for (ShoppingCardCost shoppingCardCost : shoppingCardCostList) {
                boolean exist = false;
                for (int i = 0; i < scList.size(); i++) {
                    ShoppingCardCost sc = scList.get(i);
                    if (sc.getUid() == shoppingCardCost.getUid()) {
                        amountList.set(i, amountList.get(i).add(shoppingCardCost.getAmount()));
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    scList.add(shoppingCardCost);
                    amountList.add(shoppingCardCost.getAmount());
                }
            }

            int scIndex = 0;
            for (ShoppingCardCost shoppingCardCost : scList) {
                // Only the first ten characters of each date string are printed, so a non-blank
                // date needs at least ten characters. With neither date, the card reads as
                // permanently valid.
                String startDt = shoppingCardCost.getStartUseDateTime();
                String expireDt = shoppingCardCost.getExpireDateTime();
                String valiInfo;
                if (!StringUtil.isBlank(startDt)) {
                    if (!StringUtil.isBlank(expireDt)) {
                        valiInfo = "此卡有效期:[" + startDt.substring(0, 10) + "至" + expireDt.substring(0, 10) + "]";
                    } else {
                        valiInfo = "此卡有效期:" + startDt.substring(0, 10) + "起";
                    }
                } else {
                    if (!StringUtil.isBlank(expireDt)) {
                        valiInfo = "此卡有效期:" + "至" + expireDt.substring(0, 10);
                    } else {
                        valiInfo = "此卡有效期:永久有效";
                    }
                }

                // scIndex walks amountList in step with scList. A reversed or refunded ticket
                // prints the amount negated.
                BigDecimal amount = amountList.get(scIndex++);
                boolean cancel = ticket.getSdkTicket().getReversed() == 1;
                boolean refund = ticket.getSdkTicket().getRefund() == 1;

                if (cancel || refund) {
                    amount = amount.negate();
                }

                String amountInfo = "本次使用：" + DecimalUtil.formatNumber(amount) + ",";

                String scName = shoppingCardCost.getName();
                if (scName == null) {
                    scName = "";
                }

                // Remaining balance is shown only for a normal sale with a known balance, as
                // balance minus amount. For example, balance 100 and amount 15 print 85.
                BigDecimal balance = shoppingCardCost.getBalance();
                if (cancel || refund || balance == null) {
                    str += "[" + scName + "]" + amountInfo + valiInfo + "\n";
                } else {
                    str += "[" + scName + "]" + "可用余额：" + DecimalUtil.formatNumber(balance.subtract(amount)) + "," + amountInfo + valiInfo + "\n";
                }
            }
        }

        // The card section heading is added only when at least one card line was built, so a
        // ticket without cards contributes nothing.
        if (!StringUtil.isBlank(str)) {
            str = "* 购物卡信息:\n" + str;
        }

        AppLog.printLong("shoppingCardCost......str=" + str);

        return str;
    }

    /**
     * 32-column paper gets a 12-column name field and 48-column paper gets 14, both with 4-column
     * money and quantity fields. Other widths leave the inherited values as they are.
     */
    @Override
    protected void calculateColumnWidths() {
        if (maxLineLen == 32) {
            maxNameWidth = 12;
            lenMoney = 4;
            lenQty = 4;
        } else if (maxLineLen == 48) {
            maxNameWidth = 14;
            lenMoney = 4;
            lenQty = 4;
        }
    }

    @Override
    public String getPaymentText(int maxPayCount) {
        if (productOrderAndItems != null) {
            List<OrderPayInfo> orderPayinfos = productOrderAndItems.getOrderPayinfos();
            if (ListUtil.isNotEmpty(orderPayinfos)) {
                StringBuilder paymentsSb = new StringBuilder(32);
                for (OrderPayInfo info : orderPayinfos) {
                    String payMethodName = null;
                    int payMethodCode = info.getPayMethodCode();
                    for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                        if (payMethod.getCode() == payMethodCode) {
                            payMethodName = payMethod.getDisplayName();
                            break;
                        }
                    }
                    if (payMethodName == null) {
                        payMethodName = info.getPayMethodName();
                    }
                    paymentsSb.append(payMethodName).append(":").append(DecimalUtil.formatAmount(info.getPayAmount()));
                }
                appendPointMoney(paymentsSb);
                return paymentsSb.toString();
            }
        }
        return super.getPaymentText(maxPayCount);
    }
}
