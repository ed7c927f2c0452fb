/*
 * Fills a label template for one product and returns it as a single string followed by a "finish"
 * entry. toPrintStrings reads the template, product, sdkProduct and shopNameOverride fields. It
 * replaces shop, barcode, price, quantity, unit, special-price and member-price placeholders,
 * converting weighted quantities and prices by unit settings. The inherited common, remark,
 * product and sdkProduct replacers run after that, and stripPrintMarks runs last. Placeholder
 * checks test the untouched template, while replacements build up in replaceTicketStr.
 */
package cn.valririo.www.print.receipt;

import android.os.Build;
import android.text.TextUtils;

import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.WeightUtil;
import cn.valririo.www.vo.SdkProduct;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * 标签打印
 */
public class ProductLabelPrinter extends ProductLabelTemplate {

    private String template;
    private Product product;
    private SdkProduct sdkProduct;
    private String shopNameOverride;

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        List<String> printContent = new LinkedList<>();
        String replaceTicketStr = template;

        // A non-empty override wins; otherwise the logged-in user's company is used, or empty when
        // there is no user.
        if (replaceTicketStr.contains("#{店名}")) {
            String shopName = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getCompany();
            replaceTicketStr = replaceTicketStr.replace("#{店名}", TextUtils.isEmpty(shopNameOverride) ? shopName : shopNameOverride);
        }

        // The barcode is built once and the same value fills all three barcode placeholders.
        if (template.contains("#{预包装条形码}") || template.contains("#{称重条形码}") || template.contains("#{电子秤条码}")) {
            String weightBarcode = WeightUtil.buildWeightBarcode(product, AppSettings.scaleBarcodeType);
            weightBarcode = WeightUtil.wrapScaleTag(weightBarcode);

            replaceTicketStr = replaceTicketStr.replace("#{预包装条形码}", weightBarcode)
                    .replace("#{称重条形码}", weightBarcode)
                    .replace("#{电子秤条码}", weightBarcode);
        }

        // Based on the product's original amount scaled to priceScale; #{总额}, #{总价} and #{总售价} all
        // show this value.
        String productPriceStr = DecimalUtil.formatDecimal(ShoppingCart.scaleDecimal(AppSettings.priceScale, product.getOriginalAmount()));
        BigDecimal specialPrice = product.getSpecialPrice(true);
        BigDecimal quantity = product.getQty();
        // For weighted products with the default-unit setting on, quantity is converted from the
        // base unit to the default unit. That converted quantity feeds the special and member
        // subtotals and #{重量}/#{数量}.
        if (sdkProduct.isWeighting() && AppSettings.isWeightingUseDefaultUnit > 0) {
            quantity = WeightUtil.convertWeightByUnit(sdkProduct.getBaseUnitName(), AppSettings.defaultUnit, quantity);
        }
        String unitPriceStr;
        // With a special price the subtotal is special times quantity; for example, 12 × 0.5 gives
        // 6 at priceScale. Without one it equals the original-amount string.
        if (specialPrice != null) {
            unitPriceStr = DecimalUtil.formatDecimal(ShoppingCart.scaleDecimal(AppSettings.priceScale, specialPrice.multiply(quantity)));
        } else {
            unitPriceStr = productPriceStr;
        }

        if (template.contains("#{总额}")) {
            replaceTicketStr = replaceTicketStr.replace("#{总额}", productPriceStr);
        }
        if (template.contains("#{总价}")) {
            replaceTicketStr = replaceTicketStr.replace("#{总价}", productPriceStr);
        }
        // #{总计} shows the special-price subtotal, unlike the other total placeholders.
        if (template.contains("#{总计}")) {
            replaceTicketStr = replaceTicketStr.replace("#{总计}", unitPriceStr);
        }
        if (template.contains("#{总售价}")) {
            replaceTicketStr = replaceTicketStr.replace("#{总售价}", productPriceStr);
        }

        if (template.contains("#{规格}") && product != null) {
            replaceTicketStr = replaceTicketStr.replace("#{规格}", product.getSdkProduct().getAttribute6() == null ? "" : product.getSdkProduct().getAttribute6());
        }

        if (template.contains("#{重量}") || template.contains("#{数量}")) {
            replaceTicketStr = replaceTicketStr.replace("#{重量}", DecimalUtil.formatQuantity(quantity))
                    .replace("#{数量}", DecimalUtil.formatQuantity(quantity));
        }

