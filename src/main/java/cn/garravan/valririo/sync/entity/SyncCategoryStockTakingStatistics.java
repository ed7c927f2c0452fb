/*
 * Carries stock-taking counts for one category and its child categories. The top level holds the
 * totals, and statisticsDetailList holds per-category rows with the same three numbers. Fields are
 * filled only through setters: nothing here sums the detail rows into the totals or checks that
 * the counted number stays within the total.
 */
package cn.garravan.valririo.sync.entity;

import java.util.List;
import java.util.Set;

/**
 * 指定分类的盘点统计
 */
public class SyncCategoryStockTakingStatistics extends Entity {
    /**
     * 指定分类Uid
     */
    private long categoryUid;
    /**
     * 指定分类的所有子分类Uid
     */
    private Set<Long> childrenCategoryUids;
    /**
     * 指定分类下总商品数
     */
    private long totalProductNumber;
    /**
     * 指定分类下已盘商品数
     */
    private long alreadyStockTakingProductNumber;
    /**
     * 盘点统计情况的明细
     */
    private List<SyncStatisticsDetail> statisticsDetailList;

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    /**
     * Returns the stored Set itself, not a copy, so changes by the caller affect this object; it
     * is null until set.
     */
    public Set<Long> getChildrenCategoryUids() {
        return childrenCategoryUids;
    }

    public void setChildrenCategoryUids(Set<Long> childrenCategoryUids) {
        this.childrenCategoryUids = childrenCategoryUids;
    }

    /**
     * The long counts default to 0 until a setter assigns them.
     */
    public long getTotalProductNumber() {
        return totalProductNumber;
    }

    public void setTotalProductNumber(long totalProductNumber) {
        this.totalProductNumber = totalProductNumber;
    }

    public long getAlreadyStockTakingProductNumber() {
        return alreadyStockTakingProductNumber;
    }

    public void setAlreadyStockTakingProductNumber(long alreadyStockTakingProductNumber) {
        this.alreadyStockTakingProductNumber = alreadyStockTakingProductNumber;
    }

    /**
     * As with the set, the stored List comes back as is and is null until set.
     */
    public List<SyncStatisticsDetail> getStatisticsDetailList() {
        return statisticsDetailList;
    }

    public void setStatisticsDetailList(List<SyncStatisticsDetail> statisticsDetailList) {
        this.statisticsDetailList = statisticsDetailList;
    }

    /**
     * Declared as a non-static inner class, so each detail can only be created through an existing
     * SyncCategoryStockTakingStatistics instance, as in outer.new SyncStatisticsDetail(), and it
     * keeps a reference to that instance.
     */
    public class SyncStatisticsDetail extends Entity {
        private long categoryUid;
        private long totalProductNumber;
        private long alreadyStockTakingProductNumber;

        public long getCategoryUid() {
            return categoryUid;
        }

        public void setCategoryUid(long categoryUid) {
            this.categoryUid = categoryUid;
        }

        public long getTotalProductNumber() {
            return totalProductNumber;
        }

        public void setTotalProductNumber(long totalProductNumber) {
            this.totalProductNumber = totalProductNumber;
        }

        public long getAlreadyStockTakingProductNumber() {
            return alreadyStockTakingProductNumber;
        }

        public void setAlreadyStockTakingProductNumber(long alreadyStockTakingProductNumber) {
            this.alreadyStockTakingProductNumber = alreadyStockTakingProductNumber;
        }
    }
}
