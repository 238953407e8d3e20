/*
 * Single-method callback that receives one MessageBody per processMessage call.
 */
package tech.dorronix.beep_commons.util

interface MessageProcessor {
    fun processMessage(messageBody: MessageBody)
}
