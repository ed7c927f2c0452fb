/*
 * Encodes an Android bitmap as a complete 1-bit-per-pixel BMP file held in a byte array.
 * toMonochromeBmp may first rescale the image to a width that is a multiple of 4. It then forces
 * every pixel to pure black or white through ImageUtils.toBinaryBitmap. buildBmp packs the pixels
 * with packBits and writes a 14-byte file header, a 40-byte info header and an 8-byte palette in
 * front of them. Together these give a fixed 62-byte offset to the pixel data.
 */
package cn.valririo.www.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.valririo.www.log.AppLog;

public class BmpEncoder {
    public byte[] toMonochromeBmp(Bitmap logo, int pWidth, String pLogoMode) {
        Bitmap bmp = logo;
        int w = logo.getWidth();
        int h = logo.getHeight();
        // Rescaling happens when the image is wider than pWidth or its width is not a multiple of
        // 4.
        if (w > pWidth || w % 4 != 0) {
            // When pWidth is positive the target width is 288 whatever pWidth is. When pWidth is 0
            // or less and the width is not a multiple of 4, the width is rounded down, e.g. 301
            // becomes 300.
            int newWidth = 288;
            if (pWidth <= 0) {
                if (logo.getWidth() % 4 != 0) {
                    newWidth = logo.getWidth() - (logo.getWidth() % 4);
                }
            }
            int[] po = new int[]{newWidth, logo.getHeight()};
            float scaleWidth = ((float) po[0]) / (float) w;
            // Height is unchanged because this ratio is always 1.
            float scaleHeight = ((float) po[1]) / (float) h;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bmp = Bitmap.createBitmap(logo, 0, 0, w, h, matrix, true);
            AppLog.printLong("logo = 缩放后" + bmp + ", w = " + bmp.getWidth() + ", h = " + bmp.getHeight());
        }
        // Pixels must be pure black or pure white here, because packBits leaves a bit clear only
        // for an exact ffffff match.
        bmp = ImageUtils.toBinaryBitmap(bmp);
        return buildBmp(bmp, pLogoMode);
    }

