/*
 * Wraps a single mutable message string in a class.
 */
package tech.dorronix.beep_commons.util

class ErrorMessage(var message: String)
