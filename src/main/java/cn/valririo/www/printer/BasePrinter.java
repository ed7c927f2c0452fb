/*
 * Provides the shared base for receipt printers: command byte tables, the strings templates embed,
 * a per-printer job queue, and the status and trace events posted on the bus. A caller first fills
 * the supported job list. submitJob then clones each matching template, saves a history record for
 * some network jobs and queues the copy. A print service thread calls printNextJob repeatedly; it
 * opens the device when it is not ready, runs doPrint with retries, and then removes the job or
 * keeps it queued. Subclasses supply the connection, the streams and doPrint, and may swap the
 * command arrays for text tags before refreshCommandStrings re-reads them.
 */
package cn.valririo.www.printer;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.PrintHistoryDao;
import cn.valririo.www.print.receipt.PrintJob;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.TicketPrinterSelector;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.DeviceEvent;
import cn.valririo.www.otto.PrintEvent;
import cn.valririo.www.hangorder.HangOrderLogger;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 打印机抽象类.
 *
 */
public abstract class BasePrinter {
    /**
     * Both values are shared by every printer; the static block below overwrites these defaults
     * from AppSettings as soon as the class loads.
     */
    public static int bufferSize = 8 * 1024;
    public static int charsPerLine = 20;

    static {
        // Runs once per class load; later changes to AppSettings.bufferKb or paperWidth take
        // effect only when initBufferSizes is called again.
        initBufferSizes();
    }

    // === 各种指令 ====
    public static final byte[] cmdVersion = new byte[]{0x1B, 'v'};
    public static final byte[] cmdStatusPrinter = new byte[]{0x10, 0x04, 0x01};
    public static final byte[] cmdStatusOffline = new byte[]{0x10, 0x04, 0x02};
    public static final byte[] cmdStatusError = new byte[]{0x10, 0x04, 0x03};
    public static final byte[] cmdStatusPaper = new byte[]{0x10, 0x04, 0x04};
    /**
     * 放大指令 2
     */
    public static final byte[] cmdDoubleSizeOn = new byte[]{0x1F, 0x21, 0x5A};
    public static final byte[] cmdDoubleSizeOff = new byte[]{0x1F, 0x21, 0x59};
    public int copies;
    // 当前任务
    protected PrintTemplate currentJob;
    public int pageIndex;
    protected long index;

    /**
     * Timeouts in milliseconds. printNextJob waits pingTimeout after a successful open() and waits
     * retryDelayMs after a failed job.
     */
    protected int pingTimeout = 1111;
    protected int ackTimeout = 2222;
    protected int retryDelayMs = 300;

    // 打印2倍宽度
    public byte[] widthDoubleCmd = new byte[]{0x1C, 0x21, 0x0C, 0x1B, 0x21, 0x30};
    /**
     * Decoded once, when the field is initialised, with the platform default charset; it does not
     * follow a later reassignment of widthDoubleCmd.
     */
    public String widthDoubleStr = new String(widthDoubleCmd);
    // 打印2倍高度 
    public byte[] heightDoubleCmd = new byte[]{0x1C, 0x21, 0x08, 0x1B, 0x21, 0x10};
    public String heightDoubleStr = new String(heightDoubleCmd);
    // 打印4倍字体   
    public byte[] largeCmd = new byte[]{0x1D, 0x21, 0x22, 0x1B, 0x45, 0x00};
    public String largeCmdStr = new String(largeCmd);
    // 恢复正常字体
    public byte[] resetCmd = new byte[]{0x1D, 0x21, 0x00, 0x1B, 0x45, 0x00};
    public String resetStr = new String(resetCmd);
    /**
     * Starts as the very same array and string as resetCmd and resetStr, so the double-height end
     * and the general reset are one command until a subclass assigns its own, as the tag printers
     * do.
     */
    public byte[] resetCmdBytes = resetCmd;
    public String resetTag = resetStr;
    // 初始化
    public byte[] initCmd = new byte[]{0x1B, 0x40};
    // 默认行距
    public byte[] lineSpacingCmd = new byte[]{0x1B, 0x32};
    // 开钱箱
    public byte[] drawerCmd = new byte[]{0x1B, 0x70, 0x00, 0x7F, (byte) 0xFF};
    // 换行
    public byte[] newlineBytes = new byte[]{0x0D, 0x0A};
    public String newlineStr = new String(newlineBytes);
    /**
     * A bare line feed, while newlineStr is CR LF; the tag printers replace newlineStr but leave
     * this field alone.
     */
    public String newline = "\n";
    // 走纸并切纸
    public byte[] cutCmd = new byte[]{0x1D, 0x56, 0x00};
    // 走纸并切纸
    public byte[] partialCutCmd = new byte[]{0x1D, 0x56, '1', 0x00};
    // 走纸并切纸
    public String cutStr = new String(cutCmd);
    public String partialCutStr = new String(partialCutCmd);
    // 开启声音
    public byte[] beepCmd = new byte[]{0x1B, 0x42, 0x04, 0x01};
    public String beepStr = new String(beepCmd);
    // Form Feed
    public byte[] formFeedCmd = new byte[]{0x1D, 0x0C};

