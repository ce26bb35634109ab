package com.navercorp.ntracker.ntrackersdk

data class NTrackerConversionItem(
    val quantity: Int,              // 구매 수량
    var payAmount: Number,          // 구매 금액. 통화 기호 제외한 구매한 개별 제품의 가격. ex) "50000"
    val id: String? = null,         // 구매 제품의 인덱스
    val name: String? = null,       // 구매 제품명
    val category: String? = null,   // 구매 제품 분류
    val option: String? = null,     // 구매 옵션
    val ext1: String? = null,       // 커스텀항목1
    val ext2: String? = null        // 커스텀항목2

) {
    init {
        // NaN or infinite amounts become 0, so toMap and the totals built from items only ever see
        // finite values.
        payAmount = if (payAmount.toDouble().isNaN() || payAmount.toDouble().isInfinite()) {
            0
        } else {
            payAmount
        }
    }

    fun toMap(): Map<String, Any> {
        // quantity and pay_amount are always present; null optional fields are left out instead of
        // sent as null.
        return listOfNotNull(
            "quantity" to quantity,
            "pay_amount" to payAmount,
            id?.let { "id" to it },
            name?.let { "name" to it },
            category?.let { "category" to it },
            option?.let { "option" to it },
            ext1?.let { "ext1" to it },
            ext2?.let { "ext2" to it }
        ).toMap()
    }
}
