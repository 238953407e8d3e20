/*
 * Transaction details bean; only isQR, url and timeout are mutable, and paymentFlowId defaults to
 * -1, not 0.
 */
package tech.dorronix.beep_commons.payment.bean

class TransactionInfo(
    var isQR: Boolean,
    var url: String,
    val paymentTypeCode: String,
    val qrInfo: String = "",
    val instruction: String = "",
    val action: String = "",
    val outTradeNo: String = "",
    val paymentFlowId: Int = -1,
    var timeout: Int = 0
) {

}
