/*
 * Shows product rows from a cursor, each row read into a Product by ProductTable. For a product
 * with hasMore and a non-empty attribute5, products sharing that attribute5 are queried. The one
 * whose attribute7 is "1" is displayed with the main product's price range and barcode, and the
 * stock of all of them is summed. newView inflates a row and attaches a ProductViewHolder as its
 * tag. bindView refreshes name, image, sold-out mark and article text only when the holder's
 * product changed, then always sets price, background and the delete button, which reports a uid
 * to the listener given to setDeleteListener.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.db.ProductImageDao;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ImageUtils;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductImage;

import com.android.volley.toolbox.NetworkImageView;

import java.math.BigDecimal;
import java.util.List;

public class MainProductCursorAdapter extends CursorAdapter {
    /**
     * One ProductTable instance both reads each cursor row and queries the sibling products that
     * share attribute5.
     */
    private ProductTable productManager = ProductTable.getInstance();
    /**
     * May be null, in which case taps on the delete button do nothing.
     */
    private OnProductDeleteListener deleteListener;
    private Context context;

    public MainProductCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.context = context;
    }

    public void setDeleteListener(OnProductDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent supplies layout params only; with attach false, CursorAdapter adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.adapter_main_product, parent, false);

        ProductViewHolder holder = new ProductViewHolder();
        holder.bindViews(view);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        final Product cacheMainProduct = productManager.readProductView(cursor);
        // Stays zero unless siblings are found; the holder's sold-out check uses it.
        BigDecimal totalStock = BigDecimal.ZERO;
        Product displayProduct = cacheMainProduct;

        // 显示规格，使用主货品的价格及条码
        if (cacheMainProduct.isHasMore() && !TextUtils.isEmpty(cacheMainProduct.getSdkProduct().getAttribute5())) {
            // Siblings are the rows whose attribute5 equals the main product's value exactly.
            List<SdkProduct> childProducts = productManager.queryProducts("attribute5=?", new String[]{cacheMainProduct.getSdkProduct().getAttribute5()});

            if (childProducts.size() > 0) {
                for (SdkProduct sdkProduct : childProducts) {
                    // The "1".equals form tolerates a null attribute7. If several siblings carry
                    // "1", the last one in query order becomes the display product.
                    if ("1".equals(sdkProduct.getAttribute7())) {
                        Product productWithStock = new Product(sdkProduct, RamStatic.getStockQuantity(sdkProduct));

                        // 多规格主货品不显示，替换display
                        productWithStock.setShowMinPrice(cacheMainProduct.getShowMinPrice());
                        productWithStock.setShowMaxPrice(cacheMainProduct.getShowMaxPrice());
                        productWithStock.setShowBarcode(cacheMainProduct.getShowBarcode());
                        displayProduct = productWithStock;
                    }
                    // Summed over every sibling, including the one displayed; for example sibling
                    // stocks 2, 0 and 3 give a total of 5.
                    totalStock = totalStock.add(sdkProduct.getStock());
                }
            }
        }

        SdkProduct mainProduct = displayProduct.getSdkProduct();

        AppLog.printLong("holder.img click = " + mainProduct.getName() + ", hasMore = " + displayProduct.isHasMore());
        ProductViewHolder holder = (ProductViewHolder) view.getTag();
        // The holder remembers the product it last showed. When the same product (by equals) comes
        // back, name, image, sold-out mark and article text are left as they are, which also skips
        // the image query.
        if (holder.sdkProduct == null || !holder.sdkProduct.equals(mainProduct)) {
            holder.bind(mainProduct, totalStock);
        }

        // Runs on every bind, whether or not the holder was refreshed above.
        bindPrice(displayProduct, holder);

    }

    /**
     * Keeps a row's child views together with the product they currently show.
     */
    private class ProductViewHolder {
        RelativeLayout rootRl;
        LinearLayout rootLl;
        NetworkImageView image;
        TextView nameTv;
        TextView priceTv;
        LinearLayout delLayout;
        ImageView delIcon;
        ImageView outOfStockIv;
        TextView extTv;

        /**
         * Null until the first bind; bindView compares against it to decide whether to refresh.
         */
        SdkProduct sdkProduct = null;

        void bindViews(View convertView) {
            rootRl = (RelativeLayout) convertView.findViewById(R.id.root_rl);
            rootLl = (LinearLayout) convertView.findViewById(R.id.root_ll);
            image = (NetworkImageView) convertView.findViewById(R.id.img);
            nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            delLayout = (LinearLayout) convertView.findViewById(R.id.del_ll);
            delIcon = (ImageView) convertView.findViewById(R.id.del);
            outOfStockIv = (ImageView) convertView.findViewById(R.id.out_of_store_iv);
            extTv = (TextView) convertView.findViewById(R.id.ext_tv);
        }

        void bind(SdkProduct sdkProduct, BigDecimal totalStock) {
            nameTv.setText(sdkProduct.getName());
            AppLog.printLong("MainProductCursorAdapter mainProduct = " + sdkProduct.getName());

            /************************ 设置图片 begin ***************************/
            loadProductImage(sdkProduct, this);

            /************************ 设置售罄 begin ***************************/
            if (!RamStatic.shoppingCart.hasStock(sdkProduct, BigDecimal.ONE)) {
                // Reached when the cart reports no stock for one unit. The mark stays hidden if
                // the siblings' summed stock is positive; for example a display product without
                // stock but a total of 3 shows no mark. Without siblings the total is zero, so the
                // cart check alone decides.
                if (totalStock.compareTo(BigDecimal.ZERO) > 0) {
                    outOfStockIv.setVisibility(View.INVISIBLE);
                } else {
                    outOfStockIv.setVisibility(View.VISIBLE);
                }
            } else {
                outOfStockIv.setVisibility(View.INVISIBLE);
            }
            // The article text is shown when present; otherwise the view is GONE and takes no
            // space.
            String article = ShoppingCart.getArticleText(sdkProduct);
            if (!TextUtils.isEmpty(article)) {
                extTv.setText(article);
                extTv.setVisibility(View.VISIBLE);
            } else {
                extTv.setVisibility(View.GONE);
            }

            // Set last, so bindView's skip check only matches a product after its bind has
            // finished.
            this.sdkProduct = sdkProduct;
        }

    }

    /**
     * Chooses the image for a product by barcode. It starts from the first stored image and
     * replaces it with any image that has a non-empty path and isCover 1; with several cover
     * images, the last one wins.
     */
    private void loadProductImage(SdkProduct mainProduct, ProductViewHolder holder) {
        List<SdkProductImage> productImageList = ProductImageDao.getInstance().queryImages("barcode=?", new String[]{mainProduct.getBarcode()});

        SdkProductImage sdkProductImage = null;
        if (productImageList.size() > 0) {
            sdkProductImage = productImageList.get(0);
            // Paths go through ImageUtils.formatPath before being used in the URL below.
            sdkProductImage.setPath(ImageUtils.formatPath(sdkProductImage.getPath()));

            // 找出标为一级图片的
            for (SdkProductImage image : productImageList) {
                if (!TextUtils.isEmpty(image.getPath()) && image.getIsCover() == 1) {
                    sdkProductImage = image;
                    image.setPath(ImageUtils.formatPath(image.getPath()));
                }
            }
        }

        // The view's tag holds the image path last requested, so an unchanged path does not start
        // a new load.
        String oldTag = (String) holder.image.getTag();
        // The industry background shows while the image loads and when loading fails.
        holder.image.setDefaultImageResId(AndroidResourceUtils.getIndustryBgResId());
        holder.image.setErrorImageResId(AndroidResourceUtils.getIndustryBgResId());
        String imgPath = sdkProductImage != null ? sdkProductImage.getPath() : null;

        // With no image, the URL is cleared so the default shows, and the tag is reset so a later
        // path counts as new.
        if (StringUtil.isBlank(imgPath)) {
            holder.image.setImageUrl(null, ManagerApp.getImageLoader());
            holder.image.setTag(null);
        } else if (StringUtil.isBlank(oldTag) || !oldTag.equals(imgPath)) {
            // The relative path is appended to the store image base URL; the tag stores the path,
            // not the full URL, to match the comparison above.
            String url = ApiUrls.getStoreImageUrl() + imgPath;
            AppLog.printLong("MainProductAdapter imgUrl = " + url);
            holder.image.setImageUrl(url, ManagerApp.getImageLoader());
            holder.image.setTag(imgPath);
        }
    }

    /**
     * Writes one amount when min and max are equal. Otherwise it writes a range: the formatted
     * min, a tilde, then the formatted max, each prefixed by the currency symbol. compareTo
     * ignores scale, so 5.0 and 5.00 count as equal and show one amount.
     */
    private void bindPrice(final Product display, ProductViewHolder holder) {
        BigDecimal minPrice = display.getShowMinPrice();
        BigDecimal maxPrice = display.getShowMaxPrice();
        if (minPrice.compareTo(maxPrice) != 0) {
            holder.priceTv.setText(AppConstants.currencySymbol + DecimalUtil.format(minPrice) + "~" + AppConstants.currencySymbol + DecimalUtil.format(maxPrice));
        } else {
            holder.priceTv.setText(AppConstants.currencySymbol + DecimalUtil.format(minPrice));
        }

        // The background is set again on every bind, so a recycled row always gets the standard
        // item background.
        holder.rootRl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_product_item_bg));

        // Only products that QueueSettingCache lists for this uid and category uid get a delete
        // button.
        if (QueueSettingCache.containsProduct(display.getSdkProduct().getUid(), display.getSdkProduct().getCategoryUid())) {
            holder.delIcon.setImageResource(R.drawable.del);
            holder.delLayout.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing a recycled row's old one, so a tap
            // reports this row's product uid.
            holder.delLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(display.getSdkProduct().getUid());
                    }
                }
            });
        } else {
            holder.delLayout.setVisibility(View.GONE);
        }

    }
}
