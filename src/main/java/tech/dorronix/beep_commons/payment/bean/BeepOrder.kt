/*
 * Mutable order bean; items is a required list of Double and String pairs, and every other field
 * defaults to empty or zero.
 */
package tech.dorronix.beep_commons.payment.bean

class BeepOrder(
    var items: List<Pair<Double, String>>,
    var outTradeNo: String = "",
    var paymentMethodCode: String = "",
    var paymentFlowId: Int = 0,
    var paymentTypeCode: String = "",
    var time: String = "",
    var credit: Double = 0.0,
    var msg: String = "",
    var amountPaid: Double = 0.0,
) {
}
