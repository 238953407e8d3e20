/*
 * Three action levels, each paired with a lowercase string in action.
 */
package tech.dorronix.beep_commons

enum class Action(val action: String) {
    REQUIRE("required"),
    AWAIT("await"),
    OPTIONAL("optional"),
}
