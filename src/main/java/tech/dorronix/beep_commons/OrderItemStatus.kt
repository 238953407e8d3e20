/*
 * Per-item order statuses, each carrying an integer code from 0 to 9 in value.
 */
package tech.dorronix.beep_commons

/**
 * Each code equals the entry's ordinal here, so reordering entries would separate them.
 */
enum class OrderItemStatus(val value: Int) {
    UNKNOWN_MACHINE_ORDER_ITEM_STATUS(0),
    MACHINE_ORDER_ITEM_INIT(1),
    MACHINE_ORDER_ITEM_PAID(2),
    MACHINE_ORDER_ITEM_SUCCESS(3),
    MACHINE_ORDER_ITEM_FAIL(4),
    MACHINE_ORDER_ITEM_REFUND(5),
    MACHINE_ORDER_ITEM_TIMEOUT(6),
    MACHINE_ORDER_ITEM_CANCEL(7),
    MACHINE_ORDER_ITEM_MANUAL_REFUND(8),
    MACHINE_ORDER_ITEM_STAGE_FAIL(9)
}
