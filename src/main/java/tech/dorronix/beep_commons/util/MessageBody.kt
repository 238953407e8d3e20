/*
 * Generic envelope: integer fields default to 0; object, service and callback fields default to
 * null.
 */
package tech.dorronix.beep_commons.util

class MessageBody(
    var what: Int? = 0,
    var arg1: Int? = 0,
    var arg2: Int? = 0,
    var arg3: Int? = 0,
    var obj1: Any? = null,
    var obj2: Any? = null,
    var obj3: Any? = null,
    var service: String? = null,
    var callback: Runnable? = null
)
