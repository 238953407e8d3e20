package com.ys.libpbox

/**
 * Events that the pbox service reports, handed on by YsPboxIF on its worker thread.
 */
interface YsPboxListener {
    fun OnResult(map: MutableMap<Any?, Any?>?)
}
