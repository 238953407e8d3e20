/*
 * Four screen types, including an unknown value, headless mode and web view.
 */
package tech.dorronix.beep_commons

enum class ScreenType {
    UNKNOWN_SCREEN_TYPE,
    HEADLESS,
    SCREEN_DEFAULT,
    WEB_VIEW,
}
