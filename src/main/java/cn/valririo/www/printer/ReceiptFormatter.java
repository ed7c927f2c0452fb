/*
 * Lays out receipt text to the printer's character width and returns strings that end in the
 * printer's newline string; some also embed its enlarge and reset control strings. splitText is
 * the core: it greedily breaks text by measured width, counting wide characters as 2 columns, or 4
 * when enlarged. wrapLine and the centering, right-align and column methods pad with spaces and
 * fall back to it when text is too wide. Header and company helpers read the shared RamStatic user
 * state and localized strings from ManagerApp. Static helpers tag text with [%...%] or [[...]]
 * markers.
 */
package cn.valririo.www.printer;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.resource.R;
import cn.valririo.www.util.CharTypes;
import cn.valririo.www.util.CityUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkUser;

import java.util.ArrayList;

/**
 * 小票文本排版：居中、对齐、分栏与换行。
 */
public class ReceiptFormatter {

    public static final byte[] ALIGN_LEFT_CMD = {27, 97, 0, 72};
    public static final byte[] ALIGN_CENTER_CMD = {27, 97, 1, 73};

    protected BasePrinter printer;   //打印实例
    /**
     * Width in columns used by every layout method; the constructor replaces the 32 default with
     * printer.lineWidth.
     */
    protected int maxLineWidth = 32; // 一行的最大长度

    public ReceiptFormatter(BasePrinter printer) {
        this.printer = printer;
        // The printer must be non-null. Its lineWidth is copied once, though wrapWithMarkers reads
        // printer.lineWidth directly.
        maxLineWidth = printer.lineWidth;
    }

    public ArrayList<String> getCompanyLines() {
        if (RamStatic.sdkUser != null) {
            // Without RamStatic.sdkUser this centers an empty string, which yields a line of
            // spaces.
            return centerLine(RamStatic.sdkUser.getCompany());
        }
        return centerLine("");
    }

    public ArrayList<String> buildHeaderLines(boolean isAvailableBolckAddress) {
        ArrayList<String> list = new ArrayList<>();
        if (RamStatic.sdkUser != null) {
            SdkUser sdkUser = RamStatic.sdkUser;
            // The address is included only when isAvailableBolckAddress is true and it is
            // non-empty after normalizeCityName. Long address and phone lines wrap rather than
            // truncate.
            if (isAvailableBolckAddress) {
                String address = CityUtil.normalizeCityName(sdkUser.getAddress());
                if (address != null && !address.equals("")) {
                    String addressStr = ManagerApp.getInstance().getString(R.string.address) + "：" + address;
                    list.addAll(wrapLine(addressStr));
                }
            }
            String tel = sdkUser.getTel();
            if (tel != null && !tel.equals("")) {
                String telStr = ManagerApp.getInstance().getString(R.string.tel) + "：" + tel;
                list.addAll(wrapLine(telStr));
            }
        }

        // The separator is added only when an address or phone line was produced.
        if (list.size() > 0) {
            list.add(buildDashLine());
        }
        String welcome = ManagerApp.getInstance().getString(R.string.welcome);
        String welcomeStr = null;
        if (RamStatic.userOption == null) {
            welcomeStr = "";
        } else {
            welcomeStr = RamStatic.userOption.getTicketReceiptMessage();
        }
        // A custom receipt message is wrapped left-aligned. Without one, or with no userOption,
        // the default welcome is centered.
        if (welcomeStr != null && !welcomeStr.equals("")) {
            list.addAll(wrapLine(welcomeStr));
        } else {
            list.addAll(centerLine(welcome));
        }

        return list;
    }

    public String buildDashLine() {
        AppLog.printLong("PrintFun printLine maxLineLength = " + maxLineWidth);
        // Exactly maxLineWidth dashes so the separator spans the full width, followed by the
        // printer's newline.
        StringBuilder dash = new StringBuilder(maxLineWidth);
        for (int i = 0; i < maxLineWidth; i++) {
            dash.append("-");
        }
        dash.append(printer.newlineStr);
        return dash.toString();
    }

