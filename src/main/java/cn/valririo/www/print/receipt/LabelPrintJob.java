/*
 * Turns an order into product label print lines. prepare picks the label template from settings,
 * then toPrintStrings binds the printer and builds one label block per unit of each eligible
 * product. The constructor used decides the source: local ticket products, or web-order items that
 * arrive over the SDK socket together with order-level fields such as day sequence and source. For
 * each product, a copy of the template runs through a chain of placeholder replacements, is split
 * into lines and is repeated per quantity. A final pass numbers the page placeholders across all
 * blocks. prepare must run before toPrintStrings, since template is set nowhere else.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.web_order.Item;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 标签打印类
 * Product Labels Printer
 */
public class LabelPrintJob extends ProductLabelTemplate {

    /**
     * Local ticket products, read only when fromSdkSocket is false.
     */
    private List<Product> products;
    private String template;
    private Ticket ticket;
    /**
     * Used only by toString.
     */
    private long index;
    /**
     * Text for the #{寄语} placeholder. Both constructors store an empty string instead of null, so
     * the String.replace calls never receive a null replacement.
     */
    private String sendWord;
    /**
     * Picks the branch of buildLabelLines: true for the web-order constructor, false for the
     * local-product one.
     */
    private boolean fromSdkSocket;
    private List<Item> sdkSocketOrderItems;
    /**
     * dateTime, daySeq, comment and reservationTime are stored as empty strings when the order
     * lacks them. Together with orderSourceName and sendWord they feed webOrderReplace for every
     * item.
     */
    private String dateTime;
    private String daySeq;
    private String orderSourceName;
    private String orderSource;
    private String deliveryTime;
    private String comment;
    private String reservationTime;
    /**
     * 0 prints plain labels. 1 and 8 put the return or reprint marker line above each
     * local-product label, but only when the template is not the JSON kind.
     */
    private int printMode = 0;

    /**
     * Local-product job: the order-level web fields stay null, and only ticket, products and
     * sendWord feed the label text.
     */
    public LabelPrintJob(Ticket ticket, List<Product> products, long index) {
        this.ticket = ticket;
        this.products = products;
        this.fromSdkSocket = false;
        this.index = index;
        this.sendWord = ticket.getSendWord() == null ? "" : ticket.getSendWord();
        initJob();
    }

    /**
     * Web-order job: sdkSocketOrderItems are the items to label, while productOrderAndItems
     * supplies the order-level fields copied below. Its timestamps are formatted with DateUtil's
     * default format and become empty strings when null.
     */
    public LabelPrintJob(Ticket ticket, List<Item> sdkSocketOrderItems, ProductOrderAndItems productOrderAndItems, long index) {
        this.ticket = ticket;
        this.sdkSocketOrderItems = sdkSocketOrderItems;
        this.fromSdkSocket = true;
        String deliveryTime = productOrderAndItems.getDeliveryTime() != null ? cn.valririo.www.util.DateUtil.formatDateDefault(productOrderAndItems.getDeliveryTime()) : "";
        String dateTime = productOrderAndItems.getDatetime() != null ? cn.valririo.www.util.DateUtil.formatDateDefault(productOrderAndItems.getDatetime()) : "";
        String reservationTime = productOrderAndItems.getReservationTime() != null ? cn.valririo.www.util.DateUtil.formatDateDefault(productOrderAndItems.getReservationTime()) : "";
        this.dateTime = dateTime;
        this.daySeq = productOrderAndItems.getDaySeq() != null ? productOrderAndItems.getDaySeq() : "";
        this.orderSourceName = cn.valririo.www.api.WebOrderManager.getOrderSourceName(productOrderAndItems.getOrderSource());
        this.orderSource = productOrderAndItems.getOrderSource();
        this.deliveryTime = deliveryTime;
        this.comment = productOrderAndItems.getComment() == null ? "" : productOrderAndItems.getComment();
        this.reservationTime = reservationTime;
        this.sendWord = productOrderAndItems.getSendWord() != null ? productOrderAndItems.getSendWord() : "";
        this.index = index;
        initJob();

        // Debug-only trace. When the passed item list differs in size from the order's own items,
        // both lists are logged as name-x-quantity pairs joined by an arrow; otherwise only the
        // passed items are logged. Example: order items A qty 1 and B qty 2, with only B passed,
        // logs Ax1,Bx2->Bx2.
        if (cn.valririo.www.log.AppLog.debugEnabled) {
            StringBuilder builder = new StringBuilder(256);
            if (productOrderAndItems.getOrderItems().size() != sdkSocketOrderItems.size()) {
                for (Item item : productOrderAndItems.getOrderItems()) {
                    builder.append(item.getProductName()).append('x').append(item.getProductQuantity().toPlainString()).append(",");
                }

                // Drops the trailing comma left by the loop.
                builder.deleteCharAt(builder.length() - 1);
                builder.append("->");

                for (Item item : sdkSocketOrderItems) {
                    builder.append(item.getProductName()).append('x').append(item.getProductQuantity().toPlainString()).append(",");
                }

                builder.deleteCharAt(builder.length() - 1);
                cn.valririo.www.service.hang.ErrorReporter.getInstance().log("标签模板商品数量改变:" + builder);
            } else {
                for (Item item : sdkSocketOrderItems) {
                    builder.append(item.getProductName()).append('x').append(item.getProductQuantity().toPlainString()).append(",");
                }

                builder.deleteCharAt(builder.length() - 1);
                cn.valririo.www.service.hang.ErrorReporter.getInstance().log("标签模板商品:" + builder);
            }
        }
    }

