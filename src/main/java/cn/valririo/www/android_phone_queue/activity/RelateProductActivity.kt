/*
 * Lets the user edit which products are related to one queue number type setting, which arrives as
 * a serialized intent extra. On creation it reloads the setting's products into QueueSettingCache,
 * copies the live category and product maps into backup maps, and lists the backup values in a
 * RecyclerView. Rows can be swiped to reveal a delete icon, and typing in a row's time field
 * writes the value back through showNotice. Saving posts the whole list to the server, and only a
 * successful response carrying this screen's handler tag replaces the local database rows and
 * closes the screen.
 */
package cn.valririo.www.android_phone_queue.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.valririo.www.android_phone_queue.adapter.ContentItemDecoration
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils
import cn.valririo.www.android_phone_queue.utils.Navigator
import cn.valririo.www.app.AppConstants
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.db.QueueNumberTypeRelateProductDb
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.log.AppLog
import cn.valririo.www.queue.SyncQueueNumberTypeSetting
import cn.garravan.valririo.sync.entity.SyncQueueNumberTypeSettingRelateProduct
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.GsonHelper
import cn.we.swipe.helper.WeSwipeHelper
import cn.we.swipe.helper.c_2

import com.squareup.otto.Subscribe

import java.util.HashMap
import java.util.TreeSet

class RelateProductActivity : BaseActivity(), TvDisplayCallback {
    companion object

    private lateinit var setting: SyncQueueNumberTypeSetting
    private lateinit var adapter: RelateProductAdapter
    /**
     * Backing list for the adapter, the save request and the database write, so adapter positions
     * index straight into it.
     */
    private val relateProducts = arrayListOf<SyncQueueNumberTypeSettingRelateProduct>()
    /**
     * Appended to the activity tag so onHttpResponse can tell save replies apart from other
     * responses on the bus.
     */
    private val relateTag = "relate-product"
    private val tv_title by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tv_right by lazy { findViewById<TextView>(R.id.tv_right) }
    private val ll_back by lazy { findViewById<LinearLayout>(R.id.ll_back) }
    private val relateProductBtn by lazy { findViewById<Button>(R.id.relateProductBtn) }
    private val recyclerview by lazy { findViewById<RecyclerView>(R.id.recyclerview) }
    private val emptyLl by lazy { findViewById<LinearLayout>(R.id.emptyLl) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relate_project)
        registerBus()
        // The non-null cast throws if the extra is missing or of another type.
        setting = intent.getSerializableExtra("ENTITY") as SyncQueueNumberTypeSetting
        tv_title.text = getString(R.string.product_setting)
        tv_right.setOnClickListener {
            saveRelateProducts()
        }
        ll_back.setOnClickListener {
            finish()
        }
        relateProductBtn.setOnClickListener {
            val intent = Intent(instance, ProductSelectorActivity::class.java)
            intent.putExtra("Key_setting_uid", setting.uid)
            Navigator.startIntentForResult(instance, intent)
        }

