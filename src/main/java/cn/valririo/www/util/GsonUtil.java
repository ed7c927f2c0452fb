package cn.valririo.www.util;

import com.google.gson.Gson;

public class GsonUtil {

    /**
     * The shared instance from GsonHelper.
     */
    public static Gson getGson() {
        return GsonHelper.getGson();
    }
}
