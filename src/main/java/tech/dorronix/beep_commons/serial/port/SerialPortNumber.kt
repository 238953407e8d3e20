/*
 * Enumerates five port slots, ZERO through FOUR, with ordinals zero to four.
 */
package tech.dorronix.beep_commons.serial.port

enum class SerialPortNumber { ZERO, ONE, TWO, THREE, FOUR }
