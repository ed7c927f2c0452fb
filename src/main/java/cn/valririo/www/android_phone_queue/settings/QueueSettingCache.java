package cn.valririo.www.android_phone_queue.settings;

import cn.valririo.www.db.ProductTable;
import cn.valririo.www.queue.BroadCastVoiceEntity;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import cn.garravan.valririo.sync.entity.SyncQueueNumberTypeSettingRelateProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Queue settings held in memory while the app runs. numberTypeSettings has the "all" entry at
 * index 0 (the tabs), numberTypeSettingsBackup only the real settings. The related products of the
 * setting being edited are kept twice: categoryProductUids (category uid -> product uids) and
 * productSettingMap (product uid -> relation), with a backup copy of each that the screens restore
 * on cancel.
 */
public class QueueSettingCache {
    /**
     * Index 0 is the "all" entry, so tab i is index i here but index i - 1 in
     * numberTypeSettingsBackup; tab 3 is backup index 2.
     */
    public static ArrayList<SyncQueueNumberTypeSetting> numberTypeSettings = new ArrayList<>();
    public static ArrayList<SyncQueueNumberTypeSetting> numberTypeSettingsBackup = new ArrayList<>();
    /**
     * The broadcast voices chosen for playing.
     */
    public static List<BroadCastVoiceEntity> voiceEntities = new ArrayList<>();

    /**
     * The TreeSet keeps each category's product uids sorted and free of duplicates.
     */
    public static HashMap<Long, TreeSet<Long>> categoryProductUids = new HashMap<>();
    public static HashMap<Long, TreeSet<Long>> categoryProductUidsBackup = new HashMap<>();
    public static HashMap<Long, SyncQueueNumberTypeSettingRelateProduct> productSettingMap = new HashMap<>();
    public static HashMap<Long, SyncQueueNumberTypeSettingRelateProduct> productSettingMapBackup = new HashMap<>();

    /**
     * Reads the products related to one queue number type setting into the working maps.
     */
    public static void reloadProducts(long settingUid) {
        // Only the working maps are cleared; the backups keep what they held.
        categoryProductUids.clear();
        productSettingMap.clear();
        for (SyncQueueNumberTypeSettingRelateProduct relateProduct : ProductTable.getInstance().queueRelateProducts(settingUid)) {
            addProduct(relateProduct);
        }
    }

    /**
     * Adding a product again replaces its relation in productSettingMap, and its uid stays once in
     * the set.
     */
    public static void addProduct(SyncQueueNumberTypeSettingRelateProduct relateProduct) {
        TreeSet<Long> productUids = categoryProductUids.get(relateProduct.getCategoryUid());
        if (productUids == null) {
            productUids = new TreeSet<>();
            categoryProductUids.put(relateProduct.getCategoryUid(), productUids);
        }
        productUids.add(relateProduct.getProductUid());
        productSettingMap.put(relateProduct.getProductUid(), relateProduct);
    }

    /**
     * categoryUid must be the one the product was added under, or the uid stays in its set while
     * its relation is removed.
     */
    public static void removeProduct(long productUid, long categoryUid) {
        TreeSet<Long> productUids = categoryProductUids.get(categoryUid);
        if (productUids != null) {
            productUids.remove(productUid);
            // An emptied category is dropped, so this method leaves no empty set behind.
            if (productUids.isEmpty()) {
                categoryProductUids.remove(categoryUid);
            }
        }
        productSettingMap.remove(productUid);
    }

    /**
     * Looks only at categoryProductUids, not at productSettingMap.
     */
    public static boolean containsProduct(long productUid, long categoryUid) {
        TreeSet<Long> productUids = categoryProductUids.get(categoryUid);
        return productUids != null && productUids.contains(productUid);
    }
}
