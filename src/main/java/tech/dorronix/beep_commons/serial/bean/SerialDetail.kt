/*
 * Groups optional serial settings and a facilitator; each field defaults to null when omitted.
 */
package tech.dorronix.beep_commons.serial.bean

import tech.dorronix.beep_commons.SerialFacilitator

class SerialDetail(
    val baudRate: Int? = null,
    val dataBits: Int? = null,
    val stopBits: Int? = null,
    val parity: Int? = null,
    val serialFacilitator: SerialFacilitator? = null
)
