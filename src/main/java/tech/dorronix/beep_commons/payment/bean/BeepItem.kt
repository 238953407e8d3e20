/*
 * Mutable item bean with slot, display, price and stock fields; vendResult holds an
 * OrderItemStatus code that starts at 0, the unknown status.
 */
package tech.dorronix.beep_commons.payment.bean

import tech.dorronix.beep_commons.OrderItemStatus

class BeepItem (
    var slotNum: String = "",
    var name: String = "",
    var description: String = "",
    var price: Double = 0.0,
    var imageUrl: String = "",
    var currentStock: Int = 0,
    var capacity: Int = 0,
    var vendResult : Int = OrderItemStatus.UNKNOWN_MACHINE_ORDER_ITEM_STATUS.value
){
}
