/*
 * Lets the user choose which products are related to one queue-number-type setting, editing the
 * shared QueueSettingCache maps in place. Tapping a category, or a subcategory in its popup, opens
 * a product cursor for that category and shows it in the right-hand list. Tapping a product adds a
 * relate record, and the adapter's delete callback removes one. Back restores the working maps
 * from their backups, while Confirm copies the working maps into the backups. Bus refresh events
 * rebuild the category list, or wait until onResume if the screen is not active.
 */
package cn.valririo.www.android_phone_queue.activity

import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.valririo.www.android_phone_queue.adapter.CategoryAdapter
import cn.valririo.www.android_phone_queue.adapter.MainProductCursorAdapter
import cn.valririo.www.android_phone_queue.adapter.OnProductDeleteListener
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.fragment.WarningDialogFragment
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils
import cn.valririo.www.android_phone_queue.view.SubcategoryPopup
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.ProductTable
import cn.valririo.www.log.AppLog
import cn.valririo.www.otto.RefreshEvent
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkCategoryOption
import cn.garravan.valririo.sync.entity.SyncQueueNumberTypeSettingRelateProduct
import com.squareup.otto.Subscribe
import java.util.TreeSet

class ProductSelectorActivity : BaseActivity() {

    private lateinit var footerView: View
    private lateinit var footerTextView: TextView
    private var cursor: Cursor? = null
    /**
     * Set when a listed refresh event arrives; onResume clears it and flushes.
     */
    private var pendingRefresh = false
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * Read from the "Key_setting_uid" extra, 0 when absent, and stamped on every relate record
     * this screen creates.
     */
    private var settingUid: Long = 0

    /**
     * Filled at the end of onCreate with deep copies of the productSettingMap values as they stood
     * then.
     */
    private val relateProductList = ArrayList<SyncQueueNumberTypeSettingRelateProduct>()

    private val dataManager: ProductTable = ProductTable.getInstance()

    private lateinit var mainProductCursorAdapter: MainProductCursorAdapter
    private lateinit var productCursorAdapterListener: OnProductDeleteListener
    /**
     * Category whose products are listed; loadProductCursor reads it, so it must be assigned
     * first.
     */
    private lateinit var categoryOption: SdkCategoryOption
    private lateinit var backCategoryOption: SdkCategoryOption
    /**
     * Time of the last product click that was accepted, used by the 30 ms debounce.
     */
    private var lastClickTime = 0L
    /**
     * Makes onWindowReady select the first category only once.
     */
    private var initialized = false

