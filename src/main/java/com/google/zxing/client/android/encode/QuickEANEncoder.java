/*
 * Renders text as Code 128 barcode bitmaps through ZXing, printing any encoding failure and
 * returning null for it. Text holding the _WAIMAI_ marker has the marker removed and may get a
 * wider image, depending on how the requested width divides by the module count. g asks for at
 * least 95 pixels and keeps whatever width the matrix returns. a rounds the width down to a
 * multiple of the module count and can add a centred text line under the bars. y and iM are
 * fixed-size shortcuts, and iN checks for printable ASCII.
 */
package com.google.zxing.client.android.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.valririo.www.log.AppLog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

public class QuickEANEncoder {
    /**
     * Same as a with width 300 and no label, so no TextPaint is needed.
     */
    public static Bitmap y(String text, int height) {
        return a(text, 300, height, false, null);
    }

    /**
     * Shortcut for g at 300 by 80 pixels.
     */
    public static Bitmap iM(String text) {
        return g(text, 300, 80);
    }

    public static Bitmap g(String text, int width, int height) {
        String content;
        if (text.contains("_WAIMAI_")) {
            String stripped = text.replace("_WAIMAI_", "");
            int length;
            try {
                // The writer's output holds one entry per module, so its length is the module
                // count used by the widening check below.
                length = new Code128Writer().encode(stripped).length;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            int max = Math.max(width, length);
            // Example: width 300 with 178 modules gives remain 122, so the width becomes 392; with
            // 90 modules remain is 30 and the width stays 300; with more modules than pixels
            // remain is 0.
            int remain = max % length;
            // Widen the image when the width leaves a large remainder over the code length
            int adjustedWidth = width + (remain > 100 ? remain - 30 : 0);
            StringBuilder sb = new StringBuilder();
            sb.append("text=");
            sb.append(stripped);
            sb.append(" width=");
            sb.append(adjustedWidth);
            sb.append("  code.length=");
            sb.append(length);
            sb.append("  remain=");
            sb.append(remain);
            sb.append("  ");
            AppLog.printJoined("WAIMAI 000 CODE", sb.toString());
            width = adjustedWidth;
            content = stripped;
        } else {
            content = text;
        }
        // The matrix is requested at least 95 wide, and the bitmap takes the matrix's full width.
        int max2 = Math.max(95, width);
        HashMap hashMap = new HashMap();
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hashMap.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, max2, height, hashMap);
            // The pixel buffer and the bitmap use the matrix's own width, which can differ from
            // max2, so no column is read out of range; the height stays as requested.
            width = matrix.getWidth();
            int[] pixels = new int[width * height];
            for (int row = 0; row < height; row++) {
                int offset = row * width;
                for (int col = 0; col < width; col++) {
                    // Bars get 0 and spaces get 0xFFFFFF; RGB_565 has no alpha, so these show as
                    // black and white.
                    pixels[offset + col] = matrix.get(col, row) ? 0 : 16777215;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap a(String text, int width, int height, boolean showText, TextPaint textPaint) {
        // Null or empty text returns null before any encoding.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (text.contains("_WAIMAI_")) {
            String stripped = text.replace("_WAIMAI_", "");
            int length;
            try {
                length = new Code128Writer().encode(stripped).length;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            int max = Math.max(width, length);
            int remain = max % length;
            // Same widening as in g; here the widened width feeds the rounding step below.
            width += remain > 100 ? remain - 30 : 0;
            StringBuilder sb = new StringBuilder();
            sb.append("text=");
            sb.append(stripped);
            sb.append(" width=");
            sb.append(width);
            sb.append("  code.length=");
            sb.append(length);
            sb.append("  remain=");
            sb.append(remain);
            sb.append("  ");
            AppLog.printJoined("WAIMAI 111 CODE", sb.toString());
            text = stripped;
        }
        int length2;
        try {
            // Counts the modules again, this time for the text with any marker removed.
            length2 = new Code128Writer().encode(text).length;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        int max2 = Math.max(width, length2);
        // Round the width down to a whole multiple of the code length
        int barcodeWidth = max2 - (max2 % length2);
        HashMap hashMap = new HashMap();
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hashMap.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, barcodeWidth, height, hashMap);
            int[] pixels = new int[barcodeWidth * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < barcodeWidth; col++) {
                    if (matrix.get(col, row)) {
                        // -16777216 is opaque black (0xFF000000) and -1 is opaque white; both
                        // survive RGB_565.
                        pixels[(row * barcodeWidth) + col] = -16777216;
                    } else {
                        pixels[(row * barcodeWidth) + col] = -1;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(barcodeWidth, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, barcodeWidth, 0, 0, barcodeWidth, height);
            if (showText) {
                // The labelled image adds a 20-pixel strip below the bars for the text.
                int labeledHeight = height + 20;
                Bitmap labeledBitmap = Bitmap.createBitmap(barcodeWidth, labeledHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(labeledBitmap);
                // Fills with white first, since a new bitmap starts as all zero pixels, which is
                // black.
                canvas.drawColor(-1);
                canvas.drawBitmap(bitmap, new Rect(0, 0, barcodeWidth, height), new Rect(0, 0, barcodeWidth, height), null);
                canvas.save();
                canvas.restore();
                // textPaint must be non-null whenever showText is true, because it is used here
                // without a check.
                float measureText = textPaint.measureText(text);
                AppLog.printLong("kpl---->textLength = " + measureText + "   getWidth=" + bitmap.getWidth());
                float spare = ((float) bitmap.getWidth()) - measureText;
                // Centres the text: a 270-pixel image and 150-pixel text give start 60; text as
                // wide as the image or wider starts at 0.
                int start = spare > 0.0f ? (int) (spare / 2.0f) : 0;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("kpl---->start = ");
                sb2.append(start);
                AppLog.printLong(sb2.toString());
                // The baseline sits on the image's bottom edge, so the text lands in the 20-pixel
                // strip.
                canvas.drawText(text, start, labeledHeight, textPaint);
                AppLog.printLong("kpl---->text = " + text);
                return labeledBitmap;
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only if every character lies between space and tilde (32 to 126); an empty
     * string returns true, and null throws.
     */
    public static boolean iN(String text) {
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            if (charAt < ' ' || charAt > '~') {
                return false;
            }
        }
        return true;
    }
}