    public String buildAlternatingLine() {
        AppLog.printLong("PrintFun printLine maxLineLength = " + maxLineWidth);
        StringBuilder dash = new StringBuilder(maxLineWidth);
        for (int i = 0; i < maxLineWidth; i++) {
            // Even columns get '-' and odd columns get a space; at width 32 that is 16 dashes
            // alternating with spaces.
            String ch = i % 2 == 0 ? "-" : " ";
            dash.append(ch);
        }
        dash.append(printer.newlineStr);
        return dash.toString();
    }

    // 居中打印
    public ArrayList<String> centerLine(String str) {
        AppLog.printLong("PrintFun printCenter maxLineLength = " + maxLineWidth);
        int size = StringUtil.getWidth(str, printer);

        // Too-wide text is wrapped left-aligned instead of centered.
        if (size > maxLineWidth)
            return wrapLine(str);

        StringBuilder sb = new StringBuilder(maxLineWidth);
        // Left padding is half the spare width rounded down, and the right side takes the rest.
        // With width 32 and text width 11: 10 spaces on the left, then 32 - 21 = 11 on the right.
        int spaceNum = maxLineWidth - size;

        for (int i = 0; i < spaceNum / 2; i++) {
            sb.append(" ");
        }
        sb.append(str);

        // 按已拼接内容的实际宽度补齐右侧空格
        size = StringUtil.getWidth(sb.toString(), printer);
        spaceNum = maxLineWidth - size;

        for (int i = 0; i < spaceNum; i++) {
            sb.append(" ");
        }

        sb.append(printer.newlineStr);
        ArrayList<String> list = new ArrayList<>();
        list.add(sb.toString());
        return list;
    }

    // 居中加粗
    public ArrayList<String> centerBoldLine(String str) {
        // Measured with fixSmall true, the enlarged width splitText also uses, because the text
        // prints between widthDoubleStr and resetStr.
        int size = StringUtil.measureContentWidth(str, true, printer);
        ArrayList<String> list = new ArrayList<>();
        if (size > maxLineWidth) {
            // On overflow the enlarge and reset strings become their own list entries around the
            // wrapped lines.
            list.add(printer.widthDoubleStr);
            list.addAll(wrapLineWithEnd(str, true));
            list.add(printer.resetStr);
            return list;
        }

        StringBuilder sb = new StringBuilder(maxLineWidth);
        int spaceNum = maxLineWidth - size;

        for (int i = 0; i < spaceNum / 2; i++) {
            sb.append(" ");
        }

        sb.append(printer.widthDoubleStr);
        sb.append(str);
        sb.append(printer.resetStr);

        // Right padding is computed arithmetically rather than re-measured, because the builder
        // now holds control strings. Width 32, size 13: 9 spaces on the left, then 32 - (9 + 13) =
        // 10 on the right.
        spaceNum = maxLineWidth - (spaceNum / 2 + size);
        for (int i = 0; i < spaceNum; i++) {
            sb.append(" ");
        }
        sb.append(printer.newlineStr);
        list = new ArrayList<>();
        list.add(sb.toString());
        return list;
    }

    /**
     * 换行加粗放大
     */
    public ArrayList<String> wrapBoldLines(String oldStr) {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> strList = splitText(oldStr, maxLineWidth, true);
        for (String item : strList) {
            // Each wrapped piece gets its own enlarge/reset pair, which is why the pieces were
            // split at enlarged widths.
            String line = printer.widthDoubleStr + item + printer.resetStr + printer.newlineStr;
            result.add(line);
        }
        return result;
    }

