/*
 * Declares the callbacks an implementation supplies: opening a SerialPort with a SerialDetail into
 * a stream pair, key-value storage, credit updates, error display and publishing payment option
 * lists grouped under string keys.
 */
package tech.dorronix.beep_commons.util

import java.util.ArrayList
import java.util.HashMap

import tech.dorronix.beep_commons.payment.bean.PaymentOption
import tech.dorronix.beep_commons.serial.bean.SerialDetail
import tech.dorronix.beep_commons.serial.bean.SerialPort
import tech.dorronix.beep_commons.serial.bean.SerialSource

interface BeepConnector {
    fun accessSerialPort(serialPort: SerialPort, serialDetail: SerialDetail): SerialSource
    fun secureStore(key: String, value: String)
    /**
     * Returns Any? rather than String, so callers cast the stored value themselves.
     */
    fun secureRetrieve(key: String): Any?
    fun updateCredit(credit: Double)
    fun showErrorInfo(message: String)
    fun setPaymentOptionsInfo(paymentOptions: HashMap<String, ArrayList<PaymentOption>>)
}
