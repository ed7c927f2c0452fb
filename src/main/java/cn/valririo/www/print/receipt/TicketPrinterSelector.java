/*
 * Chooses and configures the kitchen ticket printer for one target printer. The constructors store
 * the ticket and either a deep-copied product list or the SDK item list. toPrintStrings picks the
 * template, either the advanced one or the 58 or 80 default by line width. It then works out a
 * line style from index and the matching user printer, may sort or reverse the items, and hands
 * everything to one of four printers. A null result means no takeout rule matched.
 * getPrintAbstract builds an area and table label.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.CategorySorter;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.OrderPrintTypeRule;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 厨打小票：按打印机配置选择打印模板
 */
public class TicketPrinterSelector extends PrintTemplate {
    private Ticket ticket;
    private List<Product> products;
    private List<SdkTicketItem> sdkItems;
    /**
     * Copied into each built printer's receiptType. It stays 0 unless setPrintMode is called.
     */
    private int printMode = 0;
    /**
     * Selects the line style. 0 is the default printer, 1 to 4 use the other-printer flag, and any
     * other value is matched against user printer uids.
     */
    private long index;
    /**
     * Set only by the SDK item constructor. When false, the products list is used.
     */
    private boolean useSdkItems;
    /**
     * Copied unchanged into the chosen printer's flag, and may stay null.
     */
    private Integer flag;

    public TicketPrinterSelector(Ticket ticket, List<Product> products, long index) {
        this.ticket = ticket;
        this.index = index;
        setProducts(products);
    }

    public TicketPrinterSelector(Ticket ticket, List<SdkTicketItem> sdkTicketItems, long index, boolean netOrder) {
        this.ticket = ticket;
        this.index = index;
        this.useSdkItems = netOrder;

        setSdkItems(sdkTicketItems);
    }

