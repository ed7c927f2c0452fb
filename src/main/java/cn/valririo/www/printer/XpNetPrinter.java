/*
 * Prints to a LAN receipt printer in two steps. Content written through getOutputStream is
 * collected in memory by BufferStream. startPrint later joins it and sends it over the parent's
 * socket stream between four-byte status replies, retrying up to maxRetries times. printJob must
 * run first to reset the buffer list and the closed flag. For kitchen tickets each stage is
 * written to PrintHistoryDao as a numeric state with the current retry count, and failures are
 * also posted as a PrintEvent on the bus.
 */
package cn.valririo.www.printer;

import cn.valririo.www.db.PrintHistoryDao;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.PrintEvent;
import cn.valririo.www.print.receipt.PrintJob;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.PrinterJobStrings;
import cn.valririo.www.print.receipt.TicketPrinterSelector;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.ByteUtil;
import cn.valririo.www.util.DeviceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 小票打印机(局域网)
 */

public class XpNetPrinter extends KitchenPrinter {
    private final static byte[] EMPTY_BYTES = new byte[]{};
    /**
     * 失败重试次数
     */
    private final int maxRetries = 2;
    /**
     * 重试次数
     */
    private int retryTime = 0;
    /**
     * 本次待写入的内容
     */
    private List<byte[]> pendingChunks;
    /**
     * Created anew on each connect; getOutputStream hands it out in place of the socket stream.
     */
    private BufferStream bufferStream;
    /**
     * 一次打印完成
     */
    private boolean closed = false;

    public XpNetPrinter(long uid) {
        super(uid);
    }

