/*
 * Builds a queue ticket for one queue record. It sets the printer's line width to the paper width,
 * then prints the shop name at double height and the zero-padded queue number in bold. Optional
 * lines follow, chosen by AppSettings flags and by AppConfig.industryCode, where codes 1 and 4
 * have their own wording. The shop phone, a welcome line, an optional shop remark and an optional
 * QR code finish the ticket. The record is fixed at construction.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppConfig;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.PrinterUtil;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.queue.SyncQueueNumberRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 排队取号单打印任务
 *
 */
public class QueueNumberJob extends PrintTemplate {

    private SyncQueueNumberRecord record;

    public QueueNumberJob(SyncQueueNumberRecord record) {
        this.record = record;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        // The width is set before any line is built, so centred text and dash lines use the
        // current paper width.
        printer.setLineWidth(PrinterUtil.getPaperWidth());
        printUtil = new ReceiptFormatter(printer);
        ArrayList<String> printLines = new ArrayList<>();

        printLines.add(printer.heightDoubleStr);
        printLines.addAll(printUtil.centerLine(AppSettings.getShopName()));
        printLines.add(printer.resetTag);

        printLines.add(printUtil.buildDashLine());

        printLines.add(printer.newlineStr);

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(record.getQueueNumberPrefix());

        // Numbers below 10 get one leading zero: prefix "A" with 7 prints "A07", and with 12
        // prints "A12".
        int num = record.getQueueNumber();
        if (num < 10) {
            strBuilder.append("0");
        }

        strBuilder.append(num);

        printLines.addAll(printUtil.centerBoldLine(strBuilder.toString()));
        printLines.add(printer.newlineStr);

        // Only industry code 4 prints the project name, followed by two blank lines.
        if (AppConfig.industryCode == 4) {
            printLines.addAll(printUtil.centerLine(record.getProjectName()));//预约项目名称
            printLines.add(printer.newlineStr);
            printLines.add(printer.newlineStr);
        }

        if (!TextUtils.isEmpty(record.getTel())) {
            printLines.addAll(printUtil.centerLine("顾客电话：" + record.getTel()));
        }

        strBuilder = new StringBuilder();
        if (AppSettings.isShowEatingNumber()) {
            if (AppConfig.industryCode == 1) {
                strBuilder.append("就餐人数：").append(record.getCurrentPeopleNumber()).append("人");
            }

            if (AppConfig.industryCode == 4) {
                // The queue count includes this ticket: a waiting count of 3 prints 4 people,
                // while the waiting text below still says 3.
                strBuilder.append("排队人数：").append(record.getWaitingCount() + 1).append("人");
            }
        }

        if (AppSettings.isShowWatingNumber()) {
            // The comma is added only when the first part produced text.
            if (strBuilder.length() > 0) {
                strBuilder.append("，");
            }

            if (AppConfig.industryCode == 1) {
                strBuilder.append("还需等待").append(record.getWaitingCount()).append("桌").append("客人");
            }

            if (AppConfig.industryCode == 4) {
                strBuilder.append("还需等待").append(record.getWaitingCount()).append("个").append("客人");
            }
        }

        // With neither setting on, or with an industry code other than 1 or 4, the builder stays
        // empty and no line is printed.
        if (strBuilder.length() > 0) {
            printLines.addAll(printUtil.centerLine(strBuilder.toString()));
        }

        if (AppSettings.isShowPickTime()) {
            printLines.addAll(printUtil.centerLine(record.getDateTime()));
        }

        // The builder is reused after clearing it, because the preceding block may have left text
        // in it.
        strBuilder.delete(0, strBuilder.length());
        strBuilder.append("商家电话：").append(AppSettings.getShopTel());
        printLines.addAll(printUtil.centerLine(strBuilder.toString()));

        printLines.add(printUtil.buildDashLine());

        if (AppConfig.industryCode == 1) {
            // The industry 1 welcome is added as-is, without centring, unlike the industry 4 one.
            printLines.add("欢迎光临本店用餐，祝您用餐愉快！");
        } else if (AppConfig.industryCode == 4) {
            printLines.addAll(printUtil.centerLine("欢迎光临，祝您和宝宝玩的开心！"));
        }

        if (!TextUtils.isEmpty(AppSettings.getShopRemark())) {
            printLines.add(AppSettings.getShopRemark());
        }

        printLines.add(printer.newlineStr);

        // The QR code needs the setting on, a non-empty domain and a customer phone. Its #QRC tag
        // holds the queue URL and is followed by a hint to scan it in WeChat.
        if (AppSettings.isPrintQrcode() && !TextUtils.isEmpty(AppConfig.domain)) {//开启二维码打印且域名、顾客电话不为空时才打印二维码
            if (!TextUtils.isEmpty(record.getTel())) {
                printLines.add("#QRC{" + AppConfig.wxQueueQrcodeUrl + "}");
                printLines.add(printer.newlineStr);
                printLines.add("温馨提示，您可通过微信扫一扫查看排队进度");
                printLines.add(printer.newlineStr);
            }
        }

        printLines.add(printer.newlineStr);

        return printLines;
    }
}
