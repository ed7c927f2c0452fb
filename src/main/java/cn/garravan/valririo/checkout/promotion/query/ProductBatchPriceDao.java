/*
 * Looks up a product's price for one batch number and returns only the row with the highest uid,
 * or null when nothing matches. findLatestBatchPrice builds the query and its arguments, and
 * queryBatchPrice runs it and maps the first row into a ProductBatch.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.ProductBatch;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductBatchPriceDao extends PromotionQueryBase {
    /**
     * 查询该批次号的最新批次价格
     *
     * @param batchNo    批次号
     */
    public ProductBatch findLatestBatchPrice(Integer dbSource, Date expiryDate, long productUid, String batchNo) {
        List<String> args = new ArrayList<>();

        String sql = "select p.uid,p.userId,p.productUid,p.batchNO,p.batchPrice,p.expiryDate " +
                "from productbatchprice p where p.productUid = ? and p.batchNO = ? ";
        // Arguments must follow placeholder order: productUid for the first ?, batchNo for the
        // second.
        args.add(String.valueOf(productUid));
        args.add(batchNo);
        // Sorting by uid descending puts the highest uid first, so reading one row yields the
        // latest price.
        sql += "order by p.uid desc ";

        return queryBatchPrice(sql, args);
    }

    private ProductBatch queryBatchPrice(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase()
                .rawQuery(sql, args.toArray(new String[args.size()]));
        // Returns null both when the query gives no cursor and when no row matches.
        if (cursor == null) return null;
        ProductBatch productBatch = null;
        // Only the first row is read; any older rows for the same batch are ignored.
        if (cursor.moveToNext()) {
            productBatch = new ProductBatch();
            productBatch.setUid(readLong(cursor, "uid"));
            productBatch.setProductUid(readLong(cursor, "productUid"));
            productBatch.setBatchNO(readString(cursor, "batchNO"));
            productBatch.setBatchPrice(readDecimal(cursor, "batchPrice", (BigDecimal) null));
            productBatch.setExpiryDate(readDate(cursor, "expiryDate", (Date) null));
        }
        cursor.close();
        return productBatch;
    }
}
