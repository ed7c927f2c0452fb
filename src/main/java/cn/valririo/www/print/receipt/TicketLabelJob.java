/*
 * Turns one ticket into the plain-text lines of its product labels, one label per unit.
 * buildPrintStrings stores the printer and a ReceiptFormatter built from it, then calls
 * buildTicketLines, which reads both fields and so must run after they are set. buildTicketLines
 * builds a shared header from the centred company name. It then builds an order-number line and,
 * from either the web-order items or the products, assembles each label's lines. appendLabelLines
 * adds the label message, a 'finish' line and one extra copy per further unit. A final pass swaps
 * each '/##' counter placeholder for the order's total label count.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.RestaurantAreaDb;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicketDeliveryType;
import cn.valririo.www.vo.web_order.Item;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 小票标签
 */
public class TicketLabelJob extends ProductLabelTemplate {


    private Ticket ticket;
    private List<Product> products;
    /**
     * Set by the constructor: true when built from web-order items, which makes buildTicketLines
     * read sdkSocketOrderItems, dateTime and daySeq; false when built from the products list.
     */
    private boolean socketMode;
    /**
     * Web-order items; read only in socket mode.
     */
    private List<Item> sdkSocketOrderItems;
    /**
     * Preformatted order time printed as-is on socket-mode labels when AppSettings.showDateTime is
     * on; products mode prints the current time instead.
     */
    private String dateTime;
    /**
     * 订单日序号
     */
    private String daySeq;

