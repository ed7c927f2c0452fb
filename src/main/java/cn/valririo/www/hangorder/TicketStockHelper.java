/*
 * Adjusts locally stored product stock, serial-number states and batch stock when a sale is made
 * or reverted, saves a ticket with its items and optional extension, and rebuilds SdkTicketAdd
 * objects from locally stored items. Both stock methods walk their list, update each product row
 * and sale history as they go, gather batches into one list, and finish with a single batch-stock
 * update. prepareTicketAdds drives the rest: for each ticket it normalizes payments, then
 * loadTicketItems queries items, attachGuiders gives them the ticket's guiders, and extractFees
 * pulls meal and service fees out of the item list. Packing items are then split off and totalled
 * as a package fee.
 */
package cn.valririo.www.hangorder;

import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.garravan.valririo.sync.entity.SyncProductSN;
import cn.valririo.www.commission.SaleGuiderConverter;
import cn.valririo.www.db.ProductBatchDao;
import cn.valririo.www.db.ProductCommonAttributeDao;
import cn.valririo.www.db.ProductSnTable;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.SaleProductHistoryTable;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.db.TicketExtTable;
import cn.valririo.www.db.TicketItemDao;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.TicketExt;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GuiderUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ProductBatchCost;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductBatch;
import cn.valririo.www.vo.SdkTicketAdd;
import cn.valririo.www.vo.SdkTicketAddItem;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketMealFee;
import cn.valririo.www.vo.SdkTicketPayment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Helper for stock operations on tickets and saving ticket data locally.
 */
public class TicketStockHelper {