    public void setPrintMode(int printMode) {
        this.printMode = printMode;
    }

    @Override
    public void prepare() {
        // Spec type 10000 selects the JSON template, and printType becomes 1 only when that JSON
        // is not blank. printType 1 later suppresses the return and reprint marker lines. Any
        // other spec type uses the plain text template.
        if (cn.valririo.www.app.AppSettings.labelTemplateConfig.getSpecType() == 10000) {
            template = cn.valririo.www.app.AppSettings.labelTemplateConfig.getTemplateJson();
            if (!StringUtil.isBlank(template)) {
                printType = 1;
            }
        } else {
            template = cn.valririo.www.app.AppSettings.labelTemplateConfig.getTemplate();
        }
        // Non-breaking spaces are stripped from whichever template was chosen.
        template = CommonUtilKt.removeNbsp(template);
    }

    @Override
    public List<String> toPrintStrings(cn.valririo.www.printer.BasePrinter printer) {
        // printer and printUtil must be set before building, because appendLines reads the
        // printer's double-width, double-height and reset codes.
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(printer);
        List<String> result = buildLabelLines();
        if (cn.valririo.www.log.AppLog.debugEnabled) {
            StringBuilder builder = new StringBuilder(512);

            for (String s : result) {
                builder.append(s).append("\n");
            }

            cn.valririo.www.service.hang.ErrorReporter.getInstance().log("标签模板打印内容:" + builder);
        }
        // Returns a fresh copy of the built lines. The debug log above shows one line per entry,
        // including the finish markers.
        return new ArrayList<>(result);
    }

