/*
 * Builds price-label print data for one product from the label template held in AppSettings. For
 * spec type 10001, toPrintStrings runs the template text through a chain of placeholder
 * substitutions: quantity, unit and prices, the inherited common and web-order steps, the remark,
 * optional fresh-weighing prices, then product and SDK-product fields. It returns that text plus a
 * trailing "finish" entry. For any other spec type, it parses the template JSON into
 * PriceLabelPrintItem objects, fills each one's text by its key, keeps them for getPriceLabelItems
 * and returns null. The overridden getters pass label gap, reverse printing and bottom-line
 * options straight from AppSettings.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.db.ProductBrandDao;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkProductBrand;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.LabelSizeUtil;
import cn.valririo.www.util.WeightUtil;
import cn.valririo.www.vo.PriceLabelPrintItem;
import cn.valririo.www.vo.SdkProduct;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * 面签标签
 */

public class PriceLabelTemplate extends ProductLabelTemplate {
    /**
     * product supplies quantity, unit name and special price, and sdkProduct supplies name,
     * prices, barcode and attributes; both are dereferenced without null checks, so both must be
     * set for rendering.
     */
    private Product product;
    private SdkProduct sdkProduct;
    /**
     * Set only by fillItemsFromJson, so it stays null until a non-10001 template is rendered and
     * is replaced, not merged, on each such render.
     */
    private List<PriceLabelPrintItem> priceLabelItems;

    public PriceLabelTemplate(Product product, SdkProduct sdkProduct) {
        this.product = product;
        this.sdkProduct = sdkProduct;
    }

    /**
     * Returns null when no label template is configured or its spec type is not 10001; in the
     * latter case the filled items are reachable through getPriceLabelItems.
     */
    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        if (AppSettings.labelTemplate != null) {
            // Width is taken from index 0 and height from index 1, and both are stored in
            // inherited fields before the branch, so both render modes see the template size.
            int[] labelSize = LabelSizeUtil.getLabelSize(AppSettings.labelTemplate);
            this.labelWidth = labelSize[0];
            this.labelHeight = labelSize[1];

            String templateStr = AppSettings.labelTemplate.getTemplateJson();
            // spec type 10001 renders the whole template as a single print string
            if (AppSettings.labelTemplate.getSpecType() == 10001) {
                // printType is an inherited field set to 1 only on this path; the JSON-item path
                // leaves it unchanged.
                printType = 1;

                List<String> printStrings = new LinkedList<>();
                // Order matters: fillQuantityAndUnit already consumes #{单价}, #{会员价} and
                // #{会员价（多级）}, so the later fillPrices call can only fill tokens still present,
                // such as #{批发价} and #{特价}.
                templateStr = webOrderClear(commonReplace(fillQuantityAndUnit(templateStr)));

                templateStr = replaceRemark(templateStr);

                // The extra price fill runs only when the fresh-weighing industry check passes;
                // otherwise #{批发价} and #{特价} stay as written unless a later replace step handles
                // them.
                if (IndustryChecks.isFreshWeighing()) {
                    templateStr = fillPrices(templateStr);
                }

                templateStr = productReplace(product, templateStr);
                templateStr = sdkProductReplace(sdkProduct, templateStr);

                // stripPrintMarks runs after every substitution, and the result is a two-element
                // list: the finished label text followed by the literal "finish".
                printStrings.add(stripPrintMarks(templateStr));
                printStrings.add("finish");

                return printStrings;
            } else {
                // Here the template text is a JSON array of items rather than placeholder text;
                // parsing fills priceLabelItems as a side effect, and control then falls through
                // to return null.
                fillItemsFromJson(templateStr);
            }
        }

