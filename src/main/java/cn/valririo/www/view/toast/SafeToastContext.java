package cn.valririo.www.view.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import cn.valririo.www.log.AppLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Toast 视图的 Context：Android 7.1 上 toast 显示时窗口令牌可能已失效，addView 抛出
 * BadTokenException 使应用崩溃；这里给 toast 一个包了一层的 WindowManager，吃掉该异常只记日志。
 */
public class SafeToastContext extends ContextWrapper {

    /**
     * Kept only so the log line can name which toast was dropped.
     */
    private final Toast toast;

    public SafeToastContext(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper on every call. Only the window service differs from the real application
        // context.
        return new ApplicationContextWrapper(getBaseContext().getApplicationContext());
    }

    private final class ApplicationContextWrapper extends ContextWrapper {

        private ApplicationContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            Object service = getBaseContext().getSystemService(name);
            // Only the window service is swapped for the proxy. Every other service is returned
            // unchanged.
            if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager) {
                return safeWindowManager((WindowManager) service);
            }
            return service;
        }
    }

    private WindowManager safeWindowManager(final WindowManager base) {
        // The proxy implements only WindowManager and forwards every call to base.
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            // Exceptions thrown by the real manager arrive wrapped in
                            // InvocationTargetException.
                            return method.invoke(base, args);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            // Only BadTokenException from addView is swallowed. addView returns
                            // void, so null is the right return value.
                            if ("addView".equals(method.getName()) && cause instanceof WindowManager.BadTokenException) {
                                AppLog.errorLog("SafeToastContext", "toast not shown: " + cause.getMessage() + ", " + toast);
                                return null;
                            }
                            // Rethrow the unwrapped cause so callers see the original exception
                            // type, not the reflection wrapper.
                            throw cause;
                        }
                    }
                });
    }
}
