package tech.dorronix.beep_loader.jsbridge

import java.util.concurrent.ConcurrentHashMap
import tech.dorronix.beep_commons.js.BridgeHandler
import tech.dorronix.beep_commons.js.CallbackFunction
import tech.dorronix.beep_commons.util.Utils.Companion.printLog

/**
 * The handlers that the services register for calls from the web page, by name.
 */
enum class JSBridgeManager {
    INSTANCE;

    private val handlers = ConcurrentHashMap<String, BridgeHandler>()

    fun registerHandler(handlerName: String, handler: BridgeHandler) {
        handlers[handlerName] = handler
    }

    fun unRegisterHandler(handlerName: String) {
        handlers.remove(handlerName)
    }

    /**
     * Hands a call from the page to its handler; false when no handler has that name.
     */
    fun handle(handlerName: String, data: String, callback: CallbackFunction): Boolean {
        val handler = handlers[handlerName]
        if (handler == null) {
            printLog("JSBridgeManager: No Handler For $handlerName")
            return false
        }
        handler.handler(data, callback)
        return true
    }
}
