/*
 * Turns one label product into printer lines by filling a stored label template. prepare reads the
 * template and the label size from the global label spec. toPrintStrings then stores the printer
 * and, when a template was found, runs buildLabelLines. That method substitutes each placeholder
 * group in a fixed order, splits the text into lines and appends a "finish" marker. When
 * repeatPerCopy is set, the finished block is appended again until the print count is reached;
 * prepare must run first, since otherwise template stays null and toPrintStrings returns null.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ProductAttributeClothingDao;
import cn.valririo.www.db.ProductTagMappingDao;
import cn.valririo.www.mo.LabelPrintProduct;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.LabelSizeUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttributeForClothing;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 按标签模板生成打印内容
 */
public class LabelTemplateReceipt extends ProductLabelTemplate {

    /**
     * Product to print, with its print count and production details, read by buildLabelLines and
     * replaceProductionInfo.
     */
    private LabelPrintProduct labelProduct;
    private String template;
    /**
     * When true, the whole label block is emitted getPrintNum times; when false, it is emitted
     * once.
     */
    private boolean repeatPerCopy;
    /**
     * Shop name printed in place of the logged-in user's company; it is ignored when empty.
     */
    private String shopNameOverride;

    public LabelTemplateReceipt(LabelPrintProduct labelProduct, boolean repeatPerCopy, String shopNameOverride) {
        this.labelProduct = labelProduct;
        this.repeatPerCopy = repeatPerCopy;
        this.shopNameOverride = shopNameOverride;
    }

    @Override
    public void prepare() {
        // With no label spec, template and the label size stay unset, and toPrintStrings later
        // returns null.
        if (AppSettings.labelSpec != null) {
            // Spec type 10000 takes the JSON template and switches printType to 1, but only when
            // that JSON is not blank. Any other type uses the plain template and leaves printType
            // as it was.
            if (AppSettings.labelSpec.getSpecType() == 10000) {
                template = AppSettings.labelSpec.getTemplateJson();
                if (!StringUtil.isBlank(template)) {
                    printType = 1;
                }
            } else {
                template = AppSettings.labelSpec.getTemplate();
            }
            // Non-breaking spaces are stripped from whichever template was chosen, so every later
            // replace and split works on the cleaned text.
            template = CommonUtilKt.removeNbsp(template);

            // Width is element 0 and height is element 1 of the array returned for the same spec.
            int[] labelSize = LabelSizeUtil.getLabelSize(AppSettings.labelSpec);
            this.labelWidth = labelSize[0];
            this.labelHeight = labelSize[1];
        }
    }

    @Override
    public List<String> toPrintStrings(BasePrinter basePrinter) {
        this.printer = basePrinter;


        if (template != null) {
            // The lines are copied into a fresh ArrayList before they are returned.
            return new ArrayList<>(buildLabelLines());
        }

        return null;
    }

