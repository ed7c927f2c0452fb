/*
 * Turns order data into the printer-ready lines of a receipt. toPrintStrings picks one of three
 * sources in a fixed order: a raw template string, a per-pickup-window order, or an order filled
 * into a stored template chosen by paper width. Inline markup becomes the printer's size codes,
 * `#{...}` placeholders are replaced with order values, and lines are split on newlines, each
 * ending in the printer's newline string. The caller's printer, and a formatter built from it, are
 * kept in fields that the helper methods read, so the helpers only work after toPrintStrings has
 * set them.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.H5PrintContent;
import cn.valririo.www.vo.H5PrintProductItem;
import cn.valririo.www.vo.H5SuperPrintContent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * H5透传的打印模板
 */
public class ReceiptTemplate extends PrintTemplate {

    /**
     * Stored template picked by initLayout from the line width; holds markup and placeholders
     * until toPrintStrings fills it in.
     */
    private String template;
    /**
     * Pass-through template. When non-empty it takes priority over both structured contents, and
     * only its markup and invoice lines are rewritten.
     */
    private String rawTemplate;
    private H5PrintContent printContent;
    /**
     * Per-item block, taken from between two `#item` tags or built as a default row for the width.
     * appendProductItem fills one copy of it per product.
     */
    private String itemHeaderTemplate;
    private H5SuperPrintContent superPrintContent;
    /**
     * Index into superPrintContent's window list; it selects which pickup window
     * buildSuperWindowStrings prints.
     */
    private int windowIndex;
    /**
     * Name column width, in the printer's width units; set by initLayout and used by
     * appendProductItem for padding and wrapping.
     */
    private int nameWidth;
    /**
     * Extra columns a long name may borrow from the spaces after its placeholder. initLayout sets
     * it, but appendProductItem recomputes it for each item from the item template.
     */
    private int nameOffset;
    private int priceWidth;
    private int quantityWidth;

    @Override
    public synchronized List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(this.printer);

        ArrayList<String> printStrings = new ArrayList<>();

        if (!TextUtils.isEmpty(rawTemplate)) {
            // Markup mapping: `[[`/`]]` turn double height on and off, and `[%`/`%]` do the same
            // for double width, using the printer's own control strings.
            String printStr = rawTemplate
                    .replace("[[", printer.heightDoubleStr)
                    .replace("]]", printer.resetTag)
                    .replace("[%", printer.widthDoubleStr)
                    .replace("%]", printer.resetStr);
            AppLog.printLong("FFFFFF printStr = " + printStr);
            // Carriage returns are dropped so a CRLF template splits cleanly on `\n` into one
            // entry per line.
            printStr = printStr.replace("\r", "");
            String[] printStrs = printStr.split("\\n");
            for (String s : printStrs) {
                if (s != null) {
                    //---处理电子发票报文: 用订单号拼出发票地址
                    if (s.contains("#{电子发票}") && s.contains("##订单号") && s.contains("订单号##")) {
                        AppLog.printLong("电子发票string。。。。。" + s);
                        int start = s.indexOf("##订单号");
                        int end = s.indexOf("订单号##");
                        // `##订单号` is five characters, so the order number starts at start+5.
                        // Example: `#{电子发票}##订单号A123订单号##` gives `A123`. The check keeps the
                        // number non-empty; otherwise the line is printed unchanged.
                        if (start + 5 < end) {
                            String orderNo = s.substring(start + 5, end);
                            AppLog.printLong("orderNo......" + orderNo);

                            //---根据以上数据拼出发票接口url
                            String invoiceApiUri = ApiUrls.URL_INVOICE + "invoice/Home/MyInvoice?account=" + RamStatic.valririoAccount.getAccount() + "&webOrderNo=" + orderNo;
                            AppLog.printLong("invoiceApiUri = " + invoiceApiUri);
                            // The whole line is replaced by an `#INVOICE{url}` marker holding the
                            // invoice lookup address for this account and order.
                            s = "#" + "INVOICE{" + invoiceApiUri + "}";
                            AppLog.printLong("电子发票last。。。。。" + s);
                        }
                    }
                    printStrings.add(s + printer.newlineStr);
                }
            }
            return printStrings;
        }

