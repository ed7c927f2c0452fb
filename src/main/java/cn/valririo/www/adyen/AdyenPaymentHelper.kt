/*
 * Keeps process-wide cached Adyen payment methods and their currency, and refreshes them from the
 * server. refreshPaymentMethods clears the cache and sends a request through the shared Volley
 * queue. PaymentMethodsListener then stores the result and takes the currency from it. Callers
 * read the cache through getPaymentMethods, which is null between a refresh and a successful
 * response.
 */
package cn.valririo.www.adyen

import android.text.TextUtils
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.util.GsonHelper
import cn.valririo.www.vo.SdkCustomerPayMethod
import cn.valririo.www.vo.adyen.AdyenPaymentMethodsResponse
import com.android.volley.Response
import java.util.HashMap

/**
 * AdyenPaymentHelper - Singleton helper for caching Adyen payment methods.
 */
object AdyenPaymentHelper {

    /**
     * Shared by every caller, written only by the setters and the response listener.
     */
    private var paymentMethods: AdyenPaymentMethodsResponse? = null
    /**
     * Replaced only after a successful response, so a failed refresh keeps the earlier currency.
     */
    private var currency: String? = null

    @JvmStatic
    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    @JvmStatic
    fun setPaymentMethods(paymentMethods: AdyenPaymentMethodsResponse?) {
        this.paymentMethods = paymentMethods
    }

    @JvmStatic
    fun getPaymentMethods(): AdyenPaymentMethodsResponse? {
        return paymentMethods
    }

    /**
     * Request payment methods from the Adyen service.
     */
    @JvmStatic
    fun requestPaymentMethods(): ApiRequest2<AdyenPaymentMethodsResponse> {
        val url = ApiUrls.adyenUrl + "adyen/transaction/getValririoPaymentMethods"
        // Copies the shared parameter cache into a new map, so this request's parameters are a
        // separate map from that cache.
        val parameters = HashMap<String, Any?>(ApiUrls.paramCache)

        val request = ApiRequest2(
            url, parameters,
            AdyenPaymentMethodsResponse::class.java,
            "adyen/transaction/getValririoPaymentMethods"
        )
        request.setRetryPolicy(ApiRequest2.defaultRetryPolicy())
        // The request is queued here, and the caller attaches its listener to the returned object.
        ManagerApp.getRequestQueue().add(request)

        // Logs the URL and the parameters as JSON for error reporting.
        ErrorReporter.getInstance().log("Adyen(" + url + ")：" + GsonHelper.getGson().toJson(parameters))

        return request
    }

    /**
     * Refresh payment methods.
     */
    @JvmStatic
    fun refreshPaymentMethods() {
        // Without a session no request is sent and the existing cache is left as it is.
        if (TextUtils.isEmpty(AppSettings.sessionId)) {
            return
        }
        // Cleared first, so a failed response leaves the payment methods null rather than stale.
        setPaymentMethods(null)
        requestPaymentMethods().setListener(PaymentMethodsListener)
    }

    /**
     * Check if a pay method code is one of the Adyen pay method codes -501 to -504.
     */
    @JvmStatic
    fun isAdyenPayMethodCode(code: Int): Boolean {
        // True for exactly the four Adyen constants, for example the card-pay code; any other code
        // gives false.
        return code == SdkCustomerPayMethod.CODE_ADYEN_CARD_PAY || code == SdkCustomerPayMethod.CODE_ADYEN_POS_SCAN_CLIENT || code == SdkCustomerPayMethod.CODE_ADYEN_CLIENT_SCAN_POS || code == SdkCustomerPayMethod.CODE_ADYEN_CLIENT_SCAN_SUB_SCREEN
    }

    /**
     * Listener for payment methods API response.
     */
    private object PaymentMethodsListener : Response.Listener<ApiRespondData<AdyenPaymentMethodsResponse>> {
        override fun onResponse(response: ApiRespondData<AdyenPaymentMethodsResponse>) {
            // Failed responses change nothing, so the payment methods stay null after the refresh.
            if (response.isSuccess) {
                setPaymentMethods(response.getResult())

                val paymentMethods = getPaymentMethods()
                //从paymentMethods中整理出currency
                val currency = paymentMethods?.getCurrency()?.firstOrNull()
                setCurrency(currency)
            }
        }
    }
}
