/*
 * Network kitchen printer whose address, name and device type come from a uid. Uids 0 to 3 read
 * fixed settings slots, 10000 reads RamStatic.userPrinter, and other uids search
 * RamStatic.userPrinters. Non-KitchenOrder jobs go through the IpPrinter path. A KitchenOrder job
 * writes one GB18030 string, waits for a short text reply, reports status 1 or 4 by whether the
 * reply is "receiveSuccess", logs the outcome and disconnects.
 */
package cn.valririo.www.printer;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.KitchenOrder;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.resource.R;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.util.DeviceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class KitchenPrinter extends IpPrinter {
    public static final String KITCHEN_ALL_NAME = ManagerApp.getInstance().getString(R.string.kichen_all);
    public static final String NAME = ManagerApp.getInstance().getString(R.string.printer_name_kitchen);

    private String name = NAME;
    /**
     * Stays 0 if a uid search finds no matching printer.
     */
    private int deviceType = 0;

    public KitchenPrinter(long printUid) {
        super(3);

        // Uid 0 is the all-kitchens printer; uids 1 to 3 get NAME plus the digit, so uid 2 is
        // named NAME + "2".
        if (printUid == 0) {
            printerIp = AppSettings.getKitchenPrinterIpInfo();
            name = KITCHEN_ALL_NAME;
            deviceType = AppSettings.getKitchenPrinterDeviceType(0L);

        } else if (printUid == 1) {
            printerIp = AppSettings.getKitchenPrinterIpInfo1();
            name = NAME + "1";
            deviceType = AppSettings.getKitchenPrinterDeviceType(1L);
        } else if (printUid == 2) {
            printerIp = AppSettings.getKitchenPrinterIpInfo2();
            name = NAME + "2";
            deviceType = AppSettings.getKitchenPrinterDeviceType(2L);
        } else if (printUid == 3) {
            printerIp = AppSettings.getKitchenPrinterIpInfo3();
            name = NAME + "3";
            deviceType = AppSettings.getKitchenPrinterDeviceType(3L);
        } else if (printUid == 10000L) {
            printerIp = RamStatic.userPrinter.getIp();
            name = RamStatic.userPrinter.getSyncUserPrinter().getName();
            deviceType = RamStatic.userPrinter.getDeviceType();

        } else {
            // With no matching uid, name stays NAME and printerIp is not assigned in this
            // constructor.
            for (LocalUserPrinter keurigKitchenPrinter : RamStatic.userPrinters) {
                if (keurigKitchenPrinter.getSyncUserPrinter().getUid() == printUid) {
                    name = keurigKitchenPrinter.getSyncUserPrinter().getName();
                    printerIp = keurigKitchenPrinter.getIp();
                    deviceType = keurigKitchenPrinter.getDeviceType();
                    break;
                }
            }
        }

        AppLog.printLong("DDDDD PrintKitchenByNet " + printUid + " printerIpStr = " + printerIp);
    }

    @Override
    public boolean connect() {
        boolean opened = false;
        // An empty or invalid IP skips the connection attempt and returns false.
        if (!printerIp.equals("")) {
            if (DeviceUtil.isValidIp(printerIp))
                opened = connect(printerIp);
        }

        // 连接创建有延时
        try {
            // The delay runs even when no connection was attempted.
            Thread.sleep(retryDelayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return opened;
    }

    /**
     * 判断打印机是否准备好
     *
     * @return true：准备好 false：没准备好
     */
    @Override
    public boolean isReady() {
        // Readiness and connection both mirror isOnline.
        return isOnline;
    }

    @Override
    public boolean isConnected() {
        return isOnline;
    }

    /**
     * 获取打印机名称
     *
     * @return 打印机名称
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * 获取打印机显示名称
     *
     * @return 打印机显示名称
     */
    @Override
    public String getShowName() {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        // Requires super.equals to hold first, then the same index and an equal non-null IP.
        if (super.equals(o)) {
            KitchenPrinter kitchenPrinter = (KitchenPrinter) o;
            return kitchenPrinter.printerIp != null && kitchenPrinter.index == index &&
                    kitchenPrinter.printerIp.equals(printerIp);
        }

        return false;
    }

    @Override
    public void resetState() {
    }

    @Override
    public boolean printJob(PrintTemplate pt) throws PrinterException, IOException {
        // An exact class comparison, so a subclass of KitchenOrder takes the base printing path.
        if (pt.getClass() != KitchenOrder.class) {
            return super.printJob(pt);
        }

        OutputStream outputStream = getOutputStream();
        if (outputStream == null) {
            throw new IOException("KDS打印>> 无法连接KDS，输出流=null");
        }

        AppLog.printLong("KitchenOrder write");
        long uid = pt.getUid();

        List<String> printStrings = pt.toPrintStrings(this);
        // Only the first generated string is sent.
        String kdsData = printStrings.get(0);
        outputStream.write(kdsData.getBytes("GB18030"));
        outputStream.write(newlineBytes);
        outputStream.flush();

        boolean isReceiveSuccess = false;
        try {
            InputStream is = getInputStream();
            // 14 bytes is the length of "receiveSuccess"; the whole buffer is turned into a
            // string, so a shorter read never matches.
            byte[] readBuffer = new byte[14];
            int readBytes = is.read(readBuffer);
            AppLog.printLong("PrintKitchenByNet read = " + readBytes);
            if (readBytes > -1) {
                String str = new String(readBuffer);
                AppLog.printLong("PrintKitchenByNet result = " + str);
                if (str.equals("receiveSuccess")) {
                    isReceiveSuccess = true;
                    // Within this method 1 marks an acknowledged job and 4 every failure path.
                    reportStatusCode(1);
                } else {
                    reportStatusCode(4);
                }

                ErrorReporter.getInstance().log("KDS打印>>" + kdsData + ",打印结果：" + str);
            } else {
                // read=-1，返回失败信息
                reportStatusCode(4);
                ErrorReporter.getInstance().log("KDS打印>>uid:" + uid + ",打印结果：失败read=-1");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 发生异常，返回失败信息
            reportStatusCode(4);
            ErrorReporter.getInstance().log("KDS打印>>uid:" + uid + ",打印结果：Exception " + e.getMessage());
        }

        AppLog.printLong("isConnect = " + isReceiveSuccess);
        // Runs after every KDS job that reaches the reply stage, whatever the result, so the next
        // job needs a new connection.
        disconnect();
        AppLog.printLong("KitchenOrder write end");
        return isReceiveSuccess;
    }
}
