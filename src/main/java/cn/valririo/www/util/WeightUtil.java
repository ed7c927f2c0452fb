/*
 * Converts weights between units by way of a grams-per-unit factor, rounds and formats the units
 * whose sub-units count in sixteenths, and builds weighed-goods barcodes with their check digits.
 * Unit labels go to getUnitGramFactor, which falls back to getDefaultUnitGrams. The conversion
 * methods scale by the ratio of two such factors. buildWeightBarcode cuts the product code to
 * seven characters and appends five-digit amount, weight or price fields. It reaches
 * convertToBaseUnit through calculateWeightAmount, then adds an EAN-13 or a simple mod-10 check
 * digit. Results depend on shared static settings in AppSettings and on RamStatic flags, so the
 * same input can convert differently once those change.
 */
package cn.valririo.www.util;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.resource.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeightUtil {
    /**
     * Holds the same 17 labels that getUnitGramFactor matches explicitly. The list is public and
     * mutable, so callers can change it.
     */
    public static List<String> weightUnitNames = new ArrayList<String>(Arrays.asList("g", "克", "500g", "斤", "50g", "两", "兩", "kg", "公斤", "千克", "磅", "lbs", "pound", "pounds", "司馬斤", "司马斤", "安士"));

    /**
     * Picks one of three format lists: the self-weighing check wins over the traditional-Chinese
     * check. Entry 0 is the localized null_str, which buildWeightBarcode treats as "no format" and
     * uses to return the raw barcode. Every other entry has a matching branch in
     * buildWeightBarcode.
     */
    public static String[] getBarcodeFormats() {
        String[] barcodeFormats;
        if (IndustryChecks.isSelfWeighingCompany()) {
            barcodeFormats = new String[]{
                    ManagerApp.getInstance().getString(R.string.null_str),
                    "FFWWWWWEEEEEC",
                    "FFWWWWWNNNNNC",
                    "FFWWWWWNNNNNEEEEEC",
                    "FFWWWWWEEEEENNNNNC",
                    "FFWWWWWNNNNNPPPPPC",
                    "FFWWWWWNNN.NNEEEE.EC"
            };
        } else if (RamStatic.isTraditionalChinese()) {
            barcodeFormats = new String[]{
                    ManagerApp.getInstance().getString(R.string.null_str),
                    "FFWWWWWEEEEEC",
                    "FFWWWWWNNNNNC",
                    "FFWWWWWNNNNNEEEEEC",
                    "FFWWWWWEEEEENNNNNC",
                    "FFWWWWWEEEE.EC",
                    "FFWWWWWEEEEEC.TW"
            };
        } else {
            barcodeFormats = new String[]{
                    ManagerApp.getInstance().getString(R.string.null_str),
                    "FFWWWWWEEEEEC",
                    "FFWWWWWNNNNNC",
                    "FFWWWWWNNNNNEEEEEC",
                    "FFWWWWWEEEEENNNNNC",
                    "FFWWWWWEEEE.EC",
                    "FFWWWWWEEEE.ENNNNNC"
            };
        }

        return barcodeFormats;
    }

    /**
     * Rescales an amount by the display-unit constant divided by the grams factor of oldUnit. An
     * empty oldUnit uses the default unit's factor. If no factor is found, the amount is left
     * unscaled.
     */
    public static BigDecimal convertAmount(String oldUnit, BigDecimal amount, boolean usePrinter) {
        String factorStr;
        if (!TextUtils.isEmpty(oldUnit)) {
            factorStr = getUnitGramFactor(oldUnit);
        } else {
            factorStr = getDefaultUnitGrams();
        }

        if (!TextUtils.isEmpty(factorStr)) {
            int divideMode = BigDecimal.ROUND_HALF_UP;
            // The uepay company truncates instead of rounding half up, and later also passes the
            // result through roundWeightForUnit.
            if (AppSettings.company.equals("uepay")) {
                divideMode = BigDecimal.ROUND_DOWN;
            }

            int unit;
            // For printing, alternateWeightUnit is stored one higher than the unit code, so 0 or
            // less becomes -1. That value, like any unit outside 0..2, leaves the amount unscaled.
            if (usePrinter) {
                if (AppSettings.alternateWeightUnit > 0)
                    unit = AppSettings.alternateWeightUnit - 1;
                else
                    unit = -1;
            } else {
                unit = AppSettings.weightUnit;
            }

            if (unit == 0) {
                amount = amount.multiply(DecimalUtil.WEIGHT_FACTOR).divide(new BigDecimal(factorStr), 3, divideMode);
            } else if (unit == 1) {
                amount = amount.multiply(DecimalUtil.JIN_FACTOR).divide(new BigDecimal(factorStr), 3, divideMode);
            } else if (unit == 2) {
                amount = amount.multiply(DecimalUtil.POUND_FACTOR).divide(new BigDecimal(factorStr), 3, divideMode);
            }
        }

        // This runs even when no factor was found, so uepay amounts are always rounded for
        // oldUnit.
        if (AppSettings.company.equals("uepay")) {
            amount = roundWeightForUnit(oldUnit, amount);
        }

        return amount;
    }

    /**
     * Returns oldWeight unchanged if newUnit is empty or either factor is null. For example, 2 斤
     * (non-traditional, 500 g) to kg gives 2 × 500 / 1000 = 1.000. Results keep three decimals,
     * rounded half up.
     */
    public static BigDecimal convertWeightByUnit(String oldUnit, String newUnit, BigDecimal oldWeight) {
        // oldWeight是以oldUnit为单位的
        //将oldWeight换算为以newUnit为单位的BigDecimal

        if (TextUtils.isEmpty(newUnit)) {

            return oldWeight;
        }

        String factor = getUnitGramFactor(newUnit);

        String factorOld;
        if (!TextUtils.isEmpty(oldUnit)) {

            factorOld = getUnitGramFactor(oldUnit);
        } else {
            factorOld = getDefaultUnitGrams();
        }

        if (!TextUtils.isEmpty(factorOld) && !TextUtils.isEmpty(factor)) {
            oldWeight = oldWeight.multiply(new BigDecimal(factorOld)).divide(new BigDecimal(factor), 3, BigDecimal.ROUND_HALF_UP);
        }

        return oldWeight;
    }

    /**
     * Converts to grams and then divides by AppSettings.unitDivisor, keeping six decimals. A
     * missing factor returns the weight as given.
     */
    public static BigDecimal convertToBaseUnit(String oldUnit, BigDecimal weight) {
        String factor;
        if (!TextUtils.isEmpty(oldUnit)) {
            factor = getUnitGramFactor(oldUnit);
        } else {
            factor = getDefaultUnitGrams();
        }
        if (!TextUtils.isEmpty(factor)) {
            weight = weight.multiply(DecimalUtil.parseGrams(factor)).divide(AppSettings.unitDivisor, 6, BigDecimal.ROUND_HALF_UP);
        }

        return weight;
    }

    /**
     * Returns grams per one unit as a decimal string. The label is lowercased first, so "KG" and
     * "Lbs" match, and the caller must not pass null. Unknown labels fall back to
     * getDefaultUnitGrams, which may return null.
     */
    private static String getUnitGramFactor(String unit) {
        String factor;

        switch (unit.toLowerCase()) {
            case "g":
            case "克":
                factor = "1";//1克
                break;
            case "斤":
                // In traditional-Chinese mode one 斤 is taken as 600 g instead of 500 g.
                if (RamStatic.isTraditionalChinese())
                    factor = "600";//1斤 600克
                else
                    factor = "500";//1斤
                break;
            case "500g":
                factor = "500";
                break;
            case "50g":
                factor = "50";
                break;
            case "kg":
            case "公斤":
            case "千克":
                factor = "1000";//1千克
                break;
            case "磅":
            case "lbs":
            case "pound":
            case "pounds":
                factor = "453.59237";//1磅 美磅,0.45359237千克
                break;
            case "司馬斤":
            case "司马斤":
                factor = "604.8";//1司馬斤 0.6千克
                break;
            case "安士":
                factor = "28.3";// 1安士 0.0283千克
                break;
            case "两":
            case "兩":
                // The 两 factor depends on the RamStatic.isSyncing flag at call time, so results
                // can change between calls.
                if (RamStatic.isSyncing)
                    factor = "37.8";
                else
                    factor = "50";
                break;
            default:
                factor = getDefaultUnitGrams();
                break;
        }

        return factor;
    }

    /**
     * unitSystem 0 defers to weightUnit (0 kg, 1 for 500 g, 2 for pound). Values 1 to 6 map to
     * fixed factors. Anything else yields null, which callers test with isEmpty and treat as "do
     * not convert".
     */
    private static String getDefaultUnitGrams() {
        String factor;

        switch (AppSettings.unitSystem) {
            case 0:
                switch (AppSettings.weightUnit) {
                    case 0:
                        factor = "1000";
                        break;
                    case 1:
                        factor = "500";
                        break;
                    case 2:
                        factor = "453.59237";
                        break;
                    default:
                        factor = null;
                        break;
                }

                break;
            case 1:
                factor = "1000";
                break;
            case 2:
                factor = "500";
                break;
            case 3:
                factor = "453.59237";
                break;
            case 4:
                factor = "604.8";
                break;
            case 5:
                factor = "37.8";
                break;
            case 6:
                factor = "28.3";
                break;
            default:
                factor = null;
                break;
        }

        return factor;
    }

    /**
     * 计算非EAN-13条码的校验位，偶数下标位之和乘3再加奇数下标位之和
     */
    public static int calculateModCheckDigit(StringBuilder stringBuilder) {
        // Even indexes (0, 2, ...) carry weight 3 and odd indexes weight 1. Characters are not
        // validated as digits. For "12345", (1+3+5)×3 + (2+4) = 33, and 10 − 3 = 7.
        int endKey = 0;
        int middleKey = 0;
        int startKey = 0;
        for (int gg = 0; gg < stringBuilder.length(); gg++) {

            if (gg % 2 == 0) {
                endKey = endKey + (stringBuilder.charAt(gg) - '0');
            } else {
                middleKey = middleKey + (stringBuilder.charAt(gg) - '0');
            }
        }

        startKey += (endKey * 3 + middleKey);
        // The check digit is the complement of the sum's last digit.
        startKey = 10 - startKey % 10;

        // The final modulo turns 10 into 0 when the weighted sum is already a multiple of ten.
        endKey = startKey % 10;
        return endKey;
    }

    /**
     * Reads exactly the first 12 characters, so a shorter string throws
     * StringIndexOutOfBoundsException. For "400638133393", 20 + 3 × 23 = 89, so the check digit is
     * 1.
     */
    public static int calculateEan13CheckDigit(String barcode) {
        int[] digits = new int[12];
        for (int i = 0; i < 12; i++) {
            digits[i] = barcode.charAt(i) - '0';
        }

        int sum = digits[0] + digits[2] + digits[4] + digits[6] + digits[8] + digits[10]
                + 3 * (digits[1] + digits[3] + digits[5] + digits[7] + digits[9] + digits[11]);
        int m = 10 - sum % 10;
        if (m == 10) {
            m = 0;
        }

        AppLog.printLong("jcs---->ENA13CheckNum 12位原始 = " + barcode);
        AppLog.printLong("jcs---->ENA13CheckNum = " + m);
        return m;
    }

    /**
     * 重量格式化显示：司马斤、磅的小数部分按16进制换算为两、安士显示，两保留一位小数
     */
    public static String formatWeightText(String unit, BigDecimal weight) {
        // Splits the weight into its integer part and its fraction times 16, joined by a dot. For
        // example, 2.5 司马斤 prints as "2.8.0". Only the Chinese label 磅 gets this treatment, not
        // "lbs". 两 is truncated to one decimal. Other or empty units are formatted as they are.
        if (StringUtil.isStringNotNull(unit)) {
            StringBuffer weightBuffer = new StringBuffer(16);
            if (unit.equals("司马斤") || unit.equals("司馬斤")) {
                return weightBuffer.append(weight.intValue()).append('.').append((weight.subtract(new BigDecimal(weight.intValue())).multiply(new BigDecimal(16)).setScale(1, BigDecimal.ROUND_DOWN))).toString();//两
            } else if (unit.equals("磅")) {
                return weightBuffer.append(weight.intValue()).append('.').append((weight.subtract(new BigDecimal(weight.intValue())).multiply(new BigDecimal(16)).setScale(2, BigDecimal.ROUND_DOWN))).toString();//安士
            } else if (unit.equals("两") || unit.equals("兩")) {
                return DecimalUtil.formatDecimal(weight.setScale(1, BigDecimal.ROUND_DOWN));
            }
        }

        return DecimalUtil.formatDecimal(weight);
    }


    /**
     * 当前重量刚好是最小单位数值时，会出现进制问题，这里折算后向下取整
     */
    public static BigDecimal roundWeightForUnit(String unit, BigDecimal weight) {
        // Truncates the fraction to a tenth (司马斤) or hundredth (磅) of a sixteenth, then divides it
        // back into a four-decimal fraction. This lets formatWeightText reproduce the truncated
        // digits. 两 is simply cut to one decimal.
        if (StringUtil.isStringNotNull(unit)) {
            if (unit.equals("司马斤") || unit.equals("司馬斤")) {
                BigDecimal qv = new BigDecimal(weight.intValue());
                // 将小数部分遵照最小单位对应的一位小数格式化，再缩小为小数来提供给格式化函数使用
                return qv.add(weight.subtract(qv).multiply(DecimalUtil.SIXTEEN).setScale(1, BigDecimal.ROUND_DOWN).divide(DecimalUtil.SIXTEEN, 4, BigDecimal.ROUND_HALF_UP));
            } else if (unit.equals("磅")) {
                BigDecimal qv = new BigDecimal(weight.intValue());
                // 将小数部分遵照最小单位对应的两位小数格式化，再缩小为小数来提供给格式化函数使用
                return qv.add(weight.subtract(qv).multiply(DecimalUtil.SIXTEEN).setScale(2, BigDecimal.ROUND_DOWN).divide(DecimalUtil.SIXTEEN, 4, BigDecimal.ROUND_HALF_UP));
            } else if (unit.equals("两") || unit.equals("兩")) {
                return weight.setScale(1, BigDecimal.ROUND_DOWN);
            }
        }

        return weight;
    }

    /**
     * Converts 1 unit with the printer unit and multiplies by it. Any uepay rounding therefore
     * applies to the unit factor, not to the product.
     */
    public static BigDecimal scaleByUnit(String unit, BigDecimal amount) {
        return amount.multiply(convertAmount(unit, BigDecimal.ONE, true));
    }

    /**
     * 包装scaleTag型扫码标识。
     */
    public static String wrapScaleTag(String barcode) {
        // Produces "SCALE$$<barcode>$$SCALE". A null barcode becomes the text "null".
        return "SCALE" + "$$" + barcode + "$$" + "SCALE";
    }

    /**
     * 称重商品金额条码格式创建
     */
    public static String buildWeightBarcode(Product product, String weightBarcodeFormat) {
        // The product's SDK product must be non-null, because it is dereferenced without a check.
        StringBuilder sb = new StringBuilder(18);
        String barcode = product.getSdkProduct().getBarcode();

        // With no format, or the null_str placeholder, the raw product barcode is returned without
        // a check digit.
        if (!StringUtil.isStringNotNull(weightBarcodeFormat) || ManagerApp.getInstance().getString(R.string.null_str).equals(weightBarcodeFormat)) {
            sb.append(barcode);
        } else {
            // Normalizes the item code to seven characters. "123" becomes "0000123", and
            // "123456789" keeps its last seven, "3456789".
            if (barcode.length() == 7) {
                //7位
                sb.append(barcode);
            } else if (barcode.length() < 7) {
                //7位以下，自动补零
                for (int i = 0; i < 7 - barcode.length(); i++) {
                    sb.append('0');
                }
                sb.append(barcode);
            } else {
                //7位以上，取后7位
                sb.append(barcode.substring(barcode.length() - 7));
            }

            //自定义条码前缀
            if (StringUtil.isStringNotNull(AppSettings.barcodePrefix)) {
                // The whole prefix replaces the first two characters. A prefix of any other length
                // changes the code's total length, and so changes which check-digit branch is
                // taken below.
                sb.replace(0, 2, AppSettings.barcodePrefix);
            }

            //当量价量计算方式
            BigDecimal tempAmountFactor = DecimalUtil.TWO_DECIMALS;
            // Cloud amount accuracy 1 switches the amount multiplier from TWO_DECIMALS to
            // ONE_DECIMAL.
            if (AppSettings.cloudBarcodeFormat != null && AppSettings.cloudBarcodeFormat.getCurrentBarcodeDataFormat().getAmountAccuracy().shortValue() == 1) {
                tempAmountFactor = DecimalUtil.ONE_DECIMAL;
            }
            //当量价量计算方式
            BigDecimal tempWeightFactor = DecimalUtil.WEIGHT_FACTOR;
            if (AppSettings.cloudBarcodeFormat != null) {
                // Weight accuracies 1 and 2 pick other multipliers. Other values keep
                // WEIGHT_FACTOR, and counting products always use it.
                switch (AppSettings.cloudBarcodeFormat.getCurrentBarcodeDataFormat().getWeightAccuracy()) {
                    case 1:
                        tempWeightFactor = DecimalUtil.ONE_DECIMAL;
                        break;
                    case 2:
                        tempWeightFactor = DecimalUtil.TWO_DECIMALS;
                        break;
                }
                //计数商品用非百分比
                if (product.getSdkProduct().isCounting()) {
                    tempWeightFactor = DecimalUtil.WEIGHT_FACTOR;
                }
            }
            // The amount is first scaled to AppSettings.decimalPlaces, so every amount field below
            // starts from the same rounded value.
            BigDecimal originalAmount = ShoppingCart.scaleDecimal(AppSettings.decimalPlaces, product.getOriginalAmount());
            //FFWWWWWEEEEEC
            if ("FFWWWWWEEEEEC".equals(weightBarcodeFormat)) {
                appendFiveDigits(originalAmount.multiply(tempAmountFactor), sb);
            }
            //FFWWWWWEEEE.EC
            else if ("FFWWWWWEEEE.EC".equals(weightBarcodeFormat)) {
                // The EEEE.E format always uses ONE_DECIMAL, ignoring the cloud setting. The .TW
                // format appends the amount with no multiplier.
                appendFiveDigits(originalAmount.multiply(DecimalUtil.ONE_DECIMAL), sb);
            }
            //FFWWWWWEEEEEC.TW
            else if ("FFWWWWWEEEEEC.TW".equals(weightBarcodeFormat)) {
                appendFiveDigits(originalAmount, sb);
            }
            //FFWWWWWNNNNNC
            else if ("FFWWWWWNNNNNC".equals(weightBarcodeFormat)) {
                appendFiveDigits(calculateWeightAmount(product, tempWeightFactor), sb);
            }
            //FFWWWWWNNNNNEEEEEC
            else if ("FFWWWWWNNNNNEEEEEC".equals(weightBarcodeFormat)) {
                appendFiveDigits(calculateWeightAmount(product, tempWeightFactor), sb);
                appendFiveDigits(originalAmount.multiply(tempAmountFactor), sb);
            }
            //FFWWWWWEEEEENNNNNC
            else if ("FFWWWWWEEEEENNNNNC".equals(weightBarcodeFormat)) {
                appendFiveDigits(originalAmount.multiply(tempAmountFactor), sb);
                appendFiveDigits(calculateWeightAmount(product, tempWeightFactor), sb);
            }
            //FFWWWWWEEEE.ENNNNNC
            else if ("FFWWWWWEEEE.ENNNNNC".equals(weightBarcodeFormat)) {
                appendFiveDigits(originalAmount.multiply(DecimalUtil.ONE_DECIMAL), sb);
                // This format uses WEIGHT_FACTOR even when the cloud weight accuracy is set.
                appendFiveDigits(calculateWeightAmount(product, DecimalUtil.WEIGHT_FACTOR), sb);
            }
            //FFWWWWWNNNNNPPPPPC
            else if ("FFWWWWWNNNNNPPPPPC".equals(weightBarcodeFormat)) {
                appendFiveDigits(calculateWeightAmount(product, tempWeightFactor), sb);
                // The price field is the sell price times TWO_DECIMALS, not the line amount.
                appendFiveDigits(product.getSdkProduct().getSellPrice().multiply(DecimalUtil.TWO_DECIMALS), sb);
            }//FFWWWWWNNN.NNEEEE.EC
            else if ("FFWWWWWNNN.NNEEEE.EC".equals(weightBarcodeFormat)) {
                // Base quantity 1.2345 becomes "1.23", then "00123". Amount 12.37 becomes "12.3",
                // then "00123". Both are truncated, not rounded.
                BigDecimal baseQty = convertToBaseUnit(product.getProductUnitName(), product.getQty());
                appendScaledDigits(baseQty, 2, RoundingMode.DOWN, sb);
                appendScaledDigits(originalAmount, 1, RoundingMode.DOWN, sb);
            }

            String cBarcode = sb.toString();
            // Seven code characters plus one five-digit field make 12, which gets an EAN-13 digit.
            // Two fields make 17, and so does an unmatched format at 7, which gets the mod-10
            // digit.
            if (cBarcode.length() == 12) {
                //加ean13校验位
                sb.append(calculateEan13CheckDigit(cBarcode));
            } else {
                //加校验位
                sb.append(calculateModCheckDigit(sb));
            }
        }

        return sb.toString();
    }

    /**
     * 计算称重数量
     */
    public static BigDecimal calculateWeightAmount(Product product, BigDecimal accuracy) {
        // Counting products under the "00001" piece format turn the base quantity's text into
        // exactly five characters. For example, "3.000000" is cut to "3.000", and "3" is padded to
        // "00003". The text is then parsed back into a number.
        BigDecimal baseQty = convertToBaseUnit(product.getProductUnitName(), product.getQty());
        BigDecimal qty;
        if (product.getSdkProduct() != null && product.getSdkProduct().isCounting() && AppSettings.pieceFormat != null
                && StringUtil.isStringNotNull(AppSettings.pieceFormat.getPieceFormat())
                && "00001".equalsIgnoreCase(AppSettings.pieceFormat.getPieceFormat())) {
            String formattedNumber = baseQty.toString();
            if (formattedNumber.length() > 5) {
                formattedNumber = formattedNumber.substring(0, 5);
            } else {
                while (formattedNumber.length() < 5) {
                    formattedNumber = "0" + formattedNumber;
                }
            }

            AppLog.printLong("jcs---->formattedNumber = " + formattedNumber);
            qty = new BigDecimal(formattedNumber);
        } else {
            // All other products are multiplied by the caller's accuracy factor, so the field
            // carries an integer count of that unit.
            qty = baseQty.multiply(accuracy);
        }

        return qty;
    }

    /**
     * Pads to five digits on the left but never truncates. A longer value lengthens the barcode
     * and moves it out of the 12-character EAN-13 case.
     */
    private static void appendFiveDigits(BigDecimal val, StringBuilder sb) {
        String s = DecimalUtil.format(val, "0", 0);
        if (s.length() < 5) {
            for (int i = 0; i < 5 - s.length(); i++) {
                sb.append('0');
            }
        }
        sb.append(s);
    }

    private static void appendScaledDigits(BigDecimal val, int scale, RoundingMode roundMode, StringBuilder sb) {
        // toPlainString avoids exponent notation before the dot is removed, so the digits are
        // fixed-point with the requested scale.
        String s = val.setScale(scale, roundMode).toPlainString().replace(".", "");

        sb.append(padToFiveDigits(s));
    }

    /**
     * Shorter strings are left-padded with zeros, and longer ones keep only their last five
     * characters. For example, "123456" becomes "23456".
     */
    private static String padToFiveDigits(String s) {
        if (s.length() < 5) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < 5 - s.length(); i++) {
                stringBuffer.append('0');
            }

            return stringBuffer.append(s).toString();
        } else {
            return s.substring(s.length() - 5);
        }
    }

    public static String getWeightUnitLabel(Integer unitSystem) {
        // The null check comes first, so the comparison with 1 never unboxes null.
        return unitSystem == null || unitSystem == 1 ? "kg" : "斤";
    }
}
