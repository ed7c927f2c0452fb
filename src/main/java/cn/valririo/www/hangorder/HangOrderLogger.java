/*
 * Records cashier operations as operate-log rows, with one detail row per product, and writes
 * separate operate records for hang-order changes. Each public logging entry ends in
 * logOperateWithProducts. That method puts the logged-in cashier's name in front of the text,
 * builds the log through buildOperateLog, inserts it, then inserts detail rows linked by the log's
 * uid. logHangOrderChange builds the text for an action code, saves the matching cancel or add
 * record, and adds a device-mode prefix and a table or card key. toOperateLogMaps turns stored
 * logs back into plain maps. Shared state is read from the statics in RamStatic and AppSettings.
 */
package cn.valririo.www.hangorder;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ClientOperateDetailLogTable;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.HangOrderDao;
import cn.valririo.www.db.OperateDtoDao;
import cn.valririo.www.db.OperateLogDao;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.Product;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ClientOperateDetailLog;
import cn.valririo.www.vo.HangOrderItemRecord;
import cn.valririo.www.vo.OperateDtoRecord;
import cn.valririo.www.vo.OperateLog;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkRestaurantTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HangOrderLogger {
    /**
     * Read once when the class loads; when it is null, toOperateLogMaps adds no device prefix to
     * the content.
     */
    public static final String deviceSn = DeviceUtil.getSn();

    /**
     * Logs under type "2001" with no guider, key content or product detail rows.
     */
    public static void logSimpleOperation(String operation) {
        logOperate(operation, "2001", null, null);
    }

    /**
     * Builds the text for one hang-order action and logs it as type "3001". The action codes are 0
     * for deleting the whole order, 1 for removing items, 2 for editing quantity or price, 3 for
     * adding dishes and 4 for a gift; any other value gives "tag=<action>". The quantity and price
     * arguments are read only for action 2, and affectedProducts only for 1 to 4. Detail rows are
     * written only for actions 0, 1 and 2, because the other branches leave products null.
     */
    public static void logHangOrderChange(int action, HangReceipt hangReceipt,
                                          List<Product> affectedProducts,
                                          BigDecimal oldQty, BigDecimal newQty,
                                          BigDecimal oldPrice, BigDecimal newPrice,
                                          String operate) {
        if (hangReceipt == null) return;
        String content;
        List<Product> products;
        String orderId;

        // Area name and table name of the first table, with a trailing comma, or null when the
        // receipt has no tables; this later decides whether the key content holds tableName or
        // tableCardNo.
        String aheadName = hangReceipt.getSdkRestaurantTables() != null && hangReceipt.getSdkRestaurantTables().size() > 0 ?
                hangReceipt.getSdkRestaurantTables().get(0).getRestaurantAreaName() + "(" +
                hangReceipt.getSdkRestaurantTables().get(0).getName() + ")," : null;
        orderId = hangReceipt.getMarkNO();

        switch (action) {
            // whole hang order deleted
            case 0: {
                content = StringUtil.isStringNotNull(operate) ? "删除挂单[" + hangReceipt.getUid() + "]，原因：" + operate + "。" : "删除挂单[" + hangReceipt.getUid() + "]。";
                products = new ArrayList<>();
                // All of the receipt's products go into the detail rows, and the cancel record is
                // saved before the log itself is written.
                products.addAll(hangReceipt.getProducts());
                saveCancelRecord(hangReceipt, operate);
                break;
            }

            // items removed from the hang order
            case 1: {
                StringBuilder productNames = new StringBuilder(512);
                for (Product product : affectedProducts) {
                    productNames.append(product.getSdkProduct().getName()).append(",");
                }
                // Drops the trailing comma; the length check leaves an empty list as an empty
                // string.
                if (productNames.length() > 0) {
                    productNames.deleteCharAt(productNames.length() - 1);
                }
                content = StringUtil.isStringNotNull(operate) ? "删除挂单商品(" + productNames + ")，原因：" + operate + "。" : "删除挂单商品(" + productNames + ")。";
                products = new ArrayList<>(affectedProducts.size());
                products.addAll(affectedProducts);
                // The cancel record lists each removed product's hang item uid, not its product
                // uid.
                saveCancelItemsRecord(hangReceipt, affectedProducts, operate);
                break;
            }

            // dishes added to the hang order
            case 3: {
                String productNames = "";
                for (int i = 0; i < affectedProducts.size(); i++) {
                    productNames += affectedProducts.get(i).getSdkProduct().getName();
                    if (i < affectedProducts.size() - 1) {
                        productNames += ",";
                    }
                }
                // The closing text is appended to the joined names, then the opening text is put
                // in front, so names A and B give "追加菜品(A,B)到挂单。".
                productNames += ")到挂单。";
                content = "追加菜品(" + productNames;
                saveAddItemsRecord(hangReceipt, affectedProducts);
                // No detail rows for added dishes; they are stored item by item through
                // saveAddItemsRecord instead.
                products = null;
                break;
            }

            // item given away as a gift
            case 4: {
                // Only the first product is used, and its quantity is formatted by DecimalUtil;
                // this branch saves no operate record.
                Product product = affectedProducts.get(0);
                String productName = product.getSdkProduct().getName();
                String buyQty = DecimalUtil.formatDecimal(product.getQty());
                String mark = "赠送挂单商品(" + productName + " X " + buyQty + ")";
                if (StringUtil.isStringNotNull(operate)) {
                    content = mark + "，原因：" + operate + "。";
                } else {
                    content = mark + "。";
                }

                products = null;
                break;
            }

            // quantity and/or price of an item changed
            case 2: {
                Product editedProduct = affectedProducts.get(0);

                // compareTo ignores scale, so 2.0 and 2.00 count as unchanged. When both values
                // differ, one combined message is built; when neither differs, content is set to
                // null.
                if (newQty.compareTo(oldQty) != 0 && newPrice.compareTo(oldPrice) != 0) {
                    content = "修改挂单商品(" + editedProduct.getSdkProduct().getName()
                            + ")数量由" + oldQty + "改为" + newQty + ",价格由" + oldPrice + "改为" + newPrice + "。";

                } else if (newQty.compareTo(oldQty) != 0) {
                    content = "修改挂单商品(" + editedProduct.getSdkProduct().getName()
                            + ")数量由" + oldQty + "改为" + newQty + "。";

                } else if (newPrice.compareTo(oldPrice) != 0) {
                    content = "修改挂单商品(" + editedProduct.getSdkProduct().getName()
                            + ")价格由" + oldPrice + "改为" + newPrice + "。";

                } else {
                    content = null;
                }

                products = new ArrayList<>();
                products.add(editedProduct);
                break;
            }

            default: {
                content = "tag=" + action;
                products = null;
                break;
            }
        }

        // Device mode 0 gets one prefix and every other mode the other; the cashier prefix is
        // added later in front of this one.
        if (
                AppSettings.deviceMode == 0) {
            content = "主机" + content;


        } else {
            content = "分机" + content;
        }
        // Holds exactly one key. For area "Hall" and table "A1", tableName is "Hall(A1)," and the
        // content ends with "桌号:Hall(A1),". Without tables, the receipt's markNO is used as
        // tableCardNo.
        JSONObject keyContent = new JSONObject();
        if (aheadName != null) {

            try {
                keyContent.put("tableName", aheadName);
                content += "桌号:" + aheadName;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            try {
                keyContent.put("tableCardNo", orderId);
                content += "牌号:" + orderId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog.printLong("keyContent...." + keyContent.toString());
        // toOperateLogMaps later spreads these keys into top-level map entries.
        logOperateWithProducts(content, "3001", null, keyContent.toString(), products);
    }


    public static void logAddDishes(HangReceipt receipt, List<Product> addItems) {
        // Action 3 never reads the quantity or price arguments, so nulls are passed.
        logHangOrderChange(3, receipt, addItems, null, null, null, null, null);
    }

    public static void logOperation4001(String content) {
        logOperate(content, "4001", null, null);
    }

    /**
     * Logs only when the new device management setting is on; otherwise nothing is recorded.
     */
    public static void logOperationIfEnabled(String content) {
        if (AppSettings.isNewDeviceManagement) {
            logOperation4001(content);
        }
    }


    public static void logOperation9001(String content) {
        logOperate(content, "9001", null, null);
    }


    public static void logOperate(String content, String operateType, Long guiderId, String keyContent) {
        // A null product list means no detail rows are written.
        logOperateWithProducts(content, operateType, guiderId, keyContent, null);
    }

    public static void logOperateWithProducts(String content, String operateType, Long guiderId, String keyContent, List<Product> productList) {
        // The name prefix is added only while a cashier is logged in; buildOperateLog applies the
        // same check and stores cashier uid 0 otherwise.
        if (RamStatic.cashierData != null && RamStatic.cashierData.getLoginCashier() != null) {
            String cashierName = RamStatic.cashierData.getLoginCashier().getName();
            content = "收银员[" + cashierName + "]" + content;
        }

        // The log is inserted before the detail rows, which copy its uid as their parent
        // reference.
        OperateLog operateLog = buildOperateLog(content, operateType, guiderId, keyContent);
        OperateLogDao.getInstance().insertLog(operateLog);

        if (ListUtil.isNotEmpty(productList)) {
            for (Product p : productList) {
                ClientOperateDetailLog clientOperateDetailLog = new ClientOperateDetailLog();
                clientOperateDetailLog.setUid(DecimalUtil.generateUid());
                clientOperateDetailLog.setClientOperateLogUid(operateLog.getUid());
                // The customer comes from the member logged into the current shopping cart, not
                // from the hang receipt.
                if (RamStatic.shoppingCart.cartState.loginMember != null) {
                    clientOperateDetailLog.setCustomerUid(RamStatic.shoppingCart.cartState.loginMember.getUid());
                }
                clientOperateDetailLog.setProductUid(p.getSdkProduct().getUid());
                clientOperateDetailLog.setQuantity(p.getQty());
                clientOperateDetailLog.setColor(p.getSdkProduct().getAttribute1());
                clientOperateDetailLog.setSize(p.getSdkProduct().getAttribute2());
                // The unit uid is set only when the product has a base unit.
                if (p.getSdkProduct().getBaseUnit() != null) {
                    clientOperateDetailLog.setUnitUid(p.getSdkProduct().getBaseUnit().getSyncProductUnit().getUid());
                }
                // Tag names are joined with ";" and the last separator is removed; the non-empty
                // check means there is always one separator to drop.
                if (ListUtil.isNotEmpty(p.getTags())) {
                    StringBuilder tagNames = new StringBuilder();
                    for (SdkProductAttribute tag : p.getTags()) {
                        tagNames.append(tag.getAttributeName()).append(";");
                    }
                    tagNames.deleteCharAt(tagNames.length() - 1);
                    clientOperateDetailLog.setFlavorName(tagNames.toString());
                    clientOperateDetailLog.setFlavorAmount(p.getTagsAmount());
                }
                clientOperateDetailLog.setTotalAmount(p.getAmount());
                // Guider names are joined the same way as tag names.
                if (ListUtil.isNotEmpty(p.getSdkGuiders())) {
                    StringBuilder guiderNames = new StringBuilder();
                    for (SdkGuider guider : p.getSdkGuiders()) {
                        guiderNames.append(guider.getName()).append(";");
                    }
                    guiderNames.deleteCharAt(guiderNames.length() - 1);
                    clientOperateDetailLog.setGuiderName(guiderNames.toString());
                }
                ClientOperateDetailLogTable.getInstance().insert(clientOperateDetailLog);
            }
        }
    }


    /**
     * Returns a raw list with one map per non-null log, so null entries are skipped and the result
     * can be shorter than the input.
     */
    public static List toOperateLogMaps(List<OperateLog> syncOperaLogList) {
        List list = new ArrayList(syncOperaLogList.size());

        for (OperateLog log : syncOperaLogList) {
            if (log != null) {
                Map map = new HashMap();
                map.put("uid", log.getUid());
                map.put("operateType", log.getOperateType());
                map.put("operateDateTime", log.getOperateDateTime());
                // Every content string gets the device serial prefix when one is known.
                String operaContent = deviceSn == null ? "" : "设备信息[" + deviceSn + "]";
                operaContent += log.getOperateContent();
                map.put("operateContent", operaContent);
                map.put("cashierUid", log.getCashierUid());
                map.put("guiderUid", log.getGuiderUid());
                // The detail logs are placed into the map as the log holds them.
                map.put("clientOperateDetailLogs", log.getClientOperateDetailLogs());
                String keyCont = log.getKeyContent();
                // Each key-content key becomes its own entry and can overwrite a fixed entry with
                // the same name; optString stores every value as text. Malformed JSON is printed,
                // and the map is still added without those keys.
                if (keyCont != null && keyCont.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(keyCont);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = jsonObject.optString(key);
                            AppLog.printLong("keyContent....." + key + "...." + value);
                            map.put(key, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                list.add(map);
            }
        }

        return list;
    }

    public static OperateLog buildOperateLog(String content, String operateType, Long guiderId, String keyContent) {
        OperateLog moSyncOperaLogs = new OperateLog();
        // Current millis shifted six decimal places plus a random 0 to 999998; millis 1000 with
        // random 5 gives 1000000005.
        long uid = System.currentTimeMillis() * 1000000 + new Random().nextInt(999999);
        String operaTime = DateUtil.getNowDateTimeStr();

        moSyncOperaLogs.setOperateDateTime(operaTime);
        moSyncOperaLogs.setOperateContent(content);
        moSyncOperaLogs.setOperateType(operateType);
        moSyncOperaLogs.setUid(uid);
        // Uses the same logged-in check as the name prefix, so an unlogged operation stores
        // cashier uid 0.
        if (RamStatic.cashierData != null && RamStatic.cashierData.getLoginCashier() != null) {
            moSyncOperaLogs.setCashierUid(RamStatic.cashierData.getLoginCashier().getUid());
        } else {
            moSyncOperaLogs.setCashierUid(0L);
        }
        // guiderId may be null; every helper in this class passes null here.
        moSyncOperaLogs.setGuiderUid(guiderId);
        moSyncOperaLogs.setKeyContent(keyContent);
        return moSyncOperaLogs;
    }


    /**
     * Makes sure the given receipt is stored in hangOrderRecord, along with the first in-memory
     * receipt that shares its sameId but has a different uid. Each receipt is saved only when no
     * row with its uid exists yet.
     */
    public static void saveHangReceiptIfAbsent(HangReceipt hangReceipt) {
        final HangOrderDao hangOrderDao = HangOrderDao.getInstance();
        final long sameId = hangReceipt.getSameId();
        for (HangReceipt receipt : RamStatic.hangReceipts) {
            if (receipt.getSameId() == sameId) {
                if (receipt.getUid() != hangReceipt.getUid()) {
                    if (DatabaseHelper.countRows("hangOrderRecord", "uid=?", new String[]{receipt.getUid() + ""}) == 0) {
                        hangOrderDao.saveReceipt(receipt);
                    }
                }
                // Stops at the first receipt with the same sameId, even when that receipt has the
                // same uid as the given one.
                break;
            }
        }
        if (DatabaseHelper.countRows("hangOrderRecord", "uid=?", new String[]{hangReceipt.getUid() + ""}) == 0) {
            hangOrderDao.saveReceipt(hangReceipt);
        }
    }

    /**
     * Type 0 record whose cancel set holds only the order's own uid, with an empty add list; a
     * blank reason is stored as "--".
     */
    private static void saveCancelRecord(HangReceipt hangReceipt, String operate) {
        OperateDtoRecord record = new OperateDtoRecord();
        record.setHangOrderUid(hangReceipt.getUid());
        record.setUpdateCashierUid(RamStatic.cashierData.getLoginCashier().getUid());
        record.setUpdateDateTime(DateUtil.getNowDateTimeStr());
        record.setOperateRemark(StringUtil.isBlank(operate) ? "--" : operate);
        Set<Long> cis = new HashSet<>(1);
        cis.add(hangReceipt.getUid());
        record.setCancelItemUidSet(cis);
        record.setAddItems(new ArrayList<>(0));
        record.setType(0);
        OperateDtoDao.getInstance().insertRecord(record);
    }

    private static void saveAddItemsRecord(HangReceipt hangReceipt, List<Product> addItems) {
        String now = DateUtil.getNowDateTimeStr();
        OperateDtoRecord r = new OperateDtoRecord();
        r.setHangOrderUid(hangReceipt.getUid());
        r.setUpdateCashierUid(RamStatic.cashierData.getLoginCashier().getUid());
        r.setUpdateDateTime(DateUtil.getNowDateTimeStr());
        // Each item record gets its list index and the shared timestamp `now`; the record's own
        // update time comes from a separate DateUtil call, so the two times can differ slightly.
        ArrayList<HangOrderItemRecord> addItemList = new ArrayList<>(addItems.size());
        for (int i = 0; i < addItems.size(); i++) {
            Product product = addItems.get(i);
            HangOrderItemRecord hangOrderItemRecord = new HangOrderItemRecord(product, i, now);
            hangOrderItemRecord.setHangOrderUid(hangReceipt.getUid());
            hangOrderItemRecord.setUpdateDateTime(now);
            addItemList.add(hangOrderItemRecord);
        }
        r.setAddItems(addItemList);
        r.setType(2);
        r.setOperateRemark("加菜");
        OperateDtoDao.getInstance().insertRecord(r);
    }

    /**
     * Type 1 record whose cancel set holds the removed products' hang item uids; duplicate uids
     * collapse into one entry in the set.
     */
    private static void saveCancelItemsRecord(HangReceipt hangReceipt, List<Product> products, String operate) {
        OperateDtoRecord record = new OperateDtoRecord();
        record.setHangOrderUid(hangReceipt.getUid());
        record.setUpdateCashierUid(RamStatic.cashierData.getLoginCashier().getUid());
        record.setUpdateDateTime(DateUtil.getNowDateTimeStr());
        record.setOperateRemark(StringUtil.isBlank(operate) ? "--" : operate);
        Set<Long> cis = new HashSet<>(products.size());
        for (Product product : products) {
            cis.add(product.getHangItemUid());
        }
        record.setCancelItemUidSet(cis);
        record.setAddItems(new ArrayList<>(0));
        record.setType(1);
        OperateDtoDao.getInstance().insertRecord(record);
    }
}
