/*
 * Keeps the in-memory hang receipts in step with a remote hang-order service and reads them back
 * per table. Lookups go through two static maps in RamStatic: tableUidMap maps a table uid to its
 * same-ids, and sameIdMap maps a same-id to its receipts. saveHangOrder turns one receipt into a
 * SelfHangOrderTemp whose details string holds the JSON of an order header plus its items.
 * mergeHangReceipts reprices every receipt sharing a same-id through BasketCalculator, splits the
 * result back with assignProductsToReceipts, and saves each receipt. Requests are queued
 * asynchronously on the app request queue, and queryHangOrderTemps deletes remote entries that the
 * local database lacks.
 */
package cn.valririo.www.hangorder;

import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.BasketCalculator;
import cn.valririo.www.db.HangOrderDao2;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SaleGuiderType;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.SelfHangCustomer;
import cn.valririo.www.mo.SelfHangOrder;
import cn.valririo.www.mo.SelfHangOrderContent;
import cn.valririo.www.mo.SelfHangOrderItem;
import cn.valririo.www.mo.SelfHangOrderTemp;
import cn.valririo.www.mo.SelfHangRestaurantArea;
import cn.valririo.www.mo.SelfHangRestaurantTable;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.QueryHangOrderTempFullInfoPageResult;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;

