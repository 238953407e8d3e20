/*
 * Registers a MessageProcessor under a string tag with the implementer.
 */
package tech.dorronix.beep_commons.util

interface MessageProcessorCollector {
    fun addMessageProcessor(tag: String, messageProcessor: MessageProcessor)
}