    public ArrayList<String> wrapPrefixedLines(String text) {
        ArrayList<String> result = new ArrayList<>();
        // Lines are split at normal widths (fixSmall false), even though each one is wrapped in
        // heightDoubleStr.
        for (String line : splitText(text, maxLineWidth, false)) {
            result.add(printer.heightDoubleStr + line + printer.resetStr + printer.newlineStr);
        }
        return result;
    }

    // 居中转高
    public ArrayList<String> centerMarkedLine(String str) {
        int size = StringUtil.getWidth(str, printer);

        ArrayList<String> list = new ArrayList<>();
        if (size > maxLineWidth) {
            // Overflow pieces are not padded or centered, only wrapped in heightDoubleStr and
            // resetStr.
            ArrayList<String> splitStrList = splitText(str, maxLineWidth, false);
            for (int i = 0; i < splitStrList.size(); i++) {
                String cellStr = splitStrList.get(i);
                String line = printer.heightDoubleStr + cellStr + printer.resetStr + printer.newlineStr;
                list.add(line);
            }
            return list;
        }

        StringBuilder sb = new StringBuilder(maxLineWidth);
        int spaceNum = maxLineWidth - size;

        for (int i = 0; i < spaceNum / 2; i++) {
            sb.append(" ");
        }
        sb.append(str);

        // 按已拼接内容的实际宽度补齐右侧空格
        size = StringUtil.getWidth(sb.toString(), printer);
        spaceNum = maxLineWidth - size;

        for (int i = 0; i < spaceNum; i++) {
            sb.append(" ");
        }

        String resultStr = sb.toString();
        // Padding was measured before the control strings were added, so they do not count toward
        // the width.
        String line = printer.heightDoubleStr + resultStr + printer.resetStr + printer.newlineStr;
        list.add(line);

        return list;
    }

    // 居中减号横线
    public ArrayList<String> centerDashLine(String str) {
        // The capacity argument only presizes the list; it still holds one line.
        ArrayList<String> list = new ArrayList<>(maxLineWidth);
        int size = StringUtil.getWidth(str, printer);

        // Text wider than the line is wrapped plainly, with no dashes.
        if (size > maxLineWidth)
            return wrapLine(str);

        StringBuilder sb = new StringBuilder(maxLineWidth);
        int spaceNum = maxLineWidth - size;

        for (int i = 0; i < spaceNum / 2; i++) {
            // Same split as centerLine but filled with '-': width 32 and text width 6 give 13
            // dashes, the text, then 13 dashes.
            sb.append("-");
        }
        sb.append(str);

        // 按已拼接内容的实际宽度补齐右侧横线
        size = StringUtil.getWidth(sb.toString(), printer);
        spaceNum = maxLineWidth - size;

        for (int i = 0; i < spaceNum; i++) {
            sb.append("-");
        }

        sb.append(printer.newlineStr);
        list.add(sb.toString());
        return list;
    }

    // 右对齐打印
    public ArrayList<String> rightAlignLine (String str) {
        ArrayList<String> list = new ArrayList<>();
        // size is the spare width. Text exactly as wide as the line has size 0 and goes through
        // wrapLine instead of being padded.
        int size = maxLineWidth  - StringUtil.getWidth(str, printer);
        if (size > 0) {
            StringBuilder sb = new StringBuilder(maxLineWidth);
            for (int i = 0; i < size; i++) {
                sb.append(" ");
            }
            sb.append(str);
            sb.append(printer.newlineStr);
            list.add(sb.toString());
            return list;
        } else {
            return wrapLine(str);
        }
    }

