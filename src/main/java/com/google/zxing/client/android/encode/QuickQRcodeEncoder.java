/*
 * Static helpers that build QR code bitmaps and return null when encoding throws WriterException.
 * A size helper picks the edge length from the ticket template setting.
 */
package com.google.zxing.client.android.encode;

import android.graphics.Bitmap;

import cn.valririo.www.hangorder.AppSettings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class QuickQRcodeEncoder {
    // Smaller code on 58mm paper
    public static int getQrCodeSize() {
        // Gives 230 when the setting equals 58mm in any letter case, and 300 for any other value.
        return AppSettings.getTicketTempInfo().equalsIgnoreCase("58mm") ? 230 : 300;
    }

    public static Bitmap createQrCode(String contents, int size) {
        try {
            return new QRCodeEncoder(contents, size, BarcodeFormat.QR_CODE).encodeAsBitmap();
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap createLowCorrectionQrCode(String contents, int size) {
        try {
            // Asks for error correction level L, the lowest level, which leaves more room for data
            // at a given size.
            return new QRCodeEncoder(contents, size, BarcodeFormat.QR_CODE, ErrorCorrectionLevel.L, 0).encodeAsBitmap();
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
