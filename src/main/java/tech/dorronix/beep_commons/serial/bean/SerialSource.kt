/*
 * Holds nullable, reassignable input and output streams, returned by accessSerialPort.
 */
package tech.dorronix.beep_commons.serial.bean

import java.io.InputStream
import java.io.OutputStream

data class SerialSource(var inputStream: InputStream?, var outputStream: OutputStream?)