    /**
     * Deduct or restore product stock for sale/revert operations.
     *
     * @param products List of sold/reverted products
     * @param isSale true = sale (deduct stock), false = revert sale (add stock back)
     */
    public static void adjustProductStock(List<Product> products, boolean isSale) {
        ProductTable productTable = ProductTable.getInstance();
        SaleProductHistoryTable historyTable = SaleProductHistoryTable.getInstance();
        // Stays null unless some product carries batches, so the final batch update can receive
        // null.
        List<SdkProductBatch> allBatches = null;

        for (int i = 0, size = products.size(); i < size; i++) {
            Product product = products.get(i);
            SdkProduct sdkProduct = product.getSdkProduct();

            // A product without a barcode only gets a history record; its stock, serial numbers
            // and batches are left alone.
            boolean noBarcode = TextUtils.isEmpty(sdkProduct.getBarcode());
            if (noBarcode) {
                // The second argument is true for a revert and false for a sale.
                historyTable.recordProductSale(product, !isSale);
                continue;
            }

            // Handle combo sub-products
            List<Product> caseProducts = sdkProduct.getCaseProducts();
            List<SdkProduct> combProducts = sdkProduct.getCombSdkProducts();

            if (ListUtil.isNotEmpty(caseProducts)) {
                for (Product caseProduct : caseProducts) {
                    SdkProduct cp = caseProduct.getSdkProduct();
                    // Sub-product need is the parent quantity times the per-case quantity, e.g. 2
                    // cases of 3 units each move 6 units of that sub-product.
                    BigDecimal needStock = product.getQty().multiply(caseProduct.getQty());
                    // Case sub-products are adjusted from their in-memory stock, whereas the plain
                    // branch below rereads stock from the table.
                    BigDecimal cpStock = cp.getStock();
                    if (isSale) {
                        cpStock = cpStock.subtract(needStock);
                    } else {
                        cpStock = cpStock.add(needStock);
                    }
                    cp.setStock(cpStock);
                    productTable.updateStock(cp.getUid(), cpStock);
                }
            } else if (ListUtil.isNotEmpty(combProducts)) {
                // Distribute the quantity across combined products in proportion to their stock
                BigDecimal totalWeight = BigDecimal.ZERO;
                for (SdkProduct comb : combProducts) {
                    BigDecimal stock = comb.getStock();
                    // Only enabled, stock-tracked combined products with positive stock take part
                    // and share the quantity.
                    if (comb.getEnable() == 1 && stock.signum() > 0 && comb.getNoStock() == 0) {
                        totalWeight = totalWeight.add(comb.getStock());
                    }
                }
                if (totalWeight.signum() == 0) {
                    // Skips the rest of this product only. Later products in the list are still
                    // handled, and the batch update at the end still runs.
                    continue;
                }
                for (SdkProduct comb : combProducts) {
                    BigDecimal stock = comb.getStock();
                    // On a revert the same positive-stock test applies, so a combined product
                    // whose stock has reached zero gets nothing back.
                    if (comb.getEnable() == 1 && stock.signum() > 0 && comb.getNoStock() == 0) {
                        // The ratio is rounded to 9 decimals with rounding mode 4 (half-up).
                        // Example: stocks 30 and 10 give a total of 40; a quantity of 4 moves
                        // 0.75*4 = 3 and 0.25*4 = 1.
                        BigDecimal ratio = comb.getStock().divide(totalWeight, 9, 4);
                        BigDecimal deduction = ratio.multiply(product.getQty());
                        BigDecimal newStock;
                        if (isSale) {
                            newStock = stock.subtract(deduction);
                        } else {
                            newStock = stock.add(deduction);
                        }
                        comb.setStock(newStock);
                        productTable.updateStock(comb.getUid(), newStock);
                    }
                }
            } else if (sdkProduct.getNoStock() == 1) {
                // Stock-less products get a history record only and skip the serial-number and
                // batch handling below.
                historyTable.recordProductSale(product, !isSale);
                continue;
            } else {
                // Reads the current stock from the table rather than the in-memory product, then
                // writes the new value to both.
                BigDecimal stock = productTable.getStockByUid(sdkProduct.getUid());
                BigDecimal newStock;
                if (isSale) {
                    newStock = stock.subtract(product.getQty());
                } else {
                    newStock = stock.add(product.getQty());
                }
                sdkProduct.setStock(newStock);
                productTable.updateStock(sdkProduct.getUid(), newStock);
            }

            // Reached only by the case, combined and plain branches, after their stock has
            // changed.
            historyTable.recordProductSale(product, !isSale);

            // Handle product SN
            if (product.getProductSn() != null) {
                // Serial-number state 2 is set on a sale and 1 on a revert; both the single serial
                // and the list are handled.
                ProductSnTable.getInstance().updateSnState(product.getProductSn(), isSale ? 2 : 1);
            }
            if (ListUtil.isNotEmpty(product.getProductSnList())) {
                for (SyncProductSN sn : product.getProductSnList()) {
                    ProductSnTable.getInstance().updateSnState(sn.getSn(), isSale ? 2 : 1);
                }
            }

            // Handle product batches
            if (ListUtil.isNotEmpty(product.getProductBatches())) {
                if (allBatches == null) {
                    allBatches = new ArrayList<SdkProductBatch>();
                }
                allBatches.addAll(product.getProductBatches());
            }
        }

        // One batch update covers the batches of every product in the list.
        ProductBatchDao.getInstance().updateCurrentStock(allBatches, isSale);
    }