    // === 模板中使用的指令字符串, refreshCommandStrings 按上面的指令重新取值 ===
    // LF: 打印并走纸一行
    public String LF = "\n";
    /**
     * Unlike LF, which refreshCommandStrings never touches and so stays a bare line feed, these
     * four follow newlineStr.
     */
    public String lineFeed = newlineStr;
    public String newLine = newlineStr;
    public String lineSeparator = newlineStr;
    public String lineEnd = newlineStr;
    // 倍高开始/结束
    public String DH_STR = heightDoubleStr;
    public String DOUBLE_HEIGHT_ON = heightDoubleStr;
    public String doubleHeightStart = heightDoubleStr;
    /**
     * The double-height end uses resetTag, while the width-and-height end below uses resetStr; the
     * tag printers give these two different values.
     */
    public String CLR_H_STR = resetTag;
    public String DOUBLE_HEIGHT_OFF = resetTag;
    public String doubleHeightEnd = resetTag;
    // 倍宽倍高开始/结束
    public String DHDW_STR = widthDoubleStr;
    public String DOUBLE_HW_ON = widthDoubleStr;
    public String doubleWidthStart = widthDoubleStr;
    public String CLR_HW_STR = resetStr;
    public String DOUBLE_HW_OFF = resetStr;
    public String doubleWidthEnd = resetStr;
    // ESC E n: 加粗开/关
    public String emphasisStart = new String(new byte[]{0x1B, 0x45, 0x01});
    public String emphasisEnd = new String(new byte[]{0x1B, 0x45, 0x00});
    // ESC G n: 重叠打印开/关
    public String altEmphasisStart = new String(new byte[]{0x1B, 0x47, 0x01});
    public String altEmphasisEnd = new String(new byte[]{0x1B, 0x47, 0x00});
    // ESC a n: 居中/居右, 结束时回到居左
    public String ALIGN_CENTER = new String(new byte[]{0x1B, 0x61, 0x01});
    public String ALIGN_CENTER_END = new String(new byte[]{0x1B, 0x61, 0x00});
    public String ALIGN_RIGHT = new String(new byte[]{0x1B, 0x61, 0x02});
    public String ALIGN_RIGHT_END = new String(new byte[]{0x1B, 0x61, 0x00});
    // 行尾不追加指令
    public String NA = "";
    // FS p 1 0: 打印 1 号 NV 位图 (Logo)
    public String NI = new String(new byte[]{0x1C, 0x70, 0x01, 0x00});
    // ESC @: 初始化打印机, 新的一段从默认格式开始
    public String sectionStart = new String(new byte[]{0x1B, 0x40});
    // 切纸
    public String CUT_RECEIPT = cutStr;
    // 从右向左排版
    public boolean isRtl = false;

