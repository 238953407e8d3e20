/*
 * Single-method callback for string data, handed to BridgeHandler.handler.
 */
package tech.dorronix.beep_commons.js

interface CallbackFunction {
    fun onCallback(data: String)
}
