/*
 * Plays the confetti effect into an empty frame and follows it on the main looper from its start
 * to its removal.
 */
package com.bralerix.effect

import android.graphics.Bitmap
import android.widget.FrameLayout
import app.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ParticleSystemTest {
    @Test
    fun confettiShowsOverTheParentAndGoesAwayAfterItsTimeToLive() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

        AppUtils.playConfettiEffect(parent, bitmap, 10, 10, null)
        // The effect runs as one view added to the parent.
        assertEquals(1, parent.childCount)

        // After 700 ms of main-looper time that view has been taken away again.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertEquals(0, parent.childCount)
    }
}
