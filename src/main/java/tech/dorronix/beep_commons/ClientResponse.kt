/*
 * Two-valued reply flag for a client response: positive or negative.
 */
package tech.dorronix.beep_commons

enum class ClientResponse {
    RESPONSE_POSITIVE,
    RESPONSE_NEGATIVE,
}
