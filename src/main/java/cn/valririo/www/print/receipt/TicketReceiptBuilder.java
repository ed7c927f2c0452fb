/*
 * Turns one ticket and its line items into the list of strings sent to a receipt printer. The
 * constructors store the ticket, a type code and an optional coupon, and read the items according
 * to that code. buildPrintLines then picks a text template for the printer width and fills its
 * #{...} placeholders one group at a time, each helper taking the working string and returning it
 * changed. It then splits the result into lines and appends trailing sections such as pass-product
 * costs, a coupon block, invoice text and third-party payment text. Per-build state such as the
 * printer, the formatter, running totals and the tax maps lives in fields, which is why the main
 * build method is synchronized.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.sync.entity.SyncTravelToCustomerRule;
import cn.garravan.valririo.sync.entity.SyncUserCustomerAttribute;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.db.CustomerAttributeTable;
import cn.valririo.www.db.PromotionRuleTable;
import cn.valririo.www.db.ThirdPartyPaymentTable;
import cn.valririo.www.db.TicketItemDao;
import cn.valririo.www.db.TravelToCustomerRuleTable;
import cn.valririo.www.feature.FeatureFlags;
import cn.valririo.www.hangorder.HangOrderConfig;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.SdkThirdPartyPayment;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.TicketDiscountDetailDto;
import cn.valririo.www.mo.TicketExt;
import cn.valririo.www.mo.TicketUsedCoupon;
import cn.valririo.www.mo.TravelerPointTransferRuleParam;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.printer.ReceiptPrinter;
import cn.valririo.www.printer.TicketPrintDispatcher;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.FileUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.TemplateTextUtil;
import cn.valririo.www.util.json.JsonUtil;
import cn.valririo.www.vo.EBISUPaymentResponse;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkPromotionRule;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.ShoppingCardCost;
import cn.valririo.www.vo.TicketCustomerPassProductCostPrint;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance holds one ticket but can be built for several printers, because each
 * buildPrintLines call sets the printer, reselects the template and resets the running totals
 * before filling anything.
 */
public class TicketReceiptBuilder extends TicketItemPrinter {
    /**
     * Type code chosen by the caller. Codes 0 and 7 mean the items object is a list of Product,
     * and codes 1, 2, 3 and 6 mean a list of SdkTicketItem. It also switches single sections: 7
     * replaces the shop name, 2 adds the order source block, and 3 is passed on to
     * customerPayInfoReplace.
     */
    protected int type = 0;

    /**
     * Printed between double-height markers in place of #{档口}; it stays empty unless the
     * five-argument constructor is used.
     */
    protected String stallName = "";

    /**
     * When non-null, a coupon block with its code, barcode and optional wallet QR line is appended
     * after the template lines.
     */
    protected Coupon coupon;

    int defaultNameWidth = 20;
    int defaultAmountWidth = 12;