        // The backups below are copied from QueueSettingCache maps, so the reload must run first.
        QueueSettingCache.reloadProducts(setting.uid) //读取关联商品
        //赋值备份变量
        QueueSettingCache.categoryProductUidsBackup.run {
            clear()
            // putAll puts in the same set objects as the live map, so the loop then replaces each
            // entry with a fresh TreeSet, keeping edits to the backup sets out of the live ones.
            putAll(QueueSettingCache.categoryProductUids)
            for (item in QueueSettingCache.categoryProductUids) {
                put(item.key, TreeSet(item.value))
            }
        }
        QueueSettingCache.productSettingMapBackup.run {
            clear()
            for (item in QueueSettingCache.productSettingMap) {
                // Null values stay null, and every other entry gets its own copy, so edits made on
                // this screen do not reach the live map.
                put(item.key, item.value?.deepCopy())//深复制变量
            }
        }
        // The list order follows the backup map's iteration order.
        relateProducts.addAll(QueueSettingCache.productSettingMapBackup.values)
        recyclerview.layoutManager = LinearLayoutManager(this)
        adapter = RelateProductAdapter()
        recyclerview.adapter = adapter
        adapter.listener = this
        c_2.a(recyclerview)
        recyclerview.addItemDecoration(ContentItemDecoration(1, AndroidResourceUtils.scaleByDensity(20f).toInt(), AndroidResourceUtils.scaleByDensity(20f).toInt()))
        // Shows the empty placeholder instead of the list when there are no products;
        // onActivityResult repeats this check after rebuilding.
        if (relateProducts.size == 0) {
            emptyLl.visibility = View.VISIBLE
            recyclerview.visibility = View.GONE
        } else {
            emptyLl.visibility = View.GONE
            recyclerview.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the complete current list in a single request. It also registers the handler tag,
     * which onHttpResponse needs before it will accept the reply, and shows a loading state that
     * the reply dismisses.
     */
    private fun saveRelateProducts() {
        val url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/coverSaveQueueNumberTypeSettingRelateProducts")
        // Copies the shared parameter cache so the extra keys are not written into it.
        var map: HashMap<String, Any> = HashMap(ApiUrls.paramCache)
        map["relateProducts"] = relateProducts
        map["queueNumberTypeSettingUid"] = setting.uid
        AppLog.printLong("map======" + GsonHelper.getGson().toJson(map))
        val handlerTag = tag + relateTag
        val request = ApiRequest2<Any>(url, map, null, handlerTag)
        ManagerApp.getRequestQueue().add(request)
        addHandlerTag(handlerTag)
        showLoading()
    }

    @Subscribe
    fun onHttpResponse(data: ApiRespondData<Any>) {
        if (!handlerTags.contains(data.tag)) return
        val tag = data.tag
        if (tag.contains(relateTag)) {
            dismissLoading()
            if (data.isSuccess) {
                val instance = QueueNumberTypeRelateProductDb.getInstance()
                instance.deleteByQueueNumberTypeSettingUid(setting.uid)
                for (product in relateProducts) {
                    QueueNumberTypeRelateProductDb.getInstance().insertRelateProduct(product)
                }
                finish()
                showToastRes(R.string.save_success)
            } else {
                handleApiError(data)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Intent data is ignored. The list is rebuilt from the backup map, so only request code 6
        // with RESULT_OK triggers a refresh.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            relateProducts.clear()
            relateProducts.addAll(QueueSettingCache.productSettingMapBackup.values)
            adapter.notifyDataSetChanged()
            if (relateProducts.size == 0) {
                emptyLl.visibility = View.VISIBLE
                recyclerview.visibility = View.GONE
            } else {
                emptyLl.visibility = View.GONE
                recyclerview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Row views, plus the three values the swipe helper interface asks for: a width and two views.
     */
    class ProductHolder : RecyclerView.ViewHolder, WeSwipeHelper.c_2 {

        val slideLayout: RelativeLayout
        val normalLayout: LinearLayout
        val deleteIcon: ImageView
        val productNameTv: TextView
        val sellPriceTv: TextView
        val projectTimeEt: EditText

        constructor(rowView: View) : super(rowView) {
            slideLayout = rowView.findViewById(R.id.slideRl) as RelativeLayout
            normalLayout = rowView.findViewById(R.id.normalLl) as LinearLayout
            deleteIcon = rowView.findViewById(R.id.ivDelete) as ImageView
            productNameTv = rowView.findViewById(R.id.relateProductTv) as TextView
            sellPriceTv = rowView.findViewById(R.id.sellPriceTv) as TextView
            projectTimeEt = rowView.findViewById(R.id.timeEt) as EditText
        }

        /**
         * Returns the delete icon's width plus 20 density-scaled pixels. For example, a 60 px icon
         * at density 2.0 gives 60 + 40 = 100f. Before layout the icon width is 0.
         */
        override fun fc(): Float {
            return deleteIcon.width.toFloat() + AndroidResourceUtils.scaleByDensity(20f);
        }

        override fun fd(): View {
            return normalLayout
        }

        override fun fe(): View {
            return slideLayout
        }
    }

    /**
     * Inner class, so it reads and removes entries of the activity's relateProducts directly.
     */
    inner class RelateProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set to the activity in onCreate, which receives edited time text through showNotice.
         */
        var listener: TvDisplayCallback? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createProductHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder comes from createProductHolder, so the cast matches.
            bindProductHolder(holder as ProductHolder, position)
        }

        fun createProductHolder(parent: ViewGroup, viewType: Int): ProductHolder {
            val rowView = LayoutInflater.from(parent.context).inflate(R.layout.item_relate_product, parent, false)
            return ProductHolder(rowView)
        }

        override fun getItemCount(): Int {
            return relateProducts.size
        }

        fun bindProductHolder(holder: ProductHolder, position: Int) {
            // Uses the holder's adapter position rather than the position parameter.
            holder.itemView.tag = holder.adapterPosition
            val relateProduct = relateProducts[holder.adapterPosition]
            holder.productNameTv.text = relateProduct.productName
            holder.sellPriceTv.text = "${AppConstants.currencySymbol}${DecimalUtil.format(relateProduct.sellPrice)}"
            holder.projectTimeEt.setText("${relateProduct.projectTime}")
            // A new watcher is made on each bind and attached only when the field gains focus,
            // after this setText has already run.
            val textWatcher = ProductTextWatcher(this, holder)
            holder.projectTimeEt.onFocusChangeListener = ProductFocusListener(holder, textWatcher)
            holder.deleteIcon.setOnClickListener(View.OnClickListener {
                // The click handler captures the bound item. It removes the item from the cache by
                // product and category uid, then from the list by object, and reports removal at
                // the holder's position at click time.
                QueueSettingCache.removeProduct(relateProduct.productUid, relateProduct.categoryUid)
                relateProducts.remove(relateProduct)
                notifyItemRemoved(holder.adapterPosition)
            })
        }

        /**
         * After each edit it forwards the whole field text with the row's current adapter
         * position.
         */
        inner class ProductTextWatcher(private val adapter: RelateProductAdapter, private val holder: ProductHolder) : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                adapter.listener?.showNotice("${s}", holder.adapterPosition)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        }

        /**
         * Adds the watcher while the field has focus and removes it when focus leaves.
         */
        inner class ProductFocusListener(private val holder: ProductHolder, private val textWatcher: ProductTextWatcher) : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    holder.projectTimeEt.addTextChangedListener(textWatcher)
                } else {
                    holder.projectTimeEt.removeTextChangedListener(textWatcher)
                }
            }
        }

    }

    /**
     * Parses the text into the row's projectTime. For example, "15" sets it to 15, while "1a"
     * fails to parse and keeps the old value.
     */
    override fun showNotice(text: String, position: Int) {
        if (!TextUtils.isEmpty(text)) {
            // Empty text, non-digit text or a value outside the Int range leaves the previous
            // projectTime unchanged.
            relateProducts[position].projectTime = text.toIntOrNull() ?: relateProducts[position].projectTime
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerBus in onCreate so that no responses reach a destroyed activity.
        unregisterBus()
    }


}