    /**
     * Adjust stock from ticket items directly (without Product wrapper).
     *
     * @param items List of ticket items
     * @param isSale true = deduct, false = revert
     */
    public static void adjustTicketItemStock(List<SdkTicketItem> items, boolean isSale) {
        ProductTable productTable = ProductTable.getInstance();
        SaleProductHistoryTable historyTable = SaleProductHistoryTable.getInstance();
        List<SdkProductBatch> allBatches = null;

        for (int i = 0, size = items.size(); i < size; i++) {
            SdkTicketItem item = items.get(i);
            boolean noBarcode = StringUtil.isBlank(item.getSdkProduct().getBarcode());

            if (!noBarcode) {
                // The product row is reread by uid so the update starts from the stored stock.
                SdkProduct product = productTable.querySingle("uid=?", new String[]{items.get(i).getSdkProduct().getUid() + ""});
                // If no row is found, neither stock nor history is touched, but serial numbers and
                // batch costs below are still processed.
                if (product != null) {
                    if (isSale) {
                        product.setStock(product.getStock().subtract(item.getQuantity()));
                    } else {
                        product.setStock(product.getStock().add(item.getQuantity()));
                    }
                    productTable.updateStockOf(product);
                    historyTable.recordTicketItemSale(item, !isSale);
                }
            } else {
                // Items without a barcode only get a history record.
                historyTable.recordTicketItemSale(item, !isSale);
            }

            // Product SN
            if (ListUtil.isNotEmpty(item.getProductSns())) {
                // Every SN of the item is updated.
                for (int j = 0; j < item.getProductSns().size(); j++) {
                    ProductSnTable.getInstance().updateSnState(item.getProductSns().get(j), isSale ? 2 : 1);
                }
            }

            // Batch costs
            if (ListUtil.isNotEmpty(item.getBatchCosts())) {
                if (allBatches == null) {
                    allBatches = new ArrayList<SdkProductBatch>();
                }
                for (ProductBatchCost cost : item.getBatchCosts()) {
                    // Each batch cost is matched to a stored batch by uid; a cost with no match is
                    // skipped.
                    List<SdkProductBatch> batchList = ProductBatchDao.getInstance()
                            .queryBatches("uid=?", new String[]{cost.getBatchUid() + ""});
                    if (batchList.size() > 0) {
                        SdkProductBatch batch = batchList.get(0);
                        // The batch's qty is replaced by the amount this item took from it before
                        // the batch joins the list.
                        batch.setQty(cost.getCost());
                        allBatches.add(batch);
                    }
                }
            }
        }

        // Batches from all items go through one update call, with the same sale or revert
        // direction.
        ProductBatchDao.getInstance().updateCurrentStock(allBatches, isSale);
    }

    /**
     * Save ticket and related data to local database.
     *
     * @param ticket Ticket to save
     * @param items Ticket items
     * @param ext Optional ticket extension
     * @return true if ticket was saved successfully
     */
    public static boolean saveTicket(Ticket ticket, List<SdkTicketItem> items, TicketExt ext) {
        // A ticket whose sn is already stored is reported and rejected before anything is written.
        if (TicketDao.getInstance().existsSn(ticket.getSdkTicket().getSn())) {
            ErrorReporter.getInstance().report("本地ticket已经存在不重复插入，sn=" + ticket.getSdkTicket().getSn());
            return false;
        }

        // Items are written first; if this fails the method returns false before the extension or
        // ticket is written.
        boolean itemsInserted = TicketItemDao.getInstance().insertTicketItems(items);
        if (!itemsInserted) {
            ErrorReporter.getInstance().report("本地ticketItem已经存在不重复插入，sn=" + ticket.getSdkTicket().getSn());
            return false;
        }

        if (ext != null) {
            // The extension is linked to the ticket by the ticket's uid before insertion.
            ext.setTicketUid(ticket.getSdkTicket().getUid());
            TicketExtTable.getInstance().insertExt(ext);
        }

        // insertTicket returns -1 on failure.
        boolean ticketInserted = TicketDao.getInstance().insertTicket(ticket) != -1;

        // itemsInserted is always true here, so the result depends on the ticket insert; items and
        // extension already written are not removed if it fails.
        return itemsInserted && ticketInserted;
    }

