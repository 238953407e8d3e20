/*
 * Fades an item view in through the adapter library's BaseAnimation. It returns one linear 300 ms
 * alpha animator that runs from the given start value, 0 by default, up to fully opaque.
 */
package com.ys.self_checker.BaseAdapter.base.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class AlphaInAnimation(private val from: Float = DEFAULT_ALPHA_FROM) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", from, 1f)
        alpha.duration = 300
        alpha.interpolator = LinearInterpolator()
        return arrayOf(alpha)
    }

    companion object {
        private const val DEFAULT_ALPHA_FROM = 0f
    }

}
