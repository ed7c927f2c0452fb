/*
 * Describes which products a promotion covers. It holds an include-all flag plus include and
 * except uid lists for products, categories, tags and brands. Each list is both a public field and
 * returned by its getter, so both paths reach the same mutable list. copy and clone make a
 * field-level copy.
 */
package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

//包含排除的商品、品类、标签和品牌关系列表
public class ProductScope  implements Cloneable{
    private long uid;
    /**
     * Primitive, so it is false until set, and the include lists then decide coverage.
     */
    private boolean includeAll;          //全部商品
    public List<Long> includeProductUids = new ArrayList<>(); //包含的商品
    public List<Long> exceptProductUids = new ArrayList<>();     //排除的商品
    public List<Long> includeCategoryUids = new ArrayList<>();//包含的品类
    public List<Long> exceptCategoryUids = new ArrayList<>();    //排除的品类
    public List<Long> includeTagUids = new ArrayList<>();    //包含的标签
    public List<Long> exceptTagUids = new ArrayList<>();         //排除的标签
    public List<Long> includeBrandUids = new ArrayList<>();    //包含的品牌
    public List<Long> exceptBrandUids = new ArrayList<>();         //排除的品牌

    @Override
    public Object clone() {
        return copy();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isIncludeAll() {
        return includeAll;
    }

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    /**
     * Returns the live list, the same object as the public field, not a copy.
     */
    public List<Long> getIncludeProductUids() {
        return includeProductUids;
    }

    public List<Long> getExceptProductUids() {
        return exceptProductUids;
    }

    public List<Long> getIncludeCategoryUids() {
        return includeCategoryUids;
    }

    public List<Long> getExceptCategoryUids() {
        return exceptCategoryUids;
    }

    public List<Long> getIncludeTagUids() {
        return includeTagUids;
    }

    public List<Long> getExceptTagUids() {
        return exceptTagUids;
    }

    public List<Long> getIncludeBrandUids() {
        return includeBrandUids;
    }

    public List<Long> getExceptBrandUids() {
        return exceptBrandUids;
    }

    //主要为浅拷贝
    public ProductScope copy() {
        ProductScope ps = null;
        try{
            ps = (ProductScope)super.clone();
        }catch(CloneNotSupportedException cnse) {
            cnse.printStackTrace();
        }
        return ps;
    }

}
