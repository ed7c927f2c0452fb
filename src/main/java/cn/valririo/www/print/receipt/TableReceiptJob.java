/*
 * Builds the printable text lines of a table receipt (a beauty receipt in work mode 5) from one of
 * two sources: a hung order wrapped in a HangTicket (type 0) or a Ticket with its product list
 * (type 1). The constructors only resolve the cashier. buildReceipt then stores the printer and
 * formatter and appends, in order, company lines, header, goods table, remark, a dash line and a
 * closing line. buildGoodsLines calls buildColumnTitle first, because that call measures the
 * column labels and stores the gap widths that buildProductLines reads to pad each row. Hang items
 * are turned into Product objects so both sources share one row layout.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.db.CashierDao;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangTicket;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SocketHangOrder;
import cn.valririo.www.mo.SocketHangOrderItem;
import cn.valririo.www.mo.SocketHangOrderTicket;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductAttribute4Hang;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicket;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class TableReceiptJob extends PrintTemplate {
    private int nameColumnWidth = 20;
    private int rightColumnWidth = 12;
    /**
     * Selects the data source in every builder: 0 reads hangTicket, 1 reads ticket and products.
     */
    private int type = 1;
    private Ticket ticket;
    private SdkCashier cashier;
    private List<Product> products;
    private HangTicket hangTicket;
    ProductTable productDao = ProductTable.getInstance();
    /**
     * Gap after the name label and gap after the price and qty labels, both set by
     * buildColumnTitle.
     */
    private int nameSpaceLen,priceSpaceLen;
    /**
     * Display widths of the four column labels, measured on the current printer by
     * buildColumnTitle.
     */
    private int productNameLen, priceLen, qtyLen, amountLen;

    /**
     * The cashier is looked up by the hang order's cashier uid. If none is found, a copy of the
     * logged-in cashier is used; if nobody is logged in, a placeholder with uid 0 and the null
     * string as name and job number is used.
     */
    public TableReceiptJob(HangTicket hangTicket) {
        this.type = 0;
        this.hangTicket = hangTicket;
        long cashierId = hangTicket.getSdkSocketOrder().getCashierUid();
        List<SdkCashier> cashiers = CashierDao.getInstance().queryCashiers("uid=?", new String[]{"" + cashierId});
        if (cashiers != null && cashiers.size() > 0) {
            this.cashier = cashiers.get(0);
        } else if (RamStatic.cashierData.getLoginCashier() != null) {
            this.cashier = RamStatic.cashierData.getLoginCashier().deepCopy();
        } else {
            this.cashier = new SdkCashier(0L);
            this.cashier.setName(getResourceString(ResourceIds.StringIds.null_str));
            this.cashier.setJobNumber(getResourceString(ResourceIds.StringIds.null_str));
        }
    }

    /**
     * Same cashier fallback as the hang constructor, but it starts from a copy of the cashier
     * stored on the ticket.
     */
    public TableReceiptJob(Ticket ticket, List<Product> products) {
        this.type = 1;
        this.ticket = ticket;
        this.products = products;
        SdkCashier sdkCashier = ticket.getSdkTicket().getSdkCashier();
        if (sdkCashier != null) {
            this.cashier = sdkCashier.deepCopy();
        } else if (RamStatic.cashierData.getLoginCashier() != null) {
            this.cashier = RamStatic.cashierData.getLoginCashier().deepCopy();
        } else {
            this.cashier = new SdkCashier(0L);
            this.cashier.setName(getResourceString(ResourceIds.StringIds.null_str));
            this.cashier.setJobNumber(getResourceString(ResourceIds.StringIds.null_str));
        }

        AppLog.printLong("XXXXXXX TableReceiptJob");
    }

    /**
     * A refunded ticket (refund == 1) gets the delete suffix after " -- " in its centered title.
     * Hang orders never get the suffix.
     */
    public ArrayList<String> buildHeaderLines() {
        // 头部行，标题，时间，账号
        ArrayList<String> headerLines = new ArrayList<>();
        String tableReceiptStr = getResourceString(ResourceIds.StringIds.table_receipt);
        if (AppSettings.workMode == 5) {
            tableReceiptStr = getResourceString(ResourceIds.StringIds.beauty_receipt);
        }
        if (type == 0) {
            headerLines.addAll(this.printUtil.centerLine(tableReceiptStr));
        } else {
            if (ticket.getSdkTicket().getRefund() == 1) {
                headerLines.addAll(this.printUtil.centerLine(tableReceiptStr + " -- " + getResourceString(ResourceIds.StringIds.delete)));
            } else {
                headerLines.addAll(this.printUtil.centerLine(tableReceiptStr));
            }
        }

        headerLines.add(this.printUtil.buildDashLine());

        if (AppSettings.workMode == 5) {
            ArrayList<String> customerPetNameLines = buildPetNameLines();
            headerLines.addAll(customerPetNameLines);
        }

        String timeStr, cashierStr, guestStr;
        if (type == 1) {
            SdkTicket sdkTicket = ticket.getSdkTicket();
            timeStr = getResourceString(ResourceIds.StringIds.time_str) + ": " + sdkTicket.getDatetime();
            cashierStr = getResourceString(ResourceIds.StringIds.cashier_str) + cashier.getName();
            if (ticket.getSdkGuider() == null) {
                guestStr = getResourceString(ResourceIds.StringIds.guider) + ":" + getResourceString(ResourceIds.StringIds.null_str);
            } else {
                guestStr = getResourceString(ResourceIds.StringIds.guider) + ":" + ticket.getSdkGuider().getName();
            }
        } else {
            SocketHangOrder sdkSocketOrder = hangTicket.getSdkSocketOrder();
            timeStr = getResourceString(ResourceIds.StringIds.time_str) + ": " + sdkSocketOrder.getDatetime();
            cashierStr = getResourceString(ResourceIds.StringIds.cashier_str) + cashier.getName();
            // Hang orders carry no guider, so the guider column always shows the null string.
            guestStr = getResourceString(ResourceIds.StringIds.guider) + ":" + getResourceString(ResourceIds.StringIds.null_str);
        }

        // True means a mark number is printed instead of table names. For hang tickets this holds
        // when the version type is not the table type; for tickets it holds when no restaurant
        // areas are loaded.
        boolean newTableNo;
        if (type == 0) {
            newTableNo = hangTicket.getVersionType() != SocketHangOrderTicket.VERSIONTYPE_TABLE;
        } else {
            newTableNo = RamStatic.sdkRestaurantAreas.size() == 0;
        }
        String tableNoMarkStr;
        if (newTableNo) {
            tableNoMarkStr = getResourceString(ResourceIds.StringIds.paihao_str);
        } else {
            tableNoMarkStr = getResourceString(ResourceIds.StringIds.table_num);
        }

        // Work mode 5 only changes the label; the content still follows the newTableNo branch
        // chosen above.
        if (AppSettings.workMode == 5) {
            tableNoMarkStr = getResourceString(ResourceIds.StringIds.pin_print_num);
        }

        String tableNoMarkConetnt;
        if (newTableNo) {
            String tableNo;
            if (type == 1) {
                tableNo = ticket.getMarkNO();
            } else if (type == 0) {
                tableNo = hangTicket.getMarkNO();
            } else {
                tableNo = "0";
            }
            tableNoMarkConetnt = tableNoMarkStr + ": " + tableNo;
        } else {
            // Label, then the first table's area name, then every table name followed by a comma.
            // Example: area "A" with tables "1" and "2" gives label + "A1,2". A null or empty list
            // leaves an empty string.
            StringBuffer tableNoReaded = new StringBuffer(32);
            List<SdkRestaurantTable> sdkRestaurantTables = null;
            if (type == 0) {
                sdkRestaurantTables = hangTicket.getSdkSocketOrder().getSdkRestaurantTables();
            } else {
                sdkRestaurantTables = ticket.getSdkRestaurantTables();
            }
            if (sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
                tableNoReaded.append(tableNoMarkStr);
                tableNoReaded.append(sdkRestaurantTables.get(0).getRestaurantAreaName());
                for (SdkRestaurantTable sdkRestaurantTable : sdkRestaurantTables) {
                    tableNoReaded.append(sdkRestaurantTable.getName());
                    tableNoReaded.append(",");
                }
                // Drops the trailing comma. This is only reached after at least one name and comma
                // were appended.
                tableNoReaded.deleteCharAt(tableNoReaded.length() - 1);
            }
            tableNoMarkConetnt = tableNoReaded.toString();
        }


        headerLines.addAll(this.printUtil.twoColumnLine(timeStr, tableNoMarkConetnt));
        headerLines.addAll(this.printUtil.twoColumnLine(cashierStr, guestStr));
        return headerLines;
    }


    public ArrayList<String> buildBlankLines() {
        ArrayList<String> blankLines = new ArrayList<>();
        blankLines.add(this.printUtil.buildDashLine());
        return blankLines;
    }

    public ArrayList<String> buildGoodsLines() {
        // 表头，行，合计
        ArrayList<String> goodsLines = new ArrayList<String>();
        // Must run before any product row, since it sets the width fields those rows are padded
        // with.
        goodsLines.add(buildColumnTitle());

        BigDecimal allQty = BigDecimal.ZERO;
        BigDecimal allAmt = BigDecimal.ZERO;

        if (type == 0) {
            List<SocketHangOrderItem> orderItems = this.hangTicket.getSdkSocketOrder().getItems();
            for (SocketHangOrderItem orderItem : orderItems) {
                goodsLines.addAll(buildHangItemLines(orderItem));
                // Hang totals are summed per item from quantity and net amount.
                allQty = allQty.add(orderItem.getQuantity());
                allAmt = allAmt.add(orderItem.getNetAmount());
            }
        } else if (type == 1) {
            AppLog.printLong("XXXXXXX printGoods TYPE_GET_HANGE");
            for (Product product : products) {

                goodsLines.addAll(buildProductLines(product));

                allQty = allQty.add(product.getQty());
                // For tickets, the quantity is summed but the amount is the ticket's total,
                // assigned again on each pass. An empty product list leaves it at zero.
                allAmt = ticket.getSdkTicket().getTotalAmount();
            }
        }

        goodsLines.add(this.printUtil.buildDashLine());
        String mainLeft = getResourceString(ResourceIds.StringIds.all_qty_str) + allQty;
        // Rounded to two decimals, half up; for example 12.345 prints as 12.35.
        String mainRight = getResourceString(ResourceIds.StringIds.all_money_str) + allAmt.setScale(2, RoundingMode.HALF_UP);
        goodsLines.addAll(this.printUtil.twoColumnLine(mainLeft, mainRight));

        return goodsLines;
    }

    /**
     * Lays out one row so that each value ends where its column label ends. A name too wide for
     * its column goes on its own lines first. Attribute, remark and tag lines follow the row.
     */
    private ArrayList<String> buildProductLines(Product product) {
        ArrayList<String> goodsLines = new ArrayList<String>();
        SdkProduct sdkProduct = product.getSdkProduct();
        String productName = sdkProduct.getName();
        int productNameStrLen = StringUtil.getWidth(productName, this.printer); // 检查是否需要换行，和开始是否折行
        String priceStr = DecimalUtil.formatDecimal(sdkProduct.getSellPrice());
        int priceStrLen = priceStr.length();
        StringBuffer sb = new StringBuffer(maxLineLen);

        int fSpaceLen = this.nameSpaceLen;
        int bSpaceLen = this.priceSpaceLen;
        // Width reserved for the price text. The padding after the name is reduced by this value
        // and the padding before the price adds it back, so the price ends at nameSpaceLen +
        // productNameLen + priceLen. Example: label widths 8 and 4, gap 10, name width 6, price
        // "12.5": 10 spaces, then 2, ending at column 22.
        int prePriceLen = 6;

        AppLog.printLong("TableReceiptJob fSpaceLen =" + fSpaceLen + ", bSpaceLen = " + bSpaceLen + ", prePriceLen = " + prePriceLen);
        AppLog.printLong("TableReceiptJob productNameStrLen =" + productNameLen + ", priceStrLen = " + priceLen);
        AppLog.printLong("TableReceiptJob productName =" + productName + ", priceStr = " + priceStr);


        // The name would reach into the price area.
        if (productNameStrLen > nameSpaceLen + productNameLen - 1) {
            AppLog.printLong("TableReceiptJob 111");

            // A price of at most 4 characters lets the name use 2 of the 6 reserved columns.
            if (priceStrLen <= 4) {
                AppLog.printLong("TableReceiptJob 222");

                // Still too wide: the name is printed on its own wrapped lines, and the row starts
                // with nameSpaceLen + 2 spaces.
                if (productNameStrLen > nameSpaceLen + 4 - 1) {
                    List<String> lines = this.printUtil.splitTextNoStyle(productName, maxLineLen);
                    for (String line : lines) {
                        goodsLines.add(line + printer.newlineStr);
                    }
                    for (int i = 0; i < nameSpaceLen + 2; i++) {
                        sb.append(" ");
                    }
                } else {
                    // The name stays on the row and, with 4 reserved columns, the price follows
                    // after 4 minus its length spaces.
                    sb.append(productName);
                    prePriceLen = prePriceLen - 2;
                }
            } else {
                // A longer price always moves the name to its own lines; the padding matches the
                // inline case with a name width of zero.
                List<String> lines = this.printUtil.splitTextNoStyle(productName, maxLineLen);
                for (String line : lines) {
                    goodsLines.add(line + printer.newlineStr);
                }

                int spaceCount = nameSpaceLen + this.productNameLen - prePriceLen + this.priceLen;
                for (int i = 0; i < spaceCount; i++) {
                    sb.append(" ");
                }
            }
        } else {

            AppLog.printLong("TableReceiptJob 333");

            sb.append(productName);
            int spaceCount = nameSpaceLen + this.productNameLen - productNameStrLen - prePriceLen + this.priceLen;
            for (int i = 0; i < spaceCount; i++) {
                sb.append(" ");
            }
        }

        int _prePriceLen = prePriceLen - priceStrLen;
        for (int i = 0; i < _prePriceLen; i++) {
            sb.append(" ");
        }
        sb.append(priceStr);

        String qtyStr = DecimalUtil.formatDecimal(product.getQty());

        // Right-aligns the quantity to the end of the qty label. Example: gap 6, label width 4,
        // "2" gives 9 spaces.
        int _bSpaceLen = (bSpaceLen + qtyLen - qtyStr.length());
        for (int i = 0; i < _bSpaceLen; i++) {
            sb.append(" ");
        }
        sb.append(qtyStr);

        String amountStr = DecimalUtil.formatDecimal(product.getAmount());
        // Right-aligns the amount to the end of the amount label, using the same gap as the
        // quantity.
        int newbSpaceLen = (this.priceSpaceLen + this.amountLen - amountStr.length());
        for (int i = 0; i < newbSpaceLen; i++) {
            sb.append(" ");
        }

        sb.append(amountStr);
        AppLog.printLong("TableReceiptJob qtyStrLen = " + qtyLen + ", amountStrLen = " + amountLen);
        AppLog.printLong("TableReceiptJob qtyStr = " + qtyStr + ", amountStr = " + amountStr);


        // Splits the row at maxLineLen in case the padded row is longer than the paper line.
        List<String> lines = this.printUtil.splitTextNoStyle(sb.toString(), maxLineLen);
        for (String line : lines) {
            goodsLines.add(line + printer.newlineStr);
        }

        // Joins attribute1 and attribute2 with a comma, skipping null, empty and y/n flag values
        // (case-insensitive).
        String attr1 = sdkProduct.getAttribute1();
        String attr5 = sdkProduct.getAttribute2();
        StringBuffer attr = new StringBuffer(maxLineLen);
        if (attr1 != null && !attr1.equals("") && !attr1.equalsIgnoreCase("y") && !attr1.equalsIgnoreCase("n")) {
            attr.append(attr1);
        }
        if (attr5 != null && !attr5.equals("") && !attr5.equalsIgnoreCase("y") && !attr5.equalsIgnoreCase("n")) {
            if (attr.length() == 0) {
                attr.append(attr5);
            } else {
                attr.append(",");
                attr.append(attr5);
            }
        }


        if (attr.length() > 0) {
            // Compares the character count, not the printed width. A longer text is cut to
            // maxLineLen - 1 characters.
            if (attr.length() <= maxLineLen) {
                goodsLines.add(attr + printer.newlineStr);
            } else {
                goodsLines.add(attr.substring(0, maxLineLen - 1) + printer.newlineStr);
            }
        }


        // The remark is followed by ", " and then the tag text built from the product's tags, all
        // on one line.
        if ((product.getRemarks() != null && !product.getRemarks().equals("")) || (product.getTags() != null && product.getTags().size() > 0)) {

            StringBuffer tagText = RamStatic.buildAttributeTextDefault(product.getTags());
            String remarks = "";
            if (product.getRemarks() != null && !product.getRemarks().equals("")) {
                remarks += product.getRemarks() + ", ";
            }
            remarks += tagText;

            if (!remarks.equals("")) {
                goodsLines.add(remarks + printer.newlineStr);
            }
        }
        return goodsLines;
    }

    /**
     * Builds a Product from a hang item and formats it with buildProductLines. A product missing
     * from the local table gets a placeholder whose buy and sell price are the item's selling
     * price. Existing remarks become attributes: id to uid, name to attribute name, price to
     * attribute value.
     */
    private ArrayList<String> buildHangItemLines(SocketHangOrderItem orderItem) {
        SdkProduct sdkProduct = productDao.querySingle("uid=?", new String[]{"" + orderItem.getProductUid()});
        AppLog.printJoined("TableReceiptJob printProducInfo sdkProduct = ", sdkProduct);
        // Product not found locally: print a placeholder product
        if (sdkProduct == null) {
            sdkProduct = new SdkProduct(orderItem.getProductUid());
            sdkProduct.setName(getResourceString(ResourceIds.StringIds.no_code_product));
            BigDecimal sellPrice = orderItem.getProductSellingPrice();
            sdkProduct.setSellPrice(sellPrice);
            sdkProduct.setBuyPrice(sellPrice);
            sdkProduct.setBarcode("");
            sdkProduct.setIsPoint(0);
            sdkProduct.setStock(BigDecimal.ONE);
        }
        Product product = new Product(sdkProduct, orderItem.getQuantity());
        product.setAmount(orderItem.getNetAmount());
        product.setRemarks(orderItem.getRemark());
        List<SdkProductAttribute> sdkProductAttributes = new ArrayList<>();
        List<SdkProductAttribute4Hang> exstingRemarks = orderItem.getExistingRemarks();
        if (exstingRemarks != null && exstingRemarks.size() > 0) {
            for (SdkProductAttribute4Hang att : exstingRemarks) {
                SdkProductAttribute sdkProductAttribute = new SdkProductAttribute();
                sdkProductAttribute.setUid(att.getId());
                sdkProductAttribute.setAttributeName(att.getName());
                sdkProductAttribute.setAttributeValue(att.getPrice());
                sdkProductAttributes.add(sdkProductAttribute);
            }
        }
        product.setTags(sdkProductAttributes);
        return buildProductLines(product);
    }

    /**
     * Measures the four labels on the current printer and splits the width left over between the
     * columns. The widths stored here are reused by every product row.
     */
    private String buildColumnTitle() {
        StringBuffer titleBuf = new StringBuffer(maxLineLen);
        String resName = getResourceString(ResourceIds.StringIds.product_name);
        String resPrice = getResourceString(ResourceIds.StringIds.price);
        String resQty = getResourceString(ResourceIds.StringIds.qty);
        String resAmount = getResourceString(ResourceIds.StringIds.money);

        this.productNameLen = StringUtil.getWidth(resName, this.printer);
        this.priceLen = StringUtil.getWidth(resPrice, this.printer);
        this.qtyLen = StringUtil.getWidth(resQty, this.printer);
        this.amountLen = StringUtil.getWidth(resAmount, this.printer);

        int fixedSpaceLen = (maxLineLen - this.productNameLen - this.priceLen - this.qtyLen - this.amountLen);

        // 5/9 of the free width follows the name column, the rest is split between price and qty
        this.nameSpaceLen = fixedSpaceLen * 5 / 9;
        // Example: maxLineLen 48 and label widths 8, 4, 4, 4 leave 28 columns. nameSpaceLen
        // becomes 15 and priceSpaceLen becomes 6, so the amount label ends at column 47 because of
        // integer division.
        this.priceSpaceLen = (fixedSpaceLen - this.nameSpaceLen) / 2;

        titleBuf.append(resName);

        for (int i = 0; i < this.nameSpaceLen; i++) {
            titleBuf.append(" ");
        }
        titleBuf.append(resPrice);
        for (int i = 0; i < priceSpaceLen; i++) {
            titleBuf.append(" ");
        }
        titleBuf.append(resQty);
        for (int i = 0; i < priceSpaceLen; i++) {
            titleBuf.append(" ");
        }

        titleBuf.append(resAmount);
        titleBuf.append(printer.newlineStr);

        return titleBuf.toString();
    }

    /**
     * Prints a single prefixed remark line only when the remark is not blank; type picks the
     * ticket or hang-order remark.
     */
    private ArrayList<String> buildRemarkLines() {
        ArrayList<String> remarkLines = new ArrayList<>();
        String remarkStr;
        if (type == 1) {
            remarkStr = ticket.getRemark();
        } else {
            remarkStr = this.hangTicket.getSdkSocketOrder().getRemark();
        }

        if (!StringUtil.isBlank(remarkStr)) {
            remarkStr = getResourceString(ResourceIds.StringIds.mark_str) + remarkStr + printer.newlineStr;
            remarkLines.add(remarkStr);
        }

        return remarkLines;
    }

    /**
     * Prints the customer/pet name line, read from the ticket or hang order by type; nothing is
     * added for a blank name.
     */
    private ArrayList<String> buildPetNameLines() {
        ArrayList<String> remarkLines = new ArrayList<>();
        String nameStr;
        if (type == 1) {
            nameStr = ticket.getShowName();
        } else {
            nameStr = this.hangTicket.getSdkSocketOrder().getShowName();
        }

        if (!StringUtil.isBlank(nameStr)) {
            nameStr = getResourceString(ResourceIds.StringIds.customer_pet_name) + ":" + nameStr + printer.newlineStr;
            remarkLines.add(nameStr);
        }

        return remarkLines;
    }

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildReceipt(printer);
    }

    /**
     * The printer and formatter are stored first because every builder below reads printer widths
     * and printUtil.
     */
    public ArrayList<String> buildReceipt(BasePrinter printer) {

        this.printer = printer;
        this.printUtil = new ReceiptFormatter(printer);


        ArrayList<String> receipts = new ArrayList<String>();
        String mainLeft = getResourceString(ResourceIds.StringIds.product_name)
                + getResourceString(ResourceIds.StringIds.price)
                + getResourceString(ResourceIds.StringIds.qty) + getResourceString(ResourceIds.StringIds.money);


        int allCharPixLen = StringUtil.getWidth(mainLeft, printer);
        // Five ninths of the free line width plus the combined width of the name, price and qty
        // labels; the right column gets the rest.
        this.nameColumnWidth = (maxLineLen
                - allCharPixLen) * 5 / 9
                + StringUtil.getWidth(getResourceString(ResourceIds.StringIds.product_name)
                + getResourceString(ResourceIds.StringIds.price)
                + getResourceString(ResourceIds.StringIds.qty), printer);

        this.rightColumnWidth = maxLineLen - this.nameColumnWidth;

        receipts.addAll(this.printUtil.getCompanyLines());
        receipts.addAll(this.buildHeaderLines()); // 第头部行
        receipts.addAll(this.buildGoodsLines());
        receipts.addAll(this.buildRemarkLines()); // 备注
        receipts.addAll(this.buildBlankLines());

        receipts.addAll(this.printUtil.centerLine(getResourceString(ResourceIds.StringIds.table_end)));

        AppLog.printLong("TableReceiptJob toPrintStrings = " + receipts);

        return receipts;
    }

}
