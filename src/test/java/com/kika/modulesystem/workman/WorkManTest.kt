package com.kika.modulesystem.workman

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WorkManTest {
    @Test
    fun stepRunsOnIoAndResultReachesTheUiCallback() {
        val worked = CountDownLatch(1)
        var workThread: Thread? = null
        var result: Any? = null
        WorkMan.getInstance().obtain(2)
            .next(WorkMode.IO(), WorkMan.WorkNextCallback { input ->
                workThread = Thread.currentThread()
                worked.countDown()
                (input as Int) * 21
            })
            .submit(WorkMode.UI(), WorkMan.WorkSubmitCallback<Any?> { result = it })
        worked.await(5, TimeUnit.SECONDS)
        // The UI step is posted to the main looper once the IO step returns.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) return@repeat
            Thread.sleep(20)
        }
        assert(workThread != Looper.getMainLooper().thread)
        assertEquals(42, result)
    }
}
