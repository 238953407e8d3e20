/*
 * Abstract handler taking string data plus a CallbackFunction for a string reply.
 */
package tech.dorronix.beep_commons.js

abstract class BridgeHandler {
    abstract fun handler( data: String, callback: CallbackFunction)
}