    /**
     * Characters per line; submitJob passes it to each queued copy through setMaxLineLen.
     */
    protected int lineWidth;
    /**
     * Keys of job class plus printer index that this printer accepts; submitJob silently drops any
     * job whose key is absent.
     */
    protected List<PrintTypeKey> supportedJobs;
    protected String charset;
    // 打印队列
    protected Queue<PrintTemplate> jobQueue;
    protected int priority;
    protected long startTime;
    protected boolean ready;
    /**
     * True only while the doPrint attempts in printNextJob run; the finally block clears it even
     * when doPrint throws.
     */
    private boolean busy;
    private boolean paused;
    /**
     * -1 means no status has been reported yet; getStatusCode then derives a value from
     * getStatus().
     */
    private int lastStatusCode;
    private String lastStatusName;
    /**
     * The last PrintEvent posted; traceJob posts nothing when the uid and the status both match
     * it, so repeated calls for one state post once.
     */
    private PrintEvent lastTraceEvent;
    // 连接失败的时间, 失败后 OPEN_RETRY_INTERVAL 毫秒内不再重连
    private long openFailedTime;
    private static final long OPEN_RETRY_INTERVAL = 3000;
    // 一个任务最多失败的次数
    private static final int MAX_JOB_FAILURES = 3;

    /**
     * Starts ready and unpaused, with an empty concurrent queue and no supported jobs; until
     * addSupportedJob or refreshSupportedJobs fills the list, submitJob accepts nothing.
     */
    public BasePrinter() {
        super();
        lineWidth = 42;
        lastStatusCode = -1;
        lastStatusName = "";
        priority = -1;
        startTime = 0;
        paused = false;
        ready = true;
        jobQueue = new ConcurrentLinkedQueue<>();
        supportedJobs = new ArrayList<>();
        charset = "GB18030";
    }

    /**
     * Example with bufferKb 8: bufferSize = 8192. For "58mm": 8192/32 = 256, halved to 128, minus
     * 4 gives 124. Any other paper width uses 42: 8192/42 = 195 in integer division, halved to 97,
     * minus 4 gives 93.
     */
    public static void initBufferSizes() {
        bufferSize = AppSettings.bufferKb * 1024;
        charsPerLine = AppSettings.paperWidth.equals("58mm") ? (bufferSize / 32) : (bufferSize / 42);
        charsPerLine /= 2;
        charsPerLine -= 4;
    }

    /**
     * 连接打印机
     *
     * @return
     */
    public boolean connect() {
        // The base class cannot connect and reports false; open() and printNextJob rely on the
        // subclass override.
        return false;
    }

    /**
     * 打开打印机, 打印服务在打印机未就绪时调用
     */
    public boolean open() {
        return connect();
    }

    /**
     * Subclasses that print through tags replace newlineStr, heightDoubleStr and the other commands
     * in their constructors; the names the templates use are taken from them again here.
     */
    public void refreshCommandStrings() {
        lineFeed = newlineStr;
        newLine = newlineStr;
        lineSeparator = newlineStr;
        lineEnd = newlineStr;
        DH_STR = heightDoubleStr;
        DOUBLE_HEIGHT_ON = heightDoubleStr;
        doubleHeightStart = heightDoubleStr;
        CLR_H_STR = resetTag;
        DOUBLE_HEIGHT_OFF = resetTag;
        doubleHeightEnd = resetTag;
        DHDW_STR = widthDoubleStr;
        DOUBLE_HW_ON = widthDoubleStr;
        doubleWidthStart = widthDoubleStr;
        CLR_HW_STR = resetStr;
        DOUBLE_HW_OFF = resetStr;
        doubleWidthEnd = resetStr;
        // Only the names above are re-read; LF, the emphasis and alignment strings, NI and
        // sectionStart keep their ESC/POS values.
        CUT_RECEIPT = cutStr;
    }

    /**
     * 测试打印机是否准备完毕
     */
    protected abstract boolean isReady();

    protected abstract boolean isConnected();

    protected abstract InputStream getInputStream();

    protected abstract OutputStream getOutputStream();

    protected boolean supportsRetry() {
        return true;
    }

    protected boolean needsRestart() {
        return false;
    }

    public abstract void refreshSupportedJobs();

    public abstract void disconnect();

    public abstract String getName();

    public String getShowName() {
        return getName();
    }