    /**
     * Puts leftStr at the start and rightStr flush right on one line when both fit. Otherwise the
     * left side, wrapped if too wide, comes first and the right side follows right-aligned on its
     * own line.
     */
    public ArrayList<String> twoColumnLine(String leftStr, String rightStr) {
        ArrayList<String> list = new ArrayList<>();
        boolean lineExceedFlag = false;
        int leftSize = 0;
        if (StringUtil.getWidth(leftStr, printer) > maxLineWidth) {
            lineExceedFlag = true;
            // An over-wide left side is wrapped, and the right side then always goes on its own
            // line.
            list.addAll(wrapLine(leftStr));
        }

        int rightSize = 0;
        rightSize = StringUtil.getWidth(rightStr, printer);

        if (rightSize > maxLineWidth) {
            if (!lineExceedFlag) {
                // When the right side is too wide, the left side sits alone on one line, then
                // rightAlignLine wraps the right side.
                list.add(leftStr + printer.newlineStr);
            }
            list.addAll(rightAlignLine(rightStr));
        } else {
            leftSize = StringUtil.getWidth(leftStr, printer);
            if (!lineExceedFlag) {
                if ((maxLineWidth - leftSize) >= StringUtil.getWidth(rightStr, printer)) {
                    StringBuilder sb = new StringBuilder(maxLineWidth);
                    sb.append(leftStr);
                    // Padding fills the gap exactly: width 32 with 'Total' (width 5) and '12.50'
                    // (width 5) gives 22 spaces.
                    int spaceNum1 = maxLineWidth - StringUtil.getWidth(leftStr, printer) - StringUtil.getWidth(rightStr, printer);
                    for (int i = 0; i < spaceNum1; i++) {
                        sb.append(" ");
                    }

                    sb.append(rightStr);
                    sb.append(printer.newlineStr);

                    list.add(sb.toString());
                } else {
                    // Both sides fit alone but not together, so they go on separate lines.
                    list.add(leftStr + printer.newlineStr);
                    list.addAll(rightAlignLine(rightStr));
                }
            } else {
                // After a wrapped left side, the right side is right-aligned on a fresh line.
                StringBuilder sb = new StringBuilder(maxLineWidth);

                int spaceNum2 = maxLineWidth - StringUtil.getWidth(rightStr, printer);
                for (int i = 0; i < spaceNum2; i++) {
                    sb.append(" ");
                }
                sb.append(rightStr);
                sb.append(printer.newlineStr);

                list.add(sb.toString());
            }
        }

        return list;
    }

    /**
     * leftSize is the width shared by leftStr and centerStr, with centerStr right-aligned to end
     * at column leftSize; rightStr is right-aligned in the next rightSize columns. For example,
     * leftSize 20 and rightSize 12 with 'Tea' (3), 'x2' (2) and '8.00' (4) give 15 spaces, then 8
     * spaces.
     */
    public final String threeColumnLine(String leftStr, String centerStr, String rightStr,
                                        int leftSize, int rightSize) {
        StringBuilder sb = new StringBuilder(2 * maxLineWidth);
        int spaceNum1 = leftSize - StringUtil.getWidth(leftStr, printer) - StringUtil.getWidth(centerStr, printer);
        int spaceNum2 = rightSize - StringUtil.getWidth(rightStr, printer);
        sb.append(leftStr);
        // If left and center do not fit together, left keeps its own line and center is
        // right-aligned within leftSize on the next.
        if (spaceNum1 <= 0) {
            sb.append(printer.newlineStr);
            spaceNum1 = leftSize - StringUtil.getWidth(centerStr, printer);
        }

        for (int i = 0; i < spaceNum1; i++) {
            sb.append(" ");
        }
        sb.append(centerStr);
        // A negative spaceNum2 adds no padding.
        for (int i = 0; i < spaceNum2; i++) {
            sb.append(" ");
        }
        sb.append(rightStr);
        sb.append(printer.newlineStr);

        return sb.toString();
    }

