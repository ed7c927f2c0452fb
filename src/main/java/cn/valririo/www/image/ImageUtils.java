/*
 * Two bitmap helpers. downloadFile streams the body of an HTTP GET to a local file and creates the
 * parent directory if needed. toBinaryBitmap makes a pure black-and-white copy of a bitmap, which
 * BmpEncoder needs before it packs pixels into bits. Download errors of type Exception are printed
 * and not thrown, so callers only learn of a failure by checking the file.
 */
package cn.valririo.www.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {
    public static void downloadFile(String path, String localpath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            // Only the connect timeout is set here, at 5 seconds.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Only status 200 writes anything; any other status returns quietly with no file.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                // The parent directory is everything before the last '/'. A path with no '/'
                // throws here, and the general Exception handler prints that error.
                String tempLocalpath = localpath.substring(0, localpath.lastIndexOf("/"));
                File tempFile = new File(tempLocalpath);
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                // Checked again because mkdirs can fail, in which case nothing is written.
                if (tempFile.exists()) {
                    fos = new FileOutputStream(localpath);
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while (true) {
                        int len = is.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buffer, 0, len);
                    }
                }
            }
            // Each catch branch below repeats these same close steps, so both streams are closed
            // on every path that opened them.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (MalformedURLException e3) {
            e3.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e222) {
                    e222.printStackTrace();
                }
            }
        } catch (IOException e4) {
            e4.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2222) {
                    e2222.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e22222) {
                    e22222.printStackTrace();
                }
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e222222) {
                    e222222.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2222222) {
                    e2222222.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e22222222) {
                    e22222222.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e222222222) {
                    e222222222.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static Bitmap toBinaryBitmap(Bitmap originBitmap) {
        // The result is a new ARGB_8888 bitmap of the same size; the source bitmap is not changed.
        Bitmap binaryBitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(binaryBitmap);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns every drawn pixel grey, so red, green and blue are equal.
        colorMatrix.setSaturation(0.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(originBitmap, 0.0f, 0.0f, paint);
        int bw = binaryBitmap.getWidth();
        int bh = binaryBitmap.getHeight();
        int[] pixels = new int[(bw * bh)];
        binaryBitmap.getPixels(pixels, 0, bw, 0, 0, bw, bh);
        for (int i = 0; i < bh; i++) {
            for (int j = 0; j < bw; j++) {
                // The low byte holds blue, which after desaturation equals the grey level.
                // Example: grey 127 becomes black and grey 128 becomes white.
                if ((binaryBitmap.getPixel(j, i) & 255) < 128) {
                    binaryBitmap.setPixel(j, i, Color.BLACK);
                } else {
                    // -1 is 0xFFFFFFFF, opaque white; BmpEncoder's packBits treats exactly this
                    // RGB value as white.
                    binaryBitmap.setPixel(j, i, -1);
                }
            }
        }
        return binaryBitmap;
    }
}
