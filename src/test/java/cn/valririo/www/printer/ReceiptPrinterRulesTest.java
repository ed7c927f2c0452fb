package cn.valririo.www.printer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import cn.valririo.www.app.AppConfig;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.PrinterTestReceipt;
import cn.valririo.www.print.receipt.QueueNumberJob;
import cn.valririo.www.queue.SyncQueueNumberRecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the printing jobs rest on: the ESC/POS bytes a receipt printer sends, the layout by
 * paper width, and the rendering of the templates through toPrintStrings.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrinterRulesTest {

    /**
     * Expected text is encoded in GB18030, so Chinese text is only found in the sent bytes if the
     * printer encodes with the same charset.
     */
    private static final Charset GB18030 = Charset.forName("GB18030");

    /** A receipt printer on a byte buffer, as the device printers are on their streams. */
    static class BufferPrinter extends ReceiptPrinter {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        BufferPrinter() {
            // The width is read from the paper setting at construction, so a printer built before
            // the setting changes keeps the old width: 58mm gives 32 columns, 80mm gives 48.
            lineWidth = PrinterUtil.getPaperWidth();
            refreshSupportedJobs();
        }

        @Override
        protected boolean isReady() {
            return true;
        }

        @Override
        protected boolean isConnected() {
            return true;
        }

        @Override
        protected OutputStream getOutputStream() {
            return out;
        }

        @Override
        protected InputStream getInputStream() {
            return null;
        }

        @Override
        public String getName() {
            return "buffer";
        }
    }

    /** A template of fixed lines. */
    static class Lines extends PrintTemplate {
        private final List<String> lines;
        int copies = 1;

        Lines(String... lines) {
            this.lines = Arrays.asList(lines);
        }

        @Override
        public int getPrintCnt() {
            return copies;
        }

        @Override
        public List<String> toPrintStrings(BasePrinter printer) {
            return lines;
        }
    }

    /**
     * Returns the first position of part in data, or -1 if it is absent. An empty part matches at
     * 0, and a part longer than data gives -1.
     */
    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Prefix "C" and number 3 render as "C03", 2 people and 3 waiting, as the template assertions
     * expect.
     */
    private static SyncQueueNumberRecord record() {
        SyncQueueNumberRecord record = new SyncQueueNumberRecord();
        record.setQueueNumberPrefix("C");
        record.setQueueNumber(3);
        record.setCurrentPeopleNumber(2);
        record.setWaitingCount(3);
        record.setTel("13800001111");
        record.setProjectName("游泳");
        record.setDateTime("2026-12-13 12:00:00");
        return record;
    }

    @Before
    public void setUp() {
        // These settings are static and outlive a test, and the tests below change paper width and
        // industry, so each test starts from 58mm and industry 1.
        AppConfig.paperWidth = "58mm";
        AppConfig.industryCode = 1;
        AppSettings.setShopName("湖畔面馆");
    }

    @Test
    public void escPosBytesOfAJob() throws Exception {
        BufferPrinter printer = new BufferPrinter();
        // The "#QRC{...}" and "BR###...###" lines are markers that the printer turns into QR and
        // barcode commands, not text.
        assertTrue(printer.printJob(new Lines("票号\n", "#QRC{https://q.example/7}", "BR###12345678###")));
        byte[] sent = printer.out.toByteArray();

        // ESC @ (initialise), then ESC 2 (default line spacing) before the text
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1B, 0x32}, Arrays.copyOf(sent, 4));
        assertTrue(indexOf(sent, "票号\n".getBytes(GB18030)) > 0);
        // QR code: GS ( k store data (fn 80) then print (fn 81)
        byte[] url = "https://q.example/7".getBytes(GB18030);
        // pL counts the data plus the three bytes cn, fn and m (49, 80, 48). The 19-byte URL gives
        // pL 22, and pH stays 0 because the length is under 256.
        byte[] store = new byte[]{0x1D, 0x28, 0x6B, (byte) (url.length + 3), 0, 49, 80, 48};
        // The store command must come after the text, and the print and barcode commands are
        // checked to come after it.
        int qr = indexOf(sent, store);
        assertTrue(qr > 0);
        // The print command (fn 81) carries no data, so its length is just the three bytes cn, fn
        // and m.
        assertTrue(indexOf(sent, new byte[]{0x1D, 0x28, 0x6B, 3, 0, 49, 81, 48}) > qr);
        // barcode: GS k 73 (CODE128), length, code set B
        assertTrue(indexOf(sent, new byte[]{0x1D, 0x6B, 73, 10, 0x7B, 0x42, '1', '2'}) > qr);
        // four feeds, a newline (CR LF) and the cut GS V 0 close the job
        byte[] end = new byte[]{0x0D, 0x0A, 0x0D, 0x0A, 0x0D, 0x0A, 0x0D, 0x0A, 0x0D, 0x0A, 0x1D, 0x56, 0x00};
        // The job must end exactly with these 13 bytes, so nothing may be written after the cut.
        assertArrayEquals(end, Arrays.copyOfRange(sent, sent.length - end.length, sent.length));
    }

    @Test
    public void copiesRepeatTheBodyAndStylesSetEmphasis() throws Exception {
        BufferPrinter printer = new BufferPrinter();
        Lines job = new Lines("一联\n");
        job.copies = 2;
        printer.printJob(job);
        String sent = new String(printer.out.toByteArray(), GB18030);
        // With limit -1 the trailing empty piece is kept, so the number of pieces minus one counts
        // the occurrences: two copies give 3 pieces.
        assertEquals(2, sent.split("一联", -1).length - 1);

        // bold double height: ESC ! parameter with the emphasis bit (bit 3) set
        byte[] style = printer.getStyleBytes(new FontStyle(false, true, false, true));
        // The sixth style byte is the ESC ! parameter: 0x10 (double height) | 0x08 (emphasis) =
        // 0x18.
        assertEquals(0x10 | 0x08, style[5]);
        // bold alone keeps the line as it is
        assertEquals("x", printer.formatStyledLine(new FontStyle(false, false, false, true), "x"));
    }

    @Test
    public void paperWidthSetsTheLineLayout() {
        SyncQueueNumberRecord record = record();
        BufferPrinter narrow = new BufferPrinter();
        List<String> lines58 = new QueueNumberJob(record).toPrintStrings(narrow);
        // Set before building the second printer, since the line width is fixed when a printer is
        // created.
        AppConfig.paperWidth = "80mm";
        BufferPrinter wide = new BufferPrinter();
        List<String> lines80 = new QueueNumberJob(record).toPrintStrings(wide);

        assertEquals(32, narrow.getLineWidth());
        assertEquals(48, wide.getLineWidth());
        assertTrue(lines58.contains(repeat('-', 32) + narrow.newlineStr));
        // The divider fills the whole line: 32 dashes on 58mm, 48 on 80mm.
        assertTrue(lines80.contains(repeat('-', 48) + wide.newlineStr));
        // the shop name is centred: (48 - 8) / 2 spaces before it on 80 mm paper
        assertTrue(lines80.contains(repeat(' ', 20) + "湖畔面馆" + repeat(' ', 20) + wide.newlineStr));
    }

    @Test
    public void templatesRenderByIndustryAndOptions() {
        BufferPrinter printer = new BufferPrinter();
        AppSettings.setShowEatingNumber(true);
        AppSettings.setShowWatingNumber(true);
        AppSettings.setPrintQrcode(true);
        AppConfig.domain = "";

        String food = String.join("", new QueueNumberJob(record()).toPrintStrings(printer));
        assertTrue(food.contains("C03"));
        assertTrue(food.contains("就餐人数：2人，还需等待3桌客人"));
        assertTrue(food.contains("欢迎光临本店用餐"));
        assertFalse(food.contains("#QRC{"));

        // Industry 4 switches to the other template: the project name is shown and the waiting
        // line is worded differently.
        AppConfig.industryCode = 4;
        AppConfig.domain = "shop.example";
        String baby = String.join("", new QueueNumberJob(record()).toPrintStrings(printer));
        assertTrue(baby.contains("游泳"));
        assertTrue(baby.contains("排队人数：4人，还需等待3个客人"));
        assertTrue(baby.contains("#QRC{"));

        List<String> test = new PrinterTestReceipt().toPrintStrings(printer);
        // The test receipt renders to four lines, and the first is not blank.
        assertEquals(4, test.size());
        assertFalse(test.get(0).trim().isEmpty());
    }

    /**
     * Returns n copies of c; n = 0 gives an empty string.
     */
    private static String repeat(char c, int n) {
        char[] chars = new char[n];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