    private val subCategoryListener = object : SubcategoryPopup() {
        override fun onSubcategorySelected(parentCategoryName: String, childCategoryOption: SdkCategoryOption) {
            // The shop display name is preferred, and the SDK category name is used when that is
            // blank.
            var name = childCategoryOption.geteShopDisplayName()
            if (StringUtil.isBlank(name)) {
                name = childCategoryOption.getSdkCategory().getName()
            }

            findViewById<TextView>(R.id.product_ls_header_tv).text = "$parentCategoryName > $name"
            findViewById<TextView>(R.id.product_ls_header_tv).visibility = View.VISIBLE

            // The footer is removed before it is re-added, so it is never attached twice. An empty
            // list gets the "no product" text and false; otherwise it gets the list-end text and
            // true.
            runOnUiThread {
                applyBackCategory(childCategoryOption)
                if (findViewById<ListView>(R.id.product_ls).visibility == View.VISIBLE) {
                    findViewById<ListView>(R.id.product_ls).removeFooterView(footerView)
                    if (findViewById<ListView>(R.id.product_ls).adapter.count == 0) {
                        footerTextView.setText(R.string.category_no_product)
                        AndroidResourceUtils.addEndFooter(findViewById<ListView>(R.id.product_ls), 60, footerView, false)
                    } else {
                        footerTextView.setText(R.string.list_end)
                        AndroidResourceUtils.addEndFooter(findViewById<ListView>(R.id.product_ls), 60, footerView, true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_selector)
        registerBus()

        // Defaults to 0 when the caller passed no uid.
        settingUid = getIntent().getLongExtra("Key_setting_uid", 0)

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.related_goods)
        findViewById<TextView>(R.id.tv_right).text = getString(R.string.confirm)

        // Back discards the edits: the working maps are restored from the saved copies
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            QueueSettingCache.categoryProductUids.clear()
            QueueSettingCache.productSettingMap.clear()
            // Each uid set is copied into a new TreeSet, and each product is deep-copied below, so
            // later edits to the working maps never reach the backups.
            for (id in QueueSettingCache.categoryProductUidsBackup.keys) {
                val set = QueueSettingCache.categoryProductUidsBackup[id]
                QueueSettingCache.categoryProductUids[id] = TreeSet(set)
            }

            for (id in QueueSettingCache.productSettingMapBackup.keys) {
                val product = QueueSettingCache.productSettingMapBackup[id]
                QueueSettingCache.productSettingMap[id] = product?.deepCopy()
            }
            setResult(RESULT_CANCELED)
            finish()
        }

        // Confirm keeps the edits: the saved copies are replaced by the working maps
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            QueueSettingCache.categoryProductUidsBackup.clear()
            QueueSettingCache.productSettingMapBackup.clear()
            for (id in QueueSettingCache.categoryProductUids.keys) {
                val set = QueueSettingCache.categoryProductUids[id]
                QueueSettingCache.categoryProductUidsBackup[id] = TreeSet(set)
            }

            for (id in QueueSettingCache.productSettingMap.keys) {
                val product = QueueSettingCache.productSettingMap[id]
                QueueSettingCache.productSettingMapBackup[id] = product?.deepCopy()
            }
            setResult(RESULT_OK)
            finish()
        }

        // Inflated against product_ls with attachToRoot false, so it takes list layout params but
        // is only added through addEndFooter.
        footerView = layoutInflater.inflate(R.layout.list_footer, findViewById<ListView>(R.id.product_ls), false)
        footerTextView = footerView.findViewById<View>(R.id.tv) as TextView

        categoryAdapter = CategoryAdapter(this, RamStatic.categoryOptions)
        findViewById<ListView>(R.id.ctg_ls).adapter = categoryAdapter
        findViewById<ListView>(R.id.ctg_ls).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            AppLog.printLong("ctgLs position = $position")

            // Subcategories are looked up by the tapped category's uid. If there are any, the
            // popup opens, and a later pick replaces the listing through applyBackCategory.
            // Without subcategories the header is hidden.
            val nc = RamStatic.categoryOptions.get(position)
            val uid = nc.getSdkCategory().getUid()
            val options = RamStatic.categoryOptionMap[uid]
            if (ListUtil.isNotEmpty(options)) {
                AppLog.printLong("showSubcategoryPop")
                getSubCategoryListener().showSubcategoryPop(this, view, nc, options)
            } else {
                findViewById<TextView>(R.id.product_ls_header_tv).visibility = View.GONE
            }

            categoryAdapter.setSelectedPosition(position)
            selectCategory(position)

            // selectCategory has just made the list visible, so the footer is refreshed on every
            // category click.
            if (findViewById<ListView>(R.id.product_ls).visibility == View.VISIBLE) {
                findViewById<ListView>(R.id.product_ls).removeFooterView(footerView)
                if (findViewById<ListView>(R.id.product_ls).adapter.count == 0) {
                    footerTextView.setText(R.string.category_no_product)
                    AndroidResourceUtils.addEndFooter(findViewById<ListView>(R.id.product_ls), 60, footerView, false)
                } else {
                    footerTextView.setText(R.string.list_end)
                    AndroidResourceUtils.addEndFooter(findViewById<ListView>(R.id.product_ls), 60, footerView, true)
                }
            }
        }

        findViewById<ListView>(R.id.product_ls).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                if (System.currentTimeMillis() - lastClickTime < 30) {
                    return@OnItemClickListener
                }
                lastClickTime = System.currentTimeMillis()

                AppLog.printLong("productLs onItemClick = $position")

                // The adapter's row id is used as the product uid, and only enabled products are
                // found.
                val product = dataManager.findEnabledByUid(id)
                if (product == null) {
                    println("clickAddProduct product not found: $id")
                    showToastRes(R.string.product_not_found)
                    return@OnItemClickListener
                }

                // The record copies the product's uid, category, name and price, plus the current
                // account and settingUid.
                val relateProduct = SyncQueueNumberTypeSettingRelateProduct()
                relateProduct.setUserId(RamStatic.valririoAccount.getUserId())
                relateProduct.setProductUid(product.getUid())
                relateProduct.setQueueNumberTypeSettingUid(settingUid)
                relateProduct.setCategoryUid(product.getCategoryUid())
                relateProduct.setProductName(product.getName())
                relateProduct.setSellPrice(product.getSellPrice())

                QueueSettingCache.addProduct(relateProduct)

                // Both adapters are refreshed so that category rows and product rows reflect the
                // changed cache.
                categoryAdapter.notifyDataSetChanged()
                mainProductCursorAdapter.notifyDataSetChanged()
            }

        // Must run before any selectCategory call, because each new product adapter is given this
        // listener.
        initProductListener()

