/*
 * Fills a single-product label template. It substitutes the shop name, the scale barcode, the
 * total price, the spec, the quantity with unit and the supply assist fields, then runs the
 * inherited common, remark, product and sdkProduct replacements in sequence, each on the previous
 * result. The result is stripped of print marks and followed by a "finish" marker. getPrintCnt and
 * getWeightSubTotalStr both read the same product, which must be set.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.WeightUtil;
import cn.valririo.www.vo.SdkProduct;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class ProductLabelContent extends ProductLabelTemplate {
    private String template;
    private Product product;
    private String shopName;
    private String allocationNumber;
    private BigDecimal packageWeight;

    /**
     * The requested unit name, requested quantity and sorting assist quantity are read only by
     * replaceAssistFields.
     */
    private String originalRequestProductUnitName;
    private BigDecimal originalRequestQuantity;

    private BigDecimal sortingAssistQty;

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        List<String> result = new LinkedList<>();

        String templateCopy = template;
        if (templateCopy.contains("#{店名}")) {
            String companyName;
            companyName = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getCompany();

            templateCopy = templateCopy.replace("#{店名}", TextUtils.isEmpty(shopName) ? companyName : shopName);
        }

        // The barcode is built once, only when any of the three placeholder spellings occurs, and
        // all three receive the same value.
        if (template.contains("#{预包装条形码}") || template.contains("#{称重条形码}") || template.contains("#{电子秤条码}")) {
            String barcode = WeightUtil.wrapScaleTag(WeightUtil.buildWeightBarcode(product, AppConfig.scaleBarcodeType));
            templateCopy = templateCopy.replace("#{预包装条形码}", barcode)
                    .replace("#{称重条形码}", barcode)
                    .replace("#{电子秤条码}", barcode);
        }

        // Computed unconditionally from the original amount, scaled to AppConfig.amountScale, and
        // shared by the three total placeholders.
        String moneyStr = DecimalUtil.formatMoney(ShoppingCart.scaleDecimal(AppConfig.amountScale, product.getOriginalAmount()));
        if (template.contains("#{总额}")) {
            templateCopy = templateCopy.replace("#{总额}", moneyStr);
        }

        if (template.contains("#{总价}")) {
            templateCopy = templateCopy.replace("#{总价}", moneyStr);
        }

        if (template.contains("#{总售价}")) {
            templateCopy = templateCopy.replace("#{总售价}", moneyStr);
        }

        if (template.contains("#{规格}")) {
            if (product != null) {
                // A null attribute6 prints as empty.
                templateCopy = templateCopy.replace("#{规格}", product.getSdkProduct().getAttribute6() == null ? "" : product.getSdkProduct().getAttribute6());
            }
        }

        if (template.contains("#{重量}")) {
            String attr = "";
            if (product != null) {
                final SdkProduct sdkProduct = product.getSdkProduct();
                // A unit name is appended only for a counted product whose base unit has a sync
                // unit; otherwise the quantity prints bare.
                attr = sdkProduct.isCounting() && sdkProduct.getBaseUnit() != null && sdkProduct.getBaseUnit().getSyncProductUnit() != null ? sdkProduct.getBaseUnit().getSyncProductUnit().getName() : "";
            }

            templateCopy = templateCopy.replace("#{重量}", CommonUtilKt.qtyToString(product) + attr);
        }

        // The assist fields are filled first, and commonReplace then works on that result.
        templateCopy = commonReplace(
                replaceAssistFields(templateCopy));

        templateCopy = replaceRemark(templateCopy);
        templateCopy = productReplace(product, templateCopy);
        templateCopy = sdkProductReplace(product.getSdkProduct(), templateCopy);

        result.add(stripPrintMarks(templateCopy));
        result.add("finish");

        return result;
    }

    @Override
    protected String getWeightSubTotalStr(Product product) {
        return DecimalUtil.formatAmount(ShoppingCart.scaleDecimal(AppConfig.amountScale, product.getAmount()));
    }

    /**
     * 供货定制模版字段
     *
     * @param templateCopy 模版
     */
    private String replaceAssistFields(String templateCopy) {
        // Each check tests the unmodified template, and a null value prints as empty.
        if (template.contains("#{辅助单位}")) {
            templateCopy = templateCopy.replace("#{辅助单位}", TextUtils.isEmpty(originalRequestProductUnitName) ? "" : originalRequestProductUnitName);
        }

        if (template.contains("#{辅助单位数量}")) {
            templateCopy = templateCopy.replace("#{辅助单位数量}", originalRequestQuantity != null ? DecimalUtil.formatNumber(originalRequestQuantity) : "");
        }

        if (template.contains("#{辅助分拣数量}")) {
            templateCopy = templateCopy.replace("#{辅助分拣数量}", sortingAssistQty != null ? DecimalUtil.formatNumber(sortingAssistQty) : "");
        }

        // The number and box-number placeholders both receive allocationNumber.
        if (template.contains("#{编号}")) {
            templateCopy = templateCopy.replace("#{编号}", allocationNumber == null ? "" : allocationNumber);
        }

        if (template.contains("#{箱号}")) {
            templateCopy = templateCopy.replace("#{箱号}", allocationNumber == null ? "" : allocationNumber);
        }

        if (template.contains("#{员工工号}")) {
            // RamStatic.cashierData must hold a logged-in cashier whenever an employee placeholder
            // is present.
            templateCopy = templateCopy.replace("#{员工工号}", RamStatic.cashierData.getLoginCashier().getJobNumber());
        }

        if (template.contains("#{员工名称}")) {
            templateCopy = templateCopy.replace("#{员工名称}", RamStatic.cashierData.getLoginCashier().getName());
        }

        if (template.contains("#{包装重量}")) {
            templateCopy = templateCopy.replace("#{包装重量}", packageWeight != null ? DecimalUtil.formatNumber(packageWeight) : "");
        }
        return templateCopy;
    }

    @Override
    public int getPrintCnt() {
        return product.getPrintCnt();
    }
}
