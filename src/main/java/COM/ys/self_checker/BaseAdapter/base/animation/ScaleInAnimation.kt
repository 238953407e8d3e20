/*
 * Grows an item view in through the adapter library's BaseAnimation. Two 300 ms decelerating
 * animators scale the X and Y axes from the start value, 0.5 by default, to full size.
 */
package com.ys.self_checker.BaseAdapter.base.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class ScaleInAnimation(private val from: Float = DEFAULT_SCALE_FROM) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", from, 1f)
        scaleX.duration = 300
        scaleX.interpolator = DecelerateInterpolator()
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", from, 1f)
        scaleY.duration = 300
        scaleY.interpolator = DecelerateInterpolator()
        // Both axes share the same start, duration and interpolator. With from = 0.5, the view
        // goes from half to full size on each axis and keeps its proportions.
        return arrayOf(scaleX, scaleY)
    }

    companion object {
        private const val DEFAULT_SCALE_FROM = .5f
    }

}