import com.android.volley.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HangOrderSync {

    /**
     * 根据餐桌获取对应的挂单列表
     */
    public static List<HangReceipt> getTableReceipts(SdkRestaurantTable sdkRestaurantTable) {
        // The result is the empty list when a given table has no same-ids; every other path
        // returns what ManagerHangReceipt.filterHangReceipts gives back.
        List<HangReceipt> hangReceipts = new ArrayList<>();

        // A null table means all tables. With restaurant areas loaded, every table's same-ids are
        // walked; without them, the flat RamStatic.hangReceipts list is filtered instead.
        if (sdkRestaurantTable != null) {
            // 指定餐桌
            List<Long> sameIds = RamStatic.tableUidMap.get(sdkRestaurantTable.getUid());
            // A table uid absent from tableUidMap yields null, which isNotEmpty treats as empty,
            // so the method returns an empty list.
            if (ListUtil.isNotEmpty(sameIds)) {
                List<HangReceipt> tempHangReceipts = new ArrayList<>();
                for (Long sameId : sameIds) {
                    AppLog.printLong("XXXXX sameId = " + sameId);
                    // Groups are gathered in map order, e.g. a table mapped to same-ids [11, 12]
                    // yields the receipts of group 11 followed by those of group 12.
                    List<HangReceipt> sameIdHangReceipts = RamStatic.sameIdMap.get(sameId);
                    if (sameIdHangReceipts != null) {
                        tempHangReceipts.addAll(sameIdHangReceipts);
                    }
                }

                AppLog.printLong("hangReceipts = " + tempHangReceipts);
                hangReceipts = ManagerHangReceipt.filterHangReceipts(tempHangReceipts);
            }
        } else {
            // Loaded areas are also the condition that gates every server write in this class.
            if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
                // 全部餐桌
                List<HangReceipt> tempHangReceipts = new ArrayList<>();
                List<Long> addedList = new LinkedList<>();
                for (Long uid : RamStatic.tableUidMap.keySet()) {
                    List<Long> sameIds = RamStatic.tableUidMap.get(uid);
                    // Tables that share the same group of same-ids are collected only once. If
                    // only some of a table's ids were seen before, the whole group is added again,
                    // so receipts can repeat. As in the single-table branch, same-ids missing
                    // from sameIdMap are skipped.
                    if (!addedList.containsAll(sameIds)) {
                        for (Long sameId : sameIds) {
                            List<HangReceipt> sameIdHangReceipts = RamStatic.sameIdMap.get(sameId);
                            if (sameIdHangReceipts != null) {
                                tempHangReceipts.addAll(sameIdHangReceipts);
                            }
                        }
                        // Records the group so that later tables whose same-ids are all already
                        // seen add nothing.
                        addedList.addAll(sameIds);
                    }
                }
                hangReceipts = ManagerHangReceipt.filterHangReceipts(tempHangReceipts);
            } else {
                // Without areas, table grouping is ignored and every known receipt is filtered.
                hangReceipts = ManagerHangReceipt.filterHangReceipts(RamStatic.hangReceipts);
            }
        }
        return hangReceipts;
    }

    /**
     * 保存或更新
     */
    public static void saveHangOrder(HangReceipt hangReceipt, String tag) {
        // Returns before reading the receipt when sync is off or no areas are loaded. Otherwise
        // the receipt needs at least one table, a product list, and an SdkProduct on each product.
        if (!AppConfig.hangOrderSyncEnabled || !ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            return;
        }
        //保存订单
        SelfHangOrderTemp selfHangOrderTemp = new SelfHangOrderTemp();
        // The temp record carries the local receipt uid, which is the key that
        // deleteHangOrderTempByUid and the cleanup query match on.
        selfHangOrderTemp.setUid(hangReceipt.getUid());

        SdkRestaurantTable sdkRestaurantTable = hangReceipt.getSdkRestaurantTables().get(0);
        // Only the first table is stored here, as its uid plus ";", e.g. 42 becomes "42;". The
        // full table list goes into tableJson.
        selfHangOrderTemp.setTableNo(sdkRestaurantTable.getUid() + ";");
        String hangTime = DateUtil.getNowDateTimeStr();
        selfHangOrderTemp.setHangTime(hangTime);
        selfHangOrderTemp.setStatus(0);
        selfHangOrderTemp.setOrderNo(hangReceipt.getSelfOrderNo());

        SelfHangOrderContent content = new SelfHangOrderContent();
        SelfHangOrder selfHangOrder = new SelfHangOrder();
        // A fresh uid is generated on each save and differs from the receipt uid. Items point to
        // it through hangOrderUId.
        long orderUid = DecimalUtil.generateUid();
        selfHangOrder.setUId(orderUid);
        selfHangOrder.setDatetime(DateUtil.getNowDateTimeStr());

        // Falls back to a uid-0 area when the table's area uid matches none of the loaded areas.
        SdkRestaurantArea sdkRestaurantArea = new SdkRestaurantArea(0);
        for (SdkRestaurantArea sdkRestaurantArea2 : RamStatic.sdkRestaurantAreas) {
            if (sdkRestaurantArea2.getUid() == sdkRestaurantTable.getRestaurantAreaUid()) {
                sdkRestaurantArea = sdkRestaurantArea2;
                break;
            }
        }

        // Only the name and uid are copied from a matched area. An unmatched one stays as
        // constructed with uid 0, so areaUId becomes "0".
        SdkRestaurantArea tempSdkRestaurantArea = new SdkRestaurantArea(0);
        if (sdkRestaurantArea.getUid() != 0) {
            tempSdkRestaurantArea.setName(sdkRestaurantArea.getName());
            tempSdkRestaurantArea.setUid(sdkRestaurantArea.getUid());
        }

        selfHangOrder.setAreaUId(tempSdkRestaurantArea.getUid()+"");
        selfHangOrder.setAreaJson(GsonHelper.getGson().toJson(tempSdkRestaurantArea));

        SelfHangRestaurantArea selfHangRestaurantArea = new SelfHangRestaurantArea(tempSdkRestaurantArea.getUid(),tempSdkRestaurantArea.getName());
        selfHangOrder.setRestaurantArea(selfHangRestaurantArea);

        selfHangOrder.setTableJson(GsonHelper.getGson().toJson(hangReceipt.getSdkRestaurantTables()));
        selfHangOrder.setTableUId(sdkRestaurantTable.getUid() + ";");

        SelfHangRestaurantTable selfHangRestaurantTable = new SelfHangRestaurantTable();
        selfHangRestaurantTable.setUId(sdkRestaurantTable.getUid());
        selfHangRestaurantTable.setEnable(sdkRestaurantTable.getEnable());
        selfHangRestaurantTable.setName(sdkRestaurantTable.getName());
        selfHangRestaurantTable.setNumber(sdkRestaurantTable.getNumber());
        selfHangRestaurantTable.setRestaurantAreaUId(selfHangRestaurantArea.getUId());
        selfHangRestaurantTable.setCreatedDatetime(sdkRestaurantTable.getCreatedDatetime());
        selfHangRestaurantTable.setUpdatedDatetime(sdkRestaurantTable.getUpdatedDatetime());
        List<SelfHangRestaurantTable> selfHangRestaurantTables = new ArrayList<>(1);
        selfHangRestaurantTables.add(selfHangRestaurantTable);
        selfHangOrder.setRestaurantTable(selfHangRestaurantTables);

        // The same-id is sent as the mark number, which is what ties merged receipts together.
        selfHangOrder.setMarkNo(hangReceipt.getSameId());
        // The cashier uid is set only while a cashier is logged in.
        if (RamStatic.cashierData.getLoginCashier() != null) {
            selfHangOrder.setCashierUId(RamStatic.cashierData.getLoginCashier().getUid());
        }
        selfHangOrder.setDiscount(DecimalUtil.DEFAULT_DISCOUNT);
        selfHangOrder.setTotalAmount(hangReceipt.getAmount());
        selfHangOrder.setPeopleQty(hangReceipt.getCnt());
        selfHangOrder.setRemark(hangReceipt.getRemark());
        selfHangOrder.setAppointmentUid(hangReceipt.getAppointmentUid());
        selfHangOrder.setByName(hangReceipt.getShowName());

        //服务员(取一个)
        if (hangReceipt.getSdkGuider() != null) {
            // Only the receipt's single guider is sent, wrapped in a one-element list with type
            // RANDOM and append mode 0.
            List<SdkSaleGuider> sdkSaleGuiderList = new ArrayList<>();
            SdkSaleGuider sdkSaleGuider = new SdkSaleGuider();
            sdkSaleGuider.setGuiderUid(hangReceipt.getSdkGuider().getUid());
            sdkSaleGuider.setGuiderName(hangReceipt.getSdkGuider().getName());
            sdkSaleGuider.setGuiderJobNumber(hangReceipt.getSdkGuider().getJobNumber());
            sdkSaleGuider.setGuiderType(SaleGuiderType.RANDOM.toString());
            sdkSaleGuider.setAppendMode(0);
            sdkSaleGuiderList.add(sdkSaleGuider);
            selfHangOrder.setSaleGuiderList(sdkSaleGuiderList);
        }
        selfHangOrder.setAllowCustomerBalance(true);

        //顾客(取一个)
        if (hangReceipt.getSdkCustomer() != null) {
            // Customer fields are set only when a customer is attached; otherwise both stay unset.
            selfHangOrder.setCustomerNumber(hangReceipt.getSdkCustomer().getNumber());
            selfHangOrder.setCustomer(customerToJson(hangReceipt.getSdkCustomer()));
        }

        content.setOrder(selfHangOrder);

        List<SelfHangOrderItem> items = new ArrayList<>();

        for (Product product : hangReceipt.getProducts()) {
            SelfHangOrderItem selfHangOrderItem = new SelfHangOrderItem();
            // Every item gets its own new uid on each save, so item uids are not stable across
            // saves.
            selfHangOrderItem.setUId(DecimalUtil.generateUid());
            selfHangOrderItem.setHangOrderUId(orderUid);
            selfHangOrderItem.setProductUId(product.getSdkProduct().getUid());
            selfHangOrderItem.setQuantity(product.getQty());
            selfHangOrderItem.setBarcode(product.getSdkProduct().getBarcode());
            selfHangOrderItem.setRemarks(product.getRemarks());
            selfHangOrderItem.setSort(0);
            selfHangOrderItem.setGroupUId(product.getGroupUid());
            // Tag and attribute-package lists are nulled on the product's SdkProduct before it is
            // attached as belongProduct.
            product.getSdkProduct().setAllTags(null);
            product.getSdkProduct().setAttributePackages(null);
            selfHangOrderItem.setBelongProduct(product.getSdkProduct());
            // Only the int value 1 counts as true; any other value sends false.
            selfHangOrderItem.setDisableMergeAndSplit(product.getDisableMergeAndSplit() == 1);
            selfHangOrderItem.setDatetime(DateUtil.getNowDateTimeStr());
            if (product.getTicketItemPackage() != null) {
                selfHangOrderItem.setPackage(GsonHelper.getGson().toJson(product.getTicketItemPackage()));
            } else {
                // A missing package is sent as the literal text "null", not a JSON null, and
                // missing tags are treated the same way below.
                selfHangOrderItem.setPackage("null");
            }
            selfHangOrderItem.setGroupBatchUId(product.getGroupBatchUId());
            selfHangOrderItem.setManualDiscount(product.getManualDiscount());

            //确定折扣后的单品价格
            BigDecimal unitPrice = product.getSdkProduct().getSellPrice();
            // The price starts from sellPrice. With an amount and a non-zero qty it becomes
            // amount/qty at 2 places, half-even, e.g. 25.00 / 3 = 8.33. The zero check avoids
            // dividing by zero.
            if (product.getAmount() != null && product.getQty().compareTo(BigDecimal.ZERO) != 0) {
                unitPrice = product.getAmount().divide(product.getQty(), 2, RoundingMode.HALF_EVEN);
                // When the manual discount differs from the default, the undiscounted sell price
                // is kept; the discount travels separately in manualDiscount.
                if (product.getManualDiscount().compareTo(DecimalUtil.DEFAULT_DISCOUNT) != 0) {
                    unitPrice = product.getSdkProduct().getSellPrice();
                }
            }
            //计算属性集价格
            if (product.getTags() != null) {
                selfHangOrderItem.setTags(GsonHelper.getGson().toJson(product.getTags()));
                BigDecimal productCost = BigDecimal.ZERO;
                // For non-package items the attribute values are summed and subtracted, e.g. unit
                // price 12.00 with attributes 2 and 1 gives 9.00. Package items keep the full
                // price.
                if (product.getTicketItemPackage() == null) {
                    for (SdkProductAttribute sdkProductAttribute : product.getTags()) {
                        productCost = productCost.add(DecimalUtil.toBigDecimal(sdkProductAttribute.getAttributeValue()));
                    }
                    unitPrice = unitPrice.subtract(productCost);
                }
            } else {
                selfHangOrderItem.setTags("null");
            }
            // Current and promotional price are sent as the same value.
            selfHangOrderItem.setCurrPrice(unitPrice);
            selfHangOrderItem.setPromotionalPrice(unitPrice);
            items.add(selfHangOrderItem);
        }

        content.setHangOrderItems(items);

        // The whole header and item content travels as one JSON string inside the temp record.
        selfHangOrderTemp.setDetails(GsonHelper.getGson().toJson(content));

        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/hangOrder/saveHangOrder");
        // The shared paramCache is copied, so the per-call key does not get added to the shared
        // map.
        Map<String, Object> data = new HashMap<>(ApiUrls.paramCache);
        data.put("hangOrderTemp", selfHangOrderTemp);

        // The tag labels the request and the response is parsed as SelfHangOrderTemp; no response
        // listener is attached here.
        ApiRequest2 apiRequest2 = new ApiRequest2<SelfHangOrderTemp>(url, data, SelfHangOrderTemp.class, tag);
        ManagerApp.getRequestQueue().add(apiRequest2);
    }

    /**
     * 挂单合并
     */
    public static void mergeHangReceipts(HangReceipt mainReceipt) {
        // Relies on sameIdMap holding a list for the main receipt's same-id that includes that
        // receipt.
        if (!AppConfig.hangOrderSyncEnabled || !ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            return;
        }
        List<HangReceipt> hangReceipts = RamStatic.sameIdMap.get(mainReceipt.getSameId());

        List<Product> products = new ArrayList<>();
        // The main receipt's customer is used if it has one; otherwise the first customer found in
        // the group is used for pricing.
        SdkCustomer sdkCustomer = mainReceipt.getSdkCustomer();
        for (HangReceipt hangReceipt : hangReceipts) {
            products.addAll(hangReceipt.getProducts());
            if (sdkCustomer == null && hangReceipt.getSdkCustomer() != null) {
                sdkCustomer = hangReceipt.getSdkCustomer();
            }
        }
        // All products of the group are priced together, so promotions can span receipts.
        BasketCalculator basketCalculator = BasketCalculator.getInstance(1);

        ManagerHangReceipt.PromotionResult promotionResult = ManagerHangReceipt.buildPromotionResult(basketCalculator.calculate(products, sdkCustomer, false), products);

        // Each receipt now holds only its own repriced products and an amount equal to their sum.
        assignProductsToReceipts(hangReceipts, promotionResult);

        // The main receipt's amount is the total minus the other receipts' shares. For example, a
        // total of 100 with others at 30 and 20 leaves 50, including any gap between the total and
        // the product sums.
        BigDecimal mergeAmount = promotionResult.getAmount();
        for (HangReceipt hangReceipt : hangReceipts) {
            if (hangReceipt.getUid() != mainReceipt.getUid()) {
                mergeAmount = mergeAmount.subtract(hangReceipt.getAmount());
                saveHangOrder(hangReceipt,"ManagerHangReceipt-addHangOrder");
            }
            // The list entry with the main receipt's uid supplies the products that were
            // reassigned to it, and these are copied onto mainReceipt.
            if (hangReceipt.getUid() == mainReceipt.getUid()) {
                mainReceipt.setProducts(hangReceipt.getProducts());
            }
        }

        mainReceipt.setAmount(mergeAmount);
        // The main receipt is saved last, after every other receipt in the group.
        saveHangOrder(mainReceipt,"ManagerHangReceipt-addHangOrder");
    }

    public static void deleteHangOrderTemps(List<HangReceipt> deleteHangReceipts) {
        // Nothing is sent for a null or empty list, with sync off, or with no areas. Otherwise one
        // delete request goes out per receipt uid.
        if (!ListUtil.isNotEmpty(deleteHangReceipts) || !AppConfig.hangOrderSyncEnabled || !ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            return;
        }
        for (HangReceipt deleteHangReceipt : deleteHangReceipts) {
            //删除
            deleteHangOrderTempByUid(deleteHangReceipt.getUid(),"delHangOrderTempByUid");
        }
    }

    public static void deleteHangOrderTempByUid(long hangOrderUid,String tag) {
        // This method has no sync or area check of its own and always queues the request; the
        // response class is null and no listener is attached.
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/hangOrder/delHangOrderTempByUid");
        Map<String, Object> data = new HashMap<>(ApiUrls.paramCache);
        data.put("hangOrderUid", hangOrderUid);

        ApiRequest2 apiRequest2 = new ApiRequest2 (url, data, null, tag);

        ManagerApp.getRequestQueue().add(apiRequest2);
    }

    /**
     * Returns null for a null customer. Otherwise the customer fields are copied into a
     * SelfHangCustomer and serialized with Gson.
     */
    public static String customerToJson(SdkCustomer sdkCustomer) {
        if (sdkCustomer != null) {
            SelfHangCustomer selfHangCustomer = new SelfHangCustomer();
            selfHangCustomer.setNumber(sdkCustomer.getNumber());
            selfHangCustomer.setPoint(sdkCustomer.getPoint());
            selfHangCustomer.setDiscount(sdkCustomer.getDiscount());
            selfHangCustomer.setMoney(sdkCustomer.getMoney());
            selfHangCustomer.setBirthday(sdkCustomer.getBirthday());
            selfHangCustomer.setQq(sdkCustomer.getQq());
            selfHangCustomer.setEmail(sdkCustomer.getEmail());
            selfHangCustomer.setCreatedDate(sdkCustomer.getCreatedDate());
            selfHangCustomer.setRemarks(sdkCustomer.getRemarks());
            selfHangCustomer.setCredit(sdkCustomer.getCredit());
            selfHangCustomer.setCreditLimit(sdkCustomer.getCreditLimit());
            selfHangCustomer.setActive(sdkCustomer.getActive());
            selfHangCustomer.setAccount(sdkCustomer.getAccount());
            selfHangCustomer.setPassword(sdkCustomer.getPassword());
            selfHangCustomer.setCustomerCategoryUId(sdkCustomer.getCustomerCategoryUid());
            selfHangCustomer.setSdkCustomerCategory(sdkCustomer.getSdkCustomerCategory());
            selfHangCustomer.setAddress(sdkCustomer.getAddress());
            selfHangCustomer.setUId(sdkCustomer.getUid());
            selfHangCustomer.setName(sdkCustomer.getName());
            selfHangCustomer.setTel(sdkCustomer.getTel());
            // createdDatetime is filled from the same createdDate value as createdDate.
            selfHangCustomer.setCreatedDatetime(sdkCustomer.getCreatedDate());
            return GsonHelper.getGson().toJson(selfHangCustomer);
        }
        return null;
    }

    public static void updateSelfServiceOrderStatus(String orderNo, int status) {
        if (!AppConfig.hangOrderSyncEnabled || !ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            return;
        }
        // Sent only when the sync and area checks pass; the status int is passed through
        // unchanged.
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/selfServiceOrder/updateSelfServiceOrderStatus");
        Map<String, Object> data = new HashMap<>(ApiUrls.paramCache);
        data.put("orderNo", orderNo);
        data.put("status", status);

        ApiRequest2 apiRequest2 = new ApiRequest2 (url, data, null, "updateSelfServiceOrderStatus");

        ManagerApp.getRequestQueue().add(apiRequest2);
    }

    public static void assignProductsToReceipts(List<HangReceipt> hangReceipts, ManagerHangReceipt.PromotionResult promotionResult) {
        // Every receipt scans the whole product list. Products whose hangReceiptUid matches no
        // receipt are dropped, and a receipt with no match gets an empty list and a zero amount.
        List<Product> resultProducts = promotionResult.getProducts();
        for (HangReceipt hangReceipt : hangReceipts) {
            long hangReceiptUid = hangReceipt.getUid();
            List<Product> oneReceiptProducts = new ArrayList<>(10);
            BigDecimal oneReceiptProductsAmount = BigDecimal.ZERO;
            for (Product cartItem : resultProducts) {
                if (cartItem.getHangReceiptUid() == hangReceiptUid) {
                    oneReceiptProducts.add(cartItem);
                    oneReceiptProductsAmount = oneReceiptProductsAmount.add(cartItem.getAmount());
                }
            }

            hangReceipt.setProducts(oneReceiptProducts);
            hangReceipt.setAmount(oneReceiptProductsAmount);
            // Tax and service fees are reset to zero for every receipt this method touches.
            hangReceipt.setTaxFee(BigDecimal.ZERO);
            hangReceipt.setServiceFee(BigDecimal.ZERO);
        }
    }

    public static void queryHangOrderTemps() {
        // Runs only when the dirty-data cleanup setting is on.
        if (!(AppSettings.isSelfOrderCleanDirtyData()))
            return;
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/hangOrder/queryHangorderTempFullInfoPage");
        Map<String, Object> data = new HashMap<>(ApiUrls.paramCache);
        // Only the first page of up to 60 entries within the date window is fetched; later entries
        // are not checked in this call.
        data.put("currentPage", 0);
        data.put("pageSize", 60);
        data.put("startDate", DateUtil.getDateTimeAfterDays(-2));
        data.put("endDate", DateUtil.getNowDateTimeStr());

        ApiRequest2 hangOrderTempsRequest =
                new ApiRequest2<>(url, data, QueryHangOrderTempFullInfoPageResult.class,
                "pos/v1/hangOrder/queryHangorderTempFullInfoPage");
        // The URL is passed along so that a failed response can be logged with it.
        hangOrderTempsRequest.setResponseListener((Response.Listener<ApiRespondData>) response -> {
            onQueryHangOrderTemps(url, response);
        });
        ManagerApp.getRequestQueue().add(hangOrderTempsRequest);
    }

    private static void onQueryHangOrderTemps(String url, ApiRespondData response) {
        // Each remote entry whose uid is missing from the local HangOrderDao2 store is logged and
        // deleted remotely. A failed query only logs the URL and its error messages.
        if (response.isSuccess()) {
            QueryHangOrderTempFullInfoPageResult result = ((QueryHangOrderTempFullInfoPageResult) response.getResult());
            List<SelfHangOrderTemp> remoteList = result.getResult();
            if (ListUtil.isNotEmpty(remoteList)) {
                for (SelfHangOrderTemp selfHangOrderTemp : remoteList) {
                    long orderId = selfHangOrderTemp.getUid();
                    boolean exits = HangOrderDao2.getInstance().exists(orderId);
                    if (!exits) {
                        ErrorReporter.getInstance().log("对比本地挂单，清除脏数据！");
                        deleteHangOrderTempByUid(orderId, "pos/v1/hangOrder/queryHangorderTempFullInfoPage");
                    }
                }
            }
        } else {
            ErrorReporter.getInstance().log(url, "，请求出错：", response.getAllErrorMessage());
        }
    }

}
