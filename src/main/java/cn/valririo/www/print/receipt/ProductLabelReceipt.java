/*
 * Builds text lines for product labels, one block per product, chosen by a set of on/off field
 * flags. buildPrintLines sets the printer and a ReceiptFormatter, then calls buildProductLines
 * with the inherited maxLineLen. Company lines are worked out once and placed at the top of every
 * product's block. Each block ends with "finish" and, when no fixed quantity is set, is repeated
 * by the product's quantity; buildProductLines reads printer and printUtil, so those must be set
 * before it is called.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductUnit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProductLabelReceipt extends ProductLabelTemplate {

    /**
     * When set, this value is printed as the quantity line on every label, and repeating by
     * product quantity is switched off.
     */
    private BigDecimal fixedQuantity;
    private List<Product> products;
    /**
     * One flag per optional field, indexes 0 to 10, in the order they are checked in
     * buildProductLines; all of them are read once any product is present.
     */
    private boolean[] fieldFlags;
    /**
     * Extra line added to each label just before "finish".
     */
    private String extraLine;

    @Override
    public List toPrintStrings(BasePrinter basePrinter) {
        return buildPrintLines(basePrinter);
    }

    /**
     * needPrintLineCount is the line width used to center the company name and to wrap the remark.
     * Returns an empty list when products is null or empty.
     */
    public List<String> buildProductLines(int needPrintLineCount) {
        List<String> result = new LinkedList();
        List<String> companyLines = new LinkedList();

        if (fieldFlags[0]) {
            String company = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getCompany();
            if (company != null && !company.equals("")) {
                // Width is measured by StringUtil.getWidth for this printer, not by character
                // count.
                int companyLen = StringUtil.getWidth(company, printer);
                // A company name wider than the line is wrapped without centering. Otherwise it is
                // padded on the left; for example, width 32 and company width 10 give (32 - 10) /
                // 2 = 11 spaces.
                if (companyLen > needPrintLineCount) {
                    companyLines.addAll(printUtil.splitTextNoStyle(company, needPrintLineCount));
                } else {
                    int realCompanyLineSpanCount = (needPrintLineCount - companyLen) / 2;
                    StringBuffer spaceBuff = new StringBuffer(needPrintLineCount);
                    for (int ci = 0; ci < realCompanyLineSpanCount; ci++) {
                        spaceBuff.append(" ");
                    }
                    spaceBuff.append(company);
                    companyLines.add(spaceBuff.toString());
                }
            }
        }

        AppLog.printLong("KKKKKKK");

        if (products != null && products.size() > 0) {
            AppLog.printLong("KKKKKKK Products = " + products);

            int count = products.size();
            for (int pi = 0; pi < count; pi++) {
                Product product = products.get(pi);
                List<String> resultSub = new LinkedList();

                SdkProduct sdkProduct = product.getSdkProduct();

                //公司
                resultSub.addAll(companyLines);

                if (fieldFlags[1]) {
                    //名称
                    resultSub.add(getResourceString(R.string.table_receipt_name) + " " + sdkProduct.getName());
                }
                // The sell price is rounded to two places half-up, so 12.345 prints as 12.35.
                if (fieldFlags[2]) {
                    //价格
                    resultSub.add(getResourceString(R.string.table_receipt_price) + " " + sdkProduct.getSellPrice().setScale(2, RoundingMode.HALF_UP));
                }
                if (fixedQuantity != null) {
                    // 数量
                    resultSub.add(getResourceString(R.string.qty) + " " + fixedQuantity);
                }
                if (fieldFlags[3]) {
                    //条码
                    resultSub.add(getResourceString(R.string.barcode) + " " + sdkProduct.getBarcode());
                }
                // Emits a BR###...### marker line carrying the barcode instead of a labelled text
                // line.
                if (fieldFlags[4]) {
                    //条码图
                    resultSub.add("BR###" + sdkProduct.getBarcode() + "###");
                }
                if (fieldFlags[5]) {
                    //属性
                    String attribute1 = sdkProduct.getAttribute1();
                    String attribute2 = sdkProduct.getAttribute2();

                    // The values "y" and "n", in any case, are treated as absent. So the pair
                    // "Red","N" prints just "Red", and "Y","n" prints nothing.
                    if (attribute1 != null && (attribute1.equalsIgnoreCase("y") || attribute1.equalsIgnoreCase("n"))) {
                        attribute1 = null;
                    }

                    if (attribute2 != null && (attribute2.equalsIgnoreCase("y") || attribute2.equalsIgnoreCase("n"))) {
                        attribute2 = null;
                    }

                    // The remaining attributes are joined with a comma only when both are present.
                    StringBuilder buff = new StringBuilder(10);
                    if (StringUtil.isBlank(attribute1) && StringUtil.isBlank(attribute2)) {
                    } else {
                        boolean attr1Append = false;
                        if (!StringUtil.isBlank(attribute1)) {
                            attr1Append = true;
                            buff.append(attribute1);
                        }

                        if (!StringUtil.isBlank(attribute2)) {
                            if (attr1Append) {
                                buff.append(",");
                            }
                            buff.append(attribute2);
                        }
                    }

                    if (buff.length() > 0) {
                        String prop = buff.toString();
                        resultSub.add(prop);
                    }

                }
                // In sale mode 9, a product unit name on the Product wins and prints as "1" plus
                // that name. Otherwise, and in every other mode, the base unit prints its exchange
                // quantity plus its unit name; nothing prints when there is no base unit.
                if (fieldFlags[6]) {
                    //单位
                    if (RamStatic.shoppingCart.saleMode == 9) {
                        if (product.getProductUnitName() != null) {
                            resultSub.add(getResourceString(R.string.unit) + " 1" + product.getProductUnitName());
                        } else {
                            SdkProductUnit baseUnit = sdkProduct.getBaseUnit();
                            if (baseUnit != null) {
                                resultSub.add(getResourceString(R.string.unit) + " " + DecimalUtil.format(baseUnit.getExchangeQuantity()) + baseUnit.getSyncProductUnit().getName());
                            }
                        }
                    } else {
                        SdkProductUnit baseUnit = sdkProduct.getBaseUnit();
                        if (baseUnit != null) {
                            resultSub.add(getResourceString(R.string.unit) + " " + DecimalUtil.format(baseUnit.getExchangeQuantity()) + baseUnit.getSyncProductUnit().getName());
                        }
                    }
                }
                if (fieldFlags[7]) {
                    //日期
                    resultSub.add(getResourceString(R.string.time_str) + " " + DateUtil.getNowDateTimeStr());
                }
                // The shelf-life line is added only for a positive value.
                if (fieldFlags[8]) {
                    //保质期
                    int shelfLife = sdkProduct.getShelfLife();
                    if (shelfLife > 0) {
                        ManagerApp managerApp = ManagerApp.getInstance();
                        resultSub.add(managerApp.getString(R.string.shelf_life, shelfLife));
                    }
                }
                // The member price prints only when it is present and not zero; compareTo also
                // treats 0.00 as zero.
                if (fieldFlags[9]) {
                    //会员价格
                    BigDecimal customerPrice = sdkProduct.getCustomerPrice();
                    if (customerPrice != null && customerPrice.compareTo(BigDecimal.ZERO) != 0) {
                        resultSub.add(ManagerApp.getInstance().getString(R.string.customer_price) + " " + DecimalUtil.format(customerPrice));
                    }
                }
                if (fieldFlags[10]) {
                    //备注
                    String remark = sdkProduct.getDescription();
                    remark = getResourceString(R.string.remark) + " " + (StringUtil.isBlank(remark) ? getResourceString(R.string.null_str) : remark);
                    // The remark, or the null_str text when it is blank, is wrapped to the line
                    // width and can span several lines.
                    List<String> rlines = printUtil.splitTextNoStyle(remark, needPrintLineCount);
                    resultSub.addAll(rlines);
                }

                if (StringUtil.isStringNotNull(extraLine)) {
                    resultSub.add(extraLine);
                }

                resultSub.add("finish");
                result.addAll(resultSub);

                // A quantity of 3 gives 2 extra blocks, 3 in all. A quantity of 2.7 truncates to 2
                // and gives one extra block, and 0 or 1 gives none.
                if (fixedQuantity == null) {
                    // 数量为空时额外重复一次
                    int repeatCount = product.getQty() == null ? 1 : product.getQty().intValue() - 1;

                    for (int i = 0; i < repeatCount; i++) {
                        List<String> cp = new LinkedList();
                        // Each repeat copies all of resultSub, "finish" included.
                        for (String repeatItem : resultSub) {
                            cp.add(repeatItem);

                            if (cp.equals("finish")) {
                                break;
                            }
                        }

                        result.addAll(cp);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Synchronized because it reassigns the printer and printUtil fields that buildProductLines
     * reads; the output width comes from the inherited maxLineLen.
     */
    public synchronized ArrayList<String> buildPrintLines(BasePrinter basePrinter) {
        printer = basePrinter;
        printUtil = new ReceiptFormatter(basePrinter);

        ArrayList<String> printLines = new ArrayList<>();

        printLines.addAll(buildProductLines(maxLineLen));

        return printLines;
    }

}
