/*
 * Receives a restart request carrying one Long time value.
 */
package tech.dorronix.beep_commons.util

interface RestartListener {
    fun restart(time: Long)
}