    /**
     * Same scheme as threeColumnLine: col1Size holds col1Str and col2Str, with col2Str ending at
     * column col1Size. col3Str and col4Str are then right-aligned within col2Size and col3Size.
     */
    public final String fourColumnLine(String col1Str, String col2Str, String col3Str, String col4Str,
                                       int col1Size, int col2Size, int col3Size) {
        StringBuilder sb = new StringBuilder(2 * maxLineWidth);
        int spaceNum1 = col1Size - StringUtil.getWidth(col1Str, printer) - StringUtil.getWidth(col2Str, printer);
        int spaceNum2 = col2Size - StringUtil.getWidth(col3Str, printer);
        int spaceNum3 = col3Size - StringUtil.getWidth(col4Str, printer);
        sb.append(col1Str);
        // If the first two columns overflow, col2Str moves onto the next line, as in
        // threeColumnLine.
        if (spaceNum1 <= 0) {
            sb.append(printer.newlineStr);
            spaceNum1 = col1Size - StringUtil.getWidth(col2Str, printer);
        }

        for (int i = 0; i < spaceNum1; i++) {
            sb.append(" ");
        }
        sb.append(col2Str);
        for (int i = 0; i < spaceNum2; i++) {
            sb.append(" ");
        }
        sb.append(col3Str);
        for (int i = 0; i < spaceNum3; i++) {
            sb.append(" ");
        }
        sb.append(col4Str);
        sb.append(printer.newlineStr);

        return sb.toString();
    }

    public ArrayList<String> wrapLine(String str) {
        return wrapLineWithEnd(str, false);
    }

    /**
     * Appends the printer newline to each piece in place; fixSmall is passed through so pieces are
     * measured at enlarged width.
     */
    public ArrayList<String> wrapLineWithEnd(String str, boolean fixSmall) {
        ArrayList<String> array = splitText(str, maxLineWidth, fixSmall);
        for (int j = 0; j < array.size(); j++) {
            String temp = array.get(j) + printer.newlineStr;
            array.set(j, temp);
        }
        return array;
    }

    /**
     * 把字符换行打印
     *
     * @param str      需要打印的文字
     * @param size     需要打印的总长度
     * @param fixSmall 是否按放大字体计算宽度
     */
    public ArrayList<String> splitText(String str, int size, boolean fixSmall) {
        ArrayList<String> array = new ArrayList<>();
        // Text that fits is returned as one unsplit piece.
        int lengthOfStr = StringUtil.measureContentWidth(str, fixSmall, printer);
        if (lengthOfStr <= size) {
            array.add(str);
        } else {
            char[] array2 = str.toCharArray();
            StringBuilder sbd = new StringBuilder(size);

            // Greedy fill: before each character, the buffer's width plus that character's width
            // is checked against size. A wide character counts 2 (4 when enlarged), any other 1 (2
            // when enlarged). If the total exceeds size, the buffer becomes a piece and the
            // character starts the next one. E.g. size 4 and 'ab中文': a buffer 'ab' measuring 2
            // plus 中 reaches 4 and stays, while 文 would make 6, so the pieces are 'ab中' and '文'.
            for (int i = 0; i < array2.length; i++) {
                int flag = 0;
                if (CharTypes.isWideChar(array2[i])) {
                    flag = StringUtil.measureContentWidth(sbd.toString(), fixSmall, printer);
                    if (fixSmall) {
                        flag += 4;
                    } else {
                        flag += 2;
                    }

                    if (flag > size) {
                        array.add(sbd.toString());
                        // StringBuilder.delete clamps an end beyond the length, so this empties
                        // the buffer.
                        sbd.delete(0, sbd.length() + 1);
                        sbd.append(array2[i]);
                    } else {
                        sbd.append(array2[i]);
                    }


                } else {
                    flag = StringUtil.measureContentWidth(sbd.toString(), fixSmall, printer);
                    int flagWidth = 1;
                    if (fixSmall) {
                        flagWidth = 2;
                    }

                    if (flag + flagWidth > size) {
                        array.add(sbd.toString());
                        sbd.delete(0, sbd.length() + 1);
                        sbd.append(array2[i]);
                    } else {
                        sbd.append(array2[i]);
                    }
                }
                // The last character flushes whatever remains in the buffer.
                if (i == array2.length - 1) {
                    array.add(sbd.toString());
                }
            }
        }
        return array;
    }

