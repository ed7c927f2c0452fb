/*
 * Fills one label template for a list of products at once. It replaces the shop-name placeholder,
 * the item count, the summed amount and a QR code whose content is each product's scale barcode,
 * one per line. Only placeholders found in the template are replaced. The filled text goes through
 * stripPrintMarks and is returned followed by a "finish" marker, so the list always has exactly
 * two entries.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.WeightUtil;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class MultiProductLabelContent extends ProductLabelTemplate {
    private String template;
    private String shopName;
    private List<Product> products;

    public MultiProductLabelContent(String template, String shopName, List<Product> products) {
        this.template = template;
        this.shopName = shopName;
        this.products = products;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        List<String> result = new LinkedList<>();

        String templateCopy = template;
        if (templateCopy.contains("#{店名}")) {
            String companyName;
            // With no logged-in sdkUser the company name is empty, so an empty shopName then
            // yields an empty shop name.
            companyName = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getCompany();

            templateCopy = templateCopy.replace("#{店名}", TextUtils.isEmpty(shopName) ? companyName : shopName);
        }

        BigDecimal totalAmount = BigDecimal.ZERO;
        StringBuilder qrContent = new StringBuilder();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            // An empty product list leaves the total at ZERO and the count at "0", and the QR
            // content empty.
            totalAmount = totalAmount.add(product.getAmount());
            qrContent.append(WeightUtil.buildWeightBarcode(product, AppConfig.scaleBarcodeType));

            // CRLF goes only between barcodes; three products give two separators and no trailing
            // one.
            if (i != products.size() - 1) {
                qrContent.append("\r\n");
            }
        }

        if (template.contains("#{总件数}")) {
            templateCopy = templateCopy.replace("#{总件数}", products.size() + "");
        }

        if (template.contains("#{总金额}")) {
            templateCopy = templateCopy.replace("#{总金额}", DecimalUtil.formatAmount(totalAmount));
        }

        if (template.contains("#{多品一签二维码}")) {
            // The joined barcodes are wrapped as #QRC{...} in place of the placeholder.
            templateCopy = templateCopy.replace("#{多品一签二维码}", new StringBuilder("#QRC{")
                    .append(qrContent)
                    .append("}")
                    .toString());
        }

        result.add(stripPrintMarks(templateCopy));
        result.add("finish");

        return result;
    }
}