    /**
     * Picks one command: super-large first, then double width with double height, then double
     * height alone. Double width without height gets no command unless bold is set, and bold alone
     * falls back to resetCmd. Returns null when neither a size nor bold applies.
     */
    public byte[] getStyleBytes(FontStyle fontStyle) {
        byte[] ret = null;
        byte[] styleCmd = null;
        if (fontStyle.isSuperLarge()) {
            styleCmd = largeCmd;
        } else if (fontStyle.isDoubleHeight() && fontStyle.isDoubleWidth()) {
            styleCmd = widthDoubleCmd;
        } else if (fontStyle.isDoubleHeight()) {
            styleCmd = heightDoubleCmd;
        }
        boolean doBold = fontStyle.isBold();
        if (doBold && styleCmd == null) {
            styleCmd = resetCmd;
        }
        // Example: bold with double height takes heightDoubleCmd; its byte 4 is 0x21, so byte 5
        // becomes 0x10 | 0x08 = 0x18. Bold alone takes resetCmd; its byte 4 is 0x45, so byte 5
        // becomes 0x00 | 0x01 = 0x01.
        if (styleCmd != null) {
            // Works on a copy so that setting the bold bit never changes the shared command array.
            ret = new byte[styleCmd.length];
            System.arraycopy(styleCmd, 0, ret, 0, styleCmd.length);
            boolean isInternal = getName() != null && getName().contains("内置打印机");
            // 加粗：在ESC !参数上设置强调位
            if (doBold && !isInternal && !(this instanceof ReceiptPrinter && ((ReceiptPrinter) this).noEmphasisShift)) {
                // Index 5 is the ESC ! or ESC E parameter byte in the six-byte commands. A subclass
                // that swaps in a shorter command array would throw here when bold is set.
                ret[5] = styleCmd[4] == 0x45 ? (byte) (styleCmd[5] | 1) : (byte) (styleCmd[5] | (1 << 3));
            }
        }
        return ret;
    }

    public String getStyleString(FontStyle fontStyle) {
        byte[] styleBytes = getStyleBytes(fontStyle);
        return styleBytes == null ? "" : new String(styleBytes);
    }

    /**
     * Wraps the line in the style start and an end: resetStr after super-large or double
     * width-and-height, resetTag after double height. Bold alone, or double width without height,
     * returns the line with no style, even though getStyleString would give bold bytes.
     */
    public String formatStyledLine(FontStyle fontStyle, String line) {
        String start = getStyleString(fontStyle);
        if (fontStyle.isSuperLarge()) {
            return start + line + resetStr;
        } else if (fontStyle.isDoubleHeight() && fontStyle.isDoubleWidth()) {
            return start + line + resetStr;
        } else if (fontStyle.isDoubleHeight()) {
            return start + line + resetTag;
        }
        return line;
    }