    /**
     * Builds every label block in order and returns the flat line list, where each block ends with
     * a finish entry. qty counts the labels belonging to the order, so page numbers can read
     * n/total.
     */
    private List<String> buildLabelLines() {
        ArrayList<String> lines = new ArrayList<>();

        //订单商品总数
        int qty = 0;
        boolean weightProduct = false;

        if (fromSdkSocket) {//从socket服务

            if (ListUtil.isNotEmpty(sdkSocketOrderItems)) {
                for (int j = 0, sdkSocketOrderItemsSize = sdkSocketOrderItems.size(); j < sdkSocketOrderItemsSize; j++) {
                    //商品打印模版
                    String productTemplate = template;

                    List<String> strToPrint = new LinkedList<>();
                    Item orderItem = sdkSocketOrderItems.get(j);
                    BigDecimal productQuantity = orderItem.getProductQuantity();
                    String productBarcode = orderItem.getProductBarcode();
                    String productName = orderItem.getProductName();

                    //价签通用替换
                    String result = commonReplace(productTemplate);

                    // Order-level placeholders are filled from the fields captured in the
                    // constructor before any per-item replacement runs.
                    result = webOrderReplace(dateTime, daySeq, orderSourceName, reservationTime, comment, sendWord, result);

                    result = ticketReplace(ticket, getLabelTicketNo(ticket), result);
                    result = replaceRemark(result);
                    result = customerReplace(ticket.getSdkTicket().getSdkCustomer(), result);
                    result = userAddressReplaceLabel(result);

                    //获取商品属性文本
                    String attributes = RamStatic.buildItemAttributeText(orderItem.getAttributes(), false).toString();
                    // #{口味} gets the item comment and attribute text joined by a full-width comma.
                    // For example, comment "less ice" with attributes "large" gives "less
                    // ice，large". With only attributes it is just the attribute text, and when
                    // both are empty replaceSpaceWithNL handles the placeholder instead.
                    if (TextUtils.isEmpty(orderItem.getComment()) && TextUtils.isEmpty(attributes)) {
                        result = replaceSpaceWithNL(result, "#{口味}");
                    } else {
                        String comment = orderItem.getComment();
                        comment = TextUtils.isEmpty(comment) ? "" : comment + "，";
                        result = result.replace("#{口味}", comment + attributes);
                    }

                    result = webOrderItemReplace(orderItem, result);


                    // The #{制茶机二维码} placeholder is wrapped as #QRC{...} around the item text, or
                    // removed when buildWebOrderItemText returns an empty string.
                    if (result.contains("#{制茶机二维码}")) {
                        String productStr = buildWebOrderItemText(orderItem, ticket);
                        if (!productStr.isEmpty()) {
                            result = result.replace("#{制茶机二维码}", "#QRC{" + productStr + "}");
                        } else {
                            result = result.replace("#{制茶机二维码}", "");
                        }
                    }

                    //扫码划菜二维码
                    String orderNoWithPrefix = cn.valririo.www.api.WebOrderManager.getOrderNoWithPrefix(orderSource, daySeq);
                    // Web orders use the source-prefixed order number for the scan QR code, while
                    // local tickets use the ticket's mark number.
                    result = replaceKdsQrCode(result, orderNoWithPrefix);

                    //根据barcode查询商品信息
                    SdkProduct sdkProduct = ProductTable.getInstance().querySingle("barcode=?", new String[]{productBarcode});

                    // q is the label count added to qty. A quantity whose integer part is 0, such
                    // as 0.5, still counts as one label, matching the single block appendLines
                    // prints when quantity is 0.
                    int q = (productQuantity.intValue() == 0) ? 1 : productQuantity.intValue();

                    // If the product is found locally, labels print only when attribute1 is y in
                    // any case. If not found, the item prints only when unknown products are
                    // allowed. Both skips use continue, so skipped items never add to qty.
                    if (sdkProduct != null) {
                        //attribute1 为 y 时才打印标签
                        String attribute1 = sdkProduct.getAttribute1();
                        if (attribute1 != null && attribute1.equalsIgnoreCase("y")) {
                            result = sdkProductReplace(sdkProduct, result);
                            result = sdkCustomerProductPriceReplace(ticket.getSdkTicket().getSdkCustomer(), sdkProduct, result);
                            // Weighting is always false here, so the integer part sets the copy
                            // count: quantity 2.7 prints two identical blocks.
                            appendLines(result, strToPrint, lines, productQuantity.intValue(), false);
                        } else {
                            continue;
                        }
                    } else {
                        if (cn.valririo.www.app.AppSettings.allowUnknownProduct) {//允许打印本地查不到的商品
                            // Name and barcode come from the item itself, with null values
                            // becoming empty strings. The spec placeholder has no source here and
                            // is blanked.
                            result = result.replace("#{商品名称}", productName == null ? "" : productName)
                                    .replace("#{条码}", productBarcode == null ? "" : productBarcode)
                                    .replace("#{商品条码}", productBarcode == null ? "" : productBarcode)
                                    .replace("#{商品规格}", "");
                            appendLines(result, strToPrint, lines, productQuantity.intValue(), false);
                        } else {
                            continue;
                        }
                    }

                    qty += (q);
                }
            }
        } else {//本地商品
            if (ListUtil.isNotEmpty(products)) {
                for (Product product : products) {
                    //商品打印模版
                    String productTemplate = template;

                    List<String> strToPrint = new LinkedList<>();
                    BigDecimal productQuantity = product.getQty();
                    SdkProduct sdkProduct = product.getSdkProduct();
                    String attribute1 = sdkProduct.getAttribute1();
                    weightProduct = sdkProduct.isWeighting();

                    //attribute1 不为 y 时不打印标签，也不算标签数量
                    if (attribute1 == null || !attribute1.equalsIgnoreCase("y")) {
                        continue;
                    }

                    //价签通用替换
                    String result = commonReplace(productTemplate);
                    // replaceRemark2 fills #{订单备注} from the ticket remark first. When the remark
                    // is empty, the placeholder is left for replaceRemark below.
                    result = replaceRemark2(result);
                    result = ticketReplace(ticket, getLabelTicketNo(ticket), result);
                    result = replaceRemark(result);
                    result = customerReplace(ticket.getSdkTicket().getSdkCustomer(), result);
                    result = productReplace(product, result);
                    result = sdkProductReplace(sdkProduct, result);
                    result = sdkCustomerProductPriceReplace(ticket.getSdkTicket().getSdkCustomer(), sdkProduct, result);
                    result = userAddressReplaceLabel(result);
                    // Local labels fill the gift message directly, whereas web orders pass it
                    // through webOrderReplace.
                    result = result.replace("#{寄语}", sendWord);

                    if (result.contains("#{制茶机二维码}")) {
                        String productStr = buildProductText(product, ticket);
                        if (!productStr.isEmpty()) {
                            result = result.replace("#{制茶机二维码}", "#QRC{" + productStr + "}");
                        } else {
                            result = result.replace("#{制茶机二维码}", "");
                        }
                    }

                    //扫码划菜二维码
                    String orderNoWithPrefix = ticket.getMarkNO();
                    result = replaceKdsQrCode(result, orderNoWithPrefix);

                    // The marker line goes into strToPrint before the label text, so appendLines
                    // repeats it at the top of every copy.
                    if (printType != 1 && printMode == 1) {
                        strToPrint.add(getResourceString(ResourceIds.StringIds.kitchen_receipt_return));
                    } else if (printType != 1 && printMode == 8) {
                        strToPrint.add(getResourceString(ResourceIds.StringIds.kitchen_receipt_reprint));
                    }
                    // A weighted product prints a single block whatever its quantity and counts
                    // once in qty. For other products, quantity 3 prints three blocks and adds 3.
                    appendLines(result, strToPrint, lines, product.getQty().intValue(), weightProduct);
                    qty += (weightProduct || productQuantity.intValue() == 0) ? 1 : productQuantity.intValue();
                }
            }
        }


        // Page numbering runs over all blocks after they are built, because qty is only final at
        // the end. With labels of quantity 2 and 1, qty is 3 and the three #{页码} lines read 1/3,
        // 2/3 and 3/3 in print order. Each line holding the placeholder uses up one number.
        if (template.contains("#{页码}")) {
            // Weighted products are counted once in qty, since each weighed item prints once.
            if (lines.size() > 0) {
                int i = 1;
                for (int j = 0; j < lines.size(); j++) {
                    String ss = lines.get(j);
                    if (ss != null && ss.contains("#{页码}")) {
                        ss = ss.replace("#{页码}", "" + i + "/" + qty);
                        i++;
                        lines.set(j, ss);
                    }
                }
            }
        }
        return lines;
    }

