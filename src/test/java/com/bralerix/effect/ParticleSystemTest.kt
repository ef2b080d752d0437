package com.bralerix.effect

import android.graphics.Bitmap
import android.widget.FrameLayout
import effect.animation.FadeEffect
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
    fun burstShowsOverTheParentAndGoesAwayAfterItsTimeToLive() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val system = ParticleSystem(parent, 3, bitmap, 500L)
        system.setSpeedModuleAndAngleRange(0.1f, 0.2f, 240, 300)
        system.addModifier(FadeEffect(250L, 500L))

        system.emitAt(10, 10, 3)
        assertEquals(1, parent.childCount)

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(0, parent.childCount)
    }
}
