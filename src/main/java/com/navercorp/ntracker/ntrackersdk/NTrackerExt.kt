package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.net.Uri
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager

class NTrackerExt {

    companion object {
        private val TAG = NTrackerExt::class.java.simpleName

        /**
         * SDK를 초기화합니다.
         *
         * @param context 애플리케이션 컨텍스트
         * @param appKey App Key
         * @param phase 운영 환경에서는 기본값(RELEASE)을 유지해주세요. 자세한 내용은 NTrackerPhase 참고.
        */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun configure(context: Context?, appKey: String?, phase: NTrackerPhase = NTrackerPhase.RELEASE) {
            // This overload always enables ADID and Android ID collection and passes null as the
            // last argument.
            NTrackerCore.configure(context, appKey, phase, setOf(
                NTrackerLoggingOption.COLLECT_ADID,
                NTrackerLoggingOption.COLLECT_ANDROIDID
            ), null)
        }

        /**
         * 개발 환경에서 로그 확인을 위해 디버그 모드로 전환하고 싶을 떄 사용합니다.
         *
         * @param enable 디버그 모드 활성화 여부
         */
        @JvmStatic
        @Synchronized
        fun enableDebugLog(enable: Boolean) {
            NTrackerCore.enableDebugLog(enable)
        }

        /**
         * 광고 유입 URL을 등록하기 위해 사용합니다. 딥링크를 통해 들어온 URL값을 파라미터로 등록해주시기 바랍니다.
         *
         * @param uri 광고 유입 URL (딥링크 포함)
         */
        @JvmStatic
        fun setInflow(uri: Uri?) {
            // A null uri is ignored silently. Before initialization, only an error is logged and
            // nothing is stored.
            uri?.let {
                if (NTrackerCore.isInitialized()) {
                    GLog.d(TAG, "setInflow API called successfully. (inflow uri - [${it.toString()}])")
                    // The click link is stored first, then app_open is tracked with the raw URI
                    // string.
                    SharedPreferenceManager.updateClickLinkInfo(it)
                    NTrackerCore.trackConversionEvent("app_open", null, it.toString())
                } else {
                    GLog.e(TAG, "NTracker SDK is not initialized.")
                }
            }
        }

        /**
         * These overloads pass a null value, so no conv_value is sent, only item data.
         */
        @JvmStatic
        fun trackConversionEvent(name: NTrackerConversionEvent, items: Array<NTrackerConversionItem>?) {
            trackConversionEvent(name, null, items)
        }

        @JvmStatic
        fun trackInAppPurchaseEvent(items: Array<NTrackerConversionItem>) {
            trackConversionEvent(NTrackerConversionEvent.IN_APP_PURCHASE, null, items)
        }

        @JvmStatic
        fun trackPurchaseEvent(items: Array<NTrackerConversionItem>) {
            trackConversionEvent(NTrackerConversionEvent.PURCHASE, null, items)
        }

         /**
         * 인앱 결제 이벤트가 발생한 경우 사용합니다.
         *
         * @param value 구매 금액. 통화 기호 제외한 총 구매한 모든 상품의 구매 금액 합.
         * @param items 상품 단위 트래킹용 데이터 배열
         */
        @JvmStatic
        @JvmOverloads
        fun trackInAppPurchaseEvent(value: Number, items: Array<NTrackerConversionItem>? = null) {
            trackConversionEvent(NTrackerConversionEvent.IN_APP_PURCHASE, value, items)
        }

        /**
         * 구매 이벤트가 발생한 경우 사용합니다.
         *
         * @param value 구매 금액. 통화 기호 제외한 총 구매한 모든 상품의 구매 금액 합.
         * @param items 상품 단위 트래킹용 데이터 배열
         */
        @JvmStatic
        @JvmOverloads
        fun trackPurchaseEvent(value: Number, items: Array<NTrackerConversionItem>? = null) {
            trackConversionEvent(NTrackerConversionEvent.PURCHASE, value, items)
        }

        /**
         * 사용자가 값을 발생시키는 컨버전 액션을 수행한 경우 사용합니다.
         * items가 있으면 총 수량과 총 구매 금액을 함께 전송합니다.
         *
         * @param name 사용자가 값을 발생시키는 컨버전 액션의 이벤트명
         * @param number 구매 금액. 통화 기호 제외한 총 구매한 모든 상품의 구매 금액 합.
         * @param items 상품 단위 트래킹용 데이터 배열
         */
        @JvmStatic
        @JvmOverloads
        fun trackConversionEvent(name: NTrackerConversionEvent, number: Number? = null, items: Array<NTrackerConversionItem>? = null) {
            // Totals are built only when items is non-null. An empty array gives 0 and 0.0.
            // Amounts are summed as given, not multiplied by quantity: items (qty 2, 500) and (qty
            // 1, 300) give 3 and 800.0.
            val conversionInfo = items?.let {
                val totalQty = it.sumOf { item -> item.quantity }
                val totalPrice = it.sumOf { item -> item.payAmount.toDouble() }

                mapOf<String, Number>(
                    "total_quantity" to totalQty,
                    "total_pay_amount" to totalPrice
                )
            }

            // NaN or infinite values are sent as 0. A null number keeps conv_value out of
            // properties.
            val value = if (number?.toDouble()?.isNaN() == true || number?.toDouble()?.isInfinite() == true) 0 else number

            // Null entries are filtered out, so properties is an empty map when both number and
            // items are null.
            val properties = arrayOf(
                value?.let { "conv_value" to it },
                items?.let { "items" to it.map { item -> item.toMap() } },
                conversionInfo?.let { "conversion_info" to it },
            )
                .filterNotNull()
                .toMap()

            NTrackerCore.trackConversionEvent(name.eventName, properties)
        }
    }
}
