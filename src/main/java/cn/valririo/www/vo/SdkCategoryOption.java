/*
 * Extends the synced category option with links to its category and parent option, a display name
 * and category helpers. compare orders options by categoryOrder, while equals goes by the linked
 * SdkCategory, so two options can be equal yet sort apart. getSubCtgUids collects a category uid
 * together with the uids reached through the shopping cart lookup and the product table's child
 * lists.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncCategoryOption;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.util.ListUtil;

import java.io.Serializable;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 分类选项类.
 */
public class SdkCategoryOption extends SyncCategoryOption implements Serializable, Comparator<SdkCategoryOption> {
    private static final long serialVersionUID = 7580380977540546114L;

    private SdkCategory sdkCategory;
    private SdkCategoryOption parentCategoryOption;

    public SdkCategory getSdkCategory() {
        return sdkCategory;
    }


    public SdkCategoryOption getParentCategoryOption() {
        return parentCategoryOption;
    }

    public void setParentCategoryOption(SdkCategoryOption parentCategoryOption) {
        this.parentCategoryOption = parentCategoryOption;
    }

    public void setSdkCategory(SdkCategory sdkCategory) {
        this.sdkCategory = sdkCategory;
    }

    //客户端特有属性和方法
    private String showName;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }


    @Override
    public int compare(SdkCategoryOption o1, SdkCategoryOption o2) {
        // Relies on compareTo of the inherited categoryOrder, so a null order on o1 throws
        // NullPointerException. The instance the method is called on plays no part, so any
        // instance can serve as the comparator.
        return o1.getCategoryOrder().compareTo(o2.getCategoryOrder());
    }

    @Override
    public String toString() {
        return "SdkCategoryOption{" +
                "sdkCategory=" + sdkCategory +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        Class cls = obj.getClass();
        // Requires an exact class match, so subclass instances are never equal. The same object is
        // equal at once. Otherwise the result depends on the other option's sdkCategory being
        // non-null and equal to this one's, so two distinct options that both lack a category
        // compare unequal.
        if (cls == SdkCategoryOption.class) {
            SdkCategoryOption rel = (SdkCategoryOption) obj;

            if (obj == this) {
                return true;
            }

            if (rel.sdkCategory != null) {
                return rel.sdkCategory.equals(this.sdkCategory);
            }
        }

        return false;
    }

    public static Long[] getSubCtgUids(long ctguid) {
        // The result starts with ctguid itself. Each option then adds its category uid followed by
        // that category's child uids, and nothing removes duplicates. Example: ctguid 10 with
        // options for categories 11 and 12, where 11 has child 13, yields [10, 11, 13, 12].
        LinkedList<Long> ctgUids = new LinkedList<>();
        ctgUids.add(ctguid);

        List<SdkCategoryOption> categoryOptions = RamStatic.shoppingCart.buildAttributeTextWithPrice(ctguid, false);
        if (ListUtil.isNotEmpty(categoryOptions)) {
            for (SdkCategoryOption sdkCategoryOption : categoryOptions) {
                long ctgUid = sdkCategoryOption.getSdkCategory().getUid();
                List<Long> childCategoryUids = ProductTable.getInstance().getChildCategoryUids(ctgUid);

                ctgUids.add(ctgUid);
                ctgUids.addAll(childCategoryUids);
            }
        }

        return ctgUids.toArray(new Long[ctgUids.size()]);
    }

    public boolean isAiCategory() {
        // getCategoryUid is boxed, so the null check must come first. The comparisons with the
        // long literals then unbox it.
        return getCategoryUid() != null && (getCategoryUid() == -992L || getCategoryUid() == -995L);
    }

    public boolean isComboCategory() {
        // Because && binds tighter than ||, this is true when the option's own category uid is
        // -998, or when a parent option exists and its category uid is -998. sdkCategory must be
        // set, and the parent's must be set too when a parent exists.
        return sdkCategory.getUid() == -998L || getParentCategoryOption() != null && getParentCategoryOption().sdkCategory.getUid() == -998L;
    }
}