    /**
     * Builds one label's lines: either the whole substituted template as a single entry (printType
     * 1) or its non-empty lines, followed by "finish". Returns an empty list when labelProduct or
     * its product is null.
     */
    private List<String> buildLabelLines() {
        List<String> result = new ArrayList<>();

        if (labelProduct != null) {
            Product p = labelProduct.getProduct();
            if (p != null) {
                // Each replace returns a new string, so the field template keeps its placeholders
                // and the label can be built again.
                String template1 = template;
                // The shop-name token is replaced first. The override wins when it is non-empty,
                // then the logged-in user's company, then an empty string when no user is set.
                if (template1.contains("#{\u5e97\u540d}")) {
                    String company = RamStatic.sdkUser == null ? "" : RamStatic.sdkUser.getCompany();
                    template1 = template1.replace("#{\u5e97\u540d}", TextUtils.isEmpty(shopNameOverride) ? company : shopNameOverride);
                }

                List<String> resultSub = new LinkedList<>();

                SdkProduct sdkProduct = p.getSdkProduct();
                BigDecimal price = sdkProduct.getSellPrice();
                // The product's amount is overwritten with its sell price before any product-level
                // substitution runs on p.
                p.setAmount(price);

                // The order is common fields, production info, remark, product, SDK product,
                // customer price with no customer, clothing attributes and address;
                // stripPrintMarks runs last, on the fully substituted text.
                template1 = commonReplace(template1);
                template1 = replaceProductionInfo(template1);

                template1 = replaceRemark(template1);
                template1 = productReplace(p, template1);

                template1 = sdkProductReplace(sdkProduct, template1);
                template1 = sdkCustomerProductPriceReplace(null, sdkProduct, template1);
                template1 = replaceAttributePlaceholders(template1, sdkProduct);
                template1 = userAddressReplaceLabel(template1);
                template1 = stripPrintMarks(template1);

                // For printType 1 the whole text stays one entry. Otherwise it is split on
                // newlines and empty lines are dropped, so "A\n\nB" gives "A" and "B".
                if (printType == 1) {
                    resultSub.add(template1);
                } else {
                    if (template1.contains("\n")) {
                        String[] split = template1.split("\\n");
                        for (String str : split) {
                            if (!TextUtils.isEmpty(str)) {
                                resultSub.add(str);
                            }
                        }
                    } else {
                        resultSub.add(template1);
                    }
                }

                //由于不是同样的标签, 所以打印完一个打印结束Finish
                resultSub.add("finish");
                result.addAll(resultSub);

                //同样的标签重复打印
                if (repeatPerCopy) {
                    // The loop starts at 1 because the first copy is already in result. A print
                    // count of 3 appends the block twice more, giving three blocks that each end
                    // in "finish"; a count of 0 or 1 adds nothing.
                    int size = labelProduct.getPrintNum();
                    for (int i = 1; i < size; i++) {
                        List<String> cp = new LinkedList<>();
                        // Each repeat copies every entry of resultSub, including its trailing
                        // "finish".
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
     * 仅针对打印 生产信息
     */
    private String replaceProductionInfo(String template1) {
        // Fills the four production-info tokens from labelProduct; a null value becomes an empty
        // string, so its token disappears from the label.
        String createdDatetime = labelProduct.getCreatedDatetime();
        String shelfLife = labelProduct.getShelfLife();
        String effectiveTime = labelProduct.getEffectiveTime();
        String producerName = labelProduct.getProducerName();
        template1 = template1.replace("#{\u5236\u4f5c\u65f6\u95f4}", createdDatetime == null ? "" : createdDatetime);
        template1 = template1.replace("#{\u534a\u6210\u54c1\u4fdd\u8d28\u671f}", shelfLife == null ? "" : shelfLife);
        template1 = template1.replace("#{\u6709\u6548\u65f6\u95f4}", effectiveTime == null ? "" : effectiveTime);
        template1 = template1.replace("#{\u5236\u4f5c\u4eba}", producerName == null ? "" : producerName);
        return template1;
    }

    /**
     * 替换服装属性
     */
    private String replaceAttributePlaceholders(String template1, SdkProduct sdkProduct) {
        // Fills six tag tokens by looking up the product uid together with each ClothingAttribute
        // id.
        ProductTagMappingDao tagMappingDao = ProductTagMappingDao.getInstance();
        template1 = template1.replace("#{\u5e74\u4efd}", tagMappingDao.getTagName(sdkProduct.getUid(), ClothingAttribute.year.getValue()));
        template1 = template1.replace("#{\u6027\u522b}", tagMappingDao.getTagName(sdkProduct.getUid(), ClothingAttribute.sex.getValue()));
        template1 = template1.replace("#{\u5b63\u8282}", tagMappingDao.getTagName(sdkProduct.getUid(), ClothingAttribute.season.getValue()));
        template1 = template1.replace("#{\u6b3e\u5f0f}", tagMappingDao.getTagName(sdkProduct.getUid(), ClothingAttribute.style.getValue()));
        template1 = template1.replace("#{\u7cfb\u5217}", tagMappingDao.getTagName(sdkProduct.getUid(), ClothingAttribute.series.getValue()));
        template1 = template1.replace("#{\u6750\u8d28}", tagMappingDao.getTagName(sdkProduct.getUid(), ClothingAttribute.texture.getValue()));

        // Five clothing-detail tokens are then filled from the product's clothing-attribute rows;
        // with no row, all five are replaced with empty strings so none reaches the printer.
        ProductAttributeClothingDao clothingDao = ProductAttributeClothingDao.getInstance();
        ArrayList<SdkProductAttributeForClothing> sdkProductAttributeForClothings = clothingDao
                .queryClothing("productUid=?", new String[]{sdkProduct.getUid() + ""});
        if (ListUtil.isNotEmpty(sdkProductAttributeForClothings)) {
            // When several rows match, only the first one is used.
            SdkProductAttributeForClothing sdkProductAttributeForClothing = sdkProductAttributeForClothings.get(0);
            String material = sdkProductAttributeForClothing.getMaterial();
            template1 = template1.replace("#{\u9762\u6599\u6210\u5206}", TextUtils.isEmpty(material) ? "" : material);
            String originalPlace = sdkProductAttributeForClothing.getOriginalPlace();
            template1 = template1.replace("#{\u4ea7\u5730}", TextUtils.isEmpty(originalPlace) ? "" : originalPlace);
            String safetyCategory = sdkProductAttributeForClothing.getSTC();
            template1 = template1.replace("#{\u5b89\u5168\u6280\u672f\u7c7b\u522b}", TextUtils.isEmpty(safetyCategory) ? "" : safetyCategory);
            String performStandard = sdkProductAttributeForClothing.getPerformStandard();
            template1 = template1.replace("#{\u6267\u884c\u6807\u51c6}", TextUtils.isEmpty(performStandard) ? "" : performStandard);
            BigDecimal tagPrice = sdkProductAttributeForClothing.getTagPrice();
            // The tag price is formatted with DecimalUtil; a null price prints nothing.
            template1 = template1.replace("#{\u540a\u724c\u4ef7}", tagPrice == null ? "" : DecimalUtil.format(tagPrice));
        } else {
            template1 = template1.replace("#{\u9762\u6599\u6210\u5206}", "");
            template1 = template1.replace("#{\u4ea7\u5730}", "");
            template1 = template1.replace("#{\u5b89\u5168\u6280\u672f\u7c7b\u522b}", "");
            template1 = template1.replace("#{\u6267\u884c\u6807\u51c6}", "");
            template1 = template1.replace("#{\u540a\u724c\u4ef7}", "");
        }
        return template1;
    }

    /**
     * Maps each clothing attribute to the integer id that is passed to getTagName together with
     * the product uid.
     */
    public enum ClothingAttribute {
        year(10008),
        sex(10009),
        season(10005),
        style(10004),
        series(10010),
        texture(10003);

        private int value;

        private ClothingAttribute(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so setValue changes the id for every later
         * lookup in the process.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }
}
