/*
 * Pairs a SerialPortNumber with a realPortName string; data class equality compares both.
 */
package tech.dorronix.beep_commons.serial.bean

import tech.dorronix.beep_commons.serial.port.SerialPortNumber

data class SerialPort(val serialPortNumber: SerialPortNumber, val realPortName: String)