        //---按取餐口打印的模板
        if (superPrintContent != null) {
            return buildSuperWindowStrings(printStrings);
        }

        if (printContent != null) {
            // Must run before the template is read, because it selects `template` and the column
            // widths for the current maxLineLen.
            initLayout();
            String printStr = template
                    .replace("[[", printer.heightDoubleStr)
                    .replace("]]", printer.resetTag)
                    .replace("[%", printer.widthDoubleStr)
                    .replace("%]", printer.resetStr);
            AppLog.printLong("FFFFFF printStr = " + printStr);
            printStr = printStr.replace("\r", "");

            //---替换单据信息
            String company = "";
            // The store name comes from the logged-in SDK user. If there is no user or the name is
            // empty, the placeholder is removed instead of being printed literally.
            if (RamStatic.sdkUser != null) {
                company = RamStatic.sdkUser.getCompany();
            }
            if (company != null && !company.equals("")) {
                printStr = printStr.replace("#{店名}", company);
            } else {
                printStr = printStr.replace("#{店名}", "");
            }

            // The pickup number is wrapped in double-width on and reset codes so it prints large
            // inside any line.
            printStr = printStr.replace("#{牌号}", printer.widthDoubleStr + printContent.getMarkNo() + printer.resetStr);
            printStr = printStr.replace("#{单据号}", printContent.getOrderNum());
            printStr = printStr.replace("#{下单时间}", printContent.getDatetime());
            printStr = printStr.replace("#{总数}", printContent.getAllCnt());
            printStr = printStr.replace("#{总计}", printContent.getOriginalAmount());
            printStr = printStr.replace("#{应收}", printContent.getDiscountAmount());
            printStr = printStr.replace("#{实收}", printContent.getTakeMoney());
            printStr = printStr.replace("#{整单折扣}", printContent.getDiscount());
            printStr = printStr.replace("#{支付方式}", printContent.getPayment());
            printStr = printStr.replace("#{店址}", printContent.getAddress());
            printStr = printStr.replace("#{点送方式}", printContent.getDeliveryType());
            printStr = printStr.replace("#{联系电话}", printContent.getStoreTel());
            printStr = printStr.replace("#{流水号}", printContent.getSerialNumber());
            printStr = printStr.replace("#{收银员姓名}", printContent.getCashierName());
            printStr = printStr.replace("#{收银员工号}", printContent.getCashierNumber());
            printStr = printStr.replace("#{仓库}", printContent.getWarehouseName());
            printStr = printStr.replace("#{档口}", printContent.getDangkou());
            printStr = printStr.replace("#{预约时间}", printContent.getReservationTime());
            printStr = printStr.replace("#{打印时间}", printContent.getPrintTime());
            printStr = printStr.replace("#{结账时间}", printContent.getCheckoutTime());
            printStr = printStr.replace("#{就餐人数}", printContent.getPeopleNum());
            printStr = printStr.replace("#{单号}", printContent.getSn());
            printStr = printStr.replace("#{模糊手机号}", printContent.getFuzzyPhoneNumber());
            printStr = printStr.replace("#{找零}", printContent.getChangeMoney());
            printStr = printStr.replace("#{已付}", printContent.getHasPayMoney());
            printStr = printStr.replace("#{尾款}", printContent.getFinalPayment());
            printStr = printStr.replace("#{存零}", printContent.getChangeSave());
            printStr = printStr.replace("#{会员姓名}", printContent.getCustomerName());
            printStr = printStr.replace("#{会员号}", printContent.getCustomerNum());
            printStr = printStr.replace("#{客户姓名}", printContent.getCustomerName2());
            printStr = printStr.replace("#{会员电话}", printContent.getCustomerTel());
            printStr = printStr.replace("#{欠款金额}", printContent.getArrearAmount());
            printStr = printStr.replace("#{本次积分}", printContent.getCustomerRewardPoint());
            printStr = printStr.replace("#{余额}", printContent.getCustomerBalance());
            printStr = printStr.replace("#{预付款余额}", printContent.getCustomerMoney());
            printStr = printStr.replace("#{积分}", printContent.getReamindPoint());
            printStr = printStr.replace("#{地址}", printContent.getCustomerAddress());
            printStr = printStr.replace("#{货号}", printContent.getArticleNumber());
            printStr = printStr.replace("#{导购员}", printContent.getGuider());
            printStr = printStr.replace("#{税费}", printContent.getTaxFee());
            printStr = printStr.replace("#{服务费}", printContent.getServiceFee());
            printStr = printStr.replace("#{附加费}", printContent.getSurchargeAmount());
            printStr = printStr.replace("#{节省金额}", printContent.getSaveAmount());
            printStr = printStr.replace("#{整单抹零}", printContent.getRounding());
            printStr = printStr.replace("#{营养成分}", printContent.getProductNutrient());
            printStr = printStr.replace("#{优惠券条码}", printContent.getCouponCode());

            //---替换预付卡信息
            printStr = fillPrepaidCards(printStr);

            if (printStr.contains("#item")) {
                int start = printStr.indexOf("#item");
                // The first and last `#item` tags bound the product block. start+6 skips the
                // five-character tag plus the character after it, normally the newline.
                int end = printStr.lastIndexOf("#item");
                // #item 是循环标签
                if (start < end) {
                    itemHeaderTemplate = printStr.substring(start + 6, end);
                } else {
                    // A single `#item` tag has no block to copy, so a default
                    // name/price/quantity/subtotal row sized for the paper width is used. Above 64
                    // columns none of these branches runs, and the field keeps its earlier value.
                    if (maxLineLen <= 32) {
                        itemHeaderTemplate = "#{商品名称}  #{单价}#{数量}#{小计}" + printer.newlineStr;
                    } else if (maxLineLen <= 48) {
                        itemHeaderTemplate = "#{商品名称}       #{单价}       #{数量}      #{小计}" + printer.newlineStr;
                    } else if (maxLineLen <= 64) {
                        itemHeaderTemplate = "#{商品名称}         #{单价}         #{数量}        #{小计}" + printer.newlineStr;
                    }
                }
            } else {
                // Without `#item`, products go where the `#{商品信息}` line is, using the same default
                // row for the width.
                if (maxLineLen <= 32) {
                    itemHeaderTemplate = "#{商品名称}  #{单价}#{数量}#{小计}" + printer.newlineStr;
                } else if (maxLineLen <= 48) {
                    itemHeaderTemplate = "#{商品名称}       #{单价}       #{数量}      #{小计}" + printer.newlineStr;
                } else if (maxLineLen <= 64) {
                    itemHeaderTemplate = "#{商品名称}         #{单价}         #{数量}        #{小计}" + printer.newlineStr;
                }
            }

            //---添加商品列表
            StringBuilder productsBuilder = new StringBuilder(80 * 4);
            // #{商品信息} 特殊标签，该标签独占一行
            for (H5PrintProductItem productItem : printContent.getPrintLists()) {
                appendProductItem(productItem, productsBuilder);
            }

            String productsStr = productsBuilder.toString();
            if (printStr.contains("#item")) {
                // The original block text is swapped for all rendered items, then the leftover
                // tags are removed; the tag-plus-newline form is removed first so no blank line is
                // left.
                printStr = printStr.replace(itemHeaderTemplate, productsStr);
                printStr = printStr.replace("#item\n", "");
                printStr = printStr.replace("#item", "");
            } else {
                printStr = printStr.replace("#{商品信息}\n", productsStr);
            }

            // 品类
            if (printStr.contains("#{品类}")) {
                printStr = replaceSpaceWithNL(printStr, "#{品类}");
            }

            //---1.判断是否输出电子发票
            //---2.如果输出电子码则替换占位符
            if (printStr.contains("#{电子发票}")) {
                // new BigDecimal throws NumberFormatException if the received amount is not
                // numeric text. When the amount is zero or less, no invoice link is printed and
                // the placeholder goes through replaceSpaceWithNL.
                BigDecimal takeAmount = new BigDecimal(printContent.getTakeMoney());
                if (BigDecimal.ZERO.compareTo(takeAmount) >= 0) {
                    printStr = replaceSpaceWithNL(printStr, "#{电子发票}");
                } else {
                    String orderNo = printContent.getOrderNum();
                    String invoiceApiUri = ApiUrls.URL_INVOICE + "invoice/Home/MyInvoice?account=" + RamStatic.valririoAccount.getAccount() + "&webOrderNo=" + orderNo;
                    AppLog.printLong("invoiceApiUri = " + invoiceApiUri);
                    printStr = printStr.replace("#{电子发票}", "#" + "INVOICE{" + invoiceApiUri + "}");
                }
            }

            // A marker line is added to the end of the text. After the split it is the last entry,
            // and the removal below drops the last entry in the list.
            printStr = printStr + "\nGSKDL"; // 切纸

            String[] printStrs = printStr.split("\\n");

            for (String s : printStrs) {
                if (s != null) {
                    printStrings.add(s + printer.newlineStr);
                }
            }
            // 切纸
            printStrings.remove(printStrings.size() - 1);

            //---如果优惠券条码不为空则追加优惠券内容
            String couponCode = printContent.getCouponCode();
            // A non-blank coupon code adds a coupon section after the receipt: a dashed rule, a
            // centered bold title, then the fixed coupon text.
            if (!StringUtil.isBlank(couponCode)) {
                printStrings.add(printUtil.buildDashLine());
                printStrings.addAll(printUtil.centerBoldLine(getResourceString(R.string.coupon)));

                //---替换换行点拼接打印条码标记
                String couponBarcodeTemplate = "--------------------------------\r\n请妥善保管、及时使用，遗失不补\r\n#{优惠券条码}\r\n优惠券码：#{优惠券码}\r\n如有任何问题请联系门店服务台\r\n优惠券使用规则：\r\n该券只能在有效期内购买商品时使用\r\n该券不可分次使用";
                couponBarcodeTemplate = couponBarcodeTemplate.replace("\r", "");
                couponBarcodeTemplate += printer.newlineStr + "GSKDL";
                // The code is placed between fixed marker strings on its own line for the barcode,
                // and is also printed as plain text on the line after it.
                couponBarcodeTemplate = couponBarcodeTemplate.replace("#{优惠券条码}", "####ABCD" + couponCode + "DCBA####");
                couponBarcodeTemplate = couponBarcodeTemplate.replace("#{优惠券码}", couponCode);
                for (String s : couponBarcodeTemplate.split("\n")) {
                    printStrings.add(s + printer.newlineStr);
                }
                // As with the receipt, a marker line is appended and split, and the last entry is
                // then removed.
                printStrings.remove(printStrings.size() - 1);
            }
            return printStrings;
        }

