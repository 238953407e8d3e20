/*
 * Six payment progress states reported through PaymentResultListener.paymentUpdate.
 */
package tech.dorronix.beep_commons

enum class PaymentResultState(){
    PAYMENT_INFO,
    PAYMENT_INSERT,
    PAYMENT_SUCCESS,
    PAYMENT_COMPLETE,
    PAYMENT_CANCEL,
    PAYMENT_LOCK
}
