/*
 * Fills the configured label format with product, web-order item, SDK product and ticket values,
 * and supplies label geometry to the print pipeline. The constructor copies width, height, gap and
 * the reverse flag from AppSettings once, so an existing template does not see later settings
 * changes. Both build methods run one fixed order: attribute codes first, then item or product
 * fields, then SDK product fields, then ticket fields, each step working on the previous step's
 * output. replaceRemark, stripPrintMarks and initJob are helpers for subclasses to call while
 * building a label.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.res.R;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.web_order.Item;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ProductLabelTemplate extends PrintTemplate {

    protected int labelWidth;
    protected int labelHeight;
    protected int labelGap;
    protected int labelMargin;
    protected boolean reversePrint;

    public ProductLabelTemplate() {
        labelWidth = AppSettings.labelWidth;
        labelHeight = AppSettings.labelHeight;
        labelGap = AppSettings.labelGap;
        // The margin does not come from settings; every label uses a margin of 1.
        labelMargin = 1;
        reversePrint = AppSettings.reverseLabelPrint;
    }

    @Override
    public int getLabelWidth() {
        return labelWidth;
    }

    @Override
    public int getLabelHeight() {
        return labelHeight;
    }

    @Override
    public int getLabelGap() {
        return labelGap;
    }

    @Override
    public int getLabelMargin() {
        return labelMargin;
    }

    @Override
    public boolean getReversePrint() {
        return reversePrint;
    }

    /**
     * Maps the printer spec type to a byte width and scales it so that 40 bytes gives 24
     * characters. Type 0 gives 24, type 1 gives 30/40*24 + 0.5 = 18.5, truncated to 18, and type 2
     * gives 48. Unknown types keep the 40 default.
     */
    protected void initJob() {
        int byteLen = 40;
        switch (AppSettings.printerSpec.getSpecType()) {
            case 0:
                byteLen = 40;
                break;
            case 1:
                byteLen = 30;
                break;
            case 2:
                byteLen = 80;
                break;
        }
        maxLineLen = (int)(byteLen / 40f * 24 + 0.5);


        AppLog.errorLog("chl", " ============= maxLineLen ==== " + (maxLineLen));
    }

    /**
     * Replaces every "#{尾注}" with the user's label message when userOption is set and the message
     * is non-empty, otherwise with the default resource text. Formats without the token come back
     * unchanged.
     */
    protected String replaceRemark(String labelStr) {
        if (labelStr.contains("#{尾注}")) {
            String defaultMsg = this.getResourceString(R.string.table_receipt_msg);
            String msg = defaultMsg;
            if (RamStatic.userOption != null) {
                String lableStr1 = RamStatic.userOption.getLabelMessage();
                AppLog.printLong("XXXXX lableStr = " + lableStr1);
                if (lableStr1 != null && !lableStr1.equals("")) {
                    msg = lableStr1;
                }
            }
            labelStr = labelStr.replace("#{尾注}", msg);
        }
        return labelStr;
    }


    protected String stripPrintMarks(String labelStr) {
        // Each marker is removed together with its trailing newline first, so a marker on a line
        // of its own leaves no blank line; any leftover bare markers are removed afterwards.
        return labelStr.replace("[%%]\n", "").replace("[%%]", "").replace("[[]]\n", "").replace("[[]]", "");
    }
    public String buildProductText(Product product, Ticket ticket) {
        // No configured label format yields an empty string, not an exception.
        if (AppSettings.labelFormat == null) {
            return "";
        }
        String labelStr = AppSettings.labelFormat;
        String preparedText = applyAttributeCodes(product.getTags(), labelStr);
        preparedText = productReplace(product, preparedText);
        preparedText = sdkProductReplace(product.getSdkProduct(), preparedText);
        preparedText = ticketReplace(ticket, "", preparedText);
        return preparedText;
    }
    public String buildWebOrderItemText(Item item, Ticket ticket) {
        if (AppSettings.labelFormat == null) {
            return "";
        }
        String labelStr = AppSettings.labelFormat;
        // The SDK product is looked up by the item's barcode; when none is found the whole label
        // is skipped by returning an empty string.
        SdkProduct sdkProduct = ProductTable.getInstance().querySingle("barcode=?", new String[]{item.getProductBarcode()});
        if (sdkProduct == null) {
            return "";
        }
        String preparedText = applyAttributeCodes(item.getAttributes(), labelStr);
        preparedText = webOrderItemReplace(item, preparedText);
        preparedText = sdkProductReplace(sdkProduct, preparedText);
        preparedText = ticketReplace(ticket, "", preparedText);
        return preparedText;
    }

    /**
     * Expects the pattern "#{口味编码}" + separator + "#{口味编码}", where the separator is the single
     * character right after the first token. The token is 7 characters long, so index + 7 is that
     * character. A format that ends right after the token makes substring throw.
     */
    private static String applyAttributeCodes(List<? extends SdkProductAttribute> tags, String labelStr) {
        int index = labelStr.indexOf("#{口味编码}");
        if (index > -1) {
            int attributeSplitIndex = index + 7;
            String attributeSplitChar = labelStr.substring(attributeSplitIndex, attributeSplitIndex + 1);
            StringBuilder attributeCodeStr = new StringBuilder(64);
            if (ListUtil.isNotEmpty(tags)) {
                // Sorts the caller's list in place. Attributes in the same package order by their
                // int sort value. Attributes in different packages compare the packages' sort
                // values as strings, with "9999999" for a package missing from
                // RamStatic.productAttributePackages. The comparison is lexicographic, so "10"
                // sorts before "9".
                Collections.sort(tags, new Comparator<SdkProductAttribute>() {
                    @Override
                    public int compare(SdkProductAttribute lhs, SdkProductAttribute rhs) {
                        long lhsPackageUid = lhs.getPackageUid();
                        long rhsPackageUid = rhs.getPackageUid();
                        if (lhsPackageUid == rhsPackageUid) {
                            return lhs.getSortValue() - rhs.getSortValue();
                        } else {
                            String aValue = "9999999";
                            String bValue = "9999999";
                            for (SyncProductAttributePackage spap : RamStatic.productAttributePackages) {
                                if (spap.getUid() == lhsPackageUid) {
                                    aValue = spap.getSortValue();
                                }
                                if (spap.getUid() == rhsPackageUid) {
                                    bValue = spap.getSortValue();
                                }
                            }
                            return aValue.compareTo(bValue);
                        }
                    }
                });
                for (SdkProductAttribute att : tags) {
                    // Reloaded before reading the code so that attributes with no code can still
                    // contribute one.
                    att.reloadAttributeIfNoCode();

                    String attCode = att.getAttributeCode();
                    if (StringUtil.isStringNotNull(attCode)) {
                        // The code is repeated once per selected unit. For example, code A with
                        // qty 2, code B with qty 1 and separator "/" build "A/A/B/".
                        for (int n = 0; n < att.getSelectedQty(); n++) {
                            attributeCodeStr.append(attCode);
                            attributeCodeStr.append(attributeSplitChar);
                        }
                    }
                }
            }
            if (attributeCodeStr.length() > 0) {
                // Drops the trailing separator, so "A/A/B/" becomes "A/A/B". When no attribute has
                // a code the builder stays empty and the pattern is replaced by nothing.
                attributeCodeStr.deleteCharAt(attributeCodeStr.length() - 1);
            }
            // Only the full two-token pattern is replaced; a lone token stays in the text.
            return labelStr.replace("#{口味编码}" + attributeSplitChar + "#{口味编码}", attributeCodeStr);
        }

        return labelStr;
    }
}
