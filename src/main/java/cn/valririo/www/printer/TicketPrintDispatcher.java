/*
 * Routes the products or ticket items of one ticket to kitchen printers, receipt-style printers,
 * kitchen display events and label printers, and decides whether a client printer applies to a
 * print type. Two modes exist, chosen by AppSettings.printByCategory. Flag mode groups items by
 * their product attribute flags and sends each group to fixed slots 0 to 3 through PrinterService.
 * Category mode looks up each product's categories to find printer uids, then matches those uids
 * against the printer lists in RamStatic. RamStatic and AppSettings must be loaded before any
 * call, because every method reads them directly and holds no state of its own.
 */
package cn.valririo.www.printer;

import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncCate;
import cn.garravan.valririo.sync.entity.SyncUserPrinter;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.CateDao;
import cn.valririo.www.hangorder.ManagerHangReceipt;
import cn.valririo.www.print.receipt.TicketPrintTask;
import cn.valririo.www.print.receipt.TicketPrinterSelector;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.KitchenOrder;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkTicketDeliveryTypeEnum;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.otto.BakeKdsEvent;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.LocalClientPrinter;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicketDeliveryType;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkUserLabelPrinter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless holder of static dispatch helpers; all shared data comes from PrinterService, CateDao,
 * RamStatic and AppSettings.
 */
public class TicketPrintDispatcher {

