/*
 * Turns a VoiceMessage into an ordered list of spoken tokens, each a short string such as a digit,
 * "shi", "yuan" or "dot", or the message's own prefix, suffix and tail text. toSpeechList takes
 * the first number from the message text with extractNumber. It then either reads that number
 * digit by digit or, in money mode, splits it at the point. In money mode the integer part goes
 * through intToChinese and is mapped to unit tokens, and the fraction is read digit by digit with
 * jiao and fen or with dot. All methods are static and keep no state.
 */
package cn.valririo.www.voice;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberSpeechUtil {
    private static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    /**
     * Place units from the ones place upward, one for each digit position; the ones slot holds a
     * marker that intToChinese strips at the end.
     */
    private static final char[] units = {'元', '拾', '佰', '仟', '万', '拾', '佰', '仟', '亿', '拾', '佰', '仟'};

    /**
     * 将VoiceMessage解析成语音列表
     */
    public static List<String> toSpeechList(VoiceMessage msg) {
        List<String> list = new ArrayList<>();
        String prefix = msg.getPrefix();
        String suffix = msg.getSuffix();
        String number = NumberSpeechUtil.extractNumber(msg.getNumber());
        String tail = msg.getTail();
        boolean chineseMoney = msg.getChineseMoney();
        boolean jiaoFen = msg.getJiaoFen();
        // Tokens come out in the order prefix, suffix, number, tail, and empty or null parts are
        // skipped.
        if (!TextUtils.isEmpty(prefix)) {
            list.add(prefix);
        }
        if (!TextUtils.isEmpty(suffix)) {
            list.add(suffix);
        }
        if (!TextUtils.isEmpty(number)) {
            if (!chineseMoney) {
                list.addAll(digitsToSpeech(number));
            } else {
                list.addAll(decimalToSpeech(number, jiaoFen));
            }

        }
        if (!TextUtils.isEmpty(tail)) {
            list.add(tail);
        }
        return list;
    }

    private static List<String> decimalToSpeech(String number, boolean jiaoFen) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(number)) {
            if (number.contains(".")) {
                // With jiaoFen on, "12.50" gives integer tokens shi, 2 and fraction tokens 5, 0,
                // so the list is shi 2 yuan 5 jiao 0 fen. With jiaoFen off it is shi 2 dot 5 0
                // yuan. Both "12.00" and "12" give shi 2 yuan zheng.
                String intPart = number.split("\\.")[0];//提取整数部分
                String restPart = number.split("\\.")[1];//提取小数部分
                List<String> intList = integerToSpeech(intPart);
                List<String> restList = fractionToSpeech(restPart);

                list.addAll(intList);
                if (!restList.isEmpty()) {
                    if (!jiaoFen) {
                        list.add("dot");
                        for (int i = 0; i < restList.size(); i++) {
                            list.add(restList.get(i));
                        }
                        list.add("yuan");
                    } else {
                        list.add("yuan");
                        for (int i = 0; i < restList.size(); i++) {
                            list.add(restList.get(i));
                            // Only the first two fraction digits get a unit word; any later digits
                            // are added bare.
                            if (i == 0) {
                                list.add("jiao");
                            }
                            if (i == 1) {
                                list.add("fen");
                            }
                        }
                    }
                } else {
                    list.add("yuan");
                    list.add("zheng");
                }
            } else {
                list.addAll(integerToSpeech(number));
                list.add("yuan");
                list.add("zheng");
            }
        }
        return list;
    }

    /**
     * 将小数部分逐位拆分，为"00"时返回空列表
     */
    private static List<String> fractionToSpeech(String restPart) {
        List<String> list = new ArrayList<>();
        // Only the exact text "00" counts as no fraction; "0" or "000" are still read digit by
        // digit.
        if ("00".equals(restPart)) {
            //小数部分为00时不播报
            return list;
        }
        char[] chars = restPart.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            list.add(String.valueOf(chars[i]));
        }
        return list;
    }

    private static List<String> digitsToSpeech(String number) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(number)) {
            int s = number.length();
            for (int i = 0; i < s; i++) {
                if ('.' == number.charAt(i)) {
                    list.add("dot");
                } else {
                    list.add(String.valueOf(number.charAt(i)));
                }
            }
        }
        return list;
    }

    private static List<String> integerToSpeech(String number) {
        List<String> list = new ArrayList<>();
        // The integer part must fit in an int for parseInt. For example, 305 becomes "3佰05" and
        // then the tokens 3, bai, 0, 5.
        String hanzi = intToChinese(Integer.parseInt(number));
        int s = hanzi.length();
        for (int i = 0; i < s; i++) {
            if ('拾' == hanzi.charAt(i)) {
                list.add("shi");
            } else if ('佰' == hanzi.charAt(i)) {
                list.add("bai");
            } else if ('仟' == hanzi.charAt(i)) {
                list.add("qian");
            } else if ('万' == hanzi.charAt(i)) {
                list.add("wan");
            } else if ('亿' == hanzi.charAt(i)) {
                list.add("yi");
            } else {
                list.add(String.valueOf(hanzi.charAt(i)));
            }
        }
        return list;
    }

    /***
     * 将int转换成汉字
     */
    public static String intToChinese(int current) {
        //当前数字已经被处理的位数
        int processedDigitCount = 0;
        if (current == 0) {
            return "0";
        }
        if (current == 10) {
            return "拾";
        }
        // Ten to nineteen are read without a leading one, so 15 gives "拾5".
        if (current > 10 && current < 20) {
            return "拾" + current % 10;
        }
        StringBuilder str = new StringBuilder();
        // Builds from the lowest digit up, putting digit and unit in front each step: 305 gives
        // 5元, then 0拾5元, then 3佰0拾5元. A negative input skips the loop and ends as an empty string.
        while (current > 0) {
            String withUnit = units[processedDigitCount] + str.toString();
            str = new StringBuilder(digits[current % 10] + withUnit);
            current /= 10;
            processedDigitCount++;
        }
        // These replacements drop a unit after a zero digit, drop zeros before 亿, 万 and the ones
        // marker, fold runs of zeros into one, and remove the marker. So 3佰0拾5元 becomes 3佰05, and
        // 1佰0拾0元 becomes 1佰.
        str = new StringBuilder(str.toString().replaceAll("0[拾佰仟]", "0").replaceAll("0+亿", "亿").replaceAll("0+万", "万").replaceAll("0+元", "元").replaceAll("0+", "0").replace("元", ""));

        return str.toString();
    }

    /**
     * 提取数字字符串
     */
    public static String extractNumber(String message) {
        if (message == null) {
            return "";
        }
        // A decimal such as 12.50 wins over any integer, even one earlier in the text: "a3b12.50"
        // gives "12.50". The first run of digits is used only when there is no decimal, and with
        // no digits at all the result is empty.
        Pattern prefixNumber = Pattern.compile("(\\d+\\.\\d+)");
        Matcher matcher = prefixNumber.matcher(message);
        String num = "";
        if (matcher.find()) {
            if (matcher.group(1) != null) {
                num = matcher.group(1);
            }
        } else {
            prefixNumber = Pattern.compile("(\\d+)");
            matcher = prefixNumber.matcher(message);
            if (matcher.find()) {
                if (matcher.group(1) != null) {
                    num = matcher.group(1);
                }
            }
        }
        return num;
    }
}