        String salePrice = DecimalUtil.formatDecimal(sdkProduct.getSellPrice());
        // Weighted sell prices are rescaled by base unit and printed in plain decimal form.
        if (sdkProduct.isWeighting()) {
            salePrice = DecimalUtil.toPlainDecimal(WeightUtil.scaleByUnit(sdkProduct.getBaseUnitName(), sdkProduct.getSellPrice())).toString();
        }

        // Replaced without a contains check; when absent the replace leaves the text as is.
        replaceTicketStr = replaceTicketStr.replace("#{售价}", salePrice).replace("#{单价}", salePrice);

        // 单位
        if (template.contains("#{单位}")) {
            // Weighted products show the default unit only when the default-unit setting is on;
            // all others show the base unit.
            String unitName = sdkProduct.isWeighting() ? (AppSettings.isWeightingUseDefaultUnit > 0 ? AppSettings.defaultUnit : sdkProduct.getBaseUnitName()) : sdkProduct.getBaseUnitName();
            replaceTicketStr = replaceTicketStr.replace("#{单位}", unitName == null ? "" : unitName);
        }

        if (template.contains("#{特价小计}")) {
            replaceTicketStr = replaceTicketStr.replace("#{特价小计}", unitPriceStr);
        }

        if (template.contains("#{特价}")) {
            BigDecimal shownSpecialPrice = specialPrice;
            // Without a special price the discounted price, rescaled by unit, is shown; either way
            // it is prefixed with the currency symbol.
            if (shownSpecialPrice == null) {
                shownSpecialPrice = WeightUtil.scaleByUnit(sdkProduct.getBaseUnitName(), product.getPriceAfterDiscount());
            }
            replaceTicketStr = replaceTicketStr.replace("#{特价}", AppConstants.currencySymbol + DecimalUtil.formatDecimal(shownSpecialPrice));
        }

        // 会员价小计
        BigDecimal customerBasePrice = product.getSdkProduct().getCustomerPrice();
        // Weighted products use the customer price rescaled by base unit, matching how the sell
        // price is shown.
        if (sdkProduct.isWeighting()) {
            customerBasePrice = WeightUtil.scaleByUnit(sdkProduct.getBaseUnitName(), sdkProduct.getCustomerPrice());
        }

        String customerPriceStr = "";
        // The member subtotal is member price times the possibly converted quantity, or empty when
        // there is no member price.
        if (customerBasePrice != null) {
            customerPriceStr = DecimalUtil.formatDecimal(ShoppingCart.scaleDecimal(AppSettings.priceScale, customerBasePrice.multiply(quantity)));
        }
        if (template.contains("#{会员价小计}")) {
            replaceTicketStr = replaceTicketStr.replace("#{会员价小计}", customerPriceStr);
        }
        if (template.contains("#{会员总价}")) {
            replaceTicketStr = replaceTicketStr.replace("#{会员总价}", customerPriceStr);
        }

        if (template.contains("#{会员价}")) {
            replaceTicketStr = replaceTicketStr.replace("#{会员价}", DecimalUtil.formatDecimal(ShoppingCart.scaleDecimal(AppSettings.priceScale, customerBasePrice)));
        }
        if (template.contains("#{设备名称}")) {
            String deviceName = cn.valririo.www.hangorder.AppSettings.getDeviceNameValue();
            deviceName = TextUtils.isEmpty(deviceName) ? Build.DEVICE : deviceName;
            replaceTicketStr = replaceTicketStr.replace("#{设备名称}", deviceName);
        }

        // Shared replacers run after the specific ones above, so any placeholder already replaced
        // here is not seen by them.
        replaceTicketStr = commonReplace(replaceTicketStr);
        replaceTicketStr = replaceRemark(replaceTicketStr);
        replaceTicketStr = productReplace(product, replaceTicketStr);
        replaceTicketStr = sdkProductReplace(product.getSdkProduct(), replaceTicketStr);
        replaceTicketStr = stripPrintMarks(replaceTicketStr);

        printContent.add(replaceTicketStr);
        // A "finish" entry always follows the label text as the second element.
        printContent.add("finish");
        return printContent;
    }

    @Override
    protected String getWeightSubTotalStr(Product product) {
        // The weight subtotal is the product amount scaled to priceScale and formatted as an
        // amount.
        return DecimalUtil.formatAmount(ShoppingCart.scaleDecimal(AppSettings.priceScale, product.getAmount()));
    }
}