    /**
     * 把字符换行打印
     *
     * @param str  需要打印的文字
     * @param size 需要打印的总长度
     */
    public ArrayList<String> splitTextNoStyle(String str, int size) {
        return splitText(str, size, false);
    }

    /**
     * Joins the pieces with the printer newline, with none after the last piece.
     */
    public String joinWrappedText(String text, int width) {
        ArrayList<String> parts = splitText(text, width, false);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i == parts.size() - 1) {
                result.append(parts.get(i));
            } else {
                result.append(parts.get(i));
                result.append(printer.newlineStr);
            }
        }
        return result.toString();
    }

    public String localizeLabel(String label) {
        // Known built-in labels map to localized strings and any other label comes back unchanged.
        // A null label throws NullPointerException from the string switch.
        switch (label) {
            case "整单折扣":
                label = ManagerApp.getInstance().getString(R.string.entire_discount);
                break;
            case "会员折扣":
                label = ManagerApp.getInstance().getString(R.string.customer_discount);
                break;
            case "次卡折扣":
                label = ManagerApp.getInstance().getString(R.string.customer_pass_product_discount);
                break;
            case "服务费":
                label = ManagerApp.getInstance().getString(R.string.service_fee);
                break;
            case "消费税":
                label = ManagerApp.getInstance().getString(R.string.sale_tax);
                break;
            case "支付附加费/折扣":
                label = ManagerApp.getInstance().getString(R.string.pay_surchages_discount);
                break;
            case "购物卡折扣":
                label = ManagerApp.getInstance().getString(R.string.gift_card_discount);
                break;
            case "单品折扣":
                label = ManagerApp.getInstance().getString(R.string.item_discount);
                break;
            case "抹零":
                label = ManagerApp.getInstance().getString(R.string.rounding);
                break;
            case "积分兑换":
                label = ManagerApp.getInstance().getString(R.string.customer_point_exchange_product_discount);
                break;
            case "积分抵现":
                label = ManagerApp.getInstance().getString(R.string.customer_point_exchange_money);
                break;

            default:
                break;
        }
        return label;
    }

    /**
     * 返回打印标记类型：0 普通文本，1 [%...%] 标记，2 [[...]] 标记。
     */
    public static int markerType(String text, String marker) {
        // Only the opening bracket followed by marker is checked, and [% wins when both appear.
        if (text.contains("[%" + marker)) {
            return 1;
        }
        if (text.contains("[[" + marker)) {
            return 2;
        }
        return 0;
    }

    /** 根据类型给字符串加标记：1 [%...%]，2 [[...]] */
    public static String wrapWithMarker(int type, String text) {
        // Any type other than 1 or 2 leaves the text unchanged.
        if (type == 1) {
            text = "[%" + text + "%]";
        } else if (type == 2) {
            text = "[[" + text + "]]";
        }
        return text;
    }

    public String wrapWithMarkers(int markerType, String text) {
        // Type 1 text is split at enlarged widths. Lines are joined with a plain \n, not
        // printer.newlineStr.
        ArrayList<String> lines = splitText(text, printer.lineWidth, markerType == 1);
        // 预分配：每行最大宽度 + 1 个换行符
        StringBuilder sbd = new StringBuilder((printer.lineWidth + 1) * lines.size());

        for (String item : lines) {
            if (markerType == 1) {
                sbd.append("[%");
            } else if (markerType == 2) {
                sbd.append("[[");
            }
            sbd.append(item);
            if (markerType == 1) {
                sbd.append("%]");
            } else if (markerType == 2) {
                sbd.append("]]");
            }
            sbd.append("\n");
        }
        // Removes the \n appended after the last line.
        sbd.deleteCharAt(sbd.length() - 1);
        return sbd.toString();
    }
}