    /**
     * Returns exactly what buildPrintLines returns, so callers must also handle null when the
     * printer's client rule does not match the ticket's tables.
     */
    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintLines(printer);
    }

    /**
     * type has to be assigned before initItems runs, because initItems reads it to decide how to
     * cast the items object; the object's element type must match the code.
     */
    public TicketReceiptBuilder(Ticket returnSale, Object items, int type, Coupon coupon) {
        this.type = type;
        ticket = returnSale;
        this.coupon = coupon;

        SdkTicket sdkTicket = ticket.getSdkTicket();
        // The ticket must carry an SdkTicket, since its uid is read here without a null check.
        uid = sdkTicket.getUid();

        initItems(items);
    }

    /**
     * Same setup as the four-argument constructor, plus the stall name printed for the #{档口}
     * placeholder.
     */
    public TicketReceiptBuilder(Ticket returnSale, Object items, int type, Coupon coupon, String stallName) {
        this.type = type;
        ticket = returnSale;
        this.coupon = coupon;

        SdkTicket sdkTicket = ticket.getSdkTicket();
        uid = sdkTicket.getUid();
        this.stallName = stallName;

        initItems(items);
    }

    private boolean fullWidth;

    public boolean getFullWidth() {
        return fullWidth;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    /**
     * Defaults to true and is only read when #{...} e-invoice placeholders are filled through
     * replaceEInvoice.
     */
    private boolean autoCut = true;

    public void setAutoCut(boolean autoCut) {
        this.autoCut = autoCut;
    }

    /**
     * Fills the item list and the two counters used for the #{行数} placeholder and the quantity
     * total. Any type code outside 0, 1, 2, 3, 6 and 7 leaves both lists and both counters
     * untouched, so itemCount stays 0.
     */
    private void initItems(Object object) {
        if (type == 0 || type == 7) {
            List<Product> oldProducts = (List<Product>) object;
            LinkedList<Product> newProducts = new LinkedList<>();

            // itemCount counts every entry, including the one product uid that the quantity loop
            // below skips.
            itemCount = oldProducts.size();
            for (Product p : oldProducts) {
                // The printed list is a new LinkedList of deepCopy results, and setFlag(0) is
                // called on the returned object rather than on the caller's product p.
                Product product = p.deepCopy();
                product.setFlag(0);
                newProducts.add(product);

                //该商品不计入数量
                if (p.getSdkProduct().getUid() != 999912388869479999L) {
                    // A weighed product adds 1 however much it weighs, e.g. a product with qty 3
                    // plus a weighed product of 0.75 give a total of 4, not 3.75.
                    BigDecimal quantity = p.getSdkProduct().isWeighting() ? BigDecimal.ONE : p.getQty();
                    totalQuantity2 = totalQuantity2.add(quantity);
                }
            }

            products = newProducts;
        } else if (type == 1 || type == 3 || type == 2 || type == 6) {
            // Unlike the product branch, the ticket item list is used as given and not rebuilt.
            ticketItems = (List<SdkTicketItem>) object;
            itemCount = ticketItems.size();

            for (SdkTicketItem item : ticketItems) {
                if (item.getSdkProduct().getUid() != 999912388869479999L) {
                    BigDecimal quantity = item.getSdkProduct().isWeighting() ? BigDecimal.ONE : item.getQuantity();
                    totalQuantity2 = totalQuantity2.add(quantity);
                }
            }
        }
    }

    /**
     * An advanced template stored under index 0 wins whenever it is non-empty and switches
     * isAdvancedMode on, which later changes how the remark, customer data and line wrapping are
     * handled.
     */
    protected void selectTemplate() {
        String template = getAdvancedTemplate(0);
        if (template != null && !template.isEmpty()) {
            this.template = template;
            isAdvancedMode = true;
        } else {
            // Only 32 and 64 have their own template; any other width, e.g. 40 or 48, falls back
            // to the 48-column template.
            switch (maxLineLen) {
                case 32: {
                    this.template = AppSettings.receiptTemplate32;
                    break;
                }
                case 64: {
                    this.template = AppSettings.receiptTemplate64;
                    break;
                }
                default: {
                    this.template = AppSettings.receiptTemplate48;
                    break;
                }
            }
        }

        // Runs on both paths, so advanced and built-in templates reach the placeholder code in the
        // same cleaned form.
        this.template = TemplateTextUtil.removeNbsp(this.template);
    }

    /**
     * Called from buildPrintLines after the printer and formatter are set; the template is chosen
     * before the column widths are calculated.
     */
    protected void prepareTicket() {
        AppLog.printLong("DDDDDD maxLineLen:" + maxLineLen);
        selectTemplate();
        calculateColumnWidths();
    }

    /**
     * Builds the item rows into one buffer and hands it to fillItems to insert into the template.
     * Items are first sorted by category for the current type code, then grouped by cart id in the
     * order the grouping map returns its keys.
     */
    protected String buildItemLines(String printStr) {
        sortByCategory(this.type);
        StringBuilder detailed = new StringBuilder(768);
        if (this.type == 0 || this.type == 7) {
            Map<String, List<Product>> cartMap = groupProductsByCartId(products);

            for (String cartId : cartMap.keySet()) {
                List<Product> list = cartMap.get(cartId);
                // A cart header line is written only when the id is non-empty and there is more
                // than one cart, so a single-cart ticket prints its items with no header.
                if (StringUtil.isStringNotNull(cartId) && cartMap.size() > 1) {
                    detailed.append(getResourceString(ResourceIds.StringIds.car_id, cartId));
                    detailed.append(printer.lineFeed);
                }

                for (Product product : list) {
                    printProduct(detailed, product);
                }
            }
        } else if (this.type == 1 || this.type == 3 || this.type == 2 || this.type == 6) {
            Map<String, List<SdkTicketItem>> cartMap = groupItemsByCartId(ticketItems);

            for (String cartId : cartMap.keySet()) {
                List<SdkTicketItem> list = cartMap.get(cartId);
                if (StringUtil.isStringNotNull(cartId) && cartMap.size() > 1) {
                    detailed.append(getResourceString(ResourceIds.StringIds.car_id, cartId));
                    detailed.append(printer.lineFeed);
                }

                for (SdkTicketItem item : list) {
                    printTicketItem(detailed, item);
                }
            }
        }

        // The item block is inserted only after all carts are written. The category placeholder is
        // then handed to replaceSpaceWithNL only when the template still contains it.
        printStr = fillItems(detailed.toString(), printStr);
        if (printStr.contains("#{品类}")) {
            printStr = replaceSpaceWithNL(printStr, "#{品类}");
        }

        return printStr;
    }

    /**
     * Fills #{备注} with the masked remark followed by the shopping card summary. The shopping card
     * text is added even when the remark is empty, so the placeholder can still print card
     * balances.
     */
    private String replaceRemark(BasePrinter printer, String printStr) {
        String remark = ticket.getRemark();
        String shoppingCostStr = buildShoppingCardText();

        if (!TextUtils.isEmpty(remark)) {
            //对方括号内的号码脱敏
            String memberContent = null;
            // The loop keeps only the last bracketed group, e.g. for a remark with "[A] ... [B]"
            // only B is masked, and every occurrence of B in the remark is replaced.
            Pattern pattern = Pattern.compile("\\[(.*?)]");
            Matcher matcher = pattern.matcher(remark);
            while (matcher.find()) {
                memberContent = matcher.group(1);
            }

            if (StringUtil.isStringNotNull(memberContent)) {
                String replaceStr = memberContent;

                if (AppSettings.customerInfoMaskMode == 1) {
                    // Mode 1 keeps the first 3 and last 4 digits of an 11-digit run, e.g.
                    // 12345678901 becomes 123****8901.
                    replaceStr = memberContent.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                } else if (AppSettings.customerInfoMaskMode == 2) {
                    // Mode 2 matches a 17-digit run and writes three dashes that the following
                    // replace turns into one, e.g. 12345678901234567 becomes 123-*******4567. That
                    // replace also turns any other triple dash in the content into a single dash.
                    replaceStr = memberContent.replaceAll("(\\d{3})\\d{10}(\\d{4})", "$1---*******$2").replace("---", "-");
                }

                AppLog.printJoined("outCustomerInfo:", memberContent);
                AppLog.printJoined("replaceStr:", replaceStr);
                remark = remark.replace(memberContent, replaceStr);
            }

            // The built-in templates carry no label of their own, so the remark label is prefixed
            // only outside advanced mode.
            if (!isAdvancedMode) {
                remark = getResourceString(ResourceIds.StringIds.mark_str) + remark;
            }
        } else {
            remark = "";
        }

        StringBuilder tempRemarkBuilder = new StringBuilder();

        boolean isWidth = false;
        // If the placeholder sits inside double-width or double-height markers, the markers are
        // stripped here and the remark is instead wrapped with the matching formatter call below,
        // so each wrapped line gets its own styling.
        if (printStr.contains(printer.doubleWidthStart + "#{备注}" + printer.doubleWidthEnd)) {
            isWidth = true;
            printStr = printStr.replace(printer.doubleWidthStart + "#{备注}" + printer.doubleWidthEnd, "#{备注}");
        }

        boolean isDoubleHeight = false;
        if (printStr.contains(printer.doubleHeightStart + "#{备注}" + printer.doubleHeightEnd)) {
            isDoubleHeight = true;
            printStr = printStr.replace(printer.doubleHeightStart + "#{备注}" + printer.doubleHeightEnd, "#{备注}");
        }

        if (!TextUtils.isEmpty(remark)) {
            // Double height takes precedence over double width when both markers were found; plain
            // remarks use wrapLine.
            ArrayList<String> list = isDoubleHeight ? printUtil.wrapPrefixedLines(remark)
                    : (isWidth ? printUtil.wrapBoldLines(remark) : printUtil.wrapLine(remark));
            for (String tempStr : list) {
                if (isAdvancedMode) {
                    // In advanced mode the line feeds from wrapping are dropped, so the remark
                    // stays inline where the template placed it.
                    tempRemarkBuilder.append(tempStr.replace(printer.lineFeed, ""));
                } else {
                    tempRemarkBuilder.append(tempStr);
                }
            }
        }

        printStr = printStr.replace("#{备注}", tempRemarkBuilder.append(shoppingCostStr).toString());

        return printStr;
    }

    /**
     * Fills the guider name and guider number placeholders from the ticket's sale guiders, using
     * the guider_null text when there are none or none has a uid.
     */
    private String replaceSaleGuider(String printStr) {
        List<SdkSaleGuider> sgs = ticket.getSaleGuiderList();
        if (ListUtil.isNotEmpty(sgs)) {
            StringBuilder sgNames = new StringBuilder(32);
            StringBuilder sgJobNumber = new StringBuilder(32);
            for (SdkSaleGuider sg : sgs) {
                // Guiders with uid 0 are skipped, and name and job number are appended as a pair,
                // so the two lists always have the same number of entries.
                if (sg.getGuiderUid() != 0) {
                    sgNames.append(sg.getGuiderName()).append(",");
                    sgJobNumber.append(sg.getGuiderJobNumber()).append(",");
                }
            }

            String sgNameStr = null;
            String sgJobStr = null;
            if (sgNames.length() > 0) {
                // Each list ends with one extra comma, which is cut here, e.g. "A,B," becomes
                // "A,B". Both builders are trimmed together because they grew in step.
                sgNames.deleteCharAt(sgNames.length() - 1);
                sgJobNumber.deleteCharAt(sgJobNumber.length() - 1);
                sgNameStr = sgNames.toString();
                sgJobStr = sgJobNumber.toString();
            }

            if (sgNameStr != null) {
                printStr = printStr.replace("#{导购员}", sgNameStr);
            } else {
                printStr = printStr.replace("#{导购员}", getResourceString(ResourceIds.StringIds.guider_null));
            }

            if (sgJobStr != null) {
                printStr = printStr.replace("#{导购员编号}", sgJobStr);
            } else {
                printStr = printStr.replace("#{导购员编号}", getResourceString(ResourceIds.StringIds.guider_null));
            }
        } else {
            printStr = printStr.replace("#{导购员}", getResourceString(ResourceIds.StringIds.guider_null));
            printStr = printStr.replace("#{导购员编号}", getResourceString(ResourceIds.StringIds.guider_null));
        }

        return printStr;
    }

    /**
     * Public so other code can fill the two order barcode placeholders; the template is returned
     * unchanged when neither placeholder is present.
     */
    public String replaceMeituanQr(String printStr) {
        if (printStr.contains("#{美团订单一维码}")
                || printStr.contains("#{美团外卖一维码}")) {
            // The source matches either the localized source name from resources or the fixed
            // source code; any other order source clears both placeholders.
            if (ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_meituan).equals(ticket.getOrderSource())
                    || "MEITUAN_WAIMAI".equals(ticket.getOrderSource())) {
                String ticketOrderSN = ticket.getOrderSourceSn();

                if (!TextUtils.isEmpty(ticketOrderSN)) {
                    // The order number is shortened with base 62 and prefixed with "M". The first
                    // placeholder becomes a marker-wrapped barcode and the second gets the same
                    // code as plain text with a _WAIMAI_ prefix.
                    String mtCode = "M" + StringUtil.toBase62(ticketOrderSN);
                    AppLog.printJoined("mtCode", "mtCode=" + mtCode + "   ticket.getOrderSourceSn()=" + ticketOrderSN);

                    printStr = printStr.replace("#{美团订单一维码}", "####ABCD_WAIMAI_" + mtCode + "DCBA####");
                    printStr = printStr.replace("#{美团外卖一维码}", "_WAIMAI_" + mtCode);
                } else {
                    printStr = printStr.replace("#{美团订单一维码}", "");
                    printStr = printStr.replace("#{美团外卖一维码}", "");
                }
            } else {
                printStr = printStr.replace("#{美团订单一维码}", "");
                printStr = printStr.replace("#{美团外卖一维码}", "");
            }
        }

        return printStr;
    }

    /**
     * Fills placeholders named after customer attribute values with the matching entries from the
     * customer's archive map.
     */
    private String replaceCustomerAttributes(String printStr) {
        SdkCustomer customer = null;
        // A member logged into the shared shopping cart takes precedence over the customer stored
        // on the ticket; a uid of 0 counts as no customer.
        if (RamStatic.shoppingCart.cartState.loginMember != null) {
            customer = RamStatic.shoppingCart.cartState.loginMember;
        } else {
            customer = ticket.getSdkTicket().getSdkCustomer();
        }

        if (customer != null && customer.getUid() != 0) {
            HashMap<String, String> archives = customer.getCustomerArchives();
            ArrayList<SyncUserCustomerAttribute> attributes = CustomerAttributeTable.getInstance().queryAttributes(null, null);


            List<SyncUserCustomerAttribute> syncUserCustomerAttributes = new ArrayList<>(6);

            // Only attributes whose key contains "attribute" are kept: the others are collected
            // and removed from the queried list.
            for (SyncUserCustomerAttribute attribute : attributes) {
                String key = attribute.getAttributeKey();
                if (!key.contains("attribute")) {
                    syncUserCustomerAttributes.add(attribute);
                }
            }
            attributes.removeAll(syncUserCustomerAttributes);

            for (SyncUserCustomerAttribute attr : attributes) {
                String key = attr.getAttributeKey();
                String name = attr.getAttributeValue();

                // Each kept attribute maps its display value to a placeholder, e.g. an attribute
                // with key attribute1 and value X turns #{X} into the archive's entry for
                // attribute1. A missing or empty archive value leaves the placeholder as it is.
                if (archives != null && archives.size() > 0) {
                    String value = archives.get(key);
                    if (StringUtil.isStringNotNull(value) && printStr.contains("#{" + name + "}")) {
                        printStr = printStr.replace("#{" + name + "}", value);
                    }
                }
            }
        }

        return printStr;
    }

    /**
     * Rebuilds the used coupon list from the ticket's discount details, and is only called for
     * tickets that have a web order number.
     */
    private ArrayList<TicketUsedCoupon> buildUsedCoupons() {
        ArrayList<TicketUsedCoupon> usedCoupons = new ArrayList<>();
        List<TicketDiscountDetailDto> discountDetails = ticket.getSdkTicket().getDiscountDetails();
        if (ListUtil.isNotEmpty(discountDetails)) {
            for (TicketDiscountDetailDto detail : discountDetails) {
                // Only the first rule returned for the detail's promotion rule uid is checked, and
                // the detail counts as a coupon only when that rule's use type is 1.
                ArrayList<SdkPromotionRule> rules = PromotionRuleTable.getInstance().queryPromotionRules("uid=?", new String[]{"" + detail.getPromotionRuleUid()});
                if (rules.size() > 0 && rules.get(0).getUseType().intValue() == 1) {
                    TicketUsedCoupon usedCoupon = new TicketUsedCoupon();
                    usedCoupon.setName(detail.getActivityName());
                    usedCoupon.setCount(detail.getDiscountTimes());
                    // The discount total is rounded half-up to two places, e.g. 3.456 becomes 3.46
                    // and 3.454 becomes 3.45.
                    usedCoupon.setTotalDiscountPrice(detail.getDiscountTotalAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
                    usedCoupons.add(usedCoupon);
                }
            }
        }

        return usedCoupons;
    }

    /**
     * Set once in initItems and not reset per build, unlike the totals cleared at the start of
     * buildPrintLines.
     */
    protected int itemCount = 0;
    protected BigDecimal totalQuantity2 = BigDecimal.ZERO;

    /**
     * Returns null when the printer's client rule rejects the ticket's tables. Otherwise it fills
     * the template in a fixed order and returns the receipt lines, with the trailing sections
     * appended last.
     */
    public synchronized ArrayList<String> buildPrintLines(BasePrinter printer) {
        AppLog.printLong("FFFFFF template = " + template);
        boolean matches = TicketPrintDispatcher.matchesClientRule(printer, ticket.getSdkRestaurantTables(), 0);
        if (!matches) {
            return null;
        } else {
            // The printer and a formatter bound to it are stored in fields that later helpers
            // read, so they must be set before prepareTicket and any wrapping call.
            this.printer = printer;
            printUtil = new ReceiptFormatter(this.printer);
            prepareTicket();
            // These running totals are fields, so they are reset on every build; they are passed
            // to ticketPayInfoReplace only after the item lines have been built.
            totalQuantity = BigDecimal.ZERO;
            originalAmount = BigDecimal.ZERO;
            extraAmount = BigDecimal.ZERO;


            String printStr = replaceAlignMarkers(template);
            AppLog.printLong("FFFFFF printStr = " + printStr);
            // Carriage returns are stripped before parseItemTemplate reads the item section and
            // before the text is split on newlines further down.
            printStr = printStr.replace("\r", "");
            parseItemTemplate(printStr);
            // The tax-summary flag is read from the template before any placeholder replacement,
            // and the tax amount and count maps are emptied so a previous build's rates do not
            // carry over.
            calcServiceFee = printStr.contains("#{整单税控}");
            amountMap.clear();
            countMap.clear();

            SdkTicket sdkTicket = ticket.getSdkTicket();


            // For type 7 the shop name placeholder is filled here, before commonReplace, with the
            // customer history order title.
            if (type == 7) {
                printStr = printStr.replace("#{店名}", getResourceString(ResourceIds.StringIds.customer_history_order));
            }

            printStr = commonReplace(printStr);
            printStr = replaceMarkNo(printStr, getExtMarkNo(ticket.getSdkRestaurantTables(), ticket.getMarkNO(), sdkTicket.getSn(), ticket.getDaySeq()));
            printStr = replaceTableNo(printStr, getTableNos(ticket.getSdkRestaurantTables(), ""));

            // The number printed is the web order number when present, otherwise the ticket sn,
            // and getSimpleSn is the last resort when both are blank.
            String ticketNo = "";
            if (TextUtils.isEmpty(sdkTicket.getWebOrderNo())) {
                ticketNo = sdkTicket.getSn();
            } else {
                ticketNo = sdkTicket.getWebOrderNo();
            }

            if (StringUtil.isBlank(ticketNo)) {
                ticketNo = getSimpleSn(ticket);
            }

            printStr = ticketReplace(ticket, ticketNo, printStr);
            printStr = warehouseReplace(ticket, printStr);
            printStr = userAddressReplace(printStr);
            printStr = printStr.replace("#{档口}", printer.doubleHeightStart + stallName + printer.doubleHeightEnd);
            printStr = printStr.replace("#{行数}", String.valueOf(itemCount));
            printStr = replacePrepaidCards(printStr);
            // Item lines are built after the header placeholders and before the payment summary.
            printStr = buildItemLines(printStr);

            AppLog.printLong("FFFFFF printStr = " + printStr);
            ArrayList<String> objectPrintStrs = new ArrayList<>();
            // addReceiptLines can place entries in the result list before any template line is
            // added.
            addReceiptLines(sdkTicket, type, objectPrintStrs);
            printStr = replaceRemark(printer, printStr);
            printStr = replaceSaleGuider(printStr);
            printStr = replaceCustomerAttributes(printStr);
            printStr = replaceMeituanQr(printStr);
            printStr = replacePrintOneBarcodeContent(printStr);
            printStr = ticketPayInfoReplace(ticket, totalQuantity2, originalAmount, totalQuantity, printStr);
            // The member discount hint receives true for every type other than 0, and for type 0
            // only when the ticket has a customer.
            printStr = replaceMemberDiscountHint(printStr, type != 0 || sdkTicket.getSdkCustomer() != null);
            printStr = replaceInvoiceInfo(printStr);
            printStr = replaceEInvoice(printStr, autoCut);

            String salesStr = null;
            ArrayList<String> totalTaxStr = new ArrayList<>(10);

            // Builds the tax summary block only when the template asked for it and at least one
            // rate was recorded.
            if (calcServiceFee && amountMap.size() > 0) {
                BigDecimal couponTaxRate = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP);
                // A zero rate at scale 2 (0.00) is always present, with zero amount and count, so
                // the summary lists that rate even when no item used it.
                if (amountMap.get(couponTaxRate) == null) {
                    amountMap.put(couponTaxRate, BigDecimal.ZERO);
                    countMap.put(couponTaxRate, BigDecimal.ZERO);
                }

                List<Map.Entry<BigDecimal, BigDecimal>> entersList = new ArrayList<Map.Entry<BigDecimal, BigDecimal>>(amountMap.entrySet());
                // Rates are sorted from highest to lowest, e.g. 0.13, 0.06, 0.00.
                Collections.sort(entersList, new Comparator<Map.Entry<BigDecimal, BigDecimal>>() {
                    public int compare(Map.Entry<BigDecimal, BigDecimal> mapping1, Map.Entry<BigDecimal, BigDecimal> mapping2) {
                        return (mapping2.getKey()).compareTo(mapping1.getKey());
                    }
                });


                totalTaxStr.add(TaxReceiptUtilKt.getTaxSheetStr(this));

                totalTaxStr.addAll(TaxReceiptUtilKt.printTaxInfo(this, entersList));
                totalTaxStr.add(printUtil.buildDashLine());
            }

            if (printStr.contains("#{营养成分}")) {
                // Nutrient data is prepared only for a normal sale; a refunded or reversed ticket
                // leaves salesStr null and the placeholder line prints nothing.
                if (sdkTicket.getRefund() == 0 && sdkTicket.getReversed() == 0) {
                    salesStr = NutrientReportKt.getProductNutrient(this);
                }
            }

            if (printStr.contains("#{优惠券使用明细}")) {
                // For web orders the used coupon list is rebuilt from discount details and stored
                // on the ticket before the coupon detail table is filled from it.
                if (!TextUtils.isEmpty(ticket.getSdkTicket().getWebOrderNo())) {
                    ArrayList<TicketUsedCoupon> coupons = buildUsedCoupons();
                    ticket.setTicketUsedCoupons(coupons);
                }

                printStr = replaceCouponDetail(printStr);
            }

            if (printStr.contains("#{订单优惠}")) {
                printStr = discountDetailsReplace(printStr, ticket);
            }

            if (printStr.contains("#{来源}")) {
                // Web orders show a fixed online-order label; all other tickets pass the
                // placeholder to replaceSpaceWithNL.
                if (!TextUtils.isEmpty(sdkTicket.getWebOrderNo())) {
                    printStr = printStr.replace("#{来源}", "线上订单");
                } else {
                    printStr = replaceSpaceWithNL(printStr, "#{来源}");
                }
            }

            if (printStr.contains("#{支付平台单号}")) {
                StringBuilder platformPayNosBuilder = new StringBuilder();
                List<SdkTicketPayment> ticketPayments = ticket.getSdkTicketpayments();
                if (ListUtil.isNotEmpty(ticketPayments)) {
                    for (SdkTicketPayment payment : ticketPayments) {
                        String externalOrderNo = payment.getExternalOrderNo();
                        if (!TextUtils.isEmpty(externalOrderNo)) {
                            // External order numbers are joined with semicolons and the last one
                            // is trimmed, e.g. A1 and B2 become "A1;B2". No numbers gives an empty
                            // string.
                            platformPayNosBuilder.append(externalOrderNo).append(";");
                        }
                    }
                }

                if (platformPayNosBuilder.length() > 0) {
                    platformPayNosBuilder.deleteCharAt(platformPayNosBuilder.length() - 1);
                }

                printStr = printStr.replace("#{支付平台单号}", platformPayNosBuilder.toString());
            }

            printStr = replaceTravelInvite(printStr);

            // Whether the wallet QR placeholder was present is recorded before it is removed,
            // because the QR line is added later in the coupon block, not in place.
            boolean hasCouponList = printStr.contains("#{优惠券卡包二维码}");
            printStr = printStr.replace("#{优惠券卡包二维码}", "");

            // String.split drops trailing empty strings, so a sentinel line is appended to keep
            // the template's trailing blank lines; the sentinel's own entry is removed after the
            // loop.
            String[] printStrArr = (printStr + "\nGSKDL").split("\\n");

            for (int i = 0; i < printStrArr.length; i++) {
                String tempPrintStr = printStrArr[i];

                if (tempPrintStr == null) {
                    continue;
                }

                // Customer and customer payment placeholders are filled per line, after the split.
                tempPrintStr = customerReplace(sdkTicket.getSdkCustomer(), tempPrintStr, !isAdvancedMode);
                tempPrintStr = customerPayInfoReplace(ticket, tempPrintStr, type == 3);

                // A line holding one of these block placeholders is replaced entirely by its block
                // and its own text is not printed.
                if (tempPrintStr.contains("#{整单税控}")) {
                    for (String tempStr : totalTaxStr) {
                        objectPrintStrs.add(tempStr);
                    }
                } else if (tempPrintStr.contains("#{营养成分}")) {
                    if (!TextUtils.isEmpty(salesStr)) {
                        if (printer instanceof ReceiptPrinter) {
                            // The printer's top feed lines are repeated before the section start,
                            // so the nutrient section begins with the same top margin as a new
                            // receipt.
                            int printerTopMargin = ((ReceiptPrinter) printer).getTopFeedLines();
                            for (int j = 0; j < printerTopMargin; j++) {
                                objectPrintStrs.add(printer.lineFeed);
                            }
                        }

                        objectPrintStrs.add(printer.sectionStart);
                        objectPrintStrs.add(salesStr);
                    }
                } else if (tempPrintStr.contains("#{额外支付信息}")) {
                    addExtraPaymentInfo(objectPrintStrs);
                } else if (tempPrintStr.contains("#{客户支付签名图片}")) {
                    addCustomerSignature(objectPrintStrs);
                } else {
                    // Under that company setting and outside advanced mode, lines without
                    // double-height, invoice, feedback, QR or image markers are rewrapped at
                    // maxLineLen. Marked lines are left alone so their markers are not split.
                    if (AppSettings.company.contains("landi") && !isAdvancedMode) {
                        if (tempPrintStr.endsWith("\r")) {
                            tempPrintStr = tempPrintStr.substring(0, tempPrintStr.indexOf("\r"));
                        }

                        if (!tempPrintStr.contains(printer.doubleHeightEnd)
                                && !tempPrintStr.contains("#INVOICE{")
                                && !tempPrintStr.contains("#FEEDBACK") && !tempPrintStr.contains("#QR{")
                                && !tempPrintStr.contains("#QRC{") && !tempPrintStr.contains("#IMG")
                                && !tempPrintStr.contains("#img")
                        ) {
                            tempPrintStr = printUtil.joinWrappedText(tempPrintStr, maxLineLen);
                        }
                    }

                    objectPrintStrs.add(tempPrintStr + printer.lineFeed);
                }
            }

            // Drops the entry produced by the sentinel line appended before the split.
            objectPrintStrs.remove(objectPrintStrs.size() - 1);

            if (type == 2) {
                addOrderSourceInfo(printer, objectPrintStrs);
            }

            // Adds one wrapped line per pass product cost, with a title line before the list and a
            // blank line after it.
            if (AppSettings.printPassProductCost) {
                List<TicketCustomerPassProductCostPrint> tcppcList = ticket.getTicketCustomerPassProductCostPrints();
                if (ListUtil.isNotEmpty(tcppcList)) {
                    objectPrintStrs.add(getResourceString(ResourceIds.StringIds.customer_pass_product_cost_log_title) + printer.lineFeed);
                    for (TicketCustomerPassProductCostPrint tcppcPrint : tcppcList) {
                        PassProduct passProduct = tcppcPrint.getPassProduct();
                        String timeStr = "";

                        Integer timeLimitable = passProduct.getTimeLimitable();
                        // A non-null time limit other than 1 prints the unlimited text; otherwise
                        // a reversed ticket prints no count and any other ticket prints the
                        // available times.
                        if (timeLimitable != null && timeLimitable != 1) {
                            timeStr = getResourceString(ResourceIds.StringIds.not_limit_times);
                        } else if (sdkTicket.getReversed() == 1) {
                            timeStr = "";
                        } else {
                            timeStr = getResourceString(ResourceIds.StringIds.customer_pass_product_available_times, tcppcPrint.getAvailableTimes());
                        }

                        String costStr = getResourceString(ResourceIds.StringIds.customer_pass_product_cost_desc,
                                passProduct.getDescription(),
                                tcppcPrint.getUseTimes());
                        costStr += " " + timeStr;

                        objectPrintStrs.addAll(printUtil.wrapLineWithEnd(costStr, false));
                    }

                    objectPrintStrs.add(printer.lineFeed);
                }
            }

            // The fixed feedback address gets the account and ticket sn filled in and is wrapped
            // in ##FEEDBACK## markers for the printer layer, followed by a scan hint line.
            if (AppSettings.printFeedbackQr) {
                String url = "http://feedback.example/l?a=##ACCOUNT##&sn=##SN##";
                url = url.replace("##ACCOUNT##", RamStatic.valririoAccount.getAccount())
                        .replace("##SN##", ticket.getSdkTicket().getSn());
                objectPrintStrs.add("##FEEDBACK##" + url + "##" + printer.lineFeed);
                objectPrintStrs.add(getResourceString(ResourceIds.StringIds.scan_feedback) + printer.lineFeed);
            }

            if (coupon != null) {
                String code = coupon.getCode();

                String ct = coupon.getPromotionCoupon().getCouponTemplate();
                // A coupon with no template of its own uses the built-in text, which still carries
                // the barcode and code placeholders.
                if (ct == null) {
                    ct = "--------------------------------\r\n"
                            + "请妥善保管、及时使用，遗失不补\r\n"
                            + "#{优惠券条码}\r\n"
                            + "优惠券码：#{优惠券码}\r\n"
                            + "如有任何问题请联系门店服务台\r\n"
                            + "优惠券使用规则：\r\n"
                            + "该券只能在有效期内购买商品时使用\r\n"
                            + "该券不可分次使用";
                }

                objectPrintStrs.add(printUtil.buildDashLine());

                List<String> couponStrList = printUtil.centerBoldLine(getResourceString(ResourceIds.StringIds.coupon));
                objectPrintStrs.addAll(couponStrList);
                // Carriage returns are removed, and a line feed and sentinel are appended before
                // splitting so that the last template line survives the split; the final entry,
                // which ends with the sentinel, is removed after the loop.
                ct = ct.replace("\r", "") + printer.lineFeed + "GSKDL";
                ct = ct.replace("#{优惠券条码}", "####ABCD" + code + "DCBA####");
                ct = ct.replace("#{优惠券码}", code);
                String[] ctArray = ct.split("\n");


                for (String ss : ctArray) {
                    objectPrintStrs.add(ss + printer.lineFeed);
                }
                objectPrintStrs.remove(objectPrintStrs.size() - 1);

                // The wallet QR line is added only when the template had the placeholder and the
                // store web domain is known; the coupon name, description and expiry are appended
                // to the query as they are.
                if (hasCouponList) {
                    String domain = HangOrderConfig.getStoreWebSizeFullDomain();
                    if (!TextUtils.isEmpty(domain)) {
                        String url = "https://" + domain + "/wxapi/customeraccount/GetAppleWalletCouponCardSimple?code=" + code;

                        url += "&couponName=" + coupon.getPromotionCoupon().getName();
                        url += "&couponDescription=" + coupon.getPromotionCoupon().getDescription();

                        Date expiredDate = coupon.getExpiredDate();
                        if (expiredDate != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(expiredDate);
                            int year = calendar.get(Calendar.YEAR);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            // The expiry is sent as English month name, day with "th" and year,
                            // separated by encoded spaces, e.g. March%2025th%202025.
                            url += "&expiredDate=" + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + "%20" + day + "th%20" + year;
                        }

                        String couponLineStr = "#QR{" + url + "}";
                        objectPrintStrs.add(couponLineStr + printer.lineFeed);
                    }
                }

            }

            // Extra print text is added only when present. With no QR content it goes in as is;
            // otherwise the QR line's position depends on the fiscal layout flag.
            if (ticket.getTicketExtPrintInfo() != null) {
                String tictoc1 = ticket.getTicketExtPrintInfo().getPrintText();
                if (tictoc1 != null) {
                    String tictoc2 = ticket.getTicketExtPrintInfo().getQrContent();
                    if (tictoc2 == null) {
                        objectPrintStrs.add(tictoc1);
                    } else {
                        if (FeatureFlags.useFiscalInvoiceLayout()) {
                            // In the fiscal layout the end marker is removed from the text and
                            // re-added after the QR, so the enlarged QR sits inside the invoice
                            // block.
                            objectPrintStrs.add(tictoc1.replace("======== END OF FISCAL INVOICE =========", ""));
                            objectPrintStrs.add("#QR{" + tictoc2 + "}-#大小<400*400>" + printer.lineFeed);
                            objectPrintStrs.add("======== END OF FISCAL INVOICE =========" + printer.lineFeed);
                        } else {
                            objectPrintStrs.add("#QR{" + tictoc2 + "}" + printer.lineFeed);
                            objectPrintStrs.add(tictoc1);
                        }
                    }
                }
            }

            TicketExt ticketExt = ticket.getTicketExt();
            // The invoice lines are built only after a successful upload and when no vehicle code
            // is set.
            if (ticketExt != null && ticketExt.getIsTwInvoiceUploadSuccess() == 1 && TextUtils.isEmpty(ticketExt.getTwVehicleCode())) {
                BigDecimal totalAmount = ticket.getSdkTicket().getTotalAmount();
                List<SdkTicketPayment> ticketPayments = ticket.getSdkTicketpayments();
                if (ticketPayments != null) {
                    BigDecimal ticketDepositAmount = BigDecimal.ZERO;
                    for (SdkTicketPayment item : ticketPayments) {
                        // The payment with the deposit method is subtracted from the total, e.g.
                        // 100 with a deposit of 30 gives 70. If several payments carry that
                        // method, the last one's amount is used.
                        if ("预定金".equals(item.getPayMethod())) {
                            ticketDepositAmount = item.getAmount();
                        }
                    }

                    totalAmount = totalAmount.subtract(ticketDepositAmount);
                }

                // Items are read again from the database by ticket uid rather than taken from the
                // lists held by this builder.
                List<SdkTicketItem> sdkTicketItems = TicketItemDao.getInstance().queryTicketItems("ticketUid=?", new String[]{ticket.getSdkTicket().getUid() + ""});
                List<String> twInvoiceLines = TwInvoiceReceiptBuilder.buildInvoiceLines(this, ticketExt, totalAmount, sdkTicketItems, getPaymentText(type), type);
                objectPrintStrs.addAll(twInvoiceLines);
            }

            // The last sections are appended in this order: payment receipt, third-party print
            // text, then the reverse remark.
            WeeBoPayReceiptKt.appendWeeBoPayReceipt(this, objectPrintStrs, printer);
            addThirdPartyPrintInfo(objectPrintStrs);
            addReverseRemark(objectPrintStrs);

            return objectPrintStrs;
        }
    }

    /**
     * Appends the day sequence, order source, order number, name, phone and address, each only
     * when non-empty, below a dash line.
     */
    private void addOrderSourceInfo(BasePrinter printer, ArrayList<String> objectPrintStrs) {
        objectPrintStrs.add(printUtil.buildDashLine());

        if (!TextUtils.isEmpty(ticket.getDaySeq())) {
            objectPrintStrs.add(getResourceString(ResourceIds.StringIds.table_receipt_dayseq) + printer.doubleHeightStart
                    + ticket.getDaySeq() + printer.doubleHeightEnd + printer.lineFeed
            );
        }

        if (!TextUtils.isEmpty(ticket.getOrderSource())) {
            objectPrintStrs.add(getResourceString(ResourceIds.StringIds.takeout_source_name) + printer.doubleHeightStart
                    + ticket.getOrderSource() + printer.doubleHeightEnd + printer.lineFeed
            );
        }

        if (!TextUtils.isEmpty(ticket.getOrderSourceSn())) {
            objectPrintStrs.add(getResourceString(ResourceIds.StringIds.takeout_order_no)
                    + ticket.getOrderSourceSn() + printer.lineFeed
            );
        }

        if (!TextUtils.isEmpty(ticket.getOrderName())) {
            objectPrintStrs.add(getResourceString(ResourceIds.StringIds.name_str) + printer.doubleHeightStart
                    + ticket.getOrderName() + printer.doubleHeightEnd + printer.lineFeed
            );
        }

        if (!TextUtils.isEmpty(ticket.getOrderTel())) {
            objectPrintStrs.add(getResourceString(ResourceIds.StringIds.tel_str) + printer.doubleHeightStart
                    + ticket.getOrderTel() + printer.doubleHeightEnd + printer.lineFeed
            );
        }

        if (!TextUtils.isEmpty(ticket.getOrderAddress())) {
            String addrStr = getResourceString(ResourceIds.StringIds.addr_str);
            String orderAddress = ticket.getOrderAddress();

            // The label is measured without and the address with the flag set; the two widths are
            // added and compared with the line length.
            int prieWidth = StringUtil.measureContentWidth(addrStr, false, printer)
                    + StringUtil.measureContentWidth(orderAddress, true, printer);

            // A combined width over the line length puts the label on its own line and wraps the
            // address between double-height markers; otherwise both share one line.
            if (prieWidth > maxLineLen) {
                objectPrintStrs.add(getResourceString(ResourceIds.StringIds.addr_str) + printer.lineFeed);
                objectPrintStrs.add(printer.doubleHeightStart);
                objectPrintStrs.addAll(printUtil.wrapLineWithEnd(orderAddress, true));
                objectPrintStrs.add(printer.doubleHeightEnd);
            } else {
                objectPrintStrs.add(addrStr + printer.doubleHeightStart + orderAddress + printer.doubleHeightEnd + printer.lineFeed);
            }
        }
    }

    /**
     * Builds a three-column table of used coupons and puts it in place of the coupon detail
     * placeholder; with no coupons the placeholder goes to replaceSpaceWithNL.
     */
    private String replaceCouponDetail(String printStr) {
        ArrayList<TicketUsedCoupon> coupons = ticket.getTicketUsedCoupons();
        if (ListUtil.isNotEmpty(coupons)) {
            // Column widths must be computed before any row is formatted, because formatCouponRow
            // reads nameWidth and amountWidth.
            initCouponColumns();
            StringBuilder couponBuilder = new StringBuilder(256);
            couponBuilder.append(
                    formatCouponRow(
                            getResourceString(ResourceIds.StringIds.coupon_name),
                            getResourceString(ResourceIds.StringIds.qty),
                            getResourceString(ResourceIds.StringIds.discount_money)));
            for (TicketUsedCoupon coupon : coupons) {
                couponBuilder.append(formatCouponRow(
                        coupon.getName(),
                        coupon.getCount() + "",
                        DecimalUtil.formatAmount(coupon.getTotalDiscountPrice())));
            }

            printStr = printStr.replace("#{优惠券使用明细}", couponBuilder.toString());
            couponBuilder.append(printUtil.buildDashLine());
        } else {
            printStr = replaceSpaceWithNL(printStr, "#{优惠券使用明细}");
        }

        return printStr;
    }

    /**
     * Builds the shopping card summary appended to the remark: one line per card with balance,
     * amount used and validity, under a header.
     */
    private String buildShoppingCardText() {
        List<ShoppingCardCost> shoppingCardCosts = ticket.getShoppingCardCostList();
        String shoppingCostStr = "";
        if (shoppingCardCosts != null && shoppingCardCosts.size() > 0) {
            List<ShoppingCardCost> tempShoppingCardCosts = new ArrayList<>(shoppingCardCosts.size());
            // Costs with the same card uid are merged into the first cost object seen for that
            // uid, e.g. two costs of 10 and 15 give one entry of 25. The map is keyed by object
            // identity so only that first object's entry is updated.
            Map<ShoppingCardCost, BigDecimal> mergedAmounts = new IdentityHashMap<>();
            for (ShoppingCardCost shoppingCardCost : shoppingCardCosts) {
                boolean isContain = false;
                for (ShoppingCardCost tempShoppingCardCost : tempShoppingCardCosts) {
                    // Costs of the same card uid are merged into one entry by summing amounts; the
                    // sum is kept apart so the ticket's cost objects are not changed.
                    if (tempShoppingCardCost.getUid() == shoppingCardCost.getUid()) {
                        mergedAmounts.put(tempShoppingCardCost, mergedAmounts.get(tempShoppingCardCost).add(shoppingCardCost.getAmount()));
                        isContain = true;
                        break;
                    }
                }

                if (!isContain) {
                    tempShoppingCardCosts.add(shoppingCardCost);
                    mergedAmounts.put(shoppingCardCost, shoppingCardCost.getAmount());
                }
            }

            for (ShoppingCardCost tempshoppingCardCost : tempShoppingCardCosts) {
                // Cards with no name are left out of the summary even though their amounts were
                // merged.
                if (tempshoppingCardCost.getName() == null) {
                    continue;
                }

                String starttime = tempshoppingCardCost.getStartUseDateTime();
                String endtime = tempshoppingCardCost.getExpireDateTime();
                String time = "";
                // Start and end times must have at least ten characters, since only their first
                // ten are printed. With neither time the card is shown as valid without limit.
                if (!StringUtil.isBlank(starttime)) {
                    if (!StringUtil.isBlank(endtime)) {
                        time = "此卡有效期:[" + starttime.substring(0, 10) + "至" + endtime.substring(0, 10) + "]";
                    } else {
                        time = "此卡有效期:" + starttime.substring(0, 10) + "起";
                    }
                } else {
                    if (!StringUtil.isBlank(endtime)) {
                        time = "此卡有效期:至" + endtime.substring(0, 10);
                    } else {
                        time = "此卡有效期:永久有效";
                    }
                }
                BigDecimal value = mergedAmounts.get(tempshoppingCardCost);
                boolean isReversed = ticket.getSdkTicket().getReversed() == 1 ? true : false;
                boolean isRefund = ticket.getSdkTicket().getRefund() == 1 ? true : false;

                // Refunded and reversed tickets show the amount used as negative, e.g. 25 becomes
                // -25, and print no balance.
                if (isReversed || isRefund) {
                    value = BigDecimal.ZERO.subtract(value);
                }
                String cost = "本次使用：" + DecimalUtil.formatAmount(value) + ",";

                String tempStr = "";
                tempStr += tempshoppingCardCost.getName() == null ? "" : tempshoppingCardCost.getName();
                BigDecimal balance = tempshoppingCardCost.getBalance();
                if (!isReversed && !isRefund && balance != null) {
                    // For a normal sale the balance shown is the stored balance minus the merged
                    // amount, e.g. 100 minus 25 prints 75.
                    balance = balance.subtract(value);
                    shoppingCostStr += "[" + tempStr + "]可用余额：" + DecimalUtil.formatAmount(balance) + "," + cost + time + "\n";
                } else {
                    shoppingCostStr += "[" + tempStr + "]" + cost + time + "\n";
                }
            }
        }

        // The header is added only when at least one card line was written, so an empty result
        // stays empty.
        if (!StringUtil.isBlank(shoppingCostStr)) {
            shoppingCostStr = "* 购物卡信息:\n" + shoppingCostStr;
        }

        AppLog.printLong("shoppingCardCost......str=" + shoppingCostStr);
        return shoppingCostStr;
    }

    /**
     * Appends the print areas of the ticket's third-party payment; refunded or reversed tickets
     * get nothing.
     */
    private void addThirdPartyPrintInfo(ArrayList<String> objectPrintStrs) {
        if (ticket.getSdkTicket().getRefund() == 1 || ticket.getSdkTicket().getReversed() == 1) {
            return;
        }

        List<SdkThirdPartyPayment> thirdPartyPayments = ThirdPartyPaymentTable.getInstance().queryPayments("sn=?", new String[]{ticket.getSdkTicket().getSn()});
        // Only the first payment record for the ticket sn is read, and its parts are added in the
        // order A area, QR, B area.
        if (thirdPartyPayments.size() > 0) {
            SdkThirdPartyPayment.ExtPrintInfo extPrintInfo = thirdPartyPayments.get(0).getExtPrintInfo();
            if (extPrintInfo != null) {
                //如果有A区打印内容
                if (!TextUtils.isEmpty(extPrintInfo.getPrintInfoA())) {
                    addPrintInfoLines(objectPrintStrs, extPrintInfo.getPrintInfoA());
                }


                //如果有二维码打印内容
                if (!TextUtils.isEmpty(extPrintInfo.getQrInfo())) {
                    objectPrintStrs.add("#QRC{" + extPrintInfo.getQrInfo() + "}");
                }

                //如果有B区打印内容
                if (!TextUtils.isEmpty(extPrintInfo.getPrintInfoB())) {
                    addPrintInfoLines(objectPrintStrs, extPrintInfo.getPrintInfoB());
                }
            }
        }
    }

    /**
     * Each newline-separated part is wrapped on its own, so one long part can print as several
     * lines.
     */
    private void addPrintInfoLines(ArrayList<String> objectPrintStrs, String content) {
        if (content.contains("\n")) {
            for (String tempStr : content.split("\n")) {
                objectPrintStrs.addAll(printUtil.wrapLine(tempStr));
            }
        } else {
            objectPrintStrs.addAll(printUtil.wrapLine(content));
        }
    }

    public int getType() {
        return type;
    }

    /**
     * The reverse remark is printed in bold after a resource label.
     */
    private void addReverseRemark(ArrayList<String> objectPrintStrs) {
        if (!TextUtils.isEmpty(ticket.getReverRemark())) {
            objectPrintStrs.addAll(printUtil.wrapBoldLines(getResourceString(ResourceIds.StringIds.remark_of_reverse_receipt) + ticket.getReverRemark()));
        }
    }

    /**
     * Set by initCouponColumns before the coupon rows are formatted.
     */
    private int nameWidth = 20;
    private int amountWidth = 12;

    private void initCouponColumns() {
        String header = getResourceString(ResourceIds.StringIds.coupon_name)
                + getResourceString(ResourceIds.StringIds.qty)
                + getResourceString(ResourceIds.StringIds.discount_money);
        int headerWidth = StringUtil.getWidth(header, printer);
        int remainingWidth = maxLineLen - headerWidth;
        int nameExtra = remainingWidth * 7 / 10;

        int needWidth = StringUtil.getWidth(
                getResourceString(ResourceIds.StringIds.qty)
                        + getResourceString(ResourceIds.StringIds.discount_money), printer);
        nameWidth = needWidth + nameExtra;
        amountWidth = maxLineLen - nameWidth;
    }

    private String formatCouponRow(String name, String count, String amount) {
        return printUtil.threeColumnLine(name, count, amount, nameWidth, amountWidth);
    }

    /**
     * Fills the invite text and invite QR for a walk-in customer when an enabled conversion rule
     * has invite text; otherwise both placeholders are cleared.
     */
    private String replaceTravelInvite(String printStr) {
        if (printStr.contains("#{邀请散客转会员文案}") || printStr.contains("#{邀请散客转会员二维码}")) {

            if (ticket.getTravelCustomer() != null) {

                List<SyncTravelToCustomerRule> rules = TravelToCustomerRuleTable.INSTANCE.queryRules("enabled=?", new String[]{"1"});

                if (ListUtil.isNotEmpty(rules)) {
                    // Only the first enabled rule is used.
                    SyncTravelToCustomerRule rule = rules.get(0);
                    if (StringUtil.isStringNotNull(rule.getTicketInviteInfo())) {
                        // The current ticket is counted in, so the printed visit count and total
                        // include this purchase, e.g. 4 earlier visits totalling 200 plus this 50
                        // print 5 and 250.
                        int totalQuantity = ticket.getTravelCustomer().getTotalQuantity() + 1;
                        BigDecimal totalAmount = ticket.getTravelCustomer().getTotalAmount().add(ticket.getSdkTicket().getTotalAmount());

                        String travelCreateDatetime = ticket.getTravelCustomer().getTravelCreateDatetime();
                        String time = "";
                        if (!StringUtil.isBlank(travelCreateDatetime)) {
                            time = travelCreateDatetime;
                        }

                        String inviteStr = rule.getTicketInviteInfo()
                                .replace("{首次消费时间}", time)
                                .replace("{消费次数}", totalQuantity + "")
                                .replace("{累计消费金额}", DecimalUtil.formatAmount(totalAmount));


                        if (rule.getPointTransferRule() == 1) {
                            TravelerPointTransferRuleParam travelerPointTransferRuleParam = GsonHelper.getGson().fromJson(rule.getPointTransferRuleParam(), TravelerPointTransferRuleParam.class);

                            BigDecimal point = travelerPointTransferRuleParam.getPoint();
                            BigDecimal amount = travelerPointTransferRuleParam.getAmount();

                            // The points rate is rounded to two places before multiplying, e.g. 1
                            // point per 3 gives 0.33, and 150 gives 49.50 points. The rule's
                            // amount must be non-zero.
                            BigDecimal p = point.divide(amount, 2, RoundingMode.HALF_UP);
                            BigDecimal finalPoint = p.multiply(totalAmount);

                            inviteStr = inviteStr.replace("{累计积分}", DecimalUtil.formatPoint(finalPoint));
                        }


                        printStr = printStr.replace("#{邀请散客转会员文案}", printUtil.joinWrappedText(inviteStr, maxLineLen));

                        String domain = HangOrderConfig.getStoreWebSizeFullDomain();
                        // The QR line is written only when the store web domain is known; the link
                        // carries the buyer id and today's compact date.
                        if (StringUtil.isStringNotNull(domain)) {
                            String buyerId = ticket.getTravelCustomer().getBuyerId();
                            String date = DateUtil.getNowDateCompact();

                            String url = "https://" + domain + "/m/vi/" + buyerId + "/" + date;
                            AppLog.printJoined("dev   会员邀请注册url:", url);
                            printStr = printStr.replace("#{邀请散客转会员二维码}", "#QRC{" + url + "}");
                        }
                    }
                }

            }

            // Clears whatever placeholder the steps above did not fill, e.g. the QR when no domain
            // is set.
            printStr = printStr.replace("#{邀请散客转会员文案}", "");
            printStr = printStr.replace("#{邀请散客转会员二维码}", "");
        }

        return printStr;
    }

    /**
     * Under one specific company setting, adds the print lines from the first third-party payment
     * whose reserve field holds JSON.
     */
    private void addExtraPaymentInfo(ArrayList<String> objectPrintStrs) {
        if (AppSettings.company.equals("landiPosLink")) {
            SdkTicket sdkTicket = ticket.getSdkTicket();
            List<SdkThirdPartyPayment> thirdPartyPayments = ThirdPartyPaymentTable.getInstance().queryPayments("sn=?", new String[]{sdkTicket.getSn()});
            if (ListUtil.isNotEmpty(thirdPartyPayments)) {
                for (SdkThirdPartyPayment p : thirdPartyPayments) {
                    // The loop stops after the first JSON reserve field, even when it parsed to
                    // nothing or had no print lines.
                    if (!TextUtils.isEmpty(p.getReserve1()) && p.getReserve1().startsWith("{")) {
                        EBISUPaymentResponse response = JsonUtil.fromJson(p.getReserve1(), EBISUPaymentResponse.class);
                        if (response != null && ListUtil.isNotEmpty(response.getPrints())) {
                            for (String s : response.getPrints()) {
                                objectPrintStrs.add(s + printer.lineFeed);
                            }
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds at most one signature image from the Sig folder; it does nothing unless the company
     * setting matches.
     */
    private void addCustomerSignature(ArrayList<String> objectPrintStrs) {
        if (!AppSettings.company.equals("landiPosLink"))    {
            return;
        }

        String signatureFolder = FileUtil.getRootDir() + File.separator + "Sig";
        String remark = ticket.getRemark();
        String remarkPrefix = ManagerApp.getInstance().getString(ResourceIds.StringIds.pos_platform_payment_no);

        // The payment uid is read from the remark between the prefix and the first comma, then
        // between the prefix and the first dash. The separator must not come before the end of the
        // prefix.
        if (!TextUtils.isEmpty(remark) && remark.startsWith(remarkPrefix)) {
                int separatorIndex = remark.indexOf(",");
                if (separatorIndex > 0) {
                    String paymentUidStr = remark.substring(remarkPrefix.length(), separatorIndex);
                    String sigFilePath = signatureFolder + File.separator + paymentUidStr + ".png";
                    if (FileUtil.exists(sigFilePath)) {
                        addImageLine(objectPrintStrs, sigFilePath);
                        return;
                    }
                }

                int dashIndex = remark.indexOf("-");
                if (dashIndex > 0) {
                    String paymentUidStr = remark.substring(remarkPrefix.length(), dashIndex);
                    String sigFilePath = signatureFolder + File.separator + paymentUidStr + ".png";
                    if (FileUtil.exists(sigFilePath)) {
                        addImageLine(objectPrintStrs, sigFilePath);
                        return;
                    }
                }
        }


        // If no file matched the remark, each third-party payment's uid is tried in turn and the
        // first existing image is used.
        SdkTicket sdkTicket = ticket.getSdkTicket();
        List<SdkThirdPartyPayment> thirdPartyPayments = ThirdPartyPaymentTable.getInstance().queryPayments("sn=?", new String[]{sdkTicket.getSn()});
        if (ListUtil.isNotEmpty(thirdPartyPayments)) {
            for (SdkThirdPartyPayment p : thirdPartyPayments) {
                String sigFilePath = signatureFolder + File.separator + p.getPayUid() + ".png";
                if (FileUtil.exists(sigFilePath)) {
                    addImageLine(objectPrintStrs, sigFilePath);
                    return;
                }
            }
        }
    }

    /**
     * Unlike most entries, the image line gets no line feed appended.
     */
    private void addImageLine(ArrayList<String> objectPrintStrs, String sigFilePath) {
        String line = "#img-bmp{" + sigFilePath + "}";
        objectPrintStrs.add(line);
    }
}
