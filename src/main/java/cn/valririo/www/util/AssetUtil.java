/*
 * Reads text from Android assets or any input stream into one String. readAsset joins the lines
 * with no separator. readAssetText and readAssetWithNewlines add a newline after every line. Both
 * asset readers open the asset through the context's AssetManager and pass the stream to
 * readStream. Failures are printed, and an asset that cannot be opened yields an empty string.
 */
package cn.valririo.www.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtil {

    /**
     * 通过输入流读取内容
     *
     * @param hasTag      true：每行拼接自动带有换行;false:不带有换行
     */
    public static String readStream(InputStream inputStream, boolean hasTag) {
        String line;
        StringBuilder content = new StringBuilder();

        try {
            // InputStreamReader gets no charset here, so the platform default is used. With hasTag
            // false, the input "a\nb" comes back as "ab".
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = bf.readLine()) != null) {
                content.append(line);
                if (hasTag) {
                    content.append("\n");
                }
            }
            // The stream is closed only after reading reaches the end. An IOException jumps to the
            // catch and returns whatever text was read so far.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    public static String readStreamFully(InputStream is) {
        return readStream(is, false);
    }

    public static String readAsset(Context context, String assetName) {
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            return readStreamFully(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readAssetText(Context context, String assetName) {
        return readAssetWithNewlines(context, assetName);
    }

    public static String readAssetWithNewlines(Context context, String assetName) {
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            return readStream(inputStream, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