    public boolean isBusy() {
        return busy;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the live queue, so whatever a caller changes in it is what printNextJob sees next.
     */
    public Queue<PrintTemplate> getJobQueue() {
        return jobQueue;
    }

    public PrintTemplate getCurrentJob() {
        return currentJob;
    }

    public void setCurrentJob(PrintTemplate currentJob) {
        this.currentJob = currentJob;
    }

    //打印机本身支持的内容，便于分流
    public List<PrintTypeKey> getSupportedJobs() {
        return supportedJobs;
    }

    /**
     * Keys already present, as judged by PrintTypeKey.equals, are not added twice.
     */
    public void addSupportedJob(PrintTypeKey printType) {
        if (!supportedJobs.contains(printType)) {
            supportedJobs.add(printType);
        }
    }

    public void clearSupportedJobs() {
        supportedJobs.clear();
    }

    protected void debugLog(String msg) {
        if (AppSettings.debugPrint) {
            HangOrderLogger.logOperation4001(msg);
        }
    }

    /**
     * The uid is assigned on the passed template before cloning, so the template and its queued
     * copy share it. Only the copy gets the line width and is queued, and the history record is
     * saved from the copy.
     */
    public void submitJob(PrintTemplate printJob, long index) {
        PrintTypeKey key = new PrintTypeKey(printJob.getClass(), index);
        if (supportedJobs.contains(key)) {
            AppLog.printLong("jobComing add: printer = " + getClass() + ", job = " + printJob);
            assignJobUid(printJob, index);
            PrintTemplate copyJob = printJob.clone();
            //保存打印记录
            saveJobRecord(copyJob, index);
            copyJob.setMaxLineLen(lineWidth);
            jobQueue.offer(copyJob);
        }
    }

    /**
     * Only TicketPrinterSelector jobs get a new uid and index; a job marked as a retry keeps its
     * existing uid.
     */
    public void assignJobUid(PrintTemplate printJob, long index) {
        if (printJob instanceof TicketPrinterSelector && !printJob.isRetryPrint()) {
            printJob.setUid(DecimalUtil.generateUid());
            printJob.setIndex(index);
        }
    }

    /**
     * Writes history only for a TicketPrinterSelector job with a positive index on an
     * XpNetPrinter. The content is the job rendered for this printer and stored as JSON. The
     * header comes from the first user printer whose synced uid equals the index, and stays unset
     * when none matches.
     */
    public void saveJobRecord(PrintTemplate printJob, long index) {
        if (printJob instanceof TicketPrinterSelector && index > 0 && this instanceof XpNetPrinter) {
            PrintJob job = new PrintJob();
            job.setUid(printJob.getUid());
            job.setStatus(3);
            job.setPriority(0);
            job.setAddTime(DateUtil.getNowDateTimeStr());
            job.setContent(GsonHelper.getGson().toJson(printJob.toPrintStrings(this)));
            job.setPrintAbstract(printJob.getPrintAbstract());
            for (LocalUserPrinter userPrinter : RamStatic.userPrinters) {
                if (userPrinter.getSyncUserPrinter().getUid() == index) {
                    job.setHeader(GsonHelper.getGson().toJson(userPrinter));
                    break;
                }
            }
            PrintHistoryDao.getInstance().addPrintHistory(job);
        }
    }

    /**
     * Queues the template as given, skipping the supported-job check, the uid, the history record
     * and the line width that submitJob applies.
     */
    public void enqueueJob(PrintTemplate template) {
        jobQueue.offer(template);
    }

    /**
     * Before any status has been reported, getStatus() == 0 maps to 1 and anything else maps to 3;
     * the base getStatus always returns 0, so the base class reports 1.
     */
    public int getStatusCode() {
        int ret = lastStatusCode;
        if (ret == -1) {// 尚未上报过状态
            if (this.getStatus() == 0) {
                ret = 1;
            } else {
                ret = 3;
            }
        }
        return ret;
    }

    public void reportStatus(int code, String msg) {
        //相同状态不重复上报
        if (lastStatusCode == code && lastStatusName != null && lastStatusName.equals(getShowName()))
            return;
        // The code is recorded even when the device check below returns early, but lastStatusName
        // changes only when an event is actually sent.
        lastStatusCode = code;
        String model = DeviceUtil.getDeviceModel();
        // For that configured company value on the two listed device models, no broadcast and no
        // bus event is sent.
        if (AppSettings.company.equals("sunmi") && ("rk3368".equalsIgnoreCase(model) || "rk3288".equalsIgnoreCase(model))) {
            return;
        }
        // The same event goes both to the network status broadcast and to the event bus.
        DeviceEvent event = new DeviceEvent();
        event.setDevice(0);
        event.setDeviceName(getName());
        event.setType(code);
        event.setIndex(this.index);
        event.setMsg(msg);
        lastStatusName = getShowName();
        event.setShowName(lastStatusName);
        RamStatic.sendNetStatusBroadcast(event);
        BusProvider.getInstance().post(event);
    }

    public void reportStatusCode(int code) {
        reportStatus(code, null);
    }

    /**
     * Equality is by getName alone, so two BluetoothPrinter instances with different addresses are
     * equal, since their name is a class-wide constant.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = o != null && o instanceof BasePrinter;
        if (ret) {
            BasePrinter another = (BasePrinter) o;
            ret = getName().equals(another.getName());
        }
        return ret;
    }

    public int getPriority() {
        return priority;
    }

    public long getIndex() {
        return index;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Posts status 3 for the current job; it always returns true.
     */
    protected boolean traceCurrentJob() {
        traceJob(currentJob, 3);
        return true;
    }

    /**
     * Only jobs that report isHaveToTrace are traced.
     */
    public void traceJob(PrintTemplate j, int status) {
        if (j != null && j.isHaveToTrace()) {
            if (lastTraceEvent == null || lastTraceEvent.getUid() != j.getUid() || lastTraceEvent.getStatus() != status) {
                PrintEvent event = new PrintEvent();
                event.setUid(j.getUid());
                event.setClazz(j.getClass());
                event.setQty(j.getCnt());
                event.setStatus(status);
                lastTraceEvent = event;
                BusProvider.getInstance().post(lastTraceEvent);
            }
        }
    }

    protected int getStatus() {
        return 0;
    }

    /**
     * With the default 0, printNextJob calls doPrint once per call; a value of n allows up to n +
     * 1 attempts.
     */
    protected int getMaxRetries() {
        return 0;
    }

    /**
     * Returns true when the job printed. A thrown exception ends all remaining attempts for this
     * call and counts as a failure.
     */
    public abstract boolean doPrint(PrintTemplate job) throws PrinterException, IOException, InterruptedException;

    /**
     * 打印队列中的第一个任务, 由打印服务的线程反复调用. A job that fails stays queued and is tried
     * again later, until it has failed MAX_JOB_FAILURES times or the printer does not support
     * retries.
     *
     * @return 试打了一个任务返回 true; 队列为空、暂停或未就绪时返回 false
     */
    public boolean printNextJob() {
        // peek leaves the job at the head of the queue, so it is removed only after success or
        // after its last allowed failure.
        PrintTemplate job = jobQueue.peek();
        if (job == null || paused || !canPrint(job)) {
            return false;
        }
        if (!isReady()) {
            long now = System.currentTimeMillis();
            // 连接失败后隔一段时间再重连
            if (now - openFailedTime > OPEN_RETRY_INTERVAL) {
                if (open()) {
                    // 连接可能在后台建立, 等待 pingTimeout 后再打印
                    try {
                        // An interrupt during this wait restores the interrupt flag and returns
                        // false, with the job untouched.
                        Thread.sleep(pingTimeout);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
                if (!isReady()) {
                    // The failure time is recorded whenever the printer is still not ready, even
                    // if open() returned true.
                    openFailedTime = now;
                }
            }
            if (!isReady()) {
                return false;
            }
        }

        busy = true;
        startTime = System.currentTimeMillis();
        job.setStatus(PrintTemplate.STATUS_PRINTING);
        boolean result = false;
        try {
            // Stops at the first attempt that returns true.
            for (int attempt = 0; attempt <= getMaxRetries() && !result; attempt++) {
                result = doPrint(job);
            }
        } catch (PrinterException | IOException e) {
            AppLog.printLong("printNextJob " + getName() + " " + job + " error: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            busy = false;
        }

        if (result) {
            job.setStatus(PrintTemplate.STATUS_PRINTED);
            job.setRetryPrint(false);
            jobQueue.remove(job);
        } else {
            // Example with MAX_JOB_FAILURES = 3: the job stays queued after its 1st and 2nd
            // failures and is removed and traced with status 4 on the 3rd. Because it stays at the
            // head, the jobs behind it wait until then.
            job.setStatus(PrintTemplate.STATUS_WATTING);
            job.setRetryTime(job.getRetryTime() + 1);
            if (!supportsRetry() || job.getRetryTime() >= MAX_JOB_FAILURES) {
                jobQueue.remove(job);
                traceJob(job, 4);
            } else {
                job.setRetryPrint(true);
            }
            // Subclasses that return true from needsRestart get disconnect() after every failed
            // job.
            if (needsRestart()) {
                disconnect();
            }
            try {
                Thread.sleep(retryDelayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // True means a job was tried, whether or not it printed.
        return true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * A hook for subclasses to hold back a job; returning false makes printNextJob return false
     * without touching the job.
     */
    protected boolean canPrint(PrintTemplate job) {
        return true;
    }

    public void shutdown() {
    }

    @Override
    public String toString() {
        return getName();
    }

    public static class PrinterException extends Exception {
        private static final long serialVersionUID = 702519727800277016L;

        public PrinterException(String info) {
            super(info);
        }

        @Override
        public boolean equals(Object obj) {
            boolean ret = false;
            // Only an exact PrinterException is compared by message; any other object, subclasses
            // included, falls back to Object identity.
            if (obj != null && obj.getClass() == PrinterException.class) {
                String thisInfo = getMessage();
                String otherInfo = ((PrinterException) obj).getMessage();
                ret = thisInfo.equals(otherInfo);
            } else {
                ret = super.equals(obj);
            }
            return ret;
        }
    }
}