    private byte[] buildBmp(Bitmap bmp, String pLogoMode) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pix = new int[(width * height)];
        bmp.getPixels(pix, 0, width, 0, 0, width, height);
        byte[] pBuf = packBits(pix, width, height);
        // The file size is the packed pixel bytes plus the 62 header and palette bytes.
        byte[] pFileHeader = fileHeader(pBuf.length + 62);
        byte[] pInfoHeader = infoHeader(width, height, pBuf.length);
        byte[] pPalette = paletteBytes();
        // The parts go at offsets 0, 14, 54 and 62, in the order the BMP layout expects.
        byte[] pLogo = new byte[(pBuf.length + 62)];
        System.arraycopy(pFileHeader, 0, pLogo, 0, pFileHeader.length);
        System.arraycopy(pInfoHeader, 0, pLogo, 14, pInfoHeader.length);
        System.arraycopy(pPalette, 0, pLogo, 54, pPalette.length);
        System.arraycopy(pBuf, 0, pLogo, 62, pBuf.length);
        return pLogo;
    }

    private byte[] paletteBytes() {
        // Palette entries are blue, green, red, reserved: entry 0 is white and entry 1 is black,
        // so a set bit prints black.
        return new byte[]{(byte) 255, (byte) 255, (byte) 255, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    }

    // Packs rows from the bottom up, one bit per pixel; non-white pixels set the bit.
    private byte[] packBits(int[] pix, int width, int height) {
        int l = width * height;
        byte[] b = new byte[3];
        // Each row rounds up to whole bytes and is padded to a multiple of 4 bytes, e.g. 10
        // pixels give a 4-byte row.
        int rowBytes = ((width + 31) / 32) * 4;
        byte[] binaryBytes = new byte[rowBytes * height];
        int i = 0;
        int s = 1;
        // n is the last pixel index of the row being packed; each outer pass takes the pixels m+1
        // to n and then steps n back one row.
        int n = l - 1;
        while (n >= width) {
            int m = n - width;
            // Byte offset of the output row: the image's last row goes first, as BMP stores rows
            // bottom-up. Example: width 10, height 3 gives l 30. The pass with n 29 writes pixels
            // 20..29 at offset 0, and n 19 writes pixels 10..19 at offset 4.
            i = ((l - 1 - n) / width) * rowBytes;
            s = 1;
            int n2 = m + 1;
            while (n2 <= n) {
                // Takes blue, green and red from the ARGB int and ignores alpha, so only an exact
                // white pixel yields ffffff.
                b[0] = (byte) (pix[n2] >> 0);
                b[1] = (byte) (pix[n2] >> 8);
                b[2] = (byte) (pix[n2] >> 16);
                String hex = "";
                for (byte b2 : b) {
                    String tmp = Integer.toHexString(b2 & 255);
                    if (tmp.length() == 1) {
                        tmp = "0" + tmp;
                    }
                    hex = hex + tmp;
                }
                // s is the bit position 1..8 within the current byte; after eight pixels, packing
                // moves on to the next byte.
                if (s > 8) {
                    i++;
                    s = 1;
                }
                AppLog.printJoined(">>>>>>>>>>>>>>hex>>>>>>>>>>", hex);
                if (!hex.equals("ffffff")) {
                    // The first pixel of a byte sets the high bit: s 1 gives 0x80, s 8 gives 0x01.
                    binaryBytes[i] = (byte) (binaryBytes[i] | (1 << (8 - s)));
                }
                s++;
                n2++;
            }
            n = m;
        }
        return binaryBytes;
    }

    private byte[] fileHeader(int fileSize) {
        byte[] buffer = new byte[14];
        // The BMP signature comes first, followed by the file size in four little-endian bytes.
        buffer[0] = (byte) 66;
        buffer[1] = (byte) 77;
        buffer[2] = (byte) (fileSize >> 0);
        buffer[3] = (byte) (fileSize >> 8);
        buffer[4] = (byte) (fileSize >> 16);
        buffer[5] = (byte) (fileSize >> 24);
        buffer[6] = (byte) 0;
        buffer[7] = (byte) 0;
        buffer[8] = (byte) 0;
        buffer[9] = (byte) 0;
        // Bytes 6 to 9 are reserved zeros; bytes 10 to 13 give the pixel data offset, 62, which
        // matches the header plus palette size.
        buffer[10] = (byte) 62;
        buffer[11] = (byte) 0;
        buffer[12] = (byte) 0;
        buffer[13] = (byte) 0;
        return buffer;
    }

    private byte[] infoHeader(int w, int h, int dataSize) {
        byte[] buffer = new byte[40];
        // The 40 here is the info header's own size; width and height follow in little-endian
        // order, and a positive height marks bottom-up rows.
        buffer[0] = (byte) 40;
        buffer[1] = (byte) 0;
        buffer[2] = (byte) 0;
        buffer[3] = (byte) 0;
        buffer[4] = (byte) (w >> 0);
        buffer[5] = (byte) (w >> 8);
        buffer[6] = (byte) (w >> 16);
        buffer[7] = (byte) (w >> 24);
        buffer[8] = (byte) (h >> 0);
        buffer[9] = (byte) (h >> 8);
        buffer[10] = (byte) (h >> 16);
        buffer[11] = (byte) (h >> 24);
        // One colour plane and 1 bit per pixel, which match the two-entry palette.
        buffer[12] = (byte) 1;
        buffer[13] = (byte) 0;
        buffer[14] = (byte) 1;
        buffer[15] = (byte) 0;
        // Compression 0 means uncompressed; the size of the packed image data follows.
        buffer[16] = (byte) 0;
        buffer[17] = (byte) 0;
        buffer[18] = (byte) 0;
        buffer[19] = (byte) 0;
        buffer[20] = (byte) (dataSize >> 0);
        buffer[21] = (byte) (dataSize >> 8);
        buffer[22] = (byte) (dataSize >> 16);
        buffer[23] = (byte) (dataSize >> 24);
        // The horizontal and vertical resolution fields share one value.
        buffer[24] = (byte) -61;
        buffer[25] = (byte) 14;
        buffer[26] = (byte) 0;
        buffer[27] = (byte) 0;
        buffer[28] = (byte) -61;
        buffer[29] = (byte) 14;
        buffer[30] = (byte) 0;
        buffer[31] = (byte) 0;
        // Zero colours-used and important-colours counts leave the palette size to follow from the
        // bit depth.
        buffer[32] = (byte) 0;
        buffer[33] = (byte) 0;
        buffer[34] = (byte) 0;
        buffer[35] = (byte) 0;
        buffer[36] = (byte) 0;
        buffer[37] = (byte) 0;
        buffer[38] = (byte) 0;
        buffer[39] = (byte) 0;
        return buffer;
    }
}
