/*
 * Static string helpers, each working only on its arguments, with some logging through AppLog.
 * They strip fixed byte sequences from text, run emptiness tests that also reject the literal text
 * null, remove whitespace and check for digits only. Others read a UTF-8 stream into one string
 * and test equality with null and empty treated alike.
 */
package cn.valririo.www.mo.kdsV2Valririo;

import android.text.TextUtils;

import cn.valririo.www.log.AppLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {


    /**
     * Builds thirteen fixed sequences by decoding byte arrays as GBK and removes every occurrence
     * of each from data. data must be non-null, or replace throws NullPointerException. If the
     * platform lacks GBK, the fallback text is returned instead of data.
     */
    public static String replaceCommand(String data) {
        try {
            String s1 = new String(new byte[]{0x1c, 0x21, 12, 27, 0x21, 48}, "GBK");
            String s2 = new String(new byte[]{0x1c, 0x21, 8, 27, 0x21, 16}, "GBK");
            String s3 = new String(new byte[]{0x1c, 0x21, 0, 27, 0x21, 0}, "GBK");
            String s4 = new String(new byte[]{27, 0x40}, "GBK");
            String s5 = new String(new byte[]{27, 0x32}, "GBK");
            String s6 = new String(new byte[]{27, 0x70, 0x00, 0x32, (byte) 0xFF}, "GBK");
            String s7 = new String(new byte[]{0x0D, 0x0A}, "GBK");
            String s8 = new String(new byte[]{0x1D, 0x56, 0x00}, "GBK");
            String s9 = new String(new byte[]{27, 0x42, 4, 1}, "GBK");
            String s10 = new String(new byte[]{27, 0x42, 2, 1}, "GBK");
            String s11 = new String(new byte[]{27, 0x4C}, "GBK");
            String s12 = new String(new byte[]{0x1D, 0x56, 0x01}, "GBK");
            String s13 = new String(new byte[]{27, 0x6D}, "GBK");
            // Removals run one after another, so bytes that become adjacent after an earlier
            // removal can form a later sequence and be removed too, but not an earlier one.
            return data.replace(s1, "")
                    .replace(s2, "")
                    .replace(s3, "")
                    .replace(s4, "")
                    .replace(s5, "")
                    .replace(s6, "")
                    .replace(s7, "")
                    .replace(s8, "")
                    .replace(s9, "")
                    .replace(s10, "")
                    .replace(s11, "")
                    .replace(s12, "")
                    .replace(s13, "");
        } catch (UnsupportedEncodingException e) {
            return "厨打显示错误";
        }
    }

    public static boolean isStringNotNull(String str) {
        // Example: null, "" and "NULL" give false; " " gives true, since blanks are not trimmed.
        return !(str == null || str.equals("") || str.equalsIgnoreCase("null"));
    }

    /**
     * Example: " \n\t" and " null " give false after the wipe, while "\r" gives true because
     * carriage returns are kept. Input that passes the first check is logged in full before
     * wiping.
     */
    public static boolean isStringNotNullWipeSpace(String str) {
        if (!isStringNotNull(str)) {
            return false;
        }
        AppLog.printLong("string:" + str);
        // replaceAll takes a regex, but these patterns are plain characters, so each call removes
        // every occurrence.
        str = str.replaceAll(" ", "");
        str = str.replaceAll("\n", "");
        str = str.replaceAll("\t", "");
        return !(str == null || str.equals("") || str.equalsIgnoreCase("null"));
    }

    public static String stringWipeSpace(String str) {
        // Removes newlines and tabs but keeps spaces, so " a\tb " becomes " ab ". Any input
        // isStringNotNull rejects, such as "null", yields null rather than "".
        if (isStringNotNull(str)) {
            str = str.replaceAll("\n", "");
            str = str.replaceAll("\t", "");
            str = str.replaceAll("\r\n", "");
            return str;
        }
        return null;
    }


    public static boolean isNumeric(String str) {
        // The pattern allows zero digits, so "" gives true. Signs and decimal points give false,
        // as in "-1" or "1.5", and null makes matcher throw NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * 把从Input流中读入字节转化为String
     *
     * @return 如果不能读取，返回值为null
     */
    public static String is2String(InputStream is) {
        if (is == null) {
            return null;
        }
        // Starts with room for 32768 characters and still grows past that.
        StringBuffer readStringBuffer = new StringBuffer(1024 * 32);

        InputStreamReader isr;
        BufferedReader br;
        try {
            isr = new InputStreamReader(is, "UTF-8");

            br = new BufferedReader(isr);
            String line;
            // readLine drops line terminators and nothing is appended between lines, so "a\nb"
            // comes back as "ab".
            while ((line = br.readLine()) != null) {
                readStringBuffer.append(line);
            }

        } catch (IOException e) {
            // Also catches a failure to build the reader, since UnsupportedEncodingException is an
            // IOException; any text read so far is discarded.
            AppLog.printException(e);
            return null;
        } finally {
            // The caller's stream is closed on success and on failure, so it cannot be reused
            // after this call.
            try {
                is.close();
            } catch (IOException e) {
                AppLog.printException(e);
            }
        }
        AppLog.printLong("DDDDD readStringBuffer = " + readStringBuffer.length());
        return readStringBuffer.toString();
    }


    /**
     * 字符串比较，用于处理字符串可能为空的情况
     */
    public static boolean isEquals(String newS, String oldS) {
        // TextUtils.isEmpty is true for null and "", so null and "" compare equal and one empty
        // side gives false. Otherwise String.equals decides, case-sensitively.
        if (TextUtils.isEmpty(newS) && TextUtils.isEmpty(oldS))
            return true;
        else if (TextUtils.isEmpty(newS) && !TextUtils.isEmpty(oldS))
            return false;
        else if (!TextUtils.isEmpty(newS) && TextUtils.isEmpty(oldS))
            return false;
        else
            return newS.equals(oldS);
    }
}
