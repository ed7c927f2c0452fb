// Stand-in for the ZXing Android client's QRCodeEncoder (the ZXing app's own class; no registry
// serves it). Encodes with zxing core into a black-on-white bitmap.
package com.google.zxing.client.android.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeEncoder {
    private final String contents;
    private final int dimension;
    private final BarcodeFormat format;
    private final ErrorCorrectionLevel errorCorrection;
    private final Integer margin;

    public QRCodeEncoder(String contents, int dimension, BarcodeFormat format) {
        this(contents, dimension, format, null, null);
    }

    public QRCodeEncoder(String contents, int dimension, BarcodeFormat format, ErrorCorrectionLevel errorCorrection, int margin) {
        this(contents, dimension, format, errorCorrection, Integer.valueOf(margin));
    }

    private QRCodeEncoder(String contents, int dimension, BarcodeFormat format, ErrorCorrectionLevel errorCorrection, Integer margin) {
        this.contents = contents;
        this.dimension = dimension;
        this.format = format;
        this.errorCorrection = errorCorrection;
        this.margin = margin;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        if (contents == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Always UTF-8 here; the ZXing app's encoder sets a character set only when the text has
        // characters beyond ISO-8859-1.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (errorCorrection != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        }
        if (margin != null) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