    /**
     * Prepare a list of SdkTicketAdd by populating items, extracting special fees.
     */
    public static List<SdkTicketAdd> prepareTicketAdds(List<SdkTicketAdd> ticketAdds) {
        for (SdkTicketAdd ticketAdd : ticketAdds) {
            // Restore reversed flag
            if (ticketAdd.getReversed() == 1) {
                // A stored reversed value of 1 is moved into the flag and the field reset to 0.
                ticketAdd.setReversedFlag(true);
                ticketAdd.setReversed(0);
            }

            // Fix payment method codes
            normalizePayments(ticketAdd);

            // Load items
            List<SdkTicketAddItem> ticketAddItems = loadTicketItems(ticketAdd);

            // Handle packing items
            if (TextUtils.isEmpty(ticketAdd.getWebOrderNo())) {
                List<SdkTicketAddItem> packageItems = new ArrayList<SdkTicketAddItem>();
                Iterator<SdkTicketAddItem> it = ticketAddItems.iterator();
                while (it.hasNext()) {
                    SdkTicketAddItem item = it.next();
                    // Only the first common attribute of the product decides whether it is a
                    // packing item.
                    ArrayList<SyncProductCommonAttribute> attrs = ProductCommonAttributeDao.getInstance()
                            .searchAttributes("productUid=?", new String[]{item.getProductUid() + ""});
                    if (ListUtil.isNotEmpty(attrs)) {
                        Integer isPacking = attrs.get(0).getIsPacking();
                        if (isPacking != null && isPacking == 1) {
                            packageItems.add(item);
                            // Packing items leave the main item list and go to the package list.
                            it.remove();
                        }
                    }
                }

                // Add package fee item if no items
                if (ticketAddItems.isEmpty()) {
                    // When every item was a packing item, or there were none, a zero-priced
                    // placeholder with a fresh uid and quantity 1 keeps the item list non-empty.
                    SdkTicketAddItem pkgItem = new SdkTicketAddItem();
                    pkgItem.setBuyPrice(BigDecimal.ZERO);
                    pkgItem.setCustomerDiscount(BigDecimal.ZERO);
                    pkgItem.setCustomerPrice(BigDecimal.ZERO);
                    pkgItem.setDiscount(BigDecimal.ZERO);
                    pkgItem.setName("打包盒收费");
                    pkgItem.setProductUid(DecimalUtil.generateUid());
                    pkgItem.setQuantity(BigDecimal.ONE);
                    pkgItem.setSellPrice(BigDecimal.ZERO);
                    pkgItem.setTotalProfit(BigDecimal.ZERO);
                    pkgItem.setTotalAmount(BigDecimal.ZERO);
                    ticketAddItems.add(pkgItem);
                }

                ticketAdd.setTicketPackageItems(packageItems);
                // The package fee is the sum of the package items' totals, e.g. 1.5 and 0.5 give
                // 2.0; with no package items it is zero.
                BigDecimal pkgTotal = BigDecimal.ZERO;
                for (SdkTicketAddItem pi : packageItems) {
                    pkgTotal = pkgTotal.add(pi.getTotalAmount());
                }
                ticketAdd.setPackageFee(pkgTotal);
            }

            AppLog.printLong("XXXXX ticketUid = " + ticketAdd.getUid());
            AppLog.printLong("XXXXX ticketAddItems.size = " + ticketAddItems.size());
            // Set after fee extraction and packing removal, so the ticket only holds the remaining
            // items.
            ticketAdd.setTicketItems(ticketAddItems);
        }

        return ticketAdds;
    }

    /**
     * Normalize payment method codes in a ticket.
     */
    private static void normalizePayments(SdkTicketAdd ticketAdd) {
        for (SdkTicketPayment payment : ticketAdd.getSdkTicketpayments()) {
            String payMethod = payment.getPayMethod();
            Integer payMethodCode = payment.getPayMethodCode();

            // A missing or zero code is logged, and traditional-script method names are rewritten
            // to their simplified forms.
            if (payMethodCode == null || payMethodCode == 0) {
                HangOrderLogger.logOperation9001(
                        "payMethod==" + payMethod + ";payMethodCode==" + payMethodCode + "; name==" + payment.getName());

                if ("現金".equals(payMethod)) {
                    payment.setPayMethod("现金");
                }
                if ("儲值卡".equals(payMethod)) {
                    payment.setPayMethod("储值卡");
                }
                // payMethodCode may be null here, so it is checked before unboxing. The earlier
                // checks compare strings only.
                if ("銀聯卡".equals(payMethod) && (payMethodCode == null || payMethodCode == 0)) {
                    payment.setPayMethod("银联卡");
                }
            } else if (payMethodCode == SdkCustomerPayMethod.CODE_TAKEOUT_ORDER || payMethodCode == SdkCustomerPayMethod.CODE_NET_ORDER) {
                payment.setPayMethodCode(null);
            }
        }
    }

