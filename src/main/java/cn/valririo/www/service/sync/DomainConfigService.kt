/*
 * Looks up the area domain configuration for an account, applies it to ApiUrls and persists it
 * through AppSettings. refreshDomainForAccount works on the signed-in account in RamStatic. When
 * it succeeds, DomainSuccessListener signs in again, and TokenListener stores the new token and
 * restarts NotifyDomains. queryDomain works on any account and reports back through a callback. It
 * asks companyUrl first and turns to a fixed second host when that fails. Both paths share
 * RamStatic.valririoAccount and the global request queue.
 */
package cn.valririo.www.service.sync

import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.NotifyFlagDao
import cn.valririo.www.hangorder.AppSettings
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.mo.AreaDomainConfig
import cn.valririo.www.mo.ValririoTocken
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.service.notify.NotifyDomains
import cn.valririo.www.service.notify.NotifyStampCache
import cn.valririo.www.util.CryptoUtil
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.GsonHelper
import org.json.JSONException
import org.json.JSONObject

object DomainConfigService {

    @JvmStatic
    fun refreshDomainForAccount() {
        // The flags are cleared before the account check, so they are emptied even when no request
        // follows.
        NotifyFlagDao.getInstance().clear()

        // A missing account, or one that is not isCorrect, ends the call here, so no lookup or
        // sign-in happens.
        if (RamStatic.valririoAccount == null || !RamStatic.valririoAccount.isCorrect) return
        val url = ApiUrls.companyUrl +
                "store-dispatch/dispatch/queryAreaDomainConfig.do?account=" +
                RamStatic.valririoAccount.account.trim()

        val request = ApiRequest2<Array<AreaDomainConfig>>(
            url,
            HashMap<String, Any>(0),
            Array<AreaDomainConfig>::class.java,
            ""
        )
        request.setResponseListener(DomainSuccessListener)
        request.retryPolicy = ApiRequest2.defaultRetryPolicy()
        ManagerApp.getRequestQueue().add(request)
    }

    /**
     * The callback gets 0 when either host succeeds. It gets -1 with the error messages when the
     * fallback answers unsuccessfully, and -2 when the fallback request fails. A failure on the
     * first host never reaches the callback directly; it only starts the fallback.
     */
    @JvmStatic
    fun queryDomain(account: String, listener: (resultCode: Int, msg: String?) -> Unit) {
        val url = ApiUrls.companyUrl +
                "store-dispatch/dispatch/queryAreaDomainConfig.do?account=" +
                account.trim()

        val request = ApiRequest2<Array<AreaDomainConfig>>(
            url,
            HashMap<String, Any>(0),
            Array<AreaDomainConfig>::class.java,
            ApiUrls.companyUrl,
            null
        )
        ManagerApp.getRequestQueue().add(request)
        request.setResponseListener { data ->
            if (data.isSuccess) {
                // Domains are switched in memory before they are saved, and the callback runs
                // last, so callers see the new hosts already in use.
                val cdata = data.result.toList()
                ApiUrls.updateDomains(cdata)
                AppSettings.saveDispatchConfigs(cdata)
                listener(0, null)
            } else {
                // primary dispatch host failed, try the secondary one
                queryDomainFallback(account, listener)
            }
        }.setErrorListener { e ->
            ErrorReporter.getInstance().report("getDomain1异常：" + ApiRespondData.getVolleyErrorString(e))
            queryDomainFallback(account, listener)
        }
    }

    /**
     * This is the same lookup against a fixed second host, with no further retry. Every outcome
     * here ends in a callback.
     */
    private fun queryDomainFallback(account: String, listener: (resultCode: Int, msg: String?) -> Unit) {
        val url2 = "https://dispatch2.example/" +
                "store-dispatch/dispatch/queryAreaDomainConfig.do?account=" +
                account.trim()

        val request = ApiRequest2<Array<AreaDomainConfig>>(
            url2,
            HashMap<String, Any>(0),
            Array<AreaDomainConfig>::class.java,
            "https://dispatch2.example/",
            null
        )
        ManagerApp.getRequestQueue().add(request)
        request.setResponseListener { data ->
            if (data.isSuccess) {
                val cdata = data.result.toList()
                ApiUrls.updateDomains(cdata)
                AppSettings.saveDispatchConfigs(cdata)
                listener(0, null)
            } else {
                listener(-1, data.getAllErrorMessage())
            }
        }.setErrorListener { e ->
            ErrorReporter.getInstance().report("getDomain2异常：" + ApiRespondData.getVolleyErrorString(e))
            listener(-2, ApiRespondData.getVolleyErrorString(e))
        }
    }

    /**
     * Only a successful response changes domains and triggers a new sign-in; an unsuccessful one
     * is silently dropped.
     */
    private object DomainSuccessListener : com.android.volley.Response.Listener<ApiRespondData<Array<AreaDomainConfig>>> {
        override fun onResponse(data: ApiRespondData<Array<AreaDomainConfig>>) {
            if (data.isSuccess) {
                val cdata = data.result.toMutableList()
                ApiUrls.updateDomains(cdata)
                AppSettings.saveDispatchConfigs(cdata)
                // domains changed, sign in again to obtain a fresh token
                signIn()
            }
        }
    }

    private fun signIn() {
        val url = ApiUrls.apiUrlFor("auth/user/signin/")
        val params = HashMap<String, Any>(3)
        params["account"] = RamStatic.valririoAccount.account
        params["terminalType"] = 200
        params["clientDeviceUid"] = DeviceUtil.getLocalDeviceUid()
        val paramJson = GsonHelper.getGson().toJson(params)
        // The sign-in parameters are serialised to JSON and encrypted with the account password to
        // build the token argument. The params map is also sent as it is.
        val token = CryptoUtil.encrypt(paramJson, RamStatic.valririoAccount.password)

        // With no response class, the answer is read from data.raw in TokenListener.
        val request = ApiRequest2<Any>(url, params, null, "", token)
        request.setResponseListener(TokenListener)
        ManagerApp.getRequestQueue().add(request)
    }

    private object TokenListener : com.android.volley.Response.Listener<ApiRespondData<Any>> {
        override fun onResponse(data: ApiRespondData<Any>) {
            if (data.isSuccess) {
                try {
                    val jo = JSONObject(data.raw)
                    // The "token" field holds a JSON string that is parsed a second time into
                    // ValririoTocken.
                    val tokenStr = jo.getString("token")
                    val valririoTocken = GsonHelper.getGson().fromJson(tokenStr, ValririoTocken::class.java)
                    AppSettings.saveSyncToken(valririoTocken)
                    RamStatic.valririoAccount.valririoTocken = valririoTocken
                    // Notifications stop before the stamp cache is cleared and restart after it.
                    // The restarted notifier therefore picks up the new domains and token without
                    // old stamps.
                    NotifyDomains.getInstance().stop()
                    NotifyStampCache.clearCache()
                    NotifyDomains.getInstance().start()
                } catch (e: JSONException) {
                    // A JSONException can come only from parsing raw or reading "token", which
                    // happens before anything is saved. In that case the stored token and running
                    // notifications stay unchanged.
                    e.printStackTrace()
                }
            }
        }
    }
}
