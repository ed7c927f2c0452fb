package cn.valririo.www.util;

import android.content.Context;

import cn.valririo.www.app.ManagerApp;

public class ToastUtil {

    /**
     * 在主线程用应用的提示样式显示；context 可为 null
     */
    public static void show(Context context, final String message) {
        final ManagerApp app = ManagerApp.getInstance();
        app.getHandler().post(new Runnable() {
            @Override
            public void run() {
                app.showToastMessage(message, 0);
            }
        });
    }
}
