/*
 * Builds the print lines for a list of weighed products. The output is the user's company name
 * centred, then a line with the item count and total amount, then every product's weight barcode
 * joined into a single #QRC{...} entry, and finally a "finish" entry.
 */
package cn.valririo.www.printer;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.print.receipt.ProductLabelTemplate;
import cn.valririo.www.mo.Product;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.WeightUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductListPrinter extends ProductLabelTemplate {
    // 传给打印机的商品列表
    private List<Product> products = new ArrayList<>();

    public void setProducts(List<Product> products) {
        // null becomes an empty list; a non-null list is kept as given, so later changes to it
        // show up in the next render.
        this.products = products == null ? new ArrayList<>() : products;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        List<String> re = new ArrayList<>();
        String strEnter = "\n";
        String spaceThreeChar = "   ";
        String customerCompanyString = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getCompany();
        re.addAll(printUtil.centerLine(customerCompanyString));
        BigDecimal countAmount = BigDecimal.ZERO;
        StringBuilder sb = new StringBuilder();
        // Amounts are summed in BigDecimal, and codes are joined with "\n" with no trailing one.
        // Two products give "c1\nc2".
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            countAmount = countAmount.add(product.getAmount());
            sb.append(WeightUtil.buildWeightBarcode(product, AppSettings.scaleBarcodeType));
            if (i != products.size() - 1) {
                sb.append(strEnter);
            }
        }
        //打印商品数量信息
        re.add(new StringBuilder().append(getResourceString(R.string.count))
                .append(products.size()).append(spaceThreeChar)
                .append(getResourceString(R.string.total_amount_str)).append(DecimalUtil.formatAmount(countAmount)).toString());
        // With no products this is "#QRC{}" and the count line shows 0 with a zero total.
        re.add("#QRC{" + sb + "}    ");
        re.add("finish");
        return re;
    }
}
