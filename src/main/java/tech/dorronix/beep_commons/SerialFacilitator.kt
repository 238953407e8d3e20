/*
 * Three transport kinds (serial, socket and app) that carry no extra data.
 */
package tech.dorronix.beep_commons

 enum class SerialFacilitator {
    SERIAL,
    SOCKET,
    APP,
 }