    /**
     * Returns s unchanged when the ticket has no remark.
     */
    private String replaceRemark2(String s) {
        String remark = ticket.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            s = s.replace("#{订单备注}", remark).replace("#{订单备注}" + "\n", remark + "\n");
        }

        return s;
    }

    /**
     * Every label block ends with a "finish" marker line; further copies repeat the block
     * quantity - 1 times, so a quantity of 3 yields three blocks and a quantity of 0 or 1 yields
     * one.
     */
    private synchronized void appendLines(String orderItemStr, List<String> strToPrint, ArrayList<String> lines, int quantity, boolean weighting) {
        // Print marks are stripped before splitting. A multi-line block keeps only its non-empty
        // lines, while a single-line block is added as is.
        orderItemStr = stripPrintMarks(orderItemStr);
        if (orderItemStr.contains("\n")) {
            String[] lineStrs = orderItemStr.split("\\n");
            int finishCode = 0;
            int doubleCode = 0;
            for (String p1 : lineStrs) {
                if (!TextUtils.isEmpty(p1)) {
                    if (finishCode == 0 && p1.startsWith(printer.widthDoubleStr)) {
                        finishCode = 1;
                    }
                    if (doubleCode == 0 && p1.startsWith(printer.heightDoubleStr)) {
                        doubleCode = 1;
                    }
                    p1.endsWith(printer.resetStr);
                    strToPrint.add(p1);
                }
            }
        } else {
            strToPrint.add(orderItemStr);
        }

        strToPrint.add("finish");
        lines.addAll(strToPrint);

        if (!weighting) {
            // Each of the quantity - 1 extra copies takes strToPrint up to its first finish entry.
            // Weighted products get no extra copies.
            for (int j = 0; j < quantity - 1; j++) {
                List<String> copy = new LinkedList<>();
                for (String dd : strToPrint) {
                    copy.add(dd);
                    if (dd.equals("finish")) {
                        break;
                    }
                }
                lines.addAll(copy);
            }
        }
    }

    /**
     * Acts only when the template holds the #{扫码划菜二维码} placeholder. A non-empty order number
     * becomes a #QRC{...} code over a kds scheme URI carrying the number as its p parameter; an
     * empty number removes the placeholder.
     */
    private String replaceKdsQrCode(String result, String orderNoWithPrefix) {
        //扫码划菜二维码
        if (template != null && template.contains("#{扫码划菜二维码}")) {
            if (!TextUtils.isEmpty(orderNoWithPrefix)) {
                String productStr = "kds://huacai?p=" + orderNoWithPrefix;
                result = result.replace("#{扫码划菜二维码}", "#QRC{" + productStr + "}");
            } else {
                result = result.replace("#{扫码划菜二维码}", "");
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Summarises the job by product count (0 when products is null, as in web-order jobs),
        // ticket serial number and index.
        return "ReceiptLabelJobTemplate{" +
                "products=" + (products == null ? 0 : products.size()) +
                ", ticket=" + ticket.getSdkTicket().getSn() +
                ", index=" + index +
                '}';
    }
}