    /**
     * Delegates to buildPrintStrings so the printer and formatter fields are set before any line
     * is built.
     */
    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }


    /**
     * Products-mode constructor; the inherited maxLineLen of 24 becomes the wrap width for every
     * label line, header and label message included.
     */
    public TicketLabelJob(Ticket ticket, List<Product> products) {
        this.ticket = ticket;
        this.products = products;
        socketMode = false;
        maxLineLen = 24;
    }

    /**
     * Socket-mode constructor; a null daySeq becomes an empty string so the day-sequence line
     * never shows "null".
     */
    public TicketLabelJob(Ticket ticket, List<Item> sdkSocketOrderItems, String dateTime, String daySeq) {
        this.ticket = ticket;
        this.sdkSocketOrderItems = sdkSocketOrderItems;
        socketMode = true;
        this.dateTime = dateTime;
        maxLineLen = 24;
        this.daySeq = daySeq == null ? "" : daySeq;
    }

    /**
     * Uses the inherited printer and printUtil fields, so it depends on buildPrintStrings having
     * set them; maxWidth bounds the header and item text lines.
     */
    public List<String> buildTicketLines(int maxWidth) {
        List<String> allStr = new LinkedList<String>();
        List<String> universalStrs = new LinkedList<String>();

        // The ticket serial number, used for the order number only when the ticket has neither
        // tables nor a usable mark number.
        String top10Str = ticket.getSdkTicket().getSn();
        // 标签标题
        String title = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getCompany();
        // A missing or empty company name adds no header line at all.
        if (title != null && !title.equals("")) {
            int titleWidth = StringUtil.getWidth(title, printer);
            // A title wider than the label is wrapped onto several lines without centring.
            if (titleWidth > maxWidth) {
                universalStrs.addAll(printUtil.splitTextNoStyle(title, maxWidth));
            } else {
                // Left padding is half the spare width: with width 24 and a title width of 10, (24
                // - 10) / 2 = 7 spaces, integer division dropping any odd half.
                int count = (maxWidth - titleWidth) / 2;
                StringBuffer sb = new StringBuffer(maxWidth);
                for (int i = 0; i < count; i++) {
                    sb.append(" ");
                }

                sb.append(title);
                universalStrs.add(sb.toString());
            }
        }


        // The order number starts as the ticket's mark number and is replaced by the table list
        // when tables exist.
        String top11Str = ticket.getMarkNO();
        List<SdkRestaurantTable> sdkRestaurantTables = ticket.getSdkRestaurantTables();
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
            // Sorts the ticket's own table list in place by the tables' natural order, so tables
            // of one area sit together before area names are merged below.
            Collections.sort(sdkRestaurantTables);
            StringBuilder stringBuilder = new StringBuilder(32);
            String currentAreaName = "";
            SdkRestaurantTable sdkRestaurantTable;
            for (int i = 0; i < sdkRestaurantTables.size(); i++) {
                sdkRestaurantTable = sdkRestaurantTables.get(i);
                String restaurantAreaName = sdkRestaurantTable.getRestaurantAreaName();
                // A table without a stored area name looks it up by area uid in RestaurantAreaDb;
                // no match leaves the name empty.
                if (restaurantAreaName == null || restaurantAreaName.equals("")) {
                    long restaurantAreaUid = sdkRestaurantTable.getRestaurantAreaUid();
                    List<SdkRestaurantArea> tmpSdkRestaurantAreas = RestaurantAreaDb.getInstance().queryAreas("uid=?", new String[]{restaurantAreaUid + ""});
                    if (tmpSdkRestaurantAreas != null && tmpSdkRestaurantAreas.size() > 0) {
                        restaurantAreaName = tmpSdkRestaurantAreas.get(0).getName();
                    } else {
                        restaurantAreaName = "";
                    }
                }

                // The area name is written only when it changes from the previous table's, so
                // Hall/A1, Hall/A2, Patio/B1 give "HallA1,A2,PatioB1".
                if (i == 0 || !currentAreaName.equals(restaurantAreaName)) {
                    stringBuilder.append(restaurantAreaName);
                    currentAreaName = restaurantAreaName;
                }

                stringBuilder.append(sdkRestaurantTable.getName() + ",");
            }

            // Drops the trailing comma left after the last table name.
            int l = stringBuilder.length();
            if (l > 0) {
                stringBuilder.deleteCharAt(l - 1);
            }

            AppLog.printLong("SBSBSBSBSSB:" + stringBuilder);
            top11Str = stringBuilder.toString();
        } else {
            // Without tables, a null, empty or "0" mark number is replaced by the ticket serial
            // number passed through StringUtil.padOrTrimLeft with length 4.
            if (top11Str == null || top11Str.equals("") || top11Str.equals("0")) {
                top11Str = StringUtil.padOrTrimLeft(top10Str, 4);
            }
        }

        ticket.getSdkTicket().getSdkCustomer();

        // The label message begins as the built-in resource text and takes the user option's
        // message only when that is non-empty.
        String lableStr = getResourceString(R.string.table_receipt_msg);
        String lableMsg = lableStr;
        if (RamStatic.userOption != null) {
            lableStr = RamStatic.userOption.getLabelMessage();

            AppLog.printLong("XXXXX lableStr = " + lableStr);

            if (lableStr != null && !lableStr.equals("")) {
                lableMsg = lableStr;
            }
        }

        AppLog.printLong("XXXXX lableMsg = " + lableMsg);

        // The number of labels printed, summed in both modes; it later replaces every "/##"
        // placeholder.
        int totalQuantity = 0;

        // Socket mode: each web-order item is matched to a stored product by its barcode.
        if (socketMode) {
            if (sdkSocketOrderItems != null && sdkSocketOrderItems.size() > 0) {
                int size = sdkSocketOrderItems.size();

                for (int i = 0; i < size; i++) {
                    Item item = sdkSocketOrderItems.get(i);

                    List<String> goodsStrings = new LinkedList<String>();

                    String barcode = item.getProductBarcode();
                    SdkProduct sdkProduct = ProductTable.getInstance().querySingle("barcode=?", new String[]{barcode});

                    // A matched product prints only when its attribute1 is "y" in any case;
                    // matched products without it are skipped, and unmatched items print only when
                    // AppSettings.showUnknownProducts is on.
                    if (sdkProduct != null) {
                        String attribute1 = sdkProduct.getAttribute1();
                        if (attribute1 != null && attribute1.equalsIgnoreCase("y")) {
                            // The unit price below is the line total divided by the quantity, e.g.
                            // a total of 30 for 3 units prints 10.
                            BigDecimal totalAmount = item.getProductTotalAmount();
                            BigDecimal qty = item.getProductQuantity();

                            // 订单编号
                            goodsStrings.addAll(universalStrs);
                            // Order-number line with a "1/##" counter in the right column; later
                            // copies get 2, 3 and so on, and the final pass replaces "/##" with
                            // the total.
                            goodsStrings.addAll(printUtil.twoColumnLine(getResourceString(R.string.table_receipt_num) + top11Str, 1 + "/##"));

                            // 订单日序号
                            if (AppSettings.showDaySeq) {
                                goodsStrings.add(getResourceString(R.string.table_receipt_dayseq) + daySeq);
                            }

                            // 条码
                            if (AppSettings.showBarcode) {
                                goodsStrings.add("BR###" + sdkProduct.getBarcode() + "###");
                            }

                            // 订单名称
                            String allGoodsName = getResourceString(R.string.table_receipt_name) + sdkProduct.getName();
                            goodsStrings.addAll(printUtil.splitTextNoStyle(allGoodsName, maxWidth));

                            // 订单单价
                            goodsStrings.add(getResourceString(R.string.table_receipt_price) + DecimalUtil.formatPrice(DecimalUtil.divide(totalAmount, qty)));

                            // 备注及口味
                            if ((item.getComment() != null && !item.getComment().equals("")) || (item.getAttributes() != null && item.getAttributes().size() > 0)) {
                                // The remarks line joins the comment, a full-width comma and the
                                // attribute text; when both come out empty no line is added.
                                StringBuffer stringBuffer = RamStatic.buildItemAttributeTextDefault(item.getAttributes());
                                String comment = item.getComment();
                                String allTags = (comment != null && !comment.equals("") ? (comment + "，") : "") + stringBuffer.toString();

                                if (!allTags.equals("")) {
                                    goodsStrings.addAll(printUtil.splitTextNoStyle(getResourceString(R.string.table_receipt_remarks) + allTags, maxWidth));
                                }
                            }

                            if (AppSettings.showDateTime) {
                                goodsStrings.add(dateTime);
                            }

                            // 保质期
                            if (AppSettings.showShelfLife) {
                                // Shelf life is formatted into the shelf_life resource string.
                                goodsStrings.add(ManagerApp.getInstance().getString(R.string.shelf_life, sdkProduct.getShelfLife()));
                            }

                            if (AppSettings.showDeliveryType) {
                                SdkTicketDeliveryType sdkTicketDeliveryType = ticket.getSdkTicket().getSdkTicketDeliveryType();
                                if (sdkTicketDeliveryType != null) {
                                    goodsStrings.add(ManagerApp.getInstance().getString(R.string.table_receipt_delivery_type) + sdkTicketDeliveryType.getName());
                                }
                            }

                            // intValue truncates, so a quantity of 2.5 adds 2 to the total and
                            // prints 2 labels.
                            totalQuantity += qty.intValue();
                            // startIndex 0 restarts the counter at 1 for each item, so counters
                            // are per item while the total spans the order.
                            appendLabelLines(lableMsg, goodsStrings, allStr, qty.intValue(), 0, top11Str, false);
                        }
                    } else if (AppSettings.showUnknownProducts) {
                        // Unknown items take barcode and name from the order item, add a remarks
                        // line even when the comment is empty, and get no shelf-life line.
                        BigDecimal totalAmount = item.getProductTotalAmount();
                        BigDecimal qty = item.getProductQuantity();

                        // 订单编号
                        goodsStrings.addAll(universalStrs);
                        goodsStrings.addAll(printUtil.twoColumnLine(getResourceString(R.string.table_receipt_num) + top11Str, 1 + "/##"));

                        // 订单日序号
                        if (AppSettings.showDaySeq) {
                            goodsStrings.add(getResourceString(R.string.table_receipt_dayseq) + daySeq);
                        }

                        // 条码
                        if (AppSettings.showBarcode && !TextUtils.isEmpty(barcode)) {
                            // An empty barcode adds no barcode line here, unlike the
                            // matched-product branch.
                            goodsStrings.add("BR###" + barcode + "###");
                        }

                        // 订单名称
                        String allGoodsName = getResourceString(R.string.table_receipt_name) + item.getProductName();
                        goodsStrings.addAll(printUtil.splitTextNoStyle(allGoodsName, maxWidth));

                        // 订单单价
                        goodsStrings.add(getResourceString(R.string.table_receipt_price) + DecimalUtil.formatPrice(DecimalUtil.divide(totalAmount, qty)));
                        // 备注
                        goodsStrings.add(getResourceString(R.string.table_receipt_remarks) + (item.getComment() == null ? "" : item.getComment()));
                        if (AppSettings.showDateTime) {
                            goodsStrings.add(dateTime);
                        }

                        if (AppSettings.showDeliveryType) {
                            SdkTicketDeliveryType sdkTicketDeliveryType = ticket.getSdkTicket().getSdkTicketDeliveryType();
                            if (sdkTicketDeliveryType != null) {
                                goodsStrings.add(ManagerApp.getInstance().getString(R.string.table_receipt_delivery_type) + sdkTicketDeliveryType.getName());
                            }
                        }

                        totalQuantity += qty.intValue();
                        appendLabelLines(lableMsg, goodsStrings, allStr, qty.intValue(), 0, top11Str, false);
                    }
                }
            }
        } else {

            // Products mode: each product's stored SdkProduct supplies name, barcode and price,
            // and only products whose attribute1 is "y" get labels.
            AppLog.printLong("KKKKKKK");
            if (products != null && products.size() > 0) {
                AppLog.printLong("KKKKKKK Products = " + products);

                int size = products.size();

                for (int i = 0; i < size; i++) {
                    Product product = products.get(i);

                    List<String> goodsStrings = new LinkedList<>();
                    SdkProduct sdkProduct = product.getSdkProduct();

                    // 订单编号
                    goodsStrings.addAll(universalStrs);
                    goodsStrings.addAll(printUtil.twoColumnLine(getResourceString(R.string.table_receipt_num) + top11Str, 1 + "/##"));

                    // 条码
                    if (AppSettings.showBarcode) {
                        goodsStrings.add("BR###" + sdkProduct.getBarcode() + "###");
                    }

                    // 订单名称
                    String attribute1 = sdkProduct.getAttribute1();
                    // A weighed product gets a single label whatever its quantity.
                    boolean isWeighting = sdkProduct.isWeighting();
                    AppLog.printLong("sdkProduct.getAttribute1() = " + attribute1);
                    if (attribute1 != null && attribute1.equalsIgnoreCase("y")) {
                        String allGoodsName = getResourceString(R.string.table_receipt_name) + sdkProduct.getName();
                        goodsStrings.addAll(printUtil.splitTextNoStyle(allGoodsName, maxWidth));

                        BigDecimal qty = product.getQty();
                        BigDecimal discount = product.getManualDiscount();
                        BigDecimal sellPrice;
                        // A manual discount that differs from DecimalUtil.percentBase scales the
                        // sell price by discount / percentBase; a null or equal discount keeps the
                        // plain sell price.
                        if (discount != null && discount.compareTo(DecimalUtil.percentBase) != 0) {
                            sellPrice = sdkProduct.getSellPrice().multiply(discount).divide(DecimalUtil.percentBase);
                        } else {
                            sellPrice = sdkProduct.getSellPrice();
                        }
                        String priceStr = getResourceString(R.string.table_receipt_price) + DecimalUtil.formatPrice(sellPrice);
                        goodsStrings.add(priceStr);
                        AppLog.printLong("goodsStrings = " + goodsStrings);


                        // Remarks and tags are joined the same way as comments and attributes in
                        // socket mode.
                        if ((product.getRemarks() != null && !product.getRemarks().equals("")) || (product.getTags() != null && product.getTags().size() > 0)) {
                            StringBuffer stringBuffer = RamStatic.buildAttributeTextDefault(product.getTags());
                            String remarks = product.getRemarks();
                            String allTags = (remarks != null && !remarks.equals("") ? (remarks + "，") : "") + stringBuffer.toString();

                            if (!allTags.equals("")) {
                                goodsStrings.addAll(printUtil.splitTextNoStyle(getResourceString(R.string.table_receipt_remarks) + allTags, maxWidth));
                            }

                        }

                        // Counts whole units for non-weighed items and one for a weighed item,
                        // matching the number of labels printed.
                        totalQuantity += isWeighting ? 1 : qty.intValue();

                        // Products mode stamps the time of printing rather than an order time.
                        if (AppSettings.showDateTime) {
                            goodsStrings.add(DateUtil.getNowDateTimeStr());
                        }

                        if (AppSettings.showShelfLife) {
                            goodsStrings.add(ManagerApp.getInstance().getString(R.string.shelf_life, sdkProduct.getShelfLife()));
                        }

                        if (AppSettings.showDeliveryType) {
                            SdkTicketDeliveryType sdkTicketDeliveryType = ticket.getSdkTicket().getSdkTicketDeliveryType();
                            if (sdkTicketDeliveryType != null) {
                                // Unlike socket mode, two spaces separate the delivery-type
                                // caption from its name.
                                String deliveryName = getResourceString(R.string.table_receipt_delivery_type) + "  " + sdkTicketDeliveryType.getName();
                                AppLog.printLong("deliveryName = " + deliveryName);
                                goodsStrings.add(deliveryName);
                            }
                        }

                        // isWeighting stops appendLabelLines from adding copies for weighed
                        // products.
                        appendLabelLines(lableMsg, goodsStrings, allStr, product.getQty().intValue(), 0, top11Str, isWeighting);
                    }
                }
            }
        }

        // Every line ending in "/##" plus the printer newline has that tail replaced by "/" and
        // the total, e.g. "2/##" becomes "2/5" when the order prints 5 labels.
        if (allStr.size() > 0) {
            int size = allStr.size();
            for (int i = 0; i < size; i++) {
                String allStr1 = allStr.get(i);
                AppLog.printLong("KKKKKK111 allStr = " + allStr1);
                if (allStr1 != null && allStr1.endsWith("/##" + printer.newlineStr)) {
                    allStr1 = allStr1.replace("/##" + printer.newlineStr, "/" + totalQuantity);
                    allStr.set(i, allStr1);
                }
            }
        }

        return allStr;
    }

    /**
     * Synchronized so two callers cannot swap the printer and formatter fields mid-build; each
     * call returns a new list.
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        ArrayList<String> printStringList = new ArrayList<>();

        printStringList.addAll(buildTicketLines(maxLineLen));

        return printStringList;
    }

    /**
     * Completes one item's label and appends it count times to allStr; a count below 2 still
     * yields exactly one label.
     */
    private synchronized void appendLabelLines(String labelMessage, List<String> goodsStrings, List<String> allStr, int count, int startIndex, String markNo, boolean isWeighting) {
        // The message is wrapped at maxLineLen, and explicit newlines split it into separately
        // wrapped pieces.
        if (AppSettings.showLabelMessage) {
            if (labelMessage.contains("\n")) {
                for (String line : labelMessage.split("\\n")) {
                    if (line != null) {
                        goodsStrings.addAll(printUtil.splitTextNoStyle(line, maxLineLen));
                    }
                }
            } else {
                goodsStrings.addAll(printUtil.splitTextNoStyle(labelMessage, maxLineLen));
            }
        }
        // Every label ends with a "finish" line, and copies inherit it because they are cloned
        // from goodsStrings.
        goodsStrings.add("finish");
        allStr.addAll(goodsStrings);
        // The first label already shows startIndex + 1, so copies continue from the next number.
        int serial = startIndex + 1;
        // 非称重商品按数量重复打印，每张标签的序号递增
        if (!isWeighting) {
            for (int copy = 0; copy < count - 1; copy++) {
                List<String> copyStrings = new LinkedList<>();
                for (String line : goodsStrings) {
                    // Only the counter line is rebuilt, with the next serial; a count of 3 gives
                    // labels numbered 1, 2 and 3.
                    if (line.endsWith("/##" + printer.newlineStr)) {
                        String numStr = getResourceString(R.string.table_receipt_num) + markNo;
                        serial++;
                        copyStrings.addAll(printUtil.twoColumnLine(numStr, serial + "/##"));
                        continue;
                    }
                    copyStrings.add(line);
                    if (copyStrings.equals("finish")) {
                        break;
                    }
                }
                allStr.addAll(copyStrings);
            }
        }
    }

}
