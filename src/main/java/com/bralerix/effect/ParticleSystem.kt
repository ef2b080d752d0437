package com.bralerix.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.effect.particle.Initializer
import effect.animation.Effect
import java.util.Random

/**
 * A short burst of [bitmap] particles drawn over [parentView] (the key-press effects): each particle
 * starts at the emit point with the values the initializers give it, moves with its speed (px/ms)
 * and the downward [setAcceleration], turns at [setRotationSpeed] degrees a second, and the
 * modifiers (fade, scale) change it over [timeToLive] ms; then the burst's view is removed.
 */
class ParticleSystem(
    private val parentView: ViewGroup,
    private val maxParticles: Int,
    private val bitmap: Bitmap,
    val timeToLive: Long,
) {
    val initializers = ArrayList<Initializer>()
    val modifiers = ArrayList<Effect>()

    /** How far the burst may spread: half the larger side of the view it plays over. */
    val particleRadius: Float
        get() = maxOf(parentView.width, parentView.height) / 2f

    private val random = Random()
    private var speedMin = 0f
    private var speedMax = 0f
    private var angleMin = 0
    private var angleMax = 0
    private var rotationSpeed = 0f
    private var scaleMin = 1f
    private var scaleMax = 1f
    private var acceleration = 0f

    fun setSpeedModuleAndAngleRange(speedMin: Float, speedMax: Float, minAngle: Int, maxAngle: Int) {
        this.speedMin = speedMin
        this.speedMax = speedMax
        angleMin = minAngle
        angleMax = maxAngle
    }

    fun setRotationSpeed(degreesPerSecond: Float) {
        rotationSpeed = degreesPerSecond
    }

    fun setScaleRange(min: Float, max: Float) {
        scaleMin = min
        scaleMax = max
    }

    /** Acceleration in px/ms², pointing down the screen. */
    fun setAcceleration(acceleration: Float) {
        this.acceleration = acceleration
    }

    fun addModifier(effect: Effect) {
        modifiers.add(effect)
    }

    /** Emits [count] particles (at most maxParticles) from the centre of [view]. */
    fun oneShot(view: View, count: Int) {
        val viewLocation = IntArray(2)
        val parentLocation = IntArray(2)
        view.getLocationInWindow(viewLocation)
        parentView.getLocationInWindow(parentLocation)
        emitAt(
            viewLocation[0] - parentLocation[0] + view.width / 2,
            viewLocation[1] - parentLocation[1] + view.height / 2,
            count,
        )
    }

    /** Emits [count] particles (at most maxParticles) from ([x], [y]) in [parentView]. */
    fun emitAt(x: Int, y: Int, count: Int) {
        val particles = List(minOf(count, maxParticles)) { spawn() }
        val field = ParticleField(parentView.context, particles, x.toFloat(), y.toFloat())
        parentView.addView(field, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val animator = ValueAnimator.ofFloat(0f, timeToLive.toFloat())
        animator.duration = timeToLive
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            field.time = (it.animatedValue as Float).toLong()
            field.invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                parentView.removeView(field)
            }
        })
        animator.start()
    }

    private fun spawn(): Particle {
        val state = ParticleState()
        state.alpha = 255f
        state.startAlpha = 255f
        val scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin)
        state.scale = scale
        state.baseScale = scale
        val speed = speedMin + random.nextFloat() * (speedMax - speedMin)
        val angle = if (angleMax > angleMin) angleMin + random.nextInt(angleMax - angleMin) else angleMin
        val radians = Math.toRadians(angle.toDouble())
        state.velocityX = (speed * Math.cos(radians)).toFloat()
        state.velocityY = (speed * Math.sin(radians)).toFloat()
        for (initializer in initializers) initializer.apply(state, random)
        return Particle(state, state.rotation)
    }

    private class Particle(val state: ParticleState, val startRotation: Float)

    /** Draws the particles of one burst at [time] ms after it was emitted. */
    private inner class ParticleField(
        context: Context,
        private val particles: List<Particle>,
        private val originX: Float,
        private val originY: Float,
    ) : View(context) {
        var time = 0L
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        private val drawMatrix = Matrix()

        override fun onDraw(canvas: Canvas) {
            for (particle in particles) {
                val state = particle.state
                for (modifier in modifiers) modifier.apply(state, time)
                val t = time.toFloat()
                val x = originX + state.offsetX + state.velocityX * t
                val y = originY + state.offsetY + state.velocityY * t + acceleration * t * t / 2f
                val rotation = particle.startRotation + rotationSpeed * t / 1000f
                drawMatrix.reset()
                drawMatrix.postScale(state.scale, state.scale, bitmap.width / 2f, bitmap.height / 2f)
                drawMatrix.postRotate(rotation, bitmap.width / 2f, bitmap.height / 2f)
                drawMatrix.postTranslate(x - bitmap.width / 2f, y - bitmap.height / 2f)
                paint.alpha = state.alpha.toInt().coerceIn(0, 255)
                canvas.drawBitmap(bitmap, drawMatrix, paint)
            }
        }
    }
}
