/*
 * Payment types with a string label and an integer code from 0 to 10; the label equals the entry
 * name except for UNKNOWN and DETECT.
 */
package tech.dorronix.beep_commons

enum class PaymentType(val type: String, val value: Int) {
    UNKNOWN("UNKNOWN_TYPE", 0),
    CP("CP", 1),
    DYNAMIC("DYNAMIC", 2),
    STATIC("STATIC", 3),
    CASH("CASH", 4),
    TERMINAL("TERMINAL", 5),
    AUTO_CP("AUTO_CP", 6),
    MACHINE_INPUT("MACHINE_INPUT", 7),
    H5("H5", 8),
    CREDIT("CREDIT", 9),
    DETECT("MACHINE_DETECT", 10);
}
