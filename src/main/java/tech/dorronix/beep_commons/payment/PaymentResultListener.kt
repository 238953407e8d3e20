/*
 * Receives payment progress as state updates with extra values, or failure messages.
 */
package tech.dorronix.beep_commons.payment

import tech.dorronix.beep_commons.PaymentResultState

interface PaymentResultListener {
    fun paymentUpdate(paymentState: PaymentResultState, vararg any: Any?)
    fun paymentFailure(errorMessage: String)
}
