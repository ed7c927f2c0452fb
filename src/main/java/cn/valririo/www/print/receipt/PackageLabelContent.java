/*
 * Label template that supplies layout only. Width, height, gap, margin and reverse-print come from
 * its PackageLabelMode, and the print count comes from its Product. toPrintStrings returns null.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.vo.PackageLabelMode;

import java.util.List;

public class PackageLabelContent extends ProductLabelTemplate {
    private PackageLabelMode labelMode;

    private Product product;

    public PackageLabelMode getLabelMode() {
        return labelMode;
    }

    @Override
    public int getPrintCnt() {
        // Both labelMode and product must be set before these getters run; a null field throws
        // NullPointerException.
        return product.getPrintCnt();
    }

    @Override
    public int getLabelWidth() {
        return labelMode.getWidth();
    }

    @Override
    public int getLabelHeight() {
        return labelMode.getHeight();
    }

    @Override
    public int getLabelGap() {
        return labelMode.getGap();
    }

    @Override
    public int getLabelMargin() {
        return labelMode.getMargin();
    }

    @Override
    public boolean getReversePrint() {
        return labelMode.getReverse();
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        return null;
    }
}