    @Override
    public boolean connect() {
        bufferStream = new BufferStream();
        // Connects only to a non-empty, valid IP. Either way it then waits retryDelayMs and
        // returns true, so a failed link shows up only in printJob's connection check.
        if (!printerIp.equals("") && DeviceUtil.isValidIp(printerIp)) {
            connect(printerIp);
        }
        try {
            Thread.sleep(retryDelayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected synchronized OutputStream getOutputStream() {
        // Returns the memory buffer, so anything written here is queued in pendingChunks rather
        // than sent; writeRaw reaches the real stream through super.getOutputStream.
        return this.bufferStream;
    }

    private boolean isKitchenJob(PrintTemplate job) {
        // Kitchen jobs are TicketPrinterSelector templates, or PrinterJobStrings whose job class
        // is exactly TicketPrinterSelector. Only these get history updates and events.
        return job instanceof TicketPrinterSelector || ((job instanceof PrinterJobStrings) && ((PrinterJobStrings) job).getJobClass() == TicketPrinterSelector.class);
    }

    @Override
    public boolean printJob(PrintTemplate printJob) throws BasePrinter.PrinterException, IOException {
        // Both must be reset before super.printJob, because writes land in pendingChunks and a
        // leftover closed flag would hide failure reports.
        pendingChunks = new ArrayList<>();
        closed = false;
        SocketPrinterConnection connection = getConnection();
        // A missing or dead link is reported, but printing still goes on through super.printJob.
        if (connection == null || !connection.isConnected()) {
            onConnectError(printJob);
        }
        boolean result = super.printJob(printJob);

        return result;
    }

    /**
     * 链接失败时
     */
    private void onConnectError(PrintTemplate printJob) {
        AppLog.printJoined("", "connectError>>>>>>>>>>>>>", printJob.getUid());
        if (isKitchenJob(printJob) && !closed) {
            String printErrorMsg = "" + getIpAddress() + ":" + PORT;
            reportStatus(printJob, 3, printErrorMsg);
            postPrintEvent(printJob, printErrorMsg);
        }
    }

    /**
     * 打印成功
     */
    private void onPrintSuccess(PrintTemplate printJob) {
        if (!isKitchenJob(printJob)) {
            return;
        }
        AppLog.printJoined("", "printSuccess>>>>>>>>>>>>>", printJob.getUid());
        reportStatus(printJob, 2, "");
    }

    /**
     * 正在打印
     */
    private void onPrinting(PrintTemplate printJob) {
        if (!isKitchenJob(printJob)) {
            return;
        }
        AppLog.printJoined("", "printing>>>>>>>>>>>>>", printJob.getUid());
        reportStatus(printJob, 1, "");
    }

    /**
     * 正在重新尝试打印
     */
    private void onRetryPrint(PrintTemplate printJob) {
        if (!isKitchenJob(printJob)) {
            return;
        }
        AppLog.printJoined("", "retryPrint>>>>>>>>>>>>>", printJob.getUid());
        reportStatus(printJob, 4, "");
    }

    /**
     * 打印机过程有错误
     */
    private void onPrintFailed(PrintTemplate printJob) {
        if (isKitchenJob(printJob) && !closed) {
            String printErrorMsg = "" + "厨打失败, 打印过程中出错, 请检查打印机!";
            reportStatus(printJob, 3, printErrorMsg);
            postPrintEvent(printJob, printErrorMsg);
        }
    }

    /**
     * State codes used in this class are 1 printing, 2 success, 3 failed and 4 retrying. The code
     * goes into the priority field and the message into the footer of a PrintJob keyed by the
     * template's uid.
     */
    private void reportStatus(PrintTemplate printJob, int state, String msg) {
        PrintJob job = new PrintJob();
        job.setUid(printJob.getUid());
        job.setRetryTime(retryTime);
        job.setPriority(state);
        job.setFooter(msg);
        PrintHistoryDao.getInstance().updatePrintHistory(job);
    }

    /**
     * Posts an event of type 1 with status 4, carrying the template, its class and the message.
     */
    private void postPrintEvent(PrintTemplate printJob, String msg) {
        PrintEvent event = new PrintEvent();
        event.setType(1);
        event.setPrintJob(printJob);
        event.setPrintErrorMsg(msg);
        event.setStatus(4);
        event.setClazz(printJob.getClass());
        BusProvider.getInstance().post(event);
    }

    @Override
    protected boolean startPrint(PrintTemplate job) {
        AppLog.printLong("chlll >>>>KitchenOrder write");
        ErrorReporter.getInstance().reportError("XPPrinterByNet completePrint");
        retryTime = 0;
        // With nothing buffered there is nothing to send, so the job is failed and closed at once.
        if (pendingChunks == null || pendingChunks.size() == 0) {
            onPrintFailed(currentJob);
            close();
            return false;
        }
        byte[] content = joinPending();
        boolean printResult = false;
        byte[] queryResult;
        // Each pass reads a 4-byte status, waits out a not-ready printer if needed, sends the
        // whole content and then watches the status replies. A failed write or read costs one
        // retry and starts the pass over.
        retry:
        while (retryTime <= maxRetries) {
            // 查询打印机状态
            boolean success = writeRaw(EMPTY_BYTES);
            if (!success) {
                AppLog.printLong("chlll writeRaw XP_PRINTER_QUERY_STATUS fail");
                retryTime++;
                continue;
            }
            queryResult = new byte[4];
            success = readRaw(queryResult);
            if (!success) {
                retryTime++;
                continue;
            }
            AppLog.printJoined("", ByteUtil.toHexString(queryResult));

            SocketPrinterConnection connection = getConnection();
            InputStream inputStream = getInputStream();

            byte[] info = queryResult;
            printResult = true;
            boolean waitingToPrint = true;
            while (true) {
                send:
                if (waitingToPrint) {
                    AppLog.printJoined("", ByteUtil.toHexString(info));
                    // 打印机未就绪时, 先等待其恢复
                    if (1 == ((info[3] >> 6) & 1)) {
                        AppLog.printJoined("", ByteUtil.toHexString(info));
                        // Keeps reading status while isBusyStatus holds or the reply is all zeros.
                        // End of stream or an exception stops the wait and fails this pass.
                        while (isBusyStatus(info) || Arrays.equals(info, new byte[4])) {
                            info = new byte[4];
                            try {
                                AppLog.printLong("");
                                if (inputStream.read(info) == -1) {
                                    waitingToPrint = false;
                                    break;
                                }
                                AppLog.printJoined("", ByteUtil.toHexString(info));
                            } catch (Exception e) {
                                AppLog.printJoined("", e.getMessage());
                                if (connection == null || !connection.isConnected()) {
                                    onConnectError(currentJob);
                                    // On a lost connection retryTime is set above maxRetries, so
                                    // once this pass counts its retry, the loop ends without
                                    // another try.
                                    retryTime = 3;
                                    waitingToPrint = false;
                                    break;
                                }
                                waitingToPrint = false;
                                break;
                            }
                        }
                        if (!waitingToPrint || !writeRaw(new byte[]{}) || !readRaw(info)) {
                            printResult = false;
                            break send;
                        }

                        AppLog.printJoined("", ByteUtil.toHexString(info));
                        // Reads again until the fourth byte has bit 6 clear and bit 5 set; two
                        // more write-and-read rounds follow before the content is sent.
                        while (0 != ((info[3] >> 6) & 1) || 1 != ((info[3] >> 5) & 1)) {
                            success = readRaw(info);
                            if (!success) {
                                waitingToPrint = false;
                                break;
                            }
                        }
                        if (!writeRaw(new byte[]{}) || !readRaw(info) || !writeRaw(new byte[]{}) || !readRaw(info)) {
                            printResult = false;
                            break send;
                        }
                    }
                    // 发送打印内容并读取打印状态
                    if (waitingToPrint && writeRaw(content)) {
                        info = new byte[4];
                        if (readRaw(info)) {
                            int retryReadTime = 6;
                            while (!Arrays.equals(info, new byte[4])) {
                                AppLog.printJoined("", ByteUtil.toHexString(info));
                                // Bit 6 of the third byte means printing is in progress, so
                                // history gets state 1 and the next reply is read.
                                if (1 == ((info[2] >> 6) & 1)) {
                                    onPrinting(currentJob);
                                    info = new byte[4];
                                    if (readRaw(info)) {
                                        printResult = false;
                                        continue;
                                    }
                                } else {
                                    // With bit 5 of the third byte clear, the loop polls every 500
                                    // ms and counts down from 6; reaching 0 (about 3 seconds)
                                    // counts as success. With bit 5 set, the pass fails.
                                    if (0 == ((info[2] >> 5) & 1)) {
                                        try {
                                            try {
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            AppLog.printJoined("chllll inputStream.available() ====", inputStream.available());
                                            if (inputStream.available() > 0) {
                                                inputStream.read(info);
                                            }
                                            retryReadTime--;
                                            AppLog.printJoined("chllll >> retryReadTime==", retryReadTime);
                                            if (retryReadTime == 0) {
                                                printResult = true;
                                                break;
                                            }
                                        } catch (IOException e) {
                                            // An IOException while polling marks the printer
                                            // offline and fails this pass.
                                            e.printStackTrace();
                                            AppLog.printLong("chlll available IOException");
                                            isOnline = false;
                                            printResult = false;
                                            break send;
                                        }
                                        printResult = true;
                                        continue;
                                    }
                                    AppLog.printLong("");
                                }
                                printResult = false;
                                break;
                            }
                            AppLog.printJoined("", printResult);
                            // After success waitingToPrint is cleared, so the next turn of the
                            // inner loop skips sending and leaves through the printResult check.
                            if (printResult) {
                                waitingToPrint = false;
                            }
                            continue;
                        }
                    }
                    printResult = false;
                }
                if (printResult) {
                    break;
                }
                // Each failed pass costs one retry and is recorded as state 4 before the next
                // pass.
                retryTime++;
                onRetryPrint(currentJob);
                continue retry;
            }
            break;
        }
        if (printResult) {
            // A success reached after retryTime went past maxRetries is lowered by one before it
            // is reported.
            if (retryTime > maxRetries) {
                retryTime = retryTime - 1;
            }
            onPrintSuccess(currentJob);
        } else {
            // On failure the stored count is pinned to maxRetries, then state 3 and an event are
            // sent.
            retryTime = maxRetries;
            onPrintFailed(currentJob);
        }
        // close runs only after the result is reported, because it sets closed, which would
        // suppress the failure report.
        close();
        AppLog.printLong("KitchenOrder write end");
        return printResult;
    }

    /**
     * Concatenates the chunks in write order; chunks of 3 and 5 bytes give an 8-byte array with
     * the second starting at offset 3.
     */
    private byte[] joinPending() {
        int len = 0;
        for (int i = 0; i < pendingChunks.size(); i++) {
            len += pendingChunks.get(i).length;
        }
        byte[] content = new byte[len];
        int offset = 0;
        for (int i = 0; i < pendingChunks.size(); i++) {
            byte[] bytes = pendingChunks.get(i);
            System.arraycopy(bytes, 0, content, offset, bytes.length);
            offset += bytes.length;
        }
        return content;
    }

    /**
     * The printer is busy when any of these hold: bit 5 of byte 0, bit 5 or 6 of byte 1, bits 2
     * and 3 of byte 2 together, or bits 0 and 1 of byte 2 together.
     */
    private boolean isBusyStatus(byte[] query) {
        boolean b1 = 1 == ((query[0] >> 5) & 1);
        if (b1) {
            return true;
        }
        boolean b2 = 1 == ((query[1] >> 5) & 1);
        if (b2) {
            return true;
        }
        boolean b3 = 1 == ((query[1] >> 6) & 1);
        if (b3) {
            return true;
        }
        boolean b4 = 1 == ((query[2] >> 2) & 1) && 1 == ((query[2] >> 3) & 1);
        if (b4) {
            return true;
        }
        boolean b5 = 1 == ((query[2] >> 1) & 1) && 1 == ((query[2] >> 0) & 1);
        if (b5) {
            return true;
        }
        return false;
    }

    /**
     * Collects written data into pendingChunks instead of sending it, so it must not be written to
     * before printJob has created that list.
     */
    class BufferStream extends OutputStream {

        @Override
        public void write(byte[] b, int off, int len) {
            AppLog.printJoined("", ByteUtil.toHexString(b));
            // Only the off..off+len slice is copied, so the caller may reuse its array.
            pendingChunks.add(Arrays.copyOfRange(b, off, off + len));
        }

        @Override
        public void write(byte[] b) {
            AppLog.printJoined("", ByteUtil.toHexString(b));
            // The array is stored as given without copying, so the caller must not change it
            // afterwards.
            pendingChunks.add(b);
        }

        @Override
        public void write(int b) {
        }
    }

    /**
     * Writes and flushes to the parent's stream, not the buffer. A null stream or content returns
     * false, and an IOException also marks the printer offline.
     */
    private boolean writeRaw(byte[] content) {
        AppLog.printJoined("chlll writeRaw: ", ByteUtil.toHexString(content));
        OutputStream outputStream = super.getOutputStream();
        getInputStream();
        if (outputStream != null && content != null) {
            try {
                outputStream.write(content);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.printLong("chlll writeRaw IOException");
                isOnline = false;
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Does one read into status, so a reply may fill fewer than its 4 bytes. Returns false on end
     * of stream, a null reader or array, or an IOException, which also marks the printer offline.
     */
    private boolean readRaw(byte[] status) {
        AppLog.printJoined("", ByteUtil.toHexString(status));
        InputStream reader = getInputStream();
        if (reader != null && status != null) {
            try {
                int res = reader.read(status);
                AppLog.printJoined("chlll readRaw res: ", res);
                if (res == -1) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.printLong("chlll readRaw IOException");
                isOnline = false;
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public synchronized void close() {
        ErrorReporter.getInstance().reportError("XPPrinterByNet closePrinter");
        // With retryTime past maxRetries and closed set, the retry loop's next check stops it, and
        // failure reports stay silent until printJob clears closed.
        retryTime = maxRetries + 1;
        closed = true;
        super.close();
    }
}