    public void setPrintMode(int printMode) {
        this.printMode = printMode;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    private void setProducts(List<Product> products) {
        if (ListUtil.isEmpty(products)) {
            ErrorReporter.getInstance().report("厨打小票商品列表（products）为空");
            return;
        }

        // Each product is deep-copied into a new list, so the reverse and sorting in
        // toPrintStrings work on this copy. An empty or null input is reported and leaves products
        // null.
        this.products = new ArrayList<>(products.size());
        for (Product p : products) {
            this.products.add(p.deepCopy());
        }
    }

    private void setSdkItems(List<SdkTicketItem> sdkItems) {
        if (ListUtil.isEmpty(sdkItems)) {
            ErrorReporter.getInstance().report("厨打小票商品列表（sdkTicketItems）为空");
            return;
        }

        // The SDK item list is kept as passed, with no copy. An empty or null input is reported
        // and leaves sdkItems null.
        this.sdkItems = sdkItems;
    }

    @Override
    public String getPrintAbstract() {
        // A label is built only when restaurant areas are loaded; otherwise the result is null.
        // All tables share the first table's area name. Area A with tables 1 and 2 gives A-1,2,
        // with the trailing comma removed by deleteCharAt. With no tables, the result is an empty
        // string.
        if (RamStatic.sdkRestaurantAreas.size() > 0) {
            StringBuilder sb = new StringBuilder(32);
            List<SdkRestaurantTable> tables = ticket.getSdkRestaurantTables();
            if (tables != null && tables.size() > 0) {
                sb.append(tables.get(0).getRestaurantAreaName());
                sb.append("-");
                for (SdkRestaurantTable table : tables) {
                    sb.append(table.getName());
                    sb.append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        }

        return null;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        // 厨打
        boolean printCashier = true;
        String kitchenPrintTemplate = getAdvancedTemplate(2);
        // An advanced template of type 2 takes priority. Otherwise a 32-column printer gets the 58
        // template and any other width gets the 80 one. isAdvancedMode is set only in the advanced
        // case.
        if (kitchenPrintTemplate == null || kitchenPrintTemplate.isEmpty()) {
            if (printer.getLineWidth() == 32) {
                kitchenPrintTemplate = AppSettings.kitchenPrinterTemplate58;
            } else {
                kitchenPrintTemplate = AppSettings.kitchenPrinterTemplate80;
            }
        } else {
            isAdvancedMode = true;
        }
        kitchenPrintTemplate = CommonUtilKt.removeNbsp(kitchenPrintTemplate);

        // 未找到对应打印机时使用 1
        int kitchenLineStyle = 1;

        // For index 0 and for 1 to 4, a set global flag gives style 0 and a clear one gives 1. Any
        // other index, including negative ones, is looked up by uid in RamStatic.userPrinters.
        if (this.index == 0L) {
            kitchenLineStyle = AppSettings.defaultPrintFlag ? 0 : 1;
        } else if (this.index > 0L && this.index < 5L) {
            kitchenLineStyle = AppSettings.otherPrintFlag ? 0 : 1;
        } else {
            for (LocalUserPrinter lup : RamStatic.userPrinters) {
                if (lup.getSyncUserPrinter().getUid() == this.index) {
                    // The first matching user printer supplies its printType, which a takeout rule
                    // below may replace. The loop stops at this match.
                    kitchenLineStyle = lup.getSyncUserPrinter().getPrintType();

                    // 外卖订单按订单来源的打印规则确定拆分方式，无匹配规则时不打印
                    if (StringUtil.isStringNotNull(ticket.getSdkTicket().getWebOrderNo())) {
                        String jsonRule = lup.getSyncUserPrinter().getOrderPrintTypeRule();
                        if (StringUtil.isStringNotNull(jsonRule)) {
                            ProductOrderAndItems productOrderAndItems = TakeoutOrderDao.getInstance().getBriefByOrderNo(ticket.getSdkTicket().getWebOrderNo());
                            // When no brief order is found, the printer's own printType stands and
                            // the ticket still prints.
                            if (productOrderAndItems != null) {
                                Type type = new TypeToken<List<OrderPrintTypeRule>>() {
                                }.getType();
                                List<OrderPrintTypeRule> rules = GsonHelper.getGson().fromJson(jsonRule, type);
                                int ticketOrderType;
                                // Known order sources map to rule order types 1, 2, 3 and 6. Any
                                // other source becomes 4 for delivery type 1 and 5 otherwise.
                                switch (productOrderAndItems.getOrderSource()) {
                                    case "ELEME_WAIMAI":
                                        ticketOrderType = 1;
                                        break;
                                    case "MEITUAN_WAIMAI":
                                        ticketOrderType = 2;
                                        break;
                                    case "BAIDU_WAIMAI":
                                        ticketOrderType = 3;
                                        break;
                                    case "ZIYING_PLATFORM":
                                        ticketOrderType = 6;
                                        break;
                                    default: // 其它订单来源按配送方式区分
                                        if (productOrderAndItems.getDeliveryType() == 1) {
                                            ticketOrderType = 4;
                                        } else {
                                            ticketOrderType = 5;
                                        }
                                        break;
                                }

                                // From here, printCashier is true only if a rule has the same
                                // order type, and the first such rule sets the line style.
                                // Example: an order of type 2 with rules only for type 1 finds no
                                // match, so null is returned.
                                printCashier = false;
                                for (OrderPrintTypeRule rule : rules) {
                                    if (ticketOrderType == rule.getOrderType()) {
                                        kitchenLineStyle = rule.getPrintType();
                                        printCashier = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    Integer printSort = lup.getSyncUserPrinter().getPrintSort();
                    // printSort 1 sorts by category, SDK items first when present, otherwise
                    // products. Without it, products are reversed only when both the industry
                    // check and reverseProductOrder allow it.
                    if (printSort != null && printSort == 1) {
                        if (ListUtil.isNotEmpty(sdkItems)) {
                            sdkItems = CategorySorter.sortTicketItemsByCategory(sdkItems);
                        } else if (ListUtil.isNotEmpty(products)) {
                            products = CategorySorter.sortProductsByCategory(products);
                        }
                    } else {
                        if (IndustryChecks.shouldReverseList() && AppSettings.reverseProductOrder && ListUtil.isNotEmpty(products)) {
                            Collections.reverse(products);
                        }
                    }

                    break;
                }
            }
        }

        if (!printCashier) {
            return null;
        }

        List<String> list = null;
        SummaryPrinter summaryPrinter = null;
        ProductListPrinter productListPrinter = null;
        GroupedReceiptPrinter groupedPrinter = null;
        SplitQuantityPrinter splitPrinter = null;

        // 无模板
        if (StringUtil.isBlank(kitchenPrintTemplate)) {
            // Styles 0 and 2 split the ticket and are passed on as the line style. Any other style
            // gives a summary without a template, or a grouped ticket with one. Example: style 2
            // with a template builds SplitQuantityPrinter, which prints one slip per unit.
            if (kitchenLineStyle != 0 && kitchenLineStyle != 2) {
                // 汇总打印
                if (useSdkItems) {
                    summaryPrinter = new SummaryPrinter(ticket, sdkItems, index, useSdkItems);
                } else {
                    summaryPrinter = new SummaryPrinter(ticket, products, index);
                }

                summaryPrinter.receiptType = printMode;
                summaryPrinter.flag = flag;
                summaryPrinter.setMaxLineLen(printer.getLineWidth());
                summaryPrinter.withPrice = false;
                // Each built printer is configured before buildPrintStrings runs: receiptType from
                // printMode, flag, withPrice false, and maxLineLen from the printer's line width.
                list = summaryPrinter.buildPrintStrings(printer);
            } else {
                // 按菜品拆分 或者 按数量拆分
                if (useSdkItems) {
                    productListPrinter = new ProductListPrinter(ticket, sdkItems, index, useSdkItems);
                } else {
                    productListPrinter = new ProductListPrinter(ticket, products, index);
                }
                productListPrinter.receiptType = printMode;
                productListPrinter.flag = flag;
                productListPrinter.withPrice = false;
                productListPrinter.setMaxLineLen(printer.getLineWidth());
                productListPrinter.setLineStyle(kitchenLineStyle);

                list = productListPrinter.buildPrintStrings(printer);
            }
        } else {
            if (kitchenLineStyle != 0 && kitchenLineStyle != 2) {
                // 按菜品分组打印
                if (useSdkItems) {
                    groupedPrinter = new GroupedReceiptPrinter(ticket, sdkItems, index, useSdkItems);
                } else {
                    groupedPrinter = new GroupedReceiptPrinter(ticket, products, index);
                }
                groupedPrinter.receiptType = printMode;
                groupedPrinter.flag = flag;
                groupedPrinter.withPrice = false;
                groupedPrinter.setMaxLineLen(printer.getLineWidth());

                list = groupedPrinter.buildPrintStrings(printer);
            } else {
                // 按菜品拆分 或者 按数量拆分
                if (useSdkItems) {
                    splitPrinter = new SplitQuantityPrinter(ticket, sdkItems, index, useSdkItems);
                } else {
                    splitPrinter = new SplitQuantityPrinter(ticket, products, index);
                }
                splitPrinter.receiptType = printMode;
                splitPrinter.flag = flag;
                splitPrinter.withPrice = false;
                splitPrinter.setMaxLineLen(printer.getLineWidth());
                splitPrinter.setLineStyle(kitchenLineStyle);
                // Only the split printer receives the enableWrap setting.
                splitPrinter.setEnableWrap(AppSettings.enableWrap);

                list = splitPrinter.buildPrintStrings(printer);
            }
        }

        return list;
    }
}