    /**
     * Sends Product entries for kitchen printing; reason is passed to each TicketPrinterSelector
     * as its flag, except the one built for RamStatic.userPrinter, and printTimes reaches only the
     * ManagerHangReceipt.printKitchenOrder calls.
     */
    public static void printProducts(Ticket ticket, List<Product> products, int printTimes, int ticketPrinterTemplateType, Integer reason) {
        final PrinterService printerService = PrinterService.getInstance();
        // Flag mode: printers are addressed by fixed slot index rather than by printer uid.
        if (!AppSettings.printByCategory) {
            List<Product> allList = new ArrayList<>();
            List<Product> attr2List = new ArrayList<>();
            List<Product> attr3List = new ArrayList<>();
            List<Product> attr4List = new ArrayList<>();
            // A product flagged on attribute2 and attribute4 lands in attr2List and attr4List but
            // only once in allList, because needNotContain stops the second add; a product with no
            // "y" flag is not printed at all in this mode.
            for (Product product : products) {
                boolean needNotContain = false;
                String attribute2 = product.getSdkProduct().getAttribute2();
                if (attribute2 != null && attribute2.equalsIgnoreCase("y")) {
                    attr2List.add(product);
                    allList.add(product);
                    needNotContain = true;
                }
                String attribute3 = product.getSdkProduct().getAttribute3();
                if (attribute3 != null && attribute3.equalsIgnoreCase("y")) {
                    attr3List.add(product);
                    if (!needNotContain) {
                        allList.add(product);
                        needNotContain = true;
                    }
                }
                String attribute4 = product.getSdkProduct().getAttribute4();
                if (attribute4 != null && attribute4.equalsIgnoreCase("y")) {
                    attr4List.add(product);
                    if (!needNotContain) {
                        allList.add(product);
                    }
                }
            }
            // Both keys are reused for every group and moved with setIndex, so each later block
            // must set the index before its hasPrinter checks or it would test the previous
            // group's slot.
            PrintTypeKey onePrinterInfo = new PrintTypeKey(TicketPrinterSelector.class, 1L);
            PrintTypeKey oneKey = new PrintTypeKey(KitchenOrder.class, 1L);
            //小票打印机-标识位
            if (attr2List.size() > 0) {
                // A group may go to both a kitchen-order printer and a selector printer of the
                // same slot; the two checks are independent and neither excludes the other.
                if (printerService.hasPrinter(oneKey)) {
                    ManagerHangReceipt.printKitchenOrder(ticket, attr2List, null, 1L, printTimes, null, null);
                }
                // printerSelector is enqueued under the same slot number it was built with, so the
                // job goes to the printer registered at that index.
                if (printerService.hasPrinter(onePrinterInfo)) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, attr2List, 1L);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerSelector.setFlag(reason);
                    printerService.addPrintJob( printerSelector, 1L);
                }
            }
            //标识位2
            if (attr3List.size() > 0) {
                // Set even when attr2List was empty, since the keys still hold the value from
                // construction, not from a previous block.
                onePrinterInfo.setIndex(2L);
                oneKey.setIndex(2L);
                if (printerService.hasPrinter(oneKey)) {
                    ManagerHangReceipt.printKitchenOrder(ticket, attr3List, null, 2L, printTimes, null, null);
                }
                if (printerService.hasPrinter(onePrinterInfo)) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, attr3List, 2L);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerSelector.setFlag(reason);
                    printerService.addPrintJob( printerSelector, 2L);
                }
            }
            //标识位3
            if (attr4List.size() > 0) {
                onePrinterInfo.setIndex(3L);
                oneKey.setIndex(3L);
                if (printerService.hasPrinter(oneKey)) {
                    ManagerHangReceipt.printKitchenOrder(ticket, attr4List, null, 3L, printTimes, null, null);
                }
                if (printerService.hasPrinter(onePrinterInfo)) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, attr4List, 3L);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerSelector.setFlag(reason);
                    printerService.addPrintJob( printerSelector, 3L);
                }
            }
            //合并一次发送
            if (allList.size() > 0) {
                // Slot 0 receives the merged list, so a printer at index 0 sees every flagged
                // product once.
                onePrinterInfo.setIndex(0L);
                oneKey.setIndex(0L);
                if (printerService.hasPrinter(oneKey)) {
                    ManagerHangReceipt.printKitchenOrder(ticket, allList, null, 0L, printTimes, null, null);
                }
                if (printerService.hasPrinter(onePrinterInfo)) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, allList, 0L);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerSelector.setFlag(reason);
                    printerService.addPrintJob( printerSelector, 0L);
                }
            }
        } else {
            // kpEnableList feeds the default printer in RamStatic.userPrinter, while
            // printerInfoListMap feeds each category printer by its uid.
            List<Product> kpEnableList = new ArrayList<>();
            CateDao cateDao = CateDao.getInstance();
            HashMap<Long, List<Product>> printerInfoListMap = new HashMap<>();
            List<SyncCate> cateList;
            //基于分类的打印，会按打印机拆分开多张小票出来。
            for (Product product : products) {
                boolean printed = false;
                // One database query per product; an item with no category row skips straight to
                // the attribute2 fallback below.
                cateList = cateDao.query("productUid=?", new String[]{"" + product.getSdkProduct().getUid()});
                //按分类找到对应的打印机
                if (cateList.size() > 0) {
                    //本菜品 已制定分类
                    for (SyncCate cate : cateList) {
                        String printerUids = cate.getPrinterUids();
                        // A category with null or empty printer uids neither marks the product
                        // printed nor adds it; a product in two such categories is added to
                        // kpEnableList once per category.
                        if (printerUids != null && !printerUids.equals("")) {
                            printed = true;
                            kpEnableList.add(product);
                            String[] uids = printerUids.split(",");
                            for (String printerUid : uids) {
                                // Each comma-separated token must be a decimal number; a token
                                // that is not, such as the leading empty token of ",5", throws
                                // NumberFormatException and stops the whole dispatch.
                                Long l = Long.parseLong(printerUid);
                                List<Product> list = printerInfoListMap.get(l);
                                // Lists are created lazily; put is repeated each time, which is
                                // harmless for an existing list and required for a new one.
                                if (list == null) {
                                    list = new ArrayList<>(5);
                                }
                                list.add(product);
                                printerInfoListMap.put(l, list);
                            }
                        }
                    }
                }

                // Products no category routed still reach the default printer when attribute2 is
                // "y", matching the first slot of flag mode.
                if (!printed) {
                    boolean isKitchen = false;
                    String attribute2 = product.getSdkProduct().getAttribute2();
                    if (attribute2 != null && attribute2.equalsIgnoreCase("y")) {
                        isKitchen = true;
                    }
                    if (isKitchen) {
                        kpEnableList.add(product);
                    }
                }
            }
            // The default printer receives every category-routed product plus the attribute2
            // fallbacks, regardless of which category printers also print them.
            if (RamStatic.userPrinter != null && !kpEnableList.isEmpty()) {
                SyncUserPrinter su = RamStatic.userPrinter.getSyncUserPrinter();
                // Device types 0, 2, 3 and 4 use the TicketPrinterSelector job; any other type
                // goes through ManagerHangReceipt.printKitchenOrder; no flag is set on this
                // selector.
                if (RamStatic.userPrinter.getDeviceType() == 0 ||
                        RamStatic.userPrinter.getDeviceType() == 2 ||
                        RamStatic.userPrinter.getDeviceType() == 3 ||
                        RamStatic.userPrinter.getDeviceType() == 4) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, kpEnableList, su.getUid());
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerService.addPrintJob( printerSelector, su.getUid());
                } else {
                    ManagerHangReceipt.printKitchenOrder(ticket, kpEnableList, null, su.getUid(), printTimes, null, null);
                }
            }
            //按分类发送对应打印机进行打印
            for (Long printerId : printerInfoListMap.keySet()) {
                boolean findPrinter = false;
                // Lists in the map are never empty because entries are only created when a product
                // is added, so the null/size check is a guard only.
                List<Product> products1 = printerInfoListMap.get(printerId);
                if (products1 != null && products1.size() != 0) {
                    // Searches the user printers for the first one whose uid equals the map key;
                    // uid is a long and printerId a Long, so the comparison unboxes.
                    for (LocalUserPrinter localUserPrinter : RamStatic.userPrinters) {
                        long uid = localUserPrinter.getSyncUserPrinter().getUid();
                        if (uid == printerId) {

                            //校验用户打印机的适用区域 是否和 当前服务单所涉及桌台区域一致
                            if(!isInRestaurantArea(ticket.getSdkRestaurantTables(), localUserPrinter)){
                                // A printer outside the ticket's table areas is skipped but
                                // findPrinter stays false, so the search continues with later
                                // entries of the same uid; if none qualifies the list is dropped
                                // silently.
                                continue;
                            }

                            int deviceType = localUserPrinter.getDeviceType();
                            AppLog.printLong("localUserPrinter.getDeviceType() = " + deviceType);
                            // Same device-type split as for the default printer, but here the
                            // selector also carries the reason flag.
                            if (deviceType == 0 ||
                                    deviceType == 2 ||
                                    deviceType == 3 ||
                                    deviceType == 4) {
                                TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, products1, printerId);
                                printerSelector.setPrintMode(ticketPrinterTemplateType);
                                printerSelector.setFlag(reason);
                                printerService.addPrintJob( printerSelector, printerId);
                            } else {
                                ManagerHangReceipt.printKitchenOrder(ticket, products1, null, printerId, printTimes, null, null);
                            }
                            // Only the first area-qualified match prints, so duplicate uids in
                            // RamStatic.userPrinters do not print twice.
                            findPrinter = true;
                        }
                        if (findPrinter) {
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Mirrors printProducts for SdkTicketItem entries; items go in the third argument of the
     * kitchen-order calls, selectors are built with a trailing true, no reason flag is set, and
     * printer type 5 is handled as a display event instead of a print.
     */
    public static void printTicketItems(Ticket ticket, List<SdkTicketItem> products, int printTimes, int ticketPrinterTemplateType) {
        final PrinterService printerService = PrinterService.getInstance();
        if (!AppSettings.printByCategory) {
            List<SdkTicketItem> allList = new ArrayList<>();
            List<SdkTicketItem> attr2List = new ArrayList<>();
            List<SdkTicketItem> attr3List = new ArrayList<>();
            List<SdkTicketItem> attr4List = new ArrayList<>();
            for (SdkTicketItem product : products) {
                boolean needNotContain = false;
                String attribute2 = product.getSdkProduct().getAttribute2();
                if (attribute2 != null && attribute2.equalsIgnoreCase("y")) {
                    attr2List.add(product);
                    allList.add(product);
                    needNotContain = true;
                }
                String attribute3 = product.getSdkProduct().getAttribute3();
                if (attribute3 != null && attribute3.equalsIgnoreCase("y")) {
                    attr3List.add(product);
                    if (!needNotContain) {
                        allList.add(product);
                        needNotContain = true;
                    }
                }
                String attribute4 = product.getSdkProduct().getAttribute4();
                if (attribute4 != null && attribute4.equalsIgnoreCase("y")) {
                    attr4List.add(product);
                    if (!needNotContain) {
                        allList.add(product);
                    }
                }
            }
            PrintTypeKey onePrinterInfo = new PrintTypeKey(TicketPrinterSelector.class, 1L);
            PrintTypeKey oneKey = new PrintTypeKey(KitchenOrder.class, 1L);
            //小票打印机-标识位
            if (attr2List.size() > 0) {
                if (printerService.hasPrinter(oneKey)) {
                    // Products argument is null and the ticket items fill the next parameter, the
                    // reverse of printProducts.
                    ManagerHangReceipt.printKitchenOrder(ticket, null, attr2List, 1L, printTimes, null, null);
                }
                if (printerService.hasPrinter(onePrinterInfo)) {
                    // The trailing true selects the ticket-item constructor of
                    // TicketPrinterSelector.
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, attr2List, 1L, true);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerService.addPrintJob( printerSelector, 1L);
                }
            }
            //标识位2
            if (attr3List.size() > 0) {
                // Keys are moved before checking, exactly as in printProducts, since both are
                // shared across blocks.
                onePrinterInfo.setIndex(2L);
                oneKey.setIndex(2L);
                if (printerService.hasPrinter(oneKey)) {
                    ManagerHangReceipt.printKitchenOrder(ticket, null, attr3List, 2L, printTimes, null, null);
                }
                if (printerService.hasPrinter(onePrinterInfo)) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, attr3List, 2L, true);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerService.addPrintJob( printerSelector, 2L);
                }
            }
            //标识位3
            if (attr4List.size() > 0) {
                onePrinterInfo.setIndex(3L);
                oneKey.setIndex(3L);
                if (printerService.hasPrinter(oneKey)) {
                    ManagerHangReceipt.printKitchenOrder(ticket, null, attr4List, 3L, printTimes, null, null);
                }
                if (printerService.hasPrinter(onePrinterInfo)) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, attr4List, 3L, true);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerService.addPrintJob( printerSelector, 3L);
                }
            }
            //合并一次发送
            if (allList.size() > 0) {
                onePrinterInfo.setIndex(0L);
                oneKey.setIndex(0L);
                if (printerService.hasPrinter(oneKey)) {
                    ManagerHangReceipt.printKitchenOrder(ticket, null, allList, 0L, printTimes, null, null);
                }
                if (printerService.hasPrinter(onePrinterInfo)) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, allList, 0L, true);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerService.addPrintJob(printerSelector, 0L);
                }
            }
        } else {
            List<SdkTicketItem> kpEnableList = new ArrayList<>();
            CateDao cateDao = CateDao.getInstance();
            HashMap<Long, List<SdkTicketItem>> printerInfoListMap = new HashMap<>();
            List<SyncCate> cateList;
            //基于分类的打印，会按打印机拆分开多张小票出来。
            for (SdkTicketItem product : products) {
                boolean printed = false;
                // Category lookup uses the uid of the item's product, so items of the same product
                // resolve to the same printers.
                cateList = cateDao.query("productUid=?", new String[]{"" + product.getSdkProduct().getUid()});
                //按分类找到对应的打印机
                if (cateList.size() > 0) {
                    //本菜品 已制定分类
                    for (SyncCate cate : cateList) {
                        String printerUids = cate.getPrinterUids();
                        if (printerUids != null && !printerUids.equals("")) {
                            printed = true;
                            // As with products, an item is added once per category that names
                            // printers, so two such categories give two entries.
                            kpEnableList.add(product);
                            String[] uids = printerUids.split(",");
                            for (String printerUid : uids) {
                                Long l = Long.parseLong(printerUid);
                                List<SdkTicketItem> list = printerInfoListMap.get(l);
                                if (list == null) {
                                    list = new ArrayList<>(5);
                                }
                                list.add(product);
                                printerInfoListMap.put(l, list);
                            }
                        }
                    }
                }
                if (!printed) {
                    boolean isKitchen = false;
                    String attribute2 = product.getSdkProduct().getAttribute2();
                    if (attribute2 != null && attribute2.equalsIgnoreCase("y")) {
                        isKitchen = true;
                    }
                    if (isKitchen) {
                        kpEnableList.add(product);
                    }
                }
            }

            // Default-printer routing for items; the kitchen-order branch again passes items in
            // the third argument.
            if (RamStatic.userPrinter != null && !kpEnableList.isEmpty()) {
                SyncUserPrinter su = RamStatic.userPrinter.getSyncUserPrinter();
                if (RamStatic.userPrinter.getDeviceType() == 0 ||
                        RamStatic.userPrinter.getDeviceType() == 2 ||
                        RamStatic.userPrinter.getDeviceType() == 3 ||
                        RamStatic.userPrinter.getDeviceType() == 4) {
                    TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, kpEnableList, su.getUid(), true);
                    printerSelector.setPrintMode(ticketPrinterTemplateType);
                    printerService.addPrintJob(printerSelector, su.getUid());
                } else {
                    ManagerHangReceipt.printKitchenOrder(ticket, null, kpEnableList, su.getUid(), printTimes, null, null);
                }
            }
            //按分类发送对应打印机进行打印
            for (Long printerId : printerInfoListMap.keySet()) {
                boolean findPrinter = false;
                List<SdkTicketItem> products1 = printerInfoListMap.get(printerId);
                // Skips keys whose list is null or empty before searching printers.
                if (products1 == null || products1.size() == 0) {
                    continue;
                }

                for (LocalUserPrinter localUserPrinter : RamStatic.userPrinters) {
                    long uid = localUserPrinter.getSyncUserPrinter().getUid();
                    if (uid == printerId) {

                        //校验用户打印机的适用区域 是否和 当前服务单所涉及桌台区域一致
                        if(!isInRestaurantArea(ticket.getSdkRestaurantTables(), localUserPrinter)){
                            // Area mismatch keeps searching later printers with the same uid,
                            // since findPrinter is still false.
                            continue;
                        }

                        if (localUserPrinter.getDeviceType() == 0 ||
                                localUserPrinter.getDeviceType() == 2 ||
                                localUserPrinter.getDeviceType() == 3 ||
                                localUserPrinter.getDeviceType() == 4) {
                            TicketPrinterSelector printerSelector = new TicketPrinterSelector(ticket, products1, printerId, true);
                            printerSelector.setPrintMode(ticketPrinterTemplateType);
                            printerService.addPrintJob( printerSelector, printerId);
                        } else {
                            // Type 5 printers get no print job; the items are wrapped into a
                            // KitchenOrder and posted on the event bus instead.
                            if (localUserPrinter.getDeviceType() == 5) {
                                // Built with the matched printer's uid, equal to printerId, and
                                // the final false passed as given.
                                KitchenOrder kitchenOrder = ManagerHangReceipt.buildKitchenOrder(ticket, null, products1, uid, printTimes, null, null, false);
                                // Only orders carrying a web order number, and not verification
                                // orders, are posted; otherwise a type 5 printer receives nothing.
                                if (!TextUtils.isEmpty(kitchenOrder.getWebOrderNo())) {
                                    if (!ticket.isVerificationOrder()) {
                                        // The kitchen order takes the ticket's uid so the
                                        // receiving side can tie the event back to this ticket.
                                        kitchenOrder.setUid(ticket.getSdkTicket().getUid());
                                        kitchenOrder.setToBakeKdsPropertyByTicket(ticket);
                                        // Event code 110 with the order and target printer
                                        // attached; delivery depends on whoever subscribes to
                                        // BakeKdsEvent.
                                        BakeKdsEvent webNewOrderEvent = new BakeKdsEvent(110);
                                        webNewOrderEvent.setKitchenOrder(kitchenOrder);
                                        webNewOrderEvent.setLocalUserPrinter(localUserPrinter);
                                        BusProvider.getInstance().post(webNewOrderEvent);
                                    }
                                }
                            } else {
                                // Every other device type prints a kitchen order addressed by the
                                // matched uid.
                                ManagerHangReceipt.printKitchenOrder(ticket, null, products1, uid, printTimes, null, null);
                            }
                        }
                        findPrinter = true;
                    }
                    if (findPrinter) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * 判断桌台所在区域，和打印机分配的区域是否属于同一个区域
     *
     * @param tableList 桌台集合
     * @param localUserPrinter   打印机
     * @return true：是 false：否
     */
    private static boolean isInRestaurantArea(List<SdkRestaurantTable> tableList, LocalUserPrinter localUserPrinter) {
        // No tables, such as a ticket without a table, means every printer qualifies.
        if (ListUtil.isEmpty(tableList)) {
            return true;
        }

        String restaurantArea = localUserPrinter.getSyncUserPrinter().getRestaurantArea();

        // A printer with no configured area accepts all tables.
        if (StringUtil.isBlank(restaurantArea)) {
            return true;
        }
        List<Long> restaurantAreaUids = new ArrayList<>();
        // Area text is comma-separated uids; "3,7" becomes [3, 7], "3," becomes [3] because split
        // drops trailing empty parts, and any non-numeric token throws NumberFormatException.
        if (restaurantArea.contains(",")) {
            String[] strings = restaurantArea.split(",");
            for (String string : strings) {
                restaurantAreaUids.add(Long.parseLong(string));
            }
        } else {
            restaurantAreaUids.add(Long.parseLong(restaurantArea));
        }
        // With areas [3, 7] and tables in areas 5 and 7, the second table matches and the result
        // is true; only when no table's area is listed does it return false.
        for (SdkRestaurantTable table : tableList) {
            if(restaurantAreaUids.contains(table.getRestaurantAreaUid())){
                return true;
            }
        }
        return false;
    }

    /**
     * Sends label jobs for products: one whole-ticket task at index 0, then one task per label
     * printer named by the products' categories; printTimes is passed to setPrintMode.
     */
    public static void printLabels(Ticket ticket, List<Product> productList, int printTimes) {
        // When the delivery filter is on and not overridden for all deliveries, tickets of
        // delivery type CURRENT, HANG or SELF_ORDER print no labels at all; a null delivery type
        // still prints.
        if (AppSettings.isLabelDeliveryFilterOn() && !AppSettings.printLabelForAllDelivery) {
            boolean notPrint = false;
            SdkTicketDeliveryType sdkTicketDeliveryType = ticket.getSdkTicket().getSdkTicketDeliveryType();
            if (sdkTicketDeliveryType != null) {
                if (sdkTicketDeliveryType.equals(SdkTicketDeliveryTypeEnum.CURRENT.getSdkTicketDeliveryType())
                        || sdkTicketDeliveryType.equals(SdkTicketDeliveryTypeEnum.HANG.getSdkTicketDeliveryType())
                        || sdkTicketDeliveryType.equals(SdkTicketDeliveryTypeEnum.SELF_ORDER.getSdkTicketDeliveryType())) {
                    notPrint = true;
                }
            }

            if (notPrint) {
                return;
            }
        }

        // The whole-ticket task is sent with submitPrintJob, unlike the per-printer tasks below,
        // which use addPrintJob with a printer id.
        TicketPrintTask printerInfo = new TicketPrintTask(ticket, productList, 0L);
        printerInfo.setPrintMode(printTimes);
        PrinterService.getInstance().submitPrintJob(printerInfo);

        CateDao cateDao = CateDao.getInstance();
        HashMap<Long, List<Product>> printerInfoListMap = new HashMap<>();
        List<SyncCate> cateList;
        //基于分类拆分
        for (Product product : productList) {
            // Each product is looked up by its product uid; products without categories only
            // appear in the whole-ticket task.
            cateList = cateDao.query("productUid=?", new String[]{"" + product.getSdkProduct().getUid()});
            //按分类找到对应的打印机
            if (cateList.size() > 0) {
                //本菜品 已制定标签分类
                for (SyncCate cate : cateList) {
                    String labelPrinterUids = cate.getLabelPrinterUids();
                    // Categories without label printer uids are skipped; unlike kitchen routing
                    // there is no attribute fallback here.
                    if (TextUtils.isEmpty(labelPrinterUids)) {
                        continue;
                    }

                    String[] uids = labelPrinterUids.split(",");
                    for (String printerUid : uids) {
                        // Same rules as kitchen uids: numeric tokens only, and a product in two
                        // categories naming the same printer appears twice in that printer's list.
                        Long l = Long.parseLong(printerUid);
                        List<Product> list = printerInfoListMap.get(l);
                        if (list == null) {
                            list = new ArrayList<>(5);
                        }
                        list.add(product);
                        printerInfoListMap.put(l, list);
                    }
                }
            }
        }

        //按分类发送对应打印机进行打印
        for (Long printerId : printerInfoListMap.keySet()) {
            List<Product> products1 = printerInfoListMap.get(printerId);
            if (products1 == null || products1.size() == 0) {
                continue;
            }

            // Label printers are matched by uid only; no area check applies to labels.
            for (SdkUserLabelPrinter localUserPrinter : RamStatic.labelPrinters) {
                long uid = localUserPrinter.getUid();
                if (uid == printerId) {
                    TicketPrintTask task = new TicketPrintTask(ticket, products1, printerId);
                    task.setPrintMode(printTimes);
                    PrinterService.getInstance().addPrintJob( task, printerId);

                    // Stops at the first label printer with the uid, so each printer id produces
                    // at most one task.
                    break;
                }
            }
        }
    }

    /**
     * Decides whether a client printer should print the given type for these tables; index 0 and
     * printers not found in RamStatic.clientPrinters always pass, otherwise an enabled rule for
     * the type plus an area match is needed.
     */
    public static boolean matchesClientRule(BasePrinter printer, List<SdkRestaurantTable> tableList, int type) {
        // Index 0 is the shared default slot and is never filtered.
        if (printer.index == 0L) {
            return true;
        }

        LocalClientPrinter localPrinter = null;
        long printerUid;
        // Linear search comparing the printer's index with each client printer's uid; the first
        // match wins.
        for (LocalClientPrinter lp : RamStatic.clientPrinters) {
            printerUid = lp.getClientPrinter().getUid();
            if (printer.getIndex() == printerUid) {
                localPrinter = lp;
                break;
            }
        }

        // An index with no client printer record is let through rather than blocked.
        if (localPrinter == null) {
            return true;
        }

        // The rule list is stored as JSON text on the client printer and parsed on every call.
        Type clientPrintTypes = new TypeToken<ArrayList<LocalClientPrinter.ClientPrintTypeRule>>() {
        }.getType();
        List<LocalClientPrinter.ClientPrintTypeRule> typeRules = GsonHelper.getGson().fromJson(localPrinter.getClientPrinter().getClientPrintTypeRule(), clientPrintTypes);
        // A rule text that parses to null, such as a null string, rejects the printer.
        if (typeRules == null) {
            return false;
        }
        for (LocalClientPrinter.ClientPrintTypeRule rule : typeRules) {
            // The type is compared as its decimal string, so type 3 matches a rule with
            // clientPrintType "3", and only an enable value of "1" counts; the first such rule
            // decides via the area check.
            if (rule.getClientPrintType().equals(String.valueOf(type)) && rule.getEnable().equals("1")) {
                return isClientPrinterInArea(tableList, localPrinter);
            }
        }

        // No enabled rule for this type, including an empty rule list, means the printer does not
        // print it.
        return false;
    }

    /**
     * Same area test as isInRestaurantArea, reading the area list from the client printer record.
     */
    private static boolean isClientPrinterInArea(List<SdkRestaurantTable> tableList, LocalClientPrinter localClientPrinter) {
        if (ListUtil.isEmpty(tableList)) {
            return true;
        }

        // Empty table list and blank area both accept, so only printers with configured areas can
        // reject a ticket.
        String restaurantArea = localClientPrinter.getClientPrinter().getRestaurantArea();

        if (StringUtil.isBlank(restaurantArea)) {
            return true;
        }
        List<Long> restaurantAreaUids = new ArrayList<>();
        // "2,4" gives [2, 4]; a single value like "4" is parsed whole, and a non-numeric token
        // throws NumberFormatException.
        if (restaurantArea.contains(",")) {
            String[] strings = restaurantArea.split(",");
            for (String string : strings) {
                restaurantAreaUids.add(Long.parseLong(string));
            }
        } else {
            restaurantAreaUids.add(Long.parseLong(restaurantArea));
        }
        // True as soon as any table sits in a listed area; tables in areas 1 and 9 against [2, 4]
        // give false.
        for (SdkRestaurantTable table : tableList) {
            if(restaurantAreaUids.contains(table.getRestaurantAreaUid())){
                return true;
            }
        }
        return false;
    }
}
