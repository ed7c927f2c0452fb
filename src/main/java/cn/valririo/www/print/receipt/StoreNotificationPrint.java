/*
 * Builds a store notification slip: the title in double width, the message wrapped by the
 * formatter, a double-width sign-off and company name, then four blank lines.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.sync.entity.SyncNotification;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Store notification receipt
 */
public class StoreNotificationPrint extends PrintTemplate {
    private SyncNotification notification;

    public StoreNotificationPrint(SyncNotification notification) {
        this.notification = notification;
        AppLog.printLong("StoreNotificationJob new");
    }

    @Override
    public List<String> toPrintStrings(BasePrinter b) {
        ReceiptFormatter formatter = new ReceiptFormatter(b);
        // The message is wrapped to the printer's width before the fixed lines are added around
        // it.
        List<String> lines = formatter.wrapLine(notification.getMessage());
        String company = RamStatic.sdkUser.getCompany();

        // The capacity covers the wrapped message lines, three styled text lines and four blank
        // lines.
        List<String> strings = new ArrayList<>(lines.size() + 3 + 4);
        // Each double-width line ends with resetStr, so the style does not carry into the next
        // line.
        strings.add(b.widthDoubleStr + notification.getTitle() + b.resetStr + b.newlineStr);
        strings.addAll(lines);

        strings.add(b.widthDoubleStr + getResourceString(R.string.store_notification_sign) + b.resetStr + b.newlineStr);
        strings.add(b.widthDoubleStr + company + b.resetStr + b.newlineStr);

        // Four trailing blank lines feed paper past the last printed line.
        strings.add(b.newlineStr);
        strings.add(b.newlineStr);
        strings.add(b.newlineStr);
        strings.add(b.newlineStr);

        return strings;
    }
}
