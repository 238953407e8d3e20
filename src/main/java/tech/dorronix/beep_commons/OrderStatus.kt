/*
 * Whole-order statuses with integer codes 0 to 8, each matching the entry's ordinal.
 */
package tech.dorronix.beep_commons

enum class OrderStatus(val value: Int) {
    UNKNOWN_ORDER_STATUS(0),
    ORDER_INIT(1),
    ORDER_PENDING(2),
    ORDER_SUCCESS(3),
    ORDER_FAIL(4),
    ORDER_REFUND(5),
    ORDER_TIMEOUT(6),
    ORDER_CANCEL(7),
    ORDER_PARTIAL_SUCCESS(8)
}
