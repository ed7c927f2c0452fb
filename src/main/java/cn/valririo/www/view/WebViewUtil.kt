/*
 * WebView helpers: one removes three JavaScript bridge names, and the other rewrites a URL before
 * loading it, tagging http links that carry ReturnUrl with forClientFrame=true and adding
 * isGoToCloud=false when no isGoToCloud is present.
 */
package cn.valririo.www.view

import android.text.TextUtils
import android.util.Log
import com.tencent.smtt.sdk.WebView

/**
 * 移除不安全的接口
 */
fun WebView.removeUnsafeInterfaces() {
    removeJavascriptInterface("searchBoxJavaBridge_")
    removeJavascriptInterface("accessibility")
    removeJavascriptInterface("accessibilityTraversal")
}

/**
 * 加载URL地址并拼接参数
 */
fun WebView.loadUrlAppendGoToCloud(url: String?) {
    var isGoToClound = false
    val builder = StringBuilder()
    // Only non-empty URLs that start with http are rewritten; other URLs load as given, and a null
    // or empty URL loads an empty string.
    if (!TextUtils.isEmpty(url)) {
        builder.append(url!!)
        if (builder.startsWith("http")) {
            val returnUrlIndex = builder.indexOf("ReturnUrl")
            if (returnUrlIndex > -1 && !builder.contains("forClientFrame")) {
                // The '?' is searched for only after ReturnUrl, so a?ReturnUrl=b gets
                // ?forClientFrame=true; when a '?' does follow ReturnUrl, the join is %26, the
                // percent-encoded '&'.
                if (url.indexOf("?", returnUrlIndex) > -1) {
                    builder.append("%26")
                } else {
                    builder.append("?")
                }

                builder.append("forClientFrame=true")
            }

            if (builder.contains("isGoToCloud")) {
                isGoToClound = true
            }

            // 如果没有拼接isGoToCloud参数
            if (!isGoToClound) {
                // 如果链接地址中有?号则需要拼接&号
                if (url.contains("?")) {
                    builder.append("&")
                } else {
                    builder.append("?")
                }
                builder.append("isGoToCloud=false")
            }
        }
    }

    Log.i("chlllll", "url=${builder.toString()}")
    loadUrl(builder.toString())
}
