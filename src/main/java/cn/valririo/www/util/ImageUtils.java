package cn.valririo.www.util;

import cn.valririo.www.http.ApiUrls;

public class ImageUtils {

    /**
     * 商品图片的路径：云端保存的相对路径加上图片服务器地址，完整地址与本地文件路径不变
     */
    public static String resolvePath(String path) {
        // "http" also matches "https"; a leading "/" marks a local file path.
        if (path == null || path.length() == 0 || path.startsWith("http") || path.startsWith("/")) {
            return path;
        }
        return ApiUrls.joinUrl(ApiUrls.imageUrl, path);
    }

    public static String formatPath(String path) {
        return resolvePath(path);
    }
}