    /**
     * Load ticket items, attach guiders and extract special fee items.
     */
    public static List<SdkTicketAddItem> loadTicketItems(SdkTicketAdd ticketAdd) {
        // Items are loaded by the ticket's uid.
        List<SdkTicketAddItem> ticketAddItems = TicketItemDao.getInstance()
                .queryAddItems("ticketUid=?", new String[]{ticketAdd.getUid() + ""});

        // Handle guiders
        attachGuiders(ticketAdd, ticketAddItems);

        // Handle special fee items (meal fee, service fee)
        extractFees(ticketAdd, ticketAddItems);

        return ticketAddItems;
    }

    /**
     * Assign guiders to items.
     */
    public static void attachGuiders(SdkTicketAdd ticketAdd,
                                      List<SdkTicketAddItem> ticketAddItems) {
        List<SdkSaleGuider> saleGuiders = ticketAdd.getSaleGuiderList();

        // Sale guiders on the ticket take precedence; the single guider uid is used only when that
        // list is empty.
        if (ListUtil.isNotEmpty(saleGuiders)) {
            for (SdkTicketAddItem item : ticketAddItems) {
                List<SdkSaleGuider> itemGuiders = item.getSdkSaleGuiders();
                if (itemGuiders == null) {
                    itemGuiders = new ArrayList<SdkSaleGuider>();
                }
                for (SdkSaleGuider guider : saleGuiders) {
                    // The contains test uses the guider's equals; a guider already on the item is
                    // not copied again.
                    if (!itemGuiders.contains(guider)) {
                        SdkSaleGuider guiderCopy = GuiderUtil.copyGuider(guider);
                        // Commissions are built per item from the copy, so items never share one
                        // guider object from the ticket's list.
                        guiderCopy.setSdkSchemeCommissions(
                                SaleGuiderConverter.buildCommissionsForItem(
                                        item, guiderCopy.getGuiderType(), guiderCopy));
                        itemGuiders.add(guiderCopy);
                    }
                }
                item.setSdkSaleGuiders(itemGuiders);
                // The ticket's single guider uid is cleared only when there is at least one item,
                // since this runs inside the loop.
                ticketAdd.setGuiderUid(null);
            }
        } else {
            Long guiderUid = ticketAdd.getGuiderUid();
            // A null or zero uid leaves the items unchanged.
            if (guiderUid != null && guiderUid != 0L) {
                for (SdkTicketAddItem item : ticketAddItems) {
                    Long[] itemGuiderUids = item.getGuiderUidList();
                    if (itemGuiderUids == null) {
                        item.setGuiderUidList(new Long[]{guiderUid});
                    } else {
                        boolean found = false;
                        for (Long uid : itemGuiderUids) {
                            if (uid.equals(guiderUid)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // The uid is appended only if missing, e.g. [5, 7] with guider 9
                            // becomes [5, 7, 9], while [5, 9] stays as it is.
                            Long[] newArr = Arrays.copyOf(itemGuiderUids,
                                    itemGuiderUids.length + 1);
                            newArr[newArr.length - 1] = guiderUid;
                            item.setGuiderUidList(newArr);
                        }
                    }
                }
            }
        }
    }

    /**
     * Extract meal fee and service fee from ticket items.
     */
    private static void extractFees(SdkTicketAdd ticketAdd,
                                     List<SdkTicketAddItem> ticketAddItems) {
        Iterator<SdkTicketAddItem> it = ticketAddItems.iterator();
        while (it.hasNext()) {
            SdkTicketAddItem addItem = it.next();
            // The meal fee item is recognized by a fixed product uid; its price, quantity and
            // total become the ticket's meal fee, and a later match replaces an earlier one.
            if (addItem.getProductUid() == 999912388869479999L) {
                // Meal fee
                SdkTicketMealFee mealFee = new SdkTicketMealFee();
                mealFee.setMealfee(addItem.getSellPrice());
                mealFee.setQuantity(addItem.getQuantity());
                mealFee.setTotalMealFee(addItem.getTotalAmount());
                ticketAdd.setTicketMealFee(mealFee);
                it.remove();
            } else if (addItem.getProductUid() == 88881238886947888L) {
                // Service fee
                ticketAdd.setServiceFee(addItem.getTotalAmount());
                it.remove();
            }
        }
    }
}
