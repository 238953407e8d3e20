/*
 * Payment option data class; equality and copying use all five fields.
 */
package tech.dorronix.beep_commons.payment.bean

data class PaymentOption(
    var paymentFlowId: Int,
    var displayName: String,
    var paymentMethodCode: String,
    var paymentTypeCode: String,
    var imageUrl: String,
){

}