        return null;
    }

    /**
     * Fills the fixed price placeholders with DecimalUtil.formatMoney formatting. For weighing
     * items this does not apply unit scaling.
     */
    private String fillPrices(String templateStr) {
        //普通单价
        templateStr = templateStr.replace("#{单价}", DecimalUtil.formatMoney(sdkProduct.getSellPrice()));

        //会员价
        String customerPrice = DecimalUtil.formatMoney(sdkProduct.getCustomerPrice());
        templateStr = templateStr.replace("#{会员价（多级）}", customerPrice);
        templateStr = templateStr.replace("#{会员价}", customerPrice);

        //批发价
        templateStr = templateStr.replace("#{批发价}", DecimalUtil.formatMoney(sdkProduct.getSellPrice2()));

        //特价
        templateStr = templateStr.replace("#{特价}", DecimalUtil.formatMoney(product.getSpecialPrice()));
        return templateStr;
    }

    /**
     * Quantity is converted with WeightUtil.convertAmount using the product's unit name before
     * formatting. For weighing items, the unit is the configured weight unit when
     * AppSettings.weightUnitId is positive, and otherwise the SDK product's base unit. A null unit
     * becomes an empty string, because String.replace rejects null. #{售价} and #{单价} receive the
     * same text, as do #{会员价} and #{会员价（多级）}.
     */
    private String fillQuantityAndUnit(String templateStr) {
        templateStr = templateStr.replace("#{数量}", DecimalUtil.formatQuantity(WeightUtil.convertAmount(product.getProductUnitName(), product.getQty(), true)));

        String baseUnitName = null;
        if (sdkProduct.isWeighting()) {
            if (AppSettings.weightUnitId > 0) {
                baseUnitName = AppSettings.weightUnitName;
            } else {
                baseUnitName = sdkProduct.getBaseUnitName();
            }
        } else {
            baseUnitName = sdkProduct.getBaseUnitName();
        }

        if (baseUnitName == null) {
            baseUnitName = "";
        }

        templateStr = templateStr.replace("#{单位}", baseUnitName);

        String sellPRice = DecimalUtil.formatMoney(sdkProduct.getSellPrice());
        if (sdkProduct.isWeighting()) {
            // Weighing items print the price scaled to the unit and rounded with roundMoney
            // instead of formatted with formatMoney.
            // The same rule is repeated in fillItemsFromJson for sellPrice and customerPrice.
            sellPRice = DecimalUtil.roundMoney(WeightUtil.scaleByUnit(sdkProduct.getBaseUnitName(), sdkProduct.getSellPrice())).toString();
        }
        templateStr = templateStr.replace("#{售价}", sellPRice);
        templateStr = templateStr.replace("#{单价}", sellPRice);

        String customerPrice = DecimalUtil.formatMoney(sdkProduct.getCustomerPrice());
        // Scaling is keyed on the SDK product's base unit name even when the printed unit came
        // from AppSettings.weightUnitName.
        if (sdkProduct.isWeighting()) {
            customerPrice = DecimalUtil.roundMoney(WeightUtil.scaleByUnit(sdkProduct.getBaseUnitName(), sdkProduct.getCustomerPrice())).toString();
        }
        templateStr = templateStr.replace("#{会员价}", customerPrice);
        templateStr = templateStr.replace("#{会员价（多级）}", customerPrice);
        return templateStr;
    }

    /**
     * Deserialises the template JSON with Gson into a PriceLabelPrintItem list and overwrites each
     * item's text according to its key. Items with a null key, the "custom" key or any unlisted
     * key keep the text they carried in the JSON.
     */
    private void fillItemsFromJson(String specLabelItem) {
        Type listType = new TypeToken<List<PriceLabelPrintItem>>() {
        }.getType();
        priceLabelItems = GsonHelper.getGson().fromJson(specLabelItem, listType);
        for (PriceLabelPrintItem printItem : priceLabelItems) {
            if (printItem.getKey() != null) {
                switch (printItem.getKey()) {
                    // The JSON text acts as a fallback: it is overwritten only when a logged-in
                    // user exists and that user's company name is non-empty.
                    case "storeName": {
                        String companyName = "";
                        if (RamStatic.sdkUser != null) {
                            companyName = RamStatic.sdkUser.getCompany();
                        }

                        if (!TextUtils.isEmpty(companyName)) {
                            printItem.setText(companyName);
                        }
                        break;
                    }
                    case "productName": {
                        String productName = sdkProduct.getName();
                        printItem.setText(productName);
                        break;
                    }
                    // Uses the same unit choice as fillQuantityAndUnit, but a null base unit is
                    // passed through as-is instead of becoming an empty string.
                    case "unit": {
                        if (sdkProduct.isWeighting()) {
                            if (AppSettings.weightUnitId > 0) {
                                printItem.setText(AppSettings.weightUnitName);
                            } else {
                                printItem.setText(sdkProduct.getBaseUnitName());
                            }
                        } else {
                            printItem.setText(sdkProduct.getBaseUnitName());
                        }
                        break;
                    }
                    case "specifications": {
                        printItem.setText(ShoppingCart.getArticleText(sdkProduct));
                        break;
                    }
                    case "barcode": {
                        // Wraps the barcode in markers, so 6901234567890 becomes
                        // BR###6901234567890###.
                        String barcodeText = "BR###" + sdkProduct.getBarcode() + "###";
                        printItem.setText(barcodeText);
                        break;
                    }
                    case "sellPrice": {
                        String sellPRice = DecimalUtil.formatMoney(sdkProduct.getSellPrice());
                        // Weighing items get the unit-scaled, rounded price exactly as in
                        // fillQuantityAndUnit, so both render paths print the same figure.
                        if (sdkProduct.isWeighting()) {
                            sellPRice = DecimalUtil.roundMoney(WeightUtil.scaleByUnit(sdkProduct.getBaseUnitName(), sdkProduct.getSellPrice())).toString();
                        }
                        printItem.setText(sellPRice);
                        break;
                    }
                    case "customerPrice": {
                        String customerPrice = DecimalUtil.formatMoney(sdkProduct.getCustomerPrice());
                        if (sdkProduct.isWeighting()) {
                            customerPrice = DecimalUtil.roundMoney(WeightUtil.scaleByUnit(sdkProduct.getBaseUnitName(), sdkProduct.getCustomerPrice())).toString();
                        }
                        printItem.setText(customerPrice);
                        break;
                    }
                    case "custom":
                        break;
                    case "attr1": {
                        String attr = sdkProduct.getAttribute1();
                        printItem.setText(attr);
                        break;
                    }
                    case "attr2": {
                        String attr = sdkProduct.getAttribute2();
                        printItem.setText(attr);
                        break;
                    }
                    case "attr3": {
                        String attr = sdkProduct.getAttribute3();
                        printItem.setText(attr);
                        break;
                    }
                    case "artNo": {
                        String articleNumber = sdkProduct.getAttribute4();
                        printItem.setText(articleNumber);
                        break;
                    }
                    // The key must match the JSON spelling "printeDate" exactly; the text is the
                    // current date from DateUtil at render time.
                    case "printeDate": {
                        String printeDate = DateUtil.getNowDate();
                        printItem.setText(printeDate);
                        break;
                    }
                    case "shelfLife": {
                        String shelfLife = sdkProduct.getShelfLife() + "";
                        printItem.setText(shelfLife);
                        break;
                    }
                    case "productionDate": {
                        String productionDate = sdkProduct.getProductionDate();
                        printItem.setText(productionDate);
                        break;
                    }
                    case "description": {
                        String description = sdkProduct.getDescription();
                        printItem.setText(description);
                        break;
                    }
                    case "productBrand": {
                        String brandName = "";
                        // A positive brandUid is looked up directly and the first matching brand
                        // wins; a null or non-positive one falls back to the brand linked to the
                        // product uid. If neither lookup finds a brand, the text becomes empty.
                        if (sdkProduct.getBrandUid() != null && sdkProduct.getBrandUid() > 0) {
                            List<SdkProductBrand> sdkProductBrands = ProductBrandDao.getInstance().queryBrands("uid=?", new String[]{sdkProduct.getBrandUid() + ""});
                            if (sdkProductBrands.size() > 0) {
                                brandName = sdkProductBrands.get(0).getName();
                            }
                        } else {
                            SdkProductBrand sdkProductBrand = ProductBrandDao.getInstance().findByProductUid(sdkProduct.getUid());
                            if (sdkProductBrand != null) {
                                brandName = sdkProductBrand.getName();
                            }
                        }

                        printItem.setText(brandName);
                        break;
                    }
                    case "supplier": {
                        String supplier = "";
                        // A missing supplier prints as an empty string instead of keeping the JSON
                        // text.
                        if (sdkProduct.getSdkSupplier() != null) {
                            supplier = sdkProduct.getSdkSupplier().getName();
                        }
                        printItem.setText(supplier);
                        break;
                    }
                    case "specialPrice": {
                        String priceStr = "";
                        BigDecimal bigDecimal = product.getSpecialPrice();
                        // A null special price clears the item text; otherwise it is formatted
                        // with formatMoney without any weighing scaling.
                        if (bigDecimal == null) {
                            printItem.setText("");
                        } else {
                            priceStr = DecimalUtil.formatMoney(bigDecimal).toString();
                            printItem.setText(priceStr);
                        }
                        break;
                    }
                }
            }
        }
    }

    public List<PriceLabelPrintItem> getPriceLabelItems() {
        return priceLabelItems;
    }

    @Override
    public int getLabelGap() {
        return AppSettings.labelGap;
    }

    @Override
    public boolean getReversePrint() {
        return AppSettings.reversePrint;
    }

    @Override
    public boolean getLabelBline() {
        return AppSettings.labelBline;
    }

    @Override
    public int getLabelBlineHeight() {
        return AppSettings.labelBlineHeight;
    }

    /**
     * Fixed at 1, unlike the other label settings here, which are read from AppSettings on each
     * call.
     */
    @Override
    public int getLabelMargin() {
        return 1;
    }

    @Override
    public int getLabelBlineMargin() {
        return AppSettings.labelBlineMargin;
    }
}