        val values = QueueSettingCache.productSettingMap.values
        for (product in values) {
            relateProductList.add(product.deepCopy())
        }
    }

    override fun onResume() {
        super.onResume()

        if (pendingRefresh) {
            pendingRefresh = false
            flushSync()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterBus()
    }

    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        val type = event.getType()

        AppLog.printLong("onRefreshEvent type = $type")

        if (isFinishing) {
            return
        }

        // Only these event type codes trigger a refresh; other types are just logged.
        if (type == 12
            || type == 10
            || type == 11
            || type == 16
            || type == 17
            || type == 22
        ) {
            AppLog.printLong("onRefreshEvent isActive = $active")
            pendingRefresh = true
            // While active the flush runs at once; otherwise onResume performs it.
            if (active) {
                flushSync()
            }
        }
    }

    private fun flushSync() {
        AppLog.printLong("syncFlusher")
        // The warning toast is shown before the categories are rebuilt.
        runOnUiThread {
            showToastRes(R.string.main_update_warning)
            reloadCategories()
        }
    }

    private fun reloadCategories() {
        runOnUiThread {
            // A new CategoryAdapter is built over the current categoryOptions. Clicking position 0
            // then runs the category click handler again, which reloads the product list.
            RamStatic.shoppingCart.reload()
            categoryAdapter = CategoryAdapter(this@ProductSelectorActivity, RamStatic.categoryOptions)
            findViewById<ListView>(R.id.ctg_ls).adapter = categoryAdapter
            if (categoryAdapter.count > 0) {
                findViewById<ListView>(R.id.ctg_ls).performItemClick(null, 0, 0)
            }
        }
    }

    private fun initProductListener() {
        productCursorAdapterListener = object : OnProductDeleteListener {
            override fun onDelete(uid: Long) {
                // Repeated fast taps are ignored by DeviceUtil.
                if (DeviceUtil.isFastClick()) {
                    return
                }

                // If the product is no longer enabled, a toast is shown and the cache is left
                // unchanged.
                val product = dataManager.findEnabledByUid(uid)
                if (product == null) {
                    showToastRes(R.string.product_has_changed)
                    return
                }

                QueueSettingCache.removeProduct(product.getUid(), product.getCategoryUid())
                categoryAdapter.notifyDataSetChanged()
                mainProductCursorAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns true only on the first call. That call selects category 0, or shows a single-button
     * warning when there are no categories.
     */
    override fun onWindowReady(): Boolean {
        super.onWindowReady()
        if (initialized) {
            return false
        }

        if (categoryAdapter.count > 0) {
            findViewById<ListView>(R.id.ctg_ls).performItemClick(null, 0, 0)
        } else {
            val fragment = WarningDialogFragment.newInstanceWithMsgRes(R.string.product_empty_hint)
            fragment.setSingleButton(true)
            fragment.showInActivity(this)
        }
        initialized = true
        return true
    }

    private fun clearProductCursor() {
        // The adapter is detached before the cursor is closed, so the list never reads a closed
        // cursor.
        findViewById<ListView>(R.id.product_ls).adapter = null
        // The field is nulled only when an open cursor was closed here; loadProductCursor replaces
        // it in any case.
        if (cursor != null && !cursor!!.isClosed()) {
            cursor!!.close()
            cursor = null
        }
    }

    private fun loadProductCursor() {
        // The selected category's own uid is always queried. Only when it has a nonzero parent uid
        // are the child uids of that same category added. For example, category 5 under parent 2
        // gives [5] plus the children of 5, while a top-level category gives just its own uid.
        val allCtgUids = ArrayList<Long>()
        allCtgUids.add(categoryOption.getSdkCategory().getUid())
        if (categoryOption.getSdkCategory().getParentUid() != 0L) {
            val parentCategoryUid = allCtgUids.get(0)
            allCtgUids.addAll(dataManager.getChildCategoryUids(parentCategoryUid))
        }
        cursor = ProductTable.getInstance().queryByCategories(allCtgUids)
    }

    /**
     * Order matters: the category is set, the old cursor is closed, a new cursor is loaded, and a
     * new adapter wraps it with the delete listener.
     */
    private fun selectCategory(position: Int) {
        categoryOption = RamStatic.categoryOptions.get(position)
        clearProductCursor()
        loadProductCursor()
        mainProductCursorAdapter = MainProductCursorAdapter(this, cursor, false)
        mainProductCursorAdapter.setDeleteListener(productCursorAdapterListener)
        findViewById<ListView>(R.id.product_ls).adapter = mainProductCursorAdapter
        findViewById<ListView>(R.id.product_ls).visibility = View.VISIBLE
    }

    private fun applyBackCategory(nc: SdkCategoryOption) {
        // The branch runs when the category uid is null or nonzero. Only 0 falls through, which
        // resets backCategoryOption to the first category and clicks position 0.
        if (nc.getCategoryUid() == null || nc.getCategoryUid() != 0L) {
            backCategoryOption = nc
            categoryOption = backCategoryOption
            clearProductCursor()
            loadProductCursor()
            mainProductCursorAdapter = MainProductCursorAdapter(this, cursor, false)
            mainProductCursorAdapter.setDeleteListener(productCursorAdapterListener)
            findViewById<ListView>(R.id.product_ls).adapter = mainProductCursorAdapter
            findViewById<ListView>(R.id.product_ls).visibility = View.VISIBLE
        } else {
            backCategoryOption = RamStatic.categoryOptions.get(0)
            findViewById<ListView>(R.id.ctg_ls).performItemClick(null, 0, 0)
        }
    }

    /**
     * The category click handler uses this to open the subcategory popup.
     */
    fun getSubCategoryListener(): SubcategoryPopup {
        return subCategoryListener
    }

    companion object
}
