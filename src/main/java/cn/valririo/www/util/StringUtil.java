package cn.valririo.www.util;

import android.text.TextUtils;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptPrinter;
import cn.valririo.www.log.AppLog;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    public static String cloudPrefix = "from_cloud_";

    /**
     * 判断字符串是否不为空
     *
     * @param p 要验证的字符串
     */
    public static boolean isStringNotNull(String p) {
        return !(p == null || p.equals("") || p.equalsIgnoreCase("null"));
    }

    /**
     * 右对齐
     *
     * @param c      填充的字符
     * @param length 长度
     * @param string 字符
     * @return 右对齐的字符串
     */
    public static String flushRight(char c, int length, String string, BasePrinter basePrinter) {
        AppLog.printLong("DDDDDD flushRight string = " + string + ", length = " + length);

        String putString = "";
        int addLength;
        boolean isPutIn = false;
        int strLength;
        if (getWidth(string, basePrinter) <= length) {
            strLength = getWidth(string, basePrinter);
            addLength = length - strLength;
            isPutIn = true;
        } else {
            addLength = 0;
        }

        if (isPutIn) {
            for (int i = 0; i < addLength; i++) {
                putString += c;
            }
        }
        return putString + string;
    }

    public static String flushRight(int length, String string, BasePrinter basePrinter) {
        return flushRight(' ', length, string, basePrinter);
    }

    /**
     * 左对齐
     *
     * @param c      填充的字符
     * @param length 长度
     * @param string 字符
     * @return 左对齐的字符串
     */
    public static String flushLeft(char c, int length, String string, BasePrinter basePrinter) {
        AppLog.printLong("DDDDDD flushLeft string = " + string + ", length = " + length);

        String putString = "";
        int addLength;
        boolean isPutIn = false;
        int strLength;
        if (getWidth(string, basePrinter) <= length) {
            strLength = getWidth(string, basePrinter);
            addLength = length - strLength;
            isPutIn = true;
        } else {
            addLength = 0;
        }

        if (isPutIn) {
            for (int i = 0; i < addLength; i++) {
                putString += c;
            }
        }
        return string + putString;
    }

    public static String flushLeft(int length, String string, BasePrinter basePrinter) {
        return flushLeft(' ', length, string, basePrinter);
    }

    /**
     * 计算打印长度
     *
     * @param string 字符
     * @return 打印出来的长度
     */
    public static int measureWidth(String string, BasePrinter basePrinter) {
        float count = 0;
        char[] cha = string.toCharArray();
        float textStringLength = basePrinter instanceof ReceiptPrinter && ((ReceiptPrinter) basePrinter).narrowCjkWidth ? 1.667f : 2f;
        for (char c : cha) {
            if (CharTypes.isZeroWidthChar(c)) {
                // 不计宽度
            } else if (CharTypes.isChineseChar(c) || CharTypes.isJapaneseChar(c) || CharTypes.isKoreanChar(c) || CharTypes.isFullWidthSymbol(c)) {
                count += textStringLength;
            } else {
                count += 1;
            }
        }
        //四舍五入(实际显示长度)
        return (int) (count + 0.5f);
    }


    /**
     * 实际显示的长度
     *
     * @param string 检测的内容
     * @return 实际显示的长度
     */
    public static int measureContentWidth(String string, boolean emph, BasePrinter basePrinter) {
        float count = 0;
        float textStringLength = basePrinter instanceof ReceiptPrinter && ((ReceiptPrinter) basePrinter).narrowCjkWidth ? 1.667f : 2f;

        //加粗, 去掉开头结尾的
        int emphPrefix = -1;
        int emphSuffix = -1;
        int emphPrefixLength = 0;
        int emphSuffixLength = 0;

        if (string != null && string.length() > 0) {
            if (!basePrinter.emphasisEnd.equals("") && string.contains(basePrinter.emphasisStart) && string.contains(basePrinter.emphasisEnd)) {
                emphPrefix = string.indexOf(basePrinter.emphasisStart) + basePrinter.emphasisStart.length();
                emphSuffix = string.indexOf(basePrinter.emphasisEnd);
                emphPrefixLength = basePrinter.emphasisStart.length();
                emphSuffixLength = basePrinter.emphasisEnd.length();
            }

            // 第二组标记只扣除标记本身的长度
            if (!basePrinter.altEmphasisEnd.equals("") && string.contains(basePrinter.altEmphasisStart) && string.contains(basePrinter.altEmphasisEnd)) {
                emphPrefixLength = basePrinter.altEmphasisStart.length();
                emphSuffixLength = basePrinter.altEmphasisEnd.length();
            }

            char[] cha = string.toCharArray();
            for (int index = 0; index < cha.length; index++) {
                boolean needEmph = emph;

                //得到 index 对应的加粗情况
                if (emphPrefix != -1 && emphSuffix != -1) {
                    needEmph = index >= emphPrefix && index < emphSuffix;
                }

                char c = cha[index];
                if (CharTypes.isZeroWidthChar(c)) {
                    // 不计宽度
                } else if (CharTypes.isChineseChar(c) || CharTypes.isJapaneseChar(c) || CharTypes.isKoreanChar(c) ||
                        CharTypes.isFullWidthSymbol(c) ||
                        c == '·' ||
                        c == ':' || c == ';') {
                    // 1) 全角字符
                    // 2) bullet point ·
                    // 3) colon :
                    // 4) semicolon ;

                    if (needEmph) {
                        count += textStringLength * 2;
                    } else {
                        count += textStringLength;
                    }
                } else {
                    if (!needEmph) {
                        count += 1;
                    } else {
                        count += textStringLength;
                    }
                }
            }
        }

        //四舍五入(实际显示长度)
        return (int) (count + 0.5f) - emphPrefixLength - emphSuffixLength;
    }

    public static int getWidth(String string, BasePrinter basePrinter) {
        return measureContentWidth(string, false, basePrinter);
    }

    /**
     * 左侧补空格到指定长度，超长时保留末尾部分
     *
     * @param string 字符
     * @return 处理后的字符串
     */
    public static String padOrTrimLeft(String string, int maxWid) {
        if (string == null) {
            return "";
        } else if (string.length() < maxWid) {
            int wd = maxWid - string.length();
            StringBuffer sb = new StringBuffer(10);
            while (wd-- > 0) {
                sb.append(" ");
            }
            sb.append(string);
            return sb.toString();
        } else {
            return string.substring(string.length() - maxWid, string.length());
        }
    }

    /**
     * 按打印宽度拆分字符串
     *
     * @param oldStr      原字符串
     * @param width       每行宽度
     * @param noEmphasis  不解析加粗标记，整段按加粗宽度计算
     * @param allEmphasis 需要全部加粗
     * @return List<String>
     */
    public static List<String> splitByWidth(String oldStr, int width, BasePrinter basePrinter, boolean noEmphasis, boolean allEmphasis) {
        List<String> templist = new ArrayList<>();
        float textStringLength = basePrinter instanceof ReceiptPrinter && ((ReceiptPrinter) basePrinter).narrowCjkWidth ? 1.667f : 2f;

        int emphPrefix = -1;
        int emphSuffix = -1;
        if (noEmphasis || allEmphasis) {
            emphPrefix = 0;
            emphSuffix = oldStr.length();
        } else {
            emphPrefix = oldStr.indexOf(basePrinter.emphasisStart);
            if (emphPrefix > -1) {
                emphPrefix += basePrinter.emphasisStart.length();
            }
            emphSuffix = oldStr.indexOf(basePrinter.emphasisEnd);
        }

        StringBuilder sb = new StringBuilder(width);
        AppLog.printLong("oldStr.length() = " + oldStr.length());

        float count = 0;
        boolean needEmph = false;
        for (int index = 0; index < oldStr.length(); index++) {
            needEmph = false;

            //得到 index 对应的加粗情况
            if (emphPrefix != -1 && emphSuffix != -1) {
                needEmph = index >= emphPrefix && index < emphSuffix;
            }

            char c = oldStr.charAt(index);
            if (CharTypes.isZeroWidthChar(c)) {
                sb.append(c);
            } else {
                float fontWidth;
                if (CharTypes.isChineseChar(c) || CharTypes.isJapaneseChar(c) || CharTypes.isKoreanChar(c) ||
                        CharTypes.isFullWidthSymbol(c)) {

                    if (allEmphasis) {
                        fontWidth = textStringLength * 3;
                    } else if (needEmph) {
                        fontWidth = textStringLength * 2;
                    } else {
                        fontWidth = textStringLength;
                    }
                } else {
                    if (allEmphasis) {
                        fontWidth = 3;
                    } else if (needEmph) {
                        fontWidth = 2;
                    } else {
                        fontWidth = 1;
                    }
                }
                count += fontWidth;

                if (count > width) {
                    templist.add(sb.toString());
                    sb.delete(0, sb.length()); //清除当前sb
                    // 当前字符移到新的一行
                    count = fontWidth;
                }

                //添加字符
                sb.append(c);

                if (count >= width) {
                    templist.add(sb.toString());
                    sb.delete(0, sb.length()); //清除当前sb
                    count = 0;
                }
            }
        }

        //处理剩余字符
        if (sb.length() > 0) {
            templist.add(sb.toString());
            sb.delete(0, sb.length()); //清除当前sb
            count = 0;
        }

        return templist;
    }

    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }

    /**
     * 计算空格数量
     */
    public static int countSpaces(String str) {
        int count = 0;
        if (!TextUtils.isEmpty(str)) {
            char[] strchar = str.toCharArray();
            for (int i = 0; i < strchar.length; i++) {
                if (' ' == strchar[i]) {
                    count++;
                }
            }
            return count;
        }
        return count;
    }

    /**
     * 转unicde,支持\\u0000格式的
     */
    public static String unescapeUnicode(String unicodeStr) {
        AppLog.printJoined("chlll, unicodeStr  = ", unicodeStr);
        if (unicodeStr == null)
            return null;
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                if ((i < maxLoop - 5) && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr.charAt(i + 1) == 'U')))
                    try {
                        retBuf.append((char) Integer.parseInt(unicodeStr.substring(i + 2, i + 6), 16));
                        i += 5;
                    } catch (NumberFormatException localNumberFormatException) {
                        retBuf.append(unicodeStr.charAt(i));
                    }
                else
                    retBuf.append(unicodeStr.charAt(i));
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }

    private static String base62Chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static BigInteger one = new BigInteger("1");

    /**
     * 十进制数字字符串转62进制（低位在前）
     */
    public static String toBase62(String number) {
        if (number.trim().length() < 1) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        BigInteger decimal = new BigInteger("62");
        BigInteger scale = new BigInteger(number);

        while (scale.compareTo(decimal.subtract(one)) > 0) {
            BigInteger resutlts = scale.remainder(decimal);
            result.append(base62Chars.charAt(resutlts.intValue()));
            scale = scale.divide(decimal);
        }

        result.append(base62Chars.charAt(scale.intValue()));
        return result.toString();
    }

    /**
     * 58进制转换，结果前加 E
     *
     * @param number 十进制数字字符串
     */
    public static String toBase58(String number) {
        if (number.trim().length() < 1) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        BigInteger decimal = new BigInteger("58");
        BigInteger scale = new BigInteger(number);

        while (scale.compareTo(decimal.subtract(one)) > 0) {
            BigInteger resutlts = scale.remainder(decimal);
            result.append(base58Chars.charAt(resutlts.intValue()));
            scale = scale.divide(decimal);
        }

        result.append(base58Chars.charAt(scale.intValue()));
        result.reverse();
        result.insert(0, 'E');
        return result.toString();
    }

    private static String base58Chars = "123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * 数值的文本，去掉末尾的 0
     */
    public static String toNumString(BigDecimal value) {
        return DecimalUtil.format(value);
    }

    /**
     * 将 find 替换为经过编码处理的 replacement
     */
    public static String replaceLRT(String string, String find, String replacement) {
        return string.replace(find, EncodeUtil.makeLtr(replacement));
    }
}
