/*
 * Five machine states, identified only by name and ordinal, with no codes.
 */
package tech.dorronix.beep_commons

enum class MachineState {
    UNINITIALIZED,
    READY,
    WARNING,
    BUSY,
    ERROR
}