        return null;
    }

    //---按取餐口输出打印内容
    private ArrayList<String> buildSuperWindowStrings(ArrayList<String> printStrings) {
        H5SuperPrintContent.WindowItem windowItem = superPrintContent.getPrintLists().get(windowIndex);
        if (windowItem != null) {
            printStrings.addAll(printUtil.centerBoldLine(superPrintContent.getCompany() + printer.newlineStr));
            printStrings.add("取餐口:" + windowItem.getWindowName() + printer.newlineStr);
            printStrings.add("牌号:" + superPrintContent.getMarkNo() + printer.newlineStr);
            printStrings.add("点送方式:" + superPrintContent.getDeliveryType() + printer.newlineStr);
            printStrings.add("单据号:" + superPrintContent.getOrderNum() + printer.newlineStr);
            printStrings.add("下单时间:" + superPrintContent.getDatetime() + printer.newlineStr);

            printStrings.add(printUtil.buildDashLine() + printer.newlineStr);

            //文本模板
            printStrings.add("商品名称            单价    数量      小计" + printer.newlineStr);

            List<H5SuperPrintContent.WindowItem.ProductItem> productItems = windowItem.getProduct();
            for (int i = 0; i < productItems.size(); i++) {
                // Row layout depends on how long the name is. Names under 7 characters are padded
                // with spaces to 7. For names of 7 to 14 characters, the price field shrinks by
                // one for each character over 7; for example, length 10 gives a price width of 3.
                // Longer names end with a newline and the price is right-aligned in 17 columns on
                // the next line.
                String format = "#{商品名称}" + "       " + "#{单价}    #{数量}    #{小计}" + printer.newlineStr;

                H5SuperPrintContent.WindowItem.ProductItem productItem = productItems.get(i);
                int productNameLen = productItem.getProductName().length();

                //控制字符串
                String space = "";
                int len = 6;
                if (productNameLen < 7) {
                    for (int j = 0; j < 7 - productNameLen; j++) {
                        space += " ";
                    }
                } else if (productNameLen >= 7 && productNameLen <= 14) {
                    len = 6 - (productNameLen - 7);
                } else {
                    space += printer.newlineStr;
                    len = 17;
                }

                String str = format.replace("#{商品名称}", productItem.getProductName() + space)
                        .replace("#{单价}", StringUtil.flushRight(' ', len, productItem.getPrice(), printer))
                        .replace("#{数量}", productItem.getNum())
                        .replace("#{小计}", productItem.getTotalAmount());
                printStrings.add(str);

                //属性
                if (!StringUtil.isBlank(productItem.getAttributeName())) {
                    // Item attributes, when present, go in parentheses on their own line under the
                    // product row.
                    printStrings.add("(" + productItem.getAttributeName() + ")" + printer.newlineStr);
                }
            }

            printStrings.add(printUtil.buildDashLine());

            // Footer values are filled by plain text replacement; each `\n` inside it stays within
            // a single list entry.
            String footerTemplate = "原价：#{总计}      总数：#{总数}\n现价：#{应收}      支付：#{支付方式}\n实收：#{实收}\n";

            footerTemplate = footerTemplate.replace("#{总计}", superPrintContent.getOriginalAmount())
                    .replace("#{总数}", superPrintContent.getAllCnt())
                    .replace("#{应收}", superPrintContent.getDiscountAmount())
                    .replace("#{支付方式}", superPrintContent.getPayment())
                    .replace("#{实收}", superPrintContent.getTakeMoney());

            printStrings.add(footerTemplate);

            printStrings.add(printUtil.buildDashLine());

            printStrings.add("              欢迎光临！" + printer.newlineStr + printer.newlineStr);
        }
        return printStrings;
    }

    /**
     * Picks the stored template and the column widths for maxLineLen. Widths 42, 48 and any
     * unlisted width use the 48-column template, and nbsp characters are removed so that
     * placeholder and space matching works.
     */
    private void initLayout() {
        AppLog.printLong("DDDDDD maxLineLen:" + maxLineLen);
        switch (maxLineLen) {
            case 32:
                template = AppSettings.receiptTemplate32;
                break;
            case 48:
            case 42:
                template = AppSettings.receiptTemplate48;
                break;
            case 64:
                template = AppSettings.receiptTemplate64;
                break;
            default:
                template = AppSettings.receiptTemplate48;
        }
        template = CommonUtilKt.removeNbsp(template);

        nameOffset = 0;
        // An item block needs no name offset. The `#{商品信息}` layout gets an offset per width, for
        // example 7 at 48 columns, which lets longer names run into the following spaces.
        if (template.contains("#item")) {
            // #item { #{商品名称} #{单价} #{数量} #{小计} }
            if (maxLineLen == 32) {
                nameWidth = 12;
                priceWidth = 5;
                quantityWidth = 3;
            } else if (maxLineLen == 42) {
                nameWidth = 12;
                priceWidth = 5;
                quantityWidth = 3;
            } else if (maxLineLen == 48) {
                nameWidth = 12;
                priceWidth = 5;
                quantityWidth = 3;
            } else if (maxLineLen == 64) {
                nameWidth = 14;
                priceWidth = 6;
                quantityWidth = 4;
            }
        } else {
            // #{商品信息} 中的商品名称
            if (maxLineLen == 32) {
                nameWidth = 12;
                nameOffset = 2;
                priceWidth = 5;
                quantityWidth = 3;
            } else if (maxLineLen == 42) {
                nameWidth = 12;
                nameOffset = 5;
                priceWidth = 5;
                quantityWidth = 3;
            } else if (maxLineLen == 48) {
                nameWidth = 12;
                nameOffset = 7;
                priceWidth = 5;
                quantityWidth = 3;
            } else if (maxLineLen == 64) {
                nameWidth = 13;
                nameOffset = 7;
                priceWidth = 6;
                quantityWidth = 4;
            }
        }

        // Wholesale mode widens only the name column, to 16, 20 or 36 for 32, 48 and 64 columns.
        // Any other width, including 42, gets 30.
        if (IndustryChecks.isWholesale()) {
            if (maxLineLen == 32) {
                nameWidth = 16;
            } else if (maxLineLen == 48) {
                nameWidth = 20;
            } else if (maxLineLen == 64) {
                nameWidth = 36;
            } else {
                nameWidth = 30;
            }
        }
    }

    /**
     * Renders one product into productsBuilder. First it fills all non-name fields, with numeric
     * fields right-aligned to the layout widths. Then it fits the name by padding it, letting it
     * take trailing spaces, or wrapping it over several lines.
     */
    private void appendProductItem(H5PrintProductItem productItem, StringBuilder productsBuilder) {
        String productStr = itemHeaderTemplate;

        // Remarks are removed, together with their line break when present, so no empty line is
        // left.
        productStr = productStr.replace("#{备注}\n", "");
        productStr = productStr.replace("#{备注}", "");
        productStr = productStr.replace("#{条码}", productItem.getBarcode());
        productStr = productStr.replace("#{单价}", StringUtil.flushRight(' ', priceWidth, productItem.getPrice(), printer));
        productStr = productStr.replace("#{数量}", StringUtil.flushRight(' ', quantityWidth, productItem.getNum(), printer));
        productStr = productStr.replace("#{小计}", StringUtil.flushRight(' ', priceWidth, productItem.getTotalAmount(), printer));
        productStr = productStr.replace("#{折后价}", StringUtil.flushRight(' ', priceWidth, productItem.getDstPrice(), printer));
        productStr = productStr.replace("#{折扣}", StringUtil.flushRight(' ', quantityWidth, productItem.getDiscount(), printer));
        productStr = productStr.replace("#{颜色尺码}", StringUtil.flushRight(' ', priceWidth, productItem.getColorSizes(), printer));
        productStr = productStr.replace("#{导购员}", productItem.getGuider());
        productStr = productStr.replace("#{单位}", productItem.getProductUnit());
        productStr = productStr.replace("#{税费}", StringUtil.flushRight(' ', priceWidth, productItem.getTaxFee(), printer));
        productStr = productStr.replace("#{税后单价}", StringUtil.flushRight(' ', priceWidth, productItem.getPriceWithoutTax(), printer));
        productStr = productStr.replace("#{商品原价小计}", StringUtil.flushRight(' ', priceWidth + 1, productItem.getOriginalItemAmount(), printer));

        // #{商品名称}左对齐
        String productName = productItem.getProductName();

        nameOffset = 0;
        // Counts the spaces right after the seven-character `#{商品名称}` placeholder. Up to four are
        // kept as a gap and the rest become the borrowable offset; for example, 9 spaces gives
        // nameOffset 5.
        for (int i = itemHeaderTemplate.indexOf("#{商品名称}") + 7, t = itemHeaderTemplate.length(); i < t && itemHeaderTemplate.charAt(i) == ' '; i++) {
            nameOffset++;
        }
        nameOffset = nameOffset < 4 ? 0 : nameOffset - 4;
        int productNameLen = StringUtil.getWidth(productName, printer);
        //---判断如果包含#{商品名称}后面换行了不需要多余的处理
        boolean needNewLine = productStr.contains("#{商品名称}\n");
        AppLog.errorLog("zyx", "needNewLine===" + needNewLine);
        // When the name ends its line, or fits within nameWidth, it is padded on the right to
        // nameWidth so the following columns stay aligned.
        if (needNewLine) {
            productStr = productStr.replace("#{商品名称}", StringUtil.flushLeft(nameWidth, productName, printer));
        } else if (productNameLen <= nameWidth) {
            productStr = productStr.replace("#{商品名称}", StringUtil.flushLeft(nameWidth, productName, printer));
        } else if (productNameLen <= nameOffset + nameWidth) {
            // A name that overflows into the offset takes up as many trailing spaces as it
            // overflows. Example: nameWidth 12, name width 15 and offset 5 give 3 spaces, so the
            // placeholder and 3 spaces become the bare name and the line width stays the same.
            int len = productNameLen - nameWidth;
            StringBuffer spaceBuf = new StringBuffer(16);
            for (int i = 0; i < len; i++) {
                spaceBuf.append(' ');
            }

            AppLog.printLong("PPPPPP spaceBuf = " + spaceBuf);
            productStr = productStr.replace("#{商品名称}" + spaceBuf, productName);
        } else {
            // Wrapping path: each template line is copied out. The first piece of the name fills
            // the placeholder line, and the remaining pieces go on new lines indented to the
            // column where the name started.
            String[] lines = productStr.split("\n");
            for (String line : lines) {
                if (line.contains("#{商品名称}")) {
                    StringBuilder emptyLineBuilder = new StringBuilder();
                    String txt = line.substring(0, line.indexOf("#{商品名称}"));
                    //---需要把打印机命令单独去掉重新测量,避免不必要位数的空格
                    if (txt.contains(printer.widthDoubleStr)) {
                        txt = txt.replace(printer.widthDoubleStr, "");
                    }
                    if (txt.contains(printer.heightDoubleStr)) {
                        txt = txt.replace(printer.heightDoubleStr, "");
                    }
                    if (txt.contains(printer.resetStr)) {
                        txt = txt.replace(printer.resetStr, "");
                    }
                    if (txt.contains(printer.resetTag)) {
                        txt = txt.replace(printer.resetTag, "");
                    }
                    int width = StringUtil.measureContentWidth(txt, false, printer);
                    for (int i = 0; i < width; i++) {
                        emptyLineBuilder.append(' ');
                    }
                    // Splits the name into pieces up to nameWidth plus nameOffset wide, so the
                    // first line can also use the borrowed spaces.
                    List<String> splitLines = printUtil.splitTextNoStyle(productName, nameWidth + nameOffset);
                    for (int i = 0; i < splitLines.size(); i++) {
                        if (i == 0) {
                            if (nameOffset > 0) {
                                StringBuilder emptyLineBuilder2 = new StringBuilder();
                                emptyLineBuilder2.append("#{商品名称}");
                                for (int j = 0; j < nameOffset; j++) {
                                    emptyLineBuilder2.append(' ');
                                }
                                AppLog.errorLog("zyx", "====" + emptyLineBuilder2 + "====");
                                // Removing the placeholder together with nameOffset trailing
                                // spaces lets the first piece, padded to nameWidth, take the place
                                // of that extra space.
                                line = line.replace(emptyLineBuilder2.toString(), StringUtil.flushLeft(nameWidth, splitLines.get(i), printer));
                            } else {
                                line = line.replace("#{商品名称}", StringUtil.flushLeft(nameWidth, splitLines.get(i), printer));
                            }
                            productsBuilder.append(line + printer.newlineStr);
                            // The pieces were already written to the builder, so clearing
                            // productStr stops the append after the loop from repeating the item.
                            productStr = "";
                        } else {
                            // Continuation lines keep the double-width or double-height style of
                            // their source line, and are padded to two columns less than the full
                            // width.
                            if (StringUtil.isStringNotNull(printer.widthDoubleStr) && line.contains(printer.widthDoubleStr)) {
                                String doubleStr = printer.widthDoubleStr + splitLines.get(i) + printer.resetStr;
                                productsBuilder.append(emptyLineBuilder.toString() + StringUtil.flushLeft(maxLineLen - 2, doubleStr, printer) + printer.newlineStr);
                            } else if (StringUtil.isStringNotNull(printer.heightDoubleStr) && line.contains(printer.heightDoubleStr)) {
                                String doubleStr = printer.heightDoubleStr + splitLines.get(i) + printer.resetTag;
                                productsBuilder.append(emptyLineBuilder.toString() + StringUtil.flushLeft(maxLineLen - 2, doubleStr, printer) + printer.newlineStr);
                            } else {
                                //---留2个空格
                                productsBuilder.append(emptyLineBuilder.toString() + StringUtil.flushLeft(maxLineLen - 2, splitLines.get(i), printer) + printer.newlineStr);
                            }
                        }
                    }
                } else {
                    productsBuilder.append(line + printer.newlineStr);
                }
            }
        }

        productsBuilder.append(productStr);

        // 添加商品属性 品名(属性)
        if (!StringUtil.isBlank(productItem.getAttributeName())) {
            productsBuilder.append("(" + productItem.getAttributeName() + ")" + printer.newlineStr);
        }
    }

    /**
     * Fills prepaid-card placeholders. A block that starts with `#item-预付卡` and ends at the next
     * `#item` is repeated once per card, and it is removed entirely when there are no cards.
     * Without that block, only the single balance placeholder is filled.
     */
    private String fillPrepaidCards(String printStr) {
        List<H5PrintContent.PrepaidCard> prepaidCards = printContent.getPrepaidCardCosts();
        if (printStr.contains("#item-预付卡")) {
            String turnTemplate = "";
            int start = printStr.indexOf("#item-预付卡");
            String totalStr = printStr.substring(start, printStr.length());
            // Searching from offset 1 skips the `#item` at the start of the opening tag and finds
            // the closing tag. If there is none, indexOf returns -1, so end becomes start-1 and
            // the template is left unchanged.
            int end = start + totalStr.indexOf("#item", 1);
            if (end > start) {
                // end+5 includes the five-character closing `#item`, so the replaced span covers
                // both tags.
                String itemPrepaidTemplateStr = printStr.substring(start, end + 5);
                AppLog.printLong("wqt---->itemPrepaidTemplateStr=" + itemPrepaidTemplateStr);
                if (ListUtil.isNotEmpty(prepaidCards)) {
                    String prepaidFormat = itemPrepaidTemplateStr;
                    for (H5PrintContent.PrepaidCard prepaidCard : prepaidCards) {
                        turnTemplate += prepaidFormat
                                .replace("#item-预付卡\n", "")
                                .replace("#item-预付卡", "")
                                .replace("#{预付卡卡号}", prepaidCard.getCardNumber() + "")
                                .replace("#{预付卡余额}", DecimalUtil.format(prepaidCard.getBalance()) + "")
                                .replace("#{预付卡消费}", prepaidCard.getAmount() + "")
                                .replace("#item\n", "")
                                .replace("#item", "");
                    }
                }
                printStr = printStr.replace(itemPrepaidTemplateStr, turnTemplate);
            }
        } else {
            if (ListUtil.isNotEmpty(prepaidCards)) {
                BigDecimal balanceDecimal = BigDecimal.ZERO;
                for (H5PrintContent.PrepaidCard prepaidCard : prepaidCards) {
                    // Only the first card with a positive balance is shown. If every balance is
                    // zero or less, the placeholder shows zero, formatted by DecimalUtil.
                    if (BigDecimal.ZERO.compareTo(prepaidCard.getBalance()) < 0) {
                        balanceDecimal = prepaidCard.getBalance();
                        break;
                    }
                }
                printStr = printStr.replace("#{预付卡余额}", DecimalUtil.format(balanceDecimal) + "");
            } else {
                //---防止打印模板里没有处理把占位符也打印出来
                printStr = printStr.replace("#{预付卡余额}", getResourceString(R.string.null_str));
            }
        }
        return printStr;
    }

}
