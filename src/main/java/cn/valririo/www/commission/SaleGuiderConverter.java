/*
 * Turns guider records into sale-guider entries for a ticket and can attach a one-element
 * commission list to each entry. Every list-building wrapper ends in toSaleGuidersWithCommission.
 * That method copies uid, name, job number and a DESIGNATED or RANDOM type, and asks
 * buildCommissions for the commission list when one is wanted. buildCommissionsForItem first loads
 * the product by uid from ProductTable. findGuider looks a guider up again in the shared
 * RamStatic.sdkGuiders list.
 */
package cn.valririo.www.commission;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.mo.CommissionRuleSourceType;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SaleGuiderType;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.SdkSchemeCommission;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkTicketAddItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SaleGuiderConverter {
    public static ArrayList<SdkSaleGuider> toSaleGuiders(List<SdkGuider> guiders, Product product) {
        return toSaleGuidersWithCommission(guiders, true, product);
    }

    public static ArrayList<SdkSaleGuider> toSaleGuidersWithoutCommission(List<SdkGuider> guiders) {
        return toSaleGuidersWithCommission(guiders, false, null);
    }

    public static ArrayList<SdkSaleGuider> toItemSaleGuiders(List<SdkGuider> guiders, Product product) {
        return toSaleGuiders(guiders, product);
    }

    public static ArrayList<SdkSaleGuider> toSaleGuiderList(List<SdkGuider> guiders) {
        return toSaleGuidersWithoutCommission(guiders);
    }

    /**
     * Wraps one guider in a list, so the result holds one entry or none, and it never has
     * commissions.
     */
    public static ArrayList<SdkSaleGuider> toSaleGuider(SdkGuider inpu) {
        ArrayList<SdkGuider> guiders = new ArrayList(1);
        guiders.add(inpu);
        return toSaleGuidersWithCommission(guiders, false, null);
    }

    public static ArrayList<SdkSaleGuider> toSaleGuidersWithCommission(List<SdkGuider> guiders, boolean buildCommission, Product product) {
        ArrayList<SdkSaleGuider> sdkSaleGuiders = new ArrayList();
        if (ListUtil.isNotEmpty(guiders)) {
            for (SdkGuider gu : guiders) {
                // Null entries and uid 0 are dropped, so the result can be shorter than the input;
                // null or empty input gives an empty list.
                if (gu != null && gu.getUid() != 0) {
                    SdkSaleGuider saleGuider = new SdkSaleGuider();
                    saleGuider.setGuiderUid(gu.getUid());
                    saleGuider.setGuiderName(gu.getName());
                    saleGuider.setGuiderJobNumber(gu.getJobNumber());
                    saleGuider.setGuiderType((gu.isDesignated() ? SaleGuiderType.DESIGNATED : SaleGuiderType.RANDOM).toString());
                    saleGuider.setAppendMode(0);
                    if (buildCommission) {
                        // The guider passed here is never null, so in the beauty and maternity
                        // branch a product with noStock 1 gets SERVICE_WORK, not SERVICE_SELL.
                        saleGuider.setSdkSchemeCommissions(buildCommissions(product, saleGuider.getGuiderType(), gu));
                    }
                    sdkSaleGuiders.add(saleGuider);
                }
            }
        }
        return sdkSaleGuiders;
    }

    public static ArrayList<SdkSchemeCommission> buildCommissionsForItem(SdkTicketAddItem item, String guiderType, SdkSaleGuider guider) {
        // Discount details and the promotion uid are copied from the ticket item so that
        // buildCommissions can see the promotion uid. The guider is rebuilt from its uid alone.
        Product pro = new Product(ProductTable.getInstance().findEnabledByUid(item.getProductUid()), BigDecimal.ZERO);
        pro.setDiscountDetails(item.getDiscountDetails());
        pro.setPromotionPassProductUid(item.getPromotionPassProductUid());
        return buildCommissions(pro, guiderType, new SdkGuider(guider.getGuiderUid()));
    }

    public static ArrayList<SdkSchemeCommission> buildCommissions(Product product, String guiderType, SdkGuider guider) {
        SdkSchemeCommission commission = new SdkSchemeCommission();
        commission.setGuiderType(guiderType);
        commission.setCommissionRuleSourceType(CommissionRuleSourceType.PRODUCT_SELL.toString());
        // The source type stays PRODUCT_SELL unless the industry check passes.
        if (IndustryChecks.isBeauty() || IndustryChecks.isMaternity()) {
            // Reached only when the product, its SDK product and noStock == 1 are all present.
            // Example: noStock 1 with a guider gives SERVICE_WORK.
            if (!(product == null || product.getSdkProduct() == null || product.getSdkProduct().getNoStock() != 1)) {
                if (guider != null) {
                    commission.setCommissionRuleSourceType(CommissionRuleSourceType.SERVICE_WORK.toString());
                } else {
                    commission.setCommissionRuleSourceType(CommissionRuleSourceType.SERVICE_SELL.toString());
                }
            }
            // This check runs last, so a nonzero promotion uid sets any service type back to
            // PRODUCT_SELL.
            if (!(product == null || product.getPromotionPassProductUid() == 0)) {
                commission.setCommissionRuleSourceType(CommissionRuleSourceType.PRODUCT_SELL.toString());
            }
        }
        ArrayList<SdkSchemeCommission> commissions = new ArrayList(1);
        commissions.add(commission);
        return commissions;
    }

    /**
     * Returns the first cached guider with the same uid, or null when none matches.
     */
    public static SdkGuider findGuider(SdkSaleGuider saleGuider) {
        for (SdkGuider g : RamStatic.sdkGuiders) {
            if (g.getUid() == saleGuider.getGuiderUid()) {
                return g;
            }
        }
        return null;
    }
}
