/*
 * Single-method callback receiving string data; same shape as CallbackFunction.
 */
package tech.dorronix.beep_commons.js

interface BridgeCallback {
    fun onCallback(data: String)
}
